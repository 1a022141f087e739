/*
 * Gson model of one entry in a TrainingDataResponse list; every value, including questionCount and
 * the flags, is held as a string, so callers parse or compare text.
 */
package training;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrainingData {

    public String getIsPrimary() {
        return isPrimary;
    }

    @SerializedName("isPrimary")
    @Expose
    private String isPrimary;

    public String getIsSkipable() {
        return isSkipable;
    }


    public String getIsYoutubeUrl() {
        return isYoutubeUrl;
    }


    public String getQuestionCount() {
        return questionCount;
    }


    public String getSkill() {
        return skill;
    }


    public String getStatus() {
        return status;
    }


    public String getTId() {
        return tId;
    }


    public String getTName() {
        return tName;
    }


    public String getTrainingType() {
        return trainingType;
    }


    public String getUrlLink() {
        return urlLink;
    }


    /**
     * Keys t_Id and t_Name carry an underscore and capital letters; Gson matches them exactly, so
     * the JSON must use that spelling.
     */
    @SerializedName("t_Id")
    @Expose
    private String tId;
    @SerializedName("t_Name")
    @Expose
    private String tName;
    @SerializedName("urlLink")
    @Expose
    private String urlLink;
    @SerializedName("isYoutubeUrl")
    @Expose
    private String isYoutubeUrl;
    @SerializedName("trainingType")
    @Expose
    private String trainingType;
    /**
     * A count sent as text; parsing it to a number is left to the caller, who also gets null if
     * the key is absent.
     */
    @SerializedName("questionCount")
    @Expose
    private String questionCount;
    /**
     * Mapped from isSkipable with a capital S, where Training uses isskipable.
     */
    @SerializedName("isSkipable")
    @Expose
    private String isSkipable;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("statusname")
    @Expose
    private String statusName;
    @SerializedName("skill")
    @Expose
    private String skill;
    @SerializedName("buttonText")
    @Expose
    private String buttonText;
    @SerializedName("duration")
    @Expose
    private String duration;

}
