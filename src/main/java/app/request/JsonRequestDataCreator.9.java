package app.request;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import app.common.DebugLog;
import app.log.FileLogger;

/**
 * Builds the JSON request bodies for the server calls. Most methods return a two-element array
 * string, [{"callName":...},{"inputData":{...}}]. Element 0 names the call and element 1 carries
 * the fields, so the two put() calls must keep that order. buildVanDriverListRequest and
 * buildKmByVehicleRequest instead return one flat object with no callName. Every method returns
 * null if anything inside its try block throws, so callers must check for null before sending.
 */
public class JsonRequestDataCreator {

    /**
     * Used as the tag for every FileLogger.logToFileOnly call in this class. It is neither static
     * nor final, so a change on one instance affects only that instance's logs.
     */
    String logTag = "JsonRequestDataCreator";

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
}
