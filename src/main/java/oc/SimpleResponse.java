/*
 * Reads a reply made only of status parts: response, error, errordesc and desc, each a string that
 * its getter returns unchanged.
 */
package oc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SimpleResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * The key is errordesc in lower case, and getErrorDesc returns it.
     */
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    @SerializedName("desc")
    @Expose
    private String desc;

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
}
