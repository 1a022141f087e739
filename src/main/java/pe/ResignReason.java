/*
 * Id and description pair for one resignation reason, read by Gson or built directly through the
 * two-argument constructor.
 */
package pe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ResignReason {
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("desc")
    @Expose
    private String desc;

    public ResignReason(String id,String desc){
        this.id=id;
        this.desc=desc;

    }

    public String getDesc() {
        return desc;
    }

    public String getId() {
        return id;
    }
}
