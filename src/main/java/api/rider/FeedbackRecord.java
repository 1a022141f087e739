/*
 * Feedback entry with a date, the feedback text, a remark and who took it, all plain strings; Gson
 * maps the taken_by key to takenBy.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeedbackRecord {

    /**
     * The date is kept as the raw string; nothing here parses or checks its format.
     */
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("feedback")
    @Expose
    private String feedback;
    @SerializedName("remark")
    @Expose
    private String remark;
    @SerializedName("taken_by")
    @Expose
    private String takenBy;

    /**
     * Gson does not need this constructor: without a no-argument constructor it allocates
     * instances directly and sets the fields, so this one serves code that builds records by hand.
     */
    public FeedbackRecord(String date, String feedback, String remark, String takenBy){
        setDate(date); setFeedback(feedback); setRemark(remark); setTakenBy(takenBy);
    }

    public String getDate() {
        return date;
    }

    public String getFeedback() {
        return feedback;
    }

    public String getRemark() {
        return remark;
    }

    public String getTakenBy() {
        return takenBy;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTakenBy(String takenBy) {
        this.takenBy = takenBy;
    }
}
