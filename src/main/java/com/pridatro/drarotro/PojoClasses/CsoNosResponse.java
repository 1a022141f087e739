/*
 * Gson-bound reply holding the shared response, error and errordesc strings and a callCSONosList
 * of PhoneContact entries, each returned unchanged through a getter.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CsoNosResponse {

    @Expose
    @SerializedName("response")
    private String response;
    @Expose
    @SerializedName("error")
    private String error;
    @Expose
    @SerializedName("errordesc")
    private String errordesc;
    /**
     * Has no initializer, so it is null when the callCSONosList key is absent.
     */
    @Expose
    @SerializedName("callCSONosList")
    private ArrayList<PhoneContact> callCSONosList;

    public ArrayList<PhoneContact> getCallCSONosList() {
        return callCSONosList;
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
}
