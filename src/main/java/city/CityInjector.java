package city;

import app.onboarding.city.WorkPreferenceCityDialogFragment;

/**
 * The application component is cast to this type to inject WorkPreferenceCityDialogFragment.
 */
public interface CityInjector {
    void inject(WorkPreferenceCityDialogFragment workPreferenceCityDialogFragment);
}
