/*
 * Gson model of one bill entry, mapping the JSON keys billNo and oId.
 */
package billing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrderBillInfo {

	@SerializedName("billNo")
	@Expose
	private String billNo;
    @SerializedName("oId")
    @Expose
    private String orderId;

	public String getBillNo() {
		return billNo;
	}

}
