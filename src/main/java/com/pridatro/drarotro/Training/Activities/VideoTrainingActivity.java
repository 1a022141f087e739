/*
 * Plays one training video, given by URL in the launching intent, through ExoPlayer inside a
 * fullscreen dialog. When the video ends, it either opens the questions screen or returns to the
 * training list. onCreate reads the intent extras and any saved state, moves the player view into
 * the fullscreen dialog and registers a call-state listener. Each onResume builds a new player
 * through playVideoFromUrl and startPlayback. onPause records the window and position, and onStop
 * releases the player, so returning to the screen resumes near where it stopped. Incoming or
 * outgoing calls pause playback and resume it at the captured position once the line is idle.
 */
package com.pridatro.drarotro.Training.Activities;

import com.google.android.exoplayer2.source.TrackGroupArray;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;

import com.pridatro.drarotro.R;

import java.util.ArrayList;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import com.google.android.exoplayer2.util.Util;

/**
 * The controller visibility callback is implemented only to satisfy the listener registered in
 * onCreate; onVisibilityChange does nothing. The player field is replaced on every startPlayback
 * and is read by the call listener, the event listener, onPause and the quit dialog.
 */
public class VideoTrainingActivity extends AppCompatActivity implements PlayerControlView.VisibilityListener {
    private PlayerView playerView;
    PlayerControlView controller;
    FrameLayout mediaFrame;
    private boolean isFullscreen = false;
    private ImageView fullscreenButton;
    private Dialog fullscreenDialog;
    private SimpleExoPlayer player;
    private DefaultTrackSelector trackSelector;
    /**
     * These three keys pair the values written in onSaveInstanceState with the values read back at
     * the start of onCreate, so they must stay identical in both places.
     */
    private final String windowKey = "resumeWindow";
    private final String positionKey = "resumePosition";
    private final String fullscreenKey = "playerFullscreen";
    /**
     * This field starts at 0 and changes only in onPause or when restored from saved state;
     * startPlayback treats any value other than -1 as a position to resume.
     */
    private int currentWindow;
    /**
     * Playback position in milliseconds. onPause and the call listener write it, the saved state
     * restores it, and startPlayback seeks to it.
     */
    private long resumePosition;
    /**
     * This flag is set in startPlayback and by the call listener. prepareMediaSource passes its
     * negation as the reset-position argument, so true keeps an earlier seek.
     */
    boolean hasResumePosition;
    private String trainingTag;
    ImageView profileLogo;
    ImageView rewindButton;
    ImageView playButton;
    ImageView pauseButton;
    Dialog pauseDialog;
    ImageView nextButton;
    TextView skipButton;
    String trainingId;
    String trainingType;
    String isYoutube;
    String trainingName;
    String videoUrl;
    String videoDescription;
    String videoSmallText;
    String isSkippable;
    String trainingStatus;
    /**
     * The list is read from the launching intent and forwarded unchanged to QuestionsActivity
     * under the same key.
     */
    ArrayList<String> mandatoryNotCompleted;
    String individualSkippable;
    /**
     * This builder is kept in a field only while the quit confirmation is open; both of that
     * dialog's buttons set it back to null.
     */
    private AlertDialog.Builder quitDialogBuilder = null;

    // Pauses playback while a call is active and resumes at the saved position afterwards.
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        // This value is shared across call states. IDLE reuses the last value captured in RINGING
        // or OFFHOOK, so an IDLE event with no call before it is ignored.
        long lastCallPosition = -1;
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            try {

                // A ringing call captures the current position into both lastCallPosition and
                // resumePosition before pausing, so an onPause that follows sees the same
                // position.
                if (state == TelephonyManager.CALL_STATE_RINGING) {
                    try {
                        lastCallPosition = player.getCurrentPosition();
                        resumePosition = lastCallPosition;
                        player.setPlayWhenReady(false);
                        DebugLog.log("VideoTrainingActivity", "Period index = 1" + " " + lastCallPosition, 2);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (state == TelephonyManager.CALL_STATE_IDLE && lastCallPosition >= 0) {
                    try {
                        // Setting the flag here means a later prepareMediaSource call gets false
                        // as its second argument after a call ends.
                        hasResumePosition = true;
                        resumePosition = lastCallPosition;
                        player.seekTo(currentWindow, lastCallPosition);
                        player.setPlayWhenReady(true);
                        DebugLog.log("VideoTrainingActivity", "Period index resumed = " + currentWindow + " pausecPosition = " + lastCallPosition, 2);
                        lastCallPosition = -1;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                    try {
                        lastCallPosition = player.getCurrentPosition();
                        resumePosition = lastCallPosition;
                        player.setPlayWhenReady(false);
                        DebugLog.log("VideoTrainingActivity", "Period index = 2" + " " + lastCallPosition, 2);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    /**
     * The player is released but the field keeps its reference; only the track selector field is
     * cleared, and startPlayback assigns a fresh player afterwards.
     */
    private void releaseCurrentPlayer() {
        if (player != null) {
            releasePlayer(player);
        }
        if (trackSelector != null) {
            trackSelector = null;
        }
    }

    /**
     * Builds a progressive source over a data source factory with its own bandwidth meter and user
     * agent. It then prepares the player with resetPosition set to the opposite of
     * hasResumePosition and resetState false, so a seek done before this call survives
     * preparation.
     */
    private void prepareMediaSource(Uri URL) {

        //Define bandwidth required.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

        //DefaultDataSource Factory returns a dataSource(resource) on which operations are performed in the ExoPlayer.
        DefaultDataSourceFactory USER_AGENT = new DefaultDataSourceFactory(this, Util.getUserAgent(this,
                getString(R.string.app_name)), bandwidthMeter);

        //MediaSource for the video URI.
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(USER_AGENT).createMediaSource(URL);

        //Finally, preparing the player with this MediaSource.
        player.prepare(videoSource, !hasResumePosition, false);
    }

    /**
     * Reverses showFullscreen by moving the player view from the dialog back into the activity's
     * media frame. It must run before the activity finishes on completion so the dialog is not
     * left showing.
     */
    private void exitFullscreen() {
        try {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
            // A view can have only one parent, so it is detached from the dialog's content first,
            // on the line above.
            mediaFrame.addView(playerView);
            isFullscreen = false;
            // The dialog is dismissed after the view has been moved out, so the view is never left
            // without a parent.
            fullscreenDialog.dismiss();
            fullscreenButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_expand));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns the application label. A labelRes of 0 means no string resource was declared, in
     * which case the literal label text is used instead of a resource lookup.
     */
    public static String getAppName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        if (stringId == 0) {
            return applicationInfo.nonLocalizedLabel.toString();
        }
        return context.getString(stringId);
    }

    /**
     * Tears down any previous player and builds a new one with a custom buffer, a track selector
     * and an event listener. It restores the saved position, prepares the media and starts
     * playing. A null or empty URL only shows a toast, and every failure is caught and printed.
     */
    private void startPlayback(String url, String title) {
        try {
            // Releasing first matters because onResume calls this each time, and a second live
            // player would compete for the decoder and the surface.
            releaseCurrentPlayer();
            if (url!=null&&!url.isEmpty()) {
                // The allocator trims on reset and uses 65536 * 2 = 131072 byte segments. All four
                // buffer durations are 10 000 ms: the minimum and maximum buffer, and the amount
                // needed before starting and after a rebuffer. As a result playback waits for
                // about 10 seconds of media. A target of -1 leaves the byte target for ExoPlayer
                // to derive from the selected tracks, and time thresholds win over the size limit.
                DefaultLoadControl m_VideoPlayerAllocator = new DefaultLoadControl.Builder().setAllocator(new DefaultAllocator(true, 65536 * 2)).setBufferDurationsMs(1000 * 10,
                 1000 * 10, 1000 * 10,
                  1000 * 10).setTargetBufferBytes(-1).setPrioritizeTimeOverSizeThresholds(true).build();
                DefaultDataSourceFactory m_DataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this,
                        VideoTrainingActivity.getAppName(this)));
                ProgressiveMediaSource m_VideoMediaSource = new ProgressiveMediaSource.Factory(
                        m_DataSourceFactory).createMediaSource(Uri.parse(url));

                // The adaptive factory lets the track selector switch between renditions by
                // measured bandwidth when the source offers more than one.
                AdaptiveTrackSelection.Factory adaptiveTrackSelection = new AdaptiveTrackSelection.Factory();
                trackSelector = new DefaultTrackSelector(adaptiveTrackSelection);
                // The listener is attached before prepare so the first buffering and ready
                // transitions already reach PlayerEventListener.
                player = new SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector).setLoadControl(m_VideoPlayerAllocator).build();
                player.addListener(new PlayerEventListener());

                // currentWindow is 0 on a fresh start, so this is true and the seek goes to window
                // 0 at 0 ms. After onPause stored, say, window 0 and 42000 ms, the seek goes to 42
                // seconds.
                hasResumePosition = currentWindow != -1;
                if (hasResumePosition) {
                    player.seekTo(currentWindow, resumePosition);
                    DebugLog.log("VideoTrainingActivity", "Period index resumed = " + currentWindow + " mResumePosition = " + resumePosition, 2);

                }

                // The seek above happens before prepare, and prepareMediaSource passes
                // resetPosition false in that case. In the 42000 ms example, playback therefore
                // starts at 42 seconds instead of the beginning.
                prepareMediaSource(Uri.parse(url));
                player.setPlayWhenReady(true);
                playerView.setPlayer(player);
                // When isFullscreen is true, the view is moved into the fullscreen dialog again,
                // given the shrink icon and shown. This mirrors what showFullscreen does at
                // creation.
                if (isFullscreen) {
                    ((ViewGroup) playerView.getParent()).removeView(playerView);
                    fullscreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    fullscreenButton.setImageDrawable(androidx.core.content.ContextCompat.getDrawable(this, R.drawable.ic_fullscreen_skrink));
                    fullscreenDialog.show();
                }


            }else
            {
                showToast("Can't play the video. Please try again.");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Moves the player view out of its layout parent into the fullscreen dialog and shows it. It
     * also creates the pause dialog once, which PlayerEventListener shows while buffering. It
     * leaves isFullscreen and the button icon unchanged.
     */
    private void showFullscreen() {
        try {
            ((ViewGroup) playerView.getParent()).removeView(playerView);
            fullscreenDialog.addContentView(playerView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // pauseDialog is made non-cancelable so the user cannot dismiss it while buffering.
            // Only the ready state or an error closes it.
            try {
                if (pauseDialog == null) {
                    pauseDialog = AppCommon.getInstance().createProgressDialog(this);
                    pauseDialog.setCancelable(false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();

            }
            // This runs in onCreate before any player exists, so the dialog shows an empty player
            // view until onResume attaches a player.
            fullscreenDialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();

        }


    }

    /**
     * Forwards the training extras received in onCreate to QuestionsActivity, then finishes this
     * activity so back navigation does not return to the finished video.
     */
    public void openQuestions() {
        try {
            Intent intent = new Intent(this, QuestionsActivity.class);
            intent.putExtra("training_id", trainingId);
            intent.putExtra("training_type", trainingType);
            intent.putExtra("training_is_youtube", isYoutube);
            intent.putExtra("training_name", trainingName);
            intent.putExtra("training_url", videoUrl);
            intent.putExtra("training_isskipable", isSkippable);
            intent.putExtra("training_status", trainingStatus);
            // The key comes from AppCommon and must match the one read in onCreate so the value
            // passes straight through.
            intent.putExtra(AppCommon.getInstance().questionCountKey, trainingTag);
            // The same key was put a few lines earlier; Intent keeps only this later value. Both
            // values were read from that one extra in onCreate.
            intent.putExtra("training_isskipable", individualSkippable);
            intent.putStringArrayListExtra("m_ArraylistOfMandataryWithNotCompleted", mandatoryNotCompleted);

            startActivity(intent);
            // The transition is set right after finish so the slide animation applies to this
            // activity closing and the next one opening.
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Each step has its own try block, so a failure while pausing does not prevent stop and
     * release. A null player is only logged.
     */
    public void releasePlayer(SimpleExoPlayer player) {
        try {
            if (player != null) {
                try {
                    player.setPlayWhenReady(false);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    player.stop();
                    player.release();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                try {
                    DebugLog.log("VideoTrainingActivity", "ReleaseVideoPlayer player null", 2);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }


    /**
     * Shows a non-cancelable confirmation built from the app's dialog layouts. Close only
     * dismisses it. Exit dismisses it, finishes this activity and opens TrainingMainActivity. The
     * flag parameter does not affect what is shown.
     */
    public void showExitAlertDialog(final int flag, String message) {
        try {
            LayoutInflater inflater = getLayoutInflater();

            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            // The same layouts are reused by showQuitConfirmDialog; only the header text, its font
            // and the button labels differ.
            View m_DialogView = inflater.inflate(R.layout.payamountdialog, null);
            View m_HeaderView = inflater.inflate(R.layout.dialogheaderlayout, null);
            TextView m_TextViewHeader = m_HeaderView.findViewById(R.id.headertext);
            TextView m_TextViewTitle = m_DialogView.findViewById(R.id.titletextview);
            AppCommon.applyBoldFontToTextView(this, m_TextViewHeader);
            AppCommon.applyRegularFontToTextView(this, m_TextViewTitle);
            m_TextViewHeader.setText("ALERT");
            m_TextViewHeader.setTextSize(20);
            m_TextViewTitle.setText(message);
            dialogBuilder.setCustomTitle(m_HeaderView);
            dialogBuilder.setView(m_DialogView);
            dialogBuilder.setCancelable(false);
            final AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            // The buttons are looked up after show(), on the inflated content view, which already
            // exists once the layout is inflated.
            Button footerCancel = m_DialogView.findViewById(R.id.noclick);
            footerCancel.setText("Close");
            AppCommon.applyBoldFontToButton(this, footerCancel);
            Button footerOk = m_DialogView.findViewById(R.id.yesclick);
            footerOk.setText("Exit");
            AppCommon.applyBoldFontToButton(this, footerOk);
            footerCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    alertDialog.dismiss();
                }
            });

            footerOk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    alertDialog.dismiss();
                    // finish runs before startActivity, but both take effect once this click
                    // handler returns, so the training list opens and this screen closes.
                    finish();
                    startActivity(new Intent(VideoTrainingActivity.this, TrainingMainActivity.class));


                }
            });

            // The title divider is looked up by name because it is a platform-internal id. The
            // theme may not include it, so a missing view is skipped.
            int dividerId = alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = alertDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }

    }

    /**
     * Posts the toast to the main looper so callers on any thread can use it. Nothing is posted
     * once the activity is finishing.
     */
    public void showToast(final String message) {
        try {
            // The check runs before the post, so the playVideoFromUrl failure path, which toasts
            // and then calls finish, still gets its message shown.
            if (!isFinishing()) {
                Handler handle = new Handler(this.getMainLooper());
                handle.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(VideoTrainingActivity.this, ""
                                    + message, Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Called from every onResume. Because onStop released the previous player, each return to the
     * screen builds playback again from the intent URL.
     */
    public void playVideoFromUrl() {

        try {
            FileLogger.logToFileOnly("VideoTrainingActivity", "OnResume m_VideoUrl = " + videoUrl);
            // An empty or missing URL ends the activity instead of leaving an empty player on
            // screen.
            if (videoUrl != null && !videoUrl.isEmpty()) {
                startPlayback(videoUrl, "");
            } else {
                showToast("Invalid training url.");
                finish();
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            }

        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception ex1) {
                ex1.printStackTrace();
            }
        }

    }

    /**
     * Both branches open the same exit dialog. A status of "1" is treated elsewhere as an already
     * completed training, so only the warning text changes.
     */
    @Override
    public void onBackPressed() {
        if (trainingStatus.equalsIgnoreCase("1")) {
            showExitAlertDialog(1, "Do you want to exit ?");
        } else {
            showExitAlertDialog(1, "Your all progression will be lost. Do you want to exit ?");
        }

    }

    /**
     * Order matters. Saved state is read before playback can start, views are bound before the
     * dialog takes the player view, and the call listener is registered last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_training);

        // This restores what onSaveInstanceState wrote, so recreation after rotation resumes at
        // the stored window and position.
        if (savedInstanceState != null) {
            try {
                currentWindow = savedInstanceState.getInt(windowKey);
                resumePosition = savedInstanceState.getLong(positionKey);
                isFullscreen = savedInstanceState.getBoolean(fullscreenKey);
            } catch (Exception ex) {
                ex.printStackTrace();

            }

        }
        playerView = (PlayerView) findViewById(R.id.player_view);
        mediaFrame = (FrameLayout) findViewById(R.id.main_media_frame);
        controller = (PlayerControlView) playerView.findViewById(R.id.exo_controller);
        controller.setVisibility(View.VISIBLE);
        // The controller is kept visible but disabled, which blocks its touch handling.
        controller.setEnabled(false);

        rewindButton = (ImageView) findViewById(R.id.exo_rew);
        playButton = (ImageView) findViewById(R.id.exo_play);
        pauseButton = (ImageView) findViewById(R.id.exo_pause);
        skipButton = (TextView) findViewById(R.id.skipvideo);
        profileLogo = (ImageView) findViewById(R.id.profilelogo);
        AppCommon.applyBoldFontToTextView(this, skipButton);
        rewindButton.setVisibility(View.VISIBLE);

        playerView.setControllerVisibilityListener(this);
        playerView.requestFocus();
        // Each extra is a plain string except the mandatory list. Missing extras leave the fields
        // null, and later code such as onBackPressed and the completion branch calls methods on
        // trainingStatus directly.
        if (getIntent() != null) {
            trainingId = getIntent().getStringExtra("training_id");
            trainingType = getIntent().getStringExtra("training_type");
            isYoutube = getIntent().getStringExtra("training_is_youtube");
            trainingName = getIntent().getStringExtra("training_name");
            videoUrl = getIntent().getStringExtra("training_url");
            isSkippable = getIntent().getStringExtra("training_isskipable");
            trainingStatus = getIntent().getStringExtra("training_status");
            trainingTag = getIntent().getStringExtra(AppCommon.getInstance().questionCountKey);
            mandatoryNotCompleted = getIntent().getStringArrayListExtra("m_ArraylistOfMandataryWithNotCompleted");
            individualSkippable = getIntent().getStringExtra("training_isskipable");

            FileLogger.logToFileOnly("ToVideoTraining : ", trainingId + ":: m_TrainingName : " + trainingName + " m_VideoUrl :" + videoUrl
                    + " m_VideoDescriptive :" + videoDescription + " m_VideoSmallText :" + videoSmallText
                    + " m_TrainingIsSkippable :" + isSkippable + " m_TrainingStatus :" + trainingStatus
                    + "m_ArraylistOfMandataryWithNotCompleted Size : " + String.valueOf(mandatoryNotCompleted.size())
                    + "m_IndivisualTrainingSkipable : " + individualSkippable);

        }

        // The dialog overrides its own back handling so back while fullscreen asks whether to quit
        // instead of silently closing the dialog and exposing the bare layout.
        fullscreenDialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                try {
                    FileLogger.logToFileOnly("VideoTrainingActivity", "I am executed");
                    showQuitConfirmDialog("Are you sure want to quit the training video ?");
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        };

        // The player view lives in the fullscreen dialog from the start. startPlayback later
        // attaches a player to that same view.
        showFullscreen();

        isSkippable.equalsIgnoreCase("1");
        profileLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    onBackPressed();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // Call-state callbacks keep arriving until onDestroy unregisters this listener with
        // LISTEN_NONE.
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Builds the confirmation shown on back press while fullscreen. Close only dismisses it. Exit
     * finishes this activity, opens the training list, dismisses and clears the fullscreen dialog,
     * releases the player and dismisses itself.
     */
    private void showQuitConfirmDialog(String message) {
        try {
            if (getApplicationContext() != null) {
                LayoutInflater inflater = getLayoutInflater();

                // Each call creates a new builder and dialog; the field is only a holder that both
                // buttons reset to null.
                quitDialogBuilder = new AlertDialog.Builder(this);
                View m_DialogView = inflater.inflate(R.layout.payamountdialog, null);
                View m_HeaderView = inflater.inflate(R.layout.dialogheaderlayout, null);
                TextView m_TextViewHeader = m_HeaderView.findViewById(R.id.headertext);
                TextView m_TextViewTitle = m_DialogView.findViewById(R.id.titletextview);

                AppCommon.applyRegularFontToTextView(this, m_TextViewHeader);
                AppCommon.applyRegularFontToTextView(this, m_TextViewTitle);
                m_TextViewHeader.setText("Confirm");
                m_TextViewHeader.setTextSize(20);
                m_TextViewTitle.setText(message);
                quitDialogBuilder.setCustomTitle(m_HeaderView);
                quitDialogBuilder.setView(m_DialogView);
                quitDialogBuilder.setCancelable(false);
                final AlertDialog alertDialog = quitDialogBuilder.create();
                alertDialog.setCancelable(false);
                alertDialog.show();
                Button footerCancel = m_DialogView.findViewById(R.id.noclick);
                AppCommon.applyBoldFontToButton(this, footerCancel);
                footerCancel.setText("CLOSE");
                Button footerOk = m_DialogView.
                        findViewById(R.id.yesclick);
                AppCommon.applyBoldFontToButton(this, footerOk);
                footerOk.setText("EXIT");
                footerCancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Clearing the builder here keeps the field in the same state that the
                        // Exit path leaves it in.
                        alertDialog.dismiss();
                        quitDialogBuilder = null;
                    }
                });

                footerOk.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // Each exit step is wrapped on its own, so a failure starting the next
                        // screen does not keep the dialog or the player alive.
                        try {
                            finish();

                            startActivity(new Intent(VideoTrainingActivity.this, TrainingMainActivity.class));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        try {

                            // The field is set to null after dismiss, so later code that touches
                            // fullscreenDialog must handle null.
                            fullscreenDialog.dismiss();
                            fullscreenDialog = null;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        try {

                            // The player is paused, stopped and released here. onStop will also
                            // call releaseCurrentPlayer with the same reference as the activity
                            // closes.
                            if (player != null) {
                                releasePlayer(player);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        try {
                            alertDialog.dismiss();
                            quitDialogBuilder = null;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    }
                });

                int dividerId = alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                View divider = alertDialog.findViewById(dividerId);
                if (divider != null) {
                    divider.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * This records where playback stands before onStop releases the player, so the next onResume
     * can seek back to it.
     */
    @Override
    protected void onPause() {
        super.onPause();


        try {
            if (playerView != null && playerView.getPlayer() != null) {
                currentWindow = playerView.getPlayer().getCurrentWindowIndex();
                // A negative content position is clamped to 0. For example, a player reporting -5
                // stores 0, so startPlayback seeks to the start and not to an invalid offset.
                resumePosition = Math.max(0, playerView.getPlayer().getContentPosition());
                DebugLog.log("VideoTrainingActivity", "Period index from pause = " + currentWindow + " mResumePosition = " + resumePosition, 2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Playback is rebuilt on every resume. It pairs with onStop releasing the player, so there
        // is always at most one player.
        playVideoFromUrl();

    }

    @Override
    public void onVisibilityChange(int visibility) {

    }

    /**
     * Maps ExoPlayer playback states to the pause dialog and to the end-of-video navigation. Only
     * states 1 to 4 are defined by Player, so the other numeric branches never match a real
     * callback.
     */
    private class PlayerEventListener implements Player.EventListener {
        @Override
        public void onPositionDiscontinuity(int reason) {
            player.getPlaybackState();
        }

        /**
         * ExoPlayer reports 1 for idle, 2 for buffering, 3 for ready and 4 for ended. The log
         * strings attached to the branches below do not follow those names.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
            Log.d("VideoTrainingActivity", "playbackState : " + playbackState);
            if (playbackState == 0) {
                FileLogger.logToFileOnly("VideoTrainingActivity", "Player completed STATE_NONE");
                nextButton.setEnabled(false);
            } else if (playbackState == 1) {
                FileLogger.logToFileOnly("VideoTrainingActivity", "Player completed STATE_STOPPED");
            } else if (playbackState == 2) {
                FileLogger.logToFileOnly("VideoTrainingActivity", "Player completed STATE_PAUSED");
                // State 2 is buffering, so the pause dialog covers the video until enough data
                // arrives. It may still be null if showFullscreen could not create it, in which
                // case the call throws and is caught here.
                try {
                    pauseDialog.show();
                } catch (Exception ex) {
                    ex.printStackTrace();

                }

            } else if (playbackState == 3) {
                // State 3 is ready, so the buffering dialog from state 2 is dismissed once
                // playback can proceed.
                FileLogger.logToFileOnly("VideoTrainingActivity", "Player completed STATE_PLAYING");
                try {
                    pauseDialog.dismiss();
                } catch (Exception ex) {
                    ex.printStackTrace();

                }

            } else if (playbackState == 4) {
                // State 4 means the video played to the end, and this is the only branch that
                // moves the user on.
                FileLogger.logToFileOnly("VideoTrainingActivity", "Player completed");

                // A status of "1" skips the questions: the user is told the training is done and
                // sent back to the training list.
                if (trainingStatus.equalsIgnoreCase("1")) {
                    showToast("You have already completed this training.");
                    finish();
                    startActivity(new Intent(VideoTrainingActivity.this, TrainingMainActivity.class));
                } else {
                    // The fullscreen dialog is taken down before openQuestions finishes this
                    // activity.
                    exitFullscreen();
                    openQuestions();
                }

            } else if (playbackState == 4) {
                FileLogger.logToFileOnly("VideoTrainingActivity", "Player completed STATE_FAST_FORWARDING");
                nextButton.setEnabled(false);
            } else if (playbackState == 5) {
                FileLogger.logToFileOnly("VideoTrainingActivity", "Player completed STATE_REWINDING");
                nextButton.setEnabled(false);
            } else if (playbackState == 6) {
                FileLogger.logToFileOnly("VideoTrainingActivity", "Player completed STATE_BUFFERING");
                nextButton.setEnabled(false);
            } else if (playbackState == 7) {
                FileLogger.logToFileOnly("VideoTrainingActivity", "Player completed STATE_ERROR");
                nextButton.setEnabled(false);
            } else if (playbackState == 8) {
                FileLogger.logToFileOnly("VideoTrainingActivity", "Player completed STATE_CONNECTING");
            } else if (playbackState == 9) {
                FileLogger.logToFileOnly("VideoTrainingActivity", "Player completed STATE_SKIPPING_TO_PREVIOUS");
            } else if (playbackState == 10) {
                FileLogger.logToFileOnly("VideoTrainingActivity", "Player completed STATE_SKIPPING_TO_NEXT");
            } else if (playbackState == 11) {
                FileLogger.logToFileOnly("VideoTrainingActivity", "Player completed STATE_SKIPPING_TO_QUEUE_ITEM");
            } else if (playbackState == -1L) {
                FileLogger.logToFileOnly("VideoTrainingActivity", "Player completed PLAYBACK_POSITION_UNKNOWN");
            }
        }

        /**
         * An error closes the buffering dialog so it does not stay up forever, then tells the
         * user. The player is not rebuilt here; the next onResume does that.
         */
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            try {
                pauseDialog.dismiss();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            showToast("Can't play the video. Please try again.");
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

        }
    }

    /**
     * The keys written here are the ones read at the top of onCreate. resumePosition holds what
     * onPause or the call listener last captured.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        savedInstanceState.putInt(windowKey, currentWindow);
        savedInstanceState.putLong(positionKey, resumePosition);
        savedInstanceState.putBoolean(fullscreenKey, isFullscreen);
        super.onSaveInstanceState(savedInstanceState);
    }

    /**
     * The player is released whenever the activity is no longer visible. onPause has already saved
     * the position that onResume will seek back to.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            releaseCurrentPlayer();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The call listener is unregistered before super.onDestroy so it stops receiving call-state
     * callbacks once the activity is being destroyed.
     */
    @Override
    protected void onDestroy() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }


}
