package app.request;

import org.json.JSONArray;
import org.json.JSONObject;
import app.common.DebugLog;
import app.log.FileLogger;

// Builds JSON request payloads for the app's server calls.
public class JsonRequestDataCreator {

	/**
	 * Tag passed to every DebugLog and FileLogger call in this class, so log lines from all
	 * builders can be filtered together.
	 */
	String logTag = "JsonRequestDataCreator";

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
												  String latitude, String longitude, String assStr,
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
			// The assStr parameter is sent under the key "orderData".
			json.accumulate("orderData", assStr);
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
											String latitude, String longitude, String assStr, String sessionId,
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
			// The assStr parameter is sent as "searchterm" here, whereas
			// buildOrderSearchByFilterRequest sends it as "orderData".
			json.accumulate("searchterm", assStr);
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
	
	
}
