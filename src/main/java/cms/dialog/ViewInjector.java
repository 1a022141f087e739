/*
 * InjectableFragmentT casts its generated component to this to inject an OrderInfoDialogFragment.
 */
package cms.dialog;

public interface ViewInjector {
    void inject(OrderInfoDialogFragment fragment);
}
