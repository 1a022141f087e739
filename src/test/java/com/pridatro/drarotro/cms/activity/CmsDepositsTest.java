package com.pridatro.drarotro.cms.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cms.deposit.TransactionDetailsFragment;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

/** The cash the rider still holds, client by client, on the CMS deposits screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class CmsDepositsTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** Logs the seeded rider in and opens the deposits screen as CmsOngoingTransactionDialog does. */
  static Activity openDeposits(StandInServer server) throws Exception {
    Activity login = RiderJourney.logIn(server, "9876543210", "Rider@123", "getAgreementData");
    RiderJourney.acceptAgreement(login);
    Activity deposits = Robolectric.buildActivity(CmsDepositsActivity.class).setup().get();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/clientDepositList");
    return deposits;
  }

  /** Lays a view out on a phone-sized screen, so that its lists bind their rows. */
  static void layOut(View view) {
    view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    view.layout(0, 0, 1080, 1920);
  }

  /** The row at a position of a list, once laid out. */
  static View row(View list, int position) {
    layOut(list);
    return ((RecyclerView) list).getLayoutManager().findViewByPosition(position);
  }

  /** The screen the deposit flow shows over the tabs. */
  static Fragment shown(CmsDepositsActivity activity) {
    return activity.getSupportFragmentManager().findFragmentById(activity.getBinding().fragmentContainer.getId());
  }

  static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  @Test
  public void pendingCashIsListedPerClient() throws Exception {
    Activity deposits = openDeposits(server);
    View list = deposits.findViewById(R.id.recycler_view);
    View first = row(list, 0);
    assertEquals("Fresh Mart", ((TextView) first.findViewById(R.id.txt_view_client_name_value)).getText().toString());
    assertTrue(((TextView) first.findViewById(R.id.txt_view_cash_in_hand_value)).getText().toString().endsWith("1650.00"));
    assertEquals(2, ((RecyclerView) list).getAdapter().getItemCount());
    assertTrue(((TextView) deposits.findViewById(R.id.txt_view_cash_to_be_deposited_amount)).getText().toString().endsWith("1960.50"));
  }

  @Test
  public void fullSettlementFromTheWalletIsConfirmed() throws Exception {
    CmsDepositsActivity deposits = (CmsDepositsActivity) openDeposits(server);
    View quickPharma = row(deposits.findViewById(R.id.recycler_view), 1);
    assertEquals("Quick Pharma", text(quickPharma, R.id.txt_view_client_name_value));
    quickPharma.findViewById(R.id.btn_settle).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/getSettlementMode");

    // Mode of payment: the wallet is offered first and chosen.
    View mop = shown(deposits).getView();
    assertTrue(text(mop, R.id.tv_amount).endsWith("310.50"));
    assertEquals("Wallet", text(row(mop.findViewById(R.id.recyclerView), 0), R.id.tv_mop_name));
    mop.findViewById(R.id.btn_proceedToPay).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/proceed");

    View confirm = shown(deposits).getView();
    assertTrue(text(confirm, R.id.tv_description).endsWith("310.50"));
    assertEquals("Wallet", text(row(confirm.findViewById(R.id.rv_Moplist), 0), R.id.tv_mop_name));
    confirm.findViewById(R.id.btn_proceed).performClick();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/confirmCashSubmission");

    TransactionDetailsFragment details = (TransactionDetailsFragment) shown(deposits);
    assertEquals("TXN44121", details.getBinding2().totalText.getText().toString());
    assertEquals("Deposited from your wallet", details.getBinding2().amountText.getText().toString());
    assertEquals("DEPOSITED", server.store().find("deposits", "depositId", "DEP9002").get("status").getAsString());
    assertEquals("2189.50", server.store().find("wallets", "rider", "9876543210").get("balance").getAsString());
  }

  @Test
  public void historyTabListsDepositsMade() throws Exception {
    CmsDepositsActivity deposits = (CmsDepositsActivity) openDeposits(server);
    deposits.getBinding().tabLayout.getTabAt(1).select();
    RiderJourney.waitForCall(server, "/api/v1/cms/cms/depositHistory");
    View made = row(deposits.findViewById(R.id.rv_deposit), 0);
    assertEquals("TXN44120", text(made, R.id.tv_transcation_id));
    assertEquals("Fresh Mart", text(made, R.id.tv_merchant_name));
    assertTrue(text(made, R.id.tv_amount).endsWith("980.00"));
    assertEquals("DEPOSITED", text(made, R.id.tv_status));
  }
}
