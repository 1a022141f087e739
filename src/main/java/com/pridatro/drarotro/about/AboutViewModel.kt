package com.pridatro.drarotro.about

import ui.base.BaseViewModel
import com.pridatro.drarotro.data.remote.AppDataManager

/**
 * This view model adds only its log tag to the base.
 */
class AboutViewModel(
    private val appDataManager: AppDataManager
) : BaseViewModel(appDataManager) {

    override fun getLogTag(): String = AboutViewModel::class.java.simpleName

    /** The preferences the screen reads the latest version and the update flag from. */
    fun getDataManager(): AppDataManager = appDataManager

}
