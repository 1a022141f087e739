/*
 * Holds one store entry as Gson reads it from JSON: an id, a name, an address, huCount and
 * totalCn. Every field is a string, so the counts arrive as text and are not parsed here, and each
 * has a read-only getter.
 */
package api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreItem {
    @SerializedName("storeId")
    @Expose
    private String storeId;

    @SerializedName("storeName")
    @Expose
    private String storeName;
    @SerializedName("storeAddress")
    @Expose
    private String storeAddress;


    @SerializedName("huCount")
    @Expose
    private String huCount;

    @SerializedName("totalCn")
    @Expose
    private String totalCn;


    public String getHuCount() {
        return huCount;
    }

    public String getStoreAddress() {
        return storeAddress;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getStoreName() {
        return storeName;
    }


    public String getTotalCn() {
        return totalCn;
    }
}
