/*
 * Guides a new rider through joining. It shows the joining hotspot and the team lead's number,
 * takes a selfie through a camera screen, and reports the rider at the hotspot. It then polls
 * until the server returns check-in hotspots and hands over to CheckIn. Progress lives in default
 * SharedPreferences: the reported flag decides which call refresh makes, and together with the
 * completion value it picks which of three layouts showStep reveals. Each server call is built by
 * JsonRequestDataCreator, then signed and queued by send, and its callback updates views and
 * preferences. The camera screen hands the selfie back through the static onSelfieCaptured, which
 * reaches the resumed instance or leaves a flag for onResume.
 */
package com.pridatro.drarotro.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.data.model.login.response.GetJoiningDetailsResponse;
import com.pridatro.drarotro.data.model.login.response.GetReportingRefreshDataResponse;
import com.pridatro.drarotro.data.model.login.response.HotspotData;
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import app.common.AppCommon;
import app.common.HmacSigner;
import app.device.UserSession;
import app.image.ImageCache;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.request.JsonRequestDataCreator;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * First day of a new rider: shows the joining hotspot and the team lead's number, the rider takes
 * a selfie there and reports at the hotspot; once the team lead has verified the rider
 * (getReportingRefreshData returns the check-in hotspots) the rider proceeds to CheckIn.
 */
public class JoiningHotspotActivity extends AppCompatActivity {

    private static final String logTag = "JoiningHotspot";
    /** "0" while joining is pending (set by BaseViewModel), "1" once verified. */
    private static final String KEY_JOINING_COMPLETED = "JoiningProcessCompleted";
    /**
     * Set to true only after a successful reportedAtHotspot reply and removed in proceedToCheckIn.
     * While true, refresh polls the reporting status instead of reloading the joining details.
     */
    private static final String KEY_REPORTED = "JoiningReportedAtHotspot";
    /* Named, not referenced: the camera screen sits on the whole order flow (see CheckIn). */
    private static final String CAMERA_SCREEN = "com.pridatro.drarotro.Activity.CameraLauncherActivity";

    /**
     * Points at the instance between onResume and onPause, so the static onSelfieCaptured can
     * reach the screen the rider sees. It is weak, so a finished activity is not kept alive by
     * this static field.
     */
    private static WeakReference<JoiningHotspotActivity> visible = new WeakReference<>(null);
    /**
     * Set when the selfie arrives while no instance is resumed, and consumed by the next onResume.
     * It is volatile because it is read and written from static code that may run outside this
     * instance.
     */
    private static volatile boolean selfiePending = false;

    private SharedPreferences preferences;
    /**
     * Filled from stored or fetched replies; while it stays empty, tapping the call layout does
     * nothing.
     */
    private String tlPhone = "";
    /**
     * Becomes true only when showSelfie finds a bitmap in ImageCache, and it gates both the report
     * button and reportAtHotspot.
     */
    private boolean selfieCaptured = false;

    private View reportingLayout;
    private View congratulationLayout;
    private View proceedLayout;
    private TextView titleText;
    private TextView hotspotText;
    private TextView photoText;
    private TextView firstLabel;
    private TextView secondLabel;
    private TextView fifthLabel;
    private ImageView capturedImage;
    private Button reportButton;

    /** Called by the camera screen once the joining selfie is saved in ImageCache. */
    public static void onSelfieCaptured() {
        // runOnUiThread keeps the view update on the main thread whichever thread calls this
        // method.
        JoiningHotspotActivity activity = visible.get();
        if (activity != null) {
            activity.runOnUiThread(activity::showSelfie);
        } else {
            selfiePending = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_joining_hotspot);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        reportingLayout = findViewById(R.id.reportingRelative);
        congratulationLayout = findViewById(R.id.congratulationRelative);
        proceedLayout = findViewById(R.id.proceedscreen);
        titleText = findViewById(R.id.titletv);
        hotspotText = findViewById(R.id.toolbartitle);
        photoText = findViewById(R.id.riderphototext);
        firstLabel = findViewById(R.id.firstlabel);
        secondLabel = findViewById(R.id.secondlabel);
        fifthLabel = findViewById(R.id.fifthlabel);
        capturedImage = findViewById(R.id.capturedimage);
        reportButton = findViewById(R.id.reportbutton);

        String riderName = UserSession.getInstance().getUserName(getApplicationContext());
        ((TextView) findViewById(R.id.ridername)).setText(riderName);
        ((TextView) findViewById(R.id.riderid)).setText(AppCommon.getInstance().getMobileNo(getApplicationContext()));

        findViewById(R.id.profilelogo).setOnClickListener(v -> openProfile());
        findViewById(R.id.refreshicon).setOnClickListener(v -> refresh());
        findViewById(R.id.callingLay).setOnClickListener(v -> callTeamLead());
        findViewById(R.id.cameralayout).setOnClickListener(v -> captureSelfie());
        reportButton.setOnClickListener(v -> reportAtHotspot());
        findViewById(R.id.refreshbutton).setOnClickListener(v -> fetchReportingStatus());
        findViewById(R.id.proceedbutton).setOnClickListener(v -> proceedToCheckIn());

        // showStep runs first so the right layout shows from the saved flags, then the stored
        // replies fill it, then refresh replaces them with server data.
        showStep();
        showStoredDetails();
        refresh();
    }

    /** What the login stored ("JOINING_DETAILS", "REPORTING_REFRESH_DATA"), shown before any refresh. */
    private void showStoredDetails() {
        try {
            String joining = preferences.getString("JOINING_DETAILS", "");
            if (joining != null && !joining.isEmpty()) {
                showJoiningDetails(new Gson().fromJson(joining, GetJoiningDetailsResponse.class));
            }
            // This is read after the joining details, so a stored team lead phone from the
            // reporting reply overrides the one from the joining reply.
            String reporting = preferences.getString("REPORTING_REFRESH_DATA", "");
            if (reporting != null && !reporting.isEmpty()) {
                tlPhone = new Gson().fromJson(reporting, GetReportingRefreshDataResponse.class).getTlPhone();
            }
        } catch (Exception e) {
            FileLogger.logToFileOnly(logTag, "showStoredDetails Exception: " + e);
        }
    }

    private void showJoiningDetails(GetJoiningDetailsResponse details) {
        titleText.setText(details.getJoiningHeading());
        photoText.setText(details.getJoiningMsg());
        hotspotText.setText(hotspotNames(details.getJoiningLatLong()));
        tlPhone = details.getTlContactNo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registers this instance before the pending check, so a later onSelfieCaptured call goes
        // straight to it.
        visible = new WeakReference<>(this);
        if (selfiePending) {
            selfiePending = false;
            showSelfie();
        }
    }

    @Override
    protected void onPause() {
        // Clears the reference only if it still points here, so a newer instance that already
        // resumed is not unregistered.
        if (visible.get() == this) visible = new WeakReference<>(null);
        super.onPause();
    }

    private void showStep() {
        // A missing value counts as "0", pending. For example, completed false with reported false
        // shows the reporting layout, completed false with reported true shows the congratulation
        // layout, and completed true shows the proceed layout whatever the reported flag says.
        boolean completed = "1".equals(preferences.getString(KEY_JOINING_COMPLETED, "0"));
        boolean reported = preferences.getBoolean(KEY_REPORTED, false);
        reportingLayout.setVisibility(!completed && !reported ? View.VISIBLE : View.GONE);
        congratulationLayout.setVisibility(!completed && reported ? View.VISIBLE : View.GONE);
        proceedLayout.setVisibility(completed ? View.VISIBLE : View.GONE);
        // Re-derived on every call, which is how the button comes back after reportAtHotspot
        // disables it.
        reportButton.setEnabled(selfieCaptured);
    }

    private void refresh() {
        if (preferences.getBoolean(KEY_REPORTED, false)) {
            fetchReportingStatus();
        } else {
            fetchJoiningDetails();
        }
    }

    private void showSelfie() {
        // If no bitmap is cached yet, nothing changes and the report button stays disabled.
        Bitmap bitmap = ImageCache.getBitmap();
        if (bitmap != null) {
            capturedImage.setImageBitmap(bitmap);
            selfieCaptured = true;
            showStep();
        }
    }

    private void captureSelfie() {
        // The image name is the user name plus a suffix, so a user named r1 saves as r1_joining.
        // It is stored in ImageCache before the camera opens and also passed as an extra.
        String name = UserSession.getInstance().getUserName(getApplicationContext()) + "_joining";
        ImageCache.saveBillImageName(name, getApplicationContext());
        Intent intent = new Intent().setClassName(this, CAMERA_SCREEN);
        intent.putExtra("BillImageName", name);
        // The request code goes as a string, built by concatenating it to an empty string.
        intent.putExtra("RequestCode", "" + AppCommon.REQUEST_RIDER_SELFIE);
        startActivity(intent);
    }

    private void callTeamLead() {
        if (tlPhone == null || tlPhone.isEmpty()) return;
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tlPhone)));
    }

    /**
     * Joins the hotspot names with commas, so hotspots A and B give "A, B". A null or empty list
     * gives an empty string.
     */
    private static String hotspotNames(List<HotspotData> list) {
        StringBuilder names = new StringBuilder();
        if (list != null) {
            for (HotspotData hotspot : list) {
                if (names.length() > 0) names.append(", ");
                names.append(hotspot.getHname());
            }
        }
        return names.toString();
    }

    /**
     * Any runtime exception from the reply counts as failure, just like a null reply or a response
     * other than "success" (compared ignoring case).
     */
    private static boolean isSuccess(com.pridatro.drarotro.data.model.base.BaseResponse reply) {
        try {
            return reply != null && "success".equalsIgnoreCase(reply.getResponse());
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Returns null when reply is null, because the resulting NullPointerException is caught here;
     * showError then falls back to the generic message.
     */
    private static String errorOf(com.pridatro.drarotro.data.model.base.BaseResponse reply) {
        try {
            return reply.getErrordesc();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Sends one "/grabriderapp/" call signed like the other calls of the app.
     */
    private void send(String requestData, Callback<String> callback) {
        // The signature is an HMAC-SHA256 hex over the exact request body, keyed by this string
        // resource, so requestData must not change after signing.
        String specificRoad = getString(R.string.specific_road);
        CertPinnedClient.getTimeoutInstance().getApi().sendDraroTroApp1(getString(R.string.generic_road),
                HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData),
                AppCommon.getInstance().getContentType(), AppCommon.getInstance().getAcceptHeader(),
                AppCommon.getInstance().getWebviewUserAgent(getApplicationContext()),
                AppCommon.getInstance().loadSessionId(getApplicationContext()), requestData).enqueue(callback);
    }

    private String uName() {
        return UserSession.getInstance().getUserName(getApplicationContext());
    }

    private String dateTime() {
        // The last sync time, sent as its decimal string.
        return String.valueOf(AppCommon.getInstance().getLastSyncTime());
    }

    private String imei() {
        return AppCommon.getInstance().readStringOrImei(getApplicationContext(), "DeviceIMEI", "NONE");
    }

    /** "GetHotspotDetails": the joining hotspot, its message and the team lead's number. */
    private void fetchJoiningDetails() {
        String requestData = JsonRequestDataCreator.getInstance().buildHotspotDetailsRequest(uName(), dateTime(),
                AppCommon.getInstance().getAppVersion(getApplicationContext()), imei(),
                AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                AppCommon.getInstance().loadSessionId(getApplicationContext()));
        // No request is sent, and no message is shown, if the request data cannot be built.
        if (requestData == null) return;
        send(requestData, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A null body makes Gson return null. isSuccess then fails, errorOf returns
                    // null, and the generic failure toast appears.
                    GetJoiningDetailsResponse reply = new Gson().fromJson(response.body(), GetJoiningDetailsResponse.class);
                    if (!isSuccess(reply)) {
                        showError(errorOf(reply));
                        return;
                    }
                    showJoiningDetails(reply);
                    // The raw body is kept only after the details were shown without error, so
                    // showStoredDetails can show it on the next launch before any refresh.
                    preferences.edit().putString("JOINING_DETAILS", response.body()).apply();
                } catch (Exception e) {
                    FileLogger.logToFileOnly(logTag, "GetHotspotDetails Exception: " + e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                FileLogger.logToFileOnly(logTag, "GetHotspotDetails onFailure: " + t);
                showError(null);
            }
        });
    }

    /** "reportedAtHotspot": the rider tells the team lead that they are at the hotspot. */
    private void reportAtHotspot() {
        if (!selfieCaptured) {
            Toast.makeText(this, R.string.check_in_take_selfie, Toast.LENGTH_SHORT).show();
            return;
        }
        String requestData = JsonRequestDataCreator.getInstance().buildReportedAtHotspotRequest(uName(), dateTime(),
                AppCommon.getInstance().getAppVersion(getApplicationContext()), imei(),
                AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                AppCommon.getInstance().loadSessionId(getApplicationContext()));
        if (requestData == null) return;
        // Disabled while the call is in flight so repeated taps don't send duplicate reports. Both
        // callbacks end in showStep, which re-enables it from selfieCaptured.
        reportButton.setEnabled(false);
        send(requestData, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    com.pridatro.drarotro.data.model.base.BaseResponse reply =
                            new Gson().fromJson(response.body(), com.pridatro.drarotro.data.model.base.BaseResponse.class);
                    if (isSuccess(reply)) {
                        // Once saved, the next showStep shows the congratulation layout and
                        // refresh switches to polling fetchReportingStatus.
                        preferences.edit().putBoolean(KEY_REPORTED, true).apply();
                        firstLabel.setText(R.string.joining_reported);
                        secondLabel.setText(R.string.joining_wait_for_verification);
                    } else {
                        showError(errorOf(reply));
                    }
                } catch (Exception e) {
                    FileLogger.logToFileOnly(logTag, "reportedAtHotspot Exception: " + e);
                }
                // This sits outside the try, so the layout and button are restored even when
                // parsing the reply throws.
                showStep();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                FileLogger.logToFileOnly(logTag, "reportedAtHotspot onFailure: " + t);
                showError(null);
                showStep();
            }
        });
    }

    /**
     * "getReportingRefreshData": once the team lead has verified the rider the reply carries the
     * check-in hotspots, stored for CheckIn, and joining is complete.
     */
    private void fetchReportingStatus() {
        String requestData = JsonRequestDataCreator.getInstance().buildReportingRefreshRequest(uName(), dateTime(),
                AppCommon.getInstance().getAppVersion(getApplicationContext()), imei(),
                AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                AppCommon.getInstance().loadSessionId(getApplicationContext()));
        if (requestData == null) return;
        send(requestData, new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    GetReportingRefreshDataResponse reply = new Gson().fromJson(response.body(), GetReportingRefreshDataResponse.class);
                    // An unsuccessful reply returns before showStep, so the visible layout stays
                    // as it was.
                    if (!isSuccess(reply)) {
                        showError(errorOf(reply));
                        return;
                    }
                    preferences.edit().putString("REPORTING_REFRESH_DATA", response.body()).apply();
                    tlPhone = reply.getTlPhone();
                    secondLabel.setText(reply.getDesc());
                    List<HotspotData> checkInHotspots = reply.getCheckinLatLong();
                    // Only a non-empty hotspot list completes joining; an empty or missing list
                    // keeps the rider waiting and shows the server's message instead.
                    if (checkInHotspots != null && !checkInHotspots.isEmpty()) {
                        // The check-in hotspots and the completion value are written in one edit,
                        // so showStep below sees "1" and shows the proceed layout.
                        preferences.edit()
                                .putString("KEY_HOTS_POT", new Gson().toJson(checkInHotspots))
                                .putString(KEY_JOINING_COMPLETED, "1")
                                .apply();
                        fifthLabel.setText(getString(R.string.joining_verified, hotspotNames(checkInHotspots)));
                    } else {
                        firstLabel.setText(reply.getBeforeReportingMessage());
                    }
                    showStep();
                } catch (Exception e) {
                    FileLogger.logToFileOnly(logTag, "getReportingRefreshData Exception: " + e);
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                FileLogger.logToFileOnly(logTag, "getReportingRefreshData onFailure: " + t);
                showError(null);
            }
        });
    }

    private void proceedToCheckIn() {
        // KEY_JOINING_COMPLETED stays "1" while the reported flag is removed.
        preferences.edit().putString("isFirstTimeUser", "0").remove(KEY_REPORTED).apply();
        Intent intent = new Intent(this, CheckIn.class);
        // CLEAR_TOP together with finish removes this screen, so back does not return to joining.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        finish();
    }

    private void openProfile() {
        Intent intent = new Intent(this, LoginMainActivity.class);
        intent.putExtra("IS_FROM", "CHECK_IN");
        startActivity(intent);
    }

    /**
     * A null or empty message falls back to the check_in_failed string.
     */
    private void showError(String message) {
        Toast.makeText(this, message != null && !message.isEmpty() ? message : getString(R.string.check_in_failed),
                Toast.LENGTH_LONG).show();
    }
}
