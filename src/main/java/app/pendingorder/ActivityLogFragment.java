/*
 * Shows the orders from OrderManager.getOrders("1") in an expandable list, one header per run of
 * orders that share a calendar day, and lets the user open an order-details dialog or send a long
 * drop request for a row. onCreateView binds the views through initViews, builds the groups list
 * from the orders, then runs LoadDataTask. That task shows the progress dialog first, then either
 * reveals the empty text or attaches ActivityLogAdapter. The adapter draws day headers and order
 * rows from that same groups list, and its row controls open showOrderInfoDialog and
 * showLongDropDialog. A successful long drop response changes the Order object in place, stores it
 * through the order DB handler and refreshes the adapter, while showProgress and showToast post
 * their UI work to the main thread so network callbacks can call them.
 */
package app.pendingorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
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
import android.widget.RelativeLayout;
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
import preference.PreferenceHelper;
import app.request.JsonRequestDataCreator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.ActivityLogGroup;
import com.pridatro.drarotro.PojoClasses.ApiResponse2;
import com.pridatro.drarotro.R;
import errors.ViewUtils;
import order.Order;
import order.OrderManager;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivityLogFragment extends Fragment {

    /**
     * Filled in onCreateView from OrderManager.getOrders("1"). It is null when that call returns
     * null, and then no groups are built.
     */
    public ArrayList<Order> orders = new ArrayList<Order>();
    /**
     * Day groups built in onCreateView. The adapter gets this same list object, so an order
     * changed in place here shows on screen after notifyDataSetChanged, with no reload.
     */
    public ArrayList<ActivityLogGroup> groups = new ArrayList<ActivityLogGroup>();
    /**
     * Created in LoadDataTask.onPostExecute, and only when there are orders. The long drop
     * response handler calls notifyDataSetChanged on it to redraw rows.
     */
    ActivityLogAdapter adapter;

    private String firstArg;
    private String secondArg;
    private ActivityLogListener listener;
    ExpandableListView activityLogList;
    TextView noOrderText, dateTitle, orderTitle, amountTitle;
    /**
     * Created lazily by showProgress and then reused for each later show or hide. One dialog
     * therefore covers both the initial load and every long drop request.
     */
    Dialog progressDialog;
    /**
     * Replaced with a new builder on each showLongDropDialog call.
     */
    AlertDialog.Builder dialogBuilder = null;
    /**
     * Running sum that getGroupView rewrites for each header it binds. After binding it holds the
     * total of the last bound group, not a total over all groups.
     */
    Double totalAmount = 0.0;
    /**
     * Order count read in onPostExecute to choose between the empty text and the list.
     */
    int orderCount;
    SharedPreferences prefs;

    /**
     * Indicator of the header most recently clicked, looked up inside the group click listener
     * each time.
     */
    ImageView groupIndicator;


    /**
     * Binds the root views and must run before LoadDataTask, whose post-step toggles noOrderText
     * and activityLogList. If a lookup fails part-way, the catch only prints the trace and the
     * later fields stay null.
     */
    public void initViews(View rootView) {
        try {
            prefs = PreferenceHelper.getPreferences(getActivity());

            activityLogList = (ExpandableListView) rootView.findViewById(R.id.activitylogExpandable);
            activityLogList.setScrollingCacheEnabled(false);

            // Expands and collapses groups here and swaps the header arrow at once. Returning true
            // consumes the click, so the list does not toggle the group a second time and undo
            // this change.
            activityLogList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {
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


            dateTitle = (TextView) rootView.findViewById(R.id.datetitle);
            orderTitle = (TextView) rootView.findViewById(R.id.ordertitle);
            amountTitle = (TextView) rootView.findViewById(R.id.amttitle);

            noOrderText = (TextView) rootView.findViewById(R.id.noorderfoundtextview);
            // Both the empty text and the list start hidden, and LoadDataTask reveals one of them
            // once the order count is known. If its post-step never runs, neither is shown.
            noOrderText.setVisibility(View.INVISIBLE);
            activityLogList.setVisibility(View.INVISIBLE);

            AppCommon.applyRegularFontToTextView(getActivity(), noOrderText);
            AppCommon.applyRegularFontToTextView(getActivity(), dateTitle);
            AppCommon.applyRegularFontToTextView(getActivity(), orderTitle);
            AppCommon.applyRegularFontToTextView(getActivity(), amountTitle);
            DebugLog.setLevel(3);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable dialog for one order that takes a rider comment and, on OK, posts a
     * signed long drop request for it. The caller has already disabled longDropButton, and both OK
     * and Cancel turn it back on before dismissing. After a successful response, getChildView
     * hides the button because the order's long drop status then reads YES.
     */
    public void showLongDropDialog(ArrayList<ActivityLogGroup> groups, int groupPosition,
                                   int childPosition, TextView longDropButton) {

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View customView = layoutInflater.inflate(R.layout.longdrop_popup, null);


        TextView orderIdTitle = (TextView) customView.findViewById(R.id.orderidTitleld);
        TextView orderIdText = (TextView) customView.findViewById(R.id.orderidtextld);

        EditText riderComment = (EditText) customView.findViewById(R.id.ridercommentlongdrop);

        Button ok = (Button) customView.findViewById(R.id.okclick);
        Button cancel = (Button) customView.findViewById(R.id.cancelclick);

        AppCommon.applyBoldFontToTextView(getActivity(), orderIdTitle);
        AppCommon.applyRegularFontToTextView(getActivity(), orderIdText);
        AppCommon.applyRegularFontToEditText(getActivity(), riderComment);
        AppCommon.applyBoldFontToButton(getActivity(), ok);
        AppCommon.applyBoldFontToButton(getActivity(), cancel);

        dialogBuilder = new AlertDialog.Builder(getActivity());

        View layout = layoutInflater.inflate(R.layout.dialogheaderlayout, null);

        TextView headerText = (TextView)layout.findViewById(R.id.headertext);
        AppCommon.applyRegularFontToTextView(getActivity(), headerText);

        headerText.setText("LONG DROP");
        headerText.setTextSize(20);
        dialogBuilder.setCustomTitle(layout);


        dialogBuilder.setView(customView);
        // The Order comes straight from the shared groups list, so setting its long drop status in
        // the response handler changes the row the adapter draws. A position outside the lists
        // throws here, before any dialog is shown.
        final Order order = groups.get(groupPosition).getValue().get(childPosition);
        String orderId = order.getOrderId();

        try {
            orderIdText.setText(orderId);
        }catch (Exception e){
            e.printStackTrace();
        }

        // Both the builder and the built dialog are made non-cancelable. Only the OK and Cancel
        // handlers close it, and both of them restore the row button.
        dialogBuilder.setCancelable(false);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.setCancelable(false);

        // The buttons are wired after show(). They live in customView, which the dialog already
        // holds, so the listeners still take effect.
        dialog.show();

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    ViewUtils.handleViewClick(v);
                    // The row button is turned back on as soon as OK is pressed, not after the
                    // response. On success, the later notifyDataSetChanged is what replaces it
                    // with the taken text.
                    longDropButton.setEnabled(true);
                    longDropButton.setClickable(true);
                    dialog.dismiss();


                    // Progress is shown before the request is built, and each path below hides it
                    // again. The tags are 6 for a null body, 9 for the failure callback, 7 after
                    // parsing, 8 for a response exception and 10 for an exception in this block.
                    // The numbers only mark the log line in showProgress.
                    showProgress(true, 5);
                    String deviceId = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
                    String sessionId = AppCommon.getInstance().loadSessionId(getActivity());
                    // The rider comment is read at click time, and the request body also carries
                    // the user name, order id, app version, last sync time, device id, current
                    // coordinates, session id and the order's reference id.
                    String longDropValue = JsonRequestDataCreator.getInstance().buildLongDropOrderRequest(UserSession.getInstance().getUserName(getActivity()), order.getOrderId(), AppCommon
                            .getInstance().getAppVersion(getActivity()), riderComment.getText().toString(), ""+AppCommon.getInstance().getLastSyncTime(),
                            deviceId, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId,
                            order.getReferenceId());

                    // A null body means no request can be sent. Only the progress dialog is
                    // closed, and the user gets no message.
                    if (longDropValue == null) {
                        showProgress(false, 6);
                        return;
                    }


                    String genericRoad = getResources().getString(R.string.generic_road);
                    String specificRoad = getResources().getString(R.string.specific_road);
                    // The signature is an HMAC-SHA256 hex string computed from the specific_road
                    // string resource and the exact request body. The body passed to
                    // submitLongDrop must stay the same string that was signed here.
                    String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, longDropValue);

                    String contentType = AppCommon.getInstance().getContentType();
                    String accept = AppCommon.getInstance().getAcceptHeader();
                    String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());

                    // The call is queued asynchronously. The dialog is already gone, so the
                    // progress dialog is the only feedback until one of the callbacks runs.
                    SafeRetrofitClient.getInstance().getApi().submitLongDrop(genericRoad, signature, contentType, accept, userAgent, longDropValue).enqueue(new Callback<String>() {


                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            showProgress(false, 9);
                            // A cancelled call is only written to the file log, with no toast. Any
                            // other failure asks the user to check the connection and is logged.
                            if(ViewUtils.isCancelled(t)){
                                FileLogger.logMessage("LongDrop Call cancelled "+CertPinnedClient.useTimeout);
                            }else {
                                showToast("Please check your internet connection");
                                DebugLog.log("ServerActivitylogExpress", "LongDrop Call onFailure" + t.toString(), 2);
                                FileLogger.logMessage("LongDrop Call FAILURE -> "+t.toString());
                            }
                        }

                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {

                            try {

                                DebugLog.log("ServerActivitylogExpress", "LongDrop Call Got Response : " + response.body(), 2);

                                FileLogger.logMessage("LongDrop Call Got Response : -> "+response.body());

                                Gson gson = new Gson();
                                // The raw string body is parsed with Gson into ApiResponse2. Text
                                // that is not valid JSON throws, and the catch below reports it.
                                ApiResponse2 apiRespose = gson.fromJson(response.body(), new TypeToken<ApiResponse2>() {
                                }.getType());

                                // Progress is hidden right after parsing and before the status
                                // check, so it closes both on success and when the server reports
                                // a failure.
                                showProgress(false, 7);

                                // A null body or status makes this throw, and the catch below
                                // closes the progress dialog, logs the error and tells the user.
                                // A status other than "success" shows the server message instead.
                                if (apiRespose.getStatus().equals("success")) {

                                    try {
                                        // The in-memory order is marked YES before the DB write.
                                        // If updateOrderLongDropStatus throws, the local catch
                                        // skips the refresh, and the row changes only on its next
                                        // bind.
                                        order.setLongDropStatus("YES");

                                        // res is the handler's return value and appears only in
                                        // the log line below.
                                        int res = AppCommon.getInstance().getOrderDbHandler().updateOrderLongDropStatus(order);
                                        // Rebinding the rows makes getChildView see YES and swap
                                        // the long drop button for the taken text.
                                        adapter.notifyDataSetChanged();

                                        DebugLog.log("ServerActivitylogExpress", "Long drop status updates to yes = " + res + " order id = " + order.getOrderId(), 2);

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }

                                } else {
                                    // The server message is shown as sent. Concatenating with ""
                                    // turns a null message into the text "null".
                                    showToast("" + apiRespose.getMessage());
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                showProgress(false, 8);
                                showToast("Long drop request failed. Please try again");

                                DebugLog.log("ServerActivitylogExpress", "LongDrop Call Exception" + e.toString(), 2);

                                FileLogger.logMessage("LongDrop Call Exception -> "+e.toString());

                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception while building or sending the request hides the progress dialog
                    // and redraws the list, with no toast.
                    showProgress(false, 10);
                    adapter.notifyDataSetChanged();
                    DebugLog.log("ServerActivitylogExpress", "Exception while updating long drop status", 2);
                }

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel restores the row button, which the adapter disabled before opening this
                // dialog, and sends nothing.
                longDropButton.setEnabled(true);
                longDropButton.setClickable(true);

                dialog.dismiss();
            }
        });

        // Looks up the platform title divider by resource name and hides it only when a view is
        // found. getIdentifier returns 0 for a name the platform lacks. This runs after show() so
        // the dialog's window views exist.
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View dividerTitle = dialog.findViewById(dividerId);

        if (dividerTitle != null) {
            dividerTitle.setVisibility(View.GONE);
        }

    }

    /**
     * Shows a read-only, non-cancelable dialog with one order's reason, amount, bill or AWB
     * number, package id, customer name and addresses. The adapter disables the info layout before
     * calling, and Cancel enables it again. An exception while reading the order is printed, and
     * the dialog still opens with whatever fields were filled before it.
     */
    public void showOrderInfoDialog(ArrayList<ActivityLogGroup> groups, int groupPosition, int
            childPosition, RelativeLayout info) {


        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View customView = layoutInflater.inflate(R.layout.orderinfo_dialog, null);


        TextView reasontitle, reason, amtTitle, amt, billTitle, billNo, pkgIdTitle, pkgId, customerNameTitle, customerName, addr1Title, addr1, addr2Title, addr2, landmarkTitle, landmark;
        reasontitle = (TextView) customView.findViewById(R.id.reasontitle);
        reason = (TextView) customView.findViewById(R.id.reason);
        amtTitle = (TextView) customView.findViewById(R.id.amounttitle);
        amt = (TextView) customView.findViewById(R.id.amount);
        billTitle = (TextView) customView.findViewById(R.id.billtitle);
        billNo = (TextView) customView.findViewById(R.id.billnumber);
        pkgIdTitle = (TextView) customView.findViewById(R.id.packageidtitle2);
        pkgId = (TextView) customView.findViewById(R.id.packageid2);
        customerNameTitle = (TextView) customView.findViewById(R.id.custnameTitle);
        customerName = (TextView) customView.findViewById(R.id.custnameinfo);
        addr1Title = (TextView) customView.findViewById(R.id.Address1Title);
        addr1 = (TextView) customView.findViewById(R.id.Address1);
        addr2Title = (TextView) customView.findViewById(R.id.address2title);
        addr2 = (TextView) customView.findViewById(R.id.address2info);
        landmarkTitle = (TextView) customView.findViewById(R.id.landmarktitleinfo);
        landmark = (TextView) customView.findViewById(R.id.landmarkinfo);

        Button cancel = (Button) customView.findViewById(R.id.cancelbutton);

        AppCommon.applyBoldFontToButton(getActivity(), cancel);

        AppCommon.applyBoldFontToTextView(getActivity(), pkgIdTitle);
        AppCommon.applyRegularFontToTextView(getActivity(), pkgId);

        AppCommon.applyBoldFontToTextView(getActivity(), customerNameTitle);
        AppCommon.applyRegularFontToTextView(getActivity(), customerName);

        AppCommon.applyBoldFontToTextView(getActivity(), addr1Title);
        AppCommon.applyRegularFontToTextView(getActivity(), addr1);

        AppCommon.applyBoldFontToTextView(getActivity(), addr2Title);
        AppCommon.applyRegularFontToTextView(getActivity(), addr2);

        AppCommon.applyBoldFontToTextView(getActivity(), landmarkTitle);
        AppCommon.applyRegularFontToTextView(getActivity(), landmark);

        AppCommon.applyBoldFontToTextView(getActivity(), reasontitle);
        AppCommon.applyRegularFontToTextView(getActivity(), reason);
        AppCommon.applyBoldFontToTextView(getActivity(), amtTitle);
        AppCommon.applyRegularFontToTextView(getActivity(), amt);
        AppCommon.applyBoldFontToTextView(getActivity(), billTitle);
        AppCommon.applyRegularFontToTextView(getActivity(), billNo);

        AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());


        View layout = layoutInflater.inflate(R.layout.dialogheaderlayout, null);

        TextView headerText = (TextView)layout.findViewById(R.id.headertext);
        AppCommon.applyRegularFontToTextView(getActivity(), headerText);

        headerText.setText("ORDER INFO");
        headerText.setTextSize(20);

        alert.setCustomTitle(layout);
        alert.setView(customView);

        try {

            // With a null groups list no field is filled, but the dialog is still built and shown
            // below.
            if (groups != null) {

                String rejectionId = groups.get(groupPosition).getValue().get(childPosition).getRejectionId();

                DebugLog.log("ServerActivitylogExpress", "rejectionId -> " + rejectionId, 2);

                // The reason is looked up for every order but shown only for status "8" further
                // down.
                String rejectionReason = AppCommon.getInstance().getRejectionReasonById(rejectionId);
                DebugLog.log("ServerActivitylogExpress", "rejectionReason -> " + rejectionReason, 2);


                String amtValue = groups.get(groupPosition).getValue().get(childPosition).getAmount();


                String billNoValue = groups.get(groupPosition).getValue().get(childPosition).getBillNumber();

                groups.get(groupPosition).getValue().get(childPosition).getAwbNumber();

                String address1 = groups.get(groupPosition).getValue().get(childPosition).getAddress1();
                String address2 = groups.get(groupPosition).getValue().get(childPosition).getAddress2();
                String landmarkValue = groups.get(groupPosition).getValue().get(childPosition).getLandmark();
                String packageIdValue = groups.get(groupPosition).getValue().get(childPosition).getPackageId();

                String statusData = groups.get(groupPosition).getValue().get(childPosition).getOrderStatus();

                // A missing package id is shown as "0".
                if (packageIdValue == null) {
                    packageIdValue = "0";
                }

                // The status is not null-checked. A null status throws here and skips the amount,
                // bill, package, name, address and landmark fields after it.
                if (statusData.equals("8")) {
                    reason.setText(rejectionReason);
                }

                amt.setText(amtValue);
                billNo.setText(billNoValue);
                pkgId.setText(packageIdValue);
                String CustName = groups.get(groupPosition).getValue().get(childPosition).getCustomerName();
                FileLogger.logToFileOnly("Server", "CustName   " + CustName);
                // The customer name goes through AddressResolver.resolve like the addresses do. If
                // resolving throws, setText is skipped and the name view is left unset.
                if(CustName != null){
                    try{
                        if(!CustName.isEmpty()){
                           String ans = AddressResolver.resolve(getContext(), CustName);
                            FileLogger.logToFileOnly("Server", "CustName   " + ans);
                            customerName.setText(ans);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // If resolve throws, address1 keeps its raw value because the assignment never
                // runs, so the raw text is displayed. address2 below behaves the same way.
                try {
                    if (address1 != null && (!address1.isEmpty())) {
                        address1 = AddressResolver.resolve(getActivity(), address1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    if (address2 != null && (!address2.isEmpty())) {
                        address2 = AddressResolver.resolve(getActivity(), address2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                addr1.setText(address1);
                addr2.setText(address2);
                landmark.setText(landmarkValue);

                // Pickup type "3" labels the number as AWB / Ref and any other type labels it as a
                // bill number. A null pickup type throws and leaves the title as the layout has
                // it.
                if(groups.get(groupPosition).getValue().get(childPosition).getPickupType().equals("3")){
                    billTitle.setText("AWB / Ref NO. : ");

                }else{
                    billTitle.setText("BILL NO. : ");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        alert.setCancelable(false);
        final AlertDialog dialog = alert.create();
        dialog.setCancelable(false);
        dialog.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                info.setEnabled(true);
                info.setClickable(true);
                dialog.dismiss();
            }
        });

        // Hides the title divider the same way as showLongDropDialog, after show().
        int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
        View dividerTitle = dialog.findViewById(dividerId);

        if (dividerTitle != null) {
            dividerTitle.setVisibility(View.GONE);
        }


    }

    /**
     * Adapter over the day groups, where each ActivityLogGroup's getValue() list holds that day's
     * orders as children. Row state that depends on order fields, such as the long drop controls,
     * status colours and amount visibility, is set on every bind because rows are recycled through
     * convertView.
     */
    public class ActivityLogAdapter extends BaseExpandableListAdapter {

        private LayoutInflater inflater;

        ArrayList<ActivityLogGroup> groups;


        public ActivityLogAdapter(Activity activity,
                                  ArrayList<ActivityLogGroup> groups) {

            this.inflater = LayoutInflater.from(activity);
            this.groups = groups;

            // Creating the adapter marks the end of the load, so the constructor closes the
            // progress dialog opened by LoadDataTask.onPreExecute.
            showProgress(false, 4);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Rows are never selectable as a whole. Interaction goes through the info layout and
            // long drop button listeners set in getChildView.
            return false;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            ChildViewHolder holder;

            // A recycled row reuses the holder stored in its tag. A new row is inflated and tagged
            // once, so view lookups and font setup run only at inflation.
            if (convertView != null && convertView.getTag() != null) {

                holder = (ChildViewHolder) convertView.getTag();
            } else {

                convertView = inflater.inflate(R.layout.activitylog_child, parent, false);
                holder = new ChildViewHolder(convertView);
                convertView.setTag(holder);

            }

            final ChildViewHolder holder2 = holder;

            // Listeners are attached again on every bind so a recycled row acts on its current
            // group and child positions. The info layout stays unclickable until the dialog's
            // Cancel restores it, which keeps the same row from opening a second dialog.
            holder.infoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    holder2.infoLayout.setClickable(false);
                    showOrderInfoDialog(groups, groupPosition, childPosition, holder2.infoLayout);
                }
            });


            try{

                // orderStatus is an adapter field that getGroupView also writes, so each block
                // here reads it again from this order before using it.
                orderStatus = groups.get(groupPosition).getValue().get(childPosition).getOrderStatus();

                String pickup = groups.get(groupPosition).getValue().get(childPosition).getPickupType();

                String LongDropStatus = groups.get(groupPosition).getValue().get(childPosition).getLongDropStatus();

                DebugLog.log("ServerActivitylogExpress", "m_LongDropStatus : "+LongDropStatus, 3);


                // Only orders with pickup type "1" and status "6" can show long drop controls, and
                // all others hide both views. "NO" shows the button and "YES" shows the taken
                // text. Any other value changes neither view, so the row keeps what it showed for
                // its previous order.
                if((pickup != null) && pickup.equals("1") && orderStatus.equals("6")){

                    if(LongDropStatus.equals("NO")){

                        holder.longDropButton.setClickable(true);
                        holder.longDropButton.setEnabled(true);

                        holder.longDropButton.setVisibility(View.VISIBLE);
                        holder.longDropTakenText.setVisibility(View.GONE);
                    }

                    if(LongDropStatus.equals("YES")){

                        holder.longDropButton.setClickable(false);
                        holder.longDropButton.setEnabled(false);

                        holder.longDropButton.setVisibility(View.GONE);
                        holder.longDropTakenText.setVisibility(View.VISIBLE);
                    }

                }else{

                    holder.longDropButton.setVisibility(View.GONE);
                    holder.longDropTakenText.setVisibility(View.GONE);

                }

            }catch (Exception e){

                // An exception here, such as from a null status, hides the button and shows the
                // taken text, so no long drop can be started from this row.
                e.printStackTrace();

                holder.longDropButton.setClickable(false);
                holder.longDropButton.setEnabled(false);

                holder.longDropButton.setVisibility(View.GONE);
                holder.longDropTakenText.setVisibility(View.VISIBLE);

            }

            // Disabling the button before opening the dialog keeps the same row from opening a
            // second one. The dialog's OK and Cancel handlers turn it back on.
            holder.longDropButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    holder2.longDropButton.setClickable(false);
                    holder2.longDropButton.setEnabled(false);

                    showLongDropDialog(groups, groupPosition, childPosition, holder2.longDropButton);

                }
            });



            try {

                Double amtFormatted;

                // The restaurant name shown on the row goes through AddressResolver.resolve when
                // it is not empty. If that throws, the raw value is displayed.
                String customerAddress = groups.get(groupPosition).getValue().get(childPosition).getRestaurantName();
                String amt;
                String orderIdValue;



                try {
                    if (customerAddress != null && (!customerAddress.isEmpty())) {
                        customerAddress = AddressResolver.resolve(getActivity(), customerAddress);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                orderIdValue = groups.get(groupPosition).getValue().get(childPosition).getOrderId();

                // An amount that is null or not a number is shown as formatAmount(0.0) rather than
                // keeping the previous row's text. Double.parseDouble throws for both cases.
                try {
                    amtFormatted = Double.parseDouble(groups.get(groupPosition).getValue().get(childPosition).getAmount());
                    amt = AppCommon.getInstance().formatAmount(amtFormatted);
                    holder.amountText.setText(amt);
                } catch (Exception e) {
                    e.printStackTrace();
                    amtFormatted = 0.0;
                    amt = AppCommon.getInstance().formatAmount(amtFormatted);
                    holder.amountText.setText(amt);
                }

                try {
                    holder.restaurantName.setText(customerAddress);
                    holder.orderIdText.setText(orderIdValue);
                } catch (Exception e) {
                    e.printStackTrace();
                    // If setting either text fails, all three fields fall back to "--".
                    holder.amountText.setText("--");
                    holder.restaurantName.setText("--");
                    holder.orderIdText.setText("--");
                }

                // The labels on this and the following blocks only scope their local variables,
                // and nothing breaks to them.
                create_time_view:
                {

                    String AcceptanceTime, pickUptime, notificationTime, deliveredTime, reversePickup;

                    try {

                        try {

                            // Each of the five times is parsed as a long and formatted as HH:mm by
                            // formatTime. A null, empty or non-numeric value, such as "abc", gives
                            // "--:--" and 0. The results are adapter fields, and the status block
                            // at the end of this method reads notifyTimeValue and
                            // deliveredTimeValue set by this same call.
                            AcceptanceTime = groups.get(groupPosition).getValue().get(childPosition).getAcceptTime();
                            if (AcceptanceTime != null && (!AcceptanceTime.isEmpty())) {
                                acceptTime = Long.parseLong(AcceptanceTime);
                                acceptTimeValue = AppCommon.getInstance().formatTime(acceptTime, "HH:mm");
                            } else {
                                acceptTimeValue = "--:--";
                                acceptTime = 0L;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            acceptTimeValue = "--:--";
                            acceptTime = 0L;
                        }


                        try {

                            pickUptime = (groups.get(groupPosition).getValue().get(childPosition).getPickUpTime());
                            if (pickUptime != null && (!pickUptime.isEmpty())) {
                                pickTime = Long.parseLong(pickUptime);
                                pickTimeValue = AppCommon.getInstance().formatTime(pickTime, "HH:mm");
                            } else {
                                pickTimeValue = "--:--";
                                pickTime = 0L;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            pickTimeValue = "--:--";
                            pickTime = 0L;
                        }

                        try {
                            notificationTime = (groups.get(groupPosition).getValue().get(childPosition).getNotificationTime());
                            if (notificationTime != null && (!notificationTime.isEmpty())) {
                                notifyTime = Long.parseLong(notificationTime);
                                notifyTimeValue = AppCommon.getInstance().formatTime(notifyTime, "HH:mm");
                            } else {
                                notifyTimeValue = "--:--";
                                notifyTime = 0L;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            notifyTimeValue = "--:--";
                            notifyTime = 0L;
                        }

                        try {

                            deliveredTime = (groups.get(groupPosition).getValue().get(childPosition).getDeliveredTime());
                            if (deliveredTime != null && (!deliveredTime.isEmpty())) {
                                deliverTime = Long.parseLong(deliveredTime);
                                deliveredTimeValue = AppCommon.getInstance().formatTime(deliverTime, "HH:mm");
                            } else {
                                deliveredTimeValue = "--:--";
                                deliverTime = 0L;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            deliveredTimeValue = "--:--";
                            deliverTime = 0L;
                        }


                        try {

                            reversePickup = groups.get(groupPosition).getValue().get(childPosition).getReversePickupTime();
                            if (reversePickup != null && (!reversePickup.isEmpty())) {

                                reverseTime = Long.parseLong(reversePickup);
                                reverseTimeValue = AppCommon.getInstance().formatTime(reverseTime, "HH:mm");

                            } else {

                                reverseTimeValue = "--:--";
                                reverseTime = 0L;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            reverseTimeValue = "--:--";
                            reverseTime = 0L;
                        }

                        // The accept, pick and reverse pickup values are placed here. The
                        // notification and delivered values are placed by the status block below.
                        holder.acceptTimeText.setText(acceptTimeValue);
                        holder.pickTimeText.setText(pickTimeValue);
                        holder.notifyTimeText.setText(reverseTimeValue);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }



                // For status "6", computes two straight-line distances in metres with
                // Location.distanceBetween: merchant to customer into diff_1, then customer to
                // rider into diff_2. Each location is a "lat,lng" string split on the comma, so
                // "12.97,77.59" gives latitude 12.97 and longitude 77.59. If any of the three
                // strings is null or empty, nothing is computed, and a malformed string throws
                // into the catch.
                calculate_dist:
                {

                    String latLangMerchVal, latLangCustomerVal, latLangBoyVal;
                    float diff_1 = 0, diff_2 = 0;

                    try {

                        orderStatus = groups.get(groupPosition).getValue().get(childPosition).getOrderStatus();

                        if (orderStatus.equals("6")) {

                            latLangMerchVal = groups.get(groupPosition).getValue().get(childPosition).getMerchantLatLng();
                            latLangCustomerVal = groups.get(groupPosition).getValue().get(childPosition).getCustomerLatLng();
                            latLangBoyVal = groups.get(groupPosition).getValue().get(childPosition).getRiderLatLng();

                            String val1[] = new String[2];
                            String val2[] = new String[2];
                            String val3[] = new String[2];

                            boolean latLngOk = true;

                            if (latLangMerchVal != null && (!latLangMerchVal.isEmpty())) {
                                val1 = latLangMerchVal.split(",");
                            } else {
                                latLngOk = false;
                            }


                            if (latLangCustomerVal != null && (!latLangCustomerVal.isEmpty())) {
                                val2 = latLangCustomerVal.split(",");
                            } else {
                                latLngOk = false;
                            }

                            if (latLangBoyVal != null && (!latLangBoyVal.isEmpty())) {
                                val3 = latLangBoyVal.split(",");
                            } else {
                                latLngOk = false;
                            }


                            if (latLngOk) {

                                float[] distance = new float[1];
                                // distanceBetween writes the distance into element 0, so one
                                // single-element array serves both calls, and each result is
                                // copied out before the next call overwrites it.
                                Location.distanceBetween(Double.parseDouble(val1[0]), Double.parseDouble(val1[1]), Double.parseDouble(val2[0]), Double.parseDouble(val2[1]), distance);
                                diff_1 = distance [ 0 ];
                                Location.distanceBetween(Double.parseDouble(val2[0]), Double.parseDouble(val2[1]), Double.parseDouble(val3[0]), Double.parseDouble(val3[1]), distance);
                                diff_2 = distance [ 0 ];

                            }
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }



                try {

                    // Pickup type "3" hides the amount and its icon and shows the reverse pickup
                    // hint, and any other type does the opposite. Both branches set all three
                    // views so a recycled row never keeps the other state. A null pickup type
                    // throws and leaves them unchanged.
                    String PickupYes = groups.get(groupPosition).getValue().get(childPosition).getPickupType();

                    if (PickupYes.equals("3")) {

                        holder.amountText.setVisibility(View.GONE);
                        holder.amountIcon.setVisibility(View.GONE);
                        holder.reversePickUpHint.setVisibility(View.VISIBLE);

                    } else {

                        holder.amountText.setVisibility(View.VISIBLE);
                        holder.amountIcon.setVisibility(View.VISIBLE);
                        holder.reversePickUpHint.setVisibility(View.GONE);
                    }

                } catch (Exception ex) {

                    ex.printStackTrace();

                }

            }catch (Exception ex){

                ex.printStackTrace();

            }


            // Status "6" shows PAID when the payment mode is "CASH PAID BY RIDER" and DELIVERED
            // otherwise, with a green title and the notification time. Status "8" shows INVALID
            // USER for rejection id "-1", CANCELLED for "4" and REJECTED for anything else, with a
            // red title and the delivered time. Any other status leaves these views as the
            // recycled row had them.
            try{

                orderStatus = groups.get(groupPosition).getValue().get(childPosition).getOrderStatus();

                if (orderStatus.equals("6")) {

                    // A null payment mode throws here, which skips the rest of this status block
                    // for this bind.
                    if(groups.get(groupPosition).getValue().get(childPosition).getPaymentMode().equals("CASH PAID BY RIDER")){
                        holder.statusText.setText("PAID");
                        holder.statusText.setBackgroundResource(R.color.floatbuttoncolor);
                    }else {
                        holder.statusText.setText("DELIVERED");
                        holder.statusText.setBackgroundResource(R.color.green);
                    }

                    holder.deliveredTitle.setText("DELIVERED : ");

                    holder.deliveredTimeText.setText(notifyTimeValue);
                    holder.deliveredTitle.setTextColor(Color.parseColor("#07b40d"));
                } else if (orderStatus.equals("8")) {


                    String cancelledorderId = groups.get(groupPosition).getValue().get(childPosition).getRejectionId();

                    if ((cancelledorderId != null) && (!cancelledorderId.isEmpty()) && cancelledorderId.equals("-1")) {

                        holder.statusText.setText("INVALID USER");
                        holder.deliveredTitle.setText("REJECTED : ");

                    } else if ((cancelledorderId != null) && (!cancelledorderId.isEmpty()) && cancelledorderId.equals("4")) {

                        holder.statusText.setText("CANCELLED");
                        holder.deliveredTitle.setText("CANCELLED : ");
                    } else {
                        holder.deliveredTitle.setText("REJECTED : ");
                        holder.statusText.setText("REJECTED");
                    }


                    holder.deliveredTimeText.setText(deliveredTimeValue);
                    holder.deliveredTitle.setTextColor(Color.parseColor("#fc1a03"));
                    holder.statusText.setBackgroundResource(R.color.normal);
                }

            }catch (Exception e){
                e.printStackTrace();
            }

            return convertView;
        }

        /**
         * Holds a row's child views, looked up once when the row is inflated, and applies their
         * fonts at that time.
         */
        private class ChildViewHolder {

            RelativeLayout infoLayout;
            ImageView infoIcon;

            TextView restaurantName;
            TextView longDropTakenText;
            TextView longDropButton;
            TextView statusText;
            TextView orderIdTitle;
            TextView orderIdText;
            TextView amountText;

            TextView acceptTitle;
            TextView acceptTimeText;
            TextView pickTitle;
            TextView pickTimeText;
            TextView deliveredTitle;
            TextView deliveredTimeText;
            TextView notifyTitle;
            TextView notifyTimeText;

            TextView amountIcon;

            TextView reversePickUpHint;


            public ChildViewHolder(View childView) {

                longDropTakenText = (TextView)childView.findViewById(R.id.longdropafterclick);
                longDropButton = (TextView)childView.findViewById(R.id.longdropex);
                infoLayout = (RelativeLayout) childView.findViewById(R.id.inforel);
                infoIcon = (ImageView) childView.findViewById(R.id.infoicon);

                restaurantName = (TextView) childView.findViewById(R.id.restaurentName);
                statusText = (TextView) childView.findViewById(R.id.deliveredStatus);

                orderIdTitle = (TextView) childView.findViewById(R.id.OrderIdTitle);
                orderIdText = (TextView) childView.findViewById(R.id.OrderIdtextviewacttivitychild);

                amountText = (TextView) childView.findViewById(R.id.amttextview);

                acceptTitle = (TextView) childView.findViewById(R.id.accept);
                acceptTimeText = (TextView) childView.findViewById(R.id.accepttime);

                pickTitle = (TextView) childView.findViewById(R.id.pick);
                pickTimeText = (TextView) childView.findViewById(R.id.picktimeEcom);

                deliveredTitle = (TextView) childView.findViewById(R.id.delivertimetitle);
                deliveredTimeText = (TextView) childView.findViewById(R.id.deliveredTime);

                notifyTitle = (TextView) childView.findViewById(R.id.Notificationtimetitle);
                notifyTimeText = (TextView) childView.findViewById(R.id.notificationTime);

                amountIcon = (TextView) childView.findViewById(R.id.Amt);

                reversePickUpHint = (TextView) childView.findViewById(R.id.ReversePickUphint);

                AppCommon.applyRegularFontToTextView(getActivity(), longDropTakenText);
                AppCommon.applyBoldFontToTextView(getActivity(), longDropButton);
                AppCommon.applyBoldFontToTextView(getActivity(), notifyTitle);
                AppCommon.applyRegularFontToTextView(getActivity(), notifyTimeText);

                AppCommon.applyBoldFontToTextView(getActivity(), restaurantName);
                AppCommon.applyBoldFontToTextView(getActivity(), statusText);

                AppCommon.applyBoldFontToTextView(getActivity(), orderIdTitle);
                AppCommon.applyRegularFontToTextView(getActivity(), orderIdText);

                AppCommon.applyRegularFontToTextView(getActivity(), amountText);

                AppCommon.applyBoldFontToTextView(getActivity(), acceptTitle);
                AppCommon.applyRegularFontToTextView(getActivity(), acceptTimeText);

                AppCommon.applyBoldFontToTextView(getActivity(), pickTitle);
                AppCommon.applyRegularFontToTextView(getActivity(), pickTimeText);

                AppCommon.applyBoldFontToTextView(getActivity(), deliveredTitle);
                AppCommon.applyRegularFontToTextView(getActivity(), deliveredTimeText);
            }
        }

        /**
         * Scratch state shared by both bind methods. getChildView writes the time fields and reads
         * them back within the same call, and both bind methods overwrite orderStatus, so none of
         * these values mean anything between calls. The strings start as "" before the first bind.
         */
        String orderStatus;
        Long acceptTime = 0l, pickTime = 0l, notifyTime = 0l, deliverTime = 0l, reverseTime = 0l;

        String acceptTimeValue = "", pickTimeValue = "", notifyTimeValue = "", deliveredTimeValue = "", reverseTimeValue = "";

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Children come from the order list inside each ActivityLogGroup.
            return groups.get(groupPosition).getValue().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Ids are plain positions, and hasStableIds returns false, so the list does not use
            // them to track rows across data changes.
            return childPosition;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // A group's child count is the size of its order list. The grouping in onCreateView
            // puts at least one order in every group.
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
         * ExpandableListView passes the group's expanded state as the second argument. Each bind
         * therefore resets the arrow from the list's real state, matching what the click listener
         * in initViews sets.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isLastChild, View convertView, ViewGroup parent) {


            GroupViewHolder holder;
            if (convertView != null && convertView.getTag() != null) {

                holder = (GroupViewHolder) convertView.getTag();
            } else {
                convertView = inflater.inflate(R.layout.activitylog_parent, parent, false);

                holder = new GroupViewHolder(convertView);
                convertView.setTag(holder);


            }
            holder.indicatorImage.setImageResource(isLastChild ? R.drawable.arrow_up1 : R.drawable.arrow_down1);
            create_date_order_id:
            {

                String dateNTime;

                try {

                    // The header date is the group's timestamp formatted as dd-MM-yyyy. A missing
                    // or non-numeric timestamp shows "--".
                    String timeStamp = groups.get(groupPosition).getOrderTimeStamp();

                    Long timeStampValue = Long.parseLong(timeStamp);

                    dateNTime = AppCommon.getInstance().formatTime(timeStampValue, "dd-MM-yyyy");
                } catch (Exception e) {
                    e.printStackTrace();
                    dateNTime = "--";
                }

                try {

                    holder.dateText.setText(dateNTime);

                    // Counts only status "6" orders in the group, not all orders, so statuses 6,
                    // 8, 6 give 2. If any order in the group has a null status, the count falls
                    // back to 0.
                    int deliveredOrderCount = 0;

                    try {

                        int orderCHECK = 0;

                        orderCHECK = groups.get(groupPosition).getValue().size();


                        for (int i = 0; i < orderCHECK; i++) {
                            orderStatus = groups.get(groupPosition).getValue().get(i).getOrderStatus();

                            if (orderStatus.equals("6")) {
                                deliveredOrderCount++;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        deliveredOrderCount = 0;
                    }
                    holder.orderCountText.setText(String.valueOf(deliveredOrderCount));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            compute_amt:
            {

                try {

                    // totalAmount is reset for each header and adds up only the amounts of status
                    // "6" orders. Amounts "120.5" and "80" with status 6 plus "50" with status 8
                    // give 200.5. An amount that cannot be parsed stops the sum, and the header
                    // keeps its previous text.
                    totalAmount = 0.0;

                    int j = 0;

                    j = groups.get(groupPosition).getValue().size();

                    for (int i = 0; i < j; i++) {
                        orderStatus = groups.get(groupPosition).getValue().get(i).getOrderStatus();
                        if (orderStatus.equals("6")) {
                            totalAmount = totalAmount + Double.parseDouble(groups.get(groupPosition).getValue().get(i).getAmount());
                        }
                    }

                    String amt = AppCommon.getInstance().formatAmount(totalAmount);
                    holder.totalAmountText.setText(amt);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return convertView;
        }


        @Override
        public void onGroupExpanded(int groupPosition) {
            super.onGroupExpanded(groupPosition);
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Header views looked up once per inflated header, with fonts applied at that time.
         */
        private class GroupViewHolder {
            ImageView indicatorImage;
            TextView dateText, orderCountText, totalAmountText;

            public GroupViewHolder(View groupView) {

                indicatorImage = (ImageView) groupView.findViewById(R.id.help_group_indicator);
                dateText = (TextView) groupView.findViewById(R.id.activitylogsdate);
                orderCountText = (TextView) groupView.findViewById(R.id.no_oforders);
                totalAmountText = (TextView) groupView.findViewById(R.id.amount);

                AppCommon.applyRegularFontToTextView(getActivity(), dateText);
                AppCommon.applyRegularFontToTextView(getActivity(), orderCountText);
                AppCommon.applyRegularFontToTextView(getActivity(), totalAmountText);
            }
        }
    }


    /**
     * Shows the shared progress dialog when action is true and hides it otherwise; where only tags
     * the caller in the log. The work is posted with runOnUiThread, so callers need not be on the
     * UI thread. The activity is checked before posting and again inside the runnable, because it
     * can finish between the two.
     */
    public void showProgress(boolean action, final int where) {

        DebugLog.log("showDialogue", "Showing ..." + action + " where = " + where, 2);

        try {

            if (getActivity() != null && (!getActivity().isFinishing())) {

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (getActivity() != null && (!getActivity().isFinishing())) {

                            // The dialog is created on first use and kept, so later calls only
                            // show or dismiss that same instance.
                            if (progressDialog == null) {

                                progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                                progressDialog.setCancelable(false);
                            }

                            if (action) {
                                try {

                                    if (progressDialog != null) {

                                        DebugLog.log("showDialogue", "showing.... ", 2);

                                        progressDialog.show();
                                    } else {

                                        DebugLog.log("showDialogue", "pDialog is null" + where, 2);

                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // Hiding when nothing was ever shown is harmless here: the dialog
                                // was just created if needed, and dismiss runs on it either way.
                                if (progressDialog != null) {

                                    DebugLog.log("showDialogue", "hiding.... ", 2);
                                    progressDialog.dismiss();

                                } else {

                                    DebugLog.log("showDialogue", "pDialog is null" + where, 2);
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
     * doInBackground does no work, so the task only orders two UI-thread steps: first show the
     * progress dialog, then choose between the empty text and the list. The groups it displays
     * were built earlier in onCreateView.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPostExecute(Void unused) {
            try {

                // The count is fetched again from OrderManager rather than taken from the orders
                // field. If getOrders("1") returns null, size() throws, and the catch only hides
                // the progress dialog, leaving both views hidden.
                orderCount = OrderManager.getInstance().getOrders("1").size();

                 if(orders != null){

                    // With no orders, the progress dialog is hidden here. With orders, the adapter
                    // constructor hides it instead.
                    if ((orderCount == 0) || (OrderManager.getInstance().getOrders("1") == null)) {

                        showProgress(false, 1);
                        noOrderText.setVisibility(View.VISIBLE);
                        activityLogList.setVisibility(View.INVISIBLE);

                    } else {

                        noOrderText.setVisibility(View.INVISIBLE);
                        activityLogList.setVisibility(View.VISIBLE);
                        adapter = new ActivityLogAdapter(getActivity(), groups);
                        activityLogList.setAdapter(adapter);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                showProgress(false, 3);
            }

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showProgress(true, 10);

        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }
    }



    /**
     * Posts a short toast to the main looper so network callbacks can call it. It does nothing
     * when the activity is gone or finishing.
     */
    public void showToast(final String message) {

        try {
            if (getActivity() != null && (!getActivity().isFinishing())) {
                new Handler(getActivity().getMainLooper()).post(new Runnable() {

                    @Override
                    public void run() {
                        try {
                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ActivityLogListener {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies the "param1" and "param2" arguments when the fragment has any.
        if (getArguments() != null) {
            firstArg = getArguments().getString("param1");
            secondArg = getArguments().getString("param2");
        }
        prefs = PreferenceHelper.getPreferences(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_server_activitylog_express, container, false);
        // initViews runs first so the views are bound before LoadDataTask's post-step touches
        // them.
        initViews(rootView);
        try {

            // Splits the orders into runs of consecutive orders whose timestamps format to the
            // same dd-MM-yyyy date as the run's first order. Only adjacent orders merge, so dates
            // D1, D1, D2, D1 give three groups: [D1, D1], [D2], [D1]. The orders must already be
            // in date order to get one header per day.
            orders = OrderManager.getInstance().getOrders("1");
            if(orders != null){
                int blockStart, i, j;

                String orderTimeStamp;

                blockStart = 0;

                j = orders.size();

                // loop until all the activity are traversed one by one
                while (blockStart < j) {

                    // create a new parent group
                    ActivityLogGroup group = new ActivityLogGroup();

                    // set the date of the parent group
                    orderTimeStamp = orders.get(blockStart).getOrderTimeStamp();
                    group.setOrderTimeStamp(orderTimeStamp);
                    // add the first heading activity to the child list
                    group.getValue().add(orders.get(blockStart));
                    i = blockStart + 1;

                    while (i < j) {

                        String timeStampCurrent = orders.get(blockStart).getOrderTimeStamp();
                        String timeStampNext = orders.get(i).getOrderTimeStamp();

                        // A null or non-numeric timestamp throws here. The catch below then skips
                        // LoadDataTask, so no progress dialog appears, both views stay hidden, and
                        // any groups built so far stay in the list.
                        Long timeStampCurrentL = Long.parseLong(timeStampCurrent);
                        Long timeStampNextL = Long.parseLong(timeStampNext);

                        String dateCurrent = AppCommon.getInstance().formatTime(timeStampCurrentL, "dd-MM-yyyy");
                        String dateNext = AppCommon.getInstance().formatTime(timeStampNextL, "dd-MM-yyyy");

                        // The first order with a different date ends the run. i then points at it,
                        // and it becomes the start of the next run.
                        if (!dateCurrent.equals(dateNext)) {
                            break;
                        }
                        // if the head is same then add the activity to the child list
                        group.getValue().add(orders.get(i));
                        // increment the counter
                        i++;
                    }
                    // continue with the first activity of the next date
                    blockStart = i;
                    // add the groups to the parent
                    groups.add(group);

                }
            }

            // Started only after groups is complete, so the adapter built in the post-step sees
            // every group.
            new LoadDataTask().execute();

        } catch (Exception e) {
            e.printStackTrace();         }

        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference once the fragment leaves its activity.
        listener = null;
    }





}
