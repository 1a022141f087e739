package app.valtavia;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import app.deliver.DeliverOrderTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StandInServer;

/**
 * Collecting the customer's asset at the drop (ValtaViaDialog), once the order's CNs are handed over:
 * the asset to take back from the stand-in, the rider's count, the OTP, the photo, and the count submitted.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class AssetCollectionTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
    DeliverOrderTest.freshApp();
  }

  @After
  public void stopServer() throws Exception {
    NewOrderPushTest.forgetOrders();
    server.stop();
    DeliverOrderTest.freshApp();
  }

  @Test
  public void riderCollectsTheCountedAssetsConfirmedByTheOtp() throws Exception {
    Dialog assets = DeliverOrderTest.deliverThroughConsignmentList(server);
    View bag = ((ListView) assets.findViewById(R.id.inventory_dynamic_list)).getChildAt(0);
    EditText count = bag.findViewById(R.id.newQty);
    assertEquals("3", count.getText().toString());

    // One bag is missing: the rider counts two.
    RiderJourney.tap(bag.findViewById(R.id.minusRel));
    assertEquals("2", count.getText().toString());
    RiderJourney.tap(assets.findViewById(R.id.btnSubmit));

    // The customer reads out the OTP the stand-in sent to the customer's phone.
    Dialog otpDialog = RiderJourney.dialogWith(R.id.verifybutton);
    String otp = server.store().list("assetOtps").get(0).get("otp").getAsString();
    int[] digits = {R.id.motornumbertext1, R.id.motornumbertext2, R.id.motornumbertext3, R.id.motornumbertext4};
    for (int i = 0; i < 4; i++) {
      ((EditText) otpDialog.findViewById(digits[i])).setText(otp.substring(i, i + 1));
    }
    RiderJourney.tap(otpDialog.findViewById(R.id.verifybutton));
    RiderJourney.waitForCall(server, "verifyAssetOtp");

    Dialog photo = RiderJourney.dialogWith(R.id.btn_submitPhoto);
    RiderJourney.tap(photo.findViewById(R.id.iv_captureImage));
    RiderJourney.takePhoto(RiderJourney.nextStartedActivity());
    RiderJourney.tap(photo.findViewById(R.id.btn_submitPhoto));
    RiderJourney.waitForCall(server, "submitAsset");

    JsonObject collected = server.store().list("assetCollections").get(0);
    assertEquals("[{\"name\":\"PLASTIC_BAG\",\"quantity\":\"2\"}]", collected.get("assets").toString());
  }
}
