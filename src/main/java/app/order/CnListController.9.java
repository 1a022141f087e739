package app.order;

import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.e_2;

import app.databinding.DeliverySummaryBinding;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;
import com.pridatro.drarotro.PojoClasses.SlotItem;
import com.pridatro.drarotro.PojoClasses.IdDescription;
import com.pridatro.drarotro.PojoClasses.DeliveryCountResponse;
import com.pridatro.drarotro.PojoClasses.CnPageResponse;
import com.pridatro.drarotro.PojoClasses.CnItem;
import com.pridatro.drarotro.R;

import app.adapters.HuScanningFragment;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.HmacSigner;

import app.payment2.DialogActionListener;

import callbacks.ResignationListener;
import app.common.AppCommon;
import app.device.UserSession;
import app.log.FileLogger;
import app.model.RejectionItem;
import app.pendingorder.PendingOrderFragment;
import app.request.JsonRequestDataCreator;
import de.Order;
import errors.ViewUtils;
import prefs.PreferenceHelper;

public class CnListController implements ResignationListener, DialogActionListener {

    public PendingOrderFragment view;
    public Context context;
    public e_2 appCompatActivity;
    public Dialog progressDialog2 ;
    public Dialog errorDialog;
    private AlertDialog alertDialog4;
    DeliverySummaryBinding apiHelper;
    public String logTag = CnListController.class.getSimpleName();
    public BaseActivity baseActivity;
    public final String cachedOrderId;
    public ArrayList<RejectionItem> cachedCallbacks;
    public boolean isCartRejection;
    public final int requestCode;
    String errorMessage3;
    public AlertDialog.Builder cnDialogBuilder;
    public AlertDialog cnDialog;
    AlertDialog.Builder alertDialogBuilder;

    /**
     * Shared by every instance, because it is static.
     */
    public static ArrayList<OrderItemDetailsQc> orderItemDetails =  new ArrayList<>();

    public static ResignationListener sharedListener;

    private final int rowTypeItem;

    private final int rowTypeFooter;

    private final int rowTypeEmpty;

    boolean isLoading;
    public boolean isRefreshing;
    ArrayList<CnItem> cnList;

    public String[] reasonArray;


    /**
     * Reads the calling reasons stored as a JSON list under "CallingReasonList"; returns null when
     * the stored value is missing or cannot be parsed.
     */
    public ArrayList<IdDescription> getCallingReasonList() {
        ArrayList<IdDescription> reasonList;
        try {
            // The preferences are loaded lazily from the default shared preferences on first use
            // and kept for later calls.
            if(preferences == null){
                preferences = PreferenceManager.getDefaultSharedPreferences(baseActivity);
            }
            Type listType = new TypeToken<ArrayList<IdDescription>>() {}.getType();
            Gson gson = new Gson();
            reasonList = gson.fromJson(preferences.getString("CallingReasonList",""), listType);
        }catch (Exception e){
            e.printStackTrace();
            reasonList = null;
        }
        return reasonList;
    }


    String orderId2 = "", billNo = "", orderId3 = "" ,tripId = "", consigneeName = "",
            deliveredOrderIds = "", contactPhone = "",paymentMode = "",
            cnNumber = "", orderNumber = "", customerName = "", dropAddress = "",
            cnNumber2 = "", billDate = "", amountToCollect = "", amount = "",
            customerPhone = "" ;

    String orderId = "", rowNumber = "", regionName = "", centreName = "", depotCode = "";

    public SharedPreferences preferences;


    /**
     * Stores a page counter under "CnListPageCounter-<tripId>-<screenName>-<dropId>", for example
     * "CnListPageCounter-T1-2-D5"; exceptions are swallowed, so a failed save leaves the previous
     * counter in place.
     */
    public void saveCnListPageCounter(String tripId , String screenName, String dropId , String pageCounters){
        try {
            String key = "CnListPageCounter" + "-" + tripId + "-" + screenName + "-" + dropId;
            FileLogger.logToFileOnly(logTag, "CnListPageCounter is - " + key);

            if (preferences == null) {
                preferences = PreferenceHelper.getPreferences(baseActivity);
            }
            preferences.edit().putString(key, pageCounters).apply();
            preferences.edit().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one page of CN items and, when the call succeeds, opens the delivery, rejection or
     * details screen that the server's flow value names.
     */
    public void getCnListData(String cnNumber, String sequenceNumber, String dpCode, String dropId, String paymentMode,
                              final String reasonId, String actionId, String screenId, String pageNumber, String is_multiple,
                              String dropAddress, String customerAddress, String dropSequence, Order anOrder, final String cancelFlag)
    {
        Call<String> call;

        try
        {
            // The progress indicator is raised before the request is built, and every early return
            // below lowers it again.
            setProgress(true, 123);

            if(preferences == null){
                preferences = PreferenceHelper.getPreferences(context);
            }
            String androidId0 = AppCommon.getInstance().readStringOrImei(baseActivity, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(baseActivity);
            String initTime = "" + AppCommon.getInstance().getLastSyncTime();
            String counterType = anOrder.getListType();
            // The page counter is read from preferences by this key and sent with the request, so
            // the server can continue from where the last page ended; an unknown key yields "" and
            // the request goes out with an empty counter.
            String key = "CnListPageCounter-" + anOrder.getOrderId() + "-" + counterType + "-" + screenId;
            FileLogger.logToFileOnly(logTag, "CnListPageCounter is - " + key);
            String pageCounter = preferences.getString(key, "");
            // "1" only when the order's collect flag is "0" and its payment mode is "1"
            String collectFlag = anOrder.getCollectFlag() != null && anOrder.getCollectFlag().equalsIgnoreCase("0")
                    && anOrder.getPaymentMode().equalsIgnoreCase("1") ? "1" : "0";

            String data = JsonRequestDataCreator.getInstance().createCnListRequest(
                    UserSession.getInstance().getUserName(baseActivity), initTime,
                    AppCommon.getInstance().getMethod(baseActivity), androidId0,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                    sessionId, pageCounter, cnNumber, anOrder.getTripId(), dpCode, dropId, sequenceNumber,
                    dropSequence, screenId, anOrder.getInvoiceAmount(), pageNumber, collectFlag,
                    anOrder.getSequenceNumber());

            // Without request data nothing is sent; the progress indicator is lowered and an error
            // is shown instead.
            if(data != null) {
                String url = baseActivity.getResources().getString(R.string.generic_road);
                String pass = baseActivity.getResources().getString(R.string.specific_road);
                // The request body is signed with an HMAC keyed by a string resource, and the
                // signature travels with the request.
                String authString = HmacSigner.getInstance().sign(pass, data);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String agent = AppCommon.getInstance().getWebviewUserAgent(baseActivity);

                call = SafeRetrofitClient.getInstance().getApi().getCnList(url, authString, contentType, accept, agent, sessionId, data);

            } else {
                setProgress(false, 123);
                showError("Cannot get cn.");
                return;
            }

            setProgress(true, 123);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    CnPageResponse pageResponse;
                    try
                    {
                        FileLogger.logToFileOnly(logTag, "GetCnListDataServerCall RESPONSE -> "+response.body());

                        Type listType = new TypeToken<CnPageResponse>() {}.getType();
                        Gson gson = new Gson();

                        pageResponse = gson.fromJson(response.body(), listType);

                        if (pageResponse.getResponse().equalsIgnoreCase("success"))
                        {
                            try
                            {
                                setProgress(false, 123);

                                // The counter returned by a successful page is stored before the
                                // list is shown, so a later call can pick it up even if building
                                // the screen below throws.
                                saveCnListPageCounter(dropId, counterType, screenId, pageResponse.getPageCounter());

                                if(cnList == null){
                                    cnList = new ArrayList<>();
                                }

                                if(pageResponse.getScreenHeader() == null)
                                {
                                    FileLogger.logToFileOnly(logTag, "GetCnListDataServerCall response getScreenHeader is null");
                                }

                                List<CnItem> cnItem = pageResponse.getCnData();

                                // A non-empty page replaces the whole cached list rather than
                                // appending to it, so cnList only ever holds the latest page.
                                if (cnItem != null && pageResponse.getCnData().size() > 0)
                                {
                                    cnList.clear();
                                    cnList.addAll(pageResponse.getCnData());

                                    // Any CN dialog still on screen is dismissed and its builder
                                    // dropped before the next screen opens, so two CN dialogs
                                    // never stack.
                                    try
                                    {
                                        if (cnDialog != null)
                                        {
                                            if(cnDialog.isShowing()) {
                                                cnDialog.dismiss();
                                                cnDialog = null;
                                            }
                                            cnDialogBuilder = null;
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                        cnDialog = null;
                                        cnDialogBuilder = null;
                                    }

                                    // The server's flow value picks the screen: "2" leads to the
                                    // deliver list, "1" to the order details, and "0" needs
                                    // nothing while the list has items.
                                    if (pageResponse.getFlow().equalsIgnoreCase("2"))
                                    {
                                        if(cancelFlag.equalsIgnoreCase("1"))
                                        {
                                            // With cancelFlag "1", an existing progressDialog2
                                            // means the deliver screen is already open; only the
                                            // bottom buttons are refreshed and the list is posted
                                            // to it instead of opening a new screen.
                                            if(progressDialog2 != null) {

                                                sendBottomButtonsEvent(pageResponse, dropId , dpCode, screenId);

                                                postDeliverCnList();
                                            }else{
                                                postShowRejectedList();

                                                // An open DeliverCNLIstFragment is popped first, so
                                                // showDeliverCnList does not place a second copy on
                                                // top of it.
                                                if(AppCommon.getCurrentActivity().getSupportFragmentManager().findFragmentByTag("DeliverCNLIstFragment")  != null) {
                                                    AppCommon.getCurrentActivity().onBackPressed();
                                                }
                                                showDeliverCnList("", pageResponse.getFlow(), dpCode, dropId, "", "", "", anOrder.getPaymentMode(), pageNumber, is_multiple, dropAddress, customerAddress, dropSequence, anOrder, "0", cnList, pageResponse.getCurrentPage(), pageResponse.getTotalPages(), pageResponse.getScreenHeader());
                                            }
                                        }
                                        else
                                        {
                                            postShowRejectedList();

                                            if(AppCommon.getCurrentActivity() !=null && AppCommon.getCurrentActivity().getSupportFragmentManager().findFragmentByTag("DeliverCNLIstFragment")  != null) {
                                                AppCommon.getCurrentActivity().onBackPressed();
                                            }
                                            showDeliverCnList("", pageResponse.getFlow(), dpCode, dropId, "", "", "", anOrder.getPaymentMode(), pageNumber, is_multiple, dropAddress, customerAddress, dropSequence, anOrder, "0", cnList, pageResponse.getCurrentPage(), pageResponse.getTotalPages(), pageResponse.getScreenHeader());
                                        }
                                    }
                                    else if (pageResponse.getFlow().equalsIgnoreCase("1"))
                                    {
                                        if(cancelFlag.equalsIgnoreCase("1"))
                                        {
                                            // With cancelFlag "1", an existing errorDialog means
                                            // the reject screen is already open, so only its
                                            // buttons and list are refreshed.
                                            if(errorDialog != null) {

                                                sendBottomButtonsEvent(pageResponse, dropId , dpCode, screenId);

                                                postRejectCnList();
                                            }else{
                                                forwardOrderDetails("", pageResponse.getFlow(), dpCode, dropId, "", "", "", anOrder.getPaymentMode(), pageNumber, is_multiple, dropAddress, customerAddress, dropSequence, anOrder, "0", cnList, pageResponse.getCurrentPage(), pageResponse.getTotalPages(), pageResponse.getScreenHeader());
                                            }
                                        }
                                        else {
                                            forwardOrderDetails("", pageResponse.getFlow(), dpCode, dropId, "", "", "", anOrder.getPaymentMode(), pageNumber, is_multiple, dropAddress, customerAddress, dropSequence, anOrder, "0", cnList, pageResponse.getCurrentPage(), pageResponse.getTotalPages(), pageResponse.getScreenHeader());
                                        }

                                    }
                                    else if (pageResponse.getFlow().equalsIgnoreCase("0"))
                                    {
                                        // Flow "0" needs no action when the list is not empty.
                                    }
                                }
                                else
                                {

                                    // An empty page is handled by the current flow: for a deliver
                                    // flow with server flow "0", all totes are delivered directly;
                                    // for a reject flow with "0", the rejection is submitted
                                    // directly; any other flow value shows the empty-list error.
                                    if(AppCommon.getInstance().currentFlow == AppCommon.FLOW_DELIVER || AppCommon.getInstance().currentFlow == AppCommon.FLOW_DELIVER_PARTIAL) {
                                        if (pageResponse.getFlow().equalsIgnoreCase("0")) {
                                            deliverAllTotes(dpCode, dropId, "", "", "", anOrder.getPaymentMode(), pageNumber, is_multiple, dropAddress, customerAddress, dropSequence, anOrder, "", "0");
                                        } else {
                                            FileLogger.logToFileOnly(logTag, "Invalid flow !");
                                            showError("Cn list is empty ");
                                        }
                                    }else if(AppCommon.getInstance().currentFlow == AppCommon.FLOW_REJECT) {
                                        if (pageResponse.getFlow().equalsIgnoreCase("0")) {
                                            submitRejection(dpCode, dropId, "", "", "", anOrder.getPaymentMode(), "", "", "", "", dropSequence, anOrder, "0", "0", "0");
                                        } else {
                                            FileLogger.logToFileOnly(logTag, "Invalid flow !!");
                                            showError("Cn list is empty ");
                                        }
                                    }
                                    else if(AppCommon.getInstance().currentFlow == AppCommon.FLOW_ORDER_DELIVER)
                                    {
                                        if (pageResponse.getFlow().equalsIgnoreCase("0")) {
                                            // In the order-deliver flow the order id takes the
                                            // drop id slot and "0" the drop sequence, since that
                                            // flow has no drop of its own.
                                            deliverAllTotes(dpCode, anOrder.getOrderId() , "", reasonId, "", anOrder.getPaymentMode(), "", "", "", "", "0", anOrder, "","0");
                                        } else {
                                            FileLogger.logToFileOnly(logTag, "Invalid flow !!!");
                                            showError("Cn list is empty ");
                                        }
                                    }
                                    else
                                        {
                                            showError("Cn list is empty ");
                                        }
                                }

                                try {
                                    alertDialogBuilder = null;
                                }catch (Exception e){
                                    e.printStackTrace();
                                    alertDialogBuilder = null;
                                }

                            }catch (Exception e){
                                e.printStackTrace();
                                FileLogger.logToFileOnly(logTag, "4 Exception : " + e.toString());
                            }
                        } else {
                            setProgress(false, 123);
                            // A force-checkout error code goes to the checkout handling instead of
                            // the retry dialog; every other error is shown and can be retried with
                            // the same arguments.
                            if(pageResponse.getError().equalsIgnoreCase(AppCommon.FORCE_CHECKOUT_CODE))
                            {
                                AppCommon.getInstance().forceCheckoutProcessOrder(pageResponse.getError(), baseActivity,pageResponse.getErrorDesc(),4);
                            }
                            else
                                {
                                    showError("" + pageResponse.getErrorDesc());
                                    showCnListRetryDialog(pageResponse.getErrorDesc(), cnNumber, sequenceNumber, dpCode, dropId, paymentMode, reasonId, actionId, screenId, pageNumber, is_multiple, dropAddress, customerAddress, dropSequence, anOrder, cancelFlag, "1", "0");
                                    FileLogger.logToFileOnly(logTag, "GetCnListDataServerCall - " + pageResponse.getErrorDesc());
                                }
                        }
                    }
                    catch (Exception e) {
                        // A body that fails to parse, or a null pageResponse, ends up here; the
                        // retry dialog is given "1" as its final argument here, against "0" for
                        // server and network errors.
                        setProgress(false, 123);
                        showError("GetCnListDataServerCall Response parsing error: " + e.toString());
                        showCnListRetryDialog("GetCnListDataServerCall Response parsing error", cnNumber, sequenceNumber, dpCode, dropId, paymentMode, reasonId, actionId, screenId, pageNumber, is_multiple, dropAddress, customerAddress, dropSequence, anOrder, cancelFlag, "1", "1");
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "GetCnListDataServerCall call - excep : " + e.toString());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    try
                    {
                        setProgress(false, 123);
                        FileLogger.logToFileOnly(logTag, "GetCnListDataServerCall FAILURE -> "+t.toString());
                        String errorString = null;
                        // Timeouts and unknown hosts are reported as connectivity problems, SSL
                        // failures get their own message, and a cancelled call only logs, so it
                        // does not open a retry dialog.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                            showError("Please check your internet connection !!!");
                            errorString = "Please check your internet connection !!!";
                        }
                        else if (t instanceof SSLException || t instanceof SSLHandshakeException) {
                            errorString = "SSL Error !!!";
                        }
                        else if(ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("GetCnListDataServerCall cancelled " + CertPinnedClient.useTimeout);
                        }
                        else {
                            showError("Something went wrong !!!");
                            errorString = "Something went wrong !!!";
                        }

                        // A retry dialog opens only when an error string was set, which keeps
                        // cancelled calls silent.
                        if(errorString != null) {
                            showCnListRetryDialog(errorString, cnNumber, sequenceNumber, dpCode, dropId, paymentMode, reasonId, actionId, screenId, pageNumber, is_multiple, dropAddress, customerAddress, dropSequence, anOrder, cancelFlag, "1", "0");
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "GetCnListDataServerCall Excep : " +e.toString());
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "GetCnListDataServerCall Main Excep : " +e.toString());
        }
    }

    /**
     * Turns the deliver radio on or off without firing its listener, then hides the rejection
     * layout when reject is true and shows it otherwise.
     */
    public void setCheckboxState(boolean reject){
        try {
            // The listener is detached during setChecked so this programmatic change does not run
            // the user-change handler.
            HuScanningFragment.deliverRadio.setOnCheckedChangeListener(null);
            HuScanningFragment.deliverRadio.setChecked(reject);
            HuScanningFragment.deliverRadio.setOnCheckedChangeListener(HuScanningFragment.deliverCheckListener);

            if(reject) {
                HuScanningFragment.rejectionLayout.setVisibility(View.GONE);
            }else{
                HuScanningFragment.rejectionLayout.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the delivery or rejection confirmation and shows the summary counts from the server,
     * or routes server errors to force checkout or a vehicle, driver or odometer prompt.
     */
    public void getConfirmationData(String reasonId, String cancelFlag, final String actionId, String ewayBillNumber, String dropId,
                                    final Order anOrder , String billNumber, String ewayFlag , String rejectFlag , boolean progress, String checkout) {
        Call<String> call;

        try {
            String selectedReasonId = ""  ;
            setProgress(progress, 9);
            String androidId0 = AppCommon.getInstance().readStringOrImei(baseActivity, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(baseActivity);
            String initTime = "" + AppCommon.getInstance().getLastSyncTime();

            try {
                // The reason id goes into the confirmation request only when rejectFlag is "1";
                // otherwise it is sent empty, and a null rejectFlag also leaves it empty.
                if(rejectFlag.equalsIgnoreCase("1")) {
                    selectedReasonId = reasonId;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            String data = JsonRequestDataCreator.getInstance().createConfirmationRequest(
                    UserSession.getInstance().getUserName(baseActivity), initTime,
                    AppCommon.getInstance().getMethod(baseActivity), androidId0,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                    ewayFlag, billNumber, anOrder.getPaymentMode(), rejectFlag, selectedReasonId, sessionId,
                    anOrder.getInvoiceAmount(), anOrder.getOtp(), checkout, actionId, ewayBillNumber);

            if (data != null)
            {
                String url = baseActivity. getResources().getString(R.string.generic_road);
                String pass = baseActivity.getResources().getString(R.string.specific_road);
                String authString = HmacSigner.getInstance().sign(pass, data);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String agent = AppCommon.getInstance().getWebviewUserAgent(baseActivity);
                call = SafeRetrofitClient.getInstance().getApi().getConfirmation(url, authString, contentType, accept, agent, sessionId, data);
            } else
            {
                setProgress(false, 10);
                showError("Cannot process totes.");
                return;
            }
            // The progress indicator stays up while the call runs when progress is true; the
            // finally block in onResponse always hides it.
            setProgress(progress, 10);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(logTag, "GetConfirmationDataServerCall RESPONSE -> "+response.body());
                        String requestBodyRawString = response.body();

                        anOrder.getSodexoFlag().equalsIgnoreCase("1");

                        Type listType = new TypeToken<DeliveryCountResponse>() {}.getType();
                        Gson gson = new Gson();

                        DeliveryCountResponse deliveryCountResponse = gson.fromJson(requestBodyRawString, listType);
                        // Event 143 is posted for every response that reaches this point, before
                        // the outcome is checked, so subscribers hear about success and failure
                        // alike.
                        EventBus.getDefault().post(143);

                        if(deliveryCountResponse != null && deliveryCountResponse.getResponse() != null) {
                            if (deliveryCountResponse.getResponse().equalsIgnoreCase("success"))
                            {
                                // When the order uses an AWB, the stored "Awb" preference is
                                // cleared after a successful confirmation.
                                if(anOrder.getAwbFlag().equalsIgnoreCase("1")){
                                    AppCommon.getInstance().saveStringPrefWithoutContext("Awb", "");
                                }
                                try {
                                    setProgress(false, 11);
                                    FileLogger.logToFileOnly(logTag, "totalRejectedOrderCount - "+deliveryCountResponse.getUndeliverOrderCount() + " totalHuRejected = "+deliveryCountResponse.getUndeliverHuCount()
                                            + " , a_SelectedReasonId -> " + reasonId);

                                    // The pending amount is set to the collected amount from the
                                    // same response, so the two match right after confirmation.
                                    anOrder.setAmountCollected(deliveryCountResponse.getAmountCollected());

                                    anOrder.setPendingAmount(deliveryCountResponse.getAmountCollected());
                                    anOrder.setSodexoMaxAmount(deliveryCountResponse.getSodexoMaxAmount());

                                    showDeliverySummary(reasonId,
                                            cancelFlag,
                                            actionId,
                                            ewayBillNumber,
                                            deliveryCountResponse.getAmountCollected(),
                                            deliveryCountResponse.getDeliverOrderCount(),
                                            deliveryCountResponse.getDeliverHuCount(),
                                            deliveryCountResponse.getUndeliverOrderCount(),
                                            deliveryCountResponse.getUndeliverHuCount(),
                                            dropId,
                                            anOrder,
                                            ewayFlag,
                                            billNumber ,
                                            deliveryCountResponse.getTotalOrderCount(),
                                            deliveryCountResponse.getPartialDeliverCount(), checkout);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly(logTag, "4 Exception : " + e.toString());
                                }

                            } else {
                                showError("" + deliveryCountResponse.getErrorDesc());
                                setProgress(false, 19);
                                // On failure for an AWB order, a non-empty AWB number from the
                                // server is stored and event 149 is posted so listeners can read
                                // it.
                                if(anOrder.getAwbFlag().equalsIgnoreCase("1")){
                                    if(!TextUtils.isEmpty(deliveryCountResponse.getAwbNo())) {
                                        AppCommon.getInstance().saveStringPrefWithoutContext("Awb", deliveryCountResponse.getAwbNo());
                                        EventBus.getDefault().post(149);
                                    }
                                }
                                if(deliveryCountResponse.getError().equalsIgnoreCase(AppCommon.FORCE_CHECKOUT_CODE))
                                {
                                    AppCommon.getInstance().forceCheckoutProcessOrder(deliveryCountResponse.getError(), baseActivity,deliveryCountResponse.getErrorDesc(),4);
                                }
                                else if(deliveryCountResponse.getError().equalsIgnoreCase(AppCommon.ERROR_VEHICLE_REQUIRED)){

                                    // The confirmation request is kept before the vehicle dialog
                                    // opens, so it can be sent again once the vehicle, driver or
                                    // odometer details are entered.
                                    createCnRequest(reasonId,cancelFlag,actionId ,ewayBillNumber, dropId, anOrder, billNumber, ewayFlag , rejectFlag);

                                    baseActivity.showVehicleDetailsDialog(ewayFlag , "" , "", billNumber , null ,
                                            null ,null , null , AppCommon.SCREEN_VEHICLE,
                                            baseActivity, null, anOrder.getInvoiceAmount());
                                }else if(deliveryCountResponse.getError().equalsIgnoreCase(AppCommon.ERROR_DRIVER_REQUIRED)){

                                    createCnRequest(reasonId,cancelFlag,actionId ,ewayBillNumber, dropId, anOrder, billNumber, ewayFlag , rejectFlag);

                                    baseActivity.showVehicleDetailsDialog(ewayFlag , "" , "", billNumber , null ,
                                            null ,null , null , AppCommon.SCREEN_DRIVER,
                                            baseActivity, null, anOrder.getInvoiceAmount());

                                }else if(deliveryCountResponse.getError().equalsIgnoreCase(AppCommon.ERROR_ODOMETER_REQUIRED)){

                                    createCnRequest(reasonId,cancelFlag,actionId ,ewayBillNumber, dropId, anOrder, billNumber, ewayFlag , rejectFlag);

                                    baseActivity.showVehicleDetailsDialog(ewayFlag , "" , "", billNumber , null ,
                                            null ,null , null , AppCommon.SCREEN_ODOMETER,
                                            baseActivity, null, anOrder.getInvoiceAmount());

                                } else {
                                    showError("" + deliveryCountResponse.getErrorDesc());
                                    FileLogger.logToFileOnly(logTag, "GetConfirmationDataServerCall - " + deliveryCountResponse.getErrorDesc());
                                }
                            }
                        } else {
                            showError("Something went wrong");
                            setProgress(false, 19);
                        }
                    } catch (Exception e) {
                        setProgress(false, 12);
                        showError("GetConfirmationDataServerCall Response parsing error: " + e.toString());
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "GetConfirmationDataServerCall call - excep : " + e.toString());
                    } finally {
                        setProgress(false, 13);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        setProgress(false, 13);
                        FileLogger.logToFileOnly(logTag, "GetConfirmationDataServerCall FAILURE -> "+t.toString());
                        String errorString = null;

                        // Unlike the CN list call, SSL errors fall into the generic branch here
                        // and get the "Something went wrong" retry.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                            showError("Please check your internet connection !!!");
                            errorString = "Please check your internet connection !!!";
                        }
                        else if(ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("GetConfirmationDataServerCall cancelled " + CertPinnedClient.useTimeout);
                        }
                        else {
                            showError("Something went wrong !!!");
                            errorString = "Something went wrong !!!";
                        }

                        if(errorString != null) {
                            // The retry carries every original argument, so it repeats the
                            // confirmation exactly.
                            showRetryDialogFragment(reasonId,cancelFlag,actionId ,ewayBillNumber, dropId, anOrder, billNumber, ewayFlag , rejectFlag, errorString,checkout);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "GetConfirmationDataServerCall Excep : " + e.toString());
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "GetConfirmationDataServerCall Main Excep : " + e.toString());
        }
    }

    /**
     * Same as saveCnListPageCounter, but keys start with "HuListPageCounter".
     */
    public void saveHuListPageCounter(String tripId , String screenName, String dropId , String pageCounters){
        try {
            String key = "HuListPageCounter" + "-" + tripId + "-" + screenName + "-" + dropId;
            FileLogger.logToFileOnly(logTag, "HuListPageCounter is - " + key);

            if (preferences == null) {
                preferences = PreferenceHelper.getPreferences(baseActivity);
            }
            preferences.edit().putString(key, pageCounters).apply();
            preferences.edit().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Event 142 closes confirmDialog3; all other integer events are only logged.
     */
    @Subscribe
    public void onEvent(Integer mEvent){
        FileLogger.logToFileOnly(logTag , "onevent called --- "+mEvent);
        if(mEvent == 142){
            confirmDialog3.dismiss();
        }
    }

    ArrayList<String> dateList;
    ArrayList<SlotItem> slotList;
    String barcodeValue;
    String errorMessage2;
    String errorMessage;
    AlertDialog confirmDialog2;
    int dateIndex;
    private String lastError;
    public AlertDialog confirmDialog3;

}
