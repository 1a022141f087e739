package app.request;

import app.common.DebugLog;
import app.log.FileLogger;
import org.json.JSONArray;
import org.json.JSONObject;

// Builds JSON request bodies for the rider app's server calls. Each method here assembles
// a call name and its input data, logs the request, and returns the serialized array,
// or null on failure.
public class JsonRequestDataCreator {
    /**
     * This tag is passed to every logToFileOnly and DebugLog call here, so all log lines from this
     * class can be grouped by it.
     */
    String logTag = "JsonRequestDataCreator";

    /**
     * Sends the OTP check as "merchantVerifyOtp". The input keys keep their exact server names,
     * and appSource is fixed to "2". A null argument is left out of the body, because org.json's
     * accumulate drops a key whose value is null.
     */
    public String buildMerchantVerifyOtpRequest(String uName, String datetime, String appversion, String deviceImei, String merchantId, String clientId,
                                                String uLat, String uLong, String name, String phoneNo, String otp, String auditId, String sid) {

        JSONObject mainObj = new JSONObject();
        JSONObject inputDataObj = new JSONObject();
        JSONObject inputData = new JSONObject();
        JSONArray request = new JSONArray();
        try {

            mainObj.accumulate("callName", "merchantVerifyOtp");
            // Each key is accumulated only once, so every value stays a single scalar. Adding a
            // key a second time would turn it into a JSON array.
            inputData.accumulate("uName", uName).accumulate("appversion", appversion).accumulate("datetime", datetime).accumulate("deviceImei", deviceImei)
                    .accumulate("merchantId", merchantId).accumulate("clientId", clientId).accumulate("uLat", uLat).accumulate("uLong", uLong).accumulate("name", name).accumulate("phoneNo", phoneNo)
                    .accumulate("otp", otp).accumulate("auditId", auditId).accumulate("appSource", "2").accumulate("sid", sid);

            // The fields sit one level down, under "inputData", and not directly beside callName.
            // The same nesting is used by every two-element request in this class.
            inputDataObj.accumulate("inputData", inputData);

            // The server reads the array by position: index 0 holds the call name and index 1
            // holds the inputData wrapper. Swapping these two puts would change the request the
            // server sees.
            request.put(mainObj);
            request.put(inputDataObj);

            // The input data holds the OTP, so only the call name is logged
            FileLogger.logToFileOnly(logTag, "GetJSONMerchantVerifyOTP REQUEST DATA -> " + mainObj.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one thrown while logging, makes the method return null even
            // if the body was fully built. Callers must check for null before sending.
            return null;
        }
        return request.toString();
    }

    /**
     * Sends "submitTraining" with the answers, the trainingId and the skillId. The argument order
     * differs from the key order, so callers must match parameters by name and not by position.
     */
    public String buildSubmitTrainingRequest(String uName, String datetime, String appversion, String deviceImei, String uLat,
                                             String uLong, String imeiOrPhone, String phoneNo, String questionAnswer,
                                             String trainingId, String skillId, String sid) {

        JSONObject mainObj = new JSONObject();
        JSONObject inputDataObj = new JSONObject();
        JSONObject inputData = new JSONObject();
        JSONArray request = new JSONArray();

        try {
            mainObj.accumulate("callName", "submitTraining");
            inputData.accumulate("uName", uName).accumulate("datetime", datetime).accumulate("appversion", appversion).accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat).accumulate("uLong", uLong).accumulate("phoneNo", phoneNo).accumulate("appSource", "2")
                    .accumulate("questionAnswer", questionAnswer).accumulate("trainingId", trainingId).accumulate("skillId", skillId)
                    .accumulate("sid", sid);

            inputDataObj.accumulate("inputData", inputData);

            request.put(mainObj);
            request.put(inputDataObj);

            FileLogger.logToFileOnly(logTag, "GetJSONSubmitTraining REQUEST DATA -> " + request.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        return request.toString();
    }

    /**
     * Sends "processHyperlocaleOrder", spelled exactly as the server expects it. Parameters are
     * renamed on the way out: tId becomes tripId, hId becomes storeId and cId becomes customerId.
     */
    public String buildProcessHyperlocalOrderRequest(String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String tId,
                                                     String sid, String clientId, String wpOrderType, String cId, String hId) {


        JSONObject mainObj = new JSONObject();
        JSONObject inputDataObj = new JSONObject();
        JSONObject inputData = new JSONObject();
        JSONArray request = new JSONArray();

        try {
            mainObj.accumulate("callName", "processHyperlocaleOrder");
            // The keys tripId, storeId and customerId come from tId, hId and cId. Renaming a
            // parameter does not change the wire name, but editing these key strings does.
            inputData.accumulate("uName", uName).accumulate("datetime", datetime).accumulate("appversion", appversion).accumulate("deviceImei", deviceImei).accumulate("uLat", uLat)
                    .accumulate("uLong", uLong).accumulate("appSource", "2").accumulate("wpOrderType", wpOrderType).accumulate("tripId", tId)
                    .accumulate("sid", sid).accumulate("clientId", clientId).accumulate("storeId", hId).accumulate("customerId", cId);

            inputDataObj.accumulate("inputData", inputData);

            request.put(mainObj);
            request.put(inputDataObj);

            FileLogger.logToFileOnly(logTag, "GetProcessHyperLocaleOrderServercall REQUEST DATA -> " + request.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return request.toString();
    }

    /**
     * Sends "getClientList" with only the common rider and device fields plus the sid.
     */
    public String buildClientListRequest(String uName, String datetime, String appversion, String deviceImei, String uLat,
                                         String uLong, String sid) {
        JSONObject mainObj = new JSONObject();
        JSONObject inputDataObj = new JSONObject();
        JSONObject inputData = new JSONObject();
        JSONArray request = new JSONArray();

        try {
            mainObj.accumulate("callName", "getClientList");
            inputData.accumulate("uName", uName).accumulate("datetime", datetime).accumulate("appversion", appversion).accumulate("deviceImei", deviceImei).accumulate("uLat", uLat).accumulate("uLong", uLong)
                    .accumulate("appSource", "2").accumulate("sid", sid);
            inputDataObj.accumulate("inputData", inputData);
            request.put(mainObj);
            request.put(inputDataObj);

            FileLogger.logToFileOnly(logTag, "getClientList REQUEST DATA -> " + request.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return request.toString();
    }

    /**
     * Sends "getChilledItemDetails". orderID is sent under "orderId" and orderGroupID under
     * "groupId".
     */
    public String buildChilledItemDetailsRequest(String uName, String datetime, String appversion, String deviceImei, String uLat,
                                                 String uLong, String orderID, String orderGroupID, String sid, String clientId) {
        JSONObject mainObj = new JSONObject();
        JSONObject inputDataObj = new JSONObject();
        JSONObject inputData = new JSONObject();
        JSONArray request = new JSONArray();

        try {
            mainObj.accumulate("callName", "getChilledItemDetails");
            // The "" + prefix turns a null latitude or longitude into the text "null". For
            // example, a null uLat is sent as "uLat":"null" instead of being left out. Other
            // fields here are still dropped when null.
            inputData.accumulate("uName", uName).accumulate("appversion", appversion).accumulate("datetime", datetime).accumulate("deviceImei", deviceImei).accumulate("uLat", "" + uLat).accumulate("uLong", "" + uLong)
                    .accumulate("appSource", "2").accumulate("orderId", orderID).accumulate("groupId", orderGroupID).accumulate("sid", sid).accumulate("clientId", clientId);

            inputDataObj.accumulate("inputData", inputData);

            request.put(mainObj);
            request.put(inputDataObj);

            FileLogger.logToFileOnly(logTag, "GetJSONOrderChilledItems REQUEST DATA -> " + request.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return request.toString();
    }

    /**
     * Sends "fetchMonthlyTransactions" for paging. offSet and count are passed as strings under
     * the keys "offset" and "count". This request has the same shape as
     * buildDailyTransactionsRequest except for the call name.
     */
    public String buildMonthlyTransactionsRequest(String uName, String appVersion, String datetime, String deviceImei, String offSet, String count,
                                                  String uLat, String uLong, String sId) {

        JSONObject mainObj = new JSONObject();
        JSONObject inputDataObj = new JSONObject();
        JSONObject inputData = new JSONObject();
        JSONArray request = new JSONArray();

        try {
            mainObj.accumulate("callName", "fetchMonthlyTransactions");
            inputData.accumulate("uName", uName).accumulate("appversion", appVersion).accumulate("datetime", datetime).accumulate("uLat", uLat)
                    .accumulate("uLong", uLong).accumulate("offset", offSet).accumulate("count", count).accumulate("deviceImei", deviceImei)
                    .accumulate("appSource", "2").accumulate("sid", sId);

            inputDataObj.accumulate("inputData", inputData);

            request.put(mainObj);
            request.put(inputDataObj);

            FileLogger.logToFileOnly(logTag, "GetJSONMonthlyPayoutTransactions REQUEST DATA -> " + request.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return request.toString();
    }

    /**
     * Sends "switchRider" with a short field set. imeiOrPhone goes under "deviceImei", so it must
     * hold what the server accepts as the device identifier.
     */
    public String buildSwitchRiderRequest(String uName, String imeiOrPhone, String uLat, String uLong, String sid) {


        JSONObject mainObj = new JSONObject();
        JSONObject inputDataObj = new JSONObject();
        JSONObject inputData = new JSONObject();
        JSONArray request = new JSONArray();

        try {
            mainObj.accumulate("callName", "switchRider");
            inputData.accumulate("uName", uName).accumulate("deviceImei", imeiOrPhone).accumulate("uLat", uLat).accumulate("uLong", uLong)
                    .accumulate("appSource", "2").accumulate("sid", sid);

            inputDataObj.accumulate("inputData", inputData);

            request.put(mainObj);
            request.put(inputDataObj);

            // This request is logged twice, through DebugLog at level 2 and through
            // FileLogger.logMessage, and not through logToFileOnly like most methods here.
            DebugLog.log(logTag, "SwitchRiderCall content= " + request.toString(), 2);
            FileLogger.logMessage("SWITCH_RIDER_CALL REQUEST DATA -> " + request.toString());


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return request.toString();
    }

    /**
     * Sends "getQcData" to look up an order by trip, customer, order and huId. userName is final
     * only inside this method and does not affect the body.
     */
    public String buildQcDataRequest(final String userName, String datetime, String appVersion, String deviceImei,
                                     String uLat, String uLong, String sid, String tripId, String customerId,
                                     String orderId, String wpOrderType, String huId, String clientId) {


        JSONObject mainObj = new JSONObject();
        JSONObject inputDataObj = new JSONObject();
        JSONObject inputData = new JSONObject();
        JSONArray request = new JSONArray();

        try {
            mainObj.accumulate("callName", "getQcData");
            inputData.accumulate("uName", userName).accumulate("datetime", datetime).accumulate("appversion", appVersion)
                    .accumulate("deviceImei", deviceImei).accumulate("uLat", uLat).accumulate("uLong", uLong).accumulate("appSource",
                    "2").accumulate("sid", sid).accumulate("tripId", tripId).accumulate("customerId", customerId)
                    .accumulate("orderId", orderId).accumulate("wpOrderType", wpOrderType).accumulate("huId", huId).accumulate("clientId", clientId);
            inputDataObj.accumulate("inputData", inputData);
            request.put(mainObj);
            request.put(inputDataObj);

            FileLogger.logToFileOnly(logTag, "getQcData REQUEST DATA -> " + request.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return request.toString();
    }

    /**
     * Sends "GetCollectionModeList". The call name starts with a capital letter and must match the
     * server exactly.
     */
    public String buildCollectionModeListRequest(String uName, String appVersion, String datetime, String deviceImei, String uLat, String uLong,
                                                 String orderId, String sid) {

        JSONObject mainObj = new JSONObject();
        JSONObject inputDataObj = new JSONObject();
        JSONObject inputData = new JSONObject();
        JSONArray request = new JSONArray();

        try {
            mainObj.accumulate("callName", "GetCollectionModeList");
            // The + "" suffix behaves like a "" + prefix: a null uLat is sent as "null" and is
            // never omitted. An empty string passes through unchanged.
            inputData.accumulate("uName", uName).accumulate("appversion", appVersion).accumulate("datetime", datetime).accumulate("deviceImei", deviceImei).accumulate("uLat", uLat + "").accumulate("uLong", uLong + "")
                    .accumulate("orderId", orderId).accumulate("appSource", "2").accumulate("sid", sid);
            inputDataObj.accumulate("inputData", inputData);

            request.put(mainObj);
            request.put(inputDataObj);

            FileLogger.logToFileOnly(logTag, "GetJSONCollectibleModeList REQUEST DATA -> " + request.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return request.toString();
    }

    /**
     * Sends "moveOrder" with the target under "moveTo" and the key under "authKey". The log line
     * carries only the call name, as the comment below states.
     */
    public String buildMoveOrderRequest(String uName, String datetime, String appVersion, String deviceImei, String uLat, String uLong,
                                        String deliverTime, String riderId, String authKey, String moveTo, String orderId, String sid, String clientId) {
        JSONObject mainObj = new JSONObject();
        JSONObject inputDataObj = new JSONObject();
        JSONObject inputData = new JSONObject();
        JSONArray request = new JSONArray();

        try {
            mainObj.accumulate("callName", "moveOrder");
            inputData.accumulate("uName", uName).accumulate("appversion", appVersion).accumulate("datetime", datetime).accumulate("deviceImei", deviceImei).accumulate("uLat", uLat)
                    .accumulate("uLong", uLong).accumulate("deliverTime", deliverTime).accumulate("riderId", riderId).accumulate("authKey", authKey).accumulate("moveTo", moveTo)
                    .accumulate("orderId", orderId).accumulate("appSource", "2").accumulate("sid", sid).accumulate("clientId", clientId);

            inputDataObj.accumulate("inputData", inputData);

            request.put(mainObj);
            request.put(inputDataObj);

            // The input data holds the auth key, so only the call name is logged
            FileLogger.logToFileOnly(logTag, "GetJSONMoveOrder_TL REQUEST DATA -> " + mainObj.toString());


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return request.toString();

    }

    /**
     * Sends "getRestaurantNames" scoped by clientId. A null clientId drops the key, so the server
     * receives no client scope.
     */
    public String buildRestaurantListRequest(String uName, String datetime, String appVersion, String deviceImei,
                                             String uLat, String uLong, String sid, String clientId) {
        JSONObject mainObj = new JSONObject();
        JSONObject inputDataObj = new JSONObject();
        JSONObject inputData = new JSONObject();
        JSONArray request = new JSONArray();

        try {
            //get List of all Restaurants from server DB
            mainObj.accumulate("callName", "getRestaurantNames");
            inputData.accumulate("uName", uName).accumulate("appversion", appVersion).accumulate("datetime", datetime)
                    .accumulate("deviceImei", deviceImei).accumulate("uLat", uLat).accumulate("uLong", uLong)
                    .accumulate("appSource", "2").accumulate("sid", sid).accumulate("clientId", clientId);

            inputDataObj.accumulate("inputData", inputData);

            request.put(mainObj);
            request.put(inputDataObj);

            FileLogger.logToFileOnly(logTag, "GetJSONTLRestaurantList REQUEST DATA -> " + request.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;

        }
        return request.toString();
    }

    /**
     * This is the only builder whose appSource comes from the caller instead of the fixed "2".
     * Passing null leaves appSource out completely.
     */
    public String buildRefreshEwayBillNoRequest(String uName, String datetime, String appVersion, String deviceImei,
                                                String uLat, String uLong, String appSource, String tripID,
                                                String customerID, String ewbPageCounter, String ewbPageScrolled,
                                                String ewbFormReset, String orderId, String sid, String clientId) {
        JSONObject mainObj = new JSONObject();
        JSONObject inputDataObj = new JSONObject();
        JSONObject inputData = new JSONObject();
        JSONArray request = new JSONArray();
        try {
            mainObj.accumulate("callName", "refreshEwayBillNo");
            inputData.accumulate("uName", uName).accumulate("datetime", datetime).accumulate("appversion", appVersion)
                    .accumulate("deviceImei", deviceImei).accumulate("uLat", uLat).accumulate("uLong", uLong)
                    .accumulate("appSource", appSource).accumulate("tripId", tripID).accumulate("customerId", customerID)
                    .accumulate("ewbPageCounter", ewbPageCounter).accumulate("ewbpageScrolled", ewbPageScrolled)
                    .accumulate("formReset", ewbFormReset).accumulate("orderId", orderId).accumulate("sid", sid).accumulate("clientId", clientId);

            inputDataObj.accumulate("inputData", inputData);

            request.put(mainObj);
            request.put(inputDataObj);

            FileLogger.logToFileOnly(logTag, "refreshEwayBillNoServerCall REQUEST DATA -> " + request.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return request.toString();
    }

    /**
     * Sends "processBeltaNo". orderData is placed as a string value, so any JSON inside it
     * arrives escaped and is not nested as an object.
     */
    public String buildBeltaNoRequest(String uName, String datetime, String appVersion, String deviceImei, String orderData, String fromSyncer, String sid) {
        JSONObject mainObj = new JSONObject();
        JSONObject inputDataObj = new JSONObject();
        JSONObject inputData = new JSONObject();
        JSONArray request = new JSONArray();
        try {
            mainObj.accumulate("callName", "processBeltaNo");
            inputData.accumulate("uName", uName).accumulate("datetime", datetime).accumulate("appversion", appVersion)
                    .accumulate("deviceImei", deviceImei).accumulate("appSource", "2").accumulate("orderData", orderData)
                    .accumulate("fromSyncer", fromSyncer).accumulate("sid", sid);

            inputDataObj.accumulate("inputData", inputData);
            request.put(mainObj);
            request.put(inputDataObj);

            FileLogger.logToFileOnly(logTag, "getJsonBeltaNoProcess REQUEST DATA -> " + request.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return request.toString();
    }

    /**
     * Sends "confirmBankDetails". ifsc goes out under "ifscCode" and amount is sent as the given
     * string, with no numeric parsing.
     */
    public String buildConfirmBankDetailsRequest(String uName, String appVersion, String datetime, String uLat, String uLong,
                                                 String deviceImei, String confirmationStatus, String accountHolderName,
                                                 String account, String ifsc, String amount, String sid) {

        JSONObject mainObj = new JSONObject();
        JSONObject inputDataObj = new JSONObject();
        JSONObject inputData = new JSONObject();
        JSONArray request = new JSONArray();

        try {
            mainObj.accumulate("callName", "confirmBankDetails");
            // The coordinates are turned into strings with + "", so null is sent as "null". The
            // other bank fields are passed as given, and a null one drops its key.
            inputData.accumulate("uName", uName).accumulate("appversion", appVersion).accumulate("datetime", datetime)
                    .accumulate("deviceImei", deviceImei).accumulate("uLat", uLat + "").accumulate("uLong", uLong + "").accumulate("confirmationStatus", confirmationStatus)
                    .accumulate("accountHolderName", accountHolderName).accumulate("account", account).accumulate("ifscCode", ifsc).accumulate("amount", amount)
                    .accumulate("appSource", "2").accumulate("sid", sid);
            inputDataObj.accumulate("inputData", inputData);
            request.put(mainObj);
            request.put(inputDataObj);

            FileLogger.logToFileOnly(logTag, "GetJSONConfirmCredited REQUEST DATA -> " + request.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        return request.toString();

    }

    /**
     * Sends "getOrderBarcodeDetails" for a single orderId within a client.
     */
    public String buildOrderBarcodeDetailsRequest(String uName, String datetime, String appVersion, String deviceImei,
                                                  String uLat, String uLong, String orderId, String sid, String clientId) {

        JSONObject mainObj = new JSONObject();
        JSONObject inputDataObj = new JSONObject();
        JSONObject inputData = new JSONObject();
        JSONArray request = new JSONArray();
        try {
            mainObj.accumulate("callName", "getOrderBarcodeDetails");
            inputData.accumulate("uName", uName).accumulate("datetime", datetime).accumulate("appversion", appVersion)
                    .accumulate("deviceImei", deviceImei).accumulate("uLat", uLat).accumulate("uLong", uLong)
                    .accumulate("appSource", "2").accumulate("orderId", orderId).accumulate("sid", sid).accumulate("clientId", clientId);

            inputDataObj.accumulate("inputData", inputData);
            request.put(mainObj);
            request.put(inputDataObj);

            FileLogger.logToFileOnly(logTag, "GetJSONOrderBarcodeDetails REQUEST DATA -> " + request.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return request.toString();
    }

    /**
     * Sends "processorder" in all lowercase. orderPicked is sent under the key "accept", not under
     * its own name.
     */
    public String buildProcessOrderRequest(String uName, String status, String orderId, String billNo,
                                           String reason, String uLat, String uLong, String orderPicked,
                                           String toReturn, String datetime, String appVersion, String packageId,
                                           String sorryCardNo, String deviceImei, String shipmentPickedCount,
                                           String fmComment, String sid, String clientId, String fromSyncer) {
        JSONObject mainObj = new JSONObject();
        JSONObject inputDataObj = new JSONObject();
        JSONObject inputData = new JSONObject();
        JSONArray request = new JSONArray();
        try {
            mainObj.accumulate("callName", "processorder");
            // orderPicked fills "accept". Any change to this mapping changes how the server reads
            // pickup acceptance.
            inputData.accumulate("uName", uName).accumulate("status", status).accumulate("orderId", orderId)
                    .accumulate("billNo", billNo).accumulate("reason", reason).accumulate("uLat", uLat)
                    .accumulate("uLong", uLong).accumulate("accept", orderPicked).accumulate("toReturn", toReturn)
                    .accumulate("datetime", datetime + "").accumulate("appversion", appVersion)
                    .accumulate("packageId", packageId).accumulate("sorryCardNo", sorryCardNo)
                    .accumulate("deviceImei", deviceImei).accumulate("shipmentPickedCount", shipmentPickedCount)
                    .accumulate("fmComment", fmComment).accumulate("appSource", "2")
                    .accumulate("sid", sid).accumulate("clientId", clientId).accumulate("fromSyncer", fromSyncer);

            inputDataObj.accumulate("inputData", inputData);
            request.put(mainObj);
            request.put(inputDataObj);

            // This body is logged twice, through DebugLog level 2 and through
            // FileLogger.logMessage.
            DebugLog.log(logTag, "ToReturn content= " + request.toString(), 2);
            FileLogger.logMessage("ORDER TO_RETURN REQUEST DATA -> " + request.toString());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return request.toString();
    }

    /**
     * Sends "RejectCnEwaybillWise". fromFullReject is passed through as given, in string form.
     */
    public String buildRejectCnEwaybillRequest(String uName, String datetime, String appVersion, String deviceImei,
                                               String uLat, String uLong, String relianceSdpOrderType, String tripId,
                                               String customerId, String orderId, String reasonId, String reasonDesc,
                                               String sid, String clientId, String fromFullReject) {
        JSONObject mainObj = new JSONObject();
        JSONObject inputDataObj = new JSONObject();
        JSONObject inputData = new JSONObject();
        JSONArray request = new JSONArray();
        try {
            mainObj.accumulate("callName", "RejectCnEwaybillWise");
            inputData.accumulate("uName", uName).accumulate("datetime", datetime).accumulate("appversion", appVersion)
                    .accumulate("deviceImei", deviceImei).accumulate("uLat", uLat).accumulate("uLong", uLong)
                    .accumulate("appSource", "2").accumulate("relianceSdpOrderType", relianceSdpOrderType)
                    .accumulate("tripId", tripId).accumulate("customerId", customerId).accumulate("orderId", orderId)
                    .accumulate("reasonId", reasonId).accumulate("reasonDesc", reasonDesc)
                    .accumulate("sid", sid).accumulate("clientId", clientId).accumulate("fromFullReject", fromFullReject);

            inputDataObj.accumulate("inputData", inputData);
            request.put(mainObj);
            request.put(inputDataObj);
            FileLogger.logToFileOnly(logTag, "GetRejectCnEwaybillWiseData REQUEST DATA -> " + request.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return request.toString();
    }

    /**
     * Unlike the other builders, this returns a single JSON object and not the two-element array.
     * The body holds only "rider_id", for example {"rider_id":"42"}.
     */
    public String buildLmsTokenRequest(String riderId, String destinationLat, String destinationLong, String destinationName, String
            warehouseLat, String warehouseLong, String warehouseName, String eventName) {
        JSONObject lmsJsonObj = new JSONObject();
        try {
            // If riderId is null, accumulate adds nothing and the method returns "{}".
            lmsJsonObj.accumulate("rider_id", riderId);
            FileLogger.logToFileOnly(logTag, "getLMSToken REQUEST DATA: " + lmsJsonObj);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return lmsJsonObj.toString();
    }

    /**
     * Sends "fetchDailyTransactions". It uses the same offset, count and key layout as the monthly
     * request, and only the call name differs.
     */
    public String buildDailyTransactionsRequest(String uName, String appVersion, String datetime,
                                                String deviceImei, String offSet, String count, String uLat,
                                                String uLong, String sId) {
        JSONObject mainObj = new JSONObject();
        JSONObject inputDataObj = new JSONObject();
        JSONObject inputData = new JSONObject();
        JSONArray request = new JSONArray();
        try {
            mainObj.accumulate("callName", "fetchDailyTransactions");
            inputData.accumulate("uName", uName).accumulate("appversion", appVersion).accumulate("datetime", datetime).accumulate("uLat", uLat)
                    .accumulate("uLong", uLong).accumulate("offset", offSet).accumulate("count", count).accumulate("deviceImei", deviceImei)
                    .accumulate("appSource", "2").accumulate("sid", sId);

            inputDataObj.accumulate("inputData", inputData);

            request.put(mainObj);
            request.put(inputDataObj);
            FileLogger.logToFileOnly(logTag, "GetJSONDailyPayoutTransactions REQUEST DATA -> " + request.toString());


        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return request.toString();
    }

    /**
     * Sends "pullOrders". Several keys use snake_case or lowercase here: merchant_id, bill_no,
     * runsheet and areaid. These must not be normalised to the camelCase used elsewhere.
     */
    public String buildPullOrdersRequest(String uName, String orderCategory, String datetime, String merchantId,
                                         String billNo, String appVersion, String runsheetDate, String areaId,
                                         String deviceImei, String manualPull, String uLat, String uLong,
                                         String isBillWise, String isFilterType, String sId, String clientId) {

        JSONObject mainObj = new JSONObject();
        JSONObject inputDataObj = new JSONObject();
        JSONObject inputData = new JSONObject();
        JSONArray request = new JSONArray();
        try {
            mainObj.accumulate("callName", "pullOrders");
            // runsheetDate is sent as "runsheet", isBillWise as "isBillWiseSearch" and
            // isFilterType as "isFilterTypeId". bundleId is a fixed literal and is not a
            // parameter.
            inputData.accumulate("uName", uName).accumulate("orderCategory", orderCategory).accumulate("merchant_id", merchantId)
                    .accumulate("bill_no", billNo).accumulate("appversion", appVersion).accumulate("datetime", datetime)
                    .accumulate("runsheet", runsheetDate).accumulate("areaid", areaId).accumulate("deviceImei", deviceImei)
                    .accumulate("manualPull", manualPull).accumulate("uLat", uLat).accumulate("uLong", uLong)
                    .accumulate("appSource", "2").accumulate("isBillWiseSearch", isBillWise)
                    .accumulate("isFilterTypeId", isFilterType).accumulate("sid", sId).accumulate("clientId", clientId)
                    .accumulate("bundleId", "com.example.riderapp");

            inputDataObj.accumulate("inputData", inputData);
            request.put(mainObj);
            request.put(inputDataObj);
            // Logged both through DebugLog level 2 and to file, so the full body appears in both
            // outputs.
            DebugLog.log(logTag, "GetJSONOrderGetter content= " + request.toString(), 2);
            FileLogger.logToFileOnly(logTag, "GetJSONOrderGetter REQUEST DATA -> " + request.toString());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return request.toString();
    }

    /**
     * Sends "getTodaysRiderCount" filtered by cityId and areaId.
     */
    public String buildTodaysRiderCountRequest(String uName, String datetime, String appVersion, String deviceImei,
                                               String uLat, String uLong, String cityId, String areaId, String sId) {
        JSONObject mainObj = new JSONObject();
        JSONObject inputDataObj = new JSONObject();
        JSONObject inputData = new JSONObject();
        JSONArray request = new JSONArray();

        try {
            mainObj.accumulate("callName", "getTodaysRiderCount");
            // The coordinates use + "" and always appear, as "null" when null. The cityId and
            // areaId keys are dropped when their values are null.
            inputData.accumulate("uName", uName).accumulate("appversion", appVersion).accumulate("datetime", datetime)
                    .accumulate("deviceImei", deviceImei).accumulate("uLat", uLat + "").accumulate("uLong", uLong + "")
                    .accumulate("cityId", cityId).accumulate("areaId", areaId).accumulate("appSource", "2").
                    accumulate("sid", sId);

            inputDataObj.accumulate("inputData", inputData);
            request.put(mainObj);
            request.put(inputDataObj);

            FileLogger.logToFileOnly(logTag, "GetJSONTodaysRiderData REQUEST DATA -> " + request.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return request.toString();
    }

}
