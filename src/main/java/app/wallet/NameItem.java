/*
 * Wraps a single name string from the JSON key name; payment records and transaction summaries
 * hold lists of it.
 */
package app.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NameItem {

    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
