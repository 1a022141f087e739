/*
 * Gson maps a reply carrying a URL onto this type: a status, error fields, a message and the URL.
 * Only the status, description and URL have getters.
 */
package app.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UrlResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("url")
    @Expose
    private String url;

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getResponse() {
        return response;
    }
    /**
     * Null when the reply had no url key.
     */
    public String getUrl() {
        return url;
    }

}
