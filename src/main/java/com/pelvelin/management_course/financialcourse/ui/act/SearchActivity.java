/*
 * Runs the search screen. As the user types, it filters a cached list of authors into a hint
 * panel. On an explicit search, it records the keyword in a comma-separated history preference,
 * sends it to the search service, and shows the results in a list or a no-content message. Author
 * data is fetched once in initData and held in mSearchAuthorsInfo, and hints stay empty until it
 * arrives. Every text change hides the result list, stores the text in mCharSequence, and
 * refreshes the hints and the keywords of both the adapter and the hint panel. Tapping a result
 * opens an author, video or live screen chosen by its content type.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.SearchAdapter;
import com.pelvelin.management_course.financialcourse.api.SearchApi;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomBean;
import com.pelvelin.management_course.financialcourse.bean.SearchActBean;
import com.pelvelin.management_course.financialcourse.bean.SearchAuthorBean;
import com.pelvelin.management_course.financialcourse.bean.SearchBean;
import com.pelvelin.management_course.financialcourse.bean.UserBean;
import com.pelvelin.management_course.financialcourse.ui.view.DooHotSearchLayout;
import com.pelvelin.management_course.financialcourse.ui.view.DooSearchHintLayout;
import com.pelvelin.management_course.financialcourse.ui.view.DooSearchHistroyLayout;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.helper.DataHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.EnumHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.db.entity.VideoBean;
import com.welvidor.framework.utils.keyboard.KeyBoardUtils;
import com.welvidor.framework.utils.sp.SavePreference;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.SelectorUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchActivity extends FrameActivity {
    @Bind(R.id.search_cancel)
    TextView search_cancel;
    @Bind(R.id.search_edit_cancel)
    ImageView search_edit_cancel;
    @Bind(R.id.search_result_lv)
    ListView search_result_lv;
    @Bind(R.id.search_edittext)
    EditText search_edittext;
    @Bind(R.id.search_click)
    ImageView search_click;
    @Bind(R.id.rl_home_fg_search_root)
    RelativeLayout rl_home_fg_search_root;
    @Bind(R.id.search_history_layout)
    DooSearchHistroyLayout mDooSearchHistroyLayout;
    @Bind(R.id.search_hot_layout)
    DooHotSearchLayout mDooHotSearchLayout;
    @Bind(R.id.no_content_tv)
    TextView  no_content_tv;

    /**
     * Created in initAdapter with no data; each search response replaces its data.
     */
    private SearchAdapter mSearchAdapter;
    List<SearchBean> mDatas;
    /**
     * Latest text from the box, or the key given to searchResult; prepareSearchHintLayout reads
     * it.
     */
    private CharSequence mCharSequence;
    /**
     * Looked up by hand in initViews rather than bound, so it is null until initViews runs.
     */
    DooSearchHintLayout mDooSearchHintLayout;
    /**
     * Null until the author request succeeds; the hint filter treats null the same as an empty
     * list.
     */
    private List<SearchAuthorBean> mSearchAuthorsInfo;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_search_layout);
    }

    /**
     * Returns a new list of authors whose job title or nickname contains key as a case-sensitive
     * substring, in cached order. Each author appears at most once, because a job-title match
     * skips the nickname test. The list is empty when the cache or the key is null or empty. For
     * example, key "Li" matches nickname "Lin" even when the job title is empty, but key "li" does
     * not.
     */
    private List<SearchAuthorBean> getSearchPopDatas(String key) {
        List<SearchAuthorBean> matches;
        if (mSearchAuthorsInfo != null && !mSearchAuthorsInfo.isEmpty()
                && key != null && !key.isEmpty()) {
            matches = new ArrayList<>();
            for (SearchAuthorBean bean : mSearchAuthorsInfo) {
                // Authors with neither a job title nor a nickname can never match, so they are
                // skipped early.
                if ((bean.getJob_title() == null || bean.getJob_title().isEmpty())
                        && (bean.getNickname() == null || bean.getNickname().isEmpty())) {
                    continue;
                }
                if (bean.getJob_title() != null
                        && !bean.getJob_title().isEmpty()
                        && bean.getJob_title().contains(key)) {
                    matches.add(bean);
                    continue;
                }
                if (bean.getNickname() != null
                        && !bean.getNickname().isEmpty()
                        && bean.getNickname().contains(key)) {
                    matches.add(bean);
                }
            }
        } else {
            matches = new ArrayList<>();
        }
        return matches;
    }

    /**
     * Reads mCharSequence, so that must be set first. With matches, it hides the no-content text
     * and shows both the history and hint panels. With none, it hides only the hint panel and
     * leaves the others as they were.
     */
    private void prepareSearchHintLayout() {
        List<SearchAuthorBean> datas = getSearchPopDatas(mCharSequence.toString());
        if (datas.isEmpty()) {
            mDooSearchHintLayout.setVisibility(View.GONE);
        } else {
            no_content_tv.setVisibility(View.GONE);
            mDooSearchHistroyLayout.setVisibility(View.VISIBLE);
            mDooSearchHintLayout.setVisibility(View.VISIBLE);
            mDooSearchHintLayout.refreshUi(datas);
        }
    }

    /**
     * Requests the full author list from the LVCS service on an IO thread and stores it on the
     * main thread. Errors are ignored, which leaves the previous cache (null at first) in place.
     */
    public void getSearchAuthorsInfo() {
        Observable<BaseResp<String>> obs = HRetrofitNetHelper.getInstance(BaseApplication.getAppContext())
                .getSpeUrlService(MTConst.LVCS_URL, SearchApi.class)
                .getAuthorsInfo(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getAuthorsInfo()));
        obs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        // Both "200" and "8200" count as success here; any other code leaves the
                        // cache unchanged.
                        if (stringBaseResp.getCode().equals("200")
                                || stringBaseResp.getCode().equals("8200")) {
                            String res = stringBaseResp.getResult();
                            mSearchAuthorsInfo = FastJSONParser.getBeanList(res, SearchAuthorBean.class);
                        }
                    }
                });

    }

    @Override
    public void initData() {
        super.initData();
        DataHelper.doStatisticsClickEvent(this, EnumHelper.ClickType.searchBtn);
        getSearchAuthorsInfo();
    }

    @Override
    public void initViews() {
        super.initViews();
        // Gives the search bar root a shape background built by SelectorUtil with fill color
        // 0xffeeeeee.
        findViewById(R.id.rl_home_fg_search_root).setBackground(SelectorUtil.getShape(0xffeeeeee, 45, 0, 0));
        mDooSearchHintLayout = (DooSearchHintLayout) findViewById(R.id.search_hint_layout);
        // Needs the bound views and the hint layout found just above, since it attaches listeners
        // that use them.
        initAdapter();
    }

    @OnClick({R.id.search_cancel, R.id.search_edit_cancel, R.id.search_click})
    void tabClick(View view) {
        switch (view.getId()) {
            case R.id.search_cancel:
                finish();
                break;
            case R.id.search_edit_cancel:
                search_edittext.setText("");
                break;
            case R.id.search_click:
                gotoSearch();
                break;
        }
    }

    private void initAdapter() {
        // DONE, NEXT and SEARCH all close the keyboard and consume the action, but only SEARCH
        // also starts a search. Any other action returns false, so default handling still runs.
        search_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    KeyBoardUtils.closeKeyBoard(SearchActivity.this);
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        gotoSearch();
                    }
                    return true;
                }
                return false;
            }
        });

        search_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The clear icon shows only while there is text, and emptying the box also hides
                // the hints.
                if (charSequence.length() > 0) {
                    search_edit_cancel.setVisibility(View.VISIBLE);
                } else {
                    mDooSearchHintLayout.setVisibility(View.GONE);
                    search_edit_cancel.setVisibility(View.GONE);
                }
                // Any edit hides stale results until the next search makes the list visible again.
                search_result_lv.setVisibility(View.GONE);
                // Stored before prepareSearchHintLayout, which reads it.
                mCharSequence = charSequence;
                prepareSearchHintLayout();
                // mSearchAdapter is created further down in initAdapter, so this line only runs on
                // a text change after that point.
                mSearchAdapter.setKeywords(mCharSequence);
                if (null != mDooSearchHintLayout) {
                    mDooSearchHintLayout.setKeywords(mCharSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Starts with null data; each search replaces it through setDatas.
        mSearchAdapter = new SearchAdapter(this, null);
        search_result_lv.setAdapter(mSearchAdapter);
        search_result_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Casts the adapter data to SearchActBean rows and uses the row id as the list
                // index.
                List<SearchActBean> searchBeanList = (List<SearchActBean>) mSearchAdapter.getDatas();
                SearchActBean bean = searchBeanList.get((int) id);
                Bundle mBundle;
                // Type 0 opens the author page with a UserBean carrying only the author and user
                // ids. Types 1 and 3 both open video detail, with the video id set as both id and
                // video_id plus the course id. Type 2 passes a LiveRoomBean holding only the room
                // id to Helper.startLiveAct, through the tag of a new View that is never attached.
                // Any other type does nothing.
                switch (bean.getContent_type()) {
                    case 0:
                        mBundle = new Bundle();
                        UserBean mUser = new UserBean();
                        mUser.setAuthor_id(bean.getAuthor_id());
                        mUser.setUser_id(bean.getUser_id());
                        mBundle.putParcelable("userInfo", mUser);
                        startAct(AuthorDetailActivity.class, mBundle);
                        break;
                    case 1:
                        //点播
                        VideoBean sendBean = new VideoBean();
                        sendBean.setId(bean.getVideo_id());
                        sendBean.setVideo_id(bean.getVideo_id());
                        sendBean.setCourse_id(bean.getCourse_id());
                        mBundle = new Bundle();
                        mBundle.putParcelable("baseData", sendBean);
                        startAct(VideoDetailActivity.class, mBundle);
                        break;
                    case 2:
                        LiveRoomBean data = new LiveRoomBean();
                        data.setRoom_id(bean.getRoom_id());
                        View v = new View(SearchActivity.this);
                        v.setTag(data);
                        Helper.startLiveAct(SearchActivity.this, v);
                        break;
                    case 3:
                        VideoBean sendBean2 = new VideoBean();
                        sendBean2.setId(bean.getVideo_id());
                        sendBean2.setVideo_id(bean.getVideo_id());
                        sendBean2.setCourse_id(bean.getCourse_id());
                        mBundle = new Bundle();
                        mBundle.putParcelable("baseData", sendBean2);
                        startAct(VideoDetailActivity.class, mBundle);
                        break;
                }
            }
        });
    }


    /**
     * The list is made visible even for empty input, but null or empty input sends no request.
     * Only code "8200" is accepted, unlike the author load. Any other code clears the results. An
     * empty result switches to the no-content view. A network error clears the results and also
     * switches to the no-content view.
     */
    private void gotoSearch(CharSequence charSequence) {
        search_result_lv.setVisibility(View.VISIBLE);
        if (charSequence != null && charSequence.length() > 0) {
            String searchStr = charSequence.toString();
            Observable<BaseResp<String>> searchRes =
                    getSpeServiceApi(MTConst.LVCS_URL, SearchApi.class)
                            .getSearchDatas(HRetrofitNetHelper.createReqJsonBody
                                    (MapParamsHelper.getSearchDatas(searchStr)));
            // The request runs on an IO thread, and the callbacks change views, so they are
            // delivered on the main thread.
            searchRes.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResp<String>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            mSearchAdapter.setDatas(new ArrayList<SearchActBean>());
                            showNoLayout();
                        }

                        @Override
                        public void onNext(BaseResp<String> stringBaseResp) {
                            List<SearchActBean> lists = null;
                            if ("8200".equals(stringBaseResp.getCode())) {
                                String res = stringBaseResp.getResult();
                                SearchActBean.SearchActBeanParent parent = FastJSONParser.getBean(res,
                                        SearchActBean.SearchActBeanParent.class);
                                lists = parent.getContents();
                                // A response without contents becomes an empty list, so the empty
                                // check below still reaches the no-content view.
                                if (lists == null)
                                    lists = new ArrayList<SearchActBean>();
                                mSearchAdapter.setDatas(lists);
                            } else {
                                // lists is always null on this branch, so any rejected code sets
                                // an empty list.
                                if (lists == null)
                                    lists = new ArrayList<SearchActBean>();
                                mSearchAdapter.setDatas(lists);
                            }
                            if (lists.isEmpty()) {
                                showNoLayout();
                            } else {
                                // Non-empty results only hide the no-content text, because the
                                // list was already made visible before the request.
                                no_content_tv.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    /**
     * Takes the keyword from the text box, saves it to history when not empty, then searches.
     */
    private void gotoSearch() {
        // Empty text is not saved to history but is still passed on, where it only makes the list
        // visible.
        final String searchContent = search_edittext.getText().toString();
        if (searchContent.length() > 0) {
            saveKeyWordRefreshLayout(searchContent);
        }
        gotoSearch(searchContent);
    }

    /**
     * Unlike the no-argument gotoSearch, this saves key to history even when it is empty.
     */
    private void search(String key) {
        final String searchContent = key;
        saveKeyWordRefreshLayout(searchContent);
        gotoSearch(searchContent);
    }

    /**
     * 设置搜索框关键字
     */
    public void SearchKeyWord(String key) {
        // setText fires the text watcher, which refreshes the hints and keywords; the cursor then
        // moves to the end of the key.
        search_edittext.setText(key);
        search_edittext.setSelection(key.length());
    }

    /**
     * 直接搜索对应关键字，展示内容
     */
    public void searchResult(String key) {
        // Does what a text change does without touching the text box: hides the hints, clear icon
        // and results, then sets mCharSequence and the adapter keywords. It then saves key to
        // history and searches it.
        mDooSearchHintLayout.setVisibility(View.GONE);
        search_edit_cancel.setVisibility(View.GONE);
        search_result_lv.setVisibility(View.GONE);
        mCharSequence = key;
        mSearchAdapter.setKeywords(mCharSequence);
        search(key);
    }

    /**
     * Moves searchContent to the front of the comma-separated history and drops its older copies.
     * For stored "a,b,c" and search "b", the loop builds "a,", skips "b" and appends "c" with no
     * separator, giving "a,c", so "b,a,c" is saved. With no stored history, only the keyword is
     * saved. The history panel is then shown and reloaded.
     */
    private void saveKeyWordRefreshLayout(String searchContent) {
        String saveHistory = SavePreference.getStr(BaseApplication.getAppContext(), MTConst.SEARCH_HISTORY_KEYWORD);
        String storedKeywords[] = saveHistory.split(",");
        StringBuffer otherKeywords = new StringBuffer();
        if (storedKeywords.length > 0) {
            String separator = ",";
            for (int i = 0; i < storedKeywords.length; i++) {
                if (storedKeywords[i].equals(searchContent)) {
                    continue;
                } else {
                    // Only the last stored entry is appended without a trailing comma.
                    if (i == storedKeywords.length - 1) {
                        separator = "";
                    }
                    otherKeywords.append(storedKeywords[i] + separator);
                }
            }
        }
        SavePreference.save(BaseApplication.getAppContext(), MTConst.SEARCH_HISTORY_KEYWORD,
                saveHistory.isEmpty() ? searchContent : searchContent + "," + otherKeywords.toString());
        mDooSearchHistroyLayout.setVisibility(View.VISIBLE);
        mDooSearchHistroyLayout.refreshSearchHistory();
    }

    /**
     * Hides the result list and both panels and shows the no-content text in their place.
     */
    private void showNoLayout() {
        search_result_lv.setVisibility(View.GONE);
        mDooSearchHintLayout.setVisibility(View.GONE);
        mDooSearchHistroyLayout.setVisibility(View.GONE);
        no_content_tv.setVisibility(View.VISIBLE);
    }
}
