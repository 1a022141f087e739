/*
 * Tests the map's refresh. Location mode is set to high accuracy, the map is opened from the
 * drawer and the started-service record is cleared. The refresh click must start GPRSService, or
 * find it already running, and show a waiting dialog. Sending a fix on the local broadcast the
 * service uses must close that dialog.
 */
package com.pridatro.drarotro.Activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import broadcast.LocalBroadcastHelper;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.GPRS.GPRSService;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/** The rider's position on the map: refresh starts the location service, whose fix ends the wait. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class MapsActivityTest {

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
  public void refreshWaitsForTheLocationServicesFix() throws Exception {
    Activity home = RiderJourney.home(server);
    Application app = RuntimeEnvironment.getApplication();
    // Set before the map is built, so the screen finds location switched on in high-accuracy mode.
    Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
    MapsActivity map = Robolectric.buildActivity(MapsActivity.class, RiderJourney.tapDrawer(home, "Map")).setup().get();

    // Clears earlier starts, so the next started service read below comes from this refresh.
    shadowOf(app).clearStartedServices();
    map.findViewById(R.id.REFRESH_BUTTON).performClick();
    Intent started = shadowOf(app).getNextStartedService();
    // If GPRSService was already running, started may be null; the || stops before started is
    // read.
    assertTrue(GPRSService.isRunning() || GPRSService.class.getName().equals(started.getComponent().getClassName()));
    Dialog waiting = ShadowDialog.getLatestDialog();
    assertTrue(waiting.isShowing());

    // The location service broadcasts each fix it saves.
    Intent fix = new Intent("grab.com.thegrabapp.GPRS");
    fix.putExtra("latitude", 12.9352);
    fix.putExtra("longitude", 77.6245);
    // The fix carries latitude and longitude extras on the service's action string and goes
    // through LocalBroadcastHelper, the channel the screen listens on.
    LocalBroadcastHelper.getInstance(app).send(fix);
    // The receiver runs on the main looper, so it must be idled before the dialog is checked.
    ShadowLooper.idleMainLooper();
    assertFalse(waiting.isShowing());
  }
}
