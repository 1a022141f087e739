/*
 * Gson maps a reply onto this type: a status in response, error fields, and a clientData array of
 * ClientInfo entries. Only the status and error description have getters.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ClientResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    /**
     * Stays null when the JSON has no clientData key.
     */
    @SerializedName("clientData")
    @Expose
    private List<ClientInfo> clientData = null;


    public String getErrorDesc() {
        return errorDesc;
    }


    public String getResponse() {
        return response;
    }

}
