package app.order;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.d_2;
import androidx.appcompat.app.e_2;

import app.adapters.HuScanningFragment;
import app.common.AppCommon;
import app.common.DebugLog;
import app.databinding.DeliverySummaryBinding;
import app.delivery.OrderDeliveryManager;
import app.log.FileLogger;
import app.payment2.DialogActionListener;
import app.pendingorder.PendingOrderFragment;

import callbacks.ResignationListener;

import com.google.gson.Gson;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;
import com.pridatro.drarotro.R;

import de.Order;

import errors.ViewUtils;

import java.util.ArrayList;

import preferences.PreferenceHelper;

/**
 * Drives the pickup, delivery and rejection dialogs for pending orders. Several fields are static,
 * so their state is shared by every instance and lives as long as the process.
 */
public class CnListController implements ResignationListener, DialogActionListener {
    public static ArrayList<OrderItemDetailsQc> orderItemDetails = new ArrayList<OrderItemDetailsQc>();
    public static ResignationListener orderListener;
    public static ImageView capturedReasonImage;
    /**
     * Static, so a capture flagged by one instance also counts for any other instance.
     * showRejectionImageDialog clears it each time it opens.
     */
    static boolean isDialogShowing = false, isImageCaptured = false;
    public AlertDialog pickConfirmDialog;
    public String tag = CnListController.class.getSimpleName();
    String pickupCode = "", rejectionCode = "", customerName = "", deliveryAddress = "", cnNumber = "", orderStatus = "", reasonCode = "", reasonText = "", orderType = "", totalRejected = "", billDate = ""
            , amountToCollect = "", deliverReasonId = "", filterStatus = "", filterType = "", serviceType = "", pickupAddress = "", pageCounterKey = "", dropLocation = "", regionCode = "", distanceText = "", regionName = ""
            , centreName = "", depotCode = "", packageId = "", errorMessage = "", invoiceNo = "";
    private String errorText = "", eWayBillNo = "";
    private int currentCount = 0;
    private final int requestCodeCamera;
    private final int requestCodeGallery;
    private final int requestCodeSignature;
    private final int requestCodeScan;
    private final int requestCodeLocation;
    private final int requestCodeStorage;
    private final int requestCodePhone;
    public final String screenName;
    private final int requestCodeSettings;
    private final int requestCodeImage;
    private final int requestCodePermission;
    public Context context;
    public PendingOrderFragment pendingOrderFragment;
    public SharedPreferences prefs;
    public e_2 activity;
    private d_2 pendingDialog;
    Button submitButton;
    RelativeLayout orderPictureLayout;
    DeliverySummaryBinding dialogBinding;
    String barcodeValue;
    String imgPath;
    String rejectionReason;
    d_2 confirmDialog2;
    int dateIndex, pageIndex;
    public d_2 confirmDialog3;
    d_2.a_2 dialogBuilder5;

    /**
     * To show rejection reason image dialog
     */
    public void showRejectionImageDialog(final String m_RejectionReason, final String m_CustomerName, final String deliveryAddress, final String invoiceNumber,
                                         final Order order, final String billDate, final boolean proceedDelivery) {
        try {
            // Closes any earlier capture dialog before the fields are pointed at a new one, so a
            // second call does not leave the old dialog on screen with nothing referring to it.
            ViewUtils.dismissCompatDialog(dialogListener, captureDialog);
            dialogListener = new d_2.a_2(baseActivity);
            LayoutInflater inflater = baseActivity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.capture_image_dialogue, null);
            submitButton = (Button) dialogView.findViewById(R.id.btn_submitclick);
            orderPictureLayout = (RelativeLayout) dialogView.findViewById(R.id.orderpictureerelative);
            capturedReasonImage = (ImageView) dialogView.findViewById(R.id.capturedReasonimage);
            AppCommon.styleButton(baseActivity, submitButton);
            LayoutInflater inflater1 = baseActivity.getLayoutInflater();
            View headerView = inflater1.inflate(R.layout.dialogue_header_with_cancel_layout, null);
            TextView headerText = (TextView) headerView.findViewById(R.id.headertext);
            headerText.setText("Capture Image");
            ImageView cancelButton = (ImageView) headerView.findViewById(R.id.cancelbutton);
            // Reset on every open, so a picture taken for an earlier rejection cannot satisfy this
            // dialog's submit check.
            isImageCaptured = false;
            AppCommon.styleTitleText(baseActivity, headerText);


            headerText.setTextSize(20);
            dialogListener.c(headerView);
            dialogListener.setView(dialogView);
            dialogListener.b(false);
            captureDialog = dialogListener.create();
            // Not cancelable, so the back key does nothing here. The dialog only closes through
            // the cancel icon or a successful submit.
            captureDialog.setCancelable(false);
            captureDialog.show();

            if (HuScanningFragment.barcodeView != null) {
                HuScanningFragment.barcodeView.f();
            }

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Submit is refused until isImageCaptured has been set true after this
                        // dialog opened.
                        if (!(isImageCaptured)) {
                            FileLogger.logToFileOnly(tag, "ValidateData Return - " + "Please take Rejection reason picture.");
                            showError("Please take a picture of Rejection reason.");
                            return;
                        } else {
                            // The reason is added before serialising, so the saved JSON includes
                            // it. The list is a shared field, so repeated submits keep adding
                            // entries. If capturedImageNames is null, the outer catch takes over:
                            // nothing is saved, no confirmation follows and the dialog stays open.
                            capturedImageNames.add(m_RejectionReason);
                            try {
                                String rejectImgList = new Gson().toJson(capturedImageNames);
                                // The key joins invoice number, job number and rejection reason id
                                // with dashes, for example "RejectionReasonList-INV1-J7-3".
                                // Whatever reads this list back must build the key the same way.
                                // The same invoice and job with a different reason id gets a
                                // separate entry.
                                String key1 = "RejectionReasonList-" + invoiceNumber + "-" + order.getJobNumber() + "-" + order.getRejectionReasonId();
                                FileLogger.logToFileOnly(tag, "RejectionReasonList is - " + key1);
                                if (prefs == null) prefs = PreferenceHelper.getPreferences(baseActivity);
                                prefs.edit().putString(key1, rejectImgList).apply();
                                prefs.edit().commit();
                            } catch (Exception e) {
                                FileLogger.logToFileOnly(tag, "Exception in savi ng rejection reason  list in sharedPreferences");
                                e.printStackTrace();
                            }
                        }
                        // With proceedDelivery set, the session is saved and confirmation is
                        // skipped. Otherwise only the delivery-reject and pickup-reject buttons go
                        // on to confirmation, both as "FULL REJECTION" with "1". Any other button
                        // just closes the dialog.
                        if (proceedDelivery) {
                            saveUserSession(m_RejectionReason, m_CustomerName, "", "");
                        } else {
                            if (AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_DELIVERY_REJECT) {
                                getConfirmationData(m_RejectionReason, m_CustomerName, "", "", "FULL REJECTION", order, invoiceNumber, billDate, "1", true, "");
                            } else if (AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_PICKUP_REJECT) {
                                getConfirmationData(m_RejectionReason, m_CustomerName, "", "", "FULL REJECTION", order, invoiceNumber, billDate, "1", true, "");
                            }

                        }
                        // The dialog is closed after whichever branch ran. The builder is nulled
                        // so the next call starts from a fresh one.
                        try {
                            captureDialog.dismiss();
                            dialogListener = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(tag, "Exception in submit = " + e.toString());
                    }

                }
            });

            capturedReasonImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.onViewClicked(v);
                        String reasonImgName = order.getReasonImageName();
                        FileLogger.logToFileOnly(tag, "m_Reason_CapturedImage is clicked..");
                        // Without a reason image name there is no file to capture into, so the tap
                        // is only logged.
                        if (reasonImgName == null) {
                            DebugLog.log(tag, "Pending Order rejection Reason Image name is null -" + reasonImgName, 2);
                            return;
                        } else {
                            // Permission 7 is checked before the camera starts. Without it the
                            // user is told to enable it in settings.
                            if (AppCommon.getInstance().hasPermission(baseActivity, 7)) {
                                startCameraForRejection(reasonImgName, "0");
                            } else {
                                showError("Please enable camera permission from App settings.");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        captureDialog.dismiss();
                        dialogListener = null;
                        if (HuScanningFragment.barcodeView != null) {
                            HuScanningFragment.barcodeView.h();
                        }
                        // Cancel clears the saved session with empty values. On the
                        // proceed-delivery path it also leaves the checkbox unchecked but enabled,
                        // so the user can try again.
                        saveUserSession("", "", "", "");
                        captureDialog.dismiss();
                        if (proceedDelivery) {
                            setCheckboxChecked(false);
                            setCheckboxState(true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //colored the device line to white
            int dividerId = captureDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            // getIdentifier returns 0 when the platform has no such id, and findViewById then
            // gives null, which is why the result is checked.
            View divider = captureDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(baseActivity.getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * To check if reason is valid or not
     */
    public boolean isValidCode(String m_ReasonCode) {
        try {
            // Only "1" counts as valid. A null code throws inside the try and ends up as false.
            if (m_ReasonCode.equalsIgnoreCase("1")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * To show the pending order details through the base activity
     */
    public void showOrderPendingDetails(Order m_PendingOrder, boolean isSync, String descLabel) {

        try {
            baseActivity.showPendingItemDetails(m_PendingOrder, isSync, descLabel);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * To check for rejection reason flag
     */
    public boolean isReasonFlagSet() {
        try {
            if (prefs == null) prefs = PreferenceHelper.getPreferences(context);
            // The flag is stored as the string "1". A missing key reads as "" and gives false.
            if (prefs.getString(AppCommon.hasNextKey, "").equalsIgnoreCase("1"))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private AlertDialog.Builder pickConfirmBuilder;

    /**
     * To show order picked and total rejected orders details
     */
    public void showPartialLayoutDialog(final String rejectReasonCode, final String rejectReasonDesc, final String collectSignature, final String otpRequired,
                                        final String collectAmount, final String totalCompletedOrderCount, final String totalCompletedHuCount,
                                        final String totalRejectedOrderCount, final String totalHuRejected, final String txtHeader, final Order mRejectOrder,
                                        final String cnNumber, final String dropCentreName, final String comment, final String partialPicked,
                                        final String woNumber) {
        View dialogView;
        TextView headerText;
        ImageView cancelButton;
        View headerView;
        try {
            ViewUtils.dismissCompatDialog(dialogBuilder5, confirmDialog3);
            dialogBuilder5 = new d_2.a_2(baseActivity);
            LayoutInflater inflater = baseActivity.getLayoutInflater();
            dialogBinding = DeliverySummaryBinding.inflate(inflater);
            dialogView = dialogBinding.getRoot();
            AppCommon.styleTitleText(baseActivity, dialogBinding.completedStatusText);
            AppCommon.styleTitleText(baseActivity, dialogBinding.pendingStatusText);
            AppCommon.styleTitleText(baseActivity, dialogBinding.amountTitleText);
            AppCommon.styleTitleText(baseActivity, dialogBinding.amountValueText);
            AppCommon.styleTitleText(baseActivity, dialogBinding.currencySymbolText);
            AppCommon.styleTitleText(baseActivity, dialogBinding.completedOrderCountText);
            AppCommon.styleBodyText(baseActivity, dialogBinding.completedOrderUnitText);
            AppCommon.styleTitleText(baseActivity, dialogBinding.completedHuCountText);
            AppCommon.styleBodyText(baseActivity, dialogBinding.completedHuUnitText);
            AppCommon.styleTitleText(baseActivity, dialogBinding.rejectedOrderCountText);
            AppCommon.styleBodyText(baseActivity, dialogBinding.rejectedOrderUnitText);
            AppCommon.styleTitleText(baseActivity, dialogBinding.rejectedHuCountText);
            AppCommon.styleBodyText(baseActivity, dialogBinding.rejectedHuUnitText);
            AppCommon.styleBodyText(baseActivity, dialogBinding.partialPickedCountText);
            AppCommon.styleBodyText(baseActivity, dialogBinding.partialRejectedCountText);
            AppCommon.styleBodyText(baseActivity, dialogBinding.partialCompletedCountText);
            dialogBinding.currencySymbolText.setText("\u20b9");
            FileLogger.logToFileOnly(tag, "totalRejectedOrderCount - " + totalRejectedOrderCount + " totalHuRejected = " + totalHuRejected);

            LayoutInflater inflater1 = baseActivity.getLayoutInflater();
            headerView = inflater1.inflate(R.layout.dialogue_header_with_cancel_layout, null);
            headerText = (TextView) headerView.findViewById(R.id.headertext);
            cancelButton = (ImageView) headerView.findViewById(R.id.cancelbutton);
            AppCommon.styleTitleText(baseActivity, headerText);

            // Both indices restart at zero every time the summary is shown.
            dateIndex = 0;
            pageIndex = 0;

            boolean checkPartialPickedVisible = false;
            // The partial section needs both the order's partial-pick flag set to "1" and a
            // non-empty partialPicked. In every other case the full section is shown instead, and
            // the two are never visible together.
            if ((mRejectOrder.getPartialPickFlag() != null && mRejectOrder.getPartialPickFlag().equalsIgnoreCase("1")) && !TextUtils.isEmpty(partialPicked)) {
                checkPartialPickedVisible = true;
            }
            DebugLog.logMessage(tag, "showPartialLayout " + checkPartialPickedVisible);
            DebugLog.logMessage(tag, "showPartialLayout " + partialPicked);

            dialogBinding.partialLayout.setVisibility((checkPartialPickedVisible) ? View.VISIBLE : View.GONE);
            dialogBinding.fullLayout.setVisibility((!checkPartialPickedVisible) ? View.VISIBLE : View.GONE);

            if (checkPartialPickedVisible) {
                dialogBinding.partialPickedCountText.setText("" + partialPicked);
                dialogBinding.partialCompletedCountText.setText("" + totalCompletedOrderCount);
                dialogBinding.partialRejectedCountText.setText("" + totalRejectedOrderCount);


                // "Orders" is set only for non-zero counts. A count of "0" keeps the layout's own
                // unit text. A null total throws here, and the outer catch shows an error and
                // returns before any dialog appears.
                if (!partialPicked.equalsIgnoreCase("0")) {
                	dialogBinding.partialPickedUnitText.setText("Orders");

				}

                if (!totalCompletedOrderCount.equalsIgnoreCase("0")) {
                    dialogBinding.partialCompletedUnitText.setText("Orders");
                }

                if (!totalRejectedOrderCount.equalsIgnoreCase("0")) {
                    dialogBinding.partialRejectedUnitText.setText("Orders");
                }
            }

            try {

                dialogBinding.completedOrderUnitText.setText("CN's");
                dialogBinding.completedOrderCountText.setText("" + totalCompletedOrderCount);
                dialogBinding.completedHuCountText.setText("" + totalCompletedHuCount);


                dialogBinding.rejectedOrderUnitText.setText("CN's");
                dialogBinding.rejectedOrderCountText.setText("" + totalRejectedOrderCount);
                dialogBinding.rejectedHuCountText.setText("" + totalHuRejected);


                // Pickup-reject and partial pickup take the else branch, where the amount row is
                // hidden. For deliver and delivery-reject, the amount appears only when
                // collectAmount is non-empty.
                if (AppCommon.getInstance().whichButtonClicked != AppCommon.BUTTON_PICKUP_REJECT && AppCommon.getInstance().whichButtonClicked != AppCommon.BUTTON_PARTIAL_PICKUP) {
                    if (AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_DELIVER || AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_DELIVERY_REJECT) {
                        dialogBinding.completedStatusText.setText("DELIVERED");
                        dialogBinding.pendingStatusText.setText("UNDELIVERED");
                        if (!TextUtils.isEmpty(collectAmount)) {
                            dialogBinding.amountLayout.setVisibility(View.VISIBLE);
                            dialogBinding.amountValueText.setText("" + collectAmount);
                        }
                    } else if ((AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_PICKUP) || (AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_PARTIAL_PICKUP)) {
                        dialogBinding.completedStatusText.setText("PICKED");
                        dialogBinding.partialCompletedStatusText.setText("PICKED");
                        dialogBinding.pendingStatusText.setText("NOT PICKED");
                        dialogBinding.amountLayout.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(collectAmount)) {
                            dialogBinding.amountLayout.setVisibility(View.VISIBLE);
                            dialogBinding.amountValueText.setText("" + collectAmount);
                        }
                    }
                } else {
                    dialogBinding.completedStatusText.setText("PICKED");
                    dialogBinding.partialCompletedStatusText.setText("PICKED");
                    dialogBinding.pendingStatusText.setText("NOT PICKED");
                    dialogBinding.amountLayout.setVisibility(View.GONE);
                }

                boolean isBothVisible = false;

                // The label reads "Proceed" when the partial-pick flag is "1" and "Confirm"
                // otherwise.
                if (!TextUtils.isEmpty(mRejectOrder.getPartialPickFlag())) {
                    if (mRejectOrder.getPartialPickFlag().equalsIgnoreCase("1")) {
                        isBothVisible = true;
                    }
                }
                dialogBinding.submitButton.setText((isBothVisible) ? "Proceed" : "Confirm");
                headerText.setText(txtHeader);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception e) {
            // If setup fails, the error is shown and the method returns, so the second block never
            // runs with unassigned views.
            e.printStackTrace();
            showError("Something went wrong.");
            FileLogger.logToFileOnly(tag, "Exception occured - Collected asset list data is empty..");
            return;
        }
        // Reached only when the first block completed, so headerText, headerView and cancelButton
        // are all assigned.
        try {
            headerText.setTextSize(20);
            dialogBuilder5.c(headerView);
            dialogBuilder5.setView(dialogView);
            dialogBuilder5.b(false);
            confirmDialog3 = dialogBuilder5.create();
            confirmDialog3.setCancelable(false);
            confirmDialog3.show();
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        confirmDialog3.dismiss();
                        if (HuScanningFragment.barcodeView != null) {
                            HuScanningFragment.barcodeView.h();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            dialogBinding.submitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        FileLogger.logToFileOnly(tag, "CommonData.getInstance().m_WhichButtonClicked  in submit = " + AppCommon.getInstance().whichButtonClicked);
                        // Deliver and pickup submit with "0", while the two reject buttons submit
                        // with "1". Partial pickup goes to processOrder instead, and any other
                        // button delivers all totes with "1".
                        if (AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_DELIVER) {
                            submitRejection(cnNumber, dropCentreName, "", "", "", mRejectOrder.getRejectionReasonId(), rejectReasonCode, rejectReasonDesc, collectSignature, otpRequired, "0", mRejectOrder,
                                    comment, totalRejectedOrderCount, partialPicked);
                        } else if (AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_PICKUP) {
                            submitRejection(cnNumber, dropCentreName, "", "", "", mRejectOrder.getRejectionReasonId(), rejectReasonCode, rejectReasonDesc, collectSignature, otpRequired, "0", mRejectOrder,
                                    comment, totalRejectedOrderCount, partialPicked);
                        } else if (AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_PICKUP_REJECT) {
                            submitRejection(cnNumber, dropCentreName, "", "", "", mRejectOrder.getRejectionReasonId(), rejectReasonCode, rejectReasonDesc, collectSignature, otpRequired, "1", mRejectOrder,
                                    comment, totalRejectedOrderCount, partialPicked);
                        } else if (AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_DELIVERY_REJECT) {
                            submitRejection(cnNumber, dropCentreName, "", "", "", mRejectOrder.getRejectionReasonId(), rejectReasonCode, rejectReasonDesc, collectSignature, otpRequired, "1", mRejectOrder,
                                    comment, totalRejectedOrderCount, partialPicked);
                        } else if (AppCommon.getInstance().whichButtonClicked == AppCommon.BUTTON_PARTIAL_PICKUP) {
                        	baseActivity.getProcessRepository(baseActivity).processOrder(mRejectOrder, woNumber, null,  null, baseActivity);

                        } else {
                            deliverAllTotes(cnNumber, dropCentreName, "", "", "", mRejectOrder.getRejectionReasonId(), rejectReasonCode, rejectReasonDesc, collectSignature, otpRequired, "1",
                                    mRejectOrder, "", "0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //colored the device line to white
            int dividerId = confirmDialog3.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = confirmDialog3.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(baseActivity.getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
            showError("Something went wrong.");
            FileLogger.logToFileOnly(tag, "Exception occured - Collected asset list data is empty..");
        }
    }




    /**
     * To check for deliver event flag
     */
    public boolean isDeliverFlagSet() {
        try {
            if (prefs == null) prefs = PreferenceHelper.getPreferences(context);
            if (prefs.getString(AppCommon.hasPreviousKey, "").equalsIgnoreCase("1"))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }




    public String[] m_ReasonArray;
    public ArrayList<Order> orderList;
    public BaseActivity baseActivity;
    public ArrayList<String> capturedImageNames;
    d_2.a_2 dialogListener;
    Uri fileUri;
    private d_2 captureDialog;

    /**
     * Only "1" means set. A null value throws inside the try and gives false.
     */
    public boolean isCollectFlagSet(String m_HasSignatureValue) {
        try {
            if (m_HasSignatureValue.equalsIgnoreCase("1"))
                return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isRefreshing;

    /**
     * To ask for confirmation before picking or rejecting the order
     */
    public void showPickConfirmDialog(final ArrayList<Order> pickedOrders, final int isPickAll, final String Otp, int flag,
    		final String cnSourceCode2, final String invoiceNumber) {
        try {
            DebugLog.logMessage(tag, "ShowPickOrRejectOrderConfirmDialog called from " + flag);
            // pickedOrders must hold at least one order. On an empty list get(0) throws, the catch
            // nulls the builder and no dialog is shown. The first order is stored statically
            // before anything else is built.
            PendingOrderFragment.currentOrder = pickedOrders.get(0);
            ViewUtils.dismissDialog(pickConfirmBuilder, pickConfirmDialog);
            pickConfirmBuilder = new AlertDialog.Builder(baseActivity);
            LayoutInflater inflater = baseActivity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.pickup_qc_confirm_itemlist_withotp, null);
            Button confirmBtn = (Button) dialogView.findViewById(R.id.yesclickdenied);
            Button cancelBtn = (Button) dialogView.findViewById(R.id.noclickdenied);
            TextView msgbody = (TextView) dialogView.findViewById(R.id.msgbody);

            LayoutInflater inflater1 = baseActivity.getLayoutInflater();
            View headerView = inflater1.inflate(R.layout.dialogheaderlayout, null);
            TextView headerText = (TextView) headerView.findViewById(R.id.headertext);


            RelativeLayout otpRelativeLayout = (RelativeLayout) dialogView.findViewById(R.id.otp_relative);
            TextView otpTitle = (TextView) dialogView.findViewById(R.id.otp_title);
            EditText otpEdittext = (EditText) dialogView.findViewById(R.id.otp_edittext);
            TextView resendOtpButton = (TextView) dialogView.findViewById(R.id.resendotpbutton);

            AppCommon.styleBodyText(baseActivity, headerText);
            AppCommon.styleBodyText(baseActivity, msgbody);
            AppCommon.styleButton(baseActivity, confirmBtn);
            AppCommon.styleButton(baseActivity, cancelBtn);
            AppCommon.styleBodyText(baseActivity, otpTitle);
            AppCommon.styleEditText(baseActivity, otpEdittext);
            AppCommon.styleBodyText(baseActivity, resendOtpButton);

            headerText.setText("CONFIRM");
            headerText.setTextSize(20);

            // isPickAll 2 means reject, 1 means pick the whole order, and any other value means a
            // partial pick.
            if (isPickAll == 2) {
                msgbody.setText("Do you want to reject the order ?");
            } else if (isPickAll == 1) {
                msgbody.setText("Do you want to pick the order ?");
            } else {
                msgbody.setText("Do you want to pick some of the order ?");
            }
            pickConfirmBuilder.setCustomTitle(headerView);
            pickConfirmBuilder.setView(dialogView);
            pickConfirmBuilder.setCancelable(false);
            pickConfirmDialog = pickConfirmBuilder.create();
            confirmBtn.setText("YES");
            cancelBtn.setText("NO");

            resendOtpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The resend request uses the first picked order's image name, customer code
                    // and contact number together with the given source code and invoice number.
                    new ApiResponseAsyncTask(pickedOrders.get(0).getReasonImageName(), 0, AppCommon.REQUEST_RESEND_OTP, "", pickedOrders.get(0).getCustomerCode(), cnSourceCode2, invoiceNumber, "", "", "", pickedOrders.get(0).getContactNumber()).execute();
                }
            });

            confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        String prNumber = "";

                        // The OTP is required only while its layout is visible. This method never
                        // changes that visibility, so the layout's own setting decides it.
                        if (otpRelativeLayout.getVisibility() == View.VISIBLE) {
                            prNumber = otpEdittext.getText().toString().trim();
                            FileLogger.logToFileOnly(tag, "mOtpRelativeLayout visible");
                            FileLogger.logToFileOnly(tag, "mOtpRelativeLayout text : " + prNumber);
                            if (prNumber == null || prNumber.isEmpty()) {
                                showError("Please enter pickup otp.");
                                return;
                            }
                        }

                        try {
                            OrderDeliveryManager orderDeliveryManager = baseActivity.getRequestHelper();
                            // This call takes the order from the orderList field, not from
                            // pickedOrders, so orderList must be non-empty. An empty list is
                            // caught here and the dialog stays open.
                            orderDeliveryManager.processAllTotes(pickConfirmDialog, null, "", prNumber, Otp, 0.0F, "2", orderList.get(0), "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            cancelBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        pickConfirmDialog.dismiss();
                        pickConfirmBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        pickConfirmBuilder = null;
                    }
                }
            });
            // The dialog is shown after all listeners are attached. The divider is looked up
            // afterwards so the dialog's window views already exist.
            pickConfirmDialog.show();

            // hide the title divider line
            int dividerId = pickConfirmDialog.getContext().getResources()
                    .getIdentifier("android:id/titleDivider", null, null);
            // A missing id yields null from findViewById, hence the check before hiding the
            // divider.
            View divider1 = pickConfirmDialog.findViewById(dividerId);
            if (divider1 != null) {
                divider1.setVisibility(View.GONE);
            }
            pickConfirmDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    DebugLog.logMessage(tag, "m_AlertDialogPickOrder dismissed");
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            pickConfirmBuilder = null;
        }
    }
}
