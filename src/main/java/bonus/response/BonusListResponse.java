package bonus.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The bonus statuses: for each status code of a bonus record, the label and colour its row shows.
 * "response" is "success" when the call went through.
 */
public class BonusListResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    @SerializedName("statuses")
    @Expose
    private List<BonusStatus> statuses = null;

    public String getResponse() {
        return response;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    /** Null when the key is absent. */
    public List<BonusStatus> getStatuses() {
        return statuses;
    }
}
