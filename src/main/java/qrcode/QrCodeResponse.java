/*
 * Gson model of a QR code reply: each field is filled from the JSON key named in its
 * SerializedName, and Expose keeps it when Gson is set to need that annotation.
 */
package qrcode;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class QrCodeResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("qrCodeUrl")
    @Expose
    private String qrCodeUrl;
    /**
     * Stays text, so callers parse it themselves, and they get null when the key is missing.
     */
    @SerializedName("qrThresholdMilliSec")
    @Expose
    private String qrThresholdMilliSec;

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public String getQrThresholdMilliSec() {
        return qrThresholdMilliSec;
    }

    public String getResponse() {
        return response;
    }
}
