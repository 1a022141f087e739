// Stand-in for com.google.android.youtube.player.YouTubePlayer (the YouTube Android Player API),
// which was never published to a registry and needs the YouTube app. Only the members the app calls.
package com.google.android.youtube.player;

/** A player of one video; here only YouTubePlayerView hands one out, without picture (the support fragment none). */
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

    /** Told of playback: playing, paused, stopped, buffering, seeking. */
    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    /** Told of the video's state: loading, loaded, ad, started, ended, error. */
    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    /** Why a video could not be played. */
    enum ErrorReason {
        NETWORK_ERROR, NOT_PLAYABLE, UNKNOWN
    }

    boolean isPlaying();

    void loadVideo(String videoId);

    void setPlaybackEventListener(PlaybackEventListener listener);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void pause();

    void cueVideo(String videoId);

    void setPlayerStyle(PlayerStyle style);

    void setShowFullscreenButton(boolean show);
}
