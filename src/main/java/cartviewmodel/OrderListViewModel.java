/*
 * Requests one page of order items from the server and publishes the outcome through a LiveData of
 * ApiResponse. fetchOrderList builds the request JSON from the session, the current location, the
 * order and the selected entry. It signs that JSON with HMAC-SHA256 and enqueues a Retrofit call.
 * The callbacks parse the body with Gson and post the data, an error or a message on the same
 * ApiResponse object. The caller's HasMore flag is kept only after a successful response and is
 * read back through getHasMore.
 */
package cartviewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.cart.deliver.ApiResponse;
import app.cart.deliver.CommonRequestData;
import app.common.AppCommon;
import app.common.HmacSigner;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import errors.ViewUtils;
import order.Order;
import orderitem.ItemListResponse;
import com.pridatro.drarotro.PojoClasses.GetOrderList.OrderEntry;

import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderListViewModel extends ViewModel {
    private final MutableLiveData<ApiResponse<ItemListResponse>> mutableResult = new MutableLiveData<>();
    /**
     * Exposes the mutable holder under the read-only LiveData type, so observers cannot post
     * values themselves.
     */
    public LiveData<ApiResponse<ItemListResponse>> result = mutableResult;
    private final CommonRequestData session;
    /**
     * Stays unchanged until a success response arrives, so a failed page leaves the previous value
     * in place.
     */
    private boolean hasMore = false;
    public OrderListViewModel(CommonRequestData session) {
        this.session = session;
    }
    public void fetchOrderList(String relPath, String orderIds, int limit, Order order, OrderEntry item, String tag, boolean HasMore){
        // One response object serves every outcome of this call, so the flag set on it before
        // enqueueing is still set when the callbacks post it.
        ApiResponse<ItemListResponse> resp = new ApiResponse<>();
        try {
            String sessionId = session.getSessionId();
            String requestJson = JsonRequestDataCreator.getInstance().buildItemListRequest(session.getUserName(), session.getDateTime() + "", session.getAppVersion(), session.getDeviceImei(),
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId, order.getTripId(), order.getTripDate(), item.getOrderId(), limit, orderIds, item.getClientId(), tag, order.getOrderType());
            // A null request body stops the work before any network call; the error is still
            // posted so observers hear back.
            if (requestJson == null) {
                resp.setError(new Exception("Cannot get HRM state as requestData is null, hence cannot proceed"));
                mutableResult.postValue(resp);
                return;
            }
            String genericRoad = session.getGenericRoad();
            String specificRoad = session.getSpecificRoad();
            // The signature is keyed with the specific road and covers the body, while the call
            // itself carries the generic road.
            String requestSig = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestJson);
            String contentType = session.getContentType();
            String acceptHeader = session.getAcceptHeader();
            String userAgent = session.getUserAgent();
            Call<String> call = SafeRetrofitClient.getInstance().getApi().getItemList(genericRoad, requestSig, contentType, acceptHeader, userAgent, sessionId, requestJson);
            resp.withFlag(true);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> rawResponse) {
                    try {
                        FileLogger.logToFileOnly("CartViewModel", "GET ITEM LIST RESPONSE DATA -> " + rawResponse.body());
                        Type type = new TypeToken<ItemListResponse>() {
                        }.getType();
                        ItemListResponse response = new Gson().fromJson(rawResponse.body(), type);
                        // A body that Gson maps to null, or one without a response field, goes to
                        // the null-response branch. Any status other than "success" posts the
                        // server's errordesc as the error.
                        if (response != null && response.getResponse() != null) {
                            if (response.getResponse().equals("success")) {
                                // The value comes from the fetch arguments, so the paging flag
                                // reflects what the caller passed, not a field of the response.
                                hasMore = HasMore;
                                mutableResult.postValue(resp.withData(response));
                            } else {
                                FileLogger.logToFileOnly("CartViewModel", "Error in GET ORDER LIST: " + response.getError() + " " + response.getErrorDesc());
                                mutableResult.postValue(resp.withError(new Exception(response.getErrorDesc())));
                            }
                        } else {
                            mutableResult.postValue(resp.withError(new Exception("Response is null, please retry !!")));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("CartViewModel", "Exception GET ORDER LIST : " + e.toString());
                        // Parsing or logging failures post an exception that has no message.
                        mutableResult.postValue(resp.withError(new Exception()));
                    }
                }
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        FileLogger.logToFileOnly("CartViewModel", "GET ITEM LIST FAILURE -> " + t.toString());
                        String msg = null;
                        // Unknown-host, timeout and socket errors map to a connectivity message.
                        // Anything else that is not a cancellation maps to a generic retry
                        // message.
                        if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof SocketException) {
                            msg = "Check your Internet connection";
                        } else if (ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("getOrderList cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            msg = "Unknown Error. Please Retry.";
                        }
                        // A cancelled call leaves msg null, so nothing is posted and observers get
                        // no result for it.
                        if (msg != null) {
                            mutableResult.postValue(resp.withMessage(msg));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        resp.withFlag(false);
                    }
                }
            });
        }catch (Exception e){
            // Failures while building, signing or enqueueing the request are posted directly as
            // the error.
            e.printStackTrace();
            FileLogger.logToFileOnly("CartViewModel", "Exception GET ITEM LIST: " + e.toString());
            resp.withFlag(false);
            mutableResult.postValue(resp.withError(e));
        }
    }

    public boolean getHasMore(){
        return hasMore;
    }

}
