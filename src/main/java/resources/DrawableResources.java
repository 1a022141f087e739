package resources;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

/**
 * Reads drawables from the app's resources for bindings and screens, honouring the context's theme.
 */
public class DrawableResources {

    private DrawableResources() {
    }

    /**
     * The drawable with the given id, or null when it cannot be loaded.
     */
    public static Drawable getDrawable(Context context, @DrawableRes int id) {
        if (context == null) {
            return null;
        }
        return ContextCompat.getDrawable(context, id);
    }
}
