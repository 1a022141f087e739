/*
 * One entry of IfscResponse's ifsc list, pairing a code with its branch name. Its setters allow
 * filling it by hand as well as through Gson.
 */
package app.bank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BranchInfo {

    @SerializedName("bankIfsc")
    @Expose
    private String bankIfsc;
    @SerializedName("branchName")
    @Expose
    private String branchName;

    public String getBankIfsc() {
        return bankIfsc;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBankIfsc(String bankIfsc) {
        this.bankIfsc = bankIfsc;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }
}
