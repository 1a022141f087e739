/*
 * Shows a survey screen that downloads questions from the server, lets the user answer them in a
 * RecyclerView list, checks that flagged questions have an answer and posts the answers back. Both
 * network calls follow one pattern: show a blocking progress dialog, gather session, device and
 * location values, build a JSON body, sign it with HmacSigner using a string resource and the
 * body, and enqueue a Retrofit call whose callbacks dismiss the dialog and parse the reply with
 * Gson. The questions list is shared with the adapter, so the submit check and the fetch callback
 * both change what the list shows. Grievance values in shared preferences are reset in onCreate
 * and checked on each resume to clear answer selections.
 */
package com.pridatro.drarotro.Survey.Activity;

import app.network.SafeRetrofitClient;
import app.network.CertPinnedClient;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.R;

import app.survey.SurveyQuestion;
import app.survey.SurveyDetailResponse;
import app.survey.SurveyCreateResponse;
import survey.SurveyQuestionAdapter;
import app.device.UserSession;
import app.request.JsonRequestDataCreator;
import app.log.FileLogger;
import errors.ViewUtils;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import address.AddressResolver;
import preference.PreferenceHelper;

import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity that owns the survey list, its submit button and the two server calls that fill and
 * send it.
 */
public class SurveyActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    SurveyQuestionAdapter surveyAdapter = null;
    LinearLayoutManager layoutmanager = null;
    /**
     * Index of the last flagged question found without a selection during a submit check; read
     * only when that check fails.
     */
    int selectedPosition;
    Button submitButton;
    ImageView profileLogo;
    TextView toolbarText;
    Dialog loadingDialog;
    EventBus eventBus = EventBus.getDefault();
    SharedPreferences preferences;
    /**
     * Set to true at the start of each submit tap and cleared by any flagged question left
     * unanswered; it decides between showing the error and submitting.
     */
    boolean allMandatoryAnswered = false;
    /**
     * Kept as a field so the close button can drop it after dismissing the completion dialog.
     */
    private AlertDialog.Builder alertDialogBuilder;
    /**
     * Questions fetched from the server; the adapter is built on this same list, so expanding an
     * item here and calling notifyDataSetChanged changes the screen.
     */
    public ArrayList<SurveyQuestion> questions = new ArrayList<>();


    /**
     * Must run after setContentView and before setListeners, which attaches handlers to these
     * views.
     */
    private void initViews()
    {
        recyclerView = (RecyclerView)findViewById(R.id.mainrecyclerview);
        submitButton = (Button)findViewById(R.id.submitbutton);
        profileLogo = (ImageView)findViewById(R.id.profilelogo);
        toolbarText = (TextView)findViewById(R.id.toolbartext);

    }
    private void setListeners()
    {
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ViewUtils.hideKeyboard(v);
                    // Copies the adapter's questions so the check and the submitted body read one
                    // snapshot.
                    List<SurveyQuestion> list = new ArrayList<>();
                    list.addAll(surveyAdapter.getQuestions());
                    allMandatoryAnswered = true;

                    List<SurveyQuestion> listSendToServer = new ArrayList<>();
                    // A question passes when its skippable value is anything other than "1", or
                    // when at least one of its answers is selected.
                    for (int i = 0; i < list.size() ; i++)
                    {
                        // Indexes questions with the snapshot's index, so both lists must hold the
                        // same items in the same order; each item is collapsed so only the failing
                        // one is expanded below.
                        questions.get(i).setExpanded(false);
                        if(list.get(i).getIsSkippable().equalsIgnoreCase("1"))
                        {
                            for (int j = 0; j <list.get(i).getAnswerData().size(); j++)
                            {
                                if(list.get(i).getAnswerData().get(j).isSelected())
                                {
                                    break;
                                }
                                // Reaching the last answer without a selection fails the question.
                                // Example: four questions where indexes 1 and 3 are flagged "1"
                                // and unanswered; the outer loop does not stop at the first
                                // failure, so selectedPosition ends as 3. A flagged question with
                                // no answers runs this loop zero times and passes.
                                if(j == list.get(i).getAnswerData().size()-1){
                                    allMandatoryAnswered = false;
                                    selectedPosition = i;
                                    break;
                                }
                            }
                        }
                    }
                    if(!allMandatoryAnswered){
                        FileLogger.log("SurveyActivity", "selected position value is " + selectedPosition);
                        showToast("Please respond to all the mandatory answers");
                        // Expands and scrolls to the failing question, then redraws the list so
                        // the change shows.
                        questions.get(selectedPosition).setExpanded(true);
                        recyclerView.scrollToPosition(selectedPosition);
                        surveyAdapter.notifyDataSetChanged();
                    }
                    else {
                        // Only reached when every flagged question has a selection.
                        submitSurvey(list);
                    }
                }catch (Exception e){e.printStackTrace();}
            }
        });

        profileLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                 // The logo acts as a back button.
                 onBackPressed();
                }catch (Exception e){e.printStackTrace();}
            }
        });
    }

    /**
     * Posts to the main looper so it can be called from any thread, and is skipped once the
     * activity is finishing. The empty-string concatenation turns a null message into the text
     * "null".
     */
    private void showToast(final String message) {
        if (!isFinishing()) {
            new Handler(this.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(SurveyActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                    }catch (Exception e){e.printStackTrace();}
                }
            });
        }
    }

    /**
     * Builds one JSON object per question with questionId, isSkipable and an answerData array that
     * holds only selected answers, each with its selected sub-answers under SubAnswerData.
     * Example: a question whose second answer is selected and whose sub-answers are all unselected
     * yields one answerData entry with an empty SubAnswerData array. An exception stops the loop
     * and the array built so far is returned.
     */
    public String   buildAnswersJson(List<SurveyQuestion>list){
        JSONArray array = new JSONArray();
        try{
            for (int i = 0 ; i<list.size() ; i++)
            {
                JSONObject roots = new JSONObject();
                roots.put("questionId",list.get(i).getId());
                roots.put("isSkipable",list.get(i).getIsSkippable());
                JSONArray answerdatafield = new JSONArray();
                for (int j = 0 ; j <list.get(i).getAnswerData().size() ; j++)
                {
                        if(list.get(i).getAnswerData().get(j).isSelected()){
                            JSONObject answerData = new JSONObject();
                            // Ids and names are prefixed with "" so they are sent as strings.
                            answerData.put("answerId",""+list.get(i).getAnswerData().get(j).getId());
                            answerData.put("answerName",""+list.get(i).getAnswerData().get(j).getAnswers());


                            // A null reason becomes an empty description, so the key is present on
                            // every selected answer.
                            if(list.get(i).getAnswerData().get(j).getReasonFreeDesc() == null){

                                answerData.put("description", "");
                            }
                            else {
                                answerData.put("description", "" + list.get(i).getAnswerData().get(j).getReasonFreeDesc());
                            }

                            JSONArray subAnswerData = new JSONArray();

                            for (int k = 0 ; k <list.get(i).getAnswerData().get(j).getSubAns().size() ; k++)
                            {
                                if(list.get(i).getAnswerData().get(j).getSubAns().get(k).isSelected())
                                {
                                    JSONObject subanswerdiff = new JSONObject();
                                    subanswerdiff.put("subAnsId",""+list.get(i).getAnswerData().get(j).getSubAns().get(k).getId());

                                   subanswerdiff.put("subAnsName",""+list.get(i).getAnswerData().get(j).getSubAns().get(k).getSubAnsName());

                                    // The grievance id is sent as a string as well.
                                    subanswerdiff.put("isGreivanceId",""+list.get(i).getAnswerData().get(j).getSubAns().get(k).getIsGreivanceId());
                                    subAnswerData.put(subanswerdiff);
                                }
                            }
                            answerData.put("SubAnswerData", subAnswerData);
                            answerdatafield.put(answerData);
                        }
                }
                roots.put("answerData",answerdatafield);
                array.put(roots);
            }
        }
        catch (Exception e){e.printStackTrace();}

        // An empty list gives "[]".
        return array.toString();

    }




    /**
     * Fetches the survey for the surveyId read from preferences and fills the list through the
     * callback below.
     */
    public void loadSurveyData(){
        try{
            boolean isWaiting = true;
            showProgress(isWaiting, 32);

            String sessionID = AppCommon.getInstance().loadSessionId(SurveyActivity.this);
            String userName =  UserSession.getInstance().getUserName(SurveyActivity.this);
            String imei = AppCommon.getInstance().readStringOrImei(SurveyActivity.this, "DeviceIMEI", "NONE");
            String app_version_name= AppCommon.getInstance().getAppVersion(SurveyActivity.this);
            String lastSyncCount= ""+AppCommon.getInstance().getLastSyncTime();
            String phoneNumber= AppCommon.getInstance().readPrefString(SurveyActivity.this, "KeyPhoneNumber");
            // The stored phone number goes through AddressResolver only when present; if that
            // throws, the raw value is kept.
            if (phoneNumber!=null && !phoneNumber.isEmpty())
            {
                try{ phoneNumber= AddressResolver.resolve(SurveyActivity.this, phoneNumber);}catch (Exception e){e.printStackTrace();}
            }
            String surveyId = AppCommon.getInstance().readBankDetails(SurveyActivity.this, "surveyId");

            String data = JsonRequestDataCreator.getInstance().
                                   getJSONSurveyDataRequestData(userName, lastSyncCount,
                                                          app_version_name, imei, AppCommon.getInstance().getLatitude(),
                                                          AppCommon.getInstance().getLongitude(), "1",
                                                          phoneNumber, sessionID, surveyId);
            // With no request body there is no call, so the dialog shown above is dismissed here.
            if (data == null) {
               showProgress(false, 3);
               showToast("GetSurveyData, Request data is NULL.");
               return;
            }
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // Signs the exact body string that is sent, so the body must not change after this
            // line.
            String hashValue = HmacSigner.getInstance().sign(specificRoad, data);


            String contentTypePart = AppCommon.getInstance().getContentTypeHeader();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(SurveyActivity.this);


            // The signature and headers travel with the body; the call runs asynchronously and the
            // callbacks run later.
            Call<String>getSurveyCall= SafeRetrofitClient.getInstance().getApi().getSurveyData(genericRoad,
                                                                    hashValue,
                                                                    contentTypePart,
                                                                    accept,
                                                                    userAgent,
                                                                    data);
            getSurveyCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try{
                        boolean isWaiting = false;
                        // Dismisses before parsing so the screen is unblocked even if parsing
                        // throws.
                        showProgress(isWaiting, 33);
                        DebugLog.d("SurveyActivity", "GetSurveyDataServerCall Got Response : " + response.body(), 2);
                        FileLogger.log("SurveyActivity", "GetSurveyData RESPONSE DATA -> "+response.body());
                        Gson gson=new Gson();
                        Type type = new TypeToken<SurveyDetailResponse>() {
                        }.getType();
                        SurveyDetailResponse parsedData = gson.fromJson(response.body(), type);

                       // A null body or a null response field throws here. The exception is caught
                       // and reported as a parsing error.
                       if(parsedData.getResponse().equals("success")){
                            surveyAdapter = null;
                            // Appends to the existing questions rather than replacing them, then
                            // builds a fresh adapter over that list; the layout manager is created
                            // once and reused.
                            questions.addAll(parsedData.getQuestionData());
                            recyclerView.setAdapter(null);
                            surveyAdapter = new SurveyQuestionAdapter(SurveyActivity.this, questions);
                           if (layoutmanager == null){
                               layoutmanager = new LinearLayoutManager(SurveyActivity.this);
                           }
                           recyclerView.setLayoutManager(layoutmanager);
                           recyclerView.setAdapter(surveyAdapter);
                        }
                        else {
                           // A non-success reply goes to handleErrorResponse, which may force a
                           // checkout.
                           handleErrorResponse(parsedData.getError(), parsedData.getErrorDesc(), 1);

                       }
                    }catch (Exception e){e.printStackTrace();
                       showToast("response parsing error ");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try{
                        // The three socket-level failures share one message; a cancelled call only
                        // logs and shows nothing.
                        if (t instanceof UnknownHostException) {
                            showToast("Error : Please check your internet connection. ");
                        } else if (t instanceof SocketTimeoutException) {
                            showToast("Error : Please check your internet connection. ");
                        } else if (t instanceof SocketException) {
                            showToast("Error : Please check your internet connection. ");} else if (ViewUtils.isCancelled(t)) {
                            FileLogger.logEvent("GetSurveyDataServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showToast("Error : " + "Unknown Error. Please Retry.");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Dismisses the dialog on every failure path, including when showing a
                        // toast throws.
                        showProgress(false, 3);
                    }
                }
            });

        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Handles a failed server reply. When the error matches AppCommon.statusCode310 it forces a
     * checkout and posts the value 37 on the default EventBus; any other error is shown as a
     * toast. A null error throws and is caught, so nothing is shown.
     */
    public void handleErrorResponse(String error, String errorMsg, int versionToSend) {
        try{
            if (error.equalsIgnoreCase(AppCommon.statusCode310)){
                AppCommon.getInstance().forceCheckoutProcessOrder(error, getApplicationContext(), errorMsg, 80);
                // When the user is no longer checked in, the checkin is also logged out before
                // posting.
                if(AppCommon.getInstance()!=null && !AppCommon.getInstance().isCheckedIn(SurveyActivity.this))
                {
                    FileLogger.log("shifttime","54 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                    AppCommon.getInstance().logoutFromCheckin(SurveyActivity.this, 3);
                    // The return keeps the event from being posted twice; in both branches 37 is
                    // posted exactly once.
                    eventBus.post(37); return;
                }
                eventBus.post(37);
            }
            else {
                showToast("" + errorMsg);
            }

        } catch (Exception e){e.printStackTrace();}
    }

    /**
     * Shows or dismisses the blocking progress dialog depending on isWaiting.
     */
    public void showProgress(boolean isWaiting, int value) {
        try{
            // Created on first use and reused, so every show and dismiss acts on one dialog.
            if (loadingDialog == null) {
                loadingDialog = AppCommon.getInstance().createProgressDialog(SurveyActivity.this);
            }
            if (loadingDialog != null ){
                if (isWaiting ) {
                    // Not cancelable, so the user cannot dismiss it while a call is pending.
                    loadingDialog.setCancelable(false);
                    loadingDialog.show();
                } else {
                    loadingDialog.dismiss();
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Shows a non-cancelable dialog after a successful submit whose close button ends the
     * activity.
     */
    public void showCompletionDialog(){

        try {
        LayoutInflater inflater = (LayoutInflater) getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        alertDialogBuilder = new AlertDialog.Builder(SurveyActivity.this);
        View positiveDialog = inflater.inflate(R.layout.activity_completedsurveydialog, null);
         Button closeBtn = (Button)positiveDialog.findViewById(R.id.closebtn);
        alertDialogBuilder.setView(positiveDialog);
        alertDialogBuilder.setCancelable(false);
        final AlertDialog dialog = alertDialogBuilder.create();
        dialog.setCancelable(false);
        dialog.show();
            // to change color of title divider

           int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider",null,null);
           // The null check covers themes where no title divider view is found.
           View divider = dialog.findViewById(dividerId);
            if(divider != null){
                divider.setBackgroundColor(Color.WHITE);
            }

        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    // Back presses and outside taps do not dismiss this dialog, so this button is
                    // how the user leaves; it also finishes the activity.
                    dialog.dismiss();
                    alertDialogBuilder = null;
                    SurveyActivity.this.finish();
                }catch (Exception e){e.printStackTrace();}
            }
        });
        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Sends the answers built from the snapshot the check passed on, then shows the completion
     * dialog on success.
     */
    public void  submitSurvey(List<SurveyQuestion>list){
        try{
            boolean isWaiting = true;
            showProgress(isWaiting, 32);

            String sessionID = AppCommon.getInstance().loadSessionId(SurveyActivity.this);
            String userName =  UserSession.getInstance().getUserName(SurveyActivity.this);
            String imei = AppCommon.getInstance().readStringOrImei(SurveyActivity.this, "DeviceIMEI", "NONE");
            String app_version_name= AppCommon.getInstance().getAppVersion(SurveyActivity.this);
            String lastSyncCount= ""+AppCommon.getInstance().getLastSyncTime();
            String phoneNumber= AppCommon.getInstance().readPrefString(SurveyActivity.this, "KeyPhoneNumber");
            if (phoneNumber!=null && !phoneNumber.isEmpty())
            {
                try{ phoneNumber= AddressResolver.resolve(SurveyActivity.this, phoneNumber);}catch (Exception e){e.printStackTrace();}
            }
            String surveyId = AppCommon.getInstance().readBankDetails(SurveyActivity.this, "surveyId");
            // The answers are logged and then embedded in the request body before signing.
            String answersjson = buildAnswersJson(list);
            FileLogger.log("SurveyActivity", "question answer data here is" + answersjson);

            String data = JsonRequestDataCreator.getInstance().
                    buildSubmitSurveyRequest(userName, lastSyncCount,
                            app_version_name, imei, AppCommon.getInstance().getLatitude(),
                            AppCommon.getInstance().getLongitude(), "1",
                            phoneNumber, sessionID, surveyId, answersjson);
            FileLogger.log("SurveyActivity", "Request Data  " + data);
            // With no body no call is made, so the dialog shown above is dismissed here.
            if (data == null) {
                showProgress(false, 3);
                showToast("GetSurveyData, Request data is NULL.");
                return;
            }

            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // Signed the same way as the fetch request, over the full submit body.
            String hashValue = HmacSigner.getInstance().sign(specificRoad, data);


            String contentTypePart = AppCommon.getInstance().getContentTypeHeader();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(SurveyActivity.this);


            Call<String>getSurveyCall= SafeRetrofitClient.getInstance().getApi().submitSurvey(genericRoad,
                    hashValue,
                    contentTypePart,
                    accept,
                    userAgent,
                    data);
            getSurveyCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try{
                        boolean isWaiting = false;
                        // Dismisses before parsing so the completion dialog or error toast appears
                        // over an unblocked screen.
                        showProgress(isWaiting, 33);
                        DebugLog.d("SurveyActivity", "SubmitSurveyDataServerCall Got Response : " + response.body(), 2);
                        Gson gson=new Gson();
                        Type type = new TypeToken<SurveyCreateResponse>() {
                        }.getType();
                        SurveyCreateResponse parsedData = gson.fromJson(response.body(), type);
                        if(parsedData.getResponse().equals("success")){
                            try{
                                // Saves the surveyId returned by the server under the key
                                // "surveyId"; a failure here is caught so the outer handler does
                                // not report a parsing error.
                                AppCommon.getInstance().saveStringPref(getApplicationContext(), "surveyId", parsedData.getSurveyId());
                                showCompletionDialog();
                            }catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                        else {
                            handleErrorResponse(parsedData.getError(), parsedData.getErrorDesc(), 1);
                        }

                    }catch (Exception e){e.printStackTrace();
                        showToast("response parsing error ");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try{
                        // Same failure handling as the fetch call, with its own log text for
                        // cancellation.
                        if (t instanceof UnknownHostException) {
                            showToast("Error : Please check your internet connection. ");
                        } else if (t instanceof SocketTimeoutException) {
                            showToast("Error : Please check your internet connection. ");
                        } else if (t instanceof SocketException) {
                            showToast("Error : Please check your internet connection. ");} else if (ViewUtils.isCancelled(t)) {
                            FileLogger.logEvent("SubmitSurveyServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showToast("Error : " + "Unknown Error. Please Retry.");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Dismisses the dialog on every failure path.
                        showProgress(false, 3);
                    }
                }
            });

        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * Clears all answer selections when the user came back from the grievance flow without a
     * ticket being raised.
     */
    public void checkPendingGrievance() {
        try {
            if(preferences == null)
                preferences = PreferenceHelper.getPreferences(SurveyActivity.this);

            String grievanceID = preferences.getString("isGrievanceTicketRaised", "");
            boolean isExitedTicket = preferences.getBoolean("user_back_grievances", false);
            // Both conditions are needed: no ticket id stored and the back flag set.
            if(grievanceID.isEmpty() && isExitedTicket){
                // Clears the flag so later resumes do not clear the selections again. The empty
                // commit after it writes nothing new.
                preferences.edit().putBoolean("user_back_grievances", false).apply();
                preferences.edit().commit();

                // If the adapter is not built yet this throws and is caught, after the flag has
                // already been cleared.
                surveyAdapter.clearAnswerSelection(true, "", "");
            }

        } catch (Exception e){e.printStackTrace();}
    }



    @Override
    public void onBackPressed() {
        try{
            super.onBackPressed();
            finish();
            // Called after finish so the exit uses the push-down animation.
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        }catch (Exception e){e.printStackTrace();}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);
        initViews();
        setListeners();
        // Starts the asynchronous fetch; the adapter exists only after its response arrives.
        loadSurveyData();
        preferences = PreferenceHelper.getPreferences(SurveyActivity.this);
        // Resets both grievance values on each create, so the first onResume that follows finds no
        // pending state and leaves selections alone.
        preferences.edit().putBoolean("user_back_grievances", false).apply();
        preferences.edit().commit();

        preferences.edit().putString("isGrievanceTicketRaised", "").apply();
        preferences.edit().commit();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including after the grievance flow.
        checkPendingGrievance();
    }
}
