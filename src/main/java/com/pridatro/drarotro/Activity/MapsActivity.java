/*
 * Shows a map with one marker at the position AppCommon reports, titled with the stored RiderName.
 * The refresh button starts GPRSService and shows a progress dialog. When a local broadcast with
 * the gprsAction action arrives, the map is cleared and requested again, so onMapReady reads
 * AppCommon's latitude and longitude again and redraws the marker, and the dialog is hidden. The
 * receiver is registered in onResume and unregistered in onPause, and onStop finishes the
 * activity, so leaving it ends it. Each resume also warns by toast when GPS is off or automatic
 * date and time are not both on.
 */
package com.pridatro.drarotro.Activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.pridatro.drarotro.GPRS.GPRSService;
import com.pridatro.drarotro.R;

import errors.ViewUtils;

import broadcast.LocalBroadcastHelper;

import preference.PreferenceHelper;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;

import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;

import com.google.android.gms.maps.model.MarkerOptions;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {

    /**
     * Created on the first setDialogVisible call and reused after that.
     */
    Dialog progressDialog;
    BroadcastReceiver mapReceiver;
    /**
     * Intent action the receiver listens for; registered with this filter in onResume.
     */
    String gprsAction = "grab.com.thegrabapp.GPRS";
    /**
     * The map passed to onMapReady; null until the first callback, which releasePresenter checks
     * for.
     */
    private GoogleMap mapPresenter;
    SupportMapFragment mapFragment;
    String logTag = "MapsActivity";
    SharedPreferences preferences;


    /**
     * Returns true when getLocationMode reports below 1, e.g. 0, and shows a toast; any exception
     * is printed and counted as GPS on (false).
     */
    private boolean isGpsDisabled() {
        try {
            int mode = AppCommon.getInstance().getLocationMode(getApplicationContext());
            if (mode < 1) {
                FileLogger.logMessage("MapsActivity - Improper Gevice GPS, hence return ");
                Toast.makeText(getApplicationContext(), "Please Turn On GPS", Toast.LENGTH_SHORT).show();
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns true only when both automatic time and automatic time zone are enabled.
     */
    public boolean isAutoDateTimeEnabled() {

        int time = 0;
        int timeZone = 0;
        // API 17 and up read Settings.Global, older versions Settings.System; a missing setting
        // reads as 0. For example time 1 with time zone 0 returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            time = Settings.Global.getInt(this.getContentResolver(), Settings.Global.AUTO_TIME, 0);
            timeZone = Settings.Global.getInt(this.getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 0);
            Log.d("Output17", "time " + time + " time_zone " + timeZone);
        } else {
            time = Settings.System.getInt(this.getContentResolver(), Settings.System.AUTO_TIME, 0);
            timeZone = Settings.System.getInt(this.getContentResolver(), Settings.System.AUTO_TIME_ZONE, 0);
            Log.d("Output16", "time " + time + " time_zone " + timeZone);
        }
        if ((time == 1) && (timeZone == 1)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Only warns by log and toast; callers carry on either way.
     */
    public void checkDateTimeSettings() {
        if (!isAutoDateTimeEnabled()) {
            FileLogger.logMessage("MapsActivity - Improper date/time settings ");
            Toast.makeText(getApplicationContext(), "Please check your date & time settings", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes markers from earlier onMapReady calls so that requesting the map again draws a
     * single fresh marker.
     */
    public void releasePresenter() {
        if (mapPresenter != null) {
            mapPresenter.clear();
        }
    }

    /**
     * where only tags the debug log so call sites can be told apart. The dialog is cancelable
     * here, and if createProgressDialog yields null nothing is shown.
     */
    public void setDialogVisible(boolean isVisible, int where) {
        DebugLog.log("showDialogue", "Showing ..." + isVisible + " where = " + where, 2);
        try {
            if (progressDialog == null) {
                progressDialog = AppCommon.getInstance().createProgressDialog(this);
            }
            if (progressDialog != null) {
                if (isVisible) {
                    progressDialog.setCancelable(true);
                    progressDialog.show();
                } else {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void startGprsService() {

        try {
            Intent startServiceIntent = new Intent(this, GPRSService.class);
            // From API 26 a running service is left alone and only a stopped one is started; below
            // 26 a running service is stopped first, so it is restarted.
            // ContextCompat.startForegroundService falls back to startService before API 26.
            if (Build.VERSION.SDK_INT >= 26) {//Build.VERSION_CODES.O
                if (!GPRSService.isRunning()) {
                    ContextCompat.startForegroundService(this, startServiceIntent);
                }
            } else {
                if (GPRSService.isRunning()) {
                    FileLogger.logToFileOnly(logTag, "25 stop service--------");
                    stopService(startServiceIntent);
                }
                ContextCompat.startForegroundService(this, startServiceIntent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // finish comes before overridePendingTransition so the custom slide-down transition is
            // applied to this exit.
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        try {
            mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            // onMapReady runs later, on the main thread, once the map is ready.
            mapFragment.getMapAsync(this);
            preferences = PreferenceHelper.getPreferences(this);
            Button refresh = (Button) findViewById(R.id.REFRESH_BUTTON);
            AppCommon.applyRegularFontToButton(this, refresh);
            refresh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.hideKeyboard(v);
                    // Without GPS the refresh stops here; otherwise the dialog stays up until the
                    // receiver hides it.
                    if (isGpsDisabled()) {
                        return;
                    }
                    startGprsService();
                    setDialogVisible(true, 1);
                }
            });
            // On a broadcast the map is cleared and requested again, looking the fragment up first
            // if it was never found; any failure still hides the dialog.
            mapReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    DebugLog.log(logTag, "I am executed", 2);
                    try {
                        if (mapFragment != null) {
                            releasePresenter();
                            mapFragment.getMapAsync(MapsActivity.this);
                        } else {
                            releasePresenter();
                            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
                            mapFragment.getMapAsync(MapsActivity.this);

                        }
                        setDialogVisible(false, 3);
                    } catch (Exception e) {
                        e.printStackTrace();
                        setDialogVisible(false, 2);
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Covers the case where the first block threw before preferences was assigned, e.g. a
            // missing map fragment.
            if (preferences == null) {
                preferences = PreferenceHelper.getPreferences(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Paired with the registration in onResume. The receiver is also unregistered in
            // onPause, so this call may find nothing registered.
            LocalBroadcastHelper.getManager(this).unregisterReceiver(mapReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // Paired with registerReceiver in onResume so no broadcast reaches a paused activity.
            LocalBroadcastHelper.getManager(this).unregisterReceiver(mapReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Registered on every resume and unregistered in onPause, so only one registration
            // is active at a time.
            LocalBroadcastHelper.getManager(this).registerReceiver(mapReceiver, new IntentFilter(gprsAction));
            checkDateTimeSettings();
            // Return value ignored; the call is made only for its toast.
            isGpsDisabled();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        DebugLog.log(logTag, "mapsactivity onStop() called", 2);
        // Ending the activity on stop means a new instance, with a new map request, is created the
        // next time it is opened.
        finish();
    }


    @Override
    public void onMapReady(GoogleMap map) {
        mapPresenter = map;
        // A value that fails to parse leaves its coordinate at 0, so a missing latitude and
        // longitude put the marker at 0,0.
        String latitudeStr = AppCommon.getInstance().getLatitude();
        String longitutdeStr = AppCommon.getInstance().getLongitude();
        double longitude = 0, lattitude = 0;
        try {
            lattitude = Double.parseDouble(latitudeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            longitude = Double.parseDouble(longitutdeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String riderName = preferences.getString("RiderName", "None");
            // A missing or default RiderName gives the marker the title Marker.
            if (riderName == null || riderName.equals("None")) {
                riderName = "Marker";
            }
            LatLng position = new LatLng(lattitude, longitude);
            mapPresenter.addMarker(new MarkerOptions().position(position).title(riderName));
            mapPresenter.moveCamera(CameraUpdateFactory.newLatLng(position));
            // Centers on the marker first, then animates to zoom level 15.
            mapPresenter.animateCamera(CameraUpdateFactory.zoomTo(15.0F));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
