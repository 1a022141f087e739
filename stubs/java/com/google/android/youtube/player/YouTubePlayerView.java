// Stand-in for com.google.android.youtube.player.YouTubePlayerView (the YouTube Android Player
// API, not to be had here). Only the members the app calls.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view that would show a YouTube player. Without the YouTube service it shows nothing and
 * reports to the listener that the service is missing, as the real view does on a device without
 * YouTube.
 */
public class YouTubePlayerView extends FrameLayout implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (listener != null) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
        }
    }
}
