/*
 * Popup that shows a points reward and opens ModifiedDataActivity for a result. It registers with
 * EventBus when built and unregisters in dismiss. An UpdateDataEvent of type 2 sets isAccredit and
 * closes the popup. When the result for requestCodeTes arrives and the flag is set, an
 * AssessRiskPopup is shown next.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.event.UpdateDataEvent;
import com.pelvelin.management_course.financialcourse.ui.act.ModifiedDataActivity;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.advanced.SpanUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CompleteDataPopup extends BasePopu {

	private static final int requestCodeTes = 0x111; // 跳转风测

	public CompleteDataPopup(FrameActivity act) {
		super(act,R.layout.layout_pop_complete,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		// Paired with unregister in dismiss, so this instance keeps receiving events until it is
		// closed.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void init() {

		findViewsId(R.id.tv_pop_complete_sure,true);

		SpanUtils spanUtils = new SpanUtils(); // 设置文字大小和加粗
		// Builds one span: 100 in red bold at an auto-sized 80 px, followed by 积分 in black bold at
		// 42 px.
		setText(R.id.tv_pop_complete_score,spanUtils.append(100+"").setForegroundColor(ContextCompat.getColor(BaseApplication.getAppContext(),R.color.normal_red)).setBold().setFontSize(DensityUtils.getAutoSizePx(80)).append("积分").setForegroundColor(Color.BLACK).setBold().setFontSize(DensityUtils.getAutoSizePx(42)).create());

		// The listener is set on the host activity and ignores other request codes. isAccredit is
		// read when the result arrives, after the event may already have set it.
		mActivity.setResultListener(new FrameActivity.OnActResultListener() {
			@Override
			public void callResultListener(int requestCode, int resultCode, Intent data) {
				if (requestCode == requestCodeTes){ // 展示看风险测评
					if (isAccredit == true){
						AssessRiskPopup assessPop = new AssessRiskPopup(mActivity);
						assessPop.updateViewContent(0);
						assessPop.showBottom();
					}
				}
			}
		});

	}

	public void updateView(String content){
		setText(R.id.tv_pop_recharge_title,content);
	}

	private boolean isAccredit = false;
	@Override
	public void onClick(View v) {

		switch (v.getId()){
			case R.id.tv_pop_complete_sure: // 立即准入
				mActivity.startActForResult(ModifiedDataActivity.class,requestCodeTes);
				break;
		}

	}

	public boolean isAccredit() {
		return isAccredit;
	}

	@Override
	public void dismiss() {
		super.dismiss();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Delivered on the main thread. Only type 2 is handled; all other types are ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(UpdateDataEvent event){

		switch (event.getType()){
			case 2:
				isAccredit = true;
				dismiss();
				break;
		}
	}
}
