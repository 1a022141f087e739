package app.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.appcompat.app.e_2;

import app.adapters2.OrderEwayBillAdapter;
import app.zalvavik.EwayBillRefreshTask;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.log.FileLogger;
import app.model.RejectionItem;
import app.network.NetworkConfig;
import app.network.SafeRetrofitClient;
import app.payment2.DialogActionListener;
import app.pendingorder.PendingOrderFragment;
import app.request.JsonRequestDataCreator;
import callbacks.ResignationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.PagedResponse;
import com.pridatro.drarotro.PojoClasses.SlotItem;
import app.device.UserSession;
import errors.ViewUtils;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import order.Order;
import prefs.PreferenceHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CnListController implements ResignationListener, DialogActionListener {
    
    public Context context;
    
    public String logTag = CnListController.class.getSimpleName();
    
    public BaseActivity baseActivity;

    public SharedPreferences preferences;

    public PendingOrderFragment pendingOrderFragment;

    public boolean isRefreshing = false;

    private int pendingCount = 0;

    private String errorMessage2 = "";

    public static DialogActionListener eventListener;
    public static ResignationListener sharedListener;
    static Dialog dialog;

    public e_2 appCompatActivity;

    androidx.appcompat.app.d_2.a_2 dialogBuilder4;
    private androidx.appcompat.app.d_2 alertDialog3, alertDialog4;

    AlertDialog alertDialog;

    static boolean isBusy = false;

    boolean isDialogShown;

    String pendingSearchText;

    String selectedTripId = "";
    String selectedCnNumber = "";
    String selectedOrderId = "";
    String centreName = "";
    String lastError = "";
    String remarks = "";
    String reasonCode = "";
    String reasonText = "";
    String customerName = "";
    String customerPhone = "";
    String deliveryAddress = "";
    String paymentMode = "";
    String ewayBillNumber = "";

    String currentStatus;
    String currentFilter;
    String selectedReason;
    String selectedReasonCode;
    private String searchKeyword;

    ArrayList<String> reasonList;
    ArrayList<SlotItem> slotItems;
    public ArrayList<RejectionItem> rejectionItems;

    public final int ROW_TYPE_ITEM;
    private final int ROW_TYPE_HEADER, ROW_TYPE_FOOTER, ROW_TYPE_EMPTY;

    public OrderEwayBillAdapter recyclerAdapter;

    public String[] reasonArray;
    public static ImageView barcodeImage;

    public void refreshEwayBillNo(final String tripId, final String secondaryId, String from, final String manualRefresh,
                                  final Order orderObj, boolean partnerCallback, String callbackReason, String callbackCode, String callbackNote) {

        try {

            setProgress(true, 9);

            String readStringOrImei = "NONE";
            readStringOrImei = AppCommon.getInstance().readStringOrImei(baseActivity, "DeviceIMEI",
                    readStringOrImei);
            String deviceImei = readStringOrImei;
            String deviceId = AppCommon.getInstance().loadSessionId(baseActivity);
            String lastUpdateTime = "";
            lastUpdateTime += AppCommon.getInstance().getLastSyncTime();
            // Page counter is kept per order, trip and delivery
            String ewbKey = "EwayBillListPageCounter-" + orderObj.getOrderId() + "-" + orderObj.getTripNo() + "-" +
                    orderObj.getDeliveryId();
            FileLogger.logToFileOnly(logTag, "EwayBillListPageCounter is - " + ewbKey);

            // Page counter defaults to "1" when nothing is stored yet for this order, trip and
            // delivery key, so the first refresh for an order asks for page one.
            String ewayBill = preferences.getString(ewbKey, "1");

            String requestData = JsonRequestDataCreator.getInstance().buildRefreshEwayBillNoRequest(
                    UserSession.getInstance().getUserName(baseActivity), lastUpdateTime,
                    AppCommon.getInstance().getAppVersion(baseActivity),
                    deviceImei, AppCommon.getInstance().getStatusCodeA(), AppCommon.getInstance().getStatusCodeB(),
                    "2", tripId, secondaryId, ewayBill, from, manualRefresh, "", deviceId, orderObj.getPhoneNumber());

            // A null request body stops the refresh before any network call. The progress
            // indicator is switched off first so it does not stay visible.
            if (requestData == null) {
                setProgress(false, 10);
                showError("Cannot process totes.");
                return;
            }

            final String url = baseActivity.getResources().getString(com.pridatro.drarotro.R.string.generic_road);
            String secretKey = baseActivity.getResources().getString(com.pridatro.drarotro.R.string.specific_road);
            String cookieSessionId = deviceId;

            // The signature is an HMAC-SHA256 hex digest over the exact requestData string that is
            // sent as the body. Any change to the body after this line would make the signature
            // not match it.
            String signature = HmacSigner.getInstance().hmacSha256Hex(secretKey, requestData);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptEncoding = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(baseActivity);

            setProgress(true, 10);

            Call<String> callback = SafeRetrofitClient.getInstance().getApi().refreshEwayBillNo(url, signature, contentType,
                    acceptEncoding, userAgent, cookieSessionId, requestData);
            callback.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {
                        FileLogger.logToFileOnly(logTag, "refreshEwayBillNoServerCall RESPONSE -> " + response.body());

                        PagedResponse pagedResponse = (PagedResponse) new Gson()
                                .fromJson(response.body(), new TypeToken<PagedResponse>() {
                                }.getType());
                        // A response that parses but has no response field makes this comparison
                        // throw. The outer catch then reports it as a parsing error.
                        String responseRefNo = pagedResponse.getResponse();
                        if (responseRefNo.equalsIgnoreCase("success")) {
                            try {

                                setProgress(false, 11);

                                if (preferences == null) {
                                    preferences = PreferenceHelper.getPreferences(context);
                                }

                                // The key is rebuilt with the same pattern as before the call, so
                                // the stored counter for this order, trip and delivery is the one
                                // that gets updated.
                                String ewbKey = "EwayBillListPageCounter-" + orderObj.getOrderId() + "-" + orderObj.getTripNo() + "-" +
                                        orderObj.getDeliveryId();
                                FileLogger.logToFileOnly(logTag, "EwayBillListPageCounter is - " + ewbKey);

                                // The stored page counter is only replaced when the server returns
                                // a non-empty value, so an empty counter keeps the previous page.
                                if (pagedResponse.getEwbPageCounter() != null && !pagedResponse.getEwbPageCounter().isEmpty()) {
                                    preferences.edit().putString(ewbKey, pagedResponse.getEwbPageCounter()).apply();
                                    preferences.edit().commit();
                                }

                                // HasNext and HasPrev are global keys, not per order. They always
                                // reflect the most recent successful refresh of any order.
                                preferences.edit().putString("EwayBillListHasNext", pagedResponse.getHasNext()).apply();
                                preferences.edit().commit();

                                preferences.edit().putString("EwayBillListHasPrev", pagedResponse.getHasPrev()).apply();
                                preferences.edit().commit();

                                if (AppCommon.getInstance().cartCharges == null)
                                    AppCommon.getInstance().cartCharges = new ArrayList<>();


                                // A non-empty page replaces the shared cartCharges list
                                // completely. Results from different pages are never merged.
                                if (pagedResponse.getData() != null && pagedResponse.getData().size() > 0) {
                                    AppCommon.getInstance().cartCharges.clear();
                                    AppCommon.getInstance().cartCharges.addAll(pagedResponse.getData());
                                } else {
                                    // No new data: drop the last placeholder entry marked "-1"
                                    if (AppCommon.getInstance().cartCharges.size() > 0) {
                                        // Scans from the end and removes only the last entry whose
                                        // key is "-1". For example, with keys [a, -1, b, -1], only
                                        // the second "-1" is removed. An entry with a null key
                                        // makes this throw, and the catch below ends the callback.
                                        for (int importantChargesiCounter = AppCommon.getInstance().cartCharges.size() - 1; importantChargesiCounter >= 0; importantChargesiCounter--) {
                                            if (AppCommon.getInstance().cartCharges.get(importantChargesiCounter).getKey().equalsIgnoreCase("-1")) {
                                                AppCommon.getInstance().cartCharges.remove(importantChargesiCounter);
                                                break;
                                            }
                                        }
                                    }
                                }

                                // When the list is empty after the update, the callback returns
                                // here. No dialog, refresh task or adapter update happens.
                                if (AppCommon.getInstance().cartCharges == null || AppCommon.getInstance().cartCharges.size() <= 0)
                                    return;


                                // A partner callback only redraws the list. Otherwise,
                                // manualRefresh "0" opens the order dialog and "1" starts an
                                // EwayBillRefreshTask. Any other value does neither.
                                if (!partnerCallback) {
                                    if (manualRefresh.equalsIgnoreCase("0")) {
                                        CnListController.this.showOrderDialog(tripId, secondaryId, orderObj, callbackReason, callbackCode,
                                                callbackNote);
                                    }
                                    if (manualRefresh.equalsIgnoreCase("1")) {
                                        EwayBillRefreshTask hmTask = new EwayBillRefreshTask(true, tripId,
                                                secondaryId, orderObj, new WeakReference<>(
                                                baseActivity));
                                        hmTask.execute();
                                    }
                                } else {

                                    if (CnListController.this.recyclerAdapter != null) {
                                        CnListController.this.recyclerAdapter.notifyDataSetChanged();
                                    }
                                }

                            } catch (Exception persistException) {
                                persistException.printStackTrace();
                                FileLogger.logToFileOnly(logTag, "4 Exception : " + persistException.toString());
                                return;
                            }
                        } else {
                            setProgress(false, 19);

                            String errCodeRefNo = pagedResponse.getError();

                            // An error matching stringCode307 submits a rejection for this order's
                            // CN number with the flag "0" and passes the callback reason, code and
                            // note through. A statusCode310 error forces checkout processing
                            // instead.
                            if (errCodeRefNo.equalsIgnoreCase(AppCommon.stringCode307))
                                CnListController.this.submitRejection(tripId, secondaryId, "", "", "", orderObj.getCnNumber(), "", "", "", "", "0", orderObj,
                                        callbackReason, callbackCode, callbackNote);
                            else if (errCodeRefNo.equalsIgnoreCase(AppCommon.statusCode310)) {
                                AppCommon.getInstance().forceCheckoutProcessOrder(pagedResponse.getError(), baseActivity,
                                        pagedResponse.getErrorDesc(), 4);
                                return;
                            } else {
                                CnListController.this.showError("" + pagedResponse.getErrorDesc());
                                FileLogger.logToFileOnly(logTag, "refreshEwayBillNoServerCall - " + pagedResponse.getErrorDesc());
                            }
                        }
                    } catch (Exception excep) {
                        setProgress(false, 12);
                        CnListController.this.showError("refreshEwayBillNoServerCall Response parsing error: " + excep.toString());
                        excep.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "refreshEwayBillNoServerCall call - excep : " + excep.toString());
                    } finally {
                        // isRefreshing is cleared only for partner callbacks, and it is cleared on
                        // success, on server error and on parse failure alike. Callers that are
                        // not partner callbacks never reset it here.
                        if (partnerCallback) {
                            isRefreshing = false;
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    try {
                        setProgress(false, 13);
                        FileLogger.logToFileOnly(logTag, "refreshEwayBillNoServerCall FAILURE -> " + t.toString());

                        // Timeouts and unknown hosts are shown as a connectivity message. A
                        // cancelled call is only logged so the user sees no error for it.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                            CnListController.this.showError("Please check your internet connection !!!");
                        } else {

                            if (ViewUtils.isCancelled(t)) {
                                FileLogger.logMessage("refreshEwayBillNoServerCall cancelled " + NetworkConfig.useTimeout);
                            } else
                                CnListController.this.showError("Something went wrong !!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "refreshEwayBillNoServerCall Excep : " + e.toString());
                    } finally {
                        // Mirrors the finally block in onResponse, so a partner refresh releases
                        // isRefreshing even when the request fails.
                        if (partnerCallback) {
                            isRefreshing = false;
                        }
                    }
                }
            });

        } catch (Exception e1) {
            e1.printStackTrace();
            FileLogger.logToFileOnly(logTag, "refreshEwayBillNoServerCall Main Excep : " + e1.toString());
        }

    }

    public void startSearch(int actionId, int searchExtra, String mySearchText) {
        try {
            new SearchResultTask(mySearchText, baseActivity).execute();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

    }

    public void onActionDone() {}

    /**
     * Runs getSearchResult2 off the main thread and hands pendingSearchText to onPostExecute. The
     * progress indicator is shown in onPreExecute and hidden in onPostExecute's finally block.
     */
    public class SearchResultTask extends AsyncTask<String, String, String> {
        String mySearchText;
        BaseActivity activity;

        public SearchResultTask(String mySearchText, BaseActivity activity) {
            super();
            // pendingSearchText is cleared before the task starts, so a result left over from an
            // earlier search is never returned if getSearchResult2 does not set it.
            CnListController.this.pendingSearchText = null;
            this.mySearchText = mySearchText;
            this.activity = activity;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Exceptions here are swallowed, so doInBackground still returns whatever
                // pendingSearchText holds, which may be null.
                CnListController.this.getSearchResult2(mySearchText);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return CnListController.this.pendingSearchText;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            activity.setProgress(true, 156);
            DebugLog.log(CnListController.this.logTag, "getSearchResultAsync() called", 2);
        }

        @Override
        protected void onPostExecute(String mySearchText) {
            try {
                DebugLog.log(CnListController.this.logTag, "getSearchResult() onPostExecute called - activity - " + activity,
                        2);
                // For pendingCount values 1 to 5, 7 and 8, the search result is not shown. A toast
                // appears with errorMessage2, or with "No record found" when that message is
                // empty. Any other value, including 0 and 6, passes the result to the fragment.
                if (CnListController.this.pendingCount == 1 || CnListController.this.pendingCount == 2 ||
                        CnListController.this.pendingCount == 3 || CnListController.this.pendingCount == 5 || CnListController.this.pendingCount == 4 ||
                        CnListController.this.pendingCount == 7 || CnListController.this.pendingCount == 8) {
                    if (!CnListController.this.errorMessage2.isEmpty())
                        activity.showToast(CnListController.this.errorMessage2);
                    else
                        activity.showToast("No record found");
                } else
                    CnListController.this.pendingOrderFragment.handleSearchResponse(mySearchText);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    // Wrapped separately so a failure while hiding progress cannot escape, and so
                    // the indicator is always hidden after the earlier try block.
                    activity.setProgress(false, 159);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }

    }

    /**
     * Value holder for one CN's display fields. The constructor takes them in a different order
     * from the field declarations, so positional arguments must follow the constructor's order.
     */
    class CnDetails {
        Order order;
        float amount;
        String slot, paymentMode, reason, remarks, ewayBill, address, status, customerName, phone, reference,
                deliveryTime;

        public CnDetails(Order order, float amount, String ewayBill, String customerName, String address, String phone, String paymentMode, String remarks,
                         String deliveryTime, String slot, String reference, String status, String reason) {
            this.order = order;
            this.amount = amount;
            this.ewayBill = ewayBill;
            this.customerName = customerName;
            this.address = address;
            this.phone = phone;
            this.paymentMode = paymentMode;
            this.remarks = remarks;
            this.deliveryTime = deliveryTime;
            this.slot = slot;
            this.reference = reference;
            this.status = status;
            this.reason = reason;
        }
    }


}
