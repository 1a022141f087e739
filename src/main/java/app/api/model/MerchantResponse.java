/*
 * Gson maps a merchant reply onto this type: a status, error fields, and a merchantData array of
 * MerchantInfo entries. Only the error code lacks a getter.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MerchantResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("merchantData")
    @Expose
    private List<MerchantInfo> merchantData = null;


    public String getErrorDesc() {
        return errorDesc;
    }
    /**
     * Returns null when the reply had no merchantData key, so the result may be null rather than
     * an empty list.
     */
    public List<MerchantInfo> getMerchantData() {
        return merchantData;
    }
    public String getResponse() {
        return response;
    }
}
