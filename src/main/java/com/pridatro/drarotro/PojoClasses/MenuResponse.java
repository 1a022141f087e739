/*
 * Holds the menu reply that Gson reads from JSON: the response and error fields plus the list of
 * top-level menu entries.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuResponse {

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
     * Stays null when the reply has no menuList key, so check it before iterating.
     */
    @SerializedName("menuList")
    @Expose
    private List<MenuItem2> menuList = null;

    public String getError() {
        return error;
    }


    public String getErrorDesc() {
        return errorDesc;
    }


    public List<MenuItem2> getMenuList() {
        return menuList;
    }


    public String getResponse() {
        return response;
    }



}
