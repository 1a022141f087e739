package app.order;

import app.network.SafeRetrofitClient;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.d_2;
import androidx.appcompat.app.e_2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Activity.Camera2Activity;
import com.pridatro.drarotro.PojoClasses.CnImage;
import com.pridatro.drarotro.PojoClasses.ConsignmentOrder;
import com.pridatro.drarotro.PojoClasses.EwayBillDetails;
import com.pridatro.drarotro.PojoClasses.SlotItem;
import com.pridatro.drarotro.PojoClasses.UploadResponse;
import com.pridatro.drarotro.R;

import app.adapters.HuScanningFragment;
import app.delivery.QcCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.payment2.DialogActionListener;
import callbacks.ResignationListener;
import app.pendingorder.PendingOrderFragment;
import app.pickup.toteadapter.OrderItemAdapter;
import app.model.RejectionItem;
import app.zalvavik.EwayBillRefreshTask;
import app.valtavia.PartialPaymentDialog;
import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import app.device.UserSession;
import errors.ViewUtils;
import prefs.PreferenceHelper;
import order.Order;

public class CnListController implements ResignationListener, DialogActionListener {
    public static ResignationListener orderListener;
    public static DialogActionListener eventListener;
    static boolean isImageCaptured;
    static boolean forceQuit;
    private d_2.a_2 alertBuilder;
    private d_2 confirmDialog;
    public Context context;
    public PendingOrderFragment orderManager;
    public SharedPreferences preferences;
    public e_2 appCompatActivity;
    private d_2 alertDialog4;
    Uri uri;
    public String logTag = CnListController.class.getSimpleName();
    String tripId = "";
    String invoiceNo = "";
    String barcodeValue = "";
    String orderId3 = "";
    String errorMessage = "";
    String centreName = "";
    String orderNumber = "";
    String lastMessage = "";
    String customerPhone = "";
    String consigneeName = "";
    String deliveryType = "";
    String filterType = "";
    private String cnStatus2 = "";
    private String pendingText = "";
    String errorText;
    ArrayList<ConsignmentOrder> cnList;
    public final String cachedOrderId;
    public boolean isCartRejection;
    private final int ROW_TYPE_FOOTER;
    public String rejectionCode;
    public String paymentNote;
    public ArrayList<RejectionItem> cachedCallbacks;
    public ArrayList<String> capturedImageNames;
    String errorMessage2;
    ArrayList<SlotItem> slotList;
    String selectedDate;
    String errorMessage3;
    String qrCode;
    d_2.a_2 rejectionDialogBuilder;
    private String lastError;
    public boolean isRefreshing;
    boolean isLoading;
    AlertDialog.Builder alertBuilder2;
    public BaseActivity baseActivity;

    public void showRejectionReasonDialog(final int paymentAmount, final boolean isItemTotePick, final boolean toggleState, boolean callFromPartialReport, final OrderItemAdapter.ToteAssetAdapter m_Activity, final boolean toggled, final QcCallback callback, final Order order) {
        try {
            // Clears the rejection code and payment note on the cart repository before a new
            // reason is picked, so a cancelled dialog leaves them empty.
            baseActivity.getCartRepository(baseActivity).rejectionCode = "";
            baseActivity.getCartRepository(baseActivity).paymentNote = "";
            View view = baseActivity.getLayoutInflater().inflate(R.layout.dialogheaderlayout, null);
            TextView textView = (TextView) view.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(baseActivity, textView);
            textView.setText("SELECT REASON");
            textView.setTextSize(20);
            // Any earlier reason dialog is dismissed before the builder is replaced, so only one
            // reason dialog is ever tracked in confirmDialog.
            ViewUtils.dismissDialog(alertBuilder, confirmDialog);
            alertBuilder = new d_2.a_2(baseActivity);
            LayoutInflater m_Factory = baseActivity.getLayoutInflater();
            View textEntryView = m_Factory.inflate(R.layout.reasonsdialoglistview, null);
            ListView dialogList = (ListView) textEntryView.findViewById(R.id.dialoglist);
            TextView title = (TextView) textEntryView.findViewById(R.id.title);
            AppCommon.applyBoldFontToTextView(baseActivity, title);
            LinearLayout rejectionOptionLayout = (LinearLayout) textEntryView.findViewById(R.id.rejectionoptionbutton);
            rejectionOptionLayout.setVisibility(View.GONE);
            Button button_one = (Button) textEntryView.findViewById(R.id.cancelbutton);
            AppCommon.applyBoldFontToButton(baseActivity, button_one);
            confirmDialog = alertBuilder.create();
            confirmDialog.setCancelable(false);
            confirmDialog.h(view);
            confirmDialog.j(textEntryView);
            confirmDialog.show();
            if (isCartRejection) {
               // Reason list source: cart rejections take earningsData single items, otherwise
               // uploadHelperAlt single items; the checks below may override this choice.
               cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().earningsData.getSingleItems();
            } else {
               cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().uploadHelperAlt.getSingleItems();
            }
            // A partial-report call overrides the cart/non-cart choice above with the partial
            // items list.
            if (callFromPartialReport) {
               cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().uploadHelperAlt.getPartialItems();
            }
            // When the order's reject reason key is "1", this block overrides every earlier
            // choice: all items for a full rejection, single items otherwise.
            if (order.rejectReasonKey().equalsIgnoreCase("1")) {
                DebugLog.logMessage(logTag, "m_ItsFullRejectionCase : " + orderManager.fullRejectionCase);
                if (orderManager.fullRejectionCase) {
                   cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().uploadHelperAlt.getAllItems();
                    DebugLog.logMessage(logTag, "CART_APPROACH - full rejection case, hence taking AllItems as rejection list ");
                } else {
                   cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().uploadHelperAlt.getSingleItems();
                    DebugLog.logMessage(logTag, "CART_APPROACH, hence taking SingleItems as rejection list ");
                }
                // A reverse flag of "2" forces the all-items list even when the full-rejection
                // flag is false, so this check must stay after the one above.
                if (order.getReverseFlag().equalsIgnoreCase("2")) {
                   cachedCallbacks = (ArrayList<RejectionItem>) AppCommon.getInstance().uploadHelperAlt.getAllItems();
                    DebugLog.logMessage(logTag, "CART_APPROACH, SDP_REVERSE_ORDER, taking AllItems as rejection list ");
                }
            }
            // With no reasons there is nothing to pick, so the dialog that was already shown is
            // closed and the method returns without calling the callback.
            if (cachedCallbacks == null || cachedCallbacks.size() == 0) {
                FileLogger.logToFileOnly(logTag, "Cannot proceed as list is null or empty");
                try {
                    confirmDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            final ArrayAdapter<String> dialogListAdapter = new ArrayAdapter<String>(baseActivity, android.R.layout.simple_list_item_1);
            // The adapter and the click handler both read the cart repository's cachedCallbacks,
            // not the list chosen above on this instance. Positions only line up when both refer
            // to the same list.
            if (baseActivity.getCartRepository(baseActivity).cachedCallbacks != null) {
                for (int i = 0; i < baseActivity.getCartRepository(baseActivity).cachedCallbacks.size(); i++) {
                    dialogListAdapter.add(baseActivity.getCartRepository(baseActivity).cachedCallbacks.get(i).getDesc());
                }
            }
            dialogList.setAdapter(dialogListAdapter);
            // Cancel reports the toggle back to the caller and posts a ChangeCheckBoxState bundle
            // carrying the payment amount. The dialog is closed in finally even if the post
            // throws.
            button_one.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        callback.onToggled(toggled);
                        DebugLog.log(logTag, "User Item clicked " + paymentAmount, 1);
                        Bundle bundle = new Bundle();
                        bundle.putString("DismissKey", "ChangeCheckBoxState");
                        bundle.putInt("PaymentAmt", paymentAmount);
                        EventBus.getDefault().post(bundle);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag, "Cancel reject dialog click exception : " + e.toString());
                    } finally {
                        if (confirmDialog != null) {
                            confirmDialog.dismiss();
                        }
                        // Detaching the adapter stops a late item tap from reaching the list after
                        // cancel.
                        dialogList.setAdapter(null);
                    }
                }
            });
            dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // An empty or null reason list shows a toast and reverts the toggle
                        // instead of reporting a selection.
                        if (baseActivity.getCartRepository(baseActivity).cachedCallbacks != null && !baseActivity.getCartRepository(baseActivity).cachedCallbacks.isEmpty()) {
                            final String selectedItemId = baseActivity.getCartRepository(baseActivity).cachedCallbacks.get(position).getId();
                            final String selectedItemDesc = baseActivity.getCartRepository(baseActivity).cachedCallbacks.get(position).getDesc();
                            DebugLog.log(logTag, "m_ToteReasonListView position " + position, 1);
                            DebugLog.log(logTag, "m_ToteReasonListView position data " + selectedItemDesc, 1);
                            DebugLog.log(logTag, "m_ToteReasonListView position data id " + selectedItemId, 1);
                            callback.onItemChanged(selectedItemId, selectedItemDesc);
                            return;
                        }
                        baseActivity.showToast("Please restart app list is empty");
                        callback.onToggled(toggled);
                    } catch (Exception e) {
                        e.printStackTrace();
                        callback.onToggled(toggled);
                        FileLogger.logToFileOnly(logTag, "exception " + e.toString());
                    } finally {
                        confirmDialog.dismiss();
                    }
                }
            });
            // Hides the platform title divider when the theme provides one; getIdentifier returns
            // 0 when it does not, and the lookup then finds nothing.
            int divierId = confirmDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = confirmDialog.findViewById(divierId);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            callback.onToggled(toggled);
            e.printStackTrace();
        }
    }

    public void updatePendingOrders(final boolean isForUpdateAll, final Order pendingOrder, final ArrayList<EwayBillDetails> currentCartList, final String orderId) {
        try {
            for (int i = 0; i < currentCartList.size(); i++) {
                // The pending order's status is compared with each cart entry's order id. For a
                // single update it must also equal orderId; the loop stops after the first match,
                // so the order is filled in at most once.
                if (pendingOrder.getOrderStatus().equalsIgnoreCase(currentCartList.get(i).getOrderId())) {
                    if (isForUpdateAll) {
                        FileLogger.logToFileOnly(logTag, "on all update");
                        populateOrderDetails(pendingOrder);
                        break;
                    }
                    if (pendingOrder.getOrderStatus().equalsIgnoreCase(orderId)) {
                        FileLogger.logToFileOnly(logTag, "On selective update = " + orderId);
                        populateOrderDetails(pendingOrder);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception in PendingOrderSingletonClass = " + e.toString());
        }
    }

    public void startCameraForRejection(String msg, String isFromReschedule) {
        if (baseActivity != null && !baseActivity.isFinishing()) {
            Intent i = new Intent(baseActivity, Camera2Activity.class);
            // SINGLE_TOP with CLEAR_TOP reuses a running camera activity instead of stacking a new
            // one on top.
            i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            FileLogger.logToFileOnly(logTag, "Inside StartCameraForRejectionReason..");
            String aFileName = msg + ".jpg";
            // The camera screen is started with this preference flag and the reschedule flag, so
            // both must be written before startActivity.
            baseActivity.putPrefString("Imageview_Clicked_RejectionReason", "YES");
            // Only "1" counts as coming from reschedule; any other value, including empty, stores
            // "NO".
            if (isFromReschedule.equalsIgnoreCase("1")) {
                baseActivity.putPrefString("isFromReschedule", "YES");
            } else {
                baseActivity.putPrefString("isFromReschedule", "NO");
            }
            i.putExtra("BillImageName", aFileName);
            i.putExtra("RequestCode", "" + AppCommon.code213);
            baseActivity.startActivity(i);
        }
    }

    public void startRejectionTask(boolean isFromPending, String orderId, String cartList, final Order allOrdersList) {
        EwayBillRefreshTask mEwayBillRefreshTask;
        mEwayBillRefreshTask = new EwayBillRefreshTask(true, orderId, cartList, allOrdersList, new WeakReference<>(baseActivity));
        mEwayBillRefreshTask.execute();
    }

    @Override
    public void onAction(int formSource) {
        FileLogger.logToFileOnly(logTag, "Transaction dialogue dismiss form - " + formSource);
        baseActivity.showTransactionProgress(false, 2.0);
        try {
            // The confirm button stays disabled until the transaction dialog is dismissed. Here it
            // is enabled again and the flag is reset to "False", so this only runs once per
            // disable.
            String isConfirmDesableStr = preferences.getString("isConfirmButtonDesable", "");
            FileLogger.logToFileOnly(logTag, "After isConfirmButtonDesable - " + isConfirmDesableStr);
            if (isConfirmDesableStr.equalsIgnoreCase("True")) {
                if (PartialPaymentDialog.submitButton != null) {
                    PartialPaymentDialog.submitButton.setEnabled(true);
                }
                preferences.edit().putString("isConfirmButtonDesable", "False").apply();
                preferences.edit().commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void uploadSignaturePending(String filePathName, final String reasonID, final Order pendingOrder, final String ConsignmentNo, final boolean a_isComingFromHuCheckinScreen, final String reasonDesc, final String a_PendingHuIdForAsync, final String tripID, final d_2 dialogInterface, final d_2.a_2 alertDialog) {
        try {
            FileLogger.logToFileOnly(logTag, "StartUploadingSignturePending name is - " + filePathName);
            // isLoading stops a second upload from starting while one is in flight. It is cleared
            // in every finally path of the callbacks and in the catch blocks below.
            if (isLoading) {
                FileLogger.logToFileOnly(logTag, "StartUploadingSignturePending() already going on, hence return");
                return;
            }
            // Closes any earlier progress state before opening the upload progress.
            setProgress(false, 1999);
            setProgress(true, 1010);
            String clientInfo = "";
            try {
                clientInfo = AppCommon.getInstance().readStringOrImei(context, "ClientInfoList", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The signature file is read from the signature debug folder under the external data
            // directory, using the name that was passed in.
            File file = new File(AppCommon.getExternalDataDir() + "/" + AppCommon.signatureDebugDir + "/" + filePathName);
            if (file.getName() == null) {
                FileLogger.logToFileOnly("sign", "StartUploadingSignturePending - File name cannot be empty.");
                setProgress(false, 1012);
                return;
            }
            try {
                if (!file.exists()) {
                    FileLogger.logToFileOnly("sign", "StartUploadingSignturePending - File name doesnot exist.");
                    setProgress(false, 1013);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                setProgress(false, 1014);
                return;
            }
            String user_name = UserSession.getInstance().getUserName(context);
            String sessionId = AppCommon.getInstance().loadSessionId(context);
            DebugLog.log(logTag, "StartUploadingSignturePending - Signature - Path : " + file.getAbsolutePath(), 2);
            RequestBody photo_body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            Map<String, RequestBody> requestData = new HashMap<>();
            String aFileName = file.getName();
            FileLogger.logToFileOnly(logTag, "StartUploadingSignturePending - Signature - aFileName after .jpg check => " + aFileName);
            requestData.put("fileToUpload", photo_body);
            // The multipart part name carries the filename inline as "sessionId|user-11-name". For
            // example, session S, user U and file a.jpg give filename "S|U-11-a.jpg".
            String key_new = "fileToUpload\";  filename=\"" + sessionId + "|" + user_name + "-11-" + file.getName() + "\"";
            FileLogger.logToFileOnly(logTag, "StartUploadingSignturePending - Signature - UPLOAD IMAGE FOR RESTAURANT ORDER REQUEST DATA -> " + requestData + "key_new  " + key_new);
            try {
                isLoading = true;
                AppCommon.getInstance().getLastSyncTime();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgentHeader = AppCommon.getInstance().getWebviewUserAgent(context);
                // getLastSyncTime is called again here and prefixed to the file name, so the sent
                // name can differ from the one built by the call above.
                Call<String> call = SafeRetrofitClient.getInstance().getApi().uploadFile(requestData, "text/plain", acceptHeader, userAgentHeader, sessionId, user_name, AppCommon.stringElevenL, AppCommon.getInstance().getLastSyncTime() + aFileName, AppCommon.jpegExt, clientInfo, key_new);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag, "StartUploadingSignturePending - Signature - UPLOAD ORDER GOT RESPONSE -> " + response.body());
                            // A null or non-JSON body makes parsing or getStatus throw; the catch
                            // below then only closes the progress, and finishRejectionSelection is
                            // not called.
                            UploadResponse aUploadResponse = new Gson().fromJson(response.body(), new TypeToken<UploadResponse>() {
                            }.getType());
                            // The local signature is deleted only after the server reports
                            // success, and the rejection continues whether or not the delete
                            // worked.
                            if (aUploadResponse.getStatus().equals("success")) {
                                if (file.delete()) {
                                    DebugLog.log(logTag, "StartUploadingSignturePending - Signature - Image deleted : ", 2);
                                } else {
                                    DebugLog.log(logTag, "StartUploadingSignturePending - Signature - Image Not deleted : ", 2);
                                }
                                setProgress(false, 1999);
                                finishRejectionSelection(reasonID, pendingOrder, ConsignmentNo, a_isComingFromHuCheckinScreen, reasonDesc, a_PendingHuIdForAsync, tripID, dialogInterface, alertDialog);
                            } else {
                                showError(aUploadResponse.getMessage());
                                setProgress(false, 1015);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setProgress(false, 1015);
                        } finally {
                            isLoading = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            setProgress(false, 1016);
                            FileLogger.logToFileOnly(logTag, "StartUploadingSignturePending FAILURE -> " + t.toString());
                            // Timeouts and unknown hosts are shown to the user as connectivity
                            // problems; every other failure gets a generic message.
                            if ((t instanceof SocketTimeoutException) || (t instanceof UnknownHostException)) {
                                showError("Please check your internet connection !!!");
                            } else {
                                showError("Something went wrong !!!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(logTag, "StartUploadingSignturePending Excep : " + e.toString());
                        } finally {
                            isLoading = false;
                        }
                    }
                });
            } catch (Exception e) {
                FileLogger.logToFileOnly(logTag, "StartUploadingSignturePending Exception - Image Not deleted : ");
                e.printStackTrace();
                isLoading = false;
                setProgress(false, 1017);
            }
        } catch (Exception e) {
            e.printStackTrace();
            isLoading = false;
            setProgress(false, 1018);
        }
    }

    public void finishRejectionSelection(String reasonID, final Order pendingOrder, String ConsignmentNo, boolean a_isComingFromHuCheckinScreen, String reasonDesc, String a_PendingHuIdForAsync, String tripId, d_2 confirmationBuilder, d_2.a_2 builder) {
        try {
            // Pauses the HU scanner through its h() call, if a scanner view is present, before the
            // rejection is finished.
            if (HuScanningFragment.barcodeView != null) {
                HuScanningFragment.barcodeView.h();
            }
            lastError = "" + AppCommon.getInstance().getLastSyncTime();
            // capturedImageNames keeps growing across calls. Each save writes the whole list to
            // the key built from consignment number, order code and reverse flag. For example,
            // CN1, code X and flag 0 give "RejectionReasonList-CN1-X-0".
            capturedImageNames.add(reasonID);
            try {
                String captureListString = new Gson().toJson(capturedImageNames);
                String uniqueId = pendingOrder.getOrderCode();
                String reverse = pendingOrder.getReverseFlag();
                String captureListId = "RejectionReasonList-" + ConsignmentNo + "-" + uniqueId + "-" + reverse;
                FileLogger.logToFileOnly(logTag, "RejectionReasonList is - " + captureListId);
                // Preferences are loaded lazily here because this method can run before they have
                // been set on this instance.
                if (preferences == null) {
                    preferences = PreferenceHelper.getPreferences(baseActivity);
                }
                preferences.edit().putString(captureListId, captureListString).apply();
                preferences.edit().commit();
            } catch (Exception e) {
                FileLogger.logToFileOnly(logTag, "Exception in saving rejection reason  list in sharedPreferences");
                e.printStackTrace();
            }
            setProgress(false, 111);
            FileLogger.logToFileOnly(logTag, "a_isComingFromHuCheckinScreen - " + a_isComingFromHuCheckinScreen + " m_PendingHuIdForAsync -" + a_PendingHuIdForAsync);
            // Coming from HU check-in, the session is always saved, but the HU_SCANNING event is
            // posted only when a pending HU id is present. Otherwise the full rejection is
            // confirmed directly.
            if (a_isComingFromHuCheckinScreen) {
                saveUserSession(reasonID, reasonDesc, selectedDate, qrCode);
                if (a_PendingHuIdForAsync != null && !a_PendingHuIdForAsync.isEmpty()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("API", "HU_SCANNING");
                    bundle.putParcelable("Order", pendingOrder);
                    bundle.putString("reasonId", reasonID);
                    bundle.putString("reasonDesc", reasonDesc);
                    bundle.putString("RESCHEDULEDATE", selectedDate);
                    bundle.putString("RESCHEDULETIME", qrCode);
                    bundle.putString("trip_id", tripId);
                    bundle.putString("TOTE_ID", a_PendingHuIdForAsync);
                    bundle.putBoolean("HU_CHECKIN_SCREEN", true);
                    EventBus.getDefault().post(bundle);
                    confirmationBuilder.dismiss();
                }
            } else {
                getConfirmationData(reasonID, reasonDesc, selectedDate, qrCode, "FULL REJECTION", pendingOrder, ConsignmentNo, tripId, "1", true, "");
            }
            // The dialog is dismissed here on every path. In the HU case it is dismissed a second
            // time, since it was already dismissed above.
            confirmationBuilder.dismiss();
            rejectionDialogBuilder = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String result, String orderId, String onActionName) {
        try {
            // Result is the image file name inside the CN images folder. The image is attached
            // only to the first consignment whose number matches orderId, ignoring case.
            String filePath = AppCommon.getCnImagesDir() + File.separator + result;
            File file = new File(filePath);
            if (file.exists()) {
                uri = Uri.fromFile(file);
                FileLogger.logToFileOnly(logTag, "addCNImage file exist: " + uri);
                if (cnList != null) {
                    for (int i = 0; i < cnList.size(); i++) {
                        if (orderId.equalsIgnoreCase(cnList.get(i).getConsignmentNo())) {
                            // A fresh list is built from the existing images plus the new one and
                            // set back, so the consignment's previous list object is not changed
                            // in place.
                            List<CnImage> arrImages = new ArrayList<>();
                            if (!cnList.get(i).getItems().isEmpty()) {
                                arrImages.addAll(cnList.get(i).getItems());
                            }
                            CnImage cnImage = new CnImage();
                            cnImage.setCnImageName(result);
                            cnImage.setCnImageUri(uri.toString());
                            arrImages.add(cnImage);
                            cnList.get(i).setItems(arrImages);
                            break;
                        }
                    }
                } else {
                    FileLogger.logToFileOnly(logTag, "addCNImage CN List is null");
                }
            } else {
                FileLogger.logToFileOnly(logTag, "addCNImage file does not exist");
            }
            // "Deliver" posts the CN list even when the file was missing or no consignment
            // matched.
            if (onActionName.equalsIgnoreCase("Deliver")) {
                postDeliverCnList();
            }
        } catch (Exception e) {
            FileLogger.logToFileOnly(logTag, "addCNImage Exception: " + e.toString());
        }
    }
}
