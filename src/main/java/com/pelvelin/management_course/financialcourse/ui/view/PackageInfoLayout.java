/*
 * A RelativeLayout that shows a package's name, author and intro. Every constructor calls init,
 * which inflates the fixed child layout, so its text views exist before refreshViewContent looks
 * them up by id and fills them. Name and intro come from the package bean, the author from the
 * video bean.
 */
package com.pelvelin.management_course.financialcourse.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvelin.management_course.financialcourse.R;
import com.pelvelin.management_course.financialcourse.bean.model.PackageDetailBean;
import com.welvidor.framework.db.entity.VideoBean;

public class PackageInfoLayout extends RelativeLayout{
    public PackageInfoLayout(Context context) {
        super(context);
        init();
    }

    public PackageInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PackageInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PackageInfoLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflated without a parent and then added, so the inflated root becomes the single child
        // of this layout.
        View rootView = View.inflate(getContext(), R.layout.layout_taocan_info_layout, null);

        this.addView(rootView);
    }

    /**
     * Each call looks the three text views up again by id and overwrites their text; the result is
     * true whenever the method completes.
     */
    public boolean refreshViewContent (PackageDetailBean bean, VideoBean videoBean) {
        String packageName = bean.getPackage_name();
        TextView packageNameTv = (TextView)this.findViewById(R.id.name);
        packageNameTv.setText(packageName);

        String packageAuthor = videoBean.getAuthor_name();
        TextView packageAuthorTv = (TextView)this.findViewById(R.id.author);
        packageAuthorTv.setText(packageAuthor);

        String packageIntro = bean.getRemark();
        TextView packageIntroTv = (TextView)this.findViewById(R.id.intro);
        packageIntroTv.setText(packageIntro);
        return true;
    }
}
