/*
 * Shows a paged, searchable list of pending cash deposits and drives three server calls: loading
 * deposits, fetching one trip's order lines, and paying a deposit with an OTP. Each request body
 * comes from JsonRequestDataCreator, gets an HMAC-SHA256 hex digest from HmacSigner, and is sent
 * through a Retrofit client. The asynchronous callbacks parse the JSON with Gson and update the
 * RecyclerView, dialogs, toasts and a shared progress dialog. A boolean per call type rejects a
 * second request of that type while one is in flight, and an upward drag that reaches the last row
 * triggers the next page. Local broadcasts, registered only between onResume and onPause, let
 * other dialogs ask this fragment to refresh, retry or pay.
 */
package app.deposit2;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.analytics.AppEvent;
import app.billing.BillItem;
import app.billing.BillListResponse;
import app.billing.TripOrderResponse;
import app.log.FileLogger;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import callback.EventListener;
import errors.ViewUtils;
import order.Order;
import orderlist.DepositListAdapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Activity.DepositsActivity;
import com.pridatro.drarotro.PojoClasses.TripStatusResponse;
import com.pridatro.drarotro.R;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onCreateView must run before any network method, because the setListeners call there creates the
 * progress dialog and finds every view that the callbacks use without null checks.
 */
public class DepositListFragment extends Fragment {

    /**
     * Leaves depositActivity null, so showPaySuccessDialog shows nothing for an instance built
     * this way. The framework also uses this constructor when it re-creates a fragment.
     */
    public DepositListFragment() {
    }

    /**
     * Created once in setListeners as non-cancelable, then shown and hidden only through
     * showProgress.
     */
    Dialog progressDialog;
    EditText searchEditText;
    ImageView forwardArrow, clearButton;
    LinearLayout searchLayout;
    TextView noRecordText;
    /**
     * True from the moment the scroll listener asks for the next page until that request ends.
     * While it is set, getDepositDetails shows the adapter's loading footer instead of the
     * progress dialog, and the scroll listener starts no further page.
     */
    boolean isLoadingMore = false;
    RecyclerView recyclerView;
    /**
     * The hasNext value from the last successful deposit response. Null or "0" stops the scroll
     * listener from requesting more pages.
     */
    String nextPageToken;
    public ArrayList<Order> depositItems = new ArrayList<Order>();
    /**
     * Builder and dialog behind showAlertDialog. The Close button resets both to null, so the next
     * alert starts from scratch.
     */
    AlertDialog.Builder alertBuilder = null;
    public AlertDialog alertDialog;

    /**
     * Kept in a field so the clear button and the refresh receiver can detach it while they empty
     * the search box, which keeps the adapter filter from running on that change.
     */
    TextWatcher searchWatcher;
    LinearLayoutManager layoutManager;
    EventBus eventBus = EventBus.getDefault();
    /**
     * Filled from the clientId fragment argument in onCreateView and sent with both deposit-list
     * and trip-data requests.
     */
    String clientId = "";
    /**
     * Direction of the latest drag as recorded by the touch listener: AppCommon.upDirection,
     * downDirection or blankText. Only upDirection lets the scroll listener load another page.
     */
    public String scrollType = AppCommon.blankText;
    public String lastScrollType = AppCommon.blankText;
    /**
     * Y of the last ACTION_DOWN on the list. ACTION_UP resets it to 0.
     */
    public int lastTouchY = 0;
    public int lastTouchUpY = 0;
    DepositListAdapter adapter;
    /**
     * Rows handed to the adapter. Refresh, clear and search replace it with a new empty list,
     * which makes the next successful response build a new adapter. Otherwise each new page is
     * appended to it.
     */
    public List<BillItem> depositList = new ArrayList<>();
    /**
     * Set only by the constructor that takes an Activity. It is used as the context of the
     * pay-success dialog.
     */
    DepositsActivity depositActivity;
    /**
     * Loaded lazily on first use, from the default SharedPreferences of the activity.
     */
    SharedPreferences prefs;
    /**
     * Each flag guards one request type. It is set before the request is built and cleared on
     * every exit path. While it is true, another call of the same method returns at once and its
     * request is dropped, not queued.
     */
    boolean isPayAllCallGoing = false;
    boolean isDetailsCallGoing = false;
    boolean isTripDataCallGoing = false;
    /**
     * Dialog and builder used by showPaySuccessDialog. The Ok button and the dismiss listener both
     * reset them to null.
     */
    androidx.appcompat.app.AlertDialog payDialog = null;
    androidx.appcompat.app.AlertDialog.Builder dialogBuilder;

    /**
     * Keeps the activity as a DepositsActivity. If the cast throws, the error is printed and
     * logged, and the field stays null.
     */
    public DepositListFragment(Activity activity) {
        try {
            depositActivity = (DepositsActivity) activity;

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("RiderExpressDepositFragment", "ERROR CASTING VAN DA ACTIVITY " + e.toString());
        }
    }

    // Rejects input containing surrogate or other-symbol characters (e.g. emoji).
    private class SpecialCharFilter implements InputFilter {

        /**
         * Checks each character of the inserted range from start to end. Returning "" drops the
         * whole insertion if any character is an other-symbol or a surrogate, so pasting text that
         * mixes letters with one such character inserts nothing. Returning null keeps the input as
         * typed. Only the new text is checked, never dest.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {

            for (int i = start; i < end; i++) {
                char c = source.charAt(i);
                int type = Character.getType(c);
                if (type == Character.OTHER_SYMBOL || type == Character.SURROGATE) {
                    return "";
                }

            }
            return null;
        }
    }

    /**
     * Thin wrapper that passes its arguments unchanged to getDepositDetails and prints anything it
     * throws. It is used by the forward arrow, the keyboard search action and the retry receiver.
     */
    private void fetchDeposits(final String pageCounter, final String searchString, final String toggleButton) {
        try {
            getDepositDetails(pageCounter, searchString, toggleButton);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does anything only when the caller has already set isLoadingMore. The footer row is added at
     * once, and the request is posted one second later on a Handler bound to the calling thread's
     * looper. The delayed call uses this method's second argument as the page counter for
     * getDepositDetails, with an empty search string and toggle "2". The scroll listener passes
     * AppCommon.upDirection there.
     */
    private void loadNextPage(final int nextPageCounter, final String searchString) {
        try {
            if (isLoadingMore) {

                adapter.addLoadingFooter();

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        getDepositDetails(searchString, "", "2");
                    }
                }, 1000);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests one page of deposits and merges it into depositList. pageCounter and searchString
     * go into the request body along with the stored page counter. toggleButton goes to
     * toggleSearchButtons when the call ends: "1" after a search, "2" otherwise. While an earlier
     * call is still running, the method returns immediately, so a search or refresh made during a
     * request is lost.
     */
    public void getDepositDetails(final String pageCounter, final String searchString, final String toggleButton) {
        try {
            if (isDetailsCallGoing) {
                FileLogger.logToFileOnly("RiderExpressDepositFragment", "isGetDepositDetailsGoing in GetDepositDetails " + isDetailsCallGoing);

                return;
            }
            isDetailsCallGoing = true;
            // While paging, the footer row already shows progress. The full-screen dialog is shown
            // only for first loads, searches and retries.
            if (!isLoadingMore)
                showProgress(true, 1);
            String userName = UserSession.getInstance().getUserName(getActivity());
            String sessionId = AppCommon.getInstance().loadSessionId(getActivity());
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            FileLogger.logToFileOnly("RiderExpressDepositFragment", "DepositListPageCounter is - " + "DepositListPageCounter");
            if (prefs == null)
                prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // page counter saved from the last first-page response
            String pageCounterVal = prefs.getString("DepositListPageCounter", "");
            // Location, last sync time, app version and session id are read from shared singletons
            // at call time, so the request carries their values at the moment of the tap, scroll
            // or broadcast.
            String requestData = JsonRequestDataCreator.getInstance().buildDepositHistoryRequest(
                    userName,
                    deviceIMEI,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    AppCommon.getInstance().getLastSyncTime() + "",
                    AppCommon.getInstance().getAppVersion(getActivity()),
                    sessionId,
                    pageCounterVal,
                    pageCounter,
                    searchString,
                    clientId);

            // A null body means the request could not be built. No call is made: the flag is
            // cleared, the progress dialog is hidden unless paging, and a toast is shown. The
            // search buttons keep their current state.
            if (requestData != null) {
                String genericRoad = getActivity().getResources().getString(R.string.generic_road);
                String specificRoad = getActivity().getResources().getString(R.string.specific_road);
                // Computes an HMAC-SHA256 hex digest over the exact JSON body, with the
                // specific_road string resource as the first argument. The digest is sent next to
                // that same body, so any change to requestData after this line would not be
                // covered by it.
                String encodedData = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String useragent = AppCommon.getInstance().getWebviewUserAgent(getActivity());
                // The generic_road resource is the first argument of the API method, followed by
                // the digest, the content-type, accept and user-agent values, and the body.
                Call<String> hyperDriverResponseCall = SafeRetrofitClient.getInstance().getApi().getDepositDetails(genericRoad,
                        encodedData,
                        contentType,
                        accept,
                        useragent,
                        requestData);


                hyperDriverResponseCall.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        isDetailsCallGoing = false;
                        try {
                            FileLogger.logToFileOnly("RiderExpressDepositFragment", "DEPOSIT DETAILS RESPONSE DATA -> " + response.body());

                            Gson gson = new Gson();
                            // Gson returns null for a null body. In that case the getErrorDesc
                            // call below throws, and the catch block shows the generic retry
                            // dialog.
                            BillListResponse billListResponse = gson.fromJson(response.body(),
                                    new TypeToken<BillListResponse>() {
                                    }.getType());
                            // The progress indicator this call started is removed before the
                            // result is checked, so success and error paths alike leave the screen
                            // without a spinner.
                            if (isLoadingMore) {
                                isLoadingMore = false;
                                adapter.removeLoadingFooter();
                            } else {
                                showProgress(false, 3);
                            }

                            // Only an errorDesc of exactly "success" (case-sensitive) counts as
                            // success. The paging token and the list change only in this branch.
                            if (billListResponse.getErrorDesc().equals("success")) {
                                // Stored on every success, even when the page carries no rows.
                                nextPageToken = billListResponse.getHasNext();
                                if (depositList == null) {
                                    depositList = new ArrayList<BillItem>();
                                }

                                // A missing or empty row list is treated as an error further down
                                // and opens the retry dialog.
                                if (billListResponse.getExpress() != null && billListResponse.getExpress().size() > 0) {
                                    // Only unsearched loads store the server's page counter, so a
                                    // search never changes the counter sent with the next normal
                                    // page request.
                                    if (searchString.equalsIgnoreCase("")) {
                                        FileLogger.logToFileOnly("RiderExpressDepositFragment", "DepositListPageCounter 1 is: " + "DepositListPageCounter");
                                        if (prefs == null)
                                            prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                        if (billListResponse.getPageCounter() != null && !billListResponse.getPageCounter().isEmpty()) {
                                            prefs.edit().putString("DepositListPageCounter", billListResponse.getPageCounter()).apply();
                                            prefs.edit().commit();

                                        }
                                    } else {
                                        // A search response always replaces the list. The new
                                        // empty list sends it into the branch below, which builds
                                        // a fresh adapter holding only the search hits.
                                        depositList = new ArrayList<BillItem>();
                                    }

                                    // An empty list marks a first page and gets a new adapter.
                                    // That covers the initial load, refresh, clear, search, or the
                                    // load after the last row was removed. A non-empty list means
                                    // a further page, which is appended. Example: 10 rows are
                                    // shown and the next page brings 10 more, so depositList grows
                                    // to 20 and the adapter is notified.
                                    if (depositList.isEmpty()) {
                                        depositList = billListResponse.getExpress();
                                        // Besides the list, the adapter receives noRecordText and
                                        // recyclerView, and it reports row actions through the
                                        // EventListener built here.
                                        adapter = new DepositListAdapter(getActivity(),
                                                depositList,
                                                new EventListener() {

                                                    @Override
                                                    public void onEventLogged(int position, String orderCount, String merchantName, String clientId, String amount, String tripId) {
                                                        try {
                                                            getTripData(tripId, position, merchantName, amount, clientId, orderCount);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }

                                                    @Override
                                                    public void onStatusChanged(String actualTime, int transactionId, String clientID, String transactionAmount, String tripIds) {
                                                        try {
                                                            // The static otpDialog field is used as a
                                                            // single-instance check: while an OTP dialog is
                                                            // open, another status event opens nothing.
                                                            if (OtpDialogFragment.otpDialog == null) {
                                                                OtpDialogFragment.newInstance(actualTime, clientID, transactionAmount, transactionId, "", tripIds)
                                                                        .show(getActivity().getSupportFragmentManager(), "");
                                                            }
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }, noRecordText, recyclerView);
                                        // The new adapter replaces whatever adapter the
                                        // RecyclerView had, so earlier rows are no longer
                                        // displayed.
                                        recyclerView.setAdapter(adapter);
                                    } else {
                                        depositList.addAll(billListResponse.getExpress());
                                        FileLogger.logToFileOnly("RiderExpressDepositFragment", "m_GenericOrderList SIZE: " + depositList.size());
                                        adapter.notifyDataSetChanged();
                                    }
                                    // Rows exist, so the empty-state text is hidden and the list
                                    // is shown.
                                    noRecordText.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    // Reached when a success response has no rows. The retry
                                    // dialog opens and the server's error text is shown as a
                                    // toast.
                                    showRetryDialog(billListResponse.getError(), pageCounter, searchString);
                                    try {
                                        showToast(billListResponse.getError());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                FileLogger.logToFileOnly("RiderExpressDepositFragment", "ERROR IN DEPOSIT DETAILS : " + billListResponse.getResponse() + "-" + billListResponse.getError());
                                // Here the force-checkout code is compared with getResponse.
                                // forceCheckoutProcessOrder then receives the response code, the
                                // activity cast to BaseActivity, the error text and the value 80.
                                if (billListResponse.getResponse().equalsIgnoreCase(AppCommon.forceCheckoutCode)) {
                                    AppCommon.getInstance().forceCheckoutProcessOrder(billListResponse.getResponse(), (BaseActivity) getActivity(), billListResponse.getError(), 80);

                                    // After the forced checkout, if the user is no longer checked
                                    // in, the checkin is logged out locally and the integer 37 is
                                    // posted on the default EventBus.
                                    if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getActivity())) {
                                        FileLogger.logToFileOnly("RiderExpressDepositFragment", "80 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                        AppCommon.getInstance().logoutFromCheckin(getActivity(), 3);
                                        eventBus.post(37);
                                    }
                                } else {
                                    showRetryDialog(billListResponse.getError(), pageCounter, searchString);
                                    showToast(billListResponse.getError());
                                }
                            }
                        } catch (Exception e) {
                            // Any exception while parsing or updating views lands here, for
                            // example a null body. The progress indicator is cleared, and a
                            // generic retry dialog and toast are shown.
                            e.printStackTrace();
                            FileLogger.logToFileOnly("RiderExpressDepositFragment", "DEPOSIT DETAILS RESPONSE FAILURE -> " + e.toString());
                            if (isLoadingMore) {
                                isLoadingMore = false;
                                adapter.removeLoadingFooter();
                            } else {
                                showProgress(false, 3);
                            }
                            showRetryDialog("Unknown Error. Please Retry", pageCounter, searchString);
                            showToast("Unknown Error. Please retry.");
                        } finally {
                            // Runs on every path through onResponse. The flag is always released
                            // here, and the search buttons always switch to the state named by
                            // toggleButton.
                            isDetailsCallGoing = false;
                            toggleSearchButtons(toggleButton);
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Unknown-host, socket-timeout and other socket errors all get the same
                        // connection message. Anything else gets the generic one. On every path,
                        // the finally block releases the flag, resets the buttons and removes the
                        // progress indicator.
                        try {
                            if (t instanceof UnknownHostException) {
                                showToast("Error : Please check your internet connection. ");
                                showRetryDialog("Please check your internet connection", pageCounter, searchString);
                            } else if (t instanceof SocketTimeoutException) {
                                showRetryDialog("Please check your internet connection", pageCounter, searchString);
                                showToast("Error : Please check your internet connection. ");
                            } else if (t instanceof SocketException) {
                                showRetryDialog("Please check your internet connection", pageCounter, searchString);
                                showToast("Error : Please check your internet connection. ");
                            } else {
                                showRetryDialog("Unknown Error. Please Retry", pageCounter, searchString);
                                showToast("Error : Unknown Error. Please Retry.");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            isDetailsCallGoing = false;
                            toggleSearchButtons(toggleButton);
                            if (isLoadingMore) {
                                isLoadingMore = false;
                                adapter.removeLoadingFooter();
                            } else {
                                showProgress(false, 3);
                            }
                        }
                    }
                });
            } else {
                // The body could not be built, so no callback will run. Cleanup is done here
                // instead, leaving the flag free for a later attempt.
                if (!isLoadingMore)
                    showProgress(false, 2);
                isDetailsCallGoing = false;
                showToast("Please try again later.");
            }
        } catch (Exception e) {
            // Covers exceptions before the request is queued, such as getActivity returning null
            // once the fragment is detached. It does the same cleanup as the callbacks, so the
            // next call is not blocked.
            e.printStackTrace();
            FileLogger.logToFileOnly("RiderExpressDepositFragment", "GetDepositDetails Main exception: " + e.toString());
            isDetailsCallGoing = false;
            toggleSearchButtons(toggleButton);
            if (isLoadingMore) {
                isLoadingMore = false;
                adapter.removeLoadingFooter();
            } else {
                showProgress(false, 3);
            }

        }
    }

    /**
     * Finds the views, builds the progress dialog once, and attaches a layout manager to the list.
     * It must run before initViews and before any request, since both use these fields directly.
     * setFilters replaces any input filters the layout declared with SpecialCharFilter alone.
     */
    public void setListeners(View rootView) {
        try {
            if (progressDialog == null) {
                progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                progressDialog.setCancelable(false);
            }
            DebugLog.setLevel(2);
            searchEditText = (EditText) rootView.findViewById(R.id.et_search);
            noRecordText = (TextView) rootView.findViewById(R.id.tv_no_record);
            forwardArrow = (ImageView) rootView.findViewById(R.id.iv_forward_arrow);
            clearButton = (ImageView) rootView.findViewById(R.id.iv_cross);
            searchLayout = (LinearLayout) rootView.findViewById(R.id.ll_search);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_deposit);
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            searchEditText.setFilters(new InputFilter[]{new SpecialCharFilter()});

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the order lines of one trip and opens OrderDetailsDialog with them. Only tripID and
     * the fragment's clientId field go into the request. The other parameters pass through to
     * OrderDetailsDialog, or, on any failure, to a RetryDialogFragment in mode "2". The retry
     * receiver handles mode "2" by calling this method again with trip extras.
     */
    public void getTripData(String tripID, final int transactionId, final String clientID, final String transactionAmount, final String orderCount, final String tripIds) {
        try {
            if (isTripDataCallGoing) {
                FileLogger.logToFileOnly("RiderExpressDepositFragment", "m_IsGetTripDataGoingOn in GetTripData " + isTripDataCallGoing);

                return;
            }
            isTripDataCallGoing = true;
            // The full-screen progress dialog is shown for every trip-data request. There is no
            // footer variant here.
            showProgress(true, 32);
            String sessionId = AppCommon.getInstance().loadSessionId(getActivity());
            String userName = UserSession.getInstance().getUserName(getActivity());
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String lastSyncTime = AppCommon.getInstance().getLastSyncTime() + "";

            String requestData = JsonRequestDataCreator.getInstance().buildTripDataRequest(userName, lastSyncTime, AppCommon.getInstance().getAppVersion(getActivity()), deviceIMEI, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId, clientId, tripID);
            // Without a body no call is made, and the flag is cleared so a later tap can try
            // again.
            if (requestData == null) {
                isTripDataCallGoing = false;
                showProgress(false, 2);
                showToast("GetTripData, Request data is NULL.");
                return;
            }
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String encodedData = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String useragent = AppCommon.getInstance().getWebviewUserAgent(getActivity());
            Call<String> getTripDataResponseCall = SafeRetrofitClient.getInstance().getApi().getTripData(genericRoad,
                    encodedData,
                    contentType,
                    accept,
                    useragent,
                    requestData);

            getTripDataResponseCall.enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // Hidden before parsing, so no path through this callback leaves the
                        // dialog up.
                        showProgress(false, 33);
                        FileLogger.logToFileOnly("RiderExpressDepositFragment", "GetTripData RESPONSE DATA -> " + response.body());
                        if (response.body() != null) {
                            Gson gson = new Gson();
                            TripOrderResponse tripOrderResponse = gson.fromJson(response.body(),
                                    new TypeToken<TripOrderResponse>() {
                                    }.getType());
                            // Unlike the deposit-list call, success here is read from getResponse,
                            // and the force-checkout code is compared with getError.
                            if (tripOrderResponse.getResponse().equals("success")) {
                                // A success with no order lines is shown as a retryable error
                                // instead of an empty dialog.
                                if (tripOrderResponse.getOrderDetails() != null
                                        && tripOrderResponse.getOrderDetails().size() > 0) {
                                    // The details dialog goes on the activity's support fragment
                                    // manager. The retry dialogs in this method use this
                                    // fragment's child manager.
                                    OrderDetailsDialog.newInstance(tripIds, clientID, orderCount, transactionAmount, tripID, "0", transactionId, tripOrderResponse.getOrderDetails(), tripOrderResponse.getClientName())
                                            .show(getActivity().getSupportFragmentManager(), "OrderDetailsDepositFragment");
                                } else {
                                    showToast("GetTripData size is null");
                                    RetryDialogFragment.newInstance("GetTripData size is null", "", "", "2", false, clientID, orderCount, tripID, transactionId, transactionAmount, tripIds)
                                            .show(getChildFragmentManager(), "RetryDialogFragment");
                                }
                            } else {
                                FileLogger.logToFileOnly("RiderExpressDepositFragment", "ERROR IN DEPOSIT DETAILS : " + tripOrderResponse.getError() + "-" + tripOrderResponse.getErrorDesc());
                                // A force-checkout error makes the same forced checkout and
                                // conditional local logout as the deposit-list call, also with the
                                // value 80. It shows no retry dialog.
                                if (tripOrderResponse.getError().equalsIgnoreCase(AppCommon.forceCheckoutCode)) {
                                    AppCommon.getInstance().forceCheckoutProcessOrder(tripOrderResponse.getError(), (BaseActivity) getActivity(), tripOrderResponse.getErrorDesc(), 80);

                                    if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getActivity())) {
                                        FileLogger.logToFileOnly("RiderExpressDepositFragment", "80 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                        AppCommon.getInstance().logoutFromCheckin(getActivity(), 3);
                                        eventBus.post(37);
                                    }
                                } else {
                                    RetryDialogFragment.newInstance(tripOrderResponse.getErrorDesc(), "", "", "2", false, clientID, orderCount, tripID, transactionId, transactionAmount, tripIds)
                                            .show(getChildFragmentManager(), "RetryDialogFragment");
                                    showToast(tripOrderResponse.getErrorDesc());
                                }
                            }
                        } else {
                            // A null body shows only a toast. No retry dialog is offered on this
                            // path.
                            showToast("Oops, something went wrong!!");
                        }
                    } catch (Exception e) {
                        // Parsing or dialog errors end here and offer a retry dialog carrying the
                        // same trip values, so the user can repeat the request.
                        e.printStackTrace();
                        showProgress(false, 10);

                        RetryDialogFragment.newInstance("response parsing error", "", "", "2", false, clientID, orderCount, tripID, transactionId, transactionAmount, tripIds)
                                .show(getChildFragmentManager(), "RetryDialogFragment");
                        showToast("Response parsing error.");
                    } finally {
                        // Always releases the flag, whichever branch ran, so the next row tap can
                        // start a new request.
                        isTripDataCallGoing = false;
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        if (t instanceof UnknownHostException) {
                            showToast("Error : Please check your internet connection. ");
                            RetryDialogFragment.newInstance("Error : Please check your internet connection.", "", "", "2", false, clientID, orderCount, tripID, transactionId, transactionAmount, tripIds)
                                    .show(getChildFragmentManager(), "RetryDialogFragment");
                        } else if (t instanceof SocketTimeoutException) {
                            showToast("Error : Please check your internet connection. ");
                            RetryDialogFragment.newInstance("Error : Please check your internet connection.", "", "", "2", false, clientID, orderCount, tripID, transactionId, transactionAmount, tripIds)
                                    .show(getChildFragmentManager(), "RetryDialogFragment");

                        } else if (t instanceof SocketException) {
                            showToast("Error : Please check your internet connection. ");
                            RetryDialogFragment.newInstance("Error : Please check your internet connection.", "", "", "2", false, clientID, orderCount, tripID, transactionId, transactionAmount, tripIds)
                                    .show(getChildFragmentManager(), "RetryDialogFragment");
                        } else {
                            showToast("Error : Unknown Error. Please Retry.");
                            RetryDialogFragment.newInstance("Error : Unknown Error. Please Retry.", "", "", "2", false, clientID, orderCount, tripID, transactionId, transactionAmount, tripIds)
                                    .show(getChildFragmentManager(), "RetryDialogFragment");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        isTripDataCallGoing = false;
                        showProgress(false, 3);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // Clears the in-flight flag so the next tap can start a request.
            isTripDataCallGoing = false;
        }
    }

    /**
     * Settles one deposit by sending the OTP, trip id, client id and amount. It is called from the
     * pay-all broadcast. On success, it opens the confirmation dialog whose closing removes the
     * trip's row. On failure, it shows only a toast or an alert; no retry dialog is offered.
     */
    public void payAllServerCall(String tripID, String transactionAmount, String clientID, String otpID) {
        try {
            if (isPayAllCallGoing) {
                FileLogger.logToFileOnly("RiderExpressDepositFragment", "isPayAllServerCallGoing in PayAllServerCall" + isPayAllCallGoing);

                return;
            }
            isPayAllCallGoing = true;
            showProgress(true, 32);
            String sessionId = AppCommon.getInstance().loadSessionId(getActivity());
            String userName = UserSession.getInstance().getUserName(getActivity());
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String lastSyncTime = AppCommon.getInstance().getLastSyncTime() + "";

            // The OTP id, trip id, client id and amount are added to the same device, location and
            // session fields the other requests use.
            String requestData = JsonRequestDataCreator.getInstance().buildPayAllRequest(userName, lastSyncTime, AppCommon.getInstance().getAppVersion(getActivity()), deviceIMEI, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId, otpID, tripID, clientID, transactionAmount);
            // No request is sent without a body. The progress dialog is hidden and the flag is
            // cleared so that another pay attempt can run.
            if (requestData == null) {
                showProgress(false, 2);
                showToast("PayAllServerCall, Request data is NULL.");
                isPayAllCallGoing = false;
                return;
            }
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String encodedData = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String useragent = AppCommon.getInstance().getWebviewUserAgent(getActivity());
            Call<String> defaultResponseCall = SafeRetrofitClient.getInstance().getApi().payAll(genericRoad,
                    encodedData,
                    contentType,
                    accept,
                    useragent,
                    requestData);

            defaultResponseCall.enqueue(new Callback<String>() {

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        if (t instanceof UnknownHostException) {
                            showToast("Error : Please check your internet connection. ");

                        } else if (t instanceof SocketTimeoutException) {
                            showToast("Error : Please check your internet connection. ");
                        } else if (t instanceof SocketException) {
                            showToast("Error : Please check your internet connection. ");
                        } else {
                            showToast("Error : Unknown Error. Please Retry.");
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        isPayAllCallGoing = false;
                        showProgress(false, 3);

                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly("RiderExpressDepositFragment", "PayOrderServerCall After parsing Response -> " + response.body());

                        Gson gson = new Gson();
                        TripStatusResponse tripStatusResponse = gson.fromJson(response.body(),
                                new TypeToken<TripStatusResponse>() {
                                }.getType());
                        DebugLog.log("RiderExpressDepositFragment", "PayOrderServerCall After parsing Response : " + tripStatusResponse.getResponse(), 2);

                        // Success is an exact, case-sensitive "success" in getResponse. The
                        // confirmation shows the trip id returned by the server, which
                        // removeDeposit later matches against the rows.
                        if (tripStatusResponse.getResponse().equals("success")) {
                            showProgress(false, 63);
                            showPaySuccessDialog(tripStatusResponse.getTripId(), transactionAmount);
                        } else if (tripStatusResponse.getError().equalsIgnoreCase(AppCommon.forceCheckoutCode)) {

                            // Forced checkout here passes the value 53. The integer 37 is posted
                            // on the EventBus whether or not the user is still checked in; only
                            // the local logout depends on the check-in state.
                            AppCommon.getInstance().forceCheckoutProcessOrder(tripStatusResponse.getError(), (BaseActivity) getActivity(), tripStatusResponse.getErrordesc(), 53);

                            if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getActivity())) {
                                FileLogger.logToFileOnly("shifttime", "54 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                AppCommon.getInstance().logoutFromCheckin(getActivity(), 3);
                                eventBus.post(37);
                            } else {
                                eventBus.post(37);
                            }

                        } else {
                            try {
                                // Any other error opens a non-cancelable alert with the server's
                                // description and shows the same text as a toast.
                                showAlertDialog(tripStatusResponse.getResponse(), tripStatusResponse.getErrordesc());
                                showToast(tripStatusResponse.getErrordesc());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // Hides the progress dialog on every path that did not throw. After the
                        // success branch it was already hidden, and dismissing again changes
                        // nothing.
                        showProgress(false, 64);
                    } catch (Exception e) {
                        // Parsing errors only hide the progress dialog and print the stack trace.
                        // The user sees no message.
                        showProgress(false, 65);
                        e.printStackTrace();
                    } finally {
                        // Releases the flag on every path through onResponse.
                        isPayAllCallGoing = false;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the first row whose trip id equals tripId. Rows without a trip id are skipped, and
     * the loop stops after one removal, so no later index is shifted. If that empties the list,
     * the first page is requested again; because the list is empty, the response builds a new
     * adapter. Otherwise the adapter is refreshed. Example: rows with trip ids A, B and C and
     * tripId B leave A and C, then notify the adapter.
     */
    public void removeDeposit(String tripId) {
        try {
            for (int i = 0; i < depositList.size(); i++) {
                if (depositList.get(i).getTripId() != null) {
                    if (depositList.get(i).getTripId().equals(tripId)) {
                        depositList.remove(i);
                        break;
                    }
                }
            }
            if (depositList.size() == 0) {
                getDepositDetails("", "", "2");
            } else {
                adapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Wires the search controls and the paging listeners using the views found by setListeners.
     * All steps share one try block, so an exception in any step leaves the listeners after it
     * unset.
     */
    public void initViews() {

        try {
            forwardArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.hideKeyboard(view);
                        // Trimmed text shorter than 4 characters is refused. For example, "  12 "
                        // trims to "12", which has 2 characters, so only a toast is shown.
                        String searchTxt = searchEditText.getText().toString().trim();
                        if (searchTxt.isEmpty() || searchTxt.equalsIgnoreCase("")) {
                            showToast("Please Enter Trip Id To Search");
                            return;
                        }
                        if (searchTxt.length() < 4) {
                            showToast("Please enter atleast 4 chars to search");
                            return;
                        }
                        // The box stays disabled until the clear button or a retry broadcast
                        // enables it again. Toggle "1" makes the request's end show the clear
                        // button instead of the arrow.
                        searchEditText.setEnabled(false);
                        fetchDeposits("", searchTxt, "1");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Returns to the unsearched list and the normal first page.
            clearButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.hideKeyboard(view);
                        // The watcher is removed before setText("") so that emptying the box does
                        // not run the adapter filter. It is then added back.
                        searchEditText.removeTextChangedListener(searchWatcher);
                        searchEditText.setText("");
                        searchEditText.setEnabled(true);
                        searchEditText.addTextChangedListener(searchWatcher);
                        // A new empty list makes the coming response build a new adapter instead
                        // of appending to the search results.
                        depositList = new ArrayList<>();
                        getDepositDetails("", "", "2");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // On each change, filters only the rows already loaded, using the trimmed text
            // lower-cased in the default locale. It never calls the server; only the forward arrow
            // and the keyboard search action do that.
            searchWatcher = new
                    TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s,
                                                      int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s,
                                                  int start, int before, int count) {

                            try {
                                String txt = searchEditText.getText().toString().trim().toLowerCase(Locale.getDefault());
                                // The adapter is null until the first successful page, so typing
                                // before then filters nothing.
                                if (adapter != null)
                                    adapter.getFilter().filter(txt);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    };

            searchEditText.addTextChangedListener(searchWatcher);
            // Runs the same checks as the forward arrow but leaves the box enabled. It always
            // returns false, so the keyboard's own handling of the action still runs.
            searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        try {
                            AppCommon.getInstance().hideSoftKeyboard(getActivity());
                            try {
                                String searchTxt = searchEditText.getText().toString().trim();
                                if (searchTxt.isEmpty()) {
                                    showToast("Please enter trip id to search");
                                    return false;
                                }
                                if (searchTxt.length() < 4) {
                                    showToast("Please enter atleast 4 chars to search");
                                    return false;
                                }
                                fetchDeposits("", searchTxt, "1");
                            } catch (Exception e) {
                                e.printStackTrace();

                            }
                            // Focus returns to the box even after a rejected or failed search
                            // attempt.
                            searchEditText.requestFocus();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return false;
                    }
                    return false;
                }
            });

            // Tracks the swipe direction used to decide when to load the next page.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                // Compares each Y with the Y of the last ACTION_DOWN. A larger Y means the finger
                // moved down the screen, a smaller one up, and an equal value keeps the previous
                // direction. Example: down at 800 and up at 300 gives upDirection, which the
                // scroll listener needs before it will page. Returning false leaves the event to
                // the RecyclerView, so scrolling itself still works.
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        event.getX();
                        int y = (int) event.getY();
                        switch (event.getAction()) {

                            case MotionEvent.ACTION_MOVE:
                                if (y > lastTouchY) {
                                    scrollType = AppCommon.downDirection;
                                    lastScrollType = scrollType;

                                } else if (y < lastTouchY) {
                                    scrollType = AppCommon.upDirection;
                                    lastScrollType = scrollType;

                                }
                                DebugLog.log("RiderExpressDepositFragment", "Scrolling MOVE - " + y + " scrollingType " + scrollType, 2);
                                break;

                            case MotionEvent.ACTION_DOWN:
                                // Only lastScrollType is cleared on a new touch. scrollType keeps
                                // the previous direction until the finger moves.
                                lastScrollType = AppCommon.blankText;
                                lastTouchY = y;
                                DebugLog.log("RiderExpressDepositFragment", "Scrolling DOWN - " + lastTouchY, 2);
                                break;
                            case MotionEvent.ACTION_UP:
                                lastTouchUpY = y;
                                if (y > lastTouchY) {
                                    // Swipe top to bottom detected
                                    scrollType = AppCommon.downDirection;
                                    lastScrollType = scrollType;

                                } else if (y < lastTouchY) {
                                    // Swipe bottom to top detected
                                    scrollType = AppCommon.upDirection;
                                    lastScrollType = scrollType;

                                }
                                // Both are reset after each gesture. A MOVE that arrives before
                                // the next DOWN is compared with 0 and reads as downward.
                                lastTouchY = 0;
                                lastTouchUpY = 0;
                                DebugLog.log("RiderExpressDepositFragment", "Scrolling UP - " + y, 2);
                                DebugLog.log("RiderExpressDepositFragment", "Scrolling RESULT - " + lastScrollType, 2);

                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;

                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(
                        RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }

                @Override
                public void onScrollStateChanged(final RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Paging is only considered when a drag starts. The check runs 100 ms later on
                    // a new Handler, reading scrollType, isLoadingMore and the last visible
                    // position at that moment.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        try {
                            DebugLog.log("RiderExpressDepositFragment", "Scrolling state " + newState, 2);
                            final LinearLayoutManager lastLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            Handler mHandler = new Handler();
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (!isLoadingMore) {

                                        // With no rows loaded there is nothing to page from, so an
                                        // empty or null list stops the check.
                                        if (depositList == null || depositList.size() == 0) {
                                            DebugLog.log("RiderExpressDepositFragment", "Scrolling list is empty so dont load.", 2);
                                            return;
                                        }

                                        // Loads more only when the last completely visible
                                        // position is the last row. Example: with 20 rows,
                                        // position 19 equals 20 - 1, so an upward swipe and a
                                        // hasNext other than "0" request the next page.
                                        if (lastLayoutManager != null && lastLayoutManager.findLastCompletelyVisibleItemPosition() == depositList.size() - 1) {
                                            if (scrollType.equals(AppCommon.upDirection)) {
                                                try {
                                                    if (nextPageToken != null && !nextPageToken.equalsIgnoreCase("0")) {
                                                        // Set before loadNextPage, which does nothing unless
                                                        // it is true, and which also stops another page from
                                                        // being requested meanwhile.
                                                        isLoadingMore = true;
                                                        loadNextPage(depositList.size() - 1, AppCommon.upDirection);
                                                        DebugLog.log("RiderExpressDepositFragment", "Scrolling - 4", 2);
                                                    } else {
                                                        DebugLog.log("RiderExpressDepositFragment", "hasNext is zero", 2);
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    } else {
                                        FileLogger.logToFileOnly("RiderExpressDepositFragment", "else");
                                    }

                                }
                            }, 100);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a one-button, non-cancelable alert with the header text "Alert" and message as its
     * body, after dismissing any alert still held in the fields. The Close button dismisses it and
     * clears both fields, so the next call builds a new one.
     */
    public void showAlertDialog(final String title, final String
            message) {

        try {
            ViewUtils.dismissAlertDialog(alertBuilder, alertDialog);
            alertBuilder = new AlertDialog.Builder(getActivity());
            LayoutInflater factory = getActivity().getLayoutInflater();
            final View alertDialogView = factory.inflate(R.layout.payamountdialog, null);
            final TextView messageHeading = (TextView) alertDialogView.findViewById(R.id.titletextview);
            AppCommon.applyRegularFontToTextView(getActivity(), messageHeading);
            Button no = (Button) alertDialogView.findViewById(R.id.noclick);
            Button yes = (Button) alertDialogView.findViewById(R.id.yesclick);

            AppCommon.applyBoldFontToButton(getActivity(), no);
            AppCommon.applyBoldFontToButton(getActivity(), yes);

            yes.setText("Close");
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View headerview = inflater.inflate(R.layout.dialogheaderlayout, null);
            TextView headerText = headerview.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(getActivity(), headerText);
            headerText.setText("Alert");
            headerText.setTextSize(20);
            messageHeading.setText(message);
            alertBuilder.setCustomTitle(headerview).setView(alertDialogView);
            alertBuilder.setCancelable(false);
            alertDialog = alertBuilder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            // The second button is hidden after show, so Close is the only way to leave the
            // dialog.
            no.setVisibility(View.GONE);
            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.hideKeyboard(v);
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                            alertDialog = null;
                        }
                        alertBuilder = null;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // getIdentifier returns 0 when the platform has no such id. The divider may then be
            // missing and is left alone.
            int dividerId = alertDialog.getContext().getResources()
                    .getIdentifier("android:id/titleDivider", null, null);
            View divider = alertDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }

        } catch (Exception e) {
            e.printStackTrace();
            alertBuilder = null;
        }

    }

    /**
     * Confirms a paid deposit with its amount and trip id, after dismissing any earlier
     * confirmation. Closing it with Ok, or dismissing it any other way, closes the open OTP and
     * order-details dialogs through their static fields and removes the paid trip's row. Nothing
     * is shown when depositActivity is null.
     */
    public void showPaySuccessDialog(final String tripId, final String transactionAmount) {

        try {
            ViewUtils.dismissCompatDialog(dialogBuilder, payDialog);
            if (depositActivity != null) {
                LayoutInflater factory = getLayoutInflater();
                TextView bodyText = null, headerText = null;
                dialogBuilder = new androidx.appcompat.app.AlertDialog.Builder(depositActivity);
                final View alertDialogView = factory.inflate(R.layout.payamountdialog, null);
                final View alertDialogHeader = factory.inflate(R.layout.deviceneededheaderdialog, null);
                headerText = alertDialogHeader.findViewById(R.id.headertext);
                bodyText = alertDialogView.findViewById(R.id.titletextview);
                RelativeLayout headerCancelBtnLayout = alertDialogHeader.findViewById(R.id.cancelbuttonlayout);
                // The header's own cancel control is hidden, so the Ok button and the dismiss
                // listener are the only closing paths wired here.
                headerCancelBtnLayout.setVisibility(View.GONE);
                headerText.setText("Alert");
                headerText.setTextSize(20);
                bodyText.setVisibility(View.VISIBLE);
                // Example: amount "500" and trip id "T7" give the text "The cash deposit of", the
                // currency sign and " 500 is successful for TripId - T7".
                bodyText.setText("The cash deposit of \u20b9 " + transactionAmount + " is successful for TripId - " + tripId);
                dialogBuilder.setCustomTitle(alertDialogHeader);
                dialogBuilder.setView(alertDialogView);
                dialogBuilder.setCancelable(false);
                payDialog = dialogBuilder.create();
                // The builder is non-cancelable, but the created dialog is then made cancelable,
                // so back or an outside touch can close it. The dismiss listener gives those
                // closings the same cleanup as Ok.
                payDialog.setCancelable(true);
                payDialog.show();
                // In this layout, yesclick is relabelled Ok and noclick is hidden, so there is one
                // visible button.
                Button cancelButon = alertDialogView.findViewById(R.id.yesclick);
                cancelButon.setText("Ok");
                Button okButton = alertDialogView.findViewById(R.id.noclick);
                okButton.setVisibility(View.GONE);
                AppCommon.applyBoldFontToTextView(depositActivity, headerText);
                AppCommon.applyRegularFontToTextView(depositActivity, bodyText);
                payDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        try {
                            if (payDialog != null && payDialog.isShowing()) {
                                payDialog.dismiss();
                                payDialog = null;

                            }
                            dialogBuilder = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (OtpDialogFragment.otpDialog != null) {
                            OtpDialogFragment.otpDialog.dismiss();
                            OtpDialogFragment.otpDialog = null;
                        }
                        if (OrderDetailsDialog.dialog != null) {
                            OrderDetailsDialog.dialog.dismiss();
                            OrderDetailsDialog.dialog = null;
                        }
                        removeDeposit(tripId);
                    }
                });
                cancelButon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            if (payDialog != null && payDialog.isShowing()) {
                                payDialog.dismiss();
                                payDialog = null;
                            }
                            dialogBuilder = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (OtpDialogFragment.otpDialog != null) {
                            OtpDialogFragment.otpDialog.dismiss();
                            OtpDialogFragment.otpDialog = null;
                        }
                        if (OrderDetailsDialog.dialog != null) {
                            OrderDetailsDialog.dialog.dismiss();
                            OrderDetailsDialog.dialog = null;
                        }
                        removeDeposit(tripId);
                    }
                });
                int dividerId = payDialog.getContext().getResources()
                        .getIdentifier("android:id/titleDivider", null, null);
                View divider = payDialog.findViewById(dividerId);
                if (divider != null) {
                    divider.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the shared progress dialog on the UI thread. where is only logged, to tell
     * callers apart. The activity is checked both before posting and inside the runnable, because
     * it may start finishing in between. With no activity, or a null dialog, only a log line is
     * written.
     */
    public void showProgress(final boolean show, int where) {
        DebugLog.log("RiderExpressDepositFragment", "Showing ..." + show + " where = " + where, 2);
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (show) {
                                try {
                                    if (progressDialog != null) {
                                        DebugLog.log("RiderExpressDepositFragment", "showing.... ", 2);
                                        progressDialog.show();
                                    } else {
                                        DebugLog.log("RiderExpressDepositFragment", "pDialog is null" + where, 2);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {
                                if (progressDialog != null) {
                                    DebugLog.log("RiderExpressDepositFragment", "hiding.... ", 2);
                                    progressDialog.dismiss();
                                } else {
                                    DebugLog.log("RiderExpressDepositFragment", "pDialog is null" + where, 2);
                                }
                            }
                        }
                    }
                });
            } else {
                DebugLog.log("RiderExpressDepositFragment", "Cannot display dialog activity is null or isFinishing", 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //  ####################################
// Show Toast
// ####################################

    public void showToast(final String toastMessage) {
        // Posts a long toast to the main looper, so it can be called from any thread. Appending ""
        // turns a null message into the text "null". Nothing is posted if the activity is gone or
        // finishing.
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                Handler mainHan = new Handler(getActivity().getMainLooper());

                Runnable runOnMain = new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Toast.makeText(getActivity(), toastMessage + "", Toast.LENGTH_LONG).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                mainHan.post(runOnMain);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "1" is the searched state: clear button visible and forward arrow gone. "2" is the reverse.
     * Any other value changes nothing. Both states hide the keyboard first.
     */
    public void toggleSearchButtons(String toggleButton) {
        try {
            if (toggleButton.equalsIgnoreCase("1")) {
                ViewUtils.hideKeyboard(clearButton);
                clearButton.setVisibility(View.VISIBLE);
                forwardArrow.setVisibility(View.GONE);
            } else if (toggleButton.equalsIgnoreCase("2")) {
                ViewUtils.hideKeyboard(forwardArrow);
                forwardArrow.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides what stays visible behind the retry dialog. During a search, or when no rows are
     * loaded, the list is hidden and the no-record text is shown. With rows loaded and no search,
     * the list stays. The boolean given to RetryDialogFragment is false only in the no-search,
     * no-rows case. The second and third arguments are forwarded in the order received.
     */
    public void showRetryDialog(String title, String searchString, String pageCount) {
        try {
            if (!searchEditText.getText().toString().isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                noRecordText.setVisibility(View.VISIBLE);
                RetryDialogFragment.newInstance(title, searchString, pageCount, "0", true, "", "", "", 0, "", "")
                        .show(getChildFragmentManager(), "RetryDialogFragment");
            } else if (!depositList.isEmpty()) {
                recyclerView.setVisibility(View.VISIBLE);
                noRecordText.setVisibility(View.GONE);
                RetryDialogFragment.newInstance(title, searchString, pageCount, "0", true, "", "", "", 0, "", "")
                        .show(getChildFragmentManager(), "RetryDialogFragment");
            } else {
                recyclerView.setVisibility(View.GONE);
                noRecordText.setVisibility(View.VISIBLE);
                RetryDialogFragment.newInstance(title, searchString, pageCount, "0", false, "", "", "", 0, "", "")
                        .show(getChildFragmentManager(), "RetryDialogFragment");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Logs the deposit-tab event, using the enum's ordinal as a string and its name.
            AppCommon.getInstance().logFirebaseEvent(getActivity(), "" +
                    AppEvent.APP_EVENT_LANDING_PAGE_DEPOST_TAB.ordinal(),
                    AppEvent.APP_EVENT_LANDING_PAGE_DEPOST_TAB.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Created in onCreateView, registered in onResume and unregistered in onPause.
     */
    BroadcastReceiver refreshReceiver;
    BroadcastReceiver retryReceiver;
    BroadcastReceiver payAllReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_deposit,
                container, false);

        // Returns to the unsearched first page. It clears the box without filtering, drops the
        // rows, empties the stored page counter so paging starts over, and requests the first
        // page.
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                FileLogger.logToFileOnly("RiderExpressDepositFragment", "mRefreshBroadcastReceiver is received");

                try {
                    if (searchWatcher != null && searchEditText != null) {
                        searchEditText.removeTextChangedListener(searchWatcher);
                        searchEditText.setText("");
                        searchEditText.addTextChangedListener(searchWatcher);
                    }
                    depositList = new ArrayList<BillItem>();

                    FileLogger.logToFileOnly("RiderExpressDepositFragment", "DepositListPageCounter 1 is: " + "DepositListPageCounter");
                    if (prefs == null)
                        prefs = PreferenceManager.getDefaultSharedPreferences(getActivity());

                    prefs.edit().putString("DepositListPageCounter", "").apply();
                    prefs.edit().commit();
                    getDepositDetails("","","2");
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        // Dispatches on the isFromClose extra. "1" only restores the search controls. "2" repeats
        // a trip-data request using the trip extras. Any other value repeats a deposit-list
        // request with the scrollType and searchString extras as page counter and search text. A
        // missing isFromClose throws inside the try block, and the exception is only printed.
        retryReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    FileLogger.logToFileOnly("RiderExpressDepositFragment", "mRetryBroadcastReceiver is received");

                    if (intent == null) {
                        FileLogger.logToFileOnly("RiderExpressDepositFragment", "mRetryBroadcastReceiver is null");

                        return;
                    }
                    String pageCounter = intent.getStringExtra("scrollType");
                    String searchString = intent.getStringExtra("searchString");
                    String isFromCancel = intent.getStringExtra("isFromClose");
                    if (isFromCancel.equalsIgnoreCase("1")) {
                        searchEditText.setEnabled(true);
                        forwardArrow.setVisibility(View.VISIBLE);
                        clearButton.setVisibility(View.GONE);
                    }else if (isFromCancel.equalsIgnoreCase("2")){
                        if (searchString != null && !searchString.isEmpty()) {
                            searchEditText.setEnabled(true);
                            forwardArrow.setVisibility(View.VISIBLE);
                            clearButton.setVisibility(View.GONE);
                        }
                        String tripId = intent.getStringExtra("tripId");
                        // This local clientId hides the field of the same name for the rest of
                        // this branch.
                        String clientId =  intent.getStringExtra("clientId");
                        String amt =  intent.getStringExtra("amt");
                        String orderCount = intent.getStringExtra("ordercount");
                        FileLogger.logToFileOnly("RiderExpressDepositFragment", "Order Count 1 "+orderCount);
                        String merchantName = intent.getStringExtra("merchantname");
                        // The position extra defaults to 0 when absent.
                        int transactionId = intent.getIntExtra("position", 0);
                        // The extras are passed to getTripData by position in the order shown.
                        getTripData(tripId, transactionId, amt, orderCount, clientId, merchantName);
                    }else {
                        fetchDeposits(pageCounter, searchString, "2");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        };

        try {
            // Reads the trip id, amount, client id and OTP from the broadcast and starts the pay
            // call. While a pay call is running, the call returns without doing anything.
            payAllReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {

                        FileLogger.logToFileOnly("RiderExpressDepositFragment", "receiveBroadcastPayAll is received");
                        if (intent == null) {
                            FileLogger.logToFileOnly("RiderExpressDepositFragment", "receiveBroadcastPayAll is null");
                            return;
                        }
                        String tripId = intent.getStringExtra("tripId");
                        String amount = intent.getStringExtra("amt");
                        String client_id = intent.getStringExtra("clientId");
                        String otpId = intent.getStringExtra("otp");

                        payAllServerCall(tripId, amount, client_id, otpId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };


        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getArguments() != null) {
            // Bundle.getString returns null when the key is absent, and that null is then sent
            // with requests.
            clientId = getArguments().getString("clientId");
        }


        // setListeners must come first, because initViews and getDepositDetails use the views and
        // the progress dialog it sets up.
        setListeners(rootView);
        initViews();
        // The scroll state is reset for the new view, so no paging direction carries over.
        scrollType = AppCommon.blankText;
        lastScrollType = scrollType;
        lastTouchY = 0;
        lastTouchUpY = 0;
        // Each view creation requests the first unsearched page with toggle "2".
        getDepositDetails("", "", "2");
        return rootView;
    }

    @Override
    public void onPause() {
        // Unregisters the three receivers, so broadcasts sent while the fragment is not resumed
        // are not handled here.
        super.onPause();
        DebugLog.log("RiderExpressDepositFragment", "onPause() called", 2);
        try {

            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(payAllReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(retryReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshReceiver);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // Registers the receivers for the pay-all, retry and refresh actions defined in AppCommon.
        super.onResume();

        DebugLog.log("RiderExpressDepositFragment", "onResume() called", 2);
        try {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver((payAllReceiver),
                    new IntentFilter(AppCommon.payAllAction));

            LocalBroadcastManager.getInstance(getActivity()).registerReceiver((retryReceiver),
                    new IntentFilter(AppCommon.retryDepositAction));
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver((refreshReceiver),
                    new IntentFilter(AppCommon.refreshDepositAction));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
