package app.mop;

/**
 * Injects dependencies into fragments that extend {@link BaseAppFragment}.
 */
public interface AppFragmentInjector {
    /**
     * The component returned by get() is cast to this type during injection.
     */
    void injectAppFragment(AppFragmentComponent fragment);
}
