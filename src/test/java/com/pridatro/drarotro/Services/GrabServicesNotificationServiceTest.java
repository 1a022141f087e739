/*
 * Logs a rider in and accepts the agreement, then checks that the status notification service this
 * starts, once run, posts an ongoing notification under id 1001 whose tap opens LoginMainActivity.
 * The start intent is picked from Robolectric's queue of started services. The service is then
 * created and given one start command, after which the notification manager's shadow and the
 * service's isRunning flag are read.
 */
package com.pridatro.drarotro.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

/** The ongoing status notification the app keeps from the login on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class GrabServicesNotificationServiceTest {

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
  public void theLoginStartsAnOngoingNotificationThatOpensTheApp() throws Exception {
    Activity login = RiderJourney.logIn(server, "9876543210", "Rider@123", "getAgreementData");
    RiderJourney.acceptAgreement(login);
    Intent started = null;
    // Walks every queued service start and keeps the last one that matches; a null from
    // getNextStartedService ends the loop.
    for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
      if (GrabServicesNotificationService.class.getName().equals(i.getComponent().getClassName())) started = i;
    }
    assertNotNull("the login started no status notification", started);

    Robolectric.buildService(GrabServicesNotificationService.class, started).create().startCommand(0, 1);

    NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    Notification shown = shadowOf(manager).getNotification(1001);
    // With FLAG_ONGOING_EVENT set, the user cannot swipe the notification away.
    assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    // The content intent is a PendingIntent, and its shadow exposes the intent it wraps; that
    // intent's component is the screen a tap opens.
    assertEquals(LoginMainActivity.class.getName(),
        shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    assertTrue(GrabServicesNotificationService.isRunning());
  }
}
