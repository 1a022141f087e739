/*
 * Gson model of an asset-collection reply for one order: status, error code and text, the order
 * id, and string fields for open_delivery_required, collectAsset, asset id, type, label and
 * maxAssetQty. Each getter returns its raw string with no conversion.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AssetResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * The key is lowercase "errordesc", unlike the "errorDesc" used by the asset list replies;
     * Gson matches keys exactly, so the two spellings are not interchangeable.
     */
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("open_delivery_required")
    @Expose
    private String openDeliveryRequired;
    @SerializedName("collectAsset")
    @Expose
    private String collectAsset;
    @SerializedName("assetId")
    @Expose
    private String assetId;
    @SerializedName("assetType")
    @Expose
    private String assetType;
    @SerializedName("assetLabel")
    @Expose
    private String assetLabel;
    /**
     * Kept as a string; callers parse it before comparing quantities.
     */
    @SerializedName("maxAssetQty")
    @Expose
    private String maxAssetQty;

    public String getAssetId() {
        return assetId;
    }

    public String getAssetType() {
        return assetType;
    }

    public String getCollectAsset() {
        return collectAsset;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getMaxAssetQty() {
        return maxAssetQty;
    }

    public String getOpenDeliveryRequired() {
        return openDeliveryRequired;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getResponse() {
        return response;
    }

}
