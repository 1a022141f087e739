/*
 * Takes the order item records that match a SKU, turns them into per-asset rows with deliver and
 * reject counts and reasons, and shows those rows in a list inside a dialog. filterItems copies
 * the matches into filteredItems and, when there is at least one, starts a LoadItemsTask. The
 * task's background step calls buildToteItems, which rebuilds toteItems from filteredItems. Its
 * UI-thread step then calls showDialog, which binds toteItems to a ToteItemAdapter. Both lists are
 * instance state handed from step to step, so the dialog shows the current matches only when these
 * run in that order.
 */
package order.tote;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.ToteItemAdapter;
import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import order.Order;

import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;
import com.pridatro.drarotro.R;

import java.util.ArrayList;

public class ToteItemInfoDialog {

    /**
     * Both are assigned in showDialog. The close button dismisses the dialog and sets the builder
     * back to null. The dialog is built not cancelable, so back presses and outside touches do not
     * close it.
     */
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog;

    public Context context;
    public static final String TAG = "b";
    /**
     * When true, showDialog hides the toteno and checkboxlayout views, and the same flag is passed
     * on to the ToteItemAdapter.
     */
    private boolean hideSelectors = false;
    public ArrayList<OrderItemDetailsQc> allItems = new ArrayList<>();
    /**
     * Only getOrderType is read here. A value of "2", ignoring case, makes buildToteItems emit
     * rows with just a name and a quantity and no asset data.
     */
    Order appConfig;

    /**
     * Output of buildToteItems and input to showDialog. It is cleared at the start of each build,
     * so rows from earlier builds never pile up.
     */
    ArrayList<OrderItemDetailsQc>  toteItems = new ArrayList<OrderItemDetailsQc>();
    /**
     * Input to buildToteItems, cleared and refilled by filterItems. It holds the same objects as
     * the list passed to filterItems, not copies.
     */
    public ArrayList<OrderItemDetailsQc>  filteredItems = new ArrayList<OrderItemDetailsQc>();

    /**
     * Both are replaced on every showDialog call that has rows to show.
     * LinearLayoutManager(context) lays the rows out vertically.
     */
    ToteItemAdapter itemAdapter = null;
    LinearLayoutManager layoutManager = null;

    /**
     * Only stores its arguments. Nothing is filtered, built or shown until filterItems is called.
     */
    public ToteItemInfoDialog( Context context, boolean hideSelectors, Order appConfig) {

        this.context = context;
        this.hideSelectors = hideSelectors;
        this.appConfig = appConfig;
    }


    /**
     * Splits on commas and returns the pieces: "" gives an empty array, "A1:2:0" gives one
     * element, and "A1:2:0,A2:1:1" gives two. String.split drops trailing empty pieces, so
     * "A1:2:0," also gives one element. A null argument throws inside the try, the stack trace is
     * printed and null is returned.
     */
    public static String[] splitToArray(String commaSeperated) {
        String[] itemList = null;
        try {
            if (!commaSeperated.isEmpty()) {
                if (commaSeperated.contains(",")) {
                    itemList = commaSeperated.split(",");
                } else {
                    itemList = new String[1];
                    itemList[0] = commaSeperated;
                }
                // Logged only for non-empty input, after the array has been made.
                DebugLog.log("missing", "getMissingDetailArray : " + itemList.length, 2);
            } else {
                itemList = new String[0];

            }

        } catch ( Exception e)
        {
            e.printStackTrace();
            return null;
        }
        return itemList;
    }

    /**
     * Rebuilds toteItems from filteredItems, handling each item in one of three ways. An item with
     * category "-99" is added as the same object. Order type "2" gives a row holding only name and
     * quantity. Otherwise the item gives one row per comma-separated asset entry, or a single row
     * when its asset id has no comma. For asset rows, the missing list, the reason list and the
     * per-asset count list together decide missingDetails, reasonId, reasonDesc, deliverCount and
     * rejectCount.
     */
    public void buildToteItems()
    {
        try {
            // Clearing first keeps a rebuild from appending to the rows of an earlier build.
            toteItems.clear();
            for (int i = 0; i< filteredItems.size(); i++) {

                // Rows in category "-99" skip all splitting. The source object itself goes into
                // toteItems, so its fields show exactly as they are.
                if (filteredItems.get(i).getCategory().equalsIgnoreCase("-99")) {
                    toteItems.add(filteredItems.get(i));
                } else {

                    // These three strings are read once per item. Reason ids and descriptions are
                    // comma lists paired by position: the k-th description belongs to the k-th
                    // reason id. So each matched reason id needs a description at the same index.
                    String assetId = filteredItems.get(i).getAssetId();
                    String reasonId = filteredItems.get(i).getReasonId();
                    String reasonDesc = filteredItems.get(i).getReasonDesc();



                    // This test comes before any splitting, so order type "2" rows never read the
                    // asset id, reason or missing strings.
                    if (appConfig.getOrderType().equalsIgnoreCase("2")) {

                        // Only name and quantity are shown, without any asset id.
                        OrderItemDetailsQc toteItem = new OrderItemDetailsQc("", "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                0,
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "",
                                "");
                        // The row starts from a constructor call with empty strings and one zero.
                        // Only the source item's name and quantity are copied onto it.
                        toteItem.setItemName(filteredItems.get(i).getItemName());
                        toteItem.setQuantity(filteredItems.get(i).getQuantity());
                        toteItems.add(toteItem);
                    } else {

                        // Each reason id entry is read as "asset:rest", and only its part before
                        // the first colon is compared with asset ids. For example, "A1:R4" pairs
                        // with asset A1.
                        String[] reasonIds = reasonId.split(",");
                        String[] reasonDescArray = reasonDesc.split(",");
                        // A comma means several "asset:quantity" entries. For example, "A1:2,A2:3"
                        // becomes two rows: A1 with quantity 2 and A2 with quantity 3.
                        if (assetId.contains(",")) {
                            String[] assetIdArray = assetId.split(",");
                            for (int j = 0; j < assetIdArray.length; j++) {
                                // Each entry needs a colon followed by a whole number. A missing
                                // part or a non-number throws, and the outer catch then ends the
                                // whole build.
                                String[] assetInfoArray = assetIdArray[j].split(":");

                                OrderItemDetailsQc toteItem = new OrderItemDetailsQc("", "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        0,
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "");
                                // The per-entry asset id and quantity are set after copyObject, so
                                // the row keeps these values whatever the copy put there.
                                toteItem.copyObject(filteredItems.get(i));
                                toteItem.setAssetId(assetInfoArray[0]);
                                toteItem.setQuantity(Integer.parseInt(assetInfoArray[1]));

                                // The missing list is read from the source item and holds
                                // "asset:quantity" entries. An empty string means nothing is
                                // missing for any asset of this item.
                                String missingDetails = filteredItems.get(i).getMissingDetails();
                                // With no missing entries, the row counts as delivered. If its
                                // asset has a reason, the reason and the per-asset counts are
                                // looked up. If not, it gets the entry's own quantity as the
                                // deliver count and "0" as the reject count.
                                if (missingDetails.isEmpty()) {

                                    // check ToteItem into DeliveredItem or into Rejected item or not
                                    if (containsAssetId(reasonIds, toteItem.getAssetId())) {
                                        // The three log lines show the counts the row carries from
                                        // the copy, before the lookups below replace them.
                                        DebugLog.log(TAG, "before enter reasonIds contains getAssetId = " + toteItem.getAssetId(), 2);
                                        DebugLog.log(TAG, "before enter reasonIds contains getAssetId deliver = " + toteItem.getDeliverCount(), 2);
                                        DebugLog.log(TAG, "before enter reasonIds contains getAssetId reject = " + toteItem.getRejectCount(), 2);
                                        toteItem.setMissingDetails("");
                                        //GET ReasonID & ReasonDesc.
                                        for (int k = 0; k < reasonIds.length; k++) {
                                            // This is an exact, case-insensitive match on the asset
                                            // part, so the reason for this id is taken.
                                            if (reasonIds[k].split(":")[0].equalsIgnoreCase(toteItem.getAssetId())) {
                                                // The first reason id whose asset part matches wins,
                                                // and its description comes from the same index.
                                                toteItem.setReasonId(reasonIds[k]);
                                                toteItem.setReasonDesc(reasonDescArray[k]);
                                                break;
                                            }
                                        }
                                        // GET Deliver and reject count.
                                        String[] assetWiseDeliverAndRejectCountArray = splitToArray(toteItem.getAssetWiseDeliverAndRejectCount());
                                        // The count list is read from the row after the copy, and
                                        // its entries take the form "asset:deliver:reject". For
                                        // example, "A1:1:1,A2:3:0" gives row A1 a deliver count of
                                        // "1" and a reject count of "1". If no entry matches, the
                                        // row keeps the counts it already had. An entry with fewer
                                        // than three parts throws.
                                        for(int k = 0;k < assetWiseDeliverAndRejectCountArray.length;k++){
                                            String[] countInfo = assetWiseDeliverAndRejectCountArray[k].split(":");
                                            if (toteItem.getAssetId().equalsIgnoreCase(countInfo[0])) {
                                                toteItem.setDeliverCount(countInfo[1]);
                                                toteItem.setRejectCount(countInfo[2]);
                                                DebugLog.log(TAG, "after  enter deliver count contains  = " + countInfo[1], 2);
                                                DebugLog.log(TAG, "after  enter reject count contains = " + countInfo[2], 2);
                                                break;
                                            }
                                        }
                                    } else {
                                        // With no reason, the deliver count is this entry's
                                        // quantity as text. For example, "A2:3" gives deliver "3"
                                        // and reject "0".
                                        toteItem.setMissingDetails("");
                                        toteItem.setReasonId("");
                                        toteItem.setReasonDesc("");
                                        toteItem.setDeliverCount(assetInfoArray[1]);
                                        toteItem.setRejectCount("0");
                                    }

                                } else {
                                    // check for multi quantity missing .
                                    if (missingDetails.contains(",")) {
                                        // Becomes false once the rescan below finds this row's
                                        // asset anywhere in the missing list.
                                        boolean isDeliver = true;
                                        //Here Missing Details are present so handle the case when there are multiple missing items.
                                        String[] missingItems = missingDetails.split(",");
                                        // A matching entry marks the row as missing. A
                                        // non-matching entry triggers a rescan of the whole list,
                                        // and the row is treated as delivered only when no entry
                                        // names its asset. Trace for missing "A1:1,A3:2": row A1
                                        // matches the first entry and gets deliver "0" and reject
                                        // "1", and at the second entry the rescan finds A1, so
                                        // nothing changes. Row A2 finds no match in its rescan and
                                        // is set as delivered.
                                        for (int k = 0; k < missingItems.length; k++) {
                                            String[] missingInfo = missingItems[k].split(":");//contains asset wise info of missing item.
                                            if (!missingInfo[0].equalsIgnoreCase(toteItem.getAssetId())) {

                                                // check whether this asset appears anywhere in the missing list
                                                isDeliver = true;
                                                // The rescan covers every entry, including those
                                                // after k, so a match further on still stops this
                                                // entry from marking the row as delivered.
                                                for (int l = 0; l < missingItems.length; l++) {
                                                    String[] missingInfoLocal = missingItems[l].split(":");
                                                    if (toteItem.getAssetId().equalsIgnoreCase(missingInfoLocal[0])) {
                                                        isDeliver = false;
                                                        break;
                                                    }
                                                }

                                                // For a delivered row with a reason, the counts come
                                                // from the count list and the break below ends the
                                                // outer scan. Without a reason nothing breaks, so
                                                // each further non-matching entry writes the same
                                                // delivered values again.
                                                if (isDeliver) {
                                                    // check ToteItem into DeliveredItem or into Rejected item or not
                                                    if (containsAssetId(reasonIds, toteItem.getAssetId())) {
                                                        DebugLog.log(TAG, "before enter reasonIds contains getAssetId = " + toteItem.getAssetId(), 2);
                                                        DebugLog.log(TAG, "before enter reasonIds contains getAssetId deliver = " + toteItem.getDeliverCount(), 2);
                                                        DebugLog.log(TAG, "before enter reasonIds contains getAssetId reject = " + toteItem.getRejectCount(), 2);
                                                        // The missing field is cleared before the reason
                                                        // lookup, so a delivered row never keeps the
                                                        // source's missing string.
                                                        toteItem.setMissingDetails("");
                                                        //GET ReasonID & ReasonDesc.
                                                        for (int l = 0; l < reasonIds.length; l++) {
                                                            if (reasonIds[l].split(":")[0].equalsIgnoreCase(toteItem.getAssetId())) {
                                                                toteItem.setReasonId(reasonIds[l]);
                                                                toteItem.setReasonDesc(reasonDescArray[l]);
                                                                break;
                                                            }
                                                        }
                                                        // GET Deliver and reject count.
                                                        String[] assetWiseDeliverAndRejectCountArray = splitToArray(toteItem.getAssetWiseDeliverAndRejectCount());
                                                        for(int l = 0;l < assetWiseDeliverAndRejectCountArray.length;l++){
                                                            String[] countInfo = assetWiseDeliverAndRejectCountArray[l].split(":");
                                                            if (toteItem.getAssetId().equalsIgnoreCase(countInfo[0])) {
                                                                toteItem.setDeliverCount(countInfo[1]);
                                                                toteItem.setRejectCount(countInfo[2]);
                                                                DebugLog.log(TAG, "after  enter deliver count contains  = " + countInfo[1], 2);
                                                                DebugLog.log(TAG, "after  enter reject count contains = " + countInfo[2], 2);
                                                                break;
                                                            }
                                                        }
                                                        // stop scanning the missing list once the counts are set
                                                        break;
                                                    } else {
                                                        // These values match the no-missing case, with the
                                                        // deliver count taken from this asset entry's
                                                        // quantity.
                                                        toteItem.setMissingDetails("");
                                                        toteItem.setReasonId("");
                                                        toteItem.setReasonDesc("");
                                                        toteItem.setDeliverCount(assetInfoArray[1]);
                                                        toteItem.setRejectCount("0");
                                                    }
                                                }

                                            } else {
                                                // Assuming missingInfo[1] represents the quantity
                                                toteItem.setMissingDetails(missingDetails);
                                                // A matching entry keeps the whole missing string on
                                                // the row and starts it at deliver "0", with the
                                                // reject count set to that entry's quantity. If the
                                                // asset also has a reason, a matching count list
                                                // entry then replaces both counts. No break follows.
                                                // Later non-matching entries leave the row alone
                                                // because their rescan finds this asset, but a
                                                // second entry for the same asset writes again with
                                                // its own quantity.
                                                toteItem.setDeliverCount("0");
                                                toteItem.setRejectCount(missingInfo[1]);
                                                if (containsAssetId(reasonIds, toteItem.getAssetId())) {
                                                    DebugLog.log(TAG, "before enter reasonIds contains getAssetId inside missingDetails  = " + toteItem.getAssetId(), 2);
                                                    DebugLog.log(TAG, "before enter reasonIds contains getAssetId deliver inside missingDetails = " + toteItem.getDeliverCount(), 2);
                                                    DebugLog.log(TAG, "before enter reasonIds contains getAssetId reject inside missingDetails= " + toteItem.getRejectCount(), 2);
                                                    //GET ReasonID & ReasonDesc.
                                                    for (int l = 0; l < reasonIds.length; l++) {
                                                        if (reasonIds[l].split(":")[0].equalsIgnoreCase(toteItem.getAssetId())) {
                                                            toteItem.setReasonId(reasonIds[l]);
                                                            toteItem.setReasonDesc(reasonDescArray[l]);
                                                            break;
                                                        }
                                                    }
                                                    //GET DELIVER AND REJECT COUNT.
                                                    String[] assetWiseDeliverAndRejectCountArray = splitToArray(toteItem.getAssetWiseDeliverAndRejectCount());
                                                    for(int l = 0;l < assetWiseDeliverAndRejectCountArray.length;l++){
                                                        String[] countInfo = assetWiseDeliverAndRejectCountArray[l].split(":");
                                                        if (toteItem.getAssetId().equalsIgnoreCase(countInfo[0])) {
                                                            toteItem.setDeliverCount(countInfo[1]);
                                                            toteItem.setRejectCount(countInfo[2]);
                                                            DebugLog.log(TAG, "after  enter deliver count contains  inside missingDetails = " + countInfo[1], 2);
                                                            DebugLog.log(TAG, "after  enter reject count contains inside missingDetails = " + countInfo[2], 2);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    } else {
                                        // A single entry is read as "asset:quantity". For example,
                                        // "A1:2" gives row A1 deliver "0" and reject "2".
                                        String[] missingInfo = missingDetails.split(":");
                                        // Check if the toteItem's assetId matches the missingInfo's assetId
                                        if (missingInfo[0].equalsIgnoreCase(toteItem.getAssetId())) {
                                            // In this branch the reason is looked up but the count
                                            // list is never read, so the reject count always comes
                                            // from the missing entry.
                                            toteItem.setMissingDetails(missingDetails);
                                            if (containsAssetId(reasonIds, toteItem.getAssetId())) {
                                                //GET ReasonID & ReasonDesc.
                                                for (int k = 0; k < reasonIds.length; k++) {
                                                    if (reasonIds[k].split(":")[0].equalsIgnoreCase(toteItem.getAssetId())) {
                                                        toteItem.setReasonId(reasonIds[k]);
                                                        toteItem.setReasonDesc(reasonDescArray[k]);
                                                        break;
                                                    }
                                                }
                                            }
                                            // Set after the reason lookup, and nothing later in
                                            // this branch changes them.
                                            toteItem.setDeliverCount("0");
                                            toteItem.setRejectCount(missingInfo[1]);
                                        } else {
                                            // check ToteItem into DeliveredItem or into Rejected item or not
                                            if (containsAssetId(reasonIds, toteItem.getAssetId())) {
                                                // Same delivered-row handling as when nothing is
                                                // missing: reason and count list when the asset has
                                                // a reason, otherwise the entry's own quantity.
                                                DebugLog.log(TAG, "before enter reasonIds contains getAssetId = " + toteItem.getAssetId(), 2);
                                                DebugLog.log(TAG, "before enter reasonIds contains getAssetId deliver = " + toteItem.getDeliverCount(), 2);
                                                DebugLog.log(TAG, "before enter reasonIds contains getAssetId reject = " + toteItem.getRejectCount(), 2);
                                                toteItem.setMissingDetails("");
                                                //GET ReasonID & ReasonDesc.
                                                for (int k = 0; k < reasonIds.length; k++) {
                                                    if (reasonIds[k].split(":")[0].equalsIgnoreCase(toteItem.getAssetId())) {
                                                        toteItem.setReasonId(reasonIds[k]);
                                                        toteItem.setReasonDesc(reasonDescArray[k]);
                                                        break;
                                                    }
                                                }
                                                // GET Deliver and reject count.
                                                String[] assetWiseDeliverAndRejectCountArray = splitToArray(toteItem.getAssetWiseDeliverAndRejectCount());
                                                for(int k = 0;k < assetWiseDeliverAndRejectCountArray.length;k++){
                                                    String[] countInfo = assetWiseDeliverAndRejectCountArray[k].split(":");
                                                    if (toteItem.getAssetId().equalsIgnoreCase(countInfo[0])) {
                                                        toteItem.setDeliverCount(countInfo[1]);
                                                        toteItem.setRejectCount(countInfo[2]);
                                                        DebugLog.log(TAG, "after  enter deliver count contains  = " + countInfo[1], 2);
                                                        DebugLog.log(TAG, "after  enter reject count contains = " + countInfo[2], 2);
                                                        break;
                                                    }
                                                }
                                            } else {
                                                toteItem.setMissingDetails("");
                                                toteItem.setReasonId("");
                                                toteItem.setReasonDesc("");
                                                toteItem.setDeliverCount(assetInfoArray[1]);
                                                toteItem.setRejectCount("0");
                                            }
                                        }
                                    }
                                }

                                // Every path inside this loop reaches here unless something
                                // throws, so each asset entry adds exactly one row.
                                toteItems.add(toteItem);
                            }
                        } else {
                            // No comma: one row for the whole item, using the full asset id string
                            // and the source item's quantity.
                            OrderItemDetailsQc toteItem = new OrderItemDetailsQc("", "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    0,
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "",
                                    "");
                            toteItem.copyObject(filteredItems.get(i));
                            toteItem.setAssetId(assetId);
                            toteItem.setQuantity(filteredItems.get(i).getQuantity());


                            // The missing list is handled in the same three ways as for
                            // multi-asset rows, with two differences. Deliver counts fall back to
                            // the item's whole quantity. For missing rows, the reason id and
                            // description are the source item's full strings, not one matched
                            // entry.
                            String missingDetails = filteredItems.get(i).getMissingDetails();
                            if (missingDetails.isEmpty()) {

                                // check ToteItem into DeliveredItem or into Rejected item or not
                                if (containsAssetId(reasonIds, toteItem.getAssetId())) {
                                    DebugLog.log(TAG, "before enter reasonIds contains getAssetId = " + toteItem.getAssetId(), 2);
                                    DebugLog.log(TAG, "before enter reasonIds contains getAssetId deliver = " + toteItem.getDeliverCount(), 2);
                                    DebugLog.log(TAG, "before enter reasonIds contains getAssetId reject = " + toteItem.getRejectCount(), 2);
                                    toteItem.setMissingDetails("");
                                    //GET ReasonID & ReasonDesc.
                                    for (int j = 0; j < reasonIds.length; j++) {
                                        if (reasonIds[j].split(":")[0].equalsIgnoreCase(toteItem.getAssetId())) {
                                            toteItem.setReasonId(reasonIds[j]);
                                            toteItem.setReasonDesc(reasonDescArray[j]);
                                            break;
                                        }
                                    }
                                    // GET Deliver and reject count.
                                    String[] assetWiseDeliverAndRejectCountArray = splitToArray(toteItem.getAssetWiseDeliverAndRejectCount());
                                    for(int j = 0;j < assetWiseDeliverAndRejectCountArray.length;j++){
                                        String[] countInfo = assetWiseDeliverAndRejectCountArray[j].split(":");
                                        if (toteItem.getAssetId().equalsIgnoreCase(countInfo[0])) {
                                            toteItem.setDeliverCount(countInfo[1]);
                                            toteItem.setRejectCount(countInfo[2]);
                                            DebugLog.log(TAG, "after  enter deliver count contains  = " + countInfo[1], 2);
                                            DebugLog.log(TAG, "after  enter reject count contains = " + countInfo[2], 2);
                                            break;
                                        }
                                    }
                                } else {
                                    toteItem.setMissingDetails("");
                                    toteItem.setReasonId("");
                                    toteItem.setReasonDesc("");
                                    // The item's integer quantity becomes the deliver count, so a
                                    // quantity of 4 gives "4".
                                    toteItem.setDeliverCount(String.valueOf(filteredItems.get(i).getQuantity()));
                                    toteItem.setRejectCount("0");
                                }

                            } else {
                                // check for multi quantity missing .
                                if (missingDetails.contains(",")) {
                                    //Here Missing Details are present so handle the case when there are multiple missing items.
                                    String[] missingItems = missingDetails.split(",");
                                    // A matching entry sets all five fields and ends the scan.
                                    // Otherwise the item is left as fully delivered.
                                    for (int j = 0; j < missingItems.length; j++) {
                                        // Trace for missing "A1:1,A2:2" on row A2: entry 0 first
                                        // writes delivered values, then entry 1 matches,
                                        // overwrites them with deliver "0" and reject "2", and
                                        // stops the scan.
                                        String[] missingInfo = missingItems[j].split(":");
                                        // This is the same exact test used for a single missing
                                        // entry.
                                        if (missingInfo[0].equalsIgnoreCase(toteItem.getAssetId())) {
                                            // Assuming missingInfo[1] represents the quantity
                                            toteItem.setMissingDetails(missingDetails);
                                            toteItem.setReasonId(filteredItems.get(i).getReasonId());
                                            toteItem.setReasonDesc(filteredItems.get(i).getReasonDesc());
                                            toteItem.setDeliverCount("0");
                                            toteItem.setRejectCount(missingInfo[1]);
                                            break;
                                        } else {

                                            toteItem.setMissingDetails("");
                                            toteItem.setReasonId("");
                                            toteItem.setReasonDesc("");
                                            // For a non-matching entry, the deliver count is this
                                            // item's whole quantity.
                                            toteItem.setDeliverCount(String.valueOf(filteredItems.get(i).getQuantity()));
                                            toteItem.setRejectCount("0");
                                        }
                                    }
                                } else {
                                    // Unlike the multi-asset path, a match here copies the item's
                                    // reason fields directly and never reads the count list.
                                    String[] missingInfo = missingDetails.split(":");
                                    // Check if the toteItem's assetId matches the missingInfo's assetId
                                    if (missingInfo[0].equalsIgnoreCase(toteItem.getAssetId())) {
                                        toteItem.setMissingDetails(missingDetails);
                                        toteItem.setReasonId(filteredItems.get(i).getReasonId());
                                        toteItem.setReasonDesc(filteredItems.get(i).getReasonDesc());
                                        toteItem.setDeliverCount("0");
                                        toteItem.setRejectCount(missingInfo[1]);
                                    } else {
                                        toteItem.setMissingDetails("");
                                        toteItem.setReasonId("");
                                        toteItem.setReasonDesc("");
                                        // The deliver count is this item's whole quantity, not
                                        // the missing entry's quantity.
                                        toteItem.setDeliverCount(String.valueOf(filteredItems.get(i).getQuantity()));
                                        toteItem.setRejectCount("0");
                                    }
                                }
                            }

                            // Exactly one row is added for an item whose asset id has no comma.
                            toteItems.add(toteItem);
                        }
                    }
                }
            }
        }catch (Exception e) {
            // Printing the trace is the only handling. toteItems keeps the rows added before the
            // failure, and LoadItemsTask still calls showDialog, so those rows are shown.
            e.printStackTrace();
        }
    }


    /**
     * Returns true when any entry's part before the first colon equals the asset id, ignoring
     * case. For example, ["A1:R4","A2:R7"] with "a2" gives true. An entry without a colon is
     * compared whole. A null array, or a null asset id when there are entries, throws inside the
     * try and gives false.
     */
    public boolean containsAssetId(String[] reasonIds,String assetIdToCheck)
    {
        try {
            for (int i = 0; i < reasonIds.length; i++) {
                String reasonIdArray = reasonIds[i];
                String[] asset_reasonId = reasonIdArray.split(":");
                if (assetIdToCheck.equalsIgnoreCase(asset_reasonId[0])) {
                    return true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * Keeps items whose skuId or parentId equals the given skuId, ignoring case, and adds them in their
     * original order. The dialog is built and shown only when at least one item matches.
     */
    public void filterItems(String skuId,ArrayList<OrderItemDetailsQc> items)
    {
        try {
            // Earlier matches are dropped, so each call starts from an empty list.
            if (filteredItems != null) {
                filteredItems.clear();
            }
            // Any exception in this loop, such as a null list or a null parentId on an item whose
            // skuId matches, ends the filter before the task starts, so no dialog appears.
            for ( int i = 0;i < items.size(); i++) {

                if (skuId.equalsIgnoreCase(items.get(i).getSkuId()))
                {
                    // A case-insensitive skuId match comes first, so an item whose skuId matches
                    // is added once even if its parentId also matches.
                    if(items.get(i).getParentId().equalsIgnoreCase("P"))
                    {
                        filteredItems.add(items.get(i));
                    }
                    else
                    {
                        filteredItems.add(items.get(i));
                    }
                }
                else if (skuId.equalsIgnoreCase(items.get(i).getParentId())) {
                    filteredItems.add(items.get(i));
                }

            }

            if ( filteredItems.size() > 0) {
                // An AsyncTask instance can run only once, so each call makes a new task. The
                // build runs off the UI thread, and showDialog runs on the UI thread after it.
                LoadItemsTask loadItemsTask = new LoadItemsTask();
                loadItemsTask.execute();

            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialog()
    {
        try {

            // Inflate layout with orders
            LayoutInflater li = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Each call inflates a fresh layout, so views hidden on an earlier call do not carry
            // over.
            View view = li.inflate(R.layout.order_tote_info, null);
            dialogBuilder = new AlertDialog.Builder(context);

            Button closeButton = (Button) view.findViewById(R.id.closebutton);
            RecyclerView orderItemrecyclerView = ( RecyclerView) view.findViewById(R.id.orderItemrecyclerView);

            // Inflate header layout
            View headerView = li.inflate(R.layout.dialogheaderlayout,null);
            TextView headertext = (TextView) headerView.findViewById(R.id.headertext);
            AppCommon.applyRegularFontToTextView(context,headertext);

            RelativeLayout checkboxlayout = (RelativeLayout) view.findViewById(R.id.checkboxlayout);
            RelativeLayout toteno = (RelativeLayout) view.findViewById(R.id.toteno);

            if ( hideSelectors) {
                toteno.setVisibility(View.GONE);
                checkboxlayout.setVisibility(View.GONE);
            }

            headertext.setText("ITEM INFO");
            // TextView.setTextSize(float) treats the value as scaled pixels.
            headertext.setTextSize(20);
            dialogBuilder.setCustomTitle(headerView);
            dialogBuilder.setView(view);


            // With cancel turned off, back presses and outside touches leave the dialog open, and
            // the close button below dismisses it.
            dialogBuilder.setCancelable(false);
            dialog = dialogBuilder.create();
            dialog.show();


            // The listener is attached after show(). It dismisses the dialog and drops the
            // builder, and any error there is only printed.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        dialog.dismiss();
                        dialogBuilder=null;
                    }catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });


            orderItemrecyclerView.setAdapter(null);

            // When toteItems is empty, the dialog is already on screen and stays there with an
            // empty list, and only a file log entry records it.
            if ( toteItems.size() > 0) {
                itemAdapter  = new ToteItemAdapter(context,toteItems,hideSelectors);
                layoutManager = null;
                orderItemrecyclerView.setLayoutManager(layoutManager = new LinearLayoutManager(context));
                orderItemrecyclerView.setAdapter(itemAdapter);
            } else {
                FileLogger.logToFileOnly(TAG, "asset with parent child list is empty !!");
            }

            // getIdentifier looks up the platform title divider id by name at run time and returns
            // 0 when there is none. The null check skips recoloring when no divider view is found.
            int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(context.getResources().getColor(R.color.white));
            }


        }catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * An inner class, so it can call buildToteItems and showDialog on the enclosing object and
     * share its lists.
     */
    public class LoadItemsTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Background task
            try {
                // Runs on a worker thread and only fills toteItems, touching no views.
                buildToteItems();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                // Runs on the UI thread after the build finishes, which showDialog needs because
                // it inflates views and shows the dialog.
                showDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
