/*
 * The fragment base casts its generated component to this type to inject itself.
 */
package agreement;

public interface ConsentDialogEntryPoint {
    void inject(ConsentDialogFragment consentDialogFragment);
}
