package com.pridatro.drarotro.ExecutiveDashboard;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import app.common.AppCommon;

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

/** The executive dashboard of a staff user: the city's orders counted by kind and state. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class ExecutiveDashboardTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** The staff user logs in and the dashboard opens. */
  private ExcecutiveDashboardLandingActivity openDashboard() throws Exception {
    RiderJourney.acceptAgreement(RiderJourney.logIn(server, "9876500009", "Staff@123", "getAgreementData"));
    Application app = RuntimeEnvironment.getApplication();
    // The phone at the hotspot, its location service running and bound (the dashboard's base binds it).
    RiderJourney.standAt(RiderJourney.HOTSPOT_LAT, RiderJourney.HOTSPOT_LNG);

    ExcecutiveDashboardLandingActivity dashboard = Robolectric.buildActivity(ExcecutiveDashboardLandingActivity.class,
        new Intent(app, ExcecutiveDashboardLandingActivity.class)).setup().get();
    RiderJourney.waitForCall(server, "getDashboardData");
    return dashboard;
  }

  @Test
  public void dashboardCountsTheCitysOrders() throws Exception {
    ExcecutiveDashboardLandingActivity dashboard = openDashboard();
    ExpandableListView groups = dashboard.findViewById(R.id.executiveDashboardExpandable);
    ExpandableListAdapter adapter = groups.getExpandableListAdapter();
    assertEquals(3, adapter.getGroupCount());
    // The seed's three orders of city 1 are non-express: two new, one accepted.
    View nonExpress = adapter.getGroupView(1, false, null, groups);
    assertEquals("NON-EXPRESS", ((TextView) nonExpress.findViewById(R.id.activitylogsdate)).getText().toString());
    assertEquals("3", ((TextView) nonExpress.findViewById(R.id.amount)).getText().toString());
    View express = adapter.getGroupView(0, false, null, groups);
    assertEquals("0", ((TextView) express.findViewById(R.id.amount)).getText().toString());
  }

  @Test
  public void todaysFieldCountsTheCitysRidersByCheckIn() throws Exception {
    ExcecutiveDashboardLandingActivity dashboard = openDashboard();
    dashboard.handleDrawerItemClick(AppCommon.todaysFieldKey);
    Intent next = RiderJourney.nextStartedActivity();
    assertEquals(TodaysFieldActivity.class.getName(), next.getComponent().getClassName());
    TodaysFieldActivity field = Robolectric.buildActivity(TodaysFieldActivity.class, next).setup().get();
    RiderJourney.waitForCall(server, "getTodaysRiderCount");

    ExpandableListView groups = field.findViewById(R.id.todaysFieldsExpandable);
    ExpandableListAdapter adapter = groups.getExpandableListAdapter();
    View notCheckedIn = adapter.getGroupView(1, false, null, groups);
    assertEquals("Not checked in", ((TextView) notCheckedIn.findViewById(R.id.activitylogsdate)).getText().toString());
    // The seed's three riders of city 1, none checked in.
    assertEquals("3", ((TextView) notCheckedIn.findViewById(R.id.amount)).getText().toString());
  }
}
