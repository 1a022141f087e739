package app.cyradex;

// Fully qualified class name of the wrong photo view model.
public final class WrongPhotoViewModelName {
    /**
     * Returns the view model class name as a literal; renaming that class does not update it.
     */
    public static String getClassName() {
        return "com.pridatro.drarotro.ui.onboarding.documentModules.WrongPhotoViewModel";
    }
}
