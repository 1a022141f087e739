package viewmodel;

/**
 * The name some screens use for {@link ViewModelFactories}; it adds nothing to it.
 */
public final class HiltViewModelFactory extends ViewModelFactories {
    private HiltViewModelFactory() {
    }
}
