/*
 * Sealed set of network call outcomes, so a when expression over it can cover all four cases
 * without an else branch.
 */
package com.pridatro.drarotro.data.model

sealed class NetworkState {

    data class Success(val serviceResult: Any?, val api:String = "") : NetworkState()

    data class Loading(val show:Boolean = true, val message: String) : NetworkState()

    data class NetworkException(val error: String, val api:String = "") : NetworkState()

    data class Error(val error: String, val api:String = "") : NetworkState()

}
