/*
 * Shows a customer service menu with a header and two rows, invoice and feedback, built from one
 * shared row layout. initViews fills each row's icon and label by looking up ids inside that row.
 * It also registers the activity as click listener on each row's clickable part. onClick opens
 * AppealWebActivity and passes the matching page address and title in a Bundle.
 */
package com.pelvelin.management_course.financialcourse.ui.act;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.utils.MTConst;
import com.welvidor.framework.base.FrameActivity;
import com.welvidor.framework.view.TitleHeaderView;
import com.zhy.autolayout.AutoLinearLayout;

public class CustomerServiceActivity extends FrameActivity implements View.OnClickListener {
    @Bind(R.id.set_header)
    TitleHeaderView setHeader;
    /**
     * Row containers; each holds children with the same ids (icon, hint, rl_layout), so child
     * lookups must go through the row, not the activity, or both rows would resolve to the same
     * views.
     */
    AutoLinearLayout invoice_item;
    AutoLinearLayout feed_back_item;
    ImageView invoiceIcon;
    TextView invoiceHint;
    RelativeLayout invoiceNext;
    ImageView feedIcon;
    TextView feedHint;
    RelativeLayout feedNext;
    @Override
    protected void setRootView() {
        setContentView(R.layout.activity_layout_customerservice);
    }

    @Override
    public void initViews() {
        super.initViews();
        setHeader.setTitleText("客户服务");
        // The header back icon just finishes the screen.
        setHeader.setCustomClickListener(R.id.iv_title_header_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        invoice_item=findViews(R.id.my_invoice);
        invoiceIcon=invoice_item.findViewById(R.id.icon);
        // The invoice icon is set through a Drawable and the feedback icon by resource id; both
        // show a drawable resource.
        invoiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.my_invoice_icon));
        invoiceHint=invoice_item.findViewById(R.id.hint);
        invoiceHint.setText("我的发票");
        invoiceNext=invoice_item.findViewById(R.id.rl_layout);
        invoiceNext.setOnClickListener(this);
        feed_back_item=findViews(R.id.feed_back);
        feedIcon=feed_back_item.findViewById(R.id.icon);
        feedIcon.setImageResource(R.drawable.feedback_icon);
        feedHint=feed_back_item.findViewById(R.id.hint);
        feedHint.setText("意见建议");
        feedNext=feed_back_item.findViewById(R.id.rl_layout);
        feedNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Compares against the stored row views by identity to pick the target; a click from any
        // other view is ignored.
        if(v==invoiceNext){
            final Bundle invoiceBundle=new Bundle();
            // Base_url and titleView are the same extra keys that the web screens in this package
            // read for address and title.
            invoiceBundle.putString("Base_url",MTConst.INVOICE_TICKET);
            invoiceBundle.putString("titleView","我的发票");
            startAct(AppealWebActivity.class,invoiceBundle);
        }else if(v==feedNext){
            final Bundle feedBundle=new Bundle();
            feedBundle.putString("Base_url",MTConst.APPEAL_MY);
            feedBundle.putString("titleView","意见建议");
            startAct(AppealWebActivity.class,feedBundle);
        }
    }
}
