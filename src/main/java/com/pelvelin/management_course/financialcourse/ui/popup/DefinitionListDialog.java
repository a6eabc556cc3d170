/*
 * Dialog offering three video definitions, stored as index 0, 1 or 2 in a LiveRoomDetailBean.
 * updateView must run before any click, because it supplies the bean and the initially selected
 * view. A click writes the new index into the bean and moves the selection. Only when the choice
 * changed does it ask the LiveMainFg instance to refresh. showDialog places the dialog below an
 * anchor and showDialogTop places it above. Both put its left edge 73 auto-sized px left of the
 * anchor's centre.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.LiveRoomDetailBean;
import com.pelvelin.management_course.financialcourse.ui.fragment.live.LiveMainFg;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.PhotoUtils;
import com.welvidor.framework.utils.util.SelectorUtil;

public class DefinitionListDialog extends FrameDialog {

	private TextView[] tvs;
	private View tvSeleted;
	private LiveRoomDetailBean detailBean;

	public DefinitionListDialog(FrameActivity context) {
		super(context);
	}

	@Override
	protected int getViewIds() {
		return R.layout.layout_dialog_definition;
	}

	@Override
	protected void initView() {
		// Array order matches the definition index, so tvs[i] is the view for index i.
		tvs = new TextView[3];
		tvs[0] = (TextView) findViewsId(R.id.tv_dialog_definition_1, true);
		tvs[1] = (TextView) findViewsId(R.id.tv_dialog_definition_2, true);
		tvs[2] = (TextView) findViewsId(R.id.tv_dialog_definition_3, true);

		for (TextView item : tvs) {
			item.setTextColor(SelectorUtil.getColorStateListSelected(Color.WHITE, ContextCompat.getColor(getContext(), R.color.color_select_main)));
		}
	}

	@Override
	protected void initLocation() {
	}

	public void updateView(LiveRoomDetailBean content) {

		for (TextView item : tvs) {
			item.setSelected(false);
		}
		this.detailBean = content;
		// getCurrentDefinition must return 0 to 2, or the array lookup throws.
		tvSeleted = tvs[content.getCurrentDefinition()];
		tvSeleted.setSelected(true);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.tv_dialog_definition_1: // 流畅
				detailBean.setCurrentDefinition(0);
				clickViews(v);
				break;

			case R.id.tv_dialog_definition_2: // 标清
				detailBean.setCurrentDefinition(1);
				clickViews(v);
				break;
			case R.id.tv_dialog_definition_3: // 高清
				detailBean.setCurrentDefinition(2);
				clickViews(v);
				break;
		}
	}

	private void clickViews(View v) {
		// Tapping the current choice again skips the refresh but still closes the dialog.
		if (!v.isSelected()) {
			tvSeleted.setSelected(false);
			tvSeleted = v;
			tvSeleted.setSelected(true);
			LiveMainFg fg = LiveMainFg.getLiveMainFgInstance(mActivity);
			fg.updateDefinitionValues();
		}
		dismiss();
	}

	/**
	 * 显示在锚点View的下方
	 */
	public void showDialog(View view) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
		int[] location = new int[2];
		view.getLocationInWindow(location);

		// The landscape anchor tv_video_definition uses the landscape size conversion for the same
		// 73 offset.
		if (view.getId() == R.id.tv_video_definition){ // 横屏
			params.x = location[0] + view.getWidth() / 2 - DensityUtils.getAutoSizeLandPx(73);
		}else { // 竖屏
			params.x = location[0] + view.getWidth() / 2 - DensityUtils.getAutoSizePx(73);
		}

		// With top-left gravity, x and y are window positions, and y is the anchor's bottom edge.
		params.y = location[1] + view.getHeight();
		show();
	}

	public void showDialogTop(View view){
		WindowManager.LayoutParams params = getWindow().getAttributes();
		// The background is turned 180 degrees for the placement above. y sits 280 auto-sized px
		// above the anchor's top.
		findViews(R.id.ll_dialog_definition_root).setBackground(PhotoUtils.rotateDrawable(180,R.drawable.bg_dialong_definition));
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
		int[] location = new int[2];
		view.getLocationInWindow(location);
		params.x = location[0] + view.getWidth() / 2 - DensityUtils.getAutoSizePx(73);

		params.y = location[1] - DensityUtils.getAutoSizePx(280);
		show();
	}
}
