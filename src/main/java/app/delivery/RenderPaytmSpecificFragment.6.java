package app.delivery;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import com.pridatro.drarotro.PojoClasses.ExpressPendingGroup;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.order.Order;
import app.common.AppCommon;
import app.common.DebugLog;
import app.network.CertPinnedClient;
import app.model.RejectionItem;
import app.device.UserSession;
import app.log.FileLogger;
import app.pendingorder.PendingOrderFragment;
import app.prefs.PreferenceHelper;

public class RenderPaytmSpecificFragment extends Fragment {
    public final int deliverActionCode = 1;
    public final int deliverType = 2;
    public final String deliverCaption = "DELIVER";
    public final int returnActionCode = 3;
    public final String partialCaption = "TO-RETURN";
    public final String returnCaption = "RETURN-TO-DC";
    public final String returnLabel = "RETURN";
    public final String deliverLabel = "Deliver";
    public final String cancelLabel = "Cancel";
    public final String cancelLabel2 = "To-Return";
    public final String confirmLabel = "Return";
    public final String otpApiKey = "Partial Deliver";
    public final String rejectLabel = "Reject";
    public final int deliverOption = 1;
    public final int partialOption = 2;
    public final int returnOption = 3;
    public final int rejectOption = 4;
    boolean isAutoCaptured = false;
    public int currentTab =0;
    public String selectedAwb=null;
    String currentRejectionId="0";
    ArrayList<Order> orderList2=new ArrayList<>();
    ArrayList<Order> deliverOrders = null, returnOrders = null;
    OrderProcessActivity orderActivity;
    ArrayList<String> reasonList = null;
    ArrayAdapter<String> reasonAdapter = null,relationAdapter=null;
    private boolean isOrderLocked = false;
    boolean isAllSelected = false;
    String orderId = "0";
    public String awbText = "";
    public String receiverPhone = "";
    public String deliveryTimeCode = "0";
    String customText = "", noneSelectedText = "None selected", allSelectedText = "All selected ";


    static boolean cameraActive=false,imageLoaded=false;

    androidx.appcompat.app.d_2.a_2 dialogCallback = null;
    public androidx.appcompat.app.d_2 alertDialog2 = null;
    RelativeLayout cancelLayout = null;
    Spinner reasonSpinner = null;
    boolean isDeliverEnabled = false, isPartialSelected = false, isCaptureEnabled = false, isEmployeeRequired = false, isCameraRequired = false;
    String otpText = "", alternateNumber = "";
    private String reachOrderType = "REACH(Ordertype 4)";
    public List<ExpressPendingGroup> orderList =new ArrayList<>();
    EventBus eventBus;

    Order order;

    private Toolbar toolbar;

    private View rootView;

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
    private final AppCommon appConfig = AppCommon.getInstance();
    private final int maxReasonCount = 1;
    private final int otpTypeTwo = 2, otpTypeThree = 3, otpTypeFour = 4, otpTypeFive = 5, otpTypeSix = 6;
    SharedPreferences preferences;

    public RenderPaytmSpecificFragment() {
        // Required empty public constructor
        pendingOrder = null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration is checked first because EventBus throws when the same subscriber registers
        // twice.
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
        rootView = inflater.inflate(R.layout.fragment_render_paytm_specific_new, container, false);
        toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.bluecolor));

        ImageView profileIcon = (ImageView) rootView.findViewById(R.id.profilelogo);
        profileIcon.setOnClickListener(v -> handleBackPress(v));
        try {
            Bundle bundle = getArguments();
            // Arguments must carry "Order", "Awb", "RejectionId", "Order_Status" and "Where";
            // without arguments the exception is caught and an empty view is returned.
            order = bundle.getParcelable("Order");
            renderPaytmSpecificDialog(bundle.getString("Awb"), bundle.getInt("RejectionId"),
                    bundle.getInt("Order_Status"), bundle.getInt("Where"));

        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return rootView;
    }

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
            // Unregistered in onDestroyView although registered in onCreate, so a recreated view
            // does not receive events until onCreate runs again.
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
            // On detach the pending list is refreshed and the static camera and image flags reset
            // so the next fragment instance starts clean.
            PendingOrderFragment.refreshPendingOrders();
            cameraActive=false;
            imageLoaded=false;
            // orderActivity is never assigned in the code shown; a null here is caught and only
            // logged.
            orderActivity.getOrderManager().clearCache();
        }catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    @Subscribe
    public void onEventMainThread(Bundle dates) {
        // A Bundle event with "dismiss" true closes this screen via the activity's back handling.
        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt","onEventMainThread log1 "+dates);
        try{
            if (dates.getBoolean("dismiss"))
                orderActivity.onBackPressed();
        }catch (Exception ex){ex.printStackTrace();}


    }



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
            // hasChanges acts as a flag shared with onPostExecute: while a resend is running, a
            // second task returns at once without calling resendOtp.
            if (hasChanges)
            {
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt"," m_ISResendOtpCallGoingOn in ResendOtpGetterAsync - "+hasChanges);
                return null;
            }

            // The flag is set and cleared around the blocking resendOtp call; it is a plain field,
            // so two tasks started on parallel executors could both pass the check.
            hasChanges=true;
            resendOtp(awb, otpType, reasonText);
            hasChanges=false;

            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // If another resend is still running when this one finishes, its result is left for
            // that task to handle, and the progress indicator stays visible.
            if (hasChanges)
            {
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt"," m_ISResendOtpCallGoingOn in ResendOtpGetterAsync onPostExecute - "+hasChanges);
                return ;
            }

            try {
                // Otp types 1 to 5 go through error-code handling; any other type only shows the
                // response message.
                if (currentOtpType == 1 || currentOtpType == otpTypeTwo || currentOtpType == otpTypeThree
                        || currentOtpType == otpTypeFive || currentOtpType == otpTypeFour) {
                    if (AppCommon.getInstance().deliveryModel != null) {
                        if (AppCommon.getInstance().deliveryModel.getErrorMessage() != null) {
                            if (currentOtpType == otpTypeTwo) {
                                if (AppCommon.getInstance().deliveryModel != null) {
                                    // Status 916 means the OTP path is not usable; actionType
                                    // decides the fallback: 1 records the expired order id per
                                    // otpType and opens manual proof of delivery, 2 shows
                                    // rejection options, 3 records a delivery expiry and enables
                                    // manual POD.
                                    if (AppCommon.getInstance().deliveryModel.getStatusCode().equalsIgnoreCase(AppCommon.statusCode916)) {
                                        // we redirect the user to deliver manually instead of OTP
                                        if (actionType == 1) {
                                            try {
                                                if (preferences == null)
                                                    preferences = PreferenceHelper.getPreferences(getActivity());

                                                if(otpType == AppCommon.oneK)
                                                {
                                                    // The second edit().commit() writes an empty editor;
                                                    // the value is already persisted by apply().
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

                                            enableManualPodScreen();
                                        } else if (actionType == 2) {
                                            renderRejectionOptions(isReturn);
                                        } else if (actionType == 3) {
                                            // preferences may still be null here, since only
                                            // actionType 1 and the 917 branch load it; the
                                            // resulting exception is swallowed by the outer catch.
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
                // The progress indicator is always hidden after the result is handled, even when
                // handling throws.
                orderActivity.setProgressVisible(false, 112);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            orderActivity.setProgressVisible(true, 111);
        }
    }

    ArrayList<RejectionItem> attachments = new ArrayList<>();
    String lastSelection = "", lastDeliveryCode = "0";
    boolean  hasChanges = false,isLocationCaptured=false;

    public void uploadCapturedImage(Order order,String orderType) {
        final String fileName = orderActivity.getOrderManager().getImageFileName(order);
        // isLocationCaptured is used here as an in-flight guard for the upload; every early return
        // below must reset it to false, otherwise no later upload can start for the lifetime of
        // this fragment.
        if (isLocationCaptured) {
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt","UploadCapturedImage call is already going on.. so returning");
            return;
        }
        isLocationCaptured = true;
        String imageName = "";
        if (orderType.equals(reachOrderType))
            imageName = order.getOrderId() + "_4.jpg";
        else
            imageName = fileName;
        // getImageFileName may give null; the reach branch never does because it builds the name
        // itself.
        if (imageName == null) {
            orderActivity.setProgressVisible(false, 30);
            isLocationCaptured = false;
            return;
        }

        String fullPath = AppCommon.getImagesDir() + "/" + imageName;
        File file = null;
        try {
            file = new File(fullPath);
            // A missing image file is treated as nothing to upload; the progress indicator is
            // hidden and the guard released.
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
        // travels separately in fileName1 and the header arguments.
        final RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        Map<String, RequestBody> map = new HashMap<>();
        String fileName1 = "";
        String aFileName;
        if (orderType.equals(reachOrderType)) {
            // Only the part before the first underscore is kept, so "123_4.jpg" becomes "123" and
            // then "123.jpg"; a name with no underscore, or one that starts with it, aborts the
            // upload without clearing the progress indicator.
            int indexOfUnderscore = file.getName().indexOf("_");
            if (indexOfUnderscore > 0) {
                // split from & under score
                aFileName = file.getName().substring(0, indexOfUnderscore);
                FileLogger.logToFileOnly("UploadImage", "fileNameAfterSpliting " + aFileName);
                DebugLog.log("RenderPaytmSpecificFgmt", "aFileName = " + aFileName, 2);
                // The extension test is case-insensitive in spirit, but the doubled-extension
                // cleanup below only rewrites the lower-case ".jpg.jpg"; an upper-case ".JPG.JPG"
                // passes the check and is left unchanged.
                if (aFileName.contains(".jpg") || aFileName.contains(".JPG")) {
                    // do nothing
                } else {
                    aFileName = aFileName + ".jpg";
                }

                if (aFileName.contains(".jpg.jpg") || aFileName.contains(".JPG.JPG")) {
                    aFileName = aFileName.replace(".jpg.jpg", ".jpg");
                }
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "aFileName after .jpg check => " + aFileName);

                // The multipart part name carries its own filename attribute: session id, "|",
                // user name, "-", the type digit 4, "-", then the order-id prefix, e.g.
                // "S|U-4-123.jpg" for a file "123_4.jpg".
                fileName1 = "fileToUpload\";  filename=\"" + aSessionId + "|" + aUserName + "-" + 4 + "-" + aFileName + "\"";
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
                aFileName = aFileName + ".jpg";
            }

            if (aFileName.contains(".jpg.jpg") || aFileName.contains(".JPG.JPG")) {
                aFileName = aFileName.replace(".jpg.jpg", ".jpg");
            }
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "aFileName after .jpg check => " + aFileName);

            // Same filename attribute as the reach branch but with type digit 1, e.g.
            // "S|U-1-abc.jpg".
            fileName1 = "fileToUpload\";  filename=\"" + aSessionId + "|" + aUserName + "-" + 1 + "-" + aFileName + "\"";
            aFileTypeK = AppCommon.stringOneL;
        }

        map.put("fileToUpload" + "", requestFile);
        FileLogger.logToFileOnly("UploadImage","key - " + "fileToUpload");

        FileLogger.logToFileOnly("UploadImage","UPLOAD IMAGE FOR " + orderType + " ORDER REQUEST DATA -> " + map);

        AppCommon.getInstance().getLastSyncTime();
        String acceptHeader = AppCommon.getInstance().getAcceptHeader();
        String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());
        String contentType = "text/plain";

        CertPinnedClient.getInstance()
                .getApi()
                .uploadImage(map, contentType, acceptHeader, userAgent, aSessionId, aUserName, aFileTypeK,
                        AppCommon.getInstance().getLastSyncTime() + aFileName, extensionS, refno, fileName1)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        // The guard and progress are released on any HTTP response, including
                        // error codes; the local image is then deleted regardless of the response
                        // body.
                        orderActivity.setProgressVisible(false, 32);
                        isLocationCaptured = false;
                        try {
                            FileLogger.logMessage("UPLOAD IMAGE FOR " + orderType + " ORDER RESPONSE DATA-> " + response.body());
                            File file = null;
                            // The file path is rebuilt rather than reused so it matches the name
                            // computed at upload time for each order type.
                            if (orderType.equals(reachOrderType))
                                file = new File(AppCommon.getImagesDir() + "/" + order.getOrderId() + "_4.jpg");
                            else
                                file = new File(AppCommon.getImagesDir() + "/" + orderActivity.getOrderManager().getImageFileName(order));

                            if (file.delete())
                                FileLogger.logToFileOnly("UploadImage","Image deleted : " + AppCommon.getImagesDir() + "/" + file.getName());
                            else
                                FileLogger.logToFileOnly("UploadImage","Image Not deleted : " + AppCommon.getImagesDir() + "/" + file.getName());
                        } catch (Exception ex) {
                            DebugLog.log("DeletedImage", "Exception - Image Not deleted : " + AppCommon.getImagesDir() + "/" + orderActivity.getOrderManager().getImageFileName(order), 2);
                            ex.printStackTrace();
                        }
                        DebugLog.log("UploadImage", "Success - > " + response.body(), 2);
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // On network failure the image is kept on disk, so a later call can retry
                        // the same file.
                        isLocationCaptured = false;
                        orderActivity.setProgressVisible(false, 33);
                        DebugLog.log("UploadImage", "Failed " + t.toString(), 2);
                        FileLogger.logToFileOnly("UploadImage","UPLOAD IMAGE FOR " + orderType + " ORDER FAILURE -> FILE -> " + fileNameFor + " -> " + t.toString());
                    }
                });
    }

}
