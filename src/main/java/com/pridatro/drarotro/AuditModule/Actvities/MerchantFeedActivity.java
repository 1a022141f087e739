/*
 * Loads the feedback records of one merchant, whose id, client id and name are read from
 * preferences, and shows them in a list that a spinner can narrow to today, the last week or the
 * last month. A second path starts at a calendar dialog, sends the picked day to the server and
 * shows the per-merchant audit counts it returns in a day list dialog. The two server calls follow
 * the same steps: build the JSON body, sign it with HMAC-SHA256, queue it with Retrofit, then
 * parse the string reply with Gson in the callback. The list path shares merchantFeedbackList with
 * filterFeedbacks, and the calendar path shares m_CalendarFeedbackList with showDayListDialog. The
 * feedback fetch, the spinner filter and fetchAuditsOnDate each show one shared progress dialog,
 * and their callback or list-drawing step hides it again.
 */
package com.pridatro.drarotro.AuditModule.Actvities;

import androidx.databinding.DataBindingUtil;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.databinding.ScreenWithToolbarBinding;
import app.device.UserSession;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;

import errors.ViewUtils;

import app.log.FileLogger;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import oc.AuditRequest;
import oc.ClientListResponse;
import oc.FeedbackComment;
import oc.FeedbackListResponse;
import oc.FeedbackRecord;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fields hold screen state that the click listeners, the Retrofit callbacks and the dialogs share,
 * so a value written by one step is read later by another.
 */
public class MerchantFeedActivity extends BaseActivity {

    /**
     * Tag for most FileLogger and DebugLog entries from this screen; a few entries pass other tag
     * strings directly.
     */
    String logTag="MerchantFeedActivity";
    /**
     * Every show and hide call uses this one dialog, so a hide from any caller closes it,
     * whichever caller showed it.
     */
    Dialog progressDialog;

    /**
     * Rebuilt by each showDayListDialog call over m_CalendarFeedbackList.
     */
    CalendarFeedbackAdapter m_CalendarFeedbackAdapter;
    /**
     * Set each time showCalendarDialog inflates its layout, so it always points at the calendar in
     * the newest dialog.
     */
    CalendarView m_CalenderView;
    /**
     * Receives the calendar view's starting date, in milliseconds, when the calendar dialog opens.
     */
    Long m_DateM;
    ScreenWithToolbarBinding binding;

    AlertDialog.Builder m_ListAlertBuilder = null;
    private final String riderFeedbackLabel = "Rider Feedback";
    private final String merchantFeedbackLabel = "Merchant Feedback";
    /**
     * Builder of the day list dialog; it is passed to ViewUtils.dismissDialog together with
     * m_CalendarListDialog before a new list dialog is built.
     */
    AlertDialog.Builder m_ListAlertDailyBuilder = null;
    AlertDialog.Builder m_AlertWithRatingBuilder = null;
    /**
     * Compared, ignoring case, with each record's type in MerchantFeedbackAdapter to decide
     * whether the rider and order rows are shown.
     */
    private final String OrderFeedbackLabel = "Order Feedback";
    /**
     * Holds the picked day as yyyy-MM-dd, or empty when no day has been picked since the dialog
     * opened; the OK button sends a request only when it is not empty.
     */
    String m_CalenderSelectedDate = "";
    /**
     * fetchAuditsOnDate clears and refills this list, and the adapter built in showDayListDialog
     * is given this same list object to draw.
     */
    ArrayList<AuditRequest> m_CalendarFeedbackList = new ArrayList<>();
    /**
     * Copy of the rows from the last successful feedback reply; filterFeedbacks reads only this
     * list, so filtering uses the fetched data and sends no new request.
     */
    ArrayList<FeedbackRecord> merchantFeedbackList = new ArrayList<>();

    /**
     * Builder of the calendar dialog; it is set to null when the dialog is cancelled or when
     * building or handling the dialog throws.
     */
    AlertDialog.Builder m_CodAlertBuilder = null;

    /**
     * Set by the spinner's touch listener and cleared once a filter runs, so a selection event not
     * preceded by a touch, such as the one Android sends after setAdapter, does not filter.
     */
    boolean filterTouched=false;
    /**
     * Process-wide default EventBus; this screen only posts the value 37 to it on the forced
     * checkout path in fetchAuditsOnDate.
     */
    EventBus eventBus=EventBus.getDefault();
    /**
     * Current calendar dialog, kept so the next showCalendarDialog can dismiss it and so the
     * buttons can close it.
     */
    AlertDialog m_CalendarAlertDialog = null;
    /**
     * Current day list dialog, kept so a new showDayListDialog call can dismiss the old one first.
     */
    AlertDialog m_CalendarListDialog = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates activity_merchant_feed and keeps the binding, which every later method uses to
        // reach the views.
        binding=(ScreenWithToolbarBinding) DataBindingUtil.setContentView(this,R.layout.activity_merchant_feed);

        try {
            setupToolbar();
            applyViewFonts();
            // The list and titleFour both start hidden; the feedback reply then shows one of them,
            // and titleFour takes the list's place whenever there are no rows to show.
            binding.riderListView.setVisibility(View.GONE);
            binding.titleFour.setVisibility(View.GONE);

            // The header reads "merchant / person" from two preference values; this screen only
            // reads them.
            String merchantName= AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditMerchantName");
            String personName= AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditContactPersonName");
            binding.titleTwo.setText(merchantName+" / "+personName);

            // The request is queued here and its reply fills the list, the spinner and
            // merchantFeedbackList.
            fetchMerchantFeedbacks(binding.riderListView);
            // layoutSix stays hidden until populateFilterSpinner makes it visible after a reply
            // with at least one row.
            binding.layoutSix.setVisibility(View.GONE);
            binding.areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // only react to selections made by the user touching the spinner
                        if(filterTouched) {
                            // The item text is compared with the AppCommon filter constants inside
                            // filterFeedbacks.
                            String aSelectedFilter = binding.areaSpinner.getSelectedItem().toString();
                            FileLogger.logToFileOnly(logTag,"MerchantFeedActivity - aSelectedFilter: "+aSelectedFilter);

                            // Shown before filtering; filterFeedbacks hides it through
                            // showFeedbackList or through its own error branches.
                            showTransactionProgressDialog(true, 1);
                            filterFeedbacks(aSelectedFilter);
                            // Reset so the next selection event is ignored unless another touch
                            // comes first.
                            filterTouched=false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            binding.areaSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning false leaves the touch unconsumed, so the spinner still opens its
                    // drop-down as usual.
                    filterTouched=true;
                    return false;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
        try {
            binding.imageFive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Goes through onBackPressed, so this button also ends on
                        // AuditMainActivity.
                        onBackPressed();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
            binding.actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Opens RecordMerchantFeedActivity and finishes this screen.
                        openRecordActivity();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            binding.imageTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Opens the date picker that leads to fetchAuditsOnDate and the day list
                        // dialog.
                        showCalendarDialog();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sets the regular or bold typeface on the header texts and the action button; any failure is
     * printed and the screen keeps its default fonts.
     */
    private void applyViewFonts() {
        try{
            AppCommon.applyRegularFontToTextView(getApplicationContext(), binding.titleThree);
            AppCommon.applyBoldFontToTextView(getApplicationContext(), binding.titleTwo);
            AppCommon.applyBoldFontToTextView(getApplicationContext(), binding.titleFive);
            AppCommon.applyBoldFontToTextView(getApplicationContext(), binding.titleFour);


            AppCommon.applyBoldFontToButton(getApplicationContext(),binding.actionButton);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupToolbar(){
        try{
            // The toolbar comes from the binding and is installed as the action bar before its
            // title is cleared.
            Toolbar toolbar = (Toolbar)binding.toolbar;
            if(toolbar != null) {
                setSupportActionBar(toolbar);
            }
            // An empty title keeps the action bar from showing text over the layout's own header
            // views.
            getSupportActionBar().setTitle("");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fills the spinner from AppCommon.filterOptions and shows its container; it runs only after a
     * feedback reply with rows.
     */
    private void populateFilterSpinner(){
        try{
            binding.layoutSix.setVisibility(View.VISIBLE);
            ArrayAdapter<String> adapter = new ArrayAdapter<>(binding.areaSpinner.getContext(), R.layout.text_hr, AppCommon.filterOptions);
            adapter.setDropDownViewResource(R.layout.text_hr);
            // Setting the adapter makes the spinner select its first item and fire onItemSelected,
            // which filterTouched stops from filtering.
            binding.areaSpinner.setAdapter(adapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The callback shows or hides the list by reading binding.riderListView directly but sets the
     * adapter and click listener on the passed view; onCreate passes that same view, so both refer
     * to one list.
     */
    private void fetchMerchantFeedbacks(final ListView a_MerchantListview) {
        try {
            // Falls back to "NONE" when no device id is stored.
            final String deviceImei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            final String merchantId = AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditMerchantId");
            final String client_id = AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditClientId");

            final String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            // The body carries user, last sync time as text, app version, device id, merchant id,
            // client id, latitude and longitude as text, and session id, in the order the builder
            // expects.
            String a_RequestData = JsonRequestDataCreator.getInstance().buildMerchantFeedbacksRequest(UserSession.getInstance().getUserName(getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(getApplicationContext()),
                    deviceImei, merchantId, client_id, "" + AppCommon.getInstance().getLatitude(), "" + AppCommon.getInstance().getLongitude(), sessionId);
            FileLogger.logToFileOnly(logTag, "GetMerchantFeedbacksServerCall requestData ready -> " + (a_RequestData != null));

            // A null body means no request is sent; this return runs before the progress dialog is
            // shown, so no dialog is left open.
            if (a_RequestData == null) {
                showToast("GetMerchantFeedbacksServerCall, Request data is NULL");
                return;
            }

            showTransactionProgressDialog(true, 1);

            String a_Domen = getResources().getString(R.string.generic_road);
            String a_Url = getResources().getString(R.string.specific_road);
            // The signature is an HMAC-SHA256 hex string over the path resource and the finished
            // body, so any change to the body after this line would need a new signature.
            String a_HashkeyResp = HmacSigner.getInstance().hmacSha256Hex(a_Url, a_RequestData);
            String a_ContentType = AppCommon.getInstance().getContentType();
            String a_Charset = AppCommon.getInstance().getAcceptHeader();

            String aUserAgent= AppCommon.getInstance().getWebviewUserAgent(this);

            // enqueue returns at once; the screen keeps its hidden list and visible progress
            // dialog until one of the two callbacks runs.
            SafeRetrofitClient.getInstance().getApi().getMerchantFeedbacks(a_Domen, a_HashkeyResp, a_ContentType, a_Charset, aUserAgent, a_RequestData).enqueue(new Callback<String>() {
                @Override
                public void onFailure(final Call<String> call, final Throwable t) {
                    try {
                        // On failure the list is hidden and titleFour shown.
                        binding.riderListView.setVisibility(View.GONE);
                        binding.titleFour.setVisibility(View.VISIBLE);

                        FileLogger.logToFileOnly(logTag, "GetMerchantFeedbacksServerCall FAILURE -> " + t.toString());
                        // Unknown host, timeout and socket errors get a connection message, a
                        // cancelled call is only logged, and any other error gets a generic retry
                        // message.
                        if (t instanceof UnknownHostException
                                || t instanceof SocketTimeoutException
                                || t instanceof SocketException) {
                            showToast("Please check your internet connection. ");
                        } else if (ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("GetMerchantFeedbacksServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showToast("Unknown Error. Please retry.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block hides the dialog on every failure path; the number
                        // passed only appears in the debug log line.
                        showTransactionProgressDialog(false, 3);
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(logTag, "GetMerchantFeedbacksServerCall RESPONSE DATA -> " + response.body());


                        // Retrofit gives a null body when the HTTP status is not a success, so
                        // that case takes the "Response error" branch.
                        if (response.body() != null) {

                            Gson aResponseConverter = new Gson();
                            final FeedbackListResponse aFeedbackListResponse = aResponseConverter.fromJson(response.body(), new TypeToken<FeedbackListResponse>() {
                            }.getType());
                            // The status text is compared ignoring case here, while
                            // fetchAuditsOnDate compares it exactly with equals.
                            if (aFeedbackListResponse.getResponse().equalsIgnoreCase("success")) {

                                // A null or empty data list takes the else branch and shows
                                // titleFour instead of the list.
                                if (aFeedbackListResponse.getData() != null && aFeedbackListResponse.getData().size() > 0) {

                                    binding.riderListView.setVisibility(View.VISIBLE);
                                    binding.titleFour.setVisibility(View.GONE);

                                    // The adapter gets the reply's own list object, while
                                    // merchantFeedbackList below receives a separate
                                    // element-by-element copy for the filters.
                                    final MerchantFeedbackAdapter aFeedbackAdapter = new MerchantFeedbackAdapter(MerchantFeedActivity.this, (ArrayList<FeedbackRecord>) aFeedbackListResponse.getData());

                                    a_MerchantListview.setAdapter(aFeedbackAdapter);

                                    // The spinner is filled only once there are rows to filter,
                                    // which also makes its container visible.
                                    populateFilterSpinner();
                                    final ArrayList<FeedbackRecord> records = (ArrayList<FeedbackRecord>) aFeedbackListResponse.getData();
                                    // Cleared before copying so a repeated fetch replaces the
                                    // earlier rows instead of appending to them.
                                    if(merchantFeedbackList!=null)
                                        merchantFeedbackList.clear();
                                    if (records != null && records.size() > 0) {
                                        for (int i = 0; i < records.size(); i++) {
                                            merchantFeedbackList.add(records.get(i));
                                        }

                                    } else {
                                        FileLogger.logToFileOnly(logTag, "GetMerchantFeedbacksServerCall response - FeedbackList is null or empty");
                                    }

                                    // The click handler looks up the tapped position in records,
                                    // the list captured from this reply.
                                    a_MerchantListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(AdapterView<?> a_AdapterView, View a_ItemView, final int a_Position, long a_Id) {
                                            try {
                                                FileLogger.logToFileOnly(logTag, "a_MerchantListview.setOnItemClick - position : " + a_Position);

                                                // The lookup and activity switch are posted to the
                                                // UI thread because they touch views and start an
                                                // activity.
                                                MerchantFeedActivity.this.runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            List<FeedbackComment> a_MerchantFeedbackList = records.get(a_Position).getComments();
                                                            // A record with no comment list does nothing when
                                                            // tapped and does not open AuditCommentActivity.
                                                            if (a_MerchantFeedbackList != null) {
                                                                // AppCommon.dayList is a shared static list, so it
                                                                // is reused and cleared, or created on first use,
                                                                // before this record's comments are added.
                                                                if (AppCommon.dayList == null) {
                                                                    AppCommon.dayList = new ArrayList<>();
                                                                } else {
                                                                    AppCommon.dayList.clear();
                                                                }
                                                                FileLogger.logToFileOnly(logTag, "1 CommonData.m_AuditMerchantComment size: " + AppCommon.dayList.size());

                                                                // copy the comments of the selected feedback into the shared list
                                                                for (int i = 0; i < a_MerchantFeedbackList.size(); i++) {
                                                                    String a_Feedback = a_MerchantFeedbackList.get(i).getFeedback();
                                                                    String a_Date = a_MerchantFeedbackList.get(i).getDate();
                                                                    String a_Source = a_MerchantFeedbackList.get(i).getSource();

                                                                    // A new FeedbackComment is built from feedback, date
                                                                    // and source for each entry, so the shared list
                                                                    // holds new objects rather than the reply's objects.
                                                                    FeedbackComment a_Comment = new FeedbackComment(a_Feedback, a_Date, a_Source);
                                                                    AppCommon.dayList.add(a_Comment);
                                                                }

                                                                FileLogger.logToFileOnly(logTag, "2 CommonData.m_AuditMerchantComment size: " + AppCommon.dayList.size());

                                                                records.get(a_Position).getFeedback();
                                                                String aId = records.get(a_Position).getId();
                                                                // The merchant name comes from preferences, not from
                                                                // the record, so every row passes the same name.
                                                                String aName = AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditMerchantName");
                                                                String aType = records.get(a_Position).getType();
                                                                String aCategory = records.get(a_Position).getCategory();
                                                                String aOrderId = records.get(a_Position).getOrderId();
                                                                String aRiderId = records.get(a_Position).getRiderId();
                                                                String aStatus = records.get(a_Position).getStatus();

                                                                FileLogger.logToFileOnly(logTag, "Merchant feedback m_AuditMerchantComment size : " + AppCommon.dayList.size());
                                                                // openAuditComment finishes this activity, so
                                                                // returning from the comment screen does not bring
                                                                // back this list.
                                                                openAuditComment(aId, aName, aType, aCategory, aOrderId, aRiderId, aStatus);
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
                                    });
                                } else {
                                    binding.riderListView.setVisibility(View.GONE);
                                    binding.titleFour.setVisibility(View.VISIBLE);
                                }

                            } else {
                                // The server's description is shown after one space and, as with
                                // other failed replies, the list is hidden.
                                showToast(" " + aFeedbackListResponse.getDesc());
                                binding.riderListView.setVisibility(View.GONE);
                                binding.titleFour.setVisibility(View.VISIBLE);
                            }
                        } else {
                            showToast("Response error. Please retry !!!");
                            binding.riderListView.setVisibility(View.GONE);
                            binding.titleFour.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        // A parse failure or a missing field that throws lands here and leaves the
                        // empty-state view shown.
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "GetMerchantFeedbacksServerCall Exception -> " + e.toString());
                        binding.riderListView.setVisibility(View.GONE);
                        binding.titleFour.setVisibility(View.VISIBLE);
                    } finally {
                        // The finally block hides the dialog after every reply, whichever branch
                        // ran.
                        showTransactionProgressDialog(false, 2);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selects rows from merchantFeedbackList by comparing each record's date text with dd-MMM-yyyy
     * strings, ignoring case and surrounding spaces, so a record stored in another format matches
     * no filter.
     */
    public void filterFeedbacks(String a_SelectedFilter){

        try{
            // The reference day is the last sync time, not the device clock, formatted
            // dd-MMM-yyyy, so "today" is the day of the last sync.
            String aCurrentDate = AppCommon.getInstance().formatTime(AppCommon.getInstance().getLastSyncTime(), "dd-MMM-yyyy");
            FileLogger.logToFileOnly(logTag, "aCurrentDate : " + aCurrentDate);

            ArrayList<FeedbackRecord> a_DailyList =new ArrayList<>();
            ArrayList<FeedbackRecord> a_TodaysList =new ArrayList<>();
            a_DailyList.clear();

            // With no fetched rows there is nothing to draw, so the dialog opened by the spinner
            // is hidden here directly.
            if(merchantFeedbackList==null || merchantFeedbackList.size()==0)
            {
                showToast("No data found, please retry.");
                showTransactionProgressDialog(false, 5);
                return;
            }
            
            if(a_SelectedFilter.equalsIgnoreCase(AppCommon.allFilter)){
                // The "all" filter reuses the full copy as it is; showFeedbackList then hides the
                // dialog.
                showFeedbackList(merchantFeedbackList);
            }
            else if(a_SelectedFilter.equalsIgnoreCase(AppCommon.todayFilter)){
                for(int i=0;i<merchantFeedbackList.size();i++){
                    FeedbackRecord record=merchantFeedbackList.get(i);
                    String aFeedbackDate=record.getDate();
                    FileLogger.logToFileOnly(logTag, "Index: "+i+" , aFeedbackDate: "+aFeedbackDate);

                    // Only an exact text match counts, so a date with a different month spelling
                    // or with extra parts such as a time does not match.
                    if(aFeedbackDate.trim().equalsIgnoreCase(aCurrentDate.trim())) {
                        a_DailyList.add(record);
                    }
                }
                FileLogger.logToFileOnly(logTag, "Daily list created, size: "+a_DailyList.size());

                showFeedbackList(a_DailyList);
            }

            else if(a_SelectedFilter.equalsIgnoreCase(AppCommon.weeklyFilter)) {
                // The reference string is parsed back into a Date so days can be subtracted with
                // Calendar.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");

                try {
                    Date date = sdf.parse(aCurrentDate);
                    // The counter runs from 7 down to 0, which is eight days: seven days before
                    // the sync day, then the days in between, ending with the sync day itself.
                    for(int i=7; i>=0; i--) {
                        // A fresh Calendar starts from the parsed date on each pass, so each
                        // offset is counted from the sync day and not from the previous pass.
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        // Adding a negative DAY_OF_YEAR rolls into earlier months and years, so
                        // seven days back from the third day of a month lands near the end of the
                        // month before.
                        calendar.add(Calendar.DAY_OF_YEAR, -i);

                        String dateResult = sdf.format(calendar.getTime());

                        // Each day is checked against every record, so the work grows as days
                        // times records: eight days over 50 records is 400 comparisons and as many
                        // log lines.
                        for (int c=0; c<merchantFeedbackList.size(); c++) {
                            FeedbackRecord record = merchantFeedbackList.get(c);
                            String aFeedbackDate = record.getDate();
                            FileLogger.logToFileOnly(logTag, "Index: "+c+" , result for date: "+dateResult+" is "+aFeedbackDate);

                            if (aFeedbackDate.trim().equalsIgnoreCase(dateResult.trim())) {
                                a_TodaysList.add(record);
                            }
                        }
                        FileLogger.logToFileOnly(logTag, "Today's list created, size: "+a_TodaysList.size());
                        // a_TodaysList keeps growing across passes, and the call made on the final
                        // pass shows every match in the range, grouped by day with the oldest day
                        // first.
                        showFeedbackList(a_TodaysList);
                    }
                } catch (ParseException exception) {
                    exception.printStackTrace();
                    // An unreadable reference date leaves no list to draw, so the dialog is hidden
                    // here.
                    showTransactionProgressDialog(false, 5);
                    FileLogger.logToFileOnly(logTag, "todays list creation excep - " + exception.toString());
                }
            }

            else if(a_SelectedFilter.equalsIgnoreCase(AppCommon.monthlyFilter)) {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");

                try {
                    Date date = sdf.parse(aCurrentDate);

                    // The counter runs from 30 down to 0, so the range is 31 days ending on the
                    // sync day, counted in days rather than calendar months.
                    for(int i=30; i>=0; i--) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        calendar.add(Calendar.DAY_OF_YEAR, -i);

                        String dateResult = sdf.format(calendar.getTime());

                        for (int c=0; c<merchantFeedbackList.size(); c++) {
                            FeedbackRecord record = merchantFeedbackList.get(c);
                            String aFeedbackDate = record.getDate();
                            FileLogger.logToFileOnly(logTag, "Index: " + c + " , result for date: " + dateResult + " is " + aFeedbackDate);

                            if (aFeedbackDate.trim().equalsIgnoreCase(dateResult.trim())) {
                                a_TodaysList.add(record);
                            }
                        }
                        FileLogger.logToFileOnly(logTag, "Monthly list created, size: "+a_TodaysList.size());
                        // As in the weekly branch, the list shown after the final pass holds all
                        // matches of the 31 days, oldest day first.
                        showFeedbackList(a_TodaysList);
                    }
                } catch (ParseException exception) {
                    exception.printStackTrace();
                    showTransactionProgressDialog(false, 5);
                    FileLogger.logToFileOnly(logTag, "Monthly list creation excep - " + exception.toString());
                }
            }
            else {
                // A filter text that matches none of the constants is only logged and the list on
                // screen stays unchanged.
                FileLogger.logToFileOnly(logTag,"CreateFilterArrayList - aSelectedFilter else : "+a_SelectedFilter);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // Any other failure while filtering hides the dialog that the spinner handler opened.
            showTransactionProgressDialog(false, 5);
            FileLogger.logToFileOnly(logTag, "list creation excep - " + exception.toString());
        }

    }

    /**
     * Requests the audits of one day, given as yyyy-MM-dd, turns each reply item into an
     * AuditRequest in m_CalendarFeedbackList and opens the day list dialog when at least one item
     * arrived.
     */
    private void fetchAuditsOnDate(final String a_FetchedDate, final AlertDialog a_ProvidedDialog)
    {
        try {

            FileLogger.logToFileOnly(logTag,"GetAllAuditsOnDateServerCall called..");
            final String aDeviceImei=AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            final String m_SessionId =AppCommon.getInstance().loadSessionId(getApplicationContext());
            // Same fields as the feedback request, except latitude and longitude are passed as
            // they are and the picked date takes the place of the merchant and client ids.
            String a_RequestData = JsonRequestDataCreator.getInstance().buildAuditsOnDateRequest(UserSession.getInstance().getUserName(getApplicationContext()),
                    ""+AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(getApplicationContext()) ,aDeviceImei,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), a_FetchedDate, m_SessionId);


            // A null body stops here, before the dialog is shown and before the list is cleared.
            if(a_RequestData==null)
            {
                showToast("GetAllAuditsOnDateServerCall, Request data is NULL");
                return;
            }

            showTransactionProgressDialog(true, 1);

            // Cleared before the request is sent, so a failed call leaves the list empty instead
            // of holding the rows of an earlier day.
            if(m_CalendarFeedbackList==null){
                m_CalendarFeedbackList = new ArrayList<>();
            } else {
                m_CalendarFeedbackList.clear();
            }

            String a_Domen = getResources().getString(R.string.generic_road);
            String a_Url =getResources().getString(R.string.specific_road);
            // Signed over the same path resource as the feedback request, with this request's own
            // body.
            String a_HashkeyResp= HmacSigner.getInstance().hmacSha256Hex(a_Url, a_RequestData);
            String a_ContentType =AppCommon.getInstance().getContentType();
            String a_Charset =AppCommon.getInstance().getAcceptHeader();

            String aUserAgent= AppCommon.getInstance().getWebviewUserAgent(this);

            SafeRetrofitClient.getInstance().getApi().getAllAuditsOnDate(a_Domen,a_HashkeyResp,a_ContentType,a_Charset, aUserAgent, a_RequestData).enqueue(new Callback<String>()
            {
                @Override
                public void onFailure(Call<String> call, Throwable t)
                {
                    try {

                            FileLogger.logToFileOnly(logTag, "GetAllAuditsOnDateServerCall FAILURE -> " + t.toString());
                            // Failure handling matches the feedback call: a connection message, a
                            // log entry for a cancelled call, or a generic message.
                            if (t instanceof UnknownHostException
                                    || t instanceof SocketTimeoutException
                                    || t instanceof SocketException) {
                                showToast("Please check your internet connection. ");
                            } else if (ViewUtils.isCancelled(t)) {
                                FileLogger.logMessage("GetAllAuditsOnDateServerCall cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                showToast("Unknown Error. Please retry.");
                            }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The dialog is hidden on every failure path.
                        showTransactionProgressDialog(false, 3);
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response)
                {
                    try {

                            FileLogger.logToFileOnly(logTag, "GetAllAuditsOnDateServerCall RESPONSE DATA -> " + response.body());

                            if (response.body() != null) {

                                Gson aResponseConverter = new Gson();
                                ClientListResponse aClientListResponse = aResponseConverter.fromJson(response.body(), new TypeToken<ClientListResponse>(){}.getType());
                                // An exact, case-sensitive match is required here.
                                if (aClientListResponse.getResponse().equals("success")) {

                                    // Each reply item is copied into an AuditRequest whose
                                    // constructor order is client id, client name, merchant id,
                                    // merchant name, audit count, which differs from the order the
                                    // getters are read in.
                                    for(int i=0; i<aClientListResponse.getData().size();i++)
                                    {
                                        String a_ClientName = aClientListResponse.getData().get(i).getClientName();
                                        String aMerchantId = aClientListResponse.getData().get(i).getMerchantId();
                                        String aMerchantName = aClientListResponse.getData().get(i).getMerchantName();
                                        String aAuditCount = aClientListResponse.getData().get(i).getAuditCount();
                                        String aClientId = aClientListResponse.getData().get(i).getClientId();

                                        AuditRequest aClientList = new AuditRequest(aClientId,a_ClientName,aMerchantId,aMerchantName,aAuditCount);
                                        m_CalendarFeedbackList.add(aClientList);
                                    }

                                    FileLogger.logToFileOnly("merchantfeed", " GetAllAuditsOnDateServerCall m_CalendarFeedbackList size " + m_CalendarFeedbackList.size());
                                    // At least one row opens the dialog titled with the date text
                                    // as sent, otherwise a toast reports that the day is empty.
                                    if (m_CalendarFeedbackList != null && m_CalendarFeedbackList.size() > 0) {
                                        showDayListDialog(a_FetchedDate);
                                    } else {
                                        showToast("No record found for this date");
                                    }
                                }
                                else{
                                    // A failure whose error code equals AppCommon.statusCode310
                                    // starts the forced checkout path; any other failure only
                                    // shows the server's description.
                                    if(aClientListResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)){

                                        // The error code, this activity, the description and the
                                        // value 53 are passed on as they arrived.
                                        AppCommon.getInstance().forceCheckoutProcessOrder(aClientListResponse.getError(), MerchantFeedActivity.this, aClientListResponse.getErrorDesc(), 53);
                                        // Checked after the forced checkout: if the user is no
                                        // longer checked in, the check-in session is logged out as
                                        // well before the event is posted.
                                        if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                                            FileLogger.logToFileOnly("shifttime", "56 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                            AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                                            eventBus.post(37);
                                            finish();
                                        } else {
                                            eventBus.post(37);
                                            finish();
                                        }
                                        // The return inside try still runs the finally block, so
                                        // the progress dialog is hidden even though the activity
                                        // is finishing.
                                        return;

                                    }
                                    else {
                                        showToast(aClientListResponse.getDesc());
                                    }
                                }
                            } else {
                                showToast("Something went wrong, try again.");
                                FileLogger.logToFileOnly(logTag, "GetAllAuditsOnDateServerCall Invalid response.");
                                // The finally block runs after this return too, so the dialog is
                                // hidden for a null body.
                                return;
                            }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The finally block hides the dialog after every reply branch.
                        showTransactionProgressDialog(false, 2);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds and shows a non-cancelable date picker whose OK button calls fetchAuditsOnDate with
     * the picked day; the dialog stays open while that request runs.
     */
    public void showCalendarDialog(){
        try{
            // Any calendar dialog still open from an earlier call is dismissed before the builder
            // is replaced.
            ViewUtils.dismissDialog(m_CodAlertBuilder,m_CalendarAlertDialog);
            m_CodAlertBuilder = new AlertDialog.Builder(this);
            final LayoutInflater layoutInflater = getLayoutInflater();
            View viewInflated = layoutInflater.inflate(R.layout.audit_calenderview_dialogue, null);
            View inflate = layoutInflater.inflate(R.layout.dialogheaderlayout, null);

            TextView textView = (TextView) inflate.findViewById(R.id.headertext);
            String message= "Previous Audits";
            textView.setText(message);
            textView.setTextSize(20);
            AppCommon.applyBoldFontToTextView(this,textView);

            // Cleared on each opening so a day picked in an earlier dialog is not sent again.
            m_CalenderSelectedDate = "";

            TextView a_DailogMessage = (TextView)viewInflated.findViewById(R.id.title);
            Button m_ActionBtn = (Button) viewInflated.findViewById(R.id.okbutton);
            Button m_CancelBtn = (Button) viewInflated.findViewById(R.id.cancelbutton);

            m_CalenderView = (CalendarView) viewInflated.findViewById(R.id.auditcalendarview);
            AppCommon.applyBoldFontToTextView(this,a_DailogMessage);
            AppCommon.applyBoldFontToButton(this,m_ActionBtn);
            AppCommon.applyBoldFontToButton(this,m_CancelBtn);

            m_CodAlertBuilder.setCustomTitle(inflate);
            m_CodAlertBuilder.setView(viewInflated);
            // Cancelable is turned off on both the builder and the dialog, so back presses and
            // outside taps do not close it and only the buttons do.
            m_CodAlertBuilder.setCancelable(false);
            m_CalendarAlertDialog = m_CodAlertBuilder.create();
            m_CalendarAlertDialog.setCancelable(false);

            // The dialog is shown before the calendar is configured; the settings below apply to
            // the live view.
            m_CalendarAlertDialog.show();
            try {
                Calendar m_MinCal = Calendar.getInstance();
                m_MinCal.get(Calendar.YEAR);
                m_MinCal.get(Calendar.MONTH);
                m_MinCal.get(Calendar.DATE);
                Calendar.getInstance();

                // no date after today can be picked
                long aMaxDate = Calendar.getInstance().getTimeInMillis();

                m_CalenderView.setMaxDate(aMaxDate);
                m_CalenderView.setBackgroundColor(getResources().getColor(R.color.white));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    m_CalenderView.setSelectedWeekBackgroundColor(getResources().getColor(R.color.calendar_view));
                }

            } catch(Exception e){
                e.printStackTrace();
            }

            try{
                // The focus and touch listeners only write debug log lines; onTouch returns false,
                // so the calendar still handles every touch.
                m_CalenderView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        DebugLog.log(logTag, "m_CalenderView.setOnFocusChangeListener called", 3);
                    }
                });

                m_CalenderView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        DebugLog.log(logTag, "m_CalenderView.setOnTouchListener calledMotionEvent", 3);
                        return false;
                    }
                });

                // Read once when the dialog opens; picking a day later does not update this field.
                m_DateM = m_CalenderView.getDate();

                // The current day starts selected before this listener is set, so it never fires
                // for that day and m_CalenderSelectedDate stays empty until the user taps a day.
                m_CalenderView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
                    @Override
                    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {

                        DebugLog.log(logTag, "m_CalenderView onDateChanged 2", 3);
                        // selected date is kept as yyyy-MM-dd, month is zero based
                        DecimalFormat mFormat= new DecimalFormat("00");
                        // The listener gives a month counted from zero, so adding one and padding
                        // to two digits turns month 0 into "01", and day 9 becomes "09".
                        String aMonthNew=mFormat.format(month+1);
                        String aDay =mFormat.format(dayOfMonth);
                        m_CalenderSelectedDate = year + "-" + aMonthNew + "-"+ aDay;
                        DebugLog.log(logTag, "selectedDate =LOG_TAG "+year + "-" + aMonthNew + "-"+ aDay, 3);
                    }
                });
            } catch(Exception e){
                e.printStackTrace();
            }

            m_CancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View a_View) {
                    try
                    {
                        // Cancel closes the dialog and drops the builder without sending a
                        // request.
                        m_CalendarAlertDialog.dismiss();
                        m_CodAlertBuilder = null;
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        m_CodAlertBuilder = null;
                    }
                }
            });

            m_ActionBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View a_View) {
                    try
                    {
                        // The keyboard is hidden before the request starts.
                        ViewUtils.hideKeyboard(a_View);
                        if (!m_CalenderSelectedDate.isEmpty())
                        {
                            // The calendar dialog is not dismissed here, so after the day list is
                            // closed the user is back on the calendar and can pick another day.
                            fetchAuditsOnDate(m_CalenderSelectedDate,m_CalendarAlertDialog);
                        }

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        m_CodAlertBuilder = null;
                    }
                }
            });

            // Looks up the platform title divider by resource name; when no view has that id, the
            // lookup yields no view and the block below is skipped.
            int dividerId = m_CalendarAlertDialog.getContext().getResources()
                    .getIdentifier("android:id/titleDivider", null, null);
            View divider = m_CalendarAlertDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.white));
                divider.setVisibility(View.GONE);
            }

        }catch (Exception e){
            e.printStackTrace();
            m_CodAlertBuilder=null;
        }
    }

    /**
     * Draws one row per AuditRequest for the picked day, showing client name, merchant name and
     * audit count.
     */
    public class CalendarFeedbackAdapter extends BaseAdapter {

        private final ArrayList<AuditRequest> feedbackItems;
        private LayoutInflater inflater = null;

        public CalendarFeedbackAdapter(ArrayList<AuditRequest> a_RecordItems) {
            feedbackItems = a_RecordItems;
            // The inflater comes from the enclosing activity, so each row uses this screen's
            // theme.
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            if (feedbackItems != null) {
                return feedbackItems.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            // getItem returns null and getItemId returns 0, so rows are read straight from
            // feedbackItems by position, never through these two methods.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View a_ConvertView, ViewGroup viewGroup) {
            CalendarItemHolder aItemHolder = null;

            // A recycled row without a tag is inflated again, so every row that reaches the else
            // branch carries a CalendarItemHolder.
            if ((a_ConvertView == null) || (a_ConvertView.getTag() == null)) {
                a_ConvertView = inflater.inflate(R.layout.calendar_feedback_list, viewGroup, false);
                aItemHolder = new CalendarItemHolder(a_ConvertView);
                a_ConvertView.setTag(aItemHolder);

            } else {
                aItemHolder = (CalendarItemHolder)a_ConvertView.getTag();
            }
            try {

                // Fields are shown as follows: client name goes into the client value view,
                // merchant name into the merchant value view, and audit count into the audit count view.
                String aMerchantNameText =feedbackItems.get(i).getClientName();
                String aMerchantCategory =feedbackItems.get(i).getMerchantName();
                String aClientIdText =feedbackItems.get(i).getAuditCount();


                // The log line uses the "MerchantFeed" tag rather than logTag.
                FileLogger.logToFileOnly("MerchantFeed", "adapter CalendarFeedbackList clientName : "+aMerchantNameText +" ,merchantName : "+aMerchantCategory+" , auditCount : "+aClientIdText );

                aItemHolder.clientValueView.setText(aMerchantNameText);
                aItemHolder.merchantValueView.setText(aMerchantCategory);
                aItemHolder.auditCountValueView.setText(aClientIdText);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return a_ConvertView;
        }

        /**
         * Caches the six TextViews of one row and sets their fonts once, when the row is first
         * inflated.
         */
        private class CalendarItemHolder {

            TextView clientTitleView, clientValueView, merchantTitleView, merchantValueView, auditCountTitleView, auditCountValueView;
            public CalendarItemHolder(View a_Item) {

                clientTitleView =(TextView)a_Item.findViewById(R.id.clienttitle);
                clientValueView =(TextView)a_Item.findViewById(R.id.clientvalue);
                merchantTitleView =(TextView)a_Item.findViewById(R.id.merchanttitle);
                merchantValueView =(TextView)a_Item.findViewById(R.id.merchantvalue);
                auditCountTitleView =(TextView)a_Item.findViewById(R.id.auditcounttitle);
                auditCountValueView =(TextView)a_Item.findViewById(R.id.auditvalue);

                AppCommon.applyRegularFontToTextView(MerchantFeedActivity.this, clientValueView);
                AppCommon.applyRegularFontToTextView(MerchantFeedActivity.this, merchantValueView);
                AppCommon.applyRegularFontToTextView(MerchantFeedActivity.this, auditCountValueView);

                AppCommon.applyBoldFontToTextView(MerchantFeedActivity.this, clientTitleView);
                AppCommon.applyBoldFontToTextView(MerchantFeedActivity.this, merchantTitleView);
                AppCommon.applyBoldFontToTextView(MerchantFeedActivity.this, auditCountTitleView);
            }
        }
    }

    /**
     * Opens a non-cancelable dialog titled with the picked day that lists m_CalendarFeedbackList;
     * it is called only from fetchAuditsOnDate after the list was filled.
     */
    public void showDayListDialog(String selectedDate)
    {
        try{
            // Closes a day list dialog left from an earlier call before building the new one.
            ViewUtils.dismissDialog(m_ListAlertDailyBuilder,m_CalendarListDialog);
            m_ListAlertDailyBuilder = new AlertDialog.Builder(this);
            final LayoutInflater layoutInflater = getLayoutInflater();
            View customAlertView = layoutInflater.inflate(R.layout.calendar_feedback_date_dailogue, null);
            View inflate = layoutInflater.inflate(R.layout.dialogheaderlayout, null);
            TextView text = (TextView) inflate.findViewById(R.id.headertext);

            // The title is the date text as sent to the server, in yyyy-MM-dd form.
            text.setText(selectedDate);
            text.setTextSize(20);
            AppCommon.applyBoldFontToTextView(this, text);
            Button actionButton = (Button) customAlertView.findViewById(R.id.okbutton);
            ListView m_FeedbackListview = (ListView) customAlertView.findViewById(R.id.list);

            AppCommon.applyBoldFontToButton(this, actionButton);

            m_ListAlertDailyBuilder.setCustomTitle(inflate);
            m_ListAlertDailyBuilder.setView(customAlertView);
            m_ListAlertDailyBuilder.setCancelable(false);
            final AlertDialog m_Dialog = m_ListAlertDailyBuilder.create();
            // Kept in the field so the next call can dismiss it.
            m_CalendarListDialog = m_Dialog;
            m_Dialog.setCancelable(false);

            m_Dialog.show();

            // A new adapter is made each time, and it shares the list object that
            // fetchAuditsOnDate filled.
            m_CalendarFeedbackAdapter = new CalendarFeedbackAdapter(m_CalendarFeedbackList);

            m_FeedbackListview.setAdapter(m_CalendarFeedbackAdapter);

            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View a_View) {
                    try
                    {
                        // OK only closes this dialog; the calendar dialog underneath stays open.
                        m_Dialog.dismiss();
                        m_ListAlertDailyBuilder = null;
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                        m_CodAlertBuilder = null;
                    }
                }
            });

            // Same title divider lookup as in the calendar dialog.
            int dividerId = m_Dialog.getContext().getResources()
                    .getIdentifier("android:id/titleDivider", null, null);
            View divider = m_Dialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.white));
                divider.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
            m_CodAlertBuilder=null;
        }
    }

    /**
     * Shows the shared progress dialog when state is true and hides it otherwise; flag only
     * appears in the debug log line.
     */
    @Override
    public void showTransactionProgressDialog(boolean state, int flag) {
        DebugLog.log(logTag, "Showing ..." + state+" where ="+flag, 2);
        try {
            // The dialog is created lazily and kept for reuse. onPause drops the reference of a
            // dialog that is not showing, so the next call after a resume builds a new one.
            if (progressDialog == null) {
                progressDialog = AppCommon.getInstance().createProgressDialog(this);
            }

            if (progressDialog != null) {
                if(state) {
                    // The dialog cannot be cancelled by the user, so only a later call with state
                    // false closes it.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
                else {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * finish removes this screen from the back stack after RecordMerchantFeedActivity is started.
     */
    public void openRecordActivity(){
        try{
            Intent a_MainActivity = new Intent(MerchantFeedActivity.this, RecordMerchantFeedActivity.class);
            startActivity(a_MainActivity);
            finish();

            // The slide-up animation is applied after startActivity and finish so it covers this
            // switch.
            overridePendingTransition(R.anim.push_up_in,
                    R.anim.push_up_out);
        }catch (Exception aExecption){
            aExecption.printStackTrace();
        }
    }

    /**
     * Puts the record's fields in a Bundle for AuditCommentActivity; the comments themselves
     * travel through AppCommon.dayList, which the list click handler fills first.
     */
    public void openAuditComment(String aFeedbackId , String aMerchantName , String aType, String aCategory , String aOrderId , String aRiderId , String aStatus){
        try{
            Bundle bundle = new Bundle();
            // The feedback id is stored under both "AuditId" and "FeedbackId", so either key gives
            // the same value.
            bundle.putString("AuditId",aFeedbackId);
            bundle.putString("FeedbackId",aFeedbackId );
            bundle.putString("merchantName",aMerchantName);
            bundle.putString("type",aType);
            bundle.putString("category",aCategory);
            bundle.putString("orderId",aOrderId);
            bundle.putString("riderId",aRiderId);
            bundle.putString("status",aStatus);

            Intent a_MainActivity = new Intent(this, AuditCommentActivity.class);
            a_MainActivity.putExtras(bundle);
            startActivity(a_MainActivity);
            finish();

            overridePendingTransition(R.anim.push_up_in,
                    R.anim.push_up_out);
        }catch (Exception aExecption){
            aExecption.printStackTrace();
        }
    }
    /**
     * Returns to AuditMainActivity with the slide-down animation and finishes this screen.
     */
    public void openAuditMainActivity(){
        try{
            Intent a_MainActivity = new Intent(this, AuditMainActivity.class);
            startActivity(a_MainActivity);
            finish();

            overridePendingTransition(R.anim.push_down_in,
                    R.anim.push_down_out);
        }catch (Exception aExecption){
            aExecption.printStackTrace();
        }
    }

    /**
     * Posts the toast to the main looper so callers on any thread can use it, and skips it once
     * the activity is finishing.
     */
    @Override
    public void showToast(final String message) {
        try {
            if (!isFinishing()) {
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            // Joining with an empty string turns a null message into the text
                            // "null" rather than throwing.
                            Toast.makeText(MerchantFeedActivity.this, "" + message, Toast.LENGTH_LONG).show();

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
     * Draws the given rows in the main list or shows titleFour when there are none; the finally
     * block hides the progress dialog, which is how the filter paths close it.
     */
    public void showFeedbackList(ArrayList<FeedbackRecord> a_RecordList)
    {
        try{
            binding.riderListView.setVisibility(View.VISIBLE);
            binding.titleFour.setVisibility(View.GONE);
            // A null or empty list takes the else branch, which undoes the visibility set just
            // above.
            if(a_RecordList != null && a_RecordList.size() > 0){
                try{
                    // A new adapter over the given list replaces the current one, and the click
                    // listener set after the fetch stays in place.
                    final MerchantFeedbackAdapter a_VoucherAdapter = new MerchantFeedbackAdapter(MerchantFeedActivity.this, a_RecordList);
                    binding.riderListView.setAdapter(a_VoucherAdapter);
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
            else
            {
                binding.riderListView.setVisibility(View.GONE);
                binding.titleFour.setVisibility(View.VISIBLE);
            }
        } catch (Exception e){
            e.printStackTrace();
        } finally {
            showTransactionProgressDialog(false, 2);
        }

    }

    /**
     * Draws one row per FeedbackRecord with type, category, order id, rider id, date and status.
     */
    public class MerchantFeedbackAdapter extends BaseAdapter {

        ArrayList<FeedbackRecord> feedbackItems;
        private LayoutInflater inflater = null;
        private Activity activity;

        public MerchantFeedbackAdapter(Activity a_Activity, ArrayList<FeedbackRecord> a_RecordItems){
            try{
                activity = a_Activity;
                feedbackItems = a_RecordItems;
                inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            }catch (Exception e){
                e.printStackTrace();
            }

        }

        @Override
        public int getCount() {
            // A null list counts as zero rows.
            if(feedbackItems != null) {
                return feedbackItems.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            // getItem returns null and getItemId returns 0, so rows are read from feedbackItems by
            // position only.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View a_ConvertView, ViewGroup parent) {
            MerchantItemHolder aItemHolder;
            // A recycled row without a tag is inflated again, so the holder cast below only runs
            // on tagged rows.
            if((a_ConvertView == null) || (a_ConvertView.getTag() == null)){
                a_ConvertView = inflater.inflate(R.layout.merchant_list_item, parent, false);
                aItemHolder = new MerchantItemHolder(a_ConvertView);
                a_ConvertView.setTag(aItemHolder);
            } else {
                aItemHolder = (MerchantItemHolder) a_ConvertView.getTag();
            }
            try{

                // rider and order details are only shown for order feedback
                if(feedbackItems.get(position).getType().equalsIgnoreCase(OrderFeedbackLabel)){
                    aItemHolder.riderLayout.setVisibility(View.VISIBLE);
                    aItemHolder.orderLayout.setVisibility(View.VISIBLE);
                }
                else{
                    aItemHolder.riderLayout.setVisibility(View.GONE);
                    aItemHolder.orderLayout.setVisibility(View.GONE);
                }

                aItemHolder.typeValueView.setText(feedbackItems.get(position).getType());
                aItemHolder.bagValueView.setText(feedbackItems.get(position).getCategory());

                String aOrderId = feedbackItems.get(position).getOrderId();
                // An order id of "0" is shown as "--".
                if(aOrderId.equalsIgnoreCase("0")) {
                     aItemHolder.tshirtValueView.setText("--");
                } else {
                    aItemHolder.tshirtValueView.setText(aOrderId);
                }

                String aRiderId = feedbackItems.get(position).getRiderId();
                // An empty rider id is shown as "--".
                if(aRiderId.isEmpty()) {
                    aItemHolder.floatValueView.setText("--");
                } else {
                    aItemHolder.floatValueView.setText(aRiderId);
                }

                aItemHolder.dateView.setText(feedbackItems.get(position).getDate());
                aItemHolder.statusView.setText(feedbackItems.get(position).getStatus());

            } catch (Exception e){
                e.printStackTrace();
            }
            return a_ConvertView;
        }

        /**
         * Caches the views of one row and sets their fonts once, when the row is first inflated.
         */
        private class MerchantItemHolder{

            TextView typeTitleView, typeValueView,riderIdNameView, bagTitleView, tshirtTitleView, floatTitleView, bagValueView,
                    tshirtValueView, floatValueView, dateView, statusView;
            RelativeLayout mainLayout,riderLayout;
            LinearLayout orderLayout;
            ImageView commentButton;

            public MerchantItemHolder(View a_Item) {
                try{
                    typeTitleView = (TextView)a_Item.findViewById(R.id.type_title);
                    typeValueView = (TextView)a_Item.findViewById(R.id.type_value);
                    riderIdNameView = (TextView)a_Item.findViewById(R.id.rideridname);
                    bagTitleView = (TextView)a_Item.findViewById(R.id.bag_title);
                    tshirtTitleView = (TextView)a_Item.findViewById(R.id.tshirt_title);
                    floatTitleView = (TextView)a_Item.findViewById(R.id.floattitle);
                    bagValueView = (TextView)a_Item.findViewById(R.id.bag_value);
                    tshirtValueView = (TextView)a_Item.findViewById(R.id.tshirt_value);
                    floatValueView = (TextView)a_Item.findViewById(R.id.float_value);
                    dateView = (TextView)a_Item.findViewById(R.id.datetv);
                    statusView = (TextView)a_Item.findViewById(R.id.statustv);
                    mainLayout = (RelativeLayout)a_Item.findViewById(R.id.mainRel);
                    riderLayout = (RelativeLayout)a_Item.findViewById(R.id.rider_linear);
                    orderLayout = (LinearLayout)a_Item.findViewById(R.id.order_linear);
                    commentButton = (ImageView)a_Item.findViewById(R.id.commentButton);

                    AppCommon.applyBoldFontToTextView(MerchantFeedActivity.this, riderIdNameView);

                    AppCommon.applyBoldFontToTextView(MerchantFeedActivity.this, bagTitleView);
                    AppCommon.applyBoldFontToTextView(MerchantFeedActivity.this, tshirtTitleView);
                    AppCommon.applyBoldFontToTextView(MerchantFeedActivity.this, floatTitleView);
                    AppCommon.applyBoldFontToTextView(MerchantFeedActivity.this, dateView);
                    AppCommon.applyBoldFontToTextView(MerchantFeedActivity.this, typeTitleView);
                    AppCommon.applyBoldFontToTextView(MerchantFeedActivity.this, statusView);

                    AppCommon.applyRegularFontToTextView(MerchantFeedActivity.this, bagValueView);
                    AppCommon.applyRegularFontToTextView(MerchantFeedActivity.this, tshirtValueView);
                    AppCommon.applyRegularFontToTextView(MerchantFeedActivity.this, floatValueView);
                    AppCommon.applyRegularFontToTextView(MerchantFeedActivity.this, typeValueView);

                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed runs first, then AuditMainActivity is opened and this screen
        // finished.
        super.onBackPressed();

        try {
            openAuditMainActivity();

        } catch (Exception e){
            e.printStackTrace();
        }
    }
    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping the reference forces a new dialog after resume. A dialog still showing at this
        // point is kept, so the pending callback can dismiss it.
        if (progressDialog != null && !progressDialog.isShowing())
            progressDialog = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
