/*
 * Decodes the reply to a retry request. It has the shared status fields, a message for the user,
 * and the time and attempt limits sent back with it.
 */
package app.bank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RetryResponse {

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
     * remainingTime and attemptExhausted are kept as strings, and only the message and status
     * fields have getters.
     */
    @SerializedName("remainingTime")
    @Expose
    private String remainingTime;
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
}
