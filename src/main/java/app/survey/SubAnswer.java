/*
 * Represents one sub-option under a survey answer. Gson fills its name, id and isGreivanceId flag
 * from JSON, and a separate selected flag holds whether the item is chosen.
 */
package app.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubAnswer {

    @SerializedName("subAnsName")
    @Expose
    private String subAnsName;
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("isGreivanceId")
    @Expose
    private String isGreivanceId;

    public String getId() {
        return id;
    }

    public String getIsGreivanceId() {
        return isGreivanceId;
    }

    public String getSubAnsName() {
        return subAnsName;
    }

    /**
     * Package-private and without annotations, this flag starts false and changes only through
     * setSelected.
     */
    boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
