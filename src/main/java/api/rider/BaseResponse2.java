/*
 * Read-only envelope for a JSON reply. Gson fills the response, error, errordesc and data keys
 * into the fields named by @SerializedName, and the getters return them. With no setters, the
 * values come only from deserialization.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BaseResponse2 {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("data")
    @Expose
    private OrderStatusCounts data;

    public OrderStatusCounts getData() {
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
