/*
 * Holds a JSON reply read by Gson, with each field filled from the key named in its SerializedName
 * annotation and read back through getters.
 */
package app.delivery;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ApiResponse {
    /**
     * Expose only has an effect when the Gson instance is built to exclude fields without it; all
     * fields here carry it, so they are read either way.
     */
    @Expose
    @SerializedName("response")
    private String response;
    @Expose
    @SerializedName("buttonState")
    private String buttonState;
    @Expose
    @SerializedName("error")
    private String error;
    @Expose
    @SerializedName("errordesc")
    private String errorDesc;
    @Expose
    @SerializedName("huId")
    private String huId;
    @Expose
    @SerializedName("orderId")
    private String orderId;
    @Expose
    @SerializedName("msg")
    private String msg;

    /**
     * There are no setters or constructor, so each getter returns null when its key was missing
     * from the JSON.
     */
    public String getButtonState() {
        return buttonState;
    }
    public  String getError() {
        return error;
    }
    public String getErrorDesc() {
        return errorDesc;
    }
    public String getHuId() {
        return huId;
    }
    public String getOrderId() {
        return orderId;
    }

    public String getResponse() {
        return response;
    }
}
