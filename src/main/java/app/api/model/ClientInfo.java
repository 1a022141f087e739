/*
 * Holds one client's id and name, each bound by Gson to the JSON key of the same name. The class
 * is Serializable, and it has a getter and a setter for each field.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ClientInfo implements Serializable {

    @SerializedName("clientId")
    @Expose
    private String clientId;
    @SerializedName("clientName")
    @Expose
    private String clientName;

    public String getClientId() { return clientId; }

    public String getClientName() { return clientName; }

    public void setClientId(String clientId) { this.clientId = clientId; }

    public void setClientName(String clientName) { this.clientName = clientName; }

}
