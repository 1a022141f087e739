package vanresponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the getKmByVehicle reply (CheckInDetailsActivity): "success" or not, a message, and
 * the vehicle's last odometer reading in km (null when the vehicle has none).
 */
public class KmByVehicleResponse {
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("km")
    @Expose
    private String km;

    public String getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getKm() {
        return km;
    }
}
