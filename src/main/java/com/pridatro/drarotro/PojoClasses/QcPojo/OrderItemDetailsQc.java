/*
 * Models one item line of an order for the QC flow. Gson fills it from JSON by the @SerializedName
 * keys, while the two long constructors and copyObject fill it field by field, including values
 * that have no @SerializedName key such as orderId, indexId, spdOid and assetWiseDeliverAndReject.
 * getJSONObject writes the item back out as an org.json object under key names taken from
 * AppCommon, nesting the QC lists through each entry's toJson, while toString prints every field.
 * Each field is separate state reached through its getter and setter, and no method checks or
 * parses the values it stores.
 */
package com.pridatro.drarotro.PojoClasses.QcPojo;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import qc.QcList;
import qc.SkuResults;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.common.AppCommon;

@Keep
public class OrderItemDetailsQc implements Serializable {
    @SerializedName("category")
    @Expose
    private String category;
    /**
     * Read from the item_id key, yet named skuId here and written back under AppCommon.itemIdKey.
     */
    @SerializedName("item_id")
    @Expose
    private String skuId;
    @SerializedName("is_food")
    @Expose
    private String isFood;
    @SerializedName("item_name")
    @Expose
    private String itemName;
    @SerializedName("unit_price")
    @Expose
    private String unitPrice;
    /**
     * quantity is the one scalar stored as an int: a missing key leaves 0, and getJSONObject
     * writes it as a JSON number while every other scalar goes out as a string.
     */
    @SerializedName("quantity")
    @Expose
    private int quantity;
    @SerializedName("itemWiseTotal")
    @Expose
    private String itemWiseTotal;
    /**
     * isChecked is kept as text, not a boolean, and is stored, copied and written back unchanged.
     */
    @SerializedName("isChecked")
    @Expose
    private String isChecked;
    /**
     * Both lists stay null unless the JSON holds the key or a setter runs; neither constructor nor
     * copyObject touches them, which is why getJSONObject tests each for null before reading it.
     */
    @SerializedName("qcList")
    @Expose
    private ArrayList<QcList> qcList = null;
    @SerializedName("qcResult")
    @Expose
    private ArrayList<SkuResults> qcResult = null;
    /**
     * buttonState and buttonCaption come only from the JSON or their setters; the constructors and
     * copyObject leave them as they are, yet getJSONObject still writes both.
     */
    @SerializedName("buttonState")
    @Expose
    private String buttonState;
    @SerializedName("buttonCaption")
    @Expose
    private String buttonCaption;
    @SerializedName("reasonId")
    @Expose
    private String reasonId;
    @SerializedName("reasonDesc")
    @Expose
    private String reasonDesc;
    @SerializedName("deliverCount")
    @Expose
    private String deliverCount;
    @SerializedName("rejectCount")
    @Expose
    private String rejectCount;
    /**
     * Not mapped from JSON. It is set only by the constructors, copyObject or setOrderId.
     */
    private String orderId;
    @SerializedName("prnt_id")
    @Expose
    private String parentId;
    /**
     * num and den arrive as text and are kept as given; nothing in this class parses them.
     */
    @SerializedName("num")
    @Expose
    private String numCount;
    @SerializedName("den")
    @Expose
    private String denCount;
    private String indexId;
    @SerializedName("assetId")
    @Expose
    private String assetId;
    private String assetWiseDeliverAndReject;
    private String spdOid;
    @SerializedName("grab_item_id")
    @Expose
    private String grabItemId;
    @SerializedName("actItemId")
    @Expose
    private String actItemId;

    /**
     * Both are copied by copyObject and written by getJSONObject exactly as held.
     */
    @SerializedName("missingDetails")
    @Expose
    private String missingDetails;
    @SerializedName("showCheckbox")
    @Expose
    private String showCheckbox;

    /**
     * Gson uses a no-argument constructor when one exists, so the field initializers run and every
     * field without a JSON key stays null, or 0 for quantity.
     */
    public OrderItemDetailsQc() {
    }

    // indexString, orderId and assetWiseDeliverAndRejectCount are stored like in the full form
    public OrderItemDetailsQc(String indexString, String orderId, String category, String skuId, String isFood, String itemName, String
            unitPrice, int quantity, String isChecked,
                              String reasonId, String reasonDesc,
                              String deliverScan, String rejectScan,
                              String assetId, String assetWiseDeliverAndRejectCount,
                              String parentId, String num, String den,
                              String actItemId, String spdOid, String missingDetails, String showCheckbox) {
        // Leaves grabItemId and itemWiseTotal null.
        this.indexId = indexString;
        // Every argument is stored as given, with no null or format checks; deliverScan and
        // rejectScan land in deliverCount and rejectCount, num and den in numCount and denCount.
        this.orderId = orderId;
        this.category = category;
        this.skuId = skuId;
        this.isFood = isFood;
        this.itemName = itemName;
        this.unitPrice = unitPrice;
        this.quantity = quantity;
        this.isChecked = isChecked;
        this.reasonId = reasonId;
        this.reasonDesc = reasonDesc;
        this.deliverCount = deliverScan;
        this.rejectCount = rejectScan;
        this.assetId = assetId;
        this.assetWiseDeliverAndReject = assetWiseDeliverAndRejectCount;
        this.parentId = parentId;
        this.numCount = num;
        this.denCount = den;
        this.actItemId = actItemId;
        this.spdOid = spdOid;
        this.missingDetails = missingDetails;
        this.showCheckbox = showCheckbox;
    }

    /**
     * Takes the same values as the short form plus grabItemId, placed after category, and
     * itemWiseTotal, placed after quantity, so an argument list cannot be moved from one
     * constructor to the other by position unchanged.
     */
    public OrderItemDetailsQc(String indexString, String orderId, String category, String grabItemId,
                              String skuId, String
                                      isFood, String itemName, String unitPrice, int quantity,
                              String itemWiseTotal, String isChecked,
                              String reasonId, String reasonDesc,
                              String deliverScan, String rejectScan,
                              String assetId, String assetWiseDeliverAndRejectCount,
                              String parentId, String numCount, String denCount,
                              String actItemId, String spdOid, String missingDetails, String showCheckbox) {
        this.indexId = indexString;
        this.orderId = orderId;
        this.category = category;
        this.grabItemId = grabItemId;
        this.skuId = skuId;
        this.isFood = isFood;
        this.itemName = itemName;
        this.unitPrice = unitPrice;
        this.quantity = quantity;
        this.itemWiseTotal = itemWiseTotal;
        this.isChecked = isChecked;
        this.reasonId = reasonId;
        this.reasonDesc = reasonDesc;
        this.deliverCount = deliverScan;
        this.rejectCount = rejectScan;
        this.assetId = assetId;
        this.assetWiseDeliverAndReject = assetWiseDeliverAndRejectCount;
        this.parentId = parentId;
        this.numCount = numCount;
        this.denCount = denCount;
        this.actItemId = actItemId;
        this.spdOid = spdOid;
        this.missingDetails = missingDetails;
        this.showCheckbox = showCheckbox;
    }

    /**
     * Overwrites this item with the other's values read through its getters, except indexId,
     * grabItemId, itemWiseTotal, buttonState, buttonCaption, qcList and qcResult, which keep this
     * item's own values. A null argument throws NullPointerException before any field changes.
     */
    public void copyObject(OrderItemDetailsQc orderItemDetailsQc) {
        orderId = orderItemDetailsQc.getOrderId();
        category = orderItemDetailsQc.getCategory();
        skuId = orderItemDetailsQc.getSkuId();
        isFood = orderItemDetailsQc.getIsFood();
        itemName = orderItemDetailsQc.getItemName();
        unitPrice = orderItemDetailsQc.getUnitPrice();
        quantity = orderItemDetailsQc.getQuantity();
        isChecked = orderItemDetailsQc.getIsChecked();
        reasonId = orderItemDetailsQc.getReasonId();
        reasonDesc = orderItemDetailsQc.getReasonDesc();
        deliverCount = orderItemDetailsQc.getDeliverCount();
        rejectCount = orderItemDetailsQc.getRejectCount();
        assetId = orderItemDetailsQc.getAssetId();
        assetWiseDeliverAndReject = orderItemDetailsQc.getAssetWiseDeliverAndRejectCount();
        parentId = orderItemDetailsQc.getParentId();
        numCount = orderItemDetailsQc.getNumCount();
        denCount = orderItemDetailsQc.getDenCount();
        actItemId = orderItemDetailsQc.getActItemId();
        spdOid = orderItemDetailsQc.getSpdOid();
        missingDetails = orderItemDetailsQc.getMissingDetails();
        showCheckbox = orderItemDetailsQc.getShowCheckbox();
    }

    public String getActItemId() {
        return actItemId;
    }

    public String getAssetId() {
        return assetId;
    }

    public String getAssetWiseDeliverAndRejectCount() {
        return assetWiseDeliverAndReject;
    }

    public String getButtonCaption() {
        return buttonCaption;
    }

    public String getButtonState() {
        return buttonState;
    }

    public String getCategory() {
        return category;
    }

    public String getDeliverCount() {
        return deliverCount;
    }

    public String getDenCount() {
        return denCount;
    }

    public String getGrabItemId() {
        return grabItemId;
    }

    public String getIndexId() {
        return indexId;
    }

    public String getIsChecked() {
        return isChecked;
    }

    public String getIsFood() {
        return isFood;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemWiseTotal() {
        return itemWiseTotal;
    }

    /**
     * Returns a new object on every call; orderId, indexId, spdOid, grabItemId and itemWiseTotal
     * are not written. An exception outside the parentId step, such as a JSONException from a put
     * or a failure inside an entry's toJson, is printed and makes the whole result null, so
     * callers get either the full object or null.
     */
    public JSONObject getJSONObject() {
        try {
            // org.json's put removes a key when given a null value instead of storing null, so any
            // field still null here is absent from the output, while an empty string is written.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AppCommon.categoryKey, category);
            jsonObject.put(AppCommon.itemIdKey, skuId);
            jsonObject.put(AppCommon.isFoodKey, isFood);
            jsonObject.put(AppCommon.itemNameKey, itemName);
            jsonObject.put(AppCommon.unitPriceKey, unitPrice);
            jsonObject.put(AppCommon.quantityKey, quantity);
            jsonObject.put(AppCommon.isCheckedKey, isChecked);
            jsonObject.put(AppCommon.reasonIdKey, reasonId);
            jsonObject.put(AppCommon.reasonDescKey, reasonDesc);
            jsonObject.put(AppCommon.deliverCountKey, deliverCount);
            jsonObject.put(AppCommon.rejectCountKey, rejectCount);
            // These two keys always carry empty strings, whatever assetId and
            // assetWiseDeliverAndReject hold.
            jsonObject.put(AppCommon.assetIdKey, "");
            jsonObject.put(AppCommon.assetWiseDeliverAndRejectKey, "");
            jsonObject.put(AppCommon.buttonStateKey, buttonState);
            jsonObject.put(AppCommon.buttonCaptionKey, buttonCaption);
            // The qcList key is added only for a non-empty list, so null and empty both leave it
            // out; entries go in list order as their toJson values.
            if (qcList != null) {
                if (qcList.size() > 0) {
                    JSONArray jsonArray = new JSONArray("[]");
                    for (int i = 0; i < qcList.size(); i++) {
                        jsonArray.put(qcList.get(i).toJson());
                    }
                    jsonObject.put(AppCommon.qcListKey, jsonArray);
                }
            }

            // Same rule for qcResult: a null or empty list adds no key.
            if (qcResult != null) {
                if (qcResult.size() > 0) {
                    JSONArray jsonArray = new JSONArray("[]");
                    for (int i = 0; i < qcResult.size(); i++) {
                        jsonArray.put(qcResult.get(i).toJson());
                    }
                    jsonObject.put(AppCommon.qcResultKey, jsonArray);
                }
            }
            // Only this put has its own catch: a failure here is printed and skipped, and the keys
            // after it are still added.
            try {
                jsonObject.put(AppCommon.parentIdKey, parentId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonObject.put(AppCommon.numKey, numCount);
            jsonObject.put(AppCommon.denKey, denCount);
            jsonObject.put(AppCommon.actItemIdKey, actItemId);
            jsonObject.put(AppCommon.missingDetailsKey, missingDetails);
            jsonObject.put(AppCommon.showCheckboxKey, showCheckbox);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            // null is the only failure signal; the stack trace goes to standard error.
            return null;
        }
    }

    public String getMissingDetails() {
        return missingDetails;
    }

    public String getNumCount() {
        return numCount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getParentId() {
        return parentId;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this item and what
     * getJSONObject writes; setQcList likewise stores the caller's list.
     */
    public ArrayList<QcList> getQcList() {
        return qcList;
    }

    public ArrayList<SkuResults> getQcResult() {
        return qcResult;
    }

    public int getQuantity() {
        return quantity;
    }

    public String getReasonDesc() {
        return reasonDesc;
    }

    public String getReasonId() {
        return reasonId;
    }

    public String getRejectCount() {
        return rejectCount;
    }

    public String getShowCheckbox() {
        return showCheckbox;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getSpdOid() {
        return spdOid;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setActItemId(String actItemId) {
        this.actItemId = actItemId;
    }

    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    public void setAssetWiseDeliverAndRejectCount(String assetWiseDeliverAndReject) {
        this.assetWiseDeliverAndReject = assetWiseDeliverAndReject;
    }

    public void setButtonCaption(String buttonCaption) {
        this.buttonCaption = buttonCaption;
    }

    public void setButtonState(String buttonState) {
        this.buttonState = buttonState;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setDeliverCount(String deliverCount) {
        this.deliverCount = deliverCount;
    }

    public void setDenCount(String denCount) {
        this.denCount = denCount;
    }

    public void setGrabItemId(String grabItemId) {
        this.grabItemId = grabItemId;
    }

    public void setIndexId(String indexId) {
        this.indexId = indexId;
    }

    public void setIsChecked(String isChecked) {
        this.isChecked = isChecked;
    }

    public void setIsFood(String isFood) {
        this.isFood = isFood;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemWiseTotal(String itemWiseTotal) {
        this.itemWiseTotal = itemWiseTotal;
    }

    public void setMissingDetails(String missingDetails) {
        this.missingDetails = missingDetails;
    }

    public void setNumCount(String numCount) {
        this.numCount = numCount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setQcList(ArrayList<QcList> qcList) {
        this.qcList = qcList;
    }

    public void setQcResult(ArrayList<SkuResults> qcResult) {
        this.qcResult = qcResult;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setReasonDesc(String reasonDesc) {
        this.reasonDesc = reasonDesc;
    }

    public void setReasonId(String reasonId) {
        this.reasonId = reasonId;
    }

    public void setRejectCount(String rejectCount) {
        this.rejectCount = rejectCount;
    }

    public void setShowCheckbox(String showCheckbox) {
        this.showCheckbox = showCheckbox;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSpdOid(String spdOid) {
        this.spdOid = spdOid;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    @Override
    public String toString() {
        return "OrderItemDetailsQc{" +
                "category='" + category + '\'' +
                ", skuId='" + skuId + '\'' +
                ", isFood='" + isFood + '\'' +
                ", itemName='" + itemName + '\'' +
                ", unitPrice='" + unitPrice + '\'' +
                ", quantity=" + quantity +
                ", itemWiseTotal='" + itemWiseTotal + '\'' +
                ", isChecked='" + isChecked + '\'' +
                ", qcList=" + qcList +
                ", qcResult=" + qcResult +
                ", buttonState='" + buttonState + '\'' +
                ", buttonCaption='" + buttonCaption + '\'' +
                ", reasonId='" + reasonId + '\'' +
                ", reasonDesc='" + reasonDesc + '\'' +
                ", deliverCount='" + deliverCount + '\'' +
                ", rejectCount='" + rejectCount + '\'' +
                ", orderId='" + orderId + '\'' +
                ", parentId='" + parentId + '\'' +
                ", numCount='" + numCount + '\'' +
                ", denCount='" + denCount + '\'' +
                ", indexId='" + indexId + '\'' +
                ", assetId='" + assetId + '\'' +
                ", assetWiseDeliverAndReject='" + assetWiseDeliverAndReject + '\'' +
                ", spdOid='" + spdOid + '\'' +
                ", grabItemId='" + grabItemId + '\'' +
                ", actItemId='" + actItemId + '\'' +
                ", missingDetails='" + missingDetails + '\'' +
                ", showCheckBox='" + showCheckbox + '\'' +
                '}';
    }
}
