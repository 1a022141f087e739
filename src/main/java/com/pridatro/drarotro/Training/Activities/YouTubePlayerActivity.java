/*
 * Plays a training video in the YouTube player and, when it ends, either returns to the training
 * list or passes every training detail on to the questions screen. onCreate reads the training
 * fields from the launching Intent, then initViews starts the player and setClickListeners wires
 * the views. Once the player is ready, onInitializationSuccess loads trainingUrl and attaches the
 * two listeners, and only onVideoEnded acts on playback. A trainingStatus of "1", compared without
 * case, chooses both the end-of-video branch and the exit dialog's message. Leaving by back or the
 * logo always goes through a dialog that only its own buttons can close.
 */
package com.pridatro.drarotro.Training.Activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.pridatro.drarotro.R;

import app.common.AppCommon;
import app.log.FileLogger;

import java.util.ArrayList;

public class YouTubePlayerActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener

{

    final String TAG = YouTubePlayerActivity.class.getSimpleName();
    private String referenceId;
    YouTubePlayerView youtubePlayerView;
    /**
     * Filled once in onCreate from the Intent extras and sent on unchanged by openQuestions; any
     * of them is null when its extra is missing. isSkipable and skippable are both read from the
     * "training_isskipable" extra.
     */
    String trainingId, trainingType, isYoutube, trainingName, trainingUrl, isSkipable, trainingStatus, skippable;
    ImageView profileLogo;
    TextView skipVideoView;
    String isFrom;
    /**
     * Passed through unchanged to the questions screen under the same key it arrived with.
     */
    ArrayList<String> mandatoryNotCompleted;

    /**
     * Playback events are only written to the log file; none of them changes the screen's state.
     */
    YouTubePlayer.PlaybackEventListener playbackEventListener = new YouTubePlayer.PlaybackEventListener() {

        @Override
        public void onStopped() {

            FileLogger.logToFileOnly(TAG, "onStopped called");

        }

        @Override
        public void onBuffering(boolean b) {

            FileLogger.logToFileOnly(TAG, "onBuffering called");
        }

        @Override
        public void onPaused() {

            FileLogger.logToFileOnly(TAG, "onPaused called");

        }

        @Override
        public void onPlaying() {

            FileLogger.logToFileOnly(TAG, "onPlaying called");
        }

        @Override
        public void onSeekTo(int i) {

            FileLogger.logToFileOnly(TAG, "onSeekTo called");

        }
    };
    /**
     * Of these callbacks only onVideoEnded leads anywhere; the others just log.
     */
    YouTubePlayer.PlayerStateChangeListener playerStateListener = new YouTubePlayer.PlayerStateChangeListener() {

        @Override
        public void onAdStarted() {

            FileLogger.logToFileOnly(TAG, "onAdStarted called");

        }

        @Override
        public void onLoaded(String videoId) {

            FileLogger.logToFileOnly(TAG, "onLoaded called - " + videoId);

        }

        @Override
        public void onVideoStarted() {

            FileLogger.logToFileOnly(TAG, "onVideoStarted called");

        }

        @Override
        public void onVideoEnded() {

            try {

                FileLogger.logToFileOnly(TAG, "onVideoEnded called");

                FileLogger.logToFileOnly(TAG, "onVideoEnded called" + trainingStatus);

                // Status "1" is treated as already completed: the user goes back to
                // TrainingMainActivity without the questions, and any other value opens the
                // questions. showToast runs before finish, so its isFinishing check still passes
                // and the toast appears.
                if (trainingStatus.equalsIgnoreCase("1")) {
                    YouTubePlayerActivity.this.showToast("You have already completed this training.");
                    YouTubePlayerActivity.this.finish();
                    startActivity(new Intent(YouTubePlayerActivity.this, TrainingMainActivity.class));

                } else {
                    YouTubePlayerActivity.this.openQuestions();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }



        }

        @Override
        public void onLoading() {

            FileLogger.logToFileOnly(TAG, "onLoading called");

        }

        @Override
        public void onError(YouTubePlayer.ErrorReason reason) {

            FileLogger.logToFileOnly(TAG, "onError " + reason.toString());
        }
    };

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {

        // A restored player keeps its video; only its state listener is set again here, so the
        // video's end still leads on.
        if (!wasRestored) {

            try {

                // A null or empty value closes the screen with a toast instead of loading.
                // loadVideo takes this string as a YouTube video id, not a full URL.
                if (trainingUrl != null && !trainingUrl.isEmpty()) {

                    player.loadVideo(trainingUrl);
                    // Minimal style keeps only basic controls on the player.
                    player.setPlayerStyle(YouTubePlayer.PlayerStyle.MINIMAL);
                    player.setShowFullscreenButton(true);
                    player.setPlaybackEventListener(playbackEventListener);
                    // Attaching the state listener here is what later routes the video's end to
                    // openQuestions or back to the list.
                    player.setPlayerStateChangeListener(playerStateListener);

                } else {
                    YouTubePlayerActivity.this.showToast("Invalid training url.");
                    finish();
                    // Called after finish so the push-up animation plays as this screen closes.
                    YouTubePlayerActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            player.setPlayerStateChangeListener(playerStateListener);
        }
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {

        try {
            // The failure result is shown as toast text, and the screen stays open with no video.
            YouTubePlayerActivity.this.showToast(result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initViews() {

        try {
            youtubePlayerView = (YouTubePlayerView) findViewById(R.id.youtube_view);

            // The activity is its own OnInitializedListener, so setup finishes asynchronously in
            // onInitializationSuccess or onInitializationFailure.
            youtubePlayerView.initialize("YOUR_YOUTUBE_API_KEY", this);

            profileLogo = (ImageView) findViewById(R.id.profilelogo);
            skipVideoView = (TextView) findViewById(R.id.skipvideo);

            // SET CUSTOM TYPEFACE
            AppCommon.applyBoldFontToTextView(this, skipVideoView);


            // The skip view is hidden whatever the value. setClickListeners runs right after this
            // and sets a new listener on the same view that opens the questions instead.
            if (isSkipable.equalsIgnoreCase("1")) {
                skipVideoView.setVisibility(View.GONE);
                skipVideoView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        startActivity(new Intent(YouTubePlayerActivity.this, TrainingMainActivity.class));
                        finish();
                        YouTubePlayerActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    }
                });
            } else {
                skipVideoView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards every field read in onCreate to QuestionsActivity under the keys they arrived with,
     * then finishes, so going back from the questions does not return to the video.
     */
    public void openQuestions() {

        try {

            Intent homeIntent = new Intent(this, QuestionsActivity.class);
            homeIntent.putExtra("training_id", trainingId);
            homeIntent.putExtra("training_type", trainingType);
            homeIntent.putExtra("training_is_youtube", isYoutube);
            homeIntent.putExtra("training_name", trainingName);
            homeIntent.putExtra("training_url", trainingUrl);
            homeIntent.putExtra("training_isskipable", isSkipable);
            homeIntent.putExtra("training_status", trainingStatus);
            homeIntent.putExtra(AppCommon.getInstance().questionCountKey, referenceId);
            // Same key as the put a few lines above, so this later value is the one sent. Both
            // fields come from that same extra, so the value does not change.
            homeIntent.putExtra("training_isskipable", skippable);
            homeIntent.putStringArrayListExtra("m_ArraylistOfMandataryWithNotCompleted", mandatoryNotCompleted);
            homeIntent.putExtra("isFrom", isFrom);


            startActivity(homeIntent);
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The skip view goes straight to the questions without waiting for the video to end, and the
     * logo acts like back, which opens the exit dialog.
     */
    public void setClickListeners() {

        try {
            skipVideoView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    openQuestions();

                }
            });
            profileLogo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows exitMsg under an "ALERT" header. Close only dismisses the dialog; Exit dismisses it,
     * finishes this screen and opens TrainingMainActivity.
     */
    public void showExitDialog(int reasonCode, String exitMsg) {

        try {
            LayoutInflater inflater = getLayoutInflater();
            AlertDialog.Builder builder = new AlertDialog.Builder(
                    YouTubePlayerActivity.this);
            View convertView = inflater.inflate(R.layout.payamountdialog, null);

            View convertViewHeader = inflater.inflate(R.layout.dialogheaderlayout, null);

            TextView headerText = (TextView) convertViewHeader
                    .findViewById(R.id.headertext);
            TextView titleTV = (TextView) convertView
                    .findViewById(R.id.titletextview);

            // SET CUSTOM TYPEFACE
            AppCommon.applyBoldFontToTextView(YouTubePlayerActivity.this, headerText);
            AppCommon.applyRegularFontToTextView(YouTubePlayerActivity.this, titleTV);


            headerText.setText("ALERT");
            headerText.setTextSize(20);

            titleTV.setText(exitMsg);

            builder.setCustomTitle(convertViewHeader);
            builder.setView(convertView);
            // Set on both the builder and the built dialog, so back presses and outside taps never
            // close it and the user must choose a button.
            builder.setCancelable(false);
            final AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.show();

            Button notoMeBtn = (Button) convertView.findViewById(R.id.noclick);
            notoMeBtn.setText("Close");
            // SET CUSTOM TYPEFACE
            AppCommon.applyBoldFontToButton(YouTubePlayerActivity.this, notoMeBtn);
            Button okBtn = (Button) convertView.findViewById(R.id.yesclick);
            okBtn.setText("Exit");
            // SET CUSTOM TYPEFACE
            AppCommon.applyBoldFontToButton(YouTubePlayerActivity.this, okBtn);

            notoMeBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            okBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                    YouTubePlayerActivity.this.finish();
                    startActivity(new Intent(YouTubePlayerActivity.this, TrainingMainActivity.class));

                }
            });
            // Looks up the platform title divider by name at runtime. The lookup can find nothing,
            // so the divider is recoloured only when it exists.
            int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);

            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts to the main looper, so it can be called from any thread, such as a player callback.
     * Nothing is shown once the activity is finishing.
     */
    public void showToast(final String message) {

        if (!isFinishing()) {

            final Handler handler = new Handler(this.getMainLooper());
            handler.post(new Runnable() {

                @Override
                public void run() {

                    try {
                        // Concatenating with "" turns a null message into the text "null" instead
                        // of failing.
                        Toast.makeText(YouTubePlayerActivity.this, "" + message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Back never leaves directly; it opens the exit dialog. For example, a status of "0" gives the
     * warning that progress will be lost, while "1" asks a plain exit question.
     */
    @Override
    public void onBackPressed() {
        if (trainingStatus.equalsIgnoreCase("1")) {
            showExitDialog(1, "Do you want to exit ?");
        } else {
            showExitDialog(1, "Your all progression will be lost. Do you want to exit ?");

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById calls depend on it.
        setContentView(R.layout.activity_you_tube_player);

        try {
            if (getIntent() != null) {
                trainingId = getIntent().getStringExtra("training_id");
                trainingType = getIntent().getStringExtra("training_type");
                isYoutube = getIntent().getStringExtra("training_is_youtube");
                trainingName = getIntent().getStringExtra("training_name");
                trainingUrl = getIntent().getStringExtra("training_url");
                isSkipable = getIntent().getStringExtra("training_isskipable");
                trainingStatus = getIntent().getStringExtra("training_status");
                referenceId = getIntent().getStringExtra(AppCommon.getInstance().questionCountKey);
                mandatoryNotCompleted = getIntent().getStringArrayListExtra("m_ArraylistOfMandataryWithNotCompleted");
                skippable = getIntent().getStringExtra("training_isskipable");
                isFrom = getIntent().getStringExtra("isFrom");


            }
            // Order matters: setClickListeners uses the views that initViews finds.
            initViews();
            setClickListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
