/*
 * Shows one audit feedback record passed in through intent extras, lists its earlier comments from
 * the static AppCommon.dayList, and posts a new comment to the server. onCreate fills the header
 * views from the extras and shows the footer only for the order feedback type. It also sizes the
 * comment list to its rows so the outer scroll view holds the whole thread, then scrolls to the
 * bottom once laid out. The confirm button calls submitFeedback, which builds a JSON request,
 * signs it with HMAC-SHA256, enqueues it through Retrofit and returns to MerchantFeedActivity on
 * success. The progress dialog field is shared by submitFeedback's callbacks and onPause, which
 * decides when it may be dropped.
 */
package com.pridatro.drarotro.AuditModule.Actvities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import app.databinding.ListScreenBinding;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import oc.FeedbackComment;
import oc.SimpleResponse;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import errors.ViewUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Nearly every lifecycle step and handler wraps its work in a try/catch that only prints the stack
 * trace, so a failing step leaves the screen in whatever state it had reached instead of crashing
 * it.
 */
public class AuditCommentActivity extends BaseActivity {

    /**
     * Set in onCreate before any other method runs; the font, toolbar, list and submit code all
     * reach their views through it.
     */
    ListScreenBinding binding;
    /**
     * Shown before the request is enqueued and hidden in the finally block of both callbacks, so
     * exactly one show is paired with one hide per request.
     */
    Dialog progressDialog;
    String logTag = "AuditCommentActivity";
    /**
     * Source codes compared case-insensitively with FeedbackComment.getSource in CommentAdapter:
     * this one picks the input row layout with the source label hidden.
     */
    String typeInput = "1";
    /**
     * This code and the next both select the outgoing row layout with the source label shown.
     */
    String typeOutgoing = "2";
    String typeOutgoingAlt = "3";
    /**
     * Compared case-insensitively with the "type" extra in onCreate; only a match makes
     * footerLayout visible, any other value hides it.
     */
    private final String feedbackTitle = "Order Feedback";

    /**
     * All calls share one try block, so the first one that throws skips every font call after it.
     */
    private void applyCommonFonts() {
        try {
            AppCommon.applyLabelFont(getApplicationContext(), binding.detailText2);
            AppCommon.applyButtonFont(getApplicationContext(), binding.confirmButton);
            AppCommon.applyValueFont(getApplicationContext(), binding.detailText1);
            AppCommon.applyValueFont(getApplicationContext(), binding.titleText);
            AppCommon.applyLabelFont(getApplicationContext(), binding.subtitleText);
            AppCommon.applyValueFont(getApplicationContext(), binding.detailText4);
            AppCommon.applyLabelFont(getApplicationContext(), binding.detailText3);
            AppCommon.applyValueFont(getApplicationContext(), binding.captionText2);
            AppCommon.applyLabelFont(getApplicationContext(), binding.captionText1);
            AppCommon.applyValueFont(getApplicationContext(), binding.captionText3);
            AppCommon.applyLabelFont(getApplicationContext(), binding.captionText4);
            AppCommon.applyValueFont(getApplicationContext(), binding.searchField);
            AppCommon.applyLabelFont(getApplicationContext(), binding.countText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Installs the bound toolbar as the action bar and blanks its title; if getSupportActionBar
     * returns null, setTitle throws and the catch prints it.
     */
    private void setupToolbar() {
        try {
            if (binding.toolbar != null) {
                setSupportActionBar(binding.toolbar);
            }
            setSupportActionBar(binding.toolbar);
            getSupportActionBar().setTitle("");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Gathers the device id, merchant and client ids from stored preferences, the trimmed text of
     * searchField, the AuditId extra and the session id, and passes them to
     * JsonRequestDataCreator. The comment is sent as trimmed, including when it is empty.
     */
    private void submitFeedback() {
        try {
            FileLogger.logToFileOnly(logTag, "UpdateMerchantFeedbackServerCall called..");
            String deviceImei = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
            String merchantID = AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditMerchantId");
            String clientID = AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditClientId");
            String commentText = binding.searchField.getText().toString().trim();
            String audit_id = getIntent().getStringExtra("AuditId");
            String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
            // Appending "" turns the last sync time into a String for the builder; on commentText,
            // already a String, it changes nothing.
            String request_data = JsonRequestDataCreator.getInstance().buildUpdateMerchantFeedbackRequest(UserSession.getInstance().getUserName(getApplicationContext()), AppCommon.getInstance().getLastSyncTimeToSend() + "", AppCommon.getInstance().getAppVersion(getApplicationContext()),
                    deviceImei, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), merchantID, clientID, (commentText + ""), audit_id, sessionId);
            // Returning here happens before the dialog is shown, so a failed build leaves no
            // dialog open.
            if (request_data == null) {
                showToast("UpdateMerchantFeedbackServerCall, Request data is NULL");
                return;
            }
            // The dialog must be up before enqueue, because either callback may hide it as soon as
            // the call ends.
            showTransactionProgressDialog(true, 1);
            String endPoint = getResources().getString(R.string.generic_road);
            String key = getResources().getString(R.string.specific_road);
            // The signature is computed over the same request_data string passed to the call
            // below, so the string must not change between signing and sending or the header will
            // not match it.
            String hmac = HmacSigner.getInstance().hmacSha256Hex(key, request_data);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
            // enqueue runs the call off the main thread; Retrofit on Android delivers both
            // callbacks on the main thread, which is why they can touch the dialog and start
            // activities directly.
            SafeRetrofitClient.getInstance().getApi().updateMerchantFeedback(endPoint, hmac, contentType, acceptHeader, userAgent, request_data).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(logTag, "UpdateMerchantFeedbackServerCall RESPONSE DATA -> " + response.body());
                        // A null body, as Retrofit gives for a non-2xx response, skips all
                        // handling; only the finally block runs and hides the dialog.
                        if (response.body() != null) {
                            SimpleResponse data = new Gson().fromJson(response.body(), new TypeToken<SimpleResponse>() {
                            }.getType());
                            // Compares with the constant as the receiver, so a response whose
                            // result field is null falls through to the error checks; the
                            // finally block still hides the dialog.
                            if ("success".equals(data.getResponse())) {
                                showToast("Update successful");
                                navigateToMerchantFeed();
                            } else if (data.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                AppCommon.getInstance().forceCheckoutProcessOrder(data.getError(), AuditCommentActivity.this,
                                        data.getErrorDesc(), 53);
                                // Only when the user is no longer checked in after that is the
                                // check-in session logged out and this screen closed; otherwise
                                // the screen stays open.
                                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                                    FileLogger.logToFileOnly("shifttime", "56 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                    AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                                    finish();
                                }
                            } else {
                                // Any other result shows the server's description text as a toast.
                                showToast(data.getDesc());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        showTransactionProgressDialog(false, 2);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        FileLogger.logToFileOnly(logTag, "UpdateMerchantFeedbackServerCall FAILURE -> " + t.toString());
                        // Unresolved host, timeout and socket errors get a connectivity toast; a
                        // cancelled call is only logged, with no toast; anything else asks the
                        // user to retry.
                        if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof SocketException) {
                            showToast("Please check your internet connection. ");
                        } else if (ViewUtils.isCallCancelled(t)) {
                            FileLogger.logMessage("UpdateMerchantFeedbackServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showToast("Unknown Error. Please retry.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        showTransactionProgressDialog(false, 3);
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Finishing here keeps this screen off the back stack; overridePendingTransition is called
     * right after startActivity and finish, where Android applies it to that switch.
     */
    public void navigateToMerchantFeed() {
        try {
            Intent intent = new Intent(AuditCommentActivity.this, MerchantFeedActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        // The default Back handling runs first, then the merchant feed screen is started, so Back
        // leads to that screen rather than to whatever was below.
        super.onBackPressed();
        try {
            navigateToMerchantFeed();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before setupToolbar, applyCommonFonts and the list setup, all
        // of which read views through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_audit_comment);
        FileLogger.logToFileOnly(logTag, "AuditCommentActivity onCreate");
        try {
            setupToolbar();
            applyCommonFonts();
            try {
                getIntent().getStringExtra("FeedbackDetail");
                getIntent().getStringExtra("AuditId");
                String vcfn = getIntent().getStringExtra("merchantName");
                String vfett = getIntent().getStringExtra("type");
                String vfed = getIntent().getStringExtra("category");
                String vapplid = getIntent().getStringExtra("orderId");
                String vwid = getIntent().getStringExtra("riderId");
                String vrstat = getIntent().getStringExtra("status");
                // Each extra goes straight into its view; an absent extra is null and
                // setText(null) shows an empty view.
                binding.detailText1.setText(vcfn);
                binding.titleText.setText(vfed);
                binding.detailText4.setText(vapplid);
                binding.captionText2.setText(vwid);
                binding.captionText3.setText(vrstat);
                // A missing type extra is null, so this call throws, the inner catch prints it,
                // and footerLayout keeps its layout default.
                if (vfett.equalsIgnoreCase(feedbackTitle)) {
                    binding.footerLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.footerLayout.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // A null or empty list hides the bottom bar and leaves the list view without an
                // adapter.
                if (AppCommon.dayList != null && AppCommon.dayList.size() > 0) {
                    try {
                        FileLogger.logToFileOnly(logTag, "Commentpage CommonData.m_AuditMerchantComment size: " + AppCommon.dayList.size());
                        binding.bottomBar.setVisibility(View.VISIBLE);
                        CommentAdapter typeListAdapter = new CommentAdapter(this, AppCommon.dayList);
                        binding.itemListView.setAdapter(typeListAdapter);
                        // Must come after setAdapter, because setListViewHeight reads the adapter
                        // and returns early when there is none.
                        setListViewHeight(binding.itemListView);
                        binding.itemListView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View view, MotionEvent motionEvent) {
                                // Lets the list scroll inside the outer scroll view
                                view.getParent().requestDisallowInterceptTouchEvent(true);
                                return false;
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        binding.bottomBar.setVisibility(View.GONE);
                    }
                } else {
                    binding.bottomBar.setVisibility(View.GONE);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // post defers fullScroll until after the pending layout pass, when the content height,
            // including the resized list, is known; a missing view throws and is caught below.
            final ScrollView scrollmain = (ScrollView) findViewById(R.id.mainscroll);
            scrollmain.post(new Runnable() {
                public void run() {
                    try {
                        scrollmain.fullScroll(View.FOCUS_DOWN);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            // The logo acts as a back control, taking the same path to the merchant feed as
            // onBackPressed.
            binding.logoView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        navigateToMerchantFeed();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // Each tap sends a new request; while it runs, the non-cancelable dialog covers the
            // screen.
            binding.confirmButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        submitFeedback();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        FileLogger.logToFileOnly(logTag, "onCreate end..");
    }

    // Sizes the list to the summed height of its rows so it can sit inside a scroll view
    public void setListViewHeight(ListView listView) {
        try {
            ListAdapter listAdapter = listView.getAdapter();
            if (listAdapter == null) {
                return;
            }
            // The sum starts at 200 rather than 0; for example, rows of 120 and 80 px with a 2 px
            // divider give 200 + 120 + 80 + 2 = 402 px.
            int totalHeight = 200;
            // In UNSPECIFIED mode the size part is ignored by measure, so rows are measured at
            // their natural width and height whatever the list's current size, including 0 before
            // layout.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            int desiredHeight = View.MeasureSpec.makeMeasureSpec(listView.getHeight(), View.MeasureSpec.UNSPECIFIED);
            View listItem = null;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                // The previous row is offered back as convertView, but CommentAdapter inflates a
                // new view on every call, so each row is measured separately.
                listItem = listAdapter.getView(i, listItem, listView);
                if (i == 0) {
                    // Only the first row is given layout params built from the two measure specs;
                    // later rows keep the params from inflation.
                    listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, desiredHeight));
                }
                listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            // Adds one divider between each pair of rows, so a single row adds none; onCreate
            // reaches this only with a non-empty list.
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showTransactionProgressDialog(boolean showProgressDialog, int intValue) {
        DebugLog.log(logTag, "Showing ..." + showProgressDialog + " where =" + intValue, 2);
        try {
            // The dialog is created lazily and cleared in onPause when not showing, so a resumed
            // screen builds a new one on its next show.
            if (progressDialog == null) {
                progressDialog = AppCommon.getInstance().createProgressDialog(this);
            }
            if (progressDialog != null) {
                if (showProgressDialog) {
                    // Non-cancelable so Back or an outside touch cannot dismiss it while the
                    // request is in flight.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else {
                    // Dismiss goes to the current field, which onPause keeps while the dialog is
                    // showing.
                    this.progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(final String msg) {
        try {
            if (!isFinishing()) {
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(AuditCommentActivity.this, "" + msg, Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    /**
     * Turns the comment list into chat-style rows, picking the row layout from each comment's
     * source code; as an inner class it reads the type constants of the enclosing activity.
     */
    public class CommentAdapter extends BaseAdapter {
        private LayoutInflater inflater = null;
        private Activity activity;
        List<FeedbackComment> comments;

        public CommentAdapter(Activity activity, List<FeedbackComment> canceldata) {
            try {
                this.activity = activity;
                this.comments = canceldata;
                inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            // A null list gives zero rows, so the list view shows nothing instead of failing.
            return comments != null ? comments.size() : 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                String type = "";
                try {
                    // A missing comment or a null source leaves type as the empty string.
                    if (comments.get(position).getSource() != null) {
                        type = comments.get(position).getSource();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (type.equalsIgnoreCase(typeInput)) {
                    convertView = inflater.inflate(R.layout.inbox_input_list_item, parent, false);
                } else if (type.equalsIgnoreCase(typeOutgoing) || type.equalsIgnoreCase(typeOutgoingAlt)) {
                    convertView = inflater.inflate(R.layout.inbox_outgoing_list, parent, false);
                } else {
                    convertView = inflater.inflate(R.layout.inbox_outgoing_list, parent, false);
                }
                // These ids must exist in both row layouts; a missing one gives null, the setText
                // below throws, and the row is returned only partly filled.
                TextView inboxcontent = convertView.findViewById(R.id.inputinboxcontent);
                TextView chatdate = convertView.findViewById(R.id.chatdate);
                TextView chattime = convertView.findViewById(R.id.chattime);
                TextView inputinboxsrc = convertView.findViewById(R.id.inputinboxsrc);
                try {
                    AppCommon.applyLabelFont(AuditCommentActivity.this, inboxcontent);
                    AppCommon.applyLabelFont(AuditCommentActivity.this, chatdate);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                try {
                    inboxcontent.setText(comments.get(position).getFeedback());
                    chatdate.setText(comments.get(position).getDate());
                    // The time view is always hidden; only the date is shown for each comment.
                    chattime.setVisibility(View.GONE);
                    if (type.equalsIgnoreCase(typeInput)) {
                        inputinboxsrc.setVisibility(View.GONE);
                    } else if (type.equalsIgnoreCase(typeOutgoing) || type.equalsIgnoreCase(typeOutgoingAlt)) {
                        // Outgoing rows show a fixed source label; input and unknown rows hide it.
                        inputinboxsrc.setVisibility(View.VISIBLE);
                        inputinboxsrc.setText("@Acme");
                    } else {
                        inputinboxsrc.setVisibility(View.GONE);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If inflation throws, the convertView passed in is returned unchanged, which may be
            // null.
            return convertView;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Drops the reference only when the dialog is not showing, so a later hide call still
        // closes a dialog shown before pausing.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
