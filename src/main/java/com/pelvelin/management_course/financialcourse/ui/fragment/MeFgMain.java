/*
 * Runs the user-center screen. It shows either the logged-in block (avatar, nickname or phone,
 * level icon, balances, unread count) or the logged-out block, according to MTUserInfoManager, and
 * routes row clicks through tabClick to other activities. MeFgMain$$ViewBinder assigns the views.
 * initViews then calls initLoginView, which runs again whenever the fragment becomes visible or a
 * type-4 LoginEvent arrives. The fragment is registered on the default EventBus from onCreate to
 * onDestroy, and its main-thread handlers close screens, refresh balances and cast the host to
 * MainActivity to switch fragments, so the host must be a MainActivity.
 */
package com.pelvelin.management_course.financialcourse.ui.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.event.LoginEvent;
import com.pelvelin.management_course.financialcourse.bean.event.UserEvent;
import com.pelvelin.management_course.financialcourse.thirdpart.WeChatLoginActivity;
import com.pelvelin.management_course.financialcourse.ui.act.AccountBillsActivity;
import com.pelvelin.management_course.financialcourse.ui.act.AccountSettingActivity;
import com.pelvelin.management_course.financialcourse.ui.act.AccountSettings;
import com.pelvelin.management_course.financialcourse.ui.act.BuyTaocanActivity;
import com.pelvelin.management_course.financialcourse.ui.act.CustomerServiceActivity;
import com.pelvelin.management_course.financialcourse.ui.act.DiagnosisWebActivity;
import com.pelvelin.management_course.financialcourse.ui.act.LoginActivity;
import com.pelvelin.management_course.financialcourse.ui.act.MainActivity;
import com.pelvelin.management_course.financialcourse.ui.act.ModifiedDataActivity;
import com.pelvelin.management_course.financialcourse.ui.act.MyLiveActivity;
import com.pelvelin.management_course.financialcourse.ui.act.MySoftwareActivity;
import com.pelvelin.management_course.financialcourse.ui.act.PayActivityWebView;
import com.pelvelin.management_course.financialcourse.ui.act.user_menu.UserMenuActivity;
import com.pelvelin.management_course.financialcourse.ui.popup.SettingPhonePopu;
import com.pelvelin.management_course.financialcourse.ui.view.HeaderTopView;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.pelvelin.management_course.financialcourse.utils.helper.DataHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.EnumHelper;
import com.pelvelin.management_course.financialcourse.utils.helper.UserManagerHelper;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameActivityStack;
import com.welvidor.framework.base.FrameFragment;
import com.welvidor.framework.utils.secarity.AESClientUtil;
import com.welvidor.framework.utils.sp.SavePreference;
import com.welvidor.framework.utils.util.GlideProxy;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements View.OnClickListener only for login_btn; every other clickable view reaches the
 * annotated tabClick instead.
 */
public class MeFgMain extends FrameFragment implements View.OnClickListener {
    @Bind(R.id.login_btn)
    TextView login_btn;
    @Bind(R.id.me_not_login_header)
    HeaderTopView me_not_login_header;
    @Bind(R.id.me_has_login_header)
    HeaderTopView me_has_login_header;
    @Bind(R.id.user_level_icon)
    ImageView user_level_icon;
    @Bind(R.id.collection_next)
    LinearLayout collection_next;
    @Bind(R.id.zhibo_next)
    LinearLayout zhibo_next;
    @Bind(R.id.diagnosis_next)
    LinearLayout diagnosis_next;
    @Bind(R.id.focus_next)
    LinearLayout focus_next;
    @Bind(R.id.history_next)
    LinearLayout history_next;
    @Bind(R.id.account_bills_next)
    LinearLayout account_bills_next;
    @Bind(R.id.myclass_next)
    LinearLayout myclass_next;
    @Bind(R.id.zhanghao_set)
    LinearLayout zhanghao_set;
    @Bind(R.id.my_user_messages)
    LinearLayout my_user_messages;
    @Bind(R.id.customer_service)
    LinearLayout customer_service;
    @Bind(R.id.soft_app_next)
    LinearLayout soft_app_next;

    @Bind(R.id.not_login_relative)
    RelativeLayout not_login_relative;
    @Bind(R.id.me_haslogin_linear)
    LinearLayout me_haslogin_linear;
    @Bind(R.id.me_haslogin_touxiang)
    ImageView me_haslogin_touxiang;
    @Bind(R.id.bianji_info)
    TextView bianji_info;
    @Bind(R.id.me_haslogin_phonenum)
    TextView me_haslogin_phonenum;

    @Bind(R.id.me_login_money_1)
    TextView me_login_money_1;
    @Bind(R.id.me_login_money_2)
    TextView me_login_money_2;
    @Bind(R.id.me_login_money_3)
    TextView me_login_money_3;
    @Bind(R.id.me_login_money_4)
    TextView me_login_money_4;
    @Bind(R.id.me_haslogin_chongzhi)
    Button me_haslogin_chongzhi;

    @Bind(R.id.taocan_next)
    LinearLayout taocan_next;
    @Bind(R.id.my_taocan_next)
    LinearLayout my_taocan_next;
    /**
     * This view is passed whole to UserManagerHelper.getNotReadInfos instead of receiving a count
     * here.
     */
    @Bind(R.id.im_not_msg)
    TextView mNotMsg;
    /**
     * Counts header taps since the last picker was opened. It lives in the fragment instance, so a
     * newly created fragment starts again at zero.
     */
    private int mClickCounts = 0;

    @Override
    protected View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with container only for layout parameters and without attaching, leaving
        // attachment to whoever calls inflaterView.
        return inflater.inflate(R.layout.fragment_me_layout,container, false);

    }

    protected void initClick() {
        // Clears the button's selected state before the fragment is registered as its listener.
        login_btn.setSelected(false);
        login_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only login_btn is registered with this listener, so any other id falls to default and
        // nothing happens.
        int id = v.getId();
        switch (id) {
            case R.id.login_btn:
                startAct(LoginActivity.class);
                break;
            default:
                break;
        }
    }
    private int mCounts=0;

    /**
     * Switches the API base address after eight taps on the header
     */
    private void changgeBaseUrl(){
        // Example: taps one to seven only raise the counter; the eighth reaches 8, resets it to 0
        // and opens the picker, so the next picker needs eight more taps.
        mClickCounts ++ ;
        if(mClickCounts >= 8){
            mClickCounts = 0;
            final ArrayList<String> baseUrls=new ArrayList<String>();
            baseUrls.add("http://demo.service.example/");
            baseUrls.add("https://api.service.example/");
            // A new dialog and list are built every time. The list position indexes baseUrls directly,
            // so the order of the two entries matters.
            final Dialog mDialog=new Dialog(getActivity());
            ArrayAdapter<String> simpleAdapter=new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, baseUrls);
            ListView lv=new ListView(getContext());
            lv.setAdapter(simpleAdapter);
            lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The chosen entry becomes the shared MTConst.USE_BASE_API. IS_DEBUG is false
                    // only for the second entry and true for any other, and refreshBaseUrl is
                    // called only after both values are assigned.
                    MTConst.USE_BASE_API=baseUrls.get(position);
                    if(MTConst.USE_BASE_API .equals("https://api.service.example/") ){
                        MTConst.IS_DEBUG = false;
                    }else {
                        MTConst.IS_DEBUG = true;
                    }
                    MTConst.refreshBaseUrl();
                    mDialog.dismiss();
                }
            });
            mDialog.setContentView(lv);
            mDialog.show();

        }
    }
    @OnClick({R.id.collection_next, R.id.zhibo_next, R.id.diagnosis_next, R.id.focus_next,
            R.id.history_next, R.id.account_bills_next,R.id.not_login_label,R.id.me_has_login_header,
            R.id.myclass_next, R.id.zhanghao_set, R.id.my_user_messages, R.id.customer_service,
            R.id.soft_app_next,R.id.me_haslogin_touxiang,R.id.bianji_info,
            R.id.me_haslogin_chongzhi,R.id.taocan_next,R.id.my_taocan_next})
    void tabClick(View view) {
        // One bundle serves the UserMenuActivity rows, each putting its own int under the key
        // "UserMenuActivity": 0 collection, 1 focus, 2 history, 3 my_taocan, 4 myclass, 5
        // messages. The other cases ignore it.
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.collection_next:
                // The collection, focus, history and top-up rows record a click statistic before
                // starting their activity; the other rows start theirs without one.
                DataHelper.doStatisticsClickEvent(this, EnumHelper.ClickType.scBtn);
                bundle.putInt("UserMenuActivity", 0);
                startAct(UserMenuActivity.class, bundle);
                break;
            case R.id.zhibo_next:
                startAct(MyLiveActivity.class);
                break;
            case R.id.diagnosis_next:
                // The diagnosis row builds its own bundle holding the MTConst.DIAGNOSIS_MY address
                // and a title string for DiagnosisWebActivity.
                Bundle mBundle=new Bundle();
                mBundle.putString("Base_url", MTConst.DIAGNOSIS_MY);
                mBundle.putString("titleView", "我的诊股");
                startAct(DiagnosisWebActivity.class,mBundle);
                break;
            case R.id.focus_next:
                DataHelper.doStatisticsClickEvent(this, EnumHelper.ClickType.gzBtn);
                bundle.putInt("UserMenuActivity", 1);
                startAct(UserMenuActivity.class, bundle);
                break;
            case R.id.history_next:
                DataHelper.doStatisticsClickEvent(this, EnumHelper.ClickType.bfBtn);
                bundle.putInt("UserMenuActivity", 2);
                startAct(UserMenuActivity.class, bundle);
                break;
            case R.id.account_bills_next:
                startAct(AccountBillsActivity.class);
                break;
            case R.id.myclass_next:
                bundle.putInt("UserMenuActivity", 4);
                startAct(UserMenuActivity.class, bundle);
                break;
            case R.id.zhanghao_set:
                startAct(AccountSettingActivity.class);
                break;
            case R.id.my_user_messages:
                bundle.putInt("UserMenuActivity", 5);
                startAct(UserMenuActivity.class, bundle);
                break;
            case R.id.customer_service:
                startAct(CustomerServiceActivity.class);
                break;
            case R.id.soft_app_next:
                startAct(MySoftwareActivity.class);
                break;
            case R.id.not_login_label:
                FrameActivityStack.create().findActivity(WeChatLoginActivity.class);
                Log.d("dodo", "aaa = ");
                break;
            case R.id.me_has_login_header:
                // A tap on the logged-in header only counts towards the base-address picker.
                changgeBaseUrl();
                break;
            case R.id.me_haslogin_touxiang:
                // The avatar and the edit link open the same ModifiedDataActivity.
                startAct(ModifiedDataActivity.class);
                break;
            case R.id.bianji_info:
                startAct(ModifiedDataActivity.class);
                break;
            case R.id.me_haslogin_chongzhi:
                DataHelper.doStatisticsClickEvent(this, EnumHelper.ClickType.wyczBtn);
                startAct(PayActivityWebView.class);
                break;
            case R.id.taocan_next:
                startAct(BuyTaocanActivity.class);
                break;
            case R.id.my_taocan_next:
        bundle.putInt("UserMenuActivity",3);
                startAct(UserMenuActivity.class, bundle);
                break;
        }
    }
    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // initLoginView writes into bound views, so it relies on them being assigned already. It
        // runs before the header title and click wiring below.
        initLoginView();
        me_has_login_header.setTitleText("我的");
        me_has_login_header.setTitleTextColor(R.color.black);
        initClick();
        initAdapter();
    }

    private void initAdapter() {
    }

    /**
     * 获取用户可用资金
     */
    private void getUserMoney() {
        // Only asks UserManagerHelper for the asset data. In this file the numbers are written
        // only by setUserMoney, on a UserEvent.REFRESH_BALANCE.
        UserManagerHelper.getUserAsset();
    }

    private void setUserMoney() {
        // With no detail info loaded it does nothing, leaving the earlier numbers on screen. The
        // balance feeds two views, and the score and ticket count feed one each.
        if(MTUserInfoManager.getInstance().getUserDetailInfo()!=null){
        setSpeText(me_login_money_1,me_login_money_2,MTUserInfoManager.getInstance().getUserDetailInfo().getBalance());
            setSpeTextContent(me_login_money_3,MTUserInfoManager.getInstance().getUserDetailInfo().getScore());
            setSpeTextContent(me_login_money_4,MTUserInfoManager.getInstance().getUserDetailInfo().getQaticket_num());
        }
    }
    private void setPhoneNum(){
        // A non-empty nickname is shown first. Otherwise the stored "phoneNum" value is decrypted:
        // an 11-character result is replaced by getNormalNick, and any other result is shown as it
        // is. If decryption throws, userPhone stays empty and empty text is shown.
        if(!TextUtils.isEmpty(MTUserInfoManager.getInstance().getUserDetailInfo().getNickname())){
            me_haslogin_phonenum.setText(MTUserInfoManager.getInstance().getUserDetailInfo().getNickname());
        }else {
            String str = SavePreference.getStr(getContext(), "phoneNum");
            String userPhone = "";
            try {
                userPhone = AESClientUtil.Decrypt(str);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if(userPhone.length() == 11){
                me_haslogin_phonenum.setText(MTUserInfoManager.getInstance().getNormalNick());
            }else{
                me_haslogin_phonenum.setText(userPhone);
            }
        }

    }
/**
 * Created the first time the hint is needed and reused by later calls.
 */
SettingPhonePopu settingPhonePopu;
    private void showHintDialog(){
        // The hint appears only when nothing is stored under "phoneNum".
        String mobile = SavePreference.getStr(BaseApplication.getAppContext(), "phoneNum");

        if (TextUtils.isEmpty(mobile)){

            if (settingPhonePopu == null){
                settingPhonePopu = new SettingPhonePopu((FrameActivity) getActivity());
            }
            // The listener is set again on every call, replacing the earlier one. Only popup
            // position 2 acts, opening AccountSettings with phone_type 2.
            settingPhonePopu.setOnPupClicListener(new BasePopu.OnPupClickListener() {
                @Override
                public void onPupClick(int position) {
                    switch (position){
                        case 2:
                            Bundle bundle = new Bundle();
                            bundle.putInt("phone_type",2);
                            startAct(AccountSettings.class,bundle);
                            break;
                        default:
                            break;
                    }
                }
            });
            settingPhonePopu.showBottom();
        }
    }
    private void setAvatar() {
        // The default header drawable is set first, so an earlier image does not stay visible when
        // detail info is missing. Otherwise GlideProxy gets the avatar URL with the same drawable
        // as placeholder.
        me_haslogin_touxiang.setImageDrawable(ContextCompat.getDrawable(BaseApplication.getFrameContext(), R.drawable.icon_user_header));
        if (MTUserInfoManager.getInstance().getUserDetailInfo()!=null) {
            String imgUrl = MTUserInfoManager.getInstance().getUserDetailInfo().getAvatar_path();
            GlideProxy.loadImgForUrlPlaceHolder(me_haslogin_touxiang, imgUrl, R.drawable.icon_user_header);
        }
    }

    private void setUserLevelIcon(){
        if (MTUserInfoManager.getInstance().getUserDetailInfo()!=null) {
            String imgUrl = MTUserInfoManager.getInstance().getUserDetailInfo().getLevel_icon();
            if(TextUtils.isEmpty(imgUrl)) {
                // An empty or missing level icon hides the view; when detail info is null the view
                // is left as it was.
                user_level_icon.setVisibility(View.GONE);
            }else {
                user_level_icon.setVisibility(View.VISIBLE);
                // The limit -1 keeps trailing empty pieces, and the last comma-separated piece is
                // loaded: "a,b" gives "b", but "a,b," gives an empty string.
                String[] tempUrl = imgUrl.split(",",-1);
                String relUrl = tempUrl[tempUrl.length-1];
                GlideProxy.loadImgForUrlPlaceHolderDontAnimate(user_level_icon, relUrl, R.drawable.icon_loading_550_550);
                user_level_icon.invalidate();
            }
        }
    }
    /**
     * 请求未读消息数量
     */
    private void setNotReadMessage() {
        UserManagerHelper.getNotReadInfos(mNotMsg);
    }
    /**
     * 设置总资金和财豆
     * @param jinzuanTv
     * @param caidouTv
     * @param money
     */
    private void setSpeText(TextView jinzuanTv,TextView caidouTv,float money){
        // Negative balances return early and leave both views with their earlier text.
        if(money<0){
            return;
        }
        // Example: 12345.6 gives jinzuan 12 and caidou 345, because the int cast truncates both
        // the quotient 12.3456 and the remainder 345.6 toward zero.
        int caidou = (int) (money % 1000);
        int jinzuan = (int) (money / 1000);
        jinzuanTv.setText(jinzuan+"");
        caidouTv.setText(caidou+"");
    }

    private void setSpeTextContent(TextView tv1,long money){
        // Zero and positive values replace the text. Negative values leave the earlier text.
        if(money >= 0){
            tv1.setText(money+"");
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, events are delivered from onCreate to onDestroy,
        // including while the fragment is hidden.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void initLoginView() {
        // The UserCenter statistic is recorded on every call: at view setup, on each change to
        // visible, and on each type-4 LoginEvent.
        DataHelper.doStatisticsActivityEvent(this, EnumHelper.ActivityEvent.UserCenter);
        // When logged in, the data loaders run and the logged-in block replaces the logged-out
        // one. Otherwise only the visibility flips, and the logged-in views keep their last
        // content.
        if (MTUserInfoManager.getInstance().isLogin()) {
            setNotReadMessage();
            setAvatar();
            setPhoneNum();
            setUserLevelIcon();
            getUserMoney();
            me_haslogin_linear.setVisibility(View.VISIBLE);
            not_login_relative.setVisibility(View.GONE);
        } else {
            me_haslogin_linear.setVisibility(View.GONE);
            not_login_relative.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // Becoming hidden does nothing; becoming visible rebuilds the login state, which picks up
        // a login or logout done on another screen.
        if (visible) {
            initLoginView();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(LoginEvent event) {
        // Type 1 closes the pay screen and records a pay-success click. Type 4 only refreshes this
        // screen. Type 2 and any other type finish LoginActivity, refresh detail info and switch
        // MainActivity to fragment 3, with type 2 first showing the phone hint.
        if (event.getType() == 1){
            //关闭支付页面
            FrameActivityStack.create().finishActivity(PayActivityWebView.class);
            DataHelper.doStatisticsClickEvent(this, EnumHelper.ClickType.paySucBtn);
        }else if(event.getType() == 2){
            showHintDialog();
            FrameActivityStack.create().finishActivity(LoginActivity.class);

            MTUserInfoManager.getInstance().updateUserDetailInfo();
            ((MainActivity) getActivity()).fragmentChange(3);
        }else if (event.getType() == 4){
            initLoginView();
        }else {
            FrameActivityStack.create().finishActivity(LoginActivity.class);
            MTUserInfoManager.getInstance().updateUserDetailInfo();
            ((MainActivity) getActivity()).fragmentChange(3);
        }

    }

    // 用户相关的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        // REFRESH_BALANCE redraws the four number views, GOTO_TAOHAOKE switches MainActivity to
        // fragment 2, and any other type is ignored.
        switch (event.getEventType()) {
            case UserEvent.REFRESH_BALANCE:
                setUserMoney();
                break;
            case UserEvent.GOTO_TAOHAOKE:
                ((MainActivity) getActivity()).fragmentChange(2);
                break;
        }
    }
}
