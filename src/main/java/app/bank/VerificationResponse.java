package app.bank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Decodes an account verification reply. It has the shared status fields, a message for the user,
 * the verification status and a flag for exhausted attempts.
 */
public class VerificationResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    @SerializedName("displayMsg")
    @Expose
    private String displayMsg;
    /**
     * verificationStatus arrives as free text, so callers compare strings rather than enum values;
     * a missing key leaves it null.
     */
    @SerializedName("verificationStatus")
    @Expose
    private String verificationStatus;
    /**
     * Stored as a string, not a boolean, so a test for it must compare its text.
     */
    @SerializedName("attemptExhausted")
    @Expose
    private String attemptExhausted;

    public String getDisplayMsg() {
        return displayMsg;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public String getResponse() {
        return response;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }
}
