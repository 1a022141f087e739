/*
 * Holds one day's figures read from JSON: a day label, a date, a count and an earning, all as
 * strings. Any field whose key is absent stays null.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DailyEarning {
    @SerializedName("day")
    @Expose
    private String day;
    @SerializedName("date")
    @Expose
    private String date;
    @SerializedName("count")
    @Expose
    private String count;
    @SerializedName("earning")
    @Expose
    private String earning;

    public String getCount() {
        return count;
    }

    public String getDay() {
        return day;
    }

    public String getEarning() {
        return earning;
    }
}
