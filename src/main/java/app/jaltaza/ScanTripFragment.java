/*
 * Scans barcodes with the camera and adds each code the server accepts to the shared pending list
 * in AppCommon, which a RecyclerView shows. Each scan pauses the scanner and starts a VerifyTask.
 * The task rejects duplicates, waits two seconds, then calls fetchVerifyData on a background
 * thread, which sends a signed request and records the outcome in the hasError, errorMessage and
 * errorCode fields. onPostExecute reads those fields on the main thread to show a toast, refresh
 * the adapter and resume scanning. The host activity must implement ScanListener for the close and
 * submit actions. setTripInfo should run before onCreateView, which shows the rider name from its
 * fields.
 */
package app.jaltaza;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.request.JsonRequestDataCreator;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.ResultPoint;
import com.google.zxing.client.android.BeepManager;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.pridatro.drarotro.R;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import dispatch.TripResponse;

import errors.ViewUtils;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import model.MapMarker;
import triplist.PaginationConstants;
import triplist.TripItemListener;
import triplist.TripListAdapter;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class ScanTripFragment extends Fragment {
    /**
     * Host activity, set in onAttach and cleared in onDetach.
     */
    private ScanListener listener;

    public final String TAG = ScanTripFragment.class.getSimpleName();


    BeepManager barcodeHelper;

    RecyclerView tripList;
    TextView emptyView;
    Button submitButton;
    Button closeButton;
    CompoundBarcodeView barcodeView;
    /**
     * handleVerifyFailure posts an event on this default bus.
     */
    EventBus eventBus = EventBus.getDefault();
    private Dialog progressDialog;



    /**
     * Rebuilt by setupTripList. VerifyTask and onItemClick push the shared pending list into it
     * with setItems.
     */
    public TripListAdapter adapter;


    public String firstName = "";
    public String lastName = "";
    public String tripId = "";


    TextView assignedUserView;
    TextView assignedRiderView;



    /**
     * Set by setTripInfo. When true, either button submits the trip once and resets it to false,
     * so a second click closes instead.
     */
    boolean isCheckout = false;


    public ScanTripFragment() {
        // Required empty public constructor
    }


    /* Removes the clicked entry from the pending list unless switching is requested */
    TripItemListener itemClickListener = (key, position, isCheckout, whichAction) -> onItemClick(key, position, isCheckout, whichAction);


    /**
     * Clicks that request a switch are only logged. Otherwise the entry at that position is
     * removed if it is still in range. The empty state is decided after the removal, so removing
     * the last item shows the empty view.
     */
    private void onItemClick(String userId, final int position, boolean type, int whichAction) {
        try {
            FileLogger.logToFileOnly(TAG, "Click positio = " + position);
            if (type == true) {
                FileLogger.logToFileOnly(TAG, "Switch positio = " + position + " not possible");
            } else {
                try {
                    // The bound check keeps a stale position, such as 3 in a list of 3 items, from
                    // reaching remove and throwing.
                    if (AppCommon.getInstance().getPendingItems().size() > position) {
                        AppCommon.getInstance().getPendingItems().remove(position);
                        adapter.setItems(AppCommon.getInstance().getPendingItems());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (AppCommon.getInstance().getPendingItems() != null && AppCommon.getInstance().getPendingItems().size() > 0) {
                    showEmptyState(false);
                } else {
                    showEmptyState(true);
                }
            }



        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Finds the views and applies fonts. It must run before setButtonListeners, setupTripList and
     * setupScanner, which use these fields.
     */
    public void bindViews(View aRootView) {
        try {
            barcodeView = (CompoundBarcodeView) aRootView.findViewById(R.id.barcode_scanner);
            tripList = (RecyclerView) aRootView.findViewById(R.id.recyclerview);
            assignedUserView = (TextView) aRootView.findViewById(R.id.assignedtouser);
            assignedRiderView = (TextView) aRootView.findViewById(R.id.assignedtoridertext);
            closeButton = (Button) aRootView.findViewById(R.id.closebutton);
            submitButton = (Button) aRootView.findViewById(R.id.submitbutton);
            emptyView = (TextView) aRootView.findViewById(R.id.norecordfound);

            AppCommon.applyBoldFontToTextView(getActivity(), emptyView);
            AppCommon.applyBoldFontToTextView(getActivity(), assignedUserView);
            AppCommon.applyRegularFontToTextView(getActivity(), assignedRiderView);
            AppCommon.applyBoldFontToButton(getActivity(), submitButton);
            AppCommon.applyBoldFontToButton(getActivity(), closeButton);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Runs for each decoded barcode while decodeContinuous is active. Pausing the scanner stops
     * further results until onPostExecute of the VerifyTask resumes it, so only one scan is
     * verified at a time.
     */
    private BarcodeCallback scanCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            try {
                ArrayList<MapMarker> list = AppCommon.getInstance().getPendingItems();
                if (list == null) {
                    // A null list leaves nowhere to store the code, so the scan is dropped and the
                    // scanner is not paused.
                    showToast("Not able to allocate memory.");
                    return;
                }

                barcodeView.pause();
                // The first argument is one past the current list size as text, so with 4 pending
                // items it is "5". The trimmed barcode text is passed second.
                MapMarker item = new MapMarker((list.size() + 1) + "", result.getText().trim(), 0);
                new VerifyTask(list.size(), item, false).execute();
            } catch (Exception ex) {
                ex.printStackTrace();

                FileLogger.logToFileOnly(TAG, "Exception = " + ex.toString());
            }
        }

        @Override
        public void possibleResultPoints(List<ResultPoint> resultPoints) {
        }
    };


    /**
     * Outcome of the last verification. VerifyTask and fetchVerifyData write these fields on the
     * background thread, onPostExecute reads them, and the VerifyTask constructor resets them.
     * errorCode 1 means no list, 2 a duplicate, and 3 that a request was attempted, success
     * included.
     */
    boolean hasError = false;
    String errorMessage = "";
    int errorCode = 0;
    /**
     * Set when fetchVerifyData starts a request and cleared on each exit after that: a null
     * request body, any response, or an exception.
     */
    boolean isFetching = false;

    /**
     * Makes the network call synchronously with Retrofit's execute, so it must run off the main
     * thread, as doInBackground does. It gathers device, session, user, version and location
     * values, builds the JSON body, signs it, and posts it. A success reply appends the item to
     * the shared list; every other outcome is recorded in hasError and errorMessage for
     * onPostExecute.
     */
    public void fetchVerifyData(String barcodeText, int position, MapMarker item) {
        try {
            if (isFetching) { // skip while a previous call is still running
                FileLogger.logToFileOnly(TAG, "m_IsGetVerifyDataGoingOn in GetVerifyData - " + isFetching);
                // When a call is skipped here, the fields stay as the VerifyTask constructor reset
                // them, so onPostExecute takes the no-error branch.
                return;
            }
            isFetching = true;
            FileLogger.logToFileOnly(TAG, "GetVerifyData() called");
            String deviceImei = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(getActivity());
            String tlClientId = AppCommon.getInstance().readStringOrImei(getActivity(), "tlClientId", "");
            String lastSyncTime = AppCommon.getInstance().getLastSyncTime() + "";
            String appVersion = AppCommon.getInstance().getAppVersion(getActivity());
            String USER_NAME = UserSession.getInstance().getUserName(getActivity());
            // These two values come from getLatitude and getLongitude and go into the request
            // beside the barcode text.
            String ATTENDANCES_STATUS_CODE_A = AppCommon.getInstance().getLatitude();
            String ATTENDANCES_STATUS_CODE_B = AppCommon.getInstance().getLongitude();
            String jsonStringRequest = JsonRequestDataCreator.getInstance().buildVerifyDataRequest(USER_NAME, lastSyncTime, appVersion, deviceImei, ATTENDANCES_STATUS_CODE_A, ATTENDANCES_STATUS_CODE_B, barcodeText, sessionId, tlClientId);
            // A null request ends the call before any network use. Progress is hidden, a toast is
            // shown, and isFetching is cleared so later scans can still verify.
            if (jsonStringRequest == null) {
                showProgress(false, 1);
                showToast("GetVerifyData failed, Request data is NULL");
                hasError = true;
                errorMessage = "Failed to create data";
                errorCode = 3;
                isFetching = false;
                return;
            }
            String URL = getResources().getString(R.string.generic_road);
            String endPoint = getResources().getString(R.string.specific_road);
            // The signature covers the endpoint string and the exact JSON body, so the body must
            // not change after this line.
            String finalHmacString = HmacSigner.getInstance().hmacSha256Hex(endPoint, jsonStringRequest
            );
            String content_type = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String user_agent = AppCommon.getInstance().getWebviewUserAgent(getContext());
            // Blocking call. An UnknownHostException or SocketTimeoutException from it lands in
            // the catch below, which turns both into the same connection message.
            Response<String> auth_response = CertPinnedClient.getTimeoutInstance().getApi().postVerifyData(URL, finalHmacString, content_type, accept, user_agent, jsonStringRequest).execute();
            FileLogger.logToFileOnly(TAG, "GetVerifyData aResponse -> " + auth_response.body());

            // Retrofit gives a null body for non-2xx replies, so that case is recorded as a failed
            // call in the else branch.
            if (auth_response.body() != null) {
                isFetching = false;
                if (auth_response.isSuccessful()) {

                    Gson gson = new Gson();
                    Type type = new TypeToken<TripResponse>() {
                    }.getType();

                    TripResponse temp = gson.fromJson(auth_response.body(), type);
                    String response = temp.getResponse();
                    String error_code = temp.getError();
                    String error_string = temp.getErrorDesc();

                    // The item is added only when the response value is success, compared ignoring
                    // case. The add happens here on the background thread, and the adapter is
                    // refreshed with it in onPostExecute.
                    if (response != null && response.equalsIgnoreCase("success")) {
                        if (AppCommon.getInstance().getPendingItems() != null) {
                            AppCommon.getInstance().getPendingItems().add(item);
                        }

                        hasError = false;
                        errorMessage = "";
                        errorCode = 3;
                    } else {
                        FileLogger.logToFileOnly(TAG, "TlCreateTripViaScanningFragment response is failed with error " + error_code + " " + error_string);
                        hasError = true;
                        errorMessage = error_string;
                        errorCode = 3;
                        // The server error code is passed on so the forced-checkout code can be
                        // handled.
                        handleVerifyFailure(error_code, 1, error_string);
                    }
                } else {
                    FileLogger.logToFileOnly(TAG, "TlCreateTripViaScanningFragment response is failed.");
                    hasError = true;
                    errorMessage = "Call failed";
                    errorCode = 3;
                }
            } else {
                isFetching = false;
                FileLogger.logToFileOnly(TAG, "TlCreateTripViaScanningFragment GetVerifyData response is NULL");
                hasError = true;
                errorMessage = "Call failed";
                errorCode = 3;
            }
        } catch (Exception ex) {
            isFetching = false;
            try {
                ex.printStackTrace();

                FileLogger.logToFileOnly(TAG, "TlCreateTripViaScanningFragment GetVerifyData onFailure  -> " + ex.toString());
                if (ex instanceof UnknownHostException) {
                    hasError = true;
                    errorMessage = "Please check your internet connection";
                } else if (ex instanceof SocketTimeoutException) {
                    hasError = true;
                    errorMessage = "Please check your internet connection";
                } else {
                    hasError = true;
                    errorMessage = "Something went wrong.";
                }
            } catch (Exception e) {
                e.printStackTrace();
                hasError = true;
                errorMessage = "Unknown error.";
            }
            // Set after the catch so every exception path ends with code 3, which makes
            // onPostExecute refresh the adapter.
            errorCode = 3;
        }


    }

    /**
     * Acts only when error_code equals AppCommon.statusCode310. It then runs the forced checkout,
     * logs out of check-in if the user is no longer checked in, and posts an event on the bus.
     * Other codes are ignored. A null error_code throws inside the try and is caught, so nothing
     * happens.
     */
    public void handleVerifyFailure(String error_code, int where, String error_string) {
        try {
            if (error_code.equalsIgnoreCase(AppCommon.statusCode310)) {
                AppCommon.getInstance().forceCheckoutProcessOrder(error_code, getContext(), error_string, -1);
                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getActivity())) {
                    FileLogger.logToFileOnly(TAG, "TlCreateTripViaScanningFragment 54 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                    AppCommon.getInstance().logoutFromCheckin(getActivity(), 3);
                }
                eventBus.post(37);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Verifies one scanned item off the main thread. The constructor resets the shared outcome
     * fields so a previous scan's result is not shown for this one. isSwitch true skips the
     * duplicate check and the delay.
     */
    public class VerifyTask extends AsyncTask<Void, Void, Void> {

        MapMarker item;
        int position;
        boolean isSwitch;

        public VerifyTask(int position, MapMarker item, boolean switching) {
            this.item = item;
            this.position = position;
            this.isSwitch = switching;
            hasError = false;
            errorMessage = "";
            errorCode = 0;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the blocking progress dialog, which onPostExecute hides in its finally block.
            showProgress(true, 1);
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                if (isSwitch == true) {

                    if (AppCommon.getInstance().getPendingItems() == null) {
                        FileLogger.logToFileOnly(TAG, "Not able to allocate user.");
                        hasError = true;
                        errorMessage = "Not able to allocate memeory";
                        errorCode = 1;
                        return null;
                    }
                    fetchVerifyData(item.getBarcodeText(), position, item);
                } else {
                    ArrayList<MapMarker> list = AppCommon.getInstance().getPendingItems();
                    if (list == null) {
                        FileLogger.logToFileOnly(TAG, "Not able to allocate user.");
                        hasError = true;
                        errorMessage = "Not able to allocate memeory";
                        errorCode = 1;
                        return null;
                    }

                    // Compares the trimmed new code with each stored code ignoring case, so ABC
                    // and abc count as the same. Stored codes are compared as stored, without
                    // trimming.
                    for (int u = 0; u < list.size(); u++) {
                        if (item.getBarcodeText().trim().equalsIgnoreCase(list.get(u).getBarcodeText())) {
                            FileLogger.logToFileOnly(TAG, "Duplicate entry - " + item.getBarcodeText());
                            hasError = true;
                            errorMessage = "Duplicate entry - " + item.getBarcodeText();
                            errorCode = 2;
                            return null;
                        }
                    }


                    try {
                        // Waits two seconds before the server call. An interruption is printed and
                        // the call still goes ahead.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    fetchVerifyData(item.getBarcodeText(), position, item);

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {


                // Errors play a ringtone and success vibrates. For codes 1 and 2 the list did not
                // change, so the adapter is left as is; for code 3 it is refreshed.
                if (hasError) {
                    showToast(errorMessage);

                    if (AppCommon.getInstance().getPendingItems() != null) {
                        if (errorCode == 1 || errorCode == 2) {
                            FileLogger.logToFileOnly(TAG, "Duplicate = " + item.getDisplayName());
                        } else {
                            adapter.setItems(AppCommon.getInstance().getPendingItems());
                        }

                    } else {
                        FileLogger.logToFileOnly(TAG, "List is empty.");
                    }
                    try {
                        AppCommon.getInstance().playRingtone(getActivity());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {

                    if (AppCommon.getInstance().getPendingItems() != null) {
                        adapter.setItems(AppCommon.getInstance().getPendingItems());
                    } else {
                        FileLogger.logToFileOnly(TAG, "List is empty.");
                    }
                    try {
                        AppCommon.getInstance().startPopupVibration(getActivity());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }


                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                // The scanner is paused in scanCallback and resumed here in finally, so every
                // outcome, including an exception, restarts scanning while the view still exists.
                if (barcodeView != null) {
                    barcodeView.resume();
                }
                showProgress(false, 2);

                // The empty view is chosen from the list size after this task, so the first
                // accepted scan replaces the no-record text with the list.
                if (AppCommon.getInstance().getPendingItems() != null && AppCommon.getInstance().getPendingItems().size() > 0) {
                    showEmptyState(false);
                } else {
                    showEmptyState(true);
                }
            }
        }

    }


    /**
     * Stores the rider name, checkout mode and trip id. Call it before onCreateView, which shows
     * the name and passes isCheckout to the adapter.
     */
    public void setTripInfo(String firstName, String lastName, boolean isCheckout, String trip_id) {
        try {
            this.firstName = firstName;
            this.lastName = lastName;
            this.isCheckout = isCheckout;
            this.tripId = trip_id;
            FileLogger.logToFileOnly(TAG, "trip id " + tripId);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Both buttons behave the same. In checkout mode they submit the trip with the first name, an
     * empty last name and the trip id, then clear isCheckout; otherwise they close with
     * submitCode.
     */
    public void setButtonListeners() {
        try {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        if (isCheckout == true) {
                            isCheckout = false;
                            listener.onTripSubmit(null, PaginationConstants.submitCode, firstName, "", true, tripId, false);
                        } else {
                            listener.onTripClose(null, PaginationConstants.submitCode);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);

                        if (isCheckout == true) {
                            isCheckout = false;
                            listener.onTripSubmit(null, PaginationConstants.submitCode, firstName, "", true, tripId, false);
                        } else {
                            listener.onTripClose(null, PaginationConstants.submitCode);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Switches between the no-record text and the list. Callers decide which from the size of the
     * shared pending list.
     */
    public void showEmptyState(boolean isEmpty) {
        try {
            if (isEmpty) {
                emptyView.setVisibility(View.VISIBLE);
                tripList.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                tripList.setVisibility(View.VISIBLE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Creates the dialog once and reuses it; where only tags the log lines. Nothing happens when
     * the activity is gone or finishing. If show throws, a new dialog is built and shown, provided
     * the activity is still alive.
     */
    public void showProgress(boolean show, int where) {
        DebugLog.log("showDialogue", "Showing pendingOrder..." + show + " where = " + where, 2);

        try {
            if (getActivity() == null || getActivity().isFinishing()) {
                DebugLog.log("showDialogue", "Cannot display dialog activity is null or isfinishing", 2);
                return;
            }

            if (progressDialog == null) {
                DebugLog.log(TAG, "pDialog created", 2);
                progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                progressDialog.setCancelable(false);
            }

            if (show == false) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                } else {
                    DebugLog.log("showDialogue", "pDialog is null" + where, 2);
                }
            } else {
                try {
                    if (progressDialog != null) {
                        progressDialog.show();
                    } else {

                        DebugLog.log("showDialogue", "pDialog is null" + where, 2);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                        progressDialog.setCancelable(false);
                        progressDialog.show();
                    } else {

                        DebugLog.log("showDialogue", "catch, getActivity is null" + where, 2);
                    }

                }

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Posts the toast to the main looper, so it can be called from background paths such as
     * fetchVerifyData.
     */
    public void showToast(String message) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                new Handler(getActivity().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity().getApplicationContext(), message, Toast.LENGTH_LONG).show();
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * The adapter is built over the shared pending list itself, so updates through AppCommon show
     * up after setItems is called.
     */
    public void setupTripList() {
        try {
            // Detaches any previous adapter before a new one is created, so a recreated view
            // starts with a single fresh adapter.
            if (adapter != null) {
                adapter = null;
                tripList.setAdapter(null);
            }
            adapter = new TripListAdapter(getActivity(), this, AppCommon.getInstance().getPendingItems(), itemClickListener, isCheckout);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            tripList.setLayoutManager(layoutManager);
            tripList.setAdapter(adapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads scanner settings from the activity intent and sets scanCallback for every decode. It
     * also creates a BeepManager with beep and vibration enabled, then starts the camera.
     */
    public void setupScanner() {
        try {
            barcodeView.initializeFromIntent(getActivity().getIntent());
            barcodeView.decodeContinuous(scanCallback);
            barcodeHelper = new BeepManager(getActivity());
            barcodeHelper.setBeepEnabled(true);
            barcodeHelper.setVibrateEnabled(true);
            barcodeView.resume();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a RuntimeException at attach time if the host does not implement ScanListener, so
        // listener is set while the fragment is attached.
        if (context instanceof ScanListener) {
            listener = (ScanListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tl_create_trip_via_scanning, container, false);
        // bindViews runs first because the other setup steps and the name text use the views it
        // finds.
        bindViews(view);
        setButtonListeners();
        setupTripList();
        setupScanner();
        assignedRiderView.setText(firstName + " " + lastName);
        try {
            if (AppCommon.getInstance().getPendingItems() != null && AppCommon.getInstance().getPendingItems().size() > 0) {
                showEmptyState(false);
            } else {
                showEmptyState(true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            // Pausing stops the camera. The field is then set to null, so the finally block in
            // onPostExecute does not resume a scanner whose view is gone.
            barcodeView.pause();
            barcodeView = null;
        } catch (Exception ex) {
            try {
                ex.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Stops the camera while the fragment is not visible; onResume starts it again.
            barcodeView.pause();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            barcodeView.resume();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Implemented by the host activity. onTripSubmit is called in checkout mode with isCheckout
     * true and isCheckoutDone false; onTripClose is called otherwise.
     */
    public interface ScanListener {
        public void onTripSubmit(Uri uri, int param, String firstName, String lastName, boolean isCheckout, String tripId, boolean isCheckoutDone);

        public void onTripClose(Uri uri, int param);
    }
}
