/*
 * Gson model of one entry in a QuestionItem's answers list, with every JSON value kept as a
 * string.
 */
package training;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Question {

    @SerializedName("id")
    @Expose
    private String id;

    public String getAnswers() {
        return answers;
    }
    @SerializedName("answers")
    @Expose
    private String answers;

    public String getId() {
        return id;
    }

    public String getDescriptive() {
        return isDescriptive;
    }

    @SerializedName("isDescriptive")
    @Expose
    private String isDescriptive;

    /**
     * Has no Expose, so a Gson that needs that annotation leaves it out; it starts false.
     */
    boolean selected;


    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
