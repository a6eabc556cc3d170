/*
 * A landscape gift panel docked to the right edge lets the user pick a gift from one of two grids
 * and a quantity from a fixed list, then posts a SendGiftEvent on the default EventBus. Each
 * constructor runs init, which inflates the layout and binds every widget, so callers can then
 * chain initDashangGv, initGiftGv, addAuthorName, addRoomId and ComeInType before calling
 * showDialog. The active tab in mType decides which grid is visible and which remembered bean
 * (mChoiceBean or mChoiceBean2) is sent, together with sendGiftsNums and roomId. showDialog posts
 * LandGiftEvent(true) and the overridden dismiss posts LandGiftEvent(false), so subscribers are
 * told when the panel opens and closes.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.adapter.LiveLandGiftAdapter;
import com.pelvelin.management_course.financialcourse.adapter.LiveLandGiftAdapter2;
import com.pelvelin.management_course.financialcourse.adapter.LiveLandGiftChoiceAdapter;
import com.pelvelin.management_course.financialcourse.bean.LiveGiftBean;
import com.pelvelin.management_course.financialcourse.bean.event.LandGiftEvent;
import com.pelvelin.management_course.financialcourse.bean.event.SendGiftEvent;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 横屏礼物弹窗
 */

public class LiveGiftLandDialog<T> extends Dialog implements View.OnClickListener, GiftInterfac {
    /**
     * Tab identifiers kept in mType. ComeInType and the send button handle only these two values;
     * with any other value the tabs keep their current look and the send button posts nothing but
     * still dismisses.
     */
    public static final int DASHANG = 0x0001;                       // 打赏礼物
    public static final int GIFT = 0x0002;                       // 礼物

    private TextView dashang;
    private TextView gifts;
    private GridView gridView;
    private GridView gridView2;
    private TextView author_name;
    private LiveLandGiftAdapter gvAdapter;
    private LiveLandGiftAdapter2 gvAdapter2;
    private TextView land_gift_nums;
    private Button sendGifts;
    /**
     * Quantity sent with the gift. It starts at 1, changes only when a row of the quantity list is
     * tapped, and is never reset between shows.
     */
    private int sendGiftsNums = 1;
    /**
     * Last tapped bean in the first grid. It stays null until a cell is tapped, and that value is
     * what the send button posts for the DASHANG tab.
     */
    private LiveGiftBean mChoiceBean;
    /**
     * Last tapped bean in the second grid, posted for the GIFT tab and null until a cell there is
     * tapped.
     */
    private LiveGiftBean mChoiceBean2;
    LiveLandGiftChoiceAdapter mChoiceAdapter;
    private ListView mLvChoice;
    private int roomId;
    /**
     * Starts on the DASHANG tab, so sending without calling ComeInType or tapping a tab uses the
     * first grid's selection.
     */
    private int mType = DASHANG;
    FragmentActivity act;

    public LiveGiftLandDialog(FragmentActivity context) {
        // 添加dialog样式
        super(context, R.style.gift_dialog);
        init(context);
    }

    public LiveGiftLandDialog(FragmentActivity context, int themeResId) {
        super(context, themeResId);
        init(context);
    }

    public LiveGiftLandDialog(FragmentActivity context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * The order matters: the content view must be set before initViews, because findViewById
     * searches the inflated layout.
     */
    private void init(FragmentActivity context) {
        act = context;
        // 根视图
        initRootView();
        // 初始化控件
        initViews(context);

        // Gravity is set again in initLocation after show(), because that is when the width is
        // applied.
        getWindow().setGravity(Gravity.RIGHT);
    }

    /**
     * 位置设置
     */
    protected void initLocation() {
        // The width comes from AutoUtils scaling a base size of 724 and the height fills the
        // screen. showDialog calls this only after show(), so these settings apply to the window
        // that is on screen.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = AutoUtils.getPercentWidthSize(724);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(params);
        // 显示位置
        getWindow().setGravity(Gravity.RIGHT);
    }

    /**
     * The open event is posted before the dialog is shown, so listeners react before the window
     * appears.
     */
    public void showDialog() {
        EventBus.getDefault().post(new LandGiftEvent(true));
        show();
        initLocation();
    }

    @Override
    public void dismiss() {
        // Every dismissal passes through here, including the one at the end of the send case, so
        // the close event is never skipped on that path.
        EventBus.getDefault().post(new LandGiftEvent(false));
        super.dismiss();
    }

    protected void initRootView() {
        this.setContentView(R.layout.live_gift_land_layout);
    }

    protected void initViews(Activity context) {

        dashang = (TextView) findViewById(R.id.live_land_dashang);
        // The DASHANG tab label starts hidden, but it still gets a click listener, and ComeInType
        // can restyle it.
        dashang.setVisibility(View.GONE);
        gifts = (TextView) findViewById(R.id.live_land_gift);
        author_name = (TextView) findViewById(R.id.author_land_name);
        land_gift_nums = (TextView) findViewById(R.id.land_gift_nums);
        sendGifts = (Button) findViewById(R.id.land_send_btn);

        dashang.setOnClickListener(this);
        gifts.setOnClickListener(this);
        // onClick has no case for the author label, so a tap on it falls through the switch and
        // changes nothing.
        author_name.setOnClickListener(this);
        land_gift_nums.setOnClickListener(this);
        sendGifts.setOnClickListener(this);

        //礼物数量选择
        mLvChoice = (ListView) findViewById(R.id.choice_lv);
        initChoicelv();

        gridView = (GridView) findViewById(R.id.gift_land_gv);
        // A tap reads the bean at that position from the adapter's data, marks the cell as
        // selected in the adapter and redraws the grid. It requires initDashangGv to have run,
        // because gvAdapter is null before that.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<LiveGiftBean> beanList = (List<LiveGiftBean>) gvAdapter.getDatas();
                mChoiceBean = beanList.get(position);
                gvAdapter.setSelector(position);
                gvAdapter.notifyDataSetChanged();
            }
        });

        gridView2 = (GridView) findViewById(R.id.gift_land_gv2);
        gridView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<LiveGiftBean> beanList = (List<LiveGiftBean>) gvAdapter2.getDatas();
                mChoiceBean2 = beanList.get(position);
                gvAdapter2.setSelector(position);
                gvAdapter2.notifyDataSetChanged();
            }
        });
    }

    /**
     * The generic argument is cast to List<LiveGiftBean>, so callers must pass such a list.
     * Building a new adapter does not clear mChoiceBean, so an earlier selection survives a data
     * reload.
     */
    public LiveGiftLandDialog initDashangGv(T data) {
        gvAdapter = new LiveLandGiftAdapter(getContext(), (List<LiveGiftBean>) data);
        gridView.setAdapter(gvAdapter);
        return this;
    }

    public LiveGiftLandDialog initGiftGv(List<LiveGiftBean> data) {
        gvAdapter2 = new LiveLandGiftAdapter2(getContext(), data);
        gridView2.setAdapter(gvAdapter2);
        return this;
    }

    public LiveGiftLandDialog addAuthorName(String authorName) {
        author_name.setText(authorName);
        return this;
    }

    public LiveGiftLandDialog addRoomId(int roomId) {
        this.roomId = roomId;
        return this;
    }

    /**
     * Applies the same styling and grid visibility as tapping a tab. It touches only views bound
     * in init, so it can be called at any time after construction.
     */
    public LiveGiftLandDialog ComeInType(int type) {
        this.mType = type;
        switch (this.mType) {
            case DASHANG:
                dashang.setTextColor(getContext().getResources().getColor(R.color.normal_yellow));
                dashang.setBackground(getContext().getResources().getDrawable(R.drawable.bg_bottom_line_yellow));
                gifts.setTextColor(getContext().getResources().getColor(R.color.colorTextWhite));
                gifts.setBackgroundResource(0);
                gridView.setVisibility(View.VISIBLE);
                gridView2.setVisibility(View.GONE);
                break;
            case GIFT:
                dashang.setTextColor(getContext().getResources().getColor(R.color.colorTextWhite));
                dashang.setBackgroundResource(0);
                gifts.setTextColor(getContext().getResources().getColor(R.color.normal_yellow));
                gifts.setBackground(getContext().getResources().getDrawable(R.drawable.bg_bottom_line_yellow));
                gridView.setVisibility(View.GONE);
                gridView2.setVisibility(View.VISIBLE);
                break;
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.live_land_dashang:
                mType = DASHANG;
                dashang.setTextColor(getContext().getResources().getColor(R.color.normal_yellow));
                dashang.setBackground(getContext().getResources().getDrawable(R.drawable.bg_bottom_line_yellow));
                gifts.setTextColor(getContext().getResources().getColor(R.color.colorTextWhite));
                gifts.setBackgroundResource(0);
                gridView.setVisibility(View.VISIBLE);
                gridView2.setVisibility(View.GONE);
                break;
            case R.id.live_land_gift:
                mType = GIFT;
                gifts.setTextColor(getContext().getResources().getColor(R.color.normal_yellow));
                gifts.setBackground(getContext().getResources().getDrawable(R.drawable.bg_bottom_line_yellow));
                dashang.setTextColor(getContext().getResources().getColor(R.color.colorTextWhite));
                dashang.setBackgroundResource(0);
                gridView.setVisibility(View.GONE);
                gridView2.setVisibility(View.VISIBLE);
                break;
            case R.id.land_gift_nums:
                float x = land_gift_nums.getX();
                float y = land_gift_nums.getY();
                float width = land_gift_nums.getWidth();
                // Centres the 382-wide quantity list over the count label. With a scale factor of
                // 1, a label at x=500 and 100 wide gives 500 + 50 - 191 = 359.
                int marginLeft = (int) (land_gift_nums.getX() + land_gift_nums.getWidth() / 2.0F - AutoUtils.getPercentWidthSize(191));
                // The list is pinned to the parent's bottom, so this bottom margin (the label's y
                // plus its height plus 10 scaled units) sets how far up its lower edge sits.
                int marginBottom = (int) (land_gift_nums.getY() + land_gift_nums.getHeight() + AutoUtils.getPercentHeightSize(10));
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        AutoUtils.getPercentWidthSize(382), AutoUtils.getPercentHeightSize(580));
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                lp.setMargins(marginLeft, 0, 0, marginBottom);
                mLvChoice.setLayoutParams(lp);
                mLvChoice.setVisibility(View.VISIBLE);
                break;
            case R.id.land_send_btn:
                // The selected tab decides which grid's bean is sent. The quantity and room id are
                // shared by both tabs.
                switch (mType) {
                    case DASHANG:
                        EventBus.getDefault().post(new SendGiftEvent(mChoiceBean, sendGiftsNums, roomId));
                        break;
                    case GIFT:
                        EventBus.getDefault().post(new SendGiftEvent(mChoiceBean2, sendGiftsNums, roomId));
                        break;
                }
                // The dialog closes after posting, which also posts LandGiftEvent(false) through
                // the overridden dismiss.
                dismiss();
                break;
        }
    }

    /**
     * Interface callback with an empty body: a bean passed in here does not change mChoiceBean or
     * mChoiceBean2.
     */
    @Override
    public void onRefreshGiftChoice(LiveGiftBean bean) {
    }

    private void initChoicelv() {
        // Fixed quantity options. The list's row order matches the positions read back in the item
        // click.
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(10);
        list.add(20);
        list.add(66);
        list.add(188);
        list.add(588);
        mChoiceAdapter = new LiveLandGiftChoiceAdapter(getContext(), list);
        mLvChoice.setAdapter(mChoiceAdapter);
        mLvChoice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Hides the list, stores the tapped quantity and shows it as text on the count
                // label.
                mLvChoice.setVisibility(View.GONE);
                List<Integer> list = (List<Integer>) mChoiceAdapter.getDatas();
                sendGiftsNums = list.get(position);
                land_gift_nums.setText( "" + sendGiftsNums);
            }
        });
    }
}
