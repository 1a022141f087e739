package com.pridatro.drarotro.PojoClasses;

import app.common.AppCommon;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * One item of an order's stored item details, in the order the item-details JSON keys are read
 * by LockOrderManager and OrderSyncerWorkManager: category, sku id, is-food flag, name, unit price,
 * quantity, checked flag, reason id and text, delivered and rejected counts, asset id, asset-wise
 * "id:deliver:reject" counts, parent id, num, den and the actual item id. {@link #toJson()} writes it
 * back under the same AppCommon keys.
 *
 * The item dialog of RiderActivityLogFragment copies an item through the second set of getters
 * (getItemCode ... getItemStatus) into the same constructor positions, so each of those getters
 * returns the field of the position it is passed to.
 */
public class OrderDetailItem implements Serializable {

    private String category;
    private String itemId;
    private String isFood;
    private String itemName;
    private String unitPrice;
    private String quantity;
    private String isChecked;
    private String reasonId;
    private String reasonDesc;
    private String deliverCount;
    private String rejectCount;
    private String assetId;
    private String assetWiseDeliverAndReject;
    private String parentId;
    private String num;
    private String den;
    private String actItemId;

    public OrderDetailItem(String category, String itemId, String isFood, String itemName, String unitPrice,
                           String quantity, String isChecked, String reasonId, String reasonDesc,
                           String deliverCount, String rejectCount, String assetId,
                           String assetWiseDeliverAndReject, String parentId, String num, String den,
                           String actItemId) {
        this.category = category;
        this.itemId = itemId;
        this.isFood = isFood;
        this.itemName = itemName;
        this.unitPrice = unitPrice;
        this.quantity = quantity;
        this.isChecked = isChecked;
        this.reasonId = reasonId;
        this.reasonDesc = reasonDesc;
        this.deliverCount = deliverCount;
        this.rejectCount = rejectCount;
        this.assetId = assetId;
        this.assetWiseDeliverAndReject = assetWiseDeliverAndReject;
        this.parentId = parentId;
        this.num = num;
        this.den = den;
        this.actItemId = actItemId;
    }

    /** The item as one element of the item-details array; null if it cannot be built. */
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AppCommon.categoryKey, category);
            jsonObject.put(AppCommon.itemIdKey, itemId);
            jsonObject.put(AppCommon.isFoodKey, isFood);
            jsonObject.put(AppCommon.itemNameKey, itemName);
            jsonObject.put(AppCommon.unitPriceKey, unitPrice);
            jsonObject.put(AppCommon.quantityKey, quantity);
            jsonObject.put(AppCommon.isCheckedKey, isChecked);
            jsonObject.put(AppCommon.reasonIdKey, reasonId);
            jsonObject.put(AppCommon.reasonDescKey, reasonDesc);
            jsonObject.put(AppCommon.deliverCountKey, deliverCount);
            jsonObject.put(AppCommon.rejectCountKey, rejectCount);
            jsonObject.put(AppCommon.assetIdKey, assetId);
            jsonObject.put(AppCommon.assetWiseDeliverAndRejectKey, assetWiseDeliverAndReject);
            jsonObject.put(AppCommon.parentIdKey, parentId);
            jsonObject.put(AppCommon.numKey, num);
            jsonObject.put(AppCommon.denKey, den);
            jsonObject.put(AppCommon.actItemIdKey, actItemId);
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public String getItemName() {
        return itemName;
    }

    /** The ordered quantity. */
    public String getTotalCount() {
        return quantity;
    }

    public void setTotalCount(String totalCount) {
        this.quantity = totalCount;
    }

    /** "1" when the item is checked. */
    public String getCheckedState() {
        return isChecked;
    }

    public String getReasonId() {
        return reasonId;
    }

    /** The reason text of the item. */
    public String getReasonList() {
        return reasonDesc;
    }

    public void setReasonText(String reasonText) {
        this.reasonDesc = reasonText;
    }

    /** The delivered count. */
    public String getPickedCount() {
        return deliverCount;
    }

    public void setPickedCount(String pickedCount) {
        this.deliverCount = pickedCount;
    }

    public String getRejectedCount() {
        return rejectCount;
    }

    public void setRejectedCount(String rejectedCount) {
        this.rejectCount = rejectedCount;
    }

    /** Position 1 (category). */
    public String getItemCode() {
        return category;
    }

    /** Position 2 (the sku id), shown as the item's number. */
    public String getSlNo() {
        return itemId;
    }

    /** Position 3 (the is-food flag). */
    public String getUnitSize() {
        return isFood;
    }

    /** Position 5 (the unit price). */
    public String getItemCategory() {
        return unitPrice;
    }

    /** Position 12 (the asset id). */
    public String getUnitPrice() {
        return assetId;
    }

    /** Position 13 (the asset-wise counts). */
    public String getAmount() {
        return assetWiseDeliverAndReject;
    }

    /** Position 14 (the parent id). */
    public String getItemStatus() {
        return parentId;
    }
}
