/*
 * Runs five signed network calls for HU checking, fetching and saving QC data, checking whether QC
 * lets an order proceed, and paging previous HUs. Each call publishes its progress and outcome
 * through its own LiveData pair. Every call method follows the same path: post a loading flag,
 * build a JSON body from the session, the order and the device location, and stop early if the
 * builder returns null. It then signs the body with an HMAC, enqueues it on the shared Retrofit
 * API, parses the string reply with Gson, and posts data, an error or a message. checkHu also
 * stores its inputs in fields, and a successful previous-HU page overwrites hubId, so the getters
 * report whichever call ran last.
 */
package app.hu.viewmodel;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.cart.deliver.ApiResponse;
import app.cart.deliver.CommonRequestData;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.delivery.HandleServiceException;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.HuCheckingResponse;
import com.pridatro.drarotro.PojoClasses.HuPageResponse;
import com.pridatro.drarotro.PojoClasses.HuPagedResponse;
import com.pridatro.drarotro.PojoClasses.QcResultResponse;

import dispatch.TripResponse;

import errors.ViewUtils;

import order.Order;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HuViewModel extends ViewModel {

    /**
     * Tag used on every debug and file log line written by this class.
     */
    private static final String TAG = "a";

    /**
     * Each private MutableLiveData is written only inside this class, and each is exposed
     * read-only through the public LiveData field assigned from it, which is what observers
     * subscribe to.
     */
    private final MutableLiveData<ApiResponse<HuCheckingResponse>> huCheckResultData = new MutableLiveData<>();
    public LiveData<ApiResponse<HuCheckingResponse>> huCheckResult = huCheckResultData;

    private final MutableLiveData<ApiResponse<HuPageResponse>> shipsyQcResultData = new MutableLiveData<>();
    public LiveData<ApiResponse<HuPageResponse>> shipsyQcResult = shipsyQcResultData;

    private final MutableLiveData<ApiResponse<HuPagedResponse>> previousHusResultData = new MutableLiveData<>();
    public LiveData<ApiResponse<HuPagedResponse>> previousHusResult = previousHusResultData;

    /**
     * Receives a HandleServiceException only when a previous-HU page reply carries status 310; no
     * other call in this class posts here.
     */
    private final MutableLiveData<HandleServiceException> huErrorData = new MutableLiveData<>();
    public LiveData<HandleServiceException> huError = huErrorData;


    private final MutableLiveData<ApiResponse<TripResponse>> qcCheckData = new MutableLiveData<>();
    public LiveData<ApiResponse<TripResponse>> qcCheckDataLive = qcCheckData;

    private final MutableLiveData<ApiResponse<QcResultResponse>> shipsyQcData = new MutableLiveData<>();
    public LiveData<ApiResponse<QcResultResponse>> shipsyQcDataLive = shipsyQcData;

    /**
     * The payload type is the delivery package's ApiResponse, wrapped in the cart package's
     * ApiResponse that has the same simple name, so the two must not be confused when editing
     * imports.
     */
    private final MutableLiveData<ApiResponse<app.delivery.ApiResponse>> saveShipsyQcData = new MutableLiveData<>();
    public LiveData<ApiResponse<app.delivery.ApiResponse>> saveShipsyQcDataLive = saveShipsyQcData;


    /**
     * These fields hold the inputs of the most recent checkHu call and are read back through the
     * getters below. The mapping is positional: orderStatus goes into branchCode,
     * refusalReasonCode into sourceHub, refusalReason into destHub, and ndrId into extraInfo.
     * hubId can also be overwritten by a successful previous-HU page.
     */
    private String hubId, qcCode, branchCode, shipmentId, sourceHub, destHub, remarks, extraInfo;
    /**
     * Starts false and keeps the value passed to the most recent checkHu call.
     */
    private boolean pendingHuRejected = false;
    /**
     * Supplies the user name, app version, device id, session id, routing values and user agent
     * used in every request body and header.
     */
    private final CommonRequestData session;
    /**
     * Read only for the stored previous-HU page counter.
     */
    private final SharedPreferences prefs;

    /**
     * Takes constructor arguments, so it is created through HuViewModelFactory; the provider's
     * default factory needs a no-argument constructor.
     */
    public HuViewModel(CommonRequestData session, SharedPreferences prefs) {
        this.session = session;
        this.prefs = prefs;
    }

    //Check HU
    public void checkHu(String huId, String shipmentIds, String qcCode, String orderStatus,
                        String refusalReasonCode, String refusalReason, String remarks, Order order,
                        boolean pendingHuRejected, String ndrId) {

        // One ApiResponse is created per call, and every post for this request, from loading
        // through the final outcome, is built from calls on that same instance.
        final ApiResponse<HuCheckingResponse> apiResponse = new ApiResponse<>();

        try {
            DebugLog.log(TAG, "HUCheckingServerCall started");
            // Loading state is posted before any work, so the observer can show progress even if
            // building the request then fails.
            apiResponse.withFlag(true);
            huCheckResultData.postValue(apiResponse);

            // The timestamp comes from the last sync time, turned into text by string
            // concatenation; the other calls use the session's date time instead.
            String datetime = AppCommon.getInstance().getLastSyncTime() + "";
            String reqBody = JsonRequestDataCreator.getInstance().buildHuCheckingRequest(
                    session.getUserName(), datetime, session.getAppVersion(),
                    session.getDeviceImei(), AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(), huId, order.getOrderId(), order.getTripId(),
                    shipmentIds, qcCode, orderStatus, refusalReasonCode,
                    refusalReason, remarks, order.getOrderType(), session.getSessionId(), order.getChannel(), ndrId);

            // Inputs are stored before the null-body check, so the getters report this call's
            // values even when no request is sent.
            this.hubId = huId;
            this.shipmentId = shipmentIds;
            this.qcCode = qcCode;
            this.branchCode = orderStatus;
            this.sourceHub = refusalReasonCode;
            this.destHub = refusalReason;
            this.pendingHuRejected = pendingHuRejected;
            this.remarks = remarks;
            this.extraInfo = ndrId;

            DebugLog.log(TAG, "HUCheckingServerCall mPendingHuRejected " + this.pendingHuRejected);
            // A null body means the builder could not produce a request. The user gets a fixed
            // message and nothing is enqueued.
            if (reqBody == null) {
                apiResponse.withMessage("Cannot process totes.");
                huCheckResultData.postValue(apiResponse);
                return;
            }

            // Header values are gathered here. The signature is computed from reqBody, so the
            // exact same string must be sent; changing the body after signing would send a body
            // that no longer matches its signature.
            final String genericRoad = session.getGenericRoad();
            final String specificRoad = session.getSpecificRoad() ;
            final String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, reqBody);
            final String contentType = AppCommon.getInstance().getContentType();
            final String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            final String userAgent = session.getUserAgent();
            final String sessionId = session.getSessionId();

            // enqueue runs the call asynchronously. This method returns at once, and the outcome
            // is posted later from the callback.
            SafeRetrofitClient.getInstance().getApi().huCheck(genericRoad, signature, contentType, acceptHeader, userAgent, sessionId, reqBody)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                            try {

                                FileLogger.logToFileOnly(TAG, "HUCheckingServerCall RESPONSE -> " + response.body());
                                Gson gson = new Gson();
                                // Gson returns null for a null or empty body, which falls into the
                                // null branch below; malformed JSON throws and is handled in the
                                // catch.
                                HuCheckingResponse data = gson.fromJson(response.body(), new TypeToken<HuCheckingResponse>() {
                                }.getType());
                                // Success needs both a parsed object and a non-null response field
                                // inside it; anything else is reported as a retryable error.
                                if (data != null && data.getResponse() != null) {
                                    huCheckResultData.postValue(apiResponse.withData(data));
                                } else {
                                    huCheckResultData.postValue(apiResponse.withError(new Exception("Response is null, please retry !!")));
                                }
                            } catch (Exception e) {
                                // Only this call adds the exception text to its parsing-error
                                // message; the other calls post a fixed message.
                                huCheckResultData.postValue(apiResponse.withError(new Exception("HUCheckingServerCall Response parsing error: " + e.toString())));
                                e.printStackTrace();
                                FileLogger.logToFileOnly(TAG, "HUCheckingServerCall call - excep : " + e.toString());
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                            try {
                                FileLogger.logToFileOnly(TAG, "HUCheckingServerCall FAILURE -> " + t.toString());

                                // Host lookup, timeout and socket failures all count as
                                // connectivity problems. For example, with no network, an
                                // UnknownHostException posts the internet-connection message.
                                if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof SocketException) {
                                    huCheckResultData.postValue(apiResponse.withMessage("Check your Internet connection"));
                                } else {

                                    // A cancelled call only clears the loading flag, posts no
                                    // message, and logs the client's timeout setting.
                                    if (ViewUtils.isCallCancelled(t)) {
                                        huCheckResultData.postValue(apiResponse.withFlag(false));
                                        FileLogger.logMessage("HUCheckingServerCall cancelled " + CertPinnedClient.useTimeout);
                                    } else {
                                        huCheckResultData.postValue(apiResponse.withMessage("Unknown Error. Please Retry."));
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // If handling the failure itself throws, the loading flag is
                                // cleared so the observer is not left in the loading state.
                                huCheckResultData.postValue(apiResponse.withFlag(false));
                                FileLogger.logToFileOnly(TAG, "HUCheckingServerCall Excep : " + e.toString());
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "HUCheckingServerCall Main Excep : " + e.toString());
            // Catches failures while building or signing the request, such as a null order. The
            // observer sees only the cleared flag.
            huCheckResultData.postValue(apiResponse.withFlag(false));
        }
    }

    //Shipsy QC Result Call
    public void getShipsyQcData(String shipsyTokenId, Order order, String hubId) {
        // Fetches QC result data for an order and a hub, with the same load, build, sign, send and
        // parse steps as checkHu. It posts to the QC data LiveData and stores no fields.
        try {
            final ApiResponse<QcResultResponse> apiResponse = new ApiResponse<>();
            shipsyQcData.postValue(apiResponse.withFlag(true));

            String reqBody = JsonRequestDataCreator.getInstance().buildQcDataRequest(session.getUserName(),
                    session.getDateTime(), session.getAppVersion(), session.getDeviceImei(),
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                    session.getSessionId(), order.getStoreCode(), order.getOrderId(), hubId,
                    order.getOrderType(), shipsyTokenId, order.getChannel());

            // Two posts follow each other here. LiveData keeps only the latest pending value when
            // several are posted before the main thread runs, so an observer may see only the
            // error.
            if (reqBody == null) {
                shipsyQcData.postValue(apiResponse.withFlag(false));
                shipsyQcData.postValue(apiResponse.withError(new Exception("Cannot process getShipsyQCData: ")));
                return;
            }

            final String genericRoad = session.getGenericRoad();
            final String specificRoad = session.getSpecificRoad() ;
            final String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, reqBody);
            final String contentType = AppCommon.getInstance().getContentType();
            final String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            final String userAgent = session.getUserAgent();
            final String sessionId = session.getSessionId();

            SafeRetrofitClient.getInstance().getApi().getShipsyQcData(genericRoad, signature, contentType, acceptHeader, userAgent, sessionId, reqBody)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                            try {

                                FileLogger.logToFileOnly(TAG, "getShipsyQCData RESPONSE -> " + response.body());
                                Gson gson = new Gson();
                                QcResultResponse data = gson.fromJson(response.body(), new TypeToken<QcResultResponse>() {
                                }.getType());
                                // The same success rule applies as in checkHu: a parsed object
                                // with a non-null response field.
                                if (data != null && data.getResponse() != null) {
                                    shipsyQcData.postValue(apiResponse.withData(data));
                                } else {
                                    shipsyQcData.postValue(apiResponse.withError(new Exception("Response is null, please retry !!")));
                                }
                            } catch (Exception e) {
                                shipsyQcData.postValue(apiResponse.withError(new Exception("getShipsyQCData Response parsing error: ")));
                                e.printStackTrace();
                                FileLogger.logToFileOnly(TAG, " getShipsyQCData call - excep : " + e.toString());
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                            try {
                                FileLogger.logToFileOnly(TAG, "getShipsyQCData FAILURE -> " + t.toString());

                                // Connectivity, cancellation and other failures are sorted exactly
                                // as in checkHu.
                                if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof SocketException) {
                                    shipsyQcData.postValue(apiResponse.withMessage("Check your Internet connection"));
                                } else {

                                    if (ViewUtils.isCallCancelled(t)) {
                                        shipsyQcData.postValue(apiResponse.withFlag(false));
                                        FileLogger.logMessage("getShipsyQCData cancelled " + CertPinnedClient.useTimeout);
                                    } else {
                                        shipsyQcData.postValue(apiResponse.withMessage("Unknown Error. Please Retry."));
                                    }

                                }
                            } catch (Exception e) {
                                // An exception inside this failure handler is only logged, so the
                                // last posted value, possibly the loading flag, stays as is.
                                e.printStackTrace();
                                FileLogger.logToFileOnly(TAG, "getShipsyQCData Excep : " + e.toString());
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "getShipsyQCData Main Excep : " + e.toString());
            // A fresh ApiResponse carries the exception itself, because the one created in the try
            // block is out of scope here.
            shipsyQcData.postValue(new ApiResponse<QcResultResponse>().withError(e));
        }
    }

    //save Shipsy QC
    public void saveShipsyQcData(String huId, String qcResult, Order order, String orderId) {
        // Saves a QC result for an HU against an order. Both order.getOrderId() and the separate
        // orderId argument go into the body, at different positions.
        try {
            final ApiResponse<app.delivery.ApiResponse> apiResponse = new ApiResponse<>();
            saveShipsyQcData.postValue(apiResponse.withFlag(true));

            String reqBody = JsonRequestDataCreator.getInstance().buildSaveQcRequest(session.getUserName(),
                    session.getDateTime(), session.getAppVersion(), session.getDeviceImei(),
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                    session.getSessionId(), order.getStoreCode(), order.getOrderId(),
                    orderId, order.getOrderType(), huId, order.getChannel(),
                    qcResult);

            // As in the fetch call, the flag-clearing post and the error post may reach the
            // observer as the error alone.
            if (reqBody == null) {
                saveShipsyQcData.postValue(apiResponse.withFlag(false));
                saveShipsyQcData.postValue(apiResponse.withError(new Exception("Cannot process saveShipsyQCData: ")));
                return;
            }

            final String genericRoad = session.getGenericRoad();
            final String specificRoad = session.getSpecificRoad() ;
            final String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, reqBody);
            final String contentType = AppCommon.getInstance().getContentType();
            final String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            final String userAgent = session.getUserAgent();
            final String sessionId = session.getSessionId();

            SafeRetrofitClient.getInstance().getApi().saveShipsyQcData(genericRoad, signature, contentType, acceptHeader, userAgent, sessionId, reqBody)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                            try {
                                FileLogger.logToFileOnly(TAG, "saveShipsyQCData RESPONSE -> " + response.body());
                                Gson gson = new Gson();
                                // The reply is parsed as the delivery package's ApiResponse, not
                                // as the wrapper class with the same simple name.
                                app.delivery.ApiResponse data = gson.fromJson(response.body(), new TypeToken<app.delivery.ApiResponse>() {
                                }.getType());
                                if (data != null && data.getResponse() != null) {
                                    saveShipsyQcData.postValue(apiResponse.withData(data));
                                } else {
                                    saveShipsyQcData.postValue(apiResponse.withError(new Exception("Response is null, please retry !!")));
                                }
                            } catch (Exception e) {
                                saveShipsyQcData.postValue(apiResponse.withError(new Exception("saveShipsyQCData Response parsing error: ")));
                                e.printStackTrace();
                                FileLogger.logToFileOnly(TAG, " saveShipsyQCData call - excep : " + e.toString());
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                            try {
                                FileLogger.logToFileOnly(TAG, "saveShipsyQCData FAILURE -> " + t.toString());

                                // On a connectivity failure this call clears the flag before
                                // posting the message, unlike the others; because posts can be
                                // merged, the observer may see only the message.
                                if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof SocketException) {
                                    saveShipsyQcData.postValue(apiResponse.withFlag(false));
                                    saveShipsyQcData.postValue(apiResponse.withMessage("Check your Internet connection"));
                                } else {

                                    if (ViewUtils.isCallCancelled(t)) {
                                        saveShipsyQcData.postValue(apiResponse.withFlag(false));
                                        FileLogger.logMessage("saveShipsyQCData cancelled " + CertPinnedClient.useTimeout);
                                    } else {
                                        saveShipsyQcData.postValue(apiResponse.withMessage("Unknown Error. Please Retry."));
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly(TAG, "saveShipsyQCData Excep : " + e.toString());
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "saveShipsyQCData Main Excep : " + e.toString());
            // A fresh wrapper holds the exception, since the try block's apiResponse is out of
            // scope.
            saveShipsyQcData.postValue(new ApiResponse<app.delivery.ApiResponse>().withError(e));
        }
    }

    //GetPreviousHu
    public void updatePreviousHus(String strSelectedHubID, String branchCode, String shipmentId, String qcCode, String orderType,
                                  String refusalCode, String remark, String branchcode, String webStore_OrderID,
                                  String weightMismatch, String shipsyQcDifference, String customerName) {

        // Requests one page of previous HUs for a hub and an order, resuming from a page counter
        // kept in SharedPreferences.
        try {
            final ApiResponse<HuPagedResponse> apiResponse = new ApiResponse<>();
            previousHusResultData.postValue(apiResponse.withFlag(true));
            // The counter key joins branch, hub and order with dashes. For example, branch B1, hub
            // H9 and order O5 give HuListPageCounter-B1-H9-O5.
            String key = "HuListPageCounter" + "-" + branchCode + "-" + strSelectedHubID + "-" + webStore_OrderID;
            FileLogger.logToFileOnly(TAG, "HuListPageCounter is - " + key);
            // An unset counter gives an empty page number. This method only reads the counter and
            // never writes it.
            String pageNumber = prefs.getString(key, "");

            // Both branchCode and branchcode are passed, in that order, followed by the remaining
            // arguments by position. Since all are Strings, swapping any two would still compile
            // but would change the body.
            String reqBody = JsonRequestDataCreator.getInstance().buildUpdatePreviousHusRequest(session.getUserName(),
                    session.getDateTime(), session.getAppVersion(), session.getDeviceImei(),
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                    session.getSessionId(), strSelectedHubID, branchCode, branchcode, qcCode, orderType,
                    refusalCode, remark, pageNumber, webStore_OrderID, shipmentId, weightMismatch,
                    shipsyQcDifference, customerName);


            if (reqBody == null) {
                previousHusResultData.postValue(apiResponse.withFlag(false));
                previousHusResultData.postValue(apiResponse.withError(new Exception("Cannot process hus: ")));
                return;
            }

            final String genericRoad = session.getGenericRoad();
            final String specificRoad = session.getSpecificRoad() ;
            final String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, reqBody);
            final String contentType = AppCommon.getInstance().getContentType();
            final String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            final String userAgent = session.getUserAgent();
            final String sessionId = session.getSessionId();

            SafeRetrofitClient.getInstance().getApi().updatePreviousHus(genericRoad, signature, contentType, acceptHeader, userAgent, sessionId, reqBody)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                            try {
                                FileLogger.logToFileOnly(TAG, "updatePreviousHus RESPONSE -> " + response.body());

                                // Unlike the other calls, the body is null-checked before parsing.
                                // An empty body or a missing response field makes the lines below
                                // throw, and that is reported as a parsing error.
                                if (response.body() != null) {
                                    Gson gson = new Gson();
                                    HuPagedResponse data = gson.fromJson(response.body(), new TypeToken<HuPagedResponse>() {
                                    }.getType());
                                    // Success means the response text equals success ignoring
                                    // case, for example SUCCESS or Success. Only then is hubId
                                    // replaced by the requested hub.
                                    if (data.getResponse().equalsIgnoreCase("success")) {
                                        hubId = strSelectedHubID;
                                        previousHusResultData.postValue(apiResponse.withData(data));
                                    } else {
                                        FileLogger.logToFileOnly(TAG, "updatePreviousHus - " + data.getErrorDesc());

                                        // Status 310 clears the page loading flag and sends a
                                        // HandleServiceException built from the server code, its
                                        // description and 4 to huError, instead of posting an
                                        // error on the page LiveData.
                                        if (AppCommon.statusCode310.equalsIgnoreCase(data.getError())) {
                                            previousHusResultData.postValue(apiResponse.withFlag(false));
                                            huErrorData.postValue(new HandleServiceException(data.getError(), data.getErrorDesc(), 4));
                                        } else {
                                            // Any other server error shows up as an exception
                                            // whose message is the server's error description.
                                            previousHusResultData.postValue(apiResponse.withError(new Exception(data.getErrorDesc())));
                                        }
                                    }
                                } else {
                                    previousHusResultData.postValue(apiResponse.withError(new Exception("Response is null")));
                                }
                            } catch (Exception e) {
                                previousHusResultData.postValue(apiResponse.withError(new Exception("updatePreviousHus Response parsing error: ")));
                                e.printStackTrace();
                                FileLogger.logToFileOnly(TAG, "updatePreviousHus call - excep : " + e.toString());
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                            try {
                                FileLogger.logToFileOnly(TAG, "updatePreviousHus FAILURE -> " + t.toString());

                                if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof SocketException) {
                                    previousHusResultData.postValue(apiResponse.withMessage("Check your Internet connection"));
                                } else {

                                    if (ViewUtils.isCallCancelled(t)) {
                                        previousHusResultData.postValue(apiResponse.withFlag(false));
                                        FileLogger.logMessage("GetUnProcessedWithPaginationDataServerCall cancelled " + CertPinnedClient.useTimeout);
                                    } else {
                                        previousHusResultData.postValue(apiResponse.withMessage("Unknown Error. Please Retry."));
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly(TAG, "updatePreviousHus Excep : " + e.toString());
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "updatePreviousHus Main Excep : " + e.toString());
            // A fresh wrapper carries the exception, because the apiResponse declared in the try
            // block cannot be reached here.
            previousHusResultData.postValue(new ApiResponse<HuPagedResponse>().withError(e));
        }
    }

    //QC To Proceed Data Call
    public void checkQcToProceed(Order order) {
        // Asks whether the order may proceed after QC, sending its store, order, trip, type and
        // channel; the reply is parsed as a TripResponse.
        try {

            final ApiResponse<TripResponse> apiResponse = new ApiResponse<>();
            qcCheckData.postValue(apiResponse.withFlag(true));

            String reqBody = JsonRequestDataCreator.getInstance().buildQcCheckToProceedRequest(session.getUserName(),
                    session.getDateTime(), session.getAppVersion(), session.getDeviceImei(),
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                    session.getSessionId(), order.getStoreCode(), order.getOrderId(), order.getTripId(),
                    order.getOrderType(), order.getChannel());

            if (reqBody == null) {
                qcCheckData.postValue(apiResponse.withFlag(false));
                qcCheckData.postValue(apiResponse.withError(new Exception("Cannot process QcCheckToProceed: ")));
                return;
            }

            final String genericRoad = session.getGenericRoad();
            final String specificRoad = session.getSpecificRoad() ;
            final String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, reqBody);
            final String contentType = AppCommon.getInstance().getContentType();
            final String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            final String userAgent = session.getUserAgent();
            final String sessionId = session.getSessionId();

            SafeRetrofitClient.getInstance().getApi().qcCheckToProceed(genericRoad, signature, contentType, acceptHeader, userAgent, sessionId, reqBody)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
                            try {
                                FileLogger.logToFileOnly(TAG, "QcCheckToProceed RESPONSE -> " + response.body());
                                Gson gson = new Gson();
                                TripResponse data = gson.fromJson(response.body(), new TypeToken<TripResponse>() {
                                }.getType());
                                if (data != null && data.getResponse() != null) {
                                    qcCheckData.postValue(apiResponse.withData(data));
                                } else {
                                    qcCheckData.postValue(apiResponse.withError(new Exception("Response is null, please retry !!")));
                                }
                            } catch (Exception e) {
                                // A parse failure posts a cleared flag and then the error; if both
                                // posts are pending together, the observer sees only the error.
                                qcCheckData.postValue(apiResponse.withFlag(false));
                                qcCheckData.postValue(apiResponse.withError(new Exception("QcCheckToProceed Response parsing error: ")));
                                e.printStackTrace();
                                FileLogger.logToFileOnly(TAG, " QcCheckToProceed call - excep : " + e.toString());
                            }
                        }

                        @Override
                        public void onFailure(@NonNull Call<String> call, @NonNull Throwable t) {
                            try {
                                FileLogger.logToFileOnly(TAG, "QcCheckToProceed FAILURE -> " + t.toString());

                                if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof SocketException) {

                                    qcCheckData.postValue(apiResponse.withMessage("Check your Internet connection"));
                                } else {

                                    if (ViewUtils.isCallCancelled(t)) {
                                        qcCheckData.postValue(apiResponse.withFlag(false));
                                        FileLogger.logMessage("QcCheckToProceed cancelled " + CertPinnedClient.useTimeout);
                                    } else {
                                        qcCheckData.postValue(apiResponse.withMessage("Unknown Error. Please Retry."));
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly(TAG, "QcCheckToProceed Excep : " + e.toString());
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "QcCheckToProceed Main Excep : " + e.toString());
            // A fresh wrapper carries the exception, since the try block's apiResponse is out of
            // scope.
            qcCheckData.postValue(new ApiResponse<TripResponse>().withError(e));
        }
    }

    /**
     * Returns the hub from whichever came last, checkHu or a successful previous-HU page reply,
     * and is null before either. The page reply sets it asynchronously, so its value can change
     * after that call returns.
     */
    public final String getHubId() {
        return hubId;
    }

    /**
     * Remarks passed to the last checkHu call; null before any call.
     */
    public String getRemarks() {
        return remarks;
    }

    /**
     * Logs the current value on every read.
     */
    public final boolean isPendingHuRejected() {
        DebugLog.log(TAG, "isPendingHuRejected mPendingHuRejected " + pendingHuRejected);
        return pendingHuRejected;
    }

    /**
     * QC code passed to the last checkHu call.
     */
    public final String getQcCode() {
        return qcCode;
    }

    /**
     * Holds the orderStatus argument of the last checkHu call.
     */
    public final String getBranchCode() {
        return branchCode;
    }

    /**
     * The shipmentIds string from the last checkHu call, exactly as passed.
     */
    public final String getShipmentId() {
        return shipmentId;
    }

    /**
     * Holds the refusalReasonCode argument of the last checkHu call.
     */
    public final String getSourceHub() {
        return sourceHub;
    }

    /**
     * Holds the refusalReason argument of the last checkHu call.
     */
    public final String getDestHub() {
        return destHub;
    }
}
