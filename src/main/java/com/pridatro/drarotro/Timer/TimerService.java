/*
 * Keeps a ticking copy of server time in a foreground service and uses it to drive automatic duty
 * checkout. setCurrentTime seeds hours, minutes, seconds, currentDate and serverTime, then starts
 * a one-second ticker that advances them and publishes them to ApplicationController and
 * AppCommon, and a sixty-second job that refreshes them from the server and runs checkDutyStatus.
 * The counters are written from both threads under a lock on the service. checkDutyStatus and the
 * trip-closure callback choose between a warning (type 1) and a forced checkout (type 2) through
 * initiateCheckout, which broadcasts checkoutAction locally. Time and time-zone change broadcasts
 * reseed the clock, and the ticker checks the user out if automatic date/time is turned off.
 */
package com.pridatro.drarotro.Timer;

import app.network.CertPinnedClient;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;

import androidx.core.app.NotificationCompat;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.duty.DutyTimePrefs;
import app.log.FileLogger;
import app.request.JsonRequestDataCreator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.BroadcastReceivers.DateTimeChangeReceiver;
import com.pridatro.drarotro.Controller.ApplicationController;
import com.pridatro.drarotro.PojoClasses.TimestampResponse;
import com.pridatro.drarotro.PojoClasses.TripPendingResponse;
import com.pridatro.drarotro.R;

import app.announce.CheckOutSingleton;

import errors.AnnouncementHelper;

import broadcast.LocalBroadcastHelper;

import java.util.Timer;
import java.util.TimerTask;

import preference.PreferenceHelper;

import order.OrderManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimerService extends Service {
	/**
	 * Action of the local broadcast that initiateCheckout sends, with the extra "checkout_type"
	 * set to 1 or 2.
	 */
	public static String checkoutAction = "grab.com.drarotro.typecheckout";
	SharedPreferences preferences;
	/**
	 * Passed as calledFrom on the grace-period path so that initiateCheckout keeps a back-dated
	 * checkoutInitiated value instead of overwriting it.
	 */
	private static int warningCode = 99;
	public String tag = TimerService.class.getSimpleName();

	/**
	 * Passed by timeSetReceiver to setCurrentTime, which only writes this string to the log; the
	 * clock is seeded from getIstTimeMillis instead.
	 */
	String initialTime = "1449034960963";
	/**
	 * Milliseconds; the ticker adds 1000 to it each second, and each successful server sync
	 * replaces it.
	 */
	long serverTime = 0L;

	String currentDate = null;
	/**
	 * Wall-clock counters that wrap at 24 hours; currentDate changes only when setCurrentTime or a
	 * server sync writes it.
	 */
	int hours = 0, minutes = 0, seconds = 0;
	LocalBroadcastHelper localBroadcaster;

	static boolean timerActive = false;

	/**
	 * A cancelled java.util.Timer cannot schedule new tasks, so resetTimers replaces both timers
	 * with new instances before scheduling again.
	 */
	Timer tickTimer = new Timer();
	Timer serverSyncTimer = new Timer();
	/**
	 * 60 * 1000 = 60000 ms, so the server time is refreshed once a minute.
	 */
	int serverSyncInterval = 60 * 1000;

	String warningDeltaTime;

	Timer backupTimer = new Timer();
	int pendingCount = 0;
	/**
	 * Static counter that only feeds the onCreate log line; it counts creations across service
	 * instances in the process.
	 */
	static int onCreateCount = 0;

	public static boolean isTimerActive() {
		return timerActive;
	}


	private AnnouncementHelper checkoutRequester;

	private void startCheckoutService() {
		try {
			// Prevents a second checkout run from starting while one is already active.
			if (!CheckOutSingleton.isRunning) {
				FileLogger.logToFileOnly(tag, "CheckOutIntentService started from Timer service");
				AppCommon.getInstance().checkOutSingleton(this, null, checkoutRequester);
			} else {
				FileLogger.logToFileOnly(tag, "T CheckOutIntentService is already running, do nothing");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * NotificationChannel requires API 26, which is why onCreate calls this only when SDK_INT >=
	 * 26.
	 */
	@TargetApi(Build.VERSION_CODES.O)
	private void createForegroundNotification() {
		try {
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext())
					.setSmallIcon(AppCommon.getInstance().getLogoResource())
					.setChannelId("CHANNEL_ID_TIMER_SERVICE")
					.setContentTitle(AppCommon.grabTimerLabel)
					.setSound(null)
					.setOngoing(true)
					.setAutoCancel(false)
					.setVisibility(Notification.VISIBILITY_PUBLIC)
					.setColor(Color.GRAY)
					;

			notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);


			Notification notification = mBuilder.build();
			int notificationId = 1003;
			// Plain assignment, so FLAG_ONGOING_EVENT replaces whatever flags build() set instead
			// of being added to them.
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			String channelId = "CHANNEL_ID_TIMER_SERVICE";
			String channelName = "TimerService";
			NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW);
			if(notificationManager!=null)
				notificationManager.createNotificationChannel(notificationChannel);
			if (notificationManager != null)
				notificationManager.notify(notificationId, notification);
			startForeground(1003, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Synchronize time on start timer operation
	 */
	public void setCurrentTime(String timeInMilliSeconds, int fromwhere) {
		try {
			DebugLog.log("CalculateCurrentTime", "Initial a_TimeInMiliseconds -> " + timeInMilliSeconds + " where = " + fromwhere, 2);
			// Cancels any previous ticker and sync job so that reseeding leaves exactly one of
			// each running.
			resetTimers();
			// The timeInMilliSeconds argument is used only for logging; this local shadows the
			// field and is copied into it further down.
			long serverTime = AppCommon.getInstance().getIstTimeMillis(2);

			String dateToShow = AppCommon.getInstance().formatCurrentTime(serverTime, "dd-MM-yyyy HH:mm:ss");
			// Splitting "dd-MM-yyyy HH:mm:ss" on the space gives the date and a time such as
			// 14:07:09, which yields hours 14, minutes 7 and seconds 9.
			String[] dateArray = dateToShow.split(" ");

			currentDate = dateArray[0];
			String[] timeArray = dateArray[1].split(":");

			hours = Integer.parseInt(timeArray[0]);
			minutes = Integer.parseInt(timeArray[1]);
			seconds = Integer.parseInt(timeArray[2]);
			this.serverTime = serverTime;

			// Both jobs start with no delay, so the first server sync is requested right away and
			// overwrites this seed once its response arrives.
			startClockTicker();
			startServerSync();

		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.log("CalculateCurrentTime", "Can not convert to time " + timeInMilliSeconds, 2);
		}
	}

	/**
	 * Check if android is on auto update mode
	 */
	public boolean isDeviceTimeAutomatic() {
		// Both values start at 0, so a missing setting or a thrown exception makes the method
		// return false.
		int autoTime = 0;
		int autoTimeZone = 0;
		try {
			// API 17 and later read Settings.Global; older releases read Settings.System with the
			// same keys.
			if (Build.VERSION.SDK_INT >= 17) {
				// JELLY_BEAN 4.2>
				autoTime = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0);
				autoTimeZone = Settings.Global.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);
			} else {
				autoTime = Settings.System.getInt(getContentResolver(), Settings.Global.AUTO_TIME, 0);
				autoTimeZone = Settings.System.getInt(getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// Returns true only when automatic time and automatic time zone are both 1.
		if (autoTime != 1 || autoTimeZone != 1) {
			return false;
		}
		return true;
	}

	IntentFilter timeChangeFilter;

	public void initIntentFilter() {
		try {
			// The same filter is registered for both receivers in onCreate, so it must be built
			// before that registration.
			timeChangeFilter = new IntentFilter();
			timeChangeFilter.addAction(Intent.ACTION_TIME_TICK);
			timeChangeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
			timeChangeFilter.addAction(Intent.ACTION_TIME_CHANGED);
			timeChangeFilter.addAction(Intent.ACTION_DATE_CHANGED);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * get actual server time as long
	 */
	public void syncServerTime() {
		Call<String> serverCall = CertPinnedClient.getTimeoutInstance().getApi()
				.getServerTimeServerCall();
		// enqueue is asynchronous, so syncServerTime returns at once, and checkDutyStatus in the
		// sync job runs before this response arrives.
		serverCall.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				try {
					Gson timespan = new Gson();
					TimestampResponse aTimestampResponse = timespan.fromJson((response.body()),
							new TypeToken<TimestampResponse>() {
							}.getType());
					// A null body makes Gson return null, and the following call then throws into
					// the catch below; a failed call or a non-"success" reply leaves the clock
					// untouched.
					if (aTimestampResponse.getResponse().equals("success")) {
						DebugLog.log(tag, "GetServerTime onResponse : " + aTimestampResponse.getResponse(), 2);
						String dttime = aTimestampResponse.getDttime();
						try {
							long serverTime = Long.parseLong(dttime);
							// Non-positive times are ignored, so the ticking value keeps running.
							if (serverTime > 0) {
								// Holds the same lock as the ticker, so a tick cannot interleave
								// with a partly applied server time.
								synchronized (TimerService.this) {
								AppCommon.getInstance().setElapsedTime(serverTime);
								TimerService.this.serverTime = serverTime;
								ApplicationController.currentServerTime = TimerService.this.serverTime;
								String dateToShow = AppCommon.getInstance().formatTime(TimerService.this.serverTime, "dd-MM-yyyy HH:mm:ss");
								String[] dateArray = dateToShow.split(" ");

								currentDate = dateArray[0];
								String[] timeArray = dateArray[1].split(":");

								hours = Integer.parseInt(timeArray[0]);
								minutes = Integer.parseInt(timeArray[1]);
								seconds = Integer.parseInt(timeArray[2]);

								AppCommon.getInstance().setCounters(hours, minutes, seconds, currentDate);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(Call<String> call, Throwable t) {
			}
		});
	}


	void resetTimers() {
		try {
			tickTimer.cancel();
			tickTimer = null;
			tickTimer = new Timer();
			DebugLog.log("CalculateCurrentTime", "ReCreateTimer() called ", 2);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			serverSyncTimer.cancel();
			serverSyncTimer = null;
			serverSyncTimer = new Timer();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startServerSync() {
		// Starts with delay 0 and then runs every serverSyncInterval ms at a fixed rate.
		serverSyncTimer.scheduleAtFixedRate(
				new TimerTask() {
					@Override
					public void run() {
						try {
							// Only requests the time; checkDutyStatus then runs on this timer
							// thread and can block it through the synchronous trip-closure call.
							syncServerTime();
							DebugLog.log(tag, "Getting Server time initiated **** :", 2);
							checkDutyStatus();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}, 0, serverSyncInterval
		);

	}


	/**
	 * Timer runnable
	 */
	public void startClockTicker() {
		try {
			tickTimer.scheduleAtFixedRate(
					new TimerTask() {
						@Override
						public void run() {
							// The counters are written from this timer thread and from the
							// Retrofit callback thread under a lock on the service.
							timerActive = true;
							synchronized (TimerService.this) {

							// Carries into minutes and hours: 23:59:59 becomes 00:00:00 after one
							// tick.
							if (seconds + 1 > 59) {
								seconds = 0;
								minutes = minutes + 1;
								if (minutes > 59) {
									minutes = 0;
									hours = hours + 1;
									if (hours > 23) {
										hours = 0;
									}
								}

							} else {
								seconds = seconds + 1;
							}
							try {
								serverTime = serverTime + (1 * 1000L);



							} catch (Exception e) {
								e.printStackTrace();
							}

							// Publishes the advanced time while still holding the lock, so readers
							// get hours, minutes, seconds and serverTime from the same tick.
							ApplicationController.currentServerTime = serverTime;
							AppCommon.getInstance().setElapsedTime(serverTime);
							AppCommon.getInstance().setCounters(hours, minutes, seconds, currentDate);
							}

							// When the user is not checked in, the tick only updates the clock and
							// skips the auto-time check.
							if(AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())){
								return;
							}
							// now check for device, if auto time mode still on
							if (!isDeviceTimeAutomatic()) {
								// immediate logout
								FileLogger.logToFileOnly("timer", "Dutyhour TimerService - Device Date/time settings has changed, hence do checkout without making checkout call !!");
								FileLogger.logToFileOnly("timer", "current time as per device : " + AppCommon.getInstance().getLastSyncTime());
								// call checkout actions
								AppCommon.getInstance().checkout(getApplicationContext());

								// reset the page pointer
								try {
									preferences.edit().putInt("Page", AppCommon.checkinPage).apply();
									preferences.edit().commit();
									FileLogger.logToFileOnly("page", "Dutyhour 105 Checkin => Page set to  " + AppCommon.checkinPage);

								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}
					}, 0, 1000L
			);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Only cancels the timers without replacing them, so they can be scheduled again only after
	 * resetTimers creates new ones.
	 */
	void stopTimers() {
		try {
			if (tickTimer != null)
				tickTimer.cancel();
			try {
				if (serverSyncTimer != null)
					serverSyncTimer.cancel();
			} catch (Exception e) {
				e.printStackTrace();
			}

			DebugLog.log("CalculateCurrentTime", "StopTimer() called ", 2);
			FileLogger.logMessage("......................Timer StopTimer() called");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Checks run in order: not checked in returns, a reached auto-checkout threshold starts the
	 * checkout service, and force-checkout eligibility then decides between warning and forced
	 * checkout.
	 */
	public void checkDutyStatus() {
		try {
			if(AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())){
				DebugLog.log(tag, "User is not checked in !!!", 2);
				return;
			}
			if (AppCommon.getInstance() != null && AppCommon.getInstance()
					.isAutoCheckoutThresholdReached(getApplicationContext())) {
				FileLogger.logToFileOnly(tag,
						"TimerService Autocheckout threshold has reached, checkout!!");
				try {
					AppCommon.getInstance().setCheckoutSource(getApplicationContext(), AppCommon.checkoutSourceAutoThreshold);
				} catch (Exception e) {
					e.printStackTrace();
				}
				startCheckoutService();
				return;
			}
			if (AppCommon.getInstance().isEligibleForForceCheckout(getApplicationContext())) {
				FileLogger.logToFileOnly(tag, "checkForDutyTime -> eligible " + AppCommon.getInstance().isEligibleForForceCheckout(getApplicationContext())
						+ "\nlastActionTime " + AppCommon.getInstance().getStoredLong()
						+ "\nthresholdTime " + DutyTimePrefs.getInstance().getThresholdDutyTime()
						+ "\ncheckoutInitiatedTime " + DutyTimePrefs.getInstance().getCheckoutInitiated()
						+ "\nisIdle " + AppCommon.isIdle
				);

				long curTime = AppCommon.getInstance().getLastSyncTime();
				if (DutyTimePrefs.getInstance().getCheckoutInitiated() == 0) {
					// Warns only when idle and past the threshold: with threshold 3000 and last
					// action at 1000, a curTime of 4500 gives 3500 > 3000.
					if (AppCommon.isIdle && curTime - (AppCommon.getInstance().getStoredLong()) > DutyTimePrefs.getInstance().getThresholdDutyTime()) {
						long dutyExtendedTime = DutyTimePrefs.getInstance().getDutytimeExtendedTime();
						if (dutyExtendedTime > 0) {
							// After a duty extension, the warning waits for the extra allowance:
							// with extended threshold 5000 and threshold 3000, the difference is
							// 2000, so an extension at 10000 warns only once curTime passes 12000.
							long dutyThresholdDiff = (DutyTimePrefs.getInstance().getExtendedThresholdDutyTime() - DutyTimePrefs.getInstance().getThresholdDutyTime());
							FileLogger.logToFileOnly(tag, "DutytimeExtendedTime : " + dutyExtendedTime
									+ ", DutyThresholdDiff " + dutyThresholdDiff);

							if (curTime - dutyExtendedTime > dutyThresholdDiff) {
								checkTripClosureAndWarn();
							}

						} else {
							checkTripClosureAndWarn();
						}
					}
				} else if (curTime - (DutyTimePrefs.getInstance().getCheckoutInitiated()) > 300000L) {
					initiateCheckout(2, 7);
				}
			}
		} catch (Exception e) {
			FileLogger.logToFileOnly(tag, "checkForDutyTime() excep : " + e.toString());
			e.printStackTrace();
		}

	}

	public void checkTripClosureAndWarn() {
		// Computed before the request, and final so that both callback methods read the same
		// value.
		final long offlineInterval = (AppCommon.getInstance().getLastSyncTime() -
				AppCommon.getInstance().getStoredLong());
		// checkTripClosure executes the request synchronously, so the callback runs on this thread
		// before checkTripClosureAndWarn returns.
		checkTripClosure(new TripClosureCallback() {
			@Override
			public void onSuccess(TripPendingResponse data) {
				try {
					// Any value other than "0" only logs and neither warns nor checks out.
					if (data.getTripPending().equalsIgnoreCase("0")) {

						// Past the extended threshold, a rider inside the hotspot is left alone
						// and one outside is forced out with calledFrom 2.
						if (offlineInterval > DutyTimePrefs.getInstance().getExtendedThresholdDutyTime()) {
							if (AppCommon.getInstance().isRiderWithinHotspot(getApplicationContext())) {
								FileLogger.logToFileOnly(tag, "Rider inside hotspot, not extended dutytime & coming in app after extended threshold time, i.e 2+1.5 Hr -> Do nothing");
							} else {
								initiateCheckout(2, 2);
							}

						} else {

							if (AppCommon.getInstance().isRiderWithinHotspot(getApplicationContext())) {
								// Grace ends 300000 ms after the threshold: with threshold
								// 3600000, initWthCurTm is 3900000.
								long initWthCurTm = DutyTimePrefs.getInstance().getThresholdDutyTime() + 300000L;
								if (offlineInterval > initWthCurTm) {
									FileLogger.logToFileOnly(tag, "Rider is coming after grace expired, do checkout");
									initiateCheckout(2, 9);
								} else {
									FileLogger.logToFileOnly(tag, "Rider is coming before grace expiry, show extension popup");

									// Back-dates the warning so that the five-minute window ends
									// when the grace would have: offline 3720000 gives 300000 -
									// (3900000 - 3720000) = 120000, so forced checkout comes
									// 180000 ms from now.
									long aTimeToReduce = 300000L - (initWthCurTm - offlineInterval);

									if (aTimeToReduce > 1) {

										long aNewCheckOutInitiatedTime = AppCommon.getInstance().getLastSyncTime() - aTimeToReduce;

										FileLogger.logToFileOnly(tag, "special case.... aTimeToReduce : " + aTimeToReduce + " , aNewCheckOutInitiatedTime : " + aNewCheckOutInitiatedTime);
										// The back-dated time is stored only when duty has not
										// been extended; initiateCheckout returns early for type 1
										// in that case anyway.
										if (DutyTimePrefs.getInstance().getDutytimeExtendedTime() == 0) {
											DutyTimePrefs.getInstance().setCheckoutInitiated(aNewCheckOutInitiatedTime);
										}
										initiateCheckout(1, warningCode);
									} else {
										// Reached when offlineInterval is at most threshold + 1,
										// so the warning starts now and initiateCheckout stores
										// the current time.
										initiateCheckout(1, 7);
									}

								}


							} else {
								initiateCheckout(2, 8);
							}
						}

					} else {
						FileLogger.logToFileOnly(tag, "Trip closure is pending, hence no warning");
						// do nothing
					}
				} catch (Exception e) {
					FileLogger.logToFileOnly(tag, "Trip closure onSuccess ex : " + e.toString());
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure2(String error) {

				try {
					// This server error code starts the checkout service directly, without sending
					// the checkoutAction broadcast.
					if (error.equalsIgnoreCase(AppCommon.forceCheckoutErrorCode)) {
						try {
							AppCommon.getInstance().setCheckoutSource(getApplicationContext(), AppCommon.checkoutSourceTripClosureError);
							startCheckoutService();
						} catch (Exception e) {
							e.printStackTrace();
						}
						return;
					} else {


						// Any other error, including the empty string used for network or parse
						// failures, warns or forces based on the extended threshold.
						if (offlineInterval > DutyTimePrefs.getInstance().getExtendedThresholdDutyTime()) {
							initiateCheckout(2, 5);
						} else {
							initiateCheckout(1, 6);
						}
					}
				} catch (Exception e) {
					FileLogger.logToFileOnly(tag, "Trip closure failure ex : " + e.toString());
					e.printStackTrace();
				}
			}
		});
	}

	interface TripClosureCallback {
		void onSuccess(TripPendingResponse data);

		/**
		 * Receives the server's error text, or "" when there was no body or the call or parse
		 * threw.
		 */
		void onFailure2(final String error);
	}


	/**
	 * checkout type 1 shows warning, minor warning message before auto-checkout
	 * checkout type 2 immediate checkout
	 */
	public void initiateCheckout(int checkoutType, int calledFrom) {
		try {
			FileLogger.logToFileOnly(tag, "note - initiateCheckout called, type: " + checkoutType + ", called from " + calledFrom);
			// Type 1 is skipped when duty is extended, stores the warning start unless called with
			// warningCode, and sets the flag to false; type 2 rings, marks the source as forced
			// and starts the checkout service.
			if (checkoutType == 1) {
				if (DutyTimePrefs.getInstance().getDutytimeExtendedTime() != 0L) {
					FileLogger.logToFileOnly(tag, "note - duty extended, but trip closure pending, hence do nothing");
					return;
				}
				if (calledFrom != warningCode) {
					DutyTimePrefs.getInstance().setCheckoutInitiated(AppCommon.getInstance().getLastSyncTime());
				}

				AppCommon.getInstance().applyFlagFromContext(getApplicationContext(), false);
			} else {
				AppCommon.getInstance().startECommRinger(getApplicationContext());
				AppCommon.getInstance().setCheckoutSource(getApplicationContext(), AppCommon.checkoutSourceForced);
				startCheckoutService();
			}

			// Both types reach this broadcast unless type 1 returned early because of an
			// extension.
			Intent aThresholdBroadCast = new Intent(checkoutAction);
			aThresholdBroadCast.putExtra("checkout_type", checkoutType);
			localBroadcaster.sendBroadcast(aThresholdBroadCast);
		} catch (Exception e) {
			FileLogger.logToFileOnly(tag, "initiateCheckout excep : " + e.toString());
			e.printStackTrace();
		}
	}


	@Override
	public IBinder onBind(Intent intent) {
		DebugLog.log("CalculateCurrentTime", "onBind called ", 2);
		// Returning null means the service cannot be bound and only runs as a started service.
		return null;
	}

	@Override
	public void onCreate() {

		super.onCreate();

		try {
			// The foreground notification is posted first, before the rest of the setup.
			if (Build.VERSION.SDK_INT >= 26)
				createForegroundNotification();

			DebugLog.log("CalculateCurrentTime", "timer onCreate() called ", 2);
			FileLogger.logToFileOnly("shifttime", "Dutyhour - TimerService onCreate() called :" + onCreateCount++);
			localBroadcaster = LocalBroadcastHelper.getInstance(getApplicationContext());
			preferences = PreferenceHelper.getPreferences(this);
			checkoutRequester = new AnnouncementHelper();
			initIntentFilter();

			// Both receivers use the same filter, so each time change also reaches
			// dateChangeReceiver.
			registerReceiver(timeSetReceiver, timeChangeFilter); // Registering the BroadcastReceiver
			dateChangeReceiver = new DateTimeChangeReceiver();
			registerReceiver(dateChangeReceiver, timeChangeFilter); // Registering the BroadcastReceiver

			warningDeltaTime = AppCommon.getInstance().readStringOrImei(getApplicationContext(), "warningDeltaTimeForOffline", AppCommon.defaultWarningDeltaTime + "");
			// Seeds the clock and starts the ticker and the server sync.
			setCurrentTime(String.valueOf(AppCommon.getInstance().getLastSyncTime()), 2);
			try {
				// isIdle is true only when the order list is empty; the duty checks need it to
				// warn.
				if(OrderManager.getInstance().getOrders().size() == 0)
					AppCommon.isIdle = true;
				else
					AppCommon.isIdle = false;
			} catch (Exception e){
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Kept in a separate try block so the button sound is still set up when the setup above
		// throws, with preferences loaded again for that reason.
		try {
			preferences=PreferenceHelper.getPreferences(this);
			int databaseVersion = preferences.getInt("databaseversion",1);
			AppCommon.getInstance().initButtonSound(getApplicationContext(),databaseVersion);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	DateTimeChangeReceiver dateChangeReceiver;
	private final BroadcastReceiver timeSetReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context aContext, Intent intent) {

			String action = intent.getAction();
			DebugLog.log("CalculateCurrentTime",
					"" + action, 2);
			// Time and time-zone changes reseed the clock and restart both timers; tick and date
			// broadcasts are only logged here.
			if (action.equals(Intent.ACTION_TIME_CHANGED) || action.equals(Intent.ACTION_TIMEZONE_CHANGED)) {
				setCurrentTime(initialTime, 3);
			}
		}
	};


	@Override
	public void onDestroy() {
		try {
			// Timers are stopped before the receivers are unregistered, and timerActive is cleared
			// so isTimerActive reports false.
			stopTimers();
			backupTimer.cancel();
			timerActive = false;
			unregisterReceiver(timeSetReceiver); // un-Registering the
			// BroadcastReceiver
			unregisterReceiver(dateChangeReceiver); // un-Registering the
			// BroadcastReceiver
			DebugLog.log("Run",
					"Runnable to shift time callback removed called ", 2);
			try {
				if (Build.VERSION.SDK_INT>=26) {
					stopForeground(true);
					if(notificationManager!=null)
					notificationManager.cancel(1003);
				}
			} catch (Exception e) {
				e.printStackTrace();
				FileLogger.logToFileOnly("timer", "TimerService onDestroy error : " + e.toString());
			}
			super.onDestroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onLowMemory() {
		DebugLog.log("CalculateCurrentTime", "onLowMemory called ", 2);
		super.onLowMemory();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Returns the Service default, so how the system restarts the service is left to the base
		// class.
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		DebugLog.log("CalculateCurrentTime", "onUnbind called ", 2);
		return super.onUnbind(intent);
	}

	private long tripStartTime = 0L, dutyStartTime = 0L, lastActionTime = 0L, idleStartTime = 0L;
	private long thresholdStartTime = 0L, extendedTime = 0L, warningStartTime = 0L;

	public NotificationManager notificationManager;

	public void checkTripClosure(final TripClosureCallback cb) {
		// A null request ends the call without invoking either callback, so no warning or checkout
		// happens in that round.
		String requestData = JsonRequestDataCreator.getInstance().buildTripClosure(UserSession.getInstance().getUserName(getApplicationContext()), AppCommon.getInstance().getAppVersion(getApplicationContext()), AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE"), AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), AppCommon.getInstance().loadSessionId(getApplicationContext()));

		if (requestData == null) {
			FileLogger.logToFileOnly(tag, "checkTripClosure  "
					+ "REQUEST DATA is null.");
			return;
		}

		String genericRoad = getResources().getString(R.string.generic_road);
		String specificRoad = getResources().getString(R.string.specific_road);
		// The request is signed with an HMAC-SHA256 hex digest keyed by the specific_road string
		// resource and sent together with generic_road.
		String aSignature = HmacSigner.getInstance().hmacSha256Hex(specificRoad,
				requestData);
		String contentType = AppCommon.getInstance().getContentType();
		String acceptHeader = AppCommon.getInstance().getAcceptHeader();
		String userAgent = AppCommon.getInstance().getWebviewUserAgent(getApplicationContext());

		Call<String> serverCall = null;
		serverCall = CertPinnedClient.getTimeoutInstance().getApi().checkTripClosureCall(
				genericRoad, aSignature, contentType, acceptHeader,
				userAgent, requestData);

		try {
			// execute blocks the calling thread, here the server-sync timer, until a response
			// arrives or the client times out.
			Response<String> response = serverCall.execute();
			FileLogger.logToFileOnly(tag, "checkTripClosure "
					+ "RESPONSE DATA -> " + response.body());

			try {
				if (response.body() != null) {
					Gson tripCloser = new Gson();
					TripPendingResponse tripPendingResponse = tripCloser.fromJson(
							(response.body()),
							new TypeToken<TripPendingResponse>() {
							}.getType());
					// A "success" reply goes to onSuccess; any other reply passes the server's
					// error text to onFailure2.
					if (tripPendingResponse.getResponse().equalsIgnoreCase("success")) {
						cb.onSuccess(tripPendingResponse);
					} else {
						cb.onFailure2(tripPendingResponse.getError());
					}
				} else {
					cb.onFailure2("");
				}

			} catch (Exception e) {
				FileLogger.logToFileOnly(tag, "CheckTripClosure server call failed");
				// A body that fails to parse is reported like a network failure, as an empty error
				// string.
				cb.onFailure2("");
				e.printStackTrace();
			}

		} catch (Exception e) {
			cb.onFailure2("");
			FileLogger.logToFileOnly(tag, "tripclosure exception : " + e.toString());
			e.printStackTrace();
		}

	}
}
