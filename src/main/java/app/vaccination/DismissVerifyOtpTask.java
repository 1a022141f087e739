/*
 * Runnable that closes the OTP dialog fragment, used as a retry dialog's second action.
 */
package app.vaccination;

class DismissVerifyOtpTask implements Runnable {
    final VerifyOtpCallback callback;

     DismissVerifyOtpTask(VerifyOtpCallback verifyOtpCallback) {
        callback = verifyOtpCallback;
    }

    @Override
    public void run() {
        callback.fragment.dismiss();
    }
}
