/*
 * Adds nothing to BaseViewModel except writing an ":init" entry to the file log, tagged with this
 * class's simple name.
 */
package com.pridatro.drarotro.ui.onboarding.documentModules

import app.log.FileLogger
import com.pridatro.drarotro.data.remote.AppDataManager
import ui.base.BaseViewModel

class PreviewPhotoViewModel(private val dataManager: AppDataManager) :
    BaseViewModel(dataManager) {
    init {
        FileLogger.logToFileOnly(getLogTag(), ":init")
    }

    override fun getLogTag() = PreviewPhotoViewModel::class.java.simpleName
}
