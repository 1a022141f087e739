/*
 * Declares a single yes-or-no query, isAvailable, that implementers use to report whether
 * something is ready.
 */
package app.delivery;

public interface ReadinessCheck {
    boolean isAvailable();
}
