/*
 * Sends a reschedule request for one rejection and OTP off the main thread, then reports the
 * outcome on the main thread. onPreExecute shows progress, and doInBackground calls
 * rescheduleOrder. rescheduleOrder builds and signs the request body, parses the reply into a
 * DateSlotsResponse and records the result in resultCode, errorMessage and the shared
 * AppCommon.pickupModel. onPostExecute reads those fields to show a toast or call the listener's
 * onRescheduleSucceeded, and its finally block hides the progress whenever the activity is still
 * reachable. The caller passes the host activity in through a WeakReference.
 */
package app.zalvavik;

import android.os.AsyncTask;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.request.JsonRequestDataCreator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.DateSlotsResponse;
import com.pridatro.drarotro.R;
import order.Order;
import app.device.UserSession;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Response;

public class RescheduleOrderTask extends AsyncTask<Void, Void, Void> {
    private static final String tag = RescheduleOrderTask.class.getSimpleName();
    /**
     * These codes are stored in resultCode. onPostExecute treats 1 to 5 as failures. Any other
     * value, including the initial 0, goes through the success branch, which then depends on
     * pickupModel.
     */
    private final int statusNoData = 1;
    private final int statusServerError = 2;
    private final int statusTimeout = 3;
    private final int statusException = 4;
    private final int statusNetworkError = 5;
    private final int statusSuccess = 6;
    /**
     * True only while rescheduleOrder runs. onPostExecute returns before any toast or callback
     * while it is set, though its finally block still hides the progress.
     */
    boolean running = false;
    private String errorMessage = "";
    private int resultCode = 0;
    String tripId, customerId, deliverOtp, rejectionId, reasonId,orderType;
    Order order;
    boolean isFromPrevNext;
    /**
     * Weak, so the task does not keep the activity alive. Once the activity is collected,
     * getActivity returns null, and onPostExecute's finally block tests for that before hiding
     * progress.
     */
    private final WeakReference<BaseActivity> activityRef;
    private final RescheduleListener listener;
    String screenHeader;


    private BaseActivity getActivity() {
        return activityRef.get();
    }

    public RescheduleOrderTask(String tripId, String customerId, String deliverOtp,
                               String rejectionId, String reasonId, Order order, String orderType,boolean isFromPrevNext,String screenHeader,
                               WeakReference<BaseActivity> activityRef, RescheduleListener listener) {
            // Logs the reasonId with marker 2; the success path in onPostExecute logs it again
            // with marker 3.
            FileLogger.logToFileOnly(tag, "aCaptureImageFlag is " + 2 + " - " + reasonId);
        this.activityRef = activityRef;
        this.tripId = tripId;
        this.customerId = customerId;
        this.deliverOtp = deliverOtp;
        this.rejectionId = rejectionId;
        this.reasonId = reasonId;
        this.order = order;
        this.orderType = orderType;
        this.isFromPrevNext = isFromPrevNext;
        this.listener = listener;
        this.screenHeader = screenHeader;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Paired with showProgress(false,112) in onPostExecute's finally block.
        getActivity().showProgress(true,111);
    }

    /**
     * Returns one status code and also stores it in resultCode, together with errorMessage and
     * pickupModel. doInBackground drops the return value, so onPostExecute works from the fields.
     * Every failure path clears the shared pickupModel, and only a success stores the parsed reply
     * there.
     */
    public int rescheduleOrder(String rejectionId, String deliverOtp) {
        try {

            String sessionId = AppCommon.getInstance().loadSessionId(getActivity());
            String userId = UserSession.getInstance().getUserName(getActivity());
            String clientSyncTime = "" + AppCommon.getInstance().getLastSyncTime();
            String versionNo = AppCommon.getInstance().getAppVersion(getActivity());
            String deviceImeiId = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String lat = AppCommon.getInstance().getLatitude();
            String lng = AppCommon.getInstance().getLongitude();

            String headdata = JsonRequestDataCreator.getInstance().buildReScheduleDataRequest(
                    userId, clientSyncTime, versionNo, deviceImeiId, lat, lng, rejectionId, deliverOtp, sessionId);

            // A null request body ends the call with statusNoData before any network traffic.
            if (headdata == null) {
                resultCode = statusNoData;
                errorMessage = "Please try again later.";
                AppCommon.getInstance().pickupModel = null;
                return statusNoData;
            } else {
                // Both the endpoint path and the signing key come from string resources.
                String paramurl = getActivity().getResources().getString(
                        R.string.generic_road);
                String secretKey = getActivity().getResources().getString(
                        R.string.specific_road);
                String ContentType = AppCommon.getInstance().getContentType();
                String Accept = AppCommon.getInstance().getAcceptHeader();
                String useragent = AppCommon.getInstance().getWebviewUserAgent(getActivity());
                // The signature covers the exact headdata string sent as the body, so the body
                // must not be altered after this line.
                String hash = HmacSigner.getInstance().hmacSha256Hex(secretKey, headdata);

                Call<String> call = CertPinnedClient.getTimeoutInstance().getApi().rescheduleOrder(paramurl, hash,
                        ContentType, Accept, useragent, headdata);
                try {
                    // A synchronous execute is allowed here because rescheduleOrder runs from
                    // doInBackground, off the main thread.
                    Response<String> mResponse = call.execute();
                    FileLogger.logToFileOnly(tag, "ReschduleOrderServerCall" + " RESPONSE DATA -> " + mResponse.body());

                    Type t = new TypeToken<DateSlotsResponse>() {
                    }.getType();
                    // Retrofit gives a null body for non-2xx replies, and Gson returns null for
                    // null input. An HTTP error therefore makes output null, getResponse throws,
                    // and the catch below reports a network error.
                    DateSlotsResponse output = new Gson().fromJson(mResponse.body(), t);


                    // Only the exact lowercase text success counts. Any other value takes the
                    // server-error branch, and a missing response field throws into the catch
                    // below.
                    if (output.getResponse().equals("success")) {
                        errorMessage = "";
                        resultCode = statusSuccess;
                        AppCommon.getInstance().pickupModel = output;
                        return statusSuccess;
                    } else {
                        // The server's error text is kept as sent and may be null.
                        errorMessage = output.getErrorDesc();
                        AppCommon.getInstance().pickupModel = null;
                        resultCode = statusServerError;
                        return statusServerError;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FileLogger.logToFileOnly(tag, "ReschduleOrderServerCall" + " RESPONSE FAILURE -> " + e.toString());

                    // Unknown host and socket timeout map to statusTimeout, and anything else maps
                    // to statusNetworkError. Both show the same message, and onPostExecute handles
                    // them alike.
                    if ((e instanceof UnknownHostException) || (e instanceof SocketTimeoutException)) {
                        errorMessage = "Please check your internet connection and try again.";
                        resultCode = statusTimeout;
                        AppCommon.getInstance().pickupModel = null;
                        return statusTimeout;
                    } else {
                        errorMessage = "Please check your internet connection and try again.";
                        resultCode = statusNetworkError;
                        AppCommon.getInstance().pickupModel = null;
                        return statusNetworkError;
                    }
                }
            }
        } catch (Exception e) {
            // Catches failures outside the call itself, such as reading resources, building the
            // request or signing it.
            e.printStackTrace();
            errorMessage = "Please try again later.";
            resultCode = statusException;
            AppCommon.getInstance().pickupModel = null;
            FileLogger.logToFileOnly(tag, "ReschduleOrderServerCall" + " Main exception : " + e.toString());
            return statusException;
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (running) return null;
        running = true;
        rescheduleOrder(rejectionId, deliverOtp);
        running = false;
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            if (running) return;
            String msg;
            DebugLog.log(tag, "activity reference " + getActivity());
            // For failure codes, the toast uses the shared model's errorDesc when the model is set
            // and has one, and errorMessage otherwise.
            if (resultCode == statusNoData || resultCode == statusServerError || resultCode == statusTimeout
                    || resultCode == statusNetworkError || resultCode == statusException) {
                if (AppCommon.getInstance().pickupModel != null) {
                    if (AppCommon.getInstance().pickupModel.getErrorDesc() != null) {
                        msg = AppCommon.getInstance().pickupModel.getErrorDesc();
                        getActivity().showToast(msg);
                    } else {
                        getActivity().showToast(errorMessage);
                    }
                } else {
                    getActivity().showToast(errorMessage);
                }
                // Only prev/next flows get the listener's setProgressVisible(false,true); other
                // flows rely on the progress being hidden in finally.
                if (isFromPrevNext) {
                    listener.setProgressVisible(false,true);
                }
            } else {
                // Success also needs the parsed reply to hold non-null data; otherwise a generic
                // toast is shown instead of the callback.
                if (AppCommon.getInstance().pickupModel != null) {
                    if (AppCommon.getInstance().pickupModel.getData() != null) {
                            FileLogger.logToFileOnly(tag, "aCaptureImageFlag is " + 3 + " - " + reasonId);
                        // The listener's parameter names differ from what is passed: deliverOtp
                        // fills assignmentId and reasonId fills rejectionReason.
                        listener.onRescheduleSucceeded(tripId, customerId, deliverOtp, reasonId, order,orderType,isFromPrevNext,screenHeader);
                    } else {
                        getActivity().showToast("Please try again later.");
                        if (isFromPrevNext) {
                            listener.setProgressVisible(false,true);
                        }
                    }
                } else {
                    getActivity().showToast("Could not get response.Please try again later.");
                    if (isFromPrevNext) {
                        listener.setProgressVisible(false,true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an exception above, so the progress from onPreExecute is always
            // hidden while the activity is still alive.
            BaseActivity activity = getActivity();
            if (activity != null) {
                activity.showProgress(false,112);
            }
        }
    }

    /**
     * Implemented by the caller. onRescheduleSucceeded receives the constructor values back. This
     * task calls setProgressVisible only as (false, true), after a failure or an unusable reply in
     * a prev/next flow.
     */
    public interface RescheduleListener {
        void onRescheduleSucceeded(String tripId, String customerId, String assignmentId, String rejectionReason,
                                   Order order, String orderType, boolean isFromPrevNext, String screenHeader);

        void setProgressVisible(boolean visible, boolean updateList);
    }
}
