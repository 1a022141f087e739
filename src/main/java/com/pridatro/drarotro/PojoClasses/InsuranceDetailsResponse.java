/*
 * Gson reply about an insurance policy: besides the response, error and errordesc strings it
 * carries a download URL, a view URL, a policy id and a policy number, all kept as strings without
 * checks.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class InsuranceDetailsResponse {

    @Expose
    @SerializedName("response")
    private String response;
    @Expose
    @SerializedName("error")
    private String error;
    @Expose
    @SerializedName("errordesc")
    private String errordesc;
    @Expose
    @SerializedName("downloadInsuranceDetailsURL")
    private String downloadInsuranceDetailsURL;
    @Expose
    @SerializedName("viewInsuranceDetailsURL")
    private String viewInsuranceDetailsURL;
    @Expose
    @SerializedName("policyId")
    private String policyId;
    @Expose
    @SerializedName("policyNumber")
    private String policyNumber;

    /**
     * Getter names spell Url in mixed case while the JSON keys and fields use URL;
     * getViewInsuranceDetailsUrl follows the same rule.
     */
    public String getDownloadInsuranceDetailsUrl() {
        return downloadInsuranceDetailsURL;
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

    public String getViewInsuranceDetailsUrl() {
        return viewInsuranceDetailsURL;
    }

}
