package app.order;

import app.network.SafeRetrofitClient;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.e_2;

import app.databinding.DeliverySummaryBinding;

import com.google.gson.Gson;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.ConsignmentOrder;
import com.pridatro.drarotro.PojoClasses.HuPagedResponse;
import com.pridatro.drarotro.PojoClasses.SlotItem;
import com.pridatro.drarotro.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.adapters.HuScanningFragment;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import app.adapters2.AreaSpinnerAdapter;
import app.adapters2.AuditSpinnerAdapter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.common.HmacSigner;

import app.payment2.DialogActionListener;

import app.network.CertPinnedClient;
import app.pendingorder.PendingOrderFragment;
import app.device.UserSession;
import app.request.JsonRequestDataCreator;
import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import app.model.RejectionItem;
import callbacks.ResignationListener;
import orders.Order;
import errors.ViewUtils;
import preferences.PreferenceHelper;

public class CnListController implements ResignationListener, DialogActionListener {


    public PendingOrderFragment view;
    public BaseActivity baseActivity;
    public Context context;
    public String logTag = CnListController.class.getSimpleName();
    public SharedPreferences m_sharedPreferences;
    private AlertDialog m_OrderReschedulDialog2;
    AlertDialog m_OrderReschedulDialog;
    AlertDialog.Builder dialogBuilder3, dialogBuilder2;
    String m_OrderID2 = "", m_BillNo = "", m_OrderRef = "", m_TripId = "", m_PDSNo = "", m_amount = "", m_awbNo = "", m_cusName = "";
    String m_CN = "";
    public e_2 appCompatActivity;
    String mBillDate = "", m_CNAmount = "", m_amountCollect = "";
    String m_FilterType = "";
    DeliverySummaryBinding dialogBinding;
    String m_DateTime = "";
    String m_ks1 = "", m_ks2 = "";
    static boolean busy;
    String m_serviceType = "";
    String m_remarks = "";
    String m_distance = "";
    private String m_centerName = "";
    private String m_message = "";
    private final int m_DateSelectedType;
    private final int m_SlotSelectedType;
    private final int m_ToteSelectedType;
    ArrayList<ConsignmentOrder> cnList;
    private final int ROW_TYPE_FOOTER;
    private final int ROW_TYPE_EMPTY;
    public static ResignationListener sharedListener;
    public ArrayList<RejectionItem> cachedCallbacks;
    public ArrayList<String> capturedImageNames;
    int m_Counter;
    int m_Position;

    /**
     * Asks the server for the latest page of scanned HUs for one order and, on success, refreshes
     * the shared HuScanningFragment list and adapter. Every exception is caught and logged here,
     * so callers never see a failure; the result arrives only through the callback.
     */
    public void fetchScannedHuList(Order order, String pageNum, String pageSize, String tripNo,
                                         boolean isLoadMore, String cnOrders, boolean isRefresh, String cnType) {
        try {
            DebugLog.logMessage(logTag, "GetLatestScannedHuListDataServerCall() activity : " + baseActivity);
            baseActivity.updateProgress(true, 9);
            if (m_sharedPreferences == null) {
                m_sharedPreferences = PreferenceHelper.getPreferences(context);

            }
            String imeiNumber = AppCommon.getInstance().readStringOrImei(baseActivity, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(baseActivity);
            String deviceInfo = "" + AppCommon.getInstance().getLastSyncTime();
            String orderId = order.getOrderId();
            String shipmentRef = order.getShipmentRef();



            // The paging counter is kept per trip, order id and shipment ref, so orders never
            // share a counter. When nothing has been stored yet, an empty string is sent, which is
            // the first request for that key.
            String u8HuPageCounter1 = "HuListPageCounter" + "-" + order.getTripNo() + "-" + orderId + "-" + shipmentRef;
            FileLogger.logToFileOnly(logTag, "HuListPageCounter is - " + u8HuPageCounter1);
            String currentCounter = m_sharedPreferences.getString(u8HuPageCounter1, "");

            String jsonRequest = JsonRequestDataCreator.getInstance().buildLatestScannedHuListRequest(
                   UserSession.getInstance().getUserName(baseActivity), deviceInfo,
                    AppCommon.getInstance().getAppVersion(baseActivity), imeiNumber,
                    AppCommon.getInstance().getStatusCodeA(), AppCommon.getInstance().getStatusCodeB(),
                    tripNo, pageNum, pageSize, sessionId, currentCounter, cnOrders, order.getRemarks(), cnType);


            // A null request means the body could not be built. Progress is turned off before
            // returning so the spinner does not stay up, because no callback will ever run to
            // clear it.
            if (jsonRequest == null) {
                baseActivity.updateProgress(false, 10);
                baseActivity.showToast("Cannot process totes.");
                return;
            }

            String genericHeader = baseActivity.getResources().getString(R.string.generic_road);
            String roadHeader = baseActivity.getResources().getString(R.string.specific_road);
            // The signature header is an HMAC-SHA256 over the exact jsonRequest string. Any change
            // to the body after this line, even whitespace, would send a body that no longer
            // matches its signature.
            String role = HmacSigner.getInstance().hmacSha256Hex(roadHeader, jsonRequest);
            String contentTypeHeader = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgentHeader = AppCommon.getInstance().getWebviewUserAgent(baseActivity);

            Call<String> call = SafeRetrofitClient.getInstance()
                    .getApi().getLatestScannedHuList(genericHeader, role, contentTypeHeader, acceptHeader, userAgentHeader, sessionId, jsonRequest);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(logTag, "GetLatestScannedHuListDataServerCall RESPONSE -> " + response.body());
                        // Gson returns null for a null or empty body, which the next check reports
                        // as a retryable error instead of throwing.
                        HuPagedResponse responseObj = new Gson().fromJson(response.body(), HuPagedResponse.class);
                        if (responseObj == null || responseObj.getResponse() == null) {
                            showError("Response is null, please retry !!");
                            baseActivity.updateProgress(false, 17);
                            return;
                        }
                        // The status word is compared without regard to case; anything other than
                        // "success" goes to the error branch.
                        if (responseObj.getResponse().equalsIgnoreCase("success")) {
                            try {
                                baseActivity.updateProgress(false, 11);

                                String pageCounter1 = responseObj.getHuPagerCounter();
                                // The new counter is saved before the list is touched, so the next
                                // request resumes from it even if a later step throws.
                                saveHuListPageCounter(pageSize, orderId, shipmentRef, pageCounter1);

                                // huList is static and shared with the fragment. It is created
                                // here if the fragment has not yet done so, so the code below can
                                // use it without null checks.
                                if(HuScanningFragment.huList==null){
                                    HuScanningFragment.huList = new ArrayList<>();
                                }

                                // A non-empty page replaces the whole list rather than appending
                                // to it.
                                if (responseObj.getHuData() != null && responseObj.getHuData().size() > 0) {
                                    HuScanningFragment.huList.clear();
                                    HuScanningFragment.huList.addAll(responseObj.getHuData());
                                }else{
                                    // no new data: drop the last entry marked "-1"
                                    if(HuScanningFragment.huList.size()>0) {
                                        // The walk runs from the end and stops after one removal,
                                        // so only the last "-1" entry is dropped and any earlier
                                        // ones stay. A null HU number would throw here and is
                                        // caught below.
                                        for (int i = HuScanningFragment.huList.size() - 1; i >= 0; i--) {
                                            if (HuScanningFragment.huList.get(i).getHuNumber().equalsIgnoreCase("-1")) {
                                                HuScanningFragment.huList.remove(i);
                                                break;
                                            }
                                        }
                                    }
                                }

                                // Totals are pushed to the activity only on a first load or a
                                // refresh. Load-more pages leave the summary the activity already
                                // holds.
                                if (!isLoadMore) {
                                    sendCnToActivity(tripNo, order, responseObj.getTotalCN(), responseObj.getTotalProcessedCN(),
                                            isRefresh, responseObj.getTotalProcessedHU(), responseObj.getTotalHu(), cnType);
                                }

                                // The adapter is static and may not exist yet if the fragment has
                                // not built its view, so it is notified only when present.
                                if(HuScanningFragment.huAdapter!=null){
                                    HuScanningFragment.huAdapter.notifyDataSetChanged();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly(logTag, "4 Exception : " + e.toString());
                            }
                        } else {
                            baseActivity.updateProgress(false, 19);
                            // A null error code would throw here and end up in the outer catch as
                            // a parsing-error toast. The force-checkout code hands control to
                            // AppCommon instead of showing a toast.
                            if (responseObj.getError().equalsIgnoreCase(AppCommon.forceCheckoutCode)) {
                                AppCommon.getInstance().forceCheckoutProcessOrder(responseObj.getError(), baseActivity, responseObj.getErrorDesc(), 4);
                            } else {
                                baseActivity.showToast("" + responseObj.getErrorDesc());
                                FileLogger.logToFileOnly(logTag, "GetLatestScannedHuListDataServerCall - " + responseObj.getErrorDesc());
                            }
                        }

                    } catch (Exception e) {
                        baseActivity.updateProgress(false, 12);
                        baseActivity.showToast("GetLatestScannedHuListDataServerCall Response parsing error: " + e.toString());
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "GetLatestScannedHuListDataServerCall call - excep : " + e.toString());
                    } finally {
                        // This runs on every response path, including parse errors, so the next
                        // scroll can start another load-more. The flag is cleared only when this
                        // call was itself a load-more.
                        if (isLoadMore) {
                            HuScanningFragment.isLoadingMore = false;
                        }
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        baseActivity.updateProgress(false, 13);
                        FileLogger.logToFileOnly(logTag, "GetLatestScannedHuListDataServerCall FAILURE -> " + t.toString());

                        // Timeouts and DNS failures are reported as connectivity problems.
                        // Cancelled calls are only logged, so a user-cancelled request raises no
                        // toast.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                            baseActivity.showToast("Please check your internet connection !!!");
                        } else if (ViewUtils.isCancellation(t)) {
                            FileLogger.logMessage("GetLatestScannedHuListDataServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            baseActivity.showToast("Something went wrong !!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "GetLatestScannedHuListDataServerCall Excep : " + e.toString());
                    } finally {
                        if (isLoadMore) {
                            HuScanningFragment.isLoadingMore = false;
                        }
                    }
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly(logTag, "GetLatestScannedHuListDataServerCall Main Excep : " + ex.toString());
        }
    }

    /**
     * The caller's list is stored by reference, so later changes made by the caller show up here.
     */
    public void setHuList(ArrayList<ConsignmentOrder> list) {
        cnList = list;
    }

    public boolean isRefreshing;
    boolean autoClickNoButton;
    public String[] reasonArray;
    String m_SelectedDate, m_ExpectedDate, errorText;
    String m_SelectedToteCode, m_SelectedSlot;
    ArrayList<String> dateList;
    ArrayList<SlotItem> slotList;
    public static ImageView m_capturedReasonimage;

    /**
     * Builds and shows the non-cancellable reschedule dialog with date and slot spinners and an
     * optional reason-picture panel. Yes either uploads the picture first or finishes the
     * rejection directly; No and the header cancel icon undo the selection.
     */
    public void sendCnRequest(final String mqttMsg, final String hiddenIdsList, final String remarks, String captureImagesFlag2,
                              final Order order, final String ordersList, final boolean orderReject, final String type) {

        try {
            // Selections are cleared on every call so values from an earlier dialog cannot pass
            // the Yes checks.
            m_SelectedDate = "";
            m_SelectedSlot = "";
            m_SelectedToteCode = "";
            // Any dialog still open from an earlier call is dismissed before a new one is built,
            // so dialogs do not stack.
            ViewUtils.dismissDialog(dialogBuilder2, m_OrderReschedulDialog2);

            if (dialogBuilder2 == null) {
                dialogBuilder2 = new AlertDialog.Builder(baseActivity);
            }
            // busy is static and starts false for each dialog. The Yes handler treats true as
            // meaning the reason picture has been taken.
            busy = false;
            LayoutInflater inflater = baseActivity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.digital_rescheduling_dialogue_layout, null);
            TextView datetitle = (TextView) dialogView.findViewById(R.id.datetitle);
            TextView slottitle = (TextView) dialogView.findViewById(R.id.slottitle);

            Spinner dateSpinner = (Spinner) dialogView.findViewById(R.id.datespinner);
            Spinner slotSpinner = (Spinner) dialogView.findViewById(R.id.slotspinner);

            RelativeLayout layout2 = (RelativeLayout) dialogView.findViewById(R.id.orderpictureerelative);
            m_capturedReasonimage = (ImageView) dialogView.findViewById(R.id.capturedReasonimage);
            AppCommon.applyBoldFontToTextView(baseActivity, datetitle);
            AppCommon.applyBoldFontToTextView(baseActivity, slottitle);

            LayoutInflater inflater1 = baseActivity.getLayoutInflater();
            View borderView1 = inflater1.inflate(R.layout.dialogue_header_with_cancel_layout, null);

            TextView headertext = (TextView) borderView1.findViewById(R.id.headertext);
            ImageView cancelButton = (ImageView) borderView1.findViewById(R.id.cancelbutton);

            AppCommon.applyBoldFontToTextView(baseActivity, headertext);
            headertext.setText("RESCHEDULE");
            headertext.setTextSize(20);
            dialogBuilder2.setCustomTitle(borderView1);
            dialogBuilder2.setView(dialogView);
            dialogBuilder2.setCancelable(false);
            m_OrderReschedulDialog2 = dialogBuilder2.create();
            m_OrderReschedulDialog2.setCancelable(false);


            m_OrderReschedulDialog2.show();
            Button alertNoBtn = (Button) dialogView.findViewById(R.id.noclick);
            Button alertYesBtn = (Button) dialogView.findViewById(R.id.yesclick);

            AppCommon.applyBoldFontToButton(baseActivity, alertNoBtn);
            AppCommon.applyBoldFontToButton(baseActivity, alertYesBtn);

            // The first date entry is always m_ExpectedDate and serves as a placeholder. Choosing
            // it resets the slots, and Yes refuses it. dateList must already be non-null here.
            dateList.clear();
            dateList.add(m_ExpectedDate);
            FileLogger.logToFileOnly(logTag, "aCaptureImageFlag here is  - " + captureImagesFlag2);
            // The picture panel appears only when the flag is "1", and then only if mqttMsg is not
            // already in capturedImageNames, compared without regard to case. For example, if the
            // list holds "ABC" and mqttMsg is "abc", the panel is hidden.
            if (captureImagesFlag2.equalsIgnoreCase("1")) {
                DecoratedBarcodeView barcodeView = HuScanningFragment.barcodeView;
                if (barcodeView != null) {
                    barcodeView.f();
                }

                if (capturedImageNames != null && capturedImageNames.size()>0) {
                    boolean m_AlreadyImageCaptured = false;
                    for(int i=0;i<capturedImageNames.size();i++) {
                        if (capturedImageNames.get(i).equalsIgnoreCase(mqttMsg)) {
                            m_AlreadyImageCaptured = true;
                            break;
                        }
                    }
                    FileLogger.logToFileOnly(logTag, "m_AlreadyImageCaptured is  - " + m_AlreadyImageCaptured);

                    if (!m_AlreadyImageCaptured) {
                        layout2.setVisibility(View.VISIBLE);
                    } else {
                        layout2.setVisibility(View.GONE);
                    }
                } else {
                    layout2.setVisibility(View.VISIBLE);
                }
            } else {
                layout2.setVisibility(View.GONE);
            }

            if (AppCommon.getInstance().pickupModel != null && (AppCommon.getInstance().pickupModel).getDateSlots() != null && AppCommon.getInstance().pickupModel.getDateSlots().size() > 0) {
                for (int i = 0; i < AppCommon.getInstance().pickupModel.getDateSlots().size(); i++) {
                    String m_DateString = ((AppCommon.getInstance().pickupModel).getDateSlots().get(i)).getDate();
                    dateList.add(m_DateString);
                }
            }


            // This is always true, because the expected date was added above; the adapter is
            // therefore always set.
            if (dateList.size() > 0) {
                AreaSpinnerAdapter dateAdapter = new AreaSpinnerAdapter(dateList, context);
                dateSpinner.setAdapter(dateAdapter);
                dateSpinner.setSelection(0);
            }

            //choose expected date

            dateSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        if (dateList != null && dateList.size() > 0) {
                            // position indexes dateList directly, which relies on the adapter
                            // showing dateList in the same order.
                            m_SelectedDate = dateList.get(position).trim().toString();
                            FileLogger.logToFileOnly(logTag, "m_DateSpinner m_SelectedDate =" + m_SelectedDate);
                            if (m_SelectedDate == null || m_SelectedDate.isEmpty()) {
                                showError("Selected date is empty.Please try gain later.");
                                return;
                            }
                            //reset slot value.
                            if (m_SelectedDate.equalsIgnoreCase(m_ExpectedDate)) {
                                FileLogger.logToFileOnly(logTag, "ResetSlotAdapter called.");
                                populateSpinner(slotSpinner);
                                return;
                            }

                            if ((AppCommon.getInstance().pickupModel).getDateSlots() != null && AppCommon.getInstance().pickupModel.getDateSlots().size() > 0) {
                                for (int i = 0; i < AppCommon.getInstance().pickupModel.getDateSlots().size(); i++) {
                                    String currentDate = ((AppCommon.getInstance().pickupModel).getDateSlots().get(i)).getDate();
                                    if (currentDate != null && !currentDate.isEmpty() && currentDate.equalsIgnoreCase(m_SelectedDate)) {
                                        if (slotList == null) {
                                            slotList = new ArrayList<>();
                                        } else {
                                            slotList.clear();
                                        }
                                        // Slot lists start with a placeholder whose text is
                                        // errorText and whose id is empty. Yes rejects it, so a
                                        // real slot must be picked.
                                        SlotItem item = new SlotItem();
                                        item.setSlot(errorText);
                                        item.setSlotId("");

                                        slotList.add(item);


                                        if (((AppCommon.getInstance().pickupModel).getDateSlots().get(i)).getSlots() != null) {
                                            for (int mn = 0; mn < ((AppCommon.getInstance().pickupModel).getDateSlots().get(i)).getSlots().size(); mn++) {
                                                slotList.add(((AppCommon.getInstance().pickupModel).getDateSlots().get(i)).getSlots().get(mn));
                                            }
                                        }

                                        if (slotList.size() > 0) {
                                            AuditSpinnerAdapter dateAdapter = new AuditSpinnerAdapter(slotList, context);
                                            slotSpinner.setAdapter(dateAdapter);
                                            slotSpinner.setSelection(0);
                                        }
                                        // Only the first date whose text matches, ignoring case,
                                        // fills the slot list.
                                        break;
                                    }
                                }
                            } else {
                                showError("Common list is empty.Please try gain later.");
                                return;
                            }

                        } else {
                            showError("Date list empty.Please try gain later.");
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                    return;
                }
            });


            slotSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Selection events can fire before any date has filled slotList, so an
                        // empty list is ignored.
                        if (slotList == null || slotList.isEmpty() || slotList.size() <= 0) {
                            FileLogger.logToFileOnly(logTag, "tote Slot list empty.");
                            return;
                        }

                        SlotItem item = slotList.get(position);
                        m_SelectedToteCode = item.getSlotId();
                        m_SelectedSlot = item.getSlot();
                        FileLogger.logToFileOnly(logTag, "tote m_SLotSpinner selected slot id  -" + m_SelectedToteCode + " m_SelectedSlot -" + m_SelectedSlot);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "m_SLotSpinner exception -" + ex.toString());
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                    return;
                }
            });


            alertNoBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        baseActivity.toggleProgress(false, 1067);
                        // No and the cancel icon run the same cleanup and must be kept in step.
                        // Nulling dialogBuilder2 forces a fresh builder on the next call.
                        saveUserSession("", "", "", "");
                        m_OrderReschedulDialog2.dismiss();
                        dialogBuilder2 = null;

                        // For a rejection, the order checkbox is unticked and re-enabled so the
                        // user can choose again.
                        if (orderReject) {
                            setCheckboxChecked(false);
                            setCheckboxState(true);
                        }

                        DecoratedBarcodeView barcodeView = HuScanningFragment.barcodeView;
                        if (barcodeView != null) {
                            barcodeView.h();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            alertYesBtn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {

                        // Checks run in order: a real date, then a slot id, then slot text that is
                        // not the placeholder. The first failure shows its message and leaves the
                        // dialog open.
                        if (m_SelectedDate == null || m_SelectedDate.isEmpty() || m_SelectedDate.equalsIgnoreCase(m_ExpectedDate)) {
                            showError("Please select date.");
                            return;
                        } else if (m_SelectedToteCode == null || m_SelectedToteCode.isEmpty()) {
                            showError("Please select slot and retry.");
                            return;
                        } else if (m_SelectedSlot == null || m_SelectedSlot.isEmpty() || m_SelectedSlot.equalsIgnoreCase(errorText)) {
                            showError("Please select slot.");
                            return;
                        } else {

                            // While the picture panel is visible, Yes is blocked until busy is
                            // true.
                            if (layout2.getVisibility() == View.VISIBLE && !busy) {
                                FileLogger.logToFileOnly(logTag, "ValidateData Return - Please take Rejection reason picture.");
                                showError("Please take a picture of Rejection reason.");
                                return;
                            }
                            FileLogger.logToFileOnly(logTag, "RescheduleReasonImageCaptured - " + busy);
                            if (busy) {
                                // The uploaded file name is the order's photo name with ".jpg"
                                // appended.
                                String rejectionNotes = order.getPhotoName() + ".jpg";
                                uploadSignaturePending(rejectionNotes, mqttMsg, order, remarks, orderReject, hiddenIdsList, type, ordersList, m_OrderReschedulDialog2, dialogBuilder2);
                            } else {
                                finishRejectionSelection(mqttMsg, order, remarks, orderReject, hiddenIdsList, type, ordersList, m_OrderReschedulDialog2, dialogBuilder2);
                            }
                            return;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        DebugLog.log(logTag, "resumeScanner() called", 2);
                    }
                }
            });

            m_capturedReasonimage.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        String rejectionNotes = order.getPhotoName();
                        FileLogger.logToFileOnly(logTag, "m_capturedReasonimage is clicked..");

                        // A null photo name gives no file name for the camera, so the tap is only
                        // logged.
                        if (rejectionNotes != null) {
                            if (AppCommon.getInstance().checkCameraPermission(baseActivity, 7)) {
                                startCameraForRejection(rejectionNotes, "1");
                            } else {
                                showError("Please enable camera permission from App settings.");
                            }
                        } else {
                            DebugLog.log(logTag, "Pending Order rejection Reason Image name is null -" + rejectionNotes, 2);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        baseActivity.toggleProgress(false, 1067);
                        saveUserSession("", "", "", "");
                        m_OrderReschedulDialog2.dismiss();
                        dialogBuilder2 = null;

                        if (orderReject) {
                            setCheckboxChecked(false);
                            setCheckboxState(true);
                        }

                        DecoratedBarcodeView barcodeView = HuScanningFragment.barcodeView;
                        if (barcodeView != null) {
                            barcodeView.h();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            // The framework title divider is looked up by resource name and may not exist on every
            // platform build, hence the null check before recolouring it.
            int dividerId = m_OrderReschedulDialog2.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = m_OrderReschedulDialog2.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(baseActivity.getResources().getColor(R.color.white));
            }

            if (baseActivity != null) {
                baseActivity.setFinishOnTouchOutside(false);
            }



        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }






}
