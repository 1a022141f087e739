/*
 * Holds one rider's daily-order row and turns its packed rData text into a list of DailyOrderCount
 * objects. The constructor stores the fields and parses right away. getDailyOrders only returns
 * the field and never parses. Each parseDailyOrders call appends to the list, so calling it again
 * repeats the entries.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RiderDailyData {

@SerializedName("riderId")
@Expose
private String riderId;
@SerializedName("riderName")
@Expose
private String riderName;
@SerializedName("area")
@Expose
private String area;
@SerializedName("Date")
@Expose
private String date;
@SerializedName("rData")
@Expose
private String rData;

/**
 * Has no SerializedName or Expose annotation, and it is filled only by parseDailyOrders.
 */
ArrayList<DailyOrderCount> dailyOrders = new ArrayList<DailyOrderCount>();

public RiderDailyData(String riderId, String riderName, String area, String date, String rData) {
	setRiderId(riderId);
	setRiderName(riderName);
	setArea(area);
	setDate(date);
	setRData(rData);
	ArrayList<DailyOrderCount> orders = dailyOrders;
	if (orders!=null)
	{
		orders.clear();
	}
	// Parses only the rData set just above, so a later setRData call does not rebuild the list.
	parseDailyOrders();
}

/**
 * Returns the list as last filled, with no parsing.
 */
public ArrayList<DailyOrderCount> getDailyOrders() {
	return dailyOrders;
}

public String getArea() {
return area;
}

public String getDate() {
return date;
}

public String getRData() {
return rData;
}

public String getRiderId() {
return riderId;
}

public String getRiderName() {
return riderName;
}

/**
 * Reads the same format as MerchantDailyData: comma-separated pieces, each split on dashes into
 * date, day, orderCount and legendId. For example, "A-Mon-3-2,B-Tue-0-1" gives two counts.
 */
public void parseDailyOrders()
{
	String[] subStrings;
	String date;
	String day;
	String orderCount;
	String legendId;
	String aData;
	int i;
	try
	{
		aData = getRData();
		subStrings = aData.split(",");
		for (i=0; i<subStrings.length; i++)
		{
			// Parts past the fourth are ignored. A piece with fewer than four parts throws, and
			// the catch keeps the entries already added.
			String[] entries = subStrings[i].split("-");
			date = entries[0].trim();
			day = entries[1].trim();
			orderCount = entries[2].trim();
			legendId = entries[3].trim();
			DailyOrderCount dailyOrder = new DailyOrderCount(date, day, orderCount, legendId);
			dailyOrders.add(dailyOrder);
		}

	}
	catch (Exception e)
	{
		// A null rData or a short piece is only printed and never reported to the caller.
		e.printStackTrace();
	}

}

public void setArea(String area) {
this.area = area;
}

public void setDate(String date) {
this.date = date;
}

public void setRData(String rData) {
this.rData = rData;
}

public void setRiderId(String riderId) {
this.riderId = riderId;
}

public void setRiderName(String riderName) {
this.riderName = riderName;
}


}
