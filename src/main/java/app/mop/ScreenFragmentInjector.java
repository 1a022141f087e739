package app.mop;

/**
 * Injects dependencies into fragments that extend {@link BaseScreenFragment}.
 */
public interface ScreenFragmentInjector {
    /**
     * BaseScreenFragment casts its component to this type before injecting.
     */
    void injectScreenFragment(CmsDepositsFragment fragment);
}
