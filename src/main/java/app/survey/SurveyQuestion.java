/*
 * Represents one survey question decoded by Gson. It holds the question's id, its text under the
 * key questionData and its description under desc. It also has String flags for skippable and
 * multiple choice, its SurveyAnswer choices and any SubAnswer entries already selected. Two
 * unannotated booleans, selected and expanded, hold per-question state and start false.
 */
package app.survey;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SurveyQuestion {

    @SerializedName("id")
    @Expose
    private String id;
    /**
     * This uses the same key name as the question list in SurveyDetailResponse, but here it maps
     * to a single String rather than a list.
     */
    @SerializedName("questionData")
    @Expose
    private String questionData;
    @SerializedName("desc")
    @Expose
    private String description;
    @SerializedName("isSkippable")
    @Expose
    private String isSkippable;
    @SerializedName("isMultiple")
    @Expose
    private String isMultiple;
    @SerializedName("answerData")
    @Expose
    private List<SurveyAnswer> answerData = null;
    @SerializedName("selectedSubanswerData")
    @Expose
    private List<SubAnswer> selectedSubanswerData = null;

    boolean selected = false;

    /**
     * Set through setExpanded, and since it has no getter here, it can be read only inside the
     * package.
     */
    boolean expanded;

    public List<SurveyAnswer> getAnswerData() {
        return answerData;
    }

    public String getId() {
        return id;
    }

    public String getIsMultiple() {
        return isMultiple;
    }

    public String getIsSkippable() {
        return isSkippable;
    }

    public String getQuestionData() {
        return questionData;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
