/*
 * Checks, step by step, whether the current user may go on to buy a product of a given risk level,
 * and shows the matching bottom popup. getSpendState is the entry point: it stores the product
 * risk level and page name in static fields, then checks, in order, profile completion, the risk
 * assessment score and the chosen risk attribute, and only when all three pass does it call
 * checkRiskLevel. checkRiskLevel and getLevelOfRisk read the static fields, so they reflect the
 * most recent getSpendState call. testRiskAbility reloads the user's detail from the server before
 * deciding which popup to show.
 */
package com.pelvelin.management_course.financialcourse.utils.helper;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.ui.popup.AssessRiskPopup;
import com.pelvelin.management_course.financialcourse.ui.popup.CompleteDataPopup;
import com.pelvelin.management_course.financialcourse.ui.popup.InvestmentConfirmationPop;
import com.pelvelin.management_course.financialcourse.ui.popup.InvestmentMatchPop;
import com.pelvelin.management_course.financialcourse.ui.popup.InvestmentRiskConfirmationPop;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.db.business.UserDetailInfoBusiness;
import com.welvidor.framework.db.entity.UserDetailBean;
import com.welvidor.framework.utils.util.FastJSONParser;
import com.welvidor.framework.utils.util.ToastUtil;

import java.util.ArrayList;

/**
 * 在进行购买前的风险等级检测
 * 风险测评 风险接受匹配度等
 */
public class SpendHeper {

    /**
     * Set on every getSpendState call and read back through getPageName when the comparison popups
     * are built; it stays null until the first call.
     */
    private static String pageName; //页面名
    /**
     * Product risk level from the last getSpendState call, 0 before any call; checkRiskLevel
     * compares against it and getLevelOfRisk turns it into a label.
     */
    private static int riskLevel=0; //产品风险类型

    /**
     * 获取资产信息的具体状态
     * @param mActivity
     * @param levelOfRisk 产品风险等级 1/2/3/4/  ~ R2 R3 R4 /
     * @param pageName 页面名称
     */
    public static void getSpendState(final FrameActivity mActivity, final int levelOfRisk, String pageName ) {
        // Both values must be stored before checkRiskLevel runs, because that method and the
        // popups it builds read them through the static getters instead of taking them as
        // parameters.
        SpendHeper.riskLevel=levelOfRisk;
        SpendHeper.pageName=pageName;
        //判断用户是否填写了资料/风险评测
        final UserDetailBean mDetailBean = MTUserInfoManager.getInstance().getUserDetailInfo();
        // The checks run in a fixed order: an incomplete profile always wins, and the two
        // assessment checks are reached only once the profile is complete.
        if(mDetailBean.getCompleteState()){
            //判断用户是否进行了风险评测
            if(mDetailBean.getRisk_assess_score()<=0){
                // A score of zero or below counts as no assessment taken, so the popup opens in
                // mode 0.
                final AssessRiskPopup assessPop = new AssessRiskPopup(mActivity);
                assessPop.updateViewContent(0); // 0 测评为完成  1  测评完成哦哟风险属性未选择
                assessPop.showBottom();
            }else{
                //风险测评完成后是否进行过风险属性的选择
                if(mDetailBean.getInvest_type()<1){
                    // Assessment score exists but invest type is below 1, so the popup opens in
                    // mode 1 to ask for the risk attribute.
                    final AssessRiskPopup assessPop = new AssessRiskPopup(mActivity);
                    assessPop.updateViewContent(1); // 0 测评为完成  1  测评完成哦哟风险属性未选择
                    assessPop.showBottom();
                }else{
                    //进行风险等级与用户风险接受等级的匹配
                    checkRiskLevel(mActivity);
                }
            }
        }else{
            // Profile not complete: no risk popup is shown, only the complete-data prompt.
            final CompleteDataPopup completePop = new CompleteDataPopup(mActivity);
            completePop.showBottom();
        }
    }

    /**
     * 测试一下用户风险测评能力
     *
     */
    public static void testRiskAbility(final FrameActivity mActivity) {
            ArrayList<Long> userIdArray = new ArrayList<>();
            // The request asks for the single id of the user currently held by MTUserInfoManager.
            userIdArray.add(Long.valueOf(MTUserInfoManager.getInstance().getUserDetailInfo().getUser_id()));
            String actions = "user/get_user_detailinfo.uds";
            NetHelper.getJsonDataTagWithParams(MapParamsHelper.getUserInfosByIds(userIdArray), actions,
                    new RetrofitCallBack<String>() {
                        @Override
                        public void onSuccess(String baseResp) {
                            UserDetailBean bean = FastJSONParser.getBean(baseResp,UserDetailBean.class);
                            // The fresh bean is written to the database, then the manager reloads
                            // it, so the name and invest type read below come from this response.
                            UserDetailInfoBusiness.getInstance(BaseApplication.getAppContext()).createOrUpdate(bean);
                            MTUserInfoManager.getInstance().updateUserDetailInfo();
                            // Same rule as getSpendState: an invest type below 1 means the risk
                            // attribute has not been chosen.
                            if(bean.getInvest_type()<1){
                                final AssessRiskPopup assessPop = new AssessRiskPopup(mActivity);
                                assessPop.updateViewContent(1); // 0 测评为完成  1  测评完成哦哟风险属性未选择
                                assessPop.showBottom();
                            }else{
                                InvestmentConfirmationPop mPopup = new InvestmentConfirmationPop(mActivity);
                                mPopup.initNeedsUi(MTUserInfoManager.getInstance().getUserDetailInfo().getRealname(),
                                        MTUserInfoManager.getInvestTypeString(MTUserInfoManager.getInstance().getUserDetailInfo().getInvest_type()));
                                mPopup.showBottom();
                            }

                        }

                        @Override
                        public void onFailure(String error) {
                            // On failure only the error text is shown; cached user data is left as
                            // it was.
                            ToastUtil.showToast(error);
                        }
                    }, mActivity);
    }

    /**
     * 进行风险等级与用户风险接受等级的匹配
     */
    public static void checkRiskLevel(FrameActivity mActivity){

        final UserDetailBean bean = MTUserInfoManager.getInstance().getUserDetailInfo();
        // Example: invest type 2 against riskLevel 3 opens the risk confirmation popup; invest
        // type 3 or more opens the match popup. With riskLevel still 0, any invest type of 0 or
        // more takes the match path.
        if(bean.getInvest_type()<riskLevel){//用户的风险接受能力小于产品的风险
            InvestmentRiskConfirmationPop rishPop = new InvestmentRiskConfirmationPop(mActivity);
            rishPop.initNeedsUi(getPageName(),getLevelOfRisk());
            rishPop.showBottom();
        }else{//风险属性能够匹配的上
            InvestmentMatchPop matchPop = new InvestmentMatchPop(mActivity);
            matchPop.initNeedsUi(getPageName(),getLevelOfRisk());
            matchPop.showBottom();
        }

    }

    public static String getPageName() {
        return pageName;
    }
    /**
     * Maps riskLevel one step up: 1 gives R2, 2 gives R3, 3 gives R4, 4 gives R5; 0 and any other
     * value fall back to R1.
     */
    public static String getLevelOfRisk(){
        String riskStr = "R1";
        switch (riskLevel){
            case 1:
                riskStr = "R2";
                break;
            case 2:
                riskStr = "R3";
                break;
            case 3:
                riskStr = "R4";
                break;
            case 4:
                riskStr = "R5";
                break;
        }
        return riskStr;
    }
}
