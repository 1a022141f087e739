/*
 * Runs the rider's check-in as a chain of steps on one screen. Hotspots come from preferences, or,
 * when none are stored, from an asynchronous server fetch that stores them back; the spinner lists
 * them after a prompt entry. The selfie is taken on a separate camera screen, which reports back
 * through the static onImageCaptured to the last resumed instance. The vaccination dialog calls
 * checkInServerCall2, which checks the hotspot and selfie, uploads the selfie and, only after a
 * 2xx reply, sends the check-in. Success writes duty settings and page state to preferences and
 * opens the home screen; any failure re-enables the buttons and shows a toast.
 */
package com.pridatro.drarotro.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.DataListResponse3;
import com.pridatro.drarotro.PojoClasses.DutyConfig;
import com.pridatro.drarotro.PojoClasses.HotspotLocation;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.data.model.login.response.HotspotData;
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.common.AppCommon;
import app.common.HmacSigner;
import app.device.UserSession;
import app.duty.DutyTimePrefs;
import app.image.ImageCache;
import app.log.FileLogger;
import app.vaccination.VerifyOtpDialogFragment;
import app.network.CertPinnedClient;
import app.request.JsonRequestDataCreator;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The attendance screen reached after login: the rider picks the hotspot of the shift, takes a
 * check-in selfie and checks in after the vaccination dialogs; once checked in the screen offers
 * the orders home and the check-out. Many screens come back here (clear-top) after a forced
 * checkout.
 */
public class CheckIn extends AppCompatActivity {

    private static final String logTag = "CheckIn";
    /** Preference holding the check-in hotspots stored at login (JSON list of HotspotData). */
    private static final String KEY_HOTSPOTS = "KEY_HOTS_POT";
    /**
     * Id of the chosen hotspot, used to preselect the spinner. Written when a fetched hotspot
     * carries the default flag and again at check-in.
     */
    private static final String KEY_SELECTED_HOTSPOT = "CheckInHotspotId";
    /*
     * The camera and the order home are named, not referenced: they sit on the whole order flow,
     * and the attendance screen (the login's target) must not wait for it to build.
     */
    private static final String CAMERA_SCREEN = "com.pridatro.drarotro.Activity.CameraLauncherActivity";
    /**
     * setClassName resolves the name only when the intent is started, so a name with no matching
     * activity fails only at that moment.
     */
    private static final String RIDER_HOME_SCREEN = "com.pridatro.drarotro.Activity.RiderMainActivity";

    /** The last resumed instance, kept while the camera screen covers it, told by the camera screen when the check-in selfie is saved. */
    private static WeakReference<CheckIn> visible = new WeakReference<>(null);

    /**
     * Sent with the check-in as "vaccination_skip": the vaccination dialogs set it before they
     * call {@link #checkInServerCall2(String)}.
     */
    public boolean dutyOn = false;

    /**
     * The application's default preferences; they hold both the hotspot cache and the check-in
     * state the rest of the app reads.
     */
    private SharedPreferences preferences;
    /**
     * The hotspot at index i appears at spinner position i + 1, because position 0 is the prompt.
     */
    private final List<HotspotData> hotspots = new ArrayList<>();
    /**
     * Set only when showCapturedSelfie finds a bitmap; checkInServerCall2 refuses to proceed while
     * it is false.
     */
    private boolean selfieCaptured = false;
    /**
     * Empty until captureSelfie runs; it names both the camera's image and the uploaded
     * "<name>.jpg".
     */
    private String selfieName = "";

    private Spinner hotspotSpinner;
    private ImageView selfieImage;
    private Button selfieButton;
    private Button checkInButton;
    private Button homeButton;
    private Button checkOutButton;
    private TextView statusText;
    private TextView riderNameText;
    private ProgressBar progressBar;
    /**
     * Holds the pre-check-in controls; showState hides it once the rider is checked in.
     */
    private View checkInGroup;

    /**
     * Called by the camera screen once the check-in selfie is saved in ImageCache.
     */
    public static void onImageCaptured() {
        // The reference is weak so a destroyed screen can still be collected; a cleared or
        // collected reference means the result is dropped.
        CheckIn checkIn = visible.get();
        if (checkIn != null) {
            // The caller's thread is not known here, and views may only be touched on the UI
            // thread.
            checkIn.runOnUiThread(checkIn::showCapturedSelfie);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // loadHotspots at the end reads preferences synchronously and may also start a network
        // fetch that fills the spinner later.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_in);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        riderNameText = findViewById(R.id.checkInRiderName);
        statusText = findViewById(R.id.checkInStatus);
        hotspotSpinner = findViewById(R.id.checkInHotspotSpinner);
        selfieImage = findViewById(R.id.checkInSelfieImage);
        selfieButton = findViewById(R.id.checkInSelfieButton);
        checkInButton = findViewById(R.id.checkInButton);
        homeButton = findViewById(R.id.checkInHomeButton);
        checkOutButton = findViewById(R.id.checkOutButton);
        progressBar = findViewById(R.id.checkInProgress);
        checkInGroup = findViewById(R.id.checkInGroup);

        riderNameText.setText(UserSession.getInstance().getUserName(getApplicationContext()));
        findViewById(R.id.checkInProfileButton).setOnClickListener(v -> openProfile());
        selfieButton.setOnClickListener(v -> captureSelfie());
        checkInButton.setOnClickListener(v -> showVaccinationOtp());
        homeButton.setOnClickListener(v -> openRiderMain());
        checkOutButton.setOnClickListener(v -> checkOut());

        loadHotspots();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The camera screen reports to whichever instance resumed last. Refreshing the state here
        // also updates the screen when it returns from the home screen or after a forced checkout.
        visible = new WeakReference<>(this);
        showState();
    }

    @Override
    protected void onDestroy() {
        // Cleared only if it still points to this instance, because a newer instance may have
        // resumed before this one is destroyed.
        if (visible.get() == this) {
            visible = new WeakReference<>(null);
        }
        super.onDestroy();
    }

    private boolean isCheckedIn() {
        // A missing AppCommon instance counts as not checked in.
        return AppCommon.getInstance() != null && AppCommon.getInstance().isCheckedIn(getApplicationContext());
    }

    private void showState() {
        boolean checkedIn = isCheckedIn();
        // Checked in shows Home and Check-out; otherwise the hotspot, selfie and check-in controls
        // are shown.
        checkInGroup.setVisibility(checkedIn ? View.GONE : View.VISIBLE);
        homeButton.setVisibility(checkedIn ? View.VISIBLE : View.GONE);
        checkOutButton.setVisibility(checkedIn ? View.VISIBLE : View.GONE);
        statusText.setText(checkedIn ? R.string.check_in_status_on_duty : R.string.check_in_status_off_duty);
    }

    private void showProgress(boolean show) {
        progressBar.setVisibility(show ? View.VISIBLE : View.GONE);
        // While a request is running both buttons are off, so a second tap cannot start a second
        // upload or checkout.
        checkInButton.setEnabled(!show);
        checkOutButton.setEnabled(!show);
    }

    // ---- hotspots -------------------------------------------------------------------------

    private void loadHotspots() {
        // Stored JSON that fails to parse is only logged and leaves the list empty, which then
        // triggers a fetch just as if nothing had been stored.
        hotspots.clear();
        try {
            String stored = preferences.getString(KEY_HOTSPOTS, "");
            if (stored != null && !stored.isEmpty()) {
                List<HotspotData> list = new Gson().fromJson(stored, new TypeToken<List<HotspotData>>() {
                }.getType());
                if (list != null) hotspots.addAll(list);
            }
        } catch (Exception e) {
            FileLogger.logToFileOnly(logTag, "loadHotspots Exception: " + e);
        }
        if (hotspots.isEmpty()) {
            fetchHotspots();
        }
        // Runs before any fetch has replied, so at first the spinner may show only the prompt; the
        // fetch calls showHotspots again.
        showHotspots();
    }

    private void showHotspots() {
        List<String> names = new ArrayList<>();
        names.add(getString(R.string.check_in_select_hotspot));
        int selected = 0;
        // With no stored id, or an id that matches no hotspot, the selection stays at 0, the
        // prompt. If the stored id equals the id at index 1, the selection is 2.
        String selectedId = preferences.getString(KEY_SELECTED_HOTSPOT, "");
        for (int i = 0; i < hotspots.size(); i++) {
            names.add(hotspots.get(i).getHname());
            if (hotspots.get(i).getHid().equals(selectedId)) selected = i + 1;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, names);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        hotspotSpinner.setAdapter(adapter);
        hotspotSpinner.setSelection(selected);
    }

    /** Asks the server for the check-in hotspots ("getCheckInHotspotData") when none is stored. */
    private void fetchHotspots() {
        // A null request body ends the fetch without a log entry or a message.
        try {
            String requestData = JsonRequestDataCreator.getInstance().GetJSONCheckInHotspotData(
                    UserSession.getInstance().getUserName(getApplicationContext()),
                    String.valueOf(AppCommon.getInstance().getLastSyncTime()),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()),
                    AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE"),
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                    AppCommon.getInstance().loadSessionId(getApplicationContext()));
            if (requestData == null) return;
            String specificRoad = getString(R.string.specific_road);
            CertPinnedClient.getTimeoutInstance().getApi().sendDraroTroApp1(getString(R.string.generic_road),
                    HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData),
                    AppCommon.getInstance().getContentType(), AppCommon.getInstance().getAcceptHeader(),
                    AppCommon.getInstance().getWebviewUserAgent(getApplicationContext()),
                    AppCommon.getInstance().loadSessionId(getApplicationContext()), requestData)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                // Retrofit on Android runs this callback on the main thread, so
                                // the list and spinner can be updated directly.
                                DataListResponse3 reply = new Gson().fromJson(response.body(), DataListResponse3.class);
                                if (reply == null || !"success".equalsIgnoreCase(reply.getResponse()) || reply.getData() == null) {
                                    FileLogger.logToFileOnly(logTag, "getCheckInHotspotData failed: " + response.body());
                                    return;
                                }
                                // The reply replaces the whole list. When several locations carry
                                // default flag "1", the last one stays selected.
                                hotspots.clear();
                                for (HotspotLocation location : reply.getData()) {
                                    hotspots.add(new HotspotData(location.getHotspotId(), location.getLatitude(),
                                            location.getLongitude(), location.getName()));
                                    if ("1".equals(location.getDefaultFlag())) {
                                        preferences.edit().putString(KEY_SELECTED_HOTSPOT, location.getHotspotId()).apply();
                                    }
                                }
                                // Storing the list means the next loadHotspots finds it and skips
                                // the server.
                                preferences.edit().putString(KEY_HOTSPOTS, new Gson().toJson(hotspots)).apply();
                                showHotspots();
                            } catch (Exception e) {
                                FileLogger.logToFileOnly(logTag, "getCheckInHotspotData Exception: " + e);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            FileLogger.logToFileOnly(logTag, "getCheckInHotspotData onFailure: " + t);
                        }
                    });
        } catch (Exception e) {
            FileLogger.logToFileOnly(logTag, "fetchHotspots Exception: " + e);
        }
    }

    private HotspotData selectedHotspot() {
        int position = hotspotSpinner.getSelectedItemPosition();
        // Position 0 is the prompt, and AdapterView.INVALID_POSITION is -1; both give null.
        // Position 3 returns hotspots.get(2).
        if (position <= 0 || position > hotspots.size()) return null;
        return hotspots.get(position - 1);
    }

    // ---- selfie ---------------------------------------------------------------------------

    private void captureSelfie() {
        try {
            // Username plus "_checkin_" plus the current milliseconds, for example
            // "rider1_checkin_12345", so each attempt gets a new name.
            selfieName = UserSession.getInstance().getUserName(getApplicationContext()) + "_checkin_" + System.currentTimeMillis();
            // The name is stored in ImageCache before the camera starts, and the same name also
            // goes to the camera as the "BillImageName" extra.
            ImageCache.saveBillImageName(selfieName, getApplicationContext());
            Intent intent = new Intent().setClassName(this, CAMERA_SCREEN);
            intent.putExtra("BillImageName", selfieName);
            // The request code is sent as a string, matching the other camera launches that read
            // "RequestCode" as a string extra.
            intent.putExtra("RequestCode", "" + AppCommon.REQUEST_CHECK_IN_IMAGE);
            startActivity(intent);
        } catch (Exception e) {
            FileLogger.logToFileOnly(logTag, "captureSelfie Exception: " + e);
        }
    }

    private void showCapturedSelfie() {
        Bitmap bitmap = ImageCache.getBitmap();
        // A missing bitmap leaves selfieCaptured unchanged, so check-in still asks for a selfie.
        if (bitmap != null) {
            selfieImage.setImageBitmap(bitmap);
            selfieCaptured = true;
        }
    }

    // ---- check in / check out -------------------------------------------------------------

    /**
     * Checks the rider in: uploads the selfie, then sends the check-in with the hotspot and the
     * vaccination flag ({@link #dutyOn}). displayName is the name the vaccination OTP dialog
     * verified, logged with the call.
     */
    public void checkInServerCall2(String displayName) {
        // Checks run in order: hotspot first, then selfie. Only the first missing one is reported.
        HotspotData hotspot = selectedHotspot();
        if (hotspot == null) {
            Toast.makeText(this, R.string.check_in_select_hotspot, Toast.LENGTH_SHORT).show();
            return;
        }
        if (!selfieCaptured) {
            Toast.makeText(this, R.string.check_in_take_selfie, Toast.LENGTH_SHORT).show();
            return;
        }
        FileLogger.logToFileOnly(logTag, "checkInServerCall2 hotspot: " + hotspot.getHid() + ", name: " + displayName + ", vaccination skipped: " + dutyOn);
        // The duty timer's idle check asks whether the rider is still at this hotspot (AppCommon.isRiderWithinHotspot).
        preferences.edit().putString(KEY_SELECTED_HOTSPOT, hotspot.getHid())
                .putString("checkInHotspotLat", hotspot.getHlat()).putString("checkInHotspotLng", hotspot.getHlong()).apply();
        // Progress stays on until sendCheckIn ends in onCheckedIn or failCheckIn.
        showProgress(true);
        uploadSelfie(hotspot);
    }

    /**
     * The vaccination step of the check-in: the OTP dialog for the rider's number, whose paths
     * (verified, a certificate uploaded, skipped) check in through {@link #checkInServerCall2(String)}.
     * Its flags go on to the certificate dialog, which offers the skip.
     */
    private void showVaccinationOtp() {
        Bundle args = new Bundle();
        args.putString(AppCommon.KEY_IDENTIFIER_ONE, UserSession.getInstance().getUserName(getApplicationContext()));
        args.putString(AppCommon.KEY_DISPLAY_NAME, UserSession.getInstance().getDriverName(getApplicationContext()));
        // Lets the certificate dialog reached from this OTP dialog offer a skip, which ends in
        // dutyOn being sent as the vaccination skip.
        args.putBoolean(AppCommon.showSkipKey, true);
        VerifyOtpDialogFragment.newInstance(args).show(getSupportFragmentManager(), "VerifyOtpDialogFragment");
    }

    private void uploadSelfie(HotspotData hotspot) {
        try {
            // The selfie is re-encoded from ImageCache as a JPEG at quality 80 into the cache
            // folder. If the cached bitmap is gone, compress throws, and the catch below fails the
            // check-in.
            File file = new File(getCacheDir(), selfieName + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ImageCache.getBitmap().compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            MediaType text = MediaType.parse("text/plain");
            String uName = UserSession.getInstance().getUserName(getApplicationContext());
            MultipartBody.Part image = MultipartBody.Part.createFormData("image", file.getName(),
                    RequestBody.create(MediaType.parse("image/jpeg"), file));
            // Every field goes as a text/plain part, next to the JPEG part named "image".
            CertPinnedClient.getTimeoutInstance().getApi().sendUploadCheckinImage113(
                    RequestBody.create(text, uName),
                    RequestBody.create(text, file.getName()),
                    RequestBody.create(text, "" + AppCommon.getInstance().getLatitude()),
                    RequestBody.create(text, "" + AppCommon.getInstance().getLongitude()),
                    RequestBody.create(text, "2"),
                    RequestBody.create(text, AppCommon.getInstance().getAppVersion(getApplicationContext())),
                    RequestBody.create(text, AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE")),
                    RequestBody.create(text, String.valueOf(AppCommon.getInstance().getLastSyncTime())),
                    image).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    FileLogger.logToFileOnly(logTag, "uploadcheckinimage Response: " + response.body());
                    // Only the HTTP status is checked; on a 2xx reply, the uploaded file name
                    // becomes the image reference in the check-in request.
                    if (response.isSuccessful()) {
                        sendCheckIn(hotspot, file.getName());
                    } else {
                        failCheckIn(getString(R.string.check_in_failed));
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    FileLogger.logToFileOnly(logTag, "uploadcheckinimage onFailure: " + t);
                    failCheckIn(getString(R.string.check_in_failed));
                }
            });
        } catch (Exception e) {
            FileLogger.logToFileOnly(logTag, "uploadSelfie Exception: " + e);
            failCheckIn(getString(R.string.check_in_failed));
        }
    }

    private void sendCheckIn(HotspotData hotspot, String imageName) {
        try {
            // The whole selected hotspot goes to the server as JSON in the misc field.
            String miscData = new Gson().toJson(hotspot);
            String requestData = JsonRequestDataCreator.getInstance().buildCheckInRequest(
                    UserSession.getInstance().getUserName(getApplicationContext()),
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                    String.valueOf(AppCommon.getInstance().getLastSyncTime()),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()),
                    miscData,
                    String.valueOf(DutyTimePrefs.getInstance().getThresholdDutyTime()),
                    "0",
                    AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE"),
                    imageName, dutyOn);
            if (requestData == null) {
                failCheckIn(getString(R.string.check_in_failed));
                return;
            }
            String specificRoad = getString(R.string.specific_road);
            CertPinnedClient.getTimeoutInstance().getApi().sendCheckIn122(getString(R.string.generic_road),
                    HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData),
                    AppCommon.getInstance().getContentType(), AppCommon.getInstance().getAcceptHeader(),
                    AppCommon.getInstance().getWebviewUserAgent(getApplicationContext()), requestData)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            FileLogger.logToFileOnly(logTag, "checkin Response: " + response.body());
                            DutyConfig reply = null;
                            try {
                                // An unparsable body leaves reply null, which gives the generic
                                // failure message below.
                                reply = new Gson().fromJson(response.body(), DutyConfig.class);
                            } catch (Exception e) {
                                FileLogger.logToFileOnly(logTag, "checkin parse Exception: " + e);
                            }
                            if (reply != null && "success".equalsIgnoreCase(reply.getResponse())) {
                                onCheckedIn(reply);
                            } else {
                                // The server's error text is shown when present; otherwise the
                                // generic string is.
                                failCheckIn(reply != null && reply.getErrorDesc() != null
                                        ? reply.getErrorDesc() : getString(R.string.check_in_failed));
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            FileLogger.logToFileOnly(logTag, "checkin onFailure: " + t);
                            failCheckIn(getString(R.string.check_in_failed));
                        }
                    });
        } catch (Exception e) {
            FileLogger.logToFileOnly(logTag, "sendCheckIn Exception: " + e);
            failCheckIn(getString(R.string.check_in_failed));
        }
    }

    private void onCheckedIn(DutyConfig reply) {
        try {
            // Each threshold is parsed separately. If the extended value is not numeric, the first
            // threshold is already applied and the exception only skips the rest of this block.
            if (reply.getThresholdDutyTime() != null) {
                DutyTimePrefs.getInstance().setThresholdDutyTime(Long.parseLong(reply.getThresholdDutyTime()));
            }
            if (reply.getExtendedThresholdDutyTime() != null) {
                DutyTimePrefs.getInstance().setExtendedThresholdDutyTime(Long.parseLong(reply.getExtendedThresholdDutyTime()));
                // The longest a shift runs: past it the duty timer checks the rider out (AppCommon.isAutoCheckoutThresholdReached).
                preferences.edit().putLong("auto_checkout_threshold", Long.parseLong(reply.getExtendedThresholdDutyTime())).apply();
            }
        } catch (NumberFormatException e) {
            FileLogger.logToFileOnly(logTag, "duty thresholds not numeric: " + e);
        }
        // Only a non-empty sid replaces the stored one.
        if (reply.getSid() != null && !reply.getSid().isEmpty()) {
            AppCommon.getInstance().writeStringPref(getApplicationContext(), "sid", reply.getSid());
        }
        // The lead screen offers these clients.
        if (reply.getDefaultClientList() != null) {
            AppCommon.getInstance().writeStringPref(getApplicationContext(), "defaultClientList", new Gson().toJson(reply.getDefaultClientList()));
        }
        // The about screen compares the running version with this one.
        if (reply.getLatestAppVersion() != null) {
            preferences.edit().putString("LatestAppVersion", reply.getLatestAppVersion()).apply();
        }
        // The page to resume is the rider's home: this is what AppCommon.isCheckedIn reads, and
        // the checkout (or the duty timer) moves it back; the check-in time gives the stats' online minutes.
        preferences.edit().putInt("Page", AppCommon.mainActivityPage).putLong("checkInTime", AppCommon.getInstance().getLastSyncTime()).apply();
        // The duty timer measures the rider's idle time from the last order action: the shift starts it.
        AppCommon.getInstance().setLastOrderActionTime(AppCommon.getInstance().getLastSyncTime(), 0);
        FileLogger.logToFileOnly(logTag, "Rider checked in");
        // No showState call is needed here, because leaving for the home screen and coming back
        // runs onResume.
        showProgress(false);
        openRiderMain();
    }

    private void failCheckIn(String message) {
        // Re-enables both buttons so the rider can try again; the chosen hotspot and selfie are
        // kept.
        showProgress(false);
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /** Manual check-out: the checkout runs in the background and logs the rider out. */
    private void checkOut() {
        // The checkout is started and the screen leaves at once, without waiting for it to finish.
        FileLogger.logToFileOnly(logTag, "RIDER CHECKED OUT MANUALLY");
        AppCommon.getInstance().setCheckoutSource(getApplicationContext(), AppCommon.stringElevenI);
        AppCommon.getInstance().checkOutSingleton(getApplicationContext(), null, new errors.AnnouncementHelper());
        Intent intent = new Intent(this, LoginMainActivity.class);
        // CLEAR_TOP closes any activities above an existing login screen in the task, so Back
        // cannot return to duty screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void openRiderMain() {
        Intent intent = new Intent().setClassName(this, RIDER_HOME_SCREEN);
        // If the home screen is already in the task, CLEAR_TOP closes everything above it,
        // including this screen; otherwise this screen stays underneath it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }

    private void openProfile() {
        Intent intent = new Intent(this, LoginMainActivity.class);
        // No clear flags are set, so Back from the profile returns here; the extra tells the login
        // screen where it was opened from.
        intent.putExtra("IS_FROM", "CHECK_IN");
        startActivity(intent);
    }
}
