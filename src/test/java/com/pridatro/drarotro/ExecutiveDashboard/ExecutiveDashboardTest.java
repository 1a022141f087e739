/*
 * Drives a staff user's executive dashboard and the screens its drawer opens, each test against a
 * fresh local server that is started before it and stopped after it. openDashboard logs in,
 * accepts the agreement, places the phone at the hotspot, builds the landing activity and waits
 * until the dashboard's data request has reached the server. tapDrawer then opens the drawer
 * through the toolbar's button, taps a labelled row and returns the intent that tap starts. Most
 * tests build that intent's activity themselves and wait for its lists to fill from the server's
 * seed. They check the rows shown and, for rider edits, the posting the server stored.
 */
package com.pridatro.drarotro.ExecutiveDashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.AuditModule.Actvities.AuditMainActivity;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.help.activity.HelpActivity;
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity;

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
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;

import stubs.server.StandInServer;

/** The executive dashboard of a staff user: the city's orders counted by kind and state. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class ExecutiveDashboardTest {

  private StandInServer server;

  /**
   * Runs before each test, so every test starts from the server's seeded data.
   */
  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** The staff user logs in and the dashboard opens. */
  public static ExcecutiveDashboardLandingActivity openDashboard(StandInServer server) throws Exception {
    // The login's result goes straight into acceptAgreement, so the dashboard below is built only
    // after the agreement step; the phone and password pick the seeded staff account.
    RiderJourney.acceptAgreement(RiderJourney.logIn(server, "9876500009", "Staff@123", "getAgreementData"));
    Application app = RuntimeEnvironment.getApplication();
    // The phone at the hotspot, its location service running and bound (the dashboard's base binds it).
    RiderJourney.standAt(RiderJourney.HOTSPOT_LAT, RiderJourney.HOTSPOT_LNG);

    // setup() takes the activity through create, start and resume and makes it visible, so its
    // views are laid out and its first requests are sent before this returns.
    ExcecutiveDashboardLandingActivity dashboard = Robolectric.buildActivity(ExcecutiveDashboardLandingActivity.class,
        new Intent(app, ExcecutiveDashboardLandingActivity.class)).setup().get();
    // Returns only once the dashboard's data call has reached the server, so callers that wait on
    // the counts do not race the request's start.
    RiderJourney.waitForCall(server, "getDashboardData");
    return dashboard;
  }

  /**
   * Opens the dashboard's drawer with the toolbar's menu button (the drawer asks for its menu as it opens), taps
   * the entry with the label where drawn and returns the activity it starts.
   */
  public static Intent tapDrawer(ExcecutiveDashboardLandingActivity dashboard, String label) throws Exception {
    DrawerLayout drawer = dashboard.findViewById(R.id.drawer_layout);
    Toolbar toolbar = dashboard.findViewById(R.id.toolbar);
    ExpandableListView menu = dashboard.findViewById(R.id.left_drawer_exp);
    // The decor view covers the whole window, and drawing it below is what moves the drawer's
    // slide on.
    View screen = dashboard.getWindow().getDecorView();
    // Each round advances the main looper 100 ms and then sleeps 100 ms of real time; after 100
    // rounds without a match the method gives up with an AssertionError.
    for (int t = 0; t < 100; t++) {
      // Runs the work posted to the main thread, such as the drawer's animation steps and server
      // replies delivered there.
      ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(100));
      // The screen draws a frame (Robolectric draws none), which moves the sliding drawer on.
      screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
      // The menu button is tapped only while no part of the drawer is on screen, so a drawer that
      // is already sliding open is not tapped again.
      if (!drawer.isDrawerVisible(GravityCompat.START)) {
        ArrayList<View> button = new ArrayList<>();
        // The navigation button is found through its content description; button.get(0) throws if
        // no view carries that description.
        toolbar.findViewsWithText(button, toolbar.getNavigationContentDescription(), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        RiderJourney.tap(button.get(0));
      }
      // Rows are scanned only once the drawer is fully open and the list is enabled, and only the
      // rows currently attached as children are checked, so an entry outside them is not matched
      // in that round.
      for (int i = 0; drawer.isDrawerOpen(GravityCompat.START) && menu.isEnabled() && i < menu.getChildCount(); i++) {
        View row = menu.getChildAt(i);
        // Each row's label is read from its tv text view; the cast fails if a row has none.
        if (label.equals(((TextView) row.findViewById(R.id.tv)).getText().toString())) {
          // On a small phone the rider scrolls the drawer to the entry first.
          row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
          RiderJourney.tap(row);
          // The list takes the click once the row has shown it is pressed (Android's tap and pressed times).
          ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(500));
          return RiderJourney.nextStartedActivity();
        }
      }
      // The real sleep lets work on other threads, such as server responses, go on while the main
      // looper is not being driven.
      Thread.sleep(100);
    }
    // Reached after 100 rounds without a row whose label matches.
    throw new AssertionError("no drawer entry " + label);
  }

  /** The staff user's drawer lists the menu of the role, and each entry, tapped where drawn, opens its screen. */
  @Test
  public void drawerEntriesOpenTheStaffScreens() throws Exception {
    ExcecutiveDashboardLandingActivity dashboard = openDashboard(server);
    // Each pair holds a drawer label and the activity class its tap must start; Logout comes last
    // because after it the dashboard is asserted to be finishing.
    Object[][] entries = {{"Today's field", TodaysFieldActivity.class}, {"Rider list", RiderEditActivity.class},
        {"Rider orders", EODMasterActivity.class}, {"Merchant orders", EODMerchantActivity.class},
        {"Audit", AuditMainActivity.class}, {"Help", HelpActivity.class}, {"Logout", LoginMainActivity.class}};
    for (Object[] entry : entries) {
      // The label is the assertion message, so a failure names the entry that started the wrong
      // screen.
      assertEquals((String) entry[0], ((Class<?>) entry[1]).getName(), tapDrawer(dashboard, (String) entry[0]).getComponent().getClassName());
    }
    // The drawer must have exactly one group per entry above, so an added or dropped menu entry
    // fails even when every listed entry works.
    assertEquals(entries.length, ((ExpandableListView) dashboard.findViewById(R.id.left_drawer_exp)).getExpandableListAdapter().getGroupCount());
    // Only the Logout tap is expected to finish the dashboard; the earlier taps leave it running
    // for the next entry.
    assertTrue(dashboard.isFinishing());
  }

  /**
   * Checks the dashboard's grouped order counts: three groups, with express at position 0 and
   * non-express at position 1.
   */
  @Test
  public void dashboardCountsTheCitysOrders() throws Exception {
    ExcecutiveDashboardLandingActivity dashboard = openDashboard(server);
    ExpandableListView groups = dashboard.findViewById(R.id.executiveDashboardExpandable);
    // The adapter is set and filled after the data call returns, so the test waits until all three
    // groups are present before reading any.
    RiderJourney.waitUntil(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() == 3);
    ExpandableListAdapter adapter = groups.getExpandableListAdapter();
    assertEquals(3, adapter.getGroupCount());
    // The seed's three orders of city 1 are non-express: two new, one accepted.
    View nonExpress = adapter.getGroupView(1, false, null, groups);
    // Each group row shows its kind in the activitylogsdate view and its count in the amount view.
    assertEquals("NON-EXPRESS", ((TextView) nonExpress.findViewById(R.id.activitylogsdate)).getText().toString());
    assertEquals("3", ((TextView) nonExpress.findViewById(R.id.amount)).getText().toString());
    // With no express orders in the seed, group 0 shows the count "0", not an empty field.
    View express = adapter.getGroupView(0, false, null, groups);
    assertEquals("0", ((TextView) express.findViewById(R.id.amount)).getText().toString());
  }

  @Test
  public void todaysFieldCountsTheCitysRidersByCheckIn() throws Exception {
    // The dashboard is not kept; only the intent started by the tapped entry is used.
    Intent next = tapDrawer(openDashboard(server), "Today's field");
    assertEquals(TodaysFieldActivity.class.getName(), next.getComponent().getClassName());
    // Robolectric records started intents without launching them, so the recorded intent is built
    // into an activity here by hand.
    TodaysFieldActivity field = Robolectric.buildActivity(TodaysFieldActivity.class, next).setup().get();
    ExpandableListView groups = field.findViewById(R.id.todaysFieldsExpandable);
    // Waits for more than one group, since group 1 is read below.
    RiderJourney.waitUntil(() -> groups.getExpandableListAdapter() != null && groups.getExpandableListAdapter().getGroupCount() > 1);
    ExpandableListAdapter adapter = groups.getExpandableListAdapter();
    View notCheckedIn = adapter.getGroupView(1, false, null, groups);
    assertEquals("Not checked in", ((TextView) notCheckedIn.findViewById(R.id.activitylogsdate)).getText().toString());
    // The seed's three riders of city 1, none checked in.
    assertEquals("3", ((TextView) notCheckedIn.findViewById(R.id.amount)).getText().toString());
    // The area filter stands over the counts: Apply, with no area picked, asks for one.
    RiderJourney.tap(field.findViewById(R.id.buttonfilter));
    // Apply is refused with a toast when no area is picked, so the counts above stay unfiltered.
    assertEquals("Please enter area.", ShadowToast.getTextOfLatestToast());
  }

  /**
   * A 320 by 470 dp screen, so the edit dialog does not fit the window and Proceed is scrolled
   * into view before it is tapped where drawn.
   */
  @Config(qualifiers = "w320dp-h470dp")
  @Test
  public void executiveMovesARiderToAnotherHotspotAndShift() throws Exception {
    Intent next = tapDrawer(openDashboard(server), "Rider list");
    assertEquals(RiderEditActivity.class.getName(), next.getComponent().getClassName());
    RiderEditActivity edit = Robolectric.buildActivity(RiderEditActivity.class, next).setup().get();
    // Waits until the screen's getCity request has reached the server before the search is
    // started.
    RiderJourney.waitForCall(server, "getCity");

    // Search with no filter: the city's riders, each with their posting.
    edit.findViewById(R.id.rideridsearchicon).performClick();
    ListView riders = edit.findViewById(R.id.riderlist);
    RiderJourney.waitUntil(() -> riders.getAdapter() != null && riders.getAdapter().getCount() == 3);
    assertEquals(3, riders.getAdapter().getCount());
    // The test also waits for grandStatusList to be filled before reading the row's status text.
    RiderJourney.waitUntil(() -> !edit.grandStatusList.isEmpty());
    // A row built with no convert view shows the adapter's current data, not a recycled row's.
    View ravi = riders.getAdapter().getView(0, null, riders);
    assertEquals("EMP1001", ((TextView) ravi.findViewById(R.id.grabid_value)).getText().toString());
    assertEquals("Active", ((TextView) ravi.findViewById(R.id.status_value)).getText().toString());
    assertEquals("Koramangala hub", ((TextView) ravi.findViewById(R.id.hotspot_value)).getText().toString());

    // Edit: the area's hotspots, the shifts, the area and sub-area preselected.
    ravi.findViewById(R.id.optionsbutton).performClick();
    // the dialog comes with the area's hotspots, then takes the area's sub-areas
    RiderJourney.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown.isShowing()
        && shown.findViewById(R.id.subareaspinner) != null && ((Spinner) shown.findViewById(R.id.subareaspinner)).getCount() > 1));
    // The loop keeps the last showing dialog that has a Proceed button, and that button's root
    // view is used to reach the dialog's other fields.
    View dialog = null;
    for (Dialog shown : ShadowDialog.getShownDialogs()) {
      if (shown.isShowing() && shown.findViewById(R.id.buttonproceed) != null) dialog = shown.findViewById(R.id.buttonproceed).getRootView();
    }
    AutoCompleteTextView hotspots = dialog.findViewById(R.id.hotspotspinner);
    // Position 1 of the hotspot list is the hub the rider is moved to.
    assertEquals("Indiranagar hub", hotspots.getAdapter().getItem(1));
    // The executive picks it from the drop-down.
    ListView dropDown = new ListView(edit);
    dropDown.setAdapter(hotspots.getAdapter());
    hotspots.getOnItemClickListener().onItemClick(dropDown, null, 1, 1);
    ((Spinner) dialog.findViewById(R.id.shifttimespinner)).setSelection(2);
    // Runs the work posted by the selection listeners before Proceed reads the dialog.
    ShadowLooper.idleMainLooper();
    // On a small phone the executive scrolls the dialog down to Proceed and taps it.
    View proceed = dialog.findViewById(R.id.buttonproceed);
    proceed.requestRectangleOnScreen(new android.graphics.Rect(0, 0, proceed.getWidth(), proceed.getHeight()), true);
    RiderJourney.tap(proceed);
    // Row 0 is rebuilt on each poll until its hotspot text shows the new hub, which happens only
    // after the server has taken the change.
    RiderJourney.waitUntil(() -> "Indiranagar hub".equals(((TextView) riders.getAdapter().getView(0, null, riders)
        .findViewById(R.id.hotspot_value)).getText().toString()));

    // The stored posting is checked as well as the screen: shift spinner position 2 is stored as
    // SH2, the picked hub as H2, and the preselected sub-area stays S1.
    JsonObject posting = server.store().find("riderPostings", "mobileNo", "9876543210");
    assertEquals("SH2", posting.get("shiftId").getAsString());
    assertEquals("H2", posting.getAsJsonArray("hotspots").get(0).getAsString());
    assertEquals("S1", posting.get("subAreaId").getAsString());
    // The row is rebuilt again so the shift text is read from the updated data.
    ravi = riders.getAdapter().getView(0, null, riders);
    assertEquals("Indiranagar hub", ((TextView) ravi.findViewById(R.id.hotspot_value)).getText().toString());
    assertEquals("15:00 - 23:00", ((TextView) ravi.findViewById(R.id.shift_value)).getText().toString());
  }

  /** The executive changes only a rider's shift: the hotspot the rider has stays theirs. */
  @Test
  public void executiveChangesOnlyARidersShift() throws Exception {
    RiderEditActivity edit = Robolectric.buildActivity(RiderEditActivity.class, tapDrawer(openDashboard(server), "Rider list")).setup().get();
    RiderJourney.waitForCall(server, "getCity");
    edit.findViewById(R.id.rideridsearchicon).performClick();
    ListView riders = edit.findViewById(R.id.riderlist);
    // This test waits on both the three rows and grandStatusList in one condition before opening
    // the edit dialog.
    RiderJourney.waitUntil(() -> riders.getAdapter() != null && riders.getAdapter().getCount() == 3 && !edit.grandStatusList.isEmpty());
    riders.getAdapter().getView(0, null, riders).findViewById(R.id.optionsbutton).performClick();
    RiderJourney.waitUntil(() -> ShadowDialog.getShownDialogs().stream().anyMatch(shown -> shown.isShowing()
        && shown.findViewById(R.id.subareaspinner) != null && ((Spinner) shown.findViewById(R.id.subareaspinner)).getCount() > 1));
    // findFirst().get() throws if no showing dialog has Proceed; the wait above makes one present.
    Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(shown -> shown.isShowing() && shown.findViewById(R.id.buttonproceed) != null).findFirst().get();
    ((Spinner) dialog.findViewById(R.id.shifttimespinner)).setSelection(2);
    ShadowLooper.idleMainLooper();
    // Proceed is clicked without touching the hotspot field.
    dialog.findViewById(R.id.buttonproceed).performClick();
    RiderJourney.waitUntil(() -> "15:00 - 23:00".equals(((TextView) riders.getAdapter().getView(0, null, riders)
        .findViewById(R.id.shift_value)).getText().toString()));

    JsonObject posting = server.store().find("riderPostings", "mobileNo", "9876543210");
    assertEquals("SH2", posting.get("shiftId").getAsString());
    // The rider's first hotspot is still H1: with the hotspot field left as it was, the existing
    // hub stays in the stored posting.
    assertEquals("H1", posting.getAsJsonArray("hotspots").get(0).getAsString());
  }

  /** The executive names one of the city's areas and searches: that area's riders only. */
  @Test
  public void riderSearchKeepsToTheAreaNamed() throws Exception {
    RiderEditActivity edit = Robolectric.buildActivity(RiderEditActivity.class, tapDrawer(openDashboard(server), "Rider list")).setup().get();
    // The list opens on the city's three riders once the status filter has come.
    ListView riders = edit.findViewById(R.id.riderlist);
    // The unfiltered list holds the city's three riders; this wait makes sure the first load has
    // finished before the area is typed.
    RiderJourney.waitUntil(() -> riders.getAdapter() != null && riders.getAdapter().getCount() == 3);
    ((AutoCompleteTextView) edit.findViewById(R.id.areatv)).setText("Koramangala");
    edit.findViewById(R.id.rideridsearchicon).performClick();
    // With the area typed, the search narrows the three riders to two.
    RiderJourney.waitUntil(() -> riders.getAdapter().getCount() == 2);
    assertEquals(2, riders.getAdapter().getCount());
  }

  /** The rider list's back arrow, tapped where drawn at the toolbar's start, closes it back to the dashboard; the status filter's funnel does not. */
  @Test
  public void riderListsBackArrowClosesItToTheDashboard() throws Exception {
    ExcecutiveDashboardLandingActivity dashboard = openDashboard(server);
    RiderEditActivity list = Robolectric.buildActivity(RiderEditActivity.class, tapDrawer(dashboard, "Rider list")).setup().get();
    RiderJourney.waitForCall(server, "getCity");
    // Tapping the profilelogo view leaves the list open.
    RiderJourney.tap(list.findViewById(R.id.profilelogo));
    assertFalse(list.isFinishing());
    // Tapping the filter view inside the list's toolbar closes the list.
    RiderJourney.tap(list.findViewById(R.id.toolbar).findViewById(R.id.filter));
    assertTrue(list.isFinishing());
    // Closing the list does not finish the dashboard that started it.
    assertFalse(dashboard.isFinishing());
  }

  @Test
  public void endOfDayReportShowsEachRidersOrdersPerDay() throws Exception {
    Intent next = tapDrawer(openDashboard(server), "Rider orders");
    assertEquals(EODMasterActivity.class.getName(), next.getComponent().getClassName());
    EODMasterActivity report = Robolectric.buildActivity(EODMasterActivity.class, next).setup().get();
    // The filters are set only after the city field's adapter has been filled from the server.
    RiderJourney.waitUntil(() -> ((AutoCompleteTextView) report.findViewById(R.id.cityspinner)).getAdapter() != null);

    // November 2026 in Bengaluru.
    ((Spinner) report.findViewById(R.id.monthspinner)).setSelection(10);
    ((Spinner) report.findViewById(R.id.yearspinner)).setSelection(0);
    ((AutoCompleteTextView) report.findViewById(R.id.cityspinner)).setText("Bengaluru");
    // Lets the spinner selection listeners run before Search reads the filters.
    ShadowLooper.idleMainLooper();
    report.findViewById(R.id.buttonsearch).performClick();
    RecyclerView riders = report.findViewById(R.id.recyclerview);
    RiderJourney.waitUntil(() -> riders.getAdapter() != null && riders.getAdapter().getItemCount() == 3);
    assertEquals(3, riders.getAdapter().getItemCount());
    // A holder is created and bound by hand at position 0, so the first rider's row is read
    // without depending on which rows have been laid out.
    RecyclerView.ViewHolder ravi = riders.getAdapter().createViewHolder(riders, 0);
    riders.getAdapter().bindViewHolder(ravi, 0);
    assertEquals("EMP1001-Ravi Kumar", ((TextView) ravi.itemView.findViewById(R.id.name)).getText().toString());
    assertEquals("Nov 2026 (Koramangala)", ((TextView) ravi.itemView.findViewById(R.id.datearea)).getText().toString());
    // 1 November 2026 is a Sunday, the week's last cell: the 2nd is the eighth.
    assertEquals("2", ((TextView) ravi.itemView.findViewById(R.id.date8)).getText().toString());
    // orderNo8 holds the order count of the cell whose date is shown in date8.
    assertEquals("12", ((TextView) ravi.itemView.findViewById(R.id.orderNo8)).getText().toString());

    // December 2025 starts on a Monday: its first cell is the 1st, with the orders on record.
    ((Spinner) report.findViewById(R.id.monthspinner)).setSelection(11);
    ((Spinner) report.findViewById(R.id.yearspinner)).setSelection(1);
    // The same idle step for the second month before Search runs again.
    ShadowLooper.idleMainLooper();
    report.findViewById(R.id.buttonsearch).performClick();
    View first = null;
    // Polls the laid-out row at position 0, up to 50 rounds of idle plus 100 ms sleep, until its
    // orderNo1 shows the new month's count; first stays null if nothing is laid out, and the
    // asserts below then fail.
    for (int i = 0; i < 50 && (first == null || !"9".equals(((TextView) first.findViewById(R.id.orderNo1)).getText().toString())); i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(100);
      first = riders.getLayoutManager().findViewByPosition(0);
    }
    assertEquals("Dec 2025 (Koramangala)", ((TextView) first.findViewById(R.id.datearea)).getText().toString());
    assertEquals("1", ((TextView) first.findViewById(R.id.date1)).getText().toString());
    assertEquals("9", ((TextView) first.findViewById(R.id.orderNo1)).getText().toString());
    // The first cell's date and count must be visible, not merely set.
    assertTrue(first.findViewById(R.id.date1).isShown() && first.findViewById(R.id.orderNo1).isShown());
    // The cell for the 31st must be shown as well, since this month fills the grid from its first
    // cell.
    assertTrue(first.findViewById(R.id.date31).isShown());
  }

  @Test
  public void merchantReportShowsEachMerchantsOrdersPerDay() throws Exception {
    Intent next = tapDrawer(openDashboard(server), "Merchant orders");
    assertEquals(EODMerchantActivity.class.getName(), next.getComponent().getClassName());
    // The report is built from the tapped entry's intent and filtered with the same month, year
    // and city positions as the rider report.
    EODMerchantActivity report = Robolectric.buildActivity(EODMerchantActivity.class, next).setup().get();
    RiderJourney.waitUntil(() -> ((AutoCompleteTextView) report.findViewById(R.id.cityspinner)).getAdapter() != null);

    ((Spinner) report.findViewById(R.id.monthspinner)).setSelection(10);
    ((Spinner) report.findViewById(R.id.yearspinner)).setSelection(0);
    ((AutoCompleteTextView) report.findViewById(R.id.cityspinner)).setText("Bengaluru");
    ShadowLooper.idleMainLooper();
    report.findViewById(R.id.buttonsearch).performClick();
    RecyclerView merchants = report.findViewById(R.id.recyclerviewmerchant);
    // The merchant list fills after the search response; three seeded merchants are expected.
    RiderJourney.waitUntil(() -> merchants.getAdapter() != null && merchants.getAdapter().getItemCount() == 3);
    assertEquals(3, merchants.getAdapter().getItemCount());
    RecyclerView.ViewHolder freshMart = merchants.getAdapter().createViewHolder(merchants, 0);
    merchants.getAdapter().bindViewHolder(freshMart, 0);
    assertEquals("Nov 2026 (Koramangala)", ((TextView) freshMart.itemView.findViewById(R.id.datearea)).getText().toString());
    // The eighth cell of the first merchant's row holds its count for that day.
    assertEquals("31", ((TextView) freshMart.itemView.findViewById(R.id.orderNo8)).getText().toString());
  }
}
