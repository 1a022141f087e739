package com.pridatro.drarotro.changePassword.activity;

/**
 * The application component is cast to this type to inject ChangePasswordActivity.
 */
public interface ChangePasswordActivityInjector {
    void inject(ChangePasswordActivity changePasswordActivity);
}
