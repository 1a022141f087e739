/*
 * Reads a reply that pairs an audit id with a phone number, next to the usual response, error,
 * desc and errordesc strings.
 */
package oc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhoneAuditResponse {
    
    /**
     * response, error and desc come straight from the keys of the same names, and an absent key
     * leaves its getter returning null.
     */
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("phoneNo")
    @Expose
    private String phoneNo;
    @SerializedName("auditId")
    @Expose
    private String auditId;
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
