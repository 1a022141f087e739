/*
 * Holds the documents section nested under the documents key of an OnboardingStatus reply, one
 * string per document: dl, pan, aadhaar, aadhaarback, address, selfie and other, plus vehicle, RC
 * and insurance numbers. Gson fills each field by its key, and the getters return the strings as
 * sent.
 */
package rider.onboarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Documents2 {

    /**
     * Strings are kept as the reply gives them; nothing here checks their format.
     */
    @SerializedName("dl")
    @Expose
    private String dl;
    @SerializedName("pan")
    @Expose
    private String pan;
    @SerializedName("aadhaar")
    @Expose
    private String aadhaar;
    @SerializedName("aadhaarback")
    @Expose
    private String aadhaarback;
    /**
     * The address key here belongs to the documents object and is read apart from the address in
     * BasicInfo, which sits under basicInfo.
     */
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("selfie")
    @Expose
    private String selfie;
    @SerializedName("other")
    @Expose
    private String other;

    public String getAadhaar() {
        return aadhaar;
    }

    public String getAddress() {
        return address;
    }

    public String getDl() {
        return dl;
    }

    public String getOther() {
        return other;
    }

    public String getPan() {
        return pan;
    }

    public String getSelfie() {
        return selfie;
    }

    /** The vehicle number, as the GoToState reply gives it. */
    @SerializedName("vehicleNumber")
    @Expose
    private String vehicleNumber;

    public String getVehicleNumber() {
        return vehicleNumber;
    }

    /** The RC book number, as the GoToState reply gives it. */
    @SerializedName("rcNumber")
    @Expose
    private String rcNumber;

    public String getRcNumber() {
        return rcNumber;
    }

    /** The vehicle insurance number, as the GoToState reply gives it. */
    @SerializedName("insuranceNumber")
    @Expose
    private String insuranceNumber;

    public String getInsuranceNumber() {
        return insuranceNumber;
    }

}
