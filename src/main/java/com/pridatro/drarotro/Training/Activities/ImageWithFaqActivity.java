/*
 * Shows a training screen with a header image and a server-loaded list of questions, then collects
 * the answers and submits them after the user confirms. onCreate reads the training extras into
 * fields, starts the image load, and calls loadQuestions if a training id is present. A successful
 * response puts a fresh QuestionAdapter into the RecyclerView. The submit button reads answers
 * from that adapter, validates them, builds a JSON array string and opens showSubmitDialog, whose
 * confirm button calls submitAnswers. The submit response picks the label set in showResultDialog,
 * and every dialog and button leads back to the training list, the login screen, a reload, or
 * finishing this screen.
 */
package com.pridatro.drarotro.Training.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import adapter.QuestionAdapter;
import address.AddressResolver;
import errors.ViewUtils;
import training.QuestionsResponse;
import training.SelectionData;
import training.TrainingStatusResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * Per-screen state lives in the fields below. onCreate fills the training values from the
 * launching intent, and the click listeners and dialogs read them later, so they hold the values
 * that started the screen.
 */
public class ImageWithFaqActivity extends BaseActivity {
    /**
     * Label used for the FileLogger lines that record server responses and failures in this
     * screen.
     */
    public String tag = ImageWithFaqActivity.class.getSimpleName();

    ImageView profileLogo;
    TextView toolbarTitle;
    ImageView refreshIcon;
    TextView titleText;
    RecyclerView recyclerView;
    ImageView questionImage;
    Button closeButton;
    Button submitButton;

    /**
     * Stays null until a question load succeeds with a non-empty list. While it is null, the
     * submit button does nothing.
     */
    QuestionAdapter questionAdapter;
    /**
     * Created on the first showProgressDialog call and reused for every later show and dismiss, so
     * one dialog instance serves both network calls.
     */
    Dialog progressDialog;
    String trainingId;
    String trainingName;
    String trainingUrl;
    String trainingIsSkipable;
    String trainingSkill;
    /**
     * A value of "1" is treated as an already completed training: submit only shows a toast, and
     * the exit prompt leaves out the lost-progress warning.
     */
    String trainingStatus;
    String extraValue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_with_faq);

        // setListeners attaches handlers to the view fields that bindViews assigns, so bindViews
        // must run first.
        bindViews();
        setListeners();

        FileLogger.logToFileOnly("m_TrainingUrl_img1 : ", ":");
        // getStringExtra returns null for any extra the sender did not put, so each of these
        // fields may be null.
        if (getIntent() != null) {
            trainingId = getIntent().getStringExtra("training_id");
            trainingName = getIntent().getStringExtra("training_name");
            trainingUrl = getIntent().getStringExtra("training_url");
            trainingIsSkipable = getIntent().getStringExtra("training_isskipable");
            trainingSkill = getIntent().getStringExtra("training_skill");
            trainingStatus = getIntent().getStringExtra("training_status");
            // The extra is looked up under the key held in questionCountKey, which the screen
            // leaves as it is, so the sender and every later screen use the same key name.
            extraValue = getIntent().getStringExtra(AppCommon.getInstance().questionCountKey);
            FileLogger.logToFileOnly("m_TrainingUrl_img : ", trainingUrl);
        }


        // The header image is requested before the training id is checked, so it starts loading
        // even when the screen is about to close.
        loadHeaderImage();

        // With a null or empty training id, no request is sent. The screen shows a toast and
        // closes, and calling overridePendingTransition right after finish applies the slide-out
        // animation to the close.
        if (trainingId != null && !trainingId.isEmpty()) {
            loadQuestions(trainingId, trainingSkill);
        } else {
            showToast("Something went wrong.");
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
    }

    /**
     * Shows the progress dialog, collects session, user, phone, device, sync time, version and
     * location values, builds the request string, signs it and enqueues the call. Both callbacks
     * hide the dialog in their finally blocks. A success replaces the question list, and any other
     * outcome ends in a toast or only a log line.
     */
    public void loadQuestions(String trainingId, String trainingSkill) {
        try {
            // The second argument (6 here, 8 when hiding) is only written into
            // showProgressDialog's log line and does not change behaviour.
            showProgressDialog(true, 6);
            String sessIdStr = AppCommon.getInstance().loadSessionId(this);
            String userName = UserSession.getInstance().getUserName(this);
            // The stored phone value is passed through AddressResolver. If resolving throws, the
            // raw stored value is kept.
            String mobNo = AppCommon.getInstance().readPrefString(this, "KeyPhoneNumber");
            if (mobNo != null && !mobNo.isEmpty()) {
                try {
                    mobNo = AddressResolver.resolve(this, mobNo);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            // Only an exactly empty result triggers the fallback to the verifiedMobileNo
            // preference, which is resolved the same way.
            if (mobNo.equalsIgnoreCase("")) {
                mobNo = AppCommon.getInstance().readPrefString(this, "verifiedMobileNo");
                if (mobNo != null && !mobNo.isEmpty()) {
                    try {
                        mobNo = AddressResolver.resolve(this, mobNo);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
            // "NONE" is the default handed to readStringOrImei for the DeviceIMEI key.
            String imeiStr = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");
            long lastSyncTime = AppCommon.getInstance().getLastSyncTime();
            String app_version = AppCommon.getInstance().getAppVersion(this);
            // The sync time goes into the request as its decimal text. For example, 1500 becomes
            // "1500".
            String str_time = lastSyncTime + "";
            // The literal "2" and the empty string are passed to the request builder as they
            // stand. trainingId identifies which questions to fetch.
            String request = JsonRequestDataCreator.getInstance().buildQuestionDataRequest(userName, str_time, app_version, imeiStr, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), "2", mobNo, trainingId, "", sessIdStr);
            String genericRoad = getResources().getString(R.string.generic_road);
            String specRoad = getResources().getString(R.string.specific_road);
            // The signature is derived by HmacSigner from the specRoad string resource and this
            // exact request string. It is sent alongside genericRoad and the unchanged request.
            String signature = HmacSigner.getInstance().hmacSha256Hex(specRoad, request);
            SafeRetrofitClient.getInstance().getApi().getQuestionData(genericRoad, signature, request).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(tag, "GetQuestionDataServerCall RESPONSE DATA -> "
                                + response.body());
                        QuestionsResponse getQuestionDataResp;
                        // Gson parses the raw body. If the body is null, Gson returns null and the
                        // next line throws; the catch logs that, and the finally still hides the
                        // progress dialog.
                        getQuestionDataResp = new Gson().fromJson(response.body(), new TypeToken<QuestionsResponse>() {
                        }.getType());
                        // Only the exact, case-sensitive value "success" counts as success.
                        // Anything else shows the server's error description.
                        if (getQuestionDataResp.getResponse().equals("success")) {
                            if (getQuestionDataResp.getQuestionData() != null && getQuestionDataResp.getQuestionData().size() > 0) {
                                // A previous adapter, for example from a refresh, is detached
                                // first, so any answers entered before the reload are discarded
                                // with it.
                                if (questionAdapter != null) {
                                    questionAdapter = null;
                                    recyclerView.setAdapter(null);
                                }
                                // The question list is cast to a raw ArrayList for the adapter,
                                // and the third argument 2 is passed as it stands.
                                questionAdapter = new QuestionAdapter(ImageWithFaqActivity.this, (ArrayList) getQuestionDataResp.getQuestionData(), 2);
                                LinearLayoutManager llm = new LinearLayoutManager(ImageWithFaqActivity.this);
                                recyclerView.setLayoutManager(llm);
                                recyclerView.setAdapter(questionAdapter);
                            } else {
                                // An empty or missing list leaves whatever adapter was already
                                // showing in place.
                                showToast("Question list is empty.");
                            }
                        } else {
                            showToast(getQuestionDataResp.getErrorDesc());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on every outcome, including parse exceptions, so the blocking
                        // dialog is always dismissed once the call completes.
                        showProgressDialog(false, 8);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        FileLogger.logToFileOnly(tag, "getMerchantServerCall exception -" + t.toString());
                        // Timeouts and unknown hosts get a connection message. A call that
                        // ViewUtils reports as cancelled is only logged, with no toast. Every
                        // other failure gets the generic message.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                            showToast("Please check you internet connection.");
                        } else if (ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("getMerchantServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showToast("Something went wrong.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        showProgressDialog(false, 8);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All lookups and font changes share one try, so an exception on one view skips the remaining
     * assignments and leaves those fields null.
     */
    public void bindViews() {
        try {
            profileLogo = findViewById(R.id.profilelogo);
            toolbarTitle = findViewById(R.id.toolbartitle);
            refreshIcon = findViewById(R.id.refreshicon);
            titleText = findViewById(R.id.titleText);
            recyclerView = findViewById(R.id.recyclerview);
            questionImage = findViewById(R.id.question_image);
            closeButton = findViewById(R.id.closebutton);
            submitButton = findViewById(R.id.submitbutton);
            AppCommon.applyBoldFontToTextView(this, (TextView) toolbarTitle);
            AppCommon.applyBoldFontToTextView(this, (TextView) titleText);
            AppCommon.applyBoldFontToButton(this, (Button) closeButton);
            AppCommon.applyBoldFontToButton(this, (Button) submitButton);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers click handlers for refresh, close, submit and the profile logo. The refresh icon
     * is registered twice, and the later registration is the one that stays in effect.
     */
    public void setListeners() {
        try {
            refreshIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.handleViewClick(view);
                    if (trainingId != null && !trainingId.isEmpty()) {
                        loadHeaderImage();
                        loadQuestions(trainingId, trainingSkill);
                    } else {
                        showToast("Something went wrong.");
                        finish();
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    }
                }
            });

            // Both messages go to the same exit dialog. Only a completed training, with status
            // "1", gets the shorter prompt.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.handleViewClick(view);
                    if (trainingStatus.equalsIgnoreCase("1")) {
                        showExitDialog(1, "Do you want to exit ?");
                    } else {
                        showExitDialog(1, "Your all progression will be lost. Do you want to exit ?");
                    }
                }
            });

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.handleViewClick(view);
                    // A completed training is never resubmitted from this screen; the click ends
                    // at the toast.
                    if (trainingStatus.equalsIgnoreCase("1")) {
                        showToast("You have already completed this training.");
                    } else {
                        ArrayList<SelectionData> answeredList = new ArrayList<>();
                        // With no adapter, meaning questions never loaded, the click builds
                        // nothing and shows no dialog.
                        if (questionAdapter != null) {
                            answeredList = questionAdapter.getAnswers();
                            StringBuilder answerBuilder = new StringBuilder();
                            answerBuilder.append("[");
                            // Validation happens while the string is being built. The first
                            // unanswered item, or the first item whose fifth value contains "1"
                            // with an empty description, shows a toast and returns, so the partial
                            // string is dropped. For example, with answers A (complete) and B (no
                            // answer id), A's object is appended, then B stops the loop and
                            // nothing is submitted.
                            for (int j = 0; j < answeredList.size(); j++) {
                                if (answeredList.get(j).getSecond().isEmpty()) {
                                    showToast("Please answer all above questions and then submit.");
                                    return;
                                } else {
                                    if (answeredList.get(j).getFifth().contains("1") && answeredList.get(j).getThird().isEmpty()) {
                                        showToast("Please enter description and then submit.");
                                        return;
                                    }
                                }
                                // Each answer becomes one JSON object built by string
                                // concatenation. The description is escaped for JSON; the other
                                // values are inserted exactly as they are.
                                answerBuilder.append("{\"questionId\":\"" + answeredList.get(j).getFirst() + "\",\"answerId\":\"" + answeredList.get(j).getSecond() + "\",\"isMultiple\":\"" + answeredList.get(j).getFourth() + "\",\"description\":\"" + QuestionsActivity.escapeJson(answeredList.get(j).getThird()) + "\"}");
                                // A comma is added after every object except the last. Three
                                // answers give "[{...},{...},{...}]", and zero answers give "[]",
                                // which still reaches the confirm dialog.
                                if (j < answeredList.size() - 1) {
                                    answerBuilder.append(",");
                                }
                            }
                            answerBuilder.append("]");
                            // The built array is only held by the dialog. It is sent to the server
                            // only if the user presses Submit there.
                            showSubmitDialog(1, "Are you sure want to submit ?", trainingId, trainingSkill, answerBuilder.toString());
                        }
                    }
                }
            });
            // The profile logo acts as a back button and goes through the overridden
            // onBackPressed, so it opens the exit prompt instead of closing the screen.
            profileLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Replaces the refresh listener set above: reloads only the questions
            refreshIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.handleViewClick(view);
                    if (trainingId != null && !trainingId.isEmpty()) {
                        // Unlike the handler it replaces, an empty training id does nothing here,
                        // and the header image is not reloaded.
                        loadQuestions(trainingId, trainingSkill);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the same fixed image URL into the header for every training. Glide is tied to the
     * application context, so the request is not bound to this activity's lifecycle. Both listener
     * callbacks return false, which lets Glide carry on with its normal handling: it shows the
     * placeholder while loading and the error drawable when the load fails.
     */
    public void loadHeaderImage() {
        try {
            String url = "https://i.imgur.com/hU5yg4z.jpg";
            Glide.with(getApplicationContext()).load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException exception, Object o, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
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
     * Builds a custom alert from the shared two-button layout and titles it "ALERT". "Close" only
     * dismisses the dialog. "Exit" finishes this screen and opens TrainingMainActivity. The opt
     * argument is not read.
     */
    public void showExitDialog(int opt, String msg) {
        try {
            LayoutInflater inflater = getLayoutInflater();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final View dialogView = inflater.inflate(R.layout.payamountdialog, null);
            final View titleView = inflater.inflate(R.layout.dialogheaderlayout, null);
            TextView titleTextView = titleView.findViewById(R.id.headertext);

            TextView messageTextView = dialogView.findViewById(R.id.titletextview);

            AppCommon.applyBoldFontToTextView(this, (TextView) titleTextView);
            AppCommon.applyRegularFontToTextView(this, (TextView) messageTextView);
            titleTextView.setText("ALERT");
            titleTextView.setTextSize(20);
            messageTextView.setText(msg);

            builder.setCustomTitle(titleView);
            builder.setView(dialogView);
            // Non-cancelable on both the builder and the dialog, so the back key and outside taps
            // cannot dismiss it; only its two buttons can.
            builder.setCancelable(false);
            final AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            final Button noButton = dialogView.findViewById(R.id.noclick);
            noButton.setText("Close");
            AppCommon.applyBoldFontToButton(this, (Button) noButton);
            final Button yesButton = dialogView.findViewById(R.id.yesclick);
            yesButton.setText("Exit");
            AppCommon.applyBoldFontToButton(this, (Button) yesButton);

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    ViewUtils.handleViewClick(v);
                    finish();
                    Intent trainingMainIntent = new Intent(ImageWithFaqActivity.this, TrainingMainActivity.class);
                    startActivity(trainingMainIntent);
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }
            });

            // getIdentifier returns 0 when the platform has no view with this name. The lookup
            // then finds nothing, and the null check skips the tint.
            View divider = alertDialog.findViewById(alertDialog.getContext()
                    .getResources()
                    .getIdentifier("android:id/titleDivider", null, null));
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the submission outcome. resultType picks the left-button label: 1 gives "Login", 2
     * gives "Exit", and any other value gives "Retry". The right button always reads "Home", so
     * the labels set just above are overwritten.
     */
    public void showResultDialog(int opt, String msg, int resultType) {
        try {
            LayoutInflater inflater = getLayoutInflater();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final View dialogView = inflater.inflate(R.layout.payamountdialog, null);
            final View titleView = inflater.inflate(R.layout.dialogheaderlayout, null);
            TextView titleTextView = titleView.findViewById(R.id.headertext);

            TextView messageTextView = dialogView.findViewById(R.id.titletextview);

            AppCommon.applyBoldFontToTextView(this, (TextView) titleTextView);
            AppCommon.applyRegularFontToTextView(this, (TextView) messageTextView);
            titleTextView.setText("RESULT");
            titleTextView.setTextSize(20);
            messageTextView.setText(msg);

            builder.setCustomTitle(titleView);
            builder.setView(dialogView);
            builder.setCancelable(false);
            final AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            final Button noButton = dialogView.findViewById(R.id.noclick);
            noButton.setText("Retry");
            AppCommon.applyBoldFontToButton(this, (Button) noButton);
            final Button yesButton = dialogView.findViewById(R.id.yesclick);
            yesButton.setText("Exit");
            AppCommon.applyBoldFontToButton(this, (Button) yesButton);

            if (resultType == 1) {
                noButton.setText("Login");
                yesButton.setText("Home");
            } else if (resultType == 2) {
                noButton.setText("Exit");
                yesButton.setText("Home");
            } else {
                noButton.setText("Retry");
                yesButton.setText("Home");
            }

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    ViewUtils.handleViewClick(v);
                    // The action is chosen by the button's current label, so the label strings set
                    // above and these comparisons must stay in step. For example, with resultType
                    // 1 the label is "Login", which matches neither test and falls to the final
                    // branch, opening LoginMainActivity.
                    if (noButton.getText().toString().equalsIgnoreCase("Retry")) {
                        // Retry reloads the question list rather than resending the answers, so
                        // the user answers again from a fresh adapter.
                        if (trainingId != null && !trainingId.isEmpty()) {
                            loadQuestions(trainingId, trainingSkill);
                        } else {
                            showToast("Something went wrong. Please try again later.");
                            Intent trainingIntent = new Intent(ImageWithFaqActivity.this, TrainingMainActivity.class);
                            startActivity(trainingIntent);
                            finish();
                            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        }
                    } else if (noButton.getText().toString().equalsIgnoreCase("Exit")) {
                        finish();
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    } else {
                        Intent loginIntent = new Intent(ImageWithFaqActivity.this, LoginMainActivity.class);
                        startActivity(loginIntent);
                        finish();
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    }
                }
            });

            // Home always finishes this screen and returns to TrainingMainActivity, whatever the
            // result type.
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    ViewUtils.handleViewClick(v);
                    Intent trainingMainIntent = new Intent(ImageWithFaqActivity.this, TrainingMainActivity.class);
                    startActivity(trainingMainIntent);
                    finish();
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }
            });

            View divider = alertDialog.findViewById(alertDialog.getContext()
                    .getResources()
                    .getIdentifier("android:id/titleDivider", null, null));
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirmation step for a submission. The training id, skill and answer string are captured by
     * the Submit listener and used only if the user presses it. The opt argument is not read.
     */
    public void showSubmitDialog(int opt, String msg, String trainingId, String trainingSkill, String answerRecord) {
        try {
            LayoutInflater inflater = getLayoutInflater();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            final View dialogView = inflater.inflate(R.layout.payamountdialog, null);
            final View titleView = inflater.inflate(R.layout.dialogheaderlayout, null);
            TextView titleTextView = titleView.findViewById(R.id.headertext);

            TextView messageTextView = dialogView.findViewById(R.id.titletextview);

            AppCommon.applyBoldFontToTextView(this, (TextView) titleTextView);
            AppCommon.applyRegularFontToTextView(this, (TextView) messageTextView);
            titleTextView.setText("SUBMIT");
            titleTextView.setTextSize(20);
            messageTextView.setText(msg);

            builder.setCustomTitle(titleView);
            builder.setView(dialogView);
            builder.setCancelable(false);
            final AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            final Button noButton = dialogView.findViewById(R.id.noclick);
            noButton.setText("Close");
            AppCommon.applyBoldFontToButton(this, (Button) noButton);
            final Button yesButton = dialogView.findViewById(R.id.yesclick);
            yesButton.setText("Submit");
            AppCommon.applyBoldFontToButton(this, (Button) yesButton);

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    ViewUtils.handleViewClick(v);
                    // The dialog is dismissed before the network call, so the only feedback while
                    // the call runs is the progress dialog.
                    submitAnswers(trainingId, trainingSkill, answerRecord);
                }
            });

            View divider = alertDialog.findViewById(alertDialog.getContext()
                    .getResources()
                    .getIdentifier("android:id/titleDivider", null, null));
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors loadQuestions but sends the answer array, training id and skill to
     * submitQuestionData. Its phone lookup uses only KeyPhoneNumber, with no fallback to
     * verifiedMobileNo. The parsed response decides which result dialog appears.
     */
    public void submitAnswers(String trainingId, String trainingSkill, String answerRecord) {
        try {
            showProgressDialog(true, 6);
            String sessIdStr = AppCommon.getInstance().loadSessionId(this);
            String userName = UserSession.getInstance().getUserName(this);
            String mobNo = AppCommon.getInstance().readPrefString(this, "KeyPhoneNumber");
            if (mobNo != null && !mobNo.isEmpty()) {
                try {
                    mobNo = AddressResolver.resolve(this, mobNo);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            String imeiStr = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");
            long lastSyncTime = AppCommon.getInstance().getLastSyncTime();
            String app_version = AppCommon.getInstance().getAppVersion(this);
            String str_time = lastSyncTime + "";
            String request = JsonRequestDataCreator.getInstance().buildSubmitTrainingRequest(userName, str_time, app_version, imeiStr, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), "2", mobNo, answerRecord, trainingId, trainingSkill, sessIdStr);
            String genericRoad = getResources().getString(R.string.generic_road);
            String specRoad = getResources().getString(R.string.specific_road);
            String signature = HmacSigner.getInstance().hmacSha256Hex(specRoad, request);
            SafeRetrofitClient.getInstance().getApi().submitQuestionData(genericRoad, signature, request).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(tag, "SubmitQuestionDataServerCall RESPONSE DATA -> "
                                + response.body());
                        TrainingStatusResponse submitStatusResp = new Gson().fromJson(response.body(), new TypeToken<TrainingStatusResponse>() {
                        }.getType());
                        if (submitStatusResp.getResponse().equals("success")) {

                            // On success, an isIdCreated value of "1" maps to result type 1
                            // (Login/Home) and any other value maps to 2 (Exit/Home). A
                            // non-success response shows its error description with type 0
                            // (Retry/Home).
                            if (submitStatusResp.getIsIdCreated().equalsIgnoreCase("1")) {
                                showResultDialog(1, submitStatusResp.getMsg().toString(), 1);
                            } else {
                                showResultDialog(1, submitStatusResp.getMsg().toString(), 2);
                            }
                        } else {
                            showResultDialog(1, submitStatusResp.getErrorDesc().toString(), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        showProgressDialog(false, 8);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        // Failures are reported the same way as a failed question load: a toast or
                        // a log line, with no result dialog, so the user stays on the filled-in
                        // form.
                        FileLogger.logToFileOnly(tag, "getMerchantServerCall exception -" + t.toString());
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                            showToast("Please check you internet connection.");
                        } else if (ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("getMerchantServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showToast("Something went wrong.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        showProgressDialog(false, 8);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgressDialog(boolean show, int where) {
        DebugLog.log("showDialogue", "Showing ..." + show + " where = " + where, 2);
        try {
            if (progressDialog == null) {
                progressDialog = AppCommon.getInstance().createProgressDialog(this);
            }

            if (progressDialog != null) {
                if (show) {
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
    public void showToast(final String msg) {
        if (isFinishing()) {
            return;
        }
        new Handler(getMainLooper()).post(new Runnable() {
            public void run() {
                try {
                    Toast.makeText(ImageWithFaqActivity.this, msg + "", Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        try {
            if (trainingStatus.equalsIgnoreCase("1")) {
                showExitDialog(1, "Do you want to exit ?");
            } else {
                showExitDialog(1, "Your all progression will be lost. Do you want to exit ?");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
