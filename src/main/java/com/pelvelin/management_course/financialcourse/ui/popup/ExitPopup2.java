/*
 * Full-screen exit popup. The exit_btn button closes it and then reports code 2 to the inherited
 * listener, the same as ExitPopup.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.zhy.autolayout.AutoRelativeLayout;

public class ExitPopup2 extends BasePopu {

	public ExitPopup2(FrameActivity act) {
		// Fills the whole screen (MATCH_PARENT both ways). A tap on the rl backdrop closes it.
		super(act,R.layout.layout_pop_exit_screen,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
	}

	@Override
	protected void init() {
		// Each view looked up with true here is one that onClick switches on. The returned
		// references are not stored.
		AutoRelativeLayout rl = (AutoRelativeLayout) findViewsId(R.id.rl,true);
		TextView tvSure = (TextView) findViewsId(R.id.exit_btn,true);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()){
			case R.id.rl:
				dismiss();
				break;
			case R.id.exit_btn:
				dismiss();
				if(listener != null) listener.onPupClick(2);
				break;
		}
	}

}
