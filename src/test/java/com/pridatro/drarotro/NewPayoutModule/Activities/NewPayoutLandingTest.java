package com.pridatro.drarotro.NewPayoutModule.Activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

  /** Logs the seeded rider in and opens the payouts screen as the drawer's payout item does. */
  static Activity openPayouts(StandInServer server) throws Exception {
    Activity login = RiderJourney.logIn(server, "9876543210", "Rider@123", "getAgreementData");
    RiderJourney.acceptAgreement(login);
    // The phone's location service runs, as the screens bind it.
    RiderJourney.standAt(RiderJourney.HOTSPOT_LAT, RiderJourney.HOTSPOT_LNG);
    Activity payouts = Robolectric.buildActivity(NewPayoutLandingActivity.class).setup().get();
    RiderJourney.waitForCall(server, "getpayoutdetails");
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
    assertEquals("0", text(payouts.getWindow().getDecorView(), R.id.withdrawableamount));
    ListView passbook = payouts.findViewById(R.id.passbooklist);
    View payout = passbook.getAdapter().getView(0, null, passbook);
    assertEquals("Payout", text(payout, R.id.transactiontypetv));
    assertEquals("18450.00", text(payout, R.id.amttv));
  }
}
