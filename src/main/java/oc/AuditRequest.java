/*
 * Carries the client and merchant fields of an audit, both as an outgoing body built through the
 * constructor and as the element type Gson fills inside ClientListResponse. The constructor routes
 * each argument through its setter, while Gson writes the fields directly, so deserialized items
 * don't pass through the setters.
 */
package oc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuditRequest {

    @SerializedName("clientId")
    @Expose
    private String clientId;
    @SerializedName("clientName")
    @Expose
    private String clientName;
    @SerializedName("merchantId")
    @Expose
    private String merchantId;
    @SerializedName("merchantName")
    @Expose
    private String merchantName;
    /**
     * A count kept as text: passing "3" sends the JSON string "3", not the number 3, and a JSON
     * number 3 reads back as "3".
     */
    @SerializedName("auditCount")
    @Expose
    private String auditCount;
    
    /**
     * All five arguments are Strings, so swapping two compiles silently. With Gson's default
     * settings, a null argument is left out of the serialized JSON rather than sent as null.
     */
    public AuditRequest(String clientId, String clientName, String merchantId, String merchantName, String auditCount){
        this.setClientId(clientId);
        this.setClientName(clientName);
        this.setMerchantId(merchantId);
        this.setMerchantName(merchantName);
        this.setAuditCount(auditCount);
    }

    public String getAuditCount(){
        return this.auditCount;
    }
    
    public void setAuditCount(String auditCount){
        this.auditCount= auditCount;
    }
    
    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

}
