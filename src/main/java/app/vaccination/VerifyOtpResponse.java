package app.vaccination;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to verifyVaccinationStatusOTP: "success" or not, the message and its title, and the status
 * code that picks the dialog (525 verified, 526 not verified).
 */
public class VerifyOtpResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("statusCode")
    @Expose
    private int statusCode;

    public String getResponse() {
        return response;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getTitle() {
        return title;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
