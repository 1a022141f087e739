package app.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.common.DebugLogger;
import app.log.FileLogger;

/**
 * Builds the request bodies as JSON strings. Most methods return a two-element array:
 * [{"callName": ...}, {"inputData": {...}}]. The call name comes first and the payload second, and
 * every builder keeps that order. Each returns null when building fails, so callers must handle a
 * null body.
 */
public class JsonRequestDataCreator {
	
	 String logTag = "JsonRequestDataCreator";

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
			DebugLogger.log(logTag, "ReturnedToDC content= " + array.toString(), 2);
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
			DebugLogger.log(logTag, "Accept content= " + array.toString(), 2);
			FileLogger.logMessage("ORDER ACCEPT REQUEST DATA -> " + array.toString());
		} catch (Exception e) {
			e.printStackTrace();
			// The exception message is logged as well as printed before null is returned.
			DebugLogger.log(logTag, "GetJSONAccept JSONException: " + e.getMessage(), 2);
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
			DebugLogger.log(logTag, "GetJsonCancelRunsheet content= " + array.toString(), 2);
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
			DebugLogger.log(logTag, "Accept content= " + array.toString(), 2);
			FileLogger.logMessage("ORDER ACCEPT REQUEST DATA -> " + array.toString());
		} catch (Exception e) {
			e.printStackTrace();
			DebugLogger.log(logTag, "GetJSONAccept JSONException: " + e.getMessage(), 2);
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
