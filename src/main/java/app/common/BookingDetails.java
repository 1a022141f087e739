/*
 * Holds one booking's fields as plain strings behind getters and setters. setDate also splits the
 * date into numeric day, month and year, and only getDay exposes them. Several accessors read
 * fields under other names: getCity and setCity use type, getPhone uses number, getNote and
 * setNote use insurence, and getZone uses region.
 */
package app.common;

import app.log.FileLogger;

public class BookingDetails {

	private String date = null;
	private String address = null;
	private String customerId = null;
	private String name = null;
	private String number = null;
	private String reason = null;
	private String time = null;
	private String type = null;
	private String price = null;
	private String region = null;
	private String insurence = null;
	/**
	 * Numeric parts filled by setDate; each stays 0 until its parse succeeds.
	 */
	private int day = 0;
	private int m_Month = 0;
	private int m_Year = 0;
	
	public String getDateText() {
		return date;
	}

	public int getDay() {
		return day;
	}

	public String getTime() {
		return time;
	}
	
	public String getAddress() {
		return address;
	}
	
	public String getCity() {
		return type;
	}
	
	public String getPhone() {
		return number;
	}
	
	public String getPrice() {
		return price;
	}
	
	public String getNote() {
		return insurence;
	}
	
	public String getName() {
		return name;
	}
	
	public String getReason() {
		return reason;
	}
	
	public String getZone() {
		return region;
	}
	
	public String getCustomerId() {
		return customerId;
	}
	
	/**
	 * Stores the joined text first, then parses the parts in order. So setDate("05", "7", "x")
	 * keeps "05-7-x" as text, sets day 5 and m_Month 7, and leaves m_Year at its previous value;
	 * the NumberFormatException is printed, not thrown.
	 */
	public void setDate(String dayStr, String monthStr, String yearStr) {
		date = dayStr + "-" + monthStr + "-" + yearStr;
		try {
				day = Integer.parseInt(dayStr);
				m_Month = Integer.parseInt(monthStr);
				m_Year = Integer.parseInt(yearStr);		
				FileLogger.logToFileOnly("day","day " + day + " m_Month " + m_Month + " m_Year " + m_Year);
		} catch (Exception ex) {
				ex.printStackTrace();		
		}
	}
	
	public void setTime(String timeStamp) {
		time = timeStamp;
	}

	/** The same field as setTime / getTime. */
	public void setTimeSlot(String timeSlot) {
		time = timeSlot;
	}

	public String getTimeSlot() {
		return time;
	}
	
	public void setAddress(String addressStr) {
		address = addressStr;
	}
	
	public void setCity(String cityStr) {
		type = cityStr;
	}
	
	public void setPhone(String phone) {
		number = phone;
	}
	
	public void setPrice(String priceStr) {
		price = priceStr;
	}
	
	public void setNote(String noteStr) {
		insurence = noteStr;
	}
	
	public void setName(String nameStr) {
		name = nameStr;
	}
	
	public void setReason(String reasonStr) {
		reason = reasonStr;
	}
	
	public void setZone(String zoneStr) {
		region = zoneStr;
	}
	
	public void setCustomerId(String customerIdStr) {
		customerId = customerIdStr;
	}
}
