package app.ui;

/**
 * The screen helper CnListController keeps a reference to (its public field screenHelper).
 * No file calls a member on it, so it has none.
 */
public class ScreenHelper {
}
