/*
 * Exercises the cash-deposit flow against a local StandInServer that is started before each test
 * and stopped after it. Each test reaches the deposits screen through home, then help's "Deposit
 * your cash" tile and its tour (openHelp, takeTour, openDeposits). It then taps through the
 * fragments that replace one another in the activity's container, which shown() reads. Waits go
 * through RiderJourney, which runs the looper until a request path has been seen or a condition
 * holds. The helpers row() and layOut() give each list a phone-sized layout, so that rows exist
 * before they are read. Results are checked both on screen and in the server's store, where
 * deposit statuses and the wallet balance live.
 */
package com.pridatro.drarotro.cms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.duty.ViewIds;
import app.mop.AppFragmentComponent;
import app.mop.MOPFragment;

import broadcast.LocalBroadcastHelper;

import cms.deposit.ConfirmSubmissionFragment;
import cms.deposit.DepositDateRangeFragment;
import cms.deposit.DepositDayFragment;
import cms.deposit.TransactionDetailsFragment;
import cms.dialog.CmsCancelTransactionDialog;
import cms.dialog.CmsOngoingTransactionDialog;
import cms.dialog.OrderInfoDialogFragment;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.cms.model.response.common.DepositMode;
import com.pridatro.drarotro.help.activity.HelpActivity;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.DepositFeature;
import stubs.server.StandInServer;

/** The cash the rider still holds, client by client, on the CMS deposits screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class CmsDepositsTest {

  /**
   * A new server per test, so store edits such as wallet balances and deposit statuses never carry
   * over between tests.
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

  /** The rider's home (login, agreement, check-in), then help from its drawer, its tiles fetched. */
  public static HelpActivity openHelp(StandInServer server) throws Exception {
    Activity home = RiderJourney.home(server);
    Intent opened = RiderJourney.tapDrawer(home, "Help");
    // Drawer taps can start several activities, so queued intents are skipped until help's turns
    // up; the loop also stops if the queue runs dry.
    while (opened != null && !HelpActivity.class.getName().equals(opened.getComponent().getClassName())) {
      opened = RiderJourney.nextStartedActivity();
    }
    HelpActivity help = Robolectric.buildActivity(HelpActivity.class, opened).setup().get();
    // The tiles come from the statutoryInstruction request, so the adapter is only polled after
    // that request is seen.
    RiderJourney.waitForCall(server, "statutoryInstruction");
    RiderJourney.waitUntil(() -> ((RecyclerView) help.findViewById(R.id.rv_help)).getAdapter() != null);
    return help;
  }

  /** Taps help's tile with the title, takes its tour and returns the Intent of the screen it starts. */
  @SuppressWarnings("unchecked")
  public static Intent takeTour(HelpActivity help, String title, Class<? extends Activity> screen) throws Exception {
    RecyclerView tiles = help.findViewById(R.id.rv_help);
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = tiles.getAdapter();
    // Each position gets its own freshly created and bound holder, which works even though the
    // list itself was never laid out. The tap is made on that detached holder's view.
    for (int i = 0; i < adapter.getItemCount(); i++) {
      RecyclerView.ViewHolder tile = adapter.createViewHolder(tiles, adapter.getItemViewType(i));
      adapter.bindViewHolder(tile, i);
      if (!title.equals(text(tile.itemView, R.id.tv_title))) continue;
      tile.itemView.performClick();
      // Tapping a tile opens its tour dialog, and the tour's OK button is what starts the target
      // screen.
      ShadowDialog.getLatestDialog().findViewById(R.id.btn_show_details_ok).performClick();
      Intent opened = RiderJourney.nextStartedActivity();
      // As in openHelp, started intents are drained until one names the requested class; the
      // method returns null if none does.
      while (opened != null && !screen.getName().equals(opened.getComponent().getClassName())) {
        opened = RiderJourney.nextStartedActivity();
      }
      return opened;
    }
    // Reached only when no tile's title equals the one given, so a renamed tile fails loudly
    // instead of returning null.
    throw new AssertionError(title + " not among help's tiles");
  }

  /** The deposits screen, from help's "Deposit your cash" tile, its pending cash fetched. */
  static CmsDepositsActivity openDeposits(StandInServer server, HelpActivity help) throws Exception {
    // Counts earlier fetches first, because one server can serve several openings of the screen.
    // For example, a second opening waits for the count to go from 1 to 2, not for any call at
    // all.
    int fetched = java.util.Collections.frequency(server.calls(), "/api/v1/cms/cms/clientDepositList");
    CmsDepositsActivity deposits = Robolectric.buildActivity(CmsDepositsActivity.class, takeTour(help, "Deposit your cash", CmsDepositsActivity.class)).setup().get();
    waitForCalls(server, "/api/v1/cms/cms/clientDepositList", fetched + 1);
    // The screen shows either the client list or, when no cash is pending but a deposit is
    // waiting, the ongoing-transaction dialog. Either one ends the wait.
    RiderJourney.waitUntil(() -> row(deposits.findViewById(R.id.recycler_view), 0) != null
        || dialog(deposits, CmsOngoingTransactionDialog.class) != null);
    return deposits;
  }

  static Activity openDeposits(StandInServer server) throws Exception {
    return openDeposits(server, openHelp(server));
  }

  /** Lays a view out on a phone-sized screen, so that its lists bind their rows. */
  static void layOut(View view) {
    // The 1080 by 1920 EXACTLY specs force a full measure and layout, so the RecyclerView's layout
    // manager creates rows for the positions that fit.
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 1080, 1920);
  }

  /** The row at a position of a list, once laid out. */
  static View row(View list, int position) {
    layOut(list);
    // Returns null while the list has no row at that position, which is why waits poll this until
    // it is non-null. Each call lays the list out again.
    return ((RecyclerView) list).getLayoutManager().findViewByPosition(position);
  }

  /** The screen the deposit flow shows over the tabs. */
  static Fragment shown(CmsDepositsActivity activity) {
    // Only the fragment in fragmentContainer counts, so dialogs and tab fragments are ignored
    // here.
    return activity.getSupportFragmentManager().findFragmentById(activity.getBinding().fragmentContainer.getId());
  }

  static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  @Test
  public void pendingCashIsListedPerClient() throws Exception {
    // The network is down as the deposits open: Retry lists the pending cash.
    Intent opened = takeTour(openHelp(server), "Deposit your cash", CmsDepositsActivity.class);
    // A one-element array holds the activity, because the lambda can only assign into a final
    // local.
    Activity[] shown = new Activity[1];
    RiderJourney.retryOnceOnline(server, R.id.btn_retry,
        () -> shown[0] = Robolectric.buildActivity(CmsDepositsActivity.class, opened).setup().get());
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/clientDepositList");
    RiderJourney.waitUntil(() -> row(shown[0].findViewById(R.id.recycler_view), 0) != null);
    Activity deposits = shown[0];
    View list = deposits.findViewById(R.id.recycler_view);
    View first = row(list, 0);
    // Worked check: the two clients' cash, 1650.00 and 310.50, add up to the 1960.50 asserted as
    // the total below.
    assertEquals("Fresh Mart", ((TextView) first.findViewById(R.id.txt_view_client_name_value)).getText().toString());
    assertTrue(((TextView) first.findViewById(R.id.txt_view_cash_in_hand_value)).getText().toString().endsWith("1650.00"));
    // Exactly two clients hold cash in the server's data as first seeded.
    assertEquals(2, ((RecyclerView) list).getAdapter().getItemCount());
    assertTrue(((TextView) deposits.findViewById(R.id.txt_view_cash_to_be_deposited_amount)).getText().toString().endsWith("1960.50"));
  }

  @Test
  public void fullSettlementFromTheWalletIsConfirmed() throws Exception {
    CmsDepositsActivity deposits = (CmsDepositsActivity) openDeposits(server);
    // Row 1 is the second client, whose 310.50 is the whole amount that is settled from the
    // wallet.
    View quickPharma = row(deposits.findViewById(R.id.recycler_view), 1);
    assertEquals("Quick Pharma", text(quickPharma, R.id.txt_view_client_name_value));
    // The network is down as the modes of payment and then the deposit are asked for: Retry asks again.
    RiderJourney.retryOnceOnline(server, ViewIds.dialogRetryButton, () -> quickPharma.findViewById(R.id.btn_settle).performClick());
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/getSettlementMode");
    waitForShown(deposits, MOPFragment.class, R.id.recyclerView);

    // Mode of payment: the wallet is offered first and chosen.
    View mop = shown(deposits).getView();
    // The full 310.50 is offered, because this is a full settlement rather than a part one.
    assertTrue(text(mop, R.id.tv_amount).endsWith("310.50"));
    assertEquals("Wallet", text(row(mop.findViewById(R.id.recyclerView), 0), R.id.tv_mop_name));
    // The wallet, the first mode, is taken as offered, with no other mode ticked before Proceed.
    mop.findViewById(R.id.btn_proceedToPay).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/proceed");
    waitForShown(deposits, ConfirmSubmissionFragment.class, R.id.rv_Moplist);

    View confirm = shown(deposits).getView();
    assertTrue(text(confirm, R.id.tv_description).endsWith("310.50"));
    assertEquals("Wallet", text(row(confirm.findViewById(R.id.rv_Moplist), 0), R.id.tv_mop_name));
    // A second offline spell covers the deposit request itself, with a different Retry id.
    RiderJourney.retryOnceOnline(server, ViewIds.retryButton, () -> confirm.findViewById(R.id.btn_proceed).performClick());
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/confirmCashSubmission");
    RiderJourney.waitUntil(() -> shown(deposits) instanceof TransactionDetailsFragment);

    TransactionDetailsFragment details = (TransactionDetailsFragment) shown(deposits);
    // The details screen shows the transaction id in totalText, the field the push tests later
    // read it back from.
    assertEquals("TXN44121", details.getBinding2().totalText.getText().toString());
    assertEquals("Deposited from your wallet", details.getBinding2().amountText.getText().toString());
    assertEquals("DEPOSITED", server.store().find("deposits", "depositId", "DEP9002").get("status").getAsString());
    // Both final balances in this class point to one starting balance: 2189.50 + 310.50 and
    // 2100.00 + 400.00 both give 2500.00.
    assertEquals("2189.50", server.store().find("wallets", "rider", "9876543210").get("balance").getAsString());
  }

  @Test
  public void proceedLooksUsableOnceTheModesOfPaymentLoadOnRetry() throws Exception {
    CmsDepositsActivity deposits = (CmsDepositsActivity) openDeposits(server);
    View quickPharma = row(deposits.findViewById(R.id.recycler_view), 1);
    RiderJourney.retryOnceOnline(server, ViewIds.dialogRetryButton, () -> quickPharma.findViewById(R.id.btn_settle).performClick());
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/getSettlementMode");
    waitForShown(deposits, MOPFragment.class, R.id.recyclerView);
    // Proceed is read right after the Retry load, to check that it was not left in its greyed
    // state.
    View proceed = shown(deposits).getView().findViewById(R.id.btn_proceedToPay);
    assertTrue(proceed.isEnabled());
    // The background must not come from the gradient_grey resource, which is the greyed look.
    assertFalse(R.drawable.gradient_grey == org.robolectric.Shadows.shadowOf(proceed.getBackground()).getCreatedFromResId());
  }

  /** Runs the main looper until the screen shown over the tabs is a {@code type} whose list {@code list} shows a row (five seconds at most). */
  static void waitForShown(CmsDepositsActivity activity, Class<? extends Fragment> type, int list) throws Exception {
    // Waiting only for the fragment type is not enough, since its list fills after its own
    // request. The first row must also be bound.
    RiderJourney.waitUntil(() -> type.isInstance(shown(activity)) && row(shown(activity).getView().findViewById(list), 0) != null);
  }

  /** Runs the main looper until the stand-in has seen {@code call} {@code times} times (five seconds at most). */
  static void waitForCalls(StandInServer server, String call, int times) throws Exception {
    // Counting with frequency lets the wait target a second or later request of a path seen
    // before. For example, after one partialSettlement call, a count of 2 waits for the next one.
    RiderJourney.waitUntil(() -> java.util.Collections.frequency(server.calls(), call) >= times);
    RiderJourney.waitForCall(server, call);
  }

  @Test
  public void partSettlementPaysTheDepositsTickedDayByDay() throws Exception {
    CmsDepositsActivity deposits = (CmsDepositsActivity) openDeposits(server);
    View freshMart = row(deposits.findViewById(R.id.recycler_view), 0);
    // The network is down as the days and then a day's deposits are asked for: Retry asks again.
    RiderJourney.retryOnceOnline(server, ViewIds.buttonRetry, () -> freshMart.findViewById(R.id.txt_view_pay_partial_amount).performClick());
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/partialSettlement");
    waitForShown(deposits, DepositDateRangeFragment.class, R.id.recycler_view);

    // The client's cash day by day, nothing ticked yet.
    View days = shown(deposits).getView();
    // Row 1 is the day holding the one deposit this test ticks.
    View secondDay = row(days.findViewById(R.id.recycler_view), 1);
    assertEquals("2026-12-12", text(secondDay, R.id.txt_view_client_name));
    // The count reads as ticked over total, so 0 / 1 means that day has one deposit and none
    // ticked.
    assertEquals("0 / 1", text(secondDay, R.id.txt_view_number_of_orders_value));
    RiderJourney.retryOnceOnline(server, R.id.btn_retry, secondDay::performClick);
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/daywiseOrderdetails");
    waitForShown(deposits, DepositDayFragment.class, R.id.recycler_view);

    // The day's deposits: "Select all" (shown once, on its checkbox) ticks the one there is; Back saves the day.
    View day = shown(deposits).getView();
    View deposit = row(day.findViewById(R.id.recycler_view), 0);
    // The day's single deposit is 400.00, the amount that every later total in this test must
    // show.
    assertTrue(text(deposit, R.id.txt_view_order_number_value).endsWith("400.00"));
    ArrayList<View> selectAll = new ArrayList<>();
    day.findViewsWithText(selectAll, "Select all", View.FIND_VIEWS_WITH_TEXT);
    // Exactly one view carries the text, so the tap below cannot hit a header copy.
    assertEquals(1, selectAll.size());
    // The count is taken before the tap, so the wait below is for the reload the tick triggers.
    int loaded = java.util.Collections.frequency(server.calls(), "/api/v1/cms/cms/daywiseOrderdetails");
    day.findViewById(R.id.recycler_view).requestLayout(); // back in its place on the screen, after row() laid it out
    RiderJourney.tap(selectAll.get(0));
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/dayOrderWiseDeposit");
    // Ticking saves through dayOrderWiseDeposit, and the day's list is then fetched again.
    waitForCalls(server, "/api/v1/cms/cms/daywiseOrderdetails", loaded + 1);
    // the day's deposits come again, the one there is ticked and counted in the total
    RiderJourney.waitUntil(() -> text(day, R.id.txt_view_total_payable_value).endsWith("400.00")
        && ((android.widget.CheckBox) row(day.findViewById(R.id.recycler_view), 0).findViewById(R.id.check_box)).isChecked());
    assertTrue(text(day, R.id.txt_view_total_payable_value).endsWith("400.00"));
    assertTrue(((android.widget.CheckBox) row(day.findViewById(R.id.recycler_view), 0).findViewById(R.id.check_box)).isChecked());
    // As before the Select all tap, the list has just been laid out on its own by row(), so it is
    // put back into the screen's layout before the tap.
    day.findViewById(R.id.recycler_view).requestLayout();
    RiderJourney.tap(day.findViewById(R.id.btn_back));
    // A count of 2 is the first load of the days plus the reload that Back causes.
    waitForCalls(server, "/api/v1/cms/cms/partialSettlement", 2);

    // the days come again with the day's ticked deposit counted in the total
    RiderJourney.waitUntil(() -> text(shown(deposits).getView(), R.id.txt_view_total_payable_value).endsWith("400.00"));
    days = shown(deposits).getView();
    // The second day now reads 1 / 1, showing the tick was kept when the days were fetched again.
    assertEquals("1 / 1", text(row(days.findViewById(R.id.recycler_view), 1), R.id.txt_view_number_of_orders_value));
    assertTrue(text(days, R.id.txt_view_total_payable_value).endsWith("400.00"));
    days.findViewById(R.id.btn_proceed).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/getSettlementMode");
    waitForShown(deposits, MOPFragment.class, R.id.recyclerView);

    View mop = shown(deposits).getView();
    // Only the ticked 400.00 goes to payment, not the client's whole 1650.00.
    assertTrue(text(mop, R.id.tv_amount).endsWith("400.00"));
    mop.findViewById(R.id.btn_proceedToPay).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/proceed");
    waitForShown(deposits, ConfirmSubmissionFragment.class, R.id.rv_Moplist);
    shown(deposits).getView().findViewById(R.id.btn_proceed).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/confirmCashSubmission");
    RiderJourney.waitUntil(() -> shown(deposits) instanceof TransactionDetailsFragment);

    assertTrue(shown(deposits) instanceof TransactionDetailsFragment);
    // Only the ticked deposit DEP9003 is paid; DEP9001, from the other day, stays pending.
    assertEquals("DEPOSITED", server.store().find("deposits", "depositId", "DEP9003").get("status").getAsString());
    assertEquals("PENDING", server.store().find("deposits", "depositId", "DEP9001").get("status").getAsString());
    // The wallet pays the 400.00: 2500.00 less 400.00 leaves 2100.00.
    assertEquals("2100.00", server.store().find("wallets", "rider", "9876543210").get("balance").getAsString());
  }

  @Test
  public void partSettlementWithNothingTickedIsRefused() throws Exception {
    CmsDepositsActivity deposits = (CmsDepositsActivity) openDeposits(server);
    row(deposits.findViewById(R.id.recycler_view), 0).findViewById(R.id.txt_view_pay_partial_amount).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/partialSettlement");
    waitForShown(deposits, DepositDateRangeFragment.class, R.id.recycler_view);
    View days = shown(deposits).getView();
    // Nothing has been ticked yet, so Proceed must be refused on the client side.
    days.findViewById(R.id.btn_proceed).performClick();
    RiderJourney.waitForCall(server, "none");
    assertEquals(deposits.getString(R.string.please_select_order), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    // The refusal happens before any request, so no settlement-mode fetch is seen.
    assertTrue(!server.calls().contains("/api/v1/cms/cms/getSettlementMode"));
    // A day's deposits, and the back icon of its toolbar back to the days.
    row(days.findViewById(R.id.recycler_view), 1).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/daywiseOrderdetails");
    // The toolbar's back icon returns to the days fragment, not to the client list.
    RiderJourney.tap(shown(deposits).getView().findViewById(R.id.imageViewBackButton));
    assertTrue(shown(deposits) instanceof cms.deposit.DepositDateRangeFragment);
  }

  @Test
  public void historyTabListsDepositsMade() throws Exception {
    CmsDepositsActivity deposits = (CmsDepositsActivity) openDeposits(server);
    // Tab 1 is the history tab, which fetches depositHistory when it is selected.
    deposits.getBinding().tabLayout.getTabAt(1).select();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/depositHistory");
    RiderJourney.waitUntil(() -> deposits.findViewById(R.id.rv_deposit) != null && row(deposits.findViewById(R.id.rv_deposit), 0) != null);
    View made = row(deposits.findViewById(R.id.rv_deposit), 0);
    assertEquals("TXN44120", text(made, R.id.tv_transcation_id));
    assertEquals("Fresh Mart", text(made, R.id.tv_merchant_name));
    assertTrue(text(made, R.id.tv_amount).endsWith("980.00"));
    // A deposit made carries the success badge; the failed one before it the failure badge.
    assertEquals("Success", text(made, R.id.tv_status));
    // The badge is checked by its drawable resource id, which the shadow keeps from when it was
    // created.
    assertEquals(R.drawable.bg_status, org.robolectric.Shadows.shadowOf(made.findViewById(R.id.tv_status).getBackground()).getCreatedFromResId());
    View notMade = row(deposits.findViewById(R.id.rv_deposit), 1);
    assertEquals("Failed", text(notMade, R.id.tv_status));
    assertEquals(R.drawable.bg_status_failure, org.robolectric.Shadows.shadowOf(notMade.findViewById(R.id.tv_status).getBackground()).getCreatedFromResId());

    // Order info: what the deposit covered. The network is down as it is first asked for: the dialog that says
    // so closes with Retry, and the empty info with its cross.
    System.setProperty(StandInServer.BASE_PROPERTY, "http://127.0.0.1:9/");
    made.findViewById(R.id.img_info).performClick();
    android.app.Dialog noInfo = RiderJourney.dialogWith(ViewIds.btnYes);
    System.setProperty(StandInServer.BASE_PROPERTY, server.baseUrl());
    noInfo.findViewById(ViewIds.btnYes).performClick();
    assertFalse(noInfo.isShowing());
    // Retry does not close the order-info dialog, which opened empty; its cross is tapped, and the
    // looper is idled so the dismissal completes before the next tap.
    dialog(deposits, OrderInfoDialogFragment.class).getView().findViewById(R.id.img_view_cancel).performClick();
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    // The server fails as it is asked again: the dialog gives its word for it, and OK closes it.
    com.sun.net.httpserver.HttpServer failing = RiderJourney.failingServer();
    made.findViewById(R.id.img_info).performClick();
    android.app.Dialog failed = RiderJourney.dialogWith(ViewIds.errorDismissButton);
    // Stopping it and resetting the base must both happen before the next request, or later calls
    // would miss the test server.
    failing.stop(0);
    System.setProperty(StandInServer.BASE_PROPERTY, server.baseUrl());
    assertEquals("Something went wrong, please retry", text(failed.getWindow().getDecorView(), R.id.tvSessionExpiredMessage));
    failed.findViewById(ViewIds.errorDismissButton).performClick();
    assertFalse(failed.isShowing());
    dialog(deposits, OrderInfoDialogFragment.class).getView().findViewById(R.id.img_view_cancel).performClick();
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    made.findViewById(R.id.img_info).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/getOrderInfo");
    RiderJourney.waitUntil(() -> row(dialog(deposits, OrderInfoDialogFragment.class).getView().findViewById(R.id.rv_order_list), 0) != null);
    View info = dialog(deposits, OrderInfoDialogFragment.class).getView();
    View line = row(info.findViewById(R.id.rv_order_list), 0);
    // The order info for this 980.00 deposit is one line, so its total equals that line's amount.
    assertEquals("DEP8001", text(line, R.id.tv_order_id));
    assertTrue(text(line, R.id.tv_amount).endsWith("980.00"));
    assertTrue(text(info, R.id.tv_totalAmount).endsWith("980.00"));

    // Refresh empties the search and lists every deposit again (by Retry, as the network was down);
    // back leaves the screen.
    ((TextView) deposits.findViewById(R.id.et_search)).setText("Fr");
    // The count taken before refresh lets the wait below tell the new fetch apart from the tab's
    // first one.
    int listed = java.util.Collections.frequency(server.calls(), "/api/v1/cms/cms/depositHistory");
    System.setProperty(StandInServer.BASE_PROPERTY, "http://127.0.0.1:9/");
    deposits.findViewById(R.id.imageViewRefreshIcon).performClick();
    android.app.Dialog offline = RiderJourney.dialogWith(ViewIds.retry_button);
    System.setProperty(StandInServer.BASE_PROPERTY, server.baseUrl());
    offline.findViewById(ViewIds.retry_button).performClick();
    waitForCalls(server, "/api/v1/cms/cms/depositHistory", listed + 1);
    // The empty field proves that refresh resets the search as well as fetching again.
    assertEquals("", ((TextView) deposits.findViewById(R.id.et_search)).getText().toString());
    deposits.findViewById(R.id.imageViewBackButton).performClick();
    assertTrue(deposits.isFinishing());
  }

  /** The dialog of a type the activity shows. */
  static Fragment dialog(CmsDepositsActivity activity, Class<? extends Fragment> type) {
    // Returns the first fragment of the type, or null, so callers can also check for a dialog's
    // absence.
    for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
      if (type.isInstance(f)) return f;
    }
    return null;
  }

  @Test
  public void cashAtStoreWaitsAndIsCancelledWhenDepositsReopen() throws Exception {
    // Fresh Mart's cash is deposited already: only Quick Pharma's is pending.
    for (String id : new String[] {"DEP9001", "DEP9003"}) {
      server.store().find("deposits", "depositId", id).addProperty("status", "DEPOSITED");
    }
    // The wallet holds nothing.
    server.store().find("wallets", "rider", "9876543210").addProperty("balance", "0.00");
    HelpActivity help = openHelp(server);
    CmsDepositsActivity deposits = openDeposits(server, help);
    row(deposits.findViewById(R.id.recycler_view), 0).findViewById(R.id.btn_settle).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/getSettlementMode");
    waitForShown(deposits, MOPFragment.class, R.id.recyclerView);

    // Cash at a store instead of the wallet, then the client's stores.
    View mop = shown(deposits).getView();
    // The empty wallet's row is greyed: its box can't be ticked.
    assertFalse(row(mop.findViewById(R.id.recyclerView), 0).findViewById(R.id.checkbox).isClickable());
    // Row 1 of the modes is cash at a store, chosen by its radio button.
    android.widget.RadioButton cash = row(mop.findViewById(R.id.recyclerView), 1).findViewById(R.id.radio_button);
    cash.setPressed(true);
    cash.performClick();
    layOut(mop.findViewById(R.id.recyclerView));
    // The network is down as the stores and later the deposit's status are asked for: Retry asks again.
    RiderJourney.retryOnceOnline(server, ViewIds.retryButton, () -> mop.findViewById(R.id.btn_proceedToPay).performClick());
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/storeList");
    waitForShown(deposits, AppFragmentComponent.class, R.id.rv_store_list);
    View stores = shown(deposits).getView();
    assertEquals(2, ((RecyclerView) stores.findViewById(R.id.rv_store_list)).getAdapter().getItemCount());
    assertTrue(text(row(stores.findViewById(R.id.rv_store_list), 0), R.id.tv_store_Name).startsWith("Quick Pharma"));
    // The store list's Proceed opens a confirmation, and the looper is idled so that it replaces
    // the store list before its own Proceed is tapped.
    stores.findViewById(R.id.btn_proceed).performClick();
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    shown(deposits).getView().findViewById(R.id.btn_proceed).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/confirmCashSubmission");
    RiderJourney.waitUntil(() -> shown(deposits) instanceof TransactionDetailsFragment);
    TransactionDetailsFragment waiting = (TransactionDetailsFragment) shown(deposits);
    assertEquals("Pending", waiting.getBinding2().statusLabel.getText().toString());
    // A cash-at-store deposit stays INITIATED on the server until the store takes the cash, so the
    // screen shows Pending.
    assertEquals("INITIATED", server.store().find("deposits", "depositId", "DEP9002").get("status").getAsString());

    // Back on the deposits screen later: no cash pending, the deposit waiting is offered. The server fails as it
    // is asked for: the dialog gives its word for it, and OK closes it; the rider comes back again.
    CmsDepositsActivity failedOn = openDeposits(server, help);
    com.sun.net.httpserver.HttpServer failing = RiderJourney.failingServer();
    // The failing server is up before the dialog's Proceed, so that tap's request gets the
    // failure.
    dialog(failedOn, CmsOngoingTransactionDialog.class).getView().findViewById(R.id.btn_proceed).performClick();
    android.app.Dialog failed = RiderJourney.dialogWith(ViewIds.errorDismissButton);
    failing.stop(0);
    System.setProperty(StandInServer.BASE_PROPERTY, server.baseUrl());
    assertEquals("Something went wrong, please retry", text(failed.getWindow().getDecorView(), R.id.tvSessionExpiredMessage));
    failed.findViewById(ViewIds.errorDismissButton).performClick();
    assertFalse(failed.isShowing());
    // A third opening, after the failure, must offer the waiting deposit again.
    CmsDepositsActivity again = openDeposits(server, help);
    assertEquals(again.getString(R.string.cms_ongoing_transaction_title),
        text(dialog(again, CmsOngoingTransactionDialog.class).getView(), R.id.text_view_title));
    dialog(again, CmsOngoingTransactionDialog.class).getView().findViewById(R.id.btn_proceed).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/refreshTransaction");
    RiderJourney.waitUntil(() -> shown(again) instanceof TransactionDetailsFragment);
    TransactionDetailsFragment details = (TransactionDetailsFragment) shown(again);
    assertEquals("Pending", details.getBinding2().statusLabel.getText().toString());
    RiderJourney.retryOnceOnline(server, ViewIds.retryButton, details.getBinding2().btnRefresh::performClick);
    // A count of 2 means the refresh after Retry went out, beyond the one that opened the details.
    waitForCalls(server, "/api/v1/cms/cms/refreshTransaction", 2);
    details.getBinding2().btnCancel.performClick();
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    dialog(again, CmsCancelTransactionDialog.class).getView().findViewById(R.id.btn_yes_cancel).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/cancelTransaction");
    // Cancelling puts the deposit back to PENDING, so its cash is owed again.
    assertEquals("PENDING", server.store().find("deposits", "depositId", "DEP9002").get("status").getAsString());
  }

  @Test
  public void depositPartlyFromTheWalletIsFinishedByTheServersPush() throws Exception {
    // The wallet holds 100.00 of Quick Pharma's 310.50: it pays that, the store the rest.
    server.store().find("wallets", "rider", "9876543210").addProperty("balance", "100.00");
    CmsDepositsActivity deposits = (CmsDepositsActivity) openDeposits(server);
    row(deposits.findViewById(R.id.recycler_view), 1).findViewById(R.id.btn_settle).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/getSettlementMode");
    waitForShown(deposits, MOPFragment.class, R.id.recyclerView);
    View mop = shown(deposits).getView();
    android.widget.RadioButton cash = row(mop.findViewById(R.id.recyclerView), 1).findViewById(R.id.radio_button);
    cash.setPressed(true);
    cash.performClick();
    layOut(mop.findViewById(R.id.recyclerView));
    mop.findViewById(R.id.btn_proceedToPay).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/storeList");
    waitForShown(deposits, AppFragmentComponent.class, R.id.rv_store_list);
    shown(deposits).getView().findViewById(R.id.btn_proceed).performClick();
    ShadowLooper.idleMainLooper();
    shown(deposits).getView().findViewById(R.id.btn_proceed).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/confirmCashSubmission");
    RiderJourney.waitUntil(() -> shown(deposits) instanceof TransactionDetailsFragment);
    TransactionDetailsFragment details = (TransactionDetailsFragment) shown(deposits);
    assertEquals("Pending", details.getBinding2().statusLabel.getText().toString());
    // The wallet's 100.00 is taken when the deposit is confirmed, before the store's part is done.
    assertEquals("0.00", server.store().find("wallets", "rider", "9876543210").get("balance").getAsString());

    // The store takes the cash; the server's push (the extras the screen reads) reaches the app.
    JsonObject push = DepositFeature.cashTakenAtStore(server.store(), details.getBinding2().totalText.getText().toString());
    Intent message = new Intent("grab.com.thegrabapp.TranscactionInProgress");
    // These extras go in as strings, while the modes, being a list of objects, are parcelled
    // below.
    for (String key : new String[] {"statusId", "tag", "depositId", "steps", "statusMessage", "amount"}) {
      message.putExtra(key, push.get(key).getAsString());
    }
    // The JSON array is turned into DepositMode objects through a TypeToken, since the list's
    // element type is lost at runtime otherwise.
    ArrayList<DepositMode> modes = new Gson().fromJson(push.get("depositMode"), new TypeToken<ArrayList<DepositMode>>() {}.getType());
    message.putParcelableArrayListExtra("depositMode", modes);
    LocalBroadcastHelper.getInstance(deposits).sendBroadcast(message);
    // Idling delivers the broadcast to the screen's receiver on the main looper before the
    // asserts.
    ShadowLooper.idleMainLooper();

    // Two modes: the wallet's part first, then Next shows the store's, then Done.
    assertEquals("Success", details.getBinding2().statusLabel.getText().toString());
    assertEquals("Wallet", details.getBinding2().line2Text.getText().toString());
    assertTrue(details.getBinding2().titleText.getText().toString().endsWith("100.00"));
    // With two modes, the refresh button turns into Next and steps from the wallet's part to the
    // store's.
    assertEquals("Next", details.getBinding2().btnRefresh.getText().toString());
    details.getBinding2().btnRefresh.performClick();
    assertEquals("Cash handed at the store", details.getBinding2().line1Text.getText().toString());
    assertTrue(details.getBinding2().titleText.getText().toString().endsWith("210.50"));
    assertEquals(deposits.getString(R.string.done), details.getBinding2().btnRefresh.getText().toString());
    details.getBinding2().btnRefresh.performClick();
    ShadowLooper.idleMainLooper();
    // Done pops the flow's fragments, so the back stack ends empty and the tabs show again.
    assertEquals(0, deposits.getSupportFragmentManager().getBackStackEntryCount());
    assertEquals("DEPOSITED", server.store().find("deposits", "depositId", "DEP9002").get("status").getAsString());
  }

  /** From the deposits screen, the cash of the client at {@code client} handed at its first store: the details of the deposit waiting. */
  static TransactionDetailsFragment handAtStore(StandInServer server, CmsDepositsActivity deposits, int client) throws Exception {
    // client is the row position, which depends on which deposits the test left pending.
    row(deposits.findViewById(R.id.recycler_view), client).findViewById(R.id.btn_settle).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/getSettlementMode");
    waitForShown(deposits, MOPFragment.class, R.id.recyclerView);
    View mop = shown(deposits).getView();
    // Same store path as in the tests above: row 1 is cash at a store, and the two Proceed taps go
    // through the store list and then the confirmation.
    android.widget.RadioButton cash = row(mop.findViewById(R.id.recyclerView), 1).findViewById(R.id.radio_button);
    cash.setPressed(true);
    cash.performClick();
    layOut(mop.findViewById(R.id.recyclerView));
    mop.findViewById(R.id.btn_proceedToPay).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/storeList");
    waitForShown(deposits, AppFragmentComponent.class, R.id.rv_store_list);
    shown(deposits).getView().findViewById(R.id.btn_proceed).performClick();
    ShadowLooper.idleMainLooper();
    shown(deposits).getView().findViewById(R.id.btn_proceed).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/confirmCashSubmission");
    RiderJourney.waitUntil(() -> shown(deposits) instanceof TransactionDetailsFragment);
    // The details fragment is returned while its deposit is still waiting, for the caller to
    // refresh, cancel or push to.
    return (TransactionDetailsFragment) shown(deposits);
  }

  @Test
  public void depositWaitingAtTheStoreIsShownOnRetryWhenDepositsReopen() throws Exception {
    // Only Quick Pharma's cash is pending, and the wallet holds nothing.
    for (String id : new String[] {"DEP9001", "DEP9003"}) {
      server.store().find("deposits", "depositId", id).addProperty("status", "DEPOSITED");
    }
    server.store().find("wallets", "rider", "9876543210").addProperty("balance", "0.00");
    HelpActivity help = openHelp(server);
    handAtStore(server, openDeposits(server, help), 0);
    // Back on the deposits screen later, no cash pending, the network down as the deposit waiting is asked for:
    // Retry asks again.
    CmsDepositsActivity again = openDeposits(server, help);
    // This time the offline spell hits the ongoing dialog's Proceed, so its own network Retry id
    // is used.
    RiderJourney.retryOnceOnline(server, ViewIds.networkRetryButton,
        () -> dialog(again, CmsOngoingTransactionDialog.class).getView().findViewById(R.id.btn_proceed).performClick());
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/refreshTransaction");
    RiderJourney.waitUntil(() -> shown(again) instanceof TransactionDetailsFragment);
    assertTrue(shown(again) instanceof TransactionDetailsFragment);
  }

  @Test
  public void pushAfterTheRiderComesBackShowsTheWalletsPartFirst() throws Exception {
    server.store().find("wallets", "rider", "9876543210").addProperty("balance", "100.00");
    // The controller is kept so that the lifecycle can be driven below.
    ActivityController<CmsDepositsActivity> opened = Robolectric.buildActivity(CmsDepositsActivity.class,
        takeTour(openHelp(server), "Deposit your cash", CmsDepositsActivity.class)).setup();
    CmsDepositsActivity deposits = opened.get();
    waitForCalls(server, "/api/v1/cms/cms/clientDepositList", 1);
    RiderJourney.waitUntil(() -> row(deposits.findViewById(R.id.recycler_view), 0) != null);
    TransactionDetailsFragment details = handAtStore(server, deposits, 1);
    // The rider looks at another app and comes back, then the store takes the cash.
    opened.pause().resume();
    JsonObject push = DepositFeature.cashTakenAtStore(server.store(), details.getBinding2().totalText.getText().toString());
    Intent message = new Intent("grab.com.thegrabapp.TranscactionInProgress");
    for (String key : new String[] {"statusId", "tag", "depositId", "steps", "statusMessage", "amount"}) {
      message.putExtra(key, push.get(key).getAsString());
    }
    ArrayList<DepositMode> modes = new Gson().fromJson(push.get("depositMode"), new TypeToken<ArrayList<DepositMode>>() {}.getType());
    message.putParcelableArrayListExtra("depositMode", modes);
    LocalBroadcastHelper.getInstance(deposits).sendBroadcast(message);
    ShadowLooper.idleMainLooper();
    // As in the single-session test, the wallet's 100.00 part is shown first, with Next to follow.
    assertTrue(details.getBinding2().titleText.getText().toString().endsWith("100.00"));
    assertEquals("Next", details.getBinding2().btnRefresh.getText().toString());
  }

  @Test
  public void depositTickedWhileOfflineIsTickedOnRetry() throws Exception {
    CmsDepositsActivity deposits = (CmsDepositsActivity) openDeposits(server);
    row(deposits.findViewById(R.id.recycler_view), 0).findViewById(R.id.txt_view_pay_partial_amount).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/partialSettlement");
    waitForShown(deposits, DepositDateRangeFragment.class, R.id.recycler_view);
    row(shown(deposits).getView().findViewById(R.id.recycler_view), 1).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/daywiseOrderdetails");
    waitForShown(deposits, DepositDayFragment.class, R.id.recycler_view);
    View day = shown(deposits).getView();
    // The checkbox is found first; the list is then put back into the screen's layout so the tap
    // below reaches it.
    View box = row(day.findViewById(R.id.recycler_view), 0).findViewById(R.id.check_box);
    day.findViewById(R.id.recycler_view).requestLayout();
    RiderJourney.retryOnceOnline(server, R.id.btn_retry, () -> RiderJourney.tap(box));
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/dayOrderWiseDeposit");
    // The server's checked flag on DEP9003 shows that the tick made offline was sent on Retry.
    assertEquals("true", server.store().find("deposits", "depositId", "DEP9003").get("checked").getAsString());
  }

  @Test
  public void partSettlementProceedLooksUsableOnceTheDaysLoadOnRetry() throws Exception {
    CmsDepositsActivity deposits = (CmsDepositsActivity) openDeposits(server);
    View freshMart = row(deposits.findViewById(R.id.recycler_view), 0);
    RiderJourney.retryOnceOnline(server, ViewIds.buttonRetry, () -> freshMart.findViewById(R.id.txt_view_pay_partial_amount).performClick());
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/partialSettlement");
    waitForShown(deposits, DepositDateRangeFragment.class, R.id.recycler_view);
    View proceed = shown(deposits).getView().findViewById(R.id.btn_proceed);
    assertTrue(proceed.isEnabled());
    // Same check as for the modes of payment, here on the days screen's Proceed.
    assertFalse(R.drawable.gradient_grey == org.robolectric.Shadows.shadowOf(proceed.getBackground()).getCreatedFromResId());
  }

  @Test
  public void cancelQuestionStaysWhenThePhoneIsTurned() throws Exception {
    server.store().find("wallets", "rider", "9876543210").addProperty("balance", "0.00");
    ActivityController<CmsDepositsActivity> opened = Robolectric.buildActivity(CmsDepositsActivity.class,
        takeTour(openHelp(server), "Deposit your cash", CmsDepositsActivity.class)).setup();
    waitForCalls(server, "/api/v1/cms/cms/clientDepositList", 1);
    RiderJourney.waitUntil(() -> row(opened.get().findViewById(R.id.recycler_view), 0) != null);
    // Row 1 is the second client; with an empty wallet it is paid at a store, then cancel is
    // tapped to raise the question.
    handAtStore(server, opened.get(), 1).getBinding2().btnCancel.performClick();
    ShadowLooper.idleMainLooper();
    // Recreating the activity is what turning the phone does; the cancel dialog must be restored
    // with it.
    opened.recreate();
    ShadowLooper.idleMainLooper();
    assertTrue(dialog(opened.get(), CmsCancelTransactionDialog.class) != null);
  }

  @Test
  public void refreshAndCancelFailedByTheServerAreSentAgain() throws Exception {
    server.store().find("wallets", "rider", "9876543210").addProperty("balance", "0.00");
    CmsDepositsActivity deposits = (CmsDepositsActivity) openDeposits(server);
    TransactionDetailsFragment details = handAtStore(server, deposits, 1);
    // The server fails the refresh and then the cancel: OK closes the dialog that says so each time.
    com.sun.net.httpserver.HttpServer failing = RiderJourney.failingServer();
    details.getBinding2().btnRefresh.performClick();
    // Each failure opens an error dialog with its own button, which must be closed before the next
    // tap.
    RiderJourney.dialogWith(ViewIds.dialogButton).findViewById(ViewIds.dialogButton).performClick();
    details.getBinding2().btnCancel.performClick();
    ShadowLooper.idleMainLooper();
    dialog(deposits, CmsCancelTransactionDialog.class).getView().findViewById(R.id.btn_yes_cancel).performClick();
    RiderJourney.dialogWith(ViewIds.dialogButton).findViewById(ViewIds.dialogButton).performClick();
    failing.stop(0);
    System.setProperty(StandInServer.BASE_PROPERTY, server.baseUrl());
    // Once the server is back, each is asked again and goes out.
    details.getBinding2().btnRefresh.performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/refreshTransaction");
    assertTrue(server.calls().contains("/api/v1/cms/cms/refreshTransaction"));
    details.getBinding2().btnCancel.performClick();
    ShadowLooper.idleMainLooper();
    dialog(deposits, CmsCancelTransactionDialog.class).getView().findViewById(R.id.btn_yes_cancel).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/cancelTransaction");
    // The deposit returns to PENDING only after the cancel that got through.
    assertEquals("PENDING", server.store().find("deposits", "depositId", "DEP9002").get("status").getAsString());
  }
}
