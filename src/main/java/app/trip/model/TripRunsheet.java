/*
 * Holds one runsheet entry of a trip response. Gson fills its runsheet and client ids as strings,
 * and either id stays null when its key is absent.
 */
package app.trip.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TripRunsheet {

    @Expose
    @SerializedName("runsheetId")
    private String runsheetId;

    @Expose
    @SerializedName("clientId")
    private String clientId;

    public String getClientId() {
        return clientId;
    }

    public String getRunsheetId() {
        return runsheetId;
    }
}
