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
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;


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
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * The vaccination step that the check-in opens: the OTP sent to the rider's number verifies his
 * status and checks him in; a refused OTP leads on to uploading the certificate instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStartTest.PlayServicesPresent.class, LearnSteps.MainThreadCallbacks.class},
    instrumentedPackages = "retrofit2")
public class VaccinationOtpTest {

  /** The phone's gallery, a device: its pictures are image/jpeg (their bytes: registerInputStream). */
  public static class Gallery extends ContentProvider {
    @Override public boolean onCreate() { return true; }
    /**
     * Any uri is reported as image/jpeg; the picked picture's type is resolved through this
     * method.
     */
    @Override public String getType(Uri uri) { return "image/jpeg"; }
    /**
     * query returns no cursor, and the picture's bytes come from the resolver's
     * registerInputStream instead of this provider.
     */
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

  /**
   * Logs in, opens the check-in screen the app goes to, the phone at the rider's hotspot, picks the
   * hotspot, takes the selfie and taps check in, which opens the vaccination OTP dialog.
   */
  private CheckIn tapCheckIn() throws Exception {
    // Logging in waits for the getAgreementData call, and accepting the agreement gives the intent
    // the app moves to next, which builds the check-in screen.
    Intent next = RiderJourney.acceptAgreement(
        RiderJourney.logIn(server, "9876543210", "Rider@123", "getAgreementData"));
    // The location is set before the check-in screen is built.
    RiderJourney.standAt(RiderJourney.HOTSPOT_LAT, RiderJourney.HOTSPOT_LNG);
    CheckIn checkIn = Robolectric.buildActivity(CheckIn.class, next).setup().get();
    RiderJourney.pickHotspotAndTakeSelfie(checkIn, "Koramangala hub");
    checkIn.findViewById(R.id.checkInButton).performClick();
    return checkIn;
  }

  /** In the OTP dialog: gets an OTP on the rider's number, types it (or a wrong one) and verifies it. */
  private Dialog verifyByOtp(CheckIn checkIn, boolean rightOtp) throws Exception {
    View otpDialog = RiderJourney.dialogShown(checkIn, VerifyOtpDialogFragment.class);
    // The test taps resend to get a code, then waits for the toast naming the number it went to.
    RiderJourney.tap(otpDialog.findViewById(R.id.tv_resend_otp));
    RiderJourney.waitForCall(server, "getVaccinationOtp");
    RiderJourney.waitUntil(() -> "OTP sent to 9876543210".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals("OTP sent to 9876543210", ShadowToast.getTextOfLatestToast());
    String otp = server.store().otpSentTo("9876543210");
    // Only the first digit is changed, to "0" if it was 9 and to "9" otherwise, so the code is
    // sure to differ: "123456" becomes "923456".
    if (!rightOtp) otp = (otp.charAt(0) == '9' ? "0" : "9") + otp.substring(1);
    // Six boxes take one character each, so the code must have at least six characters or
    // substring throws.
    int[] boxes = {R.id.et_first, R.id.et_second, R.id.et_third, R.id.et_fourth, R.id.et_fifth, R.id.et_sixth};
    for (int i = 0; i < boxes.length; i++) {
      ((EditText) otpDialog.findViewById(boxes[i])).setText(otp.substring(i, i + 1));
    }
    otpDialog.findViewById(R.id.tv_verify_otp).performClick();
    RiderJourney.waitForCall(server, "verifyVaccinationStatusOTP");
    // The outcome dialog is recognised by carrying a tv_msgTitle view.
    return RiderJourney.dialogWith(R.id.tv_msgTitle);
  }

  private static String text(Dialog dialog, int id) {
    return ((TextView) dialog.findViewById(id)).getText().toString();
  }

  @Test
  public void verifiedVaccinationChecksTheRiderIn() throws Exception {
    CheckIn checkIn = tapCheckIn();
    Dialog verified = verifyByOtp(checkIn, true);
    assertEquals("Fully vaccinated", text(verified, R.id.tv_msgTitle));
    assertEquals("Ravi Kumar has 2 doses on record", text(verified, R.id.tv_msg));
    verified.findViewById(R.id.tv_proceed).performClick();
    // Proceeding sends the check-in, and the rider's record must then show checked in, two doses
    // and vaccinationSkip "true".
    RiderJourney.waitForCall(server, "/api/auth/authorization/v2/checkin");
    assertTrue(server.store().rider("9876543210").get("checkedIn").getAsBoolean());
    assertEquals(2, server.store().rider("9876543210").get("vaccinationDoses").getAsInt());
    assertEquals("true", server.store().rider("9876543210").get("vaccinationSkip").getAsString());
  }

  @Test
  public void backInTheOtpDialogKeepsTheRidersNumber() throws Exception {
    CheckIn checkIn = tapCheckIn();
    // After going back, the whole OTP flow runs again from the same screen; the toast check inside
    // verifyByOtp requires the code still go to the same number.
    RiderJourney.tap(RiderJourney.dialogShown(checkIn, VerifyOtpDialogFragment.class).findViewById(R.id.iv_back));
    assertEquals("Fully vaccinated", text(verifyByOtp(checkIn, true), R.id.tv_msgTitle));
  }

  @Test
  public void aRefusedOtpIsProvenByACertificate() throws Exception {
    CheckIn checkIn = tapCheckIn();
    Dialog refused = verifyByOtp(checkIn, false);
    assertEquals("Verification failed", text(refused, R.id.tv_msgTitle));
    refused.findViewById(R.id.tv_proceed).performClick();
    RiderJourney.waitForCall(server, "getVaccinationDetails");
    View certificate = RiderJourney.dialogShown(checkIn, VaccinationCertificateDialog.class);
    // Choosing partially vaccinated before proceeding leads to the choice of where the proof comes
    // from.
    certificate.findViewById(R.id.rb_partially_vaccinated).performClick();
    certificate.findViewById(R.id.tv_upload_proceed).performClick();
    ShadowLooper.idleMainLooper();
    ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1); // from the gallery

    // The gallery hands back the picture the rider picks.
    ByteArrayOutputStream picture = new ByteArrayOutputStream();
    // A 40 by 30 picture compressed as JPEG at quality 90; these bytes are what the resolver
    // returns for the picked uri.
    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
    Uri picked = Uri.parse("content://gallery.standin/certificate.jpg");
    // Registering the provider under the uri's authority lets the app resolve the picture's type,
    // and the mapping below maps the jpeg extension back to image/jpeg.
    Robolectric.setupContentProvider(Gallery.class, "gallery.standin");
    shadowOf(checkIn.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture.toByteArray()));
    shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("jpeg", "image/jpeg");
    // Choosing the gallery started a chooser for a result; the test answers it with RESULT_OK and
    // the picked uri as data.
    ShadowActivity.IntentForResult pick = shadowOf(checkIn).getNextStartedActivityForResult();
    assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
    shadowOf(checkIn).receiveResult(pick.intent, Activity.RESULT_OK,
        new Intent().setData(picked));
    RiderJourney.waitForCall(server, "/Grabapi/Grabriderapp/uploadimagewaf");
    RiderJourney.waitUntil(() -> "Congratulations!".equals(((TextView) certificate.findViewById(R.id.tv_response_header)).getText().toString()));

    // Only the newest upload record is checked, at index size minus one.
    assertEquals("31", server.store().list("uploads").get(server.store().list("uploads").size() - 1)
        .get("event").getAsString());
    assertEquals("Congratulations!", ((TextView) certificate.findViewById(R.id.tv_response_header)).getText().toString());
    // The status again, now with the certificate, then on to the check-in.
    for (int i = 0; i < 50 && server.calls().lastIndexOf("getVaccinationDetails") < server.calls().indexOf("/Grabapi/Grabriderapp/uploadimagewaf"); i++) {
      // Polls in 100 ms steps, at most 50 times (5 seconds), while the newest
      // getVaccinationDetails call in the log still comes before the upload, that is, while no
      // status call has followed it.
      Thread.sleep(100);
    }
    RiderJourney.waitForCall(server, "getVaccinationDetails");
    // the status is applied once the progress its call shows closes
    RiderJourney.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    // With the certificate accepted, proceeding checks the rider in, and vaccinationSkip must be
    // "false", unlike on the OTP path.
    certificate.findViewById(R.id.tv_upload_proceed).performClick();
    RiderJourney.waitForCall(server, "/api/auth/authorization/v2/checkin");
    assertTrue(server.store().rider("9876543210").get("checkedIn").getAsBoolean());
    assertEquals("false", server.store().rider("9876543210").get("vaccinationSkip").getAsString());
  }
}
