/*
 * Shared base for the cms view models; it only adds its own class name as the log tag.
 */
package com.pridatro.drarotro.cms.viewModel

import com.pridatro.drarotro.data.remote.AppDataManager
import ui.base.BaseViewModel

open class CmsBaseViewModel (private val appDataManager: AppDataManager) : BaseViewModel(appDataManager) {

    override fun getLogTag(): String = CmsBaseViewModel::class.java.simpleName
}
