package com.pridatro.drarotro.launcher

import android.provider.Settings
import app.common.DebugLog
import app.log.FileLogger
import app.ui.util.NullSafeUtils
import com.pridatro.drarotro.Timer.TimerService
import com.pridatro.drarotro.data.remote.AppDataManager
import ui.base.BaseViewModel

/**
 * View model backing [MainActivity].
 */
class MainViewModel(private val appDataManager: AppDataManager) : BaseViewModel(appDataManager) {

    var currentPage = 0

    var isSplashDone = false

    /**
     * Splash time in milliseconds (4 seconds).
     */
    val splashDelayMs = 4000L

    override fun getLogTag(): String {
        return MainViewModel::class.java.simpleName
    }

    /**
     * Checks if automatic time and automatic time zone are both enabled.
     */
    fun isAutoTimeEnabled(): Boolean {
        // Both settings default to 0 when unset, so a missing value reads as disabled.
        val autoTime = Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME, 0)
        val autoTimeZone = Settings.Global.getInt(context.contentResolver, Settings.Global.AUTO_TIME_ZONE, 0)
        DebugLog.logMessage(logTag,"time: $autoTime, timeZone: $autoTimeZone")
        // True only when both automatic time and automatic time zone are 1.
        return if (autoTime != 1 || autoTimeZone != 1) {
            false
        } else {
            true
        }
    }

    /**
     * Clears stored data when the app version changed. Returns 1 if data was cleared, else 0.
     */
    fun clearDataOnVersionChange(): Int {
        try {
            // Get current app version
            val sCurrentAppVer: String? = commonData.getAppVersion(context)

            // Retrieve stored version from SharedPreferences
            var sOldAppVer = preferencesHelper.getStringFromSharedPreference("OldAppVersion", "0")

            // Logging for debugging
            FileLogger.logToFileOnly(logTag, "Old App: $sOldAppVer, Current App: $sCurrentAppVer")

            // Check if versions are meaningful
            if (NullSafeUtils.isMeaningful(sCurrentAppVer) && NullSafeUtils.isMeaningful(sOldAppVer)) {

                // A stored version that is not the default "0" and matches the current one needs no clearing
                if (sOldAppVer != "0" && sOldAppVer!!.contains(sCurrentAppVer!!)) {
                    return 0
                }

                // databaseversion is read before the preferences are cleared, because clearing
                // would otherwise lose it. For example, a stored 3 is written back as 4, and a
                // missing value becomes 2.
                try {
                    // Read database version before clearing preferences
                    val databaseVersion = preferencesHelper.getIntFromSharedPreference(
                        "databaseversion", 1
                    )

                    // Clear SharedPreferences
                    preferencesHelper.clearSharedPreferences()

                    // Logging database version before increment
                    FileLogger.logToFileOnly(logTag, "Old dbVersion: $databaseVersion")

                    // Increment database version
                    val incrementedDatabaseVersion = databaseVersion + 1
                    preferencesHelper.writeIntToSharedPreference(
                        "databaseversion", incrementedDatabaseVersion
                    )

                    // Initialize button sound
                    commonData.initButtonSound(preferencesHelper.getContext(), incrementedDatabaseVersion)

                    // Update version in shared preferences
                    preferencesHelper.writeStringToSharedPreference("OldAppVersion", sCurrentAppVer)

                    // Logging data clearance action
                    FileLogger.logToFileOnly(
                        logTag,
                        "Old App: $sOldAppVer, Current App: $sCurrentAppVer so clear data & quit"
                    )

                    // Return 1 to indicate data has been cleared
                    return 1

                } catch (e: Exception) {
                    FileLogger.logToFileOnly(logTag, "checkForPostSharedPrefClear Exception 1: $e")
                }
            }

            return 0

        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag, "checkForPostSharedPrefClear Exception 2: $e")
            return 0
        }
    }

    /**
     * Returns whether automatic time is enabled; if not, starts the timer service
     * unless it is already active.
     */
    fun ensureAutoTimeEnabled(): Boolean {
        val isOn = isAutoTimeEnabled()
        if (!isOn && !TimerService.isTimerActive()) {
            startTimerService2()
        }
        return isOn
    }
}
