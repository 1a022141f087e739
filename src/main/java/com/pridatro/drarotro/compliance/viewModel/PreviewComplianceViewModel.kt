/*
 * Adds nothing to BaseViewModel except a log tag taken from its own class name.
 */
package com.pridatro.drarotro.compliance.viewModel

import com.pridatro.drarotro.data.remote.AppDataManager

import ui.base.BaseViewModel

class PreviewComplianceViewModel(private val appDataManager: AppDataManager) : BaseViewModel(appDataManager) {
    override fun getLogTag() = PreviewComplianceViewModel::class.java.simpleName
}
