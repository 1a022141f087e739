/*
 * Gives Gson the VaccinationOtpResponse type through getType, for parsing OTP request replies.
 */
package app.vaccination;

import com.google.gson.reflect.TypeToken;

class ResendOtpResponseType extends TypeToken<VaccinationOtpResponse> {
    final ResendOtpCallback callback;

     ResendOtpResponseType(ResendOtpCallback resendOtpCallback) {
        callback = resendOtpCallback;
    }
}
