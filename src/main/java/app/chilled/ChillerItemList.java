/*
 * Gson model of a chilled-item reply: a response string, the OrderItem list under itemDetails, and
 * the error code and description read from error and errordesc. Gson fills the fields, and
 * itemDetails stays null when its key is absent.
 */
package app.chilled;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChillerItemList {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("itemDetails")
    @Expose
    private List<OrderItem> itemDetails = null;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDescription;

    public String getError() {
        return error;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public List<OrderItem> getItemDetails() {
        return itemDetails;
    }

    public String getResponse() {
        return response;
    }

}
