/*
 * Shows the user's bill screen: a titled header, three summary figures and a ViewPager of four
 * record fragments with a MagicIndicator tab strip. initViews uses the fields filled by
 * AccountBillsActivity$$ViewBinder. It logs a click statistic, wires the back button, builds the
 * pager and then requests the month totals. The request runs on an IO thread. Its result is
 * written into the three TextViews on the main thread, but only when the response code is 8200.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.DooViewPagerAdapter;
import com.pelvelin.management_course.financialcourse.api.UserApi;
import com.pelvelin.management_course.financialcourse.bean.UserMonthBill;
import com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment.FragmentConsumptionRecord;
import com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment.FragmentPackageRecord;
import com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment.FragmentRechargeRecord;
import com.pelvelin.management_course.financialcourse.ui.fragment.me_fragment.FragmentScoreRecord;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.DataHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.EnumHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.pelvelin.management_course.financialcourse.utils.helper.MapParamsHelper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.utils.util.BaseResp;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.HRetrofitNetHelper;
import com.welvidor.framework.view.TitleHeaderView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description:我的账单
 */

public class AccountBillsActivity extends FrameActivity {

    @Bind(R.id.account_bills_header)
    TitleHeaderView accountBillsHeader;

    @Bind(R.id.buy_jinzuan)
    TextView buy_jinzuan;
    @Bind(R.id.use_jinzuan)
    TextView use_jinzuan;

    @Bind(R.id.change_jifen)
    TextView change_jifen;
    @Bind(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @Bind(R.id.vg)
    ViewPager vg;

    /**
     * Built by initFragments in a fixed order that lines up with the four titles in initViewPager:
     * index 0 is the consumption fragment under the first title, and the recharge, package and
     * score fragments follow.
     */
    private List<FrameFragment> mFragments;

    DooViewPagerAdapter dooViewPagerAdapter;


    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_account_bills_layout);
    }

    @Override
    public void initViews() {
        super.initViews();
        DataHelper.doStatisticsClickEvent(this, EnumHelper.ClickType.zdBtn);
        accountBillsHeader.setTitleText("我的账单");
        accountBillsHeader.setCustomClickListener(R.id.iv_title_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The pager is built before the network request starts, so the tabs appear at once while
        // the totals are still loading.
        initViewPager();
        initMonthBills();
    }

    private void initViewPager() {

        ArrayList<String> mTitles = new ArrayList<>();
        mTitles.add("消费记录");
        mTitles.add("购买记录");
        mTitles.add("套餐记录");
        mTitles.add("积分记录");

        dooViewPagerAdapter = new DooViewPagerAdapter(getSupportFragmentManager(), initFragments(), mTitles);
        vg.setAdapter(dooViewPagerAdapter);
        //页面限制
        vg.setOffscreenPageLimit(3);
        Helper.initIndicatorViewDoo(vg, magicIndicator);

        // Posting defers the visibility change to a later main-thread turn, after the adapter and
        // indicator setup above has finished.
        vg.post(new Runnable() {
            @Override
            public void run() {
                magicIndicator.setVisibility(View.VISIBLE);
            }
        });
    }

    private List<FrameFragment> initFragments() {
        // The list is rebuilt when it is absent or holds fewer than four entries, so a partly
        // filled list is replaced rather than topped up. Otherwise the existing fragments are
        // reused.
        if (mFragments == null || mFragments.size() < 4) {
            mFragments = new ArrayList<>();
            FrameFragment consumptionFg = new FragmentConsumptionRecord();
            FrameFragment rechargeFg = new FragmentRechargeRecord();
            FrameFragment packageFg = new FragmentPackageRecord();
            FrameFragment scoreFg = new FragmentScoreRecord();
            mFragments.add(consumptionFg);
            mFragments.add(rechargeFg);
            mFragments.add(packageFg);
            mFragments.add(scoreFg);
            return mFragments;
        } else {
            return mFragments;
        }
    }

    private void initMonthBills() {
        // The request body comes from MapParamsHelper.getMonthBills, the current user's auth token
        // is sent alongside it, and the service is reached through MTConst.UCS_URL.
        Observable<BaseResp<String>> obs = getSpeServiceApi(MTConst.UCS_URL, UserApi.class).getMonthBills(HRetrofitNetHelper.createReqJsonBody(MapParamsHelper.getMonthBills()),
                MTUserInfoManager.getInstance().getAuthToken());
        // subscribeOn moves the network call onto the IO scheduler, and observeOn delivers onNext
        // on the main thread, where the setText calls must run.
        obs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseResp<String>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResp<String> stringBaseResp) {
                // Only code 8200 counts as success; any other code leaves the three figures as
                // they were. Putting the constant first means a null code simply fails the test.
                if ("8200".equals(stringBaseResp.getCode())) {
                    String ret = stringBaseResp.getResult();
                    UserMonthBill umb = FastJSONParser.getBean(ret, UserMonthBill.class);
                    // Appending an empty string turns each getter's value into text, so a value of
                    // 120 is shown as "120".
                    buy_jinzuan.setText(umb.getPay() + "");
                    use_jinzuan.setText(umb.getConsume() + "");
                    change_jifen.setText(umb.getScore() + "");

                }

            }
        });
    }
}
