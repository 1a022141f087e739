package app.order;

import android.os.AsyncTask;

import androidx.appcompat.app.d_2;

import callbacks.ResignationListener;
import app.zalvavik.CnListRequest;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;
import app.common.AppCommon;
import app.databinding.DeliverySummaryBinding;
import java.util.ArrayList;
import app.log.FileLogger;
import order.Order;
import org.json.JSONArray;
import app.payment2.DialogActionListener;
import app.pendingorder.PendingOrderFragment;

/**
 * Acts as a resignation and dialog-action listener. Its item lists are static, so every instance
 * and task shares and rebuilds the same two lists.
 */
public class CnListController implements ResignationListener, DialogActionListener {
    public static ResignationListener sharedListener;
    public PendingOrderFragment view;
    public boolean isRefreshing;
    /**
     * Flat rows for every order: one header row per order, followed by that order's item rows.
     * Cleared and refilled on each task run.
     */
    public static ArrayList<OrderItemDetailsQc> orderItemDetails = new ArrayList<>();
    /**
     * Copy of orderItemDetails taken at the end of the background pass. It stays empty if the pass
     * fails before the copy.
     */
    public static ArrayList<OrderItemDetailsQc> groupedOrderItemList = new ArrayList<>();
    public String logTag = CnListController.class.getSimpleName();
    public final int ROW_TYPE_ITEM;
    public final String prefixKeyC;
    static boolean busy;
    public CnListRequest bottomSheet;
    DeliverySummaryBinding apiHelper;
    public BaseActivity baseActivity;
    d_2 confirmDialog2;
    String errorText, barcodeValue;
    d_2.a_2 dialogListener;
    Order selectedOrder;
    private d_2 alertDialog4;
    public ArrayList<Order> orderList;
    String amountText = "";
    /**
     * Rebuilds the item rows for orderList on a background thread, then opens the pending or
     * deliver item screen depending on amountText.
     */
    public class GenerateOrderDetailsTask extends AsyncTask<Void, Void, Void> {
        public GenerateOrderDetailsTask(String amountText) {
            // Written to the outer field, so the constructor argument decides which screen
            // onPostExecute opens.
            CnListController.this.amountText = amountText;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            view.toggleMainProgress(true, 7003);
        }

        /**
         * Runs off the main thread and touches only the shared lists and the Order objects. If
         * orderList is null, nothing is rebuilt and the old list contents are kept.
         */
        protected Void doInBackground(Void... params) {
            if (orderList != null) {
                try {
                    if (orderItemDetails.size() > 0) {
                        orderItemDetails.clear();
                    }
                    if (groupedOrderItemList.size() > 0) {
                        groupedOrderItemList.clear();
                    }
                    JSONArray skuArray;
                    JSONArray arr2;
                    int barcodeposition;
                    int i;
                    int j;
                    int l;
                    String unitprice;
                    String categorycode;
                    String matchPatent;
                    String skucode;
                    String quantity;
                    // set once any item of any order carries a reason
                    boolean isSkuResonPresent = false;
                    // first pass: regroup each order's items so that a parent and its children stay together
                    for (int orderIndex = 0; orderIndex < orderList.size(); orderIndex++) {
                        String skuDetails = orderList.get(orderIndex).getSkuDetails();
                        arr2 = new JSONArray();
                        // Builds an array and discards it at once, so it has no effect.
                        new JSONArray();
                        try {
                            // Copies the items in reverse order. The regrouping loop below walks
                            // from the end, so items are handled in their original order.
                            skuArray = new JSONArray(skuDetails);
                            for (barcodeposition = skuArray.length() - 1; barcodeposition >= 0; barcodeposition--) {
                                arr2.put(skuArray.get(barcodeposition));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // On a parse failure this retries the same string without reversing
                            // it. A second failure escapes to the outer catch and stops the whole
                            // rebuild.
                            arr2 = new JSONArray(skuDetails);
                        }
                        skuArray = new JSONArray("[]");
                        // Each pass removes at least the item at j, and sometimes earlier ones
                        // too. After arr2.remove(j), j-- moves to the next unhandled item, so
                        // every item is handled at most once.
                        for (j = arr2.length() - 1; j >= 0; j--) {
                            String skuReason = "";
                            try {
                                skuReason = arr2.getJSONObject(j).getString(AppCommon.KEY_SKU_REASON);
                                if (skuReason == null || skuReason.isEmpty()) {
                                    skuReason = "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String skuRejectedReason = "";
                            try {
                                skuRejectedReason = arr2.getJSONObject(j).getString(AppCommon.KEY_REJECTED_REASON);
                                if (skuRejectedReason != null) {
                                    skuRejectedReason.isEmpty();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The flag stays true once any item in any order has a non-empty
                            // reason. That single flag then decides how quantities are treated for
                            // every order.
                            if (!(skuReason.isEmpty() || isSkuResonPresent)) {
                                isSkuResonPresent = true;
                            }
                            String packaging_skucode;
                            try {
                                packaging_skucode = arr2.getJSONObject(j).getString(AppCommon.KEY_ITEM_CODE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly(logTag, "GenerateOrderDetailsArray continue the loop -> " + e.toString());
                                // Items without an item code are dropped from the regrouped list
                                // entirely.
                                continue;
                            }
                            String mainItem;
                            try {
                                mainItem = arr2.getJSONObject(j).getString(AppCommon.KEY_PARENT_CODE);
                            } catch (Exception e) {
                                e.printStackTrace();
                                mainItem = "";
                            }
                            // A parent code of "P" marks a parent item. Every other non-empty
                            // parent code names the item code of that item's parent.
                            if (mainItem != null && mainItem.equalsIgnoreCase("P")) {
                                // a parent: take it together with all of its children
                                skuArray.put(arr2.get(j));
                                // Children are only searched at indices below j, which are items
                                // that come later in the original order. A child listed before its
                                // parent has already been placed on its own.
                                arr2.remove(j);
                                for (barcodeposition = j - 1; barcodeposition >= 0; barcodeposition--) {
                                    // getString throws if an earlier element has no parent code.
                                    // That exception is not caught here, so it aborts the rebuild
                                    // of all orders.
                                    if (packaging_skucode.equalsIgnoreCase(arr2.getJSONObject(barcodeposition).getString(AppCommon.KEY_PARENT_CODE))) {
                                        skuArray.put(arr2.get(barcodeposition));
                                        arr2.remove(barcodeposition);
                                    }
                                }
                            } else if (mainItem != null && !mainItem.equalsIgnoreCase("")) {
                                // a child: look up its parent, then take the parent's children
                                String ismainSku = "";
                                barcodeposition = j;
                                // Search starts at j but skips j itself, so a child whose parent
                                // code equals its own item code finds no parent.
                                while (barcodeposition >= 0) {
                                    packaging_skucode = arr2.getJSONObject(barcodeposition).getString(AppCommon.KEY_ITEM_CODE);
                                    // Reuses packaging_skucode as a scratch value while searching
                                    // for the parent.
                                    if (barcodeposition != j && mainItem.equalsIgnoreCase(packaging_skucode)) {
                                        ismainSku = packaging_skucode;
                                        skuArray.put(arr2.get(barcodeposition));
                                        arr2.remove(barcodeposition);
                                        break;
                                    }
                                    barcodeposition--;
                                }
                                // Indices are taken from before the parent was removed. After that
                                // removal, arr2.length() may equal j, so getJSONObject(j-1) can
                                // still be reached. The child itself at j stays in place and is
                                // removed by the last branch on a later pass.
                                for (i = j - 1; i >= 0; i--) {
                                    // If no parent was found, ismainSku stays empty and no
                                    // siblings are taken. The child is then added on its own
                                    // later.
                                    if (arr2.getJSONObject(i).getString(AppCommon.KEY_PARENT_CODE).equalsIgnoreCase(ismainSku) && !ismainSku.isEmpty()) {
                                        skuArray.put(arr2.get(i));
                                        arr2.remove(i);
                                    }
                                }
                            } else {
                                skuArray.put(arr2.get(j));
                                arr2.remove(j);
                            }
                        }
                        // If every item was dropped, the order keeps its original skuDetails.
                        // Otherwise it is overwritten with the regrouped list.
                        if (skuArray.length() > 0) {
                            orderList.get(orderIndex).setSkuDetails(skuArray.toString());
                        }
                    }
                    // second pass: a header row for every order, followed by its items
                    for (int k = 0; k < orderList.size(); k++) {
                        // The second pass reads the regrouped skuDetails that the first pass wrote
                        // back.
                        skuArray = new JSONArray(orderList.get(k).getSkuDetails());
                        // This is the header row for the order. Its category is "=-99", not "-99",
                        // so the skip check below does not apply to it. That doesn't matter,
                        // because header rows never reach that check.
                        orderItemDetails.add(new OrderItemDetailsQc("", "", "=-99", "", "", "" , "", "", 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""));
                        orderItemDetails.get(orderItemDetails.size()-1).setOrderId(orderList.get(k).getOrderId());
                        orderItemDetails.get(orderItemDetails.size()-1).setSpdOid(orderList.get(k).getSpdOid());
                        int indexId = 0;
                        // Required fields are category, item code, model number, description, unit
                        // price and quantity. If any one is missing, the item is skipped.
                        for (l = 0; l < skuArray.length(); l++) {
                            try {
                                categorycode = skuArray.getJSONObject(l).getString(AppCommon.KEY_CATEGORY);
                                matchPatent = skuArray.getJSONObject(l).getString(AppCommon.KEY_ITEM_CODE);
                                // Read only so that an item without a model number is skipped. The
                                // value itself is discarded.
                                skuArray.getJSONObject(l).getString(AppCommon.KEY_MODEL_NO);
                                skucode = skuArray.getJSONObject(l).getString(AppCommon.KEY_SKU_DESCRIPTION);
                                unitprice = skuArray.getJSONObject(l).getString(AppCommon.KEY_UNIT_PRICE);
                                quantity = skuArray.getJSONObject(l).getString(AppCommon.KEY_QUANTITY);
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly(logTag, "GenerateOrderDetailsArray continue the loop -> " + e.toString());
                                continue;
                            }
                            try {
                                String assettag = skuArray.getJSONObject(l).getString(AppCommon.KEY_ASSET_TAG);
                                if (assettag != null) {
                                    assettag.isEmpty();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String skuReason = "";
                            try {
                                skuReason = skuArray.getJSONObject(l).getString(AppCommon.KEY_SKU_REASON);
                                if (skuReason == null || skuReason.isEmpty()) {
                                    skuReason = "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String skuRejectedReason = "";
                            try {
                                skuRejectedReason = skuArray.getJSONObject(l).getString(AppCommon.KEY_REJECTED_REASON);
                                if (skuRejectedReason == null || skuRejectedReason.isEmpty()) {
                                    skuRejectedReason = "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Defaults apply when a key is missing or empty: 0 accepted, and the
                            // full quantity rejected.
                            String acceptedQuantity = "0";
                            try {
                                acceptedQuantity = skuArray.getJSONObject(l).getString(AppCommon.KEY_ACCEPTED_QUANTITY);
                                if (acceptedQuantity == null || acceptedQuantity.isEmpty()) {
                                    acceptedQuantity = "0";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Until the override below runs, a missing rejected quantity is
                            // treated as the whole quantity rejected.
                            String rejectedQuantity = quantity;
                            try {
                                rejectedQuantity = skuArray.getJSONObject(l).getString(AppCommon.KEY_REJECTED_QUANTITY);
                                if (rejectedQuantity == null || rejectedQuantity.isEmpty()) {
                                    rejectedQuantity = quantity;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String serialNumber = "";
                            try {
                                serialNumber = skuArray.getJSONObject(l).getString(AppCommon.KEY_SERIAL_NUMBER);
                                if (serialNumber == null || serialNumber.isEmpty()) {
                                    serialNumber = "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String barcode = "";
                            try {
                                barcode = skuArray.getJSONObject(l).getString(AppCommon.KEY_BARCODE);
                                if (barcode == null || barcode.isEmpty()) {
                                    barcode = "";
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String parentCode = "";
                            try {
                                parentCode = skuArray.getJSONObject(l).getString(AppCommon.KEY_PARENT_CODE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String itemType = "";
                            try {
                                itemType = skuArray.getJSONObject(l).getString(AppCommon.KEY_ITEM_TYPE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String imageUrl = "";
                            try {
                                imageUrl = skuArray.getJSONObject(l).getString(AppCommon.KEY_IMAGE_URL);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String remarks = "";
                            try {
                                remarks = skuArray.getJSONObject(l).getString(AppCommon.KEY_REMARKS);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String packageCode = "";
                            try {
                                packageCode = skuArray.getJSONObject(l).getString(AppCommon.KEY_PACKAGE_CODE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String toteCode = "";
                            try {
                                toteCode = skuArray.getJSONObject(l).getString(AppCommon.KEY_TOTE_CODE);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // without any reason in the orders, every item counts as fully accepted
                            if (!isSkuResonPresent) {
                                skuReason = "";
                                skuRejectedReason = "";
                                acceptedQuantity = quantity;
                                rejectedQuantity = "0";
                            }
                            int parsedQuantity;
                            try {
                                // A non-numeric quantity becomes 0 in the row, but the string
                                // values above still use the original text.
                                parsedQuantity = Integer.parseInt(quantity);
                            } catch (Exception e) {
                                e.printStackTrace();
                                parsedQuantity = 0;
                            }
                            OrderItemDetailsQc orderItemDetailsQc2 = new OrderItemDetailsQc("", "", categorycode, "", matchPatent, "", skucode, unitprice, parsedQuantity, "", "", skuReason, skuRejectedReason, acceptedQuantity, rejectedQuantity, serialNumber, barcode, parentCode, itemType, imageUrl, remarks, "", packageCode, toteCode);
                            orderItemDetailsQc2.setOrderId(orderList.get(k).getOrderId());
                            orderItemDetailsQc2.setSpdOid(orderList.get(k).getSpdOid());
                            // Items with category "-99" get no index number. All other items are
                            // numbered 1, 2, 3... within their order.
                            if(!orderItemDetailsQc2.getCategory().equalsIgnoreCase("-99")){
                                indexId++;
                                orderItemDetailsQc2.setIndexId(""+indexId);
                            }
                            orderItemDetails.add(orderItemDetailsQc2);
                        }
                    }

                    if (orderItemDetails.size() > 0) {
                        // Only reached if the whole pass completed. Any exception thrown earlier
                        // leaves groupedOrderItemList empty.
                        groupedOrderItemList.addAll(orderItemDetails);
                    }
                } catch (Exception e) {
                    // Any failure here is only printed. onPostExecute still runs and opens the
                    // screen with whatever rows were built up to that point.
                    e.printStackTrace();
                }
            }
            return null;
        }

        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            view.toggleMainProgress(false, 7004);
            // The match ignores case. Any other text opens the deliver item screen with null
            // arguments.
            if (amountText.equalsIgnoreCase("PENDING ITEM LIST")) {
                baseActivity.showPendingItemDetails(selectedOrder, false, "");
            } else {
                baseActivity.showDeliverItemDetails(null, null, false, "");
            }
        }
    }

}
