/*
 * Describes one withdrawal with a head name, date, amount, status, id and Desc items. Gson fills
 * it from JSON, or it can be built through the six-argument constructor. The keys HeadName,
 * TransactionId and Desc are capitalized, while date, amount and status are not.
 */
package app.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WithdrawalTransaction {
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
	@SerializedName("Desc")
	@Expose
	private List<DescItem> desc = null;

	/**
	 * The argument order is headName, desc, date, amount, status, transactionId, which differs
	 * from both the field order and TransactionDetail's constructor, so positional calls must
	 * follow this signature. The desc list is stored by reference.
	 */
	public WithdrawalTransaction(String headName,List<DescItem> desc,String date,String amount,String status,String transactionId) {
		setHeadName(headName);
		setDesc(desc);
		setDate(date);
		setAmount(amount);
		setStatus(status);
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
}
