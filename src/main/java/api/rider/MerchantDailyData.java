/*
 * Holds one merchant's daily-order row and turns its packed rData text into a list of
 * DailyOrderEntry objects. The constructor stores the fields and parses at once. getDailyOrders
 * builds and parses the list when it is null, which happens for objects Gson creates without
 * running a constructor or field initializer. parseDailyOrders appends to the current list, so
 * each extra call adds the same entries again.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MerchantDailyData {

@SerializedName("merchantId")
@Expose
private String merchantId;
@SerializedName("merchantName")
@Expose
private String merchantName;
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
 * Has no SerializedName or Expose annotation, and its contents come from parsing rData.
 */
ArrayList<DailyOrderEntry> dailyOrders = new ArrayList<DailyOrderEntry>();

public MerchantDailyData(String merchantId, String merchantName, String area, String date, String rData) {
	setMerchantId(merchantId);
	setMerchantName(merchantName);
	setArea(area);
	setDate(date);
	setRData(rData);
	ArrayList<DailyOrderEntry> orders = dailyOrders;
	if (orders!=null)
	{
		orders.clear();
	}
	// Parsing happens here, or on first access when the constructor was skipped, so setRData afterwards does not rebuild dailyOrders.
	parseDailyOrders();
}

/**
 * Creates and fills the list only while it is null. Later calls return that same list, even if
 * rData has changed since.
 */
public ArrayList<DailyOrderEntry> getDailyOrders() {
	if (dailyOrders == null)
	{
		dailyOrders = new ArrayList<DailyOrderEntry>();
		parseDailyOrders();
	}
	return dailyOrders;
}

public String getArea() {
return area;
}

public String getDate() {
return date;
}

public String getMerchantId() {
return merchantId;
}

public String getMerchantName() {
return merchantName;
}

public String getRData() {
return rData;
}

/**
 * Splits rData on commas, then splits each piece on dashes and takes the first four trimmed parts
 * as date, day, orderCount and legendId. For example, "A - Mon - 3 - 2,B - Tue - 0 - 1" yields two
 * entries: A/Mon/3/2 and B/Tue/0/1.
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
		// A null rData throws here and is caught, which leaves the list unchanged.
		subStrings = aData.split(",");
		for (i=0; i<subStrings.length; i++)
		{
			// Parts past the fourth are ignored. A piece with fewer than four parts throws an
			// index exception, so entries added before it stay in the list and later pieces are
			// skipped.
			String[] entries = subStrings[i].split("-");
			date = entries[0].trim();
			day = entries[1].trim();
			orderCount = entries[2].trim();
			legendId = entries[3].trim();
			DailyOrderEntry dailyOrder = new DailyOrderEntry(date, day, orderCount, legendId);
			dailyOrders.add(dailyOrder);
		}

	}
	catch (Exception e)
	{
		// Failures are only printed and never reach the caller.
		e.printStackTrace();
	}

}

public void setArea(String area) {
this.area = area;
}

public void setDate(String date) {
this.date = date;
}

public void setMerchantId(String merchantId) {
	this.merchantId = merchantId;
}

public void setMerchantName(String merchantName) {
	this.merchantName = merchantName;
}

public void setRData(String rData) {
this.rData = rData;
}


}
