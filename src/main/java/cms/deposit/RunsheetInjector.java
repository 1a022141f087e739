package cms.deposit;

/**
 * Injects dependencies into a {@link DepositDayFragment}.
 */
public interface RunsheetInjector {

    /**
     * Called once per fragment from BaseRunsheetFragment.injectOnce.
     */
    void inject(DepositDayFragment depositDayFragment);
}
