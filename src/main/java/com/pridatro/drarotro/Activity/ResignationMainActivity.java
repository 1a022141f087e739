/*
 * Runs the screen where a rider sees leave entries and resignation status, applies for or
 * withdraws a resignation, and reaches the related grievance chat. onCreate binds the views, which
 * starts a signed request for leave and resignation data. Its callback fills shared lists and
 * status fields on the AppCommon singleton, redraws the screen and opens a status dialog. From
 * there, dialogs drive the flow: Confirm leads to the apply dialog, whose reason spinner triggers
 * a specific-reason request and whose Proceed sends the application, while an alert can withdraw
 * it or open chat. Every network call builds its headers and signature the same way, and onResume
 * and an EventBus event enforce the login, check-in, automatic-time and airplane-mode rules.
 */
package com.pridatro.drarotro.Activity;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import grievance.GrievanceConstants;
import app.log.FileLogger;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import errors.ViewUtils;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Grievance.GrievanceActivities.GrievanceChatActivity;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Timer.TimerService;

import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import model.ApplyResignationResponse;
import pe.CancelResignationResponse;
import pe.LeaveStatusResponse;
import pe.ResignReason;
import pe.ResignationResponse;
import pe.SpecificReasonsResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Server state is split between fields here and fields on the AppCommon singleton (emptyLabel,
 * orderStatus, customerNo, quantityText, bucketItems, activeSlots, bucketExtras). The dialogs,
 * listeners and adapters read those singleton fields directly, so the fields must be refilled
 * before a dialog or adapter that uses them is built.
 */
public class ResignationMainActivity extends BaseActivity {

    String logTag = "ResignationMainActivity";
    /**
     * showProgressDialog creates this on the first show and reuses it afterwards. It stays null
     * until then, and the hide branch tolerates that.
     */
    public Dialog progressDialog;
    /**
     * genericDialogBuilder, okOnlyDialogBuilder and applyDialogBuilder each double as a
     * one-at-a-time guard. A non-null value means that kind of dialog is on screen, so a second
     * request for it returns early. Button handlers and the build-failure catch reset the matching
     * builder to null, and that reset is what lets the dialog be opened again.
     */
    AlertDialog.Builder genericDialogBuilder = null;
    AlertDialog.Builder okOnlyDialogBuilder = null;
    AlertDialog.Builder resignDialogBuilder = null;
    AlertDialog.Builder applyDialogBuilder = null;
    /**
     * Shown for UnknownHostException, SocketTimeoutException and SocketException in the apply,
     * cancel and specific-reason callbacks. The leave-data callback uses its own literal text
     * instead.
     */
    String noInternetMessage = "Please check your internet connection";
    String confirmMessage = "Are you sure?";
    /**
     * The default bus. onCreate registers this activity with it and onDestroy unregisters it, so
     * onEvent receives Integer events only between those two calls.
     */
    EventBus eventBus = EventBus.getDefault();
    int applyType = 1; // 1 is the type of current Resign with reason Dialogue
    int specificReasonType = 2;
    int resignConfirmType = 3;  // 3 is the type of Confirm Resignation
    int alertType = 4; // 4 is the alert dialog with ok and cancel button
    int okDismissType = 5; // 5 is the alert dialog with Ok button
    int resignInfoType = 6; // 6 is the resignation info dialog with cancel and confirm buttons

    /**
     * Reassigned each time a spinner gets a new list: first the reason spinner in
     * showApplyResignationDialog, then the specific-reason spinner on each refill or clear. Once
     * the apply dialog is open, it therefore usually refers to the specific-reason adapter.
     */
    ReasonAdapter reasonAdapter;

    /**
     * Set from the leave-data response and replaced by the id in a successful apply response.
     * cancelResignation sends it, and openGrievanceChat refuses to open while it is empty, which
     * is the case until a fetch succeeds.
     */
    private String grievanceId = "";
    /**
     * Filled from getGrievanceStatus in the leave-data response and passed unchanged as the
     * "status" extra to GrievanceChatActivity. It stays "0" if no fetch has succeeded.
     */
    private String leaveValue = "0";

    /**
     * Current spinner choices in the apply dialog. Proceed validates and sends the ids, while the
     * descriptions are only logged. An empty id means the "Select" placeholder row is chosen.
     */
    String genericReasonId = "";
    String specificReasonId = "";
    String genericReasonDesc = "";
    String specificReasonDesc = "";

    TextView titleText;
    TextView resignClickView;
    FloatingActionButton fabButton;

    TextView infoText;
    ListView leaveList;
    LeaveAdapter leaveAdapter;
    Button resignationButton;
    LinearLayout resignationView;

    ImageView profileLogo;

    /**
     * Opens CheckIn with FLAG_ACTIVITY_CLEAR_TOP, so if a CheckIn instance is already in the task,
     * the activities above it are cleared instead of a new copy being stacked. Any failure is only
     * printed.
     */
    private void goToCheckIn() {

        try {
            FileLogger.logToFileOnly(logTag, "ActivityLog - RIDER CHECKED OUT MANUALLY - call ResetShiftTimeSharedPreferences()");

            Intent intent = new Intent(ResignationMainActivity.this, CheckIn.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)

    private static boolean isAirplaneModeOn(Context context) {
        try {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            } else {
                return Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) != 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Builds the non-cancelable apply dialog from apply_resignation_dialogue, with a reason
     * spinner backed by AppCommon activeSlots. Choosing a reason requests its specific reasons,
     * which fill a second spinner inside a row that starts out as laid out and is made visible on
     * the first real choice. Proceed checks the comment and both ids before calling
     * applyResignation. Only Cancel and a successful Proceed close the dialog.
     */
    public void showApplyResignationDialog(int type) {
        try {
            // Returns at once while an apply dialog is already showing. The guard is cleared by
            // Cancel, by a successful Proceed and by the outer catch.
            if (applyDialogBuilder != null) {
                return;
            }
            applyDialogBuilder = new AlertDialog.Builder(ResignationMainActivity.this);

            LayoutInflater inflater = getLayoutInflater();

            final View dialogView = inflater.inflate(R.layout.apply_resignation_dialogue, null);

            View customTitle = inflater.inflate(R.layout.dialogheaderlayout, null);

            TextView headerText = (TextView) customTitle.findViewById(R.id.headertext);

            TextView m_CommentTitle = (TextView) dialogView.findViewById(R.id.commenttitle);
            TextView m_ReasonTitle = (TextView) dialogView.findViewById(R.id.reason);
            EditText m_Comment = (EditText) dialogView.findViewById(R.id.comment);
            Spinner mReasonSpinner = (Spinner) dialogView.findViewById(R.id.reasonspinner);

            LinearLayout m_SpecificReasonLinearLayout = (LinearLayout) dialogView.findViewById(R.id.specificreasonlinear);
            TextView m_SpecificReasonTitle = (TextView) dialogView.findViewById(R.id.Specificreason);
            Spinner mSpecificReasonSpinner = (Spinner) dialogView.findViewById(R.id.specificreasonspinner);

            // The adapter copies activeSlots when it is constructed, but the selection listener
            // below indexes activeSlots itself by position. The two agree only as long as
            // activeSlots is not refilled while this dialog is open.
            reasonAdapter = new ReasonAdapter(ResignationMainActivity.this, AppCommon.getInstance().activeSlots);
            mReasonSpinner.setAdapter(reasonAdapter);

            AppCommon.applyRegularFontToTextView(ResignationMainActivity.this, m_SpecificReasonTitle);

            AppCommon.applyRegularFontToTextView(ResignationMainActivity.this, headerText);

            AppCommon.applyRegularFontToTextView(ResignationMainActivity.this, m_CommentTitle);
            AppCommon.applyRegularFontToTextView(ResignationMainActivity.this, m_ReasonTitle);

            AppCommon.applyRegularFontToEditText(ResignationMainActivity.this, m_Comment);

            headerText.setText("Apply Resignation");
            headerText.setTextSize(20);

            applyDialogBuilder.setCustomTitle(customTitle);
            applyDialogBuilder.setView(dialogView);
            applyDialogBuilder.setCancelable(false);

            // Both the builder and the dialog are set non-cancelable, so back presses and outside
            // touches do not dismiss it. The only exits are the buttons, and they also reset
            // applyDialogBuilder.
            final AlertDialog dialog = applyDialogBuilder.create();
            dialog.setCancelable(false);
            dialog.show();

            // These buttons come from the inflated dialogView, so looking them up after show()
            // still finds them.
            Button m_CancelButton = (Button) dialogView.findViewById(R.id.cancelbutton);
            Button m_ProceedButton = (Button) dialogView.findViewById(R.id.proceed);

            AppCommon.applyBoldFontToButton(ResignationMainActivity.this, m_CancelButton);
            AppCommon.applyBoldFontToButton(ResignationMainActivity.this, m_ProceedButton);


            mReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // A real reason sets genericReasonId, while the "Select" placeholder at index
                    // 0 carries an empty id. Example: if the server sent reasons A and B,
                    // activeSlots is [Select, A, B]. Position 2 stores B's id and fetches its
                    // specific reasons, while position 0 stores an empty id and takes the else
                    // branch. If activeSlots is empty, the previously stored id is kept.
                    if (AppCommon.getInstance().activeSlots != null && AppCommon.getInstance().activeSlots.size() > 0) {
                        genericReasonId = AppCommon.getInstance().activeSlots.get(position).getId();
                        genericReasonDesc = AppCommon.getInstance().activeSlots.get(position).getDesc();
                    }
                    FileLogger.logToFileOnly(logTag, "ApplyResignationDialogue ReasonSpinner mGenericReasonId - " + genericReasonId + " desc - " + genericReasonDesc);

                    // Shows the specific-reason row and requests the reasons for this generic id.
                    // fetchSpecificReasons clears specificReasonId before sending, so a specific
                    // reason picked under an earlier generic reason cannot be submitted with the
                    // new one.
                    if (genericReasonId != null && !genericReasonId.isEmpty()) {
                        // need to call Specific Reason API
                        String mCommentText = m_Comment.getText().toString().trim();
                        m_SpecificReasonLinearLayout.setVisibility(View.VISIBLE);
                        fetchSpecificReasons(mCommentText, genericReasonId, mSpecificReasonSpinner);
                    } else {
                        // For the placeholder, the shared specific list is emptied, or created on
                        // first use, and an empty adapter is attached, so the second spinner
                        // offers nothing. Proceed still rejects this state because genericReasonId
                        // is now empty.
                        if (AppCommon.getInstance().bucketExtras == null) {
                            AppCommon.getInstance().bucketExtras = new ArrayList<ResignReason>();
                        } else {
                            AppCommon.getInstance().bucketExtras.clear();
                        }
                        reasonAdapter = new ReasonAdapter(ResignationMainActivity.this, AppCommon.getInstance().bucketExtras);
                        mSpecificReasonSpinner.setAdapter(reasonAdapter);
                        FileLogger.logToFileOnly(logTag, "mReasonSpinner setOnItemSelectedListener mGenericReasonI is null or empty");
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            mSpecificReasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Reads the shared bucketExtras list by spinner position, matching the
                        // adapter built from that same list. Picking the "Select" row at index 0
                        // stores an empty id, which Proceed rejects with its specific-reason
                        // toast. While a new fetch has emptied the list, the size check skips the
                        // update.
                        if (AppCommon.getInstance().bucketExtras != null && AppCommon.getInstance().bucketExtras.size() > 0) {
                            specificReasonId = AppCommon.getInstance().bucketExtras.get(position).getId();
                            specificReasonDesc = AppCommon.getInstance().bucketExtras.get(position).getDesc();
                        }
                        FileLogger.logToFileOnly(logTag, "ApplyResignationDialogue SpecificReasonSpinner mSpecificReasonId - " + genericReasonId + " desc - " + specificReasonDesc);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            m_CancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        try {
                            // Hides the soft keyboard through the dialog window's token before
                            // dismissing. A failure there is caught on its own, so the dismiss and
                            // the guard reset still run.
                            View rootView = dialog.getWindow().getDecorView().getRootView();
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                        applyDialogBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            m_ProceedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        try {
                            View rootView = dialog.getWindow().getDecorView().getRootView();
                            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Checks run in this order: comment, generic reason, specific reason. The
                        // first failure shows a toast and returns, leaving the dialog open and
                        // applyDialogBuilder still set. Example: a comment of only spaces trims to
                        // empty and stops at the first check.
                        String mCommentText = m_Comment.getText().toString().trim();
                        if (mCommentText.isEmpty()) {
                            showToast2("Please enter comment.");
                            FileLogger.logToFileOnly(logTag, "m_ProceedButton click mComment field is empty");
                            return;
                        }

                        if (genericReasonId == null || genericReasonId.isEmpty()) {
                            showToast2("Please select reason of leaving.");
                            FileLogger.logToFileOnly(logTag, "m_ProceedButton click  mGenericReasonId is null or empty - mGenericReasonId - " + genericReasonId);
                            return;
                        }
                        if (specificReasonId == null || specificReasonId.isEmpty()) {
                            showToast2("Please select specific reason of leaving.");
                            FileLogger.logToFileOnly(logTag, "m_ProceedButton click  mSpecificReasonId is null or empty - mSpecificReasonId - " + specificReasonId);
                            return;
                        }

                        // All ok, make server call
                        applyResignation(mCommentText, genericReasonId, specificReasonId);

                        // applyResignation only enqueues the request, so the dialog is dismissed
                        // and its guard freed straight away. The outcome arrives later as an alert
                        // dialog or a toast.
                        dialog.dismiss();
                        applyDialogBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Looks up the platform title divider by its resource name and colours it white when
            // the dialog has one. When the lookup finds no view, this step is skipped.
            int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {

                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }

        } catch (Exception e) {
            // A failure anywhere while building clears the guard, so a later call can try again
            // instead of returning early forever.
            applyDialogBuilder = null;
            e.printStackTrace();
        }
    }

    /**
     * Builds the apply request JSON from the session user, last sync time, app version, device id,
     * location, both reason ids, the comment and the session id, then signs it and posts it with
     * Retrofit. On success, the returned grievance id replaces the stored one and an alert shows
     * the server description; that alert's Ok finishes the activity. On a non-success status, the
     * error is toasted and passed to handleServerStatus.
     */
    public void applyResignation(String comment, String reasonId, String specificReasonId) {
        try {
            String strDeviceIMEI = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());

            String json = JsonRequestDataCreator.getInstance().applyResignationRequest(
                    UserSession.getInstance().getUserName(getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()),
                    strDeviceIMEI,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    reasonId,
                    specificReasonId,
                    comment,
                    sessionId);
            // A null request body stops here before any request is made. The hide call clears any
            // progress dialog still showing from an earlier call.
            if (json == null) {
                showProgressDialog(false, 28);
                String message = "Request data is NULL";
                showToast2(message);
                return;
            }
            showProgressDialog(true, 21);

            // generic_road goes to the API call as its first argument. specific_road is given to
            // hmacSha256Hex together with the JSON body to produce the signature header, so the
            // body must be sent exactly as it was signed.
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);

            final String signatureHeader = HmacSigner.getInstance().hmacSha256Hex(specificRoad, json);
            final String contentTypeHeader = AppCommon.getInstance().getContentType();
            final String acceptTypeHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(ResignationMainActivity.this);
            Call<String> call = SafeRetrofitClient.getInstance().getApi().applyResignation(
                    genericRoad,
                    signatureHeader,
                    contentTypeHeader,
                    acceptTypeHeader,
                    userAgent,
                    json);

            // Retrofit on Android delivers these callbacks on the main thread, which is why they
            // touch views, dialogs and toasts directly.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(logTag, "ApplyResignationServerCall RESPONSE DATA -> " + response.body());
                        if (response.body() != null) {
                            Gson gson = new Gson();
                            Type applyResponderModel = new TypeToken<ApplyResignationResponse>() {
                            }.getType();
                            ApplyResignationResponse applyResignationResponse = gson.fromJson(response.body(), applyResponderModel);
                            if (applyResignationResponse.getStatus().equals("success")) {
                                try {
                                    // Storing the id here lets the alert's chat link and a later
                                    // Remove Resignation refer to the grievance that was just
                                    // created.
                                    grievanceId = applyResignationResponse.getGrievanceId();
                                    showGenericDialogue("Alert", applyResignationResponse.getDesc(), alertType);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly(logTag, "ApplyResignationServerCall exception -> " + e.toString());
                                }
                            } else {
                                showToast2(applyResignationResponse.getError());

                                handleServerStatus(applyResignationResponse.getErrorCode(),3, applyResignationResponse.getError());
                            }
                        } else {
                            showToast2("Response error.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block hides the progress dialog whatever the outcome,
                        // including a JSON parse failure.
                        showProgressDialog(false, 7);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        // Transport failures map to one connection message, a cancelled call is
                        // only logged, and anything else gets a generic retry toast. In every case
                        // the activity stays open.
                        showProgressDialog(false, 6);

                        FileLogger.logToFileOnly(logTag, "ApplyResignationServerCall onFailure -> " + t.toString());
                        if (t instanceof UnknownHostException) {
                            showToast2(noInternetMessage);
                        } else if (t instanceof SocketTimeoutException) {
                            showToast2(noInternetMessage);
                        } else if (t instanceof SocketException) {
                            showToast2(noInternetMessage);
                        } else if (ViewUtils.isRequestCancelled(t)) {
                            FileLogger.logMessage("ApplyResignationServerCall cancelled");
                            showProgressDialog(false, 10);
                        } else {
                            showToast2("Unknown error, please retry.");
                        }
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
     * Sends a withdraw request for the stored grievanceId with the given remark; the alert's
     * Remove Resignation button passes an empty remark. A success shows an Ok dialog whose button
     * finishes the activity. A server error shows a toast and that same dialog, then goes through
     * handleServerStatus. A null body or a transport failure finishes the activity directly.
     */
    public void cancelResignation(String remark) {
        try {
            String strDeviceIMEI = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());

            String json = JsonRequestDataCreator.getInstance().buildCancelResignationRequest(
                    UserSession.getInstance().getUserName(getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()),
                    strDeviceIMEI,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    remark,
                    grievanceId,
                    sessionId);
            if (json == null) {
                showProgressDialog(false, 28);
                String message = "Request data is NULL";
                showToast2(message);
                return;
            }
            showProgressDialog(true, 21);

            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);

            final String signatureHeader = HmacSigner.getInstance().hmacSha256Hex(specificRoad, json);
            final String contentTypeHeader = AppCommon.getInstance().getContentType();
            final String acceptTypeHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(ResignationMainActivity.this);
            Call<String> call = SafeRetrofitClient.getInstance().getApi().cancelResignation(
                    genericRoad,
                    signatureHeader,
                    contentTypeHeader,
                    acceptTypeHeader,
                    userAgent,
                    json);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(logTag, "CancelResignationServerCall RESPONSE DATA -> " + response.body());
                        if (response.body() != null) {
                            Gson gson = new Gson();
                            Type cancelResponderModel = new TypeToken<CancelResignationResponse>() {
                            }.getType();
                            CancelResignationResponse cancelResignationResponse = gson.fromJson(response.body(), cancelResponderModel);
                            // This response reports its result through getResponse, whereas the
                            // apply response uses getStatus.
                            if (cancelResignationResponse.getResponse().equals("success")) {
                                try {
                                    FileLogger.logToFileOnly(logTag, "CancelResignationServerCall success getCancelResignationDesc -> " + cancelResignationResponse.getCancelResignationDesc());
                                    showOkDialogue("Alert", cancelResignationResponse.getCancelResignationDesc(), okDismissType);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly(logTag, "CancelResignationServerCall exception -> " + e.toString());
                                }
                            } else {
                                FileLogger.logToFileOnly(logTag, "CancelResignationServerCall error -> " + cancelResignationResponse.getError() + "error decs : " + cancelResignationResponse.getErrorDesc());
                                showToast2(cancelResignationResponse.getErrorDesc());
                                // Both branches use okDismissType, so confirming the Ok dialog
                                // ends the screen whether the withdrawal succeeded or not.
                                showOkDialogue("Alert", cancelResignationResponse.getErrorDesc(), okDismissType);
                                handleServerStatus(cancelResignationResponse.getError(),4, cancelResignationResponse.getErrorDesc());
                            }
                        } else {
                            showToast2("Response error.");
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        showProgressDialog(false, 7);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        showProgressDialog(false, 6);

                        FileLogger.logToFileOnly(logTag, "CancelResignationServerCall onFailure -> " + t.toString());
                        if (t instanceof UnknownHostException) {
                            showToast2(noInternetMessage);
                        } else if (t instanceof SocketTimeoutException) {
                            showToast2(noInternetMessage);
                        } else if (t instanceof SocketException) {
                            showToast2(noInternetMessage);
                        } else if (ViewUtils.isRequestCancelled(t)) {
                            FileLogger.logMessage("CancelResignationServerCall cancelled");
                        } else {
                            showToast2("Unknown error, please retry.");
                        }
                        // finish runs for every failure kind, including a cancelled call.
                        finish();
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
     * Returns true only when both automatic time and automatic time zone read exactly 1. Example:
     * AUTO_TIME 1 with AUTO_TIME_ZONE 0 returns false, and a missing setting counts as 0.
     * Settings.Global is used from API 17 onward and Settings.System before that.
     */
    public boolean isAutoTimeEnabled() {
        int autoTime = 0, autoTimeZone = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            autoTime = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0);
            autoTimeZone = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);

            Log.d("Output17", "time " + autoTime + " time_zone " + autoTimeZone);
        } else {
            autoTime = Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME, 0);
            autoTimeZone = Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0);
            Log.d("Output16", "time " + autoTime + " time_zone " + autoTimeZone);
        }

        if (autoTime == 1 && autoTimeZone == 1) {
            return true;
        }
        return false;
    }

    /**
     * Starts the timer service when TimerService reports it inactive. Then, if automatic time or
     * time zone is off, it checks the rider out through AppCommon and closes the screen with the
     * slide-down transition.
     */
    public void checkDateTimeSettings() {
        if (!TimerService.isTimerActive()) {
            startTimerService();
        }
        if (!isAutoTimeEnabled()) {
            FileLogger.logMessage("RIDER CHECKED OUT due to improper date/time settings ");
            Toast.makeText(ResignationMainActivity.this.getApplicationContext(), "Please check your date & time settings", Toast.LENGTH_SHORT).show();
            AppCommon.getInstance().checkout(ResignationMainActivity.this.getApplicationContext());
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        }
    }

    /**
     * Chooses the dialog that follows each successful data load, based on emptyLabel, which holds
     * getIsResigned from that load. A value of "0", compared case-insensitively, shows customerNo
     * under a Resignation header with Cancel and Confirm. Any other value shows orderStatus as an
     * alert. A null emptyLabel throws inside the try, and no dialog appears.
     */
    public void showResignationInfo() {
        try {
            if (AppCommon.getInstance().emptyLabel.equalsIgnoreCase("0")) {
                showGenericDialogue("Resignation", AppCommon.getInstance().customerNo, resignInfoType);
            } else {
                showGenericDialogue("Alert", AppCommon.getInstance().orderStatus, alertType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the resignation button. When emptyLabel is "0", the apply dialog opens directly,
     * skipping the confirm step that the text link uses. Otherwise the same alert as in
     * showResignationInfo appears.
     */
    public void onResignClicked() {
        try {
            if (AppCommon.getInstance().emptyLabel.equalsIgnoreCase("0")) {
                showApplyResignationDialog(applyType);
            } else {
                showGenericDialogue("Alert", AppCommon.getInstance().orderStatus, alertType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the resignation text link. With emptyLabel "0", a confirm dialog of type
     * resignConfirmType appears first, and its Confirm opens the apply dialog.
     */
    public void onResignTextClicked() {
        try {
            if (AppCommon.getInstance().emptyLabel.equalsIgnoreCase("0")) {
                showGenericDialogue("Resignation", AppCommon.getInstance().customerNo, resignConfirmType);
            } else {
                showGenericDialogue("Alert", AppCommon.getInstance().orderStatus, alertType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the shared progress dialog. errorCode is only a call-site tag that appears in
     * the debug log. A show request is ignored while the activity is finishing, because showing a dialog on
     * a finishing window can fail.
     */
    @Override
    public void showProgressDialog(boolean status, int errorCode) {

        try {
            DebugLog.log("showDialogue", "Showing pendingOrder..." + status + " where = " + errorCode, 2);
            if (status && this.isFinishing()) {
                DebugLog.log("showDialogue", "Cannot display dialog activity is null or isfinishing", 2);
                return;
            }
            if (status) {
                try {
                    // Reuses the existing dialog when there is one; otherwise it creates one
                    // through AppCommon and makes it non-cancelable, so the rider cannot dismiss
                    // it while a request runs.
                    if (progressDialog != null) {
                        progressDialog.show();
                    } else {
                        DebugLog.log("showDialogue", "pDialog is null" + errorCode, 2);
                        progressDialog = AppCommon.getInstance().createProgressDialog(this);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    }
                } catch (Exception e) {
                    // If showing the current dialog throws, a new one replaces it and is shown
                    // once more, unless the activity is finishing by then. A second failure is
                    // only printed.
                    e.printStackTrace();
                    try {
                        if (!this.isFinishing()) {
                            progressDialog = AppCommon.getInstance().createProgressDialog(this);
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        } else {
                            DebugLog.log("showDialogue", "catch, getActivity is null" + errorCode, 2);
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            } else {
                try {
                    // Hiding does not check isFinishing, so callbacks that arrive after finish
                    // still dismiss the dialog. A dialog that was never created is only logged.
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    else
                        DebugLog.log("showDialogue", "pDialog is null" + errorCode, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With at least one leave entry, the list shows a fresh LeaveAdapter over bucketItems, the
     * resign text link and the fab become visible, and the resignation panel is hidden. With no
     * entries, the panel shows customerNo in infoText and the list, link and fab are hidden.
     * Either way, showResignationInfo then opens a status dialog.
     */
    public void populateLeaveData() {
        try {
            if (AppCommon.getInstance().bucketItems != null && AppCommon.getInstance().bucketItems.size() > 0) {
                leaveList.setVisibility(View.VISIBLE);
                resignationView.setVisibility(View.GONE);
                resignClickView.setVisibility(View.VISIBLE);
                fabButton.setVisibility(View.VISIBLE);

                leaveAdapter = new LeaveAdapter(ResignationMainActivity.this, AppCommon.getInstance().bucketItems);
                leaveList.setAdapter(leaveAdapter);
            } else {
                fabButton.setVisibility(View.GONE);
                leaveList.setVisibility(View.GONE);
                resignClickView.setVisibility(View.GONE);
                resignationView.setVisibility(View.VISIBLE);
                infoText.setText(AppCommon.getInstance().customerNo);
            }

            showResignationInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * One two-button layout serves several types. For alertType, the right button reads Ok and
     * finishes the activity, and the chat text is shown. The left button appears as Remove
     * Resignation only when quantityText, set from getIsResignationApproved, equals "0", and it
     * calls cancelResignation. For resignConfirmType and resignInfoType, the buttons read Cancel
     * and Confirm, and Confirm opens the apply dialog. Any other type gets Cancel and Confirm
     * buttons that only dismiss.
     */
    public void showGenericDialogue(String header, String subject, int type) {
        try {
            // A request that arrives while another generic dialog is up is dropped rather than
            // queued, so its message is never shown.
            if (genericDialogBuilder != null) {
                FileLogger.logToFileOnly(logTag, "GenericDialogueWithOkAndCancel return as dialogBuilder is not null");
                return;
            }
            genericDialogBuilder = new AlertDialog.Builder(ResignationMainActivity.this);

            LayoutInflater inflater = getLayoutInflater();

            final View dialogView = inflater.inflate(R.layout.resignation_generic_dialogue, null);

            View customTitle = inflater.inflate(R.layout.dialogheaderlayout, null);

            TextView headerText = (TextView) customTitle.findViewById(R.id.headertext);

            TextView msgBody = (TextView) dialogView.findViewById(R.id.titletextview);
            TextView m_ChatImageview = (TextView) dialogView.findViewById(R.id.chatbox);

            Button m_CancelButton = (Button) dialogView.findViewById(R.id.cancelbutton);
            Button m_ProceedButton = (Button) dialogView.findViewById(R.id.resetbutton);

            headerText.setText(header);
            headerText.setTextSize(20);
            msgBody.setText(subject);

            AppCommon.applyRegularFontToTextView(ResignationMainActivity.this, msgBody);
            AppCommon.applyRegularFontToTextView(ResignationMainActivity.this, headerText);
            AppCommon.applyRegularFontToTextView(ResignationMainActivity.this, m_ChatImageview);

            genericDialogBuilder.setCustomTitle(customTitle);
            genericDialogBuilder.setView(dialogView);
            genericDialogBuilder.setCancelable(false);

            final AlertDialog dialog = genericDialogBuilder.create();
            dialog.setCancelable(false);
            dialog.show();

            // The labels are set after show(); the views belong to the inflated layout, so they
            // can still be changed. If this step throws, the dialog is dismissed, the guard is
            // cleared and the activity is finished.
            try {
                if (type == alertType) {
                    m_ProceedButton.setText("Ok");
                    if (AppCommon.getInstance().quantityText.equalsIgnoreCase("0")) {
                        m_CancelButton.setVisibility(View.VISIBLE);
                        m_CancelButton.setText("Remove Resignation");
                    } else {
                        m_CancelButton.setVisibility(View.GONE);
                    }
                    m_ChatImageview.setVisibility(View.VISIBLE);
                } else {
                    m_CancelButton.setText("Cancel");
                    m_ProceedButton.setText("Confirm");
                    m_ChatImageview.setVisibility(View.GONE);
                }
            }catch (Exception e)
            {
                e.printStackTrace();
                FileLogger.logToFileOnly(logTag, "GenericDialogueWithOkAndCancel exception :" + e.toString());
                showToast2("Somthing went wrong..!!");
                dialog.dismiss();
                genericDialogBuilder = null;
                finish();
            }

            // When grievanceId is empty, only a toast appears and the dialog stays open. Otherwise
            // openGrievanceChat starts the chat and finishes this activity.
            m_ChatImageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        openGrievanceChat(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag,"Exception on m_ChatImageview click : "+e.toString());
                        showToast2("Somthing went wrong..!!");
                        dialog.dismiss();
                        genericDialogBuilder = null;
                        finish();
                    }
                }
            });

            AppCommon.applyBoldFontToButton(ResignationMainActivity.this, m_CancelButton);
            AppCommon.applyBoldFontToButton(ResignationMainActivity.this, m_ProceedButton);

            m_CancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The dialog is dismissed and the guard cleared before any follow-up
                        // action. That way a later showGenericDialogue call, such as the one after
                        // a successful apply, is accepted.
                        ViewUtils.preventDoubleClick(v);
                        dialog.dismiss();
                        genericDialogBuilder = null;
                        if (type == alertType) {
                            // Make Server call
                            cancelResignation("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag,"Exception on m_CancelButton click : "+e.toString());
                        showToast2("Somthing went wrong..!!");
                        finish();
                    }
                }
            });

            m_ProceedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        dialog.dismiss();
                        genericDialogBuilder = null;
                        // The confirm and info types both lead to the apply dialog, and
                        // alertType's Ok closes the screen.
                        if (type == resignConfirmType) {
                            showApplyResignationDialog(applyType);
                        } else if (type == alertType) {
                            finish();
                        } else if (type == resignInfoType) {
                            showApplyResignationDialog(applyType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag,"Exception on m_ProceedButton click : "+e.toString());
                        showToast2("Somthing went wrong..!!");
                        finish();
                    }
                }
            });

            int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {

                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }

        } catch (Exception e) {
            genericDialogBuilder = null;
            e.printStackTrace();
        }
    }


    /**
     * Single-button dialog guarded by okOnlyDialogBuilder. Ok dismisses it and, for okDismissType,
     * also finishes the activity; this is how both outcomes of cancelResignation end the screen.
     * Other type values only dismiss.
     */
    public void showOkDialogue(String header, String subject, int type) {
        try {
            if (okOnlyDialogBuilder != null) {
                FileLogger.logToFileOnly(logTag, "GenericDialogueWithOkOnly return as dialogBuilderOkOnly is not null");
                return;
            }
            okOnlyDialogBuilder = new AlertDialog.Builder(ResignationMainActivity.this);

            LayoutInflater inflater = getLayoutInflater();

            final View dialogView = inflater.inflate(R.layout.genericdialoguewithokonly, null);

            View customTitle = inflater.inflate(R.layout.dialogheaderlayout, null);

            TextView headerText = (TextView) customTitle.findViewById(R.id.headertext);

            TextView msgBody = (TextView) dialogView.findViewById(R.id.msgbody);

            headerText.setText(header);
            headerText.setTextSize(20);
            msgBody.setText(subject);


            AppCommon.applyRegularFontToTextView(ResignationMainActivity.this, msgBody);
            AppCommon.applyRegularFontToTextView(ResignationMainActivity.this, headerText);

            okOnlyDialogBuilder.setCustomTitle(customTitle);
            okOnlyDialogBuilder.setView(dialogView);
            okOnlyDialogBuilder.setCancelable(false);

            final AlertDialog dialog = okOnlyDialogBuilder.create();
            dialog.setCancelable(false);
            dialog.show();

            Button m_ProceedButton = (Button) dialogView.findViewById(R.id.yesclickdenied);

            m_ProceedButton.setText("Ok");

            AppCommon.applyBoldFontToButton(ResignationMainActivity.this, m_ProceedButton);

            m_ProceedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        dialog.dismiss();
                        okOnlyDialogBuilder = null;
                        if (type == okDismissType) {
                            finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {

                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }

        } catch (Exception e) {
            okOnlyDialogBuilder = null;
            e.printStackTrace();
        }
    }


    /**
     * Requests the leave entries, resignation flags, texts and generic reasons for the logged-in
     * rider, and is started once from bindViews. On success, it copies the flags and texts into
     * AppCommon, rebuilds bucketItems and activeSlots, stores grievanceId and leaveValue, then
     * calls populateLeaveData. A non-success response, a null body, a parse failure or any
     * transport failure finishes the activity.
     */
    public void fetchLeaveAndResignationData() {
        try {
            String strDeviceIMEI = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());

            String json = JsonRequestDataCreator.getInstance().buildLeaveAndResignationDataRequest(
                    UserSession.getInstance().getUserName(getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()),
                    strDeviceIMEI,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    sessionId);
            // Returns before showing progress or sending anything, which leaves the screen in its
            // initial layout.
            if (json == null) {

                String message = "GetJSONAllDataLeaveAndResignation request data is null.";
                showToast2(message);
                return;
            }
            showProgressDialog(true, 10);

            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);

            final String signatureHeader = HmacSigner.getInstance().hmacSha256Hex(specificRoad, json);
            final String contentTypeHeader = AppCommon.getInstance().getContentType();
            final String acceptTypeHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(ResignationMainActivity.this);
            Call<String> call = SafeRetrofitClient.getInstance().getApi().getLeaveAndResignationData(
                    genericRoad,
                    signatureHeader,
                    contentTypeHeader,
                    acceptTypeHeader,
                    userAgent,
                    json);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(logTag, "GetResignationLeaveAllData RESPONSE DATA -> " + response.body());
                        if (response.body() != null) {
                            Gson gson = new Gson();
                            Type languageModel = new TypeToken<ResignationResponse>() {
                            }.getType();
                            ResignationResponse mResignationResponse = gson.fromJson(response.body(), languageModel);
                            // Only a parsed success response is applied. The fields copied into
                            // AppCommon here drive showResignationInfo, onResignClicked,
                            // onResignTextClicked and the alert's Remove Resignation button.
                            if (mResignationResponse != null && mResignationResponse.getResponse().equalsIgnoreCase("success")) {
                                AppCommon.getInstance().emptyLabel = mResignationResponse.getIsResigned();
                                AppCommon.getInstance().orderStatus = mResignationResponse.getResignationAck();
                                AppCommon.getInstance().customerNo = mResignationResponse.getGeneralResigText();
                                grievanceId = mResignationResponse.getGrievanceId();
                                leaveValue = mResignationResponse.getGrievanceStatus();
                                AppCommon.getInstance().quantityText = mResignationResponse.getIsResignationApproved();

                                // bucketItems is rebuilt rather than appended to. It is cleared
                                // when non-empty, then each leave is copied into a new
                                // LeaveStatusResponse holding only its desc and status.
                                if (AppCommon.getInstance().bucketItems.size() > 0) {
                                    AppCommon.getInstance().bucketItems.clear();
                                }
                                if ((mResignationResponse.getDataLeaves() != null)) {
                                    for (int i = 0; i < mResignationResponse.getDataLeaves().size(); i++) {
                                        LeaveStatusResponse mLeaveData = new LeaveStatusResponse();

                                        mLeaveData.setDesc(mResignationResponse.getDataLeaves().get(i).getDesc());
                                        mLeaveData.setStatus(mResignationResponse.getDataLeaves().get(i).getStatus());

                                        AppCommon.getInstance().bucketItems.add(mLeaveData);
                                    }

                                    FileLogger.logToFileOnly(logTag, "After adding m_GrandLeaveDataList size -> " + AppCommon.getInstance().bucketItems.size());
                                } else {
                                    FileLogger.logToFileOnly(logTag, "GetResignationLeaveAllData getDataLeaves is null -> " + mResignationResponse.getDataLeaves());
                                }
                                if (AppCommon.getInstance().activeSlots.size() > 0) {
                                    AppCommon.getInstance().activeSlots.clear();
                                }

                                // A "Select" entry with an empty id is inserted before the first
                                // reason, so the spinner starts on a row that fails Proceed's
                                // check. Example: 3 reasons give activeSlots a size of 4, while 0
                                // reasons leave it empty with no placeholder.
                                if (mResignationResponse.getResignReasons() != null) {
                                    for (int i = 0; i < mResignationResponse.getResignReasons().size(); i++) {
                                        if (i == 0) {
                                            ResignReason resignReason = new ResignReason("", "Select");
                                            AppCommon.getInstance().activeSlots.add(resignReason);
                                        }
                                        ResignReason resignReason = new ResignReason(mResignationResponse.getResignReasons().get(i).getId(), mResignationResponse.getResignReasons().get(i).getDesc());
                                        AppCommon.getInstance().activeSlots.add(resignReason);
                                    }
                                    FileLogger.logToFileOnly(logTag, "After adding m_GrandGenericResignReasonList size -> " + AppCommon.getInstance().activeSlots.size());
                                } else {
                                    FileLogger.logToFileOnly(logTag, "getResignReasons is null -> " + mResignationResponse.getResignReasons());
                                }

                                // populateLeaveData runs last, so the adapter and the dialog it
                                // opens see the refreshed lists and flags.
                                populateLeaveData();
                            } else {
                                showToast2("" + mResignationResponse.getErrorDesc());
                                handleServerStatus(mResignationResponse.getError(),1, mResignationResponse.getErrorDesc());
                                // A non-success response closes the screen after the toast and the
                                // status handling.
                                finish();
                            }
                        } else {
                            showToast2("Response is not correct.Please retry !!!");
                            finish();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "Some Exception - " + e.toString());
                        showToast2("Response is not correct.Please retry !!!");
                        finish();
                    } finally {
                        showProgressDialog(false, 11);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        FileLogger.logToFileOnly(logTag, "GetJSONAllDataLeaveAndResignation RESPONSE Exception -> " + t.toString());
                        if (t instanceof UnknownHostException) {
                            showToast2("Please check your internet connection. ");
                        } else if (t instanceof SocketTimeoutException) {
                            showToast2("Please check your internet connection. ");
                        } else if (t instanceof SocketException) {
                            showToast2("Please check your internet connection. ");
                        } else if (ViewUtils.isRequestCancelled(t)) {
                            FileLogger.logMessage("GetMainDataResignationAndLeave cancelled");
                            showProgressDialog(false, 10);
                        } else {
                            showToast2("Unknown Error. Please Retry.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // After hiding the progress dialog, the finally block closes the screen
                        // for every failure, including a cancelled call.
                        showProgressDialog(false, 12);
                        finish();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the views the other methods use, then starts the data fetch. The fetch is
     * asynchronous, so setListeners in onCreate runs before the callback can reach
     * populateLeaveData.
     */
    public void bindViews() {
        try {
            fabButton = ((FloatingActionButton) findViewById(R.id.fab));
            titleText = (TextView) findViewById(R.id.title);
            resignClickView = (TextView) findViewById(R.id.resgclick);
            infoText = (TextView) findViewById(R.id.infoText);
            leaveList = (ListView) findViewById(R.id.leavelist);
            resignationButton = (Button) findViewById(R.id.resignationbutton);
            resignationView = (LinearLayout) findViewById(R.id.resignationView);
            profileLogo = (ImageView) findViewById(R.id.profilelogo);
            fetchLeaveAndResignationData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the specific reasons for one generic reason id and rebuilds the shared bucketExtras
     * list with a "Select" placeholder first. A successful response attaches a new adapter to the
     * given spinner, and any failure hides that spinner.
     */
    public void fetchSpecificReasons(String comment, String reasonId, Spinner specificReasonSpinner) {
        try {
            String strDeviceIMEI = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());

            String json = JsonRequestDataCreator.getInstance().buildSpecificResignReasonRequest(
                    UserSession.getInstance().getUserName(getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()),
                    strDeviceIMEI,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    reasonId,
                    sessionId);
            if (json == null) {
                showProgressDialog(false, 28);
                String message = "Request data is NULL";
                showToast2(message);
                return;
            }
            showProgressDialog(true, 21);
            // bucketExtras and specificReasonId are reset before the request goes out, so an
            // earlier specific choice cannot survive a change of generic reason, even if this
            // request fails.
            if (AppCommon.getInstance().bucketExtras == null) {
                AppCommon.getInstance().bucketExtras = new ArrayList<ResignReason>();
            } else {
                AppCommon.getInstance().bucketExtras.clear();
            }
            specificReasonId = "";
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);

            final String signatureHeader = HmacSigner.getInstance().hmacSha256Hex(specificRoad, json);
            final String contentTypeHeader = AppCommon.getInstance().getContentType();
            final String acceptTypeHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(ResignationMainActivity.this);
            Call<String> call = SafeRetrofitClient.getInstance().getApi().getSpecificResignReasons(
                    genericRoad,
                    signatureHeader,
                    contentTypeHeader,
                    acceptTypeHeader,
                    userAgent,
                    json);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(logTag, "GetSpecificResignationReason RESPONSE DATA -> " + response.body());
                        if (response.body() != null) {
                            Gson gson = new Gson();
                            Type specificResserModel = new TypeToken<SpecificReasonsResponse>() {
                            }.getType();
                            SpecificReasonsResponse specificResponderResponse = gson.fromJson(response.body(), specificResserModel);
                            if (specificResponderResponse.getResponse().equals("success")) {
                                try {
                                    // The index-0 check adds the placeholder once, just before the
                                    // first real reason. Example: two reasons from the server give
                                    // a list of three entries.
                                    for (int i = 0; i < specificResponderResponse.getSpecificResignReasons().size(); i++) {
                                        if (i == 0) {
                                            ResignReason resignReason = new ResignReason("", "Select");
                                            AppCommon.getInstance().bucketExtras.add(resignReason);
                                        }
                                        String id = specificResponderResponse.getSpecificResignReasons().get(i).getId();
                                        String desc = specificResponderResponse.getSpecificResignReasons().get(i).getDesc();
                                        ResignReason resignReason = new ResignReason(id, desc);
                                        AppCommon.getInstance().bucketExtras.add(resignReason);
                                    }
                                    FileLogger.logToFileOnly(logTag, "GetSpecificResignationReason m_GrandSpecificResignReasonList sixe -> " + AppCommon.getInstance().bucketExtras.size());
                                    // The list holds the placeholder plus each reason, so an empty
                                    // server list leaves it empty, and the spinner is hidden
                                    // instead of showing a lone Select row.
                                    if (AppCommon.getInstance().bucketExtras != null && AppCommon.getInstance().bucketExtras.size() > 0) {
                                        specificReasonSpinner.setVisibility(View.VISIBLE);

                                        reasonAdapter = new ReasonAdapter(ResignationMainActivity.this, AppCommon.getInstance().bucketExtras);
                                        specificReasonSpinner.setAdapter(reasonAdapter);

                                    } else {
                                        specificReasonSpinner.setVisibility(View.GONE);
                                        FileLogger.logToFileOnly(logTag, "m_GrandSpecificResignReasonList is null or empty");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    specificReasonSpinner.setVisibility(View.GONE);
                                    FileLogger.logToFileOnly(logTag, "GetSpecificResignationReason exception -> " + e.toString());
                                }
                            } else {
                                // Every failure branch hides the specific-reason spinner. Proceed
                                // still refuses, because specificReasonId was cleared before the
                                // call.
                                specificReasonSpinner.setVisibility(View.GONE);
                                showToast2(specificResponderResponse.getErrorDesc());
                                handleServerStatus(specificResponderResponse.getError(),2, specificResponderResponse.getErrorDesc());
                            }
                        } else {
                            specificReasonSpinner.setVisibility(View.GONE);
                            showToast2("Response error.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        showProgressDialog(false, 7);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        showProgressDialog(false, 6);
                        specificReasonSpinner.setVisibility(View.GONE);

                        if (t instanceof UnknownHostException) {
                            showToast2(noInternetMessage);
                        } else if (t instanceof SocketTimeoutException) {
                            showToast2(noInternetMessage);
                        } else if (t instanceof SocketException) {
                            showToast2(noInternetMessage);
                        } else if (ViewUtils.isRequestCancelled(t)) {
                            FileLogger.logMessage("GetSpecificResignationReason cancelled");
                        } else {
                            showToast2("Unknown error, please retry.");
                        }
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
     * In airplane mode the rider is checked out and sent to the CheckIn screen. The toast is
     * posted before finish(), because showToast2 skips it once the activity is finishing.
     */
    public void handleAirplaneModeOn() {
        try {
            FileLogger.logMessage("ResignationMainActivity - RIDER CHECKED OUT as AirplaneMode is on and No internet connection ");
            // Checkout runs before navigation, so CheckIn is opened after the rider has already
            // been checked out.
            AppCommon.getInstance().checkout(getApplicationContext());
            goToCheckIn();
            showToast2("Please Turn Off AirPlaneMode");
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores grievanceId as the GrievanceId preference and sets the GrievanceConstants fields,
     * then starts GrievanceChatActivity with leaveValue as the status extra and finishes this
     * screen. The from value is only logged.
     */
    public void openGrievanceChat(int from) {
        try {
            FileLogger.logToFileOnly(logTag, "GoToGrievanceChatActivity called from : " + from);
            if (grievanceId == null || grievanceId.isEmpty()) {
                showToast2("Grievance Id not found, try again later..!!");
                FileLogger.logToFileOnly(logTag, "GenericDialogueWithOkAndCancel m_ResignationGrievanceId is null or empty : " + grievanceId);
            } else {
                FileLogger.logToFileOnly(logTag, "m_ResignationGrievanceId id : " + grievanceId + " reopened from Chat");
                AppCommon.getInstance().writeStringPref(ResignationMainActivity.this, "GrievanceId", grievanceId);
                GrievanceConstants.reasonCode = "1";
                Intent openGrievanceChat = new Intent(ResignationMainActivity.this, GrievanceChatActivity.class);
                openGrievanceChat.putExtra("status", leaveValue);
                startActivity(openGrievanceChat);
                finish();
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                GrievanceConstants.chatOpenedFlag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * List adapter over a copy of the given leave entries. visibleItems is filled at construction
     * and allItems mirrors it, so later changes to bucketItems are not shown until
     * populateLeaveData builds a new adapter. Every item id is 0.
     */
    public class LeaveAdapter extends BaseAdapter {

        ArrayList<LeaveStatusResponse> visibleItems = new ArrayList<>();
        ArrayList<LeaveStatusResponse> allItems = new ArrayList<>();
        Context context;
        LayoutInflater inflater;

        public LeaveAdapter(Context context, ArrayList<LeaveStatusResponse> values) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            if (visibleItems == null) {
                visibleItems = new ArrayList<>();
            } else {
                visibleItems.clear();
            }
            if (values != null) {
                try {
                    for (int i = 0; i < values.size(); i++) {
                        visibleItems.add(values.get(i));
                    }
                    allItems = new ArrayList<>();
                    allItems.addAll(visibleItems);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getCount() {
            return visibleItems.size();
        }

        @Override
        public Object getItem(int i) {
            return visibleItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            LeaveViewHolder holder = null;
            try {
                // Reuses a recycled row when it carries a holder tag; otherwise it inflates
                // leave_list_item and tags the new row. Then it writes the entry's description and
                // status. An exception leaves the row unchanged.
                if (view != null && view.getTag() != null) {
                    holder = (LeaveViewHolder) view.getTag();
                } else {
                    view = inflater.inflate(R.layout.leave_list_item, viewGroup, false);
                    holder = new LeaveViewHolder(view);
                    view.setTag(holder);
                }
                holder.descView.setText(visibleItems.get(i).getDesc());
                holder.statusView.setText(visibleItems.get(i).getStatus());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        /**
         * Looks up the four text views once per inflated row and applies the fonts at that point,
         * so recycled rows skip both steps.
         */
        private class LeaveViewHolder {
            TextView statusTitleView, statusView, descTitleView, descView;

            public LeaveViewHolder(View view) {
                statusTitleView = (TextView) view.findViewById(R.id.statustitle);
                statusView = (TextView) view.findViewById(R.id.status);
                descTitleView = (TextView) view.findViewById(R.id.desctitle);
                descView = (TextView) view.findViewById(R.id.desc);

                AppCommon.applyBoldFontToTextView(ResignationMainActivity.this.getApplicationContext(), statusTitleView);
                AppCommon.applyBoldFontToTextView(ResignationMainActivity.this.getApplicationContext(), descTitleView);

                AppCommon.applyRegularFontToTextView(ResignationMainActivity.this.getApplicationContext(), statusView);
                AppCommon.applyBoldFontToTextView(ResignationMainActivity.this.getApplicationContext(), descView);
            }
        }
    }

    /**
     * Spinner adapter over a copy of a ResignReason list, showing each entry's description in a
     * grievance_complaint_text row. BaseAdapter's getDropDownView falls back to getView, so the
     * same row serves both the closed spinner and its dropdown. The listeners read ids from the
     * AppCommon lists by position, not from this adapter.
     */
    public class ReasonAdapter extends BaseAdapter {

        ArrayList<ResignReason> visibleItems = new ArrayList<>();
        ArrayList<ResignReason> allItems = new ArrayList<>();
        Context context;
        LayoutInflater inflater;

        public ReasonAdapter(Context context, ArrayList<ResignReason> values) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            if (visibleItems == null) {
                visibleItems = new ArrayList<>();
            } else {
                visibleItems.clear();
            }
            if (values != null) {
                try {
                    for (int i = 0; i < values.size(); i++) {
                        visibleItems.add(values.get(i));
                    }
                    allItems = new ArrayList<>();
                    allItems.addAll(visibleItems);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getCount() {
            return visibleItems.size();
        }

        @Override
        public Object getItem(int i) {
            return visibleItems.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            ReasonViewHolder holder = null;
            try {
                if (view != null && view.getTag() != null) {
                    holder = (ReasonViewHolder) view.getTag();
                } else {
                    view = inflater.inflate(R.layout.grievance_complaint_text, viewGroup, false);
                    holder = new ReasonViewHolder(view);
                    view.setTag(holder);
                }
                // Only the description is displayed; for the placeholder entry it is the word
                // Select.
                holder.textView.setText(visibleItems.get(i).getDesc());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        private class ReasonViewHolder {
            TextView textView;

            public ReasonViewHolder(View view) {
                textView = (TextView) view.findViewById(R.id.text_hr);

                AppCommon.applyRegularFontToTextView(ResignationMainActivity.this.getApplicationContext(), textView);
            }
        }
    }

    /**
     * Acts only when the error code matches AppCommon.statusCode310, compared case-insensitively.
     * It calls forceCheckoutProcessOrder, and if the rider is no longer checked in afterwards, it
     * logs out from check-in and finishes the screen. Other codes change nothing here beyond what
     * the caller already showed. A null code throws and is caught.
     */
    public void handleServerStatus(String errorCode,int type, String errorDescription) {
        try {
            if (errorCode.equalsIgnoreCase(AppCommon.statusCode310)) {
                AppCommon.getInstance().forceCheckoutProcessOrder(errorCode, ResignationMainActivity.this, errorDescription, 50);
                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                    FileLogger.logToFileOnly("shifttime", "51 " + "CheckOutIntentService" + " - User is not checked in, hence do not make Checkout call");
                    AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the four tappable views. The text link and the resignation button start the two
     * resignation paths, the profile logo acts as back, and the fab shows a snackbar. Three of
     * them call preventDoubleClick first.
     */
    public void setListeners() {
        try {
            resignClickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        onResignTextClicked();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            resignationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.preventDoubleClick(view);
                    onResignClicked();
                }
            });

            profileLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            fabButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.preventDoubleClick(view);
                    Snackbar.make(view, "Replace with your own action", Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the toast to the main looper, so callers on any thread can use it. Nothing is posted
     * once the activity is finishing. A null info shows as the text "null" because it is
     * concatenated.
     */
    public void showToast2(final String info) {
        try {
            if (!isFinishing()) {
                Handler handler = new Handler(getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(ResignationMainActivity.this, "" + info, Toast.LENGTH_LONG).show();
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

    /**
     * Checks AppCommon's running-service test first, so a service that is already running is not
     * started again. Otherwise the service is started as a foreground service from this activity.
     */
    public void startTimerService() {
        try {
            if (!AppCommon.getInstance().isServiceRunning(TimerService.class, this)) {
                FileLogger.logToFileOnly(logTag, "......................Timer started from ResignationMainActivity");
                AppCommon.getInstance().startForegroundServiceFromActivity(TimerService.class, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // After the superclass handling, finish is called and the push-down animation replaces the
        // default transition, matching the other exits from this screen.
        super.onBackPressed();
        try {
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // EventBus throws when the same subscriber registers twice, so registration happens only
        // when this activity is not registered yet.
        try {
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        try {
            // bindViews must come before setListeners, because the listeners attach to the views
            // it finds.
            bindViews();
            setListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops the bus from delivering events to the destroyed activity.
        try {
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe
    public void onEvent(Integer i) {
        // 17 is the airplane mode event
        if (i.intValue() == 17) {
            DebugLog.log(logTag, "AIRPLANE_MODE_EVENT onEvent() called", 2);
            if (isAirplaneModeOn(getApplicationContext())) {
                handleAirplaneModeOn();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        DebugLog.log(logTag, "ResignationMainActivity - onResume() called", 2);

        // Not logged in: the screen closes. Checked in: the code continues to the date/time and
        // airplane checks. Logged in but not checked in: it returns and leaves the screen open
        // without those checks. An exception in these checks also falls through to the later
        // checks.
        try {
            if (!AppCommon.getInstance().isLoggedIn(getApplicationContext())) {
                FileLogger.logToFileOnly("ResignationMainActivity ", " ResignationMainActivity - onResume() -> User is not logged in, hence finish !!!");
                finish();
                overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
                return;
            } else if (AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                DebugLog.log(logTag, "ResignationMainActivity - onResume() IsUserCheckedIn else", 2);
            } else {
                FileLogger.logToFileOnly("ResignationMainActivity ", " ResignationMainActivity - onResume() -> User is not checked in, hence just return, do not finish !!!");

                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The two checks run in sequence. checkDateTimeSettings can finish the activity, and the
        // airplane check still runs afterwards.
        try {
            checkDateTimeSettings();
            if (isAirplaneModeOn(getApplicationContext())) {
                handleAirplaneModeOn();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
