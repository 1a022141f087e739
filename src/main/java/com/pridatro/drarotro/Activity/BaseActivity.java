/*
 * BaseActivity is the shared base screen for the order-processing flow, and most of its methods
 * are helpers that subclasses and other classes call. It owns three progress dialogs, which init
 * creates in onCreate and which the showProgressDialog-style methods show or hide; each call
 * carries a "where" code that only goes into the logs. Detail screens are opened by starting
 * OrderProcessActivity with a "fragmentTag" extra plus a Bundle of arguments, and popups are shown
 * as DialogFragments through the support FragmentManager. The GPRSService is bound from onStart to
 * onStop, and two local broadcast receivers are registered from onResume to onPause. Two requests
 * are sent with an HMAC-SHA256 of their body, one for the HRM state and one for the asset list,
 * and several methods signal other screens by posting objects on the default EventBus.
 */
package com.pridatro.drarotro.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.GPRS.GPRSService;
import com.pridatro.drarotro.PojoClasses.AssetItem;
import com.pridatro.drarotro.PojoClasses.AssetListResponse;
import com.pridatro.drarotro.PojoClasses.ConsignmentOrder;
import com.pridatro.drarotro.PojoClasses.GetOrderList.OrderItem;
import com.pridatro.drarotro.PojoClasses.VehicleData;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Timer.TimerService;
import com.pridatro.drarotro.compliance.activity.RiderIdleDialogFragment;
import com.pridatro.drarotro.data.model.hrmState.GetStateHrmResponse;
import com.pridatro.drarotro.ui.OrderProcessActivity;
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity;

import app.adapters.VehicleDetailsDialog;
import app.valtavia.ValtaViaDialog;
import app.valtavia.PartialPaymentDialog;
import app.valtavia.TransactionModeDialog;
import app.cart.deliver.CartDeliverItemDialog;
import app.cart.deliver.VerificationDialog;
import app.delivery.NotificationHandler;
import app.delivery.OrderDeliveryManager;
import app.delivery.RetryDialogFragment;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.order.CnListController;
import app.order.HyperLocalStorePicker;
import app.pendingorder.PendingOrderFragment;
import app.request.JsonRequestDataCreator;
import app.device.UserSession;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.log.FileLogger;
import app.analytics.AppEvent;
import address.AddressResolver;
import broadcast.LocalBroadcastHelper;
import preference.PreferenceHelper;
import errors.ViewUtils;
import order.Order;
import order.tote.InfoDialogFragment;

import java.lang.ref.WeakReference;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base activity for the order screens and a payment IntentCallback. Its dialog fields are created
 * once in onCreate and reused, and its binding, receivers and EventBus use follow the activity
 * lifecycle callbacks below. Many public methods further down are aliases that forward to one of
 * the core methods unchanged.
 */
@SuppressWarnings("deprecation")
public class BaseActivity extends AppCompatActivity implements app.payment.IntentCallback {

    /**
     * Tag used for every DebugLog and FileLogger line written by this class, so log lines from
     * subclasses also appear under "BaseActivity".
     */
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Main progress dialog, created by init and driven by showProgressDialog and
     * setProgressDialogVisible. showProgressDialog replaces it with a new instance when show()
     * throws.
     */
    Dialog pDialog;
    /**
     * Progress dialog used only by showTransactionProgress, and through it by updateActionButton.
     */
    Dialog pDialogTransaction;
    /**
     * Progress dialog used only by showTransactionProgressDialog. It follows the same create-once,
     * re-create-on-failure rule as pDialog.
     */
    private Dialog pDialogReliance;
    boolean pending = false;
    /**
     * Last VehicleDetailsDialog created by showVehicleDetailsDialog. Whether a new one may open is
     * decided by the static VehicleDetailsDialog.isShowing, not by this field.
     */
    VehicleDetailsDialog vehicleDialog;

    /**
     * Cache of NotificationHandler.getInstance(this). getPaymentSingleton fills it on every call,
     * and onDestroy clears it.
     */
    private NotificationHandler paymentSingleton;
    /**
     * The default EventBus. It is reassigned in onCreate to the same default bus, and it is used
     * for posting Bundles and Intents and for unregistering in onDestroy.
     */
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Created in onCreate, registered in onResume and unregistered in onPause. onCreate must
     * therefore run before onResume, which the activity lifecycle ensures.
     */
    private LocationReceiver locationReceiver;
    /**
     * Non-null only between onServiceConnected and onServiceDisconnected. Callers such as
     * onRequestPermissionsResult need the binding to have completed.
     */
    private GPRSService gprsService = null;
    /**
     * Set from the return value of bindService in onStart, set to true again once the connection
     * arrives, and cleared in onStop. onStop uses it to decide whether unbindService must run.
     */
    private boolean serviceBound = false;
    /**
     * Receives the GPRSService binder asynchronously after onStart's bindService. The cast to
     * GPRSService.LocalBinder only works for an in-process binder from that service.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            GPRSService.LocalBinder binder = (GPRSService.LocalBinder) service;
            gprsService = binder.getService();
            // Location updates are requested before tracking starts, the same order used after the
            // permission grant in onRequestPermissionsResult.
            gprsService.requestLocationUpdates();
            gprsService.startLocationTracking();
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Android calls this only when the connection is lost, for example when the service
            // process dies, not on unbindService. Clearing the reference here keeps later code
            // from using a dead service.
            gprsService = null;
            serviceBound = false;
        }
    };


    /**
     * Shows the asset dialog built from the list that fetchValtaVia received. Any earlier dialog
     * under the tag "NewAssetsScanOptionsDialog" is dismissed first, so at most one stays on
     * screen.
     */
    private void showValtaViaDialog(final String tripId, final String clientId, ArrayList<AssetItem> assetData,
                                           String aCustomerId, String orderId, String awbNumber, int AssetFlowVia) {


        try {

            DialogFragment dialog = ValtaViaDialog.newInstance(tripId, clientId, assetData, aCustomerId, orderId, awbNumber, AssetFlowVia);


            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // The found fragment is cast to ValtaViaDialog, so this tag must only ever hold that
            // type. Any exception here, including a failed cast, goes to the catch below and is
            // only logged, and no dialog is shown.
            Fragment prev = getSupportFragmentManager().findFragmentByTag("NewAssetsScanOptionsDialog");
            if (prev != null) {
                DialogFragment df = (ValtaViaDialog) prev;
                df.dismiss();
            }
            // This runs from a network callback that can arrive after the activity saved its
            // state. commitAllowingStateLoss lets the add go through in that case instead of
            // throwing, at the cost that the dialog may not come back after a state restore.
            ft.add(dialog, "NewAssetsScanOptionsDialog").commitAllowingStateLoss();


        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "Exception in asset collection data box - " + e.toString());
        }
    }

    /**
     * Creates each of the three progress dialogs at most once, and only while the activity is not
     * finishing. A dialog that is skipped stays null, so the show methods log instead of showing
     * until their catch-path fallback builds one.
     */
    private void init() {
        if (pDialog == null) {
            if (!isFinishing()) {
                DebugLog.log(TAG, "pDialog created", 2);
                pDialog = AppCommon.getInstance().createProgressDialog(this);
            }else{
                DebugLog.log(TAG, "pDialog not created, this might be null", 2);
            }
        }

        if (pDialogTransaction == null) {
            if (!isFinishing()) {
                DebugLog.log(TAG, "pDialog created", 2);
                pDialogTransaction = AppCommon.getInstance().createProgressDialog(this);
            }else{
                DebugLog.log(TAG, "pDialog not created, getActivity() might be null", 2);
            }
        }

        if (pDialogReliance == null) {
            if (!isFinishing()) {
                DebugLog.log(TAG, "pDialogReliance created", 2);
                pDialogReliance = AppCommon.getInstance().createProgressDialog(this);
            }else{
                DebugLog.log(TAG, "pDialogReliance not created, getActivity() might be null", 2);
            }
        }
    }

    /**
     * The shared rejection data kept in AppCommon. It is null until loaded, and its lists decide
     * whether opening an order first needs a RejectionListTask.
     */
    private app.model.RejectionResponse getSessionData() {
        return AppCommon.getInstance().rejectionData;
    }

    /**
     * Starts OrderProcessActivity on "DeliverOrderDetailsFragment", passing the order under
     * "Order" and the trip under "trip_id". showDeliverOrderDetails only calls this once rejection
     * data is available.
     */
    private void openDeliverOrderDetails(Order order, String tripId) {
        FileLogger.logToFileOnly(TAG, "processDeliverOrderDetailsFragment");

        Bundle finalBundle = new Bundle();

        finalBundle.putParcelable("Order", order);
        finalBundle.putString("trip_id", tripId);

        Intent intent = new Intent(BaseActivity.this, OrderProcessActivity.class);
        intent.putExtra("fragmentTag", "DeliverOrderDetailsFragment");
        intent.putExtras(finalBundle);
        startActivity(intent);
    }

    /**
     * Same launch as openDeliverOrderDetails, but for "PickOrderDetailsFragment", with an extra
     * "fragmentTag1" string passed through unchanged.
     */
    private void openPickOrderDetails(Order order, String tripId) {
        FileLogger.logToFileOnly(TAG, "showPickOrderDetailsFragment processPickOrderDetailsFragment tripId " + tripId);
        FileLogger.logToFileOnly(TAG, "showPickOrderDetailsFragment processPickOrderDetailsFragment order " + order);
        Bundle finalBundle = new Bundle();

        finalBundle.putParcelable("Order", order);
        finalBundle.putString("trip_id", tripId);

        Intent intent = new Intent(BaseActivity.this, OrderProcessActivity.class);
        intent.putExtra("fragmentTag", "PickOrderDetailsFragment");
        intent.putExtra("fragmentTag1", "fkglflg");
        intent.putExtras(finalBundle);
        startActivity(intent);
    }

    /**
     * Opens the delivery details at once when rejection data is already loaded with at least one
     * single item. Otherwise it first runs RejectionListTask and opens the screen only when that
     * task reports success. getSingleItems is called without a null check, so loaded rejection
     * data must carry that list.
     */
    public void showDeliverOrderDetails(Order order, String tripId) {
        if (getSessionData() != null && !getSessionData().getSingleItems().isEmpty()) {
            openDeliverOrderDetails(order, tripId);
        } else {
            // The task holds the activity only through a WeakReference, so a pending task does not
            // keep a closed screen in memory. "0" is passed through as the task's third argument.
            new app.delivery.RejectionListTask(new WeakReference<>(this), order, "0", new app.delivery.RejectionListTask.ResultCallback() {
                @Override
                public void onResult(boolean success, String msg) {
                    if (success) openDeliverOrderDetails(order, tripId);
                    else if (!msg.isEmpty()) showToast(msg);
                }
            }).execute();
        }
    }

    /**
     * Shows a non-cancelable InfoDialogFragment under the tag "InfoDialogFragment". Nothing is
     * shown when ViewUtils.canShowDialog refuses for that tag and manager.
     */
    public void showInfoDialog(Order order, OrderItem neworder, int isOrderNew, String work) {
        InfoDialogFragment dialog = InfoDialogFragment.newInstance(order, neworder, isOrderNew, work);
        dialog.setCancelable(false);
        if (dialog.isVisible())
            dialog.dismiss();
        if (ViewUtils.canShowDialog("InfoDialogFragment", getSupportFragmentManager(), 1))
            dialog.show(getSupportFragmentManager(), "InfoDialogFragment");
    }

    /**
     * Shows the verification dialog only for an order that has a non-empty verification id; a null
     * order or an empty id gives the toast instead. Any exception while building or showing the
     * dialog is printed and swallowed.
     */
    public void showVerificationDialog(Order order) {
        try{
            if (order != null && !TextUtils.isEmpty(order.getVerificationId())) {
                VerificationDialog dialog = VerificationDialog.newInstance(order);
                dialog.setCancelable(false);
                if (dialog.isVisible())
                    dialog.dismiss();
                // The same companion tag is used for the permission check and for show, so
                // canShowDialog looks at the same tag the dialog is added under.
                if (ViewUtils.canShowDialog(VerificationDialog.Companion.getTag(), getSupportFragmentManager(), 1))
                    dialog.show(getSupportFragmentManager(), VerificationDialog.Companion.getTag());
            } else {
                showToast("There are no orders under verification");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens "PendingItemDetailsFragment". The reverse-pickup flag travels under the key
     * "hidetoteinfo" and the vendor store id under "STORE_ID", so the receiving fragment must read
     * those keys.
     */
    public void showPendingItemDetails(Order order, boolean isFromReversePickup, String vendorStoreId) {
        FileLogger.logToFileOnly(TAG, "showPendingItemDetails");

        Bundle bundle = new Bundle();
        bundle.putParcelable("Order", order);
        bundle.putBoolean("hidetoteinfo", isFromReversePickup);
        bundle.putString("STORE_ID", vendorStoreId);

        Intent intent = new Intent(BaseActivity.this, OrderProcessActivity.class);
        intent.putExtra("fragmentTag", "PendingItemDetailsFragment");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Like showDeliverOrderDetails, but it opens the pick screen directly only when the reverse
     * waypoint reject list is non-null and non-empty. This check is null-guarded at each level,
     * unlike the delivery one.
     */
    public void showPickOrderDetails(Order order, String tripId) {
        DebugLog.logMessage(TAG, "showPickOrderDetailsFragment tripId " + tripId);
        DebugLog.logMessage(TAG, "showPickOrderDetailsFragment order " + order);

        if (getSessionData() != null && getSessionData().getReverseWaypointReject() != null && !getSessionData().getReverseWaypointReject().isEmpty()) {
            openPickOrderDetails(order, tripId);
        } else {
            new app.delivery.RejectionListTask(new WeakReference<>(this), order, "0", new app.delivery.RejectionListTask.ResultCallback() {
                @Override
                public void onResult(boolean success, String msg) {
                    if (success) {
                        openPickOrderDetails(order, tripId);
                    } else if (!msg.isEmpty()) {
                        showToast(msg);
                    }
                }
            }).execute();
        }
    }

    /**
     * Opens "PickItemDetailsFragment" with the order under "Order", the item under "NewOrder" and
     * the reverse-pickup flag under "ISFROMPICK".
     */
    public void showPickupItemDetails(OrderItem orderItem, Order order, boolean isFromReversePickup) {
        FileLogger.logToFileOnly(TAG, "showPickupItemDetailsFragment");
        Bundle bundle = new Bundle();
        bundle.putParcelable("Order", order);
        bundle.putParcelable("NewOrder", orderItem);
        bundle.putBoolean("ISFROMPICK", isFromReversePickup);


        Intent intent = new Intent(BaseActivity.this, OrderProcessActivity.class);
        intent.putExtra("fragmentTag", "PickItemDetailsFragment");
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * A simpler show/hide of pDialog. It does not check whether the activity is finishing and does
     * not rebuild the dialog when show fails; exceptions are printed only.
     */
    public void setProgressDialogVisible(boolean show) {
        if (pDialog != null)
            pDialog.setCancelable(false);
        DebugLog.log("showDialogue", "Showing ..." + show, 2);
        try {
            if (pDialog != null) {
                if (show)
                    pDialog.show();
                else
                    pDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Asks the server for the rider's HRM state and acts on the reply. State "12" opens
     * LoginMainActivity with STATE and IS_FROM, any other numeric state shows an unavailable
     * toast, and errors show the server's description or a network message. The progress dialog
     * opens with where 187 and closes on every path with 188 to 192, each number marking a
     * different outcome in the logs.
     */
    public void fetchHrmState(final Context context, final String isFrom) {
        showProgressDialog(true, 187);

        String getStateHrm = "https://onboard.courierly.example/rider/getStateHrm";

        JSONObject getStateHrmRequest = new JSONObject();


        String versionNo = AppCommon.getInstance().getAppVersion(context);
        String uLat = AppCommon.getInstance().getLatitude();
        String uLon = AppCommon.getInstance().getLongitude();
        String deviceImei = AppCommon.getInstance().readStringOrImei(context, "DeviceIMEI", "NONE");
        // If building the JSON below throws, requestData stays an empty string, and that empty
        // body is still signed and sent.
        String requestData = "";
        String currentTime = "";
        // The "datetime" field is AppCommon's last sync time, not the current clock.
        currentTime = "" + AppCommon.getInstance().getLastSyncTime();

        String phoneNumber = AppCommon.getInstance().readPhoneNumber(context);

        // When the phone number cannot be read, the stored "verifiedMobileNo" preference is used
        // instead, passed through AddressResolver.resolve. If resolve throws, the stored value is
        // sent as it is.
        if (TextUtils.isEmpty(phoneNumber)) {
            phoneNumber = AppCommon.getInstance().readPrefString(context, "verifiedMobileNo");
            if (phoneNumber != null && !phoneNumber.isEmpty()) {
                try {
                    phoneNumber = AddressResolver.resolve(context, phoneNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            // With Android's org.json, putting a null value removes the key, so a phone number
            // that is still null leaves "mobileNo" out of the request.
            getStateHrmRequest.put("mobileNo", phoneNumber);
            getStateHrmRequest.put("appversion", versionNo);
            getStateHrmRequest.put("uLat", uLat);
            getStateHrmRequest.put("uLong", uLon);
            getStateHrmRequest.put("appSource", "2");
            getStateHrmRequest.put("datetime", currentTime);
            getStateHrmRequest.put("deviceImei", deviceImei);
            // This exact string is both signed and sent as the body. Any change to the body after
            // this line would no longer match the HMAC.
            requestData = getStateHrmRequest.toString();

            FileLogger.logToFileOnly(TAG, "New GetHrmState REQUEST DATA: " + requestData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The session id is loaded here only for the side effect of the call; its return value is
        // not used in this request.
        AppCommon.getInstance().loadSessionId(context);
        String authKey = context.getResources().getString(R.string.generic_road);
        String specificRoad = context.getResources().getString(R.string.specific_road);
        String contentType = AppCommon.getInstance().getContentType();
        // The signature is HMAC-SHA256 of the request string keyed with the specific_road
        // resource, sent alongside the generic_road value as a header.
        String hmacSHA256 = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);

        // Retrofit on Android runs these callbacks on the main thread, so the toasts and
        // startActivity below may run directly.
        CertPinnedClient.getTimeoutInstance().getApi().getStateHrm(getStateHrm, authKey, hmacSHA256, contentType, requestData).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    GetStateHrmResponse getStateHrmResponse;
                    FileLogger.logToFileOnly(TAG, "NewGetHrmState RESPONSE DATA: " + response.body());
                    Gson gson = new Gson();
                    // A null body makes Gson return null, which leads to the "Response is null"
                    // toast. A body that is not valid JSON throws, and the outer catch then hides
                    // the dialog with 191 without showing any toast.
                    getStateHrmResponse = gson.fromJson(response.body(), new TypeToken<GetStateHrmResponse>() {
                    }.getType());

                    if (getStateHrmResponse != null) {
                        // A reply whose response field is null throws here and ends in the outer
                        // catch, the same as a parse error.
                        if (getStateHrmResponse.getResponse().equals("success")) {
                            showProgressDialog(false, 188);
                            // The state defaults to "0" only when getState throws. If getState
                            // returns null, parseInt below throws, so neither login nor the toast
                            // happens and the sign-up event is not logged.
                            String currentState = "0";
                            try {
                                currentState = getStateHrmResponse.getState();
                                FileLogger.logToFileOnly(TAG, "Current state in New GetHrmState is: " + currentState);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // The state is saved before branching. For example, "12" stores 12
                                // and opens the login screen, "5" stores 5 and shows the toast,
                                // and a non-numeric value stops here.
                                AppCommon.getInstance().setCurrentState(context, Integer.parseInt(currentState));

                                // current state is 12, then present login page else present "currently unavailable - contact support team" message.
                                if ("12".equalsIgnoreCase(currentState)) {
                                    Intent login = new Intent(context, LoginMainActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("STATE", currentState);
                                    bundle.putString("IS_FROM", isFrom);
                                    login.putExtras(bundle);
                                    // The context must be an Activity, because the intent has no
                                    // FLAG_ACTIVITY_NEW_TASK for starting from another kind of
                                    // context.
                                    context.startActivity(login);
                                } else {

                                    Toast.makeText(context, "Your profile is currently unavailable. Please contact Courierly support team.", Toast.LENGTH_LONG).show();

                                }
                                try {
                                    // The sign-up event is logged after both branches, whether the
                                    // login screen opened or the toast was shown.
                                    AppCommon.getInstance().logFirebaseEvent(context, "" + AppEvent.APP_EVENT_SIGN_UP.ordinal(), AppEvent.APP_EVENT_SIGN_UP.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }


                        } else {
                            // A non-success reply hides the dialog, logs the server's error code
                            // and description, and shows the description to the user.
                            showProgressDialog(false, 189);

                            FileLogger.logToFileOnly(TAG, "Error in New GetHrmState: " + getStateHrmResponse.getError() + " :: " + getStateHrmResponse.getErrordesc());
                            Toast.makeText(context, "Error: " + getStateHrmResponse.getErrordesc(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        showProgressDialog(false, 190);

                        Toast.makeText(context, "Response is null, Please retry.", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    showProgressDialog(false, 191);

                    e.printStackTrace();
                    FileLogger.logToFileOnly(TAG, "Exception in New GetHrmState: " + e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                FileLogger.logToFileOnly(TAG, "Exception in New GetHrmState: " + t);
                showProgressDialog(false, 192);

                if (t instanceof UnknownHostException) {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();

                } else if (t instanceof SocketTimeoutException) {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();

                } else if (t instanceof SocketException) {
                    Toast.makeText(context, "No Internet Connection", Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(context, "Unknown error, Please retry.", Toast.LENGTH_LONG).show();

                }
                try {
                    AppCommon.getInstance().logFirebaseEvent(context, "" + AppEvent.APP_EVENT_SIGN_UP_INTERNET_ERROR.ordinal(), AppEvent.APP_EVENT_SIGN_UP_INTERNET_ERROR.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Shows a non-cancelable RetryDialogFragment, with the listener attached before show. This
     * method does not consult ViewUtils.canShowDialog, so each call adds another fragment under
     * "RetryDialogFragment".
     */
    public void showRetryDialog(String message, RetryDialogFragment.RetryListener retryListener) {
        RetryDialogFragment dialog = RetryDialogFragment.newInstance(message);
        dialog.setRetryListener(retryListener);
        dialog.setCancelable(false);
        if (dialog.isVisible())
            dialog.dismiss();
        dialog.show(getSupportFragmentManager(), "RetryDialogFragment");
    }

    /**
     * Posts the Integer 34 signal, clears the photo preferences, resets
     * PendingOrderFragment.dialogOpen and posts the dismiss Bundle. The signal has its own try, so
     * a failure there does not stop the other steps.
     */
    public void dismissAllDialogs() {
        try {
            postSignalInitialise();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {

            clearPhotoPrefs();

            PendingOrderFragment.dialogOpen = false;

            postDismissBundle();


        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "m_ActionProceedButton exception on dismissing dialog - " + e.toString());
        }
    }

    /**
     * Opens the vehicle details dialog unless the static VehicleDetailsDialog.isShowing says one
     * is already up. The callback shows or hides the given header when the order list is empty,
     * and re-enables the given button when the dialog closes.
     */
    public void showVehicleDetailsDialog(String pending_orderId,
                                         String checkInTime,
                                         String lattitude,
                                         String longitute,
                                         ArrayList<Order> orders,
                                         TextView header,
                                         Button button,
                                         Button button1,
                                         String tripId, Activity activity, ArrayList<VehicleData> assets, String selectedAssetId) {

        DebugLog.logMessage(TAG, "Base activity showVehicleDetailsDialog " + VehicleDetailsDialog.isShowing + " isDialogShowing " + VehicleDetailsDialog.isShowing());

        // The flag is static and shared across every screen. onDestroy resets it, so a dialog that
        // vanished with its activity does not block later ones.
        if (VehicleDetailsDialog.isShowing()) {
            return;
        }

        vehicleDialog = VehicleDetailsDialog.newInstance2(tripId, pending_orderId, 0, null, lattitude, orders, null, pending_orderId, longitute, assets, selectedAssetId, new VehicleDetailsDialog.VehicleDetailsCallback() {
            @Override
            public void onOrderListEmpty(int visible) {
                // header is used without a null check, so callers must pass a real view; only
                // button has a guard.
                header.setVisibility(visible);
            }

            @Override
            public void onDismissed(boolean pDailog) {
                if (button != null) {
                    // A null button is only logged, and the dialog still closes normally.
                    button.setEnabled(true);
                } else {
                    FileLogger.logToFileOnly(TAG, "aAcceptButton is null");
                }
            }
        });

        vehicleDialog.setCancelable(false);

        FragmentManager fm = getSupportFragmentManager();
        // show commits normally, so calling this after the activity saved its state throws
        // IllegalStateException from the FragmentManager.
        vehicleDialog.show(fm, "VehicleDetailsDialog");

    }

    /**
     * The isRegistered check lets this run whether or not this instance subscribed to the bus. The
     * static dialog flag is reset so no closed screen keeps it set.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        //Reset Instance
        paymentSingleton = null;
        VehicleDetailsDialog.isShowing = false;
    }

    /**
     * Posts a Bundle with "dismiss" = true to every EventBus subscriber of Bundle events;
     * subscribers tell it apart from other Bundles by that key.
     */
    public void postDismissBundle() {
        try {
            Bundle b = new Bundle();
            b.putBoolean("dismiss", true);
            eventBus.post(b);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "m_ActionProceedButton exception on dismissing dialog - " + e.toString());
        }
    }

    /**
     * Closes the partial payment dialog through its static getInstance; any exception from that
     * lookup or from dismiss is printed only.
     */
    public void dismissPartialPaymentDialog() {
        try {
            FileLogger.logToFileOnly(TAG, "New DismissTransactions_Mode_Partial_PaymentAlert");
            PartialPaymentDialog.getInstance().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the payment-mode dialog through its static instance; "where" only appears in the log
     * line.
     */
    public void dismissSelectionDialog(int where) {
        try {
            FileLogger.logToFileOnly(TAG, "New DismissTransactions_Mode_selectionAlert - " + where);
            TransactionModeDialog.getInstance().dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the list of assets to collect for a trip and order and shows it in the ValtaVia
     * dialog. A "success" reply opens the dialog, an error equal to AppCommon.statusCode310 forces
     * a checkout, and any other error shows the server's description. The progress dialog opens
     * with where 5 and is closed with 8 in both callbacks' finally blocks.
     */
    public void fetchValtaVia(final String tripId, final String clientId, final String aCustomerId, String orderId,
                                     final String awbNumber, final int AssetFlowVia) {

        try {
            String sessionID = AppCommon.getInstance().loadSessionId(this);

            FileLogger.logToFileOnly(TAG, "aAssetFlowVia -> " + AssetFlowVia);
            FileLogger.logToFileOnly(TAG, "getValtaVia RESPONSE DATA SID -> " + sessionID);
            String aName = UserSession.getInstance().getUserName(this);
            String aDeviceIMEI = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");
            String aTimeStamp = "" + AppCommon.getInstance().getLastSyncTime();

            String aVersionNo = AppCommon.getInstance().getAppVersion(this);
            String aLatitude = AppCommon.getInstance().getLatitude();
            String aLongitude = AppCommon.getInstance().getLongitude();
            String urlValue = "1";

            // The request body comes from JsonRequestDataCreator, and the same string is signed
            // below and sent, so it must not change in between.
            String aRequestData = JsonRequestDataCreator.getInstance().buildAssetToCollectRequest(aName, aTimeStamp,
                    aVersionNo, aDeviceIMEI, aLatitude, aLongitude, urlValue, sessionID, tripId, clientId, awbNumber);

            showProgressDialog(true, 5);

            String authKey = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptType = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
            String hmacSHA256 = HmacSigner.getInstance().hmacSha256Hex(specificRoad, aRequestData);

            // This call adds Accept and User-Agent headers, which the HRM request does not send,
            // and it goes through SafeRetrofitClient rather than CertPinnedClient.
            SafeRetrofitClient.getInstance().getApi().getValtaVia(authKey, hmacSHA256, contentType, acceptType, userAgent, aRequestData).enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {
                        FileLogger.logToFileOnly(TAG, "getValtaVia RESPONSE DATA -> " + response.body());
                        Gson gson = new Gson();
                        AssetListResponse assetListResponse = gson.fromJson(response.body(), new TypeToken<AssetListResponse>() {
                        }.getType());

                        if (assetListResponse != null) {
                            if (assetListResponse.getResponse().equals("success")) {

                                // Gson builds List fields as ArrayList by default, so this cast
                                // holds for parsed data; any other list type would throw into the
                                // catch below.
                                ArrayList<AssetItem> assetItemArrayList = (ArrayList<AssetItem>) assetListResponse.getAssetData();

                                showValtaViaDialog(tripId, clientId, assetItemArrayList, aCustomerId,
                                        orderId, awbNumber, AssetFlowVia);


                            } else if (assetListResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {

                                String aErrorCode = assetListResponse.getError();

                                if (aErrorCode.equalsIgnoreCase(AppCommon.statusCode310)) {
                                    AppCommon.getInstance().forceCheckoutProcessOrder(aErrorCode, BaseActivity.this, null, -1);
                                }

                            } else {
                                showToast(assetListResponse.getErrorDesc());
                            }
                        } else {
                            showToast("Response is null, please retry !!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs for every outcome, including exceptions, so the dialog opened with
                        // where 5 is always closed.
                        showProgressDialog(false, 8);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {

                        FileLogger.logToFileOnly(TAG, "GetValtaViaData exception -" + t.toString());

                        if (t instanceof SocketTimeoutException) {
                            showToast("Please check you internet connection.");
                        } else if (t instanceof UnknownHostException) {
                            showToast("Please check you internet connection.");
                        }else if (ViewUtils.isCancelled(t)){
                            showProgressDialog(false, 7);
                            FileLogger.logToFileOnly(TAG, "GetValtaViaData cancelled");
                        } else {
                            showToast("Something went wrong.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        showProgressDialog(false, 8);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "GetValtaViaData Exception call  : " + e.toString());
        }
    }

    /**
     * Posts AppCommon.dpiValue on the default EventBus; subscribers to that value's type react to
     * it.
     */
    public void reinitialisePendingList() {
        DebugLog.log(TAG, "abcdefg ReInitialisePendingListAdapter() called", 2);

        EventBus.getDefault().post(AppCommon.dpiValue);

    }

    /**
     * Clears the static PendingOrderFragment.dialogOpen flag, the same reset dismissAllDialogs
     * performs.
     */
    public void resetButtons() {
        try {
            PendingOrderFragment.dialogOpen = false;
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "ResetAllButtons exception on dismissing dialog - " + e.toString());
        }
    }

    /**
     * Sets each of the six "TakingPhoto_" keys to the string "NONE" instead of removing them.
     * Every key is written with its own putPrefString call.
     */
    public void clearPhotoPrefs() {
        try {
            putPrefString("TakingPhoto_OrderId", "NONE");
            putPrefString("TakingPhoto_OrderType", "NONE");
            putPrefString("TakingPhoto_DeliverOrReturn", "NONE");
            putPrefString("TakingPhoto_AWB", "NONE");
            putPrefString("TakingPhoto_RejectionId", "NONE");
            putPrefString("TakingPhoto_AtState", "NONE");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The main show/hide entry, reached through all the progress aliases below. For example,
     * showProgressDialog(true, 5) calls pDialog.show(); if that throws, say because the dialog's
     * window is no longer valid, a new dialog is created for this activity and shown. A hide never
     * rebuilds the dialog and only dismisses an existing one.
     */
    @SuppressWarnings("deprecation")

    public void showProgressDialog(boolean a_ShowOrHide, int where) {

        DebugLog.log("showDialogue1", "Showing pendingOrder...ShowProgressDialogue" + a_ShowOrHide + " where = " + where, 2);
        DebugLog.log("showDialogue1", "ShowProgressDialogue this value " + this, 2);
        DebugLog.log("showDialogue1", "ShowProgressDialogue this finish " + this.isFinishing(), 2);

        try {

            // A finishing activity does not show the main dialog, but a hide request is still
            // honoured so the dialog can be dismissed during teardown.
            if (this.isFinishing() && a_ShowOrHide) {
                DebugLog.log("showDialogue", "Cannot display dialog activity is null or isfinishing", 2);
                return;
            }


            // A hide request with no dialog only logs the where code.
            if (!a_ShowOrHide) {
                if (pDialog != null) {
                    pDialog.dismiss();
                } else {
                    DebugLog.log("showDialogue", "pDialog is null" + where, 2);
                }
            } else {
                try {
                    if (pDialog != null) {
                        pDialog.show();
                    } else {
                        DebugLog.log("showDialogue", "pDialog is null" + where, 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    try {
                        if (!this.isFinishing()) {
                            pDialog = AppCommon.getInstance().createProgressDialog(this);
                            pDialog.show();
                        } else {
                            DebugLog.log("showDialogue", "catch, getActivity is null" + where, 2);
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works on pDialogReliance with the same show, hide and rebuild rules as showProgressDialog.
     * It also logs isDestroyed for tracing.
     */
    public void showTransactionProgressDialog(boolean a_ShowOrHide, int where) {

        DebugLog.log("showDialogue3", "ShowTRansactionProgressDialogue " + a_ShowOrHide + " where = " + where, 2);
        DebugLog.log("showDialogue3", "ShowTRansactionProgressDialogue this value " + this, 2);
        DebugLog.log("showDialogue3", "ShowTRansactionProgressDialogue this finish " + this.isFinishing(), 2);
        DebugLog.log("showDialogue3", "ShowTRansactionProgressDialogue this destroyed  " + this.isDestroyed(), 2);

        try {

            // As with the main dialog, a hide request is still honoured while the activity is
            // finishing, so this dialog can be dismissed during teardown.
            if (this.isFinishing()) {
                DebugLog.log("showDialogue", "Cannot display pDialogReliance activity is null or isfinishing", 2);
                if (!a_ShowOrHide) {
                    try {
                        if (pDialogReliance != null) {
                            pDialogReliance.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return;
            }


            // Outside the finishing case, show and hide follow the same branches as
            // showProgressDialog, applied to pDialogReliance.
            if (!a_ShowOrHide) {
                if (pDialogReliance != null) {
                    pDialogReliance.dismiss();
                } else {
                    DebugLog.log("showDialogue", "pDialogReliance is null" + where, 2);
                }
            } else {
                try {
                    if (pDialogReliance != null) {
                        pDialogReliance.show();
                    } else {
                        DebugLog.log("showDialogue", "pDialogReliance is null", 2);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                    try {
                        if (!this.isFinishing()) {
                            pDialogReliance = AppCommon.getInstance().createProgressDialog(this);
                            pDialogReliance.show();
                        } else {
                            DebugLog.log("showDialogue", "catch, getActivity is null" + where, 2);
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Works on pDialogTransaction, reached through updateActionButton. It has no finishing check
     * before showing; isFinishing is tested only in the fallback that rebuilds the dialog. The
     * where code is a double and appears only in the logs.
     */
    public void showTransactionProgress(boolean a_ShowOrHide, double where) {

        DebugLog.log("ShowTRansactionProgressDialogue", "Showing pendingOrder...ShowTRansactionProgressDialogue" + a_ShowOrHide + " where = " + where, 2);

        if (a_ShowOrHide) {
            try {
                if (pDialogTransaction != null) {
                    // Dismissing first means a dialog that is already up is taken down and shown
                    // again rather than left in place.
                    pDialogTransaction.dismiss();
                    pDialogTransaction.show();
                } else {
                    DebugLog.log("ShowTRansactionProgressDialogue", "pDialog is null" + where, 2);
                }
            } catch (Exception e) {
                e.printStackTrace();

                try {
                    if (!this.isFinishing()) {
                        pDialogTransaction = AppCommon.getInstance().createProgressDialog(this);
                        pDialogTransaction.show();
                    } else {
                        DebugLog.log("ShowTRansactionProgressDialogue", "catch, getActivity is null" + where, 2);
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }

        } else {
            try {
                if (pDialogTransaction != null) {
                    pDialogTransaction.dismiss();
                } else {
                    DebugLog.log("ShowTRansactionProgressDialogue", "pDialog is null" + where, 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Posts the toast to the main looper, so it can be called from any thread. It is skipped when
     * the activity is finishing, and the "" + msg turns a null message into the text "null".
     */
    public void showToast(final String msg) {
        try {
            if (!this.isFinishing()) {
                android.os.Handler handler = new Handler(getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            Toast.makeText(BaseActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            FileLogger.logToFileOnly(TAG, "ShowToast Exception: " + e);
        }
    }

    /**
     * Despite the name, this shows a Toast.LENGTH_LONG toast; otherwise it works like showToast.
     */
    public void showShortToast(final String msg) {
        try {
            if (!this.isFinishing()) {
                android.os.Handler handler = new Handler(getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            Toast.makeText(BaseActivity.this, "" + msg, Toast.LENGTH_LONG).show();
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
     * Same behavior as showShortToast: a long toast posted to the main looper, skipped while
     * finishing.
     */
    public void showShortToastAlt(final String msg) {
        try {
            if (!this.isFinishing()) {
                android.os.Handler handler = new Handler(getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            Toast.makeText(BaseActivity.this, "" + msg, Toast.LENGTH_LONG).show();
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
     * Dismisses any earlier partial payment dialog under its tag, then shows the new one through
     * the open transaction. If ViewUtils.canShowDialog refuses, the transaction is never
     * committed, so the old dialog is gone and nothing replaces it.
     */
    public void showTransactionsPartialPaymentDialog(String amount, String additionalInfo, Order aOrder,
                                                     String PaymentMode, String aAwbNumber, String transactionsIdAutoFetchKey, String fName) {

        DialogFragment dialog = PartialPaymentDialog.newInstance(amount, additionalInfo, aOrder,
                PaymentMode, aAwbNumber, transactionsIdAutoFetchKey, fName);


        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag("ShowTransactionsModePartialPaymentDialogBox");
        if (prev != null) {
            DialogFragment df = (PartialPaymentDialog) prev;
            df.dismiss();
        }

        if (ViewUtils.canShowDialog("ShowTransactionsModePartialPaymentDialogBox", getSupportFragmentManager(), 2))
            dialog.show(ft, "ShowTransactionsModePartialPaymentDialogBox");
    }


    /**
     * Replaces any dialog under TransactionModeDialog.DIALOG_TAG. It does not consult
     * canShowDialog, and it commits with state loss allowed, like showValtaViaDialog.
     */
    public void showTransactionsSelectionDialog(String paymentMode, String aAmount,
                                                Order order, String aAwbNumber, String transactionsIdAutoFetchKey) {

        DialogFragment dialog = TransactionModeDialog.newInstance(paymentMode, aAmount, order, aAwbNumber, transactionsIdAutoFetchKey);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment prev = getSupportFragmentManager().findFragmentByTag(TransactionModeDialog.DIALOG_TAG);
        if (prev != null) {
            DialogFragment df = (TransactionModeDialog) prev;
            df.dismiss();
        }
        ft.add(dialog, TransactionModeDialog.DIALOG_TAG).commitAllowingStateLoss();
    }

    /**
     * Writes one string into the default shared preferences with apply, which returns before the
     * value reaches disk.
     */
    public void putPrefString(String key, String value) {
        SharedPreferences prefs = PreferenceHelper.getDefaultPreferences(this);
        prefs.edit().putString(key, value).apply();
        prefs.edit().commit();
    }

    public HyperLocalStorePicker getProcessRepository(BaseActivity activity) {
        return HyperLocalStorePicker.getInstance(activity);
    }

    public OrderDeliveryManager getRequestHelper() {
        return OrderDeliveryManager.getInstance(this);
    }

    /**
     * Returns nothing; it only passes the view to ViewUtils.preventDoubleClick.
     */
    public void isDoubleClick(View view) {
        ViewUtils.preventDoubleClick(view);
    }


    /**
     * Fetches the NotificationHandler again on each call and stores it in paymentSingleton, which
     * onDestroy clears.
     */
    public NotificationHandler getPaymentSingleton() {
        DebugLog.log(TAG, "getPaymentSingletonClass ", 12);
        paymentSingleton = NotificationHandler.getInstance(this);
        return paymentSingleton;
    }

    /**
     * Payment results arrive here through IntentCallback and are forwarded as-is to EventBus
     * subscribers of Intent events. A failure is logged and also shown to the user with the
     * exception text.
     */
    @Override
    public void onResult(Intent data) {
        try {
            FileLogger.logToFileOnly(TAG, "Inside onNorvonorResponse.");
            eventBus.post(data);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "Inside exception onNorvonorResponse - " + e.toString());
            showToast("Inside exception onNorvonorResponse - " + e.toString());
        }

    }

    public CnListController getCartRepository(BaseActivity activity) {
        return CnListController.getInstance(activity);
    }

    /**
     * Maps a vendor-data failure to a long toast. Unknown-host, timeout and socket errors share
     * one message, and any other Throwable gets the retry message.
     */
    public void onVendorDataError(Throwable t) {

        try {

            FileLogger.logToFileOnly(TAG, "GetVendorDataFromServer RESPONSE Exception -> " + t.toString());
            if (t instanceof UnknownHostException) {
                showShortToast("Please check your internet connection. ");

            } else if (t instanceof SocketTimeoutException) {
                showShortToast("Please check your internet connection. ");

            } else if (t instanceof SocketException) {
                showShortToast("Please check your internet connection. ");

            } else {
                showShortToast("Unknown Error. Please Retry.");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens "ShowDialogueBarcodeHuScanningFragment". riskyOrders travels under
     * "TOTAL_PROCESSED_HU" and riskyHuOrders under "TOTAL_HU", so the receiving side must read
     * those keys.
     */
    public void processBarcodeHuScanning(String relianceOrderType, Order order, String totalOrdersCn,
                                         String processedCn, boolean isOrderWise, String riskyOrders, String riskyHuOrders, String aStoreId) {
        FileLogger.logToFileOnly(TAG, "processBarcodeHUScanning");

        Bundle finalBundle = new Bundle();
        finalBundle.putString("reliance_order_type", relianceOrderType);
        finalBundle.putParcelable("Order", order);
        finalBundle.putString("TOTAL_CN", totalOrdersCn);
        finalBundle.putString("TOTAL_PROCESSED_CN", processedCn);
        finalBundle.putBoolean("IS_ORDER_WISE", isOrderWise);
        finalBundle.putString("TOTAL_PROCESSED_HU", riskyOrders);
        finalBundle.putString("TOTAL_HU", riskyHuOrders);
        finalBundle.putString("STORE_ID", aStoreId);


        Intent intent = new Intent(BaseActivity.this, OrderProcessActivity.class);
        intent.putExtra("fragmentTag", "ShowDialogueBarcodeHuScanningFragment");
        intent.putExtras(finalBundle);
        startActivity(intent);
    }

    /**
     * Sets up the base layout, records this activity in AppCommon and creates the progress dialogs
     * before the root check. finish() does not stop the caller, so a subclass's onCreate keeps
     * running after super returns, with isFinishing() true.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        eventBus = EventBus.getDefault();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        DebugLog.logMessage(TAG, "BaseActivity onCreate() called");
        // The receiver must exist before onResume registers it.
        locationReceiver = new LocationReceiver();
        AppCommon.getInstance().setActivity(this);
        init();
        try {
            // A rooted device gets a long toast and the screen closes. An exception from the check
            // is printed only and the screen stays open.
            if (ViewUtils.isRooted(getApplicationContext())) {
                Toast.makeText(this, "Permission denied. DEVICE IS ROOTED. Please contact Courierly Support team.", Toast.LENGTH_LONG).show();
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the two receivers that onResume registered, so broadcasts reach this screen only
     * while it is in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        LocalBroadcastHelper.getInstance(this).unregisterReceiver(locationReceiver);
        LocalBroadcastHelper.getInstance(this).unregisterReceiver(idleWarningReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        DebugLog.logMessage(TAG, "onRequestPermissionResult");

        // Only request code 34 is handled. An empty result array means the request was cancelled,
        // and only the first permission's result is checked.
        if (requestCode == 34) {
            if (grantResults.length <= 0) {
                DebugLog.logMessage(TAG, "User interaction was cancelled.");
            } else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // This needs a completed binding, since gprsService is null before
                // onServiceConnected.
                gprsService.requestLocationUpdates();
                gprsService.startLocationTracking();
            } else {
                Toast.makeText(this, "Permission denied.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Registers the location receiver for the GPRSService broadcast action and the idle warning
     * receiver for TimerService.checkoutAction on the local broadcast helper.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastHelper.getInstance(this).registerReceiver(locationReceiver,
                new IntentFilter("com.pridatro.drarotro.GPRS.GPRSService.broadcast"));
        LocalBroadcastHelper.getInstance(this).registerReceiver(idleWarningReceiver,
                new IntentFilter(TimerService.checkoutAction));
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running. The connection then arrives later
     * in onServiceConnected, and serviceBound already reflects whether bindService accepted the
     * request.
     */
    @Override
    protected void onStart() {
        super.onStart();
        Intent intent = new Intent(this, GPRSService.class);
        serviceBound = bindService(intent, serviceConnection,
                Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        // The binding is released whenever onStart's bind succeeded, because serviceBound is set
        // from that call; onStart binds on every start, so each stop must release that connection
        // before the next start binds again.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
            try {
                // The stop is logged only when a binding was released. super.onStop runs last,
                // after the unbind.
                FileLogger.logToFileOnly(TAG, "BaseActivity - onStop() called");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onStop();
    }

    /**
     * <p>
     * processDeliverCnList is to show DeliverCNList fragment
     * </p>
     */
    public void processDeliverCnList(String scroll_type, String flow_type, String tripId, String customerId, String DeliverOTP,
                                     String deliverOtpNotLandingReasonId, String rejectionId, String reliance_order_type,
                                     String SELECTEDREASONID, String SELECTEDREASONDESC, String RESCHEDULEDATE,
                                     String RESCHEDULETIME, String FROMFULLREJECT, Order order, String ISFROMPREVNEXT,
                                     ArrayList<ConsignmentOrder> aCnListData, String a_HasPrev, String a_HasNext,
                                     String aHighestScreenLevelReachedStr) {

        // Nineteen values go into the bundle. CNLISTDATA needs an ArrayList of Parcelable, and
        // "HASPREV" and "HASNEXT" are passed as strings, not booleans.
        FileLogger.logToFileOnly(TAG, "processOrderActivityDeliverCN");

        Bundle finalBundle = new Bundle();
        finalBundle.putString("scroll_type", scroll_type);
        finalBundle.putString("flow_type", flow_type);
        finalBundle.putString("trip_id", tripId);
        finalBundle.putString("CustomerId", customerId);
        finalBundle.putString("DeliverOTP", DeliverOTP);
        finalBundle.putString("deliverOtpNotLandingReasonId", deliverOtpNotLandingReasonId);
        finalBundle.putString("RejectionId", rejectionId);
        finalBundle.putString("reliance_order_type", reliance_order_type);
        finalBundle.putString("SELECTEDREASONID", SELECTEDREASONID);
        finalBundle.putString("SELECTEDREASONDESC", SELECTEDREASONDESC);
        finalBundle.putString("RESCHEDULEDATE", RESCHEDULEDATE);
        finalBundle.putString("RESCHEDULETIME", RESCHEDULETIME);
        finalBundle.putString("FROMFULLREJECT", FROMFULLREJECT);
        finalBundle.putParcelable("Order", order);
        finalBundle.putString("ISFROMPREVNEXT", ISFROMPREVNEXT);
        finalBundle.putParcelableArrayList("CNLISTDATA", aCnListData);
        finalBundle.putString("HASPREV", a_HasPrev);
        finalBundle.putString("HASNEXT", a_HasNext);
        finalBundle.putString("SCREEN_HEADER", aHighestScreenLevelReachedStr);

        Intent intent = new Intent(BaseActivity.this, OrderProcessActivity.class);
        intent.putExtra("fragmentTag", "DeliverCNLIstFragment");
        intent.putExtras(finalBundle);
        startActivity(intent);
    }


    /**
     * <p>
     * processEwayBillRefresh is to show EwayBillRefresh fragment
     * </p>
     */
    public void processEwayBillRefresh(String tripId, String customerId, Order aOrder,
                                       String aTotalOrderCount, String aTotalRejection, String aTotalPartialCount) {

        // aTotalRejection is stored under "TOTALREJECTEDCOUNT" and aTotalPartialCount under
        // "PARTIALCOUNT" for "EwayBillRefreshFragment".
        FileLogger.logToFileOnly(TAG, "processOrderActivityEwayBillRefresh");

        Bundle finalBundle = new Bundle();
        finalBundle.putString("trip_id", tripId);
        finalBundle.putString("CustomerId", customerId);
        finalBundle.putParcelable("Order", aOrder);
        finalBundle.putString("TOTALORDERCOUNT", aTotalOrderCount);
        finalBundle.putString("TOTALREJECTEDCOUNT", aTotalRejection);
        finalBundle.putString("PARTIALCOUNT", aTotalPartialCount);

        Intent intent = new Intent(BaseActivity.this, OrderProcessActivity.class);
        intent.putExtra("fragmentTag", "EwayBillRefreshFragment");
        intent.putExtras(finalBundle);
        startActivity(intent);
    }

    /**
     * <p>
     * processPaytmSpecific is to show PaytmSpecific fragment
     * </p>
     */
    public void processPaytmSpecific(Order order, String aoOrderAwb, int aRejoctId, int order_Status, int where) {

        // The rejection id, order status and where code are passed as ints under "RejectionId",
        // "Order_Status" and "Where", so the fragment must read them with getInt.
        FileLogger.logToFileOnly(TAG, "processOrderActivityPAYTM");

        Bundle finalBundle = new Bundle();
        finalBundle.putParcelable("Order", order);
        finalBundle.putString("Awb", aoOrderAwb);
        finalBundle.putInt("RejectionId", aRejoctId);
        finalBundle.putInt("Order_Status", order_Status);
        finalBundle.putInt("Where", where);

        Intent intent = new Intent(BaseActivity.this, OrderProcessActivity.class);
        intent.putExtra("fragmentTag", "RenderPaytmSpecificFgmt");
        intent.putExtras(finalBundle);
        startActivity(intent);
    }


    /**
     * <p>
     * processRejectedCnList is to show RejectedCNList fragment
     * </p>
     */

    public void processRejectedCnList(String scroll_type, String flow_type, String tripId, String customerId, String DeliverOTP,
                                      String deliverOtpNotLandingReasonId, String rejectionId, String reliance_order_type,
                                      String SELECTEDREASONID, String SELECTEDREASONDESC, String RESCHEDULEDATE,
                                      String RESCHEDULETIME, String FROMFULLREJECT, Order order, String ISFROMPREVNEXT,
                                      ArrayList<ConsignmentOrder> aCnListData, String a_HasPrev, String a_HasNext,
                                      String aHighestScreenLevelReachedStr) {

        // Builds the same keys as processDeliverCnList; only the fragmentTag
        // "ShowRejectedCNListFragment" differs.
        FileLogger.logToFileOnly(TAG, "processOrderActivityRejectedCNList");

        Bundle finalBundle = new Bundle();
        finalBundle.putString("scroll_type", scroll_type);
        finalBundle.putString("flow_type", flow_type);
        finalBundle.putString("trip_id", tripId);
        finalBundle.putString("CustomerId", customerId);
        finalBundle.putString("DeliverOTP", DeliverOTP);
        finalBundle.putString("deliverOtpNotLandingReasonId", deliverOtpNotLandingReasonId);
        finalBundle.putString("RejectionId", rejectionId);
        finalBundle.putString("reliance_order_type", reliance_order_type);
        finalBundle.putString("SELECTEDREASONID", SELECTEDREASONID);
        finalBundle.putString("SELECTEDREASONDESC", SELECTEDREASONDESC);
        finalBundle.putString("RESCHEDULEDATE", RESCHEDULEDATE);
        finalBundle.putString("RESCHEDULETIME", RESCHEDULETIME);
        finalBundle.putString("FROMFULLREJECT", FROMFULLREJECT);
        finalBundle.putParcelable("Order", order);
        finalBundle.putString("ISFROMPREVNEXT", ISFROMPREVNEXT);
        finalBundle.putParcelableArrayList("CNLISTDATA", aCnListData);
        finalBundle.putString("HASPREV", a_HasPrev);
        finalBundle.putString("HASNEXT", a_HasNext);
        finalBundle.putString("SCREEN_HEADER", aHighestScreenLevelReachedStr);

        Intent intent = new Intent(BaseActivity.this, OrderProcessActivity.class);
        intent.putExtra("fragmentTag", "ShowRejectedCNListFragment");
        intent.putExtras(finalBundle);
        startActivity(intent);
    }

    /**
     * <p>
     * processRelianceSpecific is to show RelianceSpecific fragment
     * </p>
     */

    public void processRelianceSpecific(Order order, String aoOrderAwb, int aRejoctId,
                                        int where, int DeliverToReturnReturnToDc, boolean covidFlow,
                                        int totalScannedCount, int aOrderQuantity, String aOrderQuantityUserEnteredValue) {

        // aOrderQuantity goes under "TotalCount" and the user-entered value under "Barcodes". The
        // rejection id and where code are stored as ints.
        FileLogger.logToFileOnly(TAG, "processOrderActivityReliance");

        Bundle finalBundle = new Bundle();
        finalBundle.putParcelable("Order", order);
        finalBundle.putString("Awb", aoOrderAwb);
        finalBundle.putInt("RejectionId", aRejoctId);
        finalBundle.putInt("DeliverToReturnReturnToDc", DeliverToReturnReturnToDc);
        finalBundle.putInt("Where", where);
        finalBundle.putBoolean("CovidFlow", covidFlow);
        finalBundle.putInt("TotalScannedCount", totalScannedCount);
        finalBundle.putInt("TotalCount", aOrderQuantity);
        finalBundle.putString("Barcodes", aOrderQuantityUserEnteredValue);

        Intent intent = new Intent(BaseActivity.this, OrderProcessActivity.class);
        intent.putExtra("fragmentTag", "RenderRelianceSpecificFragment");
        intent.putExtras(finalBundle);
        startActivity(intent);
    }

    /**
     * Posts the boxed Integer 34 on the default EventBus, where subscribers taking an Integer
     * receive it. dismissAllDialogs sends it first.
     */
    public void postSignalInitialise() {
        EventBus.getDefault().post(34);
    }

    /**
     * Needs a view with id txt_view_app_version in the current layout; the text is "v" followed by
     * AppCommon's version string.
     */
    public void showAppVersion() {
        ((TextView) findViewById(R.id.txt_view_app_version)).setText("v" + AppCommon.getInstance().getAppVersion(this));
    }

    /**
     * Shows CartDeliverItemDialog built from a bundle with the order, item, trip-closed flag and
     * return-all value. Nothing is shown when canShowDialog refuses for that tag.
     */
    public void showCartDeliverItem(Order order, OrderItem newOrder, int a_isTripClosed, int returnAll) {
        DebugLog.logMessage(TAG, "showCartDeliverItemFragment order " + order);
        DebugLog.logMessage(TAG, "showCartDeliverItemFragment newOrder " + newOrder);
        DebugLog.logMessage(TAG, "showCartDeliverItemFragment a_IsTripClosed " + a_isTripClosed);

        Bundle bundle = new Bundle();
        bundle.putParcelable("Order", order);
        bundle.putParcelable("GetOrders", newOrder);
        bundle.putInt("IS_TRIP_CLOSED", a_isTripClosed);
        bundle.putInt("RETURN_ALL", returnAll);

        DialogFragment dialog = CartDeliverItemDialog.newInstance(bundle);

        if (dialog.isVisible())
            dialog.dismiss();
        dialog.setCancelable(false);
        if (ViewUtils.canShowDialog("CartDeliverItemDialog", getSupportFragmentManager(), 6))
            dialog.show(getSupportFragmentManager(), "CartDeliverItemDialog");
    }

    /**
     * IS_FROM_RETURN_ALL is put on the intent directly and the rest through the bundle, so all of
     * them end up in the same extras.
     */
    public void showCartDeliverOrder(Order aOrder, String newTripId, String isFromReturnAll, int a_IsTripClosed, int returnAll) {
        DebugLog.logMessage(TAG, "showCartDeliverOrderFragment order " + aOrder);
        DebugLog.logMessage(TAG, "showCartDeliverOrderFragment tripId " + newTripId + " isFromReturnAll = " + isFromReturnAll + " a_IsTripClosed = " + a_IsTripClosed);

        Bundle bundle = new Bundle();
        bundle.putString("trip_id", newTripId);
        bundle.putParcelable("Order", aOrder);
        bundle.putInt("IS_TRIP_CLOSED", a_IsTripClosed);
        bundle.putInt("RETURN_ALL", returnAll);

        Intent intent = new Intent(BaseActivity.this, OrderProcessActivity.class);
        intent.putExtra("fragmentTag", "CartDeliverOrderFragment");
        intent.putExtra("IS_FROM_RETURN_ALL", isFromReturnAll);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The bundle is added before the fragmentTag, which does no harm because the keys differ. The
     * completeness string travels under "isOrderContainMissing".
     */
    public void showDeliverItemDetails(Order order, OrderItem newOrder, boolean isFromReversePickup, String isOrderCompleteOrMissing) {
        FileLogger.logToFileOnly(TAG, "showDeliverItemDetailsFragment");

        Bundle bundle = new Bundle();
        bundle.putParcelable("Order", order);
        bundle.putParcelable("GetOrders", newOrder);
        bundle.putBoolean("ISFROMPICK", isFromReversePickup);
        bundle.putString("isOrderContainMissing", isOrderCompleteOrMissing);
        Intent intent = new Intent(BaseActivity.this, OrderProcessActivity.class);
        intent.putExtras(bundle);
        intent.putExtra("fragmentTag", "DeliverItemDetailsFragment");
        startActivity(intent);
    }


    // The names below are the ones the order screens, CnListController and OrderDeliveryManager
    // call; each stands for the member of this class that does that work.

    public void setProgressState(boolean show, int where) {
        // Every alias from here to toggleProgress passes both arguments to showProgressDialog
        // unchanged, so the where code in the log is the caller's own.
        showProgressDialog(show, where);
    }

    public void setProgressVisible(boolean show, int where) {
        showProgressDialog(show, where);
    }

    public void showProgress(boolean show, int where) {
        showProgressDialog(show, where);
    }

    public void showLoader(boolean show, int where) {
        showProgressDialog(show, where);
    }

    public void showLoadingDialog(boolean show, int where) {
        showProgressDialog(show, where);
    }

    public void setLoadingState(boolean show, int where) {
        showProgressDialog(show, where);
    }

    public void setLoaderVisible(boolean show, int where) {
        showProgressDialog(show, where);
    }

    public void setLoading(boolean show, int where) {
        showProgressDialog(show, where);
    }

    public void toggleLoader(boolean show, int where) {
        showProgressDialog(show, where);
    }

    public void toggleProgress(boolean show, int where) {
        showProgressDialog(show, where);
    }

    /** The transaction progress shown while an order is processed (OrderDeliveryManager). */
    public void updateActionButton(boolean show, double where) {
        // This goes to showTransactionProgress and therefore pDialogTransaction, not to
        // showTransactionProgressDialog.
        showTransactionProgress(show, where);
    }

    /** An order-process reply arrived: the payment-mode dialog is closed. */
    public void onOrderProcessResult(int where) {
        // The where value only reaches the log line in dismissSelectionDialog.
        dismissSelectionDialog(where);
    }

    /** Cleanup after processing (CnListController.cleanupCode2): the payment-mode dialog is closed. */
    public void setLockState(int where) {
        dismissSelectionDialog(where);
    }

    /** Cleanup after processing: the partial-payment dialog is closed. */
    public void resetViews() {
        dismissPartialPaymentDialog();
    }

    /** An order changed: the pending list is rebuilt. */
    public void onOrderUpdated() {
        reinitialisePendingList();
    }

    public void refreshPendingOrders() {
        // Same effect as onOrderUpdated: AppCommon.dpiValue is posted on the EventBus.
        reinitialisePendingList();
    }

    /** Processing ended: the pending list's buttons take clicks again. */
    public void resetProcessing() {
        // Only the static PendingOrderFragment.dialogOpen flag is reset.
        resetButtons();
    }

    /** An order was delivered: the open dialogs are dismissed. */
    public void refreshScreen() {
        // Besides the dismiss Bundle, this also clears the photo preferences and posts the Integer
        // 34 signal.
        dismissAllDialogs();
    }

    public void showError(String msg) {
        // Both showError and showMessage give the same short toast through showToast, posted to
        // the main thread.
        showToast(msg);
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    /** Confirmation type "5": the assets to collect for the order are fetched and shown. */
    public void showOrderDetails(String tripId, String clientId, String aCustomerId, String orderId,
                                 String awbNumber, int assetFlowVia) {
        // Nothing is shown until the network call succeeds; a failure gives a toast instead of the
        // dialog.
        fetchValtaVia(tripId, clientId, aCustomerId, orderId, awbNumber, assetFlowVia);
    }

    /** The order needs a payment device: the payment-mode dialog opens. */
    public void startDeviceCollection(String orderId, String transactionJson, Order order, String where, String isFrom) {
        // Arguments map by position: orderId becomes the payment mode, transactionJson the amount,
        // where the AWB number and isFrom the auto-fetch key.
        showTransactionsSelectionDialog(orderId, transactionJson, order, where, isFrom);
    }

    public void startCardTransaction(String orderId, String transactionJson, Order order, String where, String isFrom) {
        showTransactionsSelectionDialog(orderId, transactionJson, order, where, isFrom);
    }

    public void showConsignmentDetails(String scroll_type, String flow_type, String tripId, String customerId, String DeliverOTP,
                                       String deliverOtpNotLandingReasonId, String rejectionId, String reliance_order_type,
                                       String SELECTEDREASONID, String SELECTEDREASONDESC, String RESCHEDULEDATE,
                                       String RESCHEDULETIME, String FROMFULLREJECT, Order order, String ISFROMPREVNEXT,
                                       ArrayList<ConsignmentOrder> aCnListData, String a_HasPrev, String a_HasNext,
                                       String aHighestScreenLevelReachedStr) {
        // This opens the rejected list fragment, not the delivery CN list, with every argument
        // passed through unchanged.
        processRejectedCnList(scroll_type, flow_type, tripId, customerId, DeliverOTP, deliverOtpNotLandingReasonId,
                rejectionId, reliance_order_type, SELECTEDREASONID, SELECTEDREASONDESC, RESCHEDULEDATE, RESCHEDULETIME,
                FROMFULLREJECT, order, ISFROMPREVNEXT, aCnListData, a_HasPrev, a_HasNext, aHighestScreenLevelReachedStr);
    }

    public void continueWithScannedKits(Order order, String aoOrderAwb, int aRejoctId, int where, int DeliverToReturnReturnToDc,
                                        boolean covidFlow, int totalScannedCount, int aOrderQuantity,
                                        String aOrderQuantityUserEnteredValue) {
        // Opens "RenderRelianceSpecificFragment" with all nine arguments in the same order.
        processRelianceSpecific(order, aoOrderAwb, aRejoctId, where, DeliverToReturnReturnToDc, covidFlow,
                totalScannedCount, aOrderQuantity, aOrderQuantityUserEnteredValue);
    }

    public NotificationHandler getPaymentHandler() {
        // Like getDialogHelper below, this refreshes the cached paymentSingleton on each call.
        return getPaymentSingleton();
    }

    /** The payment singleton also shows the order's error popups (OrderDeliveryManager). */
    public NotificationHandler getDialogHelper() {
        return getPaymentSingleton();
    }

    public CnListController getToteHelper(BaseActivity activity) {
        // getToteHelper and getCnListController return the same CnListController instance that
        // getCartRepository returns for the given activity.
        return getCartRepository(activity);
    }

    public CnListController getCnListController(BaseActivity activity) {
        return getCartRepository(activity);
    }

    public OrderDeliveryManager getOrderDeliveryManager() {
        // getOrderDeliveryManager and getOrderManager both return
        // OrderDeliveryManager.getInstance(this).
        return getRequestHelper();
    }

    public OrderDeliveryManager getOrderManager() {
        return getRequestHelper();
    }

    /**
     * The duty timer's warning to a rider idle at the hotspot (checkout_type 1, before its check-out
     * five minutes later), shown over the screen he is on.
     */
    private final BroadcastReceiver idleWarningReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without the extra defaults to 0 and is ignored. The receiver is
            // registered only while resumed, so show is not called after the state has been saved.
            if (intent.getIntExtra("checkout_type", 0) == 1) {
                // A new dialog is created for each matching broadcast with no tag check, so
                // repeated broadcasts stack dialogs.
                new RiderIdleDialogFragment().show(getSupportFragmentManager(), "RiderIdleDialogFragment");
            }
        }
    };

    /**
     * Registered only while the screen is resumed, for the GPRSService broadcast action. It reads
     * the Location parcel carried under that service's extra key.
     */
    private class LocationReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Location location = intent.getParcelableExtra("com.pridatro.drarotro.GPRS.GPRSService.location");
        }
    }
}
