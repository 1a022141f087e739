/*
 * Read-only id and name pair filled by Gson from the id and name keys; ReasonResponse uses it for
 * its reason list.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IdNameEntry {

    @Expose
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Expose
    @SerializedName("id")
    private String id;

}
