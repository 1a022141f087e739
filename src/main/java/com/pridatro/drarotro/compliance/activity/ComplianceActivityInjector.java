package com.pridatro.drarotro.compliance.activity;

/**
 * The application component is cast to this type to inject ComplianceActivity.
 */
public interface ComplianceActivityInjector {
    void inject(ComplianceActivity complianceActivity);
}
