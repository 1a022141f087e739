/*
 * Adds no behaviour beyond BaseViewModel; it only logs its own creation to the file log and
 * supplies its log tag.
 */
package com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule

import ui.base.BaseViewModel
import com.pridatro.drarotro.data.remote.AppDataManager
import app.log.FileLogger

class PreviewSelfieViewModel(private val appDataManager: AppDataManager) : BaseViewModel(appDataManager){

    init {
        FileLogger.logToFileOnly(logTag, ":init")
    }
    override fun getLogTag(): String = PreviewSelfieViewModel::class.java.simpleName
}
