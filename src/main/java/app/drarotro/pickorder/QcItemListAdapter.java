/*
 * Shows QC order items in a RecyclerView, each row with a name, a quantity, a serial number and a
 * QC button whose look follows the item's button state. Two lists back it: allItems keeps every
 * row handed in by the constructor or replaceItems, and items is the shown subset that
 * getItemCount and onBindViewHolder read. filter rebuilds items from allItems. A click on a row's
 * QC button reaches the QcItemCallback with that row's QC data, but only while showQcButton is
 * true. Rows are styled as parent, child or standalone by their parent id.
 */
package app.drarotro.pickorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AppCommon;
import app.log.FileLogger;
import com.pridatro.drarotro.PojoClasses.GetOrderList.OrderItem;
import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;
import com.pridatro.drarotro.R;
import errors.ViewUtils;
import qc.QcList;
import qc.SkuResults;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class QcItemListAdapter extends RecyclerView.Adapter<QcItemListAdapter.QcItemViewHolder> {
    /**
     * Rows currently shown. Bound positions index into this list, so the position passed to the
     * callback refers to items and not to allItems.
     */
    public List<OrderItemDetailsQc> items = new ArrayList<>();
    /**
     * Every row last supplied. filter reads from this list and never changes it.
     */
    public List<OrderItemDetailsQc> allItems = new ArrayList<>();
    int mode = -1;// list mode; modes 0 and 2 hide the QC button
    /**
     * filter shows this view when no row matches and hides it otherwise. replaceItems does not
     * touch it.
     */
    TextView emptyView;
    private QcItemCallback callback;
    /**
     * Has the final say on the QC button: onBindViewHolder ends by making the button visible or
     * gone from this flag, and clicks reach the callback only when it is true.
     */
    private boolean showQcButton;
    private Context context;
    private OrderItem orderDetails;
    /**
     * Added to a row's position to give the serial number shown. It stays 0 until setSlNoOffset is
     * called.
     */
    private int slNoOffset;

    /**
     * Both lists get their own entries from the given list, so later adds or removes on the
     * caller's list are not seen here. A null list throws inside the try and the error is only
     * printed. The adapter is then left with empty lists, mode at -1 and the other fields unset.
     */
    public QcItemListAdapter(Context context, List<OrderItemDetailsQc> items, int a_mode, OrderItem orderDetails, boolean showQcButton, TextView emptyView, QcItemCallback callback) {
        try {
            this.items.clear();
            this.items.addAll(items);
            this.allItems.clear();
            this.allItems.addAll(items);
            mode = a_mode;
            this.context = context;
            this.orderDetails = orderDetails;
            this.showQcButton = showQcButton;
            this.callback = callback;
            this.emptyView = emptyView;
            FileLogger.logToFileOnly("GetQcItemListRecyclerViewAdapter", this.items.size() + " a_QcItemList : " + items.size());
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Redraws every row from items as they stand, without filtering again.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * An empty text restores the full list. Otherwise a match on a parent ("P") also pulls in its
     * children, and a match on a child also pulls in its parent. Children pair with a parent by
     * sku id and order id, and rows with category "-99" are never pulled in this way. Each row is
     * added at most once, even when both a parent and its child match.
     */
    public void filter(String text) {
        try {
            // The text is lower-cased with the default locale, as item names are below, so
            // matching ignores case. A null text throws here before items is cleared, so the shown
            // rows stay as they were.
            text = text.toLowerCase(Locale.getDefault());
            items.clear();
            if (text.length() == 0) {
                items.addAll(allItems);
            } else {
                int count = 0;
                for (OrderItemDetailsQc listItem : allItems) {
                    FileLogger.logToFileOnly("GetQcItemListRecyclerViewAdapter", "Index - " + count + " - sku name = " + listItem.getItemName());

                    // Only the item name is searched, as a substring. A row with no name never
                    // matches by itself, but it can still be pulled in as the parent or child of a
                    // match.
                    if (listItem.getItemName() != null && listItem.getItemName().toLowerCase(Locale.getDefault()).contains(text)) {
                        //.. This is to handle parent item, if search item is a parent item include child items in the list
                        if ("P".equalsIgnoreCase(listItem.getParentId())) {
                            addOnce(listItem);
                            // Children are looked for only after the parent's own index, so a
                            // child placed before its parent in allItems is not pulled in.
                            // Example: a parent at index 2 with sku S1 in order O1 pulls in those
                            // rows from index 3 to the end whose parent id is S1 and whose order
                            // id is O1.
                            for (int i = count + 1; i < allItems.size(); i++) {
                                if (!"-99".equalsIgnoreCase(allItems.get(i).getCategory())) {
                                    if (allItems.get(count).getSkuId().equalsIgnoreCase(allItems.get(i).getParentId()) && allItems.get(count).getOrderId().equalsIgnoreCase(allItems.get(i).getOrderId()))
                                        addOnce(allItems.get(i));
                                }
                            }
                        }
                        //.. No Parent item, so add item
                        else if (TextUtils.isEmpty(listItem.getParentId())) {
                            addOnce(listItem);
                        }
                        //Search item is a child item
                        else {
                            //.. Add the parent item of this child as well to the list
                            for (int i = allItems.size() - 1; i >= 0; i--) {
                                if (!"-99".equalsIgnoreCase(allItems.get(i).getCategory())) {
                                    if (allItems.get(count).getParentId().equalsIgnoreCase(allItems.get(i).getSkuId()) && allItems.get(count).getOrderId().equalsIgnoreCase(allItems.get(i).getOrderId()))
                                        addOnce(allItems.get(i));
                                }
                            }

                            addOnce(listItem);
                        }
                    }
                    // count tracks the index of listItem in allItems; it must go up on every pass,
                    // matched or not, or the lookups above use the wrong row.
                    count++;
                }
            }
            // Empty-view visibility follows the result, including when an empty text restores an
            // empty allItems.
            if (items.size() == 0)
                emptyView.setVisibility(View.VISIBLE);
            else
                emptyView.setVisibility(View.GONE);
            notifyDataSetChanged();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Duplicates are found with List.contains, which compares items with their equals. This keeps
     * a row that both matches and is pulled in as a relative from showing twice. Each call scans
     * items, so filter's cost grows with the square of the row count.
     */
    private void addOnce(OrderItemDetailsQc item) {
        if (!items.contains(item))
            items.add(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(QcItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            holder.nameText.setText(items.get(position).getItemName());
            // Concatenating with an empty string turns the number into text, so setText gets a
            // string and does not treat the int as a resource id.
            holder.quantityText.setText("" + items.get(position).getQuantity());
            try {
                // Example: with slNoOffset 1, the third row, at position 2, shows 3.
                holder.slNoText.setText("" + (slNoOffset + position));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                // A null or empty parent id, or "P", marks a standalone or parent row and gets the
                // plain background. Any other parent id marks a child and gets the dotted
                // background.
                if (items.get(position).getParentId() == null || TextUtils.isEmpty(items.get(position).getParentId())) {
                    holder.itemLayout.setBackground(this.context.getResources().getDrawable(R.drawable.rounder_light_blue_filled));
                } else {
                    if (items.get(position).getParentId().equalsIgnoreCase("P"))
                        holder.itemLayout.setBackground(this.context.getResources().getDrawable(R.drawable.rounder_light_blue_filled));
                    else
                        holder.itemLayout.setBackground(this.context.getResources().getDrawable(R.drawable.rounder_light_blue_filled_dotted));
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            AppCommon.showCloseKey(this.context, holder.nameText);
            AppCommon.showCloseKey(this.context, holder.quantityText);
            AppCommon.showCloseKey(this.context, holder.slNoText);
            // Modes 0 and 2, and rows without QC checks, hide the button but keep its space. The
            // showQcButton step at the end of this method then overrides both of these choices.
            if (mode == 0 || mode == 2) {
                holder.qcButton.setVisibility(View.INVISIBLE);
            } else {
                holder.qcButton.setVisibility(View.VISIBLE);
            }
            if (items.get(position).getQcList() == null || items.get(position).getQcList().size() == 0) {
                holder.qcButton.setVisibility(View.INVISIBLE);
            }

            // Button state is a string. "0" restores the look saved when the holder was created
            // and shows the item's caption. "2" is red with the item's caption. "1" is green with
            // the fixed caption "Passed". Any other value leaves the button as it is. A null state
            // throws, is caught, and skips setting the click listener below.
            if (items.get(position).getButtonState().equalsIgnoreCase("0")) {
                holder.qcButton.setBackground(holder.defaultBackground);
                holder.qcButton.setTextColor(holder.defaultTextColors);
                holder.qcButton.setText(items.get(position).getButtonCaption());
            } else if (items.get(position).getButtonState().equalsIgnoreCase("2")) {
                setButtonBackground(holder.qcButton, R.drawable.roundedrect_red);
                holder.qcButton.setText(items.get(position).getButtonCaption());
                holder.qcButton.setTextColor(this.context.getResources().getColor(R.color.darkred));
            } else if (items.get(position).getButtonState().equalsIgnoreCase("1")) {
                setButtonBackground(holder.qcButton, R.drawable.roundedrect_green);
                holder.qcButton.setText("Passed");
                holder.qcButton.setTextColor(this.context.getResources().getColor(R.color.greencolor));
            }
            // Each bind sets a new listener, replacing the one from the holder's previous bind.
            // The position captured here is passed to the callback as an index into items.
            holder.qcButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.onViewClicked(v);
                        FileLogger.logToFileOnly("GetQcItemListRecyclerViewAdapter", "Qc button clicked ..." + orderDetails);

                        if (showQcButton) {
                            if (callback != null) {
                                callback.onQcClicked(position, items.get(position).getQcList(),
                                        items.get(position).getQcResult(),
                                        items.get(position).getQuantity(),
                                        items.get(position).getItemName());
                            } else
                                FileLogger.logToFileOnly("GetQcItemListRecyclerViewAdapter", "onClick callBack is null");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This step runs outside the try, so it applies even when the binding above failed
        // part-way.
        if (showQcButton)
            holder.qcButton.setVisibility(View.VISIBLE);
        else
            holder.qcButton.setVisibility(View.GONE);
    }

    @Override
    public QcItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // The row is inflated with attachToRoot false, because RecyclerView attaches the row
        // itself.
        View view = layoutInflater.inflate(R.layout.item_list_item_pick_up_qc_layout_new, parent, false);
        return new QcItemViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when filter moves it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row its own view type, so RecyclerView reuses a
        // holder only for the same position.
        return position;
    }

    /**
     * Loads the drawable through the context and sets it as the button's background. A failure to
     * load or set it is printed, and the old background stays.
     */
    public void setButtonBackground(Button bt, int selectorId) {
        try {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                bt.setBackgroundDrawable(this.context.getDrawable(selectorId));
            } else {
                bt.setBackgroundDrawable(this.context.getDrawable(selectorId));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * With startListFromOne true, the offset argument is ignored and numbering starts at 1.
     * Otherwise the first row shows the offset itself.
     */
    public void setSlNoOffset(int offset, boolean startListFromOne) {
        if (startListFromOne)
            slNoOffset = 1;
        else
            slNoOffset = offset;
    }

    /**
     * Replaces both lists, which drops any active filter. The empty view stays as filter last set
     * it.
     */
    public void replaceItems(List<OrderItemDetailsQc> a_qcItems) {
        try {
            items.clear();
            allItems.clear();
            items.addAll(a_qcItems);
            allItems.addAll(a_qcItems);
            notifyDataSetChanged();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Looks up the row's views once, by ids from the inflated row layout.
     */
    public class QcItemViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView quantityText;

        public TextView slNoText;
        public Button qcButton;
        public LinearLayout itemLayout;
        private Drawable defaultBackground;
        private ColorStateList defaultTextColors;

        public QcItemViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.txt_item_name);
            quantityText = (TextView) view.findViewById(R.id.txt_quantity);
            slNoText = (TextView) view.findViewById(R.id.txt_slNo);
            qcButton = (Button) view.findViewById(R.id.btn_qclist);
            // The button's first background and text colors are saved here, so state "0" can put
            // them back after the holder was painted red or green.
            defaultBackground = qcButton.getBackground();
            defaultTextColors = qcButton.getTextColors();
            itemLayout = (LinearLayout) view.findViewById(R.id.linear_layout_new);
        }
    }

    /**
     * Receives a QC click with the row's index in items, its QC checks and results, its quantity
     * and its name.
     */
    interface QcItemCallback {
        void onQcClicked(int position, ArrayList<QcList> qcList, ArrayList<SkuResults> qcResults, int quantity, String itemName);
    }

}
