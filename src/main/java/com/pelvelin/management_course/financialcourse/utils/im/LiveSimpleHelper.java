/*
 * Subclasses LiveHelper, keeping its constructor but overriding resume, pause and
 * setCameraPreviewChangeCallback with empty bodies so those calls do nothing here.
 */
package com.pelvelin.management_course.financialcourse.utils.im;

import android.content.Context;

import com.tencent.qcloud.suixinbo.presenters.LiveHelper;
import com.tencent.qcloud.suixinbo.presenters.viewinface.LiveView;

/**
 * u任务clallback等没用帮助类
 */
public class LiveSimpleHelper extends LiveHelper {

    public LiveSimpleHelper(Context context, LiveView liveview) {
        super(context, liveview);
    }


    @Override
    public void resume() {
    }

    @Override
    public void pause() {

    }

    @Override
    public void setCameraPreviewChangeCallback() {
    }
}
