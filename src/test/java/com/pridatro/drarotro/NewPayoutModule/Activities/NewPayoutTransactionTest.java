/*
 * Drives the payouts screen to the transactions screen and checks what each of its four tabs
 * lists, reading rows straight from each list's adapter. The Intent the landing screen's button
 * starts is caught and used to build the activity, so its extras carry over. The test waits for
 * the pager's adapter before selecting any tab, because the tab helper selects a tab and then
 * looks for that tab's fragment. The withdrawal the test adds to the server's store before opening
 * any screen is the one the withdrawals tab must show.
 */
package com.pridatro.drarotro.NewPayoutModule.Activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import com.pridatro.drarotro.AppStartTest;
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

import dailytransaction.AllTransactionFragment;
import dailytransaction.DailyTransactionFragment;
import dailytransaction.MonthlyTransactionFragment;
import dailytransaction.WithdrawalTransactionFragment;

import stubs.server.StandInServer;

/** The payouts screen's transactions, tab by tab: all, by day, by month, withdrawals. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class NewPayoutTransactionTest {

  /**
   * Started before each test and stopped after it. Records a test adds to its store are what the
   * screens opened in that test receive.
   */
  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** The list a tab of the transactions screen shows, once selected. */
  private static ListView tab(NewPayoutTransactionActivity transactions, int position, Class<? extends Fragment> type) {
    ((TabLayout) transactions.findViewById(R.id.tab_layout)).getTabAt(position).select();
    // Runs the work the tab selection queued, so the pager can attach that tab's fragment and
    // create its view before the search below looks for it.
    ShadowLooper.idleMainLooper();
    // Matches on the fragment's class, not on the pager position. If several fragments of that
    // class are attached, the first one found wins.
    for (Fragment f : transactions.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(f)) return f.getView().findViewById(R.id.passbooklist);
    }
    // Null when no fragment of the type is attached. The row helper then fails on the null list
    // rather than this method failing here.
    return null;
  }

  /**
   * Builds the row by asking the adapter for a new view with no view to recycle. The row is bound
   * even if the ListView has not laid it out, for example when it is off screen.
   */
  private static View row(ListView list, int position) {
    return list.getAdapter().getView(position, null, list);
  }

  @Test
  public void transactionsAreListedByTab() throws Exception {
    // A withdrawal made earlier.
    JsonObject withdrawal = new JsonObject();
    withdrawal.addProperty("withdrawalId", "WD5001");
    withdrawal.addProperty("rider", "9876543210");
    withdrawal.addProperty("amount", "1500.00");
    withdrawal.addProperty("date", "2026-12-05");
    withdrawal.addProperty("status", "PROCESSING");
    server.store().add("withdrawals", withdrawal);

    Activity payouts = NewPayoutLandingTest.openPayouts(server);
    payouts.findViewById(R.id.alltransactionbutton).performClick();
    Intent next = RiderJourney.nextStartedActivity();
    // Under Robolectric the click only records the Intent, so the activity is built below from
    // that same Intent.
    assertEquals(NewPayoutTransactionActivity.class.getName(), next.getComponent().getClassName());
    NewPayoutTransactionActivity transactions = Robolectric.buildActivity(NewPayoutTransactionActivity.class, next).setup().get();
    // the tabs are set up once the four lists have come
    RiderJourney.waitUntil(() -> ((ViewPager) transactions.findViewById(R.id.pager)).getAdapter() != null);

    // Each tab's word stands whole, on one line.
    TabLayout tabs = transactions.findViewById(R.id.tab_layout);
    // Checks every tab, and every child of each tab's view. Only shown TextViews are held to a
    // single line; icons and hidden views are skipped.
    for (int i = 0; i < tabs.getTabCount(); i++) {
      for (int j = 0; j < tabs.getTabAt(i).view.getChildCount(); j++) {
        View word = tabs.getTabAt(i).view.getChildAt(j);
        if (word instanceof android.widget.TextView && word.isShown()) assertEquals(1, ((android.widget.TextView) word).getLineCount());
      }
    }
    // Position 1, the second entry of the all-transactions list, is the payout checked.
    View payout = row(tab(transactions, 0, AllTransactionFragment.class), 1);
    assertEquals("18450.00", NewPayoutLandingTest.text(payout, R.id.amttv));
    assertEquals("PAID", NewPayoutLandingTest.text(payout, R.id.detailtv));

    View day = row(tab(transactions, 1, DailyTransactionFragment.class), 0);
    assertEquals("2026-12-12", NewPayoutLandingTest.text(day, R.id.datetv));
    assertEquals("540.50", NewPayoutLandingTest.text(day, R.id.amttv));
    // The expected text ends in a newline, so the assertion fails if the row's text loses its
    // trailing line break.
    assertEquals("9 orders delivered\n", NewPayoutLandingTest.text(day, R.id.foodcounttv));

    ListView months = tab(transactions, 2, MonthlyTransactionFragment.class);
    // The months list holds exactly two entries; row 0 is the month checked.
    assertEquals(2, months.getAdapter().getCount());
    assertEquals("2026-12", NewPayoutLandingTest.text(row(months, 0), R.id.datetv));
    assertEquals("1190.50", NewPayoutLandingTest.text(row(months, 0), R.id.amttv));
    // The month's breakup.
    row(months, 0).findViewById(R.id.bottomtv).performClick();
    // Waits for the dialog that holds the days-logged view and returns it.
    Dialog breakup = RiderJourney.dialogWith(R.id.valDaysLogin);
    assertEquals("2", NewPayoutLandingTest.text(breakup.getWindow().getDecorView(), R.id.valDaysLogin));
    assertEquals("1190.50", NewPayoutLandingTest.text(breakup.getWindow().getDecorView(), R.id.amtTP));
    assertEquals("540.50", NewPayoutLandingTest.text(breakup.getWindow().getDecorView(), R.id.amtAtoPay));
    // Each day of the month stands on one line under the particulars' heads: its count under "Nos.".
    View firstDay = ((ListView) breakup.findViewById(R.id.particularlistitem)).getChildAt(0);
    assertEquals("9", NewPayoutLandingTest.text(firstDay, R.id.nosFD));
    // Equal tops mean the particular's name and its count sit on the same line of the row.
    assertEquals(firstDay.findViewById(R.id.name).getTop(), firstDay.findViewById(R.id.nosFD).getTop());
    // Window coordinates are used because the heading and the cell live in different parents. Only
    // the x coordinate, index 0, is compared, so the count lines up under its heading.
    int[] head = new int[2], cell = new int[2];
    breakup.findViewById(R.id.titleNos).getLocationInWindow(head);
    firstDay.findViewById(R.id.nosFD).getLocationInWindow(cell);
    assertEquals(head[0], cell[0]);

    // Row 0 of the withdrawals tab is the withdrawal seeded at the start, matched by its id and
    // amount.
    View withdrawn = row(tab(transactions, 3, WithdrawalTransactionFragment.class), 0);
    assertEquals("WD5001", NewPayoutLandingTest.text(withdrawn, R.id.transactionid));
    assertEquals("1500.00", NewPayoutLandingTest.text(withdrawn, R.id.amttv));
  }
}
