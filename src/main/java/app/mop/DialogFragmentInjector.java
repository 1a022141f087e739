package app.mop;

/**
 * Injects dependencies into fragments that extend {@link BaseDialogFragment}.
 */
public interface DialogFragmentInjector {
    /**
     * BaseDialogFragment casts its component to this type before injecting.
     */
    void injectDialogFragment(CmsHistoryFragment fragment);
}
