// Stand-in for com.google.android.youtube.player.YouTubePlayerSupportFragment (the YouTube Android
// Player API, not to be had here). Only the members the app calls.
package com.google.android.youtube.player;

import androidx.fragment.app.Fragment;

/**
 * The fragment that would show a YouTube player. Without the YouTube service it shows nothing and
 * reports to the listener that the service is missing, as the real fragment does on a device
 * without YouTube.
 */
public class YouTubePlayerSupportFragment extends Fragment implements YouTubePlayer.Provider {

    public static YouTubePlayerSupportFragment newInstance() {
        return new YouTubePlayerSupportFragment();
    }

    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        if (listener != null) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
        }
    }
}
