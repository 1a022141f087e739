package app.cyradex;

// Fully qualified class name of the document photo example view model.
public final class CyraDexExampleViewModelName {
    /**
     * Returns the view model class name as a literal, so a rename of that class does not update
     * it.
     */
    public static String getClassName() {
        return "com.pridatro.drarotro.ui.onboarding.documentModules.CyraDexExampleViewModel";
    }
}
