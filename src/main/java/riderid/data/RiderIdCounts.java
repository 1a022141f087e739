/*
 * Gson model of the four counters found under a response's data object; fields absent from the
 * JSON stay 0, and only mandatory and total have getters.
 */
package riderid.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RiderIdCounts {
    @Expose
    @SerializedName("expired")
    private int expired;
    @Expose
    @SerializedName("nonMandatory")
    private int nonMandatory;
    @Expose
    @SerializedName("mandatory")
    private int mandatory;
    @Expose
    @SerializedName("total")
    private int total;

    public int getMandatory() {
        return mandatory;
    }

    public int getTotal() {
        return total;
    }
}
