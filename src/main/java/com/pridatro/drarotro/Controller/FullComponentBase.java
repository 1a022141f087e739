/*
 * Groups the fragment, dialog, sheet, view and entry-point injector interfaces of many feature
 * packages, from deposit and onboarding documents to tutorials and city selection, with Hilt's
 * FragmentComponent and the fragment view-model factory entry point.
 */
package com.pridatro.drarotro.Controller;

/**
 * Declares no members of its own, so every method comes from the listed interfaces and a concrete
 * subclass must implement each injection method they declare.
 */
public abstract class FullComponentBase implements
	app.mop.ScreenFragmentInjector, app.mop.DialogFragmentInjector, app.mop.SheetFragmentInjector,
	app.mop.AppFragmentInjector,
	cms.dialog.ActivityInjector,
	cms.dialog.FragmentInjector, cms.dialog.ViewInjector,
	cms.deposit.FragmentInjector, cms.deposit.OrderInjector, cms.deposit.RunsheetInjector, cms.deposit.TripInjector,
	preview.PreviewInjector,
	agreement.AgreementDialogEntryPoint, agreement.ConsentDialogEntryPoint,
	app.solvevel.ResignationEntryPoint, app.solvevel.ViewModelEntryPoint,
	app.cyradex.CyraDexExampleEntryPoint, app.cyradex.RetakeNPreviewEntryPoint, app.cyradex.PreviewPhotoEntryPoint,
	app.cyradex.RetakeNPreviewDialogEntryPoint, app.cyradex.WrongPhotoEntryPoint,
	verification.JalraDexEntryPoint, verification.UploadResponse,
	app.onboarding.license.LicenseFragmentInjector, vehicle.VehicleInjector, notification.NotificationPanel,
	com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule.PreviewSelfieComponent,
	com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule.CheckYourSelfieComponent,
	ocr.CalraVioInjector, pancard.PanCardInjector,
	com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginFragmentComponent,
	com.pridatro.drarotro.ui.onboarding.loginRegistration.VerifyOTPFragmentComponent,
	com.pridatro.drarotro.ui.onboarding.loginRegistration.RegistrationFragmentComponent,
	emergency.EmergencyInjector, app.profile.FragmentInjector, emergency.TutorialFragmentComponent,
	tutorial.TutorialInjector, steps.TutorialStepInjector,
	city.CityInjector, city.OnboardingInjector,
	dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, dagger.hilt.internal.GeneratedComponent {

}
