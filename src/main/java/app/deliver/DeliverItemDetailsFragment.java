/*
 * Shows the items of one order for delivery, one server page at a time, and lets the user search,
 * reject all items and save the result. onViewCreated wires the views and the view model, checks
 * rejection data and starts a fetch. The view model's result reaches updateCartItems, which clears
 * itemList and hands the response to SortItemListTask; that task parses it off the UI thread and
 * then pushes it into OrderItemAdapter. itemList, filteredItemList, the paging fields and
 * skipSelectAll are shared across these steps. Search and save send HMAC-signed Retrofit requests,
 * and back or cancel post 148 on EventBus once data has changed.
 */
package app.deliver;

import app.delivery.ZalvaVikFragment;
import app.delivery.QcCallback;
import app.delivery.RejectionListTask;
import app.delivery.RetryDialogFragment;
import app.delivery.ScrollPaginationListener;
import app.delivery.SearchInfo;
import app.delivery.SearchItemAdapter;
import app.delivery.SearchResponse;
import app.cart.deliver.CommonRequestData;
import cartviewmodel.OrderListViewModel;
import cartviewmodel.OrderListViewModelFactory;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.pickup.toteadapter.OrderItemAdapter;
import app.request.JsonRequestDataCreator;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.GetOrderList.OrderItem;
import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;
import com.pridatro.drarotro.R;
import order.Order;
import errors.ViewUtils;
import oc.SimpleResponse;
import order.tote.ToteItemInfoDialog;
import orderitem.ItemListResponse;

import android.content.Context;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the screen's list state in fields shared by the view-model observer, the background parse
 * task and the click listeners, so any of them may change what the others read next.
 */
public class DeliverItemDetailsFragment extends ZalvaVikFragment {
    /**
     * Given two empty slots by the constructor.
     */
    public String[] tempArgs;
    CheckBox selectAllCheckBox;
    RelativeLayout checkBoxLayout;
    ImageView backButton;
    Button saveButton, cancelButton;
    RecyclerView itemListView;
    TextView orderIdText;
    RelativeLayout searchButtonLayout;
    AutoCompleteTextView searchAutoComplete;
    TextView noRecordText;
    RelativeLayout checkLayout;
    SearchItemAdapter searchAdapter;
    private BaseActivity baseActivity;
    private OrderItemAdapter itemAdapter;
    /**
     * Read from the "isOrderContainMissing" argument and passed on to updateCartItems and
     * processSingleOrder; Bundle.getString returns null for a missing key, so an argument bundle
     * without it replaces this empty default with null.
     */
    private String missingFlag = "";
    /**
     * Working list that the adapter was built on and that the save button serializes;
     * updateCartItems clears it before each parse, and parseOrderItems refills it.
     */
    private final ArrayList<OrderItemDetailsQc> itemList = new ArrayList<>();
    /**
     * Items parsed from the latest response only; parseOrderItems rebuilds it each time, and
     * refreshItemList checks whether it is empty to choose between showing it and fetching again.
     */
    private final ArrayList<OrderItemDetailsQc> filteredItemList = new ArrayList<>();
    /**
     * Suggestions from the last successful search, kept as the backing list of the dropdown
     * adapter.
     */
    private final ArrayList<SearchInfo> searchResults = new ArrayList<>();
    private Order order;
    private OrderItem orderListItem;
    private boolean isFromPick;
    /**
     * currentPage, totalItems and itemsPerPage are copied from a response only when the view model
     * reports no further data; pageOffset and pageLimit are never assigned here, so the adapter
     * receives them as zero.
     */
    private int currentPage, totalItems, pageOffset, pageLimit;
    /**
     * A value of 1 means the server reported a further page in that direction; when both are 0 the
     * text watcher filters the loaded list locally.
     */
    private int hasPrev = 0, hasNext = 0;
    /**
     * Set by rejectAll from its reason id and reason description.
     */
    String rejectReason = "";
    String rejectNote = "";
    boolean isProcessing = false;
    /**
     * Sent with every fetch; the scroll listener replaces it with the direction it reports, and
     * serialGenerator reads it when numbering a page.
     */
    private String sortOrder = "down";
    private int itemsPerPage;
    private EditText searchEditText;
    private RelativeLayout clearSearchLayout;
    private ScrollPaginationListener scrollListener;

    private TextView pageIndicatorText;

    /**
     * Action codes that tell showErrorDialog which request its retry button repeats.
     */
    private final int actionLoadItems = 0;
    private final int actionSearch = 1;
    private final int actionCheckRejection = 2;
    /**
     * Becomes true after a successful save or a rejectAll, and from then on back and cancel post
     * 148 on EventBus before leaving.
     */
    private boolean dataChanged = false;
    private LinearLayout headerLayout;
    private RelativeLayout searchLayout;
    private LinearLayout bottomLayout;
    /**
     * Works out the first serial number shown for the current page from sortOrder, the page number
     * and the item count.
     */
    private final SerialNumberGenerator serialGenerator = new SerialNumberGenerator();
    /**
     * Mirrors the select-all checkbox; rejectAll and toggleRejectAll change it, and the checkbox
     * click handler reapplies it at the end.
     */
    private boolean allRejected;
    private OrderListViewModel viewModel;
    private EventBus eventBus = EventBus.getDefault();
    /**
     * The most recent fetch, kept as a Runnable so the observer's retry dialog can run it again
     * with the same arguments.
     */
    private Runnable pendingFetch;
    /**
     * Query of the last fetch; the observer passes it to updateCartItems, where a non-empty value
     * selects search mode over paging mode.
     */
    private String pendingQuery;
    private int selectedIndex = -1;
    /**
     * Set by a tap on the select-all area so that the next list refresh leaves the checkbox as it
     * is; SortItemListTask clears it again after one refresh.
     */
    private boolean skipSelectAll = false;
    // for pagination
    private LinearLayoutManager layoutManager;

    public DeliverItemDetailsFragment() {
        // Required empty public constructor
        tempArgs = new String[2];
    }

     /**
      * Arguments read back in onCreate are "Order", "GetOrders", "ISFROMPICK" and
      * "isOrderContainMissing".
      */
     public static DeliverItemDetailsFragment newInstance(Bundle bundle) {
        DeliverItemDetailsFragment fragment = new DeliverItemDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Maps the view model's status codes: 0 toggles the loader, 1 delivers item data, 2 shows the
     * error text, and 3 opens a retry dialog. It uses getViewLifecycleOwner, so it is only called
     * from onViewCreated, once viewModel is assigned.
     */
    private void observeViewModel()
    {

        viewModel.result.observe(getViewLifecycleOwner(), response -> {
            if (response != null) {
                try {
                    switch (response.getStatus()) {
                        case 0:
                            setLoading(response.isFlag(), 5);
                            break;
                        case 1:
                             updateCartItems(response.getData(), pendingQuery, missingFlag);
                            break;
                        case 2:
                            showToast("" + response.getError().toString());

                             break;
                        case 3:
                            baseActivity.showRetryDialog(response.getMessage(), new RetryDialogFragment.RetryListener() {

                                @Override
                                public void onRetry() {
                                    // Repeats the last fetch with the same query, page and sort
                                    // order, because loadItems stored it as pendingFetch.
                                    pendingFetch.run();
                                }

                                @Override
                                public void onClose() {
                                    // Closing the dialog leaves the screen rather than keeping an
                                    // empty list.
                                    baseActivity.onBackPressed();
                                }
                            });
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
    /**
     * num only tags the call site in the log line; the loader is skipped while the activity is
     * gone or finishing, because onDetach sets baseActivity to null.
     */
    private void setLoading(boolean isLoading, int num) {
        try {
            if (baseActivity != null && !baseActivity.isFinishing()) {
                baseActivity.showLoader(isLoading, num);
            } else {
                AppCommon.getInstance().logFirebase("DeliverItemDetailsFragment", "base activity is null" + num);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If parsed items exist, it pushes them to the adapter with the current page and page size. If
     * the adapter does not exist yet, it builds one. With no parsed items, it fetches the current
     * page with no query.
     */
    private void refreshItemList() {
        if (filteredItemList != null && !filteredItemList.isEmpty()) {
            if (itemAdapter != null) {
                itemAdapter.setCurrentPage(currentPage);
                itemAdapter.setCounterPerPage(itemsPerPage);
                itemAdapter.setAllItems(filteredItemList);
            } else {
                DebugLog.logMessage("DeliverItemDetailsFragment", "initializeAdapter() called from processFinish()");
                initItemAdapter();
            }
        } else {
            loadItems("", "", currentPage, order, orderListItem, sortOrder, false);
        }
    }


    /**
     * searchText and page are used only when the retry repeats actionLoadItems; actionSearch
     * reruns the search with searchId, and any other action reruns the rejection check.
     */
    private void showErrorDialog(String message, String searchId, int action, String searchText, final int page) {
        baseActivity.showRetryDialog(message, new RetryDialogFragment.RetryListener() {

            @Override
            public void onRetry() {
                try {
                    if (action == actionLoadItems)
                        loadItems(searchText, searchId, page, order, orderListItem, sortOrder, false);
                    else if (action == actionSearch) searchItems(searchId);
                    else runRejectionCheck(order);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onClose() {
                baseActivity.onBackPressed();
            }
        });
    }
    /**
     * Runs RejectionListTask with a WeakReference to the activity so the task does not keep it
     * alive. On success the list is refreshed; on failure the retry dialog reruns this check
     * through actionCheckRejection.
     */
    private void runRejectionCheck(Order order) {
        new RejectionListTask(
                new WeakReference<BaseActivity>(baseActivity),
                order, "0",
                (success, message) -> {
                    if (success) {
                        refreshItemList();
                    } else {
                        showErrorDialog(message, "", actionCheckRejection, "", 0);
                    }
                }
        ).execute();
    }
    /**
     * @desc: Fetches a page of items and keeps the call so it can be retried.
     */
    private void loadItems(String query, String searchId, int page, Order order, OrderItem orderItem, String sortOrder, boolean isFirstPage) {
        // pendingQuery is assigned inside the Runnable, so a retry sets it again to the same
        // query.
        pendingFetch = () -> {
            viewModel.fetchOrderList(query, searchId, page, order, orderItem, sortOrder, isFirstPage);
            pendingQuery = query;
        };
        pendingFetch.run();
    }
    /**
     * The text typed by the user goes in as searchId, together with user, session, device,
     * location and order fields. The request is signed and sent, and a successful non-empty reply
     * fills and opens the suggestion dropdown.
     */
    private void searchItems(String searchId) {
        try {

            String loginSessionKey = AppCommon.getInstance().loadSessionId(baseActivity);
            String DeviceIMEI = AppCommon.getInstance().readStringOrImei(baseActivity, "DeviceIMEI", "NONE");
            String userName = UserSession.getInstance().getUserName(baseActivity);

            String requestData = JsonRequestDataCreator.getInstance().getjsonLikeItemSearch(
                    userName,
                    AppCommon.getInstance().getLastSyncTime() + "",
                    AppCommon.getInstance().getAppVersion(baseActivity),
                    DeviceIMEI,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    loginSessionKey,

                    order.getRefId(),
                    order.getPickupDate(),
                    order.getFleetId(),
                    searchId,
                    order.getDeviceId()
            );


            // Returns before the loader is shown, so nothing has to be hidden here.
            if (requestData == null) {
                Toast.makeText(getContext(), "Cannot get HRM state as requestData is null, hence cannot proceed", Toast.LENGTH_SHORT).show();
                return;
            }
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // Hex HMAC-SHA256 of the exact request body, keyed by a resource string; any change to
            // requestData after this point would no longer match the digest sent with it.
            String digest = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);

            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());

            final Call<String> call = SafeRetrofitClient.getInstance().getApi().getLikeSearchItemData(genericRoad, digest, contentType, accept, userAgent, loginSessionKey, requestData);
            // The loader is shown only once the call is built; each callback path below hides it
            // again.
            setLoading(true, 1);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {

                        FileLogger.logToFileOnly("DeliverItemDetailsFragment", "getLikeSearchItemData RESPONSE DATA -> " + response.body());

                        // Gson returns null for a null body, which leads to the "Response is null"
                        // toast below rather than an exception.
                        SearchResponse responseData = new Gson().fromJson(response.body(), new TypeToken<SearchResponse>() {
                        }.getType());

                        setLoading(false, 6);
                        if (responseData != null) {
                            if (responseData.getResponse().equals("success")) {
                                // An empty suggestion list leaves the previous dropdown contents
                                // as they were.
                                if (responseData.getSearchInfo() != null && !responseData.getSearchInfo().isEmpty()) {
                                    DebugLog.logMessage("DeliverItemDetailsFragment", "responseData.getItemDetails()");
                                    searchResults.clear();
                                    searchResults.addAll(responseData.getSearchInfo());
                                    // Update or set the adapter and show the dropdown
                                    if (searchAdapter == null) {
                                        searchAdapter = new SearchItemAdapter(getActivity(), R.id.lbl_name, searchResults);
                                        searchAutoComplete.setAdapter(searchAdapter);
                                        searchAdapter.notifyDataSetChanged();
                                    } else {
                                        searchAdapter.updateItems(searchResults);
                                    }

                                    searchAutoComplete.showDropDown();
                                }
                            } else {
                                FileLogger.logToFileOnly("DeliverItemDetailsFragment", "Error in getLikeSearchItemData: " + responseData.getError() + " " + responseData.getErrorDesc());
                                showToast(responseData.getErrorDesc());
                            }
                        } else {
                            showToast("Response is null, please retry !!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setLoading(false, 6);
                        FileLogger.logToFileOnly("DeliverItemDetailsFragment", "Exception GET ORDER LIST : " + e);
                    }
                }


                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        String errorMsg = null;
                        FileLogger.logToFileOnly("DeliverItemDetailsFragment", "getLikeSearchItemData FAILURE -> " + t);
                        // Network exceptions and unknown errors show a toast and then a retry
                        // dialog; a cancelled call is only logged, so errorMsg stays null and no
                        // dialog appears.
                        if (t instanceof UnknownHostException
                                || t instanceof SocketTimeoutException
                                || t instanceof SocketException) {
                            errorMsg = "Check your Internet connection";
                            showToast(errorMsg);
                        } else if (ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("getLikeSearchItemData cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            errorMsg = "Unknown Error. Please Retry.";
                            showToast(errorMsg);
                        }
                        if (errorMsg != null) {
                            // A retry sends the same searchId again through searchItems.
                            showErrorDialog(errorMsg, searchId, actionSearch, "", currentPage);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on every failure path, including a throw inside the handling above.
                        setLoading(false, 7);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("DeliverItemDetailsFragment", "Exception getLikeSearchItemData: " + e);
            setLoading(false, 6);
        }

    }



    /**
     * true shows only the no-record text and hides the list, header, search and bottom bars; false
     * does the reverse.
     */
    private void setListVisibility(boolean isOrderListEmpty) {
        noRecordText.setVisibility(isOrderListEmpty ? View.VISIBLE : View.GONE);
        pageIndicatorText.setVisibility(isOrderListEmpty ? View.GONE : View.VISIBLE);
        itemListView.setVisibility(isOrderListEmpty ? View.GONE : View.VISIBLE);
        searchButtonLayout.setVisibility(isOrderListEmpty ? View.GONE : View.VISIBLE);
        orderIdText.setVisibility(isOrderListEmpty ? View.GONE : View.VISIBLE);
        headerLayout.setVisibility(isOrderListEmpty ? View.GONE : View.VISIBLE);
        searchLayout.setVisibility(isOrderListEmpty ? View.GONE : View.VISIBLE);
        bottomLayout.setVisibility(isOrderListEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * The adapter is built on itemList, so later changes to that list are what it shows. A reject
     * request opens ToteItemInfoDialog filtered by the item's sku id over filteredItemList; the
     * submit and return-all callbacks do nothing on this screen.
     */
    private void initItemAdapter() {
        itemAdapter = new OrderItemAdapter(getContext(), itemList, new OrderItemAdapter.ItemActionListener() {
            @Override
            public void onRejectRequested(int position, OrderItemDetailsQc updatedItem) {
                try {
                    if (updatedItem != null) {
                        FileLogger.logToFileOnly("DeliverItemDetailsFragment", "showInfoList itemid " + updatedItem.getSkuId() + " - itemname - " + updatedItem.getItemName());
                        new ToteItemInfoDialog(getActivity(), false, order).filterItems(updatedItem.getSkuId(), filteredItemList);
                    } else {
                        FileLogger.logToFileOnly("DeliverItemDetailsFragment", "orderItemDetail is null !!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override public void onSubmitStateChanged(boolean shouldEnable) { /* optional for Deliver */ }
            @Override
            public void onReturnAllChanged(boolean allRejected) {
                /* optional for Deliver */
            }
        }, baseActivity, false, order, pageLimit, pageOffset, orderListItem);
    }


    /**
     * Returns true only when the search box exists and holds text; a null view or an exception
     * gives false.
     */
    private boolean hasSearchText() {
        boolean hasSearchText = false;
        try {
            return  !(searchAutoComplete == null || TextUtils.isEmpty(searchAutoComplete.getText()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasSearchText;
    }

    /**
     * Calls into views that onViewCreated looks up, so it runs last there; the clear and checkbox
     * listeners sit in a separate try so a failure there does not stop save, cancel, back, search
     * and scroll from being bound.
     */
    public void bindListeners() {
        try {

            // Clears the query and the adapter filter, re-enables the box that picking a
            // suggestion disabled, and reloads one page back from currentPage: page 3 reloads page
            // 2, page 0 stays at 0.
            clearSearchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (hasSearchText()) {
                            searchAutoComplete.setText("");
                            itemAdapter.filterItems("");

                            searchAutoComplete.setEnabled(true);
                            int backToPage = currentPage > 0 ? currentPage - 1 : 0;
                            loadItems("", "", backToPage, order, orderListItem, sortOrder, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // skipSelectAll is set first so that the refresh caused by this tap does not force the
            // checkbox back to checked.
            checkBoxLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.hideKeyboard(v);
                        skipSelectAll = true;
                        // The checkbox itself is made non-clickable in onViewCreated, so this
                        // reads its state from before the tap: checked opens the rejection reason
                        // dialog, unchecked sends empty sku ids to processSingleOrder.
                        if (selectAllCheckBox.isChecked()) {
                            selectAllCheckBox.setChecked(true);
                            baseActivity.getCartRepository(baseActivity).showRejectionReasonDialog(0, true, false, isFromPick, null, selectAllCheckBox.isChecked(), new QcCallback() {
                                @Override
                                public void onToggled(boolean isChecked) {

                                }

                                @Override
                                public void onItemChanged(String checkedSkuId, String missingSkuId) {
                                    // Each selection made in the reason dialog is passed to
                                    // processSingleOrder with the checked and missing sku ids it
                                    // reports.
                                    processSingleOrder(orderListItem, checkedSkuId, missingSkuId, 0, order.getOrderStatus(), missingFlag);
                                }
                            }, order);
                        } else {
                            try {
                                selectAllCheckBox.setChecked(false);
                                processSingleOrder(orderListItem, "", "", 0, order.getOrderStatus(), missingFlag);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Whatever branch ran, the checkbox ends up showing allRejected, which
                        // rejectAll and toggleRejectAll keep current.
                        selectAllCheckBox.setChecked(allRejected);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {

                        ViewUtils.hideKeyboard(view);
                        // Serializes all of itemList, not only the rows left visible by the search
                        // filter.
                        String data = new Gson().toJson(itemList);
                        DebugLog.logMessage("DeliverItemDetailsFragment", "after modifying and saving item details " + data);

                        saveItemDetails(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 148 is posted only after a successful save or a rejectAll in this screen.
                    if (dataChanged) {
                        EventBus.getDefault().post(148);
                    }
                    baseActivity.onBackPressed();
                }
            });
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dataChanged) {
                        EventBus.getDefault().post(148);
                    }
                    baseActivity.onBackPressed();
                }
            });
            searchButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.hideKeyboard(v);
                        String searchText = searchAutoComplete.getText().toString().trim();
                        // A blank or space-only entry shows a prompt and sends no request.
                        if (searchText.length() > 0)
                            searchItems(searchText);
                        else showToast("Please enter data");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Keeps a dialog-styled host activity from closing when the user touches outside it.
            baseActivity.setFinishOnTouchOutside(false);

            // Each callback fetches only when no search text is set and its server flag is 1. The
            // page number stays currentPage; the sort type reported by the listener is stored in
            // sortOrder and sent with the request.
            scrollListener = new ScrollPaginationListener(itemListView, itemList) {

                @Override
                public void loadPrevious(String sorttype) {
                    if (!hasSearchText() && hasNext == 1) {
                        int page = currentPage;
                        sortOrder = sorttype;
                        loadItems("", "", currentPage, order, orderListItem, sorttype, false);
                    }
                    DebugLog.logMessage("DeliverItemDetailsFragment", "onLoadNext");
                }

                @Override
                public void loadNext(String sorttype) {
                    if (!hasSearchText() && hasPrev == 1) {
                        int page = currentPage;
                        sortOrder = sorttype;
                        loadItems("", "", currentPage, order, orderListItem, sorttype, false);
                    }
                    DebugLog.logMessage("DeliverItemDetailsFragment", "onLoadPrev " + hasPrev);
                }
            };
            itemListView.addOnScrollListener(scrollListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Cached so that callbacks can reach the activity; the cast fails if the host is not a
        // BaseActivity, and onDetach clears it again.
        baseActivity = (BaseActivity) getActivity();
    }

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
        try {
            if (getArguments() != null) {
                // Casts the parcelables stored by the caller under "Order" and "GetOrders"; a key
                // left out yields null here.
                order = (Order) getArguments().getParcelable("Order");
                orderListItem = (OrderItem) getArguments().getParcelable("GetOrders");
                isFromPick = getArguments().getBoolean("ISFROMPICK");
                missingFlag = getArguments().getString("isOrderContainMissing");
                DebugLog.log("DeliverItemDetailsFragment", "ORDER ID: " + order, 1);
                DebugLog.log("DeliverItemDetailsFragment", "GET ORDERS: " + orderListItem, 1);
                DebugLog.log("DeliverItemDetailsFragment", "IS FROM PICK: " + isFromPick, 1);
                DebugLog.log("DeliverItemDetailsFragment", "IS FROM m_IsAnyOrderContainMissing: " + missingFlag, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_deliver_item_details, container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        baseActivity = null;
    }

    /**
     * @desc: Event subscriber method to receive data from events
     */
    @Subscribe
    public void onEventMainThread(Bundle data) {
        FileLogger.logToFileOnly("DeliverItemDetailsFragment", "onEventMainThread data " + data.toString());
        try {
            String api = data.getString("API");
            if (api != null && api.equals("ShowToteRejectionListDialogFragment")) {
                int listSize = data.getInt("PaymentAmt");
                if(selectAllCheckBox!=null) {
                    selectAllCheckBox.setChecked(false);
                }
            }
            if (data.getBoolean("dismiss")) {
                FileLogger.logToFileOnly("DeliverItemDetailsFragment", "Event on back press");
                baseActivity.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            backButton = (ImageView) view.findViewById(R.id.img_back);
            saveButton = (Button) view.findViewById(R.id.okclick);
            cancelButton = (Button) view.findViewById(R.id.cancelclick);
            itemListView = (RecyclerView) view.findViewById(R.id.orderItemListView);
            orderIdText = (TextView) view.findViewById(R.id.orderidtext);
            searchButtonLayout = (RelativeLayout) view.findViewById(R.id.searchImage);
            searchAutoComplete = (AutoCompleteTextView) view.findViewById(R.id.searchAutocompletetextview);
            noRecordText = (TextView) view.findViewById(R.id.norecordtext);
            pageIndicatorText = (TextView) view.findViewById(R.id.txt_page_indicator);
            headerLayout = (LinearLayout) view.findViewById(R.id.headerLayout);
            searchLayout = (RelativeLayout) view.findViewById(R.id.searchLayout);
            bottomLayout = (LinearLayout) view.findViewById(R.id.bottomLayout);
            // Suggestions start filtering after a single typed character.
            searchAutoComplete.setThreshold(1);
            layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            itemListView.setLayoutManager(layoutManager);
            AppCommon.applyRegularFontToTextView(baseActivity, noRecordText);
            AppCommon.applyBoldFontToTextView(baseActivity, pageIndicatorText);
            AppCommon appCommon = AppCommon.getInstance();
            UserSession userSession = UserSession.getInstance();
            CommonRequestData commonRequestData = CommonRequestData.getInstance(
                    baseActivity,
                    appCommon,
                    userSession);
            OrderListViewModelFactory factory = new OrderListViewModelFactory(commonRequestData);
            // Scoped to this fragment, and built through the factory so the view model receives
            // the shared CommonRequestData.
            viewModel = new ViewModelProvider(this, factory).get(OrderListViewModel.class);
            observeViewModel();

            searchAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {

                        SearchInfo selectedItem = (SearchInfo) adapterView.getItemAtPosition(i);
                        searchAutoComplete.setText(selectedItem.getSearchText());
                        searchAutoComplete.setSelection(searchAutoComplete.getText().toString().length());
                        FileLogger.logToFileOnly("selected id", selectedItem.getSearchId());

                        // Loads with the chosen suggestion's text and id, with isFirstPage set,
                        // then locks the box until the clear button unlocks it.
                        loadItems(selectedItem.getSearchText(), selectedItem.getSearchId() , currentPage, order, orderListItem, sortOrder, true);
                        searchAutoComplete.setEnabled(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            searchAutoComplete.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Local filtering runs only when the server reported neither a previous
                        // nor a next page, that is when the whole order fits on one page.
                        if (hasPrev == 0 && hasNext == 0) {
                            String text = searchAutoComplete.getText().toString().trim().toLowerCase(Locale.getDefault());
                            itemAdapter.filterItems(text);
                        }
                        // Visibility follows itemList size, not the number of rows left after
                        // filtering.
                        if (itemList.size() == 0) {
                            noRecordText.setVisibility(View.VISIBLE);
                            itemListView.setVisibility(View.GONE);
                            orderIdText.setVisibility(View.GONE);
                            pageIndicatorText.setVisibility(View.GONE);
                        } else {
                            pageIndicatorText.setVisibility(View.VISIBLE);
                            noRecordText.setVisibility(View.GONE);
                            itemListView.setVisibility(View.VISIBLE);
                            orderIdText.setVisibility(View.VISIBLE);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                public void afterTextChanged(Editable s) {
                }
            });

            // The adapter must exist before it is attached to the RecyclerView and before any
            // fetch result can arrive.
            initItemAdapter();
            if (orderListItem != null && !TextUtils.isEmpty(orderListItem.getOrderId())) {
                // The label is set only when getOrderId is non-empty, while the text it shows
                // comes from getSpdOid.
                orderIdText.setText("Order Id - " + orderListItem.getSpdOid());
            } else {
                orderIdText.setText("Order Id");
            }

            itemListView.setAdapter(itemAdapter);
            // Without an order no fetch starts, and the screen shows only the toast.
            if (order != null) {
                checkRejectionAndProceed(order);
            } else {
                showToast("Oops..Could not find Order reference!!");
            }

            checkLayout = view.findViewById(R.id.check);
            selectAllCheckBox = (CheckBox) view.findViewById(R.id.checkedboxhead);
            // Taps reach checkBoxLayout instead, so the checkbox changes only through code.
            selectAllCheckBox.setClickable(false);
            checkBoxLayout = (RelativeLayout) view.findViewById(R.id.checkboxlayout);
            checkLayout.setVisibility(View.VISIBLE);
            checkBoxLayout.setVisibility(View.GONE);

            searchEditText = (EditText) view.findViewById(R.id.searchedittext);
            clearSearchLayout = (RelativeLayout) view.findViewById(R.id.crosslayout);

            TextView headerText = (TextView) view.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(baseActivity.getApplicationContext(), headerText);
            headerText.setText("ITEM DETAILS");
            headerText.setTextSize(20.0f);

            saveButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            checkLayout.setVisibility(View.GONE);
            checkBoxLayout.setVisibility(View.VISIBLE);
            // Starts checked, and allRejected takes that value as its starting state.
            selectAllCheckBox.setChecked(true);
            allRejected = selectAllCheckBox.isChecked();
            bindListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The loader is shown first and hidden on every path below. The request carries the client id,
     * the serialized items and the order id. Only Resources.NotFoundException is caught here; any
     * other exception goes to the save button's handler.
     */
    private void saveItemDetails(String getItemDetailsFragData) {
        try {
            setLoading(true, 7);
            String loginSessionKey = AppCommon.getInstance().loadSessionId(baseActivity);

            String DeviceIMEI = AppCommon.getInstance().readStringOrImei(baseActivity, "DeviceIMEI", "NONE");

            String requestData = JsonRequestDataCreator.getInstance().buildSaveItemDetailsRequest(
                    UserSession.getInstance().getUserName(baseActivity),
                    DeviceIMEI,
                    AppCommon.getInstance().getLastSyncTime() + "",
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    AppCommon.getInstance().getAppVersion(baseActivity),
                    loginSessionKey,
                    orderListItem.getClientId(),
                    getItemDetailsFragData,
                    orderListItem.getOrderId());

            // A null request hides the loader and stops before any network call.
            if (requestData == null) {
                Toast.makeText(baseActivity, "saveItemDetailsServercall as requestData is null, hence cannot proceed", Toast.LENGTH_SHORT).show();
                setLoading(false, 82);
                return;
            }
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String digest = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);

            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(baseActivity);

            final Call<String> call = SafeRetrofitClient.getInstance().getApi().saveItemDetails(genericRoad, digest, contentType, accept, userAgent, loginSessionKey, requestData);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {
                        DebugLog.logMessage("DeliverItemDetailsFragment", "saveItemDetailsServercall RESPONSE DATA-> " + response.body());
                        FileLogger.logMessage("saveItemDetailsServercall RESPONSE DATA-> " + response.body());
                        SimpleResponse responseData = new Gson().fromJson(response.body(), new TypeToken<SimpleResponse>() {
                        }.getType());
                        setLoading(false, 8);
                        setLoading(false, 8);
                        if (responseData != null) {
                            // On success dataChanged is set even if errorDesc carries a message,
                            // which is then shown only as information.
                            if (responseData.getResponse().equals("success")) {
                                dataChanged = true;
                                if (responseData.getErrorDesc() != null && !responseData.getErrorDesc().isEmpty()) {
                                    showToast(responseData.getErrorDesc() + "");
                                }
                            } else if (responseData.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                try {
                                    AppCommon.getInstance().forceCheckoutProcessOrder(responseData.getError(), getContext(), responseData.getErrorDesc(), 2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                showToast(responseData.getErrorDesc() + "");
                            }
                        } else {
                            showToast("Response is null, please retry !!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Hides the loader whether parsing succeeded or threw.
                        setLoading(false, 80);

                        DebugLog.log("DeliverItemDetailsFragment", "saveItemDetailsServercall finally() executed", 2);
                    }


                }


                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        FileLogger.logToFileOnly("DeliverItemDetailsFragment", "saveItemDetailsServercall FAILURE -> " + t);
                        if (t instanceof UnknownHostException
                                || t instanceof SocketTimeoutException
                                || t instanceof SocketException) {
                            showToast("Check your Internet connection");
                        } else if (ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("saveItemDetailsServercall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showToast("Unknown Error. Please Retry.");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        setLoading(false, 81);
                    }
                }
            });

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            setLoading(false, 82);
        }
    }
    /**
     * Unchecks select-all as soon as one item has isChecked "0" and no missing details; otherwise
     * checks it. Example: items with isChecked "1" and "0" (missing "") give unchecked; if that
     * "0" item has missing "a:1", the result is checked. An empty list gives checked.
     */
    private void updateSelectAllCheckBox() {
        DebugLog.logMessage("DeliverItemDetailsFragment", "setCheckBoxAllStatus");
        for (int cnt = 0; cnt < itemList.size(); cnt++) {
            OrderItemDetailsQc data = itemList.get(cnt);
            if (!TextUtils.isEmpty(data.getIsChecked()) && data.getIsChecked().equalsIgnoreCase("0") && data.getMissingDetails().isEmpty()) {
                selectAllCheckBox.setChecked(false);
                DebugLog.logMessage("DeliverItemDetailsFragment", "setCheckBoxAllStatus break " + data);
                return;
            }
        }
        selectAllCheckBox.setChecked(true);

    }
    /**
     * Skips the toast when the activity is gone or finishing, because baseActivity is cleared in
     * onDetach.
     */
    private void showToast(String message) {
        try {
            if (baseActivity != null && !baseActivity.isFinishing()) {
                baseActivity.showToast(message);
            } else {
                AppCommon.getInstance().logFirebase("DeliverItemDetailsFragment", "base activity is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Parses the response off the UI thread in doInBackground, then updates the adapter, serial
     * numbers and footer in onPostExecute; query decides which display mode is used.
     */
    private class SortItemListTask extends AsyncTask<String, String, String> {
        String query = "";
        ItemListResponse response;
        boolean fromCart;
        private final boolean replaceList = true;

        SortItemListTask(ItemListResponse response, boolean fromCart, String query) {
            this.response = response;
            this.fromCart = fromCart;
            this.query = query;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {

                // Fills filteredItemList and itemList; errors are only logged, so onPostExecute
                // still runs and shows whatever was added.
                parseOrderItems(response, fromCart);
            } catch (Exception e) {
                e.printStackTrace();
                DebugLog.log("DeliverItemDetailsFragment", "SortItemListAsync error: " + e, 2);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            try {
                setLoading(false, 7);
                pageIndicatorText.setVisibility(View.GONE);
                searchEditText.setEnabled(true);

                // When the view model reports more data, the filter is reset and filteredItemList
                // is shown with the query reapplied, and searchEditText is locked.
                if (viewModel.getHasMore()) {
                    searchAutoComplete.setText("");
                    itemAdapter.filterItems("");
                    itemAdapter.setAllItems(filteredItemList);
                    searchAutoComplete.setText(query);
                    searchEditText.setText(query);
                    itemAdapter.filterItems(query);
                    searchEditText.setEnabled(false);

                } else if (!query.isEmpty()) {
                    itemAdapter.filterItems(query);
                    itemAdapter.setSerialOffset(1, false);

                } else {
                    itemAdapter.setCurrentPage(currentPage);
                    itemAdapter.setCounterPerPage(itemsPerPage);
                    //update serial number
                    serialGenerator.update(sortOrder, currentPage, itemList.size());
                    DebugLog.logMessage("DeliverItemDetailsFragment", "getSerialNumberWithIncrement " + serialGenerator.getSerialNumber());

                    itemAdapter.setSerialOffset(serialGenerator.getSerialNumber(), false);

                    String footerText = footerTextForPageCount(currentPage, totalItems, itemsPerPage);
                    if (!TextUtils.isEmpty(footerText)) {
                        pageIndicatorText.setVisibility(View.VISIBLE);
                        pageIndicatorText.setText(footerText);
                        DebugLog.logMessage("DeliverItemDetailsFragment", "footerText " + footerText);
                    } else {
                        pageIndicatorText.setVisibility(View.GONE);
                    }
                    itemAdapter.setAllItems(itemList);
                }
                // A tap on the select-all area skips this reset once; otherwise the checkbox is
                // set checked and then recomputed from the items.
                if(!skipSelectAll) {
                    selectAllCheckBox.setChecked(true);
                    updateSelectAllCheckBox();
                }else {
                    skipSelectAll = false;
                }
            } catch (Exception e) {
                setLoading(false, 6);
                e.printStackTrace();
            }
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the loader before parsing starts; onPostExecute hides it.
            setLoading(true, 4);
        }
    }


    /**
     * Round-trips the Gson list through JSONArray to read each field by key. An item missing any
     * of the six required fields is skipped. Absent tote and QC fields fall back to defaults.
     * checkMissingNow becomes 1 at the first item with a reject reason and stays 1 for the rest of
     * the list.
     */
    private void parseOrderItems(ItemListResponse response, boolean fromCart) {
        int checkMissingNow = 0;
        int srNumber = 0;
        try {
            if (filteredItemList.size() > 0) {
                filteredItemList.clear();
            }

            String orderItemDetails = new Gson().toJson(response.getOrderItemDetails());
            DebugLog.logMessage("DeliverItemDetailsFragment", "orderItemDetails server side " + orderItemDetails);
            DebugLog.logMessage("DeliverItemDetailsFragment", "orderItemDetails data " + orderItemDetails);

            JSONArray orderItemArr = new JSONArray();
            orderItemArr = new JSONArray(orderItemDetails);
            // The array is rebuilt from its own string form before the loop reads it.
            orderItemArr = new JSONArray(orderItemArr.toString());

            for (int i = 0; i < orderItemArr.length(); i++) {
                String category;
                String skuId;
                String itemImageUrl;
                String itemName;
                String price;
                String rawQuantity;
                try {
                    category = orderItemArr.getJSONObject(i).getString(AppCommon.KEY_CATEGORY);
                    skuId = orderItemArr.getJSONObject(i).getString(AppCommon.KEY_SKU_ID);
                    itemImageUrl = orderItemArr.getJSONObject(i).getString(AppCommon.KEY_ITEM_IMAGE_URL);
                    itemName = orderItemArr.getJSONObject(i).getString(AppCommon.KEY_ITEM_NAME);
                    price = orderItemArr.getJSONObject(i).getString(AppCommon.KEY_PRICE);
                    rawQuantity = orderItemArr.getJSONObject(i).getString(AppCommon.KEY_QUANTITY);
                } catch (Exception e) {
                    e.printStackTrace();
                    FileLogger.logToFileOnly("DeliverItemDetailsFragment", "GenerateOrderDetailsArray continue the loop -> " + e);
                    // Skips only this item; the loop goes on with the next one.
                    continue;
                }

                String tote_isChecked;
                try {
                    tote_isChecked = orderItemArr.getJSONObject(i).getString(AppCommon.KEY_TOTE_IS_CHECKED);
                    if ((tote_isChecked != null && !tote_isChecked.isEmpty())) {
                        /*do nothing*/
                    } else {
                        // An empty checked flag is treated as "0", the same as a missing key.
                        tote_isChecked = "0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tote_isChecked = "0";
                }
                String tote_rejectReasonId;
                try {
                    tote_rejectReasonId = orderItemArr.getJSONObject(i).getString(AppCommon.KEY_TOTE_REJECT_REASON_ID);
                    if ((tote_rejectReasonId != null && !tote_rejectReasonId.isEmpty())) {
                        /*do nothing*/
                    } else {
                        tote_rejectReasonId = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tote_rejectReasonId = "";
                }
                String tote_rejectReasonDesc;
                try {
                    tote_rejectReasonDesc = orderItemArr.getJSONObject(i).getString(AppCommon.KEY_TOTE_REJECT_REASON_DESC);
                    if ((tote_rejectReasonDesc != null && !tote_rejectReasonDesc.isEmpty())) {
                        /*do nothing*/
                    } else {
                        tote_rejectReasonDesc = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tote_rejectReasonDesc = "";
                }
                String tote_deliverQuantity;
                try {
                    tote_deliverQuantity = orderItemArr.getJSONObject(i).getString(AppCommon.KEY_TOTE_DELIVER_QUANTITY);
                    if ((tote_deliverQuantity != null && !tote_deliverQuantity.isEmpty())) {
                        /*do nothing*/
                    } else {
                        tote_deliverQuantity = "0";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tote_deliverQuantity = "0";
                }
                // Once set, this flag stops later items without a reason from taking the
                // fully-delivered defaults below.
                if (!tote_rejectReasonId.isEmpty()) {
                    if (checkMissingNow == 0) checkMissingNow = 1;
                }
                String tote_rejectedQuantity;
                try {
                    tote_rejectedQuantity = orderItemArr.getJSONObject(i).getString(AppCommon.KEY_TOTE_REJECTED_QUANTITY);
                    if ((tote_rejectedQuantity != null && !tote_rejectedQuantity.isEmpty())) {
                        /*do nothing*/
                    } else {
                        // Without a rejected quantity, the whole ordered quantity is taken as
                        // rejected.
                        tote_rejectedQuantity = rawQuantity;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tote_rejectedQuantity = rawQuantity;
                }
                String tote_add;
                try {
                    tote_add = orderItemArr.getJSONObject(i).getString(AppCommon.KEY_TOTE_ADD);
                    if ((tote_add != null && !tote_add.isEmpty())) {
                        /*do nothing*/
                    } else {
                        tote_add = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tote_add = "";
                }
                String tote_asset;
                try {
                    tote_asset = orderItemArr.getJSONObject(i).getString(AppCommon.KEY_TOTE_ASSET);
                    if ((tote_asset != null && !tote_asset.isEmpty())) {
                        /*do nothing*/
                    } else {
                        tote_asset = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    tote_asset = "";
                }
                /////////////QC FIELDS///////////////
                String parentMenuItemId = "";
                String productId = "";
                String skuGroupId = "";
                String skuItemId = "";
                String missingDetails = "";
                String hasMissingNow = "";

                try {
                    parentMenuItemId = orderItemArr.getJSONObject(i).getString(AppCommon.KEY_PARENT_MENU_ITEM_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    productId = orderItemArr.getJSONObject(i).getString(AppCommon.KEY_PRODUCT_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    skuGroupId = orderItemArr.getJSONObject(i).getString(AppCommon.KEY_SKU_GROUP_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    skuItemId = orderItemArr.getJSONObject(i).getString(AppCommon.KEY_SKU_ITEM_ID);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    missingDetails = orderItemArr.getJSONObject(i).getString(AppCommon.KEY_MISSING_DETAILS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    hasMissingNow = orderItemArr.getJSONObject(i).getString(AppCommon.KEY_HAS_MISSING_NOW);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Defaults to fully delivered only when the item has no missing details, no parent
                // menu item and no reason, and no earlier item had a reason. Example: A (no
                // reason), B (reason), C (no reason): A is set checked with deliver quantity equal
                // to quantity; C is not.
                if (missingDetails.isEmpty()
                        && parentMenuItemId.isEmpty()
                        && tote_rejectReasonId.isEmpty()
                        && checkMissingNow == 0) {
                    tote_rejectReasonId = "";
                    tote_rejectReasonDesc = "";
                    tote_deliverQuantity = rawQuantity;
                    tote_isChecked = "1";
                    tote_rejectedQuantity = "0";
                }
                try {
                    // missingDetails holds "x:n" entries separated by commas; the n values are
                    // summed and compared with the quantity. Example: "a:2,b:1" with quantity 3
                    // gives hasMissingNow "0"; with quantity 5 it gives "1". Any parse error also
                    // gives "1".
                    if (!missingDetails.isEmpty()) {
                        int quantity = Integer.parseInt(rawQuantity);
                        if (missingDetails.contains(",")) {
                            String[] parts = missingDetails.split(",");
                            int totalMissingQty = 0;
                            for (int j = 0; j < parts.length; j++) {
                                String eachItem = parts[j];
                                String[] each = eachItem.split(":");
                                int missingQty = Integer.parseInt(each[1]);
                                totalMissingQty += missingQty;
                            }
                            DebugLog.logMessage("DeliverItemDetailsFragment", "Missing qty - " + totalMissingQty);
                            DebugLog.logMessage("DeliverItemDetailsFragment", "Total qty - " + rawQuantity);
                            if (totalMissingQty != quantity) {
                                hasMissingNow = "1";
                            } else {
                                hasMissingNow = "0";
                            }
                        } else {
                            String[] each = missingDetails.split(":");
                            int missingQty = Integer.parseInt(each[1]);
                            DebugLog.logMessage("DeliverItemDetailsFragment", "Missing qty - " + missingQty);
                            DebugLog.logMessage("DeliverItemDetailsFragment", "Total qty - " + rawQuantity);
                            if (missingQty != quantity) {
                                hasMissingNow = "1";
                            } else {
                                hasMissingNow = "0";
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    hasMissingNow = "1";
                }
                // a failure while building an item aborts the whole parse
                OrderItemDetailsQc parsedItem = new OrderItemDetailsQc(
                        "",
                        response.getOrderId(),
                        category,
                        skuId,
                        skuId,
                        itemImageUrl,
                        itemName,
                        price,
                        Integer.parseInt(rawQuantity),
                        "0",
                        tote_isChecked,
                        tote_rejectReasonId,
                        tote_rejectReasonDesc,
                        tote_deliverQuantity,
                        tote_rejectedQuantity,
                        tote_add,
                        tote_asset,
                        parentMenuItemId,
                        productId,
                        skuGroupId,
                        skuItemId,
                        "",
                        missingDetails,
                        hasMissingNow
                );
                // Items with category "-99" keep an empty index id and do not advance the count:
                // categories X, -99, Y get "1", "", "2". They are still added to the list.
                if (!parsedItem.getCategory().equalsIgnoreCase("-99")) {
                    DebugLog.logMessage("DeliverItemDetailsFragment", "tempObject_One inside");
                    ++srNumber;
                    parsedItem.setIndexId(srNumber + "");

                }
                filteredItemList.add(parsedItem);
            }

            DebugLog.logMessage("DeliverItemDetailsFragment", "m_ToteOrderItemDetailListForAdapter data " + filteredItemList);

            // Search results with more data, and page loads, are appended in full; search results
            // without more data go through addMissingItems to skip sku ids already present. On the
            // updateCartItems path, itemList was cleared just before this task started.
            if (filteredItemList.size() > 0)
               if(fromCart )
               {
                   if(viewModel.getHasMore()) {
                       itemList.addAll(filteredItemList);
                   }
                   else
                   {
                       addMissingItems(filteredItemList);
                   }
               }
               else {
                   itemList.addAll(filteredItemList);
               }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty item details show the no-record view and leave the lists untouched. Otherwise the
     * paging fields are copied only when the view model reports no more data, itemList is cleared,
     * and a non-empty query starts the task in search mode.
     */
    private void updateCartItems(ItemListResponse response, String query, String missingFlag) {
        try {
            if (response.getOrderItemDetails() == null || response.getOrderItemDetails().isEmpty()) {
                 setListVisibility(true);
            } else {
                DebugLog.logMessage("DeliverItemDetailsFragment", "updatedCartDeliverItemDialog " + response);
                 if(!viewModel.getHasMore()){
                     currentPage = response.getPageCounter();
                     totalItems = response.getTotalRecords();
                     hasPrev = response.getHasPrevious();
                     hasNext = response.getHasNext();
                     itemsPerPage = response.getCountPerPage();
                }

                 itemList.clear();
                if(!skipSelectAll) {
                    selectAllCheckBox.setChecked(true);
                }

                setListVisibility(false);
                if (query != null && !query.isEmpty()) {
                    new SortItemListTask(response, true, query).execute();
                } else {
                    new SortItemListTask(response, false, "").execute();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.logMessage("DeliverItemDetailsFragment", "updatedCartDeliverItemDialog excep " + e);
        }

    }



    /**
     * Appends each entry of list whose sku id is not held by an entry that was in itemList before
     * this call. When itemList is empty, every entry is added.
     */
    public void addMissingItems(ArrayList<OrderItemDetailsQc> list){
        try {
            // The count is taken before the loop, so entries appended here are not compared with
            // later ones: itemList [A] with list [A, B, B] ends as [A, B, B].
            int existingCount = itemList.size();
            for (int j = 0; j < list.size(); j++) {
                boolean found = false;
                for (int i = 0; i < existingCount; i++) {
                    if (itemList.get(i).getSkuId().equalsIgnoreCase(list.get(j).getSkuId())) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    DebugLog.logMessage("item id added", list.get(j).getSkuId());
                    itemList.add(list.get(j));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Rejection data already cached in AppCommon lets the list refresh straight away; otherwise it
     * is fetched first through runRejectionCheck.
     */
    public void checkRejectionAndProceed(Order order) {
        DebugLog.logMessage("DeliverItemDetailsFragment", "checkRejectionDataAndProceed()");
        if (AppCommon.getInstance().rejectionData != null && AppCommon.getInstance().rejectionData.getRejectionData() != null && !AppCommon.getInstance().rejectionData.getRejectionData().isEmpty())
             refreshItemList();
        else
            runRejectionCheck(order);
    }

    /**
     * Resets to page 0, empties both lists and the adapter, and fetches again. A non-empty reason
     * id toggles allRejected, while an empty one forces it to true; the checkbox follows it either
     * way.
     */
    public void rejectAll(String reasonId, String reasonDesc, String note) {
        try {
            dataChanged = true;
            rejectReason = reasonId;
            rejectNote = reasonDesc;
            currentPage = 0;
            totalItems = 0;
            itemList.clear();
            filteredItemList.clear();
            itemAdapter.clearItems();
            loadItems("", "", currentPage, order, orderListItem, sortOrder, false);
            DebugLog.logMessage("DeliverItemDetailsFragment", "isAllRejected" + allRejected);
            if(!TextUtils.isEmpty(reasonId)) {
                allRejected = !allRejected;
                selectAllCheckBox.setChecked(allRejected);
            }else{
                allRejected = true;
                selectAllCheckBox.setChecked(true);
            }
            DebugLog.logMessage("DeliverItemDetailsFragment", "onRejectAll()" + allRejected);
            DebugLog.logMessage("DeliverItemDetailsFragment", "onRejectAll() m_ToteOrderItemDetailListForAdapter " + filteredItemList);
            DebugLog.logMessage("DeliverItemDetailsFragment", "onRejectAll() m_ToteOrderItemDetailListForAdapterFilter " + itemList);
            DebugLog.log("DeliverItemDetailsFragment", "onRejectAll()", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * An empty reason id toggles allRejected, while a non-empty one forces it to true, and the
     * checkbox is set to match; no data is reloaded.
     */
    public void toggleRejectAll(String reasonId) {

        DebugLog.logMessage("DeliverItemDetailsFragment", "isAllRejected" + allRejected);
        if (TextUtils.isEmpty(reasonId)) {
            allRejected = !allRejected;
            selectAllCheckBox.setChecked(allRejected);
        } else {
            allRejected = true;
            selectAllCheckBox.setChecked(true);
        }
        DebugLog.logMessage("DeliverItemDetailsFragment", "onRejectAll()" + allRejected);

    }


}
