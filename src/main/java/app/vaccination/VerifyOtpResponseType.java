/*
 * Gives Gson the VerifyOtpResponse type through getType, so that verify-call reply strings parse
 * into that class.
 */
package app.vaccination;

import com.google.gson.reflect.TypeToken;

class VerifyOtpResponseType extends TypeToken<VerifyOtpResponse> {
    final VerifyOtpCallback callback;

    VerifyOtpResponseType(VerifyOtpCallback verifyOtpCallback) {
        callback = verifyOtpCallback;
    }
}
