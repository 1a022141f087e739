/*
 * Holds a mopId with a name, two flag strings and a denominator string, filled either by Gson from
 * JSON or by the five-argument constructor.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MopDetails {

    @SerializedName("mopId")
    @Expose
    private String mopId;
    /**
     * The short key nm feeds the name field; the field name can change, but the key must match the
     * JSON.
     */
    @SerializedName("nm")
    @Expose
    private String name;
    @SerializedName("isTTD")
    @Expose
    private String isTtd;
    @SerializedName("isODR")
    @Expose
    private String isOdr;
    @SerializedName("denominator")
    @Expose
    private String denominator;

    /**
     * Routes every value through its setter, so any check put in a setter also applies at
     * construction.
     */
    public MopDetails(String mopId, String name, String isTtd, String isOdr, String denominator) {
        setMopId(mopId);
        setName(name);
        setIsTtd(isTtd);
        setIsOdr(isOdr);
        setDenominator(denominator);
    }

    public String getDenominator() {
        return denominator;
    }

    public String getMopId() {
        return mopId;
    }

    public String getName() {
        return name;

    }

    public void setDenominator(String denominator) {
        this.denominator = denominator;
    }

    public void setIsOdr(String isOdr) {
        this.isOdr = isOdr;
    }

    public void setIsTtd(String isTtd) {
        this.isTtd = isTtd;
    }

    public void setMopId(String mopId) {
        this.mopId = mopId;
    }

    public void setName(String name) {
        this.name = name;
    }
}
