/*
 * A WebView that ignores touches while another window covers it, and that stops parent views from
 * taking over its touch gestures.
 */
package com.pridatro.drarotro.Training.Activities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustomWebview extends WebView
{
    public CustomWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilterTouchesWhenObscured(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // This is requested on every event, so a scrolling parent cannot take over a gesture
        // partway through.
        requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(event);
    }
}
