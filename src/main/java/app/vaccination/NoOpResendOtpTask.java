/*
 * Runnable passed as the retry dialog's second action after a failed OTP request; it does nothing.
 */
package app.vaccination;

class NoOpResendOtpTask implements Runnable {
    final ResendOtpCallback callback;

    NoOpResendOtpTask(ResendOtpCallback resendOtpCallback) {
        callback = resendOtpCallback;
    }

    @Override
    public void run() {
    }
}
