package app.onboarding.license;

/**
 * Injects dependencies into fragments that extend {@link BaseLicenseFragment}.
 */
public interface LicenseFragmentInjector {
    /**
     * BaseLicenseFragment casts its component to this type before injecting.
     */
    void injectLicenseFragment(DrivingLicenseFragment fragment);
}
