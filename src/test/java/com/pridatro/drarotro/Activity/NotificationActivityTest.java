/*
 * Tests how the rider answers an order offered on NotificationActivity, against a fresh
 * StandInServer in each test. Six of the eight tests get their screen from offered, which puts the
 * rider on shift and pushes one order. The two group tests build their own push with GroupFlag,
 * GroupId and OrderRunsheetNo, and run the MainThreadCallbacks shadow with retrofit2 instrumented.
 * The cases are accept, reject with a reason, cancelling the reasons, a refusal from the server,
 * an expired session, the info dialog, and group accepts, with and without the vehicle dialog.
 * Results are read from the server's orders, the local order database, the static
 * notificationList2 and the services the app started.
 */
package com.pridatro.drarotro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.content.Intent;
import android.widget.ListView;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.LearnSteps;
import com.pridatro.drarotro.Orders.ReachNotifierIntentService;
import com.pridatro.drarotro.Services.LazyOrderCreationIntentService;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;

import app.common.AppCommon;
import order.Order;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

import androidx.fragment.app.DialogFragment;

import org.greenrobot.eventbus.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/** The rider answers an order offered on NotificationActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class NotificationActivityTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    NewOrderPushTest.forgetOrders();
    server.stop();
  }

  /**
   * Puts the rider on shift first, then delivers the push and returns the offer screen.
   */
  private NotificationActivity offered(String orderId) throws Exception {
    NewOrderPushTest.riderOnShift(server);
    return NewOrderPushTest.receivePush(NewOrderPushTest.orderPush(orderId));
  }

  /**
   * Returns the status string of the first server order with this id; get() throws if there is
   * none.
   */
  private String serverStatus(String orderId) {
    return server.store().list("orders").stream().filter(o -> o.get("orderId").getAsString().equals(orderId))
        .findFirst().get().get("status").getAsString();
  }

  @Test
  public void acceptingAnOrderTellsTheServerAndStoresIt() throws Exception {
    NotificationActivity screen = offered("ORD1001");

    NewOrderPushTest.row(screen, 0).findViewById(R.id.acceptbutton).performClick();
    // The screen finishes once the accept has been handled, so the checks below see the final
    // state.
    RiderJourney.waitUntil(() -> screen.isFinishing());

    assertEquals("3", serverStatus("ORD1001"));
    Order stored = AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001");
    assertEquals("3", stored.getOrderStatus());
    // Sync slot 0 holds the accept's state; SYNCED means the server confirmed it.
    assertEquals("SYNCED", stored.getSyncStatus(0));
    // notificationList2 is static, so an offer left in it would show up in later tests.
    assertEquals(0, NotificationActivity.notificationList2.size());
    assertTrue("the screen closes with no offer left", screen.isFinishing());
  }

  @Test
  public void rejectingAnOrderSendsTheChosenReason() throws Exception {
    NotificationActivity screen = offered("ORD1001");

    NewOrderPushTest.row(screen, 0).findViewById(R.id.rejectbutton).performClick();
    ShadowLooper.idleMainLooper();
    // The reasons dialog is the latest one once the reject click has been run on the main looper.
    Dialog reasons = ShadowDialog.getLatestDialog();
    ListView list = reasons.findViewById(R.id.dialoglist);
    assertEquals(2, list.getAdapter().getCount());
    assertEquals("Too far away", list.getAdapter().getItem(1));
    // Clicks position 1, "Too far away", with id 1.
    list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
    // Waits for both the emptied offer list and sync slot 4, the reject's slot, to read SYNCED.
    RiderJourney.waitUntil(() -> NotificationActivity.notificationList2.isEmpty()
        && "SYNCED".equals(AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001").getSyncStatus(4)));

    assertEquals("8", serverStatus("ORD1001"));
    // Reads the first server order, which this test expects to be ORD1001; it must carry the
    // reason code stored for the chosen item.
    assertEquals("52", server.store().list("orders").get(0).get("reason").getAsString());
    assertEquals("SYNCED", AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001").getSyncStatus(4));
    assertEquals(0, NotificationActivity.notificationList2.size());
  }

  @Test
  public void afterCancellingTheReasonsTheOrderCanStillBeAccepted() throws Exception {
    NotificationActivity screen = offered("ORD1001");

    NewOrderPushTest.row(screen, 0).findViewById(R.id.rejectbutton).performClick();
    ShadowLooper.idleMainLooper();
    // Cancelling closes the reasons dialog and leaves the offer's row in place, so the accept
    // button can still be tapped.
    ShadowDialog.getLatestDialog().findViewById(R.id.cancelbutton).performClick();
    NewOrderPushTest.row(screen, 0).findViewById(R.id.acceptbutton).performClick();
    // The accept still goes out as processorder after the cancelled reject.
    RiderJourney.waitForCall(server, "processorder");

    assertEquals("3", serverStatus("ORD1001"));
  }

  @Test
  public void anOrderTheServerRefusesStaysOfferedWithItsReason() throws Exception {
    // ORD1003 is another rider's order
    NotificationActivity screen = offered("ORD1003");

    NewOrderPushTest.row(screen, 0).findViewById(R.id.acceptbutton).performClick();
    // The toast shows the server's refusal text, so the wait ends once that text appears.
    RiderJourney.waitUntil(() -> "Order ORD1003 is not assigned to you".equals(ShadowToast.getTextOfLatestToast()));

    assertEquals("Order ORD1003 is not assigned to you", ShadowToast.getTextOfLatestToast());
    // The server's status stays "1", and the offer remains with isAcceptOrder false.
    assertEquals("1", serverStatus("ORD1003"));
    assertEquals(1, NotificationActivity.notificationList2.size());
    assertFalse("the rider may tap again", NotificationActivity.notificationList2.get(0).isAcceptOrder());
  }

  /** The offer's info icon shows a single order's pickup, without the group's section. */
  @Test
  public void anOrdersInfoShowsItsPickupAndNoGroup() throws Exception {
    NotificationActivity screen = offered("ORD1001");

    ListView list = screen.findViewById(R.id.notificationlist);
    // Taps the info icon of the first visible row; dialogWith finds the dialog holding
    // default_content_layout.
    RiderJourney.tap(list.getChildAt(0).findViewById(R.id.infoicon));
    Dialog info = RiderJourney.dialogWith(R.id.default_content_layout);

    // isShown is true only when the view and every ancestor are visible and attached, so hidden
    // sections fail it.
    assertTrue(info.findViewById(R.id.pickupaddtext).isShown());
    assertTrue(info.findViewById(R.id.pickupnumber).isShown());
    assertFalse(info.findViewById(R.id.groupidtitle).isShown());
    assertFalse(info.findViewById(R.id.custaddtext).isShown());
  }

  @Test
  public void anExpiredSessionSendsTheRiderBackToCheckIn() throws Exception {
    NotificationActivity screen = offered("ORD1001");
    // Ends the rider's sessions on the server, so the accept gets the expired-session answer.
    server.store().closeSessionsOf("9876543210");

    NewOrderPushTest.row(screen, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitUntil(() -> "Your session has expired, please log in again".equals(ShadowToast.getTextOfLatestToast()));

    assertEquals("Your session has expired, please log in again", ShadowToast.getTextOfLatestToast());
    Intent next = RiderJourney.nextStartedActivity();
    assertEquals(CheckIn.class.getName(), next.getComponent().getClassName());
    // The refused accept left the server's status at "1".
    assertEquals("1", serverStatus("ORD1001"));
  }

  /** The next service the app started of this class, passing over the others, once the app has started it (five seconds at most). */
  public static Intent startedService(Class<?> service) throws Exception {
    // Waits until any started intent names the class. getNextStartedService removes each intent it
    // returns, so the loop drops the non-matching ones ahead of the match; it throws if the queue
    // drains with no match.
    RiderJourney.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices().stream()
        .anyMatch(i -> i.getComponent().getClassName().equals(service.getName())));
    Intent next;
    while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
      if (next.getComponent().getClassName().equals(service.getName())) return next;
    }
    throw new AssertionError(service.getSimpleName() + " not started");
  }

  @Test
  @Config(shadows = LearnSteps.MainThreadCallbacks.class, instrumentedPackages = "retrofit2")
  public void acceptingAGroupOrderPullsEveryOrderOfTheGroup() throws Exception {
    NewOrderPushTest.riderOnShift(server);
    Map<String, String> push = NewOrderPushTest.orderPush("GRP301");
    push.put("GroupFlag", "1");
    push.put("GroupId", "GRP301");
    push.put("OrderRunsheetNo", "GRP301");
    NotificationActivity screen = NewOrderPushTest.receivePush(push);

    NewOrderPushTest.row(screen, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitForCall(server, "acceptGroupOrder");
    // Robolectric only records started services, so the test builds LazyOrderCreationIntentService
    // from the intent the app sent. It runs startCommand with flags 0 and startId 1.
    Intent creation = startedService(LazyOrderCreationIntentService.class);
    Robolectric.buildService(LazyOrderCreationIntentService.class, creation).create().startCommand(0, 1);
    RiderJourney.waitUntil(() -> screen.isFinishing());

    // The group's order file was fetched from the server.
    assertTrue(server.calls().contains("/groupOrderFile"));
    // Each order of the group is stored locally with the server's data, accepted status "3" and
    // its bill number.
    assertEquals("3", AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD2001").getOrderStatus());
    assertEquals("AWB6002", AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD2002").getBillNo());
    assertEquals("3", serverStatus("ORD2002"));
    assertEquals(0, NotificationActivity.notificationList2.size());
    assertTrue("the screen closes once the group's orders are stored", screen.isFinishing());
    // the "Creating Order" bar counted the group's orders as they were stored
    assertEquals("2/2", ((TextView) screen.creatingOrderDialog.findViewById(R.id.txt_progress_count)).getText().toString());
    assertEquals("100%", ((TextView) screen.creatingOrderDialog.findViewById(R.id.txt_progress)).getText().toString());
    // Once the orders are created the app starts ReachNotifierIntentService; startedService throws
    // if it did not.
    startedService(ReachNotifierIntentService.class);
  }

  @Test
  @Config(shadows = LearnSteps.MainThreadCallbacks.class, instrumentedPackages = "retrofit2")
  public void aGroupNeedingTheVehicleStartsItsTripWithTheOdometerReading() throws Exception {
    NewOrderPushTest.riderOnShift(server);
    // Camera permission is granted so the odometer button can start the camera.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    Map<String, String> push = NewOrderPushTest.orderPush("GRP301");
    push.put("GroupFlag", "1");
    push.put("GroupId", "GRP301");
    push.put("OrderRunsheetNo", "GRP301");
    push.put("Category", AppCommon.categoryCode);
    NotificationActivity screen = NewOrderPushTest.receivePush(push);

    NewOrderPushTest.row(screen, 0).findViewById(R.id.acceptbutton).performClick();
    // Lets the VehicleDetailsDialog commit before it is looked up by tag.
    ShadowLooper.idleMainLooper();
    View vehicle = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("VehicleDetailsDialog")).requireView();
    ((EditText) vehicle.findViewById(R.id.ed_kilometer)).setText("1200");
    vehicle.findViewById(R.id.capturedOdometermage).performClick();
    Intent camera = RiderJourney.nextStartedActivity();
    // The odometer button starts Camera2Activity.
    assertEquals(Camera2Activity.class.getName(), camera.getComponent().getClassName());
    // the in-app camera saves the picture in the odometer folder and reports it as its save task does
    File picture = new File(AppCommon.getOdometerDir(), camera.getStringExtra("BillImageName"));
    // Creates the odometer folder if needed, then writes a 64x48 RGB JPEG under the name the
    // camera intent asked for.
    picture.getParentFile().mkdirs();
    ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", picture);
    // The camera intent carries AppCommon.code215 as its RequestCode.
    assertEquals(AppCommon.code215, camera.getStringExtra("RequestCode"));
    // Posts on the default EventBus a Bundle whose "API" is VEHICLE_DIALOG_IMAGE and which carries
    // the file name under that same key, so the dialog takes the picture.
    Bundle saved = new Bundle();
    saved.putString("API", "VEHICLE_DIALOG_IMAGE");
    saved.putString("VEHICLE_DIALOG_IMAGE", picture.getName());
    EventBus.getDefault().post(saved);
    vehicle.findViewById(R.id.btn_submitclick).performClick();
    // Submit uploads the picture first, then sends the group accept with the reading.
    RiderJourney.waitForCall(server, "/Grabapi/Grabriderapp/uploadimagewaf");
    RiderJourney.waitForCall(server, "acceptGroupOrder");

    // The typed reading is stored as the group's tripStartKm.
    assertEquals("1200", server.store().find("groupOrders", "groupId", "GRP301").get("tripStartKm").getAsString());
    // After the vehicle dialog, accepting still starts LazyOrderCreationIntentService.
    startedService(LazyOrderCreationIntentService.class);
  }
}
