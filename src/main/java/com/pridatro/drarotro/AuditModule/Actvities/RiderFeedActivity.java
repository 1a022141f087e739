/*
 * Shows a rider's audit feedback records fetched from the server and lets the user narrow them to
 * all, today, the last week or the last month. onCreate hides the list and the filter overlay,
 * then loadRiderFeedbacks posts a signed request. On success the reply is stored in feedbackList,
 * bound through RiderFeedAdapter, and the filter spinner is filled, which reveals the overlay. A
 * spinner selection made after a touch runs filterFeedbacks, which builds a sublist from
 * feedbackList by comparing date strings and hands it to showFeedbackList. One progress dialog is
 * shared by these steps through showProgress, and tapping a row's rider image resolves it to a
 * local file and opens it in showRiderPreview.
 */
package com.pridatro.drarotro.AuditModule.Actvities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.databinding.RiderFeedBinding;
import app.device.UserSession;
import errors.ViewUtils;
import imaging.ImageLoader;
import imaging.SharedFileResolver;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import java.io.File;
import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import oc.AuditReport;
import oc.AuditReportResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RiderFeedActivity extends BaseActivity {
    RiderFeedBinding binding;
    /**
     * Log tag used by every FileLogger call in this activity and in its adapter.
     */
    String tag = "RiderFeedActivity";
    // Rider image preview dialog; kept to check whether a preview is already showing.
    private AlertDialog documentPreviewDialog;

    /**
     * These labels serve both for the case-insensitive comparison of the server's yes/no answers
     * and as the text shown, so a "yes" from the server is displayed as "Yes".
     */
    private final String yesLabel = "Yes";
    private final String noLabel = "No";
    /**
     * Holds the most recent server reply. A successful reply replaces it outright rather than
     * appending to it, and filterFeedbacks reads it, so every filter works on the full downloaded
     * set and not on the subset currently shown.
     */
    ArrayList<AuditReport> feedbackList = new ArrayList<>();
    /**
     * Non-null from the moment a preview dialog is built until it is dismissed. showRiderPreview
     * passes it with documentPreviewDialog to ViewUtils.isDialogOpen to refuse a second preview,
     * and the cancel and dismiss handlers reset it to null.
     */
    AlertDialog.Builder dialogBuilder = null;
    /**
     * Set by the spinner's touch listener and cleared after a filter runs. Only selections that
     * follow a touch start filtering, so the selection callback Android fires when the adapter is
     * first set is ignored.
     */
    boolean filterTouched = false;
    /**
     * Created lazily by showProgress and reused by every show/hide pair; onPause may drop the
     * reference so that the next call builds a fresh one.
     */
    Dialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated and set as the content view before any of its fields is
        // used below.
        binding = RiderFeedBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            setupToolbar();
            applyFonts();
            // The list and the empty text both start hidden; loadRiderFeedbacks decides which one
            // to show once the server answers.
            binding.feedList.setVisibility(View.GONE);
            binding.emptyText.setVisibility(View.GONE);
            // fetching rider name from prefs
            String riderName = AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditRiderName");

            binding.statusText.setText(riderName);
            // The request is asynchronous, so the listener setup below runs before any reply
            // arrives.
            loadRiderFeedbacks(binding.feedList);

            // The overlay holding the filter stays hidden until setupFilterSpinner runs after a
            // successful, non-empty reply.
            binding.overlayLayout.setVisibility(View.GONE);

            /*===> spinner's item selected listener <====*/
            binding.filterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Without a prior touch, this call is the automatic selection from
                        // setAdapter, and it must not trigger filtering.
                        if (filterTouched) {
                            String selectedFilter = binding.filterSpinner.getSelectedItem().toString();
                            FileLogger.logToFileOnly(tag, "RiderFeedActivity - aSelectedFilter: " + selectedFilter);
                            // The dialog shown here is hidden again by showFeedbackList in its
                            // finally block.
                            showProgress(true, 1);
                            // start filtration for the selected time frame
                            filterFeedbacks(selectedFilter);
                            // Resetting the flag after each run means the next automatic callback
                            // is ignored again until the user touches the spinner.
                            filterTouched = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(tag, "RiderFeedActivity - setOnItemSelectedListener: " + e.toString());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            /*===> spinner's touch listener <====*/
            binding.filterSpinner.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    filterTouched = true;
                    // Returning false leaves the event unconsumed, so the spinner still opens its
                    // dropdown.
                    return false;
                }
            });
            /*===> submit button click listener <====*/
            binding.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // openRecordFeedback also finishes this screen.
                        openRecordFeedback();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            /*===> icon's click listener, goes back <====*/
            binding.locationIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The back path ends in openAuditMain, so this icon leads to the audit
                        // main screen.
                        onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*===> fetch feedbacks of rider from server <====*/
    private void loadRiderFeedbacks(ListView listView) {
        try {
            // get imei
            String imei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String riderId = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "AuditRiderId", "");
            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            // get request data
            String syncTime = AppCommon.getInstance().getLastSyncTime() + "";
            // Latitude and longitude are passed twice: once as returned and once converted to
            // strings.
            String requestData = JsonRequestDataCreator.getInstance().buildRiderFeedbacksRequest(UserSession.getInstance().getUserName(getApplicationContext()),
                    syncTime, AppCommon.getInstance().getAppVersion(getApplicationContext()), imei, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                    riderId, AppCommon.getInstance().getLatitude() + "", AppCommon.getInstance().getLongitude() + "", sessionId);

            // the request data holds the session id, so its content is not logged
            FileLogger.logToFileOnly(tag, "GetRiderFeedbacksServerCall requestData -> " + (requestData == null ? "null" : "[redacted]"));
            // A null request stops here, before the progress dialog is shown, so no dismiss is
            // needed on this path.
            if (requestData == null) {
                showToast("GetRiderFeedbacksServerCall, Request data is NULL");
                return;
            }

            // Old entries are cleared before the call. If the request then fails, every filter
            // finds an empty list and shows "No data found" instead of stale records.
            if (feedbackList != null) {
                feedbackList.clear();
            }
            showProgress(true, 1);
            final String riderfeedbacksroad = getResources().getString(R.string.generic_road);
            final String d2d = getResources().getString(R.string.specific_road);
            // The signature is computed from the specific_road string and the exact request body
            // and is sent with it as a header. Any change to requestData after this line would no
            // longer match the signature.
            final String hamSign = HmacSigner.getInstance().hmacSha256Hex(d2d, requestData);

            String cType = AppCommon.getInstance().getContentType();
            String aHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(RiderFeedActivity.this);
            // The generic_road string gives the path passed to postRequest. Retrofit sends the
            // call asynchronously, and exactly one of onResponse or onFailure runs; both hide the
            // progress dialog in their finally blocks.
            SafeRetrofitClient.getInstance().getApi().postRequest(riderfeedbacksroad, hamSign, cType, aHeader, userAgent, requestData)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                FileLogger.logToFileOnly(tag, "GetRiderFeedbacksServerCall RESPONSE DATA -> " + response.body());

                                // A null body also covers non-2xx replies, because Retrofit places
                                // error payloads in errorBody rather than body.
                                if (response.body() != null) {

                                    Gson gson = new Gson();
                                    Type type = new TypeToken<AuditReportResponse>() {
                                    }.getType();
                                    // Gson maps the JSON text onto AuditReportResponse; the
                                    // TypeToken supplies the full target type.
                                    AuditReportResponse d2DResponse = gson.fromJson(response.body(), type);

                                    // Success is a case-insensitive match on the response field;
                                    // any other value is handled as a server-side error below.
                                    if (d2DResponse.getResponse().equalsIgnoreCase("success")) {
                                        binding.feedList.setVisibility(View.VISIBLE);
                                        binding.emptyText.setVisibility(View.GONE);

                                        // A successful reply with a null or empty data list shows
                                        // the empty text instead of the list.
                                        if (d2DResponse.getData() != null && d2DResponse.getData().size() > 0) {
                                            try {
                                                // add the received list into array list which was created globally
                                                feedbackList = (ArrayList<AuditReport>) d2DResponse.getData();
                                                FileLogger.logToFileOnly(tag, "mRiderFeedbackList size: " + feedbackList.size());
                                                // prepare adapter for listview
                                                RiderFeedAdapter adapter = new RiderFeedAdapter(RiderFeedActivity.this, feedbackList);
                                                listView.setAdapter(adapter);
                                                // setup spinner for filter options
                                                setupFilterSpinner();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            binding.feedList.setVisibility(View.GONE);
                                            binding.emptyText.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        binding.feedList.setVisibility(View.GONE);
                                        binding.emptyText.setVisibility(View.VISIBLE);
                                        // Error code statusCode310 takes the forced-checkout path
                                        // instead of showing a toast.
                                        if (d2DResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                            AppCommon.getInstance().forceCheckoutProcessOrder(d2DResponse.getError(), RiderFeedActivity.this, d2DResponse.getErrorDesc(), 53);

                                            // After the forced checkout, a user who is no longer
                                            // checked in is logged out and this screen is closed.
                                            if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                                                FileLogger.logToFileOnly("shifttime", "58 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                                // user is not checked in, then force logout from app
                                                AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                                                finish();
                                            }

                                        } else {
                                            try {
                                                // Any other error shows the server's description
                                                // text.
                                                showToast(" " + d2DResponse.getDesc());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                } else {
                                    showToast("Respose error. Please retry !!!");
                                    binding.feedList.setVisibility(View.GONE);
                                    binding.emptyText.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                binding.feedList.setVisibility(View.GONE);
                                binding.emptyText.setVisibility(View.VISIBLE);
                            } finally {
                                // Runs on every path through onResponse, including the exceptions
                                // caught above, so the dialog opened in loadRiderFeedbacks is
                                // hidden.
                                showProgress(false, 2);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {

                                // A cancelled call leaves the views as they are; any other failure
                                // switches to the empty text and is logged.
                                if (!ViewUtils.isCancelled(t)) {
                                    binding.feedList.setVisibility(View.GONE);
                                    binding.emptyText.setVisibility(View.VISIBLE);
                                    FileLogger.logToFileOnly(tag, "GetRiderFeedbacksServerCall FAILURE -> " + t.toString());
                                }

                                // Unknown-host, timeout and socket errors are grouped as
                                // connectivity problems. Cancellation is only logged, and anything
                                // else gets a generic retry toast.
                                if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof SocketException) {
                                    showToast("Please check your internet connection. ");
                                } else if (ViewUtils.isCancelled(t)) {
                                    FileLogger.logMessage("GetRiderFeedbacksServerCall cancelled " + CertPinnedClient.useTimeout);
                                } else {
                                    showToast("Unknown Error. Please retry.");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                showProgress(false, 3);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*===> setup spinner filter options <====*/
    private void setupFilterSpinner() {
        try {
            // This is the only place where the overlay becomes visible.
            binding.overlayLayout.setVisibility(View.VISIBLE);

            // The options come from AppCommon.filterOptions, and filterFeedbacks compares the
            // chosen text with allFilter, todayFilter, weeklyFilter and monthlyFilter. A choice
            // does anything only when its text equals one of those constants, ignoring case.
            ArrayAdapter<String> spinAdapter = new ArrayAdapter<>(binding.filterSpinner.getContext(),
                    R.layout.text_hr, AppCommon.filterOptions);
            spinAdapter.setDropDownViewResource(R.layout.text_hr);
            binding.filterSpinner.setAdapter(spinAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*===> set up fonts of various views <====*/
    private void applyFonts() {
        try {
            // Counts and values use the regular font, while titles, the empty text and the button
            // use bold.
            AppCommon.applyRegularFontToTextView(getApplicationContext(), binding.countText);
            AppCommon.applyBoldFontToTextView(getApplicationContext(), binding.statusText);
            AppCommon.applyBoldFontToTextView(getApplicationContext(), binding.subtitleText);
            AppCommon.applyBoldFontToTextView(getApplicationContext(), binding.emptyText);
            AppCommon.applyBoldFontToButton(getApplicationContext(), binding.submitButton);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*===> common method to set up the view Toolbar as ActionBar <====*/
    private void setupToolbar() {
        try {
            if (binding.toolbar != null) {
                setSupportActionBar(binding.toolbar);
            }
            setSupportActionBar(binding.toolbar);
            // The action bar title is set to empty.
            getSupportActionBar().setTitle("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*===> logic for applying filter on the feedbacks according to the selected filter type <====*/
    public void filterFeedbacks(String selectedFilter) {
        try {
            // "Today" comes from the last sync time, not the device clock, formatted as day,
            // three-letter month and four-digit year. Every match below compares strings in this
            // form.
            String aCurrentDate = AppCommon.getInstance().formatTime(AppCommon.getInstance().getLastSyncTime(), "dd-MMM-yyyy");
            FileLogger.logToFileOnly(tag, "aCurrentDate : " + aCurrentDate);

            String aFeedbackDate = "";
            ArrayList<AuditReport> aDailyFeedbackList = new ArrayList<>();
            ArrayList<AuditReport> aResultFeedbackList = new ArrayList<>();
            aDailyFeedbackList.clear();

            // With nothing downloaded, every filter shows a toast and returns.
            if (feedbackList == null || feedbackList.size() == 0) {
                showToast("No data found, please retry.");
                return;
            }
            // "All" shows the full downloaded list again.
            if (selectedFilter.equalsIgnoreCase(AppCommon.allFilter)) {
                // fetch all
                showFeedbackList(feedbackList);
            } else if (selectedFilter.equalsIgnoreCase(AppCommon.todayFilter)) {
                for (int idx = 0; idx < feedbackList.size(); idx++) {
                    aFeedbackDate = feedbackList.get(idx).getDate();
                    FileLogger.logToFileOnly(tag, "Index: " + idx + " , aFeedbackDate: " + aFeedbackDate);
                    // check if feedback date is same as current date
                    if (aFeedbackDate.trim().equalsIgnoreCase(aCurrentDate.trim())) {
                        aDailyFeedbackList.add(feedbackList.get(idx));
                    }
                }
                FileLogger.logToFileOnly(tag, "Daily list created, size: " + aDailyFeedbackList.size());
                // showFeedbackList receives the daily list, including an empty one, and then shows
                // the empty text.
                showFeedbackList(aDailyFeedbackList);

            } else if (selectedFilter.equalsIgnoreCase(AppCommon.weeklyFilter)) {
                String strCurrentDate = aCurrentDate;

                // Convert the String to a Date object
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                try {
                    Date aCurDate = dateFormat.parse(strCurrentDate);
                    // Get the date for each of the past 7 days, including seventh day
                    for (int i = 7; i >= 0; i--) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(aCurDate);
                        // Subtracting through add lets Calendar roll back across month and year
                        // boundaries. For example, three days before day 2 of a month is a date in
                        // the previous month.
                        calendar.add(Calendar.DAY_OF_YEAR, -i); // Subtract i days
                        Date aSubDate = calendar.getTime();
                        String aResultDate = dateFormat.format(aSubDate);
                        // Iterate each feedback from the list and compare the feedback date with the aResultDate
                        for (int idx = 0; idx < feedbackList.size(); idx++) {
                            aFeedbackDate = feedbackList.get(idx).getDate();
                            FileLogger.logToFileOnly(tag, "Index: " + idx + " , result for date: " +
                                    aResultDate + " is " + aFeedbackDate);
                            // check if feedback date is same as the result date
                            if (aFeedbackDate.trim().equalsIgnoreCase(aResultDate.trim())) {
                                // A feedback carries one date, so it matches in at most one pass
                                // and is never added twice.
                                aResultFeedbackList.add(feedbackList.get(idx));
                            }
                        }
                        FileLogger.logToFileOnly(tag, "Today's list created, size: " + aResultFeedbackList.size());
                        // This call runs after every pass with the list built so far. After the
                        // last pass (i = 0), the adapter holds every match in the eight-day
                        // window.
                        showFeedbackList(aResultFeedbackList);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (selectedFilter.equalsIgnoreCase(AppCommon.monthlyFilter)) {
                String strCurrentDate = aCurrentDate;

                // Convert the String to a Date object
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
                try {
                    Date aCurDate = dateFormat.parse(strCurrentDate);
                    // Get the date for each of the past 30 days, including thirtieth day
                    for (int i = 30; i >= 0; i--) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(aCurDate);
                        calendar.add(Calendar.DAY_OF_YEAR, -i); // Subtract i days
                        Date aSubDate = calendar.getTime();
                        String aResultDate = dateFormat.format(aSubDate);
                        // Iterate each feedback from the list and compare the feedback date with the aResultDate
                        for (int idx = 0; idx < feedbackList.size(); idx++) {
                            aFeedbackDate = feedbackList.get(idx).getDate();
                            FileLogger.logToFileOnly(tag, "Index: " + idx + " , result for date: " +
                                    aResultDate + " is " + aFeedbackDate);
                            // check if feedback date is same as the result date
                            if (aFeedbackDate.trim().equalsIgnoreCase(aResultDate.trim())) {
                                aResultFeedbackList.add(feedbackList.get(idx));
                            }
                        }
                        FileLogger.logToFileOnly(tag, "Monthly list created, size: " + aResultFeedbackList.size());
                        // As in the weekly branch, the final pass leaves the adapter showing every
                        // match in the 31-day window.
                        showFeedbackList(aResultFeedbackList);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a dialog that shows the given image file, decoded at a reduced size when the file is
     * large, and shows it only when the file exists. Closing it with the back key or its cancel
     * icon resets dialogBuilder, so the next tap can open a new preview.
     */
    public void showRiderPreview(File riderPreviewImage) {
        try {
            LayoutInflater layoutInflater = getLayoutInflater();
            View headerView = layoutInflater.inflate(R.layout.dialogheaderlayout, null);
            TextView headertext = headerView.findViewById(R.id.headertext);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), headertext);
            headertext.setTextSize(20);
            // Returns early while an earlier preview is still tracked, so repeated taps cannot
            // stack dialogs.
            if (ViewUtils.isDialogOpen(dialogBuilder, documentPreviewDialog)) {
                FileLogger.logToFileOnly(tag, "DocumentPreviewDialog is null hence return..!!");
                return;
            }

            dialogBuilder = new AlertDialog.Builder(this);
            View dialogView = layoutInflater.inflate(R.layout.audit_rider_preview_dialog, null);
            ImageView imageCancelButton = dialogView.findViewById(R.id.reject_icon);
            ImageView mainImage = dialogView.findViewById(R.id.mainImage);

            dialogBuilder.setView(dialogView);
            dialogBuilder.setCancelable(true);
            documentPreviewDialog = dialogBuilder.create();
            // The no-title feature is requested before show(), because window features must be set
            // before the dialog's content is created.
            documentPreviewDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            try {
                // Display the document image.
                if (riderPreviewImage.exists()) {

                    FileLogger.logToFileOnly(tag, "Displaying Document Image - " + riderPreviewImage.getAbsolutePath());
                    mainImage.setVisibility(View.VISIBLE);

                    //reduce the losing quality of bitmap
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    try {
                        long length = riderPreviewImage.length();
                        // The length is in bytes, and 500 * 1024 = 512000. A 600000-byte file is
                        // decoded with inSampleSize 6, while a 400000-byte file is decoded at full
                        // size.
                        if (length > 500 * 1024) {
                            FileLogger.logToFileOnly("scale", "RiderPreviewDialog - file is greater than 500Kb : " + length + " , sampling to 6 : " + AppCommon.hrmImagesDir);
                            options.inSampleSize = 6;
                        } else {
                            FileLogger.logToFileOnly("scale", "RiderPreviewDialog - file is less than 500Kb : " + length + " , sampling not done :" + AppCommon.hrmImagesDir);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If reading the length throws, subsampling still applies.
                        options.inSampleSize = 6;
                    }
                    // decodeFile applies the options, so a large file is read at reduced
                    // resolution, which keeps the bitmap's memory use down.
                    Bitmap bitmap = BitmapFactory.decodeFile(riderPreviewImage.getAbsolutePath(), options);
                    mainImage.setImageBitmap(bitmap);

                    // The dialog is shown only after the bitmap is set. A missing file returns in
                    // the else branch, before show and before the listeners below are attached.
                    documentPreviewDialog.show();

                } else {
                    // File does not exist.
                    FileLogger.logToFileOnly(tag, "Rider preview image does not exist.");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The cancel icon dismisses the dialog; dialogBuilder is cleared here as well as in
            // the dismiss listener.
            imageCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        documentPreviewDialog.dismiss();
                        dialogBuilder = null;
                    } catch (Exception ee) {
                        ee.printStackTrace();
                        dialogBuilder = null;
                    }
                }
            });

            // Every dismissal, including a back-key cancel, runs this listener and clears
            // dialogBuilder before the next isDialogOpen check.
            documentPreviewDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        dialogBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            try {
                // Hide the title divider
                int dividerId = documentPreviewDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                View divider = documentPreviewDialog.findViewById(dividerId);
                if (divider != null) {
                    divider.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the feedback recording screen and finishes this one, so going back from there does
     * not return here. The transition override comes after startActivity and finish so that it
     * replaces the default animation.
     */
    public void openRecordFeedback() {
        try {
            Intent intent = new Intent(RiderFeedActivity.this, RecordRiderFeedActivity.class);
            startActivity(intent);
            finish();
            // Apply custom animations
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern toward the audit main screen, using the downward animation pair.
     */
    public void openAuditMain() {
        try {
            Intent intent = new Intent(RiderFeedActivity.this, AuditMainActivity.class);
            startActivity(intent);
            finish();
            // apply custom animations
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*===> display progress bar <====*/
    @Override
    public void showProgress(final boolean status, int where) {
        DebugLog.log(tag, "Showing ..." + status + " where =" + where, 2);
        try {
            // The dialog is created on first use with this activity as its context.
            if (progressDialog == null) {
                progressDialog = AppCommon.getInstance().createProgressDialog(RiderFeedActivity.this);
            }
            if (progressDialog != null) {
                if (status) {
                    // Not cancellable, so the user cannot close it while a request or filter runs;
                    // only a showProgress(false, ...) call hides it.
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
     * Replaces the list adapter with one built on the given list, or shows the empty text for a
     * null or empty list. The finally block always hides the progress dialog, which closes the one
     * opened by a filter run.
     */
    public void showFeedbackList(ArrayList<AuditReport> aFeedbackList) {
        try {
            binding.feedList.setVisibility(View.VISIBLE);
            binding.emptyText.setVisibility(View.GONE);

            // A new adapter is built on each call instead of changing the current one, because
            // each adapter keeps its own reference to the list it was given.
            if (aFeedbackList != null && aFeedbackList.size() > 0) {
                try {
                    // prepare adapter for listview
                    RiderFeedAdapter adapter = new RiderFeedAdapter(RiderFeedActivity.this, aFeedbackList);
                    binding.feedList.setAdapter(adapter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                binding.feedList.setVisibility(View.GONE);
                binding.emptyText.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            showProgress(false, 2);
        }
    }

    /*===> prints toast inside UI thread <====*/
    @Override
    public void showToast(final String msg) {
        try {
            if (!isFinishing()) {
                // Posting to the main looper lets callers on any thread show a toast. Nothing is
                // posted once the activity is finishing.
                Handler handler = new Handler(this.getMainLooper());
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            // The empty-string prefix makes a null message show as the text "null"
                            // instead of failing.
                            Toast.makeText(RiderFeedActivity.this, "" + msg, Toast.LENGTH_LONG).show();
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

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity, and openAuditMain then starts the audit main
        // screen in its place.
        super.onBackPressed();
        try {
            // open audit module main activity
            openAuditMain();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Detaching the adapter releases the list and the image loader it holds.
            binding.feedList.setAdapter(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dropping the reference here means the next showProgress builds a new dialog for the
        // current window. A dialog that is still showing is kept, so a later dismiss closes it.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = null;
        }
    }

    /**
     * Binds each AuditReport to an audit_rider_list_item row and reuses rows through a
     * RiderViewHolder stored in the view's tag. Filtering installs a new adapter instead of
     * changing this one's list.
     */
    public class RiderFeedAdapter extends BaseAdapter {
        private Activity activity;

        private LayoutInflater inflater = null;

        ArrayList<AuditReport> feedbackList;

        /**
         * Each adapter gets its own loader, created with the application context.
         */
        public ImageLoader imageLoader; //Image load library

        public RiderFeedAdapter(Activity a, ArrayList<AuditReport> feedbackList) {
            super();
            try {
                activity = a;
                this.feedbackList = feedbackList;

                inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                imageLoader = new ImageLoader(activity.getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * A null list yields zero rows instead of an exception.
         */
        public int getCount() {
            if (feedbackList != null) {
                return feedbackList.size();
            }

            return 0;
        }

        /**
         * getItem and getItemId return fixed values; getView reads each row straight from
         * feedbackList by position.
         */
        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Caches a row's views so that findViewById and font setup run once per inflated row, not
         * on every bind.
         */
        private class RiderViewHolder {
            TextView riderName, bagTitle, tshirtTitle, floatTitle, bagValue, tshirtValue, floatValue, dateText, statusText,
                    shoeTitle, shoeValue, hairTitle, hairValue, shoeRate, hairRate, shoeRemark, hairRemark;
            ImageView riderImage;
            ProgressBar progressBar;
            LinearLayout shoeRemarkLayout, hairRemarkLayout;

            public RiderViewHolder(View view) {
                try {
                    riderName = view.findViewById(R.id.rideridname);
                    bagTitle = view.findViewById(R.id.bag_title);
                    tshirtTitle = view.findViewById(R.id.tshirt_title);
                    floatTitle = view.findViewById(R.id.floattitle);
                    bagValue = view.findViewById(R.id.bag_value);
                    tshirtValue = view.findViewById(R.id.tshirt_value);
                    floatValue = view.findViewById(R.id.float_value);
                    dateText = view.findViewById(R.id.datetv);
                    statusText = view.findViewById(R.id.statustv);
                    shoeTitle = view.findViewById(R.id.shoetitle);
                    shoeValue = view.findViewById(R.id.shoe_value);
                    hairTitle = view.findViewById(R.id.hairtitle);
                    hairValue = view.findViewById(R.id.hair_value);
                    progressBar = view.findViewById(R.id.rider_progress_bar);
                    shoeRate = view.findViewById(R.id.shoe_rate);
                    hairRate = view.findViewById(R.id.hair_rate);
                    shoeRemark = view.findViewById(R.id.shoe_remark);
                    hairRemark = view.findViewById(R.id.hair_remark);
                    riderImage = view.findViewById(R.id.riderimage);
                    shoeRemarkLayout = view.findViewById(R.id.shoe_remarkril);
                    hairRemarkLayout = view.findViewById(R.id.hair_remarkril);

                    try {
                        AppCommon.applyBoldFontToTextView(RiderFeedActivity.this, riderName);
                        AppCommon.applyBoldFontToTextView(RiderFeedActivity.this, bagTitle);
                        AppCommon.applyBoldFontToTextView(RiderFeedActivity.this, tshirtTitle);
                        AppCommon.applyBoldFontToTextView(RiderFeedActivity.this, floatTitle);

                        AppCommon.applyBoldFontToTextView(RiderFeedActivity.this, shoeTitle);
                        AppCommon.applyBoldFontToTextView(RiderFeedActivity.this, hairTitle);
                        AppCommon.applyBoldFontToTextView(RiderFeedActivity.this, dateText);

                        AppCommon.applyRegularFontToTextView(RiderFeedActivity.this, bagValue);
                        AppCommon.applyRegularFontToTextView(RiderFeedActivity.this, tshirtValue);
                        AppCommon.applyRegularFontToTextView(RiderFeedActivity.this, floatValue);

                        AppCommon.applyRegularFontToTextView(RiderFeedActivity.this, shoeValue);
                        AppCommon.applyRegularFontToTextView(RiderFeedActivity.this, hairValue);
                        AppCommon.applyRegularFontToTextView(RiderFeedActivity.this, statusText);
                        AppCommon.applyRegularFontToTextView(RiderFeedActivity.this, shoeRate);
                        AppCommon.applyRegularFontToTextView(RiderFeedActivity.this, hairRate);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /*===> inflate layout and populate data <====*/
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            RiderViewHolder aHolder;
            // A recycled row without a holder tag is inflated fresh; a holder is reused only when
            // a row carries one, which this method attaches when it inflates.
            if (convertView != null && convertView.getTag() != null) {
                aHolder = (RiderViewHolder) convertView.getTag();
            } else {
                view = inflater.inflate(R.layout.audit_rider_list_item, parent, false);
                aHolder = new RiderViewHolder(view);
                view.setTag(aHolder);
            }
            try {
                // Concatenating with an empty string turns the rider id into text whatever its
                // type.
                aHolder.riderName.setText(feedbackList.get(position).getRiderId() + "");
                // Example: hasBag "yes", cleanBag "Clean" and inShapeBag "Good" give "Yes, Clean,
                // Good"; any other hasBag value gives "No".
                String bagLabel = feedbackList.get(position).getHasBag().equalsIgnoreCase(yesLabel) ? yesLabel : noLabel;
                String cleanBag = feedbackList.get(position).getCleanBag();
                String inShapeBag = feedbackList.get(position).getInShapeBag();
                // populate bag data
                if (feedbackList.get(position).getHasBag().equalsIgnoreCase(yesLabel)) {
                    aHolder.bagValue.setText(bagLabel + ", " + cleanBag + ", " + inShapeBag);
                } else {
                    aHolder.bagValue.setText(noLabel);
                }
                // populate tshirt data
                String tshirtLabel = noLabel;
                if (feedbackList.get(position).getHasTShirt().equalsIgnoreCase(yesLabel)) {
                    aHolder.tshirtValue.setText(yesLabel + "" + "");
                    tshirtLabel = yesLabel;
                } else {
                    aHolder.tshirtValue.setText(noLabel + "" + "");
                    tshirtLabel = noLabel;
                }

                String cleanTShirt = feedbackList.get(position).getCleanTShirt();
                String inShapeTShirt = feedbackList.get(position).getInShapeTShirt();

                // populate tshirt data
                if (feedbackList.get(position).getHasTShirt().equalsIgnoreCase(yesLabel)) {
                    aHolder.tshirtValue.setText(tshirtLabel + ", " + cleanTShirt + ", " + inShapeTShirt);
                } else {
                    aHolder.tshirtValue.setText(noLabel);
                }

                if (feedbackList.get(position).getHasFloat().equalsIgnoreCase(yesLabel)) {
                    // The float answer is shown only as Yes or No, with no further detail.
                    aHolder.floatValue.setText(yesLabel);
                } else {
                    aHolder.floatValue.setText(noLabel);
                }

                // Rates are set only when present. An empty or null rate clears the text view.
                if (feedbackList.get(position).getShoesRate() != null && !feedbackList.get(position).getShoesRate().isEmpty()) {
                    aHolder.shoeRate.setText(feedbackList.get(position).getShoesRate());
                } else {
                    // Clearing is needed because a recycled row would otherwise keep the previous
                    // record's rate.
                    aHolder.shoeRate.setText("");
                }
                if (feedbackList.get(position).getHairRate() != null && !feedbackList.get(position).getHairRate().isEmpty()) {
                    aHolder.hairRate.setText(feedbackList.get(position).getHairRate());
                } else {
                    aHolder.hairRate.setText("");
                }
                // The remark rows are hidden when their value is null or empty. A hidden row keeps
                // its old text, which is overwritten whenever the row is shown again.
                if (feedbackList.get(position).getHasShoes() != null && !feedbackList.get(position).getHasShoes().isEmpty()) {
                    aHolder.shoeRemarkLayout.setVisibility(View.VISIBLE);
                    aHolder.shoeValue.setText(feedbackList.get(position).getHasShoes());
                } else {
                    aHolder.shoeRemarkLayout.setVisibility(View.GONE);
                }
                if (feedbackList.get(position).getHair() != null && !feedbackList.get(position).getHair().isEmpty()) {
                    aHolder.hairRemarkLayout.setVisibility(View.VISIBLE);
                    aHolder.hairValue.setText(feedbackList.get(position).getHair());
                } else {
                    aHolder.hairRemarkLayout.setVisibility(View.GONE);
                }

                aHolder.dateText.setText(feedbackList.get(position).getDate());
                aHolder.statusText.setText(feedbackList.get(position).getStatus());

                // load image into imageview
                try {
                    // Both branches pass the URL to the image loader, so each recycled row
                    // receives a new load request; the empty-URL branch also logs the record id.
                    if (!feedbackList.get(position).getRiderImage().isEmpty()) {
                        // fetching image from server
                        imageLoader.load(feedbackList.get(position).getRiderImage(), aHolder.riderImage, aHolder.progressBar);
                    } else {
                        FileLogger.logToFileOnly(tag, "url is empty, Id: " + feedbackList.get(position).getId());
                        imageLoader.load(feedbackList.get(position).getRiderImage(), aHolder.riderImage, aHolder.progressBar);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The URL is captured on each bind and the click listener is replaced on each
                // bind, so a tap opens the image of the record currently shown, not the one first
                // bound to the recycled row.
                final String imageUrl = feedbackList.get(position).getRiderImage();
                // image click listener
                aHolder.riderImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ViewUtils.preventDoubleClick(v);
                            SharedFileResolver resolver = new SharedFileResolver(getApplicationContext());
                            // SharedFileResolver maps the URL to a local file. isFile is false for
                            // a missing path or a directory, and then a toast appears instead of a
                            // preview.
                            File aRiderImage = resolver.resolve(imageUrl);
                            if (aRiderImage.isFile()) {
                                showRiderPreview(aRiderImage);
                            } else {
                                FileLogger.logToFileOnly(tag, "Invalid file for ShowPreviewDialogue for rider image");
                                showToast("Preview not available.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }
}
