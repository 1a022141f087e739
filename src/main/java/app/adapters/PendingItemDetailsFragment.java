package app.adapters;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.HuCheckingResponse;
import com.pridatro.drarotro.PojoClasses.HuPageResponse;
import com.pridatro.drarotro.PojoClasses.HuPagedResponse;
import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import app.cart.deliver.ApiResponse;
import app.cart.deliver.CommonRequestData;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.delivery.HandleServiceException;
import app.hu.viewmodel.HuViewModel;
import app.hu.viewmodel.HuViewModelFactory;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.order.CnListController;
import app.request.JsonRequestDataCreator;
import app.device.UserSession;
import errors.ViewUtils;
import app.log.FileLogger;
import order.Order;
import order.tote.ToteItemInfoDialog;
import orderitem.OrderItem;
import orderitem.OrderListResponse;
import preference.PreferenceHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The adapter calls back into this fragment through OnItemActionListener, so info and reject taps
 * on a row reach onInfoClick and onRejectClick below.
 */
public class PendingItemDetailsFragment extends Fragment implements PendingOrderItemAdapter.OnItemActionListener {

    /**
     * Last vertical drag direction, written by the touch listener and read by the scroll listener
     * to choose between loading the next or the previous page.
     */
    public String scrollingType;
    /**
     * The chained assignment sets scrollingType to AppCommon.blankText first and then copies that
     * value into scrollResult, so both start blank.
     */
    public String scrollResult = scrollingType = AppCommon.blankText;
    /**
     * Y position of the latest ACTION_DOWN; later MOVE and UP events compare against it, and
     * ACTION_UP puts it back to 0.
     */
    public int scrollStartY = 0;
    public int scrollEndY = 0;

    /**
     * Scratch list for groupOrderItems, refilled at the start of each order's pass, so its
     * contents mean something only inside one iteration.
     */
    ArrayList<OrderItemDetailsQc> currentOrderItems = new ArrayList<>();

    /**
     * Items taken out of the current order list while grouping children with their parents.
     */
    ArrayList<OrderItemDetailsQc> childItems = new ArrayList<>();

    /**
     * The orders of the last response; grouping loops over these.
     */
    ArrayList<OrderItem> orderGroups = new ArrayList<>();
    AlertDialog dialog;
    /**
     * Builder reused across showConfirmDialog calls while it is non-null; both dialog buttons set
     * it to null, so the next dialog gets a fresh builder.
     */
    AlertDialog.Builder m_OrderProcessDialog = null;
    boolean isFrom = false;
    RecyclerView pendingItemList;
    TextView noRecordText;
    EditText searchField;
    RelativeLayout searchImageLayout;
    RelativeLayout crossLayout;
    PendingOrderItemAdapter adapter;
    ProgressBar progressBar;
    /**
     * Obtained in initViews with requireActivity() as the owner, so the activity and any other
     * fragment using that owner share this instance and its LiveData.
     */
    private HuViewModel viewModel;

    /**
     * It is the rootview for that fragment.
     */
    private View rootView;
    /**
     * Host activity, set in onCreateView and cleared in onDetach; the network callbacks check it
     * for null before hiding the loader.
     */
    private OrderProcessActivity activity;

    /**
     * Registered in onCreate and unregistered in onDestroy; it delivers Integer codes to onEvent
     * and Bundles to onEventMainThread.
     */
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Holds the page counters; fetchPendingOrderItems and handlePaginationResponse load it again
     * whenever it is still null.
     */
    SharedPreferences prefs;

    ArrayList<OrderItemDetailsQc> fetchedItems = new ArrayList<>();

    /**
     * Items shown by the adapter, grouped per order.
     */
    ArrayList<OrderItemDetailsQc> displayItems = new ArrayList<>();

    ArrayList<OrderItemDetailsQc> filteredItems = new ArrayList<>();

    // Views
    ImageView backIcon;
    TextView headerText;
    TextView serialNoTitle;
    TextView nameTitle;
    TextView quantityTitle;
    TextView copyIdTitle;

    /**
     * It is the order passed in from the previous screen.
     */
    private Order order;

    /**
     * Called from handlePaginationResponse with each successful page, and only when it has been
     * set.
     */
    private PaginationListener paginationListener;

    /**
     * Guards against overlapping page loads: the scroll listener sets it before calling
     * loadMoreItems, and it is cleared when the next response arrives or by
     * clearLoadingPlaceholder.
     */
    boolean isLoadingMore = false;

    /**
     * Raw flags from the last successful response. When both are "0" the scroll listener loads
     * nothing; before the first success they are empty, which does not match "0", so paging is not
     * blocked.
     */
    private String hasPrev = "";
    private String hasNext = "";

    /**
     * Copied from the isCheckin argument of the request whose response arrived last; onDestroyView
     * uses it to decide whether to post LATEST_HU_SCANNING.
     */
    private boolean refreshOnDestroy;

    /**
     * Read from the "hidetoteinfo" argument and handed to ToteItemInfoDialog in onInfoClick.
     */
    private boolean hideToteInfo = false;

    /**
     * Replaced in onCreate by the STORE_ID argument, which is null if the bundle lacks that key;
     * it is forwarded to every fetch and to updatePreviousHus.
     */
    private String storeId = "";

    /**
     * Needs the fragment attached, because activity is set to null in onDetach.
     */
    private void navigateBack() {
        activity.onBackPressed();
    }

    /**
     * Sets up the views and the shared ViewModel and attaches the four LiveData observers. It uses
     * activity, so onCreateView assigns that field before calling this method. An exception is
     * printed and the remaining steps are skipped, which leaves the later fields null.
     */
    private void initViews(View view) {

        try {
            backIcon = (ImageView) view.findViewById(R.id.iv_back);
            headerText = (TextView) view.findViewById(R.id.tv_header);
            serialNoTitle = (TextView) view.findViewById(R.id.tv_title_serial_no);
            nameTitle = (TextView) view.findViewById(R.id.tv_title_name);
            quantityTitle = (TextView) view.findViewById(R.id.tv_title_quantity);
            copyIdTitle = (TextView) view.findViewById(R.id.tv_title_copy_id);

            searchField = (EditText) view.findViewById(R.id.et_search);
            searchImageLayout = (RelativeLayout) view.findViewById(R.id.rl_search_image);
            pendingItemList = (RecyclerView) view.findViewById(R.id.lv_pending_item);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            noRecordText = (TextView) view.findViewById(R.id.norecordtext);
            crossLayout = (RelativeLayout) view.findViewById(R.id.crosslayout);

            // Resets the drag state so a direction left over from an earlier gesture cannot pick
            // the first page to load.
            scrollResult = scrollingType = AppCommon.blankText;
            scrollStartY = scrollEndY = 0;

            AppCommon commons = AppCommon.getInstance();
            UserSession session = UserSession.getInstance();

            CommonRequestData commonRequestData = CommonRequestData.getInstance(activity, commons, session);
            prefs = PreferenceHelper.getPreferences(activity);

            // ViewModelProvider uses the factory only when no HuViewModel exists yet for this
            // owner; otherwise it returns the existing instance.
            viewModel = new ViewModelProvider(requireActivity(), new HuViewModelFactory(commonRequestData, prefs)).get(HuViewModel.class);

            // The observers are bound to the view lifecycle and are removed when the view is
            // destroyed; onCreateView registers them again for a reused view.
            observeHuChecking();
            observePagination();
            observeLatestHuScanned();
            observeStatusUpdates();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Needs initViews to have found the header, the title views and the search field.
     */
    private void applyTypefaces() {
        try {
            AppCommon.applyBoldFontToTextView(activity, headerText);
            AppCommon.applyBoldFontToTextView(activity, serialNoTitle);
            AppCommon.applyBoldFontToTextView(activity, nameTitle);
            AppCommon.applyBoldFontToTextView(activity, quantityTitle);
            AppCommon.applyBoldFontToTextView(activity, copyIdTitle);
            AppCommon.applyRegularFontToEditText(activity, searchField);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the four saved session values by passing empty strings and then leaves the screen;
     * the response argument is not read.
     */
    private void clearAndGoBack(HuPagedResponse response) {
        try {
            activity.getCnListController(activity).saveUserSession("", "", "", "");

            activity.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the pending-items request from the user, device, location and trip data, the stored
     * page counter, direction, search text and the order's ids, then signs it and sends it
     * asynchronously. The response handler updates the paging flags and the stored counter; on
     * data it fills orderGroups and starts LoadItemsTask, and on a check-in it may clear the
     * session and leave. callFrom is only logged. Every caller in this class passes
     * order.getGroupName() as groupName and order.getStatus() as days.
     */
    private void fetchPendingOrderItems(String groupName, String days, String direction, String searchText, boolean isCheckin, int callFrom, String storeId) {

        try {
            DebugLog.logMessage("PendingItemDetailsFragment", "getPendingOrderItemList() called from " + callFrom);

            // The same trip id goes both into the JSON body and into the separate header argument
            // of the call.
            String tripId = AppCommon.getInstance().loadSessionId(getContext().getApplicationContext());

            // Falls back to "NONE" when no device id is stored.
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(getContext().getApplicationContext(), "DeviceIMEI", "NONE");

            if (prefs == null) {
                prefs = PreferenceHelper.getPreferences(this.getActivity());
            }

            // The key joins group and days: group "A" with days "2" gives
            // "UnProcessedHuListPageCounter-A-2". An empty string is sent when nothing is stored
            // yet, as on the very first load.
            String key = "UnProcessedHuListPageCounter-" + groupName + "-" + days;

            String pageCounter = prefs.getString(key,
                    "");

            FileLogger.logToFileOnly("PendingItemDetailsFragment", "UnProcessedHuListPageCounter is - " + key);

            // Callers pass an empty direction for the first load and for the clear-search reload,
            // AppCommon.downDirection for a search or a check-in, and the drag direction for
            // paging.
            String requestData = JsonRequestDataCreator.getInstance().buildPendingItemsRequest(UserSession.getInstance().getUserName(getActivity()), "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(getContext()), deviceIMEI, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), tripId, groupName, days, pageCounter, direction, searchText, order.getReferenceId(), order.getOrderId(), storeId);

            // When no request can be built, a toast is shown and no call is made; the progress
            // indicator has not been turned on yet at this point.
            if (requestData == null) {
                Toast.makeText(getContext(), "Cannot getPendingOrderItemList requestData is null, hence cannot proceed", Toast.LENGTH_SHORT).show();
                return;
            }

            // One string resource is passed as the first API argument and the other is the HMAC
            // key.
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);

            // The signature covers the exact requestData string, which is then sent unchanged as
            // the request body.
            String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);

            String contentType = AppCommon.getInstance().getContentType();
            String acceptValue = AppCommon.getInstance().getAcceptHeader();
            String webviewUserAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());

            Call<String> call = SafeRetrofitClient.getInstance().getApi().getPendingOrderItemList(genericRoad, signature, contentType, acceptValue, webviewUserAgent, tripId, requestData);

            // Progress is switched on only after the call is built; every callback path below
            // switches it off again.
            activity.setProgressVisible(true, 1);

            // Retrofit runs enqueue callbacks on the Android main thread, so the views can be
            // updated directly here.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly("PendingItemDetailsFragment", "getPendingOrderItemList RESPONSE DATA -> " + response.body());

                        // Gson returns null for a null body, which leads to the branch that shows
                        // "Response is null".
                        OrderListResponse orderListResponse =
                                new Gson().fromJson(response.body(), new TypeToken<OrderListResponse>() {
                                }.getType());

                        activity.setProgressVisible(false, 6);

                        // Set before the null check, so even an unusable response records whether
                        // the request was a check-in.
                        refreshOnDestroy = isCheckin;

                        if (orderListResponse != null) {

                            // After a paging load only the flag is cleared. The "-1" placeholder
                            // row is dropped when groupOrderItems clears displayItems; an empty
                            // page leaves it in place.
                            if (isLoadingMore) {
                                isLoadingMore = false;
                            } else {
                                activity.setProgressVisible(false, 3);
                            }

                            // A case-sensitive match on "success" here, while the ViewModel
                            // handlers further down compare ignoring case.
                            if (orderListResponse.getResponse().equals("success")) {

                                // Rebuilt from the same captured arguments, so it names the
                                // counter that was read when the request was built.
                                String key = "UnProcessedHuListPageCounter-" + groupName + "-" + days;

                                if (prefs == null) {
                                    prefs = PreferenceHelper.getPreferences(PendingItemDetailsFragment.this.getActivity());
                                }

                                hasPrev = orderListResponse.getHasPrevious();
                                hasNext = orderListResponse.getHasNext();

                                // Only a non-empty counter overwrites the stored one, so a
                                // response without a counter keeps the previous page position.
                                if (orderListResponse.getPageCounter() != null && !orderListResponse.getPageCounter().isEmpty()) {
                                    prefs.edit().putString(key, orderListResponse.getPageCounter()).apply();

                                    prefs.edit().commit();
                                }

                                if (orderListResponse.getData() != null && !orderListResponse.getData().isEmpty()) {
                                    noRecordText.setVisibility(View.GONE);
                                    pendingItemList.setVisibility(View.VISIBLE);

                                    // orderGroups is replaced before the task starts, because
                                    // groupOrderItems reads it when the task finishes.
                                    orderGroups.clear();
                                    // The whole previous set of orders is dropped; a page replaces
                                    // the list rather than adding to it.
                                    orderGroups.addAll(orderListResponse.getData());

                                    // onPreExecute shows progress; onPostExecute groups the rows
                                    // and hands displayItems to the adapter.
                                    new LoadItemsTask().execute();

                                } else {
                                    // On an empty page the list is hidden, but displayItems and
                                    // the adapter are left as they were.
                                    noRecordText.setVisibility(View.VISIBLE);
                                    pendingItemList.setVisibility(View.GONE);
                                }

                                // A successful check-in for an order with status "2" clears the
                                // saved session whether or not the page has rows.
                                if (isCheckin && order.getStatus().equalsIgnoreCase("2")) {
                                    DebugLog.logMessage("PendingItemDetailsFragment", "clear sharedPref after rejection successful");

                                    activity.getCnListController(activity).saveUserSession("", "", "", "");
                                }

                                // For an empty check-in page with status "2" the session is
                                // cleared, the scan result is announced and the screen is left.
                                // The inner conditions repeat the outer ones, so they hold
                                // whenever this point is reached.
                                if (isCheckin && (orderListResponse.getData() == null || orderListResponse.getData().size() == 0)) {
                                    if (order.getStatus().equalsIgnoreCase("2")) {
                                        activity.getCnListController(activity).saveUserSession("", "", "", "");

                                        if (orderListResponse.getData() == null || orderListResponse.getData().size() == 0) {
                                            // Emptying orderGroups before leaving makes
                                            // onDestroyView skip its own LATEST_HU_SCANNING post,
                                            // so the event is posted once.
                                            orderGroups.clear();
                                            postLatestHuScanning();
                                            navigateBack();
                                        }
                                    }
                                }
                            } else {
                                // Server-side errors are logged and shown; paging state was
                                // already reset above.
                                FileLogger.logToFileOnly("PendingItemDetailsFragment", "Error in getPendingOrderItemList: " + orderListResponse.getError() + " " + orderListResponse.getErrorDesc());
                                activity.showMessage(orderListResponse.getErrorDesc());
                            }
                        } else {
                            // On a null body isLoadingMore is still set, so the placeholder row is
                            // removed and the flag is reset here.
                            clearLoadingPlaceholder();
                            activity.showMessage("Response is null, please retry !!");
                        }


                    } catch (Exception e) {
                        // Any exception while handling the response is logged, and the loader is
                        // hidden only while the fragment is still attached.
                        e.printStackTrace();

                        FileLogger.logToFileOnly("PendingItemDetailsFragment", "Exception getPendingOrderItemList : " + e.toString());
                        if (activity != null) {
                            activity.setProgressVisible(false, 6);
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        // Retrofit reports network problems, timeouts and cancellations as
                        // IOException; those are logged with the client's timeout setting, and all
                        // other failures go to the file log.
                        if (t instanceof IOException) {

                            FileLogger.logMessage("GetPendingOrderItemList cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            FileLogger.logToFileOnly("PendingItemDetailsFragment", "GetPendingOrderItemList FAILURE -> " + t.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    } finally {
                        // Runs for every failure, so a pending paging load always loses its
                        // placeholder and the loader is hidden.
                        clearLoadingPlaceholder();
                        if (activity != null) {
                            activity.setProgressVisible(false, 7);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while the request is being built, before any callback can
            // run.
            e.printStackTrace();
            FileLogger.logToFileOnly("PendingItemDetailsFragment", "Exception getPendingOrderItemList: " + e.toString());
            activity.setProgressVisible(false, 6);
        }
    }

    /**
     * On an error it leaves the screen, except for a 310 code, which is handed to the forced
     * checkout. On success it stores the HU page counter, tells the listener, and either reloads
     * the pending items when HU rows came back or refreshes the adapter. A null response is
     * ignored.
     */
    private void handlePaginationResponse(HuPageResponse response) {

        if (response != null) {
            try {
                if (!response.getResponse().equalsIgnoreCase("success")) {

                    activity.setProgressVisible(false, 19);

                    // A 310 error goes to forceCheckoutProcessOrder with callFrom -1 and skips the
                    // message and the navigation.
                    if (response.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                        AppCommon.getInstance().forceCheckoutProcessOrder(response.getError(), getContext(), response.getErrorDesc(), -1);
                        return;
                    }

                    activity.showMessage("" + response.getErrorDesc());

                    FileLogger.logToFileOnly("PendingItemDetailsFragment", "GetUnProcessedWithPaginationDataServerCall - " + response.getErrorDesc());

                    // The screen is left before the session is cleared; viewModel remains readable
                    // after navigateBack.
                    navigateBack();

                    if (viewModel.isPendingHuRejected()) {
                        activity.getCnListController(activity).saveUserSession("", "", "", "");
                    }
                    return;
                }
            } catch (Exception e) {
                // An exception in the error check also returns, so the success handling below
                // never runs on an unreadable response.
                e.printStackTrace();
                return;
            }

            try {
                activity.setProgressVisible(false, 11);

                // The key joins order id, group and sub-group: order "O1", group "A", sub-group
                // "B" give "UnProcessedHuListPageCounter-O1-A-B". Its format differs from the key
                // fetchPendingOrderItems reads, so the two counters are stored separately.
                String counterKey = "UnProcessedHuListPageCounter-" + order.getOrderId() + "-" + order.getGroupName() + "-" + order.getSubGroupName();

                FileLogger.logToFileOnly("PendingItemDetailsFragment", "UnProcessedHuListPageCounter is - " + counterKey);

                if (prefs == null) {
                    prefs = PreferenceHelper.getPreferences(activity);
                }

                // As in fetchPendingOrderItems, an empty counter keeps the stored one.
                if (response.getHuPageCounter() != null && !response.getHuPageCounter().isEmpty()) {
                    prefs.edit().putString(counterKey, response.getHuPageCounter()).apply();

                    prefs.edit().commit();
                }

                // The listener is told before the reload below starts.
                if (paginationListener != null) {
                    paginationListener.onPaginationLoaded(response);
                }

                // HU rows in the page trigger a plain reload of pending items (empty direction,
                // not a check-in, callFrom 5).
                if ((response.getHuData() != null && !response.getHuData().isEmpty())) {
                    fetchPendingOrderItems(order.getGroupName(), order.getStatus(), "", "", false, 5, storeId);
                } else {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    } else {
                        DebugLog.log("PendingItemDetailsFragment", "m_UnProcessedHuRecycleViewAdapter is null!!", 2);
                    }

                    // When the page is empty and a status "2" order was rejected, the session is
                    // cleared, the screen is left and the controller fetches the scanned HU list.
                    // Inside this else branch the data is always null or empty, so the nested
                    // check always passes.
                    if (order.getStatus().equalsIgnoreCase("2") && viewModel.isPendingHuRejected()) {
                        activity.getCnListController(activity).saveUserSession("", "", "", "");

                        if (response.getHuData() == null || response.getHuData().size() == 0) {
                            navigateBack();
                            activity.getCnListController(activity).fetchScannedHuList(order, order.getGroupName(), order.getOrderId(), order.getStatus(), true, "" + AppCommon.blankText, true, storeId);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("PendingItemDetailsFragment", "4 Exception : " + e.toString());
            }
        }
    }

    /**
     * On success it posts the response as HU_SCANNING_OBSERVE, reloads the list as a check-in and
     * hides all three loaders. On error it forces checkout for 310, opens the confirm dialog for
     * the two codes shown, and otherwise hides the loaders and shows the error text.
     */
    private void handleHuCheckingResponse(HuCheckingResponse response) {

        if (response != null) {
            try {
                if (response.getResponse().equalsIgnoreCase("success")) {
                    try {

                        DebugLog.logMessage("PendingItemDetailsFragment", "liveDataObserve huCheckingResponse data " + response);

                        Bundle bundle = new Bundle();
                        bundle.putString("API", "HU_SCANNING_OBSERVE");
                        bundle.putParcelable("HUCheckingResponse", response);
                        // onEventMainThread reacts only to the API "HU_SCANNING", so this fragment
                        // does not handle its own HU_SCANNING_OBSERVE post.
                        EventBus.getDefault().post(bundle);

                        // isCheckin true makes the response handler set refreshOnDestroy and run
                        // the status "2" session and navigation steps.
                        fetchPendingOrderItems(order.getGroupName(), order.getStatus(), AppCommon.downDirection, "", true, 4, storeId);

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        activity.setProgressVisible(false, 19);
                        activity.showProgressDialog(false, 19);
                        activity.setLoaderVisible(false, 19);
                    }

                } else {

                    // The 310 and dialog branches return after this call, so they skip the
                    // showProgressDialog and setLoaderVisible calls further down.
                    activity.setProgressVisible(false, 19);

                    if (response.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                        AppCommon.getInstance().forceCheckoutProcessOrder(response.getError(), getContext(), response.getErrorDesc(), 4);
                        return;
                    }

                    if (response.getError().equalsIgnoreCase(AppCommon.codeNineOneSeven)) {
                        // Arguments are matched by position: order.getOrderId() becomes
                        // suggHuBranchCode, viewModel.getShipmentId() becomes suggHuId,
                        // response.getOrderId() becomes orderId and order.getReferenceId() becomes
                        // qcOrderId.
                        showConfirmDialog("CONFIRM", response.getErrorDesc(), "PROCEED", "CLOSE", viewModel.getHubId(), order.getOrderId(), viewModel.getShipmentId(), viewModel.getBranchCode(), viewModel.getSourceHub(), viewModel.getDestHub(), viewModel.getQcCode(), response.getOrderId(), order.getStatus(), viewModel.getRemarks(), order.getReferenceId());
                        return;
                    }

                    if (response.getError().equalsIgnoreCase(AppCommon.phoneCode918)) {
                        showConfirmDialog("CONFIRM", response.getErrorDesc(), "PROCEED", "CLOSE", viewModel.getHubId(), order.getOrderId(), viewModel.getShipmentId(), viewModel.getBranchCode(), viewModel.getSourceHub(), viewModel.getDestHub(), viewModel.getQcCode(), response.getOrderId(), order.getStatus(), viewModel.getRemarks(), order.getReferenceId());

                        return;
                    }

                    activity.setProgressVisible(false, 21);
                    activity.showProgressDialog(false, 21);
                    activity.setLoaderVisible(false, 21);

                    activity.showMessage("" + response.getErrorDesc());

                    FileLogger.logToFileOnly("PendingItemDetailsFragment", "HUCheckingServerCall - " + response.getErrorDesc());

                }
            } catch (Exception e) {
                // An exception such as a null error code is printed and the loader is hidden.
                e.printStackTrace();
                activity.setProgressVisible(false, 20);
            }
        }
    }

    /**
     * Does nothing unless isLoadingMore is already set, which is why the scroll listener sets it
     * first. After a one-second delay it inserts a placeholder row and requests the page in the
     * given direction with callFrom 3. A positive position puts the row at the end and 0 puts it
     * at the top: a down drag passes 0, an up drag passes size - 1, so a one-row list also gets
     * the row at the top.
     */
    private void loadMoreItems(final int position, final String direction) {
        try {
            if (isLoadingMore) {
                // Add a loading placeholder after a short delay, then fetch the next page
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {


                        // The placeholder carries skuId "-1", the marker clearLoadingPlaceholder
                        // looks for.
                        final OrderItemDetailsQc dummyItem = new OrderItemDetailsQc();

                        dummyItem.setSkuId("-1");

                        if (position > 0) {
                            displayItems.add(dummyItem);
                            adapter.notifyItemInserted(displayItems.size() - 1);

                        } else {
                            displayItems.add(0, dummyItem);
                            adapter.notifyItemInserted(0);
                        }

                        fetchPendingOrderItems(order.getGroupName(), order.getStatus(), direction, "", false, 3, storeId);
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing unless a paging load is pending. It resets the flag, removes every "-1" row and
     * then redraws the whole list.
     */
    private void clearLoadingPlaceholder() {
        if (!isLoadingMore) {
            return;
        }
        isLoadingMore = false;
        // Walking from the end means a removal never shifts an index that is still to be visited.
        for (int i = displayItems.size() - 1; i >= 0; i--) {
            if ("-1".equals(displayItems.get(i).getSkuId())) {
                displayItems.remove(i);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The bundle should carry "Order", "hidetoteinfo" and "STORE_ID", which onCreate reads.
     */
    public static PendingItemDetailsFragment newInstance(Bundle bundle) {
        PendingItemDetailsFragment fragment = new PendingItemDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Handles results of fetching previous HUs. Status 0 switches progress by the response flag, 1
     * also clears the session and leaves the screen, 2 shows the error and 3 shows a retry
     * message; other statuses are ignored.
     */
    private void observeLatestHuScanned() {

        viewModel.previousHusResult.observe(getViewLifecycleOwner(), new Observer<ApiResponse<HuPagedResponse>>() {
            @Override
            public void onChanged(ApiResponse<HuPagedResponse> response) {
                // Values that arrive while the view is started but not resumed are dropped here
                // rather than held back.
                if (getViewLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {
                    if (response != null) {
                        DebugLog.logMessage("PendingItemDetailsFragment", "liveDataObserve observeGetLatestHuScannedListResponse " + response.getStatus());
                        switch (response.getStatus()) {
                            case 0:
                                activity.setProgressVisible(response.isFlag(), 6);
                                break;
                            case 1:
                                activity.setProgressVisible(response.isFlag(), 7);
                                clearAndGoBack(response.getData());
                                break;
                            case 2:
                                activity.showMessage(response.getError().toString());
                                break;
                            case 3:
                                activity.showMessage("Retry error");
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Only a 310 error code leads to action, a forced checkout; all other errors from huError are
     * ignored here.
     */
    private void observeStatusUpdates() {

        viewModel.huError.observe(getViewLifecycleOwner(), new Observer<HandleServiceException>() {
            @Override
            public void onChanged(HandleServiceException responseException) {

                if (getViewLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {

                    if (responseException != null) {
                        String errorMessage = responseException.getErrorDesc();
                        String errorCode = responseException.getError();
                        // The numeric code from the exception is passed on as
                        // forceCheckoutProcessOrder's callFrom argument.
                        int callFrom = responseException.getErrorCode();


                        if (!TextUtils.isEmpty(errorCode)) {
                            if (errorCode.equalsIgnoreCase(AppCommon.statusCode310)) {
                                AppCommon.getInstance().forceCheckoutProcessOrder(errorCode, getContext(), errorMessage, callFrom);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Status 1 hands the HU check result to handleHuCheckingResponse; the other statuses are
     * handled as in observeLatestHuScanned.
     */
    private void observeHuChecking() {

        viewModel.huCheckResult.observe(getViewLifecycleOwner(), new Observer<ApiResponse<HuCheckingResponse>>() {
            @Override
            public void onChanged(ApiResponse<HuCheckingResponse> response) {

                if (getViewLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED) {

                    if (response != null) {
                        DebugLog.logMessage("PendingItemDetailsFragment", "liveDataObserve observeHuCheckingResponse " + response.getStatus());
                        switch (response.getStatus()) {
                            case 0:
                                activity.setProgressVisible(response.isFlag(), 6);
                                break;
                            case 1:
                                handleHuCheckingResponse(response.getData());
                                break;
                            case 2:
                                activity.showMessage(response.getError().toString());
                                break;
                            case 3:
                                activity.showMessage("Retry error");
                                break;
                        }
                    }
                }
            }
        });
    }

    /**
     * Unlike the other observers it has no RESUMED check, so pages delivered while the view is
     * only started are handled too.
     */
    private void observePagination() {

        viewModel.shipsyQcResult.observe(getViewLifecycleOwner(), new Observer<ApiResponse<HuPageResponse>>() {
            @Override
            public void onChanged(ApiResponse<HuPageResponse> response) {

                if (response != null) {
                    DebugLog.logMessage("PendingItemDetailsFragment", "liveDataObserve observeHuCheckingResponse " + response.getStatus());
                    switch (response.getStatus()) {
                        case 0:
                            activity.setProgressVisible(response.isFlag(), 6);
                            break;
                        case 1:
                            handlePaginationResponse(response.getData());
                            break;
                        case 2:
                            activity.showMessage(response.getError().toString());
                            break;
                        case 3:
                            activity.showMessage("Retry error");
                            break;
                    }
                }
            }
        });
    }

    /**
     * Announces the fragment's order under the API "LATEST_HU_SCANNING"; onEventMainThread here
     * does not act on that API.
     */
    private void postLatestHuScanning() {
        Bundle bundle = new Bundle();
        bundle.putString("API", "LATEST_HU_SCANNING");
        bundle.putParcelable("Order", order);
        EventBus.getDefault().post(bundle);
    }

    /**
     * The isRegistered check matters because EventBus throws when the same subscriber is
     * registered twice.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (getArguments() != null) {
            order = getArguments().getParcelable("Order");
            hideToteInfo = getArguments().getBoolean("hidetoteinfo");
            storeId = getArguments().getString("STORE_ID");

            DebugLog.logMessage("PendingItemDetailsFragment", "onCreate getArguments " + getArguments());
            // This log line calls order.getStatus(), so the "Order" argument must be present
            // whenever arguments exist.
            DebugLog.logMessage("PendingItemDetailsFragment", "onCreate getArguments " + order.getStatus().equalsIgnoreCase("2"));

            DebugLog.logMessage("PendingItemDetailsFragment", "onCreate getArguments storeId " + storeId);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is inflated only once per fragment instance. Setup and the first fetch happen
        // once, and any later onCreateView registers the observers for the new view lifecycle
        // and returns the cached view.
        if (rootView == null) {
            // Inflated with a null parent, so layout parameters declared on the layout's root are
            // not applied.
            rootView = inflater.inflate(R.layout.pending_item_details_fragment, null);

            // activity has to be set before initViews, which builds CommonRequestData and loads
            // prefs from it.
            activity = (OrderProcessActivity) getActivity();

            initViews(rootView);
            applyTypefaces();
            setupListeners();
            // The first load uses an empty direction and no search text and is not a check-in;
            // callFrom 1 is only logged.
            fetchPendingOrderItems(order.getGroupName(), order.getStatus(), "", "", false, 1, storeId);

            DebugLog.log("PendingItemDetailsFragment", "m_ToteOrderItemDetailListForAdapterFilter size after " + displayItems.size(), 1);
        } else {
            // The views and adapter from the first inflate are kept; only the lifecycle-bound
            // observers have to be attached again.
            observeHuChecking();
            observePagination();
            observeLatestHuScanned();
            observeStatusUpdates();
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        try {

            DebugLog.logMessage("PendingItemDetailsFragment", "onDestroy");
            eventBus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the last response came from a check-in and orders are still listed, the scan result is
     * posted for other subscribers. The cached rootView survives, so a later onCreateView can
     * reuse it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (refreshOnDestroy) {

            if (orderGroups != null && !orderGroups.isEmpty()) {
                DebugLog.logMessage("PendingItemDetailsFragment", "onDestroyView inside if");

                postLatestHuScanning();
            }
        }

        DebugLog.logMessage("PendingItemDetailsFragment", "onDestroyView");
    }

    /**
     * After this point the callbacks that check activity for null skip their loader calls.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        activity = null;
    }

    /**
     * Event 42 (EVENT_SEARCH_PENDING_HU_TEXT) clears the search text and filter.
     */
    @Subscribe
    public void onEvent(Integer code) {
        // The Integer event is unboxed for the comparison; every code other than 42 is ignored.
        if (code == 42) {
            DebugLog.log("PendingItemDetailsFragment", "EVENT_SEARCH_PENDING_HU_TEXT onEvent() called", 2);
            try {

                if (searchField != null) {
                    // setText("") also fires the TextWatcher, which filters with empty text as
                    // well.
                    searchField.setText("");
                }

                if (adapter != null) {
                    adapter.getFilter().filter("");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Handles bundles posted on the EventBus; only the HU_SCANNING API is acted on.
     */
    @Subscribe
    public void onEventMainThread(Bundle bundle) {

        // A @Subscribe method without a threadMode runs on the thread that posted the event.
        try {

            DebugLog.logMessage("PendingItemDetailsFragment", "onEvent called - " + bundle);

            String api = bundle.getString("API");

            if (!TextUtils.isEmpty(api)) {
                if (api.equalsIgnoreCase("HU_SCANNING")) {

                    DebugLog.logMessage("PendingItemDetailsFragment", "onEventMainThread EVENT_GET_HU_SCANNING called");

                    // This local order, taken from the event, shadows the field and is the one
                    // passed on.
                    Order order = bundle.getParcelable("Order");

                    String reasonId = bundle.getString("reasonId");
                    String reasonDescription = bundle.getString("reasonDesc");
                    String date = bundle.getString("RESCHEDULEDATE");
                    String time = bundle.getString("RESCHEDULETIME");
                    // The "trip_id" value is passed on as the hubId argument.
                    String hubIdStr = bundle.getString("trip_id");
                    String toteId = bundle.getString("TOTE_ID");
                    boolean checkinScreen = bundle.getBoolean("HU_CHECKIN_SCREEN");

                    DebugLog.logMessage("PendingItemDetailsFragment", "itemName " + hubIdStr);

                    // Matched by position: reasonId becomes branchCode, reasonDescription becomes
                    // branchName, toteId becomes forItem, AppCommon.orderStatusThree becomes
                    // orderId and the event's order becomes qcCode.
                    requestHuScanning(hubIdStr, reasonId, reasonDescription, date, time, toteId, AppCommon.orderStatusThree, order, true, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delegates to the ViewModel; the result comes back through huCheckResult to
     * observeHuChecking.
     */
    public void requestHuScanning(String hubId, String branchCode, String branchName, String date, String time, String forItem, String orderId, Order qcCode, boolean from, String remarks) {
        viewModel.checkHu(hubId, branchCode, branchName, date, time, forItem, orderId, qcCode, from, remarks);
    }

    /**
     * The first block catches its own exceptions, but the RecyclerView setup and the click
     * listeners after it run outside that try. They need the views found by initViews.
     */
    public void setupListeners() {
        try {
            // The adapter is built over displayItems, so it needs groupOrderItems followed by
            // updateItems to show new rows.
            adapter = new PendingOrderItemAdapter(activity, displayItems, noRecordText, pendingItemList, order, this);

            pendingItemList.setAdapter(adapter);

            searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action is handled; returning false leaves the
                    // action unconsumed, so the default handling still runs.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                        try {
                            String searchObj = searchField.getText().toString().trim();
                            if (searchObj == null || searchObj.isEmpty() || searchObj.equalsIgnoreCase("")) {
                                activity.showMessage("Please enter hu id");
                                return false;
                            }

                            // The text is trimmed before the length check: "AB12" shows a message,
                            // "AB123" starts a server search downward with callFrom 2.
                            if (searchObj.length() >= 5) {
                                fetchPendingOrderItems(order.getGroupName(), order.getStatus(), AppCommon.downDirection, searchObj, false, 2, storeId);

                            } else {
                                activity.showMessage("Please enter atleast 5 character !!");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return false;
                }
            });

            searchField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Every keystroke filters the loaded rows locally, lower-cased with the
                        // default locale; the server is searched only through the search action or
                        // the search button.
                        String text = searchField.getText().toString().trim().toLowerCase(Locale.getDefault());

                        adapter.getFilter().filter(text);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // RecyclerView setup
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        pendingItemList.setLayoutManager(layoutManager);
        // Declares that content changes do not change the RecyclerView's own size.
        pendingItemList.setHasFixedSize(true);
        // With no item animator, the placeholder insert and the full refreshes redraw without
        // animation.
        pendingItemList.setItemAnimator(null);
        // The same adapter instance that the try block already set.
        pendingItemList.setAdapter(adapter);

        // Track the drag direction; it decides which page is loaded next
        pendingItemList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    event.getX();
                    int y = (int) event.getY();

                    // Example: ACTION_DOWN at y 300 followed by a move to 420 records
                    // downDirection, a move to 180 records upDirection, and an equal y keeps the
                    // previous direction.
                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            scrollResult = AppCommon.blankText;
                            scrollStartY = y;
                            DebugLog.log("PendingItemDetailsFragment", "Scrolling DOWN - " + y, 2);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            if (y > scrollStartY) {
                                scrollResult = scrollingType = AppCommon.downDirection;
                            } else if (y < scrollStartY) {
                                scrollResult = scrollingType = AppCommon.upDirection;
                            }

                            DebugLog.log("PendingItemDetailsFragment", "Scrolling MOVE - " + y + " scrollingType " + scrollingType, 2);

                            break;
                        case MotionEvent.ACTION_UP:
                            scrollEndY = y;

                            if (y > scrollStartY) {
                                scrollResult = scrollingType = AppCommon.downDirection;
                            } else if (y < scrollStartY) {
                                scrollResult = scrollingType = AppCommon.upDirection;
                            }

                            // Both positions are reset so the next gesture starts from a fresh
                            // ACTION_DOWN.
                            scrollStartY = scrollEndY = 0;

                            DebugLog.log("PendingItemDetailsFragment", "Scrolling UP - " + y, 2);
                            DebugLog.log("PendingItemDetailsFragment", "Scrolling RESULT - " + scrollResult, 2);

                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls.
                return false;
            }
        });

        // Paging starts only when a drag begins; onScrolled does nothing beyond the superclass
        // call.
        pendingItemList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    try {
                        DebugLog.log("PendingItemDetailsFragment", "Scrolling state " + newState, 2);

                        // The layout manager is read now, but the visible positions are checked
                        // 100 ms later on the main looper.
                        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Skipped while a load is pending, when the list is empty, or when
                                // the last response reported neither a previous nor a next page.
                                if (!isLoadingMore) {

                                    if (displayItems == null || displayItems.size() == 0) {
                                        DebugLog.log("PendingItemDetailsFragment", "Scrolling list is empty so dont load.", 2);
                                        return;
                                    }

                                    if (hasPrev.equalsIgnoreCase("0") && hasNext.equalsIgnoreCase("0")) {
                                        FileLogger.logToFileOnly("PendingItemDetailsFragment", "hasPrev and hasNet is 0");
                                        return;
                                    }

                                    // Example: with 10 rows and index 9 visible, a down drag
                                    // requests the next page with the placeholder at the top, and
                                    // an up drag with the placeholder at index 9, the end.
                                    if (layoutManager != null && layoutManager.findLastVisibleItemPosition() == displayItems.size() - 1) {

                                        if (scrollingType == AppCommon.downDirection) {
                                            isLoadingMore = true;

                                            loadMoreItems(0, AppCommon.downDirection);
                                            DebugLog.log("PendingItemDetailsFragment", "Scrolling - 1", 2);

                                        } else if (scrollingType == AppCommon.upDirection) {
                                            isLoadingMore = true;
                                            loadMoreItems(displayItems.size() - 1, AppCommon.upDirection);
                                            DebugLog.log("PendingItemDetailsFragment", "Scrolling - 4", 2);
                                        }

                                    } else if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() == 0 && scrollingType == AppCommon.downDirection) {
                                        // When the top row is visible during a down drag, the load
                                        // is the same as at the end of the list.
                                        isLoadingMore = true;
                                        loadMoreItems(0, AppCommon.downDirection);
                                        DebugLog.log("PendingItemDetailsFragment", "Scrolling Up - And first node displayed", 2);

                                    }
                                } else {
                                    FileLogger.logToFileOnly("PendingItemDetailsFragment", "else");
                                }
                            }
                        }, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });


        searchImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    ViewUtils.hideKeyboard(v);

                    // Unlike the search action, this text is not trimmed, so trailing spaces count
                    // toward the five-character minimum.
                    String searchObj = searchField.getText().toString();
                    if (searchObj == null || searchObj.isEmpty() || searchObj.equalsIgnoreCase("")) {
                        activity.showMessage("Please enter hu id");
                        return;
                    }

                    if (searchObj.length() >= 5) {
                        fetchPendingOrderItems(order.getGroupName(), order.getStatus(), AppCommon.downDirection, searchObj, false, 2, storeId);
                    } else {
                        activity.showMessage("Please enter atleast 5 chars !!!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        backIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    activity.onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Clears the text and the local filter, hides the keyboard and reloads the list without a
        // search term (empty direction, callFrom 3).
        crossLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    searchField.setText("");
                    adapter.getFilter().filter("");
                    ViewUtils.hideKeyboard(v);

                    fetchPendingOrderItems(order.getGroupName(), order.getStatus(), "", "", false, 3, storeId);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Rebuilds the list the adapter shows from orderGroups. It runs on the main thread from
     * LoadItemsTask.onPostExecute. It first empties the static CnListController.orderItemDetails,
     * displayItems and childItems, so their old contents never survive a rebuild. If clearing
     * throws, it returns before any grouping happens.
     */
    private void groupOrderItems() {

        // Clearing the static list affects every reader of CnListController.orderItemDetails,
        // onInfoClick included.
        try {
            if ((CnListController.orderItemDetails.size()) > 0) {

                CnListController.orderItemDetails.clear();
            }

            if (displayItems.size() > 0) {
                displayItems.clear();
            }
            if (childItems.size() > 0) {
                childItems.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // Reorder the items of each order so that related rows are moved together
            for (int k = 0; k < orderGroups.size(); k++) {
                // childItems is emptied per order, so each order receives only its own rows.
                currentOrderItems.clear();
                childItems.clear();
                // Works on a copy of the order's items; the order's own list is replaced only at
                // the end of its pass.
                currentOrderItems.addAll(orderGroups.get(k).getOrderItemDetails());

                for (int i = 0; i < currentOrderItems.size(); i++) {
                    String parentId;
                    String skuId;

                    // A row whose getter throws is treated as having no parent or no sku.
                    try {
                        parentId = currentOrderItems.get(i).getParentId();
                    } catch (Exception e) {
                        e.printStackTrace();
                        parentId = "";
                    }

                    try {
                        skuId = currentOrderItems.get(i).getSkuId();
                    } catch (Exception e) {
                        e.printStackTrace();
                        skuId = "";
                    }

                    // A "P" row moves first, then the earlier rows whose parentId matches its sku,
                    // nearest first. Example: rows [c1 with parentId S1, p with skuId S1 and
                    // parentId P] give childItems [p, c1].
                    if (parentId != null && parentId.equalsIgnoreCase("P")) {
                        // first add this parent item to another list
                        childItems.add(currentOrderItems.get(i));
                        // remove this parent item from main list
                        currentOrderItems.remove(i);

                        String compareFormItem = skuId;

                        // Move the earlier items whose parent is this item
                        for (int j = i - 1; j >= 0; j--) {
                            if (compareFormItem.equalsIgnoreCase(currentOrderItems.get(j).getParentId())) {
                                childItems.add(currentOrderItems.get(j));
                                currentOrderItems.remove(j);
                                // Each earlier removal shifts the current row down one place, so i
                                // follows it.
                                i--;
                            }
                        }
                        // Makes up for removing row i itself, so the row that slid into i is
                        // visited next.
                        i--;
                    } else if (parentId != null && !parentId.equalsIgnoreCase("")) {
                        // Move this item's parent row; stays empty when no parent row is found
                        String compareFormItem = "";
                        // Starting at j = i but skipping i itself, this finds the nearest earlier
                        // row whose sku equals this row's parentId and moves it.
                        for (int j = i; j >= 0; j--) {
                            String rowSkuId = currentOrderItems.get(j).getSkuId();
                            if (j != i && parentId.equalsIgnoreCase(rowSkuId)) {
                                compareFormItem = rowSkuId;
                                childItems.add(currentOrderItems.get(j));

                                currentOrderItems.remove(j);
                                break;
                            }
                        }

                        // Move the earlier items sharing that parent
                        for (int j = i - 1; j >= 0; j--) {
                            // With no parent row found compareFormItem stays empty, and the
                            // isEmpty test stops any row from moving here.
                            if (currentOrderItems.get(j).getParentId().equalsIgnoreCase(compareFormItem) && !compareFormItem.isEmpty()) {
                                childItems.add(currentOrderItems.get(j));
                                currentOrderItems.remove(j);
                            }
                        }
                    } else {
                        // A row with a null or empty parentId has no parent and is moved as it is;
                        // the next row moves up into i.
                        childItems.add(currentOrderItems.get(i));
                        // Removing row i without advancing means the row that moved up into i is
                        // visited next.
                        currentOrderItems.remove(i);
                        i--;
                    }
                }

                // The reordered rows replace the order's list only when some rows moved; a copy is
                // stored because childItems is reused for the next order.
                if (childItems.size() > 0) {
                    orderGroups.get(k).setOrderItemDetails(new ArrayList<>(childItems));
                }
            }

            // Second pass: builds the flat list with one header row per order, followed by that
            // order's items.
            for (int k = 0; k < orderGroups.size(); k++) {
                currentOrderItems.clear();
                currentOrderItems.addAll(orderGroups.get(k).getOrderItemDetails());

                // Header row (category -99) that starts each order
                OrderItemDetailsQc separatorItem = new OrderItemDetailsQc("", "", "-99", "", "", "", "", "", 0, "0", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
                // The header carries the order id in both fields, so it can be matched to its
                // order.
                separatorItem.setOrderId(orderGroups.get(k).getOrderId());
                separatorItem.setSpdOid(orderGroups.get(k).getOrderId());

                CnListController.orderItemDetails.add(separatorItem);

                // Numbering restarts for each order and skips "-99" rows: an order with three
                // items gets indexIds "1", "2" and "3".
                int counter = 0;
                for (int i = 0; i < currentOrderItems.size(); i++) {
                    if (!currentOrderItems.get(i).getCategory().equalsIgnoreCase("-99")) {
                        currentOrderItems.get(i).setIndexId(counter + 1 + "");
                        counter++;

                        currentOrderItems.get(i).setOrderId(orderGroups.get(k).getOrderId());
                    }
                    CnListController.orderItemDetails.add(currentOrderItems.get(i));
                }

            }

            // displayItems receives the same row objects that the static list holds.
            if ((CnListController.orderItemDetails.size()) > 0) {
                displayItems.addAll(CnListController.orderItemDetails);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a confirm dialog; on proceed the previous HUs are updated.
     */
    public void showConfirmDialog(String title, String message, String positive, String negative, String hubId, String suggHuBranchCode, String suggHuId, String suggHuBranchName, String senderData, String receiverData, String qcReasonCode, String orderId, String orderStatus, String userRemarks,String qcOrderId) {
        try {
            // Dismisses any earlier dialog before a new one is built.
            ViewUtils.dismissDialog(m_OrderProcessDialog, dialog);

            DebugLog.logMessage("PendingItemDetailsFragment", "ShowDialogueWithOkClose orderProcess " + (activity == null));

            // A builder left over from a dialog that was never closed is reused; its title and
            // view are replaced below.
            if (m_OrderProcessDialog == null) {
                m_OrderProcessDialog = new AlertDialog.Builder(activity);
            }
            LayoutInflater inflater = activity.getLayoutInflater();

            View view = inflater.inflate(R.layout.payamountdialog, null);
            TextView messageText = (TextView) view.findViewById(R.id.titletextview);
            AppCommon.applyRegularFontToTextView(activity, messageText);

            Button negativeBtn = (Button) view.findViewById(R.id.noclick);
            final Button positiveBtn = (Button) view.findViewById(R.id.yesclick);


            AppCommon.applyBoldFontToButton(activity, negativeBtn);
            AppCommon.applyBoldFontToButton(activity, positiveBtn);

            positiveBtn.setText(positive);
            negativeBtn.setText(negative);

            // Title
            View headerView = activity.getLayoutInflater().inflate(R.layout.dialogheaderlayout, null);
            TextView headerText = (TextView) headerView.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(activity, headerText);

            headerText.setText(title);
            headerText.setTextSize(20);

            messageText.setText(message);

            m_OrderProcessDialog.setCustomTitle(headerView);

            m_OrderProcessDialog.setView(view);
            // Back and outside taps do not close the dialog; only its two buttons do.
            m_OrderProcessDialog.setCancelable(false);

            dialog = m_OrderProcessDialog.create();

            dialog.setCancelable(false);

            dialog.show();

            negativeBtn.setVisibility(View.VISIBLE);

            // The listeners go on the inflated buttons, which exist before and after show(), so
            // setting them after show() works.
            positiveBtn.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ViewUtils.hideKeyboard(v);
                                try {
                                    dialog.dismiss();
                                    m_OrderProcessDialog = null;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The stored values reach updatePreviousHus in a different order
                                // from the parameter list, with storeId added at the end; the
                                // result comes back through the ViewModel.
                                viewModel.updatePreviousHus(hubId, suggHuBranchCode, qcReasonCode, suggHuId, suggHuBranchName, senderData, receiverData, orderId, orderStatus, userRemarks,qcOrderId, storeId);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
            );

            negativeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                        m_OrderProcessDialog = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // getIdentifier returns 0 when the platform has no titleDivider, findViewById(0) finds
            // nothing, and the colour step is skipped.
            int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            if (divider != null)
                divider.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives each successful pagination response from handlePaginationResponse before the list
     * reloads.
     */
    public interface PaginationListener {
        void onPaginationLoaded(HuPageResponse pageResponse);
    }

    @Override
    public void onInfoClick(int position, String skuId) {
        try {
            ToteItemInfoDialog orderInfo = new ToteItemInfoDialog(getActivity(), hideToteInfo, order);
            // The dialog looks up the tapped sku in the static list built by groupOrderItems, so
            // it sees the latest grouped rows.
            orderInfo.filterItems(skuId, CnListController.orderItemDetails);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRejectClick(Order order, String item) {
        DebugLog.logMessage("PendingItemDetailsFragment", "onClose " + order);

        // The order passed in by the adapter is only logged; the dialog uses this fragment's
        // order, and item is passed twice.
        activity.getCnListController(activity).showToteRejectionDialog(this.order.getOrderId(), this.order, this.order.getGroupName(), item, true, item, getActivity());
    }

    /**
     * Grouping and the adapter update both run in onPostExecute, which runs on the main thread.
     */
    public class LoadItemsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Progress is shown here and hidden in onPostExecute.
            activity.setProgressVisible(true, 1);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Grouping is done on the main thread in onPostExecute
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // groupOrderItems replaces the contents of displayItems and leaves the same list
            // object in place, so the adapter always receives that one list.
            super.onPostExecute(aVoid);

            // Group items on the main thread
            groupOrderItems();

            // displayItems is complete at this point, because groupOrderItems has just
            // rebuilt it.
            adapter.updateItems(displayItems);

            // Stop loader
            activity.setProgressVisible(false, 2);
        }
    }

}
