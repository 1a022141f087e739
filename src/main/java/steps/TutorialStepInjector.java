package steps;

import app.onboarding.tutorial.OnBoardingTutorialFragment;

/**
 * The application component is cast to this type to inject OnBoardingTutorialFragment.
 */
public interface TutorialStepInjector {
    void inject(OnBoardingTutorialFragment onBoardingTutorialFragment);
}
