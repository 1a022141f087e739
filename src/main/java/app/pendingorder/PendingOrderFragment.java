package app.pendingorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.CancelReasonResponse;
import com.pridatro.drarotro.PojoClasses.ExpressPendingGroup;
import com.pridatro.drarotro.PojoClasses.RelationIdProofResponse;
import com.pridatro.drarotro.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import com.google.gson.Gson;

import app.common.AppCommon;
import app.common.HmacSigner;
import app.device.UserSession;
import app.network.CertPinnedClient;
import app.request.JsonRequestDataCreator;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.log.FileLogger;
import app.order.CnListController;
import app.order.HyperLocalStorePicker;
import order.Order;
import order.OrderManager;
import address.AddressResolver;

/**
 * The rider's pending orders (home tab "Orders" when there are orders): the pending orders of
 * OrderManager grouped by trip, a search box, paging through CnListController, and per order the
 * deliver action (ProceedClickListener) that opens the delivery screens of the host BaseActivity;
 * a flash order's proceed opens HyperLocalStorePicker's store list instead until it is picked.
 * CnListController reports back through the progress, message and refresh members below.
 */
public class PendingOrderFragment extends Fragment {

    private static final String logTag = "pendingorderF";
    private static final String PAGE_SIZE = "20";

    /** The order being processed from this list (set by CnListController when it picks orders). */
    public static Order currentOrder;
    /** The list's adapter; CnListController reads what is displayed and asks for a redraw. */
    public static ECommerceAdapter expandableAdapter;
    /** The search box over the list; CnListController clears it after an action. */
    public static AutoCompleteTextView searchBox;
    /** True while a deliver dialog opened from the list is showing (one at a time). */
    public static boolean dialogOpen = false;
    /** True while an order-info dialog opened from the list is showing. */
    public static boolean infoDialogShown = false;

    private static WeakReference<PendingOrderFragment> visible = new WeakReference<>(null);

    Activity hostActivity;
    /** True when the tapped order still has to be synced, which blocks its deliver action. */
    boolean isLoading2 = false;
    final Calendar calendar = Calendar.getInstance();
    DatePickerDialog.OnDateSetListener dateListener;
    DatePickerDialog datePicker;

    /** The geofence confirmation dialog shown before a delivery outside the delivery radius. */
    public Dialog dialogFive2;
    public AlertDialog.Builder builderFour;
    public AlertDialog.Builder builderEight;
    public Dialog confirmDialog;
    public TextView pageCounterText;
    public TextView statusText;
    /** True while the list is being refreshed from the server. */
    public boolean isRefreshing3 = false;
    /** True while the order being processed is a full rejection. */
    public boolean fullRejectionCase = false;

    private ProgressBar progressBar;
    private SwipeRefreshLayout swipeRefresh;
    private ExpandableListView listView;
    private int totalPages = 1;
    private String searchText = "";

    public PendingOrderFragment() {
    }

    public PendingOrderFragment(Activity activity) {
        this.hostActivity = activity;
    }

    // ---- static entry points used by the camera screen and the payment flows ---------------

    /** Re-reads the orders and redraws the list of the visible fragment. */
    public static void refreshPendingOrders() {
        PendingOrderFragment fragment = visible.get();
        if (fragment != null && fragment.hostActivity != null) {
            fragment.hostActivity.runOnUiThread(() -> fragment.refreshExpressGroup(1));
        }
    }

    public static void onCheckInImageCaptured() {
        onCameraFinished();
    }

    public static void onEodImageCaptured() {
        onCameraFinished();
    }

    public static void onRejectionImageCaptured() {
        onCameraFinished();
    }

    public static void onRiderPhotoCaptured() {
        onCameraFinished();
    }

    /** A photo asked from the list was taken: the deliver action can be used again. */
    public static void onCameraFinished() {
        dialogOpen = false;
        updateCameraImageView();
    }

    /** Redraws the list so that the order of the photo shows its new state. */
    public static void updateCameraImageView() {
        refreshPendingOrders();
    }

    // ---- lifecycle ---------------------------------------------------------------------------

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (hostActivity == null && context instanceof Activity) {
            hostActivity = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_pending_order, container, false);
        searchBox = v.findViewById(R.id.pendingSearchBox);
        statusText = v.findViewById(R.id.pendingStatusText);
        pageCounterText = v.findViewById(R.id.pendingPageCounter);
        progressBar = v.findViewById(R.id.pendingProgress);
        swipeRefresh = v.findViewById(R.id.pendingSwipeRefresh);
        listView = v.findViewById(R.id.pendingOrderList);
        Button prevButton = v.findViewById(R.id.pendingPrevButton);
        Button nextButton = v.findViewById(R.id.pendingNextButton);

        expandableAdapter = new ECommerceAdapter(this, inflater, hostActivity);
        listView.setAdapter(expandableAdapter);
        v.findViewById(R.id.pendingSearchButton).setOnClickListener(view -> handleSearchResponse(searchBox.getText().toString()));

        try {
            CnListController controller = CnListController.getInstance(hostActivity);
            controller.initialize(hostActivity.getApplicationContext(), hostActivity, this);
            controller.orderManager = this;
            controller.pendingOrderFragment = this;
            controller.setupClickListeners(prevButton, nextButton, swipeRefresh);
            // the store picker of flash orders reports to this list (its progress, its reload)
            HyperLocalStorePicker.getInstance(hostActivity).init(hostActivity.getApplicationContext(), hostActivity, this);
        } catch (Exception e) {
            FileLogger.logToFileOnly(logTag, "CnListController init Exception: " + e);
        }
        swipeRefresh.setOnRefreshListener(() -> {
            isRefreshing3 = true;
            loadPage();
        });
        refreshExpressGroup(1);
        LocalBroadcastManager.getInstance(hostActivity).registerReceiver(syncDone, new IntentFilter(SYNC_DONE_ACTION));
        return v;
    }

    /** Sent by OrderSyncerWorkManager after each pass: the list redraws the orders as the syncer left them. */
    private static final String SYNC_DONE_ACTION = "grab.com.thegrabapp.ReloadFragment";
    private final BroadcastReceiver syncDone = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshExpressGroup(1);
        }
    };

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(hostActivity).unregisterReceiver(syncDone);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        visible = new WeakReference<>(this);
        refreshExpressGroup(1);
    }

    @Override
    public void onPause() {
        if (visible.get() == this) visible = new WeakReference<>(null);
        super.onPause();
    }

    /** Asks CnListController for the current page of pending orders from the server. */
    private void loadPage() {
        try {
            CnListController.getInstance(hostActivity).loadPageAsync(0, 0, PAGE_SIZE, 1);
        } catch (Exception e) {
            FileLogger.logToFileOnly(logTag, "loadPage Exception: " + e);
            setRefreshState(false, 1);
        }
    }

    // ---- list --------------------------------------------------------------------------------

    /**
     * Groups OrderManager's pending orders (taken and not finished) by trip (one group per trip, in
     * order of appearance) and redraws the list; from says who asked (1 the screen itself, 5 the store
     * picker...).
     */
    public void refreshExpressGroup(int from) {
        FileLogger.logToFileOnly(logTag, "refreshExpressGroup from " + from);
        List<ExpressPendingGroup> groups = new ArrayList<>();
        Map<String, ExpressPendingGroup> byTrip = new LinkedHashMap<>();
        ArrayList<Order> orders = OrderManager.getInstance().getPendingOrders();
        if (orders != null) {
            for (Order order : orders) {
                String tripId = order.getTripId() != null ? order.getTripId() : "";
                ExpressPendingGroup group = byTrip.get(tripId);
                if (group == null) {
                    group = new ExpressPendingGroup(tripId, new ArrayList<>(), byTrip.size() + 1,
                            tripId.isEmpty() ? getString(R.string.pending_orders_title) : getString(R.string.pending_orders_trip, tripId),
                            tripId, "");
                    byTrip.put(tripId, group);
                    groups.add(group);
                }
                group.getValue().add(order);
            }
        }
        if (expandableAdapter != null) {
            expandableAdapter.setGroups(groups);
            applySearch();
        }
    }

    /** Redraw asked by CnListController after an order changed (callType says which call). */
    public void refreshPendingList(int callType) {
        FileLogger.logToFileOnly(logTag, "refreshPendingList callType " + callType);
        isRefreshing3 = false;
        setRefreshState(false, callType);
        refreshExpressGroup(1);
    }

    /** Shows the list from its first page again (after paging or a search). */
    public void openPendingOrders() {
        searchText = "";
        if (searchBox != null) searchBox.setText("");
        refreshExpressGroup(1);
        if (listView != null) listView.setSelection(0);
    }

    /** Keeps only the orders whose id, number or AWB contains the searched text. */
    public void handleSearchResponse(String text) {
        searchText = text != null ? text.trim().toLowerCase(Locale.ROOT) : "";
        applySearch();
    }

    private void applySearch() {
        if (expandableAdapter == null) return;
        expandableAdapter.filter(searchText);
        int count = 0;
        for (ExpressPendingGroup group : expandableAdapter.displayedGroups) count += group.getValue().size();
        if (statusText != null) {
            statusText.setText(count == 0 ? getString(R.string.pending_orders_none)
                    : getResources().getQuantityString(R.plurals.pending_orders_count, count, count));
        }
        if (listView != null) {
            for (int i = 0; i < expandableAdapter.getGroupCount(); i++) listView.expandGroup(i);
        }
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = Math.max(totalPages, 1);
        if (pageCounterText != null) {
            pageCounterText.setText(getString(R.string.pending_orders_pages, this.totalPages));
        }
    }

    // ---- feedback asked by CnListController --------------------------------------------------

    public void showMessage(String message) {
        if (hostActivity == null || hostActivity.isFinishing()) return;
        hostActivity.runOnUiThread(() -> new AlertDialog.Builder(hostActivity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show());
    }

    public void showToast(String message) {
        if (hostActivity == null) return;
        hostActivity.runOnUiThread(() -> Toast.makeText(hostActivity, message, Toast.LENGTH_SHORT).show());
    }

    /** Shows or hides the progress of request `where`. */
    public void showProgress(boolean show, int where) {
        FileLogger.logToFileOnly(logTag, "showProgress " + show + " " + where);
        if (progressBar != null && hostActivity != null) {
            hostActivity.runOnUiThread(() -> progressBar.setVisibility(show ? View.VISIBLE : View.GONE));
        }
    }

    /** Same as showProgress, for the calls that block the whole list. */
    public void toggleMainProgress(boolean show, int where) {
        showProgress(show, where);
        if (listView != null && hostActivity != null) {
            hostActivity.runOnUiThread(() -> listView.setEnabled(!show));
        }
    }

    public void setRefreshState(boolean refreshing, int where) {
        isRefreshing3 = refreshing;
        if (swipeRefresh != null && hostActivity != null) {
            hostActivity.runOnUiThread(() -> swipeRefresh.setRefreshing(refreshing));
        }
    }

    public void showRefresh(boolean refreshing, int where) {
        setRefreshState(refreshing, where);
    }

    /** The order's customer name, decrypted; a name that came without the cipher shows as it came. */
    static String customerName(Context context, Order order) {
        try {
            return AddressResolver.decrypt(context, order.getCustomerName());
        } catch (IllegalArgumentException plain) {
            return order.getCustomerName();
        }
    }

    public void callPhone(String number) {
        if (number == null || number.isEmpty() || hostActivity == null) return;
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }

    public boolean isAutoTimeEnabled() {
        return AppCommon.getInstance().isAutoTimeEnabled(hostActivity);
    }

    void saveStringPreference(String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(hostActivity).edit().putString(key, value).apply();
    }

    // ---- per order ---------------------------------------------------------------------------

    /**
     * Shows the sync mark of an order that is not yet synced and tells whether it is (a pending
     * sync blocks the order's actions).
     */
    boolean updateSyncButton(View syncLayout, Order order) {
        boolean notSynced = false;
        // accept (0), reach (1) and pick (2) must have reached the server before the delivery
        for (int stage = 0; stage <= 2; stage++) {
            if ("NOT_SYNCED".equals(order.getSyncStatus(stage))) notSynced = true;
        }
        if (syncLayout != null) syncLayout.setVisibility(notSynced ? View.VISIBLE : View.GONE);
        return notSynced;
    }

    /** Marks the deliver button of an order as being processed. */
    void applyDarkGreenStyle(View layout, TextView label, TextView time) {
        int darkGreen = Color.rgb(27, 94, 32);
        layout.setBackgroundColor(darkGreen);
        label.setTextColor(Color.WHITE);
        time.setTextColor(Color.WHITE);
    }

    /**
     * First-mile orders (status code "1") go back to the DC instead of a customer: asks to
     * confirm the return, then opens the delivery screens.
     */
    void checkToDisplayDeliveryDialog(LayoutInflater inflater, Context context, View returnLayout, TextView returnText,
                                      Order order, String awb) {
        returnLayout.setVisibility(View.VISIBLE);
        returnText.setText(getString(R.string.pending_orders_return_to_dc, awb));
        confirmDialog = new AlertDialog.Builder(context)
                .setMessage(getString(R.string.pending_orders_return_to_dc, awb))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> showDeliverDialog(order, awb, 0, 0, 2))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialogOpen = false)
                .create();
        confirmDialog.show();
    }

    /** Opens the delivery of the order in the host (BaseActivity's deliver screens). */
    void showDeliverDialog(Order order, String awb, int isTripClosed, int returnAll, int mode) {
        FileLogger.logToFileOnly(logTag, "showDeliverDialog " + awb + " mode " + mode);
        currentOrder = order;
        if (hostActivity instanceof BaseActivity) {
            ((BaseActivity) hostActivity).showDeliverOrderDetails(order, order.getTripId());
        }
        dialogOpen = false;
    }

    /**
     * Orders that need the receiver's relation and ID proof: the lists are asked of the server
     * ("relationValidIdProof") and kept in AppCommon.settingsModel, where the client-specific
     * delivery form reads them; the form opens once the server has answered.
     */
    void fetchRelationIdProofData(Order order, String awb, int isTripClosed, int returnAll) {
        FileLogger.logToFileOnly(logTag, "fetchRelationIdProofData " + awb);
        Activity host = hostActivity;
        Runnable openForm = () -> {
            if (host instanceof BaseActivity) {
                ((BaseActivity) host).processPaytmSpecific(order, awb, isTripClosed, returnAll, 1);
            }
            dialogOpen = false;
        };
        try {
            String requestData = JsonRequestDataCreator.getInstance().buildRelationIdProofRequest(
                    UserSession.getInstance().getUserName(host), String.valueOf(AppCommon.getInstance().getLastSyncTime()),
                    AppCommon.getInstance().getAppVersion(host), AppCommon.getInstance().readStringOrImei(host, "DeviceIMEI", "NONE"),
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                    AppCommon.getInstance().loadSessionId(host));
            CertPinnedClient.getTimeoutInstance().getApi().sendDraroTroApp1(host.getString(R.string.generic_road),
                    HmacSigner.getInstance().hmacSha256Hex(host.getString(R.string.specific_road), requestData),
                    AppCommon.getInstance().getContentType(), AppCommon.getInstance().getAcceptHeader(),
                    AppCommon.getInstance().getWebviewUserAgent(host), AppCommon.getInstance().loadSessionId(host), requestData)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                RelationIdProofResponse reply = new Gson().fromJson(response.body(), RelationIdProofResponse.class);
                                if (reply != null && "success".equalsIgnoreCase(reply.getResponse())) {
                                    AppCommon.getInstance().settingsModel = reply;
                                } else {
                                    FileLogger.logToFileOnly(logTag, "relationValidIdProof failed: " + response.body());
                                }
                            } catch (Exception e) {
                                FileLogger.logToFileOnly(logTag, "relationValidIdProof Exception: " + e);
                            }
                            host.runOnUiThread(openForm);
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            FileLogger.logToFileOnly(logTag, "relationValidIdProof onFailure: " + t);
                            host.runOnUiThread(openForm);
                        }
                    });
        } catch (Exception e) {
            FileLogger.logToFileOnly(logTag, "fetchRelationIdProofData Exception: " + e);
            openForm.run();
        }
    }

    /** Opens the order with its details (items, amounts) in the host. */
    public void fetchOrderDetails(Order order, String awb, int isTripClosed, int returnAll, int isFromHub,
                                  boolean isFromProcess, int position, int count, String cnNumber, String from) {
        currentOrder = order;
        showDeliverDialog(order, awb, isTripClosed, returnAll, 1);
    }

    /** Starts the delivery of the selected order; force skips the distance check. */
    public void handleApproach(Order order, boolean force) {
        if (force || isWithinDeliveryRange(order)) {
            showDeliverDialog(order, order.getAwb(), 0, 0, 1);
        } else {
            showMessage(getString(R.string.pending_orders_out_of_range));
        }
    }

    /**
     * True when the rider's last position is within the order's delivery radius (metres), or
     * when either position or the radius is unknown.
     */
    public boolean isWithinDeliveryRange(Order order) {
        try {
            double riderLat = Double.parseDouble(AppCommon.getInstance().getLatitude());
            double riderLong = Double.parseDouble(AppCommon.getInstance().getLongitude());
            double orderLat = Double.parseDouble(order.getDeliverLat());
            double orderLong = Double.parseDouble(order.getDeliverLong());
            float radius = Float.parseFloat(order.getDeliverRadius());
            float[] distance = new float[1];
            Location.distanceBetween(riderLat, riderLong, orderLat, orderLong, distance);
            return distance[0] <= radius;
        } catch (Exception e) {
            return true;
        }
    }

    /** True when the order can only be delivered with a device (card reader, scanner). */
    public boolean isDeviceRequired(Order order) {
        return "1".equals(order.getisDeviceNeeded());
    }

    /**
     * Outside the delivery radius: the geofence reply's reasons are shown and the rider confirms
     * before CnListController validates the delivery.
     */
    public void showGeoFenceDialog(CancelReasonResponse reply, String latValue, String lonValue, float orderAssigned,
                                   String wmsCode, String consignmentNo, String ordStatus, String ordCode,
                                   String ordType, String ordId, String cnNumber, Order order) {
        builderEight = new AlertDialog.Builder(hostActivity)
                .setMessage(getString(R.string.pending_orders_out_of_range))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> handleApproach(order, true))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialogOpen = false);
        dialogFive2 = builderEight.create();
        dialogFive2.show();
    }

    /** Delivery of a whole order confirmed by CnListController: opens its delivery screens. */
    public void submitOrder(String orderNumber, String tripNumber, float collectAmount, String ewayBill) {
        FileLogger.logToFileOnly(logTag, "submitOrder " + orderNumber + " trip " + tripNumber + " amount " + collectAmount);
        if (currentOrder != null) {
            showDeliverDialog(currentOrder, orderNumber, 0, 0, 1);
        }
    }

    /** The server's answer to a rejection: tells the rider and redraws the list. */
    public void showConfirmationResult(boolean isAbortVisible, int activityActionStatus, String rejectionId,
                                       float updatedAmount, boolean isShowAbort, Order order, String totalCount,
                                       String rejectedCount, String data, String otpValue) {
        builderFour = new AlertDialog.Builder(hostActivity)
                .setMessage(getString(R.string.pending_orders_rejection_result, rejectedCount, totalCount))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> refreshPendingList(activityActionStatus));
        confirmDialog = builderFour.create();
        confirmDialog.show();
    }

    // ---- adapter -----------------------------------------------------------------------------

    /** Groups (trips) of pending orders, each order with its deliver action. */
    public static class ECommerceAdapter extends BaseExpandableListAdapter {

        final PendingOrderFragment fragment;
        final LayoutInflater inflater;
        final Context context;
        private List<ExpressPendingGroup> allGroups = new ArrayList<>();
        /** The groups shown (after the search); CnListController checks whether it is empty. */
        public List<ExpressPendingGroup> displayedGroups = new ArrayList<>();
        /** Same list as displayedGroups, indexed by the list's positions. */
        List<ExpressPendingGroup> groups = displayedGroups;

        ECommerceAdapter(PendingOrderFragment fragment, LayoutInflater inflater, Context context) {
            this.fragment = fragment;
            this.inflater = inflater;
            this.context = context;
        }

        void setGroups(List<ExpressPendingGroup> groups) {
            allGroups = groups;
        }

        void filter(String text) {
            displayedGroups = new ArrayList<>();
            for (ExpressPendingGroup group : allGroups) {
                if (text == null || text.isEmpty()) {
                    displayedGroups.add(group);
                    continue;
                }
                ArrayList<Order> matching = new ArrayList<>();
                for (Order order : group.getValue()) {
                    if (contains(order.getOrderId(), text) || contains(order.getOrderNumber(), text) || contains(order.getAwb(), text)) {
                        matching.add(order);
                    }
                }
                if (!matching.isEmpty()) {
                    displayedGroups.add(new ExpressPendingGroup(group.getRunsheetNo(), matching, group.getGroupSerialNo(),
                            group.getDisplayName(), group.getTripId(), group.getContainsPriority()));
                }
            }
            groups = displayedGroups;
            notifyDataSetChanged();
        }

        private static boolean contains(String value, String text) {
            return value != null && value.toLowerCase(Locale.ROOT).contains(text);
        }

        /** Redraws the groups shown. */
        public void refreshGroups() {
            notifyDataSetChanged();
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return groups.get(groupPosition).getValue().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).getValue().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View v = convertView != null ? convertView : inflater.inflate(R.layout.pending_order_group, parent, false);
            ExpressPendingGroup group = groups.get(groupPosition);
            ((TextView) v.findViewById(R.id.pendingGroupTitle)).setText(group.getDisplayName());
            ((TextView) v.findViewById(R.id.pendingGroupCount)).setText(String.valueOf(group.getValue().size()));
            return v;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View v = convertView != null ? convertView : inflater.inflate(R.layout.pending_order_child, parent, false);
            EcomGroupViewHolder holder = v.getTag() instanceof EcomGroupViewHolder ? (EcomGroupViewHolder) v.getTag() : new EcomGroupViewHolder(v);
            v.setTag(holder);
            Order order = groups.get(groupPosition).getValue().get(childPosition);
            holder.orderNumberText.setText(order.getOrderNumber().isEmpty() ? order.getOrderId() : order.getOrderNumber());
            holder.customerText.setText(customerName(context, order));
            holder.addressText.setText(order.getAddress());
            holder.amountText.setText(order.getAmountToCollect());
            holder.returnToDcLayout.setVisibility(View.GONE);
            holder.deliveredLayout.setEnabled(true);
            holder.deliveredLayout.setBackgroundColor(Color.rgb(46, 125, 50));
            fragment.updateSyncButton(holder.syncLayout, order);
            // a flash order (its waypoint data names a FlashOrderIdentifier) is picked at its stores first;
            // once picked it is delivered as the others are
            order.refreshDetails();
            holder.deliveredLayout.setOnClickListener(order.getFlashOrderIdentifier().isEmpty() || !order.getPickedTimeStamp().isEmpty()
                    ? new ProceedClickListener(this, holder, groupPosition, childPosition)
                    : view -> HyperLocalStorePicker.getInstance(fragment.hostActivity).startStoreListTask(order, fragment.hostActivity, order.getWaypointName()));
            // the order's info sheet (its values read from wpData as refreshDetails lays them out): the calling
            // reasons are fetched, then the sheet opens; the sheet or a failed fetch enables the button again
            holder.infoButton.setOnClickListener(view -> {
                view.setEnabled(false);
                view.setClickable(false);
                order.refreshDetails();
                CnListController.getInstance(fragment.hostActivity).checkQRCodeScan(order, holder.infoButton);
            });
            return v;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /** The views of one order row. */
        public static class EcomGroupViewHolder {
            final TextView orderNumberText;
            final TextView customerText;
            final TextView addressText;
            final TextView amountText;
            final View syncLayout;
            final RelativeLayout deliveredLayout;
            final TextView deliveredEcomText;
            final TextView deliveredTimeText;
            final RelativeLayout returnToDcLayout;
            final TextView returnToDcText;
            final ImageView infoButton;

            EcomGroupViewHolder(View v) {
                orderNumberText = v.findViewById(R.id.pendingOrderNumber);
                customerText = v.findViewById(R.id.pendingOrderCustomer);
                addressText = v.findViewById(R.id.pendingOrderAddress);
                amountText = v.findViewById(R.id.pendingOrderAmount);
                syncLayout = v.findViewById(R.id.pendingOrderSync);
                deliveredLayout = v.findViewById(R.id.pendingOrderDeliver);
                deliveredEcomText = v.findViewById(R.id.pendingOrderDeliverText);
                deliveredTimeText = v.findViewById(R.id.pendingOrderDeliverTime);
                returnToDcLayout = v.findViewById(R.id.pendingOrderReturn);
                returnToDcText = v.findViewById(R.id.pendingOrderReturnText);
                infoButton = v.findViewById(R.id.pendingOrderInfo);
            }
        }
    }
}
