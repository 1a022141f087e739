package city;

import app.onboarding.OnboardingStepsFragment;

/**
 * The application component is cast to this type to inject OnboardingStepsFragment.
 */
public interface OnboardingInjector {
    void inject(OnboardingStepsFragment onboardingStepsFragment);
}
