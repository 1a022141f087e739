/*
 * Runs the barcode capture screen with an optional 30-second timeout. When AppCommon.intOneB is 3
 * at creation, a timer starts. If it fires before onStop cancels it, it sets intOneB to 1, sends a
 * local broadcast on qrCodeAction with "Not_Scanned" under "BarcodePakageId", and closes the
 * scanner. Receivers registered for that action thus learn that nothing was scanned.
 */
package com.pridatro.drarotro.Utilities;

import android.content.Intent;
import android.os.Bundle;

import com.journeyapps.barcodescanner.CaptureActivity;

import broadcast.LocalBroadcastHelper;
import app.common.AppCommon;
import app.common.DebugLog;

import java.util.Timer;
import java.util.TimerTask;

public class BarCodeScannerOrientationActivity extends CaptureActivity {


    public String qrCodeAction = "grab.com.thegrabapp.QrCodeReached";
    LocalBroadcastHelper broadcastManager;
    Timer timer;

    public void startTimeoutTimer() {
        try {
            // Cancels any earlier timer so that only one timeout is ever pending.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            timer = new Timer();
            TimerTask timerTaslTimer = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // The task cancels itself on its first run, so the fixed-rate schedule
                        // fires just once, 30000 ms after the start.
                        this.cancel();
                        AppCommon.intOneB = 1;
                        Intent sendintent = new Intent(qrCodeAction);
                        sendintent.putExtra("BarcodePakageId", "Not_Scanned");
                        DebugLog.log("ScanResult", "Retry count Result = " + 0, 2);
                        broadcastManager.sendBroadcast(sendintent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            timer.scheduleAtFixedRate(timerTaslTimer, 30000L, 30000L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        broadcastManager = LocalBroadcastHelper.getInstance(this);
        if (AppCommon.intOneB == 3) {
            startTimeoutTimer();
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping the screen cancels the timeout, so no "Not_Scanned" broadcast is sent. The
        // timer is started only in onCreate, so a screen that stops and then restarts has no
        // timeout.
        try {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
