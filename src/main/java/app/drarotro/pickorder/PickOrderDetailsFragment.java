/*
 * Shows the pick-up items of one order as a paged, searchable list and sends the rider on to the
 * pick summary. Pages are requested through the inherited getOrderList with the current page and
 * scroll direction. handleOrderListResponse refills the shared orderList in place and updates
 * currentPage and the hasNextPage and hasPreviousPage flags, which the search box, the search icon
 * and the scroll listener then read to choose between local filtering and a server request. Row
 * actions from PickOrderAdapter either process an item at once or first open a rejection dialog.
 * The proceed button goes straight to the confirmation step, or first saves a reverse order over a
 * signed Retrofit call. The fragment subscribes to EventBus in onCreateView and unsubscribes in
 * onDetach.
 */
package app.drarotro.pickorder;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.delivery.ZalvaVikFragment;
import app.delivery.QcCallback;
import app.delivery.RetryDialogFragment;
import app.delivery.ScrollPaginationListener;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import errors.ViewUtils;
import order.Order;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.GetOrderList.GetOrderListResponse;
import com.pridatro.drarotro.PojoClasses.GetOrderList.OrderItem;
import com.pridatro.drarotro.R;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * getOrderList, processSingleOrder, rejectAllOrders, resolveOrder and footerTextForPageCount are
 * called unqualified and are not declared here, so they come from ZalvaVikFragment or its parents;
 * onOrderFailed overrides one of its methods.
 */
public class PickOrderDetailsFragment extends ZalvaVikFragment {

    private static final String TAG = "PickOrderDetailsFragment";
    /**
     * The same list instance is handed to the adapter and to the pagination listener, so it is
     * final and is always cleared and refilled in place rather than replaced.
     */
    private final ArrayList<OrderItem> orderList = new ArrayList<>();
    /**
     * Registered once in onCreateView and unregistered in onDetach.
     */
    EventBus eventBus = EventBus.getDefault();
    PickOrderAdapter orderAdapter;
    /**
     * Cached so that onCreateView inflates, loads and registers listeners only on its first call;
     * later calls return this same view with its list and listeners intact.
     */
    private View rootView;
    private BaseActivity activity;
    private ImageView refreshButton;
    /**
     * Read from the "Order" argument and passed to every list request; proceed replaces it with
     * the result of resolveOrder.
     */
    private Order order;

    /**
     * Remark and reason from the most recent reject-all or single rejection, set by
     * toggleRejectAll and responseOnRejectSuccess.
     */
    private String rejectedRemarks;

    private String rejectedReason;

    /**
     * Read from the "trip_id" argument and sent with the save reverse order request.
     */
    private String tripId;

    /**
     * Page index sent with list requests; it starts at 0, refresh resets it to 0, and only
     * non-search responses overwrite it.
     */
    private int currentPage = 0;
    /**
     * Last page number parsed from the most recent non-search response.
     */
    private int lastPage = 0;
    /**
     * Reject-all state that the select-all checkbox is forced back to after each click; only
     * toggleRejectAll flips it.
     */
    private boolean allRejected;

    ImageView backButton;
    CheckBox selectAllCheckBox;
    EditText searchEditText;
    RecyclerView orderRecyclerView;
    TextView headerText;
    Button closeButton, proceedButton;
    TextView noRecordText;
    /**
     * Overwritten by each list response: "0" makes proceed go straight to the pick summary, any
     * other non-empty value saves a reverse order first, and an empty value makes proceed do
     * nothing.
     */
    private String isQc = "0";
    private String searchDefault = AppCommon.blankText, searchText = searchDefault;
    private int pageOffset = 0, pageCount = 0;
    /**
     * Set to true whenever the scroll listener starts a page load.
     */
    public boolean loadingMore = false;

    /**
     * "1" or "0" strings from the last response. When both are "0" the whole list is one page, so
     * search filters locally; otherwise search goes to the server.
     */
    private String hasPreviousPage = "0", hasNextPage = "0";
    /**
     * Either "down" or the direction last reported by the scroll listener; it is passed with every
     * list request.
     */
    private String scrollDirection = "down";

    private RelativeLayout searchLayout;
    private LinearLayout bottomLayout;
    private RelativeLayout clearSearchLayout;

    public ImageView searchIcon;
    private TextView pageIndicator;

    private LinearLayoutManager layoutManager;
    private ScrollPaginationListener paginationListener;
    /**
     * Refresh resets this to -1.
     */
    private int selectedIndex = -1;

    /**
     * The bundle is expected to carry an "Order" parcelable and a "trip_id" string, which onCreate
     * reads.
     */
    public static PickOrderDetailsFragment newInstance(Bundle bundle) {
        PickOrderDetailsFragment fragment = new PickOrderDetailsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any exception while reading the arguments is printed and swallowed. Without arguments,
        // order and tripId stay null.
        try {
            if (getArguments() != null) {
                order = getArguments().getParcelable("Order");
                tripId = getArguments().getString("trip_id");
                DebugLog.log(TAG, "ORDER ID: " + order, 1);
                DebugLog.log(TAG, "TRIP ID: " + tripId, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pick_order_details, null);
            // The host activity must be a BaseActivity; its cart repository, dialogs and loading
            // indicator are used throughout.
            activity = (BaseActivity) getActivity();

            initViews(rootView);
            // Starts loading page 0 with no search text as soon as the views exist. EventBus
            // registration follows setListeners, so events that arrive later find the views and
            // listeners in place.
            getOrderList(currentPage, "", order, scrollDirection, false, 0, 0);
            FileLogger.logToFileOnly(TAG, "isfrom  oncreate");

            setListeners();
            eventBus.register(this);
        }
        return rootView;
    }

    /**
     * Every lookup runs inside one try, so a failed lookup skips the rest of the setup. The field
     * resets at the end sit outside the try and still run.
     */
    private void initViews(View rootView) {
        try {
            backButton = rootView.findViewById(R.id.img_back);
            headerText = rootView.findViewById(R.id.headertext);
            noRecordText = rootView.findViewById(R.id.norecordtext);
            selectAllCheckBox = rootView.findViewById(R.id.cb_order);
            searchEditText = rootView.findViewById(R.id.searchedittext);
            orderRecyclerView = rootView.findViewById(R.id.rv_order_list);
            layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
            orderRecyclerView.setLayoutManager(layoutManager);

            // The reject-all state starts from the checkbox's inflated checked state.
            allRejected = selectAllCheckBox.isChecked();

            refreshButton = rootView.findViewById(R.id.refresh_button);
            refreshButton.setVisibility(View.VISIBLE);

            bottomLayout = rootView.findViewById(R.id.ll_bottom);
            searchLayout = rootView.findViewById(R.id.ll_search);
            searchIcon = rootView.findViewById(R.id.iv_search);
            clearSearchLayout = rootView.findViewById(R.id.crosslayout);
            selectAllCheckBox.setVisibility(View.GONE);
            pageIndicator = rootView.findViewById(R.id.txt_page_indicator);
            // The bottom bar and search bar stay hidden until handleOrderListResponse receives a
            // non-empty page.
            setBottomVisibility(View.GONE);

            // The adapter shares orderList and also receives the checkbox, recycler view, bottom
            // bar and empty text, so it can change their state itself. The listener below routes
            // the three row actions.
            orderAdapter = new PickOrderAdapter(activity, orderList, selectAllCheckBox, orderRecyclerView, bottomLayout, noRecordText, new PickOrderAdapter.OrderActionListener() {
                @Override
                public void onAcceptRejectClick(int position, OrderItem newOrder) {
                    try {
                        DebugLog.log(TAG, "Data check " + activity.getCartRepository(activity).rejectionData, 1);
                        DebugLog.log(TAG, "Data check common data " + AppCommon.getInstance().rejectionData.getData(), 1);
                        DebugLog.log(TAG, "Data check common single " + AppCommon.getInstance().rejectionData.getSingle(), 1);
                        DebugLog.log(TAG, "Data check common scan " + orderList.get(position).isScanned(""), 1);
                        DebugLog.logMessage(TAG, "Data check common scan qc " + newOrder.isQc());
                        DebugLog.logMessage(TAG, "Data check common newOrder " + newOrder);

                        // Items are processed at once only when they are not scanned and are
                        // either not QC or already have a QC status. For example, an unscanned
                        // non-QC item goes straight through, while a scanned item, or a QC item
                        // with an empty QC status, opens the reason dialog.
                        if (!newOrder.isScanned("") && (!newOrder.isQc() || !TextUtils.isEmpty(newOrder.getQcStatus()))) {

                            // The remark, reason and last argument are empty because no dialog was
                            // shown.
                            processSingleOrder(newOrder, "", "", position, order.getOrderId(), "");

                        } else {
                            // Asks for a remark and reason before the order is processed
                            activity.getCartRepository(activity).showRejectionReasonDialog(position, true, false, false, null, selectAllCheckBox.isChecked(), new QcCallback() {
                                @Override
                                public void onItemChanged(String remark, String reason) {

                                    processSingleOrder(newOrder, remark, reason, position, order.getOrderId(), "");

                                }

                                @Override
                                public void onToggled(boolean isApplyToAll) {
                                    selectAllCheckBox.setChecked(isApplyToAll);
                                }
                            }, order);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onEditClick(int position, OrderItem newOrder) {
                    // Edit and info open the same details screen; the flag is true for edit and
                    // false for info.
                    activity.showPickupItemDetails(newOrder, order, true);
                }

                @Override
                public void onInfoClick(int position, OrderItem newOrder) {
                    activity.showPickupItemDetails(newOrder, order, false);
                }
            });
            orderRecyclerView.setAdapter(orderAdapter);

            closeButton = rootView.findViewById(R.id.btn_close);
            proceedButton = rootView.findViewById(R.id.btn_save_proceed);
            AppCommon.applyBoldFontToTextView(activity, headerText);
            AppCommon.applyRegularFontToEditText(activity, searchEditText);
            AppCommon.applyBoldFontToButton(activity, closeButton);
            AppCommon.applyBoldFontToButton(activity, proceedButton);
            AppCommon.applyBoldFontToTextView(activity, noRecordText);
            AppCommon.applyBoldFontToTextView(activity, pageIndicator);
            headerText.setText("PICK");
            proceedButton.setText("PROCEED");

            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // Both flags "0" means every item is already loaded, so the adapter
                        // filters locally and the page indicator is hidden. Otherwise each text
                        // change reloads the current page from the server with empty search text.
                        if (hasNextPage.equalsIgnoreCase("0") && hasPreviousPage.equalsIgnoreCase("0")) {
                            // Trimmed and lower-cased with the default locale before it goes to
                            // the adapter's filter.
                            String searchText = searchEditText.getText().toString().trim().toLowerCase(Locale.getDefault());
                            if (!orderList.isEmpty())
                                orderAdapter.getFilter().filter(searchText);
                            pageIndicator.setVisibility(View.GONE);

                        } else {
                            getOrderList(currentPage, "", order, scrollDirection, false, 0, 0);
                        }

                        // Once the box is emptied on a single-page list, the filter is cleared and
                        // the page indicator shows again.
                        if (searchEditText.getText().toString().length() == 0 && hasNextPage.equalsIgnoreCase("0") && hasPreviousPage.equalsIgnoreCase("0") && !orderList.isEmpty()) {
                            pageIndicator.setVisibility(View.VISIBLE);
                            orderAdapter.getFilter().filter("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            clearSearchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Runs only when the box holds text, so tapping clear on an empty box
                        // sends no request.
                        if (searchEditText.getText() != null && !TextUtils.isEmpty(searchEditText.getText().toString())) {
                            searchEditText.setText("");
                            orderAdapter.getFilter().filter("");
                            // Reloads the page the user is currently on.
                            getOrderList(currentPage, "", order, scrollDirection, false, 0, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Resets the search and paging counters each time the views are set up.
        searchText = searchDefault = AppCommon.blankText;
        pageOffset = 0;
        pageCount = 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListeners() {
        try {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        activity.onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Debounces the view against quick repeated taps before the handler acts.
                    ViewUtils.debounceClick(v);
                    DebugLog.logMessage(TAG, "cb_order isChecked " + selectAllCheckBox.isChecked());

                    // An unticked box after the click opens the reason dialog, and rejectAllOrders
                    // runs with the remark and reason the user enters. A ticked box calls
                    // rejectAllOrders at once with an empty remark and reason.
                    if (!selectAllCheckBox.isChecked()) {
                        try {
                            activity.getCartRepository(activity).showRejectionReasonDialog(0, false, false, true, null, selectAllCheckBox.isChecked(), new QcCallback() {
                                @Override
                                public void onItemChanged(String remark, String reason) {
                                    rejectAllOrders(order, remark, reason, selectAllCheckBox.isChecked(), "");
                                }

                                @Override
                                public void onToggled(boolean isApplyToAll) {
                                    // Sets the checkbox to the opposite of the dialog's
                                    // apply-to-all choice.
                                    selectAllCheckBox.setChecked(!isApplyToAll);
                                }
                            }, order);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        rejectAllOrders(order, "", "", selectAllCheckBox.isChecked(), "");
                    }
                    // Puts the checkbox back to allRejected right away, so the tick the user just
                    // made is undone until toggleRejectAll flips allRejected and sets the box
                    // again.
                    selectAllCheckBox.setChecked(allRejected);
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        activity.onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            proceedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.debounceClick(v);
                        // The pick summary's confirm acts on the rider's choice: pick up.
                        AppCommon.getInstance().whichButtonClicked = AppCommon.BUTTON_PICKUP;
                        // A null or empty isQc leaves proceed with no effect, apart from the
                        // button choice recorded above.
                        if (!TextUtils.isEmpty(isQc)) {
                            DebugLog.logMessage(TAG, "is_qc : " + isQc);
                            if (isQc.equalsIgnoreCase("0")) {
                                // The resolved order replaces the field before the pick summary is
                                // built. This path passes true, while the path after a saved
                                // reverse order passes false.
                                order = resolveOrder(order);
                                activity.getCartRepository(activity).getConfirmationData("", "", "", "", "PICK SUMMARY", order, order.getOrderId(), order.getOrderType(), "0", true, "");
                            } else {
                                saveReverseOrder();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ViewUtils.debounceClick(v);
                    // Refresh goes back to the first page with downward scrolling and clears the
                    // selected index.
                    selectedIndex = -1;
                    currentPage = 0;
                    scrollDirection = "down";
                    getOrderList(currentPage, "", order, scrollDirection, false, 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Loads further pages while scrolling, only when no search text is entered
        paginationListener = new ScrollPaginationListener(orderRecyclerView, orderList) {
            // Holds the page last requested by scrolling. It is worked out from currentPage on each
            // load, so changes from responses or refresh are followed. loadNext requests the page
            // after currentPage and loadPrevious the page before it.
            int offset = currentPage;

            @Override
            public void loadNext(String scrollDirection) {
                DebugLog.logMessage(TAG, "paginationScrollListener onLoadNext");
                // Paging is turned off while the search box has text, since the visible list may
                // be a filtered or searched result.
                if (!isSearchNotEmpty()) {
                    // A next page is requested only when the last response set hasNextPage to "1".
                    if (!TextUtils.isEmpty(hasNextPage) && hasNextPage.equalsIgnoreCase("1")) {
                        loadingMore = true;
                        PickOrderDetailsFragment.this.scrollDirection = scrollDirection;
                        // Requests the page after the current one.
                        offset = currentPage + 1;
                        getOrderList(offset, "", order, scrollDirection, false, 0, 0);
                    }
                }
            }

            @Override
            public void loadPrevious(String scrollDirection) {
                if (!isSearchNotEmpty()) {
                    // A previous page is requested only when the last response set hasPreviousPage
                    // to "1".
                    if (!TextUtils.isEmpty(hasPreviousPage) && hasPreviousPage.equalsIgnoreCase("1")) {
                        loadingMore = true;
                        PickOrderDetailsFragment.this.scrollDirection = scrollDirection;
                        // Requests the page before the current one.
                        offset = currentPage - 1;
                        getOrderList(offset, "", order, scrollDirection, false, 0, 0);
                    }
                }
                DebugLog.logMessage(TAG, "paginationScrollListener onLoadPrev");
            }
        };
        orderRecyclerView.addOnScrollListener(paginationListener);

        // The search icon sends a server search only when the list spans several pages. On a
        // single page it shows a toast, since the text watcher already filters locally.
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ViewUtils.debounceClick(v);
                    String orderString = searchEditText.getText().toString().trim();
                    if (orderString.length() == 0) {
                        activity.showToast("Please enter order id to search !!");
                    } else if (!hasPreviousPage.equalsIgnoreCase("0") || !hasNextPage.equalsIgnoreCase("0")) {
                        // The search runs at the current page with isSearch true, so
                        // handleOrderListResponse keeps the page counters and locks the search
                        // box.
                        getOrderList(currentPage, orderString, order, scrollDirection, true, 0, 0);
                    } else {
                        activity.showToast("There are no more items!!!");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows or hides the bottom buttons and the search bar together; exceptions, such as calls
     * made before the views exist, are printed and swallowed.
     */
    private void setBottomVisibility(int visibility) {
        try {
            DebugLog.logMessage(TAG, "hideUIBasedOnInternet " + (visibility == View.VISIBLE ? "Visible" : "Gone"));

            bottomLayout.setVisibility(visibility);
            searchLayout.setVisibility(visibility);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when the search box exists and holds any text; any exception yields false.
     */
    private boolean isSearchNotEmpty() {
        try {
            return searchEditText != null && !TextUtils.isEmpty(searchEditText.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Both branches use the same background and white text; only the label changes with isQc.
     */
    private void updateProceedButton() {
        if (isQc.equalsIgnoreCase("0")) {
            proceedButton.setText("PROCEED");
            proceedButton.setBackgroundResource(R.drawable.deliver_button);
            proceedButton.setTextColor(Color.WHITE);
        } else {
            proceedButton.setText("SAVE & PROCEED");
            proceedButton.setBackgroundResource(R.drawable.deliver_button);
            proceedButton.setTextColor(Color.WHITE);
        }
    }

    /**
     * The retry dialog's close action leaves the screen through the activity's back handling.
     */
    private void showErrorDialog(String error, int caseType) {
        activity.showRetryDialog(error, new RetryDialogFragment.RetryListener() {
            @Override
            public void onRetry() {
                // 1 retries the order list, anything else retries saving the reverse order
                if (caseType == 1) {
                    getOrderList(currentPage, "", order, scrollDirection, false, 0, 0);

                } else {
                    saveReverseOrder();
                }
            }

            @Override
            public void onClose() {
                activity.onBackPressed();
            }
        });
    }

    /**
     * Called by handleOrderListResponse when a page has no orders. It swaps the list for the
     * no-record text, and starts a delivery task when the order has hold orders. The parameter
     * shadows the field.
     */
    @Override
    public void onOrderFailed(final Order order) {
        try {
            DebugLog.logMessage(TAG, "handleErrorForGetOrderList");
            orderRecyclerView.setVisibility(View.GONE);
            selectAllCheckBox.setVisibility(View.GONE);
            noRecordText.setVisibility(View.VISIBLE);
            DebugLog.logMessage(TAG, "holdOrder : " + order.getHoldOrders());
            if (!order.getHoldOrders().isEmpty()) {
                activity.getCartRepository(activity).startDeliveryTask(order);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the reverse-order JSON from session, device, location, trip and order data, signs it,
     * and posts it. On a "success" status it opens the pick summary with the flag false.
     */
    public void saveReverseOrder() {
        try {
            String userName = UserSession.getInstance().getUserName(activity);
            String sessionToken = AppCommon.getInstance().loadSessionId(getContext().getApplicationContext());
            String aDeviceIMEI = AppCommon.getInstance().readStringOrImei(getContext().getApplicationContext(),
                    "DeviceIMEI", "NONE");

            String requestData = JsonRequestDataCreator.getInstance().buildSaveReverseOrdersRequest(userName, "" +
                    AppCommon.getInstance().getUserId(), AppCommon.getInstance().getAppVersion(getContext()),
                    aDeviceIMEI, AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(), sessionToken, tripId, order.getReferenceId(), order.getOrderId());

            // A null request stops here with a toast, before the loading indicator is shown.
            if (requestData == null) {
                Toast.makeText(getContext(), "Cannot submit SaveReverseOrderServercall as requestData is null", Toast.LENGTH_SHORT).show();
                return;
            }

            // The error, null and exception branches and the failure callback clear this
            // indicator; the success branch does not clear it here.
            activity.setLoading(true, 1);

            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // The signature is computed by HmacSigner over the request JSON using the
            // specific_road resource, and is sent with the generic_road value and the auth, key,
            // device and session headers.
            String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
            String authHeader = AppCommon.getInstance().getAuthHeader();
            String keyHeader = AppCommon.getInstance().getKeyHeader();
            String deviceHeader = AppCommon.getInstance().getDeviceHeader(getActivity());

            Call<String> call = SafeRetrofitClient.getInstance().getApi().saveReverseOrders(
                    genericRoad, signature,
                    authHeader,
                    keyHeader,
                    deviceHeader,
                    sessionToken,
                    requestData
            );

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(TAG, "SAVE REVERSE ORDER RESPONSE DATA -> " + response.body());

                        // Gson returns null for a null body, so a response without a body lands in
                        // the null branch below.
                        GetOrderListResponse orderListResponse = new Gson().fromJson(response.body(),
                                new TypeToken<GetOrderListResponse>() {
                                }.getType());

                        if (orderListResponse != null) {
                            // The status is matched exactly and case-sensitively against
                            // "success". A null status throws here, and the catch then clears the
                            // loading indicator.
                            if (orderListResponse.getStatus().equals("success")) {
                                activity.getCartRepository(activity).getConfirmationData("", "", "", "",
                                        "PICK SUMMARY", order, order.getOrderId(), order.getOrderType(),
                                        "0", false, "");

                            } else {
                                FileLogger.logToFileOnly(TAG, "Error in SAVE REVERSE ORDER: " + orderListResponse.getError() + " " + orderListResponse.getError());
                                activity.setLoading(false, 3);
                                activity.showToast(orderListResponse.getMessage());
                            }
                        } else {
                            activity.setLoading(false, 4);
                            activity.showToast("Response is null, please retry !!");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        activity.setLoading(false, 3);
                        FileLogger.logToFileOnly(TAG, "Exception SAVE REVERSE ORDER : " + e.toString());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        FileLogger.logToFileOnly(TAG, "SAVE REVERSE ORDER FAILURE -> " + t.toString());
                        String error = null;
                        // Host, timeout and socket errors show a connection message. Cancelled
                        // calls are only logged, with no toast or retry dialog. Any other failure
                        // shows a generic message.
                        if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof SocketException) {
                            error = "Check your Internet connection";
                            activity.showToast(error);
                        } else {
                            if (ViewUtils.isCancelled(t)) {
                                FileLogger.logMessage("saveOrderDetailsServerCall cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                error = "Unknown Error. Please Retry.";
                                activity.showToast(error);
                            }
                        }

                        // Unless the call was cancelled, the bottom and search bars are shown
                        // again when the list has items and hidden when it is empty.
                        if (!ViewUtils.isCancelled(t)) {
                            if (orderList != null && !orderList.isEmpty()) {
                                setBottomVisibility(View.VISIBLE);
                            } else {
                                setBottomVisibility(View.GONE);
                            }
                        }

                        if (error != null) {
                            // Case 2 makes the dialog's retry call saveReverseOrder again.
                            showErrorDialog(error, 2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Clears the loading indicator on every failure path, even if the handling
                        // above throws.
                        activity.setLoading(false, 4);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called for event 40; exceptions are printed and swallowed.
     */
    public void refreshAdapter() {
        try {
            orderAdapter.refresh();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips allRejected and applies the remark, reason and new rejected flag to every item in the
     * loaded page only. For example, when allRejected was false, every item becomes rejected with
     * the given remark.
     */
    public void toggleRejectAll(String remark, String reason, boolean proceedNext) {
        allRejected = !allRejected;
        DebugLog.logMessage(TAG, "isAllRejected Rejected List " + allRejected);
        for (int i = 0; i < orderList.size(); i++) {
            orderList.get(i).setRemark(remark);
            orderList.get(i).setReason(reason);
            orderList.get(i).setRejected(allRejected);
        }
        orderAdapter.notifyDataSetChanged();

        this.rejectedRemarks = remark;
        this.rejectedReason = reason;
        selectAllCheckBox.setChecked(allRejected);
    }

    /**
     * Finds the item with orderList.indexOf, which relies on OrderItem equality, and updates that
     * item only when it is present in the loaded list.
     */
    public void responseOnRejectSuccess(int position, String remark, String reason,
                                        OrderItem scanOrderFromDecode, String isAllRejected) {
        try {
            if (orderAdapter != null) {
                if (orderList != null && !orderList.isEmpty()) {
                    if (scanOrderFromDecode != null) {
                        int rejectedPos = -1;
                        try {
                            rejectedPos = orderList.indexOf(scanOrderFromDecode);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        if (rejectedPos != -1) {
                            DebugLog.logMessage(TAG, "responseOnRejectSuccess pos " + orderList.get(rejectedPos));
                            scanOrderFromDecode.setRemark(remark);
                            scanOrderFromDecode.setReason(reason);
                            // Inverts the scanned flag, so calling this twice for the same item
                            // restores its previous state.
                            scanOrderFromDecode.setScanned(!scanOrderFromDecode.isScanned(""));
                            scanOrderFromDecode.setAllRejected(isAllRejected);
                            this.rejectedRemarks = remark;
                            this.rejectedReason = reason;
                            orderAdapter.notifyDataSetChanged();
                        } else {
                            FileLogger.logToFileOnly(TAG, "responseOnRejectSuccess a_NewOrder position is -1");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses EventBus's default posting-thread delivery and touches views, so these events are
     * expected on the main thread. 40 refreshes the adapter, 141 goes back, 143 clears the loading
     * indicator, 147 reloads the current page, and any other value is ignored.
     */
    @Subscribe
    public void onEvent(final Integer method_id) {
        FileLogger.logToFileOnly(TAG, "onevent called --- " + method_id);

        if (method_id == 40) {
            refreshAdapter();
        } else if (method_id == 141) {
            activity.onBackPressed();
        } else if (method_id == 143) {
            activity.setLoading(false, 5);
        } else if (method_id == 147) {
            getOrderList(currentPage, "", order, scrollDirection, false, 0, 0);
        }
    }

    /**
     * Despite its name, this handler has no thread mode either. It acts only on bundles whose
     * "DismissKey" is "ChangeCheckBoxState".
     */
    @Subscribe
    public void onEventMainThread(final Bundle data) {
        FileLogger.logToFileOnly(TAG, "onEventMainThread data " + data.toString());
        try {
            String key = data.getString("DismissKey");
            if (key != null && key.equals("ChangeCheckBoxState")) {
                try {
                    // The "PaymentAmt" int is used as a list position, and the -1 default skips
                    // the update. An index outside the list throws, and the inner catch handles
                    // it.
                    final int position = data.getInt("PaymentAmt", -1);
                    if (position != -1) {
                        boolean scanState = orderList.get(position).isScanned("");
                        // Passes that item's scanned state to the adapter as the select-all state
                        // and redraws only that row.
                        orderAdapter.setSelectAll(scanState);
                        orderAdapter.notifyItemChanged(position);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The QC flag and both paging flags are taken from every response, including empty ones,
     * before the orders are checked.
     */
    public void handleOrderListResponse(GetOrderListResponse orderResponse, boolean isSearch) {
        if (!TextUtils.isEmpty(orderResponse.getIsQc()) && orderResponse.getIsQc().equalsIgnoreCase("1")) {
            selectAllCheckBox.setVisibility(View.GONE);
        } else {
            selectAllCheckBox.setVisibility(View.GONE);
        }
        if (orderResponse.getOrders() != null && !orderResponse.getOrders().isEmpty() &&
                orderResponse.getOrders().get(0).getStatus() != null &&
                orderResponse.getOrders().get(0).getStatus().equalsIgnoreCase("3")) {
            selectAllCheckBox.setVisibility(View.GONE);
        }
        isQc = orderResponse.getIsQc();
        DebugLog.logMessage(TAG, "response getIs_qc : " + isQc);

        hasNextPage = orderResponse.getHasNext();
        hasPreviousPage = orderResponse.getHasPrevious();
        if (orderResponse.getOrders() != null && !orderResponse.getOrders().isEmpty()) {
            setBottomVisibility(View.VISIBLE);
            // Refilled in place so the adapter and scroll listener keep working on the same list.
            orderList.clear();
            orderList.addAll(orderResponse.getOrders());

            // For a search, the filter is cleared first so the adapter picks up the new data. The
            // typed text is then applied again, and the box stays disabled until a normal page
            // load enables it.
            if (isSearch) {
                orderAdapter.getFilter().filter("");
            }
            orderAdapter.notifyDataSetChanged();

            if (isSearch) {
                searchEditText.setEnabled(false);
                String searchString = "";
                if (searchEditText.getText() != null && !TextUtils.isEmpty(searchEditText.getText().toString())) {
                    searchString = searchEditText.getText().toString();
                }
                orderAdapter.getFilter().filter(searchString);
            } else {
                searchEditText.setEnabled(true);
            }
            // Page counters and the footer are updated only for non-search loads, so a search
            // result never moves currentPage.
            if (!isSearch) {
                try {
                    currentPage = Integer.parseInt(orderResponse.getCurrentPage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                hasPreviousPage = orderResponse.getHasPrevious();
                hasNextPage = orderResponse.getHasNext();
                int nextPage = 0, lastPage = 0, totalCount = 0;

                try {
                    lastPage = Integer.parseInt(orderResponse.getLastPage());
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }

                try {
                    // The current page is parsed a second time into nextPage, which then
                    // overwrites currentPage. For example, "4" gives page 4, while an unparsable
                    // value leaves nextPage at 0 and so resets currentPage to 0.
                    nextPage = Integer.parseInt(orderResponse.getCurrentPage());
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }

                try {
                    totalCount = orderResponse.getTotalCount();
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                }

                this.lastPage = lastPage;
                currentPage = nextPage;
                // An empty footer text hides the page indicator; otherwise it shows the text built
                // from the page numbers and total count.
                String footerText = footerTextForPageCount(nextPage, lastPage, totalCount);
                if (!TextUtils.isEmpty(footerText)) {
                    pageIndicator.setVisibility(View.VISIBLE);
                    pageIndicator.setText(footerText);
                } else {
                    pageIndicator.setVisibility(View.GONE);
                }
            }
            orderRecyclerView.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.GONE);

            updateProceedButton();
        } else {
            // A null or empty order list is handled as a failed load using the fragment's order.
            onOrderFailed(order);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }
}
