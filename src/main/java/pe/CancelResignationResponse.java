/*
 * Gson model of a cancel-resignation reply with four string fields, all read-only because there
 * are no setters.
 */
package pe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CancelResignationResponse {
    @SerializedName("response")
    @Expose
    private String response;

    @SerializedName("error")
    @Expose
    private String error;

    /**
     * The JSON key is all lower case, unlike the camel-case Java field.
     */
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;

    @SerializedName("cancelResignationDesc")
    @Expose
    private String cancelResignationDesc;

    public String getCancelResignationDesc() {
        return cancelResignationDesc;
    }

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
