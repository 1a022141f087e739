/*
 * Builds and holds the object graph that the app's Hilt screens ask for, written out by hand in
 * the shape of generated code. DaggerAppComponent.builder() must be given an
 * ApplicationContextModule before build(). The component then reads the application context
 * through that module and lazily makes one AppDataManager, which is the only state it shares.
 * Below it, retainedComponentBuilder makes an ActivityRetainedC, whose activityComponentBuilder
 * makes an ActivityC for a given activity, whose fragmentComponentBuilder makes a FragmentC for a
 * given fragment. At the activity and fragment levels, the builder needs its activity or fragment
 * set before build().
 */
package com.pridatro.drarotro.Controller;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import agreement.AgreementDialogEntryPoint;
import agreement.AgreementDialogFragment;
import agreement.ConsentDialogEntryPoint;
import agreement.ConsentDialogFragment;
import app.profile.FragmentInjector;
import app.profile.ProfileFragment;

import com.pridatro.drarotro.data.remote.AppDataManager;
import com.pridatro.drarotro.forgotPassword.activity.ForgotPasswordActivity;
import com.pridatro.drarotro.forgotPassword.activity.ForgotPasswordActivityInjector;
import com.pridatro.drarotro.launcher.MainActivity;
import com.pridatro.drarotro.launcher.MainActivityInjector;
import com.pridatro.drarotro.launcher.SplashActivity;
import com.pridatro.drarotro.launcher.SplashActivityInjector;
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginFragmentComponent;
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginHomeFragment;
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity;
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivityComponent;
import com.pridatro.drarotro.ui.onboarding.loginRegistration.RegistrationFragmentComponent;
import com.pridatro.drarotro.ui.onboarding.loginRegistration.SignUpFragment;
import com.pridatro.drarotro.ui.onboarding.loginRegistration.VerifyOTPFragment;
import com.pridatro.drarotro.ui.onboarding.loginRegistration.VerifyOTPFragmentComponent;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application component, in the form Dagger would generate it: the singleton level holds the
 * application context and the one AppDataManager; the activity-retained, activity and fragment
 * levels below it are what Hilt's component managers build for each screen. Nothing is injected
 * into fields, so the inject methods have nothing to fill. A screen whose Hilt base casts its
 * component to an injector gets that injector added to ActivityC or FragmentC.
 */
public final class DaggerAppComponent extends FragmentComponentBase implements AppDataManagerEntryPoint {

    /**
     * Given once through the Builder, which refuses null and will not build without it, so it is
     * never null here; context() reads the application context from it on each call.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Written only inside the synchronized block in appDataManager(). It is volatile so that a
     * thread taking the unsynchronized fast path sees a fully built manager rather than a
     * half-published reference.
     */
    private volatile AppDataManager appDataManager;

    /**
     * Private, so the only way in is Builder.build(), which has already checked the module.
     */
    private DaggerAppComponent(ApplicationContextModule applicationContextModule) {
        this.applicationContextModule = applicationContextModule;
    }

    /**
     * Each call gives a new, empty Builder; builders share nothing.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private ApplicationContextModule applicationContextModule;

        private Builder() {
        }

        /**
         * A null module fails here with NullPointerException rather than later in build(); a
         * second call replaces the first module.
         */
        public Builder contextModule(ApplicationContextModule applicationContextModule) {
            if (applicationContextModule == null) {
                throw new NullPointerException("applicationContextModule");
            }
            this.applicationContextModule = applicationContextModule;
            return this;
        }

        /**
         * Checks the one required module and makes a new component each time. Two builds therefore
         * give two components, each with its own lazily made AppDataManager.
         */
        public DaggerAppComponent build() {
            if (applicationContextModule == null) {
                throw new IllegalStateException(ApplicationContextModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(applicationContextModule);
        }
    }

    /**
     * Goes through the module's factory on every call instead of caching. appDataManager() is the
     * only caller shown, and it reads the context only when it makes the manager.
     */
    Context context() {
        return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
    }

    /** The application-wide AppDataManager, made on first use. */
    @Override
    public AppDataManager appDataManager() {
        // Double-checked locking: the volatile field is read once into local, and the lock is
        // taken only while the field is still null. If two threads call at once, both may see
        // null. The second to enter the block rereads the field, finds the first thread's manager
        // and returns it, so at most one AppDataManager is made per component.
        AppDataManager local = appDataManager;
        if (local == null) {
            synchronized (this) {
                local = appDataManager;
                if (local == null) {
                    // The constructor runs while holding this component's monitor, so anything
                    // else synchronizing on the component waits until it returns. If the
                    // constructor throws, the field stays null and the next call tries again.
                    local = new AppDataManager(context());
                    appDataManager = local;
                }
            }
        }
        return local;
    }

    /**
     * Empty: the application class has no members for this component to set, so calling it any
     * number of times has no effect.
     */
    @Override
    public void inject(ApplicationController application) {
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // A constructor reference serves as the builder. Every build() call makes a new
        // ActivityRetainedC bound to this component, so each retained scope gets its own lifecycle
        // object.
        return ActivityRetainedC::new;
    }

    /** Lives as long as an activity across configuration changes. */
    private final class ActivityRetainedC extends ServiceComponentBase {
        /**
         * Set in the field initializer, so it is taken once when the ActivityRetainedC is built.
         * Every getActivityRetainedLifecycle call on that component then returns this same object.
         */
        private final ActivityRetainedLifecycle lifecycle =
                (ActivityRetainedLifecycle) ((javax.inject.Provider<?>) ActivityRetainedComponentManager_Lifecycle_Factory.create()).get();

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // Returns a new builder on each call; its activity starts as null and must be set
            // through activity(...) before build().
            return new ActivityComponentBuilder() {
                private Activity activity;

                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    // Stores whatever it is given, null included, and returns the same builder for
                    // chaining; a null is caught only when build() runs.
                    this.activity = activity;
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    // Example: activityComponentBuilder().build() without a call to activity(...)
                    // throws IllegalStateException naming android.app.Activity.
                    if (activity == null) {
                        throw new IllegalStateException(Activity.class.getCanonicalName() + " must be set");
                    }
                    // There is no cache: building twice for the same activity yields two separate
                    // ActivityC objects.
                    return new ActivityC(activity);
                }
            };
        }

        /**
         * Hands back the field rather than making a new lifecycle, so every caller sees the same
         * one for this retained component.
         */
        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }
    }

    /** One per activity; {@link ActivityComponentManager} hands it to the activity's inject. */
    private final class ActivityC implements ActivityComponent,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent,
            MainActivityInjector, SplashActivityInjector, LoginMainActivityComponent,
            ForgotPasswordActivityInjector,
            com.pridatro.drarotro.about.AboutActivityInjector,
            com.pridatro.drarotro.changePassword.activity.ChangePasswordActivityInjector,
            com.pridatro.drarotro.ui.lms.LmsTrainingInjector,
            com.pridatro.drarotro.compliance.activity.ComplianceActivityInjector,
            com.pridatro.drarotro.cms.activity.CmsActivityInjector,
            com.pridatro.drarotro.help.activity.HelpActivityInjector,
            com.pridatro.drarotro.Activity.ActivityInjector,
            com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule.SelfieLivenessComponent {
        private final Activity activity;

        ActivityC(Activity activity) {
            this.activity = activity;
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // The same pattern one level down: a fresh builder per call, whose fragment must be
            // set before build() or an IllegalStateException naming the Fragment class is thrown.
            return new FragmentComponentBuilder() {
                private Fragment fragment;

                @Override
                public FragmentComponentBuilder fragment(Fragment fragment) {
                    this.fragment = fragment;
                    return this;
                }

                @Override
                public FragmentComponent build() {
                    if (fragment == null) {
                        throw new IllegalStateException(Fragment.class.getCanonicalName() + " must be set");
                    }
                    // FragmentC is a static nested class, so unlike ActivityC it keeps no link to
                    // this component or to the ActivityC that built it.
                    return new FragmentC(fragment);
                }
            };
        }

        @Override
        public void injectMainActivity(MainActivity mainActivity) {
        }

        @Override
        public void injectSplashActivity(SplashActivity splashActivity) {
        }

        /**
         * The inject overloads differ only by parameter type, which lets one class implement
         * several injector interfaces that all declare a method called inject.
         */
        @Override
        public void inject(LoginMainActivity activity) {
        }

        @Override
        public void inject(ForgotPasswordActivity forgotPasswordActivity) {
        }

        @Override
        public void inject(com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule.SelfieLivenessActivity activity) {
        }

        @Override
        public void inject(com.pridatro.drarotro.about.AboutActivity aboutActivity) {
        }

        @Override
        public void inject(com.pridatro.drarotro.changePassword.activity.ChangePasswordActivity changePasswordActivity) {
        }

        @Override
        public void inject(com.pridatro.drarotro.ui.lms.LMSTrainingWebviewActivity lMSTrainingWebviewActivity) {
        }

        @Override
        public void inject(com.pridatro.drarotro.compliance.activity.ComplianceActivity complianceActivity) {
        }

        @Override
        public void inject(com.pridatro.drarotro.cms.activity.CmsDepositsActivity activity) {
        }

        @Override
        public void inject(com.pridatro.drarotro.help.activity.HelpActivity helpActivity) {
        }

        @Override
        public void inject(com.pridatro.drarotro.Activity.RiderMainActivity riderMainActivity) {
        }
    }

    /** One per fragment; {@link FragmentComponentManager} hands it to the fragment's inject. */
    private static final class FragmentC implements FragmentComponent, GeneratedComponent,
            LoginFragmentComponent, VerifyOTPFragmentComponent, RegistrationFragmentComponent,
            FragmentInjector, AgreementDialogEntryPoint, ConsentDialogEntryPoint,
            app.solvevel.ResignationEntryPoint,
            app.solvevel.ViewModelEntryPoint,
            app.cyradex.CyraDexExampleEntryPoint,
            app.cyradex.RetakeNPreviewEntryPoint,
            app.cyradex.PreviewPhotoEntryPoint,
            app.cyradex.RetakeNPreviewDialogEntryPoint,
            app.cyradex.WrongPhotoEntryPoint,
            verification.UploadResponse,
            verification.JalraDexEntryPoint,
            app.onboarding.license.LicenseFragmentInjector,
            vehicle.VehicleInjector,
            notification.NotificationPanel,
            com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule.PreviewSelfieComponent,
            com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule.CheckYourSelfieComponent,
            ocr.CalraVioInjector,
            preview.PreviewInjector,
            cms.dialog.ActivityInjector,
            cms.dialog.ViewInjector,
            app.mop.ScreenFragmentInjector,
            app.mop.DialogFragmentInjector,
            app.mop.SheetFragmentInjector,
            app.mop.AppFragmentInjector,
            cms.deposit.FragmentInjector,
            cms.deposit.OrderInjector,
            cms.deposit.RunsheetInjector,
            cms.deposit.TripInjector,
            cms.dialog.FragmentInjector,
            pancard.PanCardInjector,
            emergency.EmergencyInjector,
            emergency.TutorialFragmentComponent,
            tutorial.TutorialInjector,
            steps.TutorialStepInjector,
            city.CityInjector,
            city.OnboardingInjector {
        private final Fragment fragment;

        FragmentC(Fragment fragment) {
            this.fragment = fragment;
        }

        // As in ActivityC, the overloads of inject, injectFragment and the other names differ only
        // by parameter type. Each must keep the exact name and parameter of the interface method
        // it overrides, or the @Override check fails to compile.
        @Override
        public void inject(LoginHomeFragment fragment) {
        }

        @Override
        public void inject(SignUpFragment fragment) {
        }

        @Override
        public void inject(VerifyOTPFragment fragment) {
        }

        @Override
        public void injectFragment(ProfileFragment fragment) {
        }

        @Override
        public void inject(AgreementDialogFragment agreementDialogFragment) {
        }

        @Override
        public void inject(ConsentDialogFragment consentDialogFragment) {
        }
        @Override
        public void inject(app.solvevel.AreaNotServiceableFragment fragment) {
        }

        @Override
        public void inject(app.solvevel.SolveVelFragment fragment) {
        }

        @Override
        public void injectFragment(app.cyradex.CyraDexExampleFragment fragment) {
        }

        @Override
        public void injectFragment(app.cyradex.CyraDexExampleDialog fragment) {
        }

        @Override
        public void injectFragment(app.cyradex.PreviewPhotoDialog fragment) {
        }

        @Override
        public void injectFragment(app.cyradex.RetakeNPreviewDialog fragment) {
        }

        @Override
        public void injectFragment(app.cyradex.WrongPhotoFragment fragment) {
        }

        @Override
        public void inject(jalradex.AadhaarIdentityProofFragment fragment) {
        }

        @Override
        public void inject(jalradex.JalraDexOTPFragment fragment) {
        }

        @Override
        public void injectLicenseFragment(app.onboarding.license.DrivingLicenseFragment fragment) {
        }

        @Override
        public void inject(app.vehicle.AddVehicleNumberRcFragment fragment) {
        }

        @Override
        public void inject(app.vehicle.VehicleInfoFragment fragment) {
        }

        @Override
        public void inject(com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule.PreviewSelfieFragment fragment) {
        }

        @Override
        public void inject(com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule.CheckYourSelfieFragment fragment) {
        }

        @Override
        public void inject(app.calravio.CalraVioFragment fragment) {
        }

        @Override
        public void inject(app.compliance.preview.PreviewComplianceDialogFragment previewComplianceDialogFragment) {
        }

        @Override
        public void inject(cms.dialog.CmsCancelTransactionDialog fragment) {
        }

        @Override
        public void inject(cms.dialog.OrderInfoDialogFragment fragment) {
        }

        @Override
        public void injectScreenFragment(app.mop.CmsDepositsFragment fragment) {
        }

        @Override
        public void injectDialogFragment(app.mop.CmsHistoryFragment fragment) {
        }

        @Override
        public void injectSheetFragment(app.mop.MOPFragment fragment) {
        }

        @Override
        public void injectAppFragment(app.mop.AppFragmentComponent fragment) {
        }

        @Override
        public void inject(cms.deposit.ConfirmSubmissionFragment fragment) {
        }

        @Override
        public void inject(cms.deposit.DepositDateRangeFragment fragment) {
        }

        @Override
        public void inject(cms.deposit.DepositDayFragment fragment) {
        }

        @Override
        public void inject(cms.deposit.TransactionDetailsFragment fragment) {
        }

        @Override
        public void inject(cms.dialog.CmsOngoingTransactionDialog dialog) {
        }

        @Override
        public void inject(onboarding.pancard.PancardIdentityProofFragment fragment) {
        }

        @Override
        public void inject(app.onboarding.emergency.EmergencyContactFragment fragment) {
        }

        @Override
        public void inject(app.onboarding.tutorial.OnBoardingPage1Fragment fragment) {
        }

        @Override
        public void inject(app.onboarding.tutorial.OnBoardingPage2Fragment fragment) {
        }

        @Override
        public void inject(app.onboarding.tutorial.OnBoardingTutorialFragment fragment) {
        }

        @Override
        public void inject(app.onboarding.city.WorkPreferenceCityDialogFragment fragment) {
        }

        @Override
        public void inject(app.onboarding.OnboardingStepsFragment fragment) {
        }
    }
}
