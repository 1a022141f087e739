/*
 * Envelope for a JSON reply whose data key holds an array of ColorItem objects, alongside the
 * response, error and errordesc strings, all read through getters only.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ColorListResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    /**
     * Stays null when the reply has no data key, so callers must check before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<ColorItem> data = null;

    public List<ColorItem> getData() {
        return data;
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
