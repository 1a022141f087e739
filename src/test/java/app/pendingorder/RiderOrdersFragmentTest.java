package app.pendingorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.github.mikephil.charting.data.BarEntry;
import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/** The home's stats tab: the rider's last seven days charted and the time on shift. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class RiderOrdersFragmentTest {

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
  public void theStatsTabChartsTheLastSevenDaysAndTheTimeOnShift() throws Exception {
    // Only two of the seven days get a record; the other five must still appear in the chart, as
    // zeros.
    server.store().add("dailyEarnings", day(LocalDate.now().minusDays(2), 5, "610.00"));
    server.store().add("dailyEarnings", day(LocalDate.now(), 3, "420.50"));

    Activity home = RiderJourney.home(server);
    RiderJourney.waitForCall(server, "lastSevenDaysData");
    RiderOrdersFragment stats = statsTab(home);
    RiderJourney.waitUntil(() -> stats.activityBarChart.getVisibility() == View.VISIBLE
        && stats.activityBarChart.getData() != null && stats.earningsBarChart.getData() != null);

    assertEquals(View.VISIBLE, stats.activityBarChart.getVisibility());
    List<Float> orders = new ArrayList<>();
    for (BarEntry e : stats.activityBarChart.getData().getDataSetByIndex(0).getValues()) orders.add(e.getY());
    // Five orders two days back sit at index 4 and three today at index 6, so the list runs oldest
    // first and ends at today.
    assertEquals(List.of(0f, 0f, 0f, 0f, 5f, 0f, 3f), orders);
    List<Float> earnings = new ArrayList<>();
    for (BarEntry e : stats.earningsBarChart.getData().getDataSetByIndex(0).getValues()) earnings.add(e.getY());
    // The 420.50 earning is expected as 420, so the chart drops the fraction rather than rounding
    // it.
    assertEquals(List.of(0f, 0f, 0f, 0f, 610f, 0f, 420f), earnings);
    assertApart(stats.requireView().findViewById(R.id.text13), stats.activityBarChart);

    // 95 minutes into the shift, the minute tick recomputes the time labels
    PreferenceManager.getDefaultSharedPreferences(home).edit()
        .putLong("checkInTime", System.currentTimeMillis() - 95 * 60_000L).apply();
    // checkInTime is 95 minutes before now, and 95 = 60 + 35, so the label must end in "1 hr 35
    // min"; the assertion message is the label itself, so a failure shows what was computed.
    stats.hideTotalTime();
    assertTrue(stats.loginTimeLabel, stats.loginTimeLabel.endsWith("1 hr 35 min"));
  }

  @Test
  public void daysWithOrdersButNoEarningsStillChartTheOrders() throws Exception {
    // Four orders with an earning of "0": the orders still chart, while the earnings side falls
    // back to its default text.
    server.store().add("dailyEarnings", day(LocalDate.now().minusDays(1), 4, "0"));

    Activity home = RiderJourney.home(server);
    RiderJourney.waitForCall(server, "lastSevenDaysData");
    RiderOrdersFragment stats = statsTab(home);
    RiderJourney.waitUntil(() -> stats.activityBarChart.getData() != null);
    // Lets view changes that were posted to the main thread run before the visibilities are read.
    ShadowLooper.idleMainLooper();

    assertEquals(View.VISIBLE, stats.activityBarChart.getVisibility());
    View tab = stats.requireView();
    assertEquals(View.GONE, tab.findViewById(R.id.defaulttextactivity).getVisibility());
    assertEquals(View.VISIBLE, tab.findViewById(R.id.defaulttextearning).getVisibility());
    assertEquals(View.GONE, stats.earningsBarChart.getVisibility());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void aShiftWithNoOrdersYetSaysSoBesideEachTitle() throws Exception {
    // No dailyEarnings are seeded, so both charts stay empty and each default text must sit beside
    // its title without covering it.
    Activity home = RiderJourney.home(server);
    RiderJourney.waitForCall(server, "lastSevenDaysData");
    View tab = statsTab(home).requireView();
    assertEquals("No Pending Orders", ((TextView) tab.findViewById(R.id.ordertextview)).getText().toString());
    assertApart(tab.findViewById(R.id.activeorders), tab.findViewById(R.id.ordertextview));
    assertEquals(View.VISIBLE, tab.findViewById(R.id.defaulttextactivity).getVisibility());
    assertApart(tab.findViewById(R.id.text4), tab.findViewById(R.id.defaulttextactivity));
    assertApart(tab.findViewById(R.id.text4copy), tab.findViewById(R.id.defaulttextearning));
  }

  /** Fails if the two views, as the screen lays them out, cover each other. */
  private static void assertApart(View a, View b) {
    // Each view's top-left corner in its window, plus its width and height, gives its rectangle.
    int[] at = new int[2];
    int[] bt = new int[2];
    a.getLocationInWindow(at);
    b.getLocationInWindow(bt);
    Rect ra = new Rect(at[0], at[1], at[0] + a.getWidth(), at[1] + a.getHeight());
    Rect rb = new Rect(bt[0], bt[1], bt[0] + b.getWidth(), bt[1] + b.getHeight());
    // Rect.intersects compares with strict inequalities, so views that only touch do not count as
    // covering: one at x 0 to 100 and another starting at x 100 pass.
    assertFalse(ra + " covers " + rb, Rect.intersects(ra, rb));
  }

  /**
   * One day's record for the rider; LocalDate.toString gives the ISO yyyy-MM-dd date, and the
   * earning is kept as a string.
   */
  private static JsonObject day(LocalDate date, int count, String earning) {
    JsonObject record = new JsonObject();
    record.addProperty("rider", "9876543210");
    record.addProperty("date", date.toString());
    record.addProperty("count", count);
    record.addProperty("earning", earning);
    return record;
  }

  private static RiderOrdersFragment statsTab(Activity home) {
    // Idling first lets pending fragment transactions commit, so the stats tab is in the manager's
    // list before it is searched.
    ShadowLooper.idleMainLooper();
    for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
      if (f instanceof RiderOrdersFragment) return (RiderOrdersFragment) f;
    }
    throw new AssertionError("no stats tab on the home");
  }
}
