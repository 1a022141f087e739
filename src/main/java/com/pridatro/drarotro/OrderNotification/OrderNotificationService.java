/*
 * Runs as a started Android service that, once a second, sweeps the incoming-order list held
 * statically by NotificationActivity and clears out expired entries. onCreate puts the service in
 * the foreground on Android O and later, and fetches the broadcaster and preferences. Each
 * onStartCommand replaces the sweep timer. For an expired entry not already among pending orders,
 * a Manual order is deleted and dropped from the list; any other order is marked and, if the user
 * is checked in and the order is newly added to the auto-reject list, handed to
 * autoRejectOrderCall. Removals go through removeIncomingOrderWindUp, which broadcasts a UI
 * refresh and stops the ringer once the list is empty.
 */
package com.pridatro.drarotro.OrderNotification;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import com.pridatro.drarotro.Activity.NotificationActivity;

import app.db.OrderColumn;

import order.Order;
import order.OrderManager;

import broadcast.LocalBroadcastHelper;

import notification.NotificationItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import app.log.FileLogger;

import app.common.AppCommon;
import app.common.DebugLog;

import preference.PreferenceHelper;

public class OrderNotificationService extends Service
{
	public static String LOG_TAG = "NotificationService";
	/**
	 * Set in onCreate and used by removeIncomingOrderWindUp; if onCreate failed before setting it,
	 * the broadcast there throws and is caught.
	 */
	LocalBroadcastHelper broadcaster;
	SharedPreferences preferences;
	/**
	 * Holds the Timer from the latest startExpirationTimer call so the next call and onDestroy can
	 * cancel it; null before the first start and after destroy.
	 */
	private Timer expirationTimer;

	/**
	 * Returns true only when the pending orders from OrderManager contain an entry with both the
	 * same order id and the same serial number. A null or empty list, or any exception, gives
	 * false, so the caller goes on to remove or reject the order. For example, order A with serial
	 * 2 does not match a pending A with serial 1.
	 */
	private boolean isOrderAlreadyAccepted(Order a_Order)
	{

		boolean alreadyAccepted = false;
		try
		{
			ArrayList<Order> aList = null;
			try
			{
				// A failure here is swallowed and leaves aList null, which falls to the null
				// branch below.
				aList = OrderManager.getInstance().getAllPendingOrders();
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			if(aList != null)
			{
				DebugLog.log(LOG_TAG, "Pending list size : " + aList.size(), 2);

				if(aList.size()>0)
				{
					for (int i = 0; i < aList.size(); i++)
					{
						DebugLog.log(LOG_TAG, "aList oid - " + aList.get(i).getOrderId() + ", slno - " + aList.get(i).getSerialNumber(), 2);
						DebugLog.log(LOG_TAG, "a_OrderRef oid - " + a_Order.getOrderId() + ", slno - " + a_Order.getSerialNumber(), 2);

						// Calls equals on the given order's values, so a null order id or serial
						// number throws and the outer catch returns false.
						if(a_Order.getOrderId().equals(aList.get(i).getOrderId()) &&  a_Order.getSerialNumber().equals(aList.get(i).getSerialNumber()))
						{
							FileLogger.logToFileOnly(LOG_TAG, "OrderNotificationService => Order already accepted : "+a_Order.getOrderId() + " , dont make AutoReject Call");
							alreadyAccepted = true;
							return alreadyAccepted;
						}
						else
						{
							// Logged for every non-matching entry, so a list of three with the
							// match last writes this line twice before returning true.
							FileLogger.logToFileOnly(LOG_TAG, "OrderNotificationService => Order not accepted : "+a_Order.getOrderId() + " , hence make AutoReject Call");
						}
					}
				}
				else
				{
					FileLogger.logToFileOnly(LOG_TAG, "OrderNotificationService - Pending list size is 0 "+aList.size());
					return alreadyAccepted;
				}
			}
			else
			{
				FileLogger.logToFileOnly(LOG_TAG, "OrderNotificationService, GetAllPendingOrders list is null -> "+aList);
				return alreadyAccepted;
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			FileLogger.logToFileOnly(LOG_TAG, "OrderNotificationService, IsOrderAccepted() exception -> "+ex.toString());
			return alreadyAccepted;
		}
		return alreadyAccepted;
	}

	public NotificationManager notificationManager;

	/**
	 * Posts an ongoing low-importance notification and promotes the service to the foreground with
	 * it under id 1009, the same id onDestroy cancels. Called from onCreate only on Android O and
	 * later, where NotificationChannel exists.
	 */
	@TargetApi(Build.VERSION_CODES.O)
	private void startForegroundNotification()
	{
		try {
			NotificationCompat.Builder n_Builder = new NotificationCompat.Builder(getApplicationContext())
					.setSmallIcon(AppCommon.getInstance().getLogoResource())
					.setChannelId("CHANNEL_ID_ORDER_NOTIFICATION")
					.setContentTitle(AppCommon.grabIncomingsLabel)
					.setSound(null)//no sound
					.setOngoing(true)
					.setAutoCancel(false)
					.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
					.setColor(Color.GRAY);
			// Kept in the field so onDestroy can cancel the notification; it stays null if this
			// method never reaches this line.
			notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			Notification notification = n_Builder.build();
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			// The channel is registered before notify and startForeground, since on O and later a
			// notification on an unregistered channel is not shown.
			NotificationChannel serviceChannel = new NotificationChannel(
					"CHANNEL_ID_ORDER_NOTIFICATION", "OrderNotification", NotificationManager.IMPORTANCE_LOW);
			if (notificationManager != null) {
				notificationManager.createNotificationChannel(serviceChannel);
			}
			if (notificationManager != null) notificationManager.notify(1009,notification);
			startForeground(1009, notification);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

	/**
	 * Returning null means clients cannot bind; the service is used only through start commands.
	 */
	@Override
	public IBinder onBind(Intent a_Intent) {
		return null;
	}

	@Override
	public void onCreate() 
	{
		super.onCreate();

		try
		{
			// On older releases the service runs without a foreground notification and
			// notificationManager stays null.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
				startForegroundNotification();
			broadcaster = LocalBroadcastHelper.getInstance(this);
			preferences = PreferenceHelper.getDefaultSharedPreferences(getApplicationContext());
			FileLogger.logToFileOnly(LOG_TAG, "OrderNotificationService - onCreate()");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	@Override
	public void onDestroy() 
	{		
		try
		{
			FileLogger.logToFileOnly(LOG_TAG, "OrderNotificationService - onDestroy()called. Count : "+ NotificationActivity.notificationCount);
			// Cancelled before super.onDestroy so no further sweep tick runs on a destroyed
			// service.
			if (expirationTimer != null) {
				expirationTimer.cancel();
				expirationTimer = null;
			}
			super.onDestroy();
			try {
				if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
					// Passing true also removes the foreground notification; the explicit cancel
					// of 1009 covers the copy posted through notify.
					stopForeground(true);
					if(notificationManager!=null)notificationManager.cancel(1009);
				}
			}catch (Exception e){
				e.printStackTrace();
				FileLogger.logToFileOnly(LOG_TAG,"NotificationService onDestroy error : "+e.toString());
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Every start command, not just the first, restarts the sweep and replaces any running Timer;
	 * the return value comes from the base Service.
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		try
		{
			startExpirationTimer();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * Runs on the Timer thread for an expired non-Manual entry. If the order database reports the
	 * order as already in the app, it removes the list entry, drops it from the auto-reject list,
	 * clears the stored incoming order and returns. Otherwise it drops it from the auto-reject
	 * list, stamps every sync status as SYNCED, writes the item through updateIncomingOrder,
	 * removes the list entry and shows a toast. An exception during the first check falls through
	 * to the rejection path.
	 */
	public void autoRejectOrderCall(final NotificationItem notificationItem, final int a_position, final TimerTask mTimer, final String a_AssignMode)
	{
		try {
			boolean mAlreadyAccepted = false;
			String orderId = notificationItem.getOrderDetails().get(OrderColumn.KEY_ORDER_ID.toString());
			String isGroupOrder = notificationItem.getOrderDetails().get(OrderColumn.KEY_IS_GROUP_ORDER.toString());
			FileLogger.logToFileOnly(LOG_TAG,"Before orderIdOrGroupId - "+orderId + " isGroupOrder - "+isGroupOrder);
			mAlreadyAccepted = AppCommon.getInstance().getOrderDbHandler().isAnyOrderInApp(orderId,isGroupOrder);
			FileLogger.logToFileOnly(LOG_TAG,"Before some of the order exist in app for orderIdOrGroupId - "+orderId + " isGroupOrder - "+isGroupOrder);
			if (mAlreadyAccepted) {
				try {
					// The last argument only tags the caller in the log: 200 here, 2 on the reject
					// path, 1 for Manual orders.
					removeIncomingOrderWindUp(orderId, a_position, mTimer, a_AssignMode, 200);
				}catch (Exception e){
					e.printStackTrace();
				}
				try {
					AppCommon.getInstance().removeOrderFromAutoRejectionList(orderId);
				}catch (Exception e){
					e.printStackTrace();
				}
				try {
					AppCommon.getInstance().getOrderDbHandler().clearIncomingOrder(orderId);
				}catch (Exception e){
					e.printStackTrace();
				}
				FileLogger.logToFileOnly(LOG_TAG,"Since any order exit in the app so dont do the auto reject call - "+orderId);
				return;
			}
		}catch (Exception e){
			e.printStackTrace();
			FileLogger.logToFileOnly(LOG_TAG,"Since any order exit in the app so dont do the auto reject call exception - "+e.toString());
		}

		// May recreate the handler if it is null; if it is still null afterwards, the whole reject
		// branch below is skipped.
		ensureOrderDatabase();

		if(AppCommon.getInstance().getOrderDbHandler()!=null) {
			try {
				String mOrderId = null;
				try {
					mOrderId = notificationItem.getOrderDetails().get(OrderColumn.KEY_ORDER_ID.toString());
					//remove order from auto rejection list
					AppCommon.getInstance().removeOrderFromAutoRejectionList(mOrderId);
				} catch (Exception al) {
					al.printStackTrace();
				}
				try {
					DebugLog.log("InComming", "Removing -> notification a_Order " + mOrderId + " reject Time " + notificationItem.getOrderDetails().get(OrderColumn.KEY_REJECT_TIMESTAMP.toString()), 2);
					try {
						// All seven sync status keys are set before the write; a failure here is
						// caught, so the update below still runs with whatever was set.
						notificationItem.getOrderDetails().put(OrderColumn.KEY_SYNC_STATUS_ACCEPT.toString(), "SYNCED");
						notificationItem.getOrderDetails().put(OrderColumn.KEY_SYNC_STATUS_REACH.toString(), "SYNCED");
						notificationItem.getOrderDetails().put(OrderColumn.KEY_SYNC_STATUS_PICKED.toString(), "SYNCED");
						notificationItem.getOrderDetails().put(OrderColumn.KEY_SYNC_STATUS_DELIVERED.toString(), "SYNCED");
						notificationItem.getOrderDetails().put(OrderColumn.KEY_SYNC_STATUS_REJECTED.toString(), "SYNCED");
						notificationItem.getOrderDetails().put(OrderColumn.KEY_SYNC_STATUS_TO_RETURN.toString(), "SYNCED");
						notificationItem.getOrderDetails().put(OrderColumn.KEY_SYNC_STATUS_RETURNED.toString(), "SYNCED");
					} catch (Exception t) {
						t.printStackTrace();
					}
					AppCommon.getInstance().getOrderDbHandler().updateIncomingOrder(notificationItem.getOrderDetails());    //Inserting order into local database

					DebugLog.log("InComming", "incoming order " + AppCommon.getInstance().getOrderDbHandler().getAllInComingOrders().size(), 2);
					try {
						// Reached only if updateIncomingOrder did not throw; the toast is posted
						// only if the removal call returns normally.
						removeIncomingOrderWindUp(mOrderId, a_position, mTimer, a_AssignMode, 2);
						showToast("Order Auto Rejected.");
					} catch (Exception e) {
					e.printStackTrace();
					}
				} catch (Exception eg) {
					eg.printStackTrace();
				}
			} catch (Exception eff) {
				eff.printStackTrace();
			}
		}
	}

	/**
	 * Removes the first entry in the shared list whose order id equals mOrderId ignoring case,
	 * broadcasts android.intent.action.UPDATEUI with a_position as index, and resyncs
	 * notificationCount to the list size. a_position is used only for logging and the broadcast,
	 * not to pick the entry. When the list becomes empty, the ringer is stopped for Assigned
	 * orders and the given task is cancelled.
	 */
	public void removeIncomingOrderWindUp(String mOrderId, final int a_position, TimerTask mTimer, String a_AssignMode, int position) {

		try{
			FileLogger.logToFileOnly(LOG_TAG,"RemoveIncomingOrderWindUp() called from : "+position);
			// Reading at a_position can throw if the list is shorter; it is caught on its own so
			// the removal still happens.
			FileLogger.logToFileOnly("Expiration", "OrderNotificationService, Removed Auto Reject - "+a_position+" , orderId : "+NotificationActivity.notificationList2.get(a_position).getOrderDetails().get(OrderColumn.KEY_ORDER_ID.toString()));
		}catch (Exception e){
			e.printStackTrace();
		}

		try{
			for(int i = 0; i < NotificationActivity.notificationList2.size(); i++){
				String mThisOrderId = NotificationActivity.notificationList2.get(i).getOrderDetails().get(OrderColumn.KEY_ORDER_ID.toString());
				FileLogger.logToFileOnly(LOG_TAG, "a_ThisOrderId : "+mThisOrderId+" , a_OrderId : "+mOrderId);
				// Throws if a listed entry has no order id; the outer catch then skips the
				// broadcast as well.
				if(mThisOrderId.equalsIgnoreCase(mOrderId)){
					FileLogger.logToFileOnly(LOG_TAG, "match found, remove from list");
					NotificationActivity.notificationList2.remove(i);
					break;
				}
			}

			Intent intent = new Intent( "android.intent.action.UPDATEUI");
			intent.putExtra("index", a_position);
			// Set before sending so the count already holds the new size when the broadcast goes
			// out.
			NotificationActivity.notificationCount = NotificationActivity.notificationList2.size();
			broadcaster.sendBroadcast(intent);
			DebugLog.log("Expiration", "NotificationActivity.countNotification = " + NotificationActivity.notificationCount, 2);

			if(NotificationActivity.notificationList2.size()==0)
			{
				FileLogger.logToFileOnly("Expiration", "StopRinger() as size is 0");
				if(a_AssignMode.equalsIgnoreCase("Assigned"))
					AppCommon.getInstance().stopRinger();

				// Cancelling the TimerTask stops later sweeps, but the Timer held in
				// expirationTimer is not cancelled here.
				if (mTimer != null)
					mTimer.cancel();

				FileLogger.logToFileOnly(LOG_TAG,"RemoveIncomingOrderWindUp() - a_position : "+a_position+", stopping timer - OrderNotificationService");
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Cancels any earlier Timer so only one sweep runs, then stores and schedules the new one;
	 * DebugLog's level is set to 2 on each start.
	 */
	public void startExpirationTimer()
	{
		try
		{
			DebugLog.setLevel(2);
			FileLogger.logToFileOnly(LOG_TAG,"Set3MinutesTimer()....");
			if (expirationTimer != null)
				expirationTimer.cancel();
			Timer mTimer = new Timer();
			expirationTimer = mTimer;
			// Runs immediately and then every 1000 ms on the Timer's own background thread, not
			// the main thread, and reads the static list shared with NotificationActivity. Each
			// onStartCommand cancels the previous Timer before scheduling this one.
			mTimer.schedule(new TimerTask(){
			public void run(){
				try {
					if(NotificationActivity.notificationList2 != null && NotificationActivity.notificationList2.size() > 0)
					{
						// Walks from the last index down so that removing the entry at the current
						// index leaves the indexes still to visit unchanged; for a list of three,
						// removing index 2 leaves 1 and 0 in place.
						for(int position = NotificationActivity.notificationList2.size()-1; position >= 0; position--)
						{
							LinkedHashMap<String, String> newOrderDetails = NotificationActivity.notificationList2.get(position).getOrderDetails();					    	
							NotificationItem notificationItemObj = NotificationActivity.notificationList2.get(position);	
							// A new Order is built from each entry's details on every tick,
							// whether the entry is expired or not.
							Order a_Order = new Order(newOrderDetails, getApplicationContext());
							final String a_AssignMode = a_Order.getAssignMode();

							if(NotificationActivity.notificationList2.get(position).isExpired())
							{
								boolean alreadyAccepted = isOrderAlreadyAccepted(a_Order);
								if(alreadyAccepted)
								{
									FileLogger.logToFileOnly(LOG_TAG, "Order is already accepted or rejected in process "+a_Order.getOrderId()+" is MANUAL");

									// Skips only this order; the remaining lower-index entries
									// are still checked in this tick.
									continue; // Already Accepted don't reject it
								}

								// Exact, case-sensitive match, unlike the equalsIgnoreCase test
								// for Assigned in removeIncomingOrderWindUp.
								if(a_Order.getAssignMode().equals("Manual")){
									// if Order Assigned is Manual, simply remove it from list, do not reject it.
									FileLogger.logToFileOnly("Expiration", "Action not taken by Rider - simply remove frm list as order "+a_Order.getOrderId()+" is MANUAL");
									AppCommon.getInstance().getOrderDbHandler().deleteOrder(a_Order);
									final int a_posit = position;
									// Passes this TimerTask, so emptying the list here cancels the
									// sweep itself.
									removeIncomingOrderWindUp(a_Order.getOrderId(), a_posit, this, a_AssignMode, 1);
								}
								else{
									FileLogger.logToFileOnly("Expiration", "Action not taken by Rider - AutoReject ");
									FileLogger.logToFileOnly("Expiration", "Removing Order OrderId: " + notificationItemObj.getOrderDetails().get(OrderColumn.KEY_ORDER_ID.toString()));
									// The last sync time goes into the fifth timestamp argument;
									// the others are empty strings.
									notificationItemObj.updateTimestamps("", "",
											"", "", ""
													+ AppCommon.getInstance().getLastSyncTime(), "", "",
											"");
									// The item is changed before the check-in test, so these
									// changes stay even when the task returns below.
									notificationItemObj.setStatus("" + 8);
									notificationItemObj.markHandled();
									notificationItemObj.setSyncFlag("0");

									String aOrderId = a_Order.getOrderId();

									try{
										if(!AppCommon.getInstance().isCheckedIn(getApplicationContext()))
										{
											FileLogger.logToFileOnly(LOG_TAG, "OrderNotificationService - User is not checked in, stop timer and return !! aOrderId  : "+aOrderId);

											// Cancels this TimerTask, so no later tick runs until
											// onStartCommand schedules a new one, and the
											// remaining entries are not checked.
											cancel();

											return;
										}
									}catch (Exception e){
										e.printStackTrace();
										FileLogger.logToFileOnly(LOG_TAG, "OrderNotificationService - IsUserCheckedIn exception : "+e.toString());
									}

									//check here if this order is there in auto rejection list
									boolean mOrderNotInAutoRejectionList = AppCommon.getInstance().addToAutoRejectList(aOrderId);

									if(mOrderNotInAutoRejectionList)
									{
										autoRejectOrderCall(notificationItemObj, position, this, a_AssignMode);
										FileLogger.logToFileOnly(LOG_TAG,"Order not there in autorejection list "+aOrderId+" so sending the auto rejection call.");
									}
									else
										FileLogger.logToFileOnly(LOG_TAG,"Order already there in autorejection list "+aOrderId+" so not sending the auto rejection call.");
								}
							}
						}
					}
				}
				catch(Exception ex)
				{
					ex.printStackTrace();
				}
			}
			}, 0, 1000);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}



	/**
	 * Acts only when the order database handler is null. It reloads preferences if onCreate did
	 * not set them, reads databaseversion with a default of 1, and passes that to initButtonSound.
	 * Failures are logged and swallowed, so callers must re-check the handler.
	 */
	public void ensureOrderDatabase(){
		try {
			// if OrderDatabase is null then initialize OrderDatabase here
			if(AppCommon.getInstance().getOrderDbHandler() == null){
				try{
					FileLogger.logToFileOnly(LOG_TAG, "Incoming Order GetOrderDataBaseHandler was null so re-initializing.");
					if(preferences == null)
						preferences = PreferenceHelper.getDefaultSharedPreferences(getApplicationContext());
					int version = preferences.getInt("databaseversion", 1);
					AppCommon.getInstance().initButtonSound(getApplicationContext(), version);
				}catch (Exception e){
					e.printStackTrace();
					FileLogger.logToFileOnly(LOG_TAG, "Exception Incoming Order GetOrderDataBaseHandler was null so re-initializing-"+e.toString());
				}

			}
		}catch (Exception e){
			e.printStackTrace();
			FileLogger.logToFileOnly(LOG_TAG, "GetOrderDataBaseHandler excep : " + e.toString());
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		try
		{
			FileLogger.logToFileOnly(LOG_TAG, "OrderNotificationService - onLowMemory()");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Posts the toast to the main looper, since callers such as autoRejectOrderCall run on the
	 * Timer thread, which has no Looper for Toast to use.
	 */
	public void showToast(final String a_msg)
	{
		try
		{
		    Handler handler = new Handler(getMainLooper());

		    handler.post(new Runnable() 
		    {
		        public void run() 
		        {
		        	try
		        	{
		        		Toast.makeText(getApplicationContext(), "" + a_msg, Toast.LENGTH_LONG).show();
					} 
		        	catch (Exception e)
					{
		        		e.printStackTrace();						
					}
		        }
		    });
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
}
