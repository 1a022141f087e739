/*
 * Opens About from the rider home's drawer under Robolectric, against a StandInServer started and
 * stopped around each test, with the server knowing no newer version. The test clicks the about
 * item on the home, skips started Intents until the one for AboutActivity, and builds that screen
 * from it. It checks the version and status texts, clicks the update check, and then requires
 * every Intent still queued to be a permission request.
 */
package com.pridatro.drarotro.about;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import app.common.AppCommon;

import com.pridatro.drarotro.Activity.RiderMainActivity;
import com.pridatro.drarotro.AppStartTest;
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

import stubs.server.StandInServer;

/** About, from the rider home's drawer: the app's version and the update check, with no newer version known. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class AboutTest {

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
  public void showsTheVersionAndFindsNoUpdate() throws Exception {
    RiderMainActivity home = (RiderMainActivity) RiderJourney.home(server);
    home.handleDrawerItemClick(AppCommon.aboutKey);
    Intent opened;
    // The home may have queued other Intents before About, so earlier ones are skipped; the loop
    // also stops if the queue runs out.
    do {
      opened = RiderJourney.nextStartedActivity();
    } while (opened != null && !AboutActivity.class.getName().equals(opened.getComponent().getClassName()));
    AboutActivity about = Robolectric.buildActivity(AboutActivity.class, opened).setup().get();
    assertEquals("Current Version: 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    assertEquals("Already Running Latest Version",
        ((TextView) about.findViewById(R.id.tv_version_status)).getText().toString());

    about.findViewById(R.id.btn_check_for_update).performClick();
    // With no newer version, clicking the check leaves the button's label as it was.
    assertEquals("Check For Update", ((TextView) about.findViewById(R.id.btn_check_for_update)).getText().toString());
    // nothing opens but the permission requests the login left
    for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
      assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, next.getAction());
    }
  }
}
