package app.order;

import app.adapters.HuScanningFragment;
import app.adapters2.OrderEwayBillAdapter;
import app.adapters2.ToteItemAdapter;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.databinding.DeliverySummaryBinding;
import app.delivery.RetryDialogFragment;
import app.entity.Order;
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
import android.app.AlertDialog;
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

import androidx.appcompat.app.e_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import callbacks.ResignationListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Controller.ApplicationController;
import com.pridatro.drarotro.PojoClasses.CnItem;
import com.pridatro.drarotro.PojoClasses.CnPageResponse;
import com.pridatro.drarotro.PojoClasses.IdDescription;
import com.pridatro.drarotro.PojoClasses.MopDetails;
import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;
import com.pridatro.drarotro.PojoClasses.RefreshResponse;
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

public class CnListController implements ResignationListener, DialogActionListener {

    static Dialog progressDialog;
    static Dialog statusDialog;
    public static ResignationListener resignationListener;
    public static DialogActionListener eventListener;
    public static ImageView barcodeImage;
    static boolean busy;
    public static ImageView sharedImageView;
    static boolean isBusy;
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
    public e_2 appCompatActivity;
    public ArrayList<OrderItemDetailsQc> orderItems;
    public RejectionResponse reasonAdapter;
    public Dialog progressDialog2;
    public Dialog errorDialog;
    public LocalStore localStore;
    public ScreenHelper screenHelper;
    public ToteItemAdapter toteItemAdapter;
    public AlertDialog alertDialog;
    public BaseActivity baseActivity;
    String orderId;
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
    private String errorMessage2 = "";
    private String cnStatus2 = "";
    private int pendingCount = 0;
    private AlertDialog.Builder dialogBuilder;
    private androidx.appcompat.app.AlertDialog confirmDialog;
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
    ArrayList<CnItem> cnList;
    private String selectedValue;
    ArrayList<RejectionItem> rejectionItems;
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
        preferredDateLabel = "Preferred Date";
        preferredTimeSlotLabel = "Preferred Time Slot";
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
     * busy; anything else loads into sharedImageView and sets isBusy. A null type throws and is
     * swallowed by the outer catch.
     */
    public static void showCapturedImage(String type, String filename12) {
        try {
            String capturedFileName = AppCommon.getSignatureDir() + "/" + filename12;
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
                            AppCommon.getInstance().loadImageWithGlide(capturedFileName, ApplicationController.c(), barcodeImage);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        DebugLog.log("PendingOrderSingletonClass", "mCapturedImageView is null cannot display picture.", 2);
                    }


                    busy = true;
                } else {
                    if (sharedImageView != null) {

                        AppCommon.getInstance().loadImageWithGlide(capturedFileName, ApplicationController.c(), sharedImageView);

                    } else {
                        DebugLog.log("PendingOrderSingletonClass", "mCapturedImageView is null cannot display picture.", 2);
                    }


                    isBusy = true;
                }


            } else {
                FileLogger.logToFileOnly("PendingOrderSingletonClass", "File doesnot exist in UpdateRejectionReasonCameraImageView ");
            }

            // Resumes the shared scanner view after a capture whether or not the image was found,
            // so scanning carries on after the camera returns.
            if (HuScanningFragment.barcodeView != null) {
                HuScanningFragment.barcodeView.h();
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
                            baseActivity.showProgress(false, 2022.0);
                        } catch (Exception e) {
                            e.printStackTrace();
                            retryDialogBuilder = null;
                            baseActivity.showProgress(false, 2022.0);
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
                                submitRejectCn(statusText, eWayBillNo, cnNumber, trackingId, "", "", "", orderId, reason, packageId, reasonCode, comment, imageName, order, submitFlag);
                            } else if (retryType.equalsIgnoreCase("2")) {
                                // This path always sends an empty value and "0" as the last two
                                // arguments.
                                submitCnUpdate(cnNumber, trackingId, reasonId, reasonText, remarks, orderId, reason, packageId, reasonCode, comment, imageName, order, "", "0");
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
                    AppCommon.getInstance().getStatusCodeB(),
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

                                RefreshResponse refreshResponse = new RefreshResponse();
                                Gson gson = new Gson();
                                Type type = new TypeToken<RefreshResponse>() {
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
                                        baseActivity1.getCartRepository(baseActivity1).submitRejectCn("", eWayBillNo, cnNumber, trackingId, "", "", "", order.getOrderId(), reason, packageId, reasonCode, comment, imageName, order, "1");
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

        public CnDetails(Order order, float amount, String ewayBill, String customerName, String address, String phone, String paymentMode, String remarks, String deliveryTime, String slot, String reference, String status, String reason) {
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
