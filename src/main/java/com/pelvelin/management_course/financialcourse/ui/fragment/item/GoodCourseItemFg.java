/*
 * Shows one teacher's course packages in a vertical list, for the user passed in through
 * newInstances. initViews reads that user back from the arguments, and initData then creates the
 * adapter and asks the server for the list. A successful reply either fills the list, or shows the
 * empty text and, when the host is an AuthorDetailActivity, moves its pager to page 1. The
 * fragment is registered with EventBus from onCreate to onDestroy. initViews must run before
 * initData, because the request reads userInfo.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment.item;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.alibaba.fastjson.JSON;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.GoodCourseListAdapter;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.GoodCourseBean;
import com.pelvelin.management_course.financialcourse.bean.UserBean;
import com.pelvelin.management_course.financialcourse.bean.event.LoginEvent;
import com.pelvelin.management_course.financialcourse.ui.act.AuthorDetailActivity;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.ToastUtil;
import com.welvidor.framework.utils.util.advanced.EmptyUtils;
import com.welvidor.framework.view.recycleview.ScrollRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>
 * 老师的精品课程列表
 */
public class GoodCourseItemFg extends FrameFragment {

    /**
     * These two fields are filled by GoodCourseItemFg$$ViewBinder from the same ids.
     */
    @Bind(R.id.recycler_view_good_course_fg)
    ScrollRecyclerView lvContent;
    @Bind(R.id.tv_no_good_course)
    TextView tvNoCourse;
    private GoodCourseListAdapter adapter;
    /**
     * This is the teacher whose courses are listed; it is null until initViews runs.
     */
    private UserBean userInfo;

    /**
     * 获取实例
     */
    public static GoodCourseItemFg newInstances(UserBean bean) {
        GoodCourseItemFg fragment = new GoodCourseItemFg();
        Bundle args = new Bundle();
        // initViews reads the user back under this same "fgData" key, so the two strings must stay
        // in step.
        args.putParcelable("fgData", bean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.fg_good_course_root, container, false);
    }

    @Override
    protected void initViews() {
        // getArguments() is non-null only for instances built through newInstances.
        userInfo = getArguments().getParcelable("fgData");
        LinearLayoutManager lineManger1 = new LinearLayoutManager(getContext());
        lvContent.setLayoutManager(lineManger1);
    }

    @Override
    protected void initData() {
        // The adapter is created here but only attached to the list inside onSuccess.
        adapter = new GoodCourseListAdapter();
        getAllGoodCourse();
    }

    // ------------- 课程数据 ---------------//
    private void getAllGoodCourse() {
        String actions = "consume/get_new_packages.ucs";
        NetHelper.getJsonDataTag(MapParamsHelper.getAuthorGoodCourseMap(actions, userInfo.getUser_id()), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
                // This drops a reply that arrives after the host activity has gone or is
                // finishing, before any view is touched.
                if (getActivity() == null || getActivity().isFinishing()) return;
                // The reply is a JSON object whose "list" member holds the course array.
                List<GoodCourseBean> dataRes = FastJSONParser.getBeanList(JSON.parseObject(baseResp).getString("list"), GoodCourseBean.class);
                if (EmptyUtils.isEmpty(dataRes)) {
                    lvContent.setVisibility(View.GONE);
                    tvNoCourse.setVisibility(View.VISIBLE);
                    // With no courses, an AuthorDetailActivity host is switched to its pager page
                    // at index 1.
                    if (getActivity() instanceof AuthorDetailActivity) {
                        ((AuthorDetailActivity) getActivity()).mViewPager.setCurrentItem(1);
                    }
                } else {
                    lvContent.setVisibility(View.VISIBLE);
                    tvNoCourse.setVisibility(View.GONE);
                    adapter.updateViews(dataRes);
                }
                // The adapter is attached in both branches, so the list has one only after a
                // successful reply.
                lvContent.setAdapter(adapter);
            }

            @Override
            public void onFailure(String error) {
                ToastUtil.showToast(error);
                // The check skips the update when the view is not bound at the time the failure
                // arrives.
                if (tvNoCourse != null) {
                    tvNoCourse.setVisibility(View.VISIBLE);
                }
            }
        }, ContextHelper.getRequiredActivity(getActivity()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This matches the register in onCreate, so the default bus no longer holds the fragment.
        EventBus.getDefault().unregister(this);
    }

}
