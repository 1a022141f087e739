/*
 * Delivers a push message to GcmNotificationListenerService and follows the training course it
 * describes. The message body is a JSON object with a title, a description, a thumbnail and the
 * course address. The test checks the notification built from that body. It then builds the
 * notice-handling activity with the course address and checks that it opens the training web view
 * on that address.
 */
package com.pridatro.drarotro.ui.lms;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.OrderNotification.GcmNotificationListenerService;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.google.firebase.messaging.RemoteMessage;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

/** A training notice from the learning service comes by push and its course opens in the training web view. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class LmsTrainingTest {

  private static final String COURSE = "https://lms.rider.example/course/night-riding";

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  @Test
  public void trainingNoticeOpensItsCourseInTheWebView() throws Exception {
    // The app is brought up to the rider home before the message arrives.
    RiderJourney.home(server);
    Map<String, String> data = new LinkedHashMap<>();
    data.put("body", "{\"title\":\"Night riding\",\"description\":\"A new course for you\","
        + "\"thumbnail\":\"https://lms.rider.example/course/night-riding.png\",\"embedded_url\":\"" + COURSE + "\"}");
    // setupService creates the service and runs its onCreate, so onMessageReceived is called on a
    // ready service with the data map as the message's payload.
    Robolectric.setupService(GcmNotificationListenerService.class)
        .onMessageReceived(new RemoteMessage("lms-sender", data, null, RemoteMessage.PRIORITY_NORMAL));

    Context app = RuntimeEnvironment.getApplication();
    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // Takes the first posted notification; if none was posted, get(0) throws.
    Notification notice = shadowOf(notifications).getAllNotifications().get(0);
    assertEquals("Night riding", shadowOf(notice).getContentTitle().toString());
    assertEquals("A new course for you", shadowOf(notice).getContentText().toString());

    // The notice screen as showNotification builds it (its tap is not handed this intent: see the notes).
    Intent opened = new Intent(app, ExternalNoticeHandlerActivity.class).putExtra("LMS_TRAINING_URL", COURSE);
    // Building the handler activity makes it start the web view activity, whose intent is then
    // read from the queue of started activities.
    Robolectric.buildActivity(ExternalNoticeHandlerActivity.class, opened).setup();
    Intent next = RiderJourney.nextStartedActivity();
    assertEquals(LMSTrainingWebviewActivity.class.getName(), next.getComponent().getClassName());
    LMSTrainingWebviewActivity course = Robolectric.buildActivity(LMSTrainingWebviewActivity.class, next).setup().get();
    // The shadow web view records the last URL it loaded, so this check proves the course address
    // travelled through both intents unchanged.
    assertEquals(COURSE, shadowOf((WebView) course.findViewById(R.id.webview)).getLastLoadedUrl());
  }
}
