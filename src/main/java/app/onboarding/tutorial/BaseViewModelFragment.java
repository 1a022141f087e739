package app.onboarding.tutorial;

import app.util.Casts;
import emergency.TutorialFragmentComponent;

/**
 * Hilt base of OnBoardingPage1Fragment: the same base as OnBoardingPage2Fragment's, with the same hook names;
 * only the injection differs (TutorialFragmentComponent), on the fragment's first attach.
 */
public abstract class BaseViewModelFragment extends BaseBindingFragment {

    @Override
    protected void inject() {
        ((TutorialFragmentComponent) generatedComponent()).inject((OnBoardingPage1Fragment) Casts.cast(this));
    }
}
