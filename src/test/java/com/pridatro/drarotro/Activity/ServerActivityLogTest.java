/*
 * Drives the server activity log screen under Robolectric against a StandInServer that each test
 * starts fresh and stops afterwards. Both tests reach the screen through the home screen's drawer
 * entry. The first waits for the screen's report to reach the server, then checks the stored
 * entry, the two tabs, the empty-shift message and the layout order. The second delivers an order
 * push before opening the screen, then expands the Express list's first day group to read its
 * order row.
 */
package com.pridatro.drarotro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.common.AppCommon;
import app.pendingorder.ActivityLogFragment;

import stubs.server.StandInServer;

/** The server's activity log: the screen reports the visit and shows the express and non-express logs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class ServerActivityLogTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  /**
   * JUnit runs this even when the test fails, so no server is left running into the next test.
   */
  @After
  public void stopServer() {
    server.stop();
  }

  @Test
  public void theVisitReachesTheServerAndTheLogsAreShown() throws Exception {
    Activity home = RiderJourney.home(server);
    Activity log = Robolectric.buildActivity(ServerActivityLog.class, RiderJourney.tapDrawer(home, "Server activity log")).setup().get();
    // The log entry exists only once the screen's request has arrived, so the test waits on that
    // call first; without the wait, get(0) below could run on an empty list.
    RiderJourney.waitForCall(server, "callName");
    JsonObject entry = server.store().list("serverActivityLog").get(0);
    assertEquals("9876543210", entry.get("rider").getAsString());
    assertEquals(AppCommon.getInstance().getAppVersion(log), entry.get("appversion").getAsString());
    TabLayout tabs = log.findViewById(R.id.tab_layout);
    assertEquals("Express", tabs.getTabAt(0).getText().toString());
    assertEquals("Non-Express", tabs.getTabAt(1).getText().toString());
    ViewPager pager = log.findViewById(R.id.pager);
    // The fragment inflates the message view later, so the check tests for null before isShown and
    // keeps polling until both hold.
    RiderJourney.waitUntil(() -> log.findViewById(R.id.noorderfoundtextview) != null
        && log.findViewById(R.id.noorderfoundtextview).isShown());
    assertEquals(2, pager.getAdapter().getCount());
    // A new shift has no orders yet.
    assertTrue(log.findViewById(R.id.noorderfoundtextview).isShown());
    // The column titles head the list.
    View date = log.findViewById(R.id.datetitle);
    int[] title = new int[2], list = new int[2];
    date.getLocationInWindow(title);
    log.findViewById(R.id.activitylogExpandable).getLocationInWindow(list);
    // The title must end at or above the list's top edge: a title at y=100 that is 40 high ends at
    // 140, so the list must start at 140 or lower.
    assertTrue(title[1] + date.getHeight() <= list[1]);
  }

  @Test
  public void theExpressGroupOpensOnTheDaysOrder() throws Exception {
    Activity home = RiderJourney.home(server);
    NewOrderPushTest.forgetOrders();
    NewOrderPushTest.receivePush(NewOrderPushTest.orderPush("ORD1001"));
    Activity log = Robolectric.buildActivity(ServerActivityLog.class, RiderJourney.tapDrawer(home, "Server activity log")).setup().get();
    // The pager makes the Express page once the screen is laid out.
    ExpandableListView list = null;
    // Polls up to 30 times, idling the main looper and sleeping 100 ms on each pass (about three
    // seconds in all), until an ActivityLogFragment's list has an adapter; if there are several
    // such fragments, the last one found wins.
    for (int i = 0; i < 30 && (list == null || list.getExpandableListAdapter() == null); i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(100);
      for (Fragment f : ((FragmentActivity) log).getSupportFragmentManager().getFragments()) {
        if (f instanceof ActivityLogFragment) list = f.requireView().findViewById(R.id.activitylogExpandable);
      }
    }
    // The rider taps the day's group, which opens on its order.
    View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
    // Clicking the group view with its adapter id goes through the list's own click handling,
    // which expands group 0.
    list.performItemClick(group, 0, list.getExpandableListAdapter().getGroupId(0));
    assertTrue(list.isGroupExpanded(0));
    // The child row is built straight from the adapter, so its texts can be read without the list
    // laying it out.
    View row = list.getExpandableListAdapter().getChildView(0, 0, true, null, list);
    assertEquals("ORD1001", ((TextView) row.findViewById(R.id.OrderIdtextviewacttivitychild)).getText().toString());
    assertEquals("Amount", ((TextView) row.findViewById(R.id.Amt)).getText().toString());
  }
}
