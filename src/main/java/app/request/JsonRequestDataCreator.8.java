package app.request;

import app.common.DebugLog;
import app.log.FileLogger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON bodies for backend calls. Most builders return a two-element array: index 0
 * holds {"callName": ...} and index 1 holds {"inputData": {...}}. The two van driver builders
 * return a flat object instead. Every builder returns null rather than throwing when building
 * fails.
 */
public class JsonRequestDataCreator {

	String logTag = "JsonRequestDataCreator";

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

}
