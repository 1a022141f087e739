package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of the activity-log actions (long drop, remarks...): status "success" or not, with a
 * message to show and the error code and text of a failure.
 */
public class ApiResponse2 {

    @SerializedName("response")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("error")
    @Expose
    private String errorCode;
    @SerializedName("errordesc")
    @Expose
    private String errorMessage;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
