/*
 * Runnable for the retry dialog that reissues the OTP request on the fragment, using the
 * callback's original two identifiers.
 */
package app.vaccination;

class RetryResendOtpTask implements Runnable {
    final ResendOtpCallback callback;

      RetryResendOtpTask(ResendOtpCallback resendOtpCallback) {
        callback = resendOtpCallback;
    }

    @Override
    public void run() {
        callback.fragment.requestOtp(callback.identifierOne, callback.identifierTwo);
    }
}
