/*
 * Shows the rider's order history as a list that expands by day. Orders whose status is "1" are
 * read from the OrderManager singleton and grouped into consecutive same-date runs in
 * loadOrders(). LoadOrderLogTask then binds those runs to an ExpandableListView through
 * ActivityLogExpandableAdapter. Each order row can open an item-detail dialog, a paged item (CN)
 * list dialog, a transaction list, or a long-drop request; each request is HMAC-signed, sent with
 * Retrofit and parsed with Gson. Reloads come from onResume and from two local broadcasts that are
 * registered in onCreateView and removed in onDetach. Progress display is handed to the host
 * BaseActivity through showProgress().
 */
package app.pendingorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.ActivityLogGroup;
import com.pridatro.drarotro.PojoClasses.ApiResponse2;
import com.pridatro.drarotro.PojoClasses.OrderDetailItem;
import com.pridatro.drarotro.PojoClasses.TransactionInfo;
import com.pridatro.drarotro.PojoClasses.TransactionResponse;
import com.pridatro.drarotro.R;

import address.AddressResolver;
import broadcast.LocalBroadcastHelper;
import app.zalvavik.CnListResponse;
import app.zalvavik.OrderItem;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import order.Order;
import order.OrderManager;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import preference.PreferenceHelper;
import app.request.JsonRequestDataCreator;
import errors.ViewUtils;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment state is kept in fields shared by the nested adapters, dialog builders and network
 * callbacks, so most methods read or replace data that others left behind. The host must be a
 * BaseActivity: onAttach casts to it, and progress, the info dialog and the cart screen all go
 * through that reference.
 */
public class RiderActivityLogFragment extends Fragment {

    /**
     * Static so that the static refreshAdapter() can reach it without a fragment instance. It
     * holds whichever adapter was created last, by LoadOrderLogTask or onResume, and clearFields()
     * sets it to null on detach.
     */
    static ActivityLogExpandableAdapter logAdapter;
    Dialog loadingDialog;
    /**
     * Tag used by the DebugLog call that reports the long-drop status while a child row is bound.
     */
    String logTag = "RiderActivityLog";
    /**
     * Reassigned on each group-header click to the arrow image inside the header that was clicked,
     * so it only ever points at the most recently toggled header.
     */
    ImageView groupIndicator;
    TextView dateTitle;
    TextView orderTitle;
    TextView amountTitle;
    TextView noOrderText;
    ExpandableListView activityLogList;
    /**
     * Both receivers are created in onCreateView and registered through LocalBroadcastHelper for
     * the two action strings below. Each one reruns loadOrders on the UI thread when its broadcast
     * arrives.
     */
    BroadcastReceiver refreshReceiver,tripSettledReceiver;
    private RiderActivityListener listener;
    /**
     * Scratch total reused by getGroupView. It is reset to 0.0 before each header's sum, so it
     * holds no lasting value between headers.
     */
    Double totalAmount = 0.0;
    /**
     * Result of the last status "1" query in loadOrders. LoadOrderLogTask checks it for null
     * before changing any view. clearFields() nulls it on detach.
     */
    public ArrayList<Order> orders = new ArrayList<>();
    /**
     * Day groups built by loadOrders. The same list object is handed to the adapter, so clearing
     * it in loadOrders also empties the data of the adapter already bound, until the next adapter
     * is set.
     */
    public ArrayList<ActivityLogGroup> orderGroups = new ArrayList<>();
    /**
     * Written by LoadOrderLogTask.doInBackground on a worker thread and read in onPostExecute on
     * the UI thread. It decides between the empty message and the list.
     */
    int orderCount;
    /**
     * Action strings the two receivers are registered for. A sender must use exactly these values
     * for a refresh to happen.
     */
    String refreshActionExpress = "grab.com.thegrabapp.RefreshActivityLogExpress";
    String refreshActionTripSettled = "grab.com.thegrabapp.refreshActivitylogontripsettled";
    /**
     * Host activity captured in onAttach. showProgress, the info dialog, the double-click check
     * and showCartDeliverOrder all call through it, so these silently do nothing useful if the
     * cast failed and left it null.
     */
    private BaseActivity activity;
    /**
     * Builder of the item-detail dialog. It is non-null while such a dialog is in use, and the
     * dialog's OK and Cancel handlers set it back to null.
     */
    AlertDialog.Builder m_OrderItemDetailsDialogue = null;
    /**
     * Working copy of the items shown in the item-detail dialog. OrderItemAdapter fills it and
     * mutates it while binding, and the dialog's OK handler reads checked states from it by index.
     */
    ArrayList<OrderDetailItem> m_OrderItemDetailsList;
    /**
     * Values read from the "param1" and "param2" arguments in onCreate. They are only stored.
     */
    private String paramOne;
    private String paramTwo;
    EventBus eventBus = EventBus.getDefault();
    boolean isRefreshing = false;


    /**
     * Rebuilds orderGroups from the current orders and then starts LoadOrderLogTask to bind them.
     * Grouping only merges neighbouring orders whose dd-MM-yyyy dates match the group's first
     * order, so one group per day relies on the orders coming back already ordered by time.
     * Example with dates A, A, B: order 0 opens a group, order 1 joins it, order 2 differs, so the
     * groups are [0,1] and [2]. Any exception, such as a non-numeric timestamp, lands in the catch
     * before the task starts, so the list keeps its previous adapter.
     */
    private void loadOrders(int value){
        try {
            // The int argument is only written to this log line, marking the caller: 2 from the
            // broadcast receivers and 3 from onResume.
            FileLogger.logToFileOnly("RiderActivityLogFragment", "FillRiderActivityLogOrderList() called from " + value);
            // Clearing keeps the same list object that the bound adapter references. After
            // clearFields() has nulled the field, a new list is created instead.
            if (orderGroups!=null) {
                orderGroups.clear();
                FileLogger.logToFileOnly("RiderActivityLogFragment", "FillRiderActivityLogOrderList m_RiderActivityLogOrderList.clear();");
            } else{
                orderGroups = new ArrayList<>();
            }
            // Reload is requested before querying so that the status filter below reads current
            // data rather than what the manager held before.
            OrderManager.getInstance().reload(true);
            // LoadOrderLogTask repeats this same status value when it counts orders, so the two
            // queries must use one filter.
            String orderStatus = "1";
            // Replaces the orders field itself. A null result skips grouping and leaves
            // orderGroups empty, and onPostExecute then changes no view.
            orders =  OrderManager.getInstance().getOrdersByStatus(orderStatus);
            if(orders!=null) {
                int length = orders.size();
                for (int i = 0; i < length; i++) {
                    boolean present = false;
                    // Each group takes its first order's timestamp, which getGroupView formats as
                    // the header date.
                    ActivityLogGroup logGroup = new ActivityLogGroup();
                    logGroup.setOrderTimeStamp(orders.get(i).getTimeStamp());
                    logGroup.getValue().add(orders.get(i));
                    // Collect the following orders that fall on the same day into this group
                    int j = i + 1;
                    // j is declared outside the loop so that, once the loop ends, it points at the
                    // first order of the next date or at length.
                    for (; j < length; j++) {
                        // Both timestamps are parsed again on every pass. The comparison is always
                        // against order i, the group's first member, and not against the previous
                        // order.
                        Long timeStamp1 = Long.parseLong(orders.get(i).getTimeStamp());
                        Long timeStamp2 = Long.parseLong(orders.get(j).getTimeStamp());
                        // Dates are compared as formatted dd-MM-yyyy strings, so orders from
                        // different times on the same calendar day match.
                        String date1 = AppCommon.getInstance().formatTime(timeStamp1, "dd-MM-yyyy");
                        String date2 = AppCommon.getInstance().formatTime(timeStamp2, "dd-MM-yyyy");
                        // The first differing date ends the run. present is set here too, so the
                        // outer index still jumps forward even when nothing was added.
                        if (!date1.equals(date2)) {
                            present = true;
                            break;
                        }
                        logGroup.getValue().add(orders.get(j));
                        present = true;
                    }
                    // present is true whenever the inner loop ran at least once. Setting i to j -
                    // 1 lets the outer i++ land on j, the next date's first order. When i is the
                    // last order the inner loop never runs and i stays put.
                    if (present) {
                        i = j - 1;
                    }

                    // Each group is appended in the order its first member appeared, so header
                    // order follows the manager's order list.
                    orderGroups.add(logGroup);
                }
            }
            // Runs after grouping so that onPostExecute binds a complete orderGroups list.
            new LoadOrderLogTask().execute();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Redraws whatever adapter was stored last, with no reload. The trip-settled receiver calls it
     * right after loadOrders.
     */
    public static void refreshAdapter(){
        try{
            FileLogger.logToFileOnly("RiderActivityLogFragment","RefreshRiderActivityLogFragment() called");
            // A null adapter here means no LoadOrderLogTask has bound data yet, or clearFields()
            // ran; the call is then only logged.
            if(logAdapter!=null)
                logAdapter.notifyDataSetChanged();
            else{
                FileLogger.logToFileOnly("RiderActivityLogFragment","RefreshRiderActivityLogFragment() called adapter is null..");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Does the count on a background thread and the view switching in onPostExecute on the UI
     * thread, as AsyncTask arranges. onPreExecute adds nothing beyond the base call.
     */
    private class LoadOrderLogTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try{
                // The empty-state decision uses this fresh count rather than the size of orders or
                // orderGroups built a moment earlier. An exception leaves orderCount at its
                // previous value.
                orderCount = OrderManager.getInstance().getOrdersByStatus("1").size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void v){
            try{
                // When orders is null neither view is touched. The progress is still hidden by the
                // second try block below.
                if(orders!=null) {
                    // A zero count shows the no-order message and hides the list, hiding the
                    // progress first.
                    if (orderCount == 0) {
                        showProgress(false,1);
                        noOrderText.setVisibility(View.VISIBLE);
                        activityLogList.setVisibility(View.INVISIBLE);
                    }else{
                        noOrderText.setVisibility(View.INVISIBLE);
                        activityLogList.setVisibility(View.VISIBLE);
                        // A new adapter is built on every load and replaces the static one, so
                        // refreshAdapter and the long-drop callback then act on this instance. The
                        // adapter constructor also hides the progress.
                        logAdapter = new ActivityLogExpandableAdapter(getActivity(),orderGroups);
                        activityLogList.setAdapter(logAdapter);
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
                showProgress(false,3);
            }
            try {
                FileLogger.logToFileOnly("RiderActivityLogFragment", " AsyncTaskRiderActivityLog onPostExecute dismiss progress dialogue.");
                // Runs in its own try after the view switch, so the progress is hidden whether the
                // block above succeeded or threw.
                showProgress(false,99);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
    /**
     * Adapter for the day list: each group is an ActivityLogGroup and each child is one Order from
     * that group's value list. Besides the list reference it keeps scratch fields that
     * getChildView and getGroupView overwrite on every bind, so their values belong only to the
     * row bound most recently.
     */
    public class ActivityLogExpandableAdapter extends BaseExpandableListAdapter {
        private LayoutInflater inflater;
        ArrayList<ActivityLogGroup> groups;
        /**
         * Scratch status of the row or order being examined. It is reassigned in several places in
         * getChildView and inside the loops of getGroupView.
         */
        String statusCode;
        int totalOrders;
        int deliveredCount;
        String orderTag;

        /**
         * Parsed event times of the row being bound. Each stays 0 when the order has no value or
         * it fails to parse.
         */
        Long acceptTimeStamp,pickTime,deliveredTime,rejectTime,notifyTime,returnedTime,partialTime;
        /**
         * Formatted HH:mm texts of those times, with "--:--" as the fallback. pickupIdText keeps
         * the last pickup id shown.
         */
        String acceptTimeText,pickTimeText,deliveredTimeText,rejectTimeText,notifyTimeText,returnedTimeText,partialTimeText,pickupIdText;
        /**
         * Seeds every scratch field so a first bind never reads null. The inflater comes from the
         * given activity.
         */
        public ActivityLogExpandableAdapter(Activity activity, ArrayList<ActivityLogGroup> groups) {

            acceptTimeStamp = 0L;
            pickTime = 0L;
            deliveredTime = 0L;
            rejectTime = 0L;
            notifyTime = 0L;
            returnedTime = 0L;
            partialTime = 0L;
            acceptTimeText = "";
            pickTimeText = "";
            deliveredTimeText = "";
            rejectTimeText="";
            notifyTimeText="";
            returnedTimeText="";
            partialTimeText="";
            pickupIdText="";
            inflater = LayoutInflater.from(activity);
            // Keeps the list reference it is given, so later changes to orderGroups show up here
            // after a notifyDataSetChanged.
            this.groups = groups;
            // Building the adapter hides the progress indicator, so creating one in onResume or
            // LoadOrderLogTask also hides it.
            showProgress(false,4);
        }
        @Override
        public Object getChild(int groupPosition, int childPosition) {

            // Returns the Order at the given position. An index out of range throws, since nothing
            // is checked.
            return groups.get(groupPosition).getValue().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions; hasStableIds returning false matches this.
            return childPosition;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View rowView = convertView;
            final ActivityLogChildViewHolder childViewHolder;
            boolean isLeadOrder = false;
            // A recycled view without a holder tag is treated like a missing one and inflated
            // fresh, so the cast in the else branch only meets views tagged here.
            if (rowView == null || rowView.getTag() == null) {
                rowView = inflater.inflate(R.layout.activitylog_child, parent, false);
                childViewHolder = new ActivityLogChildViewHolder(rowView);
                rowView.setTag(childViewHolder);
            } else {
                childViewHolder = (ActivityLogChildViewHolder) rowView.getTag();

            }
            try{
               // Orders tagged "LEAD" in any letter case set isLeadOrder. The lead block near the
               // end reads this flag and rewrites the row; a failed lookup leaves it false.
               String OrderId = groups.get(groupPosition).getValue().get(childPosition).getOrderTag();
                if(OrderId!=null&&!OrderId.isEmpty()&&OrderId.equalsIgnoreCase("LEAD")){
                    isLeadOrder = true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {


                // Display type decides how the item-detail icon behaves: "1" and "2" enable it
                // when item details exist, and every other type hides the item layout. A null
                // display type throws into the catch at the end of this block, so item visibility
                // is left as it was.
                String orderType = groups.get(groupPosition).getValue().get(childPosition).getDisplayType();
                String mGroupType = groups.get(groupPosition).getValue().get(childPosition).getGroupType();
                // Display type "1" shows both order title views together with the item icon.
                if(orderType.equalsIgnoreCase("1")) {
                    try {
                        String aOrderItemDetail = groups.get(groupPosition).getValue().get(childPosition).getItemDetailString();
                        // An item detail string that is empty or exactly "0" counts as having no
                        // items, and the item layout is hidden.
                        if(!aOrderItemDetail.isEmpty()&&!aOrderItemDetail.equalsIgnoreCase("0")) {
                            FileLogger.logToFileOnly("RiderActivityLogFragment", "Special client order - show OrderItemDetail dialog, aOrderItemDetail : " + aOrderItemDetail);
                            childViewHolder.itemLayout.setVisibility(View.VISIBLE);
                            childViewHolder.ordertitleTitleView.setVisibility(View.VISIBLE);
                            childViewHolder.ordertitleValueView.setVisibility(View.VISIBLE);
                            // The listener is replaced on every bind, so it captures the current
                            // positions. The shared selectedOrderItems list is parsed again from
                            // the order's detail string at click time, not at bind time.
                            childViewHolder.itemImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        ViewUtils.debounceClick(v);
                                        if (selectedOrderItems != null) {
                                            selectedOrderItems.clear();
                                        }
                                        // The freshly parsed list replaces the field.
                                        // OrderItemAdapter copies it into its own working list, so
                                        // later clicks do not change an open dialog's rows.
                                        selectedOrderItems = AppCommon.getInstance().parseOrderItemDetails(groups.get(groupPosition).getValue().get(childPosition).getItemDetailString());
                                        // Flag "2" makes showOrderItemDialog hide its OK button
                                        // and restyle Cancel, so this dialog is only for viewing.
                                        showOrderItemDialog(groups.get(groupPosition).getValue().get(childPosition), "2", selectedOrderItems);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else{
                            FileLogger.logToFileOnly("RiderActivityLogFragment", "Special client order - show OrderItemDetail not exist.");
                            childViewHolder.itemLayout.setVisibility(View.GONE);
                        }
                        try{
                            String a_PaymentType = groups.get(groupPosition).getValue().get(childPosition).getPaymentType();
                            DebugLog.log("RiderActivityLogFragment", "collapsible - PaymentType ecom : " + a_PaymentType, 3);

                            // The match is exact and case-sensitive. The group and type block
                            // further down sets this icon's visibility again for most rows, so its
                            // result usually decides what is shown.
                            if(a_PaymentType.equals("CASH ON DELIVERY")){
                                childViewHolder.cashIconView.setVisibility(View.VISIBLE);

                            }else{
                                childViewHolder.cashIconView.setVisibility(View.GONE);

                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else{
                    // Display type "2" keeps the item icon but hides the order title views, and
                    // its click handler routes by order mode rather than always opening the item
                    // dialog.
                    if(orderType.equalsIgnoreCase("2")) { /** Show order item details if the order is reverse pickup order **/

                        try {
                            String aOrderItemDetail = groups.get(groupPosition).getValue().get(childPosition).getItemDetailString();
                            if(!aOrderItemDetail.isEmpty()&&!aOrderItemDetail.equalsIgnoreCase("0")) {
                                FileLogger.logToFileOnly("RiderActivityLogFragment", "rel Special client order - show OrderItemDetail dialog, aOrderItemDetail : " + aOrderItemDetail);
                                childViewHolder.itemLayout.setVisibility(View.VISIBLE);
                                childViewHolder.ordertitleTitleView.setVisibility(View.GONE);
                                childViewHolder.ordertitleValueView.setVisibility(View.GONE);
                                childViewHolder.itemImage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            ViewUtils.debounceClick(v);
                                            // aOrderFlow holds getOrderMode(), not getOrderFlow(),
                                            // so the test inside picks between the two mode values
                                            // accepted by the outer condition.
                                            String aOrderFlow = groups.get(groupPosition).getValue().get(childPosition).getOrderMode();
                                            if (selectedOrderItems != null) {
                                                selectedOrderItems.clear();
                                            }
                                            selectedOrderItems = AppCommon.getInstance().parseOrderItemDetails(groups.get(groupPosition).getValue().get(childPosition).getItemDetailString());
                                            DebugLog.logMessage("RiderActivityLogFragment", "aOrderFlow : " + aOrderFlow);

                                            // Order modes "1" and "2" leave the item dialog. Mode
                                            // "2" opens the paged item list and mode "1" opens the
                                            // host's cart screen. Any other mode shows the item
                                            // dialog built from the items just parsed.
                                            if (groups.get(groupPosition).getValue().get(childPosition).getOrderMode().equalsIgnoreCase("1") || groups.get(groupPosition).getValue().get(childPosition).getOrderMode().equalsIgnoreCase("2")) {
                                                if (aOrderFlow.equalsIgnoreCase("2")) { /** digital item flow (e-com client) **/
                                                    // isPageChange false with a blank paging type asks
                                                    // for the first page. On success the callback opens
                                                    // showToteDialog instead of updating an existing
                                                    // list.
                                                    fetchDigitalItemPage(groups.get(groupPosition).getValue().get(childPosition), groups.get(groupPosition).getValue().get(childPosition).getPickupId(), groups.get(groupPosition).getValue().get(childPosition).getTripId(), groups.get(groupPosition).getValue().get(childPosition).getOrderFlow(), false, AppCommon.blankText + "");
                                                } else {/** Item list divide into totes by server **/
                                                    // Handed to the host activity with the pickup id,
                                                    // "0", modeOne and 0 as its arguments.
                                                    activity.showCartDeliverOrder(groups.get(groupPosition).getValue().get(childPosition), groups.get(groupPosition).getValue().get(childPosition).getPickupId(), "0", AppCommon.modeOne, 0);
                                                }
                                            } else {
                                                showOrderItemDialog(groups.get(groupPosition).getValue().get(childPosition), "2", selectedOrderItems);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                FileLogger.logToFileOnly("RiderActivityLogFragment", "rel Special client order - show OrderItemDetail not exist.");
                                childViewHolder.itemLayout.setVisibility(View.GONE);
                            }
                            FileLogger.logToFileOnly("RiderActivityLogFragment", "Order id here is - " + groups.get(groupPosition).getValue().get(childPosition).getOrderId());
                            try {
                                String a_PaymentType = groups.get(groupPosition).getValue().get(childPosition).getPaymentType();
                                DebugLog.log("RiderActivityLogFragment", "collapsible - PaymentType ecom : " + a_PaymentType, 3);

                                if (a_PaymentType.equals("CASH ON DELIVERY")) {
                                    childViewHolder.cashIconView.setVisibility(View.VISIBLE);

                                } else {
                                    childViewHolder.cashIconView.setVisibility(View.GONE);
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else
                        childViewHolder.itemLayout.setVisibility(View.GONE);
                }
            } catch (Exception  e) {
                e.printStackTrace();
            }

            // Replaced on every bind so the info dialog opens for the order now at this position.
            // isDoubleClick on the host runs before the dialog.
            childViewHolder.infoRel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        activity.isDoubleClick(view);
                        activity.showInfoDialog(groups.get(groupPosition).getValue().get(childPosition), null, AppCommon.modeOne, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // The icon itself is passed on so the transaction dialog's Close button can enable it
            // again.
            childViewHolder.cashIconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.debounceClick(v);
                        // Starts the transaction request. The result appears in
                        // showTransactionDialog only when the server returns at least one
                        // transaction.
                        fetchTransactionInfo(groups.get(groupPosition).getValue().get(childPosition),childViewHolder.cashIconView);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            });
            try{
                // Hidden first so a recycled row from a surge-priced order does not keep the surge
                // line.
                childViewHolder.surgePriceLayout.setVisibility(View.GONE);
                String aDynamicPriceOrder = groups.get(groupPosition).getValue().get(childPosition).getDynamicFlag();
                // Only a dynamic flag equal to "1" (ignoring case) counts. The price text is the
                // separator followed by the raw surge price string.
                if(aDynamicPriceOrder!=null&&!aDynamicPriceOrder.isEmpty()&&aDynamicPriceOrder.equalsIgnoreCase("1")){
                    FileLogger.logToFileOnly("RiderActivityLogFragment", "Order is dynamic order - "+ groups.get(groupPosition).getValue().get(childPosition).getOrderId());
                    childViewHolder.surgePriceLayout.setVisibility(View.VISIBLE);
                    childViewHolder.surgePriceValueView.setText(getSeparator() + groups.get(groupPosition).getValue().get(childPosition).getSurgePrice());
                }else {
                    FileLogger.logToFileOnly("RiderActivityLogFragment", "Order is not dynamic order - "+ groups.get(groupPosition).getValue().get(childPosition).getOrderId());
                    childViewHolder.surgePriceLayout.setVisibility(View.GONE);
                }


            }catch (Exception e){
                e.printStackTrace();
            }
            try {

                // This block uses getOrderType(), not the display type used above. The long-drop
                // controls follow the order type together with the status.
                statusCode = groups.get(groupPosition).getValue().get(childPosition).getStatusCode();
                String orderType = groups.get(groupPosition).getValue().get(childPosition).getOrderType();
                String m_LongDropStatus = groups.get(groupPosition).getValue().get(childPosition).getLongDropStatus();

                String _PartialAt = groups.get(groupPosition).getValue().get(childPosition).getPartialAt();
                // Any non-empty partial time marks the order as partly delivered, whatever its
                // status code.
                boolean _IsPartialOrder = false;     /**  Check if order is partial delivered **/
                if (_PartialAt != null && !_PartialAt.isEmpty())
                    _IsPartialOrder = true;
                else
                    _IsPartialOrder = false;


                DebugLog.log(logTag, "m_LongDropStatus : " + m_LongDropStatus, 3);
                // Long-drop controls appear only for order type "1" when the status is "6" or a
                // partial time exists. For example, type "1", status "10", a partial time and
                // long-drop status "NO" show the enabled button. A long-drop status other than
                // "YES" or "NO" leaves both controls as the recycled view had them.
                if (orderType != null && orderType.equals("1") && (statusCode.equals("6") || _IsPartialOrder)) {
                    // "NO" means no long drop has been sent yet, so the tappable control is shown
                    // and the after-click label hidden.
                    if (m_LongDropStatus.equals("NO")) {
                        childViewHolder.longDropExView.setClickable(true);
                        childViewHolder.longDropExView.setEnabled(true);
                        childViewHolder.longDropExView.setVisibility(View.VISIBLE);
                        childViewHolder.longDropAfterClickView.setVisibility(View.GONE);
                    }
                    // "YES", set by the long-drop success callback, swaps the button for the
                    // after-click label and disables the button.
                    if (m_LongDropStatus.equals("YES")) {
                        childViewHolder.longDropExView.setClickable(false);
                        childViewHolder.longDropExView.setEnabled(false);
                        childViewHolder.longDropExView.setVisibility(View.GONE);
                        childViewHolder.longDropAfterClickView.setVisibility(View.VISIBLE);

                    }
                } else {
                    childViewHolder.longDropExView.setVisibility(View.GONE);
                    childViewHolder.longDropAfterClickView.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // A null status or long-drop status throws on equals and lands here. The row then
                // shows the after-click label with the button disabled and hidden.
                e.printStackTrace();
                childViewHolder.longDropExView.setClickable(false);
                childViewHolder.longDropExView.setEnabled(false);
                childViewHolder.longDropExView.setVisibility(View.GONE);
                childViewHolder.longDropAfterClickView.setVisibility(View.VISIBLE);
            }

            // The button is disabled before the dialog opens, so a second tap cannot open another.
            // Both dialog buttons enable it again.
            childViewHolder.longDropExView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.debounceClick(v);

                    childViewHolder.longDropExView.setClickable(false);
                    childViewHolder.longDropExView.setEnabled(false);
                    showLongDropDialog(groups,groupPosition,childPosition,childViewHolder.longDropExView);

                }
            });

            try {
                // Non-empty addresses go through AddressResolver. If that throws, the raw address
                // string is shown.
                String deliveryAddress = groups.get(groupPosition).getValue().get(childPosition).getDeliveryAddress();
                if (deliveryAddress != null && !deliveryAddress.isEmpty()) {
                    try {
                        deliveryAddress = AddressResolver.resolveAddress(getActivity(), deliveryAddress);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                String mOrderId = groups.get(groupPosition).getValue().get(childPosition).getOrderId();
                try {
                    // The amount is parsed as a double and formatted by AppCommon. A null or
                    // non-numeric amount falls to the catch and is shown as a formatted 0.0.
                    Double a_OrderAmount = Double.parseDouble(groups.get(groupPosition).getValue().get(childPosition).getOrderAmount());
                    String m_OrderAmount  = AppCommon.getInstance().formatAmount(a_OrderAmount);
                    childViewHolder.amountText.setText(m_OrderAmount);

                } catch (Exception e) {
                    e.printStackTrace();
                    Double aOrderAmount = 0.0;
                    String m_OrderAmount = AppCommon.getInstance().formatAmount(aOrderAmount);
                    childViewHolder.amountText.setText(m_OrderAmount);
                }

                try {
                    // For order modes "1" and "2" this address is replaced further down by the
                    // resolved bill address.
                    childViewHolder.restaurantNameView.setText(deliveryAddress);
                    childViewHolder.orderIdValueView.setText(getSeparator()+mOrderId);
                } catch (Exception e) {
                    e.printStackTrace();
                    childViewHolder.amountText.setText("--");
                    childViewHolder.restaurantNameView.setText("--");
                    childViewHolder.orderIdValueView.setText(getSeparator()+"--");

                }
                try {
                    // Accept time and the times below share one rule: a null or empty value, or a
                    // parse failure, gives 0 and "--:--". Otherwise the epoch value is formatted
                    // as HH:mm.
                    String a_AcceptTime = groups.get(groupPosition).getValue().get(childPosition).getAcceptedAt();
                    if (a_AcceptTime != null && !a_AcceptTime.isEmpty()) {
                        acceptTimeStamp = Long.parseLong(a_AcceptTime);
                        acceptTimeText = AppCommon.getInstance().formatTime(acceptTimeStamp, "HH:mm");
                    } else {
                        acceptTimeStamp = 0L;
                        acceptTimeText = "--:--";

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    acceptTimeStamp = 0L;
                    acceptTimeText = "--:--";
                }

                try {
                    // Pick time follows the same rule, and its text fills pickTimeEcomView further
                    // down.
                    String a_PickTime = groups.get(groupPosition).getValue().get(childPosition).getPickedAt();
                    if (a_PickTime != null && !a_PickTime.isEmpty()) {
                        pickTime = Long.parseLong(a_PickTime);
                        pickTimeText = AppCommon.getInstance().formatTime(pickTime, "HH:mm");
                    } else {
                        pickTime = 0L;
                        pickTimeText = "--:--";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    pickTime = 0L;
                    pickTimeText = "--:--";
                }

                try {
                    try {
                        // Delivered time is only shown by the status-label block, for status "6"
                        // rows.
                        String a_DeliveredTime = groups.get(groupPosition).getValue().get(childPosition).getDeliveredAt();
                        if (a_DeliveredTime != null && !a_DeliveredTime.isEmpty()) {
                            deliveredTime = Long.parseLong(a_DeliveredTime);
                            deliveredTimeText = AppCommon.getInstance().formatTime(deliveredTime, "HH:mm");
                        } else {
                            deliveredTime = 0L;
                            deliveredTimeText = "--:--";
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        deliveredTime = 0L;
                        deliveredTimeText = "--:--";
                    }


                    try {
                        // Because this leaves "--:--" rather than an empty string when the time is
                        // missing, the REJECTED branch for status "10" effectively depends only on
                        // order mode and tag.
                        String a_rejectTime = groups.get(groupPosition).getValue().get(childPosition).getRejectedAt();
                        if (a_rejectTime != null && !a_rejectTime.isEmpty()) {
                            rejectTime = Long.parseLong(a_rejectTime);
                            rejectTimeText = AppCommon.getInstance().formatTime(rejectTime, "HH:mm");
                        } else {
                            rejectTime = 0L;
                            rejectTimeText = "--:--";
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        rejectTime = 0L;
                        rejectTimeText = "--:--";
                    }

                    try {
                        // Returned time is shown for status "10" rows without a partial time that
                        // are not taken by the REJECTED branch.
                        String a_ReturnedTime = groups.get(groupPosition).getValue().get(childPosition).getReturnedAt();
                        if (a_ReturnedTime != null && !a_ReturnedTime.isEmpty()) {
                            returnedTime = Long.parseLong(a_ReturnedTime);
                            returnedTimeText = AppCommon.getInstance().formatTime(returnedTime, "HH:mm");
                        } else {
                            returnedTime = 0L;
                            returnedTimeText = "--:--";
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        returnedTime = 0L;
                        returnedTimeText = "--:--";
                    }

                    try {
                        /** Partial delivered time **/
                        String aPartialTime = groups.get(groupPosition).getValue().get(childPosition).getPartialAt();
                        // Partial time supplies the "Partial : " text for status "10" rows that
                        // carry a partial timestamp.
                        if (aPartialTime != null && !aPartialTime.isEmpty()) {
                            partialTime = Long.parseLong(aPartialTime);
                            partialTimeText = AppCommon.getInstance().formatTime(partialTime, "HH:mm");
                        } else {
                            partialTime = 0L;
                            partialTimeText = "--:--";
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        partialTime = 0L;
                        partialTimeText = "--:--";
                    }

                    try {
                        // Notify time fills the notification slot. Lead rows replace it with their
                        // lead time in the lead block.
                        String aNotifyTime = groups.get(groupPosition).getValue().get(childPosition).getNotifiedAt();
                        if (aNotifyTime != null && !aNotifyTime.isEmpty()) {
                            notifyTime = Long.parseLong(aNotifyTime);
                            notifyTimeText = AppCommon.getInstance().formatTime(notifyTime, "HH:mm");
                        } else {
                            notifyTime = 0L;
                            notifyTimeText = "--:--";
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyTime = 0L;
                        notifyTimeText = "--:--";
                    }


                    try {
                        // The null check covers both comparisons, so a null order mode hides the
                        // pickup id row.
                        if (groups.get(groupPosition).getValue().get(childPosition).getOrderMode() != null && (groups.get(groupPosition).getValue().get(childPosition).getOrderMode().equalsIgnoreCase("1") || groups.get(groupPosition).getValue().get(childPosition).getOrderMode().equalsIgnoreCase("2"))) {

                            // For these modes the bill address replaces the delivery address set
                            // earlier. A null bill address is passed to setText as it is, clearing
                            // the text.
                            String BillAddress = groups.get(groupPosition).getValue().get(childPosition).getBillAddress();
                            if (BillAddress != null) {
                                try {
                                    if (!BillAddress.isEmpty()) {
                                        BillAddress = AddressResolver.resolveAddress(getActivity(), BillAddress);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            childViewHolder.restaurantNameView.setText(BillAddress);
                            // The pickup id row appears only when the order has a pickup id,
                            // prefixed with the separator.
                            if (groups.get(groupPosition).getValue().get(childPosition).getPickupId() != null) {
                                pickupIdText = groups.get(groupPosition).getValue().get(childPosition).getPickupId();
                                childViewHolder.pickupIdLayout.setVisibility(View.VISIBLE);
                                childViewHolder.tripIdTextView.setText(getSeparator() + pickupIdText);
                            } else {
                                childViewHolder.pickupIdLayout.setVisibility(View.GONE);
                            }
                        } else {
                            childViewHolder.pickupIdLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The three time texts are written with the separator prefix. The delivered,
                    // rejected, returned and partial texts are used only by the status-label block
                    // below.
                    childViewHolder.acceptTimeView.setText(getSeparator() + acceptTimeText);
                    childViewHolder.pickTimeEcomView.setText(getSeparator() + pickTimeText);
                    childViewHolder.notificationTimeView.setText(getSeparator() + notifyTimeText);

                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {

                    statusCode = groups.get(groupPosition).getValue().get(childPosition).getStatusCode();
                    // Only status "6" orders get the distance step. All three coordinate strings
                    // must be non-empty "lat,lng" pairs, and a missing one sets isSuccess to false
                    // and skips it.
                    if (statusCode.equals("6")) {

                        String aPickupLatLng = groups.get(groupPosition).getValue().get(childPosition).getPickupLatLng();
                        String aDropLatLng = groups.get(groupPosition).getValue().get(childPosition).getDropLatLng();
                        String aHubLatLng = groups.get(groupPosition).getValue().get(childPosition).getHubLatLng();
                        // Placeholders replaced by split results. A string without a comma yields
                        // a one-element array, and reading index 1 throws into the catch.
                        String[] aLatLng1 = new String[2];
                        String[] aLatLng2 = new String[2];
                        String[] aLatLng3 = new String[2];
                        boolean isSuccess = true;
                        float distance1 = 0, distance2 = 0;
                        if (aPickupLatLng != null && !aPickupLatLng.isEmpty())
                            aLatLng1 = aPickupLatLng.split(",");
                        else
                            isSuccess = false;

                        if (aDropLatLng != null && !aDropLatLng.isEmpty())
                            aLatLng2 = aDropLatLng.split(",");
                        else
                            isSuccess = false;

                        if (aHubLatLng != null && !aHubLatLng.isEmpty())
                            aLatLng3 = aHubLatLng.split(",");
                        else
                            isSuccess = false;

                        if (isSuccess) {
                            float results[] = new float[1];

                            // Pickup-to-drop distance in metres from Location.distanceBetween. The
                            // results array is then reused for the drop-to-hub distance, after
                            // distance1 has copied the first value.
                            Location.distanceBetween(Double.parseDouble(aLatLng1[0]), Double.parseDouble(aLatLng1[1]),
                                    Double.parseDouble(aLatLng2[0]), Double.parseDouble(aLatLng2[1]), results);
                            distance1 = results[0];

                            Location.distanceBetween(Double.parseDouble(aLatLng2[0]), Double.parseDouble(aLatLng2[1]),
                                    Double.parseDouble(aLatLng3[0]), Double.parseDouble(aLatLng3[1]), results);
                            distance2 = results[0];
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {

                // statusCode and orderTag are reassigned here. orderTag is read again by the
                // REJECTED check and by the hyperlocal block below.
                statusCode = groups.get(groupPosition).getValue().get(childPosition).getStatusCode();
                orderTag = groups.get(groupPosition).getValue().get(childPosition).getOrderTag();
                String aOrderID = groups.get(groupPosition).getValue().get(childPosition).getOrderId();
                DebugLog.log("RiderActivityLogFragment", "m_DeliveredStatus : " + statusCode + " , aOrderID : " + aOrderID, 2);
                // Status "6" gets a PAID label when the payment type is exactly "CASH PAID BY
                // RIDER" and a Delivered label otherwise, with the matching colours.
                if (statusCode.equals("6")) {

                    if (groups.get(groupPosition).getValue().get(childPosition).getPaymentType().equals("CASH PAID BY RIDER")) {
                        childViewHolder.deliveredStatusView.setText("PAID");
                        childViewHolder.deliveredStatusView.setTextColor(Color.parseColor("#ffd100"));

                    } else {
                        childViewHolder.deliveredStatusView.setText("Delivered");
                        childViewHolder.deliveredStatusView.setTextColor(Color.parseColor("#07b40d"));
                    }


                    // Order flow "2" labels the delivered time "Picked : " and any other flow
                    // "Delivered : ". Both use the delivered time text in green.
                    if (groups.get(groupPosition).getValue().get(childPosition).getOrderFlow().equalsIgnoreCase("2")) {
                        childViewHolder.deliveredTimeTitleView.setText("Picked : ");
                        childViewHolder.deliveredTimeView.setText(deliveredTimeText);
                        childViewHolder.deliveredTimeTitleView.setTextColor(Color.parseColor("#07b40d"));
                        childViewHolder.deliveredTimeView.setTextColor(Color.parseColor("#07b40d"));

                    } else {
                        childViewHolder.deliveredTimeTitleView.setText("Delivered : ");
                        childViewHolder.deliveredTimeView.setText(deliveredTimeText);
                        childViewHolder.deliveredTimeTitleView.setTextColor(Color.parseColor("#07b40d"));
                        childViewHolder.deliveredTimeView.setTextColor(Color.parseColor("#07b40d"));

                    }

                } else if (statusCode.equals("8")) {
                    // Status "8" rows: QC reason "-1" reads Invalid, "4" reads Cancelled, and
                    // anything else reads Rejected. All use the reject time in red, and the item
                    // layout is hidden.
                    String a_QcReason = groups.get(groupPosition).getValue().get(childPosition).getQcReasonId();
                    if(a_QcReason!=null&&!a_QcReason.isEmpty()&&a_QcReason.equals("-1")){
                        childViewHolder.deliveredStatusView.setText("Invalid");
                        childViewHolder.deliveredTimeTitleView.setText("Rejected : ");
                    }else if(a_QcReason!=null&&!a_QcReason.isEmpty()&&a_QcReason.equals("4")){
                        childViewHolder.deliveredStatusView.setText("Cancelled");
                        childViewHolder.deliveredTimeTitleView.setText("Cancelled");
                    } else {
                        childViewHolder.deliveredTimeTitleView.setText("Rejected : ");
                        childViewHolder.deliveredStatusView.setText("Rejected");
                    }
                    childViewHolder.deliveredTimeView.setText(rejectTimeText);
                    childViewHolder.deliveredTimeTitleView.setTextColor(Color.parseColor("#fc1a03"));
                    childViewHolder.deliveredTimeView.setTextColor(Color.parseColor("#fc1a03"));
                    childViewHolder.deliveredStatusView.setTextColor(Color.parseColor("#fc1a03"));
                    childViewHolder.itemLayout.setVisibility(View.GONE);

                } else if (statusCode.equals("10")) {

                    /** Status show when order is partial delivered **/
                    String a_PartialAt = groups.get(groupPosition).getValue().get(childPosition).getPartialAt();
                    // Status "10" rows with a partial time read Partial Delivered in green, with
                    // the partial time.
                    if (a_PartialAt != null && !a_PartialAt.isEmpty()) {
                        childViewHolder.deliveredStatusView.setText("Partial Delivered");
                        childViewHolder.deliveredStatusView.setTextColor(Color.parseColor("#07b40d"));
                        childViewHolder.deliveredTimeTitleView.setText("Partial : ");
                        childViewHolder.deliveredTimeView.setText(partialTimeText);
                        childViewHolder.deliveredTimeTitleView.setTextColor(Color.parseColor("#07b40d"));
                        childViewHolder.deliveredTimeView.setTextColor(Color.parseColor("#07b40d"));
                    } else {

                        DebugLog.logMessage("RiderActivityLogFragment", "m_AutoPick " + orderTag + "m_rejectTime " + rejectTimeText );
                        // Order mode "2" with order tag "0" reads REJECTED in red. Otherwise the
                        // row reads Returned, with the returned time in blue. A null order mode
                        // throws into this block's catch.
                        if ((groups.get(groupPosition).getValue().get(childPosition).getOrderMode().equalsIgnoreCase("2")) && (orderTag.equalsIgnoreCase("0")) && (!rejectTimeText.equalsIgnoreCase(""))) {
                            childViewHolder.deliveredTimeTitleView.setText("REJECTED : ");
                            childViewHolder.deliveredStatusView.setText("REJECTED");
                            childViewHolder.deliveredTimeView.setText(rejectTimeText);
                            childViewHolder.deliveredTimeTitleView.setTextColor(Color.parseColor("#fc1a03"));
                            childViewHolder.deliveredStatusView.setTextColor(Color.parseColor("#fc1a03"));


                        } else {
                            childViewHolder.deliveredStatusView.setText("Returned");
                            childViewHolder.deliveredStatusView.setTextColor(Color.parseColor("#fc1a03"));
                            childViewHolder.deliveredTimeTitleView.setText("Returned : ");
                            childViewHolder.deliveredTimeView.setText(returnedTimeText);
                            childViewHolder.deliveredTimeTitleView.setTextColor(Color.parseColor("#0596ca"));
                            childViewHolder.deliveredTimeView.setTextColor(Color.parseColor("#0596ca"));
                        }

                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try{
                // The hyperlocal label shows for order flow "1" with order tag "0" or "2". If
                // orderTag was not set by the block above, it holds the previous row's tag.
                if(groups.get(groupPosition).getValue().get(childPosition).getOrderFlow().equalsIgnoreCase("1")
                        && (orderTag.equalsIgnoreCase("0")||orderTag.equalsIgnoreCase("2"))){
                    childViewHolder.hyperlocalTextView.setVisibility(View.VISIBLE);
                }else{
                    childViewHolder.hyperlocalTextView.setVisibility(View.GONE);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            try {

                // Group type code, order id and pickup id decide the row layout and the title row
                // below.
                String a_IsGroupOrderValue = groups.get(groupPosition).getValue().get(childPosition).getGroupTypeCode();
                String aOrderID = groups.get(groupPosition).getValue().get(childPosition).getOrderId();
                String aTripid = groups.get(groupPosition).getValue().get(childPosition).getPickupId();
                DebugLog.log("RiderActivityLogFragment", "a_IsGroupOrderValue : " + a_IsGroupOrderValue + " , aOrderID : " + aOrderID, 2);
                // Group code "1" with an order id equal to the pickup id marks the group's own
                // summary row. Pick time and amount are hidden and the type label reads EXPRESS.
                if(a_IsGroupOrderValue.equals("1")&&aOrderID.equals(aTripid)){
                    childViewHolder.pickView.setVisibility(View.INVISIBLE);
                    childViewHolder.pickTimeEcomView.setVisibility(View.INVISIBLE);
                    childViewHolder.amountLayout.setVisibility(View.INVISIBLE);
                    childViewHolder.cashIconView.setVisibility(View.GONE);
                    childViewHolder.ordertypeView.setText("EXPRESS");


                } else {
                    // Other rows show the pick fields, amount and cash icon again. This overrides
                    // the payment-type choice made for the cash icon earlier in the bind.
                    childViewHolder.pickView.setVisibility(View.VISIBLE);
                    childViewHolder.pickTimeEcomView.setVisibility(View.VISIBLE);
                    childViewHolder.amountLayout.setVisibility(View.VISIBLE);
                    childViewHolder.cashIconView.setVisibility(View.VISIBLE);

                    try {
                        String a_OrderType = groups.get(groupPosition).getValue().get(childPosition).getOrderType();
                        DebugLog.log("Activity log ", "m_OrderType : " + a_OrderType, 3);
                        // Order type "1" reads EXPRESS, "2" NON-EXPRESS and "3" REVERSE in dark
                        // blue; any other value gives an empty label.
                        if (a_OrderType.equalsIgnoreCase("1")) {
                            childViewHolder.ordertypeView.setText("EXPRESS");
                            childViewHolder.ordertypeView.setTextColor(getResources().getColor(R.color.bluecolor));

                        } else if (a_OrderType.equalsIgnoreCase("2")) {
                            childViewHolder.ordertypeView.setText("NON-EXPRESS");
                            childViewHolder.ordertypeView.setTextColor(getResources().getColor(R.color.bluecolor));
                        } else if (a_OrderType.equalsIgnoreCase("3")) {
                            childViewHolder.ordertypeView.setText("REVERSE");
                            childViewHolder.ordertypeView.setTextColor(getResources().getColor(R.color.darkblue));

                        } else {
                            childViewHolder.ordertypeView.setText("");
                            childViewHolder.ordertypeView.setTextColor(getResources().getColor(R.color.bluecolor));
                        }


                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                    // The type label is hidden whenever the item layout is visible, so this
                    // depends on the display-type block at the start of the bind.
                    if(childViewHolder.itemLayout.getVisibility()==View.VISIBLE){
                        childViewHolder.ordertypeView.setVisibility(View.GONE);
                    } else{
                        childViewHolder.ordertypeView.setVisibility(View.VISIBLE);
                    }

                    try {
                        String a_OrderType = groups.get(groupPosition).getValue().get(childPosition).getOrderType();
                        // Reverse orders (type "3") hide the amount and cash icon. Other types
                        // show them and hide the reverse-pickup hint.
                        if (a_OrderType.equals("3")) {
                            childViewHolder.amountLayout.setVisibility(View.GONE);
                            childViewHolder.cashIconView.setVisibility(View.GONE);

                        } else {
                            childViewHolder.amountLayout.setVisibility(View.VISIBLE);
                            childViewHolder.cashIconView.setVisibility(View.VISIBLE);
                            childViewHolder.reversePickUpHintView.setVisibility(View.GONE);

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Title row choice: the dynamic flag comes first, then group code "1", then the
                // group type for everything else.
                String aDynamicPriceOrder = groups.get(groupPosition).getValue().get(childPosition).getDynamicFlag();
                // Dynamic rows label the title "Dynamic Order" and show the order id row. The
                // title value text is not set in this branch.
                if(aDynamicPriceOrder!=null&&!aDynamicPriceOrder.isEmpty()&&aDynamicPriceOrder.equalsIgnoreCase("1")){
                    childViewHolder.ordertitleTitleView.setVisibility(View.VISIBLE);
                    childViewHolder.ordertitleValueView.setVisibility(View.VISIBLE);
                    childViewHolder.ordertitleTitleView.setText("Dynamic Order");
                    childViewHolder.orderRel.setVisibility(View.VISIBLE);
                    childViewHolder.orderIdTitleView.setText("Order Id ");


                } else if(a_IsGroupOrderValue.equalsIgnoreCase("1")) {
                    // Group code "1" titles the row "Group Id" with the pickup id as its value.
                    DebugLog.log("RiderActivityLogFragment", "a_IsGroupOrderValue : " + a_IsGroupOrderValue + " , aOrderID : " + aOrderID, 2);
                    childViewHolder.ordertitleTitleView.setVisibility(View.VISIBLE);
                    childViewHolder.ordertitleValueView.setVisibility(View.VISIBLE);
                    childViewHolder.ordertitleTitleView.setText("Group Id");
                    childViewHolder.ordertitleValueView.setText(getSeparator() + aTripid);
                    // The group's own summary row hides the order id row. Other members hide it
                    // only when their group type is "1".
                    if (a_IsGroupOrderValue.equals("1") && aOrderID.equals(aTripid)) {
                        childViewHolder.orderRel.setVisibility(View.GONE);
                    } else {
                        String a_IsGroupOrder = groups.get(groupPosition).getValue().get(childPosition).getGroupType();
                        Boolean a_IsGroupOrderBool;
                        if (!TextUtils.isEmpty(a_IsGroupOrder) && a_IsGroupOrder.equalsIgnoreCase("1"))
                            a_IsGroupOrderBool = true;
                        else
                            a_IsGroupOrderBool = false;

                        // Group type "1" hides the order id row; any other or empty type shows it
                        // and resets its title to "Order Id".
                        childViewHolder.orderRel.setVisibility(a_IsGroupOrderBool ? View.GONE : View.VISIBLE);
                        if(childViewHolder.orderRel.getVisibility() == View.VISIBLE){
                            childViewHolder.orderIdTitleView.setText("Order Id");
                        }
                    }
                } else {


                    // Group type "2" is the SPD case and "0" the single-order case. Both show the
                    // order id row, and only single orders hide the title views.
                    String a_IsGroupOrder = groups.get(groupPosition).getValue().get(childPosition).getGroupType();
                    Boolean isSpdOrderBool;
                    if (!TextUtils.isEmpty(a_IsGroupOrder) && a_IsGroupOrder.equalsIgnoreCase("2"))
                        isSpdOrderBool = true;
                    else
                        isSpdOrderBool = false;

                    /** Single Order in a pickup  **/
                    Boolean isSingleOrderBool;
                    // Example: group type "0" gives isSingleOrderBool true, so orderRel is visible
                    // and both title views are gone. Group type "2" instead shows the title "SPD
                    // Id" with the order id as its value.
                    if(!TextUtils.isEmpty(a_IsGroupOrder) && a_IsGroupOrder.equalsIgnoreCase("0"))
                        isSingleOrderBool = true;
                    else
                        isSingleOrderBool = false;


                    childViewHolder.orderRel.setVisibility(isSpdOrderBool || isSingleOrderBool ? View.VISIBLE : View.GONE);
                    DebugLog.logMessage("RiderActivityLogFragment","aOrderID check " + aOrderID);
                    childViewHolder.ordertitleTitleView.setVisibility((isSingleOrderBool)? View.GONE : View.VISIBLE);
                    childViewHolder.ordertitleValueView.setVisibility((isSingleOrderBool)? View.GONE : View.VISIBLE);
                    childViewHolder.ordertitleTitleView.setText((isSpdOrderBool ? "SPD Id" : "Order Id : " + aOrderID));
                    childViewHolder.ordertitleValueView.setText(getSeparator() + aOrderID);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // Both branches rewrite the title row text and visibility, replacing what the
                // block above wrote. Display type "2" also hides the status label.
                if (groups.get(groupPosition).getValue().get(childPosition).getDisplayType().equalsIgnoreCase("2")) {
                    childViewHolder.deliveredStatusView.setVisibility(View.GONE);
                    childViewHolder.ordertitleTitleView.setVisibility(View.VISIBLE);
                    childViewHolder.ordertitleValueView.setVisibility(View.VISIBLE);
                    String a_IsGroupOrder = groups.get(groupPosition).getValue().get(childPosition).getGroupType();
                    // The label changes to "SPD ID" for group type "2". Order nature "4" or "2"
                    // adds " (PICK-UP) " after the bill number.
                    String label = "BILL No";
                    if (!TextUtils.isEmpty(a_IsGroupOrder) && a_IsGroupOrder.equalsIgnoreCase("2")) {
                        label = "SPD ID";
                    }
                    if(groups.get(groupPosition).getValue().get(childPosition).getOrderNature()!=null && groups.get(groupPosition).getValue().get(childPosition).getOrderNature().equalsIgnoreCase("4")) {
                        childViewHolder.ordertitleTitleView.setText(label);
                        childViewHolder.ordertitleValueView.setText(getSeparator() + groups.get(groupPosition).getValue().get(childPosition).getBillNo() + " (PICK-UP) ");
                    }else if(groups.get(groupPosition).getValue().get(childPosition).getOrderNature()!=null && groups.get(groupPosition).getValue().get(childPosition).getOrderNature().equalsIgnoreCase("2")) {
                        childViewHolder.ordertitleTitleView.setText(label);
                        childViewHolder.ordertitleValueView.setText(getSeparator() + groups.get(groupPosition).getValue().get(childPosition).getBillNo() + " (PICK-UP) ");
                    }
                    else {
                        childViewHolder.ordertitleTitleView.setText(label);
                        childViewHolder.ordertitleValueView.setText(getSeparator() + groups.get(groupPosition).getValue().get(childPosition).getBillNo());
                        DebugLog.logMessage("RiderActivityLogFragment", "Test value");
                    }

                } else {
                    // Other display types show the status label and title the row "Bill No" with
                    // the bill number.
                    childViewHolder.deliveredStatusView.setVisibility(View.VISIBLE);
                    childViewHolder.ordertitleTitleView.setVisibility(View.VISIBLE);
                    childViewHolder.ordertitleValueView.setVisibility(View.VISIBLE);
                    childViewHolder.ordertitleTitleView.setText("Bill No");
                    childViewHolder.ordertitleValueView.setText(getSeparator() + groups.get(groupPosition).getValue().get(childPosition).getBillNo());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }               /** Updates Lead Order utils **/
            try{
               // Lead rows reuse these order fields. The amount getter supplies the lead trip
               // text.
               String leadOrderId = groups.get(groupPosition).getValue().get(childPosition).getOrderId();
                String leadTime = groups.get(groupPosition).getValue().get(childPosition).getLeadTime();
                String leadTrip = groups.get(groupPosition).getValue().get(childPosition).getOrderAmount();
                String leadCount = groups.get(groupPosition).getValue().get(childPosition).getLeadCount();
                // Lead rows reuse the order fields: the notification slot shows the lead time, the
                // status slot the lead count and the amount slot the order amount. The time rows
                // are hidden. Other rows show those views again and restore the notification
                // title.
                if(isLeadOrder){
                    childViewHolder.ordertitleTitleView.setText("Lead Id");
                    childViewHolder.ordertitleValueView.setText(getSeparator() + leadOrderId);
                    childViewHolder.ordertitleTitleView.setVisibility(View.VISIBLE);
                    childViewHolder.ordertitleValueView.setVisibility(View.VISIBLE);
                    childViewHolder.notificationTitleView.setText("Lead Time");
                    childViewHolder.notificationTimeView.setText(getSeparator() + leadTime);
                    childViewHolder.deliveredStatusView.setText(""+leadCount);
                    childViewHolder.amountText.setText(""+leadTrip);
                    childViewHolder.acceptTitleView.setVisibility(View.GONE);
                    childViewHolder.acceptTimeView.setVisibility(View.GONE);
                    childViewHolder.pickView.setVisibility(View.GONE);
                    childViewHolder.pickTimeEcomView.setVisibility(View.GONE);
                    childViewHolder.deliveredTimeTitleView.setVisibility(View.GONE);
                    childViewHolder.deliveredTimeView.setVisibility(View.GONE);

                } else {
                    // notificationTitleText was captured from the layout when the holder was
                    // built, before any lead bind could change the title to "Lead Time".
                    childViewHolder.notificationTitleView.setText(childViewHolder.notificationTitleText);
                    childViewHolder.acceptTitleView.setVisibility(View.VISIBLE);
                    childViewHolder.acceptTimeView.setVisibility(View.VISIBLE);
                    childViewHolder.deliveredTimeTitleView.setVisibility(View.VISIBLE);
                    childViewHolder.deliveredTimeView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e){
                e.printStackTrace();
            }

            /** Updating Special Orders **/
            if(groups!=null && !groups.isEmpty() && groups.get(groupPosition).getValue().get(childPosition).getDisplayType().equalsIgnoreCase("2") &&
                    ("1".equalsIgnoreCase(groups.get(groupPosition).getValue().get(childPosition).getOrderMode())  || "2".equalsIgnoreCase(groups.get(groupPosition).getValue().get(childPosition).getOrderMode()))){
                // Order type is hidden for display type "2" with order mode "1" or "2", even if
                // the type block above showed it.
                childViewHolder.ordertypeView.setVisibility(View.GONE);
            }

            // The status container shows when at least one of its three children is visible, so
            // its size follows the choices made above.
            if((childViewHolder.deliveredStatusView.getVisibility() == View.VISIBLE)
                    ||(childViewHolder.longDropExView.getVisibility() == View.VISIBLE)
                    ||(childViewHolder.longDropAfterClickView.getVisibility() == View.VISIBLE)) {
                childViewHolder.statusLayout.setVisibility(View.VISIBLE);
            }else {
                childViewHolder.statusLayout.setVisibility(View.GONE);
            }
            // The amount/item container is hidden only when the amount, cash icon and item layout
            // are all invisible or gone. For example, a group summary row with no item details has
            // amount INVISIBLE, cash GONE and items GONE, so the container is gone.
            if(((childViewHolder.amountLayout.getVisibility() == View.INVISIBLE) || (childViewHolder.amountLayout.getVisibility() == View.GONE))
                    && ((childViewHolder.cashIconView.getVisibility() == View.INVISIBLE) || (childViewHolder.cashIconView.getVisibility() == View.GONE))
                    && ((childViewHolder.itemLayout.getVisibility() == View.INVISIBLE) || (childViewHolder.itemLayout.getVisibility() == View.GONE)) ){

                    childViewHolder.amountItemLayout.setVisibility(View.GONE);
            }else{
                childViewHolder.amountItemLayout.setVisibility(View.VISIBLE);
            }

            return rowView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Child count is the size of that day's order list.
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
        public void onGroupExpanded(int groupPosition) {
            super.onGroupExpanded(groupPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            View rowView = convertView;
            final ActivityLogGroupViewHolder groupViewHolder;
            // Same holder reuse as child rows: an untagged view is inflated again.
            if (rowView == null || rowView.getTag() == null) {
                rowView = inflater.inflate(R.layout.activitylog_parent, parent, false);
                groupViewHolder = new ActivityLogGroupViewHolder(rowView);
                rowView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (ActivityLogGroupViewHolder) rowView.getTag();

            }

            String mDate;

            try{
                // The group's timestamp is formatted as dd-MM-yyyy; a parse failure shows "--".
                Long orderTimeStamp = Long.parseLong(groups.get(groupPosition).getOrderTimeStamp());
                mDate = AppCommon.getInstance().formatTime(orderTimeStamp,"dd-MM-yyyy");
            }catch (Exception e){
                e.printStackTrace();
                mDate = "--";
            }
            try {
                groupViewHolder.dateText.setText(mDate);

                try {
                    // Status "6" always counts and status "10" counts only with a partial time.
                    // For example, statuses 6, 10 with a partial time, 10 without one, and 8 give
                    // a count of 2.
                    totalOrders = groups.get(groupPosition).getValue().size();
                    deliveredCount = 0;
                    for (int i = 0; i < totalOrders; i++) {
                        statusCode = groups.get(groupPosition).getValue().get(i).getStatusCode();
                        if (statusCode.equals("6")) {
                            deliveredCount++;
                        } else if (statusCode.equals("10")){
                            try {
                                String aPartialTime = groups.get(groupPosition).getValue().get(i).getPartialAt();
                                if (aPartialTime != null && !aPartialTime.isEmpty()) {
                                    deliveredCount++;
                                    FileLogger.logToFileOnly("RiderActivityLogFragment", "Order partial delivered, OrderId : " + groups.get(groupPosition).getValue().get(i).getOrderId());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    FileLogger.logToFileOnly("RiderActivityLogFragment", "m_Nooforders setting error : " + e.toString());
                    // A null status makes equals throw, so the whole count falls back to 0 rather
                    // than a partial count.
                    deliveredCount = 0;
                }
                groupViewHolder.orderCountText.setText(String.valueOf(deliveredCount));
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                // Sums order amounts with the same filter as the count. For example, 120.5 on a
                // "6" order plus 30 on a partial "10" order gives 150.5, formatted by AppCommon. A
                // non-numeric amount on a "6" order throws out of the loop and leaves the header
                // amount text unset.
                totalAmount = 0.0;
                totalOrders = groups.get(groupPosition).getValue().size();
                for (int i = 0; i < totalOrders; i++) {
                    statusCode = groups.get(groupPosition).getValue().get(i).getStatusCode();
                    if (statusCode.equals("6")) {
                        totalAmount = totalAmount + Double.parseDouble(groups.get(groupPosition).getValue().get(i).getOrderAmount());
                    } else if (statusCode.equals("10")){
                        try {
                            String aPartialTime = groups.get(groupPosition).getValue().get(i).getPartialAt();
                            if (aPartialTime != null && !aPartialTime.isEmpty()) {
                                // A bad amount on a partial order is caught here, so that one
                                // order is skipped and the sum goes on.
                                totalAmount = totalAmount + Double.parseDouble(groups.get(groupPosition).getValue().get(i).getOrderAmount());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                String p_TotalAmount = AppCommon.getInstance().formatAmount(totalAmount);
                groupViewHolder.amountText.setText(p_TotalAmount);
            }catch (Exception e){
                e.printStackTrace();
            }
            return rowView;
        }

        @Override
        public boolean hasStableIds() {
            // False because ids are positions, which change when groups are rebuilt.
            return false;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children cannot be selected; row actions come only from the click listeners set in
            // getChildView.
            return false;
        }

        /**
         * Holds the header's views, looked up once per inflated header and stored as its tag.
         */
        private class ActivityLogGroupViewHolder {
            TextView dateText;
            TextView orderCountText;
            TextView amountText;
            ImageView helpGroupIndicator;

            public ActivityLogGroupViewHolder(View rowView) {
                helpGroupIndicator = (ImageView) rowView.findViewById(R.id.help_group_indicator);
                dateText = (TextView) rowView.findViewById(R.id.activitylogsdate);
                orderCountText = (TextView) rowView.findViewById(R.id.no_oforders);
                amountText = (TextView) rowView.findViewById(R.id.amount);
                AppCommon.applyRegularFontToTextView(getActivity(), dateText);
                AppCommon.applyRegularFontToTextView(getActivity(), orderCountText);
                AppCommon.applyRegularFontToTextView(getActivity(), amountText);
            }

        }
        /**
         * Holds every view of an order row, looked up once per inflated row. Some holder fields
         * are only used for lookups and fonts.
         */
        private class ActivityLogChildViewHolder {

            TextView restaurantNameView;
            TextView deliveredStatusView;
            TextView orderIdTitleView;
            TextView ordertitleTitleView;
            TextView acceptTitleView;
            TextView acceptTimeView;
            TextView orderIdValueView;
            TextView amountText;
            TextView ordertypeView;
            TextView pickView;
            TextView pickTimeEcomView;
            TextView deliveredTimeTitleView;
            TextView deliveredTimeView;
            TextView notificationTitleView;
            CharSequence notificationTitleText;
            TextView notificationTimeView;
            TextView amountTitleView;
            TextView reversePickUpHintView;
            TextView ordertitleValueView;
            TextView longDropAfterClickView;
            TextView longDropExView;
            RelativeLayout infoRel;
            ImageView infoIconView;
            TextView surgeTitleView;
            TextView surgePriceValueView;
            TextView tripIdTitleView;
            TextView tripIdTextView;
            TextView hyperlocalTextView;
            LinearLayout surgePriceLayout;
            LinearLayout orderRel;
            LinearLayout pickupIdLayout;
            RelativeLayout itemLayout;
            RelativeLayout statusLayout;
            RelativeLayout amountItemLayout;
            ImageView itemImage;
            ImageView cashIconView;
            LinearLayout amountLayout;

            public ActivityLogChildViewHolder(View rowView) {

                longDropAfterClickView = (TextView) rowView.findViewById(R.id.longdropafterclick);
                longDropExView = (TextView) rowView.findViewById(R.id.longdropex);
                infoRel = (RelativeLayout) rowView.findViewById(R.id.inforel);
                infoIconView = (ImageView) rowView.findViewById(R.id.infoicon);
                restaurantNameView = (TextView) rowView.findViewById(R.id.restaurentName);
                deliveredStatusView = (TextView) rowView.findViewById(R.id.deliveredStatus);
                orderIdTitleView = (TextView) rowView.findViewById(R.id.OrderIdTitle);
                orderIdValueView = (TextView) rowView.findViewById(R.id.OrderIdtextviewacttivitychild);
                amountText = (TextView) rowView.findViewById(R.id.amttextview);
                acceptTitleView = (TextView) rowView.findViewById(R.id.accept);
                acceptTimeView = (TextView) rowView.findViewById(R.id.accepttime);
                pickView = (TextView) rowView.findViewById(R.id.pick);
                pickTimeEcomView = (TextView) rowView.findViewById(R.id.picktimeEcom);
                deliveredTimeTitleView = (TextView) rowView.findViewById(R.id.delivertimetitle);
                deliveredTimeView = (TextView) rowView.findViewById(R.id.deliveredTime);
                notificationTitleView = (TextView) rowView.findViewById(R.id.Notificationtimetitle);
                // Read before any bind changes it, so the lead block's else branch can restore the
                // layout's own title text.
                notificationTitleText = notificationTitleView.getText();
                notificationTimeView = (TextView) rowView.findViewById(R.id.notificationTime);
                amountTitleView = (TextView) rowView.findViewById(R.id.Amt);
                reversePickUpHintView = (TextView) rowView.findViewById(R.id.ReversePickUphint);
                ordertypeView = (TextView) rowView.findViewById(R.id.ordertype);
                surgeTitleView = (TextView) rowView.findViewById(R.id.surgeTitle);
                surgePriceValueView = (TextView) rowView.findViewById(R.id.surgePriceValue);
                ordertitleTitleView = (TextView) rowView.findViewById(R.id.ordertitleTitle);
                ordertitleValueView = (TextView) rowView.findViewById(R.id.ordertitleValue);
                surgePriceLayout = (LinearLayout) rowView.findViewById(R.id.surgePriceRel);
                orderRel = (LinearLayout) rowView.findViewById(R.id.orderRel);
                itemLayout = (RelativeLayout) rowView.findViewById(R.id.orderitemlayout);
                itemImage = (ImageView) rowView.findViewById(R.id.orderitemimage);
                tripIdTitleView = (TextView) rowView.findViewById(R.id.tripId_title);
                tripIdTextView = (TextView) rowView.findViewById(R.id.tripidTxt);
                pickupIdLayout = (LinearLayout) rowView.findViewById(R.id.tripIdlayout);
                cashIconView = (ImageView) rowView.findViewById(R.id.transactionmodeimage);
                amountLayout = (LinearLayout) rowView.findViewById(R.id.ll_amount);
                statusLayout = (RelativeLayout) rowView.findViewById(R.id.statuslay);
                amountItemLayout = (RelativeLayout) rowView.findViewById(R.id.rl_amount_item);
                hyperlocalTextView = (TextView) rowView.findViewById(R.id.hyperlocaltext);
                // Font errors are caught so view lookup still completes and the holder is usable.
                try {

                    AppCommon.applyRegularFontToTextView(getActivity(), tripIdTextView);
                    AppCommon.applyRegularFontToTextView(getActivity(), hyperlocalTextView);

                }catch (Exception e){
                    e.printStackTrace();
                }

            }

        }



    }


    /**
     * Declares no methods. The listener field holding it is set to null in clearFields.
     */
    public interface RiderActivityListener {
    }

    /**
     * Dialog and list state for the transaction, long-drop, tote and item-detail dialogs. Each
     * show method replaces these when it builds a new dialog.
     */
    RecyclerView transactionRecyclerView;
    SharedPreferences prefs;

    TransactionInfoAdapter transactionAdapter;
    private RecyclerView.LayoutManager transactionLayoutManager;

    private AlertDialog.Builder toteDialogBuilder;
    private RecyclerView.LayoutManager digitalLayoutManager;

    /**
     * Order whose item list is open in the tote dialog. loadNextPage and DigitalItemAdapter read
     * it to build the next request and the page-counter key.
     */
    private Order currentOrder;
    private DigitalItemAdapter digitalItemAdapter;
    AlertDialog.Builder longDropBuilder = null;
    AlertDialog longDropDialog = null,spareDialog=null,toteDialog=null;
    /**
     * Parsed item details behind the item-detail dialog. Click handlers clear it and then replace
     * it with a newly parsed list.
     */
    ArrayList<OrderDetailItem> selectedOrderItems = new ArrayList<>();
    AlertDialog.Builder spareBuilder=null,transactionBuilder=null;
    /**
     * Guard against overlapping page requests. The scroll handler sets it before loadNextPage, and
     * fetchDigitalItemPage clears it when a page-change call ends.
     */
    public boolean loadingMore=false;
    /**
     * Scratch serial number, rewritten for each bound item row.
     */
    int serialNo = 0;

    /**
     * Items shown in the tote dialog. A page response replaces the contents, and entries whose
     * order id is "-1" are loading placeholders.
     */
    ArrayList<OrderItem> digitalItems = new ArrayList<>();
    /**
     * The initializer assigns blankText to scrollingType and then copies it into scrollResult, so
     * both start as AppCommon.blankText.
     */
    public String scrollingType,scrollResult = scrollingType = AppCommon.blankText;
    public int scrollDownY,scrollUpY;
    AlertDialog transactionDialog=null;
    /**
     * Transactions from the last successful transaction request. Cleared and refilled on each
     * success.
     */
    ArrayList<TransactionInfo> transactions=new ArrayList<>();


    /**
     * Requests one page of the order's item list. The stored page counter and the paging direction
     * go in the request. On success the counter is saved and the page replaces digitalItems. A
     * first load (isPageChange false) opens the tote dialog, and a page change only refreshes the
     * open list.
     */
    public  void fetchDigitalItemPage(Order order , String aPickupID, String aTripId, String orderFlow, boolean isPageChange, String pagingType){

        try {
            showProgress(true, 9);
            // Preferences are loaded lazily because the page counter lives there.
            if(prefs==null) prefs = PreferenceHelper.getPreferences(getActivity());
            // "NONE" is the fallback that readStringOrImei is asked to use when no device id is
            // stored.
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String session_id = AppCommon.getInstance().loadSessionId(getActivity());
            String lastSyncTime = AppCommon.getInstance().getLastSyncTime() + "";

            String mPickupID = order.getPickupId();
            String mFlowType = order.getOrderFlow();
            // The counter key joins the trip, pickup and flow. For example, trip T9, pickup P3 and
            // flow 2 give "ActivityLogHuListPageCounter-T9-P3-2". The response handler and
            // DigitalItemAdapter rebuild this key and must produce the same string.
            String counterKey = "ActivityLogHuListPageCounter-"+order.getTripId()+"-"+mPickupID+"-"+mFlowType;

            FileLogger.logToFileOnly("RiderActivityLogFragment","ActivityLogHuListPageCounter is - "+counterKey);

            // An empty string means no page has been stored yet for this trip, pickup and flow.
            String pageCount = prefs.getString(counterKey, "");

            String requestData = JsonRequestDataCreator.getInstance().buildItemListPaginationRequest(UserSession.getInstance().getUserName(getActivity()), lastSyncTime,
                    AppCommon.getInstance().getAppVersion(getActivity()), deviceIMEI,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                    session_id,pageCount,pagingType,order.getOrderId(),aPickupID,aTripId,orderFlow,order.getRiderKey());

            // A null request body hides the progress and shows a toast. On a page change it also
            // frees the paging guard and removes the loading placeholder, so the list stops
            // spinning.
            if (requestData == null) {
                showProgress(false, 10);
                showToast("Cannot process totes.");
                if (isPageChange) {
                    loadingMore = false;
                    removePagePlaceholder();
                    if (digitalItemAdapter != null) {
                        digitalItemAdapter.notifyDataSetChanged();
                    }
                }
                return;
            }
            // Both endpoint strings come from string resources. The signature is computed from the
            // specific_road string and the request body.
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);

            String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
            String h_contentType = AppCommon.getInstance().getContentType();
            String h_accept = AppCommon.getInstance().getAcceptHeader();
            String h_useragent = AppCommon.getInstance().getWebviewUserAgent(getActivity());

            showProgress(true, 10);
            // The call runs asynchronously and Retrofit delivers both callbacks on the main
            // thread, where they change views directly.
            SafeRetrofitClient.getInstance().getApi().fetchItemListPagination(genericRoad,signature,h_contentType,h_accept,h_useragent,session_id,requestData).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        try {
                            FileLogger.logToFileOnly("RiderActivityLogFragment", "GetItemListWithPaginationDataServerCall RESPONSE -> " + response.body());
                            Gson gson = new Gson();
                            Type type = new TypeToken<CnListResponse>() {
                            }.getType();
                            // Parsing a null or empty body yields null, and getResponse then
                            // throws into the catch below, which shows a parsing-error toast.
                            CnListResponse cnListResponse = gson.fromJson(response.body(), type);

                            if (cnListResponse.getResponse().equalsIgnoreCase("success")) {
                                try {
                                    showProgress(false,11);
                                    // The key is rebuilt from the aTripId parameter. Callers pass
                                    // the order's own trip id, so it matches the key used to read
                                    // the counter.
                                    String counterKey = "ActivityLogHuListPageCounter-"+aTripId+"-"+mPickupID+"-"+mFlowType;

                                    FileLogger.logToFileOnly("RiderActivityLogFragment","ActivityLogHuListPageCounter is - "+counterKey);

                                    if (prefs == null) prefs = PreferenceHelper.getPreferences(getActivity());
                                    // The counter is stored only when the server sends a non-empty
                                    // one. Otherwise the next request reuses the old counter.
                                    if(cnListResponse.getPageCounter() != null && !cnListResponse.getPageCounter().isEmpty()) {
                                        prefs.edit().putString(counterKey, cnListResponse.getPageCounter()).apply();
                                        prefs.edit().commit();
                                    }

                                    if (digitalItems == null) {
                                        digitalItems = new ArrayList<>();
                                    }
                                    // A non-empty page replaces the list outright; clear() also
                                    // drops any "-1" placeholder.
                                    if (cnListResponse.getOrderItemDetails() != null && cnListResponse.getOrderItemDetails().size() > 0) {
                                        digitalItems.clear();
                                        digitalItems.addAll(cnListResponse.getOrderItemDetails());
                                    } else {
                                        try {
                                            // An empty page only toasts when the server gives an
                                            // error description. The placeholder is then removed,
                                            // whether or not the list was null.
                                            if(cnListResponse.getOrderItemDetails().size()==0&&cnListResponse.getErrorDesc()!=null&&!cnListResponse.getErrorDesc().isEmpty()){
                                                showToast(cnListResponse.getErrorDesc());
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        removePagePlaceholder();
                                    }

                                    // First loads open the dialog. Page changes only notify the
                                    // adapter that DigitalItemAdapter already draws from.
                                    if (!isPageChange) {
                                        showToteDialog(order);
                                    } else {
                                        if (digitalItemAdapter != null) {
                                            digitalItemAdapter.notifyDataSetChanged();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly("RiderActivityLogFragment", "4 Exception : " + e.toString());
                                }
                            } else {
                                showProgress(false, 19);
                                // Error code statusCode310 hands the error to
                                // forceCheckoutProcessOrder on the host. Any other error is shown
                                // as a toast and logged.
                                if(cnListResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)){
                                    AppCommon.getInstance().forceCheckoutProcessOrder(cnListResponse.getError(),(BaseActivity) getActivity(),cnListResponse.getErrorDesc(),-1);

                                }else {
                                    showToast("" + cnListResponse.getErrorDesc());
                                    FileLogger.logToFileOnly("RiderActivityLogFragment", "GetItemListWithPaginationDataServerCall - " + cnListResponse.getErrorDesc());
                                }
                            }


                        } catch (Exception e) {
                            showProgress(false, 12);
                            showToast("GetItemListWithPaginationDataServerCall Response parsing error: " + e.toString());
                            e.printStackTrace();
                            FileLogger.logToFileOnly("RiderActivityLogFragment", "GetItemListWithPaginationDataServerCall call - excep : " + e.toString());
                        }
                    } finally {
                        // Runs on every response path, so any reply frees the scroll guard for the
                        // next page request.
                        if (isPageChange) loadingMore = false;
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        showProgress(false, 13);
                        FileLogger.logToFileOnly("RiderActivityLogFragment", "GetItemListWithPaginationDataServerCall FAILURE -> " + t.toString());

                        // Timeouts and unknown hosts show a connection toast, cancelled calls are
                        // only logged, and any other failure shows a generic toast.
                        if ((t instanceof SocketTimeoutException) || (t instanceof UnknownHostException)) {
                            showToast("Please check your internet connection !!!");
                        } else if (ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("GetItemListWithPaginationDataServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showToast("Something went wrong !!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("RiderActivityLogFragment", "GetItemListWithPaginationDataServerCall Excep : " + e.toString());
                    } finally {
                        if (isPageChange) loadingMore = false;

                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly("RiderActivityLogFragment", "GetItemListWithPaginationDataServerCall Main Excep : " + e.toString());

        }
    }


    /**
     * Finds the list and header views and installs the group click handler. Both the list and the
     * no-order text start INVISIBLE until LoadOrderLogTask chooses one.
     */
    public void setupViews(View inflatedView){
        /** Initialize view elements **/
        try{
            prefs = PreferenceHelper.getPreferences(getActivity());
            activityLogList = (ExpandableListView) inflatedView.findViewById(R.id.activitylogExpandable);
            activityLogList.setScrollingCacheEnabled(false);
            // The handler toggles the group itself and swaps the arrow image. Returning true
            // consumes the click, so the list's own toggling does not run as well.
            activityLogList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    groupIndicator = (ImageView) v.findViewById(R.id.help_group_indicator);
                    if (parent.isGroupExpanded(groupPosition)) {
                        parent.collapseGroup(groupPosition);
                        groupIndicator.setImageResource(R.drawable.ic_arrow_down_white);
                    } else {
                        parent.expandGroup(groupPosition);
                        groupIndicator.setImageResource(R.drawable.ic_arrow_up_white);
                    }
                    return true;
                }
            });
            dateTitle = (TextView) inflatedView.findViewById(R.id.datetitle);
            orderTitle = (TextView) inflatedView.findViewById(R.id.ordertitle);
            amountTitle = (TextView) inflatedView.findViewById(R.id.amttitle);
            noOrderText = (TextView) inflatedView.findViewById(R.id.noorderfoundtextview);
            noOrderText.setVisibility(View.INVISIBLE);
            activityLogList.setVisibility(View.INVISIBLE);
            AppCommon.applyRegularFontToTextView(getActivity(),noOrderText);
            AppCommon.applyRegularFontToTextView(getActivity(),dateTitle);
            AppCommon.applyRegularFontToTextView(getActivity(),orderTitle);
            AppCommon.applyRegularFontToTextView(getActivity(),amountTitle);
            // Sets the DebugLog level to 3 whenever the views are set up.
            DebugLog.setLevel(3);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Asks the server for the payments recorded for an order and opens showTransactionDialog when
     * any come back. Order modes "1" and "2" send an empty order id, and other modes send the
     * order's own id.
     */
    public void fetchTransactionInfo(Order order,ImageView imageView) {
        try {
            showProgress(true, 3);
            String mOrderId;

            if(order.getOrderMode() != null && (order.getOrderMode().equals("1") || order.getOrderMode().equals("2"))){
                mOrderId = "";
            }else {
                mOrderId = order.getOrderId();
            }
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String session_id = AppCommon.getInstance().loadSessionId(getActivity());
            String lastSyncTime = AppCommon.getInstance().getLastSyncTime()+"";
            // Rider key, pickup id and trip id come from the order in every mode.
            String requestData = JsonRequestDataCreator.getInstance().getJSONTransactionInfoRequestData(UserSession.getInstance().getUserName(getActivity()),
                    AppCommon.getInstance().getAppVersion(getActivity()), "" + lastSyncTime, deviceIMEI, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                        order.getRiderKey(), order.getPickupId(),order.getTripId(),mOrderId,session_id);


            // A null request hides the progress shown above and returns.
            if(requestData == null) {
                FileLogger.logToFileOnly("RiderActivityLogFragment", "request data is NULL");
                showProgress(false, 4);
                return;
            }

            try {
                String genericRoad = getActivity().getResources().getString(R.string.generic_road);
                String specificRoad = getActivity().getResources().getString(R.string.specific_road);

                // Signed the same way as the item-list request: the specific_road string over the
                // request body, with the headers from AppCommon.
                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
                String h_contentType = AppCommon.getInstance().getContentType();
                String h_accept = AppCommon.getInstance().getAcceptHeader();
                String h_useragent = AppCommon.getInstance().getWebviewUserAgent(getActivity());

                SafeRetrofitClient.getInstance().getApi().getTransactionInfo(genericRoad,signature,h_contentType,h_accept,h_useragent,requestData).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        try {
                            FileLogger.logToFileOnly("RiderActivityLogFragment", "GetTransactionIfoServer GOT RESPONSE " + response.body());

                            Gson gson = new Gson();
                            Type type = new TypeToken<TransactionResponse>() {
                            }.getType();
                            TransactionResponse transactionResponse = gson.fromJson(response.body(), type);
                            // A null response field shows a generic toast. Every branch below
                            // hides the progress.
                            if(transactionResponse.getResponse()!=null) {
                                if (transactionResponse.getResponse().equals("success")) {

                                    // The shared list is emptied and refilled from this response.
                                    // TransactionInfoAdapter copies it, so an open dialog keeps
                                    // its own rows.
                                    if(transactions!=null && transactions.size()>0){
                                        transactions.clear();
                                    }

                                    if(transactionResponse.getTransactionDetails()!=null && transactionResponse.getTransactionDetails().size()>0)
                                        transactions.addAll(transactionResponse.getTransactionDetails());

                                    // An empty success result opens no dialog, so the user sees
                                    // nothing beyond the progress closing.
                                    if(transactions!=null && transactions.size()>0) {
                                        showTransactionDialog(transactions,imageView);
                                    }
                                    showProgress(false, 5);
                                } else {
                                    showToast(transactionResponse.getErrorDesc());
                                    showProgress(false, 5);
                                }
                            }else{
                                showToast("Something went wrong.");
                                showProgress(false, 5);
                            }

                        } catch (Exception e) {
                            showToast("Response parsing error: " + e.toString());
                            e.printStackTrace();

                            showProgress(false, 5);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            showProgress(false, 8);
                            // Unknown host and timeout get different toasts, and cancelled calls
                            // are only logged.
                            if (t instanceof UnknownHostException) {
                                showToast("Please check your internet connection");
                                DebugLog.log("RiderActivityLogFragment", "Please check your internet connection", 3);
                            } else if (t instanceof SocketTimeoutException) {
                                showToast("Slow internet, please retry");
                                DebugLog.log("RiderActivityLogFragment", "Slow internet, please retry", 3);
                            } else if (ViewUtils.isCancelled(t)) {
                                FileLogger.logMessage("VerifySerialNumberFromServer cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                showToast("Error in getting language data : " + t.toString());
                                DebugLog.log("RiderActivityLogFragment", "Error in getting runsheet data : " + t.toString(), 3);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                showProgress(false, 9);
                e.printStackTrace();
            }
        } catch (Exception e) {
            showProgress(false, 10);
            e.printStackTrace();
        }
    }
    /**
     * Shows a non-cancelable dialog that collects a rider comment for one order. OK sends the
     * long-drop request; on success the order is marked "YES" in memory and in the database, and
     * the list is redrawn. Cancel only enables the row's button again.
     */
    public void showLongDropDialog(ArrayList<ActivityLogGroup> orderList, int groupPosition, int childPosition, TextView longDropStatusView) {
        // Any earlier long-drop builder and dialog are handed to resetDialog before new ones are
        // built.
        ViewUtils.resetDialog(longDropBuilder,longDropDialog);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View inflatedview = inflater.inflate(R.layout.longdrop_popup, null);

        TextView orderIdTitleView = (TextView) inflatedview.findViewById(R.id.orderidTitleld);
        TextView orderIdTextView = (TextView) inflatedview.findViewById(R.id.orderidtextld);
        EditText riderCommentLongDrop = (EditText) inflatedview.findViewById(R.id.ridercommentlongdrop);
        Button m_OkButton = (Button) inflatedview.findViewById(R.id.okclick);
        Button m_CancelButton = (Button) inflatedview.findViewById(R.id.cancelclick);
        AppCommon.applyRegularFontToEditText(getActivity(),riderCommentLongDrop);

        longDropBuilder = new AlertDialog.Builder(getActivity());

        View headerView = inflater.inflate(R.layout.dialogheaderlayout, null);
        TextView headerTextView = (TextView)headerView.findViewById(R.id.headertext);
        AppCommon.applyRegularFontToTextView(getActivity(),headerTextView);
        headerTextView.setText("LONG DROP");
        headerTextView.setTextSize(20);

        longDropBuilder.setCustomTitle(headerView);



        longDropBuilder.setView(inflatedview);

        // The local is named Order like its class and is final so the OK listener can capture it.
        // It is the same object held in the groups list.
        final Order Order = orderList.get(groupPosition).getValue().get(childPosition);
        String aOrderId = Order.getOrderId();

        try {
            orderIdTextView.setText(aOrderId);

        }
        catch (Exception e){
            e.printStackTrace();

        }


        // Cancelable is set on both the builder and the dialog, so only the two buttons close it.
        longDropBuilder.setCancelable(false);
        longDropDialog = longDropBuilder.create();
        longDropDialog.setCancelable(false);
        longDropDialog.show();

        m_OkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ViewUtils.debounceClick(v);
                    // The row button is enabled again before the request; after a success the
                    // redraw hides it anyway.
                    longDropStatusView.setEnabled(true);
                    longDropStatusView.setClickable(true);
                    longDropDialog.dismiss();
                    showProgress(true, 5);
                    String session_id = AppCommon.getInstance().loadSessionId(getActivity());
                    String deviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
                    // The comment is read from the EditText at click time, and the request carries
                    // the order id and rider key.
                    String requestData = JsonRequestDataCreator.getInstance().buildLongDropOrderRequest(UserSession.getInstance().getUserName(getActivity()), Order.getOrderId(), AppCommon.getInstance().getAppVersion(getActivity()), riderCommentLongDrop.getText().toString(), AppCommon.getInstance().getLastSyncTime() + "", deviceIMEI, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), session_id,Order.getRiderKey());

                    // A null request hides the progress and returns, having already closed the
                    // dialog.
                    if(requestData == null) {
                        showProgress(false, 6);
                        return;
                    }

                    String genericRoad = getResources().getString(R.string.generic_road);
                    String specificRoad = getResources().getString(R.string.specific_road);

                    String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
                    String h_contentType = AppCommon.getInstance().getContentType();
                    String h_accept = AppCommon.getInstance().getAcceptHeader();
                    String h_useragent = AppCommon.getInstance().getWebviewUserAgent(getContext());

                    SafeRetrofitClient.getInstance().getApi().submitLongDrop(genericRoad,signature,h_contentType,h_accept,h_useragent,requestData).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                DebugLog.log("RiderActivityLogFragment", "LongDrop Call Got Response : " + response.body(), 2);
                                FileLogger.logMessage("LongDrop Call Got Response : -> " + response.body());

                                Gson gson = new Gson();
                                Type type = new TypeToken<ApiResponse2>() {
                                }.getType();
                                ApiResponse2 jsonResponse = gson.fromJson(response.body(), type);

                                showProgress(false, 7);

                                // Success sets the status to "YES" on the shared order object and
                                // saves it through the order DB handler. notifyDataSetChanged then
                                // redraws the row with the after-click label in place of the
                                // button.
                                if (jsonResponse.getStatus().equals("success")) {
                                    try {
                                        Order.setLongDropStatus("YES");
                                        int a_UpdatedCount = AppCommon.getInstance().getOrderDbHandler().updateOrderLongDropStatus(Order);
                                        logAdapter.notifyDataSetChanged();
                                        DebugLog.log("RiderActivityLogFragment", "Long drop status updates to yes = " + a_UpdatedCount + " order id = " + Order.getOrderId(), 2);
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }


                                } else {
                                    // A non-success status shows the server's message after "Error
                                    // : ".
                                    String aResponseMessage = jsonResponse.getMessage();
                                    showToast("Error : "+aResponseMessage);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showProgress(false, 8);
                                DebugLog.log("RiderActivityLogFragment", "LongDrop Call Exception" + e.toString(), 2);
                                FileLogger.logMessage("LongDrop Call Exception -> " + e.toString());

                            }

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // Progress is hidden on every failure; only cancellations skip the
                            // connection toast.
                            showProgress(false, 9);

                            if (ViewUtils.isCancelled(t)) {
                                FileLogger.logMessage("LongDrop Call cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                showToast("Please check your internet connection");
                                DebugLog.log("RiderActivityLogFragment", "LongDrop Call onFailure" + t.toString(), 2);
                                FileLogger.logMessage("LongDrop Call FAILURE -> " + t.toString());
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    showProgress(false, 10);
                    logAdapter.notifyDataSetChanged();
                    DebugLog.log("RiderActivityLogFragment", "Exception while updating long drop status", 2);

                }

            }
        });


        // Cancel sends nothing; it only enables the row button again and closes the dialog.
        m_CancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                longDropStatusView.setEnabled(true);
                longDropStatusView.setClickable(true);
                longDropDialog.dismiss();

            }
        });
        // getIdentifier returns 0 when no title divider is defined, and findViewById then returns
        // null, which the check below handles.
        int aDividerId = longDropDialog.getContext().getResources().getIdentifier("android:id/titleDivider",null,null);
        View divider = longDropDialog.findViewById(aDividerId);
        if(divider!=null)
            divider.setVisibility(View.GONE);


    }

    /**
     * Opens the CN LIST dialog over digitalItems for the given order. currentOrder is stored for
     * paging, and the touch and scroll listeners request more pages as the list is dragged past
     * either end. The dialog is non-cancelable and closes only through its submit button.
     */
    public void showToteDialog(Order order){
        try {
            currentOrder = order;
            // An existing builder is only logged and dropped, so a new dialog is built each time.
            if (toteDialogBuilder != null) {
                FileLogger.logToFileOnly("RiderActivityLogFragment","Tote dialogue already shown.");
                toteDialogBuilder = null;
            }
            toteDialogBuilder = new AlertDialog.Builder(getActivity());
            View inflatedview = getActivity().getLayoutInflater().inflate(R.layout.dialog_digital_item_list, null);
            Button btnSubmit = (Button) inflatedview.findViewById(R.id.btnSubmit);
            RecyclerView recyclerView = (RecyclerView) inflatedview.findViewById(R.id.digitalitemrecyclerview);
            digitalLayoutManager = new LinearLayoutManager(getActivity());

            // The adapter reads the fragment's digitalItems directly. Whatever the first page
            // response stored is what the dialog shows.
            digitalItemAdapter = new DigitalItemAdapter();
            recyclerView.setLayoutManager(digitalLayoutManager);
            recyclerView.setAdapter(digitalItemAdapter);
            scrollingType = AppCommon.blankText;
            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
            View headerView = layoutInflater.inflate(R.layout.dialogheaderlayout, null);
            TextView headerTextView = (TextView) headerView.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(getActivity().getApplicationContext(), headerTextView);
            headerTextView.setText("CN LIST");

            toteDialogBuilder.setCustomTitle(headerView);

            toteDialogBuilder.setView(inflatedview);

            toteDialogBuilder.setCancelable(false);
            toteDialog = toteDialogBuilder.create();
            // Direction state is reset for each new dialog, so a swipe left over from an earlier
            // list cannot trigger paging.
            scrollResult = scrollingType = AppCommon.blankText;
            scrollDownY = 0;
            scrollUpY = 0;
            // Records the swipe direction from raw y values. For example, a press at y=400 and a
            // move to y=300 gives upDirection, and a larger y gives downDirection. Returning false
            // leaves the touch to the RecyclerView, so scrolling still works.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        float x = event.getX();
                        int y = (int) event.getY();

                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                scrollResult = AppCommon.blankText;
                                scrollDownY = y;
                                DebugLog.log("RiderActivityLogFragment", "Scrolling DOWN - " + y, 2);
                                break;
                            case MotionEvent.ACTION_MOVE:
                                if (y > scrollDownY) {
                                    scrollResult = scrollingType = AppCommon.downDirection;
                                } else if (y < scrollDownY) {
                                    scrollResult = scrollingType = AppCommon.upDirection;
                                }
                                DebugLog.log("RiderActivityLogFragment", "Scrolling MOVE - " + y + " scrollingType " + scrollingType, 2);
                                break;
                            case MotionEvent.ACTION_UP:
                                // On release the direction is decided from press to release. Equal
                                // values keep the last direction seen during the move.
                                scrollUpY = y;
                                if (scrollUpY > scrollDownY) {
                                    scrollResult = scrollingType = AppCommon.downDirection;
                                } else if (scrollUpY < scrollDownY) {
                                    scrollResult = scrollingType = AppCommon.upDirection;
                                }
                                // Both positions go back to zero so the next press starts clean.
                                scrollDownY = scrollUpY = 0;
                                DebugLog.log("RiderActivityLogFragment", "Scrolling UP - " + y, 2);
                                DebugLog.log("RiderActivityLogFragment", "Scrolling RESULT - " + scrollResult, 2);
                                break;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return false;
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // State 1 is RecyclerView.SCROLL_STATE_DRAGGING, so only a drag started by the
                    // user leads to a page check.
                    if (newState == 1) {
                        try {
                            DebugLog.log("RiderActivityLogFragment", "Scrolling state " + newState, 2);
                            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                            // The check runs 100 ms after the drag starts and reads scrollingType
                            // as the touch listener has set it by then.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    // Prevents a second request while one is running. loadingMore
                                    // is cleared in fetchDigitalItemPage when a page-change call
                                    // ends.
                                    if (loadingMore) {
                                        return;
                                    }
                                    // An empty list never pages, so there is no placeholder
                                    // position to work from.
                                    if (digitalItems == null || digitalItems.size() == 0) {
                                        DebugLog.log("RiderActivityLogFragment", "Scrolling list is empty so dont load.", 2);
                                        return;
                                    }
                                    // At the last item, a downward finger asks for the down page
                                    // with the placeholder at the top. An upward finger asks for
                                    // the up page with the placeholder at the end. At the first
                                    // item a downward finger asks for the down page. The directions are
                                    // compared by reference, which works because both sides hold
                                    // the same AppCommon constants.
                                    if (linearLayoutManager != null && linearLayoutManager.findLastVisibleItemPosition() == digitalItems.size() - 1) {
                                        // Both directions set loadingMore before loadNextPage,
                                        // because loadNextPage acts only while the flag is true.
                                        if (scrollingType == AppCommon.downDirection) {
                                            loadingMore = true;
                                            loadNextPage(0, AppCommon.downDirection);
                                            DebugLog.log("RiderActivityLogFragment", "Scrolling - 1", 2);
                                        } else if (scrollingType == AppCommon.upDirection) {
                                            loadingMore = true;
                                            loadNextPage(digitalItems.size() - 1, AppCommon.upDirection);
                                            DebugLog.log("RiderActivityLogFragment", "Scrolling - 4", 2);
                                        }
                                    } else if (linearLayoutManager != null && linearLayoutManager.findFirstVisibleItemPosition() == 0 && scrollingType == AppCommon.downDirection) {
                                        loadingMore = true;
                                        loadNextPage(0, AppCommon.downDirection);
                                        DebugLog.log("RiderActivityLogFragment", "Scrolling Up - And first node displayed", 2);
                                    }
                                }
                            }, 100);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
            // Dismissing here also clears the builder so the next showToteDialog starts fresh.
            toteDialogBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    try {
                        if (toteDialogBuilder != null) {
                            toteDialog.dismiss();
                        }
                        toteDialogBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        toteDialogBuilder = null;
                    }
                }
            });
            // Submit only closes the dialog. The loaded items stay in digitalItems until the next
            // page response replaces them.
            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    /** Dismiss item list popup **/
                    try {
                        if (toteDialogBuilder != null) {
                            toteDialog.dismiss();
                        }
                        toteDialogBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        toteDialogBuilder = null;
                    }
                }
            });
            // The dialog is shown after all listeners are attached, and the progress from the
            // first page request is then hidden.
            toteDialog.show();
            showProgress(false,2002);

        }catch (Exception e){
            e.printStackTrace();
        }

    }
    /**
     * Adds a loading placeholder row and requests the next page in the given direction. A position
     * above zero appends the placeholder at the end; zero inserts it at the top. For example, with
     * 10 items an upward swipe passes 9 and the placeholder becomes index 10.
     */
    private void loadNextPage(int position, String pageScrollType) {
        try {
            // Does nothing unless the caller has already set loadingMore.
            if (loadingMore) {
                OrderItem item = new OrderItem();
                item.setOrderId("-1");
                if (position > 0) {
                    digitalItems.add(item);
                    digitalItemAdapter.notifyItemInserted(digitalItems.size() - 1);
                } else {
                    digitalItems.add(0, item);
                    digitalItemAdapter.notifyItemInserted(0);
                }
                // Paging uses currentOrder's own pickup, trip and flow with isPageChange true, so
                // the response refreshes the open list rather than opening a new dialog.
                fetchDigitalItemPage(currentOrder, currentOrder.getPickupId(), currentOrder.getTripId(), currentOrder.getOrderFlow(), true, pageScrollType + "");

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes the newest "-1" placeholder, searched from the end.
     */
    private void removePagePlaceholder() {
        // Removes only one entry and does not notify the adapter; callers redraw after it.
        for (int i = digitalItems.size() - 1; i >= 0; i--) {
            if (digitalItems.get(i).getOrderId().equalsIgnoreCase("-1")) {
                digitalItems.remove(i);
                break;
            }
        }
    }


    /**
     * RecyclerView adapter over the fragment's digitalItems list, with no copy of its own. Any
     * change to that list needs a notify call before the dialog shows it.
     */
    public class DigitalItemAdapter extends RecyclerView.Adapter<DigitalItemAdapter.DigitalItemViewHolder>{


        public DigitalItemAdapter() {
            try {
                FileLogger.logToFileOnly("RiderActivityLogFragment","Inside recycler view");
                FileLogger.logToFileOnly("RiderActivityLogFragment","order list size is "+digitalItems.size());
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onBindViewHolder(DigitalItemViewHolder holder, int position) {
            try{
                // Positions past the end or null entries are left unbound rather than throwing.
                if(digitalItems == null || digitalItems.size() <= position || digitalItems.get(position)==null ) {
                    return;
                }

                FileLogger.logToFileOnly("RiderActivityLogFragment","m_DigitalItemList data is  - "+digitalItems.size());
                // Placeholder rows show the loading layout and skip the rest of the binding.
                if(digitalItems.get(position).getOrderId().equalsIgnoreCase("-1")){
                    try {
                        holder.loadingLayout.setVisibility(View.VISIBLE);
                        holder.orderLayout.setVisibility(View.GONE);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return;
                }

                String counterKey;
                try {
                    holder.loadingLayout.setVisibility(View.GONE);
                    holder.orderLayout.setVisibility(View.VISIBLE);
                    holder.orderIdText.setText(""+digitalItems.get(position).getOrderId());

                    // Must build the same key that fetchDigitalItemPage used to store the counter,
                    // or the serial numbers fall back.
                    counterKey = "ActivityLogHuListPageCounter-"+currentOrder.getTripId()+"-"+currentOrder.getPickupId()+"-"+currentOrder.getOrderFlow();
                }catch (Exception e){
                    e.printStackTrace();
                    return;
                }

                try {
                    if(prefs==null) prefs = PreferenceHelper.getPreferences(getActivity());
                    try {
                        String counter = prefs.getString(counterKey, "");
                        // Serial numbers assume 10 items per page. For example, counter "3" at
                        // position 4 gives (3 - 1) * 10 + 5 = 25. A counter of 1 or less gives
                        // position + 1. An empty or non-numeric counter throws
                        // NumberFormatException, and the row keeps its previous serial text.
                        int m_counter = Integer.parseInt(counter);
                        FileLogger.logToFileOnly("RiderActivityLogFragment", "Page Counter activity logr" + m_counter + "Position " + position);

                        if (m_counter <= 1) {
                            serialNo = position + 1;
                        } else if (m_counter > 1) {
                            serialNo = (m_counter - 1) * 10 + (position + 1);
                        }
                        FileLogger.logToFileOnly("RiderActivityLogFragment", "serial no" + serialNo);
                        holder.serialNoText.setText("" + serialNo);
                    }catch (NumberFormatException e){
                        e.printStackTrace();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                try {


                    // A reason of "deliver" in any letter case shows a tick and hides the reason
                    // row. Anything else, including null, shows a cross with the item's scanned
                    // status as the reason text.
                    if ((digitalItems.get(position).getReasonDesc() != null) && digitalItems.get(position).getReasonDesc().equalsIgnoreCase("deliver")) {
                        holder.checkedStatusImage.setImageResource(R.drawable.iconstick);
                        holder.reasonLayout.setVisibility(View.GONE);
                    } else {
                        holder.checkedStatusImage.setImageResource(R.drawable.iconscross);
                        holder.reasonLayout.setVisibility(View.VISIBLE);
                        holder.reasonDescText.setText("" + digitalItems.get(position).getScannedStatus());
                    }
                }catch (Exception e){
                    e.printStackTrace();

                }
            }catch (Exception e){
                e.printStackTrace();
            }


        }


        @Override
        public DigitalItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflates one item row per view holder.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.digital_item_child_layout,parent, false);

            return new DigitalItemViewHolder(view);
        }
        
        @Override
        public int getItemCount() {

            // Counts placeholders too, so a pending page adds one visible loading row.
            return digitalItems.size();

        }

        /**
         * Holds one item row's views, looked up once when the holder is created.
         */
        public class DigitalItemViewHolder extends RecyclerView.ViewHolder{
            TextView orderIdText;
            TextView serialNoText;
            TextView reasonDescText;
            LinearLayout reasonLayout;
            ImageView checkedStatusImage;
            LinearLayout orderLayout;
            RelativeLayout loadingLayout;

            public DigitalItemViewHolder(View itemView) {
                super(itemView);
                try {
                    orderIdText = (TextView) itemView.findViewById(R.id.orderidtext);
                    AppCommon.applyRegularFontToTextView(getActivity(), orderIdText);
                    serialNoText = (TextView) itemView.findViewById(R.id.serialno);
                    AppCommon.applyRegularFontToTextView(getActivity(), serialNoText);
                    reasonDescText = (TextView) itemView.findViewById(R.id.reasondesc);
                    AppCommon.applyRegularFontToTextView(getActivity(), reasonDescText);
                    reasonLayout = (LinearLayout) itemView.findViewById(R.id.reasonLinearLayout);
                    checkedStatusImage = (ImageView) itemView.findViewById(R.id.checkedstatusimageview);
                    orderLayout = (LinearLayout) itemView.findViewById(R.id.orderlayout);
                    loadingLayout = (RelativeLayout) itemView.findViewById(R.id.loadinglayout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * List adapter for the item-detail dialog. It copies the given items into the fragment's
     * m_OrderItemDetailsList and binds rows from that copy. getView also rewrites counts and
     * reason text on the copies, according to the order's QC reason, nature and status. m_ViewMode
     * is the dialog flag and picks how quantities and reasons are shown.
     */
    public class OrderItemAdapter extends BaseAdapter {
        LayoutInflater inflater = null;
        public boolean isProcessing = false;
        Context mContext;
        public Order Order;
        public String m_ViewMode;
        /**
         * Each construction clears the shared working list, so only the newest item dialog's items
         * remain in it.
         */
        public OrderItemAdapter(Context context, Order order, ArrayList<OrderDetailItem> ItemList, String inputType) {
            super();
            mContext = context;
            inflater = LayoutInflater.from(context);
            isProcessing = false;
            Order = order;
            this.m_ViewMode = inputType;
            if (m_OrderItemDetailsList == null) {
                m_OrderItemDetailsList = new ArrayList<>();
            } else {
                m_OrderItemDetailsList.clear();
            }

            if (ItemList != null) {
                for (int i = 0; i < ItemList.size(); i++) {
                    // New OrderDetailItem objects are built with the last three values blank, so
                    // the setters called in getView change these copies and not the list passed
                    // in.
                    OrderDetailItem item = new OrderDetailItem(ItemList.get(i).getItemCode(), ItemList.get(i).getSlNo(),
                            ItemList.get(i).getUnitSize(), ItemList.get(i).getItemName(), ItemList.get(i).getItemCategory(),
                            ItemList.get(i).getTotalCount(), ItemList.get(i).getCheckedState(), ItemList.get(i).getReasonId(),
                            ItemList.get(i).getReasonList(), ItemList.get(i).getPickedCount(), ItemList.get(i).getRejectedCount(),
                            ItemList.get(i).getUnitPrice(), ItemList.get(i).getAmount(), ItemList.get(i).getItemStatus(),
                            "", "", "");
                    m_OrderItemDetailsList.add(item);
                }
            }
        }

        @Override
        public int getCount() {
            // Both counts read the shared working list, so a new OrderItemAdapter elsewhere
            // changes what this one reports.
            if (m_OrderItemDetailsList != null)
                return m_OrderItemDetailsList.size();

            return 0;
        }

        @Override
        public Object getItem(int arg0) {
            if (m_OrderItemDetailsList != null)
                return m_OrderItemDetailsList.get(arg0);

            return 0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final OrderItemViewHolder holder;
            View rowView = convertView;
            // Reset on every row bind.
            isProcessing = false;
            try {
                if (rowView == null || rowView.getTag() == null) {
                    rowView = inflater.inflate(R.layout.activity_log_item_layout, parent, false);
                    holder = new OrderItemViewHolder(rowView);
                    rowView.setTag(holder);
                } else {
                    holder = (OrderItemViewHolder) rowView.getTag();
                }
                try {
                    // Item status "P" gets the solid background, any other non-empty status the
                    // dotted one, and a missing status the solid one.
                    if ((m_OrderItemDetailsList.get(position).getItemStatus() != null) && !TextUtils.isEmpty(m_OrderItemDetailsList.get(position).getItemStatus())) {
                        if (m_OrderItemDetailsList.get(position).getItemStatus().equalsIgnoreCase("P")) {
                            holder.itemLayout.setBackground(getResources().getDrawable(R.drawable.rounder_light_blue_filled));
                        } else {
                            holder.itemLayout.setBackground(getResources().getDrawable(R.drawable.rounder_light_blue_filled_dotted));
                        }
                    } else {
                        holder.itemLayout.setBackground(getResources().getDrawable(R.drawable.rounder_light_blue_filled));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // The first column is the 1-based row number; the second is the item's own serial
                // number.
                holder.serialNoText.setText("" + (position + 1));
                holder.slNoText.setText(m_OrderItemDetailsList.get(position).getSlNo());
                holder.nameText.setText(m_OrderItemDetailsList.get(position).getItemName());
                FileLogger.logToFileOnly("RiderActivityLogFragment","Orderlist RejectCount() - "+m_OrderItemDetailsList.get(position).getRejectedCount() + " Order list Quantity - "+m_OrderItemDetailsList.get(position).getTotalCount());
                // Initial rejected/total text; the checked-state branch below always overwrites
                // it.
                holder.qtyText.setText("" + m_OrderItemDetailsList.get(position).getRejectedCount() + "/" + m_OrderItemDetailsList.get(position).getTotalCount());


                holder.checkedStatusImage.setVisibility(View.VISIBLE);

                try {
                    // QC reason, nature and status come from the order, not the item, so every row
                    // of one dialog gets the same override.
                    String mQcReasonId = Order.getQcReasonId();
                    String mOrderNature = Order.getOrderNature();
                    String mOrderStatus = Order.getStatusCode();
                    String mReasonDesc = AppCommon.getInstance().getRejectionReasonById(mQcReasonId);
                    FileLogger.logToFileOnly("RiderActivityLogFragment"," isReasonIdQcFailed = "+mQcReasonId
                            +" isOrderNature = "+ mOrderNature
                            +" isOrderStatus = "+mOrderStatus);

                    // QC reason "143" on a nature "3" order with status "8" or "10" zeroes the
                    // picked and rejected counts and sets the reason to "Qc Failed". A null nature
                    // or status throws into the catch and skips both overrides.
                    if(mQcReasonId!=null && mQcReasonId.equalsIgnoreCase("143")
                            && mOrderNature.equalsIgnoreCase("3")
                            && (mOrderStatus.equalsIgnoreCase("8")
                            || mOrderStatus.equalsIgnoreCase("10"))){
                        m_OrderItemDetailsList.get(position).setPickedCount("0");
                        m_OrderItemDetailsList.get(position).setRejectedCount("0");
                        m_OrderItemDetailsList.get(position).setTotalCount(m_OrderItemDetailsList.get(position).getTotalCount());
                        m_OrderItemDetailsList.get(position).setReasonText("Qc Failed");
                    } else if(mQcReasonId!=null && !mQcReasonId.equalsIgnoreCase("143")
                            && (mOrderStatus.equalsIgnoreCase("8")
                            || mOrderStatus.equalsIgnoreCase("10"))
                            && (mOrderNature.equalsIgnoreCase("3")
                            || mOrderNature.equalsIgnoreCase("4"))){
                        // Any other non-null QC reason on a status "8" or "10" order of nature "3"
                        // or "4" zeroes the counts too. The reason text comes from the item's
                        // reason list when it has a reason id, or else from the order's QC reason
                        // description.
                        m_OrderItemDetailsList.get(position).setPickedCount("0");
                        m_OrderItemDetailsList.get(position).setRejectedCount("0");
                        m_OrderItemDetailsList.get(position).setTotalCount(m_OrderItemDetailsList.get(position).getTotalCount());
                        if((m_OrderItemDetailsList.get(position).getReasonId() != null) && !m_OrderItemDetailsList.get(position).getReasonId().isEmpty() )
                            m_OrderItemDetailsList.get(position).setReasonText(m_OrderItemDetailsList.get(position).getReasonList());
                        else
                            m_OrderItemDetailsList.get(position).setReasonText(mReasonDesc);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                // Checked state "1" shows a tick with only the total. Otherwise the row shows a
                // cross with a count pair chosen from the view mode.
                String checkedState = m_OrderItemDetailsList.get(position).getCheckedState();
                if (checkedState != null && checkedState.equalsIgnoreCase("1")) {
                    holder.checkedStatusImage.setImageResource(R.drawable.iconstick);
                    holder.qtyText.setText("" + m_OrderItemDetailsList.get(position).getTotalCount());
                } else {
                    holder.checkedStatusImage.setImageResource(R.drawable.iconscross);
                    // For example, checked "0", view mode "2", picked "3" and total "5" give
                    // "3/5". In view mode "1" the rejected count is shown first instead. An empty
                    // rejected count shows total/total.
                    if ((m_OrderItemDetailsList.get(position).getRejectedCount() != null) && (!m_OrderItemDetailsList.get(position).getRejectedCount().isEmpty())) {
                        if (m_ViewMode.equalsIgnoreCase("2")) {
                            holder.qtyText.setText(m_OrderItemDetailsList.get(position).getPickedCount() + "/" + m_OrderItemDetailsList.get(position).getTotalCount());
                        } else {
                            holder.qtyText.setText("" + m_OrderItemDetailsList.get(position).getRejectedCount() + "/" + m_OrderItemDetailsList.get(position).getTotalCount());
                        }
                    } else {
                        holder.qtyText.setText("" + m_OrderItemDetailsList.get(position).getTotalCount() + "/" + m_OrderItemDetailsList.get(position).getTotalCount());
                    }

                }
                // Hidden by default so recycled rows drop earlier reasons. Together the two tests
                // below pass only for view mode "2".
                holder.reasonLayout.setVisibility(View.GONE);
                if (!m_ViewMode.equalsIgnoreCase("1") && m_ViewMode.equalsIgnoreCase("2")) {
                    if (checkedState != null && checkedState.equalsIgnoreCase("1")) {
                        holder.reasonLayout.setVisibility(View.GONE);
                    } else {
                        holder.reasonLayout.setVisibility(View.VISIBLE);
                        holder.reasonDescText.setText(m_OrderItemDetailsList.get(position).getReasonList());
                    }
                }

                // Display type "2" with order mode "1" replaces the quantity and icon from the
                // status alone, after everything above.
                if (Order.getDisplayType().equalsIgnoreCase("2") && Order.getOrderMode().equalsIgnoreCase("1")) {
                    // Status "10" shows picked/total, with a tick when the picked and total
                    // strings are equal ignoring case, and a cross with formatted reasons
                    // otherwise.
                    if (Order.getStatusCode().equalsIgnoreCase("10")) {
                        holder.qtyText.setText(m_OrderItemDetailsList.get(position).getPickedCount() + "/" + m_OrderItemDetailsList.get(position).getTotalCount());
                        if(m_OrderItemDetailsList.get(position).getPickedCount().equalsIgnoreCase(m_OrderItemDetailsList.get(position).getTotalCount()))
                            holder.checkedStatusImage.setImageResource(R.drawable.iconstick);
                        else {
                            holder.checkedStatusImage.setImageResource(R.drawable.iconscross);
                            String mReasonList = "";
                            // A reason list such as "1:Damaged,2:Missing" becomes
                            // "Damaged<br/>Missing". Each comma-separated entry keeps the text
                            // after its first colon. An entry without a colon makes reasonLabel[1]
                            // throw, and the outer catch leaves the row as bound so far.
                            if(m_OrderItemDetailsList.get(position).getReasonList().contains(",")){
                                String reasonArr[] = m_OrderItemDetailsList.get(position).getReasonList().split(",");
                                for (int i=0; i<reasonArr.length; i++){
                                    String reasonLabel[] = reasonArr[i].split(":",4);
                                    if(i==0)
                                        mReasonList = reasonLabel[1];
                                    else
                                        mReasonList = mReasonList + "<br/>" +reasonLabel[1];
                                }
                            }
                            else if(m_OrderItemDetailsList.get(position).getReasonList().contains(":")){
                                // A single "id:label" entry keeps only the label; a list without a
                                // colon is shown as it is.
                                String reasonLabel[] = m_OrderItemDetailsList.get(position).getReasonList().split(":",4);
                                mReasonList = reasonLabel[1];
                            }
                            else {
                                mReasonList = m_OrderItemDetailsList.get(position).getReasonList();
                            }
                            // Html.fromHtml turns the <br/> separators into line breaks, and trim
                            // removes the paragraph's surrounding newlines.
                            CharSequence text = Html.fromHtml("<p style=\"text-align: center\">" + mReasonList + "</p>");
                            holder.reasonDescText.setText(text.toString().trim());
                        }
                    }
                    // Status "6" shows picked/total with a tick, whatever the item's checked
                    // state.
                    if (Order.getStatusCode().equalsIgnoreCase("6")) {
                        holder.qtyText.setText(m_OrderItemDetailsList.get(position).getPickedCount() + "/" + m_OrderItemDetailsList.get(position).getTotalCount());
                        holder.checkedStatusImage.setImageResource(R.drawable.iconstick);
                    }
                }
            } catch (Exception e) {
                FileLogger.logToFileOnly("RiderActivityLogFragment", "getView - OrderItemDetails exception : " + e.toString());
                e.printStackTrace();
            }

            return rowView;
        }

        /**
         * Holds one item row's views. Lookups and fonts run in separate try blocks so a font error
         * keeps the views found.
         */
        private class OrderItemViewHolder {
            TextView serialNoText;
            TextView slNoText;
            TextView nameText;
            TextView qtyText;
            TextView priceText;
            ImageView checkedStatusImage;
            RelativeLayout checkBoxLayout;
            LinearLayout reasonLayout;
            TextView reasonDescText;
            LinearLayout itemLayout;

            public OrderItemViewHolder(View rowView) {
                try {
                    serialNoText = (TextView) rowView.findViewById(R.id.serialno);
                    slNoText = (TextView) rowView.findViewById(R.id.slno);
                    nameText = (TextView) rowView.findViewById(R.id.name);
                    qtyText = (TextView) rowView.findViewById(R.id.qty);
                    priceText = (TextView) rowView.findViewById(R.id.price);
                    checkedStatusImage = (ImageView) rowView.findViewById(R.id.checkedstatusimageview);
                    checkBoxLayout = (RelativeLayout) rowView.findViewById(R.id.checkboxlayout);
                    reasonLayout = (LinearLayout) rowView.findViewById(R.id.reasonLinearLayout);
                    reasonDescText = (TextView) rowView.findViewById(R.id.reasondesc);
                    itemLayout = (LinearLayout) rowView.findViewById(R.id.linearlayout1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    AppCommon.applyRegularFontToTextView(getActivity(), serialNoText);
                    AppCommon.applyRegularFontToTextView(getActivity(), slNoText);
                    AppCommon.applyRegularFontToTextView(getActivity(), nameText);
                    AppCommon.applyRegularFontToTextView(getActivity(), qtyText);
                    AppCommon.applyRegularFontToTextView(getActivity(), priceText);
                    AppCommon.applyRegularFontToTextView(getActivity(), reasonDescText);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the ITEM DETAILS dialog with a ListView backed by a new OrderItemAdapter over
     * orderItems. Flags "1" and "2" hide OK, leaving Cancel as the only way out. For other flags,
     * OK copies the checked states into AppCommon's qcItems by index, stores them as JSON on the
     * order, and saves it through the order DB handler.
     */
    public void showOrderItemDialog(final Order Order, final String aflag, ArrayList<OrderDetailItem> orderItems) {
        try {
            // An existing builder is only logged and dropped; the new dialog is built regardless.
            if (m_OrderItemDetailsDialogue != null) {
                FileLogger.logToFileOnly("RiderActivityLogFragment", "m_OrderItemDetailsDialogue is not null, hence return from showing dialog");
                m_OrderItemDetailsDialogue = null;
            }

            m_OrderItemDetailsDialogue = new AlertDialog.Builder(getActivity());
            View inflatedview = getActivity().getLayoutInflater().inflate(R.layout.activity_log_item_main_layout, null);
            final Button m_OkButton = (Button) inflatedview.findViewById(R.id.okclick);
            Button m_CancelButton = (Button) inflatedview.findViewById(R.id.cancelclick);
            final ListView m_OrderItemDetailsListView = (ListView) inflatedview.findViewById(R.id.orderItemListView);

            LayoutInflater   layoutInflater = getActivity().getLayoutInflater();

            View headerView = layoutInflater.inflate(R.layout.dialogheaderlayout, null);
            TextView headerTextView = (TextView)headerView.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(getActivity().getApplicationContext(), headerTextView);
            headerTextView.setText("ITEM DETAILS");
            headerTextView.setTextSize(20);

            m_OrderItemDetailsDialogue.setCustomTitle(headerView);

            m_OrderItemDetailsDialogue.setView(inflatedview);

            m_OrderItemDetailsDialogue.setCancelable(false);
            // The adapter copies orderItems into m_OrderItemDetailsList, which the OK handler
            // reads back.
            m_OrderItemDetailsListView.setAdapter(new OrderItemAdapter(getActivity(), Order, orderItems, aflag));
            final AlertDialog dialog = m_OrderItemDetailsDialogue.create();
            // Both flags used by the row click handlers hide OK, so those dialogs never write
            // anything back.
            if (aflag.equalsIgnoreCase("1")) {
                m_OkButton.setVisibility(View.GONE);
                FileLogger.logToFileOnly("RiderActivityLogFragment", "DialogueOrderItemsList dialog - Save button hidden !!");
            } else if (aflag.equalsIgnoreCase("2")) {
                m_OkButton.setVisibility(View.GONE);
                FileLogger.logToFileOnly("RiderActivityLogFragment", "rel DialogueOrderItemsList dialog - Save button hidden !!");
            }
            m_OkButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        ViewUtils.debounceClick(arg0);
                        // The states are copied by index, so qcItems must have at least as many
                        // entries as the dialog list. A shorter qcItems list throws into the catch
                        // and the dialog stays open.
                        if (m_OrderItemDetailsList != null && AppCommon.getInstance().qcItems!=null) {
                            for (int i = 0; i < m_OrderItemDetailsList.size(); i++) {
                                AppCommon.getInstance().qcItems.get(i).setIsChecked(m_OrderItemDetailsList.get(i).getCheckedState());
                            }

                            String a_OrderItemDetailsString = Order.getItemDetailString().toString();

                            // An empty or "0" item string leaves the order unchanged, but OK still
                            // closes the dialog.
                            if(a_OrderItemDetailsString==null || a_OrderItemDetailsString.isEmpty() || a_OrderItemDetailsString.equalsIgnoreCase("0")){
                                FileLogger.logToFileOnly("RiderActivityLogFragment", "Cannot Update order as a_OrderItemDetailsString is empty or null " + a_OrderItemDetailsString);
                            } else {
                                if(AppCommon.getInstance().qcItems!=null){

                                    // The array is rebuilt from every qcItems entry, including the
                                    // checked flags just copied.
                                    JSONArray a_ModifiedJsonArray = new JSONArray();

                                    for (int i = 0; i < AppCommon.getInstance().qcItems.size(); i++) {
                                        JSONObject orderJson = new JSONObject();

                                        // Every value is written as a string, numbers and
                                        // isChecked included, by adding it to "".
                                        orderJson.put("category", "" + AppCommon.getInstance().qcItems.get(i).getCategory());
                                        orderJson.put("sku_id", "" + AppCommon.getInstance().qcItems.get(i).getSkuId());
                                        orderJson.put("grab_item_id", "" + AppCommon.getInstance().qcItems.get(i).getGrabItemId());
                                        orderJson.put("is_food", "" + AppCommon.getInstance().qcItems.get(i).getIsFood());
                                        orderJson.put("sku_name", "" + AppCommon.getInstance().qcItems.get(i).getItemName());
                                        orderJson.put("unit_price", "" + AppCommon.getInstance().qcItems.get(i).getUnitPrice());
                                        orderJson.put("quantity", "" + AppCommon.getInstance().qcItems.get(i).getQuantity());
                                        orderJson.put("isChecked", "" + AppCommon.getInstance().qcItems.get(i).getIsChecked());

                                        a_ModifiedJsonArray.put(orderJson);
                                    }

                                    FileLogger.logToFileOnly("RiderActivityLogFragment", "Final modified array order details - " + a_ModifiedJsonArray.toString());
                                    String a_modifiedItemList = a_ModifiedJsonArray.toString();

                                    if (a_modifiedItemList != null && !a_modifiedItemList.isEmpty()) {

                                        // The JSON is set on the order object first, then saved
                                        // through updateOrderItemDetails with the value 7.
                                        Order.setOrderItemJson(a_modifiedItemList);
                                        int updatedCount =   AppCommon.getInstance().getOrderDbHandler().updateOrderItemDetails(Order, 7);
                                        FileLogger.logToFileOnly("RiderActivityLogFragment", "Modified orderItemDetails order updated record count -> " + updatedCount);

                                    } else {
                                        FileLogger.logToFileOnly("RiderActivityLogFragment", "Cannot Update order as modifiedItemList is empty or null "+a_modifiedItemList);

                                    }

                                }
                            }
                        }
                        // Clearing the builder marks the item dialog as closed for the next
                        // showOrderItemDialog call.
                        m_OrderItemDetailsDialogue = null;
                        dialog.dismiss();
                    }catch(Exception e){
                        e.printStackTrace();
                        FileLogger.logToFileOnly("RiderActivityLogFragment", "Cannot Update order as a_OrderItemDetailsString exception "+e.toString());
                    }
                }
            });

            m_CancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        FileLogger.logToFileOnly("RiderActivityLogFragment", "Cannot Update order as m_CancelButton clicked ");
                        m_OrderItemDetailsDialogue = null;
                        dialog.dismiss();
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // When OK is hidden, Cancel gets the yellow rounded background and dark text.
            if (m_OkButton.getVisibility() == View.GONE) {
                m_CancelButton.setBackgroundResource(R.drawable.rounded_yellow_button_click);
                m_CancelButton.setTextColor(getActivity().getResources().getColor(R.color.dark_1));
            }
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands progress display to the host's toggleProgress. The int is logged as "where" and passed
     * along, so log lines show which call changed the progress. A null host throws inside the try
     * and the call is skipped.
     */
    public void showProgress(boolean showStatus, int a_Type)
    {
        DebugLog.log("showDialogue", "Showing ..." + showStatus + " where = " + a_Type, 2);
        try {
            activity.toggleProgress(showStatus,a_Type);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Posts the toast through the activity's main looper, so network callbacks and other threads
     * can call it. Nothing happens without an activity or while it is finishing.
     */
    public void showToast(final String message)
    {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // getActivity() is read again inside run, so a fragment detached before the post
                // runs sends a null context to makeText, which the inner catch absorbs.
                new Handler(getActivity().getMainLooper()).post(new Runnable() {
                    public void run() {
                        try {
                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows a non-cancelable dialog listing transactions in a RecyclerView. The passed
     * image view is re-enabled by Close. Any earlier transaction builder and dialog are handed to
     * resetDialog first.
     */
    public void showTransactionDialog(ArrayList<TransactionInfo> transactions, ImageView statusView){
        try {
            ViewUtils.resetDialog(transactionBuilder,transactionDialog);
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View inflatedview = inflater.inflate(R.layout.transactioninfodialogue,null);

            transactionRecyclerView = (RecyclerView)inflatedview.findViewById(R.id.transactioninfo_list);
            Button closeButton = (Button)inflatedview.findViewById(R.id.closeclick);
            TextView transactionSerialNo = (TextView)inflatedview.findViewById(R.id.transactionserialno);
            TextView transactionAmt = (TextView) inflatedview.findViewById(R.id.transactionamt);
            TextView transactionMode = (TextView)inflatedview.findViewById(R.id.transactionmode);
            TextView transactionStatus =  (TextView)inflatedview.findViewById(R.id.transactionsattus);


            AppCommon.applyBoldFontToTextView(getActivity(),transactionSerialNo);
            AppCommon.applyBoldFontToTextView(getActivity(),transactionAmt);
            AppCommon.applyBoldFontToTextView(getActivity(),transactionMode);
            AppCommon.applyBoldFontToTextView(getActivity(),transactionStatus);



            transactionBuilder = new AlertDialog.Builder(getActivity());

            View headerView = inflater.inflate(R.layout.dialogheaderlayout, null);
            TextView headerTextView = (TextView)headerView.findViewById(R.id.headertext);
            AppCommon.applyRegularFontToTextView(getActivity(),headerTextView);
            headerTextView.setText("Transaction Details");
            headerTextView.setTextSize(20);

            transactionBuilder.setCustomTitle(headerView);

            transactionBuilder.setView(inflatedview);
            transactionBuilder.setCancelable(false);

            transactionLayoutManager = new LinearLayoutManager(getActivity());
            transactionRecyclerView.setLayoutManager(transactionLayoutManager);
            // The adapter copies the list, so later changes to the fragment's transactions do not
            // reach this dialog.
            transactionAdapter = new TransactionInfoAdapter(getActivity(), transactions);
            transactionRecyclerView.setLayoutManager(transactionLayoutManager);
            transactionRecyclerView.setAdapter(transactionAdapter);

            // Cancelable is set on both the builder and the dialog, so Close is the only way out.
            transactionDialog = transactionBuilder.create();
            transactionDialog.setCancelable(false);
            transactionDialog.show();

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    statusView.setEnabled(true);
                    statusView.setClickable(true);
                    transactionDialog.dismiss();
                }
            });

            // Same title-divider lookup as the long-drop dialog; a missing divider gives null and
            // is skipped.
            int aDividerId = transactionDialog.getContext().getResources().getIdentifier("android:id/titleDivider",null,null);
            View divider = transactionDialog.findViewById(aDividerId);
            if(divider!=null)
                divider.setVisibility(View.GONE);


        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * RecyclerView adapter over its own copy of the transaction list, one row per payment. It
     * shows a 1-based serial number, the upper-cased payment mode, the amount and the status.
     */
    public class TransactionInfoAdapter extends RecyclerView.Adapter<TransactionInfoAdapter.TransactionInfoViewHolder>{

        Activity activity;
        ArrayList<TransactionInfo> transactionItems = new ArrayList<>();

        /**
         * The given list is copied into transactionItems. A null list throws inside the try,
         * leaving the adapter empty.
         */
        public TransactionInfoAdapter(Activity activity, ArrayList<TransactionInfo> transactions) {
            try {
                FileLogger.logToFileOnly("RiderActivityLogFragment","Inside recycler view");
                this.activity = activity;
                transactionItems.clear();
                transactionItems.addAll(transactions);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onBindViewHolder(TransactionInfoViewHolder holder, int position) {
            // A null payment mode throws on toUpperCase here; this method has no try block.
            holder.serialNoText.setText(""+(position+1));
            holder.modeText.setText(transactionItems.get(position).getPaymentMode().toUpperCase());
            holder.amountText.setText(transactionItems.get(position).getAmount());
            holder.statusText.setText(transactionItems.get(position).getStatus());

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position as the view type gives each row its own view type, so holders
            // are not reused across positions.
            return position;
        }



        @Override
        public TransactionInfoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transactioninfodata,parent,false);

            return new TransactionInfoViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return transactionItems.size();
        }

        public class TransactionInfoViewHolder extends RecyclerView.ViewHolder{

            TextView serialNoText;
            TextView modeText;
            TextView amountText;
            TextView statusText;

            public TransactionInfoViewHolder(View modeLayout) {

                super(modeLayout);
                try {
                    serialNoText = (TextView) modeLayout.findViewById(R.id.txttransactionserialno);
                    modeText = (TextView) modeLayout.findViewById(R.id.txttransactiomop);
                    amountText = (TextView) modeLayout.findViewById(R.id.txttransactionamt);
                    statusText = (TextView) modeLayout.findViewById(R.id.txttransactionsattus);

                    AppCommon.applyRegularFontToTextView(getActivity(),serialNoText);
                    AppCommon.applyRegularFontToTextView(getActivity(),amountText);
                    AppCommon.applyRegularFontToTextView(getActivity(),modeText);
                    AppCommon.applyRegularFontToTextView(getActivity(),statusText);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * The host is cast to BaseActivity. A host of another type throws ClassCastException, which is
     * caught and leaves activity null.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            activity = (BaseActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Stores the two arguments and loads preferences, which fetchDigitalItemPage and
     * DigitalItemAdapter also reload lazily when prefs is null.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            paramOne = getArguments().getString("param1");
            paramTwo = getArguments().getString("param2");
        }
        prefs = PreferenceHelper.getPreferences(getActivity());
    }

    /**
     * Inflates the layout, wires the views and creates both broadcast receivers. They are
     * registered only when an activity is present, and onDetach unregisters them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View inflatedView = inflater.inflate(R.layout.fragment_rider_activity_log, container, false);
            try {
                setupViews(inflatedView);
                // Reloads orders on the UI thread. A missing activity is logged and the broadcast
                // ignored.
                refreshReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        try {
                            if (getActivity() == null) {
                                FileLogger.logToFileOnly("RiderActivityLogFragment", "broadcast receiver activity is null while trying to update RiderActivityLogFragment, return!!");
                                return;
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    try {
                                        loadOrders(2);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }catch (Exception e){
                            try{
                                e.printStackTrace();
                            }catch (Exception ex){
                                ex.printStackTrace();
                            }
                        }
                    }
                };

                // Unlike the receiver above it has no activity check, so a null activity throws
                // inside the try. After reloading it also redraws the current adapter.
                tripSettledReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        try {
                            FileLogger.logToFileOnly("RiderActivityLogFragment", "- receiveBroadcastTripSettled called");
                            try {
                                getActivity().runOnUiThread(new Runnable() {
                                    public void run() {
                                        try {
                                            loadOrders(2);
                                            refreshAdapter();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // Both receivers are registered through LocalBroadcastHelper, so only broadcasts
                // sent the same way reach them.
                if (getActivity() != null) {
                    LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(refreshReceiver, new IntentFilter(refreshActionExpress));
                    LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(tripSettledReceiver,new IntentFilter(refreshActionTripSettled));

                }
            }catch (Exception e){
                e.printStackTrace();
            }

        return inflatedView;
    }
    /**
     * Drops the references held by the fragment when it detaches. orderGroups becomes null, which
     * loadOrders and onResume both check for.
     */
    private void clearFields() {
        loadingDialog = null;
        listener = null;
        activityLogList = null;
        logAdapter = null;
        orders = null;
        orderGroups = null;
        refreshReceiver = null;
    }
    /**
     * Unregisters both receivers while the activity is still reachable, then clears the fields.
     * The second unregister has its own try, so its failure does not skip clearFields.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            if(getActivity()!=null){
                LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(refreshReceiver);
                try{
                    LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(tripSettledReceiver);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            clearFields();
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Redraws the current adapter, creating one over orderGroups if none exists, and then posts a
     * full reload. A new adapter made here is stored in logAdapter but not set on the list;
     * LoadOrderLogTask does that after the reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        try{

            if(orderGroups!= null){
                if(logAdapter==null)
                    logAdapter = new ActivityLogExpandableAdapter(getActivity(),orderGroups);
                FileLogger.logToFileOnly("RiderActivityLogFragment","ECommerceActivityLogsFragment onResume() - notifyDataSetChanged");
                logAdapter.notifyDataSetChanged();
            }else{
                FileLogger.logToFileOnly("RiderActivityLogFragment","ECommerceActivityLogsFragment onResume() - m_RiderActivityLogOrderList is null");

            }
            try {
                // The reload is posted to the UI thread, where loadOrders starts LoadOrderLogTask
                // as AsyncTask needs.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            loadOrders(3);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch(Exception e){
                e.printStackTrace();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Colon-and-space prefix placed before the value in the row text fields.
     */
    private String getSeparator() {
        return ": ";
    }
}
