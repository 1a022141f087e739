package response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to an attachment upload (grievance chat, grievance/HRM documents, home-verification
 * photos): the status ("success" or not) under "response" or "status", the error code and text,
 * and a message. The error code is what callers compare with the forced-checkout code.
 */
public class UploadAttachmentResponse {

    @SerializedName(value = "response", alternate = {"status"})
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("message")
    @Expose
    private String message;

    public String getResponse() {
        return response;
    }

    public String getStatus() {
        return response;
    }

    public String getError() {
        return error;
    }

    public String getErrorCode() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getErrorDescription() {
        return errorDesc;
    }

    public String getMessage() {
        return message;
    }

    public String getStatusCode() {
        return error;
    }
}
