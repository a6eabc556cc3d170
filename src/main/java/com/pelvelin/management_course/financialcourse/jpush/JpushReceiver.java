/*
 * Handles broadcasts from the JPush SDK and acts only when the user opens a notification. The
 * notification's extra JSON is parsed into a CommonReceiveBean, and when its pt field is the
 * integer 15 its page_url is opened in DiagnosisWebActivity. Every other push action falls into an
 * empty branch. Any exception thrown inside onReceive is caught and dropped, so a malformed
 * payload ends the call quietly. isNumber guards the integer conversion of pt.
 */
package com.pelvelin.management_course.financialcourse.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.pelvelin.management_course.financialcourse.ui.act.DiagnosisWebActivity;
import com.welvidor.framework.utils.util.FastJSONParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JpushReceiver extends BroadcastReceiver {
    private final static String TAG = "JpushReceiver";
    /**
     * Written only inside onReceive for the type-15 launch and used within that same call.
     */
    Intent targetIntent;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                // The custom extras arrive as a JSON string under EXTRA_EXTRA; if they are missing
                // or empty, navigation is skipped but the log line below still runs.
                String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
                if (!TextUtils.isEmpty(extras)) {
                    CommonReceiveBean commonReceiveBean = FastJSONParser.getBean(extras, CommonReceiveBean.class);
                    String type = commonReceiveBean.getPt();
                    // pt is checked before Integer.valueOf, so a value such as "abc" is skipped
                    // rather than thrown. A null pt makes the matcher throw, and a value too large
                    // for int, such as "9999999999", makes valueOf throw; both end in the outer
                    // catch.
                    if (isNumber(type)) {
                        switch (Integer.valueOf(type)) {
                            case 15:
                                String url = commonReceiveBean.getPage_url();
                                Bundle mBundle = new Bundle();
                                // Base_url and titleView are the extra keys the web activity
                                // reads; the title is passed explicitly as null here.
                                mBundle.putString("Base_url", url);
                                mBundle.putString("titleView", null);
                                targetIntent = new Intent(context, DiagnosisWebActivity.class);
                                // A receiver's Context has no task of its own, so Android needs
                                // FLAG_ACTIVITY_NEW_TASK to start an activity from it.
                                targetIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                targetIntent.putExtras(mBundle);
                                context.startActivity(targetIntent);
                                break;
                        }
                    }
                }
                String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
                Log.d(TAG, "extras = " + extras + "    message = " + message);
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            } else {
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns true only for optionally negative integers without a leading zero, so "15" and "-3"
     * pass, while "0", "015", "+5" and "" fail.
     */
    public static boolean isNumber(String nums) {
        // 用于验证数字
        String ps = "^-?[1-9]\\d*$"; // 整数正则表达式
        // 生成一个Pattern对象,并且定义其匹配模式
        Pattern pattern = Pattern.compile(ps);
        // 用Pattern类的matcher()方法生成一个Matcher对象
        Matcher matcher = pattern.matcher(nums);
        if (!matcher.matches()) {
            return false;
        }
        return true;
    }
}
