/*
 * One comment on a feedback record: its text, date and source, built either by Gson from a
 * FeedbackRecord comments array or by code through the constructor.
 */
package oc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackComment {
    
    @SerializedName("feedback")
    @Expose
    private String feedback;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("source")
    @Expose
    private String source;
    
    /**
     * Arguments go feedback first, then date, then source; since all three are Strings, passing
     * them in another order compiles but stores them in the wrong fields.
     */
    public FeedbackComment(String feedback, String date, String source){
        this.setFeedback(feedback);
        this.setDate(date);
        this.setSource(source);
    }

    public String getDate() {
        return date;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getSource() {
        return source;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setSource(String source) {
        this.source = source;
    }

}
