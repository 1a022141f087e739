/*
 * Tests the rider's grievance screens, from the home drawer through a ticket's chat, each against
 * a fresh server seeded with one open ticket. openGrievances turns on network time and time zone,
 * opens the list from the drawer and waits for its rows; openTicket taps the first row and builds
 * its chat. The tests build each recorded intent into an activity by hand and check both the views
 * and the records the server stored. For attachments they also check the camera or picker requests
 * the chat sends, and what the upload or the cancel leaves behind.
 */
package com.pridatro.drarotro.Grievance.GrievanceActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.Intent;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.Activity.CameraLauncherActivity;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.LearnSteps;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.common.AppCommon;
import app.vaccination.VaccinationOtpTest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import stubs.server.StandInServer;

/** The rider's grievances, opened from the home's drawer: the list, raising one, the chat and its photos. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStartTest.PlayServicesPresent.class, LearnSteps.MainThreadCallbacks.class},
    instrumentedPackages = "retrofit2")
public class GrievanceTest {

  // Holds the server for the current test only; each @Before replaces it, so the seeded ticket
  // starts out unchanged in every test.
  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    // Starts a fresh server before each test.
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    // Stops the server after each test, including failing ones.
    server.stop();
  }

  /** From the rider's home, checked in, the drawer's grievances entry. */
  private GrievanceMainActivity openGrievances() throws Exception {
    // The phone takes its time and zone from the network, as the screen requires of a checked-in rider.
    Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
    // home brings the rider to the checked-in home screen, whose drawer lists the grievances
    // entry.
    Activity home = RiderJourney.home(server);
    ((ListView) home.findViewById(R.id.riderMainDrawerList)).performItemClick(null, 1, 1); // grievances
    // The drawer click only records an intent; the list activity is built from it here.
    GrievanceMainActivity main = Robolectric.buildActivity(GrievanceMainActivity.class,
        RiderJourney.nextStartedActivity()).setup().get();
    ListView list = main.findViewById(R.id.inboxlist);
    // Waits for at least one row, so callers can read the seeded ticket at position 0.
    RiderJourney.waitUntil(() -> list.getAdapter() != null && !list.getAdapter().isEmpty());
    return main;
  }

  // Builds a fresh row at the given position with no convert view and returns the text of the view
  // with the given id; the cast fails if that view is not a TextView.
  private static String rowText(ListView list, int position, int id) {
    return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
  }

  @Test
  public void riderRaisesAGrievanceFromTheList() throws Exception {
    GrievanceMainActivity main = openGrievances();
    ListView list = main.findViewById(R.id.inboxlist);
    // The seed holds exactly one ticket.
    assertEquals(1, list.getAdapter().getCount());
    assertEquals("GRV301", rowText(list, 0, R.id.inboxticketno));
    assertEquals("Open", rowText(list, 0, R.id.status));

    // The floating button opens the dialog for raising a ticket, which is taken as the latest
    // dialog shown.
    main.findViewById(R.id.fab).performClick();
    ShadowLooper.idleMainLooper();
    Dialog box = ShadowDialog.getLatestDialog();
    Spinner types = box.findViewById(R.id.grievanceListSpinner);
    types.setSelection(3); // after the "select" entry: Payout, Order, App issue
    // Lets the spinner's selection be delivered before Send reads it.
    ShadowLooper.idleMainLooper();
    ((EditText) box.findViewById(R.id.ridercomplaint)).setText("  App logs me out at noon ");
    // The typed complaint has spaces around it, and the stored text below has none, so the text is
    // trimmed before it reaches the server.
    box.findViewById(R.id.sendclick).performClick();
    RiderJourney.waitForCall(server, "AddNewGrievance");

    // Raising a ticket starts the chat of the new ticket, GRV302, numbered after the seeded
    // GRV301.
    Intent chat = RiderJourney.nextStartedActivity();
    assertEquals(GrievanceChatActivity.class.getName(), chat.getComponent().getClassName());
    JsonObject raised = server.store().find("grievances", "grievanceId", "GRV302");
    assertEquals("App issue", raised.get("type").getAsString());
    assertEquals("App logs me out at noon", raised.get("text").getAsString());

    // The new ticket's chat: its message, and open.
    GrievanceChatActivity opened = Robolectric.buildActivity(GrievanceChatActivity.class, chat).setup().get();
    // The new chat lists one message, the complaint itself.
    ListView messages = opened.findViewById(R.id.inputinboxlist);
    RiderJourney.waitUntil(() -> messages.getAdapter() != null);
    assertEquals(1, messages.getAdapter().getCount());
    assertEquals("App logs me out at noon", rowText(messages, 0, R.id.inputinboxcontent));
    // The Chattextview view shows the ticket's status.
    assertEquals("Open", ((TextView) opened.findViewById(R.id.Chattextview)).getText().toString());
  }

  /** Taps the seeded ticket in the list and returns its chat, loaded. */
  private GrievanceChatActivity openTicket() throws Exception {
    GrievanceMainActivity main = openGrievances();
    ListView list = main.findViewById(R.id.inboxlist);
    // performItemClick with the built row runs the list's item listener for position 0, the seeded
    // ticket.
    list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    Intent next = RiderJourney.nextStartedActivity();
    GrievanceChatActivity chat = Robolectric.buildActivity(GrievanceChatActivity.class, next).setup().get();
    ListView messages = chat.findViewById(R.id.inputinboxlist);
    // Waits only for the adapter to be set; callers read the messages themselves.
    RiderJourney.waitUntil(() -> messages.getAdapter() != null);
    return chat;
  }

  @Test
  public void riderOpensATicketAndReplies() throws Exception {
    GrievanceChatActivity chat = openTicket();
    ListView messages = chat.findViewById(R.id.inputinboxlist);
    assertEquals(1, messages.getAdapter().getCount());
    assertEquals("November incentive missing", rowText(messages, 0, R.id.inputinboxcontent));

    ((EditText) chat.findViewById(R.id.messageinput)).setText("It was 1200 rupees");
    // The messageinputsearchImage view sends the typed reply.
    chat.findViewById(R.id.messageinputsearchImage).performClick();
    RiderJourney.waitForCall(server, "ReplyGrievance");
    // Waits for at least two messages and then asserts exactly two, so a reply added twice fails.
    RiderJourney.waitUntil(() -> messages.getAdapter().getCount() >= 2);
    assertEquals(2, messages.getAdapter().getCount());
    assertEquals("It was 1200 rupees", rowText(messages, 1, R.id.inputinboxcontent));
    // The input is cleared once the reply has been sent.
    assertEquals("", ((EditText) chat.findViewById(R.id.messageinput)).getText().toString());
  }

  @Test
  public void riderAttachesAPhotoToATicket() throws Exception {
    // The camera permission is granted first, so no permission request comes between the tap and
    // the camera screen.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    GrievanceChatActivity chat = openTicket();
    chat.findViewById(R.id.attachmentImage).performClick();
    Intent camera = RiderJourney.nextStartedActivity();
    assertEquals(CameraLauncherActivity.class.getName(), camera.getComponent().getClassName());
    // takePhoto is given the camera screen's intent and produces the photo for it.
    RiderJourney.takePhoto(camera);

    Intent back;
    do { // past the camera's capture request, to the screen the upload returns to
      back = RiderJourney.nextStartedActivity();
    } while (back != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(back.getAction()));
    // The list of server calls is the assertion message, so a failure shows which paths were hit.
    assertTrue(server.calls().toString(), server.calls().contains("/Grvapp/Grvapp/uploadimagegrvappwaf"));
    assertEquals(GrievanceChatActivity.class.getName(), back.getComponent().getClassName());
    // The photo is the first stored message, with type "2" and the photo's file name as its
    // content.
    JsonObject photo = server.store().list("grievanceMessages").get(0);
    assertEquals("2", photo.get("type").getAsString());
    // The file name is the camera intent's BillImageName extra with .jpg appended.
    String name = camera.getStringExtra("BillImageName") + ".jpg";
    assertEquals(name, photo.get("content").getAsString());
    // A ticket's photo is not also kept as an order's bill photo.
    assertFalse(new File(AppCommon.getExternalDataDir(), AppCommon.imagesDir + File.separator + name).exists());
  }

  @Test
  public void riderCancelsATicketPhoto() throws Exception {
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    // A camera app is registered for ACTION_IMAGE_CAPTURE, so the camera screen's capture request
    // resolves to an activity.
    ComponentName cameraApp = new ComponentName("camera.standin", "camera.standin.Capture");
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(cameraApp);
    IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
    capture.addCategory(Intent.CATEGORY_DEFAULT);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(cameraApp, capture);
    GrievanceChatActivity chat = openTicket();
    chat.findViewById(R.id.attachmentImage).performClick();
    Intent cameraScreen = RiderJourney.nextStartedActivity();
    // Here the camera screen is built by hand, so its capture request and its result can be driven
    // directly.
    Activity camera = Robolectric.buildActivity(CameraLauncherActivity.class, cameraScreen).setup().get();
    ShadowActivity.IntentForResult request = shadowOf(camera).getNextStartedActivityForResult();
    assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
    // An empty image folder of the photo's name, as the camera screen's cancel expects to find.
    File folder = new File(AppCommon.getExternalDataDir(),
        AppCommon.grievanceDir + File.separator + cameraScreen.getStringExtra("BillImageName"));
    // mkdirs returns false if the folder already exists, so the assertion also proves the folder
    // is new.
    assertTrue(folder.mkdirs());

    // The rider backs out of the camera app.
    shadowOf(camera).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
    // Lets the result handling run; by then the folder must be gone and the camera screen
    // finishing.
    ShadowLooper.idleMainLooper();
    assertFalse(folder.exists());
    assertTrue(camera.isFinishing());
    Intent back;
    do { // past the camera's capture request, to the screen the cancel returns to
      back = RiderJourney.nextStartedActivity();
    } while (back != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(back.getAction()));
    // The cancel returns to the chat, not to the grievance list.
    assertEquals(GrievanceChatActivity.class.getName(), back.getComponent().getClassName());
    // The same ticket's chat.
    ListView messages = Robolectric.buildActivity(GrievanceChatActivity.class, back).setup().get()
        .findViewById(R.id.inputinboxlist);
    // The rebuilt chat loads the same seeded ticket, as its first message shows.
    RiderJourney.waitUntil(() -> messages.getAdapter() != null);
    assertEquals("November incentive missing", rowText(messages, 0, R.id.inputinboxcontent));
  }

  @Test
  public void riderAttachesAPickedPictureToATicket() throws Exception {
    // The phone's gallery answers the chat's request for a file with the picture the rider picks.
    ComponentName gallery = new ComponentName("gallery.standin", "gallery.standin.Pick");
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
    IntentFilter getContent = new IntentFilter(Intent.ACTION_GET_CONTENT);
    getContent.addCategory(Intent.CATEGORY_DEFAULT);
    getContent.addCategory(Intent.CATEGORY_OPENABLE);
    getContent.addDataType("*/*");
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, getContent);
    GrievanceChatActivity chat = openTicket();
    chat.findViewById(R.id.attachmentDoc).performClick();
    ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
    // The chat sends its file request wrapped in a chooser.
    assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());

    ByteArrayOutputStream picture = new ByteArrayOutputStream();
    // A 40 by 30 JPEG serves as the bytes of the picked picture.
    Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, picture);
    Uri picked = Uri.parse("content://gallery.standin/receipt.jpg");
    // Registers a content provider under the gallery's authority, so the picked URI's authority
    // resolves.
    Robolectric.setupContentProvider(VaccinationOtpTest.Gallery.class, "gallery.standin");
    // Opening the picked URI through the chat's resolver reads these bytes.
    shadowOf(chat.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture.toByteArray()));
    // The gallery's answer: RESULT_OK with the picked URI as its data.
    shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
    // Returns once the upload has reached this path on the server.
    RiderJourney.waitForCall(server, "/Grabapi/Grabriderapp/homeaddressverificationwaf");

    java.util.List<JsonObject> uploads = server.store().list("uploads");
    // The last stored upload is taken as the one this test caused.
    JsonObject upload = uploads.get(uploads.size() - 1);
    assertEquals("/Grabapi/Grabriderapp/homeaddressverificationwaf", upload.get("path").getAsString());
    // The stored upload is checked only by its path and by a file name ending in Grievance.jpg.
    assertTrue(upload.toString(), upload.get("fileName").getAsString().endsWith("Grievance.jpg"));
  }

  @Test
  public void riderOpensThePhonesDocumentsPickerToAttachAFile() throws Exception {
    // The phone's only file picker is Android's own documents app.
    ComponentName documents = new ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity");
    // The documents app is registered with the same GET_CONTENT filter as the gallery above.
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(documents);
    IntentFilter getContent = new IntentFilter(Intent.ACTION_GET_CONTENT);
    getContent.addCategory(Intent.CATEGORY_DEFAULT);
    getContent.addCategory(Intent.CATEGORY_OPENABLE);
    getContent.addDataType("*/*");
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(documents, getContent);
    GrievanceChatActivity chat = openTicket();
    chat.findViewById(R.id.attachmentDoc).performClick();

    ShadowActivity.IntentForResult pick = shadowOf(chat).getNextStartedActivityForResult();
    // The test checks only that a chooser request is sent; no result is delivered.
    assertEquals(Intent.ACTION_CHOOSER, pick.intent.getAction());
  }
}
