package app.order;

import network.RetrofitClientMaker;
import app.network.SafeRetrofitClient;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.ImageView;

import androidx.appcompat.app.d_2;
import androidx.appcompat.app.e_2;

import app.databinding.DeliverySummaryBinding;
import app.model.RejectionItem;
import requests.CnListRequest;
import app.announce.CheckOutSingleton;
import app.analytics.AppEvent;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.pendingorder.PendingOrderFragment;
import app.payment2.DialogActionListener;
import callbacks.ResignationListener;
import app.request.JsonRequestDataCreator;
import errors.AnnouncementHelper;
import errors.ViewUtils;
import preferences.PreferenceHelper;
import oc.SimpleResponse;
import order.Order;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;
import com.pridatro.drarotro.PojoClasses.ConsignmentOrder;
import com.pridatro.drarotro.PojoClasses.MopDetails;
import com.pridatro.drarotro.PojoClasses.OrderFields;
import com.pridatro.drarotro.PojoClasses.SlotItem;
import com.pridatro.drarotro.PojoClasses.UncleanOtpResponse;

import java.io.File;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CnListController implements ResignationListener, DialogActionListener {

    public String logTag = CnListController.class.getSimpleName();
    public Context context;
    public e_2 appCompatActivity;
    private final int requestCode;
    private final int ROW_TYPE_FOOTER;
    private final int ROW_TYPE_EMPTY;

    public SharedPreferences prefs;

    private d_2 alertDialog4;
    private d_2.a_2 dialogBuilder3;

    private AnnouncementHelper callTag;
    DeliverySummaryBinding apiHelper;
    public PendingOrderFragment orderManager;
    public ArrayList<Order> orderList;
    public CnListRequest bottomSheet;
    public BaseActivity baseActivity;
    public ArrayList<RejectionItem> cachedCallbacks = null;
    private d_2 alertDialog5;
    /**
     * Static list shared across instances and retained for as long as the class stays loaded.
     */
    public static ArrayList<OrderItemDetailsQc> orderItemDetails = new ArrayList<>();

    private CnDetails cnDetails;
    ArrayList<SlotItem> slotList;
    public static ImageView sharedImageView;
    String orderId;
    String barcodeValue;
    ArrayList<ConsignmentOrder> cnList;
    ArrayList<MopDetails> cnItemList;
    Uri uri;
    String orderId2 = "", billNo = "", contactPhone = "", orderNumber = "",
            customerName = "", billDate = "", cnType = "", cnAmount = "",
            amountToCollect = "", cnStatus = "", remarks = "", centreName = "", errorMessage = "";
    public static ResignationListener sharedListener = null;
    private int pendingCount = 0;
    boolean isLoading;
    /**
     * Static, so its value is shared by every controller instance.
     */
    static boolean busy = false;
    String deliveryDate;
    String errorText;
    /**
     * Reports the reason for a call to the server before dialling. The phone call goes ahead on
     * success. It also goes ahead on network-level failures, so connectivity problems do not block
     * reaching the customer. Server-side rejections show the error and do not dial.
     */
    public void submitCallingReason(final Order order, String reason, final String number) {
        try {
            UserSession sess = UserSession.getInstance();
            String driverID = sess.getUserName(context);
            String currentSessionId = AppCommon.getInstance().loadSessionId(context);
            String imeiNo = AppCommon.getInstance().readStringOrImei(context, "DeviceIMEI", "NONE");
            // A null request means the builder could not assemble the payload. Nothing is sent and
            // the progress indicator is never shown.
            String requestData = JsonRequestDataCreator.getInstance().buildSubmitCallingReasonRequest(driverID, "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(context), imeiNo, AppCommon.getInstance().getStatusCodeA(), AppCommon.getInstance().getStatusCodeB(), currentSessionId, order.getCustomerId(), order.getOrderId(), reason);
            if (requestData == null) {
                orderManager.showMessage("Cannot SubmitCallingReasonServerCall as requestData is null");
            } else {
                orderManager.toggleMainProgress(true, 5);

                String genricLink = context.getResources().getString(com.pridatro.drarotro.R.string.generic_road);
                String specificlink = context.getResources().getString(com.pridatro.drarotro.R.string.specific_road);

                // The request is signed with an HMAC-SHA256 over the exact requestData string. Any
                // change to the body after this line would invalidate the signature.
                String pt_au_ctic = HmacSigner.getInstance().hmacSha256Hex(specificlink, requestData);
                String contentType = AppCommon.getInstance().getContentType();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(context);

                RetrofitClientMaker.getInstance().getApi()
                        .submitCallingReason(genricLink, pt_au_ctic, contentType, acceptHeader, userAgent, requestData).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(final Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag, "SubmitCallingReasonServerCall response data -> " + response.body());

                            Gson gson = new Gson();
                            // A null body makes Gson return null, which is handled just below. A
                            // body without a "response" field leaves getResponse() null, and the
                            // resulting exception is caught by the outer catch.
                            SimpleResponse mRes = gson.fromJson(response.body(), new TypeToken<SimpleResponse>() {
                            }.getType());
                            if (mRes == null) {
                                orderManager.showMessage("Response is null, please retry !!");
                                return;
                            }
                            if (mRes.getResponse().equals("success")) {
                                try {
                                    FileLogger.logToFileOnly(logTag, "SubmitCallingReasonServerCall - InfoDialog - RIDER " + order.getRiderId() + " CLICKED PickUpNumber TO MAKE PHONE CALL ON NUMBER : " + number + " , OrderID : " + order.getOrderId());
                                    try {
                                        AppCommon.getInstance().logFirebaseEvent(baseActivity, AppEvent.APP_EVENT_ORDER_PAGE_INFORMATION_BUTTON_PICKUPPHONE.ordinal() + "", AppEvent.APP_EVENT_ORDER_PAGE_INFORMATION_BUTTON_PICKUPPHONE.toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // An empty or null number is reported instead of dialled on
                                    // the success path. The failure path below dials without this
                                    // check.
                                    if (number != null && !number.equalsIgnoreCase("")) {
                                        orderManager.callPhone(number);
                                    } else {
                                        orderManager.showMessage("Phone number is empty");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                FileLogger.logToFileOnly(logTag, "error in CallingReasonListServerCall : " + mRes.getError() + " " + mRes.getErrorDesc());
                                orderManager.showMessage(mRes.getErrorDesc());
                                try {
                                    // Status 310 forces a checkout. The checkout source is
                                    // recorded first. The checkout service is started only if it
                                    // is not already running, so a repeated 310 does not start it
                                    // twice. The activity is finished in both branches.
                                    if (mRes.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                        try {
                                            AppCommon.getInstance().setCheckoutSource(context, AppCommon.stringElevenI);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            if (CheckOutSingleton.isRunning == false) {
                                                FileLogger.logToFileOnly(logTag, "Get stuck order - FORCE_CHECKOUT_PROCESS_ORDER - Starting CheckOutIntentService !!!");
                                                AppCommon.getInstance().checkOutSingleton(context, null, callTag);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // If the user is no longer checked in, the checkin state
                                        // is also logged out before the screen closes.
                                        if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(context)) {
                                            FileLogger.logToFileOnly("shifttime", "57 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                            AppCommon.getInstance().logoutFromCheckin(context, 3);
                                            baseActivity.finish();
                                        } else {
                                            baseActivity.finish();
                                        }
                                    } else {
                                        orderManager.showMessage(mRes.getErrorDesc());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            FileLogger.logToFileOnly(logTag, "Exception in CallingReasonListServerCall : " + ex.toString());
                        } finally {
                            // Runs on every path through onResponse, including the early return
                            // for a null response, so the spinner is always cleared.
                            orderManager.toggleMainProgress(false, 6);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        FileLogger.logToFileOnly(logTag, "Exception in CallingReasonListServerCall : " + t.toString());
                        orderManager.toggleMainProgress(false, 6);
                        try {
                            // The refresh state is reset before the message is shown, so a
                            // pull-to-refresh indicator does not stay active after a failure.
                            orderManager.setRefreshState(false, 8);
                            if (t instanceof UnknownHostException) {
                                orderManager.showMessage("Please check your internet connection");
                                DebugLog.log(logTag, "Please check your internet connection", 3);
                            } else if (t instanceof SocketTimeoutException) {
                                orderManager.showMessage("Slow internet, please retry");
                                DebugLog.log(logTag, "Slow internet, please retry", 3);
                            } else {
                                orderManager.showMessage("Unknown Exception : " + t.toString());
                                DebugLog.log(logTag, "Unknown Exception  : " + t.toString(), 3);
                            }

                            // On network errors the call is placed anyway
                            if ((t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof SocketException)) {
                                try {
                                    FileLogger.logToFileOnly(logTag, "SubmitCallingReasonServerCall - InfoDialog - RIDER " + order.getRiderId() + " CLICKED PickUpNumber TO MAKE PHONE CALL ON NUMBER : " + number + " , OrderID : " + order.getOrderId());
                                    try {
                                        AppCommon.getInstance().logFirebaseEvent(baseActivity, AppEvent.APP_EVENT_ORDER_PAGE_INFORMATION_BUTTON_PICKUPPHONE.ordinal() + "", AppEvent.APP_EVENT_ORDER_PAGE_INFORMATION_BUTTON_PICKUPPHONE.toString());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    orderManager.callPhone(number);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception main checkQRCodeScanServerCal - " + e.toString());
            // Covers exceptions thrown before the request is queued, for example while building or
            // signing it. The spinner may not have been shown yet; hiding it is harmless.
            orderManager.toggleMainProgress(false, 6);
        }
    }

    /**
     * Parses a comma-separated list of colon-separated entries into cnItemList and returns that
     * same field, not a copy. Each entry has either five fields, or four fields, in which case the
     * fifth is filled with "1". With processPriority "2" an entry is kept only when its third
     * field is "1". With "1" it is kept only when its fourth field is "1". Any other priority
     * keeps nothing from a multi-entry list. For example, "a:b:1:0:x,c:d:0:1" with priority "2"
     * keeps only the first entry. Returns null on null or empty input, on an empty result, or on
     * any exception.
     */
    public ArrayList<MopDetails> parseMopData(String mopList, String processPriority) {
        try {
            if (mopList == null || mopList.isEmpty()) {
                FileLogger.logToFileOnly(logTag, "parseMopData failed from 1");
                return null;
            }
            // The list is reused across calls, so earlier contents are cleared before parsing. A
            // failed parse sets the field to null, which is why it is re-created here when
            // missing.
            if (cnItemList != null) {
                cnItemList.clear();
            } else {
                cnItemList = new ArrayList<>();
            }
            // A comma marks the multi-entry form. Text with no comma is treated as a single entry,
            // and only if it contains a colon.
            if (mopList.contains(",")) {
                String[] m_Array = mopList.split(",");
                for (int i = 0; i < m_Array.length; i++) {
                    String[] m_Array2 = m_Array[i].split(":");
                    if (m_Array2.length == 5) {
                        MopDetails item = new MopDetails(m_Array2[0], m_Array2[1], m_Array2[2], m_Array2[3], m_Array2[4]);
                        // processPriority must be non-null here, otherwise the catch below turns
                        // the whole parse into a null result.
                        if (processPriority.equalsIgnoreCase("2")) {
                            if (m_Array2[2].equalsIgnoreCase("1")) {
                                cnItemList.add(item);
                            }
                        } else if (processPriority.equalsIgnoreCase("1")) {
                            if (m_Array2[3].equalsIgnoreCase("1")) {
                                cnItemList.add(item);
                            }
                        }
                    } else if (m_Array2.length == 4) {
                        MopDetails item = new MopDetails(m_Array2[0], m_Array2[1], m_Array2[2], m_Array2[3], "1");
                        if (processPriority.equalsIgnoreCase("2")) {
                            if (m_Array2[2].equalsIgnoreCase("1")) {
                                cnItemList.add(item);
                            }
                        } else if (processPriority.equalsIgnoreCase("1")) {
                            if (m_Array2[3].equalsIgnoreCase("1")) {
                                cnItemList.add(item);
                            }
                        }
                    } else {
                        // Entries with any field count other than four or five are logged and
                        // skipped. The remaining entries are still parsed.
                        FileLogger.logToFileOnly(logTag, "parseMopData failed from 5 = " + m_Array2.length + " " + m_Array2.toString());
                    }
                }
                // An empty result is reported as null rather than as an empty list, so callers
                // only need a null check.
                if (cnItemList.size() > 0) {
                    return cnItemList;
                } else {
                    FileLogger.logToFileOnly(logTag, "parseMopData failed from 6 = " + cnItemList.toArray());
                    return null;
                }
            } else if (mopList.contains(":")) {
                // Single-entry form. A five-field entry is added without checking processPriority.
                // A four-field entry goes through the same priority filter as the list form and
                // may leave the returned list empty.
                String[] m_Array2 = mopList.split(":");
                if (m_Array2.length == 5) {
                    MopDetails item = new MopDetails(m_Array2[0], m_Array2[1], m_Array2[2], m_Array2[3], m_Array2[4]);
                    cnItemList.add(item);
                    return cnItemList;
                } else if (m_Array2.length == 4) {
                    MopDetails item = new MopDetails(m_Array2[0], m_Array2[1], m_Array2[2], m_Array2[3], "1");
                    if (processPriority.equalsIgnoreCase("2")) {
                        if (m_Array2[2].equalsIgnoreCase("1")) {
                            cnItemList.add(item);
                        }
                    } else if (processPriority.equalsIgnoreCase("1")) {
                        if (m_Array2[3].equalsIgnoreCase("1")) {
                            cnItemList.add(item);
                        }
                    }
                    return cnItemList;
                } else {
                    FileLogger.logToFileOnly(logTag, "parseMopData failed from 4 = " + m_Array2.length + " " + m_Array2.toString());
                    cnItemList = null;
                    return null;
                }
            }
            // Input with neither a comma nor a colon is not a usable list.
            FileLogger.logToFileOnly(logTag, "parseMopData failed from 2 = " + mopList);
            cnItemList = null;
            return null;
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly(logTag, "parseMopData failed from 3 = " + ex.toString());
            cnItemList = null;
            return null;
        }
    }


    /**
     * Called once a proof image for a consignment is saved. The first consignment whose number
     * matches, ignoring case, gets the file URI stored through setZoneCode. orderId here selects
     * which list to refresh, "Deliver" or "Reject", and is not an order identifier.
     */
    @Override
    public void imageUpdateCN(String imageNamePath, String consignmentNo, String orderId) {
        try {
            File file = new File(AppCommon.getCnImagesDir() + "/" + imageNamePath);
            if (file.exists()) {
                uri = Uri.fromFile(file);
                FileLogger.logToFileOnly(logTag, "imageUpdateCN file exist: " + uri);

                if (cnList != null) {
                    for (int i = 0; i < cnList.size(); i++) {
                        // Only the first match is updated. Duplicate consignment numbers keep
                        // their old values.
                        if (consignmentNo.equalsIgnoreCase(cnList.get(i).getConsignmentNo())) {
                            cnList.get(i).setZoneCode(uri.toString());
                            break;
                        }
                    }
                } else {
                    FileLogger.logToFileOnly(logTag, "imageUpdateCN CN List is null");
                }
            } else {
                FileLogger.logToFileOnly(logTag, "imageUpdateCN file does not exist");
            }
            // The list is refreshed even when the file is missing, so the screen reflects the
            // current state either way.
            if (orderId.equalsIgnoreCase("Deliver")) {
                postDeliverCnList();
            } else if (orderId.equalsIgnoreCase("Reject")) {
                postRejectCnList();
            } else {
                FileLogger.logToFileOnly(logTag, "imageUpdateCN Adapter not refresh !!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly(logTag, "imageUpdateCN Exception: " + ex.toString());
        }
    }

    /**
     * Replaces any earlier pending request. Only the most recent set of arguments is kept in
     * bottomSheet.
     */
    public void createCnRequest(String orderId, String orderReceiverId, String reference, String paymentMode,
                                String paymetnMethod, Order order, String incentiveStr, String deliveryDate, String stringFived) {
        try {
            this.bottomSheet = null;
            this.bottomSheet = new CnListRequest(orderId, orderReceiverId, reference, paymentMode, paymetnMethod,
                    order, incentiveStr, deliveryDate, stringFived);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when any "<=>"-separated record from the order database has a status of "2".
     * Each record is "status-amount", for example "1-250<=>2-100" gives true. A result without
     * "<=>", even a single record, is never inspected and yields false.
     */
    public boolean hasPendingTransaction(Order order) {

        boolean hasPendingTransaction = false;
        String transactionStatuses = AppCommon.getInstance().getOrderDbHandler().getLastTransactionStatusWithAmount(order);
        FileLogger.logToFileOnly(logTag, "OrderStatus  1: " + order.getOrderStatus());
        String a_LastTransactionStatusWithAmount = "";
        if (transactionStatuses.contains("<=>")) {
            String[] statusAmountArray = transactionStatuses.split("<=>");
            for (int i = 0; i < statusAmountArray.length; i++) {
                a_LastTransactionStatusWithAmount = statusAmountArray[i];
                // Only the part before the first "-" is compared. Records without an amount still
                // give a status.
                String[] m_StatusAmount = a_LastTransactionStatusWithAmount.split("-");
                String m_TransactionStatus = m_StatusAmount[0];
                FileLogger.logToFileOnly(logTag, "Initial m_TransactionStatus 1 : " + m_TransactionStatus);
                if (m_TransactionStatus.equalsIgnoreCase("2")) {
                    hasPendingTransaction = true;
                    break;
                }
            }
        }
        // Logs the last record examined, which is the first pending one when the loop breaks.
        FileLogger.logToFileOnly(logTag, "Initial a_LastTransactionStatusWithAmount 1 : " + a_LastTransactionStatusWithAmount);
        return hasPendingTransaction;
    }

    /**
     * Sends a consignment OTP to the server for verification. The outcome depends on the returned
     * OTP type. For type "0", the unclean-OTP reason and type are copied onto the matching
     * consignment. For any other type, the consignment at position is either handed to
     * removeOrderAndRefresh, when its configuration is "0" or "1", or marked as OTP taken.
     */
    public void verifyCnOtp(final String amountPaid, final String orderId, String reference, String unCleanOtpReason,
                            final Order order, final String isUnClean, final ArrayList<ConsignmentOrder> consignmentList,
                            final String incentiveStr, final String deliveryDate, final String cnOtp, String remarks, final int position,
                            final String fileRefernce, final OrderFields orderFields, String orderId1, String cnType, String customerId, String cnDueAmount,
                            String orderNo, String paymentMode, String custName) {
        try {
            setProgress(true, 9);
            // Preferences are loaded lazily because this method can run before prefs has been
            // assigned.
            if (prefs == null) {
                prefs = PreferenceHelper.getDefault(context);
            }
            String imeiNo = AppCommon.getInstance().readStringOrImei(context, "DeviceIMEI", "NONE");
            String currentSessionId = AppCommon.getInstance().loadSessionId(context);
            String timesValue = "" + AppCommon.getInstance().getLastSyncTime();

            String driverId = UserSession.getInstance().getUserName(context);
            String requestData = JsonRequestDataCreator.getInstance().buildVerifyCnOtpRequest(driverId, timesValue, AppCommon.getInstance().getAppVersion(context), imeiNo,
                    AppCommon.getInstance().getStatusCodeA(), AppCommon.getInstance().getStatusCodeB(),
                    currentSessionId, orderFields.getOrderId(), orderFields.getCustomerName(),
                    reference, unCleanOtpReason, remarks, orderId1, cnOtp, cnType, customerId, cnDueAmount, orderNo, paymentMode, custName, order.getPaymentMode());
            // Nothing is sent if the payload cannot be built. The progress indicator shown above
            // is cleared before returning.
            if (requestData == null) {
                setProgress(false, 10);
                String errorMsg = "Cannot get cn.";
                showError(errorMsg);
                return;
            }

            String url1 = context.getResources().getString(com.pridatro.drarotro.R.string.generic_road);
            String url2 = context.getResources().getString(com.pridatro.drarotro.R.string.specific_road);

            // Signed the same way as the calling-reason request: HMAC-SHA256 over requestData.
            // This request also carries the session id as a separate argument.
            String pt_au_tic = HmacSigner.getInstance().hmacSha256Hex(url2, requestData);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(context);
            setProgress(true, 10);
            SafeRetrofitClient.getInstance().getApi().verifyCnOtp(url1, pt_au_tic,
                            contentType, acceptHeader, userAgent, currentSessionId, requestData)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                setProgress(false, 13);
                                FileLogger.logToFileOnly(logTag, "VerifyCNOtpServerCall FAILURE -> " + t.toString());
                                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                                    showError("Please check your internet connection !!!");
                                } else if (ViewUtils.isCancelled(t)) {
                                    FileLogger.logMessage("VerifyCNOtpServerCall cancelled " + RetrofitClientMaker.useTimeout);
                                } else {
                                    showError("Something went wrong !!!");
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                FileLogger.logToFileOnly(logTag, "VerifyCNOtpServerCall Excep : " + ex.toString());
                            }
                        }

                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                // A null body ends the callback silently, and the progress
                                // indicator set earlier stays as it was.
                                if (response.body() != null) {
                                    FileLogger.logToFileOnly(logTag, "VerifyCNOtpServerCall RESPONSE -> " + response.body());
                                    Gson gson = new Gson();
                                    UncleanOtpResponse mRes = gson.fromJson(response.body(), new TypeToken<UncleanOtpResponse>() {
                                    }.getType());
                                    if (mRes.getResponse().equalsIgnoreCase("success")) {
                                        try {
                                            setProgress(false, 11);
                                            if (mRes.getOtpType().equalsIgnoreCase("0")) {
                                                // Matching is by consignment number, ignoring case.
                                                // A null cnList or a null consignment number raises
                                                // an exception, which is caught below and logged.
                                                for (int i = 0; i < CnListController.this.cnList.size(); i++) {
                                                    if (CnListController.this.cnList.get(i).getConsignmentNo().equalsIgnoreCase(mRes.getCnNumber())) {
                                                        CnListController.this.cnList.get(i).setUncleanOtpReason(mRes.getUncleanOtpReason());
                                                        CnListController.this.cnList.get(i).setProofImagePath(mRes.getOtpType());
                                                        break;
                                                    }
                                                    FileLogger.logToFileOnly(logTag, "Cn No doesnot match");
                                                }

                                            } else {
                                                // position must be a valid index into cnList. A
                                                // configuration of "0" or "1" completes the order
                                                // through removeOrderAndRefresh instead of only
                                                // marking the OTP as taken.
                                                if (CnListController.this.cnList.get(position).getConfiguration() != null &&
                                                        (CnListController.this.cnList.get(position).getConfiguration().equalsIgnoreCase("0") || CnListController.this.cnList.get(position).getConfiguration().equalsIgnoreCase("1"))) {
                                                    removeOrderAndRefresh(amountPaid, orderId, "", order, isUnClean, incentiveStr, deliveryDate, cnOtp, fileRefernce, orderFields);
                                                } else {
                                                    CnListController.this.cnList.get(position).setOtpTaken("1");
                                                    postDeliverCnList();
                                                }
                                            }
                                            postDeliverCnList();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            FileLogger.logToFileOnly(logTag, "4 Exception : " + e.toString());
                                        }
                                    } else {
                                        setProgress(false, 19);
                                        String error = mRes.getError();
                                        // Status 310 hands control to the shared forced-checkout
                                        // flow rather than showing the message here.
                                        if (error.equalsIgnoreCase(AppCommon.statusCode310)) {
                                            AppCommon.getInstance().forceCheckoutProcessOrder(error, baseActivity, mRes.getErrorDesc(), 4);
                                        } else {
                                            String errors = mRes.getErrorDesc();
                                            showError("" + errors);
                                            FileLogger.logToFileOnly(logTag, "VerifyCNOtpServerCall - " + errors);
                                        }

                                    }
                                }
                            } catch (Exception e) {
                                // Any parsing or handling failure in the response is reported as a
                                // generic parse error. The progress indicator is cleared first.
                                setProgress(false, 12);
                                String errors = "Response parsing error!!";
                                showError(errors);
                                e.printStackTrace();
                                FileLogger.logToFileOnly(logTag, "VerifyCNOtpServerCall call - excep : " + e.toString());
                            }
                        }
                    });
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly(logTag, "VerifyCNOtpServerCall Main Excep : " + ex.toString());
        }
    }

    /**
     * Replaces the stored consignment details with a new snapshot. Any previous instance is
     * dropped.
     */
    public void createCnDetails(Order order, float mAmountToCollect, String ewayBill, String status,
                                String phone, String paymentMode, String address, String remarks,
                                String reason, String customerName, String reference,
                                String slot, String deliveryTime) {
        try {
            this.cnDetails = null;
            this.cnDetails = new CnDetails(order, mAmountToCollect, ewayBill, status, phone, paymentMode,
                    address, remarks, reason, customerName, reference, slot, deliveryTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A plain holder for one consignment's delivery details. It takes the values exactly as passed
     * to createCnDetails and does no validation.
     */
    class CnDetails {
        Order order;
        float amount;
        String ewayBill;
        String status;
        String phone;
        String paymentMode;
        String address;
        String remarks;
        String reason;
        String customerName;
        String reference;
        String slot;
        String deliveryTime;

        public CnDetails(Order order, float amount, String ewayBill, String status, String phone,
                         String paymentMode, String address, String remarks, String reason,
                         String customerName, String reference, String slot, String deliveryTime) {
            this.order = order;
            this.amount = amount;
            this.ewayBill = ewayBill;
            this.status = status;
            this.phone = phone;
            this.paymentMode = paymentMode;
            this.address = address;
            this.remarks = remarks;
            this.reason = reason;
            this.customerName = customerName;
            this.reference = reference;
            this.slot = slot;
            this.deliveryTime = deliveryTime;

        }
    }

}
