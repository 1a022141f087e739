package dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One group of today's field counts (a row of TodaysFieldActivity's expandable list): its id, label,
 * count, and the counts under it.
 */
public class CountGroup {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("count")
    @Expose
    private String count;
    @SerializedName("children")
    @Expose
    private List<CountChild> children = null;

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public String getCount() {
        return count;
    }

    public List<CountChild> getChildren() {
        return children;
    }
}
