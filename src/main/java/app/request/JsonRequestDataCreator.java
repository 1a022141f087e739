package app.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.common.DebugLog;
import app.log.FileLogger;
import app.common.AppCommon;
import android.text.TextUtils;
import java.util.ArrayList;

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

            FileLogger.logToFileOnly(logTag, "GetJSONAllAuditsOnDate REQUEST DATA -> " + jArray.toString());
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

            FileLogger.logToFileOnly(logTag, "GetJSONGoToState REQUEST DATA -> " + jArray.toString());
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

            FileLogger.logToFileOnly(logTag, "GetJSONFilter REQUEST DATA -> " + jArray.toString());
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

            FileLogger.logToFileOnly(logTag, "GetJsonConditionalRejectRunsheet content= " + jArray.toString());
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
            FileLogger.logToFileOnly(logTag, "VerifyAssetOtp REQUEST DATA -> " + jArray.toString());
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

            FileLogger.logToFileOnly(logTag, "GetJSONAllDataLeaveAndResignation REQUEST DATA -> " + jArray.toString());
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

            FileLogger.logToFileOnly(logTag, "GetJSONAppIssueList REQUEST DATA -> " + jArray.toString());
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

            FileLogger.logToFileOnly(logTag, "GetJsonEzetapConfigForMenu REQUEST DATA -> " + jArray.toString());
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

            FileLogger.logToFileOnly(logTag, "SubmitAssetData REQUEST DATA -> " + jArray.toString());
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

            FileLogger.logToFileOnly(logTag, "GetJSONAllPayoutTransactions REQUEST DATA -> " + jArray.toString());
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

            FileLogger.logToFileOnly(logTag, "GetJSONGroupOrderWithEzetap REQUEST DATA -> " + jArray.toString());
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
            FileLogger.logToFileOnly(logTag, "GetJSONSaveEodDetails REQUEST DATA -> " + request);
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

            FileLogger.logToFileOnly(logTag, "getTransactionQrCode REQUEST DATA -> " + jArray.toString());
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

            FileLogger.logToFileOnly(logTag, "SubmitCallingReason REQUEST DATA -> " + jArray.toString());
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

            FileLogger.logToFileOnly(logTag, "GetJSONAlternateContactDetails REQUEST DATA -> " + jArray.toString());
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

            FileLogger.logToFileOnly(logTag, "GetJSONHomeVerificationRejectionReason REQUEST DATA -> " + jArray.toString());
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

            FileLogger.logToFileOnly(logTag, "GetJSONSaveEwayBillNo REQUEST DATA -> " + jArray.toString());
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

            FileLogger.logToFileOnly(logTag, "GetJsonOrderLockUnlockStatus content= " + jArray.toString());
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
            FileLogger.logToFileOnly(logTag, "GetSurveyData REQUEST DATA 2 -> " + jo2.toString());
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

            FileLogger.logToFileOnly(logTag, "GetJSONAppIssueList REQUEST DATA -> " + jArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jArray.toString();
    }

    // Builds the JSON request bodies for the app's server calls and logs each body.

	/**
	 * Each request body is logged under this tag, so log lines from every builder below can be
	 * grouped by it.
	 */
	String tag ="JsonRequestDataCreator";
	// Builds the JSON array request body used to fetch the hotspot information for a given area.
	public String buildHotSpotPerAreaRequest(String user_name, String date_time, String app_version,String device_id, String user_lan,
											   String user_lon,String area_id,String session_id)
	{
		JSONObject callName=new JSONObject();
		JSONObject requestData=new JSONObject();
		JSONObject requestParameters=new JSONObject();
		
		JSONArray requestArray=new JSONArray();
		try
		{
			// The body is a two-element array: this call-name object goes first and the inputData
			// object second. Every builder keeps that order.
			callName.accumulate("callName","getHotSpotPerArea");
			// accumulate stores a plain value the first time a key is used. A repeated key would
			// turn into a JSON array, so every key in one parameter object must stay unique. A
			// null argument adds no key, so the field is left out of the body rather than sent as
			// null.
			requestParameters.accumulate("uName",user_name)
				.accumulate("appversion",app_version)
				.accumulate("datetime",date_time)
				.accumulate("deviceImei",device_id)
				.accumulate("uLat",user_lan)
				.accumulate("uLong",user_lon)
				.accumulate("area_id",area_id)
				.accumulate("appSource","2")
				.accumulate("sid",session_id);
			
			requestData.accumulate("inputData",requestParameters);
			
			requestArray.put(callName);
            requestArray.put(requestData);
            
            // Logging happens inside the try block, so an exception here also makes the method
            // return null.
            FileLogger.logToFileOnly(tag, "GetJSONHotspot REQUEST DATA -> "+requestArray.toString());
            
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
        // toString is called again here rather than reusing the logged string. The object is not
        // changed in between, so both strings have the same content.
        return requestArray.toString();
    }
	// Builds the JSON array request body used to save rider home verification photo details.
	public String buildSaveHomeVerificationRequest(String user_name, String date_time, String app_version,String device_id, String user_lan,
    		   String user_lon,String rider_id,String photo_lan,String photo_lon, String is_rejected, String reason_id,String session_id)
    {
    	JSONObject callName=new JSONObject();
    	JSONObject requestData=new JSONObject();
    	JSONObject requestParameters=new JSONObject();
    	
    	JSONArray requestArray=new JSONArray();
    	try
    	{
			// This builder follows the hotspot request's layout, with the rider and photo
			// coordinates added as separate keys.
			callName.accumulate("callName","saveHomeVerification");
    		
    		requestParameters.accumulate("uName",user_name)
    			.accumulate("appversion",app_version)
    			.accumulate("datetime",date_time)
    			.accumulate("deviceImei",device_id)
    			.accumulate("uLat",user_lan)
    			.accumulate("uLong",user_lon)
    			.accumulate("riderId",rider_id)
    			.accumulate("photoLat",photo_lan)
    			.accumulate("photoLong",photo_lon)
    			.accumulate("isRejected",is_rejected)
    			.accumulate("reasonId",reason_id)
    			.accumulate("appSource","2")
    			.accumulate("sid",session_id);
    		
    		requestData.accumulate("inputData",requestParameters);
    		
    		requestArray.put(callName);
            requestArray.put(requestData);
            FileLogger.logToFileOnly(tag, "GetJSONSaveHomeVerification REQUEST DATA -> "+requestArray.toString());
            
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    	return requestArray.toString();
    }
	// Builds the JSON array request body used to process a pushed order and collect its order details.
	public String processPushOrderRequest(String user_name,String app_version,String date_time,String user_lan,String user_lon,String device_id,String session_id,String bill_no,String customer_name,String customer_address,String bill_amount,String amount_to_collect,String otp,String url,String mobileNo,String clientId,String merchantId)
	{
		JSONObject callName=new JSONObject();
		JSONObject requestData=new JSONObject();
		JSONObject requestParameters=new JSONObject();
		
		JSONArray requestArray=new JSONArray();
        try
        {
        	callName.accumulate("callName","processpushOrder");
		
            requestParameters.accumulate("uName",user_name)
    			.accumulate("appversion",app_version)
    			.accumulate("datetime",date_time)
    			.accumulate("deviceImei",device_id)
    			.accumulate("uLat",""+user_lan)
            	.accumulate("uLong",""+user_lon)
            	.accumulate("appSource","2")
            	.accumulate("sid",session_id)
            	.accumulate("bill_no",bill_no)
            	.accumulate("customer_name",customer_name)
            	.accumulate("customer_address",customer_address)
            	.accumulate("bill_amount",bill_amount)
            	.accumulate("amount_to_collect",amount_to_collect)
            	.accumulate("otp",otp)
            	.accumulate("url",url)
            	.accumulate("mobileNo",mobileNo)
            	.accumulate("clientId",clientId)
            	.accumulate("merchantId",merchantId);
            // The parameters are wrapped under inputData, so the parameters sit one level below
            // the call-name object.
            requestData.accumulate("inputData",requestParameters);
            
            requestArray.put(callName);
            requestArray.put(requestData);
            // The whole body goes to the log file, including otp, mobileNo and the session id
            // passed in.
            FileLogger.logToFileOnly(tag, "GetJsonProcessPushOrder REQUEST DATA -> "+requestArray.toString());
            
        }catch (Exception e) {
			e.printStackTrace();
			return null;
		}
        return requestArray.toString();
    }
	// Builds the JSON array request body used to update the transaction amount and order item details.
	public String updateTransactionAmountRequest(String uName, String orderId, String uLat, String uLong,String datetime,String appversion,String deviceImei,String sid,String transactionAmount,String transactionDetails, String transactionid,String orderItemDetails,String deviceId,String deviceType,String tripId,String customerId,String clientId)
	{

        JSONObject callName=new JSONObject();
        JSONObject requestData=new JSONObject();
        JSONObject requestParameters=new JSONObject();
        JSONArray requestArray=new JSONArray();
        try
        {
            callName.accumulate("callName","updateTransactionAmount");

            // tripId, customerId and orderId sit next to each other here, but their position in
            // the object doesn't matter. Only the key names matter to the reader of the body.
            requestParameters.accumulate("uName",uName)
                    .accumulate("appversion",appversion)
                    .accumulate("datetime",datetime)
                    .accumulate("orderId",orderId)
                    .accumulate("tripId",tripId)
                    .accumulate("customerId",customerId)
                    .accumulate("deviceImei",deviceImei)
                    .accumulate("uLat",uLat)
                    .accumulate("uLong",uLong)
                    .accumulate("appSource","2")
                    .accumulate("sid",sid)
                    .accumulate("transactionAmount",transactionAmount)

                    .accumulate("transactionDetails",transactionDetails)
                    .accumulate("referenceId",transactionid)
                    .accumulate("orderItemDetails",orderItemDetails)
                    .accumulate("deviceId",deviceId)
                    .accumulate("deviceType",deviceType)
					.accumulate("clientId",clientId);

            requestData.accumulate("inputData",requestParameters);

            requestArray.put(callName);
            requestArray.put(requestData);
            FileLogger.logToFileOnly(tag, "updateTransactionAmount REQUEST DATA -> "+requestArray.toString());

        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return requestArray.toString();
    }
	// Builds the JSON array request body used to submit a rider resignation application.
	public String applyResignationRequest(String user_name, String date_time, String app_version,String device_id, String user_lan,
    		   String user_lon,String type,String reason, String comment,String session_id)
    {
    	
    	JSONObject callName=new JSONObject();
    	JSONObject requestData=new JSONObject();
    	JSONObject requestParameters=new JSONObject();
    	
    	JSONArray requestArray=new JSONArray();
    	try
    	{
    		callName.accumulate("callName","applyResignation");
    		
    		requestParameters.accumulate("uName",user_name)
				.accumulate("appversion",app_version)
				.accumulate("datetime",date_time)
				.accumulate("deviceImei",device_id)
				.accumulate("uLat",""+user_lan)
				.accumulate("uLong",""+user_lon)
				.accumulate("GenericResignationId",type)
				.accumulate("SpecificResignationId",reason)
				.accumulate("comment",comment)
				.accumulate("appSource","2")
				.accumulate("sid",session_id);
            requestData.accumulate("inputData",requestParameters);
            
            requestArray.put(callName);
            requestArray.put(requestData);
            FileLogger.logToFileOnly(tag, "GetJSONApplyResignation REQUEST DATA -> "+requestArray.toString());
            
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    	return requestArray.toString();
    	
    }

	// Builds the JSON array request body used to fetch insurance data; riderId is not sent.
	public String insuranceDataRequest(String uName,String datetime,String appversion,String deviceImei,String uLat,String uLong,String riderId,String phoneNo,String sid)
	{
		JSONObject callName=new JSONObject();
		JSONObject requestData=new JSONObject();
		JSONObject requestParameters=new JSONObject();

		JSONArray requestArray=new JSONArray();
		try
		{
			callName.accumulate("callName","getInsuranceData");

			// No riderId key is written. The phone number and session identify the request.
			requestParameters.accumulate("uName",uName)
					.accumulate("datetime",datetime)
					.accumulate("appversion",appversion)
					.accumulate("deviceImei",deviceImei)
					.accumulate("uLat",uLat)
					.accumulate("uLong",uLong)
					.accumulate("phoneNo",phoneNo)
					.accumulate("appSource","2")
					.accumulate("sid",sid);
			requestData.accumulate("inputData",requestParameters);

			requestArray.put(callName);
			requestArray.put(requestData);
			FileLogger.logToFileOnly(tag, "getInsuranceData REQUEST DATA -> "+requestArray.toString());

		}catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return requestArray.toString();

	}
	// Builds the JSON array request body used to save merchant feedback.
	public String saveMerchantFeedbackRequest(String uName, String datetime, String appversion,String deviceImei, String uLat,
    		   String uLong,String merchantId,String clientId,String orderId,String riderId,String category,String type,String feedback,String auditId,
    		   String mobile,String otp, String name,String sessionId)
    {
    	
    	JSONObject callName=new JSONObject();
    	JSONObject requestData=new JSONObject();
    	JSONObject requestParameters=new JSONObject();
    	
    	JSONArray requestArray=new JSONArray();
    	try
    	{
    		callName.accumulate("callName","saveMerchantFeedback");
    		
    		requestParameters.accumulate("uName",uName)
				.accumulate("appversion",appversion)
				.accumulate("datetime",datetime)
				.accumulate("deviceImei",deviceImei)
				.accumulate("uLat",""+uLat)
				.accumulate("uLong",""+uLong)
				.accumulate("merchantId",merchantId)
				.accumulate("clientId",clientId)
				.accumulate("orderid",orderId)
				.accumulate("riderId",riderId)
				.accumulate("category",category)
				.accumulate("type",type)
				.accumulate("feedback",feedback)
				.accumulate("auditId",auditId)
				.accumulate("mobile",mobile)
				.accumulate("otp",otp)
				.accumulate("name",name)
				.accumulate("appSource","2")
				.accumulate("sid",sessionId);
            requestData.accumulate("inputData",requestParameters);
            
            requestArray.put(callName);
            requestArray.put(requestData);
            FileLogger.logToFileOnly(tag, "GetJSONSaveMerchantFeedback REQUEST DATA -> "+requestArray.toString());
            
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    	return requestArray.toString();
    	
    }

	// Builds the JSON array request body used to check whether push order is allowed.
	public String pushOrderAllowedRequest(String user_name, String app_version, String date_time,String user_lan, String user_lon,
    		   String device_id,String session_id)
    {
    	JSONObject callName=new JSONObject();
    	JSONObject requestData=new JSONObject();
    	JSONObject requestParameters=new JSONObject();
    	
    	JSONArray requestArray=new JSONArray();
    	try
    	{
    		callName.accumulate("callName","pushorderAllowed");
    		
    		requestParameters.accumulate("uName",user_name)
				.accumulate("appversion",app_version)
				.accumulate("datetime",date_time)
				.accumulate("deviceImei",device_id)
				.accumulate("uLat",""+user_lan)
				.accumulate("uLong",""+user_lon)
				.accumulate("appSource","2")
				.accumulate("sid",session_id);
            requestData.accumulate("inputData",requestParameters);
            
            requestArray.put(callName);
            requestArray.put(requestData);
            FileLogger.logToFileOnly(tag, "GetPushOrderAllowed REQUEST DATA -> "+requestArray.toString());
            
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    	return requestArray.toString();
    }
	// Builds the JSON array request body used to update trip ready status data.
	public String updateTripDataRequest(String uName, String datetime, String appversion, String deviceImei, String uLat,
                                           String uLong, String tripDate, String status, String riderId, String tripId, String sessionId, String clientId)
	{
		JSONObject callName=new JSONObject();
		JSONObject requestData=new JSONObject();
		JSONObject requestParameters=new JSONObject();

		JSONArray requestArray=new JSONArray();
		try
		{
			callName.accumulate("callName","updateTrip");

			requestParameters.accumulate("uName",uName)
					.accumulate("appversion",appversion)
					.accumulate("datetime",datetime)
					.accumulate("deviceImei",deviceImei)
					.accumulate("uLat",uLat)
					.accumulate("uLong",uLong)
					.accumulate("data",tripDate)
					.accumulate("readyStatus",status)
					.accumulate("riderId",riderId)
					.accumulate("tripId",tripId)
					.accumulate("appSource","2")
					.accumulate("sid",sessionId)
					.accumulate("clientId",clientId);

			requestData.accumulate("inputData",requestParameters);

			requestArray.put(callName);
			requestArray.put(requestData);
			FileLogger.logToFileOnly(tag, "UpdateTripData REQUEST DATA -> "+requestArray.toString());

		}catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return requestArray.toString();
	}
	// Builds the JSON array request body used to fetch home verification data for the user's area.
	public String areaHomeVerificationRequest(String uName, String datetime, String appversion, String deviceImei, String uLat,
                                                   String uLong, String sessionId)
	{
		JSONObject callName=new JSONObject();
		JSONObject requestData=new JSONObject();
		JSONObject requestParameters=new JSONObject();

		JSONArray requestArray=new JSONArray();
		try
		{
			callName.accumulate("callName","getAreaHomeVerification");

			requestParameters.accumulate("uName",uName)
					.accumulate("appversion",appversion)
					.accumulate("datetime",datetime)
					.accumulate("deviceImei",deviceImei)
					.accumulate("uLat",uLat)
					.accumulate("uLong",uLong)
					.accumulate("appSource","2")
					.accumulate("sid",sessionId);

			requestData.accumulate("inputData",requestParameters);

			requestArray.put(callName);
			requestArray.put(requestData);
			FileLogger.logToFileOnly(tag, "GetJSONAreaHomeVerification REQUEST DATA -> "+requestArray.toString());

		}catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return requestArray.toString();
	}

	// Builds the JSON array request body used to fetch rider activity and intermediate order details.
	public String riderActivityRequest(String userName, String type,String datetime,String appVersion,String deviceImei,String uLat,String uLong,String sessionId,String clientId,String savedCount)
	{
		JSONObject callName=new JSONObject();
		JSONObject requestData=new JSONObject();
		JSONObject requestParameters=new JSONObject();

		JSONArray requestArray=new JSONArray();
		try
		{
			// The call name string is sent exactly as written. Correcting its spelling would
			// change which call the body names.
			callName.accumulate("callName","getRiderSeverActivity");

			requestParameters.accumulate("uName",userName)
					.accumulate("recordType",type)
					.accumulate("appversion",appVersion)
					.accumulate("datetime",datetime)
					.accumulate("deviceImei",deviceImei)
					.accumulate("uLat",uLat)
					.accumulate("uLong",uLong)
					.accumulate("appSource","2")
					.accumulate("sid",sessionId)
					.accumulate("clientId",clientId)
					.accumulate("bundleId","com.example.courier")
					.accumulate("pageCounter",savedCount);
			requestData.accumulate("inputData",requestParameters);

			requestArray.put(callName);
			requestArray.put(requestData);
			FileLogger.logToFileOnly(tag, "GetJSONIntermediateOrderGetter REQUEST DATA -> "+requestArray.toString());

		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return requestArray.toString();
	}
	// Builds the JSON array request body used to save rider feedback and appearance ratings.
	public String saveRiderFeedbackRequest(String uName, String datetime,String appversion,String deviceImei,String uLat,String uLong,
			String riderId,String bagPresent, String isBagCleaned, String isBagAppropriate, String bagRemarks, String tShirtPresent, String isTShirtCleaned,
			String isTShirtAppropriate, String tshirtremarks, String floatPresent, String floatRemarks, String shoesPresent, String hairling, String genericFeedback,String shoeRating,String hairRating,String sessionId)
	{
		JSONObject callName=new JSONObject();
        JSONObject requestData=new JSONObject();
        JSONObject requestParameters=new JSONObject();
		
		JSONArray requestArray=new JSONArray();
        try
        {
            callName.accumulate("callName","saveRiderFeedback");
        
            requestParameters.accumulate("uName",uName)
				.accumulate("appversion",appversion)
				.accumulate("datetime",datetime)
				.accumulate("deviceImei",deviceImei)
				.accumulate("uLat",""+uLat)
				.accumulate("uLong",""+uLong)
				.accumulate("riderId",riderId)
				.accumulate("hasBag",bagPresent)
				.accumulate("cleanBag",isBagCleaned)
				.accumulate("inShapeBag",isBagAppropriate)
				.accumulate("bagRemarks",bagRemarks)
				.accumulate("hasTShirt",tShirtPresent)
				.accumulate("cleanTShirt",isTShirtCleaned)
				.accumulate("inShapeTShirt",isTShirtAppropriate)
				.accumulate("tShirtRemarks",tshirtremarks)
				.accumulate("hasFloat",floatPresent)
				.accumulate("floatRemarks",floatRemarks)
				.accumulate("hasShoes",shoesPresent)
				.accumulate("hair",hairling)
			
				.accumulate("shoesRate",shoeRating)
				.accumulate("hairRate",hairRating)
				.accumulate("genericComments",genericFeedback)
				.accumulate("appSource","2")
				.accumulate("sid",sessionId);
            requestData.accumulate("inputData",requestParameters);
            
            requestArray.put(callName);
            requestArray.put(requestData);
            FileLogger.logToFileOnly(tag, "GetJSONSaveRiderFeedback REQUEST DATA -> "+requestArray.toString());
            
        }catch (Exception e) {
			e.printStackTrace();
			return null;
		}
        
        return requestArray.toString();
	}
	// Builds the JSON array request body used to fetch the rider referral history list.
	public String referralHistoryRequest(String uName,String datetime,String appversion,String deviceImei,String uLat,
			String uLong,String sessionId)
	{
		JSONObject callName=new JSONObject();
		JSONObject requestData=new JSONObject();
		JSONObject requestParameters=new JSONObject();
		
		JSONArray requestArray=new JSONArray();
		try
		{
            callName.accumulate("callName","getReferralHistory");
            
            requestParameters.accumulate("uName",uName)
				.accumulate("datetime",datetime)
				.accumulate("appversion",appversion)
				.accumulate("deviceImei",deviceImei)
				.accumulate("uLat",uLat)
				.accumulate("uLong",uLong)
				.accumulate("appSource","2")
				.accumulate("sid",sessionId);
            requestData.accumulate("inputData",requestParameters);
            
            requestArray.put(callName);
            requestArray.put(requestData);
            FileLogger.logToFileOnly(tag, "GetJsonReferralHistoryList REQUEST DATA -> "+requestArray.toString());
            
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return requestArray.toString();
	}
	// Builds the JSON array request body used to update trip end kilometers.
	public String updateTripEndKmsRequest(String uName, String datetime, String appversion,String deviceImei,String uLat,
			String uLong,String tripId,String endKm,String sessionId, String clientId)
	{
		JSONObject callName=new JSONObject();
		JSONObject requestData=new JSONObject();
		JSONObject requestParameters=new JSONObject();
		
		JSONArray requestArray=new JSONArray();
		try
		{
			callName.accumulate("callName","updateTripEndKms");
			
			// The endKm argument is passed as a string with no numeric check, so any text reaches
			// the body unchanged.
			requestParameters.accumulate("uName",uName)
				.accumulate("datetime",datetime)
				.accumulate("appversion",appversion)
				.accumulate("deviceImei",deviceImei)
				.accumulate("uLat",uLat)
				.accumulate("uLong",uLong)
				.accumulate("appSource","2")
				.accumulate("tripId",tripId)
				.accumulate("endKm",endKm)
				.accumulate("sid",sessionId)
				.accumulate("clientId",clientId);
			requestData.accumulate("inputData",requestParameters);
			
			requestArray.put(callName);
			requestArray.put(requestData);
			FileLogger.logToFileOnly(tag, "UpdateTripEndKm REQUEST DATA -> "+requestArray.toString());
			
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return requestArray.toString();
	}
	// Builds the JSON array request body used to fetch area management statistics.
	public String areaManagementStatsRequest(String uName, String  datetime, String appversion,String deviceImei,String uLat,
			String uLong, String sessionId)
	{
		
		JSONObject callName=new JSONObject();
		JSONObject requestData=new JSONObject();
		JSONObject requestParameters=new JSONObject();
		
		JSONArray requestArray=new JSONArray();
		try
		{
            // This call name starts with a capital letter. The string is sent exactly as written.
            callName.accumulate("callName","AreaManagementStats");
            
            requestParameters.accumulate("uName",uName)
				.accumulate("appversion",appversion)
				.accumulate("datetime",datetime)
				.accumulate("deviceImei",deviceImei)
				.accumulate("uLat",uLat)
				.accumulate("uLong",uLong)
				.accumulate("appSource","2")
				.accumulate("sid",sessionId);
            requestData.accumulate("inputData",requestParameters);
            
            requestArray.put(callName);
            requestArray.put(requestData);
            FileLogger.logToFileOnly(tag, "GetJSONAreaManagementStats REQUEST DATA -> "+requestArray.toString());
            
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return requestArray.toString();
	}
	// Builds the JSON array request body used to check whether a device is needed for an order.
	public String isDeviceNeededRequest(String uName, String datetime, String appversion,String tripId,String customerId,
			String orderId, String deviceImei, String groupOrderPulledFrom, String uLat,String uLong, String viaScanned,String sessionId,String clientId)
	{
		JSONObject callName=new JSONObject();
		JSONObject requestData=new JSONObject();
		JSONObject requestParameters=new JSONObject();
		
		JSONArray requestArray=new JSONArray();
		try
		{
			callName.accumulate("callName","deviceNeeded");
			
			requestParameters.accumulate("uName",uName)
				.accumulate("appversion",appversion)
				.accumulate("datetime",datetime)
				.accumulate("tripId",tripId)
				.accumulate("customerId",customerId)
				.accumulate("orderId",orderId)
				.accumulate("deviceImei",deviceImei)
				.accumulate("groupOrderPulledFrom",groupOrderPulledFrom)
				.accumulate("uLat",uLat)
				.accumulate("uLong",uLong)
				.accumulate("viaScanned",viaScanned)
				.accumulate("appSource","2")
				.accumulate("sid",sessionId)
				.accumulate("clientId",clientId);
			requestData.accumulate("inputData",requestParameters);
            
			requestArray.put(callName);
            requestArray.put(requestData);
            FileLogger.logToFileOnly(tag, "GetJSONIsDeviceNeeded REQUEST DATA -> "+requestArray.toString());
            
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return requestArray.toString();
	}
	// Builds the JSON array request body used to submit the merchant and customer rating for an order.
	public String ratingSystemRequest(String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String merchantRating, String merchantRemarks, String customerRating, String customerRemarks,
			String orderId,String sessionId,String clientId,String fromSyncer)
	{
		
		JSONObject callName=new JSONObject();
		JSONObject requestData=new JSONObject();
		JSONObject requestParameters=new JSONObject();
		
		JSONArray requestArray=new JSONArray();
		try
		{
			callName.accumulate("callName","ratingSystem");
			
			requestParameters.accumulate("uName",uName)
				.accumulate("datetime",datetime)
				.accumulate("appversion",appversion)
				.accumulate("deviceImei",deviceImei)
				.accumulate("uLat",uLat)
				.accumulate("uLong",uLong)
				.accumulate("appSource","2")
				.accumulate("merchantStar",merchantRating)
				.accumulate("merchantComment",merchantRemarks)
				.accumulate("custStar",customerRating)
				.accumulate("custComment",customerRemarks)
				.accumulate("orderId",orderId)
				.accumulate("sid",sessionId)
				.accumulate("clientId",clientId)
				.accumulate("fromSyncer",fromSyncer);
            requestData.accumulate("inputData",requestParameters);
            
            requestArray.put(callName);
            requestArray.put(requestData);
            FileLogger.logToFileOnly(tag, "GetJSONSdaRating REQUEST DATA -> "+requestArray.toString());
            
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return requestArray.toString();
	}
	// Builds the JSON array request body used to reply to a grievance item.
	public String replyGrievanceRequest(String uName, String appversion,String datetime,String deviceImei,String uLat, String uLong, String issueId,String remarks ,String sessionId)
	{

		JSONObject callName=new JSONObject();
		JSONObject requestData=new JSONObject();
		JSONObject requestParameters=new JSONObject();
		
		JSONArray requestArray=new JSONArray();
		try 
		{
            // The call name is capitalised and must be kept exactly as written.
            callName.accumulate("callName","ReplyGrievance");
            
            requestParameters.accumulate("uName",uName)
				.accumulate("appversion",appversion)
				.accumulate("datetime",datetime)
				.accumulate("deviceImei",deviceImei)
				.accumulate("uLat",uLat)
				.accumulate("uLong",uLong)
				.accumulate("grievanceId",issueId)
				.accumulate("msg",remarks)
				.accumulate("appSource","2")
				.accumulate("sid",sessionId);
            requestData.accumulate("inputData",requestParameters);
            
            requestArray.put(callName);
            requestArray.put(requestData);
            FileLogger.logToFileOnly(tag, "GetJsonReplyGrievance REQUEST DATA -> "+requestArray.toString());

        } catch (Exception e) {
        	e.printStackTrace();					
			return null;
		}
		return requestArray.toString();		
	}
	// Builds the JSON array request body used to validate a kirana merchant identifier for a trip.
	public String validateKiranaRequest(String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String tripId,String merchantIdentifier, String sessionId,String clientId)

	{

		JSONObject callName=new JSONObject();
		JSONObject requestData=new JSONObject();
		JSONObject requestParameters=new JSONObject();
		
		JSONArray requestArray=new JSONArray();		
        try 
        {
            callName.accumulate("callName","validateKirana");
            
            requestParameters.accumulate("uName",uName)
				.accumulate("datetime",datetime)
				.accumulate("appversion",appversion)
				.accumulate("deviceImei",deviceImei)
				.accumulate("uLat",uLat)
				.accumulate("uLong",uLong)
				.accumulate("appSource","2")
				.accumulate("tripId",tripId)
				.accumulate("merchantIdentifier",merchantIdentifier)
				.accumulate("sid",sessionId)
				.accumulate("clientId",clientId);
            requestData.accumulate("inputData",requestParameters);
            
            requestArray.put(callName);
            requestArray.put(requestData);
            FileLogger.logToFileOnly(tag, "ValidateKiranaData REQUEST DATA -> "+requestArray.toString());
            
		}catch (Exception e) {
			e.printStackTrace();					
			return null;
		}
		
		return requestArray.toString();
	}
	// Builds the JSON array request body used to assign an order to a rider.
	public String assignOrderRequest(String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String riderId,String orderId,String orderStatus,String sessionId,String clientId)
	{
		JSONObject callName=new JSONObject();
		JSONObject requestData=new JSONObject();
		JSONObject requestParameters=new JSONObject();
		
		JSONArray requestArray=new JSONArray();
		try
		{
			// The call name is capitalised and must be kept exactly as written.
			callName.accumulate("callName","AssignOrder");
			
			requestParameters.accumulate("uName",uName)
				.accumulate("appversion",appversion)
				.accumulate("datetime",datetime)
				.accumulate("deviceImei",deviceImei)
				.accumulate("uLat",uLat)
				.accumulate("uLong",uLong)
				.accumulate("riderId",riderId)
				.accumulate("orderId",orderId)
				.accumulate("order_status",orderStatus)
				.accumulate("appSource","2")
				.accumulate("sid",sessionId)
				.accumulate("clientId",clientId);
            requestData.accumulate("inputData",requestParameters);
            
            requestArray.put(callName);
            requestArray.put(requestData);
            FileLogger.logToFileOnly(tag, "GetJSONAssignOrder_TL REQUEST DATA -> "+requestArray.toString());
            
        }catch (Exception e) {
			e.printStackTrace();
			return null;
		}
        return requestArray.toString();
	}

    // Builds JSON request payloads for the app's server calls.

	public String buildJioInventoryDirectSaleRequest(String userName,
													 String simData,

													 String dateAndTime, String appVersion, String deviceImei,
													 String latitude, String longitude, String sessionId) {
		JSONArray jsonRequiredArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		JSONObject jObject = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			// accumulate on a key that is not yet present stores the value as a single entry.
			// Calling it a second time with the same key turns the entry into a JSON array, so
			// each key is added only once per object.
			jsonObject.accumulate("callName", "jioInventoryDirectSale");

			json.accumulate("uName", userName);
			json.accumulate("simData", simData);
			json.accumulate("appversion", appVersion);
			json.accumulate("datetime", dateAndTime);
			json.accumulate("deviceImei", deviceImei);
			json.accumulate("uLat", latitude);
			json.accumulate("uLong", longitude);
			// appSource is the fixed string "2" in this request and in most others.
			// buildLogoutRequest sends "1", and buildTransactionQrCodeRequest takes the value from
			// its caller.
			json.accumulate("appSource", "2");
			json.accumulate("sid", sessionId);

			jObject.accumulate("inputData", json);

			// The order of these two puts fixes the positions in the array: the call name goes at
			// index 0 and inputData at index 1. Swapping them changes the payload the server
			// receives.
			jsonRequiredArray.put(jsonObject);
			jsonRequiredArray.put(jObject);

			// The whole payload is written to the file log, including the user name, IMEI,
			// coordinates and session id.
			FileLogger.logToFileOnly(logTag, "GetJSONPartnerInventoryDirectSale REQUEST DATA -> " + jsonRequiredArray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			// Returning null instead of a partly built string means a caller never sends a payload
			// that is missing its callName or inputData.
			return null;
		}
		return jsonRequiredArray.toString();
	}

	/**** Pending Order ****/

	public String buildOrderSearchByFilterRequest(String userName,
												  String dateAndTime, String appVersion, String deviceImei,
												  String latitude, String longitude, String searchText,
												  String filterString, String orderState, String sessionId,
												  String clientId) {
		JSONArray jsonRequiredArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		JSONObject jObject = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			jsonObject.accumulate("callName", "SearchOrderByFilterTl");
			json.accumulate("uName", userName);
			json.accumulate("appversion", appVersion);
			json.accumulate("datetime", dateAndTime);
			json.accumulate("deviceImei", deviceImei);
			json.accumulate("uLat", latitude);
			json.accumulate("uLong", longitude);
			// The searchText parameter is sent under the key "orderData".
			json.accumulate("orderData", searchText);
			json.accumulate("filter", filterString);
			json.accumulate("orderState", orderState);
			json.accumulate("appSource", "2");
			json.accumulate("sid", sessionId);
			json.accumulate("clientId", clientId);
			jObject.accumulate("inputData", json);

			jsonRequiredArray.put(jsonObject);
			jsonRequiredArray.put(jObject);

			// The log label differs from the callName that is sent; search the logs by the label
			// text, not by the callName.
			FileLogger.logToFileOnly(logTag,"GetJSONSearchPerticularOrderByOidOrBillNo_TL REQUEST DATA -> "+jsonRequiredArray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonRequiredArray.toString();
	}

	// search result
	public String buildSearchResultRequest(String userName,
											String dateAndTime, String appVersion, String deviceImei,
											String latitude, String longitude, String searchText, String sessionId,
											String clientId) {
		JSONArray jsonRequiredArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		JSONObject jObject = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			jsonObject.accumulate("callName", "getSearchResult");
			json.accumulate("uName", userName);
			json.accumulate("datetime", dateAndTime);
			json.accumulate("appversion", appVersion);
			json.accumulate("deviceImei", deviceImei);
			json.accumulate("uLat", latitude);
			json.accumulate("uLong", longitude);
			json.accumulate("appSource", "2");
			// The searchText parameter is sent as "searchterm" here, whereas
			// buildOrderSearchByFilterRequest sends it as "orderData".
			json.accumulate("searchterm", searchText);
			json.accumulate("sid", sessionId);
			json.accumulate("clientId", clientId);
			jObject.accumulate("inputData", json);

			jsonRequiredArray.put(jsonObject);
			jsonRequiredArray.put(jObject);

			FileLogger.logToFileOnly(logTag,"GetJSONGetSearchResult REQUEST DATA -> "+jsonRequiredArray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonRequiredArray.toString();
	}

	// Van driver mobile number validation
	public String buildVanDriverMobileNumberRequest(String uName,
													 String uLat, String uLong,String datetime,String appversion,String deviceImei,
													 String driverMobileNo) {
		// Van driver requests are one flat object with no callName or inputData wrapper. The
		// endpoint appears only in the log text, so the caller must post this to the matching URL.
		JSONObject object = new JSONObject();
		try {
			object.accumulate("uName", uName);
			object.accumulate("uLat", uLat);
			object.accumulate("uLong", uLong);
			object.accumulate("datetime", datetime);
			object.accumulate("appversion", appversion);
			object.accumulate("deviceImei", deviceImei);
			object.accumulate("driverMobileNumber", driverMobileNo);

			FileLogger.logToFileOnly(logTag,"callName:https://van.delivery.example/vantl/vanDriverMobileNumber,"+
					" Request: "+object);
		} catch (Exception e) {
			// Unlike most builders, this one logs the exception message through DebugLog instead
			// of printing a stack trace. It still returns null.
			DebugLog.log(logTag, "ValidateVanMobileNo JSONException: "
					+ e.getMessage(), 2);
			return null;
		}
		return object.toString();
	}


	// Assign orders as trip
	public String buildAssignTripRequest(String userName, String dateAndTime, String appVersion,
			String deviceImei,String buildVersion, String latitude, String longitude, String assignedOrderIds,
			String riderId,String sessionId,String clientId) {
		JSONArray jsonRequiredArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		JSONObject jObject = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			jsonObject.accumulate("callName", "assignTrip");
			json.accumulate("uName", userName);
			json.accumulate("datetime", dateAndTime);
			json.accumulate("appversion", appVersion);
			json.accumulate("deviceImei", deviceImei);
			json.accumulate("appSource", "2");
			json.accumulate("uLat", latitude);
			json.accumulate("uLong", longitude);
			// The assignedOrderIds parameter is sent under the key "tripId".
			json.accumulate("tripId", assignedOrderIds);
			json.accumulate("riderId", riderId);
			json.accumulate("sid", sessionId);
			json.accumulate("clientId", clientId);
			jObject.accumulate("inputData", json);

			jsonRequiredArray.put(jsonObject);
			jsonRequiredArray.put(jObject);

			FileLogger.logToFileOnly(logTag,"GetJSONAssignTrip_TL REQUEST DATA -> "+jsonRequiredArray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonRequiredArray.toString();
	}

	// orders list on lazy loading

		public String buildLazyLoadingOrderRequest(String userName, String dateAndTime,
												   String appVersion, String deviceImei, String latitude,
												   String longitude, String pageCounter, String pageScroll,

												   String rShow, String sessionId,String clientId) {
			JSONArray jsonRequiredArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			JSONObject jObject = new JSONObject();
			JSONObject json = new JSONObject();
			try {
				jsonObject.accumulate("callName", "lazyLoaderOrder");
				json.accumulate("uName", userName);
				json.accumulate("datetime", dateAndTime);
				json.accumulate("appversion", appVersion);
				json.accumulate("deviceImei", deviceImei);
				json.accumulate("uLat", latitude);
				json.accumulate("uLong", longitude);
				json.accumulate("appSource", "2");
				// pageCounter and pageScroll are passed through as strings; any paging arithmetic
				// is done by the caller.
				json.accumulate("pageCounter", pageCounter);
				json.accumulate("pageScrolled", pageScroll);
				// The rShow parameter is sent under the key "searchCnNo".
				json.accumulate("searchCnNo", rShow);
				json.accumulate("sid", sessionId);
				json.accumulate("clientId", clientId);

				jObject.accumulate("inputData", json);

				jsonRequiredArray.put(jsonObject);
				jsonRequiredArray.put(jObject);

				FileLogger.logToFileOnly(logTag,"GetJSONLazyLoadingOrder REQUEST DATA -> "+jsonRequiredArray.toString());
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return jsonRequiredArray.toString();
		}
		
		
	public String buildSecureLoginOtpRequest(String userName, String appVersion, String dateAndTime, String deviceImei,
			String latitude, String longitude, String loginMobileNo, String sessionId) {
		JSONArray jsonRequiredArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		JSONObject jObject = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			jsonObject.accumulate("callName", "GetOTPSecureLogin");

			json.accumulate("uName", userName);
         	json.accumulate("appversion", appVersion);
            json.accumulate("datetime", dateAndTime);
			json.accumulate("uLat", latitude);
			json.accumulate("uLong", longitude);
			json.accumulate("deviceImei", deviceImei);
			// The loginMobileNo parameter is sent under the key "dialingCode".
			json.accumulate("dialingCode", loginMobileNo);
			json.accumulate("appSource", "2");
            json.accumulate("sid", sessionId);

			
			jObject.accumulate("inputData", json);
			
			jsonRequiredArray.put(jsonObject);
			jsonRequiredArray.put(jObject);

			FileLogger.logToFileOnly(logTag,"GetJSONSecureLoginOtp REQUEST DATA -> "+jsonRequiredArray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonRequiredArray.toString();
	}

	
	// get qr code
		public String buildTransactionQrCodeRequest(String userName, String dateAndTime, String appVersion, String deviceImei,
				String latitude, String longitude, String siteType, String sessionId, String riderId, String customerId,
				String orderIdOrCnNo,String hu,String amount,String clientId) {
			JSONArray jsonRequiredArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			JSONObject jObject = new JSONObject();
			JSONObject json = new JSONObject();
			try {
				jsonObject.accumulate("callName", "getQRcode");

				json.accumulate("uName", userName);
				json.accumulate("datetime", dateAndTime);
				json.accumulate("appversion", appVersion);
				json.accumulate("deviceImei", deviceImei);
				json.accumulate("uLat", latitude);
				json.accumulate("uLong", longitude);
				// appSource comes from siteType instead of the fixed "2" used elsewhere, so the
				// caller decides its value.
				json.accumulate("appSource", siteType);
				// The riderId parameter is sent as "tripId", and on the next lines orderIdOrCnNo
				// is sent as "orderId".
				json.accumulate("tripId", riderId);
				json.accumulate("customerId", customerId);
				json.accumulate("orderId", orderIdOrCnNo);
				json.accumulate("amount",amount);
				// The hu parameter is sent as "transactionReferenceId". The amount is passed
				// through as a string, with no formatting here.
				json.accumulate("transactionReferenceId",hu);
				json.accumulate("sid", sessionId);
				json.accumulate("clientId", clientId);
				
				
				jObject.accumulate("inputData", json);
				
				jsonRequiredArray.put(jsonObject);
				jsonRequiredArray.put(jObject);
			
				FileLogger.logToFileOnly(logTag,"getTransactionQrCode REQUEST DATA -> "+jsonRequiredArray.toString());
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return jsonRequiredArray.toString();
		}

	 // Verify asset OTP
	  public String buildVerifyAssetOtpRequest(String userName , String dateAndTime , String appVersion , String deviceImei ,
				String latitude, String longitude , String tripId , String customerId , String otp, String sessionId,String clientId) {
			JSONArray jsonRequiredArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			JSONObject jObject = new JSONObject();
			JSONObject json = new JSONObject();
			try {
				jsonObject.accumulate("callName", "verifyAssetOtp");

				json.accumulate("uName", userName);
				json.accumulate("datetime", dateAndTime);
				json.accumulate("appversion", appVersion);
				json.accumulate("deviceImei", deviceImei);
				json.accumulate("uLat", latitude);
				json.accumulate("uLong", longitude);
				json.accumulate("appSource", "2");
				json.accumulate("tripId", tripId);
				json.accumulate("customerId", customerId);
				// The OTP value is sent as given and is also written to the file log below.
				json.accumulate("otp", otp);
				json.accumulate("sid", sessionId);
				json.accumulate("clientId", clientId);
						
				
				jObject.accumulate("inputData", json);
				
				jsonRequiredArray.put(jsonObject);
				jsonRequiredArray.put(jObject);
			
				FileLogger.logToFileOnly(logTag,"VerifyAssetOtp REQUEST DATA -> "+jsonRequiredArray.toString());
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return jsonRequiredArray.toString();
		}
	  
	// get bonus details
	public String buildBonusDetailsRequest(String userName, String latitude, String longitude,
			String dateAndTime, String appVersion, String deviceImei,String sessionId) {
		JSONArray jsonRequiredArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		JSONObject jObject = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			jsonObject.accumulate("callName", "getBonusDetails");

			json.accumulate("uName", userName);
			json.accumulate("uLat", latitude);
			json.accumulate("uLong", longitude);
			json.accumulate("datetime", dateAndTime);
			json.accumulate("appversion", appVersion);
			json.accumulate("deviceImei", deviceImei);
			json.accumulate("appSource", "2");
			json.accumulate("sid",sessionId);
			
			jObject.accumulate("inputData", json);
			
			jsonRequiredArray.put(jsonObject);
			jsonRequiredArray.put(jObject);
			
			FileLogger.logToFileOnly(logTag,"GetJSONBonusData REQUEST DATA -> "+jsonRequiredArray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonRequiredArray.toString();
	}

	// get Legend code
	public String buildLegendCodeRequest(String userName, String dateAndTime, String appVersion, String deviceImei,
			String latitude, String longitude, String lowerOnly,String sessionId) {

		JSONArray jsonRequiredArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		JSONObject jObject = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			jsonObject.accumulate("callName", "getLegend");
			json.accumulate("uName", userName);
			json.accumulate("appversion", appVersion);
			json.accumulate("datetime", dateAndTime);
			json.accumulate("deviceImei", deviceImei);
			json.accumulate("uLat", latitude);
			json.accumulate("uLong", longitude);
			// The lowerOnly parameter is sent under the key "type".
			json.accumulate("type", lowerOnly);
			json.accumulate("appSource", "2");
            json.accumulate("sid",sessionId);
			
			jObject.accumulate("inputData", json);
			
			jsonRequiredArray.put(jsonObject);
			jsonRequiredArray.put(jObject);
			
			FileLogger.logToFileOnly(logTag,"GetJSONLegendCode REQUEST DATA -> "+jsonRequiredArray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonRequiredArray.toString();
	}

	// Send Device Token To Server
	public String buildDeviceTokenUpdateRequest(String userName, String googleToken,
												String appVersion, String deviceImei,
												String latitude, String longitude, String sessionId) {
		JSONArray jsonRequiredArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		JSONObject jObject = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			// This request has no "datetime" field, unlike the other builders.
			jsonObject.accumulate("callName", "UpdateDeviceToken");

			json.accumulate("uName", userName);
			json.accumulate("deviceToken", googleToken);
			json.accumulate("appversion", appVersion);
			json.accumulate("deviceImei", deviceImei);
			json.accumulate("uLat", latitude);
			json.accumulate("uLong", longitude);
			json.accumulate("appSource", "2");
			json.accumulate("sid", sessionId);
			jObject.accumulate("inputData", json);
			jsonRequiredArray.put(jsonObject);
			jsonRequiredArray.put(jObject);
			// The payload goes to both DebugLog and FileLogger.logMessage, not to logToFileOnly.
			DebugLog.log(logTag, "GetJSONSendDeviceToken content= "+ jsonRequiredArray.toString(), 2);

			FileLogger.logMessage("GetJSONSendDeviceToken REQUEST DATA -> "+jsonRequiredArray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonRequiredArray.toString();
	}

	// Fetch Latest Scanned HU data

		public  String buildLatestScannedHuListRequest(String userName , String dateAndTime , String appversion , String deviceImei ,
				String latitude, String longitude , String orderType , String tripId ,String customerId , String sessionId ,
				String huPageCounter,String huPageScrolled,String clientId,String storeId) {

			JSONArray jsonRequiredArray = new JSONArray();
			JSONObject jsonObject = new JSONObject();
			JSONObject jObject = new JSONObject();
			JSONObject json = new JSONObject();
			try {
				jsonObject.accumulate("callName", "getLatestScannedHuList");

				json.accumulate("uName", userName);
				json.accumulate("datetime", dateAndTime);
				json.accumulate("appversion", appversion);
				json.accumulate("deviceImei", deviceImei);
				json.accumulate("uLat", latitude);
				json.accumulate("uLong", longitude);
				json.accumulate("appSource", "2");
				// orderType is sent as "wpOrderType". The HU paging values are sent as
				// "huPageCounter" and "huPageScrolled".
				json.accumulate("wpOrderType", orderType);
				json.accumulate("tripId", tripId);
				json.accumulate("customerId", customerId);
				json.accumulate("huPageCounter", huPageCounter);
				json.accumulate("huPageScrolled", huPageScrolled);
				json.accumulate("sid", sessionId);
				json.accumulate("clientId", clientId);
				json.accumulate("storeId", storeId);
				
				jObject.accumulate("inputData", json);
				
				jsonRequiredArray.put(jsonObject);
				jsonRequiredArray.put(jObject);
			
				FileLogger.logToFileOnly(logTag,"GetLatestScannedHuListData REQUEST DATA -> "+jsonRequiredArray.toString());
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return jsonRequiredArray.toString();

		}
	  
	// validate delivery otp
	public String buildVerifyCnOtpRequest(String userName,
			String dateAndTime, String appVersion, String deviceImei,
			String latitude, String longitude, String sessionId,
			String riderId, String customerId, String otp,
			String payment,String expectedOdh, String orderId, String CnNo,String clientId,
			String reason,String reject,String go,String isOTPTaken, String isPODTaken,String disableScan) {
		JSONArray jsonRequiredArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		JSONObject jObject = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			jsonObject.accumulate("callName", "verifyCNOtp");

			json.accumulate("uName", userName);
			json.accumulate("datetime", dateAndTime);
			json.accumulate("appversion", appVersion);
			json.accumulate("deviceImei", deviceImei);
			json.accumulate("uLat", latitude);
			json.accumulate("uLong", longitude);
			json.accumulate("appSource", "2");
			json.accumulate("sid", sessionId);
			// The riderId parameter is sent as "tripId" and otp is sent as "ohc".
			json.accumulate("tripId", riderId);
			json.accumulate("customerId", customerId);
			json.accumulate("ohc",otp);
			// The payment parameter is sent as "deliverOtpNotLandingReasonId", and expectedOdh on
			// the next line is sent as "isJTC".
			json.accumulate("deliverOtpNotLandingReasonId", payment);
			json.accumulate("isJTC", expectedOdh);
			json.accumulate("orderId", orderId);
			json.accumulate("cnNo", CnNo);
			json.accumulate("clientId", clientId);
			// From here on, reason, reject and go are sent as "selectedReasonId", "fromFullReject"
			// and "configuration". The flag strings are passed through unchanged.
			json.accumulate("selectedReasonId",reason);
			json.accumulate("fromFullReject",reject);
			json.accumulate("configuration",go);
			json.accumulate("isOTPTaken",isOTPTaken);
			json.accumulate("isPODTaken",isPODTaken);
			json.accumulate("disablescan",disableScan);
			
			jObject.accumulate("inputData", json);
			
			jsonRequiredArray.put(jsonObject);
			jsonRequiredArray.put(jObject);

			FileLogger.logToFileOnly(logTag,"verifyCNOtp REQUEST DATA -> "+jsonRequiredArray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonRequiredArray.toString();
	}
	
	
	
	// get bonus status
	public String buildBonusStatusRequest(String userName, String latitude, String longitude,
			String dateAndTime, String appVersion, String deviceImei,String sessionId) {
		JSONArray jsonRequiredArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		JSONObject jObject = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			jsonObject.accumulate("callName", "getBonusStatus");

			json.accumulate("uName", userName);
			json.accumulate("uLat", latitude);
			json.accumulate("uLong", longitude);
			json.accumulate("datetime", dateAndTime);
			json.accumulate("appversion", appVersion);
			json.accumulate("deviceImei", deviceImei);
			json.accumulate("appSource", "2");
			json.accumulate("sid", sessionId);
			
			jObject.accumulate("inputData", json);
			
			jsonRequiredArray.put(jsonObject);
			jsonRequiredArray.put(jObject);
			
			FileLogger.logToFileOnly(logTag,"GetJSONBonusStatusData REQUEST DATA -> "+jsonRequiredArray.toString());
		
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonRequiredArray.toString();
	}

	// LogOut
	public String buildLogoutRequest(String userName, String dateAndTime, String appVersion,
			String deviceImei, String latitude, String longitude,String sessionId) {
		// Logout is a flat object with no callName wrapper, and it is the only builder that sends
		// appSource "1".
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.accumulate("uName", userName);
			jsonObject.accumulate("appversion", appVersion);
			jsonObject.accumulate("datetime", dateAndTime);
			jsonObject.accumulate("deviceImei", deviceImei);
			jsonObject.accumulate("uLat", latitude);
			jsonObject.accumulate("uLong", longitude);
			jsonObject.accumulate("appSource", "1");
			jsonObject.accumulate("sid", sessionId);
			
			FileLogger.logToFileOnly(logTag,"GetJSONLogout REQUEST DATA -> "+jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonObject.toString();

	}

	
	// serial number authentication of a scanned item
	public String buildSerialNumberAuthenticationRequest(String userName, String dateAndTime,
				String appVersion, String deviceImei, String latitude, String longitude,
				String sessionId, String serialNumber, String riderId, String tripId,String clientId) {
					JSONArray jsonRequiredArray = new JSONArray();
					JSONObject jsonObject = new JSONObject();
					JSONObject jObject = new JSONObject();
					JSONObject json = new JSONObject();
					try {
						jsonObject.accumulate("callName", "serialNumberAuthentication");

						json.accumulate("uName", userName);
						json.accumulate("appversion", appVersion);
						json.accumulate("datetime", dateAndTime);
						json.accumulate("deviceImei", deviceImei);
						json.accumulate("uLat", latitude);
						json.accumulate("uLong", longitude);
						json.accumulate("appSource", "2");
						json.accumulate("sid", sessionId);
						// The riderId parameter is sent as "tripId", and the tripId parameter is
						// sent as "orderId".
						json.accumulate("serialnumber", serialNumber);
						json.accumulate("tripId", riderId);
						json.accumulate("orderId", tripId);
						json.accumulate("clientId", clientId);

						
						jObject.accumulate("inputData", json);
						
						jsonRequiredArray.put(jsonObject);
						jsonRequiredArray.put(jObject);
					
						FileLogger.logToFileOnly(logTag,"GetJSONSerailNumberVerified REQUEST DATA -> "+jsonRequiredArray.toString());
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
					return jsonRequiredArray.toString();
		
	}

	
	// get my bank details
	public String buildMyBankDetailsRequest(String userName, String appVersion, String dateAndTime,
			String latitude, String longitude, String deviceImei,String sessionId) {
		JSONArray jsonRequiredArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		JSONObject jObject = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			jsonObject.accumulate("callName", "myBankDetails");

			json.accumulate("uName", userName);
			json.accumulate("appversion", appVersion);
			json.accumulate("datetime", dateAndTime);
			json.accumulate("deviceImei", deviceImei);
			// Appending "" turns a null coordinate into the literal string "null", so the key is
			// always present with a string value.
			json.accumulate("uLat", latitude+"");
			json.accumulate("uLong", longitude+"");
			json.accumulate("appSource", "2");
			json.accumulate("sid",sessionId);
			
			jObject.accumulate("inputData", json);
			
			jsonRequiredArray.put(jsonObject);
			jsonRequiredArray.put(jObject);
			
			FileLogger.logToFileOnly(logTag,"GetMyDetails REQUEST DATA -> "+jsonRequiredArray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonRequiredArray.toString();
	}
	
	// ** VAN **/
	
	// Assign Trip to van driver
	public String buildAssignTripToVanDriverRequest(String uName, String appVersion, String dateAndTime, String deviceImei,
			String latitude, String longitude,String tripID,String state,String mobileNo,String sessionID) {

		JSONObject jsonObject = new JSONObject();
		
		try {
			// accumulate returns the same JSONObject, which is what lets these calls be chained on
			// one object.
			jsonObject.accumulate("uName", uName)
					.accumulate("appversion", appVersion)
		 	 		.accumulate("datetime", dateAndTime)
			 		.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", latitude + "")
					.accumulate("uLong", longitude + "")
					.accumulate("appSource", "2")
					.accumulate("tripID", tripID)
					.accumulate("state", state)
					.accumulate("mobileNo", mobileNo+"")
					.accumulate("sid", sessionID+"");

			FileLogger.logToFileOnly(logTag,"callName:https://van.delivery.example/vantl/assignTripToVanDriver,"+
					" Request: "+jsonObject);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonObject.toString();

	}

	// Cancel/Resign
	public String buildCancelResignationRequest(String userName, String dateAndTime, String appVersion, String deviceImei,
			String latitude, String longitude, String comment, String reason,String sessionId) {
		JSONArray jsonRequiredArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		JSONObject jObject = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			jsonObject.accumulate("callName", "cancelResignation");
			json.accumulate("uName", userName);
			json.accumulate("appversion", appVersion);
			json.accumulate("datetime", dateAndTime);
			json.accumulate("deviceImei", deviceImei);
			json.accumulate("uLat", latitude+"");
			json.accumulate("uLong", longitude+"");
			// The comment is sent as "comment" and the reason parameter is sent as "GrievanceId".
			json.accumulate("comment", comment);
			json.accumulate("GrievanceId", reason);
			json.accumulate("appSource", "2");
			json.accumulate("sid", sessionId);
			
			jObject.accumulate("inputData", json);

			jsonRequiredArray.put(jsonObject);
			jsonRequiredArray.put(jObject);

			FileLogger.logToFileOnly(logTag,"GetJSONCancelResignation REQUEST DATA -> "+jsonRequiredArray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonRequiredArray.toString();
	}

	
	/**
	 * Sends the reason parameter under the key "comment". Like buildDeviceTokenUpdateRequest, it
	 * logs the payload through both DebugLog and FileLogger.logMessage.
	 */
	public String buildLongDropOrderRequest(String userName, String Order_id, String appVersion, String reason,
			String dateAndTime, String deviceImei, String latitude, String longitude ,String sessionID ,String clientId) {
		JSONArray jsonRequiredArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		JSONObject jObject = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			jsonObject.accumulate("callName", "LongDropOrder");
			json.accumulate("uName", userName);
			json.accumulate("orderId", Order_id);
			json.accumulate("appversion", appVersion);
			json.accumulate("comment", reason);
			json.accumulate("datetime", dateAndTime);
			json.accumulate("deviceImei", deviceImei);
			json.accumulate("uLat", latitude);
			json.accumulate("uLong", longitude);
			json.accumulate("appSource", "2");
			json.accumulate("sid", sessionID);
			json.accumulate("clientId", clientId);
			
			jObject.accumulate("inputData", json);

			jsonRequiredArray.put(jsonObject);
			jsonRequiredArray.put(jObject);
			
			DebugLog.log(logTag, "GetJSONLongDrop content= "+jsonRequiredArray.toString(), 2);

			FileLogger.logMessage("GetJSONLongDrop REQUEST DATA -> "+jsonRequiredArray.toString());
		}  catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonRequiredArray.toString();
	}
	
		/**
		 * Here the variable roles are swapped compared with the other builders: json holds the
		 * call-name entry and jsonObject holds inputData. The array order is still call name
		 * first, then inputData.
		 */
		public String buildServerActivityLogRequest(String userName,
			String dateAndTime, String appVersion, String deviceImei,
			String latitude, String longitude,String sessionId) {
					JSONArray jsonRequiredArray = new JSONArray();
					JSONObject jsonObject = new JSONObject();
					JSONObject jObject = new JSONObject();
					JSONObject json = new JSONObject();
					try {
						json.accumulate("callName", "callName");

						// jObject is filled by the chained accumulate calls and then placed under
						// inputData in one expression.
						jsonObject.accumulate("inputData", jObject.accumulate("uName", userName)
								.accumulate("datetime", dateAndTime)
								.accumulate("appversion", appVersion)
								.accumulate("appSource","2")
								.accumulate("deviceImei", deviceImei)
								.accumulate("uLat", latitude)
								.accumulate("uLong", longitude)
								.accumulate("sid", sessionId));
						
						jsonRequiredArray.put(json);
						jsonRequiredArray.put(jsonObject);

						DebugLog.log(logTag, "ServerActivityLog content= "+jsonRequiredArray.toString(), 2);

						FileLogger.logMessage("ServerActivityLog REQUEST DATA -> "+jsonRequiredArray.toString());
					
					} catch (Exception e) {
						e.printStackTrace();
						DebugLog.log(logTag, "ServerActivityLog JSONException: "
								+ e.getMessage(), 2);
						return null;
					}
					return jsonRequiredArray.toString();
		}
	
	
	// reset bank account
	public String buildResetBankAccountRequest(String userName, String appVersion, String dateAndTime,
			String latitude, String longitude, String deviceImei,String sessionId) {
		JSONArray jsonRequiredArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		JSONObject jObject = new JSONObject();
		JSONObject json = new JSONObject();
		try {
		   	// This uses the same callName as buildMyBankDetailsRequest. The only difference in the
		   	// payload is the "resetAccount" field set to "1".
		   	jsonObject.accumulate("callName", "myBankDetails");

			json.accumulate("uName", userName);
			json.accumulate("appversion", appVersion);
			json.accumulate("datetime", dateAndTime);
			json.accumulate("deviceImei", deviceImei);
			json.accumulate("uLat", latitude+"");
			json.accumulate("uLong", longitude+"");
			json.accumulate("resetAccount", "1");
			json.accumulate("appSource", "2");
			json.accumulate("sid",sessionId);
			
			jObject.accumulate("inputData", json);
			
			jsonRequiredArray.put(jsonObject);
			jsonRequiredArray.put(jObject);
			
			// The log label matches buildMyBankDetailsRequest, so the reset is only visible in the
			// logs through the resetAccount field.
			FileLogger.logToFileOnly(logTag,"GetMyDetails REQUEST DATA -> "+jsonRequiredArray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonRequiredArray.toString();
	}

    /**
     * Builds request bodies for the app's server calls. Most methods return a two-element JSON array,
     * [{"callName": X}, {"inputData": {...}}], as a string. The check-in, check-out and
     * close-and-assign-trip builders return a single flat object instead. Every builder returns null
     * when building fails, so callers must check for null before sending.
     */
	public String buildCheckGeoFenceRequest(String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String sid, String tripId, String orderId, String clientId, String customerId)
	{
		JSONObject commandObject        	= new JSONObject();
		JSONObject parentRequestArray 		= new JSONObject();
		JSONObject inputData              	= new JSONObject();
		JSONArray requestObject             = new JSONArray();

        try 
        {

            commandObject.accumulate("callName", "checkGeoFence");
            // With org.json, accumulate on a null value leaves the key out, so a null argument
            // makes that field missing rather than null. Each key is added once, so every value
            // stays a plain value and never becomes an array.
            inputData.accumulate("uName", uName)

				        .accumulate("datetime", datetime)
				        .accumulate("appversion", appversion)
				        .accumulate("deviceImei", deviceImei)
				        .accumulate("uLat", uLat)
				        .accumulate("uLong", uLong)
				        .accumulate("appSource", "2")
				        .accumulate("sid", sid)
				        .accumulate("tripId", tripId)
				        .accumulate("orderId", orderId)
				        .accumulate("clientId", clientId)
				        .accumulate("customerId", customerId);

			// The fields are nested under "inputData" inside their own object. This makes the
			// second array element {"inputData": {...}}, not the bare field map.
			parentRequestArray.accumulate("inputData", inputData);
			

			// The order matters: the command object must be element 0 and the wrapped input data
			// element 1.
			requestObject.put(commandObject);
			requestObject.put(parentRequestArray);
			
			// Logs the full request to file only. This includes the session id and device id.
			FileLogger.logToFileOnly(logTag,"checkGeoFence REQUEST DATA -> "+requestObject.toString());

        } 
		
      	catch (Exception e) 
       	{
           // log error
        	e.printStackTrace();
        	// Any exception, including a runtime one, is swallowed here, and the caller gets null
        	// instead of a request.
        	return  null;
        }
		
		// The array is serialised again here, so the returned string matches the one that was
		// logged.
		return requestObject.toString();
		
	}
	
	
	/**
	 * Builds the "cancelTxn" request in the same two-element array shape.
	 */
	public String buildCancelTxnRequest(String uName, String datetime, String appversion,String orderId,String tripId,String customerId,
			String deviceImei, String sid, String clientId) 
	{
		JSONObject commandObject        	= new JSONObject();
		JSONObject parentRequestArray 		= new JSONObject();
		JSONObject inputData              	= new JSONObject();
		JSONArray requestObject             = new JSONArray();

        try 
        {

            commandObject.accumulate("callName", "cancelTxn");
            inputData.accumulate("uName", uName)
                     .accumulate("appversion", appversion)
				        .accumulate("datetime", datetime)
				        .accumulate("orderId", orderId)
				        .accumulate("tripId", tripId)
				        .accumulate("customerId", customerId)
				        .accumulate("deviceImei", deviceImei)
				        .accumulate("appSource", "2")
				        .accumulate("sid", sid)
				        .accumulate("clientId", clientId);

			parentRequestArray.accumulate("inputData", inputData);

			

			requestObject.put(commandObject);
			requestObject.put(parentRequestArray);
			
			
			FileLogger.logToFileOnly(logTag,"GetJSONCancelTransaction REQUEST DATA -> "+requestObject.toString());
        } 
		
      	catch (Exception e) 
       	{
           // log error
        	e.printStackTrace();
        	return  null;
        }
		
		return requestObject.toString();
		
	}
	
	/**
	 * Unlike the other builders, this one takes no datetime argument and catches only
	 * JSONException, so any runtime exception propagates to the caller.
	 */
	public String  buildMerchantDetailsRequest(String Uname,String device_id,String Latitude,String Longitude,String appver,String sid, String callFromGetOrder, String clientId)
	{
		
		JSONObject Command = new JSONObject ();
		JSONObject ParentRequestArray = new JSONObject ();
		JSONObject InputData = new JSONObject ();
		try 
		{
			Command.accumulate ("callName", "merchantdetails");
			InputData.accumulate("uName", Uname)
					 .accumulate("datetime", AppCommon.getInstance().getLastSyncTime())
					 .accumulate("appSource", "2")
					 .accumulate("deviceImei", device_id)
					 .accumulate("uLat",Latitude)
					 .accumulate("uLong",Longitude)
					 .accumulate("appversion", appver)
					 .accumulate("sid", sid)
					 .accumulate("callFromGetOrder", callFromGetOrder)
	                 .accumulate("clientId", clientId)
	                 .accumulate("bundleId", "com.example.deliveryapp");

			ParentRequestArray.accumulate("inputData", InputData);
		
			JSONArray JSONCMD = new JSONArray ();
			JSONCMD.put(Command);
			JSONCMD.put(ParentRequestArray);
			
			String data = JSONCMD.toString();
			// The same payload is written three times: to the debug log, to the message log and to
			// the file-only log.
			DebugLog.log(logTag, "GetMerchantDetails content= "+data, 2);
			FileLogger.logMessage("GET_MERCHANT_DETAILS REQUEST DATA -> "+data);
			FileLogger.logToFileOnly(logTag,"GET_MERCHANT_DETAILS REQUEST DATA "+data);
			return data;
		} 
		catch (JSONException e) 
		{		
			e.printStackTrace();
		}
		
		// This line is reached only after a JSONException. A successful build returns from inside
		// the try block.
		return null;
	}
	   
	/**
	 * Builds the "getShiftDetails" request. The riderId is sent along with the usual location and
	 * session fields.
	 */
	public String GetJSONTodaysRiderData(String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String riderId, String sid)
	{
		JSONObject commandObject          	= new JSONObject();
		JSONObject parentRequestArray 		= new JSONObject();
		JSONObject inputData              	= new JSONObject();
		JSONArray  requestObject     	    = new JSONArray();

		
            try 
            
            {
				
                commandObject.accumulate("callName", "getShiftDetails");
                inputData.accumulate("uName", uName)
                		.accumulate("appversion", appversion)
						.accumulate("datetime", datetime)
						.accumulate("deviceImei", deviceImei)
						.accumulate("uLat", uLat)
						.accumulate("uLong", uLong)
						.accumulate("riderId", riderId)
						.accumulate("appSource", "2")
						.accumulate("sid", sid);
                
				parentRequestArray.accumulate("inputData", inputData);
				

				requestObject.put(commandObject);
				requestObject.put(parentRequestArray);
				
				
				FileLogger.logToFileOnly(logTag,"GetJSONTodaysRiderData REQUEST DATA -> "+requestObject.toString());
            } 
			
          	catch (Exception e) 
           	{
               // log error
            	e.printStackTrace();
            	return  null;
            }
		
		return requestObject.toString();
			
		
		
	}
	
	/**
	 * Builds the "getpayoutdetails" request.
	 */
	public String GetJSONMyDetails( String uName ,String appversion,String datetime , String uLat, String uLong , String deviceImei , String sid )
	{
		JSONObject  commandObject          	= new JSONObject();
		JSONObject  parentRequestArray 		= new JSONObject();
		JSONObject  inputData              	= new JSONObject();
		JSONArray   requestObject     	    = new JSONArray();

		
            try 
            
            {
				
                commandObject.accumulate("callName", "getpayoutdetails");
                
                inputData.accumulate("uName", uName)
                		.accumulate("appversion", appversion)
						.accumulate("datetime", datetime)
						.accumulate("deviceImei", deviceImei)
						.accumulate("uLat", uLat + "")
						.accumulate("uLong", uLong + "")
						.accumulate("appSource", "2")
						.accumulate("sid", sid);
                
				parentRequestArray.accumulate("inputData", inputData);
				
				requestObject.put(commandObject);
				requestObject.put(parentRequestArray);
				
				
				
				FileLogger.logToFileOnly(logTag,"GetMyDetails REQUEST DATA -> "+requestObject.toString());
            } 
          	catch (Exception e) 
           	{
               // log error
            	e.printStackTrace();
            	return  null;
            }
		
		return requestObject.toString();
			
		
	}
	
	/**
	 * Builds the "checkQRCodeScan" request for a trip.
	 */
	public String buildQrCodeScanRequest(String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String sid, String tripId, String clientId)
	{
		JSONObject commandObject        	= new JSONObject();
		JSONObject parentRequestArray 		= new JSONObject();
		JSONObject inputData              	= new JSONObject();
		JSONArray requestObject             = new JSONArray();

        try 
        {

            commandObject.accumulate("callName", "checkQRCodeScan");
            inputData.accumulate("uName", uName)

				        .accumulate("datetime", datetime)
				        .accumulate("appversion", appversion)
				        .accumulate("deviceImei", deviceImei)
				        .accumulate("uLat", uLat)
				        .accumulate("uLong", uLong)
				        .accumulate("appSource", "2")
				        .accumulate("sid", sid)
				        .accumulate("tripId", tripId)
				        .accumulate("clientId", clientId);


			parentRequestArray.accumulate("inputData", inputData);
			

			requestObject.put(commandObject);
			requestObject.put(parentRequestArray);
			
			FileLogger.logToFileOnly(logTag,"checkQRCodeScan REQUEST DATA -> "+requestObject.toString());

        } 
		
      	catch (Exception e) 
       	{
           // log error
        	e.printStackTrace();
        	return  null;
        }
		
		return requestObject.toString();
	}
	
	/**
	 * Builds the "getGraphicsData" request. It logs through DebugLog and logMessage, not the
	 * file-only logger.
	 */
	public String  GetJSONChartCreationData(String uName ,String datetime, String appversion,String deviceImei,String uLat, String uLong, String sid )
	{
		JSONObject commandObject          	= new JSONObject();
        JSONObject parentRequestArray 		= new JSONObject();
        JSONObject inputData              	= new JSONObject();
        JSONArray  requestObject         	= new JSONArray();

                
          try 
          
          {
      			
              commandObject.accumulate("callName", "getGraphicsData");  

              inputData.accumulate("uName", uName)
              		.accumulate("appversion", appversion)
						.accumulate("datetime", datetime)
						.accumulate("deviceImei", deviceImei)
						.accumulate("uLat", uLat)
						.accumulate("uLong", uLong)
						.accumulate("appSource", "2")
						.accumulate("sid", sid);
				        
			parentRequestArray.accumulate("inputData", inputData);

			requestObject.put(commandObject);
			requestObject.put(parentRequestArray);
			
            DebugLog.log(logTag, "GetJSONChartCreationData content= "+requestObject.toString()	,2);
			FileLogger.logMessage("GetJSONChartCreationData REQUEST DATA -> "+requestObject.toString());
          } 
		
              	catch (Exception e) 
              		{
			
              		e.printStackTrace();
              		return  null;
              		}
                 
 
        return requestObject.toString();
			
			
	}
	
	/**
	 * Builds the "getMerchantFeedbacks" request for one merchant and client.
	 */
	public String buildMerchantFeedbacksRequest(String uName,String datetime,String appversion,String deviceImei,String merchantId, String clientId, String uLat, String uLong, String sid)
	{
		JSONObject commandObject 		  = new JSONObject();
		JSONObject parentrequestarray   = new JSONObject();
        JSONObject inputData 			  = new JSONObject();
        JSONArray RequestObject 		  = new JSONArray();
        
        try 
        
        {
    			
    		commandObject.accumulate("callName", "getMerchantFeedbacks");  
            
    		inputData.accumulate("uName", uName)
    		 				.accumulate("appversion", appversion)
							.accumulate("datetime", datetime)
							.accumulate("deviceImei", deviceImei)
							.accumulate("merchantId", merchantId)
							.accumulate("clientId", clientId)
							.accumulate("uLat", uLat)
							.accumulate("uLong", uLong)
							.accumulate("appSource", "2")
							.accumulate("sid", sid);  
														
			parentrequestarray.accumulate("inputData", inputData);
			
			RequestObject.put(commandObject);
			RequestObject.put(parentrequestarray);

            FileLogger.logToFileOnly(logTag,"GetJSONMerchantFeedbacks REQUEST DATA -> "+RequestObject.toString());
        } 
		
            catch (Exception e) 
            {
      
                 e.printStackTrace();
                 return null;
            }
			       			
          return RequestObject.toString();	
      
	}
	
	/**
	 * Builds the "getSpecificResignReason" request. The key "GenericReasonid" keeps the same
	 * capitalisation as the argument.
	 */
	public String buildSpecificResignReasonRequest(String uName ,String datetime,String appversion, String deviceImei, String uLat, String uLong, String GenericReasonid, String sid)
	{
		JSONObject commandObject        	= new JSONObject();
		JSONObject parentRequestArray 		= new JSONObject();
		JSONObject inputData              	= new JSONObject();
		JSONArray RequestObject             = new JSONArray ();   
		
        try 
        {

            commandObject.accumulate("callName", "getSpecificResignReason");
            inputData.accumulate("uName", uName)
		        		.accumulate("appversion", appversion)
                     	.accumulate("datetime", datetime)
						.accumulate("deviceImei", deviceImei)
						.accumulate("uLat", uLat+"")
						.accumulate("uLong", uLong+"")
						.accumulate("GenericReasonid", GenericReasonid)
						.accumulate("appSource", "2")
						.accumulate("sid", sid);

			parentRequestArray.accumulate("inputData", inputData);
			
			RequestObject.put(commandObject);
			RequestObject.put(parentRequestArray);
			
			
			FileLogger.logToFileOnly(logTag,"GetJSONSpecificResignation REQUEST DATA -> "+RequestObject.toString());
        } 
		
      	catch (Exception e) 
       	{
           // log error
        	e.printStackTrace();
        	return  null;
        }
		
		return RequestObject.toString();
		
	}
	
	
	/**
	 * Builds the "onConfirmation" request. The flag arguments are sent as the strings they are
	 * given, with no conversion.
	 */
	public String buildConfirmationRequest(String uName, String datetime,String appversion, String deviceImei, String uLat, String uLong, String sid, String tripId, String customerId, String fromFullReject, String clientId, String wpOrderType, String processOrderRule, String selectedReasonId, String isFromHyperLocale, String disableScan)
	{
		JSONObject commandObject        	= new JSONObject();
		JSONObject parentRequestArray 		= new JSONObject();
		JSONObject inputData              	= new JSONObject();
		JSONArray requestObject             = new JSONArray();

        try 
        {
            commandObject.accumulate("callName", "onConfirmation");

            inputData.accumulate("uName", uName)
                     .accumulate("datetime", datetime)
				     .accumulate("appversion", appversion)
				     .accumulate("deviceImei", deviceImei)
				     .accumulate("uLat", uLat)
				     .accumulate("uLong", uLong)
				     .accumulate("appSource", "2")
				     .accumulate("sid", sid)
				     .accumulate("tripId", tripId)
				     .accumulate("customerId", customerId)
				     .accumulate("fromFullReject", fromFullReject)
				     .accumulate("clientId", clientId)
				     .accumulate("wpOrderType", wpOrderType)
				     .accumulate("processOrderRule", processOrderRule)
				     .accumulate("selectedReasonId", selectedReasonId)
				     .accumulate("isFromHyperLocale", isFromHyperLocale)
				     .accumulate("disablescan", disableScan);
				        

			parentRequestArray.accumulate("inputData", inputData);
		

			requestObject.put(commandObject);
			requestObject.put(parentRequestArray);
			
			
			FileLogger.logToFileOnly(logTag,"onConfirmation" +" REQUEST DATA -> "+requestObject.toString());
        } 
		
      	catch (Exception e) 
       	{
           // log error
        	e.printStackTrace();
        	return  null;
        }
		
		return requestObject.toString();	  
			
		
	}
	
	/**
	 * Returns a flat object with no callName and no inputData wrapper. The endpoint appears only
	 * in the log line.
	 */
	public String buildCloseAndAssignTripRequest(String uName,String appver, String datetime, String deviceImei, String uLat, String uLong, String tripID, String state, String mobileNo, String sid)
	{
		JSONObject	request   	= new JSONObject ();
		try 
		{

			request .accumulate ("uName", uName)
		     		.accumulate("appversion", appver)
		            .accumulate("datetime", datetime)
		            .accumulate("deviceImei", deviceImei)
		            .accumulate("uLat", uLat+"")
		            .accumulate("uLong", uLong+"")
		            .accumulate("appSource", "2")
				    .accumulate("tripID", tripID)
				    .accumulate("state", state)
				    .accumulate("mobileNo", mobileNo+"")
				    .accumulate("sid", sid+"");
					
			// Concatenating the JSONObject calls its toString, so the log holds the same text that
			// is returned.
			FileLogger.logToFileOnly(logTag,"callName:https://trips.example/vantl/closeAndAssignTrip, Request: "+request);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
				
		return request .toString();
	}
	
	/**
	 * Builds the flat check-in object, with no command wrapper.
	 */
	public String buildCheckInRequest(String uName, String uLat, String uLong, String datetime,
		String appversion,
		String miscdata,
		String dutyTimeVal,
		String inactiveDuration,
		String deviceImei,
		String checkInImage, boolean isVaccinationSkippedOrDoneLater)
	{
		JSONObject	request   = new JSONObject ();
		try 
		{
			request .accumulate ("uName", uName)
		            .accumulate("uLat", uLat)
		            .accumulate("uLong", uLong)
		            .accumulate("datetime", datetime)
		            .accumulate("appversion", appversion)
				    .accumulate("miscData", miscdata)
				    .accumulate("dutyTimeVal", dutyTimeVal)
				    .accumulate("inactiveDuration", inactiveDuration)
				    .accumulate("deviceImei", deviceImei)
                    .accumulate("appSource", "2")
                    .accumulate("vaccination_skip", isVaccinationSkippedOrDoneLater? "true" : "false")
                    .accumulate("checkInImage",checkInImage);

			FileLogger.logToFileOnly(logTag,"callName:https://auth.example/api/auth/authorization/v2/checkin, Request: "+request);
		} 
		catch (Exception e) 
		{
			// Failures are written to the debug log, not as a stack trace. The method then returns
			// null.
			DebugLog.log(logTag, "GetJSONCheckIn JSONException: "+e.getMessage(), 2);
			return null;
		}
				
		return request .toString();
	}
	
	/**
	 * Builds the "merchantGetOtp" request. It carries the merchant contact's name and phone
	 * number.
	 */
	public String GetMerchantOTP(String uName, String datetime, String appversion, String deviceImei, String merchantId, String clientId, String uLat, String uLong, String name, String phoneNo, String sid)
	{
		
		JSONObject commandObject        	= new JSONObject();
		JSONObject parentRequestArray 		= new JSONObject();
		JSONObject inputData              	= new JSONObject();
		JSONArray requestObject             = new JSONArray ();   
		
		try 
		{
	        commandObject.accumulate("callName", "merchantGetOtp");

	        inputData.accumulate("uName", uName)
            		 .accumulate("appversion", appversion)
            		 .accumulate("datetime", datetime)
					 .accumulate("deviceImei", deviceImei)
					 .accumulate("merchantId", merchantId)
					 .accumulate("clientId", clientId)
					 .accumulate("uLat", uLat)
					 .accumulate("uLong", uLong)
					 .accumulate("name", name)
					 .accumulate("phoneNo", phoneNo)
					 .accumulate("appSource", "2")
					 .accumulate("sid", sid);

			parentRequestArray.accumulate("inputData", inputData);

			requestObject.put(commandObject);
			requestObject.put(parentRequestArray);
			
			FileLogger.logToFileOnly(logTag,"GetJSONMerchantOTP REQUEST DATA -> "+requestObject.toString());
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
		
		
		
		return requestObject.toString();
	}
	
	/**
	 * Builds the "getSubArea" request for one areaId.
	 */
	public String GetSubAreaData (String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String areaId, String sid)
	{
		JSONObject CommandObject        = new JSONObject();
		JSONObject ParentRequestArray 	= new JSONObject();
		JSONObject InputData            = new JSONObject();
		JSONArray RequestObject         = new JSONArray();
		
		try 
		{
            
			CommandObject.accumulate("callName", "getSubArea");
			InputData.accumulate("uName", uName)
						 .accumulate("appversion", appversion)
						 .accumulate("datetime", datetime)
						 .accumulate("deviceImei", deviceImei)
						 .accumulate("uLat", uLat+"")
						 .accumulate("uLong", uLong+"")
						 .accumulate("areaId", areaId)
						 .accumulate("appSource", "2")
						 .accumulate("sid", sid);
		
			ParentRequestArray.accumulate("inputData", InputData);	
			
			RequestObject.put(CommandObject);
			RequestObject.put(ParentRequestArray);
			
			FileLogger.logToFileOnly(logTag,"GetJSONSubArea REQUEST DATA -> "+RequestObject.toString());
		} 
		catch (Exception e) 
		{
			
			e.printStackTrace();
			
			return null;
		}
		
		return RequestObject.toString();
	}
	
	
	/**
	 * Catches only JSONException, so any runtime exception propagates to the caller.
	 */
	public String buildOrderListRequest(String uName, String device_id, String datetime, String uLat, String uLong, String appver, String sid, String tripId, String relianceSdpOrderType, int pageCounter, String clientId, String searchTerm, String pageScrolled, String customerId, int isTripClosed, int returnAll)
	{
		JSONObject Command = new JSONObject ();
		JSONObject ParentRequestArray = new JSONObject ();
		JSONObject InputData = new JSONObject ();
		try 
		{
			Command.accumulate ("callName", "getOrderList");
			
			InputData.accumulate("uName", uName)
					 .accumulate("datetime", datetime)
					 .accumulate("appversion", appver)
					 .accumulate("deviceImei", device_id)
					 .accumulate("uLat", uLat)
					 .accumulate("uLong", uLong)
					 .accumulate("appSource", "2")
					 .accumulate("sid", sid)
					 .accumulate("tripId",tripId)
					 .accumulate("relianceSdpOrderType",relianceSdpOrderType)
					 .accumulate("pageCounter", pageCounter)
					 .accumulate("clientId", clientId)
					 .accumulate("searchTerm", searchTerm)
					 .accumulate("pageScrolled", pageScrolled)
					 .accumulate("customerId", customerId)
					 .accumulate("isTripClosed", isTripClosed)
					 .accumulate("returnAll", returnAll);

			ParentRequestArray.accumulate("inputData", InputData);
			
			JSONArray JSONCMD = new JSONArray ();
			JSONCMD.put(Command);
			JSONCMD.put(ParentRequestArray);
			
			FileLogger.logToFileOnly(logTag,"GetOrderList REQUEST DATA -> "+JSONCMD.toString());
			// The array is serialised once for the log line and once more for this return.
			return JSONCMD.toString();
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}	
		return null;	
	}
	
	/**
	 * Builds the "createLead" request. The key "uploadedimage" is all lower case, while the
	 * argument is uploadedImage.
	 */
	public String GetJSONCreateLead(String uName, String datetime, String appversion, String deviceImei,String uLat,String uLong,String clientId, String merchantId, String leadAddress, String leadName, String billNo, String amount, String comment, String uploadedImage, String leadTime, String leadDate, String mobileNo, String sid)
	{
		JSONObject commandObject        	= new JSONObject();
		JSONObject parentRequestArray 	= new JSONObject();
		JSONObject inputData              	= new JSONObject();
		JSONArray requestObject             = new JSONArray ();       
		
	    try 
	    {
	        commandObject.accumulate("callName", "createLead");
	
	        inputData.accumulate("uName", uName)
	        		.accumulate("datetime", datetime)
	        		.accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("clientId", clientId)
					.accumulate("merchantId", merchantId)
					.accumulate("leadAddress", leadAddress)
					.accumulate("leadName", leadName)
					.accumulate("billNo", billNo)
					.accumulate("amount", amount)
					.accumulate("comment", comment)
					.accumulate("uploadedimage", uploadedImage)
					.accumulate("leadDate", leadDate)
					.accumulate("leadTime", leadTime)
					.accumulate("mobileNo", mobileNo)
					.accumulate("appSource", "2")
					.accumulate("sid", sid);
	
			parentRequestArray.accumulate("inputData", inputData);
			
	
			requestObject.put(commandObject);
			requestObject.put(parentRequestArray);
			
			
			FileLogger.logToFileOnly(logTag,"createLead REQUEST DATA -> "+requestObject.toString());
	    } 
    	catch (Exception e) 
    	{
            // log error
     	   e.printStackTrace();
     	   return  null;
        }
		
	   return requestObject.toString();
   }
	
	/**
	 * Builds the "getCheckInHotspotData" request. Null coordinates are sent as the string "null".
	 */
	public String GetJSONCheckInHotspotData(String uName, String datetime, String appversion, String deviceImei,String uLat, String uLong, String sid)
	{
		JSONObject commandObject          	= new JSONObject();
        JSONObject parentRequestArray 		= new JSONObject();
        JSONObject inputData              	= new JSONObject();
        JSONArray  requestObject         	= new JSONArray();

                
          try 
          {
      			
              commandObject.accumulate("callName", "getCheckInHotspotData");  
    
              inputData.accumulate("uName", uName)
              			.accumulate("appversion", appversion)
						.accumulate("datetime", datetime)
						.accumulate("deviceImei", deviceImei)
						.accumulate("uLat", uLat+"")
						.accumulate("uLong", uLong+"")
						.accumulate("appSource", "2")
						.accumulate("sid", sid);
				        
			parentRequestArray.accumulate("inputData", inputData);
	
			requestObject.put(commandObject);
			requestObject.put(parentRequestArray);
			
			FileLogger.logToFileOnly(logTag,"GetJSONCheckInHotspotData REQUEST DATA -> "+requestObject.toString());
          } 
		
              	catch (Exception e) 
              		{
			
              		e.printStackTrace();
              		return  null;
              		}
                 
 
        return requestObject.toString();
	}
	
	/**
	 * Builds the "radiusCheckMerchant" request for one merchant and client.
	 */
	public String GetJSONMerchantRadiusCheck(String uName, String datetime, String appversion, String deviceImei, String merchantId, String clientId, String uLat, String uLong, String sid)
	{
		
		JSONObject commandObject        	= new JSONObject();
		JSONObject parentRequestArray 		= new JSONObject();
		JSONObject inputData              	= new JSONObject();
		JSONArray requestObject             = new JSONArray ();       
		
		
		try 
		{
	        commandObject.accumulate("callName", "radiusCheckMerchant");
	
	        inputData.accumulate("uName", uName)
	        		.accumulate("appversion", appversion)
	        		.accumulate("datetime", datetime)
					.accumulate("deviceImei", deviceImei)
					.accumulate("merchantId", merchantId)
					.accumulate("clientId", clientId)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2")
					.accumulate("sid", sid);
	
			parentRequestArray.accumulate("inputData", inputData);
			
	
			requestObject.put(commandObject);
			requestObject.put(parentRequestArray);
			
			FileLogger.logToFileOnly(logTag,"GetJSONMerchantRadiusCheck REQUEST DATA -> "+requestObject.toString());
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
		
		return requestObject.toString();
		
	}
	
	/**
	 * Builds the "submitAdhocVanDetails" request.
	 */
	public String GetJSONSubmitAdhocVanDetails (String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String sid, String vendorId, String vehicleNo, String phoneNo, String imgUrl)
	{
		JSONObject commandObject        	= new JSONObject();
		JSONObject parentRequestArray 		= new JSONObject();
		JSONObject inputData              	= new JSONObject();
		JSONArray requestObject             = new JSONArray ();       
		
		try 
		{
			
	        commandObject.accumulate("callName", "submitAdhocVanDetails");
	
	        inputData.accumulate("uName", uName)
	        			.accumulate("appversion", appversion)
	        			.accumulate("datetime", datetime)
						.accumulate("deviceImei", deviceImei)
						.accumulate("uLat", uLat+"")
						.accumulate("uLong", uLong+"")
						.accumulate("appSource", "2")
						.accumulate("sid", sid)
						.accumulate("vendorId", vendorId)
						.accumulate("VehicleNo", vehicleNo)
						.accumulate("phoneNo", phoneNo)
						.accumulate("imgUrl", imgUrl);
	
			parentRequestArray.accumulate("inputData", inputData);
			
	
			requestObject.put(commandObject);
			requestObject.put(parentRequestArray);
			FileLogger.logToFileOnly(logTag,"GetJSONSubmitAdhocVanDetails REQUEST DATA -> "+requestObject.toString());
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
		return requestObject.toString();

	}

	/**
	 * Here pageCounter is a String, so it is sent as a JSON string. In buildOrderListRequest it is
	 * an int.
	 */
	public String buildPendingItemsRequest(String uName, String datetime, String appversion, String deviceImei,
	                                       String uLat, String uLong, String sid, String tripId,
	                                       String relianceSdpOrderType,
	                                       String pageCounter, String pageScrolled, String searchTerm,
	                                       String clientId, String customerId, String storageId) {
		JSONObject commandObject = new JSONObject();
		JSONObject parentRequestArray = new JSONObject();
		JSONObject inputData = new JSONObject();
		JSONArray requestObject = new JSONArray();
		try {
			commandObject.accumulate("callName", "pendingitems");
			inputData.accumulate("uName", uName)
					 .accumulate("datetime", datetime)
					 .accumulate("appversion", appversion)
					 .accumulate("deviceImei", deviceImei)
					 .accumulate("uLat", uLat)
					 .accumulate("uLong", uLong)
					 .accumulate("appSource", "2")
					 .accumulate("sid", sid)
					 .accumulate("tripId", tripId)
					 .accumulate("relianceSdpOrderType", relianceSdpOrderType)
					 .accumulate("pageCounter", pageCounter)
					 .accumulate("pageScrolled", pageScrolled)
					 .accumulate("searchTerm", searchTerm)
					 .accumulate("clientId", clientId)
					 .accumulate("customerId", customerId)
					 .accumulate("storeId", storageId);

			parentRequestArray.accumulate("inputData", inputData);
			requestObject.put(commandObject);
			requestObject.put(parentRequestArray);
			FileLogger.logToFileOnly(logTag, "GetPendingItemList REQUEST DATA -> " + requestObject
					.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return requestObject.toString();
	}

	/**
	 * Builds the "getAssetToCollectData" request for a customer on a trip.
	 */
	public String buildAssetToCollectRequest(String Uname, String datetime, String appver, String device_uid, String Latitude, String Longitude, String miscdata, String sid,
											 String customerId, String tripId, String clientId){

			JSONObject commandObject        	= new JSONObject();
			JSONObject parentRequestArray 		= new JSONObject();
			JSONObject inputData              	= new JSONObject();
			JSONArray requestObject             = new JSONArray ();

			try {
					commandObject.accumulate("callName", "getAssetToCollectData");

					inputData.accumulate("uName", Uname)
							 .accumulate("datetime", datetime)
							 .accumulate("appversion", appver)
							 .accumulate("deviceImei", device_uid)
							 .accumulate("uLat", Latitude)
							 .accumulate("uLong", Longitude)
							 .accumulate("appSource", "2")
							 .accumulate("sid", sid)
							 .accumulate("customerId", customerId)
							 .accumulate("tripId", tripId)
							 .accumulate("clientId", clientId);

					parentRequestArray.accumulate("inputData", inputData);

					requestObject.put(commandObject);
					requestObject.put(parentRequestArray);

					FileLogger.logToFileOnly(logTag,"getAssetToCollectData REQUEST DATA -> "+requestObject.toString());
				}

			catch (Exception e) {
					e.printStackTrace();
					return  null;
				}

			return requestObject.toString();

	}

	/**
	 * Builds the flat check-out object, with no command wrapper.
	 */
	public String buildCheckoutRequest(String uName,
			String uLat,
			String uLong,
			String datetime,
			String appversion,
			StringBuilder ordersreceived,
			String dutyHour,
			String deviceImei, String checkoutSource)
	{
		JSONObject	request   = new JSONObject ();
		try {

			request .accumulate ("uName", uName)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("datetime", datetime)
					.accumulate("appversion", appversion)
					.accumulate("ordersreceived", ordersreceived.toString())
					.accumulate("dutyHour", dutyHour)
					.accumulate("deviceImei", deviceImei)
					.accumulate("checkoutSource",checkoutSource)
					.accumulate("appSource", "2");

			FileLogger.logToFileOnly(logTag,"callName:https://auth.example/api/auth/authorization/v2/checkout, Request: "+request);
		}
		catch (Exception e)
		{
			DebugLog.log(logTag, "GetJSONCheckout JSONException: "+e.getMessage(), 2);
			return null;
		}

		return request .toString();
	}

    // Builds JSON request bodies for the rider app's server calls. Each method here assembles
    // a call name and its input data, logs the request, and returns the serialized array,
    // or null on failure.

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

    // JsonRequestDataCreator: creates the JSON payloads (header + body) for the rider-app API calls.

	/**
	 * Builds the request for "getRiderAsPerArea". Every builder here returns a two-element JSON
	 * array: element 0 is the header holding "callName", element 1 is the body holding
	 * "inputData". It returns null instead of a string if building fails.
	 */
	public String getJson_Rider_List_As_Per_Area(String uName, String dateTime, String appVersion, String deviceImei,
												 String uLat, String uLong, String areaId, String sid) {
		JSONObject jsonheader = new JSONObject();
		JSONObject jsonbody = new JSONObject();
		JSONObject jbdata = new JSONObject();
		JSONArray jsonarray = new JSONArray();
		try {
			// The callName value decides which server operation runs, so it must stay exactly as
			// written. Header and body are created separately and only joined into the array after
			// both are filled.
			jsonheader.accumulate("callName", "getRiderAsPerArea");

			// With org.json, accumulate on a new key behaves like put, and a null value leaves
			// that key out of inputData. Adding the same key a second time would turn its value
			// into a JSON array, so each key must appear only once in a chain.
			jsonbody.accumulate("inputData", jbdata.accumulate("uName", uName)
					.accumulate("appversion", appVersion).accumulate("datetime", dateTime)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", uLat).accumulate("uLong", uLong)
					.accumulate("areaId", areaId).accumulate("appSource", "2").accumulate("sid", sid));
			// Put order sets element order: header first, then body. Swapping these two lines
			// would change the payload shape the server reads.
			jsonarray.put(jsonheader);
			jsonarray.put(jsonbody);
			FileLogger.logToFileOnly(logTag, "GetRiderListAsPerArea REQUEST DATA -> " + jsonarray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			// Callers get null on any failure, not an empty string, so they must check before
			// sending.
			return null;
		}
		return jsonarray.toString();
	}

	/**
	 * Builds "getMerchantList". The address parameter is sent under "leadAddress", leaddate under
	 * "leadDate" and leadtime under "leadTime".
	 */
	public String getJson_Merchant_List(String uName,
										String datetime, String appversion, String deviceImei, String uLat,
										String uLong, String clientId, String leadName, String address, String uploadedimage,
										String leadtime, String leaddate, String mobileNo, String sid) {

		JSONObject jsonheader = new JSONObject();
		JSONObject jsonbody = new JSONObject();
		JSONObject jbdata = new JSONObject();
		JSONArray jsonarray = new JSONArray();
		try {
			jsonheader.accumulate("callName", "getMerchantList");

			jsonbody.accumulate("inputData", jbdata.accumulate("uName", uName)
					.accumulate("datetime", datetime).accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", uLat).accumulate("uLong", uLong)
					.accumulate("clientId", clientId).accumulate("leadName", leadName)
					.accumulate("leadAddress", address).accumulate("uploadedimage", uploadedimage)
					.accumulate("leadDate", leaddate).accumulate("leadTime", leadtime)
					.accumulate("mobileNo", mobileNo).accumulate("appSource", "2").accumulate("sid", sid));
			jsonarray.put(jsonheader);
			jsonarray.put(jsonbody);
			FileLogger.logToFileOnly(logTag, "getMerchantList REQUEST DATA -> " + jsonarray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonarray.toString();
	}

	/**
	 * The method name mentions editing a rider, but the request is sent with callName
	 * "getDashboardData".
	 */
	public String getJson_Edit_Rider(String uName, String datetime, String appversion, String deviceImei, String uLat,
			String uLong, String sid) {

		JSONObject jsonheader = new JSONObject();
		JSONObject jsonbody = new JSONObject();
		JSONObject jbdata = new JSONObject();
		JSONArray jsonarray = new JSONArray();
		try {
			jsonheader.accumulate("callName", "getDashboardData");

			jsonbody.accumulate("inputData", jbdata.accumulate("uName", uName)
					.accumulate("appversion", appversion).accumulate("datetime", datetime)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", uLat).accumulate("uLong", uLong)
					.accumulate("appSource", "2").accumulate("sid", sid));
			jsonarray.put(jsonheader);
			jsonarray.put(jsonbody);
			FileLogger.logToFileOnly(logTag, "GetJSONEditRider REQUEST DATA -> " + jsonarray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonarray.toString();

	}

	/**
	 * Builds the transaction-info request. The callName is sent exactly as spelled below. clientId
	 * is added last, but key order inside a JSONObject is not guaranteed in the output anyway.
	 */
	public String getJSONTransactionInfoRequestData(String uName,
			String appversion, String datetime, String imei, String uLat, String uLong, String clientId, String tripId, String customerId, String orderId, String sid)	{
		JSONObject jsonheader = new JSONObject();
		JSONObject jsonbody = new JSONObject();
		JSONObject jbdata = new JSONObject();
		JSONArray jsonarray = new JSONArray();
		try{
			jsonheader.accumulate("callName", "getTransactionIfo");
			jsonbody.accumulate("inputData",jbdata.accumulate("uName",uName)
					.accumulate("datetime",datetime).accumulate("appversion", appversion)
					.accumulate("deviceImei", imei).accumulate("uLat", uLat).accumulate("uLong", uLong).accumulate("appSource", "2")
					.accumulate("tripId", tripId).accumulate("customerId", customerId).accumulate("orderId", orderId).accumulate("sid", sid)
					.accumulate("clientId", clientId));
			jsonarray.put(jsonheader);
			jsonarray.put(jsonbody);
	
			FileLogger.logToFileOnly(logTag, "getTransactionIfoRequestData REQUEST DATA: " + jsonarray.toString() );	
			
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}

		return jsonarray.toString();
	}
	
	/**
	 * Builds "orderItemDetails".
	 */
	public String getJsonOrderItemDetailsRequestData(String uName,
			String datetime, String appversion, String deviceImei, String uLat,
			String uLong, String orderId, String sid ,String clientId) {
		JSONObject jsonheader = new JSONObject();
		JSONObject jsonbody = new JSONObject();
		JSONObject jbdata = new JSONObject();
		JSONArray jsonarray = new JSONArray();
		try {
			jsonheader.accumulate("callName", "orderItemDetails");

			jsonbody.accumulate("inputData",jbdata.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime).accumulate("orderId", orderId)
					.accumulate("deviceImei", deviceImei).accumulate("uLat","" + uLat).accumulate("uLong","" + uLong)
					.accumulate("appSource", "2").accumulate("sid", sid).accumulate("clientId", clientId));
			jsonarray.put(jsonheader);
			jsonarray.put(jsonbody);

			FileLogger.logToFileOnly(logTag, "GetJSONOrderItemDetails REQUEST DATA -> " + jsonarray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonarray.toString();
	}

	/**
	 * Same payload as getJsonOrderItemDetailsRequestData. Only the callName,
	 * "orderItemDetailsWithQc", is different.
	 */
	public String getJsonOrderItemDetailsWithQcRequestData(String uName,
			String datetime, String appversion, String deviceImei, String uLat,
			String uLong, String orderId, String sid, String clientId) {
		JSONObject jsonheader = new JSONObject();
		JSONObject jsonbody = new JSONObject();
		JSONObject jbdata = new JSONObject();
		JSONArray jsonarray = new JSONArray();
		try {
			jsonheader.accumulate("callName", "orderItemDetailsWithQc");

			jsonbody.accumulate("inputData", jbdata.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime).accumulate("orderId", orderId)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", "" + uLat).accumulate("uLong", "" + uLong)
					.accumulate("appSource", "2").accumulate("sid", sid).accumulate("clientId", clientId));
			jsonarray.put(jsonheader);
			jsonarray.put(jsonbody);

			FileLogger.logToFileOnly(logTag, "GetJSONOrderItemDetailsWithQC REQUEST DATA -> " + jsonarray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonarray.toString();
	}
	
	/**
	 * Builds "lastSevenDaysData". Unlike most builders here, the parameters come in the order
	 * uName, appversion, datetime, so callers must pass them in that order.
	 */
	public String getJsonLastSevenDaysData(String uName,  String appversion, String datetime, String uLat,
			String uLong, String deviceImei, String sid) {

		JSONObject jsonheader = new JSONObject();
		JSONObject jsonbody = new JSONObject();
		JSONObject jbdata = new JSONObject();
		JSONArray jsonarray = new JSONArray();
		try {
			jsonheader.accumulate("callName", "lastSevenDaysData");

			jsonbody.accumulate("inputData",jbdata.accumulate("uName", uName)
						.accumulate("appversion", appversion)
						.accumulate("datetime", datetime)
						.accumulate("deviceImei", deviceImei)
						.accumulate("uLat", "" + uLat).accumulate("uLong","" + uLong).accumulate("appSource","2")
						.accumulate("sid", sid));

			jsonarray.put(jsonheader);
			jsonarray.put(jsonbody);
			FileLogger.logToFileOnly(logTag, "GetSevenDayOrderData REQUEST DATA -> " + jsonarray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonarray.toString();
		
	}
	
	/**
	 * Builds "getRiderTodaysData". attendanceType and riderStats are sent under the snake_case
	 * keys "attendance_type" and "rider_stats". All other keys are camelCase.
	 */
	public String getJSONRiderTodaysData(String uName,
			String dateTime, String appVersion, String deviceImei, String uLat,
			String uLong, String stIndex, String attendanceType, String riderStats, String cityId, String areaId, String sId) {
		JSONObject jsonheader = new JSONObject();
		JSONObject jsonbody = new JSONObject();
		JSONObject jbdata = new JSONObject();
		JSONArray jsonarray = new JSONArray();

		try {
			jsonheader.accumulate("callName", "getRiderTodaysData");

			jsonbody.accumulate("inputData", jbdata.accumulate("uName", uName)
					.accumulate("appversion", appVersion).accumulate("datetime", dateTime)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", uLat).accumulate("uLong", uLong)
					.accumulate("stIndex", stIndex).accumulate("attendance_type", attendanceType)
					.accumulate("rider_stats", riderStats).accumulate("cityId", cityId).accumulate("areaId", areaId).accumulate("appSource", "2").accumulate("sid", sId));

			jsonarray.put(jsonheader);
			jsonarray.put(jsonbody);
			FileLogger.logToFileOnly(logTag, "GetJSONTodaysRiderData REQUEST DATA -> " + jsonarray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return jsonarray.toString();
	}

	
	/**
	 * Builds a paged "getDepositData" request. The idColName parameter is sent as "clientId", and
	 * searchTerm is sent under the all-lowercase key "searchterm".
	 */
	public String getJSONDepositDetailsRequestData(String uName,
			String deviceImei, String uLat, String uLong, String datetime, String appversion, String sId, String pageCounter, String pageScroll, String searchTerm, String idColName) {
		JSONObject jsonheader = new JSONObject();
		JSONObject jsonbody = new JSONObject();
		JSONObject jbdata = new JSONObject();
		try {
			jsonheader.accumulate("callName", "getDepositData");
			jsonbody.accumulate("inputData", jbdata.accumulate("uName", uName)
					.accumulate("datetime", datetime).accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", uLat).accumulate("uLong", uLong)
					.accumulate("appSource", "2").accumulate("sid", sId).accumulate("pageCounter", pageCounter)
					.accumulate("pageScroll", pageScroll).accumulate("searchterm", searchTerm).accumulate("clientId", idColName));
			JSONArray jsonarray = new JSONArray();
			jsonarray.put(jsonheader);
			jsonarray.put(jsonbody);
			String data = jsonarray.toString();
			FileLogger.logToFileOnly(logTag, "GetJSONDepositDetails REQUEST DATA -> " + data);
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	

	/**
	 * Builds the "processorder" delivery request.
	 */
	public String getJSONProcessOrderRequestData(String uName, String status,
			String orderId, String billNo, String amount, String uLat,
			String uLong, String accept, String reached, String todeliver,
			String delivered, String datetime, String appversion,
			String packageId, String opDetails, String ohc, String simdata,
			String geofence_delivered, String receivingcustomerName,
			String receivingcustomerPhone, String deviceImei,
			String ideaMobileNo, String orderItemDetails, String relationShip,
			String idProofType, String idProofNo, String modeType,
			String modeId1, String modeId2, String mode1Amt, String mode2Amt,
			String expiryDate, String deliveryAt, String empId, String sId, String clientId, String fromSyncer) {

		JSONObject jsonheader = new JSONObject();
		JSONObject jsonbody = new JSONObject();
		JSONObject jbdata = new JSONObject();
		JSONArray jsonarray = new JSONArray();
		try {
			jsonheader.accumulate("callName", "processorder");
			jsonbody.accumulate(
					"inputData",jbdata.accumulate("uName", uName)
							.accumulate("status", status)
							.accumulate("orderId", orderId)
							.accumulate("billNo", billNo)
							.accumulate("amount", amount)
							.accumulate("uLat", uLat).accumulate("uLong", uLong)
							.accumulate("accept", "" + accept)
							.accumulate("reached", "" + reached)
							.accumulate("todeliver", "" + todeliver)
							.accumulate("delivered", "" + delivered)
							.accumulate("datetime", "" + datetime)
							.accumulate("appversion", appversion)
							.accumulate("packageId", packageId)
							.accumulate("opDetails", opDetails)
							.accumulate("ohc", ohc).accumulate("simdata", simdata)
							.accumulate("geofence_delivered", geofence_delivered)
							.accumulate("receivingcustomerName",receivingcustomerName)
							.accumulate("receivingcustomerPhone",receivingcustomerPhone)
							.accumulate("deviceImei", deviceImei)
							.accumulate("ideaMobileNo", ideaMobileNo)
							.accumulate("orderItemDetails", orderItemDetails)
							.accumulate("relationShip", relationShip)
							.accumulate("idProofType", idProofType)
							.accumulate("idProofNo", idProofNo)
							.accumulate("modeType", modeType)
							.accumulate("modeId1", modeId1)
							.accumulate("modeId2", modeId2)
							.accumulate("mode1Amt", mode1Amt)
							.accumulate("mode2Amt", mode2Amt)
							.accumulate("expiryDate", expiryDate)
							.accumulate("deliveryAt", deliveryAt)
							.accumulate("empId", empId).accumulate("appSource", "2").accumulate("sid", sId).accumulate("clientId", clientId).accumulate("fromSyncer", fromSyncer));
			
			jsonarray.put(jsonheader);
			jsonarray.put(jsonbody);
			
			// The same serialized payload goes to both DebugLog and the file log. It is serialized
			// again for the return value.
			DebugLog.log(logTag,"Deliver content= " + jsonarray.toString(), 2);
				
			FileLogger.logToFileOnly(logTag, "ORDER DELIVER REQUEST DATA -> " + jsonarray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonarray.toString();
	}
	
	/**
	 * Builds a fuller "processorder" request that also carries return, partial-delivery, OTP,
	 * device and transaction fields. It uses the same callName as getJSONProcessOrderRequestData.
	 * The parameter list is long and all String, so callers must keep the positional order
	 * exactly: a swap still compiles.
	 */
	public String getJSONProcessOrderRequestData_Paytm(String uName, String status,
			String orderId, String billNo, String amount, String uLat,
			String uLong, String accept, String reached, String todeliver,
			String delivered, String datetime, String appversion,
			String packageId, String opDetails, String ohc, String simdata,
			String geofence_delivered, String receivingcustomerName,
			String receivingcustomerPhone, String deviceImei,
			String ideaMobileNo, String orderItemDetails, String relationShip,
			String idProofType, String idProofNo, String modeType,
			String modeId1, String modeId2, String mode1Amt, String mode2Amt,
			String expiryDate, String deliveryAt, String empId, String toReturn, String partialDeliver, String fmComment, String reason, String sorryCardNo, String shipmentPicked, String returntoDC, String sId, String isLastOrder, String deliverOtpNotLandingReasonId, String isProcessingLastForwardOrder, String retrunToDCOTP, String barCodeValue, String isDeviceNeeded, String isDeviceMandatory, String transactionStatus, String transactionDetails, String deviceId, String deviceType, String clientId, String fromSyncer, String rejectionOtpRequired) {

		JSONObject jsonheader = new JSONObject();
		JSONObject jsonbody = new JSONObject();
		JSONObject jbdata = new JSONObject();
		JSONArray jsonarray = new JSONArray();
		try {
			jsonheader.accumulate("callName", "processorder");
			jsonbody.accumulate(
					"inputData",jbdata.accumulate("uName", uName)
							.accumulate("appversion", appversion)
							.accumulate("datetime", "" + datetime)
							.accumulate("deviceImei", deviceImei)
							.accumulate("status", status)
							.accumulate("orderId", orderId)
							.accumulate("billNo", billNo)
							.accumulate("amount", amount)
							.accumulate("uLat", uLat).accumulate("uLong", uLong)
							.accumulate("accept", "" + accept)
							.accumulate("reached", "" + reached)
							.accumulate("todeliver", "" + todeliver)
							.accumulate("delivered", "" + delivered)
							 .accumulate("toReturn", toReturn)
							 .accumulate("returnedToDC", returntoDC)
							 .accumulate("partialDeliver",partialDeliver)
							.accumulate("packageId", packageId)
							.accumulate("opDetails", opDetails)
							.accumulate("ohc", ohc).accumulate("simdata", simdata)
							.accumulate("geofence_delivered", geofence_delivered)
							.accumulate("receivingcustomerName",receivingcustomerName)
							.accumulate("receivingcustomerPhone",receivingcustomerPhone)
							.accumulate("ideaMobileNo", ideaMobileNo)
							.accumulate("orderItemDetails", orderItemDetails)
							.accumulate("relationShip", relationShip)
							.accumulate("idProofType", idProofType)
							.accumulate("idProofNo", idProofNo)
							.accumulate("modeType", modeType)
							.accumulate("modeId1", modeId1)
							.accumulate("modeId2", modeId2)
							.accumulate("mode1Amt", mode1Amt)
							.accumulate("mode2Amt", mode2Amt)
							.accumulate("expiryDate", expiryDate)
							.accumulate("deliveryAt", deliveryAt)
							.accumulate("empId", empId)
							 .accumulate("fmComment", fmComment)
							 .accumulate("reason", reason).accumulate("sorryCardNo", sorryCardNo)
							 .accumulate("shipmentPickedCount", shipmentPicked)
							.accumulate("appSource", "2")
							 .accumulate("isLastOrder", isLastOrder)
							 .accumulate("deliverOtpNotLandingReasonId", deliverOtpNotLandingReasonId)
							.accumulate("isProcessingLastForwardOrderOfAWaypoint", isProcessingLastForwardOrder).accumulate("retrunToDcOTP", retrunToDCOTP)
							.accumulate("sid", sId)
							 .accumulate("isDeviceNeeded", isDeviceNeeded).accumulate("isDeviceMandatory", isDeviceMandatory).accumulate("transactionStatus", transactionStatus)
							 .accumulate("transactionDetails", transactionDetails)
							 .accumulate("deviceId", deviceId)
							 .accumulate("deviceType", deviceType).accumulate("scannedNumber", barCodeValue).accumulate("clientId", clientId).accumulate("fromSyncer", fromSyncer).accumulate("rejectionOtpRequired", rejectionOtpRequired)
							);
			
			jsonarray.put(jsonheader);
			jsonarray.put(jsonbody);
			
			DebugLog.log(logTag,"GetJSONOrderProcess_PaytmSpecific content= " + jsonarray.toString(), 2);
				
			FileLogger.logToFileOnly(logTag, "GetJSONOrderProcess_PaytmSpecific ORDER PROCESS REQUEST DATA -> " + jsonarray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonarray.toString();
	}
	

	/**
	 * Builds "TransferAmount". The amount is sent under "amountToTransfer" as a string, exactly as
	 * the caller formatted it.
	 */
	public String getJSONTransferAmountRequestData(String uname,
			String appVersion, String datetime, String deviceimei, String ulat,
			String ulong, String amount, String otp, String sId) {
		JSONObject jsonheader = new JSONObject();
		JSONObject jsonbody = new JSONObject();
		JSONObject jbdata = new JSONObject();
		JSONArray jsonarray = new JSONArray();
		try {
			jsonheader.accumulate("callName", "TransferAmount");
			jsonbody.accumulate("inputData", jbdata.accumulate("uName", uname)
					.accumulate("appversion", appVersion).accumulate("datetime", datetime)
					.accumulate("uLat", ulat).accumulate("uLong", ulong)
					.accumulate("deviceImei", deviceimei).accumulate("amountToTransfer", amount)
					.accumulate("otp", otp).accumulate("appSource", "2").accumulate("sid", sId));
			jsonarray.put(jsonheader);
			jsonarray.put(jsonbody);
			FileLogger.logToFileOnly(logTag, "GetJSONTransferAmount REQUEST DATA -> " + jsonarray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonarray.toString();
	}
	
	/**
	 * Builds "getDynamicOrderPrice". The itemdetails parameter is sent under the camelCase key
	 * "itemDetails".
	 */
	public String getJSONDynamicOrderPriceRequestData(String uName, String deviceImei, String ulat, String uLong,
			String datetime, String appversion, String orderId, String itemdetails, String sId, String clientId) {
		JSONObject jsonheader = new JSONObject();
		JSONObject jsonbody = new JSONObject();
		JSONObject jbdata = new JSONObject();
		try {
			jsonheader.accumulate("callName", "getDynamicOrderPrice");
			jsonbody.accumulate("inputData", jbdata.accumulate("uName", uName)
					.accumulate("datetime", datetime).accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", ulat)
					.accumulate("uLong", uLong).accumulate("orderId", orderId)
					.accumulate("itemDetails", itemdetails).accumulate("appSource", "2").accumulate("sid", sId)
					.accumulate("clientId", clientId));
			// The array is built only after the body succeeds. On JSONException the method returns
			// null before any array exists.
			JSONArray jsonarray = new JSONArray();
			jsonarray.put(jsonheader);
			jsonarray.put(jsonbody);
			String data = jsonarray.toString();
			FileLogger.logToFileOnly(logTag, "GetJSONDynamicOrderPrice REQUEST DATA -> " + data);
			return data;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * Builds "getStoreDataList". wpOrderType and customerId are passed through unchanged.
	 */
	public String getJSONStoreListDataServerCall (String uName, String datetime, String appversion, String imei, String uLat, String uLong, 
			String tripId, String sid, String clientId, String wpOrderType, String customerId) {
		
		JSONObject jsonheader = new JSONObject(); JSONObject jsonbody = new JSONObject(); JSONObject jbdata = new JSONObject();
		try {
			jsonheader.accumulate("callName", "getStoreDataList");

			jsonbody.accumulate("inputData", jbdata.accumulate("uName", uName)
					.accumulate("datetime", datetime).accumulate("appversion", appversion)
					.accumulate("deviceImei", imei).accumulate("uLat", uLat)
					.accumulate("uLong", uLong).accumulate("appSource", "2")
					.accumulate("wpOrderType", wpOrderType).accumulate("tripId", tripId)
					.accumulate("sid", sid).accumulate("clientId", clientId)
					.accumulate("customerId", customerId));
			JSONArray jsonarray = new JSONArray();
			jsonarray.put(jsonheader);
			jsonarray.put(jsonbody);
			String data = jsonarray.toString();
			FileLogger.logToFileOnly(logTag, "GetStoreListDataServercall REQUEST DATA -> " + data);
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}
	
	/**
	 * Builds "GetSurveyData". This is the only callName here that starts with an upper-case
	 * letter.
	 */
	public String getJSONSurveyDataRequestData(String uName, String datetime,
			String appversion, String deviceImei, String uLat, String uLong,
			String clientId, String phoneNo, String sId, String surveyId)
	{
		JSONObject jsonheader = new JSONObject();
		JSONObject jsonbody = new JSONObject();
		JSONObject jbdata = new JSONObject();
		JSONArray jsonarray = new JSONArray();

		try {
			jsonheader.accumulate("callName", "GetSurveyData");
			jsonbody.accumulate("inputData", jbdata.accumulate("uName", uName)
					.accumulate("datetime", datetime).accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", uLat)
					.accumulate("uLong", uLong).accumulate("phoneNo", phoneNo)
					.accumulate("appSource", "2").accumulate("sid", sId)
					.accumulate("surveyId", surveyId));

			jsonarray.put(jsonheader);
			jsonarray.put(jsonbody);
			FileLogger.logToFileOnly(logTag, "GetSurveyData REQUEST DATA -> " + jsonarray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonarray.toString();

	}

	/**
	 * Builds "getTrainingData".
	 */
	public String getJsonTrainingDataRequest(String uName, String datetime,
			String appversion, String deviceImei, String uLat, String uLong,
			String i, String phoneNo, String skillId, String sid) {

		JSONObject jsonheader = new JSONObject();
		JSONObject jsonbody = new JSONObject();
		JSONObject jbdata = new JSONObject();
		JSONArray jsonarray = new JSONArray();
		try {
			jsonheader.accumulate("callName", "getTrainingData");

			jsonbody.accumulate("inputData", jbdata.accumulate("uName", uName)
					.accumulate("datetime", datetime).accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", uLat)
					.accumulate("uLong", uLong).accumulate("phoneNo", phoneNo)
					.accumulate("appSource", "2").accumulate("skillId", skillId).accumulate("sid", sid));
			jsonarray.put(jsonheader);
			jsonarray.put(jsonbody);
			FileLogger.logToFileOnly(logTag, "GetJSONTrainingData REQUEST DATA -> " + jsonarray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonarray.toString();

	}

	// Only the rider id is sent; the other arguments are not part of this request.
	public String getJsonTrainingCountRequestData(String riderId, String datetime,
			String appversion, String deviceImei, String uLat, String uLong,
			String sid, String clientId) {

		// Unlike the other builders, this returns a bare JSON object with no header/body array and
		// no "inputData" wrapper. For example, it gives {"rider_id":"..."}. A null riderId yields
		// "{}".
		JSONObject jsonbody = new JSONObject();
		try {
			jsonbody.accumulate("rider_id", riderId);
			FileLogger.logToFileOnly(logTag, "getTrainingCount REQUEST DATA: " + jsonbody);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonbody.toString();
	}


	/**
	 * Builds "getLikeItemSearch". orderId is sent under "orderID" with a capital D, unlike the
	 * "orderId" key used elsewhere.
	 */
	public String getjsonLikeItemSearch(String uName, String datetime,
			String appversion, String deviceImei, String uLat, String uLong,
			String sId, String tripId, String relianceSdpOrderType, String orderId, String searchTerm, String clientId) {

		JSONObject jsonheader = new JSONObject();
		JSONObject jsonbody = new JSONObject();
		JSONObject jbdata = new JSONObject();
		JSONArray jsonarray = new JSONArray();
		try {
			jsonheader.accumulate("callName", "getLikeItemSearch");

			jsonbody.accumulate("inputData", jbdata.accumulate("uName", uName)
					.accumulate("datetime", datetime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", uLat)
					.accumulate("uLong", uLong).accumulate("appSource", "2")
					.accumulate("sid", sId).accumulate("tripId", tripId)
					.accumulate("relianceSdpOrderType", relianceSdpOrderType).accumulate("orderID", orderId)
					.accumulate("searchTerm", searchTerm).accumulate("clientId", clientId));
			// The array is recreated after the body is built, so only these two elements are ever
			// in it.
			jsonarray = new JSONArray();
			jsonarray.put(jsonheader);
			jsonarray.put(jsonbody);
			FileLogger.logToFileOnly(logTag, "getSearchItemData REQUEST DATA -> " + jsonarray.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonarray.toString();
	}
	
	
	/**
	 * Builds "previousOrderTransactionDetails". Its file log reuses the label of the
	 * order-item-details request.
	 */
	public String getJson_PreviousOrderTransactionDetails(String uName, String datetime,
			String appversion, String deviceImei, String uLat, String uLong,
			String orderId, String tripId, String customerId, String sid, String clientId) {

		JSONObject jsonheader = new JSONObject();
		JSONObject jsonbody = new JSONObject();
		JSONObject jbdata = new JSONObject();
		JSONArray jsonarray = new JSONArray();
		try {
			jsonheader.accumulate("callName", "previousOrderTransactionDetails");

			jsonbody.accumulate("inputData", jbdata.accumulate("uName", uName)
					.accumulate("appversion", appversion).accumulate("datetime", datetime)
					.accumulate("orderId", orderId).accumulate("tripId", tripId)
					.accumulate("customerId", customerId).accumulate("deviceImei", deviceImei)
					.accumulate("uLat", "" + uLat).accumulate("uLong", "" + uLong)
					.accumulate("appSource", "2").accumulate("sid", sid).accumulate("clientId", clientId));
			jsonarray.put(jsonheader);
			jsonarray.put(jsonbody);

			FileLogger.logToFileOnly(logTag, "GetJSONOrderItemDetails REQUEST DATA -> " + jsonarray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonarray.toString();
	}

    /**
     * Builds the request bodies for the server calls as JSON strings. Most methods produce the same
     * two-element array: index 0 is {"callName": <name>} and index 1 is {"inputData": {...fields...}},
     * for example [{"callName":"getCity"},{"inputData":{"uName":"u1","appSource":"2","sid":"s9"}}].
     * Each method returns null instead of throwing when building fails, so callers must check for null
     * before sending.
     */

    /**
     * Sends a transferBonus call. The Java parameter tannureId goes out under the key
     * "tennure_id", and bonusType and refereeEid use snake_case keys. The server-side key spelling
     * is what counts, so keep these keys as written.
     */
    public String buildTransferBonus(String uName, String uLat, String uLong, String datetime, String appversion, String deviceimei, String tannureId, String bonusType, String refereeEid, String sid){
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonobject3 = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // Every key in the inner object is distinct, so accumulate stores a single value, just as
        // put would. If a key were added twice, org.json would turn its value into a JSON array.
        // With org.json, a null argument adds no key at all, so null parameters are left out of
        // the payload rather than sent as JSON null.
        try {
            // The call name must be the first array element and inputData the second. The two
            // objects are put in that order below.
            jsonObject.accumulate("callName", "transferBonus");
            jsonobject3
                    .accumulate("uName", uName)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("datetime", datetime)
                    .accumulate("appversion", appversion)
                    .accumulate("deviceImei", deviceimei)
                    .accumulate("tennure_id", tannureId)
                    .accumulate("bonus_type", bonusType)
                    .accumulate("referee_eid", refereeEid)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid);


            jsonObject2.accumulate("inputData", jsonobject3);
            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject2);

            // The whole serialized payload, including sid and device and location fields, goes to
            // the log file. Changing the payload therefore also changes what is logged.
            FileLogger.logToFileOnly(tag, "GetJSONTransferBonusData REQUEST DATA -> "+jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray.toString();
    }

    /**
     * Sends getAvailableRiderPerArea. The payload uses the same envelope as the other builders and
     * adds oid and clientId to the common user, device and location fields.
     */
    public String buildRiderAvailability(String uName, String datetime, String appversion, String deviceimei, String uLat, String uLong, String oid, String sid, String clientId){
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonobject3 = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.accumulate("callName", "getAvailableRiderPerArea");
            jsonobject3
                    .accumulate("uName", uName)
                    .accumulate("appversion", appversion)
                    .accumulate("datetime", datetime)
                    .accumulate("deviceImei", deviceimei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("oid", oid)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid)
                    .accumulate("clientId", clientId);

            jsonObject2.accumulate("inputData", jsonobject3);
            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject2);

            FileLogger.logToFileOnly(tag, "GetTLJSONRiderAvailabilityArea REQUEST DATA -> "+jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray.toString();
    }

    /**
     * Sends getVaccinationOtp. Unlike most builders here, appSource comes from the caller instead
     * of being fixed to "2". A null appSource leaves the key out.
     */
    public String buildVaccinationOtp(String uName, String datetime, String appversion, String devicImei, String uLat, String uLong, String appSource, String phoneNo, String name, String sid){
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonobject3 = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.accumulate("callName", "getVaccinationOtp");
            jsonobject3
                    .accumulate("uName", uName)
                    .accumulate("appversion", appversion)
                    .accumulate("datetime", datetime)
                    .accumulate("deviceImei", devicImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("appSource", appSource)
                    .accumulate("phoneNo", phoneNo)
                    .accumulate("name", name)
                    .accumulate("sid", sid);

            jsonObject2.accumulate("inputData", jsonobject3);
            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject2);

            FileLogger.logToFileOnly(tag, "getVaccinationOtp REQUEST DATA: "+jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray.toString();
    }

    /**
     * Sends addStartKilometer. The startKml parameter is sent under the key "startKilometer". Its
     * value is passed through as a string and is not parsed or range-checked here.
     */
    public String buildStartKilometer(String username, String datetime, String appversion, String devicImei, String uLat, String uLong, String startKml, String tripId, String vehicleNo, String sid, String clientId){

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonobject3 = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.accumulate("callName", "addStartKilometer");
            jsonobject3
                    .accumulate("uName", username)
                    .accumulate("datetime", datetime)
                    .accumulate("appversion", appversion)
                    .accumulate("deviceImei", devicImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("appSource", "2")
                    .accumulate("startKilometer", startKml)
                    .accumulate("tripId", tripId)
                    .accumulate("vehicleNo", vehicleNo)
                    .accumulate("sid", sid)
                    .accumulate("clientId", clientId);

            jsonObject2.accumulate("inputData", jsonobject3);
            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject2);

            FileLogger.logToFileOnly(tag, "AddStartKilometer REQUEST DATA -> "+jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray.toString();
    }

    /**
     * Sends getArea. The parameters map to keys with different names: city goes to "cityId",
     * master to "riderId" and eid to "isAudit". Callers must pass the values in this order for the
     * keys to line up.
     */
    public String buildEodAreaRequest(String uname, String datetime, String appversion, String deviceImei, String uLat, String uLong, String city, String master, String eid, String sid){
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonobject3 = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.accumulate("callName", "getArea");
            jsonobject3
                    .accumulate("uName", uname)
                    .accumulate("appversion", appversion)
                    .accumulate("datetime", datetime)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("cityId", city)
                    .accumulate("riderId", master)
                    .accumulate("isAudit", eid)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid);

            jsonObject2.accumulate("inputData", jsonobject3);
            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject2);

            FileLogger.logToFileOnly(tag, "GetJSONEODArea REQUEST DATA -> "+jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray.toString();
    }

    /**
     * Sends GetOTPWithdrawl; the call-name spelling is kept exactly as the server expects.
     * loginVer is sent as "appversion" and amount as "amountToTransfer". The amount is passed
     * through as a string with no numeric check.
     */
    public String buildWithdrawalOtp(String uName, String loginVer, String datetime, String deviceImei, String uLat, String uLong, String dialingCode, String amount, String sid){
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonobject3 = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.accumulate("callName", "GetOTPWithdrawl");
            jsonobject3
                    .accumulate("uName", uName)
                    .accumulate("appversion", loginVer)
                    .accumulate("datetime", datetime)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("amountToTransfer", amount)
                    .accumulate("dialingCode", dialingCode)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid);

            jsonObject2.accumulate("inputData", jsonobject3);
            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject2);

            FileLogger.logToFileOnly(tag, "GetJSONOtpForWithdraw REQUEST DATA -> "+jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray.toString();
    }

    /**
     * Unlike the other builders, this returns a single flat object with no callName element and no
     * inputData wrapper, for example {"uName":"u1","appversion":"3","appSource":"2","sid":"s9"}.
     * The receiving endpoint must accept this shape, so do not wrap it in the two-element array
     * without changing that side as well.
     */
    public String buildTripClosure(String uName, String appVer, String deviceImei, String uLat, String uLong, String sid){
        JSONObject jsonObject2 = new JSONObject();
        try {
            // No datetime key is included in this payload.
            jsonObject2
                    .accumulate("uName", uName)
                    .accumulate("appversion", appVer)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid);

            FileLogger.logToFileOnly(tag, "GetJSONTripClosure REQUEST DATA -> "+jsonObject2.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonObject2.toString();
    }

    /**
     * Sends getPresentRiderPerArea using the standard envelope with clientId.
     */
    public String buildPresentRiders(String uName, String datetime, String appVersion, String deviceImei, String uLat, String uLong, String sid, String clientId){
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonobject3 = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.accumulate("callName", "getPresentRiderPerArea");
            jsonobject3
                    .accumulate("uName", uName)
                    .accumulate("appversion", appVersion)
                    .accumulate("datetime", datetime)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid)
                    .accumulate("clientId", clientId);


            jsonObject2.accumulate("inputData", jsonobject3);
            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject2);

            FileLogger.logToFileOnly(tag, "GetTLJSONAllPresentAvailableRiders REQUEST DATA -> "+jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray.toString();
    }

    /**
     * Sends proceedToSave. Only JSONException is caught here, whereas the other builders catch
     * Exception. Any other runtime exception propagates to the caller instead of producing a null
     * return.
     */
    public String buildProceedToSave(String uName, String deviceImei, String datetime, String uLat, String uLong, String appVersion, String sid, String tripId, String relianceSdpOrderType, String clientId, String customerId){

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            jsonObject.accumulate("callName", "proceedToSave");

            // Field order in the chain has no effect on meaning, because JSON object keys are
            // unordered.
            jsonObject2.accumulate("uName", uName).accumulate("datetime", datetime).accumulate("appversion", appVersion).accumulate("deviceImei", deviceImei).accumulate("uLat", uLat).accumulate("uLong", uLong).accumulate("appSource", "2").accumulate("sid", sid).accumulate("tripId", tripId).accumulate("relianceSdpOrderType", relianceSdpOrderType).accumulate("clientId", clientId).accumulate("customerId", customerId);
            // In this method jsonObject1 is the inputData wrapper and jsonObject2 holds the
            // fields, the reverse of the naming used in most other builders.
            jsonObject1.accumulate("inputData", jsonObject2);

            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject1);

            FileLogger.logToFileOnly(tag, "proceedToSave REQUEST DATA -> " + jsonArray.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return jsonArray.toString();


    }

    /**
     * Sends getCallingReasons for a single orderId and clientId.
     */
    public String buildCallingReasons(String uName, String datetime, String appVer, String deviceImei, String uLat, String uLong, String sid, String orderId, String clientId){
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonobject3 = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.accumulate("callName", "getCallingReasons");
            jsonobject3
                    .accumulate("uName", uName)
                    .accumulate("datetime", datetime)
                    .accumulate("appversion", appVer)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid)
                    .accumulate("orderId", orderId)
                    .accumulate("clientId", clientId);


            jsonObject2.accumulate("inputData", jsonobject3);
            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject2);

            FileLogger.logToFileOnly(tag, "CallingReason REQUEST DATA -> "+jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray.toString();
    }

    /**
     * Sends getCity. It carries only the common fields, with no filter parameters.
     */
    public String buildEodCityRequest(String uname, String datetime, String appversion, String deviceImei, String uLat, String uLong, String sid){
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonobject3 = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.accumulate("callName", "getCity");
            jsonobject3
                    .accumulate("uName", uname)
                    .accumulate("appversion", appversion)
                    .accumulate("datetime", datetime)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid);

            jsonObject2.accumulate("inputData", jsonobject3);
            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject2);

            FileLogger.logToFileOnly(tag, "GetJSONEODCity REQUEST DATA -> "+jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray.toString();

    }

    /**
     * Sends fetchMonthlyBreakup. breakupMonth is passed through as given, and its format is left
     * to the caller and the server.
     */
    public String buildMonthlyBreakup(String uName, String appversion, String datetime, String deviceImei, String breakupMonth, String uLat, String uLong, String sid){
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonobject3 = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.accumulate("callName", "fetchMonthlyBreakup");
            jsonobject3
                    .accumulate("uName", uName)
                    .accumulate("appversion", appversion)
                    .accumulate("datetime", datetime)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("breakupMonth", breakupMonth)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid);

            jsonObject2.accumulate("inputData", jsonobject3);
            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject2);

            // The log label here does not match the call name, so search the log by the label text
            // rather than by "fetchMonthlyBreakup".
            FileLogger.logToFileOnly(tag, "GetJSONWithdrawlPayoutTransactions REQUEST DATA -> "+jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray.toString();
    }

    /**
     * Sends getTxnDataForCancelation. This payload carries no uLat or uLong keys.
     * transactionStatus and transactionDetails are sent as plain strings. If transactionDetails
     * already holds JSON text, it is embedded as an escaped string, not as a nested object.
     */
    public String buildTxnCancelation(String uName, String datetime, String appVersion, String orderId, String tripId, String customerId, String deviceImei, String sid, String clientId, String transactionStatus, String transactionDetails){
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonobject3 = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.accumulate("callName", "getTxnDataForCancelation");
            jsonobject3
                    .accumulate("uName", uName)
                    .accumulate("appversion", appVersion)
                    .accumulate("datetime", datetime)
                    .accumulate("orderId", orderId)
                    .accumulate("tripId", tripId)
                    .accumulate("customerId", customerId)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid)
                    .accumulate("clientId", clientId)
                    .accumulate("transactionStatus", transactionStatus)
                    .accumulate("transactionDetails", transactionDetails);

            jsonObject2.accumulate("inputData", jsonobject3);
            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject2);

            FileLogger.logToFileOnly(tag, "GetJSONTxnDataForCancelation REQUEST DATA -> "+jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray.toString();
    }

    /**
     * Sends getAllRiderPerArea using the standard envelope with clientId.
     */
    public String buildAllRiders(String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String sid, String clientId){
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonobject3 = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.accumulate("callName", "getAllRiderPerArea");
            jsonobject3
                    .accumulate("uName", uName)
                    .accumulate("appversion", appversion)
                    .accumulate("datetime", datetime)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid)
                    .accumulate("clientId", clientId);


            jsonObject2.accumulate("inputData", jsonobject3);
            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject2);

            FileLogger.logToFileOnly(tag, "GetTLJSONRiderListArea REQUEST DATA -> "+jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray.toString();
    }

    /**
     * Sends submitAdditionalData. collectedQty, assetType and assetId are sent as strings without
     * validation. As in proceedToSave, jsonObject1 is the wrapper and jsonObject2 holds the
     * fields.
     */
    public String buildAdditionalData(String uName, String datetime, String appVersion, String deviceImei, String uLat, String uLong, String orderId, String sid, String clientId, String collectedQty, String assetType, String assetId){

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            jsonObject.accumulate("callName", "submitAdditionalData");

            jsonObject2.accumulate("uName", uName)
                    .accumulate("datetime", datetime)
                    .accumulate("appversion", appVersion)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid)
                    .accumulate("orderId", orderId)
                    .accumulate("clientId", clientId)
                    .accumulate("collectedQty", collectedQty)
                    .accumulate("assetType", assetType)
                    .accumulate("assetId", assetId);

            jsonObject1.accumulate("inputData", jsonObject2);

            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject1);

            FileLogger.logToFileOnly(tag, "submitAdditionalDataApi REQUEST DATA -> " + jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return jsonArray.toString();
    }

    /**
     * Sends checkStatusRPSLTransaction. This is the only enveloped builder with no uName
     * parameter, so the payload has no "uName" key. appSource comes from the caller rather than
     * being fixed to "2".
     */
    public String buildRpslStatusCheck(String datetime, String appVersion, String deviceImei, String uLat, String uLong, String appSource, String sid, String tripId, String customerId, String orderId, String clientId){

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            jsonObject.accumulate("callName", "checkStatusRPSLTransaction");

            jsonObject2
                    .accumulate("datetime", datetime).accumulate("appversion", appVersion).accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat).accumulate("uLong", uLong).accumulate("appSource", appSource)
                    .accumulate("tripId",tripId).accumulate("customerId", customerId).accumulate("orderId",orderId)
                    .accumulate("clientId",clientId).accumulate("sid",sid);

            jsonObject1.accumulate("inputData", jsonObject2);

            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject1);

            FileLogger.logToFileOnly(tag, "CheckStatusRpslTransaction REQUEST DATA -> " + jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return jsonArray.toString();
    }

    /**
     * Sends getClientList, filtered by cityId and areaId.
     */
    public String buildEodClientList(String uName, String datetime, String appVersion, String deviceImei, String uLat, String uLong, String cityId, String areaId, String sid){
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonobject3 = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.accumulate("callName", "getClientList");
            jsonobject3
                    .accumulate("uName", uName)
                    .accumulate("appversion", appVersion)
                    .accumulate("datetime", datetime)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("cityId", cityId)
                    .accumulate("areaId", areaId)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid);

            jsonObject2.accumulate("inputData", jsonobject3);
            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject2);

            FileLogger.logToFileOnly(tag, "GetJSONEODClient REQUEST DATA -> "+jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray.toString();

    }

    /**
     * Sends getTripData for one tripId.
     */
    public String buildTripData(String username, String datetime, String appVersion, String devicImei, String uLat, String uLong, String tripId, String sid, String clientId){

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonobject3 = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.accumulate("callName", "getTripData");
            jsonobject3
                    .accumulate("uName", username)
                    .accumulate("appversion", appVersion)
                    .accumulate("datetime", datetime)
                    .accumulate("deviceImei", devicImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("tripId", tripId)
                    .accumulate("appSource", "2")
                    .accumulate("sid",sid)
                    .accumulate("clientId", clientId);

            jsonObject2.accumulate("inputData", jsonobject3);
            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject2);

            FileLogger.logToFileOnly(tag, "GetPerticularTripData REQUEST DATA -> "+jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray.toString();
    }

    /**
     * Sends getUnSettledTrip. The fields are the same as in the other per-client list calls.
     */
    public String buildUnsettledTrips(String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String sid, String clientId){
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonobject3 = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.accumulate("callName", "getUnSettledTrip");
            jsonobject3
                    .accumulate("uName", uName)
                    .accumulate("datetime", datetime)
                    .accumulate("appversion", appversion)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("sid", sid)
                    .accumulate("appSource", "2")
                    .accumulate("clientId", clientId);


            jsonObject2.accumulate("inputData", jsonobject3);
            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject2);

            FileLogger.logToFileOnly(tag, "GetJSONUnSettledTrip REQUEST DATA -> "+jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray.toString();
    }

    /**
     * Sends getAllTrips. pageId and pageMove are sent as strings for the server to use in paging.
     */
    public String buildAllTrips(String uName, String datetime, String appVer, String deviceImei, String appSource, String uLat, String uLong, String pageId, String pageMove, String sid, String clientId){

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonobject3 = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.accumulate("callName", "getAllTrips");
            jsonobject3
                    .accumulate("uName", uName)
                    .accumulate("datetime", datetime)
                    .accumulate("appversion", appVer)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("appSource", "2")
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("pageId", pageId)
                    .accumulate("pageMove", pageMove)
                    .accumulate("sid", sid)
                    .accumulate("clientId", clientId);
            jsonObject2.accumulate("inputData", jsonobject3);
            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject2);

            FileLogger.logToFileOnly(tag, "GetTLJSONAllTrips REQUEST DATA -> "+jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray.toString();
    }

    /**
     * Sends validateGeoFence. geoDelivered and geoReasonId are sent under the snake_case keys
     * "geofence_delivered" and "geofence_reason_id", while the other keys use camelCase.
     */
    public String buildGeoFenceValidation(String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String sid, String tripId, String orderId, String clientId, String geoDelivered , String geoReasonId, String customerId){
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonobject3 = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.accumulate("callName", "validateGeoFence");
            jsonobject3
                    .accumulate("uName", uName)
                    .accumulate("datetime", datetime)
                    .accumulate("appversion", appversion)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid)
                    .accumulate("tripId", tripId)
                    .accumulate("orderId", orderId)
                    .accumulate("clientId", clientId)
                    .accumulate("geofence_delivered", geoDelivered)
                    .accumulate("geofence_reason_id", geoReasonId)
                    .accumulate("customerId", customerId);

            jsonObject2.accumulate("inputData", jsonobject3);
            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject2);

            FileLogger.logToFileOnly(tag, "validateGeoFence REQUEST DATA -> "+jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray.toString();
    }

    /**
     * Sends createTrip. The data parameter is sent as a single string value. If it holds
     * serialized JSON, the server receives it escaped inside a string, not as a nested object or
     * array.
     */
    public String buildCreateTrip(String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String data, String riderId, String sid, String clientId) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonobject3 = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.accumulate("callName", "createTrip");
            jsonobject3.accumulate("uName", uName).accumulate("appversion", appversion).accumulate("datetime", datetime).accumulate("deviceImei", deviceImei).accumulate("uLat", uLat).accumulate("uLong", uLong).accumulate("data", data).accumulate("riderId", riderId).accumulate("appSource", "2").accumulate("sid", sid).accumulate("clientId", clientId);
            jsonObject2.accumulate("inputData", jsonobject3);
            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject2);
            FileLogger.logToFileOnly(tag, "createTrip REQUEST DATA -> "+ jsonArray.toString());
        }catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray.toString();
    }

    /**
     * Sends getEodMasterData. The cityId, areaId and riderId filters, the stIndex start index and
     * the month, year and date values are all passed through as strings. None of them is parsed or
     * range-checked here.
     */
    public String buildEodMasterData(String uName, String datetime, String appVersion, String deviceImei, String uLat, String uLong, String cityId, String areaId, String riderId, String stIndex, String month, String year, String date, String sid){

        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject2 = new JSONObject();
        JSONObject jsonobject3 = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            jsonObject.accumulate("callName", "getEodMasterData");
            jsonobject3
                    .accumulate("uName", uName)
                    .accumulate("appversion", appVersion)
                    .accumulate("datetime", datetime)
                    .accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat)
                    .accumulate("uLong", uLong)
                    .accumulate("cityId", cityId)
                    .accumulate("areaId", areaId)
                    .accumulate("riderId", riderId)
                    .accumulate("stIndex", stIndex)
                    .accumulate("month", month)
                    .accumulate("year", year)
                    .accumulate("date", date)
                    .accumulate("appSource", "2")
                    .accumulate("sid", sid);

            jsonObject2.accumulate("inputData", jsonobject3);
            jsonArray.put(jsonObject);
            jsonArray.put(jsonObject2);

            FileLogger.logToFileOnly(tag, "GetJSONEODMasterData REQUEST DATA -> "+jsonArray.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return jsonArray.toString();
    }

    /**
     * Builds the JSON bodies for backend calls. Most builders return a two-element array: index 0
     * holds {"callName": ...} and index 1 holds {"inputData": {...}}. The two van driver builders
     * return a flat object instead. Every builder returns null rather than throwing when building
     * fails.
     */

	public String buildPickAllRequest(String uName, String runsheet, String order, String uLat, String uLong, String status,
									  String datetime, String appversion, String imei, String sid, String cid) {

		// Because each key is added only once to a new object, accumulate works like put here. A
		// second accumulate on the same key would turn its value into an array, so keep every key
		// unique per object.
		JSONObject jObjCallName = new JSONObject();
		JSONObject jObjInputData = new JSONObject();
		JSONObject inputData = new JSONObject();
		JSONArray jArrMain = new JSONArray();

		try {

			jObjCallName.accumulate("callName", "processorder");

			// A null argument leaves its key out of inputData entirely, since accumulating null on
			// a new key stores nothing. The fixed values "1" and "2" are always present.
			inputData.accumulate("uName", uName)
					.accumulate("orderList", order)
					.accumulate("runsheet", runsheet)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("status", status)
					.accumulate("datetime", datetime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", imei)
					.accumulate("pickAll","1")
					.accumulate("appSource", "2")
					.accumulate("sid",sid)
					.accumulate("clientId", cid);

			jObjInputData.accumulate("inputData", inputData);

			jArrMain.put(jObjCallName);
			jArrMain.put(jObjInputData);

			// The full request is logged as built, with nothing masked.
			DebugLog.log(logTag, "GetJSONPickAll content= " + jArrMain.toString(), 2);
			FileLogger.logMessage("ORDER GetJSONPickAll REQUEST DATA -> " + jArrMain.toString());

		} catch (Exception e) {
			e.printStackTrace();
			// The caller must handle null, because this is the only failure signal. The stack
			// trace goes to standard error only.
			return null;
		}
		return jArrMain.toString();
	}

	// appSource is not sent; the request always carries appSource "2"
	public String buildUnassignedBillNoRequest(String uName, String datetime, String appversion, String imei, String appSource,
											   String uLat, String uLong, String filterString, String sid, String cid) {

		JSONObject jObjCallName = new JSONObject();
		JSONObject jObjInputData = new JSONObject();
		JSONObject inputData = new JSONObject();
		JSONArray jArrMain = new JSONArray();

		try {

			jObjCallName.accumulate("callName", "getAllUnassignedBillNo");

			// appSource is hard-coded to "2", whatever the appSource parameter holds.
			inputData.accumulate("uName", uName).accumulate("datetime", datetime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", imei).accumulate("appSource", "2")
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("filterString", filterString)
					.accumulate("sid",sid)
					.accumulate("clientId", cid);
			jObjInputData.accumulate("inputData", inputData);

			jArrMain.put(jObjCallName);
			jArrMain.put(jObjInputData);

			FileLogger.logToFileOnly(logTag, "GetJSONUnassignedBillNo REQUEST DATA -> " + jArrMain.toString());

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jArrMain.toString();
	}

	public String buildPreviousOrderRequest(String uName, String datetime, String appversion, String imeiNumber, String uLat, String uLong,
											String orderDate, String merchantId, String orderId, String min, String max, String sid) {
		JSONObject jObjCallName = new JSONObject();
		JSONObject jObjInputData = new JSONObject();
		JSONObject inputData = new JSONObject();
		JSONArray jArrMain = new JSONArray();

		try {

			jObjCallName.accumulate("callName", "previousOrder");

			// merchantId is sent under "clientId". This builder has no separate cid parameter.
			inputData
					.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime",datetime)
					.accumulate("deviceImei", imeiNumber)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("forDate",orderDate)
					.accumulate("clientId", merchantId)
					.accumulate("orderId", orderId)
					.accumulate("min",min)
					.accumulate("max", max)
					.accumulate("appSource", "2")
					.accumulate("sid", sid);

			jObjInputData.accumulate("inputData", inputData);

			jArrMain.put(jObjCallName);
			jArrMain.put(jObjInputData);

			FileLogger.logToFileOnly(logTag, "GetTLJSONGPreviousOrderGetter REQUEST DATA -> " + jArrMain.toString());


		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jArrMain.toString();
	}

	public String buildValidateScannedAssetRequest(String uName, String datetime, String appversion, String imeiNumber, String uLat, String uLong,
												   String tripId, String customerId, String scannedAssetId, String displayStatus, String sid, String cid) {
		JSONObject jObjCallName = new JSONObject();
		JSONObject jObjInputData = new JSONObject();
		JSONObject inputData = new JSONObject();
		JSONArray jArrMain = new JSONArray();

		try {

			jObjCallName.accumulate("callName", "validateScannedAsset");

			// displayStatus is sent under "isDamaged", and scannedAssetId under "sannedAssetId".
			// Both key names must stay exactly as written for the receiving side to see the same
			// fields.
			inputData
					.accumulate("uName", uName)
					.accumulate("datetime",datetime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", imeiNumber)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2")
					.accumulate("tripId",tripId)
					.accumulate("customerId",customerId)
					.accumulate("sannedAssetId",scannedAssetId)
					.accumulate("isDamaged",displayStatus)
					.accumulate("sid", sid)
					.accumulate("clientId", cid);

			jObjInputData.accumulate("inputData", inputData);

			jArrMain.put(jObjCallName);
			jArrMain.put(jObjInputData);

			FileLogger.logToFileOnly(logTag, "validateScannedAsset REQUEST DATA -> " + jArrMain.toString());


		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jArrMain.toString();
	}

	public String buildAllTripsRequest(String uName, String datetime, String appversion, String imeiNumber, String uLat,
									   String uLong, String sid, String cid) {

		JSONObject jObjCallName = new JSONObject();
		JSONObject jObjInputData = new JSONObject();
		JSONObject inputData = new JSONObject();
		JSONArray jArrMain = new JSONArray();

		try {

			jObjCallName.accumulate("callName", "getAllTrips");

			inputData
					.accumulate("uName", uName)
					.accumulate("datetime",datetime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", imeiNumber)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2")
					.accumulate("sid", sid)
					.accumulate("clientId", cid);

			jObjInputData.accumulate("inputData", inputData);

			jArrMain.put(jObjCallName);
			jArrMain.put(jObjInputData);

			FileLogger.logToFileOnly(logTag, "GetAllTrips REQUEST DATA -> " + jArrMain.toString());


		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jArrMain.toString();
	}

	public String buildEodMerchantDataRequest(String uName, String datetime, String appversion, String imeiNumber, String uLat, String uLong,
											  String city, String area, String cid, String merchantId, String startIndex, String month, String year, String sid) {

		JSONObject jObjCallName = new JSONObject();
		JSONObject jObjInputData = new JSONObject();
		JSONObject inputData = new JSONObject();
		JSONArray jArrMain = new JSONArray();

		try {

			jObjCallName.accumulate("callName", "getEodMerchantData");

			// startIndex goes out under "stIndex". month and year are passed through as strings
			// without any range check.
			inputData
					.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime",datetime)
					.accumulate("deviceImei", imeiNumber)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("cityId",city)
					.accumulate("areaId",area)
					.accumulate("clientId",cid)
					.accumulate("merchantId",merchantId)
					.accumulate("stIndex",startIndex)
					.accumulate("month",month)
					.accumulate("year", year)
					.accumulate("appSource", "2")
					.accumulate("sid",sid);

			jObjInputData.accumulate("inputData", inputData);

			jArrMain.put(jObjCallName);
			jArrMain.put(jObjInputData);

			FileLogger.logToFileOnly(logTag, "GetJSONEODMerchantData REQUEST DATA -> " + jArrMain.toString());


		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jArrMain.toString();
	}

	public String buildPickOrderRequest(String uName, String orderId, String billNo, String amount, String restaurantId, String uLat, String uLong,
										String status, String accept, String reached, String todeliver, String datetime, String appversion, String comment,
										String add1, String add2, String landmark, String dareaId, String dareaName, String name, String phone, String packageId,
										String imeiNumber, String otp, String isLastOrder, String sid, String itemDetails, String cid, String fromSyncer) {

		JSONObject jObjCallName = new JSONObject();
		JSONObject jObjInputData = new JSONObject();
		JSONObject inputData = new JSONObject();
		JSONObject customerInfo = new JSONObject();
		JSONArray jArrMain = new JSONArray();

		try {

			jObjCallName.accumulate("callName", "processorder");

			// Same callName as buildPickAllRequest. This form carries one order, with orderId,
			// billNo and customerInfo, instead of orderList and pickAll.
			inputData.accumulate("uName", uName)
					.accumulate("orderId", orderId)
					.accumulate("billNo", billNo)
					.accumulate("amount", amount)
					.accumulate("restaurantId", restaurantId)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("status", status)
					.accumulate("accept", accept)
					.accumulate("reached", reached)
					.accumulate("todeliver", todeliver)
					.accumulate("datetime", datetime)
					.accumulate("appversion", appversion)
					.accumulate("comment", comment)
					.accumulate("packageId", packageId)
					.accumulate("deviceImei", imeiNumber)
					.accumulate("pickOtp", otp)
					.accumulate("appSource", "2")
					.accumulate("isLastOrder", isLastOrder)
					.accumulate("sid", sid)
					.accumulate("orderItemDetails", itemDetails)
					.accumulate("clientId", cid)
					.accumulate("fromSyncer", fromSyncer);

			// The address and contact fields are nested under "customerInfo" rather than sent as
			// top-level keys of inputData.
			customerInfo.accumulate("add1", add1)
					.accumulate("add2", add2)
					.accumulate("landmark", landmark)
					.accumulate("dareaId", dareaId)
					.accumulate("dareaName", dareaName)
					.accumulate("name", name)
					.accumulate("phone", phone);

			// customerInfo is attached after it is filled. Adding fields to it afterwards would
			// still change the sent request, because inputData holds the same object.
			inputData.accumulate("customerInfo", customerInfo);
			jObjInputData.accumulate("inputData", inputData);
			jArrMain.put(jObjCallName);
			jArrMain.put(jObjInputData);

			// Logged copy of the request with the OTP masked
			JSONObject maskedInputData = new JSONObject(inputData.toString());
			// If otp was null, the key was never added, so nothing is masked and the log shows no
			// OTP at all.
			if (maskedInputData.has("pickOtp")) {
				maskedInputData.put("pickOtp", "***");
			}
			// jObjCallName is shared between the real array and the logged array. That is harmless
			// only while it is never changed after this point.
			JSONArray maskedRequest = new JSONArray().put(jObjCallName).put(new JSONObject().put("inputData", maskedInputData));
			DebugLog.log(logTag, "Picked content= " + maskedRequest.toString(), 2);
			FileLogger.logToFileOnly(logTag, "ORDER PICK REQUEST DATA -> " + maskedRequest.toString());

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// The returned text carries the real OTP. Only the logged copy is masked.
		return jArrMain.toString();
	}

	public String buildUpdateBankDetailsRequest(String uName, String appversion, String currentDateTime, String latitude, String longitude, String imei,
												String name, String acctNum, String ifsc, String otp, String sid) {

		JSONObject jObjCallName = new JSONObject();
		JSONObject jObjInputData = new JSONObject();
		JSONObject inputData = new JSONObject();
		JSONArray jArrMain = new JSONArray();

		try {

			jObjCallName.accumulate("callName", "updateBankDetails");

			inputData
					.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime",currentDateTime)
					.accumulate("deviceImei", imei)
					.accumulate("uLat", latitude+"")
					.accumulate("uLong", longitude+"")
					.accumulate("ifscCode",ifsc)
					.accumulate("account",acctNum)
					.accumulate("accountHolderName",name)
					.accumulate("appSource", "2")
					.accumulate("otp",otp)
					.accumulate("sid", sid);

			jObjInputData.accumulate("inputData", inputData);

			jArrMain.put(jObjCallName);
			jArrMain.put(jObjInputData);

			// Logged copy of the request with the OTP masked
			JSONObject maskedInputData = new JSONObject(inputData.toString());
			if (maskedInputData.has("otp")) {
				maskedInputData.put("otp", "***");
			}
			JSONArray maskedRequest = new JSONArray().put(jObjCallName).put(new JSONObject().put("inputData", maskedInputData));
			FileLogger.logToFileOnly(logTag, "GetJSONUpdateBankDetails REQUEST DATA -> " + maskedRequest.toString());


		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jArrMain.toString();
	}

	public String buildPullOrdersRequest(String uName, String formatDatetime, String appversion, String imeiNumber, String latitude, String longitude,
										 String status, String min, String max, String cid, String restaurant, String rider, String type,
										 String billNo, String sid) {


		JSONObject jObjCallName = new JSONObject();
		JSONObject jObjInputData = new JSONObject();
		JSONObject inputData = new JSONObject();
		JSONArray jArrMain = new JSONArray();

		try {

			jObjCallName.accumulate("callName", "pullOrdersTl");
			// status is sent under "order_status". rider and restaurant are sent as "riderId" and
			// "restaurantId".
			inputData.accumulate("uName", uName).accumulate("appversion", appversion)
					.accumulate("datetime",formatDatetime)
					.accumulate("deviceImei", imeiNumber)
					.accumulate("uLat", latitude)
					.accumulate("uLong", longitude)
					.accumulate("order_status",status)
					.accumulate("min",min)
					.accumulate("max",max)
					.accumulate("clientId", cid)
					.accumulate("restaurantId", restaurant)
					.accumulate("riderId", rider)
					.accumulate("orderType",type)
					.accumulate("billNo",billNo)
					.accumulate("appSource", "2")
					.accumulate("sid", sid);

			jObjInputData.accumulate("inputData", inputData);

			jArrMain.put(jObjCallName);
			jArrMain.put(jObjInputData);

			FileLogger.logToFileOnly(logTag, "GetTLJSONOrderGetter REQUEST DATA -> " + jArrMain.toString());


		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jArrMain.toString();
	}

	public String buildVanDriverCheckInRequest(String uName, String appversion, String datetime, String deviceImei, String uLat, String uLong,
											   String vendorId, String vehicleNumber, String driverName, String driverMobileNumber, String odometerStartKms,
											   String vehicleType, String vendorName, String hotspotId) {

		// This is a flat object with no callName/inputData envelope. The endpoint shown in the log
		// line is text only; the URL is not used to build anything here.
		JSONObject jObjAll = new JSONObject();

		try {
			// Every optional field is joined with "" so that null becomes "null". As a result each
			// key is always present, for example {"hotspotId":"null"} when hotspotId is null.
			jObjAll.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", uLat+"")
					.accumulate("uLong", uLong+"")
					.accumulate("vendorId", vendorId+"")
					.accumulate("vehicleNumber",vehicleNumber+"")
					.accumulate("driverName",driverName+"")
					.accumulate("driverMobileNumber",driverMobileNumber+"")
					.accumulate("odometerStartKms",odometerStartKms+"")
					.accumulate("vehicleType",vehicleType+"")
					.accumulate("vendorName",vendorName+"")
					.accumulate("hotspotId",hotspotId+"")
					.accumulate("appSource", "2");

			FileLogger.logToFileOnly(logTag, "callName:https://logistics.example/vantl/vanDriverCheckIn, Request: " + jObjAll);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// Returns the object's text, not an array, unlike the builders that use the envelope.
		return jObjAll.toString();

	}

	public String buildConfirmationDataRequest(String uName, String datetime, String appversion, String imeiNumber, String uLat, String uLong,
											   String tripId, String customerId, String isAdhoc, String sid, String cid) {

		JSONObject jObjCallName = new JSONObject();
		JSONObject jObjInputData = new JSONObject();
		JSONObject inputData = new JSONObject();
		JSONArray jArrMain = new JSONArray();

		try {

			jObjCallName.accumulate("callName", "getConfirmationData");

			inputData
					.accumulate("uName", uName)
					.accumulate("datetime",datetime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", imeiNumber)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2")
					.accumulate("tripId",tripId)
					.accumulate("customerId",customerId)
					.accumulate("isAdhoc",isAdhoc)
					.accumulate("sid", sid)
					.accumulate("clientId", cid);

			jObjInputData.accumulate("inputData", inputData);

			jArrMain.put(jObjCallName);
			jArrMain.put(jObjInputData);

			FileLogger.logToFileOnly(logTag, "GetConfirmationData REQUEST DATA -> " + jArrMain.toString());


		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jArrMain.toString();
	}

	public String buildMerchantListRequest(String uName, String datetime, String appversion, String imeiNumber, String uLat, String uLong,
										   String city, String area, String cid, String isAudit, String sid) {

		JSONObject jObjCallName = new JSONObject();
		JSONObject jObjInputData = new JSONObject();
		JSONObject inputData = new JSONObject();
		JSONArray jArrMain = new JSONArray();

		try {

			jObjCallName.accumulate("callName", "getMerchantList");

			inputData
					.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime",datetime)
					.accumulate("deviceImei", imeiNumber)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("cityId",city)
					.accumulate("areaId",area)
					.accumulate("clientId",cid)
					.accumulate("isAudit",isAudit)
					.accumulate("appSource", "2")
					.accumulate("sid",sid);

			jObjInputData.accumulate("inputData", inputData);

			jArrMain.put(jObjCallName);
			jArrMain.put(jObjInputData);

			FileLogger.logToFileOnly(logTag, "GetJSONEODMerchantList REQUEST DATA -> " + jArrMain.toString());


		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jArrMain.toString();
	}

	/**
	 * The merchant list for a lead (LeadActivity): the same getMerchantList call, with the lead's
	 * client and the details entered so far (named as in the createLead request).
	 */
	public String buildMerchantListRequest(String uName, String datetime, String appversion, String imeiNumber, String uLat, String uLong,
										   String clientId, String leadName, String leadAddress, String uploadedImage, String leadTime,
										   String leadDate, String mobileNo, String sid) {

		JSONObject jObjCallName = new JSONObject();
		JSONObject jObjInputData = new JSONObject();
		JSONObject inputData = new JSONObject();
		JSONArray jArrMain = new JSONArray();

		try {

			jObjCallName.accumulate("callName", "getMerchantList");

			inputData
					.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime)
					.accumulate("deviceImei", imeiNumber)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("clientId", clientId)
					.accumulate("leadName", leadName)
					.accumulate("leadAddress", leadAddress)
					.accumulate("uploadedimage", uploadedImage)
					.accumulate("leadTime", leadTime)
					.accumulate("leadDate", leadDate)
					.accumulate("mobileNo", mobileNo)
					.accumulate("appSource", "2")
					.accumulate("sid", sid);

			jObjInputData.accumulate("inputData", inputData);

			jArrMain.put(jObjCallName);
			jArrMain.put(jObjInputData);

			FileLogger.logToFileOnly(logTag, "buildMerchantListRequest (lead) REQUEST DATA -> " + jArrMain.toString());

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jArrMain.toString();
	}

	/**
	 * The areas open for home verification (HomeVerificationActivity); the call is named after the builder.
	 */
	public String buildAreaHomeVerificationRequest(String uName, String datetime, String appversion, String imeiNumber, String uLat, String uLong, String sid) {

		JSONObject jObjCallName = new JSONObject();
		JSONObject jObjInputData = new JSONObject();
		JSONObject inputData = new JSONObject();
		JSONArray jArrMain = new JSONArray();

		try {

			jObjCallName.accumulate("callName", "getAreaHomeVerification");

			inputData
					.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime)
					.accumulate("deviceImei", imeiNumber)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2")
					.accumulate("sid", sid);

			jObjInputData.accumulate("inputData", inputData);

			jArrMain.put(jObjCallName);
			jArrMain.put(jObjInputData);

			FileLogger.logToFileOnly(logTag, "buildAreaHomeVerificationRequest REQUEST DATA -> " + jArrMain.toString());

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jArrMain.toString();
	}

	/**
	 * The reasons a home verification can be rejected for (HomeVerificationActivity); the call is named after the builder.
	 */
	public String buildHomeVerificationRejReasonRequest(String uName, String datetime, String appversion, String imeiNumber, String uLat, String uLong, String sid) {

		JSONObject jObjCallName = new JSONObject();
		JSONObject jObjInputData = new JSONObject();
		JSONObject inputData = new JSONObject();
		JSONArray jArrMain = new JSONArray();

		try {

			jObjCallName.accumulate("callName", "getHomeVerificationRejReason");

			inputData
					.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime)
					.accumulate("deviceImei", imeiNumber)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2")
					.accumulate("sid", sid);

			jObjInputData.accumulate("inputData", inputData);

			jArrMain.put(jObjCallName);
			jArrMain.put(jObjInputData);

			FileLogger.logToFileOnly(logTag, "buildHomeVerificationRejReasonRequest REQUEST DATA -> " + jArrMain.toString());

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jArrMain.toString();
	}

	/**
	 * The riders of one area awaiting home verification (HomeVerificationActivity); the call is named after the builder.
	 */
	public String buildRiderListAsPerAreaRequest(String uName, String datetime, String appversion, String imeiNumber, String uLat, String uLong, String areaId, String sid) {

		JSONObject jObjCallName = new JSONObject();
		JSONObject jObjInputData = new JSONObject();
		JSONObject inputData = new JSONObject();
		JSONArray jArrMain = new JSONArray();

		try {

			jObjCallName.accumulate("callName", "getRiderListAsPerArea");

			inputData
					.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime)
					.accumulate("deviceImei", imeiNumber)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("areaId", areaId)
					.accumulate("appSource", "2")
					.accumulate("sid", sid);

			jObjInputData.accumulate("inputData", inputData);

			jArrMain.put(jObjCallName);
			jArrMain.put(jObjInputData);

			FileLogger.logToFileOnly(logTag, "buildRiderListAsPerAreaRequest REQUEST DATA -> " + jArrMain.toString());

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jArrMain.toString();
	}

	public String buildReverseOrderPickRequest(String uName, String orderId, String billNo, String amount, String restaurantId, String uLat, String uLong,
											   String status, String accept, String reached, String todeliver, String datetime, String appversion, String comment,
											   String add1, String add2, String landmark, String dareaId, String dareaName, String name, String phone, String packageId,
											   String itemDetails, String receiptNo, String chequeNo, String requestMerchantRealTimeCashAmount, String amountReceivedMode,
											   String imeiNumber, String sid, String cid, String fromSyncer) {

		JSONObject jObjCallName = new JSONObject();
		JSONObject jObjInputData = new JSONObject();
		JSONObject inputData = new JSONObject();
		JSONObject customerInfo = new JSONObject();
		JSONArray jArrMain = new JSONArray();

		try {

			jObjCallName.accumulate("callName", "processorder");

			// Same callName as buildPickOrderRequest, but itemDetails goes out as "opDetails"
			// rather than "orderItemDetails". No OTP is sent, so the log is not masked.
			inputData.accumulate("uName", uName)
					.accumulate("orderId", orderId)
					.accumulate("billNo", billNo)
					.accumulate("amount", amount)
					.accumulate("restaurantId", restaurantId)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("status", status)
					.accumulate("accept", accept)
					.accumulate("reached", reached)
					.accumulate("todeliver", todeliver)
					.accumulate("datetime", datetime)
					.accumulate("appversion", appversion)
					.accumulate("comment", comment)
					.accumulate("packageId", packageId)
					.accumulate("opDetails", itemDetails)
					.accumulate("deviceImei", imeiNumber)
					.accumulate("clientId", cid);

			customerInfo.accumulate("add1", add1)
					.accumulate("add2", add2)
					.accumulate("landmark", landmark)
					.accumulate("dareaId", dareaId)
					.accumulate("dareaName", dareaName)
					.accumulate("name", name)
					.accumulate("phone", phone);

			// customerInfo is filled before it is attached. The receipt and cash fields below are
			// added to inputData after it, but JSONObject does not keep insertion order, so this
			// split does not change the output.
			inputData.accumulate("customerInfo", customerInfo);

			inputData.accumulate("receiptNo", receiptNo)
					.accumulate("chequeNo", chequeNo)
					.accumulate("cashReceived", requestMerchantRealTimeCashAmount)
					.accumulate("amountReceivedMode", amountReceivedMode)
					.accumulate("appSource", "2")
					.accumulate("sid", sid)
					.accumulate("fromSyncer", fromSyncer);

			jObjInputData.accumulate("inputData", inputData);

			jArrMain.put(jObjCallName);
			jArrMain.put(jObjInputData);

			FileLogger.logToFileOnly(logTag, "REVERSE ORDER PICK REQUEST DATA -> " + jArrMain.toString());


		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jArrMain.toString();
	}

	public String buildUpdateMerchantFeedbackRequest(String uName, String datetime, String appversion, String imeiNumber, String uLat, String uLong,
													 String merchantId, String cid, String comment, String auditId, String sid) {

		JSONObject jObjCallName = new JSONObject();
		JSONObject jObjInputData = new JSONObject();
		JSONObject inputData = new JSONObject();
		JSONArray jArrMain = new JSONArray();

		try {

			jObjCallName.accumulate("callName", "updateMerchantFeedback");

			// comment is sent under "feedback".
			inputData.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime)
					.accumulate("deviceImei", imeiNumber)
					.accumulate("uLat", uLat+"")
					.accumulate("uLong", uLong+"")
					.accumulate("merchantId", merchantId)
					.accumulate("clientId", cid)
					.accumulate("feedback", comment)
					.accumulate("auditId",auditId)
					.accumulate("appSource", "2")
					.accumulate("sid", sid);

			jObjInputData.accumulate("inputData", inputData);

			jArrMain.put(jObjCallName);
			jArrMain.put(jObjInputData);

			FileLogger.logToFileOnly(logTag, "GetJSONUpdateMerchantFeedbacks REQUEST DATA -> " + jArrMain.toString());


		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jArrMain.toString();
	}

	// appSource is not sent; the request always carries appSource "2"
	public String buildSearchTripRequest(String uName, String datetime, String appversion, String imeiNumber, String appSource, String uLat, String uLong,
										 String tripId, String sid, String cid) {

		JSONObject jObjCallName = new JSONObject();
		JSONObject jObjInputData = new JSONObject();
		JSONObject inputData = new JSONObject();
		JSONArray jArrMain = new JSONArray();

		try {

			jObjCallName.accumulate("callName", "searchTlTrip");

			inputData
					.accumulate("uName", uName)
					.accumulate("datetime",datetime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", imeiNumber)
					.accumulate("appSource", "2")
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("tripId",tripId)
					.accumulate("sid",sid)
					.accumulate("clientId",cid);

			jObjInputData.accumulate("inputData", inputData);

			jArrMain.put(jObjCallName);
			jArrMain.put(jObjInputData);

			FileLogger.logToFileOnly(logTag, "GetTLJSONSearchTlTrip REQUEST DATA -> " + jArrMain.toString());


		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jArrMain.toString();
	}

	public String buildVanDriverCheckOutRequest(String uName, String appversion, String datetime, String deviceImei, String uLat, String uLong,
												String currentMeterReading, String mobileNumber, String prevMeterReading) {

		JSONObject jObjAll = new JSONObject();

		try {
			// This is a flat object like the check-in request. Both meter readings are joined with
			// "" so they are never dropped, and mobileNumber is not joined, so it is left out when
			// null.
			jObjAll.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", uLat+"")
					.accumulate("uLong", uLong+"")
					.accumulate("appSource", "2")
					.accumulate("odometerEndKms", currentMeterReading+"")
					.accumulate("odometerStartKms",prevMeterReading+"")
					.accumulate("mobileNo",mobileNumber);

			FileLogger.logToFileOnly(logTag, "callName:https://logistics.example/vantl/vanDriverCheckOut, Request: "+jObjAll);

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jObjAll.toString();

	}

	public String buildAssetDetailsRequest(String uName, String datetime, String appversion, String imeiNumber, String uLat, String uLong,
										   String tripId, String customerId, String scannedStatus, String limit, String start, String assetId,
										   String sid,
										   String cid) {

		JSONObject jObjCallName = new JSONObject();
		JSONObject jObjInputData = new JSONObject();
		JSONObject inputData = new JSONObject();
		JSONArray jArrMain = new JSONArray();

		try {

			jObjCallName.accumulate("callName", "getAssetDetails");

			// limit is sent as "pageCounter" and start as "pageMove". These names do not follow
			// the parameter order, so check the mapping before swapping arguments.
			inputData
					.accumulate("uName", uName)
					.accumulate("datetime",datetime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", imeiNumber)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2")
					.accumulate("tripId",tripId)
					.accumulate("customerId",customerId)
					.accumulate("scannedStatus",scannedStatus)
					.accumulate("pageCounter",limit)
					.accumulate("pageMove",start)
					.accumulate("assetId",assetId)
					.accumulate("sid",sid)
					.accumulate("clientId",cid);

			jObjInputData.accumulate("inputData", inputData);

			jArrMain.put(jObjCallName);
			jArrMain.put(jObjInputData);

			FileLogger.logToFileOnly(logTag, "GetAssetDetails REQUEST DATA -> " + jArrMain.toString());


		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jArrMain.toString();
	}

	public String buildRiderListRequest(String uName, String datetime, String appversion, String imeiNumber, String uLat, String uLong,
										String city, String area, String isAudit, String sid) {

		JSONObject jObjCallName = new JSONObject();
		JSONObject jObjInputData = new JSONObject();
		JSONObject inputData = new JSONObject();
		JSONArray jArrMain = new JSONArray();

		try {

			jObjCallName.accumulate("callName", "getRiderList");

			inputData
					.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime",datetime)
					.accumulate("deviceImei", imeiNumber)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("cityId",city)
					.accumulate("areaId",area)
					.accumulate("isAudit",isAudit)
					.accumulate("appSource", "2")
					.accumulate("sid",sid);

			jObjInputData.accumulate("inputData", inputData);

			jArrMain.put(jObjCallName);
			jArrMain.put(jObjInputData);

			FileLogger.logToFileOnly(logTag, "GetJSONEODRiderList REQUEST DATA -> " + jArrMain.toString());


		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jArrMain.toString();
	}

	/**
	 * imei is sent as "imei" and deviceImei as "deviceImei", so both parameters must be supplied
	 * separately. Coordinates go out as "lat"/"lon", not uLat/uLong, and several keys use the
	 * spelling shown ("gpstatus", "CheckedInStatus").
	 */
	public String buildPingLocationRequest(String imei, String datetime, String latitude, String longitude, String gpsStatus, String batLvl,
										   String uName, String provider, String elapsedTime, String speed, String bearing, String accuracy,
										   String altitude, String checkedInStatus, String deviceImei, String offlineStartTime,
										   String offlinePingCount, String appversion, String sid, String hasOrder) {
		JSONObject jobjCallName = new JSONObject();
		JSONObject jObjInputData = new JSONObject();
		JSONObject inputData = new JSONObject();
		// Only JSONException is caught here. Any other runtime exception reaches the caller,
		// unlike the other builders, which catch Exception.
		try{
			jobjCallName.accumulate("callName", "locationservice");
			inputData.accumulate("uName",uName).accumulate("imei",imei)
					.accumulate("datetime",datetime).accumulate("lat",latitude)
					.accumulate("lon",longitude).accumulate("speed",speed).accumulate("alt",altitude)
					.accumulate("gpstatus",gpsStatus).accumulate("battery",batLvl)
					.accumulate("provider",provider).accumulate("elaps_time",elapsedTime)
					.accumulate("bearing",bearing).accumulate("accuracy",accuracy)
					.accumulate("CheckedInStatus",checkedInStatus).accumulate("deviceImei", deviceImei).accumulate("offline_start_time",offlineStartTime)
					.accumulate("offline_ping_count",offlinePingCount).accumulate("appSource", "2")
					.accumulate("appversion",appversion)
					.accumulate("sid",sid).accumulate("hasOrder", hasOrder);

			jObjInputData.accumulate("inputData", inputData);
			JSONArray jArrMain = new JSONArray();
			jArrMain.put(jobjCallName);
			jArrMain.put(jObjInputData);
			// The string is built once and reused for both the debug log and the return value. On
			// success nothing is written to the file log; only the failure path below writes to
			// it.
			String request = jArrMain.toString();
			DebugLog.log(logTag, "fcm_token GetJSONPingLocation content= " + request, 2);
			return request;
		}catch(JSONException e){
			e.printStackTrace();
			FileLogger.logToFileOnly("ping", "GetJSONPingLocation exception "
					+ e.toString());
			// Returns null on failure after writing the exception to the "ping" file log.
			return null;
		}
	}

    /**
     * Builds the JSON request bodies for the server calls. Most methods return a two-element array
     * string, [{"callName":...},{"inputData":{...}}]. Element 0 names the call and element 1 carries
     * the fields, so the two put() calls must keep that order. buildVanDriverListRequest and
     * buildKmByVehicleRequest instead return one flat object with no callName. Every method returns
     * null if anything inside its try block throws, so callers must check for null before sending.
     */

    // JSON UpdateOrderReadinessStatus
    public String buildUpdateOrderReadinessRequest(String uName, String datetime,
                                                   String appversion, String deviceImei,
                                                   String uLat, String uLong, String orderId,
                                                   String status, String sid, String clientId) {
        JSONObject mainParent = new JSONObject();
        JSONObject parent = new JSONObject();
        JSONObject child = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // Each key is added only once per object, so accumulate acts like put. Adding the same
            // key a second time would turn its value into a JSON array.
            mainParent.accumulate("callName", "updateReadinessData");
            child.accumulate("uName", uName).accumulate("appversion", appversion)
                    .accumulate("datetime", datetime).accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat).accumulate("uLong", uLong)
                    .accumulate("orderId", orderId).accumulate("status", status)
                    .accumulate("appSource", "2").accumulate("sid", sid)
                    .accumulate("clientId",clientId);
            // The fields are wrapped under inputData, which becomes element 1 of the array after
            // the callName object.
            parent.accumulate("inputData", child);
            array.put(mainParent);
            array.put(parent);


            // The full request is logged, including deviceImei and coordinates. If logging throws,
            // the method returns null even though the JSON was already built.
            FileLogger.logToFileOnly(logTag,
                    "UpdateOrderReadinessStatusServerCall REQUEST DATA -> " + array.toString());
        } catch (Exception e) {
            e.printStackTrace();
            // Callers receive null instead of a partial body whenever building or logging fails.
            return null;
        }
        return array.toString();
    }

    // JSON GetTripData
    public String buildTripDataRequest(String uName, String datetime, String appversion,
                                       String deviceImei, String uLat, String uLong, String sid,
                                       String clientId, String mTripId) {
        JSONObject mainParent = new JSONObject();
        JSONObject parent = new JSONObject();
        JSONObject child = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // Same envelope as the other calls: the callName object first, then inputData.
            mainParent.accumulate("callName", "getTripData");
            child.accumulate("uName", uName).accumulate("datetime", datetime)
                    .accumulate("appversion", appversion).accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat).accumulate("uLong", uLong)
                    .accumulate("appSource", "2").accumulate("sid", sid)
                    .accumulate("clientId", clientId).accumulate("tripId", mTripId);
            // tripId is supplied by the caller as mTripId and sent under the key tripId.
            parent.accumulate("inputData", child);
            array.put(mainParent);
            array.put(parent);

            FileLogger.logToFileOnly(logTag,
                    "GetTripData REQUEST DATA -> " + array.toString());

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return array.toString();
    }

    //JSON GetVanDriverList
    public String buildVanDriverListRequest(String uName, String appversion, String datetime,
                                            String deviceImei, String uLat, String uLong,
                                            int pageCount, ArrayList<String> hotspotIdsList) {

        JSONObject child = new JSONObject();
        try {
            // Unlike the other builders, this request has no callName/inputData envelope; the
            // fields sit at the top level of a single object.
            child.accumulate("uName", uName).accumulate("appversion", appversion)
                    .accumulate("datetime", datetime).accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", "" + uLat).accumulate("uLong", "" + uLong)
                    .accumulate("pageCount", "" + pageCount)
                    .accumulate("hotspotIdList", TextUtils.join(",", hotspotIdsList))
                    .accumulate("appSource", "2");
            // The flat object is logged together with its endpoint, because unlike the other
            // requests this body carries no callName to identify it.
            FileLogger.logToFileOnly(logTag, "callName:https://fleet.example/vantl/getVanDriverListData" + ", Request: " + child);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return child.toString();
    }

    // JSON GetAreaList
    public String buildAvailableAreasRequest(String uName, String datetime,
                                             String appversion, String deviceImei, String uLat,
                                             String uLong, String sid) {

        JSONObject mainParent = new JSONObject();
        JSONObject parent = new JSONObject();
        JSONObject child = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // This call sends only the common identity and location fields plus sid; no clientId
            // is included.
            mainParent.accumulate("callName", "getAreas");
            child.accumulate("uName", uName).accumulate("appversion", appversion)
                    .accumulate("datetime", datetime).accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat).accumulate("uLong", uLong)
                    .accumulate("appSource", "2").accumulate("sid", sid);
            parent.accumulate("inputData", child);
            array.put(mainParent);
            array.put(parent);
            // This builder logs twice: once through DebugLog at level 2, and once through
            // FileLogger.logMessage, where the others call logToFileOnly.
            DebugLog.log(logTag,
                    "GetAvailableArea content= " + array.toString(),
                    2);
            FileLogger.logMessage("GetAvailableArea REQUEST DATA -> " + array.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return array.toString();
    }

    // JSON GetYearList
    public String buildEodYearRequest(String uName, String datetime, String appversion,
                                      String deviceImei, String uLat, String uLong, String sid) {
        JSONObject mainParent = new JSONObject();
        JSONObject parent = new JSONObject();
        JSONObject child = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // Same fields as getAreas; only the callName differs.
            mainParent.accumulate("callName", "getYear");
            child.accumulate("uName", uName).accumulate("appversion", appversion)
                    .accumulate("datetime", datetime).accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat).accumulate("uLong", uLong)
                    .accumulate("appSource", "2").accumulate("sid", sid);
            parent.accumulate("inputData", child);
            array.put(mainParent);
            array.put(parent);

            FileLogger.logToFileOnly(logTag,
                    "GetJSONEODYear REQUEST DATA -> " + array.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return array.toString();
    }

    // JSON ProceedToCheckIn
    public String buildProceedToCheckInRequest(String uName,
                                               String datetime, String appversion,
                                               String deviceImei, String uLat,
                                               String uLong, String sid) {
        JSONObject mainParent = new JSONObject();
        JSONObject parent = new JSONObject();
        JSONObject child = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // No clientId is sent for this call.
            mainParent.accumulate("callName", "proceedToCheckIn");
            child.accumulate("uName", uName).accumulate("appversion", appversion)
                    .accumulate("datetime", datetime).accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", ""+uLat).accumulate("uLong", ""+uLong)
                    .accumulate("appSource", "2").accumulate("sid", sid);
            parent.accumulate("inputData", child);
            array.put(mainParent);
            array.put(parent);

            FileLogger.logToFileOnly(logTag,
                    "GetJSONProceedToCheckIn REQUEST DATA -> " + array.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return array.toString();
    }

    // JSON UpdatePreviousHus
    public String buildUpdatePreviousHusRequest(String uName, String datetime,
                                                String appversion, String deviceImei, String uLat,
                                                String uLong, String sid, String tripId,
                                                String customerId, String orderId,
                                                String reasonId, String reasonDesc,
                                                String rescheduleDate, String rescheduleTime,
                                                String paginationValue, String wpOrderType,
                                                String ohodNumber, String huSwapFromCameraOrManual,
                                                String clientId, String transactionId) {

        JSONObject mainParent = new JSONObject();
        JSONObject parent = new JSONObject();
        JSONObject child = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            mainParent.accumulate("callName", "updatePreviousHus");
            // Several arguments are renamed on the wire: paginationValue is sent as pageCounter,
            // ohodNumber as huId, huSwapFromCameraOrManual as viaCameraOrHhtOrManual, and
            // transactionId as storeId.
            child.accumulate("uName", uName).accumulate("datetime", datetime)
                    .accumulate("appversion", appversion).accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat).accumulate("uLong", uLong)
                    .accumulate("appSource", "2").accumulate("sid", sid)
                    .accumulate("tripId", tripId).accumulate("customerId", customerId)
                    .accumulate("orderId", orderId).accumulate("reasonId", reasonId)
                    .accumulate("reasonDesc", reasonDesc).accumulate("rescheduleDate", rescheduleDate)
                    .accumulate("rescheduleTime", rescheduleTime).accumulate("pageCounter", paginationValue)
                    .accumulate("wpOrderType", wpOrderType).accumulate("huId", ohodNumber)
                    .accumulate("viaCameraOrHhtOrManual", huSwapFromCameraOrManual)
                    .accumulate("clientId",clientId).accumulate("storeId",transactionId);
            parent.accumulate("inputData", child);
            array.put(mainParent);
            array.put(parent);

            FileLogger.logToFileOnly(logTag,
                    "GetJSONUpdatePreviousHus REQUEST DATA -> " + array.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return array.toString();
    }

    // JSON GetTripLocation
    public String buildTripLocationRequest(String uName, String datetime,
                                           String appversion, String deviceImei, String ulat,
                                           String ulon, String mTripId, String sid,
                                           String clientId) {

        JSONObject mainParent = new JSONObject();
        JSONObject parent = new JSONObject();
        JSONObject child = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // ulat and ulon are sent under the usual keys uLat and uLong.
            mainParent.accumulate("callName", "getTripLocationData");
            child.accumulate("uName", uName).accumulate("appversion", appversion)
                    .accumulate("datetime", datetime).accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", ulat).accumulate("uLong", ulon)
                    .accumulate("tripId", mTripId).accumulate("appSource", "2")
                    .accumulate("sid", sid).accumulate("clientId", clientId);
            parent.accumulate("inputData", child);
            array.put(mainParent);
            array.put(parent);

            FileLogger.logToFileOnly(logTag,
                    "getTripLocationData REQUEST DATA -> " + array.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return array.toString();
    }

    // This method creates JSON string
    // request data to get the total km travelled for the particular Vehicle Number
    public String buildKmByVehicleRequest(String uName, String appversion, String datetime,
                                          String deviceImei, String uLat, String uLong,
                                          String vendorId, String vehicleNumber) {

        // Like the driver-list request, this one is a single flat object with no
        // callName/inputData envelope.
        JSONObject child = new JSONObject();
        try {
            // A null vendorId becomes the text "null" through the "" concatenation, so the key is
            // still sent. vehicleNumber is passed through unchanged.
            child.accumulate("uName", uName).accumulate("appversion", appversion)
                    .accumulate("datetime", datetime).accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", ""+uLat).accumulate("uLong", ""+uLong)
                    .accumulate("appSource", "2").accumulate("vendorId", ""+vendorId)
                    .accumulate("vehicleNumber", vehicleNumber);
            // Logged with its endpoint, because this flat body has no callName of its own.
            FileLogger.logToFileOnly(logTag, "callName:https://fleet.example/vantl/getKmByVehicle" + ", Request: " + child);

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return child.toString();
    }

    // JSON GetBankCity
    public String buildBankCityRequest(String uName, String appversion, String datetime,
                                       String ulat, String ulon, String deviceImei,
                                       String bankName, String bankState, String sid) {
        JSONObject mainParent = new JSONObject();
        JSONObject parent = new JSONObject();
        JSONObject child = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // The state is a parameter here; the IFSC call below adds bankCity as well.
            mainParent.accumulate("callName", "getbankcity");
            child.accumulate("uName", uName).accumulate("appversion", appversion)
                    .accumulate("bankName",bankName).accumulate("bankState", bankState)
                    .accumulate("datetime", datetime).accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", ""+ulat).accumulate("uLong", ""+ulon)
                    .accumulate("appSource", "2").accumulate("sid", sid);
            parent.accumulate("inputData", child);
            array.put(mainParent);
            array.put(parent);
            FileLogger.logToFileOnly(logTag,
                    "GetBankCity REQUEST DATA -> " + array.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return array.toString();
    }

    // JSON GetEditButtonStatus
    public String buildEditButtonStatusRequest(String uName, String datetime, String appversion,
                                               String deviceImei, String uLat, String uLong,
                                               String sid, String tripId, String customerId,
                                               String orderId, String wpOrderType, String clientId) {


        JSONObject mainParent = new JSONObject();
        JSONObject parent = new JSONObject();
        JSONObject child = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // The fields needed to identify an order are tripId, customerId, orderId, wpOrderType
            // and clientId.
            mainParent.accumulate("callName", "getEditButtonStatus");
            child.accumulate("uName", uName).accumulate("datetime", datetime)
                    .accumulate("appversion", appversion).accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat).accumulate("uLong", uLong)
                    .accumulate("appSource", "2").accumulate("sid", sid)
                    .accumulate("tripId", tripId).accumulate("customerId", customerId)
                    .accumulate("orderId", orderId).accumulate("wpOrderType", wpOrderType)
                    .accumulate("clientId", clientId);
            parent.accumulate("inputData", child);
            array.put(mainParent);
            array.put(parent);

            FileLogger.logToFileOnly(logTag,
                    "GetJSONEditButtonStatus REQUEST DATA -> " + array.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return array.toString();
    }

    // JSON ProcessAllCustomerTotes
    public String buildProcessAllTotesRequest(String uName,
                                         String datetime,
                                         String appversion,
                                         String deviceImei,
                                         String uLat,
                                         String uLong,
                                         String appSource,
                                         String tripId,
                                         String customerId,
                                         String delivered,
                                         String partial,
                                         String rejected,
                                         String isLastOrder,
                                         String ohc,
                                         String sid,
                                         String deliverOtpNotLandingReasonId,
                                         String isDeviceNeeded, String isDeviceMandatory,
                                         String transactionStatus,
                                         String transactionDetails,
                                         String deviceId, String deviceType,String clientId) {

        JSONObject mainParent = new JSONObject();
        JSONObject parent = new JSONObject();
        JSONObject child = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            mainParent.accumulate("callName", "processAllTotesPerCustomer");
            // Unlike most builders in this class, appSource is taken from the caller here rather
            // than fixed to "2".
            child.accumulate("uName", uName).accumulate("datetime", datetime)
                    .accumulate("appversion", appversion).accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat).accumulate("uLong", uLong)
                    .accumulate("appSource", appSource).accumulate("tripId", tripId)
                    .accumulate("customerId", customerId).accumulate("delivered", delivered)
                    .accumulate("rejected", rejected).accumulate("partial", partial)
                    .accumulate("isLastOrder", isLastOrder).accumulate("ohc", ohc)
                    .accumulate("sid", sid)
                    .accumulate("deliverOtpNotLandingReasonId",deliverOtpNotLandingReasonId)
                    .accumulate("isDeviceNeeded",isDeviceNeeded)
                    .accumulate("isDeviceMandatory",isDeviceMandatory)
                    .accumulate("transactionStatus",transactionStatus)
                    .accumulate("transactionDetails",transactionDetails)
                    .accumulate("deviceId",deviceId)
                    .accumulate("deviceType",deviceType)
                    .accumulate("clientId",clientId);
            parent.accumulate("inputData", child);
            array.put(mainParent);
            array.put(parent);

            FileLogger.logToFileOnly(logTag,
                    "GetJSONProcessAllCustomerTotes REQUEST DATA -> " + array.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return array.toString();
    }

    // JSON GetVaccinationDetails; customerId is not sent
    public String buildVaccinationDetailsRequest(String uName, String datetime,
                                                 String appversion, String deviceImei,
                                                 String uLat, String uLong, String customerId,
                                                 String mobileNumber,String sid) {

        JSONObject mainParent = new JSONObject();
        JSONObject parent = new JSONObject();
        JSONObject child = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            mainParent.accumulate("callName", "getVaccinationDetails");
            // mobileNumber is sent under the key "phone"; the customerId argument is accepted but
            // never added.
            child.accumulate("uName", uName).accumulate("datetime", datetime)
                    .accumulate("appversion", appversion).accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat).accumulate("uLong", uLong)
                    .accumulate("phone", mobileNumber)
                    .accumulate("appSource", "2").accumulate("sid",sid);
            parent.accumulate("inputData", child);
            array.put(mainParent);
            array.put(parent);

            FileLogger.logToFileOnly(logTag,
                    "getJSONVaccinationDetailsData REQUEST DATA -> " + array.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return array.toString();
    }

    // JSON GetUnProcessedHuListWithPagination
    public String buildUnProcessedHuListRequest(String uName, String datetime,
                                                String appversion, String deviceImei,
                                                String uLat, String uLong, String sid,
                                                String huPageCounter, String huPageScrolled,
                                                String orderId, String tripId,
                                                String customerId, String wpOrderType,
                                                String clientId) {

        JSONObject mainParent = new JSONObject();
        JSONObject parent = new JSONObject();
        JSONObject child = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // huPageCounter and huPageScrolled are passed through as strings, unchanged.
            mainParent.accumulate("callName", "getUnProcessedHuList");
            child.accumulate("uName", uName).accumulate("datetime", datetime)
                    .accumulate("appversion", appversion).accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat).accumulate("uLong", uLong)
                    .accumulate("appSource", "2").accumulate("sid", sid)
                    .accumulate("huPageCounter", huPageCounter)
                    .accumulate("huPageScrolled", huPageScrolled)
                    .accumulate("orderId", orderId).accumulate("tripId", tripId)
                    .accumulate("customerId", customerId)
                    .accumulate("wpOrderType", wpOrderType).accumulate("clientId", clientId);
            parent.accumulate("inputData", child);
            array.put(mainParent);
            array.put(parent);

            FileLogger.logToFileOnly(logTag,
                    "GetUnProcessedHuListWithPaginationData REQUEST DATA -> " + array.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return array.toString();
    }

    // JSON VerifyOtpVaccinationStatus
    public String buildVerifyVaccinationOtpRequest(String uName, String appversion, String datetime,
                                                         String deviceImei, String otp,
                                                         String uLat, String uLong,
                                                         String cowinClientId, String name, String sid) {


        JSONObject mainParent = new JSONObject();
        JSONObject parent = new JSONObject();
        JSONObject child = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            mainParent.accumulate("callName", "verifyVaccinationStatusOTP");
            // The otp and name values are written into the request and also into the file log at
            // the next step.
            child.accumulate("uName", uName).accumulate("appversion", appversion)
                    .accumulate("datetime", datetime).accumulate("deviceImei", deviceImei)
                    .accumulate("otp", otp).accumulate("uLat", uLat)
                    .accumulate("uLong", uLong).accumulate("cowinClientId", cowinClientId)
                    .accumulate("name", name).accumulate("appSource", "2")
                    .accumulate("sid", sid);
            parent.accumulate("inputData", child);
            array.put(mainParent);
            array.put(parent);
            // Everything logged here, including the otp, goes to the log file before the string is
            // returned.
            FileLogger.logToFileOnly(logTag,
                    "verifyVaccinationStatusOTP REQUEST DATA: " + array.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return array.toString();
    }

    // JSON GetBankIFSC
    public String buildBankIfscRequest(String uName, String appversion, String datetime,
                                       String ulat, String ulon, String deviceImei,
                                       String bankName, String bankState, String bankCity,
                                       String sid) {

        JSONObject mainParent = new JSONObject();
        JSONObject parent = new JSONObject();
        JSONObject child = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // Same fields as getbankcity, plus bankCity.
            mainParent.accumulate("callName", "getbankifsc");
            child.accumulate("uName", uName).accumulate("appversion", appversion)
                    .accumulate("bankName", bankName).accumulate("bankState", bankState)
                    .accumulate("bankCity", bankCity).accumulate("datetime", datetime)
                    .accumulate("deviceImei", deviceImei).accumulate("uLat", ""+ulat)
                    .accumulate("uLong", ""+ulon).accumulate("appSource", "2").
                            accumulate("sid", sid);
            parent.accumulate("inputData", child);
            array.put(mainParent);
            array.put(parent);
            FileLogger.logToFileOnly(logTag,
                    "GetBankIFSC REQUEST DATA -> " + array.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return array.toString();
    }

    // JSON EditOrderComment
    public String buildOrderCommentRequest(String uName, String appversion, String datetime,
                                           String deviceImei, String ulat, String ulon, String orderId,
                                           String orderStatus, String comment, String sid, String clientId) {

        JSONObject mainParent = new JSONObject();
        JSONObject parent = new JSONObject();
        JSONObject child = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            mainParent.accumulate("callName","updateOrderComment");
            // This request uses the keys latitude/longitude instead of uLat/uLong. Every value is
            // forced to text with "", so a null comes out as "null".
            child.accumulate("uName", uName).accumulate("appversion", appversion).
                    accumulate("datetime", datetime).accumulate("deviceImei", deviceImei)
                    .accumulate("latitude", ""+ulat).accumulate("longitude", ""+ulon)
                    .accumulate("orderId", ""+orderId).accumulate("status", ""+orderStatus)
                    .accumulate("comment",""+comment).accumulate("appSource", "2")
                    .accumulate("sid", sid).accumulate("clientId", clientId);
            parent.accumulate("inputData", child);
            array.put(mainParent);
            array.put(parent);
            FileLogger.logToFileOnly(logTag,
                    "GetJSONEditOrderComment REQUEST DATA -> " + array.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return array.toString();
    }

    // JSON ProcessWayPoint; appSource is always sent as "2"
    public String buildProcessWaypointRequest(String uName, String datetime,
                                         String appversion, String deviceImei,
                                         String uLat, String uLong, String appSource,
                                         String tripId, String customerId, String ohc,
                                         String deliverOtpNotLandingReasonId,
                                         String customerReturnReason, String sdpOrderType,
                                         String reasonId, String reasonDesc,
                                         String rescheduleDate, String rescheduleTime,
                                         String fromFullReject, String sid,
                                              String isDeviceNeeded,
                                              String isDeviceMandatory,
                                              String transactionStatus,
                                              String transactionDetails,
                                              String deviceId, String deviceType,
                                              String clientId,
                                              String fromRetrunAll,
                                              String fromSyncer,
                                              String geofenceDelivered,
                                              String disablescan) {

        JSONObject mainParent = new JSONObject();
        JSONObject parent = new JSONObject();
        JSONObject child = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            mainParent.accumulate("callName", "processWaypoint");
            // The appSource parameter is never read here; the literal "2" is what gets sent.
            child.accumulate("uName", uName).accumulate("datetime", datetime)
                    .accumulate("appversion", appversion).accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat).accumulate("uLong", uLong)
                    .accumulate("appSource", "2").accumulate("tripId", tripId)
                    .accumulate("customerId", customerId).accumulate("ohc", ohc)
                    .accumulate("deliverOtpNotLandingReasonId", deliverOtpNotLandingReasonId)
                    .accumulate("customerReturnReason", customerReturnReason)
                    .accumulate("relianceSdpOrderType", sdpOrderType)
                    .accumulate("reasonId", reasonId).accumulate("reasonDesc", reasonDesc)
                    .accumulate("rescheduleDate", rescheduleDate).accumulate("rescheduleTime", rescheduleTime)
                    .accumulate("fromFullReject", fromFullReject).accumulate("sid", sid)
                    .accumulate("isDeviceNeeded",isDeviceNeeded)
                    .accumulate("isDeviceMandatory",isDeviceMandatory)
                    .accumulate("transactionStatus",transactionStatus)
                    .accumulate("transactionDetails",transactionDetails)
                    .accumulate("deviceId",deviceId)
                    .accumulate("deviceType",deviceType)
                    .accumulate("clientId",clientId)
                    .accumulate("fromRetrunAll",fromRetrunAll)
                    .accumulate("fromSyncer",fromSyncer)
                    .accumulate("geofence_delivered",geofenceDelivered)
                    .accumulate("disablescan",disablescan);
            parent.accumulate("inputData", child);
            array.put(mainParent);
            array.put(parent);

            FileLogger.logToFileOnly(logTag,
                    "GetJSONProcessWaypoint REQUEST DATA -> " + array.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return array.toString();
    }

    // JSON ValidateOrderBarcodeDetails
    public String buildValidateBarcodeRequest(String uName, String datetime,
                                                 String appversion, String deviceImei,
                                                 String uLat, String uLong, String orderId,
                                                 String barcode, String sid,
                                                 String clientId) {

        JSONObject mainParent = new JSONObject();
        JSONObject parent = new JSONObject();
        JSONObject child = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // The single barcode argument is sent under the plural key "barcodes". Any grouping of
            // several codes must therefore already be inside that string.
            mainParent.accumulate("callName","validateOrderBarcodeDetails");
            child.accumulate("uName", uName).accumulate("datetime", datetime)
                    .accumulate("appversion", appversion).accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat).accumulate("uLong", uLong)
                    .accumulate("appSource", "2").accumulate("orderId", orderId)
                    .accumulate("barcodes", barcode).accumulate("sid", sid)
                    .accumulate("clientId",clientId);
            parent.accumulate("inputData", child);
            array.put(mainParent);
            array.put(parent);

            FileLogger.logToFileOnly(logTag,
                    "GetJSONValidateOrderBarcodeDetails REQUEST DATA -> " + array.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return array.toString();
    }

    // JSON GetVehicleList
    public String buildVehicleListRequest(String uName, String datetime,
                                               String appversion, String deviceImei,
                                               String uLat, String uLong,
                                               String groupId, String sid,
                                               String clientId) {

        JSONObject mainParent = new JSONObject();
        JSONObject parent = new JSONObject();
        JSONObject child = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // groupId is sent as given; the server uses it to select the vehicles.
            mainParent.accumulate("callName", "getVehicleList");
            child.accumulate("uName", uName).accumulate("appversion", appversion)
                    .accumulate("datetime", datetime).accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", uLat).accumulate("uLong", uLong)
                    .accumulate("groupId", groupId).accumulate("appSource", "2")
                    .accumulate("sid", sid).accumulate("clientId",clientId);
            parent.accumulate("inputData", child);
            array.put(mainParent);
            array.put(parent);
            FileLogger.logToFileOnly(logTag,
                    "GetVehicleList REQUEST DATA -> " + array.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return array.toString();
    }

    // JSON GetBankList
    public String buildBankListRequest(String uName, String appversion, String datetime,
                                       String ulat, String ulon, String deviceImei,
                                       String sid) {

        JSONObject mainParent = new JSONObject();
        JSONObject parent = new JSONObject();
        JSONObject child = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            // This is the first step of the bank lookup chain: list, then city, then IFSC. It
            // needs no bank fields.
            mainParent.accumulate("callName", "getbanklist");
            child.accumulate("uName", uName).accumulate("appversion", appversion)
                    .accumulate("datetime", datetime).accumulate("deviceImei", deviceImei)
                    .accumulate("uLat", ""+ulat).accumulate("uLong", ""+ulon)
                    .accumulate("appSource", "2").accumulate("sid", sid);
            parent.accumulate("inputData", child);
            array.put(mainParent);
            array.put(parent);
            FileLogger.logToFileOnly(logTag,
                    "GetBankList REQUEST DATA -> " + array.toString());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return array.toString();
    }

    // Each request is a two-element array: the call name, then an object holding "inputData".

	/**
	 * Each key is accumulated once on a fresh object, so accumulate behaves like put. Calling it
	 * twice with the same key would turn that value into a JSON array. A null argument is not
	 * stored by org.json, so its key is simply absent from inputData rather than sent as null.
	 */
	public String buildEditRiderRequest(String uName, String datetime,
			String appversion, String deviceImei, String uLat, String uLong,
			String riderId, String area, String subArea, String shiftTime,
			String hotSpot, String sid) {

		JSONObject jsonObject = new JSONObject();
		JSONObject jsonInputWrapper = new JSONObject();
		JSONObject jsonInputObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();

		try {

			jsonObject.accumulate("callName", "editRider");
			// This call has no isPreTest key, so the isPreTest argument of the question-data
			// builder never reaches the payload.
			jsonInputObject
					.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", uLat)
					.accumulate("uLong", uLong).accumulate("riderId", riderId)
					.accumulate("area", area).accumulate("subArea", subArea)
					.accumulate("shiftTime", shiftTime)
					.accumulate("hotSpot", hotSpot).accumulate("appSource", "2")
					.accumulate("sid", sid);
			jsonInputWrapper.accumulate("inputData", jsonInputObject);
			jsonArray.put(jsonObject);
			jsonArray.put(jsonInputWrapper);

			FileLogger.logToFileOnly(logTag, "GetJSONEditRider REQUEST DATA -> "
					+ jsonArray.toString());

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonArray.toString();
	}
	/**
	 * The isPreTest parameter is accepted but not written into inputData. Only the fields listed
	 * in the chain are sent.
	 */
	public String buildQuestionDataRequest(String uName,
			String datetime, String appversion, String deviceImei, String uLat,
			String uLong, String isPreTest, String phoneNo, String trainingID,
			String skillID, String sid) {

		JSONObject jsonObject = new JSONObject();
		JSONObject jsonInputWrapper = new JSONObject();
		JSONObject jsonInputObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {

			jsonObject.accumulate("callName", "getQuestionData");
			jsonInputObject.accumulate("uName", uName)
					.accumulate("datetime", datetime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", uLat)
					.accumulate("uLong", uLong).accumulate("phoneNo", phoneNo)
					.accumulate("appSource", "2")
					.accumulate("trainingId", trainingID)
					.accumulate("skillId", skillID)
					.accumulate("sid", sid);
			jsonInputWrapper.accumulate("inputData", jsonInputObject);
			jsonArray.put(jsonObject);
			jsonArray.put(jsonInputWrapper);

			FileLogger.logToFileOnly(logTag,
					"GetJSONQuestionData REQUEST DATA -> " + jsonArray.toString());

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonArray.toString();
	}
	
	public String buildVendorListRequest(String uName,
			String datetime, String appversion, String deviceImei, String curLat, String curLong,
			String sid) {

		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonInputWrapper = new JSONObject();
		JSONObject jsonInputObject = new JSONObject();
		try {
			jsonObject.accumulate("callName", "GetVendorList");
			// Appending "" turns a null coordinate into the literal string "null", so uLat and
			// uLong are always present here. In builders that pass the value directly, a null
			// coordinate drops the key instead.
			jsonInputObject.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", curLat + "")
					.accumulate("uLong", curLong + "").accumulate("appSource", "2")
					.accumulate("sid", sid);
			jsonInputWrapper.accumulate("inputData", jsonInputObject);
			jsonArray.put(jsonObject);
			jsonArray.put(jsonInputWrapper);

			FileLogger.logToFileOnly(logTag,
					"GetJSONVendorList REQUEST DATA -> " + jsonArray.toString());

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonArray.toString();
	}
	
	/**
	 * The data argument is forwarded verbatim under "data". If it holds JSON text, it is sent as a
	 * string value, not as a nested object.
	 */
	public String buildVerifyDataRequest(String uName,
			String datetime, String appversion, String deviceImei,
			String uLat, String uLong, String data, String sid,
			String clientId) {
		
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonInputWrapper = new JSONObject();
		JSONObject jsonInputObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.accumulate("callName", "verifyData");
			jsonInputObject.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("data", data)
					.accumulate("appSource", "2").accumulate("sid", sid)
					.accumulate("clientId", clientId);

			jsonInputWrapper.accumulate("inputData", jsonInputObject);
			jsonArray.put(jsonObject);
			jsonArray.put(jsonInputWrapper);

			FileLogger.logToFileOnly(logTag,
					"GetVerifyData REQUEST DATA -> " + jsonArray.toString());
 
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonArray.toString();
	}
	
	public String buildBankStateRequest(String uName,
			String appversion, String datetime, String uLat, String uLong,
			String deviceImei, String ifsc, String sid) {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonInputWrapper = new JSONObject();
		JSONObject jsonInputObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {

			jsonObject.accumulate("callName", "getbankstate");
			// The ifsc argument is sent under the key "bankName", not "ifsc". Coordinates are
			// stringified the same way as in the vendor-list call, so null becomes "null".
			jsonInputObject.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("bankName", ifsc)
					.accumulate("datetime", datetime)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", uLat + "")
					.accumulate("uLong", uLong + "")
					.accumulate("appSource", "2").accumulate("sid", sid);
			jsonInputWrapper.accumulate("inputData", jsonInputObject);
			jsonArray.put(jsonObject);
			jsonArray.put(jsonInputWrapper);

			FileLogger.logToFileOnly(logTag,
					"GetBankState REQUEST DATA -> " + jsonArray.toString());

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonArray.toString();
	}
	
	/**
	 * stIndex and the filter values are passed through as given. Paging and filtering semantics
	 * are left entirely to the server.
	 */
	public String buildEditRiderListRequest(String uName,
			String datetime, String appversion, String deviceImei,
			String uLat, String uLong, String stIndex,
			String statusToFilter, String riderIdToFilter, String areaId,
			String cityId, String sid) {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonInputWrapper = new JSONObject();
		JSONObject jsonInputObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {

			jsonObject.accumulate("callName", "getEditRiderListData");
			jsonInputObject.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("stIndex", stIndex)
					.accumulate("statusToFilter", statusToFilter)
					.accumulate("riderIdToFilter", riderIdToFilter)
					.accumulate("areaId", areaId).accumulate("cityId", cityId)
					.accumulate("appSource", "2").accumulate("sid", sid);

			jsonInputWrapper.accumulate("inputData", jsonInputObject);
			jsonArray.put(jsonObject);
			jsonArray.put(jsonInputWrapper);

			FileLogger.logToFileOnly(logTag,
					"GetJSONEditRiderListData REQUEST DATA -> "
							+ jsonArray.toString());

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonArray.toString();
	}
	/**
	 * Only JSONException is caught here, unlike most builders that catch Exception. Any other
	 * runtime failure propagates to the caller instead of producing null.
	 */
	public String buildOrderReachRequest(String uName,
			String orderID, String status, String latitude, String longitude,
			String accept, String reachReqData, String datetimeValue,
			String appversion, String passedQRCriteria, String deviceImei, String sid,  String clientId,String fromSyncer) {
		JSONArray jsonArray = new JSONArray();
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonInputWrapper = new JSONObject();
		JSONObject jsonInputObject = new JSONObject();
		try {

			// The argument reachReqData is sent under the key "reached", and the status, accept
			// and fromSyncer flags go through unchanged as strings.
			jsonObject.accumulate("callName", "processorder");
			jsonInputObject.accumulate("uName", uName)
					.accumulate("orderId", orderID)
					.accumulate("status", status)
					.accumulate("uLat", latitude)
					.accumulate("uLong", longitude)
					.accumulate("accept", accept)
					.accumulate("reached", reachReqData)
					.accumulate("datetime", datetimeValue)
					.accumulate("passedQRCriteria", passedQRCriteria)
					.accumulate("appversion", appversion)
					.accumulate("appSource", "2")
					.accumulate("deviceImei", deviceImei).accumulate("sid", sid)
					.accumulate("clientId", clientId) .accumulate("fromSyncer", fromSyncer);
			jsonInputWrapper.accumulate("inputData", jsonInputObject);
			jsonArray.put(jsonObject);
			jsonArray.put(jsonInputWrapper);

			// The string is built once and reused for both logs and the return value, so all three
			// match exactly. This request goes to DebugLog as well as to logMessage, not
			// logToFileOnly.
			String Content = jsonArray.toString();
			DebugLog.log(logTag, "OrderReachServerCall content= " + Content, 2);
			FileLogger.logMessage("ORDER REACH REQUEST DATA -> "
					+ Content);
			return Content;

		} catch (JSONException e) {
			e.printStackTrace();
			
			DebugLog.log(logTag,
					"GetJSONReach JSONException: " + e.getMessage(), 2);
			return null;
		}
	}
	

	/**
	 * Every one of these parameters maps to a key of the same name, except datetimeValue, which is
	 * sent as "datetime". Parameters that are null are left out of inputData. The server therefore
	 * sees a missing field rather than an empty one, so pass "" when the key must be present.
	 */
	public String buildVerifyOrderOtpRequest(String uName,
			String OTP, String tripId, String orderId, String customerId,
			String deliverOtpNotLandingReasonId, String deviceImei, String datetimeValue, String uLat,
			String uLong, String appversion,  String sid, String status,
			String scannedNumber, String orderItemDetails, String selectedReasonId,
			String selectedResonDesc,
			String reScheduleDate, String reScheduleTime,String deliverTime,
			String simdata, String deliveryCriteriaPassed, String receivingCustName,
			String receivingCustPhone,
			String mobileNumber, String relationShip,String idProofType,
			String idProofNo,String modeType, String modeId1, String modeId2, String mode1Amt,
			String mode2Amt, String expiryDate,String deliverAt,
			String empIdNo, String toReturnTimeStamp, String partialDeliver, String fmComment,
			String reason, String sorryCardNoValue, String shipmentPickedCount,
			String returnedToDcTimeStamp,String retrunToDcOTP,
			String clientId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonInputWrapper = new JSONObject();
		JSONObject jsonInputObject = new JSONObject();
		try {
			jsonObject.accumulate("callName", "verifyOrderOtp");
			jsonInputObject
					.accumulate("uName", uName)
					.accumulate("OTP", OTP)
					.accumulate("orderId", orderId)
					.accumulate("tripId", tripId)
					.accumulate("customerId", customerId)
					.accumulate("deliverOtpNotLandingReasonId", deliverOtpNotLandingReasonId)
					.accumulate("datetime", datetimeValue)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2").accumulate("sid", sid)
					.accumulate("status", status).accumulate("scannedNumber", scannedNumber)
					.accumulate("orderItemDetails", orderItemDetails)
					.accumulate("selectedReasonId", selectedReasonId)
					.accumulate("selectedResonDesc", selectedResonDesc)
					.accumulate("reScheduleDate", reScheduleDate)
					.accumulate("reScheduleTime", reScheduleTime)
					.accumulate("deliverTime", deliverTime)
					.accumulate("simdata", simdata)
					.accumulate("deliveryCriteriaPassed", deliveryCriteriaPassed)
					.accumulate("receivingCustName", receivingCustName)
					.accumulate("receivingCustPhone", receivingCustPhone)
					.accumulate("mobileNumber", mobileNumber)
					.accumulate("relationShip", relationShip)
					.accumulate("idProofType", idProofType)
					.accumulate("idProofNo", idProofNo)
					.accumulate("modeType", modeType).accumulate("modeId1", modeId1)
					.accumulate("modeId2", modeId2).accumulate("mode1Amt", mode1Amt).accumulate("mode2Amt", mode2Amt)
					.accumulate("expiryDate", expiryDate).accumulate("deliverAt", deliverAt)
					.accumulate("empIdNo", empIdNo)
					.accumulate("toReturnTimeStamp", toReturnTimeStamp).accumulate("partialDeliver", partialDeliver).accumulate("fmComment", fmComment).accumulate("reason", reason)
					.accumulate("sorryCardNoValue", sorryCardNoValue).accumulate("shipmentPickedCount", shipmentPickedCount)
					.accumulate("returnedToDcTimeStamp", returnedToDcTimeStamp)
					.accumulate("retrunToDcOTP", retrunToDcOTP)
					.accumulate("clientId", clientId)
					;
			jsonInputWrapper.accumulate("inputData", jsonInputObject);
			
			// The array is created inside the try block. Nothing outside it can see a half-built
			// request when serialization fails.
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(jsonObject);
			jsonArray.put(jsonInputWrapper);
			
			String tempData = jsonArray.toString();
			
			// The OTP is masked only in the logged text. tempData itself is returned unchanged, so
			// the server still receives the real code.
			FileLogger.logToFileOnly(logTag, "Verify Order OTP REQUEST DATA -> " + maskSecret(tempData, OTP));
			return tempData;
			
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public String buildAdditionalOrderDataRequest(String uName,
			String datetime, String appversion, String deviceImei,
			String uLat, String uLong, String orderId,String sid,String clientId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonInputWrapper = new JSONObject();
		JSONObject jsonInputObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {

			jsonObject.accumulate("callName", "additionalOrderData");
			jsonInputObject.accumulate("uName", uName)
					.accumulate("datetime", datetime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2")
					.accumulate("orderId", orderId)
					.accumulate("sid", sid)
					.accumulate("clientId", clientId);
			jsonInputWrapper.accumulate("inputData", jsonInputObject);
			jsonArray.put(jsonObject);
			jsonArray.put(jsonInputWrapper);

			FileLogger.logToFileOnly(logTag,
					"OpenDelivertRequired REQUEST DATA -> " + jsonArray.toString());

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonArray.toString();
	}
	
	/**
	 * scanData is sent as a plain string alongside clientId. The server is responsible for
	 * interpreting the scan.
	 */
	public String buildValidateScanRequest(String uName,
			String datetime, String appversion, String deviceImei,
			String uLat, String uLong, String sid, String scanData,
			String clientId) {
		
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonInputWrapper = new JSONObject();
		JSONObject jsonInputObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.accumulate("callName", "validateScanData");
			jsonInputObject
					.accumulate("uName", uName)
					.accumulate("datetime", datetime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2").accumulate("sid", sid)
					.accumulate("clientId", clientId)
					.accumulate("scanData", scanData);

			jsonInputWrapper.accumulate("inputData", jsonInputObject);
			jsonArray.put(jsonObject);
			jsonArray.put(jsonInputWrapper);

			FileLogger.logToFileOnly(logTag,
					"validateScanData REQUEST DATA -> " + jsonArray.toString());

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonArray.toString();
	}
	/**
	 * The merchantId argument is sent under the snake_case key "merchant_id". The rest of the
	 * payload uses camelCase.
	 */
	public String buildEodDetailsRequest(String uName,
			String deviceImei, String uLat, String uLong, String datetime,
			String appversion, String merchantId, String type,
				String sid) {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonInputWrapper = new JSONObject();
		JSONObject jsonInputObject = new JSONObject();

		try {
			jsonObject.accumulate("callName", "getDetailPushEod");
			jsonInputObject.accumulate("uName", uName)
					.accumulate("datetime", datetime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("merchant_id", merchantId).accumulate("type", type)
					.accumulate("appSource", "2").accumulate("sid", sid);
			jsonInputWrapper.accumulate("inputData", jsonInputObject);
			// The array is created after inputData is complete. The logged and returned strings
			// are the same serialization.
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(jsonObject);
			jsonArray.put(jsonInputWrapper);

			String showData = jsonArray.toString();
			FileLogger.logToFileOnly(logTag, "GetJSONEodDetails REQUEST DATA -> " + showData);
			return showData;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * selectedMOP and amountPaid are forwarded as strings exactly as given. No numeric validation
	 * happens here.
	 */
	public String buildReferenceIdRequest(String uName,String datetime, String appversion,
			String orderId, String tripId, String customerId,String deviceImei, String uLat,
			String uLong, String sid,String clientId,String selectedMOP,String amountPaid) {
			JSONObject jsonObject = new JSONObject();
		JSONObject jsonInputWrapper = new JSONObject();
		JSONObject jsonInputObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {

			jsonObject.accumulate("callName", "getReferenceId");
			jsonInputObject
					.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime)
					.accumulate("orderId", orderId)
					.accumulate("tripId", tripId)
					.accumulate("customerId", customerId)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2").accumulate("sid", sid)
					.accumulate("clientId", clientId)
					.accumulate("selectedMOP", selectedMOP)
					.accumulate("amountPaid", amountPaid);

			jsonInputWrapper.accumulate("inputData", jsonInputObject);
			jsonArray.put(jsonObject);
			jsonArray.put(jsonInputWrapper);

			FileLogger.logToFileOnly(logTag,
					"GetJSONReferenceId REQUEST DATA -> " + jsonArray.toString());

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonArray.toString();
	}
	public String buildSecureLoginOtpRequest(String uName,
			String appversion, String datetime, String deviceImei,
			String uLat, String uLong, String otp, String phoneNo,
			String sid) {

		JSONObject jsonObject = new JSONObject();
		JSONObject jsonInputWrapper = new JSONObject();
		JSONObject jsonInputObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.accumulate("callName", "VerifyOtpSecureLogin");
			jsonInputObject
					.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)

					.accumulate("deviceImei", deviceImei).accumulate("otp", otp)
					.accumulate("phoneNo", phoneNo).accumulate("appSource", "2")
					.accumulate("sid", sid);

			jsonInputWrapper.accumulate("inputData", jsonInputObject);
			jsonArray.put(jsonObject);
			jsonArray.put(jsonInputWrapper);

			// The otp field is masked in the log only. The returned string, built by a second
			// toString call, carries the real value.
			FileLogger.logToFileOnly(logTag,
					"GetJSONVerifyOtpForSecureLogin REQUEST DATA -> "
							+ maskSecret(jsonArray.toString(), otp));

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonArray.toString();
	}
	/**
	 * The amount goes out as a string. Formatting such as decimal places is whatever the caller
	 * supplies.
	 */
	public String buildPayAllRequest(String uName, String datetime,
			String appversion, String deviceImei, String uLat, String uLong,
			String sid, String otp, String tripId, String clientId,String amount) {
		
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonInputWrapper = new JSONObject();
		JSONObject jsonInputObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {

			jsonObject.accumulate("callName", "payamount");
			jsonInputObject.accumulate("uName", uName)
					.accumulate("datetime", datetime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2").accumulate("sid", sid)
					.accumulate("otp", otp).accumulate("tripId", tripId)
					.accumulate("clientId", clientId)
					.accumulate("amount", amount);

			jsonInputWrapper.accumulate("inputData", jsonInputObject);
			jsonArray.put(jsonObject);
			jsonArray.put(jsonInputWrapper);

			// The same masking rule applies here. The log hides the otp, and the returned request
			// keeps it.
			FileLogger.logToFileOnly(logTag,
					"PayAllServerCall REQUEST DATA -> " + maskSecret(jsonArray.toString(), otp));

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonArray.toString();
	}
	/**
	 * All paging and flag values are strings. For example, pageCounter "2" is sent as "2", not as
	 * the number 2.
	 */
	public String buildCnListRequest(String uName, String datetime, String appversion,
			String deviceImei, String uLat, String uLong, String sid, 
			String pageCounter, String pageScrolled,
			String orderId, String tripId, String customerId,
			String flow, String fromFullReject, String wpOrderType, String clientId,
			String selectedReasonId,String isFromHyperLocale,String disablescan) {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonInputWrapper = new JSONObject();
		JSONObject jsonInputObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.accumulate("callName", "getCnList");
			jsonInputObject
					.accumulate("uName", uName)
					.accumulate("datetime", datetime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", uLat)
					.accumulate("uLong", uLong).accumulate("appSource", "2")
					.accumulate("sid", sid)
					.accumulate("pageCounter", pageCounter)
					.accumulate("pageScrolled", pageScrolled)
					.accumulate("orderId", orderId)
					.accumulate("tripId", tripId)
					.accumulate("customerId", customerId)
					.accumulate("flow", flow)
					.accumulate("fromFullReject", fromFullReject)
					.accumulate("wpOrderType", wpOrderType)
					.accumulate("clientId", clientId)
					.accumulate("selectedReasonId", selectedReasonId)
					.accumulate("isFromHyperLocale", isFromHyperLocale)
					.accumulate("disablescan", disablescan);
			jsonInputWrapper.accumulate("inputData", jsonInputObject);
			jsonArray.put(jsonObject);
			jsonArray.put(jsonInputWrapper);

			FileLogger.logToFileOnly(logTag,
					"getCnList REQUEST DATA -> " + jsonArray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonArray.toString();
	}
	public String buildEodMerchantDetailsRequest(String uName, String deviceImei, String uLat,
			String uLong, String datetime, String appversion, String sid) {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonInputWrapper = new JSONObject();
		JSONObject jsonInputObject = new JSONObject();

		try {
			jsonObject.accumulate("callName", "eodmerchantdetails");
			jsonInputObject.accumulate("uName", uName)
					.accumulate("datetime", datetime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", uLat)
					.accumulate("uLong", uLong).accumulate("appSource", "2")
					.accumulate("sid", sid);
			// This request uses the same minimal envelope as the EOD detail call, without any
			// merchant or type fields.
			jsonInputWrapper.accumulate("inputData", jsonInputObject);
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(jsonObject);
			jsonArray.put(jsonInputWrapper);

			String showData = jsonArray.toString();
			FileLogger.logToFileOnly(logTag, "GetJSONEodMerchantDetails REQUEST DATA -> " + showData);
			return showData;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * The full request, including the referral phone, is written to both DebugLog and the message
	 * log. Nothing is masked.
	 */
	public String buildFriendReferralRequest(String uName, String referralName, String referralPhone,
			 String branchId, String areaId, String appversion,
			String datetime, String deviceImei, String uLat, String uLong,
			String sid) {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonInputWrapper = new JSONObject();
		JSONObject jsonInputObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {

			jsonObject.accumulate("callName", "friendReferral");
			jsonInputObject.accumulate("uName", uName)
					.accumulate("referralName", referralName)
					.accumulate("referralPhone", referralPhone)
					.accumulate("branchId", branchId)
					.accumulate("areaId", areaId)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime)
					.accumulate("deviceImei", deviceImei).accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2")
					.accumulate("sid", sid);
			jsonInputWrapper.accumulate("inputData", jsonInputObject);
			jsonArray.put(jsonObject);
			jsonArray.put(jsonInputWrapper);
			DebugLog.log(logTag,
					"GetJSONReferral content= " + jsonArray.toString(), 2);
			FileLogger.logMessage("GetJSONReferral REQUEST DATA -> " + jsonArray.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonArray.toString();
	}
	public String buildVerifyTxnPinRequest(String uName, String deviceImei, String appversion,
			String datetime, String payoutAmount, String latitude, String longitude,
			String transferId, String txnPin, String sid) {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonInputWrapper = new JSONObject();
		JSONObject jsonInputObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			jsonObject.accumulate("callName", "verifytxnpin");
			jsonInputObject.accumulate("uName", uName).accumulate("payoutAmount", payoutAmount)
					.accumulate("transferId", transferId).accumulate("txnPin", txnPin)
					.accumulate("uLat", latitude).accumulate("uLong", longitude)
					.accumulate("deviceImei", deviceImei).accumulate("appversion", appversion)
					.accumulate("datetime", datetime).accumulate("appSource", "2")
					.accumulate("sid", sid);
			jsonInputWrapper.accumulate("inputData", jsonInputObject);
			jsonArray.put(jsonObject);
			jsonArray.put(jsonInputWrapper);

			// txnPin is the secret masked here. A null or empty pin leaves the log line unmasked,
			// because maskSecret returns the data untouched.
			FileLogger.logToFileOnly(logTag, "GetJSONVerifyPin REQUEST DATA -> " + maskSecret(jsonArray.toString(), txnPin));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonArray.toString();
	}
	/**
	 * The order fields are nested in their own object under "orderDetails" instead of sitting flat
	 * in inputData. A null orderId, reasonId or reasonDesc leaves that key out of the nested
	 * object.
	 */
	public String buildProcessSingleOrderRequest(String uName, String deviceImei, String datetime,
			String uLat, String uLong, String appVersion, String sId,  
			String clientId,String orderId,String reasonId,String reasonDesc,String customerId) {
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonInputWrapper = new JSONObject();
		JSONObject jsonInputObject = new JSONObject();
		// This object is filled inline inside the outer chain. Each call needs a new instance so
		// that order details do not accumulate into arrays across requests.
		JSONObject jsonOrderObject = new JSONObject();
		try {
			jsonObject.accumulate("callName", "processSingleOrder");
			jsonInputObject.accumulate("uName", uName)
					.accumulate("datetime", datetime)
					.accumulate("appversion", appVersion)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong).accumulate("appSource", "2")
					.accumulate("sid", sId)
					.accumulate("clientId", clientId)
					.accumulate("customerId", customerId)
					.accumulate("orderDetails",
							jsonOrderObject.accumulate("orderId", orderId)
							.accumulate("reasonId", reasonId)
							.accumulate("reasonDesc", reasonDesc)
						)
					;
			jsonInputWrapper.accumulate("inputData", jsonInputObject);
			JSONArray jsonArray = new JSONArray();
			jsonArray.put(jsonObject);
			jsonArray.put(jsonInputWrapper);

			// The value is serialized once, so the log line and the returned request are
			// identical. This request has no secret to mask.
			String value = jsonArray.toString();
			FileLogger.logToFileOnly(logTag, "processSingleOrder REQUEST DATA -> " + value);
			return value;
		} catch (JSONException e) {

			e.printStackTrace();
			return null;
		}
	}

	// Keeps one-time codes and PINs out of the log files.
	private String maskSecret(String data, String secret) {
		if (secret == null || secret.isEmpty()) {
			return data;
		}
		// This replaces every occurrence anywhere in the serialized array, not only the secret's
		// own field. For example, OTP "1234" with orderId "981234" logs the order as "98****".
		// Short or common secrets can therefore hide other values in the log, but the data sent is
		// unaffected.
		return data.replace(secret, "****");
	}

    /**
     * Builds the JSON request strings sent to the server. Most builders return a two-element array:
     * element 0 is {"callName": name} and element 1 is {"inputData": {...fields}}. The position of
     * each element is part of the format, so callName must stay first. Every builder returns null
     * instead of throwing when construction fails, so callers must handle a null result.
     */
	/**
	 * Builds the "CnPODChecking" request. All arguments are passed through as strings without
	 * validation.
	 */
	public String buildCnPodCheckingRequest(
												
												String uName, 
												String datetime, 
												String appversion, 
												String deviceImei, 
												String uLat, 
												String uLong,
												
												String tripId, 
												String customerId, 
												String orderId, 
												String flow, 
												String cnNo, 
												String fromFullReject,
												
												String sid, 
												String clientId, 
												String selectedReasonId)
	{
		JSONObject jsonobj = new JSONObject();
		JSONObject jsonobj2 = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainAry = new JSONArray();
		
		try
		{
			// Element 0 of the array carries only the call name. The payload goes into a separate
			// object in element 1.
			jsonobj.accumulate("callName","CnPODChecking");
			
			// org.json's accumulate() stores the value as-is on a first insert. With a null value,
			// the key is simply left out, so a null argument produces a request without that field
			// rather than a JSON null. Each key appears once here, so no value is turned into a
			// JSON array.
			inputDataObj.accumulate("uName", uName)
					  .accumulate("datetime", datetime)
					  .accumulate("appversion", appversion)
					  .accumulate("deviceImei", deviceImei)
					  .accumulate("uLat", uLat)
					  .accumulate("uLong", uLong)
					  .accumulate("appSource", "2")
					  .accumulate("tripId", tripId)
					  .accumulate("customerId", customerId)
					  .accumulate("orderId", orderId)
					  .accumulate("flow", flow)
					  .accumulate("cnNo", cnNo)
					  .accumulate("fromFullReject", fromFullReject)
					  .accumulate("sid", sid)
					  .accumulate("clientId", clientId)
					  .accumulate("selectedReasonId", selectedReasonId)
					  ;
			  
			  	jsonobj2.accumulate("inputData",inputDataObj);
			
			  	// The order of insertion fixes the array positions: callName at index 0, inputData
			  	// at index 1.
			  	mainAry.put(jsonobj);
				mainAry.put(jsonobj2);
				// The whole serialized payload goes to the file log, so the log records every
				// field of the request exactly as it is sent.
				FileLogger.logToFileOnly(logTag, "GetCNPODCheckin REQUEST DATA -> "
						+ mainAry.toString());
		
			  	
		} catch (Exception e)
		{
			// Any failure is swallowed here and reported only through the stack trace. The method
			// then returns null instead of a partial payload.
			e.printStackTrace();
			return null;
		}
		return mainAry.toString();
	}

		/**
		 * Unlike the other builders, this one returns a single flat JSON object holding the fields
		 * directly. It has no callName element, no inputData wrapper and no surrounding array.
		 */
		public String buildExtendDutyTimeRequest(	String uName, 
												String datetime, 
												String appversion, 
												String deviceImei, 
												String uLat, 
												String uLong,
												String sid)
	{
		JSONObject jsonobj2 = new JSONObject();
		
		try
		{
			
			// The fields sit at the top level of the returned object, not under "inputData".
			jsonobj2.accumulate("uName", uName)
					  .accumulate("datetime", datetime)
					  .accumulate("appversion", appversion)
					  .accumulate("deviceImei", deviceImei)
					  .accumulate("uLat", uLat)
					  .accumulate("uLong", uLong)
					  .accumulate("appSource", "2")
					  .accumulate("sid", sid);

				FileLogger.logToFileOnly(logTag, "GetJSONExtendDutytime REQUEST DATA -> "
						+ jsonobj2.toString());
		
			  	
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return jsonobj2.toString();
	}

	/*
	 * ORDER REJECTION SERVICE
	 */
	public String buildOrderRejectRequest(String uName, 
												String status, 
												String orderId, 
												String reason,
												String uLat, 
												String uLong, 
												String reject, 
												String datetime,
												String appversion, 
												String comment , 
												String deviceImei,
												String orderBroadcastType, 
												String isGroupOrder, 
												String slotDate, 
												String slotId, 
												String isOnCall, 
												String isOnDoor,
												String isLastOrder, 
												String sid,
												String orderItemDetails,
												String clientId,
												String fromSyncer
												)
	{
		JSONObject jsonobj = new JSONObject();
		JSONObject jsonobj2 = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainAry = new JSONArray();

		try
		{
			jsonobj.accumulate("callName","processorder");
			// Builds the "processorder" request. The `reject` and `status` values are forwarded
			// unchanged, and their meaning is decided by the caller.
			inputDataObj.accumulate("uName", uName)
			.accumulate("status", status)
			.accumulate("orderId", orderId)
			.accumulate("reason", reason)
			.accumulate("uLat", uLat)
			.accumulate("uLong", uLong)
			.accumulate("reject", reject)
			.accumulate("datetime", ""+ datetime)
			.accumulate("appversion", appversion)
			.accumulate("comment", comment)
			.accumulate("deviceImei",deviceImei)
			.accumulate("orderBroadcastType", orderBroadcastType)
			.accumulate("appSource","2")
			.accumulate("isGroupOrder", isGroupOrder)
			.accumulate("slotDate", slotDate)
			.accumulate("slotId", slotId)
			.accumulate("isOnCall", isOnCall)
			.accumulate("isOnDoor", isOnDoor)
			.accumulate("isLastOrder", isLastOrder)
			.accumulate("sid", sid)
			.accumulate("orderItemDetails", orderItemDetails)
			.accumulate("clientId", clientId)
			.accumulate("fromSyncer", fromSyncer)
				;
			jsonobj2.accumulate("inputData",inputDataObj);
			mainAry.put(jsonobj);
			mainAry.put(jsonobj2);
			// Logged twice: once through DebugLog at level 2 and once to the file log.
			DebugLog.log(logTag, "Reject content= " + mainAry.toString(), 2);
			FileLogger.logToFileOnly(logTag, "ORDER REJECT REQUEST DATA -> " + mainAry.toString());
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}

		return mainAry.toString();
	}

	/**
	 * Builds the "verifyBankDetails" request. The parameter order (uName, appversion, datetime, …)
	 * differs from most other builders, so check positions carefully at call sites.
	 */
	public String buildVerifyBankDetailsRequest(String uName,
											 String appversion, 
											 String datetime, 
											 String uLat, 
											 String uLong,
											 String deviceImei,
											 String accountHolderName, 
											 String account, 
											 String ifscCode,
											 String sid
											 )
	{
		JSONObject jsonobj = new JSONObject();
		JSONObject jsonobj2 = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainAry = new JSONArray();
		try
		{
		jsonobj.accumulate("callName","verifyBankDetails");
			inputDataObj.accumulate("uName",uName)
			
			.accumulate("appversion", appversion)
			.accumulate("datetime", datetime)
			.accumulate("deviceImei", deviceImei)
			.accumulate("uLat", "" + uLat)
			.accumulate("uLong", "" + uLong)
			.accumulate("ifscCode", ifscCode)
			.accumulate("account", account)
			.accumulate("accountHolderName", accountHolderName)
										.accumulate("appSource","2")
										.accumulate("sid", sid)
										;
			jsonobj2.accumulate("inputData",inputDataObj);
			mainAry.put(jsonobj);
			mainAry.put(jsonobj2);



			// Account holder name, account number and IFSC code are included in this logged
			// payload.
			FileLogger.logToFileOnly(logTag, "GetJSONVerifyTransaction REQUEST DATA -> "
					+ mainAry.toString());
			
			
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return mainAry.toString();
	}

	/**
	 * Builds the "qcCheckToProceed" request, using the common envelope and wpOrderType to identify
	 * the order flow.
	 */
	public String buildQcCheckToProceedRequest(String uName,
											   String datetime,
											   String appversion,
											   String deviceImei,
											   String uLat,
											   String uLong,
											   String sid,
											   String tripId,
											   String customerId,
											   String orderId,
											   String wpOrderType,
						   					   String clientId)
	{
		JSONObject jsonobj = new JSONObject();
		JSONObject jsonobj2 = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainAry = new JSONArray();
		try
		{
			jsonobj.accumulate("callName","qcCheckToProceed");
			inputDataObj.accumulate("uName",uName)
					.accumulate("datetime", datetime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2")
					.accumulate("sid", sid)
					.accumulate("tripId", tripId)
					.accumulate("customerId", customerId)
					.accumulate("orderId", orderId)
					.accumulate("wpOrderType", wpOrderType)
					.accumulate("clientId", clientId)
			;
			jsonobj2.accumulate("inputData",inputDataObj);
			mainAry.put(jsonobj);
			mainAry.put(jsonobj2);



			FileLogger.logToFileOnly(logTag, "QcCheckToProceed REQUEST DATA -> "
					+ mainAry.toString());
			
			
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return mainAry.toString();
	}

	/**
	 * Builds the "getCSONumber" request. Its log label reads "GetJsonOrderHandOver", so search the
	 * log by that text.
	 */
	public String buildCsoNumberRequest(String uName,
										String datetime,
										String appversion,
										String deviceImei,
										String uLat,
										String uLong,
										String sid,
										String tripId,
										String orderId,
										String clientId,
										String customerId)
	{
		JSONObject jsonobj = new JSONObject();
		JSONObject jsonobj2 = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainAry = new JSONArray();
		try
		{
			jsonobj.accumulate("callName","getCSONumber");
			inputDataObj.accumulate("uName",uName)
					.accumulate("datetime", datetime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2")
					.accumulate("sid", sid)
					.accumulate("tripId", tripId)
					.accumulate("orderId", orderId)
					.accumulate("clientId", clientId)
					.accumulate("customerId", customerId)
			;
			jsonobj2.accumulate("inputData",inputDataObj);
			mainAry.put(jsonobj);
			mainAry.put(jsonobj2);



			FileLogger.logToFileOnly(logTag, "GetJsonOrderHandOver REQUEST DATA -> "
					+ mainAry.toString());


		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return mainAry.toString();
	}
	/*
	 * MERCHANT RATING SERVICE
	 */
	public String buildFeedbackCategoriesRequest(String uName,
												 String datetime, 
												 String appversion, 
												 String deviceImei, 
												 String uLat,
												 String uLong,
												 String sid)
	{

		JSONObject jsonobj = new JSONObject();
		JSONObject jsonobj2 = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainAry = new JSONArray();

		try
		{
			jsonobj.accumulate("callName","feedbackTypeCategories");
			inputDataObj.accumulate("uName",uName)

			.accumulate("appversion", appversion)
			.accumulate("datetime", datetime)
			.accumulate("deviceImei", deviceImei)
			.accumulate("uLat", "" + uLat)
			.accumulate("uLong", "" + uLong)

											  .accumulate("appSource", "2")
											  .accumulate("sid", sid)
											  ;
			jsonobj2.accumulate("inputData",inputDataObj);
			mainAry.put(jsonobj);
			mainAry.put(jsonobj2);
			
			FileLogger.logToFileOnly(logTag, "GetJSONSaveMerchantFeedback REQUEST DATA -> "
					+ mainAry.toString());
			
			
		} catch (Exception e)
		{
			e.printStackTrace();
			
			return null;
		}

		return mainAry.toString();
	}

	/**
	 * Builds the "RejectionList" request. Coordinates come before datetime in this parameter list.
	 */
	public String buildRejectionListRequest(String uName,
											String uLat,
											String uLong,
											String datetime,
											String appversion,
											String deviceImei,
											String sid)
	{
		JSONObject jsonobj = new JSONObject();
		JSONObject jsonobj2 = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainAry = new JSONArray();

		try
		{
			jsonobj.accumulate("callName","RejectionList");
			
			inputDataObj.accumulate("uName", uName)
			.accumulate("uLat", uLat)
			.accumulate("uLong", uLong)
			.accumulate("datetime", datetime)
						.accumulate("appversion", appversion)
						.accumulate("deviceImei", deviceImei)
						.accumulate("appSource", "2")
						.accumulate("sid", sid);

				jsonobj2.accumulate("inputData",inputDataObj);

				mainAry.put(jsonobj);
				mainAry.put(jsonobj2);

			
			FileLogger.logToFileOnly(logTag, "GetJSONRejection REQUEST DATA -> " + mainAry.toString());
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return mainAry.toString();
	}
	
	
	/**
	 * Builds the "verifyTripOtp" request. The OTP is sent under the upper-case key "OTP", not
	 * "otp".
	 */
	public String buildVerifyTripOtpRequest(String uName,
							   				String otp, 
							   				String tripId, 
							   				String customerId, 
							   				String deliverOtpNotLandingReasonId, 
							   				String deviceImei,
							   				String datetime, 
							   				String uLat, 
							   				String uLong, 
							   				String appversion,
							   				String sid,
											String clientId,
											String fromFullReject,
											String wpOrderType)
	{
		JSONObject jsonobj   = new JSONObject();
		JSONObject jsonobj1   = new JSONObject();
		JSONObject jsonInputObj   = new JSONObject();
		
		try
		{
			jsonobj.accumulate("callName","verifyTripOtp");
			
				 jsonInputObj.accumulate("uName", uName)
						  .accumulate("OTP", otp)
						  .accumulate("tripId", tripId)
						  .accumulate("customerId", customerId)
						  .accumulate("deliverOtpNotLandingReasonId", deliverOtpNotLandingReasonId)
						  .accumulate("datetime", datetime)
						  .accumulate("appversion", appversion)
						  .accumulate("deviceImei", deviceImei)
						  .accumulate("uLat", uLat)
						  .accumulate("uLong", uLong)
						  .accumulate("appSource", "2")
						  .accumulate("sid", sid)
						  .accumulate("clientId", clientId)
						  .accumulate("fromFullReject", fromFullReject)
						  .accumulate("wpOrderType", wpOrderType);


				jsonobj1.accumulate("inputData",jsonInputObj);


			
			// Here the array is built inside the try block and returned from it. The result still
			// has the same two-element shape as the other builders.
			JSONArray jsAry = new JSONArray();
			jsAry.put(jsonobj);
			jsAry.put(jsonobj1);
			FileLogger.logToFileOnly(logTag, "Verify trip OTP REQUEST DATA -> "
					+ jsAry.toString());
			
			// The returned string is the same text that was just logged, so the OTP value appears
			// in the file log.
			return jsAry.toString();
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}

	}
	
	/**
	 * Builds the basic "resendOtp" request. buildResendOtpShipsyRequest uses the same callName
	 * with extra fields.
	 */
	public String buildResendOtpRequest(String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong,String orderId,String sid, String otpType, String clientId)
	{
		JSONObject jsonobj = new JSONObject();
		JSONObject jsonobj2 = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainAry = new JSONArray();

		try
		{
			jsonobj.accumulate("callName","resendOtp");
			
				inputDataObj.accumulate("uName", uName)

						.accumulate("appversion", appversion)
						.accumulate("datetime", datetime)
						.accumulate("deviceImei", deviceImei)
						.accumulate("uLat", uLat)
						.accumulate("uLong", uLong)
						.accumulate("orderId", orderId)
						.accumulate("appSource", "2")
						.accumulate("sid", sid)
						.accumulate("otpType",otpType)
						.accumulate("clientId",clientId)
						;
				jsonobj2.accumulate("inputData",inputDataObj);
				mainAry.put(jsonobj);
				mainAry.put(jsonobj2);

			FileLogger.logToFileOnly(logTag, "ReSendOtp REQUEST DATA -> " + mainAry.toString());
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}

		return mainAry.toString();
	}
	/**
	 * Builds the "getConfirmationData" request. rescheduleDate and rescheduleTime are forwarded as
	 * given, and a null value leaves that key out.
	 */
	public String buildConfirmationDataRequest(String uName,
												String datetime,
												String appversion,
												String deviceImei,
												String uLat,
												String uLong,
												String tripId,
												String customerId,
												String wpOrderType,
												String fromFullReject,
												String selectedReasonId,
												String sid,
												String clientId,
												String onholdorders,
												String storeId,
												 String rescheduleDate,
												 String rescheduleTime)
	{
		JSONObject jsonobj = new JSONObject();
		JSONObject jsonobj2 = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainAry = new JSONArray();

		try
		{
			jsonobj.accumulate("callName","getConfirmationData");

			inputDataObj.accumulate("uName", uName)
					.accumulate("datetime", datetime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2")
					.accumulate("tripId", tripId)
					.accumulate("customerId", customerId)
					.accumulate("wpOrderType", wpOrderType)
					.accumulate("fromFullReject", fromFullReject)
					.accumulate("selectedReasonId", selectedReasonId)
					.accumulate("sid", sid)
					.accumulate("clientId", clientId)
					.accumulate("onholdorders", onholdorders)
					.accumulate("storeId", storeId)
					.accumulate("rescheduleDate", rescheduleDate)
					.accumulate("rescheduleTime", rescheduleTime)
			;
			jsonobj2.accumulate("inputData",inputDataObj);
			mainAry.put(jsonobj);
			mainAry.put(jsonobj2);



			FileLogger.logToFileOnly(logTag, "GetConfirmationData REQUEST DATA -> "
					+ mainAry.toString());
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}

		return mainAry.toString();
	}
	
	
	/**
	 * Reasons for an order not being completed
	 */
	public String buildNotCompleteReasonRequest(String uName, String datetime, String appversion, String deviceImei,
												  String uLat, String uLong,
												  String sid)
	{
		JSONObject jsonobj = new JSONObject();
		JSONObject jsonobj2 = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainAry = new JSONArray();

		try
		{
			jsonobj.accumulate("callName", "notCompleteReason");

					inputDataObj.accumulate("uName", uName)
					  .accumulate("appversion", appversion)
					  .accumulate("datetime", datetime)
					  .accumulate("deviceImei", deviceImei)
					  .accumulate("uLat", uLat)
					  .accumulate("uLong", uLong)
					  .accumulate("appSource", "2")
					  .accumulate("sid", sid)
			;

			jsonobj2.accumulate("inputData",inputDataObj);
			mainAry.put(jsonobj);
			mainAry.put(jsonobj2);

			FileLogger.logToFileOnly(logTag, "GetJSONFmNotCompleteReasons REQUEST DATA -> "
					+ mainAry.toString());
			
			
			
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}

		return mainAry.toString();
	}

	/*
	 * ITEM REJECTION REASONS
	 */
	public String buildItemRejectionListRequest(String uName,
											String uLat, 
											String uLong, 
											String datetime,
											String appversion,
											String deviceImei, 
											String orderId,
											String orderStatus, 
											String sid,
											String clientId,
											String fromFullReject,
												String isFromHyperLocale)
	{
		JSONObject jsonobj2 = new JSONObject();
		JSONObject jsonobj = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainAry = new JSONArray();

		try
		{
			jsonobj.accumulate("callName","getItemRejectionList");
					
				 inputDataObj.accumulate("uName", uName)
						  .accumulate("uLat", uLat)
						  .accumulate("uLong", uLong)
						  .accumulate("datetime", datetime)
						  .accumulate("appversion", appversion)
						  .accumulate("deviceImei", deviceImei)
						  .accumulate("order_id", orderId)
						  .accumulate("order_status",orderStatus)
						  .accumulate("appSource", "2")
						  .accumulate("sid", sid)
						  .accumulate("clientId", clientId)
						  .accumulate("fromFullReject", fromFullReject)
						  .accumulate("isFromHyperLocale", isFromHyperLocale)
						  ;


			jsonobj2.accumulate("inputData",inputDataObj);

					mainAry.put(jsonobj);
					mainAry.put(jsonobj2);



			FileLogger.logToFileOnly(logTag, "GetJSONRejectionReliance REQUEST DATA -> "
					+ mainAry.toString());
			
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}

		return mainAry.toString();
	}

	/**
	 * Builds the "requestpayout" request. payoutAmount is a string, so no number formatting or
	 * range check happens here.
	 */
	public String buildPayoutRequest(String uName,
									String deviceImei, 
									String appversion, 
									String datetime,
									String payoutAmount, 
									String uLat, 
									String uLong, 
									String accNumber, 
									String ifscCode, 
									String desc,  
									String sid)
	{
		JSONObject jsonobj = new JSONObject();
		JSONObject jsonobj2 = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainAry = new JSONArray();

		try
		{
			jsonobj.accumulate("callName","requestpayout");
					
				 inputDataObj.accumulate("uName", uName)
						  .accumulate("deviceImei", deviceImei)
						  .accumulate("appversion", appversion)
						  .accumulate("datetime", datetime)
						  .accumulate("accNumber", accNumber)
						  .accumulate("ifscCode", ifscCode)
						  .accumulate("payoutAmount", payoutAmount)
						  .accumulate("desc", desc)
						  .accumulate("uLat", uLat)
						  .accumulate("uLong", uLong)
						  .accumulate("appSource", "2")
						  .accumulate("sid", sid)
			;


			jsonobj2.accumulate("inputData",inputDataObj);
					mainAry.put(jsonobj);
					mainAry.put(jsonobj2);


			// The payout amount, account number and IFSC code all appear in this log line.
			FileLogger.logToFileOnly(logTag, "GetJSONWithdrawAmount REQUEST DATA -> " + mainAry.toString());
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return mainAry.toString();
	}

	/**
	 * Builds a "resendOtp" request carrying extra flags (isJTC, configuration, isOTPTaken,
	 * isPODTaken, disablescan). It shares its callName with buildResendOtpRequest, so the server
	 * is sent the same callName for both, with different field sets.
	 */
	public String buildResendOtpShipsyRequest(String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong,String orderId,String sid, String otpType, String isJTC, String clientId, String selectedReasonId, String fromFullReject, String configuration, String isOTPTaken, String isPODTaken, String disablescan)
	{
		//resendOtp
		JSONObject jsonobj = new JSONObject();
		JSONObject jsonobj2 = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainAry = new JSONArray();

		try
		{
			jsonobj.accumulate("callName","resendOtp");
			
				inputDataObj.accumulate("uName", uName)

						.accumulate("appversion", appversion)
						.accumulate("datetime", datetime)
						.accumulate("deviceImei", deviceImei)
						.accumulate("uLat", uLat)
						.accumulate("uLong", uLong)
						.accumulate("orderId", orderId)
						.accumulate("appSource", "2")
						.accumulate("sid", sid)
						.accumulate("otpType",otpType)
						.accumulate("isJTC",isJTC)
						.accumulate("clientId",clientId)
						.accumulate("selectedReasonId",selectedReasonId)
						.accumulate("fromFullReject",fromFullReject)
						.accumulate("configuration",configuration)
						.accumulate("isOTPTaken",isOTPTaken)
						.accumulate("isPODTaken",isPODTaken)
						.accumulate("disablescan",disablescan)
				;

				jsonobj2.accumulate("inputData",inputDataObj);

				mainAry.put(jsonobj);
				mainAry.put(jsonobj2);

			FileLogger.logToFileOnly(logTag, "ReSendOtpShipsy REQUEST DATA -> " + mainAry.toString());
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}

		return mainAry.toString();
	}

	/*
	 * GET DEST LAT LONG
	 */
	public String buildGeoCodingLocationRequest(String uName,
										   String datetime, 
										   String appversion, 
										   String deviceImei,
										   String uLat,
										   String uLong,
										   String sid,
										   String address,
										   String orderId,
											String clientId)
	{
		JSONObject jsonobj = new JSONObject();
		JSONObject jsonobj2 = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainAry = new JSONArray();

		try
		{
			jsonobj.accumulate("callName","getGeoCodingLocation");
					
			inputDataObj.accumulate("uName",uName)
				
				.accumulate("appversion", appversion)
				.accumulate("datetime", datetime)
				.accumulate("deviceImei", deviceImei)
				.accumulate("uLat", uLat)
				.accumulate("uLong", uLong)
				.accumulate("appSource", "2")
				.accumulate("sid", sid)
				.accumulate("address", address)
				.accumulate("orderId", orderId)
				.accumulate("clientId", clientId)
				;

			jsonobj2.accumulate("inputData",inputDataObj);

			mainAry.put(jsonobj);
			mainAry.put(jsonobj2);

			FileLogger.logToFileOnly(logTag, "GetDestinationLatLong content= " + mainAry.toString());
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return mainAry.toString();
	}
	
	
	/**
	 * Builds the "getAllNotifications" request. The single riderId argument is sent twice, as
	 * "riderId" and as "uName".
	 */
	public String buildAllNotificationsRequest(String riderId,
									String deviceImei, 
									String uLat, 
									String uLong, 
									String appversion,
									String datetime,
									String sid )
{
	
	JSONObject jsonobj = new JSONObject();
	JSONObject jsonobj2 = new JSONObject();
	JSONObject inputDataObj = new JSONObject();
	JSONArray mainAry = new JSONArray();
	
	try
	{
		jsonobj.accumulate("callName","getAllNotifications");

		// riderId fills both keys, so both always carry the same value.
		inputDataObj.accumulate("riderId", riderId)
					  .accumulate("uName",riderId)
				.accumulate("deviceImei", deviceImei)
				.accumulate("uLat", "" + uLat)
				.accumulate("uLong", "" + uLong)
				.accumulate("appversion", appversion)
				.accumulate("datetime",datetime)
											  .accumulate("appSource", "2")
											  .accumulate("sid",sid)
											  ;

			jsonobj2.accumulate("inputData",inputDataObj);

		mainAry.put(jsonobj);
			mainAry.put(jsonobj2);

		
		FileLogger.logToFileOnly(logTag, "GetJSONGetAllNotifications REQUEST DATA -> "
				+ mainAry.toString());
	} catch (Exception e)
	{
		e.printStackTrace();
		return null;
	}
	return mainAry.toString();
}

/**
 * Builds the "relationValidIdProof" request with only the common fields.
 */
public String buildRelationIdProofRequest(String uName,
										   String datetime, 
										   String appversion, 
										   String deviceImei, 
										   String uLat,
										   String uLong,
										   String sid
										   )
{
	JSONObject jsonobj = new JSONObject();
	JSONObject jsonobj2 = new JSONObject();
	JSONObject inputDataObj = new JSONObject();
	JSONArray mainAry = new JSONArray();

	try
	{
		jsonobj.accumulate("callName","relationValidIdProof");
			inputDataObj.accumulate("uName",uName)
			
			.accumulate("appversion", appversion)
			.accumulate("datetime", datetime)
			.accumulate("deviceImei", deviceImei)
			.accumulate("uLat", uLat)
			.accumulate("uLong", uLong)
										  .accumulate("appSource", "2")
										  .accumulate("sid", sid)
										  ;

			jsonobj2.accumulate("inputData",inputDataObj);
			mainAry.put(jsonobj);
			mainAry.put(jsonobj2);

		FileLogger.logToFileOnly(logTag, "GetJSONRelationIdProof REQUEST DATA -> "
				+ mainAry.toString());
	} catch (Exception e)
	{
		e.printStackTrace();
		return null;
	}
	return mainAry.toString();
	
}

/**
 * Builds the "fetchWithdrawlTransactions" request (the callName spelling is kept as written).
 * offset and count are passed as strings. For example, offset "0" with count "20" asks for the
 * first 20 entries.
 */
public String buildWithdrawalTransactionsRequest(String uName,
										   String appversion, 
										   String datetime, 
										   String deviceImei,
										   String offset,
										   String count,
										   String uLat,
										   String uLong, String sid)
{
	
	JSONObject jsonobj = new JSONObject();
	JSONObject jsonobj2 = new JSONObject();
	JSONObject inputDataObj = new JSONObject();
	JSONArray mainAry = new JSONArray();

	try
	{
		jsonobj.accumulate("callName","fetchWithdrawlTransactions");
			inputDataObj.accumulate("uName",uName)
			
			.accumulate("appversion", appversion)
			.accumulate("datetime", datetime)
			.accumulate("uLat", uLat)
			.accumulate("uLong", uLong)
			.accumulate("offset", offset)
			.accumulate("count", count)
			.accumulate("deviceImei", deviceImei)
			.accumulate("appSource", "2")
			.accumulate("sid", sid);

		jsonobj2.accumulate("inputData",inputDataObj);
			mainAry.put(jsonobj);
			mainAry.put(jsonobj2);

		FileLogger.logToFileOnly(logTag, "GetJSONWithdrawlPayoutTransactions REQUEST DATA -> "
				+ mainAry.toString());
	} catch (Exception e)
	{
		e.printStackTrace();
		return null;
	}
	return mainAry.toString();
}

	/**
	 * Builds the "processAllOrders" request. Its log label reads "rejectAllOrders".
	 */
	public String buildProcessAllOrdersRequest(String uName,
											   String deviceImei,
											   String datetime,
											   String uLat,
											   String uLong,
											   String appversion,
											   String sid,
											   String tripId,
											   String reasonId,
											   String reasonDesc,
											   String clientId,
											   String customerId,
											   String relianceSdpOrderType)
	{
		JSONObject jsonobj = new JSONObject();
		JSONObject jsonobj2 = new JSONObject();

		try
		{
			jsonobj.accumulate("callName","processAllOrders");

			// The inputData object is built inline and attached in one step, giving the same
			// envelope as the other builders.
			jsonobj2.accumulate("inputData",new JSONObject()
					.accumulate("uName", uName)
					.accumulate("datetime", datetime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2")
					.accumulate("sid", sid)
					.accumulate("tripId", tripId)
					.accumulate("reasonId", reasonId)
					.accumulate("reasonDesc", reasonDesc)
					.accumulate("clientId", clientId)
					.accumulate("customerId", customerId)
					.accumulate("relianceSdpOrderType", relianceSdpOrderType));

			JSONArray mainAry = new JSONArray();
			mainAry.put(jsonobj);
			mainAry.put(jsonobj2);

			FileLogger.logToFileOnly(logTag, "rejectAllOrders REQUEST DATA -> " + mainAry.toString());
			// Returns from inside the try block. Only JSONException is caught here, so any other
			// runtime exception reaches the caller instead of producing null.
			return mainAry.toString();
		} catch (JSONException e)
		{
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Builds the "getFSSAIRiderIdData" request. The fields sent are the common ones plus mobileNo.
	 */
	public String buildFssaiRiderIdRequest(String uName,
													   String datetime,
													   String appversion,
													   String deviceImei,
													   String uLat,
													   String uLong,
													   String fssaiNo,
													   String mobileNo,
													   String sid
													   )
	{
		JSONObject jsonobj = new JSONObject();
		JSONObject jsonobj2 = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainAry = new JSONArray();

		try
		{
			jsonobj.accumulate("callName","getFSSAIRiderIdData");
			inputDataObj.accumulate("uName",uName)

					.accumulate("datetime", datetime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("mobileNo", mobileNo)
					.accumulate("appSource", "2")
					.accumulate("sid", sid)
			;

			jsonobj2.accumulate("inputData",inputDataObj);
			mainAry.put(jsonobj);
			mainAry.put(jsonobj2);

			FileLogger.logToFileOnly(logTag, "getFSSAIRiderIdData REQUEST DATA -> "
					+ mainAry.toString());
		} catch (Exception e)
		{
			e.printStackTrace();
			return null;
		}
		return mainAry.toString();

	}

    /**
     * Builds the request bodies for each server call. Every builder returns a two-element JSON array:
     * element 0 is {"callName": name} and element 1 is {"inputData": {...}}, for example
     * [{"callName":"getMenulist"},{"inputData":{"uName":"u1",...}}]. Each builder returns null when
     * building fails, so callers must check for null before sending.
     */

	public String buildFeedbackDropdownRequest(String uName, String datetime, String  appversion, String deviceImei, String uLat,
			String uLong, String riderid, String statusid, String sid) {
		
				JSONObject mainObj = new JSONObject();
				JSONObject subObj = new JSONObject();
				JSONObject inputDataObj = new JSONObject();
				JSONArray mainArr = new JSONArray();

				// JSON array to send
				try {

					// accumulate on a fresh object acts like put. Calling it twice with the same
					// key would turn the value into an array, so each key is added only once.
					mainObj.accumulate("callName", "editRiderFeedbackDropdown");
					// A null argument is left out of inputData by org.json rather than sent as
					// JSON null. The server then sees a missing key, not an empty value.
					subObj.accumulate("inputData",
							inputDataObj.accumulate("uName", uName)
							.accumulate("appversion", appversion)
							.accumulate("datetime", datetime)
							.accumulate("deviceImei", deviceImei)
							.accumulate("uLat", uLat)
							.accumulate("uLong", uLong)
							.accumulate("riderId", riderid)
							.accumulate("status", statusid)
							.accumulate("appSource", "2")
							.accumulate("sid", sid));

					// The call-name object must come first and the inputData object second.
					// Swapping these two puts changes the request shape.
					mainArr.put(mainObj);
					mainArr.put(subObj);

					FileLogger.logToFileOnly(logTag, "GetJSONGetFeedbackDropdown REQUEST DATA -> " + mainArr.toString());

					return mainArr.toString();

				} catch (Exception e) {
					e.printStackTrace();
				}
		return null;
	}

	public String buildReportedAtHotspotRequest(String uCode, String datetime, String appversion, String deviceImei, String uLat, String uLong, String sid) {
		JSONObject callObject = new JSONObject();
		JSONObject requestObject = new JSONObject();
		JSONObject inputDataObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {

			callObject.accumulate("callName", "reportedAtHotspot");
			requestObject.accumulate("inputData",
					inputDataObject.accumulate("uName", uCode)
							.accumulate("appversion", appversion)
							.accumulate("datetime", datetime)
							.accumulate("deviceImei", deviceImei)
							.accumulate("uLat", "" + uLat)
							.accumulate("uLong", "" + uLong)
							.accumulate("appSource", "2")
							.accumulate("sid", sid));

			jsonArray.put(callObject);
			jsonArray.put(requestObject);
			FileLogger.logToFileOnly(logTag, "GetJSONReportToServer REQUEST DATA -> " + jsonArray.toString());

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return jsonArray.toString();
	}

	public String buildAddGrievanceRequest(String uName, String appversion, String datetime, String deviceImei,
										   String uLat,
										   String uLong, String grevtypeId, String msg, String sid) {
		JSONObject mainObj = new JSONObject();
		JSONObject subObj = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainArr = new JSONArray();
		// JSON array to send
		try {

			mainObj.accumulate("callName", "AddNewGrievance");
			subObj.accumulate("inputData", inputDataObj
					.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("grevType", grevtypeId)
					.accumulate("msg", msg)
					.accumulate("appSource", "2")
					.accumulate("sid", sid));
			mainArr.put(mainObj);
			mainArr.put(subObj);
			FileLogger.logToFileOnly(logTag, "GetJsonAddNewGrievance REQUEST DATA -> " + mainArr.toString());

			return mainArr.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String buildResendAssetOtpRequest(String uName, String datetime, String appversion, String deviceImei,
											 String uLat, String uLong, String tripId, String customerId, String sid, String clientId) {
		JSONObject mainObj = new JSONObject();
		JSONObject subObj = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainArr = new JSONArray();

		// JSON array to send
		try {
			mainObj.accumulate("callName", "resendAssetOtp");
			subObj.accumulate("inputData", inputDataObj
					.accumulate("uName", uName)
					.accumulate("datetime",datetime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei",deviceImei)
					.accumulate("uLat",uLat)
					.accumulate("uLong",uLong)
					.accumulate("appSource", "2")
					.accumulate("tripId",tripId)
					.accumulate("customerId",customerId)
					.accumulate("sid",sid)
					.accumulate("clientId",clientId));

			mainArr.put(mainObj);
			mainArr.put(subObj);
			FileLogger.logToFileOnly(logTag, "VerifyAssetOtp REQUEST DATA -> " + mainArr.toString());

			return mainArr.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * pageCounter and pageScrolled arrive as strings and are sent unchanged. Here the scroll value
	 * goes out under the key "pageScroll".
	 */
	public String buildDepositHistoryRequest(String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String sid, String pageCounter, String pageScrolled, String tripId, String clientId) {
		JSONObject callObject = new JSONObject();

		JSONObject requestObject = new JSONObject();
		JSONObject inputDataObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		// JSON array to send

		try {

			callObject.accumulate("callName", "getDepositHistory");
			requestObject.accumulate("inputData",
					inputDataObject.accumulate("uName", uName)
							.accumulate("datetime",datetime)
							.accumulate("appversion", appversion)
							.accumulate("deviceImei",deviceImei)
							.accumulate("uLat",uLat)
							.accumulate("uLong",uLong)
							.accumulate("appSource","2")
							.accumulate("sid",sid)
							.accumulate("pageCounter",pageCounter)
							.accumulate("pageScroll",pageScrolled)
							.accumulate("tripId",tripId)
							.accumulate("clientId",clientId));

			jsonArray.put(callObject);
			jsonArray.put(requestObject);

			FileLogger.logToFileOnly(logTag,"GetHistoryData REQUEST DATA -> " + jsonArray.toString());

			return jsonArray.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Unlike the other builders, this one logs through both DebugLog and FileLogger.logMessage.
	 */
	public String buildHotspotDetailsRequest(String uName, String datetime, String appversion, String deviceImei,
			String uLat, String uLong, String sid) {
		JSONObject callObject = new JSONObject();
		JSONObject requestObject = new JSONObject();
		JSONObject inputDataObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		try {
			callObject.accumulate("callName", "GetHotspotDetails");
			requestObject.accumulate("inputData",
					inputDataObject.accumulate("uName", uName)
							.accumulate("datetime", "" + datetime)
							.accumulate("appversion", appversion)
							.accumulate("deviceImei", deviceImei)
							.accumulate("uLat", uLat)
							.accumulate("uLong", uLong)
							.accumulate("appSource", "2")
							.accumulate("sid", sid));

			jsonArray.put(callObject);
			jsonArray.put(requestObject);
			// Both log calls run inside the try block, so an exception from either one makes the
			// method return null.
			DebugLog.log(logTag,"GetHotspotDetails content= "+jsonArray.toString(),2);
			FileLogger.logMessage("GET_HOTSPOT_DETAILS REQUEST DATA -> " + jsonArray.toString());

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return jsonArray.toString();
	}

	public String buildReportingRefreshRequest(String uName, String datetime, String appversion,
											   String deviceImei,
											   String uLat,
											   String uLong, String sid) {
		JSONObject mainObj = new JSONObject();
		JSONObject subObj = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainArr = new JSONArray();
		// JSON array to send
		try {

			mainObj.accumulate("callName", "getReportingRefreshData");
			subObj.accumulate("inputData", inputDataObj
					.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", "" + uLat)
					.accumulate("uLong", "" + uLong)
					.accumulate("appSource", "2")
					.accumulate("sid", sid));

			mainArr.put(mainObj);
			mainArr.put(subObj);

			FileLogger.logToFileOnly(logTag, "GetJSONReportingRefreshData REQUEST DATA -> " + mainArr.toString());

			return mainArr.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String buildAllGrievancesRequest(String uName, String appversion, String datetime, String deviceImei,
			String uLat, String uLong, String sid) {
		JSONObject mainObj = new JSONObject();
		JSONObject subObj = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainArr = new JSONArray();

		// JSON array to send
		try {

			mainObj.accumulate("callName", "getAllGrievances");
			subObj.accumulate("inputData", inputDataObj
					.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2")
					.accumulate("sid", sid));

			mainArr.put(mainObj);
			mainArr.put(subObj);

			FileLogger.logToFileOnly(logTag, "GetJsonAllGrievance REQUEST DATA -> " + mainArr.toString());

			return mainArr.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Only JSONException is caught here. Any other runtime exception, including one from the
	 * logger, reaches the caller instead of becoming null.
	 */
	public String buildSaveItemDetailsRequest(String uName, String deviceImei, String datetime, String uLat, String uLong, String appversion, String sid, String clientId, String itemDetails, String orderId) {
		JSONObject callObject = new JSONObject();
		JSONObject requestObject = new JSONObject();
		JSONObject inputDataObject = new JSONObject();

		try {

			callObject.accumulate("callName", "saveItemDetails");
			requestObject.accumulate("inputData",
					inputDataObject.accumulate("uName", uName)
							.accumulate("datetime", datetime)
							.accumulate("appversion", appversion)
							.accumulate("deviceImei", deviceImei)
							.accumulate("uLat", uLat)
							.accumulate("uLong", uLong)
							.accumulate("appSource", "2")
							.accumulate("sid", sid)
							.accumulate("clientId", clientId)
							.accumulate("itemDetails",itemDetails)
							.accumulate("orderId",orderId));

			JSONArray jsonArray = new JSONArray();

			jsonArray.put(callObject);
			jsonArray.put(requestObject);

			// The array is serialised once and that same string is both logged and returned, so
			// the log matches the sent body exactly.
			String jsonStr = jsonArray.toString();
			FileLogger.logToFileOnly(logTag, "saveItemDetails REQUEST DATA -> " + jsonStr);
			return jsonStr;

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Every argument is forwarded as a string under a key of the same name. The one exception is
	 * viaCameraOrHhtOrManual, whose value is passed through with no checks.
	 */
	public String buildHuCheckingRequest(String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String tripId, String customerId, String orderId,
										String reasonId, String reasonDesc, String rescheduleDate, String rescheduleTime, String itemtId, String viaCameraOrHhtOrManual,
										String wpOrderType, String sid, String clientId, String storeId)  {

		JSONObject callObject = new JSONObject();
		JSONObject requestObject = new JSONObject();
		JSONObject inputDataObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();

		// JSON array to send
		try {
			callObject.accumulate("callName", "HUChecking");
			requestObject.accumulate("inputData",
					inputDataObject.accumulate("uName",uName)
							.accumulate("datetime", datetime)
							.accumulate("appversion",appversion)
							.accumulate("deviceImei", deviceImei)
							.accumulate("uLat",  uLat)
							.accumulate("uLong", uLong)
							.accumulate("appSource", "2")
							.accumulate("tripId", tripId)
							.accumulate("customerId", customerId)
							.accumulate("orderId", orderId)
							.accumulate("reasonId", reasonId)
							.accumulate("reasonDesc", reasonDesc)
							.accumulate("rescheduleDate", rescheduleDate)
							.accumulate("rescheduleTime", rescheduleTime)
							.accumulate("itemtId", itemtId)
							.accumulate("viaCameraOrHhtOrManual", viaCameraOrHhtOrManual)
							.accumulate("wpOrderType", wpOrderType)
							.accumulate("sid", sid)
							.accumulate("clientId", clientId)
							.accumulate("storeId", storeId));
			jsonArray.put(callObject);
			jsonArray.put(requestObject);
			FileLogger.logToFileOnly(logTag, "HuChecking REQUEST DATA -> " + jsonArray.toString());
		} catch (Exception e) {

			e.printStackTrace();
			return null;
		}
		return jsonArray.toString();
	}

	/**
	 * The request also carries a fixed bundleId that does not depend on any parameter.
	 */
	public String buildMenuListRequest(String uName, String appversion, String datetime, String deviceImei,
									   String uLat,
									   String uLong, String sid) {
		JSONObject mainObj = new JSONObject();
		JSONObject subObj = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainArr = new JSONArray();
		// JSON array to send
		try {

			mainObj.accumulate("callName", "getMenulist");
			subObj.accumulate("inputData", inputDataObj
					.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", "" + uLat)
					.accumulate("uLong", "" + uLong)
					.accumulate("appSource", "2")
					.accumulate("sid", sid)
					.accumulate("bundleId", "com.example.courier"));
			mainArr.put(mainObj);
			mainArr.put(subObj);
			FileLogger.logToFileOnly(logTag, "GetJSONGetMenuListItem REQUEST DATA -> " + mainArr.toString());

			return mainArr.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * The tripId parameter is sent under the key "orderId". There is no "tripId" key in this
	 * request.
	 */
	public String buildReScheduleDataRequest(String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String tripId, String customerId,  String sid) {

		JSONObject callObject = new JSONObject();
		JSONObject requestObject = new JSONObject();
		JSONObject inputDataObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		// JSON array to send
		try {

			callObject.accumulate("callName", "reScheduleData");
			requestObject.accumulate("inputData", inputDataObject
					.accumulate("uName", uName)
					.accumulate("appversion",appversion)
					.accumulate("datetime",datetime)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat",  uLat)
					.accumulate("uLong", uLong)
					.accumulate("orderId", tripId)
					.accumulate("customerId", customerId)
					.accumulate("appSource", "2")
					.accumulate("sid", sid)
			);

			jsonArray.put(callObject);
			jsonArray.put(requestObject);
			FileLogger.logToFileOnly(logTag, "GetJSONReschedulingOrder REQUEST DATA -> " + jsonArray.toString());

		} catch (Exception e) {

			e.printStackTrace();
			return null;
		}
		return jsonArray.toString();
	}

	/**
	 * The femail parameter is sent as the grievance id under "grevId".
	 */
	public String buildGrievanceDetailRequest(String uName, String appversion, String datetime, String deviceImei,
											  String uLat,
											  String uLong, String femail, String sid) {
		JSONObject mainObj = new JSONObject();
		JSONObject subObj = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainArr = new JSONArray();
		// JSON array to send
		try {

			mainObj.accumulate("callName", "getGrievanceDetail");
			subObj.accumulate("inputData", inputDataObj
					.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("grevId", femail)
					.accumulate("appSource", "2")
					.accumulate("sid", sid));
			mainArr.put(mainObj);
			mainArr.put(subObj);
			FileLogger.logToFileOnly(logTag, "GetJsonAllGrievanceDetail REQUEST DATA -> " + mainArr.toString());

			return mainArr.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public String buildSaveQcRequest(String uName, String datetime, String appversion, String deviceImei,String uLat, String uLong, String sid, String tripId, String customerId, String orderId,
									   String wpOrderType, String huId, String clientId, String qcResult) {
		JSONObject callObject = new JSONObject();

		JSONObject requestObject = new JSONObject();
		JSONObject inputDataObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		// JSON array to send

		try {

			callObject.accumulate("callName", "saveQc");
			requestObject.accumulate("inputData",
					inputDataObject.accumulate("uName", uName)
							.accumulate("datetime", datetime)
							.accumulate("appversion", appversion)
							.accumulate("deviceImei",deviceImei)
							.accumulate("uLat",uLat)
							.accumulate("uLong",uLong)
							.accumulate("appSource", "2")
							.accumulate("sid",sid)
							.accumulate("tripId", tripId)
							.accumulate("customerId", customerId)
							.accumulate("orderId", orderId)
							.accumulate("wpOrderType", wpOrderType)
							.accumulate("huId", huId)
							.accumulate("clientId",clientId)
							.accumulate("qcResult",qcResult));
			jsonArray.put(callObject);
			jsonArray.put(requestObject);
			FileLogger.logToFileOnly(logTag, "saveQc REQUEST DATA -> " + jsonArray.toString());

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return jsonArray.toString();
	}

	/**
	 * pageCounter is an int here, so it is serialised as a JSON number, for example 2 rather than
	 * "2". The pagination builder below sends it as a string.
	 */
	public String buildItemListRequest(String uName, String datetime, String appversion, String deviceImei,
			   String uLat, String uLong, String sid, String tripId, String relianceSdpOrderType, String orderId,
			   int pageCounter, String searchTerm, String clientId,String pageScrolled, String customerId) {

		JSONObject callObject = new JSONObject();
		JSONObject requestObject = new JSONObject();
		JSONObject inputDataObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();

		// JSON array to send
		try {
			callObject.accumulate("callName", "getItemList");
			requestObject.accumulate("inputData",
					inputDataObject.accumulate("uName",uName)
							.accumulate("datetime", datetime)
							.accumulate("appversion",appversion)
							.accumulate("deviceImei", deviceImei)
							.accumulate("uLat",  uLat)
							.accumulate("uLong", uLong)
							.accumulate("appSource", "2")
							.accumulate("sid", sid)
							.accumulate("tripId", tripId)
							.accumulate("relianceSdpOrderType", relianceSdpOrderType)
							.accumulate("orderId", orderId)
							.accumulate("pageCounter", pageCounter)
							.accumulate("searchTerm", searchTerm)
							.accumulate("clientId",clientId)
							.accumulate("pageScrolled",pageScrolled)
							.accumulate("customerId",customerId));
			// The array is replaced by a fresh one before the puts, so it holds exactly the two
			// request elements.
			jsonArray = new  JSONArray();
			jsonArray.put(callObject);
			jsonArray.put(requestObject);
			FileLogger.logToFileOnly(logTag, "GetItemList REQUEST DATA -> " + jsonArray.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonArray.toString();
	}

	/**
	 * This request uses the keys "latitude" and "longitude" instead of uLat and uLong. The contact
	 * parameter is sent as "orderId".
	 */
	public String buildOrderCommentRequest(String uName, String appversion, String datetime, String deviceImei,
										   String uLat,
										   String uLong, String contact, String status, String sid, String clientId) {
		JSONObject mainObj = new JSONObject();
		JSONObject subObj = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainArr = new JSONArray();
		// JSON array to send
		try {

			mainObj.accumulate("callName", "getOrderComment");
			subObj.accumulate("inputData", inputDataObj
					.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime)
					.accumulate("deviceImei", deviceImei)
					.accumulate("latitude", "" + uLat)
					.accumulate("longitude", "" + uLong)
					.accumulate("orderId", "" + contact)
					.accumulate("status", "" + status)
					.accumulate("appSource", "2")
					.accumulate("sid", sid)
					.accumulate("clientId", clientId));
			mainArr.put(mainObj);
			mainArr.put(subObj);

			FileLogger.logToFileOnly(logTag, "GetJSONGetOrderComment REQUEST DATA -> " + mainArr.toString());

			return mainArr.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * This matches buildReScheduleDataRequest but uses the callName "reScheduleOrderData" and adds
	 * clientId. tripId is again sent as "orderId".
	 */
	public String buildReScheduleOrderRequest(String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String tripId, String customerId, String sid, String clientId) {

		JSONObject callObject = new JSONObject();
		JSONObject requestObject = new JSONObject();
		JSONObject inputDataObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		// JSON array to send
		try {

			callObject.accumulate("callName", "reScheduleOrderData");
			requestObject.accumulate("inputData", inputDataObject
					.accumulate("uName", uName)
					.accumulate("appversion",appversion)
					.accumulate("datetime",datetime)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat",  uLat)
					.accumulate("uLong", uLong)
					.accumulate("orderId", tripId)
					.accumulate("customerId", customerId)
					.accumulate("appSource", "2")
					.accumulate("sid", sid)
					.accumulate("clientId", clientId)
			);

			jsonArray.put(callObject);
			jsonArray.put(requestObject);
			FileLogger.logToFileOnly(logTag, "GetJSONReschedulingOrder REQUEST DATA -> " + jsonArray.toString());

		} catch (Exception e) {

			e.printStackTrace();
			return null;
		}
		return jsonArray.toString();
	}

	/**
	 * The log tag text differs from the callName "getAllGrievanceType", so search the logs by the
	 * tag string shown below.
	 */
	public String buildGrievanceTypeRequest(String uName, String appversion, String datetime, String deviceImei,
			String uLat, String uLong, String sid) {

		JSONObject mainObj = new JSONObject();
		JSONObject subObj = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainArr = new JSONArray();

		try {

			mainObj.accumulate("callName", "getAllGrievanceType");
			subObj.accumulate("inputData", inputDataObj
					.accumulate("uName", uName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", datetime)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2")
					.accumulate("sid", sid));
			mainArr.put(mainObj);
			mainArr.put(subObj);
			FileLogger.logToFileOnly(logTag, "GetJsonGetRiderListHR REQUEST DATA -> " + mainArr.toString());

			return mainArr.toString();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Only JSONException is caught, so other runtime failures reach the caller instead of
	 * returning null.
	 */
	public String buildSaveReverseOrdersRequest(String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String sid, String tripId, String relianceSdpOrderType, String customerId) {

		JSONObject callObject = new JSONObject();
		JSONObject requestObject = new JSONObject();
		JSONObject inputDataObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();

		try {
			callObject.accumulate("callName", "saveReverseOrders");

			requestObject.accumulate("inputData",
					inputDataObject.accumulate("uName",uName)
							.accumulate("datetime", datetime)
							.accumulate("appversion",appversion)
							.accumulate("deviceImei", deviceImei)
							.accumulate("uLat",  uLat)
							.accumulate("uLong", uLong)
							.accumulate("appSource", "2")
							.accumulate("sid", sid)
							.accumulate("tripId", tripId)
							.accumulate("relianceSdpOrderType", relianceSdpOrderType)
							.accumulate("customerId",customerId));
			// A new array replaces the one created above, so the request holds only these two
			// elements.
			jsonArray = new  JSONArray();
			jsonArray.put(callObject);
			jsonArray.put(requestObject);
			FileLogger.logToFileOnly(logTag, "SaveReversOrder REQUEST DATA -> " + jsonArray.toString());

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return jsonArray.toString();
	}

	/**
	 * This builder shares the callName "getItemList" with buildItemListRequest but sends
	 * pageCounter as a string and adds wpOrderType. The server has to accept both forms.
	 */
	public String buildItemListPaginationRequest(String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String sid, String pageCounter, String pageScrolled, String orderId, String tripId, String customerId, String wpOrderType, String clientId) {

		JSONObject callObject = new JSONObject();

		JSONObject requestObject = new JSONObject();
		JSONObject inputDataObject = new JSONObject();
		JSONArray jsonArray = new JSONArray();
		// JSON array to send

		try {

			callObject.accumulate("callName", "getItemList");
			requestObject.accumulate("inputData",
					inputDataObject.accumulate("uName", uName)
							.accumulate("datetime",datetime)
							.accumulate("appversion", appversion)
							.accumulate("deviceImei",deviceImei)
							.accumulate("uLat",uLat)
							.accumulate("uLong",uLong)
							.accumulate("appSource","2")
							.accumulate("sid",sid)
							.accumulate("pageCounter",pageCounter)
							.accumulate("pageScrolled",pageScrolled)
							.accumulate("orderId",orderId)
							.accumulate("tripId", tripId)
							.accumulate("customerId", customerId)
							.accumulate("wpOrderType", wpOrderType)
							.accumulate("clientId",clientId));
			jsonArray.put(callObject);
			jsonArray.put(requestObject);
			FileLogger.logToFileOnly(logTag, "GetItemListWithPaginationData REQUEST DATA -> " + jsonArray.toString());
			return jsonArray.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * The key names "riderid" and "statusid" are lowercase here. buildFeedbackDropdownRequest uses
	 * "riderId" and "status" for similar values.
	 */
	public String buildRiderRemarksFeedbackRequest(String uName, String appversion, String datetime, String deviceImei,
			String uLat, String uLong, String userId, String statusId, String sid) {

		JSONObject mainObj = new JSONObject();
		JSONObject subObj = new JSONObject();
		JSONObject inputDataObj = new JSONObject();
		JSONArray mainArr = new JSONArray();

		// JSON array to send
		try {

			mainObj.accumulate("callName", "getRiderRemarksFeedback");
			subObj.accumulate("inputData",
					inputDataObj.accumulate("uName",uName)
							.accumulate("appversion",appversion)
							.accumulate("datetime", datetime)
							.accumulate("deviceImei", deviceImei)
							.accumulate("uLat",""+uLat)
							.accumulate("uLong",""+uLong)
							.accumulate("riderid",""+userId)
							.accumulate("statusid",""+statusId)
							.accumulate("appSource", "2")
							.accumulate("sid", sid));
			mainArr.put(mainObj);
			mainArr.put(subObj);
				FileLogger.logToFileOnly(logTag,"GetJSONGetRemarkAndFeedback REQUEST DATA -> " + mainArr.toString());
				return mainArr.toString();
			} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

    /**
     * Builds the request bodies as JSON strings. Most methods return a two-element array:
     * [{"callName": ...}, {"inputData": {...}}]. The call name comes first and the payload second, and
     * every builder keeps that order. Each returns null when building fails, so callers must handle a
     * null body.
     */

	/**
	 * Builds a "processorder" call. It shares the call name with the accept builders, so the
	 * server tells them apart only by the fields inside inputData. processOrderDeviceId is sent
	 * under the key "returnedToDC", unscannedShipmentIds under "shipmentPickedCount" and
	 * cancelReason under "reason". The key names, not the parameter names, are what the server
	 * reads.
	 */
	public String buildReturnedToDcRequest(String uName, String status, String orderId, String uLat, String uLong, String accept, String toReturn,
		String processOrderDeviceId, String dateTime, String appversion, String packageId, String deviceImei, String cancelReason, String sorryCardNo, String unscannedShipmentIds, String fmComment, String sid, String clientId, String isSyncerRequest) {
		JSONArray array = new JSONArray();
		JSONObject callJson = new JSONObject();
		JSONObject inputDataJson = new JSONObject();
		JSONObject transinputdataJson = new JSONObject();

		try {
			callJson.accumulate("callName", "processorder");
			// accumulate on a fresh object with distinct keys works like put. A null argument
			// leaves its key out of the payload instead of sending a JSON null.
			inputDataJson = new JSONObject().accumulate("uName", uName)
					.accumulate("status", status)
					.accumulate("orderId", orderId)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("accept", accept)
					.accumulate("toReturn", toReturn)
					.accumulate("returnedToDC", processOrderDeviceId)
					.accumulate("datetime", dateTime + "")
					.accumulate("appversion", appversion)
					.accumulate("packageId", packageId)
					.accumulate("deviceImei", deviceImei)
					.accumulate("reason", cancelReason)
					.accumulate("sorryCardNo", sorryCardNo)
					.accumulate("shipmentPickedCount", unscannedShipmentIds)
					.accumulate("fmComment", fmComment)
					.accumulate("appSource", "2")
					.accumulate("sid", sid)
					.accumulate("clientId", clientId)
					.accumulate("fromSyncer", isSyncerRequest);

			transinputdataJson = new JSONObject().accumulate("inputData",
					inputDataJson);
			array.put(callJson);
			array.put(transinputdataJson);
			// The full payload, including sid, goes to both the debug log and the file log.
			DebugLog.log(logTag, "ReturnedToDC content= " + array.toString(), 2);
			FileLogger.logMessage("ORDER RETURNED_TO_DC REQUEST DATA -> " + array.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return array.toString();
	}

	public String buildAreasListRequest(String userName, String cityIdString, String dateTime, String appversion, String deviceImei, String uLat, String uLong, String sid) {

		JSONArray array = new JSONArray();
		JSONObject callJson = new JSONObject();
		JSONObject inputDataJson = new JSONObject();
		JSONObject transinputdataJson = new JSONObject();

		try {
			callJson.accumulate("callName", "getAreas");

			inputDataJson = new JSONObject().accumulate("uName", userName)
					.accumulate("branchId", cityIdString)
					.accumulate("datetime", dateTime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2")
					.accumulate("sid", sid);
			transinputdataJson = new JSONObject().accumulate("inputData",
					inputDataJson);
			array.put(callJson);
			array.put(transinputdataJson);
			FileLogger.logToFileOnly(logTag, "GetJsonAreasList REQUEST DATA -> " + array.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return array.toString();
	}

	/**
	 * Builds a "setFtueStatus" call. Each flag is sent as a string inside a single object, which
	 * is wrapped in the "data" array.
	 */
	public String buildFtueStatusRequest(String mUserName, String mAppVersion, String dateTime, String mDeviceIdString, String mlatitudeString, String mlongitudeString, String isVerifyAfterSet, String isRunsheetAfterSet, String isDepositAfterSet, String isMarchantOrderAfterSet, String isGrievancesPageTwoAfterSet, String isGrievancesPageOneAfterSet, String isSwitchModeAfterSet, String isUploadLogfileAfterSet, String isGetStuckOrdeAfterSet, String isPayoutAfterSet, String isReferralAfterSet, String isNotifications, String isGetOrderExpressAfterSet, String isGetOrderNonExpressAfterSet, String isNonExpressOpenAfterSet, String isIsNonExpressUpdateAfterSet, String isFTUEOnAfterSet, String isCheckinOnAfterSet, String isRiderMainOnAfterSet, String sid) {

		JSONArray mArray = new JSONArray();
		JSONObject mCallJson = new JSONObject();
		JSONObject mInputDataJson = new JSONObject();
		JSONObject mTransinputdataJson = new JSONObject();
		JSONObject mDataJson = new JSONObject();
		JSONArray mFTUEData = new JSONArray();
		// The flag object is built in its own try block. If it fails, the failure is only printed,
		// mFTUEData stays an empty array, and the request is still built and sent with "data": [].
		try {
			{
				// Wrapping each flag in "" + x + "" means a null flag is sent as the text "null"
				// rather than being dropped. Every key in this object is therefore always present.
				mDataJson = new JSONObject()
						.accumulate("verifyAccountOn",
								"" + isVerifyAfterSet + "")
						.accumulate("riderReportingOn",
								"" + isRunsheetAfterSet + "")
						.accumulate("depositOn", "" + isDepositAfterSet + "")
						.accumulate("merchantOrderOn",
								"" + isMarchantOrderAfterSet + "")
						.accumulate("grievancesPageTwoOn",
								"" + isGrievancesPageTwoAfterSet + "")
						.accumulate("grievancesPageOneOn",
								"" + isGrievancesPageOneAfterSet + "")
						.accumulate("switchModeOn",
								"" + isSwitchModeAfterSet + "")
						.accumulate("uploadLogfileOn",
								"" + isUploadLogfileAfterSet + "")
						.accumulate("getStuckOrderOn",
								"" + isGetStuckOrdeAfterSet + "")
						.accumulate("payoutOn", "" + isPayoutAfterSet + "")
						.accumulate("referralOn", "" + isReferralAfterSet + "")
						.accumulate("notificationOn",
								"" + isNotifications + "")
						.accumulate("getOrderExpressOn",
								"" + isGetOrderExpressAfterSet + "")
						.accumulate("getOrderNonExpressOn",
								"" + isGetOrderNonExpressAfterSet + "")
						.accumulate("nonExpOneOn",
								"" + isNonExpressOpenAfterSet + "")

						.accumulate("nonExpTwoOn",
								"" + isIsNonExpressUpdateAfterSet + "")

						.accumulate("FTUEOn", "" + isFTUEOnAfterSet + "")
						.accumulate("checkinOn", "" + isCheckinOnAfterSet + "")

						.accumulate("riderMainOn",
								"" + isRiderMainOnAfterSet + "");
				// Holds exactly one element when the block above succeeds.
				mFTUEData.put(mDataJson);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// Only a failure in this second block makes the method return null.
		try {
			{
				mCallJson.accumulate("callName", "setFtueStatus");
				mInputDataJson = new JSONObject().accumulate("uName", mUserName)
						.accumulate("appversion", mAppVersion)
						.accumulate("datetime", dateTime)
						.accumulate("deviceImei", mDeviceIdString)
						.accumulate("uLat", "" + mlatitudeString + "")
						.accumulate("uLong", "" + mlongitudeString + "")
						.accumulate("data", mFTUEData)

						.accumulate("appSource", "2")
						.accumulate("sid", sid);
				mTransinputdataJson = new JSONObject().accumulate("inputData",
						mInputDataJson);

				mArray.put(mCallJson);
				mArray.put(mTransinputdataJson);
				FileLogger.logToFileOnly(logTag, "SetJsonFTUEStatus REQUEST DATA -> " + mArray.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return mArray.toString();
	}

	/**
	 * Builds the plain accept variant of "processorder". buildOrderAcceptWithPaymentRequest sends
	 * the same keys plus the device and payment fields. Keep the shared keys in step between the
	 * two.
	 */
	public String buildOrderAcceptRequest(String userName, String status, String orderId, String uLat, String uLong, String accept, String dateTimeString, String appversion, String orderIntimationType, String deviceImei, String orderBroadcastType, String sid, String clientId, String isSyncerRequest) {

		JSONArray array = new JSONArray();
		JSONObject transinputdataJson = new JSONObject();
		JSONObject inputDataJson = new JSONObject();
		JSONObject callJson = new JSONObject();

		try {
			callJson.accumulate("callName", "processorder");
			inputDataJson = new JSONObject().accumulate("uName", userName)
					.accumulate("status", status)
					.accumulate("orderId", orderId)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("accept", accept)
					.accumulate("datetime", dateTimeString)
					.accumulate("orderIntimationType", orderIntimationType)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei)
					.accumulate("appSource", "2")
					.accumulate("orderBroadcastType", orderBroadcastType)
					.accumulate("sid", sid)
					.accumulate("clientId", clientId)
					.accumulate("fromSyncer", isSyncerRequest);

			transinputdataJson = new JSONObject().accumulate("inputData",
					inputDataJson);

			array.put(callJson);
			array.put(transinputdataJson);
			// This goes to the debug log and the general file log, unlike most builders here,
			// which use logToFileOnly.
			DebugLog.log(logTag, "Accept content= " + array.toString(), 2);
			FileLogger.logMessage("ORDER ACCEPT REQUEST DATA -> " + array.toString());
		} catch (Exception e) {
			e.printStackTrace();
			// The exception message is logged as well as printed before null is returned.
			DebugLog.log(logTag, "GetJSONAccept JSONException: " + e.getMessage(), 2);
			return null;
		}

		return array.toString();
	}

	/**
	 * Builds "editRiderStatusDropdown". It sends only the common identity, version, time and
	 * location fields.
	 */
	public String buildRiderStatusRequest(String mUserName, String dateTime, String appversion, String mDeviceIdString, String mlatitudeString, String mlongitudeString, String sid) {
		JSONObject callJson = new JSONObject();
		JSONObject transinputdataJson = new JSONObject();
		JSONObject inputDataJson = new JSONObject();
		JSONArray array = new JSONArray();

		try {
			callJson.accumulate("callName", "editRiderStatusDropdown");
			inputDataJson = new JSONObject()
					.accumulate("uName", mUserName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", dateTime)
					.accumulate("deviceImei", mDeviceIdString)
					.accumulate("uLat", mlatitudeString)
					.accumulate("uLong", mlongitudeString)
					.accumulate("appSource", "2")
					.accumulate("sid", sid);
			transinputdataJson = new JSONObject().accumulate("inputData",
					inputDataJson);
			array.put(callJson);
			array.put(transinputdataJson);
			FileLogger.logToFileOnly(logTag, "GetJSONGetStatus REQUEST DATA -> " + array.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return array.toString();
	}

	/**
	 * Builds "getRiderFeedbacks". Only riderId is added beyond the common fields.
	 */
	public String buildRiderFeedbacksRequest(String mUserName, String dateTime, String appversion, String mDeviceIdString, String mlatitudeString, String mlongitudeString, String mRiderId, String feedbackId, String statusId, String sid) {
		JSONObject callJson = new JSONObject();
		JSONObject transinputdataJson = new JSONObject();
		JSONObject inputDataJson = new JSONObject();
		JSONArray array = new JSONArray();

		try {
			callJson.accumulate("callName", "getRiderFeedbacks");

			inputDataJson = new JSONObject()
					.accumulate("uName", mUserName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", dateTime)
					.accumulate("deviceImei", mDeviceIdString)
					.accumulate("uLat", "" + mlatitudeString + "")
					.accumulate("uLong", "" + mlongitudeString + "")
					.accumulate("riderId", mRiderId)
					.accumulate("appSource", "2")
					.accumulate("sid", sid);

			transinputdataJson = new JSONObject().accumulate("inputData",
					inputDataJson);
			array.put(callJson);
			array.put(transinputdataJson);
			FileLogger.logToFileOnly(logTag, "GetJSONRiderFeedbacks REQUEST DATA -> " + array.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return array.toString();
	}

	/**
	 * Builds "cancelRunsheet". The reason argument is sent as "reasonId" and toPiece as
	 * "orderItemDetails". The string is embedded as given, not parsed as JSON.
	 */
	public String buildCancelRunsheetRequest(String userName, String dateTime, String appversion, String runshedId, String deviceImei, String uLat, String uLong, String sid, String reason, String toPiece, String clientId) {

		JSONArray array = new JSONArray();
		JSONObject transinputdataJson = new JSONObject();
		JSONObject inputDataJson = new JSONObject();
		JSONObject callJson = new JSONObject();

		try {
			callJson.accumulate("callName", "cancelRunsheet");

			inputDataJson = new JSONObject().accumulate("uName", userName)
					.accumulate("appversion", appversion)
					.accumulate("datetime", dateTime)
					.accumulate("runsheetId", runshedId)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2")
					.accumulate("sid", sid)
					.accumulate("reasonId", reason)
					.accumulate("orderItemDetails", toPiece)
					.accumulate("clientId", clientId);

			transinputdataJson = new JSONObject().accumulate("inputData",
					inputDataJson);
			array.put(callJson);
			array.put(transinputdataJson);
			// The same payload is logged three times, through the debug log, logMessage and
			// logToFileOnly.
			DebugLog.log(logTag, "GetJsonCancelRunsheet content= " + array.toString(), 2);
			FileLogger.logMessage("GetJsonCancelRunsheet REQUEST DATA -> " + array.toString());
			FileLogger.logToFileOnly(logTag, "GetJsonCancelRunsheet content= " + array.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return array.toString();
	}

	/**
	 * Builds "settletrip" for a trip, identified by tripId and clientId.
	 */
	public String buildSettleTripRequest(String userName, String dateTime, String appversion, String deviceImei, String uLat, String uLong, String tripId, String sid, String clientId) {

		JSONArray array = new JSONArray();
		JSONObject transinputdataJson = new JSONObject();
		JSONObject inputDataJson = new JSONObject();
		JSONObject callJson = new JSONObject();

		try {
			callJson.accumulate("callName", "settletrip");

			inputDataJson = new JSONObject().accumulate("uName", userName)
					.accumulate("datetime", dateTime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2")
					.accumulate("tripId", tripId)
					.accumulate("sid", sid)
					.accumulate("clientId", clientId);

			transinputdataJson = new JSONObject().accumulate("inputData",
					inputDataJson);
			array.put(callJson);
			array.put(transinputdataJson);
			FileLogger.logToFileOnly(logTag, "SettletripData REQUEST DATA -> " + array.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return array.toString();
	}

	/**
	 * Builds the accept variant of "processorder" that carries device and payment fields.
	 * isDeviceMandatoryForWallet is sent as "isDeviceMandatory" and apiTransactionMode as
	 * "transactionModes". paymentConfig is sent as a string value, not as a nested object.
	 */
	public String buildOrderAcceptWithPaymentRequest(String userName, String status, String orderId, String uLat, String uLong, String accept, String dateTimeString, String appversion, String orderIntimationType, String deviceImei, String orderBroadcastType, String sid, String deviceId, String isDeviceNeeded, String isDeviceMandatoryForWallet, String deviceType, String isMultipleTransactionAllowed, String apiTransactionMode, String clientId, String paymentConfig) {
		JSONArray array = new JSONArray();
		JSONObject transinputdataJson = new JSONObject();
		JSONObject inputDataJson = new JSONObject();
		JSONObject callJson = new JSONObject();
		
		try {
			callJson.accumulate("callName", "processorder");
			inputDataJson = new JSONObject().accumulate("uName", userName)
					.accumulate("status", status)
					.accumulate("orderId", orderId)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("accept", accept)
					.accumulate("datetime", dateTimeString)
					.accumulate("orderIntimationType", orderIntimationType)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei)
					.accumulate("appSource", "2")
					.accumulate("orderBroadcastType", orderBroadcastType)
					.accumulate("sid", sid)
					.accumulate("deviceId", deviceId)
					.accumulate("isDeviceNeeded", isDeviceNeeded)
					.accumulate("isDeviceMandatory", isDeviceMandatoryForWallet)
					.accumulate("deviceType", deviceType)
					.accumulate("isMultipleTransactionAllowed", isMultipleTransactionAllowed)
					.accumulate("transactionModes", apiTransactionMode)
					.accumulate("clientId", clientId)
					.accumulate("paymentConfig", paymentConfig);

			transinputdataJson = new JSONObject().accumulate("inputData",
					inputDataJson);

			array.put(callJson);
			array.put(transinputdataJson);
			// These log lines use the same text as the plain accept builder, so the two requests
			// look alike in the logs.
			DebugLog.log(logTag, "Accept content= " + array.toString(), 2);
			FileLogger.logMessage("ORDER ACCEPT REQUEST DATA -> " + array.toString());
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.log(logTag, "GetJSONAccept JSONException: " + e.getMessage(), 2);
			return null;
		}
		
		return array.toString();
	}

	/**
	 * Unlike the other builders, this returns the bare inputData object. It has no callName
	 * element and no outer array. Callers must not expect the two-element shape.
	 */
	public String buildTenantInfoRequest(String mUserName, String dateTime, String appVersion, String mDeviceIdString, String mlatitudeString, String mlongitudeString, String sid) {

		JSONObject inputDataJson = new JSONObject();
		try {

			inputDataJson = new JSONObject()
					.accumulate("uName", mUserName)
					.accumulate("datetime", dateTime + "")
					.accumulate("appversion", appVersion)
					.accumulate("deviceImei", mDeviceIdString)
					.accumulate("uLat", mlatitudeString)
					.accumulate("uLong", mlongitudeString)
					.accumulate("appSource", "2")
					.accumulate("sid", sid);
			// Logs the bare object with no separator between the label and the JSON.
			FileLogger.logToFileOnly(logTag, "GET_TENANT INFO_DETAILS REQUEST DATA" + inputDataJson.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return inputDataJson.toString();
	}

	/**
	 * Builds "getpayoutdetails". It sends the common fields only.
	 */
	public String buildRiderPayoutDetailsRequest(String userName, String deviceImei, String appversion, String dateTime, String uLat, String uLong, String sid) {

		JSONArray array = new JSONArray();
		JSONObject transinputdataJson = new JSONObject();
		JSONObject inputDataJson = new JSONObject();
		JSONObject callJson = new JSONObject();

		try {
			callJson.accumulate("callName", "getpayoutdetails");
			inputDataJson = new JSONObject().accumulate("uName", userName)
					.accumulate("deviceImei", deviceImei)
					.accumulate("appversion", appversion)
					.accumulate("datetime", dateTime)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2")
					.accumulate("sid", sid);
			transinputdataJson = new JSONObject().accumulate("inputData",
					inputDataJson);

			array.put(callJson);
			array.put(transinputdataJson);
			FileLogger.logToFileOnly(logTag, "GetJSONRiderPayoutDetails REQUEST DATA -> " + array.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return array.toString();
	}

	/**
	 * Builds "getBranches". The log label refers to cities, so search the logs by that label.
	 */
	public String buildBranchesRequest(String mUserName, String dateTime, String appversion, String mDeviceIdString, String mlatitudeString, String mlongitudeString, String sid) {
		JSONObject callJson = new JSONObject();
		JSONObject transinputdataJson = new JSONObject();
		JSONObject inputDataJson = new JSONObject();
		JSONArray array = new JSONArray();

		try {
			callJson.accumulate("callName", "getBranches");
			inputDataJson = new JSONObject().accumulate("uName", mUserName)
					.accumulate("datetime", dateTime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", mDeviceIdString)
					.accumulate("uLat", mlatitudeString)
					.accumulate("uLong", mlongitudeString)
					.accumulate("appSource", "2")
					.accumulate("sid", sid);
			transinputdataJson = new JSONObject().accumulate("inputData",
					inputDataJson);
			array.put(callJson);
			array.put(transinputdataJson);
			FileLogger.logToFileOnly(logTag, "GetJsonCitiesList REQUEST DATA -> " + array.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return array.toString();
	}

	/**
	 * Builds "skipValtaVia" for a single customer on a trip.
	 */
	public String buildSkipValtaViaRequest(String userName, String dateTime, String appVersion, String deviceImei, String uLat, String uLong, String tripId, String customerId, String sid, String clientId) {

		JSONArray array = new JSONArray();
		JSONObject transinputdataJson = new JSONObject();
		JSONObject inputDataJson = new JSONObject();
		JSONObject callJson = new JSONObject();

		try {
			callJson.accumulate("callName", "skipValtaVia");

			inputDataJson = new JSONObject().accumulate("uName", userName)
					.accumulate("datetime", dateTime)
					.accumulate("appversion", appVersion)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2")
					.accumulate("tripId", tripId)
					.accumulate("customerId", customerId)
					.accumulate("sid", sid)
					.accumulate("clientId", clientId);

			transinputdataJson = new JSONObject().accumulate("inputData",
					inputDataJson);
			array.put(callJson);
			array.put(transinputdataJson);
			FileLogger.logToFileOnly(logTag, "SkipValtaViaData REQUEST DATA -> " + array.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return array.toString();

	}

	/**
	 * This builder creates its array inside the try block and returns from there. It catches only
	 * JSONException, so any other runtime exception propagates to the caller instead of producing
	 * null.
	 */
	public String buildAgreementDataRequest(String userName, String deviceImei, String deviceLatitude, String deviceLongitude, String dateTime, String appversion, String isRiderLoggedIn, String sid) {
		JSONObject callJson = new JSONObject();
		JSONObject transinputDataJson = new JSONObject();
		JSONObject inputDataJson = new JSONObject();

		try {
			callJson.accumulate("callName", "getAgreementData");
			inputDataJson = new JSONObject()
					.accumulate("uName", userName)
					.accumulate("datetime", dateTime)
					.accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", deviceLatitude)
					.accumulate("uLong", deviceLongitude)
					.accumulate("isUserLoggedIn", isRiderLoggedIn)
					.accumulate("appSource", "2")
					.accumulate("sid", sid);
			transinputDataJson = new JSONObject().accumulate("inputData",
					inputDataJson);
			JSONArray array = new JSONArray();
			array.put(callJson);
			array.put(transinputDataJson);
			String requestData = array.toString();
			FileLogger.logToFileOnly(logTag, "GetJSONAgreementData REQUEST DATA -> " + requestData);
			return requestData;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException.
		return null;
	}

	/**
	 * Builds "updateRiderRemarksFeedback". The ids use the all-lowercase keys "riderid",
	 * "feedbackid" and "statusid", unlike "riderId" in the other builders. Match the key case
	 * exactly.
	 */
	public String buildUpdateRemarksFeedbackRequest(String userName, String dateTime, String appVersion, String deviceImeiString, String latitudeString, String longitudeString, String riderId, String sendRemarksTxt, String selectedFeedbackIdString, String currentRiderStatus, String sid) {

		JSONObject callJson = new JSONObject();
		JSONObject transinputdataJson = new JSONObject();
		JSONObject inputDataJson = new JSONObject();
		JSONArray array = new JSONArray();

		try {
			callJson.accumulate("callName", "updateRiderRemarksFeedback");
			inputDataJson = new JSONObject().accumulate("uName", userName)
					.accumulate("appversion", appVersion)
					.accumulate("datetime", dateTime)
					.accumulate("deviceImei", deviceImeiString)
					.accumulate("uLat", latitudeString)
					.accumulate("uLong", longitudeString)
					.accumulate("riderid", riderId)
					.accumulate("remarks", sendRemarksTxt)
					.accumulate("feedbackid", selectedFeedbackIdString)
					.accumulate("statusid", currentRiderStatus)
					.accumulate("appSource", "2")
					.accumulate("sid", sid);
			transinputdataJson = new JSONObject().accumulate("inputData",
					inputDataJson);
			array.put(callJson);
			array.put(transinputdataJson);
			FileLogger.logToFileOnly(logTag, "GetJSONGetUpdateEODFeedback REQUEST DATA -> " + array.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return array.toString();
	}

	/**
	 * Builds "radiusCheckRider", with riderId alongside the rider's current coordinates.
	 */
	public String buildRadiusCheckRequest(String userName, String riderId, String dateTime, String appVersion, String deviceImei, String latitude, String longitude, String sid) {
		JSONObject callJson = new JSONObject();
		JSONObject transinputdataJson = new JSONObject();
		JSONObject inputDataJson = new JSONObject();
		JSONArray array = new JSONArray();

		try {
			callJson.accumulate("callName", "radiusCheckRider");

			inputDataJson = new JSONObject()
					.accumulate("uName", userName)
					.accumulate("appversion", appVersion)
					.accumulate("datetime", dateTime)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", latitude)
					.accumulate("uLong", longitude)
					.accumulate("riderId", riderId)
					.accumulate("appSource", "2")
					.accumulate("sid", sid);

			transinputdataJson = new JSONObject().accumulate("inputData",
					inputDataJson);
			array.put(callJson);
			array.put(transinputdataJson);
			FileLogger.logToFileOnly(logTag, "GetJSONRiderRadiusCheck REQUEST DATA -> " + array.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return array.toString();
	}

	/**
	 * Builds a call named "CloseGrevience". The call name must be sent exactly as written,
	 * including its spelling and capitalisation.
	 */
	public String buildCloseGrievanceRequest(String userName, String appVersion, String dateTime, String deviceImei, String latitudeString, String longitudeString, String selectedGrievanceId, String sid) {

		JSONObject callJson = new JSONObject();
		JSONObject transinputdataJson = new JSONObject();
		JSONObject inputDataJson = new JSONObject();
		JSONArray array = new JSONArray();
		try {
			callJson.accumulate("callName", "CloseGrevience");
			inputDataJson = new JSONObject().accumulate("uName", userName)
					.accumulate("appversion", appVersion)
					.accumulate("datetime", dateTime)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", latitudeString)
					.accumulate("uLong", longitudeString)
					.accumulate("grievanceId", selectedGrievanceId)
					.accumulate("appSource", "2")
					.accumulate("sid", sid);
			transinputdataJson = new JSONObject().accumulate("inputData",
					inputDataJson);
			array.put(callJson);
			array.put(transinputdataJson);
			FileLogger.logToFileOnly(logTag, "GetJsonCloseGrievance REQUEST DATA -> " + array.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return array.toString();
	}

	/**
	 * Builds "SkipSurvey". The payload's "appSource" is the fixed "2", not the appSource argument.
	 */
	public String buildSkipSurveyRequest(String userName, String dateTime, String appVersion, String deviceImei, String latitude, String longitude, String appSource, String phoneNo, String sid, String surveyId) {

		JSONObject callJson = new JSONObject();
		JSONObject transinputdataJson = new JSONObject();
		JSONObject inputDataJson = new JSONObject();
		JSONArray array = new JSONArray();
		try {
			callJson.accumulate("callName", "SkipSurvey");
			inputDataJson = new JSONObject().accumulate("uName", userName)
					.accumulate("datetime", dateTime)
					.accumulate("appversion", appVersion)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", latitude)
					.accumulate("uLong", longitude)
					.accumulate("phoneNo", phoneNo)
					.accumulate("appSource", "2")
					.accumulate("sid", sid)
					.accumulate("surveyId", surveyId);

			transinputdataJson = new JSONObject().accumulate("inputData",
					inputDataJson);
			array.put(callJson);
			array.put(transinputdataJson);
			FileLogger.logToFileOnly(logTag, "GetSurveyData REQUEST DATA -> " + array.toString());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

		return array.toString();
	}
}
