/*
 * Plays a training video from a URL passed in the launching intent, full screen and with its own
 * play, pause and rewind buttons, then sends the user on when it ends. onCreate reads the extras,
 * binds the views, wires the listeners, registers for call-state changes, starts playback and
 * shows a blocking progress dialog until the player reports it is prepared. When playback
 * completes, a status of "1" returns to TrainingMainActivity; any other status forwards the same
 * extras to QuestionsActivity. A ringing call pauses playback and saves the position in shared
 * preferences, and the video resumes from there once the phone is idle again.
 */
package com.pridatro.drarotro.Training.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.pridatro.drarotro.R;

import java.util.ArrayList;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import preference.PreferenceHelper;

public class VideoMainActivity extends Activity  {

    //Ui
    VideoView videoView;
    ImageView playButton, rewindButton, pauseButton, secondPauseButton;

    //Audio
    private AudioManager audioManager;

    // Calling
    TelephonyManager telephonyManager;
    /**
     * Set only when a ringing call pauses the video and cleared on the following idle state. An
     * idle state resumes playback only while this is true, so an off-hook state that was not
     * preceded by ringing pauses the video without a later resume.
     */
    boolean pausedByCall = false;

    //Preference
    SharedPreferences preferences;

    //Intent values
    String trainingId;
    String trainingType;
    String trainingIsYoutube;
    String trainingName;
    String trainingUrl;
    String videoDescriptive;
    String videoSmallText;
    String trainingIsSkipable;
    /**
     * Compared with "1" when playback completes, which takes the already-completed route instead
     * of opening the questions.
     */
    String trainingStatus;

    // ArrayList
    ArrayList<String> mandatoryNotCompleted;

    /**
     * Read from and forwarded under the extra name held in AppCommon rather than a literal key.
     */
    private String trainingKey;
    /**
     * Read from the same "training_isskipable" extra as trainingIsSkipable, so both fields hold
     * the same value.
     */
    String individualSkippable;
    /**
     * Created lazily by the first showProgressDialog call and reused for every later show or
     * dismiss.
     */
    Dialog progressDialog;

    /*
    bindViews use for bind the views
     */
    private void bindViews() {

        videoView = (VideoView) findViewById(R.id.videoView);
        playButton = (ImageView) findViewById(R.id.play);
        rewindButton = (ImageView) findViewById(R.id.rewind);
        pauseButton = (ImageView) findViewById(R.id.pause);
        secondPauseButton = (ImageView) findViewById(R.id.pause1);

    }


    /*
    setClickListeners use for click on views
     */
    private void setClickListeners() {

        try {
            playButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    videoView.start();
                    // Play and pause swap visibility so that only the button matching the next
                    // possible action is shown.
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.setVisibility(View.GONE);
                }
            });

            rewindButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (videoView == null) return;
                    int pos = videoView.getCurrentPosition();
                    // Steps back one second from the current position, e.g. 12,300 ms becomes a
                    // seek to 11,300 ms; nothing clamps the target at zero.
                    pos -= 1000; // milliseconds
                    videoView.seekTo(pos);
                }
            });

            pauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    videoView.pause();
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    openQuestions use for open the question screen
     */
    public void openQuestions() {

        try {
            // Carries every value received in onCreate on to the questions screen, so both screens
            // see the same training.
            Intent intent = new Intent(VideoMainActivity.this, QuestionsActivity.class);
            intent.putExtra("training_id", trainingId);
            intent.putExtra("training_type", trainingType);
            intent.putExtra("training_is_youtube", trainingIsYoutube);
            intent.putExtra("training_name", trainingName);
            intent.putExtra("training_url", trainingUrl);
            intent.putExtra("training_isskipable", trainingIsSkipable);
            intent.putExtra("training_status", trainingStatus);
            intent.putExtra(AppCommon.getInstance().trainingExtraKey, trainingKey);
            // Reuses the key written two lines above, so the questions screen receives this value
            // for "training_isskipable".
            intent.putExtra("training_isskipable", individualSkippable);
            intent.putStringArrayListExtra("m_ArraylistOfMandataryWithNotCompleted", mandatoryNotCompleted);
            startActivity(intent);

            // Finishing here removes the video screen from the back stack, so leaving the
            // questions screen does not return to the video.
            finish();

            // Runs after startActivity and finish so that the slide-up animation applies to this
            // switch of screens.
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /*
    showProgressDialog use for show the progress dialog
     */
    public void showProgressDialog(final boolean aShow,final int s) {
        try {
            DebugLog.log("VideoMainActivity", "ShowProgressDialogue " + aShow + " from " + s, Log.VERBOSE);
            // The dialog is created, shown and dismissed only inside this UI-thread runnable,
            // whichever thread the caller is on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog == null) {
                        progressDialog = AppCommon.getInstance().createProgressDialog(VideoMainActivity.this);
                        DebugLog.log("VideoMainActivity", "pDialog null", Log.VERBOSE);
                    }

                    if (progressDialog != null) {
                        if (aShow){
                            // Not cancelable, so the user cannot dismiss it while buffering; only
                            // the prepared or error listener hides it.
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            DebugLog.log("VideoMainActivity", "pDialog aShow true", Log.VERBOSE);
                        }else if (progressDialog != null)
                            progressDialog.dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
   showToast use for show message on toast
    */
    public void showToast(final String message) {
        try {
            // Handler for msg
            if (!VideoMainActivity.this.isFinishing()) {
                Handler handler = new Handler(VideoMainActivity.this.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        try {

                            // Concatenating with an empty string turns a null message into the
                            // text "null" instead of passing null to Toast.
                            Toast.makeText(VideoMainActivity.this, "" + message, Toast.LENGTH_LONG)
                                    .show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
   onCreate use for initialise the class
    */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_main);

        try {
            // Receive data
            if (getIntent() != null) {
                trainingId = getIntent().getStringExtra("training_id");
                trainingType = getIntent().getStringExtra("training_type");
                trainingIsYoutube = getIntent().getStringExtra("training_is_youtube");
                trainingName = getIntent().getStringExtra("training_name");
                trainingUrl = getIntent().getStringExtra("training_url");
                trainingIsSkipable = getIntent().getStringExtra("training_isskipable");
                trainingStatus = getIntent().getStringExtra("training_status");

                trainingKey = getIntent().getStringExtra(AppCommon.getInstance().trainingExtraKey);
                mandatoryNotCompleted = getIntent().getStringArrayListExtra("m_ArraylistOfMandataryWithNotCompleted");
                individualSkippable = getIntent().getStringExtra("training_isskipable");

                // Calls size() on the list extra, so that extra must be present. If it is missing,
                // the exception jumps to the outer catch and the view binding, listeners and
                // playback below never run.
                FileLogger.logToFileOnly("ToVideoTraining : ", trainingId + ":: m_TrainingName : " + trainingName + " m_VideoUrl :" + trainingUrl + " m_VideoDescriptive :" + videoDescriptive +
                        " m_VideoSmallText :" + videoSmallText + " m_TrainingIsSkippable :" + trainingIsSkipable + " m_TrainingStatus :" + trainingStatus + "m_ArraylistOfMandataryWithNotCompleted Size : "+String.valueOf(mandatoryNotCompleted.size()) + "m_IndivisualTrainingSkipable : "+individualSkippable);

            }

            bindViews();

            setClickListeners();


            //Calling handle
            telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            // Registered here and unregistered in onDestroy; the listener reads videoView, so it
            // depends on bindViews having run first.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);

            try {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

                audioManager = (AudioManager) this.getSystemService(AUDIO_SERVICE);

                // Playback is requested before the listeners are set. The prepared callback
                // arrives later through the main looper, so it still reaches the listener
                // registered below.
                videoView.setVideoPath(trainingUrl);
                videoView.start();
                // Kept visible until onPrepared or onError dismisses it.
                showProgressDialog(true, 1);

                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer arg0) {
                        showProgressDialog(false, 2);

                    }
                });

                videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                    public void onCompletion(MediaPlayer mp) {

                        // A status of "1" means the training was already completed, so the user
                        // goes back to the training list instead of answering questions again.
                        if (trainingStatus.equalsIgnoreCase("1")){
                            showToast("You have already completed this training.");
                            startActivity(new Intent(VideoMainActivity.this, TrainingMainActivity.class));
                            finish();
                        }else
                            openQuestions();
                    }
                });

                videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer player, int arg1, int arg2) {
                        showProgressDialog(false, 3);
                        FileLogger.logToFileOnly("video", "setOnErrorListener ");
                        // Waits two seconds after the error before showing the toast and leaving
                        // for the training list.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                showToast("Something went wrong");
                                finish();
                                startActivity(new Intent(VideoMainActivity.this,TrainingMainActivity.class));
                            }
                        }, 2000);
                        // Returning true marks the error as handled, so VideoView shows no error
                        // dialog of its own and the completion listener is not called.
                        return true;
                    }
                });
            } catch (Exception e) {


                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*
    Handle Call
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {

        // Shared by the calls of this listener; the idle branch overwrites it with the value saved
        // in preferences.
        int stopPosition;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Ringing is the only state that saves the position and sets pausedByCall, so playback
            // later resumes from where the phone began to ring.
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                try {
                    stopPosition = videoView.getCurrentPosition(); // Current playback position
                    try {
                        preferences = PreferenceHelper.getPreferences(VideoMainActivity.this);
                        preferences.edit().putInt("stop_position", stopPosition).apply();
                        preferences.edit().commit();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    FileLogger.logToFileOnly("VideoMainActivity", "stop posision 1 = " + String.valueOf(stopPosition));
                    videoView.pause();
                    pausedByCall = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Off-hook pauses again and logs the position but does not save it, so answering a
            // call keeps the position that was saved while ringing.
            if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                try {
                    stopPosition = videoView.getCurrentPosition(); // Current playback position
                    FileLogger.logToFileOnly("VideoMainActivity", "stop posision 2 = " + String.valueOf(stopPosition));
                    videoView.pause();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (state == TelephonyManager.CALL_STATE_IDLE && pausedByCall) {
                try {
                    try {
                        preferences = PreferenceHelper.getPreferences(VideoMainActivity.this);
                        // Falls back to 0 when no position was ever saved, which restarts the
                        // video from the beginning.
                        stopPosition = preferences.getInt("stop_position", 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    FileLogger.logToFileOnly("VideoMainActivity", "stop posision 3 = " + String.valueOf(stopPosition));
                    pausedByCall = false;
                    // Seeks before starting so that playback resumes at the saved position rather
                    // than wherever the player was left.
                    videoView.seekTo(stopPosition);
                    videoView.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };


    @Override
    public boolean onKeyDown(int keycode, KeyEvent e) {
        // Volume keys change the music stream, which carries the video audio, and show the system
        // volume panel; returning true consumes the key.
        switch (keycode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
                return true;

            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
                return true;


            // Back does not simply return to the previous screen; it closes the video and opens a
            // fresh TrainingMainActivity.
            case KeyEvent.KEYCODE_BACK:
                finish();
                startActivity(new Intent(VideoMainActivity.this, TrainingMainActivity.class));
                return true;

            case KeyEvent.KEYCODE_HOME:
                finish();
                startActivity(new Intent(VideoMainActivity.this, TrainingMainActivity.class));
                return true;

        }

        // Any other key falls through to the default handling.
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Null when onCreate threw before reaching the telephony setup. Listening with LISTEN_NONE
        // stops call callbacks from reaching this destroyed activity's video view.
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

}
