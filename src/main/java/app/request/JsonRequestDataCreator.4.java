package app.request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;

/**
 * Builds request bodies for the app's server calls. Most methods return a two-element JSON array,
 * [{"callName": X}, {"inputData": {...}}], as a string. The check-in, check-out and
 * close-and-assign-trip builders return a single flat object instead. Every builder returns null
 * when building fails, so callers must check for null before sending.
 */
public class JsonRequestDataCreator 
{
	String logTag = "JsonRequestDataCreator";
	public String buildCheckGeoFenceRequest(String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String sid, String tripId, String orderId, String clientId, String customerId)
	{
		JSONObject commandObject        	= new JSONObject();
		JSONObject parentRequestArray 		= new JSONObject();
		JSONObject inputData              	= new JSONObject();
		JSONArray requestObject             = new JSONArray();

        try 
        {

            commandObject.accumulate("callName", "checkGeoFence");
            // With org.json, accumulate on a null value leaves the key out, so a null argument
            // makes that field missing rather than null. Each key is added once, so every value
            // stays a plain value and never becomes an array.
            inputData.accumulate("uName", uName)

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
				        .accumulate("customerId", customerId);

			// The fields are nested under "inputData" inside their own object. This makes the
			// second array element {"inputData": {...}}, not the bare field map.
			parentRequestArray.accumulate("inputData", inputData);
			

			// The order matters: the command object must be element 0 and the wrapped input data
			// element 1.
			requestObject.put(commandObject);
			requestObject.put(parentRequestArray);
			
			// Logs the full request to file only. This includes the session id and device id.
			FileLogger.logToFileOnly(logTag,"checkGeoFence REQUEST DATA -> "+requestObject.toString());

        } 
		
      	catch (Exception e) 
       	{
           // log error
        	e.printStackTrace();
        	// Any exception, including a runtime one, is swallowed here, and the caller gets null
        	// instead of a request.
        	return  null;
        }
		
		// The array is serialised again here, so the returned string matches the one that was
		// logged.
		return requestObject.toString();
		
	}
	
	
	/**
	 * Builds the "cancelTxn" request in the same two-element array shape.
	 */
	public String buildCancelTxnRequest(String uName, String datetime, String appversion,String orderId,String tripId,String customerId,
			String deviceImei, String sid, String clientId) 
	{
		JSONObject commandObject        	= new JSONObject();
		JSONObject parentRequestArray 		= new JSONObject();
		JSONObject inputData              	= new JSONObject();
		JSONArray requestObject             = new JSONArray();

        try 
        {

            commandObject.accumulate("callName", "cancelTxn");
            inputData.accumulate("uName", uName)
                     .accumulate("appversion", appversion)
				        .accumulate("datetime", datetime)
				        .accumulate("orderId", orderId)
				        .accumulate("tripId", tripId)
				        .accumulate("customerId", customerId)
				        .accumulate("deviceImei", deviceImei)
				        .accumulate("appSource", "2")
				        .accumulate("sid", sid)
				        .accumulate("clientId", clientId);

			parentRequestArray.accumulate("inputData", inputData);

			

			requestObject.put(commandObject);
			requestObject.put(parentRequestArray);
			
			
			FileLogger.logToFileOnly(logTag,"GetJSONCancelTransaction REQUEST DATA -> "+requestObject.toString());
        } 
		
      	catch (Exception e) 
       	{
           // log error
        	e.printStackTrace();
        	return  null;
        }
		
		return requestObject.toString();
		
	}
	
	/**
	 * Unlike the other builders, this one takes no datetime argument and catches only
	 * JSONException, so any runtime exception propagates to the caller.
	 */
	public String  buildMerchantDetailsRequest(String Uname,String device_id,String Latitude,String Longitude,String appver,String sid, String callFromGetOrder, String clientId)
	{
		
		JSONObject Command = new JSONObject ();
		JSONObject ParentRequestArray = new JSONObject ();
		JSONObject InputData = new JSONObject ();
		try 
		{
			Command.accumulate ("callName", "merchantdetails");
			InputData.accumulate("uName", Uname)
					 .accumulate("datetime", AppCommon.getInstance().getLastSyncTime())
					 .accumulate("appSource", "2")
					 .accumulate("deviceImei", device_id)
					 .accumulate("uLat",Latitude)
					 .accumulate("uLong",Longitude)
					 .accumulate("appversion", appver)
					 .accumulate("sid", sid)
					 .accumulate("callFromGetOrder", callFromGetOrder)
	                 .accumulate("clientId", clientId)
	                 .accumulate("bundleId", "com.example.deliveryapp");

			ParentRequestArray.accumulate("inputData", InputData);
		
			JSONArray JSONCMD = new JSONArray ();
			JSONCMD.put(Command);
			JSONCMD.put(ParentRequestArray);
			
			String data = JSONCMD.toString();
			// The same payload is written three times: to the debug log, to the message log and to
			// the file-only log.
			DebugLog.log(logTag, "GetMerchantDetails content= "+data, 2);
			FileLogger.logMessage("GET_MERCHANT_DETAILS REQUEST DATA -> "+data);
			FileLogger.logToFileOnly(logTag,"GET_MERCHANT_DETAILS REQUEST DATA "+data);
			return data;
		} 
		catch (JSONException e) 
		{		
			e.printStackTrace();
		}
		
		// This line is reached only after a JSONException. A successful build returns from inside
		// the try block.
		return null;
	}
	   
	/**
	 * Builds the "getShiftDetails" request. The riderId is sent along with the usual location and
	 * session fields.
	 */
	public String GetJSONTodaysRiderData(String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String riderId, String sid)
	{
		JSONObject commandObject          	= new JSONObject();
		JSONObject parentRequestArray 		= new JSONObject();
		JSONObject inputData              	= new JSONObject();
		JSONArray  requestObject     	    = new JSONArray();

		
            try 
            
            {
				
                commandObject.accumulate("callName", "getShiftDetails");
                inputData.accumulate("uName", uName)
                		.accumulate("appversion", appversion)
						.accumulate("datetime", datetime)
						.accumulate("deviceImei", deviceImei)
						.accumulate("uLat", uLat)
						.accumulate("uLong", uLong)
						.accumulate("riderId", riderId)
						.accumulate("appSource", "2")
						.accumulate("sid", sid);
                
				parentRequestArray.accumulate("inputData", inputData);
				

				requestObject.put(commandObject);
				requestObject.put(parentRequestArray);
				
				
				FileLogger.logToFileOnly(logTag,"GetJSONTodaysRiderData REQUEST DATA -> "+requestObject.toString());
            } 
			
          	catch (Exception e) 
           	{
               // log error
            	e.printStackTrace();
            	return  null;
            }
		
		return requestObject.toString();
			
		
		
	}
	
	/**
	 * Builds the "getpayoutdetails" request.
	 */
	public String GetJSONMyDetails( String uName ,String appversion,String datetime , String uLat, String uLong , String deviceImei , String sid )
	{
		JSONObject  commandObject          	= new JSONObject();
		JSONObject  parentRequestArray 		= new JSONObject();
		JSONObject  inputData              	= new JSONObject();
		JSONArray   requestObject     	    = new JSONArray();

		
            try 
            
            {
				
                commandObject.accumulate("callName", "getpayoutdetails");
                
                inputData.accumulate("uName", uName)
                		.accumulate("appversion", appversion)
						.accumulate("datetime", datetime)
						.accumulate("deviceImei", deviceImei)
						.accumulate("uLat", uLat + "")
						.accumulate("uLong", uLong + "")
						.accumulate("appSource", "2")
						.accumulate("sid", sid);
                
				parentRequestArray.accumulate("inputData", inputData);
				
				requestObject.put(commandObject);
				requestObject.put(parentRequestArray);
				
				
				
				FileLogger.logToFileOnly(logTag,"GetMyDetails REQUEST DATA -> "+requestObject.toString());
            } 
          	catch (Exception e) 
           	{
               // log error
            	e.printStackTrace();
            	return  null;
            }
		
		return requestObject.toString();
			
		
	}
	
	/**
	 * Builds the "checkQRCodeScan" request for a trip.
	 */
	public String buildQrCodeScanRequest(String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String sid, String tripId, String clientId)
	{
		JSONObject commandObject        	= new JSONObject();
		JSONObject parentRequestArray 		= new JSONObject();
		JSONObject inputData              	= new JSONObject();
		JSONArray requestObject             = new JSONArray();

        try 
        {

            commandObject.accumulate("callName", "checkQRCodeScan");
            inputData.accumulate("uName", uName)

				        .accumulate("datetime", datetime)
				        .accumulate("appversion", appversion)
				        .accumulate("deviceImei", deviceImei)
				        .accumulate("uLat", uLat)
				        .accumulate("uLong", uLong)
				        .accumulate("appSource", "2")
				        .accumulate("sid", sid)
				        .accumulate("tripId", tripId)
				        .accumulate("clientId", clientId);


			parentRequestArray.accumulate("inputData", inputData);
			

			requestObject.put(commandObject);
			requestObject.put(parentRequestArray);
			
			FileLogger.logToFileOnly(logTag,"checkQRCodeScan REQUEST DATA -> "+requestObject.toString());

        } 
		
      	catch (Exception e) 
       	{
           // log error
        	e.printStackTrace();
        	return  null;
        }
		
		return requestObject.toString();
	}
	
	/**
	 * Builds the "getGraphicsData" request. It logs through DebugLog and logMessage, not the
	 * file-only logger.
	 */
	public String  GetJSONChartCreationData(String uName ,String datetime, String appversion,String deviceImei,String uLat, String uLong, String sid )
	{
		JSONObject commandObject          	= new JSONObject();
        JSONObject parentRequestArray 		= new JSONObject();
        JSONObject inputData              	= new JSONObject();
        JSONArray  requestObject         	= new JSONArray();

                
          try 
          
          {
      			
              commandObject.accumulate("callName", "getGraphicsData");  

              inputData.accumulate("uName", uName)
              		.accumulate("appversion", appversion)
						.accumulate("datetime", datetime)
						.accumulate("deviceImei", deviceImei)
						.accumulate("uLat", uLat)
						.accumulate("uLong", uLong)
						.accumulate("appSource", "2")
						.accumulate("sid", sid);
				        
			parentRequestArray.accumulate("inputData", inputData);

			requestObject.put(commandObject);
			requestObject.put(parentRequestArray);
			
            DebugLog.log(logTag, "GetJSONChartCreationData content= "+requestObject.toString()	,2);
			FileLogger.logMessage("GetJSONChartCreationData REQUEST DATA -> "+requestObject.toString());
          } 
		
              	catch (Exception e) 
              		{
			
              		e.printStackTrace();
              		return  null;
              		}
                 
 
        return requestObject.toString();
			
			
	}
	
	/**
	 * Builds the "getMerchantFeedbacks" request for one merchant and client.
	 */
	public String buildMerchantFeedbacksRequest(String uName,String datetime,String appversion,String deviceImei,String merchantId, String clientId, String uLat, String uLong, String sid)
	{
		JSONObject commandObject 		  = new JSONObject();
		JSONObject parentrequestarray   = new JSONObject();
        JSONObject inputData 			  = new JSONObject();
        JSONArray RequestObject 		  = new JSONArray();
        
        try 
        
        {
    			
    		commandObject.accumulate("callName", "getMerchantFeedbacks");  
            
    		inputData.accumulate("uName", uName)
    		 				.accumulate("appversion", appversion)
							.accumulate("datetime", datetime)
							.accumulate("deviceImei", deviceImei)
							.accumulate("merchantId", merchantId)
							.accumulate("clientId", clientId)
							.accumulate("uLat", uLat)
							.accumulate("uLong", uLong)
							.accumulate("appSource", "2")
							.accumulate("sid", sid);  
														
			parentrequestarray.accumulate("inputData", inputData);
			
			RequestObject.put(commandObject);
			RequestObject.put(parentrequestarray);

            FileLogger.logToFileOnly(logTag,"GetJSONMerchantFeedbacks REQUEST DATA -> "+RequestObject.toString());
        } 
		
            catch (Exception e) 
            {
      
                 e.printStackTrace();
                 return null;
            }
			       			
          return RequestObject.toString();	
      
	}
	
	/**
	 * Builds the "getSpecificResignReason" request. The key "GenericReasonid" keeps the same
	 * capitalisation as the argument.
	 */
	public String buildSpecificResignReasonRequest(String uName ,String datetime,String appversion, String deviceImei, String uLat, String uLong, String GenericReasonid, String sid)
	{
		JSONObject commandObject        	= new JSONObject();
		JSONObject parentRequestArray 		= new JSONObject();
		JSONObject inputData              	= new JSONObject();
		JSONArray RequestObject             = new JSONArray ();   
		
        try 
        {

            commandObject.accumulate("callName", "getSpecificResignReason");
            inputData.accumulate("uName", uName)
		        		.accumulate("appversion", appversion)
                     	.accumulate("datetime", datetime)
						.accumulate("deviceImei", deviceImei)
						.accumulate("uLat", uLat+"")
						.accumulate("uLong", uLong+"")
						.accumulate("GenericReasonid", GenericReasonid)
						.accumulate("appSource", "2")
						.accumulate("sid", sid);

			parentRequestArray.accumulate("inputData", inputData);
			
			RequestObject.put(commandObject);
			RequestObject.put(parentRequestArray);
			
			
			FileLogger.logToFileOnly(logTag,"GetJSONSpecificResignation REQUEST DATA -> "+RequestObject.toString());
        } 
		
      	catch (Exception e) 
       	{
           // log error
        	e.printStackTrace();
        	return  null;
        }
		
		return RequestObject.toString();
		
	}
	
	
	/**
	 * Builds the "onConfirmation" request. The flag arguments are sent as the strings they are
	 * given, with no conversion.
	 */
	public String buildConfirmationRequest(String uName, String datetime,String appversion, String deviceImei, String uLat, String uLong, String sid, String tripId, String customerId, String fromFullReject, String clientId, String wpOrderType, String processOrderRule, String selectedReasonId, String isFromHyperLocale, String disableScan)
	{
		JSONObject commandObject        	= new JSONObject();
		JSONObject parentRequestArray 		= new JSONObject();
		JSONObject inputData              	= new JSONObject();
		JSONArray requestObject             = new JSONArray();

        try 
        {
            commandObject.accumulate("callName", "onConfirmation");

            inputData.accumulate("uName", uName)
                     .accumulate("datetime", datetime)
				     .accumulate("appversion", appversion)
				     .accumulate("deviceImei", deviceImei)
				     .accumulate("uLat", uLat)
				     .accumulate("uLong", uLong)
				     .accumulate("appSource", "2")
				     .accumulate("sid", sid)
				     .accumulate("tripId", tripId)
				     .accumulate("customerId", customerId)
				     .accumulate("fromFullReject", fromFullReject)
				     .accumulate("clientId", clientId)
				     .accumulate("wpOrderType", wpOrderType)
				     .accumulate("processOrderRule", processOrderRule)
				     .accumulate("selectedReasonId", selectedReasonId)
				     .accumulate("isFromHyperLocale", isFromHyperLocale)
				     .accumulate("disablescan", disableScan);
				        

			parentRequestArray.accumulate("inputData", inputData);
		

			requestObject.put(commandObject);
			requestObject.put(parentRequestArray);
			
			
			FileLogger.logToFileOnly(logTag,"onConfirmation" +" REQUEST DATA -> "+requestObject.toString());
        } 
		
      	catch (Exception e) 
       	{
           // log error
        	e.printStackTrace();
        	return  null;
        }
		
		return requestObject.toString();	  
			
		
	}
	
	/**
	 * Returns a flat object with no callName and no inputData wrapper. The endpoint appears only
	 * in the log line.
	 */
	public String buildCloseAndAssignTripRequest(String uName,String appver, String datetime, String deviceImei, String uLat, String uLong, String tripID, String state, String mobileNo, String sid)
	{
		JSONObject	request   	= new JSONObject ();
		try 
		{

			request .accumulate ("uName", uName)
		     		.accumulate("appversion", appver)
		            .accumulate("datetime", datetime)
		            .accumulate("deviceImei", deviceImei)
		            .accumulate("uLat", uLat+"")
		            .accumulate("uLong", uLong+"")
		            .accumulate("appSource", "2")
				    .accumulate("tripID", tripID)
				    .accumulate("state", state)
				    .accumulate("mobileNo", mobileNo+"")
				    .accumulate("sid", sid+"");
					
			// Concatenating the JSONObject calls its toString, so the log holds the same text that
			// is returned.
			FileLogger.logToFileOnly(logTag,"callName:https://trips.example/vantl/closeAndAssignTrip, Request: "+request);
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
				
		return request .toString();
	}
	
	/**
	 * Builds the flat check-in object, with no command wrapper.
	 */
	public String buildCheckInRequest(String uName, String uLat, String uLong, String datetime,
		String appversion,
		String miscdata,
		String dutyTimeVal,
		String inactiveDuration,
		String deviceImei,
		String checkInImage, boolean isVaccinationSkippedOrDoneLater)
	{
		JSONObject	request   = new JSONObject ();
		try 
		{
			request .accumulate ("uName", uName)
		            .accumulate("uLat", uLat)
		            .accumulate("uLong", uLong)
		            .accumulate("datetime", datetime)
		            .accumulate("appversion", appversion)
				    .accumulate("miscData", miscdata)
				    .accumulate("dutyTimeVal", dutyTimeVal)
				    .accumulate("inactiveDuration", inactiveDuration)
				    .accumulate("deviceImei", deviceImei)
                    .accumulate("appSource", "2")
                    .accumulate("vaccination_skip", isVaccinationSkippedOrDoneLater? "true" : "false")
                    .accumulate("checkInImage",checkInImage);

			FileLogger.logToFileOnly(logTag,"callName:https://auth.example/api/auth/authorization/v2/checkin, Request: "+request);
		} 
		catch (Exception e) 
		{
			// Failures are written to the debug log, not as a stack trace. The method then returns
			// null.
			DebugLog.log(logTag, "GetJSONCheckIn JSONException: "+e.getMessage(), 2);
			return null;
		}
				
		return request .toString();
	}
	
	/**
	 * Builds the "merchantGetOtp" request. It carries the merchant contact's name and phone
	 * number.
	 */
	public String GetMerchantOTP(String uName, String datetime, String appversion, String deviceImei, String merchantId, String clientId, String uLat, String uLong, String name, String phoneNo, String sid)
	{
		
		JSONObject commandObject        	= new JSONObject();
		JSONObject parentRequestArray 		= new JSONObject();
		JSONObject inputData              	= new JSONObject();
		JSONArray requestObject             = new JSONArray ();   
		
		try 
		{
	        commandObject.accumulate("callName", "merchantGetOtp");

	        inputData.accumulate("uName", uName)
            		 .accumulate("appversion", appversion)
            		 .accumulate("datetime", datetime)
					 .accumulate("deviceImei", deviceImei)
					 .accumulate("merchantId", merchantId)
					 .accumulate("clientId", clientId)
					 .accumulate("uLat", uLat)
					 .accumulate("uLong", uLong)
					 .accumulate("name", name)
					 .accumulate("phoneNo", phoneNo)
					 .accumulate("appSource", "2")
					 .accumulate("sid", sid);

			parentRequestArray.accumulate("inputData", inputData);

			requestObject.put(commandObject);
			requestObject.put(parentRequestArray);
			
			FileLogger.logToFileOnly(logTag,"GetJSONMerchantOTP REQUEST DATA -> "+requestObject.toString());
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
		
		
		
		return requestObject.toString();
	}
	
	/**
	 * Builds the "getSubArea" request for one areaId.
	 */
	public String GetSubAreaData (String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String areaId, String sid)
	{
		JSONObject CommandObject        = new JSONObject();
		JSONObject ParentRequestArray 	= new JSONObject();
		JSONObject InputData            = new JSONObject();
		JSONArray RequestObject         = new JSONArray();
		
		try 
		{
            
			CommandObject.accumulate("callName", "getSubArea");
			InputData.accumulate("uName", uName)
						 .accumulate("appversion", appversion)
						 .accumulate("datetime", datetime)
						 .accumulate("deviceImei", deviceImei)
						 .accumulate("uLat", uLat+"")
						 .accumulate("uLong", uLong+"")
						 .accumulate("areaId", areaId)
						 .accumulate("appSource", "2")
						 .accumulate("sid", sid);
		
			ParentRequestArray.accumulate("inputData", InputData);	
			
			RequestObject.put(CommandObject);
			RequestObject.put(ParentRequestArray);
			
			FileLogger.logToFileOnly(logTag,"GetJSONSubArea REQUEST DATA -> "+RequestObject.toString());
		} 
		catch (Exception e) 
		{
			
			e.printStackTrace();
			
			return null;
		}
		
		return RequestObject.toString();
	}
	
	
	/**
	 * Catches only JSONException, so any runtime exception propagates to the caller.
	 */
	public String buildOrderListRequest(String uName, String device_id, String datetime, String uLat, String uLong, String appver, String sid, String tripId, String relianceSdpOrderType, int pageCounter, String clientId, String searchTerm, String pageScrolled, String customerId, int isTripClosed, int returnAll)
	{
		JSONObject Command = new JSONObject ();
		JSONObject ParentRequestArray = new JSONObject ();
		JSONObject InputData = new JSONObject ();
		try 
		{
			Command.accumulate ("callName", "getOrderList");
			
			InputData.accumulate("uName", uName)
					 .accumulate("datetime", datetime)
					 .accumulate("appversion", appver)
					 .accumulate("deviceImei", device_id)
					 .accumulate("uLat", uLat)
					 .accumulate("uLong", uLong)
					 .accumulate("appSource", "2")
					 .accumulate("sid", sid)
					 .accumulate("tripId",tripId)
					 .accumulate("relianceSdpOrderType",relianceSdpOrderType)
					 .accumulate("pageCounter", pageCounter)
					 .accumulate("clientId", clientId)
					 .accumulate("searchTerm", searchTerm)
					 .accumulate("pageScrolled", pageScrolled)
					 .accumulate("customerId", customerId)
					 .accumulate("isTripClosed", isTripClosed)
					 .accumulate("returnAll", returnAll);

			ParentRequestArray.accumulate("inputData", InputData);
			
			JSONArray JSONCMD = new JSONArray ();
			JSONCMD.put(Command);
			JSONCMD.put(ParentRequestArray);
			
			FileLogger.logToFileOnly(logTag,"GetOrderList REQUEST DATA -> "+JSONCMD.toString());
			// The array is serialised once for the log line and once more for this return.
			return JSONCMD.toString();
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}	
		return null;	
	}
	
	/**
	 * Builds the "createLead" request. The key "uploadedimage" is all lower case, while the
	 * argument is uploadedImage.
	 */
	public String GetJSONCreateLead(String uName, String datetime, String appversion, String deviceImei,String uLat,String uLong,String clientId, String merchantId, String leadAddress, String leadName, String billNo, String amount, String comment, String uploadedImage, String leadTime, String leadDate, String mobileNo, String sid)
	{
		JSONObject commandObject        	= new JSONObject();
		JSONObject parentRequestArray 	= new JSONObject();
		JSONObject inputData              	= new JSONObject();
		JSONArray requestObject             = new JSONArray ();       
		
	    try 
	    {
	        commandObject.accumulate("callName", "createLead");
	
	        inputData.accumulate("uName", uName)
	        		.accumulate("datetime", datetime)
	        		.accumulate("appversion", appversion)
					.accumulate("deviceImei", deviceImei)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("clientId", clientId)
					.accumulate("merchantId", merchantId)
					.accumulate("leadAddress", leadAddress)
					.accumulate("leadName", leadName)
					.accumulate("billNo", billNo)
					.accumulate("amount", amount)
					.accumulate("comment", comment)
					.accumulate("uploadedimage", uploadedImage)
					.accumulate("leadDate", leadDate)
					.accumulate("leadTime", leadTime)
					.accumulate("mobileNo", mobileNo)
					.accumulate("appSource", "2")
					.accumulate("sid", sid);
	
			parentRequestArray.accumulate("inputData", inputData);
			
	
			requestObject.put(commandObject);
			requestObject.put(parentRequestArray);
			
			
			FileLogger.logToFileOnly(logTag,"createLead REQUEST DATA -> "+requestObject.toString());
	    } 
    	catch (Exception e) 
    	{
            // log error
     	   e.printStackTrace();
     	   return  null;
        }
		
	   return requestObject.toString();
   }
	
	/**
	 * Builds the "getCheckInHotspotData" request. Null coordinates are sent as the string "null".
	 */
	public String GetJSONCheckInHotspotData(String uName, String datetime, String appversion, String deviceImei,String uLat, String uLong, String sid)
	{
		JSONObject commandObject          	= new JSONObject();
        JSONObject parentRequestArray 		= new JSONObject();
        JSONObject inputData              	= new JSONObject();
        JSONArray  requestObject         	= new JSONArray();

                
          try 
          {
      			
              commandObject.accumulate("callName", "getCheckInHotspotData");  
    
              inputData.accumulate("uName", uName)
              			.accumulate("appversion", appversion)
						.accumulate("datetime", datetime)
						.accumulate("deviceImei", deviceImei)
						.accumulate("uLat", uLat+"")
						.accumulate("uLong", uLong+"")
						.accumulate("appSource", "2")
						.accumulate("sid", sid);
				        
			parentRequestArray.accumulate("inputData", inputData);
	
			requestObject.put(commandObject);
			requestObject.put(parentRequestArray);
			
			FileLogger.logToFileOnly(logTag,"GetJSONCheckInHotspotData REQUEST DATA -> "+requestObject.toString());
          } 
		
              	catch (Exception e) 
              		{
			
              		e.printStackTrace();
              		return  null;
              		}
                 
 
        return requestObject.toString();
	}
	
	/**
	 * Builds the "radiusCheckMerchant" request for one merchant and client.
	 */
	public String GetJSONMerchantRadiusCheck(String uName, String datetime, String appversion, String deviceImei, String merchantId, String clientId, String uLat, String uLong, String sid)
	{
		
		JSONObject commandObject        	= new JSONObject();
		JSONObject parentRequestArray 		= new JSONObject();
		JSONObject inputData              	= new JSONObject();
		JSONArray requestObject             = new JSONArray ();       
		
		
		try 
		{
	        commandObject.accumulate("callName", "radiusCheckMerchant");
	
	        inputData.accumulate("uName", uName)
	        		.accumulate("appversion", appversion)
	        		.accumulate("datetime", datetime)
					.accumulate("deviceImei", deviceImei)
					.accumulate("merchantId", merchantId)
					.accumulate("clientId", clientId)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("appSource", "2")
					.accumulate("sid", sid);
	
			parentRequestArray.accumulate("inputData", inputData);
			
	
			requestObject.put(commandObject);
			requestObject.put(parentRequestArray);
			
			FileLogger.logToFileOnly(logTag,"GetJSONMerchantRadiusCheck REQUEST DATA -> "+requestObject.toString());
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
		
		return requestObject.toString();
		
	}
	
	/**
	 * Builds the "submitAdhocVanDetails" request.
	 */
	public String GetJSONSubmitAdhocVanDetails (String uName, String datetime, String appversion, String deviceImei, String uLat, String uLong, String sid, String vendorId, String vehicleNo, String phoneNo, String imgUrl)
	{
		JSONObject commandObject        	= new JSONObject();
		JSONObject parentRequestArray 		= new JSONObject();
		JSONObject inputData              	= new JSONObject();
		JSONArray requestObject             = new JSONArray ();       
		
		try 
		{
			
	        commandObject.accumulate("callName", "submitAdhocVanDetails");
	
	        inputData.accumulate("uName", uName)
	        			.accumulate("appversion", appversion)
	        			.accumulate("datetime", datetime)
						.accumulate("deviceImei", deviceImei)
						.accumulate("uLat", uLat+"")
						.accumulate("uLong", uLong+"")
						.accumulate("appSource", "2")
						.accumulate("sid", sid)
						.accumulate("vendorId", vendorId)
						.accumulate("VehicleNo", vehicleNo)
						.accumulate("phoneNo", phoneNo)
						.accumulate("imgUrl", imgUrl);
	
			parentRequestArray.accumulate("inputData", inputData);
			
	
			requestObject.put(commandObject);
			requestObject.put(parentRequestArray);
			FileLogger.logToFileOnly(logTag,"GetJSONSubmitAdhocVanDetails REQUEST DATA -> "+requestObject.toString());
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			return null;
		}
		return requestObject.toString();

	}

	/**
	 * Here pageCounter is a String, so it is sent as a JSON string. In buildOrderListRequest it is
	 * an int.
	 */
	public String buildPendingItemsRequest(String uName, String datetime, String appversion, String deviceImei,
	                                       String uLat, String uLong, String sid, String tripId,
	                                       String relianceSdpOrderType,
	                                       String pageCounter, String pageScrolled, String searchTerm,
	                                       String clientId, String customerId, String storageId) {
		JSONObject commandObject = new JSONObject();
		JSONObject parentRequestArray = new JSONObject();
		JSONObject inputData = new JSONObject();
		JSONArray requestObject = new JSONArray();
		try {
			commandObject.accumulate("callName", "pendingitems");
			inputData.accumulate("uName", uName)
					 .accumulate("datetime", datetime)
					 .accumulate("appversion", appversion)
					 .accumulate("deviceImei", deviceImei)
					 .accumulate("uLat", uLat)
					 .accumulate("uLong", uLong)
					 .accumulate("appSource", "2")
					 .accumulate("sid", sid)
					 .accumulate("tripId", tripId)
					 .accumulate("relianceSdpOrderType", relianceSdpOrderType)
					 .accumulate("pageCounter", pageCounter)
					 .accumulate("pageScrolled", pageScrolled)
					 .accumulate("searchTerm", searchTerm)
					 .accumulate("clientId", clientId)
					 .accumulate("customerId", customerId)
					 .accumulate("storeId", storageId);

			parentRequestArray.accumulate("inputData", inputData);
			requestObject.put(commandObject);
			requestObject.put(parentRequestArray);
			FileLogger.logToFileOnly(logTag, "GetPendingItemList REQUEST DATA -> " + requestObject
					.toString());
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return requestObject.toString();
	}

	/**
	 * Builds the "getAssetToCollectData" request for a customer on a trip.
	 */
	public String buildAssetToCollectRequest(String Uname, String datetime, String appver, String device_uid, String Latitude, String Longitude, String miscdata, String sid,
											 String customerId, String tripId, String clientId){

			JSONObject commandObject        	= new JSONObject();
			JSONObject parentRequestArray 		= new JSONObject();
			JSONObject inputData              	= new JSONObject();
			JSONArray requestObject             = new JSONArray ();

			try {
					commandObject.accumulate("callName", "getAssetToCollectData");

					inputData.accumulate("uName", Uname)
							 .accumulate("datetime", datetime)
							 .accumulate("appversion", appver)
							 .accumulate("deviceImei", device_uid)
							 .accumulate("uLat", Latitude)
							 .accumulate("uLong", Longitude)
							 .accumulate("appSource", "2")
							 .accumulate("sid", sid)
							 .accumulate("customerId", customerId)
							 .accumulate("tripId", tripId)
							 .accumulate("clientId", clientId);

					parentRequestArray.accumulate("inputData", inputData);

					requestObject.put(commandObject);
					requestObject.put(parentRequestArray);

					FileLogger.logToFileOnly(logTag,"getAssetToCollectData REQUEST DATA -> "+requestObject.toString());
				}

			catch (Exception e) {
					e.printStackTrace();
					return  null;
				}

			return requestObject.toString();

	}

	/**
	 * Builds the flat check-out object, with no command wrapper.
	 */
	public String buildCheckoutRequest(String uName,
			String uLat,
			String uLong,
			String datetime,
			String appversion,
			StringBuilder ordersreceived,
			String dutyHour,
			String deviceImei, String checkoutSource)
	{
		JSONObject	request   = new JSONObject ();
		try {

			request .accumulate ("uName", uName)
					.accumulate("uLat", uLat)
					.accumulate("uLong", uLong)
					.accumulate("datetime", datetime)
					.accumulate("appversion", appversion)
					.accumulate("ordersreceived", ordersreceived.toString())
					.accumulate("dutyHour", dutyHour)
					.accumulate("deviceImei", deviceImei)
					.accumulate("checkoutSource",checkoutSource)
					.accumulate("appSource", "2");

			FileLogger.logToFileOnly(logTag,"callName:https://auth.example/api/auth/authorization/v2/checkout, Request: "+request);
		}
		catch (Exception e)
		{
			DebugLog.log(logTag, "GetJSONCheckout JSONException: "+e.getMessage(), 2);
			return null;
		}

		return request .toString();
	}

}
