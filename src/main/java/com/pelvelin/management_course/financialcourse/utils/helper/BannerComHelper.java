/*
 * Sets up ConvenientBanner carousels for promotional images, live rooms and gift pages. Each pairs
 * a holder creator with its page list and turns on indicators and manual swiping only when there
 * is more than one page, with auto-turning too except for gifts. getBannerData first shows an
 * empty poster banner, then fetches the list over the network and rebuilds the banner from the
 * parsed response. controlBannerScroll lets callers pause and resume turning as the banner's
 * visibility changes.
 */
package com.pelvelin.management_course.financialcourse.utils.helper;

import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.api.NetHelper;
import com.pelvelin.management_course.financialcourse.bean.LiveGiftBean;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomBean;
import com.pelvelin.management_course.financialcourse.utils.BannerGiftHolderView;
import com.pelvelin.management_course.financialcourse.utils.BannerImageHolderView;
import com.pelvelin.management_course.financialcourse.utils.BannerLiveHolderView;
import com.welvidor.framework.base.RetrofitCallBack;
import com.welvidor.framework.bean.BannerBean;
import com.welvidor.framework.utils.helper.ContextHelper;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.FastJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BannerComHelper {

  /**
   * Auto-turn interval in milliseconds, 6000 or six seconds per page, shared by every startTurning
   * call in this class.
   */
  private static final int turnTime = 6000;

  // 设置图片轮播View
  public static void initBanner(final ConvenientBanner bannerPoster,
      List<BannerBean> bannerList) {
    // A null list is replaced with an empty one so that setPages and the size check below can
    // still run.
    if (bannerList == null) {
      bannerList = new ArrayList<BannerBean>();
    }
    bannerPoster
        .setPages(
            new CBViewHolderCreator<BannerImageHolderView>() {
              @Override
              public BannerImageHolderView createHolder() {
                return new BannerImageHolderView();
              }
            }, bannerList)
        .setPageIndicatorAlign(
            ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    // With zero or one page there is nothing to rotate: no indicator icons, no turning, swiping
    // off, and the right-side alignment set above stays.
    if (bannerList.size() > 1) {
      bannerPoster.setPageIndicator(new int[]{R.drawable.icon_page_indicator_normal, R.drawable.icon_page_indicator_press});
      bannerPoster.startTurning(turnTime);
      bannerPoster
          .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
      bannerPoster.setManualPageable(true);
    } else {
      bannerPoster.setManualPageable(false);
    }
  }

  public static void getBannerData(final ConvenientBanner bannerView,String index) {
    // The empty setup gives the banner pages before the request returns, and it stays empty if the
    // request fails.
    initBanner(bannerView,new ArrayList<BannerBean>());
    final String actions = "vod/get_promotion_banner_list.lvd";
    NetHelper.getJsonDataTag(MapParamsHelper.getBannersMap(index, actions),
        actions, new RetrofitCallBack<String>() {
          @Override
          public void onSuccess(String baseResp) {
            // The response string is parsed into BannerBean objects and the whole banner is set up
            // again from that list.
            initBanner(bannerView,FastJSONParser.getBeanList(baseResp,BannerBean.class));
          }
          @Override
          public void onFailure(String error) {

          }
        }, ContextHelper.getRequiredActivity(bannerView.getContext()));
  }

  /**
   * 设置直播间图片轮播View
   * @param bannerPoster
   * @param bannerList
   */
  public static void initLiveBanner(final ConvenientBanner bannerPoster, List<LiveRoomBean> bannerList) {
    if (bannerList == null) {
      bannerList = new ArrayList<>();
    }

    bannerPoster.setPages(
            new CBViewHolderCreator<BannerLiveHolderView>() {
              @Override
              public BannerLiveHolderView createHolder() {
                return new BannerLiveHolderView();
              }
            }, bannerList).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    if (bannerList.size() > 1) {
      bannerPoster.setPageIndicator(new int[]{R.drawable.icon_page_indicator_normal, R.drawable.icon_page_indicator_press});
      bannerPoster.startTurning(turnTime);
      bannerPoster.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
      bannerPoster.setManualPageable(true);
      // The page indicator container's params are cast to RelativeLayout.LayoutParams, so its
      // parent must be a RelativeLayout. The change only takes effect once the params are set back
      // on the same view.
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerPoster.findViewById(R.id.loPageTurningPoint).getLayoutParams();
      // A 10 dp margin on every side, converted to pixels for the device's density.
      int distance = DensityUtils.dp2px( 10, BaseApplication.getAppContext());
      layoutParams.setMargins(distance, distance, distance, distance);
      layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
      bannerPoster.findViewById(R.id.loPageTurningPoint).setLayoutParams(layoutParams);
    } else {
      bannerPoster.setManualPageable(false);
    }
  }

  /**
   * 设置直播间礼物图片轮播View
   * @param bannerPoster
   * @param maps
   */
  public static void initGiftBanner(final ConvenientBanner bannerPoster, final Map<Integer, List<LiveGiftBean>> maps) {
    // A null or empty map returns before the banner is touched, leaving any earlier pages in
    // place.
    if(maps==null||maps.isEmpty())
      return;

    // The pages are just the indices 0 to size-1, and each holder gets the whole map and the
    // banner, so the map's entry count sets the page count.
    List<Integer> bannerList = new ArrayList<>();
    for (int i = 0; i < maps.size(); i++) {
      bannerList.add(i);
    }
    // Looping is off and startTurning is never called here, so gift pages change only when the
    // user swipes.
    bannerPoster.setCanLoop(false);
    bannerPoster.setPages(
            new CBViewHolderCreator<BannerGiftHolderView>() {
              @Override
              public BannerGiftHolderView createHolder() {
                return new BannerGiftHolderView(maps, bannerPoster);
              }
            }, bannerList).setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
    if (maps.size() > 1) {
      bannerPoster.setPageIndicator(new int[]{R.drawable.icon_gift_indicator_normal, R.drawable.icon_gift_indicator_press});
      bannerPoster.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
      bannerPoster.setManualPageable(true);
    } else {
      bannerPoster.setManualPageable(false);
    }
  }


  /**
   * 控制banner轮播
   * @param visible
   * @param bannerView
   */
  public static void controlBannerScroll(boolean visible, ConvenientBanner bannerView) {
    // Checks for a null banner, a missing adapter and a single page, so a one-page banner is never
    // started and the method can be called before setup.
    if (bannerView != null && bannerView.getViewPager().getAdapter() != null && bannerView.getViewPager().getAdapter().getCount() > 1) {
      if (visible) {
        bannerView.startTurning(turnTime);
      } else {
        bannerView.stopTurning();
      }
    }
  }
}
