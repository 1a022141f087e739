/*
 * Uploads locally stored delivery orders to the server as a WorkManager job and clears the orders
 * the server's reply does not keep. doWork runs startSyncThread, which starts a new thread and
 * waits for it, so hasPendingOrders and processLiteOrders execute on that thread while the worker
 * thread blocks. processLiteOrders sends the orders in pages of ten as signed POST requests and,
 * per page, deletes or resets orders by the reply, marking syncFailed on an unparseable reply or
 * any exception. After the upload the thread pauses two seconds and broadcasts the refresh action
 * so a listening screen can reload; doWork then turns syncFailed into retry or success.
 */
package com.pridatro.drarotro.LiteVersion;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.R;

import java.util.ArrayList;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Response;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.delivery2.DeliveryOrder;
import app.delivery2.ServerResponse;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.request.JsonRequestDataCreator;
import broadcast.LocalBroadcastHelper;
import preference.PreferenceHelper;

public class LiteMoreWorker extends Worker {
    private static String TAG = "LiteMoreWorker";
    /**
     * Action of the local broadcast sent at the end of every run, whether or not any order was
     * sent.
     */
    private String refreshAction = "com.pridatro.drarotro.refreshLiteUi";
    LocalBroadcastHelper localBroadcastManager = null;
    SharedPreferences prefs = null;
    /**
     * Written on the sync thread and read by doWork after join; reset at the start of each run so
     * an earlier failure does not carry over.
     */
    private volatile boolean syncFailed = false;

    public LiteMoreWorker(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        // The upload runs on a separate thread that is waited for, so the result is reported only
        // after the sync has finished and WorkManager can retry a failed sync.
        syncFailed = false;
        startSyncThread();
        return syncFailed ? ListenableWorker.Result.retry() : ListenableWorker.Result.success();
    }

    /**
     * Removes the order from the main order table by its serial number through the order database
     * handler. When that handler is null, initButtonSound is called with the databaseversion
     * preference (default 1) before the handler is fetched again for the delete. Errors are logged
     * to file and not rethrown.
     */
    public boolean deleteFromMainTable(DeliveryOrder deliveryOrder){
        try {
            if (AppCommon.getInstance().getOrderDbHandler() == null) {
                try {
                    FileLogger.logToFileOnly(TAG, "DeleteFromMainTable GetOrderDataBaseHandler was null so re-initializing.");
                    if (prefs == null) {
                        prefs = PreferenceHelper.getPreferences(getApplicationContext());
                    }
                    int databaseVersion = prefs.getInt("databaseversion", 1);
                    AppCommon.getInstance().initButtonSound(getApplicationContext(), databaseVersion);
                    AppCommon.getInstance().getOrderDbHandler().deleteOrderBySerialNo(deliveryOrder.getSlNo());
                    return true;
                } catch (Exception sqlEx) {
                    sqlEx.printStackTrace();
                    FileLogger.logToFileOnly(TAG, "Exception DeleteFromMainTable GetOrderDataBaseHandler was null so re-initializing-" + sqlEx.toString());
                }
            } else {
                AppCommon.getInstance().getOrderDbHandler().deleteOrderBySerialNo(deliveryOrder.getSlNo());
            }
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "Exception 2 DeleteFromMainTable GetOrderDataBaseHandler was null so re-initializing-" + e.toString());
        }
        return false;
    }

    /**
     * join makes this call block until the upload, the two-second pause and the broadcast are
     * done. An interrupt while waiting lands in the catch, and doWork then reports with whatever
     * syncFailed holds at that moment.
     */
    public void startSyncThread() {
        try {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    //Execution of the sync order thread...
                    if (hasPendingOrders()) {
                        processLiteOrders();
                    }
                    try {
                        // The pause comes before the broadcast, so listeners refresh two seconds
                        // after the last page was handled.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    try {
                        localBroadcastManager = LocalBroadcastHelper.getInstance(getApplicationContext());
                        localBroadcastManager.sendBroadcast(new Intent(refreshAction));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    DebugLog.log(TAG, "Acme Lite Job Finished so rescheduling", 2);
                }
            });
            thread.start();
            thread.join();
        } catch (Exception er) {
            er.printStackTrace();
        }
    }

    /**
     * True only when the delivery order database exists and holds at least one order; any
     * exception counts as no pending orders.
     */
    public boolean hasPendingOrders() {
        try {
            if(
                AppCommon.getInstance().getDeliveryOrderDb(getApplicationContext()) != null
                    && AppCommon.getInstance().getDeliveryOrderDb(getApplicationContext()).getOrders().size() > 0){
                DebugLog.log(TAG, "Acme Lite Job Size " + AppCommon.getInstance() .getDeliveryOrderDb(getApplicationContext()).getOrders().size() +" to sync" , 2);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DebugLog.log(TAG, "Acme Lite Job Size 0 to sync" , 2);
        return false;
    }

    /**
     * Reads all pending orders once and sends them page by page, so the page count is fixed by
     * that first read. Each page is sent at most once per call; pages that fail or get no success
     * reply stay in the database for the next run.
     */
    public void processLiteOrders(){
        try{
            int PAGE_SIZE = 10;
            int maxPageAvailable = 0;
            ArrayList<DeliveryOrder> deliveryOrders = AppCommon.getInstance().getDeliveryOrderDb(getApplicationContext()).getOrders();
            if (deliveryOrders != null && deliveryOrders.size() > 0) {
                // maxPageAvailable is the ceiling of size / 10: 7 orders give 1 page, 20 give 2,
                // and 25 give 2 full pages plus 1 partial, 3 in all.
                int pages = deliveryOrders.size() / PAGE_SIZE;
                if (pages == 0) {
                    //Fewer orders than one page
                    maxPageAvailable = 1;
                }
                else if (deliveryOrders.size() % PAGE_SIZE != 0) {
                    //partial page
                    maxPageAvailable = pages + 1;
                } else {
                    // Exact page multiple
                    maxPageAvailable = pages;
                }
                DebugLog.log(TAG, "Acme Lite Job maxPageAvailable = " + maxPageAvailable +
                    " pageSize = " + PAGE_SIZE, 2);
                int page = 0;
                JSONArray jsonArray;
                ArrayList<String> orderList = new ArrayList<>();
                ArrayList<DeliveryOrder> orderObjectList = new ArrayList<>();
                int currentOrderIndex = 0;
                for (int pp = 0; pp < maxPageAvailable; pp++) {
                    jsonArray = new JSONArray("[]");
                    currentOrderIndex = 0;
                    // The per-page buffers are emptied so orderList and orderObjectList line up
                    // index by index with jsonArray for the current page only.
                    orderList.clear();
                    orderObjectList.clear();
                    // page is a list index, not a page number: pass pp starts at pp * 10, so with
                    // 25 orders the third pass takes indices 20 to 24 and stops at the end of the
                    // list.
                    page = pp * PAGE_SIZE;
                    while (currentOrderIndex < PAGE_SIZE && page < deliveryOrders.size()) {
                        jsonArray.put(deliveryOrders.get(page).toJson());
                        orderList.add(deliveryOrders.get(page).getOrderId());
                        orderObjectList.add(deliveryOrders.get(page));
                        page++;
                        currentOrderIndex++;
                    }
                    DebugLog.log(TAG, "Acme Lite Job jsonArray = " + jsonArray.toString() + " orderList = " + orderList.toArray().toString() , 2);

                    if (jsonArray.length() > 0) {
                        String user_name = UserSession.getInstance().getUserName(getApplicationContext());
                        String syncTime = "" + AppCommon.getInstance().getLastSyncTime();
                        String appVersion = AppCommon.getInstance().getAppVersion(getApplicationContext());
                        String device_id = AppCommon.getInstance().readStringOrImei(getApplicationContext() , "DeviceIMEI", "NONE");
                        String latitude = AppCommon.getInstance().getLatitude();
                        String longitude = AppCommon.getInstance().getLongitude();
                        String forceSubmit = "3";
                        String sessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());

                        // A missing user name ends the whole sync at once without marking it
                        // failed, so doWork reports success and the orders stay stored.
                        if (user_name != null && !user_name.isEmpty()) {


                            String postData = JsonRequestDataCreator.getInstance().buildBeltaNoRequest(user_name, syncTime, appVersion, device_id, jsonArray.toString(), forceSubmit, sessionId);
                            if (postData != null) {
                                DebugLog.log(TAG, "Acme Lite Job requestData = " + postData, 2);
                                //Send the request...
                                String genericRoadHeader = getApplicationContext().getResources().getString(R.string.generic_road);
                                String specificRoadHeader = getApplicationContext().getResources().getString(R.string.specific_road);
                                // The authorization value is an HMAC-SHA256 hex digest computed
                                // from the specific_road string and the exact postData body, so
                                // the body must not change after signing.
                                String authorization = HmacSigner.getInstance().hmacSha256Hex(specificRoadHeader, postData);
                                String contentType = AppCommon.getInstance().getContentType();
                                String accept = AppCommon.getInstance().getAcceptHeader();
                                String userAgent = AppCommon.getInstance().getWebviewUserAgent(getApplicationContext());
                                Call<String> serverASRetrofitCall = CertPinnedClient.getInstance().getApi().postBeltaNo(
                                    genericRoadHeader,
                                    authorization,
                                    contentType,
                                    accept,
                                    userAgent,
                                    postData);
                                // execute runs the request synchronously on the sync thread; an
                                // IOException jumps to the outer catch, which marks the sync
                                // failed and skips all remaining pages.
                                Response<String> response = serverASRetrofitCall.execute();
                                if(response != null){

                                    FileLogger.logToFileOnly(TAG, "processBeltaNo Response - " + response.body());

                                    // A null response body gives a null object; the page is then
                                    // left in place and the sync goes on with the next page.
                                    ServerResponse serverResponse = new Gson().fromJson(response.body(), new TypeToken<ServerResponse>() {}.getType());
                                    if (serverResponse == null) {
                                        syncFailed = true;
                                    } else if(serverResponse.getStatus().equalsIgnoreCase("success")){
                                        // Non-empty data is treated as a set of ids to keep: each
                                        // order whose id does not appear in it is cleared, each
                                        // whose id appears stays stored.
                                        if(!serverResponse.getData().equalsIgnoreCase("")){
                                            int selectedAction = 5;
                                            String stringToDelete = "";

                                            for(int i =0 ; i<orderList.size(); i++){
                                                // The test is a substring search on the data string,
                                                // so for example id 12 counts as present when data
                                                // contains 123.
                                                if(!serverResponse.getData().contains(orderList.get(i))){
                                                    // Orders in status 5 are not deleted but set back to
                                                    // status 1 through updateOrderStatus; every other
                                                    // cleared order joins the delete list.
                                                    if( orderObjectList.get(i).getOrderStatus().equalsIgnoreCase("5")){
                                                        AppCommon.getInstance().getDeliveryOrderDb(getApplicationContext()).updateOrderStatus("1", orderObjectList.get(i).getOrderId());
                                                    }
                                                    else if(stringToDelete.isEmpty()){
                                                        // The delete list is a comma-joined string of quoted
                                                        // ids, for example "A1","B2", handed to
                                                        // deleteOrdersById in one call.
                                                        stringToDelete = "\"" + orderList.get(i) + "\"";
                                                    }else{
                                                        stringToDelete += ",\"" + orderList.get(i) + "\"";
                                                    }
                                                    FileLogger.logToFileOnly(TAG, "processBeltaNo stringToDelete - " + stringToDelete);

                                                    try {
                                                        // Orders with remarks 1 and status 8 or 6 are also
                                                        // removed from the main order table through
                                                        // deleteFromMainTable; a failure here is printed and
                                                        // the loop goes on with the next order.
                                                        if (orderObjectList.get(i).getRemarks() != null
                                                            && orderObjectList.get(i).getRemarks().equalsIgnoreCase("1")) {
                                                            if (orderObjectList.get(i).getOrderStatus().equalsIgnoreCase("8")
                                                                || orderObjectList.get(i).getOrderStatus().equalsIgnoreCase("6")) {
                                                                deleteFromMainTable(orderObjectList.get(i));
                                                            }
                                                        }
                                                    }catch (Exception ex){ex.printStackTrace();}

                                                }else{
                                                    // For an id that data does list, an error code of
                                                    // 403 resets that order through resetOrderStatus
                                                    // with 5 and 1; without an error code nothing
                                                    // changes for it.
                                                    if(serverResponse.getErrorCode() != null) {
                                                        if (serverResponse.getErrorCode().equalsIgnoreCase("403")) {
                                                            AppCommon.getInstance().getDeliveryOrderDb(getApplicationContext()).resetOrderStatus(String.valueOf(5), "1", orderObjectList.get(i).getOrderId());
                                                        }
                                                    }
                                                }
                                            }
                                            FileLogger.logToFileOnly(TAG, "processBeltaNo stringToDelete - " + stringToDelete);
                                            if(!stringToDelete.isEmpty()) {
                                                // Action 5 is passed for this partial clearing,
                                                // whereas the empty-data case below passes action 4.
                                                AppCommon.getInstance().getDeliveryOrderDb(getApplicationContext()).deleteOrdersById(stringToDelete, selectedAction);
                                            }
                                        }else{
                                            //Empty data: delete all sent orders
                                            int successAction = 4;
                                            // Same per-order handling as the branch above, applied
                                            // to every order of the page because no id is kept.
                                            String stringToDelete = "";
                                            for(int i =0 ; i<orderList.size(); i++){
                                                if( orderObjectList.get(i).getOrderStatus().equalsIgnoreCase("5")){
                                                    AppCommon.getInstance().getDeliveryOrderDb(getApplicationContext()).updateOrderStatus("1", orderObjectList.get(i).getOrderId());
                                                }else if(stringToDelete.isEmpty()){
                                                    stringToDelete = "\"" + orderList.get(i) + "\"";
                                                }else{
                                                    stringToDelete += ",\"" + orderList.get(i) + "\"";
                                                }
                                                try {
                                                    if (orderObjectList.get(i).getRemarks() != null
                                                        && orderObjectList.get(i).getRemarks().equalsIgnoreCase("1")) {
                                                        if (orderObjectList.get(i).getOrderStatus().equalsIgnoreCase("8")
                                                            || orderObjectList.get(i).getOrderStatus().equalsIgnoreCase("6")) {
                                                            deleteFromMainTable(orderObjectList.get(i));
                                                        }
                                                    }
                                                }catch (Exception ex){ex.printStackTrace();}
                                            }

                                            if(!stringToDelete.isEmpty()){
                                                AppCommon.getInstance().getDeliveryOrderDb(getApplicationContext()).deleteOrdersById(stringToDelete, successAction);
                                            }
                                        }
                                    }
                                }else{
                                    FileLogger.logToFileOnly(TAG, "Call completed");

                                }
                            }
                        } else {
                            DebugLog.log(TAG, "user id is null", 2);
                            return;
                        }


                    }
                    orderList.clear();
                    orderObjectList.clear();
                    // The thread waits two seconds after each page, the last one included, before
                    // moving on.
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                DebugLog.log(TAG, "Acme Lite Job no order to sync", 2);
            }
        }catch (Exception e){
            // Any exception stops the remaining pages and marks the sync failed, so doWork returns
            // retry.
            e.printStackTrace();
            syncFailed = true;
        }
    }
}
