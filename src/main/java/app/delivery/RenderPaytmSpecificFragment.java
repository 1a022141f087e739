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
import app.device.UserSession;
import errors.ViewUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import android.widget.AdapterView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.OrderActionLists;
import com.pridatro.drarotro.R;
import order.Order;
import order.OrderManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.adapters.ReasonSpinnerAdapter;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import app.adapters.RelationListAdapter;
import app.adapters.RelationTextAdapter;
import com.pridatro.drarotro.CustomVIews.EditTextPreIme;
import com.pridatro.drarotro.PojoClasses.ChecklistItem;
import com.pridatro.drarotro.PojoClasses.RelationItem;
import app.common.RejectionListManager;
import data.SessionData;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import app.payment.EzetapManager;
import app.rejection.DeliverRejections;
import android.view.LayoutInflater;
import androidx.appcompat.app.AlertDialog;
import app.common.HmacSigner;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import com.pridatro.drarotro.PojoClasses.AlternateContactResponse;
import com.pridatro.drarotro.PojoClasses.ReceiverInfoResponse;
import com.pridatro.drarotro.PojoClasses.UploadResponse;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.content.Context;
import android.os.AsyncTask;
import android.view.ViewGroup;
import org.greenrobot.eventbus.Subscribe;
import preference.PreferenceHelper;

public class RenderPaytmSpecificFragment extends Fragment {
    /**
     * Static; when it is non-null, enableManualPodScreen and enableManualPod both hide it as they
     * switch the screen to manual proof of delivery.
     */
    public static ImageView photoImage;
    /**
     * Holds the bitmap that updateCameraImageView last read from ImageCache and then drew into
     * capturedImage, so it is the latest camera image rather than a signature.
     */
    public static Bitmap signatureBitmap;
    /**
     * When set, both manual-POD switches clear otpEdit and then hide this layout, so a code typed
     * before the switch is not kept on screen.
     */
    public static LinearLayout cameraLayout;
    /**
     * Made visible by both manual-POD switches together with capturedImage, so the proof image
     * area stays on screen while the reason spinner is in use.
     */
    public static LinearLayout imageContainer;
    public static LinearLayout orderIdLayout;
    /**
     * Bound and disabled in the main render method. A mandatory ICCID rule in validateData needs
     * both its text and the static simData to be non-empty, and typing into it clears its error
     * mark through a text watcher.
     */
    public static EditText iccidEditText;
    public static String pendingImageName = "";
    /**
     * Bound in the main render method on every render. updateCameraImageView and
     * autoPopulateBillImage draw into it only when it is non-null, and tapping it starts
     * captureProofImage for the current order.
     */
    static ImageView capturedImage;
    /**
     * Its trimmed text is sent as the scanned AWB with every submission, and it must be non-empty
     * when the order's AWB rule is mandatory.
     */
    static EditText barcodeEditText;
    /**
     * Bound in the same render step as capturedImage, which is why updateCameraImageView and
     * autoPopulateBillImage use it after checking only capturedImage. It is hidden as soon as a
     * picture is drawn, and tapping it also opens the camera.
     */
    private static LinearLayout capturedImagePlaceholder;
    /**
     * These four final fields get their values, 1 to 4, in the constructor, which is their only
     * assignment.
     */
    public final int codeOne;
    public final int codeTwo;
    public final int codeThree;
    public final int codeFour;
    /**
     * The one view that disableAllUiComponents null-checks, because it is a field rather than an
     * argument; enableManualPod clears commentEdit before hiding it, so commentEdit must be bound
     * whenever this view is.
     */
    public RelativeLayout deliveryLayout;
    public EditText commentEdit;
    String customerAddress;
    String customerCity;
    String customerPincode;
    String alternatePhone;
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
    AlertDialog.Builder alertDialogBuilder;
    Button primaryButton;
    Spinner rejectionSpinner;
    Button cancelButton;
    EditText expiryDateEdit;
    DatePickerDialog expiryDatePickerDialog;
    /**
     * In-progress flag for ResendOtpAsync. It is set just before resendOtp and cleared just after,
     * so a task started while another is still running returns at once from doInBackground, and
     * onPostExecute skips its handling while the flag is still set.
     */
    boolean hasChanges = false;
    EventBus eventBus;
    OrderProcessActivity orderActivity;
    /**
     * Private and assigned only here, so the getRejectionList call in the main render method
     * always receives false.
     */
    private boolean isBusy = false;
    private TextView orderIdValue;
    private TextView aboutTitle;
    private LinearLayout reasonLayout;
    private TextView billNoText;
    private Toolbar toolbar;
    private View rootView;
    /**
     * Set in onCreateView to the same Order object as mOrderRef; captureProofImage,
     * checkAllOrderItems and uncheckAllOrderItems read the order through this field.
     */
    Order order;
    /**
     * Created lazily with PreferenceHelper the first time a payment or OTP branch needs it, and
     * reused after that.
     */
    SharedPreferences preferences;
    private AlertDialog.Builder dialogBuilder;
    EditText codeEdit;
    LinearLayout contentLayout;
    RelativeLayout buttonLayout;
    RelativeLayout headerLayout;
    RelativeLayout footerLayout;
    RelativeLayout expiryDateLayout;
    RelativeLayout reasonSpinnerLayout;
    RelativeLayout rejectionSpinnerLayout;
    /**
     * Reason id from the manual-POD reason spinners. It stays "0" until a real reason is picked
     * (the placeholder entry also maps to "0") and is sent as an extra field with every
     * submission.
     */
    String defaultReasonId = "0";
    /**
     * These hint strings are compared in validateData, so a relation or ID-proof value equal to
     * its hint counts as no selection.
     */
    private String relationHint = "Select Relation";
    private String idProofHint = "Select ID proof";
    private String selectHint = "Select";
    private String deliveryAtHint = "Delivery At";
    private String reasonHint = "Select reason";
    Calendar calendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener dateSetListener = null;
    /**
     * Home and Office fill the delivery-at spinner. validateData turns Home into "1", Office into
     * "2", Primary into "3" and Secondary into "4" in deliveryAtCode.
     */
    String homeLabel = "Home";
    String officeLabel = "Office";
    String primaryLabel = "Primary";
    String secondaryLabel = "Secondary";
    ArrayList<Order> orderItems;
    ArrayList<Order> filteredOrders;
    ArrayList<Order> selectedOrders;
    ArrayAdapter<String> rejectionAdapter;
    boolean isRelationSelected;
    boolean isIdProofSelected;
    boolean isReasonSelected;
    String firstSelectionText;
    String secondSelectionText;
    private String reachOrderTypeLabel;
    boolean isRefreshPending;
    String pendingCount;
    boolean isViewCreated;

    /**
     * Resets every field to its default and stores the host activity. Java runs the field
     * initializers before this body, so the resets repeat the values already assigned there. Both
     * newInstance and the no-arg constructor end up here, the latter with a null activity.
     */
    public RenderPaytmSpecificFragment(Activity activity) {
        appConfig = AppCommon.getInstance();

        // These codes and captions are constants per instance; they are set here (and by their
        // field initializers, with the same values) and not changed after construction.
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
        toReturnLabel = "To-Return";
        confirmLabel = "Return";
        otpApiKey = "Partial Deliver";
        rejectLabel = "Reject";

        // final fields, so this constructor body is the one place they are assigned; the no-arg
        // constructor reaches it through this(null).
        codeOne = 1;
        codeTwo = 2;
        codeThree = 3;
        codeFour = 4;

        // The remaining flags, lists and strings are reset here to the same defaults their
        // declarations hold, so each new instance starts with no selection, no loaded reasons and
        // empty captured values.
        isLocationCaptured = false;
        currentTab = 0;
        selectedAwb = null;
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
        // attachments starts empty; renderRejectionOptions clears it and refills it with a
        // placeholder entry followed by the current reasons.
        attachments = new ArrayList<>();
        isRefreshPending = false;
        pendingCount = "0";
        isViewCreated = false;

        try {
            // Casting null, as the no-arg constructor passes, succeeds and leaves orderActivity
            // null. A host of another type throws ClassCastException, which is logged, and
            // onAttach later fills the field only if the attaching context is an
            // OrderProcessActivity.
            orderActivity = (OrderProcessActivity) activity;
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Error casting to OrderProcessActivity " + e);
        }
    }

    /**
     * The bundle becomes the fragment's arguments. onCreateView later reads "Order", "Awb",
     * "RejectionId", "Order_Status" and "Where" from it, so callers must put those keys in.
     */
    public static RenderPaytmSpecificFragment newInstance(Bundle newOrder, Activity activity) {
        RenderPaytmSpecificFragment fragment = new RenderPaytmSpecificFragment(activity);
        fragment.setArguments(newOrder);
        return fragment;
    }

    /**
     * Rebuilds a submission from saved values in a bundle and sends it through the activity's
     * request helper; restoreState is its caller. There is no try block, so a bundle without an
     * "Order" parcel fails with NullPointerException at the first getter called on
     * clickedOrderObj.
     */
    private void updateOrderFromBundle(Bundle requestOrder) {
        // Bundle getters return null for absent keys. Only clickedOrderObj is dereferenced here;
        // the strings are passed on as they are, nulls included.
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
        // String.valueOf on a missing status yields the text "null", so an absent
        // "OrderStatusToUpdate" key is sent as "null" and not as an empty value.
        String orderStatusValue = requestOrder.getString("OrderStatusToUpdate");

        // Empty strings and the trailing null fill positional slots of processOrderServerCallPaytmSpecific; their
        // order must match its parameter list exactly, since all are plain strings.
        orderActivity.getRequestHelper().processOrderServerCallPaytmSpecific(orderId, clickedOrderObj, String.valueOf(orderStatusValue),
                UserSession.getInstance().getUserName(getActivity()), clickedOrderObj.getImageName(),
                clickedOrderObj.getOrderNumber(), clickedOrderObj.getDeliveryAddress(), AppCommon.getInstance().getLatitude(),
                AppCommon.getInstance().getLongitude(), clickedOrderObj.getOrderAmount(), scanApiReachTime,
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
     * Static so the picture can be refreshed without a fragment instance. It reads the latest
     * bitmap from ImageCache; a null bitmap changes nothing, imageLoaded included. A non-null
     * bitmap sets imageLoaded even when capturedImage is not bound yet, in which case it only
     * logs. Any exception sets imageLoaded back to false.
     */
    public static void updateCameraImageView() {
        try {
            signatureBitmap = ImageCache.getBitmap();

            if (signatureBitmap != null) {
                if (capturedImage != null) {
                    capturedImagePlaceholder.setVisibility(View.GONE);
                    capturedImage.setImageBitmap(signatureBitmap);
                } else {
                    DebugLog.log("RenderPaytmSpecificFgmt", "mCapturedImageView is null cannot display picture.", 2);
                }

                // imageLoaded records that a bitmap was obtained, not that it reached the view.
                imageLoaded = true;
            }
        } catch (Exception e) {
            imageLoaded = false;
            e.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "UpdateCameraImageView exception " + e);
        }
    }

    /**
     * Starts the camera for the proof photo of this.order. The photo name is the order's image
     * name, which autoPopulateBillImage later looks up as that name plus ".jpg" in the images
     * directory. A null name is logged and nothing else happens, so neither the order nor the tab
     * is saved. Exceptions are swallowed.
     */
    private void captureProofImage(View rootView, Order order) {
        try {
            ViewUtils.hideKeyboard(rootView);

            String name = this.order.getImageName();
            if (name == null) {
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Paytm Pending Order Image name is null");
                return;
            }

            // The second keyboard helper sits in its own try, so its failure cannot stop the save
            // and the camera launch that follow.
            try {
                AppCommon.getInstance().hideSoftKeyboardFromView(getActivity(), rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // saveSharedPrefForExplicitUse records the order and tab before the permission check, so it runs even
            // when the camera then cannot open.
            orderActivity.getRequestHelper().saveSharedPrefForExplicitUse(this.order, currentTab);
            // Request code 4 keeps this camera permission request apart from the scanner requests,
            // which use 17 and 18. When permission is missing only a toast appears, and the order
            // and tab saved just before stay stored.
            boolean cameraPermissionStatus = AppCommon.getInstance().checkCameraPermission(getActivity(), 4);
            if (cameraPermissionStatus) {
                orderActivity.getRequestHelper().launchBillImageCamera(name);
            } else {
                orderActivity.showToast("Please enable camera permission from App settings.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wired to the toolbar's profile icon. The static image flags are cleared first so the next
     * screen starts without a loaded image. The activity then dismisses, resets its buttons and
     * performs a back press, and the pending list is refreshed last. Any failure stops the
     * remaining steps without notice.
     */
    private void handleBackPress(View rootView) {
        try {
            DebugLog.logMessage("RenderPaytmSpecificFgmt", "RenderPaytmSpecificFragment activity.onBackPressed Called");
            imageLoaded = false;
            cameraActive = false;
            orderActivity.postDismissBundle();
            orderActivity.resetButtons();
            orderActivity.onBackPressed();
            PendingOrderFragment.refreshPendingOrders();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the view for one process-rule entity and, for some deliveries, adjusts the OTP and
     * signature views. processOrderDisplay calls it once per rule after disableAllUiComponents hid
     * everything, so visibility builds up across calls; in the entity chain only stringTwentyJ
     * hides anything (PICTURE). The arguments are positional: in the main render method's calls K
     * is otpLayout, PICTURE is signatureLayout and TWENTYONEIMG is signatureImage, which is how
     * the last block controls the OTP and signature views.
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

            // Matching is case-insensitive against AppCommon's entity constants, and the first
            // equal constant wins, so one branch runs per entity. stringOneK shows the radio row
            // with the full radio and its layout, and stringTwoJ shows the row with the partial
            // radio and its layout, so a rule list naming both offers both choices.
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
                // With the main render method's arguments, stringTwentySixJ reaches the
                // shipment-picked layout and stringTwentySevenJ the extra mobile-number layout,
                // because processOrderDisplay hands these two views over in the reverse of its own
                // parameter order.
                EXP.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringTwentySevenJ)) {
                EXP2.setVisibility(View.VISIBLE);

            } else if (entity.equalsIgnoreCase(AppCommon.stringTwentyJ)) {
                // stringTwentyJ shows the code entry layout, the captured image and the order
                // picture layout, and hides the signature layout. stringTwentyOneJ shows the code
                // entry layout with the signature layout and the signature image instead.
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
                // These two entities act on the fragment's own buttons rather than on arguments.
                // primaryButton is the same Button as the action button, and
                // disableAllUiComponents hides neither button.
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

            try {
                String isLastOrderInPathOfLastWaypoint;
                // Applies only to delivery type "2" with POD flag "1". A null type or flag throws,
                // and the inner catch swallows it, leaving the entity visibility set above
                // unchanged.
                if (O.getDeliveryType().equalsIgnoreCase("2") && O.getPodFlag().equalsIgnoreCase("1")) {
                    // canSelectOrder is evaluated here even for the statuses whose branch below
                    // does not use it; its result is kept as "1" or "0".
                    boolean isLastOrder = canSelectOrder(O);

                    if (isLastOrder) {
                        isLastOrderInPathOfLastWaypoint = "1";
                    } else {
                        isLastOrderInPathOfLastWaypoint = "0";
                    }

                    String orderStatus = O.getStatus();

                    // For status "11", "9" or "10" the views passed as K, PICTURE and TWENTYONEIMG
                    // are hidden, whatever the entity rules had shown.
                    if (orderStatus.equalsIgnoreCase("11") || orderStatus.equalsIgnoreCase("9") || orderStatus.equalsIgnoreCase("10")) {
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Order status is = " + orderStatus);
                        K.setVisibility(View.GONE);
                        PICTURE.setVisibility(View.GONE);
                        TWENTYONEIMG.setVisibility(View.GONE);
                    } else {
                        // For any other status the delivery manager's last-forward-order check is
                        // asked too. Either it or canSelectOrder being true leads into the flag
                        // branches below; otherwise the three views are hidden.
                        boolean isProcessingLastWaypointOrder = orderActivity.getRequestHelper().isProcessingLastForwardOrderOfWaypoint(O);
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Order isLastOrder = " + isLastOrderInPathOfLastWaypoint + " isProcessingLastForwardOrderOfAWaypoint " + isProcessingLastWaypointOrder);

                        if (isLastOrderInPathOfLastWaypoint.equalsIgnoreCase("1") || isProcessingLastWaypointOrder) {
                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Order m_IsDeliveryOtpIsMandatoryOrderWise = " + isDeliverEnabled);
                            // isDeliverEnabled shows K and hides the two signature views. Failing
                            // that, isPartialSelected shows the code entry layout, PICTURE and
                            // TWENTYONEIMG and hides K. With neither flag set all three are
                            // hidden, even if a rule had shown them.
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
     * Shows a photo already saved for the order, if there is one. The file is the order image name
     * plus ".jpg" in the images directory, so the name "AB12" is looked up as "AB12.jpg". A
     * missing file sets imageLoaded to false and leaves the view untouched.
     */
    public void autoPopulateBillImage(Order O) {
        try {
            String imageName = O.getImageName() + ".jpg";

            File capturedFile = new File(AppCommon.getImagesDir() + "/" + imageName);
            if (capturedFile.exists()) {
                Bitmap scaledBitmap;
                final BitmapFactory.Options options = new BitmapFactory.Options();

                try {
                    long fileSize = capturedFile.length();

                    // Above 512000 bytes the decode asks for inSampleSize 6, which the platform
                    // decoder rounds down to the power of two 4, so a 4000×3000 photo decodes to
                    // 1000×750. Files at or below the limit decode at full size.
                    if (fileSize > 512000) {
                        FileLogger.logToFileOnly("scale", "Reverse reject- file is greater than 500Kb : " + fileSize + " , sampling to 6");
                        options.inSampleSize = 6;
                    } else {
                        FileLogger.logToFileOnly("scale", "Reverse reject- file is less than 500Kb : " + fileSize + " , sampling not done");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // When the file size cannot be read, the sampled decode is used, so an unknown
                    // size is treated like a large file.
                    options.inSampleSize = 6;
                }

                // decodeFile returns null for a file it cannot read. That null is still handed to
                // the view, and imageLoaded still becomes true.
                scaledBitmap = BitmapFactory.decodeFile(capturedFile.getAbsolutePath(), options);

                if (capturedImage != null) {
                    capturedImagePlaceholder.setVisibility(View.GONE);
                    capturedImage.setImageBitmap(scaledBitmap);
                }
                imageLoaded = true;
            } else {
                imageLoaded = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("scale", "AutoPopulateBillImage " + e.toString());
        }
    }
    LinearLayout codeEntryLayout;
    EditText otpEdit;
    private String defaultReasonLabel = "Select reason";
    boolean reasonsLoaded = false;

    RelativeLayout orderPictureLayout;
    public int pickupLimit;
    public int reasonTextId;


    /**
     * Marks every item of the shared QC list as fully delivered and stores that choice in the
     * order's item JSON and the order database. The loop runs to orderDetailsQc's size but indexes
     * qcItems, so qcItems must be at least as long; a shorter list throws, and the outer catch
     * logs it before anything is written. Example: an item of quantity 3 becomes checked "1",
     * deliver count "3", reject count "0", with empty reason id and description.
     */
    public void checkAllOrderItems() {
        try {
            if (AppCommon.getInstance().orderDetailsQc == null || AppCommon.getInstance().qcItems == null)
                return;
            for (int i = 0; i < AppCommon.getInstance().orderDetailsQc.size(); i++) {
                AppCommon.getInstance().qcItems.get(i).setIsChecked("1");
                AppCommon.getInstance().qcItems.get(i).setDeliverCount(AppCommon.getInstance().qcItems.get(i).getQuantity() + "");
                AppCommon.getInstance().qcItems.get(i).setRejectCount(0 + "");
                AppCommon.getInstance().qcItems.get(i).setReasonId("");
                AppCommon.getInstance().qcItems.get(i).setReasonDesc("");
            }
            //Modify order details and insert in the order db
            String a_OrderItemDetailsString = order.getOrderItemDetails();
            // The rewrite happens only when the order already has item details. An order without
            // them keeps the in-memory changes to qcItems, but nothing is stored.
            if ((a_OrderItemDetailsString != null) && (!a_OrderItemDetailsString.isEmpty())) {
                if (AppCommon.getInstance().qcItems == null) {
                    return;
                }
                // Each item becomes one JSON object keyed by AppCommon's key constants. Most
                // values are turned into strings with "" +, while isChecked, the reason fields and
                // the reject count go in exactly as the item holds them.
                JSONArray modifiedItemList = new JSONArray();
                for (int i = 0; i < AppCommon.getInstance().qcItems.size(); i++) {
                    JSONObject parent = new JSONObject();
                    parent.put(AppCommon.categoryKey, "" + AppCommon.getInstance().qcItems.get(i).getCategory());
                    parent.put(AppCommon.itemIdKey, "" + AppCommon.getInstance().qcItems.get(i).getSkuId());
                    parent.put(AppCommon.isFoodKey, "" + AppCommon.getInstance().qcItems.get(i).getIsFood());
                    parent.put(AppCommon.itemNameKey, "" + AppCommon.getInstance().qcItems.get(i).getItemName());
                    parent.put(AppCommon.unitPriceKey, "" + AppCommon.getInstance().qcItems.get(i).getUnitPrice());
                    parent.put(AppCommon.quantityKey, "" + AppCommon.getInstance().qcItems.get(i).getQuantity());
                    parent.put(AppCommon.isCheckedKey, AppCommon.getInstance().qcItems.get(i).getIsChecked());
                    // The reason fields, the count fields and the parent id each sit in their own
                    // try, so a failure in one group drops only that group's keys from the item.
                    try {
                        parent.put(AppCommon.reasonIdKey, AppCommon.getInstance().qcItems.get(i).getReasonId());
                        parent.put(AppCommon.reasonDescKey, AppCommon.getInstance().qcItems.get(i).getReasonDesc());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        parent.put(AppCommon.deliverCountKey, "" + AppCommon.getInstance().qcItems.get(i).getDeliverCount());
                        parent.put(AppCommon.rejectCountKey, AppCommon.getInstance().qcItems.get(i).getRejectCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        parent.put(AppCommon.parentIdKey, "" + AppCommon.getInstance().qcItems.get(i).getParentId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    modifiedItemList.put(parent);
                }
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "CheckAllOrderItems() - Final modified array order details - " + modifiedItemList.toString());
                String m_ModifiedOrderItemDetails = modifiedItemList.toString();
                if ((m_ModifiedOrderItemDetails == null) || m_ModifiedOrderItemDetails.isEmpty()) {
                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "CheckAllOrderItems() - Cannot Update order as modifiedItemList is empty or null " + m_ModifiedOrderItemDetails);
                    return;
                }
                try {
                    // The order object is updated before the database, so later reads of
                    // order.getOrderItemDetails see the new JSON even if the database update
                    // fails. Update type 3 is passed here, whereas uncheckAllOrderItems passes 2.
                    order.setOrderItemDetails(m_ModifiedOrderItemDetails);
                    int iReturn = AppCommon.getInstance().getOrderDbHandler().updateOrderItemDetails(order, 3);
                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "CheckAllOrderItems() - Modified orderItemDetails order updated record count -> " + iReturn);
                    // The pending list is refreshed right after the write, so it is rebuilt once
                    // the new item details are stored.
                    OrderManager.getInstance().refreshPendingList(true);
                    OrderManager.getInstance().getPendingOrders();
                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Modified orderItemDetails order updated record count -> " + iReturn + "Pending order list refreshed.");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "CheckAllOrderItems() - Cannot Update order as a_OrderItemDetailsString is empty or null " + a_OrderItemDetailsString);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "CheckAllOrderItems() - Cannot Update order as a_OrderItemDetailsString exception " + ex.toString());
        }
    }

    /**
     * Parses the order's process-rules JSON into OrderActionLists and calls activateUi once per
     * rule of the chosen action. Type 1 reads the deliver list, 2 the to-return list and 3 the
     * return-to-DC list; any other type does nothing. A null list for the chosen type, or invalid
     * JSON, throws and is swallowed, leaving every view as disableAllUiComponents left it.
     */
    public void processOrderDisplay(int a_OrderActionType, String a_OrderActionsAll,
                                    LinearLayout a_ConsigneeNameLayout, LinearLayout a_PackageCountLayout, LinearLayout a_CheckDeliveryLayout,
                                    RadioButton a_OfficeAddressCheckBox, RadioButton a_TempCheckBox, RelativeLayout a_SpinnerLayout,
                                    RelativeLayout a_TempReasonSpinnerLayout, LinearLayout a_PackageDeliverRejectedLayout, LinearLayout a_FlexTotalLayout,
                                    LinearLayout a_ArenOneReturnEntity, LinearLayout a_ArenOneDeliveryEntity, LinearLayout a_FlexLastMileEntity,
                                    LinearLayout a_FlexOneDeliveryEntity, LinearLayout a_AramexCommentLayout, LinearLayout a_NeatGroceryEntity,
                                    LinearLayout a_SamePackageCountLayout, LinearLayout a_AmazonDeliveryEntity, RelativeLayout a_OrderOtpSpinnerLayout,
                                    RelativeLayout a_OtpReasonSpinnerLayout, LinearLayout a_CodRemittanceEntity, LinearLayout a_HighValueEntity,
                                    RelativeLayout a_SpinnerMainLayout, LinearLayout a_PackageSwipeLike, LinearLayout a_PackageDeliverLessorEqual,
                                    LinearLayout a_NetSuiteEntity, LinearLayout a_NeomDeliveryEntity, LinearLayout a_NeomReturnEntity,
                                    LinearLayout a_DeliverFourTest, ImageView a_NeomLegalDocumentImage, ImageView a_NeomCreditCardImage,
                                    RelativeLayout a_LabTestReasonSpinnerLayout, RelativeLayout a_CreditCardSpinnerLayout,
                                    LinearLayout a_LabTestDeliverEntity, LinearLayout a_LabTestReturnEntity, LinearLayout a_CreditPieHealthcareEntity,
                                    Order order, RelativeLayout a_QrAndPictureEntity) {
        try {
            Gson gson = new Gson();
            OrderActionLists orderActionLists = gson.fromJson(a_OrderActionsAll, new TypeToken<OrderActionLists>() {
            }.getType());
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "a_ProcessOrderDisplay : " + a_OrderActionsAll);
            if (a_OrderActionType == 1) {
                for (int i = 0; i < orderActionLists.getDeliver().size(); i++) {
                    // Each rule has the form "ENTITY-FLAG", and only the part before the first "-"
                    // is passed on, so "X-M" reaches activateUi as "X" whatever its flag. A rule
                    // without "-" is only logged and skipped here, while validateData fails on the
                    // same rule.
                    String[] separatedEntity = orderActionLists.getDeliver().get(i).split("-");
                    if (separatedEntity.length > 1) {
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Deliver Entity");
                        activateUi(order, separatedEntity[0], a_ConsigneeNameLayout, a_PackageCountLayout, a_CheckDeliveryLayout,
                                a_OfficeAddressCheckBox, a_TempCheckBox, a_SpinnerLayout, a_TempReasonSpinnerLayout, a_PackageDeliverRejectedLayout,
                                a_FlexTotalLayout, a_ArenOneReturnEntity, a_ArenOneDeliveryEntity, a_FlexLastMileEntity, a_FlexOneDeliveryEntity,
                                a_AramexCommentLayout, a_NeatGroceryEntity, a_SamePackageCountLayout, a_AmazonDeliveryEntity, a_OrderOtpSpinnerLayout,
                                a_OtpReasonSpinnerLayout, a_CodRemittanceEntity, a_HighValueEntity, a_SpinnerMainLayout, a_PackageSwipeLike,
                                a_PackageDeliverLessorEqual, a_NetSuiteEntity, a_NeomReturnEntity, a_NeomDeliveryEntity, a_DeliverFourTest,
                                a_NeomLegalDocumentImage, a_NeomCreditCardImage, a_LabTestReasonSpinnerLayout, a_CreditCardSpinnerLayout,
                                a_LabTestDeliverEntity, a_LabTestReturnEntity, a_CreditPieHealthcareEntity, a_QrAndPictureEntity);
                    } else {
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "1 Entity is splitable - " + orderActionLists.getDeliver().get(i));
                    }
                }
            } else if (a_OrderActionType == 2) {

                // Same per-rule handling as the deliver list, used for the To-Return mode that
                // status "5" offers on the return tab.
                for (int i = 0; i < orderActionLists.getToReturn().size(); i++) {
                    String[] separatedEntity = orderActionLists.getToReturn().get(i).split("-");
                    if (separatedEntity.length > 1) {
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "To Return Entity");
                        activateUi(order, separatedEntity[0], a_ConsigneeNameLayout, a_PackageCountLayout, a_CheckDeliveryLayout,
                                a_OfficeAddressCheckBox, a_TempCheckBox, a_SpinnerLayout, a_TempReasonSpinnerLayout, a_PackageDeliverRejectedLayout,
                                a_FlexTotalLayout, a_ArenOneReturnEntity, a_ArenOneDeliveryEntity, a_FlexLastMileEntity, a_FlexOneDeliveryEntity,
                                a_AramexCommentLayout, a_NeatGroceryEntity, a_SamePackageCountLayout, a_AmazonDeliveryEntity, a_OrderOtpSpinnerLayout,
                                a_OtpReasonSpinnerLayout, a_CodRemittanceEntity, a_HighValueEntity, a_SpinnerMainLayout, a_PackageSwipeLike,
                                a_PackageDeliverLessorEqual, a_NetSuiteEntity, a_NeomReturnEntity, a_NeomDeliveryEntity, a_DeliverFourTest,
                                a_NeomLegalDocumentImage, a_NeomCreditCardImage, a_LabTestReasonSpinnerLayout, a_CreditCardSpinnerLayout,
                                a_LabTestDeliverEntity, a_LabTestReturnEntity, a_CreditPieHealthcareEntity, a_QrAndPictureEntity);
                    } else {
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "2 Entity is splitable - " + orderActionLists.getToReturn().get(i));
                    }
                }
            } else if (a_OrderActionType == 3) {
                // Same handling again, for the Return mode chosen at once for status "11" and from
                // the return tab for status "9".
                for (int i = 0; i < orderActionLists.getReturnToDc().size(); i++) {
                    String[] separatedEntity = orderActionLists.getReturnToDc().get(i).split("-");
                    if (separatedEntity.length > 1) {
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Return To Dc Entity");
                        activateUi(order, separatedEntity[0], a_ConsigneeNameLayout, a_PackageCountLayout, a_CheckDeliveryLayout,
                                a_OfficeAddressCheckBox, a_TempCheckBox, a_SpinnerLayout, a_TempReasonSpinnerLayout, a_PackageDeliverRejectedLayout,
                                a_FlexTotalLayout, a_ArenOneReturnEntity, a_ArenOneDeliveryEntity, a_FlexLastMileEntity, a_FlexOneDeliveryEntity,
                                a_AramexCommentLayout, a_NeatGroceryEntity, a_SamePackageCountLayout, a_AmazonDeliveryEntity, a_OrderOtpSpinnerLayout,
                                a_OtpReasonSpinnerLayout, a_CodRemittanceEntity, a_HighValueEntity, a_SpinnerMainLayout, a_PackageSwipeLike,
                                a_PackageDeliverLessorEqual, a_NetSuiteEntity, a_NeomReturnEntity, a_NeomDeliveryEntity, a_DeliverFourTest,
                                a_NeomLegalDocumentImage, a_NeomCreditCardImage, a_LabTestReasonSpinnerLayout, a_CreditCardSpinnerLayout,
                                a_LabTestDeliverEntity, a_LabTestReturnEntity, a_CreditPieHealthcareEntity, a_QrAndPictureEntity);
                    } else {
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "3 Entity is splitable - " + orderActionLists.getReturnToDc().get(i));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides every passed layout; the Cancel and Deliver buttons stay as they are. All arguments
     * must be non-null; the first null aborts the remaining hides through the catch, leaving later
     * views visible. Only deliveryLayout is null-checked.
     */
    public void disableAllUiComponents(LinearLayout a_ConsigneeNameLayout, LinearLayout a_PackageCountLayout, LinearLayout a_CheckDeliveryLayout,
                                       RadioButton a_OfficeAddressCheckBox, RadioButton a_TempCheckBox, RelativeLayout a_SpinnerLayout,
                                       RelativeLayout a_TempReasonSpinnerLayout, LinearLayout a_PackageDeliverRejectedLayout, LinearLayout a_FlexTotalLayout,
                                       LinearLayout a_ArenOneReturnEntity, LinearLayout a_ArenOneDeliveryEntity, LinearLayout a_FlexLastMileEntity,
                                       LinearLayout a_FlexOneDeliveryEntity, LinearLayout a_AramexCommentLayout, LinearLayout a_NeatGroceryEntity,
                                       LinearLayout a_SamePackageCountLayout, LinearLayout a_AmazonDeliveryEntity, RelativeLayout a_OrderOtpSpinnerLayout,
                                       RelativeLayout a_OtpReasonSpinnerLayout, LinearLayout a_CodRemittanceEntity, LinearLayout a_HighValueEntity,
                                       RelativeLayout a_SpinnerMainLayout, LinearLayout a_PackageSwipeLike, LinearLayout a_PackageDeliverLessorEqual,
                                       LinearLayout a_NetSuiteEntity, LinearLayout a_NeomDeliveryEntity, LinearLayout a_NeomReturnEntity,
                                       LinearLayout a_DeliverFourTest, ImageView a_NeomLegalDocumentImage, ImageView a_NeomCreditCardImage,
                                       RelativeLayout a_LabTestReasonSpinnerLayout, RelativeLayout a_CreditCardSpinnerLayout,
                                       LinearLayout a_LabTestDeliverEntity, LinearLayout a_LabTestReturnEntity, LinearLayout a_CreditPieHealthcareEntity,
                                       RelativeLayout a_QrAndPictureEntity) {
        try {
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "DisableAllUiComponents Entity called");
            // Hiding starts with the third argument. The first, which the main render method fills
            // with deliverandreturnspecific, is never hidden here, and the second is hidden near
            // the end with the rest.
            a_CheckDeliveryLayout.setVisibility(View.GONE);
            a_OfficeAddressCheckBox.setVisibility(View.GONE);
            a_TempCheckBox.setVisibility(View.GONE);
            a_SpinnerLayout.setVisibility(View.GONE);
            a_TempReasonSpinnerLayout.setVisibility(View.GONE);
            a_PackageDeliverRejectedLayout.setVisibility(View.GONE);
            a_FlexTotalLayout.setVisibility(View.GONE);
            a_ArenOneReturnEntity.setVisibility(View.GONE);
            a_ArenOneDeliveryEntity.setVisibility(View.GONE);
            a_FlexLastMileEntity.setVisibility(View.GONE);
            a_FlexOneDeliveryEntity.setVisibility(View.GONE);
            a_AramexCommentLayout.setVisibility(View.GONE);
            a_NeatGroceryEntity.setVisibility(View.GONE);
            a_SamePackageCountLayout.setVisibility(View.GONE);
            a_AmazonDeliveryEntity.setVisibility(View.GONE);
            a_OrderOtpSpinnerLayout.setVisibility(View.GONE);
            a_OtpReasonSpinnerLayout.setVisibility(View.GONE);
            a_CodRemittanceEntity.setVisibility(View.GONE);
            a_HighValueEntity.setVisibility(View.GONE);
            a_SpinnerMainLayout.setVisibility(View.GONE);
            a_PackageSwipeLike.setVisibility(View.GONE);
            a_PackageDeliverLessorEqual.setVisibility(View.GONE);
            a_NetSuiteEntity.setVisibility(View.GONE);
            a_NeomDeliveryEntity.setVisibility(View.GONE);
            a_NeomReturnEntity.setVisibility(View.GONE);
            a_DeliverFourTest.setVisibility(View.GONE);
            a_NeomLegalDocumentImage.setVisibility(View.GONE);
            a_DeliverFourTest.setVisibility(View.GONE);
            a_NeomCreditCardImage.setVisibility(View.GONE);
            a_LabTestReasonSpinnerLayout.setVisibility(View.GONE);
            a_CreditCardSpinnerLayout.setVisibility(View.GONE);
            a_PackageCountLayout.setVisibility(View.GONE);
            a_LabTestDeliverEntity.setVisibility(View.GONE);
            a_LabTestReturnEntity.setVisibility(View.GONE);
            a_CreditPieHealthcareEntity.setVisibility(View.GONE);
            a_QrAndPictureEntity.setVisibility(View.GONE);
            // deliveryLayout is a field that may not be bound, so it is the one view checked for
            // null before hiding.
            if (deliveryLayout != null) {
                deliveryLayout.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Excption DisableAllUiComponents - " + ex.toString());
        }
    }

    // region Show Manual POD Screen
    public void loadReasons(String a_RejectTitle, String a_RejectedMsg) {
        try {
            if (AppCommon.getInstance().deliveryModel.getRejectionItems() == null || AppCommon.getInstance().deliveryModel.getRejectionItems().size() <= 0) {
                return;
            }
            reasonsLoaded = true;
            List<String> a_Categories = new ArrayList<>();
            List<String> a_CategoryId = new ArrayList<>();
            for (int i = 0; i < AppCommon.getInstance().deliveryModel.getRejectionItems().size(); i++) {
                a_Categories.add(AppCommon.getInstance().deliveryModel.getRejectionItems().get(i).getDesc());
                a_CategoryId.add(AppCommon.getInstance().deliveryModel.getRejectionItems().get(i).getId());
            }
            showAlternateNoDialog(a_CategoryId, a_Categories, a_RejectTitle, a_RejectedMsg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Switches the screen to manual proof of delivery with the rejection items as reasons. It
     * hides the cancel, photo and camera views, shows the code entry, picture and image views, and
     * fills reasonSpinner. With no rejection items it only shows "Could not enable the POD." and
     * changes no view.
     */
    public void enableManualPodScreen() {
        try {
            if ((AppCommon.getInstance().deliveryModel.getRejectionItems() != null) && (AppCommon.getInstance().deliveryModel.getRejectionItems().size() > 0)) {
                reasonsLoaded = true;
                if (cancelLayout != null)
                    cancelLayout.setVisibility(View.GONE);

                if (photoImage != null) {
                    photoImage.setVisibility(View.GONE);
                }
                if (codeEntryLayout != null)
                    codeEntryLayout.setVisibility(View.VISIBLE);

                // otpEdit is cleared under the cameraLayout check, so this relies on the main
                // render method having bound otpEdit before it runs.
                if (cameraLayout != null) {
                    otpEdit.setText("");
                    cameraLayout.setVisibility(View.GONE);
                }
                if (orderPictureLayout != null) {
                    orderPictureLayout.setVisibility(View.VISIBLE);
                }
                if (capturedImage != null) {
                    capturedImage.setVisibility(View.VISIBLE);
                }
                if (imageContainer != null) {
                    imageContainer.setVisibility(View.VISIBLE);
                }
                if (reasonSpinner != null) {
                    reasonSpinner.setVisibility(View.VISIBLE);
                    // Labels and ids are built in the same order, so one spinner position indexes
                    // both lists.
                    final List<String> a_Categories = new ArrayList<>();
                    final List<String> a_CategoryId = new ArrayList<>();
                    for (int i = 0; i < AppCommon.getInstance().deliveryModel.getRejectionItems().size(); i++) {
                        a_Categories.add(AppCommon.getInstance().deliveryModel.getRejectionItems().get(i).getDesc());
                        a_CategoryId.add(AppCommon.getInstance().deliveryModel.getRejectionItems().get(i).getId());
                    }
                    // The placeholder goes in at index 0 of both lists together, keeping them
                    // aligned. With two items the spinner shows "Select reason", A, B against ids
                    // "0", idA, idB.
                    if (a_CategoryId.size() > 0) {
                        a_CategoryId.add(0, "0");
                        a_Categories.add(0, defaultReasonLabel);
                        ArrayAdapter<String> m_SpinnerAdapter = new ArrayAdapter<>(getActivity(),
                                R.layout.ecom_reason_item, a_Categories);
                        m_SpinnerAdapter.setDropDownViewResource(R.layout.ecom_reason_listitem);
                        reasonSpinner.setAdapter(m_SpinnerAdapter);
                        reasonSpinner.setSelection(0, true);
                    }

                    // Each pick stores the matching id in defaultReasonId, so choosing the
                    // placeholder resets it to "0"; the value is read only when a submission is
                    // built.
                    reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                reasonSpinner.setSelection(position);
                                defaultReasonId = a_CategoryId.get(position);
                                String a_Reason = reasonSpinner.getSelectedItem().toString();
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "selection: " + a_Reason + " m_ReasonIdDeliveryOtp = " + defaultReasonId);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Exception = " + ex.toString());
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "EnableManualPODScreen error = " + "m_ReasonOTPSpinner is null.");
                }
            } else {
                orderActivity.showToast("Could not enable the POD.");
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "EnableManualPODScreen error = " + AppCommon.getInstance().deliveryModel.getRejectionItems());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "EnableManualPODScreen exception = " + ex.toString());
        }
    }
    //endregion

    public boolean canSelectOrder(Order a_OrderRef) {
        try {
            if (a_OrderRef.getSpecialClientFlag().equalsIgnoreCase("2")) {
                if (a_OrderRef.getSdpOrderFlow().equalsIgnoreCase("1")) {
                    ArrayList<Order> allOrders = OrderManager.getInstance().getPendingOrders();
                    for (int a_Index = 0; a_Index < allOrders.size(); a_Index++) {
                        if (allOrders.get(a_Index).getCustomerId() == null || allOrders.get(a_Index).getCustomerId().isEmpty()) {
                            //Do nothing
                        } else if (a_OrderRef.getCustomerId() == null || a_OrderRef.getCustomerId().isEmpty()) {
                            //Do nothing
                        } else if (allOrders.get(a_Index).getOrderNumber().equalsIgnoreCase(a_OrderRef.getOrderNumber())) {
                            //Do nothing
                        } else {
                            String listOrderStatus = allOrders.get(a_Index).getOrderStatus();
                            String listCustomerId = allOrders.get(a_Index).getCustomerId();
                            String listOrderSdpOrderType = allOrders.get(a_Index).getSdpOrderType();
                            String listOrderId = allOrders.get(a_Index).getOrderNumber();
                            String listTripId = allOrders.get(a_Index).getTripId();
                            String selectedOrderCustomerId = a_OrderRef.getCustomerId();
                            String selectedOrderTripId = a_OrderRef.getTripId();
                            // Because && binds tighter than ||, the first group reads ((status not
                            // 11 and not 9) or type not 2 or status not 5). For both blocking
                            // cases below it is true (status 3 or 4 is not 5, and type 1 is not
                            // 2), so for them only the customer and trip comparison decides.
                            if ((!listOrderStatus.equalsIgnoreCase("11") && !listOrderStatus.equalsIgnoreCase("9")
                                    || !listOrderSdpOrderType.equalsIgnoreCase("2") || !listOrderStatus.equalsIgnoreCase("5"))
                                    && listCustomerId.equalsIgnoreCase(selectedOrderCustomerId)
                                    && listTripId.equalsIgnoreCase(selectedOrderTripId)) {
                                //Status check
                                if (listOrderStatus.equalsIgnoreCase("3") || listOrderStatus.equalsIgnoreCase("4")) {
                                    // Another order of the same customer and trip that is still in
                                    // status "3" or "4" blocks the selection outright.
                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Failed from 1 listOrderStatus = " + listOrderStatus + " customerId =" + listCustomerId
                                            + " listOrderSdpOrderType =" + listOrderSdpOrderType + " listOrderId = " + listOrderId
                                            + " selectedOrderCustomerId =" + selectedOrderCustomerId
                                            + " selectedOrderTripId =" + selectedOrderTripId + " listTripId =" + listTripId);
                                    return false;
                                } else if (listOrderSdpOrderType.equalsIgnoreCase("1") && listOrderStatus.equalsIgnoreCase("5")) {
                                    // For another order of type "1" in status "5", its stored
                                    // transaction history decides: it blocks unless some entry in
                                    // it has the code "2".
                                    String m_TransactionStatus = AppCommon.getInstance().getOrderDbHandler().getOrderTransactionStatus(allOrders.get(a_Index));
                                    boolean isPickedUp = false;
                                    // The history holds entries joined by "<=>", each starting
                                    // with a code before the first "-"; for example "1-x<=>2-y"
                                    // yields codes "1" and "2", and finding "2" sets isPickedUp. A
                                    // history with no "<=>" is not split, so a single
                                    // "2-..." entry is read as one entry.
                                    if (!m_TransactionStatus.isEmpty()) {
                                        String[] separatedTransaction = m_TransactionStatus.split("<=>");
                                        for (int j = 0; j < separatedTransaction.length; j++) {
                                            String[] Transaction = separatedTransaction[j].split("-");
                                            String transactionCode = Transaction[0];
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Initial m_TransactionStatus 1 : " + transactionCode);
                                            if (transactionCode.equalsIgnoreCase("2")) {
                                                isPickedUp = true;
                                                break;
                                            }
                                        }
                                    }
                                    // A picked-up order does not block, and the loop moves on to
                                    // the next pending order.
                                    if (isPickedUp) {
                                        //No need to check further
                                    } else {
                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Failed from 2 listOrderStatus = " + listOrderStatus + " customerId =" + listCustomerId
                                                + " listOrderSdpOrderType =" + listOrderSdpOrderType + " listOrderId =" + listOrderId
                                                + " selectedOrderCustomerId =" + selectedOrderCustomerId
                                                + " selectedOrderTripId =" + selectedOrderTripId + " listTripId =" + listTripId);
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                    // Reached when no other order blocked, which includes an empty pending list.
                    return true;
                } else {
                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Failed from 3 mOrderRef.getRelianceSdpOrderFlow() = " + a_OrderRef.getSdpOrderFlow());
                    return false;
                }
            } else {
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Failed from 4 mOrderRef.getOrderForSpecialClient() = " + a_OrderRef.getSpecialClientFlag());
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Failed from 5 exception = " + ex.toString());
            return false;
        }
    }

    /**
     * Prepares the rejection view for the OTP flow. It clears and hides the date section, shows
     * the expiry section, shows either the reject-all or the ID-proof layout, and loads
     * rejectionSpinner. Each layout is used only when non-null, but expiryDateEdit is cleared
     * whenever dateLayout is set, so those two must be bound together.
     */
    public void renderRejectionOptions(boolean isRejectAll) {
        try {
            if(dateLayout != null){
                expiryDateEdit.setText("");
                dateLayout.setVisibility(View.GONE);
            }
            if (expiryLayout != null) {
                expiryLayout.setVisibility(View.VISIBLE);
            }
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", " Rejection all flag is - " + isRejectAll);
            if (isRejectAll) {
                if (rejectAllLayout != null) {
                    rejectAllLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (idProofLayout != null) {
                    idProofLayout.setVisibility(View.VISIBLE);
                }
            }
            // Adding Reasons data into Reason array list.
            if (attachments != null) {
                // Clearing first stops repeated calls from stacking the same reasons twice.
                attachments.clear();
            }
            // Without a deliveryModel the list stays empty and the spinner keeps its previous
            // adapter. With one, the "Select reason" entry with id "0" comes first, followed by
            // all current reasons.
            if(AppCommon.getInstance().deliveryModel != null){
                // Placeholder entry with id "0" shown first
                RejectionItem rejectItem = new RejectionItem();
                rejectItem.setId("0");
                rejectItem.setDesc(defaultReasonLabel);
                attachments.add(rejectItem);
                attachments.addAll(AppCommon.getInstance().deliveryModel.getReasons());// Reasons

            }
            // Whenever deliveryModel was present the list holds at least the placeholder, so in
            // that case the adapter is always replaced.
            if (attachments != null && attachments.size() > 0) {
                ReasonSpinnerAdapter adapter_data = new ReasonSpinnerAdapter(getActivity(), attachments);
                rejectionSpinner.setAdapter(adapter_data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "ReEnableManualPOD exception = " + ex.toString());
        }
    }
    RelativeLayout rejectAllLayout;
    RelativeLayout idProofLayout;
    RelativeLayout dateLayout;
    RelativeLayout expiryLayout;
    String reasonDescription;
    String remarkText;
    public int reasonPickCount;
    private int otpType;

    /**
     * Works like enableManualPodScreen but takes its reasons from deliveryModel.getReasons()
     * instead of the rejection items, and it also clears the comment and hides deliveryLayout.
     * Unlike that method it stops after switching the views when reasonSpinner is null, so no
     * adapter or listener is attached. With no reasons it only shows "Could not enable the POD.".
     */
    public void enableManualPod() {
        try {
            if (AppCommon.getInstance().deliveryModel.getReasons() != null && AppCommon.getInstance().deliveryModel.getReasons().size() > 0) {
                reasonsLoaded = true;
                if (cancelLayout != null) {
                    cancelLayout.setVisibility(View.GONE);
                }
                if (photoImage != null) {
                    photoImage.setVisibility(View.GONE);
                }

                if (codeEntryLayout != null) {
                    codeEntryLayout.setVisibility(View.VISIBLE);
                }
                if (cameraLayout != null) {
                    otpEdit.setText("");
                    cameraLayout.setVisibility(View.GONE);
                }
                if (deliveryLayout != null) {
                    commentEdit.setText("");
                    deliveryLayout.setVisibility(View.GONE);
                }
                if (orderPictureLayout != null) {
                    orderPictureLayout.setVisibility(View.VISIBLE);
                }
                if (capturedImage != null) {
                    capturedImage.setVisibility(View.VISIBLE);
                }
                if (imageContainer != null) {
                    imageContainer.setVisibility(View.VISIBLE);
                }

                if (reasonSpinner != null) {
                    reasonSpinner.setVisibility(View.VISIBLE);
                } else {
                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "EnableManualPODScreen error = m_ReasonOTPSpinner is null.");
                    return;
                }
                // Labels and ids grow together, and the placeholder is inserted at index 0 of
                // both, so a spinner position always indexes the matching id.
                final List<String> reasonLabel = new ArrayList<String>();
                final List<String> ids = new ArrayList<String>();

                for (int i = 0; i < AppCommon.getInstance().deliveryModel.getReasons().size(); i++) {
                    reasonLabel.add(AppCommon.getInstance().deliveryModel.getReasons().get(i).getDesc());
                    ids.add(AppCommon.getInstance().deliveryModel.getReasons().get(i).getId());
                }
                // Insert the default "Select reason" entry (id "0") at the top
                if (ids.size() > 0) {
                    ids.add(0,"0");
                    reasonLabel.add(0, defaultReasonLabel);
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.ecom_reason_item, reasonLabel);
                    spinnerArrayAdapter.setDropDownViewResource(R.layout.ecom_reason_listitem);
                    reasonSpinner.setAdapter(spinnerArrayAdapter);
                    reasonSpinner.setSelection(0, true);
                }
                // A selection stores the matching id in defaultReasonId; the placeholder gives
                // "0", which is what submissions send until a real reason is chosen.
                reasonSpinner.setOnItemSelectedListener(
                        new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0,
                                                       View arg1, int position, long id) {
                                try {
                                    reasonSpinner.setSelection(position);
                                    defaultReasonId = ids.get(position);
                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "selection: " + reasonSpinner.getSelectedItem().toString() + " m_ReasonIdDeliveryOtp = " + defaultReasonId);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Exception = " + ex.toString());
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
            } else {
                orderActivity.showToast("Could not enable the POD.");
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "EnableManualPODScreen error = " + AppCommon.getInstance().deliveryModel.getReasons());
            }
        } catch (final Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "ReEnableManualPOD exception = " + e.toString());
        }
    }
    /**
     * Static; tapping it opens the barcode scanner with AppCommon.barcodeScanRequestCode once the
     * camera permission check passes.
     */
    public static LinearLayout barcodeLayout;
    /**
     * Static SIM data sent with every submission; a mandatory ICCID rule also needs it to be
     * non-empty besides the ICCID text.
     */
    public static String simData = "";
    public static ImageView signatureImage;
    public static LinearLayout otpLayout;
    /**
     * Static capture flags, reset to false whenever the screen renders or is cancelled. When true
     * at submit time the photo or signature upload starts, and mandatory photo or signature rules
     * require them.
     */
    public static boolean isSignatureCaptured;
    static boolean isPhotoCaptured;
    /**
     * Same Order object as order, set in onCreateView; the main render method and all its
     * listeners read the order through this field.
     */
    Order mOrderRef;
    private LinearLayout returnableItemLayout;
    Button returnTabButton;
    Button deliverTabButton;
    DatePickerDialog datePicker;
    boolean isCaptureEnabled = false;
    private String selectDefaultText = "Select";
    public int returnStatusCode;
    public int partialStatusCode;
    public String partialLabel;
    public String cancelCaption;
    public int otpTypeCode;
    public int cardMode;
    /**
     * false while the full radio is chosen and true for partial; it is sent as
     * aIsOrderCheckboxEditable with the item-details request.
     */
    boolean isOrderCheckboxEditable;
    /**
     * "1" or "0" from the delivery manager's range estimate, worked out again at each tap of the
     * action button.
     */
    String withinRangeFlag;
    /**
     * Names chosen in the relation and ID-proof spinners. They are reset to "" on render and after
     * a failed lookup, and validateData checks them.
     */
    public String selectedRelation;
    public String selectedIdProofType;
    /**
     * "1" when the chosen ID proof has an expiry and is mandatory, otherwise "0". The action
     * button refuses an empty expiry date while it is "1".
     */
    public String expiryRequired;
    /**
     * Set by validateData's delivery-at rule ("1" for Home, "2" for Office); without that rule it
     * keeps its earlier value, null at first, and that value is what gets submitted.
     */
    String deliveryAtCode;
    boolean isButtonClicked;
    String sorryCardText;
    String empId;
    String returnStatus;
    String shipmentCountText;
    String deliverTo;
    String ezetapStatus;
    String customerPhoneText;
    String itemsListString;

    /**
     * Builds the whole screen for mOrderRef. It binds the views, resets the capture state, shows
     * any saved photo, fills the read-only fields, rewrites the item selection, loads the
     * rejection reasons and the relation, ID-proof and delivery-at spinners, and wires the
     * scanners, camera, signature and OTP buttons. It then picks the mode from the order status
     * and attaches the action and cancel buttons. callerCode appears only in the log. Any failure
     * resets the capture flags and restores the activity's buttons.
     */
    public void renderPaytmSpecificDialog(String orderStatus, int vehicleType,
                                          int actionCode, int callerCode) {
        try {
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                    "RenderPayTmSpecificDialog called from " + callerCode);
            try {
                // ── UI Views
                deliverTabButton = (Button) rootView.findViewById(R.id.deliverclick);
                AppCommon.applyBoldFontToButton(getActivity(), deliverTabButton);
                returnTabButton = (Button) rootView.findViewById(R.id.returnclick);
                LinearLayout topLayout = (LinearLayout) rootView.findViewById(R.id.toplinearlayout);
                AppCommon.applyBoldFontToButton(getActivity(), returnTabButton);

                // ── Full/Partial radio
                TextView fullText = (TextView) rootView.findViewById(R.id.fulltxt);
                TextView partialText = (TextView) rootView.findViewById(R.id.partialtxt);
                RadioButton fullRadio = (RadioButton) rootView.findViewById(R.id.fullradio);
                RadioButton partialRadio = (RadioButton) rootView.findViewById(R.id.partialradio);
                LinearLayout radioLayout = (LinearLayout) rootView.findViewById(R.id.radiolinearlayout);
                RelativeLayout fullLayout = (RelativeLayout) rootView.findViewById(R.id.fulllay);
                RelativeLayout partialLayout = (RelativeLayout) rootView.findViewById(R.id.partiallay);

                // ── IDs & barcode
                TextView orderIdTitle = (TextView) rootView.findViewById(R.id.orderidTitle);
                TextView orderIdTextView = (TextView) rootView.findViewById(R.id.orderidtext);
                LinearLayout orderIdRelativeLayout = (LinearLayout) rootView.findViewById(R.id.order_id_relative);
                TextView packageIdTitle = (TextView) rootView.findViewById(R.id.packageidTitle);
                TextView packageIdValue = (TextView) rootView.findViewById(R.id.packageidtext);
                LinearLayout scanInfoRelativeLayout = (LinearLayout) rootView.findViewById(R.id.scan_info_relative);
                TextView geoFenceTitle = (TextView) rootView.findViewById(R.id.GeoFence);
                TextView geoFenceValue = (TextView) rootView.findViewById(R.id.GeoFencetext);
                LinearLayout geoFenceRelativeLayout = (LinearLayout) rootView.findViewById(R.id.geo_fencing_relative);

                // ── OTP
                TextView otpTitle = (TextView) rootView.findViewById(R.id.otp_title);
                otpEdit = (EditText) rootView.findViewById(R.id.otp_edittext);
                otpLayout = (LinearLayout) rootView.findViewById(R.id.otp_relative);
                TextView resendOtpButton = (TextView) rootView.findViewById(R.id.resendotpbutton);

                // ── Max voucher
                TextView maxVoucherTitle = (TextView) rootView.findViewById(R.id.MaxVoucherPayable);
                TextView maxVoucherValue = (TextView) rootView.findViewById(R.id.MaxVoucherPayabletext);
                LinearLayout maxVoucherRelativeLayout = (LinearLayout) rootView.findViewById(R.id.maxVoucherRelative);

                // ── Item details
                TextView itemDetailsTitle = (TextView) rootView.findViewById(R.id.itemDetailsTitle);
                // Assigns ItemDetailsFragment's static text view, so that fragment and this one
                // share the same "All selected" or "None selected" label.
                ItemDetailsFragment.itemDetailsText = (TextView) rootView.findViewById(R.id.itemDetailstext);
                LinearLayout itemDetailsRelativeMain = (LinearLayout) rootView.findViewById(R.id.itemDetailsRelativeMain);
                LinearLayout itemDetailsViewRelative = (LinearLayout) rootView.findViewById(R.id.itemDetailsViewRelative);

                // ── Barcode / ICCID
                TextView barcodeTitle = (TextView) rootView.findViewById(R.id.barcodetitle);
                barcodeEditText = (EditText) rootView.findViewById(R.id.edittextbarcode);
                LinearLayout awblayout = (LinearLayout) rootView.findViewById(R.id.awblayout);
                barcodeLayout = (LinearLayout) rootView.findViewById(R.id.barcode_linear);
                TextView iccidBarcodeTitle = (TextView) rootView.findViewById(R.id.iccidbarcodetitle);
                iccidEditText = (EditText) rootView.findViewById(R.id.iccidedittextbarcode);
                // Disabled, so the ICCID cannot be typed in by hand.
                iccidEditText.setEnabled(false);
                LinearLayout iccidLayout = (LinearLayout) rootView.findViewById(R.id.iccidlayout);
                LinearLayout iccidCameraLayout = (LinearLayout) rootView.findViewById(R.id.iccidbarcode_linear);

                // ── Customer
                TextView customerTitle = (TextView) rootView.findViewById(R.id.customertitle);
                EditText customerNameEdittext = (EditText) rootView.findViewById(R.id.edittextcustname);
                LinearLayout customerlayout = (LinearLayout) rootView.findViewById(R.id.customerlayout);
                TextView customerPhoneTitle = (TextView) rootView.findViewById(R.id.customerphonetitle);
                EditText customerPhoneEdittext = (EditText) rootView.findViewById(R.id.edittextphone);
                LinearLayout customerphonelayout = (LinearLayout) rootView.findViewById(R.id.customerphonelayout);

                // ── Relation / ID proof
                Spinner relationShipSpinner = (Spinner) rootView.findViewById(R.id.relationspinner);
                RelativeLayout relationrelative = (RelativeLayout) rootView.findViewById(R.id.relationrelative);
                Spinner idProofTypeSpinner = (Spinner) rootView.findViewById(R.id.idproofpinner);
                RelativeLayout idprooftyperealative = (RelativeLayout) rootView.findViewById(R.id.idprooftyperealative);
                TextView idProofNoTitle = (TextView) rootView.findViewById(R.id.idProofNoTitle);
                EditText idProofNoValue = (EditText) rootView.findViewById(R.id.idProofNotext);
                LinearLayout id_proof_no_relative = (LinearLayout) rootView.findViewById(R.id.id_proof_no_relative);

                // ── Expiry
                TextView expiryTitle = (TextView) rootView.findViewById(R.id.expirydatetv);
                TextView monthEdit = (TextView) rootView.findViewById(R.id.monthedit);
                LinearLayout expiryrelative = (LinearLayout) rootView.findViewById(R.id.expiryrelative);

                // ── Delivery at
                Spinner deliveryAtSpinner = (Spinner) rootView.findViewById(R.id.deliveryatspinner);
                RelativeLayout delivertatrelative = (RelativeLayout) rootView.findViewById(R.id.delivertatrelative);
                LinearLayout employeeIdLayout = (LinearLayout) rootView.findViewById(R.id.employee_id_retive);
                TextView employeeIdTitle = (TextView) rootView.findViewById(R.id.employeeidProofNoTitle);
                EditText employeeIdVal = (EditText) rootView.findViewById(R.id.employeeidProofNotext);

                // ── Reason / OTP spinners
                reasonSpinner = (Spinner) rootView.findViewById(R.id.reasonspinner);
                LinearLayout returnspecific = (LinearLayout) rootView.findViewById(R.id.returnspecific);
                // This is the spinner renderRejectionOptions fills with the attachments list.
                rejectionSpinner = (Spinner) rootView.findViewById(R.id.reasonotpspinner);
                LinearLayout returnsotppecific = (LinearLayout) rootView.findViewById(R.id.returnsotppecific);
                TextView sorryCardTitle = (TextView) rootView.findViewById(R.id.sorrycard_title);
                EditText edittextsorrycardno = (EditText) rootView.findViewById(R.id.edittextsorrycardno);
                LinearLayout sorryreasonLayout = (LinearLayout) rootView.findViewById(R.id.sorryreasonLayout);
                // ── Image / Signature
                capturedImage = (ImageView) rootView.findViewById(R.id.capturedimage);
                signatureImage = (ImageView) rootView.findViewById(R.id.signatureimage);
                TextView capturedSignatureText = (TextView) rootView.findViewById(R.id.capturedsignaturetext);
                RelativeLayout signatureLayout = (RelativeLayout) rootView.findViewById(R.id.signaturerelative);
                orderPictureLayout = (RelativeLayout) rootView.findViewById(R.id.orderpictureerelative);

                // ── Code entry / comment / idea / shipment pick
                codeEntryLayout = (LinearLayout) rootView.findViewById(R.id.linearLayout3);
                TextView commentTitle = (TextView) rootView.findViewById(R.id.commenttitle);
                EditTextPreIme commentvalue = (EditTextPreIme) rootView.findViewById(R.id.commentvalue);
                LinearLayout commentlayout = (LinearLayout) rootView.findViewById(R.id.commentlayout);

                TextView ideamobiletitle = (TextView) rootView.findViewById(R.id.ideamobiletitle);
                EditText ideamobileedittext = (EditText) rootView.findViewById(R.id.ideamobileedittext);
                LinearLayout ideamobilelayout = (LinearLayout) rootView.findViewById(R.id.ideamobilelayout);

                TextView shipmentpickTitle = (TextView) rootView.findViewById(R.id.shipmentpicktitle);
                EditText shipmentpickedittext = (EditText) rootView.findViewById(R.id.shipmentpickedittext);
                LinearLayout shipmentpicklayout = (LinearLayout) rootView.findViewById(R.id.shipmentpicklayout);

                // ── Return-to-DC
                TextView returnToDcText = (TextView) rootView.findViewById(R.id.returntodcText);
                LinearLayout returnToDcLayout = (LinearLayout) rootView.findViewById(R.id.returntodclayout);
                LinearLayout deliverandreturnspecific = (LinearLayout) rootView.findViewById(R.id.deliverandreturnspecific);

                // ── Bottom buttons
                cancelButton = (Button) rootView.findViewById(R.id.buttoncancel);
                Button deliverButton = (Button) rootView.findViewById(R.id.buttondeliverorder);
                // primaryButton points at the action button, so activateUi's stringThirtyJ entity
                // can show it.
                primaryButton = deliverButton;

                // ── Amount to collect
                LinearLayout maxPriceToFetchRelative = (LinearLayout) rootView.findViewById(R.id.amt_to_collect_relative);
                TextView maxPriceToFetchTitle = (TextView) rootView.findViewById(R.id.amt_to_collectTitle);
                TextView maxPriceToFetchValue = (TextView) rootView.findViewById(R.id.amt_to_collecttext);

                // ── Return OTP
                TextView returnOtpTitle = (TextView) rootView.findViewById(R.id.otp_titlereturntodc);
                EditText returnOtpValue = (EditText) rootView.findViewById(R.id.otp_edittextreturntodc);
                RelativeLayout returnOtpRelativeLayout = (RelativeLayout) rootView.findViewById(R.id.otp_relativereturntodc);
                TextView returnOtpButton = (TextView) rootView.findViewById(R.id.resendotpbuttonreturntodc);

                capturedImagePlaceholder = (LinearLayout) rootView.findViewById(R.id.ll_capturedimage_placeHolder);
                aboutTitle = (TextView) rootView.findViewById(R.id.abouttitle);
                returnableItemLayout = (LinearLayout) rootView.findViewById(R.id.returnableItemLinearLayout);

                orderIdValue = (TextView) rootView.findViewById(R.id.orderidvalue);
                billNoText = (TextView) rootView.findViewById(R.id.billnotext1);

                try {
                    commentvalue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            // Only the Done action is consumed, by hiding the keyboard; other
                            // actions return false and keep their default handling.
                            if (actionId == EditorInfo.IME_ACTION_DONE) {
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Action done happed.");
                                AppCommon.getInstance().hideKeyboard(getActivity(), commentvalue);
                                return true;
                            }
                            return false;
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // A fresh render forgets earlier captures, so the photo and signature must be
                    // taken again before mandatory rules pass.
                    isPhotoCaptured = false;
                    isSignatureCaptured = false;
                    selectedIdProofType = "";

                    try {
                        // Shows any photo already saved for the order; capturedImage is already
                        // bound by this point.
                        autoPopulateBillImage(mOrderRef);
                    } catch (Exception orderFetchException) {
                        orderFetchException.printStackTrace();
                    }

                    // Defaults before the spinners load; reasonIndex is replaced by the first
                    // reason's id once reasons are available.
                    reasonIndex = "0";
                    expiryRequired = "0";
                    selectedRelation = "";

                    packageIdValue.setText(mOrderRef.getPackageId());
                    returnToDcText.setText("Confirm below return details");
                    orderIdValue.setText(mOrderRef.getOrderId());
                    billNoText.setText(mOrderRef.getBillNo());

                    try {
                        if (mOrderRef.getReturnFlag().equalsIgnoreCase("2")) {
                            returnToDcText.setText("Confirm below return details");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Every status other than "11" opens with full delivery checked; status "11"
                    // opens with no radio checked.
                    if (!mOrderRef.getOrderStatus().equalsIgnoreCase(String.valueOf(11))) {
                        ItemDetailsFragment.itemDetailsText.setText(allSelectedText);
                        ItemDetailsFragment.itemDetailsText.setTextColor(getResources().getColor(R.color.green));
                        fullRadio.setChecked(true);

                    } else {
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                "Order status : ORDER_PARTIAL_DELIVER_STATUS - FullRadio checked by default");
                        fullRadio.setChecked(false);
                    }

                    // This writes straight to the order database: opening a status "11" order
                    // unchecks all its items, and opening any other status checks all of them.
                    if (!fullRadio.isChecked()) {
                        ItemDetailsFragment.itemDetailsText.setText(noneSelectedText);
                        uncheckAllOrderItems();

                    } else {
                        ItemDetailsFragment.itemDetailsText.setText(allSelectedText);
                        checkAllOrderItems();
                    }

                    // Read-only fields
                    orderIdTextView.setText(mOrderRef.getOrderId());

                    // GeoFence validation
                    try {
                        // The range check here only fills the display; the action button runs it
                        // again when it is tapped.
                        if (orderActivity.getOrderDeliveryManager().estimateDeliveryRange(mOrderRef)) {
                            geoFenceValue.setText("PASSED");
                            geoFenceValue.setTextColor(Color.parseColor("#07b40d"));
                        } else {
                            geoFenceValue.setText("FAILED");
                            geoFenceValue.setTextColor(Color.parseColor("#fc1a03"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        List<String> reasonWithDocName = new ArrayList<>();
                        List<String> aReasonIdList = new ArrayList<>();
                        String clientId = mOrderRef.getClientId();
                        DebugLog.log("RenderPaytmSpecificFgmt", "aClientId : " + clientId, 2);
                        // Reasons are fetched per client id and also stored in the shared
                        // SessionData.rejectionList.
                        ArrayList<LinkedHashMap<String, String>> rejectionList = DeliverRejections.getInstance().getRejectionList(clientId, isBusy);
                        SessionData.rejectionList = rejectionList;

                        // Reload the cached rejection reasons when none are available yet
                        boolean listInvalid = (rejectionList == null || rejectionList.size() == 0);
                        if (listInvalid) {
                            RejectionListManager.getInstance().loadCachedRejections(getActivity());
                            SessionData.rejectionList = DeliverRejections.getInstance().getRejectionList(clientId, isBusy);
                            DebugLog.log("RenderPaytmSpecificFgmt", "After refilling size : " + clientId + " selected order " + mOrderRef.getOrderId(), 2);
                        }

                        try {
                            if (SessionData.rejectionList != null) {
                                for (int i = 0; i < SessionData.rejectionList.size(); i++) {
                                    // Each map supplies "reason" and "id", and both lists grow
                                    // together, so one spinner position indexes both.
                                    reasonWithDocName.add(SessionData.rejectionList.get(i).get("reason"));
                                    aReasonIdList.add(SessionData.rejectionList.get(i).get("id"));
                                    String reason = SessionData.rejectionList.get(i).get("reason");
                                    DebugLog.log("EcommReject", "id : " + SessionData.rejectionList.get(i).get("id") + " reason " + reason, 2);
                                }
                            } else
                                DebugLog.log("EcommReject", "m_RejectionList is null", 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // With no reasons the toast shows and this return leaves the whole render
                        // method, so the relation, ID-proof and delivery-at spinners, every click
                        // handler and the mode selection are all skipped.
                        if (aReasonIdList.size() == 0 || reasonWithDocName.size() == 0) {
                            if (aReasonIdList.size() == 0) {
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                        "Cannot populate data reason aReasonIdList is aReasonIdList.size() == 0.");
                            }
                            orderActivity.showToast("Failed to get rejestion reason data.Please refresh.");
                            return;
                        } else {
                            // Until the user picks another reason, the first reason's id is the
                            // one submitted for To-Return.
                            reasonIndex = aReasonIdList.get(0);
                            DebugLog.log("RenderPaytmSpecificFgmt", "aReasonIndex default -> " + reasonIndex, 2);
                            //arrayAdapter lets us use different layouts for the dropdown list and spinner view
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.ecom_reason_item, reasonWithDocName);
                            arrayAdapter.setDropDownViewResource(R.layout.ecom_reason_listitem);

                            reasonSpinner.setAdapter(arrayAdapter);
                            reasonSpinner.setSelection(0, true);

                            String selectedValue = reasonSpinner.getSelectedItem().toString();
                            // The reason text is compared with "door closed" ignoring case; that
                            // reason shows the sorry-card field and any other reason hides it.
                            if (selectedValue.equalsIgnoreCase("door closed")) {
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                        "Selected reason is " + selectedValue + ", hence show SorryCard Edittext box");

                                sorryreasonLayout.setVisibility(View.VISIBLE);
                            } else
                                sorryreasonLayout.setVisibility(View.GONE);

                            reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    try {
                                        reasonSpinner.setSelection(position);
                                        DebugLog.log("RenderPaytmSpecificFgmt", "selection: " + reasonSpinner.getSelectedItem().toString(), 2);
                                        // Example: picking the third reason stores that reason's
                                        // id in reasonIndex but saves its position "2" under
                                        // "TakingPhoto_RejectionId".
                                        reasonIndex = aReasonIdList.get(position);
                                        orderActivity.getOrderDeliveryManager().savePreference("TakingPhoto_RejectionId", "" + position);

                                        String selectedValue = reasonSpinner.getSelectedItem().toString();
                                        if (selectedValue.equalsIgnoreCase("door closed")) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                    "Selected reason is " + selectedValue + ", hence show SorryCard Edittext box");

                                            sorryreasonLayout.setVisibility(View.VISIBLE);

                                        } else {
                                            sorryreasonLayout.setVisibility(View.GONE);
                                            DebugLog.log("RenderPaytmSpecificFgmt", "Selected reason is  : " + selectedValue, 2);
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // The adapter's positions must match settingsModel.getRelations(), because
                        // a selection looks up the name there by index; a failed lookup resets
                        // selectedRelation to "".
                        RelationTextAdapter adapter = new RelationTextAdapter(getActivity());
                        relationShipSpinner.setAdapter(adapter);
                        relationShipSpinner.setSelection(0);
                        // Returning false lets the spinner handle the touch normally after the
                        // keyboard is hidden. This listener hides the keyboard on every touch
                        // event, while the two below do so only on ACTION_UP.
                        relationShipSpinner.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                try {
                                    AppCommon.getInstance().hideKeyboard(getActivity(), v);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return false;
                            }
                        });

                        relationShipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                try {
                                    AppCommon.getInstance().hideKeyboard(getActivity(), view);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    relationShipSpinner.setSelection(position);
                                    selectedRelation = ((RelationItem) AppCommon.getInstance().settingsModel.getRelations().get(position)).getName();
                                    DebugLog.log("RenderPaytmSpecificFgmt", "selection m_SelectedRelation: " + selectedRelation, 2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    selectedRelation = "";
                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "m_RelationShipSpinner excep : " + e.toString());
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        RelationListAdapter idAdapter = new RelationListAdapter(getActivity());
                        idProofTypeSpinner.setAdapter(idAdapter);
                        idProofTypeSpinner.setSelection(0);
                        idProofTypeSpinner.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                try {
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        AppCommon.getInstance().hideKeyboard(getActivity(), v);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return false;
                            }
                        });

                        idProofTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                try {
                                    AppCommon.getInstance().hideKeyboard(getActivity(), view);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    idProofTypeSpinner.setSelection(position);
                                    // Example: a type with hasExpiry "1" and isMandatory "1" shows
                                    // the expiry row and sets expiryRequired to "1"; hasExpiry "1"
                                    // with isMandatory "0" shows the row but leaves expiryRequired
                                    // at "0"; hasExpiry "0" hides it.
                                    ChecklistItem model = (ChecklistItem) AppCommon.getInstance().settingsModel.getIdProofTypes().get(position);
                                    selectedIdProofType = model.getName();
                                    DebugLog.log("RenderPaytmSpecificFgmt", "selection m_SelectedIdProofType: " + selectedIdProofType, 2);

                                    if (model.getHasExpiry().equalsIgnoreCase("1")) {
                                        expiryrelative.setVisibility(View.VISIBLE);

                                        if (model.getIsMandatory().equalsIgnoreCase("1"))
                                            expiryRequired = "1";
                                        else
                                            expiryRequired = "0";
                                    } else {
                                        expiryrelative.setVisibility(View.GONE);
                                        expiryRequired = "0";
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "excep : " + e.toString());
                                    selectedIdProofType = "";
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        // The spinner offers only the hint, Home and Office, so the delivery-at
                        // rule can yield "1" or "2" or reject the hint.
                        ArrayList<String> deliveryAtList = new ArrayList<String>();
                        deliveryAtList.clear();
                        deliveryAtList.add(deliveryAtHint);
                        deliveryAtList.add(homeLabel);
                        deliveryAtList.add(officeLabel);
                        ArrayAdapter<String> deliveryAtAdapter = new ArrayAdapter<>(getActivity(), R.layout.ecom_reason_item, deliveryAtList);
                        deliveryAtSpinner.setAdapter(deliveryAtAdapter);
                        deliveryAtSpinner.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                try {
                                    if (event.getAction() == MotionEvent.ACTION_UP) {
                                        AppCommon.getInstance().hideKeyboard(getActivity(), v);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return false;
                            }
                        });

                        deliveryAtSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                try {
                                    AppCommon.getInstance().hideKeyboard(getActivity(), view);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    String selection = parent.getSelectedItem().toString();
                                    // Office shows the employee ID field; any other choice hides
                                    // it and clears its text, so an ID typed earlier is not sent.
                                    if (selection.equalsIgnoreCase(officeLabel)) {
                                        employeeIdLayout.setVisibility(View.VISIBLE);
                                    } else {
                                        employeeIdLayout.setVisibility(View.GONE);
                                        employeeIdVal.setText("");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "after RenderPayTmSpecificDialog onItemSelected excep : " + e.toString());
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "RenderPayTmSpecificDialog m_DeliveryAt excep : " + e.toString());

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // The date click listener receives this fragment and monthEdit; whatever text
                    // ends up in monthEdit is read as the expiry date at submit time.
                    monthEdit.setOnClickListener(new PaytmDateClickListener(this, monthEdit));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Scanner launches are debounced and wait for the camera permission check;
                    // permission codes 17 and 18 and the two scan request codes keep the barcode
                    // and ICCID flows apart.
                    barcodeLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ViewUtils.debounceClick(v);
                                if (AppCommon.getInstance().checkCameraPermission(getActivity(), 17)) {
                                    orderActivity.getOrderDeliveryManager().launchBarcodeScanner(getActivity(), AppCommon.barcodeScanRequestCode);
                                } else {
                                    orderActivity.showToast("Please enable camera permission from App settings.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    iccidLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ViewUtils.debounceClick(v);
                                if (AppCommon.getInstance().checkCameraPermission(getActivity(), 18)) {
                                    orderActivity.getOrderDeliveryManager().launchBarcodeScanner(getActivity(), AppCommon.iccidScanRequestCode);
                                } else {
                                    orderActivity.showToast("Please enable camera permission from App settings.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // The image and its placeholder both start the same capture, and
                    // captureProofImage reads this.order, which is the same object as mOrderRef.
                    capturedImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            captureProofImage(v, mOrderRef);
                        }
                    });

                    capturedImagePlaceholder.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            captureProofImage(v, mOrderRef);
                        }
                    });


                    signatureLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ViewUtils.debounceClick(v);
                                try {
                                    AppCommon.getInstance().hideKeyboard(getActivity(), v);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The signature is keyed by the order id, and an empty id only
                                // logs. uploadSignature later looks for "<order
                                // id>-signature.png".
                                String imageName = mOrderRef.getOrderId();
                                if (imageName != null && !imageName.isEmpty()) {
                                    orderActivity.getOrderDeliveryManager().launchSignatureCapture(imageName, 0);
                                } else {
                                    DebugLog.log("RenderPaytmSpecificFgmt", "m_SignatureRelativeLayout Order Image name is null -" + imageName, 2);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Hide items section if not needed
                    if (!orderActivity.getOrderDeliveryManager().isContainItemList(mOrderRef)) {
                        itemDetailsRelativeMain.setVisibility(View.GONE);
                    } else {
                        itemDetailsRelativeMain.setVisibility(View.VISIBLE);
                    }

                    itemDetailsViewRelative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ViewUtils.debounceClick(v);
                                AppCommon.getInstance().hideKeyboard(getActivity(), v);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // The editable flag follows the full radio, so the request carries
                                // false for full delivery and true otherwise.
                                if (fullRadio.isChecked()) {
                                    isOrderCheckboxEditable = false;
                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "m_ItemDetailViewHyperLink click - item check not editable");
                                } else {
                                    isOrderCheckboxEditable = true;
                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "m_ItemDetailViewHyperLink click - item check editable");
                                }

                                // Two request shapes go onto the default EventBus: one when the
                                // order already holds valid item JSON, and one asking for
                                // "GetOrderItemDetails" otherwise. This fragment's own subscriber
                                // also receives these Bundles and ignores them, since they carry
                                // no "dismiss" flag.
                                if (orderActivity.getOrderDeliveryManager().isOrderContainsValidOrderItemJson(mOrderRef)) {
                                    Bundle serviceBundle = new Bundle();
                                    serviceBundle.putString("API", "GenerateOrderDetailsArrayForPendingOrderIconView");
                                    serviceBundle.putParcelable("Order", mOrderRef);
                                    serviceBundle.putInt("PaymentAmt", 0);
                                    serviceBundle.putBoolean("aIsOrderCheckboxEditable", isOrderCheckboxEditable);
                                    serviceBundle.putBoolean("aIsCalledFromPickedButton", false);
                                    serviceBundle.putBoolean("IsOtpVisible", false);

                                    EventBus.getDefault().post(serviceBundle);
                                } else {
                                    Bundle serviceBundle = new Bundle();
                                    serviceBundle.putString("API", "GetOrderItemDetails");
                                    serviceBundle.putParcelable("Order", mOrderRef);
                                    serviceBundle.putInt("PaymentAmt", 0);
                                    serviceBundle.putBoolean("aIsOrderCheckboxEditable", isOrderCheckboxEditable);
                                    serviceBundle.putBoolean("IsOtpVisible", false);
                                    serviceBundle.putBoolean("isCalledForPendingOrderIcon", false);
                                    serviceBundle.putBoolean("UpdateOrderPrice", false);

                                    EventBus.getDefault().post(serviceBundle);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    orderActivity.showToast("Error is showing item details - " + e.toString());
                }

                fullRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Both radios are set by hand on every click, so exactly one stays
                            // checked. Choosing full also marks every item delivered and stores
                            // that, while choosing partial leaves the stored items as they were.
                            partialRadio.setChecked(false);
                            fullRadio.setChecked(true);
                            isOrderCheckboxEditable = false;
                            ItemDetailsFragment.itemDetailsText.setText(allSelectedText);
                            ItemDetailsFragment.itemDetailsText.setTextColor(getResources().getColor(R.color.green));
                            checkAllOrderItems();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                partialRadio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            partialRadio.setChecked(true);
                            fullRadio.setChecked(false);
                            isOrderCheckboxEditable = true;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "mOrderRef.getOrderStatus() : " + mOrderRef.getOrderStatus());


                resendOtpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ViewUtils.debounceClick(v);
                            String imageName = mOrderRef.getOrderId();
                            if (imageName != null && !imageName.isEmpty()) {
                                // The order id goes in as the awb, with action type 1 and the
                                // client id as the last argument. Action type 1 makes a
                                // statusCode916 reply open enableManualPodScreen.
                                new ResendOtpAsync(imageName, 1, AppCommon.deliverOtpType, false, mOrderRef.getClientId()).execute();
                            } else {
                                orderActivity.showToast("Cannot resend OTP. Please try again later.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });

                returnOtpButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ViewUtils.debounceClick(v);
                            String imageName = mOrderRef.getOrderId();
                            if (imageName != null && !imageName.isEmpty()) {
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "m_ReturnToDcResendOtpButton - mOrderRef.getOrderStatus() : " + mOrderRef.getOrderStatus());
                                new ResendOtpAsync(imageName, 1, AppCommon.returnToDcOtpType, false, mOrderRef.getClientId()).execute();
                            } else {
                                orderActivity.showToast("Cannot resend OTP. Please try again later.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The status picks the opening mode. "5" gives the Deliver and To-Return tabs (tab
                // 6), "9" gives Deliver and Return-to-DC (tab 6), and "11" hides both tabs and
                // opens Return (tab 10). Any other status keeps the layout's defaults, with no
                // rules applied.
                if (mOrderRef.getOrderStatus().equalsIgnoreCase("5")) {
                    currentTab = 6;
                    // The tab is saved before the views change, with the same call the tab clicks
                    // use.
                    orderActivity.getOrderDeliveryManager().saveSharedPrefForExplicitUse(mOrderRef, currentTab);
                    deliverTabButton.setBackgroundResource(R.drawable.new_tab_selected);
                    returnTabButton.setBackgroundResource(R.drawable.new_tab_unselected);
                    deliverTabButton.setText("DELIVER");
                    returnTabButton.setText("TO-RETURN");
                    deliverButton.setText("Deliver");
                    cancelButton.setText("Cancel");
                    aboutTitle.setText("Deliver Details");

                    // Every mode first hides the fixed set of views and then shows again the views
                    // its rules list. The two calls must stay in this order, because activateUi
                    // only ever shows views, so without the hide views from an earlier mode would
                    // stay visible.
                    disableAllUiComponents(deliverandreturnspecific, returnToDcLayout, radioLayout, fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout, otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain,
                            awblayout, iccidLayout, customerlayout, customerphonelayout, relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative, returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout,
                            capturedImage, signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, returnOtpRelativeLayout);

                    processOrderDisplay(1, mOrderRef.getProcessRules(), deliverandreturnspecific, returnToDcLayout, radioLayout,
                            fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout,
                            otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain, awblayout, iccidLayout, customerlayout, customerphonelayout,
                            relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative,
                            returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout, capturedImage,
                            signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, mOrderRef,
                            returnOtpRelativeLayout);
                } else if (mOrderRef.getOrderStatus().equalsIgnoreCase("9")) {
                    currentTab = 6;
                    orderActivity.getOrderDeliveryManager().saveSharedPrefForExplicitUse(mOrderRef, currentTab);
                    deliverTabButton.setBackgroundResource(R.drawable.new_tab_selected);
                    returnTabButton.setBackgroundResource(R.drawable.new_tab_unselected);
                    deliverTabButton.setText("DELIVER");
                    returnTabButton.setText("RETURN-TO-DC");
                    deliverButton.setText("Deliver");
                    aboutTitle.setText("Deliver Details");
                    cancelButton.setText("Cancel");

                    disableAllUiComponents(deliverandreturnspecific, returnToDcLayout, radioLayout, fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout, otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain,
                            awblayout, iccidLayout, customerlayout, customerphonelayout, relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative, returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout,
                            capturedImage, signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, returnOtpRelativeLayout);

                    processOrderDisplay(1, mOrderRef.getProcessRules(), deliverandreturnspecific, returnToDcLayout, radioLayout,
                            fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout,
                            otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain, awblayout, iccidLayout, customerlayout, customerphonelayout,
                            relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative,
                            returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout, capturedImage,
                            signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, mOrderRef,
                            returnOtpRelativeLayout);
                } else if (mOrderRef.getOrderStatus().equalsIgnoreCase("11")) {
                    currentTab = 10;
                    orderActivity.getOrderDeliveryManager().saveSharedPrefForExplicitUse(mOrderRef, currentTab);
                    deliverTabButton.setText("RETURN-TO-DC");
                    deliverTabButton.setVisibility(View.GONE);

                    returnTabButton.setText("RETURN-TO-DC");
                    returnTabButton.setVisibility(View.GONE);

                    deliverButton.setText("Return");
                    aboutTitle.setText("Return Details");
                    cancelButton.setText("Cancel");
                    disableAllUiComponents(deliverandreturnspecific, returnToDcLayout, radioLayout, fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout, otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain,
                            awblayout, iccidLayout, customerlayout, customerphonelayout, relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative, returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout,
                            capturedImage, signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, returnOtpRelativeLayout);

                    processOrderDisplay(3, mOrderRef.getProcessRules(), deliverandreturnspecific, returnToDcLayout, radioLayout,
                            fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout,
                            otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain, awblayout, iccidLayout, customerlayout, customerphonelayout,
                            relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative,
                            returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout, capturedImage,
                            signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, mOrderRef,
                            returnOtpRelativeLayout);
                }

                // When either tab is hidden the header's weight sum is cleared; status "11" hides
                // both tabs.
                if (deliverTabButton.getVisibility() == View.VISIBLE && returnTabButton.getVisibility() == View.VISIBLE) {
                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Both the tabs are visible, do nothing.");
                } else {
                    try {
                        topLayout.setWeightSum(0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Tab layout header weight_sum removed.");
                }

                deliverTabButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            ViewUtils.debounceClick(v);
                            // The Deliver tab always applies the deliver rules and tab 6, whatever
                            // the order status.
                            currentTab = 6;
                            orderActivity.getOrderDeliveryManager().saveSharedPrefForExplicitUse(mOrderRef, currentTab);
                            deliverTabButton.setBackgroundResource(R.drawable.new_tab_selected);
                            returnTabButton.setBackgroundResource(R.drawable.new_tab_unselected);
                            deliverButton.setText("Deliver");
                            aboutTitle.setText("Deliver Details");
                            cancelButton.setText("Cancel");
                            disableAllUiComponents(deliverandreturnspecific, returnToDcLayout, radioLayout, fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout, otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain,
                                    awblayout, iccidLayout, customerlayout, customerphonelayout, relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative, returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout,
                                    capturedImage, signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, returnOtpRelativeLayout);

                            processOrderDisplay(1, mOrderRef.getProcessRules(), deliverandreturnspecific, returnToDcLayout, radioLayout,
                                    fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout,
                                    otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain, awblayout, iccidLayout, customerlayout, customerphonelayout,
                                    relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative,
                                    returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout, capturedImage,
                                    signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, mOrderRef,
                                    returnOtpRelativeLayout);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                returnTabButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ViewUtils.debounceClick(v);
                            returnTabButton.setBackgroundResource(R.drawable.new_tab_selected);
                            deliverTabButton.setBackgroundResource(R.drawable.new_tab_unselected);
                            // Status "5" switches to To-Return (tab 9, to-return rules), and "9"
                            // or "11" switches to Return (tab 10, return-to-DC rules); any other
                            // status only swaps the tab backgrounds.
                            if (mOrderRef.getOrderStatus().equalsIgnoreCase("5")) {
                                deliverButton.setText("To-Return");
                                aboutTitle.setText("Return Details");
                                cancelButton.setText("Cancel");
                                currentTab = 9;

                                orderActivity.getOrderDeliveryManager().saveSharedPrefForExplicitUse(mOrderRef, currentTab);
                                disableAllUiComponents(deliverandreturnspecific, returnToDcLayout, radioLayout, fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout, otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain,
                                        awblayout, iccidLayout, customerlayout, customerphonelayout, relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative, returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout,
                                        capturedImage, signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, returnOtpRelativeLayout);

                                processOrderDisplay(2, mOrderRef.getProcessRules(), deliverandreturnspecific, returnToDcLayout, radioLayout,
                                        fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout,
                                        otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain, awblayout, iccidLayout, customerlayout, customerphonelayout,
                                        relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative,
                                        returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout, capturedImage,
                                        signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, mOrderRef,
                                        returnOtpRelativeLayout);
                            } else if (mOrderRef.getOrderStatus().equalsIgnoreCase("9")
                                    || mOrderRef.getOrderStatus().equalsIgnoreCase("11")) {
                                deliverButton.setText("Return");
                                aboutTitle.setText("Return Details");
                                cancelButton.setText("Cancel");
                                currentTab = 10;

                                orderActivity.getOrderDeliveryManager().saveSharedPrefForExplicitUse(mOrderRef, currentTab);
                                disableAllUiComponents(deliverandreturnspecific, returnToDcLayout, radioLayout, fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout, otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain,
                                        awblayout, iccidLayout, customerlayout, customerphonelayout, relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative, returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout,
                                        capturedImage, signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, returnOtpRelativeLayout);

                                processOrderDisplay(3, mOrderRef.getProcessRules(), deliverandreturnspecific, returnToDcLayout, radioLayout,
                                        fullRadio, partialRadio, fullLayout, partialLayout, orderIdRelativeLayout, scanInfoRelativeLayout, geoFenceRelativeLayout,
                                        otpLayout, maxVoucherRelativeLayout, itemDetailsRelativeMain, awblayout, iccidLayout, customerlayout, customerphonelayout,
                                        relationrelative, idprooftyperealative, id_proof_no_relative, expiryrelative, delivertatrelative,
                                        returnspecific, sorryreasonLayout, commentlayout, ideamobilelayout, shipmentpicklayout, codeEntryLayout, capturedImage,
                                        signatureImage, orderPictureLayout, signatureLayout, employeeIdLayout, maxPriceToFetchRelative, returnsotppecific, mOrderRef,
                                        returnOtpRelativeLayout);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                deliverButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ViewUtils.debounceClick(v);
                            // The button caption selects the action: "Deliver", "To-Return" or
                            // "Return", the texts the modes above set.
                            String buttonText = deliverButton.getText().toString().trim();
                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Bottom Button Caption text - " + buttonText);
                            // validateData checks the current mode's rules; when it fails nothing
                            // is uploaded or sent.
                            boolean isValidationPassed = validateData(buttonText, mOrderRef);
                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "isValidationPassed : " + isValidationPassed);
                            if (!isValidationPassed) {
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Validation failed !!");
                                return;
                            }

                            String pickupCode;
                            // The pickup code falls back to the order's pincode value when the
                            // order has no pickup code.
                            if (mOrderRef.getPickupCode() != null && !mOrderRef.getPickupCode().isEmpty()) {
                                pickupCode = mOrderRef.getPickupCode();
                            } else {
                                pickupCode = mOrderRef.getPincodeValue();
                            }

                            String otpValue = otpEdit.getText().toString().trim();
                            String simDataStr = simData;
                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "aSimdata is  - " + simDataStr);
                            String customerPhone = customerPhoneEdittext.getText().toString().trim();

                            // The range is recomputed here, so the submitted flag reflects the
                            // position at the moment of the tap.
                            if (orderActivity.getOrderDeliveryManager().estimateDeliveryRange(mOrderRef)) {
                                withinRangeFlag = "1";
                            } else {
                                withinRangeFlag = "0";
                            }

                            String customerName = customerNameEdittext.getText().toString().trim();
                            String deviceIMEI = AppCommon.getInstance().getPreferenceString(getActivity(), "DeviceIMEI", "NONE");

                            String ideaMobile = ideamobileedittext.getText().toString().trim();
                            String itemDetails = mOrderRef.getItemDetails();
                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "before deliver - a_OrderItemDetails - " + itemDetails);
                            String relationshipValue = selectedRelation;
                            String idProofTypeValue = selectedIdProofType;
                            String idProofNo = idProofNoValue.getText().toString();
                            String expiryDate = monthEdit.getText().toString().trim();
                            // Separate from the rule checks: while expiryRequired is "1", an empty
                            // expiry date stops the submission.
                            if (expiryRequired.equalsIgnoreCase("1") && TextUtils.isEmpty(expiryDate)) {
                                orderActivity.showToast("Expiry date cannot be empty.");
                                return;
                            }

                            String employeeId = employeeIdVal.getText().toString().trim();


                            // The uploads start before the status is sent and run asynchronously;
                            // the submission below goes ahead without waiting for their outcome.
                            if (isPhotoCaptured) {
                                uploadCapturedImage(mOrderRef, "PAYTM_SPECIFIC");
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Image upload called paytm specific deliver - " + mOrderRef.getOrderId());
                            }

                            if (isSignatureCaptured) {
                                // The client id is passed as uploadSignature's transactionType and
                                // sent under that argument.
                                uploadSignature(mOrderRef.getOrderId(), mOrderRef.getClientId());
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Signature Image upload called paytm specific deliver - " + mOrderRef.getOrderId());
                            }

                            String comment = commentvalue.getText().toString().trim();
                            String sorryCardNo = edittextsorrycardno.getText().toString().trim();
                            String shipmentPickedCount = shipmentpickedittext.getText().toString().trim();
                            // These two timestamps start from values stored on the order and are
                            // overwritten below only for the matching action.
                            String partialDeliverTime = mOrderRef.getDeliveryNote();
                            String toReturnTime = mOrderRef.getTrackingNo();

                            String returnOtp = returnOtpValue.getText().toString().trim();
                            String scannedAwbNo = "";
                            try {
                                scannedAwbNo = barcodeEditText.getText().toString().trim();
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Scanned value is to a_ScannedAwbNo no = " + scannedAwbNo);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "mBarcodeEditText exception = " + e.toString());
                            }

                            int orderStatusToUpdate = 0;
                            String deliverTime = "";
                            String returnToDcTime = "";
                            // Full delivery sends status 6 with a delivery time and no partial
                            // time; partial sends 11 with a partial time and needs at least one
                            // checked item; with neither radio checked nothing is sent. Deliver
                            // always resets reasonIndex to "0".
                            if (buttonText != null && buttonText.equalsIgnoreCase("Deliver")) {
                                reasonIndex = "0";

                                try {
                                    if (fullRadio.isChecked()) {
                                        orderStatusToUpdate = 6;
                                        partialDeliverTime = "";
                                        deliverTime = "" + AppCommon.getInstance().getLastSyncTime();
                                    } else if (partialRadio.isChecked()) {
                                        orderStatusToUpdate = 11;
                                        partialDeliverTime = String.valueOf(AppCommon.getInstance().getLastSyncTime());
                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Partial deliver status - a_OrderItemDetails : " + itemDetails);
                                        if (!orderActivity.getOrderDeliveryManager().isOrderItemChecked(mOrderRef)) {
                                            orderActivity.showToast("Please select order items from the list");
                                            return;
                                        }
                                    } else {
                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Default a_OrderStatusToUpdate : " + orderStatusToUpdate + " , return !!");
                                        orderActivity.showToast("Please select the delivery type.");
                                        return;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else if (buttonText != null && buttonText.equalsIgnoreCase("To-Return")) {
                                try {
                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Paytm - ECOM TO-RETURN reason id ->" + reasonIndex);
                                    // Only a "door closed" reason keeps the typed sorry-card
                                    // number; otherwise the field is hidden and an empty number is
                                    // sent. To-Return then sends status 9 with the current sync
                                    // time as its time.
                                    if (reasonSpinner != null) {
                                        if (reasonSpinner.getSelectedItem().toString().equalsIgnoreCase("door closed")) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Selected reason is of doorstep, hence show SorryCard Edittext box");
                                            sorryCardNo = edittextsorrycardno.getText().toString().trim();
                                            if (sorryCardNo.isEmpty()) {
                                                orderActivity.showToast("Please enter the Sorry Card Number");
                                            }
                                        } else {
                                            edittextsorrycardno.setVisibility(View.GONE);
                                            sorryCardNo = "";
                                        }
                                    } else {
                                        edittextsorrycardno.setVisibility(View.GONE);
                                        sorryCardNo = "";
                                    }
                                    orderStatusToUpdate = 9;
                                    toReturnTime = "" + AppCommon.getInstance().getLastSyncTime();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else if (buttonText != null && buttonText.equalsIgnoreCase("Return")) {
                                // Return sends status 10, and its sorry-card number and reason
                                // index come from the order, not from the screen.
                                returnToDcTime = "" + AppCommon.getInstance().getLastSyncTime();
                                sorryCardNo = mOrderRef.getSorryCardNo();
                                reasonIndex = mOrderRef.getReturnReasonIndex();
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "RETURN_TO_DC - Read from Order - aSorryCardNo : " + sorryCardNo + " , aReasonIndex : " + reasonIndex);
                                orderStatusToUpdate = 10;
                            }

                            String paymentMode = mOrderRef.getPaymentMode();
                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "COD value " + paymentMode);
                            String deviceNeeded = mOrderRef.getDeviceNeeded();
                            String deviceMandatory = mOrderRef.getDeviceMandatory();
                            // The stored history can hold several entries joined by "<=>".
                            String transactionStatus = AppCommon.getInstance().getOrderDbHandler().getOrderTransactionStatus(mOrderRef);

                            // Only the last status and its amount count, hence splitting with <=>
                            if (transactionStatus.contains("<=>")) {
                                String[] aLastTransactionArray = transactionStatus.split("<=>");
                                transactionStatus = aLastTransactionArray[aLastTransactionArray.length - 1];
                            }
                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "a_LastTransactionStatusWithAmount 1 : " + transactionStatus);

                            // Example: "1-500<=>3-500" is cut to "3-500" above and becomes "3"
                            // here. A history without "-" is used as it is, and an empty one stays
                            // "".
                            if (transactionStatus != null && !transactionStatus.isEmpty() && transactionStatus.contains("-")) {
                                String[] aTransactionStatusWithAmount = transactionStatus.split("-");
                                transactionStatus = aTransactionStatusWithAmount[0];
                            }

                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "a_TransactionStatus 2 : " + transactionStatus);
                            mOrderRef.getDeviceFlag();

                            FileLogger.logToFileOnly("a_IsdeviceNeeded : ", deviceNeeded + " :a_IsDeviceMandatory " + deviceMandatory + " a_TransactionStatus :" + transactionStatus + defaultReasonId);
                            String deviceFlag = mOrderRef.getDeviceFlag();

                            // The comparison is case-sensitive: only a payment mode of exactly
                            // "CASH ON DELIVERY" goes on to the payment steps, and every other
                            // mode clears any payment and submits at once.
                            if (!paymentMode.equals("CASH ON DELIVERY")) {
                                orderActivity.getPaymentSingleton().clearPayment();
                                orderActivity.getOrderDeliveryManager().processOrderServerCallPaytmSpecific(reasonIndex, mOrderRef, String.valueOf(orderStatusToUpdate), UserSession.getInstance().getUserName(getActivity()), mOrderRef.getOrderId(),
                                        mOrderRef.getBillNo(), mOrderRef.getClientRef(), AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), mOrderRef.getPickupRef(),
                                        pickupCode, mOrderRef.getPincodeValue(), deliverTime, String.valueOf(AppCommon.getInstance().getLastSyncTime()), AppCommon.getInstance().getAppVersion(getActivity()),
                                        mOrderRef.getPackageId(), mOrderRef.getDeliveryNoteValue(), otpValue, simDataStr, withinRangeFlag, customerName, customerPhone, deviceIMEI, ideaMobile, itemDetails, relationshipValue,
                                        idProofTypeValue, idProofNo, "", "", "", "", "", expiryDate, deliveryAtCode, employeeId, toReturnTime, partialDeliverTime, comment, reasonIndex, sorryCardNo,
                                        shipmentPickedCount, returnToDcTime, defaultReasonId, returnOtp, scannedAwbNo, "", null);
                                return;
                            }
                            // For cash-on-delivery orders, To-Return and Return are also submitted
                            // directly, without any payment step.
                            if (!buttonText.equalsIgnoreCase("Deliver") && !buttonText.equalsIgnoreCase("Partial Deliver")) {
                                orderActivity.getPaymentSingleton().clearPayment();
                                orderActivity.getOrderDeliveryManager().processOrderServerCallPaytmSpecific(reasonIndex, mOrderRef, String.valueOf(orderStatusToUpdate), UserSession.getInstance().getUserName(getActivity()), mOrderRef.getOrderId(),
                                        mOrderRef.getBillNo(), mOrderRef.getClientRef(), AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), mOrderRef.getPickupRef(),
                                        pickupCode, mOrderRef.getPincodeValue(), deliverTime, String.valueOf(AppCommon.getInstance().getLastSyncTime()), AppCommon.getInstance().getAppVersion(getActivity()),
                                        mOrderRef.getPackageId(), mOrderRef.getDeliveryNoteValue(), otpValue, simDataStr, withinRangeFlag, customerName, customerPhone, deviceIMEI, ideaMobile, itemDetails, relationshipValue,
                                        idProofTypeValue, idProofNo, "", "", "", "", "", expiryDate, deliveryAtCode, employeeId, toReturnTime, partialDeliverTime, comment, reasonIndex, sorryCardNo,
                                        shipmentPickedCount, returnToDcTime, defaultReasonId, returnOtp, scannedAwbNo, "", null);
                                return;
                            }

                            // A non-empty device-needed value sends the delivery through the card
                            // device when it is "1"; any other value submits directly.
                            if (deviceNeeded != null && !deviceNeeded.isEmpty()) {
                                // the device flag is compared with a constant held by AppCommon
                                AppCommon.getInstance();
                                if (deviceNeeded.equalsIgnoreCase("1")) {
                                    // An empty state, or the payment manager's stateZero,
                                    // stateThree or stateTwo, starts a card payment through
                                    // processCardPayment and stops here.
                                    if (transactionStatus.equalsIgnoreCase("")
                                            || transactionStatus.equalsIgnoreCase(EzetapManager.getInstance().stateZero)
                                            || transactionStatus.equalsIgnoreCase(EzetapManager.getInstance().stateThree)
                                            || transactionStatus.equalsIgnoreCase(EzetapManager.getInstance().stateTwo)) {
                                        orderActivity.getPaymentSingleton().processCardPayment(null, deviceMandatory, false, false, 1, "", "", "", "", otpValue, mOrderRef,
                                                String.valueOf(orderStatusToUpdate), UserSession.getInstance().getUserName(getActivity()), mOrderRef.getOrderId(), mOrderRef.getBillNo(),
                                                mOrderRef.getClientRef(), AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), mOrderRef.getPickupRef(),
                                                pickupCode, mOrderRef.getPincodeValue(), deliverTime, String.valueOf(AppCommon.getInstance().getLastSyncTime()),
                                                AppCommon.getInstance().getAppVersion(getActivity()), mOrderRef.getPackageId(), mOrderRef.getDeliveryNoteValue(), simDataStr,
                                                withinRangeFlag, customerName, customerPhone, deviceIMEI, ideaMobile, itemDetails, relationshipValue, idProofTypeValue, idProofNo,
                                                "", "", "", "", "", expiryDate, deliveryAtCode, employeeId, toReturnTime, partialDeliverTime, comment, reasonIndex, sorryCardNo,
                                                shipmentPickedCount, returnToDcTime, defaultReasonId, returnOtp, defaultReasonId, "1", scannedAwbNo);
                                        return;
                                    }
                                    // States other than stateOne and stateFour end here: stateFive
                                    // submits with "2" in the second-to-last slot, and anything
                                    // else only shows "Wrong input".
                                    if (!transactionStatus.equalsIgnoreCase(EzetapManager.getInstance().stateOne)
                                            && !transactionStatus.equalsIgnoreCase(EzetapManager.getInstance().stateFour)) {
                                        if (transactionStatus.equalsIgnoreCase(EzetapManager.getInstance().stateFive)) {
                                            orderActivity.getOrderDeliveryManager().processOrderServerCallPaytmSpecific(reasonIndex, mOrderRef, String.valueOf(orderStatusToUpdate), UserSession.getInstance().getUserName(getActivity()), mOrderRef.getOrderId(),
                                                    mOrderRef.getBillNo(), mOrderRef.getClientRef(), AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), mOrderRef.getPickupRef(),
                                                    pickupCode, mOrderRef.getPincodeValue(), deliverTime, String.valueOf(AppCommon.getInstance().getLastSyncTime()), AppCommon.getInstance().getAppVersion(getActivity()),
                                                    mOrderRef.getPackageId(), mOrderRef.getDeliveryNoteValue(), otpValue, simDataStr, withinRangeFlag, customerName, customerPhone, deviceIMEI, ideaMobile, itemDetails, relationshipValue,
                                                    idProofTypeValue, idProofNo, "", "", "", "", "", expiryDate, deliveryAtCode, employeeId, toReturnTime, partialDeliverTime, comment, reasonIndex, sorryCardNo,
                                                    shipmentPickedCount, returnToDcTime, defaultReasonId, returnOtp, scannedAwbNo, "2", null);
                                            return;
                                        }
                                        orderActivity.showToast("Wrong input");
                                        return;
                                    }

                                    // Reaching this point means stateOne or stateFour. If no
                                    // gateway name is stored under "transactionInitiatedFrom", a
                                    // card transaction starts with "16" and "1"; if one of the two
                                    // gateway names is stored, nothing more happens.
                                    try {
                                        if (preferences == null)
                                            preferences = PreferenceHelper.getPreferences(getActivity());
                                        String transactionInitiatedFrom = preferences.getString("transactionInitiatedFrom", "");
                                        if (transactionInitiatedFrom != null && !transactionInitiatedFrom.isEmpty()) {
                                            // no further step for either payment gateway
                                            if (transactionInitiatedFrom.equalsIgnoreCase(EzetapManager.getInstance().ezetapName)) {

                                            } else if (transactionInitiatedFrom.equalsIgnoreCase(EzetapManager.getInstance().norvonorName)) {

                                            }
                                        } else {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "paytm - a_TransactionInitiatedFrom is blank/null");
                                            orderActivity.startCardTransaction(mOrderRef.getOrderId(), mOrderRef.getOrderCode(), mOrderRef, "16", "1");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                } else {
                                    orderActivity.getPaymentSingleton().clearPayment();
                                    orderActivity.getOrderDeliveryManager().processOrderServerCallPaytmSpecific(reasonIndex, mOrderRef, String.valueOf(orderStatusToUpdate), UserSession.getInstance().getUserName(getActivity()), mOrderRef.getOrderId(),
                                            mOrderRef.getBillNo(), mOrderRef.getClientRef(), AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), mOrderRef.getPickupRef(),
                                            pickupCode, mOrderRef.getPincodeValue(), deliverTime, String.valueOf(AppCommon.getInstance().getLastSyncTime()), AppCommon.getInstance().getAppVersion(getActivity()),
                                            mOrderRef.getPackageId(), mOrderRef.getDeliveryNoteValue(), otpValue, simDataStr, withinRangeFlag, customerName, customerPhone, deviceIMEI, ideaMobile, itemDetails, relationshipValue,
                                            idProofTypeValue, idProofNo, "", "", "", "", "", expiryDate, deliveryAtCode, employeeId, toReturnTime, partialDeliverTime, comment, reasonIndex, sorryCardNo,
                                            shipmentPickedCount, returnToDcTime, defaultReasonId, returnOtp, scannedAwbNo, "", null);
                                    return;
                                }
                            }

                            // Reached only for cash on delivery with a Deliver caption and no
                            // device-needed value: payment flag "1" hands everything to
                            // processPaymentWithType, and any other value submits directly.
                            if (mOrderRef.getPaymentFlag().equalsIgnoreCase("1")) {
                                Log.d("RenderPaytmSpecificFgmt", "onClick1: " + String.valueOf(orderActivity));
                                Log.d("RenderPaytmSpecificFgmt", "onClick2: " + orderActivity.getPaymentSingleton());
                                orderActivity.getPaymentSingleton().processPaymentWithType(
                                        deviceFlag, mOrderRef.getOrderId(), mOrderRef, transactionStatus,
                                        otpValue, String.valueOf(orderStatusToUpdate), pickupCode,
                                        deliverTime, customerName, customerPhone, ideaMobile,
                                        itemDetails, relationshipValue, idProofTypeValue, idProofNo,
                                        "", "", "", "", "",
                                        expiryDate, deliveryAtCode, employeeId, toReturnTime, partialDeliverTime,
                                        comment, reasonIndex, sorryCardNo, shipmentPickedCount, returnToDcTime,
                                        defaultReasonId, returnOtp, scannedAwbNo,
                                        UserSession.getInstance().getUserName(getActivity()), mOrderRef.getClientRef(),
                                        "0", "0", "", "", "", 0.0F, null, ""
                                );
                                return;
                            }
                            orderActivity.getPaymentSingleton().clearPayment();
                            orderActivity.getOrderDeliveryManager().processOrderServerCallPaytmSpecific(reasonIndex, mOrderRef, String.valueOf(orderStatusToUpdate), UserSession.getInstance().getUserName(getActivity()), mOrderRef.getOrderId(),
                                    mOrderRef.getBillNo(), mOrderRef.getClientRef(), AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), mOrderRef.getPickupRef(),
                                    pickupCode, mOrderRef.getPincodeValue(), deliverTime, String.valueOf(AppCommon.getInstance().getLastSyncTime()), AppCommon.getInstance().getAppVersion(getActivity()),
                                    mOrderRef.getPackageId(), mOrderRef.getDeliveryNoteValue(), otpValue, simDataStr, withinRangeFlag, customerName, customerPhone, deviceIMEI, ideaMobile, itemDetails, relationshipValue,
                                    idProofTypeValue, idProofNo, "", "", "", "", "", expiryDate, deliveryAtCode, employeeId, toReturnTime, partialDeliverTime, comment, reasonIndex, sorryCardNo,
                                    shipmentPickedCount, returnToDcTime, defaultReasonId, returnOtp, scannedAwbNo, "", null);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "m_ActionProceedButton main exception - " + e1.toString());
                        }
                    }

                    // Walks the process rules of the mode named by the caption and returns false
                    // at the first unmet rule, usually with a toast or a field error; an unknown
                    // caption fails. For partial delivery it first rejects an all-or-nothing item
                    // selection using AppCommon's checks on the item JSON. A rule without "-"
                    // fails the whole check, unlike processOrderDisplay which skips it, and any
                    // exception also gives false.
                    public boolean validateData(String caption, Order mOrderRef) {
                        try {
                            String a_OrderProcessRules = mOrderRef.getProcessRules();
                            a_OrderProcessRules = a_OrderProcessRules.trim();
                            ArrayList<String> a_SelectedList;

                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "ValidateData called with caption - " + caption +
                                    " a_OrderProcessRules - " + a_OrderProcessRules);
                            boolean IsFullRadioChecked = fullRadio.isChecked();
                            boolean IsPartialRadioChecked = partialRadio.isChecked();
                            Gson gson = new Gson();
                            Type type = new TypeToken<OrderActionLists>() {
                            }.getType();
                            OrderActionLists orderObj = gson.fromJson(a_OrderProcessRules, type);

                            a_SelectedList = new ArrayList<>();

                            if (caption != null && caption.equalsIgnoreCase("Deliver")) {
                                a_SelectedList = (ArrayList<String>) (orderObj.getDeliver());
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                        "ValidateData - a_SelectedList is Deliver : " + a_SelectedList.size());
                                String aOrderItemDetailsStr = mOrderRef.getItemDetails();
                                aOrderItemDetailsStr = aOrderItemDetailsStr.toString().trim();

                                // Example: with partial checked, selecting every item fails with a
                                // request to use full delivery, and selecting none fails too; a
                                // mixed selection passes.
                                if (IsPartialRadioChecked) {
                                    boolean aAllItemsSelected = AppCommon.getInstance().isAllItemSelected(aOrderItemDetailsStr);
                                    boolean aNoItemSelected = AppCommon.getInstance().isNoItemSelected(aOrderItemDetailsStr);
                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Partial radio selected - " +
                                            "a_AllItemsSelected " + aAllItemsSelected + " a_NoItemSelected " + aNoItemSelected +
                                            " order id " + mOrderRef.getOrderId());

                                    if (aAllItemsSelected) {
                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "ValidateData Return - partial radio is selected and user selected all items !!!");
                                        orderActivity.showToast("Please select full deliver option !!");
                                        return false;
                                    } else if (aNoItemSelected) {
                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "ValidateData Return - partial radio is selected and user selected no items !!!");
                                        orderActivity.showToast("Please select atleast one item from list !!");
                                        return false;
                                    }
                                }

                            } else if (caption != null && caption.equalsIgnoreCase("To-Return")) {
                                a_SelectedList = (ArrayList<String>) (orderObj.getToReturn());
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                        "ValidateData - a_SelectedList is ToReturn : " + a_SelectedList.size());
                            } else if (caption != null && caption.equalsIgnoreCase("Return")) {
                                a_SelectedList = (ArrayList<String>) (orderObj.getReturnToDc());
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                        "ValidateData - a_SelectedList is Return to Dc : " + a_SelectedList.size());
                            } else {
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                        "ValidateData Return - a_SelectedList empty - something went wrong RETURN !!!");
                                orderActivity.showToast("Validation failed.Please try again later !!!!");
                                return false;
                            }

                            // Each rule is "ENTITY-FLAG", and the flag is compared with
                            // AppCommon.entityMandatory. Rules with any other flag are still
                            // enforced by the branches that ignore the flag: the full/partial
                            // radios, item details, expiry, employee ID and return OTP.
                            for (int i = 0; i < a_SelectedList.size(); i++) {
                                String a_Entity = a_SelectedList.get(i);
                                String[] entity_Array = a_Entity.split("-");

                                if (entity_Array.length <= 1) {
                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                            "ValidateData Return - entity_Array length - " + entity_Array.length);
                                    orderActivity.showToast("Validation failed , please try after some time.");
                                    return false;
                                }

                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                        "ValidateData - entity : " + entity_Array[0]);

                                //Full / partial deliver radio
                                if (entity_Array[0].equalsIgnoreCase(AppCommon.entityFullDeliver)
                                        || entity_Array[0].equalsIgnoreCase(AppCommon.entityPartialDeliver)) {
                                    if (!IsFullRadioChecked && !IsPartialRadioChecked) {
                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                "ValidateData Return - Both radio is unchecked");
                                        orderActivity.showToast("Please check any radio button.");
                                        return false;
                                    }
                                }
                                //Deliver Otp
                                else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityDeliverOtp)) {
                                    // A mandatory deliver-OTP rule with an empty OTP box fails
                                    // with both a toast and a field error.
                                    if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)
                                            && (otpEdit.getText().toString() == null
                                            || otpEdit.getText().toString().isEmpty())) {
                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                "ValidateData Return - Deliver Otp is null or empty = "
                                                        + otpEdit.getText());
                                        orderActivity.showToast("Please enter deliver OTP.");
                                        otpEdit.setError("Please enter deliver OTP.");
                                        return false;
                                    }
                                }
                                //Multi-select picked items
                                else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityItemDetails)) {
                                    // Only partial delivery needs the shared item label to be
                                    // non-empty.
                                    if (IsPartialRadioChecked &&
                                            (ItemDetailsFragment.itemDetailsText.getText().toString() == null
                                                    ||
                                                    ItemDetailsFragment.itemDetailsText.getText().toString().isEmpty())) {
                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                "ValidateData Return - ItemDetails is null or empty = "
                                                        + ItemDetailsFragment.itemDetailsText.getText());
                                        orderActivity.showToast("Please select item details.");
                                        return false;
                                    }
                                }
                                //Barcode
                                else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityAwb)) {
                                    if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)
                                            && (barcodeEditText.getText().toString() == null
                                            || barcodeEditText.getText().toString().isEmpty())) {
                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                "ValidateData Return - Awb  is null or empty = "
                                                        + barcodeEditText.getText());
                                        orderActivity.showToast("Please enter awb no.");
                                        barcodeEditText.setError("Please enter awb no.");
                                        return false;
                                    }
                                }
                                //Iccid Barcode
                                else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityIccid)) {
                                    // A mandatory ICCID needs both ICCID text and a non-empty
                                    // simData; the second failure only marks the field, without a
                                    // toast.
                                    if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                        if (iccidEditText.getText().toString() == null
                                                ||
                                                iccidEditText.getText().toString().isEmpty()) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                    "ValidateData Return - Iccid  is null or empty = "
                                                            + iccidEditText.getText());
                                            orderActivity.showToast("Please scan iccid no.");
                                            iccidEditText.setError("Please scan ICCID no.");
                                            return false;
                                        } else if (simData == null || simData.isEmpty()) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                    "ValidateData Return - Iccid  scan = "
                                                            + iccidEditText.getText());
                                            iccidEditText.setError("Please scan ICCID no.");
                                            return false;
                                        }
                                    }
                                }
                                //Customer name
                                else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityCustomerName)) {
                                    if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                        String a_CustomerName = customerNameEdittext.getText().toString().trim();

                                        if (a_CustomerName == null || a_CustomerName.isEmpty()) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                    "ValidateData Return - Receiving customer name is null or empty = "
                                                            + a_CustomerName);
                                            orderActivity.showToast("Please enter receiving customer name.");
                                            customerNameEdittext.setError("Please enter receiving customer name.");
                                            return false;
                                        }
                                    }
                                }
                                //Customer Phone
                                else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityCustomerPhone)) {
                                    if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                        String a_CustomerPhone
                                                = customerPhoneEdittext.getText().toString().trim();
                                        // Example: "98765" is refused as shorter than 10
                                        // characters, with only a field error; 10 or more
                                        // characters of any kind pass.
                                        int phoneLength = a_CustomerPhone.length();

                                        if (a_CustomerPhone.isEmpty()) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                    "ValidateData Return - Receiving customer mobile is null or empty = "
                                                            + a_CustomerPhone);
                                            orderActivity.showToast("Please enter receiving customer mobile no.");
                                            customerPhoneEdittext.setError("Please enter receiving customer mobile no.");
                                            return false;
                                        } else if (phoneLength < 10) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                    "ValidateData Return - Receiving customer mobile is is less 10 = "
                                                            + a_CustomerPhone);
                                            customerPhoneEdittext.setError("Mobile number cannot be less then 10 digits");
                                            return false;
                                        }
                                    }
                                }
                                //Relation
                                else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityRelation)) {
                                    if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                "m_SelectedRelation : " + selectedRelation);

                                        // An empty value and the "Select Relation" hint both count
                                        // as no relation.
                                        if (selectedRelation == null || selectedRelation.isEmpty()) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                    "ValidateData Return - Please select a m_SelectedRelation is null.");
                                            orderActivity.showToast("Please select a relation!!");
                                            return false;
                                        } else if (selectedRelation == null
                                                || selectedRelation.isEmpty()
                                                || selectedRelation.equalsIgnoreCase(relationHint)) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                    "ValidateData Return - Please select a relation.");
                                            orderActivity.showToast("Please select a relation.");
                                            return false;
                                        }
                                    }
                                }
                                //Id Proof
                                else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityIdProof)) {
                                    if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                "m_SelectedIdProofType : " + selectedIdProofType);

                                        if (selectedIdProofType == null || selectedIdProofType.isEmpty()) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                    "ValidateData Return - m_IdProofTypeSpinner.getSelectedItem() is null");
                                            orderActivity.showToast("Please select Id proof.");
                                            return false;
                                        } else if (selectedIdProofType == null
                                                || selectedIdProofType.isEmpty()
                                                || selectedIdProofType.equalsIgnoreCase(idProofHint)) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                    "ValidateData Return - Please select a id proof.");
                                            orderActivity.showToast("Please select Id proof.");
                                            return false;
                                        } else {
                                            // The number is checked here only when the rule list
                                            // holds exactly entityIdProofNo + "-" +
                                            // entityMandatory; the separate ID-proof-number rule
                                            // below checks only that it is not empty.
                                            if (a_SelectedList.contains(AppCommon.entityIdProofNo + "-" + AppCommon.entityMandatory)) {
                                                String a_IdProofNoString = idProofNoValue.getText().toString().trim();
                                                if (a_IdProofNoString == null || a_IdProofNoString.isEmpty()) {
                                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                            "ValidateData Return - Please enter valid Id proof no.");
                                                    orderActivity.showToast("Please enter valid Id proof no.");
                                                    return false;
                                                } else {
                                                    // Length rules by type name: "Pancard" exactly 10,
                                                    // "Voter ID" at least 10, "Driving License" at least
                                                    // 15, "Passport" at least 8, the 12-character type
                                                    // exactly 12 with no letters, and any other type at
                                                    // least 5. Example: a 9-character Pancard number
                                                    // fails.
                                                    if (selectedIdProofType.equalsIgnoreCase("Pancard")) {
                                                        if (a_IdProofNoString.length() != 10) {
                                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                                    "ValidateData Return - Please enter valid PAN no.");
                                                            orderActivity.showToast("Please enter valid PAN no.");
                                                            return false;
                                                        }
                                                    } else if (selectedIdProofType.equalsIgnoreCase("Voter ID")) {
                                                        if (a_IdProofNoString.length() < 10) {
                                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                                    "ValidateData Return - Please enter valid Voter ID no.");
                                                            orderActivity.showToast("Please enter valid Voter ID no.");
                                                            return false;
                                                        }
                                                    } else if (selectedIdProofType.equalsIgnoreCase("Driving License")) {
                                                        if (a_IdProofNoString.length() < 15) {
                                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                                    "ValidateData Return - Please enter valid Driving License no.");
                                                            orderActivity.showToast("Please enter valid Driving License no.");
                                                            return false;
                                                        }
                                                    } else if (selectedIdProofType.equalsIgnoreCase("Passport")) {
                                                        if (a_IdProofNoString.length() < 8) {
                                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                                    "ValidateData Return - Please enter valid Passport no.");
                                                            orderActivity.showToast("Please enter valid Passport no.");
                                                            return false;
                                                        }
                                                    } else if (selectedIdProofType.equalsIgnoreCase("Aadhaar Card")) {
                                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                                "Aadhaar Card = " + selectedIdProofType);
                                                        if (a_IdProofNoString.length() != 12) {
                                                            orderActivity.showToast("Please enter valid Aadhaar Card no.");
                                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                                    "ValidateData Return - Please enter valid Aadhaar Card no.");
                                                            return false;
                                                        } else {
                                                            // Any letter fails this type, so "1234567890AB" is
                                                            // refused even though it has 12 characters.
                                                            if (OrderDeliveryManager.getInstance(orderActivity).containsAlphabet(a_IdProofNoString)) {
                                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                                        "ValidateData Return - Please enter valid Aadhaar Card no.");
                                                                orderActivity.showToast("Please enter valid Aadhaar Card no.");
                                                                return false;
                                                            }
                                                        }
                                                    } else {
                                                        if (a_IdProofNoString.length() < 5) {
                                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                                    "ValidateData Return - Id Proof No. cannot be less than 5 characters.");
                                                            orderActivity.showToast("Id Proof No. cannot be less than 5 characters.");
                                                            return false;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                //Id Proof No.
                                else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityIdProofNo)) {
                                    if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                        String a_IdProofNoString = idProofNoValue.getText().toString().trim();
                                        if (a_IdProofNoString == null || a_IdProofNoString.isEmpty()) {
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                    "ValidateData Return - Please enter valid Id proof no ----.");
                                            orderActivity.showToast("Please enter valid Id proof no.");
                                            return false;
                                        }
                                    }
                                } else {
                                    //Id proof expiry date
                                    if (entity_Array[0].equalsIgnoreCase(AppCommon.entityIdProofExpiry)) {
                                        // An expiry date is needed only when the chosen ID proof's
                                        // settings entry has both hasExpiry and isMandatory set to
                                        // "1"; names are matched ignoring case.
                                        String a_SelectedIdProofType = selectedIdProofType;

                                        if (AppCommon.getInstance().settingsModel == null) {
                                            orderActivity.showToast("Failed to get relation data. Please try again later.");
                                        } else if (AppCommon.getInstance().settingsModel.getIdProofTypes() == null
                                                || AppCommon.getInstance().settingsModel.getIdProofTypes().size() <= 0) {
                                            orderActivity.showToast("Failed to get relation/id proof data." +
                                                    " Please try again later.");
                                        } else {
                                            for (int j = 0; j < AppCommon.getInstance().
                                                    settingsModel.getIdProofTypes().size(); j++) {
                                                ChecklistItem idProofType = (ChecklistItem) AppCommon.getInstance().settingsModel.getIdProofTypes().get(j);
                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                        "has expiry " + idProofType.getHasExpiry() +
                                                                " mandat = " + idProofType.getIsMandatory() +
                                                                " name " + idProofType.getName() +
                                                                " a_SelectedIdProofType = " + a_SelectedIdProofType);

                                                if (a_SelectedIdProofType.equalsIgnoreCase(idProofType.getName())
                                                        && idProofType.getHasExpiry().equalsIgnoreCase("1")
                                                        && idProofType.getIsMandatory().equalsIgnoreCase("1")) {
                                                    String a_ExpiryDate = monthEdit.getText().toString();
                                                    if (a_ExpiryDate == null || a_ExpiryDate.isEmpty()) {
                                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                                "ValidateData Return - Please select valid expiry date = " +
                                                                        a_ExpiryDate);
                                                        orderActivity.showToast("Please select expiry date.");
                                                        return false;
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    //Delivery At
                                    if (entity_Array[0].equalsIgnoreCase(AppCommon.entityDeliveryAt)) {
                                        // Sets deliveryAtCode as a side effect: Home "1", Office
                                        // "2", Primary "3", Secondary "4"; the hint empties it and
                                        // fails.
                                        if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                            String aSelectedDeliveryAtString = deliveryAtSpinner.getSelectedItem().toString();
                                            if (aSelectedDeliveryAtString.equalsIgnoreCase(homeLabel))
                                                deliveryAtCode = "1";
                                            else if (aSelectedDeliveryAtString.equalsIgnoreCase(officeLabel))
                                                deliveryAtCode = "2";
                                            else if (aSelectedDeliveryAtString.equalsIgnoreCase(primaryLabel))
                                                deliveryAtCode = "3";
                                            else if (aSelectedDeliveryAtString.equalsIgnoreCase(secondaryLabel))
                                                deliveryAtCode = "4";
                                            else {
                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                        "ValidateData Return -  else -> aSelectedDeliveryAtString : " + aSelectedDeliveryAtString);
                                                orderActivity.showToast("Please select delivery at.");
                                                deliveryAtCode = "";
                                                return false;
                                            }
                                        }
                                    }
                                    //Return reason
                                    else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityReturnReason)) {
                                        if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                            // The placeholder check compares against "Select"; a
                                            // "door closed" reason also needs a sorry-card number,
                                            // reported only as a field error.
                                            String aReturnReasonString = reasonSpinner.getSelectedItem().toString();

                                            if (aReturnReasonString == null || aReturnReasonString.isEmpty()
                                                    || aReturnReasonString.equalsIgnoreCase(selectDefaultText)) {
                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                        "ValidateData Return - Please select a_ReturnReasonString = " + aReturnReasonString);
                                                orderActivity.showToast("Please select return reason.");
                                                return false;
                                            }

                                            String aSorryCardNoString = edittextsorrycardno.getText().toString();
                                            if (aReturnReasonString.equalsIgnoreCase("door closed")) {
                                                if (aSorryCardNoString == null || aSorryCardNoString.isEmpty()) {
                                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                            "ValidateData Return - Please enter a_SorryCardNoString = " + aSorryCardNoString);
                                                    edittextsorrycardno.setError("Please enter sorry card no.");
                                                    return false;
                                                }
                                            }
                                        }
                                    }
                                    //Comment
                                    else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityComment)) {
                                        if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                            String aCommentString = commentvalue.getText().toString();

                                            if (aCommentString == null || aCommentString.isEmpty()) {
                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                        "ValidateData Return - Please select a_CommentString = " + aCommentString);
                                                commentvalue.setError("Please enter comment.");
                                                return false;
                                            }
                                        }
                                    }
                                    //Idea mobile number
                                    else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityIdeaMobile)) {
                                        if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                            String a_IdeaString = ideamobileedittext.getText().toString();

                                            if (a_IdeaString == null || a_IdeaString.isEmpty()) {
                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                        "ValidateData Return - Please select a_IdeaString = " +
                                                                a_IdeaString);
                                                orderActivity.showToast("Please enter idea no.");
                                                ideamobileedittext.setError("Please enter idea no");
                                                return false;
                                            }
                                        }
                                    }
                                    //Shipment picked up count
                                    else if (entity_Array[0].equalsIgnoreCase(AppCommon.entityShipmentPicked)) {
                                        if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                            // Example: "2" passes, "0" and "-3" fail, and text
                                            // such as "two" parses to 0 and fails too.
                                            String shipmentPickedCount = shipmentpickedittext.getText().toString();
                                            shipmentPickedCount = shipmentPickedCount.trim();

                                            if (shipmentPickedCount.isEmpty()) {
                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                        "ValidateData Return - aShipmentPickedCount : " + shipmentPickedCount);
                                                orderActivity.showToast("Please enter the no. of shipments you have picked.");
                                                return false;
                                            } else {
                                                int a_ShipmentPickedCountInt = 0;
                                                try {
                                                    a_ShipmentPickedCountInt = Integer.parseInt(shipmentPickedCount);
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }

                                                if (a_ShipmentPickedCountInt <= 0) {
                                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                            "ValidateData Return - aShipmentPickedCount : " + shipmentPickedCount);
                                                    orderActivity.showToast("Please enter a valid number.");
                                                    return false;
                                                }
                                            }
                                        }
                                    } else {
                                        //Employee ID Proof / Office Branch ID
                                        boolean aEmpIdEntityMatched = entity_Array[0].equalsIgnoreCase(AppCommon.entityEmployeeId);
                                        boolean aOfficeBranchIdMatched = entity_Array[0].equalsIgnoreCase(AppCommon.entityOfficeBranchId);
                                        // This group runs for every rule not matched above, the
                                        // expiry rule included. While the employee ID field is
                                        // visible, its text must be non-empty and alphanumeric and
                                        // must not parse to 0. Example: "0" and "000" fail, "E17"
                                        // cannot be parsed, becomes -1 and passes, and "42"
                                        // passes.
                                        if (employeeIdLayout.getVisibility() == View.VISIBLE) {
                                            String a_EmpIdWithAlphabetsString = employeeIdVal.getText().toString().trim();

                                            if (TextUtils.isEmpty(a_EmpIdWithAlphabetsString)) {
                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                        "ValidateData Return - Employee Id cannot be empty.");
                                                employeeIdVal.setError("Employee Id cannot be empty.");
                                                return false;
                                            }

                                            Pattern p = Pattern.compile("^[a-zA-Z0-9]+$");
                                            Matcher m = p.matcher(a_EmpIdWithAlphabetsString);

                                            if (!m.matches()) {
                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                        "ValidateData Return - Invalid Employee Id.");
                                                employeeIdVal.setError("Invalid Employee Id.");
                                                return false;
                                            }

                                            int aEmpIdInt = 0;
                                            try {
                                                aEmpIdInt = Integer.parseInt(a_EmpIdWithAlphabetsString);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                        "aEmpIdInt setting to -1 => Before - Employee Id parsing exception : " + e.toString());
                                                aEmpIdInt = -1;
                                            }

                                            if (aEmpIdInt == 0) {
                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                        "ValidateData Return - Invalid Employee Id ----- 2.");
                                                employeeIdVal.setError("Invalid Employee Id.");
                                                return false;
                                            }
                                        }

                                        //Take photo
                                        if (entity_Array[0].equalsIgnoreCase(AppCommon.entityPhoto)) {
                                            if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                                if (!isPhotoCaptured) {
                                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                            "ValidateData Return - Please take picture.");
                                                    orderActivity.showToast("Please take picture.");
                                                    return false;
                                                }
                                            }
                                        }
                                        //Signature
                                        else if (entity_Array[0].equalsIgnoreCase(AppCommon.entitySignature)) {
                                            if (entity_Array[1].equalsIgnoreCase(AppCommon.entityMandatory)) {
                                                if (!isSignatureCaptured) {
                                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                            "ValidateData Return - Please take signature.");
                                                    orderActivity.showToast("Please take signature.");
                                                    return false;
                                                }
                                            }
                                        }
                                        //Return to DC OTP
                                        else if (returnOtpRelativeLayout.getVisibility() == View.VISIBLE) {
                                            // Reached for any rule not matched above apart from
                                            // photo and signature: a visible return-OTP row must
                                            // then hold a non-empty OTP.
                                            String returnToDcOrderCode = returnOtpValue.getText().toString().trim();

                                            if (returnToDcOrderCode == null || returnToDcOrderCode.isEmpty()) {
                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                                        "ValidateData Return - Return to Dc OTp cannot be empty.");
                                                returnOtpValue.setError("Please enter OTP.");
                                                return false;
                                            }
                                        }
                                    }
                                }

                            }

                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                    "ValidateData passed successfully !!! ");
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt",
                                    "ValidateData Return - Exception validation - " + e.toString());
                            return false;
                        }
                        return true;
                    }
                });


                // Cancel forgets the captures and asks the activity to dismiss and reset its
                // buttons; nothing is submitted.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            isPhotoCaptured = false;
                            isSignatureCaptured = false;
                            orderActivity.postDismissBundle();
                            orderActivity.resetButtons();
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Cancel button exception");

                        }
                    }
                });

                // Set up text watchers for error clearing
                employeeIdVal.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    // Typing clears the field's error mark, so a validation error disappears as
                    // soon as the field is edited; the watchers below do the same for their
                    // fields.
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        try {
                            employeeIdVal.setError(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                customerNameEdittext.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        customerNameEdittext.setError(null);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                customerPhoneEdittext.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        customerPhoneEdittext.setError(null);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });


                commentvalue.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        commentvalue.setError(null);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                edittextsorrycardno.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        edittextsorrycardno.setError(null);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });
                iccidEditText.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        iccidEditText.setError(null);
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "m_AlertDialogPaytm displayed");
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Exception m_ActionProceedButton : " + e.toString());
                // On a setup failure the capture flags are cleared and the activity's buttons
                // restored; this inner failure also posts the dismiss, while the outer catch below
                // does not.
                isPhotoCaptured = false;
                isSignatureCaptured = false;
                orderActivity.resetButtons();
                orderActivity.postDismissBundle();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Exception 2 m_ActionProceedButton : " + e.toString());
            isPhotoCaptured = false;
            isSignatureCaptured = false;
            orderActivity.resetButtons();
        }
    }

    /**
     * Non-null while the alternate-number dialog is up; together with alertDialog it blocks a
     * second dialog, and each close path sets it back to null.
     */
    private AlertDialog.Builder m_PopupDialogBuilder;
    public AlertDialog alertDialog;
    String othernote;
    /**
     * Reason id sent with submissions: "0" for Deliver, the spinner's id for To-Return and the
     * order's stored index for Return.
     */
    String reasonIndex;



    /**
     * Calls the resend-OTP endpoint synchronously with execute(), so it must run off the main
     * thread; ResendOtpAsync calls it from doInBackground. The result, also stored in
     * currentOtpType, is 1 when the request body cannot be built, 6 for a "success" response, 2
     * for any other parsed response, 3 for unknown host or timeout, 5 for other call failures and
     * 4 for failures before the call. deliveryModel keeps the parsed response for 6 and 2 and is
     * cleared otherwise.
     */
    public int resendOtp(String awbNumber, int a_OTPType, final String alternateNo) {
        try {

            // Create request data for server call
            String a_SessionId = AppCommon.getInstance().loadSessionId(getActivity());
            String a_Username = UserSession.getInstance().getUserName(getActivity());
            String a_IMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String a_LastSyncTime = AppCommon.getInstance().getLastSyncTime() + "";
            String a_AppVersion = AppCommon.getInstance().getAppVersion(getActivity());
            String latitude = AppCommon.getInstance().getLatitude();
            String longitude = AppCommon.getInstance().getLongitude();

            String a_PickupRequestData = JsonRequestDataCreator.getInstance().buildResendOtpRequest(a_Username, a_LastSyncTime, a_AppVersion, a_IMEI, latitude, longitude, awbNumber, a_SessionId, a_OTPType + "", alternateNo);
            if (a_PickupRequestData == null) {
                currentOtpType = 1;
                errorMessage = "Please try again later.";
                AppCommon.getInstance().deliveryModel = null;
                return 1;
            }

            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // The signature is a hex HMAC-SHA256 of the exact request text, keyed with a string
            // resource, so the body must not change after signing; the other resource string is
            // sent as the first argument of the call.
            String aSignature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, a_PickupRequestData);
            String aContentType = AppCommon.getInstance().getContentType();
            String aAccept = AppCommon.getInstance().getAcceptHeader();
            String aUserAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());
            // Uses the pinned client's timeout instance and blocks until a response or a failure
            // arrives.
            Call<String> responseCall = CertPinnedClient.getTimeoutInstance().getApi().resendOtp(genericRoad, aSignature, aContentType, aAccept, aUserAgent, a_PickupRequestData);
            try {
                Response<String> a_Response = responseCall.execute();
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "ResendOtpServerCall RESPONSE DATA -> " + a_Response.body());
                Gson aGson = new Gson();
                Type type = new TypeToken<ReceiverInfoResponse>() {
                }.getType();
                ReceiverInfoResponse aDeliveryModel = null;
                // A null body parses to null, and the getResponse call that follows then throws
                // inside this try, which ends as code 5.
                aDeliveryModel = aGson.fromJson(a_Response.body(), type);
                // Return this model back
                if (aDeliveryModel.getResponse().equalsIgnoreCase("success")) {
                    errorMessage = "";
                    currentOtpType = 6;
                    AppCommon.getInstance().deliveryModel = aDeliveryModel;
                    return 6;
                } else {
                    errorMessage = aDeliveryModel.getErrorDesc();
                    AppCommon.getInstance().deliveryModel = aDeliveryModel;
                    currentOtpType = 2;
                    lastSelection = aDeliveryModel.getError();
                    return 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "ResendOtpServerCall RESPONSE FAILURE -> " + e.toString());
                if (e instanceof UnknownHostException) {
                    errorMessage = "Please check your internet connection and try again.";
                    currentOtpType = 3;
                    AppCommon.getInstance().deliveryModel = null;
                    return 3;
                }
                if (e instanceof SocketTimeoutException) {
                    errorMessage = "Please check your internet connection and try again.";
                    currentOtpType = 3;
                    AppCommon.getInstance().deliveryModel = null;
                    return 3;
                }
                errorMessage = "Please check your internet connection and try again.";
                currentOtpType = 5;
                AppCommon.getInstance().deliveryModel = null;
                return 5;
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = "Please try again later.";
            currentOtpType = 4;
            AppCommon.getInstance().deliveryModel = null;
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "ResendOtpServerCall Main exception : " + e.toString());
            return 4;
        }
    }


    /**
     * Shows the non-cancelable alternate-number dialog, one at a time. Both lists gain a
     * placeholder at index 0 ("0" and "Select reason"), which changes the caller's lists. Submit
     * needs a number of at least 10 characters and a real reason, then calls
     * updateAlternateContact with the awb, the number, lastDeliveryCode and alternateNoFlag, and
     * closes the dialog.
     */
    public void showAlternateNoDialog(List<String> deliveryOtpAlternateNoStatus, List<String> deliveryOtpAlternateNo, String awb, final String alternateNoFlag) {

        try {
            // A dialog already on screen blocks a second one.
            if (ViewUtils.isDialogShowing(m_PopupDialogBuilder, alertDialog)) {
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "PullOrderActivity - GenericDialog for pull Order - m_PopupDialogBuilder is not null, hence return.");
                return;
            }

            m_PopupDialogBuilder = new AlertDialog.Builder(getActivity());
            LayoutInflater factory = this.getLayoutInflater();
            final View entryView = factory.inflate(R.layout.alternate_no_capture_layout, null);

            final EditText alternateNO = (EditText) entryView.findViewById(R.id.alternateMobileeditext);
            // Set Regular font for the EditText.
            AppCommon.applyRegularFontToEditText(getActivity(), alternateNO);

            // Set font for the positive button.
            final Button positiveButton = (Button) entryView.findViewById(R.id.yesclickdenied);
            AppCommon.applyBoldFontToButton(getActivity(), positiveButton);

            // Set font for the negative button.
            final Button negativeButton = (Button) entryView.findViewById(R.id.noclickdenied);
            AppCommon.applyBoldFontToButton(getActivity(), negativeButton);

            final Spinner spinnerReason = (Spinner) entryView.findViewById(R.id.spinnerretryotp_reason);
            final TextView mainHeaderTextView = (TextView) entryView.findViewById(R.id.headertext);

            // Set BOLD font on the header text view.
            AppCommon.applyBoldFontToTextView(this.getActivity(), mainHeaderTextView);
            mainHeaderTextView.setText("ALTERNATE MOBILE");
            mainHeaderTextView.setTextSize(20);


            m_PopupDialogBuilder.setView(entryView);

            // The dialog is closed only through its own buttons.
            m_PopupDialogBuilder.setCancelable(false);

            alertDialog = m_PopupDialogBuilder.create();
            positiveButton.setText("SUBMIT");
            negativeButton.setText("CLOSE");

            // Inserting into both lists together keeps each status id aligned with its label.
            int listSize = deliveryOtpAlternateNoStatus.size();
            if (listSize > 0) {
                deliveryOtpAlternateNoStatus.add(0, "0");
                deliveryOtpAlternateNo.add(0, defaultReasonLabel);
                ArrayAdapter<String> aReasonListAdapter = new ArrayAdapter<String>(getActivity(), R.layout.ecom_reason_item, deliveryOtpAlternateNo);
                aReasonListAdapter.setDropDownViewResource(R.layout.ecom_reason_listitem);
                spinnerReason.setAdapter(aReasonListAdapter);
                spinnerReason.setSelection(0, true);
            }

            spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                    try {
                        spinnerReason.setSelection(selectedItemPosition);
                          // lastDeliveryCode takes the id at the chosen position, so the
                          // placeholder gives "0".
                          lastDeliveryCode = deliveryOtpAlternateNoStatus.get(selectedItemPosition);
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt","ShowCaptureAlternateNoDialogue selection: " + spinnerReason.getSelectedItem().toString() +" m_ReasonIdDeliveryOtpAlternateNo = " + lastDeliveryCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Exception = " + e.toString());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });


            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.hideKeyboard(v);
                        try {
                            String mobileNo = alternateNO.getText().toString().trim();
                            if (mobileNo == null || mobileNo.isEmpty()) {
                                orderActivity.showToast("Please Enter alternate mobile no ");
                                return;
                            }
                            // Example: "98765" is refused and "9876543210" passes; only the length
                            // is checked.
                            if (mobileNo.length() < 10) {
                                orderActivity.showToast("Please enter valid mobile number");
                                return;
                            }

                            String selectedReason = spinnerReason.getSelectedItem().toString();
                            // The placeholder label counts as no reason chosen.
                            if(selectedReason == null || selectedReason.isEmpty() || selectedReason.equalsIgnoreCase(defaultReasonLabel)) {
                                orderActivity.showToast("Please Select Reason");
                                return;
                            }

                            // The dialog closes right after the request is queued; the result
                            // arrives later through updateAlternateContact's callbacks.
                            updateAlternateContact(awb, mobileNo, lastDeliveryCode, alternateNoFlag);
                            alertDialog.dismiss();
                            m_PopupDialogBuilder = null;

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        m_PopupDialogBuilder = null;
                    }
                }
            });

            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                        m_PopupDialogBuilder = null;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        m_PopupDialogBuilder = null;
                    }
                }
            });


            alertDialog.show();
            // Note....This code remove the title divider for the Alert dialog.
            int dividerId = alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = alertDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }

        } catch (Exception exception) {
                exception.printStackTrace();
                m_PopupDialogBuilder = null;
            }

    }
    /**
     * Uploads "<awb>-signature.png" from the signature folder under external data as a multipart
     * body, and deletes it after a "success" response. A missing file hides the progress and
     * returns. An error code equal to statusCode310 forces a checkout, and the progress is hidden
     * after any response and on failure.
     */
    public void uploadSignature(String awbNumber, final String transactionType) {
        File aImageFileToDelete;
        try {


            orderActivity.showProgress(true, 15); // Show progress bar


            String currentFileName = awbNumber + "-signature.png";
            // Example: awb "123" gives "123-signature.png" in that folder.
            File imageFile = new File(AppCommon.getExternalDataDir() + "/" + AppCommon.signatureDebugDir + "/" + currentFileName);
            if (imageFile.getName() == null) {
                // imaFileName cannot be empty...So do nothing
                FileLogger.logToFileOnly("sign", "File name cannot be empty.");
                return;
            }

            try {
                if (imageFile.exists() == false) {
                    orderActivity.showProgress(false, 17); // hide progress bar

                    // File does not exists
                    FileLogger.logToFileOnly("sign", "File name doesnot exist.");
                    return;
                }
            } catch (Exception ef) {
                ef.printStackTrace();
                orderActivity.showProgress(false, 17); // hide progress bar
                return;
            }

            String a_Username = UserSession.getInstance().getUserName(getActivity());
            String a_SessionId = AppCommon.getInstance().loadSessionId(getActivity());


            aImageFileToDelete = imageFile;
            DebugLog.log("RenderPaytmSpecificFgmt", "Signature - Path : " + imageFile.getAbsolutePath(), 2);

            // The PNG file is the body of the "fileToUpload" part; the descriptive name travels in
            // fileToUploadHeader.
            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
            Map<String, RequestBody> requestDataForUpload = new HashMap<>();
            String imaFileName = imageFile.getName();
            DebugLog.log("RenderPaytmSpecificFgmt", "Signature - aFileName = " + imaFileName, 2);

            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Signature - aFileName after .jpg check => " + imaFileName);
            requestDataForUpload.put("fileToUpload", requestFile);

            // The part's filename carries the session id, the user and the type "11", for example
            // "<session>|<user>-11-123-signature.png".
            String fileToUploadHeader = "fileToUpload\";  filename=\"" + a_SessionId + "|" + a_Username + "-11-" + imageFile.getName() + "\"";
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Signature - UPLOAD IMAGE FOR RESTAURANT ORDER REQUEST DATA -> " + requestDataForUpload);

            String a_ContentType = "text/plain";
            AppCommon.getInstance().getLastSyncTime();
            String a_Accept = AppCommon.getInstance().getAcceptHeader();
            String aUserAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());

            // The stored name puts the last sync time in front of the file name, so sync time 42
            // with "123-signature.png" gives "42123-signature.png".
            Call<String> responseCall = SafeRetrofitClient.getInstance().getApi().uploadImage(requestDataForUpload,
                    a_ContentType, a_Accept,aUserAgent, a_SessionId, a_Username, AppCommon.stringElevenL, AppCommon.getInstance().getLastSyncTime() + imaFileName,
                    AppCommon.jpegExt, transactionType, fileToUploadHeader);
            responseCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Signature - UPLOAD IMAGE FOR RESTAURANT ORDER GOT RESPONSE -> " + response.body());
                        Gson gson = new Gson();
                        Type type = new TypeToken<UploadResponse>() {
                        }.getType();
                        UploadResponse model = null;
                        model = gson.fromJson(response.body(), type);
                        if (model.getStatus().equals("success")) {
                            // Deleting only after a success response keeps the file on the device
                            // whenever the server did not confirm it.
                            boolean delete = aImageFileToDelete.delete(); // Delete only on server success
                            if (delete) {
                                DebugLog.log("RenderPaytmSpecificFgmt", "Signature - Image deleted : ", 2);
                            } else {
                                DebugLog.log("RenderPaytmSpecificFgmt", "Signature - Image Not deleted : ", 2);
                            }

                        } else if (model.getErrorCode().equalsIgnoreCase(AppCommon.statusCode310)) {
                            AppCommon.getInstance().forceCheckoutProcessOrder(model.getErrorCode(), orderActivity.getApplicationContext(), model.getErrorMessage(), -1);
                        }
                    } catch (Exception el) {
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Signature - Exception - Image Not deleted : ");
                        el.printStackTrace();
                    } finally {
                        orderActivity.showProgress(false, 17); // hide progress bar
                    }
                    DebugLog.log("RenderPaytmSpecificFgmt", "RiderNewOrder - Success hahahaha - > " + response.body(), 2);
                }  // end of onResponse

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Signature - UPLOAD IMAGE FOR RESTAURANT ORDER FAILURE -> " + t.toString());
                    orderActivity.showProgress(false, 990);
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }



    /**
     * Marks every QC item as not selected while keeping its counts and reasons, stores the rebuilt
     * item JSON with update type 2, refreshes the pending orders and shows "None selected" in red.
     * As in checkAllOrderItems, qcItems must be at least as long as orderDetailsQc, and nothing is
     * stored when the order has no item details.
     */
    public void uncheckAllOrderItems() {
        try {
            if (AppCommon.getInstance().orderDetailsQc == null) return;
            if (AppCommon.getInstance().qcItems == null) return;

            // Uncheck all the order details - Step 1.
            for (int a_Count = 0; a_Count < AppCommon.getInstance().orderDetailsQc.size(); a_Count++) {
                // Only the checked flag changes; deliver counts, reject counts and reasons stay as
                // the items hold them.
                AppCommon.getInstance().qcItems.get(a_Count).setIsChecked("0");
            }

            String a_OrderItemDetailsString = order.getOrderItemDetails();

            if (a_OrderItemDetailsString == null || a_OrderItemDetailsString.isEmpty() == true) {
                // cannot update order... as a_OrderItemDetailsString is empty or null
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "UnCheckAllOrderItems() - Cannot Update order as a_OrderItemDetailsString is empty or null " + a_OrderItemDetailsString);
                return;
            }

            JSONObject aOrderObject = null;
            JSONArray aOrderArray = new JSONArray();
            if (AppCommon.getInstance().qcItems == null) return;

            for (int a_Count = 0; a_Count < AppCommon.getInstance().qcItems.size(); a_Count++) {
                aOrderObject = new JSONObject();
                aOrderObject.put(AppCommon.categoryKey, AppCommon.getInstance().qcItems.get(a_Count).getCategory() + "");
                aOrderObject.put(AppCommon.itemIdKey, AppCommon.getInstance().qcItems.get(a_Count).getSkuId() + "");
                aOrderObject.put(AppCommon.isFoodKey, AppCommon.getInstance().qcItems.get(a_Count).getIsFood() + "");
                aOrderObject.put(AppCommon.itemNameKey, AppCommon.getInstance().qcItems.get(a_Count).getItemName() + "");
                aOrderObject.put(AppCommon.unitPriceKey, AppCommon.getInstance().qcItems.get(a_Count).getUnitPrice() + "");
                aOrderObject.put(AppCommon.quantityKey, AppCommon.getInstance().qcItems.get(a_Count).getQuantity() + "");
                aOrderObject.put(AppCommon.isCheckedKey, AppCommon.getInstance().qcItems.get(a_Count).getIsChecked());

                try {
                    aOrderObject.put(AppCommon.reasonIdKey, AppCommon.getInstance().qcItems.get(a_Count).getReasonId());
                    aOrderObject.put(AppCommon.reasonDescKey, AppCommon.getInstance().qcItems.get(a_Count).getReasonDesc());
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

                try {
                    aOrderObject.put(AppCommon.deliverCountKey, AppCommon.getInstance().qcItems.get(a_Count).getDeliverCount() + "");
                    aOrderObject.put(AppCommon.rejectCountKey, AppCommon.getInstance().qcItems.get(a_Count).getRejectCount() + "");
                } catch (Exception ed) {
                    ed.printStackTrace();
                }

                try {
                    aOrderObject.put(AppCommon.parentIdKey, AppCommon.getInstance().qcItems.get(a_Count).getParentId() + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                aOrderArray.put(aOrderObject);
            }

            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "UnCheckAllOrderItems() - Final modified array order details - " + aOrderArray.toString());
            String a_ModifiedItemList = aOrderArray.toString(); // Create JSON structured data

            if (a_ModifiedItemList == null || a_ModifiedItemList.isEmpty() == true) {
                // cannot update order... as a_ModifiedItemList is empty or null
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "UnCheckAllOrderItems() - Cannot Update order as modifiedItemList is empty or null " + a_ModifiedItemList);
                return;
            }

            try {
                // Set order item details in the order object
                order.setOrderItemDetails(a_ModifiedItemList);

                // Update type 2 here, against the 3 that checkAllOrderItems passes for the same
                // kind of write.
                int a_TypeOfUpdate = 2;
                int a_UpdateCount = AppCommon.getInstance().getOrderDbHandler().updateOrderItemDetails(order, a_TypeOfUpdate);

                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "UnCheckAllOrderItems() - Modified orderItemDetails order updated record count -> " + a_UpdateCount);

                OrderManager.getInstance().setRefreshNeeded(true);
                OrderManager.getInstance().refreshPendingOrders();

                try {

                            // Null-checked because the static label is bound by the main render
                            // method.
                            if(ItemDetailsFragment.itemDetailsText != null) {
                                ItemDetailsFragment.itemDetailsText.setText(noneSelectedText);
                                ItemDetailsFragment.itemDetailsText.setTextColor(getResources().getColor(R.color.red));
                            }else{
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "UnCheckAllOrderItems() - m_ItemDetailsValueTextView is null");
                            }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "UnCheckAllOrderItems() - Modified orderItemDetails order updated record count -> " + a_UpdateCount + "Pending order list refreshed.");

            } catch (Exception exe) {
                exe.printStackTrace();
            }

        } catch (Exception exx) {
            exx.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Cannot Update order as a_OrderItemDetailsString exception " + exx.toString());
        }
    }


    /**
     * Sends the alternate contact number with its reason id and flag, signed the same way as
     * resendOtp, and reports the result by toast. Progress shows first, and a null request body
     * hides it and stops. On a response the body is parsed before its null check; a null body
     * parses to null and takes the "Invalid response" branch. A statusCode310 error forces a
     * checkout. Failures report unknown host and timeout separately and only log a cancelled call.
     */
    public void updateAlternateContact(final String awbNo, final String alternatenumber, final String reasonId, final String alternateNumberFlag) {
        try {
            orderActivity.showProgress(true, 101);

            String latitude = AppCommon.getInstance().getLatitude();
            String longitude = AppCommon.getInstance().getLongitude();
            String imei = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(getActivity());
            String emailId = UserSession.getInstance().getUserName(getActivity());
            String appversion = AppCommon.getInstance().getAppVersion(getActivity());


            String alternateContactRequesData = JsonRequestDataCreator.getInstance().buildAlternateContactRequest(emailId, appversion, imei, latitude, longitude, awbNo, alternatenumber, reasonId, sessionId, alternateNumberFlag);
            if (alternateContactRequesData == null) {
                orderActivity.showProgress(false, 102); // Hide progress bar
                orderActivity.showToast("UpdateAlternateContactDetails request data is null.");
                return;
            }

            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String aSignature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, alternateContactRequesData);
            String aContentType = AppCommon.getInstance().getContentType();
            String aAccept = AppCommon.getInstance().getAcceptHeader();
            String aUserAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());
            // Same signing and headers as resendOtp, but the call is queued rather than blocking,
            // so it can run on the main thread.
            SafeRetrofitClient.getInstance().getApi().updateAlternateContactDetails(genericRoad, aSignature, aContentType, aAccept, aUserAgent, alternateContactRequesData).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "UpdateAlternateNoResponse RESPONSE DATA-> " + response.body());
                        Gson gson = new Gson();
                        Type type = new TypeToken<AlternateContactResponse>() {
                        }.getType();
                        AlternateContactResponse alternateContactResponse = null;
                        alternateContactResponse = gson.fromJson(response.body(), type);
                        if (response.body() != null) {
                            if (alternateContactResponse.getStatus().equalsIgnoreCase("success")) {
                                orderActivity.showProgress(false, 1035);
                                orderActivity.showToast(alternateContactResponse.getMessage());
                            } else {
                                orderActivity.showToast(alternateContactResponse.getErrorMessage());
                                if (alternateContactResponse.getErrorCode().equalsIgnoreCase(AppCommon.statusCode310)) {
                                    AppCommon.getInstance().forceCheckoutProcessOrder(alternateContactResponse.getErrorCode(), orderActivity.getApplicationContext(), alternateContactResponse.getErrorMessage(), -1);
                                }
                                orderActivity.showProgress(false, 1034);
                            }
                        } else {
                            orderActivity.showToast("Invalid response. Please try again later.");
                            orderActivity.showProgress(false, 1035);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        orderActivity.showToast("Please try again later.");
                        orderActivity.showProgress(false, 1036);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        orderActivity.showProgress(false, 104); // Hide progress bar.
                        if (t instanceof UnknownHostException) {
                            orderActivity.showToast("Please check your internet connection");
                        } else if (t instanceof SocketTimeoutException) {
                            orderActivity.showToast("Slow internet, please retry");
                        } else {
                            if (ViewUtils.isCancelled(t)) {
                                FileLogger.logMessage("UpdateAlternateContactDetails cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                orderActivity.showToast("Error in getting order details : " + t.toString());
                            }
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    } finally {
                        // The finally hides the progress again after the branches, so it is hidden
                        // even when showing a toast fails.
                        orderActivity.showProgress(false, 104);
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
    /**
     * Captions and codes that the constructor sets again to these same values; the action button
     * compares its caption with literal strings, not with these fields.
     */
    public int deliverActionCode = 1;
    public int deliverType = 2;
    public String deliverCaption = "DELIVER";
    public int returnActionCode = 3;
    public String partialCaption = "TO-RETURN";
    public String returnCaption = "RETURN-TO-DC";
    public String returnLabel = "RETURN";
    public String deliverLabel = "Deliver";
    public String cancelLabel = "Cancel";
    public String toReturnLabel = "To-Return";
    public String confirmLabel = "Return";
    public String otpApiKey = "Partial Deliver";
    public String rejectLabel = "Reject";
    public final int deliverOption = 1;
    public final int partialOption = 2;
    public final int returnOption = 3;
    public final int rejectOption = 4;
    boolean isAutoCaptured = false;
    /**
     * Tab code saved with the order: 6 for deliver, 9 for to-return and 10 for return-to-DC on
     * this screen.
     */
    public int currentTab =0;
    public String selectedAwb=null;
    String currentRejectionId="0";
    ArrayList<Order> orderList2=new ArrayList<>();
    ArrayList<Order> deliverOrders = null, returnOrders = null;
    ArrayList<String> reasonList = null;
    ArrayAdapter<String> reasonAdapter = null,relationAdapter=null;
    private boolean isOrderLocked = false;
    boolean isAllSelected = false;
    String orderId = "0";
    public String awbText = "";
    public String receiverPhone = "";
    public String deliveryTimeCode = "0";
    String customText = "", noneSelectedText = "None selected", allSelectedText = "All selected ";


    /**
     * Static flags cleared on back press and on detach; imageLoaded records whether a proof image
     * was last drawn or decoded.
     */
    static boolean cameraActive=false,imageLoaded=false;

    androidx.appcompat.app.AlertDialog.Builder dialogCallback = null;
    public androidx.appcompat.app.AlertDialog alertDialog2 = null;
    RelativeLayout cancelLayout = null;
    Spinner reasonSpinner = null;
    /**
     * isDeliverEnabled and isPartialSelected steer activateUi's OTP and signature branch.
     */
    boolean isDeliverEnabled = false, isPartialSelected = false, isEmployeeRequired = false, isCameraRequired = false;
    String otpText = "", alternateNumber = "";
    private String reachOrderType = "REACH(Ordertype 4)";
    public List<ExpressPendingGroup> orderList =new ArrayList<>();

    String paymentMethod = "", customerNote = "", sessionText3 = "", comment = "", deliveryTimestamp = "", returnTimestamp = "", partialTimestamp = "", pendingStatus = "", awbNo = "";
    String deliveredOtp = "", returnOtp = "", customerPhone = "", customerName = "";


    String ideaMobile = "", relationChoice = "", idProofChoice = "", idProofNumber = "";

    String clientRef = "", returnToDcOtp = "", lastStatus = "", cashAmount = "";
    String deviceId = "", orderStatusUpdate = "", commentText = "";
    String customerPhone2 = "", orderNumber = "", entityLabel = "";
    String employeeId = "", deliveredTo = "", photoFile = "";
    String deliveryNote = "";
    String addressLine = "", landmark = "";
    String pincode = "", cityName = "", sessionText36 = "";
    String countryName = "", sessionText38 = "", areaName = "";

    String phoneExtra = "", otherNote = "";
    String accountNo = "", bankName = "", ifscCode = "", sessionText45 = "";
    String sessionText46 = "", cardLast4 = "", sessionText48 = "", extraNote = "";

    public boolean isDialogShown=false;
    private Order pendingOrder = null;
    private String errorMessage = "";
    private int currentOtpType = 0;
    private AppCommon appConfig = AppCommon.getInstance();
    private int maxReasonCount = 1;
    /**
     * Codes that ResendOtpAsync compares with resendOtp's result.
     */
    private int otpTypeTwo = 2, otpTypeThree = 3, otpTypeFour = 4, otpTypeFive = 5, otpTypeSix = 6;

    /**
     * Delegates with a null activity, so orderActivity stays null until onAttach sets it from the
     * attaching context.
     */
    public RenderPaytmSpecificFragment() {
        // Required empty public constructor
        this(null);
        pendingOrder = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fills orderActivity only when the constructor did not, so an activity passed at
        // construction is kept.
        if (orderActivity == null && context instanceof OrderProcessActivity)
            orderActivity = (OrderProcessActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration is guarded because EventBus throws when the same subscriber registers
        // twice; it happens before super.onCreate.
        eventBus = EventBus.getDefault();
        try {
            if (!eventBus.isRegistered(this))
                eventBus.register(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView must exist before the main render method runs, since that method looks up every
        // view in it.
        rootView = inflater.inflate(R.layout.fragment_render_paytm_specific_new, container, false);
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.bluecolor));

        ImageView profileIcon = (ImageView) rootView.findViewById(R.id.profilelogo);
        profileIcon.setOnClickListener(v -> handleBackPress(v));
        try {
            Bundle bundle = getArguments();
            // order and mOrderRef point to the same parcelled Order. Missing arguments throw here
            // and are swallowed, so the inflated view is returned without being rendered.
            order = mOrderRef = bundle.getParcelable("Order");
            // The bundle's "Awb", "RejectionId" and "Order_Status" values fill the first three
            // parameters; "Where" becomes callerCode, which the render method logs.
            renderPaytmSpecificDialog(bundle.getString("Awb"), bundle.getInt("RejectionId"),
                    bundle.getInt("Order_Status"), bundle.getInt("Where"));

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return rootView;
    }

    /**
     * Sends a saved submission again from the bundle through updateOrderFromBundle.
     */
    public void restoreState(Bundle savedInstanceState) {
        updateOrderFromBundle(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        try {
            // Unregistered when the view goes rather than in onDestroy; from then on the bus no
            // longer delivers Bundles here.
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Detach refreshes the pending orders, clears the static image flags and asks the
            // order manager to clear the photo preferences.
            PendingOrderFragment.refreshPendingOrders();
            cameraActive=false;
            imageLoaded=false;
            // orderActivity is set in onAttach when the host is an OrderProcessActivity; a null
            // here is caught and only logged.
            orderActivity.getOrderManager().clearTakingPhotoPreferences();
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Subscribe
    public void onEventMainThread(Bundle bundle) {
        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt","onEventMainThread log1 "+bundle);
        try{
            if (bundle.getBoolean("dismiss"))
                orderActivity.onBackPressed();
        }catch (Exception ex){ex.printStackTrace();}


    }



    /**
     * Background task for resending an OTP. onPreExecute shows the progress, doInBackground runs
     * resendOtp once unless hasChanges shows another run in progress, and onPostExecute acts on
     * currentOtpType. The constructor's isDeliver is kept as isReturn, and reasonText goes to
     * resendOtp as its alternate number; the resend buttons pass the client id there.
     */
    class ResendOtpAsync extends AsyncTask<Void, Void, Void> {

        String awb = "", reasonText = "";
        int actionType = 1, otpType = 0;
        boolean isReturn = false;

        public ResendOtpAsync(String awb, int actionType, int sendOtpType, boolean isDeliver, String reasonText) {
            this.awb = awb;
            this.actionType = actionType;
            this.otpType = sendOtpType;
            this.isReturn = isDeliver;
            this.reasonText = reasonText;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // hasChanges is the fragment field shared by all of this fragment's tasks, so a second
            // task started during a run skips the call.
            if (hasChanges)
            {
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt"," m_ISResendOtpCallGoingOn in ResendOtpGetterAsync - "+hasChanges);
                return null;
            }

            hasChanges=true;
            resendOtp(awb, otpType, reasonText);
            hasChanges=false;

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Skips the result handling while another resend is still marked as running.
            if (hasChanges)
            {
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt"," m_ISResendOtpCallGoingOn in ResendOtpGetterAsync onPostExecute - "+hasChanges);
                return ;
            }

            try {
                // Codes 1 to 5 are failures and 6 goes to the success branch below. For codes 1,
                // 3, 4 and 5 resendOtp cleared deliveryModel, so they end in a toast of
                // errorMessage.
                if (currentOtpType == 1 || currentOtpType == otpTypeTwo || currentOtpType == otpTypeThree
                        || currentOtpType == otpTypeFive || currentOtpType == otpTypeFour) {
                    if (AppCommon.getInstance().deliveryModel != null) {
                        if (AppCommon.getInstance().deliveryModel.getErrorMessage() != null) {
                            if (currentOtpType == otpTypeTwo) {
                                if (AppCommon.getInstance().deliveryModel != null) {
                                    // For code 2 the model's status code decides. statusCode916
                                    // stores the order id under a key chosen by otpType and
                                    // switches to manual entry according to actionType;
                                    // statusCode917 stores "capture_alternate_no_for_oid" and
                                    // opens the alternate-number dialog; any other code shows the
                                    // model's error message.
                                    if (AppCommon.getInstance().deliveryModel.getStatusCode().equalsIgnoreCase(AppCommon.statusCode916)) {
                                        // we redirect the user to deliver manually instead of OTP
                                        if (actionType == 1) {
                                            try {
                                                if (preferences == null)
                                                    preferences = PreferenceHelper.getPreferences(getActivity());

                                                // Key by OTP type: oneK for pick, twoK for deliver,
                                                // threeK for return-to-DC and fourK for
                                                // create-order; any other type stores nothing.
                                                if(otpType == AppCommon.oneK)
                                                {
                                                    preferences.edit().putString("pick_otp_expired_order_id", awb).apply();
                                                    preferences.edit().commit();
                                                }
                                                else if(otpType == AppCommon.twoK)
                                                {
                                                    preferences.edit().putString("deliver_otp_expired_order_id", awb).apply();
                                                    preferences.edit().commit();
                                                }
                                                else if(otpType == AppCommon.threeK)
                                                {
                                                    preferences.edit().putString("reture_to_dc_otp_expired_order_id", awb).apply();
                                                    preferences.edit().commit();
                                                }
                                                else if(otpType == AppCommon.fourK)
                                                {
                                                    preferences.edit().putString("create_order_otp_expired_order_id", awb).apply();
                                                    preferences.edit().commit();
                                                }

                                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "write deliver_otp_expired_order_id = " + preferences.getString("deliver_otp_expired_order_id", "NO_Value") +
                                                        " order id = " + awb);
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }

                                            // Action type 1, the one both resend buttons use,
                                            // opens enableManualPodScreen; type 2 opens
                                            // renderRejectionOptions with isReturn, and type 3
                                            // opens enableManualPod.
                                            enableManualPodScreen();
                                        } else if (actionType == 2) {
                                            renderRejectionOptions(isReturn);
                                        } else if (actionType == 3) {
                                            preferences.edit().putString("deliver_otp_expired_order_id", awb).apply();
                                            preferences.edit().commit();
                                            enableManualPod();
                                        }
                                    } else if (AppCommon.getInstance().deliveryModel.getStatusCode().equalsIgnoreCase(AppCommon.statusCode917)) {
                                        // we asked for alternate phone no
                                        try {
                                            if (preferences == null)
                                                preferences = PreferenceHelper.getPreferences(getActivity());

                                            preferences.edit().putString("capture_alternate_no_for_oid", awb).apply();
                                            preferences.edit().commit();
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "write deliver_otp_expired_order_id = " + preferences.getString("deliver_otp_expired_order_id", "NO_Value") +
                                                    " order id = " + awb);
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }

                                        // The order id and reasonText reach showAlternateNoDialog
                                        // through loadReasons.
                                        loadReasons(awb, reasonText);
                                    } else {
                                        orderActivity.showToast(AppCommon.getInstance().deliveryModel.getErrorMessage());
                                    }
                                } else {
                                    orderActivity.showToast("Please try again later !!!");
                                }

                            } else {
                                orderActivity.showToast(AppCommon.getInstance().deliveryModel.getErrorMessage());
                            }
                        } else {
                            orderActivity.showToast(errorMessage);
                        }
                    } else {
                        orderActivity.showToast(errorMessage);
                    }
                } else {
                    // On success it shows the response message, or a generic retry text when the
                    // reply has none.
                    if (AppCommon.getInstance().deliveryModel != null) {
                        if (AppCommon.getInstance().deliveryModel.getResponseMessage() != null)
                            orderActivity.showToast(AppCommon.getInstance().deliveryModel.getResponseMessage());
                        else
                            orderActivity.showToast("Please try again later.");
                    } else
                        orderActivity.showToast("Could not get response.Please try again later.");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The progress opened in onPreExecute is hidden here after each handled result.
                orderActivity.setProgressVisible(false, 112);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            orderActivity.setProgressVisible(true, 111);
        }
    }

    /**
     * Reason entries for rejectionSpinner, rebuilt by renderRejectionOptions.
     */
    ArrayList<RejectionItem> attachments = new ArrayList<>();
    /**
     * lastDeliveryCode holds the reason id chosen in the alternate-number dialog, "0" until a
     * choice is made.
     */
    String lastSelection = "", lastDeliveryCode = "0";
    /**
     * Serves as the in-progress guard for uploadCapturedImage: set at the start and cleared on the
     * early returns and in both callbacks.
     */
    boolean  isLocationCaptured=false;

    /**
     * Uploads the order's saved proof photo, one call at a time, guarded by isLocationCaptured.
     * The reach order type uses "<order id>_4.jpg", the file type reachFileType and "4" in the
     * part filename; every other type uses the order manager's image name with stringOneL and "1".
     * The Deliver button passes a type that never equals reachOrderType, so it always takes the
     * second path. The local file is deleted only after a "success" response.
     */
    public void uploadCapturedImage(Order order,String orderType) {
        final String fileName = orderActivity.getOrderManager().getOrderImageName(order);
        if (isLocationCaptured) {
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt","UploadCapturedImage call is already going on.. so returning");
            return;
        }
        isLocationCaptured = true;
        String imageName = "";
        // Example: order id "77" with the reach type reads "77_4.jpg"; other types read the
        // manager's name as it is.
        if (orderType.equals(reachOrderType))
            imageName = order.getOrderId() + "_4.jpg";
        else
            imageName = fileName;
        if (imageName == null) {
            orderActivity.setProgressVisible(false, 30);
            isLocationCaptured = false;
            return;
        }

        String fullPath = AppCommon.getImagesDir() + "/" + imageName;
        File file = null;
        try {
            file = new File(fullPath);
            if (!file.exists()) {
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt","UploadCapturedImage() - file does not exists, return - fileName : " + imageName);
                orderActivity.setProgressVisible(false, 300);
                isLocationCaptured = false;
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            orderActivity.setProgressVisible(false, 31);
            isLocationCaptured = false;
            return;
        }

        final String fileNameFor = imageName;
        final String aUserName = UserSession.getInstance().getUserName(getContext());
        final String aSessionId = AppCommon.getInstance().loadSessionId(getContext());
        String aFileTypeK = "";
        final String extensionS = AppCommon.jpegExt;
        String aRefNo = "";
        // The reference number goes out in the slot where uploadSignature sends its transaction
        // type; a failing getter leaves it "".
        if (order != null) {
            try {
                aRefNo = order.getReferenceNo();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        final String refno = aRefNo;
        FileLogger.logToFileOnly("UploadImage","Path : " + fullPath);
        // The file is sent as the body of the "fileToUpload" part; the descriptive filename
        // travels separately in fileToUploadHeader and the header arguments.
        final RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        Map<String, RequestBody> map = new HashMap<>();
        String fileToUploadHeader = "";
        String aFileName;
        if (orderType.equals(reachOrderType)) {
            // Reach names are cut at the first "_": "77_4.jpg" becomes "77" and then gains ".jpg"
            // to give "77.jpg". A name that starts with "_" or has none cannot be uploaded, and
            // the method returns.
            int indexOfUnderscore = file.getName().indexOf("_");
            if (indexOfUnderscore > 0) {
                // split from & under score
                aFileName = file.getName().substring(0, indexOfUnderscore);
                FileLogger.logToFileOnly("UploadImage", "fileNameAfterSpliting " + aFileName);
                DebugLog.log("RenderPaytmSpecificFgmt", "aFileName = " + aFileName, 2);
                if (aFileName.contains(".jpg") || aFileName.contains(".JPG")) {
                    // do nothing
                } else {
                    aFileName = aFileName + ".jpg";
                }

                if (aFileName.contains(".jpg.jpg") || aFileName.contains(".JPG.JPG")) {
                    aFileName = aFileName.replace(".jpg.jpg", ".jpg");
                }
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "aFileName after .jpg check => " + aFileName);

                // The part filename packs session, user, type and the cleaned name, for example
                // "<session>|<user>-4-77.jpg".
                fileToUploadHeader = "fileToUpload\";  filename=\"" + aSessionId + "|" + aUserName + "-" + 4 + "-" + aFileName + "\"";
                aFileTypeK = AppCommon.reachFileType;
            } else {
                FileLogger.logToFileOnly("UploadImage", "Cannot find _ in filename  " + file.getName() + " Cannot upload imge of reach return.");
                isLocationCaptured = false;
                return;
            }
        } else {
            aFileName = file.getName();
            DebugLog.log("RenderPaytmSpecificFgmt", "aFileName = " + aFileName, 2);
            // add .jpg
            if (aFileName.contains(".jpg") || aFileName.contains(".JPG")) {
                // do nothing
            } else {
                // Example: "A1" becomes "A1.jpg", "A1.jpg" is left alone, and a lowercase
                // ".jpg.jpg" collapses to one ".jpg".
                aFileName = aFileName + ".jpg";
            }

            if (aFileName.contains(".jpg.jpg") || aFileName.contains(".JPG.JPG")) {
                aFileName = aFileName.replace(".jpg.jpg", ".jpg");
            }
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "aFileName after .jpg check => " + aFileName);

            fileToUploadHeader = "fileToUpload\";  filename=\"" + aSessionId + "|" + aUserName + "-" + 1 + "-" + aFileName + "\"";
            aFileTypeK = AppCommon.stringOneL;
        }

        map.put("fileToUpload" + "", requestFile);
        FileLogger.logToFileOnly("UploadImage","key - " + "fileToUpload");

        FileLogger.logToFileOnly("UploadImage","UPLOAD IMAGE FOR " + orderType + " ORDER REQUEST DATA -> " + map);

        AppCommon.getInstance().getLastSyncTime();
        String acceptHeader = AppCommon.getInstance().getAcceptHeader();
        String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());
        String contentType = "text/plain";

        // The stored name puts the last sync time in front, so sync time 42 with "77.jpg" gives
        // "4277.jpg".
        CertPinnedClient.getInstance()
                .getApi()
                .uploadImage(map, contentType, acceptHeader, userAgent, aSessionId, aUserName, aFileTypeK,
                        AppCommon.getInstance().getLastSyncTime() + aFileName, extensionS, refno, fileToUploadHeader)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        // The guard and progress are released on any HTTP response, including
                        // error codes; the local image is then deleted only when the response
                        // body reports success.
                        orderActivity.setProgressVisible(false, 32);
                        isLocationCaptured = false;
                        try {
                            FileLogger.logMessage("UPLOAD IMAGE FOR " + orderType + " ORDER RESPONSE DATA-> " + response.body());
                            File file = null;
                            // The file to delete is built the same way as the uploaded path, so
                            // the same file is removed.
                            if (orderType.equals(reachOrderType))
                                file = new File(AppCommon.getImagesDir() + "/" + order.getOrderId() + "_4.jpg");
                            else
                                file = new File(AppCommon.getImagesDir() + "/" + orderActivity.getOrderManager().getOrderImageName(order));

                            UploadResponse model = new Gson().fromJson(response.body(), UploadResponse.class);
                            if (model != null && "success".equals(model.getStatus()) && file.delete())
                                FileLogger.logToFileOnly("UploadImage","Image deleted : " + AppCommon.getImagesDir() + "/" + file.getName());
                            else
                                FileLogger.logToFileOnly("UploadImage","Image Not deleted : " + AppCommon.getImagesDir() + "/" + file.getName());
                        } catch (Exception ex) {
                            DebugLog.log("DeletedImage", "Exception - Image Not deleted : " + AppCommon.getImagesDir() + "/" + orderActivity.getOrderManager().getOrderImageName(order), 2);
                            ex.printStackTrace();
                        }
                        DebugLog.log("UploadImage", "Success - > " + response.body(), 2);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A transport failure releases the guard and hides the progress but keeps
                        // the file on the device.
                        isLocationCaptured = false;
                        orderActivity.setProgressVisible(false, 33);
                        DebugLog.log("UploadImage", "Failed " + t.toString(), 2);
                        FileLogger.logToFileOnly("UploadImage","UPLOAD IMAGE FOR " + orderType + " ORDER FAILURE -> FILE -> " + fileNameFor + " -> " + t.toString());
                    }
                });
    }


}
