/*
 * Runs a screen where the user scans HUs for one order, by camera, by a text field fed from a
 * handheld scanner, or by typing once an edit-status check allows it, and sends each scan to the
 * server for a check. A scan goes through processScannedHu, which drops an HU already listed under
 * the selected Deliver or Reject action. Accepted scans go to a shared HuViewModel, whose LiveData
 * results come back to the observers registered in onViewCreated. A successful check reaches
 * onHuCheckingResult, which adds the HU to the static huList and refreshes the counter and the
 * PROCEED button. Paged loading, QC dialogs and confirm-then-update requests follow the same
 * observer pattern, and two direct Retrofit calls handle edit status and previous-HU updates.
 * readArguments must run before initViews because the views are filled from the parsed order, and
 * the camera view, list, adapter and radios are static fields shared by every instance.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import address.AddressResolver;
import app.adapters2.HuListAdapter;
import app.cart.deliver.CommonRequestData;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.delivery.ApiResponse;
import app.delivery.QcDialogHelper;
import app.hu.viewmodel.HuViewModel;
import app.hu.viewmodel.HuViewModelFactory;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.order.CnListController;
import app.request.JsonRequestDataCreator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.ResultPoint;
import com.pridatro.drarotro.PojoClasses.HuCheckingResponse;
import com.pridatro.drarotro.PojoClasses.HuData;
import com.pridatro.drarotro.PojoClasses.HuIdItem;
import com.pridatro.drarotro.PojoClasses.HuPageResponse;
import com.pridatro.drarotro.PojoClasses.HuPagedResponse;
import com.pridatro.drarotro.PojoClasses.OrderListener;
import com.pridatro.drarotro.PojoClasses.QcResultResponse;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.ui.OrderProcessActivity;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import app.device.UserSession;
import dispatch.TripResponse;
import errors.ViewUtils;
import order.Order;
import preference.PreferenceHelper;
import scanner.BarcodeScannerHelper;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the adapter's QC listener, so a QC tap on a row reaches onQcClick, and the QC
 * dialog's submit listener, so a dialog submission reaches onSubmit; both calls go straight to the
 * view model.
 */
public class HuScanningFragment extends Fragment implements HuListAdapter.QcListener, QcDialogHelper.QcSubmitListener {

    ImageView editImage;
    /**
     * Public static, so each initViews overwrites it with the newest view; processScannedHu reads
     * its checked state to decide whether a scan counts for reject.
     */
    @SuppressLint("StaticFieldLeak")
    public static RadioButton rejectRadio;
    @SuppressLint("StaticFieldLeak")
    public static RadioButton deliverRadio;
    @SuppressLint("StaticFieldLeak")
    public static CompoundBarcodeView barcodeView;
    public Button proceedButton, pendingHuButton;
    public EditText barcodeEditText;
    @SuppressLint("StaticFieldLeak")
    public static RelativeLayout rejectionLayout;
    TextView countTextView;
    public SharedPreferences prefs;
    String storeId;
    @SuppressLint("StaticFieldLeak")
    public static TextView rejectionDescView;
    private RecyclerView.LayoutManager layoutManager;
    @SuppressLint("StaticFieldLeak")
    public static HuListAdapter huAdapter;
    /**
     * Shared by every instance and kept across fragment recreation. Updates clear and refill this
     * same object instead of assigning a new list, matching the object handed to HuListAdapter in
     * initViews. Entries whose flag is "-1" are loading placeholders added by loadMoreHus.
     */
    public static ArrayList<HuData> huList = null;
    private String totalProcessedHu;
    private String totalHu;
    public String scrollingType;
    /**
     * The chained assignment sets both scrollingType and scrollResult to AppCommon.blankText;
     * later they only ever hold that constant or AppCommon.downDirection or upDirection, which is
     * why the scroll check can compare them with ==.
     */
    public String scrollResult = scrollingType = AppCommon.blankText;
    public int scrollStartY = 0;
    public int scrollEndY = 0;
    /**
     * Static, so one pending load blocks paging in every instance; this class only ever sets it to
     * true.
     */
    public static boolean isLoadingMore = false;
    BarcodeScannerHelper scanner;
    /**
     * Holds only the most recently built QC dialog, so dismissQcDialog closes that one and no
     * earlier one.
     */
    public QcDialogHelper shipsyQCDialog = null;
    String totalCn;
    String totalProcessedCn;
    boolean isOrderWise;
    public Order selectedOrder;
    /**
     * Filled just before getConfirmationData is called, from the proceed click or from
     * onQcCheckResult, and passed on as the confirmation's delivery type.
     */
    String deliveryType = "";

    String orderType;
    Order order;
    TextView titleQcView;
    View rootView;
    private boolean isSubmitted = false;
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Reset to false in initViews and set to true by the proceed click when any listed HU carries
     * a payment mode; for task type "2" it routes PROCEED through the QC check first.
     */
    public boolean hasScannedHu = false;
    /**
     * Created in onCreateView with the activity as owner, and every observer in onViewCreated
     * reads it, so it must exist before the view is created.
     */
    private HuViewModel viewModel;

    public static CompoundButton.OnCheckedChangeListener rejectCheckListener;
    public static CompoundButton.OnCheckedChangeListener deliverCheckListener;
    private RelativeLayout huOptionsLayout;
    private RelativeLayout manualEditLayout;

    private OrderProcessActivity activity;

    /**
     * The framework recreates fragments through this public no-argument constructor; activity is
     * then filled in by onAttach.
     */
    public HuScanningFragment() {
    }

    /**
     * Arguments set here are read by readArguments on the first onCreateView; the activity passed
     * in fills the activity field before the fragment is attached.
     */
    public static HuScanningFragment newInstance(Bundle args, Activity activity) {
        HuScanningFragment fragment = new HuScanningFragment(activity);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This constructor sets activity. onAttach also sets it when the host is an
     * OrderProcessActivity, so an instance made through the empty constructor gets it too. A
     * non-OrderProcessActivity host leaves it null, and every activity call then fails into the
     * surrounding catch blocks.
     */
    public HuScanningFragment(Activity activity) {
        try {
            this.activity = (OrderProcessActivity) activity;
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "Error casting to OrderProcessActivity " + e);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Observers are registered against the view lifecycle owner, so they are removed when the
        // view is destroyed and registered again under the new owner each time the view is
        // recreated, even though onCreateView hands back the same cached rootView.
        super.onViewCreated(view, savedInstanceState);
        observeHuCheckingResponse();
        observeUnprocessedPage();
        observeLatestHuList();
        observeErrorResponse();
        observeQcData();
        observeShipsyQc();
        observeQcCheckResponse();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The instanceof check leaves the field as the constructor set it when the host is some
        // other activity type.
        if (context instanceof OrderProcessActivity) {
            activity = (OrderProcessActivity) context;
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is cached, so a recreated view (for example on return from the back stack)
        // reuses the same tree, and arguments are read and views wired only once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.activity_dialog_barcode_hu_scanning, null);
            // Has to come before initViews, which copies order into selectedOrder and reads
            // orderType, storeId and the CN and HU totals.
            readArguments(getArguments());
            try {
                // EventBus throws if the same subscriber registers twice, so the isRegistered
                // guard keeps a repeated inflation path from failing.
                if (!eventBus.isRegistered(this)) {
                    eventBus.register(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                initViews();
                AppCommon appCommon = AppCommon.getInstance();
                UserSession session = UserSession.getInstance();
                CommonRequestData requestData = CommonRequestData.getInstance(activity, appCommon, session);
                if (isAdded()) {
                    prefs = PreferenceHelper.getPreferences(activity);

                    HuViewModelFactory factory = new HuViewModelFactory(requestData, prefs);
                    // Scoped to the activity, so other fragments of the same activity share this
                    // HuViewModel and it outlives this fragment's recreation; the factory is used
                    // only when no instance exists yet. If the fragment is not added here,
                    // viewModel stays null and the observe calls in onViewCreated fail.
                    viewModel = new ViewModelProvider(requireActivity(), factory).get(HuViewModel.class);
                }
            } catch (Exception e) {

                // Any setup failure, including one from initViews that escapes its own catch, is
                // rethrown so the fragment does not run on without a view model.
                throw new RuntimeException(e);

            }


        }

        return rootView;
    }

    /**
     * Receives every Integer posted on the default bus, including the 42 that onHuCheckingResult
     * posts; only 145 acts, finishing the host activity, and every other value is just logged.
     */
    @Subscribe
    public void onEvent(Integer code) {
        try {
            FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "HU Scanning pg - onevent called --- " + code);
            if (code == 145) {
                activity.finish();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Subscribe
    public void onEventMainThread(Bundle bundleData) {
        try {
            DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "onEventMainThread called - " + bundleData);
            // The "API" string picks the action; a bundle with no or empty "API" does nothing.
            if (!TextUtils.isEmpty(bundleData.getString("API"))) {
                String apiType = bundleData.getString("API");
                if (apiType.equalsIgnoreCase("LATEST_HU_SCANNING")) {
                    DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "onEventMainThread EVENT_GET_HU_SCANNING called");

                    // Uses the Order carried in the bundle rather than selectedOrder, and passes
                    // true for the order-wise flag where other fetches pass isOrderWise; a bundle
                    // without an "Order" parcelable fails inside the try and is only printed.
                    Order mOrderData = bundleData.getParcelable("Order");
                    activity.getCartRepository(activity).fetchScannedHuList(mOrderData, mOrderData.getOrderId(),
                            mOrderData.getTaskId(), mOrderData.getTaskType(), true, "" + AppCommon.blankText, true, storeId);
                }
                if (apiType.equalsIgnoreCase("HU_SCANNING_OBSERVE")) {
                    HuCheckingResponse a_HuCheckingResponse = bundleData.getParcelable("HUCheckingResponse");

                    // Lets another component hand in a check result directly, taking the same path
                    // as a result from the view model.
                    onHuCheckingResult(a_HuCheckingResponse);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void observeLatestHuList() {
        // Every observer here reads the same status convention: 1 carries data, 2 an error object,
        // 3 a message, and 0 only a loading flag for the progress indicator. This one has no
        // RESUMED check, so a value replayed when the view starts again is processed too.
        viewModel.previousHusResult.observe(getViewLifecycleOwner(), response -> {
            if (response != null) {
                DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "liveDataObserve observeGetLatestHuSacnnedListResponse " + response.getStatus());
                switch (response.getStatus()) {
                    case 1:
                        // Status 1 keeps whatever loading flag the response carries instead of
                        // forcing the indicator off.
                        activity.setProgressState(response.isFlag(), 11);
                        onLatestHuListResult(response.getData());
                        break;


                    case 2:
                        activity.setProgressState(false, 12);
                        activity.showToast(response.getError().toString());
                        break;
                    case 3:
                        activity.setProgressState(false, 13);
                        activity.showToast(response.getMessage());
                        break;
                    case 0:
                        activity.setProgressState(response.isFlag(), 6);
                        break;
                }
            }
        });
    }
    /**
     * Reached only from the QC check that the proceed click starts for task type "2" with a
     * scanned HU. On success it asks for confirmation with "DELIVER" for task type "1" and "PICK"
     * for "2"; any other type keeps the previous deliveryType. On failure a statusCode310 error
     * forces checkout with -1, and any other error is logged after the toast.
     */
    private void onQcCheckResult(TripResponse data) {
        if (data != null) {
            try {
                if (data.getResponse().equalsIgnoreCase("success")) {
                    try {
                        activity.setProgressState(false, 11);
                        // Unlike the proceed click, this path does not look at delivery mode, so
                        // task type "1" always confirms as "DELIVER".
                        if (order.getTaskType().equalsIgnoreCase("1")) {
                            deliveryType = "DELIVER";
                        } else if (order.getTaskType().equalsIgnoreCase("2")) {
                            deliveryType = "PICK";
                        }
                        isSubmitted = true;
                        activity.getCartRepository(activity).getConfirmationData("",
                                "", "", "", deliveryType, order, order.getTaskId(),
                                order.getOrderId(), "0", true, storeId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "4 Exception : " + e.toString());
                    }
                } else {
                    activity.setProgressState(false, 19);
                    activity.showToast("" + data.getErrorDesc());
                    if (data.getError().equalsIgnoreCase(AppCommon.statusCode310)) {

                        AppCommon.getInstance().forceCheckoutProcessOrder(data.getError(), getContext(), data.getErrorDesc(), -1);
                    } else {
                        FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "QcCheckToProceedData - " + data.getErrorDesc());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
    private void observeQcCheckResponse() {
        viewModel.qcCheckDataLive.observe(getViewLifecycleOwner(), response -> {
            // LiveData hands its last value to an observer when the owner reaches STARTED, before
            // RESUMED. The RESUMED check therefore drops that replay when the user comes back to
            // the screen, and only values set while the screen is in front are handled.
            if (getViewLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED && response != null) {
                DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "liveDataObserve observeHuCheckingResponse "
                        + response.getStatus() + " , loading : " + response.isFlag());
                switch (response.getStatus()) {
                    case 1:
                        onQcCheckResult(response.getData());
                        break;
                    case 2:
                        activity.setProgressState(false, 66);
                        activity.showToast(response.getError().toString());
                        break;
                    case 3:
                        activity.setProgressState(false, 66);
                        activity.showToast(response.getMessage());
                        break;
                    case 0:
                        activity.setProgressState(response.isFlag(), 6);
                        break;
                }
            }
        });

    }

    /**
     * Applies one page of the scanned-HU list. A non-empty page replaces the whole list,
     * placeholders included. An empty page only removes the last "-1" placeholder, so [A, B, -1]
     * becomes [A, B]. Afterwards the adapter, barcode field, PROCEED button and counter are all
     * refreshed from the page totals.
     */
    private void onLatestHuListResult(HuPagedResponse data) {
        try {

            if (huList == null) {
                huList = new ArrayList<HuData>();
            }

            // The page counter is saved before the list changes, keyed by the selected order's
            // task id, the view model's hub id and orderType; a null selectedOrder throws here and
            // the page is dropped by the outer catch.
            CnListController.peekInstance().saveHuListPageCounter(selectedOrder.getTaskId(), viewModel.getHubId(), orderType, data.getPageCounter());

            if (data.getHuList() != null && data.getHuList().size() > 0) {
                huList.clear();
                huList.addAll(data.getHuList());
            } else {
                if (huList.size() > 0) {
                    // Walks from the end and stops at the first "-1" found, so only one
                    // placeholder goes per empty page.
                    for (int i = huList.size() - 1; i >= 0; i--) {
                        if (huList.get(i).getFlag().equalsIgnoreCase("-1")) {
                            huList.remove(i);
                            break;
                        }
                    }
                }
            }
            if (huAdapter != null) {

                huAdapter.notifyDataSetChanged();
            }

            // Reset barcode
            try {
                clearBarcodeText();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The button is enabled only when the page's total and processed CN strings are equal
            // and non-empty.
            updateProceedButton(data.getTotalCn(), data.getProcessedCn());

            updateHuCount(data.getProcessedHu(), data.getTotalHu());

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "4 Exception : " + e.toString());
        }
    }
    /**
     * Shows "processed / total", e.g. ("3", "10") gives "3 / 10". A null or empty processed value
     * displays as "0", so (null, "10") shows "0 / 10", but totalProcessedHu then takes the raw
     * argument. A missing total hides the counter and leaves both stored fields as they were.
     */
    public void updateHuCount(String flagVal, String huCount) {

        try {
            if (countTextView != null) {
                String processedCount;
                if (flagVal != null && !flagVal.isEmpty()) {
                    processedCount = flagVal;
                } else {
                    processedCount = "0";
                    // This "0" is overwritten a few lines down whenever a total is present, since
                    // totalProcessedHu is then set from flagVal.
                    totalProcessedHu = "0";
                }
                if (huCount != null && !huCount.isEmpty()) {
                    String totalCount = processedCount + " / " + huCount;
                    totalHu = huCount;
                    totalProcessedHu = flagVal;
                    countTextView.setVisibility(View.VISIBLE);
                    countTextView.setText(totalCount);
                } else {
                    countTextView.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    private void observeErrorResponse() {
        // Acts only when the error status equals statusCode310, forcing checkout with the event's
        // own code; every other error event is ignored here and reaches the user through the
        // per-request observers.
        viewModel.huError.observe(getViewLifecycleOwner(), event -> {
            if (getViewLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED && event != null) {
                String message = event.getErrorDesc();
                String status = event.getError();
                int statusCode = event.getErrorCode();

                if (!TextUtils.isEmpty(status) && status.equalsIgnoreCase(AppCommon.statusCode310)) {
                    AppCommon.getInstance().forceCheckoutProcessOrder(status, getContext(), message, statusCode);
                }
            }
        });
    }

    private void observeHuCheckingResponse() {
        // Receives the results of checkHu, which requestHuCheck starts for each accepted scan; a
        // status 1 result goes to onHuCheckingResult.
        viewModel.huCheckResult.observe(getViewLifecycleOwner(), response -> {
            if (getViewLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED && response != null) {
                DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "liveDataObserve observeHuCheckingResponse "
                        + response.getStatus());
                switch (response.getStatus()) {
                    case 1:
                        onHuCheckingResult(response.getData());
                        break;
                    case 2:
                        activity.setProgressState(false, 7);
                        activity.showToast(response.getError().toString());
                        break;
                    case 3:
                        activity.setProgressState(false, 7);
                        activity.showToast(response.getMessage());
                        break;
                    case 0:
                        activity.setProgressState(response.isFlag(), 6);
                        break;
                }
            }
        });
    }

    private void observeQcData() {
        // Receives the QC data requested by onQcClick or by addScannedHuToList and passes status 1
        // data to onQcDataResult.
        viewModel.shipsyQcDataLive.observe(getViewLifecycleOwner(), response -> {
            if (getViewLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED && response != null) {
                DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "liveDataObserve observeHuCheckingResponse "
                        + response.getStatus());
                switch (response.getStatus()) {
                    case 1:

                        onQcDataResult(response.getData());
                        break;
                    case 2:
                        activity.setProgressState(false, 6);
                        activity.showToast(response.getError().toString());
                        break;
                    case 3:
                        activity.setProgressState(false, 6);
                        activity.showToast(response.getMessage());
                        break;
                    case 0:
                        activity.setProgressState(response.isFlag(), 6);
                        break;
                }
            }
        });
    }

    /**
     * On success with at least one QC item it builds a new QcDialogHelper, with this fragment as
     * submit listener, and loads the details into it; an empty item list shows nothing. A
     * statusCode310 code forces checkout, any other failure shows the message, and the progress
     * indicator is switched off on both branches.
     */
    private void onQcDataResult(QcResultResponse data) {
        if (data != null) {
            try {
                if (data.getStatus().equalsIgnoreCase("success")) {
                    try {
                        if (!data.getQcItems().isEmpty()) {
                            shipsyQCDialog = new QcDialogHelper(getActivity(), getActivity(), this);
                            shipsyQCDialog.loadQcDetails(data, false, selectedOrder);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "4 Exception : " + e.toString());
                    }
                } else {
                    if (data.getCode().equalsIgnoreCase(AppCommon.statusCode310)) {
                        AppCommon.getInstance().forceCheckoutProcessOrder(data.getCode(), getContext(), data.getMessage(), -1);
                    } else {
                        activity.showToast("" + data.getMessage());
                        FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "getQCdata - " + data.getMessage());
                    }
                }
                activity.setProgressState(false, 11);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }

    private void observeShipsyQc() {
        // Receives the result of a QC submission made through onSubmit and passes status 1 data to
        // onQcResult below.
        viewModel.saveShipsyQcDataLive.observe(getViewLifecycleOwner(), response -> {
            if (getViewLifecycleOwner().getLifecycle().getCurrentState() == Lifecycle.State.RESUMED && response != null) {
                DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "liveDataObserve observeHuCheckingResponse "
                        + response.getStatus());
                switch (response.getStatus()) {
                    case 1:

                        onShipsyQcResult(response.getData());
                        break;
                    case 2:
                        activity.setProgressState(false, 12);
                        activity.showToast(response.getError().toString());
                        break;
                    case 3:
                        activity.setProgressState(false, 13);
                        activity.showToast(response.getMessage());
                        break;
                    case 0:
                        activity.setProgressState(response.isFlag(), 6);
                        break;
                }
            }
        });
    }

    /**
     * Applies one page of HU ids into pendingHuList the same way onLatestHuListResult pages
     * huList: a non-empty page replaces the list, and an empty page shows the server's message and
     * removes the last "-1" placeholder.
     */
    private void onUnprocessedHuResult(HuPageResponse data) {
        if (data != null) {
            try {
                if (data.getStatus().equalsIgnoreCase("success")) {
                    try {
                        activity.setProgressState(false, 11);
                        // For task "T1", order "O1" and sequence "3" the key is
                        // "UnProcessedHuListPageCounter-T1-O1-3".
                        String hUListPageCounter = "UnProcessedHuListPageCounter-" + selectedOrder.getTaskId() + "-" + selectedOrder.getOrderId() + "-" + selectedOrder.getSequenceNo();
                        FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "UnProcessedHuListPageCounter is - " + hUListPageCounter);

                        if (prefs == null) {
                            prefs = PreferenceHelper.getPreferences(activity);
                        }
                        // A missing or empty page counter leaves the stored value unchanged.
                        if (data.getPageCounter() != null && !data.getPageCounter().isEmpty()) {
                            prefs.edit().putString(hUListPageCounter, data.getPageCounter()).apply();
                            prefs.edit().commit();
                        }
                        if (pendingHuList == null) {
                            pendingHuList = new ArrayList<HuIdItem>();
                        }

                        if (data.getHuIdList() != null && data.getHuIdList().size() > 0) {
                            pendingHuList.clear();
                            pendingHuList.addAll(data.getHuIdList());
                        } else {
                            try {
                                // A null id list throws here inside the inner try; the catch
                                // prints it and the placeholder removal below still runs.
                                if (data.getHuIdList().size() == 0) {
                                    if (data.getMessage() != null && !data.getMessage().isEmpty()) {
                                        activity.showToast(data.getMessage());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (pendingHuList.size() > 0) {
                                for (int i = pendingHuList.size() - 1; i >= 0; i--) {
                                    if (pendingHuList.get(i).getHuId().equalsIgnoreCase("-1")) {
                                        pendingHuList.remove(i);
                                        break;
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "4 Exception : " + e.toString());
                    }
                } else {
                    activity.setProgressState(false, 19);
                    if (data.getCode().equalsIgnoreCase(AppCommon.statusCode310)) {
                        AppCommon.getInstance().forceCheckoutProcessOrder(data.getCode(), getContext(), data.getMessage(), -1);
                    } else {
                        activity.showToast("" + data.getMessage());
                        FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "GetUnProcessedWithPaginationDataServerCall - " + data.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void observeUnprocessedPage() {
        // Has no RESUMED check, so a page replayed when the view starts again is applied again.
        viewModel.shipsyQcResult.observe(getViewLifecycleOwner(), response -> {
            if (response != null) {
                DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "liveDataObserve observeHuCheckingResponse "
                        + response.getStatus());
                switch (response.getStatus()) {
                    case 1:
                        onUnprocessedHuResult(response.getData());
                        break;
                    case 2:
                        activity.setProgressState(false, 6);
                        activity.showToast(response.getError().toString());
                        break;
                    case 3:
                        activity.setProgressState(false, 6);
                        activity.showToast(response.getMessage());
                        break;
                    case 0:
                        activity.setProgressState(response.isFlag(), 6);
                        break;
                }
            }
        });
    }


    /**
     * Starts as an empty list, so the null branch in onUnprocessedHuResult only matters if
     * something assigns null later.
     */
    ArrayList<HuIdItem> pendingHuList = new ArrayList<HuIdItem>();

    public boolean isProcessing = false;

    @SuppressLint("CommitPrefEdits")
    private void initViews() {
        FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "a_OrderType" + orderType);
        try {
            deliveryType = "";
            selectedOrder = order;
            hasScannedHu = false;

            TextView titleTextView = (TextView) rootView.findViewById(R.id.abouttitle);
            TextView orderIdTextView = (TextView) rootView.findViewById(R.id.orderId);
            ImageView backArrowImg = (ImageView) rootView.findViewById(R.id.backarrow);
            proceedButton = (Button) rootView.findViewById(R.id.btnSubmit);

            pendingHuButton = (Button) rootView.findViewById(R.id.pendinhhulist);

            countTextView = (TextView) rootView.findViewById(R.id.counttextview);

            titleQcView = (TextView) rootView.findViewById(R.id.tv_title_qc);

            final RadioButton viaHHTRadio = (RadioButton) rootView.findViewById(R.id.viahht);
            final RadioButton viaCameraRadio = (RadioButton) rootView.findViewById(R.id.viaCamera);

            final RelativeLayout editButtonLayout = (RelativeLayout) rootView.findViewById(R.id.editbutton);
            final RelativeLayout goButtonLayout = (RelativeLayout) rootView.findViewById(R.id.gobutton);
            editImage = (ImageView) rootView.findViewById(R.id.editimg);
            barcodeView = (CompoundBarcodeView) rootView.findViewById(R.id.barcode_scanner);
            barcodeEditText = (EditText) rootView.findViewById(R.id.barcodeedittext);
            AppCommon.applyRegularFontToEditText(activity, barcodeEditText);

            rejectRadio = (RadioButton) rootView.findViewById(R.id.rejectCheckBox);
            deliverRadio = (RadioButton) rootView.findViewById(R.id.deliverCheckBox);
            rejectionLayout = (RelativeLayout) rootView.findViewById(R.id.rejectionlayout);
            rejectionDescView = (TextView) rootView.findViewById(R.id.rejectionDescTextBox);
            huOptionsLayout = (RelativeLayout) rootView.findViewById(R.id.rl_hu_options);
            manualEditLayout = (RelativeLayout) rootView.findViewById(R.id.manualeditlayout);
            AppCommon.applyRegularFontToTextView(activity, rejectionDescView);

            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
            layoutManager = new LinearLayoutManager(activity);
            // The adapter receives the static list object at this moment, with this fragment as QC
            // listener and the selected order.
            huAdapter = new HuListAdapter(activity, HuScanningFragment.huList, this, selectedOrder);

            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(huAdapter);

            AppCommon.applyBoldFontToTextView(activity, titleTextView);
            AppCommon.applyRegularFontToTextView(activity, orderIdTextView);

            // Clears any scroll direction left from an earlier gesture so the first drag cannot
            // trigger a load on stale state.
            scrollResult = scrollingType = AppCommon.blankText;
            scrollStartY = 0;
            scrollEndY = 0;


            ImageView editRejectImg = (ImageView) rootView.findViewById(R.id.editrejectimg);
            // Hidden first, then updateHuCount shows it again only when a total HU value arrived
            // in the arguments.
            countTextView.setVisibility(View.GONE);
            updateHuCount(totalProcessedHu, totalHu);


            pendingHuButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // For order "O1" with task type "2" the key is
                    // "UnProcessedHuListPageCounter-O1-2"; it is blanked before the pending
                    // details are requested.
                    String huUnProcessedPage = "UnProcessedHuListPageCounter-" + order.getOrderId() + "-" + order.getTaskType();
                    if (prefs == null) {
                        prefs = PreferenceHelper.getPreferences(activity);
                    }
                    prefs.edit().putString(huUnProcessedPage, "").apply();
                    prefs.edit().commit();

                    activity.getCartRepository(activity).showOrderPendingDetails(order, true, storeId);
                }
            });

            editRejectImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        CnListController listController = CnListController.peekInstance();
                        // Opens the same tote rejection dialog that checking the Reject radio
                        // opens, without changing the radio.
                        listController.showToteRejectionDialog(order.getTaskId(), order, order.getOrderId(), "", true, null, getActivity());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Records the finger's vertical direction for the scroll listener. For example, a
            // press at y=400 then a move to y=350 gives upDirection, and a move to y=450 gives
            // downDirection; a move with equal y keeps the earlier value. Returning false leaves
            // the RecyclerView to scroll normally.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    float x = event.getX();
                    int y = (int) event.getY();

                    switch (event.getAction()) {

                        case MotionEvent.ACTION_DOWN:
                            scrollResult = AppCommon.blankText;
                            scrollStartY = y;
                            DebugLog.log("ShowDialogueBarcodeHuScanningFragment", "Scrolling DOWN - " + y, 2);
                            break;

                        case MotionEvent.ACTION_MOVE:
                            if (y > scrollStartY) {
                                scrollingType = scrollResult = AppCommon.downDirection;
                            } else if (y < scrollStartY) {
                                scrollingType = scrollResult = AppCommon.upDirection;
                            }
                            DebugLog.log("ShowDialogueBarcodeHuScanningFragment", "Scrolling MOVE - " + y +
                                    " scrollingType " + scrollingType, 2);
                            break;
                        case MotionEvent.ACTION_UP:
                            // scrollEndY is written and then reset to 0 along with scrollStartY,
                            // so only scrollingType carries the result to the scroll listener.
                            scrollEndY = y;
                            if (y > scrollStartY) {
                                scrollingType = scrollResult = AppCommon.downDirection;
                            } else if (y < scrollStartY) {
                                scrollingType = scrollResult = AppCommon.upDirection;
                            }
                            // RESETTING VALUES
                            scrollStartY = 0;
                            scrollEndY = 0;
                            DebugLog.log("ShowDialogueBarcodeHuScanningFragment", "Scrolling UP - " + y, 2);
                            DebugLog.log("ShowDialogueBarcodeHuScanningFragment", "Scrolling RESULT - " + scrollResult, 2);
                            break;
                    }
                    return false;
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    try {
                        DebugLog.log("ShowDialogueBarcodeHuScanningFragment",
                                "Scrolling state " + newState +
                                        " and scrollingType = " +
                                        scrollingType, 2);
                        // Only the start of a drag triggers a check; the idle and settling states
                        // are ignored.
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                            try {
                                // The check runs 100 ms later on a Handler bound to this thread;
                                // during that delay the ACTION_MOVE events of the same drag keep
                                // updating scrollingType, so the check sees this gesture's
                                // direction.
                                final LinearLayoutManager layoutManagerRef = (LinearLayoutManager) recyclerView.getLayoutManager();

                                // checks the list position after a short delay and loads more items at either end
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A load already in flight blocks further loads, so one
                                        // drag cannot queue several page requests.
                                        if (isLoadingMore)
                                            return;
                                        if ((huList != null && huList.size() != 0)) {
                                            // When the check reports the last index, the direction
                                            // of the last gesture picks the load. Down loads with
                                            // index 0, which puts the placeholder at the top; up
                                            // loads with the last index. Reaching index 0 in the
                                            // else branch loads downward only on a down gesture.
                                            // An empty or null list loads nothing.
                                            if ((layoutManagerRef != null) && (layoutManagerRef.findLastVisibleItemPosition() == huList.size() - 1)) {

                                                // Reference comparison works because scrollingType
                                                // is only ever assigned the AppCommon direction
                                                // constants or blankText.
                                                if (scrollingType == AppCommon.downDirection) {
                                                    isLoadingMore = true;
                                                    loadMoreHus(0, AppCommon.downDirection);
                                                    DebugLog.log("ShowDialogueBarcodeHuScanningFragment", "Scrolling - 1", 2);
                                                } else {
                                                    if (scrollingType == AppCommon.upDirection) {
                                                        isLoadingMore = true;
                                                        loadMoreHus(huList.size() - 1, AppCommon.upDirection);
                                                        DebugLog.log("ShowDialogueBarcodeHuScanningFragment", "Scrolling - 4", 2);
                                                    }
                                                }
                                            } else if ((layoutManagerRef != null) && (layoutManagerRef.findFirstVisibleItemPosition() == 0) && scrollingType == AppCommon.downDirection) {
                                                isLoadingMore = true;
                                                loadMoreHus(0, AppCommon.downDirection);
                                                DebugLog.log("ShowDialogueBarcodeHuScanningFragment", "Scrolling - 5", 2);
                                            }
                                        } else
                                            DebugLog.log("ShowDialogueBarcodeHuScanningFragment", "Scrolling list is empty so dont load.", 2);

                                    }
                                }, 100);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            try {
                // The title comes from the order's address code through AddressResolver; a null
                // selectedOrder throws here and skips the rest of this label block.
                titleTextView.setText(AddressResolver.resolve(activity, selectedOrder.getAddressCode()));
                // The formatted waypoint is shown only when it is non-empty and storeId is empty;
                // otherwise the label reads "Store Id - " plus the store id.
                if(selectedOrder!=null && !TextUtils.isEmpty(selectedOrder.getWaypoint()) && !TextUtils.isEmpty(AppCommon.getInstance().formatWaypointData(selectedOrder.getWaypoint())) && storeId.isEmpty()) {
                    orderIdTextView.setText(AppCommon.getInstance().formatWaypointData(selectedOrder.getWaypoint()));
                }else {
                    orderIdTextView.setText("Store Id - " + storeId);
                }
                // Order type "1" with delivery mode "1" or "2" labels the radio "DELIVER"; every
                // other combination labels it "PICK".
                if (orderType.equalsIgnoreCase("1")
                        && (selectedOrder.getDeliveryMode().equalsIgnoreCase("1") || selectedOrder.getDeliveryMode().equalsIgnoreCase("2"))) {
                    deliverRadio.setText("DELIVER");
                } else {
                    deliverRadio.setText("PICK");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Sets the button from the argument totals, so TOTAL_CN "4" with TOTAL_PROCESSED_CN
            // "4" starts enabled.
            updateProceedButton(totalCn, totalProcessedCn);


            try {
                // The field starts disabled but focused with the cursor hidden, the same state the
                // handheld radio and a refused edit request restore.
                barcodeEditText.setEnabled(false);
                barcodeEditText.setFocusable(true);
                barcodeEditText.setFocusableInTouchMode(true);
                barcodeEditText.requestFocus();
                barcodeEditText.setCursorVisible(false);

                // stopScanner hides the camera view and sets barcodeView to null, so handheld
                // input is the starting mode.
                stopScanner();

                if (viaCameraRadio.isChecked()) {
                    barcodeEditText.setEnabled(false);
                    barcodeEditText.setFocusable(false);
                    initialiseScanner();

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Switching to the camera clears the text field, disables it and restarts the camera
            // preview and continuous decoding.
            viaCameraRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        activity.showToast("Edit mode disabled.");
                        editImage.setBackgroundTintList(activity.getResources().getColorStateList(R.color.greycolor));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        viaCameraRadio.setChecked(true);
                        viaHHTRadio.setChecked(false);
                        barcodeEditText.setText("");
                        barcodeEditText.setEnabled(false);

                        // Looked up again because stopScanner sets the static field to null when
                        // leaving camera mode.
                        barcodeView = (CompoundBarcodeView) rootView.findViewById(R.id.barcode_scanner);
                        if (barcodeView != null) {
                            barcodeView.setVisibility(View.VISIBLE);
                            barcodeView.resume();
                            DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "m_BarcodeScanner resume() called 1");
                            initialiseScanner();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Switching to handheld input clears and disables the field, keeps focus on it, hides
            // the soft keyboard and stops the camera.
            viaHHTRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        activity.showToast("Edit mode disabled.");
                        editImage.setBackgroundTintList(activity.getResources().getColorStateList(R.color.greycolor));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        barcodeEditText.setText("");

                        viaHHTRadio.setChecked(true);
                        viaCameraRadio.setChecked(false);

                        barcodeEditText.setEnabled(false);

                        barcodeEditText.setFocusable(true);
                        barcodeEditText.setFocusableInTouchMode(true);
                        barcodeEditText.requestFocus();
                        barcodeEditText.setCursorVisible(false);

                        InputMethodManager inputManager = (InputMethodManager)
                                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(barcodeEditText.getWindowToken(), 0);

                        stopScanner();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            editButtonLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ViewUtils.preventDoubleClick(view);
                    // Arguments go by position: flow type fills processTitle, task type fills
                    // processButtonText and the CN id fills processType in requestEditStatus.
                    requestEditStatus(order.getOrderId(), order.getTaskId(), order.getFlowType(), order.getTaskType(), order.getCnId());
                }
            });

            // Lets the view handle the touch first, then either hides the keyboard when the edit
            // button layout is disabled or opens the field for typing with the soft keyboard. Both
            // branches return true, so the event counts as handled.
            barcodeEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    try {
                        v.onTouchEvent(event);
                        if (!editButtonLayout.isEnabled()) {
                            AppCommon.getInstance().hideSoftKeyboardFromView(activity, barcodeEditText);
                            return true;
                        }
                        barcodeEditText.setEnabled(true);
                        barcodeEditText.setFocusable(true);
                        barcodeEditText.setCursorVisible(true);
                        barcodeEditText.requestFocusFromTouch();
                        InputMethodManager lManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        lManager.showSoftInput(barcodeEditText, InputMethodManager.SHOW_IMPLICIT);
                        return true;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });

            barcodeEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {

                        // A lone whitespace character is cleared; the setText call fires this
                        // listener again with empty text, which returns at the next check.
                        if (barcodeEditText.getText().length() == 1 && barcodeEditText.getText().toString().matches("^\\s*$")) {
                            barcodeEditText.setText("");
                        }
                        if (!(barcodeEditText.getText().length() > 0 && !barcodeEditText.getText().toString().equals(""))) {
                            return;
                        }
                        // With the edit button layout enabled, typed text waits for the Go button.
                        // With it disabled, every change submits the whole current text at once,
                        // tagged with AppCommon.oneString as the scan source.
                        if (editButtonLayout.isEnabled()) {
                            return;
                        }
                        barcodeEditText.setEnabled(true);
                        onBarcodeEntered(barcodeEditText.getText().toString(), AppCommon.oneString, storeId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Submits typed text only when the edit button layout is enabled; otherwise the toast
            // tells the user to press edit first, wording depending on whether text is present.
            // The camera is stopped afterwards if handheld mode is selected.
            goButtonLayout.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View view) {

                    try {
                        ViewUtils.preventDoubleClick(view);
                        if (editButtonLayout.isEnabled()) {

                            if (barcodeEditText != null) {
                                if (barcodeEditText.getText().length() > 0 && !barcodeEditText.getText().toString().equals("")) {
                                    // A trailing whitespace character triggers trim(), which also
                                    // strips leading whitespace, so "ABC " is sent as "ABC". The
                                    // setText call reaches the TextWatcher, which returns because
                                    // the edit layout is enabled, so only the call below submits.
                                    if (Character.isWhitespace(barcodeEditText.getText().toString().charAt(barcodeEditText.getText().toString().length() - 1))) {
                                        barcodeEditText.setText(barcodeEditText.getText().toString().trim());
                                    }

                                    barcodeEditText.setEnabled(true);
                                    barcodeEditText.setFocusable(true);
                                    barcodeEditText.setCursorVisible(true);
                                    barcodeEditText.requestFocusFromTouch();
                                    // Typed entries carry AppCommon.orderStatusTwo as their scan
                                    // source, handheld input carries oneString and the camera
                                    // carries stringZero.
                                    onBarcodeEntered(barcodeEditText.getText().toString(), AppCommon.orderStatusTwo, storeId);
                                } else {
                                    activity.showToast("Please enter barcode.");
                                }
                            }

                        } else {
                            if (barcodeEditText.getText().length() > 0 && !barcodeEditText.getText().toString().equals(""))
                                activity.showToast("Please click on edit button to edit the barcode.");
                            else
                                activity.showToast("Please click on edit button to enter the barcode.");
                        }
                        if (viaHHTRadio.isChecked())
                            stopScanner();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            backArrowImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The camera is paused before leaving so it stops decoding while the back
                        // navigation runs.
                        if (barcodeView != null)
                            barcodeView.pause();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        activity.onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            proceedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        // Sets hasScannedHu once any entry has a non-null payment mode; a null
                        // huList throws here and the outer catch ends the click.
                        for (int i = 0; i < huList.size(); i++) {
                            if (huList.get(i).getPaymentMode() != null && !hasScannedHu) {
                                hasScannedHu = true;
                                break;
                            }
                        }
                        // An empty list stops with a toast before the camera is paused or anything
                        // is sent.
                        if (huList.isEmpty() || huList.size() == 0) {
                            activity.showToast("Please scan the HU's");
                            return;
                        }
                        try {
                            if (barcodeView != null) {
                                barcodeView.pause();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        isSubmitted = true;
                        // Task type "2" with an HU carrying a payment mode must pass the QC check
                        // first; onQcCheckResult then requests confirmation. Every other case asks
                        // for confirmation directly.
                        if (selectedOrder.getTaskType().equalsIgnoreCase("2")
                                && hasScannedHu) {
                            viewModel.checkQcToProceed(selectedOrder);
                        } else {
                            // Task type "1" confirms as "PICK" when delivery mode is "0" and as
                            // "DELIVER" otherwise; task type "2" confirms as "PICK". Any other
                            // task type keeps the previous deliveryType.
                            if (order.getTaskType().equalsIgnoreCase("1")) {
                                if (order.getDeliveryMode().equalsIgnoreCase("0")) {
                                    deliveryType = "PICK";
                                } else {
                                    deliveryType = "DELIVER";
                                }
                            } else if (order.getTaskType().equalsIgnoreCase("2")) {
                                deliveryType = "PICK";
                            }
                            isSubmitted = true;
                            activity.getCartRepository(activity).getConfirmationData("",
                                    "", "", "", deliveryType, order, order.getTaskId(),
                                    order.getOrderId(), "0", true, storeId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Acts only when the radio becomes checked; !isChecked is then false, so the checkbox
            // state is set to false, the session is saved with four empty strings and the tote
            // rejection dialog opens.
            rejectCheckListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "mOnCheckedChangeRejectListener is called..");
                        activity.getCartRepository(activity).setCheckboxState(!isChecked);
                        activity.getCartRepository(activity).saveUserSession("", "", "", "");
                        CnListController listController = activity.getCartRepository(activity);
                        listController.showToteRejectionDialog(order.getTaskId(), order, order.getOrderId(), "", true, null, getActivity());
                    }
                }
            };

            rejectRadio.setOnCheckedChangeListener(rejectCheckListener);

            // Same pattern as the reject listener, without the dialog: becoming checked calls
            // setCheckboxChecked(false) and saves the session with empty values.
            deliverCheckListener = new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "onCheckedChanged " + isChecked);
                        activity.getCartRepository(activity).setCheckboxChecked(!isChecked);
                        activity.getCartRepository(activity).saveUserSession("", "", "", "");
                    }
                }
            };

            deliverRadio.setOnCheckedChangeListener(deliverCheckListener);

            activity.setProgressState(false, 2002);

            // When the order's skip flag equals exactly "1", the pending-HU button, the scan-mode
            // options and the manual edit row are hidden.
            if (order.getSkipHuScan().equals("1")) {

                pendingHuButton.setVisibility(View.GONE);
                huOptionsLayout.setVisibility(View.GONE);
                manualEditLayout.setVisibility(View.GONE);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds a "-1" placeholder row, then requests the next page in the given direction. A positive
     * index appends the row; index 0 puts it at the top. A one-item list scrolled up passes size-1
     * = 0, so its placeholder also goes to the top.
     */
    private void loadMoreHus(int index, String scrollingType) {

        try {
            // Runs only when the scroll check has just set isLoadingMore.
            if (isLoadingMore) {
                HuData mData = new HuData();
                mData.setFlag("-1");
                if (index > 0) {
                    huList.add(mData);
                    huAdapter.notifyItemInserted(huList.size() - 1);
                } else {
                    huList.add(0, mData);
                    huAdapter.notifyItemInserted(0);
                }
                activity.getCartRepository(activity).fetchScannedHuList(selectedOrder, selectedOrder.getOrderId(),
                        selectedOrder.getTaskId(), selectedOrder.getTaskType(), true, "" + scrollingType, isOrderWise, storeId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null bundle keeps every previous value. A missing string key yields null and a missing
     * boolean yields false, so initViews may see null order fields.
     */
    private void readArguments(Bundle args) {
        if (args == null)
            return;

        orderType = args.getString("reliance_order_type");
        order = args.getParcelable("Order");

        totalCn = args.getString("TOTAL_CN");
        totalProcessedCn = args.getString("TOTAL_PROCESSED_CN");
        isOrderWise = args.getBoolean("IS_ORDER_WISE");
        totalHu = args.getString("TOTAL_HU");
        totalProcessedHu = args.getString("TOTAL_PROCESSED_HU");
        storeId = args.getString("STORE_ID");
    }

    /**
     * Re-parses the fields only; initViews does not run again, so labels and radios already set
     * from the old arguments stay as they are.
     */
    public void updateArguments(Bundle args) {
        readArguments(args);
    }

    /**
     * Reused while non-null and set to null by either dialog button, so the next dialog starts
     * from a fresh builder.
     */
    AlertDialog.Builder dialogBuilder = null;

    /**
     * Shows a non-cancelable confirm dialog. CLOSE only dismisses it and resumes the camera;
     * PROCEED dismisses it and sends updatePreviousHus with the values captured here.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void showConfirmDialog(String header, String message, String positiveButtonText,
                                      String negativeButtonText, final String sendCommand, final String orderId,
                                      final String sendMessage, final String HUData, final String toteType,
                                      final String toteNo, final String rejectionType, final String isHuAlreadyScanned, String deliveryTypeOfCn, String noHuFound, String cnId) {
        try {
            // Any dialog still open from a previous call is dismissed first, so one confirm dialog
            // is shown at a time.
            ViewUtils.dismissDialog(dialogBuilder, alertDialog);
            DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "ShowDialogueWithOkClose orderProcess " + (activity == null));
            if (dialogBuilder == null) {
                dialogBuilder = new AlertDialog.Builder(activity);
            }
            LayoutInflater inflater = activity.getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.payamountdialog, null);
            TextView messageText = (TextView) dialogView.findViewById(R.id.titletextview);
            AppCommon.applyRegularFontToTextView(activity, messageText);

            Button noButton = (Button) dialogView.findViewById(R.id.noclick);
            Button yesButton = (Button) dialogView.findViewById(R.id.yesclick);
            AppCommon.applyBoldFontToButton(activity, noButton);
            AppCommon.applyBoldFontToButton(activity, yesButton);
            yesButton.setText(positiveButtonText);
            noButton.setText(negativeButtonText);

            View customTitleView = activity.getLayoutInflater().inflate(R.layout.dialogheaderlayout, null);
            TextView headerText = (TextView) customTitleView.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(activity, headerText);
            headerText.setText(header);
            headerText.setTextSize(20);
            messageText.setText(message);

            dialogBuilder.setCustomTitle(customTitleView);
            dialogBuilder.setView(dialogView);
            // Cancelable is false on both builder and dialog, so back presses and outside taps
            // cannot close it and only the two buttons can.
            dialogBuilder.setCancelable(false);
            alertDialog = dialogBuilder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();
            noButton.setVisibility(View.VISIBLE);


            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        try {
                            alertDialog.dismiss();
                            dialogBuilder = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Values travel by position, not by name: sendCommand becomes hubId,
                        // orderId becomes taskId, rejectionType becomes processType, sendMessage
                        // becomes reasonId, and so on through cnId, with the fragment's storeId
                        // appended. Any change to either parameter list must keep this order in
                        // step.
                        updatePreviousHus(sendCommand, orderId, rejectionType,
                                sendMessage, HUData, toteType, toteNo, isHuAlreadyScanned, deliveryTypeOfCn,
                                noHuFound, cnId, storeId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                        dialogBuilder = null;
                        if (barcodeView != null) {
                            barcodeView.resume();
                            DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "m_BarcodeScanner resume() called 7");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The divider is recolored only when the dialog's layout contains one; the null check
            // covers themes without it.
            int dividerId = alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = alertDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(activity.getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resumes the camera preview when the screen comes back; after stopScanner the field is null
     * and the camera stays off.
     */
    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "viewModel is null " + (viewModel == null));
        if (barcodeView != null) {
            DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "lifecycle onResume");
            barcodeView.resume();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (barcodeView != null) {
            barcodeView.pause();
            DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "lifecycle onPause");
        }
    }
    @Override
    public void onDetach() {
        super.onDetach();

    }
    @Override
    public void onDestroy() {
        try {
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    AlertDialog alertDialog;

    /**
     * Called by the adapter for a row; the view model's result comes back through the QC data
     * observer and may open the QC dialog.
     */
    @Override
    public void onQcClick(final String huNo, final String tote) {
        try {
            viewModel.getShipsyQcData(huNo, order, tote);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSubmit(String huNo, String qcResult, Order mOrder, String orderId) {
        try {
            viewModel.saveShipsyQcData(huNo, qcResult, mOrder, orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Continuous decoding would report the same code again and again, so the view is paused before
     * the scan is processed. The camera resumes in onHuCheckingResult's finally block, on a
     * duplicate or missing radio in processScannedHu, or here on an exception. A null huList
     * returns with a toast before the pause.
     */
    private BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "inside callback " + result.getText());
            try {
                if (huList == null) {
                    activity.showToast("Not able to allocate memory.");
                    return;
                }
                if (barcodeView != null) {
                    barcodeView.pause();
                }
                processScannedHu(result.getText(), AppCommon.stringZero, storeId);
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "Exception = " + e.toString());
                if (barcodeView != null) {
                    barcodeView.resume();
                    DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "m_BarcodeScanner resume() called 3");
                }
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };

    /**
     * Builds an HuData from the check result, stores the scanned HU identity in flag and puts the
     * entry at the top of the list. Below huListLimit, an earlier entry with the same flag is
     * removed first, so [A, B] with A scanned again becomes [A', B]. At the limit, the last entry
     * is dropped without looking for a duplicate.
     */
    public void addScannedHuToList(String flag, String cnNumber, String cid, String partnerName, String toteNo, String bags,
                              String cav, String suspectedType, String sla, String clientName, String huSource, String paymentMode,
                              String productName, String productDetails, String productCategory) {
        try {
            if (huList == null)
                huList = new ArrayList<HuData>();

            HuData currItem = new HuData();

            currItem.setFlag(flag);
            currItem.setCnNumber(cnNumber);
            currItem.setCid(cid);
            currItem.setCav(cav);
            currItem.setPartnerName(partnerName);
            currItem.setToteNo(toteNo);
            currItem.setSuspectedType(suspectedType);
            currItem.setSla(sla);
            currItem.setBags(bags);
            currItem.setClientName(clientName);
            currItem.setHuSource(huSource);
            currItem.setPaymentMode(paymentMode);
            currItem.setProductName(productName);
            currItem.setProductDetails(productDetails);
            currItem.setProductCategory(productCategory);

            if (huList.size() < AppCommon.huListLimit) {
                // an existing entry for the same HU is moved to the top
                for (int i = 0; i < huList.size(); i++) {
                    if (huList.get(i).getFlag().equalsIgnoreCase(flag)) {
                        huList.remove(i);
                        break;
                    }
                }
                huList.add(0, currItem);
            } else {
                // list is full: drop the last entry
                huList.remove(huList.size() - 1);
                huList.add(0, currItem);
            }
            // The adapter refresh follows each insert so the new top row shows at once.
            huAdapter.refresh();

            // An HU with a payment mode but empty product details starts a QC data request at
            // once, passing productCategory as the tote; a null productDetails throws here and
            // only the log records it.
            if (paymentMode != null && !paymentMode.isEmpty() && productDetails.isEmpty())
                viewModel.getShipsyQcData(flag, selectedOrder, productCategory);

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "addScannedHuToList exception = " + e.toString());
        }
    }

    /**
     * Only orderId, the reason and reschedule values, huText, scanSource and storeId are
     * forwarded, together with the fragment's order and false; the result returns through the HU
     * check observer.
     */
    public void requestHuCheck(String orderId, String taskId, String flowType, String reasonId, String reasonDesc,
                               String rescheduleDate, String rescheduleTime, String huText, String scanSource,
                               String taskType, String cnId, String storeId) {
        viewModel.checkHu(orderId, reasonId, reasonDesc, rescheduleDate, rescheduleTime, huText, scanSource, order, false, storeId);
    }

    public void onBarcodeEntered(String huText, String scanSource, String storeId) {
        try {
            processScannedHu(huText, scanSource, storeId);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "Exception = " + e.toString());
        }
    }

    /**
     * The second argument reaches requestHuCheck in its scanSource slot and the third in its
     * storeId slot. Deliver or Reject must be checked first; a scan with neither shows a toast and
     * resumes the camera.
     */
    public void processScannedHu(String holderData, String storeId, String storeType) {
        try {
            boolean isDeliverChecked = deliverRadio.isChecked();
            boolean isRejectChecked = rejectRadio.isChecked();

            if (isDeliverChecked || isRejectChecked) {

            } else {
                activity.showToast("Please select Deliver or Reject check box first !!!");
                // resume scanning so the user can scan again
                if (barcodeView != null) {
                    barcodeView.resume();
                    DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "m_BarcodeScanner resume() called 4");
                }
                return;
            }

            boolean isAlreadyIsDeliverList = false;
            boolean isAlreadyIsRejectList = false;

            // An entry with the same flag and a CN number of "0" or "" counts as already delivered
            // when Deliver is checked; one with any other CN number counts as already rejected
            // when Reject is checked. The first match ends the search.
            for (int i = 0; i < huList.size(); i++) {
                FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "hu text in list - " + huList.get(i).getFlag() +
                        " huText - " + holderData + " isDeliverChecked - " + isDeliverChecked +
                        " reason id - " + huList.get(i).getCnNumber());

                if (huList.get(i).getFlag().equalsIgnoreCase(holderData)
                        && (huList.get(i).getCnNumber().equalsIgnoreCase("0")
                        || huList.get(i).getCnNumber().equalsIgnoreCase(""))
                            && isDeliverChecked) {
                    isAlreadyIsDeliverList = true;
                    break;
                } else if (huList.get(i).getFlag().equalsIgnoreCase(holderData)
                        && (!huList.get(i).getCnNumber().equalsIgnoreCase("0")
                        && !huList.get(i).getCnNumber().equalsIgnoreCase("")) && isRejectChecked) {
                    isAlreadyIsRejectList = true;
                    break;
                }
            }

            // A scan is sent unless the same HU already sits in the list under the selected
            // action. For example, HU "X" listed with CN "0" and scanned again with Reject checked
            // matches neither rule and is sent.
            if ((!isAlreadyIsDeliverList && !isAlreadyIsRejectList)
                    || (isAlreadyIsDeliverList && isRejectChecked)
                    || (isAlreadyIsRejectList && isDeliverChecked)) {

                String reasonId, reasonDesc, rescheduleDate, rescheduleTime, orderId;

                if (selectedOrder != null) {
                    orderId = selectedOrder.getOrderId();
                    String taskId = selectedOrder.getTaskId();
                    String flowType = selectedOrder.getFlowType();

                    if (prefs == null) {
                        prefs = PreferenceHelper.getPreferences(activity);
                    }

                    // The reason and reschedule values are whatever was last saved in preferences,
                    // defaulting to empty strings.
                    reasonId = prefs.getString(AppCommon.selectedReasonIdKey, "");
                    reasonDesc = prefs.getString(AppCommon.selectedReasonDescKey, "");
                    rescheduleDate = prefs.getString(AppCommon.selectedRescheduleDateKey, "");
                    rescheduleTime = prefs.getString(AppCommon.rescheduleTimeKey, "");

                    FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "position here is  - huText = " + holderData + "a_ReasonId -" + reasonId + " a_ReasonDesc -" + reasonDesc + " a_RescheduleDate -" + rescheduleDate + " a_RescheduleTime -" + rescheduleTime);

                    requestHuCheck(orderId, taskId, flowType, reasonId, reasonDesc, rescheduleDate,
                            rescheduleTime, holderData, storeId, selectedOrder.getTaskType(), selectedOrder.getCnId(), storeType);
                }
            } else {
                if (barcodeView != null) {
                    barcodeView.resume();
                    DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "m_BarcodeScanner resume() called 5");
                }
                // The duplicate toast depends on task type ("1" says deliver, "2" says pick, any
                // other type shows no toast), but the barcode field is cleared in every case.
                if (isAlreadyIsDeliverList) {
                    if (selectedOrder.getTaskType().equalsIgnoreCase("1")) {
                        activity.showToast("Already scanned for deliver !!!");
                    } else if (selectedOrder.getTaskType().equalsIgnoreCase("2")) {
                        activity.showToast("Already scanned for pick !!!");
                    }
                    try {
                        clearBarcodeText();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (isAlreadyIsRejectList) {
                    activity.showToast("Already scanned for reject !!");
                    try {
                        clearBarcodeText();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Enables the button only when both counts are non-empty and equal as strings ignoring case,
     * so ("5", "5") enables it while ("5", "4") or ("05", "5") disables it. The label reads
     * "PROCEED" either way, and a missing button only shows a toast.
     */
    public void updateProceedButton(String totalItem, String processedItem) {
        try {
            if (totalItem != null && !totalItem.isEmpty() && processedItem != null
                    && !processedItem.isEmpty() && totalItem.equalsIgnoreCase(processedItem)) {

                if (proceedButton != null) {
                    proceedButton.setEnabled(true);
                    proceedButton.setBackgroundResource(R.drawable.deliver_button);
                    proceedButton.setText("PROCEED");
                } else
                    activity.showToast("Button ref not found.");
            } else {
                if (proceedButton != null) {
                    proceedButton.setEnabled(false);
                    proceedButton.setBackgroundResource(R.drawable.disable_normal_button);
                    proceedButton.setText("PROCEED");
                } else
                    activity.showToast("Button ref not found !!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void clearBarcodeText() {
        try {

            if (barcodeEditText != null) {
                // setText runs only when there is text, so an already empty field gets no extra
                // TextWatcher callback.
                if (barcodeEditText.getText().length() > 0 && !barcodeEditText.getText().toString().equals("")) {
                    barcodeEditText.setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    // Pauses and hides the camera scanner and drops the reference to it
    public void stopScanner() {
        try {
            if (barcodeView != null) {
                barcodeView.pause();
                if (barcodeView.getVisibility() == View.VISIBLE)
                    barcodeView.setVisibility(View.GONE);
                // With the field null, the pause and resume calls elsewhere skip the camera until
                // the camera radio looks the view up again.
                barcodeView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes only the dialog referenced by shipsyQCDialog; with none built yet it just logs.
     */
    public void dismissQcDialog() {

        try {
            DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "reverseQCDialogDismiss dismisseed");
            if (shipsyQCDialog != null)
                shipsyQCDialog.dismissDialog();
            else
                DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "shipsyQCDialog is null");
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Asks the server whether manual barcode entry is allowed. The request JSON is HMAC-signed,
     * sent through Retrofit, and the reply is parsed with Gson. An edit status of "1" enables
     * typing, opens the soft keyboard and tints the edit icon green. Any other status returns the
     * field to its disabled, focused, cursorless state with a grey icon.
     */
    public void requestEditStatus(final String orderId, String taskId, final String processTitle,
          final String processButtonText, final String processType) {
        try {
            activity.setProgressState(true, 9);

            String deviceImei = AppCommon.getInstance().readStringOrImei(activity, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(activity);
            String lastSyncDate = "" + AppCommon.getInstance().getLastSyncTime();

            String requestJson = JsonRequestDataCreator.getInstance().buildEditButtonStatusRequest(
                    UserSession.getInstance().getUserName(activity), lastSyncDate, AppCommon.getInstance().getAppVersion(activity), deviceImei,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId, orderId, taskId, processTitle, processButtonText, processType);


            // A null request stops here with the progress indicator switched off, and no network
            // call is made.
            if (requestJson == null) {
                activity.setProgressState(false, 10);
                activity.showToast("Cannot process hus.");
                return;
            }

            Resources resources = activity.getResources();
            String genericRoad = resources.getString(R.string.generic_road);

            String specificRoad = resources.getString(R.string.specific_road);
            // The signature covers the exact JSON string passed below as the body, so both must
            // come from the same requestJson value.
            String signatureHash = HmacSigner.getInstance().sign(specificRoad, requestJson);


            String mapHeader = AppCommon.getInstance().getMapHeader();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String accept_encoding = AppCommon.getInstance().getAcceptEncodingHeader(activity);

            activity.setProgressState(true, 10);
            Call<String> call = SafeRetrofitClient.getInstance().getApi().getEditButtonStatus(genericRoad,
                    signatureHash, mapHeader, accept, accept_encoding,
                    sessionId, requestJson);

            // Retrofit on Android runs these callbacks on the main thread, so they can update
            // views directly.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "getEditButtonStatus RESPONSE -> " + response.body());
                        Gson responseObj = new Gson();
                        // A null body makes Gson return null, and the status read then throws into
                        // the catch below, which turns progress off and shows the parsing-error
                        // toast.
                        OrderListener qcResult = responseObj.fromJson(response.body(), new TypeToken<OrderListener>() {
                        }.getType());

                        if (qcResult.getStatus().equalsIgnoreCase("success")) {
                            try {

                                if (qcResult.getEditStatus().equalsIgnoreCase("1")) {
                                    try {
                                        activity.showToast("Edit mode enabled.");
                                        editImage.setBackgroundTintList(activity.getResources().getColorStateList(R.color.green));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        barcodeEditText.setEnabled(true);
                                        barcodeEditText.setFocusable(true);
                                        barcodeEditText.setCursorVisible(true);
                                        barcodeEditText.requestFocusFromTouch();
                                        InputMethodManager lManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        lManager.showSoftInput(barcodeEditText, InputMethodManager.SHOW_IMPLICIT);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    try {
                                        activity.showToast("Edit mode disabled.");
                                        editImage.setBackgroundTintList(activity.getResources().getColorStateList(R.color.greycolor));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    try {
                                        barcodeEditText.setText("");
                                        barcodeEditText.setEnabled(false);
                                        barcodeEditText.setFocusable(true);
                                        barcodeEditText.setFocusableInTouchMode(true);
                                        barcodeEditText.requestFocus();
                                        barcodeEditText.setCursorVisible(false);

                                        InputMethodManager inputManager = (InputMethodManager)
                                                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                                        inputManager.hideSoftInputFromWindow(barcodeEditText.getWindowToken(), 0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "4 Exception : " + e.toString());
                            } finally {
                                activity.setProgressState(false, 11);
                            }
                        } else {
                            activity.setProgressState(false, 19);
                            // A statusCode310 code forces checkout with 4; every other failure
                            // only shows and logs the message.
                            if (qcResult.getCode().equalsIgnoreCase(AppCommon.statusCode310)) {
                                AppCommon.getInstance().forceCheckoutProcessOrder(qcResult.getCode(), getContext(), qcResult.getMessage(), 4);
                            } else {
                                activity.showToast("" + qcResult.getMessage());
                                FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "getEditButtonStatus - " + qcResult.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        activity.setProgressState(false, 12);
                        activity.showToast("getEditButtonStatus Response parsing error: " + e.toString());
                        e.printStackTrace();
                        FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "getEditButtonStatus call - excep : " + e.toString());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        activity.setProgressState(false, 13);
                        FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "getEditButtonStatus FAILURE -> " + t.toString());
                        if (t instanceof SocketTimeoutException ||
                                t instanceof UnknownHostException) {
                            activity.showToast("Please check your internet connection !!!");
                        } else {
                            if (ViewUtils.isCancelled(t)) {
                                FileLogger.logMessage("generateQrCode cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                activity.showToast("Something went wrong !!!");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "getEditButtonStatus Excep : " + e.toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "getEditButtonStatus Main Excep : " + e.toString());
        }
    }

    /**
     * Sends the confirmed update for a previously scanned HU together with the saved list page
     * counter. A success reply is applied to huList exactly as onLatestHuListResult applies a
     * page, after closing any open QC dialog. Failures follow the statusCode310 and toast pattern
     * used elsewhere.
     */
    public void updatePreviousHus(final String hubId, final String taskId, final String processType, final String reasonId, final String reasonDesc, final String rescheduledDate,
                   final String rescheduledTime, final String holderData, final String orderType, String deliverType, String cnId, String storeId) {
        try {
            activity.setProgressState(true, 9);

            if (prefs == null) {
                prefs = PreferenceHelper.getPreferences(activity);
            }

            String deviceImei = AppCommon.getInstance().readStringOrImei(activity, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(activity);
            String lastSyncDate = "" + AppCommon.getInstance().getLastSyncTime();

            // For task "T1", hub "H2" and order type "3" the key is "HuListPageCounter-T1-H2-3";
            // with no stored value an empty counter is sent.
            String hubHuListPageCounter = "HuListPageCounter-" + taskId + "-" + hubId + "-" + orderType;
            FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "HuListPageCounter is - " + hubHuListPageCounter);
            String huListPageCounterData = prefs.getString(hubHuListPageCounter, "");
            String requestJson = JsonRequestDataCreator.getInstance().
                    buildUpdatePreviousHusRequest(UserSession.getInstance().getUserName(activity), lastSyncDate,
                            AppCommon.getInstance().getAppVersion(
                                    activity), deviceImei,
                            AppCommon.getInstance().getLatitude(),
                            AppCommon.getInstance().getLongitude(),
                            sessionId, hubId, taskId, holderData, reasonId,
                            reasonDesc, rescheduledDate, rescheduledTime, huListPageCounterData,
                            orderType, processType, deliverType, cnId, storeId);

            if (requestJson == null) {
                activity.setProgressState(false, 10);
                activity.showToast("Cannot process hus.");
                return;
            }

            Resources resources = activity.getResources();
            String genericRoad = resources.getString(R.string.generic_road);

            String specificRoad = resources.getString(R.string.specific_road);
            String signatureHash = HmacSigner.getInstance().sign(specificRoad, requestJson);


            String mapHeader = AppCommon.getInstance().getMapHeader();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String accept_encoding = AppCommon.getInstance().getAcceptEncodingHeader(activity);

            activity.setProgressState(true, 10);
            Call<String> call = SafeRetrofitClient.getInstance().getApi().updatePreviousHus(genericRoad,
                    signatureHash, mapHeader, accept, accept_encoding,
                    sessionId, requestJson);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // The camera resumes on any reply, whatever its content, so scanning
                        // continues while the reply is applied.
                        if (barcodeView != null) {
                            barcodeView.resume();
                            DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "m_BarcodeScanner resume() called 8");
                        }
                        FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "updatePreviousHus RESPONSE -> " + response.body());
                        // A null body ends the call with a toast and the progress indicator off;
                        // no list change happens.
                        if (response.body() == null) {
                            activity.setProgressState(false, 19);
                            activity.showToast("Response is null ");
                            return;
                        }
                        Gson responseObj = new Gson();
                        HuPagedResponse a_otpResult = responseObj.fromJson(response.body(), new TypeToken<HuPagedResponse>() {
                        }.getType());
                        if (a_otpResult.getStatus().equalsIgnoreCase("success")) {
                            try {

                                if (huList == null) {
                                    huList = new ArrayList<HuData>();
                                }

                                try {
                                    dismissQcDialog();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Saved with the same task id, hub id and order type that built
                                // the lookup key above.
                                CnListController.peekInstance().saveHuListPageCounter(taskId, hubId, orderType, a_otpResult.getPageCounter());
                                if (a_otpResult.getHuList() != null && a_otpResult.getHuList().size() > 0) {
                                    huList.clear();
                                    huList.addAll(a_otpResult.getHuList());
                                } else {
                                    if (huList.size() > 0) {
                                        for (int i = huList.size() - 1; i >= 0; i--) {
                                            if (huList.get(i).getFlag().equalsIgnoreCase("-1")) {
                                                huList.remove(i);
                                                break;
                                            }
                                        }
                                    }
                                }

                                if (huAdapter != null) {
                                    huAdapter.notifyDataSetChanged();
                                }

                                // Reset barcode
                                try {
                                    clearBarcodeText();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                updateProceedButton(a_otpResult.getTotalCn(), a_otpResult.getProcessedCn());
                                updateHuCount(a_otpResult.getProcessedHu(), a_otpResult.getTotalHu());

                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "4 Exception : " + e.toString());
                            } finally {
                                activity.setProgressState(false, 11);
                            }
                        } else {
                            activity.setProgressState(false, 19);
                            if (a_otpResult.getCode().equalsIgnoreCase(AppCommon.statusCode310)) {
                                AppCommon.getInstance().forceCheckoutProcessOrder(a_otpResult.getCode(), getContext(), a_otpResult.getMessage(), 4);
                            } else {
                                activity.showToast("" + a_otpResult.getMessage());
                                FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "updatePreviousHus - " + a_otpResult.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        activity.setProgressState(false, 12);
                        e.printStackTrace();
                        FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "updatePreviousHus call - excep : " + e.toString());
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        // The camera also resumes on failure, so a network error never leaves
                        // scanning paused.
                        if (barcodeView != null) {
                            barcodeView.resume();
                            DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "m_BarcodeScanner resume() called 9");
                        }
                        activity.setProgressState(false, 13);
                        FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "updatePreviousHus FAILURE -> " + t.toString());
                        if (t instanceof SocketTimeoutException ||
                                t instanceof UnknownHostException) {
                            activity.showToast("Please check your internet connection !!!");
                        } else {
                            if (ViewUtils.isCancelled(t)) {
                                FileLogger.logMessage("generateQrCode cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                activity.showToast("Something went wrong !!!");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "updatePreviousHus Excep : " + e.toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "updatePreviousHus Main Excep : " + e.toString());
        }
    }

    /**
     * Handles one HU check result. On success it posts 42 on the default bus, then either reloads
     * the list for the reload code or adds the returned HU, and refreshes the field, button and
     * counter. On failure it forces checkout for statusCode310, opens the confirm dialog for
     * codeNineOneSeven or codeConfirmRequired, and otherwise shows the message.
     */
    public void onHuCheckingResult(HuCheckingResponse response) {
        try {
            if (response != null) {
                DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "huCheckingResponse is " + response);
                if (response.getStatus().equalsIgnoreCase("success")) {
                    try {
                        // This Integer also reaches onEvent above, which only logs it because it
                        // is not 145.
                        EventBus.getDefault().post(42);
                        try {
                            if (response.getCode() != null
                                    && response.getCode().equalsIgnoreCase(AppCommon.codeReloadHuList)) {
                                activity.showToast(response.getDisplayMessage());
                                activity.getCartRepository(activity).fetchScannedHuList(selectedOrder, selectedOrder.getOrderId(),
                                        selectedOrder.getTaskId(), selectedOrder.getTaskType(), true,
                                        "" + AppCommon.blankText, isOrderWise, storeId);
                            } else {
                                activity.setProgressState(false, 19);
                                // The exact text "Already Scanned", ignoring case, gets only the
                                // toast; any other message also adds the returned HU to the list.
                                if (response.getDisplayMessage().equalsIgnoreCase("Already Scanned")) {
                                    activity.showToast(response.getDisplayMessage());
                                } else {
                                    activity.showToast(response.getDisplayMessage());
                                    if (response.getHuList() != null) {
                                        // Only the first returned HU is used. An empty non-null
                                        // list throws here, the inner catch switches progress off,
                                        // and the counts below are still updated.
                                        String cav = response.getHuList().get(0).getCav();
                                        String suspectedType = response.getHuList().get(0).getSuspectedType();
                                        String sla = response.getHuList().get(0).getSla();
                                        String bags = response.getHuList().get(0).getBags();
                                        String clientName = response.getHuList().get(0).getClientName();
                                        String huSource = response.getHuList().get(0).getHuSource();
                                        String paymentMode = response.getHuList().get(0).getPaymentMode();
                                        String productName = response.getHuList().get(0).getProductName();
                                        String productDetails = response.getHuList().get(0).getProductDetails();
                                        String productCategory = response.getTote();
                                        String cnNumber = response.getHuList().get(0).getCnNumber();
                                        String cid = response.getHuList().get(0).getCid();
                                        // The list entry's flag comes from the view model's
                                        // destination hub, with its branch code as partner name,
                                        // its source hub as tote number and the response tote as
                                        // product category.
                                        addScannedHuToList(viewModel.getDestHub(), cnNumber, cid,
                                                viewModel.getBranchCode(), viewModel.getSourceHub(), bags, cav,
                                                suspectedType, sla, clientName, huSource, paymentMode, productName,
                                                productDetails, productCategory);
                                    } else {
                                        FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "hu list is empty");
                                    }
                                }
                            }
                        } catch (Exception e) {
                            activity.setProgressState(false, 19);
                            e.printStackTrace();
                        }
                        try {
                            clearBarcodeText();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        updateProceedButton(response.getTotalCn(), response.getProcessedCn());
                        updateHuCount(response.getProcessedHu(), response.getTotalHu());
                    } catch (Exception e) {
                        activity.setProgressState(false, 19);
                        e.printStackTrace();
                    }
                } else {
                    activity.setProgressState(false, 19);
                    if (response.getCode().equalsIgnoreCase(AppCommon.statusCode310)) {
                        AppCommon.getInstance().forceCheckoutProcessOrder(response.getCode(), getContext(), response.getMessage(), 4);
                    } else if (response.getCode().equalsIgnoreCase(AppCommon.codeNineOneSeven)
                            || response.getCode().equalsIgnoreCase(AppCommon.codeConfirmRequired)) {
                        if (barcodeView != null) {
                            barcodeView.pause();
                        }
                        // The camera pauses while the dialog is up; the values are placed by
                        // position and reach updatePreviousHus only if the user taps PROCEED.
                        showConfirmDialog("CONFIRM", response.getMessage(), "PROCEED", "CLOSE", viewModel.getHubId(),
                                selectedOrder.getTaskId(), viewModel.getShipmentId(), viewModel.getQcCode(),
                                viewModel.getBranchCode(), viewModel.getSourceHub(), viewModel.getDestHub(),
                                response.getTote(), selectedOrder.getTaskType(), viewModel.getRemarks(),
                                selectedOrder.getCnId());
                    } else {
                        activity.showToast("" + response.getMessage());
                        try {
                            clearBarcodeText();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "HUCheckingServerCall - " + response.getMessage());
                    }
                }
            } else {
                DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "huCheckingResponse is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs after every branch, so the camera resumes whether the check
            // succeeded, failed or threw.
            if (barcodeView != null) {
                barcodeView.resume();
                DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "m_BarcodeScanner resume() called 6");
            }
        }
    }


    /**
     * Drops any earlier helper, binds the camera view to the activity's intent, starts continuous
     * decoding into barcodeCallback, builds a new helper with beep and vibration on, then resumes
     * the preview.
     */
    public void initialiseScanner() {
        try {
            if (scanner != null) {
                scanner = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            barcodeView.initializeFromIntent(activity.getIntent());
            FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "inside initialiseScanner");
            barcodeView.decodeContinuous(barcodeCallback);
            scanner = new BarcodeScannerHelper(activity);
            scanner.setBeepEnabled(true);
            scanner.setVibrateEnabled(true);
            if (barcodeView != null) {
                barcodeView.resume();
                DebugLog.logMessage("ShowDialogueBarcodeHuScanningFragment", "m_BarcodeScanner resume() called 2");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Applies a QC submission result. On success, the first entry whose flag matches the returned
     * HU id ignoring case gets the returned button state as its product details, the adapter
     * refreshes and the QC dialog closes. A null HU id skips all of that. On failure,
     * statusCode310 forces checkout, codeNineOneSeven opens a confirm dialog, and any other error
     * shows its description.
     */
    public void onShipsyQcResult(ApiResponse apiResponseObject) {
        try {
            FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "Error " + apiResponseObject.getError());
            if (apiResponseObject.getResponse().equalsIgnoreCase("success")) {
                try {
                    activity.setProgressState(false, 11);
                    if (apiResponseObject.getHuId() != null) {
                        if (huList.size() > 0) {
                            for (int i = 0; i < huList.size(); i++) {
                                if (huList.get(i).getFlag().equalsIgnoreCase(apiResponseObject.getHuId())) {
                                    huList.get(i).setProductDetails(apiResponseObject.getButtonState());
                                    break;
                                }
                            }

                            if (huAdapter != null) {
                                huAdapter.notifyDataSetChanged();
                            }
                        }

                        // Runs even when huList is empty, so the dialog still closes once the
                        // server accepted the QC result.
                        dismissQcDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "4 Exception : " + e.toString());
                }
            } else {
                activity.setProgressState(false, 19);
                if (apiResponseObject.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                    AppCommon.getInstance().forceCheckoutProcessOrder(apiResponseObject.getError(), getContext(), apiResponseObject.getErrorDesc(), -1);
                } else if (apiResponseObject.getError().equalsIgnoreCase(AppCommon.codeNineOneSeven)) {

                    // Values go by position as with the other confirm dialog, so PROCEED sends the
                    // order id as hubId, the literal "143" as reasonId and "Qc Failed" as
                    // reasonDesc to updatePreviousHus.
                    showConfirmDialog("CONFIRM", apiResponseObject.getErrorDesc(), "PROCEED", "CLOSE",
                            order.getOrderId(), selectedOrder.getTaskId(), "143", "Qc Failed", "", "", apiResponseObject.getHuId(), apiResponseObject.getOrderId(),
                            order.getTaskType(), "0", order.getCnId());
                } else {
                    activity.showToast("" + apiResponseObject.getErrorDesc());
                    FileLogger.logToFileOnly("ShowDialogueBarcodeHuScanningFragment", "GetShipsyQCResponseServerCall - " + apiResponseObject.getErrorDesc());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
