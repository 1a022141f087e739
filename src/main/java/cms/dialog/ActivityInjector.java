/*
 * InjectableFragmentB casts its generated component to this to inject a
 * CmsCancelTransactionDialog.
 */
package cms.dialog;

public interface ActivityInjector {
    void inject(CmsCancelTransactionDialog fragment);
}
