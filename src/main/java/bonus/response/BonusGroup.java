package bonus.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/** A group of bonus records (one expandable row): its name, its amount and its records. */
public class BonusGroup {

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("records")
    @Expose
    private List<BonusRecord> records = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public List<BonusRecord> getRecords() {
        return records;
    }
}
