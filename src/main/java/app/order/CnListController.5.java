package app.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.e_2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;
import com.pridatro.drarotro.PojoClasses.ConsignmentOrder;
import com.pridatro.drarotro.R;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import addon.AddonItem;
import app.request.JsonRequestDataCreator;
import broadcast.LocalBroadcastHelper;
import callbacks.ResignationListener;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.databinding.DeliverySummaryBinding;
import app.device.UserSession;
import app.payment2.DialogActionListener;
import app.log.FileLogger;
import app.model.RejectionItem;
import app.network.CertPinnedClient;
import onhold.OnHoldOrder;
import orders.Order;
import app.pendingorder.PendingOrderFragment;
import preference.PreferenceHelper;
import receivers.BroadcastActions;
import app.zalvavik.RescheduleOrderTask;
import ui.ViewUtils;

public class CnListController implements ResignationListener, DialogActionListener {

    public String logTag = CnListController.class.getSimpleName();
    public e_2 appCompatActivity;
    public BaseActivity baseActivity;
    public PendingOrderFragment orderManager;
    public static ArrayList<OrderItemDetailsQc> orderItemDetails = new ArrayList<>();
    public SharedPreferences preferences;
    public Context context;
    public String[] reasonArray;
    public AlertDialog activeDialog;
    public String rejectionCode, paymentNote;
    public ArrayList<RejectionItem> cachedCallbacks;
    public ArrayList<String> capturedImageNames;


    public static DialogActionListener eventListener;
    public static ResignationListener orderListener;
    static boolean isProcessing;
    static boolean isWaiting;


    String orderId2 = "";
    String orderId3 = "";
    String tripId = "";
    String consigneeName = "";
    String contactPhone = "";
    String orderNumber = "";
    String awbNumber = "";
    String customerName = "";
    String filterType = "";
    String amount = "";
    String dropLocation = "";
    String remarkText = "";
    String distanceText = "";
    String centreName = "";
    String depotCode = "";
    String packageId = "";
    String errorMessage = "";
    private String errorMessage2 = "";
    private String cnStatus2 = "";
    private int pendingCount = 0;
    String errorMessage3;
    StringBuilder responseBuilder;
    private AlertDialog alertDialog;
    DeliverySummaryBinding binding;
    Uri fileUri;
    String currentStatus;
    ArrayList<String> itemNames;
    String extraInfo;
    String extraCode;
    AlertDialog confirmDialog;
    public boolean isActive;

    private String lastCaptureValue;

    public final String cachedOrderId;

    private AlertDialog.Builder dialogBuilder3;

    public void setProgress(boolean show, int code) {
        try {
            DebugLog.logMessage(logTag, "ShowProgressDialogue called..");
            baseActivity.showTransactionProgressDialog(show, code);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Any failure while reading preferences is treated as no saved session.
     */
    public boolean hasSavedSession() {
        try {
            if (preferences == null) {
                preferences = PreferenceHelper.getPreferences(context);
            }
            String value = preferences.getString(AppCommon.savedSessionKey, "");
            if (value != null && !value.isEmpty()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void showConsignmentDetails(String orderId, String tripId, String consigneeName, String contactPhone,
            String orderNumber, String awbNumber, String customerName, String filterType, String amount,
            String dropLocation, String remarkText, String distanceText, String centreName, Order order,
            String depotCode, ArrayList<ConsignmentOrder> consignments, String packageId, String zoneId,
            String subZone) {
        baseActivity.showConsignmentDetails(orderId, tripId, consigneeName, contactPhone, orderNumber, awbNumber,
                customerName, filterType, amount, dropLocation, remarkText, distanceText, centreName, order, depotCode,
                consignments, packageId, zoneId, subZone);
    }

    public boolean hasCnListPageCounter(String pageType, String tripId, String clientId) {
        try {
            if (preferences == null) {
                preferences = PreferenceHelper.getPreferences(baseActivity);
            }
            // Key form: "CnListPageCounter-" + pageType + "-" + tripId + "-" + clientId. A missing
            // or empty value counts as absent.
            String key = "CnListPageCounter-" + pageType + "-" + tripId + "-" + clientId;
            String value = preferences.getString(key, "");
            FileLogger.logToFileOnly(logTag, "CnListPageCounter - " + value);
            return value != null && !value.isEmpty();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void showToteRejectionDialog(String awb, final Order order, final String tripId, final String toteId,
                                         final boolean checkIn, final String customerName, final Activity activity) {
        try {
            // Closes any earlier rejection dialog first, so only one stays open; the selection
            // fields are reset below for the new choice.
            ViewUtils.dismissExisting(dialogBuilder3, activeDialog);

            FileLogger.logToFileOnly(logTag, "ShowAcmeToteRejectionListDialog is called..");
            rejectionCode = "";
            paymentNote = "";

            LayoutInflater inflater = activity.getLayoutInflater();
            View customHeaderView = inflater.inflate(R.layout.dialogue_header_with_cancel_layout, null);
            final TextView headerTextView = customHeaderView.findViewById(R.id.headertext);
            final ImageView headerCancelButton = customHeaderView.findViewById(R.id.cancelbutton);
            AppCommon.applyBoldFontToTextView(activity, headerTextView);
            headerTextView.setText("SELECT REASON");
            headerTextView.setTextSize(20);
            dialogBuilder3 = new AlertDialog.Builder(activity);
            DebugLog.logMessage(logTag, "builder is not null -> " + activity);

            LayoutInflater inflater1 = orderManager.getLayoutInflater();
            View layout = inflater1.inflate(R.layout.reasonsdialoglistview, null);
            final ListView listView = layout.findViewById(R.id.dialoglist);
            TextView titleSelectReason = layout.findViewById(R.id.title);
            AppCommon.applyBoldFontToTextView(activity, titleSelectReason);
            LinearLayout optionButtons = layout.findViewById(R.id.rejectionoptionbutton);
            optionButtons.setVisibility(View.GONE);
            final Button dialogCancelButton = layout.findViewById(R.id.cancelbutton);
            dialogCancelButton.setVisibility(View.GONE);
            try {
                DebugLog.logMessage(logTag, "ShowAcmeRejectListDialog " + activity);
                AppCommon.applyBoldFontToButton(activity, dialogCancelButton);
            } catch (Exception e) {
                e.printStackTrace();
            }

            activeDialog = dialogBuilder3.create();
            activeDialog.setCancelable(false);

            activeDialog.setCustomTitle(customHeaderView);
            activeDialog.setView(layout);
            activeDialog.show();

            // The dialog is already shown at this point, so returning here leaves it open with an
            // empty list and no hidden Cancel button; only the header cancel icon can close it.
            if (AppCommon.getInstance().rejectionReasonGroups == null) {
                FileLogger.logToFileOnly(logTag, "Cannot proceed as grand list is null or empty " + AppCommon.getInstance().rejectionReasonGroups);
                return;
            }

            // The button state picks which reason group to show; codeEleven reuses the same
            // secondary list as debugSignatureCode, and any unmatched state falls back to single
            // items.
            if (AppCommon.getInstance().buttonClickedState == AppCommon.codeTen) {
                cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionReasonGroups.getPrimaryReasons();
            } else if (AppCommon.getInstance().buttonClickedState == AppCommon.debugSignatureCode) {
                cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionReasonGroups.getSecondaryReasons();
            } else if (AppCommon.getInstance().buttonClickedState == AppCommon.bankCodeEight) {
                cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionReasonGroups.getTertiaryReasons();
            } else if (AppCommon.getInstance().buttonClickedState == AppCommon.codeNine) {
                cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionReasonGroups.getQuaternaryReasons();
            } else if (AppCommon.getInstance().buttonClickedState == AppCommon.codeEleven) {
                cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionReasonGroups.getSecondaryReasons();
            } else {
                cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionReasonGroups.getSingleItems();
            }
            DebugLog.logMessage(logTag, "m_ToteRejectionListGlobex : " + cachedCallbacks);


            // Cart-approach orders override the list chosen above: full rejection (isRefreshing3)
            // gets all items, otherwise single items. Type "2" orders always get all items,
            // whatever the refresh flag.
            if (order.getZalvaVikFlag().equalsIgnoreCase("1")) { // cart approach orders
                DebugLog.logMessage(logTag, "m_ItsFullRejectionCase : " + orderManager.isRefreshing3);
                if (orderManager.isRefreshing3) {
                    cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionReasonGroups.getAllItems();
                    DebugLog.logMessage(logTag, "CART_APPROACH - full rejection case, hence taking AllItems as rejection list ");
                } else {
                    cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionReasonGroups.getSingleItems();
                    DebugLog.logMessage(logTag, "CART_APPROACH, hence taking SingleItems as rejection list ");
                }
                if (order.getOrderType().equalsIgnoreCase("2")) { // sdp reverse orders
                    cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionReasonGroups.getAllItems();
                    DebugLog.logMessage(logTag, "CART_APPROACH, SDP_REVERSE_ORDER, taking AllItems as rejection list ");
                }
            }

            // An empty or missing reason list closes the dialog right away, so no empty chooser
            // stays on screen.
            if (cachedCallbacks == null || cachedCallbacks.size() == 0) {
                FileLogger.logToFileOnly(logTag, "Cannot proceed as list is null or empty ");
                try {
                    activeDialog.dismiss();
                    activeDialog = null;
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                return;
            }

            final ArrayAdapter<String> adapter = new ArrayAdapter<>(baseActivity, android.R.layout.simple_list_item_1);
            if (cachedCallbacks != null) {
                for (int i = 0; i < cachedCallbacks.size(); i++) {
                    adapter.add(cachedCallbacks.get(i).getReasonDesc());
                }
            }
            Gson aGson = new Gson();
            // The key has the form "RejectionReasonList-" + orderId + "-" + orderNumber + "-" +
            // orderType. It stores the JSON list of reason ids whose image was already captured
            // for this order.
            String aKey = "RejectionReasonList-" + order.getOrderId() + "-" + order.getOrderNumber() + "-" + order.getOrderType();
            FileLogger.logToFileOnly(logTag, "RejectionReasonList is - " + aKey);
            if (preferences == null) preferences = PreferenceHelper.getPreferences(context);
            String aJson = preferences.getString(aKey, "");
            Type type = new TypeToken<ArrayList<String>>() {
            }.getType();
            // Cleared before loading, so ids from an earlier order never leak into this dialog's
            // capture check.
            capturedImageNames.clear();
            if (aJson != null && !aJson.isEmpty()) {
                capturedImageNames.addAll((Collection<? extends String>) aGson.fromJson(aJson, type));

            }

            listView.setAdapter(adapter);
            headerCancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        baseActivity.showTransactionProgressDialog(false, 15);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "Cancel reject dialog click exception : " + e.toString());
                    } finally {
                        // The dialog is dismissed in finally, so it closes even if hiding the
                        // progress dialog throws.
                        if (activeDialog != null) {
                            activeDialog.dismiss();
                            activeDialog = null;
                        }
                        listView.setAdapter(null);
                    }

                    try {
                        if (order != null) {

                            Gson aGson1 = new Gson();
                            String aKey = "RejectionReasonList-" + order.getOrderId() + "-" + order.getOrderNumber() + "-" + order.getOrderType();
                            FileLogger.logToFileOnly(logTag, "RejectionReasonList is - " + aKey);
                            if (preferences == null) preferences = PreferenceHelper.getPreferences(context);
                            String aJson = preferences.getString(aKey, "");
                            Type type = new TypeToken<ArrayList<String>>() {
                            }.getType();
                            capturedImageNames.clear();

                            // Unlike the load above, this runs without an empty check. An empty
                            // string parses to null, the addAll throws, and the surrounding catch
                            // leaves the list empty.
                            capturedImageNames.addAll((Collection<? extends String>) aGson1.fromJson(aJson, type));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // After a cancel on the check-in screen, the checkbox is reset to unchecked
                    // and enabled.
                    if (checkIn) {
                        try {
                            setCheckboxChecked(false);
                            setCheckboxState(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });

            // After clicking reject reason from list dialog
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        String currentReasonText = adapter.getItem(position);
                        boolean m_AlreadyImageCaptured = false;
                        for (int i = 0; i < cachedCallbacks.size(); i++) {
                            String aEndDeliveryReason = cachedCallbacks.get(i).getReasonId();
                            String aReasonDesc = cachedCallbacks.get(i).getReasonDesc();
                            String aSelectedCaptureImageFlag = cachedCallbacks.get(i).getCaptureImageFlag();
                            String aRescheduleFlag = cachedCallbacks.get(i).getRescheduleFlag();
                            // Reasons are matched by description text, not position, so two
                            // reasons with the same description resolve to the first one in the
                            // list.
                            if (aReasonDesc.equals(currentReasonText)) {
                                // Reschedule-flagged reasons go through RescheduleOrderTask and
                                // return early. The finally block below still closes the list
                                // dialog.
                                if (aRescheduleFlag != null && !aRescheduleFlag.isEmpty() && aRescheduleFlag.equalsIgnoreCase("1")) {

                                    setProgress(true, 10);
                                    lastCaptureValue = AppCommon.getInstance().getRiderId() + "";

                                    FileLogger.logToFileOnly(logTag, "aCaptureImageFlag is  1- " + aSelectedCaptureImageFlag);

                                    new RescheduleOrderTask(aEndDeliveryReason, aReasonDesc, order.getOrderId()
                                            , order.getOrderNumber(), aSelectedCaptureImageFlag, order, tripId, checkIn, customerName, new WeakReference<>(baseActivity), new RescheduleOrderTask.RescheduleListener() {
                                        @Override
                                        public void onCheckboxStates(boolean isShow, boolean isChecked) {
                                            setCheckboxChecked(isShow);
                                            setCheckboxState(isChecked);
                                        }

                                        @Override
                                        public void onRescheduleRequested(String endDeliveryReason, String consigneeContactNo, String ewayBillNo, String dropLocation,
                                                      Order order, String tripId, boolean isShow, String custName) {
                                            DebugLog.logMessage(logTag, "activity reference showReschedulingDialog " + baseActivity);
                                            sendCnRequest(endDeliveryReason, consigneeContactNo, ewayBillNo, dropLocation, order, tripId, isShow, custName);


                                        }
                                    }).execute();
                                    return;

                                } else {
                                    if (aReasonDesc.equalsIgnoreCase(currentReasonText)) {
                                        FileLogger.logToFileOnly(logTag, "aSelectedCaptureImageFlag is  - " + aSelectedCaptureImageFlag);

                                        saveUserSession(aEndDeliveryReason, aReasonDesc, "", "");
                                        // An image is captured only once per reason per order. If
                                        // the reason id is already in capturedImageNames,
                                        // confirmation goes ahead directly, except in the
                                        // debugSignatureCode, codeNine and codeEleven states,
                                        // where nothing further happens here.
                                        if (aSelectedCaptureImageFlag.equalsIgnoreCase("1")) {
                                            if (capturedImageNames != null && capturedImageNames.size() > 0) {
                                                for (int j = 0; j < capturedImageNames.size(); j++) {
                                                    if (capturedImageNames.get(j).equalsIgnoreCase(aEndDeliveryReason)) {
                                                        m_AlreadyImageCaptured = true;
                                                        break;
                                                    }
                                                }
                                                FileLogger.logToFileOnly(logTag, "m_AlreadyImageCaptured is  - " + m_AlreadyImageCaptured);
                                                if (m_AlreadyImageCaptured == false) {
                                                    captureRejectionImage(aEndDeliveryReason, aReasonDesc, toteId, awb, order, tripId, checkIn);
                                                } else if (AppCommon.getInstance().buttonClickedState != AppCommon.debugSignatureCode
                                                        && AppCommon.getInstance().buttonClickedState != AppCommon.codeNine
                                                        && AppCommon.getInstance().buttonClickedState != AppCommon.codeEleven) {
                                                    getConfirmationData(aEndDeliveryReason, aReasonDesc, "", "", "FULL REJECTION", order, awb, tripId, "1", true, "");
                                                }
                                            } else {
                                                captureRejectionImage(aEndDeliveryReason, aReasonDesc, toteId, awb, order, tripId, checkIn);
                                            }
                                        } else {
                                            // In these button states the choice is posted on
                                            // EventBus with the stored reschedule date and time,
                                            // instead of opening the confirmation step.
                                            if (AppCommon.getInstance().buttonClickedState == AppCommon.debugSignatureCode || AppCommon.getInstance().buttonClickedState == AppCommon.codeNine
                                                    || AppCommon.getInstance().buttonClickedState == AppCommon.codeEleven) {
                                                String selectedRescheduleDate = preferences.getString(AppCommon.selectedRescheduleDateKey, "");
                                                String rescheduleTime = preferences.getString(AppCommon.rescheduleTimeKey, "");
                                                Bundle bundle1 = new Bundle();
                                                bundle1.putString("API", "HU_SCANNING");
                                                bundle1.putParcelable("Order", order);
                                                bundle1.putString("reasonId", aEndDeliveryReason);
                                                bundle1.putString("reasonDesc", aReasonDesc);
                                                bundle1.putString("RESCHEDULEDATE", selectedRescheduleDate);
                                                bundle1.putString("RESCHEDULETIME", rescheduleTime);
                                                bundle1.putString("trip_id", tripId);
                                                bundle1.putString("TOTE_ID", toteId);
                                                bundle1.putBoolean("HU_CHECKIN_SCREEN", checkIn);
                                                EventBus.getDefault().post(bundle1);
                                            } else {
                                                getConfirmationData(aEndDeliveryReason, aReasonDesc, "", "", "FULL REJECTION", order, awb, tripId, "1", true, "");
                                            }
                                        }
                                        DebugLog.log(logTag, "selected id: " + rejectionCode + ", reason: " + paymentNote + " aSelectedCaptureImageFlag : "
                                                + aSelectedCaptureImageFlag, 2);
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "exception " + e.toString());
                    } finally {
                        // Runs after every click, including the early return for reschedule
                        // reasons, so the list dialog always closes once a reason is picked.
                        activeDialog.dismiss();
                        activeDialog = null;
                    }
                }
            });

            // Hides the platform title divider when the theme provides one; getIdentifier returns
            // 0 and findViewById returns null when it does not.
            final int dividerId = activeDialog.getContext().getResources()
                    .getIdentifier("android:id/titleDivider", null, null);
            final View divider = activeDialog.findViewById(dividerId);
            if (divider != null) divider.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void markOrdersOnHold(Order order, String errorDesc, String tripId, ArrayList<OnHoldOrder> onHoldOrders) {
        try {
            String statusCodes = AppCommon.getInstance().getStatusCodeA() + "," + AppCommon.getInstance().getStatusCodeB();
            StringBuilder onHoldOrderIds = new StringBuilder();
            // Builds a comma-separated id list with no leading comma, e.g. ids 12 and 15 give
            // "12,15".
            for (OnHoldOrder onHoldOrder : onHoldOrders) {
                if (onHoldOrderIds.length() > 0) {
                    onHoldOrderIds.append(",");
                    onHoldOrderIds.append(onHoldOrder.getOrderId());
                } else {
                    onHoldOrderIds.append(onHoldOrder.getOrderId());
                }
                DebugLog.logMessage(logTag, "a_OnHoldOrderString : " + onHoldOrderIds);
            }
            // With no on-hold orders, nothing is updated or broadcast. The method returns before
            // refreshOrderState, so the order state is not refreshed on this path.
            if (onHoldOrderIds.length() == 0) {
                FileLogger.logToFileOnly(logTag, "a_OnHoldOrderString is empty : " + onHoldOrderIds);
                return;
            }
            // The broadcast is sent only when the database reports at least one updated row; zero
            // rows shows an error toast instead.
            if (AppCommon.getInstance().getOrderDbHandler().updateOrdersOnHold(order, AppCommon.statusOnHold, statusCodes,
                    tripId, onHoldOrderIds.toString(), false) > 0) {
                Intent intent = new Intent(BroadcastActions.ACTION_ORDERS_ON_HOLD);
                intent.putExtra("comingFrom", "2");
                intent.putExtra("errorDesc", errorDesc);
                LocalBroadcastHelper.getInstance(baseActivity).sendBroadcast(intent);
            } else {
                showToast("Something went wrong!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // In its own try block, so a failure in the update above still lets the refresh run.
        try {
            refreshOrderState(order);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(final String message) {
        try {
            Activity activity = baseActivity;
            if (activity != null && !activity.isFinishing()) {
                // The toast is posted to the main looper, so showToast may be called from
                // background threads such as the lazy-load call.
                new Handler(baseActivity.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(baseActivity, "" + message, Toast.LENGTH_SHORT).show();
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
     * Returns a status code for the lazy-load call and mirrors it in pendingCount, except in the
     * no-data case. Codes: 1 no request body, 2 server error, 3 network or SSL failure, 4
     * unexpected failure before or outside the call, 5 other read failure, 6 data present, 7 no
     * data, 8 empty response body.
     */
    public int lazyLoadOrders(String filterCriteria, String maxRetries, String rejectFlag, String requestType) {
        try {
            String sessionId = AppCommon.getInstance().loadSessionId(context);
            String driverName = UserSession.getInstance().getDriverName(context);
            String imeiOrId = AppCommon.getInstance().readStringOrImei(context, "DeviceIMEI", "NONE");

            String clientInfoList;
            try {
                clientInfoList = AppCommon.getInstance().readBankDetails(context, "ClientInfoList");
            } catch (Exception e) {
                e.printStackTrace();
                clientInfoList = "";
            }

            String strfullPostData = JsonRequestDataCreator.getInstance().createLazyLoadingOrdersData(driverName,
                    String.valueOf(AppCommon.getInstance().getRiderId()), AppCommon.getInstance().getAppVersion(context), imeiOrId,
                    AppCommon.getInstance().getStatusCodeA(), AppCommon.getInstance().getStatusCodeB(), filterCriteria, maxRetries,
                    requestType, sessionId, clientInfoList);
            // A null request body means the payload could not be built; the method reports code 1
            // without touching the network.
            if (strfullPostData == null) {
                pendingCount = 1;
                errorMessage2 = "Please try again later.";
                return 1;
            }
            String generic_road = context.getResources().getString(R.string.generic_road);
            String specific_road = context.getResources().getString(R.string.specific_road);
            String m_input_param = strfullPostData;
            HmacSigner hmacSigner = HmacSigner.getInstance();
            String aHashcode = hmacSigner.sign(specific_road, m_input_param);
            String loadUrlFromStorage = AppCommon.getInstance().getContentType();
            String acceptType = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(context);
            Call<String> lazyLoadCall = CertPinnedClient.getInstance()
                    .getApi()
                    .lazyLoadingOrders(generic_road, aHashcode, loadUrlFromStorage, acceptType, userAgent, sessionId, m_input_param);

            try {
                // Runs the call synchronously, so this method must not be called on the main
                // thread; a blocking network call there would fail or freeze the UI.
                Response<String> lResponse = lazyLoadCall.execute();
                FileLogger.logToFileOnly(logTag, "LazyLoadingOrders response = " + lResponse.body());
                String canonString = lResponse.body();
                // The JSON fields "response", "error" and "errordesc" are read with getString, so
                // a body missing any of them throws and ends in the read-failure branch (code 5).
                if (lResponse.body() != null) {
                    JSONObject jsonObject = new JSONObject(canonString);
                    String responseCodeValue = jsonObject.getString("response");
                    String errorValue = jsonObject.getString("error");
                    String errorDescriptionValue = jsonObject.getString("errordesc");
                    if (responseCodeValue.equalsIgnoreCase("success")) {

                        try {
                            // QR pending trips are parsed in their own try block, so a missing or
                            // malformed "qrPendingTrips" array does not stop the "data" check
                            // below.
                            JSONArray internalOrderList = jsonObject.getJSONArray("qrPendingTrips");
                            ArrayList<AddonItem> addonItems = new ArrayList<>();
                            for (int i = 0; i < internalOrderList.length(); i++) {
                                AddonItem addon = new AddonItem();
                                addon.setRunsheetId(internalOrderList.getJSONObject(i).getString("runsheetId"));
                                addon.setClientId(internalOrderList.getJSONObject(i).getString("clientId"));
                                addon.setIsQrCodeScan(internalOrderList.getJSONObject(i).getString("isQrCodeScan"));
                                addonItems.add(addon);
                            }
                            AppCommon.getInstance().saveQrPendingTrips(addonItems, context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // optJSONArray returns null when "data" is missing or not an array, so
                        // both cases count as no data and end with code 7.
                        JSONArray data = jsonObject.optJSONArray("data");


                        // Only a non-empty data array keeps the raw body in responseBuilder for
                        // later parsing.
                        if (data != null && data.length() > 0) {
                            errorMessage2 = "";
                            pendingCount = 6;
                            responseBuilder = new StringBuilder(lResponse.body());
                            return 6;
                        }
                        // Unlike the other outcomes, this path leaves pendingCount and
                        // errorMessage2 at whatever earlier calls set, so callers should rely on
                        // the returned 7 rather than on those fields.
                        cnStatus2 = "No Data Found";
                        return 7;

                    } else {
                        errorMessage2 = errorDescriptionValue;
                        pendingCount = 2;
                        errorMessage3 = errorValue;
                        // With rejectFlag "1" the field holds 7 while the method still returns 2,
                        // so the field and the return value differ on this path; callers reading
                        // pendingCount see the no-data code.
                        if (rejectFlag.equalsIgnoreCase("1")) {
                            pendingCount = 7;
                        }
                        return 2;
                    }

                } else {
                    pendingCount = 8;
                    return 8;
                }
            } catch (Exception readResponseException) {
                readResponseException.printStackTrace();
                FileLogger.logToFileOnly(logTag, "lazyLoaderServerCall RESPONSE FAILURE -> " + readResponseException.toString());
                // Host-resolution failures and timeouts are grouped with SSL failures under code
                // 3; any other read or parse failure falls through to code 5.
                if (readResponseException instanceof UnknownHostException || readResponseException instanceof SocketTimeoutException) {
                    errorMessage2 = "Please check your internet connection and try again.";
                    pendingCount = 3;
                    return 3;
                } else if (readResponseException instanceof SSLHandshakeException || readResponseException instanceof SSLException) {
                    errorMessage2 = "SSl error found.";
                    pendingCount = 3;
                    return 3;
                }

                errorMessage2 = "Please check your internet connection and try again.";
                pendingCount = 5;
                return 5;
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage2 = "Please try again later.";
            pendingCount = 4;
            FileLogger.logToFileOnly(logTag, "lazyLoaderServerCall Main exception : " + e.toString());
            return 4;
        }
    }


}
