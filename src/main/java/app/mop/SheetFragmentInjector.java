package app.mop;

/**
 * Injects dependencies into fragments that extend {@link BaseSheetFragment}.
 */
public interface SheetFragmentInjector {
    /**
     * BaseSheetFragment casts its component to this type before injecting.
     */
    void injectSheetFragment(MOPFragment fragment);
}
