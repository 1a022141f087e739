package events;

import android.view.View;

import errors.ViewUtils;

/**
 * What every tap on a screen goes through first: the tapped view is locked for a moment, so a
 * double tap does not run its action twice.
 */
public class ClickEvents {

    private ClickEvents() {
    }

    public static void onViewClicked(View view) {
        ViewUtils.preventDoubleClick(view);
    }
}
