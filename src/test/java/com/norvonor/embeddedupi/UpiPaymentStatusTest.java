/*
 * Drives a UPI payment through the embedded SDK against the StandInServer over TLS: Pushy
 * registration, UPI string generation, the payment pushed back, its local record and a status
 * inquiry. The @Before swaps the JVM-wide default SSLSocketFactory for one that trusts the
 * server's certificate, and @After puts the saved one back. The steps have to run in order: Init
 * must store the Pushy token before the UPI string is asked for, since the server ties the
 * transaction to that device token, and the push needs the transaction id the string returned. SDK
 * callbacks are gathered in AtomicReferences and polled through waitFor.
 */
package com.norvonor.embeddedupi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.norvonor.embeddedupi.data.FailedResponse;
import com.norvonor.embeddedupi.data.InvoiceData;
import com.norvonor.embeddedupi.data.UPIInput;
import com.norvonor.embeddedupi.data.UPIOutput;
import com.norvonor.embeddedupi.services.PushReceiver;
import com.norvonor.embeddedupi.status_inquiry.StatusInquiry;
import com.norvonor.embeddedupi.storage.DatabaseRepository;
import com.norvonor.embeddedupi.utils.PayByUPI;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.RiderJourney;

import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import me.pushy.sdk.Pushy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;
import stubs.server.UpiFeature;

/**
 * A UPI payment through the embedded UPI SDK, its result pushed by Pushy, and its status asked.
 * Nothing in the app calls the SDK (PayByUPI.Init, GenerateUPIString, StatusInquiry), so the test
 * plays the merchant app's part on the started app; the phone's Pushy is pointed at the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class UpiPaymentStatusTest {

  private StandInServer server;
  /**
   * Holds the JVM's default factory so stopServer can put it back. The default is static and
   * applies to every HttpsURLConnection in the JVM.
   */
  private SSLSocketFactory systemTls;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
    // The phone trusts the stand-in's certificate, as it would Pushy's.
    systemTls = HttpsURLConnection.getDefaultSSLSocketFactory();
    HttpsURLConnection.setDefaultSSLSocketFactory(server.tlsContext().getSocketFactory());
  }

  @After
  public void stopServer() {
    // Restored before the server stops, so later tests in the same JVM use the platform's trust
    // again.
    HttpsURLConnection.setDefaultSSLSocketFactory(systemTls);
    server.stop();
  }

  /**
   * Polls through RiderJourney.waitUntil, then drains the main looper so any callbacks the
   * finished work posted there have run before the caller asserts.
   */
  private void waitFor(java.util.function.BooleanSupplier done) throws Exception {
    RiderJourney.waitUntil(100, done);
    ShadowLooper.idleMainLooper();
  }

  @Test
  public void pushedPaymentIsStoredAndItsStatusAnswered() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    // Robolectric reports a permission as denied until it is granted, so all four are granted
    // before the SDK and Pushy start.
    shadowOf(app).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.WAKE_LOCK,
        Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.RECEIVE_BOOT_COMPLETED);
    String tls = server.tlsBaseUrl();
    Pushy.setEnterpriseConfig(tls + "pushy", tls.replace("https://", "ssl://"), app);

    PayByUPI.Init.initialize(app);
    // The token is written on the database's own thread after registration, so the test polls
    // until the row exists.
    waitFor(() -> new DatabaseRepository(app).select(PushReceiver.PUSHY_TOKEN_KEY) != null);
    String deviceToken = new DatabaseRepository(app).select(PushReceiver.PUSHY_TOKEN_KEY).getUtil_value();
    // The server recorded the device under the same token the phone stored.
    assertNotNull(server.store().find("pushyDevices", "token", deviceToken));

    // The SDK may call back on other threads; AtomicReference makes each value the callback sets
    // visible to the polling thread.
    AtomicReference<UPIOutput> qr = new AtomicReference<>();
    AtomicReference<InvoiceData> paid = new AtomicReference<>();
    AtomicReference<FailedResponse> failed = new AtomicReference<>();
    // Set before send() so no callback is missed. Both failure callbacks write to the same failed
    // reference, which ends the waits below early.
    PayByUPI.getInstance().setNotifier(new PayByUPI.INotify() {
      @Override public void onUPIStringSuccess(UPIOutput out) { qr.set(out); }
      @Override public void onUPIStringFailed(PayByUPI.Status status, FailedResponse f) { failed.set(f); }
      @Override public void onPaymentSuccess(InvoiceData invoice) { paid.set(invoice); }
      @Override public void onPaymentFailed(PayByUPI.Status status, FailedResponse f) { failed.set(f); }
    });
    UPIInput input = new UPIInput();
    input.setClient("rider-app-upi");
    input.setClientSecret("upi-client-secret");
    input.setStoreCode("STORE01");
    input.setAmount("450");
    input.setBillInvoiceNo("ORD1001");
    PayByUPI.getGenerateUPIInstance().send(input);
    // Stops on either outcome; on failure the assertion message below shows the FailedResponse.
    waitFor(() -> qr.get() != null || failed.get() != null);
    assertNotNull("UPI string failed: " + failed.get(), qr.get());
    String txnId = qr.get().getUpiTxnId();
    // The amount sent as "450" appears in the UPI string with two decimals, as am=450.00.
    assertTrue(qr.get().getUpiString().contains("am=450.00"));
    // The server's transaction row carries the device token registered above, which ties the
    // payment's push to this phone.
    assertEquals(deviceToken, server.store().find("upiTransactions", "upiTxnId", txnId).get("deviceToken").getAsString());

    // The customer pays; Pushy hands the app's receiver the service's message.
    Map<String, String> push = UpiFeature.pay(server.store(), txnId, "meera@okbank");
    // The receiver is called directly with an intent of action "pushy.me" carrying each push entry
    // as a string extra.
    Intent message = new Intent("pushy.me");
    push.forEach(message::putExtra);
    new PushReceiver().onReceive(app, message);
    // Checked with no wait: the test expects onPaymentSuccess to run before onReceive returns.
    assertEquals("450", paid.get().getAmount());
    // the row is inserted and updated on the database's own thread: none may stand yet
    waitFor(() -> new DatabaseRepository(app).selectTxn(txnId) != null
        && "Success".equals(new DatabaseRepository(app).selectTxn(txnId).getStatus()));
    assertEquals("Success", new DatabaseRepository(app).selectTxn(txnId).getStatus());

    AtomicReference<InvoiceData> status = new AtomicReference<>();
    // Asks with the same store code, client and secret used to generate the string, plus the
    // transaction id from it.
    new StatusInquiry("STORE01", "rider-app-upi", "upi-client-secret", txnId).send(new StatusInquiry.StatusInquiryCallback() {
      @Override public void onSuccess(InvoiceData invoice) { status.set(invoice); }
      @Override public void onFailure(FailedResponse f) { failed.set(f); }
    });
    waitFor(() -> status.get() != null || failed.get() != null);
    // The status reply must carry the RRN of the invoice the push delivered.
    assertEquals(paid.get().getRRN(), status.get().getRRN());
  }
}
