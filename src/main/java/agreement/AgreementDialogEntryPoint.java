/*
 * The fragment base casts its generated component to this type to inject itself.
 */
package agreement;

public interface AgreementDialogEntryPoint {
    void inject(AgreementDialogFragment agreementDialogFragment);
}
