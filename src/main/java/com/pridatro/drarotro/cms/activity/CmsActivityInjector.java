package com.pridatro.drarotro.cms.activity;

/**
 * The application component is cast to this type to inject CmsDepositsActivity.
 */
public interface CmsActivityInjector {
    void inject(CmsDepositsActivity cmsDepositsActivity);
}
