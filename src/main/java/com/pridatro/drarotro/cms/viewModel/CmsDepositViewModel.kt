/*
 * Exposes one paged client deposit list, built once at construction and cached in viewModelScope
 * so observers share loaded pages.
 */
package com.pridatro.drarotro.cms.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.pridatro.drarotro.cms.model.response.clientDepositList.ClientDeposit
import com.pridatro.drarotro.data.remote.AppDataManager

class CmsDepositViewModel(appDataManager: AppDataManager) : CmsBaseViewModel(appDataManager) {

    private val clientDeposits : LiveData<PagingData<ClientDeposit>>
    private var loading = false

    /**
     * Runs once per instance, so the query is never rebuilt afterwards.
     */
    init {
        val data = remoteRepository.getClientDepositList(context,networkState)
        clientDeposits = data.cachedIn(viewModelScope)
    }

    fun getClientDeposits() = clientDeposits

    override fun getLogTag() = CmsDepositViewModel::class.java.simpleName


    fun setLoading(isLoading: Boolean) {
        loading = isLoading
    }
}
