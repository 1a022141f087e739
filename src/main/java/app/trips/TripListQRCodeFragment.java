/*
 * Full-screen dialog that fetches the user's trips from a server, lists them, and opens a trip's
 * detail dialog when its QR icon is tapped. Once the view exists, onViewCreated binds the views
 * and sets up back handling. loadTrips then builds a signed request, shows a progress dialog and
 * enqueues the call. The callbacks fill the RecyclerView with a TripListAdapter, show the
 * empty-state text, show a toast, or offer a Retry/Cancel prompt that reruns loadTrips or
 * dismisses the fragment. Both callbacks hide the progress dialog in a finally block.
 */
package app.trips;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import app.trip.model.TripResponse;

import androidx.appcompat.app.AlertDialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.R;

import errors.ViewUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TripListQRCodeFragment extends DialogFragment {

    RecyclerView tripsList;
    TextView errorText;
    ImageView backButton;
    /**
     * Replaced with a new instance on each successful load, never reused across loads.
     */
    LinearLayoutManager layoutManager = null;
    /**
     * Created lazily by showProgress on first use, then reused for every later show and hide.
     */
    Dialog progressDialog;

    public static Dialog fragmentDialog;

    private void bindViews(View view){
        try {
            backButton = view.findViewById(R.id.iv_back);
            tripsList = view.findViewById(R.id.rv_trips);
            errorText = view.findViewById(R.id.tv_error);

            // Needs the views found above, so it runs after them; any failure, such as a missing
            // view, is only printed.
            setupListeners();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static TripListQRCodeFragment newInstance() {
        TripListQRCodeFragment fragment = new TripListQRCodeFragment();
        // The fragment itself is not cancelable; it closes through the back icon, the back key
        // listener or the retry prompt's Cancel.
        fragment.setCancelable(false);
        return fragment;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

    }


    @Override
    public Dialog onCreateDialog(Bundle bundle) {
        // Kept in a static field until this fragment's view is destroyed; it points at the last
        // dialog created.
        fragmentDialog = super.onCreateDialog(bundle);
        fragmentDialog.setCancelable(true);

        // Outside touches do not close the dialog, so the list stays up until one of the explicit
        // close paths runs.
        fragmentDialog.setCanceledOnTouchOutside(false);
        return fragmentDialog;
    }

    @Override
    public void onDestroyView() {
        // Cleared only when the static field still holds this fragment's own dialog, so a dialog
        // created later by another instance is left in place.
        if (fragmentDialog == getDialog())
            fragmentDialog = null;
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A transparent window background lets the inflated layout draw its own background instead
        // of the default dialog frame.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = layoutInflater.inflate(R.layout.fragment_trip_list_qr_code, viewGroup, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // DialogFragment shows its dialog in onStart, so this runs against the live window and
            // applies the full-screen size on every resume.
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Retry loads the trips again; Cancel closes this whole list dialog, not only the retry
     * prompt.
     */
    private void showLoadTripsRetry(String errorMessage) {
        showRetryDialog(errorMessage, new Runnable() {
            @Override
            public void run() {
                loadTrips();
            }
        }, new Runnable() {
            @Override
            public void run() {
                dismiss();
            }
        });
    }

    /**
     * Builds a non-cancelable two-button prompt, so the user must pick Retry or Cancel. Each
     * button runs its action first and only then closes the prompt; if the action throws, dismiss
     * is skipped and the prompt stays open. Failures while building or showing the prompt are
     * logged, and no prompt appears.
     */
    private void showRetryDialog(String errorMessage, Runnable retryAction, Runnable cancelAction) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(errorMessage).setCancelable(false)
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                cancelAction.run();
                                dialog.dismiss();
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    })
                    .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                retryAction.run();
                                dialog.dismiss(); // Dismiss the retry dialog
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

            AlertDialog retryDialog = builder.create();
            retryDialog.show();
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly("TripListQRCodeFragment", "Exception: " + e.toString());
        }
    }

    /**
     * val only tags the log lines so call sites can be told apart: 1 at load start, 2 after a
     * response, 3 after a failure. Nothing is shown or hidden when the activity is gone or
     * finishing, and a hide before any show just logs. If showing the existing dialog throws, a
     * new one is created and shown in its place.
     */
    public void showProgress(boolean showDialog, int val) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()){
                if (showDialog) {
                    try {
                        if (progressDialog != null) {
                            progressDialog.show();
                        } else {
                            DebugLog.log("TripListQRCodeFragment", "progressDialog is null: " + val, 1);
                            progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        }
                    }catch (Exception e){
                        e.printStackTrace();

                        if (getActivity() != null && !getActivity().isFinishing()){
                            progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                        }else {
                            DebugLog.log("TripListQRCodeFragment", "catch, getActivity is null" + val, 1);
                        }
                    }

                } else {
                    if (progressDialog != null)
                        progressDialog.dismiss();
                    else
                        DebugLog.log("TripListQRCodeFragment", "progressDialog is null" + val, 1);
                }
            }else {
                DebugLog.log("TripListQRCodeFragment", "Cannot display dialog activity is null or isFinishing", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("TripListQRCodeFragment", "Exception: " + e.toString());
        }
    }

    public void showToast(final String msg) {
        try {
            // A null activity throws on this line and lands in the catch below, so no toast is
            // shown after detach.
            if (!getActivity().isFinishing()) {
                // Posting to the main looper lets a caller on any thread request the toast.
                new Handler(getActivity().getMainLooper())
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Prefixing "" turns a null message into the text "null"
                                    // instead of failing.
                                    Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();
                                }catch (Exception e){
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly("TripListQRCodeFragment", "Exception: " + e.toString());
                                }
                            }
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("TripListQRCodeFragment", "Exception: " + e.toString());
        }
    }

    /**
     * Gathers session, device, location and client data, builds the JSON body, signs it, and
     * enqueues getAllTrips. The call is asynchronous, so this method returns before any result
     * arrives. The progress dialog shown first is hidden by the callbacks.
     */
    public void loadTrips(){
        try {
            showProgress(true, 1);
            String sID = "";

            JsonRequestDataCreator mJdc = JsonRequestDataCreator.getInstance();
            String userName = UserSession.getInstance().getUserName(getContext());

            // Concatenating with "" turns whatever getLastSyncTime returns into its string form
            // for the request body.
            String lastSyncDate = AppCommon.getInstance().getLastSyncTime()+"";
            String versionCode = AppCommon.getInstance().getAppVersion(getContext());

            String deviceImei = AppCommon.getInstance().readStringOrImei(getContext(), "DeviceIMEI", "NONE");
            sID = AppCommon.getInstance().loadSessionId(getContext());

            String latitude = AppCommon.getInstance().getLatitude();
            String longitude = AppCommon.getInstance().getLongitude();

            // Falls back to an empty string when reading fails, so the request is still built
            // without client info.
            String clientInfoList = "";
            try {
                clientInfoList = AppCommon.getInstance().readBankDetails(getContext(), "ClientInfoList");
            } catch (Exception e) {
                e.printStackTrace();
            }

            final String jsonRequestBody = mJdc.buildAllTripsRequest(userName,
                    lastSyncDate, versionCode, deviceImei, latitude, longitude, sID, clientInfoList);

            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);

            // HMAC-SHA256 of the exact body string, keyed with the specific_road resource. The
            // body must not change after this line, or the signature would no longer match the
            // body that is sent.
            String hmac = HmacSigner.getInstance().hmacSha256Hex(specificRoad, jsonRequestBody);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();

            String webviewuserAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());
            String accessToken = AppCommon.getInstance().loadSessionId(getActivity());

            // The genericRoad value, the signature, the two content headers and the user agent go
            // out with the body. On Android, Retrofit runs these callbacks on the main thread, so
            // they may touch views.
            SafeRetrofitClient.getInstance().getApi().getAllTrips(
                    genericRoad, hmac, contentType, accept, webviewuserAgent,
                    jsonRequestBody
            ).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly("TripListQRCodeFragment", "getAllTrips RESPONSE DATA: " + response.body());

                        Gson gson = new Gson();
                        // Parsed before the null check. Gson returns null for a null body, and the
                        // else branch below then shows a toast without touching tripResponse.
                        TripResponse tripResponse = gson.fromJson(response.body(), new TypeToken<TripResponse>(){}.getType());

                        if (response.body() != null){
                            // Only the exact text "success" is handled. Any other value leaves the
                            // list and error text as they were, and finally still hides the
                            // progress.
                            if (tripResponse.getResponse().equals("success")) {
                                if (!tripResponse.getTripData().isEmpty()){
                                    // A fresh adapter is built per load. A click opens
                                    // TripDialogFragment for the chosen trip, and a null or empty
                                    // trip id is only logged.
                                    TripListAdapter tripListAdapter = new TripListAdapter(getActivity(), tripResponse.getTripData(), new TripListAdapter.OnTripClickListener() {
                                        @Override
                                        public void onTripSelected(String tripId, String clientID, int position) {
                                            if (tripId != null && !tripId.isEmpty()){
                                                TripDialogFragment.newInstance(tripId, clientID, AppCommon.flagOff).show(getActivity().getSupportFragmentManager(), "TripListQRCodeFragment");
                                            }else {
                                                FileLogger.logToFileOnly("TripListQRCodeFragment", "TRIP ID IS EMPTY");
                                            }
                                        }
                                    });
                                    if (layoutManager != null)
                                        layoutManager = null;
                                    // The RecyclerView needs a layout manager to place rows, so
                                    // one is set together with the new adapter.
                                    layoutManager = new LinearLayoutManager(getActivity());

                                    tripsList.setLayoutManager(layoutManager);
                                    tripsList.setAdapter(tripListAdapter);

                                    errorText.setVisibility(View.GONE);
                                    tripsList.setVisibility(View.VISIBLE);
                                }else {
                                    // An empty trip list shows the error text in place of the
                                    // list.
                                    tripsList.setVisibility(View.GONE);
                                    errorText.setVisibility(View.VISIBLE);
                                }
                            }
                        }else {
                            showToast("Response is invalid. Please try again later.");
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                        FileLogger.logToFileOnly("TripListQRCodeFragment", "Exception: " + e.toString());
                        // Any exception while parsing or binding, such as a malformed body or a
                        // missing response field, ends in a Retry prompt.
                        showLoadTripsRetry("Something went wrong.");
                    }finally {
                        showProgress(false, 2);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable throwable) {
                    try {
                        FileLogger.logToFileOnly("TripListQRCodeFragment", "Exception: " + throwable.toString());

                        String message = null;
                        // Timeouts and unresolved hosts get a connectivity message. A cancelled
                        // call sets no message, so it is only logged and no prompt appears. All
                        // other errors get a generic message.
                        if (throwable instanceof SocketTimeoutException
                                || throwable instanceof UnknownHostException) {
                            message = "Please check you internet connection.";
                        } else if (ViewUtils.isCancellation(throwable)) {
                            FileLogger.logMessage("getAllTrips cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            message = "Something went wrong.";
                        }

                        if (message != null)
                            showLoadTripsRetry(message);
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        showProgress(false, 3);
                    }

                }
            });
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly("TripListQRCodeFragment", "Exception: " + e.toString());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                loadTrips();
            }
        };

        // The runnable runs directly on this thread, so loading starts at once rather than being
        // posted.
        runnable.run();
    }

    /**
     * Both the on-screen back icon and the hardware back key dismiss the whole fragment.
     * getDialog() is null when the fragment is not shown as a dialog; the resulting exception is
     * printed, and only the key listener is lost.
     */
    public void setupListeners(){
        try {
            backButton.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }catch (Exception e){
           e.printStackTrace();
        }

        try {
            getDialog().setOnKeyListener(new DialogInterface.OnKeyListener(){
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Returning true consumes the back key, so the dialog's default back handling
                    // does not also run.
                    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
                        dismiss();
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
