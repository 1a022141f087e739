/*
 * Displays the consignment orders passed in the fragment arguments in a RecyclerView and moves
 * through them page by page by asking the server for the previous or next page. fetchCnList builds
 * and signs a request that carries a page counter kept in SharedPreferences. On success it
 * replaces the cart repository's items, stores the returned counter and refreshes the adapter and
 * the prev/next buttons; an empty page is handed to deliverAllTotes or submitRejection, depending
 * on AppCommon's buttonClickedState. Failed calls open a retry dialog that repeats the same fetch.
 * The adapter calls back through CnActionListener to check a CN or upload its photo, and EventBus
 * bundles can show the empty message, swap items or go back.
 */
package app.zalvavik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.PojoClasses.CnPageResponse;
import com.pridatro.drarotro.PojoClasses.ConsignmentOrder;
import com.pridatro.drarotro.PojoClasses.OrderFields;
import com.pridatro.drarotro.PojoClasses.UploadResponse;
import com.pridatro.drarotro.ui.OrderProcessActivity;

import app.adapters2.RejectCnListAdapter;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.order.CnListController;
import preference.PreferenceHelper;
import app.request.JsonRequestDataCreator;
import errors.ViewUtils;
import order.Order;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Works through processActivity for progress dialogs, toasts, back navigation and the cart
 * repository, so most methods here assume it is non-null. Either the Activity constructor or
 * onAttach sets it.
 */
public class RejectedCnListFragment extends ZalvaVikFragment implements RejectCnListAdapter.CnActionListener{

    RecyclerView recyclerView;
    TextView noRecordTextView;
    View rootView;
    private OrderProcessActivity processActivity;
    TextView headerText;
    public Button prevButton;
    public Button nextButton;
    RelativeLayout nextPreviousLayout;
    /**
     * Initial page from the "CNLISTDATA" argument. It is used only to build the adapter in
     * initViews; later pages go to the repository's order items instead.
     */
    ArrayList<ConsignmentOrder> cnItems;
    /**
     * Filled from the fragment arguments by readArguments. Several of these are passed unchanged
     * into every fetchCnList call started from the buttons in initViews.
     */
    String scrollType, tripId, customerId, deliverOtp, deliverOtpNotLandingReasonId,
            rejectionId, relianceOrderType, selectedReasonId, selectedReasonDesc, rescheduleDate, rescheduleTime, fromFullReject, isFromPrevNext, hasPrev, hasNext;
    Order order;
    Dialog dialog;
    AlertDialog alertDialog;
    String flowType;
    LinearLayoutManager layoutManager;
    /**
     * Built in initViews from the argument fields and given to the adapter, which can pass it back
     * through onRejectConfirm into the upload.
     */
    OrderFields requestParams = null;
    /**
     * Null until initViews finds a non-empty cnItems. Each place that refreshes it checks for null
     * first, so with no initial items later fetched pages are not shown in the list.
     */
    public RejectCnListAdapter adapter;
    String screenHeader;
    /**
     * The process-wide default bus. Registration is tied to onCreateView and onDestroy so
     * onEventMainThread receives Bundle events only in that window.
     */
    private final EventBus eventBus = EventBus.getDefault();
    /**
     * Loaded lazily by fetchCnList or clearPageCounter on first use and then reused.
     */
    SharedPreferences preferences;


    /**
     * Android recreates fragments through a public no-argument constructor. In that case
     * processActivity stays null until onAttach fills it from the context.
     */
    public RejectedCnListFragment() {
    }

    /**
     * Uses the Activity constructor so processActivity is set before attach. The bundle is stored
     * as arguments and read later in onCreateView, not here.
     */
    public static RejectedCnListFragment newInstance(Bundle bundle, Activity activity){
        RejectedCnListFragment fragment = new RejectedCnListFragment(activity);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Copies each argument into a field, one key per field. A missing key leaves null, and a null
     * bundle leaves every field untouched, which restoreState relies on too.
     */
    private void readArguments(Bundle bundle){
        if(bundle != null){
            scrollType = bundle.getString("scroll_type");
            flowType = bundle.getString("flow_type");
            tripId = bundle.getString("trip_id");
            customerId = bundle.getString("CustomerId");
            deliverOtp = bundle.getString("DeliverOTP");
            deliverOtpNotLandingReasonId = bundle.getString("deliverOtpNotLandingReasonId");
            rejectionId = bundle.getString("RejectionId");
            relianceOrderType = bundle.getString("reliance_order_type");
            selectedReasonId = bundle.getString("SELECTEDREASONID");
            selectedReasonDesc = bundle.getString("SELECTEDREASONDESC");
            rescheduleDate = bundle.getString("RESCHEDULEDATE");
            rescheduleTime = bundle.getString("RESCHEDULETIME");
            fromFullReject = bundle.getString("FROMFULLREJECT");
            order = bundle.getParcelable("Order");
            isFromPrevNext = bundle.getString("ISFROMPREVNEXT");
            // Reads the initial list under the same "CNLISTDATA" key that onEventMainThread reads
            // for "RejectCNListAdapter" events.
            cnItems = bundle.getParcelableArrayList("CNLISTDATA");
            hasPrev = bundle.getString("HASPREV");
            hasNext = bundle.getString("HASNEXT");
            screenHeader = bundle.getString("SCREEN_HEADER");
            FileLogger.logToFileOnly("ShowRejectedCNListFragment", "RejectedCNFragment screenHeader : "+screenHeader);
        }

    }

    /**
     * Asynchronous. The method returns once the call is queued, and all results are handled in the
     * Retrofit callback below. deliverOtp, orderId and orderStatus reach only the retry dialog and
     * the empty-list handoff; the request itself is built from order, the reason, trip and
     * customer values, and the stored page counter.
     */
    public void fetchCnList(final String scrollType, final String flowType, final String tripId, final String customerId,
                               final String deliverOtp, final String orderId, final String orderStatus, final String cnNumber,
                               final String selectedReasonId, final String selectedReasonDesc, final String rescheduleDate,
                               final String rescheduleTime, final String fromFullReject, final Order order,
                               final Dialog dialog, final String showRetry) {

        try {
            // The progress dialog is hidden again on each handled server outcome. An exception
            // before the call is queued is only logged by the outer catch.
            processActivity.showProgressDialog(true, 9);

            if (preferences == null) {
                preferences = PreferenceHelper.getPreferences(getActivity());
            }

            // "NONE" is sent when no stored value is found.
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(getActivity());
            // Concatenating with an empty string turns whatever getLastSyncTime returns into text
            // for the request.
            String lastSyncTime = "" + AppCommon.getInstance().getLastSyncTime();

            // Calls on order here and below assume a non-null order; a null one throws and is only
            // logged by the outer catch.
            String orderStatus_new = order.getOrderStatus();
            // The key joins the order's customer id, its status and cnNumber; for example customer
            // "C1", status "5" and cnNumber "CN9" give "CnListPageCounter-C1-5-CN9".
            // clearPageCounter builds its key the same way.
            String pageCounterKey = "CnListPageCounter-" + order.getCustomerId() + "-" + orderStatus_new + "-" + cnNumber;

            FileLogger.logToFileOnly("ShowRejectedCNListFragment", "CnListPageCounter is - " + pageCounterKey);

            // An empty string is sent when nothing is stored or after clearPageCounter has blanked
            // the entry, so both cases look alike to the server.
            String pageCounter = preferences.getString(pageCounterKey, "");

            String isNavFetch = "0";
            // isNavFetch becomes "1" only when the navigation flag is exactly "0" (any case) and
            // the order type is "1". A null flag short-circuits to "0"; a null order type with
            // flag "0" throws.
            if (order.getNavigationFlag() != null && order.getNavigationFlag().equalsIgnoreCase("0") && order.getOrderType().equalsIgnoreCase("1")) {
                isNavFetch = "1";
            }

            // scrollType tells the server which way to move: the prev button sends "down", next
            // sends "up" and refresh sends an empty string.
            String request = JsonRequestDataCreator.getInstance().buildCnListRequest(UserSession.getInstance().getUserName(getActivity()), lastSyncTime, AppCommon.getInstance().getAppVersion(getActivity()), deviceIMEI,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId, pageCounter,
                   scrollType, order.getOrderNumber(), tripId, customerId, flowType, fromFullReject, cnNumber, order.getClientId(), selectedReasonId, isNavFetch, order.getDeliveryType());

            // A null request stops before any network call. The dialog is hidden and a toast
            // shown, and no retry is offered.
            if (request == null) {
                processActivity.showProgressDialog(false, 10);
                processActivity.showToast("Cannot get cn.");
                return;
            }

            // Both values come from string resources: generic_road is sent as a header argument
            // and specific_road is used only to sign.
            String genericRoad = getActivity().getResources().getString(R.string.generic_road);
            String specificRoad = getActivity().getResources().getString(R.string.specific_road);
            // HmacSigner computes the signature over the exact request text. The request must not
            // change after this line, or the signature will not match the body that is sent.
            String signValue = HmacSigner.getInstance().hmacSha256Hex(specificRoad, request);

            final String contentType = AppCommon.getInstance().getContentType();
            final String acceptType = AppCommon.getInstance().getAcceptHeader();
            String m_UserAgentString = AppCommon.getInstance().getWebviewUserAgent(getActivity());
            processActivity.showProgressDialog(true, 10);

            // Retrofit on Android runs these callbacks on the main thread, so the UI updates
            // inside them need no thread switch.
            SafeRetrofitClient.getInstance().getApi().getCnListData(genericRoad, signValue,
                    contentType, acceptType,
                    m_UserAgentString, sessionId, request).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    CnPageResponse orderResponse = null;
                    try {
                        FileLogger.logToFileOnly("ShowRejectedCNListFragment", "GetCnListDataServerCall RESPONSE -> " +response.body());

                        // A null or unparseable body makes Gson return null or throw. Either way
                        // the next line fails, and the outer catch shows a toast and the retry
                        // dialog.
                        orderResponse = new Gson().fromJson(response.body(), (new TypeToken<CnPageResponse>() {
                        }).getType());

                        // Any response other than "success" (any case) ends here. Error code
                        // statusCode310 goes to forceCheckoutProcessOrder with no retry; every
                        // other error shows its description and a retry dialog of type "1".
                        if (!orderResponse.getResponse().equalsIgnoreCase("success")) {
                            processActivity.showProgressDialog(false, 19);
                            if(orderResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)){
                                AppCommon.getInstance().forceCheckoutProcessOrder(orderResponse.getError(), getContext(), orderResponse.getErrorDesc(), 4);
                                return;
                            }
                            processActivity.showToast("" + orderResponse.getErrorDesc());
                            showRetryDialog(orderResponse.getErrorDesc(), scrollType, flowType, tripId, customerId, deliverOtp, orderId, orderStatus, cnNumber, selectedReasonId, selectedReasonDesc,
                                    rescheduleDate, rescheduleTime, fromFullReject, order, dialog, showRetry, "1");

                            FileLogger.logToFileOnly("ShowRejectedCNListFragment", "GetCnListDataServerCall - " + orderResponse.getErrorDesc());
                            return;
                        }
                        try {
                            // Hides the progress dialog before the page is applied, so the inner
                            // catch below does not need to hide it again.
                            processActivity.showProgressDialog(false, 11);

                            // Stores the server's new page counter under this customerId, the
                            // order status and cnNumber.
                            processActivity.getCartRepository(processActivity).saveCnListPageCounter(customerId, orderStatus_new, cnNumber, orderResponse.getPageCounter());

                            if (processActivity.getCartRepository(processActivity).getOrderItems() == null) {
                                processActivity.getCartRepository(processActivity).setHuList(new ArrayList<>());
                            }

                            // A non-empty page replaces the repository's items in place: clear,
                            // then addAll. Holders of that same list see the new page.
                            if (orderResponse.getCnData() != null && orderResponse.getCnData().size() > 0) {

                                processActivity.getCartRepository(processActivity).getOrderItems().clear();
                                processActivity.getCartRepository(processActivity).getOrderItems().addAll(orderResponse.getCnData());

                                if (orderResponse.getFlow().equalsIgnoreCase("1")) {
                                    // The buttons and adapter update only when the server flow is
                                    // "1" and showRetry is "1". Every button handler in this file
                                    // passes "1". With flow "0" the items are replaced but the
                                    // screen is not refreshed here.
                                    if (showRetry.equalsIgnoreCase("1")) {

                                        // The button state uses the server's hasPrev and hasNext
                                        // for this page, not the values from the fragment
                                        // arguments.
                                        updateNavButtons(orderResponse.getHasPrev(), orderResponse.getHasNext(), prevButton, nextButton, nextPreviousLayout, customerId, tripId, cnNumber);

                                        if (adapter != null) {
                                            adapter.setItems(processActivity.getCartRepository(processActivity).getOrderItems());
                                        }
                                    }
                                } else if (orderResponse.getFlow().equalsIgnoreCase("0")) {

                                }

                            } else {
                                // Cn list is empty

                                if (AppCommon.getInstance().buttonClickedState == AppCommon.bankCodeEight
                                        || AppCommon.getInstance().buttonClickedState == AppCommon.codeTen) {
                                    // For the bankCodeEight or codeTen click state, an empty page
                                    // with flow "0" goes on to deliverAllTotes with this
                                    // fragment's reason and reschedule values. Any other flow only
                                    // logs and shows a toast.
                                    if (orderResponse.getFlow().equalsIgnoreCase("0")) {
                                        CnListController.peekInstance().deliverAllTotes(tripId, customerId, "", "", "",
                                                order.getOrderType(), selectedReasonId, selectedReasonDesc, rescheduleDate, rescheduleTime, fromFullReject, order, "", "0");

                                    } else {
                                        FileLogger.logToFileOnly("ShowRejectedCNListFragment", "Invalid flow !");
                                        processActivity.showToast("Cn list is empty ");
                                    }

                                } else if (AppCommon.getInstance().buttonClickedState == AppCommon.debugSignatureCode) {
                                    // For debugSignatureCode the empty page goes to
                                    // submitRejection with blank reason fields, but only when the
                                    // flow is "0".
                                    if (orderResponse.getFlow().equalsIgnoreCase("0")) {
                                        processActivity.getCartRepository(processActivity).submitRejection(tripId, customerId, "", "", "", order.getOrderType(),
                                                "", "", "", "", "0", order, "0", "0", "0");

                                    } else {
                                        FileLogger.logToFileOnly("ShowRejectedCNListFragment", "Invalid flow !!");
                                        processActivity.showToast("Cn list is empty ");
                                    }

                                } else if (AppCommon.getInstance().buttonClickedState == AppCommon.codeNine) {
                                    // For codeNine the customer id is taken from order instead of
                                    // the parameter, and orderId is passed on, with blank reason
                                    // fields.
                                    if (orderResponse.getFlow().equalsIgnoreCase("0")) {
                                        CnListController.peekInstance().deliverAllTotes(tripId, order.getCustomerId(), "", orderId, "", order.getOrderType(),
                                                "", "", "", "", "0", order, "", "0");

                                    } else {
                                        FileLogger.logToFileOnly("ShowRejectedCNListFragment", "Invalid flow !!!");
                                        processActivity.showToast("Cn list is empty ");
                                    }

                                } else {
                                    processActivity.showToast("Cn list is empty ");
                                }
                            }
                        } catch (Exception e21) {
                            e21.printStackTrace();
                            FileLogger.logToFileOnly("ShowRejectedCNListFragment", "4 Exception : " + e21.toString());
                            showRetryDialog("GetCnListDataServerCall Response parsing error", scrollType, flowType, tripId, customerId, deliverOtp, orderId, orderStatus, cnNumber, selectedReasonId, selectedReasonDesc,
                                    rescheduleDate, rescheduleTime, fromFullReject, order, dialog, showRetry, "1");
                        }

                    } catch (Exception e2) {
                        // Reached on any exception before the inner try, including a null body or
                        // response field. The dialog is hidden here because no earlier branch did
                        // it.
                        processActivity.showProgressDialog(false, 12);
                        processActivity.showToast("GetCnListDataServerCall Response parsing error: " + e2.toString());
                        showRetryDialog("GetCnListDataServerCall Response parsing error", scrollType, flowType, tripId, customerId, deliverOtp, orderId, orderStatus, cnNumber, selectedReasonId, selectedReasonDesc,
                                rescheduleDate, rescheduleTime, fromFullReject, order, dialog, showRetry, "1");

                        e2.printStackTrace();
                        FileLogger.logToFileOnly("ShowRejectedCNListFragment", "GetCnListDataServerCall call - excep : " + e2.toString());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    try {
                        // Each failure path hides the progress dialog first; the exception type
                        // then decides whether a toast or a retry dialog appears.
                        processActivity.showProgressDialog(false, 13);

                        FileLogger.logToFileOnly("ShowRejectedCNListFragment", "GetCnListDataServerCall FAILURE -> " + t.toString());

                        // Timeouts and unknown hosts get both a toast and a retry dialog. SSL
                        // errors get only the retry dialog.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                            processActivity.showToast("Please check your internet connection !!!");
                            showRetryDialog("Please check your internet connection !!!", scrollType, flowType, tripId, customerId, deliverOtp, orderId, orderStatus, cnNumber, selectedReasonId, selectedReasonDesc,
                                    rescheduleDate, rescheduleTime, fromFullReject, order, dialog, showRetry, "1");
                        } else if (t instanceof SSLException) {
                            showRetryDialog("SSL Error !!!", scrollType, flowType, tripId, customerId, deliverOtp, orderId, orderStatus, cnNumber, selectedReasonId, selectedReasonDesc,
                                    rescheduleDate, rescheduleTime, fromFullReject, order, dialog, showRetry, "1");
                        } else {
                            // A cancelled call is logged and shows nothing, so cancelling a
                            // request brings up no retry prompt.
                            if (ViewUtils.isRequestCancelled(t)) {
                                FileLogger.logMessage("GetCnListDataServerCall cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                processActivity.showToast("Something went wrong !!!");
                                showRetryDialog("Something went wrong !!!", scrollType, flowType, tripId, customerId, deliverOtp, orderId, orderStatus, cnNumber, selectedReasonId, selectedReasonDesc,
                                        rescheduleDate, rescheduleTime, fromFullReject, order, dialog, showRetry, "1");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("ShowRejectedCNListFragment", "GetCnListDataServerCall Excep : " + e.toString());
                    }
                }
            });
        } catch (Exception ee) {
            ee.printStackTrace();
            FileLogger.logToFileOnly("ShowRejectedCNListFragment", "GetCnListDataServerCall Main Excep : " + ee.toString());
        }
    }

    // Retry dialog shown when the CN list request fails
    public AlertDialog.Builder m_DialogBuilderRetryDialog = null;
    /**
     * Holds the dialog that is showing so the next showRetryDialog call or a button press can
     * dismiss it. The builder field above is set back to null whenever a dialog is dismissed.
     */
    public AlertDialog m_RetryDialog = null;

    /**
     * Builds a non-cancellable dialog with CLOSE and RETRY buttons. type picks the retried action:
     * "1" repeats fetchCnList and "2" calls deliverAllTotes; every caller in this file passes "1".
     * Nothing is shown when the fragment has no Activity.
     */
    private void showRetryDialog(String message, String scrollType, String flowType, String tripId, String customerId, String deliverOtp,
                                 String orderId, String orderStatus, String cnNumber, String selectedReasonId, String selectedReasonDesc,
                                 String rescheduleDate, String rescheduleTime, String fromFullReject,
                                 Order order, Dialog dialog, String showRetry, String type) {
        try {
            if (getActivity() != null) {
                try {
                    // A non-null builder means an earlier dialog may still be open. It is
                    // dismissed first so two retry dialogs never stack.
                    if (m_DialogBuilderRetryDialog != null) {
                        FileLogger.logToFileOnly("ShowRejectedCNListFragment", "m_DialogBuilderRetryDialogalready shown.");

                        try {
                            if (m_RetryDialog != null && m_RetryDialog.isShowing()) {
                                m_RetryDialog.dismiss();
                                m_RetryDialog = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        m_DialogBuilderRetryDialog = null;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Runs after the reset above, so it sees a null builder and whatever dialog
                // reference is left.
                ViewUtils.clearDialogs(m_DialogBuilderRetryDialog, m_RetryDialog);

                LayoutInflater li;
                View layout = null;
                View recreateIssueDialogHeaderLayout = null;
                li = getActivity().getLayoutInflater();
                m_DialogBuilderRetryDialog = new AlertDialog.Builder(getActivity());
                layout = li.inflate(R.layout.payamountdialog, null);

                recreateIssueDialogHeaderLayout = li.inflate(R.layout.dialogheaderlayout, null);
                TextView headerTextView = recreateIssueDialogHeaderLayout.findViewById(R.id.headertext);
                AppCommon.applyRegularFontToTextView(getActivity(), headerTextView);
                headerTextView.setText("RETRY");
                headerTextView.setTextSize(20f);

                TextView titleTextView = layout.findViewById(R.id.titletextview);
                AppCommon.applyRegularFontToTextView(getActivity(), titleTextView);
                titleTextView.setText(message);

                m_DialogBuilderRetryDialog.setCustomTitle(recreateIssueDialogHeaderLayout);
                m_DialogBuilderRetryDialog.setView(layout);
                // Not cancellable on both the builder and the dialog, so back presses and outside
                // touches cannot close it; only the two buttons can.
                m_DialogBuilderRetryDialog.setCancelable(false);
                m_RetryDialog = null;
                m_RetryDialog = m_DialogBuilderRetryDialog.create();
                m_RetryDialog.setCancelable(false);
                // The dialog is shown before the buttons are looked up. The buttons come from the
                // inflated layout object, so finding them after show still works.
                m_RetryDialog.show();

                Button noButton = layout.findViewById(R.id.noclick);
                AppCommon.applyBoldFontToButton(getActivity(), noButton);
                noButton.setText("CLOSE");

                Button yesButton = layout.findViewById(R.id.yesclick);
                AppCommon.applyBoldFontToButton(getActivity(), yesButton);
                yesButton.setText("RETRY");

                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // CLOSE only dismisses. No fetch runs, and the screen keeps its
                            // current page and progress state.
                            m_RetryDialog.dismiss();
                            m_DialogBuilderRetryDialog = null;
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                });


                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // preventDoubleClick runs first so a fast double tap does not queue
                            // two retries.
                            ViewUtils.preventDoubleClick(v);
                            m_RetryDialog.dismiss();
                            m_DialogBuilderRetryDialog = null;

                            if (type.equalsIgnoreCase("1")) {
                                // The retry repeats the original scrollType, so a failed "up" or
                                // "down" is retried in the same direction. deliverOtp, orderId and
                                // orderStatus are cleared for the repeated call.
                                fetchCnList(scrollType, flowType, tripId, customerId, "", "", "", cnNumber, selectedReasonId,
                                        selectedReasonDesc, rescheduleDate, rescheduleTime, fromFullReject, order, dialog, showRetry);

                            } else if (type.equalsIgnoreCase("2")) {
                                // Here the cnNumber argument is passed in the position that the
                                // empty-list branches above fill with the order type.
                                CnListController.peekInstance().deliverAllTotes(tripId, customerId, deliverOtp, orderId, orderStatus,
                                        cnNumber, selectedReasonId, selectedReasonDesc, rescheduleDate, rescheduleTime, fromFullReject, order, "", "0");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Looks up the platform title divider by resource name. getIdentifier returns 0
                // when no such resource exists, and the null check below covers a missing view.
                int typedColorId = m_RetryDialog.getContext().getResources()
                        .getIdentifier("android:id/titleDivider", null, null);
                View typedColorView = m_RetryDialog.findViewById(typedColorId);
                if (typedColorView != null)
                    typedColorView.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs rootView inflated and readArguments already run, because it reads both. Everything is
     * inside one try, so an exception part way through leaves later listeners unset, and it is
     * only logged.
     */
    public void initViews(){
        try{

            headerText = rootView.findViewById(R.id.podcntitle);
            noRecordTextView = rootView.findViewById(R.id.norecordtextview);
            prevButton = rootView.findViewById(R.id.prevbutton1);
            nextButton = rootView.findViewById(R.id.nextbutton1);
            nextPreviousLayout = rootView.findViewById(R.id.nextpreviouslayout);
            ImageView refreshImageView = rootView.findViewById(R.id.imageview_refresh);

            AppCommon.applyBoldFontToTextView(getActivity(), headerText);
            AppCommon.applyBoldFontToButton(getActivity(), nextButton);
            AppCommon.applyBoldFontToButton(getActivity(), prevButton);

            ImageView backImageView = rootView.findViewById(R.id.backarrow);
            recyclerView = rootView.findViewById(R.id.m_rv_CN_No);

            // A null or empty header argument falls back to "Reject CNs".
            if(screenHeader == null || screenHeader.isEmpty()){
                screenHeader = "Reject CNs";
            }
            headerText.setText(screenHeader);

            // Clears any earlier adapter first, so with no items the list shows nothing instead of
            // a stale page.
            recyclerView.setAdapter(null);

            requestParams = null;
            // Takes its values from the argument fields as they are now. A later restoreState does
            // not rebuild it unless initViews runs again.
            requestParams = new OrderFields(tripId, customerId, deliverOtp, deliverOtpNotLandingReasonId, rejectionId, relianceOrderType, selectedReasonId,
                    selectedReasonDesc, rescheduleDate, rescheduleTime, fromFullReject);

            // The adapter is built only for a non-empty initial list; otherwise the no-record text
            // is shown and adapter stays null.
            if(cnItems != null && cnItems.size() > 0) {
                adapter = null;
                layoutManager = null;
                // The adapter gets this fragment as its action listener, so its callbacks arrive
                // in onRejectSubmit and onRejectConfirm.
                adapter = new RejectCnListAdapter(scrollType, flowType, alertDialog, order, dialog, "0", cnItems, hasPrev, hasNext,
                        getActivity(), requestParams, this, selectedReasonId);

                layoutManager = new LinearLayoutManager(getActivity());
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(adapter);
                noRecordTextView.setVisibility(View.GONE);
            }else {
                // No order found show error
                noRecordTextView.setVisibility(View.VISIBLE);
            }

            // At start the buttons follow the hasPrev and hasNext arguments. The last argument
            // here is the order-type value read from the bundle, which updateNavButtons uses as
            // its cnNumber part.
            updateNavButtons(hasPrev, hasNext, prevButton, nextButton, nextPreviousLayout, customerId, tripId, relianceOrderType);

            refreshImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        ViewUtils.preventDoubleClick(v);
                        // Refresh sends an empty scrollType and passes order.getOrderType() as
                        // cnNumber, the same as the prev and next handlers; the cnNumber becomes
                        // part of the page-counter key.
                        fetchCnList("", flowType, tripId, customerId, "", "", "",
                                order.getOrderType(), selectedReasonId, selectedReasonDesc, rescheduleDate, rescheduleTime,
                                fromFullReject, order, dialog, "1");
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

            backImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Blanks the stored page counter before leaving, so the next visit starts
                        // without one. It uses the same order-type value as the cnNumber part as
                        // updateNavButtons above.
                        clearPageCounter(customerId, tripId, relianceOrderType);
                        processActivity.onBackPressed();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

            prevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Guards against a double tap sending two page requests.
                        ViewUtils.preventDoubleClick(view);
                        // Do previous call to fetch previous CN
                        fetchCnList("down", flowType, tripId, customerId, "", "", "",
                                order.getOrderType(), selectedReasonId, selectedReasonDesc, rescheduleDate, rescheduleTime,
                                fromFullReject, order, dialog, "1");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        ViewUtils.preventDoubleClick(view);
                        // Do next CN
                        fetchCnList("up", flowType, tripId, customerId, "", "", "",
                                order.getOrderType(), selectedReasonId, selectedReasonDesc, rescheduleDate, rescheduleTime,
                                fromFullReject, order, dialog, "1");
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly("ShowRejectedCNListFragment", "Exception: "+e);
        }
    }

    /**
     * Uploads the JPEG saved for a_CnNumber. On success it deletes the matching bill image and
     * asks the repository to remove the order and refresh. Only tripId, customerId, order,
     * rejectionId, scrollType, flowType, a_CnNumber, imageType, requestParams, HuNumber,
     * deliverNote, IsJTC and CNDeliveryLandingReasonID are read.
     */
    public void uploadCapturedImage(final String tripId, final String customerId, final AlertDialog alertDialog, final Order order, final Dialog dialog, final String rejectionId, final ArrayList<ConsignmentOrder> cnItems,
                                       final String scrollType, final String flowType, final String a_CnNumber, final String CNRemark,
                                       final String CNDeliveryLandingReasonID, final String IsJTC, final String imageType, int Width, final OrderFields requestParams,
                                       final String HuNumber, final String deliverNote)
    {

        try
        {
            processActivity.showProgressDialog(true, 2043);
            // The file name is the CN number plus ".jpg"; for example CN "CN5" gives "CN5.jpg"
            // inside AppCommon's CN image directory.
            final String m_FileName=a_CnNumber+".jpg";

            if(m_FileName==null)
            {
                processActivity.showProgressDialog(false, 230);
                return;
            }
            String path=AppCommon.getCnImagesDir()+"/"+m_FileName;
            FileLogger.logToFileOnly("ShowRejectedCNListFragment"," path - "+path+" fileName - "+m_FileName);

            File myFileToSend=null;
            try {
                myFileToSend = new File(path);
                // A missing file hides the progress dialog and returns quietly; no toast tells the
                // user.
                if (!myFileToSend.exists()) {
                    FileLogger.logToFileOnly("ShowRejectedCNListFragment", "UploadCapturedImage() - file does not exists, return - fileName : "+m_FileName);
                    processActivity.showProgressDialog(false, 2300);
                    return;
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();

                processActivity.showProgressDialog(false, 231);
                return;
            }

            String loginName= UserSession.getInstance().getUserName(processActivity);
            String sessionId= AppCommon.getInstance().loadSessionId(processActivity);

            FileLogger.logToFileOnly("ShowRejectedCNListFragment","Path : "+path);

            // The whole file becomes the upload body with media type multipart/form-data.
            final RequestBody requestFile =  RequestBody.create(MediaType.parse("multipart/form-data"), myFileToSend);

            Map<String, RequestBody> uploadImagesRequest = new HashMap<>();

            String aFileName = myFileToSend.getName();
            DebugLog.log("ShowRejectedCNListFragment","aFileName = "+aFileName,Log.VERBOSE);

            // Appends ".jpg" only when the name has no ".jpg" or ".JPG" anywhere; a lowercase
            // doubled extension is then collapsed. Since the name was built with ".jpg", "CN5.jpg"
            // passes both checks unchanged.
            if(!aFileName.contains(".jpg") && !aFileName.contains(".JPG"))
            {
                aFileName=aFileName+".jpg";

            }

            if(aFileName.contains(".jpg.jpg") || aFileName.contains(".JPG.JPG"))
            {
                aFileName=aFileName.replace(".jpg.jpg",".jpg");
            }

            FileLogger.logToFileOnly("ShowRejectedCNListFragment","aFileName after .jpg check => "+aFileName);


            // The file body is the only entry in the part map. The part's name and filename text
            // is built separately in key and sent as its own argument.
            uploadImagesRequest.put("", requestFile);


            FileLogger.logToFileOnly("ShowRejectedCNListFragment","a_CNDeliveryLandingReasonId"+CNDeliveryLandingReasonID+" and a_IsJTC"+IsJTC);

            // imageType picks both the image type code and the filename layout. RejectImage leaves
            // out the landing reason id, while the other three layouts include it before the file
            // name.
            String key="";
            String imagetype="17";
            if(imageType.equalsIgnoreCase("RejectImage"))
            {
                // RejectImage
                imagetype=AppCommon.statusCode17;

                // For example session "S1", login "u1", HuNumber "H9" and IsJTC "0" with file
                // "CN5.jpg" give: fileToUpload";  filename="S1|u1-17-H9-0-CN5.jpg".
                key = "fileToUpload\";  " + "filename"+ "=\"" + sessionId+"|"+loginName+ "-17"
                        +"-"+ HuNumber+"-"+IsJTC
                        +"-"+aFileName+ "\"";
            }
            else if(imageType.equalsIgnoreCase("DeliverImage"))
            {
                // DeliverImage
                imagetype=AppCommon.code18;

                key = "fileToUpload\";  " + "filename"+ "=\"" + sessionId+"|"+loginName+ "-18"
                        +"-"+ HuNumber+"-"+IsJTC
                        +"-"+CNDeliveryLandingReasonID
                        +"-"+aFileName+ "\"";
            }
            else if(imageType.equalsIgnoreCase(AppCommon.rejectImageTag) || imageType.equalsIgnoreCase(AppCommon.otherImageTag))
            {
                // Either the rejectImageTag or the otherImageTag value selects code40, with the
                // same layout as the DeliverImage branch.
                imagetype=AppCommon.code40;

                key = "fileToUpload\";  " + "filename"+ "=\"" + sessionId+"|"+loginName+ "-40"
                        +"-"+ HuNumber+"-"+IsJTC
                        +"-"+CNDeliveryLandingReasonID
                        +"-"+aFileName+ "\"";

            }
            else
            {
                // Any imageType not matched above, including null-safe but unknown values, falls
                // back to code19.
                imagetype=AppCommon.code19;

                key = "fileToUpload\";  " + "filename"+ "=\"" + sessionId+"|"+loginName+ "-19"
                        +"-"+ HuNumber+"-"+IsJTC
                        +"-"+CNDeliveryLandingReasonID
                        +"-"+aFileName+ "\"";
            }

            FileLogger.logToFileOnly("ShowRejectedCNListFragment","key - "+"fileToUpload"+" ORDER REQUEST DATA -> "+uploadImagesRequest+" key_new - "+key);


            final String aFileNameFinal=m_FileName;

            final String lastSyncTime=AppCommon.getInstance().getLastSyncTime()+"";
            // Puts the sync time in front of the file name; a sync time of 12345 and "CN5.jpg"
            // give "12345CN5.jpg".
            final String m_FileNameForUpload=AppCommon.getInstance().getLastSyncTime()+aFileName;

            final String acceptType= AppCommon.getInstance().getAcceptHeader();
            String m_UserAgentString=AppCommon.getInstance().getWebviewUserAgent(processActivity);
            SafeRetrofitClient.getInstance().getApi().uploadImage(uploadImagesRequest,
                    "text/plain",
                    acceptType, m_UserAgentString,
                    sessionId,
                    loginName,
                    imagetype,
                    m_FileNameForUpload,
                    AppCommon.jpegExt,
                    order.getClientId(), deliverNote, key
            ).enqueue(new Callback<String>() {

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    UploadResponse orderResponse = null;
                    try{
                        FileLogger.logToFileOnly("ShowRejectedCNListFragment","UPLOAD IMAGE FOR Open delivery ORDER Response DATA -> "+response.body());

                        // A parse error is rethrown, so the outer catch reports it with the
                        // generic toast.
                        try {
                            orderResponse = (new Gson()).fromJson(response.body(), (new TypeToken<UploadResponse>() {
                            }).getType());
                        } catch (Exception e) {
                            e.printStackTrace();
                            throw e;
                        }

                        // Only a "success" response (any case) deletes the local image and removes
                        // the order. Any other answer shows the server's error description and
                        // keeps the file for another try.
                        if(orderResponse.getResponse().equalsIgnoreCase("success"))
                        {
                            try{
                                // Works on an array copy of the repository's bill image list.
                                // Nulling non-matching entries below changes only this local
                                // array, not the list.
                                ArrayList<File> al_m_BillImage = processActivity.getCartRepository(processActivity).getBillImageFileNames();
                                if(al_m_BillImage != null) {
                                    File[] files =  (al_m_BillImage.toArray(new File[al_m_BillImage.size()]));
                                    if (files.length > 0) {

                                        DebugLog.log("ShowRejectedCNListFragment", "Bill Image Count = " + files.length, Log.VERBOSE);
                                        // Walks from the last entry backwards and deletes only the
                                        // first file whose name matches the CN's ".jpg" name in
                                        // any case, then stops.
                                        for (int i = files.length-1; i >= 0; i--) {

                                            if (files[i].getName().equalsIgnoreCase(a_CnNumber+".jpg")) {

                                                FileLogger.logToFileOnly("ShowRejectedCNListFragment", "Image to be deleted " + files[i].getName() + "Cn Image " + a_CnNumber);
                                                files[i].delete();
                                                break;

                                            } else {
                                                DebugLog.log("ShowRejectedCNListFragment", "SYNCER - Signature - Image Not deleted : ", Log.VERBOSE);
                                                files[i] = null;
                                            }
                                        }

                                    } else {
                                        DebugLog.log("ShowRejectedCNListFragment", "Bill Image Count = 0", Log.VERBOSE);
                                    }
                                }

                                // Runs even when no bill image matched, because the upload itself
                                // succeeded.
                                processActivity.getCartRepository(processActivity).removeOrderAndRefresh(tripId, customerId, "", order,
                                        rejectionId, scrollType, flowType,
                                        a_CnNumber, imageType, requestParams);

                            }catch(Exception e){
                                try {
                                    e.printStackTrace();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    FileLogger.logToFileOnly("ShowRejectedCNListFragment", "e2 exception = " + e2.toString());
                                }
                            }finally {
                                // The finally block hides the progress dialog whether or not the
                                // delete and refresh above threw.
                                processActivity.showProgressDialog(false, 230);
                            }
                        }
                        else
                        {
                            processActivity.showProgressDialog(false, 2044);
                            processActivity.showToast(orderResponse.getErrorDesc());

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        FileLogger.logToFileOnly("ShowRejectedCNListFragment","FILE123 -> "+aFileNameFinal+" -> Exception = "+e.toString());

                        processActivity.showProgressDialog(false, 2044);
                        processActivity.showToast("Something went wrong.Please try again later.");
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {


                    try {
                        FileLogger.logToFileOnly("ShowRejectedCNListFragment", "FILE -> " + aFileNameFinal + " -> Exception = " + t.toString());

                        processActivity.showProgressDialog(false, 2045);

                        // Network-type failures get a connection toast, and cancelled calls only
                        // log. There is no retry dialog for uploads, so the user must start the
                        // action again.
                        if (t instanceof UnknownHostException || t instanceof SocketTimeoutException) {
                            processActivity.showToast("Please check your internet connection.");
                        } else {
                            if (ViewUtils.isRequestCancelled(t)) {
                                FileLogger.logMessage("UploadCapturedImage cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                processActivity.showToast("Something went wrong.");
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows each button only when its flag is "1", then hides the whole bar when neither direction
     * is available or no page counter is stored. For example hasPrev "0", hasNext "1" with a
     * stored counter shows only next; hasPrev "1", hasNext "1" with no counter hides everything.
     */
    public void updateNavButtons(String hasPrev, String hasNext, Button prevButton, Button nextButton,
                                 RelativeLayout nextPrevLayout, String customerId, String tripId, String cnNumber){

        FileLogger.logToFileOnly("ShowRejectedCNListFragment", "hasPrev - " + hasPrev + "hasNext -" + hasNext);

        boolean isPrevAvailable = isPrevAvailable(hasPrev);
        if (isPrevAvailable) {
            setButtonVisible(true, prevButton);
        } else {
            setButtonVisible(false, prevButton);
        }
        boolean isNextAvailable = isNextAvailable(hasNext);
        if (isNextAvailable) {
            setButtonVisible(true, nextButton);
        } else {
            setButtonVisible(false, nextButton);
        }

        nextPrevLayout.setVisibility(View.VISIBLE);
        // Asks CnListController whether a counter exists for this customer, trip and cnNumber.
        // Without one the prev/next calls would have no position to move from, so the bar is
        // hidden.
        boolean hasValidPageCounter = CnListController.peekInstance().hasCnListPageCounter(customerId, tripId, cnNumber);
        FileLogger.logToFileOnly("ShowRejectedCNListFragment", "hasValidPageCounter - " + hasValidPageCounter);

        // The Objects.equals calls compare autoboxed Booleans, so this is true when both flags are
        // false or the counter check is false.
        if ((Objects.equals(isPrevAvailable, false) && Objects.equals(isNextAvailable, Boolean.valueOf(false))) || Objects.equals(hasValidPageCounter, false)) {
            FileLogger.logToFileOnly("ShowRejectedCNListFragment", "hasValidPageCounter not valid - ");
            prevButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            nextPrevLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The key uses customerId as given and the current order's status, so an order whose status
     * has changed since the fetch builds a different key.
     */
    public void clearPageCounter(String customerId, String tripId, String cnNumber) {

        try {
            // This key uses the order status, as fetchCnList does, so it clears the entry
            // paging reads.
            String pageCounterKey = "CnListPageCounter-" + customerId + "-" + order.getOrderStatus() + "-" + cnNumber;

            if (preferences == null) {
                preferences = PreferenceHelper.getPreferences(getActivity());
            }
            // Writes an empty string rather than removing the key. fetchCnList reads "" as its
            // default anyway, so the next request looks like a first page.
            preferences.edit().putString(pageCounterKey, "").apply();
            preferences.edit().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Only "1" in any case counts as available. A null argument throws inside the try, is caught,
     * and gives false.
     */
    public boolean isNextAvailable(String hasNext) {

        try {
            if (hasNext.equalsIgnoreCase("1")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Same rule as isNextAvailable: "1" in any case is true, and null or any other value is false.
     */
    public boolean isPrevAvailable(String hasPrev) {
        try {
            if (hasPrev.equalsIgnoreCase("1")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Shows the repository's current items. It does nothing while no adapter was built, which
     * happens when the initial list was empty.
     */
    public void refreshAdapter(){
        try{
            if(adapter != null) {
                adapter.setItems(processActivity.getCartRepository(processActivity).getOrderItems());
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Hidden buttons use GONE, so they take no space in the bar; a null button is caught and only
     * logged.
     */
    public void setButtonVisible(boolean isVisible, Button button) {
        try {
            if (isVisible) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only reloads the argument fields; views, adapter and requestParams keep their values until
     * initViews runs again.
     */
    public void restoreState(Bundle bundle){
        readArguments(bundle);
    }

    /**
     * Adapter callback that passes all its arguments unchanged to checkCnPod.
     */
    @Override
    public void onRejectSubmit(int action, String cnNumber, String scrollType, String relianceOrderType, String flowType,
                             String tripId, String customerId, String isFromPrevNext, String prevCnId) {

        checkCnPod(action, cnNumber, scrollType, relianceOrderType, flowType, tripId, customerId, isFromPrevNext, prevCnId);
    }

    /**
     * Adapter callback that starts the photo upload with exactly the values the adapter supplied,
     * including its own requestParams.
     */
    @Override
    public void onRejectConfirm(String tripId, String customerId,
                                  AlertDialog alertDialog, Order order,
                                  Dialog dialog, String rejectionId, ArrayList<ConsignmentOrder> cnItems,
                                  String scrollTypeUpload, String flowType, String a_CnNumber,
                                  String CNRemark, String CNDeliveryLandingReasonID, String IsJTC, String imageType, int Width,
                                  OrderFields requestParams, String HuNumber, String deliverNote) {

        uploadCapturedImage(tripId, customerId, alertDialog, order, dialog, rejectionId, cnItems, scrollTypeUpload, flowType, a_CnNumber,
                CNRemark, CNDeliveryLandingReasonID, IsJTC, imageType, Width, requestParams, HuNumber, deliverNote);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps an Activity set by the constructor and only fills processActivity when it is null
        // and the context is an OrderProcessActivity; any other host leaves it null.
        if (processActivity == null && context instanceof OrderProcessActivity) {
            processActivity = (OrderProcessActivity) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent. readArguments must come before initViews, because initViews
        // reads the fields it sets.
        rootView = inflater.inflate(R.layout.deliver_cn_list_reject_fragment, null);
        readArguments(getArguments());
        initViews();
        try{
            // Registered after initViews so events that touch noRecordTextView or adapter find the
            // views already set. The isRegistered check avoids a double registration when the view
            // is created again.
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        try{
            // Unregisters only when the fragment is destroyed, not when its view is, so events can
            // still arrive between view teardown and onDestroy.
            if(eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * With no threadMode given, EventBus delivers on the posting thread, whatever the method name
     * says. Every Bundle posted to the default bus arrives here, and its "API" string picks the
     * action.
     */
    @Subscribe
    public void onEventMainThread(Bundle bundle) {

        // bundle.toString runs before the try, so a null bundle would throw outside the catch.
        FileLogger.logToFileOnly("ShowRejectedCNListFragment","onEventMainThread data "+bundle.toString());
        try {
            String screenName = bundle.getString("API");

            if (screenName != null) {

                try {
                    // Shows the no-record text without clearing the list, so old rows can stay
                    // visible beneath it.
                    if (screenName.equalsIgnoreCase("m_RejectNoRecordFound")) {
                        noRecordTextView.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Replaces the adapter items with the list carried in the event; a missing list is
                // passed on as null.
                if (screenName.equalsIgnoreCase("RejectCNListAdapter")) {
                    ArrayList<ConsignmentOrder> cnItems = bundle.getParcelableArrayList("CNLISTDATA");
                    if(adapter != null) {
                        adapter.setItems(cnItems);
                    }
                }

                // Lets other code close this screen. Unlike the back arrow, it does not clear the
                // stored page counter first.
                if (screenName.equalsIgnoreCase("ShowRejectedCNListFragment")) {
                    processActivity.onBackPressed();
                }
            }
        } catch (Exception e) {
           e.printStackTrace();
        }
    }


    /**
     * processActivity is set by this constructor; with the no-argument constructor it is taken from the
     * context given to onAttach.
     */
    public RejectedCnListFragment(Activity a_Activity) {
        try
        {
            // A failed cast is only logged, which leaves processActivity null.
            this.processActivity = (OrderProcessActivity) a_Activity;
        }
        catch(Exception e)
        {
            e.printStackTrace();
            // The failed cast is logged under the same tag used throughout this class.
            FileLogger.logToFileOnly("ShowRejectedCNListFragment","Error casting to OrderProcessActivity "+e);
        }
    }



}
