/*
 * Gson fills an id and a category name from JSON keys with the same names. Both stay null if their
 * keys are absent, and there are only getters.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("category")
    @Expose
    private String category;


    public String getCategory() {
        return category;
    }

    public String getId() {
        return id;
    }
}
