/*
 * InjectableFragmentG casts its generated component to this to inject a
 * CmsOngoingTransactionDialog.
 */
package cms.dialog;

public interface FragmentInjector {
    void inject(CmsOngoingTransactionDialog dialog);
}
