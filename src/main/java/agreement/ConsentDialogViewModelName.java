package agreement;

public final class ConsentDialogViewModelName {
    // Fully qualified class name of the view model, used as its map key.
    public static String getViewModelClassName() {
        return "com.pridatro.drarotro.ui.onboarding.ConsentDialogViewModel";
    }
}
