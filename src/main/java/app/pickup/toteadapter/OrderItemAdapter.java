/*
 * Drives a RecyclerView of order item rows on a pickup screen, where each row can be kept as
 * delivered or be partly or wholly rejected with a reason. Rows take one of three shapes, told
 * apart by parentId: a parent marked "P"; a child whose parentId equals its parent's sku id and
 * which follows that parent in the list; and a standalone row with an empty parentId. Parent and
 * child counts move together by the pack ratio numCount to denCount. A checkbox click runs
 * toggleItemChecked. For a single-asset row it opens the reason dialog; otherwise it gathers the
 * row and its children into pendingItems and starts AssetLoadTask, which expands them into one
 * assetItems row per asset before the tote dialog or the info dialog opens. Confirming the tote
 * dialog writes the per-asset counts and reasons back into items, and each change ends in
 * refreshAfterUpdate, which recomputes the return-all state through ItemActionListener and rebinds
 * the list.
 */
package app.pickup.toteadapter;

import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.GetOrderList.OrderItem;
import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;
import com.pridatro.drarotro.R;
import errors.ViewUtils;
import order.Order;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class OrderItemAdapter extends RecyclerView.Adapter<OrderItemAdapter.ItemViewHolder> {
    private final Context context;
    private final ItemActionListener listener;
    /**
     * The rows actually displayed. This is the caller's own list object, kept by reference, so
     * filterItems, clearItems and the apply-to-all path rewrite the caller's list in place.
     */
    private final List<OrderItemDetailsQc> items;
    /**
     * Static source for filtering, shared by every instance of this adapter. It is appended to by
     * the constructor and replaced wholesale by setAllItems, so it holds whatever earlier adapters
     * left in it unless clearItems or setAllItems reset it first.
     */
    public static ArrayList<OrderItemDetailsQc> allItems = new ArrayList<>();
    /**
     * One row per asset for the row being edited, plus name header rows. buildAssetItems fills it
     * from pendingItems, and both ToteAssetAdapter and AssetDetailAdapter read it by position.
     */
    ArrayList<OrderItemDetailsQc> assetItems = new ArrayList<>();
    private boolean useOrderWise = false;
    /**
     * Scratch value shared by the plus and minus listeners. Each click reloads it from the clicked
     * row's deliver count before changing it, so no count carries over from one row to another.
     */
    public int selectedDeliverCount = 0;
    private String lastFilterText = "";
    /**
     * Added to the bind position to form the serial number shown on each row; setSerialOffset with
     * the default flag makes the first row read 1.
     */
    private int serialOffset;
    /**
     * counterPerPage and currentPage are read only by the serial-number logging in bindItem and do
     * not affect what is displayed.
     */
    private int counterPerPage;
    private int currentPage;
    /**
     * When true, rows are inflated from the read-only layout, the checkbox is replaced by a tick
     * or cross image, and the steppers stay hidden.
     */
    private boolean onlyForShow = false;
    private final BaseActivity activity;
    /**
     * Compared against 1 in read-only binding, with the trip still open, to decide whether the
     * quantity cell shows a "count/quantity" pair.
     */
    private int returnAll = 0;
    private Order orderDetails;
    private OrderItem orderStatusInfo;
    /**
     * Zero selects the open-trip display in read-only mode; any other value selects the
     * closed-trip display with a status image.
     */
    int tripClosed = 0;
    /**
     * Rows collected by toggleItemChecked for the asset dialog, in the order header, parent, then
     * a header and the rows for each child sku. They are cleared at the start of every collection.
     */
    ArrayList<OrderItemDetailsQc> pendingItems = new ArrayList<>();
    AssetDetailAdapter assetAdapter = null;
    LinearLayoutManager layoutManager = null;
    private AlertDialog.Builder reasonDialogBuilder;
    private AlertDialog reasonDialog;

    private AlertDialog.Builder itemInfoDialogBuilder;
    private AlertDialog itemInfoDialog;

    AlertDialog.Builder toteDialogBuilder = null;
    AlertDialog toteDialog = null;
    /**
     * Two-slot result of buildReasonIdAndDesc: slot 0 holds the reason code string and slot 1 the
     * description string. The same array is overwritten on every call, so callers copy the slots
     * out before the next call.
     */
    public String[] rejectIdAndDesc = new String[2];

    /**
     * Kept so the reason dialog can refresh the tote list after a reason is chosen or cancelled on
     * an asset row.
     */
    public ToteAssetAdapter toteAdapter;

    /**
     * Whether return-all mode is on. When set, bound rows hide their steppers and each bind
     * reports the mode to the listener again.
     */
    private boolean returnAllOn;


    /**
     * Empties both lists. Because items is the caller's list and allItems is static, this also
     * empties the caller's data and the filter source seen by every instance.
     */
    public void clearItems(){
        items.clear();
        allItems.clear();
    }
    /**
     * Callback into the hosting screen: return-all toggling, a request to reject a single row from
     * its info icon, and enabling or disabling submit.
     */
    public interface ItemActionListener {
        void onReturnAllChanged(boolean isChecked);
        void onRejectRequested(int position, OrderItemDetailsQc item);
        void onSubmitStateChanged(boolean isOn);
    }

    /**
     * Stores the caller's list as items and appends the same rows to the static allItems without
     * clearing it first.
     */
    public OrderItemAdapter(Context context,
                            List<OrderItemDetailsQc> items,
                            ItemActionListener listener,
                            BaseActivity activity,
                            boolean m_OnlyForShow,
                            Order a_Order,int a_IsTripClosed,int a_ReturnAll,
                            OrderItem a_OrderItem) {
        this.context = context;
        this.listener = listener;
        this.items = items;
        this.allItems.addAll(items);
        this.activity = activity;
        this.onlyForShow = m_OnlyForShow;
        this.returnAll = a_ReturnAll;
        this.orderDetails = a_Order;
        this.orderStatusInfo = a_OrderItem;
        this.tripClosed = a_IsTripClosed;
        DebugLog.logMessage("PickUpItemDetailAdapter","m_IsTripClosed : "+ tripClosed);
        DebugLog.logMessage("PickUpItemDetailAdapter","mOnlyForShow : "+ onlyForShow);
        DebugLog.logMessage("PickUpItemDetailAdapter","a_ReturnAll : "+ a_ReturnAll);
        // a_OrderItem must be non-null, because this logging call is not inside a try block and
        // would throw out of the constructor.
        DebugLog.logMessage("PickUpItemDetailAdapter","scanStatus : "+ orderStatusInfo.getScanStatus());


    }
    /**
     * Splits a comma list and keeps the result non-null for ordinary input. An empty string gives
     * an empty array, text without a comma gives a one-element array, and "A1:2:0,A2:1:1" gives
     * two entries. A null input throws inside the try and the method returns null.
     */
    public static String[] splitNonEmpty(String input) {
        try {
            String[] parts = new String[0];
            if (!input.isEmpty()) {
                // String.split drops trailing empty strings, so "A1:2:0," yields a single entry.
                if (input.contains(","))
                    parts = input.split(",");
                else {
                    parts = new String[1];
                    parts[0] = input;
                }

                DebugLog.log("missing", "getMissingDetailArray : " + parts.length , 2);
            }
            return parts;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * These getters feed only the debug log lines in bindItem.
     */
    private int getCounterPerPage() {
        return counterPerPage;
    }

    private int getCurrentPage() {
        return currentPage;
    }
    /**
     * Shows the tote dialog over the current assetItems and, on OK, folds the per-asset counts
     * back into the matching parent and child rows of items. position and holder come from the row
     * whose checkbox started the flow and are used only by Cancel.
     */
    private void showToteRejectionDialog(int position, ItemViewHolder holder, boolean isChecked) {
        try {
            // Any tote dialog left open from an earlier row is closed before a new one is built,
            // so only one edits assetItems at a time.
            ViewUtils.dismissDialog(toteDialogBuilder, toteDialog);

            toteDialogBuilder = new AlertDialog.Builder(activity);
            LayoutInflater factory = activity.getLayoutInflater();
            View toteRejectionDialogView = factory.inflate(R.layout.tote_selection_layout_with_child, null);

            View toteHeaderView = activity.getLayoutInflater().inflate(R.layout.dialogheaderlayout, null);
            TextView toteHeaderTitleView = (TextView) toteHeaderView.findViewById(R.id.headertext);


            RecyclerView item_List = (RecyclerView) toteRejectionDialogView.findViewById(R.id.tote_List);

            AppCommon.applyBoldFontToTextView(activity.getApplicationContext(), toteHeaderTitleView);
            toteHeaderTitleView.setText("Tote Wise Rejection");
            toteHeaderTitleView.setTextSize(20);

            toteDialogBuilder.setCustomTitle(toteHeaderView);
            toteDialogBuilder.setView(toteRejectionDialogView);
            toteDialogBuilder.setCancelable(true);


            Button ok = (Button) toteRejectionDialogView.findViewById(R.id.btnSubmitAsset);
            Button cancel = (Button) toteRejectionDialogView.findViewById(R.id.btnCloseAsset);

            AppCommon.applyBoldFontToButton(activity, ok);
            AppCommon.applyBoldFontToButton(activity, cancel);

            // The dialog is shown before its list gets an adapter; the RecyclerView belongs to the
            // inflated dialog view, so attaching the adapter afterwards still fills it.
            toteDialog = toteDialogBuilder.create();
            toteDialog.setCancelable(true);
            toteDialog.show();
            item_List.setAdapter(null);


            // A fresh ToteAssetAdapter is built for each dialog but reads the shared assetItems,
            // so any edit made in it changes the same row objects that OK later sums.
            toteAdapter = new ToteAssetAdapter(activity);
            layoutManager = null;
            layoutManager = new LinearLayoutManager(activity);
            item_List.setLayoutManager(layoutManager);
            item_List.setAdapter(toteAdapter);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.handleClick(view);
                    // An empty assetItems list only shows a toast, and the dialog stays open.
                    if (assetItems != null && assetItems.size() > 0) {
                        try {
                            String lOrderId = "";
                            String lParentSkuId = "";
                            String lParentItemName = "";

                            String lChildSkuId = "";
                            String lChildItemName = "";
                            int lParentQuanity = 0, lParentDelivered = 0;
                            int lChildQuanity = 0, lChildDelivered = 0;

                            String lParentReasonid = "";


                            String lParentReasonDesc = "";
                            String lChildReasonDesc = "";
                            String lNumCount = "";
                            String lDenCount = "";
                            String lChildAssetDetails = "";
                            String lParentAssetDetails = "";
                            boolean isAssetFound = false;
                            String lChildReasonid = "";


                            // Per-asset entries are kept as assetId:deliverCount:rejectCount
                            for (int i = 0; i < assetItems.size(); i++) {

                                // Rows marked "-99" are the name headers added by
                                // toggleItemChecked. They carry no counts and are skipped.
                                if (!assetItems.get(i).getCategory().equalsIgnoreCase("-99")) {
                                    // The order id is overwritten on each row, so the write-back
                                    // below uses the order id of the last asset row.
                                    lOrderId = assetItems.get(i).getOrderId();
                                    if (assetItems.get(i).getParentId().equalsIgnoreCase("P")) {
                                        lParentSkuId = assetItems.get(i).getSkuId();
                                        // The ratio strings come from parent asset rows; when
                                        // there are several, the last parent row's values win.
                                        lNumCount = assetItems.get(i).getNumCount();
                                        lDenCount = assetItems.get(i).getDenCount();
                                        lParentItemName = assetItems.get(i).getItemName();
                                        // A deliver count that is not numeric throws here. Control
                                        // then jumps to the catch, so nothing is written back, but
                                        // the dialog is still dismissed afterwards.
                                        int lTempParentDeliverCount = Integer.parseInt(assetItems.get(i).getDeliverCount());
                                        int lTempParentQuantity = assetItems.get(i).getQuantity();
                                        lParentQuanity = lParentQuanity + lTempParentQuantity;
                                        lParentDelivered = lParentDelivered + lTempParentDeliverCount;
                                        int lParentRejected = lTempParentQuantity - lTempParentDeliverCount;
                                        // Starting from an empty string and appending only
                                        // non-empty ids joins the reason ids with commas while
                                        // skipping empty ones. Example: "", "A2:R1::" and
                                        // "A3:R2::" give "A2:R1::,A3:R2::".
                                        if (lParentReasonid.isEmpty()) {
                                            lParentReasonid = assetItems.get(i).getReasonId();
                                        } else {
                                            if (!assetItems.get(i).getReasonId().equalsIgnoreCase("") &&
                                                    !assetItems.get(i).getReasonId().isEmpty()) {
                                                lParentReasonid = lParentReasonid + "," + assetItems.get(i).getReasonId();
                                            }
                                        }

                                        if (lParentReasonDesc.isEmpty()) {
                                            lParentReasonDesc = assetItems.get(i).getReasonDesc();
                                        } else {
                                            if (!assetItems.get(i).getReasonDesc().equalsIgnoreCase("") &&
                                                    !assetItems.get(i).getReasonDesc().isEmpty()) {
                                                lParentReasonDesc = lParentReasonDesc + "," + assetItems.get(i).getReasonDesc();
                                            }
                                        }

                                        if (lParentAssetDetails.isEmpty()) {
                                            // Each parent entry is written as
                                            // assetId:delivered:rejected, with rejected equal to
                                            // quantity minus delivered for that asset;
                                            // buildAssetItems reads this same form back.
                                            lParentAssetDetails = assetItems.get(i).getAssetId() + ":" + lTempParentDeliverCount + ":" + lParentRejected;
                                        } else {
                                            lParentAssetDetails = lParentAssetDetails + "," + assetItems.get(i).getAssetId() + ":" + lTempParentDeliverCount + ":" + lParentRejected;
                                        }

                                        isAssetFound = true;
                                    } else {
                                        // Any non-header row that is not "P" counts as a child.
                                        // Only the last child's sku id and name are kept, so the
                                        // write-back updates a single child sku.
                                        lChildSkuId = assetItems.get(i).getSkuId();
                                        int lTempChildQuantity = assetItems.get(i).getQuantity();
                                        int lTempChildDeliverCount = Integer.parseInt(assetItems.get(i).getDeliverCount());
                                        lChildItemName = assetItems.get(i).getItemName();
                                        int lTempChildRejectedCount = lTempChildQuantity - lTempChildDeliverCount;

                                        lChildQuanity = lChildQuanity + lTempChildQuantity;
                                        lChildDelivered = lChildDelivered + lTempChildDeliverCount;


                                        if (lChildReasonid.isEmpty()) {
                                            lChildReasonid = assetItems.get(i).getReasonId();
                                        } else {

                                            if (!assetItems.get(i).getReasonId().equalsIgnoreCase("") &&
                                                    !assetItems.get(i).getReasonId().isEmpty()) {
                                                lChildReasonid = lChildReasonid + "," + assetItems.get(i).getReasonId();
                                            }
                                        }


                                        if (lChildReasonDesc.isEmpty()) {
                                            lChildReasonDesc = assetItems.get(i).getReasonDesc();
                                        } else {
                                            if (!assetItems.get(i).getReasonDesc().equalsIgnoreCase("") &&
                                                    !assetItems.get(i).getReasonDesc().isEmpty()) {
                                                lChildReasonDesc = lChildReasonDesc + "," + assetItems.get(i).getReasonDesc();
                                            }
                                        }


                                        if (lChildAssetDetails.isEmpty()) {
                                            lChildAssetDetails = assetItems.get(i).getAssetId() + ":" + lTempChildDeliverCount + ":" + lTempChildRejectedCount;
                                        } else {
                                            lChildAssetDetails = lChildAssetDetails + "," + assetItems.get(i).getAssetId() + ":" + lTempChildDeliverCount + ":" + lTempChildRejectedCount;

                                        }

                                    }
                                }

                            }

                            // The ratio check applies only when at least one parent asset row was
                            // seen; lists made only of child or standalone rows skip it.
                            if (isAssetFound) {

                                // A ratio string that fails to parse leaves the value at 0, which
                                // the zero check below turns into a toast instead of a division by
                                // zero.
                                int lNumerator = 0, lDenominator = 0;
                                try {
                                    lNumerator = Integer.parseInt(lNumCount);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    lDenominator = Integer.parseInt(lDenCount);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (lNumerator == 0 ||
                                        lDenominator == 0) {
                                    activity.showToast("Ratio are not proper - " + lNumerator + " " + lDenominator);
                                    // Each validation failure returns without dismissing, so the
                                    // dialog stays open for the user to adjust the counts.
                                    return;
                                }

                                // Delivered parents must be a multiple of the numerator and the free child items must follow the ratio
                                if (lParentDelivered % lNumerator != 0) {
                                    activity.showToast("Please reduce the item " + lParentItemName + " in multiple of [" + lNumerator + " X " + lDenominator + " " + lChildItemName + " Free ]");
                                    return;
                                }

                                // Example with numerator 2 and denominator 1: 4 delivered parents
                                // pass the multiple check, and the child must then show 4 / 2 * 1
                                // = 2 delivered. A child delivered count of 3 shows this toast.
                                if (lChildDelivered != lParentDelivered / lNumerator * lDenominator) {
                                    activity.showToast("Please reduce the item " + lChildItemName + "  in multiple of [" + lNumerator + " X " + lDenominator + " " + lChildItemName + " Free ]");
                                    return;
                                }

                            }


                            // Writes the totals into the rows of items that have the same order id
                            // and the parent or child sku; rows whose sku id is "-99" are ignored.
                            for (int j = 0; j < items.size(); j++) {
                                if (!items.get(j).getSkuId().equalsIgnoreCase("-99")) {
                                    if (lOrderId.equalsIgnoreCase(items.get(j).getOrderId())) {
                                        if (items.get(j).getSkuId().equalsIgnoreCase(lParentSkuId)) {


                                            items.get(j).setDeliverCount(lParentDelivered + "");
                                            items.get(j).setRejectCount((lParentQuanity - lParentDelivered) + "");
                                            // A fully delivered parent is marked checked with its
                                            // reasons and asset details cleared. Otherwise it
                                            // stays unchecked and keeps the joined reasons and the
                                            // asset details. Example: quantity 6 with 4 delivered
                                            // gives reject "2", isChecked "0" and details
                                            // "A1:2:2,A2:2:0".
                                            if (lParentQuanity == lParentDelivered) {
                                                items.get(j).setAssetWiseDeliverAndRejectCount("");
                                                items.get(j).setIsChecked("1");
                                                items.get(j).setReasonId("");
                                                items.get(j).setReasonDesc("");
                                            } else {
                                                items.get(j).setAssetWiseDeliverAndRejectCount(lParentAssetDetails);
                                                items.get(j).setIsChecked("0");
                                                items.get(j).setReasonId(lParentReasonid);
                                                items.get(j).setReasonDesc(lParentReasonDesc);


                                            }

                                            DebugLog.log("PickUpItemDetailAdapter", "sku " + items.get(j).getSkuId()
                                                    + "\nskuname " + items.get(j).getItemName() + "\nqty " + items.get(j).getQuantity()
                                                    + "\ndeliver " + items.get(j).getDeliverCount() + "\nreject " + items.get(j).getRejectCount()
                                                    + "\nrejection " + items.get(j).getReasonId() + "\nrejection desc " + items.get(j).getReasonDesc() + "\nasset " + items.get(j).getAssetId()
                                                    + "\nassetWise " + items.get(j).getAssetWiseDeliverAndRejectCount(), 2);


                                        } else if (items.get(j).getSkuId().equalsIgnoreCase(lChildSkuId)) {
                                            items.get(j).setDeliverCount(lChildDelivered + "");
                                            items.get(j).setRejectCount((lChildQuanity - lChildDelivered) + "");
                                            // Children follow the same rule as parents, using the
                                            // child totals and the child asset details.
                                            if (lChildQuanity == lChildDelivered) {
                                                items.get(j).setAssetWiseDeliverAndRejectCount("");
                                                items.get(j).setIsChecked("1");
                                                items.get(j).setReasonId("");
                                                items.get(j).setReasonDesc("");


                                            } else {
                                                items.get(j).setAssetWiseDeliverAndRejectCount(lChildAssetDetails);
                                                items.get(j).setIsChecked("0");
                                                items.get(j).setReasonId(lChildReasonid);
                                                items.get(j).setReasonDesc(lChildReasonDesc);


                                            }

                                            DebugLog.log("PickUpItemDetailAdapter", "sku " + items.get(j).getSkuId()
                                                    + "\nskuname " + items.get(j).getItemName() + "\nqty " + items.get(j).getQuantity()
                                                    + "\ndeliver " + items.get(j).getDeliverCount() + "\nreject " + items.get(j).getRejectCount()
                                                    + "\nrejection " + items.get(j).getReasonId() + "\nrejection desc " + items.get(j).getReasonDesc() + "\nasset " + items.get(j).getAssetId()
                                                    + "\nassetWise " + items.get(j).getAssetWiseDeliverAndRejectCount(), 2);
                                        }
                                    }
                                }


                            }

                            // Recomputes the return-all state and rebinds every row so the new
                            // counts and reasons show.
                            refreshAfterUpdate(false);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            // Runs after the write-back whether it succeeded or threw, so the
                            // dialog closes in both cases; only the early validation returns keep
                            // it open.
                            toteDialog.dismiss();
                            toteDialogBuilder = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        activity.showToast("List is empty !!!");
                    }
                }
            });

            // Cancel closes the dialog and runs checkItem on the starting row. That restores full
            // delivery unless the row or a later child has missing details, in which case the row
            // stays as toggleItemChecked left it.
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.handleClick(v);
                        toteDialog.dismiss();
                        toteDialogBuilder = null;
                        holder.checkItem(position, false, items.get(position));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds items from allItems, keeping rows whose item name contains the text, compared
     * case-insensitively in the default locale. Empty text restores everything. A matching parent
     * brings along its non-header children of the same order that come after it; a matching child
     * is preceded by its parent rows of the same order.
     */
    public void filterItems(String aText) {

        try {
            String filterText = aText.toLowerCase(Locale.getDefault());
            // items is cleared first, so the caller's list object ends up holding only the
            // filtered rows.
            items.clear();
            if (filterText.length() == 0) {
                items.addAll(allItems);
            } else {
                for (int i = 0; i < allItems.size(); i++) {
                    FileLogger.logToFileOnly("PickUpItemDetailAdapter", "Index - " + i + " - sku name = " + allItems.get(i).getItemName());

                    if (allItems.get(i).getItemName().toLowerCase(Locale.getDefault()).contains(filterText)) {

                        // For a parent match, every later non-header row whose parentId equals
                        // this sku in the same order is added, even if it is not directly
                        // adjacent.
                        if (allItems.get(i).getParentId().equalsIgnoreCase("P")) {
                            items.add(allItems.get(i));
                            for (int j = i + 1; j < allItems.size(); j++) {
                                if (!allItems.get(j).getCategory().equalsIgnoreCase("-99")
                                        && allItems.get(i).getSkuId().equalsIgnoreCase(allItems.get(j).getParentId())
                                        && allItems.get(i).getOrderId().equalsIgnoreCase(allItems.get(j).getOrderId())
                                )
                                    items.add(allItems.get(j));
                            }
                        } else if (allItems.get(i).getParentId().equalsIgnoreCase("")) {
                            items.add(allItems.get(i));
                        } else {
                            // For a child match, the whole list is scanned from the end for
                            // non-header rows whose sku equals the child's parentId in the same
                            // order; those are added before the child so the parent still comes
                            // first.
                            for (int j = (allItems.size() - 1); j >= 0; j--) {
                                if (!allItems.get(j).getCategory().equalsIgnoreCase("-99")
                                        && allItems.get(i).getParentId().equalsIgnoreCase(allItems.get(j).getSkuId())
                                        && allItems.get(i).getOrderId().equalsIgnoreCase(allItems.get(j).getOrderId())) {

                                    items.add(allItems.get(j));
                                }
                            }

                            items.add(allItems.get(i));
                        }


                    } else {
                        DebugLog.logMessage("PickUpItemDetailAdapter", "filterText is empty with " + filterText);
                    }
                }
            }
            // A full rebind is needed because rows can be removed, added and reordered all at
            // once.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The result goes into the cart repository's rejectionCode and paymentNote, and into
     * rejectIdAndDesc. In the asset branch the position indexes assetItems; otherwise it indexes
     * items.
     */
    public String[] buildReasonIdAndDesc(String a_SelectedValue, String a_ResonDesc,int a_Position, boolean lIsAssetTypePressed) {

        try {

            // Both outputs are reset at the start, so an exception before the final copy returns
            // the array with empty strings.
            rejectIdAndDesc[0] = "";
            rejectIdAndDesc[1] = "";

            activity.getCartRepository(activity).rejectionCode = "";
            activity.getCartRepository(activity).paymentNote = "";

            if (lIsAssetTypePressed) {
                // Asset mode builds one entry of the form assetId:code:: from the assetItems row.
                // Example: asset "A7" with code "R3" gives "A7:R3::", and the description gives
                // "A7:<desc>::".
                activity.getCartRepository(activity).rejectionCode = assetItems.get(a_Position).getAssetId() + ":" + a_SelectedValue + "::";
                activity.getCartRepository(activity).paymentNote = assetItems.get(a_Position).getAssetId() + ":" + a_ResonDesc + "::";
            } else {
                // A comma in the asset id means the row covers several assets, each written as
                // assetId:quantity. Each asset gets its own prefixed entry, and entries are joined
                // by commas. Example: "A1:2,A2:1" with code "R3" gives "A1:R3::,A2:R3::".
                if (items.get(a_Position).getAssetId().contains(",")) {
                    String lAssetIDArray[] = null;
                    lAssetIDArray = items.get(a_Position).getAssetId().split(",");
                    for (int i = 0; i < lAssetIDArray.length; i++) {
                        String lAssetIdVal[] = lAssetIDArray[i].split(":");

                        activity.getCartRepository(activity).rejectionCode = activity.getCartRepository(activity).rejectionCode + lAssetIdVal[0] + ":" + a_SelectedValue + "::";
                        activity.getCartRepository(activity).paymentNote = activity.getCartRepository(activity).paymentNote + lAssetIdVal[0] + ":" + a_ResonDesc + "::";
                        FileLogger.logToFileOnly("PickUpItemDetailAdapter", "Index asset id = " + lAssetIdVal[0]);

                        if (i < lAssetIDArray.length - 1) {
                            activity.getCartRepository(activity).rejectionCode = activity.getCartRepository(activity).rejectionCode + ",";
                            activity.getCartRepository(activity).paymentNote = activity.getCartRepository(activity).paymentNote + ",";
                        }
                    }
                } else {
                    // A single-asset row stores the bare code and description without an asset
                    // prefix; bindItem and buildAssetItems treat a value without a colon
                    // accordingly.
                    activity.getCartRepository(activity).rejectionCode = a_SelectedValue;
                    activity.getCartRepository(activity).paymentNote = a_ResonDesc;

                }
            }
            // The result goes through the cart repository fields, so those fields also hold the
            // last built value after the call.
            rejectIdAndDesc[0] = activity.getCartRepository(activity).rejectionCode;
            rejectIdAndDesc[1] = activity.getCartRepository(activity).paymentNote;

            FileLogger.logToFileOnly("PickUpItemDetailAdapter", "Index = " + a_Position
                    + " reason id = " + activity.getCartRepository(activity).rejectionCode + " desc = " + activity.getCartRepository(activity).paymentNote + " asset id = " + allItems.get(a_Position).getAssetId());

        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log("PickUpItemDetailAdapter", "getRejectIdAndDescriptionString " + e, 1);
        }
        return rejectIdAndDesc;


    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The item is looked up by the holder's adapter position, while position is passed on for
        // the serial number and the click tags; during a normal bind the two match.
        int pos = holder.getAdapterPosition();
        holder.bindItem(items.get(pos), listener,position,onlyForShow);

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is not used; the layout depends only on the read-only flag, which is fixed
        // for the adapter's lifetime.
        View view = null;
        if (onlyForShow)
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tote_wise_order_item_layout_1, parent, false);
        else
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tote_wise_order_item_layout, parent, false);

        return new ItemViewHolder(view);
    }

    // ViewHolder
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The views found here may be null if a layout lacks an id. The lookups run inside try so
         * a missing view does not stop the holder from being built.
         */
        private TextView serialNoView, orderIdView, nameView, qtyView, reasonDescView,totalQtyView, packView;
        private RelativeLayout checkBoxLayout, plusLayout, minusLayout, infoLayout, plusMinusLayout;
        private CheckBox checkBox;
        private ImageView checkedStatusImage;
        private LinearLayout orderLayout;
        private LinearLayout headerLayout;

        private EditText newQtyField;
        private LinearLayout reasonContainer,reasonLinearLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);

            try {
                headerLayout = (LinearLayout) itemView.findViewById(R.id.headerLayout);
                reasonLinearLayout = (LinearLayout) itemView.findViewById(R.id.reasonLinearLayout);
                orderLayout = itemView.findViewById(R.id.orderLayout);
                orderIdView = itemView.findViewById(R.id.orderid);
                serialNoView = itemView.findViewById(R.id.serialno);
                nameView = itemView.findViewById(R.id.name);
                qtyView = itemView.findViewById(R.id.qty);
                checkBoxLayout = itemView.findViewById(R.id.checkboxlayout);
                checkBox = itemView.findViewById(R.id.checkedbox);
                checkedStatusImage = itemView.findViewById(R.id.checkedstatusimageview);
                reasonContainer = itemView.findViewById(R.id.reasonLinearLayout);
                reasonDescView = itemView.findViewById(R.id.reasondesc);
                totalQtyView = itemView.findViewById(R.id.totalqty);
                plusMinusLayout = itemView.findViewById(R.id.plusminuslayout);
                plusLayout = itemView.findViewById(R.id.plusRel);
                minusLayout = itemView.findViewById(R.id.minusRel);
                newQtyField = itemView.findViewById(R.id.newQty);
                // The quantity field is never directly editable; counts change only through the
                // plus and minus controls or the dialogs.
                newQtyField.setEnabled(false);
                infoLayout = itemView.findViewById(R.id.infolayout);
                packView = (TextView) itemView.findViewById(R.id.txt_pack);

                try {
                    AppCommon.applyBoldFontToTextView(context, orderIdView);
                    AppCommon.applyRegularFontToTextView(context, serialNoView);
                    AppCommon.applyRegularFontToTextView(context, nameView);
                    AppCommon.applyRegularFontToTextView(context, qtyView);
                    AppCommon.applyRegularFontToTextView(context, reasonDescView);
                    AppCommon.applyRegularFontToTextView(context, totalQtyView);
                    AppCommon.applyRegularFontToEditText(context, newQtyField);
                    AppCommon.applyRegularFontToTextView(context, packView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Marks a row as fully delivered: checked, no reason, reject 0, deliver equal to quantity,
         * no asset details. For a parent, the same reset is applied to later children of the same
         * order. The reset is skipped entirely when the row, or any later row whose parentId is
         * this sku, has missing details.
         */
        public void checkItem(int a_Position, boolean lOnClick, OrderItemDetailsQc a_OrderItemDetail) {
            try {
                boolean lMissingDetailsArrayMatch = false;
                if (items.get(a_Position).getMissingDetails().isEmpty()) {
                    // The missing-details search runs to the end of the list and matches only on
                    // sku, not on order id, while the reset loop below also requires the same
                    // order.
                    for (int i = a_Position; i < items.size(); i++) {
                        if (items.get(a_Position).getSkuId().equalsIgnoreCase(items.get(i).getParentId())
                                && !items.get(i).getMissingDetails().isEmpty()) {
                            lMissingDetailsArrayMatch = true;
                            break;
                        }
                    }
                } else
                    lMissingDetailsArrayMatch = true;
                if (!lMissingDetailsArrayMatch) {
                    a_OrderItemDetail.setIsChecked("1");
                    a_OrderItemDetail.setReasonId("");
                    a_OrderItemDetail.setReasonDesc("");
                    a_OrderItemDetail.setRejectCount("0");
                    a_OrderItemDetail.setDeliverCount(String.valueOf(items.get(a_Position).getQuantity()));
                    a_OrderItemDetail.setAssetWiseDeliverAndRejectCount("");

                    if (a_OrderItemDetail.getParentId().equalsIgnoreCase("P")) {
                        for (int j = a_Position; j < items.size(); j++) {
                            if (a_OrderItemDetail.getSkuId().equalsIgnoreCase(items.get(j).getParentId())
                                    && a_OrderItemDetail.getOrderId().equalsIgnoreCase(items.get(j).getOrderId())) {
                                items.get(j).setIsChecked("1");
                                items.get(j).setReasonId("");
                                items.get(j).setReasonDesc("");
                                items.get(j).setRejectCount("0");
                                items.get(j).setDeliverCount(String.valueOf(items.get(j).getQuantity()));
                                items.get(j).setAssetWiseDeliverAndRejectCount("");
                            }
                        }
                    }

                    try {
                        qtyView.setVisibility(View.VISIBLE);
                        checkBox.setChecked(true);
                        reasonContainer.setVisibility(View.GONE);
                        reasonDescView.setVisibility(View.GONE);
                        plusMinusLayout.setVisibility(View.GONE);
                        totalQtyView.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Only click-driven calls recompute the return-all state; the Cancel path in
                    // the tote dialog passes false and gets just the rebind.
                    if (lOnClick)
                        refreshAfterUpdate(false);
                    notifyDataSetChanged();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * a_Checked is the row's current isChecked. "1" means the row is being unchecked, which
         * starts a rejection; anything else means it is being checked again, which restores
         * delivery when no missing details prevent it.
         */
        public void toggleItemChecked(int a_Position, String a_Checked, OrderItemDetailsQc a_OrderItemDetail) {
            try {
                if (a_Checked != null && a_Checked.equalsIgnoreCase("1")) {

                    // Rejection needs a reason list. If the chosen source is empty or absent, a
                    // toast is shown and the row is left unchanged.
                    if (useOrderWise == true && (AppCommon.getInstance().earningsData == null ||
                            AppCommon.getInstance().earningsData.getReasons().size() == 0)) {
                        activity.showToast("Could not show rejection reason orderwise !!!");
                        return;
                    } else if (useOrderWise == false && (AppCommon.getInstance().rejectionData == null ||
                            AppCommon.getInstance().rejectionData.getReasons().size() == 0)) {
                        activity.showToast("Could not show rejection reason !!!");
                        return;
                    }
                    int DeliveredQunantity = 0;
                    try {
                        DeliveredQunantity = items.get(a_Position).getQuantity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The row is unchecked but its counts are reset to full delivery; the actual
                    // rejected amount is set later by the reason dialog, the tote dialog or the
                    // steppers.
                    items.get(a_Position).setDeliverCount(String.valueOf(items.get(a_Position).getQuantity()));
                    items.get(a_Position).setRejectCount("0");
                    items.get(a_Position).setIsChecked("0");
                    // Unchecking a parent also unchecks and clears its children in the same order,
                    // so old child reasons do not survive a new rejection.
                    if (items.get(a_Position).getParentId().equalsIgnoreCase("P")) {
                        for (int i = a_Position; i < items.size(); i++) {
                            if (items.get(a_Position).getSkuId().equalsIgnoreCase(items.get(i).getParentId())
                                    && items.get(a_Position).getOrderId().equalsIgnoreCase(items.get(i).getOrderId())) {
                                items.get(i).setIsChecked("0");
                                items.get(i).setReasonId("");
                                items.get(i).setReasonDesc("");
                                items.get(i).setDeliverCount(String.valueOf(items.get(i).getQuantity()));
                                items.get(i).setRejectCount("0");
                                items.get(i).setAssetWiseDeliverAndRejectCount("");

                            }

                        }

                    } else {
                        // A standalone or child row with quantity 1 is rejected outright: deliver
                        // 0, reject 1.
                        if (DeliveredQunantity == 1) {
                            items.get(a_Position).setDeliverCount("0");
                            items.get(a_Position).setRejectCount(String.valueOf(items.get(a_Position).getQuantity()));
                        }
                    }


                    // These direct view changes are visible only until the click listener's
                    // refreshAfterUpdate rebinds the row.
                    try {
                        checkBox.setChecked(false);
                        plusMinusLayout.setVisibility(View.VISIBLE);
                        qtyView.setVisibility(View.GONE);
                        newQtyField.setText(items.get(a_Position).getDeliverCount());
                        qtyView.setText(DeliveredQunantity + "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    // Looks for a multi-asset id among the children directly after a parent,
                    // stopping at the first row that is not its child.
                    boolean lIsAssetIdHasMultipleValues = false;
                    if (items.get(a_Position).getParentId().equalsIgnoreCase("P")) {
                        String lCheckForAsset = items.get(a_Position).getSkuId();
                        for (int nCount = a_Position + 1; nCount < items.size(); nCount++) {
                            if (lCheckForAsset.equalsIgnoreCase(items.get(nCount).getParentId())) {
                                if (items.get(nCount).getAssetId().contains(",")) {
                                    lIsAssetIdHasMultipleValues = true;
                                    break;
                                }
                            } else
                                break;
                        }
                    }

                    // Multi-asset rows go to the tote dialog so each asset can be counted on its
                    // own; a single-asset row opens the reason dialog directly.
                    if (items.get(a_Position).getAssetId().contains(",") ||
                            lIsAssetIdHasMultipleValues) {
                        if (pendingItems != null) {
                            pendingItems.clear();
                        }
                        if (items.get(a_Position).getParentId().equalsIgnoreCase("P")) {
                            // A header row carrying the parent's order id, name, ratio numerator,
                            // spdOid, parentId and missing details is placed ahead of the parent
                            // so the tote dialog can show a name line above its assets.
                            OrderItemDetailsQc lParentItem = new OrderItemDetailsQc("", "", "-99",
                                    "", "", "",
                                    "", "", 0,
                                    "0", "", "",
                                    "", "", "",
                                    "", "", "", "", "", "", "", "", "");
                            lParentItem.setOrderId(items.get(a_Position).getOrderId());
                            lParentItem.setItemName(items.get(a_Position).getItemName());
                            lParentItem.setNumCount(items.get(a_Position).getNumCount());
                            lParentItem.setSpdOid(items.get(a_Position).getSpdOid());
                            lParentItem.setParentId(items.get(a_Position).getParentId());
                            lParentItem.setMissingDetails(items.get(a_Position).getMissingDetails());
                            pendingItems.add(lParentItem);
                            pendingItems.add(items.get(a_Position));

                            String lCurrentSkuId = items.get(a_Position).getSkuId();
                            String lCurrentOrderId = items.get(a_Position).getOrderId();

                            for (int j = a_Position + 1; j < items.size(); j++) {
                                String lLoopParentId = items.get(j).getParentId();
                                String lLoopOrderId = items.get(j).getOrderId();
                                String lLoopSkuId = items.get(j).getSkuId();


                                // A child sku already present in pendingItems gets no second
                                // header. Example: parent P1 with children C1 and C2 of the same
                                // sku gives header, P1, header, C1, C2.
                                boolean isSkuExists = false;
                                for (int x = 0; x < pendingItems.size(); x++) {
                                    if (pendingItems.get(x).getSkuId().equalsIgnoreCase(lLoopSkuId)) {
                                        isSkuExists = true;
                                        break;
                                    }
                                }

                                if (lCurrentSkuId.equalsIgnoreCase(lLoopParentId) &&
                                        lCurrentOrderId.equalsIgnoreCase(lLoopOrderId)) {


                                    if (!isSkuExists) {
                                        OrderItemDetailsQc lChildItem = new OrderItemDetailsQc("", "", "-99",
                                                "", "", "",
                                                "", "", 0,
                                                "0", "", "",
                                                "", "", "",
                                                "", "", "", "", "", "", "", "", "");

                                        lChildItem.setOrderId(items.get(j).getOrderId());
                                        lChildItem.setItemName(items.get(j).getItemName());
                                        lChildItem.setDenCount(items.get(j).getDenCount());
                                        lChildItem.setSpdOid(items.get(j).getSpdOid());
                                        lChildItem.setParentId(items.get(j).getParentId());

                                        pendingItems.add(lChildItem);
                                    }
                                    pendingItems.add(items.get(j));
                                }
                            }
                        } else
                            pendingItems.add(items.get(a_Position));


                        if (pendingItems.size() > 0) {
                            new AssetLoadTask(1,a_Position,this,false).execute();
                        }
                    } else {
                        // Single-asset rows reject through the reason dialog, with the row's
                        // position and neither the apply-to-all nor the asset mode.
                        showReasonDialog(a_Position, false, false);
                    }
                } else {
                    // Re-checking a row with missing details, on itself or on a later child,
                    // cannot simply restore delivery; multi-asset rows reopen the tote dialog
                    // instead. When missing details exist but no asset id has a comma, nothing is
                    // changed.
                    boolean isChildValueExists = false;
                    if (items.get(a_Position).getMissingDetails().isEmpty()) {
                        for (int i = a_Position; i < items.size(); i++) {
                            if (items.get(a_Position).getSkuId().equalsIgnoreCase(items.get(i).getParentId())
                                    && !items.get(i).getMissingDetails().isEmpty()) {
                                isChildValueExists = true;
                                break;
                            }
                        }
                    } else {
                        isChildValueExists = true;
                    }

                    if (isChildValueExists) {
                        boolean lIsChildValueHasMultipleValues = false;
                        if (items.get(a_Position).getParentId().equalsIgnoreCase("P")) {
                            String lCheckForAsset = items.get(a_Position).getSkuId();
                            for (int nCount = a_Position + 1; nCount < items.size(); nCount++) {
                                if (lCheckForAsset.equalsIgnoreCase(items.get(nCount).getParentId())) {
                                    if (items.get(nCount).getAssetId().contains(",")) {
                                        lIsChildValueHasMultipleValues = true;
                                        break;
                                    }
                                } else
                                    break;
                            }
                        }

                        if (items.get(a_Position).getAssetId().contains(",") || lIsChildValueHasMultipleValues) {
                            if (pendingItems != null) {
                                pendingItems.clear();
                            }
                            if (items.get(a_Position).getParentId().equalsIgnoreCase("P")) {
                                OrderItemDetailsQc lParentItem = new OrderItemDetailsQc("", "", "-99",
                                        "", "", "",
                                        "", "", 0,
                                        "0", "", "",
                                        "", "", "",
                                        "", "", "", "", "", "", "", "", "");
                                lParentItem.setOrderId(items.get(a_Position).getOrderId());
                                lParentItem.setItemName(items.get(a_Position).getItemName());
                                lParentItem.setNumCount(items.get(a_Position).getNumCount());
                                lParentItem.setSpdOid(items.get(a_Position).getSpdOid());
                                lParentItem.setParentId(items.get(a_Position).getParentId());
                                lParentItem.setMissingDetails(items.get(a_Position).getMissingDetails());
                                pendingItems.add(lParentItem);
                                pendingItems.add(items.get(a_Position));

                                String lCurrentSkuId = items.get(a_Position).getSkuId();
                                String lCurrentOrderId = items.get(a_Position).getOrderId();
                                for (int j = a_Position + 1; j < items.size(); j++) {
                                    String lLoopParentId = items.get(j).getParentId();
                                    String lLoopOrderId = items.get(j).getOrderId();

                                    String lLoopSkuId = items.get(j).getSkuId();
                                    boolean isSkuExists = false;
                                    for (int x = 0; x < pendingItems.size(); x++) {
                                        if (pendingItems.get(x).getSkuId().equalsIgnoreCase(lLoopSkuId)) {
                                            isSkuExists = true;
                                            break;
                                        }
                                    }


                                    if (lCurrentSkuId.equalsIgnoreCase(lLoopParentId) &&
                                            lCurrentOrderId.equalsIgnoreCase(lLoopOrderId)) {
                                        if (!isSkuExists) {
                                            OrderItemDetailsQc lChildItem = new OrderItemDetailsQc("", "", "-99",
                                                    "", "", "",
                                                    "", "", 0,
                                                    "0", "", "",
                                                    "", "", "",
                                                    "", "", "", "", "", "", "", "", "");
                                            lChildItem.setOrderId(items.get(j).getOrderId());
                                            lChildItem.setItemName(items.get(j).getItemName());
                                            lChildItem.setDenCount(items.get(j).getDenCount());
                                            lChildItem.setSpdOid(items.get(j).getSpdOid());
                                            lChildItem.setParentId(items.get(j).getParentId());
                                            // Unlike the unchecking path, child headers here also
                                            // copy the child's missing details.
                                            lChildItem.setMissingDetails(items.get(j).getMissingDetails());
                                            pendingItems.add(lChildItem);
                                        }
                                        pendingItems.add(items.get(j));
                                    }
                                }
                            } else {
                                pendingItems.add(items.get(a_Position));

                            }
                            if (pendingItems.size() > 0) {
                                new AssetLoadTask(1,a_Position,this,false).execute();
                            }
                        }


                    } else {
                        // Without missing details the row returns to full delivery. Return-all is
                        // then turned off and the listener is told to disable submit and clear
                        // return-all.
                        checkItem(a_Position, false, a_OrderItemDetail);
                        returnAllOn = false;
                        FileLogger.logToFileOnly("PickUpItemDetailAdapter", "m_ToteReturnAllButtonIsOn = 4");

                        listener.onSubmitStateChanged(false);
                        listener.onReturnAllChanged(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Shows the reason under the row and chooses between the stepper and a plain delivered
         * count. For order type "2" the row's stored description is shown instead of
         * a_SelectedValue.
         */
        public void showReasonText(String a_SelectedValue, int a_Position) {
            qtyView.setVisibility(View.GONE);
            reasonContainer.setVisibility(View.VISIBLE);
            reasonDescView.setVisibility(View.VISIBLE);
            String lAssetIdVal = items.get(a_Position).getAssetId();
            String lReasonDesc = items.get(a_Position).getReasonDesc();
            if (orderDetails.getSdpOrderType().equalsIgnoreCase("2")) {
                reasonDescView.setText(lReasonDesc);
            } else {
                reasonDescView.setText(a_SelectedValue);
            }
            String lOrderQuantity = String.valueOf(items.get(a_Position).getQuantity());
            int lQuantity = 0;
            try {
                // The quantity comes from an int, so this parse cannot fail; it only converts the
                // quantity back from its string form.
                lQuantity = Integer.parseInt(lOrderQuantity);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The stepper is shown for a parent with quantity above 1 when neither the parent nor
            // the next row has a multi-asset id, and for a standalone row with quantity above 1
            // and a single asset. Example: a parent with quantity 3 followed by a single-asset
            // child gets the stepper.
            if (lQuantity > 1 && items.get(a_Position).getParentId().equalsIgnoreCase("P")
                    && !items.get(a_Position).getAssetId().contains(",")
                    && a_Position + 1 >= 0 && a_Position + 1 < items.size()
                    && !items.get(a_Position + 1).getAssetId().contains(",")) {
                plusMinusLayout.setVisibility(View.VISIBLE);
                totalQtyView.setVisibility(View.VISIBLE);
                String lQuantityText = "(Ordered qty - " + items.get(a_Position).getQuantity()+")";
                totalQtyView.setText(lQuantityText);
                qtyView.setText(items.get(a_Position).getDeliverCount());
            } else if (lQuantity > 1 && items.get(a_Position).getParentId().equalsIgnoreCase("")
                    && !items.get(a_Position).getAssetId().contains(",")) {
                plusMinusLayout.setVisibility(View.VISIBLE);
                totalQtyView.setVisibility(View.VISIBLE);
                String lQuantityText = "(Ordered qty - " + items.get(a_Position).getQuantity()+")";
                totalQtyView.setText(lQuantityText);
                qtyView.setText(items.get(a_Position).getDeliverCount());
            } else {
                plusMinusLayout.setVisibility(View.GONE);
                qtyView.setVisibility(View.VISIBLE);
                qtyView.setText(items.get(a_Position).getDeliverCount());
                totalQtyView.setVisibility(View.VISIBLE);
                totalQtyView.setText("(Ordered qty - " + items.get(a_Position).getQuantity()+")");
            }

            // Return-all mode always hides the stepper, whichever branch ran above.
            if (!onlyForShow && returnAllOn) {
                plusMinusLayout.setVisibility(View.GONE);
                qtyView.setVisibility(View.VISIBLE);
                qtyView.setText(items.get(a_Position).getDeliverCount());
            }
        }


        /**
         * Binds one row. The order matters: it first sets the header style and pack label, then
         * the base visibility for read-only or edit mode, then the reason display, then the child
         * and missing-details overrides, then the read-only count pair, and finally it hides the
         * stepper for multi-asset rows. Each later step can undo an earlier one.
         */
        public void bindItem(OrderItemDetailsQc orderItemDetail, ItemActionListener listener,int a_Postion,boolean a_OnlyForShow) {
            try {
                // Child rows get the dotted background, no info icon and a "(Pack of denCount)"
                // label; a parent shows "(Pack of numCount)". A ratio string that is not numeric
                // only skips the label.
                if (!orderItemDetail.getParentId().equalsIgnoreCase("P") &&
                        !orderItemDetail.getParentId().equalsIgnoreCase("") ) {

                    try {
                        headerLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounder_light_blue_filled_dotted));
                        if (infoLayout != null) {
                            infoLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception es) {
                        es.printStackTrace();
                    }

                    try {
                        int lActCount = Integer.parseInt(orderItemDetail.getDenCount());
                        packView.setVisibility(View.VISIBLE);
                        packView.setText("(Pack of " + lActCount + ")");
                    } catch (Exception ea) {
                        ea.printStackTrace();
                    }
                }else{

                    try {
                        if (orderItemDetail.getParentId().equalsIgnoreCase("P")) {
                            int lNetQty = Integer.parseInt(orderItemDetail.getNumCount());
                            packView.setVisibility(View.VISIBLE);

                            packView.setText("(Pack of " + lNetQty + ")");
                        }
                    } catch (Exception ea) {
                        ea.printStackTrace();
                    }
                    try{

                        headerLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounder_light_blue_filled));
                        if(infoLayout!=null) {
                            infoLayout.setVisibility(View.VISIBLE);
                        }
                    }catch (Exception er){
                        er.printStackTrace();
                    }

                }
                headerLayout.setVisibility(View.VISIBLE);
                orderLayout.setVisibility(View.GONE);

                // Example: with the default serial offset of 1, the row at position 0 shows "1"
                // and the next row shows "2".
                if (getAdapterPosition() != -1) {

                    try {
                        DebugLog.logMessage("PickUpItemDetailAdapter", "SN getCurrentPage " + getCurrentPage());
                        DebugLog.logMessage("PickUpItemDetailAdapter", "SN getCounterPerPage " + getCounterPerPage());
                        DebugLog.logMessage("PickUpItemDetailAdapter", "SN getAdapterPosition " + getAdapterPosition());
                        DebugLog.logMessage("PickUpItemDetailAdapter", "serial bef " + (getCurrentPage() * getCounterPerPage() - (getCounterPerPage() - 1) + getAdapterPosition()));
                        DebugLog.logMessage("PickUpItemDetailAdapter", "serial after " + (serialOffset)  + " pos " + a_Postion);
                        serialNoView.setText((serialOffset + a_Postion) + "");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                DebugLog.logMessage("PickUpItemDetailAdapter", "assetWiseDeliverAndReject : "+orderItemDetail.getAssetWiseDeliverAndRejectCount()+", pos "+a_Postion+", deliverCount : "+ orderItemDetail.getDeliverCount());

                nameView.setText(orderItemDetail.getItemName());
                qtyView.setText(orderItemDetail.getQuantity() + "");
                newQtyField.setText(orderItemDetail.getDeliverCount());
                // The bind position is stored on the field id and on the stepper tags, so the
                // listeners look up the row by tag instead of capturing a stale index.
                newQtyField.setId(a_Postion);
                plusLayout.setTag(a_Postion);
                minusLayout.setTag(a_Postion);
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setClickable(true);
                checkBox.setEnabled(true);

                checkedStatusImage.setVisibility(View.GONE);

                checkBox.setTag(a_Postion);
                String lChecked = orderItemDetail.getIsChecked();
                // The checkbox mirrors the stored isChecked, where only "1" counts as checked.
                checkBox.setChecked(lChecked != null && lChecked.equalsIgnoreCase("1") ? true : false);
                plusMinusLayout.setVisibility(View.GONE);
                qtyView.setVisibility(View.VISIBLE);

                // Read-only rows replace the checkbox with a tick for "1" and a cross otherwise;
                // edit rows show the checkbox, stepper and info icon, and later steps may hide
                // them again.
                if (onlyForShow) {

                    checkedStatusImage.setVisibility(View.VISIBLE);
                    checkedStatusImage.setImageResource((!TextUtils.isEmpty(lChecked) && lChecked.equalsIgnoreCase("1")) ? R.drawable.iconstick : R.drawable.cross_20);
                    checkBox.setVisibility(View.GONE);
                    plusMinusLayout.setVisibility(View.GONE);
                    infoLayout.setVisibility(View.GONE);

                } else {
                    checkedStatusImage.setVisibility(View.GONE);
                    checkBox.setVisibility(View.VISIBLE);
                    plusMinusLayout.setVisibility(View.VISIBLE);
                    infoLayout.setVisibility(View.VISIBLE);
                }
                // A reason id containing a comma comes from a multi-asset rejection, so the
                // description is a comma list of assetId:desc entries. The second part of each
                // entry is taken, backslashes are removed, and the parts are joined by newlines.
                // Example: "A1:Damaged::,A2:Damaged::,A3:Late::" shows "Damaged" and "Late" on two
                // lines.
                if (orderItemDetail.getReasonId() != null &&
                        orderItemDetail.getReasonId().contains(",")) {

                    DebugLog.logMessage("PickUpItemDetailAdapter", "reason Id" + orderItemDetail.getReasonId());
                    DebugLog.logMessage("PickUpItemDetailAdapter", "reason desc" + orderItemDetail.getReasonDesc());
                    String[] lReasonDescArr = orderItemDetail.getReasonDesc().split(",");


                    DebugLog.logMessage("PickUpItemDetailAdapter", "reason desc comma " + Arrays.toString(lReasonDescArr));
                    String lTempDesc = "";
                    try{
                        for (int i = 0; i < lReasonDescArr.length; i++) {
                            String[] lDescArr = lReasonDescArr[i].split(":");
                            DebugLog.logMessage("PickUpItemDetailAdapter", "reason desc colon " + Arrays.toString(lDescArr));

                            // replaceAll with the pattern \\\\ removes every literal backslash in
                            // the description.
                            if (lDescArr[1].contains("\\")) {
                                lDescArr[1] = lDescArr[1].replaceAll("\\\\", "");
                            }


                            if (i == 0) {
                                lTempDesc = lDescArr[1];
                            }else{
                                // Duplicates are dropped by substring test, so a description
                                // already contained in the joined text is not added again.
                                if(!lTempDesc.contains(lDescArr[1])){
                                    lTempDesc = lTempDesc + "\n" + lDescArr[1];
                                }
                            }

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    qtyView.setText("" + orderItemDetail.getQuantity());
                    reasonContainer.setVisibility(View.VISIBLE);
                    reasonDescView.setVisibility(View.VISIBLE);
                    reasonDescView.setText(lTempDesc);
                    qtyView.setVisibility(View.GONE);

                    int lQuantity = orderItemDetail.getQuantity();
                    // The same stepper rule as showReasonText applies here, for rows whose reason
                    // lists several assets.
                    if (lQuantity > 1 && orderItemDetail.getParentId().equalsIgnoreCase("P")
                            && !orderItemDetail.getAssetId().contains(",")
                            && a_Postion + 1 >= 0 && a_Postion + 1 < items.size()
                            && !items.get(a_Postion + 1).getAssetId().contains(",")) {
                        plusMinusLayout.setVisibility(View.VISIBLE);
                        totalQtyView.setVisibility(View.VISIBLE);
                        totalQtyView.setText("(Ordered Qty - " + orderItemDetail.getQuantity()+")");
                        qtyView.setText(orderItemDetail.getDeliverCount());
                    } else if (lQuantity > 1 && orderItemDetail.getParentId().equalsIgnoreCase("")
                            && !orderItemDetail.getAssetId().contains(",")) {
                        plusMinusLayout.setVisibility(View.VISIBLE);
                        totalQtyView.setVisibility(View.VISIBLE);
                        String lQuantityText = "(Ordered Qty - " + orderItemDetail.getQuantity()+")";
                        totalQtyView.setText(lQuantityText);
                        qtyView.setText(orderItemDetail.getDeliverCount());
                    } else {

                        qtyView.setVisibility(View.VISIBLE);
                        qtyView.setText(orderItemDetail.getDeliverCount());
                        totalQtyView.setVisibility(View.VISIBLE);
                        totalQtyView.setText("(Ordered Qty - " + orderItemDetail.getQuantity()+")");
                    }
                    if (!onlyForShow && returnAllOn) {
                        plusMinusLayout.setVisibility(View.GONE);
                        qtyView.setVisibility(View.VISIBLE);
                        qtyView.setText(orderItemDetail.getDeliverCount());
                    }

                } else {

                    // A single reason is either a bare code or an assetId:code:: entry; its
                    // description is split on colons the same way.
                    if (orderItemDetail.getReasonId() != null && !orderItemDetail.getReasonId().isEmpty()) {
                        String lReasonIdText = orderItemDetail.getReasonId();
                        String lReasonDescText = orderItemDetail.getReasonDesc();

                        FileLogger.logToFileOnly("PickUpItemDetailAdapter", "a_ResonDesc - " + lReasonDescText);

                        if (lReasonDescText.contains("\\")) {
                            lReasonDescText = lReasonDescText.replaceAll("\\\\", "");
                        }
                        String lCurrentAssetId = orderItemDetail.getAssetId();
                        String[] lSelectedValArr = lReasonIdText.split(":");
                        String[] lResonDescArr = lReasonDescText.split(":");

                        FileLogger.logToFileOnly("PickUpItemDetailAdapter", " currentAssetId = " + lCurrentAssetId + " match assetid = " + lSelectedValArr[0] + " Sku Name = " + orderItemDetail.getItemName());

                        // For a multi-asset row, the reason text is shown only when one of the
                        // row's assetId:quantity entries has the same asset id as the reason's
                        // first part.
                        if (lCurrentAssetId.contains(",")) {
                            FileLogger.logToFileOnly("PickUpItemDetailAdapter", "Sku comma = " + orderItemDetail.getItemName());
                            String lAssetArray[] = lCurrentAssetId.split(",");

                            for (int i = 0; i < lAssetArray.length; i++) {
                                String lAssetIdVal[] = lAssetArray[i].split(":");
                                FileLogger.logToFileOnly("PickUpItemDetailAdapter", "Parse Count = " + lAssetIdVal[0] + " selected reasong id = " + lSelectedValArr[0]);

                                if (lAssetIdVal[0].equalsIgnoreCase(lSelectedValArr[0])) {
                                    FileLogger.logToFileOnly("PickUpItemDetailAdapter", " currentAssetId inside if  = " + lCurrentAssetId + " match assetid = " + lSelectedValArr[0] + " Sku Name = " + orderItemDetail.getItemName());

                                    showReasonText(lResonDescArr[1], a_Postion);
                                }
                            }
                        } else {
                            // A description without a colon is shown whole; otherwise the second
                            // part, after the asset id, is shown.
                            if (!lReasonDescText.contains(":"))
                                showReasonText(lReasonDescText, a_Postion);
                            else
                                showReasonText(lResonDescArr[1], a_Postion);
                        }

                    } else {
                        // Rows without a reason show only the ordered quantity.
                        reasonContainer.setVisibility(View.GONE);
                        reasonDescView.setVisibility(View.GONE);
                        plusMinusLayout.setVisibility(View.GONE);
                        qtyView.setVisibility(View.VISIBLE);
                        qtyView.setText(orderItemDetail.getQuantity() + "");
                    }
                }

                checkBox.setEnabled(true);
                checkBox.isChecked();
                // The listener reads the row's current isChecked from the model rather than from
                // the checkbox, toggles it, then recomputes return-all and rebinds.
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {

                            int position = ((Integer) checkBox.getTag());
                            String isChecked = items.get(position).getIsChecked();

                            DebugLog.log("PickUpItemDetailAdapter", "isChecked position : " + isChecked + " position = " + position, 3);
                            toggleItemChecked(position, isChecked, orderItemDetail);
                            refreshAfterUpdate(false);
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();

                            } catch (Exception e1) {
                                e1.printStackTrace();


                            }
                        }
                    }
                });
                // Plus adds one to a standalone or child row, up to its quantity. For a parent it
                // adds the numerator and moves each directly following child up by its
                // denominator, capped at the child's quantity. Example: parent quantity 6,
                // numerator 2, delivered 2 becomes 4 with reject 2; a child with denominator 1,
                // quantity 3, delivered 1 becomes 2 with reject 1.
                plusLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            int position = ((Integer) v.getTag());
                            DebugLog.log("PickUpItemDetailAdapter", "m_PlusRelative click getPosition : " + position, 2);
                            String lDeliverCount = items.get(position).getDeliverCount();
                            try {
                                // A deliver count that is not numeric leaves the previous scratch
                                // value in place and logs the exception.
                                selectedDeliverCount = Integer.parseInt(lDeliverCount);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            int lQuantity = items.get(position).getQuantity();
                            qtyView.setText("" + lQuantity);

                            if (!items.get(position).getParentId().equalsIgnoreCase("P")) {
                                if (selectedDeliverCount < lQuantity) {
                                    selectedDeliverCount = selectedDeliverCount + 1;
                                    DebugLog.logMessage("PickUpItemDetailAdapter", "aIntDeliveredCount if not parent : " + selectedDeliverCount);
                                    items.get(position).setDeliverCount(String.valueOf(selectedDeliverCount));
                                }
                                int lRejectValue = lQuantity - selectedDeliverCount;
                                items.get(position).setRejectCount(String.valueOf(lRejectValue));

                                newQtyField.setText(items.get(position).getDeliverCount() + "");
                            } else {
                                int lNumerator = 0;
                                try {
                                    lNumerator = Integer.parseInt(items.get(position).getNumCount());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                DebugLog.logMessage("PickUpItemDetailAdapter", "aIntDeliveredCount : " + selectedDeliverCount + ", numerator : " + lNumerator);

                                // The parent step is skipped entirely when it would exceed the
                                // quantity, so the children are not moved either.
                                if (!(selectedDeliverCount + lNumerator > lQuantity)) {
                                    selectedDeliverCount = selectedDeliverCount + lNumerator;
                                    items.get(position).setDeliverCount(String.valueOf(selectedDeliverCount));

                                    DebugLog.logMessage("PickUpItemDetailAdapter", "aIntDeliveredCount after adding numerator : " + selectedDeliverCount);
                                    int lRejectValue = lQuantity - selectedDeliverCount;
                                    items.get(position).setRejectCount(String.valueOf(lRejectValue));

                                    newQtyField.setText(items.get(position).getDeliverCount() + "");

                                    // Child items following the parent move by their denominator
                                    for (int j = position + 1; j < items.size(); j++) {

                                        // Only children directly after the parent are adjusted;
                                        // the loop stops at the first row that is not its child.
                                        if (items.get(position).getSkuId().equalsIgnoreCase(items.get(j).getParentId())) {
                                            int lDen = 0,lCrewQty = 0,lDeliver = 0;
                                            try {
                                                lDen =  Integer.parseInt(items.get(j).getDenCount());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                lCrewQty =  items.get(j).getQuantity();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                lDeliver =  Integer.parseInt(items.get(j).getDeliverCount());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }


                                            int lTotalVal = lDen+lDeliver;
                                            // A child step that would go past the child's quantity
                                            // is skipped, but its reject count is still
                                            // recalculated from the current delivered value.
                                            if(lTotalVal <= lCrewQty) {
                                                items.get(j).setDeliverCount(String.valueOf(lTotalVal));
                                                lDeliver = lTotalVal;
                                            }
                                            int lReject = lCrewQty - lDeliver;
                                            items.get(j).setRejectCount(String.valueOf(lReject));
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            }

                            notifyDataSetChanged();

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });

                // Minus mirrors plus: one less for standalone or child rows with a floor of 0; for
                // a parent, the numerator is taken off when the result stays at or above 0, and
                // the adjacent children go down by their denominator, floored at 0.
                minusLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            int position = ((Integer) v.getTag());
                            int lQunatity = items.get(position).getQuantity();
                            String lDeliverCount = items.get(position).getDeliverCount();
                            try {
                                selectedDeliverCount = Integer.parseInt(lDeliverCount);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            qtyView.setText("" + lQunatity);

                            if (!items.get(position).getParentId().equalsIgnoreCase("P")) {
                                if (selectedDeliverCount > 0) {
                                    selectedDeliverCount = selectedDeliverCount - 1;
                                    items.get(position).setDeliverCount(String.valueOf(selectedDeliverCount));
                                }
                                int lRejectValue = lQunatity - selectedDeliverCount;
                                items.get(position).setRejectCount(String.valueOf(lRejectValue));

                                newQtyField.setText(items.get(position).getDeliverCount());
                            } else {
                                int lNumerator = 0;
                                try {
                                    lNumerator = Integer.parseInt(items.get(position).getNumCount());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                if (selectedDeliverCount - lNumerator >= 0) {
                                    selectedDeliverCount = selectedDeliverCount - lNumerator;
                                    items.get(position).setDeliverCount(String.valueOf(selectedDeliverCount));
                                    int lRejectValue = lQunatity - selectedDeliverCount;
                                    items.get(position).setRejectCount(String.valueOf(lRejectValue));

                                    newQtyField.setText(items.get(position).getDeliverCount() + "");

                                    for (int j = position + 1; j < items.size(); j++) {

                                        if (items.get(position).getSkuId().equalsIgnoreCase(items.get(j).getParentId())) {
                                            int lDen = 0,lCrewQty = 0,lDeliver = 0;
                                            try {
                                                lDen =  Integer.parseInt(items.get(j).getDenCount());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                lCrewQty =  items.get(j).getQuantity();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                lDeliver =  Integer.parseInt(items.get(j).getDeliverCount());
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }


                                            int lTotalVal = lDeliver - lDen;
                                            if (lTotalVal >= 0) {
                                                items.get(j).setDeliverCount(String.valueOf(lTotalVal));
                                                lDeliver = lTotalVal;
                                            }
                                            int lReject = lCrewQty - lDeliver;
                                            items.get(j).setRejectCount(String.valueOf(lReject));
                                        } else {
                                            break;
                                        }
                                    }
                                }
                            }

                            notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });


                // The info icon passes the row's bind position and model to the host, which
                // handles the single-row rejection request.
                infoLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            ViewUtils.handleClick(view);
                            listener.onRejectRequested(a_Postion, orderItemDetail);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });


                // While return-all is on, every bind of an edit row tells the host again that
                // return-all is active.
                if (!onlyForShow && returnAllOn) {
                    listener.onReturnAllChanged(true);
                }

                // Child rows never show a stepper or checkbox; the checkbox area is made invisible
                // so the row keeps its layout. Their count shows the full quantity until a reason
                // exists and the delivered count after that.
                if (!orderItemDetail.getParentId().equalsIgnoreCase("P") &&
                        !orderItemDetail.getParentId().equalsIgnoreCase("")) {
                    plusMinusLayout.setVisibility(View.GONE);
                    qtyView.setVisibility(View.VISIBLE);

                    if(orderItemDetail.getReasonId().equalsIgnoreCase(""))
                        qtyView.setText("" + orderItemDetail.getQuantity());
                    else
                        qtyView.setText("" + orderItemDetail.getDeliverCount());
                    checkBoxLayout.setVisibility(View.INVISIBLE);
                } else {
                    checkBoxLayout.setVisibility(View.VISIBLE);
                }

                // Rows with missing details lose the stepper; the checkbox is hidden as well only
                // when showCheckbox is "0".
                if (!items.get(a_Postion).getMissingDetails().isEmpty()) {
                    if (items.get(a_Postion).getShowCheckbox().equalsIgnoreCase("0"))
                        checkBoxLayout.setVisibility(View.INVISIBLE);
                    plusMinusLayout.setVisibility(View.GONE);
                    qtyView.setVisibility(View.VISIBLE);
                    totalQtyView.setText("(Ordered qty - " + items.get(a_Postion).getQuantity()+")");
                }

                // Read-only rows show a "count/quantity" pair. Whether the count is delivered or
                // rejected depends on the trip state, returnAll, the order type and the order
                // status. Example: trip open, returnAll 1, type "1", reject 2 of 5 shows "2/5".
                if (onlyForShow) {
                    plusMinusLayout.setVisibility(View.GONE);
                    qtyView.setVisibility(View.VISIBLE);
                    // With the trip open and returnAll not 1, the count keeps whatever the earlier
                    // steps set and the status image is hidden.
                    if (tripClosed == 0) {
                        if (returnAll == 1) {
                            DebugLog.logMessage("PickUpItemDetailAdapter","trip is open : mOrder.getOrderStatus() : "+orderDetails.getOrderStatus());
                            DebugLog.logMessage("PickUpItemDetailAdapter","trip is open : orderItemDetail.getDeliverCount()() : "+orderItemDetail.getDeliverCount());
                            DebugLog.logMessage("PickUpItemDetailAdapter","trip is open : orderItemDetail.getRejectCount()() : "+orderItemDetail.getRejectCount());
                            if(orderDetails.getSdpOrderType().equalsIgnoreCase("1")){
                                qtyView.setText(orderItemDetail.getRejectCount()+"/"+orderItemDetail.getQuantity());
                            } else {
                                FileLogger.logToFileOnly("PickUpItemDetailAdapter","Express Order pg - Reverse order PickedTimeStamp : "+orderDetails.getPickedTimeStamp());
                                // On the open-trip path with a type other than "1", status 9 shows
                                // the delivered count and any other status the rejected count.
                                if (orderDetails.getOrderStatus() != null && orderDetails.getOrderStatus().equalsIgnoreCase(String.valueOf(9))) {
                                    qtyView.setText(orderItemDetail.getDeliverCount() + "/" + orderItemDetail.getQuantity());
                                } else {
                                    qtyView.setText(orderItemDetail.getRejectCount() + "/" + orderItemDetail.getQuantity());
                                }
                            }
                        }
                        checkedStatusImage.setVisibility(View.GONE);
                    } else {
                        checkedStatusImage.setVisibility(View.VISIBLE);
                        DebugLog.logMessage("PickUpItemDetailAdapter","trip is closed : mOrder.getOrderStatus() : "+orderDetails.getOrderStatus());
                        DebugLog.logMessage("PickUpItemDetailAdapter","trip is closed : orderItemDetail.getDeliverCount()() : "+orderItemDetail.getDeliverCount());
                        DebugLog.logMessage("PickUpItemDetailAdapter","trip is closed : orderItemDetail.getRejectCount()() : "+orderItemDetail.getRejectCount());
                        DebugLog.logMessage("PickUpItemDetailAdapter","trip is closed : mOrder.getAcmeSdpOrderType() : "+orderDetails.getSdpOrderType());
                        if(orderDetails.getSdpOrderType().equalsIgnoreCase("1")){

                                // Closed trip with type "1": status 6 shows delivered with a tick;
                                // status 10 shows delivered or rejected depending on whether the
                                // scan status is "Deliver"; any other status shows rejected with a
                                // tick or cross taken from isChecked.
                                if (orderDetails.getOrderStatus() != null && orderDetails.getOrderStatus().equalsIgnoreCase(String.valueOf(6))) {
                                    qtyView.setText(orderItemDetail.getDeliverCount() + "/" + orderItemDetail.getQuantity());
                                    checkedStatusImage.setImageResource(R.drawable.iconstick);
                                } else {
                                    if (orderDetails.getOrderStatus() != null && orderDetails.getOrderStatus().equalsIgnoreCase(String.valueOf(10))) {
                                        if (orderStatusInfo.getScanStatus().equalsIgnoreCase("Deliver"))
                                            qtyView.setText(orderItemDetail.getDeliverCount() + "/" + orderItemDetail.getQuantity());
                                        else
                                            qtyView.setText(orderItemDetail.getRejectCount() + "/" + orderItemDetail.getQuantity());
                                    } else {
                                        qtyView.setText(orderItemDetail.getRejectCount() + "/" + orderItemDetail.getQuantity());
                                    }
                                    checkedStatusImage.setImageResource((!TextUtils.isEmpty(lChecked) && lChecked.equalsIgnoreCase("1")) ? R.drawable.iconstick : R.drawable.cross_20);


                                }

                        } else {
                            FileLogger.logToFileOnly("PickUpItemDetailAdapter","Activitylog - Reverse order PickedTimeStamp : "+orderDetails.getPickedTimeStamp());
                            // Closed trip with another type: status 10 shows delivered with a
                            // tick, and any other status shows rejected with the isChecked image.
                            if (orderDetails.getOrderStatus() != null && orderDetails.getOrderStatus().equalsIgnoreCase(String.valueOf(10))) {
                                qtyView.setText(orderItemDetail.getDeliverCount() + "/" + orderItemDetail.getQuantity());
                                checkedStatusImage.setImageResource(R.drawable.iconstick);
                            } else {
                                qtyView.setText(orderItemDetail.getRejectCount() + "/" + orderItemDetail.getQuantity());
                                checkedStatusImage.setImageResource((!TextUtils.isEmpty(lChecked) && lChecked.equalsIgnoreCase("1")) ? R.drawable.iconstick : R.drawable.cross_20);

                            }
                        }
                    }
                }

                // Multi-asset rows never keep the stepper, whatever the earlier steps chose; their
                // counts are edited only through the tote dialog.
                if(hasMultiAsset(a_Postion)==1 && plusMinusLayout.getVisibility()==View.VISIBLE){
                    plusMinusLayout.setVisibility(View.GONE);
                    if(qtyView.getVisibility()==View.GONE){
                        qtyView.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception lException) {
                lException.printStackTrace();
            }
        }

        /**
         * Returns 1 when the row's asset id lists several assets, or when it is a parent and one
         * of the children directly after it does; returns 0 otherwise, including for a position
         * past the end of the list.
         */
        public int hasMultiAsset(int lPosition) {
            try {
                if (items != null && lPosition < items.size()) {
                    if (items.get(lPosition).getAssetId() != null &&

                            items.get(lPosition).getAssetId().contains(",")) {
                        return 1;
                    } else if (items.get(lPosition).getParentId().equalsIgnoreCase("P")) {
                        String lCheckForAsset = items.get(lPosition).getSkuId();
                        for (int nCount = lPosition + 1; nCount < items.size(); nCount++) {
                            if (lCheckForAsset.equalsIgnoreCase(items.get(nCount).getParentId())) {
                                if (items.get(nCount).getAssetId().contains(","))
                                    return 1;
                            } else
                                break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return items != null ? items.size() : 0;
    }

    /**
     * The page values set here only appear in debug logs.
     */
    public void setCounterPerPage(int mCounterPerPage) {
        this.counterPerPage = mCounterPerPage;
    }

    public void setCurrentPage(int mCurrentPage) {
        this.currentPage = mCurrentPage;
    }

    /**
     * The default flag forces the offset to 1, so the serial numbers start at 1 whatever value is
     * passed.
     */
    public void setSerialOffset(int serialOffset, boolean setDefaultVal) {
        if (setDefaultVal) {
            this.serialOffset = 1;
        } else {
            this.serialOffset = serialOffset;
        }
    }

    /**
     * Replaces the shared filter source. items is not changed until filterItems runs, so the
     * rebind still shows the current rows.
     */
    public void setAllItems(List<OrderItemDetailsQc> items) {
        try {
            allItems.clear();
            allItems.addAll(items);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expands pendingItems into assetItems: header rows pass through as the same objects, and each
     * other row becomes one new row per asset id. The saved reason, delivered count and rejected
     * count for that asset are restored when present. It runs from AssetLoadTask's background step
     * while the adapters read assetItems on the main thread.
     */
    public void buildAssetItems() {

        try {
            assetItems.clear();
            for (int i = 0; i < pendingItems.size(); i++) {
                if (pendingItems.get(i).getCategory().equalsIgnoreCase("-99")) {
                    assetItems.add(pendingItems.get(i));
                } else {
                    String compleyAssetId = pendingItems.get(i).getAssetId();
                    String lCompleteReasonId = pendingItems.get(i).getReasonId();
                    String lCompleteReasonDesc = pendingItems.get(i).getReasonDesc();

                    // Reason ids and descriptions are paired by index after splitting on commas,
                    // so both lists must have the same entries in the same order.
                    String[] lReasonIdArr = lCompleteReasonId.split(",");
                    String[] lReasonDescArr = lCompleteReasonDesc.split(",");

                    // A multi-asset id is a comma list of assetId:quantity, and each entry becomes
                    // a row whose asset id and quantity come from that entry. Example: "A1:3,A2:2"
                    // gives two rows with quantities 3 and 2.
                    if (compleyAssetId.contains(",")) {
                        String assets[] = compleyAssetId.split(",");
                        for (int j = 0; j < assets.length; j++) {
                            String assetEachValue = assets[j];
                            String assetDetails[] = assetEachValue.split(":");

                            OrderItemDetailsQc lOrderDetails = new OrderItemDetailsQc("", "", "", "", "", "",
                                    "", "", 0, "",
                                    "", "", "", "", "", "",
                                    "", "", "", "", "", "",
                                    "", "");


                            lOrderDetails.copyObject(pendingItems.get(i));
                            lOrderDetails.setAssetId(assetDetails[0]);
                            // A quantity that is not numeric throws to the outer catch and leaves
                            // assetItems holding only the rows built so far.
                            lOrderDetails.setQuantity(Integer.parseInt(assetDetails[1]));

                            String lMissingDetArr = pendingItems.get(i).getMissingDetails();
                            if (lMissingDetArr.isEmpty()) {
                                // Earlier per-asset choices are restored. The reason entry whose
                                // asset part equals this asset id is used, and the delivered and
                                // rejected counts come from the matching
                                // "asset:delivered:rejected" entry.
                                if (containsAssetId(lReasonIdArr, lOrderDetails.getAssetId())){
                                    DebugLog.log("PickUpItemDetailAdapter", "before enter reasonIds contains getAssetId = " + lOrderDetails.getAssetId(), 2);
                                    DebugLog.log("PickUpItemDetailAdapter", "before enter reasonIds contains getAssetId deliver = " + lOrderDetails.getDeliverCount(),  2);
                                    DebugLog.log("PickUpItemDetailAdapter", "before enter reasonIds contains getAssetId reject = " + lOrderDetails.getRejectCount(), 2);

                                    lOrderDetails.setMissingDetails("");

                                    for (int nGetRejectIdCount = 0; nGetRejectIdCount < lReasonIdArr.length; nGetRejectIdCount++) {
                                        String lRejectIdAssetDet[] = lReasonIdArr[nGetRejectIdCount].split(":");
                                        if (lRejectIdAssetDet[0].equalsIgnoreCase(lOrderDetails.getAssetId())) {
                                            lOrderDetails.setReasonId(lReasonIdArr[nGetRejectIdCount]);
                                            lOrderDetails.setReasonDesc(lReasonDescArr[nGetRejectIdCount]);
                                            break;
                                        }
                                    }
                                    // The saved asset-wise counts use the
                                    // assetId:delivered:rejected form written by the tote dialog's
                                    // OK handler; the entry for this asset overrides the counts
                                    // taken from the pending row.
                                    String[] lRejectDeliverValueArray = splitNonEmpty(lOrderDetails.getAssetWiseDeliverAndRejectCount());
                                    for (int nCount = 0; nCount < lRejectDeliverValueArray.length; nCount++) {
                                        String[] listRejectDeliverValue = lRejectDeliverValueArray[nCount].split(":");
                                        if (lOrderDetails.getAssetId().equalsIgnoreCase(listRejectDeliverValue[0])) {
                                            lOrderDetails.setDeliverCount(listRejectDeliverValue[1]);
                                            lOrderDetails.setRejectCount(listRejectDeliverValue[2]);

                                            DebugLog.log("PickUpItemDetailAdapter", "after  enter deliver count contains  = " + listRejectDeliverValue[1], 2);
                                            DebugLog.log("PickUpItemDetailAdapter", "after  enter reject count contains = " + listRejectDeliverValue[2], 2);
                                            break;
                                        }
                                    }

                                } else {
                                    // Without a saved reason for this asset, the row starts fully
                                    // delivered with its entry quantity.
                                    lOrderDetails.setMissingDetails("");
                                    lOrderDetails.setReasonId("");
                                    lOrderDetails.setReasonDesc("");
                                    lOrderDetails.setDeliverCount(assetDetails[1]);
                                    lOrderDetails.setRejectCount("0");

                                }
                            } else {
                                // Missing details are a comma list of assetId:count. A listed
                                // asset starts with deliver 0 and reject equal to that count, and
                                // keeps the row's full missing-details string so the tote list can
                                // grey it out. Example: "A1:2,A3:1" for asset A1 gives deliver 0,
                                // reject 2.
                                if (lMissingDetArr.contains(",")) {
                                    String[] lMissingArr = lMissingDetArr.split(",");

                                    missingLoop:
                                    for (int nCount = 0; nCount < lMissingArr.length; nCount++) {
                                        String lMissingVal[] = lMissingArr[nCount].split(":");

                                        if (lMissingVal[0].equalsIgnoreCase(lOrderDetails.getAssetId())) {
                                            lOrderDetails.setMissingDetails(lMissingDetArr);
                                            lOrderDetails.setDeliverCount("0");
                                            lOrderDetails.setRejectCount(lMissingVal[1]);
                                            if (containsAssetId(lReasonIdArr, lOrderDetails.getAssetId())) {
                                                DebugLog.log("PickUpItemDetailAdapter", "before enter reasonIds contains getAssetId inside missingDetails  = " + lOrderDetails.getAssetId(), 2);
                                                DebugLog.log("PickUpItemDetailAdapter", "before enter reasonIds contains getAssetId deliver inside missingDetails = " + lOrderDetails.getDeliverCount(), 2);
                                                DebugLog.log("PickUpItemDetailAdapter", "before enter reasonIds contains getAssetId reject inside missingDetails= " + lOrderDetails.getRejectCount(), 2);
                                                for (int y = 0; y < lReasonIdArr.length; y++) {
                                                    String lRejectIdAssetDet[] = lReasonIdArr[y].split(":");
                                                    if (lRejectIdAssetDet[0].equalsIgnoreCase(lOrderDetails.getAssetId())) {
                                                        lOrderDetails.setReasonId(lReasonIdArr[y]);
                                                        lOrderDetails.setReasonDesc(lReasonDescArr[y]);
                                                        break;
                                                    }
                                                }
                                                // A saved assetId:delivered:rejected entry for this
                                                // asset replaces the zero delivery set just above.
                                                String[] lRejectDeliverValueArray = splitNonEmpty(lOrderDetails.getAssetWiseDeliverAndRejectCount());
                                                for (int nCountReject = 0; nCountReject < lRejectDeliverValueArray.length; nCountReject++) {
                                                    String[] listRejectDeliverValue = lRejectDeliverValueArray[nCountReject].split(":");
                                                    if (lOrderDetails.getAssetId().equalsIgnoreCase(listRejectDeliverValue[0])) {
                                                        lOrderDetails.setDeliverCount(listRejectDeliverValue[1]);
                                                        lOrderDetails.setRejectCount(listRejectDeliverValue[2]);

                                                        DebugLog.log("PickUpItemDetailAdapter", "after  enter deliver count contains  inside missingDetails = " + listRejectDeliverValue[1], 2);
                                                        DebugLog.log("PickUpItemDetailAdapter", "after  enter reject count contains inside missingDetails = " + listRejectDeliverValue[2], 2);
                                                        break;
                                                    }
                                                }
                                            }
                                        } else {
                                            // Only when the asset is not listed as missing at all
                                            for (int l = 0; l < lMissingArr.length; l++) {
                                                // The inner scan decides only on its last step that
                                                // this asset is absent from the missing list; a
                                                // match on any step ends the scan early.
                                                String lLMissingVal[] = lMissingArr[l].split(":");

                                                if (lOrderDetails.getAssetId().equalsIgnoreCase(lLMissingVal[0])) {
                                                    break;
                                                } else {
                                                    if (l == (lMissingArr.length - 1)) {
                                                        if (containsAssetId(lReasonIdArr, lOrderDetails.getAssetId())) {
                                                            DebugLog.log("PickUpItemDetailAdapter", "before enter reasonIds contains getAssetId = " + lOrderDetails.getAssetId(), 2);
                                                            DebugLog.log("PickUpItemDetailAdapter", "before enter reasonIds contains getAssetId deliver = " + lOrderDetails.getDeliverCount(), 2);
                                                            DebugLog.log("PickUpItemDetailAdapter", "before enter reasonIds contains getAssetId reject = " + lOrderDetails.getRejectCount(), 2);

                                                            lOrderDetails.setMissingDetails("");

                                                            for (int nGetRejectIdCount = 0; nGetRejectIdCount < lReasonIdArr.length; nGetRejectIdCount++) {
                                                                String lRejectIdAssetDet[] = lReasonIdArr[nGetRejectIdCount].split(":");
                                                                if (lRejectIdAssetDet[0].equalsIgnoreCase(lOrderDetails.getAssetId())) {
                                                                    lOrderDetails.setReasonId(lReasonIdArr[nGetRejectIdCount]);
                                                                    lOrderDetails.setReasonDesc(lReasonDescArr[nGetRejectIdCount]);
                                                                    break;
                                                                }
                                                            }
                                                            String[] lRejectDeliverValueArray = splitNonEmpty(lOrderDetails.getAssetWiseDeliverAndRejectCount());
                                                            for (int nCountReject = 0; nCountReject < lRejectDeliverValueArray.length; nCountReject++) {
                                                                String[] listRejectDeliverValue = lRejectDeliverValueArray[nCountReject].split(":");
                                                                if (lOrderDetails.getAssetId().equalsIgnoreCase(listRejectDeliverValue[0])) {
                                                                    lOrderDetails.setDeliverCount(listRejectDeliverValue[1]);
                                                                    lOrderDetails.setRejectCount(listRejectDeliverValue[2]);

                                                                    DebugLog.log("PickUpItemDetailAdapter", "after  enter deliver count contains  = " + listRejectDeliverValue[1], 2);
                                                                    DebugLog.log("PickUpItemDetailAdapter", "after  enter reject count contains = " + listRejectDeliverValue[2], 2);
                                                                    break;

                                                                }
                                                            }

                                                            // The labelled break ends the outer missing-details
                                                            // loop once a saved reason has been restored for
                                                            // this asset.
                                                            break missingLoop;
                                                        } else {
                                                            lOrderDetails.setMissingDetails("");
                                                            lOrderDetails.setReasonId("");
                                                            lOrderDetails.setReasonDesc("");
                                                            lOrderDetails.setDeliverCount(assetDetails[1]);
                                                            lOrderDetails.setRejectCount("0");
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    // A single missing entry is assetId:count; a listed asset
                                    // starts with deliver 0 and reject equal to the count, and any
                                    // saved reason is restored.
                                    String[] lMissingArr = lMissingDetArr.split(":");
                                    if (lMissingArr[0].equalsIgnoreCase(lOrderDetails.getAssetId())) {
                                        lOrderDetails.setMissingDetails(lMissingDetArr);
                                        if (containsAssetId(lReasonIdArr, lOrderDetails.getAssetId())) {
                                            for (int y = 0; y < lReasonIdArr.length; y++) {
                                                String lRejectIdAssetDet[] = lReasonIdArr[y].split(":");
                                                if (lRejectIdAssetDet[0].equalsIgnoreCase(lOrderDetails.getAssetId())) {
                                                    lOrderDetails.setReasonId(lReasonIdArr[y]);
                                                    lOrderDetails.setReasonDesc(lReasonDescArr[y]);
                                                    break;
                                                }
                                            }
                                        }
                                        lOrderDetails.setDeliverCount("0");
                                        lOrderDetails.setRejectCount(lMissingArr[1]);

                                    } else {
                                        // An asset not listed as missing is treated like the
                                        // no-missing case: its saved reason and counts are
                                        // restored, or it starts fully delivered.
                                        if (containsAssetId(lReasonIdArr, lOrderDetails.getAssetId())) {
                                            DebugLog.log("PickUpItemDetailAdapter", "before enter reasonIds contains getAssetId = " + lOrderDetails.getAssetId(), 2);
                                            DebugLog.log("PickUpItemDetailAdapter", "before enter reasonIds contains getAssetId deliver = " + lOrderDetails.getDeliverCount(), 2);
                                            DebugLog.log("PickUpItemDetailAdapter", "before enter reasonIds contains getAssetId reject = " + lOrderDetails.getRejectCount(), 2);

                                            lOrderDetails.setMissingDetails("");

                                            for (int nGetRejectIdCount = 0; nGetRejectIdCount < lReasonIdArr.length; nGetRejectIdCount++) {
                                                String lRejectIdAssetDet[] = lReasonIdArr[nGetRejectIdCount].split(":");
                                                if (lRejectIdAssetDet[0].equalsIgnoreCase(lOrderDetails.getAssetId())) {
                                                    lOrderDetails.setReasonId(lReasonIdArr[nGetRejectIdCount]);
                                                    lOrderDetails.setReasonDesc(lReasonDescArr[nGetRejectIdCount]);
                                                    break;
                                                }
                                            }
                                            String[] lRejectDeliverValueArray = splitNonEmpty(lOrderDetails.getAssetWiseDeliverAndRejectCount());
                                            for (int nCountReject = 0; nCountReject < lRejectDeliverValueArray.length; nCountReject++) {
                                                String[] listRejectDeliverValue = lRejectDeliverValueArray[nCountReject].split(":");
                                                if (lOrderDetails.getAssetId().equalsIgnoreCase(listRejectDeliverValue[0])) {
                                                    lOrderDetails.setDeliverCount(listRejectDeliverValue[1]);
                                                    lOrderDetails.setRejectCount(listRejectDeliverValue[2]);

                                                    DebugLog.log("PickUpItemDetailAdapter", "after  enter deliver count contains  = " + listRejectDeliverValue[1], 2);
                                                    DebugLog.log("PickUpItemDetailAdapter", "after  enter reject count contains = " + listRejectDeliverValue[2], 2);
                                                    break;
                                                }
                                            }
                                        } else {
                                            lOrderDetails.setMissingDetails("");
                                            lOrderDetails.setReasonId("");
                                            lOrderDetails.setReasonDesc("");
                                            lOrderDetails.setDeliverCount(assetDetails[1]);
                                            lOrderDetails.setRejectCount("0");
                                        }
                                    }
                                }
                            }

                            assetItems.add(lOrderDetails);
                        }
                    } else {
                        // Rows whose asset id holds no comma stay whole and keep the asset id and
                        // quantity of the pending row.
                        OrderItemDetailsQc lOrderDetails = new OrderItemDetailsQc("", "", "", "", "", "",
                                "", "", 0, "",
                                "", "", "", "", "", "",
                                "", "", "", "", "", "",
                                "", "");
                        lOrderDetails.copyObject(pendingItems.get(i));
                        lOrderDetails.setAssetId(compleyAssetId);
                        lOrderDetails.setQuantity(pendingItems.get(i).getQuantity());

                        String lMissingDetArr = pendingItems.get(i).getMissingDetails();
                        if (lMissingDetArr.isEmpty()) {
                            // A comma in the reason id means per-asset reasons, so only the entry
                            // for this row's asset id is restored.
                            if (lCompleteReasonId.contains(",")) {
                                if (containsAssetId(lReasonIdArr, lOrderDetails.getAssetId())) {
                                    DebugLog.log("PickUpItemDetailAdapter", "before enter reasonIds contains getAssetId = " + lOrderDetails.getAssetId(), 2);
                                    DebugLog.log("PickUpItemDetailAdapter", "before enter reasonIds contains getAssetId deliver = " + lOrderDetails.getDeliverCount(), 2);
                                    DebugLog.log("PickUpItemDetailAdapter", "before enter reasonIds contains getAssetId reject = " + lOrderDetails.getRejectCount(), 2);

                                    lOrderDetails.setMissingDetails("");

                                    for (int nGetRejectIdCount = 0; nGetRejectIdCount < lReasonIdArr.length; nGetRejectIdCount++) {
                                        String lRejectIdAssetDet[] = lReasonIdArr[nGetRejectIdCount].split(":");
                                        if (lRejectIdAssetDet[0].equalsIgnoreCase(lOrderDetails.getAssetId())) {
                                            lOrderDetails.setReasonId(lReasonIdArr[nGetRejectIdCount]);
                                            lOrderDetails.setReasonDesc(lReasonDescArr[nGetRejectIdCount]);
                                            break;
                                        }
                                    }
                                    String[] lRejectDeliverValueArray = splitNonEmpty(lOrderDetails.getAssetWiseDeliverAndRejectCount());
                                    for (int nCount = 0; nCount < lRejectDeliverValueArray.length; nCount++) {
                                        String[] listRejectDeliverValue = lRejectDeliverValueArray[nCount].split(":");
                                        if (lOrderDetails.getAssetId().equalsIgnoreCase(listRejectDeliverValue[0])) {
                                            lOrderDetails.setDeliverCount(listRejectDeliverValue[1]);
                                            lOrderDetails.setRejectCount(listRejectDeliverValue[2]);

                                            DebugLog.log("PickUpItemDetailAdapter", "after  enter deliver count contains  = " + listRejectDeliverValue[1], 2);
                                            DebugLog.log("PickUpItemDetailAdapter", "after  enter reject count contains = " + listRejectDeliverValue[2], 2);
                                            break;
                                        }
                                    }

                                } else {
                                    lOrderDetails.setMissingDetails("");
                                    lOrderDetails.setReasonId("");
                                    lOrderDetails.setReasonDesc("");
                                    lOrderDetails.setDeliverCount(pendingItems.get(i).getQuantity() + "");
                                    lOrderDetails.setRejectCount("0");
                                }
                            } else if (!lCompleteReasonId.isEmpty()) {
                                lOrderDetails.setMissingDetails("");
                                lOrderDetails.setReasonId(pendingItems.get(i).getReasonId());
                                lOrderDetails.setReasonDesc(pendingItems.get(i).getReasonDesc());
                                lOrderDetails.setDeliverCount(String.valueOf(pendingItems.get(i).getDeliverCount()));
                                lOrderDetails.setRejectCount(pendingItems.get(i).getRejectCount());

                            } else {
                                // No reason at all resets the copy to full delivery.
                                lOrderDetails.setMissingDetails("");
                                lOrderDetails.setReasonId("");
                                lOrderDetails.setReasonDesc("");
                                lOrderDetails.setDeliverCount(pendingItems.get(i).getQuantity() + "");
                                lOrderDetails.setRejectCount("0");
                            }
                        } else {
                            if (lMissingDetArr.contains(",")) {
                                String[] lMissingArr = lMissingDetArr.split(",");

                                for (int nCount = 0; nCount < lMissingArr.length; nCount++) {
                                    String lMissingVal[] = lMissingArr[nCount].split(":");

                                    // Matching here is by the whole asset id. A non-matching
                                    // entry resets the row to delivered with its own quantity,
                                    // and a matching entry ends the scan.
                                    if (lMissingVal[0].equalsIgnoreCase(lOrderDetails.getAssetId())) {
                                        lOrderDetails.setMissingDetails(lMissingDetArr);
                                        lOrderDetails.setReasonId(pendingItems.get(i).getReasonId());
                                        lOrderDetails.setReasonDesc(pendingItems.get(i).getReasonDesc());
                                        lOrderDetails.setDeliverCount("0");
                                        lOrderDetails.setRejectCount(lMissingVal[1]);
                                        break;

                                    } else {
                                        lOrderDetails.setMissingDetails("");
                                        lOrderDetails.setReasonId("");
                                        lOrderDetails.setReasonDesc("");
                                        lOrderDetails.setDeliverCount(pendingItems.get(i).getQuantity() + "");
                                        lOrderDetails.setRejectCount("0");
                                    }
                                }
                            } else {
                                // A single missing entry matching the whole asset id gives deliver
                                // 0 and reject equal to the missing count; any other entry gives
                                // full delivery.
                                String lMissingVal[] = lMissingDetArr.split(":");
                                if (lMissingVal[0].equalsIgnoreCase(lOrderDetails.getAssetId())) {
                                    lOrderDetails.setMissingDetails(lMissingDetArr);
                                    lOrderDetails.setReasonId(pendingItems.get(i).getReasonId());
                                    lOrderDetails.setReasonDesc(pendingItems.get(i).getReasonDesc());
                                    lOrderDetails.setDeliverCount("0");
                                    lOrderDetails.setRejectCount(lMissingVal[1]);
                                } else {
                                    lOrderDetails.setMissingDetails("");
                                    lOrderDetails.setReasonId("");
                                    lOrderDetails.setReasonDesc("");
                                    lOrderDetails.setDeliverCount(pendingItems.get(i).getQuantity() + "");
                                    lOrderDetails.setRejectCount("0");
                                }
                            }
                        }

                        assetItems.add(lOrderDetails);
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Turns return-all on and enables submit when no row in items has a reason id, and reports
     * both to the listener. Once any row has a reason, the passed flag decides alone, and only the
     * submit state is reported.
     */
    public void updateReturnAllState(boolean checked) {
        try {
            String lRejectIdOfFullReturn = "";
            // The loop stops at the first row with a non-empty reason id; only whether one exists
            // matters, not its value.
            for (int l = 0; l < items.size(); l++) {

                OrderItemDetailsQc m_OrderItemDetail = items.get(l);
                if (!TextUtils.isEmpty(items.get(l).getReasonId()))
                    lRejectIdOfFullReturn = items.get(l).getReasonId();


                if (lRejectIdOfFullReturn != null && !lRejectIdOfFullReturn.isEmpty()) {
                    break;
                }
            }

            if (lRejectIdOfFullReturn != null && lRejectIdOfFullReturn.isEmpty()) {
                returnAllOn = true;
                listener.onSubmitStateChanged(true);
                listener.onReturnAllChanged(true);
            } else {
                if (checked) {
                    returnAllOn = true;
                    listener.onSubmitStateChanged(true);
                } else {
                    returnAllOn = false;
                    listener.onSubmitStateChanged(false);
                }
                FileLogger.logToFileOnly("PickUpItemDetailAdapter", "m_ToteReturnAllButtonIsOn = 3");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True when any comma-separated reason entry has a part before its first colon equal to the
     * asset id, ignoring case. Example: ["A1:R3::", "A2:R3::"] with "a2" gives true. A null array
     * throws inside the try and gives false.
     */
    public boolean containsAssetId(String[] a_ReasonIdArr, String a_CurrentAssetId) {
        try {
            for (int i = 0; i < a_ReasonIdArr.length; i++) {
                String assetArr = a_ReasonIdArr[i];
                String[] assetVal = assetArr.split(":");
                if (a_CurrentAssetId.equalsIgnoreCase(assetVal[0])) {
                    return true;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * The shared end step after each edit: the return-all state is recomputed before the rebind so
     * bindItem sees the new flag.
     */
    public void refreshAfterUpdate(boolean checked) {
        try {
            updateReturnAllState(checked);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the asset rows read-only through AssetDetailAdapter. AssetLoadTask opens it when the
     * selection count is not 1. The dialog cannot be cancelled by touching outside or by back;
     * only the close button dismisses it.
     */
    public void showItemInfoDialog() {
        try {
            ViewUtils.dismissDialog(itemInfoDialogBuilder, itemInfoDialog);

            LayoutInflater inflater = activity.getLayoutInflater();
            View fragmentView = inflater.inflate(R.layout.order_tote_info, null);
            itemInfoDialogBuilder = new AlertDialog.Builder(activity);
            Button backButton = (Button) fragmentView.findViewById(R.id.closebutton);
            RecyclerView item_list = (RecyclerView) fragmentView.findViewById(R.id.orderItemrecyclerView);


            View rejectionFragmentHeaderView = inflater.inflate(R.layout.dialogheaderlayout, null);
            TextView titleView = (TextView) rejectionFragmentHeaderView.findViewById(R.id.headertext);
            AppCommon.applyRegularFontToTextView(activity, titleView);
            titleView.setText("ITEM INFO");
            titleView.setTextSize(20);

            itemInfoDialogBuilder.setCustomTitle(rejectionFragmentHeaderView);
            itemInfoDialogBuilder.setView(fragmentView);
            itemInfoDialogBuilder.setCancelable(false);
            itemInfoDialog = itemInfoDialogBuilder.create();


            itemInfoDialog.show();
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        itemInfoDialog.dismiss();
                        itemInfoDialogBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            item_list.setAdapter(null);

            // An empty assetItems list still shows the dialog, only without a list adapter.
            if (assetItems.size() > 0) {
                assetAdapter = new AssetDetailAdapter(activity, assetItems);
                layoutManager = null;
                layoutManager = new LinearLayoutManager(activity);
                item_list.setLayoutManager(layoutManager);
                item_list.setAdapter(assetAdapter);
            } else
                FileLogger.logToFileOnly("PickUpItemDetailAdapter", "asset with parent child list is empty !!");

            // The title divider is found by name; the null check covers the case where no divider
            // view is found, and then nothing is recoloured.
            int dividerId = itemInfoDialog.getContext().getResources()
                    .getIdentifier("android:id/titleDivider", null, null);
            View divider = itemInfoDialog.findViewById(dividerId);

            if (divider != null) {
                divider.setBackgroundColor(activity.getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the reason list and applies the chosen code in one of three modes: to one assetItems
     * row inside the tote dialog, to every non-header row (apply-to-all), or to one row of items
     * and its adjacent children. The cart repository's code and note are cleared first so a
     * cancelled pick leaves nothing behind.
     */
    public void showReasonDialog(int position, boolean applyToAll, boolean isAssetTypePressed) {
        try {
            ViewUtils.dismissDialog(reasonDialogBuilder, reasonDialog);
            activity.getCartRepository(activity).rejectionCode = "";
            activity.getCartRepository(activity).paymentNote = "";
            View headerView = activity.getLayoutInflater().inflate(R.layout.dialogheaderlayout, null);
            TextView headerTitleView = (TextView) headerView.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(activity, headerTitleView);
            headerTitleView.setText("SELECT REASON");
            headerTitleView.setTextSize(20);
            reasonDialogBuilder = new AlertDialog.Builder(activity);
            View reasonDialogView = activity.getLayoutInflater().inflate(R.layout.reasonsdialoglistview, null);
            ListView reasonListView = (ListView) reasonDialogView.findViewById(R.id.dialoglist);
            TextView reasonTitleView = (TextView) reasonDialogView.findViewById(R.id.title);
            AppCommon.applyBoldFontToTextView(activity, reasonTitleView);
            ((LinearLayout) reasonDialogView.findViewById(R.id.rejectionoptionbutton)).setVisibility(View.GONE);
            Button cancelButton = (Button) reasonDialogView.findViewById(R.id.cancelbutton);
            AppCommon.applyBoldFontToButton(activity, cancelButton);
            reasonDialog = reasonDialogBuilder.create();
            reasonDialog.setCancelable(false);
            reasonDialog.setCustomTitle(headerView);
            reasonDialog.setView(reasonDialogView);
            reasonDialog.show();
            // The reason source follows useOrderWise, matching the check made in toggleItemChecked
            // before this dialog opens.
            if (useOrderWise) {
                activity.getCartRepository(activity).reasonList = (ArrayList) AppCommon.getInstance().earningsData.getReasons();
            } else {
                activity.getCartRepository(activity).reasonList = (ArrayList) AppCommon.getInstance().rejectionData.getReasonItems();
            }
            // With an empty or missing list the method skips to the end, where the dialog is
            // dismissed right after being shown.
            if (activity.getCartRepository(activity).reasonList != null
                    && activity.getCartRepository(activity).reasonList.size() != 0) {
                ArrayAdapter reasonAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1);
                if (activity.getCartRepository(activity).reasonList != null) {
                    for (int i = 0; i < activity.getCartRepository(activity).reasonList.size(); i++) {
                        reasonAdapter.add(activity.getCartRepository(activity).reasonList.get(i).getDescription());
                    }
                }
                reasonListView.setAdapter(reasonAdapter);
                // Cancel in asset mode unchecks the asset row and refreshes the tote list.
                // Otherwise it posts a Bundle on the default EventBus with "API" set to
                // "ShowToteRejectionListDialogFragment" and the row position under "PaymentAmt".
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String lUnchecked = "0";
                        try {
                            ViewUtils.handleClick(v);
                            if (isAssetTypePressed) {
                                assetItems.get(position).setIsChecked("0");
                                if (toteAdapter != null) {
                                    toteAdapter.refreshItems();
                                }
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putString("API", "ShowToteRejectionListDialogFragment");
                                bundle.putInt("PaymentAmt", position);
                                EventBus.getDefault().post(bundle);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly("PickUpItemDetailAdapter", "Cancel reject dialog click exception : " + e.toString());
                        } finally {
                            // Cancelling the reason reverts the check state of the item
                            try {
                                // The finally block flips isChecked on a non-asset row without
                                // missing details, so a row that toggleItemChecked set to "0"
                                // returns to "1". Its counts stay at the full delivery that
                                // toggleItemChecked set.
                                OrderItemDetailsQc lItem = items.get(position);
                                if (!isAssetTypePressed && lItem.getMissingDetails().isEmpty()) {
                                    lItem.setIsChecked(!lItem.getIsChecked().equalsIgnoreCase("1") ? "1" : lUnchecked);
                                    notifyItemChanged(position);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (reasonDialog != null) {
                                reasonDialog.dismiss();
                            }
                            reasonListView.setAdapter(null);
                        }
                    }
                });
                // The tapped text is matched back to a reason by exact description, and the first
                // reason with that description supplies the code.
                reasonListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View clickedView, int index, long rowId) {
                        try {
                            String lReason = (String) reasonAdapter.getItem(index);
                            FileLogger.logToFileOnly("PickUpItemDetailAdapter", "aReason = " + lReason);
                            for (int i = 0; i < activity.getCartRepository(activity).reasonList.size(); i++) {
                                String lReasonCode = activity.getCartRepository(activity).reasonList.get(i).getCode();
                                String lReasonDesc = activity.getCartRepository(activity).reasonList.get(i).getDescription();
                                if (lReasonDesc.equals(lReason)) {
                                    // Asset mode stores the code on the assetItems row and
                                    // refreshes only the tote list; the return still runs the
                                    // finally block, which dismisses the dialog.
                                    if (isAssetTypePressed) {
                                        buildReasonIdAndDesc(lReasonCode, lReasonDesc, position, isAssetTypePressed);
                                        assetItems.get(position).setReasonId(rejectIdAndDesc[0]);
                                        assetItems.get(position).setReasonDesc(rejectIdAndDesc[1]);
                                        if (toteAdapter != null) {
                                            toteAdapter.refreshItems();
                                        }
                                        return;
                                    }
                                    // Applying to all rejects every non-header row in full, taking
                                    // the reject count from the row's own quantity. items is
                                    // then reset to allItems, which drops any active filter.
                                    if (applyToAll) {
                                        for (int j = 0; j < items.size(); j++) {
                                            if (!items.get(j).getCategory().equalsIgnoreCase("-99")) {
                                                buildReasonIdAndDesc(lReasonCode, lReasonDesc, j, false);
                                                FileLogger.logToFileOnly("PickUpItemDetailAdapter",
                                                        "reasonDescArray -" + rejectIdAndDesc[0] + " reasonDescArray desc - " + rejectIdAndDesc[1]);
                                                items.get(j).setReasonId(rejectIdAndDesc[0]);
                                                items.get(j).setReasonDesc(rejectIdAndDesc[1]);
                                                items.get(j).setIsChecked("0");
                                                items.get(j).setDeliverCount("0");
                                                items.get(j).setRejectCount("" + items.get(j).getQuantity());
                                            }
                                        }
                                        items.clear();
                                        items.addAll(allItems);
                                        refreshAfterUpdate(true);
                                        return;
                                    }
                                    // Single-row mode writes the reason to the row and, for a
                                    // parent, to each directly following child in the same order.
                                    // Each child gets its own per-asset prefixes because the code
                                    // is rebuilt from that child's asset id.
                                    buildReasonIdAndDesc(lReasonCode, lReasonDesc, position, isAssetTypePressed);
                                    items.get(position).setReasonId(rejectIdAndDesc[0]);
                                    items.get(position).setReasonDesc(rejectIdAndDesc[1]);
                                    if (items.get(position).getParentId().equalsIgnoreCase("P")) {
                                        for (int j = position + 1; j < items.size()
                                                && items.get(position).getSkuId().equalsIgnoreCase(items.get(j).getParentId())
                                                && items.get(position).getOrderId().equalsIgnoreCase(items.get(j).getOrderId()); j++) {
                                            buildReasonIdAndDesc(lReasonCode, lReasonDesc, j, isAssetTypePressed);
                                            items.get(j).setReasonId(rejectIdAndDesc[0]);
                                            items.get(j).setReasonDesc(rejectIdAndDesc[1]);
                                        }
                                    }
                                    refreshAfterUpdate(false);
                                    return;
                                }
                            }
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly("PickUpItemDetailAdapter", "exception " + e.toString());
                        } finally {
                            // The dialog closes after every pick, whether it was applied, no
                            // reason matched or an exception occurred.
                            reasonDialog.dismiss();
                        }
                    }
                });
                // The title divider is hidden when it can be found.
                int dividerId = reasonDialog.getContext().getResources()
                        .getIdentifier("android:id/titleDivider", null, null);
                View divider = reasonDialog.findViewById(dividerId);
                if (divider != null) {
                    divider.setVisibility(View.GONE);
                }
                return;
            }
            FileLogger.logToFileOnly("PickUpItemDetailAdapter", "Cannot proceed as list is null or empty");
            try {
                reasonDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists assetItems inside the tote dialog. Header rows show only a name line, and asset rows
     * show the asset id, delivered count, reason, checkbox and a plus and minus step of one.
     */
    public class ToteAssetAdapter extends RecyclerView.Adapter<ToteAssetAdapter.AssetViewHolder> {
        Context context;
        LayoutInflater inflater;

        public ToteAssetAdapter(Context c) {
            try {
                this.context = c;
                inflater = LayoutInflater.from(c);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void refreshItems() {
            try {
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * The item id is the position.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Each position gets its own view type, so RecyclerView never reuses one position's row
         * view for another and no per-row visibility has to be reset.
         */
        @Override
        public int getItemViewType(int i) {
            return i;
        }

        @Override
        public void onBindViewHolder(AssetViewHolder holder, int position) {
            try {

                // An asset row's label is its asset id, and the count shown is its delivered
                // count.
                holder.inventoryName.setText(assetItems.get(position).getAssetId());

                holder.qtyView.setText(assetItems.get(position).getDeliverCount());


                if (assetItems.get(position).getReasonDesc() != null && !assetItems.get(position).getReasonDesc().isEmpty()) {
                    try {
                        holder.reasonLayout.setVisibility(View.VISIBLE);

                        // A reason in assetId:desc:: form shows only the description part; a plain
                        // description is shown whole.
                        if (assetItems.get(position).getReasonDesc().contains(":")) {
                            String[] reasondDesc = assetItems.get(position).getReasonDesc().split(":");
                            holder.reasonView.setText(reasondDesc[1]);
                        } else {
                            holder.reasonView.setText(assetItems.get(position).getReasonDesc());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    holder.reasonLayout.setVisibility(View.GONE);
                }


                FileLogger.logToFileOnly("PickUpItemDetailAdapter", " get parent id = " + assetItems.get(position).getParentId() + "::" + assetItems.get(position).getItemName() + "::" + assetItems.get(position).getNumCount() + "::" + assetItems.get(position).getDenCount());

                // Header rows show the item name and hide the controls. A pack label is added only
                // when neither ratio string is "1", and the background is solid for a parent
                // header and dotted for a child header.
                if (assetItems.get(position).getCategory().equalsIgnoreCase("-99")) {
                    holder.itemNameLayout.setVisibility(View.VISIBLE);

                    if (!assetItems.get(position).getNumCount().equalsIgnoreCase("1") &&
                            !assetItems.get(position).getDenCount().equalsIgnoreCase("1")) {
                        holder.itemNameView.setText(assetItems.get(position).getItemName() + "\n(Pack Of " + assetItems.get(position).getNumCount() + "" + assetItems.get(position).getDenCount() + ")");
                    } else
                        holder.itemNameView.setText(assetItems.get(position).getItemName());

                    holder.checkBox.setVisibility(View.GONE);
                    holder.minusLayout.setVisibility(View.GONE);
                    holder.plusLayout.setVisibility(View.GONE);
                    holder.headerLayout.setVisibility(View.GONE);

                    try {
                        if (holder.itemNameLayout.getVisibility() == View.VISIBLE) {
                            if (assetItems.get(position).getParentId().equalsIgnoreCase("P"))
                                holder.itemNameLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounder_light_blue_filled));
                            else {
                                holder.itemNameLayout.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.rounder_light_blue_filled_dotted));

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.itemNameLayout.setVisibility(View.GONE);
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.minusLayout.setVisibility(View.VISIBLE);
                    holder.plusLayout.setVisibility(View.VISIBLE);
                    holder.headerLayout.setVisibility(View.VISIBLE);

                }
                if (assetItems.get(position).getIsChecked() != null && assetItems.get(position).getIsChecked().equalsIgnoreCase("1")) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }

                holder.checkBox.setTag(position);

                // Checking an asset row resets it to full delivery and opens the reason dialog in
                // asset mode; cancelling that dialog sets the row back to unchecked. Unchecking
                // also resets to full delivery, clears the reason and redraws the list.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ViewUtils.handleClick(v);
                            Integer pos = (Integer) holder.checkBox.getTag();
                            if (assetItems.get(pos).getIsChecked().equalsIgnoreCase("0")) {
                                assetItems.get(pos).setIsChecked("1");
                                holder.checkBox.setChecked(true);
                                assetItems.get(pos).setDeliverCount(assetItems.get(pos).getQuantity() + "");
                                assetItems.get(pos).setReasonId("");
                                assetItems.get(pos).setReasonDesc("");
                                assetItems.get(pos).setAssetWiseDeliverAndRejectCount("");
                                try {
                                    showReasonDialog(pos, false, true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                assetItems.get(pos).setIsChecked("0");
                                holder.checkBox.setChecked(false);
                                assetItems.get(pos).setDeliverCount(assetItems.get(pos).getQuantity() + "");
                                assetItems.get(pos).setReasonId("");
                                assetItems.get(pos).setReasonDesc("");
                                assetItems.get(pos).setAssetWiseDeliverAndRejectCount("");
                                ToteAssetAdapter.this.notifyDataSetChanged();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                holder.minusLayout.setTag(position);
                holder.minusLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ViewUtils.handleClick(v);

                            try {

                                // Minus works only on checked rows and lowers the delivered count
                                // by one, never below 0; a count that is not numeric is treated as
                                // 0.
                                int pos = (Integer) holder.minusLayout.getTag();
                                if (assetItems.get(pos).getIsChecked() != null &&
                                        assetItems.get(pos).getIsChecked().equalsIgnoreCase("1")
                                        ) {

                                    String lDeliverCountText = assetItems.get(pos).getDeliverCount();
                                    int lDeliverCount = 0;
                                    try {
                                        lDeliverCount = Integer.parseInt(lDeliverCountText);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    int lFinalCount = 0;
                                    if (lDeliverCount >= 1) {
                                        lFinalCount = lDeliverCount - 1;

                                    } else {
                                        lFinalCount = lDeliverCount;
                                    }
                                    assetItems.get(pos).setDeliverCount(String.valueOf(lFinalCount));
                                    holder.qtyView.setTypeface(null, Typeface.BOLD);
                                    ToteAssetAdapter.this.notifyDataSetChanged();
                                } else {
                                    activity.showToast("Please select the checkbox first.");

                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                DebugLog.log("PickUpItemDetailAdapter", "Exception = " + e.toString(), 2);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                holder.plusLayout.setTag(position);
                holder.plusLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ViewUtils.handleClick(v);
                            int pos = (Integer) holder.plusLayout.getTag();

                            // Plus works only on checked rows and raises the delivered count by
                            // one, up to the asset quantity; unchecked rows get a toast instead.
                            if (assetItems.get(pos).getIsChecked().equalsIgnoreCase("1")) {
                                String lQuantityText = assetItems.get(pos).getQuantity() + "";
                                int lQuantity = 0;
                                try {
                                    lQuantity = Integer.parseInt(lQuantityText);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                String lDeliverCountText = assetItems.get(pos).getDeliverCount();
                                int lDeliverCount = 0;
                                try {
                                    lDeliverCount = Integer.parseInt(lDeliverCountText);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                int lFinalCount = 0;
                                if (lQuantity > lDeliverCount) {
                                    lFinalCount = lDeliverCount + 1;

                                } else {
                                    lFinalCount = lDeliverCount;
                                }
                                assetItems.get(pos).setDeliverCount(String.valueOf(lFinalCount));
                                holder.qtyView.setTypeface(null, Typeface.BOLD);
                                ToteAssetAdapter.this.notifyDataSetChanged();
                            } else {
                                activity.showToast("Please select the checkbox.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Asset rows with missing details are greyed out and lose their controls, so the
                // zero delivery set by buildAssetItems cannot be changed here.
                if (!assetItems.get(position).getMissingDetails().isEmpty() && !assetItems.get(position).getCategory().equalsIgnoreCase("-99")) {
                    holder.mainLayout.setEnabled(false);
                    holder.mainLayout.setBackgroundColor(activity.getResources().getColor(R.color.lightgrey));
                    holder.minusLayout.setVisibility(View.INVISIBLE);
                    holder.plusLayout.setVisibility(View.INVISIBLE);
                    holder.checkBox.setVisibility(View.INVISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public AssetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.asset_selection_item_info, parent, false);

            return new AssetViewHolder(view);
        }


        @Override
        public int getItemCount() {
            return assetItems.size();
        }


        public class AssetViewHolder extends RecyclerView.ViewHolder {


            TextView inventoryName, qtyView, reasonView, itemNameView;
            CheckBox checkBox;
            LinearLayout reasonLayout, itemNameLayout, headerLayout, mainLayout;
            RelativeLayout minusLayout, plusLayout;


            public AssetViewHolder(View v) {
                super(v);
                try {
                    inventoryName = (TextView) v.findViewById(R.id.txt_inventory_name);
                    qtyView = (TextView) v.findViewById(R.id.newQty);
                    checkBox = v.findViewById(R.id.checkedbox);
                    minusLayout = (RelativeLayout) v.findViewById(R.id.minusRel);
                    plusLayout = (RelativeLayout) v.findViewById(R.id.plusRel);
                    itemNameLayout = (LinearLayout) v.findViewById(R.id.itemnamelayout);
                    itemNameView = (TextView) v.findViewById(R.id.itemname);

                    headerLayout = (LinearLayout) v.findViewById(R.id.headerlayout_tote);
                    reasonView = (TextView) v.findViewById(R.id.reasontextbox);
                    reasonLayout = (LinearLayout) v.findViewById(R.id.reasonLayout);
                    mainLayout = (LinearLayout) v.findViewById(R.id.mainlayout);
                    try {
                        AppCommon.applyRegularFontToTextView(context, inventoryName);
                        AppCommon.applyRegularFontToTextView(context, qtyView);
                        AppCommon.applyBoldFontToTextView(context, itemNameView);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs buildAssetItems off the main thread, then opens the tote dialog when the selection
     * count is 1 or the info dialog otherwise. Every call in this adapter passes 1.
     */
    public class AssetLoadTask extends AsyncTask<Void, Void, Void> {
        int position = 0;
        ItemViewHolder holder = null;
        boolean checked = false;
        public AssetLoadTask( int a_selectedBasedOnItemCount,int a_position,ItemViewHolder a_holder,boolean a_checked) {
            // The selection count is stored on the shared cart repository, and onPostExecute reads
            // it back from there to choose the dialog.
            activity.getCartRepository(activity).selectedItemCount = a_selectedBasedOnItemCount;
            position = a_position;
            holder = a_holder;
            checked = a_checked;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // Only assetItems is built here; the dialogs that read it are created in
                // onPostExecute on the main thread.
                buildAssetItems();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            try {
                // An empty result opens no dialog and is only written to the file log.
                if (assetItems != null && assetItems.size() > 0) {

                    if (activity.getCartRepository(activity).selectedItemCount == 1)
                        showToteRejectionDialog(position,holder,checked);
                    else
                        showItemInfoDialog();

                } else
                    FileLogger.logToFileOnly("PickUpItemDetailAdapter", "AssetWithParentChild list is null or size less than zero");

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
