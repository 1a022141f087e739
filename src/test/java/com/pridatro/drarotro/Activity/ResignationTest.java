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

  @Test
  public void riderAppliesForResignationWithReasons() throws Exception {
    Intent opened = RiderJourney.tapDrawer(RiderJourney.home(server), "Resignation");
    Robolectric.buildActivity(ResignationMainActivity.class, opened).setup();
    RiderJourney.waitForCall(server, "getDataLeaveAndResignation");
    Dialog info = ShadowDialog.getLatestDialog();
    assertEquals("Before you resign, tell us why: we may be able to help.",
        ((TextView) info.findViewById(R.id.titletextview)).getText().toString());
    info.findViewById(R.id.resetbutton).performClick();
    ShadowLooper.idleMainLooper();

    Dialog apply = ShadowDialog.getLatestDialog();
    ((Spinner) apply.findViewById(R.id.reasonspinner)).setSelection(2); // after "Select": Pay, Personal
    RiderJourney.waitForCall(server, "getSpecificResignReason");
    Spinner specific = apply.findViewById(R.id.specificreasonspinner);
    assertEquals(3, specific.getCount());
    specific.setSelection(1); // Moving to another city
    ShadowLooper.idleMainLooper();
    ((EditText) apply.findViewById(R.id.comment)).setText("Family moves to Pune");
    apply.findViewById(R.id.proceed).performClick();
    RiderJourney.waitForCall(server, "applyResignation");

    JsonObject resignation = server.store().find("resignations", "rider", "9876543210");
    assertEquals("R21", resignation.get("specificReason").getAsString());
    assertEquals("Family moves to Pune", resignation.get("comment").getAsString());
    assertEquals("Your resignation is received. Ticket GRV302 is open for it.",
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.titletextview)).getText().toString());
  }
}
