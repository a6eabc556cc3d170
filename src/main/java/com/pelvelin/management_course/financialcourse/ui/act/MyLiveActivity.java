/*
 * Shows the user's live replays, filtered by teacher and by date range. initData fetches the
 * teacher list and builds an "all" entry plus one entry per teacher, then loads the replays for
 * all of those teachers. Picking a teacher in the name popup or a range in the calendar popup
 * stores mReqIds or mStartDate/mEndDate, then reloads through remoteSpeLives. Every successful
 * replay response is flattened by fixLiveVideoDatas into header rows and item rows. Those rows
 * carry collapse flags for the RecyclerView adapter, and the tab clicks only open and close the
 * two popups.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.DooLiveNameCheckAdapter;
import com.pelvelin.management_course.financialcourse.adapter.DooMultiLiveViedeoAdapter;
import com.pelvelin.management_course.financialcourse.adapter.DooPullToRefreshAdapter;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.LiveVideoBean;
import com.pelvelin.management_course.financialcourse.bean.LiveVideoShowBean;
import com.pelvelin.management_course.financialcourse.bean.MyAllLiveBean;
import com.pelvelin.management_course.financialcourse.ui.popup.CalenderPop;
import com.pelvelin.management_course.financialcourse.ui.popup.MyLiveNameCheckPop;
import com.pelvelin.management_course.financialcourse.utils.DateUtil;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.utils.util.advanced.SpanUtils;
import com.welvidor.framework.utils.util.advanced.Utils;
import com.welvidor.framework.view.TitleHeaderView;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyLiveActivity extends FrameActivity {


    @Bind(R.id.mylive_header)
    TitleHeaderView mylive_header;
    @Bind(R.id.all_live_name)
    TextView all_live_name;
    @Bind(R.id.all_live_img)
    ImageView all_live_img;
    @Bind(R.id.shijian_name)
    TextView shijian_name;
    @Bind(R.id.shijian_img)
    ImageView shijian_img;
    @Bind(R.id.all_live_layout)
    LinearLayout all_live_layout;
    @Bind(R.id.all_time_layout)
    LinearLayout all_time_layout;

    private MyLiveNameCheckPop mMyLiveNameCheckPop;
    private List<DooLiveNameCheckAdapter.LiveNameBean> mTeacherNames=new ArrayList<>();
    /**
     * Comma-separated teacher ids sent as the replay filter. It is empty until the names load. It
     * is then set to the "all" entry's joined ids, or to a picked teacher's single id.
     */
    private String mReqIds="";
    /**
     * Start and end of the picked range, as DateUtil's stamp divided by 1000. A value of 0 means
     * no range has been picked, and remoteSpeLives then sends null for it.
     */
    private long mStartDate;
    private long mEndDate;
    /**
     * Rows for the teacher popup. After a successful load, index 0 is always the "全部" entry, and
     * remoteAllLiveRoom reads it from there.
     */
    private List<DooLiveNameCheckAdapter.LiveNameBean> mLiveNameDatas=new ArrayList<>();
    private List<LiveVideoBean> mLiveVideoDatas=new ArrayList<>();
    /**
     * Flattened display rows. The same list instance is handed to the adapter on each rebuild, so
     * it is cleared and refilled, not replaced.
     */
    private List<LiveVideoShowBean> mLiveVideoShowDatas=new ArrayList<>();
    @Bind(R.id.riqi_layout)
    RelativeLayout riqi_layout;
    @Bind(R.id.my_live_date)
    TextView my_live_date;
    @Bind(R.id.rv)
    RecyclerView rv;
    DooMultiLiveViedeoAdapter mDooMultiLiveViedeoAdapter;
    private CalenderPop mCalenderPop;
    private MyLiveNameCheckPop.ILiveNameChoice mILiveNameChoice;
    private CalenderPop.IDateInfoListener mIDateInfoListener;

    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_mylive_layout);
    }

    @Deprecated
    private List<DooLiveNameCheckAdapter.LiveNameBean> prepareTeacherNames(){
        if (mTeacherNames.size()>0){
            return mTeacherNames;
        }else{
            mTeacherNames.clear();
            for (int i=0;i<20;i++){
                DooLiveNameCheckAdapter.LiveNameBean bean=new DooLiveNameCheckAdapter.LiveNameBean();
                bean.setChecked(i==0?true:false);
                bean.setName(i==0?"全部":"示例老师"+i);
                mTeacherNames.add(bean);
            }
            return mTeacherNames;
        }
    }

    @OnClick({R.id.all_live_layout,R.id.all_time_layout})
    public void onTabClick(View view){
        switch (view.getId()){
            case R.id.all_live_layout:
                if (mMyLiveNameCheckPop ==null){
                    mMyLiveNameCheckPop =new MyLiveNameCheckPop(this);
                }
                // Each tab acts as a toggle: a tap on an open popup closes it, and a tap otherwise
                // opens it under the tab.
                if(mMyLiveNameCheckPop.isShowing()){
                    mMyLiveNameCheckPop.dismiss();
                }else{
                    // The popup is given the latest teacher list each time it opens, so names that
                    // arrive after the first opening still show.
                    mMyLiveNameCheckPop.refreshRv(mLiveNameDatas);
                    mMyLiveNameCheckPop.showAsDropDown(all_live_layout);
                    // Highlights the open tab. The colour and arrow are put back in the popup's
                    // dismiss callback set up in initViews, not here.
                    all_live_name.setTextColor(MyLiveActivity.this.getResources().getColor(R.color.color_select_main));
                    all_live_img.setImageResource(R.drawable.icon_open_type);
                }
                break;
            case R.id.all_time_layout:
                if(mCalenderPop==null){
                    mCalenderPop=new CalenderPop(this);
                }
                if(mCalenderPop.isShowing()){
                    mCalenderPop.dismiss();
                }else{
                    mCalenderPop.showAsDropDown(all_time_layout);
                    shijian_name.setTextColor(MyLiveActivity.this.getResources().getColor(R.color.color_select_main));
                    shijian_img.setImageResource(R.drawable.icon_open_type);
                }
                break;
        }
    }
    @Override
    public void initViews() {
        super.initViews();
        mILiveNameChoice=new MyLiveNameCheckPop.ILiveNameChoice() {
            @Override
            public void choice(DooLiveNameCheckAdapter.LiveNameBean bean) {
                all_live_name.setText(bean.getName());
                mMyLiveNameCheckPop.dismiss();
                // For the "全部" row this is every teacher's id joined together. Any date range
                // picked earlier stays in force for the reload.
                mReqIds=bean.getReqIds();
                remoteSpeLives();
            }

            @Override
            public void dimiss() {
                all_live_name.setTextColor(MyLiveActivity.this.getResources().getColor(R.color.black_222222));
                all_live_img.setImageResource(R.drawable.icon_close_type);
            }
        };
        //--------------------直播名称选择------------------------
        if (null==mMyLiveNameCheckPop){
            // The popup is built here, not on first tap, so that the choice listener is on it
            // before it can be shown.
            mMyLiveNameCheckPop =new MyLiveNameCheckPop(this);
        }
        mMyLiveNameCheckPop.setLiveNameChoice(mILiveNameChoice);
        //----------------------日历选择--------------------------
        mIDateInfoListener=new CalenderPop.IDateInfoListener() {
            @Override
            public void dateInfo(String startDate, String endDate) {
                // The date banner stays hidden until a range has been picked for the first time.
                riqi_layout.setVisibility(View.VISIBLE);
                SpanUtils mBuilder=new SpanUtils();
                mBuilder.appendImage(R.drawable.my_live_date_icon,2).append(" 当前时间:"+startDate+"——"+endDate);
                my_live_date.setText(mBuilder.create());
                try {
                    // If either text fails to parse, the fields keep their earlier values (0 if
                    // none), and the reload below still goes out.
                    mStartDate= DateUtil.dateToStamp(startDate)/1000l;
                    mEndDate=DateUtil.dateToStamp(endDate)/1000l;
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                remoteSpeLives();
            }

            @Override
            public void dismiss() {
                shijian_name.setTextColor(MyLiveActivity.this.getResources().getColor(R.color.black_222222));
                shijian_img.setImageResource(R.drawable.icon_close_type);
            }
        };
        // Built early for the same reason as the name popup: the date listener must be registered
        // before it can be shown.
        if (null==mCalenderPop){
            mCalenderPop=new CalenderPop(this);
        }
        mCalenderPop.registerLis(mIDateInfoListener);
        //----------------------直播展示------------------------
        initRv();
    }

    private void initRv() {
        // Starts with no data; fixLiveVideoDatas fills it later through setNewData.
        mDooMultiLiveViedeoAdapter=new DooMultiLiveViedeoAdapter(null);
        GridLayoutManager manager=new GridLayoutManager(Utils.getContext(), 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        rv.setLayoutManager(manager);
        // One span, and every row's span size is 1, so headers and items alike each take the full
        // width of a one-column list.
        mDooMultiLiveViedeoAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });
        rv.setAdapter(mDooMultiLiveViedeoAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        // Only the names are fetched here; the first replay load is started from inside the name
        // response.
        remoteLiveNames();

    }
    /**
     * 获取老师名称列表集合
     */
    public void remoteLiveNames() {
        Observable<BaseResp<String>> obs = this.<UserApi>getSpeServiceApi(MTConst.UDS_URL, UserApi.class)
                .getMyAllLive(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getMyAllLive()), MTUserInfoManager.getInstance().getAuthToken());
        obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        // "8200" is the success code checked here. Any other code leaves the
                        // teacher list as it was, and errors are swallowed.
                        if ("8200".equals(stringBaseResp.getCode())){
                            String ret=stringBaseResp.getResult();
                            List<MyAllLiveBean> datas=
                                    FastJSONParser.getBeanList(ret, MyAllLiveBean.class);
                            // The list is cleared so that a reload does not duplicate rows. The
                            // "全部" entry is added first so that it sits at index 0.
                            mLiveNameDatas.clear();
                            DooLiveNameCheckAdapter.LiveNameBean allEntry=new DooLiveNameCheckAdapter.LiveNameBean();
                            allEntry.setName("全部");
                            mLiveNameDatas.add(allEntry);
                            DooLiveNameCheckAdapter.LiveNameBean nameEntry;
                            for (MyAllLiveBean bean:datas){
                                // Adds each teacher's id to the "all" entry. For ids 3, 7 and 9
                                // this builds "3,7,9", because the first id is taken alone while
                                // the entry's list is still empty.
                                allEntry.setReqIds(TextUtils.isEmpty(allEntry.getReqIds())?""+bean.getId():
                                        allEntry.getReqIds()+","+bean.getId());
                                nameEntry=new DooLiveNameCheckAdapter.LiveNameBean();
                                nameEntry.setName(bean.getRealname());
                                nameEntry.setChecked(false);
                                nameEntry.setId(bean.getId());
                                nameEntry.setReqIds(String.valueOf(bean.getId()));
                                mLiveNameDatas.add(nameEntry);
                            }
                            //获取所有老师的直播回放
                            remoteAllLiveRoom();
                            // remoteAllLiveRoom reads index 0, so it is called only after the
                            // whole list has been rebuilt.
                            return;
                        }
                    }
                });
    }

    /**
     * Turns the flat replay list into display rows. Every replay becomes a type 2 item. A type 0
     * header comes before the first replay and whenever the year or month changes. A type 1 header
     * comes when only the day changes. Within one day, items after the third are hidden, and flags
     * on the third and the last item let the adapter expand them. The input is taken in its given
     * order, so replays of one day are grouped only if they arrive next to each other.
     */
    private void fixLiveVideoDatas(List<LiveVideoBean> datas){
        mLiveVideoShowDatas.clear();
        // The date of the previous replay, and how many items the current day group holds so far.
        // A header is not counted.
        int lastYear=0,lastMonth=0,lastDay=0;
        int count=0;
        int year;
        int month;
        int day;
        LiveVideoBean nextVideo;
        int nextYear;
        int nextMonth;
        int nextDay;
        String ymd="";
        String ctime="";
        String nextYmd;
        String nextCtime;
        for(int i=0;i<datas.size();i++){
            LiveVideoBean video=datas.get(i);
            nextVideo=null;
            nextYear=0;
            nextMonth=0;
            nextDay=0;
            // Looks one replay ahead, so that the third item of a day can tell whether more items
            // of that day follow.
            if (i<datas.size()-1){
                nextVideo=datas.get(i+1);
            }
            ctime=video.getCtime();
            // fixDeathLine2's result is read by position as year in 0-4, month in 5-7 and day from
            // 8 on, that is a yyyy-MM-dd layout.
            ymd=DooPullToRefreshAdapter.fixDeathLine2(ctime);
            year=0;
            month=0;
            day=0;
            // A failed parse leaves year, month and day at 0 for this replay.
            try {
                year=Integer.valueOf(ymd.substring(0,4));
                month=Integer.valueOf(ymd.substring(5,7));
                day=Integer.valueOf(ymd.substring(8,ymd.length()));
            } catch (Exception mE){
                mE.printStackTrace();
            }

            if (nextVideo!=null){
                nextCtime=nextVideo.getCtime();
                nextYmd=DooPullToRefreshAdapter.fixDeathLine2(nextCtime);
                try {
                    nextYear=Integer.valueOf(nextYmd.substring(0,4));
                    nextMonth=Integer.valueOf(nextYmd.substring(5,7));
                    nextDay=Integer.valueOf(nextYmd.substring(8,ymd.length()));
                } catch (Exception mE){
                    mE.printStackTrace();
                }
            }
            //第一个，直接 头跟展开
            if (0==i){
                LiveVideoShowBean beanHeader=new LiveVideoShowBean();
                beanHeader.setType(0);
                beanHeader.setContent(video);
                mLiveVideoShowDatas.add(beanHeader);
                count++;
                LiveVideoShowBean beanNormal=new LiveVideoShowBean();
                beanNormal.setType(2);
                beanNormal.setContent(video);
                beanNormal.setShowLookMore(false);
                beanNormal.setNotShow(false);
                beanNormal.setDisLookMore(false);
                // The date becomes a number by dropping the dashes, so yyyy-MM-dd turns into the
                // integer yyyyMMdd.
                beanNormal.setDateType(Integer.valueOf(ymd.replace("-","")));
                beanNormal.setStartExpand(false);
                beanNormal.setEndExpand(false);
                mLiveVideoShowDatas.add(beanNormal);

            }else if (year==lastYear&&month==lastMonth&&day==lastDay){
                count++;

                LiveVideoShowBean beanNormal=new LiveVideoShowBean();
                beanNormal.setType(2);
                beanNormal.setContent(video);

                // The third item of a day carries the "look more" switch only when the next replay
                // is on that same day too. For four replays on one day, the third gets
                // showLookMore and startExpand, and the fourth is hidden.
                if (3==count){
                    if (nextYear==year&&nextMonth==month&&nextDay==day){
                        beanNormal.setShowLookMore(true);
                        beanNormal.setStartExpand(true);
                    }else{
                        beanNormal.setStartExpand(false);
                        beanNormal.setShowLookMore(false);
                    }
                }else{
                    beanNormal.setStartExpand(false);
                    beanNormal.setShowLookMore(false);
                }
                // Items past the third start hidden until the group is expanded.
                if (count>3){
                    beanNormal.setNotShow(true);
                }else{
                    beanNormal.setNotShow(false);
                }
                beanNormal.setDisLookMore(false);
                beanNormal.setEndExpand(false);
                beanNormal.setDateType(Integer.valueOf(ymd.replace("-","")));
                mLiveVideoShowDatas.add(beanNormal);


            }else if (year==lastYear&&month==lastMonth){
                // A group with more than three items marks its last item, which is still the
                // previous row, as the end of the expand range.
                if (count>3){
                    LiveVideoShowBean lastShowBean=mLiveVideoShowDatas.get(mLiveVideoShowDatas.size()-1);
                    lastShowBean.setEndExpand(true);
                    lastShowBean.setDisLookMore(true);
                }

                count=0;

                LiveVideoShowBean beanHeader=new LiveVideoShowBean();
                beanHeader.setType(1);
                beanHeader.setContent(video);
                mLiveVideoShowDatas.add(beanHeader);

                count++;
                LiveVideoShowBean beanNormal=new LiveVideoShowBean();
                beanNormal.setType(2);
                beanNormal.setContent(video);
                beanNormal.setShowLookMore(false);
                beanNormal.setNotShow(false);
                beanNormal.setDisLookMore(false);
                beanNormal.setDateType(Integer.valueOf(ymd.replace("-","")));
                beanNormal.setStartExpand(false);
                beanNormal.setEndExpand(false);
                mLiveVideoShowDatas.add(beanNormal);
            }else{
                if (count>3){
                    LiveVideoShowBean lastShowBean=mLiveVideoShowDatas.get(mLiveVideoShowDatas.size()-1);
                    lastShowBean.setEndExpand(true);
                    lastShowBean.setDisLookMore(true);
                }

                count=0;

                LiveVideoShowBean beanHeader=new LiveVideoShowBean();
                beanHeader.setType(0);
                beanHeader.setContent(video);
                mLiveVideoShowDatas.add(beanHeader);

                count++;
                LiveVideoShowBean beanNormal=new LiveVideoShowBean();
                beanNormal.setType(2);
                beanNormal.setContent(video);
                beanNormal.setShowLookMore(false);
                beanNormal.setNotShow(false);
                beanNormal.setDisLookMore(false);
                beanNormal.setDateType(Integer.valueOf(ymd.replace("-","")));
                beanNormal.setStartExpand(false);
                beanNormal.setEndExpand(false);
                mLiveVideoShowDatas.add(beanNormal);

            }

            // Stored only after the row is added, so the next replay is compared with this one.
            lastYear=year;
            lastMonth=month;
            lastDay=day;
        }
        // The loop closes a group only when the next group starts, so the last group is closed
        // here.
        if (count>3){
            LiveVideoShowBean lastShowBean=mLiveVideoShowDatas.get(mLiveVideoShowDatas.size()-1);
            lastShowBean.setEndExpand(true);
            lastShowBean.setDisLookMore(true);
        }
        mDooMultiLiveViedeoAdapter.setNewData(mLiveVideoShowDatas);
    }


    //获取所有老师的直播回放-------begin
    public void remoteAllLiveRoom() {
        // Stores the "all" ids, so that a date range picked before any teacher still covers every
        // teacher.
        mReqIds=mLiveNameDatas.get(0).getReqIds();
        Observable<BaseResp<String>> obs = this.<UserApi>getSpeServiceApi(MTConst.LVD_URL, UserApi.class)
                .getLiveVideos(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getLiveVideos(mLiveNameDatas.get(0).getReqIds(),
                        null,null)), MTUserInfoManager.getInstance().getAuthToken());
        obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {
                        Log.d("MyLive","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("MyLive","onError");
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        // A response code other than "8200" leaves the list as it was. Errors are
                        // only logged.
                        if ("8200".equals(stringBaseResp.getCode())){
                            String ret=stringBaseResp.getResult();
                            List<LiveVideoBean> datas=FastJSONParser.getBeanList(ret, LiveVideoBean.class);
                            mLiveVideoDatas.clear();
                            mLiveVideoDatas.addAll(datas);
                            // The raw list is refilled and then flattened again in full, so
                            // earlier rows never mix with the new ones.
                            fixLiveVideoDatas(mLiveVideoDatas);
                            return;
                        }
                    }
                });
    }
    //获取所有老师的直播回放-------end

    //获取特定老师某时间段的直播回放-------begin
    public void remoteSpeLives() {
        // A stored value of 0 or less is sent as null, so no bound is applied until a range has
        // been picked.
        Observable<BaseResp<String>> obs = this.<UserApi>getSpeServiceApi(MTConst.LVD_URL, UserApi.class)
                .getLiveVideos(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getLiveVideos(mReqIds,
                        mStartDate>0l?mStartDate:null,mEndDate>0l?mEndDate:null)), MTUserInfoManager.getInstance().getAuthToken());
        obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseResp<String>>() {
                    @Override
                    public void onCompleted() {
                        Log.d("MyLive","onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d("MyLive","onError");
                    }

                    @Override
                    public void onNext(BaseResp<String> stringBaseResp) {
                        if ("8200".equals(stringBaseResp.getCode())){
                            String ret=stringBaseResp.getResult();
                            List<LiveVideoBean> datas=FastJSONParser.getBeanList(ret, LiveVideoBean.class);
                            mLiveVideoDatas.clear();
                            mLiveVideoDatas.addAll(datas);
                            fixLiveVideoDatas(mLiveVideoDatas);
                            return;
                        }
                        // Unlike the first load, a response code other than "8200" here empties
                        // the list.
                        mDooMultiLiveViedeoAdapter.setNewData(new ArrayList<LiveVideoShowBean>());
                    }
                });
    }
    //获取特定老师某时间段的直播回放-------end

}
