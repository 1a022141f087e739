package app.delivery;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.d_2;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import app.common.AppCommon;
import app.common.DebugLog;
import app.image.ImageCache;
import app.log.FileLogger;
import app.model.RejectionItem;
import app.pendingorder.PendingOrderFragment;
import com.pridatro.drarotro.PojoClasses.ExpressPendingGroup;
import com.pridatro.drarotro.ui.OrderProcessActivity;
import data.Order;
import app.device.UserSession;
import errors.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RenderPaytmSpecificFragment extends Fragment {
    public static ImageView photoImage;
    public static Bitmap signatureBitmap;
    public static LinearLayout cameraLayout;
    public static LinearLayout imageContainer;
    public static LinearLayout orderIdLayout;
    public static EditText iccidEditText;
    /**
     * Static fields are shared by every instance and outlive the view, so they must be reset when
     * leaving the screen, as handleBackPress does for the flags.
     */
    public static String pendingImageName = "";
    static ImageView capturedImage;
    static EditText barcodeEditText;
    static boolean cameraActive;
    static boolean imageLoaded;
    private static LinearLayout capturedImagePlaceholder;
    private final AppCommon appConfig;
    private final int maxReasonCount;
    private final int otpTypeTwo;
    private final int otpTypeThree;
    private final int otpTypeFour;
    private final int otpTypeFive;
    private final int otpTypeSix;
    public final int deliverActionCode;
    public final int deliverType;
    public final int returnActionCode;
    public final String deliverCaption;
    public final String partialCaption;
    public final String returnCaption;
    public final String returnLabel;
    public final String deliverLabel;
    public final String cancelLabel;
    public final String cancelLabel2;
    public final String confirmLabel;
    public final String otpApiKey;
    public final String rejectLabel;
    public final int codeOne;
    public final int codeTwo;
    public final int codeThree;
    public final int codeFour;
    public int currentTab;
    public String selectedAwb;
    public RelativeLayout deliveryLayout;
    public EditText commentEdit;
    public String awbText;
    public String receiverPhone;
    public String deliveryTimeCode;
    public d_2 alertDialog;
    public d_2 alertDialog2;
    String awbNo;
    String ideaMobile;
    String clientRef;
    String cashAmount;
    String commentText;
    String customerPhone2;
    String entityLabel;
    String deliveredTo;
    String deliveryNote;
    String areaName;
    String ifscCode;
    String sessionText46;
    String sessionText48;
    String customerName;
    String customerAddress;
    String customerCity;
    String customerPincode;
    String alternatePhone;
    String landmark;
    String productName;
    String productCode;
    String quantityText;
    String invoiceNumber;
    String paymentMode;
    String collectedAmount;
    String transactionId;
    String kycType;
    String kycNumber;
    String documentType;
    String documentNumber;
    String dateOfBirth;
    String genderText;
    String fatherName;
    String simNumber;
    String imeiNumber;
    String deviceModel;
    String merchantName;
    String merchantId;
    String storeName;
    String latitudeText;
    String longitudeText;
    String remarksText;
    String rejectReason;
    String returnReason;
    String pickupTime;
    String deliveryDate;
    String agentName;
    String agentPhone;
    String signatureText;
    public boolean isDialogShown;
    public List<ExpressPendingGroup> orderList;
    d_2.a_2 alertDialogBuilder;
    String lastSelection;
    boolean isAllSelected;
    Spinner reasonSpinner;
    Button primaryButton;
    Spinner rejectionSpinner;
    Button cancelButton;
    EditText expiryDateEdit;
    DatePickerDialog expiryDatePickerDialog;
    ArrayList<RejectionItem> attachments;
    boolean hasChanges = false;
    boolean isLocationCaptured;
    EventBus eventBus;
    ArrayList<String> reasonList;
    ArrayAdapter<String> reasonAdapter;
    OrderProcessActivity orderActivity;
    private boolean isBusy = false;
    private TextView orderIdValue;
    private TextView aboutTitle;
    private LinearLayout reasonLayout;
    private TextView billNoText;
    private boolean isOrderLocked;
    private Toolbar toolbar;
    private View rootView;
    private String errorMessage;
    private int currentOtpType;
    private Order pendingOrder;
    Order order;
    SharedPreferences preferences;
    private d_2.a_2 dialogBuilder;
    EditText codeEdit;
    LinearLayout contentLayout;
    RelativeLayout buttonLayout;
    RelativeLayout headerLayout;
    RelativeLayout footerLayout;
    RelativeLayout expiryDateLayout;
    RelativeLayout reasonSpinnerLayout;
    RelativeLayout rejectionSpinnerLayout;
    String defaultReasonId = "0";
    private String relationHint = "Select Relation";
    private String idProofHint = "Select ID proof";
    private String selectHint = "Select";
    private String deliveryAtHint = "Delivery At";
    private String reasonHint = "Select reason";
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener dateSetListener = null;
    String homeLabel = "Home";
    String officeLabel = "Office";
    String primaryLabel = "Primary";
    String secondaryLabel = "Secondary";
    String currentRejectionId;
    ArrayList<Order> orderItems;
    ArrayList<Order> filteredOrders;
    ArrayList<Order> selectedOrders;
    ArrayAdapter<String> rejectionAdapter;
    String orderId;
    String customText;
    String noneSelectedText;
    String allSelectedText;
    boolean isDeliverEnabled;
    boolean isPartialSelected;
    boolean isRelationSelected;
    boolean isIdProofSelected;
    boolean isReasonSelected;
    String firstSelectionText;
    String secondSelectionText;
    private String reachOrderTypeLabel;
    boolean isRefreshPending;
    String pendingCount;
    boolean isViewCreated;

    public RenderPaytmSpecificFragment(Activity activity) {
        appConfig = AppCommon.getInstance();

        // These codes and captions are constants per instance; the fields are final, so they are
        // fixed here and cannot change after construction.
        maxReasonCount = 1;
        otpTypeTwo = 2;
        otpTypeThree = 3;
        otpTypeFour = 4;
        otpTypeFive = 5;
        otpTypeSix = 6;
        deliverActionCode = 1;
        deliverType = 2;
        returnActionCode = 3;
        deliverCaption = "DELIVER";
        partialCaption = "TO-RETURN";
        returnCaption = "RETURN-TO-DC";
        returnLabel = "RETURN";
        deliverLabel = "Deliver";
        cancelLabel = "Cancel";
        cancelLabel2 = "To-Return";
        confirmLabel = "Return";
        otpApiKey = "Partial Deliver";
        rejectLabel = "Reject";

        codeOne = 1;
        codeTwo = 2;
        codeThree = 3;
        codeFour = 4;

        isLocationCaptured = false;
        currentTab = 0;
        selectedAwb = null;
        // Ids held as strings start at "0", which is sent as currentRejectionId in status updates
        // until a reason is chosen.
        currentRejectionId = "0";
        orderItems = new ArrayList<>();
        filteredOrders = null;
        selectedOrders = null;
        reasonList = null;
        reasonAdapter = null;
        rejectionAdapter = null;
        isOrderLocked = false;
        isAllSelected = false;
        orderId = "0";
        awbText = "";
        receiverPhone = "";
        deliveryTimeCode = "0";
        customText = "";
        noneSelectedText = "None selected";
        allSelectedText = "All selected ";
        alertDialogBuilder = null;
        alertDialog2 = null;
        rejectionSpinnerLayout = null;
        rejectionSpinner = null;
        isDeliverEnabled = false;
        isPartialSelected = false;
        isRelationSelected = false;
        isIdProofSelected = false;
        isReasonSelected = false;
        firstSelectionText = "";
        secondSelectionText = "";
        reachOrderTypeLabel = "REACH(Ordertype 4)";
        orderList = new ArrayList<>();
        awbNo = "";
        ideaMobile = "";
        clientRef = "";
        cashAmount = "";
        commentText = "";
        customerPhone2 = "";
        entityLabel = "";
        deliveredTo = "";
        deliveryNote = "";
        areaName = "";
        ifscCode = "";
        sessionText46 = "";
        sessionText48 = "";
        customerName = "";
        customerAddress = "";
        customerCity = "";
        customerPincode = "";
        alternatePhone = "";
        landmark = "";
        productName = "";
        productCode = "";
        quantityText = "";
        invoiceNumber = "";
        paymentMode = "";
        collectedAmount = "";
        transactionId = "";
        kycType = "";
        kycNumber = "";
        documentType = "";
        documentNumber = "";
        dateOfBirth = "";
        genderText = "";
        fatherName = "";
        simNumber = "";
        imeiNumber = "";
        deviceModel = "";
        merchantName = "";
        merchantId = "";
        storeName = "";
        latitudeText = "";
        longitudeText = "";
        remarksText = "";
        rejectReason = "";
        returnReason = "";
        pickupTime = "";
        deliveryDate = "";
        agentName = "";
        agentPhone = "";
        signatureText = "";
        isDialogShown = false;
        pendingOrder = null;
        errorMessage = "";
        currentOtpType = 0;
        lastSelection = "";
        attachments = new ArrayList<>();
        isRefreshPending = false;
        pendingCount = "0";
        isViewCreated = false;

        // A host activity of a different type leaves orderActivity null; the failure is only
        // logged, so later calls through orderActivity would throw.
        try {
            orderActivity = (OrderProcessActivity) activity;
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Error casting to OrderProcessActivity " + e);
        }
    }

    /**
     * The activity is passed directly because the constructor casts it; the bundle becomes the
     * fragment arguments.
     */
    public static RenderPaytmSpecificFragment newInstance(Bundle newOrder, Activity activity) {
        RenderPaytmSpecificFragment fragment = new RenderPaytmSpecificFragment(activity);
        fragment.setArguments(newOrder);
        return fragment;
    }

    private void updateOrderFromBundle(Bundle requestOrder) {
        // Every value is read from the bundle by key; a missing key gives null, and a missing
        // "Order" makes the calls on clickedOrderObj below throw.
        Order clickedOrderObj = requestOrder.getParcelable("Order");
        String scanApiReachTime = requestOrder.getString("ReachTime");
        String scanApiDelieveryTimeStamp = requestOrder.getString("DeliverTimeStamp");
        String scanApiDeliverOTP = requestOrder.getString("DeliverOTP");
        String simSerialNo = requestOrder.getString("Simdata");
        String receivingCustPhone = requestOrder.getString("ReceivingCustPhone");
        String receivingCustName = requestOrder.getString("ReceivingCustName");
        String ideaMobileNumber = requestOrder.getString("IdeaMobileNumber");
        String selectedRelation = requestOrder.getString("selectedRelation");
        String selectedIdProofOption = requestOrder.getString("selectedIdProof");
        String idProofNo = requestOrder.getString("idProofNo");
        String expiryDate = requestOrder.getString("ExpiryDate");
        String returnToDcOTP = requestOrder.getString("ReturnToDcOTP");
        String scannedAWB = requestOrder.getString("ScannedAwbNo");
        String empId = requestOrder.getString("EmpIdNo");
        String ToReturnTimeStamp = requestOrder.getString("ToReturnTimeStamp");
        String partialDeliverTimeStamp = requestOrder.getString("PartialDeliverTimeStamp");
        String sorryCardNoValue = requestOrder.getString("SorryCardNoValue");
        String shipmentPickedByPaytm = requestOrder.getString("ShipmentPickedCount");
        String returnedToDcTimeStamp = requestOrder.getString("ReturnedToDcTimeStamp");
        String comments = requestOrder.getString("Comment");
        String orderStatusValue = requestOrder.getString("OrderStatusToUpdate");

        // Empty strings and the trailing null fill positional slots of updateOrderStatus; their
        // order must match its parameter list exactly, since all are plain strings.
        orderActivity.getRequestHelper().updateOrderStatus(orderId, clickedOrderObj, String.valueOf(orderStatusValue),
                UserSession.getInstance().getUserName(getActivity()), clickedOrderObj.getImageName(),
                clickedOrderObj.getOrderNumber(), clickedOrderObj.getDeliveryAddress(), AppCommon.getInstance().getStatusCodeA(),
                AppCommon.getInstance().getStatusCodeB(), clickedOrderObj.getOrderAmount(), scanApiReachTime,
                clickedOrderObj.getDeliveryTime(), scanApiDelieveryTimeStamp, String.valueOf(AppCommon.getInstance().getLastSyncTime()),
                AppCommon.getInstance().getAppVersion(getActivity()), clickedOrderObj.getCustomerId(), clickedOrderObj.getBranchCode(),
                scanApiDeliverOTP, simSerialNo, currentRejectionId, receivingCustPhone, receivingCustName,
                AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE"), ideaMobileNumber,
                clickedOrderObj.getOrderType(), selectedRelation, selectedIdProofOption,
                idProofNo, "", "", "", "", "", expiryDate, customText,
                empId, ToReturnTimeStamp, partialDeliverTimeStamp, comments, orderId,
                sorryCardNoValue, shipmentPickedByPaytm, returnedToDcTimeStamp, defaultReasonId, returnToDcOTP,
                scannedAWB, "", null);
    }

    /**
     * Static so the capture flow can refresh the preview without a fragment reference; it reads
     * whatever bitmap ImageCache currently holds.
     */
    public static void updateCameraImageView() {
        try {
            signatureBitmap = ImageCache.getBitmap();

            // A null bitmap leaves imageLoaded untouched, so a previous true value survives an
            // empty cache; only an exception clears it.
            if (signatureBitmap != null) {
                // capturedImagePlaceholder is hidden only inside this branch, relying on it being
                // non-null whenever capturedImage is.
                if (capturedImage != null) {
                    capturedImagePlaceholder.setVisibility(View.GONE);
                    capturedImage.setImageBitmap(signatureBitmap);
                } else {
                    DebugLog.log("RenderPaytmSpecificFgmt", "mCapturedImageView is null cannot display picture.", 2);
                }

                imageLoaded = true;
            }
        } catch (Exception e) {
            imageLoaded = false;
            e.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "UpdateCameraImageView exception " + e);
        }
    }

    /**
     * The rootView and order parameters are not what drive the capture; the image name and order
     * come from the field this.order, which must be set first.
     */
    private void captureProofImage(View rootView, Order order) {
        try {
            ViewUtils.hideKeyboard(rootView);

            String name = this.order.getImageName();
            // Without an image name there is nothing to name the photo file, so the capture is
            // abandoned before the camera flow starts.
            if (name == null) {
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Paytm Pending Order Image name is null");
                return;
            }

            try {
                AppCommon.getInstance().hideSoftKeyboardFromView(getActivity(), rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // startCapture records the order and tab before the permission check, so it runs even
            // when the camera then cannot open.
            orderActivity.getRequestHelper().startCapture(this.order, currentTab);
            // The 4 is passed through as the permission request code; the camera opens only if
            // permission is already granted on this call.
            boolean cameraPermissionStatus = AppCommon.getInstance().checkCameraPermission(getActivity(), 4);
            if (cameraPermissionStatus) {
                orderActivity.getRequestHelper().openCamera(name);
            } else {
                orderActivity.showToast("Please enable camera permission from App settings.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flags are reset before leaving so the next order opened in this screen does not inherit a
     * loaded image or an active camera.
     */
    private void handleBackPress(View rootView) {
        try {
            DebugLog.logMessage("RenderPaytmSpecificFgmt", "RenderPaytmSpecificFragment activity.onBackPressed Called");
            imageLoaded = false;
            cameraActive = false;
            // The dismiss bundle is posted and buttons reset before onBackPressed, because the
            // fragment may be detached once the back press is handled.
            orderActivity.postDismissBundle();
            orderActivity.resetButtons();
            orderActivity.onBackPressed();
            // The pending list is refreshed after navigation so it reflects any status change made
            // here.
            PendingOrderFragment.refreshPendingOrders();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the extra layouts for one entity; exactly one branch matches, compared
     * case-insensitively, and an unknown entity is only logged. Views are only made visible here,
     * never hidden, except in the waypoint block below.
     */
    public void activateUi(Order O, String entity, LinearLayout F, LinearLayout APRINTIADP, LinearLayout RO,
                           RadioButton RO1, RadioButton RO2, RelativeLayout RO3, RelativeLayout RO4,
                           LinearLayout H, LinearLayout I, LinearLayout J, LinearLayout K,
                           LinearLayout L, LinearLayout M, LinearLayout N, LinearLayout O1, LinearLayout O2,
                           LinearLayout O3, RelativeLayout P, RelativeLayout Q, LinearLayout R,
                           LinearLayout S, RelativeLayout XPREPAID, LinearLayout U, LinearLayout V, LinearLayout W,
                           LinearLayout EXP, LinearLayout EXP2, LinearLayout AADHAR, ImageView TWENTYIMG, ImageView TWENTYONEIMG,
                           RelativeLayout PANCARD, RelativeLayout PICTURE, LinearLayout ECOM,
                           LinearLayout SOFTDATA, LinearLayout SOFTDATAXPROD, RelativeLayout IC) {
        try {
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Entity - " + entity);

            // Comparisons are in this fixed order, so if two constants ever held the same text,
            // only the earlier branch would run.
            if (entity.equalsIgnoreCase(AppCommon.stringOneK)) {
                RO.setVisibility(View.VISIBLE);
                RO1.setVisibility(View.VISIBLE);
                RO3.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringTwoJ)) {
                RO.setVisibility(View.VISIBLE);
                RO2.setVisibility(View.VISIBLE);
                RO4.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringThreeJ)) {
                H.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringFourJ)) {
                I.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringFiveJ)) {
                J.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringSixJ)) {
                K.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringSevenJ)) {
                L.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringEightJ)) {
                M.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringNineJ)) {
                N.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringTenJ)) {
                O1.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringElevenJ)) {
                O2.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringTwelveJ)) {
                O3.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringThirteenJ)) {
                P.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringFourteenJ)) {
                Q.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringFifteenJ)) {
                R.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringSixteenJ)) {
                S.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringTwentyFourJ)) {
                XPREPAID.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringSeventeenJ)) {
                U.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringEighteenJ)) {
                // this entity shows no extra layout

            } else if (entity.equalsIgnoreCase(AppCommon.stringNineteenJ)) {
                W.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringTwentySixJ)) {
                EXP.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringTwentySevenJ)) {
                EXP2.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringTwentyJ)) {
                AADHAR.setVisibility(View.VISIBLE);
                TWENTYIMG.setVisibility(View.VISIBLE);
                PANCARD.setVisibility(View.VISIBLE);
                PICTURE.setVisibility(View.GONE);
            } else if (entity.equalsIgnoreCase(AppCommon.stringTwentyOneJ)) {
                AADHAR.setVisibility(View.VISIBLE);
                PICTURE.setVisibility(View.VISIBLE);
                TWENTYONEIMG.setVisibility(View.VISIBLE);
            } else if (entity.equalsIgnoreCase(AppCommon.stringTwentyTwoJ)) {
                APRINTIADP.setVisibility(View.VISIBLE);
            } else if (entity.equalsIgnoreCase(AppCommon.stringTwentyThreeJ)) {
                // this entity shows no extra layout
            } else if (entity.equalsIgnoreCase(AppCommon.stringTwentyFiveJ)) {
                ECOM.setVisibility(View.VISIBLE);
            } else if (entity.equalsIgnoreCase(AppCommon.stringTwentyNineJ)) {
                // cancelButton and primaryButton are fields rather than parameters, so these two
                // branches need them assigned before this method is called.
                cancelButton.setVisibility(View.VISIBLE);
            } else if (entity.equalsIgnoreCase(AppCommon.stringThirtyJ)) {
                primaryButton.setVisibility(View.VISIBLE);
            } else if (entity.equalsIgnoreCase(AppCommon.stringTwentyEightJ)) {
                SOFTDATA.setVisibility(View.VISIBLE);
            } else if (entity.equalsIgnoreCase(AppCommon.stringThirtyOneJ)) {
                SOFTDATAXPROD.setVisibility(View.VISIBLE);
            } else if (entity.equalsIgnoreCase(AppCommon.stringThirtyTwoJ)) {
                IC.setVisibility(View.VISIBLE);
            } else {
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Default Deliver - " + entity);
            }

            // The inner try keeps a failure in the waypoint checks from undoing the entity layouts
            // already made visible above.
            try {
                String isLastOrderInPathOfLastWaypoint;
                // This block applies only when the delivery type is "2" and the POD flag is "1";
                // both getters must return non-null or the block is skipped through the exception.
                if (O.getDeliveryType().equalsIgnoreCase("2") && O.getPodFlag().equalsIgnoreCase("1")) {
                    boolean isLastOrder = canSelectOrder(O);

                    if (isLastOrder) {
                        isLastOrderInPathOfLastWaypoint = "1";
                    } else {
                        isLastOrderInPathOfLastWaypoint = "0";
                    }

                    String orderStatus = O.getStatus();

                    // For statuses "11", "9" and "10" the OTP layout K and the picture views are
                    // always hidden, whatever the waypoint position.
                    if (orderStatus.equalsIgnoreCase("11") || orderStatus.equalsIgnoreCase("9") || orderStatus.equalsIgnoreCase("10")) {
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Order status is = " + orderStatus);
                        K.setVisibility(View.GONE);
                        PICTURE.setVisibility(View.GONE);
                        TWENTYONEIMG.setVisibility(View.GONE);
                    } else {
                        boolean isProcessingLastWaypointOrder = orderActivity.getRequestHelper().isLastForwardOrder(O);
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Order isLastOrder = " + isLastOrderInPathOfLastWaypoint + " isProcessingLastForwardOrderOfAWaypoint " + isProcessingLastWaypointOrder);

                        // The OTP and picture rules apply only to the last order of the path or
                        // the last forward order of a waypoint; any other order hides them.
                        if (isLastOrderInPathOfLastWaypoint.equalsIgnoreCase("1") || isProcessingLastWaypointOrder) {
                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Order m_IsDeliveryOtpIsMandatoryOrderWise = " + isDeliverEnabled);
                            // When delivery OTP is enabled, OTP entry replaces the picture;
                            // otherwise a partial selection shows the Aadhaar and picture views
                            // instead, and neither shows both.
                            if (isDeliverEnabled) {
                                K.setVisibility(View.VISIBLE);
                                PICTURE.setVisibility(View.GONE);
                                TWENTYONEIMG.setVisibility(View.GONE);
                            } else {
                                if (isPartialSelected) {
                                    K.setVisibility(View.GONE);
                                    AADHAR.setVisibility(View.VISIBLE);
                                    PICTURE.setVisibility(View.VISIBLE);
                                    TWENTYONEIMG.setVisibility(View.VISIBLE);
                                } else {
                                    K.setVisibility(View.GONE);
                                    PICTURE.setVisibility(View.GONE);
                                    TWENTYONEIMG.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            K.setVisibility(View.GONE);
                            PICTURE.setVisibility(View.GONE);
                            TWENTYONEIMG.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Excption ActivateUi - " + e.toString());
        }
    }

    /**
     * Fills the proof image from a file already on disk for this order, so a photo taken earlier
     * is shown again without a new capture.
     */
    public void autoPopulateBillImage(Order O) {
        try {
            // The stored image name has no extension; ".jpg" is appended here, so "ORD123" is
            // looked up as "<images dir>/ORD123.jpg".
            String imageName = O.getImageName() + ".jpg";

            File capturedFile = new File(AppCommon.getImagesDir() + "/" + imageName);
            // When the file is absent imageLoaded is cleared, so a stale flag from an earlier
            // order does not claim an image is present.
            if (capturedFile.exists()) {
                Bitmap scaledBitmap;
                final BitmapFactory.Options options = new BitmapFactory.Options();

                try {
                    long fileSize = capturedFile.length();

                    // The 512000-byte threshold (500 KB) decides whether to downsample; with
                    // inSampleSize 6 the decoder keeps every sixth pixel per side, so a 3000x4000
                    // photo decodes to about 500x667, roughly 1/36 of the pixel memory.
                    if (fileSize > 512000) {
                        FileLogger.logToFileOnly("scale", "Reverse reject- file is greater than 500Kb : " + fileSize + " , sampling to 6");
                        options.inSampleSize = 6;
                    } else {
                        FileLogger.logToFileOnly("scale", "Reverse reject- file is less than 500Kb : " + fileSize + " , sampling not done");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // If the file length cannot be read, the code assumes a large file and
                    // downsamples by 6 rather than risk decoding a full-size bitmap.
                    options.inSampleSize = 6;
                }

                scaledBitmap = BitmapFactory.decodeFile(capturedFile.getAbsolutePath(), options);

                // The view fields are static and may belong to a view that no longer exists; a
                // null check guards only capturedImage, so capturedImagePlaceholder must be set
                // whenever capturedImage is.
                if (capturedImage != null) {
                    capturedImagePlaceholder.setVisibility(View.GONE);
                    capturedImage.setImageBitmap(scaledBitmap);
                }
                // imageLoaded is set even when no view was available to show the bitmap, since it
                // records that the file decoded rather than that it was displayed.
                imageLoaded = true;
            } else {
                imageLoaded = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("scale", "AutoPopulateBillImage " + e.toString());
        }
    }


}
