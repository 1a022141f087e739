/*
 * Gson model of a QC reply for one order and huId: a quantity string, a list of QcList under
 * "qcList" and a list of SkuResults under "qcResult". qcResult is the only field with a setter, so
 * a caller can swap in its own results after parsing. getCode, getMessage, getStatus and
 * getQcItems return the same fields as getError, getErrorDesc, getResponse and getQcList.
 */
package com.pridatro.drarotro.PojoClasses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import qc.QcList;
import qc.SkuResults;

import java.util.ArrayList;

public class QcResultResponse {
    @SerializedName("response")
    @Expose
    private String response;
    @SerializedName("error")
    @Expose
    private String error;
    @SerializedName("errordesc")
    @Expose
    private String errorDesc;
    @SerializedName("orderId")
    @Expose
    private String orderId;
    @SerializedName("huId")
    @Expose
    private String huId;
    @SerializedName("quantity")
    @Expose
    private String quantity;
    @SerializedName("qcList")
    @Expose
    private ArrayList<QcList> qcList = null;
    @SerializedName("qcResult")
    @Expose
    private ArrayList<SkuResults> qcResult = null;

    public String getError() {
        return error;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public String getHuId() {
        return huId;
    }

    public String getOrderId() {
        return orderId;
    }

    public ArrayList<QcList> getQcList() {
        return qcList;
    }

    public ArrayList<SkuResults> getQcResult() {
        return qcResult;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getResponse() {
        return response;
    }

    /**
     * Stores the given list reference, so later changes to that list show through getQcResult.
     */
    public void setQcResult(ArrayList<SkuResults> a_SkuItem) {
        qcResult = a_SkuItem;
    }

    /** The error code. */
    public String getCode() {
        return error;
    }

    /** The error text. */
    public String getMessage() {
        return errorDesc;
    }

    /** The outcome ("success"). */
    public String getStatus() {
        return response;
    }

    /** The QC items (qcList). */
    public ArrayList<QcList> getQcItems() {
        return qcList;
    }
}
