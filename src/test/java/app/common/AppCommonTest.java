/*
 * Calls the shared AppCommon instance under a plain Application to check time formatting against a
 * settable clock, two-place rounding of amounts with an error flag for bad input, and whether an
 * item list's JSON has all or none of its isChecked flags at "1".
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.valtavia.ValueFlag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The rules that the order and payment screens take from AppCommon. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppCommonTest {

  private final AppCommon common = AppCommon.getInstance();

  @Test
  public void timesFollowTheServersClockInIndia() {
    // 2026-12-12 20:00 UTC is already the 13th in India
    assertEquals("13-12-2026 01:30", common.formatTime(1797105600000L, "dd-MM-yyyy HH:mm"));
    long oneDayAhead = System.currentTimeMillis() + 86_400_000L;
    // Setting the elapsed time a day ahead moves both the last sync time and the current date, so
    // the date follows the set clock rather than the device's.
    common.setElapsedTime(oneDayAhead);
    assertTrue(Math.abs(common.getLastSyncTime() - oneDayAhead) < 5_000);
    assertEquals(common.formatTime(oneDayAhead, "dd-MM-yyyy"), common.getCurrentDate());
    // Putting the device's time back keeps the day-ahead offset from carrying into other tests on
    // the same instance.
    common.setElapsedTime(System.currentTimeMillis());
  }

  @Test
  public void amountsAreRoundedToPaiseAndBadOnesFlagged() {
    // In doubles, 0.1 + 0.2 + 99.999 comes to about 100.299, so rounding to two places gives
    // 100.30.
    ValueFlag sum = common.formatDecimal(0.1 + 0.2 + 99.999, "test");
    assertFalse(sum.hasError());
    assertEquals(100.30f, sum.getValue(), 0f);
    assertTrue(common.formatDecimal(Double.NaN, "test").hasError());
    assertEquals("120.50", common.formatAmount(120.5));
  }

  @Test
  public void anOrderIsFullySelectedOnlyWhenEveryItemIs() {
    String some = "[{\"isChecked\":\"1\"},{\"isChecked\":\"0\"}]";
    String all = "[{\"isChecked\":\"1\"},{\"isChecked\":\"1\"}]";
    assertFalse(common.isAllItemSelected(some));
    assertFalse(common.isNoItemSelected(some));
    assertTrue(common.isAllItemSelected(all));
    assertTrue(common.isNoItemSelected("[{\"isChecked\":\"0\"}]"));
    // An empty list counts as not fully selected.
    assertFalse(common.isAllItemSelected("[]"));
  }
}
