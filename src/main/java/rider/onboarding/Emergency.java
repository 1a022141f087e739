/*
 * Holds the emergency section nested under the emergency key of an OnboardingStatus reply: an
 * emergency contact's name, number and relation, a nominee's name, age, relation and number, and
 * approval and verification flags for each of the two.
 */
package rider.onboarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Emergency {

    @SerializedName("emergencyName")
    @Expose
    private String emergencyName;
    @SerializedName("emergencyContact")
    @Expose
    private String emergencyContact;
    @SerializedName("emergencyRelation")
    @Expose
    private String emergencyRelation;
    @SerializedName("nomineeName")
    @Expose
    private String nomineeName;
    /**
     * The age is text, so a JSON number 30 is read as "30"; callers that need a number must parse
     * it themselves and handle a null or non-numeric value.
     */
    @SerializedName("nomineeAge")
    @Expose
    private String nomineeAge;
    @SerializedName("nomineeRelation")
    @Expose
    private String nomineeRelation;
    /**
     * The emergency contact and the nominee carry separate approved and verified flags, so one can
     * be set without the other.
     */
    @SerializedName("emergencyApproved")
    @Expose
    private String emergencyApproved;
    @SerializedName("emergencyVerified")
    @Expose
    private String emergencyVerified;
    @SerializedName("nomineeApproved")
    @Expose
    private String nomineeApproved;
    @SerializedName("nomineeVerified")
    @Expose
    private String nomineeVerified;

    public String getEmergencyContact() {
        return emergencyContact;
    }

    public String getEmergencyName() {
        return emergencyName;
    }

    public String getEmergencyRelation() {
        return emergencyRelation;
    }

    public String getNomineeAge() {
        return nomineeAge;
    }

    public String getNomineeName() {
        return nomineeName;
    }

    public String getNomineeRelation() {
        return nomineeRelation;
    }

    /** The nominee's phone number, as the GoToState reply gives it. */
    @SerializedName("nomineeNumber")
    @Expose
    private String nomineeNumber;

    public String getNomineeNumber() {
        return nomineeNumber;
    }

}
