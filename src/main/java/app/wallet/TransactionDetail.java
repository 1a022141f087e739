/*
 * Describes one transaction with a type, head name, date, amount, status, id and a list of
 * description items. The JSON keys differ in case: HeadName, TransactionId and Desc are
 * capitalized, while date, amount and status are lowercase. The object can also be built by hand
 * through the seven-argument constructor, which passes each value to its setter.
 */
package app.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TransactionDetail {
	@SerializedName("transactionType")
	@Expose
	private String transactionType;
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
	@SerializedName("TransactionId")
	@Expose
	private String transactionId;
	/**
	 * The key is Desc with a capital D, and Gson matches the name exactly, so a lowercase desc in
	 * the JSON would leave this list null.
	 */
	@SerializedName("Desc")
	@Expose
	private List<DescItem> desc = null;

	/**
	 * The parameter order differs from the field order, with desc coming before transactionType
	 * and transactionId, so positional calls must follow this signature. The list is stored by
	 * reference.
	 */
	public TransactionDetail(String headName,String date,String amount,String status,List<DescItem> desc,String transactionType,String transactionId) {
		setHeadName(headName);
		setDate(date);
		setAmount(amount);
		setStatus(status);
		setDesc(desc);
		setTransactionType(transactionType);
		setTransactionId(transactionId);
	}

	public String getAmount() {
		return amount;
	}

	public String getDate() {
		return date;
	}

	public List<DescItem> getDesc() {
		return desc;
	}

	public String getHeadName() {
		return headName;
	}

	public String getStatus() {
		return status;
	}

	public String getTransactionId() {
		return transactionId;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setDesc(List<DescItem> desc) {
		this.desc = desc;
	}

	public void setHeadName(String headName) {
		this.headName = headName;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTransactionId(String transactionId) {
		this.transactionId = transactionId;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

}
