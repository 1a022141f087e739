/*
 * Fetches an order's rejection list over a signed, blocking network call off the main thread, then
 * on the main thread either shows an error message or publishes the response and passes the
 * captured views to a ResultRenderer. onPreExecute loads the data helper and preferences and shows
 * a progress dialog. doInBackground calls fetchRejectionList, which records the outcome in the
 * status, message and rejectionResponse fields. onPostExecute reads those fields, dismisses the
 * dialog and picks renderCompact or renderFull depending on whether the order holds valid item
 * JSON. The progress dialog is a static field shared by every instance.
 */
package app.delivery;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.model.RejectionResponse;
import app.network.CertPinnedClient;
import order.Order;
import preference.PreferenceHelper;
import app.request.JsonRequestDataCreator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Response;

public class RejectionListTask2 extends AsyncTask<Void, Void, Void> {

    /**
     * Static, so one dialog is shared by all instances and outlives a single task. showProgress
     * checks its owner activity before reusing it.
     */
    static Dialog progressDialog;
    private static final String TAG = RejectionListTask2.class.getSimpleName();
    /**
     * Source of the activity for the request, the preferences and the dialog. Once it is cleared,
     * getActivity returns null and fetchRejectionList ends in one of its failure statuses.
     */
    private final WeakReference<Activity> activityRef;

    private SharedPreferences prefs;
    boolean isActionItem;

    /**
     * Text shown by onPostExecute on any failure status; it is empty for status 1 and on success.
     */
    private String message = "";
    /**
     * Written by fetchRejectionList on the background thread and read in onPostExecute, which
     * AsyncTask runs only after doInBackground returns.
     */
    private int status = 0;
    /**
     * Status values: 1 means no request JSON, 2 a server-reported failure, 3 an unknown host or a
     * timeout, 4 an exception while building or signing the request, 5 any other exception during
     * or after the call, and 6 success.
     */
    private final int codeOne = 1;
    private final int codeFive = 5;
    private final int codeSix = 6;
    private final int codeTwo = 2;
    private final int codeThree = 3;
    private final int codeFour = 4;

    /**
     * Holds the parsed response only after a success; every failure path sets it to null.
     */
    RejectionResponse rejectionResponse;

    private BaseActivity activity;
    Order order;
    boolean isPrimary;
    boolean isSecondary;
    int layoutMode;
    RelativeLayout relvMain;
    TextView txtvOrderId;
    TextView txtvPrice;
    TextView txtvPincode;
    TextView txtvDate;
    Button btnMarkNotDelivered;
    LinearLayout relvButtons;
    RelativeLayout rlvSwipe;
    LinearLayout lytOrderData;
    ImageView imgvArrowRef;
    LinearLayout linlyData1;
    ListView lv;
    RelativeLayout relvEmptyList;
    boolean pendingFlag;
    LinearLayout linlyData;
    final RelativeLayout postscanBox;
    boolean detailsStatus;
    private final ResultRenderer renderer;
    /**
     * Set in onPreExecute and used in onPostExecute to choose between the compact and the full
     * render.
     */
    private OrderDeliveryManager dataHelper;

    /**
     * Parameter names differ from the fields they fill, and the assignments below are the mapping
     * the renderer receives. For example, the rlVButtonsTwo argument becomes postscanBox,
     * rlVButtonsThree becomes linlyData and rlV becomes lv.
     */
    public RejectionListTask2(BaseActivity activity, Order order, boolean isPrimary, boolean isSecondary, int layoutMode, RelativeLayout postscanPrimaryLayout, TextView orderId, TextView codCharge, TextView city, TextView awbBVDC, Button btnMarkNotDelivered, LinearLayout middleLayout,
                              RelativeLayout RLVResponse, LinearLayout rlVTnc, ImageView btnActionGetResponse, LinearLayout rlVButtons, ListView rlV, RelativeLayout rlVButtonsOne, boolean pendingFlag, RelativeLayout rlVButtonsTwo, LinearLayout rlVButtonsThree,boolean detailsStatus,WeakReference<Activity> activityRef, ResultRenderer renderer) {
        this.activity = activity;
        this.order = order;
        this.isPrimary = isPrimary;
        this.isSecondary = isSecondary;
        this.layoutMode = layoutMode;
        this.relvMain = postscanPrimaryLayout;
        this.txtvOrderId = orderId;
        this.txtvPrice = codCharge;
        this.txtvPincode = city;
        this.txtvDate = awbBVDC;
        this.btnMarkNotDelivered = btnMarkNotDelivered;
        this.relvButtons = middleLayout;
        this.rlvSwipe = RLVResponse;
        this.lytOrderData = rlVTnc;
        this.imgvArrowRef = btnActionGetResponse;
        this.linlyData1 = rlVButtons;
        this.lv = rlV;
        this.relvEmptyList = rlVButtonsOne;
        this.pendingFlag = pendingFlag;
        this.linlyData = rlVButtonsThree;
        this.postscanBox = rlVButtonsTwo;
        this.detailsStatus = detailsStatus;
        this.activityRef = activityRef;
        this.renderer = renderer;
    }

    private Activity getActivity() {
        return activityRef.get();
    }


    /**
     * Builds the request and sends it synchronously, so it must run off the main thread, as
     * doInBackground does. It returns the status it also stores, alongside message and
     * rejectionResponse.
     */
    public int fetchRejectionList(Order order) {
        try {
            String userId = UserSession.getInstance().getUserName(getActivity());
            String imeiID = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String sessionID = AppCommon.getInstance().loadSessionId(getActivity());
            String requestJsonString = JsonRequestDataCreator.getInstance().buildItemRejectionListRequest(userId, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(getActivity()), imeiID, order.getOrderId(), order.getOrderType(), sessionID, order.getPhoneNumber(), "0", "0");
            // A null request skips the call entirely and reports status 1 with an empty message.
            if (requestJsonString != null) {
                String genericRoad = getActivity().getResources().getString(R.string.generic_road);
                String specificRoad = getActivity().getResources().getString(R.string.specific_road);
                // The signature is computed by HmacSigner from the specific_road resource and the
                // exact request JSON, so the body passed below must be the same string that was
                // signed.
                String sign = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestJsonString);
                String contentType = AppCommon.getInstance().getContentType();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(getActivity().getBaseContext());
                // An UnknownHostException or SocketTimeoutException from this client maps to
                // status 3 below.
                Call<String> userTokenCall = CertPinnedClient.getTimeoutInstance().getApi().getRejectionList(
                        genericRoad,
                        sign,
                        contentType,
                        acceptHeader,
                        userAgent,
                        requestJsonString

                );
                try {
                    // Retrofit's execute blocks until the call completes or fails. A missing body
                    // makes Gson return null, and the getResponse() call then throws, which lands
                    // in the catch as status 5.
                    Response<String> response = userTokenCall.execute();
                    FileLogger.logToFileOnly(TAG, "GetRejectionListReliance RESPONSE DATA -> " + response.body());
                    Type type = new TypeToken<RejectionResponse>() {
                    }.getType();
                    RejectionResponse rejectionResponse = new Gson().fromJson(response.body(), type);
                    // Only an exact, case-sensitive "success" counts as success; any other value
                    // takes the error branch.
                    if (rejectionResponse.getResponse().equals("success")) {
                        message = "";
                        status = codeSix;
                        this.rejectionResponse = rejectionResponse;
                        return codeSix;
                    } else {

                        if (prefs == null)
                            prefs = PreferenceHelper.getPreferences(getActivity());
                        // The server's error description is stored in preferences under
                        // REJECTION_LIST_REL_WITH_ERROR before the in-memory message is set.
                        prefs.edit().putString("REJECTION_LIST_REL_WITH_ERROR", rejectionResponse.getErrorDesc()).apply();
                        prefs.edit().commit();

                        message = rejectionResponse.getErrorDesc();
                        this.rejectionResponse = null;
                        // When the code equals statusCode310, ignoring case,
                        // forceCheckoutProcessOrder runs with the application context before
                        // status 2 is returned. A null error code throws here and is reported as
                        // status 5 instead.
                        if (rejectionResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                            AppCommon.getInstance().forceCheckoutProcessOrder(rejectionResponse.getError(), getActivity().getApplicationContext(), rejectionResponse.getErrorDesc(), 16);
                        }
                        status = codeTwo;
                        return codeTwo;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    FileLogger.logToFileOnly(TAG, "GetRejectionListReliance RESPONSE FAILURE -> " + ex.toString());
                    // Both branches show the same connection message. Only the status number
                    // differs, and onPostExecute treats 3 and 5 the same way.
                    if (ex instanceof UnknownHostException || ex instanceof SocketTimeoutException) {
                        message = "Please check your internet connection and try again.";
                        status = codeThree;
                        rejectionResponse = null;
                        return codeThree;
                    } else {
                        message = "Please check your internet connection and try again.";
                        status = codeFive;
                        rejectionResponse = null;
                        return codeFive;
                    }
                }
            } else {
                message = "";
                status = codeOne;
                rejectionResponse = null;
                return codeOne;
            }
        } catch (Exception ex) {
            // Reached for failures before the call, such as building the request, looking up
            // resources or signing. These are reported as status 4.
            ex.printStackTrace();
            message = "Please try again later.";
            status = codeFour;
            rejectionResponse = null;
            FileLogger.logToFileOnly(TAG, "GetRejectionListReliance Main exception : " + ex.toString());
            return codeFour;
        }
    }

    /**
     * The boolean parameter status shadows the int status field, so here it only means show (true)
     * or hide (false); from is used only in log text.
     */
    public void showProgress(boolean status, int from) {
        DebugLog.log(TAG, "Showing pendingOrder..." + "ShowProgressDialogueRelianceOnly" + status + " where = " + from, 2);
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                try {
                    if (status) {
                        try {
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                // The dialog is reused only while it belongs to the current
                                // activity; otherwise a new one is made for this activity.
                                if (progressDialog == null || progressDialog.getOwnerActivity() != getActivity()) {
                                    // A dialog still showing for another activity is dismissed
                                    // before it is replaced.
                                    if (progressDialog != null && progressDialog.isShowing()) {
                                        progressDialog.dismiss();
                                    }
                                    progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                                    // Recording the owner is what lets the next call reuse this
                                    // dialog for the same activity.
                                    progressDialog.setOwnerActivity(getActivity());
                                    progressDialog.setCancelable(false);
                                }
                                progressDialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (getActivity() != null && !getActivity().isFinishing()) {
                                // This fallback dialog gets no owner, so the next show call builds
                                // a new one instead of reusing it.
                                progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                            } else {
                                DebugLog.log(TAG, "catch, getActivity is null" + from, 2);
                            }
                        }
                    } else {
                        // Hiding dismisses whatever dialog is held, whichever activity owns it.
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        } else {
                            DebugLog.log(TAG, "pDialogReliance is null" + from, 2);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                DebugLog.log(TAG, "Cannot display pDialogReliance activity is null or isfinishing", 2);
                try {
                    // Even when the activity is gone or finishing, a hide request still dismisses
                    // the shared dialog so that it is not left on screen.
                    if (!status) {
                        try {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Does nothing for a null activity. An activity that is not a BaseActivity throws on the cast,
     * which is caught and printed.
     */
    public void showMessage(Activity activity, String message) {
        if (activity != null) {
            try {
                ((BaseActivity) activity).showToast(message);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    @Override
    protected Void doInBackground(Void... strings) {
        // The return value is ignored here; onPostExecute reads the status field instead.
        fetchRejectionList(order);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            // Failure statuses only show the stored message
            if (status == codeOne || status == codeTwo || status == codeThree || status == codeFour || status == codeFive) {
                // If getActivity is null, no toast is shown, but showProgress still dismisses the
                // shared dialog through its finishing-activity branch.
                showMessage(getActivity(), message);
                try {
                    showProgress(false, 15);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } else {
                // The dialog is dismissed before rendering, so it is already gone even if
                // rendering throws.
                try {
                    showProgress(false, 15);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                // Publishes the successful response on the AppCommon singleton before either
                // renderer runs.
                AppCommon.getInstance().earningsData = rejectionResponse;
                // Orders with valid item JSON get renderCompact. Others get renderFull, which also
                // receives the list view, the empty-list layout and pendingFlag.
                boolean isItemListExists = dataHelper.isOrderContainsValidOrderItemJson(order);
                FileLogger.logToFileOnly(TAG,"isItemListExists "+isItemListExists);
                if (isItemListExists) {
                    renderer.renderCompact(order, isPrimary, isSecondary, layoutMode, relvMain, txtvOrderId, txtvPrice, txtvPincode, txtvDate, btnMarkNotDelivered, relvButtons, rlvSwipe, lytOrderData, imgvArrowRef, linlyData1, postscanBox, linlyData, detailsStatus);
                } else {
                    // The literal false fills the renderer's is parameter. isActionItem is a
                    // package-visible field read as it stands here, false by default.
                    renderer.renderFull(order, lv, relvEmptyList, pendingFlag, isActionItem, isSecondary, layoutMode, relvMain, txtvOrderId, txtvPrice, txtvPincode, txtvDate, btnMarkNotDelivered, relvButtons, rlvSwipe, lytOrderData, imgvArrowRef, linlyData1, false,postscanBox,linlyData,detailsStatus);
                }
            }

        } catch (Exception ex) {
            // A rendering or data-helper failure dismisses the dialog again; Dialog.dismiss on a
            // dialog that is not showing does nothing.
            ex.printStackTrace();
            try {
                showProgress(false, 15);
            } catch (Exception ex2) {
                ex2.printStackTrace();
            }
        } finally {
            FileLogger.logToFileOnly(TAG, "fially is working");

        }
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // dataHelper and prefs are set on the main thread before the background work starts; the
        // success path of onPostExecute needs dataHelper.
        dataHelper = OrderDeliveryManager.getInstance(getActivity());
        prefs = PreferenceHelper.getPreferences(getActivity());
        // Shown before doInBackground runs and dismissed on every path of onPostExecute.
        showProgress(true, 14);
    }

    /**
     * Supplied by the caller to draw the order once the list is fetched. The view arguments are
     * the ones captured by the constructor, passed through unchanged.
     */
    public interface ResultRenderer {

        void renderFull(
                Order order,
                ListView lv,
                RelativeLayout relvEmptyList,
                boolean pendingFlag,
                boolean isActionItem,
                boolean isSecondary,
                int layoutMode,
                RelativeLayout relvMain,
                TextView txtvOrderId,
                TextView txtvPrice,
                TextView txtvPincode,
                TextView txtvDate,
                Button btnMarkNotDelivered,
                LinearLayout relvButtons,
                RelativeLayout rlvSwipe,
                LinearLayout lytOrderData,
                ImageView imgvArrowRef,
                LinearLayout linlyData1,
                boolean is,
                RelativeLayout relativeLayoutMpos,
                LinearLayout linlyData,
                boolean isDetailsShown
        );

        /**
         * Unlike renderFull, this receives isPrimary and postscanBox but not the list view, the
         * empty-list layout or pendingFlag.
         */
        void renderCompact(
                Order order,
                boolean isPrimary,
                boolean isSecondary,
                int layoutMode,
                RelativeLayout relvMain,
                TextView txtvOrderId,
                TextView txtvPrice,
                TextView txtvPincode,
                TextView txtvDate,
                Button btnMarkNotDelivered,
                LinearLayout relvButtons,
                RelativeLayout rlvSwipe,
                LinearLayout lytOrderData,
                ImageView imgvArrowRef,
                LinearLayout linlyData1,
                RelativeLayout postscanBox,
                LinearLayout linlyData,
                boolean detailsStatus
        );
    }

}
