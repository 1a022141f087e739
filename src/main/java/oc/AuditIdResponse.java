/*
 * Holds a reply that Gson reads from JSON: the status strings response, error, desc and errordesc,
 * plus the auditId the reply hands back. Each getter returns its field as read, and a key absent
 * from the reply leaves its getter returning null.
 */
package oc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuditIdResponse {
    
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("auditId")
    @Expose
    private String auditId;
    /**
     * Filled from the lower-case key errordesc, though its getter is spelled getErrorDesc.
     */
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    
    public String getAuditId(){
        return auditId;
    }
    
    public String getDesc(){
        return desc;
    }
    
    public String getError(){
        return error;
    }
    
    public String getErrorDesc() {
        return errordesc;
    }
    
    public String getResponse() {
        return response;
    }
    
}
