/*
 * A vendor's id and name, mapped by Gson to vendorId and vendorName and also built directly
 * through the constructor. The constructor assigns through the setters, so any check added to a
 * setter also applies to objects built this way.
 */
package dispatch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class VendorInfo {
    @SerializedName("vendorId")
    @Expose
    private String vendorId;
    @SerializedName("vendorName")
    @Expose
    private String vendorName;

    public VendorInfo(String vendorId, String vendorName) {
        setVendorId(vendorId);
        setVendorName(vendorName);
    }

    public String getVendorId() {
        return vendorId;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorId(String vendorId) {
        this.vendorId = vendorId;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }
}
