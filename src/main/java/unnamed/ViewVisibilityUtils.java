package unnamed;

import android.view.View;
import android.widget.TextView;

/** Shows and hides views; each call does nothing for a null view. */
public final class ViewVisibilityUtils {

    private ViewVisibilityUtils() {
    }

    public static void show(View view) {
        setVisibility(view, View.VISIBLE);
    }

    public static void visible(View view) {
        setVisibility(view, View.VISIBLE);
    }

    public static void setVisible(View view) {
        setVisibility(view, View.VISIBLE);
    }

    /** Hides the view and frees its space. */
    public static void hide(View view) {
        setVisibility(view, View.GONE);
    }

    public static void gone(View view) {
        setVisibility(view, View.GONE);
    }

    /** Hides the view and keeps its space. */
    public static void invisible(View view) {
        setVisibility(view, View.INVISIBLE);
    }

    /** Shows a text view only while it has text. */
    public static void updateVisibility(TextView view) {
        if (view != null) {
            CharSequence text = view.getText();
            view.setVisibility(text == null || text.toString().trim().isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    private static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }
}
