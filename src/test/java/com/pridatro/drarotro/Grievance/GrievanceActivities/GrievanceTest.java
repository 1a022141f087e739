package com.pridatro.drarotro.Grievance.GrievanceActivities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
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

import stubs.server.StandInServer;

/** The rider's grievances, opened from the home's drawer: the list, raising one, the chat. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStartTest.PlayServicesPresent.class, LearnSteps.MainThreadCallbacks.class},
    instrumentedPackages = "retrofit2")
public class GrievanceTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** From the rider's home, checked in, the drawer's grievances entry. */
  private GrievanceMainActivity openGrievances() throws Exception {
    // The phone takes its time and zone from the network, as the screen requires of a checked-in rider.
    Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME, 1);
    Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Global.AUTO_TIME_ZONE, 1);
    Activity home = RiderJourney.home(server);
    ((ListView) home.findViewById(R.id.riderMainDrawerList)).performItemClick(null, 1, 1); // grievances
    GrievanceMainActivity main = Robolectric.buildActivity(GrievanceMainActivity.class,
        RiderJourney.nextStartedActivity()).setup().get();
    RiderJourney.waitForCall(server, "getAllGrievances");
    return main;
  }

  private static String rowText(ListView list, int position, int id) {
    return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
  }

  @Test
  public void riderRaisesAGrievanceFromTheList() throws Exception {
    GrievanceMainActivity main = openGrievances();
    ListView list = main.findViewById(R.id.inboxlist);
    assertEquals(1, list.getAdapter().getCount());
    assertEquals("GRV301", rowText(list, 0, R.id.inboxticketno));
    assertEquals("Open", rowText(list, 0, R.id.status));

    main.findViewById(R.id.fab).performClick();
    ShadowLooper.idleMainLooper();
    Dialog box = ShadowDialog.getLatestDialog();
    Spinner types = box.findViewById(R.id.grievanceListSpinner);
    types.setSelection(3); // after the "select" entry: Payout, Order, App issue
    ShadowLooper.idleMainLooper();
    ((EditText) box.findViewById(R.id.ridercomplaint)).setText("  App logs me out at noon ");
    box.findViewById(R.id.sendclick).performClick();
    RiderJourney.waitForCall(server, "AddNewGrievance");

    Intent chat = RiderJourney.nextStartedActivity();
    assertEquals(GrievanceChatActivity.class.getName(), chat.getComponent().getClassName());
    JsonObject raised = server.store().find("grievances", "grievanceId", "GRV302");
    assertEquals("App issue", raised.get("type").getAsString());
    assertEquals("App logs me out at noon", raised.get("text").getAsString());
  }

  /** Taps the seeded ticket in the list and returns its chat, loaded. */
  private GrievanceChatActivity openTicket() throws Exception {
    GrievanceMainActivity main = openGrievances();
    ListView list = main.findViewById(R.id.inboxlist);
    list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    Intent next = RiderJourney.nextStartedActivity();
    GrievanceChatActivity chat = Robolectric.buildActivity(GrievanceChatActivity.class, next).setup().get();
    RiderJourney.waitForCall(server, "getGrievanceDetail");
    return chat;
  }

  @Test
  public void riderOpensATicketAndReplies() throws Exception {
    GrievanceChatActivity chat = openTicket();
    ListView messages = chat.findViewById(R.id.inputinboxlist);
    assertEquals(1, messages.getAdapter().getCount());
    assertEquals("November incentive missing", rowText(messages, 0, R.id.inputinboxcontent));

    ((EditText) chat.findViewById(R.id.messageinput)).setText("It was 1200 rupees");
    chat.findViewById(R.id.messageinputsearchImage).performClick();
    RiderJourney.waitForCall(server, "ReplyGrievance");
    for (int i = 0; i < 50 && messages.getAdapter().getCount() < 2; i++) {
      ShadowLooper.idleMainLooper();
      Thread.sleep(100);
    }
    assertEquals(2, messages.getAdapter().getCount());
    assertEquals("It was 1200 rupees", rowText(messages, 1, R.id.inputinboxcontent));
    assertEquals("", ((EditText) chat.findViewById(R.id.messageinput)).getText().toString());
  }
}
