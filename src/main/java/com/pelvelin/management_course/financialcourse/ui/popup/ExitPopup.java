/*
 * Confirm popup with a cancel and a confirm button; the confirm text is set to 确定 in code. Cancel
 * only closes it. Confirm closes it and then reports code 2 through the inherited listener.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;

public class ExitPopup extends BasePopu {

	public ExitPopup(FrameActivity act) {
		super(act,R.layout.layout_pop_exit2,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	@Override
	protected void init() {
		findViewsId(R.id.tv_pop_common_cancel,true);
		TextView tvSure = (TextView) findViewsId(R.id.tv_pop_common_sure,true);
		tvSure.setText("确定");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.tv_pop_common_cancel: // 取消
				dismiss();
				break;
			case R.id.tv_pop_common_sure:
				// Closed before the callback, so the listener runs with the popup already gone.
				dismiss();
				if(listener != null) listener.onPupClick(2);
				break;
		}
	}

}
