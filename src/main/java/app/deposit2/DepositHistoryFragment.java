/*
 * Shows a paged, searchable list of deposit history items and opens the order lines of one trip in
 * a dialog. onCreateView binds the views, wires the listeners, builds two local broadcast
 * receivers and sends the first history request; onResume registers the receivers and onPause
 * removes them. loadHistory builds and signs a request, sends it through the Retrofit client, then
 * either builds a new adapter or appends a page, keeping the page cursor in SharedPreferences
 * under HistoryListPageCounter. Search, clear and refresh reset that cursor, and an upward drag
 * that reaches the last row loads the next page. Failures lead to retry dialogs, toasts, or the
 * status-310 forced checkout.
 */
package app.deposit2;

import app.network.SafeRetrofitClient;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.BillItem;
import app.billing.BillListResponse;
import app.billing.TripOrderResponse;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import preference.PreferenceHelper;
import app.request.JsonRequestDataCreator;
import broadcast.LocalBroadcastHelper;
import errors.ViewUtils;
import orderlist.OrderAdapter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Activity.DepositsActivity;
import com.pridatro.drarotro.R;

import java.lang.reflect.Type;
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

public class DepositHistoryFragment extends Fragment
{
    /**
     * Created once in bindViews and made non-cancelable; showProgress shows or dismisses it on the
     * UI thread.
     */
    Dialog progressDialog;
    /**
     * Fetched lazily from PreferenceHelper wherever it is needed; holds the HistoryListPageCounter
     * cursor that non-search history requests send.
     */
    SharedPreferences prefs;

    RecyclerView historyList;

    /**
     * Default bus; handleFailure and the trip-detail 310 path post the Integer 37 on it.
     */
    EventBus eventBus = EventBus.getDefault();
    /**
     * Set by the touch listener to AppCommon direction values. The scroll listener pages only
     * while scrollingType equals AppCommon.upDirection. ACTION_DOWN resets scrollingResult but not
     * scrollingType, so the last direction carries over to the next gesture.
     */
    public String scrollingResult = AppCommon.blankText, scrollingType = AppCommon.blankText;
    /**
     * touchStartY is the y of the last ACTION_DOWN, and ACTION_MOVE and ACTION_UP compare against
     * it; ACTION_UP sets both values back to 0.
     */
    public int touchStartY = 0, lastUpY = 0;
    /**
     * True while a next-page request is pending. It chooses the adapter's inline loader over the
     * progress dialog and stops a second page load from starting. Only the scroll listener sets
     * it; response, failure and exception paths clear it.
     */
    boolean loadingMore = false;
    /**
     * List backing the adapter. An empty list means the next successful response builds a new
     * adapter instead of appending to the old one.
     */
    public List<BillItem> tripList = new ArrayList<BillItem>();

    public EditText searchInput;
    /**
     * Kept in a field so code can clear the search box without running the adapter filter: callers
     * remove it, set the text, then add it back.
     */
    TextWatcher searchWatcher;
    ImageView searchButton;
    ImageView clearButton;

    /**
     * Rebuilt whenever a successful response lands on an empty tripList. It is null until the
     * first such response, yet the loadingMore branches call showLoader and hideLoader on it.
     */
    OrderAdapter tripAdapter;

    TextView emptyText;
    LinearLayoutManager layoutManager;

    /**
     * historyReceiver listens on AppCommon.retryHistoryAction for retry or trip-detail requests;
     * refreshReceiver listens on AppCommon.refreshHistoryAction and reloads from the first page.
     */
    BroadcastReceiver historyReceiver,refreshReceiver;
    /**
     * Last non-null hasNext value from a response; the scroll listener treats null or "0" as no
     * further page.
     */
    String nextPageCounter;

    /**
     * Read from the fragment arguments in onCreate and sent in both the history request and the
     * trip-data request.
     */
    String clientId;
    /**
     * Set only by the Activity-taking constructor; if the cast fails the exception is logged and
     * the field stays null.
     */
    DepositsActivity depositsActivity;

   /**
    * Leaves depositsActivity null; clientId can still come from the arguments in onCreate.
    */
   public DepositHistoryFragment() {
        // Required empty public constructor
    }

    /**
     * Without arguments clientId stays null, and that null goes into the request builders.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            clientId = getArguments().getString("clientId");
        }
    }

    /**
     * Takes the host directly; if it is another Activity type, the ClassCastException is caught
     * and written to the file log instead of being thrown.
     */
    public DepositHistoryFragment(Activity activity) {
        try {
            depositsActivity = (DepositsActivity) activity;
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly("HistoryFragment", "ERROR CASTING VAN DA ACTIVITY "+e.toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_history_deposit, container, false);
        // Order matters: setListeners dereferences searchButton, clearButton, searchInput and
        // historyList, so bindViews must run first.
        bindViews(rootView);
        setListeners();
        // Resets the scroll state so a recreated view does not inherit an upward direction that
        // could start paging on the first drag.
        scrollingResult = AppCommon.blankText;
        scrollingType = AppCommon.blankText;
        touchStartY = 0;
        lastUpY = 0;
        try {
            // Dispatches on the isFromClose extra. "1" only re-enables the search box and arrow.
            // "2" resets the search icons when a search string is present, then opens trip details
            // from the extras. Any other value reloads history with the given scrollType and
            // searchString.
            historyReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    try {
                        FileLogger.logToFileOnly("HistoryFragment", "receiveBroadcastRetryAgain is received ");
                        if (intent != null) {
                            String scrollType = intent.getStringExtra("scrollType");
                            String searchString = intent.getStringExtra("searchString");
                            String isFromClose =  intent.getStringExtra("isFromClose");
                            if(isFromClose.equalsIgnoreCase("1")){
                                searchInput.setEnabled(true);
                                searchButton.setVisibility(View.VISIBLE);
                                clearButton.setVisibility(View.GONE);
                            }else if(isFromClose.equalsIgnoreCase("2")) {
                                if( searchString != null && ! searchString.isEmpty() ){
                                    searchInput.setEnabled(true);
                                    searchButton.setVisibility(View.VISIBLE);
                                    clearButton.setVisibility(View.GONE);
                                }
                                // Extras are passed by position to openTripDetails(tripId,
                                // position, amt, ordercount, clientId, merchantname). This local
                                // clientId shadows the field; openTripDetails still sends the
                                // field in its request and passes this value only to the dialogs.
                                String tripId = intent.getStringExtra("tripId");
                                String clientId = intent.getStringExtra("clientId");
                                String amt = intent.getStringExtra("amt");
                                String ordercount = intent.getStringExtra("ordercount");
                                String merchantname = intent.getStringExtra("merchantname");
                                // A missing position extra becomes 0.
                                int position = intent.getIntExtra("position", 0);
                                openTripDetails(tripId,position,amt,ordercount,clientId,merchantname);
                            }else {
                                // Always passes isFrom "2", so once the call finishes the search
                                // arrow shows and the clear cross is hidden.
                                loadHistory(scrollType, searchString,"2");

                            }
                        } else {
                            FileLogger.logToFileOnly("HistoryFragment", "intent is null");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };

            // Full reset: clears the search text without firing the filter, drops the list, clears
            // the stored cursor and loads the first page.
            refreshReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    FileLogger.logToFileOnly("HistoryFragment", "mRefreshBroadcastReceiverHistory is received");
                    try {
                        if (searchWatcher != null && searchInput != null) {
                            searchInput.removeTextChangedListener(searchWatcher);
                            searchInput.setText("");
                            searchInput.addTextChangedListener(searchWatcher);
                        }
                        // An empty list makes the next successful response build a fresh adapter
                        // instead of appending to the old rows.
                        tripList = new ArrayList<BillItem>();
                        if (prefs == null) prefs = PreferenceHelper.getPreferences(getActivity());
                        // An empty stored cursor makes loadHistory send "" as
                        // HistoryListPageCounter, which requests the first page.
                        prefs.edit().putString("HistoryListPageCounter", "").apply();
                        prefs.edit().commit();
                        loadHistory("", "","2");
                        searchButton.setVisibility(View.VISIBLE);
                        clearButton.setVisibility(View.GONE);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
        }catch (Exception e){
            e.printStackTrace();
        }
        // The same reset runs on every view creation, so coming back to this fragment starts from
        // the first page and not from the saved cursor.
        tripList = new ArrayList<BillItem>();
        if (prefs == null) prefs = PreferenceHelper.getPreferences(getActivity());
        prefs.edit().putString("HistoryListPageCounter", "").apply();
        loadHistory("", "","2");
        return rootView;
    }

    /**
     * Acts only while loadingMore is true, which the scroll listener sets just before calling. It
     * shows the adapter's footer loader, then after 1000 ms requests the next page with
     * pickupOrDumpCounter as the direction and an empty search.
     */
    private void loadNextPage(final int nextpageno, final String pickupOrDumpCounter){
        try{
            if(loadingMore) {
                tripAdapter.showLoader();
                // new Handler() binds to the calling thread's looper; here the caller is the
                // scroll listener's runnable, which runs on the main thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadHistory(pickupOrDumpCounter, "","2");
                    }
                }, 1000);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * pickupOrDumpCounter is the scroll direction sent to the server, and searchval is a trip-id
     * search ("" for a normal list load). isFrom only affects the icons through updateSearchIcons
     * once the call ends: "1" after a search, "2" after a list load. searchval must not be null,
     * since equalsIgnoreCase is called on it.
     */
    public void loadHistory(final String pickupOrDumpCounter,final String searchval,String isFrom) {
        try {
            FileLogger.logToFileOnly("HistoryFragment", "isFromwhere history " + isFrom);
            String requestData = "";
            // Page loads keep the progress dialog hidden and rely on the footer loader that
            // loadNextPage shows.
            if (!loadingMore) showProgress(true, 1);

            String sessionid = AppCommon.getInstance().loadSessionId(getActivity());
            final String username = UserSession.getInstance().getUserName(getActivity());
            String imei = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");

            // Converts the last sync time to a string by concatenation.
            String timestamp = AppCommon.getInstance().getLastSyncTime() + "";
            String historyListPageCounter="";
            // Only plain list loads resume from the stored cursor; a search sends an empty cursor.
            if (searchval.equalsIgnoreCase("") ) {
                FileLogger.logToFileOnly("HistoryFragment", "HistoryListPageCounter is - " + "HistoryListPageCounter");
               if(prefs ==null) prefs = PreferenceHelper.getPreferences(getActivity());
                historyListPageCounter = prefs.getString("HistoryListPageCounter", "");

            }
            requestData = JsonRequestDataCreator.getInstance().buildDepositHistoryRequest(username, timestamp, AppCommon.getInstance().getAppVersion(getActivity()), imei, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionid,
                    historyListPageCounter, pickupOrDumpCounter, searchval,clientId);

            // Returns without a network call; updateSearchIcons is not called on this path.
            if (requestData == null) {

                if (!loadingMore) showProgress(false, 2);
                showToast("GetHistoryData, Request data is NULL.");
                return;
            }

            // The digest is computed by HmacSigner from the specific_road resource and the exact
            // requestData string, so the body must not change after this line. generic_road is
            // passed as the first argument of getDepositHistory.
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String encoded = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
            String strContentType = AppCommon.getInstance().getContentType();
            String strPreferAccptHdr = AppCommon.getInstance().getAcceptHeader();
            String strUserAgent = AppCommon.getInstance().getWebviewUserAgent(getActivity());
            Call<String> call = SafeRetrofitClient.getInstance().getApi().getDepositHistory(genericRoad, encoded, strContentType, strPreferAccptHdr, strUserAgent,requestData);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, final Response<String> retrofitResponse) {

                    try {

                        // Dismisses the dialog whether or not this was a page load; the branch
                        // below then hides the footer loader for page loads.
                        showProgress(false, 33);
                        FileLogger.logToFileOnly("HistoryFragment", "GetHistoryDataServerCall RESPONSE DATA -> " + retrofitResponse.body());
                        Gson gson = new Gson();
                        Type type = new TypeToken<BillListResponse>() {}.getType();
                        // If the body is null, fromJson returns null and the getErrorDesc call
                        // throws; a malformed body also throws. In both cases the catch below
                        // shows "response parsing error" and a retry dialog.
                        BillListResponse response = gson.fromJson(retrofitResponse.body(), type);

                        if (loadingMore) {
                            loadingMore = false;
                            tripAdapter.hideLoader();
                        } else {
                            showProgress(false, 3);
                        }

                        // Success here means errorDesc equals "success" exactly, with case; the
                        // trip-data request checks the response field instead.
                        if (response.getErrorDesc().equals("success")) {

                            // nextPageCounter is overwritten only when hasNext is present;
                            // otherwise the value from the previous page stays.
                            if (response.getHasNext() != null) {
                                if (response.getHasNext() != null)
                                    nextPageCounter = response.getHasNext();
                            }

                            if (tripList == null) tripList = new ArrayList<BillItem>();
                            historyList.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);

                            // A success with a missing or empty express list counts as an error:
                            // it shows a retry dialog and a toast of response.getError().
                            if (response.getExpress() !=null && response.getExpress().size() > 0) {

                                // Only non-search loads advance the cursor. A null or empty
                                // pageCounter leaves the stored cursor unchanged, so the next page
                                // request repeats the same cursor.
                                if (searchval.equalsIgnoreCase("")) {

                                    FileLogger.logToFileOnly("HistoryFragment", "HistoryListPageCounter 1 is - " + "HistoryListPageCounter");
                                    if(prefs ==null) prefs = PreferenceHelper.getPreferences(getActivity());

                                    if (!(response.getPageCounter()==null || response.getPageCounter().isEmpty())) {
                                        prefs.edit().putString("HistoryListPageCounter", response.getPageCounter()).apply();
                                        prefs.edit().commit();
                                    }
                                } else {
                                    // Search results always replace the list; the empty list sends
                                    // them through the adapter-rebuild branch below.
                                    tripList = new ArrayList<BillItem>();
                                }
                                // For example, a first page of 20 items lands on an empty
                                // tripList, so tripList becomes the response list and a new
                                // adapter is built on it. A following page of 20 takes the else
                                // branch, leaving 40 items and calling notifyDataSetChanged.
                                if (tripList.isEmpty()) {
                                    tripList = response.getExpress();
                                    tripAdapter = new OrderAdapter(getActivity(), tripList, new OrderAdapter.OrderActionListener() {
                                        @Override
                                        public void onOrderAction(int position, String Merchantname, String Amount, String Clientid,String Tripid,String Tripcompltedon) {
                                            try {
                                                // Arguments are forwarded by position: the adapter's
                                                // Tripcompltedon becomes openTripDetails's tripId,
                                                // Tripid becomes ordercount, and Clientid and
                                                // Merchantname go only to the dialogs.
                                                openTripDetails(Tripcompltedon,position,Amount,Tripid,Clientid,Merchantname);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    },emptyText,historyList);
                                    historyList.setAdapter(tripAdapter);
                                } else {
                                    tripList.addAll(response.getExpress());
                                    tripAdapter.notifyDataSetChanged();
                                }
                            } else {
                                showRetryDialog(response.getError(),pickupOrDumpCounter,searchval);
                                showToast(response.getError());
                            }
                        } else {
                            // Passes the status from getResponse and the message from getError to
                            // handleFailure, where status 310 forces a checkout.
                            handleFailure(response.getResponse(),response.getError(),1,pickupOrDumpCounter,searchval);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("response parsing error ");
                        // Repeats the success-path cleanup so that neither the loader nor the
                        // dialog stays on screen after a parsing error.
                        if (loadingMore) {
                            loadingMore = false;
                            tripAdapter.hideLoader();
                        } else {
                            showProgress(false, 3);
                        }
                        showRetryDialog("response parsing error",pickupOrDumpCounter,searchval);
                    }finally {
                        // Runs after every outcome of onResponse, parsing errors included, so the
                        // search icons always match isFrom.
                        updateSearchIcons(isFrom);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    try {
                        // Unknown host, timeout and socket errors share one message and one retry
                        // dialog.
                        if (t instanceof UnknownHostException) {
                            showToast("Error : Please check your internet connection. ");
                            showRetryDialog("Please check your internet connection.",pickupOrDumpCounter,searchval);
                        } else if (t instanceof SocketTimeoutException) {
                            showToast("Error : Please check your internet connection. ");
                            showRetryDialog("Please check your internet connection.",pickupOrDumpCounter,searchval);
                        } else if (t instanceof SocketException) {
                            showToast("Error : Please check your internet connection. ");
                            showRetryDialog("Please check your internet connection.",pickupOrDumpCounter,searchval);
                        } else if (ViewUtils.isCancelled(t)) {
                            showProgress(false, 3);
                            FileLogger.logToFileOnly("HistoryFragment", "GetHistoryDataServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showToast("Error : Unknown Error. Please Retry.");
                            showRetryDialog("Unknown Error. Please Retry.",pickupOrDumpCounter,searchval);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }finally {
                        // This cleanup also runs for the cancelled case, so for non-page loads the
                        // dialog can be dismissed twice.
                        updateSearchIcons(isFrom);
                        if (loadingMore) {
                            loadingMore = false;
                            tripAdapter.hideLoader();
                        } else {
                            showProgress(false, 3);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Catches synchronous failures before or during enqueue, such as a resource or
            // request-builder exception, and resets the icons and the loader or dialog.
            e.printStackTrace();
            updateSearchIcons(isFrom);
            if (loadingMore) {
                loadingMore = false;
                tripAdapter.hideLoader();
            } else {
                showProgress(false, 3);
            }
        }
    }

    /**
     * Fetches the order lines of one trip and shows OrderDetailsDialog. Every failure path that
     * shows a dialog opens a type-"3" RetryDialogFragment carrying amt, Clientid, tripId,
     * position, ordercount and Merchantname. The request itself always uses the field clientId,
     * not the Clientid parameter.
     */
    public void openTripDetails(final String tripId, final int position,final  String amt,String ordercount,String Clientid,String Merchantname){
        try {
            showProgress(true, 32);

            String sessionid = AppCommon.getInstance().loadSessionId(getActivity());
            String username = UserSession.getInstance().getUserName(getActivity());
            String imei = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");

            String timestamp = AppCommon.getInstance().getLastSyncTime() + "";

            String requestData = JsonRequestDataCreator.getInstance().buildTripDataRequest(username, timestamp, AppCommon.getInstance().getAppVersion(getActivity()), imei, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionid, clientId, tripId);
            // This return closes the progress dialog shown at the top of the method.
            if (requestData == null) {
                    showProgress(false, 2);
                    showToast("GetTripData, Request data is NULL.");
                return;
            }

            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // Signed the same way as in loadHistory: a digest of the exact request body sent
            // alongside it.
            String encoded = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
            String strContentType = AppCommon.getInstance().getContentType();
            String strPreferAccptHdr = AppCommon.getInstance().getAcceptHeader();
            String strUserAgent  = AppCommon.getInstance().getWebviewUserAgent(getActivity());
            Call<String> call = SafeRetrofitClient.getInstance().getApi().getTripData(genericRoad, encoded, strContentType, strPreferAccptHdr, strUserAgent,requestData);

            call.enqueue(new Callback<String>()
            {
                @Override
                public void onResponse(Call<String> call, final Response<String> retrofitResponse)
                {
                    try{
                        showProgress(false, 33);
                        FileLogger.logToFileOnly("HistoryFragment", "GetTripData RESPONSE DATA -> " + retrofitResponse.body());

                        Gson gson = new Gson();
                        Type type = new TypeToken<TripOrderResponse>()
                        {
                        }.getType();
                        TripOrderResponse response = gson.fromJson(retrofitResponse.body(), type);
                        // Unlike the history request, success here is read from the response field
                        // and not from errorDesc.
                        if (response.getResponse().equals("success")) {
                            if (response.getOrderDetails() != null && response.getOrderDetails().size() > 0) {
                                // Shown through the host's support FragmentManager under the tag
                                // OrderDetailsDepositFragment, with mode "1", the trip context,
                                // the fetched order lines and the client name.
                                OrderDetailsDialog.newInstance(Merchantname,amt,Clientid,ordercount,tripId,"1",position,response.getOrderDetails(),response.getClientName())
                                        .show(getActivity().getSupportFragmentManager(),
                                        "OrderDetailsDepositFragment");
                            } else {
                                showToast("GetTripData size is null");
                                // A successful response without order lines still counts as a
                                // failure and opens the trip retry dialog.
                                RetryDialogFragment fragment = RetryDialogFragment.newInstance("GetTripData size is null", "", "","3",false,amt,Clientid,tripId,position,ordercount,Merchantname);
                                fragment.show(getFragmentManager(), "RetryDialogFragment");
                            }
                        } else {
                            FileLogger.logToFileOnly("HistoryFragment", "ERROR IN DEPOSIT DETAILS : " + response.getError() + "-" + response.getErrorDesc());
                            // Status 310 forces a checkout. Only a user who is no longer checked
                            // in is also logged out and gets event 37; unlike handleFailure,
                            // nothing is posted while the user is still checked in.
                            if (response.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                
                                // The host must extend BaseActivity; otherwise the
                                // ClassCastException reaches the catch below and shows the
                                // "response parsing error" retry dialog.
                                AppCommon.getInstance().forceCheckoutProcessOrder(response.getError(), (BaseActivity) getActivity(), response.getErrorDesc(), 80);
                                

                                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getActivity())) {
                                    FileLogger.logToFileOnly("HistoryFragment", "80 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                    
                                    
                                    AppCommon.getInstance().logoutFromCheckin(getActivity(),3);
                                    
                                    eventBus.post(37);
                                }

                            } else {
                                // Any other error status shows the server's errorDesc both in the
                                // retry dialog and in a toast.
                                RetryDialogFragment fragment = RetryDialogFragment.newInstance(response.getErrorDesc(), "", "","3",false,amt,Clientid,tripId,position,ordercount,Merchantname);
                                fragment.show(getFragmentManager(), "RetryDialogFragment");
                                showToast(response.getErrorDesc());
                            }

                        }
                    } catch (Exception e) {
                        // Covers a null body, a malformed body or a failed cast: dismisses the
                        // dialog and offers a trip retry.
                        e.printStackTrace();
                        showProgress(false, 10);
                        RetryDialogFragment fragment = RetryDialogFragment.newInstance("response parsing error", "", "","3",false,amt,Clientid,tripId,position,ordercount,Merchantname);
                        fragment.show(getFragmentManager(), "RetryDialogFragment");
                        showToast("response parsing error ");
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t)
                {
                    try{
                      // Uses the same network-error grouping as loadHistory, but every branch
                      // except cancellation opens a trip retry dialog.
                      if (t instanceof UnknownHostException) {
                        showToast("Error : Please check your internet connection. ");
                          RetryDialogFragment fragment = RetryDialogFragment.newInstance("Error : Please check your internet connection.", "", "","3",false,amt,Clientid,tripId,position,ordercount,Merchantname);
                          fragment.show(getFragmentManager(), "RetryDialogFragment");
                    } else if (t instanceof SocketTimeoutException) {
                        showToast("Error : Please check your internet connection. ");
                          RetryDialogFragment fragment = RetryDialogFragment.newInstance("Error : Please check your internet connection.", "", "","3",false,amt,Clientid,tripId,position,ordercount,Merchantname);
                          fragment.show(getFragmentManager(), "RetryDialogFragment");
                    } else if (t instanceof SocketException) {
                        showToast("Error : Please check your internet connection. ");
                          RetryDialogFragment fragment = RetryDialogFragment.newInstance("Error : Please check your internet connection.", "", "","3",false,amt,Clientid,tripId,position,ordercount,Merchantname);
                          fragment.show(getFragmentManager(), "RetryDialogFragment");
                    } else if (ViewUtils.isCancelled(t)) {
                        showProgress(false, 3);
                        FileLogger.logToFileOnly("HistoryFragment", "GetHistoryDataServerCall cancelled " + CertPinnedClient.useTimeout);
                      } else {
                        showToast("Error : Unknown Error. Please Retry.");
                        RetryDialogFragment fragment = RetryDialogFragment.newInstance("Error : Unknown Error. Please Retry.", "", "","3",false,amt,Clientid,tripId,position,ordercount,Merchantname);
                          fragment.show(getFragmentManager(), "RetryDialogFragment");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }finally {
                        // Dismisses the dialog after every failure path, including cancellation.
                        showProgress(false, 3);
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void bindViews(View view)
    {
        try
        {
            // The dialog survives view recreation because the field persists, so it is built only
            // once per fragment instance.
            if (progressDialog == null)
            {
                progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                progressDialog.setCancelable(false);
            }
            if (prefs == null) prefs = PreferenceHelper.getPreferences(getActivity());
            // Sets the DebugLog level to 2, the level used by every DebugLog call in this class.
            DebugLog.setLevel(2);

            emptyText = (TextView) view.findViewById(R.id.tv_no_record);
            searchButton = (ImageView) view.findViewById(R.id.iv_forward_arrow);
            searchInput = (EditText) view.findViewById(R.id.et_search);
            clearButton = (ImageView) view.findViewById(R.id.iv_cross);
            historyList = (RecyclerView) view.findViewById(R.id.rv_history);
            layoutManager = new LinearLayoutManager(getActivity());
            historyList.setLayoutManager(layoutManager);

            // setFilters replaces any filters the layout set, leaving only the emoji filter.
            searchInput.setFilters(new InputFilter[] { new EmojiInputFilter() });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Rejects an inserted chunk as a whole if any of its chars is a UTF-16 surrogate or an
     * OTHER_SYMBOL. For example, pasting "AB12☺" is dropped entirely, because U+263A is an
     * OTHER_SYMBOL. Returning "" drops the insertion; returning null keeps the source unchanged.
     */
    private class EmojiInputFilter implements InputFilter
    {
        @Override
        public CharSequence filter(CharSequence src, int start, int end, Spanned dst, int dstart, int dend)
        {
            for(int i = start; i < end; i++)
            {
                int type = Character.getType(src.charAt(i));
                if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL)
                {
                    return "";
                }
            }
            return null;
        }
    }


    /**
     * The where argument is not
     * read. Status 310 always posts event 37, whether or not the user is still checked in. Any
     * other status shows the retry dialog and a toast.
     */
    public void handleFailure(String statusCode, String errorText,int where,String pickupOrDumpCounter,String searchval) {
        try {
            // A null statusCode throws here; the catch then only resets the loader or dialog and
            // shows no retry dialog.
            if (statusCode.equalsIgnoreCase(AppCommon.statusCode310)) {

                // Passes the status, the host cast to BaseActivity, the error text and code 80 to
                // the forced checkout.
                AppCommon.getInstance().forceCheckoutProcessOrder(statusCode, (BaseActivity) getActivity(), errorText, 80);

                // When the user is no longer checked in, this branch also logs out of check-in
                // with code 3 before posting.
                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getActivity())) {
                    FileLogger.logToFileOnly("shifttime", "54 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                    AppCommon.getInstance().logoutFromCheckin(getActivity(),3);

                    eventBus.post(37);
                }
                else
                {
                    eventBus.post(37);
                }
            } else {
                // Shows the retry dialog first, then a toast of the error text, which reads "null"
                // if the text is null.
                showRetryDialog(errorText,pickupOrDumpCounter,searchval);
                showToast("" + errorText);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("HistoryFragment", "Exception in history" + e.toString());
            // Keeps the page loader or dialog from staying up if the 310 handling throws.
            if (loadingMore) {
                loadingMore = false;
                tripAdapter.hideLoader();
            } else {
                showProgress(false, 10);
            }
        }

    }

    /**
     * Wires the search arrow, the clear cross, live filtering, the keyboard search action,
     * touch-direction tracking and scroll paging. It needs the views that bindViews binds.
     */
    public void setListeners()
    {
        try
        {
            searchButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    ViewUtils.hideKeyboard(v);
                    // The trimmed text must have at least 4 chars; for example " 12a " trims to
                    // "12a", 3 chars, so it only shows a toast and sends no request.
                    String tripIdSearch = searchInput.getText().toString().trim();
                    if (tripIdSearch.isEmpty())
                    {
                        showToast("Please Enter Trip Id  To Search");
                    }
                    else if (tripIdSearch.length() < 4)
                    {
                        showToast("Please enter atleast 4 chars to search");
                    }
                    else
                    {
                        // Stays disabled while the search runs; the clear button and the
                        // historyReceiver "1" and "2" paths enable it again, but updateSearchIcons
                        // does not.
                        searchInput.setEnabled(false);
                        try {
                            // isFrom "1" makes the clear cross replace the arrow once the response
                            // arrives.
                            loadHistory("", tripIdSearch,"1");
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            });

            clearButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try {
                        ViewUtils.hideKeyboard(v);
                        // Removing the watcher before setText keeps the adapter filter from
                        // running on the emptied text.
                        searchInput.removeTextChangedListener(searchWatcher);
                        searchInput.setText("");
                        searchInput.setEnabled(true);
                        searchInput.addTextChangedListener(searchWatcher);
                        // Empty list plus empty cursor means the reload builds a new adapter from
                        // the first page.
                        tripList = new ArrayList<BillItem>();
                        if (prefs == null) prefs = PreferenceHelper.getPreferences(getActivity());
                        prefs.edit().putString("HistoryListPageCounter", "").apply();
                        loadHistory("", "","2");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            searchWatcher = new TextWatcher()
            {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after)
                {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    try
                    {
                        // Filters the loaded rows locally on each keystroke, lowercased in the
                        // default locale; only the arrow or the keyboard search action queries the
                        // server.
                        String text = searchInput.getText().toString().trim().toLowerCase(Locale.getDefault());
                        if (tripAdapter != null)
                        {
                            tripAdapter.getFilter().filter(text);
                        }
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s)
                {

                }
            };

            // Added only after the watcher exists, so the clear paths can remove and re-add this
            // same instance.
            searchInput.addTextChangedListener(searchWatcher);

            searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
            {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                {
                    // Uses the same 4-char rule as the arrow, but does not disable the input.
                    // Returning false leaves the default editor handling in place.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH)
                    {
                        try
                        {
                            AppCommon.getInstance().hideSoftKeyboard(getActivity());

                            try {
                                String tripIdSearch = searchInput.getText().toString().trim();
                                if (tripIdSearch == null || tripIdSearch.isEmpty()) {
                                    showToast("Please Enter Trip Id  To Search");
                                    return false;
                                }
                                if (tripIdSearch.length() >= 4) {
                                    loadHistory("", tripIdSearch,"1");
                                } else {
                                    showToast("Please enter atleast 4 chars !!");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Gives focus back to the search box after a search or a rejected
                            // input.
                            searchInput.requestFocus();
                        }
                        catch (Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                    return false;
                }
            });

            // Records the drag direction relative to ACTION_DOWN. Screen y grows downward, so a
            // finger that goes down at y=600 and moves to 450 sets upDirection, which the scroll
            // listener needs before paging. Returning false lets the RecyclerView still scroll.
            historyList.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        float x = event.getX();
                        int y = (int) event.getY();
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_MOVE:
                                if (y > touchStartY) {
                                    scrollingType = AppCommon.downDirection;
                                    scrollingResult = AppCommon.downDirection;
                                } else if (y < touchStartY) {
                                    scrollingType = AppCommon.upDirection;
                                    scrollingResult = AppCommon.upDirection;
                                }
                                DebugLog.log("HistoryFragment", "Scrolling MOVE - " + y + " scrollingType " + scrollingType, 2);
                                break;
                            case MotionEvent.ACTION_DOWN:
                                scrollingResult = AppCommon.blankText;
                                touchStartY = y;
                                DebugLog.log("HistoryFragment", "Scrolling DOWN - " + y, 2);
                                break;
                            case MotionEvent.ACTION_UP:
                                lastUpY = y;
                                if (y > touchStartY) {
                                    scrollingType = AppCommon.downDirection;
                                    scrollingResult = AppCommon.downDirection;
                                } else if (y < touchStartY) {
                                    scrollingType = AppCommon.upDirection;
                                    scrollingResult = AppCommon.upDirection;
                                }
                                // Resets the start point at the end of every gesture;
                                // scrollingType keeps the final direction.
                                touchStartY = 0;
                                lastUpY = 0;
                                DebugLog.log("HistoryFragment", "Scrolling UP - " + y, 2);
                                DebugLog.log("HistoryFragment", "Scrolling RESULT - " + scrollingResult, 2);
                                break;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return false;
                }
            });

            // Checks for paging only when a drag starts, 100 ms after the DRAGGING state.
            historyList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull final RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView,newState);
                    if(newState==RecyclerView.SCROLL_STATE_DRAGGING) {
                        try {
                            DebugLog.log("HistoryFragment", "Scrolling state "+newState, 2);
                            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                            // Load the next page once the user drags upward past the last item
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // A pending page load blocks another; that case is only
                                    // logged.
                                    if (!loadingMore) {
                                        if (tripList == null || tripList.size() == 0) {
                                            DebugLog.log("HistoryFragment", "Scrolling list is empty so dont load.", 2);
                                            return;
                                        }
                                        // Pages only when the last visible position is the last
                                        // index, the direction is up and a next page exists. For
                                        // example, with 20 items and position 19 visible after an
                                        // upward drag, and nextPageCounter "2", the next page
                                        // loads after 100 ms plus loadNextPage's 1000 ms.
                                        if (layoutManager != null && (layoutManager.findLastVisibleItemPosition() == tripList.size() - 1) && scrollingType.equals(AppCommon.upDirection)) {

                                             try {
                                                 if ((nextPageCounter != null) && (!nextPageCounter.equalsIgnoreCase("0"))) {
                                                     // Set before calling loadNextPage, which does
                                                     // nothing unless this flag is true.
                                                     loadingMore = true;

                                                     loadNextPage(tripList.size() - 1, AppCommon.upDirection);
                                                     DebugLog.log("HistoryFragment", "Scrolling - 4", 2);
                                                 }
                                             }catch (Exception e){
                                                 e.printStackTrace();
                                             }
                                        }
                                    } else {
                                        FileLogger.logToFileOnly("HistoryFragment", "else");
                                    }

                                }
                            }, 100);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull final RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                }

            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Posts to the UI thread so callbacks on any thread can use it. The activity is checked again
     * inside the runnable because it may finish between post and run. where only labels the log
     * lines.
     */
    public void showProgress(final boolean show, final int where)
    {
        DebugLog.log("HistoryFragment", "Showing ..." + show + " where = " + where, 2);

        try
        {
            if (getActivity() != null && !getActivity().isFinishing())
            {
                getActivity().runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (getActivity() == null || getActivity().isFinishing()) return;

                        if (show)
                        {
                            try
                            {
                                if (progressDialog != null)
                                {
                                    DebugLog.log("HistoryFragment", "showing.... ", 2);
                                    progressDialog.show();
                                }
                                else
                                {
                                    DebugLog.log("HistoryFragment", "pDialog is null" + where, 2);
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            if (progressDialog != null)
                            {
                                DebugLog.log("HistoryFragment", "hiding.... ", 2);
                                progressDialog.dismiss();
                            }
                            else
                            {
                                DebugLog.log("HistoryFragment", "pDialog is null" + where, 2);
                            }
                        }
                    }
                });
            }
            else
            {
                DebugLog.log("HistoryFragment", "Cannot display dialog activity is null or isfinishing", 2);
            }

        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Posts through the activity's main looper so any thread can call it; it is skipped when there
     * is no activity or it is finishing. A null message shows as "null".
     */
    public void showToast(final String message)
    {
        try
        {
            if (getActivity() != null && !getActivity().isFinishing())
            {
                new Handler(getActivity().getMainLooper()).post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        try {
                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }

    /**
     * Pairs with onResume, so broadcasts sent while the fragment is paused are not received.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        try
        {
            DebugLog.log("HistoryFragment", "onPause() called", 2);
            LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(historyReceiver);
            LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Registers both receivers with the filters that senders must use: retryHistoryAction and
     * refreshHistoryAction.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        try
        {
            DebugLog.log("HistoryFragment", "onResume() called", 2);
            LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(historyReceiver, new IntentFilter(AppCommon.retryHistoryAction));
            LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter(AppCommon.refreshHistoryAction));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * "1" shows the clear cross and hides the arrow, and "2" does the reverse; any other value
     * leaves both icons as they are. The keyboard is hidden using the button that stays visible.
     */
    public void updateSearchIcons(String isFrom){
        FileLogger.logToFileOnly("HistoryFragment", "IsFrom History" + isFrom);
        try {
            if (isFrom.equalsIgnoreCase("1")) {
                ViewUtils.hideKeyboard(clearButton);
                clearButton.setVisibility(View.VISIBLE);
                searchButton.setVisibility(View.GONE);
            } else if (isFrom.equalsIgnoreCase("2")) {
                ViewUtils.hideKeyboard(searchButton);
                searchButton.setVisibility(View.VISIBLE);
                clearButton.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks the layout around the retry dialog. With search text, the list is hidden and the
     * dialog gets true. Without search text, a non-empty list stays visible and the dialog gets
     * true, while an empty list shows the empty text and the dialog gets false. Every case passes
     * mode "1" with the direction and search to retry.
     */
    public void showRetryDialog(String response,String pickupOrDumpCounter,String searchval){
        try{
            if(!searchInput.getText().toString().isEmpty()) {
                historyList.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
                RetryDialogFragment fragment = RetryDialogFragment.newInstance(response, pickupOrDumpCounter, searchval,"1",true,"","","",0,"","");
                fragment.show(getFragmentManager(), "RetryDialogFragment");
            } else {
                if (!tripList.isEmpty()) {
                    emptyText.setVisibility(View.GONE);
                    historyList.setVisibility(View.VISIBLE);
                    RetryDialogFragment fragment = RetryDialogFragment.newInstance(response, pickupOrDumpCounter, searchval,"1",true,"","","",0,"","");
                    fragment.show(getFragmentManager(), "RetryDialogFragment");
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    historyList.setVisibility(View.GONE);
                    RetryDialogFragment fragment = RetryDialogFragment.newInstance(response, pickupOrDumpCounter, searchval,"1",false,"","","",0,"","");
                    fragment.show(getFragmentManager(), "RetryDialogFragment");
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
