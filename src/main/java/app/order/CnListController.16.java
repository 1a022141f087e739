package app.order;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.d_2;
import androidx.appcompat.app.e_2;

import app.zalvavik.CnListRequest;
import app.common.AppCommon;
import app.common.DebugLog;
import app.databinding.DeliverySummaryBinding;
import app.log.FileLogger;
import app.payment.EzetapManager;
import app.payment2.DialogActionListener;
import app.pendingorder.PendingOrderFragment;
import app.trips.TripDialogFragment;
import upi.PaymentManager;

import callbacks.ResignationListener;

import com.google.gson.Gson;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.CnItem;
import com.pridatro.drarotro.PojoClasses.ExpressPendingGroup;
import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;
import com.pridatro.drarotro.PojoClasses.SlotItem;
import com.pridatro.drarotro.ui.OrderProcessActivity;
import me.AddonItem;
import order.Order;
import java.util.ArrayList;
import java.util.List;

// Controller for cn list orders, with the background tasks for transactions, lazy loading and API responses.
public class CnListController implements ResignationListener, DialogActionListener {
    public String logTag = CnListController.class.getSimpleName();
    public Context context;
    public e_2 appCompatActivity;
    public BaseActivity baseActivity;
    private final int maxItems;
    public CnListRequest bottomSheet;
    private final int pageLimit;
    DeliverySummaryBinding apiHelper;
    public ArrayList<OrderItemDetailsQc> orderItems;
    static boolean isBusy;
    private d_2 alertDialog3;
    public PendingOrderFragment view;
    static Dialog progressDialog;
    ArrayList<CnItem> cnList;
    String rejectionCode;
    public boolean isRefreshing;
    String pendingSearchText;
    Order selectedOrder;
    ArrayList<Order> deliveryOrders;
    public String[] reasonArray;
    public SharedPreferences preferences;
    String billNo = "";
    String orderId3 = "";
    String deliveredOrderIds = "";
    String amountText = "";
    String orderNumber = "";
    String awbNumber = "";
    String customerName = "";
    String cnNumber = "";
    String lastMessage = "";
    String deliveryTimeText = "";
    String orderStatus2 = "";
    String orderStatus = "";
    String amountToCollect = "";
    String cnStatus = "";
    String filterStatus = "";
    String filterType = "";
    String amount = "";
    String customerPhone = "";
    String remark = "";
    String centreName = "";
    String errorMessage = "";
    String invoiceNo = "";
    public final String baseUrl;
    private String cnNumberInput;
    private int cnCount;
    public boolean isCartRejection;
    private String errorMessage2 = "";
    private int pendingCount = 0;
    public final String cacheKey;
    StringBuilder apiResponseBuilder;
    Uri uri;
    String errorText;
    ArrayList<String> ewayBillList;
    public String eWayBillNo;
    ArrayList<String> dateList;
    ArrayList<SlotItem> slotList;
    public ArrayList<Order> orderList;
    String deliveryDate;
    String barcodeValue;
    String qrCode;
    public static ImageView barcodeImage;
    d_2 confirmDialog2;
    d_2.a_2 dialogBuilder4;
    d_2.a_2 secondDialogBuilder;
    d_2.a_2 thirdDialogBuilder;

    public class ApiResponseAsyncTask extends AsyncTask<Void, Void, Void> {
        String orderRef;
        int stepType;
        int pageIndex;
        String tripNo;
        String shipmentRef;
        String transactionRef;
        String sourceName;
        String statusCode;
        String customerId;
        String vehicleId;
        String paymentRef;

        public ApiResponseAsyncTask(String orderRef, int stepType, int pageIndex, String tripNo, String shipmentRef,
                String transactionRef, String sourceName, String statusCode, String customerId, String vehicleId,
                String paymentRef) {
            this.orderRef = orderRef;
            this.stepType = stepType;
            this.pageIndex = pageIndex;
            this.tripNo = tripNo;
            this.shipmentRef = shipmentRef;
            this.transactionRef = transactionRef;
            this.sourceName = sourceName;
            this.statusCode = statusCode;
            this.customerId = customerId;
            this.vehicleId = vehicleId;
            this.paymentRef = paymentRef;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            resendOtpServerCall(orderRef, pageIndex, tripNo, shipmentRef, transactionRef, sourceName, statusCode,
                    customerId, vehicleId, paymentRef);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Only results 1 to 5 are read from the delivery model. Any other cnCount shows
                // the model's response message, or a generic message when there is no model or no
                // message.
                if (cnCount == 1 || cnCount == 2 || cnCount == 3 || cnCount == 5 || cnCount == 4) {
                    if (AppCommon.getInstance().deliveryModel != null) {
                        if (AppCommon.getInstance().deliveryModel.getErrorMessage() != null) {
                            // Only result 2 branches on the status code. Results 1, 3, 4 and 5
                            // show the model's error message.
                            if (cnCount == 2) {
                                if (AppCommon.getInstance().deliveryModel != null) {
                                    if (AppCommon.getInstance().deliveryModel.getStatusCode()
                                            .equalsIgnoreCase(AppCommon.statusCode916)) {
                                        // With status 916, a stepType of 2 re-enables manual POD.
                                        // A stepType of 3 marks the matching consignment instead.
                                        // Any other stepType does nothing.
                                        if (stepType == 2) {
                                            reEnableManualPod();
                                        } else {
                                            if (stepType == 3) {
                                                for (int i = 0; i < cnList.size(); i++) {
                                                    DebugLog.log(logTag,
                                                            "CHECK cnNo" + cnList.get(i).getConsignmentNo(), 1);
                                                    DebugLog.log(logTag, "CHECK isJTC" + cnList.get(i).getJtc(), 1);
                                                    DebugLog.log(logTag, "CHECK orderId" + cnList.get(i).getOrderId(),
                                                            1);
                                                    // The match is case-insensitive and stops at the
                                                    // first consignment whose number equals the model's.
                                                    // Later duplicates are left untouched.
                                                    if (AppCommon.getInstance().deliveryModel.getConsignmentNo() != null
                                                            && cnList.get(i).getConsignmentNo().equalsIgnoreCase(
                                                                    AppCommon.getInstance().deliveryModel
                                                                            .getConsignmentNo())) {
                                                        // A secondary reference of "1" is set only on the
                                                        // 916 path. The 921 path below copies the same
                                                        // fields but leaves this unset.
                                                        cnList.get(i).setSecondaryReference("1");
                                                        if (AppCommon.getInstance().deliveryModel
                                                                .getResponseMessage() != null) {
                                                            cnList.get(i).setRouteCode(AppCommon.getInstance().deliveryModel
                                                                    .getResponseMessage());
                                                        }
                                                        if (AppCommon.getInstance().deliveryModel.getOrderTag() != null) {
                                                            // On 916 the model's order tag goes into orderTag.
                                                            // On 921 the same value goes into referenceNo.
                                                            cnList.get(i).setOrderTag(
                                                                    AppCommon.getInstance().deliveryModel.getOrderTag());
                                                        }
                                                        break;
                                                    }
                                                }
                                                // The list is refreshed even when no consignment
                                                // matched, so the UI always redraws after a 916 with
                                                // stepType 3.
                                                refreshOrderList();
                                            }
                                        }
                                    } else {
                                        if (AppCommon.getInstance().deliveryModel.getStatusCode()
                                                .equalsIgnoreCase(AppCommon.statusCode921)) {
                                            // On 921 the error is shown first, and the list is
                                            // still updated and refreshed afterwards.
                                            showError(AppCommon.getInstance().deliveryModel.getErrorMessage());
                                            for (int i = 0; i < cnList.size(); i++) {
                                                DebugLog.log(logTag,
                                                        "CHECK cnNo" + cnList.get(i).getConsignmentNo(), 1);
                                                DebugLog.log(logTag, "CHECK isJTC" + cnList.get(i).getJtc(), 1);
                                                DebugLog.log(logTag, "CHECK orderId" + cnList.get(i).getOrderId(), 1);
                                                if (AppCommon.getInstance().deliveryModel.getConsignmentNo() != null
                                                        && cnList.get(i).getConsignmentNo().equalsIgnoreCase(
                                                                AppCommon.getInstance().deliveryModel.getConsignmentNo())) {
                                                    if (AppCommon.getInstance().deliveryModel
                                                            .getResponseMessage() != null) {
                                                        cnList.get(i).setRouteCode(AppCommon.getInstance().deliveryModel
                                                                .getResponseMessage());
                                                    }
                                                    if (AppCommon.getInstance().deliveryModel.getOrderTag() != null) {
                                                        cnList.get(i).setReferenceNo(
                                                                AppCommon.getInstance().deliveryModel.getOrderTag());
                                                    }
                                                    break;
                                                }
                                            }
                                            refreshOrderList();
                                        } else {
                                            showError(AppCommon.getInstance().deliveryModel.getErrorMessage());
                                        }
                                    }
                                } else {
                                    showError("Please try again later !!!");
                                }
                            } else {
                                showError(AppCommon.getInstance().deliveryModel.getErrorMessage());
                            }
                        } else {
                            showError(cnNumberInput);
                        }
                    } else {
                        showError(cnNumberInput);
                    }
                } else {
                    if (AppCommon.getInstance().deliveryModel != null) {
                        if (AppCommon.getInstance().deliveryModel.getResponseMessage() != null) {
                            showError(AppCommon.getInstance().deliveryModel.getResponseMessage());
                        } else {
                            showError("Please try again later.");
                        }
                    } else {
                        showError("Could not get response.Please try again later.");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // This runs in finally, so the progress indicator shown in onPreExecute is hidden
                // even when handling throws.
                setProgress(false, 112);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress shown here is hidden again in onPostExecute's finally block.
            setProgress(true, 111);
        }
    }

    public class LazyLoaderAsyncTask extends AsyncTask<Void, Void, Void> {
        String a_PNo;
        String a_FilterString;
        String a_MSG;
        String a_Value;
        int a_Index;
        int a_CallType;
        int a_TaskIndex;
        BaseActivity activity;

        public LazyLoaderAsyncTask(String pageCounter, String searchText, String callbackMessage, String filterValue,
                int index, int callType, BaseActivity baseActivity, int taskIndex) {
            this.a_PNo = pageCounter;
            this.a_FilterString = searchText;
            // The shared response builder is cleared when the task is constructed, not when it
            // runs. Building a second task discards whatever the previous one had collected.
            CnListController.this.apiResponseBuilder = null;
            this.a_MSG = callbackMessage;
            this.a_Value = filterValue;
            this.a_Index = index;
            this.a_CallType = callType;
            this.a_TaskIndex = taskIndex;
            this.activity = baseActivity;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                CnListController.this.lazyLoadOrders(this.a_PNo, this.a_FilterString, this.a_MSG, this.a_Value);
                // A pendingCount of 6 after loading hands the collected response to BaseActivity2.
                // This runs on the background thread, before onPostExecute.
                if (CnListController.this.pendingCount == 6) {
                    BaseActivity2.getInstance().attachActivity(CnListController.this.context, this.activity);
                    BaseActivity2.getInstance().applyResponse(CnListController.this.apiResponseBuilder, this.a_CallType, this.a_TaskIndex);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                DebugLog.log(CnListController.this.logTag,
                        "abcdefg LazyLoaderAsync() onPostExecute called - activity - " + this.activity, 2);
                try {
                    // Each cleanup step has its own try, so a failure in one does not stop the
                    // steps after it or the list refresh.
                    this.activity.showProgress(false, 159);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    CnListController.this.cleanupCode2(this.a_MSG);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The hosting activity is finished only when it is an OrderProcessActivity. Other
                // activities are only logged.
                if (this.activity instanceof OrderProcessActivity) {
                    ((OrderProcessActivity) this.activity).finish();
                } else {
                    FileLogger.logToFileOnly(CnListController.this.logTag,
                            "activity is not an instanceof OrderProcessActivity - " + this.activity);
                }
                // Results 1, 2, 3, 4, 5 and 7 are error-like outcomes. Result 7 is tested first,
                // so it is handled the same way whatever the call type is.
                if (CnListController.this.pendingCount == 1 || CnListController.this.pendingCount == 2
                        || CnListController.this.pendingCount == 3 || CnListController.this.pendingCount == 5
                        || CnListController.this.pendingCount == 4 || CnListController.this.pendingCount == 7) {
                    if (CnListController.this.pendingCount == 7) {
                        // Only task index 2 reloads the local order list before the pending page
                        // refresh.
                        if (this.a_TaskIndex == 2) {
                            if (CnListController.this.view != null) {
                                AppCommon.getInstance().getOrderDbHandler().refreshList(1);
                            } else {
                                FileLogger.logToFileOnly(CnListController.this.logTag, "m_PendingOrderFrgmtRef null!!");
                            }
                        }
                        // For result 7 the pending page is refreshed with mode 2. The other error
                        // results refresh with mode 3.
                        CnListController.this.refreshPendingPage2(2, this.a_Index);
                    } else if (this.a_CallType == 1) {
                        if (CnListController.this.view != null) {
                            if (PendingOrderFragment.expandableAdapter != null) {
                                List<ExpressPendingGroup> list = PendingOrderFragment.expandableAdapter.displayedGroups;
                                // For call type 1 the error toast is suppressed when the user
                                // already sees a non-empty local list. A null or empty list still
                                // shows it.
                                if (list == null || list.size() <= 0) {
                                    this.activity.showToast(CnListController.this.errorMessage2);
                                } else {
                                    DebugLog.logMessage(CnListController.this.logTag,
                                            "do nothing since we have local list which is not empty & displayed to the user");
                                }
                            } else {
                                this.activity.showToast(CnListController.this.errorMessage2);
                            }
                        } else {
                            this.activity.showToast(CnListController.this.errorMessage2);
                        }
                    } else if (CnListController.this.pendingCount == 2) {
                        this.activity.showToast(CnListController.this.errorMessage2);
                    } else {
                        CnListController.this.refreshPendingPage2(3, this.a_Index);
                    }
                } else if (CnListController.this.pendingCount == 8) {
                    this.activity.showToast("Response is null ");
                } else if (this.a_CallType == 1) {
                    TextView textView = CnListController.this.view.statusText;
                    if (textView != null) {
                        // 8 is View.GONE, so the status text is removed from the layout, not just
                        // hidden.
                        textView.setVisibility(8);
                    }
                    // Null or empty notes mean there is no search text, so the normal pending page
                    // is loaded instead of the filtered list.
                    if (AppCommon.getInstance().notes == null || AppCommon.getInstance().notes.isEmpty()) {
                        CnListController.this.refreshPendingPage2(1, this.a_Index);
                        FileLogger.logToFileOnly(CnListController.this.logTag, "Search String empty !!!");
                    } else {
                        CnListController.this.view.refreshPendingList(this.a_CallType);
                    }
                } else {
                    CnListController.this.refreshPendingPage2(1, this.a_Index);
                }
                try {
                    ArrayList<AddonItem> loadPendingQrCodeTrips = AppCommon.getInstance().loadPendingQrCodeTrips(this.activity);
                    // With no pending QR code trips, this returns early and no dialog is shown.
                    // Otherwise only the first trip is shown.
                    if (loadPendingQrCodeTrips == null || loadPendingQrCodeTrips.size() == 0) {
                        return;
                    }
                    TripDialogFragment.newInstance(loadPendingQrCodeTrips.get(0).getTitle(),
                            loadPendingQrCodeTrips.get(0).getMessage(), AppCommon.flagOn).show(
                            this.activity.getSupportFragmentManager(), CnListController.this.logTag);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            } catch (Exception e3) {
                e3.printStackTrace();
            } finally {
                DebugLog.log(CnListController.this.logTag, "abcdefg LazyLoaderAsync() finished", 2);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.activity.showProgress(true, 156);
            DebugLog.log(CnListController.this.logTag, "abcdefg LazyLoaderAsync() called", 2);
            String pageCounter = this.a_PNo;
            // A null, empty or "0" page counter restarts at page 1 and also clears the filter.
            // This runs before doInBackground, so lazyLoadOrders receives "1" and "".
            if (pageCounter == null || pageCounter.isEmpty() || this.a_PNo.equalsIgnoreCase("0")) {
                FileLogger.logToFileOnly(CnListController.this.logTag, "pageCounter set to 1");
                this.a_FilterString = "";
                this.a_PNo = "1";
            }
        }
    }

    public class TransactionAsyncTask extends AsyncTask<Void, Void, Void> {
        int index;

        public TransactionAsyncTask(ArrayList<Order> orders, ArrayList<Order> deliveryOrders, int index,
                boolean isCartRejection, Order selectedOrder, String amountText) {
            // The constructor writes straight into the controller's fields. Creating a task
            // therefore replaces shared state before execute is called.
            CnListController.this.orderList = orders;
            CnListController.this.deliveryOrders = deliveryOrders;
            this.index = index;
            CnListController.this.isCartRejection = isCartRejection;
            CnListController.this.selectedOrder = selectedOrder;
            CnListController.this.amountText = amountText;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                ArrayList<Order> orders = CnListController.this.orderList;
                // An existing list is cleared and reused rather than replaced. A null or empty
                // list is swapped for a new one.
                if (orders == null || orders.size() <= 0) {
                    CnListController.this.orderList = new ArrayList<>();
                } else {
                    CnListController.this.orderList.clear();
                }
                if (CnListController.this.isCartRejection) {
                    // When clone returns null, a copy is used instead, so the list always gets an
                    // entry for the selected order.
                    Order order = (Order) CnListController.this.selectedOrder.clone();
                    if (order == null) {
                        CnListController.this.orderList.add(CnListController.this.selectedOrder.copy());
                    } else {
                        CnListController.this.orderList.add(order);
                    }
                    // For cart rejection the delivery list becomes the same list object as
                    // orderList, holding only the selected order.
                    CnListController.this.deliveryOrders = CnListController.this.orderList;
                    FileLogger.logToFileOnly(CnListController.this.logTag,
                            "Anvika log order" + CnListController.this.orderList.size());
                } else {
                    for (int i = 0; i < CnListController.this.deliveryOrders.size(); i++) {
                        DebugLog.log(CnListController.this.logTag,
                                "For Tote Dialogue = " + CnListController.this.deliveryOrders.get(i).getOrderRef() + " items = "
                                        + CnListController.this.deliveryOrders.get(i).getItemCount(), 2);
                        // Orders with transaction type "2" or status flag "0" are skipped. Only
                        // the remaining orders are cloned into orderList.
                        if (!CnListController.this.deliveryOrders.get(i).getTransactionType().equalsIgnoreCase("2")
                                && !CnListController.this.deliveryOrders.get(i).getStatusFlag().equalsIgnoreCase("0")) {
                            Order order2 = (Order) CnListController.this.deliveryOrders.get(i).clone();
                            if (order2 == null) {
                                CnListController.this.orderList.add(CnListController.this.deliveryOrders.get(i).copy());
                            } else {
                                CnListController.this.orderList.add(order2);
                            }
                        }
                    }
                }
                if (CnListController.this.orderList.size() > 0) {
                    // The first kept order becomes the fragment's current order. An empty result
                    // leaves the previous current order in place.
                    PendingOrderFragment.currentOrder = CnListController.this.orderList.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Cart rejection skips all payment checks and goes straight to generating order
            // details for the stored amount.
            if (CnListController.this.isCartRejection) {
                new GenerateOrderDetailsTask(CnListController.this.amountText).execute(new Void[0]);
                return;
            }
            ArrayList<Order> orders = CnListController.this.orderList;
            if (orders == null || orders.size() <= 0) {
                CnListController.this.view.toggleMainProgress(false, 7002);
                ArrayList<Order> currentOrders = CnListController.this.orderList;
                // A null list gets the generic error popup and an empty list gets the no-totes
                // popup. Both popups use the first delivery order.
                if (currentOrders == null || currentOrders.size() != 0) {
                    CnListController.this.baseActivity.getPaymentSingleton().showInfoPopup("Error", "Something went wrong !!!",
                            "CLOSE", CnListController.this.deliveryOrders.get(0), false, "Not set 4", "0");
                    return;
                } else {
                    CnListController.this.baseActivity.getPaymentSingleton().showInfoPopup("INFO",
                            "No totes to be delivered for this waypoint.", "CLOSE",
                            CnListController.this.deliveryOrders.get(0), false, "Not set 3", "0");
                    return;
                }
            }
            try {
                String transactionInitiatedFrom = CnListController.this.preferences.getString("transactionInitiatedFrom", "");
                String norvonorInitiated = CnListController.this.preferences.getString("norvonorTransactionInitiated", "");
                String ezetapInitiated = CnListController.this.preferences.getString("ezetapTransactionInitiated", "");
                FileLogger.logToFileOnly(CnListController.this.logTag,
                        "a_TransactionInitiatedFrom - " + transactionInitiatedFrom + " a_IsNorvonorTransactionInitiated - "
                                + norvonorInitiated + " a_IsEzetapTransactionInitiated -" + ezetapInitiated);
                CnListController.this.view.toggleMainProgress(false, 7003);
                // An Norvonor transaction is checked before Ezetap. Both require the
                // initiated-from name to match and the stored flag to be exactly "true", ignoring
                // case.
                if (transactionInitiatedFrom.equalsIgnoreCase(EzetapManager.norvonorName) && norvonorInitiated.equalsIgnoreCase("true")) {
                    CnListController.this.showMessage(CnListController.this.orderList.get(0).getTransactionId());
                } else if (transactionInitiatedFrom.equalsIgnoreCase(EzetapManager.ezetapName) && ezetapInitiated.equalsIgnoreCase("true")) {
                    CnListController.this.baseActivity.getPaymentSingleton().processOrderPayment(CnListController.this.orderList.get(0));
                } else {
                    String orderTransactionKey = AppCommon.getInstance().getOrderDbHandler().getOrderTransactionKey(CnListController.this.orderList.get(0));
                    // A pending trip transaction takes priority over the per-order transaction
                    // flag handled further down.
                    boolean hasPendingTransaction = CnListController.peekInstance().hasPendingTransaction(CnListController.this.orderList.get(0));
                    FileLogger.logToFileOnly(CnListController.this.logTag,
                            "Trip wise trip processed with transaction - " + hasPendingTransaction);
                    if (hasPendingTransaction) {
                        StringBuilder keyBuilder = new StringBuilder();
                        // The key is the prefix followed by the order reference. For order ref
                        // "A1" the key is "AfterTransaction_OrderRefA1".
                        keyBuilder.append("AfterTransaction_OrderRef");
                        keyBuilder.append(CnListController.this.orderList.get(0).getOrderRef());
                        String orderRefKey = keyBuilder.toString();
                        FileLogger.logToFileOnly(CnListController.this.logTag, "AfterTransaction_OrderRef key is - " + orderRefKey);
                        Order order = new Gson().fromJson(CnListController.this.preferences.getString(orderRefKey, ""), Order.class);
                        FileLogger.logToFileOnly(CnListController.this.logTag, " a_OrderRef here is " + order);
                        String transactionIdForOrder = AppCommon.getInstance().getOrderDbHandler().getTransactionIdForOrder(order);
                        String tripTransactionDone = AppCommon.getInstance().getOrderDbHandler().getTripTransactionDone(order);
                        order.setTransactionId(transactionIdForOrder);
                        FileLogger.logToFileOnly(CnListController.this.logTag,
                                " a_IsTripTransactionDone = " + tripTransactionDone);
                        // A trip already done equal to stringOneH means the trip was processed
                        // order by order, so only a message is shown.
                        if (tripTransactionDone.equalsIgnoreCase(AppCommon.stringOneH)) {
                            CnListController.this.view.showMessage("You have process this trip order wise");
                        } else {
                            CnListController.this.baseActivity.showTransactionsSelectionDialog(order.getOrderRef(),
                                    transactionIdForOrder, order, "2", "2");
                        }
                    } else {
                        FileLogger.logToFileOnly(CnListController.this.logTag,
                                "IsTransactionInitiated() - " + CnListController.this.orderList.get(0).getTransactionInitiated());
                        String transactionInitiated = CnListController.this.orderList.get(0).getTransactionInitiated();
                        // An empty transaction-initiated value means no payment has started, so
                        // delivery details open directly.
                        if (transactionInitiated == null || transactionInitiated.isEmpty()) {
                            CnListController.this.openDeliverItemDetail(CnListController.this.deliveryOrders.get(0), CnListController.this.amountText);
                        } else if (transactionInitiated.contains(">")) {
                            // The value has the form "x>reference-type". For example "1>R9-2"
                            // gives reference "R9" and type "2".
                            String[] transactionParts = transactionInitiated.split(">");
                            String tripStatus = CnListController.this.orderList.get(0).getTripStatus();
                            AppCommon.getInstance();
                            // A trip status equal to stringTwoH blocks order-level processing
                            // before the reference is parsed.
                            if (tripStatus.equalsIgnoreCase(AppCommon.stringTwoH)) {
                                CnListController.this.showError("You have process this order ttd wise");
                                if (PendingOrderFragment.expandableAdapter != null) {
                                    PendingOrderFragment.expandableAdapter.refreshGroups();
                                }
                            } else if (!transactionParts[1].isEmpty()) {
                                String json = new Gson().toJson(CnListController.this.orderList.get(0));
                                String[] referenceParts = transactionParts[1].split("-");
                                // Each value is applied separately. The follow-up edit().commit()
                                // calls commit empty editors.
                                CnListController.this.preferences.edit().putString("a_OrderRef", json).apply();
                                CnListController.this.preferences.edit().commit();
                                CnListController.this.preferences.edit().putString("IsFromGetTransactionDetails", "True").apply();
                                CnListController.this.preferences.edit().commit();
                                CnListController.this.preferences.edit().putString("IsFrom", "1").apply();
                                CnListController.this.preferences.edit().commit();
                                CnListController.this.preferences.edit().putString("referenceId", referenceParts[0]).apply();
                                CnListController.this.preferences.edit().commit();
                                CnListController.this.preferences.edit().putString("grabOrderId", CnListController.this.orderList.get(0).getOrderRef()).apply();
                                CnListController.this.preferences.edit().commit();
                                CnListController.this.view.setRefreshState(true, 101);
                                if (!referenceParts[1].isEmpty()) {
                                    // Type "2" resumes through Ezetap. Type "3" queries
                                    // PaymentManager for the status of this reference and
                                    // transaction. Any other type only sets the refreshing state.
                                    if (referenceParts[1].equalsIgnoreCase("2")) {
                                        EzetapManager.getInstance().initialize2(CnListController.this.baseActivity, "3",
                                                CnListController.this.orderList.get(0));
                                    } else if (referenceParts[1].equalsIgnoreCase("3")) {
                                        PaymentManager.getInstance().initialise(CnListController.this.baseActivity.getApplication(),
                                                CnListController.this.baseActivity, CnListController.this.view, 1);
                                        PaymentManager.getInstance().getTransactionStatus(referenceParts[0],
                                                CnListController.this.orderList.get(0).getTransactionId());
                                    }
                                } else {
                                    FileLogger.logToFileOnly(CnListController.this.logTag,
                                            "transactionReferenceId is empty.");
                                }
                            } else {
                                CnListController.this.showError("Something went wrong");
                            }
                        } else if (CnListController.this.orderList.get(0).getTransactionInitiated().equalsIgnoreCase("1")) {
                            if (CnListController.this.orderList.get(0).getTripStatus().equalsIgnoreCase(AppCommon.stringOneH)) {
                                CnListController.this.view.showMessage("You have process this trip order wise");
                                if (PendingOrderFragment.expandableAdapter != null) {
                                    PendingOrderFragment.expandableAdapter.refreshGroups();
                                }
                            } else if (orderTransactionKey.contains("<=>")) {
                                FileLogger.logToFileOnly(CnListController.this.logTag, "transaction already proccessed..");
                                CnListController.this.openDeliverItemDetail(CnListController.this.deliveryOrders.get(0), CnListController.this.amountText);
                            } else {
                                // Otherwise the order's details are fetched fresh with default
                                // arguments.
                                CnListController.this.view.fetchOrderDetails(CnListController.this.deliveryOrders.get(0), "", 0, 0, 0, false, 0,
                                        0, "", "");
                            }
                        } else {
                            CnListController.this.openDeliverItemDetail(CnListController.this.deliveryOrders.get(0), CnListController.this.amountText);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CnListController.this.view.toggleMainProgress(true, 7001);
        }
    }
}
