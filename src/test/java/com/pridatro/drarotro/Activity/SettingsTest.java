/*
 * Opens SettingsActivity from the home screen's drawer entry against a fresh StandInServer. It
 * then checks the custom title view on the framework action bar and the preference fragment placed
 * in android.R.id.content.
 */
package com.pridatro.drarotro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import stubs.server.StandInServer;

/** Settings: the preference screen of R.xml.preferences under the custom "Settings" bar. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class SettingsTest {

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
  public void showsThePreferencesUnderItsTitle() throws Exception {
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
        RiderJourney.tapDrawer(RiderJourney.home(server), "Settings")).setup().get();
    // The title lives in the custom view set on the framework ActionBar, not in a support toolbar,
    // so getActionBar is the lookup that finds it.
    TextView title = settings.getActionBar().getCustomView().findViewById(R.id.title);
    assertEquals("Settings", title.getText().toString());
    // The framework FragmentManager is queried here, so the check holds only if the settings
    // fragment was added there and not through androidx.
    assertTrue(settings.getFragmentManager().findFragmentById(android.R.id.content)
        instanceof SettingsActivity.SettingsFragment);
  }
}
