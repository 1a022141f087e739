/*
 * Mutable id and name pair that makes up DataListResponse2's data list, filled by Gson or built in
 * code.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IdNamePair2 {

    @Expose
    @SerializedName("id")
    private String id;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Expose
    @SerializedName("name")
    private String name;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Assigns through the setters rather than the fields, so the constructor and later updates
     * take the same path.
     */
    public IdNamePair2(String id, String name) {
        setId(id);
        setName(name);
    }



}
