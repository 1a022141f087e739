/*
 * Models a summary reply that holds a name and a date. It also carries the common response, error
 * and errordesc strings, activity figures such as daily logins, rejections, and logged-in and
 * airplane hours, and payout figures such as total payout, daily amount paid, amount to pay and
 * monthly bonus. Lines of PayoutItem arrive under the key particular. Every scalar value is a
 * string, so numeric use requires parsing, and Gson leaves any absent key null.
 */
package app.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WalletSummary {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("dailyLoggedIn")
    @Expose
    private String dailyLoggedIn;
    /**
     * The JSON key totalrejection is all lowercase, and the getter keeps that casing as
     * getTotalrejection.
     */
    @SerializedName("totalrejection")
    @Expose
    private String totalrejection;
    @SerializedName("hrsLoggedIn")
    @Expose
    private String hrsLoggedIn;
    /**
     * Hours come through exactly as sent, as strings; no unit conversion or rounding happens here.
     */
    @SerializedName("hrsAirplane")
    @Expose
    private String hrsAirplane;
    @SerializedName("totalPayout")
    @Expose
    private String totalPayout;
    @SerializedName("dailyAmtPaid")
    @Expose
    private String dailyAmtPaid;
    @SerializedName("amtToPay")
    @Expose
    private String amtToPay;
    @SerializedName("monthlyBonus")
    @Expose
    private String monthlyBonus;
    @SerializedName("date")
    @Expose
    private String date;
    /**
     * Gson parses each element with PayoutItem's keys name, nos and amt, and a reply without
     * particular leaves this list null rather than empty.
     */
    @SerializedName("particular")
    @Expose
    private List<PayoutItem> particular = null;

    public String getAmtToPay() {
        return amtToPay;
    }

    public String getDailyAmtPaid() {
        return dailyAmtPaid;
    }

    public String getDailyLoggedIn() {
        return dailyLoggedIn;
    }

    public String getDate() {
        return date;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public String getHrsAirplane() {
        return hrsAirplane;
    }

    public String getHrsLoggedIn() {
        return hrsLoggedIn;
    }

    public String getMonthlyBonus() {
        return monthlyBonus;
    }

    public List<PayoutItem> getParticular() {
        return particular;
    }

    public String getResponse() {
        return response;
    }

    public String getTotalPayout() {
        return totalPayout;
    }

    public String getTotalrejection() {
        return totalrejection;
    }

}
