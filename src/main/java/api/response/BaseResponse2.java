/*
 * Holds the common fields of a JSON reply as Gson reads them. These are a response value, an error
 * code and description, a message, a status, and pickedHU and pickedCn, all kept as strings.
 * Getters are exposed for response, error, errorDesc and status.
 */
package api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse2 {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * The JSON key is the all-lower-case errordesc, while the field is camel case; the annotation
     * maps one to the other.
     */
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("status")
    @Expose
    private String status;

    @SerializedName("pickedHU")
    @Expose
    private String pickedHU;

    @SerializedName("pickedCn")
    @Expose
    private String pickedCn;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponse() {
        return response;
    }


    public String getStatus() {
        return status;
    }
}
