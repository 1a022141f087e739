package app.cyradex;

// Fully qualified class name of the retake-and-preview view model.
public final class RetakeNPreviewViewModelName {
    /**
     * Returns the view model class name as a literal; renaming that class does not update it.
     */
    public static String getClassName() {
        return "com.pridatro.drarotro.ui.onboarding.documentModules.RetakeNPreviewViewModel";
    }
}
