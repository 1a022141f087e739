package app.request;

import app.common.DebugLog;
import app.log.FileLogger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the request bodies for each server call. Every builder returns a two-element JSON array:
 * element 0 is {"callName": name} and element 1 is {"inputData": {...}}, for example
 * [{"callName":"getMenulist"},{"inputData":{"uName":"u1",...}}]. Each builder returns null when
 * building fails, so callers must check for null before sending.
 */
public class JsonRequestDataCreator {
	String logTag = "JsonRequestDataCreator";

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

}
