package app.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.common.DebugLog;
import app.log.FileLogger;

/**
 * Builds the request bodies sent to the server. Each request is a two-element array:
 * the first object holds the "callName", the second wraps the call's fields under "inputData".
 */
public class JsonRequestDataCreator {

    /**
     * A single eagerly created instance, so getInstance never returns null and needs no locking.
     * The builders keep all state in locals, so concurrent calls share only logTag.
     */
    private static JsonRequestDataCreator instance = new JsonRequestDataCreator();

    String logTag = "JsonRequestDataCreator";

    /**
     * Private so that callers go through getInstance.
     */
    private JsonRequestDataCreator() {
    }

    public static JsonRequestDataCreator getInstance() {
        return instance;
    }

    /**
     * Builds the "calenderfeedbackMerchant" call for one searchDate. appSource is fixed to "2" and
     * is not taken from the caller.
     */
    public String buildAuditsOnDateRequest(String uName, String datetime, String appVersion, String deviceImei,
                                           String uLat, String uLong, String searchDate, String sid) {
        JSONObject jo1 = null, jo2 = null, dataJO = null;
        JSONArray jArray = null;
        try {
            jArray = new JSONArray();

            jo1 = new JSONObject();
            jo1.accumulate("callName", "calenderfeedbackMerchant");

            jo2 = new JSONObject();
            dataJO = new JSONObject();
            // accumulate returns the same dataJO, so the whole chain fills one object that is then
            // nested under "inputData". A null argument leaves that key out of the payload, but ""
            // + uLat turns a null into the four-character string "null", so uLat and uLong are
            // always present here.
            jo2.accumulate("inputData", dataJO.accumulate("uName", uName)
                    .accumulate("appversion", appVersion)
                    .accumulate("datetime", datetime)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", "" + uLat)
                    .accumulate("uLong", "" + uLong)
                    .accumulate("searchdate", searchDate)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid));

            // Order matters: index 0 must be the callName object and index 1 the inputData object.
            // Swapping these two puts changes the request shape.
            jArray.put(jo1);
            jArray.put(jo2);

            FileLogger.log(logTag, "GetJSONAllAuditsOnDate REQUEST DATA -> " + jArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jArray.toString();
    }

    /**
     * Builds the "GoBackToState" call. Unlike most builders it sends phoneNo and no uName.
     */
    public String buildGoToStateRequest(String deviceImei, String phoneNo, String appversion, String state, String datetime, String uLat, String uLong, String sid) {
        JSONObject jo1 = null, jo2 = null, dataJO = null;
        JSONArray jArray = null;
        try {
            jArray = new JSONArray();

            jo1 = new JSONObject();
            jo1.accumulate("callName", "GoBackToState");

            jo2 = new JSONObject();
            dataJO = new JSONObject();
            // uLat and uLong go in as given, so a null coordinate drops the key rather than
            // sending "null".
            jo2.accumulate("inputData", dataJO.accumulate("deviceImei", deviceImei)
                    .accumulate("phoneNo", phoneNo)
                    .accumulate("appversion", appversion)
                    .accumulate("state", state)
                    .accumulate("datetime", datetime)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid));

            jArray.put(jo1);
            jArray.put(jo2);

            FileLogger.log(logTag, "GetJSONGoToState REQUEST DATA -> " + jArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jArray.toString();
    }

    /**
     * Builds the "GetFilterList" call. This is one of the few builders where appSource comes from
     * the argument instead of the constant "2"; a null appSource omits the key.
     */
    public String buildFilterListRequest(String uName, String datetime, String appVersion, String deviceImei, String uLat, String uLong,
                                         String appSource, String sid, String aMerchant) {
        JSONObject jo1 = null, jo2 = null, dataJO = null;
        JSONArray jArray = null;
        try {
            jArray = new JSONArray();

            jo1 = new JSONObject();
            jo1.accumulate("callName", "GetFilterList");

            jo2 = new JSONObject();
            dataJO = new JSONObject();
            jo2.accumulate("inputData", dataJO.accumulate("uName", uName)
                    .accumulate("datetime", datetime)
                    .accumulate("appversion", appVersion)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("appSource", appSource)
                    .accumulate("sid", sid)
                    .accumulate("aMerchant", aMerchant));

            jArray.put(jo1);
            jArray.put(jo2);

            FileLogger.log(logTag, "GetJSONFilter REQUEST DATA -> " + jArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jArray.toString();
    }

    /**
     * Builds the "conditionalRejectRunsheet" call. orderItemDetails is nested as a plain string,
     * so any JSON it holds is escaped rather than embedded as an object.
     */
    public String buildConditionalRejectRunsheetRequest(String uName, String datetime, String appVersion, String runsheetId, String deviceImei,
                                                        String uLat, String uLong, String sid, String reasonId, String orderItemDetails, String clientId) {
        JSONObject jo1 = null, jo2 = null, dataJO = null;
        JSONArray jArray = null;
        try {
            jArray = new JSONArray();

            jo1 = new JSONObject();
            jo1.accumulate("callName", "conditionalRejectRunsheet");

            jo2 = new JSONObject();
            dataJO = new JSONObject();
            jo2.accumulate("inputData", dataJO.accumulate("uName", uName)
                    .accumulate("appversion", appVersion)
                    .accumulate("datetime", datetime)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid)
                    .accumulate("runsheetId", runsheetId)
                    .accumulate("reasonId", reasonId)
                    .accumulate("orderItemDetails", orderItemDetails)
                    .accumulate("clientId", clientId));

            jArray.put(jo1);
            jArray.put(jo2);

            FileLogger.log(logTag, "GetJsonConditionalRejectRunsheet content= " + jArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jArray.toString();
    }

    /**
     * Builds the "submitAssetData" call for one trip and customer.
     */
    public String buildSubmitAssetDataRequest(String uName, String datetime, String appVersion, String deviceImei, String uLat, String uLong,
                                              String tripId, String customerId, String sid, String clientId) {
        JSONObject jo1 = null, jo2 = null, dataJO = null;
        JSONArray jArray = null;
        try {
            jArray = new JSONArray();

            jo1 = new JSONObject();
            jo1.accumulate("callName", "submitAssetData");

            jo2 = new JSONObject();
            dataJO = new JSONObject();
            jo2.accumulate("inputData", dataJO.accumulate("uName", uName)
                    .accumulate("datetime", datetime)
                    .accumulate("appversion", appVersion)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("appSource", "2")
                    .accumulate("tripId", tripId)
                    .accumulate("customerId", customerId)
                    .accumulate("sid", sid)
                    .accumulate("clientId", clientId));

            jArray.put(jo1);
            jArray.put(jo2);

            // The log label differs from the call name; search logs for this label, not
            // "submitAssetData".
            FileLogger.log(logTag, "VerifyAssetOtp REQUEST DATA -> " + jArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jArray.toString();
    }

    /**
     * Builds the "getDataLeaveAndResignation" call. Like buildAuditsOnDateRequest, it coerces
     * coordinates with "" +, so null becomes "null".
     */
    public String buildLeaveAndResignationDataRequest(String uName, String datetime, String appVersion, String deviceImei, String uLat, String uLong,
                                                      String sid) {
        JSONObject jo1 = null, jo2 = null, dataJO = null;
        JSONArray jArray = null;
        try {
            jArray = new JSONArray();

            jo1 = new JSONObject();
            jo1.accumulate("callName", "getDataLeaveAndResignation");

            jo2 = new JSONObject();
            dataJO = new JSONObject();
            jo2.accumulate("inputData", dataJO.accumulate("uName", uName)
                    .accumulate("appversion", appVersion)
                    .accumulate("datetime", datetime)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", "" + uLat)
                    .accumulate("uLong", "" + uLong)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid));

            jArray.put(jo1);
            jArray.put(jo2);

            FileLogger.log(logTag, "GetJSONAllDataLeaveAndResignation REQUEST DATA -> " + jArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jArray.toString();
    }

    /**
     * Builds the "GoingToPick" call for one order.
     */
    public String buildGoingToPickRequest(String uName, String orderId, String datetime, String appVersion, String deviceImei,
                                          String uLat, String uLong, String sid, String clientId) {
        JSONObject jo1 = null, jo2 = null, dataJO = null;
        JSONArray jArray = null;
        try {
            jArray = new JSONArray();

            jo1 = new JSONObject();
            jo1.accumulate("callName", "GoingToPick");

            jo2 = new JSONObject();
            dataJO = new JSONObject();
            jo2.accumulate("inputData", dataJO.accumulate("uName", uName)
                    .accumulate("orderId", orderId)
                    .accumulate("appversion", appVersion)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("datetime", datetime)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid)
                    .accumulate("clientId", clientId));

            jArray.put(jo1);
            jArray.put(jo2);

            // This is the only builder that writes to both DebugLog, at level 2, and
            // FileLogger.logMessage instead of FileLogger.log with the tag.
            DebugLog.log(logTag, "GetJSONGoingToPick content= " + jArray.toString(), 2);
            FileLogger.logMessage("GetJSONGoingToPick REQUEST DATA -> " + jArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jArray.toString();
    }

    /**
     * Builds the "saveAppIssue" call. comment is sent verbatim as a JSON string value.
     */
    public String buildSaveAppIssueRequest(String uName, String datetime, String appVersion, String deviceImei, String uLat, String uLong,
                                           String issueId, String comment, String sid) {
        JSONObject jo1 = null, jo2 = null, dataJO = null;
        JSONArray jArray = null;
        try {
            jArray = new JSONArray();

            jo1 = new JSONObject();
            jo1.accumulate("callName", "saveAppIssue");

            jo2 = new JSONObject();
            dataJO = new JSONObject();
            jo2.accumulate("inputData", dataJO.accumulate("uName", uName)
                    .accumulate("datetime", datetime)
                    .accumulate("appversion", appVersion)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("issueId", issueId)
                    .accumulate("comment", comment)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid));

            jArray.put(jo1);
            jArray.put(jo2);

            FileLogger.log(logTag, "GetJSONAppIssueList REQUEST DATA -> " + jArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jArray.toString();
    }

    /**
     * Builds the "getEzetapConfigForMenu" call, scoped by orderId, clientId and customerId.
     */
    public String buildEzetapConfigForMenuRequest(String uName, String datetime, String appVersion, String deviceImei, String uLat, String uLong,
                                                  String sid, String orderId, String clientId, String customerId) {
        JSONObject jo1 = null, jo2 = null, dataJO = null;
        JSONArray jArray = null;
        try {
            jArray = new JSONArray();

            jo1 = new JSONObject();
            jo1.accumulate("callName", "getEzetapConfigForMenu");

            jo2 = new JSONObject();
            dataJO = new JSONObject();
            jo2.accumulate("inputData", dataJO.accumulate("uName", uName)
                    .accumulate("datetime", datetime)
                    .accumulate("appversion", appVersion)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid)
                    .accumulate("orderId", orderId)
                    .accumulate("clientId", clientId)
                    .accumulate("customerId", customerId));

            jArray.put(jo1);
            jArray.put(jo2);

            FileLogger.log(logTag, "GetJsonEzetapConfigForMenu REQUEST DATA -> " + jArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jArray.toString();
    }

    /**
     * Builds the "submitAsset" call. assetData is sent as a string, not as a parsed JSON value.
     * The appSource argument does not reach the payload, which always carries "2".
     */
    public String buildSubmitAssetRequest(String uName, String datetime, String appVersion, String deviceImei, String uLat, String uLong,
                                          String appSource, String sid, String customerId, String tripId, String assetData, String clientId) {
        JSONObject jo1 = null, jo2 = null, dataJO = null;
        JSONArray jArray = null;
        try {
            jArray = new JSONArray();

            jo1 = new JSONObject();
            jo1.accumulate("callName", "submitAsset");

            jo2 = new JSONObject();
            dataJO = new JSONObject();
            jo2.accumulate("inputData", dataJO.accumulate("uName", uName)
                    .accumulate("datetime", datetime)
                    .accumulate("appversion", appVersion)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid)
                    .accumulate("customerId", customerId)
                    .accumulate("tripId", tripId)
                    .accumulate("assetData", assetData)
                    .accumulate("clientId", clientId));

            jArray.put(jo1);
            jArray.put(jo2);

            FileLogger.log(logTag, "SubmitAssetData REQUEST DATA -> " + jArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jArray.toString();
    }

    /**
     * Builds the "fetchAllTransactions" call. offset and count are passed as strings, so paging
     * values must be formatted by the caller. For example, offset "20" with count "10" asks for
     * the page after the first twenty entries.
     */
    public String buildAllTransactionsRequest(String uName, String appVersion, String datetime, String deviceImei, String offset, String count,
                                              String uLat, String uLong, String sid) {
        JSONObject jo1 = null, jo2 = null, dataJO = null;
        JSONArray jArray = null;
        try {
            jArray = new JSONArray();

            jo1 = new JSONObject();
            jo1.accumulate("callName", "fetchAllTransactions");

            jo2 = new JSONObject();
            dataJO = new JSONObject();
            jo2.accumulate("inputData", dataJO.accumulate("uName", uName)
                    .accumulate("appversion", appVersion)
                    .accumulate("datetime", datetime)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("offset", offset)
                    .accumulate("count", count)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid));

            jArray.put(jo1);
            jArray.put(jo2);

            FileLogger.log(logTag, "GetJSONAllPayoutTransactions REQUEST DATA -> " + jArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jArray.toString();
    }

    /**
     * Builds the "acceptGroupOrder" call. All twenty-one arguments are strings, so flags such as
     * isDeviceNeeded travel as text, not JSON booleans.
     */
    public String buildAcceptGroupOrderRequest(String uName, String datetime, String appVersion, String groupId, String deviceImei,
                                               String groupOrderPulledFrom, String uLat, String uLong, String viaScanned, String sid,
                                               String deviceId, String isDeviceNeeded, String isDeviceMandatory, String deviceType,
                                               String isMultipleTransactionAllowed, String transactionModes, String vehicleId,
                                               String vehicleNo, String clientId, String tripStartKm, String paymentConfig) {
        JSONObject jo1 = null, jo2 = null, dataJO = null;
        JSONArray jArray = null;
        try {
            jArray = new JSONArray();

            jo1 = new JSONObject();
            jo1.accumulate("callName", "acceptGroupOrder");

            jo2 = new JSONObject();
            dataJO = new JSONObject();
            jo2.accumulate("inputData", dataJO.accumulate("uName", uName)
                    .accumulate("appversion", appVersion)
                    .accumulate("datetime", datetime)
                    .accumulate("groupId", groupId)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("groupOrderPulledFrom", groupOrderPulledFrom)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("viaScanned", viaScanned)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid)
                    .accumulate("deviceId", deviceId)
                    .accumulate("isDeviceNeeded", isDeviceNeeded)
                    .accumulate("isDeviceMandatory", isDeviceMandatory)
                    .accumulate("deviceType", deviceType)
                    .accumulate("isMultipleTransactionAllowed", isMultipleTransactionAllowed)
                    .accumulate("transactionModes", transactionModes)
                    .accumulate("vehicleId", vehicleId)
                    .accumulate("vehicleNo", vehicleNo)
                    .accumulate("clientId", clientId)
                    .accumulate("bundleId", "com.example.courier")
                    .accumulate("tripStartKm", tripStartKm)
                    .accumulate("paymentConfig", paymentConfig));

            jArray.put(jo1);
            jArray.put(jo2);

            FileLogger.log(logTag, "GetJSONGroupOrderWithEzetap REQUEST DATA -> " + jArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jArray.toString();
    }

    /**
     * Builds the "pushEod" call. Unlike the other builders, it catches only JSONException, so a
     * runtime exception such as one from FileLogger propagates to the caller instead of yielding
     * null.
     */
    public String buildSaveEodDetailsRequest(String uName, String deviceImei, String uLat, String uLong, String datetime, String appVersion,
                                             String merchantId, String type, String pickCount, String deliverOrder, String sid) {
        JSONObject jo1 = null, jo2 = null, dataJO = null;
        try {
            jo1 = new JSONObject();
            jo1.accumulate("callName", "pushEod");

            jo2 = new JSONObject();
            dataJO = new JSONObject();
            jo2.accumulate("inputData", dataJO.accumulate("uName", uName)
                    .accumulate("datetime", datetime)
                    .accumulate("appversion", appVersion)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("merchant_id", merchantId)
                    .accumulate("type", type)
                    .accumulate("pickCount", pickCount)
                    .accumulate("deliverOrder", deliverOrder)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid));

            JSONArray jArray = new JSONArray();
            jArray.put(jo1);
            jArray.put(jo2);

            // The string is built once and reused for both the log and the return value, so the
            // logged text matches what is sent.
            String request = jArray.toString();
            FileLogger.log(logTag, "GetJSONSaveEodDetails REQUEST DATA -> " + request);
            return request;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds the "clientLevelMOPTransaction" call. appSource is taken from the argument here, and
     * mopId is sent under the upper-case key "MOPId".
     */
    public String buildClientLevelMopTransactionRequest(String uName, String datetime, String appVersion, String deviceImei, String uLat, String uLong,
                                                        String appSource, String sid, String tripId, String customerId, String orderId,
                                                        String transactionReferenceId, String amount, String clientId, String mopId) {
        JSONObject jo1 = null, jo2 = null, dataJO = null;
        JSONArray jArray = null;
        try {
            jArray = new JSONArray();

            jo1 = new JSONObject();
            jo1.accumulate("callName", "clientLevelMOPTransaction");

            jo2 = new JSONObject();
            dataJO = new JSONObject();
            jo2.accumulate("inputData", dataJO.accumulate("uName", uName)
                    .accumulate("datetime", datetime)
                    .accumulate("appversion", appVersion)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("appSource", appSource)
                    .accumulate("tripId", tripId)
                    .accumulate("customerId", customerId)
                    .accumulate("orderId", orderId)
                    .accumulate("amount", amount)
                    .accumulate("transactionReferenceId", transactionReferenceId)
                    .accumulate("sid", sid)
                    .accumulate("clientId", clientId)
                    .accumulate("MOPId", mopId));

            jArray.put(jo1);
            jArray.put(jo2);

            FileLogger.log(logTag, "getTransactionQrCode REQUEST DATA -> " + jArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jArray.toString();
    }

    /**
     * Builds the "submitCallingReason" call for one order and reason.
     */
    public String buildSubmitCallingReasonRequest(String uName, String datetime, String appVersion, String deviceImei, String uLat, String uLong,
                                                  String sid, String clientId, String orderId, String reasonId) {
        JSONObject jo1 = null, jo2 = null, dataJO = null;
        JSONArray jArray = null;
        try {
            jArray = new JSONArray();

            jo1 = new JSONObject();
            jo1.accumulate("callName", "submitCallingReason");

            jo2 = new JSONObject();
            dataJO = new JSONObject();
            jo2.accumulate("inputData", dataJO.accumulate("uName", uName)
                    .accumulate("datetime", datetime)
                    .accumulate("appversion", appVersion)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid)
                    .accumulate("clientId", clientId)
                    .accumulate("orderId", orderId)
                    .accumulate("reasonId", reasonId));

            jArray.put(jo1);
            jArray.put(jo2);

            FileLogger.log(logTag, "SubmitCallingReason REQUEST DATA -> " + jArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jArray.toString();
    }

    /**
     * Builds the "updateAlternateContactNo" call. It sends no datetime field, and
     * otpNotLandingReasonId goes out under the key "deliverOtpNotLandingReasonId".
     */
    public String buildAlternateContactRequest(String uName, String appVersion, String deviceImei, String uLat, String uLong, String orderId,
                                               String alternateContact, String otpNotLandingReasonId, String sid, String clientId) {
        JSONObject jo1 = null, jo2 = null, dataJO = null;
        JSONArray jArray = null;
        try {
            jArray = new JSONArray();

            jo1 = new JSONObject();
            jo1.accumulate("callName", "updateAlternateContactNo");

            jo2 = new JSONObject();
            dataJO = new JSONObject();
            jo2.accumulate("inputData", dataJO.accumulate("uName", uName)
                    .accumulate("appversion", appVersion)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("appSource", "2")
                    .accumulate("orderId", orderId)
                    .accumulate("alternateContact", alternateContact)
                    .accumulate("deliverOtpNotLandingReasonId", otpNotLandingReasonId)
                    .accumulate("sid", sid)
                    .accumulate("clientId", clientId));

            jArray.put(jo1);
            jArray.put(jo2);

            FileLogger.log(logTag, "GetJSONAlternateContactDetails REQUEST DATA -> " + jArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jArray.toString();
    }

    /**
     * Builds the "getHomeVerificationRejReason" call. It carries only the common identity and
     * location fields.
     */
    public String buildHomeVerificationRejectionReasonRequest(String uName, String datetime, String appVersion, String deviceImei, String uLat,
                                                              String uLong, String sid) {
        JSONObject jo1 = null, jo2 = null, dataJO = null;
        JSONArray jArray = null;
        try {
            jArray = new JSONArray();

            jo1 = new JSONObject();
            jo1.accumulate("callName", "getHomeVerificationRejReason");

            jo2 = new JSONObject();
            dataJO = new JSONObject();
            jo2.accumulate("inputData", dataJO.accumulate("uName", uName)
                    .accumulate("appversion", appVersion)
                    .accumulate("datetime", datetime)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid));

            jArray.put(jo1);
            jArray.put(jo2);

            FileLogger.log(logTag, "GetJSONHomeVerificationRejectionReason REQUEST DATA -> " + jArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jArray.toString();
    }

    /**
     * Builds the "saveEwayBillNo" call. data and wpOrderType are sent as strings.
     */
    public String buildSaveEwayBillNoRequest(String uName, String datetime, String appVersion, String deviceImei, String uLat, String uLong,
                                             String tripId, String customerId, String data, String wpOrderType, String sid, String clientId) {
        JSONObject jo1 = null, jo2 = null, dataJO = null;
        JSONArray jArray = null;
        try {
            jArray = new JSONArray();

            jo1 = new JSONObject();
            jo1.accumulate("callName", "saveEwayBillNo");

            jo2 = new JSONObject();
            dataJO = new JSONObject();
            jo2.accumulate("inputData", dataJO.accumulate("uName", uName)
                    .accumulate("datetime", datetime)
                    .accumulate("appversion", appVersion)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("appSource", "2")
                    .accumulate("tripId", tripId)
                    .accumulate("customerId", customerId)
                    .accumulate("data", data)
                    .accumulate("wpOrderType", wpOrderType)
                    .accumulate("sid", sid)
                    .accumulate("clientId", clientId));

            jArray.put(jo1);
            jArray.put(jo2);

            FileLogger.log(logTag, "GetJSONSaveEwayBillNo REQUEST DATA -> " + jArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jArray.toString();
    }

    /**
     * Builds the "GetOrderLockUnlockStatus" call. Like the alternate-contact builder, it sends no
     * datetime.
     */
    public String buildOrderLockUnlockStatusRequest(String uName, String uLat, String uLong, String appVersion, String deviceImei, String sid,
                                                    String orderId, String clientId) {
        JSONObject jo1 = null, jo2 = null, dataJO = null;
        JSONArray jArray = null;
        try {
            jArray = new JSONArray();

            jo1 = new JSONObject();
            jo1.accumulate("callName", "GetOrderLockUnlockStatus");

            jo2 = new JSONObject();
            dataJO = new JSONObject();
            jo2.accumulate("inputData", dataJO.accumulate("uName", uName)
                    .accumulate("orderId", orderId)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("appversion", appVersion)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid)
                    .accumulate("clientId", clientId));

            jArray.put(jo1);
            jArray.put(jo2);

            FileLogger.log(logTag, "GetJsonOrderLockUnlockStatus content= " + jArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jArray.toString();
    }

    /**
     * Builds the "SubmitSurvey" call. questionAnswer is sent as a string; the appSource argument
     * is not used, and the constant "2" is sent.
     */
    public String buildSubmitSurveyRequest(String uName, String datetime, String appVersion, String deviceImei, String uLat, String uLong,
                                           String appSource, String phoneNo, String sid, String surveyId, String questionAnswer) {
        JSONObject jo1 = null, jo2 = null, dataJO = null;
        JSONArray jArray = null;
        try {
            jArray = new JSONArray();

            jo1 = new JSONObject();
            jo1.accumulate("callName", "SubmitSurvey");

            jo2 = new JSONObject();
            dataJO = new JSONObject();
            jo2.accumulate("inputData", dataJO.accumulate("uName", uName)
                    .accumulate("datetime", datetime)
                    .accumulate("appversion", appVersion)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("phoneNo", phoneNo)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid)
                    .accumulate("surveyId", surveyId)
                    .accumulate("questionAnswer", questionAnswer));

            jArray.put(jo1);
            jArray.put(jo2);

            // Only the inputData object is logged here, not the full two-element array that is
            // returned.
            FileLogger.log(logTag, "GetSurveyData REQUEST DATA 2 -> " + jo2.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jArray.toString();
    }

    /**
     * Builds the "getAppIssueList" call. It shares its log label with buildSaveAppIssueRequest, so
     * log lines from the two calls look the same.
     */
    public String buildAppIssueListRequest(String uName, String datetime, String appVersion, String deviceImei, String uLat, String uLong,
                                           String sid) {
        JSONObject jo1 = null, jo2 = null, dataJO = null;
        JSONArray jArray = null;
        try {
            jArray = new JSONArray();

            jo1 = new JSONObject();
            jo1.accumulate("callName", "getAppIssueList");

            jo2 = new JSONObject();
            dataJO = new JSONObject();
            jo2.accumulate("inputData", dataJO.accumulate("uName", uName)
                    .accumulate("datetime", datetime)
                    .accumulate("appversion", appVersion)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid));

            jArray.put(jo1);
            jArray.put(jo2);

            FileLogger.log(logTag, "GetJSONAppIssueList REQUEST DATA -> " + jArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jArray.toString();
    }
}
