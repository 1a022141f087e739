package provider;

/**
 * Marks the classes that name a view model's key (its class name), one per view model.
 */
public interface ViewModelKeyProvider {
}
