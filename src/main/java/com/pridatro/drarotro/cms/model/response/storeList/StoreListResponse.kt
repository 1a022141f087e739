/*
 * Response wrapping the store list, which defaults to an empty list.
 */
package com.pridatro.drarotro.cms.model.response.storeList

import com.pridatro.drarotro.data.model.base.BaseResponse
import kotlinx.parcelize.Parcelize

@Parcelize
data class StoreListResponse(val storeList: List<Store> = ArrayList()): BaseResponse()
