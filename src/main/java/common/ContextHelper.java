/*
 * Every helper passes its argument through checkNotNull, which returns it unchanged or throws
 * NullPointerException, so a null key or context fails where it is handed out.
 */
package common;

/**
 * Null checks for values the application component hands out (view-model keys, the application
 * context).
 */
public final class ContextHelper {
    private ContextHelper() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            // Every helper throws this same text, so only the stack trace shows which value was
            // null.
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return value;
    }

    public static String toViewModelKey(String className) {
        return checkNotNull(className);
    }

    public static String toKey(String className) {
        return checkNotNull(className);
    }

    public static String checkValue(String className) {
        return checkNotNull(className);
    }

    public static <T> T requireContext(T context) {
        return checkNotNull(context);
    }
}
