package constants

/**
 * Shared constants of the onboarding and account screens: the error texts shown when a call
 * fails, the server's status codes the screens test for, the mobile number being verified, input
 * checks, and the sample document images the static-content call fills.
 */
object AppConstants {

    private const val GENERIC_ERROR = "Something went wrong, please retry"
    private const val NETWORK_ERROR = "Please check your internet connection"

    /** The error shown when a call fails for a reason the screen does not handle itself. */
    @get:JvmName("errorMessageText")
    val errorMessage: String = GENERIC_ERROR

    fun errorMessage(): String = GENERIC_ERROR

    fun getErrorMessage(): String = GENERIC_ERROR

    fun defaultErrorMessage(): String = GENERIC_ERROR

    fun genericErrorMessage(): String = GENERIC_ERROR

    fun getGenericErrorMessage(): String = GENERIC_ERROR

    fun getGenericError(): String = GENERIC_ERROR

    const val SERVER_ERROR = GENERIC_ERROR

    const val NO_RESPONSE_ERROR = "No response from server, please retry"

    /** The error texts by kind: a failed call, or no connection. */
    object ErrorTypes {
        fun genericError(): String = GENERIC_ERROR
        fun networkError(): String = NETWORK_ERROR
    }

    val errorType = ErrorTypes

    val defaults = ErrorTypes

    /** The status code that tells the app the session was closed on the server: check out. */
    const val statusCode310 = "310"

    /** The status code of a reset refused because the OTP was entered wrong too often. */
    const val OTP_FAILED_EXCEEDED = "429"

    /** The mobile number being verified by OTP. */
    @JvmField
    var MobileNo: String = ""

    /** The device id sent with the IMEI OTP request. */
    @JvmField
    var ImeiNumber: String = ""

    /** The number a resent OTP goes to: the one being verified. */
    val RESEND_OTP_KEY: String
        get() = MobileNo

    fun setMobileNumber(number: String?) {
        MobileNo = number ?: ""
    }

    fun saveMobileNumber(number: String?) {
        MobileNo = number ?: ""
    }

    /** A rider's login id is the registered ten-digit mobile number. */
    fun isValidGrabId(grabId: String?): Boolean =
        grabId != null && Regex("[6-9][0-9]{9}").matches(grabId.trim())

    /** The name of the call that fetches the rider agreement at login. */
    fun agreementRequest(): String = "getAgreementData"

    fun isValidPhoneNumber2(number: String?): Boolean = isValidGrabId(number)

    /**
     * The example photos of each document and the tutorial video, as the static-content call
     * returns them. [images] and [sampleImages] are the same store under the names the screens use.
     */
    object SampleAssets {

        class Store {
            var selfieCorrect: String = ""
            var selfieIncorrect: String = ""
            var aadhaarFrontExample: String = ""
            var aadhaarBackExample: String = ""
            var panFrontExample: String = ""
            var dlFrontExample: String = ""
            /** The YouTube id of the onboarding tutorial video. */
            var tutorial: String = ""

            var selfieCorrectUrl: String
                get() = selfieCorrect
                set(value) { selfieCorrect = value }
            var selfieIncorrectUrl: String
                get() = selfieIncorrect
                set(value) { selfieIncorrect = value }
            var aadhaarFrontUrl: String
                get() = aadhaarFrontExample
                set(value) { aadhaarFrontExample = value }
            var aadhaarBackUrl: String
                get() = aadhaarBackExample
                set(value) { aadhaarBackExample = value }
            var panFrontUrl: String
                get() = panFrontExample
                set(value) { panFrontExample = value }
            var dlFrontUrl: String
                get() = dlFrontExample
                set(value) { dlFrontExample = value }

            fun aadhaarFrontUrl(): String = aadhaarFrontExample
            fun aadhaarBackUrl(): String = aadhaarBackExample
            fun panFrontUrl(): String = panFrontExample
            fun drivingLicenseFrontUrl(): String = dlFrontExample
            fun selfieFrontUrl(): String = selfieCorrect
            fun selfieBackUrl(): String = selfieIncorrect
        }

        @JvmField
        val images = Store()

        @JvmField
        val sampleImages = images

        fun videoId(): String = images.tutorial
    }
}
