package app.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.common.DebugLog;
import app.log.FileLogger;

// Each request is a two-element array: the call name, then an object holding "inputData".
public class JsonRequestDataCreator {
	String logTag = "JsonRequestDataCreator";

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
}
