/*
 * Gson model of a bill list reply. Status strings come under response, error and errordesc, and
 * the bills come under data. The list stays null when the data key is absent.
 */
package billing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderBillListResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("data")
    @Expose
    private List<OrderBillInfo> data = null;

    public List<OrderBillInfo> getData() {
        return data;
    }

}
