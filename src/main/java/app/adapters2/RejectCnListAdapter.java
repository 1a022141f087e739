/*
 * Drives a RecyclerView of consignment rows in a reject flow. Each row collects a CN number, a
 * photo and sometimes a comment, then hands the reject to a CnActionListener. A row's layout comes
 * from its ConsignmentOrder: a non-empty status message locks the CN field and shows the confirm
 * section, a non-null zone code shows the captured image, and configuration "4" or "5" adds a
 * comment box. The scan icon opens a full-screen barcode dialog whose result goes to
 * onRejectSubmit, as the manual Scan button's does; Confirm validates the row and calls
 * onRejectConfirm. The dialog, the static scanner view and the scan position are shared by all
 * rows, and opening a new scan first dismisses any open scanner dialog.
 */
package app.adapters2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.ResultPoint;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Activity.Camera2Activity;
import com.pridatro.drarotro.PojoClasses.ConsignmentOrder;
import com.pridatro.drarotro.PojoClasses.OrderFields;
import com.pridatro.drarotro.R;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import java.util.ArrayList;
import java.util.List;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import errors.ViewUtils;
import scanner.BarcodeScannerHelper;
import order.Order;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;

public class RejectCnListAdapter extends RecyclerView.Adapter<RejectCnListAdapter.CnViewHolder>{

    // each row gets its own view type
    @Override
    public int getItemViewType(int position) {
        // Because view types equal positions, RecyclerView only reuses a holder at the position it
        // was created for.
        return position;
    }

    @Override
    public int getItemCount() {
        // items is never null: it starts empty and is only cleared and refilled.
        return items.size();
    }

    String logTag = "RejectCNListAdapter";
    /**
     * The adapter's own list; the constructor and setItems copy into it, and onRejectConfirm
     * receives this list rather than the caller's.
     */
    ArrayList<ConsignmentOrder> items = new ArrayList<>();
    /**
     * Forwarded as the internal reason id in onRejectSubmit and unchanged in onRejectConfirm.
     */
    String selectedRefId;
    /**
     * clientName, callbackHandler, parentDialog, type, deliveryCode, remarks and alertDialog are
     * only stored and passed back unchanged through onRejectConfirm.
     */
    String clientName;
    Order callbackHandler;
    Dialog parentDialog;
    String type;
    String deliveryCode;
    String remarks;
    private BaseActivity activity;
    /**
     * Replaced by a fresh helper, with beep and vibrate on, each time a scan starts.
     */
    BarcodeScannerHelper scannerManager;
    AlertDialog alertDialog;

    /**
     * The one open scanner dialog; it is set to null whenever it is dismissed, so the next
     * showScannerDialog starts from a clean state.
     */
    private Dialog dialog = null;
    /**
     * Holds the latest decoded text; each scan overwrites it and nothing clears it.
     */
    String scanResult = "";
    /**
     * Static, so every adapter instance shares one barcode view. It is set when a dialog opens and
     * nulled when that dialog closes or a result arrives.
     */
    public static CompoundBarcodeView scanner;
    String vehicleId;

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Callbacks the hosting screen implements; the adapter itself only gathers row input and
     * validates it.
     */
    public interface CnActionListener {
        /**
         * scanResult is the typed or scanned CN text. The order id, customer name and receiver
         * name come from the session, not from the row.
         */
        void onRejectSubmit(int index, String orderId, String customerName,
                            String consignmentNo, String scanResult,
                            String internalReasonId, String receiverName, String clientId, String vehicleId);

        /**
         * Receives the row's CN number, JTC, order id, image tag and trimmed comment; this adapter
         * always passes empty strings for orderId and customerName.
         */
        void onRejectConfirm(
                String clientName,
                String selectedRefId,
                AlertDialog alertDialog,
                Order callbackHandler,
                Dialog parentDialog,
                String type,
                ArrayList<ConsignmentOrder> consignmentList,
                String deliveryCode,
                String remarks,
                String consignmentNo,
                String orderId,
                String customerName,
                String jtc,
                String rejectImgTag,
                int position, OrderFields userSession, String itemListOrderid, String comment);
    }

    private final CnActionListener listener;
    OrderFields userSession;

    /**
     * act must be a BaseActivity, or the cast throws and no adapter is made. Its base context is
     * used for fonts, image loading, permission checks and the camera intent.
     */
    public RejectCnListAdapter(String clientName, String selectedRefId, AlertDialog alertDialog, Order callbackHandler, Dialog parentDialog, String type, ArrayList<ConsignmentOrder> consignmentList, String deliveryCode, String remarks, Activity act, OrderFields userSession, CnActionListener listener, String vehicleId) {
        this.context = act.getBaseContext();
        this.activity = (BaseActivity) act;
        this.selectedRefId = selectedRefId;
        this.clientName = clientName;
        this.callbackHandler = callbackHandler;
        this.parentDialog = parentDialog;
        this.type = type;
        this.alertDialog = alertDialog;
        this.deliveryCode = deliveryCode;
        this.remarks = remarks;
        this.listener = listener;
        this.items.addAll(consignmentList);
        this.userSession = userSession;
        this.vehicleId = vehicleId;
    }

    /**
     * Copies the new list, so later changes to the argument are not seen. notifyDataSetChanged
     * then rebinds every row, which also empties any comment typed.
     */
    public void setItems(ArrayList<ConsignmentOrder> consignmentOrderArrayList) {
        try {
            items.clear();
            items.addAll(consignmentOrderArrayList);
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A dialog still on screen is dismissed and dropped first, so only one scanner dialog exists
     * at a time.
     */
    public void showScannerDialog(int position) {
        try {
            if (dialog != null) {
                FileLogger.logToFileOnly(logTag, "m_DialogBarcodeHCNNoScanning dialogue already shown.");
                try {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog = null;
            }
            // Full-screen theme with no title bar.
            dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
            LayoutInflater factory = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = factory.inflate(R.layout.ewaybill_barcodescanning_layout, null);

            TextView abouttitle = (TextView) view.findViewById(R.id.abouttitle);
            TextView orderid = (TextView) view.findViewById(R.id.orderId);
            ImageView backarrow = (ImageView) view.findViewById(R.id.backarrow);


            abouttitle.setText("Barcode Scanning");
            AppCommon.applyBoldFontToTextView(context, abouttitle);

            // The static scanner must be set before initialiseScanner, which dereferences it;
            // without it the NullPointerException is caught there and nothing scans.
            scanner = (CompoundBarcodeView) view.findViewById(R.id.barcode_scanner);
            initialiseScanner(position);

            // The back arrow does the same teardown as cancelling: pause and drop the scanner,
            // then dismiss and drop the dialog.
            backarrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (scanner != null) {
                            scanner.pause();    // PAUSE SCANNER IF AVAILABLE
                            scanner = null; // NOW NULL
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (dialog != null) {
                            dialog.dismiss();   // HIDE
                        }
                        dialog = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        dialog = null;
                    }
                }
            });


            // The parameter named dialog shadows the field, so the field is reached through
            // RejectCnListAdapter.this.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    try {
                        if (scanner != null) {
                            scanner.pause();
                            scanner = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (RejectCnListAdapter.this.dialog != null) {
                            RejectCnListAdapter.this.dialog.dismiss();
                        }
                        RejectCnListAdapter.this.dialog = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        RejectCnListAdapter.this.dialog = null;
                    }
                }
            });
            dialog.setCancelable(true);
            dialog.setContentView(view);
            dialog.show();

            showProgress(false, 2002);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs for each decode while decodeContinuous is active. It reads the position field set by
     * initialiseScanner, not a row's bind-time position.
     */
    private BarcodeCallback scanCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            FileLogger.logToFileOnly(logTag, "inside callback " + result.getText());

            try {
                // Throws if the scanner was already cleared; the catch below then skips
                // scanner.resume() because scanner is null.
                scanner.pause();
                // The text is stored before teardown so it survives the dialog closing.
                scanResult = result.getText();
                try {
                    if (scanner != null) {
                        scanner.pause();    // PAUSE SCANNER IF AVAILABLE
                        scanner = null; // NOW NULL
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                if (dialog != null) {
                    dialog.dismiss();
                }
                dialog = null;
                FileLogger.logToFileOnly(logTag, "Position here is  - " + position + " m_BarcodeScanningResult  here is  - " + scanResult);
                // An empty decode closes the dialog but submits nothing. For example, decoding
                // "CN123" while position is 2 calls onRejectSubmit(2, ...,
                // items.get(2).getConsignmentNo(), "CN123", ...).
                if (!scanResult.isEmpty()) {

                    listener.onRejectSubmit(position, userSession.getOrderId(), userSession.getCustomerName(), items.get(position).getConsignmentNo(), scanResult,
                            selectedRefId, userSession.getRemarks(),
                            items.get(position).getClientId(), vehicleId);

                }


            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(logTag, "Exception = " + e.toString());
                if (scanner != null) {
                    scanner.resume();
                }
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };


    /**
     * Both arguments go straight to the activity; a failure is logged and not rethrown.
     */
    public void showProgress(boolean toshow, int code) {
        try {

            activity.showProgressDialog(toshow, code);
        } catch (Exception e) {
            e.printStackTrace();
            DebugLog.log(logTag, "pDialog excep " + e, 2);
        }
    }

    /**
     * Messages appear as a toast through the activity, and failures are swallowed.
     */
    public void showError(String errMsg) {
        try {
            activity.showToast(errMsg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts Camera2Activity for a row's CN. For CNNO "A1" the image name extra is "A1.jpg". The
     * flags bring an existing Camera2Activity to the top and clear the activities above it, and
     * the "Imageview_Clicked" preference is set to "YES" before launch.
     */
    public void openCamera(String CNNO) {
        try {
            Intent in = new Intent(context, Camera2Activity.class);
            in.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            in.putExtra("BillImageName", CNNO + ".jpg");
            // The request code travels as a string extra because the activity is started with
            // startActivity.
            in.putExtra("RequestCode", AppCommon.code214 + "");
            in.putExtra("CNNO", CNNO);
            in.putExtra("isFrom", "Reject");
            AppCommon.getInstance().saveStringPref(context, "Imageview_Clicked", "YES");
            activity.startActivity(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires scanner to be set. It records the row position, starts continuous decoding with
     * scanCallback, creates the beep and vibrate helper, then resumes the camera preview; any
     * exception is printed and swallowed.
     */
    public void initialiseScanner(int position) {
        try {
            if (scannerManager != null) {
                scannerManager = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Set before decoding starts, because scanCallback reads it to choose the row to
            // submit.
            this.position = position;

            scanner.initializeFromIntent(activity.getIntent());

            FileLogger.logToFileOnly(logTag, "inside initialiseScanner");

            scanner.decodeContinuous(scanCallback);

            scannerManager = new BarcodeScannerHelper(activity);

            scannerManager.setBeepEnabled(true);
            scannerManager.setVibrateEnabled(true);
            scanner.resume();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The activity's base context, taken in the constructor.
     */
    private Context context;
    /**
     * Row index of the scan in progress; only initialiseScanner writes it.
     */
    int position;

    @NonNull
    @Override
    public CnViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cn_list_reject_child_layout, parent, false);
        return new CnViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull CnViewHolder holder, @SuppressLint("RecyclerView") int position) {

        try {
            holder.orderIdText.setText("CN NO : " + items.get(position).getConsignmentNo());
            FileLogger.logToFileOnly(logTag, "Scanned Cn No" + items.get(position).getStatusMessage());

            // A non-empty status message is treated as the scanned CN and filled into the box.
            // Otherwise the box is cleared so a reused view shows no old text.
            if (items.get(position).getStatusMessage() != null && !items.get(position).getStatusMessage().isEmpty()) {
                holder.cnNoEdit.setText(items.get(position).getStatusMessage());
            } else {
                holder.cnNoEdit.setText("");
            }
            // Any comment left in the holder is wiped on each bind.
            if (!TextUtils.isEmpty(holder.getComment())) {
                holder.commentEdit.setText("");
            }
            // With a status message the confirm section shows, the scan button hides and the CN
            // box locks; without one only the scan controls show. The configuration check below
            // can still reveal the main layout.
            if ((items.get(position).getStatusMessage() != null && !items.get(position).getStatusMessage().isEmpty()) && !holder.cnNoEdit.getText().toString().isEmpty() && !holder.cnNoEdit.getText().toString().equalsIgnoreCase("")) {
                holder.mainLayout.setVisibility(View.VISIBLE);
                holder.scanButton.setVisibility(View.GONE);
                holder.cnNoEdit.setEnabled(false);
            } else {
                holder.mainLayout.setVisibility(View.GONE);
                holder.scanButton.setVisibility(View.VISIBLE);
                holder.cnNoEdit.setEnabled(true);
            }
            // A non-null zone code is passed to Glide as the photo source and hides the photo
            // prompt; null shows the camera placeholder. Confirm treats null here as no picture
            // yet.
            if (items.get(position).getZoneCode() != null) {
                try {
                    AppCommon.getInstance().loadImageWithGlide(items.get(position).getZoneCode(), context, holder.capturedImage);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                holder.photoTextLayout.setVisibility(View.GONE);
            } else {
                // Clearing to transparent first drops any image a reused view still held before
                // the placeholder is set.
                holder.capturedImage.setImageResource(android.R.color.transparent);
                holder.capturedImage.setImageResource(R.drawable.camera512);
                holder.photoTextLayout.setVisibility(View.VISIBLE);
            }
            // Configuration "4" adds a comment box to the normal row. "5" also shows the comment
            // box but hides the CN field, its label, the scan icon, the scan button and the photo
            // prompt. Any other value, including null, hides the comment box; case is ignored.
            if (!TextUtils.isEmpty(items.get(position).getConfiguration()) &&
                    items.get(position).getConfiguration().equalsIgnoreCase("4")) {
                holder.mainLayout.setVisibility(View.VISIBLE);
                holder.commentLayout.setVisibility(View.VISIBLE);

            } else if (!TextUtils.isEmpty(items.get(position).getConfiguration()) && items.get(position).getConfiguration().equalsIgnoreCase("5")) {
                holder.mainLayout.setVisibility(View.VISIBLE);
                holder.commentLayout.setVisibility(View.VISIBLE);
                holder.photoTextLayout.setVisibility(View.GONE);
                holder.scanButton.setVisibility(View.GONE);
                holder.cnNoEdit.setVisibility(View.GONE);
                holder.cnNoLabel.setVisibility(View.GONE);
                holder.scanImageView.setVisibility(View.GONE);
            } else {
                holder.commentLayout.setVisibility(View.GONE);
            }

            holder.scanImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        showScannerDialog(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.photoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.handleViewClick(view);
                        // Camera permission is checked first, and a row with no CN number does
                        // nothing.
                        if (AppCommon.getInstance().checkCameraPermission(context, 8)) {
                            String consignmentNo = items.get(position).getConsignmentNo();
                            if (consignmentNo != null && !consignmentNo.isEmpty()) {
                                openCamera(consignmentNo);
                            }
                        } else {
                            showError("Please enable camera permission from App settings.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            holder.confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Checks run in order and stop at the first failure: CN text, only while
                        // the CN box is visible; then a picture; then a comment when the comment
                        // box is visible. With configuration "5" the CN box is hidden, so only a
                        // picture and a comment are needed.
                        if (holder.cnNoEdit.getVisibility() == View.VISIBLE
                                && (holder.cnNoEdit.getText().toString().isEmpty() ||
                                holder.cnNoEdit.getText().toString().equalsIgnoreCase(""))) {
                            showError("Please enter CN number or Scan barcode");
                        } else if (items.get(position).getZoneCode() == null) {
                            showError("Please take picture");
                        } else if (holder.commentLayout != null && holder.commentLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(holder.commentEdit.getText().toString())) {
                            FileLogger.logToFileOnly(logTag, "ValidateData Return - Please enter comment..");
                            showError("Please enter comment!!!");
                        } else {
                            String flag = "RejectImage";
                            // && binds tighter than ||, so the tag is AppCommon.rejectImageTag for
                            // configuration "4" or "5" in any case, and "RejectImage" otherwise.
                            if (!TextUtils.isEmpty(items.get(position).getConfiguration()) &&
                                    items.get(position).getConfiguration().equalsIgnoreCase("4") ||
                                    "5".equalsIgnoreCase(items.get(position).getConfiguration())) {
                                flag = AppCommon.rejectImageTag;
                            }
                            listener.onRejectConfirm(clientName,
                                    selectedRefId,
                                    alertDialog,
                                    callbackHandler, parentDialog, type,
                                    items, deliveryCode, remarks,
                                    items.get(position).getConsignmentNo(),
                                    "",
                                    "",
                                    items.get(position).getJtc(), flag,
                                    position, userSession, items.get(position).getOrderId(), holder.getComment());
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            holder.scanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Submits whatever is typed in the CN box by the same route a barcode
                        // result takes.
                        String scanCNData = holder.cnNoEdit.getText().toString();
                        if (!scanCNData.isEmpty() && !scanCNData.equalsIgnoreCase("")) {
                            listener.onRejectSubmit(position, userSession.getOrderId(),
                                    userSession.getCustomerName(), items.get(position).getConsignmentNo(),
                                    scanCNData,
                                    selectedRefId, userSession.getRemarks(),
                                    items.get(position).getClientId(), vehicleId);

                        } else {
                            showError("Please enter CN number or Scan barcode !!!");
                        }
                    } catch (Exception e) {
                        // Exceptions here are dropped without printing a trace.
                        e.toString();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one row's views; fonts are applied once here using the adapter's context.
     */
    public class CnViewHolder extends RecyclerView.ViewHolder {
        TextView orderIdText;
        EditText cnNoEdit;
        ImageView scanImageView;
        ImageView capturedImage;
        RelativeLayout photoLayout, commentLayout;
        Button confirmButton, scanButton;
        RelativeLayout mainLayout;
        LinearLayout photoTextLayout;
        TextView cnNoLabel, pictureText;
        EditText commentEdit;


        public CnViewHolder(@NonNull View itemView) {
            super(itemView);

            try {

                orderIdText = itemView.findViewById(R.id.txtOrderId);
                cnNoEdit = itemView.findViewById(R.id.txtCNNoValue);
                scanImageView = itemView.findViewById(R.id.imageview_barcodescan);
                capturedImage = itemView.findViewById(R.id.capturedimage);
                photoLayout = itemView.findViewById(R.id.photolayout);
                confirmButton = itemView.findViewById(R.id.btn_confirm);
                mainLayout = itemView.findViewById(R.id.main_layout);
                cnNoLabel = itemView.findViewById(R.id.txtCNlno);
                scanButton = itemView.findViewById(R.id.btnScan);
                photoTextLayout = itemView.findViewById(R.id.phototext);
                pictureText = itemView.findViewById(R.id.picturetext);
                commentLayout = itemView.findViewById(R.id.comment_relative);
                commentEdit = itemView.findViewById(R.id.comment_edittext);

                AppCommon.applyBoldFontToButton(context, confirmButton);
                AppCommon.applyBoldFontToButton(context, scanButton);
                AppCommon.applyBoldFontToTextView(context, orderIdText);
                AppCommon.applyRegularFontToTextView(context, pictureText);
                AppCommon.applyBoldFontToTextView(context, cnNoLabel);
                AppCommon.applyRegularFontToEditText(context, commentEdit);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Returns the trimmed comment, so "  ok " gives "ok"; a missing view or empty text gives
         * "".
         */
        public String getComment() {
            if (commentEdit != null && !TextUtils.isEmpty(commentEdit.getText().toString())) {
                return commentEdit.getText().toString().trim();
            }
            return "";
        }
    }
}
