package cms.deposit;

/**
 * Injects dependencies into a {@link TransactionDetailsFragment}.
 */
public interface TripInjector {

    /**
     * Called once per fragment from BaseTripFragment.injectOnce.
     */
    void inject(TransactionDetailsFragment transactionDetailsFragment);
}
