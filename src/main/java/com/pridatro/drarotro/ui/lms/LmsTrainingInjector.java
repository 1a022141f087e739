package com.pridatro.drarotro.ui.lms;

/**
 * The application component is cast to this type to inject LMSTrainingWebviewActivity.
 */
public interface LmsTrainingInjector {
    void inject(LMSTrainingWebviewActivity lMSTrainingWebviewActivity);
}
