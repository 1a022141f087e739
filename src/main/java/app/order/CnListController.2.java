package app.order;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.appcompat.app.e_2;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.HuScanningFragment;
import app.adapters2.AuditSpinnerAdapter;
import app.announce.CheckOutSingleton;
import app.zalvavik.CnListRequest;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.payment2.DialogActionListener;
import app.pendingorder.PendingOrderFragment;
import app.request.JsonRequestDataCreator;
import callbacks.ResignationListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.CancelReasonResponse;
import com.pridatro.drarotro.PojoClasses.CnItem;
import com.pridatro.drarotro.PojoClasses.IdDescription;
import com.pridatro.drarotro.PojoClasses.OrderFields;
import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;
import com.pridatro.drarotro.PojoClasses.ResendOtpResponse;
import com.pridatro.drarotro.PojoClasses.SlotItem;
import com.pridatro.drarotro.R;
import errors.AnnouncementHelper;
import errors.ViewUtils;
import items.ListItem;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import orders.Order;
import preferences.PreferenceHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CnListController implements ResignationListener , DialogActionListener {

    /**
     * These static fields are shared by every instance of the controller and outlive any single
     * screen.
     */
    public static ResignationListener sharedListener;
    public static ImageView sharedImageView;
    Uri uri;
    public final String baseUrl, cachedOrderId, prefixKeyC;
    public final String prefixKeyD, prefixKeyF, cacheKey;
    public boolean isCartRejection;
    public ArrayList<OrderItemDetailsQc> orderItems;
    static Dialog progressDialog;
    public Dialog progressDialog2;
    public e_2 appCompatActivity;
    public PendingOrderFragment orderManager;
    public Context context;
    public BaseActivity baseActivity;
    public AlertDialog alertDialogMain;
    private AlertDialog.Builder dialogBuilder;
    public String logTag = CnListController.class.getSimpleName();
    public SharedPreferences prefs;
    private AnnouncementHelper callTag;
    public CnListRequest bottomSheet;
    public androidx.appcompat.app.AlertDialog.Builder cnDialogBuilder;
    public androidx.appcompat.app.AlertDialog cnDialog;
    public androidx.appcompat.app.AlertDialog activeDialog;
    String pendingSearchText;
    boolean isLoading;
    String orderId2 = "", contactPhone = "", amountText = "", orderNumber = "", customerName = "", billDate = "", cnType = "", orderStatus = "",
            cnAmount = "", deliverReasonId = "", cnStatus = "", filterStatus = "", filterType = "", pendingCounter = "", regionName = "", centreName = "";
    androidx.appcompat.app.AlertDialog.Builder dialogBuilder5;
    ArrayList<CnItem> cnList;
    private final int ROW_TYPE_FOOTER, ROW_TYPE_EMPTY, pendingCounterR, pendingCounterS;
    private androidx.appcompat.app.AlertDialog alertDialog4;
    private androidx.appcompat.app.AlertDialog alertDialog5;
    private int cnCount;
    private String cnNumberInput;
    String eWayBillNo;
    String extraInfo;
    ArrayList<String> ewayBillList;
    public ArrayList<ListItem> itemList;
    String errorText;
    String selectedText;
    ArrayList<SlotItem> slotItems, slotList;

    /**
     * This always asks for the first page ("1"), with no direction text and the caller's direction
     * value. caller is only used for the log line.
     */
    public void callLazyLoaderAsync(final String s, final String numOfRows, final int direction, final int fromPaging, BaseActivity callingActivity, final int typeList, int caller) {
        FileLogger.logToFileOnly(logTag, "callLazyLoaderAsync called from " + caller);
        new LazyLoaderAsyncTask(s, "", "1", numOfRows, direction, fromPaging, callingActivity, typeList).execute();
    }

    public void removeOrderAndRefresh(String rCode, String tripNum, String isHub, Order m, String isFastTag,
                                      String rToken, String source, String orderNumber, String tag,
                                      OrderFields curOrder) {
        try {
            FileLogger.logToFileOnly(logTag, "CN no " + orderNumber);
            // Only the first consignment whose number matches, ignoring case, is removed. The
            // break stops the loop right after the remove, before any index shift matters.
            for (int i = 0 ; i < cnList.size(); i++){
                if(cnList.get(i).getConsignmentNo().equalsIgnoreCase(orderNumber)){
                    cnList.remove(i);
                    break;
                }
            }

            // The tag picks which list is re-posted. Any tag other than the deliver or reject tags
            // leaves the adapter unchanged and is only logged.
            if (tag.equalsIgnoreCase("DeliverImage")||tag.equalsIgnoreCase("DeliverResendOtp")||tag.equalsIgnoreCase(AppCommon.id)) {
                    postDeliverCnList();

            } else if (tag.equalsIgnoreCase("RejectImage")||tag.equalsIgnoreCase(AppCommon.rejectImageTag)) {
                postRejectCnList();
            } else {
                FileLogger.logToFileOnly(logTag, "Adapter not refresh !!!!");
            }

            // Once the last consignment is gone, the list is requested again from the server with
            // "1" as the final argument, so the screen does not stay empty.
            if(cnList.size()==0){
               getCnListData("",tripNum,curOrder.getOrderId(),
                       curOrder.getCustomerName(),"","",
                       "",m.getReferenceNo(),
                       curOrder.getMerchantPhone(),
                       curOrder.getPickupTime(),
                       curOrder.getDeliveryTime(),curOrder.getRemarks(),
                       curOrder.getPaymentMode(),m,"1");
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    // Loads the CN list page above ("up") or below ("down") the saved page counter
    public void loadPageAsync(int direction, int pagingFlag, String numOfRows, int typeList) {
        try {
            // prefs is created lazily here and in the save methods below, so the first caller
            // fills it for everyone else.
            if (prefs == null) {
                prefs = PreferenceHelper.getDefaultPreferences(context);
            }
            // A missing page counter is sent as an empty string.
            String pageCounter = prefs.getString(AppCommon.pageCounterKey, "");
            // A direction of 1 means "up", and every other value means "down".
            String directionText = direction == 1 ? "up" : "down";
            // When pagingFlag is 1, no direction text is sent and the saved page counter alone
            // decides the page. Both branches pass 5 as the task's direction argument, whatever
            // the caller gave.
            if (pagingFlag == 1) {
                new LazyLoaderAsyncTask(pageCounter, "", "0", numOfRows, 5, pagingFlag, baseActivity, typeList).execute();
            } else {
                new LazyLoaderAsyncTask(pageCounter, "" + directionText, "0", numOfRows, 5, pagingFlag, baseActivity, typeList).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a resend-OTP request and returns a status code that is also stored in cnCount. The
     * codes are 6 for success, 2 for a server error, 3 for an unknown host or timeout, 5 for any
     * other call failure, 4 for a failure while building the request, and 1 when no request body
     * could be made. cnNumberInput always holds the message to show with the code, and it is empty
     * on success.
     */
    public int resendOtpServerCall(String orderId, int isOtpReason, String enterOtpText, String movement, String resendType, String voiceOtp, String scNumber, String typeText, String activityState, String cellTower) {
        try {
            String sessionId = AppCommon.getInstance().loadSessionId(baseActivity);
            String userName = UserSession.getInstance().getUserName(baseActivity);
            String phoneIMEI = AppCommon.getInstance().readStringOrImei(baseActivity, "DeviceIMEI", "NONE");
            DebugLog.logMessage(logTag, "client Id : " + movement);
            String requestData = JsonRequestDataCreator.getInstance().createResendOtpRequest(userName, "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(baseActivity), phoneIMEI, AppCommon.getInstance().getStatusCodeA(),
                    AppCommon.getInstance().getStatusCodeB(), orderId, sessionId, "" + isOtpReason, enterOtpText, movement,
                    resendType, voiceOtp, scNumber, typeText, activityState, cellTower);
            // A null request body stops here with code 1, before any network call. The shared
            // deliveryModel is cleared so the previous result is not reused.
            if (requestData == null) {
                cnCount = 1;
                cnNumberInput = "Please try again later.";
                AppCommon.getInstance().deliveryModel = null;
                return 1;
            }
            String genericRoadWest = baseActivity.getResources().getString(R.string.generic_road);
            String accessHeader = baseActivity.getResources().getString(R.string.specific_road);
            // The signature covers the exact requestData string passed to resendOtp below.
            // Changing the body after this line would send a signature that no longer matches it.
            String tokenValue = HmacSigner.getInstance().sign(accessHeader, requestData);
            String accept = AppCommon.getInstance().getContentType();
            String path = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(baseActivity);
            Call<String> tempCall = CertPinnedClient.getInstance().getApi().resendOtp(genericRoadWest, tokenValue, accept, path, userAgent, requestData);

            try {
                // execute() blocks until the server answers or the call fails, so this method has
                // to run off the main thread. Callers learn the outcome only from the returned
                // code.
                Response<String> response = tempCall.execute();
                Gson gson = new Gson();
                ResendOtpResponse deliveryModel = gson.fromJson(response.body(), new TypeToken<ResendOtpResponse>() {
                }.getType());
                FileLogger.logToFileOnly(logTag, "ResendOtpServerCall RESPONSE DATA -> " + response.body());
                // The server reports success only with the exact, case-sensitive text "success".
                // Any other value is treated as a server-side error, and its description is kept
                // for display.
                if (deliveryModel.getResponse().equals("success")) {
                    cnNumberInput = "";
                    cnCount = 6;
                    AppCommon.getInstance().deliveryModel = deliveryModel;
                    return 6;
                }
                cnNumberInput = deliveryModel.getErrorDesc();
                // The failed response is still kept in the shared model, unlike the
                // network-failure branches, which clear it.
                AppCommon.getInstance().deliveryModel = deliveryModel;
                cnCount = 2;
                // eWayBillNo is only set in this branch. It carries the server error code back to
                // the caller.
                eWayBillNo = deliveryModel.getError();
                return 2;
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(logTag, "ResendOtpServerCall RESPONSE FAILURE -> " + e.toString());
                // Both network branches show the same message. The different codes, 3 or 5, are
                // what tell an unreachable or slow host apart from other call failures.
                if (e instanceof UnknownHostException || e instanceof SocketTimeoutException) {
                    cnNumberInput = "Please check your internet connection and try again.";
                    cnCount = 3;
                    AppCommon.getInstance().deliveryModel = null;
                } else {
                    cnNumberInput  = "Please check your internet connection and try again.";
                    cnCount = 5;
                    AppCommon.getInstance().deliveryModel = null;
                }
                return cnCount;
            }
        } catch (Exception e) {
            e.printStackTrace();
            cnNumberInput = "Please try again later.";
            cnCount = 4;
            AppCommon.getInstance().deliveryModel = null;
            FileLogger.logToFileOnly(logTag, "ResendOtpServerCall Main exception : " + e.toString());
            return 4;
        }
    }

    public void checkGeofenceServerCall(String ordStatus, String ordCode, String ordType, String consignmentNo, String latValue, String lonValue, float orderAssigned, String wmsCode, String cnNumber, String ordId, Order m) {

        try {
            String userName = UserSession.getInstance().getUserName(context);
            String sessionId = AppCommon.getInstance().loadSessionId(context);
            String phoneIMEI = AppCommon.getInstance().readStringOrImei(context, "DeviceIMEI", "NONE");
            String ver = "" + AppCommon.getInstance().getLastSyncTime();
            String appVersion = AppCommon.getInstance().getAppVersion(context);
            String requestData = JsonRequestDataCreator.getInstance().createGeofenceRequest(userName, ver, appVersion,
                    phoneIMEI, AppCommon.getInstance().getStatusCodeA(), AppCommon.getInstance().getStatusCodeB(), sessionId, ordStatus, ordCode, ordType, cnNumber);

            if (requestData == null) {
                baseActivity.showToast("Cannot checkGeofenceServerCall as requestData is null");
            } else {

                // The progress view goes up before the call starts. It is taken down by
                // setLoaderState in the finally block of onResponse and at the top of onFailure.
                orderManager.showProgress(true, 5);
                String genericRoadWest = context.getResources().getString(R.string.generic_road);
                String accessHeader = context.getResources().getString(R.string.specific_road);
                String tokenValue = HmacSigner.getInstance().sign(accessHeader, requestData);
                String accept = AppCommon.getInstance().getContentType();
                String path = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(context);
                Call<String> tempCall = SafeRetrofitClient.getInstance().getApi().checkGeofence(genericRoadWest, tokenValue, accept, path, userAgent, requestData);

                // enqueue returns at once, and the response is handled later on the callback. Code
                // after this call cannot rely on the geofence result.
                tempCall.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag, "checkGeofenceServerCall response -> " + response.body());
                            Gson gson = new Gson();
                            CancelReasonResponse proFileModel = gson.fromJson(response.body(), new TypeToken<CancelReasonResponse>() {
                            }.getType());
                            // A body that Gson cannot turn into a model arrives here as null and
                            // only produces a retry toast.
                            if (proFileModel != null) {
                                if (proFileModel.getResponse().equals("success")) {
                                    try {
                                        orderManager.showGeoFenceDialog(proFileModel, latValue, lonValue, orderAssigned, wmsCode, consignmentNo, ordStatus, ordCode, ordType, ordId, cnNumber, m);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else {
                                    FileLogger.logToFileOnly(logTag, "error in checkGeofenceServerCall : " + proFileModel.getError() + " " + proFileModel.getErrorDesc());
                                    baseActivity.showToast(proFileModel.getErrorDesc());

                                    try {

                                        // Status 310 forces a checkout. The checkout source is
                                        // recorded first, then the checkout starts unless one is
                                        // already running, and the activity is finished on every
                                        // path below.
                                        if (proFileModel.getError().equalsIgnoreCase(AppCommon.statusCode310)) {

                                            try {
                                                AppCommon.getInstance().setCheckoutSource(context, AppCommon.stringElevenI);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            try {
                                                // The isRunning check keeps a second checkout from
                                                // starting while one is still in progress.
                                                if (!CheckOutSingleton.isRunning) {
                                                    FileLogger.logToFileOnly(logTag, "Get stuck order - FORCE_CHECKOUT_PROCESS_ORDER - Starting CheckOutIntentService !!!");
                                                    AppCommon.getInstance().checkOutSingleton(context, null, callTag);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                            if (AppCommon.getInstance() != null) {
                                                // A user who is not checked in is logged out of
                                                // check-in before the screen closes. A checked-in
                                                // user only has the screen closed.
                                                if (!AppCommon.getInstance().isCheckedIn(context)) {
                                                    FileLogger.logToFileOnly("shifttime", "57 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                                    AppCommon.getInstance().logoutFromCheckin(context, 3);
                                                    baseActivity.finish();
                                                } else {
                                                    baseActivity.finish();
                                                }
                                            } else {
                                                baseActivity.finish();
                                            }
                                        } else {
                                            // Non-310 errors show the description a second time,
                                            // since the same toast was already shown above.
                                            baseActivity.showToast(proFileModel.getErrorDesc());
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }


                                }
                            } else {
                                baseActivity.showToast("Response checkGeofenceServerCall is null, please retry !!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(logTag, "Exception in checkGeofenceServerCall : " + e.toString());
                        } finally {
                            baseActivity.setLoaderState(false, 6);
                        }


                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable error) {
                        FileLogger.logToFileOnly(logTag, "Exception in checkGeofenceServerCall : " + error.toString());
                        baseActivity.setLoaderState(false, 6);
                        try {
                            baseActivity.setProgressState(false, 8.0);
                            // Unknown host and timeout get separate messages. Every other failure
                            // shows the raw error text.
                            if (error instanceof UnknownHostException) {
                                baseActivity.showToast("Please check your internet connection");
                                DebugLog.log(logTag, "Please check your internet connection", 3);
                            } else if (error instanceof SocketTimeoutException) {
                                baseActivity.showToast("Slow internet, please retry");
                                DebugLog.log(logTag, "Slow internet, please retry", 3);
                            } else {

                                // Cancelled calls end silently so that a deliberate cancel does
                                // not look like an error.
                                if (ViewUtils.isCancelled(error)) {
                                    FileLogger.logMessage("checkGeofenceServerCall cancelled " + CertPinnedClient.callCancelled);

                                }else {
                                    baseActivity.showToast("Unknown Exception : " + error.toString());
                                    DebugLog.log(logTag, "Unknown Exception  : " + error.toString(), 3);
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception main checkGeofenceServerCall - " + e.toString());
            baseActivity.setLoaderState(false, 6);
        }

    }

    public void populateSpinner(Spinner chooseReasonSpinner) {
        try {
            // The list is reset even when no spinner is given, so stale slots never carry over.
            if (slotItems == null) {
                slotItems = new ArrayList<SlotItem>();
            } else {
                slotItems.clear();
            }

            if (chooseReasonSpinner != null) {
                // The spinner gets a single placeholder entry, labelled with errorText and with an
                // empty id. That empty id is how the placeholder stands apart from real slots.
                SlotItem spinnerItemObjects = new SlotItem();
                spinnerItemObjects.setSlot(errorText);
                spinnerItemObjects.setSlotId("");
                slotItems.add(spinnerItemObjects);

                // The old adapter is removed before the new one is attached.
                chooseReasonSpinner.setAdapter(null);
                AuditSpinnerAdapter adapterSpinner = new AuditSpinnerAdapter(slotItems, context);
                chooseReasonSpinner.setAdapter(adapterSpinner);
                adapterSpinner.refresh();
                // Selecting position 0 always shows the placeholder.
                chooseReasonSpinner.setSelection(0);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updatePaginationButtons(Button prevButton, Button nextButton, RelativeLayout paginationLayout, SwipeRefreshLayout swipeRefresh) {
        try {
        boolean hasPrev = isDeliverFlagSet();

        if (hasPrev) {
            setButtonEnabled(true, prevButton);
        } else {
            setButtonEnabled(false, prevButton);
        }

        boolean hasNext = isReasonFlagSet();
        if (hasNext) {
            setButtonEnabled(true, nextButton);
        } else {
            setButtonEnabled(false, nextButton);
        }
        try {
            // The bar is made visible before the final check. The check below may hide it again.
            paginationLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        boolean hasValidPageCounter = hasSavedCache();
        // The buttons and their bar are shown only when at least one direction is available and a
        // saved cache exists. Otherwise all three are hidden, even though the bar was made visible
        // just above.
        if ((hasNext || hasPrev) && hasValidPageCounter) {
            prevButton.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            paginationLayout.setVisibility(View.VISIBLE);
        } else {
            prevButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            paginationLayout.setVisibility(View.GONE);
        }


        setupClickListeners(prevButton, nextButton, swipeRefresh);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateCnPaginationButtons(String hasPrevText, String hasNextText, Button prevButton, Button nextButton, RelativeLayout paginationLayout,
                                          String mainStatus, String deliverReason, String cnTypeText) {
        FileLogger.logToFileOnly(logTag, "hasPrev - " + hasPrevText + "hasNext -" + hasNextText);
        boolean hasPrev = hasPreviousPage(hasPrevText);
        if (hasPrev) {
            setButtonVisible(true, prevButton);
        } else {
            setButtonVisible(false, prevButton);
        }
        boolean hasNext = isValidCode(hasNextText);
        if (hasNext) {
            setButtonVisible(true, nextButton);
        } else {
            setButtonVisible(false, nextButton);
        }
        boolean hasValidPageCounter = hasCnListPageCounter(mainStatus, deliverReason, cnTypeText);
        FileLogger.logToFileOnly(logTag, "hasValidPageCounter - " + hasValidPageCounter);
        // Because && binds tighter than ||, this reads as (no previous and no next) or no valid
        // counter. This method only ever hides the controls and never makes the bar visible.
        if (!hasPrev && !hasNext || !hasValidPageCounter) {
            FileLogger.logToFileOnly(logTag, "hasValidPageCounter not valid - ");
            prevButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            paginationLayout.setVisibility(View.GONE);
        }
    }

    public void saveCallingReasonList(ArrayList<IdDescription> orderReasonItems) {
        try {
            if (prefs == null) {
                prefs = PreferenceManager.getDefaultSharedPreferences(baseActivity);
            }
            // A null or empty list leaves the stored reason list as it was, rather than
            // overwriting it with an empty one.
            if (orderReasonItems != null && orderReasonItems.size() > 0) {
                SharedPreferences.Editor prefsEditor = prefs.edit();
                Gson gson = new Gson();
                String json = gson.toJson(orderReasonItems);
                prefsEditor.putString("CallingReasonList", json);
                // commit writes synchronously, so the list is on disk before this method returns.
                prefsEditor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    public void cleanupCode2(String isFromProcessOrder) {

        try {
            FileLogger.logToFileOnly(logTag, "cleanupCode() called - Activity - " + baseActivity);

            // Only "1" runs the cleanup. Any other value just logs. A null value throws, which the
            // outer catch logs, and the finally line still runs.
            if (isFromProcessOrder.equalsIgnoreCase("1")) {
                try {
                    // Each dismissal step has its own try, so one failing dialog does not stop the
                    // rest of the cleanup.
                    baseActivity.setLockState(1);
                    baseActivity.resetViews();
                    baseActivity.setProgressState(false,12345.0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    dialogBuilder5 = null;
                } catch (Exception e) {
                    e.printStackTrace();
                    dialogBuilder5 = null;
                }

                try {
                    if (dialogBuilder != null) {
                        DebugLog.logMessage(logTag, "m_AlertDialogPickOrder dismiss");
                        alertDialogMain.dismiss();
                        dialogBuilder = null;
                    } else {
                        DebugLog.logMessage(logTag, "m_PopupDialogBuilderPickOrder null");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dialogBuilder = null;
                }

                if (progressDialog2 != null) {
                    try {
                        progressDialog2.dismiss();
                        progressDialog2 = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        progressDialog2 = null;
                    }
                }

                try {
                    if (cnDialog != null) {
                        // cnDialog is set to null only when it was showing, but its builder is
                        // always cleared.
                        if (cnDialog.isShowing()) {
                            cnDialog.dismiss();
                            cnDialog = null;
                        }
                        cnDialogBuilder = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    cnDialog = null;
                    cnDialogBuilder = null;
                }


                // Unlike the steps around it, this one has no try of its own. A failure here skips
                // the progress and bundle steps below and goes to the outer catch.
                if (orderManager.builderFour != null) {
                    orderManager.confirmDialog.dismiss();
                    orderManager.builderFour = null;
                }

                try {
                    baseActivity.setProgressState(false, 2.0);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    baseActivity.postDismissBundle();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else{
                FileLogger.logToFileOnly(logTag, "isFromProcessOrder is 0 -> "+isFromProcessOrder);
            }
        }catch (Exception e){
            FileLogger.logToFileOnly(logTag, "cleanupCode excep -> "+e.toString());
            e.printStackTrace();
        }finally {

            // This line is always logged, whether the cleanup ran, was skipped or threw, so the
            // log shows each call's start and end.
            FileLogger.logToFileOnly(logTag, "cleanupCode() finished - Activity - " + baseActivity);
        }

    }

    public void saveEwayBillListPageCounter(String pageCounter, String billNo, String reason) {
        try {
            // For example, reason "R1", counter "2" and bill "B9" give the key
            // "EwayBillListPageCounter-R1-2-B9". The stored value is always empty, so only the
            // presence of the key carries meaning.
            String key = "EwayBillListPageCounter-" + reason + "-" + pageCounter + "-" + billNo;
            FileLogger.logToFileOnly(logTag, "EwayBillListPageCounter is - " + key);
            if (prefs == null) {
                prefs = PreferenceHelper.getDefaultPreferences(baseActivity);
            }
            // apply stores the value in memory straight away and writes it in the background. The
            // separate commit on a fresh editor has no changes of its own to write.
            prefs.edit().putString(key, "").apply();
            prefs.edit().commit();
        } catch (Exception m) {
            FileLogger.logToFileOnly(logTag, "Exception in saving EwayBillListPageCounter in sharedPreferences");
            m.printStackTrace();
        }


    }

    public void clearCachedOrderList() {
        try {
            // huList is static and shared, so clearing it empties the list for every user of
            // HuScanningFragment.
            if (HuScanningFragment.huList != null) {
                HuScanningFragment.huList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveHuListPageCounter(String pageCounter, String billDt, String reason) {
        try {
            // Same key scheme as the e-way bill counter, in the order reason, counter, bill date.
            // For example, "HuListPageCounter-R1-2-B9".
            String key = "HuListPageCounter-" + reason + "-" + pageCounter + "-" + billDt;
            FileLogger.logToFileOnly(logTag, "HuListPageCounter is - " + key);
            if (prefs == null) {
                prefs = PreferenceHelper.getDefaultPreferences(baseActivity);
            }
            prefs.edit().putString(key, "").apply();
            prefs.edit().commit();
        } catch (Exception m) {
            FileLogger.logToFileOnly(logTag, "Exception in savi ng rejection reason  list in sharedPreferences");
            m.printStackTrace();
        }


    }

    public void saveCnListPageCounter(String billDt, String reason, String type) {
        try {
            // The key order here differs from the other counters: bill date, then reason, then
            // type. For example, "CnListPageCounter-B9-R1-T".
            String key = "CnListPageCounter-" + billDt + "-" + reason + "-" + type;
            if (prefs == null) {
                prefs = PreferenceHelper.getDefaultPreferences(baseActivity);
            }
            prefs.edit().putString(key,  "").apply();
            prefs.edit().commit();
        } catch (Exception m) {
            m.printStackTrace();
        }
    }

    public void saveUserSession(String pageCounter, String billDt, String reason, String tripId) {


        try {
            if (prefs == null) {
                prefs = PreferenceHelper.getDefaultPreferences(baseActivity);
            }
            // The four values go to four separate keys, one apply each. They are stored in the
            // order id, description, date, time.
            prefs.edit().putString(AppCommon.selectedReasonIdKey, pageCounter).apply();
            prefs.edit().commit();
            prefs.edit().putString(AppCommon.selectedReasonDescKey, billDt).apply();
            prefs.edit().commit();
            prefs.edit().putString(AppCommon.selectedRescheduleDateKey, reason).apply();
            prefs.edit().commit();
            prefs.edit().putString(AppCommon.rescheduleTimeKey, tripId).apply();
            prefs.edit().commit();

            // The header refresh runs only after all four values have been stored.
            restoreHeaderText();
        } catch (Exception m) {
            m.printStackTrace();
        }


    }

    public void removeQrCodeScanFlag(String selectedOrderId) {
        try {
            // The flag key is specific to each order, so removing it leaves the flags of other
            // orders untouched.
            String qrcodeScanFlagKey = "IsQrCodeScan" + selectedOrderId;
            if (prefs == null) {
                prefs = PreferenceManager.getDefaultSharedPreferences(baseActivity);
            }
            prefs.edit().remove(qrcodeScanFlagKey).apply();
            FileLogger.logToFileOnly(logTag, "IsQrCodeScan is  deleted - " + qrcodeScanFlagKey);
        } catch (Exception m) {
            m.printStackTrace();
        }
    }

}
