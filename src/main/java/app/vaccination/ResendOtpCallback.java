/*
 * Handles the reply to the OTP request sent by VerifyOtpDialogFragment.requestOtp. A reply body is
 * parsed with Gson into VaccinationOtpResponse and its description is toasted. On "success", its
 * client id replaces the fragment's referenceId, which the next verify call sends. On a transport
 * failure it offers a retry dialog that reissues the same request. Both paths hide the progress
 * dialog and clear mIsCallGetVaccinationOtp so another request can be sent.
 */
package app.vaccination;

import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.AppCommon;
import app.log.FileLogger;

class ResendOtpCallback implements Callback<String> {
    final VerifyOtpDialogFragment fragment;
    /**
     * Kept so that RetryResendOtpTask can resend the request for the same pair of identifiers.
     */
    final String identifierOne, identifierTwo;

    ResendOtpCallback(VerifyOtpDialogFragment verifyOtpDialogFragment, String idenString1, String idenString2) {
        fragment = verifyOtpDialogFragment;
        identifierOne = idenString1;
        identifierTwo = idenString2;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            FileLogger.logToFileOnly(fragment.logTag, "getVaccinationOtp RESPONSE DATA: " + response.body());
            Gson gson = new Gson();
            VaccinationOtpResponse vaccinationOtpResponse = gson.fromJson(response.body(), (new ResendOtpResponseType(this)).getType());

            if (response.body() != null) {
                // Only the exact string "success" updates referenceId; any other value just shows
                // the server's description.
                if (vaccinationOtpResponse.getResponse().equals("success")) {
                    fragment.showToast("" + vaccinationOtpResponse.getErrorDesc());
                    fragment.referenceId = vaccinationOtpResponse.getCowinClientId();
                } else {
                    fragment.showToast("" + vaccinationOtpResponse.getErrorDesc());
                }
            } else {
                fragment.showToast("Response is invalid. Please try again later.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(fragment.logTag, "Exception: " + e.toString());
        } finally {
            fragment.showProgress(false, 7);
            fragment.mIsCallGetVaccinationOtp = false;
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        try {
            FileLogger.logToFileOnly(fragment.logTag, "getVaccinationOtp exception: " + t.toString());
            // Timeouts and unresolved hosts get the connectivity message; every other failure gets
            // the generic one.
            String string = ((t instanceof SocketTimeoutException || t instanceof UnknownHostException) ? "Please check you internet connection." : "Something went wrong.");
            AppCommon.getInstance().showRetryDialog(string, new RetryResendOtpTask(this), new NoOpResendOtpTask(this),fragment.getContext());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            fragment.showProgress(false, 8);
            fragment.mIsCallGetVaccinationOtp = false;
        }
    }
}
