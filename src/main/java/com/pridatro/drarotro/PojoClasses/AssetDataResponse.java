/*
 * Gson model of a reply that carries a status, an error code, an error text and a list of
 * AssetItem under "assetData". Each field has two getters: getAssetList, getMessage, getStatus and
 * getStatusCode return the same fields as getAssetData, getErrorDesc, getResponse and getError.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AssetDataResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errorDesc")
    @Expose
    private String errorDesc;
    @SerializedName("assetData")
    @Expose
    private ArrayList<AssetItem> assetData = null;

    public ArrayList<AssetItem> getAssetData() {
        return assetData;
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

    /** The assets (assetData). */
    public ArrayList<AssetItem> getAssetList() {
        return assetData;
    }

    /** The error text. */
    public String getMessage() {
        return errorDesc;
    }

    /** The outcome ("success"). */
    public String getStatus() {
        return response;
    }

    /** The error code. */
    public String getStatusCode() {
        return error;
    }
}
