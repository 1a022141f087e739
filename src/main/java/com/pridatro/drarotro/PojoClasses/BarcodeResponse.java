/*
 * Gson model of a barcode reply: status, error code and text, and hasBarcode and barcodeCount,
 * both kept as raw strings.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BarcodeResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("hasBarcode")
    @Expose
    private String hasBarcode;
    /**
     * A string, not a number, so callers parse it before doing arithmetic.
     */
    @SerializedName("barcodeCount")
    @Expose
    private String barcodeCount;

    public String getBarcodeCount() {
        return barcodeCount;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getHasBarcode() {
        return hasBarcode;
    }

    public String getResponse() {
        return response;
    }

}
