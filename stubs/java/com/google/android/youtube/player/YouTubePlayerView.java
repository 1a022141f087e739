// Stand-in for com.google.android.youtube.player.YouTubePlayerView (the YouTube Android Player
// API, not to be had here). Only the members the app calls.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The view that would show a YouTube player. Without the YouTube service it shows no picture: its
 * player takes the video and plays it through at once (loading, loaded, started, ended, told on the
 * main thread), so the screen goes on as after a watched video.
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
            listener.onInitializationSuccess(this, new Player(), false);
        }
    }

    /** A player without picture: a loaded video runs to its end straight away. */
    private static final class Player implements YouTubePlayer {
        private final android.os.Handler main = new android.os.Handler(android.os.Looper.getMainLooper());
        private PlaybackEventListener playback;
        private PlayerStateChangeListener state;
        private boolean playing;

        @Override
        public boolean isPlaying() {
            return playing;
        }

        @Override
        public void loadVideo(String videoId) {
            playing = true;
            main.post(() -> {
                if (state != null) {
                    state.onLoading();
                    state.onLoaded(videoId);
                    state.onVideoStarted();
                }
                if (playback != null) playback.onPlaying();
                playing = false;
                if (state != null) state.onVideoEnded();
            });
        }

        @Override
        public void cueVideo(String videoId) {
            if (state != null) state.onLoaded(videoId);
        }

        @Override
        public void pause() {
            playing = false;
            if (playback != null) playback.onPaused();
        }

        @Override
        public void setPlaybackEventListener(PlaybackEventListener listener) {
            playback = listener;
        }

        @Override
        public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
            state = listener;
        }

        @Override
        public void setPlayerStyle(PlayerStyle style) {
        }

        @Override
        public void setShowFullscreenButton(boolean show) {
        }
    }
}
