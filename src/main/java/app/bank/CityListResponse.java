/*
 * Decodes a reply listing cities: the shared status fields plus City2 entries read from the city
 * key.
 */
package app.bank;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityListResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    /**
     * Remains null, not empty, when the reply has no city key, so callers must guard against null
     * before looping.
     */
    @SerializedName("city")
    @Expose
    private List<City2> city = null;

    public List<City2> getCity() {
        return city;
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
