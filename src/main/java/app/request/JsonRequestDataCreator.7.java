package app.request;

import app.log.FileLogger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the request bodies for the server calls as JSON strings. Most methods produce the same
 * two-element array: index 0 is {"callName": <name>} and index 1 is {"inputData": {...fields...}},
 * for example [{"callName":"getCity"},{"inputData":{"uName":"u1","appSource":"2","sid":"s9"}}].
 * Each method returns null instead of throwing when building fails, so callers must check for null
 * before sending.
 */
public class JsonRequestDataCreator {

    private static JsonRequestDataCreator instance = new JsonRequestDataCreator();
    /**
     * Log tag passed to FileLogger by every builder in this class.
     */
    String tag = "JsonRequestDataCreator";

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

}
