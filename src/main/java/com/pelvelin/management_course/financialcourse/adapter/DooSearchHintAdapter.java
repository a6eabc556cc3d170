/*
 * Feeds a search-suggestion list in which each row shows an author's nickname and job title, with
 * every occurrence of the current keyword coloured yellow. setKeywords stores the keyword and
 * refreshes the list. getItemView hides the name and its divider when the nickname is empty, then
 * passes both fields through setTextContentColor, which builds the highlighted text.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.SearchAuthorBean;
import com.welvidor.framework.adapter.SimpleBaseAdapter;

import java.util.List;

public class DooSearchHintAdapter extends SimpleBaseAdapter {
    /**
     * Null until setKeywords receives non-empty text; after that it can only be replaced, never
     * cleared.
     */
    private CharSequence mKeywords;

    public DooSearchHintAdapter(Context context, List data) {
        super(context, data);
    }

    @Override
    public int getItemResource() {
        return R.layout.item_search_hint_item;
    }

    @Override
    public View getItemView(int position, View convertView, SimpleBaseAdapter.ViewHolder holder) {
        // The data list must hold SearchAuthorBean items, or this cast throws.
        SearchAuthorBean bean = (SearchAuthorBean) data.get(position);
        if (bean.getNickname() != null && !bean.getNickname().isEmpty()) {
            holder.getView(R.id.author_name).setVisibility(View.VISIBLE);
            holder.getView(R.id.view_line18px).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.author_name).setVisibility(View.GONE);
            holder.getView(R.id.view_line18px).setVisibility(View.GONE);
        }
        TextView name = holder.getView(R.id.author_name);
        setTextContentColor(name, bean.getNickname());
        TextView content = holder.getView(R.id.content);
        setTextContentColor(content, bean.getJob_title());

        return convertView;
    }

    public List getDatas() {
        return data;
    }

    /**
     * Non-empty content is highlighted when a keyword is set and occurs in it; null or empty
     * content is set as-is, which clears the view.
     */
    public void setTextContentColor(TextView tv, String content) {
        if (content != null && content.length() > 0) {
            // With no keyword set, the plain text is set.
            if (mKeywords == null || mKeywords.length() <= 0) {
                tv.setText(content);
                return;
            }
            SpannableString msp = new SpannableString(content);
            // Checking for a match first means spans are built only when at least one occurrence
            // exists.
            if (content.contains(mKeywords)) {
                int index = -1;
                do {
                    // Each search starts one character after the previous match, so overlapping
                    // matches are all coloured: the keyword "aa" in "aaa" matches at 0 and 1. The
                    // loop stops when indexOf returns -1.
                    index = content.indexOf(mKeywords.toString(), index + 1);
                    if (index > -1) {
                        msp.setSpan(
                                (new ForegroundColorSpan(context.getResources()
                                        .getColor(R.color.normal_yellow))), index,
                                index + mKeywords.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } while (index > -1);
                tv.setText(msp);
            } else {

                // No match: content is known to be non-empty here, so setTextContent simply sets
                // the plain text.
                setTextContent(tv, content);
            }
        } else {
            tv.setText(content);
        }
    }

    public void setKeywords(CharSequence charSequence) {
        // A null or empty argument is ignored, with no refresh, so the previous keyword stays
        // active.
        if (charSequence != null && charSequence.length() > 0) {
            mKeywords = charSequence;
            notifyDataSetChanged();
        }
    }

    public void setTextContent(TextView tv, String content) {
        // Empty content leaves the view's existing text unchanged.
        if (!content.isEmpty())
            tv.setText(content);
    }
}
