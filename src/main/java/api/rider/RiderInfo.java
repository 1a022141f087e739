/*
 * Holds one rider row of a rider list. It covers identity (riderId, riderName, riderType),
 * location (area, hotSpot, city), the new, allocated, pick and deliver values, and the status and
 * duty values, all as text. Gson fills it from the matching JSON keys, or code builds one through
 * the twelve-argument constructor, which sends each value through its setter.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RiderInfo {

@SerializedName("riderId")
@Expose
private String riderId;
@SerializedName("riderName")
@Expose
private String riderName;
@SerializedName("area")
@Expose
private String area;
@SerializedName("hotSpot")
@Expose
private String hotSpot;
/**
 * The JSON key new is a Java keyword, so the field is named newState and SerializedName links the
 * two.
 */
@SerializedName("new")
@Expose
private String newState;
/**
 * These hold the server's text as sent, so callers must parse them before doing arithmetic.
 */
@SerializedName("allocated")
@Expose
private String allocated;
@SerializedName("pick")
@Expose
private String pick;
@SerializedName("deliver")
@Expose
private String deliver;
/**
 * Status and duty stay as the server's text, and nothing here checks their values.
 */
@SerializedName("status")
@Expose
private String status;
@SerializedName("duty")
@Expose
private String duty;
@SerializedName("riderType")
@Expose
private String riderType;
@SerializedName("city")
@Expose
private String city;

	/**
	 * Every argument is a String passed by position, so swapping two still compiles. Keep the
	 * order shown, riderId through city.
	 */
	public RiderInfo(String riderId, String riderName, String area, String hotSpot,
			String newState, String allocated, String pick, String deliver,
			String status, String duty, String riderType, String city) {
		setRiderId(riderId);
		setRiderName(riderName);
		setArea(area);
		setHotSpot(hotSpot);
		setNewState(newState);
		setAllocated(allocated);
		setPick(pick);
		setDeliver(deliver);
		setStatus(status);
		setDuty(duty);
		setRiderType(riderType);
		setCity(city);
	}

	public String getAllocated() {
return allocated;
}

public String getArea() {
return area;
}

public String getCity() {
return city;
}

public String getDeliver() {
return deliver;
}

public String getDuty() {
return duty;
}

public String getHotSpot() {
return hotSpot;
}

public String getNewState() {
return newState;
}

public String getPick() {
return pick;
}

public String getRiderId() {
return riderId;
}

public String getRiderName() {
return riderName;
}

public String getRiderType() {
return riderType;
}

public String getStatus() {
return status;
}


	public void setAllocated(String allocated) {
this.allocated = allocated;
}

public void setArea(String area) {
this.area = area;
}

public void setCity(String city) {
this.city = city;
}

public void setDeliver(String deliver) {
this.deliver = deliver;
}

public void setDuty(String duty) {
this.duty = duty;
}

public void setHotSpot(String hotSpot) {
this.hotSpot = hotSpot;
}

public void setNewState(String newState) {
this.newState = newState;
}

public void setPick(String pick) {
this.pick = pick;
}

public void setRiderId(String riderId) {
this.riderId = riderId;
}

public void setRiderName(String riderName) {
this.riderName = riderName;
}

public void setRiderType(String riderType) {
this.riderType = riderType;
}
public void setStatus(String status) {
this.status = status;
}



}
