package com.pridatro.drarotro.data.remote

import android.content.Context
import app.common.AppCommon
import com.pridatro.drarotro.data.local.AppPreferencesHelper

/**
 * The data layer the view models share: the app-wide [AppCommon], the application context, the
 * preferences and the remote calls. The application component holds one instance for the app.
 */
class AppDataManager(context: Context) {

    /** Always the application context, so the manager never holds on to an activity. */
    val context: Context = context.applicationContext ?: context

    val commonData: AppCommon = AppCommon.getInstance()

    val preferencesHelper = AppPreferencesHelper(this.context)

    val appAPI = AppAPI(this.context)

    val kotlinAPI = KotlinAPI(this.context)

    val remoteRepository = RemoteRepository(appAPI, kotlinAPI, this.context)

    fun writeIntToSharedPreference(key: String?, data: Int) =
        preferencesHelper.writeIntToSharedPreference(key, data)

    fun writeBooleanToSharedPreference(key: String?, data: Boolean) =
        preferencesHelper.writeBooleanToSharedPreference(key, data)

    fun getStringFromSharedPreference(key: String?, defaultValue: String = ""): String? =
        preferencesHelper.getStringFromSharedPreference(key, defaultValue)

    fun getStringFromSharedPreferenceNone(key: String?): String =
        preferencesHelper.getStringFromSharedPreferenceNone(key)
}
