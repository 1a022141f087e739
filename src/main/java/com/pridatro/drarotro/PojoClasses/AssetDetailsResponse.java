package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of the asset details list (ValtaViaDialog): the outcome ("success"), the error code and
 * text, the page counter to send back for the next page, the previous/next flags and the assets.
 */
public class AssetDetailsResponse extends OrderCallResponse {

    @SerializedName("pageCounter")
    @Expose
    private String pageCounter;
    @SerializedName("hasPrev")
    @Expose
    private String hasPrev;
    @SerializedName("hasNext")
    @Expose
    private String hasNext;
    @SerializedName("assetData")
    @Expose
    private ArrayList<AssetDetailItem> assetList = null;

    /** The error code. */
    public String getStatusCode() {
        return getError();
    }

    public String getPageCounter() {
        return pageCounter;
    }

    public String getHasPrev() {
        return hasPrev;
    }

    public String getHasNext() {
        return hasNext;
    }

    public ArrayList<AssetDetailItem> getAssetList() {
        return assetList;
    }
}
