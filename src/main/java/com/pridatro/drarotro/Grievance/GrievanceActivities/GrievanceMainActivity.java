/*
 * Shows the user's grievance tickets, lets them raise a new one through a complaint dialog, and
 * opens a chat screen for a chosen ticket. FetchGrievancesTask runs fetchGrievanceTypes and then
 * fetchAllGrievances on a background thread with blocking Retrofit calls. Those calls put their
 * results in static GrievanceConstants lists, and onPostExecute copies the ticket list into the
 * screen, choosing between an empty-state layout and the list. Local broadcasts registered in
 * onResume and unregistered in onStop trigger refetches or an on-hold dialog, and
 * GrievanceConstants flags set when a ticket is added, reopened or opened make onResume refetch.
 * Any server reply whose error equals AppCommon.statusCode310 forces a checkout and finishes the
 * screen, while first-use hints are driven by preference ints that show a hint only while they
 * equal 1.
 */
package com.pridatro.drarotro.Grievance.GrievanceActivities;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.github.amlcurran.showcaseview.ShowcaseView;
import com.github.amlcurran.showcaseview.targets.ViewTarget;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Activity.CheckIn;
import com.pridatro.drarotro.Services.CloseGrievanceIntentService;
import com.pridatro.drarotro.Timer.TimerService;
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import grievance.GrievanceConstants;
import model.GrievanceItem;
import model.GrievanceType;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.common.ShowcaseText;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import preference.PreferenceHelper;
import broadcast.LocalBroadcastHelper;
import address.AddressResolver;
import app.device.UserSession;
import errors.ViewUtils;
import response.GrievanceResponse;
import response.ItemListResponse;
import response.ModuleListResponse;

public class GrievanceMainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Visible only when the last fetch returned at least one ticket; the empty-state layout
     * replaces it otherwise.
     */
    ListView grievanceList;
    /**
     * Floating button that opens the complaint dialog; shown together with grievanceList and
     * hidden in the empty state.
     */
    FloatingActionButton addButton;

    String logTag = "GrievanceMainActivity";

    ComplaintTypeAdapter complaintTypeAdapter;

    AlertDialog.Builder complaintDialogBuilder = null;
    Toolbar toolbar;
    /**
     * Rows the list adapter was last built from; item clicks index into this list by position, so
     * it must be the same list the adapter received. onPostExecute points it at
     * GrievanceConstants.allGrievances.
     */
    public ArrayList<GrievanceItem> grievances = new ArrayList<GrievanceItem>();
    /**
     * Spinner positions index into this list. When types came from fetchGrievanceTypes, index 0 is
     * the placeholder whose id is empty.
     */
    public ArrayList<GrievanceType> grievanceTypes = new ArrayList<GrievanceType>();

    /**
     * Built lazily on the UI thread by showProgressDialog and reused for every later show and
     * hide.
     */
    Dialog progressDialog;

    GrievanceListAdapter grievanceListAdapter;

    /**
     * An empty id means no usable type is chosen, and the send button refuses to submit while it
     * is empty. Picking the placeholder row sets it back to empty.
     */
    String selectedTypeId = "";
    String selectedTypeName = "";

    /**
     * Ticket number of the last tapped row; empty means the tap could not be resolved and no chat
     * screen is opened.
     */
    String selectedGrievanceId = "";

    /**
     * True while a refresh started from the refresh icon is running; the icon's click handler
     * ignores taps while it is set.
     */
    private boolean isRefreshing=false;
    /**
     * Marks that the next FetchGrievancesTask came from the refresh icon, so only that run swaps
     * the icon for the toolbar progress bar and back.
     */
    private boolean isManualRefresh=false;

    /**
     * Intent actions for the local broadcasts; each receiver below is registered with an
     * IntentFilter on one of these strings.
     */
    String grievanceAction = "grab.com.thegrabapp.GrievanceNotification";
    String onHoldAction = "grab.com.thegrabapp.GrievanceNotificationOnHold";
    String closeAction = "grab.com.thegrabapp.GrievanceNotificationClose";
    String shiftExpiredAction = "grab.com.thegrabapp.OUT_OF_SHIFTTIME";
    /**
     * Starts a fetch on each new-grievance broadcast; created in initViews, registered in
     * onResume.
     */
    BroadcastReceiver grievanceNotificationReceiver;
    BroadcastReceiver onHoldNotificationReceiver;
    BroadcastReceiver closeNotificationReceiver;
    BroadcastReceiver shiftExpiredReceiver;

    /**
     * Set to true by onPostExecute when GrievanceConstants.grievanceClosed was true at that point;
     * the close receiver only refetches while this is false.
     */
    private boolean closeNotificationReceived=false;

    ImageView refreshIcon;
    ProgressBar toolbarProgressBar;
    Button openIssueButton;
    RelativeLayout openIssueLayout;
    RelativeLayout refreshIconLayout;

    TextView aboutTitle;

    ImageView gprsCheckImage;
    TextView userIdTitle;
    TextView userIdText;
    TextView systemTypeText;

    /**
     * Loaded lazily by each method that reads or writes a preference, so any of them may run
     * first.
     */
    SharedPreferences prefs;
    /**
     * Hint anchored to the type spinner; kept here so dismissFtue can close it.
     */
    SimpleTooltip tooltip;

    /**
     * Used to post the integer event 37 after a forced checkout finishes this screen.
     */
    EventBus eventBus = EventBus.getDefault();

    /**
     * Cleared in onCreate and at the start of each background fetch.
     */
    boolean isFetchPending = false;
    /**
     * Guard so a FetchGrievancesTask whose background step finds another fetch in progress skips
     * both network calls.
     */
    private boolean isFetching = false;

    AlertDialog.Builder secondDialogBuilder = null;
    AlertDialog secondDialog = null;

    /**
     * Starts CheckIn with FLAG_ACTIVITY_CLEAR_TOP, which removes any activities above an existing
     * CheckIn instance in the task. Used by handleAirplaneMode after the checkout.
     */
    private void openCheckIn(){
        try{
            FileLogger.logToFileOnly(logTag, "GrievanceMainActivity - RIDER CHECKED OUT MANUALLY - call ResetShiftTimeSharedPreferences()");

            Intent intent = new Intent(this, CheckIn.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Must run after initViews, because that is where toolbar is bound; onCreate keeps that order.
     * The title is blanked so only the custom toolbar content shows.
     */
    private void setupToolbar(){
        try {
            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }
            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
        }
        catch (Exception e){ e.printStackTrace(); }
    }

    /**
     * Checks the service's static serviceRunning flag first, so repeated Close taps on on-hold
     * dialogs do not start a second foreground service. The application context is used so the
     * service does not hold this activity.
     */
    private void startCloseService(){
        try{
            if(!CloseGrievanceIntentService.serviceRunning){

                FileLogger.logToFileOnly(logTag, "CloseGrievanceIntentService started from GrievanceMainActivity");

                Intent closeIntent = new Intent(getApplicationContext(), CloseGrievanceIntentService.class);
                ContextCompat.startForegroundService(getApplicationContext(), closeIntent);
            }
            else{

                FileLogger.logToFileOnly(logTag, "CloseGrievanceIntentService is already hence don't start from GrievanceMainActivity");
            }
        }
        catch(Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception in starting CloseGrievanceIntentService from GrievanceMainActivity : " + e.toString());
        }
    }

    /**
     * Reads Settings.Global on API 17 and above and Settings.System before it; any nonzero value
     * counts as on. The default 0 makes a missing setting count as off, and any exception also
     * yields false.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean isAirplaneModeOn(Context context) {
        try {
            boolean airPlane;

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                airPlane = Settings.Global.getInt(context.getContentResolver(),
                        Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
                return airPlane;
            } else {
                airPlane = Settings.System.getInt(context.getContentResolver(),
                        Settings.System.AIRPLANE_MODE_ON, 0) != 0;
                return airPlane;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds and shows the complaint dialog each time the user asks for it. view is the button
     * that opened it; the caller disables it, this method re-enables it after show, and
     * addNewGrievance also receives it so network callbacks can enable it again.
     */
    public void ComplaintDialogBox(final View view){
        try {
            // Closes a complaint dialog that is still showing before building a new one, so
            // repeated opens do not stack dialogs.
            ViewUtils.dismissIfShowing(complaintDialogBuilder, complaintDialog);

            LayoutInflater inflater = getLayoutInflater();
            final View InputDialog = inflater.inflate(R.layout.complaint_dialogbox, null);

            // Cleared so a type chosen in an earlier dialog can never be sent with this one.
            selectedTypeId = "";
            selectedTypeName = "";

            final Spinner grievanceListSpinner = (Spinner) InputDialog.findViewById(R.id.grievanceListSpinner);

            TextView titletext = (TextView) InputDialog.findViewById(R.id.titletextc);
            final EditText details = (EditText) InputDialog.findViewById(R.id.ridercomplaint);
            final Button cancel = (Button) InputDialog.findViewById(R.id.cancelclick);
            final Button send = (Button) InputDialog.findViewById(R.id.sendclick);

            AppCommon.applyRegularFontToTextView(GrievanceMainActivity.this, titletext);
            AppCommon.applyRegularFontToEditText(GrievanceMainActivity.this, details);
            AppCommon.applyBoldFontToButton(GrievanceMainActivity.this, cancel);
            AppCommon.applyBoldFontToButton(GrievanceMainActivity.this, send);

            // Kept in the field so the next call can hand it to ViewUtils.dismissIfShowing.
            complaintDialogBuilder = new AlertDialog.Builder(this);

            LayoutInflater titleinflater = LayoutInflater.from(GrievanceMainActivity.this);
            final View dialog_title = titleinflater.inflate(R.layout.dialogheaderlayout, null);
            TextView tv = (TextView) dialog_title.findViewById(R.id.headertext);

            AppCommon.applyBoldFontToTextView(GrievanceMainActivity.this, tv);

            tv.setText("COMPLAINT BOX");
            tv.setTextSize(20);
            complaintDialogBuilder.setCustomTitle(dialog_title);

            complaintDialogBuilder.setView(InputDialog);

            // Not cancelable on both the builder and the dialog, so back presses and outside
            // touches leave it open; only Cancel or a success response closes it.
            complaintDialogBuilder.setCancelable(false);

            complaintDialog = complaintDialogBuilder.create();
            complaintDialog.setCancelable(false);
            complaintDialog.show();

            // The dialog is modal, so the opening button can be re-enabled as soon as it shows.
            view.setEnabled(true);
            view.setClickable(true);

            // The dialog works on its own copy of the shared types list, filled in each time it
            // opens. If a fetch later replaces the shared list, the open spinner is not affected.
            if(grievanceTypes == null){
                grievanceTypes = new ArrayList<>();
            }
            grievanceTypes.clear();

            grievanceTypes.addAll(GrievanceConstants.allGrievanceTypes);

            FileLogger.logToFileOnly(logTag, "m_GrievanceTypeList size = " + grievanceTypes.size());

            // With no types the spinner gets no adapter, selectedTypeId stays empty, and Send only
            // answers with "Please select a grievance".
            if (grievanceTypes.size() > 0) {
                complaintTypeAdapter = new ComplaintTypeAdapter(GrievanceMainActivity.this, grievanceTypes);
                grievanceListSpinner.setAdapter(complaintTypeAdapter);
            }
            else{
                FileLogger.logToFileOnly(logTag, "m_GrievanceTypeList size is 0.");
            }

            // Anchors the second-page hint to the spinner; it appears only when that hint's
            // preference is 1.
            ProceedForSecond(grievanceListSpinner);

            // A Spinner reports its initial selection once laid out, so position 0, the
            // placeholder with an empty id, sets selectedTypeId to empty until the user picks a
            // real type. Example: with types [placeholder, id "7"], choosing position 1 sets
            // selectedTypeId to "7".
            grievanceListSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                    try {
                        if (grievanceTypes != null) {
                            if(grievanceTypes.size() > 0){
                                DebugLog.log(logTag, "Selected Grievance  Id : " + grievanceTypes.get(position).getId() + " , name : " + grievanceTypes.get(position).getName(), 2);

                                String typeId = grievanceTypes.get(position).getId();

                                if(selectedTypeId != null) {
                                    selectedTypeId = typeId;
                                }
                                else{
                                    selectedTypeId = "";
                                }
                            }
                            else{
                                FileLogger.logToFileOnly(logTag, "m_GrievanceTypeList size is 0.");
                                showToast("Grievance type data is not available, try again !!");
                                selectedTypeId = "";
                            }
                        }
                        else{
                            FileLogger.logToFileOnly(logTag, "m_GrievanceTypeList size is null");
                            showToast("Grievance type data is not available, try again");
                            selectedTypeId = "";
                        }
                    }
                    catch (Exception e) {e.printStackTrace();}
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });

            // Cancel also calls dismissFtue, which marks the spinner hint as done and starts a
            // session check.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        complaintDialog.dismiss();
                        dismissFtue();
                    }
                    catch (Exception e) {e.printStackTrace();}
                }
            });

            // Checks the type first and then the trimmed comment, so a dialog with no type and no
            // text reports the type. Example: a comment of three spaces trims to empty and shows
            // "Please enter a comment."; on either error the dialog stays open.
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dismissFtue();

                        String gSubject = details.getText().toString().trim();

                        if (!selectedTypeId.isEmpty()) {
                            if (!gSubject.isEmpty()) {
                                // The dialog is passed along so only a success response dismisses
                                // it.
                                addNewGrievance(view, complaintDialog, selectedTypeId, gSubject);
                            }
                            else {
                                FileLogger.logToFileOnly(logTag, "Grievance m_Message is empty");
                                showToast("Please enter a comment.");
                            }
                        }
                        else {
                            FileLogger.logToFileOnly(logTag, "Grievance id is empty");
                            showToast("Please select a grievance");
                        }
                    }
                    catch (Exception e) {e.printStackTrace();}
                }
            });

            // hide the dialog's title divider
            int dividerID = complaintDialog.getContext().getResources ().getIdentifier( "android:id/titleDivider", null, null );
            View divider = complaintDialog.findViewById(dividerID);
            if(divider != null) {
                divider.setVisibility(View.GONE);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    private AlertDialog complaintDialog = null;

    /**
     * Builds the add-grievance request, signs it and posts it with Retrofit's enqueue, so the call
     * returns at once and the result arrives in the callbacks, which Retrofit delivers on the main
     * thread on Android. On success the new ticket id is stored, the chat screen opens, the dialog
     * closes and newGrievanceAdded makes onResume refetch on return.
     */
    public void addNewGrievance(View view, AlertDialog dialog, String id, String message){
        try {
            DebugLog.log(logTag, "AddNewGrievanceServerCall() called", 2);

            // Read from the "DeviceIMEI" preference with "NONE" as the fallback when nothing is
            // stored.
            String deviceId = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");

            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());

            String requestData = JsonRequestDataCreator.getInstance().buildAddGrievanceRequest(UserSession.getInstance().getUserName(getApplicationContext()), AppCommon.getInstance().getAppVersion(getApplicationContext()), AppCommon.getInstance().getVersionCode() + "", deviceId, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), id, message, sessionId);

            // A null request means the builder could not build the body; the call is abandoned
            // before any progress dialog is shown, and the button is re-enabled.
            if (requestData == null) {
                showProgressDialog(false, 1);
                view.setEnabled(true);
                showToast("AddNewGrievanceServerCall failed, Request data is NULL");
                return;
            }

            // Shown before enqueue; each callback path hides it again.
            showProgressDialog(true, 2);

            String baseRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // X240 is computed by HmacSigner from the specific_road resource and the exact
            // requestData string, so the body must not change after this line or the value no
            // longer matches it.
            String X240 = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);

            SafeRetrofitClient.getInstance().getApi().addGrievance(baseRoad, X240, contentType, accept, userAgent, requestData).enqueue(new Callback<String>() {

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        FileLogger.logToFileOnly(logTag, "AddNewGrievanceServerCall RESPONSE error -> " + t.toString());

                        // The three socket and DNS failures get the same connection message; a
                        // cancelled request only logs.
                        if (t instanceof UnknownHostException) {
                            showToast("Error : Please check your internet connection. ");
                        } else if (t instanceof SocketTimeoutException) {
                            showToast("Error : Please check your internet connection. ");
                        } else if (t instanceof SocketException) {
                            showToast("Error : Please check your internet connection. ");
                        } else if (ViewUtils.isRequestCancelled(t)) {
                            FileLogger.logMessage("AddNewGrievanceServerCall cancelled "+CertPinnedClient.useTimeout);
                        } else {
                            showToast("Error : Unknown Error. Please Retry.");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // After a cancellation the button stays disabled; every other failure enables
                    // it again.
                    if (!ViewUtils.isRequestCancelled(t)) {
                        view.setEnabled(true);
                    }
                    showProgressDialog(false, 4);
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(logTag, "AddNewGrievanceServerCall RESPONSE DATA -> " + response.body());

                        view.setEnabled(true);

                        // If the body is null, Gson returns null, the next line throws, and the
                        // outer catch shows the exception toast and re-enables the button.
                        GrievanceResponse AddNewGrievanceResponse = new Gson().fromJson(response.body(), new TypeToken<GrievanceResponse>() {
                        }.getType());

                        // Only the exact string "success" counts; any other value goes to the
                        // error branch.
                        if (AddNewGrievanceResponse.getResponse().equals("success")) {

                            try {
                                showToast("Successfully Added..!!");
                                // Every start of GrievanceChatActivity in this class first writes
                                // the ticket id under "GrievanceId".
                                AppCommon.getInstance().writeStringPref(getApplicationContext(), "GrievanceId", AddNewGrievanceResponse.getGrievanceId());

                                Intent getGrievanceDataIntent = new Intent(GrievanceMainActivity.this, GrievanceChatActivity.class);
                                startActivity(getGrievanceDataIntent);

                                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

                                // Makes onResume refetch the list when the user comes back from
                                // the chat screen.
                                GrievanceConstants.newGrievanceAdded = true;
                                dialog.dismiss();

                                try {
                                    if (prefs == null) {
                                        prefs = PreferenceHelper.getPreferences(GrievanceMainActivity.this);
                                    }
                                    // Records that the user has raised a ticket, as the string
                                    // "true" under "isGrievanceTicketRaised".
                                    prefs.edit().putString("isGrievanceTicketRaised", "true").apply();
                                    prefs.edit().commit();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // The server's error description is shown as is; "" + turns a null
                            // description into the text "null".
                            showToast("" + AddNewGrievanceResponse.getErrorDesc());

                            // On the statusCode310 error a forced checkout runs first; if the user
                            // is then no longer checked in, they are also logged out from
                            // check-in, and either way the screen finishes and event 37 is posted.
                            if(AddNewGrievanceResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)){
                                AppCommon.getInstance().forceCheckoutProcessOrder(AddNewGrievanceResponse.getError(), GrievanceMainActivity.this, AddNewGrievanceResponse.getErrorDesc(), 41);

                                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                                    FileLogger.logToFileOnly("shifttime", "CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                    AppCommon.getInstance().logoutFromCheckin(getApplicationContext(),3);
                                    showProgressDialog(false, 3);
                                    finish();
                                    eventBus.post(37);
                                    return;
                                }
                                finish();
                                eventBus.post(37);
                            }

                            FileLogger.logToFileOnly(logTag, "AddNewGrievanceServerCall Error " + AddNewGrievanceResponse.getError() + " : " + AddNewGrievanceResponse.getErrorDesc());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        view.setEnabled(true);
                        showToast("Error : Exception occured..!! ");
                        FileLogger.logToFileOnly(logTag, "AddNewGrievanceServerCall Exception error -> " + e.toString());
                    }

                    // This runs after every response path, including the 310 branch; the
                    // not-checked-in branch, which returns before it, dismisses the dialog itself.
                    showProgressDialog(false, 3);
                }
            });

        }
        catch(Exception e){
            // Exceptions thrown while building the request re-enable the button; the dialog stays
            // open so the user can retry.
            e.printStackTrace();
            view.setEnabled(true);
            FileLogger.logToFileOnly(logTag, "AddNewGrievanceServerCall Exception error -> " + e.toString());
        }
    }

    /**
     * Returns true only when both the automatic time and automatic time-zone settings read 1; a
     * missing setting defaults to 0 and gives false. Example: auto time 1 and auto zone 0 give
     * false.
     */
    public boolean isDateTimeAutomatic() {
        final int autoUpdate;
        final int timeZone;
        if (Build.VERSION.SDK_INT >= 17) {
            autoUpdate = Settings.Global.getInt(getContentResolver(),
                    Settings.Global.AUTO_TIME, 0);
            timeZone = Settings.Global.getInt(getContentResolver(),
                    Settings.Global.AUTO_TIME_ZONE, 0);
            Log.d("Output17", "time " + autoUpdate + " time_zone " + timeZone);
        }
        else {
            autoUpdate = Settings.System.getInt(getContentResolver(),
                    Settings.System.AUTO_TIME, 0);
            timeZone = Settings.System.getInt(getContentResolver(),
                    Settings.System.AUTO_TIME_ZONE, 0);
            Log.d("Output16", "time " + autoUpdate + " time_zone " + timeZone);
        }
        // check if we have auto update and time zone
        return autoUpdate == 1 && timeZone == 1;
    }


    /**
     * Called from onResume only for a checked-in user. TimerService is started first if needed,
     * then a manual date or time setting checks the user out and finishes this screen.
     */
    public void checkDateTimeSettings(){

        if (!TimerService.isTimerActive()) {
            startTimerService();
        }
        if(isDateTimeAutomatic() == false){
            FileLogger.logMessage("RIDER CHECKED OUT due to improper date/time settings ");
            Toast.makeText(getApplicationContext(),"Please check your date & time settings",Toast.LENGTH_SHORT).show();
            AppCommon.getInstance().checkout(getApplicationContext());
            finish();
        }
    }

    /**
     * showFTUE is 1 for the empty-state layout, which targets OpenNewIssue, and 2 for the list
     * layout, which targets the floating button. Only "isFtueGrievancesPageOneOn" decides whether
     * to show; the other two values are only logged.
     */
    public void showFtue(int showFTUE) {

        try {
            if (prefs == null) {
                prefs = PreferenceHelper.getPreferences(GrievanceMainActivity.this);
            }
            int isFtueOn = prefs.getInt("isFtueOn", 0);
            int isFtueShown = prefs.getInt("isFtueGrievancesPageOneOn", 0);
            int isFtueHrRecordShown = prefs.getInt("isFtueGrievancesPageTwoOn", 0);

            FileLogger.logToFileOnly(logTag, "Grievance id = " + isFtueOn + " " + isFtueShown + " " + isFtueHrRecordShown);

            if (isFtueShown == 1) {
                showFtueTooltip(showFTUE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Region code "1" shows Express and any other non-null code shows Non-Express; a null code
     * leaves the label as it is.
     */
    public void displaySystemType(){
        try{

            if(AppCommon.getInstance().getRegionCode()!= null){
                if (AppCommon.getInstance().getRegionCode().equals("1")) {
                    DebugLog.log(logTag, "DisplaySystemTypeInHud() system type : " + AppCommon.getInstance().getRegionCode(), 3);

                    systemTypeText.setText("Mode : Express");
                    DebugLog.log(logTag, "grievance DisplaySystemTypeInHud called ORDER_TYPE_RESTAURANT", 2);
                } else {

                    systemTypeText.setText("Mode : Non-Express");
                    DebugLog.log(logTag, "grievance DisplaySystemTypeInHud called ORDER_TYPE_NONEXPRESS", 2);
                }
            }
            else{
                FileLogger.logToFileOnly(logTag, "grievance activity - GetSystemType is null in DisplaySystemTypeInHud");
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Uses a blocking execute, so it must run off the main thread; FetchGrievancesTask calls it
     * from doInBackground. On success GrievanceConstants.allGrievances is replaced; on a 310 error
     * the screen is force-checked-out like the other calls.
     */
    public void fetchAllGrievances(Context context) {
        try {
            String msisdn = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");

            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());

            String requestData = JsonRequestDataCreator.getInstance().buildAllGrievancesRequest(UserSession.getInstance().getUserName(getApplicationContext()), AppCommon.getInstance().getAppVersion(getApplicationContext()), AppCommon.getInstance().getVersionCode() + "", msisdn, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId);

            if (requestData == null) {
                FileLogger.logToFileOnly(logTag, "GetAllGrievanceFromServer data is NULL");
                return;
            }

            String baseRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String X240 = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);

            // The CertPinnedClient timeout instance is used here, while adding a grievance goes
            // through SafeRetrofitClient.
            Response<String> response = CertPinnedClient.getTimeoutInstance().getApi().getAllGrievances(baseRoad, X240, contentType, accept, userAgent, requestData).execute();
            FileLogger.logToFileOnly(logTag, "GetAllGrievanceFromServer RESPONSE DATA -> " + response.body());

            ModuleListResponse allGrievances = new Gson().fromJson(response.body(), new TypeToken<ModuleListResponse>() {
            }.getType());

            if (allGrievances.getResponse().equals("success")) {

                // The shared list is replaced only after a success response. On a failure response
                // or an exception, the list from the last successful fetch stays. The new list is
                // filled here and then put in place, so a list the main thread holds never changes.
                ArrayList<GrievanceItem> fetchedGrievances = new ArrayList<GrievanceItem>();
                // Each server entry is mapped field by field into a GrievanceItem in the server's
                // order; the constructor's argument order must match these locals.
                for (int i = 0; i < allGrievances.getList().size(); i++) {
                    String id = allGrievances.getList().get(i).getTicketNumber();
                    String name = allGrievances.getList().get(i).getTicketName();
                    String title = allGrievances.getList().get(i).getTicketTitle();
                    String creationTime = allGrievances.getList().get(i).getCreationTime();
                    String status = allGrievances.getList().get(i).getStatus();
                    String ct_title = allGrievances.getList().get(i).getCreationTimeTitle();
                    String created_date = allGrievances.getList().get(i).getTicketDate();
                    String badgeCount = allGrievances.getList().get(i).getBadgeCount();
                    String time = allGrievances.getList().get(i).getTicketTime();
                    String ticket_code = allGrievances.getList().get(i).getGrievanceCode();

                    GrievanceItem ticketInfo = new GrievanceItem(id, name, title, creationTime, status, ct_title, created_date, badgeCount, time, ticket_code);

                    fetchedGrievances.add(ticketInfo);
                }
                GrievanceConstants.allGrievances = fetchedGrievances;

                FileLogger.logToFileOnly(logTag, "GetAllGrievanceFromServer successfull , m_AllGrievanceList size = " + GrievanceConstants.allGrievances.size());

            } else {
                FileLogger.logToFileOnly(logTag, "GetAllGrievanceFromServer onFailure => " + allGrievances.getError() + " : " + allGrievances.getErrorDesc());

                // showToast posts to the main looper, so it can be called from this background
                // thread.
                showToast(allGrievances.getErrorDesc());

                if(allGrievances.getError().equalsIgnoreCase(AppCommon.statusCode310)){
                    AppCommon.getInstance().forceCheckoutProcessOrder(allGrievances.getError(), GrievanceMainActivity.this, allGrievances.getErrorDesc(), 40);

                    if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                        FileLogger.logToFileOnly("shifttime", "CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                        AppCommon.getInstance().logoutFromCheckin(getApplicationContext(),3);
                        finish();
                        eventBus.post(37);
                        return;
                    }
                    finish();
                    eventBus.post(37);

                }
            }

        } catch (Exception e) {
            FileLogger.logToFileOnly(logTag, "GetAllGrievanceFromServer RESPONSE FAILURE" + e.toString());
            e.printStackTrace();
        }
    }


    /**
     * Same request, signing and 310 handling as fetchAllGrievances, but for the complaint types
     * shown in the dialog's spinner. It is called first in each background fetch, so a 310 error
     * here finishes the screen and the ticket fetch is skipped.
     */
    public void fetchGrievanceTypes() {
        try {
            String msisdn = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");

            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());

            String requestData = JsonRequestDataCreator.getInstance().buildGrievanceTypeRequest(UserSession.getInstance().getUserName(getApplicationContext()), AppCommon.getInstance().getAppVersion(getApplicationContext()), AppCommon.getInstance().getVersionCode() + "", msisdn, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId);

            if (requestData == null) {
                FileLogger.logToFileOnly(logTag, "GetAllGrievanceTypeFromServer data is NULL");
                return;
            }

            String baseRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String X240 = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);

            Response<String> response = CertPinnedClient.getTimeoutInstance().getApi().getGrievanceTypes(baseRoad, X240, contentType, accept, userAgent, requestData).execute();
            FileLogger.logToFileOnly(logTag, "GetAllGrievanceTypeFromServer RESPONSE DATA -> " + response.body());

            ItemListResponse allGrievanceType = new Gson().fromJson(response.body(), new TypeToken<ItemListResponse>() {
            }.getType());

            if (allGrievanceType.getResponse().equals("success")) {

                // The list is replaced only on a success response, so a failed types fetch leaves
                // the previous types in place. The new list is filled first, as in fetchAllGrievances.
                ArrayList<GrievanceType> fetchedTypes = new ArrayList<GrievanceType>();

                // The placeholder has an empty id, which the spinner listener turns into an empty
                // selectedTypeId. Example: two types from the server give a list of three, with
                // the placeholder at index 0.
                GrievanceType defaultInfo = new GrievanceType("", "- Select a complaint type -");
                fetchedTypes.add(defaultInfo);

                for (int i = 0; i < allGrievanceType.getList().size(); i++) {

                    String id = allGrievanceType.getList().get(i).getId();
                    String name = allGrievanceType.getList().get(i).getName();

                    DebugLog.log(logTag, "AllGrievanceType aId : " + id, 3);
                    DebugLog.log(logTag, "AllGrievanceType aName : " + name, 3);

                    GrievanceType otherInfo = new GrievanceType(id, name);
                    fetchedTypes.add(otherInfo);
                }
                GrievanceConstants.allGrievanceTypes = fetchedTypes;

                FileLogger.logToFileOnly(logTag, "GetAllGrievanceTypeFromServer successfull , m_AllGrievanceTypeList size = " + GrievanceConstants.allGrievanceTypes.size());

            } else {
                FileLogger.logToFileOnly(logTag, "GetAllGrievanceTypeFromServer onFailure => " + allGrievanceType.getError() + " : " + allGrievanceType.getErrorDesc());

                showToast(allGrievanceType.getErrorDesc());

                if(allGrievanceType.getError().equalsIgnoreCase(AppCommon.statusCode310)){
                    AppCommon.getInstance().forceCheckoutProcessOrder(allGrievanceType.getError(), GrievanceMainActivity.this, allGrievanceType.getErrorDesc(), 40);

                    if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                        FileLogger.logToFileOnly("shifttime", "CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                        AppCommon.getInstance().logoutFromCheckin(getApplicationContext(),3);
                        finish();
                        eventBus.post(37);
                        return;
                    }
                    finish();
                    eventBus.post(37);
                }
            }

        } catch (Exception e) {
            FileLogger.logToFileOnly(logTag, "GetAllGrievanceTypeFromServer RESPONSE FAILURE" + e.toString());
            e.printStackTrace();
        }
    }


    /**
     * Shows the second-page hint under the spinner when "isFtueGrievancesPageTwoOn" is 1. The
     * inner next button is hidden, so the hint closes on a touch inside it or through dismissFtue;
     * outside touches leave it.
     */
    public void ProceedForSecond(View target) {
        try{
            if (prefs == null) {
                prefs = PreferenceHelper.getPreferences(GrievanceMainActivity.this);
            }

            int isFtueOn = prefs.getInt("isFtueOn", 0);
            int isFtueShown = prefs.getInt("isFtueGrievancesPageTwoOn", 0);

            FileLogger.logToFileOnly(logTag, "Grievance id = " + isFtueOn + "  " + isFtueShown);

            String primaryText = "Grievance";
            String secondaryText = "Please select the one option and specify your issue. After giving comment please press send button.";

            // If the lookup throws, the built-in English title and text stay in use.
            try {
                ShowcaseText showCaseText = AppCommon.getInstance().getFtueTextLocation(getApplicationContext(), "grievancesPageTwoOn", "grievance");
                primaryText = showCaseText.getTitle();
                secondaryText = showCaseText.getText();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (isFtueShown == 1) {

                tooltip = new SimpleTooltip.Builder(this)
                        .anchorView(target)
                        .text(primaryText + "\n" + secondaryText)
                        .gravity(Gravity.BOTTOM)
                        .backgroundColor(getResources().getColor(R.color.darkblue))
                        .contentLayout(R.layout.tooltip_custom)
                        .showArrow(true)
                        .animated(false)
                        .dismissOnOutsideTouch(false)
                        .dismissOnInsideTouch(true)
                        .build();

                // The text is set again on the custom layout's own TextView, which is where the
                // tooltip_custom layout shows it.
                TextView tv = (TextView) tooltip.findViewById(R.id.titletext);
                tv.setText(primaryText + "\n" + secondaryText);
                tv.setTextColor(getResources().getColor(R.color.white));
                AppCommon.applyRegularFontToTextView(GrievanceMainActivity.this, tv);

                Button btn = (Button) tooltip.findViewById(R.id.btn_next);
                btn.setVisibility(View.GONE);
                tooltip.show();
            }


        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Binds the header, list, buttons and receivers; it must run before setListeners and before
     * onResume registers the receivers, which the onCreate order ensures. Each block has its own
     * try, so a failure in one still lets the next run.
     */
    public void initViews(){
        try {
            gprsCheckImage = (ImageView) findViewById(R.id.gprscheckimg);
            userIdTitle = (TextView) findViewById(R.id.useridtitlebar);
            userIdText = (TextView) findViewById(R.id.userid);
            systemTypeText = (TextView) findViewById(R.id.systemtype);

            displaySystemType();

            // When the session has no user name, the stored "UserName" preference is used. If that
            // is missing, the return leaves initViews entirely, so the list, buttons, toolbar and
            // receivers below are not bound either.
            if(UserSession.getInstance().getUserName(getApplicationContext()) == null){
                String id = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "UserName", "None");

                if (id.equals("None")) {
                    DebugLog.log("UserDetails", "m_UserId @= " + id + " so returning.", 2);
                    return;
                }
                else{
                    if (!id.isEmpty()) {
                        try {
                            // The stored name is passed through AddressResolver.resolve; if that
                            // throws, the stored value is used unchanged.
                            id = AddressResolver.resolve(GrievanceMainActivity.this, id);
                        }
                        catch (Exception e) {e.printStackTrace();}
                    }

                    UserSession.getInstance().setUserName(id);
                }
            }

            String riderText = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "RiderName", "None");

            // Example: with no "RiderName" stored, the label reads "None : ".
            String riderAndColonText = riderText + " : ";
            userIdTitle.setText(riderAndColonText);
            userIdText.setText(UserSession.getInstance().getUserName(getApplicationContext()));

            AppCommon.applyRegularFontToTextView(getApplicationContext(), systemTypeText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), userIdTitle);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), userIdText);

        }
        catch (Exception e){
            e.printStackTrace();
        }
        try {
            ImageView hamburgericon = (ImageView) findViewById(R.id.profilelogo);


            // The profile logo in the header acts as the back action.
            hamburgericon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        onBackPressed();
                    }
                    catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        }
        catch (Exception e){
            e.printStackTrace();
        }
        try {

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            grievanceList = (ListView) findViewById(R.id.inboxlist);
            addButton = (FloatingActionButton) findViewById(R.id.fab);
            openIssueButton = (Button) findViewById(R.id.OpenNewIssue);

            AppCommon.applyBoldFontToButton(GrievanceMainActivity.this, openIssueButton);
            openIssueLayout = (RelativeLayout) findViewById(R.id.openissueril);

            toolbarProgressBar = (ProgressBar) findViewById(R.id.toolbar_progress_bar);
            toolbarProgressBar.setVisibility(View.GONE);

            refreshIconLayout = (RelativeLayout) findViewById(R.id.refreshIconLayout);
            refreshIcon = (ImageView) findViewById(R.id.refreshiconimageview);


            aboutTitle = (TextView) findViewById(R.id.abouttitle);
            AppCommon.applyRegularFontToTextView(GrievanceMainActivity.this, aboutTitle);

            // Hides any first-use showcase before refetching, since the layout it points at may
            // change after the fetch.
            grievanceNotificationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {

                        if(showcaseView != null) {
                            showcaseView.hide();
                            showcaseView = null;
                        }

                        new FetchGrievancesTask().execute();

                        FileLogger.logToFileOnly(logTag, "Main Activity receiveBroadcastGrievanceNotification on receive AttemptToGetGrievanceData called.");

                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, " Main Activity Exception occured in receiveBroadcastGrievanceNotification on receive");
                    }
                }
            };

            onHoldNotificationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {

                        // The "ticketId" extra becomes the id shown in the on-hold dialog and the
                        // one written to preferences if the user picks Reopen.
                        String title = intent.getStringExtra("ticketId");

                        showOnHoldDialog(title);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };


            closeNotificationReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {

                        // Clears GrievanceConstants.grievanceClosed before the fetch, so
                        // onPostExecute does not set closeNotificationReceived for this run.
                        if (closeNotificationReceived == false) {
                            GrievanceConstants.grievanceClosed = false;
                            new FetchGrievancesTask().execute();
                            closeNotificationReceived = false;
                        } else {
                            FileLogger.logToFileOnly(logTag, "receiveBroadcastGrievanceNotificationClose onReceive called but Grievance Close Notification Already Received hence dont call AttemptToGetGrievanceData.");
                        }

                    } catch (Exception e) {
                    }
                }
            };

        }
        catch (Exception e){e.printStackTrace();}
    }


    /**
     * All dialog work is posted with runOnUiThread, so background code can call this. Id only
     * appears in the log line to tell the callers apart.
     */
    @Override
    public void showProgressDialog(boolean aShow, int Id) {
        try {
            DebugLog.log(logTag, "ShowProgressDialogue " + aShow + " from " + Id, 2);

            GrievanceMainActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog == null) {
                        progressDialog = AppCommon.getInstance().createProgressDialog(GrievanceMainActivity.this);
                        DebugLog.log(logTag, "pDialog null", 2);
                    }
                    if (progressDialog != null) {
                        if (aShow) {
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            DebugLog.log(logTag, "pDialog aShow true", 2);
                        }
                        else {
                            if (progressDialog != null) {
                                progressDialog.dismiss();
                            }
                        }
                    }


                }
            });

            // Every show or hide before onDestroy registers the shift-expired receiver again. It
            // is only unregistered in onStop and onDestroy.
            if (shiftExpiredReceiver != null && !isDestroyed()) {
                LocalBroadcastHelper.getInstance(getApplicationContext()).registerReceiver(shiftExpiredReceiver, new IntentFilter(shiftExpiredAction));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from onResume whenever airplane mode is on for a checked-in user: checks the user
     * out, opens CheckIn, tells the user why and finishes this screen.
     */
    public void handleAirplaneMode(){
        try{
            FileLogger.logMessage("GrievanceMainActivity - RIDER CHECKED OUT as AirplaneMode is on and No internet connection ");
            AppCommon.getInstance().checkout(getApplicationContext());
            openCheckIn();
            showToast("Please Turn Off AirPlaneMode");
            finish();
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reuses the payamountdialog layout, relabelling its no button as Close and its yes button as
     * Reopen. Close starts CloseGrievanceIntentService; Reopen stores the ticket id, opens the
     * chat screen and sets grievanceNotReceived so onResume refetches on return.
     */
    public void showOnHoldDialog(final String ticketId){
        try {

            LayoutInflater inflater = LayoutInflater.from(this);

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
            View contentView = inflater.inflate(R.layout.payamountdialog, null);

            LayoutInflater titleinflater = LayoutInflater.from(GrievanceMainActivity.this);
            final View dialog_title = titleinflater.inflate(R.layout.dialogheaderlayout, null);
            TextView tv = (TextView) dialog_title.findViewById(R.id.headertext);
            TextView titleView = (TextView) contentView.findViewById(R.id.titletextview);

            AppCommon.applyRegularFontToTextView(GrievanceMainActivity.this, tv);
            AppCommon.applyRegularFontToTextView(GrievanceMainActivity.this, titleView);

            tv.setText("ONHOLD CONFIRMATION");
            tv.setTextSize(20);
            dialogBuilder.setCustomTitle(dialog_title);


            titleView.setText("Your grievance id : " + ticketId + " is put on hold , do you want to reopen or close this grievance ?");

            dialogBuilder.setView(contentView);

            dialogBuilder.setCancelable(false);
            final AlertDialog alertDialog = dialogBuilder.create();

            alertDialog.setCancelable(false);
            alertDialog.show();

            Button close = (Button) contentView.findViewById(R.id.noclick);
            close.setText("Close");
            AppCommon.applyBoldFontToButton(GrievanceMainActivity.this, close);

            Button reopen = (Button) contentView.findViewById(R.id.yesclick);
            reopen.setText("Reopen");
            AppCommon.applyBoldFontToButton(GrievanceMainActivity.this, reopen);

            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();

                        startCloseService();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            reopen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                        FileLogger.logToFileOnly(logTag, "Grievanvce id : " + ticketId + " reopened from GrievanceMainActivity");
                        AppCommon.getInstance().writeStringPref(GrievanceMainActivity.this, "GrievanceId", ticketId);

                        Intent getGrievanceDataIntent = new Intent(GrievanceMainActivity.this, GrievanceChatActivity.class);
                        startActivity(getGrievanceDataIntent);

                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        // Read by onResume, which refetches on return while it is true;
                        // onPostExecute clears it.
                        GrievanceConstants.grievanceNotReceived = true;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Unlike the complaint dialog, which hides the divider, this one colours it white.
            View divider = alertDialog.findViewById(alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));

            if (divider != null) {
                divider.setBackgroundColor(getApplicationContext().getResources().getColor(R.color.white));
            }

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Nothing is shown once the activity is finishing. The toast is posted to the main looper so
     * this works from background threads, and "" + turns a null message into the text "null".
     */
    @Override
    public void showToast(final String aText) {
        try {
            if (!GrievanceMainActivity.this.isFinishing()) {
                Handler handler = new Handler(GrievanceMainActivity.this.getMainLooper());
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Toast.makeText(GrievanceMainActivity.this,"" + aText,Toast.LENGTH_LONG).show();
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
     * Moves the first-page hint from 1 to 0 and turns on the second-page hint by setting it to 1,
     * so the spinner hint shows in the dialog that opens next. If the first-page value is not 1,
     * nothing changes.
     */
    public void markFtueShown(){
        try{
            if (prefs == null) {
                prefs = PreferenceHelper.getPreferences(GrievanceMainActivity.this);
            }
            int isFtueOn = prefs.getInt("isFtueOn", 0);

            int isFtueShown = prefs.getInt("isFtueGrievancesPageOneOn", 0);


            if(isFtueShown == 1){
                prefs.edit().putInt("isFtueGrievancesPageOneOn", 0).apply();
                prefs.edit().commit();

                prefs.edit().putInt("isFtueGrievancesPageTwoOn", 1).apply();
                prefs.edit().commit();
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Same forced-checkout sequence as the inline 310 branches, used by CheckSessionTask; any
     * other status does nothing.
     */
    public void handleSessionError(String sessionStatus, int id, String message){
        try{
            if(sessionStatus.equalsIgnoreCase(AppCommon.statusCode310)){
                AppCommon.getInstance().forceCheckoutProcessOrder(sessionStatus, GrievanceMainActivity.this, message, 40);

                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                    FileLogger.logToFileOnly("shifttime", "CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                    AppCommon.getInstance().logoutFromCheckin(getApplicationContext(),3);
                    finish();
                    eventBus.post(37);
                    return;
                }
                finish();
                eventBus.post(37);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Setting the second-page value to 2 keeps the spinner hint from showing again, since it shows
     * only at 1. It then closes any open tooltip and runs CheckSessionTask, which may finish the
     * screen on a 310 status.
     */
    public void dismissFtue(){
        try{
            if (prefs == null) {
                prefs = PreferenceHelper.getPreferences(GrievanceMainActivity.this);
            }

            prefs.edit().putInt("isFtueGrievancesPageTwoOn", 2).apply();
            prefs.edit().commit();

            if(tooltip != null) {
                tooltip.dismiss();
            }

            new CheckSessionTask().execute();
        }
        catch (Exception e){e.printStackTrace();}

    }


    /**
     * Hides and drops the first-use showcase, then stores 2 for the first-page hint through
     * AppCommon.
     */
    public void hideShowcase(){
        try{
            if(showcaseView != null) {
                showcaseView.hide();
                showcaseView = null;
            }

            AppCommon.getInstance().setFtueGrievancesPageOneOn(GrievanceMainActivity.this, 2);

        }
        catch (Exception e){e.printStackTrace();}
    }


    /**
     * Set by showFtueTooltip and cleared whenever it is hidden; several methods check for null
     * before hiding it.
     */
    public ShowcaseView showcaseView;
    /**
     * The only assignment in this class sets it to 0, so onClick takes its first branch.
     */
    public int showcaseStep;

    /**
     * Needs the views bound by initViews; if any is null, the NullPointerException stops the later
     * listeners from being set.
     */
    public void setListeners(){
        try {

            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        // Disabled before the dialog opens; ComplaintDialogBox re-enables it once
                        // the dialog is showing.
                        ViewUtils.preventDoubleClick(v);

                        v.setEnabled(false);
                        v.setClickable(false);

                        hideShowcase();
                        markFtueShown();
                        ComplaintDialogBox(v);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            openIssueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        v.setEnabled(false);
                        v.setClickable(false);

                        hideShowcase();
                        markFtueShown();
                        ComplaintDialogBox(v);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // position indexes grievances, the same list the adapter was built from, so rows and
            // data line up.
            grievanceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {

                        if (grievances != null) {
                            if(grievances.size() > 0){
                                DebugLog.log(logTag, "Selected Grievance  Id : " + grievances.get(position).getTicketNumber() + " , name : " + grievances.get(position).getTicketName(), 2);

                                String ticketNumber = grievances.get(position).getTicketNumber();

                                if(selectedGrievanceId != null) {
                                    selectedGrievanceId = ticketNumber;
                                }
                                else{
                                    selectedGrievanceId = "";
                                }
                            }
                            else{
                                FileLogger.logToFileOnly(logTag, "m_GrievanceList size is 0.");
                                showToast("Grievance data is not available, try again !!");
                                selectedGrievanceId = "";
                            }
                        }
                        else{
                            FileLogger.logToFileOnly(logTag, "m_GrievanceList size is null");
                            showToast("Grievance data is not available, try again");
                            selectedGrievanceId = "";
                        }

                        // Read for every tap; empty or "0" means no unread messages.
                        String count = grievances.get(position).getBadgeCount();

                        if (!selectedGrievanceId.isEmpty()) {
                            String status = grievances.get(position).getStatus();
                            GrievanceConstants.selectedTicketId = grievances.get(position).getGrievanceCode();
                            AppCommon.getInstance().writeStringPref(getApplicationContext(), "GrievanceId", selectedGrievanceId);

                            // Unread messages or an on-hold status set badgeCountAvailable, so
                            // onResume refetches on return. Example: count "3" with status Open
                            // sets it; count "0" with status Open does not.
                            if ((!count.isEmpty() && !count.equalsIgnoreCase("0")) || status.equalsIgnoreCase(GrievanceConstants.statusOnHold+"")) {
                                GrievanceConstants.badgeCountAvailable = true;
                            }

                            Intent getGrievanceDataIntent = new Intent(GrievanceMainActivity.this, GrievanceChatActivity.class);

                            // The chat screen receives the row's status string under the "status"
                            // extra.
                            getGrievanceDataIntent.putExtra("status", status);
                            startActivity(getGrievanceDataIntent);

                            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        } else {
                            FileLogger.logToFileOnly(logTag, "Selected ticket is invalid, m_SelectedIdFromList  : " + selectedGrievanceId);
                            showToast("Selected ticket is not valid , try again !!");
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            refreshIconLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    try
                    {
                        // isRefreshing becomes true as soon as a manual refresh task starts, so a
                        // second tap is ignored until it ends.
                        if (!isRefreshing) {

                            FileLogger.logToFileOnly(logTag, "Get grievance data Refresh button clicked.");

                            isManualRefresh = true;
                            new FetchGrievancesTask().execute();
                        }
                        else{
                            FileLogger.logToFileOnly(logTag, "Get grievance data Refresh button clicked, but refresh is already in process, do nothing");
                        }
                    }
                    catch (Exception e){e.printStackTrace();}
                }
            });

        }
        catch (Exception e){e.printStackTrace();}
    }

    /**
     * A true location flag selects the red rider icon; otherwise the normal one is used.
     */
    public void updateGprsIcon(){
        try{
            if (AppCommon.getLocationFlag()){
                gprsCheckImage.setImageResource(R.drawable.loginriderred196);
            }
            else {
                gprsCheckImage.setImageResource(R.drawable.loginrider96);
            }
        }
        catch (Exception e){e.printStackTrace();}
    }



    /****************** show showcase on first ftue ********************/

    public void showFtueTooltip(int ftueStep){

        // Builds the first-page showcase: step 1 points at OpenNewIssue in the empty state, any
        // other step at the floating button. Clicks on it go to this activity's onClick.
        try {

            String primaryText = "Grievance";
            String secondaryText = "Use this button to report a grievance.";

            try {
                ShowcaseText showCaseText = AppCommon.getInstance().getFtueTextLocation(getApplicationContext(), "grievancesPageOneOn", "grievance");
                primaryText = showCaseText.getTitle();
                secondaryText = showCaseText.getText();
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Hides a showcase that is still showing so two overlays never stack.
            if (showcaseView != null) {
                showcaseView.hide();
            }

            showcaseStep = 0;

            if(ftueStep == 1) {
                showcaseView = new ShowcaseView.Builder(this).withNewStyleShowcase()
                        .setStyle(R.style.CustomShowcaseTheme2)
                        .setTarget(new ViewTarget(R.id.OpenNewIssue, this))
                        .setOnClickListener(this)
                        .setContentTitle(primaryText)
                        .setContentText(secondaryText)
                        .build();
            }
            else{
                showcaseView = new ShowcaseView.Builder(this).withNewStyleShowcase()
                        .setStyle(R.style.CustomShowcaseTheme2)
                        .setTarget(new ViewTarget(R.id.fab, this))
                        .setOnClickListener(this)
                        .setContentTitle(primaryText)
                        .setContentText(secondaryText)
                        .build();


                // For the floating-button target, the showcase button is moved to the bottom left
                // with 5-pixel margins.
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                layoutParams.setMargins(5, 0, 0, 5);

                showcaseView.setButtonPosition(layoutParams);
            }

            showcaseView.setButtonText("Next");

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Checks whether TimerService is running before starting it as a foreground service, so it is
     * started at most once from here.
     */
    public void startTimerService() {
        try {
            if (!(AppCommon.getInstance().isServiceRunning(TimerService.class, GrievanceMainActivity.this))) {
                FileLogger.logToFileOnly(logTag, "......................Timer started from GrievanceMainActivity");
                AppCommon.getInstance().startForegroundServiceFromActivity(TimerService.class, GrievanceMainActivity.this);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Reports first-use status through a blocking server call off the main thread and checks the
     * returned status on the main thread in onPostExecute.
     */
    class CheckSessionTask extends AsyncTask<Void, Void, Void> {

        String sessionStatus;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try{

                sessionStatus = AppCommon.getInstance().setFtueStatusServerCall(GrievanceMainActivity.this, 3);

            }catch (Exception e) {e.printStackTrace();}
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try{

                // A null status makes this throw, and the catch ignores it; only statusCode310
                // leads to the forced checkout.
                if(sessionStatus.equalsIgnoreCase(AppCommon.statusCode310)){

                    handleSessionError(sessionStatus, 1, getString(R.string.session_expired));
                }

            }catch (Exception e){e.printStackTrace();}
        }
    }

    /**
     * Stores true under "user_back_grievances" each time the user leaves with back.
     */
    public void setBackGrievancesFlag(){
        try{
            if (prefs == null) {
                prefs = PreferenceHelper.getPreferences(GrievanceMainActivity.this);
            }

            prefs.edit().putBoolean("user_back_grievances", true).apply();
            prefs.edit().commit();

        }catch (Exception e){e.printStackTrace();}
    }

    /**
     * If the stored rider status error equals stringCode590, LoginMainActivity is started with
     * CLEAR_TOP; in every case this screen finishes with the push-down animation.
     */
    @Override
    public void onBackPressed() {
        try {

            setBackGrievancesFlag();

            String eCode = AppCommon.getInstance().readStringOrImei(this, "rider_status_error_code", "");

            FileLogger.logToFileOnly(logTag, "rider_status_error_code = " + eCode);

            if(eCode.equals(AppCommon.stringCode590)){
                final Intent intent = new Intent(GrievanceMainActivity.this, LoginMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives clicks from the showcase built in showFtueTooltip. With showcaseStep at 0 it closes
     * the showcase and opens the complaint dialog, passing the clicked view as the button to
     * re-enable.
     */
    @Override
    public void onClick(View v) {
        try {
            if (showcaseStep == 0) {

                if (showcaseView != null) {
                    showcaseView.hide();
                    showcaseView = null;
                }

                hideShowcase();
                markFtueShown();
                ComplaintDialogBox(v);

            }else {

                if (showcaseView != null) {
                    showcaseView.hide();
                    showcaseView = null;
                }


                new CheckSessionTask().execute();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * initViews runs before setupToolbar because the toolbar is bound there, and before
     * setListeners because the listeners need the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inbox);

        try{

            initViews();
            setupToolbar();


            isFetchPending = false;
            isManualRefresh = false;

            new FetchGrievancesTask().execute();

            setListeners();
        }
        catch (Exception e){
            e.printStackTrace();
        }


        // Created and registered outside the try, so the screen still closes on shift expiry even
        // if setup above threw.
        shiftExpiredReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    FileLogger.logToFileOnly(logTag, "GrievanceMainActivity quitting app shift time expired");
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        LocalBroadcastHelper.getInstance(this).registerReceiver(shiftExpiredReceiver, new IntentFilter(shiftExpiredAction));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try{
            // Paired with the registration in onCreate and the re-registrations in
            // showProgressDialog.
            LocalBroadcastHelper.getInstance(this).unregisterReceiver(shiftExpiredReceiver);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A logged-out user finishes the screen at once. The notification receivers are registered and
     * any pending refetch flag starts a fetch; a user who is not checked in returns before the
     * date, airplane and GPRS checks.
     */
    @Override
    protected void onResume() {
        super.onResume();

        DebugLog.log(logTag, "GrievanceMainActivity - onResume() called", 2);

        // a failure in the login or check-in checks skips straight to the date/time checks
        try {
            if (AppCommon.getInstance().isLoggedIn(getApplicationContext()) == false) {
                FileLogger.logToFileOnly("GrievanceMainActivity ", " GrievanceMainActivity - onResume() -> User is not logged in, hence finish !!!");
                finish();
                return;
            }

            try {

                LocalBroadcastHelper.getInstance(getApplicationContext()).registerReceiver(grievanceNotificationReceiver, new IntentFilter(grievanceAction));
                LocalBroadcastHelper.getInstance(getApplicationContext()).registerReceiver(onHoldNotificationReceiver, new IntentFilter(onHoldAction));
                LocalBroadcastHelper.getInstance(getApplicationContext()).registerReceiver(closeNotificationReceiver, new IntentFilter(closeAction));

                FileLogger.logToFileOnly(logTag, "m_GrievanceNotificationNotRecievedInMain : " + GrievanceConstants.grievanceNotReceived + " ,m_IsGrievanceClosed : " + GrievanceConstants.grievanceClosed + " ," +
                        "m_IsNewGrievanceAdded : " + GrievanceConstants.newGrievanceAdded + "m_IsBadgeCountAvailable : " + GrievanceConstants.badgeCountAvailable);

                // Any one of the four flags is enough. Example: returning from a new ticket's chat
                // screen with newGrievanceAdded true starts one fetch, and onPostExecute clears
                // all four.
                if (GrievanceConstants.grievanceNotReceived == true || GrievanceConstants.grievanceClosed == true || GrievanceConstants.newGrievanceAdded == true || GrievanceConstants.badgeCountAvailable == true) {
                    new FetchGrievancesTask().execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (AppCommon.getInstance().isCheckedIn(getApplicationContext()) == false) {
                FileLogger.logToFileOnly("GrievanceMainActivity ", " GrievanceMainActivity - onResume() -> User is not checked in, hence just return, do not finish !!!");
                return;
            } else {
                DebugLog.log(logTag, "GrievanceMainActivity - onResume() IsUserCheckedIn else", 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            checkDateTimeSettings();
            if (isAirplaneModeOn(getApplicationContext())) {
                handleAirplaneMode();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        updateGprsIcon();
    }


    /**
     * Removes all four receivers. The notification receivers come back in the next onResume, while
     * the shift-expired receiver is registered again only by showProgressDialog.
     */
    @Override
    protected void onStop() {
        super.onStop();

        try {
            LocalBroadcastHelper.getInstance(getApplicationContext()).unregisterReceiver(grievanceNotificationReceiver);
            LocalBroadcastHelper.getInstance(getApplicationContext()).unregisterReceiver(onHoldNotificationReceiver);
            LocalBroadcastHelper.getInstance(getApplicationContext()).unregisterReceiver(closeNotificationReceiver);

            LocalBroadcastHelper.getInstance(this).unregisterReceiver(shiftExpiredReceiver);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Spinner adapter for the complaint types. It copies the given list into its own list at
     * construction, so later changes to the caller's list do not reach an adapter already in use.
     */
    public class ComplaintTypeAdapter extends BaseAdapter
    {
        ArrayList<GrievanceType> complaintTypes = new ArrayList<GrievanceType>();
        LayoutInflater inflater;
        Context context;

        public ComplaintTypeAdapter(Context context, ArrayList<GrievanceType> types)
        {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);

            if(complaintTypes == null){
                complaintTypes = new ArrayList<GrievanceType>();
            }
            else {
                complaintTypes.clear();
            }

            if(types != null){
                try {
                    for (int i = 0; i < types.size(); i++) {
                        complaintTypes.add(types.get(i));
                    }
                }
                catch (Exception e){e.printStackTrace();}
            }
        }

        @Override
        public int getCount() {
            if (complaintTypes != null)
                return complaintTypes.size();
            else{
                complaintTypes = new ArrayList<GrievanceType>();
                return 0;
            }
        }

        @Override
        public Object getItem(int arg0) {
            if (complaintTypes != null)
                return complaintTypes.get(arg0);
            else return 0;
        }

        @Override
        public long getItemId(int position)  {
            return position;
        }

        /**
         * Reuses a row whose tag holds a holder, otherwise inflates one. Both id branches show the
         * name, so the placeholder shows its label text.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View v = convertView;

            try {
                TypeAdapterViewHolder holder;
                if (convertView == null || convertView.getTag() == null) {

                    v = inflater.inflate(R.layout.grievance_complaint_text, parent, false);
                    holder = new TypeAdapterViewHolder(v);

                    v.setTag(holder);
                } else {
                    holder = (TypeAdapterViewHolder) v.getTag();
                }

                String typeId = complaintTypes.get(position).getId();
                String typeName = complaintTypes.get(position).getName();

                if(holder.typeText == null){
                    holder.typeText = (TextView)v.findViewById(R.id.text_hr);
                    DebugLog.log(logTag, "adapter textview is null !!", 2);
                }
                if(!typeId.isEmpty())
                {
                    holder.typeText.setText(typeName);
                }
                else
                {
                    holder.typeText.setText(typeName);
                }
            }
            catch (Exception e){e.printStackTrace();}
            return v;
        }

        private class TypeAdapterViewHolder
        {
            TextView typeText;
            public TypeAdapterViewHolder(View v)
            {
                typeText = (TextView) v.findViewById(R.id.text_hr);
            }
        }
    }


    /**
     * Runs one fetch of types and tickets: onPreExecute shows progress on the main thread,
     * doInBackground makes the blocking calls, and onPostExecute rebuilds the screen from
     * GrievanceConstants.
     */
    class FetchGrievancesTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                showProgressDialog(true, 1);


                // Only a refresh started from the icon swaps the icon for the toolbar progress
                // bar.
                if (isManualRefresh == true) {
                    // This is set before doInBackground runs, so a tap on the refresh icon in
                    // between does not start a second task.
                    isRefreshing = true;
                    refreshIcon.setVisibility(View.INVISIBLE);
                    toolbarProgressBar.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception e){e.printStackTrace();}

        }

        @Override
        protected String doInBackground(String... args) {
            try {

                if (isManualRefresh == true) {
                    isRefreshing = true;
                }

                // If another task is already fetching, this run makes no calls, and its
                // onPostExecute still rebuilds the screen from the current GrievanceConstants
                // lists.
                if (isFetching == false) {

                    isFetching = true;

                    isFetchPending = false;

                    fetchGrievanceTypes();
                    // A 310 error from the types call finishes the screen, so the ticket call is
                    // skipped then.
                    if (!isFinishing()) {
                        fetchAllGrievances(getApplicationContext());
                    }

                }
                else {

                    FileLogger.logToFileOnly(logTag, "isAttemptToGetGrievanceData in AttemptToGetGrievanceData" + isFetching);
                }

            } catch (Exception e) {

                e.printStackTrace();
                FileLogger.logToFileOnly(logTag, "AttemptToGetGrievanceData exception => " + e.toString());

            }
            finally {
                // Runs on every path, including a run that found another fetch in progress.
                isFetching = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

            try {

                if (isFetching) {

                    FileLogger.logToFileOnly(logTag, "isAttemptToGetGrievanceData in AttemptToGetGrievanceData inside Post" + isFetching);
                    return;
                }

                // grievances and GrievanceConstants.allGrievances point to the same list here. The
                // next fetchAllGrievances puts a new list in place, so this screen's list does not
                // change with it.
                grievances = GrievanceConstants.allGrievances;

                // A null list takes the else branch, where the adapter gets null and shows no
                // rows. Example: an empty list shows the Open New Issue layout and the first-use
                // hint for it.
                if (grievances != null && grievances.size() == 0) {

                    openIssueButton.setVisibility(View.VISIBLE);
                    openIssueLayout.setVisibility(View.VISIBLE);
                    grievanceList.setVisibility(View.GONE);
                    addButton.setVisibility(View.GONE);

                    showFtue(1);

                } else {

                    openIssueButton.setVisibility(View.GONE);
                    openIssueLayout.setVisibility(View.GONE);
                    grievanceList.setVisibility(View.VISIBLE);
                    addButton.setVisibility(View.VISIBLE);

                    // A new adapter is built on every fetch instead of updating the old one.
                    grievanceListAdapter = new GrievanceListAdapter(getApplicationContext(), grievances);
                    grievanceList.setAdapter(grievanceListAdapter);

                    showFtue(2);
                }

                showProgressDialog(false, 2);


                if (isManualRefresh == true) {
                    isRefreshing = false;
                    refreshIcon.setVisibility(View.VISIBLE);
                    toolbarProgressBar.setVisibility(View.GONE);
                    isManualRefresh = false;
                }

                // Recorded so the close receiver skips its own refetch afterwards.
                if (GrievanceConstants.grievanceClosed == true) {
                    closeNotificationReceived = true;
                }

                // All four refetch flags are cleared after every run, including one whose fetch
                // failed.
                GrievanceConstants.grievanceNotReceived = false;
                GrievanceConstants.grievanceClosed = false;
                GrievanceConstants.newGrievanceAdded = false;
                GrievanceConstants.badgeCountAvailable = false;

                try{
                    // An empty type list means the complaint dialog would have nothing to choose
                    // from, so the user is asked to refresh.
                    if(GrievanceConstants.allGrievanceTypes == null || GrievanceConstants.allGrievanceTypes.size() == 0){
                        FileLogger.logToFileOnly(logTag, "m_AllGrievanceTypeList is null or empty");
                        showToast("please check internet and refresh.");
                    }
                }catch (Exception e){e.printStackTrace();}
            }
            catch (Exception e){e.printStackTrace();}
        }
    }


    /**
     * List adapter for the tickets. It copies the given items into its own list, and allItems
     * holds a second copy made at construction.
     */
    public class GrievanceListAdapter extends BaseAdapter {
        ArrayList<GrievanceItem> grievanceItems = new ArrayList<GrievanceItem>();
        LayoutInflater inflater;
        Context context;
        ArrayList<GrievanceItem> allItems = new ArrayList<GrievanceItem>();


        public GrievanceListAdapter(Context context, ArrayList<GrievanceItem> items) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);

            if (grievanceItems == null) {
                grievanceItems = new ArrayList<GrievanceItem>();
            } else {
                grievanceItems.clear();
            }

            if (items != null) {
                try {
                    for (int i = 0; i < items.size(); i++) {
                        grievanceItems.add(items.get(i));
                    }

                    allItems = new ArrayList<GrievanceItem>();
                    allItems.addAll(grievanceItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public int getCount() {
            return grievanceItems.size();
        }

        @Override
        public Object getItem(int arg0) {
            return grievanceItems.get(arg0);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            GrievanceListViewHolder holder;

            try {
                if (convertView == null || convertView.getTag() == null) {

                    v = inflater.inflate(R.layout.grievance_list_item, parent, false);
                    holder = new GrievanceListViewHolder(v);

                    v.setTag(holder);
                } else {
                    holder = (GrievanceListViewHolder) v.getTag();
                }

                holder.ticketName.setText(grievanceItems.get(position).getTicketName());
                holder.ticketNumber.setText(grievanceItems.get(position).getTicketNumber());

                try {
                    String timeLong = grievanceItems.get(position).getTicketTime();

                    String shiftTimeFormat = "hh:mm a";

                    // The ticket time is parsed as a long and formatted as "hh:mm a" by
                    // AppCommon.formatTime; empty or "0" hides it. A value that is not a number
                    // throws, and the catch skips the rest of this block, badge included.
                    if (!timeLong.isEmpty() && !timeLong.equalsIgnoreCase("0")) {

                        Long checkInTime = Long.parseLong(timeLong);
                        String dateString = AppCommon.getInstance().formatTime(checkInTime, shiftTimeFormat);

                        holder.ticketTime.setVisibility(View.VISIBLE);
                        holder.ticketTime.setText(dateString);
                    }
                    else {
                        holder.ticketTime.setVisibility(View.GONE);
                    }


                    String badgeCount = grievanceItems.get(position).getBadgeCount();

                    // Empty or "0" hides the badge; any other value is shown as is.
                    if (!badgeCount.isEmpty() && !badgeCount.equalsIgnoreCase("0")) {
                        holder.badgeCount.setVisibility(View.VISIBLE);
                        holder.badgeCount.setText(badgeCount);
                    }
                    else
                    {
                        holder.badgeCount.setVisibility(View.GONE);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

                try {

                    String timeString = grievanceItems.get(position).getCreationTime();

                    String timeFormat = "MMM d, hh:mm a";

                    // Empty or "0" shows "--" without changing the view's visibility; other values
                    // are formatted as "MMM d, hh:mm a".
                    if (!timeString.isEmpty() && !timeString.equalsIgnoreCase("0")) {

                        Long checkInTime = Long.parseLong(timeString);
                        String dateString = AppCommon.getInstance().formatTime(checkInTime, timeFormat);

                        holder.creationTime.setVisibility(View.VISIBLE);
                        holder.creationTime.setText(dateString);
                    }
                    else {

                        holder.creationTime.setText("--");
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
                return v;
            }

            // Status strings are compared with the GrievanceConstants status codes turned into
            // text. An unknown status is only logged, leaving the row's status text and background
            // as they were.
            try {
                String status = grievanceItems.get(position).getStatus();
                if (!status.isEmpty() && status.equalsIgnoreCase(GrievanceConstants.statusOpen+"")) {
                    holder.statusText.setText("Open");
                    holder.contentLayout.setBackgroundColor(getResources().getColor(R.color.white));
                } else if (!status.isEmpty() && status.equalsIgnoreCase(GrievanceConstants.statusOnHold+"")) {

                    holder.statusText.setText("On Hold");
                    holder.contentLayout.setBackgroundColor(getResources().getColor(R.color.grievancefaded));
                }
                else if (!status.isEmpty() && status.equalsIgnoreCase(GrievanceConstants.statusClosed+"")) {

                    holder.statusText.setText("Closed");
                    holder.contentLayout.setBackgroundColor(getResources().getColor(R.color.grievanceClosed));
                } else {
                    FileLogger.logToFileOnly(logTag, " invalid grievance status : " + status);
                }
            }
            catch (Exception e){}

            return v;
        }

        /**
         * Looks up each row view once per inflated row and applies the fonts once, so reused rows
         * skip both steps.
         */
        private class GrievanceListViewHolder {
            TextView ticketNumber;
            TextView ticketName;
            TextView ticketTime;
            TextView badgeCount;
            TextView creationTime;
            TextView ticketTitle;
            TextView creationTimeTitle;
            TextView statusText;

            LinearLayout contentLayout;

            public GrievanceListViewHolder(View v) {
                ticketNumber = (TextView) v.findViewById(R.id.inboxticketno);
                ticketName = (TextView) v.findViewById(R.id.inboxticketname);
                ticketTime = (TextView) v.findViewById(R.id.tickettime);
                badgeCount = (TextView) v.findViewById(R.id.badgecount);
                creationTime = (TextView) v.findViewById(R.id.creationtime);

                ticketTitle = (TextView) v.findViewById(R.id.tickecttitle);
                creationTimeTitle = (TextView) v.findViewById(R.id.creationtimetitle);

                statusText = (TextView) v.findViewById(R.id.status);
                contentLayout = (LinearLayout) v.findViewById(R.id.grievancemaincontent);

                AppCommon.applyBoldFontToTextView(GrievanceMainActivity.this.getApplicationContext(), statusText);
                AppCommon.applyRegularFontToTextView(GrievanceMainActivity.this.getApplicationContext(), ticketNumber);
                AppCommon.applyBoldFontToTextView(GrievanceMainActivity.this.getApplicationContext(), ticketName);
                AppCommon.applyRegularFontToTextView(GrievanceMainActivity.this.getApplicationContext(), ticketTime);
                AppCommon.applyRegularFontToTextView(GrievanceMainActivity.this.getApplicationContext(), badgeCount);
                AppCommon.applyRegularFontToTextView(GrievanceMainActivity.this.getApplicationContext(), creationTime);

                AppCommon.applyBoldFontToTextView(GrievanceMainActivity.this.getApplicationContext(), ticketTitle);
                AppCommon.applyBoldFontToTextView(GrievanceMainActivity.this.getApplicationContext(), creationTimeTitle);
            }
        }
    }


}
