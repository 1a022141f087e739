package app.request;

import app.log.FileLogger;
import org.json.JSONArray;
import org.json.JSONObject;

// Builds the JSON request bodies for the app's server calls and logs each body.
public class JsonRequestDataCreator{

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
}
