/*
 * Fetches a rider's per-day delivery counts from the server once, when the screen is created, and
 * shows the counts for whichever day the user picks. A successful response fills m_DailyDataList,
 * sets m_DataLoaded and shows the previous day. Picks from the inline DatePicker (API above
 * LOLLIPOP), the CalendarView (older APIs) or the DatePickerDialog all run updateDateLabel and
 * then showDataForDate, which looks the day up in the list. onResume re-checks announcements,
 * login, check-in, automatic time and airplane mode, and can check the rider out and close the
 * screen.
 */
package com.pridatro.drarotro.Activity;

import app.network.SafeRetrofitClient;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.DatePickerDialog.OnDateSetListener;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.common.AnnouncementDialogManager;
import app.common.AppCommon;
import app.common.BookingDetails;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.announce.AnnouncementDownloader;
import app.device.UserSession;
import app.log.FileLogger;
import app.request.JsonRequestDataCreator;
import errors.AnnouncementHelper;
import errors.ViewUtils;
import address.AddressResolver;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Timer.TimerService;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the rider's daily performance report for a date picked from a calendar.
 */

public class ReportCalenderViewActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener{

    ImageView gprsCheckImage;
    TextView userIdText, userIdTitleBar, systemTypeText;



    AlertDialog.Builder alertDialogBuilder;
    public AlertDialog alertDialog;


    TextView reportTitleText, titleText, filterText;
    TextView calendarDayText, calendarDateText, calendarMonthText, calendarYearText;

    TextView dateValueText, totalDeliveredText, totalDeliveredValueText, totalRejectedText, totalRejectedValueText, totalReverseText, totalReverseValueText,
    totalNonExpressText, totalNonExpressValueText, totalExpressText, totalExpressValueText, totalAssignedText, totalAssignedValueText, totalBillableText, totalBillableValueText;

    /**
     * Announcement flags hold the literal strings YES or NO, read from preference keys suffixed
     * with m_CountOfAnnouncement; checkForAnnouncement compares them with equals, so any other
     * stored value matches neither branch.
     */
    String m_AnnouncementShownFlag = "NO";
    String m_ImageAnnouncementFlag = "NO";
    String m_PostAnnouncementFlag = "NO";
    String m_CancelAnnouncementFlag = "NO";

    String m_ImageDownloadedFlag = "NO";


    /**
     * Bound in initViews; only the API-above-LOLLIPOP path sets its min/max range and change
     * listener, while older devices use m_CalenderView instead.
     */
    DatePicker m_ReportDatePicker;
    /**
     * One entry per server day, appended by the report response. BookingDetails setters carry the
     * counts as strings: address holds totalAssigned, customerId uniqueRejected, name
     * totalRejected, phone totalDelivered, reason totalReverse, timeSlot notAccepted, note
     * totalNonExpress, price totalExpres, zone totalUnApprovedOrder and city totalBillableOrder.
     */
    ArrayList<BookingDetails> m_DailyDataList = new ArrayList<BookingDetails>();
    String LOG_TAG = ReportCalenderViewActivity.class.getSimpleName();
    EditText searchEditText;
    int m_CurrentYear, m_CurrentMonth, m_CurrentDay;
    DatePickerDialog datePickerDialog;
    RelativeLayout dateLayout, calendarViewLayout;
    AlertDialog.Builder dialogBuilder = null;
    CalendarView m_CalenderView;
    /**
     * Last millisecond value read from m_CalenderView; onSelectedDayChange acts only when the
     * view's date differs from it, so a callback for the already selected day is skipped.
     */
    Long m_LastSelectedDate;
    /**
     * False until a success response has been parsed; while false, showDataForDate returns at
     * once, so date picks made before the response arrives show nothing.
     */
    boolean m_DataLoaded = false;
    String m_CurrentDayName = "", m_CurrentMonthName = "";
    SharedPreferences m_SharedPref;
    /**
     * Set in initViews to the first day of the previous month and used as the DatePicker's minimum
     * date.
     */
    Calendar m_CurrentDate;
    /**
     * Result of the last lookup in showDataForDate; true only when a list entry matched the picked
     * day.
     */
    boolean m_DateFound = false;
    Dialog m_ProgressDialog;
    /**
     * Local broadcast action that makes m_ShiftExpiredReceiver finish this screen.
     */
    String m_ShiftExpiredAction = "grab.com.thegrabapp.OUT_OF_SHIFTTIME";
    BroadcastReceiver m_ShiftExpiredReceiver;
    AlertDialog.Builder m_NoDataDialogBuilder;
    public AlertDialog m_NoDataDialog;
    /**
     * Listener handed to each new DatePickerDialog; initDateSetListener replaces it, and each
     * instance acts on its first onDateSet only.
     */
    OnDateSetListener m_DateSetListener = null;
    /**
     * Shared by all three pickers: each writes the picked year, month and day here before
     * formatting it with updateDateLabel.
     */
    Calendar m_SelectedDate = Calendar.getInstance();
    /**
     * Text of the last picked day in dd MMM yyyy form; fillReportData shows this rather than its
     * date argument.
     */
    String m_SelectedDateString = "";
    EventBus m_Bus = EventBus.getDefault();
    BroadcastReceiver m_AnnouncementImageReceiver;
    /**
     * Set once the image-downloaded receiver has shown an announcement; after that onResume no
     * longer calls checkForAnnouncement, and nothing in this class sets it back to false.
     */
    boolean m_IsAnnouncementDialogIsShownThroughReceiver = false;

    /**
     * Local broadcast action that m_AnnouncementImageReceiver listens for; registered in onResume
     * and unregistered in onStop.
     */
    String m_AnnouncementDownloadAction = "grab.com.thegrabapp.DownloadAnnouncement";

    private AnnouncementHelper mHelper;

    /**
     * Lays out the screen, starts the report request, binds views and listeners, then creates both
     * receivers. Each step sits in its own try block, so a failure in one still lets the later
     * blocks run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_calender_view);
        try {

            setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

            initCommon();
            mHelper = new AnnouncementHelper();
            // The request is enqueued before initViews binds the text views; Retrofit on Android
            // delivers the callback on the main thread, which is busy until onCreate returns, so
            // the views exist when the response is handled.
            getDataForReportInCalendarView();
            initViews();
            // Creates the first m_DateSetListener, which the first DatePickerDialog opened from
            // the search field receives.
            initDateSetListener(1);
            setDateChangeListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Closes the screen when the shift-expired broadcast arrives; it is registered here
            // and again in onResume and unregistered in onStop and onDestroy.
            m_ShiftExpiredReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        FileLogger.logToFileOnly(LOG_TAG, "GrievanceMainActivity quitting app shift time expired");

                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            LocalBroadcastManager.getInstance(this).registerReceiver(m_ShiftExpiredReceiver,
                    new IntentFilter(m_ShiftExpiredAction));
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Only created here; onResume registers it, so image-downloaded broadcasts are
            // received only while the screen is between onResume and onStop.
            m_AnnouncementImageReceiver = new BroadcastReceiver() {

                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        FileLogger.logToFileOnly(LOG_TAG, "ReportActivity - receiveAnnouncementImageDownloaded called ");
                        checkForAnnouncement(1);
                        // Set after checkForAnnouncement so later onResume calls stop re-checking
                        // announcements on this screen.
                        m_IsAnnouncementDialogIsShownThroughReceiver = true;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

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

        try {

            // Refreshes the announcement flags for the newest announcement number;
            // checkForAnnouncement reads them again together with the image-downloaded flag.
            m_CountOfAnnouncement = m_SharedPref.getInt("Count_Of_Announcement", 0);
            m_AnnouncementShownFlag = m_SharedPref.getString("Is_Announcement_Shown_" + m_CountOfAnnouncement, "NO");
            m_ImageAnnouncementFlag = m_SharedPref.getString("Got_Image_As_Announcement_" + m_CountOfAnnouncement, "NO");
            m_PostAnnouncementFlag = m_SharedPref.getString("Post_Announcement_" + m_CountOfAnnouncement, "NO");
            m_CancelAnnouncementFlag = m_SharedPref.getString("isAnnouncementShownOnCancel" + m_CountOfAnnouncement, "NO");

            // Skipped once the image receiver has shown an announcement, so the same announcement
            // is not checked again on every resume.
            if (!m_IsAnnouncementDialogIsShownThroughReceiver) {
                FileLogger.logToFileOnly(LOG_TAG, "AnnouncementCall() called from ReportActivity onResume()");

                checkForAnnouncement(2);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            // A logged-out user closes the screen; a checked-in test follows only for logged-in
            // users.
            boolean aIsUserLoggedIn = AppCommon.getInstance().isLoggedIn(getApplicationContext());
            if(!aIsUserLoggedIn)
            {
                FileLogger.logToFileOnly("ReportCalenderViewActivity ", " ReportCalenderViewActivity - onResume() -> User is not logged in, hence finish !!!");
                finish();
                return;
            }

            // Not being checked in returns without finishing, leaving the screen open but skipping
            // the time, airplane mode and receiver steps below.
            boolean isCheckedIn = AppCommon.getInstance().isCheckedIn(getApplicationContext());
            if(!isCheckedIn)
            {
                FileLogger.logToFileOnly("ReportCalenderViewActivity ", " ReportCalenderViewActivity - onResume() -> User is not checked in, hence just return, do not finish !!!");
                return;
            }
            else
            {
                DebugLog.log(LOG_TAG, "ReportCalenderViewActivity - onResume() IsUserCheckedIn else", 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // May check the rider out and finish the screen if automatic date and time are off;
            // the airplane mode test still runs afterwards in the same try block.
            checkTimerAndTimeSettings();
            boolean m_IsStateAirPlaneMode = isAirplaneModeOn(
                    getApplicationContext());
            // Airplane mode on checks the rider out, opens CheckIn and finishes this screen.
            if (m_IsStateAirPlaneMode) {
                checkOutForAirplaneMode();
            }


            updateGpsCheckImage();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Paired with the unregister in onStop, so the announcement receiver is active only while
        // the screen is started and resumed.
        try {
            LocalBroadcastManager.getInstance(this).registerReceiver(m_AnnouncementImageReceiver,
                    new IntentFilter(m_AnnouncementDownloadAction));
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The shift receiver is registered again on each resume because onStop removes it.
            if(m_ShiftExpiredReceiver!=null) {
                LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(m_ShiftExpiredReceiver,
                        new IntentFilter(m_ShiftExpiredAction));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(m_ShiftExpiredReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(m_AnnouncementImageReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Number of the newest announcement, read from the Count_Of_Announcement preference; it
     * suffixes every announcement flag key, and 0 means there is none to show.
     */
    int m_CountOfAnnouncement = 0;

    @Override
    protected void onDestroy() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(m_ShiftExpiredReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
    private void initCommon() {
    }
    /**
     * Reads all flags for the newest announcement and shows it when one is pending. Image
     * announcements are shown only after their image is downloaded; otherwise a download is
     * started and the image receiver calls back here when it finishes. The where argument only
     * tells call sites apart; the flow ignores it.
     */
    public void checkForAnnouncement(int where) {

        try {
            m_CountOfAnnouncement = m_SharedPref.getInt("Count_Of_Announcement", 0);
            m_AnnouncementShownFlag = m_SharedPref.getString("Is_Announcement_Shown_" + m_CountOfAnnouncement, "NO");
            m_ImageAnnouncementFlag = m_SharedPref.getString("Got_Image_As_Announcement_" + m_CountOfAnnouncement, "NO");
            m_PostAnnouncementFlag = m_SharedPref.getString("Post_Announcement_" + m_CountOfAnnouncement, "NO");
            m_ImageDownloadedFlag = m_SharedPref.getString("isAnnouncementImageDownloaded" + m_CountOfAnnouncement, "NO");
            m_CancelAnnouncementFlag = m_SharedPref.getString("isAnnouncementShownOnCancel" + m_CountOfAnnouncement, "NO");
            DebugLog.log(LOG_TAG, "m_IsAnnouncementShown : " + m_AnnouncementShownFlag, 3);
            DebugLog.log(LOG_TAG, "m_CountOfAnnouncement : " + m_CountOfAnnouncement, 3);
            DebugLog.log(LOG_TAG, "m_AnnouncementAsImaget : " + m_ImageAnnouncementFlag, 3);
            DebugLog.log(LOG_TAG, "m_CheckForAnnouncement RiderMain onResume  : " + m_PostAnnouncementFlag, 3);
            DebugLog.log(LOG_TAG, "m_AnnouncementDialogIsShownThroughReceiver RiderMain onResume z: " + m_IsAnnouncementDialogIsShownThroughReceiver, 3);

            DebugLog.log(LOG_TAG, "m_IsAnnouncementShown RiderMain onResume : " + m_AnnouncementShownFlag, 3);

            // Pending means posted, not yet shown, not shown on cancel, and a count above zero;
            // with a count of 0 nothing is shown whatever the flags say.
            if (m_PostAnnouncementFlag.equals("YES") && m_AnnouncementShownFlag.equals("NO") && m_CancelAnnouncementFlag.equals("NO") && m_CountOfAnnouncement > 0) {

                FileLogger.logToFileOnly(LOG_TAG, "ReportActivity - Pending announcements in onresume : " + m_CountOfAnnouncement);

                // An image announcement needs its image first; a text announcement is shown at
                // once in the branch below.
                if (m_ImageAnnouncementFlag.equals("YES")) {

                    if (m_ImageDownloadedFlag.equals("YES")) {

                        AnnouncementDialogManager.getInstance().showAnnouncement(ReportCalenderViewActivity.this);
                        FileLogger.logToFileOnly(LOG_TAG, "ReportActivity - Show image announcement from onResume ");

                    } else {

                        // Starts the download only when AnnouncementDownloader reports it is not
                        // running, so repeated resumes do not start it again while one is in
                        // progress.
                        if(!AnnouncementDownloader.isRunning()) {
                            AppCommon.getInstance().downloadAnnouncement(ReportCalenderViewActivity.this, null, mHelper);
                            DebugLog.log(LOG_TAG, "m_AnnouncementDownloadService restarted as image not downloaded", 3);
                        }

                    }

                } else if (m_ImageAnnouncementFlag.equals("NO")) {

                    // Text announcements have no download step and are shown directly.
                    AnnouncementDialogManager.getInstance().showAnnouncement(ReportCalenderViewActivity.this);
                    FileLogger.logToFileOnly(LOG_TAG, "ReportActivity - Text announcement from onResume ");

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns true only when both automatic time and automatic time zone read as 1. API 17 and
     * above read Settings.Global and older versions read Settings.System; a missing setting
     * defaults to 0, which counts as off.
     */
    public boolean isAutomaticTimeSettingsOn() {
        boolean m_IsAutomaticTimeSettingsOn = false;

        int isAutomatic = 0;
        int isAutomaticTimeZone = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {

            isAutomatic = Settings.Global.getInt(getContentResolver(),
                    Settings.Global.AUTO_TIME, 0);
            isAutomaticTimeZone = Settings.Global.getInt(getContentResolver(),
                    Settings.Global.AUTO_TIME_ZONE, 0);

            Log.d("Output17", "time " + isAutomatic + " time_zone "
                    + isAutomaticTimeZone);
        } else {

            isAutomatic = Settings.System.getInt(getContentResolver(),
                    Settings.System.AUTO_TIME, 0);
            isAutomaticTimeZone = Settings.System.getInt(getContentResolver(),
                    Settings.System.AUTO_TIME_ZONE, 0);

            Log.d("Output16", "time " + isAutomatic + " time_zone "
                    + isAutomaticTimeZone);
        }

        // Both settings must be on; for example automatic time 1 with automatic time zone 0
        // returns false.
        if ((isAutomatic == 1) && (isAutomaticTimeZone == 1)) {

            m_IsAutomaticTimeSettingsOn = true;
        }

        return m_IsAutomaticTimeSettingsOn;
    }

    /**
     * Makes sure TimerService runs, then checks the rider out and finishes the screen if automatic
     * date and time are not both on.
     */
    public void checkTimerAndTimeSettings() {

        if(!TimerService.isTimerActive())
        {
            startTimerService();
        }

        boolean isAutomaticTimeSettingsOn = isAutomaticTimeSettingsOn();

        // The toast uses the application context, so it still shows after finish() closes this
        // screen.
        if (!isAutomaticTimeSettingsOn) {
            FileLogger.logMessage("ReportCalenderViewActivity --> RIDER CHECKED OUT due to improper date/time settings ");
            Toast.makeText(getApplicationContext(), "Please check your date & time settings", Toast.LENGTH_SHORT).show();
            AppCommon.getInstance().checkout(getApplicationContext());
            finish();
        }

    }


    /**
     * Starts TimerService as a foreground service only when it is not already running, so calling
     * this repeatedly starts it at most once.
     */
    public void startTimerService() {
        if (!AppCommon.getInstance().isServiceRunning(TimerService.class, this)) {
            FileLogger.logToFileOnly(LOG_TAG, "......................Timer started from ReportCalenderViewActivity");
            AppCommon.getInstance().startForegroundServiceFromActivity(TimerService.class, this);
        }

    }
    /**
     * Reads the airplane mode setting from Settings.Global on API 17 and above and from
     * Settings.System before that; any non-zero value means on, and an exception counts as off.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    @SuppressWarnings("deprecation")
    private static boolean isAirplaneModeOn(final Context context) {
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? Settings.Global
                    .getInt(context.getContentResolver(),
                            Settings.Global.AIRPLANE_MODE_ON, 0) != 0

                    : Settings.System.getInt(context.getContentResolver(),
                    Settings.System.AIRPLANE_MODE_ON, 0) != 0;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Builds a fresh m_DateSetListener. A picked date is written to m_SelectedDate, shown with
     * updateDateLabel and then looked up with showDataForDate using a two-digit, one-based month
     * and a two-digit day. The m_DatePickerID argument is only logged.
     */
    public void initDateSetListener(final int m_DatePickerID) {
        try {
            DebugLog.log(LOG_TAG, "BasicInfo - DatePick " + m_DatePickerID, 3);

            try {
                m_DateSetListener = new DatePickerDialog.OnDateSetListener() {
                    // Per-listener flag: once a date is handled, this instance ignores further
                    // onDateSet calls, so each dialog acts on one pick.
                    boolean isDateSetCalled = false;

                    @Override
                    public void onDateSet(DatePicker view, int selectedYear, int selectedMonth,
                                          int selectedDay) {
                        FileLogger.logToFileOnly(LOG_TAG, "OnDateSet : " + selectedYear + " , " + selectedMonth + " , " + selectedDay);
                        if (!isDateSetCalled) {
                            // DatePicker months are zero-based, matching Calendar.MONTH, so
                            // selectedMonth is stored as given and the plus one is added only for
                            // the lookup text.
                            m_SelectedDate.set(Calendar.YEAR, selectedYear);
                            m_SelectedDate.set(Calendar.MONTH, selectedMonth);
                            m_SelectedDate.set(Calendar.DAY_OF_MONTH, selectedDay);
                            updateDateLabel(m_SelectedDate);

                            // Pads to two digits for the dd-MM-yyyy lookup; for example month
                            // index 2 becomes 03 and day 7 becomes 07.
                            DecimalFormat aDf = new DecimalFormat("00");
                            String aMonth = aDf.format(selectedMonth + 1);
                            String aDay = aDf.format(selectedDay);
                            showDataForDate(selectedYear, aMonth, aDay);
                            DebugLog.log(LOG_TAG, "selectedDate =LOG_TAG " + selectedYear + "-" + (aMonth) + "-" + (
                                    aDay), 3);
                            isDateSetCalled = true;

                            DebugLog.log(LOG_TAG, "UpdateDOBLabel(), month : " + (m_SelectedDate.get(Calendar.MONTH)), 3);

                        }
                    }
                };
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the day before today, the screen's first report after the data loads. Calendar.add
     * rolls over month and year boundaries, so on the first day of a month this shows the last day
     * of the previous month.
     */
    public void showPreviousDayReport() {
        try {
            Calendar aCalendar = Calendar.getInstance();
            aCalendar.add(Calendar.DAY_OF_MONTH, -1);
            updateDateLabel(aCalendar);
            // updateDateLabel just wrote the date into the search field; clearing it here leaves
            // the field empty while m_SelectedDateString still holds yesterday for the report
            // header.
            searchEditText.setText("");


            // Calendar.MONTH is zero-based, so one is added before padding; for example month
            // index 11 becomes 12.
            DecimalFormat aDf = new DecimalFormat("00");
            int aYear = aCalendar.get(Calendar.YEAR);
            int aMonth = aCalendar.get(Calendar.MONTH) + 1;
            int aDay = aCalendar.get(Calendar.DAY_OF_MONTH);
            String aMonthString = aDf.format(aMonth);
            String aDayString = aDf.format(aDay);
            showDataForDate(aYear, aMonthString, aDayString);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows Mode : Express when AppCommon's region code is exactly the string 1 and Mode :
     * Non-Express for any other non-null code; a null code only writes a log line and leaves the
     * text view as laid out.
     */
    public void displaySystemTypeInHud() {
        try {
            if (AppCommon.getInstance().getRegionCode() != null) {
                if (AppCommon.getInstance().getRegionCode().equals("1")) {
                    DebugLog.log(LOG_TAG, "DisplaySystemTypeInHud() system type : " + AppCommon.getInstance().getRegionCode(), 3);
                    systemTypeText.setText("Mode : Express");
                    DebugLog.log(LOG_TAG, "Report DisplaySystemTypeInHud called ORDER_TYPE_RESTAURANT", 2);
                } else {
                    systemTypeText.setText("Mode : Non-Express");
                    DebugLog.log(LOG_TAG, "Report DisplaySystemTypeInHud called ORDER_TYPE_NONEXPRESS", 2);
                }
            } else {
                FileLogger.logToFileOnly(LOG_TAG, "Report activity - GetSystemType is null in DisplaySystemTypeInHud");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The date shown comes from m_SelectedDateString, not from the date argument, so callers set
     * the label (updateDateLabel) before showDataForDate.
     */
    public void fillReportData(String date, int totalDeliver, int totalReject, int totalReturn, int totalNonExpress, int totalExpress, int totalAssigned, int totalBillable) {
    try
    {
        // The date text comes from m_SelectedDateString and the counts are turned into text by
        // string concatenation, so zero shows as 0.
        dateValueText.setText(m_SelectedDateString);
        totalDeliveredValueText.setText("" + totalDeliver);
        totalRejectedValueText.setText("" + totalReject);
        totalReverseValueText.setText("" + totalReturn);
        totalNonExpressValueText.setText("" + totalNonExpress);
        totalExpressValueText.setText("" + totalExpress);
        totalAssignedValueText.setText("" + totalAssigned);
        totalBillableValueText.setText("" + totalBillable);

    }
    catch (Exception e)
    {
        e.printStackTrace();
    }
    }

    /**
     * Shows the given date text and N/A in every count field; showDataForDate passes the
     * dd-MM-yyyy lookup text here, not the dd MMM yyyy label.
     */
    public void fillDataNotAvailable(String date) {
        try
        {

            FileLogger.logToFileOnly(LOG_TAG, "FillDataNotAvailable called ");
            dateValueText.setText(date);
            totalDeliveredValueText.setText("N/A");
            totalRejectedValueText.setText("N/A");
            totalReverseValueText.setText("N/A");
            totalNonExpressValueText.setText("N/A");
            totalExpressValueText.setText("N/A");
            totalAssignedValueText.setText("N/A");
            totalBillableValueText.setText("N/A");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Creates the progress dialog on first use and reuses it afterwards; shown dialogs cannot be
     * cancelled by the user, so every request path must call this with false. The where number
     * only identifies the caller in the log.
     */
    @Override
    public void showProgressDialog(boolean show, int where) {
        DebugLog.log("showDialogue", "Showing ..." + show + " where = " + where, 2);

        try {
            // If createProgressDialog returns null, both show and hide are skipped without an
            // error.
            if (m_ProgressDialog == null) {
                m_ProgressDialog = AppCommon.getInstance().createProgressDialog(this);

            }

            if (m_ProgressDialog != null) {
                if (show) {
                    m_ProgressDialog.setCancelable(false);
                    m_ProgressDialog.show();
                } else {
                    m_ProgressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds the report request from the stored device id, session id, user name, last sync time,
     * app version and location, signs it and sends it asynchronously. The callback fills
     * m_DailyDataList and shows the previous day on success, and on any failure hides the progress
     * dialog and shows an alert whose OK button closes the screen.
     */
    public void getDataForReportInCalendarView()
    {
        try
        {
            showProgressDialog(true, 1);
            String aDeviceIMEI = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(this);
            String aRiderId = UserSession.getInstance().getUserName(this);

            String payloadData = JsonRequestDataCreator.getInstance().GetJSONChartCreationData(aRiderId, "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(this), aDeviceIMEI, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId);

            // No payload means no request; the progress dialog is hidden and m_DataLoaded stays
            // false, so date picks on this screen show nothing.
            if (payloadData == null) {
                showProgressDialog(false, 2);
                m_DataLoaded = false;
                return;
            }

            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);

            // The signature is made from the specific_road string and the exact payload text sent
            // below, so the payload must not change after this line.
            String aSignature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, payloadData);

            String aContentType = AppCommon.getInstance().getContentType();
            String aAcceptType = AppCommon.getInstance().getAcceptHeader();
            String aUserAgent = AppCommon.getInstance().getWebviewUserAgent(this);


            // generic_road goes as the first argument, followed by the signature, content type,
            // accept type and user agent headers and the payload.
            SafeRetrofitClient.getInstance().getApi().getReportData(
                    genericRoad, aSignature,  aContentType, aAcceptType, aUserAgent, payloadData).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try
                    {
                        FileLogger.logToFileOnly(LOG_TAG, "GetDataForReportInCalendarView response = " + response.body());

                        // Sized for the largest month; a day value outside 1 to 31 makes the array
                        // write below throw, which that entry's catch prints and skips.
                        int total_day_in_month = 31;
                        int[] m_CalendarDays = new int[31];

                        // A null body, for example from a non-2xx response, goes to the failure
                        // branch at the end.
                        if (response.body()!= null) {
                            JSONObject parentObj = new JSONObject(response.body());

                            String m_Status = parentObj.getString("response");


                            // Only the exact lowercase value success is treated as success; any
                            // other value reads the error and errordesc fields.
                            if (m_Status.equals("success")) {

                                JSONArray myConsignmentDetails = parentObj.getJSONArray("data");
                                DebugLog.log(LOG_TAG, "aDataArray.length() : " + myConsignmentDetails.length(), 2);

                                String date = "";


                                // Each data element becomes one BookingDetails. A missing required
                                // count makes get throw a JSONException, which the outer catch
                                // turns into the Could not fetch data alert for the whole
                                // response.
                                for (int i = 0; i < myConsignmentDetails.length(); i++) {
                                    BookingDetails aBookingDetails = new BookingDetails();

                                    String uniqueOrder = "", totalUnique = "";
                                    String totalReverse = "";
                                    try {
                                        // The server date is split on dashes and passed to setDate
                                        // as third, second and first part, so a yyyy-MM-dd value
                                        // is stored as day, month, year. A malformed date is only
                                        // logged, and the entry is still added with the counts
                                        // below.
                                        date = myConsignmentDetails.getJSONObject(i).get("date").toString();

                                        String[] mDateData = date.split("-");
                                        DebugLog.log(LOG_TAG, "day : " + mDateData[2] + "--" + mDateData[1] + "--" + mDateData[0], 2);
                                        aBookingDetails.setDate("" + mDateData[2], "" + mDateData[1], "" + mDateData[0]);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        FileLogger.logToFileOnly(LOG_TAG, "exception while parsing = " + e.toString());

                                    }

                                    // The date variable is reused here to hold the totalAssigned
                                    // count.
                                    date = myConsignmentDetails.getJSONObject(i).get("totalAssigned").toString();
                                    aBookingDetails.setAddress(date);

                                    String dayNo = myConsignmentDetails.getJSONObject(i).get("uniqueRejected").toString();

                                    aBookingDetails.setCustomerId(dayNo);
                                    String amount = "";

                                    amount = myConsignmentDetails.getJSONObject(i).get("totalRejected").toString();
                                    aBookingDetails.setName(amount);

                                    String totalDelivered = "";
                                    totalDelivered = myConsignmentDetails.getJSONObject(i).get("totalDelivered").toString();
                                    aBookingDetails.setPhone(totalDelivered);

                                    totalReverse = myConsignmentDetails.getJSONObject(i).get("totalReverse").toString();
                                    aBookingDetails.setReason(totalReverse);

                                    totalUnique = myConsignmentDetails.getJSONObject(i).get("notAccepted").toString();
                                    aBookingDetails.setTimeSlot(totalUnique);

                                    uniqueOrder = myConsignmentDetails.getJSONObject(i).get("totalNonExpress").toString();
                                    aBookingDetails.setNote(uniqueOrder);

                                    String aTotalExpres = myConsignmentDetails.getJSONObject(i).get("totalExpres").toString();
                                    aBookingDetails.setPrice(aTotalExpres);

                                    // totalUnApprovedOrder and totalBillableOrder are optional:
                                    // each has its own try, so a missing one leaves that slot
                                    // unset and showDataForDate later falls back to 0.
                                    try {
                                        String aTotalUnApprovedOrder = myConsignmentDetails.getJSONObject(i).get("totalUnApprovedOrder").toString();
                                        aBookingDetails.setZone(aTotalUnApprovedOrder);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    try {
                                        String aTotalBillableOrderCount = myConsignmentDetails.getJSONObject(i).get("totalBillableOrder").toString();
                                        aBookingDetails.setCity(aTotalBillableOrderCount);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                    m_DailyDataList.add(aBookingDetails);
                                }

                                // Resets every day slot to zero before filling it from the list.
                                for (int i = 0; i < total_day_in_month; i++) {
                                    m_CalendarDays[i] = 0;
                                }


                                int m_CurrentDay = 0;
                                for (int l = 0; l < m_DailyDataList.size(); l++) {

                                    try {

                                        m_CurrentDay = m_DailyDataList.get(l).getDay();
                                        FileLogger.logToFileOnly(LOG_TAG, "day : " + m_CurrentDay);
                                        // Day 1 maps to index 0; the value is the delivered count
                                        // parsed from the phone slot, and a non-numeric count
                                        // throws and skips that day.
                                        m_CalendarDays[m_CurrentDay - 1] = Integer.parseInt(m_DailyDataList.get(l).getPhone());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                String aDate;
                                DebugLog.log(LOG_TAG, " m_DailyDataList.size() " + m_DailyDataList.size(), 3);
                                for (int l = 0; l < m_DailyDataList.size(); l++) {
                                    aDate = m_DailyDataList.get(l).getDateText();
                                    DebugLog.log(LOG_TAG, " m_DailyDataList.date " + aDate, 3);
                                }

                                // Set before showPreviousDayReport, which calls showDataForDate
                                // and would return at once while the flag is false.
                                m_DataLoaded = true;

                                // The report for yesterday is shown first, then the progress
                                // dialog is hidden.
                                showPreviousDayReport();
                                showProgressDialog(false, 3);
                            } else {
                                // Any non-success status leaves the screen without data and shows
                                // an alert whose OK button finishes the activity.
                                m_DataLoaded = false;
                                showAlertDialog("Could not fetch data.");
                                FileLogger.logToFileOnly(LOG_TAG, "GetDataForReportInCalendarView response failure :");

                                showProgressDialog(false, 4);
                                String status = parentObj.getString("error");
                                String m_ErrorDescription = parentObj.getString("errordesc");
                                // The statusCode310 error runs the forced checkout flow; if the
                                // rider is no longer checked in afterwards, the screen logs out,
                                // finishes and posts 37 on the default EventBus.
                                if (status
                                        .equalsIgnoreCase(AppCommon.statusCode310)) {
                                    AppCommon
                                            .getInstance()
                                            .forceCheckoutProcessOrder(
                                                    status,
                                                    ReportCalenderViewActivity.this,
                                                    m_ErrorDescription,
                                                    38);

                                    // The return skips the rest of the callback once the screen is
                                    // finishing.
                                    if(AppCommon.getInstance()!=null && !AppCommon.getInstance().isCheckedIn(getApplicationContext()))
                                    {
                                        FileLogger.logToFileOnly("shifttime", "CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                        AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 5);
                                        finish();
                                        m_Bus.post(37);
                                        return;
                                    }
                                } else {
                                    showAlertDialog("Could not fetch data.");
                                }
                            }

                        } else {
                            // A null body is handled like a failed status but without reading
                            // error fields.
                            m_DataLoaded = false;
                            showAlertDialog("Could not fetch data.");
                            FileLogger.logToFileOnly(LOG_TAG, "GetDataForReportInCalendarView response.body() is null : " + response.body());
                            showProgressDialog(false, 5);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();

                        m_DataLoaded = false;
                        showAlertDialog("Could not fetch data.");
                        FileLogger.logToFileOnly(LOG_TAG, "GetDataForReportInCalendarView exception null : " + e.toString());
                        showProgressDialog(false, 6);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    // A cancelled call only hides the progress dialog; no alert is shown and
                    // m_DataLoaded is left as it was.
                    if (ViewUtils.isCancelled(t)) {
                        FileLogger.logMessage("GetDataForReportInCalendarView cancelled");
                        showProgressDialog(false, 10);
                        return;
                    }
                    // Any other transport failure is reported as a missing connection and leaves
                    // m_DataLoaded false.
                    m_DataLoaded = false;
                    showProgressDialog(false, 7);
                    showAlertDialog("No internet connection, please retry.");
                }
            });




        } catch (Exception e) {
            // Reached when building or enqueuing the request throws; the user sees the same alert
            // as for a failed response.
            e.printStackTrace();
            m_DataLoaded = false;
            showAlertDialog("Could not fetch data.");
            showProgressDialog(false, 8);
        }
    }

    /**
     * Binds the header, report and calendar views and sets up the date range in three try blocks.
     * The early return for a missing user name leaves the whole method, so the report fields and
     * calendar below are then not bound.
     */
    public void initViews() {
        try {
            gprsCheckImage = (ImageView) findViewById(R.id.gprscheckimg);

            userIdTitleBar = (TextView) findViewById(R.id.useridtitlebar);

            userIdText = (TextView) findViewById(R.id.userid);
            systemTypeText = (TextView) findViewById(R.id.systemtype);

            displaySystemTypeInHud();


            String userName = UserSession.getInstance().getUserName(getApplicationContext());
            // Without a session user name, the stored UserName value is read; the literal None
            // default means nothing was stored.
            if (userName == null) {
                String aAID = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "UserName", "None");
                // This return exits initViews itself, not just this try block.
                if (aAID.equals("None")) {
                    DebugLog.log("UserDetails", "m_UserId @= " + aAID + " so returning.", 2);
                    return;
                } else {
                    // A non-empty stored name is passed through AddressResolver.resolve; if that
                    // throws, the stored value is kept and still written to the session.
                    if (!aAID.isEmpty()) {
                        try {
                            aAID = AddressResolver.resolve(ReportCalenderViewActivity.this, aAID);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    UserSession.getInstance().setUserName(aAID);
                }
            }

            // The rider name falls back to the literal None when nothing is stored, and the title
            // bar then shows None followed by a colon.
            String aUserName = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "RiderName", "None");
            userIdTitleBar.setText("" + aUserName + " : ");

            userIdText.setText(UserSession.getInstance().getUserName(getApplicationContext()));


            AppCommon.applyRegularFontToTextView(getApplicationContext(), systemTypeText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), userIdTitleBar);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), userIdText);

        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            searchEditText = (EditText) findViewById(R.id.searchedittext);
            dateValueText = (TextView) findViewById(R.id.datevalue);
            totalDeliveredText = (TextView) findViewById(R.id.totalDelivered);
            totalDeliveredValueText = (TextView) findViewById(R.id.totalDeliveredContent);
            totalRejectedText = (TextView) findViewById(R.id.totalRejected);
            totalRejectedValueText = (TextView) findViewById(R.id.totalRejectedvalue);
            totalReverseText = (TextView) findViewById(R.id.totalReverse);
            totalReverseValueText = (TextView) findViewById(R.id.totalReversevalue);
            totalNonExpressText = (TextView) findViewById(R.id.totalNonExpress);
            totalNonExpressValueText = (TextView) findViewById(R.id.totalNonExpressvalue);
            totalExpressText = (TextView) findViewById(R.id.totalExpres);
            totalExpressValueText = (TextView) findViewById(R.id.totalExpresvalue);
            totalAssignedText = (TextView) findViewById(R.id.totalAssigned);
            totalAssignedValueText = (TextView) findViewById(R.id.totalAssignedvalue);
            totalBillableValueText = (TextView)findViewById(R.id.totalBillablevalue);
            totalBillableText = (TextView)findViewById(R.id.totalbillable);
            filterText = (TextView)findViewById(R.id.filtertext);


            AppCommon.applyBoldFontToTextView(getApplicationContext(), dateValueText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), filterText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), totalDeliveredText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), totalDeliveredValueText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), totalRejectedText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), totalRejectedValueText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), totalReverseText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), totalReverseValueText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), totalNonExpressText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), totalNonExpressValueText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), totalExpressText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), totalExpressValueText);

            AppCommon.applyRegularFontToTextView(getApplicationContext(), totalAssignedText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), totalAssignedValueText);

            AppCommon.applyRegularFontToTextView(getApplicationContext(), totalBillableValueText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), totalBillableText);

            AppCommon.applyRegularFontToEditText(getApplicationContext(), searchEditText);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            ImageView profileViewImageView = (ImageView) findViewById(R.id.profilelogo);
            profileViewImageView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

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

        try {
            m_ReportDatePicker = (DatePicker) findViewById(R.id.reportcalendar);
            dateLayout = (RelativeLayout) findViewById(R.id.ril1);
            titleText = (TextView) findViewById(R.id.textView);
            m_CalenderView = (CalendarView) findViewById(R.id.reportcalendarview);
            calendarViewLayout = (RelativeLayout) findViewById(R.id.rilcalendarview);
            calendarDayText = (TextView) findViewById(R.id.calenderday);
            calendarDateText = (TextView) findViewById(R.id.calendardate);
            calendarMonthText = (TextView) findViewById(R.id.calendarmonth);
            calendarYearText = (TextView) findViewById(R.id.calendaryear);

            reportTitleText = (TextView) findViewById(R.id.content_reporttitle);
            AppCommon.applyBoldFontToTextView(this, reportTitleText);
            AppCommon.applyBoldFontToTextView(this, titleText);
            AppCommon.applyRegularFontToTextView(this, calendarDayText);
            AppCommon.applyBoldFontToTextView(this, calendarDateText);
            AppCommon.applyRegularFontToTextView(this, calendarMonthText);
            AppCommon.applyRegularFontToTextView(this, calendarYearText);



            // Today's year, month and day are kept for the older-API calendar header before
            // m_CurrentDate is moved back to the range start.
            m_CurrentDate = Calendar.getInstance();
            m_CurrentYear = m_CurrentDate.get(Calendar.YEAR);
            m_CurrentMonth = m_CurrentDate.get(Calendar.MONTH);
            m_CurrentDay = m_CurrentDate.get(Calendar.DATE);

            SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
            Date d = new Date();
            try {
                m_CurrentDayName = sdf.format(d);
                m_CurrentMonthName = (String) DateFormat.format("MMMM", new Date());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The picker starts at the first day of the previous month
            m_CurrentDate.set(Calendar.DAY_OF_MONTH, 1);
            // Calendar is lenient by default, so when the current month is January the month value
            // -1 rolls back to December of the previous year.
            m_CurrentDate.set(Calendar.MONTH, (m_CurrentMonth - 1));

            int ver = Build.VERSION.SDK_INT;

            // API levels above LOLLIPOP use the inline DatePicker in calendar mode; LOLLIPOP and
            // older fill a custom header and use m_CalenderView.
            if (ver > Build.VERSION_CODES.LOLLIPOP) {

                try {
                    m_ReportDatePicker.setSpinnersShown(false);
                    m_ReportDatePicker.setCalendarViewShown(true);
                    DebugLog.log(LOG_TAG, "Start Date =  " + m_CurrentDate.getTimeInMillis(), 3);

                    m_ReportDatePicker.setMinDate(m_CurrentDate.getTimeInMillis());
                    // 24 * 60 * 60 * 1000 is 86,400,000 ms, so the maximum date is one second
                    // short of 24 hours from now, which lets today be picked and keeps it the last
                    // full day.
                    Date oneDayAfter = new Date(System.currentTimeMillis() - 1000 + 24 * 60 * 60 * 1000);

                    m_ReportDatePicker.setMaxDate(oneDayAfter.getTime());

                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            } else {

                // The older path fills the day name, date, month name and year in the calendar
                // header with today's values.
                try {
                    calendarDayText.setText(m_CurrentDayName);
                    calendarDateText.setText("" + m_CurrentDay);
                    calendarMonthText.setText("" + m_CurrentMonthName);
                    calendarYearText.setText("" + m_CurrentYear);

                    Calendar cal = Calendar.getInstance();
                    // Moves cal to the last day of the current month; for example a 30-day month
                    // gives daysInMonth 30.
                    int daysInMonth = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
                    cal.set(Calendar.DATE, daysInMonth);


                    Calendar cal1 = Calendar.getInstance();
                    cal1.set(Calendar.DATE, 28);
                    cal1.set(Calendar.MONTH, (m_CurrentMonth - 4));

                    DebugLog.log(LOG_TAG, "daysInMonth  : " + daysInMonth + " calendar.getTimeInMillis() : " + cal.getTimeInMillis(), 3);


                    titleText.setPadding(0, 0, 0, 10);
                    m_CalenderView.setBackgroundColor(getResources().getColor(R.color.white));
                    if (ver >= Build.VERSION_CODES.JELLY_BEAN) {
                        m_CalenderView.setSelectedWeekBackgroundColor(getResources().getColor(R.color.calendar_view));
                    }
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the rider out, opens CheckIn, shows a toast and finishes this screen; showToast posts
     * through the main looper only when the activity is not already finishing.
     */
    public void checkOutForAirplaneMode() {
        try {
            FileLogger.logMessage("ReportCalenderViewActivity - RIDER CHECKED OUT as AirplaneMode is on and No internet connection ");
            AppCommon.getInstance().checkout(getApplicationContext());
            openCheckIn();
            showToast("Please Turn Off AirPlaneMode");
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces any open alert with a new non-cancellable one that shows msg under an Alert title.
     * Pressing OK dismisses it and finishes the activity, so every caller of this method ends the
     * screen once the user confirms.
     */
    public void showAlertDialog(String msg) {
        try {
            // The previous builder and dialog go to ViewUtils.dismissDialog first, so a second
            // alert replaces the first rather than stacking on it.
            ViewUtils.dismissDialog(alertDialogBuilder, alertDialog);

            alertDialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater layoutInflaterAndroid = getLayoutInflater();
            View alertView = layoutInflaterAndroid.inflate(R.layout.genericdialoguewithokonly, null);
            Button yesButton = (Button) alertView.findViewById(R.id.yesclickdenied);
            AppCommon.applyBoldFontToButton(this, yesButton);
            TextView m_MsgTextView = (TextView) alertView.findViewById(R.id.msgbody);

            View titleView = getLayoutInflater().inflate(R.layout.dialogheaderlayout, null);
            final TextView titleText = (TextView) titleView.findViewById(R.id.headertext);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), titleText);
            titleText.setText("Alert");
            titleText.setTextSize(20.0f);

            m_MsgTextView.setText(msg);
             alertDialogBuilder.setCustomTitle(titleView);
            alertDialogBuilder.setView(alertView);
            alertDialogBuilder.setCancelable(false);

            alertDialog = alertDialogBuilder.create();
            // The listener uses the alertDialog field, which create has just assigned, so it
            // dismisses this dialog even if a later alert replaces the field afterwards only if
            // pressed first.
            yesButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    try {
                        alertDialog.dismiss();

                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                        alertDialogBuilder = null;
                    }
                }
            });
            alertDialog.show();

            // The title divider is looked up by resource name and hidden only when the dialog has
            // one.
            int dividerId = alertDialog.getContext().getResources()
                    .getIdentifier("android:id/titleDivider", null, null);
            View divider = alertDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            alertDialogBuilder = null;
        }
    }
    /**
     * Shows the No Data Available dialog under a PERFORMANCE REPORT title. Unlike showAlertDialog,
     * its OK button only dismisses the dialog and the screen stays open for another pick.
     */
    public void riderDataNotAvailableForThisDate()
    {
        try
        {
            ViewUtils.dismissDialog(m_NoDataDialogBuilder, m_NoDataDialog);

            m_NoDataDialogBuilder= new AlertDialog.Builder(this);
            LayoutInflater layoutInflaterAndroid = getLayoutInflater();
            View alertView = layoutInflaterAndroid.inflate(R.layout.genericdialoguewithokonly, null);
            Button yesButton = (Button) alertView.findViewById(R.id.yesclickdenied);
            AppCommon.applyBoldFontToButton(this, yesButton);
            TextView m_MsgTextView = (TextView) alertView.findViewById(R.id.msgbody);

            View titleView = getLayoutInflater().inflate(R.layout.dialogheaderlayout, null);

            final TextView titleText = (TextView) titleView.findViewById(R.id.headertext);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), titleText);
            titleText.setText("PERFORMANCE REPORT");
            titleText.setTextSize(16.0f);

            m_MsgTextView.setText("No Data Available for this date");
          m_NoDataDialogBuilder.setCustomTitle(titleView);
          m_NoDataDialogBuilder.setView(alertView);
          m_NoDataDialogBuilder.setCancelable(false);

          m_NoDataDialog = m_NoDataDialogBuilder.create();
            yesButton.setOnClickListener(new View.OnClickListener()
            {
                // Only dismisses the dialog; a failure clears the builder so the next call starts
                // with a fresh one.
                public void onClick(View arg0) {
                    try
                    {
                        m_NoDataDialog.dismiss();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        m_NoDataDialogBuilder = null;
                    }
                }
            });
            m_NoDataDialog.show();

            int dividerId =m_NoDataDialog.getContext().getResources()
                    .getIdentifier("android:id/titleDivider", null, null);
            View divider = m_NoDataDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }

        }
        catch(Exception e)
        {
            e.printStackTrace();
            m_NoDataDialogBuilder = null;
            FileLogger.logToFileOnly(LOG_TAG, "RiderDataNotAvailableForThisDate() exception : " + e.toString());
        }
    }

    /**
     * Show Date picker dialog
     */
    public void showDatePickerDialog() {
        try {
            DebugLog.log(LOG_TAG, "SetDate() called", 3);

            // Dismisses any dialog still open so only one picker dialog exists at a time.
            if (datePickerDialog != null) {
                datePickerDialog.dismiss();
            }

            // The dialog opens on today's date and reports the pick to m_DateSetListener, not to
            // this activity's own onDateSet.
            datePickerDialog = new DatePickerDialog(this,
                    m_DateSetListener, Calendar.getInstance().get(
                    Calendar.YEAR), Calendar.getInstance().get(
                    Calendar.MONTH), Calendar.getInstance().get(Calendar.DATE));

            datePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires the search field to the DatePickerDialog and, depending on API level, wires either the
     * inline DatePicker or the CalendarView to the same update-and-lookup sequence. Both paths
     * store the pick in m_SelectedDate, update the label and call showDataForDate.
     */
    public void setDateChangeListeners() {
        int ver = Build.VERSION.SDK_INT;
        DebugLog.log(LOG_TAG, "aVer => " + ver, 3);

        try
        {
                // Each click opens a dialog with the current listener and then makes a new
                // listener, so the next dialog gets one whose isDateSetCalled flag is still false.
                searchEditText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    try
                    {
                        ViewUtils.hideKeyboard(view);
                        showDatePickerDialog();
                        initDateSetListener(2);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Matches the split in initViews: the DatePicker branch runs only where initViews set its
        // date range.
        if (ver > Build.VERSION_CODES.LOLLIPOP) {
            try {
               // init keeps the picker's current date and only adds the change listener.
               m_ReportDatePicker.init(m_ReportDatePicker.getYear(), m_ReportDatePicker.getMonth(), m_ReportDatePicker.getDayOfMonth(), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker datePicker, int selectedYear, int m_DayOfMth, int selectedDay) {

                        DebugLog.log(LOG_TAG, "onDateChanged 1", 3);

                        DecimalFormat aDf = new DecimalFormat("00");
                        // The callback's middle argument, named m_DayOfMth, is the zero-based
                        // month, so one is added; for example 0 becomes 01.
                        String aMonth = aDf.format(m_DayOfMth + 1);
                        String aDay = aDf.format(selectedDay);
                        m_SelectedDate.set(selectedYear, m_DayOfMth, selectedDay);
                        updateDateLabel(m_SelectedDate);
                        showDataForDate(selectedYear, aMonth, aDay);
                        DebugLog.log(LOG_TAG, "selectedDate =LOG_TAG " + selectedYear + "-" + (aMonth) + "-" + (
                                aDay), 3);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // On LOLLIPOP and older the CalendarView handles picks; the focus and touch listeners
            // only log, and the touch listener returns false so the view still handles the touch.
            try {
                if (ver >= Build.VERSION_CODES.JELLY_BEAN) {
                    m_CalenderView.onScreenStateChanged(2);
                }
                m_CalenderView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean b) {
                        DebugLog.log(LOG_TAG, "m_CalenderView.setOnFocusChangeListener called", 3);
                    }
                });
                m_CalenderView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        DebugLog.log(LOG_TAG, "m_CalenderView.setOnTouchListener calledMotionEvent", 3);
                        return false;
                    }
                });

                // Seeds the comparison value before the listener is attached, so the first
                // callback for the initially shown day does not trigger a lookup.
                m_LastSelectedDate = m_CalenderView.getDate();

                m_CalenderView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                    @Override
                    public void onSelectedDayChange(CalendarView view, int selectedYear, int m_DayOfMth, int selectedDay) {
                        ViewUtils.hideKeyboard(view);
                        DebugLog.log(LOG_TAG, "m_CalenderView onDateChanged 2", 3);
                        DecimalFormat aDf = new DecimalFormat("00");
                        String aMonth = aDf.format(m_DayOfMth + 1);
                        String aDay = aDf.format(selectedDay);

                        // Compares the view's current millisecond date with the last one handled;
                        // only a changed date updates the label and looks up data.
                        if (m_CalenderView.getDate() != m_LastSelectedDate) {
                            m_LastSelectedDate = m_CalenderView.getDate();
                            m_SelectedDate.set(selectedYear, m_DayOfMth, selectedDay);
                            updateDateLabel(m_SelectedDate);
                            showDataForDate(selectedYear, aMonth, aDay);
                        }
                        DebugLog.log(LOG_TAG, "selectedDate =LOG_TAG " + selectedYear + "-" + (aMonth) + "-" + (
                                aDay), 3);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Shows the red rider image when AppCommon's location flag is true and the plain image when it
     * is false.
     */
    public void updateGpsCheckImage() {
        try {
            boolean aLocationFlag = AppCommon.getLocationFlag();
            if (aLocationFlag) {
                gprsCheckImage.setImageResource(R.drawable.loginriderred196);
            } else {
                gprsCheckImage.setImageResource(R.drawable.loginrider96);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Formats with Locale.US so month abbreviations stay in English on any device, stores the text
     * for fillReportData and shows it in the search field.
     */
    private void updateDateLabel(Calendar aCalendar) {
        try {
            SimpleDateFormat aSdf = new SimpleDateFormat("dd MMM yyyy", Locale.US);
            m_SelectedDateString = aSdf.format(aCalendar.getTime());
            searchEditText.setText(m_SelectedDateString);
            FileLogger.logToFileOnly(LOG_TAG, "Selected Date : " + m_SelectedDateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dd-MM-yyyy lookup text and scans m_DailyDataList for the first entry whose date
     * text matches. A match fills the report fields; no match shows the no-data dialog and N/A
     * fields.
     */
    public void showDataForDate(int selectedYear, String aMonth, String aDay) {
        // Nothing is looked up until the server data has been parsed.
        if (!m_DataLoaded)
            return;

        DebugLog.log(LOG_TAG, "selectedDate =LOG_TAG " + selectedYear + "-" + (aMonth) + "-" + (
                aDay), 3);

        // Server dates are compared in dd-MM-yyyy form
        String aDate = aDay + "-" + aMonth + "-" + selectedYear;

        // m_DateFound is set on every entry, so after the loop it reflects only whether a match
        // broke the loop; with an empty list the loop never runs and it keeps the previous
        // lookup's value.
        for (int l = 0; l < m_DailyDataList.size(); l++) {
            String m_MyDate = m_DailyDataList.get(l).getDateText();
            DebugLog.log(LOG_TAG, "Selected date from picker = " + aDate + "  Date from serever call = " + m_MyDate, 3);
            if (aDate.equals(m_MyDate)) {
                String mDate = "", mtotalReverse = "", mtotalDelivered = "", mtotalRejected = "", mnotAccepted = "", mtotalAssigned = "", mtotalNonExpress = "", mtotalExpress = "";
                mDate = m_DailyDataList.get(l).getDateText();
                mtotalAssigned = m_DailyDataList.get(l).getAddress();
                // The first seven counts are parsed without a guard, so a non-numeric stored value
                // throws out of this method before any field is filled.
                int m_mtotalAssigned = Integer.parseInt(mtotalAssigned);
                String mUniqueRejectedOrder = m_DailyDataList.get(l).getCustomerId();
                int m_mUniqueRejectedOrder = Integer.parseInt(mUniqueRejectedOrder);

                mtotalRejected = m_DailyDataList.get(l).getName();
                int m_mtotalRejected = Integer.parseInt(mtotalRejected);

                mtotalDelivered = m_DailyDataList.get(l).getPhone();
                int m_mtotalDelivered = Integer.parseInt(mtotalDelivered);

                mtotalReverse = m_DailyDataList.get(l).getReason();
                int m_mtotalReverse = Integer.parseInt(mtotalReverse);

                mnotAccepted = m_DailyDataList.get(l).getTimeSlot();
                int m_mnotAccepted = Integer.parseInt(mnotAccepted);

                mtotalNonExpress = m_DailyDataList.get(l).getNote();
                int m_mtotalNonExpress = Integer.parseInt(mtotalNonExpress);

                mtotalExpress = m_DailyDataList.get(l).getPrice();
                int m_mtotalExpress = Integer.parseInt(mtotalExpress);

                // The unapproved and billable counts fall back to 0 when missing or not numeric.
                int m_totalUnapprovedOrder=0;
                try {
                    m_totalUnapprovedOrder = Integer.parseInt(m_DailyDataList.get(l).getZone());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                int mtotalBillableOrderCount=0;
                try {
                    mtotalBillableOrderCount = Integer.parseInt(m_DailyDataList.get(l).getCity());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                m_DateFound = true;
                FileLogger.logToFileOnly(LOG_TAG, "mDate : " + mDate + " mtotalAssigned : " + m_mtotalAssigned + " mtotalRejected : " + m_mtotalRejected + " mtotalDelivered : " + m_mtotalDelivered + " mtotalReverse (others)" + m_mtotalReverse + " mtotalNonExpress : " + m_mtotalNonExpress + " mtotalExpress : " + m_mtotalExpress + " m_totalUnapprovedOrder : " + m_totalUnapprovedOrder + " mtotalBillableOrderCount : " + mtotalBillableOrderCount);
                fillReportData(mDate, m_mtotalDelivered, m_mtotalRejected, m_mtotalReverse, m_mtotalNonExpress, m_mtotalExpress, m_mtotalAssigned, mtotalBillableOrderCount);
                break;
            } else {
                // A miss on one entry resets the flag, and a later match sets it again before
                // breaking.
                m_DateFound = false;
            }
        }
        // Shows the no-data dialog and fills N/A for the lookup text.
        if (!m_DateFound) {
            riderDataNotAvailableForThisDate();
            fillDataNotAvailable(aDate);
        }
    }
    /**
     * Applies the push-down animation before finishing, so going back from this screen always
     * closes it.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try
        {
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finish();
    }

    /**
     * Posts the toast through the main looper, so it can be called from any thread; it is skipped
     * when the activity is already finishing.
     */
    @Override
    public void showToast(final String msg) {
        try {
            if (!isFinishing()) {
                Handler handler = new Handler(getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(ReportCalenderViewActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens CheckIn with FLAG_ACTIVITY_CLEAR_TOP, so an existing CheckIn in the task comes to the
     * front and the activities above it are removed.
     */
    private void openCheckIn() {
        try
        {
        FileLogger.logToFileOnly( LOG_TAG , "ReportCalenderViewActivity - RIDER CHECKED OUT MANUALLY - call ResetShiftTimeSharedPreferences()");
        Intent myIntent = new Intent(this, CheckIn.class);
        // The push-up transition is requested before startActivity; exceptions from either call
        // are only printed.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        startActivity(myIntent);
    }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity-level callback does nothing; date picks from the dialog arrive through
     * m_DateSetListener instead.
     */
    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {

    }

}
