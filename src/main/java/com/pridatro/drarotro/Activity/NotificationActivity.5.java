package com.pridatro.drarotro.Activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.announce.CheckOutSingleton;
import app.request.JsonRequestDataCreator;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import errors.ViewUtils;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import order.Order;
import order.OrderManager;
import sms.SmsSender;
import util.PreferenceHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.OrderIdResponse;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationActivity extends BaseActivity {

    public static Order currentOrder = null;
    public static String deviceKey = null;
    public static String acceptLocation = null;
    ImageView imageView;
    SharedPreferences prefs;
    String storedValue;
    String storedLabel;
    BroadcastReceiver receiver;
    String storedMessage;
    AlertDialog.Builder dialogBuilder;
    public int counter = 0;
    EventBus eventBus = EventBus.getDefault();
    String inputValue = "";
    EditText firstInput = null;
    EditText secondInput = null;
    public String selectedValue = "";
    final String fixedValue;
    final String fixedLabel;

    /*
     * Builds the accept request for an order, sends it, and handles the success and
     * failure responses, including duplicate, dynamic and forced-checkout cases.
     */
    public void sendOrderAccept(final int a_Position, final Order a_Order, final Button btnCommand1, final Button btnCommand2, String a_DeviceId, String a_DeviceNeeded, String a_DeviceMandatory, String a_DeviceType, String a_PartialPaymentAllowed, String a_TransactionModes, String a_PaymentConfig)
    {
		toggleProgressDialog(true);
		// Snapshot the static currentOrder when the request is sent. Both callbacks use this local
		// copy, so a later reassignment of the static field does not change which order a late
		// response updates.
		final Order currentOrder2 = currentOrder;
		final String deviceIMEI = AppCommon.getInstance().getPreferenceValue(getApplicationContext(), "DeviceIMEI", "NONE");
		final String timestampp = AppCommon.getInstance().getTimestamp(getApplicationContext());
		String jsondata = JsonRequestDataCreator.getInstance().buildOrderAcceptWithPaymentRequest(UserSession.getInstance().getUserId(getApplicationContext()), "3", a_Order.getOrderId(), AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), a_Order.getAcceptTime(), AppCommon.getInstance().getAgentId() + "", AppCommon.getInstance().getAppVersion(getApplicationContext()), a_Order.getSequence(), deviceIMEI, a_Order.getCustomerNo(), timestampp, a_DeviceId, a_DeviceNeeded, a_DeviceMandatory, a_DeviceType, a_PartialPaymentAllowed, a_TransactionModes, a_Order.getRemarks(), a_PaymentConfig);

		if (jsondata == null)
        {
            toggleProgressDialog(false);
            Toast.makeText(getApplicationContext(), "Cannot accept order, Request data is NULL.", Toast.LENGTH_SHORT).show();
            enableButtons(btnCommand1, btnCommand2, a_Position, 28);
            return;
        }

        String genRoadURL =  getResources().getString(com.pridatro.drarotro.R.string.generic_road);
        String specRoadURL =  getResources().getString(com.pridatro.drarotro.R.string.specific_road);

        // The signature covers specRoadURL and the exact jsondata string, and that same string is
        // sent as the body. Any change to jsondata after this line would make the hash stop
        // matching the body.
        String encodedHash = HmacSigner.getInstance().hmacSha256Hex(specRoadURL, jsondata);
        String TOKEN = AppCommon.getInstance().getToken();
        String SECRET_KEY =  AppCommon.getInstance().getSecretKey();
		String webviewStr = AppCommon.getInstance().getWebViewInfo(this);

		final Call<String> call;
		// Sync type "3" uses the reverse accept endpoint. All other types use the normal one. Both
		// get the same headers and body, so only the endpoint differs.
		if(a_Order.getSyncType().equals("3"))
		{
			call  = SafeRetrofitClient.getInstance().getApi().orderAcceptReverse(genRoadURL, encodedHash, TOKEN, SECRET_KEY,webviewStr,jsondata);
			DebugLog.log("TAGNotificationAct","OrderAcceptServerCallReverse() called",2);
		}
		else
		{
			call  = SafeRetrofitClient.getInstance().getApi().orderAccept(genRoadURL, encodedHash, TOKEN, SECRET_KEY,webviewStr,jsondata);
			DebugLog.log("TAGNotificationAct","OrderAcceptServerCall() called",2 );
		}

        // The call runs asynchronously, and Retrofit delivers these callbacks on the Android main
        // thread. That is why they can touch views, toasts and the progress dialog directly.
        call.enqueue ( new Callback<String> ( )
        {
		  @Override
          public void onFailure (Call<String> call, final Throwable throwable )
          {
              try
              {
                  toggleProgressDialog(false);

                  // A cancelled call returns before the buttons are re-enabled and before any
                  // fallback runs. A cancellation therefore never triggers the SMS fallback or any
                  // local state change.
                  if(ViewUtils.isCancellation(throwable))
                  {
					  FileLogger.logToFileOnly("TAGNotificationAct","OrderAcceptServerCallWithEzetap cancelled "+ CertPinnedClient.useTimeout);
					  return;
				  }
				  // Buttons are re-enabled first, so every later failure path leaves them usable.
				  // The last argument is a distinct number for each call site, 28 to 34 across
				  // this method.
				  enableButtons(btnCommand1, btnCommand2, a_Position, 31);
				  FileLogger.logToFileOnly("TAGNotificationAct","ORDER "+currentOrder2.getOrderId()+" ACCEPT FAILURE -> "+ throwable.toString());
				  try
				  {
					  // A duplicate local order is deleted and removed from the list. Then the
					  // method returns, so no SMS is sent for it. Refresh runs with the
					  // refresh-needed flag set to false here, unlike the other paths.
					  if(hasDuplicateOrder(currentOrder2))
					  {
						  FileLogger.logToFileOnly("TAGNotificationAct","ACCEPT FAILURE -> DUPLICATE ORDER FOUND - "+ currentOrder2.getOrderId()+" . DELETED FROM DATABASE");
						  AppCommon.getInstance().getOrderDatabaseHandler().deleteOrder(currentOrder2);
						  removeOrder(a_Position);
						  toggleProgressDialog(false);
						  OrderManager.getInstance().setRefreshNeeded(false);
						  OrderManager.getInstance().refresh();
                          return;
					  }
				  }
				  catch(Exception ex)
                  {
					  ex.printStackTrace();
					  toggleProgressDialog(false);
					  enableButtons(btnCommand1, btnCommand2, a_Position, 32);
					  FileLogger.logToFileOnly("TAGNotificationAct","CheckForDuplicateOrder Handling exception -> " +  ex.toString());
				  }
				  try
				  {
					  // The null and empty checks come before equalsIgnoreCase, so a missing
					  // dynamic flag simply skips this branch. A flag of "1" marks the order
					  // cancelled instead of accepting it offline.
					  if(currentOrder2.getDynamicFlag() != null && !currentOrder2.getDynamicFlag().isEmpty() && currentOrder2.getDynamicFlag().equalsIgnoreCase("1"))
					  {
						  FileLogger.logToFileOnly("TAGNotificationAct","Cannot accept the order as its dynamic order - "+ currentOrder2.getOrderId());
						  showToast("ORDER CANCELLED");
						  // If the database handler is gone, it is rebuilt from the stored
						  // "databaseversion", which defaults to 1. prefs is loaded lazily only
						  // for this purpose.
						  if(AppCommon.getInstance().getOrderDatabaseHandler() == null)
						  {
							  if (prefs == null)
								  prefs = PreferenceHelper.getPreferences(getApplicationContext());

							  int dbver = prefs.getInt("databaseversion",1);
							  AppCommon.getInstance().initDatabase(NotificationActivity.this, dbver);
							  FileLogger.logToFileOnly("TAGNotificationAct","Database reinitilising as its null.");
						  }
						  if(AppCommon.getInstance().getOrderDatabaseHandler() != null)
						  {
							  AppCommon.getInstance().getOrderDatabaseHandler().updateOrderState(a_Order, AppCommon.getInstance().getAgentId() + "");
							  OrderManager.getInstance().setRefreshNeeded(true);
							  OrderManager.getInstance().refresh();
							  removeOrder(a_Position);
							  eventBus.post(4);
							  FileLogger.logToFileOnly("TAGNotificationAct","Cannot accept the order as its dynamic order - "+ currentOrder2.getOrderId()+"order rejected as cancelled");
						  }
						  else
						  {
							  FileLogger.logToFileOnly("TAGNotificationAct","Cannot accept the order as its dynamic order - "+ currentOrder2.getOrderId()+"but CommonData.getInstance().GetOrderDataBaseHandler() is null");
						  }
						  // A dynamic order always returns here, even when the handler is still
						  // null and nothing was updated. This keeps it out of the SMS fallback.
						  return;
					  }
				  }
				  catch(Exception ex)
                  {
					  ex.printStackTrace();
					  toggleProgressDialog(false);
					  enableButtons(btnCommand1, btnCommand2, a_Position, 33);
					  FileLogger.logToFileOnly("TAGNotificationAct","annot accept the order as its dynamic orde Handling exception -> " +  ex.toString());
					  // An exception while checking the dynamic flag also returns. This means a
					  // failure there never falls through to sending an SMS.
					  return;
				  }

				  // When the server cannot be reached, the accept is sent by SMS instead. Type "3"
				  // sends a reversal SMS and every other type sends an order SMS. Both use the
				  // static deviceKey.
				  if(currentOrder2.getSyncType().equals("3"))
                  {
					  SmsSender.getInstance( getApplicationContext()).sendReversalSms(currentOrder2.getOrderId(), (UserSession.getInstance().getUserId(getApplicationContext())), NotificationActivity.deviceKey, currentOrder2.getSequence());
				  }
				  else
                  {
					  SmsSender.getInstance( getApplicationContext()).sendOrderSms(currentOrder2.getOrderId(), (UserSession.getInstance().getUserId(getApplicationContext())), NotificationActivity.deviceKey, currentOrder2.getSequence());
				  }
                  // Without a database handler, the SMS is the only effect of the failure and no
                  // local state changes.
                  if(currentOrder2 == null || AppCommon.getInstance().getOrderDatabaseHandler() == null)
                  {
                	   return;
                  }
                  // Type "2" offline accept: sync status becomes 5, and sync flags 0 and 3 stay
                  // NOT_SYNCED while 1 and 2 become SYNCED. The location is stored as "lat,lng",
                  // for example "12.97,77.59", in both location fields.
                  if(currentOrder2.getSyncType().equals("2"))
                  {
                	  String location;
                	   currentOrder2.setSyncStatus(String.valueOf(5));
                	   currentOrder2.setAcceptTime(currentOrder2.getAcceptTime().toString());
                	   currentOrder2.setSyncFlag("NOT_SYNCED", 0);
                	   currentOrder2.setSyncFlag("SYNCED", 1);
                	   currentOrder2.setSyncFlag("SYNCED", 2);
                	   currentOrder2.setSyncFlag("NOT_SYNCED", 3);

                       location = "" + AppCommon.getInstance().getLatitude() + "," + AppCommon.getInstance().getLongitude();
                       currentOrder2.setLocation(location);
                       currentOrder2.setGeoLocation(location);
                      AppCommon.getInstance().getOrderDatabaseHandler().updateOrder(currentOrder2);
                      OrderManager.getInstance().setRefreshNeeded(true);
              		   removeOrder(a_Position);

              		   eventBus.post(1);
                      return;
                  }
				  else
                  {
                	  // Type "1" offline accept: all four sync flags are NOT_SYNCED because the
                	  // server never confirmed the accept.
                	  if(currentOrder2.getSyncType().equals("1"))
                      {
                    	  currentOrder2.setSyncFlag("NOT_SYNCED", 0);
                      currentOrder2.setSyncFlag("NOT_SYNCED", 1);
                      currentOrder2.setSyncFlag("NOT_SYNCED", 2);
                      currentOrder2.setSyncFlag("NOT_SYNCED", 3);


                      // For payment flags "1" and "2", only an auto-pick order ("1") is written,
                      // through updatePickStatus, and then event 2 is posted. Otherwise only a log
                      // line is written, and the flags set above are not saved in this branch.
                      if(currentOrder2.getPaymentFlag().equalsIgnoreCase("1"))
                      {
                        try
                        {
                          if(currentOrder2.getAutoPick().equalsIgnoreCase("1")){
                            FileLogger.logToFileOnly("TAGNotificationAct","Notif Accept Failure - OrderId : " + currentOrder2.getOrderId() +" , getAutoPick : "+currentOrder2.getAutoPick() +" , UpdatePickStatus() called");
							 AppCommon.getInstance().updatePickStatus(currentOrder2, currentOrder2.getAcceptTime(), getApplicationContext());
							  OrderManager.getInstance().setRefreshNeeded(true);
							  OrderManager.getInstance().refresh();
							try{

								// removeOrder gets its own try, so a failure there still lets
								// event 2 be posted.
								removeOrder(a_Position);

                            }catch (Exception e)
                            {
                              e.printStackTrace();
                            }
							eventBus.post(2);
                          }else{
							  FileLogger.logToFileOnly("TAGNotificationAct","Else - OrderId : " + currentOrder2.getOrderId() +" , getAutoPick : "+currentOrder2.getAutoPick());
                          }
                        }catch (Exception e)
                        {
                          e.printStackTrace();
                        }
                      }
                      else if(currentOrder2.getPaymentFlag().equalsIgnoreCase("2")){

                        try
                        {
                          if(currentOrder2.getAutoPick().equalsIgnoreCase("1")){
                            FileLogger.logToFileOnly("TAGNotificationAct","NorthwindOrder - Notif Accept Failure - OrderId : " + currentOrder2.getOrderId() +" , getAutoPick : "+currentOrder2.getAutoPick() +" , UpdatePickStatus() called");
							 AppCommon.getInstance().updatePickStatus(currentOrder2, currentOrder2.getAcceptTime(), getApplicationContext());
							  OrderManager.getInstance().setRefreshNeeded(true);
							  OrderManager.getInstance().refresh();
							try{

								removeOrder(a_Position);

                            }catch (Exception e)
                            {
                              e.printStackTrace();
                            }
							eventBus.post(2);
                          }else{
							  FileLogger.logToFileOnly("TAGNotificationAct","NorthwindOrder - Else - OrderId : " + currentOrder2.getOrderId() +" , getAutoPick : "+currentOrder2.getAutoPick());
                          }
                        }catch (Exception e)
                        {
                          e.printStackTrace();
                        }

                      }
                      else
                      {
						  // For any other payment flag, the order is saved and refreshed, and the
						  // reach notifier starts with 2, before the force-pick check.
						  AppCommon.getInstance().getOrderDatabaseHandler().updateOrder(currentOrder2);
						  OrderManager.getInstance().setRefreshNeeded(true);
						  OrderManager.getInstance().refresh();
                    	  startReachNotifier(2);
                          try {
                        	  // A force-pick flag of "1" hands the order to pickOrder and skips
                        	  // removeOrder and event 1 here. Any other value removes the order
                        	  // and posts 1.
                        	  if(currentOrder2.getForcePickFlag().equals("1"))
                        	  {
								  FileLogger.logToFileOnly("TAGNotificationAct","Force picking order "+ currentOrder2.getOrderId());
                        		  pickOrder(currentOrder2, a_Position);
                        	  }
                        	  else
                        	  {
								   removeOrder(a_Position);
								  eventBus.post(1);
							  }

                          } catch (Exception e) {
                              e.printStackTrace();
							  FileLogger.logToFileOnly("TAGNotificationAct","Accept failure => getForcePickAllowed check exception "+ e.toString());
							    removeOrder(a_Position);
							  eventBus.post(1);
							  }
                      }

                       }
                      else if(currentOrder2.getSyncType().equals("3"))
                      {
                    	     // Type "3" offline accept: only flag 1 is SYNCED, sync status becomes
                    	     // 4, and the extra field is cleared before saving.
                    	     currentOrder2.setSyncFlag("NOT_SYNCED", 0);
                          currentOrder2.setSyncFlag("SYNCED", 1);
                          currentOrder2.setSyncFlag("NOT_SYNCED", 2);
                          currentOrder2.setSyncFlag("NOT_SYNCED", 3);
                          currentOrder2.setSyncStatus(String.valueOf(4));
                          currentOrder2.setExtra("");
                          AppCommon.getInstance().getOrderDatabaseHandler().updateOrder(currentOrder2);
                          OrderManager.getInstance().setRefreshNeeded(true);
						  OrderManager.getInstance().refresh();
                    	   removeOrder(a_Position);
                    		eventBus.post(1);
                      }
				  }

              }
                 catch ( Exception ex )
                 {
                	 // Any unexpected error in the failure handling leaves the buttons enabled and
                	 // the dialog hidden, so the accept can be retried.
                	 enableButtons(btnCommand1, btnCommand2, a_Position, 34);
                	 toggleProgressDialog(false);
                     ex.printStackTrace ( );
                 }
             	}

              	@Override
              	public void onResponse(Call<String> call, Response<String> response)
              	{
              		try
              		{
						FileLogger.logToFileOnly("TAGNotificationAct","ORDER ACCEPT RESPONSE DATA -> " +  response.body());
                        // The body can be null for a non-2xx response. Gson returns null for a
                        // null string, so the error check below then throws. The outer catch
                        // handles that and re-enables the buttons.
                        String jsonReply = response.body();

                        Gson gson = new Gson ( );
                        Type responseType = new TypeToken<OrderIdResponse>(){ }.getType ( );
                        OrderIdResponse orderresp = gson.fromJson ( jsonReply, responseType );
                        // Error "305" is checked before the response field and means the order was
                        // cancelled on the server. The order state is updated, it is removed, and
                        // event 4 is posted.
                        if(orderresp.getError().equals("305")) {
                            showToast("ORDER CANCELLED");
                            AppCommon.getInstance().getOrderDatabaseHandler().updateOrderState(currentOrder2, AppCommon.getInstance().getAgentId() + "");
                            OrderManager.getInstance().setRefreshNeeded(true);
                            OrderManager.getInstance().refresh();
                            removeOrder(a_Position);
                            toggleProgressDialog(false);
                            eventBus.post(4);
                            return;
                        }
                        if(orderresp.getResponse().equals("success"))
                        {
							try {
								// On success, each optional value is copied onto a_Order only when
								// it is non-null and non-empty, so a blank value keeps the earlier
								// one. Each copy has its own try, so one failure does not skip the
								// rest.
								if (a_DeviceNeeded != null && !a_DeviceNeeded.isEmpty()) {
									FileLogger.logToFileOnly("single order", "DeviceNeeded  = " + a_DeviceNeeded);
									a_Order.setDeviceNeeded(a_DeviceNeeded);
								}
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}
							try {
								if (a_DeviceMandatory != null && !a_DeviceMandatory.isEmpty()) {
									a_Order.setDeviceMandatory(a_DeviceMandatory);
									FileLogger.logToFileOnly("single order", "DeviceMandatory = " + a_DeviceMandatory);
								}
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}
							try {
								if (a_DeviceId != null && !a_DeviceId.isEmpty()) {
									a_Order.setDeviceId(a_DeviceId);
									FileLogger.logToFileOnly("single order", "a_DeviceId = " + a_DeviceId);
								}
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}
							try {

								if (a_DeviceType != null && !a_DeviceType.isEmpty()) {
									a_Order.setDeviceType(a_DeviceType);
									FileLogger.logToFileOnly("single order", "a_DeviceType = " + a_DeviceType);
								}
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}
							try {
								// The transaction status is always reset to "0-0" on a successful
								// accept, whatever its previous value.
								a_Order.setTransactionStatus("0-0");
								FileLogger.logToFileOnly("single order", "transactionStatus = " +a_Order.getTransactionStatus());
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}

							try {
								if (a_PartialPaymentAllowed != null && !a_PartialPaymentAllowed.isEmpty()) {
									FileLogger.logToFileOnly("single order", "PartialPaymentAllowed  = " + a_PartialPaymentAllowed);
									a_Order.setPartialPaymentAllowed(a_PartialPaymentAllowed);
								}
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}
							try {
								if (a_TransactionModes != null && !a_TransactionModes.isEmpty()) {
									FileLogger.logToFileOnly("single order", "TransactionModes  = " + a_TransactionModes);
									a_Order.setTransactionModes(a_TransactionModes);
								}

							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}
							try {
								if (a_PaymentConfig != null && !a_PaymentConfig.isEmpty()) {
									FileLogger.logToFileOnly("single order","Single order a_PaymentConfig  = " + a_PaymentConfig);
									a_Order.setPaymentConfig(a_PaymentConfig);
								}
							}
							catch (Exception ex)
							{
								ex.printStackTrace();
							}

							try
							{
								// "303" can arrive together with success. If a duplicate exists,
								// it is deleted and the method returns before the normal success
								// handling. Otherwise handling continues as a plain success.
								if(orderresp.getError()!= null && orderresp.getError().equals("303") && AppCommon.getInstance().getOrderDatabaseHandler()!=null)
								{
									try
									{
										FileLogger.logToFileOnly("TAGNotificationAct","ACCEPT SUCCESS WITH 303 ERROR (INVALID STATUS) -> "+ currentOrder2.getOrderId());

										if(hasDuplicateOrder(currentOrder2))
										{
											FileLogger.logToFileOnly("TAGNotificationAct","ACCEPT SUCCESS WITH 303 ERROR (INVALID STATUS) -> DUPLICATE ORDER FOUND - "+ currentOrder2.getOrderId()+" . DELETED FROM DATABASE");

											AppCommon.getInstance().getOrderDatabaseHandler().deleteOrder(currentOrder2);
											removeOrder(a_Position);
											toggleProgressDialog(false);
											OrderManager.getInstance().setRefreshNeeded(false);
											OrderManager.getInstance().refresh();
                                            return;
										}
										else
										{
											FileLogger.logToFileOnly("TAGNotificationAct","ACCEPT SUCCESS WITH 303 ERROR (INVALID STATUS) -> DUPLICATE ORDER NOT FOUND - "+ currentOrder2.getOrderId());

											toggleProgressDialog(false);
										}
									}
									catch(Exception ex)
									{
										ex.printStackTrace();
										toggleProgressDialog(false);
										FileLogger.logToFileOnly("TAGNotificationAct","Inside success, CheckForDuplicateOrder exception -> " +  ex.toString());
									}
								}
							}
							catch(Exception ex)
							{
								ex.printStackTrace();
								FileLogger.logToFileOnly("TAGNotificationAct","ACCEPT -> 303 ERROR Handling exception -> " +  ex.toString());
								toggleProgressDialog(false);
							}

                            try
                            {
								// Without a database handler, none of the success-state changes
								// below can be saved. The method only hides the dialog in that
								// case.
								if(currentOrder2 == null || AppCommon.getInstance().getOrderDatabaseHandler() == null)
								 {
									 toggleProgressDialog(false);
									 return;
								 }
                                // Type "2" success: flags 0 to 2 are SYNCED and flag 3 stays
                                // NOT_SYNCED. Sync status 5 and the "lat,lng" location match the
                                // offline path.
                                if(currentOrder2.getSyncType().equals("2"))
                                {
                                	  String location;
                                	  currentOrder2.setSyncStatus(String.valueOf(5));
                                	 currentOrder2.setAcceptTime(currentOrder2.getAcceptTime());
                                	 currentOrder2.setSyncFlag("SYNCED", 0);
                                     currentOrder2.setSyncFlag("SYNCED", 1);
                                     currentOrder2.setSyncFlag("SYNCED", 2);
                                     currentOrder2.setSyncFlag("NOT_SYNCED", 3);
                                     location = AppCommon.getInstance().getLatitude() + "," + AppCommon.getInstance().getLongitude();
                                     currentOrder2.setLocation(location);
                                     currentOrder2.setGeoLocation(location);
                                     AppCommon.getInstance().getOrderDatabaseHandler().updateOrder(currentOrder2);
                                     OrderManager.getInstance().setRefreshNeeded(true);
                                     	removeOrder(a_Position);
                                     toggleProgressDialog(false);
                               		eventBus.post(1);
                                }
								else if (currentOrder2.getSyncType().equals("1"))
								{
									// Type "1" success: only flag 0 is SYNCED, because this accept
									// reached the server. The reach notifier starts with 1 here,
									// where the offline path uses 2.
									currentOrder2.setSyncFlag("SYNCED", 0);
									currentOrder2.setSyncFlag("NOT_SYNCED", 1);
									currentOrder2.setSyncFlag("NOT_SYNCED", 2);
									currentOrder2.setSyncFlag("NOT_SYNCED", 3);
									startReachNotifier(1);
									 if(currentOrder2.getPaymentFlag().equalsIgnoreCase("1"))
									 {
										 try {
											 // An auto-pick order returns after event 2, so it
											 // skips lastAcceptedOrderId and addChilledOrder
											 // below. A non-auto-pick order is saved and
											 // continues.
											 if (currentOrder2.getAutoPick().equalsIgnoreCase("1")) {
												 FileLogger.logToFileOnly("TAGNotificationAct","OrderId : " + currentOrder2.getOrderId() + " , getAutoPick : " + currentOrder2.getAutoPick() + " , UpdatePickStatus() called");
												 AppCommon.getInstance().updatePickStatus(currentOrder2, currentOrder2.getAcceptTime(), getApplicationContext());
												 OrderManager.getInstance().setRefreshNeeded(true);
												 OrderManager.getInstance().refresh();

												 try {
													 removeOrder(a_Position);

												 } catch (Exception e) {
													 e.printStackTrace();
												 }
												 eventBus.post(2);
												 return;
											 } else {
												 FileLogger.logToFileOnly("TAGNotificationAct","Else - OrderId : " + currentOrder2.getOrderId() + " , getAutoPick : " + currentOrder2.getAutoPick());
												 AppCommon.getInstance().getOrderDatabaseHandler().updateOrder(currentOrder2);
												 OrderManager.getInstance().setRefreshNeeded(true);
												 OrderManager.getInstance().refresh();
											 }
										 } catch (Exception e) {
											 e.printStackTrace();
										 }
									 }
                             		else if(currentOrder2.getPaymentFlag().equalsIgnoreCase("2"))
                                     {
										 try {
											 if (currentOrder2.getAutoPick().equalsIgnoreCase("1")) {
												 FileLogger.logToFileOnly("TAGNotificationAct","NorthwindOrder - OrderId : " + currentOrder2.getOrderId() + " , getAutoPick : " + currentOrder2.getAutoPick() + " , UpdatePickStatus() called");
												 AppCommon.getInstance().updatePickStatus(currentOrder2, currentOrder2.getAcceptTime(), getApplicationContext());
												 OrderManager.getInstance().setRefreshNeeded(true);
												 OrderManager.getInstance().refresh();

												 try {
													 removeOrder(a_Position);

												 } catch (Exception e) {
													 e.printStackTrace();
												 }
												 eventBus.post(2);
												 return;
											 } else {
												 FileLogger.logToFileOnly("TAGNotificationAct","NorthwindOrder - Else - OrderId : " + currentOrder2.getOrderId() + " , getAutoPick : " + currentOrder2.getAutoPick());
												 AppCommon.getInstance().getOrderDatabaseHandler().updateOrder(currentOrder2);
												 OrderManager.getInstance().setRefreshNeeded(true);
												 OrderManager.getInstance().refresh();
											 }
										 } catch (Exception e) {
											 e.printStackTrace();
										 }
                                     }
                                     else
                                     {
										 AppCommon.getInstance().getOrderDatabaseHandler().updateOrder(currentOrder2);
										 OrderManager.getInstance().setRefreshNeeded(true);
										 OrderManager.getInstance().refresh();
										 try {
											 // A force-pick order goes to pickOrder and returns
											 // early, skipping the shared removal and event 1
											 // below. Any other value falls through to them.
											 if(currentOrder2.getForcePickFlag().equals("1"))
											 {
											 	 FileLogger.logToFileOnly("TAGNotificationAct","Force picking order "+ currentOrder2.getOrderId());
								      			 pickOrder(currentOrder2, a_Position);
								      			 return;
											 }

										 } catch (Exception e) {
								    	  toggleProgressDialog(false);
								    	  e.printStackTrace();
										  FileLogger.logToFileOnly("TAGNotificationAct","Accept success => getForcePickAllowed check exception "+ e.toString());
										   removeOrder(a_Position);
										 	eventBus.post(1);
									 	 }
                                     }

									removeOrder(a_Position);

                                   	try
									{
										// lastAcceptedOrderId is set only on this type "1" path. A
										// failure to read the id is ignored, so event 1 is still
										// posted.
										AppCommon.lastAcceptedOrderId = currentOrder2.getOrderId();
									}
									catch (Exception ex)
									{
										ex.printStackTrace();
									}
									eventBus.post(1);
                            	}
								else if(currentOrder2.getSyncType().equals("3"))
								{
									// Type "3" success: flags 0 and 1 are SYNCED, sync status
									// becomes 4, and the extra field is cleared.
									currentOrder2.setSyncFlag("SYNCED", 0);
									currentOrder2.setSyncFlag("SYNCED", 1);
									currentOrder2.setSyncFlag("NOT_SYNCED", 2);
									currentOrder2.setSyncFlag("NOT_SYNCED", 3);
									currentOrder2.setSyncStatus(String.valueOf(4));
									currentOrder2.setExtra("");
									AppCommon.getInstance().getOrderDatabaseHandler().updateOrder(currentOrder2);
									OrderManager.getInstance().setRefreshNeeded(true);
									OrderManager.getInstance().refresh();
									removeOrder(a_Position);
									eventBus.post(1);
								}

								// Every sync type that reaches this point records the chilled
								// order with type 3 and the order's remarks.
								addChilledOrder(currentOrder2,currentOrder2.getOrderId(),"",3,currentOrder2.getRemarks());
								toggleProgressDialog(false);
                            }
                            catch ( Exception ex )
                            {
                                ex.printStackTrace ( );
								FileLogger.logToFileOnly("TAGNotificationAct","ACCEPT response handling exception -> " +  ex.toString());
								toggleProgressDialog(false);
                            }
						}
						else
						{
                            // Any response other than success re-enables the buttons before the
                            // error code is examined.
                            enableButtons(btnCommand1, btnCommand2, a_Position, 29);
                            // Error "302" means the server rejected the order. It is marked
                            // rejected for this agent, removed, and event 4 is posted.
                            if (orderresp.getError().equals("302")) {

                                showToast("" + orderresp.getErrorDesc());
                                AppCommon.getInstance().getOrderDatabaseHandler().markOrderRejected(currentOrder2,AppCommon.getInstance().getAgentId() + "");
                                OrderManager.getInstance().setRefreshNeeded(true);
								OrderManager.getInstance().refresh();
                                removeOrder(a_Position);
                                eventBus.post(4);
                            }
                            else if(orderresp.getError().equalsIgnoreCase(AppCommon.forceCheckoutCode)) {

                                try {
                                    FileLogger.logToFileOnly("TAGNotificationAct","1 FORCE_CHECKOUT_PROCESS_ORDER - Starting CheckOutIntentService !!! - ");

                                    if(CheckOutSingleton.isRunning){
                                        toggleProgressDialog(false);
                                        return;
                                    }

                                    try {
                                        FileLogger.logToFileOnly("TAGNotificationAct","Accept FORCE_CHECKOUT_PROCESS_ORDER - deleting order id - " + currentOrder2.getOrderId() + " slno - " + currentOrder2.getSlNo() + " a_Position = "+a_Position);
                                        // Before checkout starts, all orders of type 2 are deleted
                                        // and notification list 2 is cleared. A failure in these
                                        // steps is logged and checkout still proceeds.
                                        AppCommon.getInstance().getOrderDatabaseHandler().deleteOrdersByType(2);
                                        OrderManager.getInstance().setRefreshNeeded(true);
										OrderManager.getInstance().refresh();
                                        removeOrder(a_Position);
                                        clearNotificationList(2);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        FileLogger.logToFileOnly("TAGNotificationAct","Exception Accept FORCE_CHECKOUT_PROCESS_ORDER - deleting order id - " + currentOrder2.getOrderId() + " slno - " + currentOrder2.getSlNo() + " a_Position = "+a_Position + " "+ex.toString());
                                    }
                                    try {
                                        FileLogger.logToFileOnly("TAGNotificationAct","FORCE_CHECKOUT_PROCESS_ORDER - Starting CheckOutIntentService !!! - " + orderresp.getError() + " " + orderresp.getErrorDesc());
                                        AppCommon.getInstance().forceCheckoutProcessOrder(orderresp.getError(), NotificationActivity.this, orderresp.getErrorDesc(), 1);
                                    }catch (Exception ee){
                                        ee.printStackTrace();
                                    }


                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            else {
                                // Any other error code only shows the server's description and
                                // logs it, and the order stays in the list.
                                showToast("" + orderresp.getErrorDesc());
                                FileLogger.logToFileOnly("TAGNotificationAct","OrderAccept response failure : " + orderresp.getError() + "->" +orderresp.getErrorDesc());
                            }
						}
						// This hides the dialog for every path that did not return earlier.
						toggleProgressDialog(false);
					}
					catch(Exception ex)
					{
						// A parse or handling error re-enables the buttons and shows the exception
						// text to the user.
						toggleProgressDialog(false);
						enableButtons(btnCommand1, btnCommand2, a_Position, 30);
						ex.printStackTrace();
						Toast.makeText(getApplicationContext(), "Cannot accept order " + ex.toString(), Toast.LENGTH_SHORT).show();
						showToast("Cannot accept order " + ex.toString());
					}
              	}

     });
		}
}
