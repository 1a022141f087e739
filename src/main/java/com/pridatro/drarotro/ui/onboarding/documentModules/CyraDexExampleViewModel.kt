/*
 * Logs its own creation to the file log. When openSelfieModule is called, it packs the caller's
 * origin and request code into a Bundle and posts a new CheckYourSelfieFragment on
 * fragmentLiveData, so that whoever observes that LiveData can show it.
 */
package com.pridatro.drarotro.ui.onboarding.documentModules

import android.os.Bundle
import app.log.FileLogger
import com.pridatro.drarotro.data.remote.AppDataManager
import com.pridatro.drarotro.ui.onboarding.documentModules.selfieModule.CheckYourSelfieFragment
import ui.base.BaseViewModel

class CyraDexExampleViewModel(private val dataManager: AppDataManager) :
    BaseViewModel(dataManager) {
    init {
        FileLogger.logToFileOnly(getLogTag(), ":init")
    }

    override fun getLogTag() = CyraDexExampleViewModel::class.java.simpleName

    fun openSelfieModule(isFrom: String?, requestCode: Int) {
        val extras = Bundle()
        extras.putString("IS_FROM", isFrom)
        extras.putInt("REQUEST_CODE", requestCode)
        fragmentLiveData.value =
            Triple(CheckYourSelfieFragment.newInstance(extras), true, 2)
    }
}
