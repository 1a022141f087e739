package bonus.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One bonus record: what a transfer request sends back (id, bonus type, referee's employee id),
 * what the row shows (title, total amount, status code, UTR of a paid transfer) and showButton:
 * "0" paid (UTR shown), "1" not yet eligible (faded button), "2" ready to transfer.
 */
public class BonusRecord {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("bonus_type")
    @Expose
    private String bonusType;
    @SerializedName("referee_eid")
    @Expose
    private String refereeEid;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("total_amount")
    @Expose
    private String totalAmount;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("utr_no")
    @Expose
    private String utrNo;
    @SerializedName("show_button")
    @Expose
    private String showButton;

    public String getId() {
        return id;
    }

    public String getBonusType() {
        return bonusType;
    }

    public String getRefereeEid() {
        return refereeEid;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public String getStatus() {
        return status;
    }

    public String getUtrNo() {
        return utrNo;
    }

    public String getShowButton() {
        return showButton;
    }
}
