/*
 * Robolectric tests of the payouts screen, which shows the wallet amounts and a passbook list. The
 * file also holds helpers used by the bank details test: fromDrawer taps a drawer label on the
 * rider's home, openPayouts opens this screen and waits until its passbook has an adapter, and
 * text reads a TextView's string. The second test fills the adapter directly to check how a row is
 * reused.
 */
package com.pridatro.drarotro.NewPayoutModule.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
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

import app.common.AppCommon;
import app.wallet.TransactionEntry;
import stubs.server.StandInServer;

/** The payouts screen: the rider's wallet and its passbook. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class NewPayoutLandingTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** From the rider's home, taps the drawer entry with this label; the Intent the app starts. */
  public static Intent fromDrawer(StandInServer server, String label) throws Exception {
    Activity home = RiderJourney.home(server);
    ListView drawer = home.findViewById(R.id.riderMainDrawerList);
    for (int i = 0; i < drawer.getCount(); i++) {
      // Every entry whose label matches is clicked, with its position passed as both position and
      // id; if none matches, nothing is clicked and the returned intent is whatever was started
      // last.
      if (label.equals(drawer.getItemAtPosition(i))) drawer.performItemClick(null, i, i);
    }
    return RiderJourney.nextStartedActivity();
  }

  /** The payouts screen, opened from the home's drawer, once it has the wallet. */
  static Activity openPayouts(StandInServer server) throws Exception {
    Intent next = fromDrawer(server, "Payouts");
    assertEquals(NewPayoutLandingActivity.class.getName(), next.getComponent().getClassName());
    Activity payouts = Robolectric.buildActivity(NewPayoutLandingActivity.class, next).setup().get();
    ListView passbook = payouts.findViewById(R.id.passbooklist);
    // The adapter is set only once the wallet data has arrived, so this wait marks the screen as
    // ready.
    RiderJourney.waitUntil(() -> passbook.getAdapter() != null);
    return payouts;
  }

  static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  @Test
  public void walletBalanceAndPassbookAreShown() throws Exception {
    Activity payouts = openPayouts(server);
    assertEquals("2500.00", text(payouts.getWindow().getDecorView(), R.id.totalavailamount1));
    assertEquals("2000.00", text(payouts.getWindow().getDecorView(), R.id.totalavailamount));
    // The withdrawable amount is shown as plain "0", unlike the two decimal amounts above it.
    assertEquals("0", text(payouts.getWindow().getDecorView(), R.id.withdrawableamount));
    // No label stands over lines the screen never fills: the bonus line's "*", the last transactions' "Wallet".
    assertFalse(payouts.findViewById(R.id.star).isShown());
    assertFalse(payouts.findViewById(R.id.walletTitle).isShown());
    ListView passbook = payouts.findViewById(R.id.passbooklist);
    // Row 0 is inflated with no convertView and holds the first passbook entry, a payout of
    // 18450.00.
    View payout = passbook.getAdapter().getView(0, null, passbook);
    assertEquals("Payout", text(payout, R.id.transactiontypetv));
    assertEquals("18450.00", text(payout, R.id.amttv));
  }

  @Test
  public void aStatusRowShowsItsStatusInARowThatShowedItems() throws Exception {
    ListView passbook = openPayouts(server).findViewById(R.id.passbooklist);
    NewPayoutLandingActivity.TransactionListAdapter adapter = (NewPayoutLandingActivity.TransactionListAdapter) passbook.getAdapter();
    // The server's entries are replaced by two built here, first the type with items and then the
    // type with status.
    adapter.items.clear();
    for (String type : new String[] {AppCommon.transactionTypeWithItems, AppCommon.transactionTypeWithStatus}) {
      // Gson fills only transactionType and status; every other field keeps its default.
      adapter.items.add(new Gson().fromJson("{\"transactionType\":\"" + type + "\",\"status\":\"success\"}", TransactionEntry.class));
    }
    // Row 0's view is passed back as the convertView for row 1, so the status row is drawn into a
    // view that last showed items, and its detail text must still be visible.
    View row = adapter.getView(1, adapter.getView(0, null, passbook), passbook);
    assertEquals(View.VISIBLE, row.findViewById(R.id.detailtv).getVisibility());
  }
}
