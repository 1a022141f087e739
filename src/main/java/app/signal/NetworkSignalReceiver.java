/*
 * Classifies the active connection into a strength label, stores it on the shared AppCommon
 * singleton, and posts an online or offline value on the default EventBus. Wi-Fi strength comes
 * from the RSSI, split into five buckets. Mobile strength comes from the registered cell's signal
 * level, or is a fixed Medium when no cell info is returned. No connection, a zero or out-of-range
 * level, or any exception yields No Signal with the offline value.
 */
package app.signal;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.TelephonyManager;

import org.greenrobot.eventbus.EventBus;

import app.common.AppCommon;
import app.common.DebugLog;

public class NetworkSignalReceiver extends BroadcastReceiver{
    /**
     * The default bus is process-wide, so subscribers registered on EventBus.getDefault() receive
     * every post.
     */
    EventBus eventBus = EventBus.getDefault();
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onReceive(Context context, Intent intent) {
        DebugLog.setLevel(2);
        try {
            ConnectivityManager cm = (ConnectivityManager)context.getSystemService(context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo =  cm.getActiveNetworkInfo();
            // if no network is available networkInfo will be null, otherwise check if we are connected
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                int type = networkInfo.getType();
                if(type==ConnectivityManager.TYPE_WIFI) {
                    WifiManager wifiManager = (WifiManager) context.getSystemService(context.WIFI_SERVICE);
                    int numberOfLevels = 5;
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    int rssi = wifiInfo.getRssi();
                    // calculateSignalLevel maps the RSSI to a bucket from 0 to 4 with five levels.
                    // Bucket 0 is reported offline even though Wi-Fi is connected.
                    int level = WifiManager.calculateSignalLevel(rssi, numberOfLevels);
                    if(level<=0) {
                        AppCommon.getInstance().setNetworkStatus("No Signal");
                        eventBus.post(AppCommon.riderOfflineValue);
                    }
                    else if(level==1 || level==2) {
                        AppCommon.getInstance().setNetworkStatus("Low");
                        eventBus.post(AppCommon.riderOnlineValue);
                    }
                    else if(level==3) {
                        AppCommon.getInstance().setNetworkStatus("Medium");
                        eventBus.post(AppCommon.riderOnlineValue);
                    }
                    else if(level >= 4) {
                        AppCommon.getInstance().setNetworkStatus("High");
                        eventBus.post(AppCommon.riderOnlineValue);
                    }
                } else if(type == ConnectivityManager.TYPE_MOBILE){
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    int level = 0;
                    // getAllCellInfo can return null. In that case no strength is available, and
                    // the label depends only on whether an active network still exists.
                    if(tm.getAllCellInfo() == null) {
                        try {
                            ConnectivityManager cm1 = (ConnectivityManager)context.getSystemService(context.CONNECTIVITY_SERVICE);
                            NetworkInfo networkInfo1 =  cm1.getActiveNetworkInfo();
                            if (networkInfo1 == null) {
                                AppCommon.getInstance().setNetworkStatus("No Signal");
                                eventBus.post(AppCommon.riderOfflineValue);
                            }
                            else {
                                // Medium is a fixed label here, since no signal reading exists to
                                // grade.
                                AppCommon.getInstance().setNetworkStatus("Medium");
                                eventBus.post(AppCommon.riderOnlineValue);
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            AppCommon.getInstance().setNetworkStatus("No Signal");
                            eventBus.post(AppCommon.riderOfflineValue);
                        }
                    } else {
                        // Only the serving (registered) cell sets level; neighbour cells are skipped.
                        for (final CellInfo info : tm.getAllCellInfo()) {
                            if (!info.isRegistered()) continue;
                            if (info instanceof CellInfoGsm) {
                                level = ((CellInfoGsm) info).getCellSignalStrength().getLevel();
                            } else if (info instanceof CellInfoCdma) {
                                level = ((CellInfoCdma) info).getCellSignalStrength().getLevel();
                            } else if (info instanceof CellInfoLte) {
                                level = ((CellInfoLte) info).getCellSignalStrength().getLevel();
                            } else if (info instanceof CellInfoWcdma) {
                                level = ((CellInfoWcdma) info).getCellSignalStrength().getLevel();
                            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                // Newer cell types (such as 5G) are read through CellInfo itself.
                                level = info.getCellSignalStrength().getLevel();
                            } else {
                                // An unrecognised cell type leaves level as it was.
                                DebugLog.log("internetcheck", "Unknown type of cell signal!, info " + info.toString(), 2);
                            }
                        }
                        // Cell levels run from 0, meaning none or unknown, up to 4. So 0 maps to
                        // offline, and 3 and 4 both map to High.
                        if (level == 0) {
                            AppCommon.getInstance().setNetworkStatus("No Signal");
                            DebugLog.log("Offline", "Passed 5 ", 2);
                            eventBus.post(AppCommon.riderOfflineValue);
                        } else if (level == 1) {
                            AppCommon.getInstance().setNetworkStatus("Low");
                            eventBus.post(AppCommon.riderOnlineValue);
                        } else if (level == 2) {
                            AppCommon.getInstance().setNetworkStatus("Medium");
                            eventBus.post(AppCommon.riderOnlineValue);
                        } else if (level == 3) {
                            AppCommon.getInstance().setNetworkStatus("High");
                            eventBus.post(AppCommon.riderOnlineValue);
                        } else if (level == 4) {
                            AppCommon.getInstance().setNetworkStatus("High");
                            eventBus.post(AppCommon.riderOnlineValue);
                        } else {
                            AppCommon.getInstance().setNetworkStatus("No Signal");
                            DebugLog.log("Offline", "Passed 6 ", 2);
                            eventBus.post(AppCommon.riderOfflineValue);
                        }
                    }
                }
            } else {
                // There is no active network, or it is neither connected nor connecting.
                eventBus.post(AppCommon.riderOfflineValue);
                AppCommon.getInstance().setNetworkStatus("No Signal");
            }
        }
        catch(Exception e){
            // Any failure, such as a missing system service or a refused permission, is treated as
            // offline, so subscribers still receive a value.
            e.printStackTrace();
            AppCommon.getInstance().setNetworkStatus("No Signal");
            DebugLog.log("Offline", "Passed 7 ", 2);
            eventBus.post(AppCommon.riderOfflineValue);
        }
    }
}
