package dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of today's field counts (TodaysFieldActivity): the outcome and the count groups; the
 * list is null when "data" is absent.
 */
public class CountResponse {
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
    private List<CountGroup> data = null;

    public String getResponse() {
        return response;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public List<CountGroup> getData() {
        return data;
    }
}
