/*
 * Gson model of a bill location reply: status strings plus a list of BillLocation under data. The
 * list is typed as ArrayList and is null when data is absent.
 */
package dispatch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BillLocationListResponse {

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
    private ArrayList<BillLocation> data = null;

    public ArrayList<BillLocation> getData() {
        return data;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponse() {
        return response;
    }
}
