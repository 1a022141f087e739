/*
 * Shows the user's training list fetched from a server and opens a different screen for each
 * tapped item, chosen by the item's training type. onCreate reads an optional source flag and
 * calls loadTrainingData. That method builds a JSON request from stored session, phone and device
 * values, signs it with HMAC-SHA256 and enqueues it through Retrofit. The response callback fills
 * the RecyclerView and rebuilds mandatoryTrainingList, which is shared state: it is forwarded to
 * the video and question screens, and onBackPressed checks its size before leaving. The progress
 * dialog is shown before the request and dismissed in the finally block of both callbacks.
 */
package com.pridatro.drarotro.Training.Activities;

import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import adapter.TrainingAdapter;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.request.JsonRequestDataCreator;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.databinding.TrainingMainBinding;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import app.device.UserSession;

import address.AddressResolver;

import errors.ViewUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import preference.PreferenceHelper;

import app.log.FileLogger;

import training.TrainingData;
import training.TrainingDataResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrainingMainActivity extends BaseActivity {
    /**
     * Holds the "isFrom" extra of the launching intent. It is null when the intent has no extras
     * or no such key.
     */
    String sourceFrom;
    /**
     * Created lazily on the first showTransactionProgressDialog call and reused for every later
     * show and dismiss.
     */
    Dialog progressDialog;
    public String TAG = TrainingMainActivity.class.getSimpleName();
    TrainingMainBinding binding;
    /**
     * Null until the first server response arrives, then replaced on every response. onBackPressed
     * reads only its size, and each entry is the string "1".
     */
    ArrayList<String> mandatoryTrainingList;
    SharedPreferences preferences;
    EventBus eventBus = EventBus.getDefault();
    /**
     * Rebuilt each time showExitDialog runs and set back to null when either dialog button is
     * pressed.
     */
    private AlertDialog.Builder exitDialogBuilder = null;

    /**
     * Routes a tapped item by its type string: "2" is video (YouTube or direct URL), "1" is image,
     * "3" is HTML and "4" is questions. Any other value shows a toast, and null items are ignored.
     * Each branch that opens a screen also finishes this activity.
     */
    TrainingAdapter.OnItemClickListener trainingClickListener = new TrainingAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(int position, TrainingData trainingItem) {
            if (trainingItem != null) {
                try {
                    preferences = PreferenceHelper.getPreferences(TrainingMainActivity.this);
                    // Resets the stored "stop_position" to 0 on every tap, before the training
                    // type is even checked.
                    preferences.edit().putInt("stop_position", 0).apply();
                    preferences.edit().commit();
                    FileLogger.logToFileOnly("GetUrl : ", trainingItem.getIsYoutubeUrl() + "::" + trainingItem.getIsSkipable() + "::" + trainingItem.getUrlLink());
                    if (trainingItem.getTrainingType().equalsIgnoreCase("2")) { // this is for Video
                        Intent i = null;
                        // A YouTube flag of "1" selects the YouTube player. Any other value falls
                        // through to the direct-URL check below.
                        if (trainingItem.getIsYoutubeUrl().equalsIgnoreCase("1")) { // Means video url is youtube url
                            i = new Intent(TrainingMainActivity.this, YouTubePlayerActivity.class);
                            // The video and question screens receive the pending-mandatory list and
                            // the source flag; the image and HTML screens get the common extras only.
                            i.putStringArrayListExtra("m_ArraylistOfMandataryWithNotCompleted", mandatoryTrainingList);
                            i.putExtra("isFrom", sourceFrom);
                        } else {
                            // Only a non-empty URL link opens VideoTrainingActivity. An empty link
                            // shows a toast instead.
                            if (!"".equals(trainingItem.getUrlLink())) {
                                i = new Intent(TrainingMainActivity.this, VideoTrainingActivity.class);
                                i.putStringArrayListExtra("m_ArraylistOfMandataryWithNotCompleted", mandatoryTrainingList);
                                i.putExtra("training_isskipable", trainingItem.getIsSkipable());
                                i.putExtra("isFrom", sourceFrom);
                            } else {
                                showToast("Video Url is empty");
                            }
                        }
                        // These common extras are put in every branch: id, type, YouTube flag,
                        // name, URL, skippable flag, skill, status, and the question count under
                        // the key held by AppCommon.
                        i.putExtra("training_id", trainingItem.getTId());
                        i.putExtra("training_type", trainingItem.getTrainingType());
                        i.putExtra("training_is_youtube", trainingItem.getIsYoutubeUrl());
                        i.putExtra("training_name", trainingItem.getTName());
                        i.putExtra("training_url", trainingItem.getUrlLink());
                        i.putExtra("training_isskipable", trainingItem.getIsSkipable());
                        i.putExtra("training_skill", trainingItem.getSkill());
                        i.putExtra("training_status", trainingItem.getStatus());
                        i.putExtra(AppCommon.getInstance().questionCountKey, trainingItem.getQuestionCount());
                        startActivity(i);
                        // The push-up animation is set after startActivity and finish, so it
                        // applies to this switch of screens.
                        finish();
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    } else if (trainingItem.getTrainingType().equalsIgnoreCase("1")) { // image training
                        Intent i = new Intent(TrainingMainActivity.this, ImageWithFaqActivity.class);
                        i.putExtra("training_id", trainingItem.getTId());
                        i.putExtra("training_type", trainingItem.getTrainingType());
                        i.putExtra("training_is_youtube", trainingItem.getIsYoutubeUrl());
                        i.putExtra("training_name", trainingItem.getTName());
                        i.putExtra("training_url", trainingItem.getUrlLink());
                        i.putExtra("training_isskipable", trainingItem.getIsSkipable());
                        i.putExtra("training_skill", trainingItem.getSkill());
                        i.putExtra("training_status", trainingItem.getStatus());
                        i.putExtra(AppCommon.getInstance().questionCountKey, trainingItem.getQuestionCount());
                        startActivity(i);
                        finish();
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    } else if (trainingItem.getTrainingType().equalsIgnoreCase("3")) { // HTML training
                        Intent i = new Intent(TrainingMainActivity.this, HtmlTrainingActivity.class);
                        i.putExtra("training_id", trainingItem.getTId());
                        i.putExtra("training_type", trainingItem.getTrainingType());
                        i.putExtra("training_is_youtube", trainingItem.getIsYoutubeUrl());
                        i.putExtra("training_name", trainingItem.getTName());
                        i.putExtra("training_url", trainingItem.getUrlLink());
                        i.putExtra("training_isskipable", trainingItem.getIsSkipable());
                        i.putExtra("training_skill", trainingItem.getSkill());
                        i.putExtra("training_status", trainingItem.getStatus());
                        i.putExtra(AppCommon.getInstance().questionCountKey, trainingItem.getQuestionCount());
                        startActivity(i);
                        finish();
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    } else if (trainingItem.getTrainingType().equalsIgnoreCase("4")) {
                        Intent i = new Intent(TrainingMainActivity.this, QuestionsActivity.class);
                        i.putStringArrayListExtra("m_ArraylistOfMandataryWithNotCompleted", mandatoryTrainingList);
                        i.putExtra("isFrom", sourceFrom);
                        i.putExtra("training_id", trainingItem.getTId());
                        i.putExtra("training_type", trainingItem.getTrainingType());
                        i.putExtra("training_is_youtube", trainingItem.getIsYoutubeUrl());
                        i.putExtra("training_name", trainingItem.getTName());
                        i.putExtra("training_url", trainingItem.getUrlLink());
                        i.putExtra("training_isskipable", trainingItem.getIsSkipable());
                        i.putExtra("training_skill", trainingItem.getSkill());
                        i.putExtra("training_status", trainingItem.getStatus());
                        i.putExtra(AppCommon.getInstance().questionCountKey, trainingItem.getQuestionCount());
                        startActivity(i);
                        finish();
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    } else {
                        showToast("Invalid training type.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Builds a confirm dialog from custom title and body layouts, with msg as the body text. CLOSE
     * only dismisses the dialog; EXIT dismisses it, finishes the activity and posts an event.
     */
    private void showExitDialog(String msg) {
        try {
            if (getApplicationContext() != null) {
                LayoutInflater inflater = getLayoutInflater();
                exitDialogBuilder = new AlertDialog.Builder(this);
                View dialog = inflater.inflate(R.layout.payamountdialog, null);
                View alertTitle = inflater.inflate(R.layout.dialogheaderlayout, null);
                TextView header = alertTitle.findViewById(R.id.headertext);
                TextView bodyMsg = dialog.findViewById(R.id.titletextview);

                AppCommon.applyRegularFontToTextView(TrainingMainActivity.this, header);
                AppCommon.applyRegularFontToTextView(TrainingMainActivity.this, bodyMsg);
                header.setText("Confirm");
                header.setTextSize(20);
                bodyMsg.setText(msg);

                exitDialogBuilder.setCustomTitle(alertTitle);
                exitDialogBuilder.setView(dialog);
                // Cancelable is turned off on both the builder and the dialog, so back presses and
                // outside taps cannot close it; the user must press one of the two buttons.
                exitDialogBuilder.setCancelable(false);
                final AlertDialog b = exitDialogBuilder.create();
                b.setCancelable(false);
                b.show();

                // Both buttons come from the inflated body layout, so their text and listeners are
                // set on the same views the dialog shows.
                final Button close = dialog.findViewById(R.id.noclick);
                AppCommon.applyBoldFontToButton(TrainingMainActivity.this, close);
                close.setText("CLOSE");
                final Button exit = dialog.findViewById(R.id.yesclick);
                AppCommon.applyBoldFontToButton(TrainingMainActivity.this, exit);
                exit.setText("EXIT");

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        b.dismiss();
                        exitDialogBuilder = null;
                    }
                });
                exit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            b.dismiss();
                            // Debounces the EXIT button itself, so rapid repeated taps are not all
                            // handled.
                            ViewUtils.debounceClick(v);
                            exitDialogBuilder = null;
                            finish();
                            // Posts the integer 40 on the default EventBus after finishing, so any
                            // subscriber registered for it receives the event.
                            eventBus.post(40);
                            FileLogger.logToFileOnly("text", "On back press of training ");
                            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Looks up the platform title divider by resource name. When no such view is
                // found, the recolor step is skipped.
                int dividerId = b.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                View divider = b.findViewById(dividerId);
                if (divider != null)
                    divider.setBackgroundColor(getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toolbar logo routes through onBackPressed, so it goes through the same pending-training
     * check as the system back key. The refresh icon reloads the list.
     */
    private void setClickListeners() {
        binding.profileLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        binding.refreshIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ViewUtils.debounceClick(v);
                    loadTrainingData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void loadTrainingData() {
        try {
            // The dialog shown here is dismissed only in the finally blocks of the response and
            // failure callbacks.
            showTransactionProgressDialog(true, 6);
            String sessionKey = AppCommon.getInstance().loadSessionId(this);
            String userName = UserSession.getInstance().getUserName(this);
            String mobileNumber = AppCommon.getInstance().readPrefString(this, "KeyPhoneNumber");
            // The phone number from "KeyPhoneNumber" is passed through AddressResolver.resolve
            // when it is non-empty. If resolve throws, the raw stored value is kept.
            if (mobileNumber != null && !mobileNumber.isEmpty()) {
                try {
                    mobileNumber = AddressResolver.resolve(this, mobileNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // When the first source gives an empty string, the number is read from
            // "verifiedMobileNo" instead and resolved the same way.
            if (mobileNumber.isEmpty()) {
                mobileNumber = AppCommon.getInstance().readPrefString(this, "verifiedMobileNo");
                if (mobileNumber != null && !mobileNumber.isEmpty()) {
                    try {
                        mobileNumber = AddressResolver.resolve(this, mobileNumber);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The stored device IMEI is read with "NONE" as the default value.
            String IMEINumber = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");
            AppCommon.getInstance().readStringOrImei(this, "primarySkill", "");
            AppCommon.getInstance().readStringOrImei(this, "secondarySkill", "");
            String isSkillIdLabel = AppCommon.getInstance().readStringPref("IsIsSkillId");
            // The last sync time becomes a string through concatenation with an empty literal, and
            // is sent as the training date.
            String training_Date = "" + AppCommon.getInstance().getLastSyncTime();
            String appVersion = AppCommon.getInstance().getAppVersion(this);
            String appId = AppCommon.getInstance().getAppId();
            String apkId = AppCommon.getInstance().getApkId();
            // Every request asks for the literal training type "2".
            String trainingTypeForTraining = "2";
            String dataJson = JsonRequestDataCreator.getInstance().getJsonTrainingDataRequest(userName, training_Date, appVersion, IMEINumber, appId, apkId, trainingTypeForTraining, mobileNumber, isSkillIdLabel, sessionKey);
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // The HMAC-SHA256 hex signature is computed over exactly the dataJson string sent with
            // it, keyed with the specific_road resource string. Any change to dataJson must
            // therefore come before this line.
            String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, dataJson);
            SafeRetrofitClient.getInstance().getApi().fetchTrainingData(genericRoad, signature, dataJson).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(TAG, "GetTrainingDataServerCall RESPONSE DATA -> " + response.body());
                        // Parsing runs before the body is checked. Gson returns null for a null
                        // body, and the check two lines down keeps that result from being used.
                        TrainingDataResponse trainingsResponseData = new Gson().fromJson(response.body(), new TypeToken<TrainingDataResponse>() {
                        }.getType());
                        // The list is replaced on every response. So a non-success reply or an
                        // empty list leaves it with size 0, and back then exits without the
                        // dialog.
                        mandatoryTrainingList = new ArrayList<>();
                        if (response.body() != null) {
                            if (trainingsResponseData.getResponse().equals("success")) {
                                if (trainingsResponseData.getTrainingData() != null && trainingsResponseData.getTrainingData().size() > 0) {

                                    TrainingAdapter adapter = new TrainingAdapter(TrainingMainActivity.this, (ArrayList<TrainingData>) trainingsResponseData.getTrainingData(), trainingClickListener);
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(TrainingMainActivity.this);
                                    // The list was just created, so this clear has no entries to
                                    // remove here.
                                    mandatoryTrainingList.clear();
                                    for (int i = 0; i < trainingsResponseData.getTrainingData().size(); i++) {
                                        String isSkipable = trainingsResponseData.getTrainingData().get(i).getIsSkipable();
                                        String status = trainingsResponseData.getTrainingData().get(i).getStatus();
                                        // Counts items whose skippable flag is "1" and whose
                                        // status is "0". For example, items ("1","0"), ("1","1")
                                        // and ("0","0") give size 1, so back shows the exit
                                        // dialog.
                                        if (isSkipable.equalsIgnoreCase("1") && status.equalsIgnoreCase("0")) {
                                            mandatoryTrainingList.add(isSkipable);
                                        }
                                    }
                                    FileLogger.logToFileOnly("m_ArraylistOfMandataryWithNotCompleted Size :", String.valueOf(mandatoryTrainingList.size()));
                                    // The layout manager and adapter are attached only after
                                    // counting, and the list is made visible only on a non-empty
                                    // success.
                                    binding.mainRecyclerView.setLayoutManager(layoutManager);
                                    binding.mainRecyclerView.setAdapter(adapter);
                                    binding.mainRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    showToast("Training list is empty.");
                                    // The "no record" text is shown whenever no list is displayed:
                                    // on an empty list, a non-success reply or a failure.
                                    binding.noRecordTextView.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // A non-success reply passes its error code and description on to
                                // handleStatusResponse.
                                handleStatusResponse(trainingsResponseData.getError(), trainingsResponseData.getErrorDesc(), 1);
                                binding.noRecordTextView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            showToast("Response is invalid. Please try again later.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        showTransactionProgressDialog(false, 8);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        FileLogger.logToFileOnly(TAG, "getMerchantServerCall exception -" + t.toString());
                        // Timeouts and unknown hosts show a connection toast, and cancelled calls
                        // are only logged. Every other failure shows a generic toast, and all
                        // cases then show the "no record" text.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                            showToast("Please check you internet connection.");
                        } else if (ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("getMerchantServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showToast("Something went wrong.");
                        }
                        binding.noRecordTextView.setVisibility(View.VISIBLE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        showTransactionProgressDialog(false, 8);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When status equals AppCommon.statusCode310, forces a checkout and posts the integer 37 on
     * the EventBus. If the user is not checked in, it also logs out from check-in before posting.
     * Any other status shows the message as a toast.
     */
    public void handleStatusResponse(String status, String message, int i) {
        try {
            if (status.equalsIgnoreCase(AppCommon.statusCode310)) {
                AppCommon.getInstance().forceCheckoutProcessOrder(status, getApplicationContext(), message, 80);
                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(TrainingMainActivity.this)) {
                    FileLogger.logToFileOnly("shifttime", "54 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                    AppCommon.getInstance().logoutFromCheckin(TrainingMainActivity.this, 3);
                    eventBus.post(37);
                } else {
                    eventBus.post(37);
                }
            } else {
                showToast("" + message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTransactionProgressDialog(boolean isShow, int where) {
        // The where argument is used only in this debug log line, to tell which caller changed the
        // dialog.
        DebugLog.log("showDialogue", "Showing ..." + isShow + " where = " + where, 2);
        try {
            if (progressDialog == null) {
                progressDialog = AppCommon.getInstance().createProgressDialog(this);
            }
            // Guards against createProgressDialog returning null, in which case show and hide
            // become no-ops.
            if (progressDialog != null) {
                if (isShow) {
                    // Cancelable is turned off on each show, so the user cannot dismiss the dialog
                    // while a request is running.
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

    /**
     * Posts the toast to the main looper, so it can be called from any thread. Nothing is shown
     * once the activity is finishing, and concatenating with "" turns a null message into "null".
     */
    @Override
    public void showToast(String message) {
        if (!isFinishing()) {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(TrainingMainActivity.this, "" + message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Asks for confirmation only when the list exists and holds at least one item. Before the
     * first response, or with nothing counted, back behaves normally.
     */
    @Override
    public void onBackPressed() {
        if (mandatoryTrainingList != null) {
            if (mandatoryTrainingList.size() >= 1) {
                showExitDialog("Your mandatary training is pending still you want to exit from training ?");
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view binding becomes the content view before the toolbar lookup, because
        // findViewById searches the content view.
        binding = TrainingMainBinding.inflate(getLayoutInflater());
        View view = binding.getRoot();
        setContentView(view);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The source flag is optional; when absent, sourceFrom stays null and is forwarded as null
        // to the video and question screens.
        if (getIntent().getExtras() != null) {
            sourceFrom = getIntent().getExtras().getString("isFrom");
        }

        // The request is started before the click listeners are attached, so the refresh icon can
        // trigger a second load only after onCreate finishes.
        loadTrainingData();
        setClickListeners();
    }
}
