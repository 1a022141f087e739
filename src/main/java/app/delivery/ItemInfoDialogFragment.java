/*
 * Shows a dialog for one handling unit passed in a Bundle: item id, hu id, total quantity,
 * delivered and rejected counts, reject reason and one row per comma-separated tote entry.
 * onAttach caches the host OrderProcessActivity. onViewCreated then runs a fixed sequence: read
 * the Bundle, bind views, style text, wire clicks, fill fields and compute counts. readArguments
 * must come first because bindViews reads the Order, and every later step writes into views bound
 * there. Only the close button and close icon dismiss it, because back press and outside taps are
 * disabled.
 */
package app.delivery;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import com.pridatro.drarotro.PojoClasses.HuData;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.ui.OrderProcessActivity;
import order.Order;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ItemInfoDialogFragment extends DialogFragment {

    TextView headerText, deliveredLabel, deliveredCount, rejectedLabel, rejectedCount,
            itemIdLabel, itemIdValue, assetIdCopy,
            itemNameLabel, itemNameValue,
            totalQuantityLabel, totalQuantityValue, toteNumberQuantity,
            rejectReasonLabel, rejectReasonValue;

    LinearLayout toteNumberContainer;

    Button closeButton;

    LinearLayout rejectReasonLayout, toteNoLayout;

    private ImageView closeIcon;

    Order order;

    String itemId, itemName, totalQuantity, rejectReasonsText;

    List<String> rejectReasonList;

    private OrderProcessActivity orderActivity;

    /**
     * These status strings are compared case-insensitively against HuData.getScannedStatus() in
     * updateCounts to decide how the scan count is split.
     */
    private final String deliver_status ="deliver";

    private final String reject_status ="reject";

    private final String p_deliver_status ="partial_deliver";

    /**
     * Set by readArguments from the "HU_DATA" parcelable; updateCounts leaves the count views
     * untouched while it is null.
     */
    HuData huData = null;

    /**
     * The Bundle is expected to carry "HU_DATA" (HuData) and "Order" parcelables, which
     * readArguments reads back. setCancelable(false) keeps back press from dismissing the dialog.
     */
    public static ItemInfoDialogFragment newInstance(Bundle processData) {
        ItemInfoDialogFragment itemInfoDialogFragment = new ItemInfoDialogFragment();
        itemInfoDialogFragment.setCancelable(false);
        itemInfoDialogFragment.setArguments(processData);
        return itemInfoDialogFragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // orderActivity is null when the host could not be cast in onAttach; then all setup is
        // skipped and the layout shows without data.
        if (orderActivity != null) {
            // This order matters: bindViews reads order, and populateFields and updateCounts write
            // into views that bindViews assigns.
            readArguments(getArguments());
            bindViews(view);
            applyTextStyles();
            setClickListeners();
            populateFields();
            updateCounts();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_item_info_dialog, container, false);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that is not an OrderProcessActivity throws ClassCastException here. It is
            // logged and orderActivity stays null, which disables the setup in onViewCreated.
            orderActivity = (OrderProcessActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("ItemInfoDialogFragment", "Error casting to OrderProcessActivity " + e);
        }
    }

    /**
     * Splits the scan count by status. deliver puts all scanned units under delivered, and reject
     * puts them under rejected. partial_deliver shows scanned as delivered and total minus scanned
     * as rejected: for example, total "10" and scan "7" give delivered 7 and rejected 3. Any other
     * status shows 0 and 0.
     */
    private void updateCounts() {
        try {
            int deliveredValue = 0;
            int rejectedValue = 0;
            if(huData != null){
                DebugLog.log("ItemInfoDialogFragment" , "Current data "+huData,1);
                DebugLog.log("ItemInfoDialogFragment" , "Current scan "+huData.getScanCount(),1);
                DebugLog.log("ItemInfoDialogFragment" , "Current total "+huData.getTotalCount(),1);
                int currentScan = parseCountOrZero(huData.getScanCount());
                int currentTotal = parseCountOrZero(huData.getTotalCount());
                String rejectReason = huData.getReasonDesc();
                if(huData.getScannedStatus().equalsIgnoreCase(deliver_status)){
                    DebugLog.log("ItemInfoDialogFragment" , "Delivered", 1);
                    deliveredValue = currentScan;
                }
                else if(huData.getScannedStatus().equalsIgnoreCase(reject_status)){
                    DebugLog.log("ItemInfoDialogFragment" , "Rejected", 1);
                    rejectedValue = currentScan;
                }
                else if(huData.getScannedStatus().equalsIgnoreCase(p_deliver_status)){
                    DebugLog.log("ItemInfoDialogFragment" , "Partial deliver", 1);
                    // This log line uses the same safely parsed counts as the lines below.
                    DebugLog.log("ItemInfoDialogFragment" , "Current total - scan "+(currentTotal - currentScan), 1);
                    rejectedValue = currentTotal - currentScan;
                    deliveredValue = currentScan;
                }
                deliveredCount.setText(String.valueOf(deliveredValue));
                rejectedCount.setText(String.valueOf(rejectedValue));
                // An empty reason hides the whole reason row; otherwise the row is shown with the
                // reason text.
                if(!rejectReason.isEmpty()){
                    rejectReasonLayout.setVisibility(View.VISIBLE);
                    rejectReasonValue.setText(rejectReason);
                }

                else
                    rejectReasonLayout.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            // Any exception, such as a NumberFormatException from a digit string too long for an
            // int, is printed before the setText calls run, leaving the count views as they were.
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 for null, empty, or any text with a non-digit character, so "-3" and " 5" both
     * give 0. Only pure digit strings reach parseInt, where "42" gives 42.
     */
    private int parseCountOrZero(String value) {
        if (TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value)) {
            return 0;
        }
        return Integer.parseInt(value);
    }

    private void readArguments(Bundle args) {
        if (args != null) {
            DebugLog.logMessage("ItemInfoDialogFragment", "processData "+args);
            huData = args.getParcelable("HU_DATA");
            order = args.getParcelable("Order");
            // The displayed name comes from getHuId and the tote list from getAssetId, whatever
            // the local field names suggest.
            itemId = huData.getItemId();
            itemName = huData.getHuId();
            totalQuantity = huData.getTotalCount();
            rejectReasonsText = huData.getAssetId();
            if (!TextUtils.isEmpty(rejectReasonsText)) {
                // String.split keeps empty entries in the middle but drops trailing ones, so
                // "T1,,T2," yields three entries (T1, an empty one, T2), and each becomes a tote
                // row.
                String[] rejectReasonArray = rejectReasonsText.split(",");
                rejectReasonList = new ArrayList<>(Arrays.asList(rejectReasonArray));
            }
        }

    }

    private void bindViews(View view) {
        try {
            headerText = view.findViewById(R.id.tv_header);
            deliveredLabel = view.findViewById(R.id.tv_delivered);
            // Order type "2" together with subtype "2" relabels the delivered column as PICKED;
            // this is why the Order must be read before binding.
            if (order.getOrderType().equalsIgnoreCase("2") && order.getOrderSubType().equalsIgnoreCase("2"))
                deliveredLabel.setText("PICKED");
            deliveredCount = view.findViewById(R.id.tv_delivered_count);
            rejectedLabel = view.findViewById(R.id.tv_rejected);
            rejectedCount = view.findViewById(R.id.tv_rejected_count);
            itemIdLabel = view.findViewById(R.id.tv_item_id);
            itemIdValue = view.findViewById(R.id.tv_item_id_value);
            assetIdCopy = view.findViewById(R.id.tv_asset_id_copy);
            itemNameLabel = view.findViewById(R.id.tv_item_name);
            itemNameValue = view.findViewById(R.id.tv_item_name_value);
            totalQuantityLabel = view.findViewById(R.id.tv_total_quantity);
            totalQuantityValue = view.findViewById(R.id.tv_total_quantity_value);
            toteNumberQuantity = view.findViewById(R.id.tv_tote_number_quantity);
            toteNumberContainer = view.findViewById(R.id.ll_tote_number_quantity);
            rejectReasonLabel = view.findViewById(R.id.tv_reject_reason);
            rejectReasonValue = view.findViewById(R.id.tv_reject_reason_value);
            closeButton = view.findViewById(R.id.btn_close);
            rejectReasonLayout = view.findViewById(R.id.reasonlayout);
            toteNoLayout = view.findViewById(R.id.ll_tote_no);
            closeIcon = view.findViewById(R.id.crosslayout);
            headerText.setText("INFO");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Header and count labels and values get the bold font, and the detail rows get the regular
     * font, both applied through AppCommon using the host activity.
     */
    private void applyTextStyles() {
        try {
            AppCommon.applyBoldFontToTextView(getActivity(), headerText);
            AppCommon.applyBoldFontToTextView(getActivity(), deliveredLabel);
            AppCommon.applyBoldFontToTextView(getActivity(), deliveredCount);
            AppCommon.applyBoldFontToTextView(getActivity(), rejectedLabel);
            AppCommon.applyBoldFontToTextView(getActivity(), rejectedCount);
            AppCommon.applyBoldFontToTextView(getActivity(), rejectedCount);

            AppCommon.applyRegularFontToTextView(getActivity(), itemIdLabel);
            AppCommon.applyRegularFontToTextView(getActivity(), itemIdValue);
            AppCommon.applyRegularFontToTextView(getActivity(), assetIdCopy);

            AppCommon.applyRegularFontToTextView(getActivity(), itemNameLabel);
            AppCommon.applyRegularFontToTextView(getActivity(), itemNameValue);

            AppCommon.applyRegularFontToTextView(getActivity(), totalQuantityLabel);
            AppCommon.applyRegularFontToTextView(getActivity(), totalQuantityValue);

            AppCommon.applyRegularFontToTextView(getActivity(), toteNumberQuantity);

            AppCommon.applyRegularFontToTextView(getActivity(), rejectReasonLabel);
            AppCommon.applyRegularFontToTextView(getActivity(), rejectReasonValue);

            AppCommon.applyBoldFontToButton(getActivity(), closeButton);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the detail values and adds one inflated row per tote entry. The tote section is hidden
     * when the list is null or empty, which is the case when the asset id was empty.
     */
    private void populateFields() {

        itemIdValue.setText(itemId);
        DebugLog.log("ItemInfoDialogFragment", "tv_asset_id_value number textView.onPreDraw() "+itemIdValue.onPreDraw(), 1);
        DebugLog.log("ItemInfoDialogFragment", "tv_asset_id_value number of lines "+itemIdValue.getLineCount(), 1);
        DebugLog.log("ItemInfoDialogFragment", "tv_asset_id_value text "+itemIdValue.getText().toString(), 1);
        itemNameValue.setText(itemName);
        totalQuantityValue.setText(totalQuantity);

        StringBuilder stringBuilder = new StringBuilder();
        if (rejectReasonList != null && !rejectReasonList.isEmpty()) {
            toteNoLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < rejectReasonList.size(); i++) {
                addToteRow(rejectReasonList.get(i));
            }
        }
        else
            toteNoLayout.setVisibility(View.GONE);

        DebugLog.log("ItemInfoDialogFragment", "stringBuilder val " + stringBuilder, 1);
    }

    private void addToteRow(String toteNumberValue) {
        try {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // Inflated with attachToRoot false so the container supplies the layout params, then
            // added explicitly. Each call appends one more row to toteNumberContainer.
            View row = inflater.inflate(R.layout.row_tote_quantity, toteNumberContainer, false);
            TextView toteNumber = row.findViewById(R.id.tv_asset_id_value);
            toteNumber.setText(toteNumberValue);
            toteNumberContainer.addView(row);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        assetIdCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Copies itemId to the clipboard under the label "Item Id", then confirms with
                    // a toast through the host activity.
                    ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clip = ClipData.newPlainText("Item Id", itemId);
                    clipboard.setPrimaryClip(clip);
                    orderActivity.showToast("Copied");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The close icon dismisses the dialog the same way the close button does.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Set in onResume, once the dialog window exists, so the dialog spans the full screen
            // width and wraps its content height.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog content is set, so the title bar is removed
        // here at creation time.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Together, these two flags stop both back press and taps outside the dialog from closing
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Drops the host reference on detach; the copy listener relies on it for its toast.
            orderActivity = null;
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("ItemInfoDialogFragment", "Error casting to OrderProcessActivity " + e);
        }
    }

}
