/*
 * Sends a CN POD check request to the server for the list fragments that extend this class and
 * applies the reply to the shared cart. checkCnPod builds a JSON request from session, device and
 * location data, signs it and queues it with Retrofit; a later callback parses the reply with
 * Gson, sets the status message of the first matching order item and asks the concrete fragment to
 * redraw. The activity field, set in onCreate, is used at every step, so onCreate must run first.
 * Both list adapters' static scanners are paused or resumed around the call.
 */
package app.zalvavik;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.OrderStatusResponse2;
import com.pridatro.drarotro.R;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import app.adapters2.DeliverCnListAdapter;
import app.adapters2.RejectCnListAdapter;
import app.common.AppCommon;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The reply handler tests whether the instance is a RejectedCnListFragment or a
 * DeliverCnListFragment to choose how to redraw; any other subclass gets no redraw.
 */
public abstract class ZalvaVikFragment extends Fragment
{
    //initialization of variables
    private BaseActivity activity;

    //checking CN POD status
    public void checkCnPod(int cnCurrentPosition, String rejectReasonId, String remark, String rejectionType,
                           String taskType, String actionCaptureImage, String cnImagePaths,
                           String deliveryType, String paymentMode)
    {
        // Every argument goes unchanged into the request builder, which takes actionCaptureImage
        // before taskType, the reverse of this method's order; taskType is also used later as the
        // status message for some items.
        try
        {
            activity.setLoaderVisible(true, 9);

            String deviceImei = AppCommon.getInstance().readStringOrImei(activity, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(activity);
            // Concatenating with an empty string turns the last sync time into text for the
            // request.
            String lastUpdatedFrom = "" + AppCommon.getInstance().getLastSyncTime();

            String request = JsonRequestDataCreator.getInstance().buildCnPodCheckingRequest(UserSession.getInstance().getUserName(activity),
                    lastUpdatedFrom,
                    AppCommon.getInstance().getAppVersion(activity),
                    deviceImei,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(), rejectReasonId, remark, rejectionType, actionCaptureImage, taskType, cnImagePaths,
                    sessionId,deliveryType,paymentMode);

            // A null request means the builder produced nothing to send; no call is made and the
            // else branch hides the loader.
            if (request != null)
            {
                final String genericRoad = activity.getResources().getString(R.string.generic_road);
                final String specificRoad = activity.getResources().getString(R.string.specific_road);
                // The signature is computed over the exact request string sent below, so any
                // change to the request after this line would make the two disagree.
                final String hmacSignature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, request);
                final String contentType = AppCommon.getInstance().getContentType();
                final String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                final String userAgent = AppCommon.getInstance().getWebviewUserAgent(activity);

                activity.setLoaderVisible(true, 10);

                // The call is only queued: the method returns at once and the outcome comes back
                // later in onResponse or onFailure.
                SafeRetrofitClient.getInstance().getApi().checkCnPodStatus(
                        genericRoad, hmacSignature,
                        contentType,
                        acceptHeader,
                        userAgent, sessionId, request
                ).enqueue(new Callback<String>()
                {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response)
                    {
                        try
                        {
                            FileLogger.logToFileOnly("ZalvaVikFragment", "CNPODCheckingResponse RESPONSE -> " + response.body());

                            Gson gson = new Gson();
                            // Gson returns null for a null body, so a reply with no body fails at
                            // getResponse below and lands in the catch that shows a parsing error.
                            OrderStatusResponse2 statusResponse = gson.fromJson(response.body(), new TypeToken<OrderStatusResponse2>() {}.getType());

                            // Case-insensitive, so SUCCESS or Success also counts; a null response
                            // field throws and goes to the outer catch.
                            if (statusResponse.getResponse().equalsIgnoreCase("success"))
                            {
                                try
                                {
                                    activity.showToast(statusResponse.getMsg());

                                    // Walks the shared cart's order items in list order, comparing
                                    // each consignment number with the reply's cnNumber ignoring
                                    // case; when none matches, nothing changes but the list is
                                    // still redrawn.
                                    for (int i = 0; i < activity.getCartRepository(activity).getOrderItems().size(); i++)
                                    {
                                        if (activity.getCartRepository(activity).getOrderItems().get(i).getConsignmentNo().equalsIgnoreCase(statusResponse.getCnNumber()))
                                        {
                                            FileLogger.logToFileOnly("ZalvaVikFragment", "Cn List" + activity.getCartRepository(activity).getOrderItems().get(i).getConsignmentNo() + "aCnNo" + statusResponse.getCnNumber());
                                            FileLogger.logToFileOnly("ZalvaVikFragment", "Cn List" + activity.getCartRepository(activity).getOrderItems().get(i).getConsignmentNo() + "aCnNo" + statusResponse.getCnNumber() + "Scanned No " + taskType);
                                            // An item whose jtc is 0 gets the task type as its
                                            // status message; any other jtc, including null or
                                            // empty, gets the CN number. For example, jtc "0" with
                                            // taskType T stores T, while jtc "1" stores cnNumber.
                                            if (activity.getCartRepository(activity).getOrderItems().get(i).getJtc() != null && (!activity.getCartRepository(activity).getOrderItems().get(i).getJtc().isEmpty()) && activity.getCartRepository(activity).getOrderItems().get(i).getJtc().equalsIgnoreCase("0"))
                                            {
                                                activity.getCartRepository(activity).getOrderItems().get(i).setStatusMessage(taskType);
                                            }
                                            else
                                            {
                                                activity.getCartRepository(activity).getOrderItems().get(i).setStatusMessage(statusResponse.getCnNumber());
                                            }
                                            // only the first matching CN is updated
                                            break;
                                        }
                                    }



                                    if(ZalvaVikFragment.this instanceof RejectedCnListFragment)
                                    {
                                        ((RejectedCnListFragment)(ZalvaVikFragment.this)).refreshAdapter();
                                    }

                                    if(ZalvaVikFragment.this instanceof DeliverCnListFragment)
                                    {
                                        ((DeliverCnListFragment)(ZalvaVikFragment.this)).refreshList();
                                    }


                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                finally
                                {
                                    // Runs whether or not the update or redraw threw, so the
                                    // loader is hidden after every success reply.
                                    activity.setLoaderVisible(false, 19);
                                }
                            }
                            else
                            {
                                activity.setLoaderVisible(false, 19);

                                // The error code statusCode310 hands off to
                                // forceCheckoutProcessOrder with the fragment's context; every
                                // other error is shown and logged.
                                if (statusResponse.getError().equalsIgnoreCase(AppCommon.statusCode310))
                                {
                                    AppCommon.getInstance().forceCheckoutProcessOrder(statusResponse.getError(), getContext(), statusResponse.getErrorDesc(),4);
                                }
                                else
                                {
                                    // The empty-string prefix turns an absent errorDesc into the
                                    // text null.
                                    activity.showToast("" + statusResponse.getErrorDesc());
                                    FileLogger.logToFileOnly("ZalvaVikFragment", "CNPODCheckingServerCall - " + statusResponse.getErrorDesc());
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            // Reached by parsing failures and by any exception in the error
                            // branch; it hides the loader again and shows the exception text.
                            activity.setLoaderVisible(false, 12);
                            activity.showToast("CNPODCheckingServerCall Response parsing error: " + e.toString());
                            e.printStackTrace();
                            FileLogger.logToFileOnly("ZalvaVikFragment", "CNPODCheckingServerCall call - excep : " + e.toString());
                        }
                        finally
                        {
                            // Resumes each scanner after every reply that reaches onResponse,
                            // whether it succeeded or not.
                            try {if (RejectCnListAdapter.scanner != null) { RejectCnListAdapter.scanner.resume();   }} catch (Exception e) {e.printStackTrace(); RejectCnListAdapter.scanner.resume(); }
                            try {if (DeliverCnListAdapter.barcodeScanner != null) { DeliverCnListAdapter.barcodeScanner.resume();   }} catch (Exception e) {e.printStackTrace(); if (DeliverCnListAdapter.barcodeScanner != null) { DeliverCnListAdapter.barcodeScanner.resume(); }  }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t)
                    {
                        try
                        {
                            activity.setLoaderVisible(false, 13);

                            FileLogger.logToFileOnly("ZalvaVikFragment", "CNPODCheckingServerCall FAILURE -> " + t.toString());
                            // Timeouts and unknown hosts get a connection message; any other
                            // failure gets a generic one.
                            if (t instanceof SocketTimeoutException || t instanceof UnknownHostException)
                            {
                                activity.showToast("Please check your internet connection !!!");
                            }
                            else
                            {
                                activity.showToast("Something went wrong !!!");
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            FileLogger.logToFileOnly("ZalvaVikFragment", "CNPODCheckingServerCall Excep : " + e.toString());
                        }
                    }
                });
            }
            else
            {
                activity.setLoaderVisible(false, 10);
                activity.showToast("Cannot process totes.");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // This log label differs from the callback's CNPODCheckingServerCall label, so search
            // for both when tracing a check.
            FileLogger.logToFileOnly("ZalvaVikFragment", "HUCheckingServerCall Main Excep : " + e.toString());
        }
        finally
        {
            // This runs as soon as the call is queued, before any reply arrives. The reject
            // scanner gets resume() here, and both get resume() later in the callback.
            try {if (RejectCnListAdapter.scanner != null) { RejectCnListAdapter.scanner.resume();   }} catch (Exception e) {e.printStackTrace(); }
            // The delivery scanner stays paused until the callback's finally resumes it; when the
            // request is null or an exception stops the method before queuing, no callback
            // follows.
            try {if (DeliverCnListAdapter.barcodeScanner != null) { DeliverCnListAdapter.barcodeScanner.pause();   }} catch (Exception e) {e.printStackTrace(); if (DeliverCnListAdapter.barcodeScanner != null) { DeliverCnListAdapter.barcodeScanner.pause(); }  }
        }
    }

    /**
     * Takes the activity from AppCommon's shared instance rather than from the fragment's host,
     * and checkCnPod relies on it being set here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        //calling super
        super.onCreate(savedInstanceState);

        //initializing the activity
        activity = AppCommon.getInstance().getBaseActivity();


    }
}
