/*
 * Lets the user pick an area, load that area's riders from the server, narrow them by typed name,
 * and start an audit for one rider. Selecting an area clears the shared rider list in AppCommon
 * and posts a signed rider-list request. On success it fills that list and shows it through a
 * filterable adapter. The take-audit button matches the typed name against the shared list, checks
 * the selection and posts a signed radius-check request; success saves the rider to preferences
 * and opens the rider feed, closing the host activity. Area rows come from AppCommon's shared
 * delivery list, which a local broadcast can reload while the fragment is resumed.
 */
package app.galvavan;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import api.rider.AuditItem;
import api.rider.AuditListResponse;
import api.rider.IdNameItem;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.databinding.RiderAuditBinding;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;

import broadcast.LocalBroadcastHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.AuditModule.Actvities.RiderFeedActivity;
import com.pridatro.drarotro.GPRS.GPRSService;
import com.pridatro.drarotro.R;

import errors.ViewUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;

import oc.SimpleResponse;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The selection state lives in this fragment's fields, while the area and rider data live in
 * AppCommon lists that other code can also read or replace. Network callbacks touch the binding
 * and getActivity(), so most steps are wrapped in try/catch to survive a fragment that has lost
 * its view or host.
 */
public class RiderAuditFragment extends Fragment {

    /**
     * Set in onCreateView. Every listener, adapter setup and callback reads views through it, so
     * none of them may run before the view is created.
     */
    RiderAuditBinding binding;
    String logTag = "NewRiderAuditFragment";
    /**
     * Empty string means no area is chosen. validateFields uses that emptiness to choose between
     * its two "area" messages.
     */
    String mSelectedAreaId = "";
    String mSelectedAreaName = "";
    String mLastSelectedRiderId = "";
    String mLastSelectedAreaId = "";
    String mLastSelectedRiderName = "";
    /**
     * Filled only by the take-audit click when the typed name matches a loaded rider.
     * clearRiderList resets it, and validateFields requires it to be non-empty.
     */
    String mSelectedRiderId = "";
    String mSelectedRiderName = "";
    /**
     * Takes the matched item's audit count, or "-" when the typed name matched no row.
     */
    String mSelectedMerchantId = "";
    /**
     * Built lazily by the first showProgress call and then reused for every show and hide. The two
     * requests therefore share one dialog.
     */
    Dialog pDialog;

    /**
     * Looked up in onCreateView. If that lookup fails it stays null, and each keyboard-hiding call
     * throws into its own local catch instead of stopping the handler.
     */
    InputMethodManager imm;

    /**
     * Intent action the refresh receiver is registered for in onResume. A local broadcast with
     * exactly this action rebuilds the area spinner.
     */
    String refreshAreabroadcastreceiverAction = "grab.com.thegrabapp.RefreshAuditArea";
    BroadcastReceiver broadcastReceiverRefreshArea;



    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; state is
     * set up in onCreateView instead.
     */
    public RiderAuditFragment() {
        // Required empty public constructor
    }

    /**
     * Default EventBus instance; checkOutIfNeeded posts the integer 37 to it.
     */
    EventBus eventBus = EventBus.getDefault();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    /**
     * Builds the view and wires every listener before returning. The spinner is already populated
     * from deliveryList when the fragment first appears.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager attaches the returned root itself;
        // passing true would add it twice.
        binding = RiderAuditBinding.inflate(inflater, container, false);
        View view = binding.getRoot();
        FileLogger.logToFileOnly("Audit", "Audit Fragmet Rider onCreateView called");
        try {
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must follow the binding assignment, because setupListeners and setAreaAdapter
        // dereference binding immediately.
        setupListeners();
        applyfonts();

        // The rider list stays hidden until a response with at least one rider arrives.
        // validateFields treats this visibility as the signal that riders are loaded.
        binding.listParent.setVisibility(View.GONE);

        // The receiver is only built here. It is registered in onResume, and when it fires it
        // rebuilds the area spinner from AppCommon.deliveryList. Registration happens on every
        // resume, and onPause unregisters it.
        broadcastReceiverRefreshArea = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    setAreaAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }
    /**
     * Unregisters the refresh receiver so it cannot rebuild the spinner while the fragment is not
     * resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            // Exceptions here, for example unregistering a receiver that was never registered, are
            // only printed.
            LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(broadcastReceiverRefreshArea);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        try {
            FileLogger.logToFileOnly("Audit", "Audit Fragmet Rider Onresume called");
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        try {
            LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(broadcastReceiverRefreshArea, new IntentFilter(refreshAreabroadcastreceiverAction));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Fonts are applied once per view creation. A failure leaves the default typefaces and only
     * prints the stack trace.
     */
    private void applyfonts() {
        try {
            AppCommon.applyBoldFontToButton(getActivity(), binding.takeAuditButton);
            AppCommon.applyBoldFontToTextView(getActivity(), binding.riderTitle);
            AppCommon.applyRegularFontToTextView(getActivity(), binding.riderDetailText);
            AppCommon.applyRegularFontToEditText(getActivity(), binding.selectRiderEditText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    // Restarts the GPRS service
    private void restartGprsService() {

        // This is reached from a network callback, which can arrive after the fragment has been
        // detached; with no activity there is no context to start a service from.
        if(getActivity()==null)
        {
            FileLogger.logToFileOnly(logTag, "RiderAuditFragment - ReStartGPRSService() called - activity is null, return !!");
            return;
        }


        Intent gprsIntent = new Intent(getActivity(), GPRSService.class);

        try {
            FileLogger.logToFileOnly(logTag, "RiderAuditFragment - ReStartGPRSService() called.");

            // On Android O and later, a running service is left alone and only a stopped one is
            // started. On older versions a running instance is stopped first and then started
            // again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                if (!GPRSService.isRunning()) {
                    try {
                        // On O and later a service started this way must call startForeground
                        // promptly, or the system stops it; failures to start are only printed.
                        ContextCompat.startForegroundService(getActivity(), gprsIntent);
                    } catch (Exception e66) {
                        e66.printStackTrace();
                    }
                }

            } else {

                if (GPRSService.isRunning()) {
                    FileLogger.logToFileOnly(logTag, "18 stop service--------");
                    getActivity().stopService(gprsIntent);
                }

                try {
                    // ContextCompat falls back to a plain startService below O, so this restarts
                    // the service that was just stopped.
                    ContextCompat.startForegroundService(getActivity(), gprsIntent);
                } catch (Exception e88) {
                    e88.printStackTrace();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "RiderAuditFragment -> Exception occured -> " + e.toString());
        }
    }
    //region Rider radius check API call; on a successful response the rider is saved and the rider feed opened
    private void requestRadiusCheck(String riderId, String riderName) {

        // Builds the radius-check body from the user name, rider id, last sync time, app version,
        // device id, current latitude and longitude and session id, then posts it asynchronously.
        // Both catches only print, so a failure before enqueue produces no toast.
        try {
            FileLogger.logToFileOnly(logTag, "RiderRadiusCheckServerCall() called, mSelectedRiderId : " + mLastSelectedRiderId + " , mSelectedRiderName : " + riderName);
            try {
                // Falls back to "NONE" when no stored device id is available.
                String uniquemobileid = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
                String sId = AppCommon.getInstance().loadSessionId(getActivity());
                String requestdata = JsonRequestDataCreator.getInstance().buildRadiusCheckRequest(UserSession.getInstance().getUserName(getActivity()),
                        riderId, AppCommon.getInstance().getLastSyncTime() + "", AppCommon.getInstance().getAppVersion(getActivity()), uniquemobileid, AppCommon.getInstance().getLatitude() + "", AppCommon.getInstance().getLongitude() + "", sId);

                // Returns before the dialog is shown, so no dismiss is needed on this path.
                if (requestdata == null) {
                    showToast("RiderRadiusCheckServerCall, Request data is NULL");
                    return;
                }

                //show dialog
                showProgress(true, 1);

                String baseurl = getResources().getString(R.string.generic_road);
                String requestendpoint = getResources().getString(R.string.specific_road);
                // The digest is computed from the endpoint string and the exact request body.
                // requestdata must not change between here and the call that sends it.
                String authkey = HmacSigner.getInstance().hmacSha256Hex(requestendpoint, requestdata);

                String contenttype = AppCommon.getInstance().getContentType();
                String acceptheader = AppCommon.getInstance().getAcceptHeader();
                String useragent = AppCommon.getInstance().getWebviewUserAgent(getContext());

                // Retrofit on Android delivers these callbacks on the main thread by default,
                // which lets them touch views directly.
                SafeRetrofitClient.getInstance().getApi().checkRadius(
                        baseurl,
                        authkey,
                        contenttype,
                        acceptheader,
                        useragent,
                        requestdata
                ).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag, "RiderRadiusCheckServerCall RESPONSE DATA -> " + response.body());
                            // A null body, for example on a non-2xx status, shows an error
                            // toast, and the finally block hides the dialog.
                            if (response.body() != null) {

                                SimpleResponse simpleResponse = new Gson().fromJson(response.body(), new TypeToken<SimpleResponse>() {
                                }.getType());

                                // A null parsed object, or a null response field, throws here. The
                                // exception is caught below, which shows an error toast.
                                if (simpleResponse.getResponse().equalsIgnoreCase("success")) {
                                    // The rider is saved before openRiderFeed, because that call
                                    // finishes the host activity.
                                    saveSelectedRider(riderId, riderName);
                                    openRiderFeed();
                                } else {
                                    // This check does not return, so after the service restart the
                                    // statusCode310 test below still runs and either forces
                                    // checkout or shows the description.
                                    if(simpleResponse.getError().equalsIgnoreCase("7"))
                                    {
                                        FileLogger.logToFileOnly(logTag, "RiderAudit errorcode : "+simpleResponse.getError());
                                        restartGprsService();
                                    }
                                    // A matching code goes to checkOutIfNeeded with aWhen 1. Any
                                    // other error shows the server description, for example a
                                    // response with desc "Out of range" shows " Out of range".
                                    if (simpleResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                        checkOutIfNeeded(simpleResponse.getError(), 1, simpleResponse.getErrorDesc());
                                    } else {
                                        showToast(" " + simpleResponse.getDesc());
                                    }
                                }
                            } else {
                                showToast("Unknown Error. Please retry.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (getActivity() != null) {
                                showToast("Unknown Error. Please retry.");
                            }
                        } finally {
                            // Runs on every exit from onResponse, including the parse and
                            // null-field exceptions, so the dialog never stays up after a
                            // response.
                            showProgress(false, 2);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                        try {

                            FileLogger.logToFileOnly(logTag, "RiderRadiusCheckServerCall FAILURE -> " + t.toString());
                            // Unknown host, socket timeout and other socket errors all produce the
                            // same connectivity message.
                            if (t instanceof UnknownHostException) {
                                showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketTimeoutException) {
                                showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketException) {
                                showToast("Please check your internet connection. ");
                            } else {
                                // A cancelled call is logged without a toast; any other failure
                                // shows the generic retry message.
                                if (ViewUtils.isCancellation(t)) {
                                    FileLogger.logMessage("RiderRadiusCheckServerCall cancelled " + CertPinnedClient.useTimeout);
                                } else
                                    showToast("Unknown Error. Please retry.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Hides the dialog on every failure path, including a cancelled call.
                            showProgress(false, 3);
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns true only when the rider list is visible and a rider id has been resolved. Otherwise
     * it shows one message and returns false. For example, an area chosen whose fetch returned no
     * riders leaves the list hidden with a non-empty area id and gives "No rider found for this
     * area".
     */
    private boolean validateFields() {
        boolean returnValue = false;

        try {

                if (binding.listParent.getVisibility() == View.VISIBLE) {
                    if (mSelectedRiderId != null && !mSelectedRiderId.isEmpty()) {
                        returnValue = true;
                    } else {
                        showToast("Please select a rider from the list");
                            

                    }
                } else {

                    // An empty area id separates "nothing chosen" from "area chosen but no riders
                    // loaded", since both leave the list hidden.
                    if (mSelectedAreaId.isEmpty()) {
                        showToast("Please select an area from the list");
                    } else {
                        showToast("No rider found for this area");
                    }

                }


        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "AuditMain ValidateFields() excep : " + e.toString());
        }

        return returnValue;
    }
    //endregion
    //region GetRiderList
    public void clearRiderList() {
        // Resets the resolved rider and empties the shared list in place. A RiderListAdapter holds
        // its own copies, so the rows it already shows stay visible until a new adapter is set.
        try {
            mSelectedRiderId = "";
            mSelectedRiderName = "";

            // Creates the list when null so the add calls in fetchRiderList always have a target.
            if (AppCommon.getInstance().cancelledOrders == null) {
                AppCommon.getInstance().cancelledOrders = new ArrayList<>();
            } else {
                AppCommon.getInstance().cancelledOrders.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Requests the riders for one area, with aridername as a name parameter and "1" as a fixed
     * argument. On success it appends each rider to the shared list, shows the list and builds a
     * new adapter. The only caller here passes an empty name.
     */
    public void fetchRiderList(String aridername,String aareaId) {
        try {
            FileLogger.logToFileOnly(logTag, "Audit GetRiderListServerCall() called.");
            String uniquemobileid = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String sId = AppCommon.getInstance().loadSessionId(getActivity());
            String requestdata = JsonRequestDataCreator.getInstance().buildRiderListRequest(UserSession.getInstance().getUserName(getActivity()),
                    AppCommon.getInstance().getLastSyncTime() + "",
                    AppCommon.getInstance().getAppVersion(getActivity()),
                    uniquemobileid,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    aridername,
                    aareaId,
                    "1",
                    sId);
            if (requestdata == null) {
                showToast("AuditMainActivity GetRiderListServerCall request data is null.");
                return;
            }

            // The clear runs after the body is built but before the call is sent, so a failed call
            // still leaves the shared list empty.
            clearRiderList();


            try {
                //show dialog
                showProgress(true, 7);

                String baseurl = getResources().getString(R.string.generic_road);
                String requestendpoint = getResources().getString(R.string.specific_road);
                String authkey = HmacSigner.getInstance().hmacSha256Hex(requestendpoint, requestdata);

                String contenttype = AppCommon.getInstance().getContentType();
                String acceptheader = AppCommon.getInstance().getAcceptHeader();
                String useragent = AppCommon.getInstance().getWebviewUserAgent(getContext());

                SafeRetrofitClient.getInstance().getApi().getRiderList(
                        baseurl,
                        authkey,
                        contenttype,
                        acceptheader,
                        useragent,
                        requestdata
                ).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag, "AuditMainActivity GetRiderListServerCall RESPONSE DATA -> " + response.body());
                            // A null body only logs and hides the list, without the toast the
                            // radius check shows.
                            if (response.body() != null) {

                                AuditListResponse responseData = new Gson().fromJson(response.body(), new TypeToken<AuditListResponse>() {
                                }.getType());

                                if (responseData != null) {

                                    // A null response field throws here. The catch below only
                                    // logs, so list visibility stays as it was.
                                    if (responseData.getResponse().equalsIgnoreCase("success")) {

                                        if (responseData.getData() != null && responseData.getData().size() > 0) {


                                            // Each row becomes an AuditItem of id, name and audit
                                            // count appended to the shared list, which was emptied
                                            // just before the request. For example, three rows in
                                            // data give a shared list of size 3.
                                            for (int i = 0; i < responseData.getData().size(); i++) {

                                                String riderid = responseData.getData().get(i).getId();
                                                String riderName = responseData.getData().get(i).getName();
                                                String ridercount = responseData.getData().get(i).getAuditCount();
                                                AuditItem auditItemItem = new AuditItem(riderid, riderName, ridercount);
                                                AppCommon.getInstance().cancelledOrders.add(auditItemItem);
                                            }

                                            // Made visible before the adapter is set, so
                                            // validateFields sees riders as loaded from this point
                                            // on.
                                            binding.listParent.setVisibility(View.VISIBLE);

                                            setRiderListAdapter();

                                        } else {
                                            FileLogger.logToFileOnly(logTag, "AuditMainActivity GetRiderListServerCall data is null");
                                            binding.listParent.setVisibility(View.GONE);
                                            showToast("No rider found for this area");

                                        }

                                        FileLogger.logToFileOnly(logTag, "AuditMainActivity GetRiderListServerCall m_EODRiderList size : " + AppCommon.getInstance().cancelledOrders.size());

                                    } else {
                                        // An error response shows its description and hides the
                                        // list, then forced checkout runs only if the code matches
                                        // statusCode310.
                                        FileLogger.logToFileOnly(logTag, "AuditMainActivity GetRiderListServerCall error response " + responseData.getError() + " error desc : " + responseData.getErrorDesc());
                                        showToast(responseData.getErrorDesc());
                                        binding.listParent.setVisibility(View.GONE);
                                        checkOutIfNeeded(responseData.getError(), 4, responseData.getErrorDesc());
                                    }

                                } else {
                                    FileLogger.logToFileOnly(logTag, "AuditMainActivity GetRiderListServerCall RESPONSE responseData is null");
                                    binding.listParent.setVisibility(View.GONE);
                                }
                            } else {
                                FileLogger.logToFileOnly(logTag, "AuditMainActivity GetRiderListServerCall RESPONSE responseData.body() is null");
                                binding.listParent.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(logTag, "AuditMainActivity GetRiderListServerCall RESPONSE Exception DATA -> " + e.toString());
                        } finally {
                            // Dismisses the dialog on every response path, including exceptions.
                            showProgress(false, 8);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {

                        try {

                            FileLogger.logToFileOnly(logTag, "AuditMainActivity GetRiderListServerCall RESPONSE Exception -> " + t.toString());
                            // Every failure except a cancellation hides the list, so the next
                            // take-audit press falls back to the area messages in validateFields.
                            if (t instanceof UnknownHostException) {
                                binding.listParent.setVisibility(View.GONE);
                                showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketTimeoutException) {
                                binding.listParent.setVisibility(View.GONE);
                                showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketException) {
                                binding.listParent.setVisibility(View.GONE);
                                showToast("Please check your internet connection. ");
                            } else {
                                if (ViewUtils.isCancellation(t)) {
                                    FileLogger.logMessage("GetRiderListServerCall cancelled " + CertPinnedClient.useTimeout);
                                } else {
                                    binding.listParent.setVisibility(View.GONE);
                                    showToast("Unknown Error. Please Retry.");
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            showProgress(false, 9);
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion
    public void checkOutIfNeeded(String aStatusCode, int aWhen, String adesc) {
        try {
            if (aStatusCode.equalsIgnoreCase(AppCommon.statusCode310)) {

                // The cast requires the host activity to be a BaseActivity. Otherwise the
                // ClassCastException lands in the catch and the event post below is skipped too.
                AppCommon.getInstance().forceCheckoutProcessOrder(aStatusCode, (BaseActivity) getActivity(), adesc, 91);

                if(AppCommon.getInstance() != null)
                {
                    // The not-checked-in branch differs only in the logout call; each of the three
                    // branches posts the same event.
                    if(!AppCommon.getInstance().isCheckedIn(getActivity())) {

                        FileLogger.logToFileOnly("shifttime", "54 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                        AppCommon.getInstance().logoutFromCheckin(getActivity(), 3);
                        eventBus.post(37);
                    } else {
                        eventBus.post(37);
                    }
                } else {
                    eventBus.post(37);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void fetchRidersForSelectedArea() {

        try
        {
            // Passes an empty rider name with the currently selected area id.
            fetchRiderList("", mSelectedAreaId);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * set adapter to the spinner binding.areaSpinner
     */
    public void setAreaAdapter() {

        // The adapter keeps a reference to deliveryList itself, and onItemSelected indexes that
        // same list by position. Spinner positions and list indices line up as long as the list is
        // not replaced without calling this again.
        if (AppCommon.getInstance().deliveryList != null && AppCommon.getInstance().deliveryList.size() > 0) {
            AreaSpinnerAdapter areaListAdapter = new AreaSpinnerAdapter(AppCommon.getInstance().deliveryList);
            binding.areaSpinner.setAdapter(areaListAdapter);
        } else {
            // With no area data the spinner keeps whatever adapter it had before, or none on first
            // setup.
            showToast("Couldn't fetch area data, try again later");
            FileLogger.logToFileOnly(logTag, "SetAreaAdapter m_EODAreaList is null or empty ");
        }
    }


    /**
     * setup all the layout component listeners
     */
    public void setupListeners()
    {
        try
        {
            // The adapter is set before the selection listener is attached.
            setAreaAdapter();

                if (binding.areaSpinner != null) {
                    binding.areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                            try
                            {
                                // Each selection first drops the previously resolved rider and the
                                // shared rows. A rider from the old area can no longer be matched
                                // by the take-audit button.
                                clearRiderList();

                                if (AppCommon.getInstance().deliveryList != null && AppCommon.getInstance().deliveryList.size() > 0) {

                                    // An entry with an empty id clears the area and hides the list
                                    // without any network call.
                                    if (!AppCommon.getInstance().deliveryList.get(position).getId().isEmpty()) {

                                        mSelectedAreaId = AppCommon.getInstance().deliveryList.get(position).getId();
                                        mSelectedAreaName = AppCommon.getInstance().deliveryList.get(position).getName();

                                        fetchRidersForSelectedArea();
                                    } else {
                                        mSelectedAreaId = "";
                                        mSelectedAreaName = "";
                                        FileLogger.logToFileOnly(logTag, "binding.areaspinnerauditrider on select id is empty");

                                        binding.listParent.setVisibility(View.GONE);
                                    }
                                } else {
                                    mSelectedAreaId = "";
                                    mSelectedAreaName = "";
                                    FileLogger.logToFileOnly(logTag, "binding.areaspinnerauditrider on select m_EODAreaList is null or empty");
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                mSelectedAreaId = "";
                                mSelectedAreaName = "";
                                FileLogger.logToFileOnly(logTag, "binding.areaspinnerauditrider on select Exception : " + e.toString());
                            }
                            finally {
                                try
                                {
                                    // Runs after every selection outcome, including exceptions, to
                                    // hide the keyboard.
                                    imm.hideSoftInputFromWindow(binding.selectRiderEditText.getWindowToken(), 0);
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parent) {

                        }
                    });
                }

            // A row click only copies the row text into the edit box; the rider id is resolved by
            // name when take audit is pressed. Setting the text also fires the TextWatcher, which
            // filters the list down to names containing that text.
            binding.riderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    try
                    {
                        // Uses the same name view id that RiderListViewHolder fills, so the copied
                        // text is the rider's name.
                        TextView tv = (TextView) view.findViewById(R.id.reasontextv);
                        String selecteditem = tv.getText().toString();
                        binding.selectRiderEditText.setText(selecteditem);

                        try
                        {
                            imm.hideSoftInputFromWindow(binding.selectRiderEditText.getWindowToken(), 0);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }

                        FileLogger.logToFileOnly(logTag, "binding.selectridereditttext on click mSelectedAreaId : " + mSelectedAreaId);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        // On any failure the edit box is emptied, which the TextWatcher turns into
                        // an unfiltered list.
                        binding.selectRiderEditText.setText("");
                        FileLogger.logToFileOnly(logTag, "binding.selectridereditttext on click Exception : " + e.toString());
                    }
                }
            });

            binding.selectRiderEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        // The text is trimmed and lowercased before filtering. For example, " a1 "
                        // becomes "a1" and keeps only names containing it, such as "Rider A1".
                        String text = binding.selectRiderEditText.getText().toString().trim().toLowerCase(Locale.getDefault());
                        // Stays null until the first successful rider fetch, so typing before then
                        // filters nothing.
                        if (riderListAdapter != null) {
                            riderListAdapter.filter(text);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            // Resolves the typed name against the shared rider list, validates the selection,
            // blocks a double tap, then starts the radius check. When the text or the shared list
            // is empty, the resolved fields keep whatever they held before the press.
            binding.takeAuditButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try
                    {
                        String aSelectedRiderName = binding.selectRiderEditText.getText().toString().trim();

                        if(aSelectedRiderName != null && !aSelectedRiderName.isEmpty())
                        {
                            if(AppCommon.getInstance().cancelledOrders != null && AppCommon.getInstance().cancelledOrders.size() > 0)
                            {
                                int aSelectedIndex = -1;

                                for (int i = 0; i < AppCommon.getInstance().cancelledOrders.size(); i++) {
                                    String aRiderName = AppCommon.getInstance().cancelledOrders.get(i).getName().toString().trim();

                                    FileLogger.logToFileOnly(logTag, "Rider selected index = -1 , a_SelectedRiderName: " + aSelectedRiderName + " , m_EODRiderList name: " + aRiderName + " , length : " + aSelectedRiderName.length() + " , " + aRiderName.length());

                                    // A case-insensitive comparison of trimmed names, where the
                                    // first match wins. For example, "rider a1 " matches "Rider
                                    // A1", and a second rider with the same name is never picked.
                                    if (aSelectedRiderName.equalsIgnoreCase(aRiderName)) {
                                        aSelectedIndex = i;
                                        break;
                                    }
                                }

                                FileLogger.logToFileOnly(logTag, "Rider selected index = " + aSelectedIndex);


                                // No match clears the id, so validateFields answers "Please select
                                // a rider from the list" while riders are shown.
                                if (aSelectedIndex > -1) {

                                    mSelectedRiderId = AppCommon.getInstance().cancelledOrders.get(aSelectedIndex).getId();
                                    mSelectedRiderName = AppCommon.getInstance().cancelledOrders.get(aSelectedIndex).getName();
                                    mSelectedMerchantId = AppCommon.getInstance().cancelledOrders.get(aSelectedIndex).getAuditCount();


                                    FileLogger.logToFileOnly(logTag, "Rider selected index = " + mLastSelectedRiderId + " " + mLastSelectedRiderName);
                                } else {

                                    mSelectedRiderId = "";
                                    mSelectedRiderName = "";
                                    mSelectedMerchantId = "-";
                                    FileLogger.logToFileOnly(logTag, "Rider on select mSelectedMerchantId is empty");
                                }
                            }
                        }

                        if(!validateFields())
                            return;

                        // Applied only after validation passes, so a rejected press does not block
                        // the next tap.
                        ViewUtils.preventDoubleClick(view);

                        requestRadiusCheck(mSelectedRiderId,mSelectedRiderName);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Replaced by each successful rider fetch; the TextWatcher filters whichever adapter is
     * current.
     */
    RiderListAdapter riderListAdapter = null;

    /**
     * set adapter to the rider list view binding.riderListView
     */
    public void setRiderListAdapter() {

        // Builds a new adapter over a copy of the current shared rows. An empty shared list shows
        // a toast and keeps the old adapter on the list view.
        try
        {

            if (AppCommon.getInstance().cancelledOrders != null && AppCommon.getInstance().cancelledOrders.size() > 0) {

                riderListAdapter = new RiderListAdapter(getActivity(), AppCommon.getInstance().cancelledOrders);

                if (binding.riderListView == null) {
                    showToast("Rider list is null.");
                    return;
                }

                binding.riderListView.setAdapter(riderListAdapter);
            } else {
                showToast("Couldn't fetch rider data, try again later");
                FileLogger.logToFileOnly(logTag, "SetRiderListAdapter m_EODRiderList is null or empty ");
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * area item adapter
     */
    public class AreaSpinnerAdapter extends BaseAdapter {

        /**
         * A reference to the list passed in, not a copy, so it reflects later changes to that same
         * list object.
         */
        private ArrayList<IdNameItem> areas;
        private LayoutInflater inflater = null;

        public AreaSpinnerAdapter(ArrayList<IdNameItem> aareas) {
            areas = aareas;
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The selection listener reads deliveryList by position, not through getItem or getItemId.
         */
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * A null list gives zero rows instead of throwing.
         */
        @Override
        public int getCount() {
            if (areas != null)
                return areas.size();
            else
                return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            AreaViewHolder holder;
            // A recycled row with a holder tag is reused; otherwise a new row is inflated and
            // tagged so later calls can reuse it.
            if (view != null && view.getTag() != null) {
                holder = (AreaViewHolder) view.getTag();
            } else {
                view = inflater.inflate(R.layout.audit_spinner_list_bg_area, parent, false);
                holder = new AreaViewHolder(view);
                view.setTag(holder);
            }
            try {
                // An out-of-range position or a null item is caught, and the row keeps its
                // previous text.
                holder.nameText.setText(areas.get(position).getName());

            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        private class AreaViewHolder {

            TextView nameText;

            public AreaViewHolder(View view) {
                nameText = (TextView) view.findViewById(R.id.reasontextv);

            }
        }
    }

    /**
     * Keeps two private lists: allRiders holds every row given at construction, and filteredRiders
     * holds the rows currently shown. filter rebuilds filteredRiders from allRiders, so narrowing
     * and then widening the text never loses rows.
     */
    public class RiderListAdapter extends BaseAdapter {

        LayoutInflater inflater;
        Context context;
        ArrayList<AuditItem> allRiders = new ArrayList<>();
        ArrayList<AuditItem> filteredRiders = new ArrayList<>();

        public RiderListAdapter(Context acontext, final ArrayList<AuditItem> fooditems) {
            try {
                context = acontext;
                inflater = LayoutInflater.from(acontext);

                if (filteredRiders != null) {
                    filteredRiders.clear();
                }

                if (filteredRiders == null) {
                    filteredRiders = new ArrayList<>();
                }
                // Both lists are filled by addAll copies. Clearing the shared list later does not
                // change what this adapter shows.
                filteredRiders.addAll(fooditems);

                if (allRiders != null) {
                    allRiders.clear();
                }

                if (allRiders == null) {
                    allRiders = new ArrayList<>();
                }
                allRiders.addAll(fooditems);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            // Counts only the rows that pass the current filter, which is all of them until filter
            // is first called.
            return filteredRiders.size();
        }

        @Override
        public Object getItem(int i) {
            return filteredRiders.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {

            RiderListViewHolder holder;

            if (view != null && view.getTag() != null) {
                holder = (RiderListViewHolder) view.getTag();
            } else {
                view = inflater.inflate(R.layout.list_values_string, viewGroup, false);
                holder = new RiderListViewHolder(view);
                view.setTag(holder);
            }

            try {
                String riderName = filteredRiders.get(i).getName();

                holder.nameText.setText(riderName);


                // An empty count shows a blank. A null count throws into the catch after the name
                // has already been set.
                if (!filteredRiders.get(i).getAuditCount().isEmpty()) {
                    holder.countText.setText(filteredRiders.get(i).getAuditCount());
                } else {
                    holder.countText.setText("");
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        /**
         * Lowercases the text in the default locale and keeps the rows whose lowercased name
         * contains it; empty text restores every row. For example, "b" over "Rider A1" and "Rider
         * B2" keeps only "Rider B2".
         */
        public void filter(String charText) {

            charText = charText.toLowerCase(Locale.getDefault());
            filteredRiders.clear();

            if (charText.length() == 0) {
                filteredRiders.addAll(allRiders);
            } else {
                for (AuditItem wp : allRiders) {
                    if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        filteredRiders.add(wp);
                    }
                }
            }

            // Tells the list view that filteredRiders changed, so it redraws with the new count
            // and rows.
            notifyDataSetChanged();

        }

        private class RiderListViewHolder {

            TextView nameText;
            TextView countText;

            public RiderListViewHolder(View view) {
                nameText = (TextView) view.findViewById(R.id.reasontextv);
                countText = (TextView) view.findViewById(R.id.counttextv);


                // Fonts are set once per inflated row, in the holder, not on every bind.
                AppCommon.applyRegularFontToTextView(context, nameText);
                AppCommon.applyRegularFontToTextView(context, countText);
            }
        }
    }

    /**
     * aWhere only labels the log line. Work is posted to the UI thread so that network callbacks
     * can call this. With no activity, the resulting exception is caught and nothing is shown or
     * hidden.
     */
    public void showProgress(final boolean aShow, final int aWhere) {
        DebugLog.log("showDialogue", "ExcecutiveDash Showing ..." + aShow + " where = " + aWhere, 2);
        try {
            this.getActivity().runOnUiThread(new Runnable() {

                public void run() {

                    // The dialog is created on first use and then kept, so later calls show and
                    // dismiss the same instance.
                    if (pDialog == null) {
                        pDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                        DebugLog.log(logTag, "pDialog null", 2);
                    }

                    if (pDialog != null) {
                        if (aShow) {
                            // Non-cancelable so a back press cannot hide it while a request runs;
                            // only the callbacks' finally blocks dismiss it.
                            pDialog.setCancelable(false);
                            pDialog.show();
                            DebugLog.log(logTag, "pDialog aShow true", 2);
                        } else {
                            if (pDialog != null) {
                                pDialog.dismiss();
                            }
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts to the activity's main looper, so it works from any thread, and returns early when the
     * activity is finishing.
     */
    public void showToast(final String aMessage) {

        if (getActivity().isFinishing()) {
            return;
        }
        Handler handler = new Handler(getActivity().getMainLooper());
        handler.post(new Runnable() {

            @Override
            public void run() {
                try {

                    // Concatenating with "" turns a null message into the text "null" instead of
                    // passing null to the Toast.
                    Toast.makeText(getActivity(), "" + aMessage, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Opens RiderFeedActivity and finishes the host activity, so back does not return here. The
     * transition override runs after finish so the push animation applies to this change.
     */
    public void openRiderFeed()
    {
        try
        {
            Intent menu = new Intent(getActivity(), RiderFeedActivity.class);
            startActivity(menu);
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Writes the id and name under the "AuditRiderId" and "AuditRiderName" preferences. An empty
     * or null id writes nothing and only logs.
     */
    public void saveSelectedRider(String aSelectedRiderId, String aSelectedRiderName)
    {
        try
        {
            if(aSelectedRiderId != null && !aSelectedRiderId.isEmpty()) {
                AppCommon.getInstance().writeStringPref(getActivity(), "AuditRiderId", aSelectedRiderId);
                AppCommon.getInstance().writeStringPref(getActivity(), "AuditRiderName", aSelectedRiderName);
            } else {
                FileLogger.logToFileOnly(logTag, "ValidateIdAndSaveRider aSelectedRiderId is empty");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

}
