package bonus.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The bonus details: the joining and referral totals with their captions (shown above the tabs),
 * the two tab titles, and the bonus groups with their records that the referral tab lists under
 * its title. "response" is "success" when the call went through.
 */
public class BonusResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    @SerializedName("bonusAmount1")
    @Expose
    private String bonusAmount1;
    @SerializedName("bonusTitle1")
    @Expose
    private String bonusTitle1;
    @SerializedName("bonusAmount2")
    @Expose
    private String bonusAmount2;
    @SerializedName("bonusTitle2")
    @Expose
    private String bonusTitle2;
    @SerializedName("page1")
    @Expose
    private String page1;
    @SerializedName("page2")
    @Expose
    private String page2;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("groups")
    @Expose
    private List<BonusGroup> groups = null;

    public String getResponse() {
        return response;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public String getBonusAmount1() {
        return bonusAmount1;
    }

    public String getBonusTitle1() {
        return bonusTitle1;
    }

    public String getBonusAmount2() {
        return bonusAmount2;
    }

    public String getBonusTitle2() {
        return bonusTitle2;
    }

    public String getPage1() {
        return page1;
    }

    public String getPage2() {
        return page2;
    }

    public String getTitle() {
        return title;
    }

    /** Null when the key is absent. */
    public List<BonusGroup> getGroups() {
        return groups;
    }
}
