/*
 * Gson model of the reply to a trip request. Status strings come under response, error and
 * errordesc, plus a trip id under tripId and a message under msg.
 */
package dispatch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TripResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;

    @SerializedName("tripId")
    @Expose
    private String tripId;
    @SerializedName("msg")
    @Expose
    private String message;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponse() {
        return response;
    }
}
