package com.pridatro.drarotro.Activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Services.LazyOrderCreationIntentService;
import app.common.AppCommon;
import app.common.DebugLog;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import app.log.FileLogger;
import notification.NotificationItem;
import order.Order;
import app.payment.EzetapManager;
import preferences.PreferenceHelper;

/**
 * This activity shows incoming order request.
 */
public class NotificationActivity extends BaseActivity {

    ImageView imageView;

    ImageView gprsCheckImage;


    /**
     * Pending order requests shared across instances; the remove methods keep notificationCount
     * equal to its size after each change.
     */
    public static ArrayList<NotificationItem> notificationList2 = new ArrayList<>();
    public static int notificationCount = 0;
    BroadcastReceiver receiver;
    SharedPreferences prefs;
    String pendingOrderId;
    Intent serviceIntent;



    public static String acceptLocation = null;

    public static Order selectedOrder = null;


    /**
     * Removes one request by list index and, once the list is empty, stops the order service and
     * the ringer and closes this screen. Any failure, including an index out of range, is logged
     * and swallowed.
     */
    public void removeOrder(int position) {

        try {
            FileLogger.logToFileOnly("TAGNotificationAct", "Manual accept / Manual Reject  - RemoveFromList() : " + position);

            notificationList2.remove(position);

            refreshNotificationList();

            notificationCount = notificationList2.size();

            // Only the last removal closes the screen, so a rider with more requests left stays on
            // it.
            if(notificationList2.size()==0)
            {
                FileLogger.logToFileOnly("TAGNotificationAct","20 stop service--------");
                getApplicationContext().stopService(serviceIntent);

                AppCommon.getInstance().stopRinger();

                // When nothing sits below this activity, RiderMainActivity is started before
                // finishing so the app is not left with no screen; CLEAR_TOP reuses an existing
                // instance in the task.
                if(isLastActivity()) {
                    Intent rmiIntent = new Intent(NotificationActivity.this, RiderMainActivity.class);
                    rmiIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(rmiIntent);
                    FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity finish() 2");
                    NotificationActivity.this.finish();
                    // The transition must follow finish() to apply to this close.
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }
                else {
                    FileLogger.logToFileOnly("TAGNotificationAct", "NotificationActivity finish() 3");
                    NotificationActivity.this.finish();
                    FileLogger.logToFileOnly("TAGNotificationAct", "pass 1");
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                    FileLogger.logToFileOnly("TAGNotificationAct", "pass 2");

                }

            }


        } catch (Exception e) {
            FileLogger.logToFileOnly("TAGNotificationAct", "Exception RemoveFromList : " + e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Removes every request whose order runsheet number equals the given group id. Null or empty
     * ids match nothing, so the list is left unchanged.
     */
    public void removeOrdersByGroupId(String a_GroupId) {

        try {
            FileLogger.logToFileOnly("TAGNotificationAct", "RemoveFromListWithGroupId - RemoveFromList() : " + a_GroupId);

            // Walking from the end keeps indices of unvisited items valid while items are removed.
            for (int i = notificationList2.size()-1; i >=0; i--) {

                LinkedHashMap<String, String> details = notificationList2.get(i).getDetails();

                // Each request's details are wrapped in an Order only to read its runsheet number
                // for the match.
                Order order = new Order(details,getApplicationContext());

                if(a_GroupId!=null && !a_GroupId.isEmpty() && a_GroupId.equals(order.getRunsheetNo()))
                {
                    FileLogger.logToFileOnly("TAGNotificationAct", "RemoveFromListWithGroupId GroupOrder - before removing, OrderRunsheetNo : "  + order.getRunsheetNo());
                    notificationList2.remove(i);

                    refreshNotificationList();

                    notificationCount = notificationList2.size();

                    // This check runs inside the loop, so the screen closes as soon as the last
                    // matching request goes, and the rest of the loop then sees an empty list.
                    if(notificationList2.size()==0)
                    {
                        FileLogger.logToFileOnly("TAGNotificationAct","20 stop service--------");
                        getApplicationContext().stopService(serviceIntent);

                        AppCommon.getInstance().stopRinger();

                        if(isLastActivity()) {
                            Intent rmiIntent = new Intent(NotificationActivity.this, RiderMainActivity.class);
                            rmiIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(rmiIntent);
                            FileLogger.logToFileOnly("TAGNotificationAct", "RemoveFromListWithGroupId finish() 2");
                            NotificationActivity.this.finish();
                            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                        }
                        else {
                            FileLogger.logToFileOnly("TAGNotificationAct", "RemoveFromListWithGroupId finish() 3");
                            NotificationActivity.this.finish();
                            FileLogger.logToFileOnly("TAGNotificationAct", "pass 1");
                            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                            FileLogger.logToFileOnly("TAGNotificationAct", "pass 2");

                        }

                    }

                }

            }

        } catch (Exception e) {
            FileLogger.logToFileOnly("TAGNotificationAct", "Exception RemoveFromListWithGroupId : " + e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Non-null while the retry dialog is open; it guards against a second retry dialog and is
     * reset whenever that dialog closes through its buttons.
     */
    AlertDialog.Builder dialogBuilder2 = null;

    /**
     * Shows a non-cancellable retry dialog with the given message; its retry button restarts
     * LazyOrderCreationIntentService with the device and payment settings from preferences.
     */
    public void showRetryDialog(String a_Msg) {

        try {

            // Any later call while the first dialog is open is ignored, so the first message is
            // the one shown.
            if (dialogBuilder2 != null) {
                FileLogger.logToFileOnly("TAGNotificationAct", "RetryDialogForFileDownload already showing .");
                return;
            }
            final AlertDialog dialog;

            LayoutInflater inflater = getLayoutInflater();
            dialogBuilder2 = new AlertDialog.Builder(NotificationActivity.this);
            final View alertDialogView = inflater.inflate(R.layout.file_download_error_dialog_layout, null);
            View dialogLayout = inflater.inflate(R.layout.dialogheaderlayout, null);

            TextView dlayoutHeader = (TextView) dialogLayout.findViewById(R.id.headertext);
            TextView tlayoutText = (TextView) alertDialogView.findViewById(R.id.titletextview);
            AppCommon.applyBoldFontToTextView(NotificationActivity.this, dlayoutHeader);
            AppCommon.applyRegularFontToTextView(NotificationActivity.this, tlayoutText);

            dlayoutHeader.setText("RETRY");
            dlayoutHeader.setTextSize(20);
            tlayoutText.setText(a_Msg);

            dialogBuilder2.setCustomTitle(dialogLayout);
            dialogBuilder2.setView(alertDialogView);
            dialogBuilder2.setCancelable(false);
            dialog = dialogBuilder2.create();
            dialog.setCancelable(false);
            dialog.show();

            final Button noclick = (Button) alertDialogView.findViewById(R.id.noclick);
            AppCommon.applyBoldFontToButton(NotificationActivity.this, noclick);
            noclick.setText("CANCEL");

            // The cancel button is hidden, so retry is the only way out of this dialog.
            noclick.setVisibility(View.GONE);

            final Button yesclick = (Button) alertDialogView.findViewById(R.id.yesclick);
            AppCommon.applyBoldFontToButton(NotificationActivity.this, yesclick);
            yesclick.setText("RETRY");

            noclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        dialog.dismiss();

                        dialogBuilder2 = null;


                    } catch (Exception e) {

                        e.printStackTrace();

                    }
                }
            });

            yesclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        Intent intent = new Intent(NotificationActivity.this, LazyOrderCreationIntentService.class);

                        try {
                            // Preferences are loaded lazily here because this click may run before
                            // prefs was set elsewhere.
                            if (prefs==null) {
                                prefs = PreferenceHelper.getSharedPreferences(NotificationActivity.this);
                            }

                            // Missing preference values are sent to the service as empty strings.
                            String deviceId = prefs.getString("PrefrenceDeviceId", "");
                            String deviceNeeded = prefs.getString("PrefrenceDeviceNeeded", "");
                            String deviceMandatory = prefs.getString("PrefrenceDeviceMandatory", "");
                            String deviceType = prefs.getString("PrefrenceDeviceType","");
                            String partialPaymentAllowed = prefs.getString("PrefrencePartialPaymentAllowed", "");
                            String transactionModes = prefs.getString("PrefrenceTransactionModes","");
                            String paymentConfig = prefs.getString("PrefrencePaymentConfig","");
                            intent.putExtra("deviceId", deviceId);
                            intent.putExtra("deviceNeeded", deviceNeeded);
                            intent.putExtra("deviceMandatory", deviceMandatory);
                            intent.putExtra("deviceType", deviceType);
                            intent.putExtra("isPartialPaymentAllowed", partialPaymentAllowed);
                            intent.putExtra("transactionModes", transactionModes);
                            intent.putExtra("paymentConfig", paymentConfig);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A foreground start is used so the service can be started from here on
                        // newer Android versions as well.
                        androidx.core.content.ContextCompat.startForegroundService(NotificationActivity.this,intent);
                        dialog.dismiss();
                        dialogBuilder2 = null;

                    } catch (Exception e) {

                        // Cleared on failure too, so a later call can show the dialog again.
                        dialogBuilder2 = null;
                        e.printStackTrace();

                    }
                }
            });

            // Tint the dialog's title divider white
            int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Red rider icon when AppCommon reports the location flag as set, plain icon otherwise.
     */
    public void updateRiderImage() {

        try {

            if(AppCommon.getLocationFlag()) {

                gprsCheckImage.setImageResource(R.drawable.loginriderred196);
            }
            else {
                gprsCheckImage.setImageResource(R.drawable.loginrider96);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    Dialog creatingOrderDialog;
    Dialog progressDialog;



    AlertDialog.Builder dialogBuilder3;


    /**
     * Asks whether to pair a payment device before accepting an order. The order's settings are
     * stored in preferences first, then Skip pulls the order without a device ("2"), Yes starts
     * the device flow through EzetapManager, and the header cancel re-enables the accept and
     * reject buttons.
     */
    public void showDeviceNeededDialog(String a_IsDeviceNeeded,
                                       String a_IsDeviceMandatory,
                                       final String aGroupIdValue,
                                       final int a_Position,
                                       final Order order,
                                       final Button a_BtnAccept,
                                       final Button a_BtnReject,
                                       final String a_IsPartialPaymentAllowed,
                                       final String a_TransactionModes,
                                       final String loginId,
                                       final String a_PaymentConfig) {

        try {

            FileLogger.logToFileOnly("TAGNotificationAct",a_IsDeviceMandatory);

            try {
                // Each value is written with its own editor and apply(); the commit() on a fresh
                // editor that follows has no pending changes of its own.
                prefs.edit().putString("IsPrerpareDeviceNeededNoti", a_IsDeviceNeeded).apply();
                prefs.edit().commit();

                prefs.edit().putString("IsPrerpareDeviceMandatoryNoti", a_IsDeviceMandatory).apply();
                prefs.edit().commit();

                prefs.edit().putString("IsPrerpareGroupIdNoti", aGroupIdValue).apply();
                prefs.edit().commit();

                // The list position is stored so the order can be found again once the device flow
                // returns.
                prefs.edit().putInt("IsPrerparePositionNoti", a_Position).apply();
                prefs.edit().commit();

                prefs.edit().putString("IsPartialPaymentAllowedNoti", a_IsPartialPaymentAllowed).apply();
                prefs.edit().commit();

                prefs.edit().putString("TransactionModesNoti", a_TransactionModes).apply();
                prefs.edit().putString("PaymentConfigNoti", a_PaymentConfig).apply();
                prefs.edit().commit();

                FileLogger.logToFileOnly("TAGNotificationAct","Order id from order ref is - "+order.getOrderId());

            } catch (Exception e) {
                e.printStackTrace();
            }

            final AlertDialog dialog;

            LayoutInflater inflater = getLayoutInflater();
            dialogBuilder3 = new AlertDialog.Builder(NotificationActivity.this);
            final View alertDialogView = inflater.inflate(R.layout.payamountdialog, null);
            View dialogLayout = inflater.inflate(R.layout.deviceneededheaderdialog, null);

            TextView dlayoutHeader = (TextView) dialogLayout.findViewById(R.id.headertext);

            RelativeLayout dCancel = (RelativeLayout) dialogLayout.findViewById(R.id.cancelbuttonlayout);

            TextView tlayoutText = (TextView) alertDialogView.findViewById(R.id.titletextview);
            AppCommon.applyBoldFontToTextView(NotificationActivity.this, dlayoutHeader);
            AppCommon.applyRegularFontToTextView(NotificationActivity.this, tlayoutText);

            dlayoutHeader.setText("EZETAP DEVICE NEEDED");
            dlayoutHeader.setTextSize(20);

            tlayoutText.setVisibility(View.VISIBLE);
            tlayoutText.setText("Do you want to pair a device?");

            dialogBuilder3.setCustomTitle(dialogLayout);
            dialogBuilder3.setView(alertDialogView);
            dialogBuilder3.setCancelable(false);
            dialog = dialogBuilder3.create();
            dialog.setCancelable(false);
            dialog.show();

            final Button noclick = (Button) alertDialogView.findViewById(R.id.noclick);
            noclick.setText("SKIP");
            AppCommon.applyBoldFontToButton(NotificationActivity.this, noclick);
            final Button yesclick = (Button) alertDialogView.findViewById(R.id.yesclick);
            yesclick.setText("YES");
            AppCommon.applyBoldFontToButton(NotificationActivity.this, yesclick);

            // Hide Skip button when the device is both mandatory and needed
            if (a_IsDeviceMandatory.equalsIgnoreCase("1") && a_IsDeviceNeeded.equalsIgnoreCase("1")) {
                noclick.setVisibility(View.GONE);
                yesclick.setVisibility(View.VISIBLE);
            }
            else {
                noclick.setVisibility(View.VISIBLE);
                yesclick.setVisibility(View.VISIBLE);
            }


            dCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // The numbers passed to enableButtons here and below only tell the calls
                        // apart.
                        enableButtons(a_BtnAccept, a_BtnReject, a_Position, 36);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {

                        dialog.dismiss();

                        dialogBuilder3 = null;

                    } catch (Exception e) {

                        e.printStackTrace();

                    }

                }
            });

            noclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Dismissed before pulling, so the dialog is already gone when that work
                    // starts.
                    dialog.dismiss();

                    try {

                        // An empty group id means a single order; any other value accepts the
                        // whole group. A null id throws and is only logged.
                        if (aGroupIdValue.equalsIgnoreCase("")) {
                            pullSingleOrder(a_Position, order, a_BtnAccept, a_BtnReject, "", a_IsDeviceNeeded, a_IsDeviceMandatory, "2", a_IsPartialPaymentAllowed, a_TransactionModes, a_PaymentConfig);
                        }
                        else {
                            pullGroupOrder(aGroupIdValue, a_Position, order, a_BtnAccept, a_BtnReject, "", a_IsDeviceNeeded, a_IsDeviceMandatory, "2", a_IsPartialPaymentAllowed, a_TransactionModes, order.getPhoneNumber(), loginId, a_PaymentConfig);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            yesclick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();

                    try {
                        enableButtons(a_BtnAccept, a_BtnReject, a_Position, 37);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        FileLogger.logToFileOnly("OrderInfoNoti : ",
                                " aGroupIdValue : " + aGroupIdValue
                                        + " a_Position : " + a_Position
                                        + " a_IsDeviceNeeded : " + a_IsDeviceNeeded
                                        + " a_IsDeviceMandatory : " + a_IsDeviceMandatory
                                        + " a_IsPartialPaymentAllowed : " + a_IsPartialPaymentAllowed
                                        + " a_TransactionModes : " + a_TransactionModes
                                        + " a_PaymentConfig : " + a_PaymentConfig
                        );

                        EzetapManager.getInstance().initialize2(NotificationActivity.this, "0",order);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            // Tint the dialog's title divider white
            int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Shows or hides the shared progress dialog. Nothing happens while the activity is finishing
     * or before progressDialog exists, because showing a dialog for a closing activity can throw.
     */
    public void toggleProgressDialog(boolean aShow) {

        try {

            if (!NotificationActivity.this.isFinishing()) {

                if(progressDialog!=null) {

                    if(aShow) {

                        progressDialog.show();

                        DebugLog.log("TAGNotificationAct", "pDialog aShow true", 2);
                    }
                    else {

                        DebugLog.log("TAGNotificationAct", "pDialog aShow false", 2);

                        progressDialog.dismiss();

                    }
                }
                else {

                    DebugLog.log("TAGNotificationAct", "pDialog is null", 2);
                }

            }
            else {

                DebugLog.log("TAGNotificationAct", "Activity is finishing.", 2);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches between the plain progress dialog and the "Creating Order" bar. A positive progress
     * shows the bar with progress out of total and hides the plain dialog; zero or less shows the
     * plain dialog and hides the bar.
     */
    public void showCreatingOrderProgress(
            boolean aShow,
            int a_ProfileIndex,
            String a_Msg,
            int progress,
            int total) {

        try {

            if (!NotificationActivity.this.isFinishing()) {

                // The bar dialog is built once and reused on later calls.
                if(creatingOrderDialog==null) {
                    creatingOrderDialog = AppCommon.getInstance().createHorizontalProgressDialog("Creating Order ...", NotificationActivity.this);
                    creatingOrderDialog.setCancelable(true);
                }

                // The bar is only handled when progressDialog exists, so calls made before it is
                // set do nothing.
                if(progressDialog!=null) {

                    if(aShow) {

                        if(progress>0) {

                            ProgressBar mProgressBar = (ProgressBar)creatingOrderDialog.findViewById(R.id.progress_bar);
                            mProgressBar.setMax(total);

                            creatingOrderDialog.show();

                            if(creatingOrderDialog!=null && progress>0) {

                                // Update the progress bar
                                mProgressBar = (ProgressBar) creatingOrderDialog.findViewById(R.id.progress_bar);
                                mProgressBar.setProgress(progress);


                                TextView txt_progress = (TextView) creatingOrderDialog.findViewById(R.id.txt_progress);
                                // Integer percentage, e.g. progress 3 of total 8 gives 300/8 = 37
                                // and shows "37%" with "3/8". A total of 0 throws and is
                                // swallowed, leaving the bar shown without text.
                                int pgValue = progress*100/total;
                                String txtprogress = pgValue + "%";
                                txt_progress.setText(txtprogress);

                                TextView txt_progress_count = (TextView) creatingOrderDialog.findViewById(R.id.txt_progress_count);
                                String txt_progress_count_value = progress + "/" + total;
                                txt_progress_count.setText(txt_progress_count_value);

                            }

                            progressDialog.dismiss();

                        }
                        else {

                            // Both branches call show(), so it runs whether or not the dialog is
                            // already visible.
                            if(progressDialog.isShowing()) {

                                progressDialog.show();

                            }
                            else {

                                progressDialog.show();

                            }

                            creatingOrderDialog.dismiss();

                        }

                        DebugLog.log("TAGNotificationAct", "pDialog 1 aShow true", 2);

                    }
                    else {

                        DebugLog.log("TAGNotificationAct", "pDialog 1 aShow false", 2);

                        progressDialog.dismiss();

                        creatingOrderDialog.dismiss();

                    }

                } else {

                    DebugLog.log("TAGNotificationAct", "pDialog 1 is null", 2);

                }

            }
            else {

                DebugLog.log("TAGNotificationAct", "Activity 1 is finishing.", 2);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Posted to the main looper so it can be called from background threads; the application
     * context keeps the toast from depending on this activity staying alive.
     */
    public void showLongToast(final String a_Msg) {
        Handler handler = new Handler(getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(getApplicationContext(), a_Msg, Toast.LENGTH_LONG).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    public void showShortToast2(final String a_Msg) {
        Handler handler = new Handler(getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(getApplicationContext(), a_Msg, Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Only these request codes are passed to EzetapManager, which handles the device results; all
     * other results are ignored here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){

        FileLogger.logToFileOnly("NotificationRequestCode : ",""+requestCode);

        if (requestCode==10001 || requestCode==10002 || requestCode==10007 || requestCode==10014 || requestCode==10009 || requestCode==10003 || requestCode==10016
                || requestCode==10010) {

            EzetapManager.getInstance().onActivityResult(NotificationActivity.this,requestCode,resultCode,data);

        }

    }


    String lastErrorText;


    String currentGroupId;


    /**
     * Closes the screen with the downward transition, then clears the shared visibility flags and
     * marks the notification screen as closed for other code to read. The flags are set even if
     * finish() fails.
     */
    @Override
    public void onBackPressed() {
        try {
            DebugLog.log("TAGNotificationAct","onBackPressed() called", 2);

            try {
                NotificationActivity.this.finish();
                overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
            } catch (Exception e) {
                e.printStackTrace();
            }


            AppCommon.notificationScreenVisible = false;
            AppCommon.notificationDialogShowing = false;
            AppCommon.notificationScreenClosed = true;



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
