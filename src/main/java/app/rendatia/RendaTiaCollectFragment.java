/*
 * Shows a non-cancelable dialog that lets the user pick a count between zero and maxAssetQty and
 * posts it, with the order and asset identifiers, to the server. newInstance packs six strings
 * into the arguments, onCreateDialog copies them into fields, and onViewCreated binds the views
 * and the listeners. Yes submits the stepper count, while no asks for confirmation and then
 * submits "0". submitCollection builds a signed payload and sends it asynchronously, with
 * requestInFlight blocking a second send, and closes the fragment when the reply reports success.
 * A static progress dialog is shown while a request runs and is hidden by its callbacks.
 */
package app.rendatia;

import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.request.JsonRequestDataCreator;
import errors.ViewUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.StatusResponse;
import com.pridatro.drarotro.R;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RendaTiaCollectFragment extends DialogFragment {
    private TextView titleText;
    private ImageView closeIcon;
    private TextView subtitle;
    private Button noButton;
    private Button yesButton;
    /**
     * Kept as the string from the arguments and parsed with Integer.parseInt at each use, so it
     * must hold a plain integer; a null or non-numeric value throws NumberFormatException in
     * populateQuantityOptions.
     */
    private String maxAssetQty;
    private String clientId;
    private String billNumber;
    private String orderId;
    private String assetType;
    private String assetId;

    /**
     * The progress dialog is static, so it is shared by every instance. It is released in
     * onDestroyView and built again in onCreateView.
     */
    static Dialog progressDialog;
    /**
     * Holds the strings "1" up to maxAssetQty; populateQuantityOptions rebuilds it each time the
     * view is bound.
     */
    private ArrayList<String> quantityOptions = new ArrayList<>();
    public ArrayAdapter<String> quantityAdapter;
    private RelativeLayout subtractLayout;
    private TextView countText;
    private RelativeLayout addLayout;
    private TextView quantityText;

    // Currently selected quantity (0,1,2,3...)
    private int selectedQuantity = 0;

    /**
     * Blocks a second submission while one is pending. It is set just before the request is built
     * and cleared on a null payload, in both Retrofit callbacks and in the outer catch.
     */
    boolean requestInFlight = false;

    /**
     * Keeps the dialog built by onCreateDialog, which is made non-cancelable there in addition to
     * the setCancelable(false) from newInstance.
     */
    public Dialog dialog;

    private void bindClickListeners() {
        noButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ViewUtils.onViewClicked(view);
                // No does not submit directly; showConfirmDialog sends "0" only after the user
                // confirms.
                showConfirmDialog();
            }
        });
        yesButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ViewUtils.onViewClicked(view);
                // Yes needs at least one unit; zero can only be sent through the no path, which
                // confirms first.
                if(selectedQuantity<1){
                    showToast("Please select quantity");
                }else{
                    submitCollection(String.valueOf(selectedQuantity));
                }


            }
        });
    }

    private void showPackagingQuestion(String orderId) {
        // bindViews passes billNumber here, so the question shows the bill number through the
        // string resource's format placeholder.
        subtitle.setText(String.format(getString(R.string.was_the_plastic_cover_packaging_returned_by_the_user), orderId));
    }

    /**
     * Needs the arguments bundle set by newInstance; getArguments returns null for an instance
     * built any other way.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        clientId = bundle.getString("clientId");
        orderId = bundle.getString("orderId");
        assetType = bundle.getString("assetType");
        assetId = bundle.getString("assetId");
        maxAssetQty = bundle.getString("maxAssetQty");
        billNumber = bundle.getString("billNumber");
    }

    private void bindViews(View view) {
        try {

            titleText = view.findViewById(R.id.titletextview);
            closeIcon = view.findViewById(R.id.closeicon);
            subtitle = view.findViewById(R.id.subtitle);
            noButton = view.findViewById(R.id.nobutton);
            yesButton = view.findViewById(R.id.yesbutton);

            subtractLayout = view.findViewById(R.id.relativeLayoutSubtract);
            countText = view.findViewById(R.id.textViewCount);
            addLayout = view.findViewById(R.id.relativeLayoutAdd);
            quantityText = view.findViewById(R.id.textViewQuantity);

            showPackagingQuestion(billNumber);
            applyStyles();

            // Order matters here. populateQuantityOptions parses maxAssetQty before the stepper
            // listeners are attached, so if parsing throws, the catch below skips updateCountText
            // and setupStepperListeners, and the plus and minus controls stay inert.
            populateQuantityOptions();

            // The count starts at zero, so minus begins grayed to show it cannot go lower.
            subtractLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_gray));

            updateCountText();
            setupStepperListeners();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static RendaTiaCollectFragment newInstance(String clientId, String orderId, String assetType, String assetId, String maxAssetQty, String billNumber) {
        RendaTiaCollectFragment fragment = new RendaTiaCollectFragment();
        fragment.setCancelable(false);
        Bundle args = new Bundle();
        args.putString("clientId", clientId);
        args.putString("orderId", orderId);
        args.putString("assetType", assetType);
        args.putString("assetId", assetId);
        args.putString("maxAssetQty", maxAssetQty);
        args.putString("billNumber", billNumber);
        fragment.setArguments(args);
        return fragment;
    }

    private void setupStepperListeners() {
        // Close dismisses the fragment without sending any request.
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        subtractLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both controls are reset to white before the change, then the one at its limit is
                // grayed again. With maxAssetQty "2" and starting at 0: plus gives 1 (both white),
                // plus gives 2 (plus grayed), minus gives 1 (both white), minus gives 0 (minus
                // grayed).
                if (selectedQuantity > 0) {
                    addLayout.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
                    subtractLayout.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));

                    selectedQuantity--;
                    updateCountText();

                    if (selectedQuantity == 0) {
                        subtractLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_gray));
                    }
                }
            }
        });

        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // maxAssetQty is parsed again on each click; this listener exists only if the
                // parse in populateQuantityOptions already succeeded on the same string.
                if (selectedQuantity < Integer.parseInt(maxAssetQty)) {
                    addLayout.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
                    subtractLayout.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));

                    selectedQuantity++;
                    updateCountText();

                    if (selectedQuantity == Integer.parseInt(maxAssetQty)) {
                        addLayout.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.light_gray));
                    }
                }
            }
        });
    }

    private void applyStyles() {
        AppCommon.applyBoldFontToTextView(getContext(), titleText);
        AppCommon.applyBoldFontToTextView(getContext(), quantityText);
        AppCommon.applyRegularFontToTextView(getContext(), subtitle);
        AppCommon.applyRegularFontToTextView(getContext(), countText);
        AppCommon.applyMediumFontToButton(getContext(), noButton);
        AppCommon.applyMediumFontToButton(getContext(), yesButton);
    }

    private void updateCountText() {
        // The empty-string prefix turns the int into text; passing the int alone to setText would
        // be taken as a string resource id.
        countText.setText("" + selectedQuantity);
    }

    /**
     * Builds an alert from genericdialogview with a separate header view. The button bound to
     * cancelbutton is labelled yes and submits "0", and the one bound to resetbutton is labelled
     * no and only closes the alert.
     */
    private void showConfirmDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            View view = getLayoutInflater().inflate(R.layout.genericdialogview,
                    null);
            Button positive = (Button) view.findViewById(R.id.cancelbutton);
            Button negative = (Button) view.findViewById(R.id.resetbutton);
            AppCommon.applyBoldFontToButton(getContext(), positive);
            AppCommon.applyBoldFontToButton(getContext(), negative);
            TextView tv = (TextView) view.findViewById(R.id.titletextview);
            positive.setText(getString(R.string.yes));
            negative.setText(getString(R.string.no));

            tv.setText(getString(R.string.are_you_sure_no_plastic_covers_have_to_be_collected));

            View titleView = getLayoutInflater().inflate(R.layout.dialogheaderlayout,
                    null);
            TextView titleTxt = (TextView) titleView.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(getContext(), titleTxt);
            titleTxt.setText("ALERT");
            titleTxt.setTextSize(20f);
            builder.setCustomTitle(titleView);
            builder.setView(view);
            // Non-cancelable, so the alert closes only through its two buttons.
            builder.setCancelable(false);
            final AlertDialog dialog = builder.create();
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.onViewClicked(v);
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            positive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.onViewClicked(v);
                        // submitCollection only starts an asynchronous call, so the alert is
                        // dismissed right away; the fragment itself closes later, on a success
                        // reply.
                        submitCollection("0");
                        dialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void submitCollection(String quantity) {
        try {
            // Progress is shown before the guard check, so a repeat tap while a request is pending
            // returns with the dialog still visible; the pending call's callback then hides it.
            showProgress(true, 18);
            if (requestInFlight){
                return;
            }
            requestInFlight = true;

            // The payload combines session data (user name, last sync time, app version, device id
            // defaulting to "NONE", location, session id) with this fragment's orderId, clientId,
            // assetType, assetId and the chosen quantity.
            String requestData = JsonRequestDataCreator.getInstance().buildAdditionalData(UserSession.getInstance().getUserName(getActivity()), ""
                            + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getActivity()), AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI",
                            "NONE"), AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    orderId, AppCommon.getInstance().loadSessionId(getActivity()), clientId,
                    quantity, assetType, assetId);

            // A null payload ends the attempt here: progress is hidden and the guard cleared so
            // the user can tap again.
            if (requestData == null) {
                FileLogger.logToFileOnly("rendatia", "Cannot pull order as request data is NULL");
                DebugLog.log("StartFetching", "Cannot fetch order as request data is NULL", 2);
                showProgress(false, 18);
                requestInFlight = false;
                return;
            }
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);

            // The checksum is an HMAC-SHA256 hex string derived from the specific_road resource
            // string and the exact requestData string that is sent as the body below.
            String checkSum = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this.getActivity());

            // The path comes from the generic_road resource, and the checksum, content type,
            // accept and user agent go as separate arguments of postData.
            Call<String> call = SafeRetrofitClient.getInstance().getApi().postData(genericRoad, checkSum,
                    contentType, accept, userAgent, requestData);

            call.enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    FileLogger.logToFileOnly("rendatia", "submitAdditionalDataApiCall GOT failure " + t.getMessage());
                    // The guard is cleared before anything else so a retry is possible even if the
                    // code below throws.
                    requestInFlight = false;
                    try {
                        showProgress(false, 23);
                        // Only unknown-host and timeout failures produce a toast; a cancelled call
                        // is logged to file, and any other failure leaves just the file log
                        // written above.
                        if (t instanceof UnknownHostException) {
                            showToast("Please check your internet connection");
                            DebugLog.log( "rendatia", "Please check your internet connection", 3);
                        } else if (t instanceof SocketTimeoutException) {
                            showToast("Slow internet, please retry");
                            DebugLog.log( "rendatia", "Slow internet, please retry", 3);
                        } else if (ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("processSingleOrder cancelled " + CertPinnedClient.useTimeout);
                        }
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {
                        // Cleared first so a parsing exception below cannot leave submissions
                        // blocked.
                        requestInFlight = false;
                        FileLogger.logToFileOnly("rendatia", "submitAdditionalDataApiCall GOT RESPONSE " + response.body());
                        showProgress(false, 22);

                        // Retrofit returns a null body for non-2xx replies, so such replies reach
                        // only the log line above and leave the dialog open.
                        if (response.body() != null) {

                            Gson gson = new Gson();
                            Type type = new TypeToken<StatusResponse>() {}.getType();
                            StatusResponse infoItem = gson.fromJson(response.body(), type);
                            // Only the exact string "success" closes the fragment. Other replies
                            // toast errorDesc when it is non-empty and otherwise show nothing. A
                            // null response or errorDesc throws and lands in the catch, which
                            // toasts a parsing error.
                            if (infoItem.getResponse().equals("success")) {
                                dismiss();

                            } else if (!infoItem.getErrorDesc().isEmpty()) {
                                showToast(infoItem.getErrorDesc());
                            }

                        }

                    } catch (Exception e) {
                        showProgress(false, 22);
                        showToast("Response parsing error: " + e.toString());
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            requestInFlight = false;
        }
    }

    /**
     * where appears only in the log text and tells callers apart: 18 from submitCollection, 22
     * from the response callback, 23 from the failure callback.
     */
    public void showProgress(boolean show, int where) {

        DebugLog.log("showDialogue", "Showing pendingOrder...ShowProgressDialogue"
                + show + " where = " + where, 2);
        try {
            // With no live activity nothing is shown or dismissed, so a call after the fragment
            // detaches does nothing.
            if (getActivity() == null || getActivity().isFinishing()) {
                DebugLog.log( "showDialogue","Cannot display dialog activity is null or isfinishing", 2);
                return;
            }
            if (show) {
                try {
                    // A null shared dialog is only logged here, not created; if show() throws, a
                    // new dialog is built from the current activity and shown in its place.
                    if (progressDialog != null)
                        progressDialog.show();
                    else
                        DebugLog.log( "showDialogue","pDialog is null" + where, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (getActivity() == null || getActivity().isFinishing()) {
                        DebugLog.log("showDialogue", "catch, getActivity is null" +
                                where, 2);
                        return;
                    }

                    progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                    progressDialog.show();
                }
            } else {
                if (progressDialog != null)
                    progressDialog.dismiss();
                else
                    DebugLog.log("showDialogue","pDialog is null" + where, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showToast(final String message) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                // Posting to the main looper lets the network callbacks call this from any thread.
                // getActivity is read again when the runnable runs, and a failure there is caught.
                // The "" prefix turns a null message into the text null.
                Handler handler = new Handler(getActivity().getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        try {
                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void populateQuantityOptions(){

        if(quantityOptions!=null){
            quantityOptions.clear();
        }
        // Builds the strings "1" through maxAssetQty; for example, "3" gives ["1","2","3"] and "0"
        // leaves the list empty.
        for (int i = 0; i < Integer.parseInt(maxAssetQty); i++) {
            quantityOptions.add(String.valueOf(i + 1));
        }

        quantityAdapter = new ArrayAdapter<String>(getContext(), R.layout.mytextview, quantityOptions);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // DialogFragment builds its dialog before onCreateView, so reading the arguments here
        // fills billNumber and maxAssetQty before bindViews uses them.
        dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        readArguments();
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first view builds the shared dialog, and later views reuse it until
        // onDestroyView clears it. If the activity is gone, showProgress later finds it null and
        // just logs.
        if (progressDialog == null) {
            if (getActivity() != null && !getActivity().isFinishing()) {
                DebugLog.log("rendatia", "pDialog created", 2);
                progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
            } else {
                DebugLog.log("rendatia", "pDialog not created, getActivity() might be null", 2);
            }
        }


        // The transparent window background lets the inflated layout's own background define how
        // the dialog looks.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        return inflater.inflate(R.layout.plastic_bag_collect_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            onPrepareArguments(getArguments());
            bindViews(view);

            bindClickListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onPrepareArguments(Bundle arguments) {
    }

    @Override
    public void onDestroyView() {
        // The shared progress dialog holds this activity, so it is released with the view and
        // built again in onCreateView.
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog = null;
        }
        super.onDestroyView();
    }
}
