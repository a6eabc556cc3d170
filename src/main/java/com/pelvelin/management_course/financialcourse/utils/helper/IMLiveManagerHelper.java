/*
 * Wraps live-room server requests in static methods: fetching the gift list, buying a gift,
 * toggling a follow on a room, and reporting whether the user is watching. Each method builds a
 * method path and a parameter map from MapParamsHelper and hands both to NetHelper with a caller
 * tag. The follow and watch-status callbacks then update the given LiveRoomDetailBean and views in
 * place.
 */
package com.pelvelin.management_course.financialcourse.utils.helper;

import android.view.View;
import android.widget.ImageView;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomDetailBean;
import com.pelvelin.management_course.financialcourse.utils.MTUserInfoManager;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.utils.util.ToastUtil;

/**
 * 直播相关的im请求
 */
public class IMLiveManagerHelper {

    /**
     * 获取礼物列表
     */
    public static void getGiftList(String tag, RetrofitCallBack<String> callBack) {
        String method = "gift/get_gift_list.lvs";
        NetHelper.getServerCustom(MapParamsHelper.getGiftList(), method, callBack, tag);
    }

    /**
     * 购买礼物
     *
     * @param room_id  直播间号
     * @param gift_id  礼物号
     * @param quantity 数量
     */
    public static void buyGift(String tag, RetrofitCallBack<String> callBack, long room_id, int gift_id, int quantity) {
        // The auth token is read at call time and placed in the path's query string.
        String method = "consume/buy_gift.ucs?token=" + MTUserInfoManager.getInstance().getAuthToken();
        NetHelper.getServerCustom(MapParamsHelper.buyGift(room_id, gift_id, quantity), method, callBack, tag);
    }

    /**
     * 关注或取消关注
     */
    public static void doConcern(final LiveRoomDetailBean itemData, final View view, Object tags) {
        // A null bean makes the whole call do nothing. Otherwise the view stays disabled until
        // either callback runs, which blocks repeated taps while the request is pending.
        if (itemData != null) {
            view.setEnabled(false);
            final String method = "user/user_follow.uds";
            NetHelper.getJsonDataTagWithParams(MapParamsHelper.getAttentionLiveRoomMap(method, itemData), method,
                    new RetrofitCallBack<String>() {
                        @Override
                        public void onSuccess(String baseResp) {
                            // The follow state is flipped locally instead of being read from the
                            // response: 1 becomes 0, and any other value becomes 1.
                            if (itemData.getIs_concerned() == 1) {
                                itemData.setIs_concerned(0);
                            } else {
                                itemData.setIs_concerned(1);
                            }
                            // Only an ImageView gets its icon changed to match the new state; any
                            // other view is just re-enabled.
                            if (view instanceof ImageView) {
                                ((ImageView) view).setImageResource(itemData.getIs_concerned() == 1 ? R.drawable.icon_video_faved : R.drawable.icon_video_unfav);
                            }
                            view.setEnabled(true);
                        }

                        @Override
                        public void onFailure(String error) {
                            // On failure the bean keeps its old follow state, and the view is
                            // re-enabled so the user can try again.
                            ToastUtil.showToast(error);
                            view.setEnabled(true);
                        }
                    }, tags);
        }
    }

    /**
     * 上报观看状态，status 为 1 时成功后显示关注按钮
     */
    public static void reportWatchStatus(Object tag, final int status, final ImageView zhuboFocus,final LiveRoomDetailBean mLiveRoomDetail) {
        //置顶房间只有成功进入后才上报
        if (mLiveRoomDetail != null && (!mLiveRoomDetail.getTopRoomType()||mLiveRoomDetail.isSuccessJoinRoom())) {
            // The report is sent for a non-top room, or for a top room only once isSuccessJoinRoom
            // is true. A null bean skips the report entirely.
            String method = "live/report_watch_live_status.lvs";
            NetHelper.getJsonDataTagWithParams(MapParamsHelper.getReportWatchStatusMap(method, mLiveRoomDetail.getRoom_id(), status), method, new RetrofitCallBack<String>() {
                @Override
                public void onSuccess(String baseResp) {
                    //显示关注按钮
                    if (status == 1) {
                        // The follow button is shown only after a successful report with status 1;
                        // any other status changes no view.
                        zhuboFocus.setVisibility(View.VISIBLE);
                        //设置关注状态
                        if (MTUserInfoManager.getInstance().isLogin()) {
                            // The icon is set from the bean's follow flag only for logged-in
                            // users. For guests the button keeps whatever image it already had.
                            zhuboFocus.setImageResource(mLiveRoomDetail.getIs_concerned() == 1 ? R.drawable.icon_video_faved : R.drawable.icon_video_unfav);
                        }

                    }
                }

                // Failures are ignored, so after a failed report the follow button stays as it
                // was.
                @Override
                public void onFailure(String error) {
                }
            }, tag, status == 1);
        }
    }


}
