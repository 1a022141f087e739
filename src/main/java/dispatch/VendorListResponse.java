/*
 * Gson model of a vendor list reply: status strings plus VendorInfo entries under vendorList. The
 * list is null when that key is missing. Each entry's fields are mapped through VendorInfo's own
 * annotations.
 */
package dispatch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VendorListResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("vendorList")
    @Expose
    private List<VendorInfo> vendorList = null;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponse() {
        return response;
    }

    public List<VendorInfo> getVendorList() {
        return vendorList;
    }
}
