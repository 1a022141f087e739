/*
 * Decodes a reply listing states: the shared status fields plus State entries read from the state
 * key.
 */
package app.bank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StateListResponse {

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
     * Null when the reply lacks a state key, so callers must check it before iterating.
     */
    @SerializedName("state")
    @Expose
    private List<State> state = null;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public String getResponse() {
        return response;
    }

    public List<State> getState() {
        return state;
    }
}
