/*
 * The null checks return the value or throw NullPointerException. checkState throws
 * IllegalStateException with the message formatted from args when test is false.
 */
package app.util;

import java.util.Objects;

public final class Preconditions {
    public static <T> T checkNotNull(final T t) {
        return Objects.requireNonNull(t);
    }

    public static <T> T checkNotNullWithMessage(final T t, final String message) {
        return Objects.requireNonNull(t, message);
    }

    public static void checkState(final boolean test, final String message, final Object... args) {
        if (!test) {
            throw new IllegalStateException(String.format(message, args));
        }
    }
}
