package app.onboarding.license;

/**
 * Holds the class name of the driving license view model.
 */
public final class LicenseViewModelNames {
    /**
     * The name must match the view model class exactly, because it is used as a lookup key.
     */
    public static String viewModelClassName() {
        return "com.pridatro.drarotro.ui.onboarding.documentModules.drivingLicenseModule.DrivingLicenseViewModel";
    }
}
