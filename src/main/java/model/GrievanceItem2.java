package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One message of a grievance chat (getGrievanceDetail's list): who wrote it (the rider or the
 * company, see GrievanceConstants' source types), when, and a text or an attachment's path.
 */
public class GrievanceItem2 {

    @SerializedName("sourceType")
    @Expose
    private String sourceType;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("content")
    @Expose
    private String content;

    public String getSourceType() {
        return sourceType;
    }

    public String getDate() {
        return date;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
