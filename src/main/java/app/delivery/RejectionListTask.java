/*
 * Fetches an order's rejection list from the server on a background thread and reports the outcome
 * to a ResultCallback on the UI thread. onPreExecute shows a progress dialog. doInBackground runs
 * fetchRejectionList, which builds and signs the request, calls the API synchronously, and records
 * a result code and message in fields. onPostExecute reads those fields, hides the dialog and
 * calls the listener. On success the parsed response is kept in the activity's cart repository and
 * then copied into the AppCommon singleton; the activity is held weakly and looked up again at
 * each step.
 */
package app.delivery;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import app.common.AppCommon;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.model.RejectionResponse;
import app.network.CertPinnedClient;
import app.request.JsonRequestDataCreator;
import order.Order;

import retrofit2.Call;
import retrofit2.Response;

public class RejectionListTask extends AsyncTask<Void, Void, String> {
    private final WeakReference<BaseActivity> activityRef;
    private ResultCallback listener = null;
    public Order callback;
    /**
     * fetchRejectionList writes these on the background thread and onPostExecute reads them;
     * AsyncTask runs onPostExecute only after doInBackground returns.
     */
    private String resultMessage = "";
    private int resultCode = 0;
    /**
     * Result codes are: 1, the request could not be built; 2, the server reported failure; 3,
     * unknown host or socket timeout; 4, an exception outside the call; 5, any other exception
     * during the call or parsing; 6, success.
     */
    private final int codeOne = 1;
    private final int codeTwo = 2;
    private final int codeThree = 3;
    private final int codeFour = 4;
    private final int codeFive = 5;
    private final int codeSix = 6;
    String sourceId = "";

    public interface ResultCallback {
        void onResult(boolean success, String message);
    }

    public RejectionListTask(WeakReference<BaseActivity> weakActivity, Order callback, String callerClass, ResultCallback listener) {
        this.activityRef = weakActivity;
        this.callback = callback;
        this.listener = listener;
        this.sourceId = callerClass;
    }


    private BaseActivity getActivity() {
        return activityRef.get();
    }

    @Override
    protected String doInBackground(Void... params) {
        fetchRejectionList();
        // The return value is unused, because results travel through resultCode and resultMessage.
        return null;

    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            // Codes 1 to 5 are failures, and the listener gets false with the stored message. That
            // message is empty for code 1 and is the server's error description for code 2.
            if (resultCode == codeOne || resultCode == codeTwo || resultCode == codeThree || resultCode == codeFour || resultCode == codeFive) {

                getActivity().showToast(resultMessage);
                listener.onResult(false, resultMessage);

                try {
                    getActivity().showTransactionProgressDialog(false, 15);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                // On success, the response saved in the cart repository during fetchRejectionList
                // is copied into AppCommon, and its toString is passed to the listener as the
                // message.
                AppCommon.getInstance().rejectionData = getActivity().getCartRepository(getActivity()).rejectionData;
                listener.onResult(true, AppCommon.getInstance().rejectionData.toString());

                try {
                    getActivity().showTransactionProgressDialog(false, 15);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                getActivity().showTransactionProgressDialog(false, 15);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    // Requests the rejection list and returns the result code also kept for onPostExecute
    public int fetchRejectionList() {
        try {
            String username = UserSession.getInstance().getUserName(getActivity());
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String SESSION_ID = AppCommon.getInstance().loadSessionId(getActivity());
            String commoditySelected = "0";
            // commoditySelected becomes "1" only when buttonClickedState matches one of two
            // AppCommon constants; otherwise it stays "0".
            if (AppCommon.getInstance().buttonClickedState == AppCommon.bankCodeEight || AppCommon.getInstance().buttonClickedState == AppCommon.codeTen) {
                commoditySelected = "1";
            }

            String requestData = JsonRequestDataCreator.getInstance().buildItemRejectionListRequest(username, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(getActivity()), deviceIMEI, callback.getBatchId(), callback.getSubBatchId(), SESSION_ID, callback.getOrderId(), commoditySelected,sourceId);


            if (requestData == null) {
                resultCode = codeOne;
                resultMessage = "";
                return codeOne;
            }

            String genericRoad = getActivity().getResources().getString(R.string.generic_road);
            String specificRoad = getActivity().getResources().getString(R.string.specific_road);
            // The request body is signed with HmacSigner using the specific_road string resource.
            // The hex signature is then sent to getRejectionList together with the generic_road
            // value.
            String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);

            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(getActivity());

            Call<String> call = CertPinnedClient.getTimeoutInstance().getApi().getRejectionList(genericRoad, signature, contentType, acceptHeader, userAgent, requestData);


            try {
                // execute() blocks until the response arrives, which is acceptable here because
                // this code runs inside doInBackground.
                Response<String> response = call.execute();

                FileLogger.logToFileOnly("ToteRejectionListRelianceAsync", "GetToteRejectionListReliance RESPONSE DATA -> " + response.body());
                Gson gson = new Gson();
                RejectionResponse rejectionResponse = gson.fromJson(response.body(), new TypeToken<RejectionResponse>() {
                }.getType());
                // The check is an exact, case-sensitive match on "success"; any other value is
                // treated as a failure.
                if (rejectionResponse.getResponse().equals("success")) {
                    resultMessage = "";
                    resultCode = codeSix;

                    getActivity().getCartRepository(getActivity()).rejectionData = rejectionResponse;
                    return codeSix;
                } else {
                    resultMessage = rejectionResponse.getErrorDesc();
                    // The repository's list is cleared so that it does not keep a result from an
                    // earlier run.
                    getActivity().getCartRepository(getActivity()).rejectionData = null;
                    // If the error code matches statusCode310, compared ignoring case, AppCommon
                    // also forces a checkout.
                    if (rejectionResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                        AppCommon.getInstance().forceCheckoutProcessOrder(rejectionResponse.getError(), getActivity(), rejectionResponse.getErrorDesc(), 16);
                    }
                    resultCode = codeTwo;
                    return codeTwo;
                }

            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("ToteRejectionListRelianceAsync", "GetRejectionListReliance RESPONSE FAILURE -> " + e.toString());

                boolean unknownHost = e instanceof UnknownHostException;
                boolean socketTimeout = e instanceof SocketTimeoutException;
                boolean timeOut = unknownHost || socketTimeout;
                resultMessage = "Please check your internet connection and try again.";
                // For example, a SocketTimeoutException gives code 3, while a null body parses to
                // null and fails on getResponse(), giving code 5; both cases show the same
                // connection message.
                resultCode = timeOut ? codeThree : codeFive;
                BaseActivity activity = getActivity();
                // The activity may already have been collected, so it is checked before the
                // repository is cleared.
                if (activity != null) {
                    activity.getCartRepository(activity).rejectionData = null;
                }
                return resultCode;
            }

        } catch (Exception e2) {
            e2.printStackTrace();
            resultMessage = "Please try again later.";
            // This is reached when the failure happens outside the call itself, such as while
            // building the request, reading resources, or with a null activity.
            resultCode = codeFour;
            BaseActivity activity = getActivity();
            if (activity != null) {
                activity.getCartRepository(activity).rejectionData = null;
            }
            FileLogger.logToFileOnly("ToteRejectionListRelianceAsync", "GetRejectionListReliance Main exception : " + e2.toString());
            return codeFour;
        }

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shows the progress dialog that every branch of onPostExecute hides.
        getActivity().showTransactionProgressDialog(true, 14);
    }
}
