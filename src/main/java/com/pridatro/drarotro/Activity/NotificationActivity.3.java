package com.pridatro.drarotro.Activity;

import app.analytics.AppEvent;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import address.AddressResolver;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Services.LazyOrderCreationIntentService;
import app.common.AppCommon;
import java.util.ArrayList;
import app.log.FileLogger;
import notifications.NotificationItem;
import order.Order;
import order.OrderManager;
import org.json.JSONArray;
import org.json.JSONObject;
import preference.PreferenceHelper;
import trips.AddonItem;

/**
 * Screen that lists incoming order notifications, shows an order's details in a dialog and hands
 * accepted announcements to the background order-creation service.
 */
public class NotificationActivity extends BaseActivity {

    //region Instance Variables

    public static Order currentOrder = null, selectedOrder = null;
    public static Context appContext;
    public static String acceptTimestamp = null, acceptLocation = null;
    public static int notificationCount = 0;
    SharedPreferences prefs;
    BroadcastReceiver receiver;
    ListView notificationList;
    NotificationAdapter adapter;
    AlertDialog.Builder alertBuilder = null;
    ImageView photoView;
    LinearLayout detailsLayout, actionLayout;
    TextView dropText, pickupText, customerText, timeText, earningText, bonusText, noteText, etaText, totalText, tipText, zoneText, rateText, surgeText;
    public AcceptGroupOrderData acceptGroupOrderData;
    public int pendingCount = 0;
    public static ArrayList<NotificationItem> notificationList2 = new ArrayList<NotificationItem>();
    EditText filterInput = null;
    public String selectedVehicleId = "", filterText = "";

    //endregion

    public  void checkOutForAirplaneMode()
    {
        // The page is stored before checkout so the app reopens on the check-in page even if the
        // checkout step fails. The two try blocks are separate, so a failed preference write still
        // lets the checkout run.
        try {
            prefs.edit().putInt("Page", AppCommon.intThreeC).apply();
            prefs.edit().commit();
            FileLogger.logToFileOnly("page", "4 Checkin => Page set to  " + AppCommon.intThreeC);
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity - RIDER CHECKED OUT as AirplaneMode is ON");
            AppCommon.getInstance().checkout(getApplicationContext());

            showToast("Please Turn Off AirPlaneMode");
            // Check-in is opened before finish() so the user is not left without a screen.
            openCheckIn();
            finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable "ORDER INFO" dialog for the order. infoIcon is re-enabled only when
     * the cancel button is pressed. If order is null, the dialog still shows, with the layout's
     * default texts.
     */
    public void showOrderInfoDialog(Order order, ImageView infoIcon) {
        try {

            LayoutInflater inflater = getLayoutInflater();

            View dialogLayout = inflater.inflate(R.layout.notification_infodialog, null);

            View titleView;
            TextView titleText;
            Button cancelButton;

            // These shared view fields are rebound to the new dialog on every call, so they always
            // refer to the most recently shown dialog.
            photoView = (ImageView) dialogLayout.findViewById(R.id.orderidicon);
            noteText = (TextView) dialogLayout.findViewById(R.id.orderidvalue);
            pickupText = (TextView) dialogLayout.findViewById(R.id.pickupaddtitle1);
            dropText = (TextView) dialogLayout.findViewById(R.id.pickupaddtext);
            customerText = (TextView) dialogLayout.findViewById(R.id.pickupnametitle1);
            timeText = (TextView) dialogLayout.findViewById(R.id.pickupname);
            earningText = (TextView) dialogLayout.findViewById(R.id.pickupnumbertitle1);
            bonusText = (TextView) dialogLayout.findViewById(R.id.pickupnumber);
            detailsLayout = (LinearLayout) dialogLayout.findViewById(R.id.default_content_layout);
            cancelButton = (Button) dialogLayout.findViewById(R.id.cancelbutton);
            RelativeLayout phoneLayout = (RelativeLayout) dialogLayout.findViewById(R.id.phonelayout);
            RelativeLayout addressLayout = (RelativeLayout) dialogLayout.findViewById(R.id.addrlayout2);
            TextView customerAddressText = (TextView) dialogLayout.findViewById(R.id.custaddtext);
            // A font that fails to apply is skipped; it does not stop the dialog from showing.
            try {
                AppCommon.applyRegularFontToTextView(this, noteText);
                AppCommon.applyBoldFontToTextView(this, pickupText);
                AppCommon.applyRegularFontToTextView(this, dropText);

                AppCommon.applyBoldFontToTextView(this, customerText);
                AppCommon.applyRegularFontToTextView(this, timeText);
                AppCommon.applyBoldFontToTextView(this, earningText);

                AppCommon.applyBoldFontToTextView(this, bonusText);
                AppCommon.applyRegularFontToTextView(this, customerAddressText);
                AppCommon.applyBoldFontToButton(this, cancelButton);

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                actionLayout = (LinearLayout) dialogLayout.findViewById(R.id.group_content_layout);
                etaText = (TextView) dialogLayout.findViewById(R.id.groupidtitle);
                rateText = (TextView) dialogLayout.findViewById(R.id.groupidvalue);
                totalText = (TextView) dialogLayout.findViewById(R.id.merchanttitle);
                tipText = (TextView) dialogLayout.findViewById(R.id.merchantvalue);
                surgeText = (TextView) dialogLayout.findViewById(R.id.nooforderstitle);
                zoneText = (TextView) dialogLayout.findViewById(R.id.noofordersvalue);
                AppCommon.applyBoldFontToTextView(this, etaText);
                AppCommon.applyRegularFontToTextView(this, rateText);
                AppCommon.applyBoldFontToTextView(this, totalText);
                AppCommon.applyRegularFontToTextView(this, tipText);
                AppCommon.applyBoldFontToTextView(this, surgeText);
                AppCommon.applyRegularFontToTextView(this, zoneText);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            alertBuilder = new AlertDialog.Builder(this);
            titleView = inflater.inflate(R.layout.dialogheaderlayout, null);
            titleText = (TextView) titleView.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(this, titleText);
            titleText.setText("ORDER INFO");
            titleText.setTextSize(20f);

            alertBuilder.setCustomTitle(titleView);
            alertBuilder.setView(dialogLayout);
            alertBuilder.setCancelable(false);

            if (order != null) {
                try {

                    // Each non-empty text goes through AddressResolver. If resolving throws, the
                    // raw value from the order is kept. Null or empty values are passed on
                    // unchanged.
                    String pickupaddress = order.getPickupAddress();
                    if (pickupaddress != null && !pickupaddress.isEmpty()) {
                        try {
                            pickupaddress = AddressResolver.resolve(this, pickupaddress);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    String pickupName = order.getPickupName();
                    if (pickupName != null && !pickupName.isEmpty()) {
                        try {
                            pickupName = AddressResolver.resolve(this, pickupName);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    String pickupNumber = order.getPickupNumber();
                    if (pickupNumber != null && !pickupNumber.isEmpty()) {
                        try {
                            pickupNumber = AddressResolver.resolve(this, pickupNumber);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    String custAddress = order.getCustomerAddress();

                    String custAddressLine = order.getCustomerAddressLine();

                    if (custAddress != null && !custAddress.isEmpty()) {
                        try {
                            custAddress = AddressResolver.resolve(this, custAddress);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    if (custAddressLine != null && !custAddressLine.isEmpty()) {
                        try {
                            custAddressLine = AddressResolver.resolve(this, custAddressLine);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }



                    String dynamicFlag = order.getDynamicFlag();
                    String groupFlag = order.getGroupFlag();
                    // Order types are checked in a fixed priority. A dynamic flag of "1" wins over
                    // a group flag of "1", and any other combination is treated as a single order.
                    // Both flags compare case-insensitively and ignore null or empty values.
                    if (dynamicFlag != null && !dynamicFlag.isEmpty() && (dynamicFlag.equalsIgnoreCase("1"))) {

                        try {
                            detailsLayout.setVisibility(View.VISIBLE);
                            actionLayout.setVisibility(View.GONE);

                            FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity - InfoDialog - Order is dynamic order - " + order.getOrderId() + " , hide phone layout and show customer address");
                            // Dynamic orders hide the phone row and show the customer address
                            // instead. The extra address line is shown only when it is non-empty.
                            phoneLayout.setVisibility(View.GONE);

                            if (custAddressLine == null || custAddressLine.isEmpty()) {
                                addressLayout.setVisibility(View.GONE);
                            } else {
                                addressLayout.setVisibility(View.VISIBLE);
                                customerAddressText.setText(custAddressLine);
                            }
                            dropText.setText(custAddress);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }


                    }else if ((groupFlag  != null && !groupFlag.isEmpty()) && ( groupFlag.equalsIgnoreCase("1"))) {
                        try {

                            FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity - InfoDialog - Order is GROUP order - " + order.getOrderId());
                            // Group orders swap the details section for the group section: group
                            // id, order count and merchant.
                            detailsLayout.setVisibility(View.GONE);
                            actionLayout.setVisibility(View.VISIBLE);

                            String groupMerchant = order.getGroupMerchant();
                            if (groupMerchant != null && !groupMerchant.isEmpty()) {
                                try {
                                    groupMerchant = AddressResolver.resolve(this, groupMerchant);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }

                            String groupId = order.getGroupId();
                            String orderCount = order.getOrderCount();

                            rateText.setText(groupId);
                            zoneText.setText(orderCount);
                            tipText.setText(groupMerchant);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    } else {

                        try {

                            detailsLayout.setVisibility(View.VISIBLE);
                            actionLayout.setVisibility(View.GONE);
                            FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity - InfoDialog - Order is not NORMAL (SINGLE) order - " + order.getOrderId());
                            phoneLayout.setVisibility(View.VISIBLE);
                            dropText.setText(pickupaddress);
                            bonusText.setText(pickupNumber);
                            // Single orders show the pickup address and phone. The customer
                            // address row is hidden.
                            addressLayout.setVisibility(View.GONE);
                        }
                         catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        }

                    try {
                        // Only status type "2" shows the photo and the order id. If
                        // getStatusType() returns null, the exception is caught and the visibility
                        // is left as laid out.
                        if (order.getStatusType().equalsIgnoreCase("2")) {
                            photoView.setVisibility(View.VISIBLE);
                            noteText.setText(order.getOrderId());
                            noteText.setVisibility(View.VISIBLE);
                        } else {
                            photoView.setVisibility(View.GONE);
                            noteText.setText(order.getOrderId());
                            noteText.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    // These run after the branch for every order type, so bonusText always ends up
                    // showing the pickup number, even for group orders.
                    timeText.setText(pickupName);
                    bonusText.setText(pickupNumber);

                    try {
                        // The number is captured when the dialog is built, so the call goes to
                        // that value whatever bonusText shows later.
                        final String phoneNumber = pickupNumber;
                        bonusText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity - InfoDialog - RIDER " + order.getRiderId() + " CLICKED PickUpNumer TO MAKE PHONE CALL ON NUMBER : " + bonusText.getText() + " , OrderID : " + order.getOrderId());
                                    try {
                                        // The analytics event uses the enum's ordinal as its id.
                                        // Reordering AppEvent changes the logged id.
                                        AppCommon.getInstance().logFirebaseEvent(NotificationActivity.this, "" + AppEvent.APP_EVENT_ORDER_PAGE_INFORMATION_BUTTON_PICKUPPHONE.ordinal(), AppEvent.APP_EVENT_ORDER_PAGE_INFORMATION_BUTTON_PICKUPPHONE.toString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    callPhone(phoneNumber);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            // The dialog is created only after the order data is filled in, so it opens already
            // populated.
            final AlertDialog dialog = alertBuilder.create();

            dialog.show();

            // setCancelable(false) makes this button the only way to close the dialog, and so the
            // only place infoIcon is re-enabled.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        infoIcon.setEnabled(true);
                        infoIcon.setClickable(true);
                        dialog.dismiss();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // Tint the platform title divider, where the theme has one
            int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            // Some themes have no title divider. The lookup then returns no view and the tint is
            // skipped.
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Drops any accepted-order state, then rebinds a new adapter to the shared static notification
     * list.
     */
    public void refreshNotifications() {
        try {
            // The current order and its accept time and location are cleared together, so no stale
            // acceptance carries over to the rebuilt list.
            currentOrder = null;
            acceptTimestamp = null;
            acceptLocation = null;
            OrderManager.getInstance().clear(true);
            if (notificationList2 != null) {
                try {
                    AppCommon.getInstance().hideSoftKeyboard(this);
                } catch (Exception e){
                    e.printStackTrace();
                }
                FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity - m_ListNotification size : " + notificationList2.size());

                // A new adapter is built on every refresh. It is attached only if the ListView
                // already exists, but it is refreshed either way.
                adapter = new NotificationAdapter(this, notificationList2);

                if (notificationList != null) {
                    notificationList.setAdapter(adapter);
                }
                refreshListOnUi();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Stores the announcement's file, paging and device/payment settings in preferences, then
     * starts LazyOrderCreationIntentService as a foreground service with the device/payment values
     * as extras.
     */
    public void handleAnnouncementResponse(JSONObject response, String groupId, String deviceId, String deviceNeeded, String deviceMandatory, String deviceType, String isPartialPaymentAllowed, String transactionModes, String paymentConfig) {
        try {
            // getString throws if any of these three keys is missing. The outer catch then ends
            // the method with no toast and no change to the progress dialog. The empty checks
            // below handle only keys that are present but blank.
            String fileUrl = response.getString("fileUrl");
            String fileName = response.getString("fileName");
            String compressedFileName = response.getString("compressedFileName");
            // Any failure while reading the pending trips abandons the whole list
            try {
                // The QR list is saved only when at least one trip parsed. A missing key or a bad
                // entry discards the whole list but does not stop the announcement from being
                // processed.
                JSONArray trips = response.getJSONArray("qrPendingTrips");
                ArrayList<AddonItem> tripsList = new ArrayList<AddonItem>();
                if (trips != null) {
                    for (int i = 0; i < trips.length(); i++) {
                        AddonItem item = new AddonItem();
                        JSONObject trip = trips.getJSONObject(i);
                        item.setRunsheetId(trip.getString("runsheetId"));
                        item.setClientId(trips.getJSONObject(i).getString("clientId"));
                        item.setQrCodeScan(trips.getJSONObject(i).getString("isQrCodeScan"));
                        tripsList.add(item);
                    }

                    if (tripsList.size() > 0) {
                        AppCommon.getInstance().savePendingQrList(tripsList, this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String hasPrevious;
            String hasNext;
            String pageCounter;
            String offset;
            String totalPages;
            // Each missing paging field falls back to "" independently, so a partial response is
            // still stored.
            try {
                hasPrevious = response.getString("hasPrevious");
            } catch (Exception ex) {
                ex.printStackTrace();
                hasPrevious = "";
            }
            try {
                hasNext = response.getString("hasNext");
            } catch (Exception ex) {
                ex.printStackTrace();
                hasNext = "";
            }
            try {
                pageCounter = response.getString("pageCounter");
            } catch (Exception ex) {
                ex.printStackTrace();
                pageCounter = "";
            }
            try {
                offset = response.getString("offset");
            } catch (Exception ex) {
                ex.printStackTrace();
                offset = "";
            }
            try {
                // optString returns "" for a missing key instead of throwing, so this catch is not
                // reached for a missing key.
                totalPages = response.optString("totalpages");
            } catch (Exception ex) {
                ex.printStackTrace();
                totalPages = "";
            }
            // Each rejection hides the progress dialog and returns before any preference is
            // written.
            if (fileUrl == null || fileUrl.isEmpty()) {
                {
                    this.toggleProgressDialog(false);
                    this.showToast("Invalid url.Please try again later.");
                }
                return;
            }
            if (fileName == null || fileName.isEmpty()) {
                {
                    this.toggleProgressDialog(false);
                    this.showToast("Invalid file name.Please try again later.");
                }
                return;
            }
            if (compressedFileName == null || compressedFileName.isEmpty()) {
                {
                    this.toggleProgressDialog(false);
                    this.showToast("Invalid file name.Please try again later !!!");
                }
                return;
            }


            // prefs may still be null if this runs before the field was initialised elsewhere.
            if (this.prefs == null) {
                this.prefs = PreferenceHelper.getPreferences(this);
            }
            // The major status is set to two and the minor status to three before the service
            // starts, so the service sees the announcement already marked as in progress.
            this.prefs.edit().putInt(AppCommon.processMajorStatusKey, AppCommon.intTwo).apply();
            this.prefs.edit().commit();
            this.prefs.edit().putInt(AppCommon.processMinorStatusKey, AppCommon.intThree).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString(AppCommon.groupIdKey, groupId).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString(AppCommon.fileUrlKey, fileUrl).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString(AppCommon.fileNameKey, fileName).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString(AppCommon.compressedFileNameKey, compressedFileName).apply();
            this.prefs.edit().commit();

            // The device and payment keys are cleared first and then rewritten below. This way, if
            // a write in between throws, no value from a previous announcement is left behind.
            this.prefs.edit().putString("PrefrenceDeviceId", "").apply();
            this.prefs.edit().commit();
            this.prefs.edit().putString("PrefrenceDeviceNeeded", "").apply();
            this.prefs.edit().commit();
            this.prefs.edit().putString("PrefrenceDeviceMandatory", "").apply();
            this.prefs.edit().commit();
            this.prefs.edit().putString("PrefrenceDeviceType", "").apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString("PrefrencePartialPaymentAllowed", "").apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString("PrefrenceTransactionModes", "").apply();
            this.prefs.edit().putString("PrefrencePaymentConfig", "").apply();
            this.prefs.edit().commit();


            Intent in = new Intent(this, LazyOrderCreationIntentService.class);

            this.prefs.edit().putString("PrefrenceDeviceId", deviceId).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString("PrefrenceDeviceNeeded", deviceNeeded).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString("PrefrenceDeviceMandatory", deviceMandatory).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString("PrefrenceDeviceType", deviceType).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString("PrefrencePartialPaymentAllowed", isPartialPaymentAllowed).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString("PrefrenceTransactionModes", transactionModes).apply();
            this.prefs.edit().putString("PrefrencePaymentConfig", paymentConfig).apply();
            this.prefs.edit().commit();


            // Paging values are written before the service starts, so the service can read them
            // from preferences.
            this.prefs.edit().putString(AppCommon.pageCounterKey, pageCounter).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString(AppCommon.hasPreviousKey, hasPrevious).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString(AppCommon.hasNextKey, hasNext).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString(AppCommon.offsetKey, offset).apply();
            this.prefs.edit().commit();

            this.prefs.edit().putString(AppCommon.totalPagesKey, totalPages).apply();
            this.prefs.edit().commit();

            // The same device/payment values are also sent as extras. The service gets them even
            // if it does not read preferences.
            try {
                in.putExtra("deviceId", deviceId);
                in.putExtra("deviceNeeded", deviceNeeded);
                in.putExtra("deviceMandatory", deviceMandatory);
                in.putExtra("deviceType", deviceType);
                in.putExtra("isPartialPaymentAllowed", isPartialPaymentAllowed);
                in.putExtra("transactionModes", transactionModes);
                in.putExtra("paymentConfig", paymentConfig);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A foreground start is needed because the service may run while the app is in the
            // background. On newer Android versions, the service must then call startForeground
            // promptly.
            ContextCompat.startForegroundService(this, in);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts to the UI thread because adapter changes must happen there. adapter must be set before
     * this is called; refreshNotifications sets it first.
     */
    void refreshListOnUi() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.refreshList();
            }
        });
    }


}
