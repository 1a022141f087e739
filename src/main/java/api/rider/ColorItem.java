/*
 * Mutable value holding a colour's id, name and hex string, all as strings. It can be filled by
 * Gson from the id, name and colHex keys or built directly through the constructor.
 */
package api.rider;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ColorItem {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("colHex")
    @Expose
    private String colHex;

    /**
     * Assigns through the setters, so construction and later updates share one path.
     */
    public ColorItem(String id,String name,String colHex){
        setId(id);setName(name); setColHex(colHex);
    }


    public String getColHex() {
        return colHex;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setColHex(String colHex) {
        this.colHex = colHex;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

}
