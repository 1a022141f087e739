/*
 * Declares an empty public class with no fields or methods.
 */
package app.delivery;

public class Placeholder {
}
