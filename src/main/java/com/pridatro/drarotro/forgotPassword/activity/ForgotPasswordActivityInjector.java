package com.pridatro.drarotro.forgotPassword.activity;

/**
 * The application component is cast to this type to inject ForgotPasswordActivity.
 */
public interface ForgotPasswordActivityInjector {
    void inject(ForgotPasswordActivity forgotPasswordActivity);
}
