/*
 * Same reply shape as AssetDataResponse, but the asset list is typed as List and has only the four
 * plain getters.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AssetListResponse {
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
    private List<AssetItem> assetData = null;

    public List<AssetItem> getAssetData() {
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

}
