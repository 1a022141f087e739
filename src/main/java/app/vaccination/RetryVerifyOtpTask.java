/*
 * Runnable for the retry dialog that resubmits the same OTP through the fragment's verifyOtp.
 */
package app.vaccination;

class RetryVerifyOtpTask implements Runnable {
    final VerifyOtpCallback callback;

      RetryVerifyOtpTask(VerifyOtpCallback verifyOtpCallback) {
        callback = verifyOtpCallback;
    }

    @Override
    public void run() {
        callback.fragment.verifyOtp(callback.otp);
    }
}
