/*
 * Sends page-view and click statistics to the server as fire-and-forget requests. MapParamsHelper
 * builds the parameters from the action path and the enum value, and both the success and failure
 * callbacks do nothing.
 */
package com.pelvelin.management_course.financialcourse.utils.helper;

import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.welvidor.framework.base.RetrofitCallBack;

/**
 * 数据统计关联类
 */
public class DataHelper {

    /**
     * 统计页面启动
     *
     */
    public static void doStatisticsActivityEvent(Object mActivity, EnumHelper.ActivityEvent dataEnum) {
        // The action path goes both into the parameter map and, as a separate argument, into the
        // request call.
        String actions ="page/get_page.dcs";
        NetHelper.getJsonDataTagWithParams(MapParamsHelper.getActivityMaps(actions,dataEnum), actions, new RetrofitCallBack<String>() {
            // The caller never learns whether the page event reached the server.
            @Override
            public void onSuccess(String baseResp) {
            }

            @Override
            public void onFailure(String error) {

            }
        },mActivity,false);
    }

    /**
     * Click statistics. The response and any failure are ignored.
     */
    public static void doStatisticsClickEvent(Object mActivity, EnumHelper.ClickType dataEnum) {
        String actions ="click/get_click.dcs";
        NetHelper.getJsonDataTagWithParams(MapParamsHelper.getClickMaps(actions,dataEnum), actions, new RetrofitCallBack<String>() {
            @Override
            public void onSuccess(String baseResp) {
            }

            @Override
            public void onFailure(String error) {

            }
        },mActivity,false);
    }

}
