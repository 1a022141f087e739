// Stand-in for com.google.android.youtube.player.YouTubeInitializationResult (the YouTube Android
// Player API, not to be had here). Only what the stand-in player reports.
package com.google.android.youtube.player;

/** Why a player could not be set up. */
public enum YouTubeInitializationResult {
    /** The YouTube service is not on the device: the only outcome here. */
    SERVICE_MISSING
}
