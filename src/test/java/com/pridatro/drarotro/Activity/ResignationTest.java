/*
 * Tests the resignation flow reached from the home drawer's "Resignation" entry. It waits for the
 * info dialog's message, closes it to reach the apply dialog, and picks a reason so the specific
 * reasons load. It then picks a specific reason, writes a comment and proceeds. Finally it checks
 * the confirmation message and the resignation the server stored for the rider.
 */
package com.pridatro.drarotro.Activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/** Applying for resignation: the reasons from the server, the specific reason, the comment. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppStartTest.PlayServicesPresent.class, LearnSteps.MainThreadCallbacks.class},
    instrumentedPackages = "retrofit2")
public class ResignationTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** The message of the newest dialog ("" while it has none). */
  private static String latestMessage() {
    // No dialog at all, or a dialog without the title view, both give "", so the waits below can
    // poll safely before any dialog appears.
    Dialog latest = ShadowDialog.getLatestDialog();
    TextView message = latest == null ? null : latest.findViewById(R.id.titletextview);
    return message == null ? "" : message.getText().toString();
  }

  @Test
  public void riderAppliesForResignationWithReasons() throws Exception {
    Intent opened = RiderJourney.tapDrawer(RiderJourney.home(server), "Resignation");
    Robolectric.buildActivity(ResignationMainActivity.class, opened).setup();
    // The wait is on this exact text, not on any dialog, because only the info dialog carries it.
    RiderJourney.waitUntil(() -> latestMessage().equals("Before you resign, tell us why: we may be able to help."));
    Dialog info = ShadowDialog.getLatestDialog();
    assertEquals("Before you resign, tell us why: we may be able to help.",
        ((TextView) info.findViewById(R.id.titletextview)).getText().toString());
    // After this click and an idle main looper, the newest dialog is the apply form that the next
    // steps fill in.
    info.findViewById(R.id.resetbutton).performClick();
    ShadowLooper.idleMainLooper();

    Dialog apply = ShadowDialog.getLatestDialog();
    // setSelection(int) under Robolectric also calls the listener itself, before the spinner's own notice.
    ((Spinner) apply.findViewById(R.id.reasonspinner)).setSelection(2, false); // after "Select": Pay, Personal
    Spinner specific = apply.findViewById(R.id.specificreasonspinner);
    // The specific list fills only after the reason is chosen, so its count is polled until it
    // reaches the three entries expected for that reason.
    RiderJourney.waitUntil(() -> specific.getCount() == 3);
    assertEquals(3, specific.getCount());
    specific.setSelection(1); // Moving to another city
    ShadowLooper.idleMainLooper();
    ((EditText) apply.findViewById(R.id.comment)).setText("Family moves to Pune");
    apply.findViewById(R.id.proceed).performClick();
    RiderJourney.waitUntil(() -> latestMessage().equals("Your resignation is received. Ticket GRV302 is open for it."));

    // The server stores the specific reason's code, R21, rather than the label the spinner shows.
    JsonObject resignation = server.store().find("resignations", "rider", "9876543210");
    assertEquals("R21", resignation.get("specificReason").getAsString());
    assertEquals("Family moves to Pune", resignation.get("comment").getAsString());
    // The confirmation dialog is still the newest one once the wait above has ended.
    assertEquals("Your resignation is received. Ticket GRV302 is open for it.",
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titletextview)).getText().toString());
  }
}
