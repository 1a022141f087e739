/*
 * Reads a feedback list reply whose data array becomes FeedbackRecord objects, each carrying its
 * own comments.
 */
package oc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackListResponse {

    /**
     * Only response and desc are kept from the status part; Gson skips any JSON key that no field
     * here names, such as error.
     */
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("data")
    @Expose
    private List<FeedbackRecord> data = null;

    public List<FeedbackRecord> getData() {
        return data;
    }

    public String getDesc() {
        return desc;
    }

    public String getResponse() {
        return response;
    }

}
