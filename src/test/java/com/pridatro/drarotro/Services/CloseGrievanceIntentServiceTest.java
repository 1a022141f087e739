/*
 * Drives a rider from the home screen into the grievance list, opens the first ticket and returns,
 * then sends the on-hold broadcast for ticket GRV301 and answers the dialog it raises with its
 * close button. The test then looks for a CloseGrievanceIntentService start among the services the
 * app requested, runs that service by hand under Robolectric, and checks that the StandInServer
 * store now marks GRV301 as CLOSED. A fresh server is started before each test and stopped after
 * it, so no stored grievance carries from one run to the next.
 */
package com.pridatro.drarotro.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.Grievance.GrievanceActivities.GrievanceMainActivity;
import com.pridatro.drarotro.LearnSteps;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import broadcast.LocalBroadcastHelper;
import stubs.server.StandInServer;

/** A grievance put on hold: the rider closes it from the grievances screen's dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStartTest.PlayServicesPresent.class, LearnSteps.MainThreadCallbacks.class},
    instrumentedPackages = "retrofit2")
public class CloseGrievanceIntentServiceTest {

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
  public void aGrievanceOnHoldIsClosedFromItsDialog() throws Exception {
    Activity home = RiderJourney.home(server);
    GrievanceMainActivity grievances = Robolectric.buildActivity(GrievanceMainActivity.class,
        RiderJourney.tapDrawer(home, "Grievances")).setup().get();
    // Waiting first for the list call and then for a non-empty adapter makes sure the click below
    // lands on a loaded row 0, not on an empty list.
    RiderJourney.waitForCall(server, "getAllGrievances");
    RiderJourney.waitUntil(() -> ((ListView) grievances.findViewById(R.id.inboxlist)).getCount() != 0);
    // The rider looks at the ticket (its chat opens) and comes back to the list.
    ((ListView) grievances.findViewById(R.id.inboxlist)).performItemClick(null, 0, 0);
    RiderJourney.nextStartedActivity();

    // The grievance push, handed on as the screen listens for it (nothing in the app sends it yet).
    LocalBroadcastHelper.getInstance(grievances).sendBroadcast(
        new Intent("grab.com.thegrabapp.GrievanceNotificationOnHold").putExtra("ticketId", "GRV301"));
    // The broadcast's receiver runs on the main looper, so idling it lets the dialog be created
    // before getLatestDialog reads it.
    ShadowLooper.idleMainLooper();
    Dialog onHold = ShadowDialog.getLatestDialog();
    assertEquals("Your grievance id : GRV301 is put on hold , do you want to reopen or close this grievance ?",
        ((TextView) onHold.findViewById(R.id.titletextview)).getText().toString());
    // The test uses noclick as the dialog's close answer, and that tap is what queues the close
    // service start looked for below.
    onHold.findViewById(R.id.noclick).performClick();

    Intent started = null;
    // Drains the whole queue of started services and keeps the last one aimed at the close
    // service. Other services the screen started are skipped, and the loop ends when the queue
    // returns null.
    for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
      if (CloseGrievanceIntentService.class.getName().equals(i.getComponent().getClassName())) started = i;
    }
    assertNotNull("Close started no service", started);
    // Robolectric does not run started services by itself, so the captured intent is delivered
    // here by hand with start id 1.
    Robolectric.buildService(CloseGrievanceIntentService.class, started).create().startCommand(0, 1);
    RiderJourney.waitForCall(server, "CloseGrevience");
    assertEquals("CLOSED", server.store().find("grievances", "grievanceId", "GRV301").get("status").getAsString());
  }
}
