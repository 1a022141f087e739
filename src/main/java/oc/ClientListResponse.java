/*
 * Reads a client list reply, in which Gson turns each element of data into an AuditRequest holding
 * its client, merchant and auditCount fields.
 */
package oc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClientListResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    /**
     * Null, not empty, when the reply lacks a data key; elements are filled field by field, not
     * through the AuditRequest setters.
     */
    @SerializedName("data")
    @Expose
    private List<AuditRequest> data = null;

    public List<AuditRequest> getData() {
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
