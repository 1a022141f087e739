/*
 * Drives a screen where bill numbers are gathered into a pending list held by AppCommon, a rider
 * is picked, and the list is sent to the server to create a new trip or update an existing one.
 * Typing five or more characters starts an asynchronous lookup that fills the autocomplete
 * suggestions. Tapping add runs BillVerifyTask, which rejects duplicates, verifies the bill with a
 * blocking call on a background thread, and hands its outcome to onPostExecute through the shared
 * hasError, errorMessage and errorCode fields. Riders are loaded when the view is created, with a
 * placeholder at spinner index 0. Submit opens a confirm dialog whose yes button joins the bills
 * and calls createTrip or updateTrip. Each server call builds its JSON with
 * JsonRequestDataCreator, signs it with hmacSha256Hex, sends it through a Retrofit API, and passes
 * API error codes to handleApiError.
 */
package app.jaltaza;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.R;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import errors.ViewUtils;

import dispatch.CreateTripResponse;
import dispatch.RiderListPayloadResponse;
import dispatch.TripResponse;
import dispatch.UnassignedBillResponse;

import model.MapMarker;
import triplist.PaginationConstants;
import model.RiderItem;
import triplist.TripItemListener;
import triplist.TripListAdapter;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The pending bill list is never held in a field here; every use reads it again through
 * AppCommon.getInstance().getPendingItems(), so bills already in that list appear as soon as the
 * view is built.
 */
public class CreateTripFragment extends Fragment {

    /**
     * Tag written with every FileLogger.logToFileOnly entry and one DebugLog entry in this class.
     */
    private String logTag = "TlCreateTripFragment";

    /**
     * Read only by handleApiError, which posts to it after a forced checkout.
     */
    EventBus eventBus = EventBus.getDefault();

    Spinner riderSpinner;
    Button startScanButton,closeButton,submitButton;
    TextView noRecordText,orText,selectRiderTitle,enterBillTitle;
    private RiderSpinnerAdapter riderAdapter;
    /**
     * Backs the rider spinner. After any load, reset or selectSavedRider, index 0 holds the
     * placeholder rider with an empty id. onItemSelected indexes this list by spinner position, so
     * it has to match the adapter's own copy, which is why any change here is followed by a new
     * adapter.
     */
    private ArrayList<RiderItem> riderList = new ArrayList<RiderItem>();

    /**
     * An empty id means no rider is chosen, which is also the id of the placeholder at index 0. In
     * update mode setTripDetails seeds both values so selectSavedRider can show the trip's rider.
     */
    private String selectedRiderId = "";
    private String selectedRiderName = "";
    AutoCompleteTextView billNoInput;
    LinearLayout addBillLayout;
    TripListAdapter tripAdapter;
    RecyclerView billRecyclerView;

    Dialog progressDialog;
    /**
     * Set by the text watcher before lookupBillNo, so at most one unassigned-bill lookup is in
     * flight; further typing is ignored until it clears.
     */
    boolean billLookupInProgress = false;
    /**
     * Only read in update mode: shown in the confirm message and sent by updateTrip.
     */
    public String tripId = "";
    /**
     * Read by bindViews and setupBillRecycler when the view is built, and later by the submit
     * check, the confirm dialog, selectSavedRider and the scan hand-off. clearTripData and a
     * finished update set it back to false.
     */
    boolean isUpdateMode = false;

    /**
     * Set in onAttach from the host activity; it receives the scan, close and trip-closed
     * hand-offs.
     */
    private TripListFragment.FragmentListener listener;
    /**
     * Kept in a field so the same instance can be removed before an adapter swap or before a new
     * watcher replaces it; otherwise a second copy would stay attached and each keystroke would be
     * handled twice.
     */
    TextWatcher billTextWatcher;

    /**
     * Given to TripListAdapter; position is an index into the pending list, and status is the
     * value the row asks to store. A plus click updates the row's status in place, any other click
     * removes the row.
     */
    TripItemListener scanCallback = (billId, position, isClickedOnPlus, status) -> {
        try {
            FileLogger.logToFileOnly(logTag, "Click positio = " + position);
            if (isClickedOnPlus) {
                try {
                    // The size check skips positions past the end, for example a tap on row 3
                    // after the list shrank to 2 items; any thrown exception is logged instead of
                    // crashing the click.
                    if (AppCommon.getInstance().getPendingItems().size() > position) {
                        AppCommon.getInstance().getPendingItems().get(position).setStatus(status);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                // The empty view is chosen after the removal below. Removing the last item
                // therefore shows the no-record text.
                try {
                    if (AppCommon.getInstance().getPendingItems().size() > position) {
                        AppCommon.getInstance().getPendingItems().remove(position);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (AppCommon.getInstance().getPendingItems() != null && AppCommon.getInstance().getPendingItems().size() > 0) {
                    setEmptyViewVisible(false);
                } else {
                    setEmptyViewVisible(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    };

    /**
     * Label of the placeholder rider built with an empty id; RiderSpinnerAdapter shows it without
     * the id prefix.
     */
    public String noRiderLabel = "- Select -";
    /**
     * A non-null builder marks that a confirm dialog is open; showConfirmDialog returns early
     * while it is set, and the yes, no and error paths null it again.
     */
    private AlertDialog.Builder confirmDialogBuilder;
    public AlertDialog confirmDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement TripListFragment.FragmentListener; any other host fails
        // at attach time with a RuntimeException rather than later on a button tap.
        if (context instanceof TripListFragment.FragmentListener) {
            listener = (TripListFragment.FragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_tl_create_trip, container, false);

        // Views must be bound before setListeners attaches handlers to them. loadRiders only
        // starts the request and shows the progress dialog; the spinner is filled later in its
        // callback.
        bindViews(rootView);
        setListeners();
        loadRiders();
        try {
            // The empty text or the list is chosen from the pending list as it stands now, so a
            // list already holding bills shows at once.
            if (AppCommon.getInstance().getPendingItems() != null && AppCommon.getInstance().getPendingItems().size() > 0) {
                setEmptyViewVisible(false);
            } else {
                setEmptyViewVisible(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is cleared on detach. The update callbacks check for it before calling
        // onTripClose.
        listener = null;
    }

    /**
     * Reads isUpdateMode at bind time, so the submit button reads Update only if setTripDetails
     * ran before the view was created. Each view lookup and font call sits in one try, so a
     * failure leaves the rest unbound.
     */
    public void bindViews(View view){
        try {
            riderSpinner = (Spinner) view.findViewById(R.id.RiderNameSpinner);
            startScanButton = (Button) view.findViewById(R.id.startscanbutton);
            closeButton = (Button) view.findViewById(R.id.closebutton);
            submitButton = (Button) view.findViewById(R.id.submitbutton);
            if (isUpdateMode){
                submitButton.setText("Update");
            }
            billNoInput = (AutoCompleteTextView) view.findViewById(R.id.billnotext);
            addBillLayout = (LinearLayout) view.findViewById(R.id.layoutplusimg);
            billRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
            noRecordText = (TextView) view.findViewById(R.id.norecordfound);
            selectRiderTitle = (TextView) view.findViewById(R.id.selectridertitle);
            enterBillTitle = (TextView) view.findViewById(R.id.enterbilltitle);
            orText = (TextView) view.findViewById(R.id.ortxt);
            AppCommon.applyBoldFontToTextView(getActivity(), noRecordText);
            AppCommon.applyBoldFontToButton(getActivity(),submitButton);
            AppCommon.applyBoldFontToButton(getActivity(),closeButton);
            AppCommon.applyBoldFontToTextView(getActivity(),selectRiderTitle);
            AppCommon.applyBoldFontToButton(getActivity(),startScanButton);
            AppCommon.applyBoldFontToTextView(getActivity(),enterBillTitle);
            AppCommon.applyBoldFontToTextView(getActivity(),orText);

            AppCommon.applyRegularFontToEditText(getActivity(), billNoInput);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches unassigned bill numbers matching the typed text and feeds them to the autocomplete.
     * The caller has already set billLookupInProgress; every exit path here or in the callbacks
     * clears it so the next keystroke can start a new lookup.
     */
    public void lookupBillNo(String billId){
        try {
            String m_SessionId = AppCommon.getInstance().loadSessionId(getActivity());
            String DeviceImei = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String tlClientId = AppCommon.getInstance().readStringOrImei(getActivity(), "tlClientId", "");

            // build request data
            String m_JsonData = JsonRequestDataCreator.getInstance().buildUnassignedBillNoRequest(
                    UserSession.getInstance().getUserName(getActivity()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getActivity()),
                    DeviceImei, "2",
                    "" + AppCommon.getInstance().getLatitude(),
                    "" + AppCommon.getInstance().getLongitude(),
                    billId, m_SessionId, tlClientId);
            // A null request stops the call before any network work. The lookup flag set by the
            // caller is cleared here.
            if(m_JsonData == null)
            {
                billLookupInProgress = false;
                showProgress(false, 1);
                showToast("UnassignedBillNo failed, Request data is NULL");
                return;
            }

            // Both names are resource strings passed as they stand: genericRoad goes to the API
            // call and specificRoad is the first input to hmacSha256Hex with the JSON body. The
            // same six values are built the same way for each server call in this class.
            String genericRoad  = this.getResources().getString(R.string.generic_road);
            String specificRoad = this.getResources().getString(R.string.specific_road);
            String hex_hmac = HmacSigner.getInstance().hmacSha256Hex(specificRoad, m_JsonData);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());

            // The call is queued, so this method returns at once and the response is handled on
            // Retrofit's callback thread.
            SafeRetrofitClient.getInstance().getApi().getUnassignedBillNo(genericRoad,
                            hex_hmac, contentType, accept, userAgent, m_JsonData)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                FileLogger.logToFileOnly(logTag, "UnassignedBillNo RESPONSE DATA -> " + response.body());

                                // AppCommon.chatIds is created if absent and emptied on every
                                // response, so a failed or empty lookup leaves no stale
                                // suggestions in that list.
                                if (AppCommon.getInstance().chatIds == null) {
                                    AppCommon.getInstance().chatIds = new ArrayList<>();
                                }
                                AppCommon.getInstance().chatIds.clear();

                                if (response.body() != null) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<UnassignedBillResponse>() {}.getType();
                                    UnassignedBillResponse mUnassignedBillResponse =
                                            gson.fromJson(response.body(), type);

                                    String response1 = mUnassignedBillResponse.getResponse();
                                    String error = mUnassignedBillResponse.getError();
                                    String errorDesc = mUnassignedBillResponse.getErrorDesc();

                                    FileLogger.logToFileOnly(logTag, "UnassignedBillNo aResponse -> " + response1);

                                    // Only the exact lower-case string success counts here, unlike
                                    // verifyBill, createTrip and updateTrip, which compare
                                    // ignoring case.
                                    if (response1 != null && response1.equals("success")) {
                                        AppCommon.getInstance().chatIds.clear();
                                        if (mUnassignedBillResponse.getUnassignedBillNo() != null
                                                && mUnassignedBillResponse.getUnassignedBillNo().size() > 0) {
                                            AppCommon.getInstance().chatIds
                                                    .addAll(mUnassignedBillResponse.getUnassignedBillNo());
                                            // Both branches pass the same list; an empty result
                                            // reaches setBillSuggestions as an empty list, which
                                            // closes the dropdown instead of showing it.
                                            setBillSuggestions(AppCommon.getInstance().chatIds);

                                        } else {
                                            setBillSuggestions(AppCommon.getInstance().chatIds);
                                        }

                                    } else {
                                        FileLogger.logToFileOnly(logTag,
                                                "UnassignedBillNo response is failed with error " +
                                                        error + " " + errorDesc);
                                        // Passes the server error code on; handleApiError only
                                        // acts when it equals AppCommon.statusCode310, and the
                                        // suggestions are left as they were.
                                        handleApiError(error, 3, errorDesc);
                                    }

                                } else {
                                    FileLogger.logToFileOnly(logTag, "UnassignedBillNo response is NULL");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly(logTag, "UnassignedBillNo Exception  -> " + e.toString());
                            } finally {
                                // Cleared in finally so a parse exception or a null body still
                                // lets the next keystroke start a lookup.
                                billLookupInProgress = false;
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                FileLogger.logToFileOnly(logTag, "UnassignedBillNo FAILURE -> " + t.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                billLookupInProgress = false;
                            }
                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
            billLookupInProgress = false;
        }
    }

    /**
     * Result fields shared between BillVerifyTask and verifyBill: the task constructor resets
     * them, doInBackground and verifyBill fill them, and onPostExecute reads them. errorCode 1 is
     * a missing list, 2 a duplicate, and 3 any verification outcome.
     */
    boolean hasError = false;
    String errorMessage = "";
    int errorCode = 0;
    boolean verifyInProgress = false;
    /**
     * Blocking verification of one bill, called from BillVerifyTask.doInBackground so the
     * synchronous execute stays off the main thread. On success the marker is appended to the
     * pending list here; the screen refresh is left to onPostExecute.
     */
    public void verifyBill(String billNo, int position, MapMarker mapMarker) {
        try{
            // A second call while one is running returns without touching the result fields, so
            // the values reset by the task constructor are what onPostExecute sees.
            if (verifyInProgress){
                FileLogger.logToFileOnly(logTag, "m_IsGetVerifyDataGoingOn in GetVerifyData - " + verifyInProgress);
                return;
            }
            verifyInProgress = true;
            String billNumber = billNo;

            {
                FileLogger.logToFileOnly(logTag, "GetVerifyData() called");
                String DeviceImei = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
                String m_SessionId = AppCommon.getInstance().loadSessionId(getActivity());
                String tlClientId = AppCommon.getInstance().readStringOrImei(getActivity(), "tlClientId", "");

                // build request data
                String m_JsonData = JsonRequestDataCreator.getInstance().buildVerifyDataRequest(
                        UserSession.getInstance().getUserName(getActivity()),
                        "" + AppCommon.getInstance().getLastSyncTime(),
                        AppCommon.getInstance().getAppVersion(getActivity()),
                        DeviceImei, AppCommon.getInstance().getLatitude(),
                        AppCommon.getInstance().getLongitude(), billNumber, m_SessionId, tlClientId);
                // With no request body nothing is sent; the error fields are filled with code 3
                // and the in-progress flag is cleared so the next add can run.
                if(m_JsonData == null)
                {
                    showProgress(false, 1);
                    showToast("GetVerifyData failed, Request data is NULL");
                    hasError = true;
                    errorMessage = "Failed to create data";
                    errorCode = 3;
                    verifyInProgress = false;
                    return;
                }

                String genericRoad  = this.getResources().getString(R.string.generic_road);
                String specificRoad = this.getResources().getString(R.string.specific_road);
                String hex_hmac = HmacSigner.getInstance().hmacSha256Hex(specificRoad, m_JsonData);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());
                // Uses the timeout instance of CertPinnedClient and execute, not enqueue, so the
                // thread waits here for the response and network errors arrive as exceptions
                // caught below.
                Call<String> call = CertPinnedClient.getTimeoutInstance().getApi().getVerifyData(genericRoad,
                        hex_hmac, contentType, accept, userAgent, m_JsonData);
                Response<String> response = call.execute();
                FileLogger.logToFileOnly(logTag, "GetVerifyData aResponse -> " + response.body());
                // The in-progress flag is cleared as soon as any body arrives, before parsing, so
                // a later parse exception still reaches the catch with the flag already false.
                if (response.body() != null) {
                    verifyInProgress = false;
                    if (response.isSuccessful()) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<TripResponse>() {}.getType();
                        TripResponse mTripResponse = gson.fromJson(response.body(), type);
                        String aResponse = mTripResponse.getResponse();
                        String aError = mTripResponse.getError();
                        String aErrorDesc = mTripResponse.getErrorDesc();
                        // Success appends the marker as the last pending item; hasError false
                        // makes onPostExecute refresh the list, clear the input and vibrate.
                        if (aResponse != null && aResponse.equalsIgnoreCase("success")) {
                            //Success dont show any toast and add bill no to list
                            if (AppCommon.getInstance().getPendingItems() != null){
                                AppCommon.getInstance().getPendingItems().add(mapMarker);
                            }
                            hasError = false;
                            errorMessage = "";
                            errorCode = 3;

                        } else {
                            // A server-side rejection keeps the server's description as the toast
                            // text and also goes through handleApiError.
                            FileLogger.logToFileOnly(logTag, "TlCreateTripViaScanningFragment response is failed with error " + aError + " " + aErrorDesc);
                            hasError = true;
                            errorMessage = aErrorDesc;
                            errorCode = 3;
                            handleApiError(aError, 1, aErrorDesc);
                        }
                    }else {
                        // A body that comes with a non-success HTTP status is not parsed; it is
                        // reported with the generic Call failed text.
                        FileLogger.logToFileOnly(logTag, "TlCreateTripViaScanningFragment response is failed.");
                        hasError = true;
                        errorMessage = "Call failed";
                        errorCode = 3;
                    }
                }else{
                    // A response without a body is reported the same way as a failed HTTP status.
                    verifyInProgress = false;
                    FileLogger.logToFileOnly(logTag, "TlCreateTripViaScanningFragment GetVerifyData response is NULL");
                    hasError = true;
                    errorMessage = "Call failed";
                    errorCode = 3;
                }
            }
        }catch (Exception e){
            // Any exception, including network errors thrown by execute, clears the flag and picks
            // the message by type: UnknownHostException and SocketTimeoutException both ask the
            // user to check the connection, anything else is a generic message. All cases end with
            // errorCode 3.
            verifyInProgress = false;
            try{
                e.printStackTrace();
                FileLogger.logToFileOnly(logTag, "TlCreateTripViaScanningFragment GetVerifyData onFailure  -> " + e.toString());
                if (e instanceof UnknownHostException) {
                    hasError = true;
                    errorMessage = "Please check your internet connection";
                } else if (e instanceof SocketTimeoutException) {
                    hasError = true;
                    errorMessage = "Please check your internet connection";
                }else {
                    hasError = true;
                    errorMessage = "Something went wrong.";
                }
            }catch (Exception ex){
                ex.printStackTrace();
                hasError = true;
                errorMessage = "Unknown error.";
            }
            errorCode = 3;
        }
    }

    /**
     * Builds the autocomplete and list first, then attaches handlers to the bound views.
     * Everything sits in one try, so an exception in one step skips every listener after it.
     */
    public void setListeners() {
        try {
            setupBillAutoComplete();
            setupBillRecycler();
            // Add starts a verification for the typed bill; the input is cleared only after a
            // successful verification, in onPostExecute.
            addBillLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.hideKeyboard(v);
                        // The number is trimmed here, so the duplicate check and the server both
                        // see it without surrounding spaces.
                        String billNumber = billNoInput.getText().toString().trim();
                        if (billNumber == null || billNumber.isEmpty()){
                            showToast("Please enter bill no.");
                            return;
                        }
                        ArrayList<MapMarker> items = AppCommon.getInstance().getPendingItems();
                        if (items == null){
                            showToast("Could not allocate memory.");
                            return;
                        }
                        // The new marker's id is the next list size as text: with 2 pending bills
                        // it gets id 3 and the task gets position 2. The id string is what the
                        // confirm dialog later joins and sends.
                        MapMarker mapMarker = new MapMarker(""+(items.size() + 1),
                                billNumber, 0);
                        BillVerifyTask billVerifyTask = new BillVerifyTask(items.size(),
                                mapMarker);
                        billVerifyTask.execute();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Submit only opens the confirm dialog; the actual create or update is started from
            // its yes button.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.hideKeyboard(v);
                        ArrayList<MapMarker> cBillList = AppCommon.getInstance().getPendingItems();
                        // An empty or missing list blocks only a new trip; in update mode the
                        // dialog opens even with no bills, so an update can send an empty list.
                        if ((cBillList == null || cBillList.size() <= 0) && !isUpdateMode) {
                            showToast("Cannot create trip as list is empty");
                            return;
                        }
                        showConfirmDialog();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Scanning is handed to the host with the current rider and mode so the scan screen
            // can come back to the same trip.
            startScanButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.hideKeyboard(v);
                        listener.onTripSubmit(null, PaginationConstants.SCAN_ACTION, selectedRiderId, selectedRiderName,
                                isUpdateMode, tripId, false);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            //Rider spinner selection
           riderSpinner.setOnItemSelectedListener(
                   new AdapterView.OnItemSelectedListener() {
                // Converts the chosen spinner position into rider id and display name, using
                // riderList, not the adapter, as the source.
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view,
                                           int position, long id) {
                    try {
                        // A position past riderList, for example after the list was cleared but
                        // before a new adapter was set, resets both values to empty instead of
                        // throwing.
                        if (riderList == null || riderList.size() <= position) {
                            selectedRiderId = "";
                            selectedRiderName = "";
                        }else {
                            selectedRiderId = riderList.get(position).getRiderId();
                            // The name joins first, middle and last with single spaces, so a rider
                            // A, empty middle, C gives A  C with two spaces; the placeholder gives
                            // its label followed by two spaces.
                            selectedRiderName = riderList.get(position).getFirstName() + " " +
                                    riderList.get(position).getMiddleName() + " " +
                                    riderList.get(position).getLastName();
                        }

                        FileLogger.logToFileOnly(logTag,"m_SelectedRiderId = " + selectedRiderId +
                                " m_SelectedRiderName = " + selectedRiderName);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            //Close button
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Local data is cleared before the host is told to go back, so the pending
                    // list is already empty when the next screen reads it.
                    ViewUtils.hideKeyboard(view);
                    clearTripData();
                    listener.onMapAction(null, PaginationConstants.DEFAULT_ACTION, true);


                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Leaves the spinner with only the placeholder. A new adapter is built because
     * RiderSpinnerAdapter copies the list when constructed, so clearing riderList alone would not
     * change what the spinner shows.
     */
    public void resetRiderSpinner(){
        try{
            if (riderList == null){
                riderList = new ArrayList<>();
            }
            riderList.clear();
            riderAdapter = null;
            RiderItem allRider = new RiderItem("", noRiderLabel, "", "", "", "");
            riderList.add(allRider);
            riderAdapter = new RiderSpinnerAdapter(getActivity(), riderList);
            riderSpinner.setAdapter(riderAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the adapter from the current riderList after items were appended to it; the spinner
     * is detached first, then given the new adapter.
     */
    public void refreshRiderSpinner(){
        try{
            if (riderSpinner != null) {
                riderSpinner.setAdapter(null);
            }
            riderAdapter = null;
            riderAdapter = new RiderSpinnerAdapter(getActivity(), riderList);
            riderSpinner.setAdapter(riderAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the available riders into the spinner, then reapplies the saved rider in update mode.
     * Every response path and onFailure end with a placeholder entry at index 0 and hide the
     * progress dialog.
     */
    public void loadRiders(){
        try{

            FileLogger.logToFileOnly(logTag, "GetAvailableRiderList() called");

            // The dialog shown here is hidden in the callbacks' finally blocks, or right away if
            // no request could be built.
            showProgress(true, 1);

            String DeviceImei = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String m_SessionId = AppCommon.getInstance().loadSessionId(getActivity());
            String tlClientId = AppCommon.getInstance().readStringOrImei(getActivity(), "tlClientId", "");

            // build request data
            String m_JsonData = JsonRequestDataCreator.getInstance().buildPresentRiders(
                    UserSession.getInstance().getUserName(getActivity()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getActivity()),
                    DeviceImei, AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(), m_SessionId, tlClientId);
            if(m_JsonData == null)
            {
                showProgress(false, 1);
                showToast("GetAvailableRiderList failed, Request data is NULL");
                return;
            }

            String genericRoad  = this.getResources().getString(R.string.generic_road);
            String specificRoad = this.getResources().getString(R.string.specific_road);
            String hex_hmac = HmacSigner.getInstance().hmacSha256Hex(specificRoad, m_JsonData);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());

            SafeRetrofitClient.getInstance().getApi().getAvailableRiders(genericRoad,
                            hex_hmac, contentType, accept, userAgent, m_JsonData)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                FileLogger.logToFileOnly(logTag,
                                        "TLGetAvailableRiderPerArea RESPONSE DATA -> " + response.body());

                                // AppCommon.chatMessages is created if missing and emptied on
                                // every response; nothing in this class fills it.
                                if (AppCommon.getInstance().chatMessages == null) {
                                    AppCommon.getInstance().chatMessages = new ArrayList<>();
                                }
                                if (AppCommon.getInstance().chatMessages != null) {
                                    AppCommon.getInstance().chatMessages.clear();
                                }
                                if (response.body() != null) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<RiderListPayloadResponse>() {}.getType();
                                    RiderListPayloadResponse mAvailableRiderPerAreaResponse =
                                            gson.fromJson(response.body(), type);

                                    String response1 = mAvailableRiderPerAreaResponse.getResponse();
                                    String error = mAvailableRiderPerAreaResponse.getError();
                                    String errorDesc = mAvailableRiderPerAreaResponse.getErrorDesc();

                                    FileLogger.logToFileOnly(logTag,
                                            "TLGetAvailableRiderPerArea aResponse -> " + response1);

                                    // Only the exact lower-case success continues; any other value
                                    // resets the spinner to the placeholder and still reapplies
                                    // the saved rider.
                                    if (response1 != null && response1.equals("success")) {
                                        if (mAvailableRiderPerAreaResponse.getRiderList() != null) {
                                            if (riderList == null){
                                                riderList = new ArrayList<>();
                                            }
                                            // The list is emptied and rebuilt from scratch, so
                                            // riders from an earlier load never linger or appear
                                            // twice.
                                            riderList.clear();
                                            for (int i = 0; i < mAvailableRiderPerAreaResponse
                                                    .getRiderList().size(); i++) {
                                                String riderId = mAvailableRiderPerAreaResponse
                                                        .getRiderList().get(i).getRiderId();
                                                String firstName = mAvailableRiderPerAreaResponse
                                                        .getRiderList().get(i).getFirstName();
                                                String middleName = mAvailableRiderPerAreaResponse
                                                        .getRiderList().get(i).getMiddleName();
                                                String lastName = mAvailableRiderPerAreaResponse
                                                        .getRiderList().get(i).getLastName();
                                                String riderNo = mAvailableRiderPerAreaResponse
                                                        .getRiderList().get(i).getRiderNo();
                                                String assign = mAvailableRiderPerAreaResponse
                                                        .getRiderList().get(i).getAvailable();
                                                RiderItem mRiderData = new RiderItem(
                                                        riderId, firstName, middleName,
                                                        lastName, riderNo, assign);
                                                riderList.add(mRiderData);
                                            }
                                            // The placeholder is inserted at index 0 after the
                                            // loop, so server rider i ends up at spinner position
                                            // i + 1, and clearTripData's setSelection(0) always
                                            // lands on the placeholder.
                                            RiderItem allRider = new RiderItem("", noRiderLabel, "", "", "", "");
                                            riderList.add(0, allRider);
                                            riderAdapter = new RiderSpinnerAdapter(getActivity(), riderList);
                                            riderSpinner.setAdapter(riderAdapter);
                                            // Runs after the new adapter is set so that, in update
                                            // mode, the trip's rider is selected among the loaded
                                            // riders or appended if absent.
                                            selectSavedRider();
                                        } else {
                                            FileLogger.logToFileOnly(logTag,
                                                    "TLGetAvailableRiderPerArea response as rider list is null" +
                                                            mAvailableRiderPerAreaResponse.getRiderList());
                                            // A success without a rider list is still shown as an
                                            // error, with the placeholder only.
                                            showToast("Error Rider list is null, error : " + errorDesc);
                                            resetRiderSpinner();
                                            selectSavedRider();
                                        }

                                    } else {
                                        FileLogger.logToFileOnly(logTag,
                                                "TLGetAvailableRiderPerArea response is failed with error " + error + " " + errorDesc);
                                        // The server's own description is toasted before the error
                                        // code is checked by handleApiError.
                                        showToast(errorDesc);
                                        resetRiderSpinner();
                                        selectSavedRider();
                                        handleApiError(error, 1, errorDesc);
                                    }
                                } else {
                                    FileLogger.logToFileOnly(logTag, "TLGetAvailableRiderPerArea response is NULL");
                                    showToast("Cannot show order info as response is null.");
                                    resetRiderSpinner();
                                    selectSavedRider();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly(logTag,
                                        "TLGetAvailableRiderPerArea Exception  -> " + e.toString());
                                // A parse exception resets the spinner but does not call
                                // selectSavedRider, unlike the other failure paths.
                                showToast("Cannot show order info due to parsing exception. ");
                                resetRiderSpinner();
                            } finally {
                                // The finally hides the progress dialog on every outcome of
                                // onResponse, including exceptions.
                                showProgress(false, 2);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                FileLogger.logToFileOnly(logTag,
                                        "TLGetAvailableRiderPerArea onFailure  -> " + t.toString());
                                // Network errors get separate messages; a cancelled request is
                                // only logged, so the user sees no toast for it.
                                if (t instanceof UnknownHostException) {
                                    showToast("Please check your internet connection");
                                } else if (t instanceof SocketTimeoutException) {
                                    showToast("Slow internet, please retry");
                                } else if (ViewUtils.isRequestCancelled(t)) {
                                    FileLogger.logMessage("TLGetAvailableRiderPerArea cancelled " + CertPinnedClient.useTimeout);
                                } else {
                                    showToast("Something went wrong, please retry");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Even a failed request leaves the spinner usable, with the
                                // placeholder and, in update mode, the saved rider.
                                showProgress(false, 3);
                                resetRiderSpinner();
                                selectSavedRider();
                            }

                        }
                    });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the comma-joined bill numbers and the chosen rider id to create a new trip; riderId
     * may be empty when the placeholder is selected.
     */
    public void createTrip(String billNos, String riderId){
        try{
            FileLogger.logToFileOnly(logTag, "CreateTripServerCall() called");

            showProgress(true, 1);

            String DeviceImei = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String m_SessionId = AppCommon.getInstance().loadSessionId(getActivity());
            String tlClientId = AppCommon.getInstance().readStringOrImei(getActivity(), "tlClientId", "");

            // build request data
            String m_JsonData = JsonRequestDataCreator.getInstance().buildCreateTrip(
                    UserSession.getInstance().getUserName(getActivity()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getActivity()),
                    DeviceImei, AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    billNos, riderId, m_SessionId, tlClientId);
            if(m_JsonData == null)
            {
                showProgress(false, 1);
                showToast("CreateTripServerCall failed, Request data is NULL");
                return;
            }

            String genericRoad  = this.getResources().getString(R.string.generic_road);
            String specificRoad = this.getResources().getString(R.string.specific_road);
            String hex_hmac = HmacSigner.getInstance().hmacSha256Hex(specificRoad, m_JsonData);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());
            SafeRetrofitClient.getInstance().getApi().createTrip(genericRoad,
                            hex_hmac, contentType, accept, userAgent, m_JsonData)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                FileLogger.logToFileOnly(logTag, "CreateTripServerCall aResponse -> " + response.body());

                                if (response.body() != null) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<CreateTripResponse>() {}.getType();
                                    CreateTripResponse mTripResponse = gson.fromJson(response.body(), type);
                                    String aResponse = mTripResponse.getResponse();
                                    String aError = mTripResponse.getError();
                                    String aErrorDesc = mTripResponse.getErrorDesc();
                                    // On success the trip id from the server is shown, all local
                                    // data is cleared, and the empty view appears; the screen
                                    // stays open for a new trip.
                                    if (aResponse != null && aResponse.equalsIgnoreCase("success")) {
                                        showToast("Trip created successfully.Your trip id is "+mTripResponse.getTripId());
                                        clearTripData();
                                        setEmptyViewVisible(true);

                                    } else {
                                        FileLogger.logToFileOnly(logTag,
                                                "TLGetAvailableRiderPerArea response is failed with error " + aError + " " + aErrorDesc);
                                        // A server-side rejection keeps the pending list, so the
                                        // user can retry without re-adding bills.
                                        handleApiError(aError, 1, aErrorDesc);
                                    }
                                } else {
                                    FileLogger.logToFileOnly(logTag, "CreateTripServerCall response is NULL");
                                    showToast("Cannot show order info as response is null.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly(logTag, "CreateTripServerCall Exception  -> " + e.toString());
                                showToast("Cannot show order info due to parsing exception. ");
                            } finally {
                                // The progress shown at the start is hidden on every onResponse
                                // path.
                                showProgress(false, 2);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                FileLogger.logToFileOnly(logTag, "CreateTripServerCall onFailure  -> " + t.toString());
                                if (t instanceof UnknownHostException) {
                                    showToast("Please check your internet connection");
                                } else if (t instanceof SocketTimeoutException) {
                                    showToast("Slow internet, please retry");
                                } else if (ViewUtils.isRequestCancelled(t)) {
                                    FileLogger.logMessage("CreateTripServerCall cancelled " + CertPinnedClient.useTimeout);
                                } else {
                                    showToast("Something went wrong, please retry");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                showProgress(false, 3);
                            }

                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the trip's bills with the joined id list in the statuses argument, the rider and the
     * trip id. The request is built by updateTripDataRequest and sent through the same createTrip
     * API method that createTrip uses.
     */
    public void updateTrip(String bills, String statuses, String riderId, String tripId){
        try{
            FileLogger.logToFileOnly(logTag, "UpdateTripData() called");

            showProgress(true, 1);

            String DeviceImei = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String m_SessionId = AppCommon.getInstance().loadSessionId(getActivity());
            String tlClientId = AppCommon.getInstance().readStringOrImei(getActivity(), "tlClientId", "");

            // build request data
            String m_JsonData = JsonRequestDataCreator.getInstance().updateTripDataRequest(
                    UserSession.getInstance().getUserName(getActivity()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getActivity()),
                    DeviceImei, AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    bills, statuses, riderId, tripId, m_SessionId, tlClientId);
            if(m_JsonData == null)
            {
                showProgress(false, 1);
                showToast("UpdateTripData failed, Request data is NULL");
                return;
            }

            String genericRoad  = this.getResources().getString(R.string.generic_road);
            String specificRoad = this.getResources().getString(R.string.specific_road);
            String hex_hmac = HmacSigner.getInstance().hmacSha256Hex(specificRoad, m_JsonData);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());
            SafeRetrofitClient.getInstance().getApi().createTrip(genericRoad,
                            hex_hmac, contentType, accept, userAgent, m_JsonData)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                FileLogger.logToFileOnly(logTag, "UpdateTripData aResponse -> " + response.body());

                                if (response.body() != null) {
                                    Gson gson = new Gson();
                                    Type type = new TypeToken<CreateTripResponse>() {}.getType();
                                    CreateTripResponse mTripResponse = gson.fromJson(response.body(), type);
                                    String aResponse = mTripResponse.getResponse();
                                    String aError = mTripResponse.getError();
                                    String aErrorDesc = mTripResponse.getErrorDesc();
                                    // Success clears the data, leaves update mode and tells the
                                    // host to close the trip screen; the listener check covers a
                                    // fragment already detached when the callback arrives.
                                    if (aResponse != null && aResponse.equalsIgnoreCase("success")) {
                                        showToast("Trip id "+mTripResponse.getTripId() + " modified successfully.");
                                        clearTripData();
                                        isUpdateMode = false;
                                        if (listener != null) {
                                            listener.onTripClose(null, PaginationConstants.DEFAULT_ACTION);
                                        }

                                    } else {
                                        FileLogger.logToFileOnly(logTag,
                                                "UpdateTripData response is failed with error " + aError + " " + aErrorDesc);
                                        // A server-side rejection keeps update mode and the screen
                                        // as they are.
                                        handleApiError(aError, 1, aErrorDesc);
                                    }
                                } else {
                                    // A null body or a parse exception is treated as the end of
                                    // the update: update mode is left and the host is told to
                                    // close.
                                    FileLogger.logToFileOnly(logTag, "UpdateTripData response is NULL");
                                    showToast("Cannot show order info as response is null.");
                                    isUpdateMode = false;
                                    if (listener != null) {
                                        listener.onTripClose(null, PaginationConstants.DEFAULT_ACTION);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly(logTag, "UpdateTripData Exception  -> " + e.toString());
                                showToast("Cannot show order info due to parsing exception. ");
                                isUpdateMode = false;
                                if (listener != null) {
                                    listener.onTripClose(null, PaginationConstants.DEFAULT_ACTION);
                                }
                            } finally {
                                showProgress(false, 2);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // Network failure keeps the screen and update mode, so the user can
                            // press update again.
                            try {
                                FileLogger.logToFileOnly(logTag, "UpdateTripData onFailure  -> " + t.toString());
                                if (t instanceof UnknownHostException) {
                                    showToast("Please check your internet connection");
                                } else if (t instanceof SocketTimeoutException) {
                                    showToast("Slow internet, please retry");
                                } else if (ViewUtils.isRequestCancelled(t)) {
                                    FileLogger.logMessage("UpdateTripData cancelled " + CertPinnedClient.useTimeout);
                                } else {
                                    showToast("Something went wrong, please retry");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                showProgress(false, 3);
                            }

                        }
                    });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Replaces the autocomplete suggestions with billNumbers and opens or closes the dropdown. A
     * null list only shows a toast and keeps the current suggestions.
     */
    public void setBillSuggestions(ArrayList<String> billNumbers){
        try{
            if (billNumbers == null){
                showToast("Move further.");
                return;
            }
            try {
                // The watcher is detached while the adapter is swapped and attached again below,
                // so the same watcher is never registered twice.
                billNoInput.removeTextChangedListener(billTextWatcher);
            }catch (Exception e){
                e.printStackTrace();
            }

            try {
                billNoInput.setAdapter(null);
            }catch (Exception e){
                e.printStackTrace();
            }

            ArrayAdapter<String> adapterBillNumers = new ArrayAdapter<String>
                    (getActivity(),R.layout.mytextview, billNumbers);
            // A threshold of 1 lets the dropdown filter from the first typed character.
            billNoInput.setThreshold(1);//will start working from first character
            billNoInput.setAdapter(adapterBillNumers);
            billNoInput.addTextChangedListener(billTextWatcher);
            // An empty list closes the dropdown; any suggestion opens it at once without waiting
            // for more typing.
            if (billNumbers.size() == 0){
                billNoInput.dismissDropDown();
            }else{
                billNoInput.showDropDown();
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh TripListAdapter over the pending list, passing this fragment, the scan
     * callback and the current update mode; isUpdateMode is read now, not on later calls.
     */
    public void setupBillRecycler(){
        try {
            if (tripAdapter != null) {
                tripAdapter = null;
                billRecyclerView.setAdapter(null);
            }
            tripAdapter = new TripListAdapter(getActivity(), CreateTripFragment.this,
                    AppCommon.getInstance().getPendingItems(), scanCallback, isUpdateMode);
            LinearLayoutManager mRecyclerLayoutManager1 = new LinearLayoutManager(getActivity());
            billRecyclerView.setLayoutManager(mRecyclerLayoutManager1);
            billRecyclerView.setAdapter(tripAdapter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Resets the autocomplete to no suggestions and installs a new text watcher. clearTripData
     * calls it again, so any earlier watcher is removed before the new one replaces the field.
     */
    public void setupBillAutoComplete(){
        try {
            // Starts with an empty array so the dropdown has nothing until a lookup returns.
            String[] list_billnumbers = {};
            ArrayAdapter<String> adapterBillNumers = new ArrayAdapter<String>
                    (getActivity(),R.layout.mytextview, list_billnumbers);
            billNoInput.setThreshold(1);//will start working from first character
            billNoInput.setAdapter(adapterBillNumers);
            if (billTextWatcher != null) {
                billNoInput.removeTextChangedListener(billTextWatcher);
            }
            billTextWatcher = new TextWatcher() {
                // Length before the current edit, recorded in beforeTextChanged and compared in
                // afterTextChanged.
                int prevlen = 0;
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    try {
                        prevlen = s.length();
                    }catch (Exception e){e.printStackTrace();}
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        int len = s.length();
                        // An edit counts as a deletion only when the text got shorter; a
                        // same-length replacement counts as typing.
                        boolean bDeleted = (prevlen > len) ? true : false;
                        prevlen = len;
                        if (!bDeleted){
                            // Only typing that leaves more than four trimmed characters starts a
                            // lookup: AB123 triggers one with AB123, deleting back to AB12 does
                            // not, and typing AB1234 while a lookup is pending is skipped.
                            if (s.toString().trim().length() > 4){
                                if (!billLookupInProgress) {
                                    // This flag is set before the call. Every path of lookupBillNo
                                    // that reaches a network callback clears it in finally. A
                                    // return on null request data or an exception before the
                                    // call is queued clears it too.
                                    billLookupInProgress = true;
                                    lookupBillNo(s.toString().trim());
                                }
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            };

            // setupBillAutoComplete is called again from clearTripData, which replaces
            // billTextWatcher. The old watcher is removed first, so only one watcher stays
            // attached.
            billNoInput.addTextChangedListener(billTextWatcher);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Runs one bill add: duplicate check and blocking verification in doInBackground, screen
     * updates in onPostExecute. It shares the outer fragment's result fields instead of returning
     * a value.
     */
    public class BillVerifyTask extends AsyncTask<Void, Void, Void> {

        MapMarker bill;
        int position;

        /**
         * Runs on the thread that creates it, before execute, and resets the shared result fields
         * so leftovers from the previous add cannot leak into this one.
         */
        public BillVerifyTask(int pos, MapMarker mapMarker){
            bill = mapMarker;
            position = pos;
            hasError = false;
            errorMessage = "";
            errorCode = 0;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shown before the background work; onPostExecute hides it in its finally.
            showProgress(true, 1);

        }

        @Override
        protected Void doInBackground(Void... voids) {

        try {
            // A missing pending list stops the add with errorCode 1, so onPostExecute only logs
            // and leaves the list untouched.
            ArrayList<MapMarker> limit = AppCommon.getInstance().getPendingItems();
            if (limit == null){
                FileLogger.logToFileOnly(logTag, "Not able to allocate user.");
                hasError = true;
                errorMessage = "Not able to allocate memeory";
                errorCode = 1;
                return null;
            }

            // Compares the new number without regard to case against every pending bill: B100 is a
            // duplicate of b100. The existing entries are compared without trimming.
            for (int a = 0; a < limit.size(); a++) {
                if (bill.getBillNo().trim().equalsIgnoreCase(limit.get(a).getBillNo())) {
                    FileLogger.logToFileOnly(logTag, "Duplicate entry - " + bill.getBillNo());
                    hasError = true;
                    errorMessage = "Duplicate entry - " + bill.getBillNo();
                    errorCode = 2;
                    return null;
                }
            }

            // Only reached when the number is new; verifyBill fills the result fields and appends
            // on success.
            verifyBill(bill.getBillNo(), position, bill);

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;

    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        try {
            if (hasError){
                showToast(errorMessage);
                if (AppCommon.getInstance().getPendingItems() != null) {

                    // Codes 1 and 2 stopped before any list change, so nothing is redrawn; code 3
                    // redraws the list from the pending items.
                    if (errorCode == 1 || errorCode == 2){
                        FileLogger.logToFileOnly(logTag, "Duplicate = " + bill.getDisplayName());
                    }else{
                        // The error toast and ringtone come with a list redraw so the rows match
                        // the pending list after the verification.
                        tripAdapter.setItems(AppCommon.getInstance().getPendingItems());
                    }

                } else {
                    FileLogger.logToFileOnly(logTag, "List is empty.");
                }
                try{
                    AppCommon.getInstance().playRingtone(getActivity());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else{
                if (AppCommon.getInstance().getPendingItems() != null) {
                    // On success the list is redrawn to show the appended bill, then the input is
                    // cleared and the device vibrates.
                    tripAdapter.setItems(AppCommon.getInstance().getPendingItems());
                } else {
                    FileLogger.logToFileOnly(logTag, "List is empty.");
                }
                try {
                    // Clearing the input shortens the text, so the text watcher sees a deletion
                    // and starts no lookup.
                    clearBillInput();
                }catch (Exception e){
                    e.printStackTrace();
                }
                try{
                    AppCommon.getInstance().startPopupVibration(getActivity());
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        } finally {
            showProgress(false, 2);
            // The empty view is chosen after every outcome, so a failed first add still shows the
            // no-record text.
            if (AppCommon.getInstance().getPendingItems() != null && AppCommon.getInstance().getPendingItems().size() > 0){
                setEmptyViewVisible(false);
            }else{
                setEmptyViewVisible(true);
            }
        }
    }
    }

    public void clearBillInput(){
        try{
            billNoInput.setText("");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Spinner adapter over a private copy of the rider list made in the constructor; later changes
     * to riderList need a new adapter, which is why callers rebuild it.
     */
    class RiderSpinnerAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<RiderItem> items = new ArrayList<RiderItem>();

        public RiderSpinnerAdapter(Context context, ArrayList<RiderItem> items) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            // Items are copied one by one, so the adapter keeps the riders it was built with even
            // after riderList is cleared.
            if (items != null) {
                for(int a = 0; a < items.size(); a++) {
                    this.items.add(items.get(a));
                }
            }
        }

        @Override
        public int getCount() {
            // An absent list is replaced by an empty one and a count of 0 is reported.
            if (items != null) {
                return items.size();
            } else {
                items = new ArrayList<RiderItem>();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (items != null) {
                return items.get(position);
            }
            // Returns the boxed integer 0 instead of a rider when no list exists.
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holds the row's views so a recycled row skips the lookups and font calls.
         */
        private class SpinnerRowHolder {

            RelativeLayout mainLayout;
            TextView hrText;
            TextView contentText;
            public SpinnerRowHolder(View item) {
                mainLayout = (RelativeLayout) item.findViewById(R.id.mainlayout);
                hrText = (TextView) item.findViewById(R.id.text_hr);
                contentText = (TextView) item.findViewById(R.id.text_content);
                AppCommon.applyRegularFontToTextView(getActivity(), hrText);
                AppCommon.applyRegularFontToTextView(getActivity(), contentText);

            }
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                SpinnerRowHolder mainViewholder = null;
                // A recycled view without a holder tag is inflated again instead of being cast.
                if (convertView == null || convertView.getTag() == null) {
                    convertView = inflater.inflate(R.layout.text_spinner, parent, false);
                    mainViewholder = new SpinnerRowHolder(convertView);
                    convertView.setTag(mainViewholder);
                } else {
                    mainViewholder = (SpinnerRowHolder) convertView.getTag();
                }

                // The row is set to white; if that color lookup throws, the row falls back to the
                // transparent color.
                try {
                    mainViewholder.mainLayout
                            .setBackgroundColor(getResources().getColor(R.color.white));
                } catch (Exception e) {
                    e.printStackTrace();
                    mainViewholder.mainLayout
                            .setBackgroundColor(getResources().getColor(R.color.transparentcolor));
                }

                String id = items.get(position).getRiderId();
                String lbl = items.get(position).getFirstName() + " "
                        + items.get(position).getMiddleName() + " "
                        + items.get(position).getLastName();
                mainViewholder.hrText.setText(id);
                // The placeholder's empty id hides the id column and shows the bare label; a real
                // rider with id R7 and names A, B, C shows R7 and  - A B C.
                if (id.isEmpty()) {
                    mainViewholder.contentText.setText(lbl);
                    mainViewholder.hrText.setVisibility(View.GONE);
                } else {
                    mainViewholder.contentText.setText(" - " + lbl);
                    mainViewholder.hrText.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

    }

    /**
     * Builds and shows the yes/no dialog that starts createTrip or updateTrip, with a message that
     * depends on mode, rider and trip id. Only one dialog can be open at a time, enforced through
     * confirmDialogBuilder.
     */
    public void showConfirmDialog() {

        try {
            // While a dialog is open the builder is non-null, so a second submit tap does nothing.
            if (confirmDialogBuilder != null) {
                FileLogger.logToFileOnly(logTag, "PullOrderActivity - GenericDialog for pull Order - " +
                        "m_PopupDialogBuilder is not null, hence return.");
                return;
            }

            confirmDialogBuilder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getLayoutInflater();
            View dlgView = inflater.inflate(R.layout.create_trip_confirm_dialog, null);
            Button okButton = (Button) dlgView.findViewById(R.id.yesclickdenied);
            Button cancelButton = (Button) dlgView.findViewById(R.id.noclickdenied);
            TextView messageTextView = (TextView) dlgView.findViewById(R.id.msgbody);

            View titleView = getLayoutInflater().inflate(R.layout.dialogheaderlayout, null);
            TextView dialogHeaderText = (TextView) titleView.findViewById(R.id.headertext);
            AppCommon.applyRegularFontToTextView(getActivity(), dialogHeaderText);
            AppCommon.applyRegularFontToTextView(getActivity(), messageTextView);
            AppCommon.applyBoldFontToButton(getActivity(), okButton);
            AppCommon.applyBoldFontToButton(getActivity(), cancelButton);

            dialogHeaderText.setText("CONFIRM");
            dialogHeaderText.setTextSize(20f);
            String msg = "Are you sure you want to create trip?";
            // The message goes from generic, to naming the rider, to naming the trip: update mode
            // with trip T9 and rider R7 gives Do you want to update trip T9 with rider id R7 ?.
            if (selectedRiderId != null && !selectedRiderId.isEmpty()){
                msg = "Do you want to create & assign trip to "+selectedRiderId+" ?";
            }
            if (isUpdateMode){
                msg = "Do you want to update trip "+tripId +" ?";
                if (selectedRiderId != null && !selectedRiderId.isEmpty()){
                    msg = "Do you want to update trip "+tripId +" with rider id "+selectedRiderId+ " ?";
                }
            }
            messageTextView.setText(msg);

            confirmDialogBuilder.setCustomTitle(titleView);
            confirmDialogBuilder.setView(dlgView);
            // Back press and outside taps cannot dismiss the dialog, so the builder is only
            // cleared through the yes, no or error paths.
            confirmDialogBuilder.setCancelable(false);

            confirmDialog = confirmDialogBuilder.create();

            okButton.setText("YES");
            cancelButton.setText("NO");
            //for yes
            okButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    try {
                        ViewUtils.hideKeyboard(view);

                        // The pending list is read again at confirm time, so bills removed while
                        // the dialog was open are not sent.
                        ArrayList<MapMarker> limit = AppCommon.getInstance().getPendingItems();
                        // Returning here skips the dismiss below, so the dialog stays open and the
                        // builder stays set.
                        if (!isUpdateMode && (limit == null || limit.size() == 0)){
                            showToast("Cannnot create trip.");
                            return;
                        }
                        String bills = "";
                        String list = "";
                        // Joins bill numbers and marker ids with commas in list order: markers
                        // 1/B100 and 2/B200 give bills B100,B200 and list 1,2. An empty list gives
                        // two empty strings.
                        for (int a = 0; a < limit.size(); a++){
                            if (a == 0){
                                bills = limit.get(a).getBillNo();
                                list = limit.get(a).getId() + "";
                            }else{
                                bills = bills + "," + limit.get(a).getBillNo();
                                list = list + "," + limit.get(a).getId();
                            }
                        }

                        FileLogger.logToFileOnly(logTag, "a_ReadyStatusData = " + list);

                        // Only starts the call; the dialog is dismissed right after, while the
                        // request is still running.
                        if (isUpdateMode){
                            updateTrip(bills, list, selectedRiderId, tripId);
                        }else {
                            createTrip(bills, selectedRiderId);
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    try {
                        // Both dialog buttons null the builder even when dismiss throws, so the
                        // next submit can open a new dialog.
                        confirmDialog.dismiss();
                        confirmDialogBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        confirmDialogBuilder = null;
                    }
                }
            });
            //for no
            cancelButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    try {
                        confirmDialog.dismiss();
                        confirmDialogBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        confirmDialogBuilder = null;
                    }
                }
            });


            // The dialog must be shown before its title divider can be looked up below.
            confirmDialog.show();

            // below code is to remove white divider
            int dividerId = confirmDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = confirmDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            confirmDialogBuilder = null;
        }
    }

    /**
     * Switches between the no-record text and the list; true shows the text and hides the list.
     */
    public void setEmptyViewVisible(boolean bEmpty){
        try{
            if (bEmpty){
                noRecordText.setVisibility(View.VISIBLE);
                billRecyclerView.setVisibility(View.GONE);
            }else{
                noRecordText.setVisibility(View.GONE);
                billRecyclerView.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows or hides one progress dialog, created from the activity the first time it is needed
     * and reused after. from is only written to the debug log. Nothing is done while the activity
     * is missing or finishing.
     */
    public void showProgress(boolean isToShow, int from) {
        DebugLog.log("showDialogue", "Showing pendingOrder..." + isToShow + " where = " + from, 2);
        try {
            if (getActivity() == null || getActivity().isFinishing()) {
                DebugLog.log("showDialogue", "Cannot display dialog activity is null or isfinishing", 2);
                return;
            }

            // The dialog is created even on a hide call, so a later show reuses it.
            if (progressDialog == null) {
                DebugLog.log(logTag, "pDialog created", 2);
                progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                progressDialog.setCancelable(false);
            }
            // A hide call returns here and never reaches the show code below.
            if (!isToShow) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                } else {
                    DebugLog.log("showDialogue", "pDialog is null" + from, 2);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            if (progressDialog != null) {
                progressDialog.show();
            } else {
                DebugLog.log("showDialogue", "pDialog is null" + from, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();

            // If showing the kept dialog throws, a new one is built from the current activity and
            // shown in its place.
            try {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else {
                    DebugLog.log("showDialogue", "catch, getActivity is null" + from, 2);
                }
            } catch (Exception dlgException) {
                dlgException.printStackTrace();
            }
        }
    }

    /**
     * Posts the toast to the activity's main looper, so it can be called from Retrofit callbacks
     * and from verifyBill on the background thread.
     */
    public void showToast(final String message) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // The activity is checked when posting, but the runnable reads getActivity again
                // when it runs.
                final Handler handler = new Handler(getActivity().getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity().getApplicationContext(),
                                message, Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the screen to an empty new trip. Each step has its own try, so one failure, for
     * example before the adapter exists, does not stop the rest.
     */
    public void clearTripData(){
        try {
            try {
                AppCommon.getInstance().getPendingItems().clear();
            }catch (Exception e){
                e.printStackTrace();
            }
            try {
                tripAdapter.setItems(AppCommon.getInstance().getPendingItems());
            }catch (Exception e){
                e.printStackTrace();
            }
            try{
                setupBillAutoComplete();
            }catch (Exception e){
                e.printStackTrace();
            }
            // The rider is cleared here and the spinner moved to the placeholder at index 0;
            // onItemSelected may then set the same empty values again.
            selectedRiderId = "";
            selectedRiderName = "";
            try {
                riderSpinner.setSelection(0);
            }catch (Exception e){
                e.printStackTrace();
            }
            // Cleared before the input text is emptied, and the new watcher sees the empty text as
            // a deletion, so no lookup starts.
            billLookupInProgress = false;
            try {
                billNoInput.setText("");
            }catch (Exception e){
                e.printStackTrace();
            }
            // Update mode ends last, so every step above ran with the mode it had on entry.
            isUpdateMode = false;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * In update mode, selects the trip's saved rider in the spinner, appending it when the loaded
     * list lacks it. Outside update mode it does nothing.
     */
    public void selectSavedRider(){
        try{
            if (isUpdateMode) {
                if (riderList != null && riderList.size() > 0) {
                    boolean isfound = false;
                    for (int a = 0; a < riderList.size(); a++) {
                        // The match ignores case: saved r2 selects R2. A saved empty id matches
                        // the placeholder at index 0.
                        if (selectedRiderId.trim().equalsIgnoreCase(riderList.get(a).getRiderId())) {
                            isfound = true;
                            riderSpinner.setSelection(a);
                            break;
                        }
                    }
                    // A rider missing from the list is appended with the saved name and selected:
                    // with placeholder, R1 and R2 loaded, saved R9 becomes index 3.
                    if (!isfound) {
                        RiderItem newItem = new RiderItem(selectedRiderId, selectedRiderName, "", "", "", "1");
                        riderList.add(newItem);
                        refreshRiderSpinner();
                        riderSpinner.setSelection(riderList.size() - 1);
                    }
                }else{
                    // With an empty list the placeholder is added first, so the saved rider lands
                    // at index 1 and index 0 stays the placeholder.
                    RiderItem allRider = new RiderItem("", noRiderLabel, "", "", "", "");
                    riderList.add(allRider);

                    RiderItem newItem1 = new RiderItem(selectedRiderId, selectedRiderName, "", "", "", "1");
                    riderList.add(newItem1);
                    refreshRiderSpinner();
                    riderSpinner.setSelection(riderList.size() - 1);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Excceptio ne in setting = " + e.toString());
        }
    }

    /**
     * Stores the trip to edit; it has to run before the view is created for bindViews and
     * setupBillRecycler to see update mode, while selectSavedRider and the confirm dialog read the
     * values later.
     */
    public void setTripDetails(String riderId, String riderName, boolean isUpdateMode, String tripId){
        try {
            selectedRiderId = riderId;
            selectedRiderName = riderName;
            this.isUpdateMode = isUpdateMode;
            this.tripId = tripId;
            FileLogger.logToFileOnly(logTag, "trip id "+this.tripId);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Acts only when errorCode equals AppCommon.statusCode310, ignoring case; every other code
     * returns without action. A null errorCode throws and is caught.
     */
    public void handleApiError(String errorCode, int flowType, String message)
    {
        try{
            // For that code a forced checkout is run, the user is logged out of check-in if no
            // longer checked in, and 37 is posted on the event bus.
            if (errorCode.equalsIgnoreCase(AppCommon.statusCode310)) {

                AppCommon.getInstance().forceCheckoutProcessOrder(errorCode, getContext(), message, 53);
                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getActivity())) {
                    FileLogger.logToFileOnly("shifttime", "54 CheckOutIntentService -" +
                            " User is not checked in, hence do not make Checkout call");
                    AppCommon.getInstance().logoutFromCheckin(getActivity(), 3);
                }
                eventBus.post(37);
                return;

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
