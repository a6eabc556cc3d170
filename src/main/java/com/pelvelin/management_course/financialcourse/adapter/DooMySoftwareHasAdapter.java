/*
 * Lists software products the user already owns, with the product name, a validity label and the
 * start and end dates. A valid product (valid == 0) shows "立即使用" in yellow and gets a click
 * action. That action opens an external app through its launcher activity if the app is installed,
 * or otherwise opens the app market page for it. Any other valid value shows "已到期" in gray and
 * gets no listener.
 */
package com.pelvelin.management_course.financialcourse.adapter;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelvelin.management_course.financialcourse.BaseApplication;
import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.UserYqsRecordBean;
import com.welvidor.framework.utils.util.ThreePartStartUtil;

import java.util.List;

public class DooMySoftwareHasAdapter extends BaseQuickAdapter<UserYqsRecordBean, BaseViewHolder> {
    public DooMySoftwareHasAdapter(int layoutResId, List<UserYqsRecordBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserYqsRecordBean item) {
        helper.setText(R.id.name,item.getProductName());
        // Only valid == 0 means the product can be used. Every other value counts as expired.
        helper.setText(R.id.death_line_type,item.getValid() == 0?"立即使用":"已到期");
        helper.setTextColor(R.id.death_line_type, item.getValid() == 0 ? BaseApplication.getAppContext().getResources().getColor(R.color.normal_yellow) : BaseApplication.getAppContext().getResources().getColor(R.color.normal_gray));
        helper.setText(R.id.create_time,DooPullToRefreshAdapter.fixDeathLine3(item.getProductEffdate()));
        helper.setText(R.id.death_time,DooPullToRefreshAdapter.fixDeathLine3(item.getProductExpdate()));

        // The click listener is attached only for usable products, and the handler reads the
        // installed state when it is clicked, not when the row is bound.
        if (item.getValid() == 0) {
            helper.getView(R.id.death_line_type).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ThreePartStartUtil.hasPackageInfo("com.mintcode.moneytree")) {
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        // The activity is started from the application context, not from an
                        // Activity, so Android requires FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addCategory(Intent.CATEGORY_LAUNCHER);
                        // An explicit component sends the intent straight to the named launcher
                        // activity of the installed package.
                        ComponentName cn = new ComponentName("com.mintcode.moneytree",
                                "com.mintcode.moneytree.LogoActivity");
                        intent.setComponent(cn);
                        BaseApplication.getAppContext().startActivity(intent);
                    } else {
                        // The market is asked to open the package by its name, and the web address
                        // is the fallback it is given.
                        ThreePartStartUtil.openApplicationMarket("com.mintcode.moneytree",
                                "http://a.app.qq.com/o/simple.jsp?pkgname=com.mintcode.moneytree");//打开应用下载市场
                    }
                }
            });
        }
    }
}
