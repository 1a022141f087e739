/*
 * Models a transfer reply that holds the common response, error, errordesc and desc strings plus a
 * status and a transfer id, all as strings.
 */
package app.wallet;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransferResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    @SerializedName("desc")
    @Expose
    private String desc;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The snake_case key transfer_id maps to a camelCase field, so renaming the field keeps
     * parsing intact while editing the annotation changes which key is read.
     */
    @SerializedName("transfer_id")
    @Expose
    private String transferId;

    public String getDesc() {
        return desc;
    }

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public String getResponse() {
        return response;
    }

    public String getStatus() {
        return status;
    }

    public String getTransferId() {
        return transferId;
    }

}
