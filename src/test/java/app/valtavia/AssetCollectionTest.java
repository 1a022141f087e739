package app.valtavia;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/**
 * Collecting the merchant's assets at a trip stop (ValtaViaDialog): the assets to collect from the
 * stand-in, the rider's count, the merchant's OTP, the photo, and the count submitted. Nothing in
 * the app calls BaseActivity.fetchValtaVia, so the test calls it on the rider's home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class AssetCollectionTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  private static View row(ListView list, String asset) {
    list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
    list.layout(0, 0, 1080, 1920);
    for (int i = 0; i < list.getChildCount(); i++) {
      View row = list.getChildAt(i);
      if (((TextView) row.findViewById(R.id.txt_inventory_name)).getText().toString().equals(asset)) return row;
    }
    throw new AssertionError("no asset " + asset);
  }

  @Test
  public void riderCollectsTheCountedAssetsConfirmedByTheMerchant() throws Exception {
    BaseActivity home = (BaseActivity) RiderJourney.home(server);
    home.fetchValtaVia("CUST1001", "TRIP501", "Deliver", "0", "1", 1);
    RiderJourney.waitForCall(server, "getAssetToCollectData");
    View assets = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("NewAssetsScanOptionsDialog")).getView();
    ListView list = assets.findViewById(R.id.inventory_dynamic_list);
    assertEquals("3", ((EditText) row(list, "Crate").findViewById(R.id.newQty)).getText().toString());

    // One crate is missing: the rider counts two.
    row(list, "Crate").findViewById(R.id.minusRel).performClick();
    ShadowLooper.idleMainLooper();
    assertEquals("2", ((EditText) row(list, "Crate").findViewById(R.id.newQty)).getText().toString());
    assets.findViewById(R.id.btnSubmit).performClick();
    RiderJourney.waitForCall(server, "getConfirmationData");

    // The merchant reads out the OTP the stand-in sent to the merchant's phone.
    String otp = server.store().list("assetOtps").get(0).get("otp").getAsString();
    Dialog otpDialog = ShadowDialog.getLatestDialog();
    int[] digits = {R.id.motornumbertext1, R.id.motornumbertext2, R.id.motornumbertext3, R.id.motornumbertext4};
    for (int i = 0; i < 4; i++) {
      ((EditText) otpDialog.findViewById(digits[i])).setText(otp.substring(i, i + 1));
    }
    otpDialog.findViewById(R.id.verifybutton).performClick();
    RiderJourney.waitForCall(server, "verifyAssetOtp");

    Dialog photo = ShadowDialog.getLatestDialog();
    photo.findViewById(R.id.iv_captureImage).performClick();
    Intent camera = RiderJourney.nextStartedActivity();
    RiderJourney.takePhoto(camera);
    ShadowLooper.idleMainLooper();
    photo.findViewById(R.id.btn_submitPhoto).performClick();
    RiderJourney.waitForCall(server, "submitAsset");

    JsonObject collected = server.store().list("assetCollections").get(0);
    assertEquals("[{\"name\":\"Crate\",\"quantity\":\"2\"},{\"name\":\"Cool bag\",\"quantity\":\"2\"}]",
        collected.get("assets").toString());
  }
}
