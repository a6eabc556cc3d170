/*
 * A small popup offering three playback qualities. A tap passes the choice's index (0 to 2) and
 * its label to the attached ClientVideoPlayer through changeResolutionLine, then closes the popup.
 * setClientPlayer must be called before any choice is tapped.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.ui.view.ClientVideoPlayer;
import com.welvidor.framework.base.BasePopu;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.string.DensityUtils;
import com.welvidor.framework.utils.util.SelectorUtil;

public class VideoResolutionPopup extends BasePopu {

    private TextView tvs[];
    private ClientVideoPlayer clientPlayer;

    public VideoResolutionPopup(FrameActivity act) {
        super(act, R.layout.layout_dialog_definition, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void init() {
        // The array order must match the indices passed in onClick, where slot 0 is the first
        // definition view.
        tvs = new TextView[3];
        tvs[0] = (TextView) findViewsId(R.id.tv_dialog_definition_1, true);
        tvs[1] = (TextView) findViewsId(R.id.tv_dialog_definition_2, true);
        tvs[2] = (TextView) findViewsId(R.id.tv_dialog_definition_3, true);
        // The root background is a shape built in code from packed ARGB ints and a 2dp value
        // converted to pixels.
        findViewsId(R.id.ll_dialog_definition_root, false).setBackground(SelectorUtil.getShape(-1435405715, DensityUtils.dp2px(2.0f, BaseApplication.getAppContext()) ,0,-2236963));
        for (TextView item : tvs) {
            // Every choice gets a two-state color list keyed on the selected state, built from the
            // two ARGB ints.
            item.setTextColor(SelectorUtil.getColorStateListSelected(0xffffffff, -3403985));
        }
    }

    public void setClientPlayer(ClientVideoPlayer clientPlayer) {
        this.clientPlayer = clientPlayer;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_definition_1:
                clickViews(0, "流畅");
                break;
            case R.id.tv_dialog_definition_2:
                clickViews(1, "高清");
                break;
            case R.id.tv_dialog_definition_3:
                clickViews(2, "超清");
                break;
        }
    }

    /**
     * For example, the second view calls changeResolutionLine(1, "高清") and then dismisses the
     * popup.
     */
    private void clickViews(int index, String name) {
        clientPlayer.changeResolutionLine(index, name);
        dismiss();
    }
}
