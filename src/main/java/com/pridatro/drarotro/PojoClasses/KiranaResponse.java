/*
 * Gson model of a reply holding a list of KiranaItem under "kiranaData", with status, error code
 * and error text; the list stays null when the key is absent.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class KiranaResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errorDesc")
    @Expose
    private String errorDesc;
    @SerializedName("kiranaData")
    @Expose
    private ArrayList<KiranaItem> kiranaData = null;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public ArrayList<KiranaItem> getKiranaData() {
        return kiranaData;
    }

    public String getResponse() {
        return response;
    }
}
