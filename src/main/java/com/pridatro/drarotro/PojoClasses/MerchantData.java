/*
 * Holds a customer id, merchant id and merchant name from JSON plus a local remark. The setters
 * let callers build or edit entries.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MerchantData {
    @SerializedName("customerId")
    @Expose
    private String customerId;
    /**
     * The JSON keys are spelled merchnatId and merchnatName, and only those spellings fill these
     * fields.
     */
    @SerializedName("merchnatId")
    @Expose
    private String merchantId;
    @SerializedName("merchnatName")
    @Expose
    private String merchantName;
    /**
     * Has no serialized name and starts as an empty string, so getRemark returns "" rather than
     * null until it is set.
     */
    private String remark = "";


    public String getCustomerId() {
        return customerId;
    }

    public String getRemark() {
        return remark;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
