/*
 * Reads a session reply: response, error and errordesc as strings, plus a sid field that Gson
 * fills from the sid key.
 */
package rider.onboarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SessionResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    @SerializedName("sid")
    @Expose
    private String sid;

    public String getError() {
        return error;
    }

    /**
     * Spelled getErrordesc here, unlike getErrorDesc in the other reply classes.
     */
    public String getErrordesc() {
        return errordesc;
    }

    public String getResponse() {
        return response;
    }

}
