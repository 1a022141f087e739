package app.trips;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/**
 * The rider's trips whose QR code is still to be shown, and a trip's QR notice. Nothing in the app
 * opens the list; the test shows it over the rider's home as its own newInstance() builds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class TripQrCodeListTest {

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
  public void riderOpensTheQrNoticeOfATripGivenToHim() throws Exception {
    Activity home = RiderJourney.home(server);
    // The team lead gave trip TR501 to Ravi (EMP1001).
    server.store().find("tlTrips", "tripNo", "TR501").addProperty("riderId", "EMP1001");
    FragmentActivity screen = (FragmentActivity) home;
    // The store is changed before the list is shown, so the getAllTrips call made after it already
    // sees TR501 assigned.
    TripListQRCodeFragment.newInstance().show(screen.getSupportFragmentManager(), "qrTrips");
    ShadowLooper.idleMainLooper();
    RiderJourney.waitForCall(server, "getAllTrips");

    TripListQRCodeFragment trips = (TripListQRCodeFragment) screen.getSupportFragmentManager().findFragmentByTag("qrTrips");
    RecyclerView list = trips.getView().findViewById(R.id.rv_trips);
    RiderJourney.waitUntil(() -> list.getAdapter() != null);
    assertEquals(1, list.getAdapter().getItemCount());
    // Creating and binding a holder directly yields row 0's views without relying on the
    // RecyclerView having laid out any children.
    RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
    list.getAdapter().bindViewHolder(row, 0);
    assertEquals("TR501", ((TextView) row.itemView.findViewById(R.id.tv_trip_id)).getText().toString());

    row.itemView.findViewById(R.id.iv_generate_qr).performClick();
    ShadowLooper.idleMainLooper();
    // The notice is looked up by the tag the row's click shows it under, which is not the list's
    // own "qrTrips" tag.
    TripDialogFragment notice = (TripDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("TripListQRCodeFragment");
    assertEquals("QR code scan is pending for trip TR501.",
        ((TextView) notice.getDialog().findViewById(android.R.id.message)).getText().toString());
  }
}
