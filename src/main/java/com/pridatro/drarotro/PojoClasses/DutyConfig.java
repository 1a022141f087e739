/*
 * Holds a large configuration reply that Gson fills from JSON: duty-time thresholds, survey and
 * checkout flags, hotspot and offline limits, shift values, client and reason lists, and the
 * response and error fields. Gson sets the private fields directly by reflection, which is why
 * there are no setters. Only some fields have a getter; the rest are filled but not read through
 * this class. Every scalar, including times, distances and flags, arrives as text that must be
 * parsed.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.api.model.ClientInfo;
import app.model.RejectionItem;

import java.util.ArrayList;
import java.util.List;

public class DutyConfig {

    @SerializedName("isEligibleForForceCheckout")
    @Expose
    private String eligibleForForceCheckout;
    @SerializedName("isLeadCreationAllowed")
    @Expose
    private String leadCreationAllowed;
    @SerializedName("sid")
    @Expose
    private String sid;
    /**
     * This key starts with a capital I. Gson matches keys exactly, so IsSurveyPending and
     * isSurveyPending would be different keys.
     */
    @SerializedName("IsSurveyPending")
    @Expose
    private String surveyPending;
    @SerializedName("surveyId")
    @Expose
    private String surveyId;
    @SerializedName("isSkipable")
    @Expose
    private String skipable;
    @SerializedName("contactCSO")
    @Expose
    private String contactCso;
    /**
     * Several keys here use snake case (threshold_duty_time, extd_threshold_duty_time,
     * first_shift, second_shift) while the fields use camel case; the annotation is what binds
     * each pair.
     */
    @SerializedName("threshold_duty_time")
    @Expose
    private String thresholdDutyTime;
    @SerializedName("todaysDutyHour")
    @Expose
    private String todaysDutyHour;
    @SerializedName("extd_threshold_duty_time")
    @Expose
    private String extendedThresholdDutyTime;
    /**
     * As in CommonResponse, the reply carries response, error and a lower-case errordesc key,
     * along with action, server and phone times and a distance.
     */
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("actionTime")
    @Expose
    private String actionTime;
    @SerializedName("distance")
    @Expose
    private String distance;
    @SerializedName("serverTime")
    @Expose
    private String serverTime;
    @SerializedName("phoneTime")
    @Expose
    private String phoneTime;
    @SerializedName("checkoutTime")
    @Expose
    private String checkoutTime;
    @SerializedName("expressDelivery")
    @Expose
    private String expressDelivery;
    @SerializedName("latestAppVersion")
    @Expose
    private String latestAppVersion;
    @SerializedName("orderReachDistValInMtrDefault")
    @Expose
    private String orderReachDistDefault;
    @SerializedName("phoneNo")
    @Expose
    private String phoneNo;
    @SerializedName("serverThresholdTime")
    @Expose
    private String serverThresholdTime;
    @SerializedName("alwaysShowPullOrderUI")
    @Expose
    private String alwaysShowPullOrderUI;
    @SerializedName("isJioRider")
    @Expose
    private String jioRider;
    @SerializedName("maxBreakTimePerDay")
    @Expose
    private String maxBreakTimePerDay;
    @SerializedName("chunkValue")
    @Expose
    private String chunkValue;
    @SerializedName("checkForRiderIdle")
    @Expose
    private String checkForRiderIdle;
    @SerializedName("riderIdleThresholdTime")
    @Expose
    private String riderIdleThresholdTime;
    @SerializedName("first_shift")
    @Expose
    private String firstShift;
    @SerializedName("second_shift")
    @Expose
    private String secondShift;
    /**
     * The full and partial lists, like defaultClientList and podReason, stay null when their key
     * is missing, so check them for null before use.
     */
    @SerializedName("full")
    @Expose
    private List<IdNamePair3> fullList = null;
    @SerializedName("partial")
    @Expose
    private List<IdNamePair3> partialList = null;
    @SerializedName("maxAllowedDistanceFromHotspot")
    @Expose
    private String maxAllowedDistanceFromHotspot;
    @SerializedName("maxAllowedTimeFromHotspot")
    @Expose
    private String maxAllowedTimeFromHotspot;
    @SerializedName("maxAllowedOffline")
    @Expose
    private String maxAllowedOffline;
    @SerializedName("warningDeltaTimeForHotspot")
    @Expose
    private String warningDeltaTimeForHotspot;
    @SerializedName("warningDeltaTimeForOffline")
    @Expose
    private String warningDeltaTimeForOffline;
    @SerializedName("defaultClientList")
    @Expose
    private List<ClientInfo> defaultClientList = null;
    @SerializedName("iterationInMiliseconds")
    @Expose
    private String iterationInMiliseconds;
    @SerializedName("podReason")
    @Expose
    private ArrayList<RejectionItem> RejectionReason = null;


    public String getAlwaysShowPullOrderUI() {
        return alwaysShowPullOrderUI;
    }


    public String getCheckoutTime() {
        return checkoutTime;
    }


    public String getContactCso() {
        return contactCso;
    }


    public List<IdNamePair3> getFullList() {
        return fullList;
    }


    public String getError() {
        return error;
    }


    public String getErrorDesc() {
        return errorDesc;
    }


    public String getExpressDelivery() {
        return expressDelivery;
    }


    public String getExtendedThresholdDutyTime() {
        return extendedThresholdDutyTime;
    }


    public String getEligibleForForceCheckout() {
        return eligibleForForceCheckout;
    }


    public String getLeadCreationAllowed() {
        return leadCreationAllowed;
    }


    public List<ClientInfo> getDefaultClientList() {
        return defaultClientList;
    }


    public String getSkipable() {
        return skipable;
    }


    public String getLatestAppVersion() {
        return latestAppVersion;
    }


    public String getMaxAllowedDistanceFromHotspot() {
        return maxAllowedDistanceFromHotspot;
    }


    public String getOrderReachDistDefault() {
        return orderReachDistDefault;
    }


    public String getPhoneNo() {
        return phoneNo;
    }


    public ArrayList<RejectionItem> getPodReason() {
        return RejectionReason;
    }


    public String getResponse() {
        return response;
    }


    public String getServerThresholdTime() {
        return serverThresholdTime;
    }


    public String getSid() {
        return
                sid;
    }


    public String getSurveyId() {
        return
                surveyId;
    }


    public String getThresholdDutyTime() {
        return
                thresholdDutyTime;
    }


    public String getWarningDeltaTimeForOffline() {
        return warningDeltaTimeForOffline;
    }



}
