/*
 * Runs the hyper-local pickup flow for one order through a single shared instance. A background
 * task fetches the store list with a signed, blocking Retrofit call and records the outcome in
 * shared fields (mCode, mErrorDesc, mStoreListResponse). Back on the UI thread, that outcome opens
 * either a full-screen store selection dialog or a retry dialog. Proceeding from the store dialog
 * saves cart state and opens the HU scanner for the chosen store, first loading rejection reasons
 * if none are held. processHyperLocalOrders posts the pickup asynchronously and, by the returned
 * status, reloads orders, delivers all totes or starts a forced checkout; both flows read context
 * and fragmentPendingOrders, which only init sets.
 */
package app.order;

import api.response.BaseResponse2;
import api.response.StoreItem;
import api.response.StoreListResponse2;
import app.announce.CheckOutSingleton;
import app.common.AppCommon;
import app.delivery.RejectionListTask;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.log.FileLogger;
import app.network.SafeRetrofitClient;
import app.pendingorder.PendingOrderFragment;
import app.request.JsonRequestDataCreator;
import app.device.UserSession;
import errors.AnnouncementHelper;
import order.Order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dialog references, the selected-store fields and the last fetch result are all instance state,
 * and getInstance always returns the one instance, so every caller shares them.
 */
public class HyperLocalStorePicker {
    /**
     * Default shared preferences, loaded lazily by whichever method needs them first; the page
     * counter for reloading orders is read from here.
     */
    public SharedPreferences mSharedPreference;
    public PendingOrderFragment fragmentPendingOrders;

    public Context context;
    public BaseActivity activity;
    public String tag = HyperLocalStorePicker.class.getSimpleName();
    /**
     * Last parsed store list response, written by fetchStoreList on the worker thread and read in
     * onPostExecute; it is null after a transport failure or a failure before the call.
     */
    StoreListResponse2 mStoreListResponse = null;
    /**
     * Fields of the currently chosen store, filled by updateSelectedStore or by the single-store
     * preset; mStoreId is what the scanner receives on Proceed.
     */
    private String mStoreName = "";
    private String mStoreId = "";
    private String mStoreAddress = "";
    private String mHuNumber = "";
    private String mCnNumber = "";
    private Button mBtnProceed, mBtnClose;
    private TextView mWaypointName, mAlreadyPickedHU, mPickedHuCn, mStoreNam, mAddress, mStoreNumberCN, mAddressLabel,mToBePickedHu;
    private Spinner mSpinnerStore;
    /**
     * The spinner adapter is given this same list object, so clearing and refilling it in
     * onPostExecute changes what the adapter reports.
     */
    public ArrayList<StoreItem> mStoreList = new ArrayList<StoreItem>();
    /**
     * A non-null builder marks a retry dialog as shown; showRetryDialog dismisses the old dialog
     * and clears both fields before building a new one, so only one exists at a time.
     */
    public AlertDialog.Builder m_DialogBuilderRetryDialog = null;
    public AlertDialog m_RetryDialog = null;
    /**
     * Message and result code of the last fetchStoreList run, read by onPostExecute to choose
     * between the retry dialog and the store dialog.
     */
    private String mErrorDesc = "";
    private int mCode = 0;
    /**
     * Result codes returned by fetchStoreList. onPostExecute handles codes 1 to 5 as failures; any
     * other value, including the starting 0, takes the store list path.
     */
    private final int noResponseCode = 1;
    private final int serverErrorCode = 2;
    private final int timeoutCode = 3;
    private final int mainErrorCode = 4;
    private final int networkErrorCode = 5;
    private final int successCode = 6;
    /**
     * Full-screen store selection dialog; it is set to null whenever it is dismissed, so a
     * non-null value means one may still be on screen.
     */
    public Dialog mDialogHLStoreList;

    /**
     * Created anew each time the store dialog is shown and handed to the forced checkout; it stays
     * null until showStoreListDialog has run once.
     */
    private AnnouncementHelper mAppErrorHelper;
    /**
     * RETRY button of the current retry dialog. It is disabled on tap and re-enabled by
     * enableRetryButton.
     */
    Button m_RetryButton;
    /**
     * Holds the error field of the last store list response that was not a success.
     */
    String mMessage = "";
    /**
     * Guard flag that StoreListTask checks and sets around fetchStoreList, so overlapping tasks
     * skip the fetch and the dialog step.
     */
    boolean mIsRunning = false;
    /**
     * Dismissed and cleared by init when set.
     */
    private Dialog hyperlocalWaypointDialog;
    private static HyperLocalStorePicker ourInstance;


    /**
     * The first call creates the instance with the given activity; later calls only swap in the
     * new activity, so dialogs, toasts and resources attach to the latest screen. The cast means
     * the argument must be a BaseActivity, or a ClassCastException is thrown.
     */
    public static HyperLocalStorePicker getInstance(Activity activity) {
        if (ourInstance == null) {
            DebugLog.logMessage("test", "ourInstance is null -> " + activity);
            ourInstance = new HyperLocalStorePicker(activity);
        } else {
            ourInstance.activity = (BaseActivity) activity;
            DebugLog.logMessage("test", "ourInstance.activity -> " + ourInstance.activity);
        }
        return ourInstance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private HyperLocalStorePicker(Activity activity) {
        this.activity = ((BaseActivity) activity);
    }

    /**
     * Builds and shows a non-cancelable retry dialog with a CLOSE and a RETRY button. nSource "1"
     * makes RETRY repeat processHyperLocalOrders with the given order, oid and dialogs. Any other
     * value repeats the store list task, with failureTitle as the waypoint title. The store list
     * callers pass "0" with null dialogs.
     */
    private void showRetryDialog(String message, final String nSource, final Order requestOrder, final String failureTitle, final String oid, final Dialog dialogProcessHLOrders, final AlertDialog alertDialogHLOrder) {

        try {

            // With no activity there is nothing to attach a dialog to, so nothing is shown.
            if (activity != null) {
                try {
                    // If an earlier retry dialog is still up it is dismissed first, so retries
                    // never stack dialogs.
                    if (null != m_DialogBuilderRetryDialog) {
                        FileLogger.logToFileOnly(tag, "m_DialogBuilderRetryDialogalready shown.");
                        try {
                            if (m_RetryDialog != null && m_RetryDialog.isShowing()) {
                                m_RetryDialog.dismiss();
                                m_RetryDialog = null;
                            }
                        } catch (Exception excep) {
                            excep.printStackTrace();
                        }
                        m_DialogBuilderRetryDialog = null;


                    }

                } catch (Exception excep) {
                    excep.printStackTrace();
                }
                LayoutInflater inflater = activity.getLayoutInflater();
                m_DialogBuilderRetryDialog = new AlertDialog.Builder(activity);
                View alertLayout = inflater.inflate(R.layout.payamountdialog, null);

                View headerView = inflater.inflate(R.layout.dialogheaderlayout, null);
                TextView tvHeader = (TextView) headerView.findViewById(R.id.headertext);
                AppCommon.applyRegularFontToTextView(activity, tvHeader);
                tvHeader.setText("RETRY");
                tvHeader.setTextSize(20);

                TextView txtTitleDialog = (TextView) alertLayout.findViewById(R.id.titletextview);
                AppCommon.applyRegularFontToTextView(activity, txtTitleDialog);
                txtTitleDialog.setText(message);


                m_DialogBuilderRetryDialog.setCustomTitle(headerView);
                m_DialogBuilderRetryDialog.setView(alertLayout);
                // Both the builder and the created dialog are made non-cancelable, so back presses
                // and outside touches leave it open; only CLOSE or dismissRetryDialog removes it.
                m_DialogBuilderRetryDialog.setCancelable(false);
                m_RetryDialog = m_DialogBuilderRetryDialog.create();
                m_RetryDialog.setCancelable(false);
                m_RetryDialog.show();

                // The buttons come from the inflated alertLayout view, so finding them after
                // show() still reaches the same views the dialog displays.
                Button btnno = (Button) alertLayout.findViewById(R.id.noclick);
                AppCommon.applyBoldFontToButton(activity, btnno);

                btnno.setText("CLOSE");
                m_RetryButton = (Button) alertLayout.findViewById(R.id.yesclick);
                AppCommon.applyBoldFontToButton(activity, m_RetryButton);
                m_RetryButton.setText("RETRY");

                btnno.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Clearing the builder as well tells the next showRetryDialog that no
                            // dialog is up.
                            m_RetryDialog.dismiss();
                            m_DialogBuilderRetryDialog = null;
                        } catch (Exception excep) {
                            excep.printStackTrace();
                        }
                    }
                });
                m_RetryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Disabling the button stops repeated taps from starting parallel
                            // retries. The pickup retry re-enables it in onFailure's finally
                            // block; a failed store list retry instead replaces the dialog with
                            // one whose button starts enabled.
                            v.setEnabled(false);
                            // equalsIgnoreCase picks the retry target; a null nSource would throw
                            // here, and the catch below logs it.
                            if (nSource.equalsIgnoreCase("1")) {
                                //retry for ProcessHyperLocalOrdersServerCall
                                processHyperLocalOrders(requestOrder, oid, dialogProcessHLOrders, alertDialogHLOrder, activity);
                            } else {
                                //retry for GetStoreDataListServerCall
                                startStoreListTask(requestOrder, activity, failureTitle);
                            }
                        } catch (Exception excep) {
                            excep.printStackTrace();
                        }
                    }
                });

                // tint the dialog's title divider, if the platform has one
                int dividerId = m_RetryDialog.getContext().getResources()
                        .getIdentifier("android:id/titleDivider", null, null);
                View divider = m_RetryDialog.findViewById(dividerId);
                if (divider != null)
                    divider.setBackgroundColor(activity.getResources().getColor(R.color.white));


            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Called after a failed pickup request so the RETRY button of the current dialog can be used
     * again.
     */
    public void enableRetryButton() {
        try {
            if (m_RetryButton != null) {
                m_RetryButton.setEnabled(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Clears both retry fields even when the dialog is no longer showing, so the next
     * showRetryDialog starts fresh.
     */
    private void dismissRetryDialog() {
        try {
            if (m_RetryDialog != null && m_RetryDialog.isShowing()) {
                m_RetryDialog.dismiss();
            }
            m_RetryDialog = null;
            m_DialogBuilderRetryDialog = null;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Blocks on the network and so runs from StoreListTask.doInBackground. It returns a result
     * code and also stores it in mCode, with mErrorDesc and mStoreListResponse. The mapping is:
     * success gives 6; any other response value gives 2; UnknownHost or SocketTimeout gives 3; any
     * other failure during the call or parsing gives 5; a null request body gives 1; a failure
     * before the call gives 4. For example, a null body makes Gson return null, getResponse
     * throws, and the result is 5.
     */
    public int fetchStoreList(Order order) {
        try {

            String sessionId = AppCommon.getInstance().loadSessionId(activity);
            UserSession.getInstance().getUserName(activity);
            String imeiId = AppCommon.getInstance().readStringOrImei(activity, "DeviceIMEI", "NONE");
            String oid = order.getOid();

            // The last sync time is turned into a string by concatenating it with "".
            String deviceTs = "" + AppCommon.getInstance().getLastSyncTime();
            // The request JSON carries user, app version, device id, location, session and the
            // order's oid, type, flash identifier and waypoint name.
            String rData = JsonRequestDataCreator.getInstance().getJSONStoreListDataServerCall(UserSession.getInstance().getUserName(activity), deviceTs,
                    AppCommon.getInstance().getAppVersion(activity), imeiId,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), oid, sessionId, order.getOrderType(), order.getFlashOrderIdentifier(), order.getWaypointName());

            if (rData != null) {
                // Both the URL and the HMAC key come from string resources.
                String url = activity.getResources()
                        .getString(R.string.generic_road);
                String auth = activity.getResources()
                        .getString(R.string.specific_road);

                // Hex HMAC-SHA256 of the exact rData string; it is passed with that same body, so
                // any change to rData after this line would make the two disagree.
                String hash = HmacSigner.getInstance().hmacSha256Hex(auth, rData);

                String contentType = AppCommon.getInstance().getContentType();
                String acceptType = AppCommon.getInstance().getAcceptHeader();
                String ua = AppCommon.getInstance().getWebviewUserAgent(activity);
                Call<String> callServerRequest = SafeRetrofitClient.getInstance().getApi().getStoreDataList(url, hash, contentType, acceptType, ua, rData);
                Response<String> response;

                try {
                    // execute() runs the request on the calling thread and waits for the reply.
                    response = callServerRequest.execute();
                    String storeDataListServerResponse = response.body();
                    FileLogger.logToFileOnly(tag,
                            "GetStoreDataListServerCall RESPONSE -> " + storeDataListServerResponse);

                    final Gson gson = new Gson();
                    final StoreListResponse2 storeResponse = gson.fromJson(storeDataListServerResponse,
                            new TypeToken<StoreListResponse2>() {
                            }.getType());

                    // The comparison is exact and case-sensitive here, unlike the pickup call,
                    // which accepts "success" in any case.
                    if (storeResponse.getResponse().equals("success")) {
                        mErrorDesc = "";
                        mCode = successCode;
                        mStoreListResponse = storeResponse;
                    } else {
                        mErrorDesc = storeResponse.getErrorDesc();
                        // The failed response is kept so onPostExecute can show the server's own
                        // errorDesc.
                        mStoreListResponse = storeResponse;
                        mCode = serverErrorCode;
                        mMessage = storeResponse.getError();
                    }

                    return mCode;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    FileLogger.logToFileOnly(tag,
                            "GetStoreDataListServerCall RESPONSE FAILURE -> " + ex.toString());

                    // DNS failures and timeouts get code 3; every other exception gets code 5.
                    // Both carry the same connection message.
                    if (ex instanceof UnknownHostException || ex instanceof SocketTimeoutException) {
                        mErrorDesc = "Please check your internet connection and try again.";
                        mCode = timeoutCode;
                        mStoreListResponse = null;
                        return mCode;
                    }
                    mErrorDesc = "Please check your internet connection and try again.";
                    mCode = networkErrorCode;
                    mStoreListResponse = null;
                    return mCode;
                }

            }
            // Reached only when the request builder returned null.
            mErrorDesc = "Please try again later.";
            mCode = noResponseCode;
            mStoreListResponse = null;
            return mCode;
        } catch (Exception ex) {
            ex.printStackTrace();
            mErrorDesc = "Please try again later.";
            mCode = mainErrorCode;
            mStoreListResponse = null;
            FileLogger.logToFileOnly(tag,
                    "GetStoreDataListServerCall Main exception : " + ex.toString());
            return mCode;
        }
    }


    /**
     * Each call starts a new task; the activity and title go to the task for the dialogs it opens.
     */
    public void startStoreListTask(Order order, Activity activity, String hyperlocalWayPointTitle) {
        new StoreListTask(order, activity, hyperlocalWayPointTitle).execute();
    }

    /**
     * Stores the context, activity and pending-orders fragment that the later flows use for
     * preferences, progress toggling and order refresh. It also closes any waypoint dialog left
     * open.
     */
    public void init(Context mContext, Activity mActivity, PendingOrderFragment pendingOrdersFragment) {
        try {

            this.context = mContext;
            this.activity = (BaseActivity) mActivity;
            this.fragmentPendingOrders = pendingOrdersFragment;
            if (null == mSharedPreference)
                mSharedPreference = PreferenceManager.getDefaultSharedPreferences(context);

            try {
                if (null != hyperlocalWaypointDialog) {
                    hyperlocalWaypointDialog.dismiss();
                    hyperlocalWaypointDialog = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    /**
     * Shows progress, builds and signs the pickup request, and enqueues it; Retrofit delivers the
     * callbacks below on the main thread. Response status "1" marks the order locally and reloads
     * orders, "0" delivers all totes, and any other status posts event 145. A non-success response
     * opens a retry dialog unless its error is the force-checkout code, which starts a forced
     * checkout. The oid argument is sent as the last request field, in addition to order.getOid().
     */
    public void processHyperLocalOrders(final Order order, final String oid, final Dialog dialogProcessHLOrders, final AlertDialog alertDialogHLOrder, final BaseActivity baseActivity) {
        try {
            baseActivity.showProgressDialog(true, 10);
            if (null == mSharedPreference)
                mSharedPreference = PreferenceManager.getDefaultSharedPreferences(activity);

            String imeiId = AppCommon.getInstance().readStringOrImei(activity, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(activity);
            String deviceTs = "" + AppCommon.getInstance().getLastSyncTime();
            String body = JsonRequestDataCreator.getInstance().buildProcessHyperlocalOrderRequest(UserSession.getInstance().getUserName(activity),
                    deviceTs, AppCommon.getInstance().getAppVersion(activity),
                    imeiId, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                    order.getOid(), sessionId, order.getOrderType(), order.getFlashOrderIdentifier(), order.getWaypointName(), oid);
            if (body != null) {
                String url = activity.getResources()
                        .getString(R.string.generic_road);
                String auth = activity.getResources()
                        .getString(R.string.specific_road);

                String hash = HmacSigner.getInstance().hmacSha256Hex(auth, body);
                String contentType = AppCommon.getInstance().getContentType();
                String acceptType = AppCommon.getInstance().getAcceptHeader();
                String ua = AppCommon.getInstance().getWebviewUserAgent(activity);
                // The session id is passed as its own argument in addition to being inside the
                // body.
                Call<String> callServerRequest = SafeRetrofitClient.getInstance().getApi().processHyperLocalOrders(url, hash, contentType, acceptType, ua, sessionId, body);

                callServerRequest.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        //parsing response
                        try {

                            String processHLServerResponse = response.body();

                            FileLogger.logToFileOnly(tag,
                                    "ProcessHyperLocaleOrdersServerCall RESPONSE -> " + processHLServerResponse);

                            final Gson gson = new Gson();
                            BaseResponse2 baseResponse = gson.fromJson(response.body(),
                                    new TypeToken<BaseResponse2>() {
                                    }.getType());
                            String respStatus = baseResponse.getResponse();

                            // Accepts "success" in any case. When the status field is missing, the
                            // throw below falls to the outer catch, which hides progress and
                            // offers a retry.
                            if (respStatus.equalsIgnoreCase("success")) {
                                if (baseResponse.getStatus() == null) {
                                    throw new IllegalStateException("status missing in response");
                                }
                                try {

                                    baseActivity.showProgressDialog(false, 11);
                                    // A success closes any retry dialog left from an earlier
                                    // failed attempt.
                                    dismissRetryDialog();
                                    if (baseResponse.getStatus().equalsIgnoreCase("1")) {
                                        // update the order status in the local db
                                        AppCommon.getInstance().getOrderDbHandler().updateOrderStatus(order, "2");


                                        if (null == mSharedPreference)
                                            mSharedPreference = PreferenceManager.getDefaultSharedPreferences(context);

                                        // A non-empty saved page counter reloads orders from that
                                        // page. An empty one shows a toast and refreshes the
                                        // fragment's express group with 5 instead.
                                        String currentPageCounter = mSharedPreference
                                                .getString(AppCommon.pageCounterKey, "");
                                        if (null != currentPageCounter && !currentPageCounter.isEmpty()) {
                                            activity.getCartRepository(activity).lazyLoadOrders(currentPageCounter, "", "0", "");
                                        } else {
                                            showToast("Invalid page counter - " + currentPageCounter);
                                            fragmentPendingOrders.refreshExpressGroup(5);
                                        }

                                        // Posts the integer 145 on the default EventBus;
                                        // subscribers elsewhere decide what it triggers.
                                        EventBus.getDefault().post(145);
                                    } else if (baseResponse.getStatus().equalsIgnoreCase("0")) {
                                        // Status "0" hands the order's oid, waypoint and flash
                                        // identifier to CnListController.deliverAllTotes, with the
                                        // remaining arguments blank and a "0" flag.
                                        CnListController.peekInstance().deliverAllTotes(order.getOid(), order.getWaypointName(), null, "", "", order.getFlashOrderIdentifier(), "", "", "", "", "0", order, "", "");
                                    } else
                                        EventBus.getDefault().post(145);


                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                    FileLogger.logToFileOnly(tag, "4 Exception : " + exception.toString());
                                }

                            } else {

                                try {
                                    baseActivity.showProgressDialog(false, 19);
                                    // Any error other than the force-checkout code shows a toast
                                    // and a retry dialog, then returns, so only the force-checkout
                                    // code reaches the checkout steps below.
                                    if (!baseResponse.getError().equalsIgnoreCase(AppCommon.forceCheckoutErrorCode)) {
                                        showToast("" + baseResponse.getErrorDesc());
                                        showRetryDialog("" + baseResponse.getErrorDesc(), "1", order, order.getWaypointName(), oid, dialogProcessHLOrders, alertDialogHLOrder);

                                        FileLogger.logToFileOnly(tag,
                                                "ProcessHyperLocaleOrdersServerCall - " + baseResponse.getErrorDesc());
                                        return;
                                    } else {
                                        // forward to force checkout call
                                        if (null != activity)
                                            showToast("" + baseResponse.getErrorDesc());
                                    }
                                } catch (Exception excep) {
                                    excep.printStackTrace();
                                    return;
                                }
                                // start a forced checkout for this error code
                                try {
                                    // The checkout source is recorded before the checkout starts,
                                    // so that checkout knows it was forced.
                                    AppCommon.getInstance()
                                            .setCheckoutSource(activity, AppCommon.forceCheckoutSource);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    // A checkout that is already running blocks a second one from
                                    // starting.
                                    if (!CheckOutSingleton.isRunning) {
                                        FileLogger.logToFileOnly(tag,
                                                "4 ProcessHyperLocaleOrdersServerCall FORCE_CHECKOUT_PROCESS_ORDER - Starting CheckOutIntentService !!! - "
                                                        + baseResponse.getError() + " "
                                                        + baseResponse.getError());
                                        if (null != activity) {
                                            // Uses the context set by init and mAppErrorHelper,
                                            // which showStoreListDialog creates.
                                            AppCommon.getInstance().checkOutSingleton(context, null, mAppErrorHelper);
                                        } else {
                                            FileLogger.logToFileOnly(tag,
                                                    "GetHLRejectDataListServerCall CheckOutIntentService getActivity is null !!");
                                        }
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        } catch (Exception exception) {
                            // Parsing failures land here, such as a null body, malformed JSON or a
                            // missing status. Progress is hidden and the retry dialog is offered
                            // with source "1".
                            baseActivity.showProgressDialog(false, 12);
                            showToast("GetHLRejectDataListServerCall Response parsing error: " + exception.toString());
                            showRetryDialog("GetHLRejectDataListServerCall Response parsing error", "1", order, order.getWaypointName(), oid, dialogProcessHLOrders, alertDialogHLOrder);
                            exception.printStackTrace();
                            FileLogger.logToFileOnly(tag, "ProcessHyperLocaleOrdersServerCall call - excep : " + exception.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            // hide progress
                            baseActivity.showProgressDialog(false, 13);

                            FileLogger.logToFileOnly(tag, "ProcessHyperLocaleOrdersServerCall FAILURE -> " + t.toString());

                            if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                                showToast("Please check your internet connection !!!");
                                showRetryDialog("Please check your internet connection !!!", "1", order, order.getWaypointName(), oid, dialogProcessHLOrders, alertDialogHLOrder);
                            } else if (t instanceof SSLException || t instanceof SSLHandshakeException) {
                                showRetryDialog("Please check your internet connection !!!", "1", order, order.getWaypointName(), oid, dialogProcessHLOrders, alertDialogHLOrder);

                            } else {
                                showToast("Something went wrong !!!");
                                showRetryDialog("Please check your internet connection !!!", "1", order, order.getWaypointName(), oid, dialogProcessHLOrders, alertDialogHLOrder);
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            FileLogger.logToFileOnly(tag, "ProcessHyperLocaleOrdersServerCall Excep : " + ex.toString());
                        } finally {
                            // Runs after every failure path, so the RETRY button that
                            // m_RetryButton now refers to ends up enabled.
                            enableRetryButton();
                        }
                    }
                });

            } else {
                // A null request body never reaches the network, so progress is hidden here
                // directly.
                baseActivity.showProgressDialog(false, 10);
                showToast("Cannot get ProcessHyperLocaleOrdersServerCall response.");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly(tag, "ProcessHyperLocaleOrdersServerCall Main Excep : " + ex.toString());
        }


    }


    /**
     * onPreExecute shows the fragment's progress on the UI thread. doInBackground runs the
     * blocking fetch. onPostExecute reads the shared result fields to choose between the retry
     * dialog and the store dialog, then hides progress.
     */
    private class StoreListTask extends AsyncTask<Void, Void, Void> {

        Order mOrder = null;
        Activity callerActivity = null;
        String hyperlocalWayPointTitle = "";

        public StoreListTask(Order order, Activity activity, String HyperlocalWaypointTitle) {
            mOrder = order;
            callerActivity = activity;
            hyperlocalWayPointTitle = HyperlocalWaypointTitle;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Paired with toggleMainProgress(false, 3) at the end of onPostExecute.
                fragmentPendingOrders.toggleMainProgress(true, 2);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {

                // skip if a store list request is already in progress
                if (mIsRunning) {
                    FileLogger.logToFileOnly(tag,
                            "mAsyncTaskStorelist in AsyncTaskGetVendorDetails doin " + mIsRunning);
                    return null;
                }
                mIsRunning = true;

                fetchStoreList(mOrder);

                mIsRunning = false;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void aVoid) {

            super.onPostExecute(aVoid);
            try {


                // A task that finishes while another is still fetching leaves the dialogs to that
                // other task.
                if (mIsRunning) {
                    FileLogger.logToFileOnly(tag,
                            "mAsyncTaskStorelist in AsyncTaskGetVendorDetails in post" + mIsRunning);
                    return;
                }

                // Codes 1, 3, 4 and 5 show mErrorDesc; code 2 shows the server's errorDesc. Every
                // retry here uses source "0", so RETRY reruns the store list task.
                if (mCode == noResponseCode) {
                    showRetryDialog(mErrorDesc, "0", mOrder, hyperlocalWayPointTitle, "", null, null);
                } else if (mCode == serverErrorCode) {
                    showRetryDialog(mStoreListResponse.getErrorDesc(), "0", mOrder, hyperlocalWayPointTitle, "", null, null);
                } else if (mCode == timeoutCode) {
                    showRetryDialog(mErrorDesc, "0", mOrder, hyperlocalWayPointTitle, "", null, null);
                } else if (mCode == mainErrorCode) {
                    showRetryDialog(mErrorDesc, "0", mOrder, hyperlocalWayPointTitle, "", null, null);
                } else if (mCode == networkErrorCode) {
                    showRetryDialog(mErrorDesc, "0", mOrder, hyperlocalWayPointTitle, "", null, null);
                } else {

                    if (mStoreListResponse != null) {
                        try {
                            // On a success with stores, they are copied into mStoreList and the
                            // store dialog opens with the already-picked HU and CN counts. A
                            // success with no stores shows the server's errorDesc in a retry
                            // dialog.
                            if (mStoreListResponse.getStoreData() != null && mStoreListResponse.getStoreData().size() > 0) {
                                try {

                                    if (mStoreListResponse.getStoreData() != null && mStoreListResponse.getStoreData().size() > 0) {
                                        mStoreList.clear();
                                        mStoreList.addAll(mStoreListResponse.getStoreData());

                                        dismissRetryDialog();
                                        //generate a dialog and populate the store data.
                                        showStoreListDialog(callerActivity, hyperlocalWayPointTitle, mStoreList,
                                                mStoreListResponse.getAlreadyPickedHU(), mStoreListResponse.getAlreadyPickedCn(), mOrder);
                                    } else {
                                        FileLogger.logToFileOnly(tag, "Store list is empty in response ");
                                    }
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }

                            } else {

                                showRetryDialog(mStoreListResponse.getErrorDesc(), "0", mOrder, hyperlocalWayPointTitle, "", null, null);
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    } else {
                        // A success-path code with no parsed response, as with the starting code
                        // 0, gets both a retry dialog and a toast.
                        showRetryDialog(mErrorDesc, "0", mOrder, hyperlocalWayPointTitle, "", null, null);
                        showToast("Could not get response. Please try again later.");
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                // Hides the progress shown in onPreExecute once the outcome has been shown.
                fragmentPendingOrders.toggleMainProgress(false, 3);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }


    /**
     * Copies the chosen store's fields and shows its address and a counts line. The line reads "
     * CNs : <cn>   HUs :<hu>", with each number bold at 1.5 times size. For example, totalCn "4"
     * and huCount "7" give " CNs : 4   HUs :7" with 4 and 7 enlarged.
     */
    private void updateSelectedStore(int position) {
        try {
            mStoreName = mStoreList.get(position).getStoreName().toString();
            mStoreId = mStoreList.get(position).getStoreId().toString();
            mStoreAddress = mStoreList.get(position).getStoreAddress().toString();
            mCnNumber = mStoreList.get(position).getTotalCn().toString();
            mHuNumber = mStoreList.get(position).getHuCount().toString();

            mAddress.setText(mStoreAddress);

            SpannableStringBuilder cnSpanTxt = new SpannableStringBuilder();
            cnSpanTxt.append(" CNs : ");
            SpannableString cnCountSpanText = new SpannableString(mCnNumber);
            // Span bounds come from the same string's length, so each span covers exactly the
            // count text.
            cnCountSpanText.setSpan(new StyleSpan(Typeface.BOLD), 0, mCnNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cnCountSpanText.setSpan(new RelativeSizeSpan(1.5f), 0, mCnNumber.length(), 0); // set size
            cnSpanTxt.append(cnCountSpanText);
            cnSpanTxt.append("   HUs :");

            SpannableString huCountSpanText = new SpannableString(mHuNumber);
            huCountSpanText.setSpan(new StyleSpan(Typeface.BOLD), 0, mHuNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            huCountSpanText.setSpan(new RelativeSizeSpan(1.5f), 0, mHuNumber.length(), 0); // set size
            cnSpanTxt.append(huCountSpanText);

            mStoreNumberCN.setText(cnSpanTxt, TextView.BufferType.SPANNABLE);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Makes the given activity current and closes any store dialog still open. It then builds a
     * full-screen dialog with a store spinner, address, counts, and Close and Proceed buttons. The
     * spinner is fed from the mStoreList field, which is the same list onPostExecute passes in.
     * Proceed opens the scanner for the selected store.
     */
    public void showStoreListDialog(Activity hActivity,
                                    String hyperLocalWaypointTitle, ArrayList<StoreItem> storeList,
                                    String alreadyPickedHus, String alreadyPickedCns, final Order mOrder) {
        activity = (BaseActivity) hActivity;
        try {

            if (null != mDialogHLStoreList) {

                FileLogger.logToFileOnly(tag, "ShowHyperLocalStoreListDialog is already showing ");
                try {
                    if (mDialogHLStoreList != null && mDialogHLStoreList.isShowing()) {
                        mDialogHLStoreList.dismiss();
                        mDialogHLStoreList = null;
                    }
                } catch (Exception exception) {
                    mDialogHLStoreList = null;
                    FileLogger.logToFileOnly(tag, "ShowHyperLocalStoreListDialog exception = " + exception.toString());
                }


                mDialogHLStoreList = null;
            }

            // A fresh helper each time; the forced checkout in processHyperLocalOrders later
            // receives it.
            mAppErrorHelper = new AnnouncementHelper();

            // The NoTitleBar theme gives a full-screen dialog with no system title.
            mDialogHLStoreList = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
            View rootAmountView = hActivity.getLayoutInflater().inflate(R.layout.hyperlocal_store_selection, null);

            TextView headertv_orange = (TextView) rootAmountView.findViewById(R.id.headertext);
            headertv_orange.setText("Order Pickup");
            headertv_orange.setTextSize(20);

            mWaypointName = (TextView) rootAmountView.findViewById(R.id.tv_waypoint_name);
            mAlreadyPickedHU = (TextView) rootAmountView.findViewById(R.id.tv_already_picked);
            mPickedHuCn = (TextView) rootAmountView.findViewById(R.id.tv_picked_hu);

            mStoreNam = (TextView) rootAmountView.findViewById(R.id.lable_storename);
            mAddressLabel = (TextView) rootAmountView.findViewById(R.id.tv_lable_address);
            mSpinnerStore = (Spinner) rootAmountView.findViewById(R.id.spinner_store);

            mAddress = (TextView) rootAmountView.findViewById(R.id.tv_address);
            mBtnClose = (Button) rootAmountView.findViewById(R.id.btn_close);
            mBtnProceed = (Button) rootAmountView.findViewById(R.id.btn_proceed);

            mStoreNumberCN = (TextView) rootAmountView.findViewById(R.id.tv_to_picked_hu_cn);
            mToBePickedHu = (TextView) rootAmountView.findViewById(R.id.tv_to_be_picked_hu);

            AppCommon.applyBoldFontToTextView(activity, mStoreNam);
            AppCommon.applyBoldFontToTextView(activity, mAddressLabel);
            AppCommon.applyBoldFontToTextView(activity, mWaypointName);
            AppCommon.applyBoldFontToTextView(activity, mToBePickedHu);

            AppCommon.applyRegularFontToTextView(activity, mAddress);
            AppCommon.applyRegularFontToTextView(activity, mStoreNumberCN);
            AppCommon.applyRegularFontToTextView(activity, mPickedHuCn);

            AppCommon.applyBoldFontToButton(activity, mBtnProceed);
            AppCommon.applyBoldFontToButton(activity, mBtnClose);

            // With exactly one store, its fields are filled immediately; with more, they come from
            // the selection listener below.
            if (mStoreList.size() != 0) {

                StoreSpinnerAdapter storeAdapter = new StoreSpinnerAdapter(activity, mStoreList);
                mSpinnerStore.setAdapter(storeAdapter);
                if (mStoreList.size() == 1) {
                    mSpinnerStore.setSelection(0);
                    mStoreName = mStoreList.get(0).getStoreName().toString();
                    mStoreId = mStoreList.get(0).getStoreId().toString();
                    mStoreAddress = mStoreList.get(0).getStoreAddress().toString();
                    mCnNumber = mStoreList.get(0).getTotalCn().toString();
                    mHuNumber = mStoreList.get(0).getHuCount().toString();
                }

            } else {
                FileLogger.logToFileOnly(tag, "Store list is empty !!!");

            }

            // Each selection refreshes the store fields and the counts line. If nothing is
            // selected, mStoreId is cleared, so the scanner would receive an empty store id.
            mSpinnerStore.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    updateSelectedStore(position);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                    mStoreId = "";
                }
            });


            mBtnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Clearing the field lets the next showStoreListDialog skip its dismiss
                        // step.
                        mDialogHLStoreList.dismiss();
                        mDialogHLStoreList = null;

                    } catch (Exception exception) {
                        exception.printStackTrace();
                        mDialogHLStoreList = null;
                    }
                }
            });

            mBtnProceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        // The store dialog is closed before any cart work, so the scanner opens on
                        // its own.
                        mDialogHLStoreList.dismiss();
                        mDialogHLStoreList = null;
                        // the store's pickup is a partial pickup: the scan summary's submit sends it to processHyperLocalOrders
                        AppCommon.getInstance().whichButtonClicked = AppCommon.BUTTON_PARTIAL_PICKUP;

                        final String oid = mOrder.getOid();
                        final String flashOrderIdentifier = mOrder.getFlashOrderIdentifier();

                        // The HU list page counter is saved, the cached order list cleared and the
                        // session fields blanked, all before the scanner starts.
                        activity.getCartRepository(activity).saveHuListPageCounter(oid, flashOrderIdentifier, mOrder.getWaypointName());
                        activity.getCartRepository(activity).clearCachedOrderList();
                        activity.getCartRepository(activity).saveUserSession("", "", "", "");


                        // The lambda reads mStoreId when it runs, not when it is created, so a
                        // delayed run after the rejection fetch uses the field's value at that
                        // moment.
                        Runnable openScanner = () -> activity.getCartRepository(activity).fetchScannedHuList(mOrder, mOrder.getOid(), mOrder.getWaypointName(), mOrder.getFlashOrderIdentifier(),
                                false, "" + AppCommon.blankText, false, mStoreId);
                        // The scanner's Reject offers the held rejection reasons: as for the pick
                        // and drop lists, they are fetched first when none are held, here as
                        // asked from a hyper-local store (isFromHyperLocale "1").
                        if (AppCommon.getInstance().rejectionData != null) {
                            openScanner.run();
                        } else {
                            // Only a weak reference to the activity is kept across the fetch. On
                            // failure the callback does nothing, so the scanner stays closed.
                            new RejectionListTask(new WeakReference<>(activity), mOrder, "1", (success, msg) -> {
                                if (success) openScanner.run();
                            }).execute();
                        }


                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });


            // Shows the address preset for a single store; with several stores,
            // updateSelectedStore replaces it when a selection arrives.
            mAddress.setText(mStoreAddress);
            mWaypointName.setText(hyperLocalWaypointTitle);

            // Builds "<cns> Orders <hus> - HUs " with both numbers bold at 1.5 times size. For
            // example, "3" and "5" give "3 Orders 5 - HUs ".
            SpannableStringBuilder cnSpanTxt = new SpannableStringBuilder();

            SpannableString cnCountSpanText = new SpannableString(alreadyPickedCns);
            StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
            cnCountSpanText.setSpan(new RelativeSizeSpan(1.5f), 0, alreadyPickedCns.length(), 0); // set size
            cnCountSpanText.setSpan(boldSpan, 0, alreadyPickedCns.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cnSpanTxt.append(cnCountSpanText);
            cnSpanTxt.append(" Orders ");

            SpannableString huCountSpanText = new SpannableString(alreadyPickedHus);
            StyleSpan boldSpanHU = new StyleSpan(Typeface.BOLD);
            huCountSpanText.setSpan(new RelativeSizeSpan(1.5f), 0, alreadyPickedHus.length(), 0); // set size
            huCountSpanText.setSpan(boldSpanHU, 0, alreadyPickedHus.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            cnSpanTxt.append(huCountSpanText);
            cnSpanTxt.append(" - HUs ");

            mPickedHuCn.setText(cnSpanTxt, TextView.BufferType.SPANNABLE);

            // Unlike the retry dialog, this one can be closed with back.
            mDialogHLStoreList.setCancelable(true);
            mDialogHLStoreList.setContentView(rootAmountView);
            mDialogHLStoreList.show();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
    // adapter for spinner showing stores

    public class StoreSpinnerAdapter extends BaseAdapter {

        /**
         * Context the rows are inflated from; the row fonts and colours come from the outer
         * activity instead.
         */
        Context context;
        LayoutInflater inflater;
        /**
         * The constructor replaces this empty list with the caller's list itself, so the adapter
         * sees later changes to mStoreList.
         */
        ArrayList<StoreItem> stores = new ArrayList<>();

        public StoreSpinnerAdapter(Context applicationContext, ArrayList<StoreItem> storeList) {
            this.context = applicationContext;
            inflater = LayoutInflater.from(context);
            this.stores = storeList;
        }

        /**
         * A null list reports 0 rows and is swapped for an empty list, so later calls find a list.
         */
        @Override
        public int getCount() {
            if (stores != null) {
                return stores.size();
            } else {
                stores = new ArrayList<StoreItem>();
                return 0;
            }

        }

        @Override
        public Object getItem(int position) {
            if (stores != null) {
                return this.stores.get(position);
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewgroup) {
            if (i == 0) {
                DebugLog.log(tag, "spinner disabled..", 2);
                view = inflater.inflate(R.layout.spinner_item_disabled, viewgroup, false);

                final String storeName = stores.get(i).getStoreName();
                TextView textView = (TextView) view.findViewById(R.id.text_hr);
                AppCommon.applyRegularFontToTextView(activity, textView);
                textView.setText(storeName);
                textView.setTextColor(activity.getResources().getColor(R.color.blackcolor));
            } else {
                DebugLog.log(tag, "spinner click on..", 2);
                try {
                    view = inflater.inflate(R.layout.basic_spinner_text, viewgroup, false);
                    ItemHolder holder = new ItemHolder(view);
                    view.setTag(holder);
                    TextView textView = (TextView) view.findViewById(R.id.text_hr);
                    // holder.label and textView are the same text_hr view, so the font and the
                    // name land on one TextView.
                    AppCommon.applyRegularFontToTextView(activity, holder.label);
                    textView.setText(stores.get(i).getStoreName());  // show the store name in the spinner row
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            return view;
        }

        /**
         * Keeps the row's text view as the row's tag.
         */
        private class ItemHolder {
            TextView label;

            public ItemHolder(View item) {
                label = (TextView) item.findViewById(R.id.text_hr);
            }
        }
    }

    /**
     * Posts to the activity's main looper so worker threads and callbacks can call it. Nothing is
     * shown once the activity is null or finishing, and the message is prefixed with "" so a null
     * prints as "null".
     */
    public void showToast(final String message) {
        try {
            if (null != activity && !activity.isFinishing()) {

                new Handler(activity.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(activity, "" + message, Toast.LENGTH_LONG).show();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
