/*
 * Maps one audit entry of an AuditReportResponse data list from JSON to read-only fields. Gson
 * sets each field by reflection from the key named in its @SerializedName, so a Java name may
 * differ from its key. The getters only return what was read, and a key absent from the JSON
 * leaves its field null.
 */
package oc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AuditReport {

    /**
     * Kept as a string, as are all fields here: Gson's string reading also accepts a JSON number
     * or boolean, so an id of 42 comes back as "42".
     */
    @SerializedName("id")
    @Expose
    private String id;

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("riderId")
    @Expose
    private String riderId;

    @SerializedName("status")
    @Expose
    private String status;
    /**
     * The yes/no style checks such as hasBag are strings too, so callers compare text, not
     * booleans; a JSON true is read as "true".
     */
    @SerializedName("hasBag")
    @Expose
    private String hasBag;
    @SerializedName("cleanBag")
    @Expose
    private String cleanBag;
    @SerializedName("inShapeBag")
    @Expose
    private String inShapeBag;
    @SerializedName("bagRemarks")
    @Expose
    private String bagRemarks;
    @SerializedName("hasTShirt")
    @Expose
    private String hasTShirt;
    @SerializedName("cleanTShirt")
    @Expose
    private String cleanTShirt;
    @SerializedName("inShapeTShirt")
    @Expose
    private String inShapeTShirt;
    @SerializedName("tShirtRemarks")
    @Expose
    private String tShirtRemarks;
    @SerializedName("hasFloat")
    @Expose
    private String hasFloat;
    @SerializedName("floatRemarks")
    @Expose
    private String floatRemarks;
    @SerializedName("hasShoes")
    @Expose
    private String hasShoes;
    @SerializedName("hair")
    @Expose
    private String hair;
    @SerializedName("genericComments")
    @Expose
    private String genericComments;
    /**
     * The rate fields hold whatever text the reply carries; nothing here parses or bounds them.
     */
    @SerializedName("shoesRate")
    @Expose
    private String shoesRate;
    @SerializedName("hairRate")
    @Expose
    private String hairRate;
    @SerializedName("riderImage")
    @Expose
    private String riderImage;

    public String getCleanBag() {
        return cleanBag;
    }

    public String getCleanTShirt() {
        return cleanTShirt;
    }

    public String getDate() {
        return date;
    }

    public String getHair() {
        return hair;
    }

    public String getHairRate() {
        return hairRate;
    }

    public String getHasBag() {
        return hasBag;
    }

    public String getHasFloat() {
        return hasFloat;
    }

    public String getHasShoes() {
        return hasShoes;
    }

    public String getHasTShirt() {
        return hasTShirt;
    }

    public String getId() {
        return id;
    }

    public String getInShapeBag() {
        return inShapeBag;
    }

    public String getInShapeTShirt() {
        return inShapeTShirt;
    }

    public String getRiderId() {
        return riderId;
    }
    
    public String getShoesRate(){
        return shoesRate;
    }

    public String getStatus() {
        return status;
    }
    
    public String getRiderImage(){
        return riderImage;
    }

}
