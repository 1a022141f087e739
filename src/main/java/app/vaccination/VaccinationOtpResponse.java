package app.vaccination;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to getVaccinationOtp: "success" or not, the message shown to the rider, and the reference
 * the OTP was sent under, which the verify call sends back.
 */
public class VaccinationOtpResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("cowinClientId")
    @Expose
    private String cowinClientId;

    public String getResponse() {
        return response;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getCowinClientId() {
        return cowinClientId;
    }
}
