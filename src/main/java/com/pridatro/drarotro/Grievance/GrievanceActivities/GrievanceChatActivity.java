/*
 * Shows the message thread of one grievance ticket and lets the user reply, attach a photo or
 * file, or close the ticket. The ticket is the one whose id is stored in the "GrievanceId"
 * preference. FetchGrievanceChatTask pulls the thread through GrievanceRepository on a worker
 * thread, and loadGrievanceList hands it to GrievanceChatAdapter for display. Replies, closes and
 * uploads go out as Retrofit calls; a success refetches the thread, and a statusCode310 error
 * forces a checkout and posts the Integer 37 on EventBus so that subscribed screens finish. Local
 * broadcasts can refresh the thread, offer a reopen-or-close dialog for an on-hold ticket, or
 * finish the screen. They are registered in onResume and removed in onStop.
 */
package com.pridatro.drarotro.Grievance.GrievanceActivities;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import errors.ViewUtils;
import broadcast.LocalBroadcastHelper;
import preference.PreferenceHelper;
import grievance.GrievanceConstants;
import model.GrievanceItem2;
import md.GrievanceRepository;
import response.GrievanceResponse;
import response.GrievanceStatusResponse;
import response.UploadAttachmentResponse;
import org.apache.commons.io.FileUtils;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Activity.CameraLauncherActivity;
import com.pridatro.drarotro.Activity.CheckIn;
import com.pridatro.drarotro.Services.CloseGrievanceIntentService;
import com.pridatro.drarotro.Timer.TimerService;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Activity state lives in the fields below. initViews binds the views and builds three receivers,
 * setupListeners wires the input controls, and onResume registers the receivers.
 */
public class GrievanceChatActivity extends BaseActivity {
    Toolbar toolbar;
    /**
     * Tag passed to FileLogger and DebugLog for every log line this screen writes.
     */
    String logTag = "GrievanceChatActivity";
    EditText messageInput;
    RelativeLayout messageSearchImage;
    SwitchCompat chatSwitch;
    RelativeLayout attachmentImage,attachmentDoc;
    ListView inboxList;
    ArrayList<String> grievanceids = new ArrayList<String>();
    /**
     * loadGrievanceList replaces this reference on every load. GrievanceChatAdapter copies the
     * entries into its own list, so clearing this list does not empty the adapter already on
     * screen.
     */
    ArrayList<GrievanceItem2> grievanceList = new ArrayList<GrievanceItem2>();
    Dialog progressDialog;
    /**
     * Written by FetchGrievanceChatTask on the worker thread and read in onPostExecute on the UI
     * thread. It starts empty so the statusCode310 comparison has a value even when the first
     * fetch throws before assigning.
     */
    private String chatListResult = "";
    TextView chatStatusText;
    SharedPreferences prefs;
    BroadcastReceiver grievanceNotificationReceiver;
    /**
     * The three labels written into chatStatusText. withdrawStatus replaces closedStatus when
     * GrievanceConstants.reasonCode is "1".
     */
    String openStatus = "Open";
    String closedStatus = "Closed";
    String withdrawStatus = "Withdraw";
    GrievanceChatAdapter chatAdapter;
    /**
     * Local broadcast actions for a new message on a ticket, a ticket put on hold, and a ticket
     * closed. onResume registers their receivers with these filters and onStop removes them.
     */
    String grievanceNotificationAction="grab.com.thegrabapp.GrievanceNotification";
    String grievanceHoldAction = "grab.com.thegrabapp.GrievanceNotificationOnHold";
    String grievanceCloseAction = "grab.com.thegrabapp.GrievanceNotificationClose";
    /**
     * Filled from the launching intent's "status" extra in onCreate. initViews compares it with
     * GrievanceConstants.closedStatusCode to decide whether input controls are shown. If there are
     * no extras, it stays empty and the controls stay visible.
     */
    String grievanceStatus = "";
    BroadcastReceiver grievanceHoldReceiver;
    BroadcastReceiver grievanceCloseReceiver;
    /**
     * The receiver for this action is created and registered in onCreate, registered again in each
     * onResume, and removed in both onStop and onDestroy.
     */
    String shiftTimeAction = "grab.com.thegrabapp.OUT_OF_SHIFTTIME";
    BroadcastReceiver shiftTimeReceiver;
    LinearLayout searchLayout;
    RelativeLayout switchChatLayout;
    LinearLayout bottomClosedText;
    TextView aboutTitle;
    /**
     * The builder and dialog are kept in fields so a second on-hold broadcast can dismiss the
     * previous dialog through ViewUtils.dismissDialog before a new one is built.
     */
    private AlertDialog.Builder onHoldDialogBuilder;

    private AlertDialog onHoldDialog;
    BitmapFactory.Options bitmapOptions = null;

    /**
     * Default EventBus instance. onCreate registers this activity for onEvent, and the
     * forced-logout branches post 37 on it.
     */
    EventBus eventBus = EventBus.getDefault();

    /**
     * Removes the local copy of an attachment once uploadAttachment has a final outcome other than
     * cancellation. The outcome of delete is only logged, and any exception is printed and
     * swallowed.
     */
    private void deleteImage(File file) {
        try {
            if (file.exists()) {
                boolean isDeleted = file.delete();
                FileLogger.logToFileOnly(logTag, "Grievance - DeleteImage() called, isDeleted : " + isDeleted);
            } else {
                FileLogger.logToFileOnly(logTag, "Grievance - DeleteImage() called, but file does not exists");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings an existing CheckIn instance forward and drops the activities
     * above it in the task, instead of stacking a second copy. handleAirplaneMode calls this after
     * checking out.
     */
    private void openCheckIn() {
        try {
            FileLogger.logToFileOnly(logTag,"GrievanceChatActivity - RIDER CHECKED OUT MANUALLY - call ResetShiftTimeSharedPreferences()");
            Intent gotoCheckin = new Intent(GrievanceChatActivity.this, CheckIn.class);
            gotoCheckin.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(gotoCheckin);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the layout's toolbar as the action bar and blanks its title. A missing action bar
     * throws on getSupportActionBar(), and the catch absorbs it.
     */
    private void setupToolbar() {
        try {
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * CloseGrievanceIntentService.serviceRunning keeps a second instance from starting.
     * ContextCompat.startForegroundService uses the foreground-start API on Android 8.0 and later,
     * and plain startService below it. The Close button of the on-hold dialog calls this.
     */
    private void startCloseService() {
        try {
            if (!CloseGrievanceIntentService.serviceRunning) {
                FileLogger.logToFileOnly(logTag, "CloseGrievanceIntentService started from GrievacneChatActivity");
                Intent mStartIntenet = new Intent(getApplicationContext(), CloseGrievanceIntentService.class);
                ContextCompat.startForegroundService(getApplicationContext(), mStartIntenet);
            } else {
                FileLogger.logToFileOnly(logTag, "CloseGrievanceIntentService is already hence don't start from GrievacneChatActivity");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception in starting CloseGrievanceIntentService from GrievacneChatActivity : " + e.toString());
        }
    }

    /**
     * Returns true when the AIRPLANE_MODE_ON setting is nonzero, with 0 used as the default when
     * the setting is missing. Below API 17 it reads the same key from Settings.System. Any
     * exception makes the result false.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean isAirplaneModeOn(Context context) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return Settings.System.getInt(context.getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            } else {
                return Settings.Global.getInt(context.getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    return false;
    }
    /**
     * True only when both settings read exactly 1. For example, auto time 1 with auto time zone 0
     * gives false, and checkDateTimeSettings then checks the user out. The settings are read from
     * Settings.Global on API 17 and later, and from Settings.System before that.
     */
    public boolean isAutoTimeEnabled() {
        int autoTime,autoTimeZone;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            autoTime = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0);
            autoTimeZone = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);
            Log.d("Output17","time " + autoTime + " time_zone " + autoTimeZone);
        }
        else
        {
            autoTime = Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME, 0);
            autoTimeZone = Settings.System.getInt(getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0);
            Log.d("Output16","time " + autoTime + " time_zone " + autoTimeZone);

        }
        if (autoTime == 1 && autoTimeZone == 1) {
            return true;
        } else {
            return false;
        }
    }
    /**
     * onResume calls this for a checked-in user. TimerService is started first if its timer is not
     * active. The auto-time check then runs, and a failed check does a checkout and finishes the
     * screen.
     */
    public void checkDateTimeSettings() {
        if (!TimerService.isTimerActive()) {
            startTimerService();
        }
        if(!isAutoTimeEnabled()){
            FileLogger.logMessage("RIDER CHECKED OUT due to improper date/time settings ");

            Toast.makeText(getApplicationContext(), "Please check your date & time settings", Toast.LENGTH_SHORT).show();
            AppCommon.getInstance().checkout(getApplicationContext());
            finish();

        }

    }
    /**
     * Sends the close request for the ticket in the "GrievanceId" preference. The device id
     * defaults to "NONE" when none is stored. The JSON body also carries the username, app
     * version, last sync time, location and session id. The switch was already turned off before
     * this runs, so every failure path calls setStatusOpen to turn it back on.
     */
    public void callCloseGrievance() {
        try {
            DebugLog.log(logTag, "CloseGrievanceServerCall() called", Log.VERBOSE);
            String IMEI = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String grievanceId = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "GrievanceId", "");
            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());

            String requestData = JsonRequestDataCreator.getInstance().buildCloseGrievanceRequest(UserSession.getInstance().getUserName(getApplicationContext()),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()),
                    AppCommon.getInstance().getLastSyncTime() + "",
                    IMEI,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    grievanceId,sessionId);

            // A null body means no request is sent. The progress dialog is hidden and the switch
            // is put back to open, because the ticket was not closed.
            if (requestData == null) {
                showProgressDialog(false, 1);
                setStatusOpen();
                showToast("CloseGrievanceServerCall failed, Request data is NULL");
                return;
            } else {
                showProgressDialog(true, 2);
            }
            // The body is signed with HMAC-SHA256 as hex, keyed by the specific_road string
            // resource. The generic_road resource goes in the first argument of closeGrievance,
            // and the hash goes in the second.
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String hash = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
            // enqueue returns at once. Retrofit on Android runs the callback methods on the main
            // thread, after the request completes.
            SafeRetrofitClient.getInstance().getApi().closeGrievance(genericRoad, hash, contentType,
               accept,userAgent,requestData)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onFailure(Call<String> call, Throwable throwable) {
                            try {
                                FileLogger.logToFileOnly(logTag, "CloseGrievanceServerCall RESPONSE error -> " + throwable.toString());
                                if (throwable instanceof UnknownHostException) {
                                    showToast("Error : Please check your internet connection. ");
                                } else if (throwable instanceof SocketTimeoutException) {
                                    showToast("Error : Please check your internet connection. ");
                                } else if (throwable instanceof SocketException) {
                                    showToast("Error : Please check your internet connection. ");
                                } else if(ViewUtils.isCancelled(throwable)) {
                                    FileLogger.logMessage("CloseGrievanceServerCall cancelled " + CertPinnedClient.useTimeout);
                                }
                                else {
                                    showToast("Error : Unknown Error. Please Retry.");
                                }
                                if(!ViewUtils.isCancelled(throwable)) {
                                    setStatusOpen();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            showProgressDialog(false, 4);
                        }

                        @Override
                        public void onResponse(Call<String> arg0, Response<String> arg1) {
                            try {
                                FileLogger.logToFileOnly(logTag, "CloseGrievanceServerCall RESPONSE DATA -> " + arg1.body());
                                GrievanceResponse chatResponse =  new Gson().fromJson(arg1.body(), new TypeToken<GrievanceResponse>() {
                                }.getType());
                                if (chatResponse.getResponse().equals("success")) {
                                    try {
                                        FileLogger.logToFileOnly(logTag, "CloseGrievanceServerCall is successfull");
                                        showToast("Successfully Closed..!!");
                                        setStatusClosed();
                                        GrievanceConstants.grievanceClosed = true;
                                        // finish() only schedules the teardown, so
                                        // resetGrievanceNotified on the next line still runs.
                                        finish();
                                        resetGrievanceNotified();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    // Any response other than "success" shows the server's error
                                    // description and turns the switch back on, since the ticket
                                    // stays open.
                                    showToast("" + chatResponse.getErrorDesc());
                                    setStatusOpen();
                                    // statusCode310 forces a checkout. If the user is no longer
                                    // checked in afterwards, the code logs out of check-in,
                                    // finishes, and posts 37 so that every EventBus subscriber's
                                    // onEvent finishes its screen too.
                                    if(chatResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                        AppCommon.getInstance().forceCheckoutProcessOrder(chatResponse.getError(),GrievanceChatActivity.this,chatResponse.getErrorDesc(), 36);
                                        if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                                            FileLogger.logToFileOnly("shifttime", "CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                            AppCommon.getInstance().logoutFromCheckin(getApplicationContext(),4);
                                            finish();
                                            eventBus.post(37);
                                            return;}
                                    }
                                    FileLogger.logToFileOnly(logTag, "CloseGrievanceServerCall Error "+ chatResponse.getError() + " : " + chatResponse.getErrorDesc());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast("Error : Exception occured..!! ");
                                setStatusOpen();
                                FileLogger.logToFileOnly(logTag, "CloseGrievanceServerCall Exception error -> " + e.toString());
                            }
                            // Reached after both the success and the error branches, except the
                            // forced-logout return above, so the progress dialog is hidden once
                            // the response is handled.
                            showProgressDialog(false, 3);
                        }
                    });
        } catch (Exception e) {
            // Catches failures that happen before enqueue, for example while building the request.
            // The progress dialog is hidden and the switch is reopened.
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "CloseGrievanceServerCall Exception error -> " + e.toString());
            showProgressDialog(false, 5);
            setStatusOpen();
        }
    }

    /**
     * The builder and dialog are kept in fields so ViewUtils.dismissDialog can close a still-open
     * confirmation before the next one is built.
     */
    private AlertDialog.Builder confirmDialogBuilder = null;

    private AlertDialog confirmDialog = null;

    /**
     * Builds a non-cancelable yes/no dialog from payamountdialog, so the user must choose a
     * button. NO reopens the switch. YES calls callCloseGrievance, which does the actual close.
     */
    public void showCloseConfirmDialog(final SwitchCompat switchCompat, final String message) {
        try {
            if (getApplicationContext() != null) {

                ViewUtils.dismissDialog(confirmDialogBuilder, confirmDialog);
                LayoutInflater inflater = getLayoutInflater();
                confirmDialogBuilder = new AlertDialog.Builder(this);
                View dialogView = inflater.inflate(R.layout.payamountdialog, null);
                View headerView = inflater.inflate(R.layout.dialogheaderlayout, null);
                TextView headertext = (TextView) headerView.findViewById(R.id.headertext);
                TextView titleView = (TextView) dialogView.findViewById(R.id.titletextview);
                AppCommon.applyBoldFontToTextView(this, headertext);
                AppCommon.applyRegularFontToTextView(this, titleView);
                headertext.setText("CONFIRMATION");
                headertext.setTextSize(20);
                titleView.setText(message);
                confirmDialogBuilder.setCustomTitle(headerView);
                confirmDialogBuilder.setView(dialogView);
                confirmDialogBuilder.setCancelable(false);
                confirmDialog = confirmDialogBuilder.create();
                confirmDialog.setCancelable(false);
                confirmDialog.show();
                // The switch listener disabled the switch before calling here. It is enabled again
                // once the dialog is on screen.
                switchCompat.setEnabled(true);

                Button nobutton = (Button) dialogView.findViewById(R.id.noclick);
                nobutton.setText("NO");
                AppCommon.applyBoldFontToButton(this, nobutton);

                Button yesButton = (Button) dialogView.findViewById(R.id.yesclick);
                yesButton.setText("YES");
                AppCommon.applyBoldFontToButton(this, yesButton);

                nobutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirmDialog.dismiss();
                        // setChecked(true) fires the switch listener again with isChecked true.
                        // Its open branch repeats the same label update and triggers nothing
                        // further, because the switch is already checked.
                        setStatusOpen();
                    }
                });

                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            confirmDialog.dismiss();
                            callCloseGrievance();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Finds the platform title divider by resource name. Many themes have no such
                // view, so the lookup returns 0 or the view is absent, and the null check skips
                // the recolouring.
                int dividerId = confirmDialog.getContext().getResources()
                        .getIdentifier("android:id/titleDivider", null, null);
                View divider = confirmDialog.findViewById(dividerId);
                if (divider != null) {
                    divider.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tries the repository's live chat items first, then its stored copy. When both are null, the
     * method toasts and returns. The adapter already set keeps its own copy, so the thread on
     * screen stays unchanged. An empty list also keeps the old adapter.
     */
    public void loadGrievanceList() {
        try {
            if (grievanceList != null) {
                grievanceList.clear();
            }
            grievanceList = GrievanceRepository.getInstance().getChatItems(getApplicationContext());
            if (grievanceList == null) {
                grievanceList = GrievanceRepository.getInstance().getStoredChatItems(getApplicationContext());
            }
            if (grievanceList == null) {
                FileLogger.logToFileOnly(logTag, " Grievance list is still not available, hence return");
                showToast("Grievance list is not available, please refresh");
                return;
            }
            // A non-empty list gets a new adapter, and the list jumps to the last row. For
            // example, 5 messages give count 5 and select position 4, the newest message.
            if (grievanceList.size() > 0) {
                FileLogger.logToFileOnly(logTag, " Grievance list size is : " + grievanceList.size());
                chatAdapter = new GrievanceChatAdapter(getApplicationContext(), grievanceList);
                inboxList.setAdapter(chatAdapter);
                inboxList.setSelection(inboxList.getAdapter().getCount() - 1);
            } else {
                FileLogger.logToFileOnly(logTag, " Grievance list size is 0.");
                showToast("Grievance list is not available, please refresh");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds views and builds the three notification receivers. The receivers are only registered
     * later, in onResume. grievanceStatus must already be set, which is why onCreate reads the
     * intent extras before calling this.
     */
    public void initViews() {
        try {
           ImageView logo = (ImageView)findViewById(R.id.profilelogo);
            logo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.handleViewClick(v);
                        // onBackPressed finishes the screen, and may open GrievanceMainActivity
                        // first. resetGrievanceNotified then clears the reason code.
                        onBackPressed();
                        resetGrievanceNotified();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);

            messageInput = (EditText) findViewById(R.id.messageinput);

            messageSearchImage = (RelativeLayout) findViewById(R.id.messageinputsearchImage);

            chatSwitch = (SwitchCompat) findViewById(R.id.chatbutton);

            inboxList = (ListView) findViewById(R.id.inputinboxlist);

            attachmentImage = (RelativeLayout) findViewById(R.id.attachmentImage);
            chatStatusText = (TextView) findViewById(R.id.Chattextview);
            attachmentDoc = (RelativeLayout) findViewById(R.id.attachmentDoc);
            searchLayout = (LinearLayout)findViewById(R.id.searchlinear);
            switchChatLayout = (RelativeLayout) findViewById(R.id.switchchatRel);
            bottomClosedText = (LinearLayout)findViewById(R.id.bottomclosedtext);
            aboutTitle = (TextView)findViewById(R.id.abouttitle);

            AppCommon.applyBoldFontToTextView(this,aboutTitle);
            // closedStatusCode is turned into a string so it can be compared with the "status"
            // extra. A closed ticket hides the input row and the switch, and shows the closed
            // footer instead.
            if (grievanceStatus.equalsIgnoreCase(GrievanceConstants.closedStatusCode + "")) {
                searchLayout.setVisibility(View.GONE);
                switchChatLayout.setVisibility(View.GONE);
                bottomClosedText.setVisibility(View.VISIBLE);
            } else {
                searchLayout.setVisibility(View.VISIBLE);
                switchChatLayout.setVisibility(View.VISIBLE);
                bottomClosedText.setVisibility(View.GONE);

            }
            // The label follows the switch's checked state from the layout when the views are
            // bound. An unchecked switch shows "Withdraw" when reasonCode is "1" and "Closed"
            // otherwise.
            if (chatSwitch.isChecked()) {
                chatStatusText.setText(openStatus);
            } else {
                if (GrievanceConstants.reasonCode != null && GrievanceConstants.reasonCode.equalsIgnoreCase("1")) {
                    chatStatusText.setText(withdrawStatus);
                } else
                    chatStatusText.setText(closedStatus);
            }
            AppCommon.applyRegularFontToEditText(getApplicationContext(), messageInput);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), chatStatusText);

            // A new-message broadcast refreshes the thread only when its "ticketId" extra equals
            // the stored "GrievanceId", ignoring case. When the ids differ,
            // GrievanceConstants.grievanceNotReceived is set to true. An exception here sets that
            // flag to false.
            grievanceNotificationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        String aGrievanceId = AppCommon.getInstance().readPrefString(getApplicationContext(), "GrievanceId");
                        String aGrievanceIdNotification = intent.getStringExtra("ticketId");
                        FileLogger.logToFileOnly(logTag, "receiveBroadcastGrievanceNotification on receive aGrievanceId : " + aGrievanceId + " aGrievanceIdNotification : " + aGrievanceIdNotification);
                        if (aGrievanceId.equalsIgnoreCase(aGrievanceIdNotification)) {
                            new FetchGrievanceChatTask().execute();
                            FileLogger.logToFileOnly(logTag, "receiveBroadcastGrievanceNotification on receive grievance id matched hence AttemptGetGrievanceChatList called.");
                            GrievanceConstants.grievanceNotReceived = false;
                        } else {
                            GrievanceConstants.grievanceNotReceived = true;
                            FileLogger.logToFileOnly(logTag, "receiveBroadcastGrievanceNotification on receive grievance id not matched hence m_GrievanceNotificationNotRecievedInMain set true.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "Exception occured in receiveBroadcastGrievanceNotification on receive");
                        GrievanceConstants.grievanceNotReceived = false;
                    }
                }
            };

            // Shows the reopen-or-close dialog for the ticket id carried in the broadcast's
            // "ticketId" extra, which may differ from the open thread.
            grievanceHoldReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        String grievId = intent.getStringExtra("ticketId");
                        showOnHoldDialog(grievId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };

            // A close broadcast finishes the screen, sets grievanceNotReceived to true and clears
            // the reason code.
            grievanceCloseReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        finish();
                        GrievanceConstants.grievanceNotReceived = true;
                        resetGrievanceNotified();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the UI thread because callers include Retrofit callbacks and AsyncTask hooks. The
     * dialog is created once by AppCommon and reused for every later show or dismiss. The from
     * value is only written to the debug log, so call sites can be told apart there.
     */
    @Override
    public void showProgressDialog(final boolean aShow, int from) {
        try {
            DebugLog.log(logTag, "ShowProgressDialogue " + aShow + " from " + from, Log.VERBOSE);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                    if (progressDialog == null) {
                        progressDialog = AppCommon.getInstance().createProgressDialog(GrievanceChatActivity.this);
                        DebugLog.log(logTag, "pDialog null", Log.VERBOSE);
                    }
                    if (progressDialog != null) {
                        if (aShow) {
                            // The dialog cannot be cancelled by the user, so it stays up until a
                            // matching showProgressDialog(false, ...) call dismisses it.
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            DebugLog.log(logTag, "pDialog aShow true", Log.VERBOSE);
                        } else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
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
     * Compares year, month and day of month with the current date in the default time zone. For
     * example, a timestamp at 23:30 on the previous day differs in day of month and returns false.
     * An exception also returns false.
     */
    public boolean isToday(long date) {
        try {
            Calendar cal = Calendar.getInstance();
            Calendar cal1 = Calendar.getInstance();
            cal1.setTimeInMillis(date);
            if (cal.get(Calendar.YEAR) == cal1.get(Calendar.YEAR) &&
                    cal.get(Calendar.MONTH) == cal1.get(Calendar.MONTH) &&
                    cal.get(Calendar.DAY_OF_MONTH) == cal1.get(Calendar.DAY_OF_MONTH)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * onPreExecute shows progress on the UI thread. doInBackground fetches the thread on a worker
     * thread and stores the result in chatListResult. onPostExecute, back on the UI thread, either
     * handles an expired session or redraws the list and hides the progress. The value
     * doInBackground returns is not used.
     */
    class FetchGrievanceChatTask extends AsyncTask<String, String, String> {

        public FetchGrievanceChatTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                showProgressDialog(true, 1);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(final String... aJsonBody) {
            try {
                chatListResult = GrievanceRepository.getInstance().fetchGrievanceChatList(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(logTag, "GetGrievanceChatList exception => " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            try {
                // The fetch result is compared with statusCode310. A match goes to
                // handleSessionExpired, which finishes the screen instead of drawing a list.
                if (chatListResult.equalsIgnoreCase(AppCommon.statusCode310)) {
                    handleSessionExpired(chatListResult, 1, "Session Expired");
                } else {
                    loadGrievanceList();
                    showProgressDialog(false, 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs when onResume finds airplane mode on. The toast is queued before finish() because
     * showToast does nothing once isFinishing() is true.
     */
    public void handleAirplaneMode() {
        try {
            FileLogger.logMessage("GrievanceChatActivity - RIDER CHECKED OUT as AirplaneMode is on and No internet connection ");

            AppCommon.getInstance().checkout(getApplicationContext());
            openCheckIn();
            resetGrievanceNotified();
            showToast("Please Turn Off AirPlaneMode");
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a non-cancelable dialog asking whether to reopen or close the given ticket. Close
     * starts CloseGrievanceIntentService. Reopen makes this ticket the current one and refetches
     * the thread.
     */
    public void showOnHoldDialog(final String grievanceId) {
        try {
            LayoutInflater inflater = LayoutInflater.from(this);
            ViewUtils.dismissDialog(onHoldDialogBuilder, onHoldDialog);
            onHoldDialogBuilder = new AlertDialog.Builder(this);
            View dialogView = inflater.inflate(R.layout.payamountdialog, null);
            View headerView = inflater.inflate(R.layout.dialogheaderlayout, null);
            TextView headertext = (TextView) headerView.findViewById(R.id.headertext);
            TextView titleView = (TextView) dialogView.findViewById(R.id.titletextview);
            AppCommon.applyBoldFontToTextView(this, headertext);
            AppCommon.applyRegularFontToTextView(this, titleView);
            headertext.setText("ONHOLD CONFIRMATION");
            headertext.setTextSize(20);
            String message = "Your grievance id : " + grievanceId + " is put on hold , do you want to reopen or close this grievance ?";
            titleView.setText(message);
            onHoldDialogBuilder.setCustomTitle(headerView);
            onHoldDialogBuilder.setView(dialogView);
            onHoldDialogBuilder.setCancelable(false);
            onHoldDialog = onHoldDialogBuilder.create();
            onHoldDialog.setCancelable(false);
            onHoldDialog.show();
            Button noButton = (Button) dialogView.findViewById(R.id.noclick);
            noButton.setText("Close");
            AppCommon.applyBoldFontToButton(this, noButton);
            Button yesButton = (Button) dialogView.findViewById(R.id.yesclick);
            yesButton.setText("Reopen");
            AppCommon.applyBoldFontToButton(this, yesButton);
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.handleViewClick(v);
                        onHoldDialog.dismiss();
                        startCloseService();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.handleViewClick(v);
                        onHoldDialog.dismiss();
                        FileLogger.logToFileOnly(logTag, "Grievanvce id : " + grievanceId + " reopened from GrievanceChatActivity");
                        // Stored before the fetch so that later reply, close and upload calls,
                        // which all read "GrievanceId", address the reopened ticket.
                        AppCommon.getInstance().writeStringPref(GrievanceChatActivity.this, "GrievanceId", grievanceId);
                        new FetchGrievanceChatTask().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            /* Used to change color of dialog divider */
            int dividerId = onHoldDialog.getContext().getResources()
                    .getIdentifier("android:id/titleDivider", null, null);
            View divider = onHoldDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the error equals statusCode310, ignoring case. It forces a checkout, then
     * finishes the screen. If the user is no longer checked in, it also logs out of check-in and
     * posts 37 before finishing.
     */
    public void handleSessionExpired(String loginError, int from, String errorDescription) {
        try {
            if (loginError.equalsIgnoreCase(AppCommon.statusCode310)) {
                AppCommon.getInstance().forceCheckoutProcessOrder(loginError, this, errorDescription, 90);
                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                    FileLogger.logToFileOnly("shifttime", "90 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                    AppCommon.getInstance().logoutFromCheckin(getApplicationContext(),3);
                    eventBus.post(37);
                    finish();
                    return;

                }
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing once the activity is finishing. The toast is posted to the main looper, so any
     * thread may call this. The "" + aToast concatenation turns a null message into the text
     * "null" instead of throwing.
     */
    @Override
    public void showToast(final String aToast) {
        try {
            if (!isFinishing()) {
                Handler handler = new Handler(getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            Toast.makeText(GrievanceChatActivity.this, "" + aToast, Toast.LENGTH_LONG).show();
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
     * Asks the package manager for activities that can return any openable, local-only content
     * type. Four packages are skipped by name, and each remaining one gets its own targeted
     * GET_CONTENT intent. The result comes back to onActivityResult under request code 7.
     * Exceptions are swallowed.
     */
    public void openFilePicker() {
        try {
            Intent targetShareIntent;


            List<Intent> targetedShareIntents = new ArrayList<Intent>();
            Intent shareIntent = new Intent();

            shareIntent.setType("*/*");
            shareIntent.setAction(Intent.ACTION_GET_CONTENT);
            shareIntent.addCategory(Intent.CATEGORY_OPENABLE);
            shareIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
            List<ResolveInfo> resInfos = getPackageManager().queryIntentActivities(shareIntent, 0);
            // When no activity can handle the pick, no chooser opens and the user sees nothing.
            if (!resInfos.isEmpty()) {
                for (ResolveInfo resInfo : resInfos) {
                    String packageName = resInfo.activityInfo.packageName;

                    if (packageName.equals("com.google.android.apps.docs") || (packageName.equals("com.android.contacts"))
                            || (packageName.equals("com.android.documentsui")) || (packageName.equals("com.google.android.apps.plus"))) {
                        continue;
                    }
                    targetShareIntent = new Intent();
                    targetShareIntent.setType("*/*");
                    targetShareIntent.setAction(Intent.ACTION_GET_CONTENT);
                    targetShareIntent.addCategory(Intent.CATEGORY_OPENABLE);
                    targetShareIntent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
                    targetShareIntent.setPackage(packageName);
                    targetedShareIntents.add(targetShareIntent);

                    DebugLog.log(logTag, "packageName : " + packageName, Log.DEBUG);

                }
                // remove(0) takes the first allowed picker as the chooser's main intent, and the
                // rest become initial intents. If every resolved package is in the skip list,
                // the unfiltered picker intent is used instead.
                Intent chooserIntent = Intent.createChooser(targetedShareIntents.isEmpty() ? shareIntent : targetedShareIntents.remove(0), "Select File");
                chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
                startActivityForResult(chooserIntent, 7);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Sends the trimmed message as a reply on the ticket stored in "GrievanceId", with the same
     * signed headers as callCloseGrievance. scrolltobottom is the clicked send view. It is enabled
     * again on each outcome except a cancelled call and the forced-logout return.
     */
    public void sendReply(final View scrolltobottom, final EditText inputMessage, final String message) {
        try {
            DebugLog.log(logTag, "ReplayGrievanceServerCall() called", Log.VERBOSE);
            String IMEI = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String grievanceId = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "GrievanceId", "");
            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            String requestData = JsonRequestDataCreator.getInstance().replyGrievanceRequest(UserSession.getInstance().getUserName(getApplicationContext()),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()),
                    AppCommon.getInstance().getLastSyncTime() + "",
                    IMEI,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    grievanceId,
                    message,sessionId);

            // A null body sends nothing. The send view is enabled again and the progress dialog is
            // hidden.
            if (requestData == null) {
                showProgressDialog(false, 1);
                scrolltobottom.setEnabled(true);
                showToast("ReplyGrievanceServerCall failed, Request data is NULL");
                return;
            } else {
                showProgressDialog(true, 2);
            }
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String hash = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptheader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
            SafeRetrofitClient.getInstance().getApi().replyGrievance(genericRoad, hash, contentType,
                   acceptheader,userAgent,requestData)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onFailure(Call<String> call, Throwable throwable) {
                            try {
                                FileLogger.logToFileOnly(logTag, "ReplyGrievanceServerCall RESPONSE error -> " + throwable.toString());
                                if (throwable instanceof UnknownHostException) {
                                    showToast("Error : Please check your internet connection. ");
                                } else if (throwable instanceof SocketTimeoutException) {
                                    showToast("Error : Please check your internet connection. ");
                                } else if (throwable instanceof SocketException) {
                                    showToast("Error : Please check your internet connection. ");
                                } else if(ViewUtils.isCancelled(throwable)) {
                                    FileLogger.logMessage("ReplyGrievanceServerCall cancelled " + CertPinnedClient.useTimeout);
                                } else {
                                    showToast("Error : Unknown Error. Please Retry.");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // A cancelled call leaves the send view as it is. Other failures
                            // enable it again so the user can retry.
                            if(!ViewUtils.isCancelled(throwable)) {
                                scrolltobottom.setEnabled(true);
                            }
                            showProgressDialog(false, 4);
                        }

                        @Override
                        public void onResponse(Call<String> arg0, Response<String> arg1) {
                            try {
                                FileLogger.logToFileOnly(logTag, "ReplyGrievanceServerCall RESPONSE DATA -> " + arg1.body());
                                scrolltobottom.setEnabled(true);
                                GrievanceStatusResponse chatResponse = new Gson().fromJson(arg1.body(), new TypeToken<GrievanceStatusResponse>() {
                                }.getType());
                                // On success the input is cleared, "isGrievanceTicketRaised" is
                                // stored as "true", the thread is refetched so the new reply
                                // shows, and the keyboard is hidden.
                                if (chatResponse.getResponse().equals("success")) {
                                    try {
                                        FileLogger.logToFileOnly(logTag, "ReplyGrievanceServerCall is successfull");
                                        inputMessage.setText("");
                                        try {
                                            if (prefs == null) {
                                                prefs = PreferenceHelper.getDefaultSharedPreferences(GrievanceChatActivity.this);
                                            }

                                            // apply() writes the preference asynchronously. The
                                            // commit() that follows is called on a separate editor
                                            // with no pending changes.
                                            prefs.edit().putString("isGrievanceTicketRaised", "true").apply();
                                            prefs.edit().commit();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        new FetchGrievanceChatTask().execute();
                                        AppCommon.getInstance().hideSoftKeyboard(GrievanceChatActivity.this);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    showToast("" + chatResponse.getErrorDesc());
                                    // statusCode310 handling matches callCloseGrievance. The user
                                    // is checked out, and when no longer checked in the code logs
                                    // out, finishes and posts 37.
                                    if(chatResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                        AppCommon.getInstance().forceCheckoutProcessOrder(chatResponse.getError(),GrievanceChatActivity.this, chatResponse.getErrorDesc(),38);
                                        if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                                            FileLogger.logToFileOnly("shifttime", "CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                            AppCommon.getInstance().logoutFromCheckin(getApplicationContext(),5);
                                            finish();
                                            eventBus.post(37);
                                            return;
                                        }
                                    }
                                    FileLogger.logToFileOnly(logTag,"ReplyGrievanceServerCall Error "+ chatResponse.getError() + " : " + chatResponse.getErrorDesc());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                scrolltobottom.setEnabled(true);
                                showToast("Exception occured..!! ");
                                FileLogger.logToFileOnly(logTag, "ReplyGrievanceServerCall Exception error -> " + e.toString());
                            }
                            showProgressDialog(false, 3);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            scrolltobottom.setEnabled(true);
            showProgressDialog(false, 5);
            FileLogger.logToFileOnly(logTag, "ReplyGrievanceServerCall Exception error -> " + e.toString());
        }
    }

    /**
     * Holds its own copy of the messages, filled in the constructor, so later changes to the
     * activity's list do not touch the rows shown. itemsCopy is a second copy taken at the same
     * time.
     */
    public class GrievanceChatAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<GrievanceItem2> items = new ArrayList<GrievanceItem2>();

        ArrayList<GrievanceItem2> itemsCopy = new ArrayList<GrievanceItem2>();

        /**
         * A null aItems leaves both lists empty, so getCount returns 0.
         */
        public GrievanceChatAdapter(Context context, ArrayList<GrievanceItem2> aItems) {
            this.context = context;

            inflater = LayoutInflater.from(context);
            if (items == null) {
                items = new ArrayList<GrievanceItem2>();
            } else {
                items.clear();
            }
            if (aItems != null) {
                try {
                    for (int i = 0; i < aItems.size(); i++) {
                        items.add(aItems.get(i));
                    }
                    itemsCopy = new ArrayList<GrievanceItem2>();
                    itemsCopy.addAll(items);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * A row is inflated fresh on every call instead of reusing convertView. The row layout
         * follows the source type: sourceTypeGrab gives the incoming layout and sourceTypeRider
         * gives the outgoing one. Another source type leaves convertView as passed in.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String mSourceType = items.get(position).getSourceType();
            FileLogger.logToFileOnly(logTag, "mSourceType : " + mSourceType);
            if (mSourceType.equalsIgnoreCase(GrievanceConstants.sourceTypeGrab + "")) { // INCOMING
                convertView = inflater.inflate(R.layout.inbox_input_list_item, parent, false);
            } else if (mSourceType.equalsIgnoreCase(GrievanceConstants.sourceTypeRider + "")) { // OUTGOING
                convertView = inflater.inflate(R.layout.inbox_outgoing_list, parent, false);
            }
            TextView chatList = (TextView) convertView.findViewById(R.id.inputinboxcontent);
            LinearLayout inputLayout = (LinearLayout) convertView.findViewById(R.id.inputlinear);
            TextView chatDate = (TextView) convertView.findViewById(R.id.chatdate);
            TextView chatTime = (TextView) convertView.findViewById(R.id.chattime);
            TextView srcName = (TextView) convertView.findViewById(R.id.inputinboxsrc);

            // The sender line shows a fixed handle for incoming messages and "@" plus the
            // logged-in username for outgoing ones.
            if (mSourceType.equalsIgnoreCase(GrievanceConstants.sourceTypeGrab + "")) {
                srcName.setText("@Acme");
            } else if (mSourceType.equalsIgnoreCase(GrievanceConstants.sourceTypeRider + "")) {
                srcName.setText("@" + UserSession.getInstance().getUserName(getApplicationContext()));
            }
            try {
                String date = items.get(position).getDate();

                // An empty or "0" date hides both date and time. Otherwise the value is parsed as
                // epoch milliseconds. A message from today shows "Today" with a time such as
                // "03:05 PM", and an older one shows its month, day and year. A value that does
                // not parse throws, and the catch leaves both fields as inflated.
                if (date.isEmpty() || date.equalsIgnoreCase("0")) {
                    chatDate.setVisibility(View.GONE);
                    chatTime.setVisibility(View.GONE);
                } else {
                    Long time = Long.parseLong(date);
                    String currentTime = AppCommon.getInstance().formatTime(time, "MMM d, yyyy");
                    String currentTimeHHMM = AppCommon.getInstance().formatTime(time, "hh:mm a");
                    chatDate.setVisibility(View.VISIBLE);
                    chatTime.setVisibility(View.VISIBLE);
                    if (isToday(time)) {
                        chatDate.setText("Today");
                    } else {
                        chatDate.setText(currentTime);
                    }
                    chatTime.setText(currentTimeHHMM);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                String type = items.get(position).getType();
                String content = items.get(position).getContent();
                // For attachments, content holds a path, and only the part after the last
                // separator is shown. For example, "a/b/c.pdf" shows "c.pdf". A path with no
                // separator gives lastIndexOf -1, and substring(0) keeps the whole string.
                if (type.equalsIgnoreCase(GrievanceConstants.typeAttachment + "")) {
                    int index = content.lastIndexOf(File.separator);
                    content = content.substring(index + 1);
                    chatList.setText("Attachment Uploaded : " + content);
                    chatList.setTextColor(getResources().getColor(R.color.grievancenotificatiopnblue));
                    chatList.setPaintFlags(chatList.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                } else if (type.equalsIgnoreCase(GrievanceConstants.typeText + "")) {
                    chatList.setTextColor(getResources().getColor(R.color.blackcolor));
                    chatList.setText(content);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                final String type = items.get(position).getType();
                final String content = items.get(position).getContent(); // Here it is file path if type is Attachment
                // Tapping an attachment row sends ACTION_VIEW with the stored path parsed as a
                // Uri. If no app can open it, startActivity throws, and the catch absorbs the
                // error. Tapping a text row does nothing.
                chatList.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ViewUtils.handleViewClick(v);
                            if (type.equalsIgnoreCase(GrievanceConstants.typeAttachment + "")) {
                                Uri uri = Uri.parse(content);
                                Intent in = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(in);
                            } else if (type.equalsIgnoreCase(GrievanceConstants.typeText + "")) {
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 7 is the one openFilePicker used. A cancelled pick returns another result
        // code and is ignored.
        if (requestCode == 7) {
            if (resultCode == RESULT_OK) {
                try {
                    Uri uri = data.getData();
                    // getExtensionFromMimeType gives the extension without its dot ("jpeg"), while
                    // AppCommon's extensions have one (".jpeg"); an unknown MIME type gives null,
                    // which matches none of them and gets the toast.
                    String mime = "." + MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
                    String grievanceImageFileName = null;
                    File grievanceDir = null;
                    // Each allowed type maps to a fixed file name, grievanceDir plus its
                    // extension, inside the same folder. A second pick of the same type overwrites
                    // the earlier copy. For example, two PDF picks both copy to grievanceDir +
                    // ".pdf".
                    if (mime.equalsIgnoreCase(AppCommon.jpegExt)) { // If user picks .jpeg file
                        grievanceDir = new File(AppCommon.getExternalDataDir() + File.separator + AppCommon.grievanceDir);
                        grievanceImageFileName = AppCommon.grievanceDir + ".jpeg";
                    } else if (mime.equalsIgnoreCase(AppCommon.jpgExt)) { // If user picks .jpg file
                        grievanceDir = new File(AppCommon.getExternalDataDir() + File.separator + AppCommon.grievanceDir);
                        grievanceImageFileName = AppCommon.grievanceDir + ".jpg";
                    } else if (mime.equalsIgnoreCase(AppCommon.pngExt)) { // If user picks .png file
                        grievanceDir = new File(AppCommon.getExternalDataDir() + File.separator + AppCommon.grievanceDir);
                        grievanceImageFileName = AppCommon.grievanceDir + ".png";
                    } else if (mime.equalsIgnoreCase(AppCommon.pdfExt)) { // If user picks .pdf file
                        grievanceDir = new File(AppCommon.getExternalDataDir() + File.separator + AppCommon.grievanceDir);
                        grievanceImageFileName = AppCommon.grievanceDir + ".pdf";
                    } else {
                        showToast("Please Upload Image/Pdf");
                        return;
                    }
                    // The picked content is copied into a local file before uploading, since the
                    // picker only gives a content Uri.
                    final File file = new File(grievanceDir, grievanceImageFileName);
                    try {
                        // A failed copy is logged and the upload is not started.
                        // The folder exists only once a camera attachment was saved: made here.
                        grievanceDir.mkdirs();
                        FileUtils.copyToFile(getContentResolver().openInputStream(uri), file);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                        showToast("Invalid file path please retry..!!");
                        return;
                    }


                    // The fixed local name, not the picked file's own name, is what
                    // uploadAttachment sends.
                    new UploadAttachmentTask(grievanceImageFileName, file).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
    /**
     * doInBackground does no work, so onPostExecute runs uploadAttachment on the main thread after
     * AsyncTask has scheduled the task.
     */
    class UploadAttachmentTask extends AsyncTask<Void, Void, Void> {
        String fileName;
        File file;

        UploadAttachmentTask(String name, File aFile) {
            this.fileName = name;
            this.file = aFile;

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            uploadAttachment(fileName, file);
        }
    }
    /**
     * Uploads file1 as a multipart part on the ticket stored in "GrievanceId". A missing file
     * toasts and returns before any progress dialog is shown.
     */
    public void uploadAttachment(String fileName1, File file1) {
        final String aUsername = UserSession.getInstance().getUserName(getApplicationContext());
        String grievanceId = AppCommon.getInstance().readPrefString(getApplicationContext(), "GrievanceId");
        FileLogger.logToFileOnly(logTag, " aFileName = " + fileName1 + " path = " + file1.getAbsolutePath());
        DebugLog.log("uploadAttachedDoc", "ON Grievance chat page, uploadAttachedDoc path = " + file1.getAbsolutePath(), Log.DEBUG);
        if (!file1.exists()) {
            DebugLog.log("uploadAttachedDoc", "ON Grievance chat page , File does not exist!!!", Log.DEBUG);
            showToast("Invalid file path please retry..!!");
            return;
        } else {
            showProgressDialog(true, 1);
        }

        String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
        // The file goes into the map under "fileToUpload" with the multipart/form-data media type.
        // Key_new is passed separately as the last argument of the call.
        final Map<String, RequestBody> map = new HashMap<>();

        final RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file1);
        map.put("fileToUpload", requestFile);
        String key = "fileToUpload"; // Key => fileToUpload
        // The multipart part name carries the filename directive, so the server sees filename =
        // sessionId|username_grievanceId-2-fileName.
        String  Key_new = key + "\";  filename=\"" + sessionId + "|" + aUsername + "_" + grievanceId + "-2-" + fileName1 + "\"";
        FileLogger.logToFileOnly("uploadAttachedDoc", "ON GRIEVANCE CHAT PAGE, UPLOAD ATTACHMENT FILE REQUEST DATA -> " + map + "Key_new" + Key_new );
        AppCommon.getInstance().getLastSyncTime();

        String accept = AppCommon.getInstance().getAcceptHeader();
        String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
        String fileName = fileName1;
        // Image names (".jpg", ".jpeg", ".png") are sent as the jpeg type, as the other uploads
        // send every image; the .pdf names built in onActivityResult get the pdf type.
        if (fileName.contains(".jpg") || fileName.contains(".jpeg") || fileName.contains(".png")) {
            fileName = AppCommon.jpegExt;
        } else {
            fileName = AppCommon.pdfExt;
        }
        // One of the arguments is the last sync time concatenated with the file name. For example,
        // a sync time of 1000 and "x.pdf" give "1000x.pdf".
        SafeRetrofitClient.getInstance().getApi().uploadAttachment(map,"text/plain",
                accept,userAgent,sessionId,aUsername,AppCommon.stringTwoK ,AppCommon.getInstance().getLastSyncTime() + fileName1,fileName,Key_new)
                .enqueue(new  Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable throwable) {
                        // A cancelled call only hides progress and keeps the local copy. Any other
                        // failure deletes the copy and shows an upload-failure toast.
                        if(ViewUtils.isCancelled(throwable)) {
                            showProgressDialog(false, 3);
                            FileLogger.logMessage("UploadDocFileToServer cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            deleteImage(file1);
                            FileLogger.logToFileOnly(logTag, "ON GRIEVANCE CHAT PAGE, UPLOAD ATTACHMENT FILE FAILURE -> " + throwable.toString());
                            showToast("Failure while uploading file..!!");
                            throwable.printStackTrace();
                            showProgressDialog(false, 3);
                        }
                    }

                    @Override
                    public void onResponse(Call<String> arg0, Response<String> arg1) {
                        try {
                            DebugLog.log("uploadAttachedDoc", "ON Grievance chat page, uploadAttachedDoc = " + arg1.body(), Log.DEBUG);
                            UploadAttachmentResponse chatResponse =  new Gson().fromJson(arg1.body(), new TypeToken<UploadAttachmentResponse>() {
                            }.getType());
                            FileLogger.logToFileOnly(logTag, "ON GRIEVANCE CHAT PAGE, UPLOAD DOC ATTACHMENT GOT RESPONSE -> " + arg1.body());
                            // Success needs both "success" and error "0". The thread is refetched
                            // so the attachment row appears, and then the local copy is deleted.
                            // Any other error except statusCode310 falls through to hiding
                            // progress with no toast, and the local copy is kept.
                            if(chatResponse.getResponse().equals("success") && chatResponse.getError().equals("0")){
                                new FetchGrievanceChatTask().execute();
                                FileLogger.logToFileOnly(logTag, "Success in UploadDocFileToServer file name : " + fileName1);
                                deleteImage(file1);
                            } else if(chatResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                AppCommon.getInstance().forceCheckoutProcessOrder(chatResponse.getError(),GrievanceChatActivity.this,chatResponse.getErrorDesc(), 38);
                                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                                    FileLogger.logToFileOnly("shifttime", "CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                    AppCommon.getInstance().logoutFromCheckin(getApplicationContext(),5);
                                    finish();
                                    eventBus.post(37);
                                    return;
                                }
                            }
                            showProgressDialog(false, 1);
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(logTag, "ON GRIEVANCE CHAT PAGE, UPLOAD ATTACHMENT FILE FAILURE -> " + e.toString());
                            showToast("Failure while uploading file..!!");
                            showProgressDialog(false, 2);
                        }
                    }
                });
    }

    /**
     * Sets the shared static reasonCode to "0", so later status labels show "Closed" instead of
     * "Withdraw". Every exit path of this screen calls it.
     */
    public void resetGrievanceNotified() {
        try {
            GrievanceConstants.reasonCode = "0";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unchecks the switch and picks the label from reasonCode. If anything throws, the label falls
     * back to "Closed".
     */
    public void setStatusClosed() {
        try {
            chatSwitch.setChecked(false);
            // setChecked(false) fires the switch listener only when the switch was checked, so a
            // call from the listener itself does not loop.
            if (GrievanceConstants.reasonCode != null && GrievanceConstants.reasonCode.equalsIgnoreCase("1")) {
                chatStatusText.setText(withdrawStatus);
            } else
                chatStatusText.setText(closedStatus);
        } catch (Exception e) {
            e.printStackTrace();
            chatStatusText.setText(closedStatus);

        }
    }

    public void setStatusOpen() {
        try {
            // Checking the switch fires the listener's open branch only if the switch was off.
            // That branch calls this method again, and the switch is then already checked, so it
            // stops there.
            chatSwitch.setChecked(true);
            chatStatusText.setText(openStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The views used here are the ones bound by initViews, so this must run after it, as onCreate
     * does.
     */
    public void setupListeners() {
        messageSearchImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    ViewUtils.handleViewClick(v);
                    String message;
                    try {
                        message = messageInput.getText().toString().trim();
                        // Text that is empty after trimming, such as only spaces, is not sent.
                        if (!message.isEmpty()) {
                            sendReply(v, messageInput, message);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        chatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // Turning the switch off disables it and asks for confirmation, and the label
                    // reads closed at once. The ticket is only closed when the user answers YES. A
                    // NO answer or any failure turns the switch back on.
                    if (!isChecked) {
                        chatSwitch.setEnabled(false);
                        String grievanceId = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "GrievanceId", "");
                        String message = "Do you want to close this grievance ?";// below is message which is passed to show in dialog
                        showCloseConfirmDialog(chatSwitch, message);
                        setStatusClosed();

                    } else {
                        setStatusOpen();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        attachmentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {

                    ViewUtils.handleViewClick(v);
                    // The camera opens only when AppCommon reports the camera permission as
                    // granted. Otherwise the user is told to enable it in settings.
                    if (AppCommon.getInstance().checkCameraPermission(getApplicationContext(), 3)) {
                        openCamera();
                    } else {
                        showToast("Please enable camera permission from App settings.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        attachmentDoc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ViewUtils.handleViewClick(v);
                    openFilePicker();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The layout is set first, then preferences and the EventBus registration. The "status" extra
     * is read before initViews because initViews uses it. Views, toolbar and listeners come next,
     * then the first thread fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The status bar colour can be set only from API 21, and the system bar background
            // flag is needed for it to be drawn.
            if (Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(R.color.statuscolor));

            }
        } catch (Resources.NotFoundException aE) {
            aE.printStackTrace();
        }
        setContentView(R.layout.activity_inbox_input);
        try {
            prefs = PreferenceHelper.getDefaultSharedPreferences(this);
        } catch (Exception e2) {
            e2.printStackTrace();
        }

        try {
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        try {
            Bundle bundle = getIntent().getExtras();
            // When the intent has no extras, getExtras() returns null. The call throws, the
            // exception is caught, and grievanceStatus keeps its empty value.
            grievanceStatus = bundle.getString("status");
            FileLogger.logToFileOnly(logTag, " GrievanceChatActivity Grievance status : " + grievanceStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            initViews();
            setupToolbar();
            setupListeners();
            new FetchGrievanceChatTask().execute();


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Any shift-time broadcast clears the reason code and finishes the screen.
        shiftTimeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    FileLogger.logToFileOnly(logTag,"GrievanceMainActivity quitting app shift time expired");
                    resetGrievanceNotified();
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        LocalBroadcastHelper.getInstance(GrievanceChatActivity.this).registerReceiver(shiftTimeReceiver,
                new IntentFilter(shiftTimeAction));

    }
    @Override
    protected void onDestroy() {
        // The shift-time receiver and the EventBus subscription are released here. The other
        // receivers were already removed in onStop.
        super.onDestroy();
        try {
            LocalBroadcastHelper.getInstance(GrievanceChatActivity.this).unregisterReceiver(shiftTimeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
        /**
         * EventBus calls this for each posted Integer. Only 37 finishes the screen, and this class
         * posts 37 itself after a forced logout.
         */
        @Subscribe
        public  void onEvent(Integer integer) {
            try {
                if(integer == 37) {
                    FileLogger.logToFileOnly(logTag,"onevent called");
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    /**
     * A logged-out user gets the screen finished. Otherwise the receivers are registered. A user
     * who is not checked in keeps the screen but skips the date-time and airplane-mode checks
     * below.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.log(logTag, logTag + " - onResume() called", Log.VERBOSE);
        try {
            if (!AppCommon.getInstance().isLoggedIn(getApplicationContext())) {
                FileLogger.logToFileOnly("GrievanceChatActivity ", " " + logTag + " - onResume() -> User is not logged in, hence finish !!!");
                resetGrievanceNotified();
                finish();
                return;
            }
            try {
                LocalBroadcastHelper.getInstance(getApplicationContext()).registerReceiver(grievanceNotificationReceiver,
                        new IntentFilter(grievanceNotificationAction));
                LocalBroadcastHelper.getInstance(getApplicationContext()).registerReceiver(grievanceHoldReceiver,
                        new IntentFilter(grievanceHoldAction));
                LocalBroadcastHelper.getInstance(getApplicationContext()).registerReceiver(grievanceCloseReceiver,
                        new IntentFilter(grievanceCloseAction));
                if (shiftTimeReceiver != null)
                    LocalBroadcastHelper.getInstance(getApplicationContext()).registerReceiver(shiftTimeReceiver,
                            new IntentFilter(shiftTimeAction));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The early return skips checkDateTimeSettings and the airplane-mode check, which only
            // apply to a checked-in user.
            if (!AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                FileLogger.logToFileOnly("GrievanceChatActivity ", " " + logTag + " - onResume() -> User is not checked in, hence just return, do not finish !!!");
                resetGrievanceNotified();
                return;
            } else {
                DebugLog.log(logTag, logTag + " - onResume() IsUserCheckedIn else", Log.VERBOSE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            checkDateTimeSettings();
            // Airplane mode on leads to checkout and a return to CheckIn.
            if(isAirplaneModeOn(getApplicationContext())){
                handleAirplaneMode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * AppCommon checks whether TimerService is running, and starts it in the foreground only when
     * it is not.
     */
    public void startTimerService() {
        if (!AppCommon.getInstance().isServiceRunning(TimerService.class, this)) {
            FileLogger.logToFileOnly(logTag, "......................Timer started from GrievanceChatActivity");
            AppCommon.getInstance().startForegroundServiceFromActivity(TimerService.class, this);
        }

    }
    /**
     * All four receivers are removed while the screen is not visible, so broadcasts sent in that
     * time are missed. onResume registers them again.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            LocalBroadcastHelper.getInstance(getApplicationContext()).unregisterReceiver(grievanceNotificationReceiver);
            LocalBroadcastHelper.getInstance(getApplicationContext()).unregisterReceiver(grievanceHoldReceiver);
            LocalBroadcastHelper.getInstance(getApplicationContext()).unregisterReceiver(grievanceCloseReceiver);
            LocalBroadcastHelper.getInstance(GrievanceChatActivity.this).unregisterReceiver(shiftTimeReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores "Imageview_Clicked" as "YES" and builds an image name from "grievance_image_" plus
     * the last sync time formatted as ddMMyyHHmmss. It then starts CameraLauncherActivity with
     * that name and the grievance-image request code, and finishes this screen.
     */
    public void openCamera() {
        try {
            AppCommon.getInstance().writeStringPref(getApplicationContext(), "Imageview_Clicked", "YES");
            Long m_CurrentTimeLong = AppCommon.getInstance().getLastSyncTime();
            DebugLog.log(logTag, "m_CurrentTimeLong  grievance : " + m_CurrentTimeLong, Log.DEBUG);
            String grievanceImageFileName = "grievance_image_" + AppCommon.getInstance().formatTime(m_CurrentTimeLong, "ddMMyyHHmmss");
            Intent intent = new Intent(this, CameraLauncherActivity.class);
            if (grievanceImageFileName == null) {
                intent.putExtra("BillImageName", "nobill");
            } else {
                intent.putExtra("BillImageName", grievanceImageFileName);
            }
            intent.putExtra("RequestCode", AppCommon.REQUEST_GRIEVANCE_IMAGE + "");
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super.onBackPressed() finishes the activity. When the static shouldOpenMain flag is set,
     * GrievanceMainActivity is opened and the flag cleared so this happens once. The push-down
     * animation then replaces the default exit transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            if (GrievanceConstants.shouldOpenMain) {
                Intent grievanceIntent = new Intent(this, GrievanceMainActivity.class);
                startActivity(grievanceIntent);
                GrievanceConstants.shouldOpenMain = false;
            }
            resetGrievanceNotified();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
