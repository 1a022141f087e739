package app.vaccination;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the vaccination-certificate upload and OTP calls: status "success" or not, a message
 * for the rider, and the code and description of a failure.
 */
public class ApiResponse {

    @SerializedName(value = "status", alternate = {"response"})
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("error")
    @Expose
    private String errorCode;
    @SerializedName("errordesc")
    @Expose
    private String errorDescription;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
