package bonus.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One bonus status: its code, the label shown for it and its colour as "#RRGGBB". */
public class BonusStatus {

    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("color")
    @Expose
    private String color;

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public String getColor() {
        return color;
    }
}
