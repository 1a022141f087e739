/*
 * Holds one menu entry and its child entries, filled by Gson from JSON. deepCopy builds an
 * independent copy in three steps: it copies each child into a new object through
 * SubMenuItem.copyFrom, copies the entry's own four fields through copyFrom, and then swaps in the
 * new child list with replaceChildren. Changes to the copy's list or children therefore leave the
 * source untouched.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.log.FileLogger;

import java.util.ArrayList;
import java.util.List;

public class MenuItem2 {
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
    @SerializedName("children")
    @Expose
    private List<SubMenuItem> children = null;


    /**
     * Returns null instead of throwing when anything fails, for example when copyItem or one of
     * its children is null; the error is passed to FileLogger.logToFileOnly. A source whose
     * children are null comes back with an empty, non-null child list.
     */
    public static MenuItem2 deepCopy(MenuItem2 copyItem){
        MenuItem2 deepCopyItem= null;
        try {
            deepCopyItem = new MenuItem2();
            List<SubMenuItem>subMenuItems=new ArrayList<>();
            if (copyItem.getChildren()!=null) {
                for (int i = 0; i < copyItem.getChildren().size(); i++) {
                    SubMenuItem childSubItem=new SubMenuItem();
                    childSubItem.copyFrom(copyItem.getChildren().get(i));
                    subMenuItems.add(childSubItem);
                }
            }
            deepCopyItem.copyFrom(copyItem);
            deepCopyItem.replaceChildren(subMenuItems);
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly("MenuItems","Exceptio in creating menuitems = "+e.toString());
            deepCopyItem=null;
        }
        return deepCopyItem;

    }

    public void replaceChildren(List<SubMenuItem>replaceItem){
        setChildren(replaceItem);
    }
    /**
     * Copies only id, name, slug and accessibility and leaves children as they are, which is why
     * deepCopy sets the children separately.
     */
    public void copyFrom(MenuItem2 copyMenuItem){
        setId(copyMenuItem.getId());
        setName(copyMenuItem.getName());
        setSlug(copyMenuItem.getSlug());
        setAccessibility(copyMenuItem.getAccessibility());
    }

    public String getAccessibility() {
        return accessibility;
    }


    public List<SubMenuItem> getChildren() {
        return children;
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


    public void setChildren(List<SubMenuItem> children) {
        this.children = children;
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
