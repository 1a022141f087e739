/*
 * Groups a payment's reference, date, description, amount and list of name items, all kept exactly
 * as passed in.
 */
package app.wallet;

import java.util.List;

public class PaymentInfo {

	/**
	 * Sends each argument through its setter, so a change to a setter also changes construction;
	 * the list is stored by reference, not copied.
	 */
	public PaymentInfo(String reference, List<NameItem> items, String date, String description, String amount) {
		setReference(reference);
		setItems(items);
		setDate(date);
		setDescription(description);
		setAmount(amount);
	}

	/**
	 * These four fields have package access, so other classes in the package can read or change
	 * them without going through the setters.
	 */
	String reference;
	String date;
	String description;
	String amount;
	private List<NameItem> items = null;

	public String getDescription() {
		return description;
	}

	public String getDate() {
		return date;
	}

	public List<NameItem> getItems() {
		return items;
	}

	public String getReference() {
		return reference;
	}

	public String getAmount() {
		return amount;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setItems(List<NameItem> items) {
		this.items = items;
	}

	public void setReference(String reference) {
		this.reference = reference;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}
}
