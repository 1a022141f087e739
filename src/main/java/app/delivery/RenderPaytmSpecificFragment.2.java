package app.delivery;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.OrderActionLists;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.ui.OrderProcessActivity;
import app.common.AppCommon;
import java.util.ArrayList;
import java.util.List;
import app.log.FileLogger;
import order.Order;
import order.OrderManager;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RenderPaytmSpecificFragment extends Fragment {
    public RelativeLayout deliveryLayout;
    LinearLayout codeEntryLayout;
    EditText otpEdit;
    Order order;
    /**
     * These views are static, so they are shared across instances of this fragment.
     */
    public static LinearLayout cameraLayout, imageContainer;
    public static ImageView photoImage;
    static ImageView capturedImage;
    Button primaryButton, cancelButton;
    public static Bitmap signatureBitmap;

    /**
     * The manual POD screen sets reasonsLoaded once rejection reasons exist. defaultReasonId holds
     * the selected reason, with "0" meaning no choice yet.
     */
    private boolean isBusy = false;
    String defaultReasonId = "0";
    private String defaultReasonLabel = "Select reason";
    private final int otpTypeFive;
    private final int maxReasonCount;
    String customerName, idProofNumber, lastStatus, officeLabel = "Office", secondaryLabel = "Secondary";
    Spinner reasonSpinner;
    boolean reasonsLoaded = false;

    RelativeLayout cancelLayout, orderPictureLayout;
    OrderProcessActivity orderActivity;

    boolean hasChanges;
    public final int deliverActionCode, returnActionCode, pickupLimit;

    public final String deliverCaption, partialCaption, confirmLabel;
    public final int reasonTextId;
    public final int deliverType;
    String entityLabel;


    /**
     * Marks every QC item as fully delivered, with its delivered count equal to its quantity, a
     * zero rejected count and no reason, then writes the rebuilt item list back to the order
     * database and refreshes the pending list.
     */
    public void checkAllOrderItems() {
        try {
            // Does nothing when either QC list is missing. The loop bound comes from
            // orderDetailsQc while the items are read from qcItems.
            if (AppCommon.getInstance().orderDetailsQc == null || AppCommon.getInstance().qcItems == null)
                return;
            for (int i = 0; i < AppCommon.getInstance().orderDetailsQc.size(); i++) {
                AppCommon.getInstance().qcItems.get(i).setIsChecked("1");
                AppCommon.getInstance().qcItems.get(i).setDeliverCount(AppCommon.getInstance().qcItems.get(i).getQuantity() + "");
                AppCommon.getInstance().qcItems.get(i).setRejectCount(0 + "");
                AppCommon.getInstance().qcItems.get(i).setReasonId("");
                AppCommon.getInstance().qcItems.get(i).setReasonDesc("");
            }
            //Modify order details and insert in the order db
            String a_OrderItemDetailsString = order.getOrderItemDetails();
            // The order is rewritten only when it already has item details; otherwise this is only
            // logged.
            if ((a_OrderItemDetailsString != null) && (!a_OrderItemDetailsString.isEmpty())) {
                if (AppCommon.getInstance().qcItems == null) {
                    return;
                }
                // Every value except the checked flag, reason fields and rejected count is stored
                // as a string by prefixing "". Null getters therefore become the text "null".
                JSONArray modifiedItemList = new JSONArray();
                for (int i = 0; i < AppCommon.getInstance().qcItems.size(); i++) {
                    JSONObject parent = new JSONObject();
                    parent.put(AppCommon.categoryKey, "" + AppCommon.getInstance().qcItems.get(i).getCategory());
                    parent.put(AppCommon.itemIdKey, "" + AppCommon.getInstance().qcItems.get(i).getSkuId());
                    parent.put(AppCommon.isFoodKey, "" + AppCommon.getInstance().qcItems.get(i).getIsFood());
                    parent.put(AppCommon.itemNameKey, "" + AppCommon.getInstance().qcItems.get(i).getItemName());
                    parent.put(AppCommon.unitPriceKey, "" + AppCommon.getInstance().qcItems.get(i).getUnitPrice());
                    parent.put(AppCommon.quantityKey, "" + AppCommon.getInstance().qcItems.get(i).getQuantity());
                    parent.put(AppCommon.isCheckedKey, AppCommon.getInstance().qcItems.get(i).getIsChecked());
                    // Reason, count and parent id are each put in their own try block, so a
                    // failure on one field still keeps the other fields and the item in the list.
                    try {
                        parent.put(AppCommon.reasonIdKey, AppCommon.getInstance().qcItems.get(i).getReasonId());
                        parent.put(AppCommon.reasonDescKey, AppCommon.getInstance().qcItems.get(i).getReasonDesc());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        parent.put(AppCommon.deliverCountKey, "" + AppCommon.getInstance().qcItems.get(i).getDeliverCount());
                        parent.put(AppCommon.rejectCountKey, AppCommon.getInstance().qcItems.get(i).getRejectCount());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        parent.put(AppCommon.parentIdKey, "" + AppCommon.getInstance().qcItems.get(i).getParentId());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    modifiedItemList.put(parent);
                }
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "CheckAllOrderItems() - Final modified array order details - " + modifiedItemList.toString());
                String m_ModifiedOrderItemDetails = modifiedItemList.toString();
                // A JSONArray always serialises to at least "[]", so this guard only stops a null
                // or empty string.
                if ((m_ModifiedOrderItemDetails == null) || m_ModifiedOrderItemDetails.isEmpty()) {
                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "CheckAllOrderItems() - Cannot Update order as modifiedItemList is empty or null " + m_ModifiedOrderItemDetails);
                    return;
                }
                try {
                    order.setOrderItemDetails(m_ModifiedOrderItemDetails);
                    // The update uses mode 3. Refreshing the pending list afterwards lets later
                    // reads of OrderManager see the changed item details.
                    int iReturn = AppCommon.getInstance().getOrderDbHandler().updateOrderItems(order, 3);
                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "CheckAllOrderItems() - Modified orderItemDetails order updated record count -> " + iReturn);
                    OrderManager.getInstance().refreshPendingList(true);
                    OrderManager.getInstance().getPendingOrders();
                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Modified orderItemDetails order updated record count -> " + iReturn + "Pending order list refreshed.");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "CheckAllOrderItems() - Cannot Update order as a_OrderItemDetailsString is empty or null " + a_OrderItemDetailsString);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "CheckAllOrderItems() - Cannot Update order as a_OrderItemDetailsString exception " + ex.toString());
        }
    }

    public void processOrderDisplay(int a_OrderActionType, String a_OrderActionsAll,
                                    LinearLayout a_ConsigneeNameLayout, LinearLayout a_PackageCountLayout, LinearLayout a_CheckDeliveryLayout,
                                    RadioButton a_OfficeAddressCheckBox, RadioButton a_TempCheckBox, RelativeLayout a_SpinnerLayout,
                                    RelativeLayout a_TempReasonSpinnerLayout, LinearLayout a_PackageDeliverRejectedLayout, LinearLayout a_FlexTotalLayout,
                                    LinearLayout a_ArenOneReturnEntity, LinearLayout a_ArenOneDeliveryEntity, LinearLayout a_FlexLastMileEntity,
                                    LinearLayout a_FlexOneDeliveryEntity, LinearLayout a_AramexCommentLayout, LinearLayout a_NeatGroceryEntity,
                                    LinearLayout a_SamePackageCountLayout, LinearLayout a_AmazonDeliveryEntity, RelativeLayout a_OrderOtpSpinnerLayout,
                                    RelativeLayout a_OtpReasonSpinnerLayout, LinearLayout a_CodRemittanceEntity, LinearLayout a_HighValueEntity,
                                    RelativeLayout a_SpinnerMainLayout, LinearLayout a_PackageSwipeLike, LinearLayout a_PackageDeliverLessorEqual,
                                    LinearLayout a_NetSuiteEntity, LinearLayout a_NeomDeliveryEntity, LinearLayout a_NeomReturnEntity,
                                    LinearLayout a_DeliverFourTest, ImageView a_NeomLegalDocumentImage, ImageView a_NeomCreditCardImage,
                                    RelativeLayout a_LabTestReasonSpinnerLayout, RelativeLayout a_CreditCardSpinnerLayout,
                                    LinearLayout a_LabTestDeliverEntity, LinearLayout a_LabTestReturnEntity, LinearLayout a_CreditPieHealthcareEntity,
                                    Order order, RelativeLayout a_QrAndPictureEntity) {
        // Any parse failure, or a list missing from the JSON, lands in the catch below and leaves
        // the layouts in their current state.
        try {
            Gson gson = new Gson();
            OrderActionLists orderActionLists = gson.fromJson(a_OrderActionsAll, new TypeToken<OrderActionLists>() {
            }.getType());
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "a_ProcessOrderDisplay : " + a_OrderActionsAll);
            // Action type 1 walks the deliver list, 2 the to-return list and 3 the return-to-DC
            // list; any other value renders nothing.
            if (a_OrderActionType == 1) {
                for (int i = 0; i < orderActionLists.getDeliver().size(); i++) {
                    // Entries are expected as "<entity>-<suffix>"; only the part before the first
                    // "-" is passed on. An entry with no "-" yields a single element and is only
                    // logged.
                    String[] separatedEntity = orderActionLists.getDeliver().get(i).split("-");
                    if (separatedEntity.length > 1) {
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Deliver Entity");
                        processDeliveryEntity(order, separatedEntity[0], a_ConsigneeNameLayout, a_PackageCountLayout, a_CheckDeliveryLayout,
                                a_OfficeAddressCheckBox, a_TempCheckBox, a_SpinnerLayout, a_TempReasonSpinnerLayout, a_PackageDeliverRejectedLayout,
                                a_FlexTotalLayout, a_ArenOneReturnEntity, a_ArenOneDeliveryEntity, a_FlexLastMileEntity, a_FlexOneDeliveryEntity,
                                a_AramexCommentLayout, a_NeatGroceryEntity, a_SamePackageCountLayout, a_AmazonDeliveryEntity, a_OrderOtpSpinnerLayout,
                                a_OtpReasonSpinnerLayout, a_CodRemittanceEntity, a_HighValueEntity, a_SpinnerMainLayout, a_PackageSwipeLike,
                                a_PackageDeliverLessorEqual, a_NetSuiteEntity, a_NeomReturnEntity, a_NeomDeliveryEntity, a_DeliverFourTest,
                                a_NeomLegalDocumentImage, a_NeomCreditCardImage, a_LabTestReasonSpinnerLayout, a_CreditCardSpinnerLayout,
                                a_LabTestDeliverEntity, a_LabTestReturnEntity, a_CreditPieHealthcareEntity, a_QrAndPictureEntity);
                    } else {
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "1 Entity is splitable - " + orderActionLists.getDeliver().get(i));
                    }
                }
            } else if (a_OrderActionType == 2) {

                for (int i = 0; i < orderActionLists.getToReturn().size(); i++) {
                    String[] separatedEntity = orderActionLists.getToReturn().get(i).split("-");
                    if (separatedEntity.length > 1) {
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "To Return Entity");
                        processDeliveryEntity(order, separatedEntity[0], a_ConsigneeNameLayout, a_PackageCountLayout, a_CheckDeliveryLayout,
                                a_OfficeAddressCheckBox, a_TempCheckBox, a_SpinnerLayout, a_TempReasonSpinnerLayout, a_PackageDeliverRejectedLayout,
                                a_FlexTotalLayout, a_ArenOneReturnEntity, a_ArenOneDeliveryEntity, a_FlexLastMileEntity, a_FlexOneDeliveryEntity,
                                a_AramexCommentLayout, a_NeatGroceryEntity, a_SamePackageCountLayout, a_AmazonDeliveryEntity, a_OrderOtpSpinnerLayout,
                                a_OtpReasonSpinnerLayout, a_CodRemittanceEntity, a_HighValueEntity, a_SpinnerMainLayout, a_PackageSwipeLike,
                                a_PackageDeliverLessorEqual, a_NetSuiteEntity, a_NeomReturnEntity, a_NeomDeliveryEntity, a_DeliverFourTest,
                                a_NeomLegalDocumentImage, a_NeomCreditCardImage, a_LabTestReasonSpinnerLayout, a_CreditCardSpinnerLayout,
                                a_LabTestDeliverEntity, a_LabTestReturnEntity, a_CreditPieHealthcareEntity, a_QrAndPictureEntity);
                    } else {
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "2 Entity is splitable - " + orderActionLists.getToReturn().get(i));
                    }
                }
            } else if (a_OrderActionType == 3) {
                for (int i = 0; i < orderActionLists.getReturnToDc().size(); i++) {
                    String[] separatedEntity = orderActionLists.getReturnToDc().get(i).split("-");
                    if (separatedEntity.length > 1) {
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Return To Dc Entity");
                        processDeliveryEntity(order, separatedEntity[0], a_ConsigneeNameLayout, a_PackageCountLayout, a_CheckDeliveryLayout,
                                a_OfficeAddressCheckBox, a_TempCheckBox, a_SpinnerLayout, a_TempReasonSpinnerLayout, a_PackageDeliverRejectedLayout,
                                a_FlexTotalLayout, a_ArenOneReturnEntity, a_ArenOneDeliveryEntity, a_FlexLastMileEntity, a_FlexOneDeliveryEntity,
                                a_AramexCommentLayout, a_NeatGroceryEntity, a_SamePackageCountLayout, a_AmazonDeliveryEntity, a_OrderOtpSpinnerLayout,
                                a_OtpReasonSpinnerLayout, a_CodRemittanceEntity, a_HighValueEntity, a_SpinnerMainLayout, a_PackageSwipeLike,
                                a_PackageDeliverLessorEqual, a_NetSuiteEntity, a_NeomReturnEntity, a_NeomDeliveryEntity, a_DeliverFourTest,
                                a_NeomLegalDocumentImage, a_NeomCreditCardImage, a_LabTestReasonSpinnerLayout, a_CreditCardSpinnerLayout,
                                a_LabTestDeliverEntity, a_LabTestReturnEntity, a_CreditPieHealthcareEntity, a_QrAndPictureEntity);
                    } else {
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "3 Entity is splitable - " + orderActionLists.getReturnToDc().get(i));
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Hides every passed layout and both action buttons. The buttons and all arguments must be
     * non-null; the first null aborts the remaining hides through the catch, leaving later views
     * visible. Only deliveryLayout is null-checked.
     */
    public void disableAllUiComponents(LinearLayout a_ConsigneeNameLayout, LinearLayout a_PackageCountLayout, LinearLayout a_CheckDeliveryLayout,
                                       RadioButton a_OfficeAddressCheckBox, RadioButton a_TempCheckBox, RelativeLayout a_SpinnerLayout,
                                       RelativeLayout a_TempReasonSpinnerLayout, LinearLayout a_PackageDeliverRejectedLayout, LinearLayout a_FlexTotalLayout,
                                       LinearLayout a_ArenOneReturnEntity, LinearLayout a_ArenOneDeliveryEntity, LinearLayout a_FlexLastMileEntity,
                                       LinearLayout a_FlexOneDeliveryEntity, LinearLayout a_AramexCommentLayout, LinearLayout a_NeatGroceryEntity,
                                       LinearLayout a_SamePackageCountLayout, LinearLayout a_AmazonDeliveryEntity, RelativeLayout a_OrderOtpSpinnerLayout,
                                       RelativeLayout a_OtpReasonSpinnerLayout, LinearLayout a_CodRemittanceEntity, LinearLayout a_HighValueEntity,
                                       RelativeLayout a_SpinnerMainLayout, LinearLayout a_PackageSwipeLike, LinearLayout a_PackageDeliverLessorEqual,
                                       LinearLayout a_NetSuiteEntity, LinearLayout a_NeomDeliveryEntity, LinearLayout a_NeomReturnEntity,
                                       LinearLayout a_DeliverFourTest, ImageView a_NeomLegalDocumentImage, ImageView a_NeomCreditCardImage,
                                       RelativeLayout a_LabTestReasonSpinnerLayout, RelativeLayout a_CreditCardSpinnerLayout,
                                       LinearLayout a_LabTestDeliverEntity, LinearLayout a_LabTestReturnEntity, LinearLayout a_CreditPieHealthcareEntity,
                                       RelativeLayout a_QrAndPictureEntity) {
        try {
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "DisableAllUiComponents Entity called");
            a_CheckDeliveryLayout.setVisibility(View.GONE);
            a_OfficeAddressCheckBox.setVisibility(View.GONE);
            a_TempCheckBox.setVisibility(View.GONE);
            a_SpinnerLayout.setVisibility(View.GONE);
            a_TempReasonSpinnerLayout.setVisibility(View.GONE);
            a_PackageDeliverRejectedLayout.setVisibility(View.GONE);
            a_FlexTotalLayout.setVisibility(View.GONE);
            a_ArenOneReturnEntity.setVisibility(View.GONE);
            a_ArenOneDeliveryEntity.setVisibility(View.GONE);
            a_FlexLastMileEntity.setVisibility(View.GONE);
            a_FlexOneDeliveryEntity.setVisibility(View.GONE);
            a_AramexCommentLayout.setVisibility(View.GONE);
            a_NeatGroceryEntity.setVisibility(View.GONE);
            a_SamePackageCountLayout.setVisibility(View.GONE);
            a_AmazonDeliveryEntity.setVisibility(View.GONE);
            a_OrderOtpSpinnerLayout.setVisibility(View.GONE);
            a_OtpReasonSpinnerLayout.setVisibility(View.GONE);
            a_CodRemittanceEntity.setVisibility(View.GONE);
            a_HighValueEntity.setVisibility(View.GONE);
            a_SpinnerMainLayout.setVisibility(View.GONE);
            a_PackageSwipeLike.setVisibility(View.GONE);
            a_PackageDeliverLessorEqual.setVisibility(View.GONE);
            a_NetSuiteEntity.setVisibility(View.GONE);
            a_NeomDeliveryEntity.setVisibility(View.GONE);
            a_NeomReturnEntity.setVisibility(View.GONE);
            a_DeliverFourTest.setVisibility(View.GONE);
            a_NeomLegalDocumentImage.setVisibility(View.GONE);
            a_DeliverFourTest.setVisibility(View.GONE);
            a_NeomCreditCardImage.setVisibility(View.GONE);
            a_LabTestReasonSpinnerLayout.setVisibility(View.GONE);
            a_CreditCardSpinnerLayout.setVisibility(View.GONE);
            a_PackageCountLayout.setVisibility(View.GONE);
            a_LabTestDeliverEntity.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            primaryButton.setVisibility(View.GONE);
            a_LabTestReturnEntity.setVisibility(View.GONE);
            a_CreditPieHealthcareEntity.setVisibility(View.GONE);
            a_QrAndPictureEntity.setVisibility(View.GONE);
            if (deliveryLayout != null) {
                deliveryLayout.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Excption DisableAllUiComponents - " + ex.toString());
        }
    }

    // region Show Manual POD Screen
    public void loadReasons(String a_RejectTitle, String a_RejectedMsg) {
        try {
            if (AppCommon.getInstance().deliveryModel.getRejectionItems() == null || AppCommon.getInstance().deliveryModel.getRejectionItems().size() <= 0) {
                return;
            }
            reasonsLoaded = true;
            List<String> a_Categories = new ArrayList<>();
            List<String> a_CategoryId = new ArrayList<>();
            for (int i = 0; i < AppCommon.getInstance().deliveryModel.getRejectionItems().size(); i++) {
                a_Categories.add(AppCommon.getInstance().deliveryModel.getRejectionItems().get(i).getDesc());
                a_CategoryId.add(AppCommon.getInstance().deliveryModel.getRejectionItems().get(i).getId());
            }
            showAlternateNoDialog(a_CategoryId, a_Categories, a_RejectTitle, a_RejectedMsg);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Switches the screen to manual proof of delivery: hides the cancel and camera views, shows
     * code entry and the picture views, and fills the reason spinner. With no rejection items, it
     * only shows a toast.
     */
    public void enableManualPodScreen() {
        try {
            if ((AppCommon.getInstance().deliveryModel.getRejectionItems() != null) && (AppCommon.getInstance().deliveryModel.getRejectionItems().size() > 0)) {
                reasonsLoaded = true;
                if (cancelLayout != null)
                    cancelLayout.setVisibility(View.GONE);

                if (photoImage != null) {
                    photoImage.setVisibility(View.GONE);
                }
                if (codeEntryLayout != null)
                    codeEntryLayout.setVisibility(View.VISIBLE);

                // otpEdit is cleared only when cameraLayout exists and is assumed non-null at that
                // point.
                if (cameraLayout != null) {
                    otpEdit.setText("");
                    cameraLayout.setVisibility(View.GONE);
                }
                if (orderPictureLayout != null) {
                    orderPictureLayout.setVisibility(View.VISIBLE);
                }
                if (capturedImage != null) {
                    capturedImage.setVisibility(View.VISIBLE);
                }
                if (imageContainer != null) {
                    imageContainer.setVisibility(View.VISIBLE);
                }
                if (reasonSpinner != null) {
                    reasonSpinner.setVisibility(View.VISIBLE);
                    final List<String> a_Categories = new ArrayList<>();
                    final List<String> a_CategoryId = new ArrayList<>();
                    for (int i = 0; i < AppCommon.getInstance().deliveryModel.getRejectionItems().size(); i++) {
                        a_Categories.add(AppCommon.getInstance().deliveryModel.getRejectionItems().get(i).getDesc());
                        a_CategoryId.add(AppCommon.getInstance().deliveryModel.getRejectionItems().get(i).getId());
                    }
                    // A placeholder with id "0" is inserted at index 0 in both lists, so spinner
                    // positions map straight to ids. For example, with rejection items A and B,
                    // position 2 gives B's id.
                    if (a_CategoryId.size() > 0) {
                        a_CategoryId.add(0, "0");
                        a_Categories.add(0, defaultReasonLabel);
                        ArrayAdapter<String> m_SpinnerAdapter = new ArrayAdapter<>(getActivity(),
                                R.layout.ecom_reason_item, a_Categories);
                        m_SpinnerAdapter.setDropDownViewResource(R.layout.ecom_reason_listitem);
                        reasonSpinner.setAdapter(m_SpinnerAdapter);
                        // Passing true for animate makes the listener fire with position 0, so
                        // defaultReasonId is reset to "0" for the placeholder.
                        reasonSpinner.setSelection(0, true);
                    }

                    reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                            // Records the chosen reason id in defaultReasonId. An id of "0" means
                            // that no real reason has been picked.
                            try {
                                reasonSpinner.setSelection(position);
                                defaultReasonId = a_CategoryId.get(position);
                                String a_Reason = reasonSpinner.getSelectedItem().toString();
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "selection: " + a_Reason + " m_ReasonIdDeliveryOtp = " + defaultReasonId);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Exception = " + ex.toString());
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                } else {
                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "EnableManualPODScreen error = " + "m_ReasonOTPSpinner is null.");
                }
            } else {
                orderActivity.showToast("Could not enable the POD.");
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "EnableManualPODScreen error = " + AppCommon.getInstance().deliveryModel.getRejectionItems());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "EnableManualPODScreen exception = " + ex.toString());
        }
    }
    //endregion

    public boolean canSelectOrder(Order a_OrderRef) {
        try {
            if (a_OrderRef.getSpecialClientFlag().equalsIgnoreCase("2")) {
                if (a_OrderRef.getSdpOrderFlow().equalsIgnoreCase("1")) {
                    ArrayList<Order> allOrders = OrderManager.getInstance().getPendingOrders();
                    // A sibling order is skipped when either customer id is null or empty, or when
                    // it is the selected order itself (compared by order number, ignoring case).
                    for (int a_Index = 0; a_Index < allOrders.size(); a_Index++) {
                        if (allOrders.get(a_Index).getCustomerId() == null || allOrders.get(a_Index).getCustomerId().isEmpty()) {
                            //Do nothing
                        } else if (a_OrderRef.getCustomerId() == null || a_OrderRef.getCustomerId().isEmpty()) {
                            //Do nothing
                        } else if (allOrders.get(a_Index).getOrderNumber().equalsIgnoreCase(a_OrderRef.getOrderNumber())) {
                            //Do nothing
                        } else {
                            String listOrderStatus = allOrders.get(a_Index).getOrderStatus();
                            String listCustomerId = allOrders.get(a_Index).getCustomerId();
                            String listOrderSdpOrderType = allOrders.get(a_Index).getSdpOrderType();
                            String listOrderId = allOrders.get(a_Index).getOrderNumber();
                            String listTripId = allOrders.get(a_Index).getTripId();
                            String selectedOrderCustomerId = a_OrderRef.getCustomerId();
                            String selectedOrderTripId = a_OrderRef.getTripId();
                            // Only siblings with the same customer id and the same trip id as the
                            // selected order (both compared ignoring case) reach the status checks
                            // below.
                            if ((!listOrderStatus.equalsIgnoreCase("11") && !listOrderStatus.equalsIgnoreCase("9")
                                    || !listOrderSdpOrderType.equalsIgnoreCase("2") || !listOrderStatus.equalsIgnoreCase("5"))
                                    && listCustomerId.equalsIgnoreCase(selectedOrderCustomerId)
                                    && listTripId.equalsIgnoreCase(selectedOrderTripId)) {
                                //Status check
                                if (listOrderStatus.equalsIgnoreCase("3") || listOrderStatus.equalsIgnoreCase("4")) {
                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Failed from 1 listOrderStatus = " + listOrderStatus + " customerId =" + listCustomerId
                                            + " listOrderSdpOrderType =" + listOrderSdpOrderType + " listOrderId = " + listOrderId
                                            + " selectedOrderCustomerId =" + selectedOrderCustomerId
                                            + " selectedOrderTripId =" + selectedOrderTripId + " listTripId =" + listTripId);
                                    return false;
                                } else if (listOrderSdpOrderType.equalsIgnoreCase("1") && listOrderStatus.equalsIgnoreCase("5")) {
                                    String m_TransactionStatus = AppCommon.getInstance().getOrderDbHandler().getTransactionStatus(allOrders.get(a_Index));
                                    boolean isPickedUp = false;
                                    // The history holds entries joined by "<=>", each starting
                                    // with a code before the first "-"; for example "1-x<=>2-y"
                                    // yields codes "1" and "2", and finding "2" sets isPickedUp. A
                                    // history with no "<=>" is never split, so even a single
                                    // "2-..." entry leaves isPickedUp false.
                                    if (m_TransactionStatus.contains("<=>")) {
                                        String[] separatedTransaction = m_TransactionStatus.split("<=>");
                                        for (int j = 0; j < separatedTransaction.length; j++) {
                                            String[] Transaction = separatedTransaction[j].split("-");
                                            String transactionCode = Transaction[0];
                                            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Initial m_TransactionStatus 1 : " + transactionCode);
                                            if (transactionCode.equalsIgnoreCase("2")) {
                                                isPickedUp = true;
                                                break;
                                            }
                                        }
                                    }
                                    if (isPickedUp) {
                                        //No need to check further
                                    } else {
                                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Failed from 2 listOrderStatus = " + listOrderStatus + " customerId =" + listCustomerId
                                                + " listOrderSdpOrderType =" + listOrderSdpOrderType + " listOrderId =" + listOrderId
                                                + " selectedOrderCustomerId =" + selectedOrderCustomerId
                                                + " selectedOrderTripId =" + selectedOrderTripId + " listTripId =" + listTripId);
                                        return false;
                                    }
                                }
                            }
                        }
                    }
                    // Reached only when no sibling blocked selection, including when the pending
                    // list is empty.
                    return true;
                } else {
                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Failed from 3 mOrderRef.getRelianceSdpOrderFlow() = " + a_OrderRef.getSdpOrderFlow());
                    return false;
                }
            } else {
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Failed from 4 mOrderRef.getOrderForSpecialClient() = " + a_OrderRef.getSpecialClientFlag());
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Failed from 5 exception = " + ex.toString());
            return false;
        }
    }
}
