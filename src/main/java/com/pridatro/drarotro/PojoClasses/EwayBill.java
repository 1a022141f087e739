/*
 * E-way bill record that Gson fills from JSON and code can also build through setters, tying a
 * bill number, expiry date and flag to customer, order and pos_order_id values, with the error
 * code, error description and rejection marker reported for it.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EwayBill {


    @Expose
    @SerializedName("customerId")
    private String customerId;
    /** The key a row of the e-way bill list goes by: its bill number ("-1" for the loading row). */
    public String getKey() {
        return ewayBillNo;
    }

    public String getCustomerId() {
        return customerId;
    }

    /**
     * The expiry date is kept as the raw string from the payload; no parsing or format check
     * happens here.
     */
    public String getExpiryDate() {
        return expiryDate;
    }

    public String getEwayBillNo() {
        return ewayBillNo;
    }

    public String getEwayflag() {
        return ewayflag;
    }


    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setExpiryDate(String expiryDate) {
        this.expiryDate = expiryDate;
    }

    public void setEwayBillNo(String ewayBillNo) {
        this.ewayBillNo = ewayBillNo;
    }

    public void setEwayflag(String ewayflag) {
        this.ewayflag = ewayflag;
    }

    @Expose
    @SerializedName("expiryDate")
    private String expiryDate;


    @Expose
    @SerializedName("ewayBillNo")
    private String ewayBillNo;

    @Expose
    @SerializedName("ewayflag")
    private String ewayflag;


    @Expose
    @SerializedName("orderId")
    private String orderId;

    /**
     * The JSON key keeps its underscore while the accessors are named getPosOrderId and
     * setPosOrderId.
     */
    @Expose
    @SerializedName("pos_order_id")
    private String pos_order_id;

    public String getEwbErrorCode() {
        return ewbErrorCode;
    }

    public String getEwbErrorDesc() {
        return ewbErrorDesc;
    }

    public String getIsRejected() {
        return isRejected;
    }

    /**
     * Starts as an empty string, so when the JSON omits this key, or the object is built through
     * setters, callers get "" rather than null; an explicit JSON null still replaces it.
     * ewbErrorDesc and isRejected below behave the same way.
     */
    @Expose
    @SerializedName("ewbErrorCode")
    private String ewbErrorCode="";

    public void setEwbErrorCode(String ewbErrorCode) {
        this.ewbErrorCode = ewbErrorCode;
    }

    public void setEwbErrorDesc(String ewbErrorDesc) {
        this.ewbErrorDesc = ewbErrorDesc;
    }

    public void setIsRejected(String isRejected) {
        this.isRejected = isRejected;
    }

    @Expose
    @SerializedName("ewbErrorDesc")
    private String ewbErrorDesc="";

    /**
     * A string flag, not a boolean, defaulting to empty like the two error fields above.
     */
    @Expose
    @SerializedName("isRejected")
    private String isRejected="";




    public String getOrderId() {
        return orderId;
    }

    public String getPosOrderId() {
        return pos_order_id;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPosOrderId(String pos_order_id) {
        this.pos_order_id = pos_order_id;
    }

}
