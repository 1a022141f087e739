/*
 * Reads a reply that carries a state and a phone number along with response, error and errordesc,
 * each taken by Gson from the JSON key of the same name.
 */
package rider.onboarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneStateResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("phoneNo")
    @Expose
    private String phoneNo;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    /**
     * Returns the phoneNo string as sent, or null if the key is absent.
     */
    public String getPhoneNo() {
        return phoneNo;
    }

    public String getResponse() {
        return response;
    }
}
