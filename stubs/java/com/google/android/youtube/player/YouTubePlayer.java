// Stand-in for com.google.android.youtube.player.YouTubePlayer (the YouTube Android Player API),
// which was never published to a registry and needs the YouTube app. Only the members the app calls.
package com.google.android.youtube.player;

/** A player of one video; here none is ever handed out (see YouTubePlayerSupportFragment). */
public interface YouTubePlayer {

    /** Where a player comes from (the player view or fragment). */
    interface Provider {
    }

    /** Told whether a player could be set up. */
    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult errorReason);
    }

    enum PlayerStyle {
        DEFAULT, MINIMAL, CHROMELESS
    }

    boolean isPlaying();

    void pause();

    void cueVideo(String videoId);

    void setPlayerStyle(PlayerStyle style);

    void setShowFullscreenButton(boolean show);
}
