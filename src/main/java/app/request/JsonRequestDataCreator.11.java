package app.request;

import common.DebugLogger;
import app.log.FileLogger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the JSON request strings sent to the server. Most builders return a two-element array:
 * element 0 is {"callName": name} and element 1 is {"inputData": {...fields}}. The position of
 * each element is part of the format, so callName must stay first. Every builder returns null
 * instead of throwing when construction fails, so callers must handle a null result.
 */
public class JsonRequestDataCreator
{

	/**
	 * Tag passed to DebugLogger and FileLogger so the request log lines from this class can be
	 * grouped.
	 */
	String logTag = "JsonRequestDataCreator";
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
			// Logged twice: once through DebugLogger at level 2 and once to the file log.
			DebugLogger.log(logTag, "Reject content= " + mainAry.toString(), 2);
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
}
