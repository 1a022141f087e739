/*
 * Shows one training as an HTML page in a web view, with a list of questions below it, and sends
 * the driver's answers to the server. onCreate reads the training fields from the launching
 * Intent, finds the views and attaches listeners. When both the id and the HTML text are present,
 * it loads the page and calls fetchQuestions. fetchQuestions and submitAnswers build a request
 * body with JsonRequestDataCreator, sign it with HmacSigner and send it through
 * SafeRetrofitClient, showing the shared progress dialog before the call and hiding it in both
 * callbacks. The fetched questions go into a QuestionAdapter, the submit button turns that
 * adapter's answers into a JSON array, and the server's reply decides which buttons
 * showResultDialog offers.
 */
package com.pridatro.drarotro.Training.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity;

import address.AddressResolver;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.json.JSONObject;

import training.SelectionData;
import training.QuestionsResponse;
import training.TrainingStatusResponse;

import adapter.QuestionAdapter;

import app.request.JsonRequestDataCreator;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;

import errors.ViewUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HtmlTrainingActivity extends BaseActivity {
    /**
     * Filled from Intent extras in onCreate. A trainingStatus of "1" marks a finished training,
     * since the submit button then reports it as already completed. trainingId, trainingUrl and
     * skillId are reused by every reload and submit.
     */
    String trainingId, trainingType, isYoutube, trainingName, trainingUrl, isSkippable, skillId, trainingStatus;
    public String TAG8 = HtmlTrainingActivity.class.getSimpleName();
    /**
     * Created on first use by showTransactionProgressDialog, then reused for every later show and
     * hide, so overlapping calls share one dialog.
     */
    Dialog progressDialog;
    ImageView profileLogo;
    TextView toolbarTitle;
    ImageView refreshIcon;
    CustomWebview webView;
    RecyclerView recyclerView;
    Button closeButton, submitButton;
    LinearLayout webviewLayout;
    private ProgressBar progressBar;
    /**
     * Replaced after each successful question fetch. The submit button reads answers only from the
     * current adapter and does nothing while this is null.
     */
    QuestionAdapter adapter;
    private String m_QuestionCount_key_extra;

    /**
     * Puts trainingUrl into the web view as page content. Any exception is only printed, so
     * callers still go on to fetch the questions even if the page fails to load.
     */
    private void loadWebContent() {
        try {
            // JavaScript is enabled before the content is handed over, so scripts in the HTML can
            // run on this load.
            webView.getSettings().setJavaScriptEnabled(true);
            // trainingUrl is passed as the HTML body itself, not as an address to fetch. Loading
            // it with a base URL keeps the data as plain text rather than URL-encoded text.
            webView.loadDataWithBaseURL(null, trainingUrl, "text/html", "UTF-8", null);
            // Overview mode together with a wide viewport lets the page lay out at its own width
            // and then zoom out to fit the screen.
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an asynchronous request for the questions of one training and fills the recycler view
     * when the reply succeeds. It returns at once; the result arrives only through the callbacks.
     * The skillId argument is accepted but is not put into this request.
     */
    public void fetchQuestions(String trainingId, String skillId) {
        try {
            boolean showDialog = true;
            // The number 6 only tags this caller in the debug log written by
            // showTransactionProgressDialog; the callbacks hide the dialog with 8.
            showTransactionProgressDialog(showDialog, 6);

            String m_Session = AppCommon.getInstance().loadSessionId(this);
            final String driverUserIdEnc = UserSession.getInstance().getUserName(this);
            String driverCellNoEnc = AppCommon.getInstance().readPrefString(this, "KeyPhoneNumber");
            // The stored value goes through AddressResolver only when it is non-empty. If
            // resolving throws, the unresolved stored value is kept and sent as it is.
            if (driverCellNoEnc != null && !driverCellNoEnc.isEmpty()) {
                try {
                    driverCellNoEnc = AddressResolver.resolve(this, driverCellNoEnc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Fall back to the verified mobile number when no phone number is stored
            if (driverCellNoEnc == null || driverCellNoEnc.equalsIgnoreCase("")) {
                driverCellNoEnc = AppCommon.getInstance().readPrefString(this, "verifiedMobileNo");
                if (driverCellNoEnc != null && !driverCellNoEnc.isEmpty()) {
                    try {
                        driverCellNoEnc = AddressResolver.resolve(this, driverCellNoEnc);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // readStringOrImei is given "NONE" as its fallback value for the DeviceIMEI key.
            String m_MerchantTypeCode = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");

            // getLastSyncTime is turned into a String by concatenating it with an empty string.
            // The constant "2" and the empty string after trainingId are passed to the builder
            // exactly as written.
            String parameters = JsonRequestDataCreator.getInstance().buildQuestionDataRequest(driverUserIdEnc, "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(this), m_MerchantTypeCode, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), "2",
                    driverCellNoEnc, trainingId, "", m_Session);

            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // The signature is computed over the exact parameters string sent below, so the body
            // must not change between signing and the call.
            String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, parameters);

            // generic_road is passed as the first argument of the call and the signature as the
            // second; both come from string resources, not from user input.
            Call<String> myCall = SafeRetrofitClient.getInstance().getApi().getQuestionData(genericRoad, signature, parameters);
            // enqueue runs the request off the calling thread and returns at once. Retrofit on
            // Android delivers onResponse and onFailure on the main thread, which is why they can
            // touch the views.
            myCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(TAG8, "" + "GetQuestionDataServerCall RESPONSE DATA -> " + response.body());

                        Gson gson = new Gson();
                        // A null or non-JSON body makes this step or the next one throw. The catch
                        // below only prints the exception, and the finally block still hides the
                        // progress dialog.
                        QuestionsResponse responseQuestionData = gson.fromJson(response.body(), new TypeToken<QuestionsResponse>() {
                        }.getType());
                        // The comparison is case-sensitive, so only an exact "success" counts. Any
                        // other value shows the server's errorDesc as a toast.
                        if (responseQuestionData.getResponse().equals("success")) {
                            if (responseQuestionData.getQuestionData() != null && responseQuestionData.getQuestionData().size() > 0) {

                                Log.d("responseQuestionDatas-", responseQuestionData.getQuestionData().size() + "dummy - " + response.body());
                                // The old adapter is detached before the new one is built, so the
                                // list never shows questions from an earlier fetch next to new
                                // ones.
                                if (adapter != null) {
                                    adapter = null;
                                    recyclerView.setAdapter(null);
                                }
                                // The raw ArrayList cast hands the parsed list to the adapter. The
                                // literal 2 is passed unchanged.
                                adapter = new QuestionAdapter(HtmlTrainingActivity.this, (ArrayList) responseQuestionData.getQuestionData(), 2);
                                LinearLayoutManager linearLayoutRecycler5 = new LinearLayoutManager(HtmlTrainingActivity.this);
                                recyclerView.setLayoutManager(linearLayoutRecycler5);
                                recyclerView.setAdapter(adapter);

                            } else {
                                // A success reply with a null or empty question list leaves the
                                // current list and adapter as they were.
                                showToast("Question list is empty.");
                            }
                        } else {
                            showToast(responseQuestionData.getErrorDesc());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        boolean showDialog = false;
                        showTransactionProgressDialog(showDialog, 8);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        FileLogger.logToFileOnly(TAG8, "getMerchantServerCall exception -" + t.toString());
                        // Timeouts and failed host lookups get a connectivity toast. A cancelled
                        // call is only written to the log, with no toast, and any other failure
                        // shows a generic message.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                            showToast("Please check you internet connection.");
                        } else {
                            if (ViewUtils.isCancelled(t)) {
                                FileLogger.logMessage("getMerchantServerCall cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                showToast("Something went wrong.");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        boolean showDialog = false;
                        showTransactionProgressDialog(showDialog, 8);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view from activity_html_training and applies the bold font. It must run
     * before setListeners. If a lookup throws, the remaining fields stay null, and setListeners
     * then fails at its first null view.
     */
    public void initViews() {
        try {
            profileLogo = (ImageView) findViewById(R.id.profilelogo);
            toolbarTitle = (TextView) findViewById(R.id.toolbartitle);
            refreshIcon = (ImageView) findViewById(R.id.refreshicon);

            webView = (CustomWebview) findViewById(R.id.webview);
            recyclerView = (RecyclerView) findViewById(R.id.mainrecyclerview);
            recyclerView.setNestedScrollingEnabled(false);
            closeButton = (Button) findViewById(R.id.closebutton);
            submitButton = (Button) findViewById(R.id.submitbutton);
            webviewLayout = (LinearLayout) findViewById(R.id.linear_webview);
            progressBar = (ProgressBar) findViewById(R.id.progressBar);
            AppCommon.applyBoldFontToTextView(this, toolbarTitle);
            AppCommon.applyBoldFontToButton(this, closeButton);
            AppCommon.applyBoldFontToButton(this, submitButton);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches handlers to refresh, close, submit and the profile logo. Its try block covers every
     * attachment, so one exception skips all the listeners that follow it.
     */
    public void setListeners() {
        try {
            refreshIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.handleClick(v);
                    // The same id and HTML check as in onCreate. Without them the screen cannot
                    // show anything, so it closes.
                    if (trainingId != null && !trainingId.isEmpty() && trainingUrl != null && !trainingUrl.isEmpty()) {
                        loadWebContent();
                        fetchQuestions(trainingId, skillId);
                    } else {
                        showToast("Something went wrong.");
                        finish();
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    }
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.handleClick(v);
                    // Close asks for confirmation either way. Only the wording changes, warning
                    // about lost progress when the training is not finished.
                    if (trainingStatus.equalsIgnoreCase("1")) {
                        showExitDialog(1, "Do you want to exit ?");
                    } else {
                        showExitDialog(1, "Your all progression will be lost. Do you want to exit ?");
                    }
                }
            });

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.handleClick(v);
                    if (trainingStatus.equalsIgnoreCase("1")) {
                        showToast("You have already completed this training.");
                    } else {
                        // Builds the request body by hand as a JSON array, after every answer
                        // passes two checks. The first invalid answer, in list order, shows a
                        // toast and returns with no dialog.
                        ArrayList<SelectionData> answers = new ArrayList<>();
                        if (adapter != null) {
                            answers = adapter.getAnswers();
                            StringBuilder bodyBuilder = new StringBuilder();
                            bodyBuilder.append("[");
                            for (int i = 0; i < answers.size(); i++) {
                                // An empty second value means the question has no chosen answer.
                                if (answers.get(i).getSecond().isEmpty()) {
                                    showToast("Please answer all above questions and then submit.");
                                    return;
                                } else if (answers.get(i).getFifth().contains("1") && answers.get(i).getThird().isEmpty()) {
                                    showToast("Please enter description and then submit.");
                                    return;
                                } else {
                                    // Only the description goes through JSONObject.quote, which
                                    // adds the quotes and escapes special characters; the other
                                    // three values are placed between literal quotes. For example,
                                    // the answers (q1, a3, 0, "") and (q2, a5, 1, "late") build
                                    // [{"questionId":"q1","answerId":"a3","isMultiple":"0","description":""},{"questionId":"q2","answerId":"a5","isMultiple":"1","description":"late"}].
                                    bodyBuilder.append("{\"questionId\":\"" + answers.get(i).getFirst() + "\",\"answerId\":\"" + answers.get(i).getSecond() + "\",\"isMultiple\":\"" + answers.get(i).getFourth() + "\",\"description\":" + JSONObject.quote(answers.get(i).getThird()) + "}");
                                    // A comma is added after every element except the last. An
                                    // empty answer list therefore builds "[]", and the confirm
                                    // dialog still opens.
                                    if (i < answers.size() - 1) {
                                        bodyBuilder.append(",");
                                    }
                                }
                            }
                            bodyBuilder.append("]");
                            showSubmitDialog(1, "Are you sure want to submit ?", trainingId, skillId, bodyBuilder.toString());
                        }
                    }

                }
            });

            profileLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The logo acts like the back key, so it also goes through the exit
                        // confirmation.
                        onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // setOnClickListener replaces the refresh listener attached above. A tap on refresh
            // therefore only fetches the questions again and does not reload the HTML.
            refreshIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.handleClick(v);
                        fetchQuestions(trainingId, skillId);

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
     * Non-cancelable confirmation built from the shared payamountdialog layout with a custom
     * header. Close only dismisses it, while Exit leaves for TrainingMainActivity. The type
     * argument is not read.
     */
    public void showExitDialog(int type, String msg) {
        try {
            final LayoutInflater layoutInflater = this.getLayoutInflater();
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

            //Inflate our xml layout for our dialog
            final View dialogView = layoutInflater.inflate(R.layout.payamountdialog, null);
            final View headerView = layoutInflater.inflate(R.layout.dialogheaderlayout, null);
            TextView headerText = (TextView) headerView.findViewById(R.id.headertext);
            TextView titleTextView = (TextView) dialogView.findViewById(R.id.titletextview);
            AppCommon.applyBoldFontToTextView(this, headerText);
            AppCommon.applyRegularFontToTextView(this, titleTextView);
            headerText.setText("ALERT");
            headerText.setTextSize(20);
            titleTextView.setText(msg);
            dialogBuilder.setCustomTitle(headerView);
            dialogBuilder.setView(dialogView);
            // Set on both the builder and the dialog, so neither back nor an outside tap dismisses
            // it; the user must press one of the two buttons.
            dialogBuilder.setCancelable(false);
            final AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.setCancelable(false);
            // The buttons are looked up after show(), in the inflated dialogView that the dialog
            // now displays.
            alertDialog.show();
            final Button noButton = (Button) dialogView.findViewById(R.id.noclick);
            noButton.setText("Close");
            AppCommon.applyBoldFontToButton(this, noButton);
            final Button yesButton = (Button) dialogView.findViewById(R.id.yesclick);
            yesButton.setText("Exit");
            AppCommon.applyBoldFontToButton(this, yesButton);

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    ViewUtils.handleClick(view);
                    // finish() runs before the new activity starts, so this screen is not left on
                    // the back stack under TrainingMainActivity.
                    finish();
                    startActivity(new Intent(HtmlTrainingActivity.this, TrainingMainActivity.class));
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }
            });

            // The platform title divider is looked up by name at runtime. If the name resolves to
            // no view, divider is null and its colour is left unchanged.
            int dividerId = alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = alertDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the outcome of a submit. resultCode decides the left button's label, and the label in
     * turn decides what that button does. The Retry and Exit labels set first are always
     * overwritten by the branch below.
     */
    public void showResultDialog(int type, String msg, int resultCode) {
        try {
            final LayoutInflater layoutInflater = this.getLayoutInflater();
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

            //Inflate our xml layout for our dialog
            final View dialogView = layoutInflater.inflate(R.layout.payamountdialog, null);
            final View headerView = layoutInflater.inflate(R.layout.dialogheaderlayout, null);
            TextView headerText = (TextView) headerView.findViewById(R.id.headertext);
            TextView titleTextView = (TextView) dialogView.findViewById(R.id.titletextview);
            AppCommon.applyBoldFontToTextView(this, headerText);
            AppCommon.applyRegularFontToTextView(this, titleTextView);
            headerText.setText("RESULT");
            headerText.setTextSize(20);
            titleTextView.setText(msg);
            dialogBuilder.setCustomTitle(headerView);
            dialogBuilder.setView(dialogView);
            dialogBuilder.setCancelable(false);
            final AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            final Button noButton = (Button) dialogView.findViewById(R.id.noclick);
            noButton.setText("Retry");
            AppCommon.applyBoldFontToButton(this, noButton);
            final Button yesButton = (Button) dialogView.findViewById(R.id.yesclick);
            yesButton.setText("Exit");
            AppCommon.applyBoldFontToButton(this, yesButton);

            // Mapping of submitAnswers results: 1 gives Login/Home, 2 gives Exit/Home, and 0 or
            // any other code gives Retry/Home.
            if (resultCode == 1) {
                noButton.setText("Login");
                yesButton.setText("Home");
            } else if (resultCode == 2) {
                noButton.setText("Exit");
                yesButton.setText("Home");
            } else {
                noButton.setText("Retry");
                yesButton.setText("Home");
            }

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    ViewUtils.handleClick(view);
                    // Only the "Retry" label reloads the content. "Login" opens LoginMainActivity
                    // and "Exit" closes the training.
                    if (noButton.getText().toString().equalsIgnoreCase("Retry")) {
                        // Retry reloads the page and the questions only while the id and HTML are
                        // still present; otherwise it returns to TrainingMainActivity.
                        if (trainingId != null && !trainingId.isEmpty() && trainingUrl != null && !trainingUrl.isEmpty()) {
                            loadWebContent();
                            fetchQuestions(trainingId, skillId);
                        } else {
                            showToast("Some thing went wrong.Please try again later.");
                            startActivity(new Intent(HtmlTrainingActivity.this, TrainingMainActivity.class));
                            finish();
                            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        }

                    } else if (noButton.getText().toString().equalsIgnoreCase("Exit")) {
                        finish();
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    } else {
                        startActivity(new Intent(HtmlTrainingActivity.this, LoginMainActivity.class));
                        finish();
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    }

                }
            });

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    ViewUtils.handleClick(view);
                    // The right-hand button is always labelled Home by the branch above and always
                    // returns to TrainingMainActivity.
                    startActivity(new Intent(HtmlTrainingActivity.this, TrainingMainActivity.class));
                    finish();
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }
            });

            int dividerId = alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = alertDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before submitting. The JSON string built by the submit button is
     * captured unchanged and passed to submitAnswers only when Submit is pressed; Close dismisses
     * the dialog and sends nothing.
     */
    public void showSubmitDialog(int type, String msg, final String trainingId, final String skillId, final String answers) {
        try {
            final LayoutInflater layoutInflater = this.getLayoutInflater();
            final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

            //Inflate our xml layout for our dialog
            final View dialogView = layoutInflater.inflate(R.layout.payamountdialog, null);
            final View headerView = layoutInflater.inflate(R.layout.dialogheaderlayout, null);
            TextView headerText = (TextView) headerView.findViewById(R.id.headertext);
            TextView titleTextView = (TextView) dialogView.findViewById(R.id.titletextview);
            AppCommon.applyBoldFontToTextView(this, headerText);
            AppCommon.applyRegularFontToTextView(this, titleTextView);
            headerText.setText("SUBMIT");
            headerText.setTextSize(20);
            titleTextView.setText(msg);
            dialogBuilder.setCustomTitle(headerView);
            dialogBuilder.setView(dialogView);
            dialogBuilder.setCancelable(false);
            final AlertDialog alertDialog = dialogBuilder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            final Button noButton = (Button) dialogView.findViewById(R.id.noclick);
            noButton.setText("Close");
            AppCommon.applyBoldFontToButton(this, noButton);
            final Button yesButton = (Button) dialogView.findViewById(R.id.yesclick);
            yesButton.setText("Submit");
            AppCommon.applyBoldFontToButton(this, yesButton);

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                    ViewUtils.handleClick(view);
                    submitAnswers(trainingId, skillId, answers);
                }
            });

            int dividerId = alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = alertDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the answers JSON for the training and skill, then shows showResultDialog with a code
     * taken from the reply. Like fetchQuestions, it returns at once and reports only through the
     * callbacks.
     */
    public void submitAnswers(String trainingId, String skillId, String answers) {
        try {
            boolean showDialog = true;
            showTransactionProgressDialog(showDialog, 6);
            String m_Session = AppCommon.getInstance().loadSessionId(this);
            final String driverUserIdEnc = UserSession.getInstance().getUserName(this);
            // Only the KeyPhoneNumber value is read here, with no verifiedMobileNo fallback as in
            // fetchQuestions.
            String driverCellNoEnc = AppCommon.getInstance().readPrefString(this, "KeyPhoneNumber");
            if (driverCellNoEnc != null && !driverCellNoEnc.isEmpty()) {
                try {
                    driverCellNoEnc = AddressResolver.resolve(this, driverCellNoEnc);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            String m_MerchantTypeCode = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");

            String parameters = JsonRequestDataCreator.getInstance().buildSubmitTrainingRequest(driverUserIdEnc, "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(this), m_MerchantTypeCode, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), "2", driverCellNoEnc,
                    answers, trainingId, skillId, m_Session);


            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // The signature covers the full request, including the answers JSON, so the answers
            // cannot change after signing.
            String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, parameters);

            Call<String> myCall = SafeRetrofitClient.getInstance().getApi().submitTrainingAnswers(genericRoad, signature, parameters);
            myCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(TAG8, "" + "GetQuestionDataServerCall RESPONSE DATA -> " + response.body());

                        Gson gson = new Gson();
                        TrainingStatusResponse responseQuestionData = gson.fromJson(response.body(), new TypeToken<TrainingStatusResponse>() {
                        }.getType());
                        if (responseQuestionData.getResponse().equals("success")) {
                            // isIdCreated "1" leads to result code 1 (Login/Home), and any other
                            // value to code 2 (Exit/Home). Both show the server's msg text.
                            if (responseQuestionData.getIsIdCreated().equalsIgnoreCase("1")) {
                                showResultDialog(1, responseQuestionData.getMsg().toString(), 1);
                            } else {
                                showResultDialog(1, responseQuestionData.getMsg().toString(), 2);
                            }


                        } else {
                            // Any reply other than an exact "success" shows errorDesc with code 0,
                            // which offers Retry.
                            showResultDialog(1, responseQuestionData.getErrorDesc().toString(), 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        boolean showDialog = false;
                        showTransactionProgressDialog(showDialog, 8);
                    }
                }

                // The same failure handling as in fetchQuestions: only toasts are shown, and no
                // result dialog appears.
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        FileLogger.logToFileOnly(TAG8, "getMerchantServerCall exception -" + t.toString());
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                            showToast("Please check you internet connection.");
                        } else {
                            if (ViewUtils.isCancelled(t)) {
                                FileLogger.logMessage("getMerchantServerCall cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                showToast("Something went wrong.");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        boolean showDialog = false;
                        showTransactionProgressDialog(showDialog, 8);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the single shared progress dialog. The from value only labels the debug log
     * line. Shows and hides are not counted, so one hide closes the dialog even after several
     * shows.
     */
    @Override
    public void showTransactionProgressDialog(boolean show, int from) {
        DebugLog.log("showDialogue", "Showing ..." + show + " where = " + from, 2);
        try {
            // Creation is retried on every call until createProgressDialog returns a dialog. If it
            // stays null, show and hide quietly do nothing.
            if (progressDialog == null) {
                progressDialog = AppCommon.getInstance().createProgressDialog(this);
            }
            if (progressDialog != null) {
                if (show) {
                    // Made non-cancelable each time it is shown, so the user cannot dismiss it
                    // while a request is in progress.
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
     * Posts the toast to the main looper, so it can be called from any thread. It does nothing
     * once the activity is finishing. A null message shows as the text "null" because of the
     * string concatenation.
     */
    @Override
    public void showToast(String error) {

        if (!(this).isFinishing()) {
            new Handler(getMainLooper()).post(new Runnable() {
                public void run() {
                    try {
                        Toast.makeText(HtmlTrainingActivity.this, "" + error, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }

    /**
     * Back never closes the screen directly; it always opens the exit confirmation, with the same
     * wording rule as the close button.
     */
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

    /**
     * Reads the training extras, builds the views and listeners, and then either loads the
     * training or closes the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_html_training);

        // Every extra is read as a String. A missing key leaves its field null, and the id and
        // HTML check below then closes the screen.
        if (getIntent() != null) {
            trainingId = getIntent().getStringExtra("training_id");
            trainingType = getIntent().getStringExtra("training_type");
            isYoutube = getIntent().getStringExtra("training_is_youtube");
            trainingName = getIntent().getStringExtra("training_name");
            trainingUrl = getIntent().getStringExtra("training_url");
            isSkippable = getIntent().getStringExtra("training_isskipable");
            skillId = getIntent().getStringExtra("training_skill");
            trainingStatus = getIntent().getStringExtra("training_status");
            // The extra is read using the current value of questionCountKey as its name. The
            // shared key is left as it is, so later screens use the same key name.
            m_QuestionCount_key_extra = getIntent().getStringExtra(AppCommon.getInstance().questionCountKey);
            FileLogger.logToFileOnly(TAG8, "" + "PASSED m_TrainingId " + trainingId + " m_SkillId = " + skillId);
        }

        // initViews must come before setListeners, because the listeners are attached to the views
        // it finds.
        initViews();
        setListeners();
        // Both the training id and the HTML text must be non-empty before anything loads. A
        // missing skill id does not stop the load.
        if (trainingId != null && !trainingId.isEmpty() && trainingUrl != null && !trainingUrl.isEmpty()) {
            loadWebContent();
            fetchQuestions(trainingId, skillId);
        } else {
            showToast("Something went wrong.");
            // finish() is called right after the toast is queued. The toast still appears because
            // showToast checked isFinishing before this call.
            finish();
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
    }

}
