package app.adapters2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.pridatro.drarotro.PojoClasses.ConsignmentOrder;
import com.pridatro.drarotro.PojoClasses.OrderFields;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.common.AppCommon;
import app.log.FileLogger;
import callbacks.ResignationSubmitListener;
import order.Order;
import scanner.BarcodeScannerHelper;

/**
 * Lists the consignments (CNs) of a delivery (DeliverCnListFragment). Each row takes the CN number,
 * typed or scanned, and hands it to the CnActionListener, which checks the CN's proof of delivery
 * (ZalvaVikFragment.checkCnPod). A CN the server has confirmed carries a status message: the row
 * then shows it and locks the CN field. The deliver-side counterpart of RejectCnListAdapter.
 */
public class DeliverCnListAdapter extends RecyclerView.Adapter<DeliverCnListAdapter.CnViewHolder> {

    /** The CN submit of a row; the arguments are those of ZalvaVikFragment.checkCnPod. */
    public interface CnActionListener {
        void onCnSubmit(int position, String orderId, String customerName, String consignmentNo,
                        String scanResult, String selectedReasonId, String remarks, String clientId,
                        String paymentMode);
    }

    /**
     * A rejection reason picked for a CN of the order. DeliverCnListFragment passes the values on
     * to CnListController.rejectCnEwaybill, which sends them as the request's orderId, reasonId,
     * reasonDesc and tripId. No row control calls it yet: the reason list a row would pick from
     * (DeliverCnSpinnerAdapter over RejectionItem) is not known from the callers.
     */
    public interface ReasonSelectListener {
        void onReasonSelected(int position, String orderId, String reasonId, String reasonDesc,
                              Order order, String tripId);
    }

    String logTag = "DeliverCNListAdapter";
    /**
     * Static, so only one scanner view exists across all adapter instances; ZalvaVikFragment pauses
     * it around a CN POD check.
     */
    public static CompoundBarcodeView barcodeScanner;

    private final ArrayList<ConsignmentOrder> items = new ArrayList<>();
    String scrollType, flowType, isFromPrevNext, hasPrev, hasNext, selectedReasonId, fromFullReject;
    Order order;
    OrderFields request;
    private final Context context;
    private final BaseActivity activity;
    ResignationSubmitListener submitListener;
    private final CnActionListener listener;
    ReasonSelectListener reasonListener;
    BarcodeScannerHelper scannerManager;
    private Dialog dialog = null;
    int position;

    public DeliverCnListAdapter(String scrollType, String flowType, String isFromPrevNext, Order order,
                                ArrayList<ConsignmentOrder> cnList, String hasPrev, String hasNext,
                                Activity context, BaseActivity activity, OrderFields request,
                                ResignationSubmitListener submitListener, CnActionListener listener,
                                String selectedReasonId, String fromFullReject, ReasonSelectListener reasonListener) {
        this.scrollType = scrollType;
        this.flowType = flowType;
        this.isFromPrevNext = isFromPrevNext;
        this.order = order;
        this.hasPrev = hasPrev;
        this.hasNext = hasNext;
        this.context = context;
        this.activity = activity;
        this.request = request;
        this.submitListener = submitListener;
        this.listener = listener;
        this.selectedReasonId = selectedReasonId;
        this.fromFullReject = fromFullReject;
        this.reasonListener = reasonListener;
        // Copies the entries, so later changes to cnList do not affect this adapter.
        if (cnList != null) {
            items.addAll(cnList);
        }
    }

    /**
     * Replaces all rows (a null list leaves them as they are) and redraws the whole list.
     */
    public void refreshList(ArrayList<ConsignmentOrder> cnList) {
        try {
            if (cnList != null) {
                items.clear();
                items.addAll(cnList);
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each row gets its own view type, so a row's views are never recycled into another row.
        return position;
    }

    @NonNull
    @Override
    public CnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.deliver_cn_list_item, parent, false);
        return new CnViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CnViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {
            ConsignmentOrder item = items.get(position);
            holder.orderIdText.setText("CN NO : " + item.getConsignmentNo());

            // A confirmed CN shows its status message and can no longer be changed or scanned.
            String status = item.getStatusMessage();
            if (status != null && !status.isEmpty()) {
                holder.cnNoEdit.setText(status);
                holder.cnNoEdit.setEnabled(false);
                holder.scanImageView.setVisibility(View.GONE);
                holder.submitButton.setVisibility(View.GONE);
            } else {
                holder.cnNoEdit.setText("");
                holder.cnNoEdit.setEnabled(true);
                holder.scanImageView.setVisibility(View.VISIBLE);
                holder.submitButton.setVisibility(View.VISIBLE);
            }

            holder.scanImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showScannerDialog(position);
                }
            });

            holder.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String typedCn = holder.cnNoEdit.getText().toString().trim();
                    // Typed CN text is submitted like a scan result; empty input only shows an error.
                    if (!typedCn.isEmpty()) {
                        submitCn(position, typedCn);
                    } else {
                        showError("Please enter CN number or Scan barcode !!!");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands a typed or scanned CN of the given row to the listener with the delivery's details.
     */
    void submitCn(int position, String scanResult) {
        try {
            listener.onCnSubmit(position, request.getOrderId(), request.getCustomerName(),
                    items.get(position).getConsignmentNo(), scanResult, selectedReasonId,
                    request.getRemarks(), items.get(position).getClientId(), order.getPaymentMode());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a full-screen barcode dialog for the given row; any dialog already open is dismissed
     * first so only one exists at a time.
     */
    public void showScannerDialog(int position) {
        try {
            closeScanner();
            dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
            View view = LayoutInflater.from(activity).inflate(R.layout.ewaybill_barcodescanning_layout, null);
            TextView title = (TextView) view.findViewById(R.id.abouttitle);
            ImageView backArrow = (ImageView) view.findViewById(R.id.backarrow);
            title.setText("Barcode Scanning");
            AppCommon.applyBoldFontToTextView(context, title);

            barcodeScanner = (CompoundBarcodeView) view.findViewById(R.id.barcode_scanner);
            initialiseScanner(position);

            backArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeScanner();
                }
            });
            dialog.setOnCancelListener(d -> closeScanner());
            dialog.setCancelable(true);
            dialog.setContentView(view);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Pauses and drops the scanner, then dismisses the scanner dialog. */
    private void closeScanner() {
        try {
            if (barcodeScanner != null) {
                barcodeScanner.pause();
                barcodeScanner = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog = null;
    }

    /**
     * Stores the target row and starts decoding with beep and vibration enabled.
     */
    public void initialiseScanner(int position) {
        try {
            this.position = position;
            barcodeScanner.initializeFromIntent(activity.getIntent());
            barcodeScanner.decodeContinuous(scanCallback);
            scannerManager = new BarcodeScannerHelper(activity);
            scannerManager.setBeepEnabled(true);
            scannerManager.setVibrateEnabled(true);
            barcodeScanner.resume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The scan result goes to the row stored by initialiseScanner; an empty result only closes the
     * dialog.
     */
    private final BarcodeCallback scanCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            String scanResult = result.getText();
            FileLogger.logToFileOnly(logTag, "Position here is  - " + position + " scan result - " + scanResult);
            closeScanner();
            if (scanResult != null && !scanResult.isEmpty()) {
                submitCn(position, scanResult);
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    public void showError(String errMsg) {
        try {
            activity.showToast(errMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public class CnViewHolder extends RecyclerView.ViewHolder {
        TextView orderIdText, cnNoLabel;
        EditText cnNoEdit;
        ImageView scanImageView;
        Button submitButton;

        public CnViewHolder(@NonNull View itemView) {
            super(itemView);
            orderIdText = itemView.findViewById(R.id.txtOrderId);
            cnNoLabel = itemView.findViewById(R.id.txtCNlno);
            cnNoEdit = itemView.findViewById(R.id.txtCNNoValue);
            scanImageView = itemView.findViewById(R.id.imageview_barcodescan);
            submitButton = itemView.findViewById(R.id.btnScan);
            AppCommon.applyBoldFontToTextView(context, orderIdText);
            AppCommon.applyBoldFontToTextView(context, cnNoLabel);
            AppCommon.applyBoldFontToButton(context, submitButton);
        }
    }
}
