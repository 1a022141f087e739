/*
 * An id and name pair that Gson reads from a CategoriesResponse type array, with setters so code
 * can also build entries or change them.
 */
package oc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TypeItem {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

}
