package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to the reasons a home verification can be rejected for (HomeVerificationActivity's reason call):
 * status "success" or not, the status code (310 ends the rider's session) and the message.
 */
public class ImageClient {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("statusCode")
    @Expose
    private String statusCode;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("reasonList")
    @Expose
    private List<ImageClient.Reason> reasonList = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public List<ImageClient.Reason> getReasonList() {
        return reasonList;
    }

    /** One rejection reason: its id and text. */
    public static class Reason {
        @SerializedName("reasonId")
        @Expose
        private String reasonId;
        @SerializedName("reason")
        @Expose
        private String reason;

        public String getReasonId() {
            return reasonId;
        }

        public String getReason() {
            return reason;
        }
    }
}
