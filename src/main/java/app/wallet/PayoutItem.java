/*
 * Represents one payout line that holds a name, a nos value and an amount, all as strings.
 */
package app.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PayoutItem {

	@SerializedName("name")
	@Expose
	private String name;
	@SerializedName("nos")
	@Expose
	private String nos;
	/**
	 * The JSON key is amt, not amount, so the field name and the wire name differ.
	 */
	@SerializedName("amt")
	@Expose
	private String amount;

	/**
	 * Arguments come in the order name, nos, amount, which matches the field order.
	 */
	public PayoutItem(String name, String nos,String amount) {
		setName(name);
		setNos(nos);
		setAmount(amount);
	}

	public String getAmount() {
		return amount;
	}

	public String getName() {
		return name;
	}

	public String getNos() {
		return nos;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNos(String nos) {
		this.nos = nos;
	}

}
