package cms.deposit;

/**
 * Injects dependencies into a {@link DepositDateRangeFragment}.
 */
public interface OrderInjector {

    /**
     * Called once per fragment from BaseOrderFragment.injectOnce.
     */
    void inject(DepositDateRangeFragment depositDateRangeFragment);
}
