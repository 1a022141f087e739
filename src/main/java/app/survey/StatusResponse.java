/*
 * Holds a status reply decoded by Gson, with response, error, error description and message all
 * kept as Strings. The Java field errorDesc is filled from the JSON key errordesc.
 */
package app.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StatusResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("msg")
    @Expose
    private String msg;

    public String getError() {
        return error;
    }

    public String getMsg() {
        return msg;
    }

    public String getResponse() {
        return response;
    }
}
