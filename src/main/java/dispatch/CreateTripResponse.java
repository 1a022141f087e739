package dispatch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the reply to creating or updating a trip (CreateTripFragment): the outcome and the
 * trip's id.
 */
public class CreateTripResponse {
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

    public String getResponse() {
        return response;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getTripId() {
        return tripId;
    }
}
