/*
 * Gives the training WebView screen the shared BaseViewModel behaviour, with its own log tag.
 */
package com.pridatro.drarotro.ui.lms

import com.pridatro.drarotro.data.remote.AppDataManager
import ui.base.BaseViewModel

class LMSTrainingWebviewViewModel(private val appDataManager: AppDataManager) :
    BaseViewModel(appDataManager) {

    override fun getLogTag(): String = LMSTrainingWebviewViewModel::class.java.simpleName



}
