/*
 * Keeps the signed-in user's state and formats amounts for display. A lazily created single
 * instance holds the chat user and a cached UserDetailBean, loaded from the local database by the
 * id stored under local_user_id. It also reads and writes the login token, the union id and the
 * encrypted phone number through preferences. Balance and score updates change the cached bean and
 * then write that same object back. The static span builders split an amount at 1000 into a
 * jinzuan count and a caidouyue remainder, then append the parts with their own colour, size and
 * icon.
 */
package com.pelvelin.management_course.financialcourse.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.tencent.TIMUser;
import com.tencent.qcloud.suixinbo.model.MySelfInfo;
import com.welvidor.framework.db.business.UserDetailInfoBusiness;
import com.welvidor.framework.db.entity.UserDetailBean;
import com.welvidor.framework.utils.secarity.AESClientUtil;
import com.welvidor.framework.utils.sp.SavePreference;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.advanced.SpanUtils;

/**
 * @describe: 用户信息管理器，单例
 */

public class MTUserInfoManager {
    // TIM系统使用的 SDKAppID
    public static final int IM_SDKAPPID = 0;
    public static final int IM_SDKAPPID_DEMO = 0;
    private TIMUser mTIMUser;
    /**
     * The single shared instance, created on the first getInstance call.
     */
    private static MTUserInfoManager sUserInfoManager;
    /**
     * Read once at construction. Whatever getAppContext returns at that moment is used for every
     * later token and union-id read and write.
     */
    private Context mContext = BaseApplication.getAppContext();
    private UserDetailBean userDetailInfo;

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static MTUserInfoManager getInstance(){
        if(sUserInfoManager==null){
            sUserInfoManager = new MTUserInfoManager();
        }
        return sUserInfoManager;
    }

    public void setmTIMUser(TIMUser user){
        this.mTIMUser = user;
    }

    public TIMUser getmTIMUser(){
        return this.mTIMUser;
    }
    /**
     * 设置用户登陆凭证
     * @param authToken
     */
    public void setAuthToken(String authToken){

        // Any exception from saving is caught and dropped, so the caller gets no sign that the
        // write failed.
        try{
            SavePreference.saveCommit(mContext,MTConst.KEY_USER_TOKEN,authToken);
        }catch (Exception e){

        }
    }
    // 存储UnionId
    public void setUnionId(String unionId) {
        try{
            SavePreference.saveCommit(mContext,MTConst.KEY_USER_UNION_ID,unionId);
        }catch (Exception e){

        }
    }

    public String getUnionId() {
        return SavePreference.getStr(mContext,MTConst.KEY_USER_UNION_ID);
    }

    /**
     * 清除用户凭证
     */
    public void clearAuthToken(){
        // Stores an empty string rather than removing the key. isLogin treats an empty token as
        // logged out.
        setAuthToken("");
    }

    /**
     * 获取用户的登陆凭证
     * @return
     */
    public String getAuthToken(){
        return SavePreference.getStr(mContext,MTConst.KEY_USER_TOKEN);
    }

    /**
     * 获取被解密的用户登陆凭证
     * @return
     */

    public String getDecryptAuthToken(){
        String token = SavePreference.getStr(mContext,MTConst.KEY_USER_TOKEN);
        String decToken = null;
        try{
            // Returns null whenever Decrypt throws, so callers must handle a null token.
            decToken = AESClientUtil.Decrypt(token);
        }catch (Exception e){

        }
        return decToken;
    }

    /**
     * 获取用户的个人信息
     *
     * @return
     */
    public UserDetailBean getUserDetailInfo() {
        // Loads from the database only while the cache is empty, keyed by the id kept under
        // local_user_id.
        if (userDetailInfo == null) {
            userDetailInfo = UserDetailInfoBusiness.getInstance(BaseApplication.getFrameContext()).queryBykey(SavePreference.getStr(BaseApplication.getFrameContext(), "local_user_id"));
        }
        // 如果为空（第一次需要登陆）
        if (userDetailInfo == null) {
            // When no user is stored, a placeholder with an empty avatar and the nickname 游客 is
            // built and cached. Later calls return this same object until updateUserDetailInfo
            // reloads from the database.
            userDetailInfo = new UserDetailBean();
            userDetailInfo.setAvatar_path("");
            userDetailInfo.setNickname("游客");
        }
        return userDetailInfo;
    }

    /**
     * 更新个人资料
     */
    public void updateUserDetailInfo() {
        // Replaces the cache unconditionally; if no row matches, the field becomes null and the
        // next getUserDetailInfo call builds the placeholder again. It uses mContext for the
        // database but the frame context for the id.
        userDetailInfo = UserDetailInfoBusiness.getInstance(mContext).queryBykey(SavePreference.getStr(BaseApplication.getFrameContext(), "local_user_id"));
    }

    /** 更新聊天室昵称、头像 */
    public void updateLiveInfo(){
        // Called for its side effect: it makes sure userDetailInfo is non-null before the next two
        // lines read the field directly.
        getUserDetailInfo();
        // The avatar value packs two fields joined by a comma, so path a.png and level icon b.png
        // give "a.png,b.png".
        MySelfInfo.getInstance().setAvatar(userDetailInfo.getAvatar_path()+","+userDetailInfo.getLevel_icon());
        // An empty nickname falls back to the masked phone from getNormalNick, which may itself be
        // empty.
        MySelfInfo.getInstance().setNickName(TextUtils.isEmpty(userDetailInfo.getNickname())?getNormalNick():userDetailInfo.getNickname());
    }

    public String getNormalNick(){
        String str = "";
        String phone = "";
        try {
            phone = AESClientUtil.Decrypt(SavePreference.getStr(BaseApplication.getAppContext(), MTConst.SaveUserInfo.PHONE_NUM));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only an 11-character value is masked; any other length, or a failed decrypt, yields an
        // empty string. For example, 12345678901 becomes 123****8901, keeping the first three and
        // last four characters.
        if (phone != null && phone.length() == 11) {
            str = phone.substring(0,3);
            str += "****";
            str += phone.substring(phone.length() - 4, phone.length());
        }
        return str;
    }

    /**
     * 判断用户是否登录
     *
     * @return
     */
    public boolean isLogin() {
        // Logged in means any non-empty stored token. The token is not decrypted or checked here.
        return !TextUtils.isEmpty(getAuthToken());
    }

    /**
     * 获取金钻
     *
     * @return
     */
    public static float getBalance() {
       // Goes through getUserDetailInfo, so with no stored user this returns the placeholder's
       // balance.
       return getInstance().getUserDetailInfo().getBalance();
    }

    /**更新金钻**/
    public static void updateBalance(float price){
        // Subtracts price from the cached bean first, then writes that same object with
        // createOrUpdate. For example, a balance of 10.0 and a price of 2.5 leave 7.5 both in
        // memory and in storage. With no stored user, the placeholder is the bean that gets
        // written.
        getInstance().getUserDetailInfo().setBalance(getInstance().getUserDetailInfo().getBalance()-price);
        UserDetailInfoBusiness.getInstance(BaseApplication.getAppContext()).createOrUpdate(getInstance().getUserDetailInfo());
    }

    /**
     * 更新积分
     **/
    public static void updateScore(long price) {
        // Same pattern as updateBalance, applied to the long score: the cached bean is changed
        // first and then persisted.
        getInstance().getUserDetailInfo().setScore(getInstance().getUserDetailInfo().getScore() - price);
        UserDetailInfoBusiness.getInstance(BaseApplication.getAppContext()).createOrUpdate(getInstance().getUserDetailInfo());
    }

    /**
     * 当前余额字符串，带图标
     */
    public static SpannableStringBuilder getStringByMoney(long caidou) {
        String res = "(您当前余额";
        // Split example: 2500 gives jinzuan 2 and caidouyue 500, while 3000 gives 3 and 0.
        long jinzuan = caidou / 1000;
        long caidouyue = caidou % 1000;
        // Three cases: only a remainder (500 shows 500财豆), only whole thousands (3000 shows 3金钻),
        // and everything else. Zero falls into the last branch and shows both parts as 0. For a
        // negative amount Java's % keeps the sign, so -1500 gives -1 and -500.
        if (jinzuan == 0 && caidouyue != 0) {
            return new SpanUtils()
                    .append(res + (caidouyue) + "财豆").setForegroundColor(0xFF929292)
                    .appendImage(R.drawable.jindou_icon, 2)
                    .append(" )").setForegroundColor(0xFF929292)
                    .create();
        } else if (jinzuan != 0 && caidouyue == 0) {
            return new SpanUtils()
                    .append(res + (jinzuan) + "金钻").setForegroundColor(0xFF929292)
                    .appendImage(R.drawable.jinzuan_icon, 2)
                    .append(" )").setForegroundColor(0xFF929292)
                    .create();
        } else {
            return new SpanUtils()
                    .append(res + (jinzuan) + "金钻").setForegroundColor(0xFF929292)
                    .appendImage(R.drawable.jinzuan_icon, 2)
                    .append(caidouyue + "财豆").setForegroundColor(0xFF929292)
                    .appendImage(R.drawable.jindou_icon, 2)
                    .append(" )").setForegroundColor(0xFF929292)
                    .create();
        }
    }

    /**
     * 带图标的，价格字符串
     */
    public static SpannableStringBuilder getColorStrByMoney(long caidou) {
        // Converts the default sizes 80 and 42 with getAutoSizePx. The three-argument overload
        // takes sizes that are already in pixels and uses them as given.
        return getColorStrByMoney(caidou, DensityUtils.getAutoSizePx(80),DensityUtils.getAutoSizePx(42));
    }

    public static SpannableStringBuilder getColorStrByMoney(long caidou,int sizeBigHighlight,int sizeSmallHighlight) {
        long jinzuan = caidou / 1000;
        long caidouyue = caidou % 1000;
        int sizeBig = sizeBigHighlight;
        int sizeSmall = sizeSmallHighlight;
        SpanUtils mBuilder = new SpanUtils();
        // Each part is appended only when non-zero, so 0 yields an empty span and 1000 yields only
        // the jinzuan part.
        if (jinzuan != 0) {
            mBuilder.append(jinzuan + "").setForegroundColor(0xFFCC0F2F).setFontSize(sizeBig)
                    .append("金钻").setForegroundColor(0xFF929292).setFontSize(sizeSmall)
                    .appendImage(R.drawable.jinzuan_icon, 2);
        }
        if (caidouyue != 0) {
            mBuilder.append(caidouyue + "").setForegroundColor(0xFFCC0F2F).setFontSize(sizeBig)
                    .append("财豆").setForegroundColor(0xFF929292).setFontSize(sizeSmall)
                    .appendImage(R.drawable.jindou_icon, 2);
        }
        return mBuilder.create();
    }

    /**
     * 充值，和购买时价格 字符串
     */
    public static SpannableStringBuilder getStrForBuyVideoValues(long caidou,int bigHighlight,int smallHighlight) {
        long jinzuan = caidou / 1000;
        long caidouyue = caidou % 1000;
        // Unlike getColorStrByMoney, the size arguments here go through getAutoSizePx before use.
        int sizeBig = DensityUtils.getAutoSizePx(bigHighlight);
        int sizeSmall = DensityUtils.getAutoSizePx(smallHighlight);
        SpanUtils mBuilder = new SpanUtils();
        if (jinzuan != 0) {
            // The jinzuan number takes its colour from the color_select_main resource, while the
            // caidouyue number below uses a fixed literal colour.
            mBuilder.append(jinzuan + "").setForegroundColor(ContextCompat.getColor(BaseApplication.getAppContext(),R.color.color_select_main)).setFontSize(sizeBig)
                    .append(" ").append("金钻").setForegroundColor(0xFF000000).setFontSize(sizeSmall);
        }
        if (caidouyue != 0) {
            mBuilder.append(caidouyue + "").setForegroundColor(0xFFCB0F2E).setFontSize(sizeBig)
                    .append(" ").append("财豆").setForegroundColor(0xFF000000).setFontSize(sizeSmall);
        }
        return mBuilder.create();
    }

    // 财豆 和金钻
    /**
     * @param jZcolors 金钻颜色
     */
    public static SpannableStringBuilder getSpnforBuyTancan1(String foreword,long caidou,int jZcolors) {
        long jinzuan = caidou / 1000;
        long caidouyue = caidou % 1000;
        SpanUtils mBuilder = new SpanUtils();
        // A null or empty foreword is skipped.
        if(!TextUtils.isEmpty(foreword)){
            mBuilder.append(foreword).setForegroundColor(0xFF929292);
        }
        if (jinzuan != 0) {
            // A colour argument of 0 or below selects the fixed default colour, and the same rule
            // applies to the caidouyue number.
            mBuilder.append(jinzuan + "").setForegroundColor(jZcolors <= 0 ? 0xFFCC0F2F : jZcolors);
            mBuilder.append("金钻").setForegroundColor(0xFF929292);
            mBuilder.appendImage(R.drawable.jinzuan_icon, 2);
        }

        if (caidouyue != 0) {
            mBuilder.append(caidouyue + "").setForegroundColor(jZcolors <= 0 ? 0xFFCC0F2F : jZcolors);
            mBuilder.append("财豆").setForegroundColor(0xFF929292);
            mBuilder.appendImage(R.drawable.jindou_icon, 2);
        }

        // The closing " )" is always appended, even when both parts are zero.
        mBuilder.append(" )").setForegroundColor(0xFF929292);
        return mBuilder.create();
    }

    /** 付费购买，套餐、等付费内容 */
    public static SpannableStringBuilder getSpnforBuyTancan2(String foreword,long caidou,int bigHighlight,int smallHighlight) {
        long jinzuan = caidou / 1000;
        long caidouyue = caidou % 1000;
        int sizeBig = DensityUtils.getAutoSizePx(bigHighlight);
        int sizeSmall = DensityUtils.getAutoSizePx(smallHighlight);
        SpanUtils mBuilder = new SpanUtils();
        if(!TextUtils.isEmpty(foreword)){
            mBuilder.append(foreword).setForegroundColor(0xFF000000).setFontSize(sizeSmall);
        }
        if (jinzuan != 0) {
            // Both numbers are followed by a space and drawn bold, and the image argument here is
            // 3 where the other builders pass 2.
            mBuilder.append(jinzuan+" ").setForegroundColor(0xFFCC0F2F).setBold().setFontSize(sizeBig);
            mBuilder.append("金钻").setForegroundColor(0xFF000000).setBold().setFontSize(sizeSmall);
            mBuilder.appendImage(R.drawable.jinzuan_icon, 3);
        }

        if (caidouyue != 0) {
            mBuilder.append(caidouyue+" ").setForegroundColor(0xFFCC0F2F).setBold().setFontSize(sizeBig);
            mBuilder.append("财豆").setForegroundColor(0xFF929292).setBold().setFontSize(sizeSmall);
            mBuilder.appendImage(R.drawable.jindou_icon, 3);
        }
        return mBuilder.create();
    }

    /** 购买热门课程中 账户金钻余额 拼接规则 */
    public static SpannableStringBuilder getBuyVideoActBalanceSpan(){
        // 默认为(账户金钻余额：0金钻0财豆)
        return MTUserInfoManager.getNormalSpan(MTUserInfoManager.getCommonSpanStrBuilder("(账户金钻余额: ",(long) getBalance(),34,34, ContextCompat.getColor(BaseApplication.getAppContext(),R.color.color_select_main), ContextCompat.getColor(BaseApplication.getAppContext(),R.color.black_6a6a6a)),
                ")",34, ContextCompat.getColor(BaseApplication.getAppContext(),R.color.black_6a6a6a));
    }

    /** 拼接 数字 图标  */
    public static SpanUtils getCommonSpanStrBuilder(String foreword,long money,int highlightSize,int normalSize,int highlightColor,int normalColor){
        // Returns the SpanUtils without calling create, so a caller can keep appending.
        // getBuyVideoActBalanceSpan uses this to add ")" through getNormalSpan. The balance it
        // passes is the float cast to long, which drops the fraction: 2500.9 becomes 2500 and
        // shows 2金钻500财豆. A zero balance shows only the foreword and ")".
        long jinzuan = money / 1000;
        long caidouyue = money % 1000;
        // 热点字体，正常字体 大小
        int sizeBig = DensityUtils.getAutoSizePx(highlightSize);
        int sizeSmall = DensityUtils.getAutoSizePx(normalSize);
        SpanUtils mBuilder = new SpanUtils();

        if(!TextUtils.isEmpty(foreword)){
            mBuilder.append(foreword).setForegroundColor(normalColor).setFontSize(sizeSmall);
        }
        if (jinzuan != 0) {
            mBuilder.append(jinzuan + "").setForegroundColor(highlightColor).setFontSize(sizeBig);
            mBuilder.append("金钻").setForegroundColor(normalColor).setFontSize(sizeSmall);
        }

        if (caidouyue != 0) {
            mBuilder.append(caidouyue + "").setForegroundColor(highlightColor).setFontSize(sizeBig);
            mBuilder.append("财豆").setForegroundColor(normalColor).setFontSize(sizeSmall);
        }
        return mBuilder;
    }

    /** 设置普通的非热点字符串 */
    public static SpannableStringBuilder getNormalSpan(SpanUtils mBuilder,String content,int normalSize,int normalColor){
        // Appends one plain segment and finishes the chain with create, so it must be the last
        // step.
        mBuilder.append(content).setForegroundColor(normalColor).setFontSize(DensityUtils.getAutoSizePx(normalSize));
        return mBuilder.create();
    }

    /** 最终版本，拼接 课程中  */
    public static SpannableStringBuilder getCourseSpanStr(String foreword,long money,int highlightSize,int normalSize,int highlightColor,int normalColor){
        // Negative amounts are clamped to 0 and are therefore shown as 免费.
        if(money<0){
            money = 0;
        }
        long jinzuan = money / 1000;
        long caidouyue = money % 1000;
        // 热点字体，正常字体 大小
        int sizeBig = DensityUtils.getAutoSizePx(highlightSize);
        int sizeSmall = DensityUtils.getAutoSizePx(normalSize);
        SpanUtils mBuilder = new SpanUtils();
        // After clamping, both parts are non-negative, so this holds only when money is exactly 0.
        // In that case the foreword is not shown.
        if(jinzuan<=0&&caidouyue<=0){
            mBuilder.append("免费").setForegroundColor(highlightColor).setFontSize(sizeBig);
            return mBuilder.create();
        }

        if(!TextUtils.isEmpty(foreword)){
            mBuilder.append(foreword).setForegroundColor(normalColor).setFontSize(sizeSmall);
        }
        // Example: 1200 shows the foreword, then 1金钻, then 200财豆.
        if (jinzuan > 0) {
            mBuilder.append(jinzuan + "").setForegroundColor(highlightColor).setFontSize(sizeBig);
            mBuilder.append("金钻").setForegroundColor(normalColor).setFontSize(sizeSmall);
        }
        if (caidouyue > 0) {
            mBuilder.append(caidouyue + "").setForegroundColor(highlightColor).setFontSize(sizeBig);
            mBuilder.append("财豆").setForegroundColor(normalColor).setFontSize(sizeSmall);
        }
        return mBuilder.create();
    }
/**
 * 获取用户手机号
 *
 * @return
 */
    public static String getUserPhone() {
        String phone = "";
        try {
            // Returns an empty string when Decrypt throws; otherwise it returns whatever Decrypt
            // gives.
            phone = AESClientUtil.Decrypt(SavePreference.getStr(BaseApplication.getAppContext(), MTConst.SaveUserInfo.PHONE_NUM));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return phone;
    }

    /** 适当性管理中风险承受能力 */
    public static String getInvestTypeString(int investType) {
        // Codes 0 to 4 map to C1 through C5. Any other value, including a negative one, keeps this
        // initial C1 label.
        String res = "C1保守型";
        switch (investType) {
            case 0:
                res = "C1保守型";
                break;
            case 1:
                res = "C2相对保守型";
                break;
            case 2:
                res = "C3稳健型";
                break;
            case 3:
                res = "C4相对积极型";
                break;
            case 4:
                res = "C5积极型";
                break;
        }
        return res;
    }
}
