/*
 * Holds the basic-info section nested under the basicInfo key of an OnboardingStatus reply. Gson
 * sets each field from the key in its @SerializedName, wherever the field is declared in the
 * class, so the later mobile, email, gender and address fields fill the same way as the first
 * block. All values are strings returned unchanged, and a missing key leaves its getter returning
 * null.
 */
package rider.onboarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BasicInfo {

    @SerializedName("city")
    @Expose
    private String city;
    @SerializedName("area")
    @Expose
    private String area;
    @SerializedName("fullName")
    @Expose
    private String fullName;
    @SerializedName("mode")
    @Expose
    private String mode;
    @SerializedName("bikeNo")
    @Expose
    private String bikeNo;
    @SerializedName("preference")
    @Expose
    private String preference;
    @SerializedName("shiftTiming")
    @Expose
    private String shiftTiming;
    /**
     * The key is dob, while the getter is getDateOfBirth; the string is kept as sent, with no date
     * parsing.
     */
    @SerializedName("dob")
    @Expose
    private String dob;
    @SerializedName("basicInfoApproved")
    @Expose
    private String basicInfoApproved;
    @SerializedName("basicInfoVerified")
    @Expose
    private String basicInfoVerified;
    /**
     * A key of the same name also sits at the top level of OnboardingStatus; the two are read
     * separately, each from its own level of the JSON.
     */
    @SerializedName("waitForSecretCode")
    @Expose
    private String waitForSecretCode;

    public String getArea() {
        return area;
    }

    public String getBikeNo() {
        return bikeNo;
    }

    public String getCity() {
        return city;
    }

    public String getFullName() {
        return fullName;
    }

    public String getMode() {
        return mode;
    }

    public String getPreference() {
        return preference;
    }

    public String getShiftTiming() {
        return shiftTiming;
    }

    /** The rider's mobile number, as the GoToState reply gives it. */
    @SerializedName("mobileNumber")
    @Expose
    private String mobileNumber;

    public String getMobileNumber() {
        return mobileNumber;
    }

    /** The rider's e-mail, as the GoToState reply gives it. */
    @SerializedName("email")
    @Expose
    private String email;

    public String getEmail() {
        return email;
    }

    /** The rider's gender, as the GoToState reply gives it. */
    @SerializedName("gender")
    @Expose
    private String gender;

    public String getGender() {
        return gender;
    }

    /** The rider's address, as the GoToState reply gives it. */
    @SerializedName("address")
    @Expose
    private String address;

    public String getAddress() {
        return address;
    }

    public String getDateOfBirth() {
        return dob;
    }

}
