/*
 * Wraps a list reply: the status strings plus a data array that Gson turns into AuditReport
 * objects, one per JSON element and in the same order.
 */
package oc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AuditReportResponse {
    
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    @SerializedName("desc")
    @Expose
    private String desc;
    /**
     * Stays null, not empty, when the reply has no data key, so callers must check before
     * iterating.
     */
    @SerializedName("data")
    @Expose
    private List<AuditReport> data = null;

    public List<AuditReport> getData() {
        return data;
    }

    public String getDesc() {
        return desc;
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
