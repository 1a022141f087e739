/*
 * Drives one rider audit under Robolectric, from the dashboard's Audit item through the rider tab,
 * an area and the radius check to the rider's empty feed. It then records the rider's photo, kit
 * and grooming, and ends on the feed that lists the saved audit. The server starts fresh before
 * the single test and stops after it. Each screen is built from the intent that the previous
 * screen started, and every asynchronous step is awaited on a server call or on a view state
 * before the test moves on.
 */
package com.pridatro.drarotro.AuditModule;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.Fragment;

import app.galvavan.RiderAuditFragment;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.AuditModule.Actvities.AuditMainActivity;
import com.pridatro.drarotro.AuditModule.Actvities.RecordRiderFeedActivity;
import com.pridatro.drarotro.AuditModule.Actvities.RiderFeedActivity;
import com.pridatro.drarotro.ExecutiveDashboard.ExecutiveDashboardTest;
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

import stubs.server.StandInServer;

/**
 * An executive audits a rider: the audit's rider tab, an area, the area's riders, the check that the
 * executive stands by the rider's hotspot, the rider's feed, then the kit and grooming recorded with
 * the rider's photo, back on the feed that lists the audit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class RiderAuditTest {

  /**
   * Assigned before each test, so the rider list starts with no audits.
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

  @Test
  public void executiveRecordsTheRidersKitAndGrooming() throws Exception {
    // The executive stands at the Koramangala hub, where Ravi Kumar is posted.
    AuditMainActivity audit = Robolectric.buildActivity(AuditMainActivity.class,
        ExecutiveDashboardTest.tapDrawer(ExecutiveDashboardTest.openDashboard(server), "Audit")).setup().get();
    // The area fetch is awaited before the rider fragment and its spinner are read.
    RiderJourney.waitForCall(server, "getArea");

    // The rider page is found among the support fragments by type; if several match, the last one
    // wins.
    RiderAuditFragment riders = null;
    for (Fragment f : audit.getSupportFragmentManager().getFragments()) {
      if (f instanceof RiderAuditFragment) riders = (RiderAuditFragment) f;
    }
    View page = riders.getView();
    // The spinner must hold more than the first entry before position 1 can be chosen.
    RiderJourney.waitUntil(() -> ((Spinner) page.findViewById(R.id.areaspinnerauditrider)).getCount() > 1);
    // setSelection(int) under Robolectric also calls the listener itself, before the spinner's own notice.
    ((Spinner) page.findViewById(R.id.areaspinnerauditrider)).setSelection(1, false);
    // Idling runs the selection listener, which triggers the fetch of the area's riders.
    ShadowLooper.idleMainLooper();
    ListView list = page.findViewById(R.id.riderlistview);
    RiderJourney.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    // Koramangala's two riders, none audited yet.
    assertEquals(2, list.getAdapter().getCount());
    View first = list.getAdapter().getView(0, null, list);
    assertEquals("Ravi Kumar", ((TextView) first.findViewById(R.id.reasontextv)).getText().toString());
    // The count column reads 0 because Ravi Kumar has not been audited yet.
    assertEquals("0", ((TextView) first.findViewById(R.id.counttextv)).getText().toString());
    // The row view itself is passed with position 0 to select Ravi Kumar before taking the audit.
    list.performItemClick(first, 0, 0);
    page.findViewById(R.id.takeauditbutton).performClick();
    // The rider feed is looked for only after the server has seen the radius check.
    RiderJourney.waitForCall(server, "radiusCheckRider");

    Intent next = RiderJourney.nextStartedActivity();
    assertEquals(RiderFeedActivity.class.getName(), next.getComponent().getClassName());
    RiderFeedActivity feed = Robolectric.buildActivity(RiderFeedActivity.class, next).setup().get();
    View noRecord = feed.findViewById(R.id.norecordtv);
    // With no audits yet, the feed shows its no-record text once its fetch completes.
    RiderJourney.waitUntil(() -> noRecord.getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, feed.findViewById(R.id.norecordtv).getVisibility());
    feed.findViewById(R.id.recordfeedriderbutton).performClick();
    next = RiderJourney.nextStartedActivity();
    assertEquals(RecordRiderFeedActivity.class.getName(), next.getComponent().getClassName());
    RecordRiderFeedActivity record = Robolectric.buildActivity(RecordRiderFeedActivity.class, next).setup().get();
    // The record screen titles the rider as the name followed by the employee id in brackets.
    assertEquals("Ravi Kumar (EMP1001)", ((TextView) record.findViewById(R.id.ridernametitletv)).getText().toString());

    // The rider's photo, then a clean bag in perfect shape, good shoes, average hair.
    record.findViewById(R.id.capturedimage).performClick();
    // Tapping the image starts a camera intent, which the helper answers with a photo.
    RiderJourney.takePhoto(RiderJourney.nextStartedActivity());
    ((SwitchCompat) record.findViewById(R.id.bagswitch)).setChecked(true);
    ((RadioButton) record.findViewById(R.id.clearbagcheckbox)).setChecked(true);
    ((RadioButton) record.findViewById(R.id.perfectbagcheckbox)).setChecked(true);
    ((RadioButton) record.findViewById(R.id.shoegoodradio)).setChecked(true);
    ((RadioButton) record.findViewById(R.id.hairaverageradio)).setChecked(true);
    ((EditText) record.findViewById(R.id.genericremarksedittext)).setText("Smart and on time");
    // The four radio buttons and the bag switch were set before submitting, so the save carries
    // all of them.
    record.findViewById(R.id.submitbutton).performClick();
    RiderJourney.waitForCall(server, "saveRiderFeedback");
    // Saved, the photo goes up, then the feed opens again.
    next = RiderJourney.nextStartedActivity();

    // The saved audit is looked up by rider id. The switch that was turned on is stored as Yes,
    // and the radio choices as the words Good and Average.
    JsonObject saved = server.store().find("riderAudits", "riderId", "EMP1001");
    assertEquals("Yes", saved.get("hasBag").getAsString());
    assertEquals("Good", saved.get("shoesRate").getAsString());
    assertEquals("Average", saved.get("hairRate").getAsString());
    assertEquals("Smart and on time", saved.get("genericComments").getAsString());
    // The first recorded upload is the rider's photo. Its path ends in the audit image endpoint,
    // and its file name ends in the rider's id.
    JsonObject photo = server.store().list("uploads").get(0);
    assertEquals(true, photo.get("path").getAsString().endsWith("/uploadimageauditwaf"));
    assertEquals(true, photo.get("fileName").getAsString().endsWith("EMP1001.jpg"));

    // Back on the rider's feed, which lists the audit.
    assertEquals(RiderFeedActivity.class.getName(), next.getComponent().getClassName());
    // The feed is rebuilt from the intent the record screen started after the save.
    feed = Robolectric.buildActivity(RiderFeedActivity.class, next).setup().get();
    ListView audits = feed.findViewById(R.id.riderlistview);
    // The list is read only once its adapter is set, after the feed's fetch returns.
    RiderJourney.waitUntil(() -> audits.getAdapter() != null);
    View row = audits.getAdapter().getView(0, null, audits);
    // The first row shows the rider's id and the shoe and hair ratings that were just recorded.
    assertEquals("EMP1001", ((TextView) row.findViewById(R.id.rideridname)).getText().toString());
    assertEquals("Good", ((TextView) row.findViewById(R.id.shoe_rate)).getText().toString());
    assertEquals("Average", ((TextView) row.findViewById(R.id.hair_rate)).getText().toString());
  }
}
