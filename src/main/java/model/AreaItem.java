package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** An area of the home-verification audit's area picker: its id and name. */
public class AreaItem {

    @SerializedName("areaId")
    @Expose
    private String areaId;
    @SerializedName("areaName")
    @Expose
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }
}
