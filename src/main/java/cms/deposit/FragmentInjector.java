package cms.deposit;

/**
 * Injects dependencies into a {@link ConfirmSubmissionFragment}.
 */
public interface FragmentInjector {
    /**
     * Called once per fragment from BaseInjectableFragment.injectOnce.
     */
    void inject(ConfirmSubmissionFragment confirmSubmissionFragment);
}
