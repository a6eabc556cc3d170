package com.pelvelin.management_course.financialcourse.ui.popup;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

/**
 * 提示对话框: 一条消息, 确定/取消
 */
public class NotifyDialog extends DialogFragment {
    private String message;
    private DialogInterface.OnClickListener okListener;

    public void show(String message, FragmentManager fm, DialogInterface.OnClickListener ok) {
        this.message = message;
        this.okListener = ok;
        show(fm, "NotifyDialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system, it holds neither the message nor the listener that show()
        // gave, so it closes rather than show a blank dialog whose 确定 does nothing.
        if (okListener == null) {
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage(message)
                .setPositiveButton("确定", okListener)
                .setNegativeButton("取消", null)
                .create();
    }
}
