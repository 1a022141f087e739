/*
 * Reads a reply that carries two lookup lists side by side: type becomes TypeItem objects and
 * category becomes CategoryItem objects, both id/name pairs, next to the usual status strings.
 */
package oc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoriesResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    /**
     * Either list is null when its key is missing from the reply, while an empty JSON array gives
     * an empty list instead.
     */
    @SerializedName("type")
    @Expose
    private List<TypeItem> type = null;
    @SerializedName("category")
    @Expose
    private List<CategoryItem> category = null;

    public List<CategoryItem> getCategory() {
        return category;
    }

    public String getDesc() {
        return desc;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public String getResponse() {
        return response;
    }

    public List<TypeItem> getType() {
        return type;
    }

}
