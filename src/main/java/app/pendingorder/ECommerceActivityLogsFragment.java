/*
 * Lists e-commerce orders in an expandable list, with one group for each run of consecutive orders
 * that fall on the same calendar day, and shows per-order rows plus a delivered count and an
 * amount total for each day. loadActivityLogs reads orders from OrderManager and fills
 * orderGroups. LoadLogsTask then builds an OrderLogAdapter over that list on the main thread and
 * attaches it to listView. Row taps open showOrderInfoDialog or showLongDropDialog, and a
 * successful long-drop request marks the order, saves it and refreshes the static orderAdapter. A
 * local broadcast on refreshAction reloads the list, and onDetach unregisters that receiver before
 * clearFields nulls the shared state.
 */
package app.pendingorder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.ActivityLogGroup;
import com.pridatro.drarotro.PojoClasses.ApiResponse2;
import com.pridatro.drarotro.R;

import address.AddressResolver;
import errors.ViewUtils;
import broadcast.LocalBroadcastHelper;
import preference.PreferenceHelper;
import order.Order;
import order.OrderManager;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lifecycle order matters: onCreateView wires the views and starts the first load, onResume
 * re-notifies the adapter, and onDetach unregisters the receiver and nulls the fields. The nested
 * adapter reads orderGroups by reference and calls back into this fragment for dialogs and the
 * progress spinner.
 */
public class ECommerceActivityLogsFragment extends Fragment {

    /**
     * Holds the "param1" argument read in onCreate; nothing else in this class reads it.
     */
    private String firstArgument;
    /**
     * Holds the "param2" argument read in onCreate; like firstArgument, it is only stored.
     */
    private String secondArgument;
    /**
     * Typed by the empty ActionListener interface. It is never assigned here, only nulled in
     * clearFields.
     */
    private ActionListener actionListener;
    /**
     * Built in initViews and shown or dismissed only through toggleProgressDialog. It becomes null
     * after clearFields, and toggleProgressDialog then only logs.
     */
    Dialog progressDialog;
    SharedPreferences preferences;

    /**
     * Static, so one adapter is shared by every instance of this fragment and can be refreshed
     * through refreshAdapter without a fragment reference. It is replaced on each completed load
     * and nulled on detach.
     */
    static OrderLogAdapter orderAdapter;
    ExpandableListView listView;
    /**
     * Set to the arrow image of whichever group header was last clicked, so it always points at a
     * view inside the list.
     */
    ImageView groupIndicator;

    TextView dateTitle, orderTitle, amountTitle, noOrderText;

    /**
     * Replaced with a new builder each time showOrderInfoDialog runs; the dialog it creates lives
     * only in that method.
     */
    AlertDialog.Builder orderInfoBuilder = null;
    /**
     * Same pattern as orderInfoBuilder, rebuilt on every showLongDropDialog call.
     */
    AlertDialog.Builder longDropBuilder = null;

    /**
     * Filled from OrderManager in loadActivityLogs. It is also null-checked in LoadLogsTask to
     * decide whether to touch the views at all.
     */
    public ArrayList<Order> orders = new ArrayList<Order>();
    /**
     * Passed by reference to each new OrderLogAdapter, so clearing or refilling it changes what
     * the current adapter shows. It is set to null by clearFields and recreated by
     * loadActivityLogs when needed.
     */
    public ArrayList<ActivityLogGroup> orderGroups = new ArrayList<ActivityLogGroup>();
    String logTag = "ECommerceActivityLogsFragment";

    /**
     * Scratch sum written by getGroupView for the group being drawn. It is reset to 0.0 at the
     * start of each call, so it never carries a value between groups.
     */
    Double totalAmount = 0.0;

    /**
     * Created in onCreateView and registered for refreshAction; each broadcast triggers
     * loadActivityLogs(2) on the UI thread.
     */
    BroadcastReceiver activityLogReceiver;
    /**
     * The intent action this fragment listens for through LocalBroadcastHelper; senders must use
     * this exact string for the list to reload.
     */
    String refreshAction = "grab.com.thegrabapp.RefreshActivityLogNonExpress";

    /**
     * Empty no-argument constructor; arguments arrive through the Bundle read in onCreate.
     */
    public ECommerceActivityLogsFragment() {

    }

    /**
     * Lets other code redraw the shared list without rebuilding groups. Because orderAdapter is
     * static and may be null before the first load or after detach, the null check makes the call
     * a no-op in those states.
     */
    public static void refreshAdapter() {
        try {
            FileLogger.logToFileOnly("ECommerceActivityLogsFragment", "RefreshECOMActivityLogFragment() called");
            if (orderAdapter != null) {
                orderAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds orderGroups from the current orders and then hands off to LoadLogsTask to attach a
     * new adapter. aISourceInfoForDebug only tags the log line: 1 for the first load and 2 for a
     * broadcast. A timestamp that Long.parseLong cannot read throws to the catch, so the task is
     * not started and the list keeps its previous adapter.
     */
    private void loadActivityLogs(int aISourceInfoForDebug) {
        try {
            FileLogger.logToFileOnly("ECommerceActivityLogsFragment", "RefreshECOMActivityLogList from " + aISourceInfoForDebug);
            // clearFields sets orderGroups to null, so a reload after detach needs a fresh list
            // instead of clear(). Clearing in place also empties what the current adapter is
            // showing until the new adapter arrives.
            if (orderGroups != null) {
                orderGroups.clear();
                FileLogger.logToFileOnly("ECommerceActivityLogsFragment", "RefreshECOMActivityLogList m_RiderActivityLogOrderList.clear();");
            } else {
                orderGroups = new ArrayList<ActivityLogGroup>();
            }
            // The refresh(true) call comes before getOrders so the list read on the next line
            // reflects the manager's refreshed state.
            OrderManager.getInstance().refresh(true);
            orders = OrderManager.getInstance().getOrders("2");
            if (orders != null) {
                int OrderListSize = orders.size();
                // j is the scan index for the run that starts at i. When a run ends early, i is
                // moved to the last order of that run, so the loop's i++ lands on the first order
                // of the next day.
                int j = 0;
                for (int i = 0; i < OrderListSize; i++) {
                    // Set whenever the inner loop runs at least once. If i is the last index, it
                    // stays false and i advances only by the loop's own increment.
                    boolean isAddToNewGroup = false;
                    ActivityLogGroup group = new ActivityLogGroup();
                    group.setOrderTimeStamp(orders.get(i).getOrderTimeStamp());
                    group.getValue().add(orders.get(i));
                    j = i + 1;
                    // orders of the same day are collected into one group
                    while (j < OrderListSize) {
                        // Both timestamps are parsed as longs and compared only by their
                        // dd-MM-yyyy text, so two orders on the same calendar day match whatever
                        // their times. Only neighbouring orders are merged: for days A, A, B the
                        // groups are [0, 1] and [2], and for A, B, A there are three groups, two
                        // of them dated A.
                        Long Date1 = Long.parseLong(orders.get(i).getOrderTimeStamp());
                        Long Date2 = Long.parseLong(orders.get(j).getOrderTimeStamp());
                        if (!AppCommon.getInstance().formatTime(Date1, "dd-MM-yyyy")
                                .equals(AppCommon.getInstance().formatTime(Date2, "dd-MM-yyyy"))) {
                            // Steps back onto the last same-day order so that i = j followed by
                            // i++ starts the next group at the first differing order. For example,
                            // with days A, A, B, j goes 1 → 2 → back to 1, i becomes 1, and the
                            // next group starts at index 2.
                            j--;
                            isAddToNewGroup = true;
                            break;
                        } else {
                            group.getValue().add(orders.get(j));
                            // When the run reaches the end of the list, j ends at the list size.
                            // Setting i = j then makes the outer loop stop, so no order is grouped
                            // twice.
                            j++;
                            isAddToNewGroup = true;
                        }
                    }
                    if (isAddToNewGroup) {
                        i = j;
                    }
                    orderGroups.add(group);
                }
            }
            // The task's background step returns at once. The real work is in onPostExecute, which
            // Android runs on the main thread after the background step, so view changes there are
            // on the UI thread.
            LoadLogsTask loadLogsTask = new LoadLogsTask();
            loadLogsTask.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * AsyncTask whose only effect is its onPostExecute. It dismisses the progress dialog and then
     * either attaches a new adapter over orderGroups or shows the "no order" text.
     */
    private class LoadLogsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(final Void result) {
            try {
                FileLogger.logToFileOnly("ECommerceActivityLogsFragment", " AsyncTaskEcomActivityLog onPostExecute dismiss progress dialogue.");
                // The progress dialog is dismissed first, in its own try, so a failure while
                // building the list below still leaves the spinner hidden.
                toggleProgressDialog(false, 99);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // The orders field only gates this step; the emptiness check that follows asks
                // OrderManager again with the same "2" argument instead of reusing orders.
                if (orders != null) {
                    if (OrderManager.getInstance().getOrders("2").size() != 0 &&
                            OrderManager.getInstance().getOrders("2") != null) {
                        noOrderText.setVisibility(View.INVISIBLE);
                        // A new adapter replaces the static one on every completed load. Its
                        // constructor also hides the progress dialog, which is a second dismiss
                        // after the one above.
                        orderAdapter = new OrderLogAdapter(getActivity(), orderGroups);
                        if (listView != null) {
                            listView.setVisibility(View.VISIBLE);
                            listView.setAdapter(orderAdapter);
                        } else {
                            FileLogger.logToFileOnly("ECommerceActivityLogsFragment", "AsyncTaskEcomActivityLog postExecute() m_OrderListView is null");
                        }
                    } else {
                        // Empty result: the list is hidden and the "no order" text is shown in its
                        // place. The views were both set INVISIBLE in initViews, so exactly one of
                        // them becomes visible after each load.
                        toggleProgressDialog(false, 1);
                        noOrderText.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.INVISIBLE);
                    }
                }
            } catch (Exception e) {
                // Any failure while switching views still hides the spinner; the views keep
                // whatever visibility they had.
                toggleProgressDialog(false, 3);
                e.printStackTrace();
            }
        }


    } // end LoadLogsTask

    /**
     * Drops every reference the fragment holds, including the static orderAdapter. After this
     * call, refreshAdapter and onResume find null and skip their work, and loadActivityLogs
     * recreates orderGroups.
     */
    private void clearFields() {
        progressDialog = null;
        actionListener = null;
        orderAdapter = null;
        orderGroups = null;
        orders = null;
        listView = null;
        activityLogReceiver = null;
    }

    /**
     * Looks up the list and header views in the inflated layout, creates the non-cancelable
     * progress dialog, and hides both the list and the empty text until the first load decides
     * which to show. It must run before loadActivityLogs, because LoadLogsTask uses listView and
     * noOrderText.
     */
    public void initViews(View view) {

        try {
            preferences = PreferenceHelper.getPreferences(getActivity());
            progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
            progressDialog.setCancelable(false);

            listView = (ExpandableListView) view.findViewById(R.id.activityloglistaramex);
            // Scrolling cache is turned off on the expandable list; the listener below then
            // replaces the default group toggle.
            listView.setScrollingCacheEnabled(false);

            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    groupIndicator = (ImageView) v.findViewById(R.id.help_group_indicator);
                    if (parent.isGroupExpanded(groupPosition)) {
                        parent.collapseGroup(groupPosition);
                        groupIndicator.setImageResource(R.drawable.arrow_down1);
                    } else {
                        parent.expandGroup(groupPosition);
                        groupIndicator.setImageResource(R.drawable.arrow_up1);
                    }
                    return true;
                }
            });

            dateTitle = (TextView) view.findViewById(R.id.datetitle);
            orderTitle = (TextView) view.findViewById(R.id.ordertitle);
            amountTitle = (TextView) view.findViewById(R.id.amttitle);
            noOrderText = (TextView) view.findViewById(R.id.noorderfoundtextview);
            noOrderText.setVisibility(View.INVISIBLE);
            listView.setVisibility(View.INVISIBLE);
            AppCommon.applyRegularFontToTextView(getActivity(), noOrderText);
            AppCommon.applyRegularFontToTextView(getActivity(), dateTitle);
            AppCommon.applyRegularFontToTextView(getActivity(), orderTitle);
            AppCommon.applyRegularFontToTextView(getActivity(), amountTitle);
            // Sets the global DebugLog level to 3 each time the views are set up; later
            // DebugLog.log calls in this class pass levels 2 and 3.
            DebugLog.setLevel(3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty callback interface used only as the type of actionListener.
     */
    public interface ActionListener {
    }

    /**
     * Expandable adapter over ActivityLogGroup: each group is one day and its children are that
     * day's Order objects from getValue(). It uses the enclosing fragment for fonts, dialogs and
     * the spinner. deliveredCount, orderCount and orderStatus are shared fields overwritten on
     * every getGroupView or getChildView call, so they hold only the last row's values.
     */
    public class OrderLogAdapter extends BaseExpandableListAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<ActivityLogGroup> groups;
        int deliveredCount, orderCount;
        String orderStatus;

        /**
         * Keeps the caller's list by reference. Any later clear or add on orderGroups shows up
         * here once notifyDataSetChanged is called.
         */
        public OrderLogAdapter(Context context, ArrayList<ActivityLogGroup> groups) {
            this.context = context;
            this.groups = groups;
            inflater = LayoutInflater.from(context);

            DebugLog.log(logTag, "MyBaseAdapterOrderDetails ShowProgressDialogue false ", 3);
            // Building an adapter hides the spinner, which covers onResume, where an adapter can
            // be built outside LoadLogsTask.
            ECommerceActivityLogsFragment.this.toggleProgressDialog(false, 8);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).getValue().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are just positions. With hasStableIds false, the list does not rely on
            // them across data changes.
            return childPosition;
        }

        /**
         * Fills one order row. It sets address, amount, ids, pick and arrival times, a status
         * label and third time chosen by order status, and the long-drop controls. Each part has
         * its own try, so a bad field in one part falls back to "--", "--:--" or 0 without
         * blocking the others. Views are reused, so every branch sets each view it owns.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition,
                                 boolean isLastChild, View convertView, ViewGroup parent) {
            final ChildViewHolder holder;
            String AWBNO;
            String orderNo;
            String pickTime, deliverTime, rejectTime, notificationTime;
            // A recycled view with no tag is treated like a new one and inflated again, so the
            // cast in the else branch always sees a ChildViewHolder.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.activityloglist_aramex, parent, false);
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ChildViewHolder) convertView.getTag();
            }
            try {
                orderStatus = groups.get(groupPosition).getValue().get(childPosition).getOrderStatus();
                // Status "6" rows with all three coordinate strings present get two distances in
                // metres. Each "lat,lng" string is split on a comma, so index 0 is latitude and
                // index 1 is longitude. A value missing either part throws and lands in the inner
                // catch.
                if (orderStatus.equals("6")) {
                    String pickupLatLng = groups.get(groupPosition).getValue().get(childPosition).getPickupLatLng();
                    String destLatLng = groups.get(groupPosition).getValue().get(childPosition).getDestinationLatLng();
                    String reportLatLng = groups.get(groupPosition).getValue().get(childPosition).getReportingLatLng();
                    try {
                        String[] pickupCords = new String[2];
                        String[] destinationCords = new String[2];
                        String[] reportingCords = new String[2];

                        // hasAllCoordinates ends up true only when the pickup, destination and reporting
                        // coordinates are all present, because a missing destination or reporting
                        // value clears it.
                        boolean hasAllCoordinates = false;
                        if (pickupLatLng != null && !pickupLatLng.isEmpty()) {
                            pickupCords = pickupLatLng.split(",");
                            hasAllCoordinates = true;
                        }
                        if (destLatLng != null && !destLatLng.isEmpty()) {
                            destinationCords = destLatLng.split(",");
                        } else {
                            hasAllCoordinates = false;
                        }
                        if (reportLatLng != null && !reportLatLng.isEmpty()) {
                            reportingCords = reportLatLng.split(",");
                        } else {
                            hasAllCoordinates = false;
                        }
                        if (hasAllCoordinates) {
                            // Location.distanceBetween writes its result into distance[0]. The
                            // same one-element array serves both legs, so the first leg is copied
                            // out before the second call overwrites it.
                            float[] distance = new float[1];
                            Location.distanceBetween(Double.parseDouble(pickupCords[0]),
                                    Double.parseDouble(pickupCords[1]),
                                    Double.parseDouble(destinationCords[0]), Double.parseDouble(destinationCords[1]), distance);
                            float pickupToDestMetre = distance[0];
                            Location.distanceBetween(Double.parseDouble(destinationCords[0]),
                                    Double.parseDouble(destinationCords[1]),
                                    Double.parseDouble(reportingCords[0]), Double.parseDouble(reportingCords[1]), distance);
                            float destToReportingMetre = distance[0];
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String address;
            try {
                orderNo = groups.get(groupPosition).getValue().get(childPosition).getOrderId();
                address = groups.get(groupPosition).getValue().get(childPosition).getAddress();
                // Only non-empty addresses go through AddressResolver; if resolving throws, the
                // raw address string is kept and shown.
                if (address != null && !address.isEmpty()) {
                    try {
                        address = AddressResolver.resolve(getActivity(), address);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                AWBNO = groups.get(groupPosition).getValue().get(childPosition).getAwbNo();
                try {
                    // A missing or non-numeric total falls back to a formatted 0.0 in the catch,
                    // so the amount view is never left holding a recycled row's value.
                    Double m_TotalAmount = Double.parseDouble(groups.get(groupPosition).getValue().get(childPosition).getTotalAmount());
                    String m_TotalAmountstr = AppCommon.getInstance().formatAmount(m_TotalAmount);
                    holder.amountText.setText(m_TotalAmountstr);
                } catch (Exception e) {
                    e.printStackTrace();
                    Double m_TotalAmount = 0.0;
                    String m_TotalAmountstr = AppCommon.getInstance().formatAmount(m_TotalAmount);
                    holder.amountText.setText(m_TotalAmountstr);
                }

                try {
                    String m_IsEcomm = groups.get(groupPosition).getValue().get(childPosition).getIsEcomm();
                    String aIsOrderStatus = groups.get(groupPosition).getValue().get(childPosition).getOrderStatus();
                    FileLogger.logToFileOnly("ECommerceActivityLogsFragment", "activitylog aIsOrderStatus : " + aIsOrderStatus);
                    String shipmentsPicked;

                    // Orders whose isEcomm flag is "1" get the "FM - " address prefix, a
                    // "REFERENCE NO." label and the shipments-picked count, and hide the order-id
                    // and amount block. Other orders show the plain address, an "AWB No." label
                    // and that block. A null flag throws here and sets the four main texts to
                    // "--".
                    if (m_IsEcomm.equalsIgnoreCase("1")) {
                        holder.addressText.setText("FM - " + address);
                        holder.orderIdAndRupeeLayout.setVisibility(View.GONE);

                        // The shipments-picked row is hidden for status 8 and 99 and shown for
                        // every other status of an isEcomm "1" order.
                        if (!aIsOrderStatus.equalsIgnoreCase(String.valueOf(8)) &&
                                !aIsOrderStatus.equalsIgnoreCase(String.valueOf(99))) {
                            holder.shipmentsPickedLayout.setVisibility(View.VISIBLE);
                            shipmentsPicked = groups.get(groupPosition).getValue().get(childPosition).getShipmentsPicked();
                            // Prefixing "" turns a null count into the text "null" rather than
                            // throwing inside setText.
                            holder.shipmentsPickedText.setText("" + shipmentsPicked);
                        } else {
                            holder.shipmentsPickedLayout.setVisibility(View.GONE);
                        }
                        holder.awbNoTitle.setText("REFERENCE NO.");

                    } else {

                        holder.addressText.setText(address);
                        holder.shipmentsPickedLayout.setVisibility(View.GONE);
                        holder.orderIdAndRupeeLayout.setVisibility(View.VISIBLE);
                        holder.awbNoTitle.setText("AWB No.");
                    }

                    holder.orderNoText.setText(orderNo);
                    holder.awbNoText.setText(AWBNO);

                } catch (Exception e) {
                    e.printStackTrace();
                    holder.amountText.setText("--");
                    holder.orderNoText.setText("--");
                    holder.addressText.setText("--");
                    holder.awbNoText.setText("--");
                }

                try {
                    // Each of the five times follows the same rule: a non-empty string is parsed
                    // as a long and formatted as HH:mm, and an empty, null or unparsable value
                    // becomes "--:--". Each has its own try, so one bad time does not blank the
                    // others.
                    try {
                        String m_PickTime = groups.get(groupPosition).getValue().get(childPosition).getPickTime();

                        if (m_PickTime != null && !m_PickTime.isEmpty()) {
                            Long picktimelong = Long.parseLong(m_PickTime);
                            pickTime = AppCommon.getInstance().formatTime(picktimelong, "HH:mm");
                        } else {
                            pickTime = "--:--";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pickTime = "--:--";
                    }
                    try {
                        String m_DeliverTime = groups.get(groupPosition).getValue().get(childPosition).getDeliverTime();
                        if (m_DeliverTime != null && !m_DeliverTime.isEmpty()) {
                            Long deliverTimelong = Long.parseLong(m_DeliverTime);
                            deliverTime = AppCommon.getInstance().formatTime(deliverTimelong, "HH:mm");
                        } else {
                            deliverTime = "--:--";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        deliverTime = "--:--";
                    }
                    try {
                        String m_RejectTime = groups.get(groupPosition).getValue().get(childPosition).getRejectTime();
                        if (m_RejectTime != null && !m_RejectTime.isEmpty()) {
                            Long rejectTimelong = Long.parseLong(m_RejectTime);
                            rejectTime = AppCommon.getInstance().formatTime(rejectTimelong, "HH:mm");
                        } else {
                            rejectTime = "--:--";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        rejectTime = "--:--";
                    }
                    try {
                        String m_NotificationTime = groups.get(groupPosition).getValue().get(childPosition).getNotificationTime();
                        if (m_NotificationTime != null && !m_NotificationTime.isEmpty()) {
                            Long notificationTimelong = Long.parseLong(m_NotificationTime);
                            notificationTime = AppCommon.getInstance().formatTime(notificationTimelong, "HH:mm");
                        } else {
                            notificationTime = "--:--";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        notificationTime = "--:--";
                    }
                    String m_ArrivalTime;
                    try {
                        m_ArrivalTime = groups.get(groupPosition).getValue().get(childPosition).getArrivalTime();
                        if (m_ArrivalTime != null && !m_ArrivalTime.isEmpty()) {
                            Long arrivalTimelong = Long.parseLong(m_ArrivalTime);
                            m_ArrivalTime = AppCommon.getInstance().formatTime(arrivalTimelong, "HH:mm");
                        } else {
                            m_ArrivalTime = "--:--";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        m_ArrivalTime = "--:--";
                    }
                    holder.pickTimeText.setText(pickTime);
                    // The view named for the notification time receives the formatted arrival
                    // time. The notification time is shown instead under the third title, and only
                    // for status "10".
                    holder.notificationTimeText.setText(m_ArrivalTime);
                    orderStatus = groups.get(groupPosition).getValue().get(childPosition).getOrderStatus();
                    // The status code picks which time goes under the third title: "6" uses the
                    // deliver time, "8" the reject time and "10" the notification time. Other
                    // codes clear the status label and the third title and time.
                    if (orderStatus.equals("6")) {
                        holder.deliverTimeTitle.setText("DELIVERED");
                        holder.deliverTimeText.setText(deliverTime);

                    } else if (orderStatus.equals("8")) {

                        String reason = groups.get(groupPosition).getValue().get(childPosition).getReason();
                        // For status "8" the reason picks the label: "-1" gives INVALID with a
                        // REJECTED title, "4" gives CANCELLED, and otherwise isEcomm "1" gives
                        // NOT-COMPLETE while any other flag gives REJECTED. All four cases show
                        // the reject time in the same fixed colour.
                        if (reason != null && !reason.isEmpty() && reason.equals("-1")) {
                            holder.statusText.setText("INVALID");
                            holder.deliverTimeTitle.setText("REJECTED");
                        } else if (reason != null && !reason.isEmpty() && reason.equals("4")) {
                            holder.statusText.setText("CANCELLED");
                            holder.deliverTimeTitle.setText("CANCELLED");
                        } else if (groups.get(groupPosition).getValue().get(childPosition).getIsEcomm().equalsIgnoreCase("1")) {
                            holder.statusText.setText("NOT-COMPLETE");
                            holder.deliverTimeTitle.setText("NOT-COMPLETE");
                        } else {
                            holder.statusText.setText("REJECTED");
                            holder.deliverTimeTitle.setText("REJECTED");
                        }
                        holder.deliverTimeText.setText(rejectTime);
                        holder.statusText.setTextColor(Color.parseColor("#fc1a03"));

                    } else if (orderStatus.equals("10")) {
                        holder.deliverTimeTitle.setText("RETURNED");
                        holder.deliverTimeText.setText(notificationTime);
                        holder.statusText.setText("RETURNED");
                        holder.statusText.setTextColor(Color.parseColor("#0596ca"));
                    } else {
                        holder.deliverTimeTitle.setText("");
                        holder.deliverTimeText.setText("--:--");
                        // Statuses other than 6, 8 and 10 clear the status label but leave its
                        // text colour as set for whatever row this view last showed.
                        holder.statusText.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                orderStatus = groups.get(groupPosition).getValue().get(childPosition).getOrderStatus();

                // Status "6" gets its status label only here, after the block above: "PAID" when
                // the payment mode is exactly "CASH PAID BY RIDER", otherwise "DELIVERED", each in
                // its own colour. A null payment mode throws into the catch and leaves the label
                // unset for this row.
                if (orderStatus.equals("6")) {
                    if (groups.get(groupPosition).getValue().get(childPosition).getPaymentMode().equals("CASH PAID BY RIDER")) {
                        holder.statusText.setText("PAID");
                        holder.statusText.setTextColor(Color.parseColor("#ff9900"));
                    } else {
                        holder.statusText.setTextColor(Color.parseColor("#07b40d"));
                        holder.statusText.setText("DELIVERED");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The icon is made unclickable on tap and made clickable again only by the OK button
            // in showOrderInfoDialog, so one tap opens at most one dialog. The listener is set on
            // every bind, so recycled views always point at the current group and child positions.
            holder.infoIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    holder.infoIcon.setClickable(false);
                    getOuterFragment().showOrderInfoDialog(groups, groupPosition, childPosition, holder.infoIcon);
                }
            });

            try {
                orderStatus = groups.get(groupPosition).getValue().get(childPosition).getOrderStatus();
                String m_LongDropStatus = groups.get(groupPosition).getValue().get(childPosition).getLongDropStatus();
                DebugLog.log(logTag, "m_LongDropStatus : " + m_LongDropStatus, 3);

                // Status "6" rows show the long-drop button when the status is "NO" and the "after
                // click" text when it is "YES". A value other than those two changes neither view.
                // Rows of any other status hide both views.
                if (orderStatus.equals("6")) {
                    if (m_LongDropStatus.equals("NO")) {

                        holder.longDropText.setClickable(true);
                        holder.longDropText.setEnabled(true);
                        holder.longDropAfterClickText.setVisibility(View.GONE);
                        holder.longDropText.setVisibility(View.VISIBLE);
                    }
                    if (m_LongDropStatus.equals("YES")) {
                        holder.longDropText.setClickable(false);
                        holder.longDropText.setEnabled(false);
                        holder.longDropAfterClickText.setVisibility(View.VISIBLE);
                        holder.longDropText.setVisibility(View.GONE);
                    }
                } else {
                    holder.longDropAfterClickText.setVisibility(View.GONE);
                    holder.longDropText.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // If reading the status fails, for example because the long-drop status is null,
                // the row is shown as if the long drop were already done, with the button hidden
                // and disabled.
                e.printStackTrace();
                holder.longDropText.setClickable(false);
                holder.longDropText.setEnabled(false);
                holder.longDropAfterClickText.setVisibility(View.VISIBLE);
                holder.longDropText.setVisibility(View.GONE);
            }

            // The button is disabled before the dialog opens. The dialog's OK or Cancel buttons
            // enable it again, and a successful request then hides it through notifyDataSetChanged
            // once the order's status is "YES".
            holder.longDropText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    holder.longDropText.setClickable(false);
                    holder.longDropText.setEnabled(false);
                    getOuterFragment().showLongDropDialog(groups, groupPosition, childPosition, holder.longDropText);
                }
            });

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Size of the day group's order list; positions passed to getChild and getChildView
            // must stay below this.
            return groups.get(groupPosition).getValue().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        /**
         * Draws a day header: the date of the group's first order, the number of orders with
         * status "6", and a summed amount. The count and the sum are recomputed from the group on
         * every call rather than cached.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded,
                                 View convertView, ViewGroup parent) {

            GroupViewHolder holder;
            String date;


            // Same reuse rule as getChildView: a missing tag means inflate and attach a new
            // GroupViewHolder.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.activitylog_parent, parent, false);
                holder = new GroupViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }

            try {
                try {
                    // The group's timestamp is the first order's value copied in loadActivityLogs.
                    // If it cannot be parsed, the header shows "--" as the date.
                    Long ordertime = Long.parseLong(groups.get(groupPosition).getOrderTimeStamp());
                    date = AppCommon.getInstance().formatTime(ordertime, "dd-MM-yyyy");

                } catch (Exception e) {
                    e.printStackTrace();
                    date = "--";
                }

                holder.dateText.setText(date);

                try {
                    orderCount = groups.get(groupPosition).getValue().size();
                    deliveredCount = 0;
                    // Counts only status "6" orders, so a day with three orders of which one is
                    // delivered shows 1, not 3. A null status throws and the count falls back to
                    // 0.
                    for (int i = 0; i < orderCount; i++) {
                        orderStatus = groups.get(groupPosition).getValue().get(i).getOrderStatus();
                        if (orderStatus.equals("6")) {

                            deliveredCount++;

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    deliveredCount = 0;
                }
                holder.orderCountText.setText(String.valueOf(deliveredCount));

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Status "6" adds the order's total amount, and status "10" adds its total amount
                // too, but only when a cash-collect amount is present. Other statuses add nothing.
                // Example: delivered 100, returned with cash-collect "50" and total 40, and
                // rejected 30 give 100 + 40 = 140.
                totalAmount = 0.0;
                String amountStr = null;
                orderCount = groups.get(groupPosition).getValue().size();
                for (int i = 0; i < orderCount; i++) {
                    orderStatus = groups.get(groupPosition).getValue().get(i).getOrderStatus();
                    if (orderStatus.equals("6")) {
                        // A non-numeric total on a delivered order throws out of the whole loop to
                        // the outer catch, so no amount is written for this header on that call.
                        totalAmount = totalAmount + Double.parseDouble(groups.get(groupPosition).getValue().get(i).getTotalAmount());
                    } else if (orderStatus.equals("10")) {
                        try {
                            String m_CashcollectAmount = groups.get(groupPosition).getValue().get(i).getCashCollectAmount();
                            if (m_CashcollectAmount != null && !m_CashcollectAmount.isEmpty()) {
                                totalAmount = totalAmount + Double.parseDouble(groups.get(groupPosition).getValue().get(i).getTotalAmount());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // The sum is formatted by AppCommon.formatAmount before display, the same
                // formatter the child rows use for their amounts.
                amountStr = AppCommon.getInstance().formatAmount(totalAmount);
                holder.groupAmountText.setText(amountStr);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;

        }

        @Override
        public boolean hasStableIds() {
            // Ids are plain positions that shift whenever orderGroups is rebuilt, so they are
            // declared unstable.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows are not selectable; interaction goes only through the info icon and the
            // long-drop text listeners set in getChildView.
            return false;
        }

        /**
         * Caches the header's view lookups and fonts once per inflated header; it is stored as the
         * view tag for reuse.
         */
        private class GroupViewHolder {
            TextView dateText, orderCountText, groupAmountText;
            ImageView groupIndicator;

            public GroupViewHolder(View v) {
                groupIndicator = (ImageView) v.findViewById(R.id.help_group_indicator);
                dateText = (TextView) v.findViewById(R.id.activitylogsdate);
                orderCountText = (TextView) v.findViewById(R.id.no_oforders);
                groupAmountText = (TextView) v.findViewById(R.id.amount);
                AppCommon.applyRegularFontToTextView(getActivity(), dateText);
                AppCommon.applyRegularFontToTextView(getActivity(), orderCountText);
                AppCommon.applyRegularFontToTextView(getActivity(), groupAmountText);
            }
        }

        /**
         * Caches every lookup and font setting for an order row, so reused rows skip findViewById.
         * Fonts are applied once here, and getChildView only changes texts and visibility.
         */
        private class ChildViewHolder {

            LinearLayout mainContentLayout, shipmentsPickedLayout;
            ImageView infoIcon;
            TextView orderNoTitle, orderNoText, addressText, statusText,
                    awbNoTitle, awbNoText, amountText, pickTitle, pickTimeText, deliverTimeTitle,
                    deliverTimeText, notificationTimeTitle, shipmentsPickedTitle,
                    notificationTimeText, shipmentsPickedText;
            RelativeLayout orderIdAndRupeeLayout;
            TextView longDropText, longDropAfterClickText;

            public ChildViewHolder(View v) {

                longDropAfterClickText = (TextView) v.findViewById(R.id.longdropafterclicknx);
                longDropText = (TextView) v.findViewById(R.id.lonfdropnex);
                mainContentLayout = (LinearLayout) v.findViewById(R.id.maincontentlayout);
                infoIcon = (ImageView) v.findViewById(R.id.infoicon);
                addressText = (TextView) v.findViewById(R.id.address);
                orderNoTitle = (TextView) v.findViewById(R.id.OrderNotitle);
                orderNoText = (TextView) v.findViewById(R.id.OrderNo);
                statusText = (TextView) v.findViewById(R.id.statustextview);
                awbNoTitle = (TextView) v.findViewById(R.id.AWBnotitle);
                awbNoText = (TextView) v.findViewById(R.id.AWBNo);
                amountText = (TextView) v.findViewById(R.id.Amounttextview);
                pickTitle = (TextView) v.findViewById(R.id.pick);
                pickTimeText = (TextView) v.findViewById(R.id.picktimeEcom);
                deliverTimeTitle = (TextView) v.findViewById(R.id.delivertimetitle);
                deliverTimeText = (TextView) v.findViewById(R.id.delivertimeEcom);
                notificationTimeTitle = (TextView) v.findViewById(R.id.Notificationtimetitle);
                notificationTimeText = (TextView) v.findViewById(R.id.notificationTime);

                shipmentsPickedLayout = (LinearLayout) v.findViewById(R.id.shipmentspickedlayout);
                orderIdAndRupeeLayout = (RelativeLayout) v.findViewById(R.id.orderidandrupeelayout);

                shipmentsPickedTitle = (TextView) v.findViewById(R.id.shipmentspickedtitle);
                shipmentsPickedText = (TextView) v.findViewById(R.id.shipmentspickedEcom);


                AppCommon.applyRegularFontToTextView(getActivity(), longDropAfterClickText);
                AppCommon.applyBoldFontToTextView(getActivity(), longDropText);
                AppCommon.applyBoldFontToTextView(getActivity(), notificationTimeTitle);
                AppCommon.applyBoldFontToTextView(getActivity(), shipmentsPickedTitle);
                AppCommon.applyRegularFontToTextView(getActivity(), shipmentsPickedText);
                AppCommon.applyRegularFontToTextView(getActivity(), notificationTimeText);
                AppCommon.applyBoldFontToTextView(getActivity(), addressText);
                AppCommon.applyBoldFontToTextView(getActivity(), orderNoTitle);
                AppCommon.applyRegularFontToTextView(getActivity(), orderNoText);
                AppCommon.applyBoldFontToTextView(getActivity(), statusText);
                AppCommon.applyBoldFontToTextView(getActivity(), awbNoTitle);
                AppCommon.applyRegularFontToTextView(getActivity(), awbNoText);
                AppCommon.applyRegularFontToTextView(getActivity(), amountText);
                AppCommon.applyBoldFontToTextView(getActivity(), pickTitle);
                AppCommon.applyRegularFontToTextView(getActivity(), pickTimeText);
                AppCommon.applyBoldFontToTextView(getActivity(), deliverTimeTitle);
                AppCommon.applyRegularFontToTextView(getActivity(), deliverTimeText);
            }
        }

        /**
         * Gives anonymous listeners inside the adapter a named route to the enclosing fragment's
         * dialog methods.
         */
        final ECommerceActivityLogsFragment getOuterFragment() {
            return ECommerceActivityLogsFragment.this;
        }
    }

    /**
     * Opens a non-cancelable dialog where the user can add a comment and confirm a long drop for
     * one order. On OK it builds a signed request and, when the server answers "success", sets the
     * order's long-drop status to "YES", saves it through the order DB handler and refreshes the
     * list. longDropText is the row's button, disabled by the caller, and both dialog buttons
     * enable it again.
     */
    public void showLongDropDialog(final ArrayList<ActivityLogGroup> groups, int groupPosition,
                                   int childPosition, final TextView longDropText) {

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.longdrop_popup, null);

        TextView orderidTitle = (TextView) view.findViewById(R.id.orderidTitleld);
        TextView orderidText = (TextView) view.findViewById(R.id.orderidtextld);

        EditText riderComment = (EditText) view.findViewById(R.id.ridercommentlongdrop);
        Button okClick = (Button) view.findViewById(R.id.okclick);
        Button cancelClick = (Button) view.findViewById(R.id.cancelclick);

        AppCommon.applyBoldFontToTextView(getActivity(), orderidTitle);
        AppCommon.applyRegularFontToTextView(getActivity(), orderidText);
        AppCommon.applyRegularFontToEditText(getActivity(), riderComment);
        AppCommon.applyBoldFontToButton(getActivity(), okClick);
        AppCommon.applyBoldFontToButton(getActivity(), cancelClick);

        longDropBuilder = new AlertDialog.Builder(getActivity());

        // to set custom dialogue header
        View customTitleView = layoutInflater.inflate(R.layout.dialogheaderlayout, null);
        TextView titleView = (TextView) customTitleView.findViewById(R.id.headertext);
        AppCommon.applyRegularFontToTextView(getActivity(), titleView);
        titleView.setText("LONG DROP");
        titleView.setTextSize(20);

        longDropBuilder.setCustomTitle(customTitleView);
        longDropBuilder.setView(view);

        // The Order object is taken from the group list by position when the dialog opens. The
        // callback later changes this same object, so the adapter shows the new status without
        // re-reading the list.
        final Order order = groups.get(groupPosition).getValue().get(childPosition);
        final String orderId = order.getOrderId();

        try {
            orderidText.setText(orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        longDropBuilder.setCancelable(false);
        final AlertDialog alertDialog = longDropBuilder.create();
        // Cancelable is false on both the builder and the dialog, so it closes only through the OK
        // or Cancel buttons.
        alertDialog.setCancelable(false);
        alertDialog.show();

        okClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // The row button is enabled again and the dialog dismissed before the request
                    // starts; the spinner shown next stays up until a callback or catch below
                    // hides it.
                    longDropText.setEnabled(true);
                    longDropText.setClickable(true);
                    alertDialog.dismiss();
                    toggleProgressDialog(true, 5);
                    String m_DeviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");

                    String sessionId = AppCommon.getInstance().loadSessionId(getActivity());

                    // The request body carries the user name, order id, app version, the typed
                    // comment, the last sync time as text, a device id read under "DeviceIMEI"
                    // with "NONE" as the default, the current latitude and longitude, the session
                    // id, and the order's trip id. A null body stops here and hides the spinner.
                    String postData = JsonRequestDataCreator.getInstance().buildLongDropOrderRequest(UserSession.getInstance().getUserName(getActivity()),
                            order.getOrderId(),
                            AppCommon.getInstance().getAppVersion(getActivity()),
                            riderComment.getText().toString(),
                            AppCommon.getInstance().getLastSyncTime() + "",
                            m_DeviceIMEI,
                            AppCommon.getInstance().getLatitude(),
                            AppCommon.getInstance().getLongitude(),
                            sessionId, order.getTripId());

                    if (postData == null) {
                        toggleProgressDialog(false, 6);
                        return;
                    }

                    // Both path values come from string resources. genericRoad is passed to the
                    // API call, and specificRoad goes with postData into hmacSha256Hex to make the
                    // hex signature sent with the request.
                    String genericRoad = getResources().getString(R.string.generic_road);
                    String specificRoad = getResources().getString(R.string.specific_road);
                    String hmac = HmacSigner.getInstance().hmacSha256Hex(specificRoad, postData);
                    //CALL API

                    String contentType = AppCommon.getInstance().getContentType();
                    String accept = AppCommon.getInstance().getAcceptHeader();
                    String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());

                    // enqueue runs the call asynchronously, so onClick returns at once; the
                    // spinner and any list update are handled in onResponse or onFailure.
                    Call<String> call = SafeRetrofitClient.getInstance().getApi().postLongDropStatus(genericRoad,
                            hmac, contentType, accept, userAgent, postData);
                    call.enqueue(new Callback<String>() {

                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {


                            try {
                                DebugLog.log(logTag, "Ecomm LongDrop Call Got Response : " +
                                        response.body(), 2);
                                FileLogger.logMessage("Ecomm LongDrop Call Got Response : -> " +
                                        response.body());
                                Gson gson = new Gson();
                                Type type = new TypeToken<ApiResponse2>() {
                                }.getType();
                                // Gson parses the body into ApiResponse2. A null body gives a null
                                // object, and its getStatus() call then throws into the catch
                                // below, which hides the spinner and logs.
                                ApiResponse2 apiResponse2 = gson.fromJson(response.body(), type);

                                toggleProgressDialog(false, 7);

                                if (apiResponse2.getStatus().equals("success")) {
                                    try {
                                        // The new status is set on the in-memory order first, then
                                        // written through updateOrder, which returns a row count
                                        // that is only logged. notifyDataSetChanged then re-binds
                                        // the row, which now shows the "after click" text.
                                        order.setLongDropStatus("YES");
                                        int noofrowupdated = AppCommon.getInstance().getOrderDbHandler().updateOrder(order);
                                        orderAdapter.notifyDataSetChanged();
                                        DebugLog.log(logTag, "Ecomm Long drop status updates to yes = " +
                                                noofrowupdated + " order id = " + order.getOrderId(), 2);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    // A non-success status leaves the order unchanged and shows
                                    // the server's message in a toast.
                                    showToast("Error : " + apiResponse2.getMessage());
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                toggleProgressDialog(false, 8);
                                DebugLog.log(logTag, "Ecomm LongDrop Call Exception" +
                                        e.toString(), 2);
                                FileLogger.logMessage("Ecomm LongDrop Call Exception -> " +
                                        e.toString());
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            toggleProgressDialog(false, 9);

                            // A cancelled call is only logged, together with
                            // CertPinnedClient.useTimeout. Any other failure shows a connection
                            // toast, and the spinner is hidden in both cases.
                            if (ViewUtils.isCallCancelled(t)) {
                                FileLogger.logMessage("Ecomm LongDrop Call cancelled " +
                                        CertPinnedClient.useTimeout);
                            } else {
                                showToast("Please check your internet connection");
                                DebugLog.log(logTag, "Ecomm LongDrop Call onFailure" +
                                        t.toString(), 2);
                                FileLogger.logMessage("Ecomm LongDrop Call FAILURE -> " +
                                        t.toString());
                            }
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure while building or sending the request hides the spinner and
                    // redraws the list; the order is left unchanged.
                    toggleProgressDialog(false, 10);
                    orderAdapter.notifyDataSetChanged();
                    DebugLog.log(logTag, "Exception while updating long drop status", 2);
                }
            }
        });

        // Cancel only enables the row button again and closes the dialog; no request is made.
        cancelClick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                longDropText.setEnabled(true);
                longDropText.setClickable(true);
                alertDialog.dismiss();
            }
        });

        // hide the title divider
        int dividerID = alertDialog.getContext().getResources()
                .getIdentifier("android:id/titleDivider", null, null);
        // The divider id is looked up by name, and findViewById may return null when the theme has
        // no such view, so the visibility change is guarded.
        View divider = alertDialog.findViewById(dividerID);
        if (divider != null) {
            divider.setVisibility(View.GONE);
        }

    }

    /**
     * Shows a read-only "ORDER INFO" dialog for one order with its runsheet number and addresses
     * resolved through AddressResolver. For isEcomm "1" orders it shows the order id and a
     * combined address instead of the separate pickup row. Only Resources.NotFoundException is
     * caught here, so other exceptions reach the caller. infoIcon is the row icon disabled by the
     * caller, and the OK button makes it clickable again.
     */
    public void showOrderInfoDialog(final ArrayList<ActivityLogGroup> groups, int groupPosition,
                                    int childPosition, final ImageView infoIcon) {
        LayoutInflater layoutInflater;
        try {
            layoutInflater = getActivity().getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.ecom_activitylog_lnfo_dialog, null);
            TextView runsheetTitle = (TextView) view.findViewById(R.id.RunsheetTitle1);
            TextView runsheetText = (TextView) view.findViewById(R.id.runsheettextview1);
            TextView add1Title = (TextView) view.findViewById(R.id.AddTitle1);
            TextView add1Text = (TextView) view.findViewById(R.id.addtextview1);
            TextView add2Title = (TextView) view.findViewById(R.id.AddTitle2);
            TextView add2Text = (TextView) view.findViewById(R.id.addtextview2);
            TextView orderTitle = (TextView) view.findViewById(R.id.orderTitle);
            TextView orderText = (TextView) view.findViewById(R.id.ordertextview);

            try {
                AppCommon.applyBoldFontToTextView(getActivity(), runsheetTitle);
                AppCommon.applyRegularFontToTextView(getActivity(), runsheetText);
                AppCommon.applyBoldFontToTextView(getActivity(), orderTitle);
                AppCommon.applyRegularFontToTextView(getActivity(), orderText);
                AppCommon.applyBoldFontToTextView(getActivity(), add1Title);
                AppCommon.applyRegularFontToTextView(getActivity(), add1Text);
                AppCommon.applyBoldFontToTextView(getActivity(), add2Title);
                AppCommon.applyRegularFontToTextView(getActivity(), add2Text);
            } catch (Exception e) {
                e.printStackTrace();
            }

            Button okButton = (Button) view.findViewById(R.id.Okbutton);
            AppCommon.applyBoldFontToButton(getActivity(), okButton);

            RelativeLayout orderRelative = (RelativeLayout) view.findViewById(R.id.orderrelative);
            RelativeLayout add1Layout = (RelativeLayout) view.findViewById(R.id.add1layout);


            orderInfoBuilder = new AlertDialog.Builder(getActivity());

            View customTitleView = layoutInflater.inflate(R.layout.dialogheaderlayout, null);
            TextView callOption3 = (TextView) customTitleView.findViewById(R.id.headertext);
            AppCommon.applyRegularFontToTextView(getActivity(), callOption3);
            callOption3.setText("ORDER INFO");
            callOption3.setTextSize(20);

            orderInfoBuilder.setCustomTitle(customTitleView);
            orderInfoBuilder.setView(view);

            String pickupAdd1 = groups.get(groupPosition).getValue().get(childPosition).getPickupAddress();
            String destinationAdd2 = groups.get(groupPosition).getValue().get(childPosition).getDestinationAddress();

            String is_Ecomm = groups.get(groupPosition).getValue().get(childPosition).getIsEcomm();

            // Pickup and destination addresses go through AddressResolver only when non-empty; if
            // resolving throws, the raw string is kept.
            if (pickupAdd1 != null && !pickupAdd1.isEmpty()) {

                try {
                    pickupAdd1 = AddressResolver.resolve(getActivity(), pickupAdd1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (destinationAdd2 != null && !destinationAdd2.isEmpty()) {
                try {
                    destinationAdd2 = AddressResolver.resolve(getActivity(), destinationAdd2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {

                runsheetText.setText(groups.get(groupPosition).getValue().get(childPosition).getRunsheetNo());
            } catch (Exception e) {
                e.printStackTrace();
                runsheetText.setText("----");
            }
            try {

                add1Text.setText(pickupAdd1);
                add2Text.setText(destinationAdd2);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // For isEcomm "1" orders the order row is shown, the first address row is hidden,
                // and the second address text is replaced by the combined text built below. Other
                // orders keep the pickup and destination texts set just above.
                if (is_Ecomm.equalsIgnoreCase("1")) {
                    orderRelative.setVisibility(View.VISIBLE);
                    add1Layout.setVisibility(View.GONE);

                    add2Title.setText("ADDRESS : ");
                    orderText.setText(groups.get(groupPosition).getValue().get(childPosition).getOrderId());


                    try {
                        String streetAddress = groups.get(groupPosition).getValue().get(childPosition).getPickupAddress();
                        String fullStreetAdd = "";
                        String address2 = "";
                        String pickupAddress = "";
                        String streetAdd = "";
                        // Builds the combined address as resolved pickup, then a newline and
                        // resolved destination when one exists, then a newline and the street
                        // address fields. An order with no pickup and no destination therefore
                        // starts with a newline.
                        if (streetAddress != null && !groups.get(groupPosition).getValue().get(childPosition).getPickupAddress().isEmpty()) {
                            pickupAddress = groups.get(groupPosition).getValue().get(childPosition).getPickupAddress();
                            try {
                                pickupAddress = AddressResolver.resolve(getActivity(), pickupAddress);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            pickupAddress = "";
                        }
                        if (groups.get(groupPosition).getValue().get(childPosition).getDestinationAddress() != null &&
                                !groups.get(groupPosition).getValue().get(childPosition).getDestinationAddress().isEmpty()) {
                            address2 = groups.get(groupPosition).getValue().get(childPosition).getDestinationAddress();
                            try {
                                address2 = AddressResolver.resolve(getActivity(), address2);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            pickupAddress = pickupAddress + "\n" + address2;
                        }
                        streetAdd = groups.get(groupPosition).getValue().get(childPosition).getStreetAddress();
                        try {
                            streetAdd = AddressResolver.resolve(getActivity(), streetAdd);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        FileLogger.logToFileOnly("ECommerceActivityLogsFragment",
                                "ActivityLog ECOM - streetAdd : " + streetAdd);
                        if (streetAdd != null && !streetAdd.isEmpty()) {
                            // The resolved street address is read as JSON, and getString throws
                            // when any of the five keys is missing, which sets the text to "--".
                            // Non-empty fields are joined with single spaces in building, city,
                            // state, postcode, country order. For example, building "12", city
                            // "Town", state "", postcode "", country "Land" gives "12 Town Land".
                            // An empty building leaves a leading space.
                            JSONObject jsonObject = new JSONObject(streetAdd);
                            String building = jsonObject.getString("building");
                            String city = jsonObject.getString("city");
                            String state = jsonObject.getString("state");
                            String postcode = jsonObject.getString("postcode");
                            String country = jsonObject.getString("country");
                            if (building != null && !building.isEmpty()) {
                                fullStreetAdd = building;
                            }
                            if (city != null && !city.isEmpty()) {
                                fullStreetAdd = fullStreetAdd + " " + city;
                            }
                            if (state != null && !state.isEmpty()) {
                                fullStreetAdd = fullStreetAdd + " " + state;
                            }
                            if (postcode != null && !postcode.isEmpty()) {
                                fullStreetAdd = fullStreetAdd + " " + postcode;
                            }
                            if (country != null && !country.isEmpty()) {
                                fullStreetAdd = fullStreetAdd + " " + country;
                            }
                        }
                        String merchantAdd = pickupAddress + "\n" + fullStreetAdd;
                        FileLogger.logToFileOnly("ECommerceActivityLogsFragment", "merchantAdd : " + merchantAdd);

                        add2Text.setText(merchantAdd);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("ECommerceActivityLogsFragment", "address exception - " + e.toString());
                        add2Text.setText("--");
                    }

                } else {
                    orderRelative.setVisibility(View.GONE);
                    add1Layout.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Like the long-drop dialog, this one can only be closed with its OK button, which is
            // also the only place the info icon becomes clickable again.
            orderInfoBuilder.setCancelable(false);
            final AlertDialog alertDialog = orderInfoBuilder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    infoIcon.setEnabled(true);
                    infoIcon.setClickable(true);
                    alertDialog.dismiss();
                }
            });
            // to set the divider color
            int dividerID = alertDialog.getContext().getResources()
                    .getIdentifier("android:id/titleDivider", null, null);
            View divider = alertDialog.findViewById(dividerID);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides the single progressDialog on the UI thread, and does nothing if the activity
     * is gone or finishing. aISourceInfoForDebug only labels log lines, so each caller passes its
     * own number to trace which call last changed the spinner.
     */
    public void toggleProgressDialog(final boolean show, int aISourceInfoForDebug) {

        DebugLog.log("showDialogue", "Showing ..." + show + " where = " + aISourceInfoForDebug, 2);
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // The activity is checked again inside the Runnable because it can start
                        // finishing between posting and running; a dialog shown or dismissed on a
                        // finishing activity can throw.
                        if (getActivity() != null && !getActivity().isFinishing()) {
                            if (show) {
                                try {
                                    if (progressDialog != null) {
                                        DebugLog.log("showDialogue", "showing.... ", 2);
                                        progressDialog.show();
                                    } else {
                                        DebugLog.log("showDialogue", "pDialog is null" + aISourceInfoForDebug, 2);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                if (progressDialog != null) {
                                    DebugLog.log("showDialogue", "hiding.... ", 2);
                                    progressDialog.dismiss();
                                } else {
                                    DebugLog.log("showDialogue", "pDialog is null" + aISourceInfoForDebug, 2);
                                }
                            }
                        }
                    }
                });
            } else {
                DebugLog.log("showDialogue", "Cannot display dialog activity is null or isfinishing", 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the toast through a Handler on the activity's main looper, so it can be called from
     * any thread. The "" prefix shows a null message as the text "null".
     */
    public void showToast(final String message) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                new Handler(getActivity().getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        try {

                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Stores the two optional string arguments and loads preferences. initViews loads preferences
     * again from the same helper.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            firstArgument = getArguments().getString("param1");
            secondArgument = getArguments().getString("param2");
        }
        preferences = PreferenceHelper.getPreferences(getActivity());

    }

    /**
     * Inflates the layout, sets up the views, starts the first load tagged 1, and registers the
     * refresh receiver. Each step has its own try, so a failure in one does not stop the view from
     * being returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_ecommerce_activity_logs, container, false);

        try {
            initViews(view);
            try {
                // onCreateView runs on the main thread, where Activity.runOnUiThread runs the
                // Runnable at once, so the first load starts before this method returns.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            loadActivityLogs(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                activityLogReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {

                        try {
                            // A broadcast that arrives when the fragment has no activity is logged
                            // and ignored, because runOnUiThread needs the activity.
                            if (getActivity() == null) {
                                FileLogger.logToFileOnly("ECommerceActivityLogsFragment", "broadcast receiver activity is null while trying to update EcomActivityLogFragment, return!!");
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    try {
                                        loadActivityLogs(2);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();

                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }
                        }
                    }
                };
                // The receiver is registered only when an activity exists; onDetach unregisters it
                // under the same condition.
                if (getActivity() != null) {
                    LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(activityLogReceiver,
                            new IntentFilter(refreshAction));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDetach() {
        try {
            // The receiver is unregistered while the activity is still available, and the fields
            // are cleared afterwards.
            if (getActivity() != null) {
                LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(activityLogReceiver);
            }
            clearFields();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDetach();
    }

    /**
     * Each resume redraws the shared adapter if the groups exist, and creates one over orderGroups
     * first if none exists. An adapter created here is not attached to listView; attaching happens
     * only in LoadLogsTask.onPostExecute.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            if (orderGroups != null) {
                if (orderAdapter == null) {
                    orderAdapter = new OrderLogAdapter(getActivity(), orderGroups);
                }
                orderAdapter.notifyDataSetChanged();
            } else {
                // orderGroups is null only after clearFields, so reaching this log means onResume
                // ran after a detach without a later reload.
                FileLogger.logToFileOnly("ECommerceActivityLogsFragment", "ECommerceActivityLogsFragment onResume() - m_RiderActivityLogOrderList is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
