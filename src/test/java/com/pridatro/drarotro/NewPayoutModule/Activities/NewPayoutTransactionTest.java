package com.pridatro.drarotro.NewPayoutModule.Activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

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

import stubs.server.StandInServer;

/** The payouts screen's all-transactions list. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class NewPayoutTransactionTest {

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
  public void allTransactionsAreListed() throws Exception {
    Activity payouts = NewPayoutLandingTest.openPayouts(server);
    payouts.findViewById(R.id.alltransactionbutton).performClick();
    Intent next = RiderJourney.nextStartedActivity();
    assertEquals(NewPayoutTransactionActivity.class.getName(), next.getComponent().getClassName());
    Activity transactions = Robolectric.buildActivity(NewPayoutTransactionActivity.class, next).setup().get();
    RiderJourney.waitForCall(server, "fetchAllTransactions");
    RiderJourney.waitForCall(server, "none");

    ListView all = transactions.findViewById(R.id.passbooklist);
    View payout = all.getAdapter().getView(0, null, all);
    assertEquals("18450.00", NewPayoutLandingTest.text(payout, R.id.amttv));
    assertEquals("PAID", NewPayoutLandingTest.text(payout, R.id.detailtv));
  }
}
