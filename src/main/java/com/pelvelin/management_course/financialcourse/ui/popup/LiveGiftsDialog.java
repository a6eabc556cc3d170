/*
 * A bottom-anchored gift dialog shows one pager page of gifts, a count label with a drop-down of
 * preset quantities plus a custom-count entry, and a send action that posts SendGiftEvent on
 * EventBus. The constructor inflates the layout, positions the window and wires the views.
 * setAdapterData must run before the pager builds its page, because that page is created from
 * gifts2. updateView supplies the room data used by send, resets the count and shows the dialog.
 * The count lives in the static selectedCount, so every instance reads and writes the same value.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.app.Dialog;
import android.support.v4.view.PagerAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.LiveGiftChoiceAdapter;
import com.pelvelin.management_course.financialcourse.bean.LiveGiftBean;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomDetailBean;
import com.pelvelin.management_course.financialcourse.bean.event.SendGiftEvent;
import com.pelvelin.management_course.financialcourse.ui.fragment.gift.GiftItemFg;
import com.pelvelin.management_course.financialcourse.utils.helper.Helper;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.base.FrameViewPager;
import com.welvidor.framework.utils.helper.ViewBindHelper;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.SelectorUtil;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.greenrobot.eventbus.EventBus;

/**
 * @描述 礼物
 */

public class LiveGiftsDialog extends Dialog implements View.OnClickListener {

    MagicIndicator tabLayout;
    FrameViewPager mViewPager;
    private ArrayList<LiveGiftBean> gifts1;
    private ArrayList<LiveGiftBean> gifts2;
    private GiftItemFg itemFgs;
    private GiftItemFg giftFg;
    private LiveRoomDetailBean data;
    /**
     * Static, so it is shared by all instances and survives between dialogs. updateView resets it
     * to 1 each time it is called.
     */
    public static int selectedCount = 1;
    private FrameActivity act;

    public LiveGiftsDialog(FrameActivity context) {
        super(context, R.style.gift_dialog);
        setContentView(getViewIds());
        act = context;
        initLocation();//设置窗口样式
        initView();
    }

    /**
     * Splits the list only the first time: items whose gift_type is 2 go to gifts1 and all others
     * go to gifts2. Later calls are ignored once both lists exist. For example, types [2, 1, 3]
     * give gifts1 one item and gifts2 two items.
     */
    public void setAdapterData(ArrayList<LiveGiftBean> data) {
        if (gifts1 == null || gifts2 == null ) {
        gifts1 = new ArrayList<>();
        gifts2 = new ArrayList<>();
        for(LiveGiftBean item : data){
            if (item.getGift_type() == 2) {
                gifts1.add(item);
            } else {
                gifts2.add(item);
            }
        }
        }

    }

    /**
     * 描述:复写，为dialog设定layout id
     *
     * @return Dialog的layout
     */
    protected int getViewIds() {
        return R.layout.layout_dialog_gift;
    }

    /**
     * 设定窗口的样式 为 底部显示  宽度 全屏
     */
    protected void initLocation() {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //设置宽度全屏
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Anchors the dialog to the bottom of the screen, matching the full-width, content-height
        // layout requested above.
        getWindow().setGravity(Gravity.BOTTOM);


    }

    protected void initView() {
        ViewBindHelper.getTextView(getWindow().getDecorView(), R.id.tv_dialog_gift_count).setBackground(SelectorUtil.getShape(0xFFFFFFFF,
                DensityUtils.dp2px(4.0F, BaseApplication.getAppContext()),
                DensityUtils.dp2px(1.0F, BaseApplication.getAppContext()), 0xFFCECECE));

        ViewBindHelper.findViews(getWindow().getDecorView(), R.id.tv_dialog_gift_send).setOnClickListener(this);
        ViewBindHelper.findViews(getWindow().getDecorView(), R.id.tv_dialog_gift_count).setOnClickListener(this);
        //监听数字输入
        ViewBindHelper.getTextView(getWindow().getDecorView(), R.id.tv_dialog_gift_count).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The pages are created lazily by the pager, so either fragment may still be null
                // when the count text changes. Each fragment that exists has its banner refreshed.
                if (itemFgs != null) {
                    itemFgs.banner.notifyDataSetChanged();
                }
                if (giftFg != null) {
                    giftFg.banner.notifyDataSetChanged();
                }
            }
        });
        mViewPager = (FrameViewPager) ViewBindHelper.findViews(getWindow().getDecorView(),R.id.frame_vp_dialog_gift);
        tabLayout = (MagicIndicator) ViewBindHelper.findViews(getWindow().getDecorView(),R.id.magic_indicator_dialog_gift);
        // Pager height is two-thirds of the screen width plus 1dp, using integer division. For
        // example, 1080px gives 1080/3*2 = 720 plus 1dp.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.getScreenW(BaseApplication
                .getAppContext()) / 3 * 2 + DensityUtils.dp2px(1.0F, BaseApplication
                .getAppContext()));
        params.addRule(RelativeLayout.BELOW, R.id.magic_indicator_dialog_gift);
        mViewPager.setLayoutParams(params);


        PagerAdapter adapter = new PagerAdapter() {
            private String[] titleValues = {"礼物"};
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                    // The pager has one page, and each call replaces giftFg, so send always reads
                    // the fragment created most recently.
                    giftFg = new GiftItemFg(getContext(), gifts2);
                    container.addView(giftFg.getmRootView());
                    return giftFg.getmRootView();
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((ImageView) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titleValues[position];
            }
        };

        mViewPager.setAdapter(adapter);
        mViewPager.setDuration(false);
        mViewPager.setIsIntercept(true);
        Helper.initIndicatorView(mViewPager,tabLayout);
        initChoicelv();
    }

    /*
    * 共用dialog
    * 更新view的内容
    * content 内容
    * */
    public void updateView(LiveRoomDetailBean content, int currentIndex) {
        // Stores the room data that send needs later, resets the count to 1, writes the nickname
        // and the count, then selects the page. ViewPager clamps the index, so with a single page
        // any index lands on page 0.
        data = content;
        selectedCount = 1;
        ViewBindHelper.setText(getWindow().getDecorView(),R.id.tv_dialog_gift_name,"赠: " + data.getNickname());
        ViewBindHelper.setText(getWindow().getDecorView(),R.id.tv_dialog_gift_count,"" + selectedCount);
        mViewPager.setCurrentItem(currentIndex);
        show();
    }


    private void initChoicelv() {
        List<Integer> list = new ArrayList<>();
        // The -1 in row 0 is a marker rather than a quantity. Tapping that row opens the
        // custom-count dialog instead of storing the value.
        list.add(-1);
        list.add(1);
        list.add(10);
        list.add(20);
        list.add(66);
        list.add(188);
        list.add(588);
        final LiveGiftChoiceAdapter mChoiceAdapter = new LiveGiftChoiceAdapter(getContext(), list);
        ListView lView = (ListView) ViewBindHelper.findViews(getWindow().getDecorView(),R.id.lv_dialog_gift_count);
        lView.setAdapter(mChoiceAdapter);
        lView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hides the choice overlay whichever row was tapped.
                ViewBindHelper.findViews(getWindow().getDecorView(),R.id.rl_dialog_gift_chioce).setVisibility(View.GONE);
                if(position == 0) {
                    showGiftDialog();
                    ViewBindHelper.findViews(getWindow().getDecorView(),R.id.rl_dialog_gift_chioce).setVisibility(View.GONE);
                } else {
                    List<Integer> list = (List<Integer>) mChoiceAdapter.getDatas();
                    // Every row except row 0 stores its preset value and echoes it on the count
                    // label.
                    LiveGiftsDialog.selectedCount = list.get(position);
                    ViewBindHelper.setText(getWindow().getDecorView(),R.id.tv_dialog_gift_count,"" + LiveGiftsDialog.selectedCount);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_dialog_gift_chioce:
                v.setVisibility(View.GONE);
                break;
            case R.id.tv_dialog_gift_count:
                // The count label toggles the overlay. The left margin is computed only on the
                // first opening and then cached in the list's tag, so later openings reuse that
                // position.
                View rootView = ViewBindHelper.findViews(getWindow().getDecorView(),R.id.rl_dialog_gift_chioce);
                if (rootView.isShown()) {
                    rootView.setVisibility(View.GONE);
                } else {
                    ListView lView = (ListView) ViewBindHelper.findViews(getWindow().getDecorView(),R.id.lv_dialog_gift_count);
                    if (lView.getTag() == null) {
                        RelativeLayout.LayoutParams parmas = (RelativeLayout.LayoutParams) lView.getLayoutParams();
                        int[] location = new int[2];
                        v.getLocationInWindow(location); //获取在窗口内的坐标
                        // Centres the 382-wide list under the label. For a label at x=300 that is
                        // 120 wide, with a scale factor of 1, the margin is 300 + 60 - 191 = 169.
                        int leftMargin = location[0] + v.getMeasuredWidth() / 2 - DensityUtils.getAutoSizePx(382) / 2;
                        lView.setTag(leftMargin);
                        parmas.setMargins(leftMargin, 0, 0, 0);
                    }
                    rootView.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_dialog_gift_send:
                // Requires the page to have been created (giftFg not null) and updateView to have
                // supplied data, because both are dereferenced here.
                EventBus.getDefault().post(new SendGiftEvent(giftFg.getCurrentGift(), selectedCount, data.getRoom_id()));
                dismiss();
                break;
        }
    }

    private void showGiftDialog() {
        // The custom-count dialog is a fragment, so it is shown through the activity's support
        // FragmentManager, which is why the constructor keeps act.
        GiftDialogFrament giftDialogFrament = new GiftDialogFrament();
        giftDialogFrament.show(act.getSupportFragmentManager(), "GiftDialogFrament");
        giftDialogFrament.setGiftListener(new GiftDialogFrament.GiftListener() {
            @Override
            public void giftNum(String giftNum) {
                // Integer.parseInt throws NumberFormatException if the entered text is not a
                // decimal int, and then the count stays unchanged.
                LiveGiftsDialog.selectedCount = Integer.parseInt(giftNum);
                ViewBindHelper.setText(getWindow().getDecorView(),R.id.tv_dialog_gift_count,"" + LiveGiftsDialog.selectedCount);
            }
        });
    }
}
