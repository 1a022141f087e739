/*
 * Gson model of one question: its text, an isMultiple flag kept as a string, and its answers as a
 * list of Question entries.
 */
package training;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuestionItem {

    public List<Question> getAnswers() {
        return answers;
    }

    /**
     * Stays null unless the JSON has an answers key, so callers must allow for null.
     */
    @SerializedName("answers")
    @Expose
    private List<Question> answers = null;

    public String getId() {
        return id;
    }

    @SerializedName("id")
    @Expose
    private String id;

    public String getIsMultiple() {
        return isMultiple;
    }

    @SerializedName("isMultiple")
    @Expose
    private String isMultiple;

    public String getQuestionData() {
        return questionData;
    }

    @SerializedName("questionData")
    @Expose
    private String questionData;

    boolean selected;

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
