/*
 * Pairs an image name with its URI. The object can be filled by Gson or by its setters.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CnImage {
    @SerializedName("cnImageName")
    @Expose
    private String cnImageName;
    /**
     * Mapped to the JSON key cnImageURI, which ends in capitals.
     */
    @SerializedName("cnImageURI")
    @Expose
    private String cnImageUri;

    public String getCnImageName() {
        return cnImageName;
    }

    public String getCnImageUri() {
        return cnImageUri;
    }

    public void setCnImageName(String cnImageName) {
        this.cnImageName = cnImageName;
    }

    public void setCnImageUri(String cnImageUri) {
        this.cnImageUri = cnImageUri;
    }

    /**
     * Renders the object as JSON through a new Gson on each call, using the names cnImageName and
     * cnImageURI. Default Gson leaves null fields out of the output.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
