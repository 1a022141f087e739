/*
 * Backs the first onboarding page: it keeps the data manager it is given and writes one init entry
 * to the log file, making no requests.
 */
package com.pridatro.drarotro.ui.onboarding.onBoardingTutorial

import com.pridatro.drarotro.data.remote.AppDataManager
import app.log.FileLogger
import ui.base.BaseViewModel

class OnBoardingPage1ViewModel(appDataManager: AppDataManager) :
    BaseViewModel(appDataManager) {

    private val dataManager: AppDataManager = appDataManager

    init {
        FileLogger.logToFileOnly(logTag, ":init")
    }

    override fun getLogTag(): String = OnBoardingPage1ViewModel::class.java.simpleName

}
