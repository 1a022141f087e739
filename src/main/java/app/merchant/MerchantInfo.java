/*
 * Holds a merchant's ids, name and audit count, either decoded by Gson or built through the
 * constructor. Its JSON keys mix snake case (merchant_id, client_id) with camel case (auditCount).
 */
package app.merchant;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MerchantInfo {

    @SerializedName("merchant_id")
    @Expose
    private String merchantId;
    @SerializedName("client_id")
    @Expose
    private String clientId;
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * The audit count is kept as a string, so callers must parse it before any numeric use.
     */
    @SerializedName("auditCount")
    @Expose
    private String auditCount;


    /**
     * Sends every argument through its setter, so any logic later added to a setter also runs at
     * construction.
     */
    public MerchantInfo(String merchantId, String clientId, String name, String auditCount) {
        setMerchantId(merchantId);
        setClientId(clientId);
        setName(name);
        setAuditCount(auditCount);
    }


    public String getAuditCount() {
        return auditCount;
    }

    public String getClientId() {
        return clientId;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getName() {
        return name;
    }

    public void setAuditCount(String auditCount) {
        this.auditCount = auditCount;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
