/*
 * Drives an executive's merchant audit end to end under Robolectric against a server started fresh
 * before each test and stopped after it. verifiedMerchantFeed runs the whole path from the
 * dashboard's Audit item to the verified merchant's feed and returns that feed's intent. Every
 * test calls it first, either directly or through feedWithRecordedFeedback. The later tests build
 * the feed, record feedback, comment on it, open the day's audits from the calendar, or pause and
 * resume during a fetch. Each screen is built by hand from the intent that the previous screen
 * started.
 */
package com.pridatro.drarotro.AuditModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.common.AppCommon;
import app.galvavan.GalvaVanFragment;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.AuditModule.Actvities.AuditCommentActivity;
import com.pridatro.drarotro.AuditModule.Actvities.AuditMainActivity;
import com.pridatro.drarotro.AuditModule.Actvities.MerchantFeedActivity;
import com.pridatro.drarotro.AuditModule.Actvities.RecordMerchantFeedActivity;
import com.pridatro.drarotro.AuditModule.Actvities.VerifyMerchantPhoneActivity;
import com.pridatro.drarotro.ExecutiveDashboard.ExecutiveDashboardTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.TabTitles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.time.LocalDate;

import stubs.server.StandInServer;

/**
 * An executive audits a merchant: area, the area's merchants, the radius check, then the merchant's
 * contact verified by the OTP sent to the phone, on to the merchant's feed: feedback recorded, a
 * comment on it, the day's audits from the calendar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class MerchantAuditTest {

  /**
   * Assigned in startServer before every test, so no recorded feedback, OTP or audit carries over
   * from one test to the next.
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

  /** From the executive's login to the verified merchant's feed; returns the feed's intent. */
  private Intent verifiedMerchantFeed() throws Exception {
    // The application context is used to read the shared preference that the audit screen writes
    // for the chosen merchant.
    Application app = RuntimeEnvironment.getApplication();
    // The executive stands at the Koramangala hub, a few metres from the merchant.
    Intent next = ExecutiveDashboardTest.tapDrawer(ExecutiveDashboardTest.openDashboard(server), "Audit");
    // The drawer tap only returns the intent it started, so the test checks its target class
    // before building the activity from it.
    assertEquals(AuditMainActivity.class.getName(), next.getComponent().getClassName());
    AuditMainActivity audit = Robolectric.buildActivity(AuditMainActivity.class, next).setup().get();
    RiderJourney.waitForCall(server, "getArea");
    // The area fetch is awaited before the tab titles are checked and before the fragments are
    // searched.
    TabTitles.assertReadable(audit.findViewById(R.id.tab_layout));

    // The merchant page is found among the support fragments by type; if several match, the last
    // one wins.
    GalvaVanFragment merchants = null;
    for (Fragment f : audit.getSupportFragmentManager().getFragments()) {
      if (f instanceof GalvaVanFragment) merchants = (GalvaVanFragment) f;
    }
    View page = merchants.getView();
    Spinner areas = page.findViewById(R.id.areaspinnerauditmerchant);
    // Selection waits for the adapter to reach three entries, so that position 1 exists when it is
    // chosen.
    RiderJourney.waitUntil(() -> areas.getAdapter() != null && areas.getAdapter().getCount() == 3);
    // "- Select Area -" and the executive's city's two areas.
    assertEquals(3, areas.getAdapter().getCount());
    // setSelection(int) under Robolectric also calls the listener itself, before the spinner's own notice.
    areas.setSelection(1, false);
    // Running the queued main-looper work lets the area's selection listener act, which is what
    // fills the merchant list.
    ShadowLooper.idleMainLooper();
    ListView list = page.findViewById(R.id.merchantnewlistview);
    // Two merchants are expected for area 1; the count is awaited because the list adapter is set
    // only after the fetch returns.
    RiderJourney.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    assertEquals(2, list.getAdapter().getCount());
    View first = list.getAdapter().getView(0, null, list);
    assertEquals("Fresh Mart Koramangala", ((TextView) first.findViewById(R.id.reasontextv)).getText().toString());
    // The count column of the first row is expected to read 2 for Fresh Mart Koramangala.
    assertEquals("2", ((TextView) first.findViewById(R.id.counttextv)).getText().toString());

    // Clicking position 0 with the row view copies the merchant's name into the select field, as
    // the next assertion confirms.
    list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
    assertEquals("Fresh Mart Koramangala", ((EditText) page.findViewById(R.id.selectmerchanttext)).getText().toString());
    // Take audit triggers the radius check, and the next screen is only looked for after the
    // server has seen that call.
    page.findViewById(R.id.takeauditbutton).performClick();
    RiderJourney.waitForCall(server, "radiusCheckMerchant");

    next = RiderJourney.nextStartedActivity();
    assertEquals(VerifyMerchantPhoneActivity.class.getName(), next.getComponent().getClassName());
    // The merchant's id is read back from preferences with an empty default, so an unwritten value
    // fails as a mismatch against M1.
    assertEquals("M1", AppCommon.getInstance().readStringPrefWithDefault(app, "AuditMerchantId", ""));
    // Once the audit screen starts the verify screen it is finishing.
    assertTrue(audit.isFinishing());

    // The verify screen shows the merchant's name carried over from the audit screen.
    VerifyMerchantPhoneActivity verify = Robolectric.buildActivity(VerifyMerchantPhoneActivity.class, next).setup().get();
    assertEquals("Fresh Mart Koramangala", ((TextView) verify.findViewById(R.id.merchantname)).getText().toString());
    ((EditText) verify.findViewById(R.id.personnametexttv)).setText("Suresh Rao");
    ((EditText) verify.findViewById(R.id.merchantnamephonetexttv)).setText("9845012345");
    // Get OTP reveals the OTP entry layout only after the server answers, so the test waits for it
    // to become visible.
    verify.findViewById(R.id.getotpbutton).performClick();
    RiderJourney.waitUntil(() -> verify.findViewById(R.id.getotplayout).getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, verify.findViewById(R.id.getotplayout).getVisibility());

    ((EditText) verify.findViewById(R.id.enterotptexttv)).setText(server.store().otpSentTo("9845012345"));
    // The OTP typed above is read back from the server's store for the same phone number, so the
    // submit matches what was sent.
    verify.findViewById(R.id.submitbutton).performClick();
    RiderJourney.waitForCall(server, "merchantVerifyOtp");
    next = RiderJourney.nextStartedActivity();
    assertEquals(MerchantFeedActivity.class.getName(), next.getComponent().getClassName());
    // The audit found by phone number is expected to have its verified field set to the string
    // true.
    assertEquals("true", server.store().find("audits", "phoneNo", "9845012345").get("verified").getAsString());
    return next;
  }

  @Test
  public void executiveNearTheMerchantStartsItsAudit() throws Exception {
    verifiedMerchantFeed();
  }

  /** Records a service complaint about packaging on the verified merchant; returns the feed that lists it. */
  private MerchantFeedActivity feedWithRecordedFeedback() throws Exception {
    // Each caller re-runs the full login-to-verification path, because the server starts empty for
    // every test.
    MerchantFeedActivity feed = Robolectric.buildActivity(MerchantFeedActivity.class, verifiedMerchantFeed()).setup().get();
    RiderJourney.waitForCall(server, "getMerchantFeedbacks");
    feed.findViewById(R.id.recordfeedmerchantbutton).performClick();
    Intent next = RiderJourney.nextStartedActivity();
    assertEquals(RecordMerchantFeedActivity.class.getName(), next.getComponent().getClassName());
    RecordMerchantFeedActivity record = Robolectric.buildActivity(RecordMerchantFeedActivity.class, next).setup().get();
    // The waits ensure the type spinner has at least three entries and the category spinner at
    // least two, so positions 2 and 1 exist.
    RiderJourney.waitUntil(() -> ((Spinner) record.findViewById(R.id.typetexttv)).getCount() > 2
        && ((Spinner) record.findViewById(R.id.categorytexttv)).getCount() > 1);

    // A service complaint (no order id needed) about packaging.
    ((Spinner) record.findViewById(R.id.typetexttv)).setSelection(2);
    ((Spinner) record.findViewById(R.id.categorytexttv)).setSelection(1);
    // Idling runs the two selection listeners before the feedback text is typed;
    // feedbackTypedBeforeItsTypeIsKept does these steps in the reverse order.
    ShadowLooper.idleMainLooper();
    ((EditText) record.findViewById(R.id.contentedittext)).setText("Parcels handed over unsealed");
    record.findViewById(R.id.submitbutton).performClick();
    // Submitting saves through the server, and the screen then starts the feed again, which is
    // fetched next.
    RiderJourney.waitForCall(server, "saveMerchantFeedback");

    // Back on the merchant's feed, which lists it.
    next = RiderJourney.nextStartedActivity();
    assertEquals(MerchantFeedActivity.class.getName(), next.getComponent().getClassName());
    feed = Robolectric.buildActivity(MerchantFeedActivity.class, next).setup().get();
    ListView feedbacks = feed.findViewById(R.id.merchantlistview);
    // The rebuilt feed fills its list asynchronously, so the caller gets the feed only once the
    // adapter is set.
    RiderJourney.waitUntil(() -> feedbacks.getAdapter() != null);
    return feed;
  }

  @Test
  public void executiveRecordsFeedbackOnTheMerchant() throws Exception {
    ListView feedbacks = feedWithRecordedFeedback().findViewById(R.id.merchantlistview);
    View row = feedbacks.getAdapter().getView(0, null, feedbacks);
    // The first row shows Service as its type and Packaging as its category. The Order ID and
    // Rider ID titles are still present for this service complaint.
    assertEquals("Service", ((TextView) row.findViewById(R.id.type_value)).getText().toString());
    assertEquals("Category", ((TextView) row.findViewById(R.id.bag_title)).getText().toString());
    assertEquals("Packaging", ((TextView) row.findViewById(R.id.bag_value)).getText().toString());
    assertEquals("Order ID", ((TextView) row.findViewById(R.id.tshirt_title)).getText().toString());
    assertEquals("Rider ID", ((TextView) row.findViewById(R.id.floattitle)).getText().toString());
    // The server's stored feedback for merchant M1 holds the text that was typed.
    assertEquals("Parcels handed over unsealed", server.store().find("merchantFeedbacks", "merchantId", "M1").get("feedback").getAsString());
  }

  @Test
  public void executiveCommentsOnAFeedback() throws Exception {
    ListView feedbacks = feedWithRecordedFeedback().findViewById(R.id.merchantlistview);
    // Tapping the first feedback row opens the comment screen for that feedback.
    feedbacks.performItemClick(feedbacks.getAdapter().getView(0, null, feedbacks), 0, 0);
    Intent next = RiderJourney.nextStartedActivity();
    assertEquals(AuditCommentActivity.class.getName(), next.getComponent().getClassName());
    AuditCommentActivity comment = Robolectric.buildActivity(AuditCommentActivity.class, next).setup().get();
    assertEquals("Packaging", ((TextView) comment.findViewById(R.id.categorydetailtv)).getText().toString());
    ((EditText) comment.findViewById(R.id.writecommedittext)).setText("Seals promised from Monday");
    comment.findViewById(R.id.updatecommentbutton).performClick();
    // The comment lands as the first entry of the stored feedback's comments array, in that
    // entry's feedback field.
    RiderJourney.waitForCall(server, "updateMerchantFeedback");
    assertEquals("Seals promised from Monday", server.store().find("merchantFeedbacks", "merchantId", "M1")
        .getAsJsonArray("comments").get(0).getAsJsonObject().get("feedback").getAsString());

    // Back on the feed, the feedback opens with its comment.
    next = RiderJourney.nextStartedActivity();
    assertEquals(MerchantFeedActivity.class.getName(), next.getComponent().getClassName());
    MerchantFeedActivity feed = Robolectric.buildActivity(MerchantFeedActivity.class, next).setup().get();
    feedbacks = feed.findViewById(R.id.merchantlistview);
    // The list is looked up again inside the wait so that it reads the current view of the rebuilt
    // feed.
    RiderJourney.waitUntil(() -> ((ListView) feed.findViewById(R.id.merchantlistview)).getAdapter() != null);
    feedbacks.performItemClick(feedbacks.getAdapter().getView(0, null, feedbacks), 0, 0);
    comment = Robolectric.buildActivity(AuditCommentActivity.class, RiderJourney.nextStartedActivity()).setup().get();
    ListView comments = comment.findViewById(R.id.commentlistview);
    // Exactly one comment is listed when the feedback is reopened, the one just written.
    assertEquals(1, comments.getAdapter().getCount());
    View row = comments.getAdapter().getView(0, null, comments);
    assertEquals("Seals promised from Monday", ((TextView) row.findViewById(R.id.inputinboxcontent)).getText().toString());
  }

  @Test
  public void theCalendarListsTheMerchantsAuditedThatDay() throws Exception {
    MerchantFeedActivity feed = Robolectric.buildActivity(MerchantFeedActivity.class, verifiedMerchantFeed()).setup().get();
    RiderJourney.waitForCall(server, "getMerchantFeedbacks");
    // The feedback fetch is awaited before the calendar is opened from the feed.
    askForTodaysAudits(feed);
    // After OK, the day list dialog becomes the latest alert dialog, so the wait polls for its
    // list view.
    RiderJourney.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.list) != null);

    AlertDialog day = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    ListView merchants = day.findViewById(R.id.list);
    // One merchant was audited today, so the day list has a single row.
    assertEquals(1, merchants.getAdapter().getCount());
    View row = merchants.getAdapter().getView(0, null, merchants);
    // The day list shows the audited merchant's client, the merchant and its audits that day.
    assertEquals("Fresh Mart", ((TextView) row.findViewById(R.id.clientvalue)).getText().toString());
    assertEquals("Fresh Mart Koramangala", ((TextView) row.findViewById(R.id.merchantvalue)).getText().toString());
    // The audit count for that merchant that day is 1, the audit verified above.
    assertEquals("1", ((TextView) row.findViewById(R.id.auditvalue)).getText().toString());
  }

  /** Opens the feed's calendar, taps today's date and OK. */
  private static void askForTodaysAudits(MerchantFeedActivity feed) throws Exception {
    feed.findViewById(R.id.calendariv).performClick();
    // Clicking the calendar icon makes its dialog the latest alert dialog, which is where the
    // calendar view is found.
    AlertDialog calendar = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    CalendarView days = calendar.findViewById(R.id.auditcalendarview);
    // The executive taps today's date: the calendar hands it to the listener the screen set.
    Field delegateField = CalendarView.class.getDeclaredField("mDelegate");
    delegateField.setAccessible(true);
    Object delegate = delegateField.get(days);
    Field listenerField = delegate.getClass().getDeclaredField("mOnDateChangeListener");
    listenerField.setAccessible(true);
    // The date comes from LocalDate.now() on the machine running the test, so it is always the
    // current day.
    LocalDate today = LocalDate.now();
    ((CalendarView.OnDateChangeListener) listenerField.get(delegate))
        .onSelectedDayChange(days, today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
    // OK sends the chosen day to the server, which is answered by the calenderfeedbackMerchant
    // call.
    calendar.findViewById(R.id.okbutton).performClick();
  }

  @Test
  public void theSpinnerGoesWhenTheExecutiveLeavesAndReturnsDuringAFetch() throws Exception {
    // The controller is kept rather than the activity alone, so the test can pause and resume the
    // screen.
    ActivityController<MerchantFeedActivity> screen =
        Robolectric.buildActivity(MerchantFeedActivity.class, verifiedMerchantFeed()).setup();
    RiderJourney.waitForCall(server, "getMerchantFeedbacks");
    askForTodaysAudits(screen.get());
    // The executive switches to another app while the day's audits load, then comes back.
    screen.pause();
    RiderJourney.waitForCall(server, "calenderfeedbackMerchant");
    // The screen is resumed after the call, and the looper is then idled so any posted completion
    // work runs.
    screen.resume();
    ShadowLooper.idleMainLooper();
    // Every dialog shown during the test is checked, and no progress dialog may still be showing.
    for (Dialog shown : ShadowDialog.getShownDialogs()) {
      assertFalse("the loading spinner is still up", shown instanceof ProgressDialog && shown.isShowing());
    }
  }

  @Test
  public void feedbackTypedBeforeItsTypeIsKept() throws Exception {
    MerchantFeedActivity feed = Robolectric.buildActivity(MerchantFeedActivity.class, verifiedMerchantFeed()).setup().get();
    RiderJourney.waitForCall(server, "getMerchantFeedbacks");
    feed.findViewById(R.id.recordfeedmerchantbutton).performClick();
    RecordMerchantFeedActivity record =
        Robolectric.buildActivity(RecordMerchantFeedActivity.class, RiderJourney.nextStartedActivity()).setup().get();
    RiderJourney.waitUntil(() -> ((Spinner) record.findViewById(R.id.typetexttv)).getCount() > 2
        && ((Spinner) record.findViewById(R.id.categorytexttv)).getCount() > 1);
    // The executive writes the feedback first, then picks a service complaint about packaging.
    ((EditText) record.findViewById(R.id.contentedittext)).setText("Parcels handed over unsealed");
    ((Spinner) record.findViewById(R.id.typetexttv)).setSelection(2);
    ((Spinner) record.findViewById(R.id.categorytexttv)).setSelection(1);
    ShadowLooper.idleMainLooper();
    // The text typed before the selections must survive both selection listeners. The stored
    // feedback then confirms that the same text was submitted.
    assertEquals("Parcels handed over unsealed", ((EditText) record.findViewById(R.id.contentedittext)).getText().toString());
    record.findViewById(R.id.submitbutton).performClick();
    RiderJourney.waitForCall(server, "saveMerchantFeedback");
    assertEquals("Parcels handed over unsealed", server.store().find("merchantFeedbacks", "merchantId", "M1").get("feedback").getAsString());
  }
}
