package com.pridatro.drarotro.ui.lms;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import app.log.FileLogger;

/**
 * Opens a training notice that came by push (GcmNotificationListenerService): the notice's
 * "LMS_TRAINING_URL" is handed on to the training web view (LMSTrainingWebviewActivity, reached by
 * class name), then this screen closes. A notice without a URL only closes it.
 */
public class ExternalNoticeHandlerActivity extends Activity {

    private static final String TAG = "ExternalNoticeHandler";
    private static final String TRAINING_SCREEN = "com.pridatro.drarotro.ui.lms.LMSTrainingWebviewActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            String url = getIntent() == null ? null : getIntent().getStringExtra("LMS_TRAINING_URL");
            FileLogger.logToFileOnly(TAG, "notice url " + url);
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent().setClassName(this, TRAINING_SCREEN);
                intent.putExtra("LMS_TRAINING_URL", url);
                startActivity(intent);
            }
        } catch (Exception e) {
            FileLogger.logToFileOnly(TAG, "notice not opened " + e);
        }
        finish();
    }
}
