/*
 * Wraps one lazily opened SharedPreferences file with typed read and write helpers for Int, Long,
 * Boolean and String values, plus a clear-all. Each write and the clear run in a try block that
 * prints and swallows any exception. Each read starts from its default and keeps it if the lookup
 * throws, so callers never see an error. PreferenceHelper opens the file from the given context on
 * first use, and every method then shares that one instance.
 */
package com.pridatro.drarotro.data.local

import android.content.Context
import android.content.SharedPreferences
import preference.PreferenceHelper

/**
 * A common helper class to perform all the shared preference access.
 */
class AppPreferencesHelper(@get:JvmName("contextValue") val context: Context) : PreferencesHelper {

    /**
     * Built on first access, so constructing the helper does not touch storage, but the context
     * must still be usable at that point.
     */
    private val sharedPreferences by lazy { PreferenceHelper.getDefaultSharedPreferences(context) }

    /** The preferences file, as the property Kotlin callers read. */
    val mSharedPreferences: SharedPreferences
        /**
         * The JVM name is changed so this getter does not clash with the explicit
         * getMSharedPreferences() below, which would otherwise share its signature.
         */
        @JvmName("mSharedPreferencesValue") get() = sharedPreferences

    fun getMSharedPreferences(): SharedPreferences {
        return sharedPreferences
    }

    /**
     * The context property's getter is renamed to contextValue on the JVM so that this
     * hand-written getter can exist alongside it.
     */
    fun getContext(): Context {
        return context
    }

    fun writeIntToSharedPreference(key: String?, data: Int) {
        try {
            // apply() updates the in-memory map at once and writes to disk in the background; the
            // commit() after it runs on a fresh editor that has no pending changes.
            getMSharedPreferences().edit().putInt(key, data).apply()
            getMSharedPreferences().edit().commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun writeStringToSharedPreference(key: String?, data: String?) {
        try {
            getMSharedPreferences().edit().putString(key, data).apply()
            getMSharedPreferences().edit().commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun writeLongToSharedPreference(key: String?, data: Long) {
        try {
            getMSharedPreferences().edit().putLong(key, data).apply()
            getMSharedPreferences().edit().commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    fun writeBooleanToSharedPreference(key: String?, data: Boolean) {
        try {
            getMSharedPreferences().edit().putBoolean(key, data).apply()
            getMSharedPreferences().edit().commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * A key that holds a non-Int value makes getInt throw ClassCastException, which is caught, so
     * a stored string "5" read here returns defaultValue, 0 by default.
     */
    fun getIntFromSharedPreference(key: String?, defaultValue: Int = 0): Int {
        var dataValue = defaultValue
        try {
            dataValue = getMSharedPreferences().getInt(key, defaultValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return dataValue
    }

    fun getBooleanFromSharedPreference(key: String?, defaultValue: Boolean = false): Boolean {
        var dataValue = defaultValue
        try {
            dataValue = getMSharedPreferences().getBoolean(key, defaultValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return dataValue
    }

    // Falls back to "None" when the key is missing or the stored value is null.
    fun getStringFromSharedPreferenceNone(key: String?): String {
        var dataValue = "None"
        try {
            dataValue = getMSharedPreferences().getString(key, "None") ?: dataValue
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return dataValue
    }

    /**
     * Unlike the None variant, this returns a nullable type, taken as-is from getString's declared
     * result.
     */
    fun getStringFromSharedPreference(key: String?, defaultValue: String = ""): String? {
        var dataValue: String? = defaultValue
        try {
            dataValue = getMSharedPreferences().getString(key, defaultValue)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return dataValue
    }

    /**
     * A missing key and a non-Long stored value both give 0, and no other default can be passed.
     */
    fun getLongFromSharedPreference(key: String?): Long {
        var dataValue = 0L
        try {
            dataValue = getMSharedPreferences().getLong(key, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return dataValue
    }

    fun clearSharedPreferences() {
        try {
            // Removes every key in this preferences file, not only keys written through this
            // class.
            getMSharedPreferences().edit().clear().apply()
            getMSharedPreferences().edit().commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    companion object {
        private const val PREF_KEY = "PREF_KEY_"
    }
}
