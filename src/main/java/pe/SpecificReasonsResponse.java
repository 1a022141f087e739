/*
 * Gson model of a reply that lists specific resignation reasons, reusing the id and description
 * pair, alongside the usual outcome and error fields.
 */
package pe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SpecificReasonsResponse {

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
     * The key starts with a capital S, and the list is null when the key is missing.
     */
    @SerializedName("SpecificResignReasons")
    @Expose
    private List<ResignReason> specificResignReasons = null;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponse() {
        return response;
    }

    public List<ResignReason> getSpecificResignReasons() {
        return specificResignReasons;
    }
}
