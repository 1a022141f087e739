/*
 * WebView that reports every change of scroll position to one optional ScrollChangedCallback and
 * drops touches while another window covers it.
 */
package com.pridatro.drarotro.EAgreement;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ObservableWebView extends WebView {

    private ScrollChangedCallback scrollCallback;

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilterTouchesWhenObscured(true);
    }

    public ScrollChangedCallback getOnScrollChangedCallback() {
        return scrollCallback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the platform's scroll listeners and accessibility events are
        // handled before the callback.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollCallback != null) {
            // Passes the new offsets (l, t) and the previous ones (oldl, oldt) in pixels; with no
            // callback set, scrolling behaves as in a plain WebView.
            scrollCallback.onScrollChanged2(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangedCallback(final ScrollChangedCallback onScrollChangedCallback) {
        // Replaces any earlier callback; passing null stops the notifications.
        this.scrollCallback = onScrollChangedCallback;
    }

    /**
     * Impliment in the activity/fragment/view that you want to listen to the WebView
     */
    public static interface ScrollChangedCallback {
        public void onScrollChanged2(int l, int t, int oldl, int oldt);
    }
}
