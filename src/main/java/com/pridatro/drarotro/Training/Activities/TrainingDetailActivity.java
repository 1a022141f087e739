/*
 * Shows the details of one training item (name, description, extra text and thumbnail) and opens
 * the video player for it. When the launching intent carries extras, the item comes from those
 * extras and is tagged "OnDemand". Otherwise it is tagged "Mandatory" and is taken from the module
 * list cached in the AppCommon singleton, which is first restored from the JSON saved under
 * "module_data" in shared preferences if the cache is empty. loadTrainingDetails fills the
 * activity's string fields and the views. The start button later reads those same fields and
 * forwards them to VideoTrainingActivity, so whatever loading left in them is what the player
 * receives.
 */
package com.pridatro.drarotro.Training.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import java.util.List;

import errors.ViewUtils;
import app.log.FileLogger;
import preference.PreferenceHelper;
import app.common.AppCommon;
import app.common.DebugLog;
import training.Training;
import training.TrainingModulesResponse;

public class TrainingDetailActivity extends BaseActivity {

    ImageView profileLogo,refreshIcon,questionImage;
    TextView toolbarTitle,titleText,descriptionText,smallText,nameText;
    Button startTrainingButton;

    /**
     * The click handler reads these fields when it fires, not when it is registered. Only isFrom
     * gets the empty-string initializer; the others start as null and stay null if loading never
     * sets them.
     */
    String trainingId,trainingName,videoThumbnail,videoUrl,videoDescription,videoSmallText,isSkippable,trainingStatus,isFrom = "";
    SharedPreferences sharedPreferences;

    Dialog progressDialog;
    public String TAG9 = ImageWithFaqActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before loadTrainingDetails, because loading writes straight into the
        // views it looks up. setClickListeners can run earlier than loading because the click
        // reads the fields lazily.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videothumb_nail);

        initViews();
        setClickListeners();

        // Any extras at all select the OnDemand path, even without an "id" key; a missing key
        // simply leaves that field null.
        if (getIntent().getExtras() != null) {
            trainingId = getIntent().getStringExtra("id");
            trainingName = getIntent().getStringExtra("name");
            videoUrl = getIntent().getStringExtra("video_url");
            videoThumbnail = getIntent().getStringExtra("video_thumbnail");
            videoDescription = getIntent().getStringExtra("video_description");
            videoSmallText = getIntent().getStringExtra("video_small_text");
            isSkippable = getIntent().getStringExtra("isskipable");
            trainingStatus = getIntent().getStringExtra("training_status");
            isFrom = "OnDemand";
            loadTrainingDetails(1);

        }else{
            // No extras means the screen was opened without a specific item, so it falls back to
            // the cached mandatory module data.
            FileLogger.log("inside : ","else");
            isFrom = "Mandatory";
            loadTrainingDetails(2);
        }
    }

    /**
     * checkingFor 1 only displays fields already set from extras; any other value first fills the
     * fields from module data. Each field is checked for null or empty inside its own try, so a
     * failing view does not stop the rest from being shown.
     */
    public void loadTrainingDetails(int checkingFor) {

        if(checkingFor ==1){

            try {
                if (trainingId!=null && !trainingId.isEmpty()){

                }

            }catch (Exception w){}


            try {
                if (trainingName!=null && !trainingName.isEmpty()){
                    toolbarTitle.setText(trainingName);
                    nameText.setText(trainingName);

                }

            }catch (Exception w){}


            try {
                if (videoThumbnail!=null && !videoThumbnail.isEmpty()){

                    loadImage(videoThumbnail);
                }

            }catch (Exception w){}


            try {
                if (videoUrl!=null && !videoUrl.isEmpty()){

                }

            }catch (Exception w){}


            try {
                if (videoDescription!=null && !videoDescription.isEmpty()){
                    descriptionText.setText(videoDescription);
                }

            }catch (Exception w){}


            try {
                if (videoSmallText!=null && !videoSmallText.isEmpty()){
                    smallText.setText(videoSmallText);

                }

            }catch (Exception w){}

        }else { // for Mandatory Data

            try {

                // A null cache means no module data has been set in this process yet, so it is
                // rebuilt from preferences. The SharedPreferences handle is fetched on first use
                // and then kept.
                if(AppCommon.getInstance().loadModuleData()== null) {

                    if(sharedPreferences == null){
                        sharedPreferences = PreferenceHelper.getPrefs(this);
                    }

                    String  l_RestoreString = sharedPreferences.getString("module_data", "");
                    // With nothing saved, the method returns before any view is touched, so the
                    // layout's own text stays and every field is still null for the start button.
                    if(l_RestoreString==null || l_RestoreString.isEmpty()){
                        return;
                    }

                    // Gson parses the saved JSON into the response type; only its data list is put
                    // back into AppCommon, so later calls skip parsing.
                    TrainingModulesResponse installedModules = new Gson().fromJson(l_RestoreString,
                            new TypeToken<TrainingModulesResponse>() {}.getType());
                    AppCommon.getInstance().setModuleData(installedModules.getData());
                }

                // the fields end up holding the last training of the last module
                for(int i = 0; i < AppCommon.getInstance().loadModuleData().size(); i++){
                    String m_ModuleID = AppCommon.getInstance().loadModuleData().get(i).getModuleId();
                    String m_ModuleName = AppCommon.getInstance().loadModuleData().get(i).getModule();

                    List<Training> m_Trainings = AppCommon.getInstance().loadModuleData().get(i).getTraining();
                    // Every training overwrites the fields in turn. For modules A with [t1, t2]
                    // and B with [t3], the fields end on t3. If B had an empty training list, they
                    // would keep t2 from A.
                    for(int j = 0; j < m_Trainings.size(); j++){
                        String m_TrainingId = m_Trainings.get(j).getId();
                        String m_TrainingName = m_Trainings.get(j).getName();
                        String m_TrainingVideoThumbNail = m_Trainings.get(j).getThumbnail();
                        String m_TrainingVideoUrl = m_Trainings.get(j).getUrl();
                        String m_VideoDescriptiveText = m_Trainings.get(j).getIsVideoDescriptiveText();
                        String m_SmallText = m_Trainings.get(j).getText2();
                        // Unlike the other values, skippability and status go straight into the
                        // fields without a local copy.
                        isSkippable = m_Trainings.get(j).getIsSkipable();
                        trainingStatus = m_Trainings.get(j).getStatus();

                        FileLogger.log("AllVideoDetails : ",""+m_TrainingId+" m_TrainingName: "+m_TrainingName+"" +
                                " m_TrainingVideoThumbNail: "+m_TrainingVideoThumbNail+" m_TrainingVideoUrl: "+m_TrainingVideoUrl+"" +
                                " m_VideoDescriptiveText: "+m_VideoDescriptiveText+" m_SmallText: "+m_SmallText+"");

                        trainingId = m_TrainingId;
                        trainingName = m_TrainingName;
                        videoThumbnail = m_TrainingVideoThumbNail;
                        videoUrl = m_TrainingVideoUrl;
                        videoDescription = m_VideoDescriptiveText;
                        videoSmallText = m_SmallText;

                    }
                }

            }catch (Exception r){
                // Any failure while restoring or walking the modules ends the method here, with no
                // view updated. Fields written by earlier iterations keep those values and are
                // still sent by the start button.
                r.printStackTrace();
                return;
            }


            try {
                if (trainingId!=null && !trainingId.isEmpty()){

                }

            }catch (Exception w){}


            try {
                if (trainingName!=null && !trainingName.isEmpty()){
                    // The toolbar and the body both show the training name.
                    toolbarTitle.setText(trainingName);
                    nameText.setText(trainingName);

                }

            }catch (Exception w){}


            try {
                if (videoThumbnail!=null && !videoThumbnail.isEmpty()){

                    // The thumbnail URL is handed to Glide, which loads it without blocking this
                    // thread.
                    loadImage(videoThumbnail);
                }

            }catch (Exception w){}


            try {
                if (videoUrl!=null && !videoUrl.isEmpty()){

                }

            }catch (Exception w){}


            try {
                if (videoDescription!=null && !videoDescription.isEmpty()){
                    descriptionText.setText(videoDescription);
                }

            }catch (Exception w){}


            try {
                if (videoSmallText!=null && !videoSmallText.isEmpty()){
                    smallText.setText(videoSmallText);

                }

            }catch (Exception w){}

        }

    }
    /**
     * Looks up every view and applies the app fonts. If any step throws, the views after it stay
     * null, and the per-field try blocks in loadTrainingDetails absorb the resulting errors.
     */
    public void initViews(){
        try {
            profileLogo = (ImageView)findViewById(R.id.profilelogo);
            toolbarTitle = (TextView)findViewById(R.id.toolbartitle);
            refreshIcon = (ImageView)findViewById(R.id.refreshicon);
            questionImage = (ImageView)findViewById(R.id.question_image);

            titleText = (TextView)findViewById(R.id.titleText);
            nameText = (TextView)findViewById(R.id.textView1);
            descriptionText = (TextView)findViewById(R.id.textView2);
            smallText = (TextView)findViewById(R.id.textView3);

            startTrainingButton = (Button)findViewById(R.id.start_training_button);

            AppCommon.applyBoldFontToTextView(this, toolbarTitle);

            AppCommon.applyBoldFontToTextView(this, titleText);
            AppCommon.applyBoldFontToTextView(this, nameText);
            AppCommon.applyRegularFontToTextView(this, descriptionText);
            AppCommon.applyRegularFontToTextView(this, smallText);
            AppCommon.applyBoldFontToButton(this, startTrainingButton);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setClickListeners(){
        try {

            startTrainingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The double-click guard runs before the intent is built, so a quick second
                    // tap does not start the player twice.
                    ViewUtils.preventDoubleClick(view);
                    Intent i = new Intent(TrainingDetailActivity.this, VideoTrainingActivity.class);
                    // The keys are the ones VideoTrainingActivity reads; this screen has no
                    // pending-mandatory list, so it hands on an empty one.
                    i.putExtra("training_id",trainingId);
                    i.putExtra("training_name",trainingName);
                    i.putExtra("video_thumbnail",videoThumbnail);
                    i.putExtra("training_url",videoUrl);
                    i.putExtra("video_description",videoDescription);
                    i.putExtra("video_small_text",videoSmallText);
                    i.putExtra("training_isskipable",isSkippable);
                    i.putExtra("training_status",trainingStatus);
                    i.putStringArrayListExtra("m_ArraylistOfMandataryWithNotCompleted", new java.util.ArrayList<String>());
                    // Tells the player whether this item came from extras ("OnDemand") or from the
                    // module cache ("Mandatory").
                    i.putExtra("m_isFrom",isFrom);
                    // Logs the skippable flag and id actually sent, which helps trace which
                    // training the Mandatory path picked.
                    FileLogger.log("FromTrainingDetail : ",isSkippable +":: m_TrainingId : "+trainingId);
                    startActivity(i);

                }
            });

            // The profile logo doubles as the back button.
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

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Glide is tied to the application context, so the request is not cancelled by this activity's
     * lifecycle. A placeholder shows while loading and a fallback image on failure, and both
     * source and decoded images are cached on disk.
     */
    public void loadImage(String mainImage) {
        try {

            Glide.with(getApplicationContext())
                    .load(mainImage)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide continue its normal handling, which shows
                            // the error drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide put the loaded drawable into
                            // questionImage itself.
                            return false;
                        }
                    })
                    .centerCrop()
                    .placeholder(android.R.drawable.progress_indeterminate_horizontal)
                    .error(R.drawable.new_header_user)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .dontTransform()
                    .into(questionImage);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * The dialog is created once and reused on later calls. While it is shown it cannot be
     * cancelled, and `where` is only written to the debug log.
     */
    @Override
    public void showProgressDialog(final boolean isShow, int where) {
        DebugLog.log("showDialogue", "Showing ..." + isShow + " where = " + where, 2);
        try {
            if (progressDialog ==null)
                progressDialog = AppCommon.getInstance().createProgressDialog(this);
            if (progressDialog!=null) {
                if (isShow) {
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                } else {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(final String message) {
        // No toast is queued once the activity is finishing. The post to the main looper lets this
        // be called from any thread.
        if (!isFinishing()) {
            Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Concatenating with "" turns a null message into the text "null" instead
                        // of throwing.
                        Toast.makeText(TrainingDetailActivity.this, "" + message, Toast.LENGTH_LONG).show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    @Override
    public void onBackPressed() {
        // Defers entirely to the base behaviour, which the profile logo click also reaches.
        super.onBackPressed();
    }


}
