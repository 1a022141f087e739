package emergency;

import app.onboarding.tutorial.OnBoardingPage1Fragment;

/**
 * The application component is cast to this type to inject OnBoardingPage1Fragment.
 */
public interface TutorialFragmentComponent {
    void inject(OnBoardingPage1Fragment onBoardingPage1Fragment);
}
