/*
 * Binds a shared list of order item details to list rows so each item can be marked as delivered
 * or rejected, with per-item deliver and reject counts kept as strings. The constructor and
 * setItems refill AppCommon.getInstance().orderDetailsQc, and getCount, getItem, getView and every
 * click handler then read and write that same list by position. Which layout, checkbox, tick/cross
 * image, quantity text or plus-minus stepper a row shows depends on flags fixed at construction
 * (client order type, partial, editable, before-deliver) and on the Order's mode, type, status and
 * asset flag. Checkbox and stepper handlers rewrite an item's checked, deliver and reject strings,
 * pass the change from a "P" parent to its children through setChildItemsChecked, and report to
 * the ItemActionListener through select-all, panel, counter, action and submit calls.
 */
package app.delivery;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridatro.drarotro.Activity.RiderMainActivity;
import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;
import com.pridatro.drarotro.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.log.FileLogger;
import order.Order;
import app.common.AppCommon;
import app.common.DebugLog;

/**
 * Rows are the entries of the shared orderDetailsQc list, and row position is the index into it,
 * so any code that reorders or replaces that list changes what every open row and pending click
 * refers to.
 */
public class OrderItemAdapter extends BaseAdapter {
    private static final String logTag = OrderItemAdapter.class.getSimpleName();
    LayoutInflater inflater;
    Context context;
    public Order orderConfig;
    /**
     * Scratch counters shared by all rows: onPlusMinusClick sets deliveredQty and orderedQty, and
     * the focus listener in getView sets rejectedQty, so each holds the value from whichever row
     * was handled last.
     */
    public int deliveredQty = 0;
    public int rejectedQty = 0;
    public int orderedQty = 0;
    /**
     * Rebuilt from every item each time a checked item is unchecked by click, and sent to the
     * listener as a JSON string.
     */
    JSONArray jsonItems = new JSONArray();
    public boolean isBeforeDeliver;
    /**
     * Set by the constructor and by setItems; when true, an unchecked type "2" row shows its
     * deliver count as plain text and hides the stepper.
     */
    boolean isReturnAllOn;
    /**
     * Called without null checks from the constructor, setItems and the checkbox handlers.
     */
    final ItemActionListener listener;
    private final Activity activity;
    /**
     * isCheckBoxClicked is only written to debug logs here; isOrderCheckboxEditable picks the row
     * layout and whether rows show a checkbox or a tick/cross image.
     */
    public boolean isCheckBoxClicked, isOrderCheckboxEditable;
    /**
     * specialClientOrderType is compared with "1" and "2" to choose the binding branch in getView;
     * orderMode is copied from the Order once in the constructor.
     */
    public String specialClientOrderType, orderMode;
    public boolean isPartialOrder;
    /**
     * Set true only while getView restores a checkbox's state, so onCheckedChanged ignores that
     * programmatic change and leaves the item's counts as they are.
     */
    private boolean isBindingCheckBox;

    /**
     * Callbacks into the hosting screen; the adapter never keeps their results and only passes
     * itself, the Order and the affected checkbox along.
     */
    public interface ItemActionListener {
        /**
         * Called when a checked item is unchecked by click, its asset id contains a comma, the
         * order mode is "1" and the asset flag is not "1"; receives the JSON of all items, isNew 1
         * and a null first checkbox.
         */
        void submitWithAsset(String assetId, int position, Order order, OrderItemAdapter adapter,
                             String aItemUpdateJsonArray, int isNew, CheckBox mProductCheckBox, CheckBox productCheckbox);

        /**
         * Called for the other unchecking submits, always with isNew 1, a null first checkbox,
         * isCancelPopup false, status 0 and demoStatus false.
         */
        void submitItemUpdate(int position, Order order, OrderItemAdapter adapter,
                              String aItemUpdateJsonArray, int isNew, CheckBox mProductCheckBox, CheckBox mRejectCheckBox,
                              boolean isCancelPopup, int status, boolean demoStatus);

        /**
         * Set to VISIBLE when a checkbox is unchecked through onCheckedChanged.
         */
        void setCounterVisibility(int visibility);

        /**
         * Set to GONE when a checkbox is unchecked through onCheckedChanged.
         */
        void setPanelVisibility(int visibility);

        /**
         * Called with true when no item is left with IsChecked "0", and with false after most
         * changes that can leave some item unchecked.
         */
        void setSelectAllChecked(boolean aChecked);

        /**
         * Called with true whenever an item is unchecked through onCheckedChanged; the adapter
         * never disables it.
         */
        void setActionEnabled(boolean shouldActionBeEnabled);
    }

    /**
     * Copies each incoming item into a new OrderItemDetailsQc, so later edits through this adapter
     * change the copies and not the caller's objects; several copy fields are filled with "". When
     * itemsParam is null the shared list is still emptied, so the adapter shows no rows.
     */
    public OrderItemAdapter(Context context,
                            ArrayList<OrderItemDetailsQc> itemsParam,
                            Activity mQcPendingOrdersFragment,
                            boolean mbeforeDeliver,
                            String mOrderOfSpecialClientValue,
                            boolean mIsOrderCheckboxEditable,
                            boolean mIsPartialOrder, Order deliveryConfig, boolean returnAllOn,
                            ItemActionListener uiListener) {
        // Stored before the try block, so toggleProgress and showError can reach the Activity even
        // when the rest of the setup throws.
        this.activity = mQcPendingOrdersFragment;
        this.listener = uiListener;
        try {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.isBeforeDeliver = mbeforeDeliver;
            this.isReturnAllOn = returnAllOn;
            this.orderConfig = deliveryConfig;
            this.isOrderCheckboxEditable = mIsOrderCheckboxEditable;
            this.specialClientOrderType = mOrderOfSpecialClientValue;
            // A null deliveryConfig throws here and the catch skips everything after it, leaving
            // isPartialOrder at false and the shared list as it was.
            this.orderMode = deliveryConfig.getOrderMode();
            this.isPartialOrder = mIsPartialOrder;
            // The existing shared list is cleared rather than replaced, so the same list object
            // stays in AppCommon for all code that reads it.
            if (AppCommon.getInstance().orderDetailsQc == null) {
                AppCommon.getInstance().orderDetailsQc = new ArrayList<>();
            } else {
                AppCommon.getInstance().orderDetailsQc.clear();
            }

            if (itemsParam != null) {
                boolean allUnchecked = true;
                for (int i = 0; i < itemsParam.size(); i++) {
                    OrderItemDetailsQc lCurrentOrderItemDetailQC = new OrderItemDetailsQc("", "",
                            itemsParam.get(i).getCategory(), "", itemsParam.get(i).getSkuId(), itemsParam.get(i).getIsFood(),
                            itemsParam.get(i).getItemName(), itemsParam.get(i).getUnitPrice(),
                            itemsParam.get(i).getQuantity(), itemsParam.get(i).getItemWiseTotal(),
                            itemsParam.get(i).getIsChecked(), itemsParam.get(i).getReasonId(),
                            itemsParam.get(i).getReasonDesc(), itemsParam.get(i).getDeliverCount(),
                            itemsParam.get(i).getRejectCount(), itemsParam.get(i).getAssetId(),
                            itemsParam.get(i).getAssetWiseDeliverAndRejectCount(),
                            itemsParam.get(i).getParentId(), "", "", "", "", itemsParam.get(i).getMissingDetails(),
                            itemsParam.get(i).getShowCheckbox());

                    DebugLog.log(logTag, "a_OrderItemDetailList.get(i).getIsChecked() : " +
                            itemsParam.get(i).getIsChecked(), 2);
                    // Items that arrive checked have their reason id and text cleared, so a
                    // checked row never shows a reason; getIsChecked must not return null here or
                    // the rest of the copying stops.
                    if (lCurrentOrderItemDetailQC.getIsChecked().equalsIgnoreCase("1")) {
                        lCurrentOrderItemDetailQC.setReasonId("");
                        lCurrentOrderItemDetailQC.setReasonDesc("");
                        allUnchecked = false;
                    }
                    AppCommon.getInstance().orderDetailsQc.add(lCurrentOrderItemDetailQC);
                }


                // allUnchecked stays true when no item has IsChecked "1", which includes an empty
                // list; for items checked "0", "0" and "", select-all is set on.
                if (allUnchecked) {
                    uiListener.setSelectAllChecked(true);
                }

                // For order status "5" every item whose reason id is empty is marked checked,
                // which includes each item whose reason was just cleared above. This runs after
                // the select-all call above, so for such an order the listener can receive true
                // and then false.
                if (this.orderConfig.getOrderStatus().equalsIgnoreCase("5")) {
                    for (int i = 0; i < AppCommon.getInstance().orderDetailsQc.size(); i++) {
                        if (AppCommon.getInstance().orderDetailsQc.get(i).getReasonId().isEmpty()) {
                            AppCommon.getInstance().orderDetailsQc.get(i).setIsChecked("1");
                        }
                    }
                    uiListener.setSelectAllChecked(false);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the Activity passed as the third constructor argument; toggleProgress and showError
     * cast it to RiderMainActivity.
     */
    private Activity getActivity() {
        return activity;
    }

    /**
     * Steps one item's deliver count by one and recomputes its reject count as ordered minus
     * delivered. The item index comes from the clicked view's tag set in getView; the position
     * argument is only logged.
     */
    public void onPlusMinusClick(View a_CurrentView, final ViewHolder a_ViewHolder, int position, boolean a_IsPlus) {
        try {
            DebugLog.log(logTag, "OnClickPlusMinusButton click position : " +
                    position + " a_IsPlus =" + a_IsPlus, 2);
            // The plus and minus layouts carry their row index as an Integer tag; a view without
            // that tag throws here and the outer catch ends the click with no change.
            int getPosition = (Integer) a_CurrentView.getTag();
            DebugLog.log(logTag, "OnClickPlusMinusButton click getPosition : " + getPosition, 2);

            // Each of these two lines writes the item's current count back to itself, so neither
            // changes any value.
            AppCommon.getInstance().orderDetailsQc.get(getPosition).setDeliverCount(AppCommon.getInstance().orderDetailsQc.get(getPosition).getDeliverCount());
            AppCommon.getInstance().orderDetailsQc.get(getPosition).setRejectCount(AppCommon.getInstance().orderDetailsQc.get(getPosition).getRejectCount());

            DebugLog.log(logTag, "OnClickPlusMinusButton click getDeliverCount : " +
                    AppCommon.getInstance().orderDetailsQc.get(getPosition).getDeliverCount(), 2);
            DebugLog.log(logTag, "OnClickPlusMinusButton click getRejectCount : " +
                    AppCommon.getInstance().orderDetailsQc.get(getPosition).getRejectCount(), 2);

            String aDeliverCount = AppCommon.getInstance().orderDetailsQc.get(getPosition).getDeliverCount();
            String aOrderedQty = String.valueOf(AppCommon.getInstance().orderDetailsQc.get(getPosition).getQuantity());
            try {
                // A deliver count or quantity that is not a whole number, such as "" or null,
                // shows a toast and returns before any count changes.
                deliveredQty = Integer.parseInt(aDeliverCount);
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(logTag, "Exception Deliver count = " + e.toString() + " aDeliverCount = " + aDeliverCount);
                showError("Something went wrong.Please try again later.");
                return;
            }
            try {
                orderedQty = Integer.parseInt(aOrderedQty);
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(logTag, "Exception Ordered count = " + e.toString() + " aOrderedQty = " + aOrderedQty);
                showError("Something went wrong.Please try again later.");
                return;
            }

            // The count stays within 0 and the ordered quantity: with 3 ordered and 3 delivered a
            // plus click changes nothing, while a minus click gives 2 delivered.
            if (a_IsPlus) {
                if (deliveredQty < orderedQty) {
                    deliveredQty++;
                    AppCommon.getInstance().orderDetailsQc.get(getPosition).setDeliverCount(String.valueOf(deliveredQty));
                }
            } else {
                if (deliveredQty > 0) {
                    deliveredQty--;
                    AppCommon.getInstance().orderDetailsQc.get(getPosition).setDeliverCount(String.valueOf(deliveredQty));
                }
            }
            // The reject count is written even when the step was clamped, so it always ends as
            // ordered minus delivered; with 3 ordered and 2 delivered it becomes "1".
            int aReturnQty = orderedQty - deliveredQty;
            AppCommon.getInstance().orderDetailsQc.get(getPosition).setRejectCount(String.valueOf(aReturnQty));
            // After a step the quantity text shows the ordered quantity and the edit field shows
            // the new deliver count.
            a_ViewHolder.qtyText.setText("" + orderedQty);
            a_ViewHolder.newQtyEdit.setText(AppCommon.getInstance().orderDetailsQc.get(getPosition).getDeliverCount());

            DebugLog.log(logTag, "OnClickPlusMinusButton after click getDeliverCount : " +
                    AppCommon.getInstance().orderDetailsQc.get(getPosition).getDeliverCount(), 2);
            DebugLog.log(logTag, "OnClickPlusMinusButton after click getRejectCount : " +
                    AppCommon.getInstance().orderDetailsQc.get(getPosition).getRejectCount(), 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the children of the item at position as fully delivered (checked) or fully rejected
     * (unchecked). Only the block of items right after position whose parent id equals its sku id
     * counts: for [A, child of A, child of A, B, child of A] starting at 0, indexes 1 and 2 change
     * and the scan stops at 3.
     */
    public void setChildItemsChecked(int position, boolean checked) {
        try {
            boolean processed = false;
            // Progress is shown with request code 156 and hidden with 157 in the finally block, so
            // it is hidden even when the scan throws.
            toggleProgress(true, 156);
            // The sku id is compared with each parent id ignoring case, and a null parent id
            // counts as no match.
            String aCurrentItemId = AppCommon.getInstance().orderDetailsQc.get(position).getSkuId();


            // child items follow their parent directly; stop at the first item that is not a child
            for (int i = position + 1; i < AppCommon.getInstance().orderDetailsQc.size(); i++) {
                if (aCurrentItemId.equalsIgnoreCase(AppCommon.getInstance().orderDetailsQc.get(i).getParentId())) {
                    processed = true;
                    // Checking sets deliver to the full quantity, reject to 0 and clears the
                    // reason; unchecking sets reject to the full quantity and deliver to 0 but
                    // keeps any reason.
                    if (checked) {
                        AppCommon.getInstance().orderDetailsQc.get(i).setRejectCount("0");
                        AppCommon.getInstance().orderDetailsQc.get(i).setDeliverCount(String.valueOf(AppCommon.getInstance().orderDetailsQc.get(i).getQuantity()));
                        AppCommon.getInstance().orderDetailsQc.get(i).setIsChecked("1");
                        AppCommon.getInstance().orderDetailsQc.get(i).setReasonDesc("");
                        AppCommon.getInstance().orderDetailsQc.get(i).setReasonId("");
                    } else {
                        AppCommon.getInstance().orderDetailsQc.get(i).setRejectCount(String.valueOf(AppCommon.getInstance().orderDetailsQc.get(i).getQuantity()));
                        AppCommon.getInstance().orderDetailsQc.get(i).setDeliverCount("0");
                        AppCommon.getInstance().orderDetailsQc.get(i).setIsChecked("0");
                    }
                } else {
                    // processed is reset on every item, so the first item that is not a child ends
                    // the loop.
                    processed = false;
                }
                if (!processed) {
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Redraws every row so the children show their new counts and checked state.
            refreshList();
            toggleProgress(false, 157);
        }
    }

    /**
     * Replaces the shared list with the given items; unlike the constructor it adds the caller's
     * objects themselves, so edits through this adapter show up in them. A null list throws at
     * addAll, which leaves the shared list empty and skips the redraw.
     */
    public void setItems(ArrayList<OrderItemDetailsQc> items) {
        try {
            if (AppCommon.getInstance().orderDetailsQc == null) {
                AppCommon.getInstance().orderDetailsQc = new ArrayList<>();
            } else {
                AppCommon.getInstance().orderDetailsQc.clear();
            }
            AppCommon.getInstance().orderDetailsQc.addAll(items);
            // Looks for any item with a deliver count that is not null, empty or "0": counts "0",
            // "" and "2" stop the loop at the third item.
            boolean deliverCountAllEmpty = true;
            for (int i = 0; i < AppCommon.getInstance().orderDetailsQc.size(); i++) {
                DebugLog.log(logTag, "check = " + AppCommon.getInstance().orderDetailsQc.get(i).getIsChecked() + " " +
                        AppCommon.getInstance().orderDetailsQc.get(i).getDeliverCount() +
                        " " + AppCommon.getInstance().orderDetailsQc.get(i).getRejectCount(), 2);
                if (AppCommon.getInstance().orderDetailsQc.get(i).getDeliverCount() != null &&
                        !AppCommon.getInstance().orderDetailsQc.get(i).getDeliverCount().isEmpty() &&
                        !AppCommon.getInstance().orderDetailsQc.get(i).getDeliverCount().equalsIgnoreCase("0")) {
                    deliverCountAllEmpty = false;
                    break;
                }
            }
            // Both branches turn select-all off; they differ only in isReturnAllOn, which is true
            // when no item has anything delivered.
            if (!deliverCountAllEmpty) {
                isReturnAllOn = false;
                listener.setSelectAllChecked(false);
            } else {
                isReturnAllOn = true;
                listener.setSelectAllChecked(false);
            }
            // Redraws the rows with the new items and the new isReturnAllOn value.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Exceptions from the redraw are only printed so callers such as setChildItemsChecked always
     * carry on.
     */
    public void refreshList() {
        try {
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * nReq is passed unchanged to showProgress along with show; if the Activity is not a
     * RiderMainActivity the cast throws and nothing is shown.
     */
    public void toggleProgress(boolean show, int nReq) {
        try {
            if (getActivity() != null) {
                ((RiderMainActivity) getActivity()).showProgress(show, nReq);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows msg as a toast through the Activity; if the Activity is null or not a
     * RiderMainActivity, nothing is shown.
     */
    public void showError(String msg) {
        try {
            if (getActivity() != null) {
                ((RiderMainActivity) getActivity()).showToast(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The row count is the size of the shared list, or 0 when that list is null.
     */
    @Override
    public int getCount() {
        if (AppCommon.getInstance().orderDetailsQc != null)
            return AppCommon.getInstance().orderDetailsQc.size();
        else
            return 0;
    }

    /**
     * When the shared list is null this returns the Integer 0 instead of an item, so callers
     * casting the result to OrderItemDetailsQc must check first.
     */
    @Override
    public Object getItem(int i) {
        if (AppCommon.getInstance().orderDetailsQc != null)
            return AppCommon.getInstance().orderDetailsQc.get(i);
        else
            return 0;
    }

    /**
     * The id is the position itself, so ids change when the list is refilled.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Binds one row in layers: choose or reuse a layout, fill the common texts, set checkbox or
     * image by client order type, show any reason, then set quantity display and click handlers,
     * with a last step for child rows that overrides earlier visibility. Any exception is caught
     * at the end and the view assigned so far is returned.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            ViewHolder holder;
            // A recycled view keeps the layout it was first inflated with; since the layout choice
            // depends only on fields set in the constructor, every row of one adapter uses the
            // same layout.
            if (convertView != null && convertView.getTag() != null) {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            } else {
                // Client order type "2" uses the non-editable layout unless the order is both
                // partial and checkbox-editable; every other type uses the regular item layout.
                if (specialClientOrderType.equalsIgnoreCase("2")) {
                    if (isPartialOrder) {
                        if (!isOrderCheckboxEditable) {
                            view = inflater.inflate(R.layout.item_details_non_editable_layout, parent, false);
                        } else {
                            view = inflater.inflate(R.layout.order_item_layout, parent, false);
                        }
                    } else {
                        view = inflater.inflate(R.layout.item_details_non_editable_layout, parent, false);
                    }
                } else {
                    view = inflater.inflate(R.layout.order_item_layout, parent, false);
                }
                // The holder is stored as the view's tag so a recycled row skips the view lookups.
                holder = new ViewHolder(view);
                view.setTag(holder);
            }

            // Top-level rows (parent id "P" or empty) get the filled header and a transparent
            // reason area; child rows, with any other parent id, get the dotted header.
            if (AppCommon.getInstance().orderDetailsQc.get(position).getParentId().equalsIgnoreCase("P") || AppCommon.getInstance().orderDetailsQc.get(position).getParentId().isEmpty()) {
                try {
                    holder.headerLayout.setBackgroundResource(R.drawable.rounder_light_blue_filled);
                    holder.reasonLayout.setBackgroundColor(Color.TRANSPARENT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    holder.headerLayout.setBackgroundResource(R.drawable.rounder_light_blue_filled_dotted);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The serial number is one-based: position 0 shows "1".
            holder.serialNoText.setText("" + (position + 1));
            holder.slNoText.setText(AppCommon.getInstance().orderDetailsQc.get(position).getSkuId());
            holder.nameText.setText(AppCommon.getInstance().orderDetailsQc.get(position).getItemName());
            holder.qtyText.setText(AppCommon.getInstance().orderDetailsQc.get(position).getQuantity() + "");
            holder.priceText.setText(AppCommon.getInstance().orderDetailsQc.get(position).getUnitPrice());
            // A final copy of the holder for the anonymous listeners below; the checkbox click
            // handler updates this row's views through it.
            final ViewHolder capturedHolder = holder;
            DebugLog.log(logTag, "getView position : " + position, 2);
            // The row index travels in view ids and tags: the focus listener reads it from the
            // edit field's id, and onPlusMinusClick reads it from the plus and minus tags.
            holder.newQtyEdit.setText(AppCommon.getInstance().orderDetailsQc.get(position).getDeliverCount());
            holder.newQtyEdit.setId(position);
            holder.plusLayout.setTag(position);
            holder.minusLayout.setTag(position);
            // When the quantity field loses focus its text is stored as the reject count and
            // deliver becomes ordered minus that: with 5 ordered and "2" typed, reject is 2 and
            // deliver 3. Text that does not parse leaves rejectedQty at its last value from any
            // row, and an unparsable quantity counts as 0.
            holder.newQtyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        final int newPosition = v.getId();
                        final EditText quantityEdit = (EditText) v;
                        OrderItemDetailsQc lOItem = AppCommon.getInstance().orderDetailsQc.get(newPosition);
                        lOItem.setRejectCount(quantityEdit.getText().toString().trim());
                        String rejectCount = lOItem.getRejectCount();
                        try {
                            rejectedQty = Integer.parseInt(rejectCount);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String aOrderedQty = String.valueOf(AppCommon.getInstance().orderDetailsQc.get(newPosition).getQuantity());
                        int orderedQty = 0;
                        try {
                            orderedQty = Integer.parseInt(aOrderedQty);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        lOItem.setDeliverCount("" + (orderedQty - rejectedQty));
                        // Writes the same object back at its index; the counts were already
                        // changed on it above.
                        AppCommon.getInstance().orderDetailsQc.set(newPosition, lOItem);
                        DebugLog.log(logTag, "onFocusChange : newPosition " + newPosition + " reject count " + quantityEdit.getText().toString(), 2);
                    }
                }
            });

            DebugLog.log(logTag, "m_OrderOfSpecialClientValue : " + specialClientOrderType + " , m_IsOrderCheckboxEditable : " +
                    isOrderCheckboxEditable, 2);

            // Client order type "1": an editable order shows a live checkbox and hides the image;
            // otherwise the checkbox is hidden and the image shows a tick for IsChecked "1" and a
            // cross for anything else. The stepper is always hidden for this type.
            if (specialClientOrderType.equalsIgnoreCase("1")) {
                if (isOrderCheckboxEditable) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setClickable(true);
                    holder.checkBox.setEnabled(true);
                    holder.statusImage.setVisibility(View.GONE);

                } else {
                    holder.checkBox.setVisibility(View.GONE);
                    holder.checkBox.setClickable(false);
                    holder.checkBox.setEnabled(false);
                    holder.statusImage.setVisibility(View.VISIBLE);

                    String isChecked = AppCommon.getInstance().orderDetailsQc.get(position).getIsChecked();

                    if (isChecked != null && isChecked.equalsIgnoreCase("1")) {
                        holder.statusImage.setImageResource(R.drawable.iconstick);
                    } else {
                        holder.statusImage.setImageResource(R.drawable.iconscross);
                    }
                }
                holder.plusMinusLayout.setVisibility(View.GONE);
            } else if (specialClientOrderType.equalsIgnoreCase("2")) {
                // Type "2" rows get their checkbox and quantity setup in the else branch further
                // down, so nothing is set here.
                DebugLog.logMessage(logTag, "jordan test");
            } else {
                // Other client order types show a checkbox only before delivery; after delivery
                // they show the tick or cross image.
                if (isBeforeDeliver) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setClickable(true);
                    holder.checkBox.setEnabled(true);
                    holder.statusImage.setVisibility(View.GONE);

                } else {
                    holder.checkBox.setVisibility(View.GONE);
                    holder.checkBox.setClickable(false);
                    holder.checkBox.setEnabled(false);
                    holder.statusImage.setVisibility(View.VISIBLE);

                    String aIsChecked = AppCommon.getInstance().orderDetailsQc.get(position).getIsChecked();
                    FileLogger.logToFileOnly("Checkbox", "tuppa isChecked : " + aIsChecked + ", position : " + position);
                    if (aIsChecked != null && aIsChecked.equalsIgnoreCase("1")) {
                        holder.statusImage.setImageResource(R.drawable.iconstick);
                    } else {
                        holder.statusImage.setImageResource(R.drawable.iconscross);
                    }
                }
            }
            // A row with no reason hides the reason area and the order total and shows the plain
            // quantity.
            if (AppCommon.getInstance().orderDetailsQc.get(position).getReasonDesc().isEmpty()) {
                holder.reasonLayout.setVisibility(View.GONE);
                holder.reasonDescText.setVisibility(View.GONE);
                holder.qtyText.setVisibility(View.VISIBLE);
                holder.totalQtyText.setVisibility(View.GONE);
            } else {
                String aReasonDesc = "";
                // A reason string is read as comma-separated "key:text" pairs, and each text is
                // shown on its own line, e.g. "1:Damaged,2:Late" shows "Damaged" and "Late" on two
                // lines. A pair without ':' is shown as it is.
                if (AppCommon.getInstance().orderDetailsQc.get(position).getReasonDesc().contains(",")) {
                    String aStatusArray[] = AppCommon.getInstance().orderDetailsQc.get(position).getReasonDesc().split(",");
                    for (int l = 0; l < aStatusArray.length; l++) {
                        String aSplitStatus = aStatusArray[l];
                        String[] aKeyAndText = aSplitStatus.split(":");
                        String aText = aKeyAndText.length > 1 ? aKeyAndText[1] : aSplitStatus;
                        if (l != 0) {
                            aReasonDesc = aReasonDesc + "\n" + aText;
                        } else {
                            aReasonDesc = aText;
                        }
                    }
                } else if (AppCommon.getInstance().orderDetailsQc.get(position).getReasonDesc().contains(":")) {
                    // A single "key:text" reason shows the part after the first colon, so
                    // "3:Damaged" shows "Damaged".
                    String[] aKeyAndText = AppCommon.getInstance().orderDetailsQc.get(position).getReasonDesc().split(":");
                    aReasonDesc = aKeyAndText[1];
                } else {
                    aReasonDesc = AppCommon.getInstance().orderDetailsQc.get(position).getReasonDesc();
                }
                holder.reasonLayout.setVisibility(View.VISIBLE);
                holder.reasonDescText.setVisibility(View.VISIBLE);
                holder.reasonDescText.setText(aReasonDesc);
                // With a reason, the quantity text is hidden but still gets the deliver count
                // below, so a later branch that shows it again displays that count.
                holder.qtyText.setVisibility(View.GONE);

                String aOrderedQty = String.valueOf(AppCommon.getInstance().orderDetailsQc.get(position).getQuantity());
                int orderedQty = 0;
                try {
                    orderedQty = Integer.parseInt(aOrderedQty);
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Only quantities above 1 show the order total, as "(Ordered qty - 4)" for 4
                // ordered.
                if (orderedQty > 1) {
                    holder.totalQtyText.setVisibility(View.VISIBLE);

                    try {
                        holder.totalQtyText.setText("(Ordered qty - " + AppCommon.getInstance().orderDetailsQc.get(position).getQuantity() + ")");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    holder.totalQtyText.setVisibility(View.GONE);
                }
                holder.qtyText.setText(AppCommon.getInstance().orderDetailsQc.get(position).getDeliverCount());
            }
            // Types other than "2" react through OnCheckedChangeListener; type "2" uses an
            // OnClickListener and the stepper, set up in the else branch.
            if (!specialClientOrderType.equalsIgnoreCase("2")) {
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Skips the state restore done during binding below, which would otherwise
                        // reset the item's counts each time the row is drawn.
                        if (isBindingCheckBox) {
                            return;
                        }
                        try {
                            // Outside before-deliver mode a check change is only logged and no
                            // counts change.
                            if (isBeforeDeliver) {
                                try {
                                    DebugLog.log(logTag, "isChecked position : " + isChecked + " position = " + position +
                                            " m_CheckBoxClicked = " + isCheckBoxClicked, 3);
                                    // The item index comes from the checkbox tag set during
                                    // binding, which is only set in before-deliver mode, the only
                                    // mode in which it is read.
                                    int getPos = (Integer) buttonView.getTag();

                                    // Checking sets deliver to the full quantity and reject to 0,
                                    // then passes the check to children when the item is a "P"
                                    // parent.
                                    if (isChecked) {
                                        AppCommon.getInstance().orderDetailsQc.get(getPos).setIsChecked("1");
                                        AppCommon.getInstance().orderDetailsQc.get(getPos).setDeliverCount(
                                                String.valueOf(AppCommon.getInstance().orderDetailsQc.get(getPos).getQuantity()));
                                        AppCommon.getInstance().orderDetailsQc.get(getPos).setRejectCount("0");

                                        // A "P" parent passes the check to its children first;
                                        // select-all is turned on when no item has IsChecked "0".
                                        if (AppCommon.getInstance().orderDetailsQc.get(getPos).getParentId().equalsIgnoreCase("P")) {
                                            setChildItemsChecked(getPos, true);
                                        }
                                        // Any item with IsChecked "0" keeps select-all off; items
                                        // with "" or other values count as checked here, and
                                        // select-all is never turned off from this branch.
                                        boolean allChecked = true;
                                        for (int i = 0; i < AppCommon.getInstance().orderDetailsQc.size(); i++) {
                                            if (AppCommon.getInstance().orderDetailsQc.get(i).getIsChecked()
                                                    .equalsIgnoreCase("0")) {
                                                allChecked = false;
                                                break;
                                            }
                                        }
                                        if (allChecked) {
                                            listener.setSelectAllChecked(true);
                                        }
                                    } else {
                                        // Unchecking rejects the whole quantity, turns select-all
                                        // off, hides the panel, shows the counter and enables the
                                        // action, then unchecks the children of a "P" parent.
                                        AppCommon.getInstance().orderDetailsQc.get(getPos).setIsChecked("0");
                                        AppCommon.getInstance().orderDetailsQc.get(getPos).setDeliverCount("0");
                                        AppCommon.getInstance().orderDetailsQc.get(getPos).setRejectCount(
                                                String.valueOf(AppCommon.getInstance().orderDetailsQc.get(getPos).getQuantity()));
                                        listener.setPanelVisibility(View.GONE);
                                        listener.setCounterVisibility(View.VISIBLE);
                                        listener.setSelectAllChecked(false);
                                        listener.setActionEnabled(true);
                                        if (AppCommon.getInstance().orderDetailsQc.get(getPos).getParentId().equalsIgnoreCase("P")) {
                                            setChildItemsChecked(getPos, false);
                                        }
                                    }

                                    DebugLog.log(logTag, "isChecked position : " + isChecked + " position = " + getPos, 3);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                DebugLog.log(logTag, "else - isBeforeDeliver : " + isBeforeDeliver, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The tag and checked state are restored only before delivery; the guard flag is
                // raised around setChecked so onCheckedChanged returns at once.
                if (isBeforeDeliver) {
                    holder.checkBox.setTag(position);
                    String isChecked = AppCommon.getInstance().orderDetailsQc.get(position).getIsChecked();
                    FileLogger.logToFileOnly("Checkbox", "isChecked : " + isChecked + ", position : " + position);
                    // Restoring the checked state during binding is ignored by onCheckedChanged,
                    // so the item's deliver and reject counts are left as stored.
                    isBindingCheckBox = true;
                    if (isChecked != null && isChecked.equalsIgnoreCase("1")) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                    isBindingCheckBox = false;
                }
            } else {
                // Type "2": an editable order shows a live checkbox; otherwise the tick/cross
                // image is shown only for partial orders and never when the order mode is "1".
                if (isOrderCheckboxEditable) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.checkBox.setClickable(true);
                    holder.checkBox.setEnabled(true);
                    holder.statusImage.setVisibility(View.GONE);
                } else {
                    holder.checkBox.setVisibility(View.GONE);
                    holder.checkBox.setClickable(false);
                    holder.checkBox.setEnabled(false);
                    if (isPartialOrder) {
                        holder.statusImage.setVisibility(View.VISIBLE);
                    } else {
                        holder.statusImage.setVisibility(View.GONE);
                    }

                    String aIsChecked = AppCommon.getInstance().orderDetailsQc.get(position).getIsChecked();

                    if (aIsChecked != null && aIsChecked.equalsIgnoreCase("1")) {
                        holder.statusImage.setImageResource(R.drawable.iconstick);
                    } else {
                        holder.statusImage.setImageResource(R.drawable.iconscross);
                    }

                    if (orderMode.equalsIgnoreCase("1")) {
                        holder.statusImage.setVisibility(View.GONE);
                    }
                }
                // This branch attaches no OnCheckedChangeListener, so restoring the checked state
                // here changes no counts.
                if (isBeforeDeliver) {
                    holder.checkBox.setTag(position);
                    String isChecked = AppCommon.getInstance().orderDetailsQc.get(position).getIsChecked();
                    if (isChecked != null && isChecked.equalsIgnoreCase("1")) {
                        holder.checkBox.setChecked(true);
                    } else {
                        holder.checkBox.setChecked(false);
                    }
                }
                // Type "2" rows start with the stepper hidden and the quantity text shown; the
                // branches below may switch these for unchecked items.
                holder.plusMinusLayout.setVisibility(View.GONE);
                holder.qtyText.setVisibility(View.VISIBLE);
                // Only items with IsChecked "0" get the detailed quantity display; checked items
                // keep the quantity text set earlier.
                if (AppCommon.getInstance().orderDetailsQc.get(position).getIsChecked().equalsIgnoreCase("0")) {
                    String aOrderedQty = String.valueOf(AppCommon.getInstance().orderDetailsQc.get(position).getQuantity());
                    int orderedQty = 0;
                    try {
                        orderedQty = Integer.parseInt(aOrderedQty);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // For an editable unchecked row with more than 1 ordered, a "P" parent shows
                    // its deliver count as text, a top-level row with an empty parent id shows the
                    // stepper instead of the text, and any other child hides both. In order mode
                    // "1" with asset flag other than "1", that rule applies only when the asset id
                    // has no comma; otherwise the deliver count is shown.
                    if (orderedQty > 1) {
                        if (isOrderCheckboxEditable) {
                            if (orderConfig.getOrderMode().equalsIgnoreCase("1")) {
                                holder.plusMinusLayout.setVisibility(View.GONE);
                                if (orderConfig.getAssetFlag().equalsIgnoreCase("1")) {
                                    if (AppCommon.getInstance().orderDetailsQc.get(position).getParentId().equalsIgnoreCase("P")) {
                                        holder.plusMinusLayout.setVisibility(View.GONE);
                                        holder.qtyText.setText("" + AppCommon.getInstance().orderDetailsQc.get(position).getDeliverCount());
                                        holder.qtyText.setVisibility(View.VISIBLE);
                                    } else if (AppCommon.getInstance().orderDetailsQc.get(position).getParentId().isEmpty()) {
                                        holder.plusMinusLayout.setVisibility(View.VISIBLE);
                                        holder.qtyText.setVisibility(View.GONE);
                                        holder.qtyText.setText("" + aOrderedQty);
                                    } else {
                                        holder.plusMinusLayout.setVisibility(View.GONE);
                                        holder.qtyText.setVisibility(View.GONE);
                                        holder.qtyText.setText("" + aOrderedQty);
                                    }
                                } else {
                                    // An asset id containing a comma skips the parent-based rule
                                    // and shows the deliver count; a null asset id throws and ends
                                    // binding.
                                    String tupperwarestr = AppCommon.getInstance().orderDetailsQc.get(position).getAssetId();
                                    if (!tupperwarestr.contains(",")) {
                                        if (AppCommon.getInstance().orderDetailsQc.get(position).getParentId().equalsIgnoreCase("P")) {
                                            holder.plusMinusLayout.setVisibility(View.GONE);
                                            holder.qtyText.setText("" + AppCommon.getInstance().orderDetailsQc.get(position).getDeliverCount());
                                            holder.qtyText.setVisibility(View.VISIBLE);
                                        } else if (AppCommon.getInstance().orderDetailsQc.get(position).getParentId().isEmpty()) {
                                            holder.plusMinusLayout.setVisibility(View.VISIBLE);
                                            holder.qtyText.setVisibility(View.GONE);
                                            holder.qtyText.setText("" + aOrderedQty);
                                        } else {
                                            holder.plusMinusLayout.setVisibility(View.GONE);
                                            holder.qtyText.setVisibility(View.GONE);
                                            holder.qtyText.setText("" + aOrderedQty);
                                        }
                                    } else {
                                        holder.qtyText.setVisibility(View.VISIBLE);
                                        holder.qtyText.setText(AppCommon.getInstance().orderDetailsQc.get(position).getDeliverCount());
                                    }
                                }

                            } else {
                                if (AppCommon.getInstance().orderDetailsQc.get(position).getParentId().equalsIgnoreCase("P")) {
                                    holder.plusMinusLayout.setVisibility(View.GONE);
                                    holder.qtyText.setText("" + AppCommon.getInstance().orderDetailsQc.get(position).getDeliverCount());
                                    holder.qtyText.setVisibility(View.VISIBLE);
                                } else if (AppCommon.getInstance().orderDetailsQc.get(position).getParentId().isEmpty()) {
                                    holder.plusMinusLayout.setVisibility(View.VISIBLE);
                                    holder.qtyText.setVisibility(View.GONE);
                                    holder.qtyText.setText("" + aOrderedQty);
                                } else {
                                    holder.plusMinusLayout.setVisibility(View.GONE);
                                    holder.qtyText.setVisibility(View.GONE);
                                    holder.qtyText.setText("" + aOrderedQty);
                                }
                            }
                        } else {
                            // A non-editable row shows the reject count, or the ordered quantity
                            // when the order mode is "1".
                            FileLogger.logToFileOnly(logTag, "not editable getRejectCount : " + AppCommon.getInstance().orderDetailsQc.get(position).getRejectCount());
                            holder.qtyText.setText(AppCommon.getInstance().orderDetailsQc.get(position).getRejectCount());


                            if (orderMode.equalsIgnoreCase("1")) {
                                holder.qtyText.setText(String.valueOf(AppCommon.getInstance().orderDetailsQc.get(position).getQuantity()));
                            }
                        }
                    } else {
                        // With 1 or fewer ordered no stepper is offered, and the deliver count is
                        // shown as text.
                        holder.qtyText.setVisibility(View.VISIBLE);
                        holder.qtyText.setText(AppCommon.getInstance().orderDetailsQc.get(position).getDeliverCount());
                    }
                    // Return-all overrides the choices above for unchecked rows: the stepper and
                    // order total are hidden and the deliver count is shown.
                    if (isReturnAllOn) {
                        FileLogger.logToFileOnly(logTag, "m_ReturnAllButtonIsOn is on : ");
                        holder.plusMinusLayout.setVisibility(View.GONE);
                        holder.qtyText.setVisibility(View.VISIBLE);
                        holder.qtyText.setText(AppCommon.getInstance().orderDetailsQc.get(position).getDeliverCount());
                        holder.totalQtyText.setVisibility(View.GONE);
                    }
                }
                // The checkbox is enabled here whatever the branches above set; the child-row step
                // at the end can disable it again.
                holder.checkBox.setEnabled(true);
                boolean aIsChecked = holder.checkBox.isChecked();
                // For order type "2" on a non-editable order: in mode "1" with status "9" or "11"
                // the edit field and stepper are hidden and the quantity reads "reject/ordered",
                // such as "1/3"; in other modes the quantity shows the ordered count, or
                // "reject/ordered" for those statuses.
                if (orderConfig.getOrderType().equalsIgnoreCase("2")) {
                    if (orderConfig.getOrderMode().equalsIgnoreCase("1")) {
                        if (orderConfig.getOrderStatus().equalsIgnoreCase("9") || orderConfig.getOrderStatus().equalsIgnoreCase("11")) {
                            if (!isOrderCheckboxEditable) {
                                holder.newQtyEdit.setVisibility(View.GONE);
                                holder.plusMinusLayout.setVisibility(View.GONE);

                                try {
                                    holder.qtyText.setText(AppCommon.getInstance().orderDetailsQc.get(position).getRejectCount() + "/" + AppCommon.getInstance().orderDetailsQc.get(position).getQuantity());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    } else {
                        if (!isOrderCheckboxEditable) {
                            holder.newQtyEdit.setVisibility(View.GONE);
                            holder.plusMinusLayout.setVisibility(View.GONE);
                            holder.qtyText.setText("" + AppCommon.getInstance().orderDetailsQc.get(position).getQuantity());
                            if (orderConfig.getOrderStatus().equalsIgnoreCase("9") || orderConfig.getOrderStatus().equalsIgnoreCase("11")) {
                                try {
                                    holder.qtyText.setText(AppCommon.getInstance().orderDetailsQc.get(position).getRejectCount() + "/" + AppCommon.getInstance().orderDetailsQc.get(position).getQuantity());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

                // Toggles the item from its stored IsChecked value rather than from the widget's
                // state. A checked item becomes unchecked, gets its counts reset and is submitted
                // to the listener; an unchecked item becomes checked, loses its reason and passes
                // the check to its children if it is a "P" parent.
                holder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (isBeforeDeliver) {
                                try {
                                    // The stored state is read at the captured position while the
                                    // counts below are changed at the tag index getPos; both come
                                    // from the same getView call.
                                    String isChecked = AppCommon.getInstance().orderDetailsQc.get(position).getIsChecked();
                                    DebugLog.log(logTag, "isChecked position : " + isChecked + " position = " + position +
                                            " m_CheckBoxClicked = " + isCheckBoxClicked, 3);
                                    int getPos = (Integer) capturedHolder.checkBox.getTag();
                                    // Every click first resets the item to fully delivered; the
                                    // unchecking paths below then replace these values where
                                    // needed.
                                    AppCommon.getInstance().orderDetailsQc.get(getPos).setDeliverCount(String.valueOf(AppCommon.getInstance().orderDetailsQc.get(getPos).getQuantity()));
                                    AppCommon.getInstance().orderDetailsQc.get(getPos).setRejectCount("0");

                                    if (isChecked != null && isChecked.equalsIgnoreCase("1")) {
                                        int orderedQty = 0;
                                        String aOrderedQty = String.valueOf(AppCommon.getInstance().orderDetailsQc.get(getPos).getQuantity());
                                        try {
                                            orderedQty = Integer.parseInt(aOrderedQty);
                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                        // Unchecking a "P" parent rejects its whole quantity,
                                        // shows 0 delivered as text and unchecks its children.
                                        if (AppCommon.getInstance().orderDetailsQc.get(getPos).getParentId().equalsIgnoreCase("P")) {
                                            AppCommon.getInstance().orderDetailsQc.get(getPos).setDeliverCount("0");
                                            AppCommon.getInstance().orderDetailsQc.get(getPos).setRejectCount(String.valueOf(AppCommon.getInstance().orderDetailsQc.get(getPos).getQuantity()));
                                            capturedHolder.newQtyEdit.setText(AppCommon.getInstance().orderDetailsQc.get(getPos).getDeliverCount());
                                            capturedHolder.plusMinusLayout.setVisibility(View.GONE);
                                            capturedHolder.qtyText.setVisibility(View.VISIBLE);
                                            capturedHolder.qtyText.setText(AppCommon.getInstance().orderDetailsQc.get(getPos).getDeliverCount());
                                            setChildItemsChecked(getPos, false);
                                        } else {
                                            // Unchecking another item with more than 1 ordered
                                            // keeps the full deliver count and shows the stepper
                                            // so it can be lowered: 4 ordered leaves deliver "4"
                                            // and reject "0". With 1 ordered, deliver becomes "0"
                                            // and reject "1".
                                            if (orderedQty > 1) {
                                                capturedHolder.newQtyEdit.setText(AppCommon.getInstance().orderDetailsQc.get(getPos).getDeliverCount());
                                                capturedHolder.plusMinusLayout.setVisibility(View.VISIBLE);
                                                capturedHolder.qtyText.setVisibility(View.GONE);
                                            } else {
                                                AppCommon.getInstance().orderDetailsQc.get(getPos).setDeliverCount("0");
                                                AppCommon.getInstance().orderDetailsQc.get(getPos).setRejectCount(String.valueOf(AppCommon.getInstance().orderDetailsQc.get(getPos).getQuantity()));
                                                capturedHolder.qtyText.setText(AppCommon.getInstance().orderDetailsQc.get(getPos).getDeliverCount());
                                            }
                                        }
                                        // setChecked only changes the widget; the stored IsChecked
                                        // "0" on the next line is what the next click reads.
                                        capturedHolder.checkBox.setChecked(false);
                                        AppCommon.getInstance().orderDetailsQc.get(getPos).setIsChecked("0");

                                        // The JSON array is rebuilt from every item, skipping any
                                        // whose getJSONObject returns null.
                                        jsonItems = null;
                                        jsonItems = new JSONArray();
                                        for (int i = 0; i < AppCommon.getInstance().orderDetailsQc.size(); i++) {
                                            JSONObject obj = AppCommon.getInstance().orderDetailsQc.get(i).getJSONObject();
                                            if (obj != null)
                                                jsonItems.put(obj);
                                        }

                                        // An asset id with a comma is submitted only in order mode
                                        // "1": asset flag "1" goes to submitItemUpdate, any other
                                        // flag to submitWithAsset with that asset id, and other
                                        // modes submit nothing. Asset ids without a comma always
                                        // go to submitItemUpdate.
                                        if (jsonItems.length() > 0) {
                                            String tupperwarestr = AppCommon.getInstance().orderDetailsQc.get(getPos).getAssetId();
                                            if (tupperwarestr.contains(",")) {
                                                if (orderConfig.getOrderMode().equalsIgnoreCase("1")) {
                                                    if (orderConfig.getAssetFlag().equalsIgnoreCase("1")) {
                                                        listener.submitItemUpdate(getPos, orderConfig, OrderItemAdapter.this,
                                                                jsonItems.toString(), 1, null, capturedHolder.checkBox, false, 0, false);
                                                    } else {
                                                        listener.submitWithAsset(AppCommon.getInstance().orderDetailsQc.get(getPos).getAssetId(),
                                                                getPos, orderConfig, OrderItemAdapter.this,
                                                                jsonItems.toString(), 1, null, capturedHolder.checkBox);
                                                    }
                                                }
                                            } else {
                                                listener.submitItemUpdate(getPos, orderConfig, OrderItemAdapter.this,
                                                        jsonItems.toString(), 1, null, capturedHolder.checkBox, false, 0, false);
                                            }
                                        }
                                    } else {
                                        // Checking shows the ordered quantity as text, hides the
                                        // reason, stepper and order total, and turns select-all
                                        // off.
                                        capturedHolder.qtyText.setVisibility(View.VISIBLE);
                                        capturedHolder.checkBox.setChecked(true);
                                        AppCommon.getInstance().orderDetailsQc.get(getPos).setIsChecked("1");
                                        AppCommon.getInstance().orderDetailsQc.get(position).setReasonId("");
                                        AppCommon.getInstance().orderDetailsQc.get(position).setReasonDesc("");
                                        capturedHolder.reasonLayout.setVisibility(View.GONE);
                                        capturedHolder.reasonDescText.setVisibility(View.GONE);
                                        capturedHolder.plusMinusLayout.setVisibility(View.GONE);
                                        capturedHolder.qtyText.setText(AppCommon.getInstance().orderDetailsQc.get(position).getQuantity() + "");
                                        capturedHolder.totalQtyText.setVisibility(View.GONE);
                                        listener.setSelectAllChecked(false);
                                        if (AppCommon.getInstance().orderDetailsQc.get(getPos).getParentId().equalsIgnoreCase("P")) {
                                            setChildItemsChecked(getPos, true);
                                        }
                                    }
                                    DebugLog.log(logTag, "isChecked position : " + isChecked + " position = " + getPos, 3);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                DebugLog.log(logTag, "else - isBeforeDeliver : " + isBeforeDeliver, 2);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Both stepper buttons hand the clicked view to onPlusMinusClick, which reads the
                // row index from its tag.
                holder.plusLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPlusMinusClick(v, capturedHolder, position, true);
                    }
                });
                holder.minusLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onPlusMinusClick(v, capturedHolder, position, false);
                    }
                });
            }

            // Runs last for every row so it overrides earlier choices: child rows, whose parent id
            // is neither empty nor "P", always show only the tick/cross image, and top-level rows
            // show the checkbox or image by the editable flag alone.
            try {
                if (!AppCommon.getInstance().orderDetailsQc.get(position).getParentId().isEmpty()
                        && !AppCommon.getInstance().orderDetailsQc.get(position).getParentId().equalsIgnoreCase("P")) {
                    holder.checkBox.setVisibility(View.GONE);
                    holder.checkBox.setClickable(false);
                    holder.checkBox.setEnabled(false);
                    holder.statusImage.setVisibility(View.VISIBLE);

                    String isChecked = AppCommon.getInstance().orderDetailsQc.get(position).getIsChecked();
                    // A null IsChecked throws here and is caught by the catch below, leaving the
                    // image as it was.
                    if (isChecked.equalsIgnoreCase("1")) {
                        holder.statusImage.setImageResource(R.drawable.iconstick);
                    } else {
                        holder.statusImage.setImageResource(R.drawable.iconscross);
                    }
                } else {
                    if (isOrderCheckboxEditable) {
                        holder.checkBox.setVisibility(View.VISIBLE);
                        holder.checkBox.setClickable(true);
                        holder.checkBox.setEnabled(true);
                        holder.statusImage.setVisibility(View.GONE);
                    } else {
                        holder.checkBox.setVisibility(View.GONE);
                        holder.checkBox.setClickable(false);
                        holder.checkBox.setEnabled(false);
                        holder.statusImage.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The view is returned even after a caught exception, so a failed bind can show stale or
        // empty fields.
        return view;
    }

    /**
     * Holds the view lookups for one row so recycled rows skip findViewById; a field stays null
     * when the inflated layout has no view with that id.
     */
    private class ViewHolder {

        TextView serialNoText, slNoText, nameText, qtyText, priceText, reasonDescText, totalQtyText;
        CheckBox checkBox;
        LinearLayout reasonLayout;
        RelativeLayout plusMinusLayout, plusLayout, minusLayout;
        EditText newQtyEdit;
        LinearLayout headerLayout;
        ImageView statusImage;

        public ViewHolder(View v) {
            try {
                serialNoText = v.findViewById(R.id.serialno);
                slNoText = v.findViewById(R.id.slno);
                nameText = v.findViewById(R.id.name);
                qtyText = v.findViewById(R.id.qty);
                priceText = v.findViewById(R.id.price);
                checkBox = v.findViewById(R.id.checkedbox);
                statusImage = v.findViewById(R.id.checkedstatusimageview);
                reasonLayout = v.findViewById(R.id.reasonLinearLayout);
                reasonDescText = v.findViewById(R.id.reasondesc);
                totalQtyText = v.findViewById(R.id.totalqty);
                plusMinusLayout = v.findViewById(R.id.plusminuslayout);
                plusLayout = v.findViewById(R.id.plusRel);
                minusLayout = v.findViewById(R.id.minusRel);
                newQtyEdit = v.findViewById(R.id.newQty);
                headerLayout = v.findViewById(R.id.headerLayout);
                // The quantity field is disabled, so its text is set only by code: getView and
                // onPlusMinusClick write the deliver count into it.
                newQtyEdit.setEnabled(false);
                try {
                    // A font failure is caught on its own so the view lookups above are kept.
                    AppCommon.applyRegularFontToEditText(getActivity(), newQtyEdit);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
