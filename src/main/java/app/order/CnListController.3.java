package app.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.ConsignmentOrder;
import com.pridatro.drarotro.PojoClasses.MopDetails;
import com.pridatro.drarotro.PojoClasses.OrderItemDetail;
import com.pridatro.drarotro.PojoClasses.PhoneContact;
import com.pridatro.drarotro.R;

import app.adapters.HuScanningFragment;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import app.common.AppCommon;
import app.common.HmacSigner;

import app.payment2.DialogActionListener;

import callbacks.ResignationListener;
import app.delivery.CsoNumberAdapter;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import order.Order;
import app.pendingorder.PendingOrderFragment;
import errors.AnnouncementHelper;
import errors.ViewUtils;
import prefs.PreferenceHelper;
import app.request.JsonRequestDataCreator;
import app.device.UserSession;

public class CnListController implements ResignationListener, DialogActionListener {

    public SharedPreferences preferences;
    public BaseActivity baseActivity;
    public String logTag = CnListController.class.getSimpleName();
    public Context context;
    static boolean busy;
    public static ResignationListener sharedListener;

    public PendingOrderFragment view;

    ArrayList<MopDetails> cnItemList;

    String orderId2 = "";
    String deliveryType = "";
    String amount = "";
    String customerPhone = "";
    String pickupAddress = "";
    String dropoffAddress = "";
    String pageCounterKey = "";
    private final int ROW_TYPE_FOOTER;
    String rejectionText = "";
    AlertDialog alertDialog;
    AlertDialog.Builder dialogBuilder2;
    private androidx.appcompat.app.AlertDialog alertDialog3;
    androidx.appcompat.app.AlertDialog.Builder dialogBuilder4;
    private androidx.appcompat.app.AlertDialog alertDialog4;
    private int pendingCount = 0;
    String pendingSearchText;
    private String errorMessage2 = "";
    private AnnouncementHelper callTag;
    private androidx.appcompat.app.AlertDialog payAmountDialog;
    androidx.appcompat.app.AlertDialog.Builder noteBuilder;
    ArrayList<ConsignmentOrder> cnList;
    private final int order_details_dialog_status_code_success;
    private final int secondaryStatusCode;
    String reasonTextCache;
    String pendingReasonText;
    public boolean isActive;
    /**
     * Turns the order's raw item JSON into OrderItemDetail JSON and stores it back on the order
     * and in the order database. All failures are logged and swallowed, so callers get no signal.
     */
    public void populateOrderDetails(Order mOrder) {
        try {

            String productCategory = "";
            String productId = "";
            String grabItemId = "";
            String isFood = "";
            String itemName = "";
            String productCost = "";
            String productQty = "";

            // Items are read from the order's own items JSON and rebuilt into a new array; the
            // order is only overwritten when at least one item survives parsing.
            JSONArray list = new JSONArray(mOrder.getItemsJson());
            JSONArray narr = new JSONArray();

            for (int i = 0; i < list.length(); i++)
            {
                OrderItemDetail orderItemDetail;
                try {
                    productCategory = list.getJSONObject(i).getString(AppCommon.categoryKey);
                    productId = list.getJSONObject(i).getString(AppCommon.itemIdKey);
                    // The grab item id is optional: a missing key or empty value leaves it as ""
                    // instead of dropping the item.
                    try {
                        grabItemId = list.getJSONObject(i).getString(AppCommon.grabItemIdKey);
                        if(grabItemId == null || grabItemId.isEmpty()){
                            grabItemId = "";
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        grabItemId = "";
                    }
                    isFood = list.getJSONObject(i).getString(AppCommon.isFoodKey);
                    itemName = list.getJSONObject(i).getString(AppCommon.itemNameKey);
                    productCost = list.getJSONObject(i).getString(AppCommon.unitPriceKey);
                    productQty = list.getJSONObject(i).getString(AppCommon.quantityKey);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    FileLogger.logToFileOnly(logTag, "GenerateOrderDetailsArray continue the loop -> " + ex.toString());

                    continue;
                }

                // A freshly built item starts with its full quantity as balance, an issue quantity
                // of "1" and "0" for the next numeric slot.
                String balanceQty = productQty;
                String issueQty = "1";
                String localDBArray = "";
                String tagIdValue = "";
                // The asset id is optional; when absent, tagIdValue stays "" and the else branch
                // below yields ":<qty>:0", e.g. ":3:0" for quantity 3.
                try {
                    tagIdValue = list.getJSONObject(i).getString(AppCommon.assetIdKey);
                     if (tagIdValue == null || tagIdValue.isEmpty())
                         tagIdValue = "";
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Each "tag:quantity" entry is stored as "tag:quantity:0"
                if (tagIdValue.contains(",")) {
                    // Multi-tag form: "A:2,B:1" becomes "A:2:0,B:1:0", with a comma only between
                    // entries. An entry with no ':' throws ArrayIndexOutOfBounds, which is not
                    // caught here and ends the whole method through the outer catch, so no item is
                    // saved.
                    String[] newString = tagIdValue.split(",");
                    for (int k = 0; k < newString.length; k++) {
                        String[] innerString = newString[k].split(":");
                        localDBArray = localDBArray + innerString[0] + ":" + innerString[1] + ":" + "0";
                        if (k < newString.length - 1) {
                            localDBArray = localDBArray + ",";
                        }
                    }
                } else {
                    // Single-tag form takes the item's quantity, not any quantity written in the
                    // tag, e.g. tag "A" with quantity 3 gives "A:3:0".
                    localDBArray = tagIdValue + ":" + productQty + ":" + "0";
                }

                orderItemDetail = new OrderItemDetail(productCategory, productId,grabItemId, isFood, itemName, productCost
                        , productQty,issueQty, "", "", balanceQty,"0",tagIdValue,localDBArray,"","","");

                narr.put(orderItemDetail.toJson());
            }

            // With an empty or fully unparsable list, the stored item details and the database row
            // are left unchanged.
            if (narr.length() > 0) {
                mOrder.setItemDetails(narr.toString());
                FileLogger.logToFileOnly(logTag, "finnal order before updating itemdetails = " + mOrder.getItemsJson());
                AppCommon.getInstance().getOrderDbHandler().updateOrder(mOrder);

            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception in order details = " + e.toString());
        }

    }

    /**
     * Copies the saved reason description into the shared rejection view, if that view currently
     * exists; preferences are loaded on first use.
     */
    public void restoreHeaderText() {


        try {
            if (preferences == null)
                preferences = PreferenceHelper.getPreferences(baseActivity);
            String description = preferences.getString(AppCommon.selectedReasonDescKey, "");
            if (HuScanningFragment.rejectionDescView != null)
                HuScanningFragment.rejectionDescView.setText(description);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Shows a non-cancelable CSO contact dialog. The context must be an Activity because of the
     * casts below.
     */
    public void showCsoContactList(Context context, ArrayList<PhoneContact> csoList) {
        try {
            // Any dialog still open from an earlier call is dismissed first, so only one instance
            // shows at a time.
            ViewUtils.dismissDialog(dialogBuilder2, alertDialog);

            if (dialogBuilder2 == null)
                dialogBuilder2 = new android.app.AlertDialog.Builder(context);
            LayoutInflater inflater = ((android.app.Activity) context).getLayoutInflater();

            View dialogView = inflater.inflate(R.layout.cso_number_list_layout, null);

            LayoutInflater inflater_header = ((android.app.Activity) context).getLayoutInflater();
            View headertitle = inflater_header.inflate(R.layout.dialogue_header_with_cancel_layout, null);
            TextView header = (TextView) headertitle.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(context, header);
            header.setText("CSO Contact List");
            header.setTextSize(20);
            RelativeLayout cancelbuttonlayout = (RelativeLayout) headertitle.findViewById(R.id.cancelbuttonlayout);
            cancelbuttonlayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    try {
                        if (alertDialog != null) {
                            alertDialog.dismiss();
                            alertDialog = null;
                        }
                        // Clearing the builder makes the next call create a new one instead of
                        // reusing this one.
                        dialogBuilder2= null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        dialogBuilder2= null;
                        alertDialog = null;
                    }
                }
            });

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
            RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.csoRecycleView);

            TextView norecordfound = (TextView) dialogView.findViewById(R.id.norecordfound);

            // With a null list no adapter is set and the recycler stays empty.
            if (csoList != null) {
                recyclerView.setAdapter(null);
                // The adapter receives alertDialog and dialogBuilder2 as they are at this point.
                // alertDialog is reassigned by create() further down, so the adapter holds the
                // previous dialog or null.
                CsoNumberAdapter mAdapter = new CsoNumberAdapter(context, csoList, null, alertDialog, dialogBuilder2);
                recyclerView.setLayoutManager(mLayoutManager);

                recyclerView.setAdapter(mAdapter);
            }


            dialogBuilder2.setCustomTitle(headertitle);
            dialogBuilder2.setView(dialogView);
            dialogBuilder2.setCancelable(false);
            alertDialog = dialogBuilder2.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            // Looks up the platform title divider by name; when the id or view is missing, the
            // divider is left as it is.
            int dividerId = alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = alertDialog.findViewById(dividerId);
            if (divider != null)
                divider.setBackgroundColor(context.getResources().getColor(R.color.white));
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure, only the builder is reset; alertDialog keeps whatever it last held.
            dialogBuilder2= null;
        }
    }

    /**
     * Runs the request on an ApiResponseAsyncTask; the arguments are passed through unchanged.
     */
    public void startAsyncRequest(String orderId, int currentPage, int count,
                                  String screenName, String menuDelState, String triggerStatus,
                                  String deliveryTypeName, String customerName, String accountNo, String pickupAddr, String dropAddress) {
        new ApiResponseAsyncTask(orderId, currentPage, count,
                screenName, menuDelState, triggerStatus,
                deliveryTypeName, customerName, accountNo, pickupAddr, dropAddress).execute();
    }


    public void showDeliverCnList(String type, String mTripId, String orderId, String addressId,
                                  String amount, String customerName, String accountNo, String pickupAddress
            , String dropAddress, String deliveryCode, String remarks, String screenName, String menuDelStatus, Order order,
                                  String mMerchanName, ArrayList<ConsignmentOrder> cnList, String accountType, String commAccName, String commAccNo) {
        try {
            baseActivity.processDeliverCnList(type, mTripId, orderId, addressId, amount,
                    customerName, accountNo, pickupAddress
                    , dropAddress, deliveryCode, remarks, screenName, menuDelStatus, order,
                    mMerchanName, cnList, accountType, commAccName, commAccNo);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "ShowDeliverCNListDialogue exception " + e);
        }
    }

    /**
     * Shows a non-cancelable single-button message dialog: str is the header, str2 the body and
     * str3 the button label. The "no" button is hidden, so yesclick is the only way to close it.
     */
    public void showPayAmountDialog(Activity activity, String str, String str2, String str3) {
        try {
            ViewUtils.dismissAlertDialog(noteBuilder, payAmountDialog);
            noteBuilder = new androidx.appcompat.app.AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.payamountdialogcross, null);
            final TextView cancell = dialogView.findViewById(R.id.titletextview);
            final Button noclick = (Button) dialogView.findViewById(R.id.noclick);
            final Button yesclick = (Button) dialogView.findViewById(R.id.yesclick);
            TextView header = (TextView) dialogView.findViewById(R.id.headertext);
            AppCommon.applyRegularFontToTextView(activity, cancell);
            AppCommon.applyBoldFontToButton(activity, noclick);
            AppCommon.applyBoldFontToButton(activity, yesclick);
            AppCommon.applyBoldFontToTextView(activity, header);
            yesclick.setText(str3);
            header.setText(str);
            header.setTextSize(20);
            cancell.setText(str2);
            noteBuilder.setView(dialogView);
            noteBuilder.setCancelable(false);
            payAmountDialog = noteBuilder.create();
            payAmountDialog.setCancelable(false);
            payAmountDialog.show();
            noclick.setVisibility(View.GONE);
            yesclick.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        payAmountDialog.dismiss();
                        noteBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            noclick.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        payAmountDialog.dismiss();
                        noteBuilder=null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            int dividerId = payAmountDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = payAmountDialog.findViewById(dividerId);
            if (divider != null)
                divider.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } catch (Exception ex) {
            ex.printStackTrace();
            noteBuilder=null;
        }
    }

    public ArrayList<ConsignmentOrder> getOrderItems() {
        return cnList;

    }
    /**
     * Shows a non-cancelable "Transaction Incomplete" dialog with the given message and a single
     * OK button.
     */
    public void showTransactionIncompleteDialog(Activity activity,String message) {
       try {
            ViewUtils.dismissAlertDialog(dialogBuilder4, alertDialog3);
            dialogBuilder4 = new androidx.appcompat.app.AlertDialog.Builder(activity);
            LayoutInflater inflater = activity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.okdialog, null);
            final TextView tv_desc = dialogView.findViewById(R.id.tv_desc);
            final Button btnOkay = (Button) dialogView.findViewById(R.id.btnOkay);
            ImageView iv_failerror = dialogView.findViewById(R.id.successfailicon);
            TextView tvtransactionincomplete = dialogView.findViewById(R.id.tvtransactionincomplete);
            iv_failerror.setImageResource(R.drawable.incomplete_illustration);

            tvtransactionincomplete.setText("Transaction Incomplete");
            AppCommon.applyRegularFontToTextView(activity, tv_desc);
            AppCommon.applyBoldFontToButton(activity, btnOkay);
            tv_desc.setText(message);
            dialogBuilder4.setView(dialogView);
            dialogBuilder4.setCancelable(false);
            alertDialog3 = dialogBuilder4.create();
            alertDialog3.setCancelable(false);
            alertDialog3.show();

           // Posts a Bundle with dismiss=true and then the Integer 146 on the default EventBus;
           // subscribers react by type, so the posted types must stay Bundle and Integer.
           try {
               Bundle b = new Bundle();
               b.putBoolean("dismiss", true);
               EventBus.getDefault().post(b);
           } catch (Exception e) {
               e.printStackTrace();
           }

            EventBus.getDefault().post(146);
            btnOkay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog3.dismiss();
                        dialogBuilder4 = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            int dividerId = alertDialog3.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = alertDialog3.findViewById(dividerId);
            if (divider != null)
                divider.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } catch (Exception e) {
            e.printStackTrace();
            dialogBuilder4 = null;
        }
    }

    /**
     * Performs a blocking network call (Call.execute), so it must not run on the main thread. It
     * returns a status code and sets errorMessage2: 6 = data found (raw body kept in
     * pendingSearchText), 7 = success with no data, 2 = server failure, 8 = empty body, 3 =
     * host/timeout or SSL error, 5 = other call error, 1 = request could not be built, 4 = any
     * other exception.
     */
    public int getSearchResult2(String str) {
        try {
            String aSessionId = AppCommon.getInstance().loadSessionId(this.context);
            String aDeviceLoginId = UserSession.getInstance().getUserName(this.context);
            String imeiNum = AppCommon.getInstance().readStringOrImei(this.context, "DeviceIMEI", "NONE");
            String str2 = "";
            try {
                str2 = AppCommon.getInstance().readBankDetails(this.context, "ClientInfoList");
            } catch (Exception e) {
                e.printStackTrace();
            }

            String getOrderStatusRequest = JsonRequestDataCreator.getInstance().buildSearchResultRequest(aDeviceLoginId, AppCommon.getInstance().getLastSyncTime() + "", AppCommon.getInstance().getAppVersion(this.context), imeiNum, AppCommon.getInstance().getStatusCodeA(), AppCommon.getInstance().getStatusCodeB(), str, aSessionId, str2);
            if (getOrderStatusRequest != null) {
                Resources aResources = this.context.getResources();
                String aGenericRoad = aResources.getString(R.string.generic_road);
                String aSpecificRoad = aResources.getString(R.string.specific_road);
                // The request body is signed with HMAC-SHA256, using the specific_road string as
                // the key, and the hex signature is sent alongside it; the body must not change
                // after signing.
                String aSignatureKey = HmacSigner.getInstance().hmacSha256Hex(aSpecificRoad, getOrderStatusRequest);
                String aContentType = AppCommon.getInstance().getContentType();
                // The local names are crossed: aUserAgent holds the accept header and
                // aAcceptHeader holds the webview user agent. The argument order below is what
                // reaches the API, so keep that order.
                String aUserAgent = AppCommon.getInstance().getAcceptHeader();
                String aAcceptHeader = AppCommon.getInstance().getWebviewUserAgent(this.context);
                Call<String> auth = CertPinnedClient.getTimeoutInstance().getApi().fetchSearchResult(aGenericRoad, aSignatureKey, aContentType, aUserAgent, aAcceptHeader, aSessionId, getOrderStatusRequest);
                try {
                    Response response = auth.execute();
                    FileLogger.logToFileOnly(this.logTag, "getSearchResult response = " + ((String) response.body()));
                    String searchData = "No Data Found";
                    if (response.body() != null && !((String) response.body()).isEmpty()) {
                        JSONObject jsonObject = new JSONObject((String) response.body());
                        String aResponseStatus = jsonObject.getString("response");
                        // getString throws if "error" or "errordesc" is missing, even on success;
                        // that lands in the catch below as code 5.
                        jsonObject.getString("error");
                        String aFailerror = jsonObject.getString("errordesc");


                        if (aResponseStatus.equalsIgnoreCase("success")) {
                            JSONArray dataArray = jsonObject.optJSONArray("data");
                            if (dataArray != null && dataArray.length() > 0) {
                                this.errorMessage2 = "";
                                this.pendingCount = 6;
                                pendingSearchText = ((String) response.body()).toString();



                                return this.pendingCount;
                            }else {
                                this.errorMessage2 = searchData;
                                // Code 7 is returned without being stored in pendingCount, unlike
                                // the other outcomes.
                                return 7;
                            }
                        } else {
                            this.errorMessage2 = aFailerror;
                            this.pendingCount = 2;
                            return this.pendingCount;
                        }
                    } else {
                        this.pendingCount = 8;
                        this.errorMessage2 = "Response is null !!";
                        return this.pendingCount;
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                    FileLogger.logToFileOnly(this.logTag, "getSearchResult RESPONSE FAILURE -> " + e2.toString());
                    if ((e2 instanceof UnknownHostException) || (e2 instanceof SocketTimeoutException)) {
                        this.errorMessage2 = "Please check your internet connection and try again.";
                        this.pendingCount = 3;
                        return this.pendingCount;
                    } else if ((e2 instanceof SSLHandshakeException) || (e2 instanceof SSLException)) {
                        this.errorMessage2 = "SSl error found.";
                        this.pendingCount = 3;
                        return this.pendingCount;
                    } else {
                        this.errorMessage2 = "Please check your internet connection and try again.";
                        this.pendingCount = 5;
                        return this.pendingCount;
                    }
                }
            } else {
                this.pendingCount = 1;
                this.errorMessage2 = "Please try again later.";
                return this.pendingCount;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            this.errorMessage2 = "Please try again later.";
            this.pendingCount = 4;
            FileLogger.logToFileOnly(this.logTag, "getSearchResult Main exception : " + e3.toString());
            return this.pendingCount;
        }
    }

    public void showOrderDialog(String mPackagename,String mProductname, Order order,
                                String mQuantity,String mSku, String mSiteId) {

        baseActivity.processEwayBillRefresh(mPackagename,mProductname, order,mQuantity,mSku, mSiteId);



    }



    /**
     * Builds the page-count suffix: "1" gives "/1 Page", "4" gives "/4 Pages". Empty, zero,
     * negative or non-numeric input gives "", and non-numeric input is also logged.
     */
    public String formatTotalPages(String str) {
        String str2 = "";
        try {
            int parseInt = -1;
            if (!TextUtils.isEmpty(str)) {
                parseInt = Integer.parseInt(str);
            }

            if (parseInt == 1) {
                str2 = "/" + str + " Page";
            } else {
                if (parseInt > 1) {
                    str2 = "/" + str + " Pages";
                }
            }
        } catch (Exception ex) {
            FileLogger.logToFileOnly(logTag,"aTotalPages : "+str+", getTotalNumberPages excp : "+ex.toString());
            ex.printStackTrace();
        }
        return str2;
    }

}
