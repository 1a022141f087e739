/*
 * Exercises two screens under Robolectric with a fresh StandInServer per test. The sharing test
 * opens ShareFile from the drawer and expands the DebugLog section to reveal its file row. It then
 * follows the share button to the chooser intent and checks the content URI that intent carries.
 * The toolbar test logs in, places the phone at the hotspot and builds the screen with an explicit
 * Intent.
 */
package com.pridatro.drarotro.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import app.common.AppCommon;
import app.log.FileLogger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

/** The legacy screens on the location service: sharing the app's log file, and AnkitaActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class ShareFileTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    // The log folder is looked up once a process; each test runs in a new app with folders of its own.
    FileLogger.logDirectory = "";
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** Logs the rider in with the phone at the hotspot: the location service these screens bind runs. */
  private Application logInWithLocationService() throws Exception {
    RiderJourney.acceptAgreement(RiderJourney.logIn(server, "9876543210", "Rider@123", "getAgreementData"));
    Application app = RuntimeEnvironment.getApplication();
    RiderJourney.standAt(RiderJourney.HOTSPOT_LAT, RiderJourney.HOTSPOT_LNG);
    return app;
  }

  @Test
  public void theLogFileWrittenSinceLoginIsShared() throws Exception {
    ShareFile screen = Robolectric.buildActivity(ShareFile.class,
        RiderJourney.tapDrawer(RiderJourney.home(server), "Share logs")).setup().get();
    Application app = RuntimeEnvironment.getApplication();

    RecyclerView list = screen.findViewById(R.id.recyclerview);
    // Robolectric does not lay out this RecyclerView on its own; measuring and laying it out in a
    // 1000 by 2000 box creates the child rows read below.
    list.measure(0, 0);
    list.layout(0, 0, 1000, 2000);
    assertEquals("DebugLog", ((TextView) list.getChildAt(0).findViewById(R.id.text_section)).getText().toString());
    ((ToggleButton) list.getChildAt(0).findViewById(R.id.toggle_button_section)).setChecked(true);
    list.measure(0, 0);
    list.layout(0, 0, 1000, 2000);
    assertEquals("LogFile.txt", ((TextView) list.getChildAt(1).findViewById(R.id.tv_file_name)).getText().toString());

    // The share button starts a chooser, not the share intent itself; the share intent sits inside
    // the chooser under EXTRA_INTENT.
    list.getChildAt(1).findViewById(R.id.btn_share).performClick();
    Intent chooser = shadowOf(app).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
    // The file goes out as a content URI under the app's provider authority, with the file name as
    // its last path segment.
    assertEquals("com.pridatro.drarotro.provider", stream.getAuthority());
    assertEquals("LogFile.txt", stream.getLastPathSegment());
  }

  @Test
  public void ankitaActivityShowsItsToolbarAsTheActionBar() throws Exception {
    Application app = logInWithLocationService();
    // The screen is built straight from an explicit Intent, not reached through the drawer.
    AnkitaActivity screen = Robolectric.buildActivity(AnkitaActivity.class, new Intent(app, AnkitaActivity.class)).setup().get();
    Toolbar toolbar = screen.findViewById(R.id.toolbar);
    // The toolbar serves as the action bar: it shows the screen's title.
    assertEquals(screen.getTitle().toString(), String.valueOf(toolbar.getTitle()));
  }
}
