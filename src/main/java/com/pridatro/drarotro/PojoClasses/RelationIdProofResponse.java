package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Lists stay null when absent; the field is named errordesc but exposed through getErrorDesc.
 */
public class RelationIdProofResponse {

    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errordesc;
    @SerializedName("relation")
    @Expose
    private List<RelationItem> relation = null;
    /**
     * JSON key "idproof" is all lower case while the Java field is idProof.
     */
    @SerializedName("idproof")
    @Expose
    private List<ChecklistItem> idProof = null;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errordesc;
    }

    public List<ChecklistItem> getIdProof() {
        return idProof;
    }

    public List<RelationItem> getRelation() {
        return relation;
    }

    public String getResponse() {
        return response;
    }

    /** The relations the receiver can have to the customer. */
    public List<RelationItem> getRelations() {
        return relation;
    }

    /** The id proof types (ChecklistItems). */
    public List<? extends IdProofType> getIdProofTypes() {
        return idProof;
    }

    /** The first list of the settings: the relations. */
    public List<RelationItem> getFirstList() {
        return relation;
    }

    /** The second list of the settings: the id proof types. */
    public List<ChecklistItem> getSecondList() {
        return idProof;
    }
}
