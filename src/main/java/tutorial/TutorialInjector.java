package tutorial;

import app.onboarding.tutorial.OnBoardingPage2Fragment;

/**
 * The application component is cast to this type to inject OnBoardingPage2Fragment.
 */
public interface TutorialInjector {
    void inject(OnBoardingPage2Fragment onBoardingPage2Fragment);
}
