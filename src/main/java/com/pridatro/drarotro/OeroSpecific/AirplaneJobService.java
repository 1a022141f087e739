/*
 * Listens for airplane-mode changes while a scheduled job runs, targeting API 26. Starting the job
 * registers an AirplaneModeReceiver for ACTION_AIRPLANE_MODE_CHANGED and stopping it unregisters
 * it, so changes are heard only between those two calls. The receiver is built in onCreate with
 * this service as its AirplaneModeListener. On a change, onAirplaneModeChanged posts the integer
 * 17 to the default EventBus. It does not post when the check is skipped, or when airplane mode
 * was switched on with no user logged in.
 */
package com.pridatro.drarotro.OeroSpecific;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.content.IntentFilter;

import com.pridatro.drarotro.BroadcastReceivers.AirplaneModeReceiver;
import com.pridatro.drarotro.Controller.ApplicationController;

import org.greenrobot.eventbus.EventBus;

import app.common.AppCommon;

import app.log.FileLogger;

@TargetApi(26)
public class AirplaneJobService extends JobService implements AirplaneModeReceiver.AirplaneModeListener
{
    private static final String TAG = AirplaneJobService.class.getSimpleName();
    EventBus eventBus = EventBus.getDefault();
    private AirplaneModeReceiver airplaneModeReceiver;

    @Override
    public void onAirplaneModeChanged(boolean aAirPlaneModeStatus)
    {
        if (!ApplicationController.shouldSkipAirplaneModeCheck())
        {
            if (aAirPlaneModeStatus)
            {
                // Only the switch-on case needs a login. Switching off posts the event whatever
                // the login state.
                if (!AppCommon.getInstance().isLoggedIn(this))
                {
                    FileLogger.logToFileOnly(TAG, "User not logged in so do not check for airplane mode.");
                    return;
                }

                FileLogger.logToFileOnly(TAG, "aAirPlaneModeStatus " + aAirPlaneModeStatus + " hence SaveAirplaneModeStartTime");
            }
            else
            {
                FileLogger.logToFileOnly(TAG, "aAirPlaneModeStatus " + aAirPlaneModeStatus + " hence don't SaveAirplaneModeStartTime");
            }
            eventBus.post(17);
        }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        FileLogger.logToFileOnly(TAG, "Airplane Service created");
        // Built before any job can start, so onStartJob and onStopJob work with a non-null
        // receiver.
        airplaneModeReceiver = new AirplaneModeReceiver(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        FileLogger.logToFileOnly(TAG, "Airplane Service destroyed");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        FileLogger.logToFileOnly(TAG, "Airplane onStartCommand");
        // When started this way, the system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params)
    {
        FileLogger.logToFileOnly(TAG, "Airplane onStartJob" + airplaneModeReceiver);
        registerReceiver(airplaneModeReceiver, new IntentFilter(Intent.ACTION_AIRPLANE_MODE_CHANGED));
        // Returning true keeps the job running after this returns, so the receiver stays
        // registered until onStopJob.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params)
    {
        FileLogger.logToFileOnly(TAG, "Airplane onStopJob");
        // Unregistering a receiver that is not registered throws IllegalArgumentException, which
        // is caught and printed here.
        try
        {
            unregisterReceiver(airplaneModeReceiver);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Returning true asks the scheduler to reschedule the job, which registers the receiver
        // again on its next start.
        return true;
    }
}
