package app.order;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.e_2;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import api.ApiClient;
import api.ApiConfig;

import auth.TokenManager;

import callbacks.OrderEventListener;

import checkout.CheckoutState;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Activity.RiderMainActivity;
import com.pridatro.drarotro.PojoClasses.CallingReasonListResponse;
import com.pridatro.drarotro.PojoClasses.CsoContact;
import com.pridatro.drarotro.PojoClasses.CsoNumberResponse;
import com.pridatro.drarotro.PojoClasses.IdDescription;
import com.pridatro.drarotro.PojoClasses.MopDetails;
import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;
import com.pridatro.drarotro.R;

import app.analytics.AppEvent;

import app.pendingorder.OrderInfoBottomDialogFragment;
import fragments.PendingOrdersFragment;

import helpers.ApiHelper;

import listeners.OrderActionListener;

import logging.AppLog;

import models.ListItem;

import network.RequestErrorUtil;
import network.RequestTag;

import orders.PendingOrder;
import orders.PendingOrderStore;

import preferences.PreferenceProvider;

import requests.RequestBuilder;

import tasks.CsoNumberCallback;
import tasks.OrderItemsTask;

import tracking.TrackingManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import utils.AppUtils;
import utils.LogWriter;
import utils.SignatureUtil;

// Drives the pending-order screens: calling-reason and CSO-number server calls, delivery
// task launchers, the pending-page refresh, and helpers for delivery JSON and bill image files.
public class CnListController implements OrderActionListener, OrderEventListener {

    public String logTag = CnListController.class.getSimpleName();
    public static ArrayList<OrderItemDetailsQc> orderItemDetails = new ArrayList<>();
    static Dialog progressDialog;
    ArrayList<MopDetails> mopDetailsList;
    public Context context;
    public PendingOrdersFragment orderManager;
    public SharedPreferences prefs;
    public e_2 appCompatActivity;
    Uri uri;
    public static OrderActionListener sharedListener;

    public static OrderEventListener eventListener;
    public static ImageView sharedImageView;

    public boolean isLoading;

    private RequestTag callTag;

    private AlertDialog alertDialog4;

    ApiHelper apiHelper;

    private AlertDialog alertDialog5;

    String tripId = "";
    String orderId = "";
    String customerId = "";
    String customerName = "";
    String mobileNo = "";
    String address = "";
    String amountText = "";
    String paymentMode = "";
    String otp = "";
    String remarks = "";
    String invoiceNo = "";
    String cnNumber = "";
    String deliveryStatus = "";
    String reasonId = "";
    String partialOrderIds = "";
    String rejectedOrderIds = "";

    private int currentPage;
    private final int firstPage;
    private final int pageSize;

    public AlertDialog confirmDialog;
    public ArrayList<ListItem> listItems;
    public ArrayList<PendingOrder> pendingOrders;
    boolean requestInProgress;
    AlertDialog.Builder dialogBuilder;
    public BaseActivity baseActivity;

    // Absolute 1-based position of an item: (page - 1) * pageSize + index + 1.
    public int computeIndex(String number1, String number2, int counter) {
        int num1 = 0;
        int num2 = 0;
        int num3 = 0;

        // A value that is null, empty or not an integer counts as 0, so a bad page size makes
        // every position counter + 1 rather than throwing.
        try {
            if (number1 != null && !number1.isEmpty()) {
                num1 = Integer.parseInt(number1);
            } else {
                num1 = 0;
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            if (number2 != null && !number2.isEmpty()) {
                num2 = Integer.parseInt(number2);
            } else {
                num2 = 0;
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Pages are 1-based here, so page 1 adds no offset.
        if (num2 > 0) {
            num3 = num2 - 1;
        } else {
            num3 = num2;
        }
        // Example: number1 "10", number2 "3", counter 4 gives 10 * 2 + 5 = 25, the 25th item
        // overall when page 3 holds ten items. A page number of 0 or below is used as given, so
        // page "0" yields just counter + 1.
        int computedValue = ((num1 * num3) + (counter + 1));
        return computedValue;

    }

    /**
     * Fetches the calling reasons for one order and then shows the order info sheet. The button
     * passed in is re-enabled on every failure path so the rider can tap again.
     */
    public void checkQRCodeScan(final PendingOrder pendingOrderModel, final ImageView button) {
        try {
            String accessToken = TokenManager.getInstance()
                    .getAccessToken(context);
            String deviceOs = AppUtils.getInstance().getDeviceOs(context);
            String deviceIMEI = AppUtils.getInstance().getPreference(context, "DeviceIMEI", "NONE");


            String requestData = RequestBuilder.getInstance()
                    .buildCallingReasonListRequest(accessToken,
                            "" + AppUtils.getInstance().getAppVersion(),
                            AppUtils.getInstance().getRiderId(context),
                            deviceIMEI,
                            AppUtils.getInstance().getLatitude(),
                            AppUtils.getInstance().getLongitude(),
                            deviceOs, pendingOrderModel.getOrderId(), pendingOrderModel.getTripId());


            // Nothing is sent when the request body cannot be built, and the progress indicator is
            // not shown yet, so there is nothing to hide.
            if (requestData == null) {
                this.orderManager.showToast("Cannot CallingReasonListServerCall as requestData is null");
                return;
            }
            this.orderManager.showProgress(true, 5);
            final String generic_road = context.getResources().getString(R.string.generic_road);
            final String specific_road = context.getResources().getString(R.string.specific_road);
            // The signature covers the exact requestData string, so the body must not change after
            // signing.
            String key = SignatureUtil.getInstance().sign(specific_road, requestData);
            final String contentType = AppUtils.getInstance().getContentType();
            final String headerValue = AppUtils.getInstance().getHeaderValue();
            final String headerUserAgent = AppUtils.getInstance().getUserAgent(context);


            Call<String> call = ApiClient.getInstance().getService().getCallingReasonList(generic_road, key, contentType, headerValue, headerUserAgent, requestData);
            call.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    AppLog.debug(logTag, "Exception in CallingReasonListServerCall : " + t.toString());
                    button.setEnabled(true);
                    button.setClickable(true);
                    orderManager.showProgress(false, 6);
                    try {
                        orderManager.showRefresh(false, 8);
                        if (t instanceof UnknownHostException) {
                            orderManager.showToast("Please check your internet connection");
                            LogWriter.write(logTag, "Please check your internet connection", 3);
                        } else if (t instanceof SocketTimeoutException) {
                            orderManager.showToast("Slow internet, please retry");
                            LogWriter.write(logTag, "Slow internet, please retry", 3);
                        } else {
                            orderManager.showToast("Unknown Exception : " + t.toString());
                            LogWriter.write(logTag, "Unknown Exception  : " + t.toString(), 3);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<String> call,
                                       final Response<String> apiResponse) {
                    try {
                        AppLog.debug(logTag, "CallingReasonListServerCall -> " + apiResponse.body());

                        Gson gson = new Gson();
                        Type listType = new TypeToken<CallingReasonListResponse>() {
                        }.getType();
                        CallingReasonListResponse cReasonServerResponse = gson.fromJson(apiResponse.body(), listType);

                        if (cReasonServerResponse != null) {
                            if (cReasonServerResponse.getStatus().equals("success")) {
                                try {
                                    if (cReasonServerResponse.getData().size() > 0) {

                                        // The cached list is replaced only when the server sends
                                        // at least one reason. An empty success keeps the previous
                                        // reasons, and the sheet opens with those.
                                        orderList2.clear();
                                        orderList2.addAll(cReasonServerResponse.getData());
                                        saveCallingReasonList(orderList2);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                AppLog.debug(logTag, "error in CallingReasonListServerCall : " + cReasonServerResponse.getCode() + " " + cReasonServerResponse.getMessage());
                                orderManager.showToast((cReasonServerResponse.getMessage()));
                                button.setEnabled(true);
                                button.setClickable(true);
                                try {
                                    // Force checkout when the server returns the force-checkout error code.
                                    if (cReasonServerResponse.getCode().equalsIgnoreCase(AppUtils.FORCE_CHECKOUT_ERROR_CODE)) {

                                        try {
                                            AppUtils.getInstance().saveForceCheckoutReason(context,
                                                    AppUtils.FORCE_CHECKOUT_CALLING_REASON);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // A checkout service start is skipped while one is
                                            // already running, so repeated force-checkout replies
                                            // do not start it twice.
                                            if (!CheckoutState.isRunning) {
                                                AppLog.debug(logTag, "Get stuck order - FORCE_CHECKOUT_PROCESS_ORDER - Starting CheckOutIntentService !!!");
                                                AppUtils.getInstance()
                                                        .startCheckOutService(context, null, callTag);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The activity finishes in both branches. Only a rider who
                                        // is not checked in is first sent to the checkout screen.
                                        if ((AppUtils.getInstance() != null) && !AppUtils.getInstance().isCheckedIn(context)) {
                                            AppLog.debug("shifttime", "57 CheckOutIntentService - User is not checked in, hence do not make Checkout call");

                                            AppUtils.getInstance()
                                                    .redirectToCheckout(context, 3);
                                            baseActivity.finish();

                                        } else {
                                            baseActivity.finish();
                                        }


                                    } else {
                                        orderManager.showToast(cReasonServerResponse.getMessage());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            button.setEnabled(true);
                            button.setClickable(true);
                            orderManager.showToast("Response is null, please retry !!");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.debug(logTag, "Exception in CallingReasonListServerCall : " + e.toString());
                        button.setEnabled(true);
                        button.setClickable(true);

                    } finally {

                        try {
                            if (baseActivity != null) {


                                DialogFragment fragment =
                                        OrderInfoBottomDialogFragment.newInstance(pendingOrderModel, baseActivity, orderList2, button);
                                FragmentManager fragmentManager = baseActivity.getSupportFragmentManager();

                                // Showing a fragment on a destroyed manager throws, so the sheet
                                // is skipped when the activity has already gone away. This
                                // happens, for example, after the force-checkout finish above.
                                if (!fragmentManager.K0()) {
                                    fragment.show(fragmentManager, "OrderInfoBottomDialogFragment");
                                } else {
                                    AppLog.debug(logTag, "fragmentManager is destroyed");
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        orderManager.showProgress(false, 6);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.debug(logTag, "Exception main checkQRCodeScanServerCal - " + e.toString());
            orderManager.showProgress(false, 6);
            button.setEnabled(true);
            button.setClickable(true);
        }
    }

    String errorText;
    String barcodeValue;
    String qrCode;


    public AlertDialog confirmDialog3;

    boolean csoRequestInProgress;

    ArrayList<IdDescription> orderList2;


    /**
     * Tracking needs the reference id saved in preferences. Without it the rider sees an error
     * instead of a tracking request.
     */
    public void showMessage(String trackingID) {
        try {
            String refId = prefs.getString("referenceId", "");
            AppLog.debug(logTag, "reference id here is  - " + refId);


            baseActivity.setLoading(true, 122.0);

            if (refId != null && !refId.isEmpty()) {

                TrackingManager.getInstance()
                        .init(baseActivity.getApplication(), baseActivity, orderManager, 2);
                TrackingManager.getInstance().fetchTracking(refId, trackingID);


            } else {
                baseActivity.showError("Something went wrong.");
            }


        } catch (Exception e) {

        }
    }


    /**
     * Reloads the deliveries list for the saved page counter. Any open confirmation dialog is
     * closed first so it does not stay above the refreshed list.
     */
    public void startDeliveryTask(PendingOrder pendingOrderModel) {
        try {

            setProgress(false, 11);

            // prefs may be unset when this runs before the controller was fully set up, so it is
            // loaded here on demand.
            if (prefs == null) {
                prefs = PreferenceProvider.getPreferences(context);
            }
            String pageCounter = prefs.getString(AppUtils.PAGE_COUNTER_KEY, "");

            if (confirmDialog3 != null && confirmDialog3.isShowing()) {
                confirmDialog3.dismiss();
            }


            LazyLoaderAsyncTask deliveriesTask1 = new LazyLoaderAsyncTask(pageCounter, "", "1", "", 5, 0, baseActivity, 0);
            deliveriesTask1.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Order details are built straight away when upload items are already held. Otherwise the
     * order items are loaded first, and the details are built only if that load reports success.
     */
    public void openDeliverItemDetail(PendingOrder pendingOrderModel, String a_IsFrom) {
        LogWriter.info(logTag, "openDeliverItemDetailFragment a_IsFrom " + a_IsFrom);


        if (AppUtils.getInstance().uploadHelperAlt != null
                && AppUtils.getInstance().uploadHelperAlt.getItems() != null
                && !AppUtils.getInstance().uploadHelperAlt.getItems().isEmpty()) {

            new GenerateOrderDetailsTask(amountText).execute();

        } else {

            // Load the order items first, then build the order details.
            new OrderItemsTask(new WeakReference<>(baseActivity),
                    pendingOrderModel, "0",
                    new OrderItemsTask.Listener() {

                        @Override
                        public void onResult(boolean isUploaded, String referenceId) {
                            if (isUploaded) {
                                new GenerateOrderDetailsTask(amountText).execute();

                            }
                        }
                    }).execute();

        }

    }


    /**
     * Bundles the delivery arguments into one JSON string. a_IsFrom is always "2" no matter who
     * calls. On a JSON error the result is an empty string, not a partial object.
     */
    public String buildDeliverJson(String a_TripId, String a_CustomerId,
                                   String a_OrderId, String a_DeliveredOrderIds,
                                   String a_PartialOrderIds, String a_RejectedOrderIds,
                                   String a_PartialOrderIdsJSON, String a_RejectedOrderIdsJSON,
                                   String a_Name, String a_LastOrder, String a_OTP, String a_DeliverOtpNotLandingReasonId) {

        JSONObject jsonObj = new JSONObject();
        String jsonString = "";


        try {

            jsonObj.put("a_TripId", a_TripId);
            jsonObj.put("a_CustomerId", a_CustomerId);
            jsonObj.put("a_OrderId", a_OrderId);
            jsonObj.put("a_DeliveredOrderIds", a_DeliveredOrderIds);
            jsonObj.put("a_PartialOrderIds", a_PartialOrderIds);
            jsonObj.put("a_RejectedOrderIds", a_RejectedOrderIds);
            jsonObj.put("a_PartialOrderIdsJSON", a_PartialOrderIdsJSON);
            jsonObj.put("a_RejectedOrderIdsJSON", a_RejectedOrderIdsJSON);
            jsonObj.put("a_Name", a_Name);
            jsonObj.put("a_LastOrder", a_LastOrder);
            jsonObj.put("a_OTP", a_OTP);
            jsonObj.put("a_deliverOtpNotLandingReasonId", a_DeliverOtpNotLandingReasonId);
            jsonObj.put("a_IsFrom", "2");

            jsonString = jsonObj.toString();

        } catch (JSONException e) {
            AppLog.debug(logTag, "Problem While adding vcalues to json");
            e.printStackTrace();
        }
        return jsonString;

    }

    /**
     * Clears the cached pending orders and marks them for refresh before anything is redrawn, so
     * the list does not show stale entries.
     */
    public void refreshPendingPage2(int a_Position, int a_TotalPages) {
        try {

            AppLog.debug(logTag, "abcdefg refreshPendingPage() called");

            PendingOrderStore.getInstance().setRefresh(true);
            PendingOrderStore.getInstance().clear();

            // Without an order manager, the activity reloads the list itself. RiderMainActivity
            // reopens its deliveries listing.
            if (orderManager != null) {

                orderManager.setTotalPages(a_TotalPages);
            } else {
                if (baseActivity instanceof RiderMainActivity) {
                    ((RiderMainActivity) baseActivity).openDeliveriesListing();
                } else {
                    baseActivity.refreshPendingOrders();
                }
            }


            String pageCounterStr = prefs.getString(AppUtils.PAGE_COUNTER_KEY, "");
            String pageNoOfStr = prefs.getString(AppUtils.TOTAL_PAGES_KEY, "");


            LogWriter.info(logTag, "Page Counter pending order" + pageCounterStr);
            // The page label is updated only when a page counter has been saved. An empty value
            // leaves the previous text.
            if (!pageCounterStr.isEmpty()) {
                if (orderManager.pageCounterText != null) {
                    orderManager.pageCounterText.setText(pageCounterStr + CnListController.getInstance(baseActivity).formatTotalPages(pageNoOfStr));
                }
            }

            if (orderManager != null) {
                orderManager.openPendingOrders();
            }


            AppLog.debug(logTag, "PASSED 2.");
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.debug(logTag, "Exception refreshPendingPage = " + e.toString());
        }
    }




    public ArrayList<File> getBillImageFileNames() {
        try {
            // listFiles() gives null when the path is not a readable directory. Arrays.asList then
            // throws, and the method returns null instead of a list.
            File[] files = new File(AppUtils.getBillImageDirectory()).listFiles();
            //If this pathname does not denote a directory, then listFiles() returns null.

            ArrayList<File> fileNameList = new ArrayList<>(Arrays.asList(files));
            // Only regular files are logged, but the list returned also holds any subdirectories.
            for (File file : files) {
                if (file.isFile()) {
                    AppLog.debug("GetBillImageNamesCNNoList", "GetFileNames ..." + file.getName());

                }
            }
            return fileNameList;
        } catch (Exception e) {
            e.printStackTrace();
        }


        return null;
    }


    public void clearGeofenceValidation() {
        try {
            if (prefs == null) {
                prefs = PreferenceManager.getDefaultSharedPreferences(baseActivity);
            }

            // apply() already saves the removal in the background. The later commit() saves an
            // empty edit synchronously.
            prefs.edit().remove("IsValidateGeofence").apply();
            prefs.edit().commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Looks up the CSO contact numbers for an order. While a lookup is in flight, further calls
     * return at once, so double taps do not send duplicate requests. Every exit path clears the
     * flag again.
     */
    public void fetchCsoNumber(String orderId, String tripId,
                               String customerId, String phoneNo,
                               final CsoNumberCallback cItemSelect) {

        try {
            AppLog.debug(logTag, " GetCSONumberServerCall  - " + csoRequestInProgress);
            if (csoRequestInProgress) {
                return;
            }
            csoRequestInProgress = true;

            String accessToken = TokenManager.getInstance()
                    .getAccessToken(context);
            String deviceOs = AppUtils.getInstance().getDeviceOs(context);
            String deviceIMEI = AppUtils.getInstance().getPreference(context, "DeviceIMEI", "NONE");

            String requestData = RequestBuilder.getInstance()
                    .buildCsoNumberRequest(
                            accessToken,
                            "" + AppUtils.getInstance().getAppVersion(),
                            AppUtils.getInstance().getRiderId(context),
                            deviceIMEI,
                            AppUtils.getInstance().getLatitude(),
                            AppUtils.getInstance().getLongitude(),
                            deviceOs, orderId,
                            tripId,
                            customerId,
                            phoneNo
                    );


            // The flag is cleared here because no callback will run to clear it.
            if (requestData == null) {
                this.orderManager.showToast("Cannot GetCSONumberServerCall as requestData is null");
                csoRequestInProgress = false;
                return;
            }

            final String generic_road = context.getResources().getString(R.string.generic_road);
            final String specific_road = context.getResources().getString(R.string.specific_road);
            String key = SignatureUtil.getInstance().sign(specific_road, requestData);
            final String contentType = AppUtils.getInstance().getContentType();
            final String headerValue = AppUtils.getInstance().getHeaderValue();
            final String headerUserAgent = AppUtils.getInstance().getUserAgent(context);

            baseActivity.showProgress(true, 901);

            ApiClient.getInstance().getService().getCsoNumber(generic_road, key, contentType, headerValue, headerUserAgent, deviceOs, requestData).enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    AppLog.debug(logTag, "Exception in GetCSONumberServerCall : " + t.toString());
                    csoRequestInProgress = false;
                    baseActivity.showProgress(false, 6);

                    try {
                        orderManager.showRefresh(false, 8);
                        if (t instanceof UnknownHostException) {
                            orderManager.showToast("Please check your internet connection");
                            LogWriter.write(logTag, "Please check your internet connection", 3);
                        } else if (t instanceof SocketTimeoutException) {
                            orderManager.showToast("Slow internet, please retry");
                            LogWriter.write(logTag, "Slow internet, please retry", 3);
                        } else if (RequestErrorUtil.isRequestCancelled(t)) {

                            AppLog.error("GetAreaServerCall cancelled " + ApiConfig.useTimeout);

                        } else {
                            orderManager.showToast("Unknown Exception : " + t.toString());
                            LogWriter.write(logTag, "Unknown Exception  : " + t.toString(), 3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    // The flag is cleared before parsing, so a parse failure cannot leave lookups
                    // blocked.
                    csoRequestInProgress = false;
                    try {
                        AppLog.debug(logTag, "GetCSONumberServerCall -> " + response.body());

                        Gson gson = new Gson();
                        Type listType = new TypeToken<CsoNumberResponse>() {
                        }.getType();
                        CsoNumberResponse cResponse = gson.fromJson(response.body(), listType);

                        if (cResponse != null) {
                            if (cResponse.getStatus().equals("success")) {
                                try {
                                    if (cResponse.getData().size() > 0) {

                                        // With several numbers the caller lets the rider pick one.
                                        // With exactly one number it is used directly and the
                                        // pickup-phone event is logged.
                                        if (cResponse.getData().size() > 1) {
                                            cItemSelect.showNumbers(true, cResponse.getData());
                                        } else {

                                            try {
                                                AppUtils.getInstance().logAppEvent(context, "" + AppEvent.APP_EVENT_ORDER_PAGE_INFORMATION_BUTTON_PICKUPPHONE.ordinal(), AppEvent.APP_EVENT_ORDER_PAGE_INFORMATION_BUTTON_PICKUPPHONE.toString());

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            cItemSelect.onNumberSelected(((CsoContact) cResponse.getData().get(0)).getNumber());
                                        }
                                    } else {
                                        orderManager.showToast("CSO call list is empty");

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                AppLog.debug(logTag, "error in GetCSONumberServerCall : " + cResponse.getCode() + " " + cResponse.getMessage());
                                orderManager.showToast(cResponse.getMessage());
                                try {
                                    // Force checkout when the server returns the force-checkout error code.
                                    if (cResponse.getCode().equalsIgnoreCase(AppUtils.FORCE_CHECKOUT_ERROR_CODE)) {
                                        AppUtils.getInstance().handleForceCheckout(cResponse.getCode(), baseActivity, cResponse.getMessage(), -1);

                                        if ((AppUtils.getInstance() != null) && !AppUtils.getInstance().isCheckedIn(context)) {
                                            AppLog.debug("shifttime", "57 CheckOutIntentService - User is not checked in, hence do not make Checkout call");

                                            AppUtils.getInstance().redirectToCheckout(context, 3);
                                            AppUtils.getInstance().getCurrentActivity().finish();

                                        } else {
                                            AppUtils.getInstance().getCurrentActivity().finish();
                                        }


                                    } else {
                                        orderManager.showToast(cResponse.getMessage());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            orderManager.showToast("Response is null, please retry !!");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        AppLog.debug(logTag, "Exception in GetCSONumberServerCall : " + e.toString());
                    } finally {
                        baseActivity.showProgress(false, 6);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            csoRequestInProgress = false;
            AppLog.debug(logTag, "Exception main GetCSONumberServerCall - " + e.toString());
            orderManager.showProgress(false, 6);
        }
    }

}
