/*
 * Runs the shared network calls for the order screens: fetching a page of orders, saving an order,
 * and rejecting one item or a whole order, plus paging and lookup helpers. Each call collects the
 * user name, session id, stored "DeviceIMEI" value, last sync time, latitude, longitude and app
 * version, then builds a JSON body with JsonRequestDataCreator. It signs that body with
 * HMAC-SHA256 and enqueues it on the API from SafeRetrofitClient. Replies are parsed with Gson and
 * handed back through instanceof checks to the matching subclass. The loader is toggled around
 * each request, and every method reads activity, which is set in onCreate.
 */
package app.delivery;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.GetOrderList.GetOrderListResponse;
import com.pridatro.drarotro.PojoClasses.GetOrderList.OrderItem;
import com.pridatro.drarotro.PojoClasses.RejectAllOrderResponse;
import com.pridatro.drarotro.R;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;

import app.cart.deliver.CartDeliverOrderFragment;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.deliver.DeliverItemDetailsFragment;
import app.deliver.DeliverOrderDetailsFragment;
import app.device.UserSession;
import app.drarotro.pickorder.PickItemDetailsFragment;
import app.drarotro.pickorder.PickOrderDetailsFragment;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import errors.ViewUtils;
import order.Order;

public abstract class ZalvaVikFragment extends Fragment {

    /**
     * Hosting activity taken from AppCommon in onCreate; it shows the loader, toasts and dialogs,
     * and stays null until onCreate has run.
     */
    private BaseActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = AppCommon.getInstance().getBaseActivity();
    }

    /**
     * On retry the same page is fetched again with empty allIds, keepIds false and isCall and page
     * both 0. ordersText is passed on as the stateAction argument. Closing the dialog triggers the
     * activity's back navigation.
     */
    private void showRetryDialog(String message, int pageNumber, Order order, String ordersText) {
        activity.showRetryDialog(message, new RetryDialogFragment.RetryListener() {
            @Override
            public void onRetry() {
                getOrderList(pageNumber, "", order, ordersText, false, 0, 0);
            }

            @Override
            public void onClose() {
                activity.onBackPressed();
            }
        });
    }

    /**
     * The code number is passed to toggleLoader and, when the activity is null or finishing, is
     * appended to the Firebase log message. Exceptions are swallowed so that hiding the loader
     * inside a callback can never break that callback.
     */
    private void setLoading(boolean state, int code) {
        try {
            if (activity != null && !activity.isFinishing()) {
                activity.toggleLoader(state, code);
            } else {
                AppCommon.getInstance().logFirebase("ZalvaVikFragment", "base activity is null" + code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook that getOrderList calls on every failure path: an error reply, a null reply, a
     * parse exception, a transport failure, or an exception before the request is sent.
     */
    public void onOrderFailed(Order order) {}

    /**
     * Fetches one page of orders for the given order's client, stage and batch, and hands a
     * successful result to the matching subclass. The loader is shown first and hidden on every
     * path that reaches the network. A null request body returns early with a toast, and the
     * loader is hidden.
     */
    public void getOrderList(int pageNumber, String allIds, Order order, String stateAction, boolean keepIds, int isCall, int page) {
        try {
            String response;
            // Set Loading for fetch Orders
            setLoading(true, 5);

            // These seven values are read from AppCommon and UserSession again on every call, so
            // each request carries the current session and location.
            String user = UserSession.getInstance().getUserName(activity);
            String session_Id = AppCommon.getInstance().loadSessionId( activity.getApplicationContext()) ;
            String imei = AppCommon.getInstance().readStringOrImei(activity.getApplicationContext(), "DeviceIMEI", "NONE");
            String lastSyncTime = AppCommon.getInstance().getLastSyncTime() + "";
            String clientCode_A = AppCommon.getInstance().getLatitude();
            String clientCode_B = AppCommon.getInstance().getLongitude();
            String appVersion = AppCommon.getInstance().getAppVersion(activity);

            // The order supplies its client id, order id, stage code and batch code; the page
            // number, allIds, stateAction, isCall and page come from the caller.
            response = JsonRequestDataCreator.getInstance().buildOrderListRequest(user, imei, lastSyncTime, clientCode_A, clientCode_B, appVersion, session_Id,
                    order.getClientId(),order.getOrderId(),pageNumber,order.getStageCode(),allIds,stateAction,order.getBatchCode(), isCall, page);

            if (response == null) {
                setLoading(false, 6);
                Toast.makeText(activity, "Cannot submit getOrderList as requestData is null", Toast.LENGTH_SHORT).show();
                return;
            }

            // The generic_road string is passed as the first API argument, and the specific_road
            // string is given to the signer together with the body.
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // Sign the request data
            String sign = HmacSigner.getInstance().hmacSha256Hex(specificRoad, response);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(getActivity());

            // The signature, content type, accept header, WebView user agent and session id travel
            // with the body, so the body must not change after it is signed.
            Call<String> call = SafeRetrofitClient.getInstance().getApi().getOrderList(genericRoad, sign, contentType, accept, userAgent, session_Id, response);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                    try {
                        // Unset Loading
                        FileLogger.logToFileOnly("ZalvaVikFragment", "GET ORDER LIST RESPONSE DATA -> " + response.body());
                        // Gson returns null for a null body, which is what a non-successful HTTP
                        // reply gives, and that case ends in the "Response is null" branch below.
                        GetOrderListResponse getOrderListResponse = new Gson().fromJson(response.body(), new TypeToken<GetOrderListResponse>() {
                        }.getType());
                        setLoading(false, 6);

                        if (getOrderListResponse != null) {
                            // "success" is matched case-insensitively. Each of the three checks is
                            // a separate if, so every matching subclass type receives the list,
                            // and a fragment of none of these types receives nothing.
                            if (!TextUtils.isEmpty(getOrderListResponse.getResponse()) && getOrderListResponse.getResponse().equalsIgnoreCase("success")) {
                                if (ZalvaVikFragment.this instanceof DeliverOrderDetailsFragment) {
                                    ((DeliverOrderDetailsFragment) ZalvaVikFragment.this).updateFromOrderList(getOrderListResponse, keepIds);
                                }
                                if (ZalvaVikFragment.this instanceof CartDeliverOrderFragment) {
                                    ((CartDeliverOrderFragment) ZalvaVikFragment.this).showOrders(getOrderListResponse);
                                }

                                if(ZalvaVikFragment.this instanceof PickOrderDetailsFragment){
                                    ((PickOrderDetailsFragment) ZalvaVikFragment.this).handleOrderListResponse(getOrderListResponse, keepIds);
                                }
                            } else {
                                // An error reply is logged with its code and description, the
                                // description is toasted, and the failure hook runs; no retry
                                // dialog is shown for this case.
                                FileLogger.logToFileOnly("ZalvaVikFragment", "Error in GET ORDER LIST: " + getOrderListResponse.getError() + " " + getOrderListResponse.getErrorDesc());
                                activity.showToast(getOrderListResponse.getErrorDesc());
                                onOrderFailed(order);
                            }
                        } else {
                            activity.showToast("Response is null, please retry !!");
                            onOrderFailed(order);
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or dispatching, for example malformed JSON,
                        // hides the loader and reports the failure.
                        e.printStackTrace();
                        setLoading(false, 6);
                        onOrderFailed(order);
                        FileLogger.logToFileOnly("ZalvaVikFragment", "Exception GET ORDER LIST : " + e.toString());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        // Unset Loading
                        FileLogger.logToFileOnly("ZalvaVikFragment", "GET ORDER LIST FAILURE -> " + t.toString());
                        // The failure hook runs before the error is classified, so it fires even
                        // for a cancelled call.
                        onOrderFailed(order);
                        // Handle Errors
                        if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof SocketException) {
                            activity.showToast("Check your Internet connection");
                            showRetryDialog("Check your Internet connection",pageNumber, order, stateAction);
                        } else if(ViewUtils.isCancelled(t)){
                            FileLogger.logMessage("getOrderList cancelled "+ CertPinnedClient.useTimeout);
                        }else {
                            activity.showToast("Unknown Error. Please Retry.");
                            showRetryDialog("Unknown Error. Please Retry.", pageNumber,order, stateAction);
                        }

                        // The empty-state refresh runs for every kind of failure, including a
                        // cancelled call.
                        if (ZalvaVikFragment.this instanceof DeliverOrderDetailsFragment) {
                            ((DeliverOrderDetailsFragment) ZalvaVikFragment.this).updateEmptyState();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        onOrderFailed(order);
                    } finally {
                        // The loader is hidden here whether or not the handling above threw.
                        setLoading(false, 7);
                    }
                }
            });
        } catch (Exception e) {
            // This catch covers failures before enqueue, such as a null order, a missing resource
            // or a null activity; it hides the loader and reports the failure.
            e.printStackTrace();
            FileLogger.logToFileOnly("ZalvaVikFragment", "Exception GET ORDER LIST: " + e.toString());
            setLoading(false, 6);
            onOrderFailed(order);
        }
    }

    /**
     * Sends the order's client, order, stage and batch codes to the save endpoint. On success it
     * clears the stored "Awb" value for AWB mode "1" and opens the drop summary on
     * DeliverOrderDetailsFragment. This method neither calls onOrderFailed nor offers a retry
     * dialog.
     */
    public void proceedToSaveServer(Order order) {
        try {
            String sessionId = AppCommon.getInstance().loadSessionId(activity);
            String imei = AppCommon.getInstance().readStringOrImei(activity, "DeviceIMEI", "NONE");
            String username = UserSession.getInstance().getUserName(activity);
            String lastSyncTime = AppCommon.getInstance().getLastSyncTime() + "";
            String clientCode_A = AppCommon.getInstance().getLatitude();
            String clientCode_B = AppCommon.getInstance().getLongitude();
            String appVersion = AppCommon.getInstance().getAppVersion(activity);

            String requestData = JsonRequestDataCreator.getInstance().buildProceedToSave(username, imei, lastSyncTime,
                    clientCode_A, clientCode_B, appVersion, sessionId, order.getClientId(), order.getOrderId(), order.getStageCode(), order.getBatchCode());

            // The loader has not been shown yet at this point, so this early return needs no hide.
            if (requestData == null) {
                Toast.makeText(getContext(), "Cannot get proceedToSaveServerCall as requestData is null, hence cannot proceed", Toast.LENGTH_SHORT).show();
                return;
            }

            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String sign = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);

            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String useragent = AppCommon.getInstance().getWebviewUserAgent(getContext());
            Call<String> call = SafeRetrofitClient.getInstance().getApi().proceedToSaveServer(genericRoad, sign, contentType, accept, useragent, sessionId, requestData);

            // The loader is shown only once the call is built, so an exception above leaves it as
            // it was, and the outer catch only sends another hide.
            setLoading(true, 1);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                    try {
                        FileLogger.logToFileOnly("ZalvaVikFragment", "proceedToSaveServerCall RESPONSE DATA -> " + response.body());
                        RejectAllOrderResponse rejectAllOrderResponse = new Gson().fromJson(response.body(), new TypeToken<RejectAllOrderResponse>() {
                        }.getType());
                        setLoading(false, 6);
                        // A missing body parses to null, and a reply with no response field is
                        // handled the same way.
                        if (rejectAllOrderResponse == null || rejectAllOrderResponse.getResponse() == null) {
                            activity.showToast("Response is null, please retry !!");
                            return;
                        }
                        // The outer test needs exactly "success", case included, so the
                        // case-insensitive test inside it always holds whenever it is reached.
                        if (rejectAllOrderResponse.getResponse().equals("success")) {
                            // Only orders whose AWB mode is "1" touch the stored "Awb" value.
                            if (order.getAwbMode().equalsIgnoreCase("1")) {
                                AppCommon.getInstance().saveStringPrefWithoutContext("Awb", "");
                            }
                            if (!TextUtils.isEmpty(rejectAllOrderResponse.getResponse()) && rejectAllOrderResponse.getResponse().equalsIgnoreCase("success")) {
                                if (ZalvaVikFragment.this instanceof DeliverOrderDetailsFragment) {
                                    ((DeliverOrderDetailsFragment) ZalvaVikFragment.this).showDropSummary();
                                }
                            }
                        } else if(rejectAllOrderResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)){
                            try{
                                AppCommon.getInstance().forceCheckoutProcessOrder(rejectAllOrderResponse.getError(), getContext(), rejectAllOrderResponse.getErrorDesc(), 29);
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                            // Any other error is logged and its description toasted. In AWB mode
                            // "1", a non-empty AWB number from the reply is stored and the integer
                            // 149 is posted on the default EventBus.
                            FileLogger.logToFileOnly("ZalvaVikFragment", "Error in proceedToSaveServerCall: " + rejectAllOrderResponse.getError() + " " + rejectAllOrderResponse.getErrorDesc());
                            activity.showShortToastAlt(rejectAllOrderResponse.getErrorDesc());
                            if (order.getAwbMode().equalsIgnoreCase("1")) {
                                if(!TextUtils.isEmpty(rejectAllOrderResponse.getAwbNo())) {
                                    AppCommon.getInstance().saveStringPrefWithoutContext("Awb", rejectAllOrderResponse.getAwbNo());
                                    EventBus.getDefault().post(149);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception in reply handling hides the loader and is logged.
                        e.printStackTrace();
                        setLoading(false, 6);
                        FileLogger.logToFileOnly("ZalvaVikFragment", "Exception proceedToSaveServerCall : " + e.toString());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        FileLogger.logToFileOnly("ZalvaVikFragment", "proceedToSaveServerCall FAILURE -> " + t.toString());
                        // Failures show one of two toasts, or only a log line if the call was
                        // cancelled; none of them retries.
                        if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof SocketException) {
                            activity.showToast("Check your Internet connection");

                        } else if(ViewUtils.isCancelled(t)){
                            FileLogger.logMessage("proceedToSaveServerCall cancelled "+ CertPinnedClient.useTimeout);
                        }else {
                            activity.showToast("Unknown Error. Please Retry.");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The loader is hidden here whether or not the handling above threw.
                        setLoading(false, 7);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("ZalvaVikFragment", "Exception proceedToSaveServerCall: " + e.toString());
            setLoading(false, 6);

        }
    }

    /**
     * Number of pages needed to hold totalPages items at countPerPage each, rounded up: 45 items
     * at 20 per page gives 45 / 20.0 = 2.25, and ceil makes that 3. Division is done in double, so
     * a countPerPage of 0 throws nothing. The int cast turns the resulting Infinity into
     * Integer.MAX_VALUE, or turns NaN from 0 / 0 into 0.
     */
    public int pageCount(int totalPages, int countPerPage) {
        try {
            return (int) Math.ceil((double) totalPages / (double) countPerPage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * Returns true at the first item that is not marked missing ("0" or empty) and whose scan
     * status is "Reject" or "Partial" in any case. A null or empty list gives false.
     */
    public boolean hasRejectedOrPartial(List<OrderItem> orderItems) {
        if (orderItems != null && !orderItems.isEmpty()) {
            for (OrderItem orderItem : orderItems) {
                // Only items not marked missing count, when scanned as rejected or partial
                if ((orderItem.getIsMissing().equalsIgnoreCase("0") || orderItem.getIsMissing().equalsIgnoreCase("")) &&
                        (!TextUtils.isEmpty(orderItem.getScanStatus()) && (orderItem.getScanStatus().equalsIgnoreCase("Reject")
                                || orderItem.getScanStatus().equalsIgnoreCase("Partial")))) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Rejects a single item with a reason and sub-reason; row and reasonText are used only for the
     * subclass callbacks. A null request returns early with the loader hidden.
     */
    public void processSingleOrder(OrderItem pressedItem, String reason, String subreason, int row, String awbNo, String reasonText) {
        try {
            String response;
// Set Loading and process the Rejection
            setLoading(true, 5);
            // The app version here is read through the fragment's context, whereas the other
            // values use the activity.
            String user = UserSession.getInstance().getUserName(activity);
            String session_Id = AppCommon.getInstance().loadSessionId(activity.getApplicationContext()) ;
            String imei = AppCommon.getInstance().readStringOrImei(activity.getApplicationContext(), "DeviceIMEI", "NONE");
            String lastSyncTime = AppCommon.getInstance().getLastSyncTime() + "";
            String clientCode_A = AppCommon.getInstance().getLatitude();
            String clientCode_B = AppCommon.getInstance().getLongitude();
            String appVersion = AppCommon.getInstance().getAppVersion(this.getContext());

            // Only the pressed item's client id and order id identify the target; reason,
            // subreason and awbNo come straight from the caller.
            response =  JsonRequestDataCreator.getInstance().buildProcessSingleOrderRequest(user, imei, lastSyncTime, clientCode_A, clientCode_B, appVersion,
                    session_Id, pressedItem.getClientId(),pressedItem.getOrderId(),reason,subreason,awbNo);

            if (response == null) {
                setLoading(false, 6);
                activity.showToast("Cannot get HRM state as requestData is null, hence cannot proceed");
                return;
            }

            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // Sign the request data
            String sign = HmacSigner.getInstance().hmacSha256Hex(specificRoad, response);

            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(activity);
            Call<String> call = SafeRetrofitClient.getInstance().getApi().processSingleOrder(genericRoad, sign, contentType, accept, userAgent, session_Id, response);

            try {
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        try {
                            // Unset Loading and process the response
                            FileLogger.logToFileOnly("ZalvaVikFragment", "ProcessSingleOrder response -> " + response.body());
                            // A null body is toasted and the loader is hidden with its own code,
                            // without any parsing.
                            if (response.body() != null) {
                                RejectAllOrderResponse rejectAllOrderResponse = new Gson().fromJson(response.body(), new TypeToken<RejectAllOrderResponse>() {
                                }.getType());
                                setLoading(false, 6);
                                if (rejectAllOrderResponse != null) {
                                    // On an exact "success" the stored "Awb" value is cleared and
                                    // the reply's allowEdit flag is passed on. The else-if chain
                                    // means only the first matching subclass type is notified.
                                    if (rejectAllOrderResponse.getResponse() != null && rejectAllOrderResponse.getResponse().equals("success")) {
                                        AppCommon.getInstance().saveStringPref(getContext(), "Awb", "");
                                        try {
                                            // PickItemDetailsFragment receives onItemSaved with
                                            // the literal "FAILED" even on this success path, and
                                            // the inner catch keeps a throwing subclass callback
                                            // from reaching the outer handler.
                                            if (ZalvaVikFragment.this instanceof DeliverOrderDetailsFragment) {
                                                ((DeliverOrderDetailsFragment)ZalvaVikFragment.this).onRejectSuccess(row, reason, subreason, pressedItem, reasonText, rejectAllOrderResponse.getAllowEdit());
                                            } else if (ZalvaVikFragment.this instanceof PickOrderDetailsFragment) {
                                                ((PickOrderDetailsFragment)ZalvaVikFragment.this).responseOnRejectSuccess(row, reason, subreason, pressedItem, rejectAllOrderResponse.getAllowEdit());
                                            } else if (ZalvaVikFragment.this instanceof DeliverItemDetailsFragment) {
                                                ((DeliverItemDetailsFragment)ZalvaVikFragment.this).rejectAll(reason, subreason,reasonText);
                                            } else if(ZalvaVikFragment.this instanceof PickItemDetailsFragment){
                                                ((PickItemDetailsFragment)ZalvaVikFragment.this).onItemSaved("FAILED");
                                            }
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }

                                    } else if(rejectAllOrderResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)){
                                        try{
                                            AppCommon.getInstance().forceCheckoutProcessOrder(rejectAllOrderResponse.getError(), getContext(), rejectAllOrderResponse.getErrorDesc(), 2);
                                        }catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }else {
                                        // Other errors toast their description.
                                        // DeliverItemDetailsFragment gets toggleRejectAll with the
                                        // reason so it can change its reject state back.
                                        FileLogger.logToFileOnly("ZalvaVikFragment", "Error in processSingleOrder: " + rejectAllOrderResponse.getError() + " " + rejectAllOrderResponse.getErrorDesc());
                                        activity.showToast(rejectAllOrderResponse.getErrorDesc());
                                        if (ZalvaVikFragment.this instanceof DeliverItemDetailsFragment) {
                                            ((DeliverItemDetailsFragment) ZalvaVikFragment.this).toggleRejectAll(reason);
                                        }
                                    }
                                } else {
                                    activity.showToast("Response is null, please retry !!");

                                }
                            } else {
                                activity.showToast("response is null!!");
                                setLoading(false, 22);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DebugLog.logMessage("ZalvaVikFragment", "ProcessSingleOrder onResponse exception " + e);
                            // Exceptions in reply handling are written to DebugLog instead of the
                            // file log before the loader is hidden.
                            setLoading(false, 21);

                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            // Unset Loading and handles error
                            FileLogger.logToFileOnly("ZalvaVikFragment", "PROCESS SINGLE ORDER FAILURE -> " + t.toString());

                            // Classification matches the other calls: a connection toast, a log
                            // line for a cancelled call, or an unknown-error toast.
                            if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof SocketException) {
                                activity.showToast("Check your Internet connection");
                            } else if(ViewUtils.isCancelled(t)){
                                FileLogger.logMessage("processSingleOrder cancelled "+ CertPinnedClient.useTimeout);
                            }else {
                                activity.showToast("Unknown Error. Please Retry.");

                            }
                            // toggleRejectAll runs for DeliverItemDetailsFragment on every failure
                            // kind, including a cancelled call.
                            if (ZalvaVikFragment.this instanceof DeliverItemDetailsFragment) {
                                ((DeliverItemDetailsFragment) ZalvaVikFragment.this).toggleRejectAll(reason);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            setLoading(false, 20);

                        }
                    }
                });
            } catch (Exception e) {
                // This catch covers only an exception thrown by enqueue itself; failures while
                // building the request fall to the outer catch.
                e.printStackTrace();
                FileLogger.logToFileOnly("ZalvaVikFragment", "Exception PROCESS SINGLE ORDER: " + e.toString());
                setLoading(false, 7);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("ZalvaVikFragment", "Exception PROCESS SINGLE ORDER: " + e.toString());
            setLoading(false, 6);
        }
    }

    /**
     * Rejects a whole order, sending its client, stage, batch and order ids with the main reason
     * and sub-reason. partialRejectApplied and pomNumber do not go to the server; they are only
     * passed to the subclass success callbacks.
     */
    public void rejectAllOrders(Order order, String mainReason, String subReason, boolean partialRejectApplied, String pomNumber) {
        try {
            String response;
            setLoading(true, 5);

            String user = UserSession.getInstance().getUserName(activity);
            String sessionId = AppCommon.getInstance().loadSessionId(activity.getApplicationContext()) ;
            String imei = AppCommon.getInstance().readStringOrImei(activity.getApplicationContext(), "DeviceIMEI", "NONE");
            String lastSyncTime = AppCommon.getInstance().getLastSyncTime() + "";
            String clientCode_A = AppCommon.getInstance().getLatitude();
            String clientCode_B = AppCommon.getInstance().getLongitude();
            String appVersion = AppCommon.getInstance().getAppVersion(getContext());

            // Unlike processSingleOrder, this request carries the order's stage and batch codes as
            // well as its order id.
            response = JsonRequestDataCreator.getInstance().buildProcessAllOrdersRequest(user, imei, lastSyncTime, clientCode_A, clientCode_B, appVersion,
                    sessionId, order.getClientId(), mainReason, subReason, order.getStageCode(), order.getBatchCode(), order.getOrderId());

            if (response == null) {
                setLoading(false, 6);
                activity.showToast("Cannot get HRM state as requestData is null, hence cannot proceed");
                return;
            }

            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // Sign the request data
            String sign = HmacSigner.getInstance().hmacSha256Hex(specificRoad, response);

            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(activity);
            Call<String> call = SafeRetrofitClient.getInstance().getApi().rejectAllOrders(genericRoad, sign, contentType, accept, userAgent, sessionId, response);
            try {
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        try {
                            // Unset Loading and process the response
                            FileLogger.logToFileOnly("ZalvaVikFragment", "RejectAllOrders response -> " + response.body());
                            // An empty or null body hides the loader and returns.
                            if (response.body() == null || response.body().isEmpty()) {
                                activity.showToast("Response is null!!");
                                setLoading(false, 6);
                                return;
                            }
                            RejectAllOrderResponse rejectAllOrderResponse = new Gson().fromJson(response.body(), new TypeToken<RejectAllOrderResponse>() {
                            }.getType());
                            // The loader is hidden before the reply is checked, so the early
                            // returns below need no further hide.
                            setLoading(false, 6);

                            if (rejectAllOrderResponse == null || rejectAllOrderResponse.getResponse() == null) {
                                activity.showToast("ResponseData is null, please retry !!");
                                return;
                            }

                            // Here "success" is matched case-insensitively, and the stored "Awb"
                            // value is cleared before the subclass is told.
                            if (rejectAllOrderResponse.getResponse().equalsIgnoreCase("success")) {
                                AppCommon.getInstance().saveStringPref(getContext(), "Awb", "");
                                // DeliverOrderDetailsFragment receives both flags, the pomNumber
                                // and allowEdit; PickOrderDetailsFragment receives the reasons and
                                // partialRejectApplied only.
                                if (ZalvaVikFragment.this instanceof DeliverOrderDetailsFragment) {
                                    ((DeliverOrderDetailsFragment) ZalvaVikFragment.this).onRejectAllSuccess(mainReason, subReason, partialRejectApplied, pomNumber,rejectAllOrderResponse.getAllowEdit());
                                } else if(ZalvaVikFragment.this instanceof PickOrderDetailsFragment){
                                    ((PickOrderDetailsFragment) ZalvaVikFragment.this).toggleRejectAll(mainReason, subReason, partialRejectApplied);
                                }
                            }else if(rejectAllOrderResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)){
                                // The AppCommon.statusCode310 error goes to
                                // forceCheckoutProcessOrder with the code 2, the same as for a
                                // single item.
                                try{
                                    AppCommon.getInstance().forceCheckoutProcessOrder(rejectAllOrderResponse.getError(), getContext(), rejectAllOrderResponse.getErrorDesc(), 2);
                                }catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else {
                                // Other errors are logged and their description is toasted; no
                                // subclass is told of the failure.
                                FileLogger.logToFileOnly("ZalvaVikFragment", "Error in GET ORDER LIST: " + rejectAllOrderResponse.getError() + " " + rejectAllOrderResponse.getErrorDesc());
                                activity.showToast(rejectAllOrderResponse.getErrorDesc());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DebugLog.logMessage("ZalvaVikFragment", "rejectAllOrders " + e);
                            setLoading(false, 8);

                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // Failure handling only toasts or logs, and the finally block hides the
                        // loader for every outcome.
                        try {
                            // Unset Loading and handle errors
                            FileLogger.logToFileOnly("ZalvaVikFragment", "REJECT ALL ORDERS FAILURE -> " + t.toString());
                            if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof SocketException) {
                                activity.showToast("Check your Internet connection");
                            } else if(ViewUtils.isCancelled(t)){
                                FileLogger.logMessage("rejectAllOrders cancelled "+ CertPinnedClient.useTimeout);
                            }else {
                                activity.showToast("Unknown Error. Please Retry.");

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            setLoading(false, 20);

                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("ZalvaVikFragment", "Exception REJECT ALL ORDER: " + e.toString());
                setLoading(false, 7);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("ZalvaVikFragment", "Exception REJECT ALL ORDER: " + e.toString());
            setLoading(false, 6);
        }
    }

    public String[] tokens = new String[2];

    /**
     * Builds the footer text. pageCount is treated as an item total and divided by countPerPage:
     * 45 with 20 per page gives "n / 3 Pages". A value of 1 is printed as is, giving "n / 1 Page".
     * Anything below 1, or a computed count of 0, gives an empty string.
     */
    public String footerTextForPageCount(int pageNumber, int pageCount, int countPerPage) {
        DebugLog.logMessage("ZalvaVikFragment", "footerTextForPageCount currentPage " + pageNumber + " totalPages " + pageCount + " countPerPage " + countPerPage);

        if (pageCount < 1) {
            return "";
        } else if (pageCount == 1) {
            return pageNumber + " / " + pageCount + " Page";
        } else {
            // The singular "Page" is kept when the computed count is exactly 1, for example 15
            // items at 20 per page.
            long calculatedPageCount = pageCount(pageCount, countPerPage);
            DebugLog.logMessage("ZalvaVikFragment", "footerTextForPageCount calculatedTotalPage " + calculatedPageCount);
            if (calculatedPageCount > 0) {
                return pageNumber + " / " + calculatedPageCount + " " + (calculatedPageCount > 1 ? "Pages" : "Page");

            } else {
                return "";
            }
        }
    }

    /**
     * An order with a non-empty local id is replaced by the database copy found by its order key
     * when one exists. Otherwise, or if the lookup throws, the order passed in is returned.
     */
    public Order resolveOrder(Order t) {
        if (!TextUtils.isEmpty(t.getLocalId())) {
            try {
                try {
                    setLoading(true, 10);

                    Order dbOrder = AppCommon.getInstance().getOrderDbHandler().getOrderDetails(t.getOrderKey());
                    if (dbOrder != null) {
                        return dbOrder;
                    } else {
                        return t;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } finally {
                // The finally block hides the loader even on the early returns inside the try, so
                // each show is paired with a hide.
                setLoading(false, 11);
            }
        }

        return t;


    }

}
