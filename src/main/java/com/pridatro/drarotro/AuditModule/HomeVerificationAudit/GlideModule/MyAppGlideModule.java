package com.pridatro.drarotro.AuditModule.HomeVerificationAudit.GlideModule;

import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; it has no members of its own, so Glide's defaults apply.
 */
public class MyAppGlideModule extends AppGlideModule {}
