/*
 * One rider shift record with fifteen string fields, each readable and writable through a getter
 * and setter and mapped by Gson from the JSON key in its @SerializedName. The JSON keys shifttime
 * and reportingdatetime are all lower case while their fields are camel case, so renaming a field
 * is harmless but changing the annotation string stops it from being filled. Flags such as
 * reported, allowFeedback and allowDialing are strings too, so callers compare text rather than
 * booleans.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RiderShift {

    @SerializedName("riderId")
    @Expose
    private String riderId;
    @SerializedName("riderName")
    @Expose
    private String riderName;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("subarea")
    @Expose
    private String subarea;
    @SerializedName("hotSpot")
    @Expose
    private String hotSpot;
    @SerializedName("shifttime")
    @Expose
    private String shiftTime;
    /**
     * status holds whatever string the server sends; nothing here restricts its values.
     */
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("reported")
    @Expose
    private String reported;
    @SerializedName("allowFeedback")
    @Expose
    private String allowFeedback;
    @SerializedName("allowDialing")
    @Expose
    private String allowDialing;
    @SerializedName("riderType")
    @Expose
    private String riderType;
    /**
     * phone is kept as text, so leading zeros or a plus sign are preserved.
     */
    @SerializedName("phone")
    @Expose
    private String phone;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    /**
     * areaId, reportingDatetime and shiftId are declared among the accessors; Gson maps fields by
     * annotation, so their position in the class changes nothing.
     */
    @SerializedName("areaId")
    @Expose
    private String areaId;

    public String getReportingDatetime() {
        return reportingDatetime;
    }

    public void setReportingDatetime(String reportingDatetime) {
        this.reportingDatetime = reportingDatetime;
    }

    @SerializedName("reportingdatetime")
    @Expose
    private String reportingDatetime;

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    @SerializedName("shiftId")
    @Expose
    private String shiftId;

    /**
     * All fifteen parameters are Strings in an order that differs from the field declarations, so
     * swapped arguments compile without error; check each position against the setter calls below.
     */
    public RiderShift(String allowDialing,String allowFeedback,String area,String hotSpot,
                      String reported,String riderId,String riderName,String shiftTime,String status,
                      String subarea,String phone,String riderType,String areaId,String reportingDatetime,String shiftId){

        // Each value goes through its setter, so the constructor and later updates assign fields
        // the same way. Gson, finding no no-argument constructor, allocates instances without
        // running this one.
        setAllowDialing(allowDialing);setAllowFeedback(allowFeedback);setArea(area);
       setHotSpot(hotSpot);  setReported(reported);setRiderId(riderId);
       setRiderName(riderName);  setShiftTime(shiftTime);
        setStatus(status); setSubarea(subarea);setPhone(phone);
        setRiderType(riderType); setAreaId(areaId); setReportingDatetime(reportingDatetime);
        setShiftId(shiftId);
    }


    public void setShiftTime(String shiftTime) {
        this.shiftTime = shiftTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubarea(String subarea) {
        this.subarea = subarea;
    }


    public String getAllowDialing() {
        return allowDialing;
    }

    public String getAllowFeedback() {
        return allowFeedback;
    }

    public String getArea() {
        return area;
    }

    public String getHotSpot() {
        return hotSpot;
    }

    public String getPhone() {
        return phone;
    }

    public String getReported() {
        return reported;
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

    public String getShiftId() {
        return shiftId;
    }

    public String getShiftTime() {
        return shiftTime;
    }

    public String getStatus() {
        return status;
    }

    public String getSubarea() {
        return subarea;
    }

    public void setAllowDialing(String allowDialing) {
        this.allowDialing = allowDialing;
    }

    public void setAllowFeedback(String allowFeedback) {
        this.allowFeedback = allowFeedback;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setHotSpot(String hotSpot) {
        this.hotSpot = hotSpot;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setReported(String reported) {
        this.reported = reported;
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

}
