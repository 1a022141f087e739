package addon;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A trip whose QR code is still to be scanned ("qrPendingTrips" in the pending-orders and
 * announcement replies). AppCommon keeps the list in preferences as JSON; the pending-orders
 * screen shows the first one in a TripDialogFragment with its title and message.
 */
public class AddonItem {

    @SerializedName("runsheetId")
    @Expose
    private String runsheetId;
    @SerializedName("clientId")
    @Expose
    private String clientId;
    @SerializedName("isQrCodeScan")
    @Expose
    private String isQrCodeScan;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("message")
    @Expose
    private String message;

    public String getRunsheetId() {
        return runsheetId;
    }

    public void setRunsheetId(String runsheetId) {
        this.runsheetId = runsheetId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getIsQrCodeScan() {
        return isQrCodeScan;
    }

    public void setIsQrCodeScan(String isQrCodeScan) {
        this.isQrCodeScan = isQrCodeScan;
    }

    /** The same flag as {@link #setIsQrCodeScan(String)} (the announcement reply's spelling). */
    public void setQrCodeScan(String isQrCodeScan) {
        this.isQrCodeScan = isQrCodeScan;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
