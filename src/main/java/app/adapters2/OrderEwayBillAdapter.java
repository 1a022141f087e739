/*
 * Shows one RecyclerView row per entry of the shared AppCommon cartCharges list. Each row lets the
 * user edit the entry's e-way bill number and expiry date in place, fill the number from a camera
 * barcode scan, refresh the entry from the server, or reject it. Text watchers, the scan callback
 * and the AsyncTasks all write straight into cartCharges and then call notifyDataSetChanged, so
 * that list is the data every row binds from. Server calls build a JSON body with
 * JsonRequestDataCreator, sign it with HmacSigner and send it through SafeRetrofitClient. Refresh
 * runs asynchronously through enqueue, while reject blocks inside RejectOrderTask's background
 * step and reports back through the message and hasError fields.
 */
package app.adapters2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.ReceiverInfoResponse;
import com.pridatro.drarotro.PojoClasses.OrderDetailItem;
import com.pridatro.drarotro.PojoClasses.EwayBillDetails;
import com.pridatro.drarotro.PojoClasses.PagedResponse;
import com.pridatro.drarotro.R;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import app.order.CnListController;
import app.device.UserSession;
import errors.ViewUtils;
import order.Order;
import order.failure.FailedOrder;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import scanner.BarcodeScannerHelper;
import preference.PreferenceHelper;

/**
 * Item count, binding and every edit read cartCharges by index on each call, so changes made to
 * that list elsewhere only reach the rows after this adapter is notified.
 */
public class OrderEwayBillAdapter extends RecyclerView.Adapter<OrderEwayBillAdapter.EwayBillViewHolder> {
    String TAG = OrderEwayBillAdapter.class.getSimpleName();
    /**
     * context is cast to Activity for the scanner and to BaseActivity for the dialog divider, so
     * those casts only succeed when it is one; activity supplies the layout inflater, the reject
     * request data and the forced-checkout call.
     */
    private Context context;
    private Activity activity;
    /**
     * The confirm dialog last built by showConfirmDialog, which dismisses it before building the
     * next one.
     */
    AlertDialog alertDialog;
    /**
     * Scanner view inside the current barcode dialog; set in showBarcodeScanner and set to null
     * when the dialog is closed by a scan, the back arrow or a cancel.
     */
    CompoundBarcodeView barcodeView;
    SharedPreferences preferences;
    /**
     * Passed unchanged as the first argument of refreshEwayBillNo and as the handlerCode of the
     * confirm dialog for every row.
     */
    String orderCode;
    Order orderData;

    /**
     * Rebuilt by createDateListener on each calendar tap so it targets the tapped holder;
     * showDatePicker reads it right after.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = null;
    /**
     * Never reset, so the hour, minute and second it held when the adapter was created stay in it
     * across every date pick.
     */
    Calendar calendar = Calendar.getInstance();
    private String dob = "";
    DatePickerDialog datePickerDialog;

    // For barcode scanner dialog
    private Dialog barcodeDialog = null;
    /**
     * Text of the last decoded barcode; an empty result leaves the row unchanged.
     */
    String barcodeResult = "";
    /**
     * Replaced by a new helper, with beep and vibrate enabled, each time initialiseScanner runs.
     */
    BarcodeScannerHelper captureManager;
    /**
     * Receives decodes from barcodeView through decodeContinuous. It writes to the row held in the
     * position field set by initialiseScanner, not to a row passed in, so one open scan at a time
     * is assumed; showBarcodeScanner keeps that by replacing any open scanner dialog.
     */
    private BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {

            FileLogger.logToFileOnly(TAG, "inside callback " + result.getText());
            try {
                // Pausing first stops the camera, so continuous decoding delivers no second result
                // while this one is handled.
                barcodeView.pause();

                barcodeResult = result.getText();

                // Nulling the view here means the back-arrow and cancel handlers, which check for
                // null, do not pause it a second time.
                try {
                    if (barcodeView != null) {
                        barcodeView.pause();
                        barcodeView = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (barcodeDialog != null) {
                    barcodeDialog.dismiss();
                }
                barcodeDialog = null;

                FileLogger.logToFileOnly(TAG, "Position here is  - " + position + " m_BarcodeScanningResult  here is  - " + barcodeResult);

                // A non-empty scan replaces the row's number; the rebind then puts it into the
                // field, and that field's watcher writes the same text back to the row.
                if (!barcodeResult.isEmpty()) {
                    AppCommon.getInstance().cartCharges.get(position).setEwayBillNo(barcodeResult);
                    notifyDataSetChanged();
                }

            } catch (Exception e) {
                // Any exception in the steps above is logged and scanning is resumed on
                // barcodeView.
                e.printStackTrace();
                FileLogger.logToFileOnly(TAG, "Exception = " + e.toString());
                barcodeView.resume();
            }

        }

        @Override
        public void possibleResultPoints(List<com.google.zxing.ResultPoint> resultPoints) {

        }
    };

    /**
     * Row index the barcode callback writes to, set only by initialiseScanner; onBindViewHolder's
     * position parameter shadows it.
     */
    int position;
    /**
     * Each instance of this adapter has its own progress dialog. It is created in the constructor
     * only when none exists yet.
     */
    Dialog progressDialog;
    /**
     * Kept between showConfirmDialog calls and set to null by either dialog button, so the next
     * dialog after a button press starts from a new builder.
     */
    AlertDialog.Builder dialogBuilder = null;
    /**
     * message, errorMessage and hasError carry the reject outcome from rejectCnEwayBill on the
     * background thread to RejectOrderTask.onPostExecute. hasError is cleared only in
     * RejectOrderTask.onPreExecute and message is never cleared, so a run that sets neither shows
     * the previous text.
     */
    private String message = "";
    private String errorMessage = "";
    private boolean hasError = false;

    /**
     * Takes no reference to the list itself; rows are read from cartCharges on every call.
     */
    public OrderEwayBillAdapter(Context context, Activity activity, String orderCode, Order order) {
        this.context = context;
        this.activity = activity;
        this.orderCode = orderCode;
        this.orderData = order;
        // The dialog is built from this adapter's own Context.
        if (progressDialog == null) {
            try {
                DebugLog.log(TAG, "pDialog created", 2);
                progressDialog = AppCommon.getInstance().createProgressDialog(context);
                progressDialog.setCancelable(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        FileLogger.logToFileOnly("OrderEwayBillAdapter", "m_COrderWiseEwayBillList list size is - " + AppCommon.getInstance().cartCharges.size());
    }

    /**
     * Applies server failure codes to matching rows and moves rows that carry one to the top; a
     * null or empty list only shows a toast and leaves the rows as they are.
     */
    public void reorderOrders(List<FailedOrder> orders) {
        try {
            if (orders != null && orders.size() != 0)
                new ReorderListTask(orders).execute();
            else
                showToast("Failed list is empty so no changes.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The reordering loops run on the main thread against the shared list, in onPostExecute,
     * followed by notifyDataSetChanged.
     */
    public class ReorderListTask extends AsyncTask<Void, Void, Void> {
        List<FailedOrder> orders;

        public ReorderListTask(List<FailedOrder> orders) {
            this.orders = orders;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress shown here is dismissed in onPostExecute's finally block, so it closes
            // even if reordering throws.
            showProgress(true, 101);
        }

        @Override
        protected Void doInBackground(Void... params) {
            // No work runs off the main thread; the whole reorder happens in onPostExecute.
            return null;
        }

        /**
         * First copies each failure onto its row, then moves every row with a non-empty error code
         * to index 0. Any row whose order id is null throws, which stops both passes at that point
         * and leaves the list partly processed.
         */
        private Void reorderList() {
            try {
                for (int i = 0; i < AppCommon.getInstance().cartCharges.size(); i++) {
                    for (int j = 0; j < orders.size(); j++) {
                        // Ids are compared case-insensitively, and the break below makes the first
                        // matching failed order win for each row.
                        if (AppCommon.getInstance().cartCharges.get(i).getOrderId().equalsIgnoreCase(orders.get(j).getOid())) {
                            AppCommon.getInstance().cartCharges.get(i).setEwbErrorCode(orders.get(j).getErrorCode());
                            AppCommon.getInstance().cartCharges.get(i).setEwbErrorDesc(orders.get(j).getReason());
                            // Writing the failed order's oid back gives the row the server's
                            // spelling when the two ids differ only in case.
                            AppCommon.getInstance().cartCharges.get(i).setOrderId(orders.get(j).getOid());
                            break;
                        }
                    }
                }

                // Move entries that carry an e-way bill error to the top of the list
                for (int i = 0; i < AppCommon.getInstance().cartCharges.size(); i++) {
                    // Each errored row is moved to index 0 as the loop reaches it. For example,
                    // [A, B*, C, D*] becomes [B, A, C, D*] at i=1 and then [D, B, A, C] at i=3, so
                    // errored rows end up first in reverse order of where they started.
                    if (AppCommon.getInstance().cartCharges.get(i).getEwbErrorCode() != null && !AppCommon.getInstance().cartCharges.get(i).getEwbErrorCode().isEmpty()) {
                        try {
                            // An errored row already at index 0 stays where it is.
                            if (i != 0) {
                                EwayBillDetails data = AppCommon.getInstance().cartCharges.get(i);
                                AppCommon.getInstance().cartCharges.remove(i);
                                AppCommon.getInstance().cartCharges.add(0, data);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                FileLogger.logToFileOnly(TAG, "after rearragement = ");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // reorderList changes the shared list on the main thread, and the notify right
                // after it redraws every row.
                reorderList();
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                showProgress(false, 102);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The count is read live from the shared list, so every index used by bind and the
        // listeners is an index into cartCharges.
        return AppCommon.getInstance().cartCharges.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type makes RecyclerView reuse a holder only for the same
        // position, which is why each holder's watchers and captured positions stay tied to one
        // row.
        return position;
    }

    /**
     * Formats the date as a two-digit day, full English month name and four-digit year joined by
     * hyphens. Setting expiryField fires its ExpiryDateWatcher, which stores the same text in the
     * row.
     */
    private void updateDobLabel(Calendar calendar, EwayBillViewHolder holder) {
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat("dd-MMMM-yyyy", Locale.US);
            dob = myFormat.format(calendar.getTime());
            holder.expiryField.setText(dob);
            FileLogger.logToFileOnly(TAG, "Selected DOB : " + dob);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * flag is only logged. A new listener is built on each call with hasDateChanged set to false,
     * and it captures the holder so an accepted date goes into that row's field.
     */
    public void createDateListener(int flag, EwayBillViewHolder holder) {
        try {
            DebugLog.log(TAG, "BasicInfo - DatePick " + flag, 3);
            try {
                dateSetListener = new DatePickerDialog.OnDateSetListener() {
                    // Once a valid date is accepted, later onDateSet calls on this listener do
                    // nothing; a refused past date leaves it false so the user can pick again.
                    boolean hasDateChanged = false;

                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        try {
                            FileLogger.logToFileOnly(TAG, "OnDateSet : " + year + " , " + month + " , " + day);
                            if (!hasDateChanged) {
                                // Only year, month and day are replaced; hour, minute, second and
                                // millisecond keep whatever the shared calendar already held.
                                calendar.set(Calendar.YEAR, year);
                                calendar.set(Calendar.MONTH, month);
                                calendar.set(Calendar.DAY_OF_MONTH, day);

                                long currentDateInMiliseconds = Calendar.getInstance().getTimeInMillis();
                                long selectedDateInMiliseconds = calendar.getTimeInMillis();
                                FileLogger.logToFileOnly(TAG, "selectedDateInMiliseconds : " + selectedDateInMiliseconds + " currentDateInMiliseconds " + currentDateInMiliseconds);

                                // Later days pass this check. For today's date the result depends
                                // on the stored time of day: if the calendar holds 10:00 and it is
                                // now 15:00, today compares as earlier than now and is refused; if
                                // it holds 23:00, today is accepted.
                                if (selectedDateInMiliseconds < currentDateInMiliseconds) {
                                    FileLogger.logToFileOnly(TAG, "past date selected " + selectedDateInMiliseconds);
                                    showToast("Invalid date. Please select valid date.");
                                } else {
                                    updateDobLabel(calendar, holder);
                                    hasDateChanged = true;
                                    DebugLog.log(TAG, "UpdateDOBLabel(), month : " + calendar.get(Calendar.MONTH), 3);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(TAG, "Exception  : " + e.toString());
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
     * Sends the reject request with the blocking call.execute(), so it is called from
     * RejectOrderTask.doInBackground. The result is reported through message, errorMessage and
     * hasError instead of a return value, and none of them is reset here.
     */
    public void rejectCnEwayBill(Order orderData, String remarks, String errorDesc, String rejectionCode, String handlerCode) {
        try {
            String userSessionId = AppCommon.getInstance().loadSessionId(activity);
            String userName = UserSession.getInstance().getUserName(activity);
            String imei = AppCommon.getInstance().readStringOrImei(activity, "DeviceIMEI", "NONE");
            // From RejectOrderTask the arguments arrive as the row's error code in remarks and its
            // error description in errorDesc. The confirm dialog's handler code, which is the
            // adapter's orderCode when the dialog is opened from a row, arrives in rejectionCode,
            // and the row's order id arrives in handlerCode.
            String jsonString = JsonRequestDataCreator.getInstance().buildRejectCnEwaybillRequest(
                    userName,
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(activity),
                    imei,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    orderData.getOrderNumber(),
                    rejectionCode,
                    orderData.getCustomerCode(),
                    handlerCode,
                    remarks,
                    errorDesc,
                    userSessionId,
                    orderData.getOrderType(),
                    "0");


            // A null body ends the attempt before any request is sent, with a fixed message and
            // hasError set.
            if (jsonString == null) {
                showProgress(false, 10);
                message = "Cannot Reject Order.";
                hasError = true;
                return;
            }
            String genericRoad = activity.getResources().getString(R.string.generic_road);
            String specificRoad = activity.getResources().getString(R.string.specific_road);
            // The token is computed from the specific_road string and the exact JSON string that
            // is then sent as the body, so the signature covers the body as sent.
            String token = HmacSigner.getInstance().hmacSha256Hex(specificRoad, jsonString);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(activity);

            Call<String> call = SafeRetrofitClient.getInstance().getApi().rejectCnEwaybill(
                    genericRoad,
                    token,
                    contentType,
                    accept,
                    userAgent,
                    userSessionId,
                    jsonString
            );
            try {
                // Blocks the calling thread until the reply arrives or the call fails.
                Response<String> response = call.execute();
                Gson gson = new Gson();
                // Gson returns null for a null body, as happens on a non-2xx reply, so the getters
                // below throw and the catch below handles it.
                ReceiverInfoResponse data = gson.fromJson(response.body(), new TypeToken<ReceiverInfoResponse>() {}.getType());
                FileLogger.logToFileOnly(TAG, "RejectCnEwaybillWise RESPONSE DATA -> " + response.body());
                AppCommon.getInstance();
                // The reply's isPodRequired value is stored in the static AppCommon.emptyString
                // whether or not the reject succeeded.
                AppCommon.emptyString = data.getIsPodRequired();
                // An exact, case-sensitive match, unlike the refresh reply, which uses
                // equalsIgnoreCase.
                if (data.getResponse().equals("success")) {
                    message = data.getErrorDesc();
                } else {
                    errorMessage = data.getError();
                    message = data.getErrorDesc();
                    hasError = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(TAG, "RejectCnEwaybillWise RESPONSE FAILURE -> " + e.toString());
                // Timeouts and unknown hosts map to the connection message. Any other exception
                // gets the same message too, unless ViewUtils.isCancelled reports it as a
                // cancellation.
                if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
                    message = "Please check your internet connection and try again.";
                    hasError = true;
                } else if (ViewUtils.isCancelled(e)) {
                    // A cancelled call sets neither message nor hasError, so RejectOrderTask goes
                    // on to mark the row rejected and toasts the previous message.
                    FileLogger.logToFileOnly(TAG, "RejectCnEwaybillWise RESPONSE cancelled -> " + CertPinnedClient.useTimeout);
                } else {
                    message = "Please check your internet connection and try again.";
                    hasError = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures while building the request, such as a null orderData, end with a generic
            // retry message and hasError set.
            message = "Please try again later.";
            hasError = true;
        }
    }

    /**
     * Relies on createDateListener having just set dateSetListener. The picker always opens on
     * today's date, not on the row's stored expiry.
     */
    public void showDatePicker() {
        try {
            DebugLog.log(TAG, "SetDate() called", 3);

            // Only one picker stays open; a second tap replaces the first.
            if (datePickerDialog != null) {
                datePickerDialog.dismiss();
            }

            datePickerDialog = new DatePickerDialog(context, dateSetListener, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listeners are set again on every bind and capture the position argument. That argument stays
     * fixed for a holder because the view type equals the position.
     */
    @Override
    public void onBindViewHolder(EwayBillViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            // An e-way bill number of "-1" shows only the loading layout. A null number throws,
            // and the catch leaves the holder's views as they were.
            if (AppCommon.getInstance().cartCharges.get(position).getEwayBillNo().equalsIgnoreCase("-1")) {
                holder.loadingLayout.setVisibility(View.VISIBLE);
                holder.mainLayout.setVisibility(View.GONE);
            } else {
                holder.loadingLayout.setVisibility(View.GONE);
                holder.mainLayout.setVisibility(View.VISIBLE);
                holder.orderIdText.setText("CN NO : " + AppCommon.getInstance().cartCharges.get(position).getPosOrderId());
                // Positions go to the watchers before setText, because setText fires onTextChanged
                // and the watcher writes to whichever row it holds.
                holder.ewayBillWatcher.setPosition(holder.getAdapterPosition());
                holder.ewayBillNoField.setText(AppCommon.getInstance().cartCharges.get(position).getEwayBillNo());

                holder.expiryWatcher.setPosition(holder.getAdapterPosition());
                holder.expiryField.setText(AppCommon.getInstance().cartCharges.get(position).getExpiryDate());
                // The expiry field cannot be typed into; only a date accepted from the picker
                // changes it.
                holder.expiryField.setEnabled(false);
                holder.expiryField.setClickable(false);

                holder.calendarButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            hideKeyboard(v);
                            // TYPE_NULL stops the soft keyboard from opening for the expiry field.
                            holder.expiryField.setInputType(InputType.TYPE_NULL);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        createDateListener(1, holder);
                        showDatePicker();
                    }
                });

                holder.ewayBillNoField.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                holder.refreshButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The adapter's orderCode, the row's customer id, the row's order id
                            // and the row's position fill the cnNo, ewayBillNo, date and status
                            // parameters in that order; status ends up as the list index the
                            // refresh task replaces.
                            refreshEwayBillNo(orderCode, AppCommon.getInstance().cartCharges.get(position).getCustomerId(), AppCommon.getInstance().cartCharges.get(position).getOrderId(), position, orderData);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                holder.barcodeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The scanner writes its result into the row at this position.
                        showBarcodeScanner(position);
                    }
                });

                // A non-empty error code shows the reason and the reject cross. Rows without one
                // hide both and also hide the rejection overlay.
                if (AppCommon.getInstance().cartCharges.get(position).getEwbErrorCode() != null && !AppCommon.getInstance().cartCharges.get(position).getEwbErrorCode().isEmpty()) {
                    holder.crossIcon.setVisibility(View.VISIBLE);
                    holder.reasonLayout.setVisibility(View.VISIBLE);
                    holder.reasonText.setText(AppCommon.getInstance().cartCharges.get(position).getEwbErrorDesc());
                    holder.crossIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // The row's order id, error code and error description, together
                                // with the adapter's order and orderCode, are handed to the dialog
                                // so the yes button can start RejectOrderTask with them.
                                showConfirmDialog("CONFIRM", "Are you sure you want to reject CN - " + AppCommon.getInstance().cartCharges.get(position).getPosOrderId() + " ?",
                                        "PROCEED", "CLOSE",
                                        AppCommon.getInstance().cartCharges.get(position).getOrderId(),
                                        AppCommon.getInstance().cartCharges.get(position).getEwbErrorCode(),
                                        AppCommon.getInstance().cartCharges.get(position).getEwbErrorDesc(),
                                        orderData, orderCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // A row marked rejected with "1", as RejectOrderTask sets it, is covered by
                    // the rejection overlay and has every control disabled.
                    if (AppCommon.getInstance().cartCharges.get(position).getIsRejected() != null && AppCommon.getInstance().cartCharges.get(position).getIsRejected().equalsIgnoreCase("1")) {
                        holder.rejectionLayout.setVisibility(View.VISIBLE);
                        holder.rejectionLayout.bringToFront();

                        // Every control is switched explicitly, both here and in the enabled
                        // branches, so a holder never keeps state from an earlier bind.
                        holder.barcodeButton.setEnabled(false);
                        holder.refreshButton.setEnabled(false);
                        holder.ewayBillNoField.setEnabled(false);
                        holder.calendarButton.setEnabled(false);
                        holder.ewayBillNoField.setEnabled(false);
                        holder.crossIcon.setEnabled(false);

                        holder.barcodeButton.setClickable(false);
                        holder.refreshButton.setClickable(false);
                        holder.ewayBillNoField.setClickable(false);
                        holder.calendarButton.setClickable(false);
                        holder.ewayBillNoField.setClickable(false);
                        holder.crossIcon.setClickable(false);
                    } else {
                        holder.rejectionLayout.setVisibility(View.GONE);

                        holder.barcodeButton.setEnabled(true);
                        holder.refreshButton.setEnabled(true);
                        holder.ewayBillNoField.setEnabled(true);
                        holder.calendarButton.setEnabled(true);
                        holder.ewayBillNoField.setEnabled(true);
                        holder.crossIcon.setEnabled(true);

                        holder.barcodeButton.setClickable(true);
                        holder.refreshButton.setClickable(true);
                        holder.ewayBillNoField.setClickable(true);
                        holder.calendarButton.setClickable(true);
                        holder.ewayBillNoField.setClickable(true);
                        holder.crossIcon.setClickable(true);
                    }
                } else {
                    holder.crossIcon.setVisibility(View.GONE);
                    holder.reasonLayout.setVisibility(View.GONE);
                    holder.rejectionLayout.setVisibility(View.GONE);

                    holder.barcodeButton.setEnabled(true);
                    holder.refreshButton.setEnabled(true);
                    holder.ewayBillNoField.setEnabled(true);
                    holder.calendarButton.setEnabled(true);
                    holder.ewayBillNoField.setEnabled(true);
                    holder.crossIcon.setEnabled(true);

                    holder.barcodeButton.setClickable(true);
                    holder.refreshButton.setClickable(true);
                    holder.ewayBillNoField.setClickable(true);
                    holder.calendarButton.setClickable(true);
                    holder.ewayBillNoField.setClickable(true);
                    holder.crossIcon.setClickable(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public EwayBillViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
        // Each holder gets its own pair of watchers, so a watcher's stored position belongs to
        // exactly one row.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.orderwiseewaybillno_layout, viewGroup, false);
        return new EwayBillViewHolder(view, new EwayBillNoWatcher(), new ExpiryDateWatcher());
    }

    public class EwayBillViewHolder extends RecyclerView.ViewHolder {
        TextView orderIdText;
        EditText ewayBillNoField;
        TextView ewayBillNoLabel;
        TextView expiryLabel;
        EditText expiryField;
        ImageView refreshButton;
        ImageView calendarButton;
        LinearLayout ewayBillNoLayout;
        LinearLayout expiryLayout;
        ImageView barcodeButton;
        ImageView crossIcon;
        LinearLayout reasonLayout;
        TextView reasonText;
        RelativeLayout rejectionLayout;
        TextView rejectedCnText;
        RelativeLayout loadingLayout;
        RelativeLayout mainLayout;

        public EwayBillNoWatcher ewayBillWatcher;
        public ExpiryDateWatcher expiryWatcher;

        /**
         * Watchers are attached once here, and bind only updates their positions, so each field
         * has exactly one watcher writing to the list.
         */
        public EwayBillViewHolder(View itemView, EwayBillNoWatcher ewayBillWatcher, ExpiryDateWatcher expiryWatcher) {
            super(itemView);
            try {
                this.ewayBillWatcher = ewayBillWatcher;
                this.expiryWatcher = expiryWatcher;
                orderIdText = itemView.findViewById(R.id.txtOrderId);
                AppCommon.applyBoldFontToTextView(context, orderIdText);
                ewayBillNoField = itemView.findViewById(R.id.etEwaybillNo);
                ewayBillNoField.addTextChangedListener(ewayBillWatcher);
                ewayBillNoLabel = itemView.findViewById(R.id.txtEwaybillno);
                AppCommon.applyBoldFontToTextView(context, ewayBillNoLabel);
                expiryLabel = itemView.findViewById(R.id.txtbillexpiry);
                AppCommon.applyBoldFontToTextView(context, expiryLabel);
                expiryField = itemView.findViewById(R.id.et_EwayBillExpiry);
                expiryField.addTextChangedListener(expiryWatcher);
                refreshButton = itemView.findViewById(R.id.imageview_refresh);
                calendarButton = itemView.findViewById(R.id.imageview_calender);
                ewayBillNoLayout = itemView.findViewById(R.id.ll_orderwise_EwayBillNo);
                expiryLayout = itemView.findViewById(R.id.ll_orderwise_Expirydate);
                barcodeButton = itemView.findViewById(R.id.imageview_barcodescan);
                crossIcon = itemView.findViewById(R.id.crossicon);
                reasonLayout = itemView.findViewById(R.id.reasonlayout);
                reasonText = itemView.findViewById(R.id.reasondesc);
                rejectionLayout = itemView.findViewById(R.id.rejectionlayout);
                rejectedCnText = itemView.findViewById(R.id.rejectedCN);
                loadingLayout = itemView.findViewById(R.id.loadinglayout);
                mainLayout = itemView.findViewById(R.id.mainlayout);

                AppCommon.applyRegularFontToTextView(context, reasonText);
                AppCommon.applyBoldFontToTextView(context, rejectedCnText);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class EwayBillNoWatcher implements TextWatcher {
        /**
         * Index into cartCharges set by onBindViewHolder before it sets the field's text.
         */
        private int position;

        public void setPosition(int pos) {
            this.position = pos;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        /**
         * Every change, including the programmatic setText in bind, replaces the row's number with
         * the field's whole current text.
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
                FileLogger.logToFileOnly(TAG, "charSequence here is  - " + charSequence);
                AppCommon.getInstance().cartCharges.get(position).setEwayBillNo(charSequence.toString());
                FileLogger.logToFileOnly(TAG, "CommonData.getInstance().m_OrderWiseEwayBillList char sequence is " + AppCommon.getInstance().cartCharges.get(position).getEwayBillNo() + "Position is  - " + position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    private class ExpiryDateWatcher implements TextWatcher {
        private int position;

        public void setPosition(int pos) {
            this.position = pos;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            FileLogger.logToFileOnly(TAG, "charSequence here is  - " + charSequence);
            // Unlike EwayBillNoWatcher this has no try/catch, so an index outside the list throws
            // out of setText into the caller.
            AppCommon.getInstance().cartCharges.get(position).setExpiryDate(charSequence.toString());
            FileLogger.logToFileOnly(TAG, "CommonData.getInstance().m_OrderWiseEwayBillList char sequence is " + AppCommon.getInstance().cartCharges.get(position).getExpiryDate() + "Position is  - " + position);
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }

    /**
     * Parameter names do not match what the refresh button passes: cnNo gets orderCode, ewayBillNo
     * the customer id, date the order id, and status the row position used as the list index.
     */
    public void refreshEwayBillNo(String cnNo, String ewayBillNo,
                                  String date, int status, Order orderData) {
        try {
            // On success the progress stays up until EwayBillRefreshTask dismisses it; the
            // response paths below that end earlier dismiss it themselves.
            showProgress(true, 9);
            String imei = AppCommon.getInstance().readStringOrImei(context, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(context);
            String syncTime = "" + AppCommon.getInstance().getLastSyncTime();
            String jsonString = JsonRequestDataCreator.getInstance().buildRefreshEwayBillNoRequest(UserSession.getInstance().getUserName(context),
                    syncTime,
                    AppCommon.getInstance().getAppVersion(context),
                    imei,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    "2",
                    cnNo,
                    ewayBillNo,
                    "",
                    "",
                    "1",
                    date,
                    sessionId,
                    orderData.getOrderType());


            if (jsonString == null) {
                showProgress(false, 10);
                showToast("Cannot process totes.");
                return;
            }
            String genericRoad = context.getResources().getString(R.string.generic_road);
            String specificRoad = context.getResources().getString(R.string.specific_road);
            // The token is computed from the specific_road string and the exact JSON string sent
            // as the body.
            String token = HmacSigner.getInstance().hmacSha256Hex(specificRoad, jsonString);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(context);

            showProgress(true, 10);

            Call<String> call = SafeRetrofitClient.getInstance().getApi().refreshEwayBill(
                    genericRoad,
                    token,
                    contentType,
                    accept,
                    userAgent,
                    sessionId,
                    jsonString
            );
            // Runs asynchronously; Retrofit on Android delivers these callbacks on the main
            // thread.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(TAG, "refreshEwayBillNoServerCall RESPONSE -> " + response.body());
                        PagedResponse data = new PagedResponse();
                        Gson gson = new Gson();
                        // A null body, as on a non-2xx reply, makes Gson return null, so the next
                        // line throws and the catch shows the parsing-error toast.
                        data = gson.fromJson(response.body(), new TypeToken<PagedResponse>() {}.getType());
                        if (data.getResponse().equalsIgnoreCase("success")) {
                            // Only the first entry of data is used; an empty list throws and is
                            // handled by the catch below.
                            new EwayBillRefreshTask(status,
                                    data.getData().get(0).getCustomerId(),
                                    data.getData().get(0).getOrderId(),
                                    data.getData().get(0).getEwayBillNo(),
                                    data.getData().get(0).getExpiryDate(),
                                    data.getData().get(0).getEwayflag(),
                                    data.getData().get(0).getPosOrderId(), orderData).execute();
                        } else {
                            showProgress(false, 19);
                            // Error code 310 hands control to forceCheckoutProcessOrder, which
                            // needs activity to be a BaseActivity; if the cast fails, the catch
                            // below shows the parsing-error toast.
                            if (data.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                AppCommon.getInstance().forceCheckoutProcessOrder(data.getError(), (BaseActivity) activity, data.getErrorDesc(), 4);
                            } else {
                                showToast("" + data.getErrorDesc());
                                FileLogger.logToFileOnly(TAG, "refreshEwayBillNoServerCall - " + data.getErrorDesc());
                            }
                        }
                    } catch (Exception e) {
                        showProgress(false, 12);
                        showToast("refreshEwayBillNoServerCall Response parsing error: " + e.toString());
                        e.printStackTrace();
                        FileLogger.logToFileOnly(TAG, "refreshEwayBillNoServerCall call - excep : " + e.toString());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        showProgress(false, 13);
                        FileLogger.logToFileOnly(TAG, "refreshEwayBillNoServerCall FAILURE -> " + t.toString());
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                            showToast("Please check your internet connection !!!");
                        } else if (ViewUtils.isCancelled(t)) {
                            // A cancelled call is only logged, with no toast.
                            FileLogger.logMessage("refreshEwayBillNoServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showToast("Something went wrong !!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(TAG, "refreshEwayBillNoServerCall Excep : " + e.toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "refreshEwayBillNoServerCall Main Excep : " + e.toString());
        }

    }

    /**
     * Constructor and field names are shifted from the values they receive, but doInBackground
     * hands each one back to the setter matching the getter it came from. For example,
     * ewayBillDate holds the server's e-way bill number and goes to setEwayBillNo.
     */
    public class EwayBillRefreshTask extends AsyncTask<Void, Void, Void> {
        private int position;
        private String cnNo;
        private String ewayBillNo;
        private String ewayBillDate;
        private String validity;
        private String transporter;
        private String status;
        Order orderData;
        private EwayBillDetails ewayBill;

        public EwayBillRefreshTask(int position, String cnNo, String ewayBillNo, String ewayBillDate,
                                   String validity, String transporter, String status, Order order) {
            this.position = position;
            this.cnNo = cnNo;
            this.ewayBillNo = ewayBillNo;
            this.ewayBillDate = ewayBillDate;
            this.validity = validity;
            this.transporter = transporter;
            this.status = status;
            this.orderData = order;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // Called on the background thread with the order id from the reply, before the new
                // entry is built.
                CnListController.peekInstance().updatePendingOrders(false, orderData, AppCommon.getInstance().cartCharges, ewayBillNo);
                // Only these six fields are set on the new entry, so error details or a rejection
                // mark held by the old entry are not carried over.
                ewayBill = new EwayBillDetails();
                ewayBill.setCustomerId(cnNo);
                ewayBill.setOrderId(ewayBillNo);
                ewayBill.setEwayBillNo(ewayBillDate);
                ewayBill.setExpiryDate(validity);
                ewayBill.setEwayflag(transporter);
                ewayBill.setPosOrderId(status);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            try {
                // Remove and add at the same index keep the list size and order. If the index is
                // out of range, the exception is caught and the list is left as it was, but the
                // progress dialog is still dismissed below.
                if (ewayBill != null) {
                    AppCommon.getInstance().cartCharges.remove(position);
                    AppCommon.getInstance().cartCharges.add(position, ewayBill);
                }
                // Runs even when ewayBill is null, so the rows redraw from the unchanged list.
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(TAG, "4 Exception : " + e.toString());
            } finally {
                showProgress(false, 11);
            }
        }
    }

    /**
     * Runs the blocking reject request on the background thread, then, if it succeeded, marks the
     * first list entry whose order id matches as rejected.
     */
    public class RejectOrderTask extends AsyncTask<Void, Void, Void> {
        /**
         * Holds the row's order id and shadows the adapter's orderCode inside this task.
         */
        String orderCode;
        boolean matchFound;
        String reference1;
        String reference2;
        Order orderData;
        String handlerCode;

        public RejectOrderTask(String orderId, String reference1, String reference2, Order order, String handlerCode) {
            this.orderCode = orderId;
            this.reference1 = reference1;
            this.reference2 = reference2;
            this.orderData = order;
            this.handlerCode = handlerCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress(true, 103);
            // Clearing hasError here, on the main thread before the request, is what lets one
            // failed reject not block the next.
            matchFound = false;
            hasError = false;
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The order's details are rewritten only when the row belongs to the adapter's
                // order, compared case-insensitively.
                if (orderData.getOrderId().equalsIgnoreCase(orderCode)) {
                    // The row's error code and error description are passed as the itemId and qty
                    // arguments.
                    generateOrderDetails(orderData, reference1, reference2);
                }

                // This blocks; hasError is read right after, so the request has to finish before
                // the loop runs.
                rejectCnEwayBill(orderData, reference1, reference2, handlerCode, orderCode);
                // The row is marked rejected only once the server has rejected it.
                for (int i = 0; !hasError && i < AppCommon.getInstance().cartCharges.size(); i++) {
                    // Only the first row with a matching order id is marked, and only when the
                    // reject did not set hasError.
                    if (AppCommon.getInstance().cartCharges.get(i).getOrderId().equalsIgnoreCase(orderCode)) {
                        AppCommon.getInstance().cartCharges.get(i).setIsRejected("1");
                        matchFound = true;
                        break;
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
            showProgress(false, 104);
            // Both branches show message; only success sets the refreshToteList preference and
            // redraws the rows.
            if (!hasError) {
                showToast(message);
                try {
                    if (preferences == null) {
                        preferences = PreferenceHelper.getPreferences(context);
                    }
                    // apply writes the flag asynchronously; the commit on a second editor has no
                    // pending edits of its own.
                    preferences.edit().putBoolean("refreshToteList", true).apply();
                    preferences.edit().commit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                notifyDataSetChanged();
            } else {
                showToast(message);
            }
        }
    }

    /**
     * Rebuilds the order's detail JSON from its stored details, passing itemId and qty into every
     * rebuilt item, and saves the order through the order DB handler.
     */
    public void generateOrderDetails(Order currentOrderData, String itemId, String qty) {
        try {
            // Details that are not a JSON array throw, and the outer catch leaves the order
            // unchanged.
            JSONArray order_details = new JSONArray(currentOrderData.getOrderDetails());
            JSONArray orderDetailsArray = new JSONArray();
            for (int i = 0; i < order_details.length(); i++) {
                String category = "";
                String item_id = "";
                String grabItemId = "";
                String isFood = "";
                String itemName = "";
                String amount = "";
                String qty_ordered = "";
                // weight, packed and q_returned start at "0" and are not read from the item;
                // q_returned becomes the middle part of every asset entry.
                String weight = "0";
                String packed = "0";
                String q_returned = "0";
                String assetId = "";
                String extra_info = "";
                String ewbNo = "";
                String ewbDate = "";
                String posOrderId = "";
                try {
                    // org.json getString throws on a missing key, so an item lacking any of these
                    // six keys is skipped by the continue below.
                    category = order_details.getJSONObject(i).getString(AppCommon.categoryKey);
                    item_id = order_details.getJSONObject(i).getString(AppCommon.itemIdKey);
                    try {
                        // grabItemId is optional; a missing key leaves it empty and the item is
                        // kept.
                        grabItemId = order_details.getJSONObject(i).getString(AppCommon.grabItemIdKey);
                        if (grabItemId == null || grabItemId.isEmpty()) {
                            grabItemId = "";
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }
                    isFood = order_details.getJSONObject(i).getString(AppCommon.isFoodKey);
                    itemName = order_details.getJSONObject(i).getString(AppCommon.itemNameKey);
                    amount = order_details.getJSONObject(i).getString(AppCommon.unitPriceKey);
                    qty_ordered = order_details.getJSONObject(i).getString(AppCommon.quantityKey);
                } catch (Exception e) {

                    e.printStackTrace();
                    FileLogger.logToFileOnly(TAG, "GenerateOrderDetailsArray continue the loop -> " + e.toString());
                    continue;
                }
                try {
                    // assetId is optional as well; a missing key leaves it empty.
                    assetId = order_details.getJSONObject(i).getString(AppCommon.assetIdKey);
                    if (assetId == null || assetId.isEmpty()) {
                        assetId = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Asset entries come as "id:qty" pairs; rebuild them as "id:0:qty"
                int k;
                // Entries are read as id:qty and written as id:0:qty. For example, "A1:2,B7:3"
                // becomes "A1:0:2,B7:0:3".
                if (assetId.contains(",")) {
                    String[] assetData = assetId.split(",");
                    k = 0;
                    while (k < assetData.length) {
                        // An entry without a colon throws here; nothing inside the loop catches
                        // it, so the outer catch ends the method and nothing is saved.
                        String[] assetFields = assetData[k].split(":");
                        extra_info += assetFields[0] + ":" + q_returned + ":" + assetFields[1];
                        if (k < assetData.length - 1) {
                            extra_info += ",";
                        }
                        k++;
                    }
                } else {
                    // Without a comma the whole assetId is taken as the id and the ordered
                    // quantity as the last part. For example, "A1" with quantity 5 gives "A1:0:5",
                    // and an empty assetId gives ":0:5".
                    extra_info = assetId + ":" + q_returned + ":" + qty_ordered;
                }
                OrderDetailItem orderItem = new OrderDetailItem(category, item_id, grabItemId, isFood, itemName, amount, qty_ordered, weight, itemId, qty, packed, qty_ordered, assetId, extra_info, ewbNo, ewbDate, posOrderId);
                orderDetailsArray.put(orderItem.toJson());
            }

            // Store the rebuilt details on the order and save it
            if (orderDetailsArray.length() > 0) {
                // The order is saved only when at least one item was rebuilt; if every item was
                // skipped, the stored details stay as they were.
                currentOrderData.setOrderDetails(orderDetailsArray.toString());
                AppCommon.getInstance().getOrderDbHandler().updateOrder(currentOrderData);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "Exception in order details = " + e.toString());
        }
    }

    /**
     * Builds a non-cancelable yes/no dialog whose yes button starts RejectOrderTask with the given
     * order id, error code, description, order and handler code.
     */
    public void showConfirmDialog(String title, String message, String buttonTextYes, String buttonTextNo, String orderId, String referenceId, String errorDesc, Order orderData, String handlerCode) {
        try {
            // Any previous confirm dialog is dismissed first, so only one stays open.
            ViewUtils.dismissDialog(dialogBuilder, alertDialog);
            // Reuses the builder kept from a previous call unless a button press has cleared it.
            if (dialogBuilder == null) {
                dialogBuilder = new AlertDialog.Builder(context);
            }
            //Creating Custom title & Center View (TextView) for alertdialog
            LayoutInflater inflater = activity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.payamountdialog, null);
            final TextView txttext = dialogView.findViewById(R.id.titletextview);
            AppCommon.applyRegularFontToTextView(context, txttext);
            final Button nobutton = dialogView.findViewById(R.id.noclick);
            final Button yesbutton = dialogView.findViewById(R.id.yesclick);
            AppCommon.applyBoldFontToButton(context, nobutton);
            AppCommon.applyBoldFontToButton(context, yesbutton);
            yesbutton.setText(buttonTextYes);
            nobutton.setText(buttonTextNo);
            View alertDialogView = inflater.inflate(R.layout.dialogheaderlayout, null);
            TextView alertdialogtextTextView = (TextView) alertDialogView.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(context, alertdialogtextTextView);
            alertdialogtextTextView.setText(title);
            alertdialogtextTextView.setTextSize(20);
            txttext.setText(message);

            dialogBuilder.setCustomTitle(alertDialogView);
            dialogBuilder.setView(dialogView);
            dialogBuilder.setCancelable(false);
            alertDialog = dialogBuilder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            yesbutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The task is started before the dialog closes; the reject itself runs in
                        // the task's background step.
                        new RejectOrderTask(orderId, referenceId, errorDesc, orderData, handlerCode).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        alertDialog.dismiss();
                        dialogBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            nobutton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                        dialogBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The platform's title divider is looked up by name and tinted white only when it is
            // found.
            int dividerId = alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = alertDialog.findViewById(dividerId);
            if (divider != null) {
                // Needs context to be a BaseActivity; if the cast fails, the catch shows the
                // exception text as a toast.
                divider.setBackgroundColor(((BaseActivity) context).getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "Cannot open dialoge ShowGenericDialogueWithOkCancel exception - " + e.toString());
            showToast(e.toString());
        }
    }

    /**
     * position is only a tag for the debug log that tells callers apart.
     */
    public void showProgress(boolean status, int position) {
        DebugLog.log("showDialogue", "Showing pendingOrder..." + status + " where = " + position, 2);

        if (status) {
            try {
                // With no dialog, a show request is only logged.
                if (progressDialog != null) {
                    progressDialog.show();
                } else
                    DebugLog.log("showDialogue", "pDialog is null" + position, 2);
            } catch (Exception e) {
                // If showing the existing dialog throws, a new dialog is built from this adapter's
                // context and replaces the existing one.
                try {
                    e.printStackTrace();
                    // Showing failed, so build a fresh progress dialog and retry
                    if (context != null) {
                        // The new dialog is non-cancelable like the one made in the constructor.
                        progressDialog = AppCommon.getInstance().createProgressDialog(context);
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    } else
                        DebugLog.log("showDialogue", "catch, getActivity is null" + position, 2);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } else {
            try {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                } else
                    DebugLog.log("showDialogue", "pDialog is null" + position, 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The text is posted to the main looper, so callers on background threads can use it; "" +
     * text shows a null text as the word null.
     */
    public void showToast(final String text) {
        try {
            new Handler(context.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(context, "" + text, Toast.LENGTH_SHORT).show();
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
     * Uses the given view's window token, so the view has to be attached to a window.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Opens a full-screen scanner dialog for the row at position, closing any scanner dialog
     * already open first.
     */
    public void showBarcodeScanner(final int position) {
        try {
            if (barcodeDialog != null) {
                FileLogger.logToFileOnly(TAG, "Tote dialogue already shown.");
                try {
                    if (barcodeDialog.isShowing())
                        barcodeDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                barcodeDialog = null;
            }
            barcodeDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
            View dialogView = inflater.inflate(R.layout.ewaybill_barcodescanning_layout, null);
            TextView aboutTitle = dialogView.findViewById(R.id.abouttitle);
            TextView orderIdText = dialogView.findViewById(R.id.orderId);
            ImageView arrow = dialogView.findViewById(R.id.backarrow);
            // barcodeView must be assigned before initialiseScanner below, which calls methods on
            // it.
            barcodeView = dialogView.findViewById(R.id.barcode_scanner);

            initialiseScanner(position);
            // The back arrow and cancel handlers do the same steps: pause and clear the scanner
            // view, then dismiss and clear the dialog.
            arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (barcodeView != null) {
                            barcodeView.pause();
                            barcodeView = null;
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            barcodeDialog = null;
                            return;
                        }
                    }
                    try {
                        if (barcodeDialog != null) {
                            barcodeDialog.dismiss();
                        }
                        barcodeDialog = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        barcodeDialog = null;
                    }
                }
            });

            barcodeDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    try {
                        if (barcodeView != null) {
                            barcodeView.pause();
                            barcodeView = null;
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            barcodeDialog = null;
                            return;
                        }
                    }
                    try {
                        if (barcodeDialog != null) {
                            barcodeDialog.dismiss();
                        }
                        barcodeDialog = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        barcodeDialog = null;
                    }
                }
            });
            // Cancelable, so the back key runs the onCancel handler above.
            barcodeDialog.setCancelable(true);
            barcodeDialog.setContentView(dialogView);
            barcodeDialog.show();
            // Dismisses any progress left open by earlier work once the scanner is on screen.
            showProgress(false, 2002);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the target row in the position field read by barcodeCallback and starts continuous
     * decoding. context must be an Activity; if the cast fails, the catch skips starting the
     * scanner.
     */
    public void initialiseScanner(int position){
        try {
            if (captureManager != null) {

                captureManager = null;
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        try {
            this.position = position;
            // The scanner view reads its settings from the intent of the hosting activity.
            barcodeView.initializeFromIntent(((Activity) context).getIntent());
            FileLogger.logToFileOnly(TAG, "inside initialiseScanner");
            barcodeView.decodeContinuous(barcodeCallback);
            captureManager = new BarcodeScannerHelper((Activity) context);
            captureManager.setBeepEnabled(true);
            captureManager.setVibrateEnabled(true);
            // Resuming starts the camera; results then arrive in barcodeCallback.
            barcodeView.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
