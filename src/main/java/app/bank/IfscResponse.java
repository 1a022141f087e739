/*
 * Decodes a code lookup reply: the shared status fields plus the BranchInfo entries found under
 * the ifsc key.
 */
package app.bank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IfscResponse {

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
     * Null when the key is absent, and possibly an empty list when the lookup matched nothing, so
     * callers need to handle both cases.
     */
    @SerializedName("ifsc")
    @Expose
    private List<BranchInfo> ifsc = null;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public String getResponse() {
        return response;
    }

    public List<BranchInfo> getIfsc() {
        return ifsc;
    }

}
