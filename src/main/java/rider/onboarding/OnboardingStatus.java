/*
 * Reads the rider onboarding reply. Gson fills the top-level strings, such as response, error,
 * applicationStatus and the rider's id, name and age, and builds the four nested sections from
 * their objects: basicInfo into BasicInfo, documents into Documents2, bankinfo into BankInfo and
 * emergency into Emergency. The fields declared after the getters, stateId, stateName and
 * stateMessage, are read the same way, because Gson goes by key, not by declaration order.
 */
package rider.onboarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OnboardingStatus {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    @SerializedName("applicationStatus")
    @Expose
    private String applicationStatus;
    @SerializedName("riderId")
    @Expose
    private String riderId;
    @SerializedName("riderName")
    @Expose
    private String riderName;
    /**
     * The age is a string, so a JSON number 25 reads as "25".
     */
    @SerializedName("riderAge")
    @Expose
    private String riderAge;
    /**
     * A missing or null section leaves its field null, so a chained call such as
     * getBasicInfo().getCity() needs a null check first.
     */
    @SerializedName("basicInfo")
    @Expose
    private BasicInfo basicInfo;
    @SerializedName("documents")
    @Expose
    private Documents2 documents;
    /**
     * The key is lower-case bankinfo although the getter is getBankInfo. For
     * {"bankinfo":{"accountNo":"12"}}, getBankInfo().getAccountNo() returns "12", while a reply
     * sending bankInfo would leave this field null.
     */
    @SerializedName("bankinfo")
    @Expose
    private BankInfo bankinfo;
    @SerializedName("emergency")
    @Expose
    private Emergency emergency;
    @SerializedName("allApproved")
    @Expose
    private String allApproved;
    @SerializedName("allVerified")
    @Expose
    private String allVerified;
    @SerializedName("waitForSecretCode")
    @Expose
    private String waitForSecretCode;
    @SerializedName("destinationState")
    @Expose
    private String destinationState;

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public BankInfo getBankInfo() {
        return bankinfo;
    }

    public BasicInfo getBasicInfo() {
        return basicInfo;
    }

    public Documents2 getDocuments() {
        return documents;
    }

    public Emergency getEmergency() {
        return emergency;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public String getResponse() {
        return response;
    }

    public String getRiderAge() {
        return riderAge;
    }

    public String getRiderId() {
        return riderId;
    }

    public String getRiderName() {
        return riderName;
    }

    /** The HRM state the GoToState reply moves the rider to (AppCommon.getFragmentId reads it). */
    @SerializedName("stateId")
    @Expose
    private String stateId;

    public String getStateId() {
        return stateId;
    }

    /** The name of that state, as the GoToState reply gives it. */
    @SerializedName("stateName")
    @Expose
    private String stateName;

    public String getStateName() {
        return stateName;
    }

    /** The message of that state, as the GoToState reply gives it. */
    @SerializedName("stateMessage")
    @Expose
    private String stateMessage;

    public String getStateMessage() {
        return stateMessage;
    }

}
