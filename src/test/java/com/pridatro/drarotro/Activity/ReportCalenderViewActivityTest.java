package com.pridatro.drarotro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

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
  public void theReportOpensOnYesterdaysTotalsThenShowsTheDayPicked() throws Exception {
    // The phone's clock reads today, as the app's own code does: Robolectric's starts in 1970, where
    // the picker would open on its first day (the 1st of last month) instead of today.
    SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    LocalDate today = LocalDate.now();
    // Two days back stays in the current month and never equals yesterday. On the 10th it picks
    // the 8th. On the 1st or 2nd it keeps today, since two days back would fall in last month,
    // which the picker does not show.
    LocalDate picked = today.getDayOfMonth() > 2 ? today.minusDays(2) : today; // in the month shown, not yesterday
    // Each row is date, delivered, rejected, express. Yesterday's row reads 11, 2, 7 and the
    // picked day's reads 9, 1, 5, so every assertion tells the two days apart.
    for (String[] totals : new String[][]{{today.minusDays(1).toString(), "11", "2", "7"}, {picked.toString(), "9", "1", "5"}}) {
      JsonObject day = new JsonObject();
      day.addProperty("rider", "9876543210");
      day.addProperty("date", totals[0]);
      // Only totalDelivered, totalRejected and totalExpres take the row's values; the other totals
      // are the same for both days.
      for (String[] total : new String[][]{{"totalAssigned", "14"}, {"uniqueRejected", "1"}, {"totalRejected", totals[2]},
          {"totalDelivered", totals[1]}, {"totalReverse", "1"}, {"notAccepted", "0"}, {"totalNonExpress", "4"},
          {"totalExpres", totals[3]}}) {
        day.addProperty(total[0], total[1]);
      }
      server.store().add("dailyReports", day);
    }

    Intent next = RiderJourney.tapDrawer(RiderJourney.home(server), "Daily report");
    assertEquals(ReportCalenderViewActivity.class.getName(), next.getComponent().getClassName());
    org.robolectric.android.controller.ActivityController<ReportCalenderViewActivity> screen =
        Robolectric.buildActivity(ReportCalenderViewActivity.class, next).setup();
    ReportCalenderViewActivity report = screen.get();
    // Delivered 11 is yesterday's stored row, so this waits for the screen's first load of totals
    // rather than for the layout alone.
    RiderJourney.waitUntil(() -> ((TextView) report.findViewById(R.id.totalDeliveredContent)).getText().toString().equals("11"));

    assertEquals("11", ((TextView) report.findViewById(R.id.totalDeliveredContent)).getText().toString());
    assertEquals("2", ((TextView) report.findViewById(R.id.totalRejectedvalue)).getText().toString());
    assertEquals("7", ((TextView) report.findViewById(R.id.totalExpresvalue)).getText().toString());

    assertFalse(report.findViewById(R.id.rilcalendarview).isShown()); // its CalendarView is set up on API 21 only
    // The picked day's cell is tapped on the picker's visible month page, which must then load
    // that day's totals.
    tapDay(report.findViewById(R.id.reportcalendar), picked.getDayOfMonth());
    TextView delivered = report.findViewById(R.id.totalDeliveredContent);
    // Delivered 9 belongs only to the picked day's row, so this wait ends once the tap's totals
    // have arrived.
    RiderJourney.waitUntil(() -> delivered.getText().toString().equals("9"));
    // Locale.US fixes the short month name whatever the test machine's default locale, giving a
    // two-digit day, a three-letter month and a four-digit year.
    String day = picked.format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.US));
    assertEquals(day, ((TextView) report.findViewById(R.id.datevalue)).getText().toString());
    assertEquals(day, ((TextView) report.findViewById(R.id.searchedittext)).getText().toString());
    assertEquals("9", delivered.getText().toString());
    assertEquals("1", ((TextView) report.findViewById(R.id.totalRejectedvalue)).getText().toString());
    assertEquals("5", ((TextView) report.findViewById(R.id.totalExpresvalue)).getText().toString());
    screen.pause().stop().destroy(); // the rider leaves it: its bus subscription and receivers go
  }

  @Test
  public void theDayShowsTheOrdersAssigned() throws Exception {
    SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
    JsonObject day = new JsonObject();
    day.addProperty("rider", "9876543210");
    day.addProperty("date", LocalDate.now().minusDays(1).toString());
    for (String[] total : new String[][]{{"totalAssigned", "14"}, {"uniqueRejected", "1"}, {"totalRejected", "2"},
        {"totalDelivered", "11"}, {"totalReverse", "1"}, {"notAccepted", "0"}, {"totalNonExpress", "4"},
        {"totalExpres", "7"}}) {
      day.addProperty(total[0], total[1]);
    }
    server.store().add("dailyReports", day);

    Intent next = RiderJourney.tapDrawer(RiderJourney.home(server), "Daily report");
    org.robolectric.android.controller.ActivityController<ReportCalenderViewActivity> screen =
        Robolectric.buildActivity(ReportCalenderViewActivity.class, next).setup();
    ReportCalenderViewActivity report = screen.get();
    RiderJourney.waitUntil(() -> ((TextView) report.findViewById(R.id.totalDeliveredContent)).getText().toString().equals("11"));

    assertEquals("14", ((TextView) report.findViewById(R.id.totalAssignedvalue)).getText().toString());
    screen.pause().stop().destroy();
  }

  /**
   * A finger on the day where the picker's month page on show draws it (its pager keeps the months
   * beside it aside), once the rider has scrolled the page onto the screen.
   */
  private static void tapDay(View view, int dayOfMonth) throws Exception {
    // Children are visited first, depth-first, so every descendant of the calendar is checked for
    // a month page.
    for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
      tapDay(((ViewGroup) view).getChildAt(i), dayOfMonth);
    }
    // A month page is on show only when its left edge equals its parent's scroll offset; the pages
    // kept beside it have other left edges and are skipped. The class is compared by name because
    // the code holds no compile-time reference to it.
    if (!view.getClass().getName().equals("android.widget.SimpleMonthView")
        || view.getLeft() != ((View) view.getParent()).getScrollX()) return;
    // Passing true scrolls the ancestors at once, and idling the main looper lets the layout
    // settle before the day's bounds are read.
    view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
    ShadowLooper.idleMainLooper();
    // Reflection reaches getBoundsForDay, which fills the given Rect with the day's cell in the
    // month view's own coordinates.
    Method bounds = view.getClass().getMethod("getBoundsForDay", int.class, Rect.class);
    bounds.setAccessible(true);
    Rect cell = new Rect();
    bounds.invoke(view, dayOfMonth, cell);
    // Tapping the cell's exact centre keeps the touch inside that day even when the cell edges are
    // fractional.
    RiderJourney.tapAt(view, cell.exactCenterX(), cell.exactCenterY());
  }
}
