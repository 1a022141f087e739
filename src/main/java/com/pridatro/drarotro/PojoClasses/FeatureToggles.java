/*
 * Gson model of a set of feature switches, one String per key, read through the getters. The
 * values are text rather than booleans, so callers compare strings and must allow for null when a
 * key is absent. SimpleDataListResponse carries these objects as the elements of its data list.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FeatureToggles {

    /**
     * Each SerializedName value is the exact JSON key; the field name can differ from it, as
     * several below do, without affecting parsing.
     */
    @SerializedName("verifyAccountOn")
    @Expose
    private String verifyAccountOn;
    @SerializedName("riderReportingOn")
    @Expose
    private String riderReportingOn;
    @SerializedName("depositOn")
    @Expose
    private String depositOn;
    @SerializedName("merchantOrderOn")
    @Expose
    private String merchantOrderOn;
    @SerializedName("grievancesPageTwoOn")
    @Expose
    private String grievancesPageTwoOn;
    @SerializedName("grievancesPageOneOn")
    @Expose
    private String grievancesPageOneOn;
    @SerializedName("switchModeOn")
    @Expose
    private String switchModeOn;
    @SerializedName("uploadLogfileOn")
    @Expose
    private String uploadLogfileOn;
    /**
     * The key is getStuckOrderOn while the field and getter drop the get prefix, so a search for
     * the key text finds only this annotation.
     */
    @SerializedName("getStuckOrderOn")
    @Expose
    private String stuckOrderOn;
    @SerializedName("payoutOn")
    @Expose
    private String payoutOn;
    @SerializedName("referralOn")
    @Expose
    private String referralOn;
    @SerializedName("notificationOn")
    @Expose
    private String notificationOn;
    /**
     * The express and non-express keys carry the same get prefix and are mapped here to
     * orderExpressOn and orderNonExpressOn.
     */
    @SerializedName("getOrderExpressOn")
    @Expose
    private String orderExpressOn;
    @SerializedName("getOrderNonExpressOn")
    @Expose
    private String orderNonExpressOn;
    @SerializedName("nonExpOneOn")
    @Expose
    private String nonExpOneOn;
    @SerializedName("nonExpTwoOn")
    @Expose
    private String nonExpTwoOn;
    /**
     * The upper-case key FTUEOn maps to the lower-case field ftueOn; Gson matches keys
     * case-sensitively, so the capitals must be kept.
     */
    @SerializedName("FTUEOn")
    @Expose
    private String ftueOn;
    @SerializedName("checkinOn")
    @Expose
    private String checkinOn;
    @SerializedName("riderMainOn")
    @Expose
    private String riderMainOn;

    /**
     * The getters only return the stored string; none converts it or supplies a default.
     */
    public String getCheckinOn() {
        return checkinOn;
    }

    public String getDepositOn() {
        return depositOn;
    }

    public String getFtueOn() {
        return ftueOn;
    }

    public String getOrderExpressOn() {
        return orderExpressOn;
    }

    public String getOrderNonExpressOn() {
        return orderNonExpressOn;
    }

    public String getStuckOrderOn() {
        return stuckOrderOn;
    }

    public String getGrievancesPageOneOn() {
        return grievancesPageOneOn;
    }

    public String getGrievancesPageTwoOn() {
        return grievancesPageTwoOn;
    }

    public String getMerchantOrderOn() {
        return merchantOrderOn;
    }

    public String getNonExpOneOn() {
        return nonExpOneOn;
    }

    public String getNonExpTwoOn() {
        return nonExpTwoOn;
    }

    public String getNotificationOn() {
        return notificationOn;
    }

    public String getPayoutOn() {
        return payoutOn;
    }

    public String getReferralOn() {
        return referralOn;
    }

    public String getRiderMainOn() {
        return riderMainOn;
    }

    public String getRiderReportingOn() {
        return riderReportingOn;
    }

    public String getSwitchModeOn() {
        return switchModeOn;
    }

    public String getUploadLogfileOn() {
        return uploadLogfileOn;
    }

    public String getVerifyAccountOn() {
        return verifyAccountOn;
    }
}
