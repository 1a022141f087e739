package emergency;

import app.onboarding.emergency.EmergencyContactFragment;

/**
 * The application component is cast to this type to inject EmergencyContactFragment.
 */
public interface EmergencyInjector {
    void inject(EmergencyContactFragment emergencyContactFragment);
}
