package tracking;

import android.view.View;

import errors.ViewUtils;

/** The double-tap guard on clicked views, under the names some screens call it by. */
public final class ClickTracker {

    private ClickTracker() {
    }

    public static void onViewClicked(View view) {
        ViewUtils.preventDoubleClick(view);
    }

    public static void trackClick(View view) {
        ViewUtils.preventDoubleClick(view);
    }
}
