package com.pridatro.drarotro.about;

/**
 * The application component is cast to this type to inject AboutActivity.
 */
public interface AboutActivityInjector {
    void inject(AboutActivity aboutActivity);
}
