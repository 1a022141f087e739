/*
 * Checklist entry with id, name and two flag strings, filled from JSON by Gson or in code through
 * setters; it implements IdProofType, so instances can stand where that type is expected.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChecklistItem implements IdProofType {

    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Kept as a raw string rather than a boolean, so any test of its value is up to the caller;
     * isMandatory below works the same way.
     */
    @Expose
    @SerializedName("hasExpiry")
    private String hasExpiry;
    @Expose
    @SerializedName("isMandatory")
    private String isMandatory;

    public String getHasExpiry() {
        return hasExpiry;
    }

    public String getIsMandatory() {
        return isMandatory;
    }

    public String getName() {
        return name;
    }

    public void setHasExpiry(String hasExpiry) {
        this.hasExpiry = hasExpiry;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsMandatory(String isMandatory) {
        this.isMandatory = isMandatory;
    }

    public void setName(String name) {
        this.name = name;
    }
}
