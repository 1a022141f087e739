/*
 * Holds a store list reply as Gson reads it. Besides the response, error and errordesc status
 * fields, it carries the alreadyPickedHU and alreadyPickedCn values and a list of StoreItem
 * entries. Every field is exposed through a read-only getter.
 */
package api.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StoreListResponse2 {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("alreadyPickedHU")
    @Expose
    private String alreadyPickedHU;
    @SerializedName("alreadyPickedCn")
    @Expose
    private String alreadyPickedCn;
    /**
     * Stays null when the JSON has no storeData key or sets it to null, so callers of getStoreData
     * must check before iterating.
     */
    @SerializedName("storeData")
    @Expose
    private ArrayList<StoreItem> storeData = null;

    public String getAlreadyPickedCn() {
        return alreadyPickedCn;
    }

    public String getAlreadyPickedHU() {
        return alreadyPickedHU;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponse() {
        return response;
    }

    public ArrayList<StoreItem> getStoreData() {
        return storeData;
    }
}
