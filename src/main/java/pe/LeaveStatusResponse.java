/*
 * Gson model of one leave entry, a status and description pair. Unlike the other reply models here
 * it has setters, so it can be filled in code.
 */
package pe;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class  LeaveStatusResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("desc")
    @Expose
    private String desc;

    public String getDesc() {
        return desc;
    }

    public String getStatus() {
        return status;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
