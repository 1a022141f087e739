/*
 * Envelope for a paged list of RiderShift entries. Besides response, error and errordesc, it
 * carries totalRec, stIndex and deltaCount from the JSON reply, exposed through getters only.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RiderListResponse2 {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    /**
     * totalRec and deltaCount are boxed Integers, so a missing key leaves null and unboxing to int
     * would throw NullPointerException; stIndex arrives as a string, not a number.
     */
    @SerializedName("totalRec")
    @Expose
    private Integer totalRec;
    @SerializedName("stIndex")
    @Expose
    private String stIndex;
    @SerializedName("deltaCount")
    @Expose
    private Integer deltaCount;
    @SerializedName("data")
    @Expose
    private List<RiderShift> data = null;

    public List<RiderShift> getData() {
        return data;
    }

    public Integer getDeltaCount() {
        return deltaCount;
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

    public String getStIndex() {
        return stIndex;
    }

    public Integer getTotalRec() {
        return totalRec;
    }

}
