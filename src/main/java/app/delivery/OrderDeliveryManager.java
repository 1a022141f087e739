/*
 * Drives the rider's end of processing an order: rule checks, the server call, saving the outcome,
 * and the confirmation, camera, signature and upload screens. One instance is shared and re-bound
 * to whichever activity last asked for it, and every toast, loader and dialog goes through that
 * activity. The process-order call builds and signs a request and queues it. A success reply ends
 * in confirmDelivery, which updates the cached order, saves it and reloads the list. A network
 * failure ends either in a retry confirmation dialog or in an SMS fallback followed by
 * confirmDelivery with isChallan set. The instance's preferences, the static
 * PendingOrderController flags and two upload guards are the state these paths share.
 */
package app.delivery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Activity.CameraLauncherActivity;
import com.pridatro.drarotro.Activity.CaptureSignature;
import com.pridatro.drarotro.Activity.RiderMainActivity;
import com.pridatro.drarotro.PojoClasses.DeliverResponse;
import com.pridatro.drarotro.PojoClasses.OrderActionLists;
import com.pridatro.drarotro.PojoClasses.UploadResponse;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Utilities.BarCodeScannerOrientationActivity;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import activities.ActivityCallback;
import app.adapters.ReasonSpinnerAdapter;
import app.request.JsonRequestDataCreator;
import barcode.BarcodeIntentBuilder;
import broadcast.LocalBroadcastHelper;
import address.AddressResolver;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.model.RejectionItem;
import app.network.SafeRetrofitClient;
import app.network.CertPinnedClient;
import app.order.CnListController;
import order.Order;
import order.OrderManager;
import app.payment.EzetapManager;
import pendingorder.PendingOrderController;
import preference.PreferenceHelper;
import sms.SmsSender;
import errors.ViewUtils;

/**
 * Singleton (see getInstance) holding the current activity, the shared preferences and the state
 * of a single confirmation dialog. Methods act on whatever activity is bound when they run, and
 * callbacks act on whatever is bound when the reply arrives.
 */
public class OrderDeliveryManager {
    public String logTag = OrderDeliveryManager.class.getSimpleName();

    /**
     * Views of the confirmation dialog. showConfirmationDialog re-binds them each time it inflates
     * a layout, and the yes button reads their visibility to decide which inputs are required.
     */
    RelativeLayout otpLayout,reasonLayout,photoLayout;
    EditText otpEditText;
    Spinner reasonSpinner;
    boolean dialogOpen = false,confirmOpen=false,syncInProgress=false;
    /**
     * Static, so it is shared beyond this instance. showConfirmationDialog resets it to false. The
     * yes button refuses to confirm while the photo row is visible and this is still false, so it
     * has to be set to true before confirming can succeed.
     */
    public static boolean signatureCaptured;
    /**
     * Set by the reason spinner listener. selectedReasonId goes to confirmDelivery as the POD
     * reason id, and an empty selectedReason makes the yes button refuse.
     */
    String selectedReasonId="",selectedReason = "";
    /**
     * Backing list for the reason spinner, rebuilt in place with a placeholder at index 0. Spinner
     * positions index straight into it, so the adapter and the listener must both use this same
     * list.
     */
    ArrayList<RejectionItem> reasonList = new ArrayList<>();
    /**
     * Preferences used by all the helpers below. Set in the constructor, and re-fetched in a few
     * methods when null. savePreference has no null check of its own.
     */
    public SharedPreferences prefs;

    /**
     * Order number whose signature is being captured. Set by the photo row click handler and kept
     * between clicks when the order passed in is null.
     */
    String orderId = "";
    private final String selectReasonText = "Select reason";
    final String deliverAllPrompt = "Do you want to deliver all totes ?";
    final String rejectAllPrompt = "Are you sure you are rejecting all totes ?";
    final String partialDeliverPrompt = "Are you sure you want to deliver some of the orders ?";

    /**
     * Bound by getInstance and cast to BaseActivity there, so passing an Activity that is not a
     * BaseActivity throws ClassCastException.
     */
    private BaseActivity activity;

    /**
     * Default EventBus. The process-call handler posts the integer 4 on it after a 305 or a 302
     * reply.
     */
    EventBus eventBus = EventBus.getDefault();

    /**
     * Reused across confirmation dialogs while set. The No button nulls it so the next dialog gets
     * a new builder.
     */
    AlertDialog.Builder dialogBuilder = null;
    private AlertDialog confirmDialog;

    /**
     * Public static, so the view can be reached without the instance. It refers to the signature
     * image view of the most recently inflated confirmation dialog.
     */
    public static ImageView signatureImage;

    /**
     * Created on the first getInstance call and never cleared in this class, so it keeps its last
     * activity reference.
     */
    private static OrderDeliveryManager instance = null;
    /**
     * Reason id "96". showReturnableItemToUi hides items that carry this same literal.
     */
    public final String itemMissingCode = "96";

    PendingOrderController pendingController = null;
    /**
     * Guard for uploadCapturedImageServerCall. It is set before the request is queued and cleared
     * in both callbacks, so a call made while one is in flight returns without sending anything.
     */
    boolean uploadCallGoing = false;
    /**
     * Guard for uploadSheetImage. Set before the upload, and cleared on the early file-check
     * exits, in the reply handler's finally block and on failure.
     */
    boolean sheetUploadGoing = false;

    /**
     * Private, so instances come only from getInstance. prefs is always null here, so the
     * PreferenceHelper preferences are loaded once at construction.
     */
    private OrderDeliveryManager(Activity ctx) {

        activity = (BaseActivity) ctx;
        if (prefs == null){
            prefs = PreferenceHelper.getPreferences(ctx);
        }

    }

    /**
     * Returns the shared instance, building it on the first call. Later calls keep the existing
     * preferences and dialog state but re-bind activity to ctx, so loaders, toasts and dialogs
     * started afterwards belong to the newest caller.
     */
    public static OrderDeliveryManager getInstance(Activity ctx){
        if (instance == null){
            instance = new OrderDeliveryManager(ctx);
        }else {
            instance.activity = (BaseActivity) ctx;
        }
        return instance;
    }

    /**
     * Parses the order's process rules JSON into OrderActionLists and scans its deliver list for
     * an entry of the form key-value whose key equals AppCommon.otpRuleKey, ignoring case. The
     * value part is not checked. An entry with no hyphen splits into one part and is skipped. A
     * malformed rules string or a missing deliver list throws inside the try and gives false.
     */
    public boolean isDeliveryOtpMandatory(Order order) {

        try{
            String processRules = order.getProcessRules();
            FileLogger.logToFileOnly(logTag,"isDeliveryOtpIsMandatory Before calculation = "+processRules);

            Gson gson = new Gson();
            Type listType = new TypeToken<OrderActionLists>() {}.getType();
            OrderActionLists mainModel = gson.fromJson(processRules, listType);
            for (int i=0;i<mainModel.getDeliver().size();i++){
                String orderActionProcess = mainModel.getDeliver().get(i);
                String[] actionArray = orderActionProcess.split("-");
                // Example: an entry made of otpRuleKey, a hyphen and anything else splits into at
                // least two parts with the key first, and returns true at once.
                if (actionArray.length > 1 && actionArray[0].equalsIgnoreCase(""+AppCommon.otpRuleKey)){
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Same scan as isDeliveryOtpMandatory, but for AppCommon.signatureRuleKey. There is no try
     * block, so a JSON parse error or a missing deliver list throws to the caller instead of
     * giving false.
     */
    public boolean isDeliverySignatureMandatory(Order order) {

        String processRules = order.getProcessRules();
        FileLogger.logToFileOnly(logTag,"isDeliverySignatureIsMandatory Before calculation = "+processRules);

        Gson gson = new Gson();
        Type listType = new TypeToken<OrderActionLists>() {}.getType();
        OrderActionLists mainModel = gson.fromJson(processRules, listType);
        for (int i=0;i<mainModel.getDeliver().size();i++){
            String orderActionProcess = mainModel.getDeliver().get(i);
            String[] actionArray = orderActionProcess.split("-");
            if (actionArray.length > 1 && actionArray[0].equalsIgnoreCase(""+AppCommon.signatureRuleKey)){
                return true;
            }
        }

        return false;
    }
    /**
     * Removes the per-customer flag stored under "IsCustomerNameRequired-" plus customerRef; for
     * ref A100 the key is "IsCustomerNameRequired-A100". The process call uses this after a
     * success reply, passing the order reference id. If prefs was never set, the default shared
     * preferences are used. Failures are only printed.
     */
    public void clearCustomerNameRequired(String customerRef){
        try {
            String keyPrefix="IsCustomerNameRequired";
            if (prefs == null){
                prefs = PreferenceManager.getDefaultSharedPreferences(activity);
            }
            String key = keyPrefix+"-"+customerRef;
            prefs.edit().remove(key).apply();
            prefs.edit().commit();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Writes the processing outcome into the cached order whose getOrderId matches, saves it
     * through the DB helper, forces a cache reload and asks CnListController to reload the list
     * with the saved sort key. It is called after a success reply (isChallan false), after an SMS
     * fallback (isChallan true) and from the confirmation dialog's yes button. Only the first
     * match is changed. If none matches, nothing is saved, but pendingRequestData is still
     * cleared.
     */
    public void confirmDelivery(Order order, String orderStatusToUpdate, String signatureUrl, String cashAmount,
                                String cardAmount, String signatureFlag, String rejectionRemark,
                                String rejectionCode, String routeId, String deliveryOtp, String customerName,
                                String customerAddress, String paymentMode, String remarks, String updatedBy,
                                String itemCount, String latitudeValue, String longitudeValue, String masterBag,
                                String slotToDeliver, String slotToPickup, String etoPaymentRef,
                                String receivedCardAmount, String collectedAmount, String paymentReference,
                                String verifiedBy, String returnRemark, String returnReason, String receivedBy,
                                String deliveryLatitude, String deliveryLongitude, String deliveryStatus,
                                String partialRemark, boolean isChallan, String toCollectAmount,
                                String returnCode, String podReasonId, String transactionStatusWithAmount,
                                String transactionDetails){

        try {
            DebugLog.debug(logTag,"OrderSingleton pass1 activity : "+activity);
            // The loader is switched on before the search. Within this method it is switched off
            // only in the catch block.
            activity.showLoader(true,39);

            // update the stored copy of this order, matched by order id
            for (int i=0;i<OrderManager.getInstance().getOrders(false).size();i++){

                // getOrders(false) is called anew for every check. The getOrders(true) call after
                // saving is the one that forces a reload.
                if (OrderManager.getInstance().getOrders(false).get(i).getOrderId().equals(order.getOrderId())){
                    Order orderobj = OrderManager.getInstance().getOrders(false).get(i);
                    orderobj.setCustomerName(customerName);
                    orderobj.setCustomerAddress(customerAddress);
                    orderobj.setPaymentMode(paymentMode);
                    orderobj.setOrderStatus(String.valueOf(orderStatusToUpdate));
                    orderobj.setDeliveryOtp(deliveryOtp);
                    orderobj.setRouteId(routeId);
                    orderobj.setPickupId(routeId);
                    orderobj.setRemarks(remarks);
                    orderobj.setPodReasonId(podReasonId);
                    orderobj.setTransactionStatusWithAmount(transactionStatusWithAmount);
                    orderobj.setTransactionDetails(transactionDetails);
                    // A photo AWB saved by saveSharedPrefForExplicitUse is copied onto the order
                    // only when it is neither empty nor the "NONE" placeholder written by the
                    // clear and reset helpers. The photo keys are then reset to "NONE", so the
                    // next order cannot inherit this AWB.
                    String takingPhotoAwb = prefs.getString("TakingPhoto_AWB", "NONE");
                    if (!takingPhotoAwb.equals("NONE") && !takingPhotoAwb.isEmpty())
                        orderobj.setTakingPhotoAwb(takingPhotoAwb);

                    activity.getRequestHelper().resetTakingPhotoPreferences();

                    orderobj.setSignatureUrl(signatureUrl);
                    orderobj.setCashAmount(cashAmount);
                    orderobj.setCardAmount(cardAmount);
                    orderobj.setDeliveryStatus(deliveryStatus);
                    orderobj.setReceivedBy(receivedBy);

                    orderobj.setRejectionRemark(rejectionRemark);
                    orderobj.setRejectionCode(rejectionCode);
                    orderobj.setDeliveryLatitude(deliveryLatitude);
                    orderobj.setDeliveryLongitude(deliveryLongitude);

                    // These setters are wrapped on their own, so a throw here is printed and the
                    // status-specific updates below still run.
                    try {
                        orderobj.setItemCount(itemCount);
                        orderobj.setLatitudeValue(latitudeValue);
                        orderobj.setLongitudeValue(longitudeValue);
                        orderobj.setCollectedAmount(collectedAmount);
                        orderobj.setPaymentReference(paymentReference);
                        orderobj.setVerifiedBy(verifiedBy);

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    try{
                        orderobj.setToCollectAmount(toCollectAmount);
                        FileLogger.logToFileOnly(logTag,"ConfirmDelivery - setting m_DeliverOrderRef : "+ orderobj.getOrderNumber()+" tocollect amount "+toCollectAmount);

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Rider position as "lat,lng" taken at this moment, for example "12.97,77.59".
                    // It becomes the delivered location for statuses 6 and 11 and the return
                    // location for status 9.
                    String deliverLocation = AppCommon.getInstance().getRiderLatitude() + "," + AppCommon.getInstance().getRiderLongitude();

                    FileLogger.logToFileOnly(logTag,
                            "ConfirmDelivery - a_OrderStatusToUpdate : "+orderStatusToUpdate);

                    // Status branches write sync states into numbered slots. For 6: slot 3 follows
                    // isChallan, and slots 7, 5 and 6 become SYNCED. For 11: slot 7 follows
                    // isChallan and slot 3 becomes SYNCED. For 9 only slot 5 is written, and for
                    // 10 only slot 6. In the shown code, NOT_SYNCED is written only when isChallan
                    // is true.
                    if (orderStatusToUpdate.equalsIgnoreCase(String.valueOf(6))){
                        orderobj.setDeliveredLocation(deliverLocation);
                        orderobj.setSignatureFlag(signatureFlag);
                        orderobj.setUpdatedBy(updatedBy);
                        orderobj.setSyncedBy(updatedBy);
                        if(isChallan)
                            orderobj.setSyncState("NOT_SYNCED", 3);
                        else
                            orderobj.setSyncState("SYNCED", 3);
                        orderobj.setSyncState("SYNCED", 7);
                        orderobj.setSyncState("SYNCED", 5);

                        orderobj.setSyncState("SYNCED", 6);
                    }else if (orderStatusToUpdate.equalsIgnoreCase(String.valueOf(11))){
                        orderobj.setDeliveredLocation(deliverLocation);
                        orderobj.setReturnReason(returnReason);
                        orderobj.setUpdatedBy(updatedBy);
                        orderobj.setSyncedBy(updatedBy);
                        if(isChallan)
                            orderobj.setSyncState("NOT_SYNCED", 7);
                        else
                            orderobj.setSyncState("SYNCED", 7);
                        orderobj.setSyncState("SYNCED", 3);
                    }else if (orderStatusToUpdate.equalsIgnoreCase(String.valueOf(9))){
                        orderobj.setReturnLocation(deliverLocation);
                        orderobj.setReturnRemark(returnRemark);
                        // For a return (9), updater and syncer are recorded only for
                        // special-client "2" orders. Other orders keep their previous values.
                        if (orderobj.getOrderForSpecialClient().equalsIgnoreCase("2")){
                            orderobj.setUpdatedBy(updatedBy);
                            orderobj.setSyncedBy(updatedBy);
                        }
                        if(isChallan)
                            orderobj.setSyncState("NOT_SYNCED", 5);
                        else
                            orderobj.setSyncState("SYNCED", 5);
                    }else if (orderStatusToUpdate.equalsIgnoreCase(String.valueOf(10))){
                        orderobj.setPartialRemark(partialRemark);
                        orderobj.setUpdatedBy(updatedBy);
                        orderobj.setSyncedBy(updatedBy);
                        if(isChallan)
                            orderobj.setSyncState("NOT_SYNCED", 6);
                        else
                            orderobj.setSyncState("SYNCED", 6);
                    }else {
                        // Any other status is only logged. The common fields set above are still
                        // saved.
                        FileLogger.logToFileOnly(logTag,"INVALID ORDER STATUS : "+orderStatusToUpdate);
                    }

                    try {
                        orderobj.setReturnCode(returnCode);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    // Saves the edited order through the DB helper. Until this point only the
                    // object taken from the cached list had changed.
                    AppCommon.getInstance().getDbHelper().updateOrder(orderobj);

                    OrderManager.getInstance().getOrders(true); //here forcefully update OrderList

                    // Post-save callbacks run only for special-client "2" orders whose order flag
                    // is "1". For a delivery (6) the callback runs only when the transaction
                    // status differs from the stateTwo constant of the app.payment manager. A
                    // return to DC (10) goes to onOrderReturned. If the activity does not
                    // implement ActivityCallback, or the transaction status is null, the exception
                    // is swallowed and the list reload still runs.
                    try {
                        if (orderStatusToUpdate.equalsIgnoreCase(String.valueOf(6))) {
                            FileLogger.logToFileOnly(logTag,"m_DeliverOrderRef.gettransactionStatus()  here is "+ orderobj.getTransactionStatus());
                            String transactionStatus = orderobj.getTransactionStatus();
                            EzetapManager.getInstance();
                            if (!transactionStatus.equalsIgnoreCase(EzetapManager.stateTwo)) {
                                try {
                                    if (orderobj.getOrderForSpecialClient().equalsIgnoreCase("2")
                                            && orderobj.getOrderFlag().equalsIgnoreCase("1")) {
                                        ((ActivityCallback) activity).onInvalidDelivered(orderobj);
                                        FileLogger.logToFileOnly(logTag,"INVALID ORDER ORDER_DELIVERED_STATUS : "+ orderobj.getOrderNumber());
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }else if (orderStatusToUpdate.equalsIgnoreCase(String.valueOf(10))){
                            try {
                                if (orderobj.getOrderForSpecialClient().equalsIgnoreCase("2")
                                        && orderobj.getOrderFlag().equalsIgnoreCase("1")) {
                                    FileLogger.logToFileOnly(logTag,"INVALID ORDER ORDER_RETURNED_TO_DC_STATUS : "+ orderobj.getOrderNumber());
                                    ((ActivityCallback)activity).onOrderReturned(orderobj);

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }catch (Exception safeIgnoreException){
                        safeIgnoreException.printStackTrace();
                    }

                    DebugLog.debug(logTag,"OrderSingleton pass 2 activity : "+activity);
                    // Reloads the list using the sort preference, or an empty string if it was
                    // never set. The rejection listener in the process call repeats this reload
                    // with a final argument of 6 instead of 5.
                    String a_SortBy = prefs.getString(AppCommon.sortByKey, "");
                    CnListController.getInstance(activity).callLazyLoaderAsync(a_SortBy, "", 5, 0, activity, 0,5);

                    break;
                }
            }

            // pendingRequestData is cleared on both the normal path and the exception path.
            PendingOrderController.pendingRequestData = "";

        } catch (Exception e) {
            // A failure anywhere above hides the loader, clears pendingRequestData and logs.
            // Changes already made to the cached order object are not rolled back.
            activity.showLoader(false,49);
            e.printStackTrace();
            PendingOrderController.pendingRequestData = "";

            FileLogger.logToFileOnly(logTag,"paytm - on deliver - ConfirmDelivery exception : "+e.toString());

        }

    }

    /**
     * Checks whether the rider is inside the order's delivery geofence. Rider coordinates come
     * from AppCommon as strings. Order coordinates pass through AddressResolver.resolve when
     * non-empty. The radius is multiplied by 1000 and logged as metres. The result is true only
     * when the radius is positive and the distance is above zero and within the radius: for radius
     * "0.5" the limit is 500, so 420 m passes and 510 m fails. Null rider coordinates give false.
     */
    public boolean estimateDeliveryRange(Order order) {
        try {
            FileLogger.logToFileOnly(logTag, "Deliver location => " + order.getDeliverLatitude() + " , "
                    + order.getDeliverLongitude() + ", deliverRadius => " + order.getDeliverRadius());
            if (AppCommon.getInstance().getRiderLatitude() != null && AppCommon.getInstance().getRiderLongitude() != null) {
                float[] results = new float[1];
                double riderLatitude = 0.0;
                double riderLongitude;
                // If latitude parses but longitude does not, latitude keeps its value and
                // longitude becomes 0. If latitude fails, both stay 0. In either case the
                // positivity test below skips the distance calculation.
                try {
                    riderLatitude = Double.parseDouble(AppCommon.getInstance().getRiderLatitude());
                    riderLongitude = Double.parseDouble(AppCommon.getInstance().getRiderLongitude());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    riderLongitude = 0.0;
                }
                // A resolve failure is printed and the raw string is kept for parsing. A null
                // value is not resolved and fails parsing below.
                String deliverLatitude = order.getDeliverLatitude();
                if (deliverLatitude != null) {
                    try {
                        if (!deliverLatitude.isEmpty()) {
                            deliverLatitude = AddressResolver.resolve(activity, deliverLatitude);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String deliverLongitude = order.getDeliverLongitude();
                if (deliverLongitude != null) {
                    try {
                        if (!deliverLongitude.isEmpty()) {
                            deliverLongitude = AddressResolver.resolve(activity, deliverLongitude);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                double orderLatitude;
                double orderLongitude;
                // A bad latitude zeroes both order coordinates. A bad longitude zeroes only the
                // longitude.
                try {
                    orderLatitude = Double.parseDouble(deliverLatitude);
                    try {
                        orderLongitude = Double.parseDouble(deliverLongitude);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        orderLongitude = 0.0;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    orderLatitude = 0.0;
                    orderLongitude = 0.0;
                }
                // A radius that cannot be parsed becomes 0, and a radius of 0 fails the range test
                // whatever the distance.
                double deliverRadius;
                try {
                    deliverRadius = Double.parseDouble(order.getDeliverRadius()) * 1000.0;
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    deliverRadius = 0.0;
                }
                FileLogger.logToFileOnly(logTag, "DeliverRadius after converting into Metre => " + deliverRadius);
                FileLogger.logToFileOnly(logTag, "Rider location => " + riderLatitude + " , " + riderLongitude);
                // distanceBetween runs only when all four coordinates are positive. Otherwise
                // results[0] stays 0, and a distance of 0 fails the test below.
                if (riderLatitude > 0.0 && riderLongitude > 0.0 && orderLatitude > 0.0 && orderLongitude > 0.0) {
                    Location.distanceBetween(riderLatitude, riderLongitude, orderLatitude, orderLongitude, results);
                }
                DebugLog.debugWithLevel(logTag, "Distance : " + results[0], 2);
                if (deliverRadius > 0.0 && results[0] > 0.0F && results[0] <= deliverRadius) {
                    FileLogger.logToFileOnly(logTag, "Delivery/Geofence Criteria Passed");
                    return true;
                }
                FileLogger.logToFileOnly(logTag, "Delivery/Geofence Criteria Failed");
                return false;
            }
            FileLogger.logToFileOnly(logTag, "EstimateDeliveryRange => Rider location data is null, hence return");
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Image file name for an order: number "A123" gives "A123.jpg". A null or empty order number
     * gives null, which callers have to handle.
     */
    public String getOrderImageName(Order order) {
        if (order.getOrderNumber() != null && !order.getOrderNumber().isEmpty()) {
            return order.getOrderNumber() + ".jpg";
        }
        return null;
    }

    /**
     * True if the value contains at least one ASCII letter anywhere: "12a4" matches, while "1234"
     * and "" do not. A null value makes matcher throw, which is caught and gives false.
     */
    public boolean containsAlphabet(String value) {
        try {
            if (Pattern.compile(".*[a-zA-Z]+.*").matcher(value).matches()) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true as soon as one item has a checked value that is present, non-empty and not "0",
     * and whose id and name can both be read. An item with a checked value but unreadable id or
     * name only sets checked, and the scan continues. Items lacking the checked key throw and are
     * skipped. For [{checked "0"}, {checked "1", id, name}] the result is true at the second item.
     * An empty array or text that does not parse gives false.
     */
    boolean isOrderItemChecked(Order order) {
        boolean checked = false;
        try {
            String orderItemDetail = order.getOrderItemDetail();
            FileLogger.logToFileOnly(logTag, "IsOrderItemChecked() called, aOrderItemDetail : " + orderItemDetail);
            JSONArray items = new JSONArray(orderItemDetail);
            // "[]" parses to length 0 and returns false here. A null or non-array string throws
            // and reaches the outer catch instead.
            if (items.length() <= 0) {
                FileLogger.logToFileOnly(logTag, "IsOrderItemChecked() - OrdeItemDetail is null or empty !!");
                return false;
            }
            for (int i = 0; i < items.length(); i++) {
                try {
                    String checkedValue = items.getJSONObject(i).getString(AppCommon.itemCheckedKey);
                    if (checkedValue == null || checkedValue.isEmpty() || checkedValue.equalsIgnoreCase("0")) {
                        continue;
                    }
                    try {
                        String itemId = items.getJSONObject(i).getString(AppCommon.itemIdKey);
                        String itemName = items.getJSONObject(i).getString(AppCommon.itemNameKey);
                        FileLogger.logToFileOnly(logTag, "Item with id :" + itemId + " , name : " + itemName + " is checked");
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        // the item counts as checked even if its details can't be read
                        checked = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return checked;
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "IsOrderItemChecked excep -> " + e.toString());
            return checked;
        }
    }

    /**
     * Says whether an order must not be processed offline because its deliver rules mark OTP as
     * mandatory. That means an entry whose key equals AppCommon.otpRuleKey and whose value equals
     * AppCommon.mandatoryRuleValue, both compared ignoring case. Special-client "1" orders get the
     * check plus a toast asking to check the connection. Special-client "2" orders get it
     * silently. Every other value gives false without reading the rules. calledFrom is only
     * logged, and any exception gives false.
     */
    public boolean isDeliverOtpMandatoryForOffline(Order order, int calledFrom) {
        try {
            FileLogger.logToFileOnly(logTag, "IsDeliverOTPMandatory - Special order - " + order.getOrderForSpecialClient()
                    + " , called from : " + calledFrom);
            // Control flow: the value "1" falls out of this block to the check after it. Every
            // other value returns from inside it, and a null value throws and returns false.
            if (!order.getOrderForSpecialClient().equalsIgnoreCase("1")) {
                if (order.getOrderForSpecialClient().equalsIgnoreCase("2")) {
                    try {
                        String processRules = order.getProcessRules();
                        FileLogger.logToFileOnly(logTag, "reliance - Special Client OrderProcessRule - " + processRules);
                        Type listType = new TypeToken<OrderActionLists>() {}.getType();
                        OrderActionLists mainModel = new Gson().fromJson(processRules, listType);
                        // Unlike isDeliveryOtpMandatory, the value part must also match. An entry
                        // with the OTP key and a non-mandatory value is logged and passed over.
                        for (int i = 0; i < mainModel.getDeliver().size(); i++) {
                            String[] actionArray = mainModel.getDeliver().get(i).split("-");
                            if (actionArray.length > 1) {
                                FileLogger.logToFileOnly(logTag, "reliance - ValidateData - entity : " + actionArray[0]);
                                if (actionArray[0].equalsIgnoreCase(AppCommon.otpRuleKey)
                                        && actionArray[1].equalsIgnoreCase(AppCommon.mandatoryRuleValue)) {
                                    FileLogger.logToFileOnly(logTag,
                                            "reliance - You are not allowed to deliver this order offline - "
                                            + order.getOrderNumber() + " aOrder.getOrderForSpecialClient() = "
                                            + order.getOrderForSpecialClient());
                                    return true;
                                }
                            }
                        }
                        return false;
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "reliance - Exception onfailed Special Client order - " + e.toString());
                        return false;
                    }
                }
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception onfailed special clnt - " + e.toString());
            return false;
        }
        // Reached only for special-client "1" orders, and the only path that shows a toast when
        // the rule matches.
        try {
            String processRules = order.getProcessRules();
            FileLogger.logToFileOnly(logTag, "Special Client OrderProcessRule - " + processRules);
            Type listType = new TypeToken<OrderActionLists>() {}.getType();
            OrderActionLists mainModel = new Gson().fromJson(processRules, listType);
            for (int i = 0; i < mainModel.getDeliver().size(); i++) {
                String[] actionArray = mainModel.getDeliver().get(i).split("-");
                if (actionArray.length > 1) {
                    FileLogger.logToFileOnly(logTag, "ValidateData - entity : " + actionArray[0]);
                    if (actionArray[0].equalsIgnoreCase(AppCommon.otpRuleKey)
                            && actionArray[1].equalsIgnoreCase(AppCommon.mandatoryRuleValue)) {
                        FileLogger.logToFileOnly(logTag,
                                "You are not allowed to deliver this order offline - " + order.getOrderNumber()
                                + " aOrder.getOrderForSpecialClient() = " + order.getOrderForSpecialClient());
                        activity.showToast("Please check your internet connection.");
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception onfailed Special Client order - " + e.toString());
            return false;
        }
    }

    /**
     * True only for an item list string that is non-null, non-empty and not "0". For example "0"
     * and "" give false, and "3" gives true. The content is never parsed.
     */
    public boolean isContainItemList(Order order) {
        try {
            String itemList = order.getItemList();
            if (itemList == null) {
                FileLogger.logToFileOnly(logTag, "isContainItemList item string is null");
                return false;
            }
            if (itemList.isEmpty()) {
                FileLogger.logToFileOnly(logTag, "isContainItemList item string is empty");
                return false;
            }
            if (itemList.equalsIgnoreCase("0")) {
                FileLogger.logToFileOnly(logTag, "isContainItemList item string is 0");
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "isContainItemList item exception - " + e.toString());
            return false;
        }
    }

    /**
     * True when the order item detail parses as a JSON array with at least one element. "[]" gives
     * false, and an object such as "{}" or malformed text throws inside the try and gives false.
     */
    public boolean isOrderContainsValidOrderItemJson(Order order) {
        try {
            String orderItemDetail = order.getOrderItemDetail();
            if (orderItemDetail == null) {
                FileLogger.logToFileOnly(logTag, "IsOrderContainsValidOrderItemJson item string is null");
                return false;
            }
            if (orderItemDetail.isEmpty()) {
                FileLogger.logToFileOnly(logTag, "IsOrderContainsValidOrderItemJson item string is empty");
                return false;
            }
            if (new JSONArray(orderItemDetail).length() > 0) {
                return true;
            }
            FileLogger.logToFileOnly(logTag, "IsOrderContainsValidOrderItemJson item string is json length is 0");
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "IsOrderContainsValidOrderItemJson item exception - " + e.toString());
            return false;
        }
    }

    /**
     * Applies only to special-client "2" orders whose SDP order flow is "1" and whose own SDP
     * order type is "1"; anything else gives false. It checks every other order in OrderManager's
     * list that has the same customer id and trip id, SDP type "1" and status "5". Each of those
     * must have a transaction entry with status "2", otherwise the result is false. If no such
     * sibling exists, or all of them have one, the result is true.
     */
    public boolean isProcessingLastForwardOrderOfWaypoint(Order order) {
        try {
            if (order.getOrderForSpecialClient().equalsIgnoreCase("2")) {
                if (order.getRelianceSdpOrderFlow().equalsIgnoreCase("1")) {
                    String selectedOrderCustomerId = order.getCustomerId();
                    String selectedOrderTripId = order.getTripId();
                    String selectedOrderId = order.getOrderNumber();
                    if (!order.getSdpOrderType().equalsIgnoreCase("1")) {
                        return false;
                    }
                    ArrayList<Order> orders = OrderManager.getInstance().getOrderList();
                    for (int i = 0; i < orders.size(); i++) {
                        String listOrderStatus = orders.get(i).getOrderStatus();
                        String customerId = orders.get(i).getCustomerId();
                        String listOrderSdpOrderType = orders.get(i).getSdpOrderType();
                        String listOrderId = orders.get(i).getOrderNumber();
                        String listTripId = orders.get(i).getTripId();
                        // Every condition must hold for a sibling to be checked. An empty customer
                        // id on either side excludes the comparison. A null order number, type,
                        // trip or status on a listed order throws, and the whole method then gives
                        // false through the catch.
                        if (customerId != null && !customerId.isEmpty() && selectedOrderCustomerId != null
                                && !selectedOrderCustomerId.isEmpty() && !listOrderId.equalsIgnoreCase(selectedOrderId)
                                && listOrderSdpOrderType.equalsIgnoreCase("1") && customerId.equalsIgnoreCase(selectedOrderCustomerId)
                                && listTripId.equalsIgnoreCase(selectedOrderTripId) && listOrderStatus.equalsIgnoreCase("5")) {
                            // The sibling's stored transaction history is read. An empty history
                            // has no status-2 entry, so it fails the check.
                            String statusWithAmount = AppCommon.getInstance().getDbHelper().getOrderTransactionStatus(orders.get(i));
                            // look for a transaction entry with status "2"
                            boolean hasStatusTwo = false;
                            // Transaction history is a "<=>"-separated list of "status-..."
                            // entries; for example "1-100<=>2-100" has a status-2 entry. A single
                            // entry with no separator is scanned as a list of one entry.
                            if (!statusWithAmount.isEmpty()) {
                                String[] transactions = statusWithAmount.split("<=>");
                                for (int j = 0; j < transactions.length; j++) {
                                    String transactionStatus = transactions[j].split("-")[0];
                                    FileLogger.logToFileOnly(logTag, "Initial m_TransactionStatus 1 : " + transactionStatus);
                                    if (transactionStatus.equalsIgnoreCase("2")) {
                                        hasStatusTwo = true;
                                        break;
                                    }
                                }
                            }
                            if (!hasStatusTwo) {
                                FileLogger.logToFileOnly(logTag,
                                        "Failed from 2 isProcessingLastForwardOrderOfWaypointVar listOrderStatus = "
                                        + listOrderStatus + " customerId =" + customerId + " listOrderSdpOrderType ="
                                        + listOrderSdpOrderType + " listOrderId =" + listOrderId
                                        + " selectedOrderCustomerId =" + selectedOrderCustomerId
                                        + " selectedOrderTripId =" + selectedOrderTripId + " listTripId =" + listTripId);
                                return false;
                            }
                        }
                    }
                    return true;
                }
                FileLogger.logToFileOnly(logTag, "Failed from 3 isProcessingLastForwardOrderOfWaypointVar = " + order.getRelianceSdpOrderFlow());
            } else {
                FileLogger.logToFileOnly(logTag, "Failed from 4 isProcessingLastForwardOrderOfWaypointVar = " + order.getOrderForSpecialClient());
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Failed from 5 isProcessingLastForwardOrderOfWaypointVar exception = " + e.toString());
        }
        return false;
    }

    /**
     * Applies only to special-client "2" orders whose SDP order flow is "1"; anything else is
     * logged and gives false. It scans the other orders that share customer and trip. A sibling in
     * status "3" or "4" makes the result false. A sibling of SDP type "1" in status "5" must have
     * a transaction entry with status "2", or the result is false. If no sibling fails, the result
     * is true. Exceptions give false.
     */
    public boolean isLastPendingOrderOfWaypoint(Order order) {
        try {
            if (order.getOrderForSpecialClient().equalsIgnoreCase("2")) {
                if (order.getRelianceSdpOrderFlow().equalsIgnoreCase("1")) {
                    ArrayList<Order> orders = OrderManager.getInstance().getOrderList();
                    for (int i = 0; i < orders.size(); i++) {
                        if (orders.get(i).getCustomerId() != null && !orders.get(i).getCustomerId().isEmpty()
                                && order.getCustomerId() != null && !order.getCustomerId().isEmpty()
                                && !orders.get(i).getOrderNumber().equalsIgnoreCase(order.getOrderNumber())) {
                            String listOrderStatus = orders.get(i).getOrderStatus();
                            String customerId = orders.get(i).getCustomerId();
                            String listOrderSdpOrderType = orders.get(i).getSdpOrderType();
                            String listOrderId = orders.get(i).getOrderNumber();
                            String listTripId = orders.get(i).getTripId();
                            String selectedOrderCustomerId = order.getCustomerId();
                            String selectedOrderTripId = order.getTripId();
                            if ((!listOrderStatus.equalsIgnoreCase("11") && !listOrderStatus.equalsIgnoreCase("9")
                                    || !listOrderSdpOrderType.equalsIgnoreCase("2") || !listOrderStatus.equalsIgnoreCase("5"))
                                    && customerId.equalsIgnoreCase(selectedOrderCustomerId)
                                    && listTripId.equalsIgnoreCase(selectedOrderTripId)) {
                                // Statuses "3" and "4" on a sibling fail at once, before the
                                // transaction history is looked at.
                                if (listOrderStatus.equalsIgnoreCase("3") || listOrderStatus.equalsIgnoreCase("4")) {
                                    FileLogger.logToFileOnly(logTag,
                                            "Failed from 1 listOrderStatus = " + listOrderStatus + " customerId =" + customerId
                                            + " listOrderSdpOrderType =" + listOrderSdpOrderType + " listOrderId = " + listOrderId
                                            + " selectedOrderCustomerId =" + selectedOrderCustomerId
                                            + " selectedOrderTripId =" + selectedOrderTripId + " listTripId =" + listTripId);
                                    return false;
                                }
                                // Example: a type-1, status-5 sibling with history "1-100<=>2-100"
                                // passes, while one whose history is only "1-100" makes the method
                                // return false.
                                if (listOrderSdpOrderType.equalsIgnoreCase("1") && listOrderStatus.equalsIgnoreCase("5")) {
                                    String statusWithAmount = AppCommon.getInstance().getDbHelper().getOrderTransactionStatus(orders.get(i));
                                    // look for a transaction entry with status "2"
                                    boolean hasStatusTwo = false;
                                    if (!statusWithAmount.isEmpty()) {
                                        String[] transactions = statusWithAmount.split("<=>");
                                        for (int j = 0; j < transactions.length; j++) {
                                            String transactionStatus = transactions[j].split("-")[0];
                                            FileLogger.logToFileOnly(logTag, "Initial m_TransactionStatus 1 : " + transactionStatus);
                                            if (transactionStatus.equalsIgnoreCase("2")) {
                                                hasStatusTwo = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (!hasStatusTwo) {
                                        FileLogger.logToFileOnly(logTag,
                                                "Failed from 2 listOrderStatus = " + listOrderStatus + " customerId =" + customerId
                                                + " listOrderSdpOrderType =" + listOrderSdpOrderType + " listOrderId =" + listOrderId
                                                + " selectedOrderCustomerId =" + selectedOrderCustomerId
                                                + " selectedOrderTripId =" + selectedOrderTripId + " listTripId =" + listTripId);
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                    return true;
                }
                FileLogger.logToFileOnly(logTag, "Failed from 3 a_OrderRef.getRelianceSdpOrderFlow() = " + order.getRelianceSdpOrderFlow());
            } else {
                FileLogger.logToFileOnly(logTag, "Failed from 4 a_OrderRef.getOrderForSpecialClient() = " + order.getOrderForSpecialClient());
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Failed from 5 exception = " + e.toString());
        }
        return false;
    }

    /**
     * Finishes all totes for the order's trip and customer in one step. Unless the order's SDP
     * type is "2", the amount is first stored as the trip's new to-collect amount; 250.5f is
     * written as "250.5". processType "1" hands over to the tote helper's deliverAllTotes, and "2"
     * to the dialog helper's processToteDelivery. Any other value only does the amount update.
     * Exceptions are logged and swallowed.
     */
    public void processAllTotes(AlertDialog dialog, AlertDialog parentDialog, String processStatus, String toteList,
                                String remarks, float amount, String processType, Order order, String reasonCode) {
        try {
            if (order != null && !order.getSdpOrderType().equalsIgnoreCase("2")) {
                AppCommon.getInstance().getDbHelper().updateTripNewToCollectAmount(order.getTripId(), order.getCustomerId(), "" + amount, order.getOrderId());
            }
            if (processType.equalsIgnoreCase("1")) {
                activity.getToteHelper(activity).deliverAllTotes(order.getTripId(), order.getCustomerId(), toteList, remarks, "",
                        order.getSdpOrderType(), processStatus, reasonCode, "", "", "0", order, "", "0");
            }
            if (processType.equalsIgnoreCase("2")) {
                // The rider flag is "1" when the rider type equals either the fleet or the partner
                // type, and "0" for any other type.
                String riderTypeFlag = AppCommon.getInstance().riderType != AppCommon.fleetRiderType
                        && AppCommon.getInstance().riderType != AppCommon.partnerRiderType ? "0" : "1";
                activity.getDialogHelper()
                        .processToteDelivery(order.getTripId(), order.getCustomerId(), dialog, parentDialog, order.getOrderAmount(),
                        toteList, remarks, order, null, order.getOrderSource(), "", "", "", riderTypeFlag, processStatus,
                        reasonCode, order.getSdpOrderType());
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "ProcessAllTotes exception = " + e.toString());
        }
    }

    /**
     * Sends the order's process request and acts on the reply. It computes the two waypoint flags,
     * settles the device type, builds the JSON body through JsonRequestDataCreator, signs it with
     * HmacSigner and queues it through SafeRetrofitClient. A success reply clears the device keys
     * and the customer-name flag, then calls confirmDelivery with isChallan false. Codes 306, 305
     * and 302, session expiry and unauthorized each have their own branch. A network failure
     * either reopens a confirmation dialog for retry or falls back to SMS and then calls
     * confirmDelivery with isChallan true.
     */
    public void processOrderServerCallPaytmSpecific(String deliveryLatitude, Order order, String orderStatusToUpdate,
            String actionType, String orderRefId, String referenceNumber, String additionalReference,
            String deliveryMode, String paymentType, String signatureUrl, String cashAmount, String cardAmount,
            String signatureFlag, String orderSequence, String orderFlag, String rejectionRemark,
            String rejectionCode, String routeId, String deliveryOtp, String customerName, String customerAddress,
            String paymentMode, String waypointId, String remarks, String updatedBy, String itemCount,
            String latitudeValue, String longitudeValue, String masterBag, String slotToDeliver,
            String slotToPickup, String etoPaymentRef, String receivedCardAmount, String collectedAmount,
            String paymentReference, String verifiedBy, String returnRemark, String returnReason,
            String receivedBy, String returnDestination, String deliveryLongitude, String deliveryStatus,
            String partialRemark, String deviceSerial, String merchantReference, String returnCode,
            String ezyTapDeviceType, String requestSource) {
        try {
            String deviceType = ezyTapDeviceType;
            activity.showLoader(true, 105);
            String lastOrderOfWaypoint;
            // Each waypoint flag maps true to "1" and false to "0". A throw from the check gives
            // "0". lastForwardOrder below is written with a negated test but follows the same
            // mapping.
            try {
                lastOrderOfWaypoint = isLastPendingOrderOfWaypoint(order) ? "1" : "0";
            } catch (Exception e) {
                e.printStackTrace();
                lastOrderOfWaypoint = "0";
            }
            String lastForwardOrder;
            try {
                lastForwardOrder = !isProcessingLastForwardOrderOfWaypoint(order) ? "0" : "1";
            } catch (Exception e) {
                e.printStackTrace();
                lastForwardOrder = "0";
            }
            if (prefs == null) {
                prefs = PreferenceHelper.getPreferences(activity);
            }
            // The saved device id is read here and sent as is, even when empty.
            String ezyTapDeviceId = prefs.getString("EZY_TAP_DEVICE_ID", "");
            // An empty ezyTapDeviceType falls back to the type saved under EZY_TAP_DEVICE_Type. A
            // non-empty one is saved there for later calls. Both device keys are set to "" after a
            // success reply.
            if (ezyTapDeviceType.equalsIgnoreCase("")) {
                deviceType = prefs.getString("EZY_TAP_DEVICE_Type", "");
            } else {
                prefs.edit().putString("EZY_TAP_DEVICE_Type", ezyTapDeviceType).apply();
                prefs.edit().commit();
            }
            String sessionId = AppCommon.getInstance().loadSessionId(activity);
            // History and details are read once, before sending. Both the request and the later
            // confirmDelivery calls use these values, so they reflect the state at send time.
            String transactionStatusWithAmount = AppCommon.getInstance().getDbHelper().getOrderTransactionStatus(order);
            String transactionDetails = AppCommon.getInstance().getDbHelper().getOrderTransactionDetails(order);
            FileLogger.logToFileOnly(logTag, "getisDeviceNeeded here is  - " + order.getIsDeviceNeeded());
            FileLogger.logToFileOnly(logTag, "aDeviceType here is  - " + ezyTapDeviceType);
            String requestData = JsonRequestDataCreator.getInstance()
                    .getJSONProcessOrderRequestData_Paytm(actionType, orderStatusToUpdate, orderRefId, referenceNumber,
                    additionalReference, deliveryMode, paymentType, signatureUrl, cashAmount, cardAmount,
                    signatureFlag, orderSequence, orderFlag, rejectionRemark, rejectionCode, routeId, deliveryOtp,
                    customerName, customerAddress, paymentMode, waypointId, remarks, updatedBy, itemCount,
                    latitudeValue, longitudeValue, masterBag, slotToDeliver, slotToPickup, etoPaymentRef,
                    receivedCardAmount, collectedAmount, paymentReference, verifiedBy, returnRemark, returnReason,
                    receivedBy, returnDestination, deliveryLongitude, deliveryStatus, partialRemark, sessionId,
                    lastOrderOfWaypoint, deviceSerial, lastForwardOrder, merchantReference, returnCode,
                    order.getIsDeviceNeeded(), order.getDeviceDetails(), transactionStatusWithAmount,
                    transactionDetails, ezyTapDeviceId, deviceType, order.getOrderSource(), "0", requestSource);
            // A null request body stops here: the loader is hidden, a toast is shown, and nothing
            // is sent.
            if (requestData == null) {
                activity.showLoader(false, 106);
                activity.showToast("Order process request data is null.Please try again !!!");
                return;
            }
            String genericRoad = activity.getResources().getString(R.string.generic_road);
            String specificRoad = activity.getResources().getString(R.string.specific_road);
            // HmacSigner.sign gets the specific_road resource and the exact requestData string.
            // The request goes to the generic_road path, so requestData must not change between
            // signing and sending.
            String signature = HmacSigner.getInstance().sign(specificRoad, requestData);
            String contentType = AppCommon.getInstance().getContentType();
            String accessToken = AppCommon.getInstance().getAccessToken();
            String appVersion = AppCommon.getInstance().getAppVersionName(activity);
            SafeRetrofitClient.getInstance().getApi().processOrder(genericRoad, signature, contentType, accessToken, appVersion, requestData).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(logTag,
                                "ORDER OrderProcessPaytmSpecificServerCall RESPONSE DATA-> " + response.body());
                        // Null body: the loader and action button are reset and both static
                        // PendingOrderController processing flags are cleared. No local order data
                        // changes.
                        if (response.body() == null) {
                            activity.showLoader(false, 106);
                            activity.updateActionButton(false, 2.0);
                            FileLogger.logToFileOnly(logTag, "ORDER OrderProcessPaytmSpecificServerCall RESPONSE is null");
                            PendingOrderController.isOrderProcessing = false;
                            PendingOrderController.isProcessCallRunning = false;
                            activity.showToast("Response is null !!!");
                            return;
                        }
                        // The body is parsed as DeliverResponse. A parse failure, or a null code
                        // or status used below, lands in the outer catch, which reports result 13.
                        DeliverResponse deliverResponse = new Gson()
                                .fromJson(response.body(), new TypeToken<DeliverResponse>() {}.getType());
                        // For every parsed reply, whatever its code, the stored authorized
                        // transaction reference "GetTxnAuthorizedRefId_" plus orderRefId is
                        // removed before the code branches; for reference R55 the key is
                        // "GetTxnAuthorizedRefId_R55".
                        try {
                            String refIdKey = "GetTxnAuthorizedRefId_" + orderRefId;
                            FileLogger.logToFileOnly(logTag,
                                    "Reset kek GetTxnAuthorizedRefId_ key in processorder sucess  is - " + refIdKey);
                            prefs.edit().remove(refIdKey).apply();
                            prefs.edit().commit();
                        } catch (Exception e) {
                            FileLogger.logToFileOnly(logTag,
                                    "Exception in kek GetTxnAuthorizedRefId_ key in processorder sucess  is - "
                                    + e.toString());
                            e.printStackTrace();
                        }
                        // Code 306: the server message is shown as a toast and in an error dialog,
                        // and result 16 is reported. The stored order is not touched. The log
                        // treats this code as an invalid OTP.
                        if (deliverResponse.getCode().equals("306")) {
                            activity.showLoader(false, 107);
                            activity.updateActionButton(false, 2.0);
                            try {
                                if (activity != null) {
                                    String message = deliverResponse.getMessage();
                                    activity.showToast("" + message);
                                    try {
                                        activity.getDialogHelper().showErrorDialog("ERROR", message, "CLOSE", order, true, deliverResponse.getCode(), "0");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly(logTag, "Error 306 => INVALID OTP parsing error: " + e.toString());
                            }
                            activity.onOrderProcessResult(16);
                            return;
                        }
                        // Code 305: the toast reads "ORDER CANCELLED". The order is reset through
                        // initOrderStatus for the current rider, the cache is reloaded, the
                        // processing flags are cleared, 4 is posted on the EventBus and result 8
                        // is reported.
                        if (deliverResponse.getCode().equals("305")) {
                            try {
                                activity.showLoader(false, 108);
                                activity.updateActionButton(false, 2.0);
                                activity.showLoader(false, 17);
                                if (activity != null) {
                                    activity.showToast("ORDER CANCELLED");
                                }
                                AppCommon.getInstance().getDbHelper().initOrderStatus(order, "" + AppCommon.getInstance().getRiderId());
                                OrderManager.getInstance().getOrders(true);
                                OrderManager.getInstance().getOrderList();
                                try {
                                    PendingOrderController.isOrderProcessing = false;
                                    PendingOrderController.isProcessCallRunning = false;
                                    activity.onOrderUpdated();
                                    activity.resetProcessing();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                eventBus.post(4);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            activity.onOrderProcessResult(8);
                            return;
                        }
                        // Code 302: the order is marked through prepareForSync, the cache is
                        // reloaded and the flags are cleared. Result 9 is reported before the
                        // EventBus post and onOrderUpdated.
                        if (deliverResponse.getCode().equals("302")) {
                            activity.showLoader(false, 109);
                            activity.updateActionButton(false, 2.0);
                            if (activity != null) {
                                activity.showToast("" + deliverResponse.getMessage());
                            }
                            AppCommon.getInstance().getDbHelper().prepareForSync(order, "" + AppCommon.getInstance().getRiderId());
                            OrderManager.getInstance().getOrders(true);
                            OrderManager.getInstance().getOrderList();
                            try {
                                PendingOrderController.isOrderProcessing = false;
                                PendingOrderController.isProcessCallRunning = false;
                                activity.resetProcessing();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            activity.onOrderProcessResult(9);
                            eventBus.post(4);
                            activity.onOrderUpdated();
                            return;
                        }
                        // Session expiry: the flags are cleared, the code and message go to
                        // handleSessionExpired with source 3, and result 10 is reported.
                        if (deliverResponse.getCode().equalsIgnoreCase(AppCommon.sessionExpiredCode)) {
                            activity.showLoader(false, 110);
                            activity.updateActionButton(false, 2.0);
                            try {
                                PendingOrderController.isOrderProcessing = false;
                                PendingOrderController.isProcessCallRunning = false;
                                activity.resetProcessing();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AppCommon.getInstance().handleSessionExpired(deliverResponse.getCode(), activity.getApplicationContext(), deliverResponse.getMessage(), 3);
                            activity.onOrderProcessResult(10);
                            activity.onOrderUpdated();
                            return;
                        }
                        // Unauthorized code: a RejectOrderTask runs with a weak reference to the
                        // activity. Its listener clears the two PendingOrderController flags in
                        // separate callbacks and resets processing. After rejection it sets
                        // refreshAfterReject and reloads the list with the saved sort key.
                        if (deliverResponse.getCode().equals(AppCommon.unauthorizedCode)) {
                            try {
                                if (activity != null) {
                                    new RejectOrderTask(new WeakReference<>(activity), order, deliverResponse.getMessage(),
                                            receivedBy, deliveryLongitude, deliveryStatus, returnDestination,
                                            new RejectOrderTask.Listener() {
                                        @Override
                                        public void onOrderRejected(Order rejectedOrder) {
                                            try {
                                                PendingOrderController.refreshAfterReject = true;
                                                DebugLog.debug(logTag,
                                                        "401 error - OrderSingleton pass 2 activity : "
                                                        + String.valueOf(activity));
                                                String sortBy = prefs.getString(AppCommon.sortByKey, "");
                                                CnListController.getInstance(activity).callLazyLoaderAsync(sortBy, "", 5, 0, activity, 0, 6);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void onProcessCallFinished(Boolean finished) {
                                            PendingOrderController.isProcessCallRunning = false;
                                        }

                                        @Override
                                        public void onTaskFinished() {
                                            activity.resetProcessing();
                                        }

                                        @Override
                                        public void onProcessingFinished(Boolean finished) {
                                            PendingOrderController.isOrderProcessing = false;
                                        }
                                    }).execute(new Void[0]);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly(logTag, "Error 401 => Wait toi reject order: " + e.toString());
                            }
                            return;
                        }
                        // Any other non-success status: the loader is hidden and the action button
                        // reset. The message is shown as a toast, except for orders whose SDP
                        // order flow is "1", where it is only logged.
                        if (!deliverResponse.getStatus().equals("success")) {
                            activity.showLoader(false, 106);
                            if (!order.getRelianceSdpOrderFlow().equalsIgnoreCase("1")) {
                                activity.showToast("" + deliverResponse.getMessage());
                            }
                            activity.updateActionButton(false, 2.0);
                            DebugLog.debugWithLevel(logTag, "OrderDeliver response failure : " + deliverResponse.getCode() + "->" + deliverResponse.getMessage(),
                                    2);
                            return;
                        }
                        // Success: result 11 and the screen refresh come before the local update.
                        // The device keys and the customer-name flag are then cleared, and
                        // confirmDelivery saves the outcome with the order's current to-collect
                        // amount and an empty POD reason id.
                        activity.showLoader(false, 111);
                        FileLogger.logToFileOnly(logTag, "Updateing order id " + order.getOrderNumber() + " toCollect amount " + order.getToCollectAmount());
                        activity.onOrderProcessResult(11);
                        activity.refreshScreen();
                        try {
                            if (prefs == null) {
                                prefs = PreferenceHelper.getPreferences(activity);
                            }
                            prefs.edit().putString("EZY_TAP_DEVICE_ID", "").apply();
                            prefs.edit().commit();
                            prefs.edit().putString("EZY_TAP_DEVICE_Type", "").apply();
                            prefs.edit().commit();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            clearCustomerNameRequired(orderRefId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        confirmDelivery(order, orderStatusToUpdate, signatureUrl, cashAmount, cardAmount,
                                signatureFlag, rejectionRemark, rejectionCode, routeId, deliveryOtp, customerName,
                                customerAddress, paymentMode, remarks, updatedBy, itemCount, latitudeValue,
                                longitudeValue, masterBag, slotToDeliver, slotToPickup, etoPaymentRef,
                                receivedCardAmount, collectedAmount, paymentReference, verifiedBy, returnRemark,
                                returnReason, receivedBy, deliveryLatitude, deliveryLongitude, deliveryStatus,
                                partialRemark, false, order.getToCollectAmount(), returnCode, "",
                                transactionStatusWithAmount, transactionDetails);
                        try {
                            DebugLog.debug(logTag, "logic check post event");
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        try {
                            activity.showToast("OrderProcessPaytmSpecificServerCall Response parsing error : " + e.getMessage());
                            activity.showLoader(false, 106);
                            activity.updateActionButton(false, 2.0);
                            activity.onOrderProcessResult(13);
                            activity.refreshScreen();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        return;
                    }
                    try {
                        String sdpOrderFlow = order.getRelianceSdpOrderFlow();
                        String isLastOrder = "0";
                        // Last-order step: for orders whose SDP order flow is "0" and that carry
                        // last-order flag "1", the trip's QR-scan flag is removed if
                        // CnListController's peeked instance reports the order as eligible.
                        // Exceptions here are only printed.
                        if (sdpOrderFlow.equalsIgnoreCase("0") && order.getLastOrderFlag().equalsIgnoreCase("1")) {
                            try {
                                if (CnListController.peekInstance().isOrderEligible(order)) {
                                    isLastOrder = "1";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            FileLogger.logToFileOnly(logTag, "is last order - " + isLastOrder);
                            if (isLastOrder.equalsIgnoreCase("1")) {
                                CnListController.peekInstance().removeQrCodeScanFlag(order.getTripId());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A failure that ViewUtils.isCancelled identifies as a cancellation is only
                // logged. Other failures report result 14 and, when the order list is not empty,
                // choose between retry and SMS based on the last transaction status.
                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    try {
                        activity.showLoader(false, 19);
                        activity.updateActionButton(false, 2.0);
                        if (ViewUtils.isCancelled(throwable)) {
                            FileLogger.logToFileOnly(logTag, "ProcessOrderServerCallPaytmSpecific cancelled " + CertPinnedClient.cancelTag);
                        } else {
                            activity.onOrderProcessResult(14);
                            FileLogger.logToFileOnly(logTag, "ProcessOrderServerCallPaytmSpecific FAILURE -> " + throwable.toString());
                            if (OrderManager.getInstance().getOrderList().size() > 0) {
                                String lastStatusWithAmount = AppCommon.getInstance().getDbHelper().getOrderTransactionStatus(order);
                                // Only the last "<=>" entry counts: "1-100<=>3-100" becomes
                                // "3-100", and its part before the first hyphen, "3", is compared
                                // with the retryState constant. A value without a hyphen is
                                // compared whole.
                                if (lastStatusWithAmount.contains("<=>")) {
                                    String[] transactions = lastStatusWithAmount.split("<=>");
                                    lastStatusWithAmount = transactions[transactions.length - 1];
                                }
                                FileLogger.logToFileOnly(logTag, "a_LastTransactionStatusWithAmount 1 : " + lastStatusWithAmount);
                                String lastStatus = lastStatusWithAmount != null && !lastStatusWithAmount.isEmpty()
                                        && lastStatusWithAmount.contains("-") ? lastStatusWithAmount.split("-")[0] : lastStatusWithAmount;
                                EzetapManager.getInstance();
                                // Retry state: the request helper's confirmation dialog opens with
                                // isChallan and isRetry set to true and the order's to-collect
                                // amount as the total. Nothing is sent by SMS.
                                if (lastStatus.equalsIgnoreCase(EzetapManager.retryState)) {
                                    activity.getRequestHelper().showConfirmationDialog(order, orderStatusToUpdate,
                                            signatureUrl, cashAmount, cardAmount, signatureFlag, rejectionRemark,
                                            rejectionCode, routeId, deliveryOtp, customerName, customerAddress,
                                            paymentMode, remarks, updatedBy, itemCount, latitudeValue, longitudeValue,
                                            masterBag, slotToDeliver, slotToPickup, etoPaymentRef, receivedCardAmount,
                                            collectedAmount, paymentReference, verifiedBy, returnRemark, returnReason,
                                            receivedBy, deliveryLatitude, deliveryLongitude, deliveryStatus,
                                            partialRemark, true, order.getToCollectAmount(), true, returnCode);
                                } else {
                                    // no network: fall back to sending the update by SMS
                                    if (orderStatusToUpdate.equalsIgnoreCase("6")) {
                                        FileLogger.logToFileOnly(logTag, "getSMSAllowedForDeliver => " + order.getSMSAllowedForDeliver());
                                        // A delivery (6) sent by SMS needs the order's deliver-SMS
                                        // flag to be "1" and must not be blocked by the offline
                                        // OTP rule. If either check fails, a toast is shown and
                                        // the method returns before confirmDelivery, so the stored
                                        // order is left as it was.
                                        if (!order.getSMSAllowedForDeliver().equalsIgnoreCase("1")) {
                                            FileLogger.logToFileOnly(logTag, "Deliver SMS is not allowed for this order " + order.getOrderNumber());
                                            try {
                                                activity.showToast("SMS not allowed, please check your internet.");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                FileLogger.logToFileOnly(logTag,
                                                        "Unable to reset to button while not sending deliver sms "
                                                        + order.getOrderNumber());
                                            }
                                            return;
                                        }
                                        // calledFrom 1 marks the delivery path and 2 the
                                        // partial-delivery path. The check uses it only for
                                        // logging.
                                        if (activity.getRequestHelper().isDeliverOtpMandatoryForOffline(order, 1)) {
                                            FileLogger.logToFileOnly(logTag,
                                                    "Deliver OTP is mandatory, cannot process order offline.");
                                            try {
                                                activity.showToast("Please check your internet connection.");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return;
                                        }
                                        // The delivery code, when present and non-empty, passes
                                        // through AddressResolver.resolve before sending. If that
                                        // throws, the raw value is sent.
                                        String deliveryCode = order.getDeliveryCode();
                                        if (deliveryCode != null) {
                                            try {
                                                if (!deliveryCode.isEmpty()) {
                                                    deliveryCode = AddressResolver.resolve(activity, deliveryCode);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        SmsSender.getInstance(activity)
                                                .sendDeliverSms(orderRefId, UserSession.getInstance().getSessionId(activity), deliveryCode,
                                                signatureUrl, cashAmount, cardAmount, signatureFlag, referenceNumber,
                                                additionalReference, rejectionRemark, routeId, deliveryOtp,
                                                customerName, customerAddress, paymentMode, remarks);
                                    } else if (orderStatusToUpdate.equalsIgnoreCase("11")) {
                                        FileLogger.logToFileOnly(logTag, "getSMSAllowedForPartialDeliver => " + order.getSMSAllowedForPartialDeliver());
                                        // A partial delivery (11) passes the same SMS-flag and OTP
                                        // checks, and also refuses special-client "2" orders. Its
                                        // SMS carries null where the delivery SMS carries the
                                        // delivery code.
                                        if (!order.getSMSAllowedForPartialDeliver().equalsIgnoreCase("1")) {
                                            FileLogger.logToFileOnly(logTag,
                                                    "Partial Deliver SMS is not allowed for this order " + order.getOrderNumber());
                                            try {
                                                activity.showToast("SMS not allowed, please check your internet.");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                FileLogger.logToFileOnly(logTag,
                                                        "Unable to reset to button while not sending partial deliver sms"
                                                        + order.getOrderNumber() + " " + e.toString());
                                            }
                                            return;
                                        }
                                        if (activity.getRequestHelper().isDeliverOtpMandatoryForOffline(order, 2)) {
                                            FileLogger.logToFileOnly(logTag,
                                                    "Partial Deliver - OTP is mandatory, cannot process order offline.");
                                            try {
                                                activity.showToast("Please check your internet connection.");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            return;
                                        }
                                        try {
                                            if (order.getOrderForSpecialClient().equalsIgnoreCase("2")) {
                                                FileLogger.logToFileOnly(logTag,
                                                        "Partial Deliver via SMS for reliance ,cannot process order offline.");
                                                activity.showToast("Order process via sms not allowed, please check your internet.");
                                                return;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            FileLogger.logToFileOnly(logTag,
                                                    "Exception Partial Deliver via SMS for reliance ,cannot process order offline."
                                                    + order.getOrderNumber());
                                        }
                                        SmsSender.getInstance(activity)
                                                .sendPartialDeliverSms(orderRefId, UserSession.getInstance().getSessionId(activity), null,
                                                signatureUrl, cashAmount, cardAmount, signatureFlag, referenceNumber,
                                                additionalReference, rejectionRemark, routeId, deliveryOtp,
                                                customerName, customerAddress, paymentMode, remarks);
                                    } else if (orderStatusToUpdate.equalsIgnoreCase("9")) {
                                        try {
                                            // A return (9) sent by SMS is refused only for
                                            // special-client "2" orders. A null special-client
                                            // value is printed, and the SMS is still sent.
                                            if (order.getOrderForSpecialClient().equalsIgnoreCase("2")) {
                                                activity.showToast("Order process via sms not allowed, please check your internet.");
                                                return;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            FileLogger.logToFileOnly(logTag,
                                                    "Exception To Return via SMS for reliance ,cannot process order offline."
                                                    + order.getOrderNumber());
                                        }
                                        SmsSender.getInstance(activity).sendReturnSms(orderRefId, referenceNumber,
                                                UserSession.getInstance().getSessionId(activity), signatureUrl, returnRemark,
                                                returnDestination, rejectionRemark, deliveryLongitude, deliveryStatus);
                                    } else {
                                        // Status 10 sends a return-to-DC SMS. Any other status is
                                        // logged and returns without sending or saving.
                                        if (!orderStatusToUpdate.equalsIgnoreCase("10")) {
                                            FileLogger.logToFileOnly(logTag, "Unable to send message as a_OrderStatus " + orderStatusToUpdate);
                                            return;
                                        }
                                        SmsSender.getInstance(activity).sendReturnToDcSms(orderRefId,
                                                UserSession.getInstance().getSessionId(activity), signatureUrl, returnRemark,
                                                partialRemark, rejectionRemark, returnDestination, deliveryLongitude,
                                                deliveryStatus);
                                    }
                                    // Reached only after one of the four SMS sends. With isChallan
                                    // true, confirmDelivery stores a NOT_SYNCED slot for the
                                    // order.
                                    confirmDelivery(order, orderStatusToUpdate, signatureUrl, cashAmount, cardAmount,
                                            signatureFlag, rejectionRemark, rejectionCode, routeId, deliveryOtp,
                                            customerName, customerAddress, paymentMode, remarks, updatedBy, itemCount,
                                            latitudeValue, longitudeValue, masterBag, slotToDeliver, slotToPickup,
                                            etoPaymentRef, receivedCardAmount, collectedAmount, paymentReference,
                                            verifiedBy, returnRemark, returnReason, receivedBy, deliveryLatitude,
                                            deliveryLongitude, deliveryStatus, partialRemark, true,
                                            order.getToCollectAmount(), returnCode, "", transactionStatusWithAmount,
                                            transactionDetails);
                                    try {
                                        activity.onOrderUpdated();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "Excption 2 ProcessOrderServerCallPaytmSpecific - " + e.toString());
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions before the call is queued, such as a null order or a preferences failure,
            // report result 15.
            e.printStackTrace();
            try {
                activity.onOrderProcessResult(15);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            FileLogger.logToFileOnly(logTag, "Excption ProcessOrderServerCallPaytmSpecific - " + e.toString());
        }
    }

    /**
     * Writes "NONE" into all six TakingPhoto_ keys through savePreference. The first exception
     * stops the remaining writes.
     */
    public void clearTakingPhotoPreferences() {
        try {
            savePreference("TakingPhoto_OrderId", "NONE");
            savePreference("TakingPhoto_OrderType", "NONE");
            savePreference("TakingPhoto_DeliverOrReturn", "NONE");
            savePreference("TakingPhoto_AWB", "NONE");
            savePreference("TakingPhoto_RejectionId", "NONE");
            savePreference("TakingPhoto_AtState", "NONE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same six keys as clearTakingPhotoPreferences, but each write catches its own exception, so
     * one failing key does not block the rest.
     */
    public void resetTakingPhotoPreferences() {
        try {
            savePreferenceSafely("TakingPhoto_OrderId", "NONE");
            savePreferenceSafely("TakingPhoto_OrderType", "NONE");
            savePreferenceSafely("TakingPhoto_DeliverOrReturn", "NONE");
            savePreferenceSafely("TakingPhoto_AWB", "NONE");
            savePreferenceSafely("TakingPhoto_RejectionId", "NONE");
            savePreferenceSafely("TakingPhoto_AtState", "NONE");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the order a photo is being taken for: its number, order type "1", deliverOrReturn in
     * both the DeliverOrReturn and AtState keys, its AWB number and rejection id "0".
     * confirmDelivery later reads TakingPhoto_AWB from these preferences and copies it onto the
     * matching order.
     */
    public void saveSharedPrefForExplicitUse(Order order, int deliverOrReturn) {
        try {
            FileLogger.logToFileOnly(logTag, "SaveSharedPrefForExplicityUse - " + order.getOrderNumber() + " 1 " + deliverOrReturn + " " + order.getAwbNumber() + " 0 ");
            savePreference("TakingPhoto_OrderId", order.getOrderNumber());
            savePreference("TakingPhoto_OrderType", "1");
            savePreference("TakingPhoto_DeliverOrReturn", "" + deliverOrReturn);
            savePreference("TakingPhoto_AWB", order.getAwbNumber());
            savePreference("TakingPhoto_RejectionId", "0");
            savePreference("TakingPhoto_AtState", "" + deliverOrReturn);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a non-cancelable confirmation dialog. It needs a captured signature and a POD
     * rejection reason before confirmDelivery runs with the chosen reason id. Any earlier dialog
     * is dismissed and signatureCaptured is reset, so a signature taken earlier does not count for
     * this dialog. totalAmount only fills the total text; confirming passes the order's current
     * to-collect amount.
     */
    public void showConfirmationDialog(Order order, String orderStatusToUpdate, String signatureUrl,
            String cashAmount, String cardAmount, String signatureFlag, String rejectionRemark,
            String rejectionCode, String routeId, String deliveryOtp, String customerName, String customerAddress,
            String paymentMode, String remarks, String updatedBy, String itemCount, String latitudeValue,
            String longitudeValue, String masterBag, String slotToDeliver, String slotToPickup,
            String etoPaymentRef, String receivedCardAmount, String collectedAmount, String paymentReference,
            String verifiedBy, String returnRemark, String returnReason, String receivedBy,
            String deliveryLatitude, String deliveryLongitude, String deliveryStatus, String partialRemark,
            boolean isChallan, String totalAmount, boolean isRetry, String returnCode) {
        try {
            confirmOpen = false;
            // Dismisses the previous dialog before the view fields are overwritten with the new
            // layout's views.
            ViewUtils.dismissDialog(dialogBuilder, confirmDialog);
            signatureCaptured = false;
            dialogOpen = false;
            if (dialogBuilder == null) {
                dialogBuilder = new AlertDialog.Builder(activity);
            }
            View view = activity.getLayoutInflater().inflate(R.layout.confirmation_layout, null);
            TextView bodyText = (TextView) view.findViewById(R.id.bodytext);
            AppCommon.applyRegularFont(activity, bodyText);
            Button noButton = (Button) view.findViewById(R.id.noclick);
            Button yesButton = (Button) view.findViewById(R.id.yesclick);
            ((TextView) view.findViewById(R.id.totalAmounttext)).setText(totalAmount);
            AppCommon.applyButtonFont(activity, noButton);
            AppCommon.applyButtonFont(activity, yesButton);
            photoLayout = (RelativeLayout) view.findViewById(R.id.photolayout);
            signatureImage = (ImageView) view.findViewById(R.id.signatureimage);
            otpLayout = (RelativeLayout) view.findViewById(R.id.otp_relative);
            reasonLayout = (RelativeLayout) view.findViewById(R.id.reasonrelative);
            reasonSpinner = (Spinner) view.findViewById(R.id.spinnerretryotp_reason);
            otpEditText = (EditText) view.findViewById(R.id.otp_edittext);
            TextView resendOtpButton = (TextView) view.findViewById(R.id.resendotpbutton);
            TextView headerText = (TextView) view.findViewById(R.id.headertext);
            AppCommon.applyBoldFont(activity, headerText);
            AppCommon.applyRegularFont(activity, resendOtpButton);
            AppCommon.applyEditTextFont(activity, otpEditText);
            headerText.setText("CONFIRM");
            headerText.setTextSize(20.0F);
            bodyText.setText("Confirmation Dialogue");
            dialogBuilder.setView(view);
            dialogBuilder.setCancelable(false);
            confirmDialog = dialogBuilder.create();
            confirmDialog.setCancelable(false);
            confirmDialog.show();
            // OTP row hidden, photo and reason rows shown. The yes-button checks depend on exactly
            // these visibilities.
            otpLayout.setVisibility(View.GONE);
            photoLayout.setVisibility(View.VISIBLE);
            reasonLayout.setVisibility(View.VISIBLE);
            try {
                // Rebuilt in place because the adapter and the selection listener both index this
                // field. Position 0 holds the placeholder with id "0" and name "Select reason",
                // and the reasons from AppCommon follow it.
                if (reasonList != null) {
                    reasonList.clear();
                }
                ArrayList reasons = new ArrayList<>();
                reasons.addAll(AppCommon.getInstance().getReasonList("PodRejectionReason", activity.getApplicationContext()));
                FileLogger.logToFileOnly("m_podREasonSize ", "" + reasons.size());
                RejectionItem selectItem = new RejectionItem();
                selectItem.setReasonId("0");
                selectItem.setReasonName("Select reason");
                reasonList.add(selectItem);
                reasonList.addAll(reasons);
                if (reasonList != null && reasonList.size() > 0) {
                    ReasonSpinnerAdapter adapter = new ReasonSpinnerAdapter(activity, reasonList);
                    reasonSpinner.setAdapter(adapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    try {
                        ViewUtils.preventDoubleClick(clickedView);
                        // Validation runs in order: signature first, then reason. The placeholder
                        // name matches "Select Reason" when case is ignored, so leaving the
                        // spinner at position 0 is refused just like an empty selection.
                        if (photoLayout.getVisibility() == View.VISIBLE && !signatureCaptured) {
                            FileLogger.logToFileOnly(logTag, "ValidateData Return - Please take signature.");
                            activity.showToast("Please take signature.");
                            return;
                        }
                        if (reasonLayout.getVisibility() == View.VISIBLE
                                && (selectedReason.equalsIgnoreCase("") || selectedReason.equalsIgnoreCase("Select Reason"))) {
                            FileLogger.logToFileOnly(logTag, "ValidateData Return - Please Select Reason..");
                            activity.showToast("Please Select Reason!!!");
                            return;
                        }
                        // Transaction status and details are read from the DB when the button is
                        // clicked, not when the dialog was created.
                        String statusWithAmount = AppCommon.getInstance().getDbHelper().getOrderTransactionStatus(order);
                        String details = AppCommon.getInstance().getDbHelper().getOrderTransactionDetails(order);
                        confirmDelivery(order, orderStatusToUpdate, signatureUrl, cashAmount, cardAmount,
                                signatureFlag, rejectionRemark, rejectionCode, routeId, deliveryOtp, customerName,
                                customerAddress, paymentMode, remarks, updatedBy, itemCount, latitudeValue,
                                longitudeValue, masterBag, slotToDeliver, slotToPickup, etoPaymentRef,
                                receivedCardAmount, collectedAmount, paymentReference, verifiedBy, returnRemark,
                                returnReason, receivedBy, deliveryLatitude, deliveryLongitude, deliveryStatus,
                                partialRemark, isChallan, order.getToCollectAmount(), returnCode, selectedReasonId,
                                statusWithAmount, details);
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "Exception in submit = " + e.toString());
                    }
                }
            });
            reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View selectedView, int position, long id) {
                    try {
                        // The position maps directly into reasonList, so a list that differs from
                        // the adapter's would pick the wrong reason.
                        selectedReason = reasonList.get(position).getReasonName();
                        selectedReasonId = reasonList.get(position).getReasonId();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            });
            photoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    try {
                        ViewUtils.preventDoubleClick(clickedView);
                        try {
                            AppCommon.getInstance().hideKeyboard(activity, clickedView);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // orderId keeps its previous value when order is null. A null or empty
                        // number stops before capture starts; otherwise capture is launched with
                        // processAllTote 1.
                        if (order != null) {
                            orderId = order.getOrderNumber();
                        }
                        if (orderId == null || orderId.isEmpty()) {
                            DebugLog.debugWithLevel(logTag, "m_SignatureRelativeLayout Order Image name is null -" + orderId, 2);
                            return;
                        }
                        launchSignatureCapture(orderId, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View clickedView) {
                    try {
                        // Cancelling dismisses the dialog and drops the builder, so the next
                        // showConfirmationDialog builds a new one. No order data is changed.
                        confirmDialog.dismiss();
                        dialogBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Looks up the platform's titleDivider by name and colors it white when the dialog has
            // one. The null check covers dialogs where no such view is found.
            int identifier = confirmDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View titleDivider = confirmDialog.findViewById(identifier);
            if (titleDivider != null) {
                titleDivider.setBackgroundColor(activity.getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds one row to container for each item that is still unchecked and does not carry reason
     * 96. Serial, id, code, name, price and quantity must all be readable, or the item is skipped.
     * Checked, reason id, rejected count and type fall back to "0", "", "0" and "". Rows are
     * numbered only among shown items: if items 1 and 3 qualify and item 2 is checked, they get
     * serials 1 and 2. A null or empty JSON string adds nothing.
     */
    public void showReturnableItemToUi(String itemDetailJson, LinearLayout container) {
        try {
            if (itemDetailJson == null || itemDetailJson.isEmpty()) {
                return;
            }
            JSONArray items = new JSONArray(itemDetailJson);
            int serialNo = 0;
            for (int i = 0; i < items.length(); i++) {
                String itemName;
                String itemQuantity;
                try {
                    // Reads whose values are thrown away still act as presence checks: a missing
                    // key throws and skips the item.
                    items.getJSONObject(i).getString(AppCommon.itemSerialKey);
                    items.getJSONObject(i).getString(AppCommon.itemIdKey);
                    items.getJSONObject(i).getString(AppCommon.itemCodeKey);
                    itemName = items.getJSONObject(i).getString(AppCommon.itemNameKey);
                    items.getJSONObject(i).getString(AppCommon.itemPriceKey);
                    itemQuantity = items.getJSONObject(i).getString(AppCommon.itemQuantityKey);
                } catch (Exception e) {
                    e.printStackTrace();
                    FileLogger.logToFileOnly(logTag,
                            "FillOrderItemDetail GenerateOrderDetailsArray continue the loop -> " + e.toString());
                    continue;
                }
                String checkedValue;
                try {
                    checkedValue = items.getJSONObject(i).getString(AppCommon.itemCheckedKey);
                    if (checkedValue == null || checkedValue.isEmpty()) {
                        checkedValue = "0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    checkedValue = "0";
                }
                String reasonId;
                try {
                    reasonId = items.getJSONObject(i).getString(AppCommon.itemReasonIdKey);
                    if (reasonId == null || reasonId.isEmpty()) {
                        reasonId = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    reasonId = "";
                }
                String rejectedCount;
                try {
                    rejectedCount = items.getJSONObject(i).getString(AppCommon.itemRejectedCountKey);
                    if (rejectedCount == null || rejectedCount.isEmpty()) {
                        rejectedCount = "0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    rejectedCount = "0";
                }
                FileLogger.logToFileOnly("rejected count ", rejectedCount);
                String itemType;
                try {
                    itemType = items.getJSONObject(i).getString(AppCommon.itemTypeKey);
                } catch (Exception e) {
                    e.printStackTrace();
                    itemType = "";
                }
                // Only a checked value equal to "0", including the default, is listed. Any other
                // value, such as "1", hides the item.
                if (!checkedValue.equalsIgnoreCase("0")) {
                    continue;
                }
                // 96 is the same value as itemMissingCode, so items with that reason are left out
                // of the list.
                if (reasonId.equalsIgnoreCase("96")) {
                    FileLogger.logToFileOnly(logTag, "reasonId is " + reasonId + " and ITEM_MISSING_REASON_CODE 96");
                    continue;
                }
                LinearLayout itemLayout = (LinearLayout) activity.getLayoutInflater()
                        .inflate(R.layout.returnable_item_layout, null);
                serialNo++;
                // The view id is set to the serial number, so ids run 1, 2, and so on within one
                // call and start again on the next.
                itemLayout.setId(serialNo);
                TextView serialText = (TextView) itemLayout.findViewById(R.id.serialno);
                TextView nameText = (TextView) itemLayout.findViewById(R.id.name);
                TextView quantityText = (TextView) itemLayout.findViewById(R.id.qty);
                LinearLayout headerLayout = (LinearLayout) itemLayout.findViewById(R.id.headerLayout);
                serialText.setText("" + serialNo);
                nameText.setText(itemName);
                // Shows rejected over total quantity; a rejected count of 1 out of 4 reads "1/4".
                quantityText.setText(rejectedCount + "/" + itemQuantity);
                // Type "P" or no type gets the solid background; any other type gets the dotted
                // one.
                if (itemType.equalsIgnoreCase("P") || itemType.isEmpty()) {
                    try {
                        headerLayout.setBackground(activity.getResources().getDrawable(R.drawable.rounder_light_blue_filled));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        headerLayout.setBackground(activity.getResources()
                                .getDrawable(R.drawable.rounder_light_blue_filled_dotted));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                container.addView(itemLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception in ShowReturnableItemToUi - " + e.toString());
        }
    }

    /**
     * Starts CameraLauncherActivity for a bill image named imageName plus ".jpg"; "INV9" gives
     * "INV9.jpg". The request code is the bill image code. RequestSource names
     * OrderProcessActivity or RiderMainActivity, depending on the bound activity's type. This
     * launcher has no try, so a failure reaches the caller.
     */
    public void launchBillImageCamera(String imageName) {
        Intent intent = new Intent(activity, CameraLauncherActivity.class);
        String billImageName = imageName + ".jpg";
        savePreference("Imageview_Clicked", "YES");
        intent.putExtra("BillImageName", billImageName);
        intent.putExtra("RequestCode", "" + AppCommon.billImageRequestCode);
        if (activity instanceof OrderProcessActivity) {
            intent.putExtra("RequestSource", OrderProcessActivity.class.getSimpleName());
        } else {
            intent.putExtra("RequestSource", RiderMainActivity.class.getSimpleName());
        }
        activity.startActivity(intent);
    }

    /** The asset photo of ValtaViaDialog's proof step, saved by CameraLauncherActivity as an asset image. */
    public void launchCamera(String imageName) {
        try {
            Intent intent = new Intent(activity, CameraLauncherActivity.class);
            intent.putExtra("BillImageName", imageName + ".jpg");
            intent.putExtra("RequestCode", "" + AppCommon.REQUEST_ASSET_IMAGE);
            // Unlike launchBillImageCamera, the Imageview_Clicked flag is written through
            // AppCommon.setStringPreference instead of this instance's prefs.
            AppCommon.getInstance().setStringPreference(activity, "Imageview_Clicked", "YES");
            if (activity instanceof OrderProcessActivity) {
                intent.putExtra("RequestSource", OrderProcessActivity.class.getSimpleName());
            } else {
                intent.putExtra("RequestSource", RiderMainActivity.class.getSimpleName());
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same launch as launchCamera, but with the POD image request code.
     */
    public void launchPodImageCamera(String imageName) {
        try {
            Intent intent = new Intent(activity, CameraLauncherActivity.class);
            intent.putExtra("BillImageName", imageName + ".jpg");
            intent.putExtra("RequestCode", "" + AppCommon.podImageRequestCode);
            AppCommon.getInstance().setStringPreference(activity, "Imageview_Clicked", "YES");
            if (activity instanceof OrderProcessActivity) {
                intent.putExtra("RequestSource", OrderProcessActivity.class.getSimpleName());
            } else {
                intent.putExtra("RequestSource", RiderMainActivity.class.getSimpleName());
            }
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores scanSource in the static AppCommon.scanRequestSource, where it stays after this
     * method returns. It then starts a scan from scanActivity, with
     * BarCodeScannerOrientationActivity as the capture screen and orientation unlocked.
     */
    public void launchBarcodeScanner(Activity scanActivity, int scanSource) {
        try {
            AppCommon.scanRequestSource = scanSource;
            BarcodeIntentBuilder builder = new BarcodeIntentBuilder(scanActivity);
            builder.setCaptureActivity(BarCodeScannerOrientationActivity.class);
            builder.setOrientationLocked(false);
            builder.initiateScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens CaptureSignature for signatureOrderId unless the bound activity is null or finishing.
     * processAllTote travels as a string extra, so 1 becomes "1"; the confirmation dialog passes
     * 1. The intent adds NEW_TASK and CLEAR_TOP, and Imageview_Clicked is set to "YES".
     */
    public void launchSignatureCapture(String signatureOrderId, int processAllTote) {
        try {
            Activity currentActivity = activity;
            if (currentActivity != null && !currentActivity.isFinishing()) {
                Intent intent = new Intent(activity, CaptureSignature.class);
                savePreference("Imageview_Clicked", "YES");
                intent.putExtra("OrderId", signatureOrderId);
                intent.putExtra("RequestCode", "" + AppCommon.signatureRequestCode);
                intent.putExtra("ProcessAllTote", "" + processAllTote);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads a sheet photo named from referenceId and the sheet type's suffix, taken from the
     * app's image folder. sheetUploadGoing lets only one upload run at a time. On success the file
     * is deleted, the int preference statusPrefKey plus "-" plus the suffix is set to 1, an
     * updateActionStatus broadcast with isImageUploaded true is sent, and the activity finishes.
     * On network failure the broadcast carries false. Failure exits also clear the
     * PendingOrderController upload flags.
     */
    public void uploadSheetImage(int sheetType, String referenceId, String statusPrefKey, String routeId,
                                 String uploadNote, String stopId) {
        try {
            activity.showLoader(true, 15);
            // Returns without sending when an upload is already running.
            if (sheetUploadGoing) {
                return;
            }
            sheetUploadGoing = true;
            // The name depends on sheet type: opening, closing, additional, or the default suffix
            // for any other value. Reference "T1" with the opening suffix gives "T1", then that
            // suffix, then ".jpg".
            String fileName = sheetType == AppCommon.openingSheetType ? referenceId + AppCommon.openingSheetSuffix + ".jpg"
                    : sheetType == AppCommon.closingSheetType ? referenceId + AppCommon.closingSheetSuffix + ".jpg"
                    : sheetType == AppCommon.additionalSheetType ? referenceId + AppCommon.additionalSheetSuffix + ".jpg"
                    : referenceId + AppCommon.defaultSheetSuffix + ".jpg";
            final File imageFile = new File(AppCommon.getStorageRoot() + "/" + AppCommon.imageFolderName + "/" + fileName);
            if (imageFile.getName() == null) {
                FileLogger.logToFileOnly("UpdateUploadSheetImageCall", "File name cannot be empty.");
                PendingOrderController.isSheetUploading = false;
                PendingOrderController.isImageUploading = false;
                PendingOrderController.isBillUploading = false;
                sheetUploadGoing = false;
                return;
            }
            try {
                // A missing file ends the attempt with the guard and upload flags cleared and
                // nothing sent.
                if (!imageFile.exists()) {
                    activity.showLoader(false, 17);
                    PendingOrderController.isSheetUploading = false;
                    PendingOrderController.isImageUploading = false;
                    PendingOrderController.isBillUploading = false;
                    FileLogger.logToFileOnly("UpdateUploadSheetImageCall", "File name doesnot exist.");
                    sheetUploadGoing = false;
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                activity.showLoader(false, 17);
                PendingOrderController.isSheetUploading = false;
                PendingOrderController.isImageUploading = false;
                PendingOrderController.isBillUploading = false;
                sheetUploadGoing = false;
                return;
            }
            String sessionId = UserSession.getInstance().getSessionId(activity.getApplicationContext());
            String deviceId = AppCommon.getInstance().getDeviceId(activity.getApplicationContext());
            DebugLog.debugWithLevel(logTag, "UpdateUploadSheetImageCall - Path : " + imageFile.getAbsolutePath(), 2);
            // The whole file becomes one multipart body, stored under the fileToUpload key.
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
            Map<String, RequestBody> map = new HashMap<>();
            String name = imageFile.getName();
            DebugLog.debugWithLevel(logTag, "UpdateUploadSheetImageCall - aFileName = " + name, 2);
            FileLogger.logToFileOnly(logTag, "UpdateUploadSheetImageCall - aFileName after .jpg check => " + name);
            map.put("fileToUpload", body);
            String partKey;
            String sheetCategory;
            // partKey extends the part name with a filename directive of the form
            // deviceId|referenceId-NN-routeId-stopId-fileName, where NN is 55, 56, 60 or 57
            // depending on sheet type. For device D1, reference T1, route 4, stop 2 and an opening
            // sheet, the filename starts "D1|T1-55-4-2-". The category sent alongside follows the
            // same type choice.
            if (sheetType == AppCommon.openingSheetType) {
                partKey = "fileToUpload\";  filename=\"" + deviceId + "|" + referenceId + "-55-" + routeId + "-" + stopId + "-" + imageFile.getName()
                        + "\"";
                sheetCategory = AppCommon.openingSheetCategory;
            } else if (sheetType == AppCommon.closingSheetType) {
                partKey = "fileToUpload\";  filename=\"" + deviceId + "|" + referenceId + "-56-" + routeId + "-" + stopId + "-" + imageFile.getName()
                        + "\"";
                sheetCategory = AppCommon.closingSheetCategory;
            } else if (sheetType == AppCommon.additionalSheetType) {
                partKey = "fileToUpload\";  filename=\"" + deviceId + "|" + referenceId + "-60-" + routeId + "-" + stopId + "-" + imageFile.getName()
                        + "\"";
                sheetCategory = AppCommon.additionalSheetCategory;
            } else {
                partKey = "fileToUpload\";  filename=\"" + deviceId + "|" + referenceId + "-57-" + routeId + "-" + stopId + "-" + imageFile.getName()
                        + "\"";
                sheetCategory = AppCommon.defaultSheetCategory;
            }
            FileLogger.logToFileOnly(logTag,
                    "UpdateUploadSheetImageCall - UPLOAD IMAGE FOR RESTAURANT ORDER REQUEST DATA -> " + map + "key "
                    + partKey);
            AppCommon.getInstance().getRiderId();
            String accessToken = AppCommon.getInstance().getAccessToken();
            String appVersion = AppCommon.getInstance().getAppVersionName(activity.getApplicationContext());
            // The remote file name is the rider id followed directly by the local file name, with
            // no separator.
            CertPinnedClient.getInstance().getApi().uploadImage(map, "text/plain", accessToken, appVersion, deviceId, sessionId, sheetCategory,
                    AppCommon.getInstance().getRiderId() + name, AppCommon.uploadSource, uploadNote, partKey)
                    .enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(logTag,
                                "UpdateUploadSheetImageCall - UPLOAD IMAGE FOR RESTAURANT ORDER GOT RESPONSE -> "
                                + response.body());
                        UploadResponse uploadResponse = new Gson().fromJson(response.body(), new TypeToken<UploadResponse>() {}.getType());
                        // Success status: the guard is cleared. If the file still exists it is
                        // deleted and the per-sheet status preference is set. That preference is
                        // written whenever the file was found, whether or not the delete
                        // succeeded.
                        if (uploadResponse.getStatus().equals("success")) {
                            sheetUploadGoing = false;
                            if (imageFile.exists()) {
                                boolean deleted = imageFile.delete();
                                int type = sheetType;
                                if (type == AppCommon.openingSheetType) {
                                    AppCommon.getInstance().setIntPreference(activity.getApplicationContext(), statusPrefKey + "-" + AppCommon.openingSheetSuffix, 1);
                                } else if (type == AppCommon.closingSheetType) {
                                    AppCommon.getInstance().setIntPreference(activity.getApplicationContext(), statusPrefKey + "-" + AppCommon.closingSheetSuffix, 1);
                                } else if (type == AppCommon.additionalSheetType) {
                                    AppCommon.getInstance().setIntPreference(activity.getApplicationContext(), statusPrefKey + "-" + AppCommon.additionalSheetSuffix, 1);
                                } else {
                                    AppCommon.getInstance().setIntPreference(activity.getApplicationContext(), statusPrefKey + "-" + AppCommon.defaultSheetSuffix, 1);
                                }
                                if (deleted) {
                                    DebugLog.debugWithLevel(logTag, "UpdateUploadSheetImageCall - Image deleted : ", 2);
                                } else {
                                    DebugLog.debugWithLevel(logTag, "UpdateUploadSheetImageCall - Image Not deleted : ", 2);
                                }
                            }
                            Intent intent = new Intent("updateActionStatus");
                            intent.putExtra(AppCommon.sheetTypeExtra, sheetType);
                            intent.putExtra("isImageUploaded", true);
                            LocalBroadcastHelper.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
                            activity.finish();
                        } else {
                            sheetUploadGoing = false;
                            PendingOrderController.isSheetUploading = false;
                            PendingOrderController.isImageUploading = false;
                            PendingOrderController.isBillUploading = false;
                            if (uploadResponse.getCode().equalsIgnoreCase(AppCommon.sessionExpiredCode)) {
                                AppCommon.getInstance().handleSessionExpired(uploadResponse.getCode(), activity.getApplicationContext(), uploadResponse.getMessage(), -1);
                            } else {
                                activity.showToast(uploadResponse.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        FileLogger.logToFileOnly(logTag, "UpdateUploadSheetImageCall - Exception - Image Not deleted : ");
                        sheetUploadGoing = false;
                        PendingOrderController.isSheetUploading = false;
                        PendingOrderController.isImageUploading = false;
                        PendingOrderController.isBillUploading = false;
                        e.printStackTrace();
                        activity.showToast("Failure while uploading file..!!");
                    } finally {
                        activity.showLoader(false, 17);
                        sheetUploadGoing = false;
                        activity.finish();
                    }
                    DebugLog.debugWithLevel(logTag, "RiderNewOrder - Success hahahaha - > " + response.body(), 2);
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    try {
                        sheetUploadGoing = false;
                        PendingOrderController.isSheetUploading = false;
                        PendingOrderController.isImageUploading = false;
                        PendingOrderController.isBillUploading = false;
                        FileLogger.logToFileOnly(logTag,
                                "UpdateUploadSheetImageCall - UPLOAD IMAGE FOR RESTAURANT ORDER FAILURE -> "
                                + throwable.toString());
                        activity.showLoader(false, 990);
                        activity.showToast("Failure while uploading file..!!");
                        Intent intent = new Intent("updateActionStatus");
                        intent.putExtra(AppCommon.sheetTypeExtra, sheetType);
                        intent.putExtra("isImageUploaded", false);
                        LocalBroadcastHelper.getInstance(activity.getApplicationContext()).sendBroadcast(intent);
                        activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            // Exceptions before the upload is queued clear the guard and the upload flags.
            e.printStackTrace();
            sheetUploadGoing = false;
            PendingOrderController.isSheetUploading = false;
            PendingOrderController.isImageUploading = false;
            PendingOrderController.isBillUploading = false;
        }
    }

    /**
     * Sends an image upload built from caller-made parts and headers, and reports the outcome to
     * listener. Only one call runs at a time. A call made while uploadCallGoing is set returns at
     * once, without calling the listener. Any HTTP response, whatever its status or body, is
     * reported as onResult(true, response, null). A failure is reported as (false, null,
     * throwable), unless ViewUtils.isCancelled says it was cancelled; then the listener is never
     * called.
     */
    public void uploadCapturedImageServerCall(Map<String, RequestBody> map, String contentType, String accessToken,
            String appVersion, String deviceId, String sessionId, String category, String fileName,
            String uploadSource, String uploadNote, String partKey, UploadResultListener listener) {
        FileLogger.logToFileOnly(logTag, "UploadCapturedImageServerCall in mUploadCallGoing " + uploadCallGoing);
        if (uploadCallGoing) {
            FileLogger.logToFileOnly(logTag, "UploadCapturedImageServerCall in mUploadCallGoing " + uploadCallGoing);
            return;
        }
        uploadCallGoing = true;
        CertPinnedClient.getInstance().getApi().uploadImage(map, contentType, accessToken, appVersion, deviceId, sessionId, category,
                fileName, uploadSource, uploadNote, partKey).enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                // The guard is cleared before the listener runs in both callbacks, so the listener
                // can start another upload right away.
                uploadCallGoing = false;
                if (ViewUtils.isCancelled(throwable)) {
                    FileLogger.logMessage("UploadCapturedImageServerCall cancelled " + CertPinnedClient.cancelTag);
                } else {
                    listener.onResult(false, null, throwable);
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                uploadCallGoing = false;
                listener.onResult(true, response, null);
            }
        });
    }

    /**
     * Stores a string value through apply. prefs must be non-null, or the exception reaches the
     * caller, which for clearTakingPhotoPreferences stops the remaining keys.
     */
    public void savePreference(String key, String value) {
        prefs.edit().putString(key, value).apply();
        prefs.edit().commit();
    }

    /**
     * Same write as savePreference without the commit call. A failure is printed instead of
     * thrown, so a sequence of writes keeps going past a bad key.
     */
    public void savePreferenceSafely(String key, String value) {
        try {
            prefs.edit().putString(key, value).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
