/*
 * Holds one parsed day of a merchant's order history. MerchantDailyData splits its packed rData
 * text and builds one of these from each piece, taking the parts in date, day, orderCount,
 * legendId order.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DailyOrderEntry {

@SerializedName("date")
@Expose
private String date;
@SerializedName("day")
@Expose
private String day;
@SerializedName("orderCount")
@Expose
private String orderCount;
@SerializedName("legendId")
@Expose
private String legendId;

/**
 * Arguments must follow the order of the dash-separated parts of an rData piece, because nothing
 * here checks or converts them.
 */
public DailyOrderEntry(String date, String day, String orderCount, String legendId) {
	setDate(date);
	setDay(day);
	setOrderCount(orderCount);
	setLegendId(legendId);
}

public String getDate() {
return date;
}

public String getDay() {
return day;
}

public String getLegendId() {
return legendId;
}

public String getOrderCount() {
return orderCount;
}

public void setDate(String date) {
this.date = date;
}

public void setDay(String day) {
this.day = day;
}

public void setLegendId(String legendId) {
this.legendId = legendId;
}

public void setOrderCount(String orderCount) {
this.orderCount = orderCount;
}

}
