/*
 * Runs a delivery screen that lists orders from a local delivery-order database. It lets the user
 * scan or type a bill number, checks that bill with the server, and then confirms a pick, or a
 * delivery or rejection for a listed order. Each action goes out as a request signed with
 * HmacSigner, and the reply decides the order's stored status and sync flag before the list is
 * reloaded. On creation, SyncOrdersTask copies orders from the main order table into the delivery
 * table and then starts LoadOrdersTask, which fills the RecyclerView. The scanner dialog, the
 * confirmation dialog, the static barcodeView and the client lists are fields shared by these
 * steps. populateClientSpinner and onBillScanned therefore rely on showBarcodeDialog having found
 * the dialog's views first.
 */
package com.pridatro.drarotro.LiteVersion;

import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AppEvent;
import app.api.model.ClientInfo;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.databinding.ActivityLiteBinding;
import app.delivery2.DeliveryOrder;
import app.delivery2.ServerResponse;
import app.device.UserSession;
import app.log.FileLogger;
import app.request.JsonRequestDataCreator;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

import broadcast.LocalBroadcastHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.ResultPoint;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.AmountCollectResponse;
import com.pridatro.drarotro.R;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import errors.ViewUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import listeners.EndlessScrollListener;

import order.Order;

import org.json.JSONArray;
import org.json.JSONObject;

import preference.PreferenceHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import scanner.BarcodeScannerHelper;

/**
 * Overrides showTransactionProgressDialog and showToast from BaseActivity, so code in BaseActivity
 * that calls them gets this screen's single progress dialog and its main-thread toast.
 */
public class LiteActivity extends BaseActivity {

    /**
     * Inflated in onCreate before anything else; setupClickListeners, hideUnusedViews,
     * refreshOrderList and toggleEmptyState all reach the screen's views through it, so none of
     * them may run before onCreate sets it.
     */
    ActivityLiteBinding binding;

    private String tag = LiteActivity.class.getSimpleName();
    /**
     * Replaced, not filled in place, by LoadOrdersTask, refreshOrderList and loadOrders with
     * whatever getOrdersPage returns. OrderListAdapter receives the reference that is current when
     * the adapter is first built.
     */
    public ArrayList<DeliveryOrder> m_GrandOrderList = new ArrayList<DeliveryOrder>();
    /**
     * Static and reassigned each time showBarcodeDialog inflates a new scanner dialog; the cancel
     * button sets it to null. pauseScanner, resumeScanner and onDestroy all check it for null, so
     * after a cancel they do nothing until the next dialog is opened.
     */
    public static CompoundBarcodeView barcodeView;
    /**
     * Action of the local broadcast that makes refreshUIReceiver reload the order list; the
     * receiver listens for it only between onResume and onStop.
     */
    private String LITE_UI_REFRESH_BROADCAST = "com.pridatro.drarotro.refreshLiteUi";
    BroadcastReceiver refreshUIReceiver;
    /**
     * The three purpose codes 1, 2 and 3 are passed to showConfirmationDialog and
     * processOrderServerCall. They choose which button is shown, which status and timestamp are
     * written, and whether the scanner is resumed afterwards, which happens only for PICK_ORDER.
     */
    private int PICK_ORDER = 1;
    private int DELIVER_ORDER = 2;
    private int REJECT_ORDER = 3;
    private int VALIDATE_BILL = 1;
    final int TIMEOUT_MILLIS = 900000;
    int currentPage = 0;
    final int LOAD_THRESHOLD = 10;
    /**
     * Created once, together with the adapter, in refreshOrderList; each EndlessScrollListener
     * built there reads scroll positions from this same manager.
     */
    LinearLayoutManager l_orderlist_linear_layout_manager;
    /**
     * Builder and dialog of the quit prompt; showQuitDialog replaces both each time it runs.
     */
    androidx.appcompat.app.AlertDialog l_alertDialogHelperObj;
    androidx.appcompat.app.AlertDialog.Builder l_alertDialogBuilderobj;
    EndlessScrollListener l_scroll_listener;
    OrderListAdapter orderListAdapter;
    /**
     * Points at the text field of the most recently built scanner dialog; validateBillNo clears it
     * after a successful check so the next bill can be typed.
     */
    EditText etBillAmount;
    private SharedPreferences prefs;
    /**
     * Page size for the list: the first load asks for rows 0 to 20, and each load-more request
     * asks for the current count plus 20.
     */
    final int LOAD_ORDERSs_FROM_DB_AMT = 20;
    /**
     * One dialog built lazily on first use and reused by every showTransactionProgressDialog call.
     */
    Dialog progressDialog;
    /**
     * Read from the "referrerType" intent extra; showQuitDialog logs 0 as BEFORE-CHECK-IN and any
     * other value as AFTER-CHECK-IN.
     */
    int referrerType = 0;
    boolean isLoading = false;
    BarcodeScannerHelper barcodeScannerHelper;
    Spinner clientIdSpinner;
    ImageView clientIdArrow;
    RelativeLayout clientSpinnerRelativeLayout;
    /**
     * Builder and shown dialog of the scanner dialog. A non-null builder is treated as "a scanner
     * dialog is open", so showBarcodeDialog dismisses the old one first and the cancel button
     * clears the builder.
     */
    AlertDialog.Builder l_Dialog_obj = null;
    AlertDialog l_Dialog_obj_1 = null;
    /**
     * Same pairing for the confirmation dialog; processOrderServerCall's callbacks,
     * subFinallySection and the dialog's own buttons set the builder back to null once the dialog
     * is closed.
     */
    AlertDialog.Builder l_Base_Dialog_Obj = null;
    AlertDialog l_Base_Dialog_Obj_1 = null;


    /**
     * Builds a non-cancelable Yes/No prompt. Only Yes logs the quit event and finishes the
     * activity, while No just closes the prompt. Any exception while building it is printed and
     * the activity stays open.
     */
    private void showQuitDialog() {
        try {
            l_alertDialogBuilderobj = new androidx.appcompat.app.AlertDialog.Builder(this);
            l_alertDialogBuilderobj.setMessage("Do you want to quit ?");

            l_alertDialogBuilderobj.setCancelable(false).setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        JSONObject extraData = new JSONObject();
                        if (prefs == null) {
                            prefs = PreferenceHelper.getPreferences(LiteActivity.this);
                        }
                        // A stored start time of 0 means no session was recorded, so the session
                        // length is logged as 0. The same happens when the current time is earlier
                        // than the stored start.
                        long startTime = prefs.getLong("LITE_MODE_START_TIME", 0);
                        long endTime = AppCommon.getInstance().getCurrentTimeMillis();
                        if (startTime == 0) {
                            extraData.put("SESSION_LENGTH", 0);
                        } else if (endTime > 0 && endTime >= startTime) {

                            long diffInMillies = endTime - startTime;
                            // Both divisions truncate, so a session length counts whole minutes
                            // only: 150,000 ms becomes 150 s and then 2 min, and 119,999 ms
                            // becomes 119 s and then 1 min.
                            long diffSEC = diffInMillies / 1000;     //convert to sec
                            long diffMin = diffSEC / 60;
                            extraData.put("SESSION_LENGTH", diffMin);
                        } else {
                            extraData.put("SESSION_LENGTH", 0);
                        }

                        if (referrerType == 0)
                            extraData.put("REFEREER", "BEFORE-CHECK-IN");
                        else
                            extraData.put("REFEREER", "AFTER-CHECK-IN");
                        extraData.put("USER", UserSession.getInstance().getUserId(LiteActivity.this));
                        // Logging runs in its own try block, so a failure here still lets the
                        // dialog close and the activity finish below.
                        AppCommon.getInstance().logEvent(LiteActivity.this, "" + AppEvent.KILL_SWITCH_QUIT.ordinal(), AppEvent.KILL_SWITCH_QUIT.toString(), extraData, UserSession.getInstance().getUserId(LiteActivity.this));

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The transition override is called right after finish so that the push-up
                    // animation replaces the default exit animation.
                    finish();
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }
            });
            l_alertDialogHelperObj = l_alertDialogBuilderobj.create();
            l_alertDialogHelperObj.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wires the two "add" views to the same action: hide the keyboard, open the scanner dialog,
     * then log the add-button event. The back icon goes through onBackPressed.
     */
    private void setupClickListeners() {
        try {

            binding.llAddOrderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.hideKeyboard(v);
                        // The dialog is opened before the event is logged, so a logging failure
                        // cannot stop the scanner dialog from appearing.
                        showBarcodeDialog();
                        try {
                            JSONObject extraData = new JSONObject();
                            AppCommon.getInstance().logEvent(LiteActivity.this, "" + AppEvent.KILL_SWITCH_ADD_BUTTON.ordinal(), AppEvent.KILL_SWITCH_ADD_BUTTON.toString(), extraData, UserSession.getInstance().getUserId(LiteActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            binding.ivBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Routed through onBackPressed so the back icon shows the same quit prompt
                        // as the system back key.
                        onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            binding.ivAddOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.hideKeyboard(v);
                        showBarcodeDialog();
                        try {
                            JSONObject extraData = new JSONObject();
                            AppCommon.getInstance().logEvent(LiteActivity.this, "" + AppEvent.KILL_SWITCH_ADD_BUTTON.ordinal(), AppEvent.KILL_SWITCH_ADD_BUTTON.toString(), extraData, UserSession.getInstance().getUserId(LiteActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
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
     * Only applies the medium font to four header views through AppCommon; it hides nothing, and a
     * failure on one view skips the views after it.
     */
    private void hideUnusedViews() {
        try {
            AppCommon.applyMediumFont(this, binding.tvDuplicate);
            AppCommon.applyMediumFont(this, binding.tvPrev);
            AppCommon.applyMediumFont(this, binding.ivSupport);
            AppCommon.applyMediumFont(this, binding.llClickTv);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Replaces the default behaviour, so back never closes the screen directly; only the Yes
     * button of showQuitDialog finishes it.
     */
    @Override
    public void onBackPressed() {
        showQuitDialog();
    }

    /**
     * The order of steps matters. The binding is set before any listener touches it, and
     * preferences and client info are loaded before a scanner dialog can use them. The receiver is
     * created here so that onResume, which runs after onCreate, has something to register.
     * SyncOrdersTask starts last and itself starts LoadOrdersTask, which fills the list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLiteBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        try {
            // A missing extra gives the default 0; the catch also falls back to 0 if reading the
            // intent fails.
            referrerType = getIntent().getIntExtra("referrerType", 0);
        } catch (Exception e) {
            e.printStackTrace();
            referrerType = 0;
        }
        try {
            hideUnusedViews();
            setupClickListeners();
            prefs = PreferenceHelper.getPreferences(getApplicationContext());
            loadClientInfoList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try above so the receiver exists even if loading client info fails; without
        // it onResume would register a null receiver.
        createRefreshReceiver();
        // Asks AppCommon to check and schedule the background syncer; the tag and text identify
        // the caller.
        AppCommon.getInstance().checkAndScheduleLiteSyncer(this, tag, "Started from onCreate()");
        SyncOrdersTask syncOrdersTask = new SyncOrdersTask();
        syncOrdersTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the camera of the last scanner dialog, if one is still attached, so it is not left
        // running after the activity is gone.
        if (barcodeView != null)
            barcodeView.pause();

        try {
            // onStop may already have unregistered the receiver; any exception from unregistering
            // again is caught and printed.
            LocalBroadcastHelper.getInstance(getApplicationContext()).unregisterReceiver(refreshUIReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The argument to pauseScanner and resumeScanner is only written to the log to show which
        // caller ran.
        pauseScanner(2);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the camera only when a scanner dialog's view is still attached; after a cancel
        // barcodeView is null and nothing happens.
        resumeScanner(12);
        try {
            // Unregistering first keeps the receiver from being registered twice when onResume
            // runs more than once without an onStop in between.
            LocalBroadcastHelper.getInstance(getApplicationContext()).unregisterReceiver(refreshUIReceiver);
            LocalBroadcastHelper.getInstance(this).registerReceiver(refreshUIReceiver, new IntentFilter(LITE_UI_REFRESH_BROADCAST));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        try {
            // Paired with the registration in onResume, so refresh broadcasts are ignored while
            // the screen is not visible.
            LocalBroadcastHelper.getInstance(getApplicationContext()).unregisterReceiver(refreshUIReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the bill number with user id, timestamp, app version, stored device id, location,
     * session id and selected client id, signed by HmacSigner. On success it builds a pick-status
     * DeliveryOrder from the reply and opens the pick confirmation. On a rejected or failed call
     * it shows a message and resumes the scanner. The outer finally re-enables the view as soon as
     * the call is queued, before any reply.
     */
    public void validateBillNo(String billno, View view) {
        try {
            showTransactionProgressDialog(true, 9);

            // Falls back to "NONE" when no device id is stored, and selectedClientId to an empty
            // string when no client was chosen.
            String IMEI = AppCommon.getInstance().getPreferenceString(LiteActivity.this, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().getSessionId(LiteActivity.this);
            String timeStamp = "" + AppCommon.getInstance().getCurrentTimeMillis();
            String selectedClientId = AppCommon.getInstance().getPreferenceString(LiteActivity.this, "selectedClientId", "");

            String pdu = JsonRequestDataCreator.getInstance().buildValidateScanRequest(UserSession.getInstance().getUserId(LiteActivity.this), timeStamp, AppCommon.getInstance().getAppVersion(LiteActivity.this), IMEI, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId, billno, selectedClientId);

            // A null request body means the request builder failed, so the progress dialog is
            // closed and nothing is sent.
            if (pdu != null) {
                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                // The signature is computed from the specific_road resource string and the exact
                // request text, so the body must not change after this line.
                String mac = HmacSigner.getInstance().sign(specificRoad, pdu);
                String lContentType = AppCommon.getInstance().getContentType();
                String lAccept = AppCommon.getInstance().getAcceptHeader();
                String lUserAgent = AppCommon.getInstance().getUserAgent(LiteActivity.this);

                showTransactionProgressDialog(true, 10);

                Call<String> call = SafeRetrofitClient.getInstance().getApi().validateBillNo(genericRoad, mac, lContentType, lAccept, lUserAgent, sessionId, pdu);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            if (view != null)
                                view.setEnabled(true);
                            FileLogger.logToFileOnly(tag, "ValidateBillNoServerCall RESPONSE -> " + response.body());

                            // Retrofit's body() is null for non-2xx responses as well as for an
                            // empty reply, and both cases land here.
                            if (response.body() != null) {
                                AmountCollectResponse lResponseObj = new Gson().fromJson(response.body(), new TypeToken<AmountCollectResponse>() {
                                }.getType());
                                // A reply without a status throws a NullPointerException here. The
                                // outer catch handles it: it re-enables the view, closes the
                                // progress dialog, shows the parse error and resumes the scanner.
                                if (lResponseObj.getStatus().equalsIgnoreCase("success")) {
                                    try {
                                        showToast("Bill scanned successfully.");
                                        try {
                                            if (etBillAmount != null)
                                                etBillAmount.setText("");
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The server's order id fills both the first and the
                                        // eighth constructor argument. The status "5" is the same
                                        // value processOrderServerCall writes for a pick. The
                                        // scanner is not resumed on this path; it stays paused
                                        // until the confirmation dialog is closed or the pick call
                                        // ends.
                                        DeliveryOrder deliveryOrder = new DeliveryOrder(lResponseObj.getOrderId(), billno, lResponseObj.getAmount(), "" + 5, timeStamp, "", "", lResponseObj.getOrderId(), selectedClientId, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), "" + 0, "" + 1, "" + 0);
                                        showConfirmationDialog(null, deliveryOrder, PICK_ORDER);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    } finally {
                                        showTransactionProgressDialog(false, 19);
                                    }

                                } else {
                                    showTransactionProgressDialog(false, 19);
                                    // Error codes equal to AppCommon.HANDLED_ERROR_CODE are passed
                                    // to AppCommon.handleErrorCode, and any other error only shows
                                    // its message. In both cases the scanner is resumed
                                    // afterwards.
                                    if (lResponseObj.getCode().equalsIgnoreCase(AppCommon.HANDLED_ERROR_CODE)) {
                                        try {
                                            AppCommon.getInstance().handleErrorCode(lResponseObj.getCode(), LiteActivity.this, lResponseObj.getMessage(), 27);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        showToast("" + lResponseObj.getMessage());
                                    }
                                    resumeScanner(2);
                                }
                            } else {
                                showTransactionProgressDialog(false, 13);
                                showToast("Oops..response is null!!");
                            }
                        } catch (Exception e) {
                            if (view != null)
                                view.setEnabled(true);
                            showTransactionProgressDialog(false, 12);
                            showToast("ValidateBillNo Response parsing error: " + e.toString());
                            e.printStackTrace();
                            FileLogger.logToFileOnly(tag, "ValidateBillNoServerCall call - excep : " + e.toString());
                            resumeScanner(3);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A cancelled call is detected through ViewUtils.isCancelled; only calls
                        // that were not cancelled re-enable the view here.
                        if (!ViewUtils.isCancelled(t)) {
                            if (view != null)
                                view.setEnabled(true);
                        }

                        // a cancelled call leaves the scanner paused
                        boolean resumeScanner = true;
                        try {
                            showTransactionProgressDialog(false, 13);
                            FileLogger.logToFileOnly(tag, "ValidateBillNoServerCall FAILURE -> " + t.toString());
                            // Timeouts and DNS failures get a connectivity message. Other failures
                            // that were not cancelled get a generic one.
                            if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                                showToast("Please check your internet connection !!!");
                            } else if (!ViewUtils.isCancelled(t)) {
                                showToast("Something went wrong !!!");
                            } else {
                                resumeScanner = false;
                                FileLogger.logMessage("ValidateBillNoServerCall cancelled " + CertPinnedClient.cancelTag);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(tag, "ValidateBillNoServerCall Excep : " + e.toString());
                        } finally {
                            if (resumeScanner) {
                                resumeScanner(4);
                            }
                        }
                    }
                });
            } else {
                showTransactionProgressDialog(false, 10);
                showToast("Cannot process ValidateBillNoServerCall.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "ValidateBillNoServerCall Main Excep : " + e.toString());
        } finally {
            if (view != null)
                view.setEnabled(true);
        }
    }

    // saves the order with the given sync status
    public void updateOrderStatus(DeliveryOrder deliveryOrder, String status) {
        // Changes the passed object in place, so the caller's DeliveryOrder also carries the new
        // sync status and customer-name value after this call.
        try {
            deliveryOrder.setSyncedStatus(status);
            deliveryOrder.setCustomerName("0");
            AppCommon.getInstance().getDeliveryOrderDb(getApplicationContext()).saveOrder(deliveryOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the chosen client id under "selectedClientId", which validateBillNo and
     * processOrderServerCall read back when building requests. An empty string clears the choice,
     * and apply writes the change asynchronously.
     */
    public void saveSelectedClientId(String clientId) {

        try {
            if (prefs == null)
                prefs = PreferenceHelper.getPreferences(LiteActivity.this);
            prefs.edit().putString("selectedClientId", clientId).apply();
            prefs.edit().commit();
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Builds a fresh scanner dialog each time. It closes any earlier one, finds the views, starts
     * the camera and wires the text field. It fills the client spinner before attaching its
     * listener, then shows the dialog and attaches the Cancel and OK buttons. clientIdSpinner,
     * clientSpinnerRelativeLayout, etBillAmount and the static barcodeView all point at this
     * dialog's views afterwards.
     */
    public void showBarcodeDialog() {
        try {
            // Only one scanner dialog should be on screen. If a builder remains from an earlier
            // call, its dialog is dismissed when still showing and both fields are cleared before
            // a new one is built.
            if (l_Dialog_obj != null) {  // set null so create new object again
                FileLogger.logToFileOnly(tag, "ShowBarcodeDialogue() called - Alert Dialog object is not null, hence return!!");
                if (l_Dialog_obj_1 != null && l_Dialog_obj_1.isShowing()) {
                    l_Dialog_obj_1.dismiss();
                    l_Dialog_obj_1 = null;
                }
                l_Dialog_obj = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            l_Dialog_obj = null;
        }
        try {
            LayoutInflater l_layout_inf_obj = getLayoutInflater();
            l_Dialog_obj = new AlertDialog.Builder(LiteActivity.this);
            final View l_dialog_view = l_layout_inf_obj.inflate(R.layout.grab_lite_scanner_layout, null);
            l_Dialog_obj.setView(l_dialog_view);
            l_Dialog_obj.setCancelable(false);
            etBillAmount = ((EditText) l_dialog_view.findViewById(R.id.billNoSearchEdittext));
            final Button cancelbutton = ((Button) l_dialog_view.findViewById(R.id.btn_cancel));
            final Button ok = ((Button) l_dialog_view.findViewById(R.id.btn_confirmation));
            clientIdSpinner = ((Spinner) l_dialog_view.findViewById(R.id.clientidspinner));
            clientIdArrow = ((ImageView) l_dialog_view.findViewById(R.id.clientidarrow));
            clientSpinnerRelativeLayout = ((RelativeLayout) l_dialog_view.findViewById(R.id.clientspinnerrel));
            // Replaces the static reference, so pauseScanner and resumeScanner act on this
            // dialog's camera view from now on.
            barcodeView = (CompoundBarcodeView) l_dialog_view.findViewById(R.id.barcode_scanner);

            if (barcodeView != null) {
                barcodeView.setVisibility(View.VISIBLE);
                // Called only when the layout contains the scanner view, because initScanner
                // dereferences barcodeView without its own null check.
                initScanner();
            }

            etBillAmount.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                    // By operator precedence, the enter key counts only when a key event is
                    // present, and only on its key-down, while IME "done" counts on its own.
                    // Returning false lets the default editor action run as well.
                    if (event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) && event.getAction() == KeyEvent.ACTION_DOWN || (actionId == EditorInfo.IME_ACTION_DONE)) {
                        try {
                            // The field's text is trimmed before use, so a bill typed with
                            // surrounding spaces is checked and sent without them.
                            String contact = etBillAmount.getText().toString().trim();
                            onBillScanned(textView, contact);
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(tag, "Enter pressed exception = " + e.toString());
                        }
                    }
                    return false;
                }
            });

            // populate client spinner
            populateClientSpinner();

            // The spinner and tenantIdsList share indexes because populateClientSpinner fills
            // clientIdsList and tenantIdsList together and puts a placeholder at index 0 in both.
            // With clients A (id x) and B (id y), the names are [placeholder, A, B] and the ids
            // ["0", x, y], so picking position 2 saves y.
            clientIdSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    try {
                        clientIdSpinner.setSelection(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(tag, "Exception = " + e.toString());
                    }

                    // Position 0 is the placeholder, so selecting it saves nothing and the earlier
                    // stored client id stays in place.
                    if (position > 0) {
                        try {
                            saveSelectedClientId(tenantIdsList.get(position));
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(tag, "Exception = " + e.toString());
                        }
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            // The buttons belong to the inflated view, so attaching their listeners after show
            // still takes effect.
            l_Dialog_obj_1 = l_Dialog_obj.create();
            l_Dialog_obj_1.setCancelable(false);
            l_Dialog_obj_1.show();

            // Pauses the camera and nulls the static barcodeView so later pause and resume calls
            // do nothing. It dismisses the dialog and clears the builder so the next
            // showBarcodeDialog starts clean, then logs the cancel event.
            cancelbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.hideKeyboard(v);
                        try {
                            if (barcodeView != null) {
                                barcodeView.pause();
                                barcodeView = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (l_Dialog_obj != null) {
                            l_Dialog_obj_1.dismiss();
                            l_Dialog_obj = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        l_Dialog_obj = null;
                    }
                    try {
                        JSONObject extraData = new JSONObject();
                        AppCommon.getInstance().logEvent(LiteActivity.this, "" + AppEvent.KILL_SWITCH_ADD_CANCEL_BUTTON.ordinal(), AppEvent.KILL_SWITCH_ADD_CANCEL_BUTTON.toString(), extraData, UserSession.getInstance().getUserId(LiteActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // OK sends the typed bill through the same onBillScanned path as the keyboard action.
            // The button itself is the view that validateBillNo re-enables.
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.hideKeyboard(v);
                        String contact = etBillAmount.getText().toString().trim();
                        onBillScanned(v, contact);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject extraData = new JSONObject();
                        AppCommon.getInstance().logEvent(LiteActivity.this, "" + AppEvent.KILL_SWITCH_ADD_PROCEED_BUTTON.ordinal(), AppEvent.KILL_SWITCH_ADD_PROCEED_BUTTON.toString(), extraData, UserSession.getInstance().getUserId(LiteActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Looks up the platform's title divider by name. When the dialog has no such view,
            // findViewById returns null and the colour change is skipped.
            int divierId = l_Dialog_obj_1.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = l_Dialog_obj_1.findViewById(divierId);
            if (divider != null)
                divider.setBackgroundColor(getResources().getColor(R.color.white));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one confirmation dialog. purpose picks the title and the one visible action button.
     * Pick first checks the local table for a duplicate, while deliver and reject call
     * processOrderServerCall directly. No and the cross close the dialog, resume the scanner for a
     * pick, and log per purpose. view is the list button that opened the dialog, or null for a
     * pick from scanning; it is re-enabled once the dialog is shown.
     */
    public void showConfirmationDialog(View view, DeliveryOrder deliveryOrder, int purpose) {
        try {
            // Dismisses a confirmation dialog that is still showing, so that only the newest one
            // is ever on screen.
            if (l_Base_Dialog_Obj != null) {  // set null so create new object again
                FileLogger.logToFileOnly(tag, "ShowConfirmationDialogue() called - Alert Dialog object is not null, hence return!!");
                if (l_Base_Dialog_Obj_1 != null && l_Base_Dialog_Obj_1.isShowing())
                    l_Base_Dialog_Obj_1.dismiss();
                l_Base_Dialog_Obj = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            l_Base_Dialog_Obj = null;
            if (view != null)
                view.setEnabled(true);
        }
        try {
            try {
                LayoutInflater l_layout_inf_obj = getLayoutInflater();
                l_Base_Dialog_Obj = new AlertDialog.Builder(LiteActivity.this);
                final View l_dialog_view = l_layout_inf_obj.inflate(R.layout.lite_take_action_dialog, null);
                l_Base_Dialog_Obj.setView(l_dialog_view);
                l_Base_Dialog_Obj.setCancelable(false);
                final TextView billNoLabel = (TextView) l_dialog_view.findViewById(R.id.billnolabel);
                final TextView takeLabel = (TextView) l_dialog_view.findViewById(R.id.titletext);
                // Looks up the same R.id.titletext as takeLabel, so both names refer to one
                // TextView. The later setText wins: a deliver shows "Confirm to Full Deliver" and
                // a reject shows "Confirm to Full Reject".
                final TextView listTakeLabel = (TextView) l_dialog_view.findViewById(R.id.titletext);
                final TextView amountValue = (TextView) l_dialog_view.findViewById(R.id.amounttext);
                final Button pickButton = ((Button) l_dialog_view.findViewById(R.id.pickbutton));
                final Button deliverButton = ((Button) l_dialog_view.findViewById(R.id.deliverbutton));
                final Button rejectButton = ((Button) l_dialog_view.findViewById(R.id.rejectbutton));
                final Button noButton = ((Button) l_dialog_view.findViewById(R.id.noclick));
                final ImageView crossButton = ((ImageView) l_dialog_view.findViewById(R.id.crossbutton));
                final RelativeLayout amountRelLayout = ((RelativeLayout) l_dialog_view.findViewById(R.id.amounttocollectlayout));
                final TextView readonlyLabel = ((TextView) l_dialog_view.findViewById(R.id.readonlylabel));

                try {
                    AppCommon.applyRegularFont(LiteActivity.this, billNoLabel);
                    AppCommon.applyRegularFont(LiteActivity.this, takeLabel);
                    AppCommon.applyMediumFont(LiteActivity.this, listTakeLabel);
                    AppCommon.applyRegularFont(LiteActivity.this, amountValue);
                    AppCommon.applyMediumFont(LiteActivity.this, readonlyLabel);
                    AppCommon.applyButtonFont(LiteActivity.this, pickButton);
                    AppCommon.applyButtonFont(LiteActivity.this, deliverButton);
                    AppCommon.applyButtonFont(LiteActivity.this, rejectButton);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                billNoLabel.setText("Bill no : " + deliveryOrder.getBillNo());

                // Kept in l_Base_Dialog_Obj_1 so the next call can dismiss it, and captured as a
                // final local so the button listeners dismiss this exact instance.
                final AlertDialog confirmationDialog = l_Base_Dialog_Obj.create();
                l_Base_Dialog_Obj_1 = confirmationDialog;
                confirmationDialog.setCancelable(false);
                confirmationDialog.show();
                if (view != null)
                    view.setEnabled(true);
                // A null or empty amount hides the amount block, and "0" shows "₹ 0" without the
                // read-only label. Any other text shows, for example, "₹ 250 (COD)" with the
                // label. The test compares text, so "0.00" counts as a COD amount.
                if (deliveryOrder.getToCollectAmount() == null || deliveryOrder.getToCollectAmount().isEmpty()) {
                    amountRelLayout.setVisibility(View.GONE);
                    readonlyLabel.setVisibility(View.GONE);
                } else {
                    amountRelLayout.setVisibility(View.VISIBLE);
                    if (deliveryOrder.getToCollectAmount().equalsIgnoreCase("0")) {
                        String pmtAmt = "" + deliveryOrder.getToCollectAmount();
                        amountValue.setText("₹ " + pmtAmt);
                        readonlyLabel.setVisibility(View.GONE);
                    } else {
                        String pmtAmt = "" + deliveryOrder.getToCollectAmount();
                        amountValue.setText("₹ " + pmtAmt + " (COD)");
                        readonlyLabel.setVisibility(View.VISIBLE);
                    }
                }

                // For each purpose the other two action buttons are hidden, so the dialog can only
                // perform the action it was opened for.
                if (purpose == PICK_ORDER) {
                    listTakeLabel.setText("Confirm to Pick");
                    pickButton.setVisibility(View.VISIBLE);
                    deliverButton.setVisibility(View.GONE);
                    rejectButton.setVisibility(View.GONE);
                    takeLabel.setText("Confirm to Pick");
                    try {
                        JSONObject extraData = new JSONObject();
                        AppCommon.getInstance().logEvent(LiteActivity.this, "" + AppEvent.KILL_SWITCH_ORDER_PICK.ordinal(), AppEvent.KILL_SWITCH_ORDER_PICK.toString(), extraData, UserSession.getInstance().getUserId(LiteActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (purpose == DELIVER_ORDER) {
                    listTakeLabel.setText("Confirm to Deliver");
                    pickButton.setVisibility(View.GONE);
                    deliverButton.setVisibility(View.VISIBLE);
                    rejectButton.setVisibility(View.GONE);
                    takeLabel.setText("Confirm to Full Deliver");
                    try {
                        JSONObject extraData = new JSONObject();
                        AppCommon.getInstance().logEvent(LiteActivity.this, "" + AppEvent.KILL_SWITCH_ORDER_DELIVER.ordinal(), AppEvent.KILL_SWITCH_ORDER_DELIVER.toString(), extraData, UserSession.getInstance().getUserId(LiteActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (purpose == REJECT_ORDER) {
                    listTakeLabel.setText("Confirm to Reject");
                    pickButton.setVisibility(View.GONE);
                    deliverButton.setVisibility(View.GONE);
                    rejectButton.setVisibility(View.VISIBLE);
                    takeLabel.setText("Confirm to Full Reject");
                    try {
                        JSONObject extraData = new JSONObject();
                        AppCommon.getInstance().logEvent(LiteActivity.this, "" + AppEvent.KILL_SWITCH_ORDER_REJECT.ordinal(), AppEvent.KILL_SWITCH_ORDER_REJECT.toString(), extraData, UserSession.getInstance().getUserId(LiteActivity.this));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Dismisses only while the builder marker is set, so a dialog already closed by a
                // server callback is not closed twice. The finally block still runs the
                // per-purpose steps: a pick resumes the scanner and logs pick-cancel. Deliver and
                // reject log the same cross event as the cross button.
                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setEnabled(true);
                        try {
                            if (l_Base_Dialog_Obj != null) {
                                confirmationDialog.dismiss();
                                l_Base_Dialog_Obj = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            l_Base_Dialog_Obj = null;
                        } finally {
                            if (purpose == PICK_ORDER) {
                                resumeScanner(6);
                                try {
                                    JSONObject extraData = new JSONObject();
                                    AppCommon.getInstance().logEvent(LiteActivity.this, "" + AppEvent.KILL_SWITCH_ORDER_PICK_CANCEL.ordinal(), AppEvent.KILL_SWITCH_ORDER_PICK_CANCEL.toString(), extraData, UserSession.getInstance().getUserId(LiteActivity.this));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (purpose == DELIVER_ORDER) {
                                try {
                                    JSONObject extraData = new JSONObject();
                                    AppCommon.getInstance().logEvent(LiteActivity.this, "" + AppEvent.KILL_SWITCH_ORDER_DELIVER_CROSS.ordinal(), AppEvent.KILL_SWITCH_ORDER_DELIVER_CROSS.toString(), extraData, UserSession.getInstance().getUserId(LiteActivity.this));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (purpose == REJECT_ORDER) {
                                try {
                                    JSONObject extraData = new JSONObject();
                                    AppCommon.getInstance().logEvent(LiteActivity.this, "" + AppEvent.KILL_SWITCH_ORDER_REJECT_CROSS.ordinal(), AppEvent.KILL_SWITCH_ORDER_REJECT_CROSS.toString(), extraData, UserSession.getInstance().getUserId(LiteActivity.this));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });

                pickButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            v.setEnabled(false);
                            // An empty bill number only logs and re-enables the button. That path
                            // still reaches the confirm-event logging below, while the duplicate
                            // path returns before it.
                            if (!deliveryOrder.getBillNo().isEmpty()) {
                                // The duplicate check uses both order id and bill number against
                                // the local delivery table. A match blocks the pick so the same
                                // order is not stored twice.
                                boolean isDuplicate = AppCommon.getInstance().getDeliveryOrderDb(
                                        getApplicationContext()).orderExists(deliveryOrder.getOrderId(), deliveryOrder.getBillNo());
                                if (isDuplicate) {
                                    FileLogger.logToFileOnly(tag, "Duplicate Order " + deliveryOrder.getOrderId() + " hence discarded");
                                    showToast("Duplicate order cannot be picked!!");
                                    v.setEnabled(true);
                                    return;
                                } else
                                    processOrderServerCall(deliveryOrder, PICK_ORDER, "" + AppCommon.getInstance().getCurrentTimeMillis(), confirmationDialog, v);
                            } else {
                                FileLogger.logToFileOnly(tag, "Bill no is empty in orderref !!");
                                v.setEnabled(true);
                            }
                            try {
                                JSONObject extraData = new JSONObject();
                                AppCommon.getInstance().logEvent(LiteActivity.this, "" + AppEvent.KILL_SWITCH_ORDER_PICK_CONFIRM.ordinal(), AppEvent.KILL_SWITCH_ORDER_PICK_CONFIRM.toString(), extraData, UserSession.getInstance().getUserId(LiteActivity.this));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            v.setEnabled(true);
                        }
                    }
                });

                deliverButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The button is disabled before the server call to prevent a second
                            // tap from sending a second request. The response callbacks,
                            // subFinallySection or the catch below re-enable it.
                            v.setEnabled(false);
                            processOrderServerCall(deliveryOrder, DELIVER_ORDER, "" + AppCommon.getInstance().getCurrentTimeMillis(), confirmationDialog, v);
                        } catch (Exception e) {
                            e.printStackTrace();
                            v.setEnabled(true);
                        }
                        try {
                            JSONObject extraData = new JSONObject();
                            AppCommon.getInstance().logEvent(LiteActivity.this, "" + AppEvent.KILL_SWITCH_ORDER_DELIVER_CONFIRM.ordinal(), AppEvent.KILL_SWITCH_ORDER_DELIVER_CONFIRM.toString(), extraData, UserSession.getInstance().getUserId(LiteActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                rejectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            v.setEnabled(false);
                            processOrderServerCall(deliveryOrder, REJECT_ORDER, "" + AppCommon.getInstance().getCurrentTimeMillis(), confirmationDialog, v);
                        } catch (Exception e) {
                            e.printStackTrace();
                            v.setEnabled(true);
                        }
                        try {
                            JSONObject extraData = new JSONObject();
                            AppCommon.getInstance().logEvent(LiteActivity.this, "" + AppEvent.KILL_SWITCH_ORDER_REJECT_CONFIRM.ordinal(), AppEvent.KILL_SWITCH_ORDER_REJECT_CONFIRM.toString(), extraData, UserSession.getInstance().getUserId(LiteActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Behaves like the No button, except that the dismissal and logging are not in a
                // finally block, so an exception skips the scanner resume.
                crossButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            ViewUtils.hideKeyboard(v);
                            v.setEnabled(true);
                            try {
                                if (l_Base_Dialog_Obj != null) {
                                    confirmationDialog.dismiss();
                                    l_Base_Dialog_Obj = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                l_Base_Dialog_Obj = null;
                            }
                            if (purpose == PICK_ORDER) {
                                resumeScanner(11);
                                try {
                                    JSONObject extraData = new JSONObject();
                                    AppCommon.getInstance().logEvent(LiteActivity.this, "" + AppEvent.KILL_SWITCH_ORDER_PICK_CROSS.ordinal(), AppEvent.KILL_SWITCH_ORDER_PICK_CROSS.toString(), extraData, UserSession.getInstance().getUserId(LiteActivity.this));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (purpose == DELIVER_ORDER) {
                                try {
                                    JSONObject extraData = new JSONObject();
                                    AppCommon.getInstance().logEvent(LiteActivity.this, "" + AppEvent.KILL_SWITCH_ORDER_DELIVER_CROSS.ordinal(), AppEvent.KILL_SWITCH_ORDER_DELIVER_CROSS.toString(), extraData, UserSession.getInstance().getUserId(LiteActivity.this));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (purpose == REJECT_ORDER) {
                                try {
                                    JSONObject extraData = new JSONObject();
                                    AppCommon.getInstance().logEvent(LiteActivity.this, "" + AppEvent.KILL_SWITCH_ORDER_REJECT_CROSS.ordinal(), AppEvent.KILL_SWITCH_ORDER_REJECT_CROSS.toString(), extraData, UserSession.getInstance().getUserId(LiteActivity.this));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });

                int divierId = confirmationDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                View divider = confirmationDialog.findViewById(divierId);
                if (divider != null)
                    divider.setBackgroundColor(getResources().getColor(R.color.white));


            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (view != null)
                view.setEnabled(true);
        }
    }

    /**
     * Stamps the current location and a status and time for the purpose, then sends the order as a
     * one-element JSON array in a signed request. The server's answer decides what happens in the
     * local table: it saves, updates or deletes the order. Except for cancelled calls, each reply
     * or failure re-enables the button and closes the dialog. For a pick the outer finally resumes
     * the scanner as soon as this method returns.
     */
    public void processOrderServerCall(DeliveryOrder deliveryOrder, int purpose, String purposeTimestamp, AlertDialog dialog, View view) {
        try {
            showTransactionProgressDialog(true, 1);
            String IMEI = AppCommon.getInstance().getPreferenceString(LiteActivity.this, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().getSessionId(LiteActivity.this);
            String timeStamp = "" + AppCommon.getInstance().getCurrentTimeMillis();
            String selectedClientId = AppCommon.getInstance().getPreferenceString(LiteActivity.this, "selectedClientId", "");
            deliveryOrder.setLatitude(AppCommon.getInstance().getLatitude());
            deliveryOrder.setLongitude(AppCommon.getInstance().getLongitude());
            // Pick writes status 5 and clears the deliver and reject times. Deliver writes 6 and
            // reject writes 8, each clearing the other's time but keeping the pick time.
            // OrderListAdapter relies on this when it chooses the "Picked", "Delivered" or
            // "Rejected" label.
            if (purpose == PICK_ORDER) {
                deliveryOrder.setOrderStatus("" + 5);
                deliveryOrder.setPickTime("" + purposeTimestamp);
                deliveryOrder.setDeliverTime("");
                deliveryOrder.setRejectTime("");
            } else if (purpose == DELIVER_ORDER) {
                deliveryOrder.setOrderStatus("" + 6);
                deliveryOrder.setDeliverTime("" + purposeTimestamp);
                deliveryOrder.setRejectTime("");
            } else if (purpose == REJECT_ORDER) {
                deliveryOrder.setOrderStatus("" + 8);

                deliveryOrder.setRejectTime("" + purposeTimestamp);
                deliveryOrder.setDeliverTime("");

            } else {
                FileLogger.logToFileOnly(tag, "Invalid state!!");
                view.setEnabled(true);
                return;
            }  // inValid state

            // create an json array with a single order data
            JSONArray orders = new JSONArray("[]");
            orders.put(deliveryOrder.toJson());

            // The order array is sent as a string inside the request body. The literal "1" is
            // passed through to JsonRequestDataCreator unchanged.
            String pduData = JsonRequestDataCreator.getInstance().buildBeltaNoRequest(UserSession.getInstance().getUserId(LiteActivity.this), timeStamp, AppCommon.getInstance().getAppVersion(
                    LiteActivity.this), IMEI, orders.toString(), "1", sessionId);
            if (pduData != null) {
                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                // Signed over the final request text, in the same way as the bill check in
                // validateBillNo.
                String mac = HmacSigner.getInstance().sign(specificRoad, pduData);
                String lContentType = AppCommon.getInstance().getContentType();
                String lAccept = AppCommon.getInstance().getAcceptHeader();
                String lUserAgent = AppCommon.getInstance().getUserAgent(LiteActivity.this);

                showTransactionProgressDialog(true, 10);
                Call<String> call = SafeRetrofitClient.getInstance().getApi().processOrder(genericRoad, mac, lContentType, lAccept, lUserAgent, pduData);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        try {

                            FileLogger.logToFileOnly(tag, "ProcessOrderServerCall RESPONSE -> " + response.body());

                            // Returning here still runs the finally below, so the dialog closes
                            // and the list refreshes even though the order is neither saved nor
                            // updated.
                            if (response.body() == null) {
                                showTransactionProgressDialog(false, 13);
                                showToast("Oops..response is null!!");
                                return;
                            }

                            ServerResponse serverResponse = new Gson().fromJson(response.body(), new TypeToken<ServerResponse>() {
                            }.getType());
                            if (serverResponse.getStatus().equalsIgnoreCase("success")) {
                                try {
                                    // A success status carrying code 402 or 403 only shows the
                                    // server's message. The order is left untouched, which for a
                                    // pick from scanning means it is never stored locally.
                                    if (serverResponse.getCode() != null && serverResponse.getCode().equalsIgnoreCase("402")) {
                                        showToast(serverResponse.getMessage());
                                        return;
                                    }

                                    if (serverResponse.getCode() != null && serverResponse.getCode().equalsIgnoreCase("403")) {
                                        showToast(serverResponse.getMessage());
                                        return;
                                    }

                                    // A pick comes from validateBillNo and was not stored before,
                                    // so it is saved with sync flag "1". Deliver and reject remove
                                    // the row from the delivery table by its quoted id, the same
                                    // quoted form SyncOrdersTask uses.
                                    if (purpose == PICK_ORDER) {
                                        updateOrderStatus(deliveryOrder, "1");
                                    } else {
                                        AppCommon.getInstance().getDeliveryOrderDb(
                                                getApplicationContext()).deleteOrdersById("\"" + deliveryOrder.getOrderId() + "\"", 1);
                                        // Only when remarks equal "1" is the order also removed
                                        // from the main order table, by serial number, through
                                        // deleteOrderFromDb.
                                        if (deliveryOrder.getRemarks() != null && deliveryOrder.getRemarks().equalsIgnoreCase("1")) {
                                            deleteOrderFromDb(deliveryOrder);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // On a non-success status, a pick with code 402 only shows the
                                // message, and any other code stores the pick with sync flag "2".
                                // Deliver and reject already have a row, so they use updateOrder
                                // to set flag "2".
                                if (purpose == PICK_ORDER) {
                                    if (serverResponse.getCode() != null && serverResponse.getCode().equalsIgnoreCase("402")) {
                                        showToast(serverResponse.getMessage());
                                    } else
                                        updateOrderStatus(deliveryOrder, "2");
                                } else {
                                    deliveryOrder.setSyncedStatus("2");
                                    AppCommon.getInstance().getDeliveryOrderDb(LiteActivity.this).updateOrder(deliveryOrder);
                                }
                            }
                        } catch (Exception e) {
                            FileLogger.logToFileOnly(tag, "ProcessOrderServerCall call - excep : " + e.toString());
                            showToast("Error occurred : " + e.getMessage());
                            // Any parsing or database exception is treated like a failed reply:
                            // the order is stored or updated with sync flag "2", which the list
                            // shows in its offline layout.
                            if (purpose == PICK_ORDER) {
                                updateOrderStatus(deliveryOrder, "2");
                            } else {
                                deliveryOrder.setSyncedStatus("2");
                                AppCommon.getInstance().getDeliveryOrderDb(LiteActivity.this).updateOrder(deliveryOrder);
                            }
                            e.printStackTrace();
                        } finally {
                            // Runs on every path out of onResponse, including the early returns
                            // above.
                            subFinallySection(view, purpose, dialog);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            showTransactionProgressDialog(false, 13);
                            // A cancelled call is only logged. The order and the dialog stay as
                            // they are, but the finally still re-enables the button and, for a
                            // pick, resumes the scanner.
                            if (!ViewUtils.isCancelled(t)) {
                                FileLogger.logToFileOnly(tag, "ProcessOrderServerCall FAILURE -> " + t.toString() + " " + deliveryOrder.getOrderId() + " " + deliveryOrder.getBillNo());

                                if (purpose == PICK_ORDER) {
                                    updateOrderStatus(deliveryOrder, "2");
                                } else {
                                    deliveryOrder.setSyncedStatus("2");
                                    AppCommon.getInstance().getDeliveryOrderDb(LiteActivity.this).updateOrder(deliveryOrder);
                                }

                                try {
                                    // Closed here directly instead of through subFinallySection,
                                    // which is only used by onResponse.
                                    dialog.dismiss();
                                    l_Base_Dialog_Obj = null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                refreshOrderList();
                            } else {
                                FileLogger.logMessage("ProcessOrderServerCall cancelled " + CertPinnedClient.cancelTag);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(tag, "ProcessOrderServerCall Excep : " + e.toString());
                        } finally {
                            view.setEnabled(true);
                            if (purpose == PICK_ORDER) {
                                resumeScanner(8);
                            }
                        }
                    }
                });
            } else {
                // When the request builder returns null, nothing is sent; the progress dialog
                // closes and the button is re-enabled here.
                showTransactionProgressDialog(false, 10);
                if (purpose == PICK_ORDER) {
                    resumeScanner(8);
                }
                view.setEnabled(true);
            }

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "ProcessOrderServerCall Main Excep : " + e.toString());
        } finally {
            // Runs when this method returns, before the server answers; the callbacks resume the
            // scanner again for a pick once the reply or failure arrives.
            if (purpose == PICK_ORDER) {
                resumeScanner(7);
            }
        }
    }

    // re-enables the action button, closes the dialog and reloads the list once the order call has answered
    private void subFinallySection(View view, int purpose, AlertDialog dialog) {
        view.setEnabled(true);
        showTransactionProgressDialog(false, 12);
        try {
            dialog.dismiss();
            l_Base_Dialog_Obj = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        refreshOrderList();
        // A pick started from a scan, which paused the camera, so the camera resumes here; deliver
        // and reject come from the list and leave the scanner alone.
        if (purpose == PICK_ORDER) {
            resumeScanner(9);
        }
    }

    /**
     * Deletes the order's row from the main order table by serial number. If AppCommon has no
     * handler yet, it first re-creates one using the stored "databaseversion", defaulting to 1,
     * and returns true after the delete. Any exception returns false, and the path where a handler
     * already exists also ends by returning false. processOrderServerCall, its only caller here,
     * ignores the result.
     */
    public boolean deleteOrderFromDb(DeliveryOrder deliveryOrder) {
        try {
            if (AppCommon.getInstance().getOrderDataBaseHandler() == null) {
                try {
                    FileLogger.logToFileOnly(tag, "DeleteFromMainTable GetOrderDataBaseHandler was null so re-initializing.");
                    if (prefs == null)
                        prefs = PreferenceHelper.getPreferences(LiteActivity.this);
                    int databaseversionnumber = prefs.getInt("databaseversion", 1);
                    AppCommon.getInstance().initOrderDataBaseHandler(getApplicationContext(), databaseversionnumber);
                    AppCommon.getInstance().getOrderDataBaseHandler().deleteOrderBySerialNo(deliveryOrder.getSlNo());
                    return true;
                } catch (Exception e1) {
                    e1.printStackTrace();
                    FileLogger.logToFileOnly(tag, "Exception DeleteFromMainTable GetOrderDataBaseHandler was null so re-initializing-" + e1.toString());
                    return false;
                }
            } else
                AppCommon.getInstance().getOrderDataBaseHandler().deleteOrderBySerialNo(deliveryOrder.getSlNo());
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "Exception 2 DeleteFromMainTable GetOrderDataBaseHandler was null so re-initializing-" + e.toString());
            return false;
        }
        return false;
    }

    /**
     * Shows or dismisses one shared dialog; the purpose argument is only logged. Calls are not
     * counted: validateBillNo calls show twice, with 9 and then 10, and a single dismiss still
     * hides the dialog.
     */
    @Override
    public void showTransactionProgressDialog(boolean show, int purpose) {
        DebugLog.log(tag, "Showing ..." + show + " where = " + purpose, 2);
        try {
            // Created lazily so it is built only on first use. If creation failed and returned
            // null, the null check below makes the call do nothing.
            if (progressDialog == null) {
                progressDialog = createProgressDialog();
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


    /**
     * Posts to the main looper so callers on any thread, including network callbacks, can use it.
     * Nothing is posted once the activity is finishing.
     */
    @Override
    public void showToast(String message) {
        try {
            if (!isFinishing()) {
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Concatenating with "" turns a null message into the text "null"
                            // instead of throwing.
                            Toast.makeText(LiteActivity.this, "" + message, Toast.LENGTH_LONG).show();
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
     * Builds a non-cancelable dialog from R.layout.progress_dialog with AppCommon.LOADING_MESSAGE
     * and a transparent window background. If any step throws, the method returns null or a partly
     * set up dialog.
     */
    public Dialog createProgressDialog() {
        Dialog progress = null;
        try {
            final String message = AppCommon.LOADING_MESSAGE;
            progress = new Dialog(this);
            progress.setCancelable(false);
            progress.setContentView(R.layout.progress_dialog);
            TextView tvLoadingMsg = (TextView) progress.findViewById(R.id.tv_loading_message);
            tvLoadingMsg.setText(message);
            progress.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return progress;
    }

    /**
     * Drops the previous helper, sets up the current barcodeView from the activity's intent and
     * starts continuous decoding into callback. It then creates a helper with beep and vibration
     * enabled and resumes the camera. barcodeView must already be set; if it is null, the
     * exception is caught and no scanner starts.
     */
    public void initScanner() {
        try {
            if (barcodeScannerHelper != null)
                barcodeScannerHelper = null;
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }


        try {
            barcodeView.initializeFromIntent(getIntent());
            FileLogger.logToFileOnly(tag, "inside initialiseScanner");
            barcodeView.decodeContinuous(callback);
            barcodeScannerHelper = new BarcodeScannerHelper(this);
            barcodeScannerHelper.setBeepEnabled(true);
            barcodeScannerHelper.setVibrateEnabled(true);
            if (barcodeView != null)
                barcodeView.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared by every scanner dialog, because initScanner attaches this same instance to each new
     * barcodeView.
     */
    private BarcodeCallback callback = new BarcodeCallback() {
        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }

        @Override
        public void barcodeResult(BarcodeResult result) {
            FileLogger.logToFileOnly(tag, "inside callback " + result.getText());
            try {
                // Decoding is continuous, so the camera is paused first to stop further reads of
                // the same code while the bill is checked. Later steps resume it once the check or
                // the confirmation ends.
                pauseScanner(1);
                String scannedvalue = result.getText();
                try {
                    // An empty decode result is only logged, and the camera stays paused because
                    // nothing resumes it on this path.
                    if (!scannedvalue.isEmpty()) {
                        // The view argument is null because no button started this check, so
                        // validateBillNo has nothing to re-enable.
                        onBillScanned(null, scannedvalue);
                        try {
                            JSONObject extraData = new JSONObject();
                            AppCommon.getInstance().logEvent(LiteActivity.this, "" + AppEvent.KILL_SWITCH_ADD_SCAN.ordinal(), AppEvent.KILL_SWITCH_ADD_SCAN.toString(), extraData, UserSession.getInstance().getUserId(LiteActivity.this));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        FileLogger.logToFileOnly(tag, "Scanned value is empty !!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FileLogger.logToFileOnly(tag, "Exception = " + e.toString());
                    resumeScanner(1);
                }

            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(tag, "Exception = " + e.toString());
                resumeScanner(1);
            }
        }
    };

    /**
     * Checks that a client is chosen when the client spinner is visible, that the bill number has
     * more than four characters and that it is not already in the delivery table. Only then does
     * it call validateBillNo. Each rejection shows a message and resumes the scanner, which the
     * scan callback had paused.
     */
    public void onBillScanned(View view, String billNo) {
        try {


            // With one client or none, populateClientSpinner hides this layout, so the client
            // check is skipped and the stored id (the single client's, or empty) is used.
            if (clientSpinnerRelativeLayout.getVisibility() == View.VISIBLE) {
                int selectedPos = clientIdSpinner.getSelectedItemPosition();
                String selectedclientNameName = clientIdsList.get(selectedPos);

                // tenantIdsList always holds at least the placeholder after populateClientSpinner.
                // Position 0, or a row whose name matches the placeholder text, therefore counts
                // as "no client chosen".
                if (tenantIdsList != null && tenantIdsList.size() > 0 && (selectedPos == 0 || selectedclientNameName.equalsIgnoreCase(tenantText))) {
                    showToast("Please select client ");
                    resumeScanner(10);
                    return;

                }
            }

            // Length must exceed 4: "1234" is refused and "12345" is checked.
            if (!billNo.isEmpty() && billNo.length() > 4) {
                // The empty first argument means the duplicate check here uses the bill number
                // alone.
                boolean isDuplicate = AppCommon.getInstance().getDeliveryOrderDb(
                        getApplicationContext()).orderExists("", billNo);
                if (isDuplicate) {
                    FileLogger.logToFileOnly(tag, "Duplicate bill -> " + billNo + " hence discarded");
                    showToast("Duplicate bill cannot be processed!!");
                    resumeScanner(10);
                    return;
                }

                validateBillNo(billNo, view);
            } else {
                showToast("Please enter valid bill no !!!");
                resumeScanner(11);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses the current dialog's camera; does nothing when no scanner view is attached, and where
     * is only logged.
     */
    public void pauseScanner(int where) {
        FileLogger.logToFileOnly(tag, "pauseScanner = " + where);
        try {
            if (barcodeView != null) {
                barcodeView.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * In the background it first removes delivery rows whose main-order status is 6, 8, 11, 9 or
     * 10. It then copies every main order into the delivery table: it updates the picked time of
     * rows that already exist and saves new rows with status "5". onPreExecute shows the progress
     * dialog, and the LoadOrdersTask started in onPostExecute closes it.
     */
    class SyncOrdersTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showTransactionProgressDialog(true, 14);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                ArrayList<DeliveryOrder> deliveryOrderArrayList = AppCommon.getInstance().getDeliveryOrderDb(LiteActivity.this).getFullModeOrders();
                if (deliveryOrderArrayList != null && deliveryOrderArrayList.size() > 0) {
                    for (int i = 0; i < deliveryOrderArrayList.size(); i++) {
                        // Looks up each delivery row's main order by serial number; rows with no
                        // match, or whose match has no status, are kept.
                        Order order = AppCommon.getInstance().getOrderDataBaseHandler().getOrderDetailsLite(deliveryOrderArrayList.get(i).getSlNo(), "", 4);
                        if (order != null && order.getStatus() != null && !order.getStatus().isEmpty()) {
                            if (order.getStatus().equalsIgnoreCase("6") || order.getStatus().equalsIgnoreCase("8") || order.getStatus().equalsIgnoreCase("11") || order.getStatus().equalsIgnoreCase("9") || order.getStatus().equalsIgnoreCase("10")) {
                                // Deletion is by the main order's id in quotes, the same form
                                // processOrderServerCall passes to deleteOrdersById.
                                AppCommon.getInstance().getDeliveryOrderDb(LiteActivity.this).deleteOrdersById("\"" + order.getPoisk() + "\"", 5);
                            }
                        }
                    }
                }

                ArrayList<Order> orderArrayList = AppCommon.getInstance().getOrderDataBaseHandler().getAllOrders();
                // With no main orders the copy step is skipped; onPostExecute still runs and loads
                // the list.
                if (orderArrayList == null)
                    return null;
                for (int j = 0; j < orderArrayList.size(); j++) {
                    String billNo = orderArrayList.get(j).getBillNo();
                    String tin = orderArrayList.get(j).getTin();
                    String stop = orderArrayList.get(j).getStop();
                    String poisk = orderArrayList.get(j).getPoisk();
                    String clientname = orderArrayList.get(j).getClientName();
                    String deliveryName;
                    String lat = "";
                    String longi = "";
                    // The time written for the order is the first non-empty of pickup time,
                    // assigned time and created time.
                    if (orderArrayList.get(j).getPickupTime() != null && !orderArrayList.get(j).getPickupTime().isEmpty()) {
                        deliveryName = orderArrayList.get(j).getPickupTime();
                    } else if (orderArrayList.get(j).getAssignedTime() != null && !orderArrayList.get(j).getAssignedTime().isEmpty()) {
                        deliveryName = orderArrayList.get(j).getAssignedTime();
                    } else {
                        deliveryName = orderArrayList.get(j).getCreatedTime();
                    }

                    // A location is taken from the first "lat,lng" string that contains a comma,
                    // trying the delivery location before the general one. For example,
                    // "12.9,77.6" gives "12.9" and "77.6". Without either, the device's current
                    // location is used.
                    if (orderArrayList.get(j).getDeliveryLatLng() != null && !orderArrayList.get(j).getDeliveryLatLng().isEmpty() && orderArrayList.get(j).getDeliveryLatLng().contains(",")) {
                        lat = orderArrayList.get(j).getDeliveryLatLng().split(",")[0];
                        longi = orderArrayList.get(j).getDeliveryLatLng().split(",")[1];
                    } else if (orderArrayList.get(j).getLatLng() != null && !orderArrayList.get(j).getLatLng().isEmpty() && orderArrayList.get(j).getLatLng().contains(",")) {
                        lat = orderArrayList.get(j).getLatLng().split(",")[0];
                        longi = orderArrayList.get(j).getLatLng().split(",")[1];
                    } else {
                        lat = AppCommon.getInstance().getLatitude();
                        longi = AppCommon.getInstance().getLongitude();
                    }

                    // The check uses the order id alone, so an order already copied on an earlier
                    // run only has its picked time updated and is not inserted twice.
                    boolean isduplicate = AppCommon.getInstance().getDeliveryOrderDb(LiteActivity.this).orderExists(poisk, "");
                    if (isduplicate) {
                        AppCommon.getInstance().getDeliveryOrderDb(LiteActivity.this).updatePickedStatus(poisk, deliveryName);
                    } else {
                        // The status "5" is the same value a pick writes in
                        // processOrderServerCall, so copied orders show deliver and reject buttons
                        // in the list.
                        DeliveryOrder deliveryOrder = new DeliveryOrder(billNo, tin, stop, "" + 5, deliveryName, "", "", poisk, clientname, lat, longi, "" + 0, "" + 1, "" + 1);
                        AppCommon.getInstance().getDeliveryOrderDb(LiteActivity.this).saveOrder(deliveryOrder);
                    }


                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                LoadOrdersTask loadOrdersTask = new LoadOrdersTask();
                // Chained here so the list loads only after the copy step has finished writing to
                // the delivery table.
                loadOrdersTask.execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Reads the first page of delivery orders in the background. On the UI thread it hands off to
     * refreshOrderList or shows the empty view, and then always closes the progress dialog that
     * SyncOrdersTask opened.
     */
    public class LoadOrdersTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showTransactionProgressDialog(true, 1);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                if (m_GrandOrderList == null)
                    m_GrandOrderList = new ArrayList<>();
                m_GrandOrderList.clear();
                // The clear on the line above empties the old list object; this line then replaces
                // the field with the list returned for rows 0 to 20.
                m_GrandOrderList = AppCommon.getInstance().getDeliveryOrderDb(LiteActivity.this).getOrdersPage(0, LOAD_ORDERSs_FROM_DB_AMT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            try {
                if (m_GrandOrderList != null && m_GrandOrderList.size() > 0) {
                    // refreshOrderList queries the same first page again on the UI thread and
                    // builds or notifies the adapter.
                    refreshOrderList();
                } else {
                    FileLogger.logToFileOnly(tag, "m_GrandOrderList is empty");
                    toggleEmptyState(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            showTransactionProgressDialog(false, 2);
        }
    }


    /**
     * Binds each DeliveryOrder to a row that shows bill number, amount, last action time, and
     * either deliver/reject buttons or an offline status. The orders field is the list passed to
     * the constructor.
     */
    public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderViewHolder> {

        private Context context;
        private String tag = OrderListAdapter.class.getSimpleName();
        public ArrayList<DeliveryOrder> orders = new ArrayList<DeliveryOrder>();

        public OrderListAdapter(Context mContext, ArrayList<DeliveryOrder> data) {
            this.context = mContext;
            this.orders = data;
            FileLogger.logToFileOnly(tag, "ListSize :" + orders.size());
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position gives each row its own view type. Since RecyclerView reuses
            // holders only within a type, holders are never shared between positions.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.lite_order_listitem, parent, false);
            return new OrderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final OrderViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            try {
                holder.offlineLayout.setVisibility(View.GONE);
                // A bill number of "-1" marks a loading row: the loading layout is shown in place
                // of the order content.
                if (orders.get(position).getBillNo().equalsIgnoreCase("" + -1)) {
                    holder.loadingLayout.setVisibility(View.VISIBLE);
                    holder.mainLayoutParent.setVisibility(View.GONE);
                } else {
                    holder.loadingLayout.setVisibility(View.GONE);
                    holder.mainLayoutParent.setVisibility(View.VISIBLE);
                }
                holder.billNoValue.setText(orders.get(position).getBillNo());

                String lastActionTimeStamp = null;
                // Same amount rules as the confirmation dialog: hidden when null or empty, "₹ 0"
                // for "0", and "₹ X (COD)" for any other text.
                if (orders.get(position).getToCollectAmount() == null || orders.get(position).getToCollectAmount().isEmpty()) {
                    holder.amountLabel.setVisibility(View.GONE);
                    holder.amountValue.setVisibility(View.GONE);
                } else {
                    if (orders.get(position).getToCollectAmount().equalsIgnoreCase("" + "0")) {
                        holder.amountLabel.setVisibility(View.VISIBLE);
                        holder.amountValue.setVisibility(View.VISIBLE);
                        String pmtAmt = "" + orders.get(position).getToCollectAmount();
                        holder.amountValue.setText("₹ " + pmtAmt);
                    } else {
                        holder.amountLabel.setVisibility(View.VISIBLE);
                        holder.amountValue.setVisibility(View.VISIBLE);
                        String pmtAmt = "" + orders.get(position).getToCollectAmount();
                        holder.amountValue.setText("₹ " + pmtAmt + " (COD)");
                    }
                }
                try {
                    lastActionTimeStamp = orders.get(position).getPickTime();
                    // The pick time is shown only while no deliver or reject time is set;
                    // otherwise the deliver time wins, then the reject time. Times are parsed as
                    // epoch milliseconds and formatted as "dd-MM-yy HH:mm". A non-numeric value
                    // hits the NumberFormatException catch and leaves the label as it was.
                    if (lastActionTimeStamp != null && !orders.get(position).getPickTime().isEmpty() && (orders.get(position).getDeliverTime() == null || orders.get(position).getDeliverTime().isEmpty()) && (orders.get(position).getRejectTime() == null || orders.get(position).getRejectTime().isEmpty())) {
                        try {
                            long time = Long.parseLong(orders.get(position).getPickTime());
                            holder.lastActionTimeLabel.setText("Picked Time");

                            String lastActionTime = AppCommon.getInstance().formatTime(time, "dd-MM-yy HH:mm");
                            holder.lastActionTimeValue.setText(lastActionTime);
                            holder.lastActionTimeLabel.setVisibility(View.VISIBLE);
                            holder.lastActionTimeValue.setVisibility(View.VISIBLE);

                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    } else if (orders.get(position).getDeliverTime() != null && !orders.get(position).getDeliverTime().isEmpty()) {
                        try {
                            long time = Long.parseLong(orders.get(position).getDeliverTime());
                            String lastActionTime = AppCommon.getInstance().formatTime(time, "dd-MM-yy HH:mm");
                            holder.lastActionTimeLabel.setText("Delivered Time");
                            holder.lastActionTimeValue.setText(lastActionTime);
                            holder.lastActionTimeLabel.setVisibility(View.VISIBLE);
                            holder.lastActionTimeValue.setVisibility(View.VISIBLE);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    } else if (orders.get(position).getRejectTime() != null && !orders.get(position).getRejectTime().isEmpty() ) {
                        try {
                            long time = Long.parseLong(orders.get(position).getRejectTime());
                            String lastActionTime = AppCommon.getInstance().formatTime(time, "dd-MM-yy HH:mm");
                            holder.lastActionTimeLabel.setText("Rejected Time");
                            holder.lastActionTimeValue.setText(lastActionTime);
                            holder.lastActionTimeLabel.setVisibility(View.VISIBLE);
                            holder.lastActionTimeValue.setVisibility(View.VISIBLE);
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    } else {
                        holder.lastActionTimeLabel.setVisibility(View.GONE);
                        holder.lastActionTimeValue.setVisibility(View.GONE);
                        FileLogger.logToFileOnly(tag, "picktime label is gone, else executed");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    holder.lastActionTimeValue.setText("--:--");
                }

                // Both buttons disable themselves before opening the confirmation dialog, which
                // re-enables them once it is shown. The listeners capture this position, so they
                // act on the order at that index of orders.
                holder.deliverButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setEnabled(false);
                        showConfirmationDialog(v, orders.get(position), DELIVER_ORDER);
                    }
                });

                holder.rejectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setEnabled(false);
                        showConfirmationDialog(v, orders.get(position), REJECT_ORDER);
                    }
                });

                // Status "5" (a pick) shows the action buttons. Other statuses with sync flag "2"
                // show the offline layout, labelled Delivered for 6 or Rejected for 8. Everything
                // else shows the action buttons.
                if (orders.get(position).getOrderStatus().equalsIgnoreCase("" + 5)) {
                    holder.linearLayoutSdp.setVisibility(View.VISIBLE);
                    holder.offlineLayout.setVisibility(View.GONE);
                } else {
                    if (orders.get(position).getSyncedStatus().equalsIgnoreCase("2")) { // sync failed orders
                        holder.offlineLayout.setVisibility(View.VISIBLE);
                        holder.linearLayoutSdp.setVisibility(View.GONE);
                        if (orders.get(position).getOrderStatus().equalsIgnoreCase("" + 6)) {
                            holder.statusLabel.setText("Delivered");
                            holder.statusLabel.setTextColor(getResources().getColor(R.color.green));
                        } else if (orders.get(position).getOrderStatus().equalsIgnoreCase("" + 8)) {
                            holder.statusLabel.setText("Rejected");
                            holder.statusLabel.setTextColor(getResources().getColor(R.color.red));
                        }
                    } else {
                        holder.linearLayoutSdp.setVisibility(View.VISIBLE);
                        holder.offlineLayout.setVisibility(View.GONE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            return orders.size();
        }


        /**
         * Looks up every row view once and applies fonts. The font calls share one try, so a
         * failure skips the views after it.
         */
        public class OrderViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout mainLayoutParent;
            public RelativeLayout loadingLayout;
            public TextView billNoLabel;
            public TextView billNoValue;
            public TextView amountLabel;
            public TextView amountValue;
            public TextView lastActionTimeLabel;
            public TextView lastActionTimeValue;
            public TextView yetToSyncLabel;
            public Button deliverButton;
            public Button rejectButton;
            public TextView syncText;
            LinearLayout linearLayoutSdp, offlineLayout;
            public TextView statusLabel;

            public OrderViewHolder(View itemView) {
                super(itemView);

                billNoLabel = (TextView) itemView.findViewById(R.id.billnolabel);
                billNoValue = (TextView) itemView.findViewById(R.id.billnovalue);
                amountLabel = (TextView) itemView.findViewById(R.id.amountlabel);
                amountValue = (TextView) itemView.findViewById(R.id.amountvalue);
                lastActionTimeLabel = (TextView) itemView.findViewById(R.id.lastactiontimelabel);
                lastActionTimeValue = (TextView) itemView.findViewById(R.id.lastactiontimevalue);

                deliverButton = (Button) itemView.findViewById(R.id.deliverbutton);
                rejectButton = (Button) itemView.findViewById(R.id.rejectlbutton);
                linearLayoutSdp = (LinearLayout) itemView.findViewById(R.id.linearlayoutsdp);
                offlineLayout = (LinearLayout) itemView.findViewById(R.id.offlinelayout);
                statusLabel = (TextView) itemView.findViewById(R.id.statuslabel);
                yetToSyncLabel = (TextView) itemView.findViewById(R.id.yettosynclabel);
                mainLayoutParent = (RelativeLayout) itemView.findViewById(R.id.mainlayoutparent);
                loadingLayout = (RelativeLayout) itemView.findViewById(R.id.loadinglayout);
                syncText = (TextView) itemView.findViewById(R.id.syncText);

                try {
                    AppCommon.applyRegularFont(context, billNoLabel);
                    AppCommon.applyRegularFont(context, billNoValue);
                    AppCommon.applyRegularFont(context, amountLabel);
                    AppCommon.applyRegularFont(context, amountValue);
                    AppCommon.applyRegularFont(context, lastActionTimeLabel);
                    AppCommon.applyRegularFont(context, lastActionTimeValue);
                    AppCommon.applyRegularFont(context, statusLabel);
                    AppCommon.applyRegularFont(context, yetToSyncLabel);
                    AppCommon.applyRegularFont(context, syncText);
                    AppCommon.applyButtonFont(LiteActivity.this, rejectButton);
                    AppCommon.applyButtonFont(LiteActivity.this, deliverButton);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reloads rows 0 to 20 from the delivery table. An empty result shows the empty view and
     * returns. The first successful call builds the adapter and layout manager; later calls only
     * notify the existing adapter. A new EndlessScrollListener is added to the RecyclerView on
     * each call.
     */
    private void refreshOrderList() {
        try {
            m_GrandOrderList = AppCommon.getInstance().getDeliveryOrderDb(getApplicationContext()).getOrdersPage(0, LOAD_ORDERSs_FROM_DB_AMT);

            if (m_GrandOrderList == null || m_GrandOrderList.size() == 0) {
                toggleEmptyState(true);
                return;
            }
            if (orderListAdapter == null) {
                orderListAdapter = new OrderListAdapter(getApplicationContext(), m_GrandOrderList);
                l_orderlist_linear_layout_manager = new LinearLayoutManager(LiteActivity.this);
                binding.recyclerViewOrderList.setLayoutManager(l_orderlist_linear_layout_manager);
                binding.recyclerViewOrderList.setAdapter(orderListAdapter);
            } else {
                orderListAdapter.notifyDataSetChanged();
            }

            l_scroll_listener = new EndlessScrollListener(l_orderlist_linear_layout_manager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    // Each load-more asks for everything from row 0 again with 20 more rows: with
                    // 20 rows loaded, totalItemsCount is 20 and rows 0 to 40 are requested.
                    int newCount = totalItemsCount + LOAD_ORDERSs_FROM_DB_AMT;
                    Log.d("onLoadMore", " page = " + page + " totalItemsCount = " + totalItemsCount + " nextCount = " + newCount);
                    loadOrders(0, newCount, view);
                }
            };

            binding.recyclerViewOrderList.addOnScrollListener(l_scroll_listener);
            toggleEmptyState(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Queries the delivery table from start for offset rows and replaces the field with the
     * result. A null result shows "No further records" and keeps the old list.
     */
    private void loadOrders(int start, int offset, RecyclerView view) {
        try {

            ArrayList<DeliveryOrder> deliveryOrderArrayList = AppCommon.getInstance().getDeliveryOrderDb(LiteActivity.this).getOrdersPage(start, offset);
            if (deliveryOrderArrayList == null) {
                showToast("No further records available !!!");
                return;
            }
            m_GrandOrderList = deliveryOrderArrayList;
            // Posting to the RecyclerView moves the notification out of the scroll callback that
            // triggered this load.
            view.post(new Runnable() {
                @Override
                public void run() {
                    orderListAdapter.notifyDataSetChanged();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps exactly one of the empty view and the order list visible.
     */
    private void toggleEmptyState(boolean showEmpty) {
        if (showEmpty) {
            binding.rlOrderListEmptyView.setVisibility(View.VISIBLE);
            binding.recyclerViewOrderList.setVisibility(View.GONE);
        } else {
            binding.rlOrderListEmptyView.setVisibility(View.GONE);
            binding.recyclerViewOrderList.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Parallel lists, kept index-aligned by populateClientSpinner: the display names for the
     * spinner and the matching client ids, both with a placeholder at index 0 ("- Select Client Id
     * -" and "0").
     */
    final List<String> clientIdsList = new ArrayList<>();
    final List<String> tenantIdsList = new ArrayList<>();
    private String tenantText = "- Select Client Id -";
    /**
     * Filled by loadClientInfoList in onCreate and read by populateClientSpinner each time a
     * scanner dialog opens.
     */
    ArrayList<ClientInfo> tenantInfoList = new ArrayList<>();

    /**
     * Parses the "ClientInfoList" preference as a JSON array and converts each element to a
     * ClientInfo with Gson. A missing or empty preference clears the stored client choice instead.
     * Invalid JSON throws before the list is cleared, so the earlier list is kept and the error is
     * logged.
     */
    public void loadClientInfoList() {
        try {
            String clientInfoList = AppCommon.getInstance().getPreferenceString(this, "ClientInfoList", "");
            if (clientInfoList != null && !clientInfoList.isEmpty()) {
                JSONArray jsonArray = new JSONArray(clientInfoList);
                tenantInfoList.clear();
                ClientInfo clientInfo = null;
                for (int i = 0; i < jsonArray.length(); i++) {


                    clientInfo = (ClientInfo) new Gson().fromJson(jsonArray.getJSONObject(i).toString(), new TypeToken<ClientInfo>() {
                    }.getType());

                    tenantInfoList.add(clientInfo);
                }
            } else {
                saveSelectedClientId("");  // reset
            }


        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "tenantInfoList is empty in checkin server call" + e.toString());
        }
    }

    /**
     * Spinner adapter over a list of names. getView inflates a new row for every call without
     * reusing the passed view, and BaseAdapter's default drop-down view goes through the same
     * getView.
     */
    public class ClientSpinnerAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        List<String> clientNames = new ArrayList<>();

        public ClientSpinnerAdapter(Context applicationContext, List<String> clientNames) {
            this.context = applicationContext;
            inflater = (LayoutInflater.from(applicationContext));
            this.clientNames = clientNames;
        }

        @Override
        public int getCount() {
            return clientNames.size();
        }

        @Override
        public Object getItem(int i) {
            return clientNames.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            try {
                DebugLog.log(tag, "spinner disabled..", 2);
                view = inflater.inflate(R.layout.basic_spinner_text, viewGroup, false);
                TextView names = (TextView) view.findViewById(R.id.text_hr);
                AppCommon.applyMediumFont(LiteActivity.this, names);
                names.setText(clientNames.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Rebuilds both parallel lists from tenantInfoList with the placeholder at index 0, then sets
     * the layout's visibility by client count. It attaches the adapter and selects index 0. With
     * more than one client and a stored id, it then selects the row whose id matches: a stored "y"
     * with ids ["0", "x", "y"] selects index 2.
     */
    public void populateClientSpinner() {
        try {
            clientIdsList.clear();
            tenantIdsList.clear();


            if (tenantInfoList.size() != 0) {
                for (int i = 0; i < tenantInfoList.size(); i++) {
                    clientIdsList.add(tenantInfoList.get(i).getClientName());
                    tenantIdsList.add(tenantInfoList.get(i).getClientId());
                }

            } else {
                FileLogger.logToFileOnly(tag, "Client list is empty !!");
            }

            clientIdsList.add(0, tenantText);
            tenantIdsList.add(0, "0");

            try {
                // Exactly one client hides the spinner and stores that client's id automatically;
                // two or more show it; none hides it and leaves the stored id as it is.
                if (tenantInfoList.size() == 1) {
                    clientSpinnerRelativeLayout.setVisibility(View.GONE);
                    saveSelectedClientId(tenantInfoList.get(0).getClientId()); // Save client id if there is only one client id
                } else if (tenantInfoList.size() > 0) {
                    clientSpinnerRelativeLayout.setVisibility(View.VISIBLE);
                } else {
                    clientSpinnerRelativeLayout.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Application of the Array to the Spinner
            ClientSpinnerAdapter clientSpinnerAdapter = new ClientSpinnerAdapter(LiteActivity.this, clientIdsList);
            clientIdSpinner.setAdapter(clientSpinnerAdapter);
            clientIdSpinner.setSelection(0, true);

            String savedClientId = AppCommon.getInstance().getPreferenceString(this, "selectedClientId", "");

            if (tenantInfoList != null && tenantInfoList.size() > 1 && !savedClientId.isEmpty()) {
                //set UI
                clientSpinnerRelativeLayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < tenantIdsList.size(); i++) {
                    if (tenantIdsList.get(i).equalsIgnoreCase(savedClientId)) {
                        clientIdSpinner.setSelection(i, true);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "tenantInfoList is empty in populateClientListSpinner" + e.toString());
        }
    }

    /**
     * Builds the receiver that onResume registers; each broadcast reloads the first page through
     * refreshOrderList on the main thread, where receivers are normally called.
     */
    public void createRefreshReceiver() {
        try {
            refreshUIReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        refreshOrderList();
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
     * Resumes the current dialog's camera; does nothing when no scanner view is attached, for
     * example after Cancel, and where is only logged.
     */
    public void resumeScanner(int where) {
        FileLogger.logToFileOnly(tag, "resumeScanner = " + where);
        try {
            if (barcodeView != null)
                barcodeView.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
