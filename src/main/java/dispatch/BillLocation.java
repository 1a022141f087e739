/*
 * Location of one bill, held as strings under billNo, lat and long. Latitude and longitude stay
 * text, so they must be parsed to be used as numbers. The setters allow building an entry by hand
 * as well as through Gson.
 */
package dispatch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BillLocation {

    @SerializedName("billNo")
    @Expose
    private String billNo;
    @SerializedName("lat")
    @Expose
    private String latitude;
    @SerializedName("long")
    @Expose
    private String longitude;

    public String getBillNo() {
        return billNo;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setBillNo(String billNo) {
        this.billNo = billNo;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
