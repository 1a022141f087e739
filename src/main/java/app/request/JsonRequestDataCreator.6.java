package app.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.common.DebugLog;
import app.log.FileLogger;

// JsonRequestDataCreator: creates the JSON payloads (header + body) for the rider-app API calls.
public class JsonRequestDataCreator {

	/**
	 * Tag passed to every FileLogger and DebugLog call in this class, so all request logs can be
	 * filtered together.
	 */
	String logTag = "JsonRequestDataCreator";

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
	
}
