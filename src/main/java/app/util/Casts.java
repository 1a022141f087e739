/*
 * Unchecked generic casts: both methods return the argument unchanged, typed as the caller's
 * target type.
 */
package app.util;

public final class Casts {
    @SuppressWarnings("unchecked")
    public static <T> T cast(final Object candidate) {
        return (T) candidate;
    }

    /** The same as {@link #cast(Object)}. */
    @SuppressWarnings("unchecked")
    public static <T> T unsafeCast(final Object candidate) {
        return (T) candidate;
    }
}
