package com.pridatro.drarotro.Activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.announce.CheckOutSingleton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.OrderRejectResponse;
import com.pridatro.drarotro.R;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.common.RejectionListManager;
import errors.ViewUtils;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import app.log.FileLogger;
import network.ApiConfig;
import app.network.SafeRetrofitClient;
import notification.NotificationItem;
import order.Order;
import order.OrderManager;
import preferences.PreferenceHelper;
import app.rejection.AcceptRejections;
import app.request.JsonRequestDataCreator;
import app.device.UserSession;
import sms.SmsSender;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends BaseActivity
{
    final String TAG;
    public static ArrayList<NotificationItem> notificationList2 = new ArrayList<>();

    public static Order a_CurrentOrder = null;

    public static Order a_Order = null;

    public static String deviceKey = null;

    ImageView a_ImageView;
    SharedPreferences prefs;
    public int a_Position = 0;
    BroadcastReceiver a_BroadcastReceiver;
    public static boolean a_PullingOrder = false;
    EmptyAdapter a_ListViewAdapter;
    String a_OrderId;
    public ArrayList<LinkedHashMap<String, String>> a_HashMapArrayList = new ArrayList<>();
    EventBus a_EventBus = EventBus.getDefault();

    EditText filterEditText = null;
    EditText reasonEditText = null;
    public String reason = "";
    public String filterString = "";

    String a_CurrentOrderStage;


    /**
     * Sends a reject request for the order in a_Order and updates the local store from the
     * outcome. _position indexes notificationList2 and is handed to removeOrder once the order is
     * settled. The progress dialog is shown here and every callback path hides it again.
     */
    public void rejectOrder(final int _position, String reason) {


        toggleProgressDialog(true);

        try {
            // Disable the item first so it cannot be tapped again while the request is in flight.
            // A bad index is only logged, and the request still goes out.
            notificationList2.get(_position).setEnabled(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Snapshot the shared static order so the async callbacks below act on the order being
        // rejected now, even if a_Order is reassigned before the response arrives.
        final Order a_OrderCopy = NotificationActivity.a_Order;


        String deviceIMEI = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
        String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());

        // The second argument is the fixed value 8. The empty strings and "0" values fill request
        // fields this reject call does not use.
        String data = JsonRequestDataCreator.getInstance().buildOrderRejectRequest(UserSession.getInstance().getUserName(getApplicationContext()),
                String.valueOf(8), a_OrderCopy.getOrderId(), reason, AppCommon.getInstance().getStatusCodeA(),
                AppCommon.getInstance().getStatusCodeB(), deviceKey, a_OrderCopy.getOrderType(),
                AppCommon.getInstance().getAppVersion(getApplicationContext()),"",deviceIMEI,""+ a_OrderCopy.getRank(),
                a_OrderCopy.getUnitCode(),"","","","","0",sessionId,"",a_OrderCopy.getPhoneNumber(),"0");


        // Without a request body there is nothing to sign or send, so stop here and hide the
        // dialog shown above.
        if (data == null) {
            toggleProgressDialog(false);
            Toast.makeText(getApplicationContext(), "Cannot reject order, Request data is NULL.", Toast.LENGTH_SHORT).show();
            return;
        }

        String apiHead = getResources().getString(R.string.generic_road);
        String url = getResources().getString(R.string.specific_road);
        // The signature covers both the endpoint string and the exact body. Any change to data
        // after this line would make them disagree.
        String urlHmac = HmacSigner.getInstance().hmacSha256Hex(url, data);
        String contentType = AppCommon.getInstance().getContentType();
        final String accept = AppCommon.getInstance().getAcceptHeader();
        String agent = AppCommon.getInstance().getWebviewUserAgent(this);
        retrofit2.Call<String> call;
        // Source "3" goes to the trip endpoint and every other source to the bill endpoint. The
        // SMS fallback in onFailure follows the same split.
        if (a_OrderCopy.getSource().equals("3")) {
            call = SafeRetrofitClient.getInstance().getApi().rejectTrip(apiHead,urlHmac,contentType,accept,agent,data);

        } else {
            call = SafeRetrofitClient.getInstance().getApi().rejectBill(apiHead,urlHmac,contentType,accept,agent,data);

        }
        call.enqueue(new Callback<String>() {
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                try {
                    toggleProgressDialog(false);
                    // A cancelled call is only logged. It gets no SMS fallback and no local status
                    // change.
                    if (ViewUtils.isRequestCancelled(t)) {
                        FileLogger.logToFileOnly("TAGNotificationAct", "OrderRejectServerCall cancelled " + ApiConfig.useTimeout);
                        return;
                    }
                    DebugLog.log("TAGNotificationAct", "OrderRejectServerCall onFailure" + t.toString(), 2);
                    FileLogger.logMessage("ORDER REJECT FAILURE -> " + t.toString());

                    try {
                        if (a_OrderCopy != null) {
                            // A dynamic order ("1") cannot be rejected offline. It is cancelled
                            // locally instead, and the method returns before the SMS fallback
                            // runs.
                            if (a_OrderCopy.getDynamicFlag() != null && !a_OrderCopy.getDynamicFlag().isEmpty()
                                    && a_OrderCopy.getDynamicFlag().equalsIgnoreCase("1")) {


                                FileLogger.logToFileOnly("TAGNotificationAct", "Cannot reject the order as its dynamic order - " + a_OrderCopy.getOrderId());
                                showToast("ORDER CANCELLED");
                                // The order store may not be initialised yet. It is rebuilt here
                                // from the stored database version, which defaults to 1.
                                if (AppCommon.getInstance().getOrderDbHandler() == null) {
                                    if (prefs == null)
                                        prefs = PreferenceHelper.getPreferences(getApplicationContext());
                                    int tempDbVersioncode = prefs.getInt("databaseversion", 1);
                                    AppCommon.getInstance().initButtonSound(NotificationActivity.this, tempDbVersioncode);
                                    FileLogger.logToFileOnly("TAGNotificationAct", "-Database reinitilising as its null.");
                                }
                                if (AppCommon.getInstance().getOrderDbHandler() != null) {
                                    AppCommon.getInstance().getOrderDbHandler().cancelOrder(a_OrderCopy, "" + AppCommon.getInstance().getLastSyncTime());
                                    OrderManager.getInstance().setRefreshFlag(true);
                                    OrderManager.getInstance().refreshOrders();


                                    removeOrder(_position);
                                    a_EventBus.post(4);//send the order updated response


                                    FileLogger.logToFileOnly("TAGNotificationAct", "Cannot reject the order as its dynamic order - " + a_OrderCopy.getOrderId() + "order rejected as cancelled");

                                } else {
                                    FileLogger.logToFileOnly("TAGNotificationAct", "Cannot reject the order as its dynamic order - " + a_OrderCopy.getOrderId() + "but CommonData.getInstance().GetOrderDataBaseHandler() is null");
                                }

                                return;

                            }

                        } else {
                            FileLogger.logToFileOnly("TAGNotificationAct", "Cannot reject the order as a_Order is null");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        toggleProgressDialog(false);
                        FileLogger.logToFileOnly("TAGNotificationAct", "annot reject the order as its dynamic orde Handling exception -> " + ex.toString());
                        return;
                    }

                    // Network failure fallback: send the rejection by SMS and save the order as
                    // NOT_SYNCED with stage 4, so a later sync can resend it. Nothing is saved or
                    // removed when the store is null.
                    if (a_OrderCopy != null) {
                        if (a_OrderCopy.getSource().equals("3")) {
                            SmsSender.getInstance(getApplicationContext()).sendRejectSms(a_OrderCopy.getOrderId(), UserSession.getInstance().getUserName(getApplicationContext()), deviceKey, reason);

                        } else {
                            SmsSender.getInstance(getApplicationContext()).sendRejectSmsAlt(a_OrderCopy.getOrderId(), UserSession.getInstance().getUserName(getApplicationContext()), deviceKey, reason);

                        }
                        if (AppCommon.getInstance().getOrderDbHandler() != null) {
                            a_OrderCopy.setSyncStatus("NOT_SYNCED", 4);
                            a_OrderCopy.setRejectReason(reason);
                            AppCommon.getInstance().getOrderDbHandler().updateOrder(a_OrderCopy);

                            OrderManager.getInstance().refreshOrders();


                            removeOrder(_position);
                            a_EventBus.post(4);//send the order updated response
                        }


                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    DebugLog.log("TAGNotificationAct", "OrderReject Got Response : " + response.body(), 2);
                    FileLogger.logMessage("ORDER REJECT RESPONSE DATA -> " + response.body());

                    Gson gson = new Gson();
                    Type listType = new TypeToken<OrderRejectResponse>() {
                    }.getType();
                    OrderRejectResponse responseData = gson.fromJson(response.body(), listType);
                    DebugLog.log("TAGNotificationAct", "REJECT responseData : " + responseData.getStatus() + ", error " + responseData.getCode() + ", desc " + responseData.getMessage(), 2);


                    // Code 305 is checked before status. A cancelled order is removed even when
                    // status is not "success".
                    if (responseData.getCode().equals("305")) {
                        toggleProgressDialog(false);
                        showToast("ORDER CANCELLED");
                        AppCommon.getInstance().getOrderDbHandler().cancelOrder(a_OrderCopy, "" + AppCommon.getInstance().getLastSyncTime());

                        OrderManager.getInstance().setRefreshFlag(true);
                        OrderManager.getInstance().refreshOrders();

                        removeOrder(_position);
                        a_EventBus.post(4);//send the order updated response
                        return;
                    }

                    // On success the order is saved as SYNCED with stage 4, along with the device
                    // key and reason that were sent.
                    if (responseData.getStatus().equals("success")) {

                        FileLogger.logToFileOnly("TAGNotificationAct", "OrderRejectServerCall onResponse : " + responseData.getStatus());

                        if (a_OrderCopy != null) {
                            if (AppCommon.getInstance().getOrderDbHandler() != null) {
                                a_OrderCopy.setSyncStatus("SYNCED", 4);
                                a_OrderCopy.setDeviceKey(deviceKey);
                                a_OrderCopy.setRejectReason(reason);
                                AppCommon.getInstance().getOrderDbHandler().updateOrder(a_OrderCopy);
                                OrderManager.getInstance().refreshOrders();


                                removeOrder(_position);
                                a_EventBus.post(4);//send the order updated response


                            }


                        }

                    } else if (responseData.getCode().equals("302")) {//hold the order

                        showToast("" + responseData.getMessage());

                        AppCommon.getInstance().getOrderDbHandler().holdOrder(a_OrderCopy, "" + AppCommon.getInstance().getLastSyncTime());

                        OrderManager.getInstance().setRefreshFlag(true);
                        OrderManager.getInstance().refreshOrders();

                        removeOrder(_position);
                        a_EventBus.post(4);//send the order updated response
                    } else if (responseData.getCode().equalsIgnoreCase(AppCommon.statusCode310)) {

                        try {
                            if (!CheckOutSingleton.isRunning) {
                                FileLogger.logToFileOnly("TAGNotificationAct", "1 OrderRejected FORCE_CHECKOUT_PROCESS_ORDER - Starting CheckOutIntentService !!! - "
                                        + responseData.getCode() + " " + responseData.getMessage());
                                try {
                                    FileLogger.logToFileOnly("TAGNotificationAct", "REJECT FORCE_CHECKOUT_PROCESS_ORDER - deleting order id - " + a_OrderCopy.getOrderId() +
                                            " slno - " + a_OrderCopy.getSerialNumber() + " a_Position = " + _position);

                                    // The local order is deleted, and the notification list is
                                    // cleared, before the checkout flow starts. A failure here is
                                    // only logged, and checkout still proceeds.
                                    AppCommon.getInstance().getOrderDbHandler().deleteOrder(1);
                                    OrderManager.getInstance().setRefreshFlag(true);
                                    OrderManager.getInstance().refreshOrders();


                                    removeOrder(_position);

                                    clearNotificationList(1);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    FileLogger.logToFileOnly("TAGNotificationAct", "Exception REJECT FORCE_CHECKOUT_PROCESS_ORDER - deleting order id - " + a_OrderCopy.getOrderId() +
                                            " slno - " + a_OrderCopy.getSerialNumber() + " a_Position = " + _position + " " + ex.toString());
                                }
                                AppCommon.getInstance().forceCheckoutProcessOrder(responseData.getCode(), NotificationActivity.this, responseData.getMessage(), 1);
                            }
                        }catch (Exception ex){ex.printStackTrace();}
                    } else {

                        showToast("" + responseData.getMessage());
                        FileLogger.logToFileOnly("TAGNotificationAct", "OrderAccept response failure : " + responseData.getCode() + "->" + responseData.getMessage());
                    }

                    toggleProgressDialog(false);

                } catch (Exception ex) {
                    toggleProgressDialog(false);
                    ex.printStackTrace();
                    DebugLog.log("TAGNotificationAct", "", 2);
                    showToast("response parsing error : " + ex.toString());
                }
            }
        });
    }


    /**
     * Shows the reject dialog for one order. Partner orders get a plain confirm-and-reject view.
     * All other orders pick a reason from a list. _position is passed through to rejectOrder.
     */
    public void showRejectDialog(final int _position, final Order _provideItem, final Button a_AcceptBtn, final Button a_RejectBtn) {

        boolean isPartnerOrder = false;
        boolean isTrip = false;
        try {
            // Category "2" marks a partner order. Its partner flag "1" only switches the wording
            // from bill number to trip number.
            if (_provideItem.getOrderCategory().equalsIgnoreCase("2")){
                isTrip = _provideItem.getPartnerFlag().equalsIgnoreCase("1");
                FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity - cancel reject dialog is Partner Order.");
                isPartnerOrder = true;
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }

        try {
            a_RejectBtn.setEnabled(true);

            View headerView = (View) getLayoutInflater().inflate(R.layout.dialogheaderlayout, null);
            TextView a_HeaderText = (TextView) headerView.findViewById(R.id.headertext);
            AppCommon.applyRegularFontToTextView(NotificationActivity.this, a_HeaderText);
            a_HeaderText.setText("REASON");
            a_HeaderText.setTextSize(20);


            AlertDialog.Builder builder = new AlertDialog.Builder(NotificationActivity.this);
            View a_DialogView = (View) getLayoutInflater().inflate(R.layout.reasonsdialoglistview, null);

            final ListView a_ListView = (ListView) a_DialogView.findViewById(R.id.dialoglist);
            final TextView a_Title = (TextView) a_DialogView.findViewById(R.id.title);
            AppCommon.applyBoldFontToTextView(NotificationActivity.this, a_Title);

            try{
                LinearLayout rejectOptionButton = (LinearLayout) a_DialogView.findViewById(R.id.rejectionoptionbutton);
                if(rejectOptionButton != null)rejectOptionButton.setVisibility(View.GONE);
            }catch (Exception ex){ex.printStackTrace();}

            AppCommon.applyBoldFontToTextView(NotificationActivity.this, a_HeaderText);

            Button a_CancelBtn = (Button) a_DialogView.findViewById(R.id.cancelbutton);
            AppCommon.applyBoldFontToButton(NotificationActivity.this, a_CancelBtn);

            final AlertDialog dialog = builder.create();
            // The dialog cannot be dismissed by back or outside touch, so it only closes through a
            // button or list tap, each of which re-enables the accept button.
            dialog.setCancelable(false);
            dialog.setCustomTitle(headerView);
            dialog.setView(a_DialogView);
            dialog.show();

            RelativeLayout contentRil = (RelativeLayout) a_DialogView.findViewById(R.id.contentril);
            LinearLayout oldbtnlay = (LinearLayout) a_DialogView.findViewById(R.id.btnlay);
            RelativeLayout rejectPartnerLayout = (RelativeLayout) a_DialogView.findViewById(R.id.rejectRelianceLayout);
            TextView partnerMsgText = (TextView) a_DialogView.findViewById(R.id.msgtext);
            Button rejectbutton = (Button) a_DialogView.findViewById(R.id.rejectbutton);
            Button closebutton = (Button) a_DialogView.findViewById(R.id.closebutton);

            if(isPartnerOrder) {

                contentRil.setVisibility(View.GONE);
                oldbtnlay.setVisibility(View.GONE);
                rejectPartnerLayout.setVisibility(View.VISIBLE);
                a_HeaderText.setText("REJECT");
                AppCommon.applyRegularFontToTextView(NotificationActivity.this, partnerMsgText);
                partnerMsgText.setText("Are you sure want to reject Bill No - " + _provideItem.getBillNumber() + " ?");
                if (isTrip){
                    partnerMsgText.setText("Are you sure want to reject Trip No - " + _provideItem.getTripNumber() + " ?");

                }
                rejectbutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            dialog.dismiss();
                            a_AcceptBtn.setEnabled(true);
                            String reason = AppCommon.defaultRejectReason;
                            // Partner rejections skip the reason list and always send the default
                            // reason.
                            rejectOrder(_position, reason);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            a_AcceptBtn.setEnabled(true);
                        }

                    }
                });
                closebutton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {

                            try {
                                // Marks every item in the shared list disabled, not only this
                                // order's item.
                                if (notificationList2 != null && notificationList2.size() > 0) {
                                    for (int index = 0; index < notificationList2.size(); index++) {

                                        notificationList2.get(index).setEnabled(false);

                                        FileLogger.logToFileOnly("TAGNotificationAct","NotificationActivity - reject dialog, cancel btn click - position "+index+" button enabled..");
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();

                                FileLogger.logToFileOnly("TAGNotificationAct","NotificationActivity - cancel reject dialog click exception : "+ex.toString());
                            }

                        } finally {
                            a_AcceptBtn.setEnabled(true);
                            if (dialog != null)
                                dialog.dismiss();

                            toggleProgressDialog(false);
                            a_ListViewAdapter = null;
                            a_ListView.setAdapter(null);
                        }
                    }
                });


            }else{
                contentRil.setVisibility(View.VISIBLE);
                oldbtnlay.setVisibility(View.VISIBLE);
                rejectPartnerLayout.setVisibility(View.GONE);

            }



            a_CancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        try {
                            if (notificationList2 != null && notificationList2.size() > 0) {
                                for (int index = 0; index < notificationList2.size(); index++) {

                                    notificationList2.get(index).setEnabled(false);

                                    FileLogger.logToFileOnly("TAGNotificationAct","NotificationActivity - reject dialog, cancel btn click - position "+index+" button enabled..");
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();

                            FileLogger.logToFileOnly("TAGNotificationAct","NotificationActivity - cancel reject dialog click exception : "+ex.toString());
                        }

                    } finally {
                        a_AcceptBtn.setEnabled(true);
                        if (dialog != null)
                            dialog.dismiss();

                        toggleProgressDialog(false);
                        a_ListViewAdapter = null;
                        a_ListView.setAdapter(null);
                    }
                }
            });

            // Reasons are looked up by phone number with mode 1. If that finds none, the cached
            // rejections are loaded and the lookup is repeated with mode 2. The list may still be
            // null or empty, which leaves the dialog with no reasons to pick.
            a_HashMapArrayList = AcceptRejections.getInstance().getRejectionList(_provideItem.getPhoneNumber(),1);

            if(a_HashMapArrayList == null || a_HashMapArrayList.size() == 0){
                RejectionListManager.getInstance().loadCachedRejections(getApplicationContext());
                a_HashMapArrayList = AcceptRejections.getInstance().getRejectionList(_provideItem.getPhoneNumber(),2);

                DebugLog.log("Reject","After refilling size : "+_provideItem.getPhoneNumber()+" selected order "+_provideItem.getOrderId(), 2);
            }

            final ArrayAdapter<String> adapter = new ArrayAdapter<>(NotificationActivity.this, android.R.layout.simple_list_item_1);
            if (a_HashMapArrayList != null) {
                for (int i = 0; i < a_HashMapArrayList.size(); i++) {

                    // Only the reason text is shown. The id is looked up again when an item is
                    // clicked.
                    String id = a_HashMapArrayList.get(i).get("id");
                    String reason = a_HashMapArrayList.get(i).get("reason");

                    adapter.add(reason);

                }
            }

            a_ListView.setAdapter(adapter);

            a_ListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, final View view,
                                        int position, long id) {

                    try {

                        final String item = (String) adapter.getItem(position);

                        // The clicked text is matched against the loaded entries to confirm a
                        // reason was chosen. Only the first match is acted on.
                        for (int m = 0; m < a_HashMapArrayList.size(); m++) {

                            String id2 = a_HashMapArrayList.get(m).get("id");
                            String reason = a_HashMapArrayList.get(m).get("reason");
                            DebugLog.log("TAGNotificationAct", "id: " + id2 + ", reason: " + reason, 2);

                            if (reason.equals(item)) {

                                dialog.dismiss();
                                a_AcceptBtn.setEnabled(true);
                                // The value sent as the reason is the "id" of the entry at the
                                // clicked row, not the reason text.
                                rejectOrder(_position, a_HashMapArrayList.get(position).get("id"));

                                break;
                            }


                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();

                        a_AcceptBtn.setEnabled(true);
                    }
                }

            });


            // Hide the platform title divider so it does not show under the custom header. The
            // lookup gives 0 or no view on themes without one, so the null check skips it.
            int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            if (divider != null)
                divider.setVisibility(View.GONE);
        }
        catch (Exception ex){ex.printStackTrace();}
    }



}
