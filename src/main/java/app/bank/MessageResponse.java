package app.bank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Decodes a reply that carries only the shared status fields and a displayMsg text meant for
 * showing to the user.
 */
public class MessageResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    /**
     * Left null by Gson when the reply has no displayMsg key, so callers that show it should allow
     * for null.
     */
    @SerializedName("displayMsg")
    @Expose
    private String displayMsg;

    public String getDisplayMsg() {
        return displayMsg;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public String getResponse() {
        return response;
    }
}
