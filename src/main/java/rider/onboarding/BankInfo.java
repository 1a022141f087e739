/*
 * Holds the bank section nested under the bankinfo key of an OnboardingStatus reply: account
 * holder name, account number, bank name, IFSC code, and the approval, verification and
 * eligibility flags, all kept as strings.
 */
package rider.onboarding;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BankInfo {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("accountNo")
    @Expose
    private String accountNo;
    @SerializedName("bankName")
    @Expose
    private String bankName;
    @SerializedName("ifscCode")
    @Expose
    private String ifscCode;
    @SerializedName("bankInfoApproved")
    @Expose
    private String bankInfoApproved;
    @SerializedName("bankInfoVerified")
    @Expose
    private String bankInfoVerified;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("city")
    @Expose
    private String city;
    /**
     * These keys start with a capital V, and Gson matches keys by exact case, so a reply sending
     * verificationStatus would leave these fields null.
     */
    @SerializedName("VerificationStatus")
    @Expose
    private String VerificationStatus;
    @SerializedName("VerificationStatusId")
    @Expose
    private String VerificationStatusId;
    @SerializedName("eligible")
    @Expose
    private String eligible;

    public String getAccountNo() {
        return accountNo;
    }

    public String getBankName() {
        return bankName;
    }

    public String getIfscCode() {
        return ifscCode;
    }

    public String getName() {
        return name;
    }

}
