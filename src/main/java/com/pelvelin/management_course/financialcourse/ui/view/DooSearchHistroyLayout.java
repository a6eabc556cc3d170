/*
 * Shows the saved search history as a short list, with an arrow that expands it and a button that
 * clears it. The history is one comma-separated string stored through SavePreference under
 * MTConst.SEARCH_HISTORY_KEYWORD. changes() splits that string and copies the first 2 entries
 * (collapsed) or 5 (expanded) into mDatas. It also sets whether the arrow and the whole layout are
 * visible. isDowm tracks the collapsed state, and both refreshSearchHistory and the arrow toggle
 * read it to pick the count. Tapping an entry hands it to SearchActivity.SearchKeyWord when that
 * activity is the host.
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.DooComLvAdapter;
import com.pelvelin.management_course.financialcourse.ui.act.SearchActivity;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.sp.SavePreference;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DooSearchHistroyLayout extends RelativeLayout implements View.OnClickListener {
    ListView mListView;
    TextView mClear;
    RelativeLayout mArrowDown;
    ImageView mImg;
    private DooComLvAdapter mDooComAdapter;
    /**
     * The adapter is built on this same list object. changes() clears and refills it in place, and
     * returns it, so the reassignments in onClick keep the same object.
     */
    List<String> mDatas=new ArrayList<>();
    /**
     * This holds the last history string read from preferences. Expanding and collapsing use this
     * copy and do not read preferences again.
     */
    String mHistoryStrs;

    public DooSearchHistroyLayout(Context context) {
        super(context);
        init();
    }

    public DooSearchHistroyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DooSearchHistroyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DooSearchHistroyLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        addView(View.inflate(getContext(), R.layout.layout_search_history, null));
        initViews();

    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.lv);
        mClear = (TextView) findViewById(R.id.clear_search_history);
        mClear.setOnClickListener(this);
        mArrowDown = (RelativeLayout) findViewById(R.id.down_arrow);
        mArrowDown.setOnClickListener(this);
        mImg = (ImageView) findViewById(R.id.img);

        // changes() calls isEmpty on this value, so it must not be null.
        mHistoryStrs = SavePreference.getStr(getContext(), MTConst.SEARCH_HISTORY_KEYWORD);
        // The views are looked up above before this call because changes() sets the arrow's
        // visibility. The count of 2 matches isDowm starting as true.
        changes(mHistoryStrs, 2);
        mDooComAdapter = new DooComLvAdapter(getContext(), mDatas);
        mListView.setAdapter(mDooComAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // History entries are plain Strings split from the saved value.
                String keyword = (String) mDooComAdapter.getDatas().get(position);
                if (ContextHelper.getRequiredActivity(getContext()) instanceof SearchActivity) {
                    ((SearchActivity)ContextHelper.getRequiredActivity(getContext())).SearchKeyWord(keyword);
                }
            }
        });

    }
    public void refreshSearchHistory() {
        // The history is read again because another screen may have saved new keywords. The
        // current expanded or collapsed count is kept.
        mHistoryStrs = SavePreference.getStr(getContext(), MTConst.SEARCH_HISTORY_KEYWORD);
        changes(mHistoryStrs,isDowm?2:5);
        mDooComAdapter.replaceAll(mDatas);
    }

    /**
     * Refills the shared mDatas list in place with at most maxCount entries and updates visibility. historyStr
     * must not be null. An empty historyStr hides the arrow and the whole layout.
     */
    private List<String> changes(String historyStr,int maxCount) {
        mDatas.clear();
        if (historyStr.isEmpty()){
            mArrowDown.setVisibility(GONE);
            setVisibility(GONE);
        }else {
            List<String> keywords = Arrays.asList(historyStr.split(","));
            // The arrow is only useful when there are more than 2 keywords. With 2 or fewer, the
            // collapsed view already shows them all.
            if (keywords.size()<=2){
                mArrowDown.setVisibility(GONE);
            }else {
                mArrowDown.setVisibility(VISIBLE);
            }
            // For example, "a,b,c" with maxCount 2 gives [a, b], and with maxCount 5 gives [a, b, c].
            int size=keywords.size()>=maxCount? maxCount :keywords.size();
            for (int i=0;i<size;i++){
                mDatas.add(keywords.get(i));
            }
            // A string made only of commas, such as ",", splits into no elements because split
            // drops trailing empty strings. In that case the layout is hidden even though the
            // string is not empty.
            if (mDatas.size()>0){
                setVisibility(VISIBLE);
            }else {
                setVisibility(GONE);
            }
        }
        return  mDatas;
    }
    /**
     * true means collapsed, with up to 2 entries shown. false means expanded, with up to 5.
     */
    private boolean isDowm=true;
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.clear_search_history:
                // Saving an empty string clears the stored history. The calls below then empty the
                // list, and changes() hides the layout.
                SavePreference.save(getContext(),MTConst.SEARCH_HISTORY_KEYWORD,"");
                mHistoryStrs="";
                mDatas.clear();
                mDooComAdapter.replaceAll(mDatas);
                changes(mHistoryStrs, 2);
                break;
            case R.id.down_arrow:
                // In the collapsed state this branch expands: it turns the arrow image 180 degrees
                // and shows up to 5 entries.
                if (isDowm){
                    isDowm=!isDowm;
                    mImg.setRotation(180);
                    // With a wrap-content height, the list's height follows the number of rows now
                    // shown.
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mListView.setLayoutParams(layoutParams);
                    mDatas= changes(mHistoryStrs,5);
                    mDooComAdapter.replaceAll(mDatas);
                }else {
                    isDowm=!isDowm;
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    mListView.setLayoutParams(layoutParams);
                    mImg.setRotation(0);
                    mDatas= changes(mHistoryStrs, 2);
                    mDooComAdapter.replaceAll(mDatas);
                }
                break;
        }
    }
}
