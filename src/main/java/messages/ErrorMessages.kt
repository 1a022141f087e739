package messages

import constants.AppConstants

/**
 * The texts a failed call reports through its NetworkState: the generic failure and the one for a
 * missing connection, the same texts as [AppConstants.errorType].
 */
object ErrorMessages {

    /** The text of a call that failed on the server side or returned no body. */
    @JvmStatic
    fun errorCode(): String = AppConstants.errorType.genericError()

    /** The text of a call that could not reach the server. */
    @JvmStatic
    fun networkErrorMessage(): String = AppConstants.errorType.networkError()
}
