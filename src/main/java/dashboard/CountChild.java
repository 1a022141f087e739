package dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One count under a group of today's field counts (TodaysFieldActivity): its id, label and count.
 */
public class CountChild {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("count")
    @Expose
    private String count;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getCount() {
        return count;
    }
}
