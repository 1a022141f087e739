/*
 * Gson maps one merchantData entry onto this type: a merchant id and name. It has getters only, so
 * it is filled from JSON.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MerchantInfo {

    @SerializedName("merchantId")
    @Expose
    private String merchantId;
    @SerializedName("merchantName")
    @Expose
    private String merchantName;

    public String getMerchantId() {
        return merchantId;
    }
    public String getMerchantName() {
        return merchantName;
    }
}
