/*
 * Gson model of one training entry inside a TrainingModule: id, name, status, text, thumbnail and
 * url, all kept as strings, with flags such as isSkipable left as text for callers to compare.
 */
package training;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Training {

    public String getId() {
        return id;
    }

    @SerializedName("id")
    @Expose
    private String id;

    public String getIsSkipable() {
        return isSkipable;
    }

    /**
     * Mapped from the all-lowercase key isskipable, unlike the isSkipable key in TrainingData.
     */
    @SerializedName("isskipable")
    @Expose
    private String isSkipable;

    public String getStatus() {
        return status;
    }

    @SerializedName("status")
    @Expose
    private String status;

    public String getText2() {
        return text2;
    }

    @SerializedName("text2")
    @Expose
    private String text2;

    public String getIsVideoDescriptiveText() {
        return isVideoDescriptiveText;
    }

    @SerializedName("isVideoDescriptiveText")
    @Expose
    private String isVideoDescriptiveText;

    public String getName() {
        return name;
    }

    @SerializedName("name")
    @Expose
    private String name;

    public String getThumbnail() {
        return thumbnail;
    }

    @SerializedName("thumbnail")
    @Expose
    private String thumbnail;

    public String getUrl() {
        return url;
    }

    /**
     * Null when the key is absent, since Gson leaves unmatched fields at their defaults.
     */
    @SerializedName("url")
    @Expose
    private String url;


}
