/*
 * Gson model of one rider: id, first, middle and last names, rider number, and availability under
 * isAvailable. Availability is kept as the string sent, not as a boolean, so it has to be compared
 * as text.
 */
package dispatch;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RiderInfo {
	@SerializedName("riderId")
	@Expose
	private String riderId;
	@SerializedName("fname")
	@Expose
	private String firstName;
	@SerializedName("mname")
	@Expose
	private String middleName;
	@SerializedName("lname")
	@Expose
	private String lastName;
	@SerializedName("riderNo")
	@Expose
	private String riderNo;
	@SerializedName("isAvailable")
	@Expose
	private String available;

	public String getFirstName() {
		return firstName;
	}

	public String getAvailable() {
		return available;
	}

	public String getLastName() {
		return lastName;
	}

	public String getMiddleName() {
		return middleName;
	}

	public String getRiderId() {
		return riderId;
	}

	public String getRiderNo() {
		return riderNo;
	}
}
