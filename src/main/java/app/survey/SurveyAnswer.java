/*
 * Models one answer choice of a survey question, decoded by Gson. It holds the choice's id and
 * text, String flags for free-text entry and sub-answers, and the nested SubAnswer list. It also
 * carries a reason id, a description, a free-text description and a grievance flag, which have
 * setters so callers can record the chosen reason on the object. A selected flag marks the current
 * choice, and because the flags are Strings, checks on them compare text.
 */
package app.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurveyAnswer {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("answers")
    @Expose
    private String answers;
    @SerializedName("isDescriptive")
    @Expose
    private String isDescriptive;
    @SerializedName("containSubAns")
    @Expose
    private String containSubAns;
    /**
     * Null, not empty, when the key is missing from the JSON, so check it before iterating.
     */
    @SerializedName("subAns")
    @Expose
    private List<SubAnswer> subAns = null;

    /**
     * Carries no annotations and defaults to false until setSelected is called.
     */
    boolean selected;

    /**
     * These reason fields can be filled from JSON and are also writable, so a caller can overwrite
     * them with the user's choice before the object is used again.
     */
    @SerializedName("reasonId")
    @Expose
    private String reasonId;
    @SerializedName("reasonDesc")
    @Expose
    private String reasonDesc;

    @SerializedName("reasonFreeDesc")
    @Expose
    private String reasonFreeDesc;

    @SerializedName("isGreivanceId")
    @Expose
    private String isGreivanceId;

    public String getAnswers() {
        return answers;
    }

    public String getContainSubAns() {
        return containSubAns;
    }

    public String getId() {
        return id;
    }

    public String getIsDescriptive() {
        return isDescriptive;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public String getReasonFreeDesc() {
        return reasonFreeDesc;
    }

    public String getReasonId() {
        return reasonId;
    }

    public List<SubAnswer> getSubAns() {
        return subAns;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIsGreivanceId(String isGreivanceId) {
        this.isGreivanceId = isGreivanceId;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public void setReasonFreeDesc(String reasonFreeDesc) {
        this.reasonFreeDesc = reasonFreeDesc;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
