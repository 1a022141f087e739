package app.order;

import app.adapters.HuScanningFragment;
import app.adapters2.OrderEwayBillAdapter;
import app.adapters2.ToteItemAdapter;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.databinding.DeliverySummaryBinding;
import app.delivery.RetryDialogFragment;
import app.log.FileLogger;
import app.model.RejectionItem;
import app.model.RejectionResponse;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.payment2.DialogActionListener;
import app.request.JsonRequestDataCreator;
import app.storage.LocalStore;
import app.ui.ScreenHelper;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import callbacks.ResignationListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Controller.ApplicationController;
import com.pridatro.drarotro.PojoClasses.CnPageResponse;
import com.pridatro.drarotro.PojoClasses.IdDescription;
import com.pridatro.drarotro.PojoClasses.MopDetails;
import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;
import com.pridatro.drarotro.PojoClasses.DeliveryCountResponse;
import com.pridatro.drarotro.PojoClasses.SlotItem;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import errors.AnnouncementHelper;
import errors.ViewUtils;

import java.io.File;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.preference.PreferenceManager;
import android.widget.Spinner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.adapters2.AuditSpinnerAdapter;
import app.announce.CheckOutSingleton;
import app.zalvavik.CnListRequest;
import app.device.UserSession;
import app.pendingorder.PendingOrderFragment;
import com.pridatro.drarotro.PojoClasses.CancelReasonResponse;
import com.pridatro.drarotro.PojoClasses.OrderFields;
import com.pridatro.drarotro.PojoClasses.ResendOtpResponse;
import items.ListItem;
import preference.PreferenceHelper;
import android.content.res.Resources;
import android.text.TextUtils;
import androidx.recyclerview.widget.RecyclerView;
import com.pridatro.drarotro.PojoClasses.ConsignmentOrder;
import com.pridatro.drarotro.PojoClasses.OrderItemDetail;
import com.pridatro.drarotro.PojoClasses.PhoneContact;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.delivery.CsoNumberAdapter;
import order.Order;
import android.content.DialogInterface;
import android.widget.EditText;
import app.delivery.OrderDeliveryManager;
import android.content.Intent;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;
import java.lang.ref.WeakReference;
import java.util.Collection;
import addon.AddonItem;
import broadcast.LocalBroadcastHelper;
import order.failure.OrderFailureReason;
import app.zalvavik.RescheduleOrderTask;
import com.pridatro.drarotro.Activity.Camera2Activity;
import com.pridatro.drarotro.PojoClasses.CnImage;
import com.pridatro.drarotro.PojoClasses.EwayBillDetails;
import com.pridatro.drarotro.PojoClasses.UploadResponse;
import app.delivery.QcCallback;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import app.pickup.toteadapter.OrderItemAdapter;
import app.zalvavik.EwayBillRefreshTask;
import app.valtavia.PartialPaymentDialog;
import app.analytics.AppEvent;
import oc.SimpleResponse;
import com.pridatro.drarotro.PojoClasses.UncleanOtpResponse;
import java.net.SocketException;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import com.pridatro.drarotro.Activity.RiderMainActivity;
import com.pridatro.drarotro.PojoClasses.CallingReasonResponse;
import com.pridatro.drarotro.PojoClasses.CsoNosResponse;
import app.pendingorder.OrderInfoBottomDialogFragment;
import order.OrderManager;
import app.delivery.SelectionListener;
import app.delivery.RejectionListTask;
import java.util.Arrays;
import com.pridatro.drarotro.PojoClasses.DeliveryCountResponse;
import org.greenrobot.eventbus.Subscribe;
import com.pridatro.drarotro.PojoClasses.HuPagedResponse;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import app.adapters2.AreaSpinnerAdapter;
import androidx.appcompat.app.AppCompatActivity;
import app.announce.LockedOrderHandler;
import com.pridatro.drarotro.PojoClasses.ConfirmationResponse;
import com.pridatro.drarotro.PojoClasses.OrderFailureResponse;
import android.os.AsyncTask;
import com.pridatro.drarotro.PojoClasses.PagedResponse;
import app.payment.EzetapManager;
import app.trips.TripDialogFragment;
import app.payment2.PaymentManager;
import com.pridatro.drarotro.PojoClasses.ExpressPendingGroup;

public class CnListController implements ResignationListener, DialogActionListener {

    static Dialog progressDialog;
    static Dialog statusDialog;
    public static ResignationListener resignationListener;
    public static DialogActionListener eventListener;
    public static ImageView barcodeImage;
    public static ImageView sharedImageView;
    /**
     * Static lists are shared across every use of the controller and keep their contents until
     * someone clears them.
     */
    public static ArrayList<OrderItemDetailsQc> orderItemDetails = new ArrayList<OrderItemDetailsQc>();
    public static ArrayList<OrderItemDetailsQc> groupedOrderItemList = new ArrayList<OrderItemDetailsQc>();
    public static int selectedItemCount = 0;
    public final int actionCode1;
    public final int actionCode2;
    public final int ROW_TYPE_ITEM;
    public String logTag = CnListController.class.getSimpleName();
    public Context context;
    public SharedPreferences preferences;
    public final String STATUS_DELIVER;
    public final String STATUS_CANCEL;
    public final String STATUS_TO_RETURN;
    public final String STATUS_RETURN;
    public final String STATUS_PARTIAL_DELIVER;
    public final String STATUS_REJECT;
    public ArrayList<OrderItemDetailsQc> orderItems;
    public RejectionResponse rejectionData;
    public Dialog progressDialog2;
    public Dialog errorDialog;
    public LocalStore localStore;
    public ScreenHelper screenHelper;
    public ToteItemAdapter toteItemAdapter;
    public AlertDialog alertDialog;
    public BaseActivity baseActivity;
    String orderId2 = "";
    String billNo = "";
    String orderId3 = "";
    String tripId = "";
    String consigneeName = "";
    ArrayList<Order> deliveryOrders;
    ArrayList<IdDescription> idDescriptions;
    String deliveredOrderIds = "";
    String contactPhone = "";
    String paymentMode = "";
    String amountText = "";
    String orderNumber = "";
    String awbNumber = "";
    String customerName = "";
    String cnNumber = "";
    String lastMessage = "";
    String city = "";
    String dropAddress = "";
    String deliveryTimeText = "";
    String slotDate = "";
    String cnNumber2 = "";
    String orderStatus2 = "";
    String barcodeValue2 = "";
    String billDate = "";
    String cnType = "";
    String orderStatus = "";
    String cnAmount = "";
    String amountToCollect = "";
    String deliverReasonId = "";
    String cnStatus = "";
    String filterStatus = "";
    String filterType = "";
    String deliveryType = "";
    String amount = "";
    String customerPhone = "";
    String serviceType = "";
    String pickupAddress = "";
    String dropoffAddress = "";
    String pageCounterKey = "";
    String dropLocation = "";
    String statusLabel = "";
    String distanceText = "";
    String regionName = "";
    String centreName = "";
    String depotCode = "";
    String packageId = "";
    public String rejectionCode;
    public String paymentNote;

    String errorMessage = "";
    String invoiceNo = "";
    StringBuilder messageBuilder;
    DeliverySummaryBinding deliverySummaryBinding;
    Button actionButton;
    RelativeLayout containerLayout;
    Uri imageUri;
    private AnnouncementHelper callTag;
    private androidx.appcompat.app.AlertDialog.Builder alertBuilder;
    private String cnStatus2 = "";
    private int pendingCount = 0;
    private androidx.appcompat.app.AlertDialog payAmountDialog;
    private AlertDialog alertDialog2;
    private TextView headerTextView;
    private CnDetails cnDetails;
    private androidx.appcompat.app.AlertDialog optionsDialog;
    private androidx.appcompat.app.AlertDialog.Builder optionsDialogBuilder;
    private androidx.appcompat.app.AlertDialog reasonDialog;
    private androidx.appcompat.app.AlertDialog selectionDialog;
    private final int CODE_ONE;
    private final int CODE_TWO;
    private final int CODE_THREE;
    private final int CODE_FOUR;
    private final int CODE_FIVE;
    private final int CODE_SIX;
    private final int CODE_SEVEN;
    private final int CODE_EIGHT;
    String remarksText;
    public androidx.appcompat.app.AlertDialog.Builder retryDialogBuilder;
    public androidx.appcompat.app.AlertDialog retryDialog;
    androidx.appcompat.app.AlertDialog.Builder infoDialogBuilder;
    ArrayList<ConsignmentOrder> cnList;
    private String selectedValue;
    private String selectReasonText;
    public boolean isQcMode;
    private String pendingStatus;
    private int currentOption;
    private final int OPTION_ONE;
    private final int OPTION_TWO;
    private final int OPTION_THREE;
    private final int OPTION_FOUR;
    private final int OPTION_FIVE;
    private final int OPTION_SIX;
    String inputText;
    String scanText;
    ArrayList<String> valueList;
    public androidx.appcompat.app.AlertDialog selectionAlertDialog;
    public ArrayList<RejectionItem> reasonItems;
    public ArrayList<String> reasonNames;
    String countText;
    String preferredDateLabel;
    String preferredTimeSlotLabel;
    ArrayList<String> dateList;
    ArrayList<SlotItem> slotItems;
    String selectedDate;
    String selectedSlot;
    String selectedSlotId;
    androidx.appcompat.app.AlertDialog.Builder slotDialogBuilder;
    private String slotMessage;
    androidx.appcompat.app.AlertDialog slotDialog;
    int selectedDateIndex;
    int selectedSlotIndex;
    public androidx.appcompat.app.AlertDialog rescheduleDialog;
    public boolean isRescheduled;
    ArrayList<SlotItem> allSlotItems;
    androidx.appcompat.app.AlertDialog.Builder rescheduleDialogBuilder;
    public ArrayList<Order> orderList;
    Order currentOrder;
    OrderEwayBillAdapter orderEwayBillAdapter;
    LinearLayoutManager layoutManager;
    ArrayList<OrderItemDetailsQc> qcItems;
    androidx.appcompat.app.AlertDialog.Builder qcDialogBuilder;
    androidx.appcompat.app.AlertDialog qcDialog;
    public String[] imageNames;
    androidx.appcompat.app.AlertDialog scanDialog;
    boolean isScanned;
    boolean isVerified;
    AlertDialog.Builder dialogBuilder2;
    AlertDialog messageDialog;
    androidx.appcompat.app.AlertDialog.Builder confirmDialogBuilder;
    AlertDialog.Builder infoAlertBuilder;
    ArrayList<MopDetails> mopDetailsList;
    androidx.appcompat.app.AlertDialog.Builder paymentDialogBuilder;

    /**
     * Private so that instances come only from getInstance. Fixed codes and status strings are set
     * here; dialogs and builders start null and lists start empty. countText starts at "0" and
     * imageNames holds two entries.
     */
    private CnListController(Activity _activity) {
        CODE_ONE = 1;
        CODE_TWO = 2;
        CODE_THREE = 3;
        CODE_FOUR = 4;
        CODE_FIVE = 5;
        CODE_SIX = 6;
        CODE_SEVEN = 7;
        CODE_EIGHT = 8;
        remarksText = "";
        retryDialogBuilder = null;
        retryDialog = null;
        infoDialogBuilder = null;
        cnList = new ArrayList<>();
        selectedValue = null;
        rejectionItems = new ArrayList<>();
        selectReasonText = "Select reason";
        actionCode1 = 1;
        actionCode2 = 2;
        ROW_TYPE_ITEM = 3;
        // These strings are compared with server and order status values, so spelling, case,
        // hyphens and spaces must stay exactly as written.
        STATUS_DELIVER = "DELIVER";
        STATUS_CANCEL = "CANCEL";
        STATUS_TO_RETURN = "TO-RETURN";
        STATUS_RETURN = "RETURN";
        STATUS_PARTIAL_DELIVER = "PARTIAL DELIVER";
        STATUS_REJECT = "REJECT";
        orderItems = new ArrayList<>();
        isQcMode = false;
        pendingStatus = "";
        currentOption = 0;
        OPTION_ONE = 1;
        OPTION_TWO = 2;
        OPTION_THREE = 3;
        OPTION_FOUR = 4;
        OPTION_FIVE = 5;
        OPTION_SIX = 6;
        inputText = "";
        scanText = "";
        valueList = new ArrayList<>();
        selectionAlertDialog = null;
        rejectionCode = "";
        paymentNote = "";
        reasonItems = null;
        reasonNames = new ArrayList<>();
        countText = "0";
        preferredDateLabel = m_ExpectedDate = "Preferred Date";
        preferredTimeSlotLabel = errorText = "Preferred Time Slot";
        dateList = new ArrayList<>();
        slotItems = new ArrayList<>();
        selectedDate = "";
        selectedSlot = "";
        selectedSlotId = "";
        slotDialogBuilder = null;
        slotMessage = null;
        slotDialog = null;
        selectedDateIndex = 0;
        selectedSlotIndex = 0;
        rescheduleDialog = null;
        isRescheduled = false;
        allSlotItems = new ArrayList<>();
        rescheduleDialogBuilder = null;
        orderList = new ArrayList<>();
        currentOrder = null;
        orderEwayBillAdapter = null;
        layoutManager = null;
        qcItems = new ArrayList<>();
        qcDialogBuilder = null;
        qcDialog = null;
        imageNames = new String[2];
        scanDialog = null;
        isScanned = false;
        isVerified = false;
        dialogBuilder2 = null;
        messageDialog = null;
        confirmDialogBuilder = null;
        infoAlertBuilder = null;
        mopDetailsList = new ArrayList<>();
        paymentDialogBuilder = null;
        baseActivity = (BaseActivity) _activity;
    }

    /**
     * Stays null until getInstance runs first, so peekInstance can return null.
     */
    private static CnListController sharedInstance = null;

    /**
     * Returns singleton class instance
     */
    public static CnListController peekInstance() {
        return sharedInstance;
    }

    /**
     * Only one controller ever exists; each call repoints it at the given activity, so every later
     * dialog, progress call and callback uses whichever activity called last. The activity must be
     * a BaseActivity or the cast throws ClassCastException.
     */
    public static CnListController getInstance(Activity _activity) {
        if (sharedInstance == null) {
            DebugLog.logMessage("test", "ourInstance is null -> " + _activity);
            sharedInstance = new CnListController(_activity);
        } else {
            //already instantiated i.e. not null
            sharedInstance.baseActivity = (BaseActivity) _activity;
            DebugLog.logMessage("test", "ourInstance.activity -> " + sharedInstance.baseActivity);
        }

        return sharedInstance;
    }

    /**
     * The type selects the target view. "YES" (case ignored) loads into barcodeImage and sets
     * busy; anything else loads into sharedImageView and sets isImageCaptured. A null type throws
     * and is swallowed by the outer catch.
     */
    public static void showCapturedImage(String type, String filename12) {
        try {
            String capturedFileName = AppCommon.getExternalDataDir() + "/" + AppCommon.signatureDebugDir + "/" + filename12;
            FileLogger.logToFileOnly("PendingOrderSingletonClass", "path in UpdateRejectionReasonCameraImageView  " + capturedFileName);
            File imgFile = new File(capturedFileName);
            // If the file is missing, neither view nor flag changes; the scanner below is still
            // resumed.
            if (imgFile.exists()) {
                Uri imageUri = Uri.fromFile(imgFile);

                // The flag is set even when the view is null and nothing was drawn.
                if (type.equalsIgnoreCase("YES")) {

                    if (barcodeImage != null) {
                        try {
                            AppCommon.getInstance().loadImageWithGlide(capturedFileName, ApplicationController.getAppContext(), barcodeImage);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        DebugLog.log("PendingOrderSingletonClass", "mCapturedImageView is null cannot display picture.", 2);
                    }


                    busy = true;
                } else {
                    if (sharedImageView != null) {

                        AppCommon.getInstance().loadImageWithGlide(capturedFileName, ApplicationController.getAppContext(), sharedImageView);

                    } else {
                        DebugLog.log("PendingOrderSingletonClass", "mCapturedImageView is null cannot display picture.", 2);
                    }


                    isImageCaptured = true;
                }


            } else {
                FileLogger.logToFileOnly("PendingOrderSingletonClass", "File doesnot exist in UpdateRejectionReasonCameraImageView ");
            }

            // Resumes the shared scanner view after a capture whether or not the image was found,
            // so scanning carries on after the camera returns.
            if (HuScanningFragment.barcodeView != null) {
                HuScanningFragment.barcodeView.resume();
                DebugLog.log("PendingOrderSingletonClass", "m_BarcodeScanner.resume() called -> UpdateRejectionReasonCamera", 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a modal retry dialog. retryType "1" resubmits through submitRejectCn and "2" through
     * submitCnUpdate; any other value makes RETRY do nothing. closeOnCancel "1" also clears the
     * progress dialog, posts the rejected-list event and leaves the order screen.
     */
    private void showPayAmountRetryDialog(String message, String statusText, String eWayBillNo, String cnNumber, String trackingId, String reasonId, String reasonText, String remarks, String orderId, String reason, String packageId, String reasonCode, String comment, String imageName, Order order, String submitFlag, String retryType, String closeOnCancel) {
        try {
            if (baseActivity != null) {
                // Any earlier retry dialog is dismissed first, so at most one is open at a time
                // from this controller.
                ViewUtils.dismissDialog(retryDialogBuilder, retryDialog);
                LayoutInflater layoutInflater = baseActivity.getLayoutInflater();
                retryDialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(baseActivity);
                View dialogView = layoutInflater.inflate(R.layout.payamountdialog, null);
                View headerView = layoutInflater.inflate(R.layout.dialogheaderlayout, null);
                TextView headerText = (TextView) headerView.findViewById(R.id.headertext);
                AppCommon.applyTextViewFont(baseActivity, headerText);
                headerText.setText("RETRY");
                headerText.setTextSize(20.0F);
                TextView titleText = (TextView) dialogView.findViewById(R.id.titletextview);
                AppCommon.applyTextViewFont(baseActivity, titleText);
                titleText.setText(message);
                retryDialogBuilder.setCustomTitle(headerView);
                retryDialogBuilder.setView(dialogView);
                // Both the builder and the created dialog are made non-cancelable, so only CLOSE
                // or RETRY can leave it.
                retryDialogBuilder.setCancelable(false);
                (retryDialog = retryDialogBuilder.create()).setCancelable(false);
                retryDialog.show();
                Button closeButton = (Button) dialogView.findViewById(R.id.noclick);
                AppCommon.applyButtonFont(baseActivity, closeButton);
                closeButton.setText("CLOSE");
                Button retryButton = (Button) dialogView.findViewById(R.id.yesclick);
                AppCommon.applyButtonFont(baseActivity, retryButton);
                retryButton.setText("RETRY");
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            retryDialog.dismiss();
                            retryDialogBuilder = null;
                            // The progress indicator is always lowered, even when dismiss throws,
                            // so the screen does not stay blocked.
                            baseActivity.showTransactionProgress(false, 2022.0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            retryDialogBuilder = null;
                            baseActivity.showTransactionProgress(false, 2022.0);
                        }
                        // "1" means the order screen is closed as well
                        if (closeOnCancel.equalsIgnoreCase("1")) {
                            try {
                                Dialog dialog = progressDialog2;
                                if (dialog != null) {
                                    dialog.dismiss();
                                    progressDialog2 = null;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                progressDialog2 = null;
                            }
                            postShowRejectedList();
                            try {
                                ((OrderProcessActivity) baseActivity).onBackPressed();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (retryType.equalsIgnoreCase("1")) {
                                // Reason id, reason text and remarks go out empty on this path,
                                // and the saved submit flag is passed along.
                                getCnListData(statusText, eWayBillNo, cnNumber, trackingId, "", "", "", orderId, reason, packageId, reasonCode, comment, imageName, order, submitFlag);
                            } else if (retryType.equalsIgnoreCase("2")) {
                                // This path always sends an empty value and "0" as the last two
                                // arguments.
                                deliverAllTotes(cnNumber, trackingId, reasonId, reasonText, remarks, orderId, reason, packageId, reasonCode, comment, imageName, order, "", "0");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Looks up the platform title divider by name. It can be missing, and then nothing
                // is recoloured.
                int identifier = retryDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                View titleDivider = retryDialog.findViewById(identifier);
                if (titleDivider != null) {
                    titleDivider.setBackgroundColor(baseActivity.getResources().getColor(R.color.white));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void rejectCnEwaybill(final Order order, final String customerId, final String tripId, final String cnNumber, final String shipmentId, final String eWayBillNo, final String trackingId, final String reason, final String packageId, final String reasonCode, final String comment, final String imageName) {
        try {

            // The progress indicator is raised before the request is built and raised again right
            // before sending; every return path and both callbacks lower it with the same tag,
            // 123.
            setProgress(true, 123);

            String IMEI = AppCommon.getInstance().readStringOrImei(baseActivity, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(baseActivity);

            String macId = UserSession.getInstance().getUserName(baseActivity);
            String json = JsonRequestDataCreator.getInstance().buildRejectCnEwaybillRequest(
                    macId,
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(baseActivity),
                    IMEI,
                    AppCommon.getInstance().getCnImagesDir(),
                    AppCommon.getInstance().getLongitude(),
                    order.getOrderId(),
                    cnNumber, order.getCustomerId(),
                    shipmentId,
                    customerId, tripId, sessionId,
                    order.getOrderType(),
                    imageName
            );

            // A null request means the body could not be built; the progress indicator is cleared
            // first so the screen is not left blocked.
            if (json == null) {
                setProgress(false, 123);
                showError("Cannot get cn.");
                return;
            }

            String headerAle = baseActivity.getResources().getString(R.string.generic_road);
            String generic_electronic = baseActivity.getResources().getString(R.string.specific_road);
            HmacSigner signer = HmacSigner.getInstance();
            // The digest is computed over this exact json string, which is then sent unchanged as
            // the body, so any change to json after this line would make the signature and the
            // body disagree.
            String messageDigest1 = signer.hmacSha256Hex(generic_electronic, json);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(baseActivity);
            setProgress(true, 123);
            SafeRetrofitClient
                    .getInstance()
                    .getApi()
                    .rejectCnEwayBillWise(
                            headerAle,
                            messageDigest1,
                            contentType,
                            accept,
                            userAgent,
                            sessionId,
                            json).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                setProgress(false, 123);
                                FileLogger.logToFileOnly(logTag, "refreshEwayBillNoServerCall RESPONSE -> " + response.body());

                                // An empty body is treated as a failure before parsing, so Gson
                                // never sees null here.
                                if (response.body() == null) {

                                    showError("Null response from server!!");
                                    return;
                                }

                                DeliveryCountResponse refreshResponse = new DeliveryCountResponse();
                                Gson gson = new Gson();
                                Type type = new TypeToken<DeliveryCountResponse>() {
                                }.getType();
                                refreshResponse = gson.fromJson(response.body(), type);

                                if (refreshResponse.getResponse().equalsIgnoreCase("success")) {
                                    try {
                                        try {

                                            //Amount Collected comes from backend
                                            if (!refreshResponse.getAmountCollected().isEmpty()) {
                                                FileLogger.logToFileOnly(logTag, "Updating order's ToCollect and NewToCollect amount as : " + refreshResponse.getAmountCollected());
                                                order.setToCollect(refreshResponse.getAmountCollected());
                                                order.setNewToCollect(refreshResponse.getAmountCollected());

                                                //update in database
                                                AppCommon.getInstance().getOrderDbHandler().updateTripNewToCollectAmount(order.getTripId(), order.getCustomerId(), "" + refreshResponse.getAmountCollected(), order.getDeliveryType());

                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            FileLogger.logToFileOnly(logTag, "UpdateTripNewtoCollectAmount excep : " + e.toString());
                                        }

                                        // The second step hands the rejection to the cart
                                        // repository with submit flag "1", and it runs even when
                                        // the amount update above failed, because that failure is
                                        // caught separately.
                                        BaseActivity baseActivity1 = baseActivity;
                                        baseActivity1.getCartRepository(baseActivity1).getCnListData("", eWayBillNo, cnNumber, trackingId, "", "", "", order.getOrderId(), reason, packageId, reasonCode, comment, imageName, order, "1");
                                    } catch (Exception exception) {
                                        exception.printStackTrace();
                                        FileLogger.logToFileOnly(logTag, "4 Exception : " + exception.toString());
                                    }

                                } else {
                                    setProgress(false, 123);

                                    // This one error code ends the session flow through
                                    // forceCheckoutProcessOrder instead of showing a message;
                                    // every other error only shows its description.
                                    if (refreshResponse.getError().equalsIgnoreCase(AppCommon.code120)) {
                                        AppCommon.getInstance().forceCheckoutProcessOrder(refreshResponse.getError(), baseActivity, refreshResponse.getErrorDesc(), 4);
                                    } else {
                                        showError("" + refreshResponse.getErrorDesc());
                                        FileLogger.logToFileOnly(logTag, "RejectCnEwaybillWiseServerCall - " + refreshResponse.getErrorDesc());
                                    }

                                }

                            } catch (Exception e) {
                                setProgress(false, 123);
                                showError("RejectCnEwaybillWiseServerCall Response parsing error: " + e.toString());
                                e.printStackTrace();
                                FileLogger.logToFileOnly(logTag, "RejectCnEwaybillWiseServerCall call - excep : " + e.toString());

                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                setProgress(false, 123);
                                FileLogger.logToFileOnly(logTag, "RejectCnEwaybillWiseServerCall FAILURE -> " + t.toString());

                                // Timeouts, DNS failures and TLS failures all show the same
                                // connectivity message.
                                if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                                    showError("Please check your internet connection !!!");
                                } else if (t instanceof SSLException || t instanceof SSLHandshakeException) {
                                    showError("Please check your internet connection !!!");
                                } else if (ViewUtils.isCallCancelled(t)) {
                                    FileLogger.logMessage("RejectCnEwaybillWiseServerCall cancelled " + CertPinnedClient.useTimeout);
                                } else {
                                    showError("Something went wrong !!!");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly(logTag, "RejectCnEwaybillWiseServerCall Excep : " + e.toString());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "RejectCnEwaybillWiseServerCall Main Excep : " + e.toString());
        }
    }

    /**
     * The dialog's RETRY calls getConfirmationData again with the same arguments and true as the
     * retry flag; CLOSE only logs.
     */
    private void showRetryDialogFragment(final String customerId, final String tripId, final String eWayBillNo, final String cnNumber, final String shipmentId, final Order order, final String paymentMode, final String trackingId, final String remarks, String result, final String publicKeyInfo) {

        baseActivity.showRetryDialog(result, new RetryDialogFragment.RetryListener() {
            @Override
            public void onClose() {
                DebugLog.logMessage(logTag, "retryDialogFragment cancel");
            }

            @Override
            public void onRetry() {
                getConfirmationData(customerId, tripId, eWayBillNo, cnNumber, shipmentId, order, paymentMode, trackingId, remarks, true, publicKeyInfo);
            }
        });
    }

    private void sendCnToActivity(String otp, Order selectedOrder, String ewayBillNo, String tripId, boolean scanDirect, String cnNumber, String shipmentId, String trackingId) {
        DebugLog.logMessage(logTag, "activity : " + baseActivity);
        baseActivity.processBarcodeHuScanning(otp, selectedOrder, ewayBillNo, tripId, scanDirect, cnNumber, shipmentId, trackingId);
    }

    /**
     * Listeners tell events apart by the "API" key. HASPREV and HASNEXT come straight from the
     * page response so the bottom paging buttons match the server page.
     */
    private void sendBottomButtonsEvent(CnPageResponse cnPageResponse, String customerId, String tripId, String reliance_order_type) {
        Bundle args = new Bundle();
        args.putString("API", "checkToDisplayBottomButtons");
        args.putString("HASPREV", cnPageResponse.getHasPrev());
        args.putString("HASNEXT", cnPageResponse.getHasNext());

        args.putString("CustomerId", customerId);
        args.putString("trip_id", tripId);
        args.putString("reliance_order_type", reliance_order_type);

        EventBus.getDefault().post(args);
    }

    /**
     * Carries only the "API" key; listeners receive no list data with it.
     */
    private void postShowRejectedList() {
        Bundle args = new Bundle();
        args.putString("API", "ShowRejectedCNListFragment");
        EventBus.getDefault().post(args);
    }

    /**
     * Sends the current cnList under "CNLISTDATA", so cnList must be filled before this is called.
     * Deliver and reject use the same data key and differ only in the "API" value.
     */
    private void postDeliverCnList() {
        Bundle args = new Bundle();
        args.putString("API", "DeliverCNListAdapter");
        args.putParcelableArrayList("CNLISTDATA", cnList);
        EventBus.getDefault().post(args);
    }

    /**
     * Same payload as the deliver event, but the "API" value sends it to the reject list adapter.
     */
    private void postRejectCnList() {
        Bundle args = new Bundle();
        args.putString("API", "RejectCNListAdapter");
        args.putParcelableArrayList("CNLISTDATA", cnList);
        EventBus.getDefault().post(args);
    }

    /**
     * Groups one order's delivery details. It is an inner class, so each instance holds a
     * reference to the controller.
     */
    class CnDetails {

        Order order;
        float amount;
        String ewayBill;
        String customerName;
        String address;
        String phone;
        String paymentMode;
        String remarks;
        String deliveryTime;
        String slot;
        String reference;
        String status;
        String reason;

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
    Uri uri;
    public String baseUrl, cachedOrderId, prefixKeyC;
    public String prefixKeyD, prefixKeyF, cacheKey;
    public boolean isCartRejection;
    public PendingOrderFragment orderManager;
    public AlertDialog alertDialogMain;
    public SharedPreferences prefs;
    public CnListRequest bottomSheet;
    public androidx.appcompat.app.AlertDialog.Builder cnDialogBuilder;
    public androidx.appcompat.app.AlertDialog cnDialog;
    public androidx.appcompat.app.AlertDialog activeDialog;
    String pendingSearchText;
    String pendingCounter = "";
    androidx.appcompat.app.AlertDialog.Builder dialogBuilder5;
    private int ROW_TYPE_FOOTER, ROW_TYPE_EMPTY, pendingCounterR, pendingCounterS;
    private androidx.appcompat.app.AlertDialog alertDialog4;
    private androidx.appcompat.app.AlertDialog alertDialog5;
    private int cnCount;
    private String cnNumberInput;
    String extraInfo;
    ArrayList<String> ewayBillList;
    public ArrayList<ListItem> itemList;
    String errorText;
    String selectedText;
    ArrayList<SlotItem> slotList;

    /**
     * This always asks for the first page ("1"), with no direction text and the caller's direction
     * value. caller is only used for the log line.
     */
    public void callLazyLoaderAsync(final String pageCounter, final String numOfRows, final int direction, final int fromPaging, BaseActivity callingActivity, final int typeList, int caller) {
        FileLogger.logToFileOnly(logTag, "callLazyLoaderAsync called from " + caller);
        new LazyLoaderAsyncTask(pageCounter, "", "1", numOfRows, direction, fromPaging, callingActivity, typeList).execute();
    }

    public void removeOrderAndRefresh(String rCode, String tripNum, String isHub, Order order, String isFastTag,
                                      String rToken, String source, String orderNumber, String tag,
                                      OrderFields curOrder) {
        try {
            FileLogger.logToFileOnly(logTag, "CN no " + orderNumber);
            // Only the first consignment whose number matches, ignoring case, is removed. The
            // break stops the loop right after the remove, before any index shift matters.
            for (int i = 0 ; i < cnList.size(); i++){
                if(cnList.get(i).getConsignmentNo().equalsIgnoreCase(orderNumber)){
                    cnList.remove(i);
                    break;
                }
            }

            // The tag picks which list is re-posted. Any tag other than the deliver or reject tags
            // leaves the adapter unchanged and is only logged.
            if (tag.equalsIgnoreCase("DeliverImage")||tag.equalsIgnoreCase("DeliverResendOtp")||tag.equalsIgnoreCase(AppCommon.id)) {
                    postDeliverCnList();

            } else if (tag.equalsIgnoreCase("RejectImage")||tag.equalsIgnoreCase(AppCommon.rejectImageTag)) {
                postRejectCnList();
            } else {
                FileLogger.logToFileOnly(logTag, "Adapter not refresh !!!!");
            }

            // Once the last consignment is gone, the list is requested again from the server with
            // "1" as the final argument, so the screen does not stay empty.
            if(cnList.size()==0){
               getCnListData("",tripNum,curOrder.getOrderId(),
                       curOrder.getCustomerName(),"","",
                       "",order.getReferenceNo(),
                       curOrder.getMerchantPhone(),
                       curOrder.getPickupTime(),
                       curOrder.getDeliveryTime(),curOrder.getRemarks(),
                       curOrder.getPaymentMode(),order,"1");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    // Loads the CN list page above ("up") or below ("down") the saved page counter
    public void loadPageAsync(int direction, int pagingFlag, String numOfRows, int typeList) {
        try {
            // prefs is created lazily here and in the save methods below, so the first caller
            // fills it for everyone else.
            if (prefs == null) {
                prefs = PreferenceHelper.getDefaultPreferences(context);
            }
            // A missing page counter is sent as an empty string.
            String pageCounter = prefs.getString(AppCommon.pageCounterKey, "");
            // A direction of 1 means "up", and every other value means "down".
            String directionText = direction == 1 ? "up" : "down";
            // When pagingFlag is 1, no direction text is sent and the saved page counter alone
            // decides the page. Both branches pass 5 as the task's direction argument, whatever
            // the caller gave.
            if (pagingFlag == 1) {
                new LazyLoaderAsyncTask(pageCounter, "", "0", numOfRows, 5, pagingFlag, baseActivity, typeList).execute();
            } else {
                new LazyLoaderAsyncTask(pageCounter, "" + directionText, "0", numOfRows, 5, pagingFlag, baseActivity, typeList).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a resend-OTP request and returns a status code that is also stored in cnCount. The
     * codes are 6 for success, 2 for a server error, 3 for an unknown host or timeout, 5 for any
     * other call failure, 4 for a failure while building the request, and 1 when no request body
     * could be made. cnNumberInput always holds the message to show with the code, and it is empty
     * on success.
     */
    public int resendOtpServerCall(String orderId, int isOtpReason, String enterOtpText, String movement, String resendType, String voiceOtp, String scNumber, String typeText, String activityState, String cellTower) {
        try {
            String sessionId = AppCommon.getInstance().loadSessionId(baseActivity);
            String userName = UserSession.getInstance().getUserName(baseActivity);
            String phoneIMEI = AppCommon.getInstance().readStringOrImei(baseActivity, "DeviceIMEI", "NONE");
            DebugLog.logMessage(logTag, "client Id : " + movement);
            String requestData = JsonRequestDataCreator.getInstance().buildResendOtpShipsyRequest(userName, "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(baseActivity), phoneIMEI, AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(), orderId, sessionId, "" + isOtpReason, enterOtpText, movement,
                    resendType, voiceOtp, scNumber, typeText, activityState, cellTower);
            // A null request body stops here with code 1, before any network call. The shared
            // deliveryModel is cleared so the previous result is not reused.
            if (requestData == null) {
                cnCount = 1;
                cnNumberInput = "Please try again later.";
                AppCommon.getInstance().deliveryModel = null;
                return 1;
            }
            String genericRoadWest = baseActivity.getResources().getString(R.string.generic_road);
            String accessHeader = baseActivity.getResources().getString(R.string.specific_road);
            // The signature covers the exact requestData string passed to resendOtp below.
            // Changing the body after this line would send a signature that no longer matches it.
            String tokenValue = HmacSigner.getInstance().hmacSha256Hex(accessHeader, requestData);
            String accept = AppCommon.getInstance().getContentType();
            String path = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(baseActivity);
            Call<String> tempCall = CertPinnedClient.getInstance().getApi().resendOtp(genericRoadWest, tokenValue, accept, path, userAgent, requestData);

            try {
                // execute() blocks until the server answers or the call fails, so this method has
                // to run off the main thread. Callers learn the outcome only from the returned
                // code.
                Response<String> response = tempCall.execute();
                Gson gson = new Gson();
                ResendOtpResponse deliveryModel = gson.fromJson(response.body(), new TypeToken<ResendOtpResponse>() {
                }.getType());
                FileLogger.logToFileOnly(logTag, "ResendOtpServerCall RESPONSE DATA -> " + response.body());
                // The server reports success only with the exact, case-sensitive text "success".
                // Any other value is treated as a server-side error, and its description is kept
                // for display.
                if (deliveryModel.getResponse().equals("success")) {
                    cnNumberInput = "";
                    cnCount = 6;
                    AppCommon.getInstance().deliveryModel = deliveryModel;
                    return 6;
                }
                cnNumberInput = deliveryModel.getErrorDesc();
                // The failed response is still kept in the shared model, unlike the
                // network-failure branches, which clear it.
                AppCommon.getInstance().deliveryModel = deliveryModel;
                cnCount = 2;
                // eWayBillNo is only set in this branch. It carries the server error code back to
                // the caller.
                eWayBillNo = deliveryModel.getError();
                return 2;
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(logTag, "ResendOtpServerCall RESPONSE FAILURE -> " + e.toString());
                // Both network branches show the same message. The different codes, 3 or 5, are
                // what tell an unreachable or slow host apart from other call failures.
                if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
                    cnNumberInput = "Please check your internet connection and try again.";
                    cnCount = 3;
                    AppCommon.getInstance().deliveryModel = null;
                } else {
                    cnNumberInput  = "Please check your internet connection and try again.";
                    cnCount = 5;
                    AppCommon.getInstance().deliveryModel = null;
                }
                return cnCount;
            }
        } catch (Exception e) {
            e.printStackTrace();
            cnNumberInput = "Please try again later.";
            cnCount = 4;
            AppCommon.getInstance().deliveryModel = null;
            FileLogger.logToFileOnly(logTag, "ResendOtpServerCall Main exception : " + e.toString());
            return 4;
        }
    }

    public void checkGeofenceServerCall(String ordStatus, String ordCode, String ordType, String consignmentNo, String latValue, String lonValue, float orderAssigned, String wmsCode, String cnNumber, String ordId, Order order) {

        try {
            String userName = UserSession.getInstance().getUserName(context);
            String sessionId = AppCommon.getInstance().loadSessionId(context);
            String phoneIMEI = AppCommon.getInstance().readStringOrImei(context, "DeviceIMEI", "NONE");
            String ver = "" + AppCommon.getInstance().getLastSyncTime();
            String appVersion = AppCommon.getInstance().getAppVersion(context);
            String requestData = JsonRequestDataCreator.getInstance().buildCheckGeoFenceRequest(userName, ver, appVersion,
                    phoneIMEI, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId, ordStatus, ordCode, ordType, cnNumber);

            if (requestData == null) {
                baseActivity.showToast("Cannot checkGeofenceServerCall as requestData is null");
            } else {

                // The progress view goes up before the call starts. It is taken down by
                // setLoaderState in the finally block of onResponse and at the top of onFailure.
                orderManager.showProgress(true, 5);
                String genericRoadWest = context.getResources().getString(R.string.generic_road);
                String accessHeader = context.getResources().getString(R.string.specific_road);
                String tokenValue = HmacSigner.getInstance().hmacSha256Hex(accessHeader, requestData);
                String accept = AppCommon.getInstance().getContentType();
                String path = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(context);
                Call<String> tempCall = SafeRetrofitClient.getInstance().getApi().checkGeofence(genericRoadWest, tokenValue, accept, path, userAgent, requestData);

                // enqueue returns at once, and the response is handled later on the callback. Code
                // after this call cannot rely on the geofence result.
                tempCall.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag, "checkGeofenceServerCall response -> " + response.body());
                            Gson gson = new Gson();
                            CancelReasonResponse proFileModel = gson.fromJson(response.body(), new TypeToken<CancelReasonResponse>() {
                            }.getType());
                            // A body that Gson cannot turn into a model arrives here as null and
                            // only produces a retry toast.
                            if (proFileModel != null) {
                                if (proFileModel.getResponse().equals("success")) {
                                    try {
                                        orderManager.showGeoFenceDialog(proFileModel, latValue, lonValue, orderAssigned, wmsCode, consignmentNo, ordStatus, ordCode, ordType, ordId, cnNumber, order);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    FileLogger.logToFileOnly(logTag, "error in checkGeofenceServerCall : " + proFileModel.getError() + " " + proFileModel.getErrorDesc());
                                    baseActivity.showToast(proFileModel.getErrorDesc());

                                    try {

                                        // Status 310 forces a checkout. The checkout source is
                                        // recorded first, then the checkout starts unless one is
                                        // already running, and the activity is finished on every
                                        // path below.
                                        if (proFileModel.getError().equalsIgnoreCase(AppCommon.statusCode310)) {

                                            try {
                                                AppCommon.getInstance().setCheckoutSource(context, AppCommon.stringElevenI);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                // The isRunning check keeps a second checkout from
                                                // starting while one is still in progress.
                                                if (!CheckOutSingleton.isRunning) {
                                                    FileLogger.logToFileOnly(logTag, "Get stuck order - FORCE_CHECKOUT_PROCESS_ORDER - Starting CheckOutIntentService !!!");
                                                    AppCommon.getInstance().checkOutSingleton(context, null, callTag);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            if (AppCommon.getInstance() != null) {
                                                // A user who is not checked in is logged out of
                                                // check-in before the screen closes. A checked-in
                                                // user only has the screen closed.
                                                if (!AppCommon.getInstance().isCheckedIn(context)) {
                                                    FileLogger.logToFileOnly("shifttime", "57 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                                    AppCommon.getInstance().logoutFromCheckin(context, 3);
                                                    baseActivity.finish();
                                                } else {
                                                    baseActivity.finish();
                                                }
                                            } else {
                                                baseActivity.finish();
                                            }
                                        } else {
                                            // Non-310 errors show the description a second time,
                                            // since the same toast was already shown above.
                                            baseActivity.showToast(proFileModel.getErrorDesc());
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }
                            } else {
                                baseActivity.showToast("Response checkGeofenceServerCall is null, please retry !!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(logTag, "Exception in checkGeofenceServerCall : " + e.toString());
                        } finally {
                            baseActivity.showProgressDialog(false, 6);
                        }


                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable error) {
                        FileLogger.logToFileOnly(logTag, "Exception in checkGeofenceServerCall : " + error.toString());
                        baseActivity.showProgressDialog(false, 6);
                        try {
                            baseActivity.showTransactionProgress(false, 8.0);
                            // Unknown host and timeout get separate messages. Every other failure
                            // shows the raw error text.
                            if (error instanceof UnknownHostException) {
                                baseActivity.showToast("Please check your internet connection");
                                DebugLog.log(logTag, "Please check your internet connection", 3);
                            } else if (error instanceof SocketTimeoutException) {
                                baseActivity.showToast("Slow internet, please retry");
                                DebugLog.log(logTag, "Slow internet, please retry", 3);
                            } else {

                                // Cancelled calls end silently so that a deliberate cancel does
                                // not look like an error.
                                if (ViewUtils.isCancelled(error)) {
                                    FileLogger.logMessage("checkGeofenceServerCall cancelled " + CertPinnedClient.useTimeout);

                                }else {
                                    baseActivity.showToast("Unknown Exception : " + error.toString());
                                    DebugLog.log(logTag, "Unknown Exception  : " + error.toString(), 3);
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception main checkGeofenceServerCall - " + e.toString());
            baseActivity.showProgressDialog(false, 6);
        }

    }

    public void populateSpinner(Spinner chooseReasonSpinner) {
        try {
            // The list is reset even when no spinner is given, so stale slots never carry over.
            if (slotItems == null) {
                slotItems = new ArrayList<SlotItem>();
            } else {
                slotItems.clear();
            }

            if (chooseReasonSpinner != null) {
                // The spinner gets a single placeholder entry, labelled with errorText and with an
                // empty id. That empty id is how the placeholder stands apart from real slots.
                SlotItem spinnerItemObjects = new SlotItem();
                spinnerItemObjects.setSlot(errorText);
                spinnerItemObjects.setSlotId("");
                slotItems.add(spinnerItemObjects);

                // The old adapter is removed before the new one is attached.
                chooseReasonSpinner.setAdapter(null);
                AuditSpinnerAdapter adapterSpinner = new AuditSpinnerAdapter(slotItems, context);
                chooseReasonSpinner.setAdapter(adapterSpinner);
                adapterSpinner.refresh();
                // Selecting position 0 always shows the placeholder.
                chooseReasonSpinner.setSelection(0);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updatePaginationButtons(Button prevButton, Button nextButton, RelativeLayout paginationLayout, SwipeRefreshLayout swipeRefresh) {
        try {
        boolean hasPrev = isDeliverFlagSet();

        if (hasPrev) {
            setButtonEnabled(true, prevButton);
        } else {
            setButtonEnabled(false, prevButton);
        }

        boolean hasNext = isReasonFlagSet();
        if (hasNext) {
            setButtonEnabled(true, nextButton);
        } else {
            setButtonEnabled(false, nextButton);
        }
        try {
            // The bar is made visible before the final check. The check below may hide it again.
            paginationLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean hasValidPageCounter = hasSavedSession();
        // The buttons and their bar are shown only when at least one direction is available and a
        // saved cache exists. Otherwise all three are hidden, even though the bar was made visible
        // just above.
        if ((hasNext || hasPrev) && hasValidPageCounter) {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            paginationLayout.setVisibility(View.VISIBLE);
        } else {
            prevButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            paginationLayout.setVisibility(View.GONE);
        }


        setupClickListeners(prevButton, nextButton, swipeRefresh);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateCnPaginationButtons(String hasPrevText, String hasNextText, Button prevButton, Button nextButton, RelativeLayout paginationLayout,
                                          String mainStatus, String deliverReason, String cnTypeText) {
        FileLogger.logToFileOnly(logTag, "hasPrev - " + hasPrevText + "hasNext -" + hasNextText);
        boolean hasPrev = isValidCode(hasPrevText);
        if (hasPrev) {
            setButtonVisible(true, prevButton);
        } else {
            setButtonVisible(false, prevButton);
        }
        boolean hasNext = isValidCode(hasNextText);
        if (hasNext) {
            setButtonVisible(true, nextButton);
        } else {
            setButtonVisible(false, nextButton);
        }
        boolean hasValidPageCounter = hasCnListPageCounter(mainStatus, deliverReason, cnTypeText);
        FileLogger.logToFileOnly(logTag, "hasValidPageCounter - " + hasValidPageCounter);
        // Because && binds tighter than ||, this reads as (no previous and no next) or no valid
        // counter. This method only ever hides the controls and never makes the bar visible.
        if (!hasPrev && !hasNext || !hasValidPageCounter) {
            FileLogger.logToFileOnly(logTag, "hasValidPageCounter not valid - ");
            prevButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            paginationLayout.setVisibility(View.GONE);
        }
    }

    public void saveCallingReasonList(ArrayList<IdDescription> orderReasonItems) {
        try {
            if (prefs == null) {
                prefs = PreferenceManager.getDefaultSharedPreferences(baseActivity);
            }
            // A null or empty list leaves the stored reason list as it was, rather than
            // overwriting it with an empty one.
            if (orderReasonItems != null && orderReasonItems.size() > 0) {
                SharedPreferences.Editor prefsEditor = prefs.edit();
                Gson gson = new Gson();
                String json = gson.toJson(orderReasonItems);
                prefsEditor.putString("CallingReasonList", json);
                // commit writes synchronously, so the list is on disk before this method returns.
                prefsEditor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void cleanupCode2(String isFromProcessOrder) {

        try {
            FileLogger.logToFileOnly(logTag, "cleanupCode() called - Activity - " + baseActivity);

            // Only "1" runs the cleanup. Any other value just logs. A null value throws, which the
            // outer catch logs, and the finally line still runs.
            if (isFromProcessOrder.equalsIgnoreCase("1")) {
                try {
                    // Each dismissal step has its own try, so one failing dialog does not stop the
                    // rest of the cleanup.
                    baseActivity.setLockState(1);
                    baseActivity.resetViews();
                    baseActivity.showTransactionProgress(false,12345.0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    dialogBuilder5 = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    dialogBuilder5 = null;
                }

                try {
                    if (dialogBuilder != null) {
                        DebugLog.logMessage(logTag, "m_AlertDialogPickOrder dismiss");
                        alertDialogMain.dismiss();
                        dialogBuilder = null;
                    } else {
                        DebugLog.logMessage(logTag, "m_PopupDialogBuilderPickOrder null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialogBuilder = null;
                }

                if (progressDialog2 != null) {
                    try {
                        progressDialog2.dismiss();
                        progressDialog2 = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog2 = null;
                    }
                }

                try {
                    if (cnDialog != null) {
                        // cnDialog is set to null only when it was showing, but its builder is
                        // always cleared.
                        if (cnDialog.isShowing()) {
                            cnDialog.dismiss();
                            cnDialog = null;
                        }
                        cnDialogBuilder = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cnDialog = null;
                    cnDialogBuilder = null;
                }


                // Unlike the steps around it, this one has no try of its own. A failure here skips
                // the progress and bundle steps below and goes to the outer catch.
                if (orderManager.builderFour != null) {
                    orderManager.confirmDialog.dismiss();
                    orderManager.builderFour = null;
                }

                try {
                    baseActivity.showTransactionProgress(false, 2.0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    baseActivity.postDismissBundle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                FileLogger.logToFileOnly(logTag, "isFromProcessOrder is 0 -> "+isFromProcessOrder);
            }
        }catch (Exception e){
            FileLogger.logToFileOnly(logTag, "cleanupCode excep -> "+e.toString());
            e.printStackTrace();
        }finally {

            // This line is always logged, whether the cleanup ran, was skipped or threw, so the
            // log shows each call's start and end.
            FileLogger.logToFileOnly(logTag, "cleanupCode() finished - Activity - " + baseActivity);
        }

    }

    public void saveEwayBillListPageCounter(String pageCounter, String billNo, String reason) {
        try {
            // For example, reason "R1", counter "2" and bill "B9" give the key
            // "EwayBillListPageCounter-R1-2-B9". The stored value is always empty, so only the
            // presence of the key carries meaning.
            String key = "EwayBillListPageCounter-" + reason + "-" + pageCounter + "-" + billNo;
            FileLogger.logToFileOnly(logTag, "EwayBillListPageCounter is - " + key);
            if (prefs == null) {
                prefs = PreferenceHelper.getDefaultPreferences(baseActivity);
            }
            // apply stores the value in memory straight away and writes it in the background. The
            // separate commit on a fresh editor has no changes of its own to write.
            prefs.edit().putString(key, "").apply();
            prefs.edit().commit();
        } catch (Exception m) {
            FileLogger.logToFileOnly(logTag, "Exception in saving EwayBillListPageCounter in sharedPreferences");
            m.printStackTrace();
        }


    }

    public void clearCachedOrderList() {
        try {
            // huList is static and shared, so clearing it empties the list for every user of
            // HuScanningFragment.
            if (HuScanningFragment.huList != null) {
                HuScanningFragment.huList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveHuListPageCounter(String pageCounter, String billDt, String reason) {
        try {
            // Same key scheme as the e-way bill counter, in the order reason, counter, bill date.
            // For example, "HuListPageCounter-R1-2-B9".
            String key = "HuListPageCounter-" + reason + "-" + pageCounter + "-" + billDt;
            FileLogger.logToFileOnly(logTag, "HuListPageCounter is - " + key);
            if (prefs == null) {
                prefs = PreferenceHelper.getDefaultPreferences(baseActivity);
            }
            prefs.edit().putString(key, "").apply();
            prefs.edit().commit();
        } catch (Exception m) {
            FileLogger.logToFileOnly(logTag, "Exception in savi ng rejection reason  list in sharedPreferences");
            m.printStackTrace();
        }


    }

    public void saveCnListPageCounter(String billDt, String reason, String type) {
        try {
            // The key order here differs from the other counters: bill date, then reason, then
            // type. For example, "CnListPageCounter-B9-R1-T".
            String key = "CnListPageCounter-" + billDt + "-" + reason + "-" + type;
            if (prefs == null) {
                prefs = PreferenceHelper.getDefaultPreferences(baseActivity);
            }
            prefs.edit().putString(key,  "").apply();
            prefs.edit().commit();
        } catch (Exception m) {
            m.printStackTrace();
        }
    }

    public void saveUserSession(String pageCounter, String billDt, String reason, String tripId) {


        try {
            if (prefs == null) {
                prefs = PreferenceHelper.getDefaultPreferences(baseActivity);
            }
            // The four values go to four separate keys, one apply each. They are stored in the
            // order id, description, date, time.
            prefs.edit().putString(AppCommon.selectedReasonIdKey, pageCounter).apply();
            prefs.edit().commit();
            prefs.edit().putString(AppCommon.selectedReasonDescKey, billDt).apply();
            prefs.edit().commit();
            prefs.edit().putString(AppCommon.selectedRescheduleDateKey, reason).apply();
            prefs.edit().commit();
            prefs.edit().putString(AppCommon.rescheduleTimeKey, tripId).apply();
            prefs.edit().commit();

            // The header refresh runs only after all four values have been stored.
            restoreHeaderText();
        } catch (Exception m) {
            m.printStackTrace();
        }


    }

    public void removeQrCodeScanFlag(String selectedOrderId) {
        try {
            // The flag key is specific to each order, so removing it leaves the flags of other
            // orders untouched.
            String qrcodeScanFlagKey = "IsQrCodeScan" + selectedOrderId;
            if (prefs == null) {
                prefs = PreferenceManager.getDefaultSharedPreferences(baseActivity);
            }
            prefs.edit().remove(qrcodeScanFlagKey).apply();
            FileLogger.logToFileOnly(logTag, "IsQrCodeScan is  deleted - " + qrcodeScanFlagKey);
        } catch (Exception m) {
            m.printStackTrace();
        }
    }

    public PendingOrderFragment view;

    ArrayList<MopDetails> cnItemList;
    String rejectionText = "";
    private androidx.appcompat.app.AlertDialog alertDialog3;
    androidx.appcompat.app.AlertDialog.Builder dialogBuilder4;
    androidx.appcompat.app.AlertDialog.Builder noteBuilder;
    private int order_details_dialog_status_code_success;
    private int secondaryStatusCode;
    String reasonTextCache;
    String pendingReasonText;
    public boolean isActive;
    /**
     * Turns the order's raw item JSON into OrderItemDetail JSON and stores it back on the order
     * and in the order database. All failures are logged and swallowed, so callers get no signal.
     */
    public void populateOrderDetails(Order mOrder) {
        try {

            String productCategory = "";
            String productId = "";
            String grabItemId = "";
            String isFood = "";
            String itemName = "";
            String productCost = "";
            String productQty = "";

            // Items are read from the order's own items JSON and rebuilt into a new array; the
            // order is only overwritten when at least one item survives parsing.
            JSONArray list = new JSONArray(mOrder.getItemsJson());
            JSONArray narr = new JSONArray();

            for (int i = 0; i < list.length(); i++)
            {
                OrderItemDetail orderItemDetail;
                try {
                    productCategory = list.getJSONObject(i).getString(AppCommon.categoryKey);
                    productId = list.getJSONObject(i).getString(AppCommon.itemIdKey);
                    // The grab item id is optional: a missing key or empty value leaves it as ""
                    // instead of dropping the item.
                    try {
                        grabItemId = list.getJSONObject(i).getString(AppCommon.grabItemIdKey);
                        if(grabItemId == null || grabItemId.isEmpty()){
                            grabItemId = "";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        grabItemId = "";
                    }
                    isFood = list.getJSONObject(i).getString(AppCommon.isFoodKey);
                    itemName = list.getJSONObject(i).getString(AppCommon.itemNameKey);
                    productCost = list.getJSONObject(i).getString(AppCommon.unitPriceKey);
                    productQty = list.getJSONObject(i).getString(AppCommon.quantityKey);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    FileLogger.logToFileOnly(logTag, "GenerateOrderDetailsArray continue the loop -> " + ex.toString());

                    continue;
                }

                // A freshly built item starts with its full quantity as balance, an issue quantity
                // of "1" and "0" for the next numeric slot.
                String balanceQty = productQty;
                String issueQty = "1";
                String localDBArray = "";
                String tagIdValue = "";
                // The asset id is optional; when absent, tagIdValue stays "" and the else branch
                // below yields ":<qty>:0", e.g. ":3:0" for quantity 3.
                try {
                    tagIdValue = list.getJSONObject(i).getString(AppCommon.assetIdKey);
                     if (tagIdValue == null || tagIdValue.isEmpty())
                         tagIdValue = "";
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Each "tag:quantity" entry is stored as "tag:quantity:0"
                if (tagIdValue.contains(",")) {
                    // Multi-tag form: "A:2,B:1" becomes "A:2:0,B:1:0", with a comma only between
                    // entries. An entry with no ':' throws ArrayIndexOutOfBounds, which is not
                    // caught here and ends the whole method through the outer catch, so no item is
                    // saved.
                    String[] newString = tagIdValue.split(",");
                    for (int k = 0; k < newString.length; k++) {
                        String[] innerString = newString[k].split(":");
                        localDBArray = localDBArray + innerString[0] + ":" + innerString[1] + ":" + "0";
                        if (k < newString.length - 1) {
                            localDBArray = localDBArray + ",";
                        }
                    }
                } else {
                    // Single-tag form takes the item's quantity, not any quantity written in the
                    // tag, e.g. tag "A" with quantity 3 gives "A:3:0".
                    localDBArray = tagIdValue + ":" + productQty + ":" + "0";
                }

                orderItemDetail = new OrderItemDetail(productCategory, productId,grabItemId, isFood, itemName, productCost
                        , productQty,issueQty, "", "", balanceQty,"0",tagIdValue,localDBArray,"","","");

                narr.put(orderItemDetail.toJson());
            }

            // With an empty or fully unparsable list, the stored item details and the database row
            // are left unchanged.
            if (narr.length() > 0) {
                mOrder.setItemDetails(narr.toString());
                FileLogger.logToFileOnly(logTag, "finnal order before updating itemdetails = " + mOrder.getItemsJson());
                AppCommon.getInstance().getOrderDbHandler().updateOrder(mOrder);

            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception in order details = " + e.toString());
        }

    }

    /**
     * Copies the saved reason description into the shared rejection view, if that view currently
     * exists; preferences are loaded on first use.
     */
    public void restoreHeaderText() {


        try {
            if (preferences == null)
                preferences = PreferenceHelper.getPreferences(baseActivity);
            String description = preferences.getString(AppCommon.selectedReasonDescKey, "");
            if (HuScanningFragment.rejectionDescView != null)
                HuScanningFragment.rejectionDescView.setText(description);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Shows a non-cancelable CSO contact dialog. The context must be an Activity because of the
     * casts below.
     */
    public void showCsoContactList(Context context, ArrayList<PhoneContact> csoList) {
        try {
            // Any dialog still open from an earlier call is dismissed first, so only one instance
            // shows at a time.
            ViewUtils.dismissDialog(dialogBuilder2, alertDialog);

            if (dialogBuilder2 == null)
                dialogBuilder2 = new AlertDialog.Builder(context);
            LayoutInflater inflater = ((android.app.Activity) context).getLayoutInflater();

            View dialogView = inflater.inflate(R.layout.cso_number_list_layout, null);

            LayoutInflater inflater_header = ((android.app.Activity) context).getLayoutInflater();
            View headertitle = inflater_header.inflate(R.layout.dialogue_header_with_cancel_layout, null);
            TextView header = (TextView) headertitle.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(context, header);
            header.setText("CSO Contact List");
            header.setTextSize(20);
            RelativeLayout cancelbuttonlayout = (RelativeLayout) headertitle.findViewById(R.id.cancelbuttonlayout);
            cancelbuttonlayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                            alertDialog = null;
                        }
                        // Clearing the builder makes the next call create a new one instead of
                        // reusing this one.
                        dialogBuilder2= null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        dialogBuilder2= null;
                        alertDialog = null;
                    }
                }
            });

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.csoRecycleView);

            TextView norecordfound = (TextView) dialogView.findViewById(R.id.norecordfound);

            // With a null list no adapter is set and the recycler stays empty.
            if (csoList != null) {
                recyclerView.setAdapter(null);
                // CsoNumberAdapter keeps the dialog it is given, but its android.app types differ
                // from this dialog's, so none is passed.
                CsoNumberAdapter mAdapter = new CsoNumberAdapter(context, csoList, null, null, null);
                recyclerView.setLayoutManager(mLayoutManager);

                recyclerView.setAdapter(mAdapter);
            }


            dialogBuilder2.setCustomTitle(headertitle);
            dialogBuilder2.setView(dialogView);
            dialogBuilder2.setCancelable(false);
            alertDialog = dialogBuilder2.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            // Looks up the platform title divider by name; when the id or view is missing, the
            // divider is left as it is.
            int dividerId = alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = alertDialog.findViewById(dividerId);
            if (divider != null)
                divider.setBackgroundColor(context.getResources().getColor(R.color.white));
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure, only the builder is reset; alertDialog keeps whatever it last held.
            dialogBuilder2= null;
        }
    }

    /**
     * Runs the request on an ApiResponseAsyncTask; the arguments are passed through unchanged.
     */
    public void startAsyncRequest(String orderId, int currentPage, int count,
                                  String screenName, String menuDelState, String triggerStatus,
                                  String deliveryTypeName, String customerName, String accountNo, String pickupAddr, String dropAddress) {
        new ApiResponseAsyncTask(orderId, currentPage, count,
                screenName, menuDelState, triggerStatus,
                deliveryTypeName, customerName, accountNo, pickupAddr, dropAddress).execute();
    }


    public void showDeliverCnList(String type, String mTripId, String orderId, String addressId,
                                  String amount, String customerName, String accountNo, String pickupAddress
            , String dropAddress, String deliveryCode, String remarks, String screenName, String menuDelStatus, Order order,
                                  String mMerchanName, ArrayList<ConsignmentOrder> cnList, String accountType, String commAccName, String commAccNo) {
        try {
            baseActivity.processDeliverCnList(type, mTripId, orderId, addressId, amount,
                    customerName, accountNo, pickupAddress
                    , dropAddress, deliveryCode, remarks, screenName, menuDelStatus, order,
                    mMerchanName, cnList, accountType, commAccName, commAccNo);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "ShowDeliverCNListDialogue exception " + e);
        }
    }

    /**
     * Shows a non-cancelable single-button message dialog: title is the header, message the body and
     * buttonLabel the button label. The "no" button is hidden, so yesclick is the only way to close it.
     */
    public void showPayAmountDialog(Activity activity, String title, String message, String buttonLabel) {
        try {
            ViewUtils.dismissAlertDialog(noteBuilder, payAmountDialog);
            noteBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.payamountdialogcross, null);
            final TextView cancell = dialogView.findViewById(R.id.titletextview);
            final Button noclick = (Button) dialogView.findViewById(R.id.noclick);
            final Button yesclick = (Button) dialogView.findViewById(R.id.yesclick);
            TextView header = (TextView) dialogView.findViewById(R.id.headertext);
            AppCommon.applyRegularFontToTextView(activity, cancell);
            AppCommon.applyBoldFontToButton(activity, noclick);
            AppCommon.applyBoldFontToButton(activity, yesclick);
            AppCommon.applyBoldFontToTextView(activity, header);
            yesclick.setText(buttonLabel);
            header.setText(title);
            header.setTextSize(20);
            cancell.setText(message);
            noteBuilder.setView(dialogView);
            noteBuilder.setCancelable(false);
            payAmountDialog = noteBuilder.create();
            payAmountDialog.setCancelable(false);
            payAmountDialog.show();
            noclick.setVisibility(View.GONE);
            yesclick.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        payAmountDialog.dismiss();
                        noteBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            noclick.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        payAmountDialog.dismiss();
                        noteBuilder=null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            int dividerId = payAmountDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = payAmountDialog.findViewById(dividerId);
            if (divider != null)
                divider.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } catch (Exception ex) {
            ex.printStackTrace();
            noteBuilder=null;
        }
    }

    public ArrayList<ConsignmentOrder> getOrderItems() {
        return cnList;

    }
    /**
     * Shows a non-cancelable "Transaction Incomplete" dialog with the given message and a single
     * OK button.
     */
    public void showTransactionIncompleteDialog(Activity activity,String message) {
       try {
            ViewUtils.dismissAlertDialog(dialogBuilder4, alertDialog3);
            dialogBuilder4 = new androidx.appcompat.app.AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.okdialog, null);
            final TextView tv_desc = dialogView.findViewById(R.id.tv_desc);
            final Button btnOkay = (Button) dialogView.findViewById(R.id.btnOkay);
            ImageView iv_failerror = dialogView.findViewById(R.id.successfailicon);
            TextView tvtransactionincomplete = dialogView.findViewById(R.id.tvtransactionincomplete);
            iv_failerror.setImageResource(R.drawable.incomplete_illustration);

            tvtransactionincomplete.setText("Transaction Incomplete");
            AppCommon.applyRegularFontToTextView(activity, tv_desc);
            AppCommon.applyBoldFontToButton(activity, btnOkay);
            tv_desc.setText(message);
            dialogBuilder4.setView(dialogView);
            dialogBuilder4.setCancelable(false);
            alertDialog3 = dialogBuilder4.create();
            alertDialog3.setCancelable(false);
            alertDialog3.show();

           // Posts a Bundle with dismiss=true and then the Integer 146 on the default EventBus;
           // subscribers react by type, so the posted types must stay Bundle and Integer.
           try {
               Bundle b = new Bundle();
               b.putBoolean("dismiss", true);
               EventBus.getDefault().post(b);
           } catch (Exception e) {
               e.printStackTrace();
           }

            EventBus.getDefault().post(146);
            btnOkay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog3.dismiss();
                        dialogBuilder4 = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            int dividerId = alertDialog3.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = alertDialog3.findViewById(dividerId);
            if (divider != null)
                divider.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
            dialogBuilder4 = null;
        }
    }

    /**
     * Performs a blocking network call (Call.execute), so it must not run on the main thread. It
     * returns a status code and sets errorMessage2: 6 = data found (raw body kept in
     * pendingSearchText), 7 = success with no data, 2 = server failure, 8 = empty body, 3 =
     * host/timeout or SSL error, 5 = other call error, 1 = request could not be built, 4 = any
     * other exception.
     */
    public int getSearchResult2(String searchText) {
        try {
            String aSessionId = AppCommon.getInstance().loadSessionId(this.context);
            String aDeviceLoginId = UserSession.getInstance().getUserName(this.context);
            String imeiNum = AppCommon.getInstance().readStringOrImei(this.context, "DeviceIMEI", "NONE");
            String clientId = "";
            try {
                clientId = AppCommon.getInstance().readBankDetails(this.context, "ClientInfoList");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String getOrderStatusRequest = JsonRequestDataCreator.getInstance().buildSearchResultRequest(aDeviceLoginId, AppCommon.getInstance().getLastSyncTime() + "", AppCommon.getInstance().getAppVersion(this.context), imeiNum, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), searchText, aSessionId, clientId);
            if (getOrderStatusRequest != null) {
                Resources aResources = this.context.getResources();
                String aGenericRoad = aResources.getString(R.string.generic_road);
                String aSpecificRoad = aResources.getString(R.string.specific_road);
                // The request body is signed with HMAC-SHA256, using the specific_road string as
                // the key, and the hex signature is sent alongside it; the body must not change
                // after signing.
                String aSignatureKey = HmacSigner.getInstance().hmacSha256Hex(aSpecificRoad, getOrderStatusRequest);
                String aContentType = AppCommon.getInstance().getContentType();
                // The local names are crossed: aUserAgent holds the accept header and
                // aAcceptHeader holds the webview user agent. The argument order below is what
                // reaches the API, so keep that order.
                String aUserAgent = AppCommon.getInstance().getAcceptHeader();
                String aAcceptHeader = AppCommon.getInstance().getWebviewUserAgent(this.context);
                Call<String> auth = CertPinnedClient.getTimeoutInstance().getApi().fetchSearchResult(aGenericRoad, aSignatureKey, aContentType, aUserAgent, aAcceptHeader, aSessionId, getOrderStatusRequest);
                try {
                    Response response = auth.execute();
                    FileLogger.logToFileOnly(this.logTag, "getSearchResult response = " + ((String) response.body()));
                    String searchData = "No Data Found";
                    if (response.body() != null && !((String) response.body()).isEmpty()) {
                        JSONObject jsonObject = new JSONObject((String) response.body());
                        String aResponseStatus = jsonObject.getString("response");
                        // getString throws if "error" or "errordesc" is missing, even on success;
                        // that lands in the catch below as code 5.
                        jsonObject.getString("error");
                        String aFailerror = jsonObject.getString("errordesc");


                        if (aResponseStatus.equalsIgnoreCase("success")) {
                            JSONArray dataArray = jsonObject.optJSONArray("data");
                            if (dataArray != null && dataArray.length() > 0) {
                                this.errorMessage2 = "";
                                this.pendingCount = 6;
                                pendingSearchText = ((String) response.body()).toString();



                                return this.pendingCount;
                            }else {
                                this.errorMessage2 = searchData;
                                this.pendingCount = 7;
                                return 7;
                            }
                        } else {
                            this.errorMessage2 = aFailerror;
                            this.pendingCount = 2;
                            return this.pendingCount;
                        }
                    } else {
                        this.pendingCount = 8;
                        this.errorMessage2 = "Response is null !!";
                        return this.pendingCount;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    FileLogger.logToFileOnly(this.logTag, "getSearchResult RESPONSE FAILURE -> " + e2.toString());
                    if ((e2 instanceof UnknownHostException) || (e2 instanceof SocketTimeoutException)) {
                        this.errorMessage2 = "Please check your internet connection and try again.";
                        this.pendingCount = 3;
                        return this.pendingCount;
                    } else if ((e2 instanceof SSLHandshakeException) || (e2 instanceof SSLException)) {
                        this.errorMessage2 = "SSl error found.";
                        this.pendingCount = 3;
                        return this.pendingCount;
                    } else {
                        this.errorMessage2 = "Please check your internet connection and try again.";
                        this.pendingCount = 5;
                        return this.pendingCount;
                    }
                }
            } else {
                this.pendingCount = 1;
                this.errorMessage2 = "Please try again later.";
                return this.pendingCount;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            this.errorMessage2 = "Please try again later.";
            this.pendingCount = 4;
            FileLogger.logToFileOnly(this.logTag, "getSearchResult Main exception : " + e3.toString());
            return this.pendingCount;
        }
    }

    public void showOrderDialog(String mPackagename,String mProductname, Order order,
                                String mQuantity,String mSku, String mSiteId) {

        baseActivity.processEwayBillRefresh(mPackagename,mProductname, order,mQuantity,mSku, mSiteId);



    }



    /**
     * Builds the page-count suffix: "1" gives "/1 Page", "4" gives "/4 Pages". Empty, zero,
     * negative or non-numeric input gives "", and non-numeric input is also logged.
     */
    public String formatTotalPages(String totalPages) {
        String pagesLabel = "";
        try {
            int pageCount = -1;
            if (!TextUtils.isEmpty(totalPages)) {
                pageCount = Integer.parseInt(totalPages);
            }

            if (pageCount == 1) {
                pagesLabel = "/" + totalPages + " Page";
            } else {
                if (pageCount > 1) {
                    pagesLabel = "/" + totalPages + " Pages";
                }
            }
        } catch (Exception ex) {
            FileLogger.logToFileOnly(logTag,"aTotalPages : "+totalPages+", getTotalNumberPages excp : "+ex.toString());
            ex.printStackTrace();
        }
        return pagesLabel;
    }

    /**
     * Drives the pickup, delivery and rejection dialogs for pending orders. Several fields are static,
     * so their state is shared by every instance and lives as long as the process.
     */
    public static ResignationListener orderListener;
    public static ImageView capturedReasonImage;
    /**
     * Static, so a capture flagged by one instance also counts for any other instance.
     * showRejectionImageDialog clears it each time it opens.
     */
    static boolean isDialogShowing = false, isImageCaptured = false;
    public android.app.AlertDialog pickConfirmDialog;
    public String tag = CnListController.class.getSimpleName();
    String pickupCode = "", deliveryAddress = "", reasonCode = "", reasonText = "", orderType = "", totalRejected = "", regionCode = "";
    private int currentCount = 0;
    private int requestCodeCamera;
    private int requestCodeGallery;
    private int requestCodeSignature;
    private int requestCodeScan;
    private int requestCodeLocation;
    private int requestCodeStorage;
    private int requestCodePhone;
    public String screenName;
    private int requestCodeSettings;
    private int requestCodeImage;
    private int requestCodePermission;
    public PendingOrderFragment pendingOrderFragment;
    public AppCompatActivity activity;
    private AlertDialog pendingDialog;
    Button submitButton;
    RelativeLayout orderPictureLayout;
    DeliverySummaryBinding dialogBinding;
    String imgPath;
    String rejectionReason;
    int dateIndex, pageIndex;

    /**
     * To show rejection reason image dialog
     */
    public void showRejectionImageDialog(final String m_RejectionReason, final String m_CustomerName, final String deliveryAddress, final String invoiceNumber,
                                         final Order order, final String billDate, final boolean proceedDelivery) {
        try {
            // Closes any earlier capture dialog before the fields are pointed at a new one, so a
            // second call does not leave the old dialog on screen with nothing referring to it.
            ViewUtils.dismissCompatDialog(dialogListener, captureDialog);
            dialogListener = new AlertDialog.Builder(baseActivity);
            LayoutInflater inflater = baseActivity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.capture_image_dialogue, null);
            submitButton = (Button) dialogView.findViewById(R.id.btn_submitclick);
            orderPictureLayout = (RelativeLayout) dialogView.findViewById(R.id.orderpictureerelative);
            capturedReasonImage = (ImageView) dialogView.findViewById(R.id.capturedReasonimage);
            AppCommon.styleButton(baseActivity, submitButton);
            LayoutInflater inflater1 = baseActivity.getLayoutInflater();
            View headerView = inflater1.inflate(R.layout.dialogue_header_with_cancel_layout, null);
            TextView headerText = (TextView) headerView.findViewById(R.id.headertext);
            headerText.setText("Capture Image");
            ImageView cancelButton = (ImageView) headerView.findViewById(R.id.cancelbutton);
            // Reset on every open, so a picture taken for an earlier rejection cannot satisfy this
            // dialog's submit check.
            isImageCaptured = false;
            AppCommon.styleTitleText(baseActivity, headerText);


            headerText.setTextSize(20);
            dialogListener.setCustomTitle(headerView);
            dialogListener.setView(dialogView);
            dialogListener.setCancelable(false);
            captureDialog = dialogListener.create();
            // Not cancelable, so the back key does nothing here. The dialog only closes through
            // the cancel icon or a successful submit.
            captureDialog.setCancelable(false);
            captureDialog.show();

            if (HuScanningFragment.barcodeView != null) {
                HuScanningFragment.barcodeView.pause();
            }

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Submit is refused until isImageCaptured has been set true after this
                        // dialog opened.
                        if (!(isImageCaptured)) {
                            FileLogger.logToFileOnly(tag, "ValidateData Return - " + "Please take Rejection reason picture.");
                            showError("Please take a picture of Rejection reason.");
                            return;
                        } else {
                            // The reason is added before serialising, so the saved JSON includes
                            // it. The list is a shared field, so repeated submits keep adding
                            // entries.
                            capturedImageNames.add(m_RejectionReason);
                            try {
                                String rejectImgList = new Gson().toJson(capturedImageNames);
                                // The key joins order id, order number and order type with
                                // dashes, as the reason list builds it when it reads the list back.
                                String key1 = "RejectionReasonList-" + order.getOrderId() + "-" + order.getOrderNumber() + "-" + order.getOrderType();
                                FileLogger.logToFileOnly(tag, "RejectionReasonList is - " + key1);
                                if (prefs == null) prefs = PreferenceHelper.getPreferences(baseActivity);
                                prefs.edit().putString(key1, rejectImgList).apply();
                                prefs.edit().commit();
                            } catch (Exception e) {
                                FileLogger.logToFileOnly(tag, "Exception in savi ng rejection reason  list in sharedPreferences");
                                e.printStackTrace();
                            }
                        }
                        // With proceedDelivery set, the session is saved and confirmation is
                        // skipped. Otherwise only the delivery-reject and pickup-reject buttons go
                        // on to confirmation, both as "FULL REJECTION" with "1". Any other button
                        // just closes the dialog.
                        if (proceedDelivery) {
                            saveUserSession(m_RejectionReason, m_CustomerName, "", "");
                        } else {
                            if (AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_DELIVERY_REJECT) {
                                getConfirmationData(m_RejectionReason, m_CustomerName, "", "", "FULL REJECTION", order, invoiceNumber, billDate, "1", true, "");
                            } else if (AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_PICKUP_REJECT) {
                                getConfirmationData(m_RejectionReason, m_CustomerName, "", "", "FULL REJECTION", order, invoiceNumber, billDate, "1", true, "");
                            }

                        }
                        // The dialog is closed after whichever branch ran. The builder is nulled
                        // so the next call starts from a fresh one.
                        try {
                            captureDialog.dismiss();
                            dialogListener = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(tag, "Exception in submit = " + e.toString());
                    }

                }
            });

            capturedReasonImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.onViewClicked(v);
                        String reasonImgName = order.getReasonImageName();
                        FileLogger.logToFileOnly(tag, "m_Reason_CapturedImage is clicked..");
                        // Without a reason image name there is no file to capture into, so the tap
                        // is only logged.
                        if (reasonImgName == null) {
                            DebugLog.log(tag, "Pending Order rejection Reason Image name is null -" + reasonImgName, 2);
                            return;
                        } else {
                            // Permission 7 is checked before the camera starts. Without it the
                            // user is told to enable it in settings.
                            if (AppCommon.getInstance().hasPermission(baseActivity, 7)) {
                                startCameraForRejection(reasonImgName, "0");
                            } else {
                                showError("Please enable camera permission from App settings.");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        captureDialog.dismiss();
                        dialogListener = null;
                        if (HuScanningFragment.barcodeView != null) {
                            HuScanningFragment.barcodeView.resume();
                        }
                        // Cancel clears the saved session with empty values. On the
                        // proceed-delivery path it also leaves the checkbox unchecked but enabled,
                        // so the user can try again.
                        saveUserSession("", "", "", "");
                        captureDialog.dismiss();
                        if (proceedDelivery) {
                            setCheckboxChecked(false);
                            setCheckboxState(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //colored the device line to white
            int dividerId = captureDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            // getIdentifier returns 0 when the platform has no such id, and findViewById then
            // gives null, which is why the result is checked.
            View divider = captureDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(baseActivity.getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * To check if reason is valid or not
     */
    public boolean isValidCode(String m_ReasonCode) {
        try {
            // Only "1" counts as valid. A null code throws inside the try and ends up as false.
            if (m_ReasonCode.equalsIgnoreCase("1")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * To show the pending order details through the base activity
     */
    public void showOrderPendingDetails(Order m_PendingOrder, boolean isSync, String descLabel) {

        try {
            baseActivity.showPendingItemDetails(m_PendingOrder, isSync, descLabel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * To check for rejection reason flag
     */
    public boolean isReasonFlagSet() {
        try {
            if (prefs == null) prefs = PreferenceHelper.getPreferences(context);
            // The flag is stored as the string "1". A missing key reads as "" and gives false.
            if (prefs.getString(AppCommon.hasNextKey, "").equalsIgnoreCase("1"))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private android.app.AlertDialog.Builder pickConfirmBuilder;

    /**
     * To show order picked and total rejected orders details
     */
    public void showPartialLayoutDialog(final String rejectReasonCode, final String rejectReasonDesc, final String collectSignature, final String otpRequired,
                                        final String collectAmount, final String totalCompletedOrderCount, final String totalCompletedHuCount,
                                        final String totalRejectedOrderCount, final String totalHuRejected, final String txtHeader, final Order mRejectOrder,
                                        final String cnNumber, final String dropCentreName, final String comment, final String partialPicked,
                                        final String woNumber) {
        View dialogView;
        TextView headerText;
        ImageView cancelButton;
        View headerView;
        try {
            ViewUtils.dismissCompatDialog(dialogBuilder5, confirmDialog3);
            dialogBuilder5 = new AlertDialog.Builder(baseActivity);
            LayoutInflater inflater = baseActivity.getLayoutInflater();
            dialogBinding = DeliverySummaryBinding.inflate(inflater);
            dialogView = dialogBinding.getRoot();
            AppCommon.styleTitleText(baseActivity, dialogBinding.completedStatusText);
            AppCommon.styleTitleText(baseActivity, dialogBinding.pendingStatusText);
            AppCommon.styleTitleText(baseActivity, dialogBinding.amountTitleText);
            AppCommon.styleTitleText(baseActivity, dialogBinding.amountValueText);
            AppCommon.styleTitleText(baseActivity, dialogBinding.currencySymbolText);
            AppCommon.styleTitleText(baseActivity, dialogBinding.completedOrderCountText);
            AppCommon.styleBodyText(baseActivity, dialogBinding.completedOrderUnitText);
            AppCommon.styleTitleText(baseActivity, dialogBinding.completedHuCountText);
            AppCommon.styleBodyText(baseActivity, dialogBinding.completedHuUnitText);
            AppCommon.styleTitleText(baseActivity, dialogBinding.rejectedOrderCountText);
            AppCommon.styleBodyText(baseActivity, dialogBinding.rejectedOrderUnitText);
            AppCommon.styleTitleText(baseActivity, dialogBinding.rejectedHuCountText);
            AppCommon.styleBodyText(baseActivity, dialogBinding.rejectedHuUnitText);
            AppCommon.styleBodyText(baseActivity, dialogBinding.partialPickedCountText);
            AppCommon.styleBodyText(baseActivity, dialogBinding.partialRejectedCountText);
            AppCommon.styleBodyText(baseActivity, dialogBinding.partialCompletedCountText);
            dialogBinding.currencySymbolText.setText("\u20b9");
            FileLogger.logToFileOnly(tag, "totalRejectedOrderCount - " + totalRejectedOrderCount + " totalHuRejected = " + totalHuRejected);

            LayoutInflater inflater1 = baseActivity.getLayoutInflater();
            headerView = inflater1.inflate(R.layout.dialogue_header_with_cancel_layout, null);
            headerText = (TextView) headerView.findViewById(R.id.headertext);
            cancelButton = (ImageView) headerView.findViewById(R.id.cancelbutton);
            AppCommon.styleTitleText(baseActivity, headerText);

            // Both indices restart at zero every time the summary is shown.
            dateIndex = 0;
            pageIndex = 0;

            boolean checkPartialPickedVisible = false;
            // The partial section needs both the order's partial-pick flag set to "1" and a
            // non-empty partialPicked. In every other case the full section is shown instead, and
            // the two are never visible together.
            if ((mRejectOrder.getPartialPickFlag() != null && mRejectOrder.getPartialPickFlag().equalsIgnoreCase("1")) && !TextUtils.isEmpty(partialPicked)) {
                checkPartialPickedVisible = true;
            }
            DebugLog.logMessage(tag, "showPartialLayout " + checkPartialPickedVisible);
            DebugLog.logMessage(tag, "showPartialLayout " + partialPicked);

            dialogBinding.partialLayout.setVisibility((checkPartialPickedVisible) ? View.VISIBLE : View.GONE);
            dialogBinding.fullLayout.setVisibility((!checkPartialPickedVisible) ? View.VISIBLE : View.GONE);

            if (checkPartialPickedVisible) {
                dialogBinding.partialPickedCountText.setText("" + partialPicked);
                dialogBinding.partialCompletedCountText.setText("" + totalCompletedOrderCount);
                dialogBinding.partialRejectedCountText.setText("" + totalRejectedOrderCount);


                // "Orders" is set only for non-zero counts. A count of "0" keeps the layout's own
                // unit text. A null total throws here, and the outer catch shows an error and
                // returns before any dialog appears.
                if (!partialPicked.equalsIgnoreCase("0")) {
                	dialogBinding.partialPickedUnitText.setText("Orders");

				}

                if (!totalCompletedOrderCount.equalsIgnoreCase("0")) {
                    dialogBinding.partialCompletedUnitText.setText("Orders");
                }

                if (!totalRejectedOrderCount.equalsIgnoreCase("0")) {
                    dialogBinding.partialRejectedUnitText.setText("Orders");
                }
            }

            try {

                dialogBinding.completedOrderUnitText.setText("CN's");
                dialogBinding.completedOrderCountText.setText("" + totalCompletedOrderCount);
                dialogBinding.completedHuCountText.setText("" + totalCompletedHuCount);


                dialogBinding.rejectedOrderUnitText.setText("CN's");
                dialogBinding.rejectedOrderCountText.setText("" + totalRejectedOrderCount);
                dialogBinding.rejectedHuCountText.setText("" + totalHuRejected);


                // Pickup-reject and partial pickup take the else branch, where the amount row is
                // hidden. For deliver and delivery-reject, the amount appears only when
                // collectAmount is non-empty.
                if (AppCommon.getInstance().whichButtonClicked != AppCommon.BUTTON_PICKUP_REJECT && AppCommon.getInstance().whichButtonClicked != AppCommon.BUTTON_PARTIAL_PICKUP) {
                    if (AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_DELIVER || AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_DELIVERY_REJECT) {
                        dialogBinding.completedStatusText.setText("DELIVERED");
                        dialogBinding.pendingStatusText.setText("UNDELIVERED");
                        if (!TextUtils.isEmpty(collectAmount)) {
                            dialogBinding.amountLayout.setVisibility(View.VISIBLE);
                            dialogBinding.amountValueText.setText("" + collectAmount);
                        }
                    } else if ((AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_PICKUP) || (AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_PARTIAL_PICKUP)) {
                        dialogBinding.completedStatusText.setText("PICKED");
                        dialogBinding.partialCompletedStatusText.setText("PICKED");
                        dialogBinding.pendingStatusText.setText("NOT PICKED");
                        dialogBinding.amountLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(collectAmount)) {
                            dialogBinding.amountLayout.setVisibility(View.VISIBLE);
                            dialogBinding.amountValueText.setText("" + collectAmount);
                        }
                    }
                } else {
                    dialogBinding.completedStatusText.setText("PICKED");
                    dialogBinding.partialCompletedStatusText.setText("PICKED");
                    dialogBinding.pendingStatusText.setText("NOT PICKED");
                    dialogBinding.amountLayout.setVisibility(View.GONE);
                }

                boolean isBothVisible = false;

                // The label reads "Proceed" when the partial-pick flag is "1" and "Confirm"
                // otherwise.
                if (!TextUtils.isEmpty(mRejectOrder.getPartialPickFlag())) {
                    if (mRejectOrder.getPartialPickFlag().equalsIgnoreCase("1")) {
                        isBothVisible = true;
                    }
                }
                dialogBinding.submitButton.setText((isBothVisible) ? "Proceed" : "Confirm");
                headerText.setText(txtHeader);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            // If setup fails, the error is shown and the method returns, so the second block never
            // runs with unassigned views.
            e.printStackTrace();
            showError("Something went wrong.");
            FileLogger.logToFileOnly(tag, "Exception occured - Collected asset list data is empty..");
            return;
        }
        // Reached only when the first block completed, so headerText, headerView and cancelButton
        // are all assigned.
        try {
            headerText.setTextSize(20);
            dialogBuilder5.setCustomTitle(headerView);
            dialogBuilder5.setView(dialogView);
            dialogBuilder5.setCancelable(false);
            confirmDialog3 = dialogBuilder5.create();
            confirmDialog3.setCancelable(false);
            confirmDialog3.show();
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        confirmDialog3.dismiss();
                        if (HuScanningFragment.barcodeView != null) {
                            HuScanningFragment.barcodeView.resume();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            dialogBinding.submitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        FileLogger.logToFileOnly(tag, "CommonData.getInstance().m_WhichButtonClicked  in submit = " + AppCommon.getInstance().whichButtonClicked);
                        // Deliver and pickup submit with "0", while the two reject buttons submit
                        // with "1". Partial pickup goes to processOrder instead, and any other
                        // button delivers all totes with "1".
                        if (AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_DELIVER) {
                            submitRejection(cnNumber, dropCentreName, "", "", "", mRejectOrder.getRejectionReasonId(), rejectReasonCode, rejectReasonDesc, collectSignature, otpRequired, "0", mRejectOrder,
                                    comment, totalRejectedOrderCount, partialPicked);
                        } else if (AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_PICKUP) {
                            submitRejection(cnNumber, dropCentreName, "", "", "", mRejectOrder.getRejectionReasonId(), rejectReasonCode, rejectReasonDesc, collectSignature, otpRequired, "0", mRejectOrder,
                                    comment, totalRejectedOrderCount, partialPicked);
                        } else if (AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_PICKUP_REJECT) {
                            submitRejection(cnNumber, dropCentreName, "", "", "", mRejectOrder.getRejectionReasonId(), rejectReasonCode, rejectReasonDesc, collectSignature, otpRequired, "1", mRejectOrder,
                                    comment, totalRejectedOrderCount, partialPicked);
                        } else if (AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_DELIVERY_REJECT) {
                            submitRejection(cnNumber, dropCentreName, "", "", "", mRejectOrder.getRejectionReasonId(), rejectReasonCode, rejectReasonDesc, collectSignature, otpRequired, "1", mRejectOrder,
                                    comment, totalRejectedOrderCount, partialPicked);
                        } else if (AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_PARTIAL_PICKUP) {
                        	baseActivity.getProcessRepository(baseActivity).processHyperLocalOrders(mRejectOrder, woNumber, null,  null, baseActivity);

                        } else {
                            deliverAllTotes(cnNumber, dropCentreName, "", "", "", mRejectOrder.getRejectionReasonId(), rejectReasonCode, rejectReasonDesc, collectSignature, otpRequired, "1",
                                    mRejectOrder, "", "0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //colored the device line to white
            int dividerId = confirmDialog3.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = confirmDialog3.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(baseActivity.getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showError("Something went wrong.");
            FileLogger.logToFileOnly(tag, "Exception occured - Collected asset list data is empty..");
        }
    }




    /**
     * To check for deliver event flag
     */
    public boolean isDeliverFlagSet() {
        try {
            if (prefs == null) prefs = PreferenceHelper.getPreferences(context);
            if (prefs.getString(AppCommon.hasPreviousKey, "").equalsIgnoreCase("1"))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }




    public String[] m_ReasonArray;
    public ArrayList<String> capturedImageNames = new ArrayList<>();
    Uri fileUri;
    private AlertDialog captureDialog;

    /**
     * Only "1" means set. A null value throws inside the try and gives false.
     */
    public boolean isCollectFlagSet(String m_HasSignatureValue) {
        try {
            if (m_HasSignatureValue.equalsIgnoreCase("1"))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * To ask for confirmation before picking or rejecting the order
     */
    public void showPickConfirmDialog(final ArrayList<Order> pickedOrders, final int isPickAll, final String Otp, int flag,
    		final String cnSourceCode2, final String invoiceNumber) {
        try {
            DebugLog.logMessage(tag, "ShowPickOrRejectOrderConfirmDialog called from " + flag);
            // pickedOrders must hold at least one order. On an empty list get(0) throws, the catch
            // nulls the builder and no dialog is shown. The first order is stored statically
            // before anything else is built.
            PendingOrderFragment.currentOrder = pickedOrders.get(0);
            ViewUtils.dismissDialog(pickConfirmBuilder, pickConfirmDialog);
            pickConfirmBuilder = new android.app.AlertDialog.Builder(baseActivity);
            LayoutInflater inflater = baseActivity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.pickup_qc_confirm_itemlist_withotp, null);
            Button confirmBtn = (Button) dialogView.findViewById(R.id.yesclickdenied);
            Button cancelBtn = (Button) dialogView.findViewById(R.id.noclickdenied);
            TextView msgbody = (TextView) dialogView.findViewById(R.id.msgbody);

            LayoutInflater inflater1 = baseActivity.getLayoutInflater();
            View headerView = inflater1.inflate(R.layout.dialogheaderlayout, null);
            TextView headerText = (TextView) headerView.findViewById(R.id.headertext);


            RelativeLayout otpRelativeLayout = (RelativeLayout) dialogView.findViewById(R.id.otp_relative);
            TextView otpTitle = (TextView) dialogView.findViewById(R.id.otp_title);
            EditText otpEdittext = (EditText) dialogView.findViewById(R.id.otp_edittext);
            TextView resendOtpButton = (TextView) dialogView.findViewById(R.id.resendotpbutton);

            AppCommon.styleBodyText(baseActivity, headerText);
            AppCommon.styleBodyText(baseActivity, msgbody);
            AppCommon.styleButton(baseActivity, confirmBtn);
            AppCommon.styleButton(baseActivity, cancelBtn);
            AppCommon.styleBodyText(baseActivity, otpTitle);
            AppCommon.styleEditText(baseActivity, otpEdittext);
            AppCommon.styleBodyText(baseActivity, resendOtpButton);

            headerText.setText("CONFIRM");
            headerText.setTextSize(20);

            // isPickAll 2 means reject, 1 means pick the whole order, and any other value means a
            // partial pick.
            if (isPickAll == 2) {
                msgbody.setText("Do you want to reject the order ?");
            } else if (isPickAll == 1) {
                msgbody.setText("Do you want to pick the order ?");
            } else {
                msgbody.setText("Do you want to pick some of the order ?");
            }
            pickConfirmBuilder.setCustomTitle(headerView);
            pickConfirmBuilder.setView(dialogView);
            pickConfirmBuilder.setCancelable(false);
            pickConfirmDialog = pickConfirmBuilder.create();
            confirmBtn.setText("YES");
            cancelBtn.setText("NO");

            resendOtpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The resend request uses the first picked order's image name, customer code
                    // and contact number together with the given source code and invoice number.
                    new ApiResponseAsyncTask(pickedOrders.get(0).getReasonImageName(), 0, AppCommon.REQUEST_RESEND_OTP, "", pickedOrders.get(0).getCustomerCode(), cnSourceCode2, invoiceNumber, "", "", "", pickedOrders.get(0).getContactNumber()).execute();
                }
            });

            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String prNumber = "";

                        // The OTP is required only while its layout is visible. This method never
                        // changes that visibility, so the layout's own setting decides it.
                        if (otpRelativeLayout.getVisibility() == View.VISIBLE) {
                            prNumber = otpEdittext.getText().toString().trim();
                            FileLogger.logToFileOnly(tag, "mOtpRelativeLayout visible");
                            FileLogger.logToFileOnly(tag, "mOtpRelativeLayout text : " + prNumber);
                            if (prNumber == null || prNumber.isEmpty()) {
                                showError("Please enter pickup otp.");
                                return;
                            }
                        }

                        try {
                            OrderDeliveryManager orderDeliveryManager = baseActivity.getRequestHelper();
                            // This call takes the order from the orderList field, not from
                            // pickedOrders, so orderList must be non-empty. An empty list is
                            // caught here and the dialog stays open.
                            orderDeliveryManager.processAllTotes(pickConfirmDialog, null, "", prNumber, Otp, 0.0F, "2", orderList.get(0), "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        pickConfirmDialog.dismiss();
                        pickConfirmBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        pickConfirmBuilder = null;
                    }
                }
            });
            // The dialog is shown after all listeners are attached. The divider is looked up
            // afterwards so the dialog's window views already exist.
            pickConfirmDialog.show();

            // hide the title divider line
            int dividerId = pickConfirmDialog.getContext().getResources()
                    .getIdentifier("android:id/titleDivider", null, null);
            // A missing id yields null from findViewById, hence the check before hiding the
            // divider.
            View divider1 = pickConfirmDialog.findViewById(dividerId);
            if (divider1 != null) {
                divider1.setVisibility(View.GONE);
            }
            pickConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    DebugLog.logMessage(tag, "m_AlertDialogPickOrder dismissed");
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            pickConfirmBuilder = null;
        }
    }
    public String[] reasonArray;
    static boolean isProcessing;
    static boolean isWaiting;
    String remarkText = "";
    String errorMessage3;
    StringBuilder responseBuilder;
    DeliverySummaryBinding binding;
    String currentStatus;
    ArrayList<String> itemNames;
    String extraCode;

    private String lastCaptureValue;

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

            // The dialog is already shown at this point, so returning here leaves it open with an
            // empty list and no hidden Cancel button; only the header cancel icon can close it.
            if (AppCommon.getInstance().rejectionData == null) {
                FileLogger.logToFileOnly(logTag, "Cannot proceed as grand list is null or empty " + AppCommon.getInstance().rejectionData);
                return;
            }

            // The button state picks which reason group to show; codeEleven reuses the same
            // secondary list as debugSignatureCode, and any unmatched state falls back to single
            // items.
            if (AppCommon.getInstance().buttonClickedState == AppCommon.codeTen) {
                cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionData.getPrimaryReasons();
            } else if (AppCommon.getInstance().buttonClickedState == AppCommon.debugSignatureCode) {
                cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionData.getSecondaryReasons();
            } else if (AppCommon.getInstance().buttonClickedState == AppCommon.bankCodeEight) {
                cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionData.getTertiaryReasons();
            } else if (AppCommon.getInstance().buttonClickedState == AppCommon.codeNine) {
                cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionData.getQuaternaryReasons();
            } else if (AppCommon.getInstance().buttonClickedState == AppCommon.codeEleven) {
                cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionData.getSecondaryReasons();
            } else {
                cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionData.getSingleItems();
            }
            DebugLog.logMessage(logTag, "m_ToteRejectionListGlobex : " + cachedCallbacks);


            // Cart-approach orders override the list chosen above: full rejection (isRefreshing3)
            // gets all items, otherwise single items. Type "2" orders always get all items,
            // whatever the refresh flag.
            if (order.getZalvaVikFlag().equalsIgnoreCase("1")) { // cart approach orders
                DebugLog.logMessage(logTag, "m_ItsFullRejectionCase : " + orderManager.isRefreshing3);
                if (orderManager.isRefreshing3) {
                    cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionData.getAllItems();
                    DebugLog.logMessage(logTag, "CART_APPROACH - full rejection case, hence taking AllItems as rejection list ");
                } else {
                    cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionData.getSingleItems();
                    DebugLog.logMessage(logTag, "CART_APPROACH, hence taking SingleItems as rejection list ");
                }
                if (order.getOrderType().equalsIgnoreCase("2")) { // sdp reverse orders
                    cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionData.getAllItems();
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
                                        public void setProgressVisible(boolean isShow, boolean isChecked) {
                                            setCheckboxChecked(isShow);
                                            setCheckboxState(isChecked);
                                        }

                                        @Override
                                        public void onRescheduleSucceeded(String endDeliveryReason, String consigneeContactNo, String ewayBillNo, String dropLocation,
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
                                                    showRejectionImageDialog(aEndDeliveryReason, aReasonDesc, toteId, awb, order, tripId, checkIn);
                                                } else if (AppCommon.getInstance().buttonClickedState != AppCommon.debugSignatureCode
                                                        && AppCommon.getInstance().buttonClickedState != AppCommon.codeNine
                                                        && AppCommon.getInstance().buttonClickedState != AppCommon.codeEleven) {
                                                    getConfirmationData(aEndDeliveryReason, aReasonDesc, "", "", "FULL REJECTION", order, awb, tripId, "1", true, "");
                                                }
                                            } else {
                                                showRejectionImageDialog(aEndDeliveryReason, aReasonDesc, toteId, awb, order, tripId, checkIn);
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

    public void markOrdersOnHold(Order order, String errorDesc, String tripId, ArrayList<OrderFailureReason> onHoldOrders) {
        try {
            String statusCodes = AppCommon.getInstance().getLatitude() + "," + AppCommon.getInstance().getLongitude();
            StringBuilder onHoldOrderIds = new StringBuilder();
            // Builds a comma-separated id list with no leading comma, e.g. ids 12 and 15 give
            // "12,15".
            for (OrderFailureReason onHoldOrder : onHoldOrders) {
                if (onHoldOrderIds.length() > 0) {
                    onHoldOrderIds.append(",");
                    onHoldOrderIds.append(onHoldOrder.getOrderId());
                } else {
                    onHoldOrderIds.append(onHoldOrder.getOrderId());
                }
                DebugLog.logMessage(logTag, "a_OnHoldOrderString : " + onHoldOrderIds);
            }
            // With no on-hold orders, nothing is updated or broadcast. The method returns before
            // startDeliveryTask, so the order state is not refreshed on this path.
            if (onHoldOrderIds.length() == 0) {
                FileLogger.logToFileOnly(logTag, "a_OnHoldOrderString is empty : " + onHoldOrderIds);
                return;
            }
            // The broadcast is sent only when the database reports at least one updated row; zero
            // rows shows an error toast instead.
            if (AppCommon.getInstance().getOrderDbHandler().updateOrderLockUnlock(order, AppCommon.statusOnHold, statusCodes,
                    tripId, onHoldOrderIds.toString(), false) > 0) {
                Intent intent = new Intent(LockedOrderHandler.unlockedOrderAction);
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
            startDeliveryTask(order);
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
     * Returns a status code for the lazy-load call and mirrors it in pendingCount. Codes: 1 no
     * request body, 2 server error, 3 network or SSL failure, 4 unexpected failure before or
     * outside the call, 5 other read failure, 6 data present, 7 no data, 8 empty response body.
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

            String strfullPostData = JsonRequestDataCreator.getInstance().buildLazyLoadingOrderRequest(driverName,
                    String.valueOf(AppCommon.getInstance().getRiderId()), AppCommon.getInstance().getAppVersion(context), imeiOrId,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), filterCriteria, maxRetries,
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
            String aHashcode = hmacSigner.hmacSha256Hex(specific_road, m_input_param);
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
                        // errorMessage2 keeps whatever an earlier call set.
                        cnStatus2 = "No Data Found";
                        pendingCount = 7;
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
    static boolean forceQuit;
    String barcodeValue = "";
    private String pendingText = "";
    String errorMessage2;
    AlertDialog.Builder rejectionDialogBuilder;
    AlertDialog.Builder alertBuilder2;

    public void showRejectionReasonDialog(final int paymentAmount, final boolean isItemTotePick, final boolean toggleState, boolean callFromPartialReport, final OrderItemAdapter.ToteAssetAdapter m_Activity, final boolean toggled, final QcCallback callback, final Order order) {
        try {
            // Clears the rejection code and payment note on the cart repository before a new
            // reason is picked, so a cancelled dialog leaves them empty.
            baseActivity.getCartRepository(baseActivity).rejectionCode = "";
            baseActivity.getCartRepository(baseActivity).paymentNote = "";
            View view = baseActivity.getLayoutInflater().inflate(R.layout.dialogheaderlayout, null);
            TextView textView = (TextView) view.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(baseActivity, textView);
            textView.setText("SELECT REASON");
            textView.setTextSize(20);
            // Any earlier reason dialog is dismissed before the builder is replaced, so only one
            // reason dialog is ever tracked in confirmDialog.
            ViewUtils.dismissDialog(alertBuilder, confirmDialog);
            alertBuilder = new AlertDialog.Builder(baseActivity);
            LayoutInflater m_Factory = baseActivity.getLayoutInflater();
            View textEntryView = m_Factory.inflate(R.layout.reasonsdialoglistview, null);
            ListView dialogList = (ListView) textEntryView.findViewById(R.id.dialoglist);
            TextView title = (TextView) textEntryView.findViewById(R.id.title);
            AppCommon.applyBoldFontToTextView(baseActivity, title);
            LinearLayout rejectionOptionLayout = (LinearLayout) textEntryView.findViewById(R.id.rejectionoptionbutton);
            rejectionOptionLayout.setVisibility(View.GONE);
            Button button_one = (Button) textEntryView.findViewById(R.id.cancelbutton);
            AppCommon.applyBoldFontToButton(baseActivity, button_one);
            confirmDialog = alertBuilder.create();
            confirmDialog.setCancelable(false);
            confirmDialog.setCustomTitle(view);
            confirmDialog.setView(textEntryView);
            confirmDialog.show();
            if (isCartRejection) {
               // Reason list source: cart rejections take earningsData single items, otherwise
               // uploadHelperAlt single items; the checks below may override this choice.
               cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().earningsData.getSingleItems();
            } else {
               cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionData.getSingleItems();
            }
            // A partial-report call overrides the cart/non-cart choice above with the partial
            // items list.
            if (callFromPartialReport) {
               cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionData.getPartialItems();
            }
            // When the order's reject reason key is "1", this block overrides every earlier
            // choice: all items for a full rejection, single items otherwise.
            if (order.rejectReasonKey().equalsIgnoreCase("1")) {
                DebugLog.logMessage(logTag, "m_ItsFullRejectionCase : " + orderManager.fullRejectionCase);
                if (orderManager.fullRejectionCase) {
                   cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionData.getAllItems();
                    DebugLog.logMessage(logTag, "CART_APPROACH - full rejection case, hence taking AllItems as rejection list ");
                } else {
                   cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionData.getSingleItems();
                    DebugLog.logMessage(logTag, "CART_APPROACH, hence taking SingleItems as rejection list ");
                }
                // A reverse flag of "2" forces the all-items list even when the full-rejection
                // flag is false, so this check must stay after the one above.
                if (order.getReverseFlag().equalsIgnoreCase("2")) {
                   cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().rejectionData.getAllItems();
                    DebugLog.logMessage(logTag, "CART_APPROACH, SDP_REVERSE_ORDER, taking AllItems as rejection list ");
                }
            }
            // With no reasons there is nothing to pick, so the dialog that was already shown is
            // closed and the method returns without calling the callback.
            if (cachedCallbacks == null || cachedCallbacks.size() == 0) {
                FileLogger.logToFileOnly(logTag, "Cannot proceed as list is null or empty");
                try {
                    confirmDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            final ArrayAdapter<String> dialogListAdapter = new ArrayAdapter<String>(baseActivity, android.R.layout.simple_list_item_1);
            // The adapter and the click handler both read the cart repository's cachedCallbacks,
            // not the list chosen above on this instance. Positions only line up when both refer
            // to the same list.
            if (baseActivity.getCartRepository(baseActivity).cachedCallbacks != null) {
                for (int i = 0; i < baseActivity.getCartRepository(baseActivity).cachedCallbacks.size(); i++) {
                    dialogListAdapter.add(baseActivity.getCartRepository(baseActivity).cachedCallbacks.get(i).getDesc());
                }
            }
            dialogList.setAdapter(dialogListAdapter);
            // Cancel reports the toggle back to the caller and posts a ChangeCheckBoxState bundle
            // carrying the payment amount. The dialog is closed in finally even if the post
            // throws.
            button_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        callback.onToggled(toggled);
                        DebugLog.log(logTag, "User Item clicked " + paymentAmount, 1);
                        Bundle bundle = new Bundle();
                        bundle.putString("DismissKey", "ChangeCheckBoxState");
                        bundle.putInt("PaymentAmt", paymentAmount);
                        EventBus.getDefault().post(bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "Cancel reject dialog click exception : " + e.toString());
                    } finally {
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                        // Detaching the adapter stops a late item tap from reaching the list after
                        // cancel.
                        dialogList.setAdapter(null);
                    }
                }
            });
            dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // An empty or null reason list shows a toast and reverts the toggle
                        // instead of reporting a selection.
                        if (baseActivity.getCartRepository(baseActivity).cachedCallbacks != null && !baseActivity.getCartRepository(baseActivity).cachedCallbacks.isEmpty()) {
                            final String selectedItemId = baseActivity.getCartRepository(baseActivity).cachedCallbacks.get(position).getId();
                            final String selectedItemDesc = baseActivity.getCartRepository(baseActivity).cachedCallbacks.get(position).getDesc();
                            DebugLog.log(logTag, "m_ToteReasonListView position " + position, 1);
                            DebugLog.log(logTag, "m_ToteReasonListView position data " + selectedItemDesc, 1);
                            DebugLog.log(logTag, "m_ToteReasonListView position data id " + selectedItemId, 1);
                            callback.onItemChanged(selectedItemId, selectedItemDesc);
                            return;
                        }
                        baseActivity.showToast("Please restart app list is empty");
                        callback.onToggled(toggled);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onToggled(toggled);
                        FileLogger.logToFileOnly(logTag, "exception " + e.toString());
                    } finally {
                        confirmDialog.dismiss();
                    }
                }
            });
            // Hides the platform title divider when the theme provides one; getIdentifier returns
            // 0 when it does not, and the lookup then finds nothing.
            int divierId = confirmDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = confirmDialog.findViewById(divierId);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            callback.onToggled(toggled);
            e.printStackTrace();
        }
    }

    public void updatePendingOrders(final boolean isForUpdateAll, final Order pendingOrder, final ArrayList<EwayBillDetails> currentCartList, final String orderId) {
        try {
            for (int i = 0; i < currentCartList.size(); i++) {
                // The pending order's status is compared with each cart entry's order id. For a
                // single update it must also equal orderId; the loop stops after the first match,
                // so the order is filled in at most once.
                if (pendingOrder.getOrderStatus().equalsIgnoreCase(currentCartList.get(i).getOrderId())) {
                    if (isForUpdateAll) {
                        FileLogger.logToFileOnly(logTag, "on all update");
                        populateOrderDetails(pendingOrder);
                        break;
                    }
                    if (pendingOrder.getOrderStatus().equalsIgnoreCase(orderId)) {
                        FileLogger.logToFileOnly(logTag, "On selective update = " + orderId);
                        populateOrderDetails(pendingOrder);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception in PendingOrderSingletonClass = " + e.toString());
        }
    }

    public void startCameraForRejection(String msg, String isFromReschedule) {
        if (baseActivity != null && !baseActivity.isFinishing()) {
            Intent i = new Intent(baseActivity, Camera2Activity.class);
            // SINGLE_TOP with CLEAR_TOP reuses a running camera activity instead of stacking a new
            // one on top.
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            FileLogger.logToFileOnly(logTag, "Inside StartCameraForRejectionReason..");
            String aFileName = msg + ".jpg";
            // The camera screen is started with this preference flag and the reschedule flag, so
            // both must be written before startActivity.
            baseActivity.putPrefString("Imageview_Clicked_RejectionReason", "YES");
            // Only "1" counts as coming from reschedule; any other value, including empty, stores
            // "NO".
            if (isFromReschedule.equalsIgnoreCase("1")) {
                baseActivity.putPrefString("isFromReschedule", "YES");
            } else {
                baseActivity.putPrefString("isFromReschedule", "NO");
            }
            i.putExtra("BillImageName", aFileName);
            i.putExtra("RequestCode", "" + AppCommon.code213);
            baseActivity.startActivity(i);
        }
    }

    public void startRejectionTask(boolean isFromPending, String orderId, String cartList, final Order allOrdersList) {
        EwayBillRefreshTask mEwayBillRefreshTask;
        mEwayBillRefreshTask = new EwayBillRefreshTask(true, orderId, cartList, allOrdersList, new WeakReference<>(baseActivity));
        mEwayBillRefreshTask.execute();
    }

    @Override
    public void onAction(int formSource) {
        FileLogger.logToFileOnly(logTag, "Transaction dialogue dismiss form - " + formSource);
        baseActivity.showTransactionProgress(false, 2.0);
        try {
            // The confirm button stays disabled until the transaction dialog is dismissed. Here it
            // is enabled again and the flag is reset to "False", so this only runs once per
            // disable.
            String isConfirmDesableStr = preferences.getString("isConfirmButtonDesable", "");
            FileLogger.logToFileOnly(logTag, "After isConfirmButtonDesable - " + isConfirmDesableStr);
            if (isConfirmDesableStr.equalsIgnoreCase("True")) {
                if (PartialPaymentDialog.submitButton != null) {
                    PartialPaymentDialog.submitButton.setEnabled(true);
                }
                preferences.edit().putString("isConfirmButtonDesable", "False").apply();
                preferences.edit().commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadSignaturePending(String filePathName, final String reasonID, final Order pendingOrder, final String ConsignmentNo, final boolean a_isComingFromHuCheckinScreen, final String reasonDesc, final String a_PendingHuIdForAsync, final String tripID, final AlertDialog dialogInterface, final AlertDialog.Builder alertDialog) {
        try {
            FileLogger.logToFileOnly(logTag, "StartUploadingSignturePending name is - " + filePathName);
            // isLoading stops a second upload from starting while one is in flight. It is cleared
            // in every finally path of the callbacks and in the catch blocks below.
            if (isLoading) {
                FileLogger.logToFileOnly(logTag, "StartUploadingSignturePending() already going on, hence return");
                return;
            }
            // Closes any earlier progress state before opening the upload progress.
            setProgress(false, 1999);
            setProgress(true, 1010);
            String clientInfo = "";
            try {
                clientInfo = AppCommon.getInstance().readStringOrImei(context, "ClientInfoList", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The signature file is read from the signature debug folder under the external data
            // directory, using the name that was passed in.
            File file = new File(AppCommon.getExternalDataDir() + "/" + AppCommon.signatureDebugDir + "/" + filePathName);
            if (file.getName() == null) {
                FileLogger.logToFileOnly("sign", "StartUploadingSignturePending - File name cannot be empty.");
                setProgress(false, 1012);
                return;
            }
            try {
                if (!file.exists()) {
                    FileLogger.logToFileOnly("sign", "StartUploadingSignturePending - File name doesnot exist.");
                    setProgress(false, 1013);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                setProgress(false, 1014);
                return;
            }
            String user_name = UserSession.getInstance().getUserName(context);
            String sessionId = AppCommon.getInstance().loadSessionId(context);
            DebugLog.log(logTag, "StartUploadingSignturePending - Signature - Path : " + file.getAbsolutePath(), 2);
            RequestBody photo_body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            Map<String, RequestBody> requestData = new HashMap<>();
            String aFileName = file.getName();
            FileLogger.logToFileOnly(logTag, "StartUploadingSignturePending - Signature - aFileName after .jpg check => " + aFileName);
            requestData.put("fileToUpload", photo_body);
            // The multipart part name carries the filename inline as "sessionId|user-11-name". For
            // example, session S, user U and file a.jpg give filename "S|U-11-a.jpg".
            String key_new = "fileToUpload\";  filename=\"" + sessionId + "|" + user_name + "-11-" + file.getName() + "\"";
            FileLogger.logToFileOnly(logTag, "StartUploadingSignturePending - Signature - UPLOAD IMAGE FOR RESTAURANT ORDER REQUEST DATA -> " + requestData + "key_new  " + key_new);
            try {
                isLoading = true;
                AppCommon.getInstance().getLastSyncTime();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgentHeader = AppCommon.getInstance().getWebviewUserAgent(context);
                // getLastSyncTime is called again here and prefixed to the file name, so the sent
                // name can differ from the one built by the call above.
                Call<String> call = SafeRetrofitClient.getInstance().getApi().uploadFile(requestData, "text/plain", acceptHeader, userAgentHeader, sessionId, user_name, AppCommon.stringElevenL, AppCommon.getInstance().getLastSyncTime() + aFileName, AppCommon.jpegExt, clientInfo, key_new);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag, "StartUploadingSignturePending - Signature - UPLOAD ORDER GOT RESPONSE -> " + response.body());
                            // A null or non-JSON body makes parsing or getStatus throw; the catch
                            // below then only closes the progress, and finishRejectionSelection is
                            // not called.
                            UploadResponse aUploadResponse = new Gson().fromJson(response.body(), new TypeToken<UploadResponse>() {
                            }.getType());
                            // The local signature is deleted only after the server reports
                            // success, and the rejection continues whether or not the delete
                            // worked.
                            if (aUploadResponse.getStatus().equals("success")) {
                                if (file.delete()) {
                                    DebugLog.log(logTag, "StartUploadingSignturePending - Signature - Image deleted : ", 2);
                                } else {
                                    DebugLog.log(logTag, "StartUploadingSignturePending - Signature - Image Not deleted : ", 2);
                                }
                                setProgress(false, 1999);
                                finishRejectionSelection(reasonID, pendingOrder, ConsignmentNo, a_isComingFromHuCheckinScreen, reasonDesc, a_PendingHuIdForAsync, tripID, dialogInterface, alertDialog);
                            } else {
                                showError(aUploadResponse.getMessage());
                                setProgress(false, 1015);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setProgress(false, 1015);
                        } finally {
                            isLoading = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            setProgress(false, 1016);
                            FileLogger.logToFileOnly(logTag, "StartUploadingSignturePending FAILURE -> " + t.toString());
                            // Timeouts and unknown hosts are shown to the user as connectivity
                            // problems; every other failure gets a generic message.
                            if ((t instanceof SocketTimeoutException) || (t instanceof UnknownHostException)) {
                                showError("Please check your internet connection !!!");
                            } else {
                                showError("Something went wrong !!!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(logTag, "StartUploadingSignturePending Excep : " + e.toString());
                        } finally {
                            isLoading = false;
                        }
                    }
                });
            } catch (Exception e) {
                FileLogger.logToFileOnly(logTag, "StartUploadingSignturePending Exception - Image Not deleted : ");
                e.printStackTrace();
                isLoading = false;
                setProgress(false, 1017);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isLoading = false;
            setProgress(false, 1018);
        }
    }

    public void finishRejectionSelection(String reasonID, final Order pendingOrder, String ConsignmentNo, boolean a_isComingFromHuCheckinScreen, String reasonDesc, String a_PendingHuIdForAsync, String tripId, AlertDialog confirmationBuilder, AlertDialog.Builder builder) {
        try {
            // Resumes the HU scanner, if a scanner view is present, before the rejection is
            // finished.
            if (HuScanningFragment.barcodeView != null) {
                HuScanningFragment.barcodeView.resume();
            }
            lastError = "" + AppCommon.getInstance().getLastSyncTime();
            // capturedImageNames keeps growing across calls. Each save writes the whole list to
            // the key built from consignment number, order code and reverse flag. For example,
            // CN1, code X and flag 0 give "RejectionReasonList-CN1-X-0".
            capturedImageNames.add(reasonID);
            try {
                String captureListString = new Gson().toJson(capturedImageNames);
                String uniqueId = pendingOrder.getOrderCode();
                String reverse = pendingOrder.getReverseFlag();
                String captureListId = "RejectionReasonList-" + ConsignmentNo + "-" + uniqueId + "-" + reverse;
                FileLogger.logToFileOnly(logTag, "RejectionReasonList is - " + captureListId);
                // Preferences are loaded lazily here because this method can run before they have
                // been set on this instance.
                if (preferences == null) {
                    preferences = PreferenceHelper.getPreferences(baseActivity);
                }
                preferences.edit().putString(captureListId, captureListString).apply();
                preferences.edit().commit();
            } catch (Exception e) {
                FileLogger.logToFileOnly(logTag, "Exception in saving rejection reason  list in sharedPreferences");
                e.printStackTrace();
            }
            setProgress(false, 111);
            FileLogger.logToFileOnly(logTag, "a_isComingFromHuCheckinScreen - " + a_isComingFromHuCheckinScreen + " m_PendingHuIdForAsync -" + a_PendingHuIdForAsync);
            // Coming from HU check-in, the session is always saved, but the HU_SCANNING event is
            // posted only when a pending HU id is present. Otherwise the full rejection is
            // confirmed directly.
            if (a_isComingFromHuCheckinScreen) {
                saveUserSession(reasonID, reasonDesc, selectedDate, qrCode);
                if (a_PendingHuIdForAsync != null && !a_PendingHuIdForAsync.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("API", "HU_SCANNING");
                    bundle.putParcelable("Order", pendingOrder);
                    bundle.putString("reasonId", reasonID);
                    bundle.putString("reasonDesc", reasonDesc);
                    bundle.putString("RESCHEDULEDATE", selectedDate);
                    bundle.putString("RESCHEDULETIME", qrCode);
                    bundle.putString("trip_id", tripId);
                    bundle.putString("TOTE_ID", a_PendingHuIdForAsync);
                    bundle.putBoolean("HU_CHECKIN_SCREEN", true);
                    EventBus.getDefault().post(bundle);
                    confirmationBuilder.dismiss();
                }
            } else {
                getConfirmationData(reasonID, reasonDesc, selectedDate, qrCode, "FULL REJECTION", pendingOrder, ConsignmentNo, tripId, "1", true, "");
            }
            // The dialog is dismissed here on every path. In the HU case it is dismissed a second
            // time, since it was already dismissed above.
            confirmationBuilder.dismiss();
            rejectionDialogBuilder = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String result, String orderId, String onActionName) {
        try {
            // Result is the image file name inside the CN images folder. The image is attached
            // only to the first consignment whose number matches orderId, ignoring case.
            String filePath = AppCommon.getCnImagesDir() + File.separator + result;
            File file = new File(filePath);
            if (file.exists()) {
                uri = Uri.fromFile(file);
                FileLogger.logToFileOnly(logTag, "addCNImage file exist: " + uri);
                if (cnList != null) {
                    for (int i = 0; i < cnList.size(); i++) {
                        if (orderId.equalsIgnoreCase(cnList.get(i).getConsignmentNo())) {
                            // A fresh list is built from the existing images plus the new one and
                            // set back, so the consignment's previous list object is not changed
                            // in place.
                            List<CnImage> arrImages = new ArrayList<>();
                            if (!cnList.get(i).getItems().isEmpty()) {
                                arrImages.addAll(cnList.get(i).getItems());
                            }
                            CnImage cnImage = new CnImage();
                            cnImage.setCnImageName(result);
                            cnImage.setCnImageUri(uri.toString());
                            arrImages.add(cnImage);
                            cnList.get(i).setItems(arrImages);
                            break;
                        }
                    }
                } else {
                    FileLogger.logToFileOnly(logTag, "addCNImage CN List is null");
                }
            } else {
                FileLogger.logToFileOnly(logTag, "addCNImage file does not exist");
            }
            // "Deliver" posts the CN list even when the file was missing or no consignment
            // matched.
            if (onActionName.equalsIgnoreCase("Deliver")) {
                postDeliverCnList();
            }
        } catch (Exception e) {
            FileLogger.logToFileOnly(logTag, "addCNImage Exception: " + e.toString());
        }
    }
    DeliverySummaryBinding apiHelper;
    public ArrayList<RejectionItem> cachedCallbacks = null;
    String remarks = "";
    public static ResignationListener sharedListener = null;
    /**
     * Static, so its value is shared by every controller instance.
     */
    static boolean busy = false;
    String deliveryDate;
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
            String requestData = JsonRequestDataCreator.getInstance().buildSubmitCallingReasonRequest(driverID, "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(context), imeiNo, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), currentSessionId, order.getCustomerId(), order.getOrderId(), reason);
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

                CertPinnedClient.getInstance().getApi()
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
    public void onFailure3(String imageNamePath, String consignmentNo, String orderId) {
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
        String transactionStatuses = AppCommon.getInstance().getOrderDbHandler().getOrderTransactionStatus(order);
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
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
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
                                    FileLogger.logMessage("VerifyCNOtpServerCall cancelled " + CertPinnedClient.useTimeout);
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
                                                    removeOrderAndRefresh(amountPaid, orderId, "", order, isUnClean, incentiveStr, deliveryDate, CnListController.this.cnList.get(position).getConsignmentNo(), fileRefernce, orderFields);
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

    // Drives the pending-order screens: calling-reason and CSO-number server calls, delivery
    // task launchers, the pending-page refresh, and helpers for delivery JSON and bill image files.

    public boolean isLoading;
    String orderId = "";
    String customerId = "";
    String mobileNo = "";
    String address = "";
    String otp = "";
    String deliveryStatus = "";
    String reasonId = "";
    String partialOrderIds = "";
    String rejectedOrderIds = "";

    private int currentPage;
    private int firstPage;
    private int pageSize;

    public AlertDialog confirmDialog;
    public ArrayList<ListItem> listItems;
    public ArrayList<Order> pendingOrders;
    boolean requestInProgress;
    AlertDialog.Builder dialogBuilder;

    // Absolute 1-based position of an item: (page - 1) * pageSize + index + 1.
    public int computeIndex(String pageSizeText, String pageText, int counter) {
        int itemsPerPage = 0;
        int pageNumber = 0;
        int pagesBefore = 0;

        // A value that is null, empty or not an integer counts as 0, so a bad page size makes
        // every position counter + 1 rather than throwing.
        try {
            if (pageSizeText != null && !pageSizeText.isEmpty()) {
                itemsPerPage = Integer.parseInt(pageSizeText);
            } else {
                itemsPerPage = 0;
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            if (pageText != null && !pageText.isEmpty()) {
                pageNumber = Integer.parseInt(pageText);
            } else {
                pageNumber = 0;
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Pages are 1-based here, so page 1 adds no offset.
        if (pageNumber > 0) {
            pagesBefore = pageNumber - 1;
        } else {
            pagesBefore = pageNumber;
        }
        // Example: pageSizeText "10", pageText "3", counter 4 gives 10 * 2 + 5 = 25, the 25th item
        // overall when page 3 holds ten items. A page number of 0 or below is used as given, so
        // page "0" yields just counter + 1.
        return ((itemsPerPage * pagesBefore) + (counter + 1));

    }

    /**
     * Fetches the calling reasons for one order and then shows the order info sheet. The button
     * passed in is re-enabled on every failure path so the rider can tap again.
     */
    public void checkQRCodeScan(final Order pendingOrderModel, final ImageView button) {
        try {
            String accessToken = UserSession.getInstance()
                    .getUserName(context);
            String deviceOs = AppCommon.getInstance().getDeviceOs(context);
            String deviceIMEI = AppCommon.getInstance().getPreference(context, "DeviceIMEI", "NONE");


            String requestData = JsonRequestDataCreator.getInstance()
                    .buildCallingReasons(accessToken,
                            "" + AppCommon.getInstance().getAppVersion(),
                            AppCommon.getInstance().getRiderId(context),
                            deviceIMEI,
                            AppCommon.getInstance().getLatitude(),
                            AppCommon.getInstance().getLongitude(),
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
            String key = HmacSigner.getInstance().hmacSha256Hex(specific_road, requestData);
            final String contentType = AppCommon.getInstance().getContentType();
            final String headerValue = AppCommon.getInstance().getAcceptHeader();
            final String headerUserAgent = AppCommon.getInstance().getUserAgent(context);


            Call<String> call = CertPinnedClient.getInstance().getApi().getCallingReasonList(generic_road, key, contentType, headerValue, headerUserAgent, requestData);
            call.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    DebugLog.debug(logTag, "Exception in CallingReasonListServerCall : " + t.toString());
                    button.setEnabled(true);
                    button.setClickable(true);
                    orderManager.showProgress(false, 6);
                    try {
                        orderManager.showRefresh(false, 8);
                        if (t instanceof UnknownHostException) {
                            orderManager.showToast("Please check your internet connection");
                            DebugLog.log(logTag, "Please check your internet connection", 3);
                        } else if (t instanceof SocketTimeoutException) {
                            orderManager.showToast("Slow internet, please retry");
                            DebugLog.log(logTag, "Slow internet, please retry", 3);
                        } else {
                            orderManager.showToast("Unknown Exception : " + t.toString());
                            DebugLog.log(logTag, "Unknown Exception  : " + t.toString(), 3);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<String> call,
                                       final Response<String> apiResponse) {
                    try {
                        DebugLog.debug(logTag, "CallingReasonListServerCall -> " + apiResponse.body());

                        Gson gson = new Gson();
                        Type listType = new TypeToken<CallingReasonResponse>() {
                        }.getType();
                        CallingReasonResponse cReasonServerResponse = gson.fromJson(apiResponse.body(), listType);

                        if (cReasonServerResponse != null) {
                            if (cReasonServerResponse.getResponse().equals("success")) {
                                try {
                                    if (cReasonServerResponse.getCallingReason().size() > 0) {

                                        // The cached list is replaced only when the server sends
                                        // at least one reason. An empty success keeps the previous
                                        // reasons, and the sheet opens with those.
                                        orderList2.clear();
                                        orderList2.addAll(cReasonServerResponse.getCallingReason());
                                        saveCallingReasonList(orderList2);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                DebugLog.debug(logTag, "error in CallingReasonListServerCall : " + cReasonServerResponse.getError() + " " + cReasonServerResponse.getErrorDesc());
                                orderManager.showToast((cReasonServerResponse.getErrorDesc()));
                                button.setEnabled(true);
                                button.setClickable(true);
                                try {
                                    // Force checkout when the server returns the force-checkout error code.
                                    if (cReasonServerResponse.getError().equalsIgnoreCase(AppCommon.forceCheckoutErrorCode)) {

                                        try {
                                            AppCommon.getInstance().setCheckoutSource(context,
                                                    AppCommon.FORCE_CHECKOUT_CALLING_REASON);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // A checkout service start is skipped while one is
                                            // already running, so repeated force-checkout replies
                                            // do not start it twice.
                                            if (!CheckOutSingleton.isRunning) {
                                                DebugLog.debug(logTag, "Get stuck order - FORCE_CHECKOUT_PROCESS_ORDER - Starting CheckOutIntentService !!!");
                                                AppCommon.getInstance()
                                                        .checkOutSingleton(context, null, callTag);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The activity finishes in both branches. Only a rider who
                                        // is not checked in is first sent to the checkout screen.
                                        if ((AppCommon.getInstance() != null) && !AppCommon.getInstance().isCheckedIn(context)) {
                                            DebugLog.debug("shifttime", "57 CheckOutIntentService - User is not checked in, hence do not make Checkout call");

                                            AppCommon.getInstance()
                                                    .logoutFromCheckin(context, 3);
                                            baseActivity.finish();

                                        } else {
                                            baseActivity.finish();
                                        }


                                    } else {
                                        orderManager.showToast(cReasonServerResponse.getErrorDesc());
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
                        DebugLog.debug(logTag, "Exception in CallingReasonListServerCall : " + e.toString());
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
                                if (!fragmentManager.isDestroyed()) {
                                    fragment.show(fragmentManager, "OrderInfoBottomDialogFragment");
                                } else {
                                    DebugLog.debug(logTag, "fragmentManager is destroyed");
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
            DebugLog.debug(logTag, "Exception main checkQRCodeScanServerCal - " + e.toString());
            orderManager.showProgress(false, 6);
            button.setEnabled(true);
            button.setClickable(true);
        }
    }


    public AlertDialog confirmDialog3;

    boolean csoRequestInProgress;

    ArrayList<IdDescription> orderList2 = new ArrayList<>();



    /**
     * Shows an error message to the rider as a toast on the controller's activity. Without an
     * activity the failure is only logged.
     */
    public void showError(String errMsg) {
        try {
            baseActivity.showToast(errMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Tracking needs the reference id saved in preferences. Without it the rider sees an error
     * instead of a tracking request.
     */
    public void showMessage(String trackingID) {
        try {
            String refId = prefs.getString("referenceId", "");
            DebugLog.debug(logTag, "reference id here is  - " + refId);


            baseActivity.showTransactionProgress(true, 122.0);

            if (refId != null && !refId.isEmpty()) {

                PaymentManager.getInstance()
                        .initialise(baseActivity.getApplication(), baseActivity, orderManager, 2);
                PaymentManager.getInstance().getTransactionStatus(refId, trackingID);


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
    public void startDeliveryTask(Order pendingOrderModel) {
        try {

            setProgress(false, 11);

            // prefs may be unset when this runs before the controller was fully set up, so it is
            // loaded here on demand.
            if (prefs == null) {
                prefs = PreferenceHelper.getPreferences(context);
            }
            String pageCounter = prefs.getString(AppCommon.pageCounterKey, "");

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
    public void openDeliverItemDetail(Order pendingOrderModel, String a_IsFrom) {
        FileLogger.logToFileOnly(logTag, "openDeliverItemDetailFragment a_IsFrom " + a_IsFrom);


        if (AppCommon.getInstance().rejectionData != null
                && AppCommon.getInstance().rejectionData.getItems() != null
                && !AppCommon.getInstance().rejectionData.getItems().isEmpty()) {

            new GenerateOrderDetailsTask(amountText).execute();

        } else {

            // Load the order items first, then build the order details.
            new RejectionListTask(new WeakReference<>(baseActivity),
                    pendingOrderModel, "0",
                    new RejectionListTask.ResultCallback() {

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
            DebugLog.debug(logTag, "Problem While adding vcalues to json");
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

            DebugLog.debug(logTag, "abcdefg refreshPendingPage() called");

            OrderManager.getInstance().setRefreshFlag(true);
            OrderManager.getInstance().clear(true);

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


            String pageCounterStr = prefs.getString(AppCommon.pageCounterKey, "");
            String pageNoOfStr = prefs.getString(AppCommon.totalPagesKey, "");


            FileLogger.logToFileOnly(logTag, "Page Counter pending order" + pageCounterStr);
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


            DebugLog.debug(logTag, "PASSED 2.");
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.debug(logTag, "Exception refreshPendingPage = " + e.toString());
        }
    }




    public ArrayList<File> getBillImageFileNames() {
        try {
            // listFiles() gives null when the path is not a readable directory. Arrays.asList then
            // throws, and the method returns null instead of a list.
            File[] files = new File(AppCommon.getBillImageDirectory()).listFiles();
            //If this pathname does not denote a directory, then listFiles() returns null.

            ArrayList<File> fileNameList = new ArrayList<>(Arrays.asList(files));
            // Only regular files are logged, but the list returned also holds any subdirectories.
            for (File file : files) {
                if (file.isFile()) {
                    DebugLog.debug("GetBillImageNamesCNNoList", "GetFileNames ..." + file.getName());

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
                               final SelectionListener cItemSelect) {

        try {
            DebugLog.debug(logTag, " GetCSONumberServerCall  - " + csoRequestInProgress);
            if (csoRequestInProgress) {
                return;
            }
            csoRequestInProgress = true;

            String accessToken = UserSession.getInstance()
                    .getUserName(context);
            String deviceOs = AppCommon.getInstance().getDeviceOs(context);
            String deviceIMEI = AppCommon.getInstance().getPreference(context, "DeviceIMEI", "NONE");

            String requestData = JsonRequestDataCreator.getInstance()
                    .buildCsoNumberRequest(
                            accessToken,
                            "" + AppCommon.getInstance().getAppVersion(),
                            AppCommon.getInstance().getRiderId(context),
                            deviceIMEI,
                            AppCommon.getInstance().getLatitude(),
                            AppCommon.getInstance().getLongitude(),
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
            String key = HmacSigner.getInstance().hmacSha256Hex(specific_road, requestData);
            final String contentType = AppCommon.getInstance().getContentType();
            final String headerValue = AppCommon.getInstance().getAcceptHeader();
            final String headerUserAgent = AppCommon.getInstance().getUserAgent(context);

            baseActivity.showProgressDialog(true, 901);

            CertPinnedClient.getInstance().getApi().getCsoNumber(generic_road, key, contentType, headerValue, headerUserAgent, deviceOs, requestData).enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    DebugLog.debug(logTag, "Exception in GetCSONumberServerCall : " + t.toString());
                    csoRequestInProgress = false;
                    baseActivity.showProgressDialog(false, 6);

                    try {
                        orderManager.showRefresh(false, 8);
                        if (t instanceof UnknownHostException) {
                            orderManager.showToast("Please check your internet connection");
                            DebugLog.log(logTag, "Please check your internet connection", 3);
                        } else if (t instanceof SocketTimeoutException) {
                            orderManager.showToast("Slow internet, please retry");
                            DebugLog.log(logTag, "Slow internet, please retry", 3);
                        } else if (ViewUtils.isCancelledError(t)) {

                            FileLogger.logMessage("GetAreaServerCall cancelled " + CertPinnedClient.useTimeout);

                        } else {
                            orderManager.showToast("Unknown Exception : " + t.toString());
                            DebugLog.log(logTag, "Unknown Exception  : " + t.toString(), 3);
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
                        DebugLog.debug(logTag, "GetCSONumberServerCall -> " + response.body());

                        Gson gson = new Gson();
                        Type listType = new TypeToken<CsoNosResponse>() {
                        }.getType();
                        CsoNosResponse cResponse = gson.fromJson(response.body(), listType);

                        if (cResponse != null) {
                            if (cResponse.getResponse().equals("success")) {
                                try {
                                    if (cResponse.getCallCSONosList().size() > 0) {

                                        // With several numbers the caller lets the rider pick one.
                                        // With exactly one number it is used directly and the
                                        // pickup-phone event is logged.
                                        if (cResponse.getCallCSONosList().size() > 1) {
                                            cItemSelect.onListLoaded(true, cResponse.getCallCSONosList());
                                        } else {

                                            try {
                                                AppCommon.getInstance().logAppEvent(context, "" + AppEvent.APP_EVENT_ORDER_PAGE_INFORMATION_BUTTON_PICKUPPHONE.ordinal(), AppEvent.APP_EVENT_ORDER_PAGE_INFORMATION_BUTTON_PICKUPPHONE.toString());

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            cItemSelect.onMessage(cResponse.getCallCSONosList().get(0).getPhone());
                                        }
                                    } else {
                                        orderManager.showToast("CSO call list is empty");

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                DebugLog.debug(logTag, "error in GetCSONumberServerCall : " + cResponse.getError() + " " + cResponse.getErrorDesc());
                                orderManager.showToast(cResponse.getErrorDesc());
                                try {
                                    // Force checkout when the server returns the force-checkout error code.
                                    if (cResponse.getError().equalsIgnoreCase(AppCommon.forceCheckoutErrorCode)) {
                                        AppCommon.getInstance().forceCheckoutProcessOrder(cResponse.getError(), baseActivity, cResponse.getErrorDesc(), -1);

                                        if ((AppCommon.getInstance() != null) && !AppCommon.getInstance().isCheckedIn(context)) {
                                            DebugLog.debug("shifttime", "57 CheckOutIntentService - User is not checked in, hence do not make Checkout call");

                                            AppCommon.getInstance().logoutFromCheckin(context, 3);
                                            AppCommon.getInstance().getCurrentActivity().finish();

                                        } else {
                                            AppCommon.getInstance().getCurrentActivity().finish();
                                        }


                                    } else {
                                        orderManager.showToast(cResponse.getErrorDesc());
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
                        DebugLog.debug(logTag, "Exception in GetCSONumberServerCall : " + e.toString());
                    } finally {
                        baseActivity.showProgressDialog(false, 6);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            csoRequestInProgress = false;
            DebugLog.debug(logTag, "Exception main GetCSONumberServerCall - " + e.toString());
            orderManager.showProgress(false, 6);
        }
    }
    public int requestCode;
    AlertDialog.Builder alertDialogBuilder;

    private int rowTypeItem;

    private int rowTypeFooter;

    private int rowTypeEmpty;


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

    String rowNumber = "";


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

            String data = JsonRequestDataCreator.getInstance().buildCnListRequest(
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
                String authString = HmacSigner.getInstance().hmacSha256Hex(pass, data);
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
                                saveCnListPageCounter(anOrder.getOrderId(), counterType, screenId, pageResponse.getPageCounter());

                                if(cnList == null){
                                    cnList = new ArrayList<>();
                                }

                                if(pageResponse.getScreenHeader() == null)
                                {
                                    FileLogger.logToFileOnly(logTag, "GetCnListDataServerCall response getScreenHeader is null");
                                }

                                List<ConsignmentOrder> cnItem = pageResponse.getCnData();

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
                                                showConsignmentDetails("", pageResponse.getFlow(), dpCode, dropId, "", "", "", anOrder.getPaymentMode(), pageNumber, is_multiple, dropAddress, customerAddress, dropSequence, anOrder, "0", cnList, pageResponse.getCurrentPage(), pageResponse.getTotalPages(), pageResponse.getScreenHeader());
                                            }
                                        }
                                        else {
                                            showConsignmentDetails("", pageResponse.getFlow(), dpCode, dropId, "", "", "", anOrder.getPaymentMode(), pageNumber, is_multiple, dropAddress, customerAddress, dropSequence, anOrder, "0", cnList, pageResponse.getCurrentPage(), pageResponse.getTotalPages(), pageResponse.getScreenHeader());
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
                                    showPayAmountRetryDialog(pageResponse.getErrorDesc(), cnNumber, sequenceNumber, dpCode, dropId, paymentMode, reasonId, actionId, screenId, pageNumber, is_multiple, dropAddress, customerAddress, dropSequence, anOrder, cancelFlag, "1", "0");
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
                        showPayAmountRetryDialog("GetCnListDataServerCall Response parsing error", cnNumber, sequenceNumber, dpCode, dropId, paymentMode, reasonId, actionId, screenId, pageNumber, is_multiple, dropAddress, customerAddress, dropSequence, anOrder, cancelFlag, "1", "1");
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
                            showPayAmountRetryDialog(errorString, cnNumber, sequenceNumber, dpCode, dropId, paymentMode, reasonId, actionId, screenId, pageNumber, is_multiple, dropAddress, customerAddress, dropSequence, anOrder, cancelFlag, "1", "0");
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

            String data = JsonRequestDataCreator.getInstance().buildConfirmationDataRequest(
                    UserSession.getInstance().getUserName(baseActivity), initTime,
                    AppCommon.getInstance().getMethod(baseActivity), androidId0,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                    ewayFlag, billNumber, anOrder.getPaymentMode(), rejectFlag, selectedReasonId, sessionId,
                    anOrder.getInvoiceAmount(), anOrder.getOtp(), checkout, actionId, ewayBillNumber);

            if (data != null)
            {
                String url = baseActivity. getResources().getString(R.string.generic_road);
                String pass = baseActivity.getResources().getString(R.string.specific_road);
                String authString = HmacSigner.getInstance().hmacSha256Hex(pass, data);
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

                                    showPartialLayoutDialog(reasonId,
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
    AlertDialog confirmDialog2;
    public SharedPreferences m_sharedPreferences;
    private AlertDialog m_OrderReschedulDialog2;
    AlertDialog m_OrderReschedulDialog;
    AlertDialog.Builder dialogBuilder3;
    String m_OrderID2 = "", m_BillNo = "", m_OrderRef = "", m_TripId = "", m_PDSNo = "", m_amount = "", m_awbNo = "", m_cusName = "";
    String m_CN = "";
    String mBillDate = "", m_CNAmount = "", m_amountCollect = "";
    String m_FilterType = "";
    String m_DateTime = "";
    String m_ks1 = "", m_ks2 = "";
    String m_serviceType = "";
    String m_remarks = "";
    String m_distance = "";
    private String m_centerName = "";
    private String m_message = "";
    private int m_DateSelectedType;
    private int m_SlotSelectedType;
    private int m_ToteSelectedType;
    int m_Counter;
    int m_Position;

    /**
     * Asks the server for the latest page of scanned HUs for one order and, on success, refreshes
     * the shared HuScanningFragment list and adapter. Every exception is caught and logged here,
     * so callers never see a failure; the result arrives only through the callback.
     */
    public void fetchScannedHuList(Order order, String pageNum, String pageSize, String tripNo,
                                         boolean isLoadMore, String cnOrders, boolean isRefresh, String cnType) {
        try {
            DebugLog.logMessage(logTag, "GetLatestScannedHuListDataServerCall() activity : " + baseActivity);
            baseActivity.showProgressDialog(true, 9);
            if (m_sharedPreferences == null) {
                m_sharedPreferences = PreferenceHelper.getPreferences(baseActivity);

            }
            String imeiNumber = AppCommon.getInstance().readStringOrImei(baseActivity, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(baseActivity);
            String deviceInfo = "" + AppCommon.getInstance().getLastSyncTime();
            String orderId = order.getOrderId();
            String shipmentRef = order.getShipmentRef();



            // The paging counter is kept per trip, order id and shipment ref, so orders never
            // share a counter. When nothing has been stored yet, an empty string is sent, which is
            // the first request for that key.
            String u8HuPageCounter1 = "HuListPageCounter" + "-" + order.getTripNo() + "-" + orderId + "-" + shipmentRef;
            FileLogger.logToFileOnly(logTag, "HuListPageCounter is - " + u8HuPageCounter1);
            String currentCounter = m_sharedPreferences.getString(u8HuPageCounter1, "");

            String jsonRequest = JsonRequestDataCreator.getInstance().buildLatestScannedHuListRequest(
                   UserSession.getInstance().getUserName(baseActivity), deviceInfo,
                    AppCommon.getInstance().getAppVersion(baseActivity), imeiNumber,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                    tripNo, pageNum, pageSize, sessionId, currentCounter, cnOrders, order.getRemarks(), cnType);


            // A null request means the body could not be built. Progress is turned off before
            // returning so the spinner does not stay up, because no callback will ever run to
            // clear it.
            if (jsonRequest == null) {
                baseActivity.showProgressDialog(false, 10);
                baseActivity.showToast("Cannot process totes.");
                return;
            }

            String genericHeader = baseActivity.getResources().getString(R.string.generic_road);
            String roadHeader = baseActivity.getResources().getString(R.string.specific_road);
            // The signature header is an HMAC-SHA256 over the exact jsonRequest string. Any change
            // to the body after this line, even whitespace, would send a body that no longer
            // matches its signature.
            String role = HmacSigner.getInstance().hmacSha256Hex(roadHeader, jsonRequest);
            String contentTypeHeader = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgentHeader = AppCommon.getInstance().getWebviewUserAgent(baseActivity);

            Call<String> call = SafeRetrofitClient.getInstance()
                    .getApi().getLatestScannedHuList(genericHeader, role, contentTypeHeader, acceptHeader, userAgentHeader, sessionId, jsonRequest);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(logTag, "GetLatestScannedHuListDataServerCall RESPONSE -> " + response.body());
                        // Gson returns null for a null or empty body, which the next check reports
                        // as a retryable error instead of throwing.
                        HuPagedResponse responseObj = new Gson().fromJson(response.body(), HuPagedResponse.class);
                        if (responseObj == null || responseObj.getResponse() == null) {
                            showError("Response is null, please retry !!");
                            baseActivity.showProgressDialog(false, 17);
                            return;
                        }
                        // The status word is compared without regard to case; anything other than
                        // "success" goes to the error branch.
                        if (responseObj.getResponse().equalsIgnoreCase("success")) {
                            try {
                                baseActivity.showProgressDialog(false, 11);

                                String pageCounter1 = responseObj.getHuPagerCounter();
                                // The new counter is saved before the list is touched, so the next
                                // request resumes from it even if a later step throws.
                                saveHuListPageCounter(order.getTripNo(), orderId, shipmentRef, pageCounter1);

                                // huList is static and shared with the fragment. It is created
                                // here if the fragment has not yet done so, so the code below can
                                // use it without null checks.
                                if(HuScanningFragment.huList==null){
                                    HuScanningFragment.huList = new ArrayList<>();
                                }

                                // A non-empty page replaces the whole list rather than appending
                                // to it.
                                if (responseObj.getHuData() != null && responseObj.getHuData().size() > 0) {
                                    HuScanningFragment.huList.clear();
                                    HuScanningFragment.huList.addAll(responseObj.getHuData());
                                }else{
                                    // no new data: drop the last entry marked "-1"
                                    if(HuScanningFragment.huList.size()>0) {
                                        // The walk runs from the end and stops after one removal,
                                        // so only the last "-1" entry is dropped and any earlier
                                        // ones stay. A null HU number would throw here and is
                                        // caught below.
                                        for (int i = HuScanningFragment.huList.size() - 1; i >= 0; i--) {
                                            if (HuScanningFragment.huList.get(i).getHuNumber().equalsIgnoreCase("-1")) {
                                                HuScanningFragment.huList.remove(i);
                                                break;
                                            }
                                        }
                                    }
                                }

                                // Totals are pushed to the activity only on a first load or a
                                // refresh. Load-more pages leave the summary the activity already
                                // holds.
                                if (!isLoadMore) {
                                    sendCnToActivity(tripNo, order, responseObj.getTotalCN(), responseObj.getTotalProcessedCN(),
                                            isRefresh, responseObj.getTotalProcessedHU(), responseObj.getTotalHu(), cnType);
                                }

                                // The adapter is static and may not exist yet if the fragment has
                                // not built its view, so it is notified only when present.
                                if(HuScanningFragment.huAdapter!=null){
                                    HuScanningFragment.huAdapter.notifyDataSetChanged();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly(logTag, "4 Exception : " + e.toString());
                            }
                        } else {
                            baseActivity.showProgressDialog(false, 19);
                            // A null error code would throw here and end up in the outer catch as
                            // a parsing-error toast. The force-checkout code hands control to
                            // AppCommon instead of showing a toast.
                            if (responseObj.getError().equalsIgnoreCase(AppCommon.forceCheckoutCode)) {
                                AppCommon.getInstance().forceCheckoutProcessOrder(responseObj.getError(), baseActivity, responseObj.getErrorDesc(), 4);
                            } else {
                                baseActivity.showToast("" + responseObj.getErrorDesc());
                                FileLogger.logToFileOnly(logTag, "GetLatestScannedHuListDataServerCall - " + responseObj.getErrorDesc());
                            }
                        }

                    } catch (Exception e) {
                        baseActivity.showProgressDialog(false, 12);
                        baseActivity.showToast("GetLatestScannedHuListDataServerCall Response parsing error: " + e.toString());
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "GetLatestScannedHuListDataServerCall call - excep : " + e.toString());
                    } finally {
                        // This runs on every response path, including parse errors, so the next
                        // scroll can start another load-more. The flag is cleared only when this
                        // call was itself a load-more.
                        if (isLoadMore) {
                            HuScanningFragment.isLoadingMore = false;
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        baseActivity.showProgressDialog(false, 13);
                        FileLogger.logToFileOnly(logTag, "GetLatestScannedHuListDataServerCall FAILURE -> " + t.toString());

                        // Timeouts and DNS failures are reported as connectivity problems.
                        // Cancelled calls are only logged, so a user-cancelled request raises no
                        // toast.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                            baseActivity.showToast("Please check your internet connection !!!");
                        } else if (ViewUtils.isCancellation(t)) {
                            FileLogger.logMessage("GetLatestScannedHuListDataServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            baseActivity.showToast("Something went wrong !!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "GetLatestScannedHuListDataServerCall Excep : " + e.toString());
                    } finally {
                        if (isLoadMore) {
                            HuScanningFragment.isLoadingMore = false;
                        }
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly(logTag, "GetLatestScannedHuListDataServerCall Main Excep : " + ex.toString());
        }
    }

    /**
     * The caller's list is stored by reference, so later changes made by the caller show up here.
     */
    public void setHuList(ArrayList<ConsignmentOrder> list) {
        cnList = list;
    }
    boolean autoClickNoButton;
    String m_SelectedDate, m_ExpectedDate;
    String m_SelectedToteCode, m_SelectedSlot;
    public static ImageView m_capturedReasonimage;

    /**
     * Builds and shows the non-cancellable reschedule dialog with date and slot spinners and an
     * optional reason-picture panel. Yes either uploads the picture first or finishes the
     * rejection directly; No and the header cancel icon undo the selection.
     */
    public void sendCnRequest(final String mqttMsg, final String hiddenIdsList, final String remarks, String captureImagesFlag2,
                              final Order order, final String ordersList, final boolean orderReject, final String type) {

        try {
            // Selections are cleared on every call so values from an earlier dialog cannot pass
            // the Yes checks.
            m_SelectedDate = "";
            m_SelectedSlot = "";
            m_SelectedToteCode = "";
            // Any dialog still open from an earlier call is dismissed before a new one is built,
            // so dialogs do not stack.
            ViewUtils.dismissDialog(dialogBuilder2, m_OrderReschedulDialog2);

            if (dialogBuilder2 == null) {
                dialogBuilder2 = new AlertDialog.Builder(baseActivity);
            }
            // busy is static and starts false for each dialog. The Yes handler treats true as
            // meaning the reason picture has been taken.
            busy = false;
            LayoutInflater inflater = baseActivity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.digital_rescheduling_dialogue_layout, null);
            TextView datetitle = (TextView) dialogView.findViewById(R.id.datetitle);
            TextView slottitle = (TextView) dialogView.findViewById(R.id.slottitle);

            Spinner dateSpinner = (Spinner) dialogView.findViewById(R.id.datespinner);
            Spinner slotSpinner = (Spinner) dialogView.findViewById(R.id.slotspinner);

            RelativeLayout layout2 = (RelativeLayout) dialogView.findViewById(R.id.orderpictureerelative);
            m_capturedReasonimage = (ImageView) dialogView.findViewById(R.id.capturedReasonimage);
            AppCommon.applyBoldFontToTextView(baseActivity, datetitle);
            AppCommon.applyBoldFontToTextView(baseActivity, slottitle);

            LayoutInflater inflater1 = baseActivity.getLayoutInflater();
            View borderView1 = inflater1.inflate(R.layout.dialogue_header_with_cancel_layout, null);

            TextView headertext = (TextView) borderView1.findViewById(R.id.headertext);
            ImageView cancelButton = (ImageView) borderView1.findViewById(R.id.cancelbutton);

            AppCommon.applyBoldFontToTextView(baseActivity, headertext);
            headertext.setText("RESCHEDULE");
            headertext.setTextSize(20);
            dialogBuilder2.setCustomTitle(borderView1);
            dialogBuilder2.setView(dialogView);
            dialogBuilder2.setCancelable(false);
            m_OrderReschedulDialog2 = dialogBuilder2.create();
            m_OrderReschedulDialog2.setCancelable(false);


            m_OrderReschedulDialog2.show();
            Button alertNoBtn = (Button) dialogView.findViewById(R.id.noclick);
            Button alertYesBtn = (Button) dialogView.findViewById(R.id.yesclick);

            AppCommon.applyBoldFontToButton(baseActivity, alertNoBtn);
            AppCommon.applyBoldFontToButton(baseActivity, alertYesBtn);

            // The first date entry is always m_ExpectedDate and serves as a placeholder. Choosing
            // it resets the slots, and Yes refuses it. dateList must already be non-null here.
            dateList.clear();
            dateList.add(m_ExpectedDate);
            FileLogger.logToFileOnly(logTag, "aCaptureImageFlag here is  - " + captureImagesFlag2);
            // The picture panel appears only when the flag is "1", and then only if mqttMsg is not
            // already in capturedImageNames, compared without regard to case. For example, if the
            // list holds "ABC" and mqttMsg is "abc", the panel is hidden.
            if (captureImagesFlag2.equalsIgnoreCase("1")) {
                DecoratedBarcodeView barcodeView = HuScanningFragment.barcodeView;
                if (barcodeView != null) {
                    barcodeView.pause();
                }

                if (capturedImageNames != null && capturedImageNames.size()>0) {
                    boolean m_AlreadyImageCaptured = false;
                    for(int i=0;i<capturedImageNames.size();i++) {
                        if (capturedImageNames.get(i).equalsIgnoreCase(mqttMsg)) {
                            m_AlreadyImageCaptured = true;
                            break;
                        }
                    }
                    FileLogger.logToFileOnly(logTag, "m_AlreadyImageCaptured is  - " + m_AlreadyImageCaptured);

                    if (!m_AlreadyImageCaptured) {
                        layout2.setVisibility(View.VISIBLE);
                    } else {
                        layout2.setVisibility(View.GONE);
                    }
                } else {
                    layout2.setVisibility(View.VISIBLE);
                }
            } else {
                layout2.setVisibility(View.GONE);
            }

            if (AppCommon.getInstance().pickupModel != null && (AppCommon.getInstance().pickupModel).getDateSlots() != null && AppCommon.getInstance().pickupModel.getDateSlots().size() > 0) {
                for (int i = 0; i < AppCommon.getInstance().pickupModel.getDateSlots().size(); i++) {
                    String m_DateString = ((AppCommon.getInstance().pickupModel).getDateSlots().get(i)).getDate();
                    dateList.add(m_DateString);
                }
            }


            // This is always true, because the expected date was added above; the adapter is
            // therefore always set.
            if (dateList.size() > 0) {
                AreaSpinnerAdapter dateAdapter = new AreaSpinnerAdapter(dateList, context);
                dateSpinner.setAdapter(dateAdapter);
                dateSpinner.setSelection(0);
            }

            //choose expected date

            dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (dateList != null && dateList.size() > 0) {
                            // position indexes dateList directly, which relies on the adapter
                            // showing dateList in the same order.
                            m_SelectedDate = dateList.get(position).trim().toString();
                            FileLogger.logToFileOnly(logTag, "m_DateSpinner m_SelectedDate =" + m_SelectedDate);
                            if (m_SelectedDate == null || m_SelectedDate.isEmpty()) {
                                showError("Selected date is empty.Please try gain later.");
                                return;
                            }
                            //reset slot value.
                            if (m_SelectedDate.equalsIgnoreCase(m_ExpectedDate)) {
                                FileLogger.logToFileOnly(logTag, "ResetSlotAdapter called.");
                                populateSpinner(slotSpinner);
                                return;
                            }

                            if ((AppCommon.getInstance().pickupModel).getDateSlots() != null && AppCommon.getInstance().pickupModel.getDateSlots().size() > 0) {
                                for (int i = 0; i < AppCommon.getInstance().pickupModel.getDateSlots().size(); i++) {
                                    String currentDate = ((AppCommon.getInstance().pickupModel).getDateSlots().get(i)).getDate();
                                    if (currentDate != null && !currentDate.isEmpty() && currentDate.equalsIgnoreCase(m_SelectedDate)) {
                                        if (slotList == null) {
                                            slotList = new ArrayList<>();
                                        } else {
                                            slotList.clear();
                                        }
                                        // Slot lists start with a placeholder whose text is
                                        // errorText and whose id is empty. Yes rejects it, so a
                                        // real slot must be picked.
                                        SlotItem item = new SlotItem();
                                        item.setSlot(errorText);
                                        item.setSlotId("");

                                        slotList.add(item);


                                        if (((AppCommon.getInstance().pickupModel).getDateSlots().get(i)).getSlots() != null) {
                                            for (int mn = 0; mn < ((AppCommon.getInstance().pickupModel).getDateSlots().get(i)).getSlots().size(); mn++) {
                                                slotList.add(((AppCommon.getInstance().pickupModel).getDateSlots().get(i)).getSlots().get(mn));
                                            }
                                        }

                                        if (slotList.size() > 0) {
                                            AuditSpinnerAdapter dateAdapter = new AuditSpinnerAdapter(slotList, context);
                                            slotSpinner.setAdapter(dateAdapter);
                                            slotSpinner.setSelection(0);
                                        }
                                        // Only the first date whose text matches, ignoring case,
                                        // fills the slot list.
                                        break;
                                    }
                                }
                            } else {
                                showError("Common list is empty.Please try gain later.");
                                return;
                            }

                        } else {
                            showError("Date list empty.Please try gain later.");
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                    return;
                }
            });


            slotSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Selection events can fire before any date has filled slotList, so an
                        // empty list is ignored.
                        if (slotList == null || slotList.isEmpty() || slotList.size() <= 0) {
                            FileLogger.logToFileOnly(logTag, "tote Slot list empty.");
                            return;
                        }

                        SlotItem item = slotList.get(position);
                        m_SelectedToteCode = item.getSlotId();
                        m_SelectedSlot = item.getSlot();
                        FileLogger.logToFileOnly(logTag, "tote m_SLotSpinner selected slot id  -" + m_SelectedToteCode + " m_SelectedSlot -" + m_SelectedSlot);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "m_SLotSpinner exception -" + ex.toString());
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                    return;
                }
            });


            alertNoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        baseActivity.showProgressDialog(false, 1067);
                        // No and the cancel icon run the same cleanup and must be kept in step.
                        // Nulling dialogBuilder2 forces a fresh builder on the next call.
                        saveUserSession("", "", "", "");
                        m_OrderReschedulDialog2.dismiss();
                        dialogBuilder2 = null;

                        // For a rejection, the order checkbox is unticked and re-enabled so the
                        // user can choose again.
                        if (orderReject) {
                            setCheckboxChecked(false);
                            setCheckboxState(true);
                        }

                        DecoratedBarcodeView barcodeView = HuScanningFragment.barcodeView;
                        if (barcodeView != null) {
                            barcodeView.resume();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            alertYesBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {

                        // Checks run in order: a real date, then a slot id, then slot text that is
                        // not the placeholder. The first failure shows its message and leaves the
                        // dialog open.
                        if (m_SelectedDate == null || m_SelectedDate.isEmpty() || m_SelectedDate.equalsIgnoreCase(m_ExpectedDate)) {
                            showError("Please select date.");
                            return;
                        } else if (m_SelectedToteCode == null || m_SelectedToteCode.isEmpty()) {
                            showError("Please select slot and retry.");
                            return;
                        } else if (m_SelectedSlot == null || m_SelectedSlot.isEmpty() || m_SelectedSlot.equalsIgnoreCase(errorText)) {
                            showError("Please select slot.");
                            return;
                        } else {

                            // While the picture panel is visible, Yes is blocked until busy is
                            // true.
                            if (layout2.getVisibility() == View.VISIBLE && !busy) {
                                FileLogger.logToFileOnly(logTag, "ValidateData Return - Please take Rejection reason picture.");
                                showError("Please take a picture of Rejection reason.");
                                return;
                            }
                            FileLogger.logToFileOnly(logTag, "RescheduleReasonImageCaptured - " + busy);
                            // The picked day and slot are what finishRejectionSelection hands on.
                            selectedDate = m_SelectedDate;
                            qrCode = m_SelectedToteCode;
                            if (busy) {
                                // The uploaded file name is the order's photo name with ".jpg"
                                // appended.
                                String rejectionNotes = order.getPhotoName() + ".jpg";
                                uploadSignaturePending(rejectionNotes, mqttMsg, order, remarks, orderReject, hiddenIdsList, type, ordersList, m_OrderReschedulDialog2, dialogBuilder2);
                            } else {
                                finishRejectionSelection(mqttMsg, order, remarks, orderReject, hiddenIdsList, type, ordersList, m_OrderReschedulDialog2, dialogBuilder2);
                            }
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        DebugLog.log(logTag, "resumeScanner() called", 2);
                    }
                }
            });

            m_capturedReasonimage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        String rejectionNotes = order.getPhotoName();
                        FileLogger.logToFileOnly(logTag, "m_capturedReasonimage is clicked..");

                        // A null photo name gives no file name for the camera, so the tap is only
                        // logged.
                        if (rejectionNotes != null) {
                            if (AppCommon.getInstance().checkCameraPermission(baseActivity, 7)) {
                                startCameraForRejection(rejectionNotes, "1");
                            } else {
                                showError("Please enable camera permission from App settings.");
                            }
                        } else {
                            DebugLog.log(logTag, "Pending Order rejection Reason Image name is null -" + rejectionNotes, 2);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        baseActivity.showProgressDialog(false, 1067);
                        saveUserSession("", "", "", "");
                        m_OrderReschedulDialog2.dismiss();
                        dialogBuilder2 = null;

                        if (orderReject) {
                            setCheckboxChecked(false);
                            setCheckboxState(true);
                        }

                        DecoratedBarcodeView barcodeView = HuScanningFragment.barcodeView;
                        if (barcodeView != null) {
                            barcodeView.resume();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // The framework title divider is looked up by resource name and may not exist on every
            // platform build, hence the null check before recolouring it.
            int dividerId = m_OrderReschedulDialog2.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = m_OrderReschedulDialog2.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(baseActivity.getResources().getColor(R.color.white));
            }

            if (baseActivity != null) {
                baseActivity.setFinishOnTouchOutside(false);
            }



        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Screen controller for the pending-order list. It registers itself as the shared resignation and
     * dialog-action listener. It relies on initialize() having run before any other method that
     * touches context, preferences or the dialogs.
     */
    static Dialog pDialogAlt;
    DeliverySummaryBinding summaryBinding;
    String cachedText = "";
    String savedText = "";
    String storedText = "";
    String lastText = "";
    String extraValue;
    String infoValue;
    public AppCompatActivity appCompatActivity;



    /**
     * Wires paging buttons and pull-to-refresh. Every handler first clears a non-empty search box,
     * so the reloaded page is not shown through a stale filter.
     */
    public void setupClickListeners(Button btnPrev, Button btnNext, SwipeRefreshLayout swipeRefreshLayout) {

        try {
            btnPrev.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        // Clearing the text and detaching the adapter happens before loading. If
                        // this were skipped, the search suggestions would still point at the
                        // previous page's data.
                        if (PendingOrderFragment.searchBox != null && !PendingOrderFragment.searchBox.getText().toString().isEmpty()) {
                            PendingOrderFragment.searchBox.setText("");
                            PendingOrderFragment.searchBox.setAdapter(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // Direction 0 pages back and direction 1 pages forward. Each handler keeps
                        // its own try block, so a failure clearing the search still lets the page
                        // load.
                        loadPageAsync(0, 0, "", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btnNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (PendingOrderFragment.searchBox != null && !PendingOrderFragment.searchBox.getText().toString().isEmpty()) {
                            PendingOrderFragment.searchBox.setText("");
                            PendingOrderFragment.searchBox.setAdapter(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        loadPageAsync(1, 0, "", 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // The spinner is switched on explicitly because this handler also runs the
                    // load itself rather than waiting for the layout.
                    swipeRefreshLayout.setRefreshing(true);
                    try {
                        if (PendingOrderFragment.searchBox != null && !PendingOrderFragment.searchBox.getText().toString().isEmpty()) {
                            PendingOrderFragment.searchBox.setText("");
                            PendingOrderFragment.searchBox.setAdapter(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Preferences are loaded lazily here in case this fires before
                        // initialize() had a context to read them from.
                        if (preferences == null) {
                            preferences = PreferenceHelper.getPreferences(context);
                        }
                        // An empty page counter is passed through unchanged when no value has been
                        // stored yet.
                        String pageCounter = preferences.getString(AppCommon.pageCounterKey, "");
                        // The refresh reloads the current page stored in preferences instead of
                        // moving back or forward.
                        new LazyLoaderAsyncTask(pageCounter, "", "0", "", 5, 0, baseActivity, 0).execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Keep the refresh animation for 2 seconds
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Stop animation
                            try {
                                swipeRefreshLayout.setRefreshing(false);
                                DebugLog.log(logTag, "setOnRefreshListener => run() called", 2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }, 2000); // Delay in millis
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Must be called before the listeners or the status updates are used. Both activity casts
     * require an activity that is both a BaseActivity and an AppCompatActivity. A failed cast is
     * caught and leaves the later fields unset.
     */
    public void initialize(Context context, Activity activity, PendingOrderFragment fragment) {

        try {
            this.context = context;
            this.baseActivity = (BaseActivity) activity;
            this.view = fragment;
            appCompatActivity = (AppCompatActivity) activity;
            // The static listener references always point at the most recently initialized
            // controller.
            sharedListener = this;
            eventListener = this;
            if (preferences == null) {
                preferences = PreferenceHelper.getPreferences(context);
            }
            callTag = new AnnouncementHelper();

            // A dialog is only created while the activity is alive and not finishing. Otherwise it
            // stays null and the next initialize() call tries again.
            if (progressDialog == null) {
                if (baseActivity != null && !baseActivity.isFinishing()) {
                    DebugLog.log(logTag, "pDialog created", 2);
                    progressDialog = AppCommon.getInstance().createProgressDialog(baseActivity);
                    progressDialog.setCancelable(false);
                } else {
                    DebugLog.log(logTag, "pDialog not created, activity might be null", 2);
                }
            }

            if (pDialogAlt == null) {
                if (baseActivity != null && !baseActivity.isFinishing()) {
                    DebugLog.log(logTag, "pDialog created", 2);
                    pDialogAlt = AppCommon.getInstance().createProgressDialog(baseActivity);
                    pDialogAlt.setCancelable(false);
                } else {
                    DebugLog.log(logTag, "pDialog not created, getActivity() might be null", 2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the reject radio in code without triggering its change listener.
     */
    public void setCheckboxChecked(boolean mCheck) {

        try {
            // The listener is detached first so that setChecked() does not fire
            // rejectCheckListener. It is then restored so that user taps still reach it.
            HuScanningFragment.rejectRadio.setOnCheckedChangeListener(null);
            HuScanningFragment.rejectRadio.setChecked(mCheck);
            HuScanningFragment.rejectRadio.setOnCheckedChangeListener(HuScanningFragment.rejectCheckListener);
            // The rejection layout's visibility always follows the checked state.
            if (mCheck) {
                HuScanningFragment.rejectionLayout.setVisibility(View.VISIBLE);
            } else {
                HuScanningFragment.rejectionLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for an order whose special-client flag is "2" and whose other orders on
     * the same trip pass the status checks. Any other flag, or any exception, including a null
     * field, yields false.
     */
    public boolean isOrderEligible(Order a_OrderRef) {

        boolean isOrderEligible = false;

        try {
            if (a_OrderRef.getOrderForSpecialClient().equalsIgnoreCase("2")) {
                // Sibling orders are read from the local database by trip id. An empty list makes
                // the order eligible at once.
                ArrayList<Order> ordersList = AppCommon.getInstance().getDbHelper().getParticularTripIdOrders(a_OrderRef.getTripId());

                for (int i = 0; i < ordersList.size(); i++) {

                    FileLogger.logToFileOnly(logTag, "List size = " + ordersList.size());
                    // The order being checked is skipped so that it cannot block itself.
                    if (!(ordersList.get(i).getOrderId().equalsIgnoreCase(a_OrderRef.getOrderId()))) {

                        String listOrderStatus = ordersList.get(i).getOrderStatus();
                        String listOrderId = ordersList.get(i).getOrderId();
                        String listTripId = ordersList.get(i).getTripId();
                        String selectedOrderTripId = a_OrderRef.getTripId();
                        if ((!listOrderStatus.equalsIgnoreCase("11") && !listOrderStatus.equalsIgnoreCase("9") || !listOrderStatus.equalsIgnoreCase("5"))
                                && listTripId.equalsIgnoreCase(selectedOrderTripId)) {
                            // A sibling on the same trip in status 3 or 4 makes the order
                            // ineligible. The loop stops at the first such sibling.
                            if (listOrderStatus.equalsIgnoreCase("3") || listOrderStatus.equalsIgnoreCase("4")) {
                                FileLogger.logToFileOnly(logTag, "Failed from 1 listOrderStatus =  listOrderId = " + listOrderId + " selectedOrderTripId =" + selectedOrderTripId + " listTripId =" + listTripId);
                                return isOrderEligible;
                            }
                            // A sibling in status 5 also makes the order ineligible.
                            if (listOrderStatus.equalsIgnoreCase("5")) {
                                FileLogger.logToFileOnly(logTag, "Failed from 2 listOrderStatus = " + listOrderStatus + " selectedOrderTripId =" + selectedOrderTripId + " listTripId =" + listTripId);
                                return isOrderEligible;
                            }
                        }
                    }
                }
                isOrderEligible = true;
            } else {
                FileLogger.logToFileOnly(logTag, "Failed from 4 a_OrderRef.getOrderForSpecialClient() = " + a_OrderRef.getOrderForSpecialClient());
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Failed from 5 exception = " + e.toString());
        }

        return isOrderEligible;
    }

    /**
     * Hidden buttons use GONE, so they also give up their layout space.
     */
    public void setButtonVisible(boolean aFlag, Button aBtn) {

        try {
            if (aFlag) {
                aBtn.setVisibility(View.VISIBLE);
            } else {
                aBtn.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a status transition to the local order record and saves it. A non-empty server status
     * code takes a separate path, and none of the local fields are touched in that case.
     */
    public void updateOrderStatus(Order aOrderToUpdate, String a_OrderUpdateStatusServerTime, boolean a_NotSynced, String a_StatusToUpdate, String a_OrderUpdateStatusCode, String a_RejectionDueToUserName) {

        try {
            // Code 302 and code 305 each hand the order to their own database routine. Any other
            // non-empty code only shows an error. Every code returns before the reset below, so
            // the order is not saved by this method.
            if (!a_OrderUpdateStatusCode.isEmpty()) {
                if (a_OrderUpdateStatusCode.equalsIgnoreCase("302")) {
                    AppCommon.getInstance().getDbHelper().prepareForSync(aOrderToUpdate, a_OrderUpdateStatusServerTime);
                } else if (a_OrderUpdateStatusCode.equalsIgnoreCase("305")) {
                    AppCommon.getInstance().getDbHelper().initOrderStatus(aOrderToUpdate, a_OrderUpdateStatusServerTime);
                } else {
                    showError("Cannot Update the  Order - " + a_OrderUpdateStatusCode);
                }
                return;
            }
            // The per-attempt fields are cleared before the new status is applied. Every branch
            // therefore starts from blank capture data, such as receiver, signature, photo, OTP
            // and failure details, and a zero retry count.
            aOrderToUpdate.setUpdateFlag("0");
            aOrderToUpdate.setServerTime("");
            aOrderToUpdate.setSyncTime("");
            aOrderToUpdate.setReferenceTime("");

            aOrderToUpdate.setBulkStartTime("");
            aOrderToUpdate.setBulkEndTime("");
            aOrderToUpdate.setBulkDeliveryDuration("");

            aOrderToUpdate.setRetryCount("0");
            aOrderToUpdate.setAmountCollected("");
            aOrderToUpdate.setReceiverName("");
            aOrderToUpdate.setReceiverPhone("");
            aOrderToUpdate.setSignaturePath("");
            aOrderToUpdate.setPhotoPath("");
            aOrderToUpdate.setRemarks("");
            aOrderToUpdate.setFailureReason("");
            aOrderToUpdate.setFailureCode("");
            aOrderToUpdate.setCancelReason("");
            aOrderToUpdate.setCustomerComment("");
            aOrderToUpdate.setOtpCode("");

            // The local timestamp is the current date and time joined by a comma. The server time
            // argument is stored separately, exactly as passed.
            String a_OrderUpdateStatusTime = AppCommon.getInstance().getCurrentDate() + "," + AppCommon.getInstance().getCurrentTime();
            FileLogger.logToFileOnly(logTag, "a_StatusToUpdate - " + a_StatusToUpdate);
            // An unrecognised status matches no branch. The fields above are still cleared, and
            // the order is saved with its previous status.
            if (a_StatusToUpdate.equalsIgnoreCase("5")) { // DELIVERED
                // The order passes through 5 and ends at status 6. The delivered times are kept,
                // but the stored status is 6 and the completed flag is "0".
                aOrderToUpdate.setOrderStatus(String.valueOf(5));
                aOrderToUpdate.setDeliveredTime(a_OrderUpdateStatusTime);
                aOrderToUpdate.setDeliveredServerTime(a_OrderUpdateStatusServerTime);
                // Only the slot for the status being applied follows a_NotSynced. The other slots
                // set just below are always forced to SYNCED.
                if (a_NotSynced) {
                    aOrderToUpdate.setSyncStatus("NOT_SYNCED", 2);
                } else {
                    aOrderToUpdate.setSyncStatus("SYNCED", 2);
                }

                aOrderToUpdate.setSyncStatus("SYNCED", 7);
                aOrderToUpdate.setSyncStatus("SYNCED", 5);
                aOrderToUpdate.setSyncStatus("SYNCED", 6);

                DebugLog.log(logTag, "Order status - DELIVERED in local db", 2);

                // Completion reuses the same server time as delivery, so both events carry one
                // timestamp.
                aOrderToUpdate.setOrderStatus(String.valueOf(6));
                aOrderToUpdate.setCompletedServerTime(a_OrderUpdateStatusServerTime);
                if (a_NotSynced) {
                    aOrderToUpdate.setSyncStatus("NOT_SYNCED", 3);
                } else {
                    aOrderToUpdate.setSyncStatus("SYNCED", 3);
                }
                aOrderToUpdate.setCompletedFlag("0");
            } else if (a_StatusToUpdate.equalsIgnoreCase("8")) {
                aOrderToUpdate.setOrderStatus(String.valueOf(8));
                aOrderToUpdate.setCollectedTime(a_OrderUpdateStatusTime);
                aOrderToUpdate.setCollectedServerTime(a_OrderUpdateStatusServerTime);
                if (a_NotSynced) {
                    aOrderToUpdate.setSyncStatus("NOT_SYNCED", 4);
                } else {
                    aOrderToUpdate.setSyncStatus("SYNCED", 4);
                }

                aOrderToUpdate.setSyncStatus("SYNCED", 7);
                aOrderToUpdate.setSyncStatus("SYNCED", 5);
                aOrderToUpdate.setSyncStatus("SYNCED", 6);
                aOrderToUpdate.setCompletedFlag("0");
            } else if (a_StatusToUpdate.equalsIgnoreCase("6")) {
                aOrderToUpdate.setOrderStatus(String.valueOf(6));
                aOrderToUpdate.setCompletedTime(a_OrderUpdateStatusTime);
                aOrderToUpdate.setCompletedServerTime(a_OrderUpdateStatusServerTime);
                // When service type and delivery type are both "2", completion also records the
                // pickup and delivery times for this order.
                if (aOrderToUpdate.getServiceType().equalsIgnoreCase("2") && aOrderToUpdate.getDeliveryType().equalsIgnoreCase("2")) {
                    aOrderToUpdate.setPickedUpServerTime(a_OrderUpdateStatusServerTime);
                    aOrderToUpdate.setDeliveredTime(a_OrderUpdateStatusTime);
                    aOrderToUpdate.setDeliveredServerTime(a_OrderUpdateStatusServerTime);
                    if (a_NotSynced) {
                        aOrderToUpdate.setSyncStatus("NOT_SYNCED", 2);
                    } else {
                        // In the synced case, slot 1 is marked alongside slot 2. The not-synced
                        // case flags only slot 2.
                        aOrderToUpdate.setSyncStatus("SYNCED", 1);
                        aOrderToUpdate.setSyncStatus("SYNCED", 2);
                    }
                }

                if (a_NotSynced) {
                    aOrderToUpdate.setSyncStatus("NOT_SYNCED", 3);
                } else {
                    aOrderToUpdate.setSyncStatus("SYNCED", 3);
                }
                aOrderToUpdate.setSyncStatus("SYNCED", 7);
                aOrderToUpdate.setSyncStatus("SYNCED", 5);
                aOrderToUpdate.setSyncStatus("SYNCED", 6);
                // This is the only branch that sets the completed flag to "1".
                aOrderToUpdate.setCompletedFlag("1");
            } else if (a_StatusToUpdate.equalsIgnoreCase("11")) {
                aOrderToUpdate.setOrderStatus(String.valueOf(11));
                aOrderToUpdate.setCompletedTime(a_OrderUpdateStatusTime);
                aOrderToUpdate.setDispatchedServerTime(a_OrderUpdateStatusServerTime);
                if (a_NotSynced) {
                    aOrderToUpdate.setSyncStatus("NOT_SYNCED", 7);
                } else {
                    aOrderToUpdate.setSyncStatus("SYNCED", 7);
                }

                aOrderToUpdate.setSyncStatus("SYNCED", 3);
                aOrderToUpdate.setSyncStatus("SYNCED", 5);
                aOrderToUpdate.setSyncStatus("SYNCED", 6);

                // Delivery type "2" also stamps delivery when the order is dispatched.
                if (aOrderToUpdate.getDeliveryType().equalsIgnoreCase("2")) {
                    aOrderToUpdate.setDeliveredTime(a_OrderUpdateStatusTime);
                    aOrderToUpdate.setDeliveredServerTime(a_OrderUpdateStatusServerTime);
                    if (a_NotSynced) {
                        aOrderToUpdate.setSyncStatus("NOT_SYNCED", 2);
                    } else {
                        aOrderToUpdate.setSyncStatus("SYNCED", 2);
                    }
                }

                aOrderToUpdate.setCompletedFlag("0");
            } else if (a_StatusToUpdate.equalsIgnoreCase("9")) {
                aOrderToUpdate.setOrderStatus(String.valueOf(9));
                // The completed time is cleared because an attempt does not finish the order.
                aOrderToUpdate.setCompletedTime("");
                aOrderToUpdate.setAttemptedTime(a_OrderUpdateStatusTime);
                aOrderToUpdate.setAttemptedServerTime(a_OrderUpdateStatusServerTime);
                if (a_NotSynced) {
                    aOrderToUpdate.setSyncStatus("NOT_SYNCED", 5);
                } else {
                    aOrderToUpdate.setSyncStatus("SYNCED", 5);
                }

                aOrderToUpdate.setSyncStatus("SYNCED", 3);
                aOrderToUpdate.setSyncStatus("SYNCED", 7);
                aOrderToUpdate.setSyncStatus("SYNCED", 6);

                // Service type "1" with delivery type "2" records delivery times and leaves the
                // completed flag unchanged. All other cases reset the flag to "0".
                if (aOrderToUpdate.getServiceType().equalsIgnoreCase("1") && aOrderToUpdate.getDeliveryType().equalsIgnoreCase("2")) {
                    aOrderToUpdate.setDeliveredTime(a_OrderUpdateStatusTime);
                    aOrderToUpdate.setDeliveredServerTime(a_OrderUpdateStatusServerTime);
                    if (a_NotSynced) {
                        aOrderToUpdate.setSyncStatus("NOT_SYNCED", 2);
                    } else {
                        aOrderToUpdate.setSyncStatus("SYNCED", 2);
                    }
                } else {
                    aOrderToUpdate.setCompletedFlag("0");
                }
            } else if (a_StatusToUpdate.equalsIgnoreCase("10")) { // RETURNED TO DC
                aOrderToUpdate.setOrderStatus(String.valueOf(10));
                aOrderToUpdate.setCompletedTime("");
                aOrderToUpdate.setAttemptedTime(a_OrderUpdateStatusTime);
                // A bulk-delivery value of "0" stores the server time as the collected time. Any
                // other value stores it as the returned time.
                if (aOrderToUpdate.getBulkDelivery().equalsIgnoreCase("0")) {
                    aOrderToUpdate.setCollectedServerTime(a_OrderUpdateStatusServerTime);
                } else {
                    aOrderToUpdate.setReturnedServerTime(a_OrderUpdateStatusServerTime);
                }

                if (aOrderToUpdate.getDeliveryType().equalsIgnoreCase("2")) {
                    // A rejection value of "1" skips the pickup and delivery timestamps, but the
                    // sync flags below still apply.
                    if (!a_RejectionDueToUserName.equalsIgnoreCase("1")) {
                        if (aOrderToUpdate.getServiceType().equalsIgnoreCase("2") && aOrderToUpdate.getBulkDelivery().equalsIgnoreCase("0")) {

                        } else {
                            aOrderToUpdate.setPickedUpServerTime(a_OrderUpdateStatusServerTime);
                            aOrderToUpdate.setDeliveredTime(a_OrderUpdateStatusTime);
                            aOrderToUpdate.setDeliveredServerTime(a_OrderUpdateStatusServerTime);
                        }
                    }
                    if (a_NotSynced) {
                        aOrderToUpdate.setSyncStatus("NOT_SYNCED", 2);
                    } else {
                        aOrderToUpdate.setSyncStatus("SYNCED", 1);
                        aOrderToUpdate.setSyncStatus("SYNCED", 2);
                    }
                }

                if (a_NotSynced) {
                    aOrderToUpdate.setSyncStatus("NOT_SYNCED", 6);
                } else {
                    aOrderToUpdate.setSyncStatus("SYNCED", 6);
                }

                aOrderToUpdate.setSyncStatus("SYNCED", 3);
                aOrderToUpdate.setSyncStatus("SYNCED", 7);
                aOrderToUpdate.setSyncStatus("SYNCED", 5);
                aOrderToUpdate.setCompletedFlag("0");
            } else if (a_StatusToUpdate.equalsIgnoreCase("12")) {
                // Status "12" is a combined step. The order is written as dispatched (11) and then
                // as returned (10), so the saved status is 10 with both server times set.
                aOrderToUpdate.setOrderStatus(String.valueOf(11));
                aOrderToUpdate.setCompletedTime(a_OrderUpdateStatusTime);
                aOrderToUpdate.setDispatchedServerTime(a_OrderUpdateStatusServerTime);
                if (a_NotSynced) {
                    aOrderToUpdate.setSyncStatus("NOT_SYNCED", 7);
                } else {
                    aOrderToUpdate.setSyncStatus("SYNCED", 7);
                }

                aOrderToUpdate.setSyncStatus("SYNCED", 3);
                aOrderToUpdate.setSyncStatus("SYNCED", 5);
                aOrderToUpdate.setSyncStatus("SYNCED", 6);

                DebugLog.log(logTag, "Order status - RETURNED_TO_DC in local db", 2);

                aOrderToUpdate.setOrderStatus(String.valueOf(10));
                aOrderToUpdate.setReturnedServerTime(a_OrderUpdateStatusServerTime);
                if (a_NotSynced) {
                    aOrderToUpdate.setSyncStatus("NOT_SYNCED", 6);
                } else {
                    aOrderToUpdate.setSyncStatus("SYNCED", 6);
                }

                if (aOrderToUpdate.getDeliveryType().equalsIgnoreCase("2")) {
                    aOrderToUpdate.setDeliveredTime(a_OrderUpdateStatusTime);
                    aOrderToUpdate.setDeliveredServerTime(a_OrderUpdateStatusServerTime);
                    if (a_NotSynced) {
                        aOrderToUpdate.setSyncStatus("NOT_SYNCED", 2);
                    } else {
                        aOrderToUpdate.setSyncStatus("SYNCED", 2);
                    }
                }
                aOrderToUpdate.setCompletedFlag("0");
            }

            // The order is saved only on the non-code path. An exception in any setter skips the
            // save, and the object may be left partly modified.
            AppCommon.getInstance().getDbHelper().updateOrder(aOrderToUpdate);
            FileLogger.logToFileOnly(logTag, "Order Id " + aOrderToUpdate.getOrderId() + " marked " + aOrderToUpdate.getOrderStatus() + " to database.");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enabling also forces the button visible. Disabling only restyles it and leaves the
     * visibility as it was.
     */
    public void setButtonEnabled(boolean aFlag, Button aBtn) {

        try {
            if (aFlag) {
                aBtn.setEnabled(true);
                aBtn.setVisibility(View.VISIBLE);
                aBtn.setBackgroundResource(R.drawable.rounded_blue);
                // This needs context from initialize(). If context is null, the exception is
                // caught after the enabled state and background have already changed.
                aBtn.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                aBtn.setEnabled(false);
                aBtn.setBackgroundResource(R.drawable.disable_normal_button_without_gradient);
                aBtn.setTextColor(context.getResources().getColor(R.color.blackcolor));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Controller behind the CN list screen: sends the confirmation request for an order and routes the
     * server's answer code to collection, CN list reload, the abort/result view, order details, e-way
     * bill refresh or CN selection.
     */
    String rejectReason = "";
    String isDeviceTracking;
    androidx.appcompat.app.AlertDialog.Builder dialogListener;
    /**
     * Asks the server to confirm this order before any delivery step runs. The request is built
     * from the order and the arguments, signed, and sent asynchronously; every next step happens
     * in the callback, never in this method. The progress indicator is switched on here and off on
     * each outcome path.
     */
    public void submitRejection(final String awbNumber, final String tripNumber,
                                       final String pickupCode, final String ewayBillNo,
                                       final String remarksText, String reasonCode,
                                       final String rejectionId, final String rejectionNote,
                                       final String cancelReason, final String otpValue,
                                       final String lateRemarks, final Order order,
                                       final String totalCount, final String rejectedCount,
                                       final String previousCount) {
        try {
            setProgress(true, 9);
            String deviceImei = AppCommon.getInstance().getPreference(baseActivity, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().getSessionId(baseActivity);
            String lastSyncTime = AppCommon.getInstance().getTimestamp() + "";
            DebugLog.log(logTag, "aSelectedReason Id" + rejectionId);
            // isReturn goes out as "1" only when the return flag is exactly "0" and the order type
            // is "1"; every other combination, including a null return flag, sends "0".
            String isReturn = "0";
            if (order.getReturnFlag() != null && order.getReturnFlag().equalsIgnoreCase("0")) {
                // getOrderType() is not null-checked here, so a null order type ends in the outer
                // catch after the progress indicator is already on.
                if (order.getOrderType().equalsIgnoreCase("1")) {
                    isReturn = "1";
                }
            }

            final String cnValue =
                    JsonRequestDataCreator.getInstance().buildConfirmationRequest(UserSession.getInstance().getUserId(baseActivity),
                            lastSyncTime,
                            AppCommon.getInstance().getDeviceInfo(baseActivity),
                            deviceImei,
                            AppCommon.getInstance().getLatitude(),
                            AppCommon.getInstance().getLongitude(),
                            sessionId, awbNumber, tripNumber, lateRemarks,
                            order.getReferenceNo(), reasonCode, order.getSubType(), rejectionId,
                            isReturn, order.getExtraInfo());

            // A null request body stops the flow before any network call; the progress indicator
            // is cleared first so the screen is not left busy.
            if (cnValue == null) {
                setProgress(false, 10);
                showError("Cannot get cn.");
                return;
            }

            final String genericRoad = baseActivity.getResources().getString(com.pridatro.drarotro.R.string.generic_road);
            final String specificRoad = baseActivity.getResources().getString(com.pridatro.drarotro.R.string.specific_road);
            // The signature is computed over the exact request body sent below, so cnValue must
            // not change between signing and the call.
            String encryptedRoad = HmacSigner.getInstance().hmacSha256Hex(specificRoad, cnValue);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptLang = AppCommon.getInstance().getAcceptLanguage();
            String userAgent = AppCommon.getInstance().getUserAgent(baseActivity);
            setProgress(true, 10);
            Call<String> confirmationCall = SafeRetrofitClient.getInstance().getApi().getConfirmationData(genericRoad, encryptedRoad, contentType, acceptLang , userAgent, sessionId, cnValue);
            confirmationCall.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        setProgress(false, 13);
                        FileLogger.log(logTag, "GetConfirmationData FAILURE -> " + t.toString());

                        // Timeouts and unresolved hosts are reported as a connectivity problem; a
                        // cancelled call is only logged, so the user sees no error for it;
                        // anything else gets a generic message.
                        if ((t instanceof SocketTimeoutException) || (t instanceof UnknownHostException)) {

                            showError("Please check your internet connection !!!");
                        } else if (ViewUtils.isCancelled(t)) {
                            FileLogger.write("GetConfirmationData cancelled " +  CertPinnedClient.useTimeout);
                        } else {

                            showError("Something went wrong !!!");
                        }
                    } catch (final Exception e) {
                        e.printStackTrace();
                        FileLogger.log(logTag, "GetConfirmationData Excep : " + e.toString());
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    ConfirmationResponse confirmationData;
                    String jsonString;
                    try {
                        jsonString = response.body();
                        FileLogger.log(logTag, "onConfirmation RESPONSE -> " + jsonString);
                        // A null or non-JSON body leaves confirmationData null or throws; either
                        // way the outer catch clears progress and shows the parse error.
                        confirmationData = new Gson().fromJson(jsonString, new TypeToken<ConfirmationResponse>() {
                        }.getType());
                        if (confirmationData.getStatus().equalsIgnoreCase("success")) {
                            try {
                                DebugLog.log(logTag, "a_RejectionId -> " + rejectionId);
                                setProgress(false, 11);
                                // The server's data field picks the next step: "0" collect,
                                // "1"/"2" reload the CN list, "3" refresh the e-way bill,
                                // "4"/"7"/"8" show the result with abort options, "5" open order
                                // details, "6" open CN selection. Any other value matches no case
                                // and only runs the steps after the switch.
                                switch (confirmationData.getData()) {
                                    case "0":
                                        // Geofence handling applies only when the geofence flag is
                                        // "1" and the order type is "2"; all other orders go
                                        // straight to collection.
                                        if (order.getGeofenceFlag().equalsIgnoreCase("1") && order.getOrderType().equalsIgnoreCase("2")) {
                                            String aIsValidateGeoFence = preferences.getString("IsValidateGeofence", "");
                                            FileLogger.log(logTag, "IsValidateGeofence Via TTD is - IsValidateGeofenceis - " + aIsValidateGeoFence);
                                            // When the "IsValidateGeofence" preference is "yes",
                                            // collection starts without the server geofence check
                                            // below.
                                            if (aIsValidateGeoFence.equalsIgnoreCase("yes")) {
                                                proceedWithCollection(order, 0, awbNumber, tripNumber, ewayBillNo, remarksText, order.getOrderType(), rejectionId, rejectionNote, cancelReason, otpValue, lateRemarks, pickupCode);

                                            } else {
                                                // Orders with no value, an empty value or "0.00"
                                                // skip the device check and go straight to
                                                // collection.
                                                if (order.getOrderValue() != null && !order.getOrderValue().isEmpty() && !order.getOrderValue().equalsIgnoreCase("0.00")) {
                                                    boolean isDeviceRequired = view.isDeviceRequired(order);
                                                    if (isDeviceRequired) {
                                                        isDeviceTracking = "1";
                                                        proceedWithCollection(order, 0, awbNumber, tripNumber, ewayBillNo, remarksText, order.getOrderType(), rejectionId, rejectionNote, cancelReason, otpValue, lateRemarks, pickupCode);
                                                    } else {
                                                        isDeviceTracking = "0";
                                                        // With no device needed, the CN details are created
                                                        // first and then the geofence check is sent with
                                                        // tracking flag "0"; both calls pass amount 0.
                                                        createCnDetails(order, 0, awbNumber, tripNumber, ewayBillNo, remarksText, order.getOrderType(), rejectionId, rejectionNote, cancelReason, otpValue, lateRemarks, pickupCode);
                                                        peekInstance().checkGeofenceServerCall(order.getRouteId(), order.getAwbNo(), order.getReferenceNo(), isDeviceTracking, pickupCode, rejectionId, 0, rejectionNote, order.getTripId(), "2", order);
                                                    }
                                                } else {
                                                    proceedWithCollection(order, 0, awbNumber, tripNumber, ewayBillNo, remarksText, order.getOrderType(), rejectionId, rejectionNote, cancelReason, otpValue, lateRemarks, pickupCode);
                                                }
                                            }

                                        } else {
                                            proceedWithCollection(order, 0, awbNumber, tripNumber, ewayBillNo, remarksText, order.getOrderType(), rejectionId, rejectionNote, cancelReason, otpValue, lateRemarks, pickupCode);
                                        }


                                        break;
                                    case "1":
                                        getCnListData("", confirmationData.getData(), awbNumber, tripNumber, "", "", "", order.getOrderType(), rejectionId, rejectionNote, cancelReason, otpValue, lateRemarks, order, "0");
                                        break;
                                    case "2":
                                        getCnListData("", confirmationData.getData(), awbNumber, tripNumber, "", "", "", order.getOrderType(), rejectionId, rejectionNote, cancelReason, otpValue, lateRemarks, order, "0");
                                        break;
                                    case "4":
                                    case "7":
                                    case "8":
                                        // If the amount to collect does not parse as a float,
                                        // updatedAmount stays 0.00 and the result screen is still
                                        // shown.
                                        float updatedAmount = 0.00f;
                                        try {
                                            String a_Amount = order.getAmountToCollect();
                                            updatedAmount = Float.parseFloat(a_Amount);
                                        } catch (NumberFormatException ne) {
                                            ne.printStackTrace();
                                            FileLogger.log(logTag, "onConfirmation amounttoCollect parsing error : " + ne.toString());
                                        }

                                        boolean isShowAbort = false;
                                        boolean isAbortVisible = false;
                                        // activityActionStatus: 3 is the default, 2 means every
                                        // item was rejected (rejected count equals total count), 1
                                        // means nothing was rejected now or before.
                                        int activityActionStatus = 3;// default case
                                        FileLogger.log(logTag, "a_TotalRejectedCount - " + rejectedCount);

                                        // The inner test repeats the outer "not 0" test, so its
                                        // else branch never runs.
                                        if (!rejectedCount.isEmpty() && !rejectedCount.equalsIgnoreCase("0")) {
                                            if (!rejectedCount.equalsIgnoreCase("0")) {
                                                isShowAbort = true;

                                                if (rejectedCount.equalsIgnoreCase(totalCount)) {
                                                    activityActionStatus = 2;
                                                    isAbortVisible = true;
                                                }
                                            } else {
                                                isShowAbort = false;
                                                isAbortVisible = false;
                                            }
                                        } else {
                                            // A null previous count keeps status 3 with no abort
                                            // options; an empty or "0" previous count gives status
                                            // 1.
                                            if (previousCount != null && (previousCount.isEmpty() || previousCount.equalsIgnoreCase("0"))) {
                                                isAbortVisible = false;
                                                isShowAbort = false;
                                                activityActionStatus = 1;
                                            }
                                        }

                                        view.showConfirmationResult(isAbortVisible, activityActionStatus, rejectionId, updatedAmount, isShowAbort, order, totalCount, rejectedCount, confirmationData.getData(), otpValue);
                                        break;
                                    case "5":
                                        FileLogger.log(logTag, "activity here is -" + baseActivity);
                                        // Both branches make the same call, so a null baseActivity
                                        // throws here and the inner catch logs it.
                                        if (baseActivity != null) {
                                            baseActivity.showOrderDetails(tripNumber, awbNumber, "", "", order.getReferenceNo(), 1);
                                        } else {
                                            baseActivity.showOrderDetails(tripNumber, awbNumber, "", "", order.getReferenceNo(), 1);
                                        }
                                        break;
                                    case "3":
                                        saveEwayBillListPageCounter(awbNumber, order.getSequenceNo(), tripNumber);
                                        // The page counter is saved before onDetach() and the
                                        // e-way bill refresh, so the list can come back to the
                                        // same position.
                                        onDetach();
                                        refreshEwayBillNo(awbNumber, tripNumber, "", "0", order, false, totalCount, rejectedCount, previousCount);
                                        break;
                                    case "6":
                                        try {
                                            // The dialog is dismissed only when dialogBuilder5 is
                                            // set. Clearing the builder afterwards keeps a later
                                            // "6" response from dismissing again.
                                            if (dialogBuilder5 != null) {
                                                confirmDialog3.dismiss();
                                                dialogBuilder5 = null;
                                            }
                                        } catch (Exception ee) {
                                            ee.printStackTrace();
                                        }
                                        activityActionStatus = 3;
                                        // Same rules as for codes 4/7/8, except a rejected count
                                        // of "0" always gives status 1 and the previous count is
                                        // not read.
                                        if (rejectedCount.equalsIgnoreCase("0")) {
                                            activityActionStatus = 1;
                                        } else {
                                            if (!rejectedCount.equalsIgnoreCase("0")) {
                                                if (rejectedCount.equalsIgnoreCase(totalCount)) {
                                                    activityActionStatus = 2;
                                                }
                                            }
                                        }
                                        showPickConfirmDialog(orderList, activityActionStatus, ewayBillNo, 1, rejectionId, lateRemarks);
                                        break;
                                }

                                // The confirm dialog stays open for code "5"; for every other code
                                // it is closed. If confirmDialog3 is null this throws into the
                                // inner catch, which logs it and leaves progress as it was set
                                // above.
                                if (!confirmationData.getData().equalsIgnoreCase("5")) {
                                    confirmDialog3.dismiss();
                                }


                                if (HuScanningFragment.barcodeView != null) {
                                    HuScanningFragment.barcodeView.resume();
                                }
                            } catch (final Exception e) {
                                e.printStackTrace();
                                FileLogger.log(logTag, "4 Exception : " + e.toString());
                            }
                        } else {
                            // failure scenario
                            setProgress(false, 19);
                            // The handled error code is passed to the common handler, which gets
                            // the server message; every other failure code is shown to the user as
                            // the server message.
                            if (confirmationData.getCode().equalsIgnoreCase(AppCommon.handledErrorCode)) {
                                AppCommon.getInstance().handleErrorCode(confirmationData.getCode(), baseActivity, confirmationData.getMessage(), 4);
                                return;
                            } else {
                                showError("" + confirmationData.getMessage());
                                FileLogger.log(logTag, "GetConfirmationData - " + confirmationData.getMessage());
                            }

                        }

                    } catch (final Exception e) {
                        setProgress(false, 12);
                        showError("GetConfirmationData Response parsing error: " + e.toString());
                        e.printStackTrace();
                        FileLogger.log(logTag, "GetConfirmationData call - excep : " + e.toString());
                    }
                }
            });
        } catch (final Exception e) {
            e.printStackTrace();
            FileLogger.log(logTag, "GetConfirmationData Main Excep : " + e.toString());
        }
    }

    /**
     * Starts a TransactionAsyncTask with the given lists and flags. Errors raised while starting
     * it are only printed, not reported to the user.
     */
    public void runBulkTask(ArrayList<Order> _models, final ArrayList<Order> masters, final int typeOfImage,
                                         boolean action, Order order, String ewayBillSelection) {
        try {
            TransactionAsyncTask transactionAsyncTask = new TransactionAsyncTask(_models, masters, typeOfImage, action, order, ewayBillSelection);
            transactionAsyncTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one lock-status dialog at a time. comingFrom 1 is skipped while the order-process
     * activity is in the foreground. A call made while the dialog is open adds popupMessage2 as a
     * new line of the shown text and opens no second dialog.
     */
    public void showLockOrderStatusPopup(Activity activity, String popupMessage,
                                         String popupMessage2, String popupMessage3,
                                         int comingFrom, String updatedOnHoldString,
                                         boolean isOnlyDisplay) {
        try {
            if (comingFrom == 1) {
                if (AppCommon.getOrderProcessActivity() != null && !AppCommon.getOrderProcessActivity().isFinishing()) {
                    FileLogger.log(logTag, "skip showing PopupForLockOrderStatus dialog as orderProcessActivity is in foreground");
                    return;
                }
            }
            DebugLog.log(logTag, "PopupForLockOrderStatus() called from " + comingFrom);
            // alertBuilder2 is the "dialog is open" marker; only the OK button clears it, so the
            // dialog is not cancelable and each call while it is open appends its message.
            if (alertBuilder2 != null) {
                FileLogger.log(logTag, "m_PopupDialogLockOrderStatus is not null, hence return from showing dialog");
                if (headerTextView != null) {
                    if (headerTextView.getText() != null && !TextUtils.isEmpty(headerTextView.getText().toString())) {
                        String textAlreadyExisting = headerTextView.getText().toString();
                        String updatedText = textAlreadyExisting + "\n" + popupMessage2;
                        headerTextView.setText(updatedText);
                    }
                }
                return;
            }
            alertBuilder2 = new AlertDialog.Builder(activity);
            View alertDialogView = activity.getLayoutInflater().inflate(com.pridatro.drarotro.R.layout.genericdialoguewithokonly, null);
            Button button = (Button) alertDialogView.findViewById(com.pridatro.drarotro.R.id.yesclickdenied);
            AppCommon.applyBoldFontToButton(activity, button);
            headerTextView = (TextView) alertDialogView.findViewById(com.pridatro.drarotro.R.id.msgbody);
            headerTextView.setText(popupMessage2);// assign default message
            View view = activity.getLayoutInflater().inflate(com.pridatro.drarotro.R.layout.headerwithiconlayout, null);
            ImageView imageView = (ImageView) view.findViewById(com.pridatro.drarotro.R.id.iconsymbol);
            imageView.setVisibility(View.GONE);
            // This local headerTextView hides the field: the field holds the message body, and the
            // local holds the title text.
            TextView headerTextView = (TextView) view.findViewById(com.pridatro.drarotro.R.id.headertext);
            AppCommon.applyBoldFontToTextView(activity, headerTextView);
            headerTextView.setText(popupMessage);
            headerTextView.setTextSize(20);
            button.setText(popupMessage3);
            alertBuilder2.setCustomTitle(view);
            alertBuilder2.setView(alertDialogView);
            alertBuilder2.setCancelable(false);
            alertDialog2 = alertBuilder2.create();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // OK-button rules: display-only just closes the dialog. comingFrom 2 with
                        // the order-process activity in front posts event 148 to refresh the order
                        // list. A non-empty on-hold string posts event 24. Otherwise the list is
                        // reloaded from the saved page counter.
                        if (isOnlyDisplay) {
                            FileLogger.log(logTag, "Just display the popup.");
                        } else {
                            if (comingFrom == 2
                                    && AppCommon.getOrderProcessActivity() != null && !AppCommon.getOrderProcessActivity().isFinishing()) {

                                DebugLog.log(logTag, "refresh Order list");

                                try {
                                    EventBus.getDefault().post(148);
                                } catch (Exception e5) {
                                    e5.printStackTrace();
                                }
                            } else {
                                FileLogger.log(logTag, "aUpdatedOnHoldString -> " + updatedOnHoldString);
                                if (updatedOnHoldString != null && !updatedOnHoldString.isEmpty()) {
                                    EventBus.getDefault().post(24);
                                } else {
                                    // The preferences object is created only when needed, because
                                    // this dialog can open before it was ever set.
                                    if (preferences == null) {
                                        preferences = PreferenceHelper.getInstance(context);
                                    }
                                    String pageCounter = preferences.getString(AppCommon.pageCounterKey, "");

                                    LazyLoaderAsyncTask asyncLazyLoad = new LazyLoaderAsyncTask(pageCounter, "",
                                            "0", "",
                                            5, 0, baseActivity, 0);
                                    asyncLazyLoad.execute();
                                }
                            }
                        }

                        alertDialog2.dismiss();
                        alertBuilder2 = null;

                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            });
            alertDialog2.show();
            // To remove the horizontal divider under the dialog title.
            int dividerId;
            // The title divider is looked up by name at run time, because the id may not exist;
            // when it is missing the lookup finds no view and the divider is left alone.
            dividerId = alertDialog2.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = alertDialog2.findViewById(dividerId);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }


    /**
     * Marks the order as status "9" with the current time and location, then sets its sync state
     * to SYNCED. The unlock broadcast is sent only when the database row update changes at least
     * one row. The delivery task starts either way, and its own failure is caught on its own.
     */
    public void markOrderSynced(Order order) {
        try {

            String location = AppCommon.getInstance().getLatitude() + "," + AppCommon.getInstance().getLongitude();
            order.setStatus("9");
            order.setUpdatedTime(String.valueOf(AppCommon.getInstance().getTimestamp()));
            order.setLocation(location);
            order.setSyncState("SYNCED", 5);


            int syncRowStatus = AppCommon.getInstance().getDatabase().updateOrderToReturn(order.getOrderId(), order, true);// for the sync status
            if (syncRowStatus > 0) {
                Intent bIntent = new Intent(LockedOrderHandler.unlockedOrderAction);
                bIntent.putExtra("comingFrom", "1");
                LocalBroadcastHelper.getInstance(baseActivity).sendBroadcast(bIntent);
            } else {
                showError("Something went wrong!!");
            }

            try {
                startDeliveryTask(order);
            } catch (Exception ee) {
                ee.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The amountToCollect argument is replaced by the parsed amount on the order; when parsing
     * fails the value passed in is kept. Callers above pass 0, so an unparsable amount means no
     * payment is taken.
     */
    public void proceedWithCollection(Order order, float amountToCollect,
                                      String awbNo, String tripId, String lastOrderCompletionTime,
                                      String empId, String refType, String refNo, String refData,
                                      String remarkData, String orderRejectedAt, String currentTime,
                                      String aRejectionTotes) {
        try {
            amountToCollect = Float.parseFloat(order.getAmountToCollect());
        } catch (NumberFormatException ne) {
            ne.printStackTrace();
            FileLogger.log(logTag, "onConfirmation amounttoCollect parsing error : " + ne.toString());
        }

        // The order is confirmed in memory and in the database before the payment, device or
        // delivery branch runs, so it stays confirmed even if a later step fails.
        order.setConfirmed("1");
        AppCommon.getInstance().getDatabase().updateTripIsOrderVerified(awbNo, tripId, "1", order.getOrderId());
        final String a_IsDeviceNeeded = order.getIsDeviceNeeded();
        DebugLog.log(logTag, "a_IsDeviceNeeded : " + a_IsDeviceNeeded);
        // When there is an amount, a null, empty or "2" device value with payment flag "1" starts
        // payment, and without that flag delivers all totes. Device value "1" starts device
        // collection. Any other value delivers with empty totes and times. With no amount, all
        // totes are always delivered.
        if (amountToCollect > 0) {
            if (a_IsDeviceNeeded == null || a_IsDeviceNeeded.isEmpty()
                    || a_IsDeviceNeeded.equalsIgnoreCase("2")) {
                if (order.getPaymentFlag().equalsIgnoreCase("1") && amountToCollect > 0) {
                    baseActivity.getPaymentHandler().startPayment(order.getRouteId(), order.getAwbNo(), order, order.getPaymentReference(),
                            aRejectionTotes, "1", refNo, amountToCollect, null, refData);
                } else {
                    deliverAllTotes(awbNo, tripId, aRejectionTotes, lastOrderCompletionTime, empId,
                            order.getOrderType(), refNo, refData, remarkData,
                            orderRejectedAt, currentTime, order, "", "0");
                }
            } else if (a_IsDeviceNeeded.equalsIgnoreCase("1")) {
                FileLogger.log(logTag, "activity here is -" + baseActivity);
                baseActivity.startDeviceCollection(order.getAwbNo(),  "", order, "1", "2");
            } else {
                // This branch passes empty tote/time values, unlike the other branches.
                deliverAllTotes(awbNo, tripId, "", "", "",
                        order.getOrderType(), refNo, refData, remarkData,
                        orderRejectedAt, currentTime, order, "", "0");
            }
        } else {
            deliverAllTotes(awbNo, tripId, aRejectionTotes, lastOrderCompletionTime, empId,
                    order.getOrderType(), refNo, refData, remarkData,
                    orderRejectedAt, currentTime, order, "", "0");
        }
    }

    /**
     * Handles server calls from the order list screen and reports results through orderManager and
     * baseActivity, so both must be set before any call is made.
     */
    private AnnouncementHelper announcementHelper;
    private int pageLimit;
    public ArrayList<RejectionItem> reasonList;
    String qrCode="", deliveryNote = "";
    Button retryButton;
    private String selectReasonHint;


    /**
     * Checks the geofence on the server, then continues with the action chosen by type. The call
     * is asynchronous, so this method returns before any follow-up has run.
     */
    public void validateGeofence(final String orderNumber, final String tripNumber, final float collectAmount,
                                 final String ewayBill, final String customerName, final String address,
                                 final String phone, final String paymentMode, final String remarks,
                                 final AlertDialog dialog5, final AlertDialog.Builder builder5, final String type, final String selectedOption, final Order selectedOrder) {
        try {

            String userName = UserSession.getInstance().getUserName(context);
            String session = AppCommon.getInstance().loadSessionId(context);
            String strImei = AppCommon.getInstance().readStringOrImei(context, "DeviceIMEI", "NONE");
            String lastSyncTime = "" + AppCommon.getInstance().getLastSyncTime();
            String appVersionName = AppCommon.getInstance().getAppVersion(context);
            String latitude = AppCommon.getInstance().getLatitude();
            String longitude = AppCommon.getInstance().getLongitude();

            String strRequestData = JsonRequestDataCreator.getInstance().buildGeoFenceValidation(userName, lastSyncTime, appVersionName, strImei,
                    latitude, longitude, session, phone,
                    paymentMode, remarks, customerName, address, selectedOption);

            // This returns before the progress indicator is shown, so there is nothing to hide
            // here.
            if (strRequestData == null) {
                orderManager.showMessage("Cannot validateGeofenceDataServerCall as requestData is null");
                return;
            }

            // The progress indicator is shown only after the request is built. Every later path
            // hides it again: onFailure, the finally block in onResponse, and the outer catch.
            orderManager.toggleMainProgress(true, 5);
            String strApi = context.getResources().getString(R.string.generic_road);
            String strMacKey = context.getResources().getString(R.string.specific_road);
            // The signature is an HMAC-SHA256 over the exact request string, so the same string
            // must be sent unchanged as the body below. Altering the body after this line breaks
            // the match with the signature.
            String signature = HmacSigner.getInstance().hmacSha256Hex(strMacKey, strRequestData);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(context);
            Call<String> call = SafeRetrofitClient.getInstance().getApi().validateGeofenceData(strApi, signature, contentType, acceptHeader,
                    userAgent, strRequestData);
            call.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    FileLogger.logToFileOnly(logTag, "Exception in validateGeofenceDataServerCall : " + t.toString());
                    orderManager.toggleMainProgress(false, 6);
                    try {
                        orderManager.setRefreshState(false, 8);
                        if (t instanceof UnknownHostException) {
                            orderManager.showMessage("Please check your internet connection");
                            DebugLog.log(logTag, "Please check your internet connection", 3);
                        } else if (t instanceof SocketTimeoutException) {
                            orderManager.showMessage("Slow internet, please retry");
                            DebugLog.log(logTag, "Slow internet, please retry", 3);
                        } else if (ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("validateGeofenceDataServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            orderManager.showMessage("Unknown Exception : " + t.toString());
                            DebugLog.log(logTag, "Unknown Exception  : " + t.toString(), 3);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<String> call, final Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(logTag, "validateGeofenceDataServerCall response -> " + response.body());
                        // Gson returns null for a null body, such as a non-2xx reply. That case
                        // falls through to the "is null" message below instead of throwing.
                        CancelReasonResponse cancelReasonResponse = new Gson().fromJson(response.body(), new TypeToken<CancelReasonResponse>() {
                        }.getType());
                        if (cancelReasonResponse != null) {
                            // A parsed response whose response field is missing throws here. The
                            // outer catch only logs it, and the finally block still hides the
                            // progress indicator.
                            if (cancelReasonResponse.getResponse().equals("success")) {
                                // The flag is stored before any follow-up step runs, so those
                                // steps see the check as passed even if one of them later fails.
                                preferences.edit().putString("IsValidateGeofence", "yes").apply();
                                preferences.edit().commit();
                                try {
                                    // The geofence dialog and its builder are cleared before the
                                    // follow-up runs, so the next screen does not open on top of a
                                    // stale dialog.
                                    if (orderManager.builderEight != null) {
                                        if (orderManager.dialogFive2 != null && orderManager.dialogFive2.isShowing()) {
                                            orderManager.dialogFive2.dismiss();
                                            orderManager.dialogFive2 = null;
                                        }
                                        orderManager.builderEight = null;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The type picks the follow-up once the geofence check passes: "1"
                                // submits the order, "2" resumes collection and "3" runs the
                                // approach step. Any other value only stores the flag and closes
                                // the dialog.
                                if (type.equals("1")) {

                                    try {
                                        orderManager.submitOrder(orderNumber, tripNumber, collectAmount, ewayBill);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else if(type.equalsIgnoreCase("2")){
                                    // This branch reads every value from the stored cnDetails, not
                                    // from this method's parameters, so cnDetails must be filled
                                    // before a type "2" check is started.
                                    proceedWithCollection(cnDetails.order, cnDetails.amount, cnDetails.ewayBill,
                                            cnDetails.status, cnDetails.phone, cnDetails.paymentMode, cnDetails.address, cnDetails.remarks,
                                            cnDetails.reason, cnDetails.customerName, cnDetails.reference, cnDetails.slot, cnDetails.deliveryTime);

                                } else if(type.equalsIgnoreCase("3")) {
                                    orderManager.handleApproach(selectedOrder,true);
                                }
                            } else {
                                FileLogger.logToFileOnly(logTag, "error in validateGeofenceDataServerCall : " + cancelReasonResponse.getError() + " " + cancelReasonResponse.getErrorDesc());
                                orderManager.showMessage(cancelReasonResponse.getErrorDesc());

                                try {
                                    String errorCode = cancelReasonResponse.getError();
                                    // For this error code the checkout source is recorded, a
                                    // checkout is started unless one is already running, and the
                                    // activity is finished on both branches below. Logout happens
                                    // only when the user is not checked in.
                                    if (errorCode.equalsIgnoreCase(AppCommon.statusCode310)) {
                                        try {
                                            AppCommon.getInstance().setCheckoutSource(context, AppCommon.stringElevenI);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        try {
                                            // This guard keeps a second checkout from starting
                                            // while one is still in progress.
                                            if (!CheckOutSingleton.isRunning) {
                                                FileLogger.logToFileOnly(logTag, "Get stuck order - FORCE_CHECKOUT_PROCESS_ORDER - Starting CheckOutIntentService !!!");
                                                AppCommon.getInstance().checkOutSingleton(context, null, announcementHelper);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(context)) {
                                            FileLogger.logToFileOnly("shifttime", "57 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                            AppCommon.getInstance().logoutFromCheckin(context, 3);
                                            baseActivity.finish();
                                        } else {
                                            baseActivity.finish();
                                        }
                                    } else {
                                        // The same description was already shown above, so for any
                                        // other error code the message appears twice.
                                        orderManager.showMessage(cancelReasonResponse.getErrorDesc());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            orderManager.showMessage("Response validateGeofenceDataServerCall is null, please retry !!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "Exception in validateGeofenceDataServerCall : " + e.toString());
                    } finally {
                        // This runs on every path through onResponse, including parse exceptions,
                        // so the indicator never stays on after a reply arrives.
                        orderManager.toggleMainProgress(false, 6);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception main validateGeofenceDataServerCall - " + e.toString());
            orderManager.toggleMainProgress(false, 6);
        }
    }



    /**
     * Sends the totes for one order as a process-waypoint request and routes the server's reply by
     * status and error code. All results arrive through the callbacks.
     */
    public void deliverAllTotes(String orderNumber, String tripNumber, String cnNumber, String status
            , String reason, String tripRemarks, String customerName, String phone, String amount
            , String ewayBill, String totes, Order singleOrder, String ezyTapDeviceType, String isForceEstimatedDeliveryTime) {
        try {
            setProgress(true, 600);
            // The pending list is not there when the rider came from the new-order card.
            if (orderManager != null) orderManager.setRefreshState(false, 2);

            String strImei = AppCommon.getInstance().readStringOrImei(baseActivity, "DeviceIMEI", "NONE");
            String session = AppCommon.getInstance().loadSessionId(baseActivity);
            String lastSyncTime = "" + AppCommon.getInstance().getLastSyncTime();


            // Preferences are loaded lazily on first use, so this method works even when the field
            // was never set.
            if (preferences == null) {
                preferences = PreferenceHelper.getPreferences(baseActivity);
            }
            String ezyTapDeviceId = preferences.getString("EZY_TAP_DEVICE_ID", "");

            String deviceModelType = "";

            // An empty device type falls back to the stored one; a given one is stored for later calls
            if (ezyTapDeviceType.equalsIgnoreCase("")) {
                deviceModelType = preferences.getString("EZY_TAP_DEVICE_Type", "");

            } else {
                deviceModelType = ezyTapDeviceType;
                preferences.edit().putString("EZY_TAP_DEVICE_Type", ezyTapDeviceType).apply();
                preferences.edit().commit();
            }

            // The pick sequence and reference ID are read from the local database and written onto
            // the order before the request is built, so the request and the later status update
            // use the same values.
            String tempPickSequence = AppCommon.getInstance().getOrderDbHandler().getOrderTransactionStatus(singleOrder);
            String tempPickOrderRefId =AppCommon.getInstance().getOrderDbHandler().getOrderTransactionDetails(singleOrder);
            singleOrder.setPickOrderRefId(tempPickOrderRefId);
            singleOrder.setPickSequence(tempPickSequence);

            // isDeviceTracking is a field. It is set only when the order asks for a range check,
            // so otherwise the value from an earlier call is sent unchanged. Without the pending
            // list the range cannot be checked and counts as within, as an unknown position does.
            if(singleOrder.getCheckDeliveryRange().equalsIgnoreCase("1")) {
                if(orderManager == null || orderManager.isWithinDeliveryRange(singleOrder)){
                    isDeviceTracking = "1";
                } else {
                    isDeviceTracking = "0";
                }
            }

            String loginID = UserSession.getInstance().getUserName(baseActivity);
            String appVersionName = AppCommon.getInstance().getAppVersion(baseActivity);
            String latitude = AppCommon.getInstance().getLatitude();
            String longitude = AppCommon.getInstance().getLongitude();
            // The request always carries "2" as its updatedBy value.
            String updatedBy = "2";
            String gpsCapturedLat = singleOrder.getGpsCapturedLat();
            String gpsCapturedLong = singleOrder.getGpsCapturedLong();

            String strRequestData = JsonRequestDataCreator.getInstance().buildProcessWaypointRequest(loginID, lastSyncTime,
                    appVersionName, strImei, latitude, longitude,
                    updatedBy, orderNumber, tripNumber, cnNumber, status,
                    reason, tripRemarks, customerName, phone, amount, ewayBill, totes, session, gpsCapturedLat,gpsCapturedLong
                    , tempPickSequence, tempPickOrderRefId,ezyTapDeviceId, deviceModelType, singleOrder.getExpectedDeliveryTime()
                    ,isForceEstimatedDeliveryTime, "0", isDeviceTracking, singleOrder.getDeliveryMode());


            // The refresh state was already cleared above, so only the progress indicator needs
            // hiding before returning.
            if (strRequestData == null) {
                setProgress(false,10);
                showError("Cannot process totes.");
                return;
            }
            String strApi = baseActivity.getResources().getString(R.string.generic_road);
            String strMacKey = baseActivity.getResources().getString(R.string.specific_road);
            String signature = HmacSigner.getInstance().hmacSha256Hex(strMacKey, strRequestData);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(baseActivity);
            // The session is sent both as its own argument and inside the signed request data.
            Call<String> call = SafeRetrofitClient.getInstance().getApi().processWaypoint(strApi, signature, contentType, acceptHeader, userAgent, session, strRequestData);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(logTag, "ProcessWaypointServerCall RESPONSE -> " + response.body());
                        String strResponse = response.body();
                        OrderFailureResponse orderFailureResponse = new Gson().fromJson(response.body(), new TypeToken<OrderFailureResponse>() {
                        }.getType());

                        AppCommon.getInstance();
                        // The shared static string is reset before every reply is handled,
                        // whatever the outcome.
                        AppCommon.emptyString = "";

                        // A null parsed reply throws here and is handled by the catch below as a
                        // parsing error, with "1" as the last initFields argument.
                        if (orderFailureResponse.getResponse().equalsIgnoreCase("success")) {

                            try {

                                // Even a successful reply may carry a description, and it is shown
                                // to the user.
                                if (orderFailureResponse.getErrorDesc() != null && !orderFailureResponse.getErrorDesc().isEmpty())
                                    showError(orderFailureResponse.getErrorDesc());

                                // A success carrying status "0" or "1" is reported as invalid, and
                                // the local order status is not updated. The page counter is still
                                // saved and the delivery task still starts, as in the normal
                                // branch.
                                if (orderFailureResponse.getStatus().equalsIgnoreCase("0") || orderFailureResponse.getStatus().equalsIgnoreCase("1")) {
                                    setProgress(false, 19);
                                    baseActivity.dismissSelectionDialog(2);
                                    showError("Invalid Status!!");
                                    saveCnListPageCounter(tripNumber, orderNumber, tripRemarks);
                                    startDeliveryTask(singleOrder);
                                } else {
                                    // The local status is updated before the counter is saved and
                                    // the next task starts, so that task reads the new status.
                                    updateOrderStatus(singleOrder, lastSyncTime, false,
                                            orderFailureResponse.getStatus(), orderFailureResponse.getError(), totes);
                                    saveCnListPageCounter(tripNumber, orderNumber, tripRemarks);
                                    startDeliveryTask(singleOrder);

                                }
                            } catch (Exception exGo) {
                                exGo.printStackTrace();
                                FileLogger.logToFileOnly(logTag, "4 Exception : " + exGo.toString());
                            }

                        } else {
                            // Every error branch below runs with the progress indicator already
                            // hidden.
                            setProgress(false, 19);
                            if (orderFailureResponse.getError().equalsIgnoreCase(AppCommon.stringCode308)) {
                                showError("" + orderFailureResponse.getErrorDesc());
                                try {
                                    dialogBuilder5 = null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (errorDialog != null) {
                                        errorDialog.dismiss();
                                        errorDialog = null;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    errorDialog = null;
                                }

                                try {
                                    if (progressDialog2 != null) {
                                        progressDialog2.dismiss();
                                        progressDialog2 = null;
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    progressDialog2 = null;
                                }

                                // The failed orders are copied into an ArrayList because the
                                // bundle only accepts that type for parcelable lists. Listeners
                                // tell events apart by the "API" key.
                                ArrayList failedOrderList = new ArrayList<>(orderFailureResponse.getFailedOrder());
                                if (failedOrderList.size() > 0) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("API", "EWAYBILLSCREEN");
                                    bundle.putParcelableArrayList("FailedOrder", failedOrderList);
                                    EventBus.getDefault().post(bundle);
                                } else {
                                    showError("Failed order not found");
                                }

                            } else if (orderFailureResponse.getError().equalsIgnoreCase(AppCommon.stringCode305)) {
                                showError("" + orderFailureResponse.getErrorDesc());
                                try {
                                    dialogBuilder5 = null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    dialogBuilder5 = null;
                                }
                                postShowRejectedList();
                                try {
                                    if (progressDialog2 != null) {
                                        progressDialog2.dismiss();
                                        progressDialog2 = null;
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    progressDialog2 = null;
                                }
                            } else if (orderFailureResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                AppCommon.getInstance().forceCheckoutProcessOrder(orderFailureResponse.getError(), baseActivity, orderFailureResponse.getErrorDesc(), 4);
                            } else if (orderFailureResponse.getError().equals(AppCommon.stringCode401)) {
                                try {
                                    // This error can only be acted on with a non-empty on-hold
                                    // list. Otherwise only a message is shown and the page counter
                                    // is not saved.
                                    if (orderFailureResponse.getOnHoldOrder() != null && !orderFailureResponse.getOnHoldOrder().isEmpty()) {
                                        markOrdersOnHold(singleOrder, orderFailureResponse.getErrorDesc(), orderFailureResponse.getRejectionOnHoldId()
                                                , (ArrayList) orderFailureResponse.getOnHoldOrder());
                                        saveCnListPageCounter(tripNumber, orderNumber, tripRemarks);
                                    } else {
                                        showError("Cannot proceed as OnHold list is null/empty");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly(logTag, "TTD Error 401 => exception : " + e.toString());
                                }
                            } else if (orderFailureResponse.getError().equals(AppCommon.stringCode380)) {
                                showError(orderFailureResponse.getErrorDesc());
                                // For this error code the order is marked as synced locally after
                                // the message is shown.
                                markOrderSynced(singleOrder);
                            } else if (orderFailureResponse.getError().equals(AppCommon.stringCode550)) {
                                baseActivity.getPaymentSingleton().showAlertDialog("ACCESS DENIED", "" + orderFailureResponse.getErrorDesc(),
                                        "CLOSE", singleOrder, false,"Not set 5", "1");
                            } else {

                                // The deliver event is posted only while progressDialog2 exists.
                                // The reject event below is always posted.
                                try {
                                    if (progressDialog2 != null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("API", "m_DeliverNoRecordFound");
                                        EventBus.getDefault().post(bundle);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("API", "m_RejectNoRecordFound");
                                    EventBus.getDefault().post(bundle);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The last argument is "0" for server-reported errors and network
                                // failures, and "1" only for the parsing error in the catch below.
                                showPayAmountRetryDialog(orderFailureResponse.getErrorDesc()
                                        , "", "", orderNumber, tripNumber, cnNumber
                                        , status, reason, tripRemarks, customerName, phone, amount, ewayBill, totes
                                        , singleOrder, "", "2", "0");
                            }
                        }

                    } catch (Exception ex) {
                        setProgress(false, 12);
                        showError("ProcessWaypointServerCall Response parsing error: " + ex.toString());
                        showPayAmountRetryDialog("ProcessWaypointServerCall Response parsing error"
                                , "", "", orderNumber, tripNumber, cnNumber
                                , status, reason, tripRemarks, customerName, phone, amount, ewayBill, totes, singleOrder
                                , "", "2", "1"
                        );
                        ex.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "PickOrder call - excep : " + ex.toString());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    try {
                        setProgress(false, 13);
                        FileLogger.logToFileOnly(logTag, "ProcessWayPointServerCall FAILURE -> " + throwable.toString());
                        try {
                            dialogBuilder5 = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Timeouts and unknown hosts are both reported as a connection problem.
                        if (throwable instanceof SocketTimeoutException || throwable instanceof UnknownHostException) {
                            showError("Please check your internet connection !!!");
                            showPayAmountRetryDialog("Please check your internet connection !!!", "", ""
                                    , orderNumber, tripNumber, cnNumber, status, reason, tripRemarks, customerName
                                    , phone, amount, ewayBill, totes, singleOrder, "", "2", "0");
                        } else if (throwable instanceof SSLHandshakeException || throwable instanceof SSLException) {
                            // SSL failures show no message here; only initFields receives the
                            // text.
                            showPayAmountRetryDialog("SSL Error !!!", "", ""
                                    , orderNumber, tripNumber, cnNumber, status, reason, tripRemarks, customerName
                                    , phone, amount, ewayBill, totes, singleOrder, "", "2", "0");
                        } else if (ViewUtils.isCancelled(throwable)) {
                            FileLogger.logMessage("ProcessWayPointServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showError("Something went wrong !!!");
                            showPayAmountRetryDialog("Something went wrong !!!", "", ""
                                    , orderNumber, tripNumber, cnNumber, status, reason, tripRemarks, customerName
                                    , phone, amount, ewayBill, totes, singleOrder, "", "2", "0");
                        }
                    } catch (Exception exFo) {
                        exFo.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "5 Excep : " + exFo.toString());
                    }
                }
            });
        }  catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "DeliverAllToteServerCall Main Excep : " + e.toString());
        }
    }

    /**
     * Rebuilds the reason list: the first entry is a placeholder with ID "0" showing the hint
     * text, followed by the rejection reasons from the delivery model.
     */
    public void reEnableManualPod() {
        try {
            // The list is cleared even when no delivery model is set, which leaves it empty.
            if (reasonList != null)
                reasonList.clear();
            if (AppCommon.getInstance().deliveryModel != null) {
                RejectionItem rejectionItem = new RejectionItem();
                rejectionItem.setId("0");
                rejectionItem.setDesc(selectReasonHint);
                reasonList.add(rejectionItem);
                ArrayList<RejectionItem> orderList = AppCommon.getInstance().deliveryModel.getRejectionReasons();
                reasonList.addAll(orderList);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "ReEnableManualPOD exception = " + e.toString());
        }

    }

    public boolean isRefreshing = false;
    static Dialog dialog;

    static boolean isBusy = false;

    boolean isDialogShown;

    String selectedTripId = "";
    String selectedCnNumber = "";
    String selectedOrderId = "";
    String lastError = "";
    String ewayBillNumber = "";
    String currentFilter;
    String selectedReason;
    String selectedReasonCode;
    private String searchKeyword;
    public ArrayList<RejectionItem> rejectionItems;
    private int ROW_TYPE_HEADER;

    public OrderEwayBillAdapter recyclerAdapter;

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
                    deviceImei, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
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
                                FileLogger.logMessage("refreshEwayBillNoServerCall cancelled " + CertPinnedClient.useTimeout);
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

    /** Leaves the list for another screen: its progress dialogs are closed. */
    public void onDetach() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        if (pDialogAlt != null && pDialogAlt.isShowing()) pDialogAlt.dismiss();
    }

    /** Reloads the stored orders after a tote's orders are synced. */
    public void refreshList() {
        AppCommon.getInstance().getOrderDbHandler().refreshList(1);
    }

    /** Drops the stored group row once the last order of a CN group is synced. */
    public void completeCnOrders(String groupId) {
        AppCommon.getInstance().getOrderDbHandler().deleteGroupOrder(groupId);
    }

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
            activity.showProgressDialog(true, 156);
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
                    activity.showProgressDialog(false, 159);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }

    }

    /**
     * Acts as a resignation and dialog-action listener. Its item lists are static, so every instance
     * and task shares and rebuilds the same two lists.
     */
    Order selectedOrder;
    /**
     * Rebuilds the item rows for orderList on a background thread, then opens the pending or
     * deliver item screen depending on amountText.
     */
    public class GenerateOrderDetailsTask extends AsyncTask<Void, Void, Void> {
        public GenerateOrderDetailsTask(String amountText) {
            // Written to the outer field, so the constructor argument decides which screen
            // onPostExecute opens.
            CnListController.this.amountText = amountText;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            view.toggleMainProgress(true, 7003);
        }

        /**
         * Runs off the main thread and touches only the shared lists and the Order objects. If
         * orderList is null, nothing is rebuilt and the old list contents are kept.
         */
        protected Void doInBackground(Void... params) {
            if (orderList != null) {
                try {
                    if (orderItemDetails.size() > 0) {
                        orderItemDetails.clear();
                    }
                    if (groupedOrderItemList.size() > 0) {
                        groupedOrderItemList.clear();
                    }
                    JSONArray skuArray;
                    JSONArray reversedSkuArray;
                    int barcodeposition;
                    int i;
                    int j;
                    int l;
                    String unitprice;
                    String categorycode;
                    String matchPatent;
                    String skucode;
                    String quantity;
                    // set once any item of any order carries a reason
                    boolean isSkuResonPresent = false;
                    // first pass: regroup each order's items so that a parent and its children stay together
                    for (int orderIndex = 0; orderIndex < orderList.size(); orderIndex++) {
                        String skuDetails = orderList.get(orderIndex).getSkuDetails();
                        reversedSkuArray = new JSONArray();
                        // Builds an array and discards it at once, so it has no effect.
                        new JSONArray();
                        try {
                            // Copies the items in reverse order. The regrouping loop below walks
                            // from the end, so items are handled in their original order.
                            skuArray = new JSONArray(skuDetails);
                            for (barcodeposition = skuArray.length() - 1; barcodeposition >= 0; barcodeposition--) {
                                reversedSkuArray.put(skuArray.get(barcodeposition));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On a parse failure this retries the same string without reversing
                            // it. A second failure escapes to the outer catch and stops the whole
                            // rebuild.
                            reversedSkuArray = new JSONArray(skuDetails);
                        }
                        skuArray = new JSONArray("[]");
                        // Each pass removes at least the item at j, and sometimes earlier ones
                        // too. After reversedSkuArray.remove(j), j-- moves to the next unhandled item, so
                        // every item is handled at most once.
                        for (j = reversedSkuArray.length() - 1; j >= 0; j--) {
                            String skuReason = "";
                            try {
                                skuReason = reversedSkuArray.getJSONObject(j).getString(AppCommon.KEY_SKU_REASON);
                                if (skuReason == null || skuReason.isEmpty()) {
                                    skuReason = "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String skuRejectedReason = "";
                            try {
                                skuRejectedReason = reversedSkuArray.getJSONObject(j).getString(AppCommon.KEY_REJECTED_REASON);
                                if (skuRejectedReason != null) {
                                    skuRejectedReason.isEmpty();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The flag stays true once any item in any order has a non-empty
                            // reason. That single flag then decides how quantities are treated for
                            // every order.
                            if (!(skuReason.isEmpty() || isSkuResonPresent)) {
                                isSkuResonPresent = true;
                            }
                            String packaging_skucode;
                            try {
                                packaging_skucode = reversedSkuArray.getJSONObject(j).getString(AppCommon.KEY_ITEM_CODE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly(logTag, "GenerateOrderDetailsArray continue the loop -> " + e.toString());
                                // Items without an item code are dropped from the regrouped list
                                // entirely.
                                continue;
                            }
                            String mainItem;
                            try {
                                mainItem = reversedSkuArray.getJSONObject(j).getString(AppCommon.KEY_PARENT_CODE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mainItem = "";
                            }
                            // A parent code of "P" marks a parent item. Every other non-empty
                            // parent code names the item code of that item's parent.
                            if (mainItem != null && mainItem.equalsIgnoreCase("P")) {
                                // a parent: take it together with all of its children
                                skuArray.put(reversedSkuArray.get(j));
                                // Children are only searched at indices below j, which are items
                                // that come later in the original order. A child listed before its
                                // parent has already been placed on its own.
                                reversedSkuArray.remove(j);
                                for (barcodeposition = j - 1; barcodeposition >= 0; barcodeposition--) {
                                    // getString throws if an earlier element has no parent code.
                                    // That exception is not caught here, so it aborts the rebuild
                                    // of all orders.
                                    if (packaging_skucode.equalsIgnoreCase(reversedSkuArray.getJSONObject(barcodeposition).getString(AppCommon.KEY_PARENT_CODE))) {
                                        skuArray.put(reversedSkuArray.get(barcodeposition));
                                        reversedSkuArray.remove(barcodeposition);
                                    }
                                }
                            } else if (mainItem != null && !mainItem.equalsIgnoreCase("")) {
                                // a child: look up its parent, then take the parent's children
                                String ismainSku = "";
                                barcodeposition = j;
                                // Search starts at j but skips j itself, so a child whose parent
                                // code equals its own item code finds no parent.
                                while (barcodeposition >= 0) {
                                    packaging_skucode = reversedSkuArray.getJSONObject(barcodeposition).getString(AppCommon.KEY_ITEM_CODE);
                                    // Reuses packaging_skucode as a scratch value while searching
                                    // for the parent.
                                    if (barcodeposition != j && mainItem.equalsIgnoreCase(packaging_skucode)) {
                                        ismainSku = packaging_skucode;
                                        skuArray.put(reversedSkuArray.get(barcodeposition));
                                        reversedSkuArray.remove(barcodeposition);
                                        break;
                                    }
                                    barcodeposition--;
                                }
                                // Indices are taken from before the parent was removed. After that
                                // removal, reversedSkuArray.length() may equal j, so getJSONObject(j-1) can
                                // still be reached. The child itself at j stays in place and is
                                // removed by the last branch on a later pass.
                                for (i = j - 1; i >= 0; i--) {
                                    // If no parent was found, ismainSku stays empty and no
                                    // siblings are taken. The child is then added on its own
                                    // later.
                                    if (reversedSkuArray.getJSONObject(i).getString(AppCommon.KEY_PARENT_CODE).equalsIgnoreCase(ismainSku) && !ismainSku.isEmpty()) {
                                        skuArray.put(reversedSkuArray.get(i));
                                        reversedSkuArray.remove(i);
                                    }
                                }
                            } else {
                                skuArray.put(reversedSkuArray.get(j));
                                reversedSkuArray.remove(j);
                            }
                        }
                        // If every item was dropped, the order keeps its original skuDetails.
                        // Otherwise it is overwritten with the regrouped list.
                        if (skuArray.length() > 0) {
                            orderList.get(orderIndex).setSkuDetails(skuArray.toString());
                        }
                    }
                    // second pass: a header row for every order, followed by its items
                    for (int k = 0; k < orderList.size(); k++) {
                        // The second pass reads the regrouped skuDetails that the first pass wrote
                        // back.
                        skuArray = new JSONArray(orderList.get(k).getSkuDetails());
                        // This is the header row for the order. Its category is "=-99", not "-99",
                        // so the skip check below does not apply to it. That doesn't matter,
                        // because header rows never reach that check.
                        orderItemDetails.add(new OrderItemDetailsQc("", "", "=-99", "", "", "" , "", "", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                        orderItemDetails.get(orderItemDetails.size()-1).setOrderId(orderList.get(k).getOrderId());
                        orderItemDetails.get(orderItemDetails.size()-1).setSpdOid(orderList.get(k).getSpdOid());
                        int indexId = 0;
                        // Required fields are category, item code, model number, description, unit
                        // price and quantity. If any one is missing, the item is skipped.
                        for (l = 0; l < skuArray.length(); l++) {
                            try {
                                categorycode = skuArray.getJSONObject(l).getString(AppCommon.KEY_CATEGORY);
                                matchPatent = skuArray.getJSONObject(l).getString(AppCommon.KEY_ITEM_CODE);
                                // Read only so that an item without a model number is skipped. The
                                // value itself is discarded.
                                skuArray.getJSONObject(l).getString(AppCommon.KEY_MODEL_NO);
                                skucode = skuArray.getJSONObject(l).getString(AppCommon.KEY_SKU_DESCRIPTION);
                                unitprice = skuArray.getJSONObject(l).getString(AppCommon.KEY_UNIT_PRICE);
                                quantity = skuArray.getJSONObject(l).getString(AppCommon.KEY_QUANTITY);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly(logTag, "GenerateOrderDetailsArray continue the loop -> " + e.toString());
                                continue;
                            }
                            try {
                                String assettag = skuArray.getJSONObject(l).getString(AppCommon.KEY_ASSET_TAG);
                                if (assettag != null) {
                                    assettag.isEmpty();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String skuReason = "";
                            try {
                                skuReason = skuArray.getJSONObject(l).getString(AppCommon.KEY_SKU_REASON);
                                if (skuReason == null || skuReason.isEmpty()) {
                                    skuReason = "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String skuRejectedReason = "";
                            try {
                                skuRejectedReason = skuArray.getJSONObject(l).getString(AppCommon.KEY_REJECTED_REASON);
                                if (skuRejectedReason == null || skuRejectedReason.isEmpty()) {
                                    skuRejectedReason = "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Defaults apply when a key is missing or empty: 0 accepted, and the
                            // full quantity rejected.
                            String acceptedQuantity = "0";
                            try {
                                acceptedQuantity = skuArray.getJSONObject(l).getString(AppCommon.KEY_ACCEPTED_QUANTITY);
                                if (acceptedQuantity == null || acceptedQuantity.isEmpty()) {
                                    acceptedQuantity = "0";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Until the override below runs, a missing rejected quantity is
                            // treated as the whole quantity rejected.
                            String rejectedQuantity = quantity;
                            try {
                                rejectedQuantity = skuArray.getJSONObject(l).getString(AppCommon.KEY_REJECTED_QUANTITY);
                                if (rejectedQuantity == null || rejectedQuantity.isEmpty()) {
                                    rejectedQuantity = quantity;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String serialNumber = "";
                            try {
                                serialNumber = skuArray.getJSONObject(l).getString(AppCommon.KEY_SERIAL_NUMBER);
                                if (serialNumber == null || serialNumber.isEmpty()) {
                                    serialNumber = "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String barcode = "";
                            try {
                                barcode = skuArray.getJSONObject(l).getString(AppCommon.KEY_BARCODE);
                                if (barcode == null || barcode.isEmpty()) {
                                    barcode = "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String parentCode = "";
                            try {
                                parentCode = skuArray.getJSONObject(l).getString(AppCommon.KEY_PARENT_CODE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String itemType = "";
                            try {
                                itemType = skuArray.getJSONObject(l).getString(AppCommon.KEY_ITEM_TYPE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String imageUrl = "";
                            try {
                                imageUrl = skuArray.getJSONObject(l).getString(AppCommon.KEY_IMAGE_URL);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String remarks = "";
                            try {
                                remarks = skuArray.getJSONObject(l).getString(AppCommon.KEY_REMARKS);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String packageCode = "";
                            try {
                                packageCode = skuArray.getJSONObject(l).getString(AppCommon.KEY_PACKAGE_CODE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String toteCode = "";
                            try {
                                toteCode = skuArray.getJSONObject(l).getString(AppCommon.KEY_TOTE_CODE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // without any reason in the orders, every item counts as fully accepted
                            if (!isSkuResonPresent) {
                                skuReason = "";
                                skuRejectedReason = "";
                                acceptedQuantity = quantity;
                                rejectedQuantity = "0";
                            }
                            int parsedQuantity;
                            try {
                                // A non-numeric quantity becomes 0 in the row, but the string
                                // values above still use the original text.
                                parsedQuantity = Integer.parseInt(quantity);
                            } catch (Exception e) {
                                e.printStackTrace();
                                parsedQuantity = 0;
                            }
                            OrderItemDetailsQc orderItemDetailsQc2 = new OrderItemDetailsQc("", "", categorycode, "", matchPatent, "", skucode, unitprice, parsedQuantity, "", "", skuReason, skuRejectedReason, acceptedQuantity, rejectedQuantity, serialNumber, barcode, parentCode, itemType, imageUrl, remarks, "", packageCode, toteCode);
                            orderItemDetailsQc2.setOrderId(orderList.get(k).getOrderId());
                            orderItemDetailsQc2.setSpdOid(orderList.get(k).getSpdOid());
                            // Items with category "-99" get no index number. All other items are
                            // numbered 1, 2, 3... within their order.
                            if(!orderItemDetailsQc2.getCategory().equalsIgnoreCase("-99")){
                                indexId++;
                                orderItemDetailsQc2.setIndexId(""+indexId);
                            }
                            orderItemDetails.add(orderItemDetailsQc2);
                        }
                    }

                    if (orderItemDetails.size() > 0) {
                        // Only reached if the whole pass completed. Any exception thrown earlier
                        // leaves groupedOrderItemList empty.
                        groupedOrderItemList.addAll(orderItemDetails);
                    }
                } catch (Exception e) {
                    // Any failure here is only printed. onPostExecute still runs and opens the
                    // screen with whatever rows were built up to that point.
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            view.toggleMainProgress(false, 7004);
            // The match ignores case. Any other text opens the deliver item screen with null
            // arguments.
            if (amountText.equalsIgnoreCase("PENDING ITEM LIST")) {
                baseActivity.showPendingItemDetails(selectedOrder, false, "");
            } else {
                baseActivity.showDeliverItemDetails(null, null, false, "");
            }
        }
    }

    // Controller for cn list orders, with the background tasks for transactions, lazy loading and API responses.
    private int maxItems;
    String remark = "";
    public String eWayBillNo;
    AlertDialog.Builder secondDialogBuilder;
    AlertDialog.Builder thirdDialogBuilder;

    public class ApiResponseAsyncTask extends AsyncTask<Void, Void, Void> {
        String orderRef;
        int stepType;
        int pageIndex;
        String tripNo;
        String shipmentRef;
        String transactionRef;
        String sourceName;
        String statusCode;
        String customerId;
        String vehicleId;
        String paymentRef;

        public ApiResponseAsyncTask(String orderRef, int stepType, int pageIndex, String tripNo, String shipmentRef,
                String transactionRef, String sourceName, String statusCode, String customerId, String vehicleId,
                String paymentRef) {
            this.orderRef = orderRef;
            this.stepType = stepType;
            this.pageIndex = pageIndex;
            this.tripNo = tripNo;
            this.shipmentRef = shipmentRef;
            this.transactionRef = transactionRef;
            this.sourceName = sourceName;
            this.statusCode = statusCode;
            this.customerId = customerId;
            this.vehicleId = vehicleId;
            this.paymentRef = paymentRef;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            resendOtpServerCall(orderRef, pageIndex, tripNo, shipmentRef, transactionRef, sourceName, statusCode,
                    customerId, vehicleId, paymentRef);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Only results 1 to 5 are read from the delivery model. Any other cnCount shows
                // the model's response message, or a generic message when there is no model or no
                // message.
                if (cnCount == 1 || cnCount == 2 || cnCount == 3 || cnCount == 5 || cnCount == 4) {
                    if (AppCommon.getInstance().deliveryModel != null) {
                        if (AppCommon.getInstance().deliveryModel.getErrorMessage() != null) {
                            // Only result 2 branches on the status code. Results 1, 3, 4 and 5
                            // show the model's error message.
                            if (cnCount == 2) {
                                if (AppCommon.getInstance().deliveryModel != null) {
                                    if (AppCommon.getInstance().deliveryModel.getStatusCode()
                                            .equalsIgnoreCase(AppCommon.statusCode916)) {
                                        // With status 916, a stepType of 2 re-enables manual POD.
                                        // A stepType of 3 marks the matching consignment instead.
                                        // Any other stepType does nothing.
                                        if (stepType == 2) {
                                            reEnableManualPod();
                                        } else {
                                            if (stepType == 3) {
                                                for (int i = 0; i < cnList.size(); i++) {
                                                    DebugLog.log(logTag,
                                                            "CHECK cnNo" + cnList.get(i).getConsignmentNo(), 1);
                                                    DebugLog.log(logTag, "CHECK isJTC" + cnList.get(i).getJtc(), 1);
                                                    DebugLog.log(logTag, "CHECK orderId" + cnList.get(i).getOrderId(),
                                                            1);
                                                    // The match is case-insensitive and stops at the
                                                    // first consignment whose number equals the model's.
                                                    // Later duplicates are left untouched.
                                                    if (AppCommon.getInstance().deliveryModel.getConsignmentNo() != null
                                                            && cnList.get(i).getConsignmentNo().equalsIgnoreCase(
                                                                    AppCommon.getInstance().deliveryModel
                                                                            .getConsignmentNo())) {
                                                        // A secondary reference of "1" is set only on the
                                                        // 916 path. The 921 path below copies the same
                                                        // fields but leaves this unset.
                                                        cnList.get(i).setSecondaryReference("1");
                                                        if (AppCommon.getInstance().deliveryModel
                                                                .getResponseMessage() != null) {
                                                            cnList.get(i).setRouteCode(AppCommon.getInstance().deliveryModel
                                                                    .getResponseMessage());
                                                        }
                                                        if (AppCommon.getInstance().deliveryModel.getOrderTag() != null) {
                                                            // On 916 the model's order tag goes into orderTag.
                                                            // On 921 the same value goes into referenceNo.
                                                            cnList.get(i).setOrderTag(
                                                                    AppCommon.getInstance().deliveryModel.getOrderTag());
                                                        }
                                                        break;
                                                    }
                                                }
                                                // The list is refreshed even when no consignment
                                                // matched, so the UI always redraws after a 916 with
                                                // stepType 3.
                                                postDeliverCnList();
                                            }
                                        }
                                    } else {
                                        if (AppCommon.getInstance().deliveryModel.getStatusCode()
                                                .equalsIgnoreCase(AppCommon.statusCode921)) {
                                            // On 921 the error is shown first, and the list is
                                            // still updated and refreshed afterwards.
                                            showError(AppCommon.getInstance().deliveryModel.getErrorMessage());
                                            for (int i = 0; i < cnList.size(); i++) {
                                                DebugLog.log(logTag,
                                                        "CHECK cnNo" + cnList.get(i).getConsignmentNo(), 1);
                                                DebugLog.log(logTag, "CHECK isJTC" + cnList.get(i).getJtc(), 1);
                                                DebugLog.log(logTag, "CHECK orderId" + cnList.get(i).getOrderId(), 1);
                                                if (AppCommon.getInstance().deliveryModel.getConsignmentNo() != null
                                                        && cnList.get(i).getConsignmentNo().equalsIgnoreCase(
                                                                AppCommon.getInstance().deliveryModel.getConsignmentNo())) {
                                                    if (AppCommon.getInstance().deliveryModel
                                                            .getResponseMessage() != null) {
                                                        cnList.get(i).setRouteCode(AppCommon.getInstance().deliveryModel
                                                                .getResponseMessage());
                                                    }
                                                    if (AppCommon.getInstance().deliveryModel.getOrderTag() != null) {
                                                        cnList.get(i).setReferenceNo(
                                                                AppCommon.getInstance().deliveryModel.getOrderTag());
                                                    }
                                                    break;
                                                }
                                            }
                                            postDeliverCnList();
                                        } else {
                                            showError(AppCommon.getInstance().deliveryModel.getErrorMessage());
                                        }
                                    }
                                } else {
                                    showError("Please try again later !!!");
                                }
                            } else {
                                showError(AppCommon.getInstance().deliveryModel.getErrorMessage());
                            }
                        } else {
                            showError(cnNumberInput);
                        }
                    } else {
                        showError(cnNumberInput);
                    }
                } else {
                    if (AppCommon.getInstance().deliveryModel != null) {
                        if (AppCommon.getInstance().deliveryModel.getResponseMessage() != null) {
                            showError(AppCommon.getInstance().deliveryModel.getResponseMessage());
                        } else {
                            showError("Please try again later.");
                        }
                    } else {
                        showError("Could not get response.Please try again later.");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // This runs in finally, so the progress indicator shown in onPreExecute is hidden
                // even when handling throws.
                setProgress(false, 112);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress shown here is hidden again in onPostExecute's finally block.
            setProgress(true, 111);
        }
    }

    public class LazyLoaderAsyncTask extends AsyncTask<Void, Void, Void> {
        String a_PNo;
        String a_FilterString;
        String a_MSG;
        String a_Value;
        int a_Index;
        int a_CallType;
        int a_TaskIndex;
        BaseActivity activity;

        public LazyLoaderAsyncTask(String pageCounter, String searchText, String callbackMessage, String filterValue,
                int index, int callType, BaseActivity baseActivity, int taskIndex) {
            this.a_PNo = pageCounter;
            this.a_FilterString = searchText;
            // The shared response builder is cleared when the task is constructed, not when it
            // runs. Building a second task discards whatever the previous one had collected.
            CnListController.this.responseBuilder = null;
            this.a_MSG = callbackMessage;
            this.a_Value = filterValue;
            this.a_Index = index;
            this.a_CallType = callType;
            this.a_TaskIndex = taskIndex;
            this.activity = baseActivity;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                CnListController.this.lazyLoadOrders(this.a_PNo, this.a_FilterString, this.a_MSG, this.a_Value);
                // A pendingCount of 6 after loading hands the collected response to BaseActivity2.
                // This runs on the background thread, before onPostExecute.
                if (CnListController.this.pendingCount == 6) {
                    BaseActivity2.getInstance().attachActivity(CnListController.this.context, this.activity);
                    BaseActivity2.getInstance().applyResponse(CnListController.this.responseBuilder, this.a_CallType, this.a_TaskIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                DebugLog.log(CnListController.this.logTag,
                        "abcdefg LazyLoaderAsync() onPostExecute called - activity - " + this.activity, 2);
                try {
                    // Each cleanup step has its own try, so a failure in one does not stop the
                    // steps after it or the list refresh.
                    this.activity.showProgressDialog(false, 159);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    CnListController.this.cleanupCode2(this.a_MSG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The hosting activity is finished only when it is an OrderProcessActivity. Other
                // activities are only logged.
                if (this.activity instanceof OrderProcessActivity) {
                    ((OrderProcessActivity) this.activity).finish();
                } else {
                    FileLogger.logToFileOnly(CnListController.this.logTag,
                            "activity is not an instanceof OrderProcessActivity - " + this.activity);
                }
                // Results 1, 2, 3, 4, 5 and 7 are error-like outcomes. Result 7 is tested first,
                // so it is handled the same way whatever the call type is.
                if (CnListController.this.pendingCount == 1 || CnListController.this.pendingCount == 2
                        || CnListController.this.pendingCount == 3 || CnListController.this.pendingCount == 5
                        || CnListController.this.pendingCount == 4 || CnListController.this.pendingCount == 7) {
                    if (CnListController.this.pendingCount == 7) {
                        // Only task index 2 reloads the local order list before the pending page
                        // refresh.
                        if (this.a_TaskIndex == 2) {
                            if (CnListController.this.view != null) {
                                AppCommon.getInstance().getOrderDbHandler().refreshList(1);
                            } else {
                                FileLogger.logToFileOnly(CnListController.this.logTag, "m_PendingOrderFrgmtRef null!!");
                            }
                        }
                        // For result 7 the pending page is refreshed with mode 2. The other error
                        // results refresh with mode 3.
                        CnListController.this.refreshPendingPage2(2, this.a_Index);
                    } else if (this.a_CallType == 1) {
                        if (CnListController.this.view != null) {
                            if (PendingOrderFragment.expandableAdapter != null) {
                                List<ExpressPendingGroup> list = PendingOrderFragment.expandableAdapter.displayedGroups;
                                // For call type 1 the error toast is suppressed when the user
                                // already sees a non-empty local list. A null or empty list still
                                // shows it.
                                if (list == null || list.size() <= 0) {
                                    this.activity.showToast(CnListController.this.errorMessage2);
                                } else {
                                    DebugLog.logMessage(CnListController.this.logTag,
                                            "do nothing since we have local list which is not empty & displayed to the user");
                                }
                            } else {
                                this.activity.showToast(CnListController.this.errorMessage2);
                            }
                        } else {
                            this.activity.showToast(CnListController.this.errorMessage2);
                        }
                    } else if (CnListController.this.pendingCount == 2) {
                        this.activity.showToast(CnListController.this.errorMessage2);
                    } else {
                        CnListController.this.refreshPendingPage2(3, this.a_Index);
                    }
                } else if (CnListController.this.pendingCount == 8) {
                    this.activity.showToast("Response is null ");
                } else if (this.a_CallType == 1) {
                    TextView textView = CnListController.this.view.statusText;
                    if (textView != null) {
                        // GONE removes the status text from the layout, not just hides it.
                        textView.setVisibility(View.GONE);
                    }
                    // Null or empty notes mean there is no search text, so the normal pending page
                    // is loaded instead of the filtered list.
                    if (AppCommon.getInstance().notes == null || AppCommon.getInstance().notes.isEmpty()) {
                        CnListController.this.refreshPendingPage2(1, this.a_Index);
                        FileLogger.logToFileOnly(CnListController.this.logTag, "Search String empty !!!");
                    } else {
                        CnListController.this.view.refreshPendingList(this.a_CallType);
                    }
                } else {
                    CnListController.this.refreshPendingPage2(1, this.a_Index);
                }
                try {
                    ArrayList<AddonItem> loadPendingQrCodeTrips = AppCommon.getInstance().loadPendingQrCodeTrips(this.activity);
                    // With no pending QR code trips, this returns early and no dialog is shown.
                    // Otherwise only the first trip is shown.
                    if (loadPendingQrCodeTrips == null || loadPendingQrCodeTrips.size() == 0) {
                        return;
                    }
                    TripDialogFragment.newInstance(loadPendingQrCodeTrips.get(0).getRunsheetId(),
                            loadPendingQrCodeTrips.get(0).getClientId(), AppCommon.flagOn).show(
                            this.activity.getSupportFragmentManager(), CnListController.this.logTag);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            } finally {
                DebugLog.log(CnListController.this.logTag, "abcdefg LazyLoaderAsync() finished", 2);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.activity.showProgressDialog(true, 156);
            DebugLog.log(CnListController.this.logTag, "abcdefg LazyLoaderAsync() called", 2);
            String pageCounter = this.a_PNo;
            // A null, empty or "0" page counter restarts at page 1 and also clears the filter.
            // This runs before doInBackground, so lazyLoadOrders receives "1" and "".
            if (pageCounter == null || pageCounter.isEmpty() || this.a_PNo.equalsIgnoreCase("0")) {
                FileLogger.logToFileOnly(CnListController.this.logTag, "pageCounter set to 1");
                this.a_FilterString = "";
                this.a_PNo = "1";
            }
        }
    }

    public class TransactionAsyncTask extends AsyncTask<Void, Void, Void> {
        int index;

        public TransactionAsyncTask(ArrayList<Order> orders, ArrayList<Order> deliveryOrders, int index,
                boolean isCartRejection, Order selectedOrder, String amountText) {
            // The constructor writes straight into the controller's fields. Creating a task
            // therefore replaces shared state before execute is called.
            CnListController.this.orderList = orders;
            CnListController.this.deliveryOrders = deliveryOrders;
            this.index = index;
            CnListController.this.isCartRejection = isCartRejection;
            CnListController.this.selectedOrder = selectedOrder;
            CnListController.this.amountText = amountText;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                ArrayList<Order> orders = CnListController.this.orderList;
                // An existing list is cleared and reused rather than replaced. A null or empty
                // list is swapped for a new one.
                if (orders == null || orders.size() <= 0) {
                    CnListController.this.orderList = new ArrayList<>();
                } else {
                    CnListController.this.orderList.clear();
                }
                if (CnListController.this.isCartRejection) {
                    // When clone returns null, a copy is used instead, so the list always gets an
                    // entry for the selected order.
                    Order order = (Order) CnListController.this.selectedOrder.clone();
                    if (order == null) {
                        CnListController.this.orderList.add(CnListController.this.selectedOrder.copy());
                    } else {
                        CnListController.this.orderList.add(order);
                    }
                    // For cart rejection the delivery list becomes the same list object as
                    // orderList, holding only the selected order.
                    CnListController.this.deliveryOrders = CnListController.this.orderList;
                    FileLogger.logToFileOnly(CnListController.this.logTag,
                            "Anvika log order" + CnListController.this.orderList.size());
                } else {
                    for (int i = 0; i < CnListController.this.deliveryOrders.size(); i++) {
                        DebugLog.log(CnListController.this.logTag,
                                "For Tote Dialogue = " + CnListController.this.deliveryOrders.get(i).getOrderRef() + " items = "
                                        + CnListController.this.deliveryOrders.get(i).getItemCount(), 2);
                        // Orders with transaction type "2" or status flag "0" are skipped. Only
                        // the remaining orders are cloned into orderList.
                        if (!CnListController.this.deliveryOrders.get(i).getTransactionType().equalsIgnoreCase("2")
                                && !CnListController.this.deliveryOrders.get(i).getStatusFlag().equalsIgnoreCase("0")) {
                            Order order2 = (Order) CnListController.this.deliveryOrders.get(i).clone();
                            if (order2 == null) {
                                CnListController.this.orderList.add(CnListController.this.deliveryOrders.get(i).copy());
                            } else {
                                CnListController.this.orderList.add(order2);
                            }
                        }
                    }
                }
                if (CnListController.this.orderList.size() > 0) {
                    // The first kept order becomes the fragment's current order. An empty result
                    // leaves the previous current order in place.
                    PendingOrderFragment.currentOrder = CnListController.this.orderList.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Cart rejection skips all payment checks and goes straight to generating order
            // details for the stored amount.
            if (CnListController.this.isCartRejection) {
                new GenerateOrderDetailsTask(CnListController.this.amountText).execute(new Void[0]);
                return;
            }
            ArrayList<Order> orders = CnListController.this.orderList;
            if (orders == null || orders.size() <= 0) {
                CnListController.this.view.toggleMainProgress(false, 7002);
                ArrayList<Order> currentOrders = CnListController.this.orderList;
                // A null list gets the generic error popup and an empty list gets the no-totes
                // popup. Both popups use the first delivery order.
                if (currentOrders == null || currentOrders.size() != 0) {
                    CnListController.this.baseActivity.getPaymentSingleton().showInfoPopup("Error", "Something went wrong !!!",
                            "CLOSE", CnListController.this.deliveryOrders.get(0), false, "Not set 4", "0");
                    return;
                } else {
                    CnListController.this.baseActivity.getPaymentSingleton().showInfoPopup("INFO",
                            "No totes to be delivered for this waypoint.", "CLOSE",
                            CnListController.this.deliveryOrders.get(0), false, "Not set 3", "0");
                    return;
                }
            }
            try {
                String transactionInitiatedFrom = CnListController.this.preferences.getString("transactionInitiatedFrom", "");
                String norvonorInitiated = CnListController.this.preferences.getString("norvonorTransactionInitiated", "");
                String ezetapInitiated = CnListController.this.preferences.getString("ezetapTransactionInitiated", "");
                FileLogger.logToFileOnly(CnListController.this.logTag,
                        "a_TransactionInitiatedFrom - " + transactionInitiatedFrom + " a_IsNorvonorTransactionInitiated - "
                                + norvonorInitiated + " a_IsEzetapTransactionInitiated -" + ezetapInitiated);
                CnListController.this.view.toggleMainProgress(false, 7003);
                // An Norvonor transaction is checked before Ezetap. Both require the
                // initiated-from name to match and the stored flag to be exactly "true", ignoring
                // case.
                if (transactionInitiatedFrom.equalsIgnoreCase(EzetapManager.norvonorName) && norvonorInitiated.equalsIgnoreCase("true")) {
                    CnListController.this.showMessage(CnListController.this.orderList.get(0).getTransactionId());
                } else if (transactionInitiatedFrom.equalsIgnoreCase(EzetapManager.ezetapName) && ezetapInitiated.equalsIgnoreCase("true")) {
                    CnListController.this.baseActivity.getPaymentSingleton().processOrderPayment(CnListController.this.orderList.get(0));
                } else {
                    String orderTransactionKey = AppCommon.getInstance().getOrderDbHandler().getOrderTransactionStatus(CnListController.this.orderList.get(0));
                    // A pending trip transaction takes priority over the per-order transaction
                    // flag handled further down.
                    boolean hasPendingTransaction = CnListController.peekInstance().hasPendingTransaction(CnListController.this.orderList.get(0));
                    FileLogger.logToFileOnly(CnListController.this.logTag,
                            "Trip wise trip processed with transaction - " + hasPendingTransaction);
                    if (hasPendingTransaction) {
                        StringBuilder keyBuilder = new StringBuilder();
                        // The key is the prefix followed by the order reference. For order ref
                        // "A1" the key is "AfterTransaction_OrderRefA1".
                        keyBuilder.append("AfterTransaction_OrderRef");
                        keyBuilder.append(CnListController.this.orderList.get(0).getOrderRef());
                        String orderRefKey = keyBuilder.toString();
                        FileLogger.logToFileOnly(CnListController.this.logTag, "AfterTransaction_OrderRef key is - " + orderRefKey);
                        Order order = new Gson().fromJson(CnListController.this.preferences.getString(orderRefKey, ""), Order.class);
                        FileLogger.logToFileOnly(CnListController.this.logTag, " a_OrderRef here is " + order);
                        String transactionIdForOrder = AppCommon.getInstance().getOrderDbHandler().getOrderTransactionStatus(order);
                        String tripTransactionDone = AppCommon.getInstance().getOrderDbHandler().getIsTripwiseTransactionDone(order);
                        order.setTransactionId(transactionIdForOrder);
                        FileLogger.logToFileOnly(CnListController.this.logTag,
                                " a_IsTripTransactionDone = " + tripTransactionDone);
                        // A trip already done equal to stringOneH means the trip was processed
                        // order by order, so only a message is shown.
                        if (tripTransactionDone.equalsIgnoreCase(AppCommon.stringOneH)) {
                            CnListController.this.view.showMessage("You have process this trip order wise");
                        } else {
                            CnListController.this.baseActivity.showTransactionsSelectionDialog(order.getOrderRef(),
                                    transactionIdForOrder, order, "2", "2");
                        }
                    } else {
                        FileLogger.logToFileOnly(CnListController.this.logTag,
                                "IsTransactionInitiated() - " + CnListController.this.orderList.get(0).getTransactionInitiated());
                        String transactionInitiated = CnListController.this.orderList.get(0).getTransactionInitiated();
                        // An empty transaction-initiated value means no payment has started, so
                        // delivery details open directly.
                        if (transactionInitiated == null || transactionInitiated.isEmpty()) {
                            CnListController.this.openDeliverItemDetail(CnListController.this.deliveryOrders.get(0), CnListController.this.amountText);
                        } else if (transactionInitiated.contains(">")) {
                            // The value has the form "x>reference-type". For example "1>R9-2"
                            // gives reference "R9" and type "2".
                            String[] transactionParts = transactionInitiated.split(">");
                            String tripStatus = CnListController.this.orderList.get(0).getTripStatus();
                            AppCommon.getInstance();
                            // A trip status equal to stringTwoH blocks order-level processing
                            // before the reference is parsed.
                            if (tripStatus.equalsIgnoreCase(AppCommon.stringTwoH)) {
                                CnListController.this.showError("You have process this order ttd wise");
                                if (PendingOrderFragment.expandableAdapter != null) {
                                    PendingOrderFragment.expandableAdapter.refreshGroups();
                                }
                            } else if (!transactionParts[1].isEmpty()) {
                                String json = new Gson().toJson(CnListController.this.orderList.get(0));
                                String[] referenceParts = transactionParts[1].split("-");
                                // Each value is applied separately. The follow-up edit().commit()
                                // calls commit empty editors.
                                CnListController.this.preferences.edit().putString("a_OrderRef", json).apply();
                                CnListController.this.preferences.edit().commit();
                                CnListController.this.preferences.edit().putString("IsFromGetTransactionDetails", "True").apply();
                                CnListController.this.preferences.edit().commit();
                                CnListController.this.preferences.edit().putString("IsFrom", "1").apply();
                                CnListController.this.preferences.edit().commit();
                                CnListController.this.preferences.edit().putString("referenceId", referenceParts[0]).apply();
                                CnListController.this.preferences.edit().commit();
                                CnListController.this.preferences.edit().putString("grabOrderId", CnListController.this.orderList.get(0).getOrderRef()).apply();
                                CnListController.this.preferences.edit().commit();
                                CnListController.this.view.setRefreshState(true, 101);
                                if (!referenceParts[1].isEmpty()) {
                                    // Type "2" resumes through Ezetap. Type "3" queries
                                    // PaymentManager for the status of this reference and
                                    // transaction. Any other type only sets the refreshing state.
                                    if (referenceParts[1].equalsIgnoreCase("2")) {
                                        EzetapManager.getInstance().initialize2(CnListController.this.baseActivity, "3",
                                                CnListController.this.orderList.get(0));
                                    } else if (referenceParts[1].equalsIgnoreCase("3")) {
                                        PaymentManager.getInstance().initialise(CnListController.this.baseActivity.getApplication(),
                                                CnListController.this.baseActivity, CnListController.this.view, 1);
                                        PaymentManager.getInstance().getTransactionStatus(referenceParts[0],
                                                CnListController.this.orderList.get(0).getTransactionId());
                                    }
                                } else {
                                    FileLogger.logToFileOnly(CnListController.this.logTag,
                                            "transactionReferenceId is empty.");
                                }
                            } else {
                                CnListController.this.showError("Something went wrong");
                            }
                        } else if (CnListController.this.orderList.get(0).getTransactionInitiated().equalsIgnoreCase("1")) {
                            if (CnListController.this.orderList.get(0).getTripStatus().equalsIgnoreCase(AppCommon.stringOneH)) {
                                CnListController.this.view.showMessage("You have process this trip order wise");
                                if (PendingOrderFragment.expandableAdapter != null) {
                                    PendingOrderFragment.expandableAdapter.refreshGroups();
                                }
                            } else if (orderTransactionKey.contains("<=>")) {
                                FileLogger.logToFileOnly(CnListController.this.logTag, "transaction already proccessed..");
                                CnListController.this.openDeliverItemDetail(CnListController.this.deliveryOrders.get(0), CnListController.this.amountText);
                            } else {
                                // Otherwise the order's details are fetched fresh with default
                                // arguments.
                                CnListController.this.view.fetchOrderDetails(CnListController.this.deliveryOrders.get(0), "", 0, 0, 0, false, 0,
                                        0, "", "");
                            }
                        } else {
                            CnListController.this.openDeliverItemDetail(CnListController.this.deliveryOrders.get(0), CnListController.this.amountText);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CnListController.this.view.toggleMainProgress(true, 7001);
        }
    }

}
