/*
 * Dialog with one wheel picker plus cancel and sure buttons, which writes the chosen entry back
 * into an ItemsSimpleView. Callers set the target view with setItemView and fill the wheel with
 * updateView. On sure, the selected text and index go to that view and the dialog closes. A
 * ModifiedEvent is then posted on the default EventBus, but only if setPostEvent(true) was called.
 */
package com.pelvelin.management_course.financialcourse.ui.popup;

import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.event.ModifiedEvent;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.utils.helper.ViewBindHelper;
import com.welvidor.framework.view.ItemsSimpleView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PickerDialog extends FrameDialog {

    private ItemsSimpleView itemView;
    /**
     * False by default, so confirming posts no event unless setPostEvent(true) was called.
     */
    private boolean isPostEvent = false;

    public PickerDialog(FrameActivity context) {
        super(context);
    }

    @Override
    protected int getViewIds() {
        return R.layout.layout_pop_picker;
    }

    @Override
    protected void initView() {
        ViewBindHelper.findViews(getWindow().getDecorView(), R.id.tv_dialog_picker_cancel).setOnClickListener(this);
        ViewBindHelper.findViews(getWindow().getDecorView(), R.id.tv_dialog_picker_sure).setOnClickListener(this);
    }

    public void updateView(List data) {
        // The wheel is looked up through the window's decor view on each call instead of being
        // kept in a field.
        WheelPicker picker = ViewBindHelper.findViews(getWindow().getDecorView(), R.id.main_wheel_right);
        picker.setData(data);
        // Lists longer than four start on the third entry; for example, five items open on index
        // 2. Shorter lists keep the wheel's default selection.
        if (data.size() > 4) {
            picker.setSelectedItemPosition(2);
        }
        picker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {
                // Writing the scrolled position back means the sure button reads the last item the
                // wheel stopped on.
                picker.setSelectedItemPosition(position);
            }
        });
    }

    public void setPostEvent(boolean postEvent) {
        isPostEvent = postEvent;
    }

    public void setItemView(ItemsSimpleView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_dialog_picker_cancel:
                dismiss();
                break;
            case R.id.tv_dialog_picker_sure:
                WheelPicker picker = ViewBindHelper.findViews(getWindow().getDecorView(), R.id.main_wheel_right);
                // itemView must be set before sure is tapped. The entry's toString and its index
                // are passed together.
                itemView.setGuideTvContent(picker.getData().get(picker.getSelectedItemPosition()).toString(), picker.getSelectedItemPosition());
                dismiss();
                // The event is posted only after the dialog has been dismissed.
                if (isPostEvent) {
                    EventBus.getDefault().post(new ModifiedEvent());
                }
                break;
        }
    }
}
