package format;

import android.graphics.Color;

/**
 * Bar colours of the rider's seven-day charts: orders (activity) and earnings.
 */
public final class ChartColors {
    public static final int ACTIVITY_COLOR = Color.rgb(30, 90, 168);
    public static final int EARNING_COLOR = Color.rgb(46, 125, 50);

    private ChartColors() {
    }
}
