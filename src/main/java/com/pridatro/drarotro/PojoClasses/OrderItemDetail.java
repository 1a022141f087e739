package com.pridatro.drarotro.PojoClasses;

import app.common.AppCommon;

import org.json.JSONObject;

/**
 * One item of an order's item details as built from the order's raw items (CnListController):
 * category, sku id, grab (external) item id, is-food flag, name, unit price, quantity, checked flag,
 * reason id and text, delivered and rejected counts, asset id, asset-wise "id:deliver:reject"
 * counts, parent id, num and den. {@link #toJson()} writes it under the AppCommon item keys.
 */
public class OrderItemDetail {

    private final String category;
    private final String itemId;
    private final String grabItemId;
    private final String isFood;
    private final String itemName;
    private final String unitPrice;
    private final String quantity;
    private final String isChecked;
    private final String reasonId;
    private final String reasonDesc;
    private final String deliverCount;
    private final String rejectCount;
    private final String assetId;
    private final String assetWiseDeliverAndReject;
    private final String parentId;
    private final String num;
    private final String den;

    public OrderItemDetail(String category, String itemId, String grabItemId, String isFood, String itemName,
                           String unitPrice, String quantity, String isChecked, String reasonId,
                           String reasonDesc, String deliverCount, String rejectCount, String assetId,
                           String assetWiseDeliverAndReject, String parentId, String num, String den) {
        this.category = category;
        this.itemId = itemId;
        this.grabItemId = grabItemId;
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
    }

    /** The item as one element of the item-details array; null if it cannot be built. */
    public JSONObject toJson() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(AppCommon.categoryKey, category);
            jsonObject.put(AppCommon.itemIdKey, itemId);
            jsonObject.put(AppCommon.grabItemIdKey, grabItemId);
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
            return jsonObject;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
