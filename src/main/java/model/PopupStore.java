package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to the riders of an area awaiting home verification (HomeVerificationActivity's rider call):
 * status "success" or not, the status code (310 ends the rider's session) and the message.
 */
public class PopupStore {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("riderList")
    @Expose
    private List<RiderItem> riderList = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<RiderItem> getRiderList() {
        return riderList;
    }
}
