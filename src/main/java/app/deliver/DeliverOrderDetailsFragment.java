/*
 * Shows the orders of one drop as a paged, searchable list and lets the rider set each order's
 * reason and deliver flag, either one at a time or all at once. onCreate reads the Order and trip
 * id from the arguments and registers on the default EventBus. onCreateView inflates the layout
 * once, binds views, wires listeners and requests the first page through getOrderList.
 * updateFromOrderList applies a list response: it refills the shared orders list, which is the
 * same instance the adapter and scroll listener hold, stores the paging flags and page numbers,
 * then syncs the select-all checkbox and the action button. Reject results come back through
 * onRejectSuccess and onRejectAllSuccess, which either reload the page or patch items in place,
 * and integer events on the bus can close, reload or re-highlight the screen.
 */
package app.deliver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.GetOrderList.GetOrderListResponse;
import com.pridatro.drarotro.PojoClasses.GetOrderList.OrderItem;
import com.pridatro.drarotro.R;

import app.common.AppCommon;
import app.common.DebugLog;
import app.delivery.ZalvaVikFragment;
import app.delivery.QcCallback;
import app.delivery.ScrollPaginationListener;
import app.log.FileLogger;
import order.Order;
import errors.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DeliverOrderDetailsFragment extends ZalvaVikFragment {

    /**
     * Log tag passed to DebugLog and FileLogger.
     */
    private static final String TAG = "DeliverOrderDetailsFragment";
    /**
     * Cached root view; onCreateView inflates and binds only while this is null, so a recreated
     * view reuses the same widgets and listeners.
     */
    View mainView;

    /**
     * The process-wide default bus; registered in onCreate and unregistered in onDestroy.
     */
    EventBus eventBus = EventBus.getDefault();

    ImageView backButton;
    TextView headerText, noRecordText;
    CheckBox orderCheckBox;
    EditText searchEditText;
    RecyclerView orderList;
    Button closeButton, saveProceedButton;
    private ImageView refreshButton;
    ImageView searchIcon;
    private RelativeLayout searchLayout, crossLayout;
    private LinearLayout checkboxLayout, bottomLayout;

    /**
     * The one list instance owned by this fragment; the adapter and the scroll listener receive
     * this reference, so updates use clear and addAll rather than reassignment, keeping them in
     * step.
     */
    private final List<OrderItem> orders = new ArrayList<>();
    private DeliverOrderAdapter orderAdapter;
    private LinearLayoutManager layoutManager;
    private Order order;
    private BaseActivity baseActivity;
    /**
     * Page numbers parsed from the last unfiltered response; both fall back to 0 when the response
     * text does not parse.
     */
    private int currentPage = 0, totalPages = 0;
    /**
     * nextPageFlag and prevPageFlag hold the response's page flags, compared against "1" and "0";
     * they stay null until the first unfiltered response arrives. status starts at "0", which
     * updateActionButton shows as PROCEED.
     */
    private String tripId, nextPageFlag, prevPageFlag, status = "0";
    /**
     * Last reason id and description applied by a reject success callback.
     */
    private String rejectReason = "", rejectComment = "";
    /**
     * Scroll direction sent with each page request; refresh resets it to "down", and the scroll
     * callbacks overwrite it with the direction they receive.
     */
    private String sortOrder = "down";
    private boolean isFiltering = false;
    private TextView pageIndicator, checkboxText;
    private ScrollPaginationListener scrollListener;
    /**
     * Only reset by the refresh button.
     */
    private int selectedPosition = -1;
    /**
     * Empty until a response arrives; updateFromOrderList then sets it to the response's flow
     * type, or to "1" when the response has none. Several branches compare it with "1".
     */
    public String flowType = "";
    private boolean orderClicked = false;
    /**
     * Set when the rider taps the select-all box, so the next syncCheckBox flips the box instead
     * of recomputing it from the orders; cleared by syncCheckBox, the dialog's onToggled and
     * onRejectAllSuccess.
     */
    boolean checkboxToggled = false;

    /**
     * Finds the widgets, builds the adapter with its action callbacks and wires search. Any
     * exception is caught here, so a missing view leaves every later binding in this method unset.
     */
    private void bindViews(View mainView) {
        try {
            backButton = mainView.findViewById(R.id.img_back);
            headerText = mainView.findViewById(R.id.headertext);
            noRecordText = mainView.findViewById(R.id.norecordtext);
            orderCheckBox = mainView.findViewById(R.id.cb_order);
            searchEditText = mainView.findViewById(R.id.searchedittext);
            orderList = mainView.findViewById(R.id.rv_order_list);
            bottomLayout = mainView.findViewById(R.id.ll_bottom);
            searchLayout = mainView.findViewById(R.id.ll_search);
            refreshButton = mainView.findViewById(R.id.refresh_button);
            refreshButton.setVisibility(View.VISIBLE);
            // Hides the bottom bar and the search bar until a non-empty response arrives; it must
            // stay after bottomLayout and searchLayout are found, or setBottomVisibility would act
            // on null views and swallow the error.
            setBottomVisibility(View.GONE);
            crossLayout = mainView.findViewById(R.id.crosslayout);
            searchIcon = mainView.findViewById(R.id.iv_search);
            checkboxLayout = mainView.findViewById(R.id.ll_cb_order);
            checkboxText = mainView.findViewById(R.id.txt_cb_order);
            pageIndicator = mainView.findViewById(R.id.txt_page_indicator);

            // Built with baseActivity, so bindViews must run after the activity has been read.
            layoutManager = new LinearLayoutManager(baseActivity, RecyclerView.VERTICAL, false);
            orderList.setLayoutManager(layoutManager);
            // The adapter gets the shared orders list and several layouts it can show or hide
            // itself. flowType is passed by value, so the adapter receives the empty string held
            // at bind time; later assignments to the field do not reach it through this argument.
            orderAdapter = new DeliverOrderAdapter(baseActivity, orders, order, checkboxLayout, orderList,
                    bottomLayout, noRecordText, false, flowType, new DeliverOrderAdapter.OrderActionListener() {
                        @Override
                        public void onAcceptChanged(int position, OrderItem order_item) {
                            try {
                                DebugLog.log(TAG, "Data check "+baseActivity.getCartRepository(baseActivity).cachedCallbacks, 1);
                                DebugLog.log(TAG, "Data check common data "+AppCommon.getInstance().rejectionData.getCommonData(), 1);
                                DebugLog.log(TAG, "Data check common single "+AppCommon.getInstance().rejectionData.getSingleData(), 1);
                                DebugLog.logMessage(TAG,  "Data check common order "+order_item);
                                orderClicked = true;

                                if (order_item != null) {

                                    // flowType is read here when the callback runs, not when the
                                    // adapter was built, so it reflects the latest response.
                                    if (order_item.isScanDeliverable(flowType)){
                                        // The select-all box state is handed to the dialog, and
                                        // onToggled mirrors any change back onto the box.
                                        baseActivity.getCartRepository(baseActivity).showRejectionReasonDialog(0, true, false,  false, null, orderCheckBox.isChecked(), new QcCallback() {

                                            @Override
                                            public void onItemChanged(String reason_id, String reason_desc) {

                                                // order.getOrderId() throws if no Order came in the
                                                // arguments; the outer catch then swallows it and
                                                // nothing is processed.
                                                processSingleOrder(order_item,reason_id,reason_desc,position,order.getOrderId(), flowType);
                                            }

                                            @Override
                                            public void onToggled(boolean isChecked) {
                                                orderCheckBox.setChecked(isChecked);
                                            }



                                        }, order);
                                    }
                                    else{
                                        processSingleOrder(order_item, "","",position,order.getOrderId(), flowType);
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onInfoClick(int position, OrderItem order_item) {
                            if (order_item != null) {
                                baseActivity.showInfoDialog(order, order_item, AppCommon.modeThree, order_item.getOrderNo());
                            }

                        }

                        @Override
                        public void onEditClick(int position, OrderItem order_item) {
                            if (order_item != null) {
                                try {
                                    baseActivity.showDeliverItemDetails(order, order_item,false, flowType);
                                } catch (Exception exx) {
                                    exx.printStackTrace();
                                }
                            }
                        }

                    });

            orderList.setAdapter(orderAdapter);

            closeButton = mainView.findViewById(R.id.btn_close);
            saveProceedButton = mainView.findViewById(R.id.btn_save_proceed);


            AppCommon.applyBoldFontToTextView(baseActivity, headerText);
            AppCommon.applyRegularFontToEditText(baseActivity, searchEditText);
            AppCommon.applyBoldFontToButton(baseActivity, closeButton);
            AppCommon.applyBoldFontToButton(baseActivity, saveProceedButton);
            AppCommon.applyBoldFontToTextView(baseActivity, noRecordText);
            AppCommon.applyBoldFontToTextView(baseActivity, checkboxText);
            AppCommon.applyBoldFontToTextView(baseActivity, pageIndicator);

            headerText.setText("DELIVER");

            searchEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        pageIndicator.setVisibility(View.GONE);
                        String search_text = searchEditText.getText().toString();
                        if (!TextUtils.isEmpty(search_text) && !TextUtils.isEmpty(search_text.trim())) {
                            String ref_no = searchEditText.getText().toString().trim().toLowerCase(Locale.getDefault());
                            // With no loaded orders there is nothing to filter, but the select-all
                            // row is still hidden or shown below.
                            if (!orders.isEmpty()) {
                                DebugLog.logMessage(TAG, "onTextChanged if " + isFiltering);
                                orderAdapter.getFilter().filter(ref_no);
                            }
                            checkboxLayout.setVisibility(View.GONE);
                            pageIndicator.setVisibility(View.GONE);
                            orderAdapter.setShowLayout(false);
                        } else {
                            DebugLog.logMessage(TAG, "onTextChanged else " + isFiltering);
                            // The indicator and adapter layout come back only when there are rows;
                            // the checkbox row is restored in every case.
                            if (!orders.isEmpty()) {
                                orderAdapter.getFilter().filter("");
                                orderAdapter.setShowLayout(true);
                                pageIndicator.setVisibility(View.VISIBLE);
                            }
                            checkboxLayout.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception exx) {
                            exx.printStackTrace();
                        }

                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });

            searchIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.trackClick(v);
                        String search_text = searchEditText.getText().toString().trim();
                        if (search_text.length() == 0) {
                            baseActivity.showToast("Please enter order id to search !!");
                        } else if (prevPageFlag.equalsIgnoreCase("0") && nextPageFlag.equalsIgnoreCase("0")) {
                            baseActivity.showToast("There are no more items!!!");
                        } else {
                            getOrderList(currentPage, search_text, order, sortOrder, true, 0, 0);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setListeners() {
        try {
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        baseActivity.onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            orderCheckBox.setOnClickListener(new View.OnClickListener() {
                // The click has already flipped the box, so isChecked is the new state. The next
                // line puts the old state back, and the box only changes later through the dialog
                // callback, onRejectAllSuccess or syncCheckBox.
                @Override
                public void onClick(View v) {
                    ViewUtils.trackClick(v);
                    boolean isChecked = orderCheckBox.isChecked();

                    orderCheckBox.setChecked(!isChecked);

                    DebugLog.logMessage(TAG, "cb_order isChecked " + isChecked);
                    checkboxToggled = true;
                    // Unchecking asks for a reason through the rejection dialog and passes it to
                    // rejectAllOrders with false; checking calls rejectAllOrders at once with
                    // empty reason fields and true.
                    if (!isChecked) {
                        try {

                            baseActivity.getCartRepository(baseActivity).showRejectionReasonDialog(0, false, false, false, null, orderCheckBox.isChecked(), new QcCallback() {
                                @Override
                                public void onItemChanged(String reason_id, String reason_desc) {
                                    rejectAllOrders(order, reason_id, reason_desc, false, flowType);
                                }

                                @Override
                                public void onToggled(boolean isChecked) {
                                    checkboxToggled = false;
                                    orderCheckBox.setChecked(!isChecked);
                                }

                            }, order);

                        } catch (Exception exx) {
                            exx.printStackTrace();
                        }
                    } else {
                        rejectAllOrders(order, "", "", true, flowType);
                    }
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        baseActivity.onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            saveProceedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.trackClick(v);
                        // The resolved order replaces the field, so later requests and callbacks
                        // use it too.
                        order = resolveOrder(order);
                        if (flowType != null && flowType.equalsIgnoreCase("1")) {

                            proceedToSaveServer(order);
                        } else {
                            // The drop summary's confirm and an empty CN list act on the rider's choice: deliver.
                            AppCommon.getInstance().whichButtonClicked = AppCommon.BUTTON_DELIVER;
                            AppCommon.getInstance().currentFlow = AppCommon.FLOW_DELIVER;
                            baseActivity.getCartRepository(baseActivity).getConfirmationData("", "", "", "",
                                    "DROP SUMMARY", order, order.getOrderId(), order.getTripId(), "0", true, "");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Reset pagination to the first page and the default scroll direction.
                        selectedPosition = -1;
                        currentPage = 0;
                        sortOrder = "down";
                        ViewUtils.trackClick(v);
                        getOrderList(currentPage, "", order, sortOrder, false, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            crossLayout.setOnClickListener(new View.OnClickListener() {
                // Clearing the text also fires the text watcher, which resets the local filter. A
                // list is then requested for the page before currentPage, floored at 0: page 3
                // asks for page 2, and page 0 asks for page 0. An already empty field returns
                // early, so no request is made.
                @Override
                public void onClick(View view) {
                    try {
                        if (searchEditText.getText() == null || TextUtils.isEmpty(searchEditText.getText().toString()))
                            return;

                        searchEditText.setText("");

                        orderAdapter.getFilter().filter("");
                        int next_page = 0;
                        if (currentPage > 0) {
                            next_page = currentPage - 1;
                        }
                        getOrderList(next_page, "", order, sortOrder, false, 0, 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The listener holds orderList and the shared orders list. Each callback requests
        // currentPage with the scroll direction it receives, but only while the search field is
        // empty and the checked page flag is "1", so a filtered view never pages.
        scrollListener = new ScrollPaginationListener(orderList, orders) {
            @Override
            public void loadPrevious(String sort) {
                try {
                    if (!isSearchTextNotEmpty() && !TextUtils.isEmpty(nextPageFlag)) {
                        if (nextPageFlag.equalsIgnoreCase("1")) {
                            int next_page = currentPage;

                            sortOrder = sort;

                            getOrderList(next_page, "", order, sort, false, 0, 0);
                        }
                    }
                    DebugLog.logMessage(TAG, "onLoadNext");
                    DebugLog.logMessage(TAG, "onLoadNext isEtSearchNotEmpty " + isSearchTextNotEmpty());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void loadNext(String sort) {
                try {
                    if (!isSearchTextNotEmpty() && !TextUtils.isEmpty(prevPageFlag)) {
                        if (prevPageFlag.equalsIgnoreCase("1")) {
                            int next_page = currentPage;

                            sortOrder = sort;

                            getOrderList(next_page, "", order, sort, false, 0, 0);
                        }
                    }
                    DebugLog.logMessage(TAG, "onLoadPrev");
                    DebugLog.logMessage(TAG, "onLoadPrev isEtSearchNotEmpty " + isSearchTextNotEmpty());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        orderList.addOnScrollListener(scrollListener);
    }

    /**
     * Without a pending tap, the box is checked and the adapter layout shown only when
     * hasRejectedOrPartial is false for the loaded orders. For example, if it returns true, the
     * box is cleared and the layout hidden. After a tap, the flag is consumed and the box is
     * simply inverted, undoing the revert done in the click handler.
     */
    private void syncCheckBox() {
        if (!checkboxToggled) {
            orderCheckBox.setChecked(!hasRejectedOrPartial(orders));
            orderAdapter.setShowLayout(!hasRejectedOrPartial(orders));
        } else {
            checkboxToggled = false;
            boolean checked = orderCheckBox.isChecked();
            orderCheckBox.setChecked(!checked);
        }
    }



    /**
     * Shows or hides the bottom bar and the search bar together.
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
     * True only when the field exists and has any text, even spaces, which is enough to stop
     * scroll paging.
     */
    private boolean isSearchTextNotEmpty() {
        try {
            if (searchEditText != null && !TextUtils.isEmpty(searchEditText.getText())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so state comes only
     * from the arguments set in newInstance.
     */
    public DeliverOrderDetailsFragment() {

    }

    /**
     * The bundle must carry the Order under "Order" and may carry "trip_id"; onCreate reads both.
     */
    public static DeliverOrderDetailsFragment newInstance(final Bundle arguments) {
        DeliverOrderDetailsFragment fragment = new DeliverOrderDetailsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Reads the stored "Awb" value with "" as the default; the adapter uses it as the reference to
     * highlight.
     */
    public String getAwb() {
        return AppCommon.getInstance().readStringOrImei(getActivity(), "Awb", "");
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (!eventBus.isRegistered(this))
                eventBus.register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                order = bundle.getParcelable("Order");
                tripId = bundle.getString("trip_id");
                DebugLog.log(TAG, "ORDER ID: " + order, 1);
                DebugLog.log(TAG, "TRIP ID: " + tripId, 1);

                // The list field survives a re-created fragment instance only if the same object
                // is reused, so stale rows are dropped before the first load.
                if (!orders.isEmpty()) {
                    DebugLog.logMessage(TAG, "Clearing list m_NewOrderList");
                    orders.clear();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {

        try {
            if (mainView == null) {
                DebugLog.log(TAG, "mainView is null ", 1);
                // Inflated without a parent, which is why InflateParams is suppressed; the
                // container then attaches the returned view.
                mainView = inflater.inflate(R.layout.fragment_deliver_order_details, null);
                // baseActivity must be set before bindViews, because the adapter and font helpers are
                // built with it.
                baseActivity = (BaseActivity)getActivity();

                bindViews(mainView);
                setListeners();

                // The first request uses page 0, the "down" sort direction and no search text.
                getOrderList(currentPage, "", order, sortOrder, false, 0, 0);
            } else {
                DebugLog.log(TAG, "mainView is not null ", 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mainView;
    }

    @Override
    public void onDestroy() {
        // Unregisters from the bus registered in onCreate, so posted events stop reaching a
        // destroyed fragment.
        super.onDestroy();
        try {
            eventBus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Subscribe
    public void onEvent(Integer code) {
        try {
            DebugLog.logMessage(TAG, "onEvent called - " + code);
            if (code == 146) {
                DebugLog.logMessage(TAG, "DISMISS_DELIVER_ORDER_DETAILS_FRAGMENT called");
                baseActivity.onBackPressed();
            }

            if (code == 148) {
                try {
                    // A Handler built with no Looper argument uses the calling thread's Looper, so
                    // this branch expects the event on a thread that has one, such as the main
                    // thread.
                    Handler handler = new Handler();
                    handler.postDelayed(() -> reloadOrders(), 150);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (code == 149) {
                if(orderAdapter != null){
                    orderAdapter.setHighlightRef(getAwb());
                    orderAdapter.notifyDataSetChanged();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With the missing-order flag "1", the current page is reloaded. Otherwise every loaded order
     * gets the same reason, the deliver flag isRejected and the allow-edit value, and the box is
     * set to isRejected directly with the tap flag cleared.
     */
    public void onRejectAllSuccess(String reasonId, String reasonDesc, boolean isRejected, String isAnyOrderContainMissing, String is_allow_edit) {
        DebugLog.logMessage(TAG, "a_IsAnyOrderContainMissing inside rejectAllOrderSuccess " + isAnyOrderContainMissing);
        if (isAnyOrderContainMissing != null && isAnyOrderContainMissing.equalsIgnoreCase("1")) {
            getOrderList(currentPage, "", order, sortOrder, false, 0, 0);
        } else {
            DebugLog.logMessage(TAG, "isAllRejected Rejected List " + isRejected);
            for (int i = 0; i < orders.size(); i++) {
                orders.get(i).setReasonId(reasonId);
                orders.get(i).setReasonDesc(reasonDesc);
                orders.get(i).setDeliver(isRejected);
                orders.get(i).setAllowEdit(is_allow_edit);
            }
            orderAdapter.setHighlightRef(getAwb());
            orderAdapter.notifyDataSetChanged();
            rejectReason = reasonId;
            rejectComment = reasonDesc;
            checkboxToggled = false;
            orderCheckBox.setChecked(isRejected);
            DebugLog.logMessage(TAG, "isAllRejected Rejected List after " + orders);

        }
    }

    /**
     * With the missing-order flag "1", the page is reloaded with an empty sort argument. Otherwise
     * the item is located by indexOf, which uses OrderItem.equals, and patched in place.
     * syncCheckBox runs whether or not it was found.
     */
    public void onRejectSuccess(int position, String reason_id, String reason_desc, OrderItem order_item, String isAnyOrderContainMissing, String is_allow_edit) {
        try {
            DebugLog.logMessage(TAG, "isAnyOrderContainMissing inside responseOnRejectSuccess "+flowType);
            if (isAnyOrderContainMissing != null && isAnyOrderContainMissing.equalsIgnoreCase("1")) {
                getOrderList(currentPage, "", order, "", false, 0, 0);
            } else {

                if (orderAdapter != null && orders != null && !orders.isEmpty() && order_item != null) {
                    DebugLog.logMessage(TAG, "responseOnRejectSuccess newOrder " + order_item);

                    int pos = -1;

                    try {
                        pos = orders.indexOf(order_item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (pos != -1) {

                        DebugLog.logMessage(TAG, "responseOnRejectSuccess pos " + orders.get(pos));

                        // order_item itself is updated, not orders.get(pos); both are the same
                        // object only when equals matches by identity.
                        order_item.setReasonId(reason_id);
                        order_item.setReasonDesc(reason_desc);
                        // The deliver flag is set from isScanDeliverable called with flowType;
                        // with a missing-order flag of "1" the list is reloaded above instead.
                        order_item.setDeliver(!order_item.isScanDeliverable(flowType));
                        orderAdapter.setHighlightRef(getAwb());
                        orderAdapter.notifyDataSetChanged();
                        rejectReason = reason_id;
                        rejectComment = reason_desc;
                        order_item.setAllowEdit(is_allow_edit);

                    } else {
                        FileLogger.logToFileOnly(TAG, "responseOnRejectSuccess a_NewOrder position is -1");
                    }
                    syncCheckBox();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the bottom and search bars only while orders is non-empty.
     */
    public void updateEmptyState() {
        if (orders != null && !orders.isEmpty()) {
            setBottomVisibility(View.VISIBLE);
        } else {
            setBottomVisibility(View.GONE);
        }
    }

    public void updateFromOrderList(GetOrderListResponse res, boolean isFiltering) {
        // Tells updateFromOrderList which kind of request the response answers. A filtered
        // response keeps the page numbers and flags; an unfiltered one replaces them.
        try {
            DebugLog.logMessage(TAG, "updateFromGetOrderList " + res + " " + isFiltering);

            this.isFiltering = isFiltering;

            // Status "1" hides the select-all row. Status "3" on the first order hides it too,
            // whatever the status.
            if (!TextUtils.isEmpty(res.getStatus()) && res.getStatus().equalsIgnoreCase("1")) {
                checkboxLayout.setVisibility(View.GONE);
            } else {
                checkboxLayout.setVisibility(View.VISIBLE);
            }

            if(res.getOrders() != null && !res.getOrders().isEmpty() && res.getOrders().get(0).getOrderStatus() != null && res.getOrders().get(0).getOrderStatus().equalsIgnoreCase("3")){
                checkboxLayout.setVisibility(View.GONE);
            }


            status = res.getStatus();
            flowType = "1";
            if (res.getFlowType() != null) {
                flowType = res.getFlowType();
            }

            if (res.getOrders() != null && !res.getOrders().isEmpty()) {
                // Replaced in place rather than appended, so each response shows exactly one page.
                orders.clear();
                orderList.setVisibility(View.VISIBLE);
                orders.addAll(res.getOrders());
                orderAdapter.setHighlightRef(getAwb());

                // Any earlier local filter is reset before the adapter is notified, then the
                // current search text is applied again below, with the field locked while the
                // filtered result is shown.
                if(isFiltering){
                    orderAdapter.getFilter().filter("");
                }

                orderAdapter.notifyDataSetChanged();
                if (isFiltering) {
                    searchEditText.setEnabled(false);

                    String ref_no = "";

                    if (searchEditText.getText() != null && !TextUtils.isEmpty(searchEditText.getText().toString())) {
                        ref_no = searchEditText.getText().toString();
                    }

                    orderAdapter.getFilter().filter(ref_no);
                } else {
                    searchEditText.setEnabled(true);
                }

                if (!isFiltering) {
                    try {
                        // Parsed again below, so a non-numeric current page ends as 0. For
                        // example, "2" with total pages "5" leaves currentPage 2 and totalPages 5,
                        // while "x" leaves both page values at 0.
                        currentPage = Integer.parseInt(res.getCurrentPage());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    prevPageFlag = res.getPrevPageFlag();
                    nextPageFlag = res.getNextPageFlag();



                    int total_pages = 0;
                    try {
                        total_pages = Integer.parseInt(res.getTotalPages());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    int present_page = 0;
                    try {
                        present_page = Integer.parseInt(res.getCurrentPage());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    int total_count = 0;
                    try {
                        total_count = res.getTotalCount();
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    totalPages = total_pages;
                    currentPage = present_page;

                    // The indicator is updated only when the footer text is non-empty; otherwise
                    // it keeps its previous visibility and text.
                    String text = footerTextForPageCount(present_page, total_pages, total_count);
                    if (!TextUtils.isEmpty(text)) {
                        pageIndicator.setVisibility(View.VISIBLE);
                        pageIndicator.setText(text);
                    }
                }
            } else {
                pageIndicator.setVisibility(View.GONE);
                // An empty response goes through onOrderFailed with the fragment's order.
                onOrderFailed(order);
            }

            if (!res.getOrders().isEmpty()) {
                // updateActionButton runs next and replaces this text with SAVE whenever status is
                // not "0".
                saveProceedButton.setText("PROCEED");
                setBottomVisibility(View.VISIBLE);
                updateActionButton();
                syncCheckBox();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reloadOrders() {
        getOrderList(currentPage, "", order, sortOrder, false, 0, 0);
    }

    /**
     * Status "0" gives a PROCEED button with the deliver background and white text; any other
     * status gives a SAVE button with the yellow background and black text.
     */
    private void updateActionButton() {
        if (status.equalsIgnoreCase("0")) {
            saveProceedButton.setText("PROCEED");
            saveProceedButton.setBackgroundResource(R.drawable.deliver_button);
            saveProceedButton.setTextColor(Color.WHITE);
        } else {
            saveProceedButton.setText("SAVE");
            saveProceedButton.setBackgroundResource(R.drawable.yellowbutton);
            saveProceedButton.setTextColor(Color.BLACK);
        }

    }

    /**
     * Opens the same drop summary as the save button's non-"1" branch, but leaves AppCommon's
     * button and flow fields unchanged.
     */
    public void showDropSummary() {
        try {
            baseActivity.getCartRepository(baseActivity).getConfirmationData("", "", "", "",
                    "DROP SUMMARY", order, order.getOrderId(), order.getTripId(), "0", true,"");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onOrderFailed(Order order) {
        try {
            DebugLog.logMessage(TAG, "handleErrorForGetOrderList");
            orderList.setVisibility(View.GONE);
            checkboxLayout.setVisibility(View.GONE);
            noRecordText.setVisibility(View.VISIBLE);
            DebugLog.logMessage(TAG, "holdOrder : " + order.getHoldOrder());
            if (!order.getHoldOrder().isEmpty()) {
                baseActivity.getCartRepository(baseActivity).startDeliveryTask( order);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
