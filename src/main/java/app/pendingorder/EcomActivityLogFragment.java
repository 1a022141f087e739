/*
 * Shows a day-by-day log of the orders that OrderManager returns for status "2", as an expandable
 * list. Each group is a date and each child is an order, and the rider can flag a delivered order
 * as a long drop. onCreateView builds groupedOrders from the order list. LoadOrdersTask then shows
 * the spinner and, on the UI thread, either reveals the no-order text or attaches an
 * ActivityLogAdapter over groupedOrders. Each row opens an address dialog or a long-drop dialog;
 * the long-drop dialog builds, signs and sends a request, and on success marks the order, stores
 * it through the order database handler and refreshes the adapter. toggleProgress and showToast
 * move spinner and toast work onto the UI thread and do nothing once the activity is gone or
 * finishing.
 */
package app.pendingorder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import address.AddressResolver;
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
import errors.ViewUtils;
import java.lang.reflect.Type;
import java.util.ArrayList;
import order.Order;
import order.OrderManager;
import preference.PreferenceHelper;

public class EcomActivityLogFragment extends Fragment {
    String logTag = "ECommerceActivityLogsFragment";
    /**
     * Shared spinner, shown by LoadOrdersTask and by the long-drop request. Each call to
     * toggleProgress passes a distinct number, so the debug log shows which call showed or hid it.
     */
    Dialog progressDialog;
    SharedPreferences prefs;
    private ActivityLogListener listener;
    // We are storing the orders together with date interval
    public ArrayList<Order> orders = new ArrayList<>();
    /**
     * Date groups built in onCreateView. The adapter is given this same list, so any change to its
     * contents has to be followed by notifyDataSetChanged before the screen reflects it.
     */
    public ArrayList<ActivityLogGroup> groupedOrders = new ArrayList<>();
    ExpandableListView expandableList;
    TextView dateTitle, orderTitle, amountTitle;
    ActivityLogAdapter adapter;
    ImageView groupIndicator;
    TextView noOrderFoundText;
    /**
     * A fresh builder is created each time a dialog opens; only the most recent one is kept here.
     */
    AlertDialog.Builder orderInfoBuilder = null, longDropBuilder = null;
    /**
     * Scratch sum that getGroupView reuses for every header it binds. It is reset to zero at the
     * start of each bind, so between binds it only holds the last header's total.
     */
    Double totalAmount = 0.00;
    private String argument1, argument2;

    /**
     * Looks up the list and header views. It must run before LoadOrdersTask reaches onPostExecute,
     * which toggles noOrderFoundText and expandableList. An exception here is printed and
     * swallowed, which leaves the later fields null.
     */
    public void setupViews(View view) {
        try {
            prefs = PreferenceHelper.getPreferences(getActivity());
            progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());

            progressDialog.setCancelable(false);
            expandableList = (ExpandableListView) view.findViewById(R.id.activityloglistaramex);
            expandableList.setScrollingCacheEnabled(false);
            expandableList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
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
            noOrderFoundText = (TextView) view.findViewById(R.id.noorderfoundtextview);
            // Both start hidden; LoadOrdersTask.onPostExecute decides which one becomes visible
            // once the order list has been checked.
            noOrderFoundText.setVisibility(View.INVISIBLE);
            expandableList.setVisibility(View.INVISIBLE);
            AppCommon.applyRegularFontToTextView(getActivity(), noOrderFoundText);
            AppCommon.applyRegularFontToTextView(getActivity(), dateTitle);
            AppCommon.applyRegularFontToTextView(getActivity(), orderTitle);
            AppCommon.applyRegularFontToTextView(getActivity(), amountTitle);


            DebugLog.setLevel(Log.DEBUG);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional; a fragment created without a bundle leaves both values null.
        if (getArguments() != null) {
            argument1 = getArguments().getString("param1");
            argument2 = getArguments().getString("param2");
        }
        prefs = PreferenceHelper.getPreferences(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_server_activity_log_non_express, container, false);

        // Views are bound before grouping so LoadOrdersTask finds them in place when it reaches
        // onPostExecute.
        setupViews(view);
        try {
            // groupedOrders is a field of the fragment and outlives its view. Without this clear,
            // a recreated view would append a second copy of every group.
            groupedOrders.clear();
            orders = OrderManager.getInstance().getOrdersByStatus("2");
            // A null list skips grouping but still starts LoadOrdersTask, whose onPostExecute then
            // shows the no-order text.
            if (orders != null) {
                int oSize = orders.size();
                int k = 0;

                // consecutive orders with the same date go into one group
                for (int i = 0; i < oSize; i++) {
                    // Each pass starts a group at order i, and the inner loop pulls in the
                    // following orders while their dd-MM-yyyy date matches order i; k records the
                    // last one taken. For dates A, A, B, i=0 takes orders 0 and 1 and stops at 2
                    // with k=1. i is then set to 1 and the loop's i++ moves it to 2, which forms a
                    // group alone.
                    ActivityLogGroup newGroup = new ActivityLogGroup();
                    newGroup.setOrderTimeStamp(orders.get(i).getTimestamp());
                    newGroup.getValue().add(orders.get(i));
                    boolean stop = false;
                    // When i is the last index this loop does not run, stop stays false and i is
                    // left as it is, so the final order becomes a one-item group.
                    for (int j = i + 1; j < oSize; j++) {
                        String stampA, stampB;
                        Long longStamptA, longStamptB;
                        stampA = orders.get(i).getTimestamp();
                        stampB = orders.get(j).getTimestamp();
                        // Timestamps are parsed as longs. A value that does not parse throws to
                        // the catch below, leaving groupedOrders partly filled and skipping
                        // LoadOrdersTask, so neither the list nor the no-order text is shown.
                        longStamptA = Long.parseLong(stampA);
                        longStamptB = Long.parseLong(stampB);
                        String dateStamptA = AppCommon.getInstance().formatTime(longStamptA, "dd-MM-yyyy");
                        String dateStamptB = AppCommon.getInstance().formatTime(longStamptB, "dd-MM-yyyy");
                        // Set on every inner iteration, so it is true whenever at least one later
                        // order was compared.
                        stop = true;
                        if (dateStamptA.equals(dateStamptB)) {

                            newGroup.getValue().add(orders.get(j));
                            k = j;
                        } else {
                            // The first order with a different date is left for the next outer
                            // pass: k points just before it, and the outer i++ lands on it.
                            k = j - 1;
                            break;
                        }
                    }
                    // If every remaining order shared the date, k is oSize-1 and the outer loop
                    // ends after this group.
                    if (stop)
                        i = k;
                    groupedOrders.add(newGroup);
                }

            }// end if
            // Started only after grouping finishes, so onPostExecute hands a complete
            // groupedOrders to the adapter.
            new LoadOrdersTask().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Opens a dialog for the order at group/child in orders, where the rider types a comment and
     * confirms the long drop. The caller disables long_dropText before calling, and each of the
     * two buttons enables it again, so one trigger opens at most one dialog at a time.
     */
    public void showLongDropDialog(final ArrayList<ActivityLogGroup> orders, final int group, final int child, final TextView long_dropText) {

        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.longdrop_popup, null);
        TextView orderIdTitleextview = (TextView) dialogView.findViewById(R.id.orderidTitleld);
        TextView orderID = (TextView) dialogView.findViewById(R.id.orderidtextld);
        final EditText riderComments = (EditText) dialogView.findViewById(R.id.ridercommentlongdrop);
        final Button okButton = (Button) dialogView.findViewById(R.id.okclick);
        Button cancelButton = (Button) dialogView.findViewById(R.id.cancelclick);

        AppCommon.applyBoldFontToTextView(getActivity(), orderIdTitleextview);
        AppCommon.applyRegularFontToTextView(getActivity(), orderID);
        AppCommon.applyRegularFontToEditText(getActivity(), riderComments);
        AppCommon.applyBoldFontToButton(getActivity(), okButton);
        AppCommon.applyBoldFontToButton(getActivity(), cancelButton);


        longDropBuilder = new AlertDialog.Builder(getActivity());
        View view = inflater.inflate(R.layout.dialogheaderlayout, null);
        TextView headertext = (TextView) view.findViewById(R.id.headertext);
        AppCommon.applyRegularFontToTextView(getActivity(), headertext);
        headertext.setText("LONG DROP");
        headertext.setTextSize(20f);
        longDropBuilder.setCustomTitle(view);
        longDropBuilder.setView(dialogView);

        // Looked up once when the dialog opens. The OK handler later changes this same Order, so
        // the row shows the new status after the adapter refreshes.
        final Order currentOrder = orders.get(group).getValue().get(child);
        final String orderId = currentOrder.getOrderId();

        try {
            orderID.setText(orderId);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Cancel is turned off on both the builder and the dialog, so only the OK and Cancel
        // buttons, which re-enable long_dropText, can close it.
        longDropBuilder.setCancelable(false);

        final AlertDialog dialog = longDropBuilder.create();
        dialog.setCancelable(false);


        dialog.show();

        // Re-enables the trigger and closes the dialog first, then shows the spinner (5) while the
        // request is built, signed and sent. The null-request return, both callbacks and the catch
        // each hide the spinner again.
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {

                    ViewUtils.hideKeyboard(view);
                    long_dropText.setEnabled(true);
                    long_dropText.setClickable(true);
                    dialog.dismiss();

                    toggleProgress(true, 5);

                    String userName, orderId, appVersion, remark, lastSyncT, deviceIMEI, latitude, longitude, session_id, mToken;
                    // The order reference fills the mToken slot of the request.
                    mToken = currentOrder.getOrderRef();

                    session_id = AppCommon.getInstance().loadSessionId(getActivity());
                    deviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
                    latitude = AppCommon.getInstance().getLatitude();
                    longitude = AppCommon.getInstance().getLongitude();
                    userName = UserSession.getInstance().getUserName(getActivity());
                    orderId = currentOrder.getOrderId();
                    appVersion = AppCommon.getInstance().getAppVersion(getActivity());
                    remark = riderComments.getText().toString();
                    // Appending an empty string gives the last sync time in string form for the
                    // request builder.
                    lastSyncT = AppCommon.getInstance().getLastSyncTime() + "";

                    String longDropReq = "";
                    longDropReq = JsonRequestDataCreator.getInstance().buildLongDropOrderRequest(userName, orderId, appVersion, remark, lastSyncT, deviceIMEI, latitude, longitude, session_id, mToken);

                    // When the builder returns null, the spinner is hidden and nothing is sent.
                    if (longDropReq == null) {
                        toggleProgress(false, 6);
                        return;
                    }

                    String genericRoad = getResources().getString(R.string.generic_road);
                    String specificRoad = getResources().getString(R.string.specific_road);
                    // HmacSigner computes the signature over the exact string sent as the body,
                    // with the specific_road string as its other input. Any change to longDropReq
                    // after this point leaves the signature describing a different body.
                    String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, longDropReq);
                    String contentType = AppCommon.getInstance().getContentType();
                    String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                    String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());

                    // The generic_road string, the signature and the three header values are
                    // passed with the JSON body. enqueue runs the call asynchronously and reports
                    // to the callback below.
                    retrofit2.Call<String> call = SafeRetrofitClient.getInstance().getApi().updateLongDrop(genericRoad, signature, contentType, acceptHeader, userAgent, longDropReq);
                    call.enqueue(new retrofit2.Callback<String>() {
                        @Override
                        public void onResponse(retrofit2.Call<String> call, retrofit2.Response<String> response) {
                            try {

                                DebugLog.log(logTag, "Ecomm LongDrop Call" + " Got Response : " + response.body(), 2);
                                FileLogger.logMessage("Ecomm LongDrop Call Got Response : -> " + response.body());

                                Gson gson = new Gson();
                                Type type = new TypeToken<ApiResponse2>() {
                                }.getType();
                                // Gson returns null for a null or empty body, which is handled
                                // below. A body it cannot map to ApiResponse2 throws into the
                                // catch at the end.
                                ApiResponse2 rdResponse = gson.fromJson(response.body(), type);

                                // Hidden before the result is inspected, so every branch below
                                // leaves the spinner closed.
                                toggleProgress(false, 7);

                                if (rdResponse == null) {
                                    // With no parsable body the toast shows the HTTP code and
                                    // reason phrase, for example "Error 500 : Internal Server
                                    // Error".
                                    showToast("Error " + response.code() + " : " + response.message());
                                    return;
                                }

                                // Only the exact lowercase status "success" counts. A null status
                                // throws into the outer catch, which hides the spinner again and
                                // logs the exception.
                                if (rdResponse.getStatus().equals("success")) {
                                    try {

                                        // The in-memory Order is changed first, then the database
                                        // row. notifyDataSetChanged makes getChildView read "YES"
                                        // and show the after-click label in place of the long-drop
                                        // text.
                                        currentOrder.setLongDropStatus("YES");
                                        int longDropStatusUpdated = AppCommon.getInstance().getOrderDbHandler().updateOrderLongDropStatus(currentOrder);
                                        adapter.notifyDataSetChanged();
                                        DebugLog.log(logTag, "Ecomm Long drop status updates to yes = " + longDropStatusUpdated + " order id = " + currentOrder.getOrderId(), 2);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                } else {
                                    showToast("Error " + rdResponse.getErrorCode() + " : " + rdResponse.getErrorMessage());
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                // A body that cannot be parsed ends up here, so the spinner
                                // still has to be closed.
                                toggleProgress(false, 8);
                                DebugLog.log(logTag, "Ecomm LongDrop Call" + " Exception" + e.toString(), 2);
                                FileLogger.logMessage("Ecomm LongDrop Call Exception -> " + e.toString());

                            }

                        }

                        @Override
                        public void onFailure(retrofit2.Call<String> call, Throwable t) {
                            // Every failure hides the spinner. A cancelled call is only written to
                            // the log file; any other failure also shows a connection toast.
                            toggleProgress(false, 9);
                            if (ViewUtils.isCancelledError(t)) {
                                FileLogger.logMessage("Ecomm LongDrop Call cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                showToast("Please check your internet connection");
                                DebugLog.log(logTag, "Ecomm LongDrop Call" + " onFailure" + t.toString(), 2);
                                FileLogger.logMessage("Ecomm LongDrop Call FAILURE -> " + t.toString());
                            }

                        }
                    });


                } catch (Exception ex) {

                    ex.printStackTrace();
                    toggleProgress(false, 10);
                    // Reached when gathering or building the request throws. The spinner is hidden
                    // and the list refreshed; long_dropText was already re-enabled at the top of
                    // this handler.
                    adapter.notifyDataSetChanged();
                    DebugLog.log(logTag, "Exception while updating long drop status", 2);


                }
            }
        });

        // Cancel sends nothing; it only re-enables the trigger and closes the dialog.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                long_dropText.setEnabled(true);
                long_dropText.setClickable(true);
                dialog.dismiss();

            }
        });

        // getIdentifier returns 0 when the platform has no such resource, and the null check
        // covers dialogs without a title divider. When the divider exists, it is hidden under the
        // custom title.
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);

        if (divider != null)
            divider.setVisibility(View.GONE);

    }// end show long drop dialog

    /**
     * Shows the two address lines of the order at group/child. The caller makes infoIcon
     * unclickable first, and the OK button makes it clickable again.
     */
    public void showOrderInfoDialog(final ArrayList<ActivityLogGroup> orders, final int group, final int child, final ImageView infoIcon) {
        String address = null, address2 = null;
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.ecom_activitylog_lnfo_dialog, null);


        TextView AddTitle1 = (TextView) dialogView.findViewById(R.id.AddTitle1);
        TextView addtext1 = (TextView) dialogView.findViewById(R.id.addtextview1);
        TextView AddTitle2 = (TextView) dialogView.findViewById(R.id.AddTitle2);
        TextView addtext2 = (TextView) dialogView.findViewById(R.id.addtextview2);
        AppCommon.applyBoldFontToTextView(getActivity(), AddTitle1);
        AppCommon.applyRegularFontToTextView(getActivity(), addtext1);
        AppCommon.applyBoldFontToTextView(getActivity(), AddTitle2);
        AppCommon.applyRegularFontToTextView(getActivity(), addtext2);


        final Button okButton = (Button) dialogView.findViewById(R.id.Okbutton);
        AppCommon.applyBoldFontToButton(getActivity(), okButton);

        orderInfoBuilder = new AlertDialog.Builder(getActivity());
        View view = inflater.inflate(R.layout.dialogheaderlayout, null);
        TextView headertext = (TextView) view.findViewById(R.id.headertext);
        AppCommon.applyRegularFontToTextView(getActivity(), headertext);
        headertext.setText("ORDER INFO");
        headertext.setTextSize(20f);

        orderInfoBuilder.setCustomTitle(view);
        orderInfoBuilder.setView(dialogView);


        address = orders.get(group).getValue().get(child).getAddressLine1();
        address2 = orders.get(group).getValue().get(child).getAddressLine2();

        // A line is passed through AddressResolver only when it has text. If resolving throws, the
        // stored line is shown as it is, and a null line leaves its text view empty.
        if (address != null && !address.isEmpty())
            try {
                address = AddressResolver.resolveAddress(getActivity(), address);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        if (address2 != null && !address2.isEmpty())
            try {
                address2 = AddressResolver.resolveAddress(getActivity(), address2);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        try {

            addtext1.setText(address);
            addtext2.setText(address2);

        } catch (Exception e) {
            e.printStackTrace();
        }

        orderInfoBuilder.setCancelable(false);

        final AlertDialog dialog = orderInfoBuilder.create();
        dialog.setCancelable(false);


        dialog.show();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                infoIcon.setEnabled(true);
                infoIcon.setClickable(true);
                dialog.dismiss();
            }
        });


        // Same divider lookup as the long-drop dialog, but here the divider is painted white
        // instead of hidden.
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View divider = dialog.findViewById(dividerId);

        if (divider != null)
            divider.setBackgroundColor(getResources().getColor(R.color.white));
    }// end show

    /**
     * Shows or hides progressDialog on the UI thread; the where value only labels the call in the
     * debug log. The activity is checked before posting and again inside the Runnable, because it
     * may finish between the post and the run. In either case the call is logged and changes
     * nothing.
     */
    public void toggleProgress(final boolean show, final int where) {
        DebugLog.log("showDialogue", "Showing ..." + show + " where = " + where, 2);
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!(getActivity() == null || getActivity().isFinishing())) {

                            // Showing an already showing dialog, or dismissing a closed one,
                            // leaves it as it is, so the several hide calls that can follow one
                            // show need no extra bookkeeping.
                            if (show) {
                                try {
                                    if (progressDialog != null) {
                                        DebugLog.log("showDialogue", "showing.... ", 2);
                                        progressDialog.show();
                                    } else
                                        DebugLog.log("showDialogue", "pDialog is null" + where, 2);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } else {

                                if (progressDialog != null) {
                                    DebugLog.log("showDialogue", "hiding.... ", 2);
                                    progressDialog.dismiss();

                                } else
                                    DebugLog.log("showDialogue", "pDialog is null" + where, 2);


                            }

                        }


                    }
                });
            } else
                DebugLog.log("showDialogue", "Cannot display dialog activity is null or isfinishing", 2);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Posts the toast to the main looper so it can be called from any thread. Nothing is posted
     * once the activity is gone or finishing, and appending an empty string turns a null message
     * into the text "null".
     */
    public void showToast(final String message) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                Handler mainHandler = new Handler(getActivity().getMainLooper());

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(getActivity(), message + "", Toast.LENGTH_SHORT).show();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                mainHandler.post(myRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    } // end  showToast

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Has no methods; the listener field of this type is set to null when the fragment detaches.
     */
    public interface ActivityLogListener {
    }

    /**
     * Binds groupedOrders to the expandable list. Each date group gets a header with the count and
     * sum of its status "6" orders, and each order gets a row with its times, amount, status label
     * and long-drop control. Views are reused through holders stored as tags, so a bind must set
     * every field whose old value should not carry over.
     */
    public class ActivityLogAdapter extends BaseExpandableListAdapter {

        ArrayList<ActivityLogGroup> groups;
        LayoutInflater inflater;
        Context context;
        int childCount, deliveredCount;
        String status;

        public ActivityLogAdapter(Context context, ArrayList<ActivityLogGroup> groups) {
            this.context = context;
            this.groups = groups;
            inflater = LayoutInflater.from(context);
            // Hides the spinner that LoadOrdersTask.onPreExecute showed; building the adapter is
            // the point where the list is ready to appear.
            toggleProgress(false, 8);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return groups.get(groupPosition).getValue().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, which is why hasStableIds returns false: after the data
            // changes, the same id can point at a different order.
            return childPosition;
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
        public int getGroupCount() {
            return groups.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }


        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder holder;
            View view;
            // A recycled view without a holder tag is not reused; a fresh header is inflated
            // instead.
            if (convertView != null && convertView.getTag() != null) {
                holder = (GroupViewHolder) convertView.getTag();
                view = convertView;
            } else {
                view = inflater.inflate(R.layout.activitylog_parent, parent, false);
                holder = new GroupViewHolder(view);
                view.setTag(holder);
            }

            try {
                String date;
                try {
                    Long orderTimeMillis = Long.parseLong(groups.get(groupPosition).getOrderTimeStamp());
                    date = AppCommon.getInstance().formatTime(orderTimeMillis, "dd-MM-yyyy");
                } catch (Exception e) {
                    e.printStackTrace();
                    // A missing or unparseable group timestamp shows "--" in place of a date.
                    date = "--";
                }
                holder.dateText.setText(date);
                try {
                    childCount = groups.get(groupPosition).getValue().size();
                    deliveredCount = 0;
                    for (int i = 0; i < childCount; i++) {
                        status = groups.get(groupPosition).getValue().get(i).getStatusCode();
                        // A null status code throws here, and the catch then shows 0 for the whole
                        // group.
                        if (status.equals("6"))
                            deliveredCount++;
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

                // Reset for each header because totalAmount is a fragment field shared by every
                // bind.
                totalAmount = 0.00;

                String amt;
                int groupSize = groups.get(groupPosition).getValue().size();
                for (int i = 0; i < groupSize; i++) {
                    status = groups.get(groupPosition).getValue().get(i).getStatusCode();
                    if (status.equals("6")) {
                        // An amount that does not parse ends the loop before the text is set, so a
                        // recycled header keeps the amount it showed before.
                        totalAmount = totalAmount + Double.parseDouble(groups.get(groupPosition).getValue().get(i).getAmount());
                    }
                }
                amt = AppCommon.getInstance().formatAmount(totalAmount);
                holder.amountText.setText(amt);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int arg0, int arg1) {
            return false;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder holder;

            if (convertView != null && convertView.getTag() != null) {
                holder = (ChildViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.activityloglist_aramex, parent, false);
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);
            }
            String custaddress, orderNo, AWB, Amount, timeToPick, timeToDeliver, timeToReturn, timetopickEcom = "--:--", orderstatus,
                    timeToRejectE = "--:--", notificationTime = "--:--";

            try {
                orderstatus = groups.get(groupPosition).getValue().get(childPosition).getStatusCode();
                if (orderstatus.equals("6")) {

                    // Each position is a "latitude,longitude" string, and splitting on the comma
                    // yields the two parts. A string without a comma has no temp[1] and throws,
                    // and the catch below absorbs it.
                    String fromLatlng2 = groups.get(groupPosition).getValue().get(childPosition).getFromLatLng();
                    String toLatlng2 = groups.get(groupPosition).getValue().get(childPosition).getToLatLng();
                    String currentLatlng2 = groups.get(groupPosition).getValue().get(childPosition).getCurrentLatLng();

                    String fromLatitude2 = "0", fromLongitude2 = "0", toLatitude2 = "0", toLongitude2 = "0", currentLatitude2 = "0", currentLongitude2 = "0";

                    boolean isFromLatLng2 = false, isToLatLng2 = false, isCurrentLatLng2 = false;


                    if (fromLatlng2 != null && !fromLatlng2.isEmpty()) {
                        isFromLatLng2 = true;
                        String[] temp = new String[2];
                        temp = fromLatlng2.split(",");
                        fromLatitude2 = temp[0];
                        fromLongitude2 = temp[1];
                    }


                    if (toLatlng2 != null && !toLatlng2.isEmpty()) {
                        isToLatLng2 = true;
                        String[] temp = new String[2];
                        temp = toLatlng2.split(",");
                        toLatitude2 = temp[0];
                        toLongitude2 = temp[1];
                    }

                    if (currentLatlng2 != null && !currentLatlng2.isEmpty()) {
                        isCurrentLatLng2 = true;
                        String[] temp = new String[2];
                        temp = currentLatlng2.split(",");
                        currentLatitude2 = temp[0];
                        currentLongitude2 = temp[1];
                    }

                    if (isFromLatLng2 && isToLatLng2 && isCurrentLatLng2) {
                        // Location.distanceBetween writes the distance in meters into results[0].
                        // The same array serves both calls, so distance1 has to be read before the
                        // second call overwrites it.
                        float[] results = new float[1];
                        Location.distanceBetween(Double.parseDouble(fromLatitude2), Double.parseDouble(fromLongitude2), Double.parseDouble(toLatitude2), Double.parseDouble(toLongitude2), results);
                        float distance1 = results[0];
                        Location.distanceBetween(Double.parseDouble(toLatitude2), Double.parseDouble(toLongitude2), Double.parseDouble(currentLatitude2), Double.parseDouble(currentLongitude2), results);
                        float distance2 = results[0];

                    } // end if
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                custaddress = groups.get(groupPosition).getValue().get(childPosition).getCustomerAddress();
                orderNo = groups.get(groupPosition).getValue().get(childPosition).getOrderId();
                // The customer address goes through AddressResolver only when it is non-empty; if
                // resolving throws, the stored text is shown.
                if (custaddress != null && !custaddress.isEmpty())
                    try {
                        custaddress = AddressResolver.resolveAddress(getActivity(), custaddress);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                AWB = groups.get(groupPosition).getValue().get(childPosition).getAwbNumber();
                try {
                    Double amt = Double.parseDouble(groups.get(groupPosition).getValue().get(childPosition).getAmount());
                    Amount = AppCommon.getInstance().formatAmount(amt);
                    holder.amountText.setText(Amount);

                } catch (Exception e) {
                    e.printStackTrace();
                    // A missing or unparseable amount shows the formatted value of zero.
                    Amount = AppCommon.getInstance().formatAmount(0d);
                    holder.amountText.setText(Amount);
                }


                try {
                    holder.orderNoText.setText(orderNo);
                    holder.addressText.setText(custaddress);
                    holder.awbNoText.setText(AWB);


                } catch (Exception e) {
                    e.printStackTrace();
                    holder.amountText.setText("--");
                    holder.orderNoText.setText("--");
                    holder.addressText.setText("--");
                    holder.awbNoText.setText("--");

                }

                try {
                    // This and the next four timestamps are each parsed as a long and formatted as
                    // HH:mm. An empty, null or unparseable value shows "--:--": for pick and
                    // notification times through the initial value, for the others through an
                    // explicit assignment.
                    timeToPick = groups.get(groupPosition).getValue().get(childPosition).getPickTimeStamp();

                    if (timeToPick != null && !timeToPick.isEmpty()) {
                        long pickT = Long.parseLong(timeToPick);
                        timetopickEcom = AppCommon.getInstance().formatTime(pickT, "HH:mm");
                    } else {
                        timetopickEcom = "--:--";
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    timeToDeliver = groups.get(groupPosition).getValue().get(childPosition).getDeliverTimeStamp();

                    if (timeToDeliver != null && !timeToDeliver.isEmpty()) {
                        long delT = Long.parseLong(timeToDeliver);
                        timeToDeliver = AppCommon.getInstance().formatTime(delT, "HH:mm");
                    } else {
                        timeToDeliver = "--:--";
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                    timeToDeliver = "--:--";
                }

                try {
                    timeToRejectE = groups.get(groupPosition).getValue().get(childPosition).getRejectTimeStamp();


                    if (timeToRejectE != null && !timeToRejectE.isEmpty()) {
                        long rejectT = Long.parseLong(timeToRejectE);
                        timeToRejectE = AppCommon.getInstance().formatTime(rejectT, "HH:mm");
                    } else {
                        timeToRejectE = "--:--";
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    timeToRejectE = "--:--";
                }

                try {
                    timeToReturn = groups.get(groupPosition).getValue().get(childPosition).getReturnTimeStamp();


                    if (timeToReturn != null && !timeToReturn.isEmpty()) {
                        long returnT = Long.parseLong(timeToReturn);
                        timeToReturn = AppCommon.getInstance().formatTime(returnT, "HH:mm");
                    } else {
                        timeToReturn = "--:--";
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    timeToReturn = "--:--";
                }

                try {
                    String notificationT = groups.get(groupPosition).getValue().get(childPosition).getNotifyTimeStamp();
                    if (notificationT != null && !notificationT.isEmpty()) {
                        long notifyTimeMillis = Long.parseLong(notificationT);
                        notificationTime = AppCommon.getInstance().formatTime(notifyTimeMillis, "HH:mm");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                // Pick and notification times are set for every status; the delivered, rejected or
                // returned time is set only for its matching status below.
                holder.pickTimeText.setText(timetopickEcom);
                holder.notificationTimeText.setText(notificationTime);
                try {
                    orderstatus = groups.get(groupPosition).getValue().get(childPosition).getStatusCode();
                    // if statuscode delivered, red delivered time of selected item into corresponding text view of corresponding childview
                    if (orderstatus.equals("6")) {
                        holder.deliverTimeTitle.setText("DELIVERED : ");
                        holder.deliverTimeText.setText(timeToDeliver);
                        holder.deliverTimeTitle.setTextColor(Color.parseColor("#07b40d")); // green
                    }
                    // if status code rejected, reead rejected timestamp

                    else if (orderstatus.equals("8")) {
                        String rejectReason = groups.get(groupPosition).getValue().get(childPosition).getRejectReason();
                        // Reject reason "-1" shows INVALID USER, and "4" shows CANCELLED with its
                        // own title. Any other reason, including null or empty, shows REJECTED.
                        // All three show the reject time under a red title.
                        if (rejectReason != null && !rejectReason.isEmpty() && rejectReason.equals("-1")) {
                            holder.statusText.setText("INVALID USER");
                            holder.deliverTimeTitle.setText("REJECTED : ");
                        } else if (rejectReason != null && !rejectReason.isEmpty() && rejectReason.equals("4")) {
                            holder.statusText.setText("CANCELLED");
                            holder.deliverTimeTitle.setText("CANCELLED : ");
                        } else {
                            holder.statusText.setText("REJECTED");
                            holder.deliverTimeTitle.setText("REJECTED : ");
                        }
                        holder.deliverTimeText.setText(timeToRejectE);

                        holder.deliverTimeTitle.setTextColor(Color.parseColor("#fc1a03"));  // red
                        holder.statusText.setBackgroundResource(R.color.normal);

                    } else if (orderstatus.equals("10")) {

                        holder.deliverTimeTitle.setText("RETURNED : ");
                        holder.deliverTimeText.setText(timeToReturn);
                        holder.deliverTimeTitle.setTextColor(Color.parseColor("#0596ca"));
                        holder.statusText.setText("RETURNED");
                        holder.statusText.setBackgroundResource(R.color.returned);

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            try {
                String orderstatus4 = groups.get(groupPosition).getValue().get(childPosition).getStatusCode();
                // The delivered label is chosen here by payment mode. Exactly "CASH PAID BY RIDER"
                // shows PAID and any other non-null mode shows DELIVERED; a null mode throws and
                // leaves the label unset.
                if (orderstatus4.equals("6")) {
                    String mode = groups.get(groupPosition).getValue().get(childPosition).getPaymentMode();
                    if (mode.equals("CASH PAID BY RIDER")) {

                        holder.statusText.setText("PAID");
                        holder.statusText.setBackgroundResource(R.color.floatbuttoncolor);


                    } else {
                        holder.statusText.setBackgroundResource(R.color.green);
                        holder.statusText.setText("DELIVERED");
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }


            // Listeners are set again on every bind, so a recycled row acts on the positions of
            // the order it now shows. The icon stays unclickable until the dialog's OK button
            // enables it.
            holder.infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    holder.infoIcon.setClickable(false);

                    showOrderInfoDialog(groups, groupPosition, childPosition, holder.infoIcon);

                }
            });
            String m_LongDropStatus, m_orderStatus;
            try {


                // Only status "6" orders get a long-drop control: "NO" shows the clickable
                // long-drop text, and "YES" shows the after-click label. Any other long-drop value
                // leaves the recycled row's visibility as it was; other order statuses hide both
                // views.
                m_orderStatus = groups.get(groupPosition).getValue().get(childPosition).getStatusCode();
                m_LongDropStatus = groups.get(groupPosition).getValue().get(childPosition).getLongDropStatus();
                DebugLog.log(logTag, "m_LongDropStatus : " + m_LongDropStatus, 3);
                if (m_orderStatus.equals("6")) {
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
                // A null status or null long-drop status lands here and shows the row as already
                // marked, with the control disabled.
                e.printStackTrace();
                holder.longDropText.setClickable(false);
                holder.longDropText.setEnabled(false);
                holder.longDropAfterClickText.setVisibility(View.VISIBLE);
                holder.longDropText.setVisibility(View.GONE);

            }

            // The trigger is disabled before the dialog opens, so a second tap cannot open another
            // one. The dialog's OK and Cancel buttons enable it again.
            holder.longDropText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    holder.longDropText.setClickable(false);
                    holder.longDropText.setEnabled(false);
                    showLongDropDialog(groups, groupPosition, childPosition, holder.longDropText);

                }
            });


            return convertView;
        }

        /**
         * Holds a row's views so that findViewById and font setup run once per inflated row, not
         * on every bind.
         */
        private class ChildViewHolder {
            LinearLayout mainContentLayout;
            TextView addressText, orderNoTitle, orderNoText, statusText, awbNoTitle, awbNoText, amountText, pickTitle, pickTimeText,
                    deliverTimeTitle, deliverTimeText, notificationTimeTitle, notificationTimeText, longDropText, longDropAfterClickText;
            ImageView infoIcon;

            public ChildViewHolder(View view) {
                longDropAfterClickText = (TextView) view.findViewById(R.id.longdropafterclicknx);
                longDropText = (TextView) view.findViewById(R.id.lonfdropnex);
                mainContentLayout = (LinearLayout) view.findViewById(R.id.maincontentlayout);
                infoIcon = (ImageView) view.findViewById(R.id.infoicon);
                addressText = (TextView) view.findViewById(R.id.address);
                orderNoTitle = (TextView) view.findViewById(R.id.OrderNotitle);
                orderNoText = (TextView) view.findViewById(R.id.OrderNo);
                statusText = (TextView) view.findViewById(R.id.statustextview);
                awbNoTitle = (TextView) view.findViewById(R.id.AWBnotitle);
                awbNoText = (TextView) view.findViewById(R.id.AWBNo);
                amountText = (TextView) view.findViewById(R.id.Amounttextview);
                pickTitle = (TextView) view.findViewById(R.id.pick);
                pickTimeText = (TextView) view.findViewById(R.id.picktimeEcom);
                deliverTimeTitle = (TextView) view.findViewById(R.id.delivertimetitle);
                deliverTimeText = (TextView) view.findViewById(R.id.delivertimeEcom);
                notificationTimeTitle = (TextView) view.findViewById(R.id.Notificationtimetitle);
                notificationTimeText = (TextView) view.findViewById(R.id.notificationTime);


                AppCommon.applyRegularFontToTextView(getActivity(), longDropAfterClickText);
                AppCommon.applyBoldFontToTextView(getActivity(), longDropText);

                AppCommon.applyBoldFontToTextView(getActivity(), notificationTimeTitle);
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
         * Header counterpart of ChildViewHolder; the arrow icon it finds is swapped by the group
         * click listener, not during binding.
         */
        private class GroupViewHolder {
            TextView dateText, orderCountText, amountText;
            ImageView groupIndicator;

            public GroupViewHolder(View view) {
                groupIndicator = (ImageView) view.findViewById(R.id.help_group_indicator);
                dateText = (TextView) view.findViewById(R.id.activitylogsdate);
                orderCountText = (TextView) view.findViewById(R.id.no_oforders);
                amountText = (TextView) view.findViewById(R.id.amount);
                AppCommon.applyRegularFontToTextView(getActivity(), dateText);
                AppCommon.applyRegularFontToTextView(getActivity(), orderCountText);
                AppCommon.applyRegularFontToTextView(getActivity(), amountText);
            }
        }

    }  // end ActivityLogAdapter


    /**
     * Runs the spinner around showing the list: onPreExecute shows it, doInBackground does no
     * work, and onPostExecute chooses between the no-order text and the adapter. The grouping
     * itself has already run in onCreateView before execute.
     */
    private class LoadOrdersTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... arg) {


            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            toggleProgress(true, 4);
        }

        @Override
        protected void onPostExecute(Void result) {
            try {

                if (orders != null) {

                    // The list is fetched again from OrderManager here instead of read from
                    // orders. When that fetch is null or empty, the spinner is hidden (1), the
                    // no-order text is shown, and the groups built earlier are not displayed.
                    if (OrderManager.getInstance().getOrdersByStatus("2") == null || OrderManager.getInstance().getOrdersByStatus("2").size() == 0) {

                        toggleProgress(false, 1);
                        noOrderFoundText.setVisibility(View.VISIBLE);
                        expandableList.setVisibility(View.INVISIBLE);


                    } else {

                        noOrderFoundText.setVisibility(View.INVISIBLE);
                        expandableList.setVisibility(View.VISIBLE);

                        // This path has no explicit hide; the adapter constructor hides the
                        // spinner.
                        adapter = new ActivityLogAdapter(getActivity(), groupedOrders);

                        expandableList.setAdapter(adapter);


                    }// end else we have orders to display
                } else {
                    // orders was null in onCreateView, so no groups exist; the list stays
                    // invisible as setupViews left it.
                    toggleProgress(false, 2);
                    noOrderFoundText.setVisibility(View.VISIBLE);
                }// end if for order not null
            } catch (Exception ex) {
                // Any exception here, such as views left null by setupViews, still hides the
                // spinner.
                toggleProgress(false, 3);
                ex.printStackTrace();
            }
        }
    }

}
