/*
 * A RelativeLayout that shows search suggestions in a list and passes a tapped suggestion to the
 * search screen. Each constructor runs init, which inflates the hint layout and then wires the
 * list to a DooSearchHintAdapter. Callers push rows in through refreshUi and the typed text
 * through setKeywords. A row tap reads the row as a SearchAuthorBean and, when the host activity
 * is a SearchActivity, calls its searchResult with that nickname.
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.DooSearchHintAdapter;
import com.pelvelin.management_course.financialcourse.bean.SearchAuthorBean;
import com.pelvelin.management_course.financialcourse.ui.act.SearchActivity;
import com.welvidor.framework.utils.helper.ContextHelper;

import java.util.List;

public class DooSearchHintLayout<T> extends RelativeLayout  {
    private ListView mListView;
    private DooSearchHintAdapter mDooSearchHintAdapter;

    public DooSearchHintLayout(Context context) {
        super(context);
        init();
    }

    public DooSearchHintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DooSearchHintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DooSearchHintLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // The inflated layout must be added before initViews runs, because findViewById only
        // searches views already attached under this layout.
        addView(View.inflate(getContext(), R.layout.layout_pop_search_hint, null));
        initViews();

    }
    public void setKeywords(CharSequence s){
        // Null or empty text is ignored, so the adapter keeps the keywords it was last given.
        if (s!=null &&s.length()>0 &&mDooSearchHintAdapter!=null){
            mDooSearchHintAdapter.setKeywords(s);
        }
    }
    protected void initViews() {
        mListView = (ListView) findViewById(R.id.lv);
        // The adapter starts with no data, and refreshUi fills it later.
        mDooSearchHintAdapter=new DooSearchHintAdapter(getContext(),null);
        mListView.setAdapter(mDooSearchHintAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are cast back to SearchAuthorBean, so the list passed to refreshUi must
                // hold that type.
                SearchAuthorBean authorBean = (SearchAuthorBean) mDooSearchHintAdapter.getDatas().get(position);
                authorBean.getNickname();
                // The tap only has an effect when the host is a SearchActivity; in any other
                // activity nothing happens.
                if (ContextHelper.getRequiredActivity(getContext()) instanceof SearchActivity) {
                    ((SearchActivity)ContextHelper.getRequiredActivity(getContext())).searchResult(authorBean.getNickname());
                }
            }
        });
    }

    /**
     * This replaces all rows at once. It relies on initViews having built the adapter, which every
     * constructor does.
     */
    public void refreshUi(List<T> datas){
        mDooSearchHintAdapter.replaceAll(datas);
    }


}
