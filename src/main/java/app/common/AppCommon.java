/*
 * Holds one process-wide instance plus a large set of static constants and fields that the app's
 * screens, services and workers read and write directly. Most instance methods wrap the default
 * SharedPreferences through prefs(), which also remembers the first application context it sees.
 * Methods without a context parameter depend on that remembered context and return "", null or 0
 * until some call has supplied one. Device and location state, the server clock offset, the duty
 * timer and the shared lists live only in memory on the single instance and are gone after a
 * process restart. Order updates go through one OrderDatabase handle that is opened on first
 * request, and longer work (checkout, announcement download, order sync) is handed to new threads
 * or to WorkManager.
 */
package app.common;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import app.valtavia.ValueFlag;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.ui.OrderProcessActivity;
import app.announce.CheckOutSingleton;
import app.duty.DutyTimePrefs;
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity;
import com.pridatro.drarotro.Activity.CheckIn;
import com.pridatro.drarotro.Timer.TimerService;
import com.pridatro.drarotro.GPRS.GPRSService;
import com.pridatro.drarotro.Orders.ReachNotifierIntentService;
import com.pridatro.drarotro.Services.workmanager.OrderSyncerWorkManager;
import com.pridatro.drarotro.LiteVersion.LiteMoreWorker;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import java.util.concurrent.TimeUnit;
import com.pridatro.drarotro.PojoClasses.OrderDetailItem;
import app.announce.AnnouncementDownloader;
import order.OrderManager;
import addon.AddonItem;
import order.Order;
import app.db.OrderDatabase;

/**
 * The app's shared state and helpers: one instance ({@link #getInstance()}) holding the session,
 * the rider's last location, device state and the lists screens hand to each other, plus static
 * constants (keys, codes, folder names) and static helpers (fonts, folders).
 *
 * Values that outlive the process (session id, check-in and login state, FTUE flags...) live in
 * the app's default SharedPreferences, the same store PreferenceHelper hands out.
 */
public class AppCommon {

    /**
     * Tag for the Log.w and Log.e calls in this class; the DebugLog.log calls pass it too.
     */
    private static final String TAG = "AppCommon";

    /**
     * Created on the first getInstance call and kept for the life of the process. All instance
     * state below lives on this one object.
     */
    private static AppCommon instance;
    /** The application context, kept from the first context any member is given. */
    private static Context appContext;

    /**
     * synchronized, so two threads calling it for the first time at the same moment cannot each
     * create an instance.
     */
    public static synchronized AppCommon getInstance() {
        if (instance == null) {
            instance = new AppCommon();
        }
        return instance;
    }

    /** Short name for {@link #getInstance()}. */
    public static AppCommon ge() {
        return getInstance();
    }

    /**
     * Only the first non-null context is kept; later ones are ignored. The application context is
     * preferred so that no activity is held, and the given context is the fallback when that is
     * null. The not-eligible message is read from resources at this moment only, so a later change
     * of app language does not update it.
     */
    private static void keepContext(Context context) {
        if (context != null && appContext == null) {
            Context app = context.getApplicationContext();
            appContext = app != null ? app : context;
            notEligibleTransferMessage = appContext.getString(com.pridatro.drarotro.R.string.not_eligible_transfer_message);
        }
    }

    /**
     * Remembers the context first, then uses the given context, else the kept one. With a null
     * argument and nothing kept yet it throws IllegalStateException. Members that pass null
     * therefore fail until some call has supplied a context, and members that test appContext
     * return defaults instead.
     */
    private static SharedPreferences prefs(Context context) {
        keepContext(context);
        Context c = context != null ? context : appContext;
        if (c == null) {
            throw new IllegalStateException("AppCommon has no context yet");
        }
        return PreferenceManager.getDefaultSharedPreferences(c);
    }

    // ------------------------------------------------------------------------------------------
    // Preference keys used by more than one member
    // ------------------------------------------------------------------------------------------
    static final String PREF_SESSION_ID = "sid";
    static final String PREF_PHONE_NUMBER = "KeyPhoneNumber";
    static final String PREF_VERIFIED_MOBILE = "verifiedMobileNo";
    static final String PREF_DEVICE_IMEI = "DeviceIMEI";
    static final String PREF_CHECKOUT_SOURCE = "checkoutSource";
    static final String PREF_CURRENT_STATE = "currentState";
    static final String PREF_PAYOUT_STATUS = "payoutVerificationStatus";
    static final String PREF_BANK_ACCOUNT_ID = "bankAccountId";
    static final String PREF_SECURE_LOGIN = "isSecureLoginVerified";
    /**
     * getAuthToken falls back to the session id when this key holds nothing.
     */
    static final String PREF_AUTH_TOKEN = "authToken";
    static final String PREF_RIDER_ID = "riderId";
    static final String PREF_USER_ID = "userId";
    static final String PREF_FTUE_TEXT = "ftueText";
    static final String PREF_PENDING_QR_TRIPS = "pendingQrTrips";
    static final String PREF_REGION_CODE = "regionCode";
    /**
     * Written by setLastOrderActionTime, together with the action code, and read by getStoredLong.
     */
    static final String PREF_LAST_ACTION_TIME = "lastOrderActionTime";
    /**
     * Read as a long by getOnlineMinutes and isAutoCheckoutThresholdReached, which subtract it
     * from the server-corrected clock, and removed by checkout. A value of another type under this
     * key makes those reads throw ClassCastException.
     */
    static final String PREF_CHECK_IN_TIME = "checkInTime";

    // ==========================================================================================
    // Constants and shared flags
    // ==========================================================================================

    /** The screens whose state the rider pages keep. */
    public enum FragmentState { FRAGMENT_STATE_RIDERORDERS, FRAGMENT_STATE_NEWORDERS, FRAGMENT_STATE_PENDINGORDERS, FRAGMENT_STATE_ACTIVITYLOG }

    /**
     * Also exposed as acceptServerCallAction further down; both names give the same string.
     */
    public static final String ACTION_START_KILOMETER = "action_start_kilometer";
    public static final String BOLD_FONT_FILE = "fonts/bold.ttf";
    /**
     * Five button codes, 1 to 5, with one value each.
     */
    public static final int BUTTON_DELIVER = 1;
    public static final int BUTTON_DELIVERY_REJECT = 2;
    public static final int BUTTON_PARTIAL_PICKUP = 3;
    public static final int BUTTON_PICKUP = 4;
    public static final int BUTTON_PICKUP_REJECT = 5;
    /**
     * Holds the same "310" that forceCheckoutProcessOrder compares through statusCode310,
     * case-insensitively, to decide on a forced checkout.
     */
    public static final String CHECKOUT_ERROR_CODE = "310";
    public static final String ERROR_DRIVER_REQUIRED = "error_driver_required";
    public static final String ERROR_ODOMETER_REQUIRED = "error_odometer_required";
    public static final String ERROR_VEHICLE_REQUIRED = "error_vehicle_required";
    public static final int FLOW_DELIVER = 1;
    public static final int FLOW_DELIVER_PARTIAL = 2;
    public static final int FLOW_ORDER_DELIVER = 3;
    public static final int FLOW_REJECT = 4;
    public static final String FORCE_CHECKOUT_CODE = "310";
    public static final String FROM_CONFIRMATION = "from_confirmation";
    public static final String FROM_CUSTOMER_KILOMETER = "from_customer_kilometer";
    public static final String FROM_CUSTOMER_ODOMETER = "from_customer_odometer";
    public static final String FROM_START_TRIP = "from_start_trip";
    public static final String FROM_VEHICLE_BREAKDOWN = "from_vehicle_breakdown";
    public static final String HANDLED_ERROR_CODE = "310";
    public static final String KEY_ACCEPTED_QUANTITY = "accepted_quantity";
    public static final String KEY_ASSET_TAG = "asset_tag";
    public static final String KEY_BARCODE = "barcode";
    public static final String KEY_CATEGORY = "category";
    public static final String KEY_DISPLAY_NAME = "display_name";
    public static final String KEY_FINISH_FLAG = "finish_flag";
    public static final String KEY_HAS_MISSING_NOW = "showCheckbox";
    public static final String KEY_IDENTIFIER_ONE = "identifier_one";
    public static final String KEY_IDENTIFIER_TWO = "identifier_two";
    public static final String KEY_IMAGE_URL = "image_url";
    public static final String KEY_ITEM_CODE = "item_code";
    public static final String KEY_ITEM_IMAGE_URL = "is_food";
    public static final String KEY_ITEM_NAME = "item_name";
    public static final String KEY_ITEM_TYPE = "item_type";
    public static final String KEY_MISSING_DETAILS = "missingDetails";
    public static final String KEY_MODEL_NO = "model_no";
    public static final String KEY_PACKAGE_CODE = "package_code";
    public static final String KEY_PARENT_CODE = "parent_code";
    public static final String KEY_PARENT_MENU_ITEM_ID = "prnt_id";
    public static final String KEY_PRICE = "unit_price";
    public static final String KEY_PROCEED_FLAG = "proceed_flag";
    public static final String KEY_PRODUCT_ID = "num";
    public static final String KEY_QUANTITY = "quantity";
    public static final String KEY_REFERENCE_ID = "reference_id";
    public static final String KEY_REJECTED_QUANTITY = "rejected_quantity";
    public static final String KEY_REJECTED_REASON = "rejected_reason";
    public static final String KEY_REMARKS = "remarks";
    public static final String KEY_RETRY_FLAG = "retry_flag";
    public static final String KEY_SERIAL_NUMBER = "serial_number";
    public static final String KEY_SKU_DESCRIPTION = "sku_description";
    public static final String KEY_SKU_GROUP_ID = "den";
    public static final String KEY_SKU_ID = "item_id";
    public static final String KEY_SKU_ITEM_ID = "actItemId";
    public static final String KEY_SKU_REASON = "sku_reason";
    public static final String KEY_TOTE_ADD = "assetId";
    public static final String KEY_TOTE_ASSET = "tote_asset";
    public static final String KEY_TOTE_CODE = "tote_code";
    public static final String KEY_TOTE_DELIVER_QUANTITY = "deliverCount";
    public static final String KEY_TOTE_IS_CHECKED = "isChecked";
    public static final String KEY_TOTE_REJECTED_QUANTITY = "rejectCount";
    public static final String KEY_TOTE_REJECT_REASON_DESC = "reasonDesc";
    public static final String KEY_TOTE_REJECT_REASON_ID = "reasonId";
    public static final String KEY_UNIT_PRICE = "unit_price";
    public static final String LOADING_MESSAGE = "Loading...";
    /**
     * The lock value confirmRejection writes when asked to lock; it writes UNLOCKED_STATE ("0")
     * otherwise. statusOnHold is an alias of this constant.
     */
    public static final String LOCKED_STATE = "1";
    public static final String MEDIUM_FONT_FILE = "fonts/medium.ttf";
    /**
     * An activity request code. A result comes back matched only by its int value, so codes used
     * by the same screen must differ.
     */
    public static final int ODOMETER_CAMERA_REQUEST_CODE = 215;
    public static final String ODOMETER_IMAGE_TYPE = ".jpg";
    public static final int PAYMENT_REPORT_CODE = 1;
    public static final String REGULAR_FONT_FILE = "fonts/regular.ttf";
    /**
     * These request codes are plain ints. A screen that starts several of these requests can tell
     * the results apart only if their values differ; CalraVioFragment uses its own 804 beside
     * them.
     */
    public static final int REQUEST_ADHOC_IMAGE = 122;
    public static final int REQUEST_ASSET_IMAGE = 2;
    public static final int REQUEST_AUDIT_RIDER_PHOTO = 152;
    public static final int REQUEST_BILL_IMAGE = 4;
    public static final int REQUEST_CHECK_IN_IMAGE = 5;
    public static final int REQUEST_ECOM_DELIVER_IMAGE = 6;
    public static final int REQUEST_EOD_IMAGE = 7;
    public static final int REQUEST_GRIEVANCE_IMAGE = 8;
    public static final int REQUEST_HRM_AADHAAR_CARD = 9;
    public static final int REQUEST_HRM_ADDRESS_PROOF = 10;
    public static final int REQUEST_HRM_DRIVING_LICENSE = 11;
    public static final int REQUEST_HRM_OTHER_DOCUMENT = 12;
    public static final int REQUEST_HRM_PAN_CARD = 13;
    public static final int REQUEST_HRM_RC_BOOK = 14;
    public static final int REQUEST_NEW_ORDER_IMAGE = 15;
    public static final int REQUEST_ODOMETER_IMAGE = 16;
    public static final int REQUEST_OPEN_TOTE_IMAGE = 17;
    public static final int REQUEST_QR_IMAGE = 18;
    public static final int REQUEST_REJECTION_IMAGE = 19;
    public static final int REQUEST_RESEND_OTP = 20;
    public static final int REQUEST_RIDER_MAIN_IMAGE = 21;
    public static final int REQUEST_RIDER_PHOTO = 22;
    public static final int REQUEST_RIDER_SELFIE = 23;
    public static final int REQUEST_UPLOAD_SHEET_FIRST = 24;
    public static final int REQUEST_UPLOAD_SHEET_FOURTH = 25;
    public static final int REQUEST_UPLOAD_SHEET_SECOND = 26;
    public static final int REQUEST_UPLOAD_SHEET_THIRD = 27;
    /**
     * Same value as riderOnlineValue; riderOfflineValue is 66.
     */
    public static final int RIDER_ONLINE_VALUE = 77;
    public static final String SCREEN_DRIVER = "driver";
    public static final String SCREEN_ODOMETER = "odometer";
    public static final String SCREEN_VEHICLE = "vehicle";
    /**
     * Stored as the checkout source by checkOutRider, so that preference can hold this class name
     * as well as the numeric source codes.
     */
    public static final String SECURE_LOGIN_SOURCE = "NewSecureLoginActivity";
    public static final String Source11I = "11";
    public static final String Source12I = "12";
    public static final String Source999 = "999";
    public static final String UNLOCKED_STATE = "0";
    public static final String UPLOAD_CHANNEL = "20";
    public static final String aboutKey = "about";
    public static final String acceptServerCallAction = ACTION_START_KILOMETER;
    public static final String accountVerifyKey = "account_verify";
    public static final String actItemIdKey = "act_item_id";
    public static final String activityLogKey = "activity_log";
    public static final String additionalSheetCategory = "additional_sheet_category";
    public static final String additionalSheetSuffix = "additional_sheet_suffix";
    public static final int additionalSheetType = 1;
    public static final String adhocVanDir = "AdhocVan";
    /**
     * Checkout source codes are numeric strings kept through setCheckoutSource.
     * forceCheckoutProcessOrder stores forceCheckoutSource ("9") from this set.
     */
    public static final String airplaneCheckoutSource = "5";
    public static final int alertNotificationId = 112;
    public static final String allFilter = "All";
    /**
     * Mutable statics such as this one start at 0 with each process, and nothing in this class
     * resets them; the screens that use them own their values.
     */
    public static int allTransactionCount = 0;
    public static int allTransactionOffset = 0;
    public static final String appLabel = "App";
    public static final String approvedVerificationStatus = "approved_verification_status";
    public static final String areaManagementKey = "area_management";
    /**
     * False at process start; nothing in this class changes it.
     */
    public static boolean areasLoaded = false;
    public static final String assetDirName = "AssetImages";
    public static final String assetIdKey = "asset_id";
    public static final String assetUploadCategory = "52";
    public static final String assetUploadFileType = ".jpg";
    public static final String assetWiseDeliverAndRejectKey = "asset_wise_deliver_and_reject";
    public static final String auditKey = "audit";
    public static final String auditRiderPhotosDir = "AuditRiderPhotos";
    public static final int bankCodeEight = 8;
    public static final int barcodeScanRequestCode = 202;
    public static final int billImageRequestCode = 203;
    public static final String billImageUploadType = "1";
    /**
     * blankText, emptyStringC and the non-final emptyString below all hold "", but emptyString can
     * be reassigned by any caller for every reader.
     */
    public static final String blankText = "";
    public static final String boldFontFile = "fonts/bold.ttf";
    public static final String buttonCaptionKey = "button_caption";
    public static final String buttonStateKey = "button_state";
    public static final String categoryCode = "category_code";
    public static final String categoryKey = "category";
    public static final int checkinPage = 1;
    public static final String checkoutSourceAutoThreshold = "6";
    public static final String checkoutSourceForced = "7";
    public static final String checkoutSourceTripClosureError = "8";
    public static final String clientIdKey = "client_id";
    public static final String closingSheetCategory = "closing_sheet_category";
    public static final String closingSheetSuffix = "closing_sheet_suffix";
    public static final int closingSheetType = 1;
    public static final String cnImagesDir = "CnImages";
    public static final int code116 = 116;
    public static final String code120 = "120";
    public static final int code152 = 152;
    public static final int code153 = 153;
    public static final int code160 = 160;
    public static final int code161B = 161;
    public static final int code162 = 162;
    public static final int code163 = 163;
    public static final int code165 = 165;
    public static final String code18 = "18";
    public static final String code19 = "19";
    public static final String code213 = "213";
    public static final String code214 = "214";
    public static final String code215 = "215";
    public static final String code216 = "216";
    public static final int code312 = 312;
    public static final int code313 = 313;
    public static final int code316 = 316;
    public static final String code40 = "40";
    public static final String codeConfirmRequired = "code_confirm_required";
    public static final int codeEleven = 11;
    public static final int codeNine = 9;
    public static final String codeNineOneSeven = "917";
    public static final String codeReloadHuList = "code_reload_hu_list";
    public static final int codeTen = 10;
    public static final int codeTwelveTwo = 122;
    public static final String codeTwentyFive = "25";
    public static final String compressedFileNameKey = "compressed_file_name";
    public static final String confirmationRetryStatusCode = "confirmation_retry_status_code";
    public static int counterI9 = 0;
    public static final int currentPageNumber = 1;
    public static final String customerIdKey = "customer_id";
    public static int dailyTransactionCount = 0;
    public static int dailyTransactionOffset = 0;
    public static final String dateTimeWarning = "date_time_warning";
    /**
     * A static list shared by every screen that touches it. It is never copied here, so changes
     * made by one screen are seen by all.
     */
    public static java.util.ArrayList<oc.FeedbackComment> dayList = new java.util.ArrayList<>();
    public static final int debugImagesPageId = 110;
    public static final String debugImagesTempDir = "DebugImagesTemp";
    public static final String debugLogDir = "DebugLog";
    public static final int debugSignatureCode = 1;
    public static final String defaultFilterSelection = "default_filter_selection";
    public static final String defaultRejectReason = "default_reject_reason";
    public static final String defaultSheetCategory = "default_sheet_category";
    public static final String defaultSheetSuffix = "default_sheet_suffix";
    public static final String defaultWarningDeltaTime = "default_warning_delta_time";
    public static final String deliverCountKey = "deliverCount";
    public static final int deliverOtpType = 1;
    public static final String deliveryUploadSheetDir = "DeliveryUploadSheet";
    public static final String denKey = "den";
    public static final String depositKey = "deposit";
    public static final String directSellKey = "direct_sell";
    public static final String downDirection = "down";
    public static final String downDirection2 = "down";
    public static final int dpiValue = 1;
    public static final String emptyPrefKey = "empty_pref";
    public static String emptyString = "";
    public static final String emptyStringC = "";
    public static final String entityAwb = "9";
    public static final String entityComment = "19";
    public static final String entityCustomerName = "11";
    public static final String entityCustomerPhone = "12";
    public static final String entityDeliverOtp = "6";
    public static final String entityDeliveryAt = "24";
    public static final String entityEmployeeId = "25";
    public static final String entityFullDeliver = "1";
    public static final String entityIccid = "10";
    public static final String entityIdProof = "14";
    public static final String entityIdProofExpiry = "16";
    public static final String entityIdProofNo = "15";
    public static final String entityIdeaMobile = "27";
    public static final String entityItemDetails = "8";
    public static final String entityMandatory = "entity_mandatory";
    public static final String entityOfficeBranchId = "entity_office_branch_id";
    public static final String entityPartialDeliver = "2";
    public static final String entityPhoto = "20";
    public static final String entityRelation = "13";
    public static final String entityReturnReason = "17";
    public static final String entityShipmentPicked = "26";
    public static final String entitySignature = "21";
    public static int eodDeltaCount = 0;
    public static final String eodMasterKey = "eod_master";
    public static final String eodMerchantKey = "eod_merchant";
    public static int eodPageDeltaCount = 0;
    public static int eodPageNextStartIndex = 0;
    public static int eodPagePreviousStartIndex = 0;
    public static int eodPageTotalCount = 0;
    public static int eodPaginationNextStartIndex = 0;
    public static int eodPaginationPreviousStartIndex = 0;
    public static int eodTotalCount = 0;
    public static final int errorCodeNeg = -1;
    public static final int executiveDashboardPage = 4;
    public static final String externalItemIdKey = "external_item_id";
    public static final String faceImagesDir = "Selfie";
    public static final String fileNameKey = "file_name";
    public static final String fileUrlKey = "file_url";
    public static int filterOffset = 0;
    /** The audit feed screens' filter spinner entries; the selected entry is matched against these constants. */
    public static final String[] filterOptions = {AppCommon.allFilter, AppCommon.todayFilter, AppCommon.weeklyFilter, AppCommon.monthlyFilter};
    public static int filterPage = 0;
    public static String filterSelection = "";
    public static boolean flagG3 = false;
    public static final String flagOff = "flag_off";
    public static final String flagOn = "flag_on";
    public static final int fleetRiderType = 1;
    public static final String forceCheckoutCode = "310";
    public static final String forceCheckoutErrorCode = "310";
    /**
     * The checkout source that forceCheckoutProcessOrder stores before checking the rider out.
     * FORCE_CHECKOUT_CALLING_REASON is defined as this constant.
     */
    public static final String forceCheckoutSource = "9";
    /** The checkout source kept when the calling-reasons reply forces a checkout (the server's force code). */
    public static final String FORCE_CHECKOUT_CALLING_REASON = forceCheckoutSource;
    public static final String FORCE_CHECKOUT_ERROR_CODE = "310";
    /** Preference keys of the pending list's paging (the page shown, the number of pages). */
    public static final String PAGE_COUNTER_KEY = "pageCounter";
    public static final String TOTAL_PAGES_KEY = "totalPages";
    public static final String forceCheckoutStatus = "force_checkout_status";
    public static final String forceCheckoutStatusCode = "310";
    /**
     * A different code from forceCheckoutSource ("9"); the two are not interchangeable.
     */
    public static final String forcedCheckoutSource = "10";
    public static final int fourK = 4000;
    public static final String getMoreOrderKey = "get_more_order";
    public static final String getStuckOrdersKey = "get_stuck_orders";
    public static final int gpsRequestCode = 204;
    public static final String grabConnectLabel = "Grab Connect";
    public static final String grabGpsLabel = "Grab Gps";
    public static final String grabIncomingsLabel = "Grab Incomings";
    public static final String grabItemIdKey = "grab_item_id";
    public static final String grabTimerLabel = "Grab Timer";
    public static final String grievanceDir = "Grievance";
    public static final int grievancePageId = 111;
    public static final String grievancesKey = "grievances";
    public static final String groupIdKey = "group_id";
    public static final String handledErrorCode = "310";
    public static final String hasNextKey = "has_next";
    public static final String hasPreviousKey = "has_previous";
    public static final String helpActivity = "HelpActivity";
    public static final String helpKey = "help";
    public static final String homeImagesDir = "HomeImages";
    public static final int hrmFifthPageId = 105;
    public static final int hrmFirstPageId = 101;
    public static final int hrmFourthPageId = 104;
    public static final String hrmImagesDir = "HrmImages";
    public static final String hrmProfileActivity = "HRMProfileActivity";
    public static final int hrmSecondPageId = 102;
    public static final int hrmSixthPageId = 106;
    public static final int hrmThirdPageId = 103;
    public static final int huListLimit = 3;
    public static final int iccidScanRequestCode = 205;
    public static final String id = "id";
    public static final String imageFolderName = "Images";
    public static final String imagesDir = "Images";
    public static int intOneB = 1;
    public static final int intThree = 3;
    public static final int intThreeC = 3;
    public static final int intTwo = 2;
    public static final int intTwoC = 2;
    /**
     * Screen-visibility flags shared through statics. Each holds whatever its last writer set,
     * until the process ends.
     */
    public static boolean isAnotherScreenShown = false;
    public static final String isCheckedKey = "isChecked";
    public static boolean isCitiesLoaded = false;
    public static final String isFoodKey = "is_food";
    public static final String isFromDrawerKey = "is_from_drawer";
    public static boolean isIdle = false;
    public static boolean isNotificationScreenShown = false;
    public static boolean isOtherScreenShown = false;
    public static boolean isReferralHistoryLoaded = false;
    public static final String itemCheckedKey = "item_checked";
    public static final String itemCodeKey = "item_code";
    public static final String itemIdKey = "sku_id";
    public static final String itemNameKey = "sku_name";
    public static final String itemPriceKey = "item_price";
    public static final String itemQuantityKey = "item_quantity";
    public static final String itemReasonIdKey = "item_reason_id";
    public static final String itemRejectedCountKey = "item_rejected_count";
    public static final String itemSerialKey = "item_serial";
    public static final String itemTypeKey = "item_type";
    public static final String jpegExt = ".jpeg";
    public static final String jpgExt = ".jpg";
    public static String lastAcceptedOrderId = "";
    public static final String lazyOrderCreationAction = "lazy_order_creation_action";
    public static final String leadImagesDir = "LeadImages";
    public static final String loadingMessage = "Loading...";
    public static final String locationKey = "location";
    public static final String logUploadType = "log";
    public static final String logoutKey = "logout";
    public static String mExpressAllocatedCount = "0";
    public static String mExpressDeliveredCount = "0";
    public static String mExpressNewCount = "0";
    public static String mExpressReachedCount = "0";
    public static String mExpressRejectedCount = "0";
    public static String mExpressToDeliverCount = "0";
    public static String mExpressWaitingCount = "0";
    public static String mNonExpressAllocatedCount = "0";
    public static String mNonExpressDeliveredCount = "0";
    public static String mNonExpressNewCount = "0";
    public static String mNonExpressReachedCount = "0";
    public static String mNonExpressToDeliverCount = "0";
    public static String mNonExpressWaitingCount = "0";
    public static String mReverseAllocatedCount = "0";
    public static String mReverseDeliveredCount = "0";
    public static String mReverseNewCount = "0";
    public static String mReverseNonAvailability = "0";
    public static String mReverseRejectedCount = "0";
    public static String mReverseToDeliverCount = "0";
    public static String mReverseWaitingCount = "0";
    public static final int mainActivityPage = 2;
    /**
     * Alias of entityMandatory. otpRuleKey aliases entityDeliverOtp ("6") and signatureRuleKey
     * aliases entitySignature ("21") in the same way, so changing the entity constant changes the
     * rule key too.
     */
    public static final String mandatoryRuleValue = entityMandatory;
    public static final String mediumFontFile = "fonts/medium.ttf";
    /**
     * Every entry is the same placeholder drawable, one entry for each key of menuKeys on the next
     * line.
     */
    public static int[] menuIcons = {com.pridatro.drarotro.R.drawable.icon_placeholder_small, com.pridatro.drarotro.R.drawable.icon_placeholder_small, com.pridatro.drarotro.R.drawable.icon_placeholder_small, com.pridatro.drarotro.R.drawable.icon_placeholder_small, com.pridatro.drarotro.R.drawable.icon_placeholder_small, com.pridatro.drarotro.R.drawable.icon_placeholder_small, com.pridatro.drarotro.R.drawable.icon_placeholder_small, com.pridatro.drarotro.R.drawable.icon_placeholder_small, com.pridatro.drarotro.R.drawable.icon_placeholder_small, com.pridatro.drarotro.R.drawable.icon_placeholder_small, com.pridatro.drarotro.R.drawable.icon_placeholder_small, com.pridatro.drarotro.R.drawable.icon_placeholder_small, com.pridatro.drarotro.R.drawable.icon_placeholder_small, com.pridatro.drarotro.R.drawable.icon_placeholder_small, com.pridatro.drarotro.R.drawable.icon_placeholder_small, com.pridatro.drarotro.R.drawable.icon_placeholder_small, com.pridatro.drarotro.R.drawable.icon_placeholder_small, com.pridatro.drarotro.R.drawable.icon_placeholder_small};
    /**
     * Built from the key constants above. As a non-final static array it can be replaced, or its
     * entries changed, by any caller for all screens.
     */
    public static String[] menuKeys = {AppCommon.payoutKey, AppCommon.depositKey, AppCommon.notificationKey, AppCommon.grievancesKey, AppCommon.referAFriendKey, AppCommon.accountVerifyKey, AppCommon.getMoreOrderKey, AppCommon.getStuckOrdersKey, AppCommon.resignationKey, AppCommon.todaysFieldKey, AppCommon.riderListKey, AppCommon.eodMasterKey, AppCommon.eodMerchantKey, AppCommon.auditKey, AppCommon.helpKey, AppCommon.aboutKey, AppCommon.logoutKey, AppCommon.refreshKey};
    public static final String merchantFragmentTag = "merchant_fragment_tag";
    public static final String miscellaneousKey = "miscellaneous";
    public static final String missingDetailsKey = "missing_details";
    public static final String mockCheckoutSource = "13";
    public static final String mockLocationMessage = "A mock location app is on: you have been checked out";
    public static final int modeFour = 4;
    public static final int modeOne = 1;
    public static final int modeThree = 3;
    public static final int modeTwo = 2;
    public static final String monthlyFilter = "Monthly";
    public static int monthlyTransactionCount = 0;
    public static int monthlyTransactionOffset = 0;
    public static final String newPayoutActivity = "NewPayoutLandingActivity";
    public static final boolean noActiveOrder = false;
    public static boolean noPendingOrders = false;
    public static final String norvonorIntentAction = "norvonor_intent_action";
    public static final String norvonorName = "norvonor";
    /** The toast for a bonus not yet open to transfer: the string resource of that name, read as the context is kept. */
    public static String notEligibleTransferMessage = "";
    public static boolean notificationDialogShowing = false;
    public static final String notificationKey = "notification";
    public static boolean notificationScreenClosed = false;
    public static boolean notificationScreenVisible = false;
    public static final String numKey = "num";
    public static final String odometerDir = "Odometer";
    public static final String offsetKey = "offset";
    public static final String onBoardingDocsDir = "OnBoardingDocs";
    public static final int oneK = 1000;
    public static final String oneString = "one_string";
    public static final String openToteDeliveryDir = "OpenToteDelivery";
    public static final String openToteSwapDir = "OpenToteSwap";
    public static final String openingSheetCategory = "opening_sheet_category";
    public static final String openingSheetSuffix = "opening_sheet_suffix";
    public static final int openingSheetType = 1;
    public static boolean orderActionStarted = false;
    public static final String orderCompleteStatus = "1";
    public static final String orderIdKey = "order_id";
    public static final String orderStatusThree = "3";
    public static final String orderStatusTwo = "2";
    public static final String ordersLabel = "Orders";
    public static final String otherImageTag = "other_image_tag";
    public static final String otpRetryStatusCode = "otp_retry_status_code";
    public static final String otpRuleKey = entityDeliverOtp;
    public static final String pageCounterKey = "page_counter";
    public static final int pageExecutiveDashboard = 4;
    public static int pageSize10D = 10;
    public static final String parentIdKey = "parent_id";
    public static final int partnerRiderType = 2;
    public static final String payAllAction = "pay_all_action";
    public static final String paymentReportMessage = "payment_report_message";
    public static final String payoutKey = "payout";
    public static final String pdfExt = ".pdf";
    public static final String phoneCode918 = "+91";
    public static final String pngExt = ".png";
    public static final String png_ext = ".png";
    public static final int podImageRequestCode = 206;
    public static final String processMajorStatusKey = "process_major_status";
    public static final String processMinorStatusKey = "process_minor_status";
    public static final String pushOrderImagesDir = "PushOrderImages";
    public static final String qcListKey = "qc_list";
    public static final String qcResultKey = "qc_result";
    public static final String quantityKey = "quantity";
    public static final String reachFileType = "4";
    public static final String reachReturnUploadType = "4";
    public static final String reasonDescKey = "reasonDesc";
    public static final String reasonIdKey = "reasonId";
    public static java.util.ArrayList<app.wallet.TransactionEntry> recordList = new java.util.ArrayList<>();
    public static final String referAFriendKey = "refer_afriend";
    public static boolean referralHistoryLoaded = false;
    public static final String refreshDepositAction = "refresh_deposit_action";
    public static final String refreshHistoryAction = "refresh_history_action";
    public static final String refreshKey = "refresh";
    public static boolean refreshPendingOrderFragment = false;
    public static final String regularFontFile = "fonts/regular.ttf";
    public static final String rejectCountKey = "rejectCount";
    public static final String rejectImageTag = "reject_image_tag";
    public static final String reportKey = "report";
    public static final String requestMode = FROM_START_TRIP;
    public static final String rescheduleTimeKey = "reschedule_time";
    public static final String resignationKey = "resignation";
    public static final String retryDepositAction = "retry_deposit_action";
    public static final String retryHistoryAction = "retry_history_action";
    public static final int returnToDcOtpType = 2;
    public static int riderConnectionState = 0;
    public static final String riderFragmentTag = "rider_fragment_tag";
    public static final String riderListKey = "rider_list";
    public static int riderListNextStartIndex = 0;
    public static int riderListStartIndex = 0;
    public static int riderListTotalCount = 0;
    public static final int riderOfflineValue = 66;
    public static final int riderOnlineValue = 77;
    public static final String savedSessionKey = "saved_session";
    public static int scanRequestSource = 0;
    public static final String selectedReasonDescKey = "selected_reason_desc";
    public static final String selectedReasonIdKey = "selected_reason_id";
    public static final String selectedRescheduleDateKey = "selected_reschedule_date";
    public static String selectedSlaTime = "";
    public static int selectedTransactionTab = 0;
    public static final String sessionDefaultOne = "session_default_one";
    /**
     * Every error-code constant in this class that holds "310" compares equal to the others, so a
     * code checked against any one of them matches the same replies.
     */
    public static final String sessionErrorCode = "310";
    public static final String sessionExpiredCode = "310";
    public static final String sessionExpiredStatus = "session_expired_status";
    public static final String sheetTypeExtra = "sheet_type_extra";
    public static final String showCheckboxKey = "show_checkbox";
    /**
     * Whether the vaccination certificate dialog offers Skip: the OTP dialog hands its flags on to it
     * as they came (proceed, retry, finish for close-only, skip, close), so this is its retry flag.
     */
    public static final String showSkipKey = KEY_RETRY_FLAG;
    public static final String signatureDebugDir = "SignatureDebug";
    public static final String signatureDir = "Signature";
    public static final String signatureFolderName = "Signature";
    public static final int signatureRequestCode = 207;
    public static final String signatureRuleKey = entitySignature;
    public static final String signatureUploadType = "11";
    public static final String smsCheckKey = "sms_check";
    public static final String sortByKey = "sort_by";
    public static int startIndex = 0;
    public static final String statusCode17 = "17";
    public static final String statusCode310 = "310";
    public static final String statusCode4 = "4";
    public static final String statusCode916 = "916";
    public static final String statusCode917 = "917";
    public static final String statusCode921 = "921";
    public static boolean statusCodeFlag = false;
    public static final String statusOnHold = LOCKED_STATE;
    public static final String stringCode305 = "305";
    public static final String stringCode307 = "307";
    public static final String stringCode308 = "308";
    public static final String stringCode380 = "380";
    public static final String stringCode401 = "401";
    public static final String stringCode550 = "550";
    public static final String stringCode590 = "590";
    public static final String stringEightJ = "8";
    public static final String stringEighteenJ = "18";
    public static final String stringElevenI = "11";
    public static final String stringElevenJ = "11";
    public static final String stringElevenL = "11";
    public static final String stringFifteen = "15";
    public static final String stringFifteenJ = "15";
    public static final String stringFiveJ = "5";
    public static final String stringFourF = "4";
    public static final String stringFourJ = "4";
    public static final String stringFourteenJ = "14";
    public static final String stringNineJ = "9";
    public static final String stringNineteenJ = "19";
    public static final String stringOneD = "1";
    public static final String stringOneE = "1";
    public static final String stringOneF = "1";
    public static final String stringOneH = "1";
    public static final String stringOneK = "1";
    public static final String stringOneL = "1";
    public static final String stringOneM = "1";
    public static final String stringSevenJ = "7";
    public static final String stringSeventeenJ = "17";
    public static final String stringSixJ = "6";
    public static final String stringSixteenJ = "16";
    public static final String stringTenJ = "10";
    public static final String stringThirteenJ = "13";
    public static final String stringThirtyJ = "30";
    public static final String stringThirtyOneJ = "31";
    public static final String stringThirtyTwoJ = "32";
    public static final String stringThreeE = "3";
    public static final String stringThreeF = "3";
    public static final String stringThreeJ = "3";
    public static final String stringTwelveJ = "12";
    public static final String stringTwentyEightJ = "28";
    public static final String stringTwentyFiveJ = "25";
    public static final String stringTwentyFourJ = "24";
    public static final String stringTwentyJ = "20";
    public static final String stringTwentyNineJ = "29";
    public static final String stringTwentyOneJ = "21";
    public static final String stringTwentySevenJ = "27";
    public static final String stringTwentySixJ = "26";
    public static final String stringTwentyThree = "23";
    public static final String stringTwentyThreeJ = "23";
    public static final String stringTwentyTwoJ = "22";
    public static final String stringTwentyTwoM = "22";
    public static final String stringTwo = "2";
    public static final String stringTwoE = "2";
    public static final String stringTwoF = "2";
    public static final String stringTwoH = "2";
    public static final String stringTwoJ = "2";
    public static final String stringTwoK = "2";
    public static final String stringTwoM = "2";
    public static final String stringZero = "0";
    public static final String stringZeroB = "0";
    public static final String stringZeroD = "0";
    public static String stringZeroF = "";
    public static final String switchModeKey = "switch_mode";
    public static final String syncDataKey = "sync_data";
    public static final int threeK = 3000;
    public static final String todayFilter = "Today";
    public static final String todaysFieldKey = "todays_field";
    public static final int todaysFieldPage = 5;
    public static final String tokenLabel = "Token";
    public static final String totalPagesKey = "total_pages";
    public static int totalRecordCount = 0;
    public static int transactionOffset = 0;
    public static int transactionPageSize = 10;
    public static final String transactionTypePlain = "transaction_type_plain";
    public static final String transactionTypeWithItems = "transaction_type_with_items";
    public static final String transactionTypeWithStatus = "transaction_type_with_status";
    public static final String tripCompleteStatus = "1";
    public static final String tripIdKey = "trip_id";
    public static final int twoK = 2000;
    public static final String unauthorizedCode = "401";
    public static final String unitPriceKey = "unit_price";
    public static final String upDirection = "up";
    public static final String upDirection2 = "up";
    public static final String uploadFileKey = "upload_file";
    public static final String uploadSource = ".jpg";
    public static final String vaccinationCertificateDir = "VaccinationCertificate";
    public static final String vaccinationDose1Key = "vaccination_dose1";
    public static final String vaccinationDose2Key = "vaccination_dose2";
    public static final String vehicleBreakdownAction = "vehicle_breakdown_action";
    public static final String viaToteViseKey = "via_tote_vise";
    public static boolean walletDetailsUpdated = false;
    public static final String weeklyFilter = "Weekly";
    public static int withdrawalTransactionCount = 0;
    public static int withdrawalTransactionOffset = 0;
    public static final String zipExt = ".zip";

    // Data the screens hand to each other through the shared instance
    public int whichButtonClicked;
    /**
     * Instance fields like these hand data from one screen to the next through the shared object.
     * They exist only in memory, so after a process restart a screen that reads one sees 0, "" or
     * an empty list until another screen fills it.
     */
    public int currentFlow;
    public int buttonClickedState;
    public int riderType;
    public String customerNo = "";
    public String emptyLabel = "";
    public String orderStatus = "";
    public String quantityText = "";
    public String questionCountKey = "";
    public String trainingExtraKey = "";
    /**
     * Lists are handed out as the same objects, not as copies. A screen that clears or fills one
     * changes it for every other reader.
     */
    public ArrayList<String> acceptedOrderIds = new ArrayList<>();
    public ArrayList<pe.ResignReason> activeSlots = new ArrayList<>();
    public ArrayList<api.rider.MerchantDailyData> alertItems = new ArrayList<>();
    public ArrayList<app.wallet.PayoutItem> alertList = new ArrayList<>();
    /** The referral screens' city list; entry 0 is the "Select" placeholder. */
    public ArrayList<app.referral.CityItem> bannerItems = new ArrayList<>();
    public ArrayList<pe.ResignReason> bucketExtras = new ArrayList<>();
    public ArrayList<pe.LeaveStatusResponse> bucketItems = new ArrayList<>();
    public ArrayList<api.rider.AuditItem> cancelledOrders = new ArrayList<>();
    public ArrayList<com.pridatro.drarotro.PojoClasses.EwayBillDetails> cartCharges = new ArrayList<>();
    public ArrayList<app.api.model.MerchantInfo> cartDiscounts = new ArrayList<>();
    /** The home-verification audit's last replies (HomeVerificationActivity): areas, riders, rejection reasons, save. */
    public model.CacheWriter cacheWriter;
    /**
     * These model references start as null and stay null until a screen assigns them.
     */
    public model.PopupStore popupStore;
    public model.ImageClient imageClient;
    public model.PageClient pageClient;
    public ArrayList<app.api.model.ClientInfo> cartLines = new ArrayList<>();
    public ArrayList<api.rider.RiderDailyData> checklistAnswers = new ArrayList<>();
    /** The EOD master screen empties this beside checklistAnswers before each load; nothing in the tree fills it yet. */
    public ArrayList<api.rider.RiderDailyData> checklistItems = new ArrayList<>();
    /** The EOD merchant screen empties this beside alertItems before each load; nothing in the tree fills it yet. */
    public ArrayList<api.rider.MerchantDailyData> checklistNotes = new ArrayList<>();
    public ArrayList<api.rider.RiderInfo> checklistMarks = new ArrayList<>();
    public ArrayList<String> cityNames = new ArrayList<>();
    public ArrayList<app.bank.State> completedOrders = new ArrayList<>();
    public ArrayList<api.rider.ColorItem> contactItems = new ArrayList<>();
    public ArrayList<api.rider.IdNameOption> dailyRecords = new ArrayList<>();
    public ArrayList<api.rider.IdNameItem> deliveryList = new ArrayList<>();
    public com.pridatro.drarotro.PojoClasses.ReceiverInfoResponse deliveryModel;
    public ArrayList<app.wallet.TransactionDetail> documentItems = new ArrayList<>();
    public ArrayList<app.bank.BranchInfo> driverItems = new ArrayList<>();
    public app.model.RejectionResponse earningsData;
    public ArrayList<dispatch.BillLocation> faqItems = new ArrayList<>();
    public ArrayList<app.merchant.MerchantInfo> faqItems2 = new ArrayList<>();
    /** The team lead's trip list page (TripListFragment). */
    public ArrayList<model.IncomingOrder> incomingOrderList = new ArrayList<>();
    /** The riders a team lead can assign a trip to (TripListFragment, CreateTripFragment). */
    public ArrayList<model.RiderItem> chatMessages = new ArrayList<>();
    /**
     * Final, so the getter always returns this one list; callers change it in place instead of
     * replacing it.
     */
    private final ArrayList<model.MapMarker> pendingItems = new ArrayList<>();
    /** The team lead's pending trip markers (the map and scan screens share them). */
    public ArrayList<model.MapMarker> getPendingItems() { return pendingItems; }
    public ArrayList<api.rider.IdNameEntry> formItems = new ArrayList<>();
    public ArrayList<com.pridatro.drarotro.PojoClasses.IdNamePair2> inspectionAnswers = new ArrayList<>();
    public ArrayList<api.rider.RiderShift> inspectionItems = new ArrayList<>();
    public ArrayList<api.rider.Hub> inspectionNotes = new ArrayList<>();
    public ArrayList<api.rider.IdNameRef> optionItems = new ArrayList<>();
    public ArrayList<app.wallet.PaymentInfo> orderDetailList = new ArrayList<>();
    public ArrayList<dispatch.VendorInfo> orderDetails = new ArrayList<>();
    public ArrayList<app.bank.City2> orderDetails2 = new ArrayList<>();
    public ArrayList<app.wallet.TransactionSummary> orderDetails3 = new ArrayList<>();
    /** The rider's referral history, as last fetched. */
    public ArrayList<app.referral.ItemModel> orderItems = new ArrayList<>();
    public rider.onboarding.OnboardingStatus orderModel;
    public ArrayList<String> pendingOrderIds = new ArrayList<>();
    public ArrayList<app.bank.Bank> pendingOrders = new ArrayList<>();
    public com.pridatro.drarotro.PojoClasses.DateSlotsResponse pickupModel;
    /** The last rejection list reply (RejectionListTask copies it here from the cart repository); the pick, deliver and rejection screens read their reason lists from it. */
    public app.model.RejectionResponse rejectionData;
    public ArrayList<String> slotNames = new ArrayList<>();
    /** The pending list's search text; empty when the rider is not searching. */
    public String notes = "";
    /** The names the EOD screens offer in their pickers (rider names, years). */
    public ArrayList<String> contactNames = new ArrayList<>();
    /** The unassigned bill numbers the create-trip screen suggests. */
    public ArrayList<String> chatIds = new ArrayList<>();
    /** The relations and id-proof types a receiver may show (the relation / valid id proof reply). */
    public com.pridatro.drarotro.PojoClasses.RelationIdProofResponse settingsModel;
    public ArrayList<app.wallet.WithdrawalTransaction> videoItems = new ArrayList<>();
    /** The bonus details last fetched by the bonus screen, which its joining and referral tabs show. */
    public bonus.response.BonusResponse orderListener;
    /** The bonus statuses (label and colour per status code) fetched before the bonus details. */
    public bonus.response.BonusListResponse rosterHelper;


    // ==========================================================================================
    // Fonts
    // ==========================================================================================

    private static final Map<String, Typeface> typefaces = new HashMap<>();

    /** Loads (once) a typeface from the app's assets; null when the file is missing. */
    static Typeface typeface(Context context, String assetPath) {
        // The cache is guarded by its own lock, so two threads asking for the same font cannot
        // both load it.
        synchronized (typefaces) {
            // containsKey rather than a null check, so a font that failed to load (cached as null)
            // is not tried again on every call.
            if (typefaces.containsKey(assetPath)) {
                return typefaces.get(assetPath);
            }
            Typeface tf = null;
            try {
                // createFromAsset throws a RuntimeException when the asset is missing. The
                // exception is caught and the font counts as absent.
                tf = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (RuntimeException e) {
                Log.w(TAG, "font not found: " + assetPath);
            }
            // A null result is cached too. With the containsKey check above, a missing font file
            // is logged once per process.
            typefaces.put(assetPath, tf);
            return tf;
        }
    }

    private static void setFont(Context context, TextView view, String assetPath) {
        if (context == null || view == null) {
            return;
        }
        Typeface tf = typeface(context, assetPath);
        // When the font is missing, the view keeps its current typeface and no error reaches the
        // caller.
        if (tf != null) {
            view.setTypeface(tf);
        }
    }

    /**
     * Replaces one of the framework's default typefaces ("MONOSPACE", "SANS_SERIF", "SERIF",
     * "DEFAULT"...) by the font in the given asset, so views that name no font get the app's.
     */
    public void overrideFont(Context context, String defaultFontNameToOverride, String customFontFileNameInAssets) {
        // Loads the replacement through the same cache. If the asset is missing, nothing is
        // overridden.
        Typeface custom = typeface(context, customFontFileNameInAssets);
        if (custom == null) {
            return;
        }
        try {
            // Reflection on Typeface's static field of that name; set(null, ...) works because the
            // field is static. Example: overrideFont(context, "SERIF", "fonts/regular.ttf") makes
            // later reads of Typeface.SERIF return the app's regular font. A wrong name or a
            // refused access is only logged.
            Field field = Typeface.class.getDeclaredField(defaultFontNameToOverride);
            field.setAccessible(true);
            field.set(null, custom);
        } catch (Exception e) {
            Log.w(TAG, "can't override font " + defaultFontNameToOverride + ": " + e);
        }
    }

    /**
     * These wrappers, and the ones in the next groups, differ only in the view type and the font
     * file. Each goes through setFont, so null arguments and missing fonts are ignored the same
     * way. This group uses regularFontFile, "fonts/regular.ttf", the same path as
     * REGULAR_FONT_FILE.
     */
    public static void applyRegularFontToTextView(Context context, TextView view) { setFont(context, view, regularFontFile); }
    public static void applyRegularFont(Context context, TextView view) { setFont(context, view, regularFontFile); }
    public static void setRegularFont(Context context, TextView view) { setFont(context, view, regularFontFile); }
    public static void applyTextViewFont(Context context, TextView view) { setFont(context, view, regularFontFile); }
    public static void applyTextStyle(Context context, TextView view) { setFont(context, view, regularFontFile); }
    public static void applyLabelFont(Context context, TextView view) { setFont(context, view, regularFontFile); }
    public static void applySecondaryFontToTextView(Context context, TextView view) { setFont(context, view, regularFontFile); }
    public static void styleBodyText(Context context, TextView view) { setFont(context, view, regularFontFile); }
    public static void styleLabel(Context context, TextView view) { setFont(context, view, regularFontFile); }
    /** Argument key: whether a dialog shows its close button. */
    public static final String showCloseKey = "show_close";

    /**
     * Applies the regular font like its neighbours. The String constant of the same name just
     * above is a separate member.
     */
    public static void showCloseKey(Context context, TextView view) { setFont(context, view, regularFontFile); }
    public static void applyRegularFontToEditText(Context context, EditText view) { setFont(context, view, regularFontFile); }
    public static void applyRegularEditText(Context context, EditText view) { setFont(context, view, regularFontFile); }
    public static void applyRegularFontToInputEdit(Context context, EditText view) { setFont(context, view, regularFontFile); }
    public static void applyEditTextFont(Context context, EditText view) { setFont(context, view, regularFontFile); }
    public static void styleEditText(Context context, EditText view) { setFont(context, view, regularFontFile); }
    public static void styleInput(Context context, EditText view) { setFont(context, view, regularFontFile); }
    public static void applyRegularFontToAutoComplete(Context context, AutoCompleteTextView view) { setFont(context, view, regularFontFile); }
    public static void applyRegularFontToButton(Context context, Button view) { setFont(context, view, regularFontFile); }
    public static void applyRegularFontToButtonAlt(Context context, Button view) { setFont(context, view, regularFontFile); }
    public static void applyRegularFontToCheckBox(Context context, CheckBox view) { setFont(context, view, regularFontFile); }

    /**
     * Bold group: boldFontFile, "fonts/bold.ttf", the same path as BOLD_FONT_FILE.
     */
    public static void applyBoldFontToTextView(Context context, TextView view) { setFont(context, view, boldFontFile); }
    public static void applyBoldFont(Context context, TextView view) { setFont(context, view, boldFontFile); }
    public static void setBoldFont(Context context, TextView view) { setFont(context, view, boldFontFile); }
    public static void applyTitleStyle(Context context, TextView view) { setFont(context, view, boldFontFile); }
    public static void applyValueFont(Context context, TextView view) { setFont(context, view, boldFontFile); }
    public static void styleTitleText(Context context, TextView view) { setFont(context, view, boldFontFile); }
    public static void styleHeading(Context context, TextView view) { setFont(context, view, boldFontFile); }
    public static void applyBoldFontToEditText(Context context, EditText view) { setFont(context, view, boldFontFile); }
    public static void applyBoldFontToButton(Context context, Button view) { setFont(context, view, boldFontFile); }
    public static void applyButtonFont(Context context, Button view) { setFont(context, view, boldFontFile); }
    public static void applyFontToButton(Context context, Button view) { setFont(context, view, boldFontFile); }
    public static void styleButton(Context context, Button view) { setFont(context, view, boldFontFile); }

    /**
     * Medium group: mediumFontFile, "fonts/medium.ttf", the same path as MEDIUM_FONT_FILE.
     */
    public static void applyMediumFont(Context context, TextView view) { setFont(context, view, mediumFontFile); }
    public static void applyMediumFontToTextView(Context context, TextView view) { setFont(context, view, mediumFontFile); }
    public static void applyMediumFontToButton(Context context, Button view) { setFont(context, view, mediumFontFile); }

    // ==========================================================================================
    // Folders (all under the app's external files folder)
    // ==========================================================================================

    /** The app's own external files folder (falls back to internal storage). */
    public static String getExternalDataDir() {
        // The first match wins: the app-specific external files folder when the context is known
        // and external storage is available, else the app's internal files folder, else a RiderApp
        // folder on shared external storage when no context is known at all.
        File dir = null;
        // The application controller's context is kept here, so folder lookups work even before
        // any other member has been given a context.
        keepContext(com.pridatro.drarotro.Controller.ApplicationController.getAppContext());
        if (appContext != null) {
            dir = appContext.getExternalFilesDir(null);
            if (dir == null) {
                dir = appContext.getFilesDir();
            }
        }
        if (dir == null) {
            dir = new File(Environment.getExternalStorageDirectory(), "RiderApp");
        }
        // The result of mkdirs is not checked. The path is returned even if the folder could not
        // be created, and writers then fail at their own file operation.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Example: subDir("OnBoardingDocs") returns <data dir>/OnBoardingDocs and creates it first if
     * needed. Each getter below calls this, so a folder that something deleted is created again on
     * the next lookup.
     */
    private static String subDir(String name) {
        File dir = new File(getExternalDataDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Three names for getExternalDataDir; each call also creates the folder if it is missing.
     */
    public static String getRootDir() { return getExternalDataDir(); }
    public static String getStorageRoot() { return getExternalDataDir(); }
    public static String getBaseFolderPath() { return getExternalDataDir(); }
    public static String getImagesDir() { return subDir(imagesDir); }
    /** The bill images' folder (ImageCache saves bill photos in the images folder). */
    public static String getBillImageDirectory() { return getImagesDir(); }
    public static String getCnImagesDir() { return subDir(cnImagesDir); }
    public static String getSignatureDir() { return subDir(signatureDir); }
    public static String getOdometerDir() { return subDir(odometerDir); }
    public static String getAdhocVanDir() { return subDir(adhocVanDir); }
    public static String getAssetImagesDir() { return subDir(assetDirName); }
    /**
     * The DebugLog folder. AnnouncementDialogManager and setProfileImage build the same path by
     * hand from getExternalDataDir.
     */
    public static String getLogDirectory() { return subDir(debugLogDir); }
    public static String getOnBoardingDocsDir() { return subDir(onBoardingDocsDir); }
    public static String getSelfieDirectoryPath() { return subDir(faceImagesDir); }

    // ==========================================================================================
    // Preferences
    // ==========================================================================================

    public String readStringOrImei(Context context, String key, String defaultValue) {
        // The single string read behind the six wrappers below. The default is returned when the
        // key is absent, and SharedPreferences throws ClassCastException when the key holds a
        // value of another type.
        return prefs(context).getString(key, defaultValue);
    }

    public String ReadStringFromSharedPref(Context context, String key, String defaultValue) {
        return readStringOrImei(context, key, defaultValue);
    }

    public String getPreference(Context context, String key, String defaultValue) {
        return readStringOrImei(context, key, defaultValue);
    }

    public String getPreferenceString(Context context, String key, String defaultValue) {
        return readStringOrImei(context, key, defaultValue);
    }

    public String getPreferenceValue(Context context, String key, String defaultValue) {
        return readStringOrImei(context, key, defaultValue);
    }

    public String getStringPreference(Context context, String key, String defaultValue) {
        return readStringOrImei(context, key, defaultValue);
    }

    public String readStringPrefWithDefault(Context context, String key, String defaultValue) {
        return readStringOrImei(context, key, defaultValue);
    }

    /** A stored string, "" when absent. */
    public String readPrefString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /** A stored string read through the kept application context, "" when absent. */
    public String readStringPref(String key) {
        // Passes null, so this needs a context kept by an earlier call and throws
        // IllegalStateException before that. saveStringPrefWithoutContext has the same
        // precondition.
        return prefs(null).getString(key, "");
    }

    /** The stored (JSON) text saved under the key, such as "ClientInfoList"; "" when absent. */
    public String readBankDetails(Context context, String key) {
        // Example: a stored value that starts with "{" or "[" after trimming is returned as it is.
        // Any other non-empty value goes to BankDetailsCipher, and if that returns null the stored
        // text is returned unchanged. An empty value is returned as "".
        String saved = prefs(context).getString(key, "");
        // The bank details are kept as the server sent them, encrypted; they are read as JSON.
        String plain = saved.isEmpty() || saved.trim().startsWith("{") || saved.trim().startsWith("[")
                ? null : crypto.BankDetailsCipher.getInstance().decrypt(context, saved);
        return plain != null ? plain : saved;
    }

    public void writeStringPref(Context context, String key, String value) {
        // apply() writes asynchronously: a read on the same SharedPreferences sees the value at
        // once, but the write to disk finishes later. commitStringPref waits for it.
        prefs(context).edit().putString(key, value).apply();
    }

    public void saveStringPref(Context context, String key, String value) {
        writeStringPref(context, key, value);
    }

    public void saveStringPreference(Context context, String key, String value) {
        writeStringPref(context, key, value);
    }

    public void setStringPreference(Context context, String key, String value) {
        writeStringPref(context, key, value);
    }

    public void saveStringPrefWithoutContext(String key, String value) {
        prefs(null).edit().putString(key, value).apply();
    }

    /** Writes synchronously; true when the value reached storage. */
    public boolean commitStringPref(Context context, String key, String value) {
        // commit() blocks the calling thread until the write to disk finishes, and reports whether
        // it succeeded.
        return prefs(context).edit().putString(key, value).commit();
    }

    public boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public void saveBooleanPref(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public void setBooleanPreference(Context context, String key, boolean value) {
        saveBooleanPref(context, key, value);
    }

    public int readIntPref(Context context, String key, int defaultValue) {
        return prefs(context).getInt(key, defaultValue);
    }

    /** Writes synchronously; true when the value reached storage. */
    public boolean saveIntPref(Context context, String key, int value) {
        // Unlike setIntPreference below, which applies asynchronously, this commits and blocks
        // until the value is stored.
        return prefs(context).edit().putInt(key, value).commit();
    }

    public void setIntPreference(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    /** Forgets the lists cached in preferences by the payout screens. */
    public void clearSavedListData(Context context) {
        // All six keys go in one edit, so a reader never sees some of the lists removed and others
        // kept.
        prefs(context).edit()
                .remove("banklist").remove("statelist").remove("citylist").remove("ifsclist")
                .remove("MyBankDetails").remove("MyPayoutDetails")
                .apply();
    }

    // ==========================================================================================
    // Session and rider identity
    // ==========================================================================================

    public String loadSessionId(Context context) {
        // "" when no session id was stored, and also after logout, which writes "" to the same
        // key.
        return prefs(context).getString(PREF_SESSION_ID, "");
    }

    /**
     * getSid and getSessionId(context) return the same stored session id as loadSessionId.
     */
    public String getSid(Context context) { return loadSessionId(context); }
    public String getSessionId(Context context) { return loadSessionId(context); }

    /** The session id through the kept application context. */
    public String getSessionId() { return appContext == null ? "" : loadSessionId(appContext); }

    public String getSessionToken(Context context) { return loadSessionId(context); }
    /** Its order-delivery callers send it as the Accept header. */
    public String getAccessToken() { return getAcceptHeader(); }
    /**
     * Read through the kept context; "" before any context has been kept.
     */
    public String getUserToken() { return getSessionId(); }

    public String getAuthToken(Context context) {
        // The fallback is evaluated first, so the session id is loaded even when an auth token is
        // stored.
        return prefs(context).getString(PREF_AUTH_TOKEN, loadSessionId(context));
    }

    /** The "Authorization" header value for the current session. */
    public String getAuthHeader() {
        // Without a kept context the session id is "", so the header becomes "Bearer " with
        // nothing after it.
        return "Bearer " + getSessionId();
    }

    /** The tag of the fragment the audit screens show (merchant or rider). */
    private static String auditFragmentTag;

    /**
     * A static slot. setSessionToken2 stores the audit fragment tag and the no-argument
     * getSessionToken returns it, unlike getSessionToken(context), which returns the session id.
     */
    public static void setSessionToken2(String tag) { auditFragmentTag = tag; }
    public static String getSessionToken() { return auditFragmentTag; }

    public String readPhoneNumber(Context context) {
        return prefs(context).getString(PREF_PHONE_NUMBER, "");
    }

    /** The rider's mobile number: the verified one when there is one, else the login number. */
    public String getMobileNo(Context context) {
        // Example: with verifiedMobileNo empty or unset, the KeyPhoneNumber value is returned;
        // with both unset the result is "".
        String verified = prefs(context).getString(PREF_VERIFIED_MOBILE, "");
        return TextUtils.isEmpty(verified) ? readPhoneNumber(context) : verified;
    }

    public String getMobileNumber(Context context) { return getMobileNo(context); }

    public String getRiderId(Context context) {
        return prefs(context).getString(PREF_RIDER_ID, "");
    }

    /**
     * The no-context getters in this section return "" while appContext is null, instead of
     * throwing as prefs(null) would.
     */
    public String getRiderId() { return appContext == null ? "" : getRiderId(appContext); }

    public String getUserId() {
        // Falls back to the rider id when no user id is stored, and that is itself "" when unset.
        return appContext == null ? "" : prefs(appContext).getString(PREF_USER_ID, getRiderId());
    }

    /**
     * The agent id is the user id, so it falls back to the rider id in the same way.
     */
    public String getAgentId() { return getUserId(); }

    public String getUserType() {
        // userType read through the kept context; "" when it is unset or no context is kept.
        return appContext == null ? "" : prefs(appContext).getString("userType", "");
    }

    private static String clientId = "";

    /**
     * Static and in memory only. A null id is kept as "", and the value is lost with the process.
     */
    public static void setClientId(String id) { clientId = id == null ? "" : id; }

    public String getClientId() { return clientId; }

    public String getRegionCode() {
        // Null, not "", when no region code is stored or no context is kept.
        return appContext == null ? null : prefs(appContext).getString(PREF_REGION_CODE, null);
    }

    /** The role at the given index of the stored role list ("Sales", "Rider"...), "" when absent. */
    public String getCurrentRole(int index, Context context) {
        String roles = prefs(context).getString("roles", "");
        if (TextUtils.isEmpty(roles)) {
            return "";
        }
        // Example: roles "Sales, Rider" with index 1 gives "Rider" (trimmed), and index 2 or -1
        // gives "". The list is split on commas only.
        String[] parts = roles.split(",");
        return index >= 0 && index < parts.length ? parts[index].trim() : "";
    }

    public boolean isLoggedIn(Context context) {
        // Only the exact string "LoggedIn" counts; an unset key reads as "None".
        return "LoggedIn".equals(prefs(context).getString("LoggedStatus", "None"));
    }

    public boolean isUserLoggedIn(Context context) { return isLoggedIn(context); }

    public void setUserLoggedIn(boolean loggedIn, Context context) {
        // Logging out writes "None", the same value an unset key reads as.
        prefs(context).edit().putString("LoggedStatus", loggedIn ? "LoggedIn" : "None").apply();
    }

    /**
     * Checked in while the page to resume ("Page") is the rider's main page or a staff dashboard
     * page; the checkout moves it to intThreeC and the duty timer back to the check-in page.
     */
    public boolean isCheckedIn(Context context) {
        // Example: an unset Page reads as checkinPage (1) and gives false. Page 2
        // (mainActivityPage), 4 (executiveDashboardPage) or 5 (todaysFieldPage) gives true, and 3
        // gives false.
        int page = prefs(context).getInt("Page", checkinPage);
        return page == mainActivityPage || page == executiveDashboardPage || page == todaysFieldPage;
    }

    public boolean isUserCheckedIn(Context context) { return isCheckedIn(context); }

    /** Sends the rider back to the check-in page; the reason code is kept for the logs. */
    public void resetCheckInState(Context context, int reason) {
        // Both values go in one edit. The reason code is stored, but nothing in this class reads
        // it.
        prefs(context).edit().putInt("Page", checkinPage).putInt("checkInResetReason", reason).apply();
    }

    /** The onboarding / HRM state stored for the rider. */
    public int getCurrentState(Context context) {
        // 0 when no state was stored. The value is read as an int, so a string under this key
        // makes the read throw ClassCastException.
        return prefs(context).getInt(PREF_CURRENT_STATE, 0);
    }

    public void setCurrentState(Context context, int state) {
        prefs(context).edit().putInt(PREF_CURRENT_STATE, state).apply();
    }

    public void setSecureLoginVerified(Context context) {
        // Only ever sets true; nothing in this class clears isSecureLoginVerified.
        prefs(context).edit().putBoolean(PREF_SECURE_LOGIN, true).apply();
    }

    public void saveBankAccountId(Context context, String bankAccountId) {
        prefs(context).edit().putString(PREF_BANK_ACCOUNT_ID, bankAccountId).apply();
    }

    public String getPayoutVerificationState(Context context) {
        return prefs(context).getString(PREF_PAYOUT_STATUS, "");
    }

    public void setPayoutVerificationStatus(Context context, String status) {
        prefs(context).edit().putString(PREF_PAYOUT_STATUS, status).apply();
    }

    /** Clears the payout verification and the cached bank lists. */
    public void resetPayoutState(Context context) {
        // Two separate edits: the status and the account id are removed first, then
        // clearSavedListData removes the cached lists in its own apply.
        prefs(context).edit().remove(PREF_PAYOUT_STATUS).remove(PREF_BANK_ACCOUNT_ID).apply();
        clearSavedListData(context);
    }

    public void setCheckoutSource(Context context, String source) {
        // Overwrites any earlier source, so the last call before a checkout decides which source
        // is kept.
        prefs(context).edit().putString(PREF_CHECKOUT_SOURCE, source).apply();
    }

    public String getCheckoutSource(Context context, String defaultSource) {
        // The default comes from the caller, so an unset source reads as whatever each caller
        // passes.
        return prefs(context).getString(PREF_CHECKOUT_SOURCE, defaultSource);
    }

    /** Keeps why the shift is being checked out (a checkout source code), as setCheckoutSource. */
    public void saveForceCheckoutReason(Context context, String reason) {
        setCheckoutSource(context, reason);
    }

    // ==========================================================================================
    // First-time-use hints
    // ==========================================================================================

    public int getIsFtueRiderMainOn(Context context) { return prefs(context).getInt("isFtueRiderMainOn", 1); }
    /**
     * These setters store a caller-given int per screen. getIsFtueRiderMainOn reads 1 when its key
     * is unset, and setFtueStatusServerCall writes 2 for a hint that has been seen.
     * isFtueGetOrderExpressOn writes its key like the setters around it.
     */
    public void setFtueRiderMainOn(Context context, int value) { prefs(context).edit().putInt("isFtueRiderMainOn", value).apply(); }
    public void setFtueMerchantOrderOn(Context context, int value) { prefs(context).edit().putInt("isFtueMerchantOrderOn", value).apply(); }
    public void setFtuePayoutOn(Context context, int value) { prefs(context).edit().putInt("isFtuePayoutOn", value).apply(); }
    public void setFtueVerifyAccountOn(Context context, int value) { prefs(context).edit().putInt("isFtueVerifyAccountOn", value).apply(); }
    public void setFtueGrievancesPageOneOn(Context context, int value) { prefs(context).edit().putInt("isFtueGrievancesPageOneOn", value).apply(); }
    public void setFtueReferralOn(Context context, int value) { prefs(context).edit().putInt("isFtueReferralOn", value).apply(); }
    public void setFtueGrievancesPageTwoOn(Context context, int value) { prefs(context).edit().putInt("isFtueGrievancesPageTwoOn", value).apply(); }
    public void isFtueGetOrderExpressOn(Context context, int value) { prefs(context).edit().putInt("isFtueGetOrderExpressOn", value).apply(); }
    public void setFtueGetOrderNonExpressOn(Context context, int value) { prefs(context).edit().putInt("isFtueGetOrderNonExpressOn", value).apply(); }
    public void setFtueNonExpOneOn(Context context, int value) { prefs(context).edit().putInt("isFtueNonExpOneOn", value).apply(); }
    public void setFtueNonExpTwoOn(Context context, int value) { prefs(context).edit().putInt("isFtueNonExpTwoOn", value).apply(); }
    public void setFtueGetStuckOrderOn(Context context, int value) { prefs(context).edit().putInt("isFtueGetStuckOrderOn", value).apply(); }

    /**
     * Marks the hint of the given screen (1 rider main, 2 merchant order, 3 grievances,
     * 4 payout, 5 referral, 8 verify account) as seen and returns the session id to send with
     * the server call that records it.
     */
    public String setFtueStatusServerCall(Context context, int screen) {
        // Example: screen 4 writes isFtuePayoutOn = 2. Screens 6 and 7, or any number outside the
        // list, write the general isFtueOn key.
        String key;
        switch (screen) {
            case 1: key = "isFtueRiderMainOn"; break;
            case 2: key = "isFtueMerchantOrderOn"; break;
            case 3: key = "isFtueGrievancesPageOneOn"; break;
            case 4: key = "isFtuePayoutOn"; break;
            case 5: key = "isFtueReferralOn"; break;
            case 8: key = "isFtueVerifyAccountOn"; break;
            default: key = "isFtueOn"; break;
        }
        prefs(context).edit().putInt(key, 2).apply();
        // Returns the session id for the caller's server request; no request is sent here.
        return loadSessionId(context);
    }

    /**
     * The hint text for one element of one screen, from the FTUE texts the server sent
     * (stored as JSON: {screen: {element: {"title": .., "text": ..}}}). Throws where none is stored,
     * so that the callers keep their own words.
     */
    public ShowcaseText getFtueTextLocation(Context context, String screenKey, String elementKey) throws JSONException {
        // getJSONObject throws JSONException when the screen or the element is missing or is not
        // an object. Example: {"home":{"menu":{"title":"T","description":"D"}}} with ("home",
        // "menu") gives title "T" and text "D", because "text" is absent and "description" is used
        // instead; with neither present the text is "".
        JSONObject element = new JSONObject(prefs(context).getString(PREF_FTUE_TEXT, "{}"))
                .getJSONObject(screenKey).getJSONObject(elementKey);
        return new ShowcaseText(element.optString("title"), element.optString("text", element.optString("description")));
    }

    // ==========================================================================================
    // App and device
    // ==========================================================================================

    private static PackageInfo packageInfo(Context context) {
        // Any failure, such as an unknown package, yields null instead of an exception.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The app's version name ("2.4.1"), "" when unknown. */
    public String getAppVersion(Context context) {
        keepContext(context);
        PackageInfo info = context == null ? null : packageInfo(context);
        // Unknown means no context, no package info or a null versionName.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Through the kept context; "" before one is kept.
     */
    public String getAppVersion() { return appContext == null ? "" : getAppVersion(appContext); }
    public String GetAppVersion(Context context) { return getAppVersion(context); }
    public String getAppVersionName(Context context) { return getAppVersion(context); }

    @SuppressWarnings("deprecation")
    public int getVersionCode() {
        PackageInfo info = appContext == null ? null : packageInfo(appContext);
        // versionCode is the deprecated int field. It is 0 when there is no kept context or no
        // package info, so getApkId then returns "0".
        return info == null ? 0 : info.versionCode;
    }

    public String getAppId() { return appContext == null ? "" : appContext.getPackageName(); }
    public String getApkId() { return String.valueOf(getVersionCode()); }
    /**
     * Fixed at "1". getAcceptVersion therefore gives "application/json; version=1", and
     * getContentVersion gives the same with the content type.
     */
    public String getApiVersion() { return "1"; }

    public String getContentType() { return "application/json"; }
    /**
     * The content type with the UTF-8 charset, unlike getContentType.
     */
    public String getContentTypeHeader() { return "application/json; charset=utf-8"; }
    /**
     * The plain JSON media type; getAccessToken, getHeaderValue, getAccept and getMapHeader all
     * give this same value.
     */
    public String getAcceptHeader() { return "application/json"; }
    /** The Accept header value of the order calls. */
    public String getHeaderValue() { return getAcceptHeader(); }
    public String getAccept() { return getAcceptHeader(); }
    /** The Accept and Content-Type header values that name the API version. */
    public String getAcceptVersion() { return getAcceptHeader() + "; version=" + getApiVersion(); }
    public String getContentVersion() { return getContentType() + "; version=" + getApiVersion(); }
    /**
     * A BCP 47 tag of the device's default locale, such as "en-US".
     */
    public String getAcceptLanguage() { return Locale.getDefault().toLanguageTag(); }
    /**
     * Always "gzip"; the context does not affect the result.
     */
    public String getAcceptEncodingHeader(Context context) { return "gzip"; }
    public String getMapHeader() { return "application/json"; }
    /**
     * The device id through the kept context, so "" before a context is kept.
     */
    public String getKeyHeader() { return getDeviceId(); }

    /** Set by the splash screen from the WebView's user agent. */
    private String currentUserAgent;

    /**
     * Stores the user agent the splash screen read. A non-empty value here wins over the system
     * lookup below.
     */
    public void setCurrentText(String userAgent) { this.currentUserAgent = userAgent; }

    /** The WebView user agent (the one the splash screen read, else the system's). */
    public String getWebviewUserAgent(Context context) {
        // The first non-empty result is cached. An empty result, such as a missing http.agent
        // property, is not cached, so the next call tries again.
        if (!TextUtils.isEmpty(currentUserAgent)) {
            return currentUserAgent;
        }
        try {
            // getDefaultUserAgent can throw when no WebView implementation is available; the JVM's
            // http.agent property is used in that case.
            currentUserAgent = WebSettings.getDefaultUserAgent(context);
        } catch (RuntimeException e) {
            currentUserAgent = System.getProperty("http.agent", "");
        }
        return currentUserAgent;
    }

    public String getUserAgent(Context context) { return getWebviewUserAgent(context); }
    public String getWebViewInfo(Context context) { return getWebviewUserAgent(context); }

    /** The device's id: the stored IMEI when there is one, else the Android id. */
    public String getDeviceId(Context context) {
        // Example: DeviceIMEI stored as "NONE", empty or unset gives the Android id. The context
        // must not be null here, because getContentResolver is called on it.
        String imei = prefs(context).getString(PREF_DEVICE_IMEI, "NONE");
        if (!"NONE".equals(imei) && !TextUtils.isEmpty(imei)) {
            return imei;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null Android id becomes "", so callers can send it as a header value.
        return androidId == null ? "" : androidId;
    }

    public String getDeviceId() { return appContext == null ? "" : getDeviceId(appContext); }
    public String getDeviceHeader(Context context) { return getDeviceId(context); }
    public String getDeviceName() { return Build.MANUFACTURER + " " + Build.MODEL; }
    public String getPhoneModel(Context context) { return Build.MODEL; }
    public String getPhoneVersion() { return Build.VERSION.RELEASE; }
    /** "Android" and its version, as the order requests send it. */
    public String getDeviceOs(Context context) { return "Android " + Build.VERSION.RELEASE; }

    /** "manufacturer model|android version|app version". */
    public String getDeviceInfo(Context context) {
        // The form is "<manufacturer> <model>|<Android release>|<app version name>"; the version
        // part is "" when unknown.
        return getDeviceName() + "|" + Build.VERSION.RELEASE + "|" + getAppVersion(context);
    }

    /** How the rider got the current location: "gps", "network" or the provider kept last. */
    public String getMethod(Context context) {
        // An empty provider, which is the initial value, reads as "gps".
        return TextUtils.isEmpty(locationProvider) ? LocationProviderFallback : locationProvider;
    }

    private static final String LocationProviderFallback = "gps";

    /**
     * The placeholder drawable also serves as the notification icon through getNotificationIcon.
     */
    public int getLogoResource() { return com.pridatro.drarotro.R.drawable.icon_placeholder_small; }
    public int getNotificationIcon() { return getLogoResource(); }

    /** A rider-facing string cached under its code, else the given default. */
    public String getCachedString(int code, Context context, String defaultText) {
        // Example: code 401 reads the key "text_401" and returns the default when nothing is
        // cached under it.
        return prefs(context).getString("text_" + code, defaultText);
    }

    public boolean isAutoTimeEnabled(Context context) {
        // AUTO_TIME is 1 when automatic network time is on. A missing setting reads as 0, so it
        // counts as off.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME, 0) == 1;
    }

    public int getLocationMode(Context context) {
        // Settings.Secure.LOCATION_MODE, with 0 (location off) when the setting cannot be read.
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, 0);
    }

    /** Camera permission check; asks for it (with the request code) when missing and an activity is given. */
    public boolean checkCameraPermission(Context context, int requestCode) {
        return hasPermissionOrAsk(context, Manifest.permission.CAMERA, requestCode);
    }

    /** Location permission check; asks for it (with the request code) when missing. */
    public boolean hasPermission(Context context, int requestCode) {
        // Asks only for fine location; coarse location is not checked.
        return hasPermissionOrAsk(context, Manifest.permission.ACCESS_FINE_LOCATION, requestCode);
    }

    private boolean hasPermissionOrAsk(Context context, String permission, int requestCode) {
        // Granted: true at once. Otherwise it asks only when the context is an Activity, and it
        // returns false either way. The user's answer arrives later in the activity's
        // onRequestPermissionsResult, with the given request code.
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (context instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) context, new String[]{permission}, requestCode);
        }
        return false;
    }

    public boolean isServiceRunning(Class<?> serviceClass, Context context) {
        // On Android 8 and later getRunningServices reports only the app's own services, which
        // covers the app's own service classes checked here. A null manager counts as not running.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo info : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public void startBackgroundService(Class<?> serviceClass, Context context) {
        // Starts the service only when isServiceRunning finds no instance. On Android 8 and later,
        // startService from the background throws IllegalStateException.
        if (!isServiceRunning(serviceClass, context)) {
            context.startService(new Intent(context, serviceClass));
        }
    }

    public void startForegroundServiceFromActivity(Class<?> serviceClass, Context context) {
        Intent intent = new Intent(context, serviceClass);
        // On Android 8 and later a service started this way must call startForeground within a few
        // seconds, or the system counts it as failed; older versions use plain startService.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /** An SSL context trusting the system's certificate authorities. */
    public SSLContext createSslContext(Context context) {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's installed certificate
            // authorities.
            tmf.init((KeyStore) null);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);
            return sslContext;
        } catch (Exception e) {
            Log.e(TAG, "SSL context: " + e);
            // null on any failure, so every caller has to check for it.
            return null;
        }
    }

    // ==========================================================================================
    // Device state reported by the receivers and the location service
    // ==========================================================================================

    private String networkStatus = "No Signal";
    private String batteryStatus = "";
    private String batteryLevel = "";
    private boolean charging;
    /**
     * Until the location service reports a fix, the location fields hold "0" strings.
     * isRiderWithinHotspot parses them as numbers. The network status starts as "No Signal" and
     * the battery fields as "".
     */
    private String riderLatitude = "0";
    private String riderLongitude = "0";
    private String accuracy = "0";
    private String altitude = "0";
    private String bearing = "0";
    private String speed = "0";
    private String elapsedRealtimeNanos = "0";
    private String locationProvider = "";
    /**
     * lastLocation and locationFlag are static, unlike the string fields, which live on the
     * instance.
     */
    private static Location lastLocation;
    private static boolean locationFlag;

    public void setNetworkStatus(String status) { networkStatus = status; }
    public String getNetworkStatus() { return networkStatus; }
    public void setBatteryStatus(String status) { batteryStatus = status; }
    public String getBatteryStatus() { return batteryStatus; }
    public void setBatteryLevel(String level) { batteryLevel = level; }
    public String getBatteryLevel() { return batteryLevel; }
    public void setCharging(boolean isCharging) { charging = isCharging; }
    public boolean isCharging() { return charging; }

    public void setRiderLatitude(String latitude) { riderLatitude = latitude; }
    public void setRiderLongitude(String longitude) { riderLongitude = longitude; }
    public String getRiderLatitude() { return riderLatitude; }
    public String getRiderLongitude() { return riderLongitude; }
    public String GetRiderLatitude() { return riderLatitude; }
    public String GetRiderLongitude() { return riderLongitude; }
    public String getLatitude() { return riderLatitude; }
    public String getLongitude() { return riderLongitude; }

    public void setAccuracy(String value) { accuracy = value; }
    public String getAccuracy() { return accuracy; }
    public String getLocationAccuracy() { return accuracy; }
    public void setAltitude(String value) { altitude = value; }
    public String getAltitude() { return altitude; }
    public void setBearing(String value) { bearing = value; }
    public String getBearing() { return bearing; }
    public void setSpeed(String value) { speed = value; }
    public String getSpeed() { return speed; }
    public void setElapsedRealtimeNanos(String value) { elapsedRealtimeNanos = value; }
    public String getElapsedRealtimeNanos() { return elapsedRealtimeNanos; }
    public void setLocationProvider(String value) { locationProvider = value; }
    public String getLocationProvider() { return locationProvider; }

    /** Keeps the last fix; a fix flagged as mock sets the location flag. */
    public static void setLastLocation(Location location) {
        // The flag is worked out again on every call: a later real fix clears it, and so does a
        // null location.
        lastLocation = location;
        // isFromMockProvider exists from API 18 (JELLY_BEAN_MR2); on older versions the flag stays
        // false.
        locationFlag = location != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 && location.isFromMockProvider();
    }

    public static Location getLastLocation() { return lastLocation; }

    /** True when the last fix came from a mock location provider. */
    public static boolean getLocationFlag() { return locationFlag; }

    // ==========================================================================================
    // Time
    // ==========================================================================================

    /** Offset of the server's clock from the device's, in ms. */
    private long serverTimeOffset;

    /** Takes the server's time (ms) and keeps its offset from the device clock. */
    public void setElapsedTime(long serverTimeMillis) {
        // Example: a server time of 1,000,500 ms while the device reads 1,000,000 ms gives an
        // offset of 500, and getLastSyncTime then adds 500 to the device clock. Before any call
        // the offset is 0 and the device clock is used as it is.
        serverTimeOffset = serverTimeMillis - System.currentTimeMillis();
    }

    /** The current time (ms) on the server's clock. */
    public long getLastSyncTime() { return System.currentTimeMillis() + serverTimeOffset; }
    /**
     * The server-corrected time as a decimal string of milliseconds.
     */
    public String getLastSyncTimeToSend() { return String.valueOf(getLastSyncTime()); }
    public long getCurrentTimeMillis() { return getLastSyncTime(); }
    public long getTimestamp() { return getLastSyncTime(); }
    /** Its one caller sends it as the request's "sid": the session id. */
    public String getTimestamp(Context context) { return loadSessionId(context); }
    /**
     * The context does not affect the result, which is the same as getLastSyncTimeToSend.
     */
    public String getCurrentTimestamp(Context context) { return String.valueOf(getLastSyncTime()); }
    public Long getCurrentTime() { return getLastSyncTime(); }

    /** The current time in India (IST) in ms; mode 2 takes the server's clock, else the device's. */
    public long getIstTimeMillis(int mode) {
        // Epoch milliseconds do not depend on the time zone, so mode only picks the clock: 2 gives
        // the server-corrected clock, any other value gives the raw device clock.
        return mode == 2 ? getLastSyncTime() : System.currentTimeMillis();
    }

    /**
     * The date is taken in the Asia/Kolkata zone from the server-corrected clock, so near midnight
     * it can differ from the device's local date.
     */
    public String getCurrentDate() { return formatTime(getLastSyncTime(), "dd-MM-yyyy"); }

    public String formatTime(long millis, String pattern) {
        // SimpleDateFormat keeps mutable state, so a new one per call lets several threads format
        // at once. Locale.ENGLISH keeps month names and digits in English whatever the device
        // language.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        return format.format(new Date(millis));
    }

    public String formatCurrentTime(long millis, String pattern) { return formatTime(millis, pattern); }

    /**
     * Equal times count as in order.
     */
    public boolean isEndAtOrAfterStart(long start, long end) { return end >= start; }
    public boolean isEndAtOrAfterStartTime(long start, long end) { return end >= start; }

    // duty timer, updated each second by the timer service
    private int hours;
    private int minutes;
    private int seconds;
    private String counterDate = "";

    public void setCounters(int hours, int minutes, int seconds, String currentDate) {
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        this.counterDate = currentDate;
    }

    public int getHours() { return hours; }
    public int getMinutes() { return minutes; }
    public int getSeconds() { return seconds; }
    public String getHoursText() { return hours + " hr"; }
    /**
     * Minutes and seconds only, zero-padded: 1 h 5 min 7 s gives "05:07". The hours are read
     * through getHours or getHoursText ("1 hr").
     */
    public String getElapsedTimeString() { return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds); }
    /** The duty timer's running time in whole minutes ("95"), shown beside the online time. */
    public String getStatusText() { return String.valueOf(hours * 60 + minutes); }

    /**
     * Minutes the rider has been offline now, from the time the location service recorded the
     * connection loss ("offline_start_time", "0" while online). The rider stats screen reads it as
     * its offline minutes.
     */
    public String getPushToken() {
        if (appContext == null) {
            return "0";
        }
        long start;
        try {
            // The start time is stored as a string. A non-numeric value counts as 0, which reads
            // as online, and so does a missing kept context.
            start = Long.parseLong(prefs(appContext).getString("offline_start_time", "0"));
        } catch (NumberFormatException e) {
            start = 0;
        }
        // Example: a start 600,000 ms before the server-corrected now gives "10". 119 s gives "1"
        // because the division truncates, and a start later than now gives "0" through Math.max.
        return start <= 0 ? "0" : String.valueOf(Math.max(0, (getLastSyncTime() - start) / 60000L));
    }

    /** Minutes since the rider checked in (kept by the check-in), "0" off shift: the rider stats screen's online minutes. */
    public String getOnlineMinutes() {
        // Same arithmetic as getPushToken, applied to the check-in time stored as a long; 0 or
        // unset gives "0".
        long checkIn = appContext == null ? 0L : prefs(appContext).getLong(PREF_CHECK_IN_TIME, 0L);
        return checkIn <= 0 ? "0" : String.valueOf(Math.max(0, (getLastSyncTime() - checkIn) / 60000L));
    }

    public long getStoredLong() {
        // 0 when nothing was recorded or no context is kept.
        return appContext == null ? 0L : prefs(appContext).getLong(PREF_LAST_ACTION_TIME, 0L);
    }

    /** Keeps the time of the rider's last order action; the action code is kept beside it. */
    public void setLastOrderActionTime(long time, int action) {
        // Does nothing until a context has been kept, so an early call is lost without notice.
        if (appContext != null) {
            prefs(appContext).edit().putLong(PREF_LAST_ACTION_TIME, time).putInt("lastOrderAction", action).apply();
        }
    }

    // ==========================================================================================
    // Formatting and parsing
    // ==========================================================================================

    /** An amount with two decimals ("120.50"). */
    public String formatAmount(double amount) {
        // DecimalFormat rounds half-even and uses the default locale's symbols: 120.5 gives
        // "120.50", 0.125 gives "0.12", and on a device whose language uses a decimal comma the
        // separator is a comma.
        return new DecimalFormat("0.00").format(amount);
    }

    /**
     * Rounds the value to two decimals; the flag tells whether it was a valid number. The code
     * names the caller in the logs.
     */
    public ValueFlag formatDecimal(double value, String code) {
        ValueFlag result = new ValueFlag();
        boolean valid = !Double.isNaN(value) && !Double.isInfinite(value);
        // Example: 3.14159 gives Math.round(314.159) = 314, divided by 100 as a float: 3.14. NaN
        // or infinity give 0 with the flag false. Large values lose digits in the float.
        float rounded = valid ? Math.round(value * 100.0) / 100.0f : 0f;
        result.set(rounded, valid);
        if (!valid) {
            // Invalid values are also logged together with the caller's code.
            DebugLog.log("formatDecimal invalid value at " + code, TAG, 2);
        }
        return result;
    }

    public String ensureJpgExtension(String fileName) {
        if (fileName == null) {
            return null;
        }
        String lower = fileName.toLowerCase(Locale.ENGLISH);
        // Case-insensitive: "a.JPG" and "a.jpeg" are kept, "a.png" becomes "a.png.jpg", and null
        // stays null.
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? fileName : fileName + ".jpg";
    }

    public String buildUniqueUserName(String userName, String storeId) {
        // Example: "user" and "17" give "user_17". A null part appears as "null".
        return userName + "_" + storeId;
    }

    /** "orderId|status|rating|tags|state", the form the order syncer keeps ratings in. */
    public String buildRatingString(String orderId, String orderStatus, String rating, String tags, String state) {
        // The fields are joined without escaping, so none of them may contain "|" if the string is
        // split on "|" again. A null field appears as "null".
        return orderId + "|" + orderStatus + "|" + rating + "|" + tags + "|" + state;
    }

    /** The waypoint text: its parts separated by ", " with blanks left out. */
    public String formatWaypointData(String waypoint) {
        if (waypoint == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Splits on both "|" and ",": "A|B, ,C" gives "A, B, C", and null gives "".
        for (String part : waypoint.split("[|,]")) {
            if (!part.trim().isEmpty()) {
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(part.trim());
            }
        }
        return sb.toString();
    }

    /** The ids kept in an order's on-hold data ("id1,id2,..."). */
    public ArrayList<String> splitOnHoldData(String onHoldData) {
        ArrayList<String> ids = new ArrayList<>();
        if (onHoldData != null) {
            // Example: " a, ,b" gives [a, b]; null or an empty string gives an empty list.
            for (String id : onHoldData.split(",")) {
                if (!id.trim().isEmpty()) {
                    ids.add(id.trim());
                }
            }
        }
        return ids;
    }

    /** A holder name: letters, spaces and dots only, at least two letters. */
    public boolean validateName(String name) {
        // The trimmed name must be at least two characters long and contain only ASCII letters,
        // spaces and dots. "Ab" passes; "A" and "Ab1" fail, and letters with accents fail too.
        // ".." also passes, because only the length is counted.
        return name != null && name.trim().length() >= 2 && name.trim().matches("[A-Za-z .]+");
    }

    private static boolean itemSelected(JSONObject item) {
        // Only the string "1" counts. optString gives "" for a missing key and "1" for a numeric
        // 1, so both the string and the number form work.
        return "1".equals(item.optString(isCheckedKey));
    }

    /** True when every item of the order's item details JSON array is selected. */
    public boolean isAllItemSelected(String itemDetailsJson) {
        // An empty array gives false, and so does text that is not a JSON array of objects.
        try {
            JSONArray items = new JSONArray(itemDetailsJson);
            for (int i = 0; i < items.length(); i++) {
                if (!itemSelected(items.getJSONObject(i))) {
                    return false;
                }
            }
            return items.length() > 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** True when no item of the order's item details JSON array is selected. */
    public boolean isNoItemSelected(String itemDetailsJson) {
        // The opposite defaults: an empty array or unparsable text gives true. For "[]" this
        // method returns true while isAllItemSelected returns false.
        try {
            JSONArray items = new JSONArray(itemDetailsJson);
            for (int i = 0; i < items.length(); i++) {
                if (itemSelected(items.getJSONObject(i))) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            return true;
        }
    }

    // ==========================================================================================
    // Keyboard, dialogs, sound
    // ==========================================================================================

    public void hideSoftKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // Without a focused view, the decor view's window token is used, so the keyboard is still
        // hidden for the window.
        hideSoftKeyboardFromView(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public void hideSoftKeyboardFromView(Context context, View view) {
        if (context == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void hideKeyboard(Context context, View view) { hideSoftKeyboardFromView(context, view); }

    @SuppressWarnings("deprecation")
    public ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(loadingMessage);
        // Not cancelable, so Back does not close it; the caller shows and dismisses it.
        dialog.setCancelable(false);
        dialog.setIndeterminate(true);
        return dialog;
    }

    /** The "Creating Order" bar: a dialog with progress_bar, txt_progress and txt_progress_count. */
    public android.app.Dialog createHorizontalProgressDialog(String message, Context context) {
        android.app.Dialog dialog = new android.app.Dialog(context);
        // The message is used only as the dialog title. The layout's progress bar and texts are
        // set by the caller, and the dialog is not shown here.
        dialog.setContentView(com.pridatro.drarotro.R.layout.dialog_creating_order);
        dialog.setTitle(message);
        dialog.setCancelable(false);
        return dialog;
    }

    /** A dialog with the message and Retry / Cancel buttons running the given tasks. */
    public void showRetryDialog(String message, Runnable onRetry, Runnable onCancel, Context context) {
        // Nothing is shown for a null context or a finishing activity. The dialog cannot be
        // cancelled, so only Retry or Cancel closes it, and a null task is skipped.
        if (context == null || (context instanceof Activity && ((Activity) context).isFinishing())) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Retry", (d, w) -> { if (onRetry != null) onRetry.run(); })
                .setNegativeButton("Cancel", (d, w) -> { if (onCancel != null) onCancel.run(); })
                .show();
    }

    public void loadImageWithGlide(String path, Context context, ImageView imageView) {
        if (context == null || imageView == null || TextUtils.isEmpty(path)) {
            return;
        }
        // Any path starting with "http" (so "https" too) is loaded as a URL, anything else as a
        // local file. An empty path loads nothing, and the view keeps its image.
        Object source = path.startsWith("http") ? path : new File(path);
        Glide.with(context).load(source).into(imageView);
    }

    /** Shows the stored profile photo (the "Login_Profile_Image" file, kept in the DebugLog folder). */
    public void setProfileImage(Context context, ImageView imageView) {
        String name = prefs(context).getString("Login_Profile_Image", "");
        // An unset name gives "", which loadImageWithGlide ignores, so the view is left as it is.
        loadImageWithGlide(TextUtils.isEmpty(name) ? "" : getExternalDataDir() + "/DebugLog/" + name, context, imageView);
    }

    private Ringtone ringtone;

    public void playRingtone(Context context) {
        // Stops a ring that is already playing first, so a new ring replaces it instead of
        // overlapping it.
        stopRinger();
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        ringtone = RingtoneManager.getRingtone(context, uri);
        // getRingtone returns null when the sound cannot be opened; nothing plays in that case.
        if (ringtone != null) {
            ringtone.play();
        }
    }

    /** The ring for a new e-commerce order (the ringtone sound). */
    public void startECommRinger(Context context) {
        stopRinger();
        // Same steps with the default ringtone instead of the notification sound. It shares the
        // single ringtone slot, so it replaces any ring in progress.
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(context, uri);
        if (ringtone != null) {
            ringtone.play();
        }
    }

    public void stopRinger() {
        // Stops a ring only if it is playing, but drops the reference in every case.
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
        ringtone = null;
    }

    @SuppressWarnings("deprecation")
    public void startPopupVibration(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An 800 ms one-shot vibration at the default strength. Older versions use the
            // deprecated millisecond call with the same length.
            vibrator.vibrate(VibrationEffect.createOneShot(800, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(800);
        }
    }

    public void playRingAndVibrate(Context context) {
        playRingtone(context);
        // The notification sound and the vibration start together. stopRinger stops the sound, and
        // refresh cancels the vibration.
        startPopupVibration(context);
    }

    // ==========================================================================================
    // Analytics (logged to the device log: no analytics backend in this build)
    // ==========================================================================================

    public void logFirebase(String tag, String message) {
        Log.i(tag, message);
    }

    public void logFirebaseEvent(Context context, String eventId, String eventName) {
        // This method and the event methods below write one line to the device log under the tag
        // "AppEvent".
        Log.i("AppEvent", eventId + " " + eventName);
    }

    public void logAppEvent(Context context, String eventId, String eventName) {
        logFirebaseEvent(context, eventId, eventName);
    }

    public void logEvent(Context context, String eventId, String eventName, Object extraData, String userId) {
        // extraData is written with its toString, so null appears as "null".
        Log.i("AppEvent", eventId + " " + eventName + " " + extraData + " user=" + userId);
    }

    public void logAnalyticsEvent(Context context, String eventName, String pageName, String source, String description) {
        Log.i("AppEvent", eventName + " page=" + pageName + " from=" + source + " " + description);
    }

    public void trackEvent(Context context, String eventName, String pageName, String source, String description) {
        logAnalyticsEvent(context, eventName, pageName, source, description);
    }

    public void logScreenView(Activity activity, String screenName) {
        Log.i("AppEvent", "screen " + screenName);
    }

    public void logPageView(Activity activity, String pageName) {
        Log.i("AppEvent", "page " + pageName);
    }

    // ==========================================================================================
    // Shared lists and current screens
    // ==========================================================================================

    private ArrayList<LinkedHashMap<String, String>> orderLogList = new ArrayList<>();
    /**
     * The three setters below store the caller's list object itself, not a copy, so later changes
     * to that list show here. getRejectionReasonById skips a null list.
     */
    private ArrayList<LinkedHashMap<String, String>> historyList = new ArrayList<>();
    private ArrayList<LinkedHashMap<String, String>> summaryList = new ArrayList<>();

    /** The rejection reasons (id, desc...) RejectionListManager loaded. */
    public void setOrderLogList(ArrayList<LinkedHashMap<String, String>> list) { orderLogList = list; }
    /** The pick rejection reasons. */
    public void setHistoryList(ArrayList<LinkedHashMap<String, String>> list) { historyList = list; }
    /** The delivery rejection reasons. */
    public void setSummaryList(ArrayList<LinkedHashMap<String, String>> list) { summaryList = list; }

    /** The description of a rejection reason by its id, "" when unknown. */
    public String getRejectionReasonById(String reasonId) {
        // Searches orderLogList, then historyList, then summaryList, and returns the first match,
        // so an id present in two lists gives the description from the earlier one. A null id, or
        // a reason without "desc", gives "".
        for (List<LinkedHashMap<String, String>> list : java.util.Arrays.asList(orderLogList, historyList, summaryList)) {
            if (list == null) continue;
            for (LinkedHashMap<String, String> reason : list) {
                if (reasonId != null && reasonId.equals(reason.get("id"))) {
                    String desc = reason.get("desc");
                    return desc == null ? "" : desc;
                }
            }
        }
        return "";
    }

    /** The reasons of a stored reason group (a JSON array of strings or of {"desc"} objects). */
    public ArrayList<String> getReasonList(String groupKey, Context context) {
        ArrayList<String> reasons = new ArrayList<>();
        try {
            // Example: stored ["A", {"desc": "B"}, 5] gives ["A", "B", "5"], and an object without
            // "desc" adds "". Text that is not a JSON array is logged and gives an empty list.
            JSONArray arr = new JSONArray(prefs(context).getString(groupKey, "[]"));
            for (int i = 0; i < arr.length(); i++) {
                Object o = arr.get(i);
                reasons.add(o instanceof JSONObject ? ((JSONObject) o).optString("desc") : String.valueOf(o));
            }
        } catch (Exception e) {
            Log.w(TAG, "reason list " + groupKey + ": " + e);
        }
        return reasons;
    }

    /**
     * Kept in memory only and guarded by the synchronized methods below; both lists are empty
     * again after a process restart.
     */
    private final ArrayList<String> autoRejectList = new ArrayList<>();
    private final ArrayList<String> reachedOrderList = new ArrayList<>();

    /** Adds the order to the auto-reject list; false when it was there already. */
    public synchronized boolean addToAutoRejectList(String orderId) {
        // Returns false for an order that is already on the list, so a caller can tell a first
        // request from a repeat.
        if (autoRejectList.contains(orderId)) {
            return false;
        }
        autoRejectList.add(orderId);
        return true;
    }

    public synchronized void removeOrderFromAutoRejectionList(String orderId) {
        // remove(Object) deletes the first equal id; an id that is not on the list is ignored.
        autoRejectList.remove(orderId);
    }

    /** True when the order is not being auto-rejected, so the rider may accept it. */
    public synchronized boolean checkToAcceptOrder(String orderId) {
        return !autoRejectList.contains(orderId);
    }

    /** Records that the rider reached the order; true the first time (an SMS is then due). */
    public synchronized boolean addToReachedOrderList(String orderId) {
        // Example: the first call for an order returns true and every later call returns false,
        // until the process restarts.
        if (reachedOrderList.contains(orderId)) {
            return false;
        }
        reachedOrderList.add(orderId);
        return true;
    }

    private String currentSelection = "";

    /**
     * A plain in-memory value. getCurrentStatus reads it through getInstance, so the static and
     * the instance views agree.
     */
    public void setCurrentSelection(String selection) { currentSelection = selection; }
    public String getCurrentSelection() { return currentSelection; }

    /** "1" while the rider is picking up, "2" while delivering (the notification screen's tab). */
    public static String getCurrentStatus() { return getInstance().currentSelection; }

    public String getSystemType() {
        // Null, not "", when unset or without a kept context.
        return appContext == null ? null : prefs(appContext).getString("systemType", null);
    }


    /**
     * The onboarding screen to open after a "go to state" reply: the state id of the reply saved
     * under "GoToStateResponse", else the given action.
     */
    public int getFragmentId(int action) {
        try {
            // prefs(null) throws before a context is kept; the catch turns that into the given
            // action as well.
            JSONObject saved = new JSONObject(prefs(null).getString("GoToStateResponse", "{}"));
            JSONObject data = saved.optJSONObject("data");
            JSONObject src = data != null ? data : saved;
            // Example: {"data":{"stateId":7}} gives 7 and {"stateId":5} gives 5. A reply without
            // stateId, or with a non-numeric one (optInt's default), gives action.
            return src.has("stateId") ? src.optInt("stateId", action) : action;
        } catch (Exception e) {
            return action;
        }
    }

    /**
     * Marks the latest announcement ("Count_Of_Announcement") as one with a downloaded image, so
     * the announcement dialog shows the image and not only the text.
     */
    public void onAnnouncementDownloaded(Context context) {
        SharedPreferences p = prefs(context);
        int count = p.getInt("Count_Of_Announcement", 0);
        // With no count stored, it marks announcement 0, which AnnouncementDialogManager never
        // shows, because that stops at a count of 0 or less.
        p.edit().putString("Got_Image_As_Announcement_" + count, "YES").apply();
    }

    /** The drawer menu items the server sent (staff dashboard). */
    public ArrayList<com.pridatro.drarotro.PojoClasses.MenuItem2> activeTasks = new ArrayList<>();
    /** The fallback drawer menu (Logout only) used when the menu call fails. */
    public ArrayList<com.pridatro.drarotro.PojoClasses.MenuItem2> failedTasks = new ArrayList<>();

    /**
     * Untouched deep copies (MenuItem2.deepCopy) of the server's drawer menu, filled beside
     * activeTasks by parseDrawerMenuList; the staff dashboard asks for the menu again while it is empty.
     */
    public ArrayList<com.pridatro.drarotro.PojoClasses.MenuItem2> cancelledBills = new ArrayList<>();

    /** Fills activeTasks, and its deep copies in cancelledBills, from the raw menu reply the dashboard stored under "DrawerMenuList". */
    public void parseDrawerMenuList(Context context) {
        // Both lists are emptied before parsing, so a reply without a menu list leaves them empty.
        // Malformed JSON makes Gson throw after the clearing, with the same empty result.
        activeTasks.clear();
        cancelledBills.clear();
        com.pridatro.drarotro.PojoClasses.MenuResponse menu = new com.google.gson.Gson().fromJson(
                prefs(context).getString("DrawerMenuList", "{}"), com.pridatro.drarotro.PojoClasses.MenuResponse.class);
        // The default "{}" parses to a MenuResponse whose list is null, which this check skips.
        if (menu != null && menu.getMenuList() != null) {
            activeTasks.addAll(menu.getMenuList());
            for (com.pridatro.drarotro.PojoClasses.MenuItem2 item : menu.getMenuList()) {
                com.pridatro.drarotro.PojoClasses.MenuItem2 copy = com.pridatro.drarotro.PojoClasses.MenuItem2.deepCopy(item);
                // A null copy is skipped, so cancelledBills can be shorter than activeTasks.
                if (copy != null) {
                    cancelledBills.add(copy);
                }
            }
        }
    }

    /** The QC item details of the order being delivered (the delivery screen and its item list share them). */
    public ArrayList<com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc> orderDetailsQc = new ArrayList<>();
    /** The QC rows the rider ticks and counts (checked, delivered, rejected with a reason), in the order of orderDetailsQc. */
    public ArrayList<com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc> qcItems = new ArrayList<>();

    // ==========================================================================================
    // The order database (one handle, opened with the database version the caller holds) and order updates
    // ==========================================================================================

    private OrderDatabase orderDatabase;

    /** Opens (once) the order database at the given version. */
    public void initButtonSound(Context context, int databaseVersion) {
        // Opens the database only when no handle exists yet. The version given on later calls is
        // ignored, so the first caller's version wins. Example: a first call with 3 followed by
        // getDatabase(context) returns the version 3 handle.
        keepContext(context);
        if (orderDatabase == null) {
            // The application context is used so that the handle holds no activity. The context
            // passed in must not be null.
            orderDatabase = new OrderDatabase(context.getApplicationContext(), databaseVersion);
        }
    }

    /**
     * Another name for initButtonSound, with the same once-only rule.
     */
    public void initDatabase(Context context, int databaseVersion) { initButtonSound(context, databaseVersion); }

    public void initOrderDataBaseHandler(Context context, int databaseVersion) { initButtonSound(context, databaseVersion); }

    /** The order database, null until a caller opened it. */
    public OrderDatabase getOrderDbHandler() { return orderDatabase; }

    /**
     * These getters return null until one of the init methods, or getDatabase(context), has opened
     * the database.
     */
    public OrderDatabase getOrderDatabaseHandler() { return orderDatabase; }

    public OrderDatabase getOrderDataBaseHandler() { return orderDatabase; }

    public OrderDatabase getDbHelper() { return orderDatabase; }

    public OrderDatabase getDatabaseHelper() { return orderDatabase; }

    public OrderDatabase getDatabase() { return orderDatabase; }

    /** The order database, opened at version 1 when nobody opened it yet. */
    public OrderDatabase getDatabase(Context context) {
        // Opens it at version 1 only if no caller has opened it before.
        if (orderDatabase == null) {
            initButtonSound(context, 1);
        }
        return orderDatabase;
    }

    private beltano.BeltaNoDatabase liteOrderDatabase;

    /** The lite-mode order store (LITE_ORDER_DATABASE), opened at version 1 on first use. */
    public synchronized beltano.BeltaNoDatabase getDeliveryOrderDb(Context context) {
        // A separate store from the order database, opened once at version 1. The method is
        // synchronized, so concurrent first calls create one instance.
        if (liteOrderDatabase == null) {
            liteOrderDatabase = new beltano.BeltaNoDatabase(context.getApplicationContext(), 1);
        }
        return liteOrderDatabase;
    }

    /**
     * Marks the order as rejected / to return (reason, time) and locks it when asked; the int says
     * which flow asked (1 return, 2 re-lock).
     */
    public void confirmRejection(Order order, boolean lock, String remarks, String time, String reasonId, int flow) {
        // Nothing happens while the database is not open, or for a null order.
        if (orderDatabase == null || order == null) {
            return;
        }
        // lock true writes LOCKED_STATE ("1") and false writes UNLOCKED_STATE ("0"); the remarks
        // and the flow are only logged.
        orderDatabase.updateToReturnOrder(order.getSerialNo(), order, time, reasonId, lock ? LOCKED_STATE : UNLOCKED_STATE);
        DebugLog.log("confirmRejection flow " + flow + " " + remarks, TAG, 2);
    }

    /** Stores the order's item details; "where" tells which column set (1 item details only). */
    public void updateOrderItemDetails(Order order, String itemDetails, String remarks, int where) {
        if (orderDatabase == null || order == null) {
            return;
        }
        // An empty or null itemDetails keeps the JSON already on the order, and the order is still
        // written.
        if (!TextUtils.isEmpty(itemDetails)) {
            order.setOrderItemJson(itemDetails);
        }
        orderDatabase.updateOrderItemDetails(order, where);
    }

    /** Records the pick (going-to-pick) time of the order and keeps it as the last order action. */
    public void updatePickStatus(Order order, String time, Context context) {
        if (orderDatabase == null) {
            // Opens the database at version 1 when needed, unlike confirmRejection, which does
            // nothing without it. The order must not be null.
            initButtonSound(context, 1);
        }
        // The status is initialised before the going-to-pick update. The last action (code 1) is
        // then stamped with the server-corrected time.
        orderDatabase.initOrderStatus(order, time);
        orderDatabase.updateGoingToPickOrder(order);
        setLastOrderActionTime(getLastSyncTime(), 1);
    }

    /** Keeps the chilled-item flag of the order (caller: 1 notification, 2 pick screen). */
    public void insertChilledOrder(Context context, String orderId, String itemId, int caller, String clientId) {
        // getDatabase opens version 1 if needed. The flag written is "1", and the item, client and
        // caller are only logged.
        getDatabase(context).updateOrderChilledStatus(orderId, "1");
        DebugLog.log("chilled item " + itemId + " of " + orderId + " client " + clientId + " from " + caller, TAG, 2);
    }

    // ==========================================================================================
    // QR-code trips still to be settled
    // ==========================================================================================

    /** The QR-code trips still to be settled, kept as JSON in preferences. */
    public ArrayList<AddonItem> loadPendingQrCodeTrips(Context context) {
        // Stored JSON "null" makes Gson return null, which becomes an empty list; other malformed
        // text makes Gson throw.
        String json = prefs(context).getString(PREF_PENDING_QR_TRIPS, "[]");
        ArrayList<AddonItem> list = new com.google.gson.Gson().fromJson(json,
                new com.google.gson.reflect.TypeToken<ArrayList<AddonItem>>() {}.getType());
        return list == null ? new ArrayList<>() : list;
    }

    public void saveQrPendingTrips(ArrayList<AddonItem> trips, Context context) {
        // The whole list replaces the stored one, so adding a trip means loading, changing and
        // saving again.
        prefs(context).edit().putString(PREF_PENDING_QR_TRIPS, new com.google.gson.Gson().toJson(trips)).apply();
    }

    public void savePendingQrList(ArrayList<AddonItem> trips, Context context) { saveQrPendingTrips(trips, context); }

    // ==========================================================================================
    // Pending orders
    // ==========================================================================================

    /** True when the rider has no pending order at all. */
    public boolean isEntirePendingListEmpty() {
        // Asks OrderManager for its list with the argument false and reports whether that list has
        // no entries.
        return OrderManager.getInstance().getOrderList(false).isEmpty();
    }

    // ==========================================================================================
    // Announcements
    // ==========================================================================================

    /** Downloads the posted announcements off the main thread (the helper is the caller's token). */
    public static void downloadAnnouncement(Context context, Intent intent, errors.AnnouncementHelper helper) {
        // The application context is handed to the thread, so no activity is held while it runs.
        final Context app = context.getApplicationContext();
        // No second thread is started while the downloader reports that it is running.
        if (!AnnouncementDownloader.isRunning()) {
            new Thread(() -> AnnouncementDownloader.getInstance(app).start(intent), "announcements").start();
        }
    }

    public void startAnnouncementDownloadService(Context context, Intent intent, errors.AnnouncementHelper helper) {
        downloadAnnouncement(context, intent, helper);
    }

    // ==========================================================================================
    // Order item details
    // ==========================================================================================

    /** The items of an order's item details JSON array, read by the keys OrderDetailItem.toJson writes. */
    public ArrayList<OrderDetailItem> parseOrderItemDetails(String itemDetailsJson) {
        ArrayList<OrderDetailItem> items = new ArrayList<>();
        try {
            // Each object is read with optString, so a missing key gives "". An element that is
            // not an object ends the loop, and the items read so far are kept. Unparsable text
            // gives an empty list.
            JSONArray arr = new JSONArray(itemDetailsJson);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject o = arr.getJSONObject(i);
                items.add(new OrderDetailItem(o.optString(categoryKey), o.optString(itemIdKey), o.optString(isFoodKey),
                        o.optString(itemNameKey), o.optString(unitPriceKey), o.optString(quantityKey),
                        o.optString(isCheckedKey), o.optString(reasonIdKey), o.optString(reasonDescKey),
                        o.optString(deliverCountKey), o.optString(rejectCountKey), o.optString(assetIdKey),
                        o.optString(assetWiseDeliverAndRejectKey), o.optString(parentIdKey), o.optString(numKey),
                        o.optString(denKey), o.optString(actItemIdKey)));
            }
        } catch (Exception e) {
            Log.w(TAG, "item details: " + e);
        }
        return items;
    }

    // ==========================================================================================
    // Data kept between screens
    // ==========================================================================================

    private List<training.TrainingModule> moduleData;
    /**
     * Both start as null and stay null until their setters run. The load methods return the stored
     * list object itself.
     */
    private List<com.pridatro.drarotro.PojoClasses.DailyEarning> sevenDayOrderData;

    /** The training modules installed for the rider (from the last training list reply). */
    public void setModuleData(List<training.TrainingModule> modules) { moduleData = modules; }

    public List<training.TrainingModule> loadModuleData() { return moduleData; }

    /** The rider's earnings of the last seven days (from the rider stats reply). */
    public void setSevenDayOrderData(List<com.pridatro.drarotro.PojoClasses.DailyEarning> data) { sevenDayOrderData = data; }

    public List<com.pridatro.drarotro.PojoClasses.DailyEarning> loadSevenDayData() { return sevenDayOrderData; }

    // ==========================================================================================
    // Duty time
    // ==========================================================================================

    /** Preference (long, ms) holding how long a shift may run before it is checked out for good. */
    static final String PREF_AUTO_CHECKOUT_THRESHOLD = "auto_checkout_threshold";

    /** True once the rider has been checked in longer than the auto-checkout threshold. */
    public boolean isAutoCheckoutThresholdReached(Context context) {
        SharedPreferences p = prefs(context);
        // Example: a stored check-in time, a threshold of 36,000,000 (10 h) and a server-corrected
        // now 10 h 1 min after check-in give true. Exactly 10 h gives false, and an unset check-in
        // time or threshold gives false.
        long checkInTime = p.getLong(PREF_CHECK_IN_TIME, 0L);
        long threshold = p.getLong(PREF_AUTO_CHECKOUT_THRESHOLD, 0L);
        return checkInTime > 0 && threshold > 0 && getLastSyncTime() - checkInTime > threshold;
    }

    /** A checked-in rider whose duty-time threshold is set may be checked out for inactivity. */
    public boolean isEligibleForForceCheckout(Context context) {
        // threshold_duty_time defaults to 1, so an unset value counts as set; only a stored value
        // of 0 or less turns this off.
        return isCheckedIn(context) && prefs(context).getLong("threshold_duty_time", 1L) > 0;
    }

    /**
     * True when the rider's last location lies within the radius (m) of the hotspot he checked in
     * at ("checkInHotspotLat", "checkInHotspotLng", "checkInHotspotRadius").
     */
    public boolean isRiderWithinHotspot(Context context) {
        SharedPreferences p = prefs(context);
        String lat = p.getString("checkInHotspotLat", "");
        String lng = p.getString("checkInHotspotLng", "");
        if (TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            return false;
        }
        try {
            float[] distance = new float[1];
            // Before any fix, the rider coordinates are "0", which parse, so the distance is then
            // measured from latitude 0, longitude 0.
            Location.distanceBetween(Double.parseDouble(riderLatitude), Double.parseDouble(riderLongitude),
                    Double.parseDouble(lat), Double.parseDouble(lng), distance);
            // The radius is in metres, 500 when unset. Example: a fix 420 m from the hotspot with
            // radius "500" gives true. A non-numeric value in any of the four parsed strings gives
            // false.
            float radius = Float.parseFloat(p.getString("checkInHotspotRadius", "500"));
            return distance[0] <= radius;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /** Sets or clears the duty warning flag (the idle flag the timer service checks). */
    public void applyFlagFromContext(Context context, boolean flag) {
        // isIdle takes the flag, and the stored dutyWarningShown takes its opposite: true stores
        // false, and false stores true.
        isIdle = flag;
        prefs(context).edit().putBoolean("dutyWarningShown", !flag).apply();
    }

    /** Stops an alert vibration still running (an incoming call interrupts the order alert). */
    public void refresh(Context context) {
        keepContext(context);
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // cancel() stops any vibration this app started, such as the 800 ms one from
            // startPopupVibration.
            vibrator.cancel();
        }
    }

    // ==========================================================================================
    // Agreement (login screens)
    // ==========================================================================================

    /** The last agreement reply (its document URL is shown in the agreement dialog); null on failure. */
    public com.pridatro.drarotro.data.model.agreement.GetAgreementResponse agreementResponse;

    /** The agreement the rider is asked to accept (the cached agreement reply). */
    public com.pridatro.drarotro.data.model.agreement.GetAgreementResponse getAgreementDocument() {
        // Returns the public agreementResponse field, which is null until a screen stores a reply
        // there.
        return agreementResponse;
    }

    // ==========================================================================================
    // TRIAL OVERLAY: the members still deferred (/work/coord/appcommon-deferred.java)
    // ==========================================================================================

    private BaseActivity baseActivity;
    private static BaseActivity currentActivity;

    /** The screen that handles orders now (OrderProcessActivity and the legacy screens set it). */
    public void setActivity(BaseActivity activity) {
        // After this call the instance field and the static one point at the same activity, which
        // is held until another call replaces it.
        baseActivity = activity;
        currentActivity = activity;
    }

    public BaseActivity getBaseActivity() { return baseActivity; }

    /**
     * The static copy of the last activity passed to setActivity; null before any call.
     */
    public static BaseActivity getCurrentActivity() { return currentActivity; }

    /** The open order screen; it sets itself here and clears the field when it closes. */
    public static OrderProcessActivity orderProcessActivity;

    public static OrderProcessActivity getOrderProcessActivity() { return orderProcessActivity; }

    /**
     * Static: the order screen stores itself here and is held until the field is set again.
     */
    public static void setOrderProcessActivity(OrderProcessActivity activity) { orderProcessActivity = activity; }

    /**
     * Schedules the reminder shown ten minutes before the order's promised time (kind: 3/4 after
     * reaching, 1/2 after picking).
     */
    public void triggerTenMinPopup(Order order, int kind, Context context) {
        android.app.AlarmManager am = (android.app.AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The request code is the order id's hash, so a later call for the same order reuses the
        // PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras. AlarmManager.set with that
        // PendingIntent replaces the earlier alarm.
        Intent intent = new Intent(context, com.pridatro.drarotro.Activity.NotificationActivity.class).putExtra("orderId", order.getOrderId()).putExtra("popupKind", kind);
        android.app.PendingIntent pi = android.app.PendingIntent.getActivity(context, order.getOrderId().hashCode(), intent,
                android.app.PendingIntent.FLAG_UPDATE_CURRENT | android.app.PendingIntent.FLAG_IMMUTABLE);
        // The expected delivery time is parsed as milliseconds on the server clock, and a
        // non-numeric value throws NumberFormatException. Ten minutes (600,000 ms) are taken off.
        long due = Long.parseLong(order.getExpectedDeliveryTime()) - 10 * 60 * 1000L;
        // Subtracting the offset turns server time into device time: with an offset of 500, an
        // expected time E rings at E - 600,000 - 500 on the device clock. set() is inexact on
        // newer Android versions, so the alarm can come somewhat late.
        am.set(android.app.AlarmManager.RTC_WAKEUP, due - serverTimeOffset, pi);
    }

    /**
     * Same scheduling and the same request code as triggerTenMinPopup, so it replaces a reminder
     * set earlier for the order.
     */
    public void triggerTenMinPopupAfterPick(Order order, int kind, Context context) { triggerTenMinPopup(order, kind, context); }

    /**
     * Runs the checkout (request, then local logout) off the main thread; the helper is the
     * caller's token, the intent the start intent (may be null).
     */
    public void checkOutSingleton(Context context, Intent intent, errors.AnnouncementHelper helper) {
        final Context app = context.getApplicationContext();
        // The helper appears only in this log line.
        DebugLog.log("checkout requested by " + helper, TAG, 2);
        // CheckOutSingleton runs on a new thread with the application context, so this method
        // returns before the checkout finishes.
        new Thread(() -> CheckOutSingleton.getInstance(app).start(intent), "checkout").start();
    }

    /** The rider checks out on the secure-login flow. */
    public void checkOutRider(Context context) {
        // The source is stored before the checkout thread starts.
        setCheckoutSource(context, SECURE_LOGIN_SOURCE);
        checkOutSingleton(context, null, new errors.AnnouncementHelper());
    }

    /** The local part of a checkout: the rider is back on the check-in page, duty timers reset. */
    public void checkout(Context context) {
        // Page and the check-in time change in one edit. The duty timer prefs are then cleared,
        // any ring is stopped and the counters are zeroed, so getElapsedTimeString reads "00:00".
        prefs(context).edit().putInt("Page", checkinPage).remove(PREF_CHECK_IN_TIME).apply();
        DutyTimePrefs.getInstance().clearAll();
        stopRinger();
        setCounters(0, 0, 0, "");
    }

    /** Ends the session and opens the login screen. */
    public void logout(Context context) {
        // The logged-out status and the cleared session id go in two separate edits.
        setUserLoggedIn(false, context);
        prefs(context).edit().putString(PREF_SESSION_ID, "").apply();
        Intent intent = new Intent(context, LoginMainActivity.class);
        // NEW_TASK lets a non-activity context start the screen. CLEAR_TASK removes every activity
        // of the task, so Back cannot return to a screen of the old session.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** A rider found not checked in goes back to the check-in screen; the code names the caller. */
    public void logoutFromCheckin(Context context, int source) {
        DebugLog.log("logoutFromCheckin from " + source, TAG, 2);
        // The page is reset and the services are stopped before the check-in screen opens with the
        // task cleared, as in logout, but the session is kept.
        prefs(context).edit().putInt("Page", checkinPage).apply();
        stopAllServices(context);
        Intent intent = new Intent(context, CheckIn.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /** Stops the duty timer, the location service and the reach notifier. */
    public void stopAllServices(Context context) {
        // stopService on a service that is not running has no effect, so this can be called at any
        // time.
        context.stopService(new Intent(context, TimerService.class));
        context.stopService(new Intent(context, GPRSService.class));
        context.stopService(new Intent(context, ReachNotifierIntentService.class));
        stopRinger();
    }

    /**
     * A reply with the force-checkout code (310) ends the shift: the message is shown, the
     * checkout runs, and a rider not checked in goes back to check-in. The int names the caller.
     */
    public void forceCheckoutProcessOrder(String errorCode, Context context, String message, int source) {
        // Case-insensitive match on "310". A null or other code returns at once, so every error
        // reply can be passed in.
        if (!statusCode310.equalsIgnoreCase(errorCode)) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            // The toast is posted to the main looper, so this method can be called from a
            // background thread. An empty message shows no toast.
            new android.os.Handler(android.os.Looper.getMainLooper()).post(
                    () -> android.widget.Toast.makeText(context.getApplicationContext(), message, android.widget.Toast.LENGTH_LONG).show());
        }
        // Source 9 is stored before either branch, so it is kept even when the rider was not
        // checked in.
        setCheckoutSource(context, forceCheckoutSource);
        DebugLog.log("force checkout from " + source, TAG, 2);
        // Checked in: the checkout thread runs. Otherwise the rider goes straight back to
        // check-in, with the services stopped.
        if (isCheckedIn(context)) {
            checkOutSingleton(context, null, new errors.AnnouncementHelper());
        } else {
            logoutFromCheckin(context, source);
        }
    }

    public void handleErrorCode(String errorCode, Context context, String message, int source) {
        // handleErrorCode and handleSessionExpired only pass their arguments through to
        // forceCheckoutProcessOrder.
        forceCheckoutProcessOrder(errorCode, context, message, source);
    }

    public void handleSessionExpired(String errorCode, Context context, String message, int source) {
        forceCheckoutProcessOrder(errorCode, context, message, source);
    }

    /** The device clock is off (automatic time is off): log out so the rider fixes it first. */
    public void handleWrongDateTime(Context context) {
        // Logs out only when automatic time is off; a rider with automatic time on stays logged
        // in.
        if (!isAutoTimeEnabled(context)) {
            logout(context);
        }
    }

    /** After a checkout: the services that need a checked-in rider are stopped for good. */
    public void refreshAccessPermissions(Context context) {
        // Stops the services only when isCheckedIn is false; a checked-in rider keeps them
        // running.
        if (!isCheckedIn(context)) {
            stopAllServices(context);
        }
    }

    /** Starts the checkout (CnListController's force-checkout branch); same as checkOutSingleton. */
    public void startCheckOutService(Context context, Intent intent, errors.AnnouncementHelper helper) {
        checkOutSingleton(context, intent, helper);
    }

    /** A rider who is not checked in is sent back to the check-in screen (the int names the caller). */
    public void redirectToCheckout(Context context, int source) {
        // Goes back to check-in through logoutFromCheckin; no checkout request is sent.
        logoutFromCheckin(context, source);
    }

    /** Schedules the periodic order sync (every 15 minutes, with network) unless it is scheduled. */
    public void checkAndScheduleOrderSyncer2(Context context, String tag, String reason) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // 15 minutes is the shortest period WorkManager allows for periodic work, and each run
        // waits for a network connection.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(OrderSyncerWorkManager.class, 15, TimeUnit.MINUTES)
                .setConstraints(constraints).addTag(OrderSyncerWorkManager.getPeroidicWorkName()).build();
        // KEEP leaves an existing schedule as it is, so repeated calls do not push the next run
        // back.
        WorkManager.getInstance(context.getApplicationContext()).enqueueUniquePeriodicWork(
                OrderSyncerWorkManager.getPeroidicWorkName(), ExistingPeriodicWorkPolicy.KEEP, request);
        DebugLog.log(tag + ": order syncer scheduled (" + reason + ")", TAG, 2);
    }

    /** Runs the order sync once now (with network), replacing a one-time run still queued. */
    public void launchOrderSyncerOneTime(Context context, String tag, String reason) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(OrderSyncerWorkManager.class)
                .setConstraints(constraints).build();
        // REPLACE cancels a one-time run still queued under this name and queues the new one, so
        // several calls in a row end in a single run.
        WorkManager.getInstance(context.getApplicationContext()).enqueueUniqueWork(
                OrderSyncerWorkManager.getOneTimeWorkName(), ExistingWorkPolicy.REPLACE, request);
        DebugLog.log(tag + ": order syncer started once (" + reason + ")", TAG, 2);
    }

    /** Schedules the periodic lite order upload (every 15 minutes, with network) unless it is scheduled. */
    public void checkAndScheduleLiteSyncer(Context context, String tag, String reason) {
        Constraints constraints = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        // Same schedule and network requirement as the order syncer, but keyed by the worker
        // class's simple name and with no tag.
        PeriodicWorkRequest request = new PeriodicWorkRequest.Builder(LiteMoreWorker.class, 15, TimeUnit.MINUTES)
                .setConstraints(constraints).build();
        // KEEP: a schedule already queued under that name is left as it is.
        WorkManager.getInstance(context.getApplicationContext()).enqueueUniquePeriodicWork(
                LiteMoreWorker.class.getSimpleName(), ExistingPeriodicWorkPolicy.KEEP, request);
        DebugLog.log(tag + ": lite order syncer scheduled (" + reason + ")", TAG, 2);
    }

}
