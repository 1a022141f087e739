/*
 * Holds a short transaction record made of a head name, date, amount, status and a list of name
 * items. It can be built through the constructor or parsed from JSON with the keys HeadName, date,
 * amount, status and Desc.
 */
package app.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionSummary {
	@SerializedName("HeadName")
	@Expose
	private String headName;
	@SerializedName("date")
	@Expose
	private String date;
	@SerializedName("amount")
	@Expose
	private String amount;
	@SerializedName("status")
	@Expose
	private String status;
	/**
	 * Unlike the detail and withdrawal types, this Desc list holds NameItem instead of DescItem;
	 * both wrap a single name string.
	 */
	@SerializedName("Desc")
	@Expose
	private List<NameItem> desc = null;

	/**
	 * Each argument passes through its setter, and the list is stored by reference.
	 */
	public TransactionSummary(String headName,String date,String amount,String status,List<NameItem> desc) {
		setHeadName(headName);
		setDate(date);
		setAmount(amount);
		setStatus(status);
		setDesc(desc);
	}

	public String getAmount() {
		return amount;
	}

	public String getDate() {
		return date;
	}

	public List<NameItem> getDesc() {
		return desc;
	}

	public String getHeadName() {
		return headName;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDesc(List<NameItem> desc) {
		this.desc = desc;
	}

	public void setHeadName(String headName) {
		this.headName = headName;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
