package verification;

import jalradex.JalraDexOTPFragment;

/**
 * The application component is cast to this type to inject JalraDexOTPFragment.
 */
public interface JalraDexEntryPoint {
    void inject(JalraDexOTPFragment jalraDexOTPFragment);
}
