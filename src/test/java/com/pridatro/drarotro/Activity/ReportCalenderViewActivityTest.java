package com.pridatro.drarotro.Activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

/** The daily report calendar, opened from the home's drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class ReportCalenderViewActivityTest {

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
  public void theReportOpensOnYesterdaysTotals() throws Exception {
    JsonObject yesterday = new JsonObject();
    yesterday.addProperty("rider", "9876543210");
    yesterday.addProperty("date", LocalDate.now().minusDays(1).toString());
    for (String[] total : new String[][]{{"totalAssigned", "14"}, {"uniqueRejected", "1"}, {"totalRejected", "2"},
        {"totalDelivered", "11"}, {"totalReverse", "1"}, {"notAccepted", "0"}, {"totalNonExpress", "4"},
        {"totalExpres", "7"}}) {
      yesterday.addProperty(total[0], total[1]);
    }
    server.store().add("dailyReports", yesterday);

    Intent next = RiderJourney.tapDrawer(RiderJourney.home(server), "Daily report");
    assertEquals(ReportCalenderViewActivity.class.getName(), next.getComponent().getClassName());
    org.robolectric.android.controller.ActivityController<ReportCalenderViewActivity> screen =
        Robolectric.buildActivity(ReportCalenderViewActivity.class, next).setup();
    ReportCalenderViewActivity report = screen.get();
    RiderJourney.waitForCall(server, "getGraphicsData");

    assertEquals("11", ((TextView) report.findViewById(R.id.totalDeliveredContent)).getText().toString());
    assertEquals("2", ((TextView) report.findViewById(R.id.totalRejectedvalue)).getText().toString());
    assertEquals("7", ((TextView) report.findViewById(R.id.totalExpresvalue)).getText().toString());
    screen.pause().stop().destroy(); // the rider leaves it: its bus subscription and receivers go
  }
}
