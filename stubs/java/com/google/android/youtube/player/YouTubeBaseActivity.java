// Stand-in for com.google.android.youtube.player.YouTubeBaseActivity (the YouTube Android Player
// API, not to be had here): the activity a YouTubePlayerView must live in.
package com.google.android.youtube.player;

import android.app.Activity;

/** A plain activity; the stand-in player view needs nothing from it. */
public class YouTubeBaseActivity extends Activity {
}
