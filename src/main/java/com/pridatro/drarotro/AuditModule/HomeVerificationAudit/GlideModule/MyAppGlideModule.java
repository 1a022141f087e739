package com.pridatro.drarotro.AuditModule.HomeVerificationAudit.GlideModule;

import base.BaseFragment;

/**
 * Subclasses BaseFragment; it has no members of its own.
 */
public class MyAppGlideModule extends BaseFragment {}
