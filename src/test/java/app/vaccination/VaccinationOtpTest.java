package app.vaccination;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.common.AppCommon;

import com.pridatro.drarotro.Activity.CheckIn;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.LearnSteps;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/**
 * The vaccination step of the check-in: the beneficiary's OTP verifies the status and checks the
 * rider in; a status the registry lacks is proven by uploading the certificate instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStartTest.PlayServicesPresent.class, LearnSteps.MainThreadCallbacks.class},
    instrumentedPackages = "retrofit2")
public class VaccinationOtpTest {

  /** The phone's gallery, a device: its pictures are image/jpeg (their bytes: registerInputStream). */
  public static class Gallery extends ContentProvider {
    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return "image/jpeg"; }
    @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String s, String[] a) { return 0; }
    @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
  }

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** Logs in and opens the check-in screen the app goes to, the phone at the rider's hotspot. */
  private CheckIn checkInScreen() throws Exception {
    Intent next = RiderJourney.acceptAgreement(
        RiderJourney.logIn(server, "9876543210", "Rider@123", "getAgreementData"));
    RiderJourney.standAt(RiderJourney.HOTSPOT_LAT, RiderJourney.HOTSPOT_LNG);
    return Robolectric.buildActivity(CheckIn.class, next).setup().get();
  }

  /** Shows the OTP dialog for the beneficiary, asks for the OTP, types it and verifies it. */
  private Dialog verifyByOtp(CheckIn checkIn, String name) throws Exception {
    Bundle args = new Bundle();
    args.putString(AppCommon.KEY_IDENTIFIER_ONE, "9876543210");
    args.putString(AppCommon.KEY_IDENTIFIER_TWO, name);
    args.putString(AppCommon.KEY_DISPLAY_NAME, name);
    VerifyOtpDialogFragment otpDialog = VerifyOtpDialogFragment.newInstance(args);
    otpDialog.show(checkIn.getSupportFragmentManager(), "otp");
    ShadowLooper.idleMainLooper();
    otpDialog.getView().findViewById(R.id.tv_resend_otp).performClick();
    RiderJourney.waitForCall(server, "getVaccinationOtp");
    String otp = server.store().otpSentTo("9876543210");
    int[] boxes = {R.id.et_first, R.id.et_second, R.id.et_third, R.id.et_fourth, R.id.et_fifth, R.id.et_sixth};
    for (int i = 0; i < boxes.length; i++) {
      ((EditText) otpDialog.getView().findViewById(boxes[i])).setText(otp.substring(i, i + 1));
    }
    otpDialog.getView().findViewById(R.id.tv_verify_otp).performClick();
    RiderJourney.waitForCall(server, "verifyVaccinationStatusOTP");
    return ShadowDialog.getLatestDialog();
  }

  private static String text(Dialog dialog, int id) {
    return ((TextView) dialog.findViewById(id)).getText().toString();
  }

  @Test
  public void verifiedVaccinationChecksTheRiderIn() throws Exception {
    CheckIn checkIn = checkInScreen();
    Spinner hotspots = checkIn.findViewById(R.id.checkInHotspotSpinner);
    for (int i = 0; i < 50 && hotspots.getCount() < 2; i++) RiderJourney.waitForCall(server, "none");
    for (int i = 0; i < hotspots.getCount(); i++) {
      if ("Koramangala hub".equals(hotspots.getItemAtPosition(i))) hotspots.setSelection(i);
    }
    checkIn.findViewById(R.id.checkInSelfieButton).performClick();
    RiderJourney.takePhoto(RiderJourney.nextStartedActivity());

    Dialog verified = verifyByOtp(checkIn, "Ravi Kumar");
    assertEquals("Fully vaccinated", text(verified, R.id.tv_msgTitle));
    assertEquals("Ravi Kumar has 2 doses on record", text(verified, R.id.tv_msg));
    verified.findViewById(R.id.tv_proceed).performClick();
    RiderJourney.waitForCall(server, "/api/auth/authorization/v2/checkin");
    assertTrue(server.store().rider("9876543210").get("checkedIn").getAsBoolean());
    assertEquals(2, server.store().rider("9876543210").get("vaccinationDoses").getAsInt());
  }

  @Test
  public void unregisteredStatusIsProvenByACertificate() throws Exception {
    CheckIn checkIn = checkInScreen();
    Dialog refused = verifyByOtp(checkIn, "Ravi K");
    assertEquals("No vaccination is registered for Ravi K", text(refused, R.id.tv_msg));
    refused.findViewById(R.id.tv_proceed).performClick();
    RiderJourney.waitForCall(server, "getVaccinationDetails");
    View certificate = null;
    for (Fragment f : checkIn.getSupportFragmentManager().getFragments()) {
      if (f instanceof VaccinationCertificateDialog) certificate = f.getView();
    }
    certificate.findViewById(R.id.rb_partially_vaccinated).performClick();
    certificate.findViewById(R.id.tv_upload_proceed).performClick();
    ShadowLooper.idleMainLooper();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // from the gallery

    // The gallery hands back the picture the rider picks.
    ByteArrayOutputStream picture = new ByteArrayOutputStream();
    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
    Uri picked = Uri.parse("content://gallery.standin/certificate.jpg");
    Robolectric.setupContentProvider(Gallery.class, "gallery.standin");
    shadowOf(checkIn.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture.toByteArray()));
    shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpeg", "image/jpeg");
    ShadowActivity.IntentForResult pick = shadowOf(checkIn).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
    shadowOf(checkIn).receiveResult(pick.intent, Activity.RESULT_OK,
        new Intent().setData(picked));
    RiderJourney.waitForCall(server, "/Grabapi/Grabriderapp/uploadimagewaf");

    assertEquals("31", server.store().list("uploads").get(server.store().list("uploads").size() - 1)
        .get("event").getAsString());
    assertEquals("Congratulations!", ((TextView) certificate.findViewById(R.id.tv_response_header)).getText().toString());
  }
}
