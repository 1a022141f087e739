/*
 * Holds one child menu entry that Gson fills from JSON and that MenuItem2.deepCopy copies field by
 * field.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubMenuItem{

    @SerializedName("accessibility")
    @Expose
    private String accessibility;
    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("slug")
    @Expose
    private String slug;

    /**
     * Copies id, name, slug and accessibility from the source. These are Strings and an Integer,
     * which are immutable, so sharing the references leaves the two objects independent. A null
     * source throws NullPointerException.
     */
    public void copyFrom(SubMenuItem copyMenuItem){
        setId(copyMenuItem.getId());
        setName(copyMenuItem.getName());
        setSlug(copyMenuItem.getSlug());
        setAccessibility(copyMenuItem.getAccessibility());
    }

    public String getAccessibility() {
        return accessibility;
    }


    public Integer getId() {
        return id;
    }


    public String getName() {
        return name;
    }


    public String getSlug() {
        return slug;
    }


    public void setAccessibility(String accessibility) {
        this.accessibility = accessibility;
    }


    public void setId(Integer id) {
        this.id = id;
    }


    public void setName(String name) {
        this.name = name;
    }


    public void setSlug(String slug) {
        this.slug = slug;
    }
}
