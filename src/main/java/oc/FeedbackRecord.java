/*
 * Holds one feedback entry from a FeedbackListResponse: its id, date, text, order and rider ids,
 * category, status and type as strings, plus a nested list of FeedbackComment objects. Gson fills
 * each field from the key in its @SerializedName, and the getters just return them.
 */
package oc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackRecord {

    
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("feedback")
    @Expose
    private String feedback;
    /**
     * The JSON key is lower-case orderid, while the getter is getOrderId; a reply using a
     * differently cased key would leave this field null.
     */
    @SerializedName("orderid")
    @Expose
    private String orderid;
    @SerializedName("riderId")
    @Expose
    private String riderId;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("type")
    @Expose
    private String type;
    /**
     * Null when the record has no comments key; otherwise each array element becomes one
     * FeedbackComment, in order.
     */
    @SerializedName("comments")
    @Expose
    private List<FeedbackComment> comments = null;
    
    public String getCategory() {
        return category;
    }
    
    public List<FeedbackComment> getComments() {
        return comments;
    }
    
    public String getDate(){
        return date;
    }
    
    public String getFeedback(){
        return feedback;
    }
    
    public String getId(){
        return id;
    }
    
    public String getOrderId(){
        return orderid;
    }
    
    public String getRiderId(){
        return riderId;
    }
    
    public String getStatus(){
        return status;
    }
    
    public String getType(){
        return type;
    }
    
}
