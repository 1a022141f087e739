/*
 * Groups the activity-level injector interfaces of the app's screens, such as the launcher,
 * splash, login, help and compliance activities, with Hilt's ActivityComponent, the activity
 * view-model factory entry point and the entry point that builds fragment components. It declares
 * nothing itself, so a concrete subclass supplies the injection methods.
 */
package com.pridatro.drarotro.Controller;

public abstract class ScreenComponentBase implements
	com.pridatro.drarotro.Activity.ActivityInjector,
	com.pridatro.drarotro.about.AboutActivityInjector,
	com.pridatro.drarotro.changePassword.activity.ChangePasswordActivityInjector,
	com.pridatro.drarotro.cms.activity.CmsActivityInjector,
	com.pridatro.drarotro.compliance.activity.ComplianceActivityInjector,
	com.pridatro.drarotro.forgotPassword.activity.ForgotPasswordActivityInjector,
	com.pridatro.drarotro.help.activity.HelpActivityInjector,
	com.pridatro.drarotro.launcher.MainActivityInjector,
	com.pridatro.drarotro.launcher.SplashActivityInjector,
	com.pridatro.drarotro.ui.lms.LmsTrainingInjector,
	com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule.SelfieLivenessComponent,
	com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivityComponent,
	dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
	dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
