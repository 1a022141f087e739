/*
 * Handles the result of the verify call started by VerifyOtpDialogFragment.verifyOtp. It parses
 * the string body with Gson into VerifyOtpResponse and tells the fragment what to show. A
 * "success" reply toasts its description and opens the success dialog for status 525. Any other
 * reply toasts, opens the failure dialog for status 526 and logs the code. On a transport failure
 * it offers a retry dialog whose actions resubmit the same OTP or close the fragment. Both paths
 * clear the fragment's isVerifying flag so that another verify can be sent.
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

class VerifyOtpCallback implements Callback<String> {
    final VerifyOtpDialogFragment fragment;
    /**
     * The joined six-box code, kept so that RetryVerifyOtpTask can send it again unchanged.
     */
    final String otp;

     VerifyOtpCallback(VerifyOtpDialogFragment verifyOtpDialogFragment, String otpString) {
        fragment = verifyOtpDialogFragment;
        otp = otpString;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try
        {

            FileLogger.logToFileOnly(fragment.logTag, "verifyVaccinationStatusOTP RESPONSE DATA: "+response.body());
            Gson gson = new Gson();
            VerifyOtpResponse verifyOtpResponse = gson.fromJson(response.body(), (new VerifyOtpResponseType(this)).getType());
            // Progress is hidden before branching; the later hides labelled 4 and 5 repeat this on
            // the nested paths.
            fragment.showProgress(false, 3);

            // Gson returns null for a null body, so this check also catches a response with no
            // body.
            if (verifyOtpResponse != null)
            {
                if (verifyOtpResponse.getResponse().equals("success"))
                {
                  try
                  {
                      fragment.showToast(""+verifyOtpResponse.getErrorDesc());
                      // Only status 525 brings up the success dialog; any other success code
                      // leaves just the toast.
                      if(verifyOtpResponse.getStatusCode() == 525)
                      {
                          fragment.showSuccessDialog(verifyOtpResponse.getErrorDesc(),verifyOtpResponse.getTitle());
                      }
                  }catch (Exception e)
                  {
                      e.printStackTrace();
                  }finally
                  {
                      fragment.showProgress(false, 4);
                  }
                }
                else
                {
                    fragment.showToast(""+verifyOtpResponse.getErrorDesc());
                    // Status 526 adds the failure dialog; every non-success reply is logged with
                    // its status code and description.
                    if(verifyOtpResponse.getStatusCode() == 526)
                    fragment.showFailureDialog(verifyOtpResponse.getErrorDesc(),verifyOtpResponse.getTitle());
                    FileLogger.logToFileOnly(fragment.logTag,  "error in verifyVaccinationStatusOTP: " + verifyOtpResponse.getStatusCode() + " " + verifyOtpResponse.getErrorDesc());
                }

            }
            else
            {
                fragment.showToast("Response is null, please retry !!");
           }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            fragment.showProgress(false, 5);
            FileLogger.logToFileOnly(fragment.logTag, "Exception in verifyVaccinationStatusOTP: " + e.toString());
        }
        finally
        {
            // Cleared in finally so that a parse or UI exception still lets verifyOtp send again.
            fragment.isVerifying = false;
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable t) {
        // Cleared before the retry dialog appears, so the retry action's verifyOtp call is not
        // refused as overlapping.
        fragment.isVerifying = false;
        try
        {
            FileLogger.logToFileOnly(fragment.logTag, "verifyVaccinationStatusOTP exception: " + t.toString());
            // Timeouts and unresolved hosts get the connectivity message; anything else gets the
            // generic one.
            String string = (t instanceof SocketTimeoutException || t instanceof UnknownHostException) ? "Please check you internet connection." : "Something went wrong.";
            AppCommon.getInstance().showRetryDialog(string, new RetryVerifyOtpTask(this), new DismissVerifyOtpTask(this),fragment.getContext());

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            fragment.showProgress(false, 6);

        }
    }
}
