package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One asset of the asset details list (ValtaViaDialog's details dialog, whose columns are the
 * asset id, its type and its status).
 */
public class AssetDetailItem {

    @SerializedName("assetId")
    @Expose
    private String assetId;
    @SerializedName("assetType")
    @Expose
    private String assetType;
    @SerializedName("assetStatus")
    @Expose
    private String assetStatus;

    public String getAssetId() {
        return assetId;
    }

    public String getAssetType() {
        return assetType;
    }

    public String getAssetStatus() {
        return assetStatus;
    }
}
