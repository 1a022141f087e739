package app.util;

/**
 * Supplier of any type.
 *
 * @param <T> the type of the value supplied
 */
public interface Supplier<T> {
    /**
     * Supplies a value.
     *
     * @return the supplied value.
     */
    T get();
}
