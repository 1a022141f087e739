/*
 * Collects a van driver's start and end odometer readings, checks them, and sends a signed
 * checkout request to the server. onViewCreated binds the views, wires the three buttons to
 * onClick and pre-fills the start reading from the fragment arguments. The checkout button runs
 * validateAndCheckOut, which calls callCheckOutApi only when both readings parse to positive
 * numbers and end is not below start. callCheckOutApi builds the JSON body, signs it, and enqueues
 * an asynchronous call. The apiRunning flag is shared by that method and its two callbacks, and it
 * blocks a second send while one is pending. Only a "success" reply notifies the listener and
 * closes the dialog; every other outcome shows a toast.
 */
package app.trip.dialogs;

import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.data.model.base.BaseResponse;

import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.request.JsonRequestDataCreator;
import app.common.AppCommon;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;

public class CheckOutDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = CheckOutDialog.class.getSimpleName();

    /**
     * Receives onCheckoutComplete after a successful checkout; stays null when the no-argument
     * constructor is used, which onResponse checks before calling it.
     */
    private TripDialogListener callback;
    private Button cancel;
    private ImageView cancel_image_button;
    private Button checkout;
    private EditText odometer_end_kms;
    private EditText odometer_start_kms;

    // Set while a checkout request is in flight so it is not sent twice
    private boolean apiRunning = false;

    public CheckOutDialog(TripDialogListener callback) {
        this.callback = callback;
    }

    /**
     * Takes the trimmed text of both fields (end first, then start) and sends them as they were
     * typed, not as parsed floats.
     */
    private void callCheckOutApi(String endKms, String startKms) {
        try {
            ((BaseActivity) getActivity()).setProgressDialogVisible(true);
            // A second call while a request is pending only logs and returns, so a double tap
            // cannot send two checkouts.
            if (apiRunning) {
                FileLogger.logToFileOnly(TAG, "callCheckOutApi  -> " + apiRunning);
                return;
            }
            // Every exit path resets this flag: a null request, the failure callback, the response
            // callback and the outer catch, so the user can retry.
            apiRunning = true;
            // The body combines the user name, app version, last sync time as text, a device id
            // (defaulting to "NONE"), the current latitude and longitude, both readings, and the
            // driver mobile number. That number is read from the fragment arguments, so arguments
            // must have been set before checkout.
            String checkOutRequest = JsonRequestDataCreator
                    .getInstance()
                    .buildVanDriverCheckOutRequest(
                            UserSession.getInstance().getUserName(requireContext()),
                            AppCommon.getInstance().getAppVersion(requireContext()),
                            AppCommon.getInstance().getLastSyncTime()+"",
                            AppCommon.getInstance().readStringOrImei(requireContext(), "DeviceIMEI", "NONE"),
                            AppCommon.getInstance().getLatitude(),
                            AppCommon.getInstance().getLongitude(),
                            endKms,
                            getArguments().getString("VAN_DRIVER_MOBILE_NUMBER"),
                            startKms);

            // No network call is made for a null request, so the progress dialog is hidden and the
            // flag cleared here instead of in a callback.
            if (checkOutRequest == null) {
                apiRunning = false;
                ((BaseActivity) getActivity()).setProgressDialogVisible( false);
                FileLogger.logToFileOnly(TAG, "callCheckOutApi request is null hence return");
                return;
            }

            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // The signature is an HMAC-SHA256 hex digest of the exact body string, keyed by a
            // string resource. The same unmodified string is passed as the body below, so the
            // signature covers exactly what is sent.
            String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, checkOutRequest);

            String contentType = AppCommon.getInstance().getContentType();
            String acceptType = AppCommon.getInstance().getAcceptHeader();
            String uniqueUserAgent = AppCommon.getInstance().getWebviewUserAgent(requireContext());

            // enqueue returns at once; the result arrives later in onFailure or onResponse.
            CertPinnedClient.getTimeoutInstance().getApi().checkOutVanDriver(
                    genericRoad, signature, contentType,
                    acceptType, uniqueUserAgent,
                    checkOutRequest).enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        ((BaseActivity) getActivity()).setProgressDialogVisible( false);
                        // Transport failures such as no network or a timeout end here; handleError
                        // turns the exception type into a user message.
                        apiRunning = false;
                        FileLogger.logToFileOnly(TAG, "callCheckOutApi RESPONSE Exception -> " + t.toString());
                        handleError(t);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        ((BaseActivity) getActivity()).setProgressDialogVisible( false);

                        // Retrofit returns a null body for non-2xx status codes, so HTTP errors
                        // also reach the "Response is null" toast below.
                        String responseString = response.body();
                        FileLogger.logToFileOnly(TAG, "callCheckOutApi RESPONSE DATA -> " + responseString);
                        // Cleared before parsing, so a parse exception caught below still leaves
                        // the dialog ready for another attempt.
                        apiRunning = false;
                        if (responseString != null) {
                            Gson gson = new Gson();
                            Type TYPE = new TypeToken<BaseResponse>() {
                            }.getType();
                            BaseResponse baseResponse = gson.fromJson(responseString, TYPE);
                            if (baseResponse != null) {
                                // Only the exact string "success" counts as done. Any other value
                                // shows the server's error description and keeps the dialog open
                                // with the entered readings.
                                if (baseResponse.getResponse().equals("success")) {
                                    showToast("Driver Checkout Successfully");
                                    if (callback != null) {
                                        callback.onCheckoutComplete();
                                    } else {
                                        FileLogger.logToFileOnly(TAG, "callBacks is null");
                                    }
                                    // Dismissed after the listener is notified, so the listener
                                    // runs while the dialog is still attached.
                                    dismiss();
                                } else {
                                    showToast(baseResponse.getErrordesc());
                                }
                            }
                        } else {
                            showToast("Response is null, please retry !!");
                        }
                    } catch (Exception e) {
                        FileLogger.logToFileOnly(TAG, "callCheckOutApi exception : " + e.toString());
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            ((BaseActivity) getActivity()).setProgressDialogVisible( false);
            // Covers exceptions thrown synchronously while building, signing or enqueueing the
            // request.
            apiRunning = false;
            e.printStackTrace();
        }
    }

    /**
     * Looks up the two odometer fields and the three buttons; the other methods use these fields
     * without null checks, so this must run first.
     */
    private void bindViews(View dialogView) {
        try {
            cancel = dialogView.findViewById(R.id.cancel);
            cancel_image_button = dialogView.findViewById(R.id.image_view_cancel);
            checkout = dialogView.findViewById(R.id.checkout);
            odometer_end_kms = dialogView.findViewById(R.id.edit_text_odometer_end_kms);
            odometer_start_kms = dialogView.findViewById(R.id.edit_text_odometer_start_kms);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes all three buttons to onClick, which tells them apart by view id.
     */
    private void setClickListeners() {
        try {
            cancel.setOnClickListener(this);
            checkout.setOnClickListener(this);
            cancel_image_button.setOnClickListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pre-fills the start reading from the "VAN_ODOMETER_START_KMS" argument; a missing key yields
     * null and sets empty text.
     */
    private void fillStartOdometer() {
        try {
            odometer_start_kms.setText(
                    getArguments().getString("VAN_ODOMETER_START_KMS"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast. Text that does
     * not parse keeps the value 0 and is reported as invalid. For example, "abc" or "0" for start
     * is rejected, and start "100" with end "99.5" fails the end-versus-start check.
     */
    private void validateAndCheckOut() {
        try {
            if (odometer_start_kms.getText().toString().trim().isEmpty()) {
                Toast.makeText(requireContext(),
                        "Odometer Start Kms Cannot Be Blank", Toast.LENGTH_SHORT).show();
                return;
            }
            float startKm = 0;
            try {
                startKm = Float.parseFloat(odometer_start_kms.getText().toString().trim());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (startKm <= 0) {
                Toast.makeText(requireContext(), "Please Enter A valid Start Km", Toast.LENGTH_SHORT).show();
                return;
            }

            if (odometer_end_kms.getText().toString().trim().isEmpty()) {
                Toast.makeText(requireContext(), "Odometer End Kms Cannot Be Blank", Toast.LENGTH_SHORT).show();
                return;
            }

            float endKm = 0;
            try {
                endKm = Float.parseFloat(odometer_end_kms.getText().toString().trim());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (endKm <= 0) {
                Toast.makeText(requireContext(), "Please Enter A valid End Km", Toast.LENGTH_SHORT).show();
                return;
            }

            // Parsed again from untrimmed text; Float.parseFloat ignores surrounding whitespace,
            // so these equal startKm and endKm above. Equal readings pass, because only an end
            // strictly below the start is rejected.
            float endKms = Float.parseFloat(odometer_end_kms.getText().toString());
            float startKms = Float.parseFloat(odometer_start_kms.getText().toString());
            if (endKms < startKms ) {
                Toast.makeText(requireContext(),
                        "End Kms Should Be Greater Than Start Kms", Toast.LENGTH_SHORT).show();
                return;
            }

            callCheckOutApi(odometer_end_kms.getText().toString().trim(), odometer_start_kms.getText().toString().trim());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the toast to the activity's main looper, so it can be called from any thread. Nothing
     * is shown when the activity is null or finishing; a null message shows as "null".
     */
    public void showToast(final String message) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                Handler handler = new Handler(getActivity().getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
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


    /**
     * Host-lookup, timeout and socket errors all get the connection message, and anything else
     * gets a generic retry message. SocketTimeoutException needs its own branch because it does
     * not extend SocketException.
     */
    public void handleError(Throwable t) {
        try {
            FileLogger.logToFileOnly(TAG, "GetVendorDataFromServer RESPONSE Exception -> " + t.toString());
            if (t instanceof UnknownHostException) {
                showToast("Please Check Your Internet Connection. ");
            } else if (t instanceof SocketTimeoutException) {
                showToast("Please Check Your Internet Connection. ");
            } else if (t instanceof SocketException) {
                showToast("Please Check Your Internet Connection. ");
            } else {
                showToast("Unknown Error. Please Retry.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Both cancel controls close the dialog without notifying the listener; only the checkout
     * button starts validation.
     */
    @Override
    public void onClick(View view) {
        try {
            int id = view.getId();
            if (id == R.id.cancel) {
                dismiss();
            } else if (id == R.id.checkout) {
                validateAndCheckOut();
            } else if (id == R.id.image_view_cancel) {
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View dialogView = inflater.inflate(R.layout.check_out_details_view, container, false);
        return dialogView;
    }

    /**
     * Sizes the window here because the dialog's window exists only once it is shown. The width is
     * 95% of the display width, for example 1080 px gives 1026 px, and the height wraps the
     * content.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            Window window = getDialog().getWindow();
            Point size = new Point();
            Display display = window.getWindowManager().getDefaultDisplay();
            display.getSize(size);
            int width = (int) (size.x * 0.95);
            int height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setLayout(width, height);
            window.setGravity(Gravity.CENTER);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            bindViews(view);
            setClickListeners();
            // Runs after bindViews because it writes to the start field that bindViews looks up.
            fillStartOdometer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lets the framework recreate the fragment; a dialog built this way has no callback, so a
     * successful checkout only logs that the callback is null.
     */
    public CheckOutDialog() {
    }
}
