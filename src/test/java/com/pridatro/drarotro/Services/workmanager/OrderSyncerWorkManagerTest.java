/*
 * Checks that order actions made while the phone is offline reach the StandInServer when
 * OrderSyncerWorkManager is later run by hand. Each test puts a rider on shift and receives an
 * order push for ORD1001. Most tests then point the backend address property at an address where
 * nothing answers, perform or write the action, and restore the address. The worker is then built
 * with hand-made WorkerParameters and started. Assertions compare the local OrderDatabase sync
 * flag and the server's stored status before and after the run. The backend address is a global
 * system property, so each test saves it before changing it and sets it back.
 */
package com.pridatro.drarotro.Services.workmanager;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;
import androidx.work.impl.utils.futures.SettableFuture;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.google.common.util.concurrent.ListenableFuture;

import android.content.Intent;
import com.pridatro.drarotro.Activity.NotificationActivity;
import com.pridatro.drarotro.Activity.NotificationActivityTest;
import com.pridatro.drarotro.Orders.ReachNotifierIntentService;
import com.pridatro.drarotro.RiderJourney;
import address.AddressResolver;
import java.util.Map;
import org.robolectric.Robolectric;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.OrderNotification.NewOrderPushTest;
import com.pridatro.drarotro.R;

import app.common.AppCommon;
import app.db.OrderDatabase;
import order.Order;
import order.OrderManager;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/** An order accepted while the phone was offline reaches the server when the order syncer runs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class OrderSyncerWorkManagerTest {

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

  /** What WorkManager hands a worker it starts (work-testing is not served here). */
  public static WorkerParameters workerParameters() {
    // One background thread serves both as the worker's executor and behind the task executor, so
    // the worker's background steps run off the test thread and one at a time.
    Executor background = Executors.newSingleThreadExecutor();
    // Each call gets a fresh random id, empty input, no tags and run attempt 0. The last two
    // lambdas are the progress and foreground updaters; both return an already completed future,
    // so the worker never waits on them.
    return new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
        new WorkerParameters.RuntimeExtras(), 0, background, new WorkManagerTaskExecutor(background),
        WorkerFactory.getDefaultWorkerFactory(), (context, id, data) -> done(), (context, id, info) -> done());
  }

  private static ListenableFuture<Void> done() {
    // The future is completed before it is returned, so a caller waiting on it gets null at once.
    SettableFuture<Void> future = SettableFuture.create();
    future.set(null);
    return future;
  }

  @Test
  public void anAcceptMadeOfflineIsSentLater() throws Exception {
    NewOrderPushTest.riderOnShift(server);
    NotificationActivity screen = NewOrderPushTest.receivePush(NewOrderPushTest.orderPush("ORD1001"));

    // the phone loses its connection: nothing answers at the backend's address
    String backend = System.getProperty(StandInServer.BASE_PROPERTY);
    // From here, backend calls fail to connect, so the accept is stored locally as NOT_SYNCED
    // instead of reaching the server.
    System.setProperty(StandInServer.BASE_PROPERTY, "http://127.0.0.1:9/");
    NewOrderPushTest.row(screen, 0).findViewById(R.id.acceptbutton).performClick();
    // The row leaving the notification list shows the click has been handled, and only then are
    // the sync flag and the server status checked.
    RiderJourney.waitUntil(() -> NotificationActivity.notificationList2.size() == 0);
    assertEquals("NOT_SYNCED", AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001").getSyncStatus(0));
    // The server still holds the earlier status 1, which shows the offline accept never arrived.
    assertEquals("1", server.store().find("orders", "orderId", "ORD1001").get("status").getAsString());

    // back online, the syncer the splash scheduled runs as WorkManager starts it
    System.setProperty(StandInServer.BASE_PROPERTY, backend);
    Context app = RuntimeEnvironment.getApplication();
    // Exactly one work entry must exist under the syncer's unique periodic name before the manual
    // run.
    assertEquals(1, WorkManager.getInstance(app)
        .getWorkInfosForUniqueWork(OrderSyncerWorkManager.getPeroidicWorkName()).get().size());
    // Calling startWork directly, rather than waiting for WorkManager's scheduler, makes the run
    // happen now and returns its future for the wait below.
    ListenableFuture<ListenableWorker.Result> run = new OrderSyncerWorkManager(app, workerParameters()).startWork();
    // The test waits for the future to complete before reading its result, so the get call below
    // does not block.
    RiderJourney.waitUntil(150, run::isDone);

    // Comparing with success() catches a retry or failure result from the run.
    assertEquals(ListenableWorker.Result.success(), run.get());
    assertEquals("3", server.store().find("orders", "orderId", "ORD1001").get("status").getAsString());
    assertEquals("SYNCED", AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001").getSyncStatus(0));
  }

  @Test
  public void aQuickOrderPickedOnAcceptOfflineIsSentLater() throws Exception {
    NewOrderPushTest.riderOnShift(server);
    // an order of type 2 is accepted, reached and picked in one tap
    Map<String, String> push = NewOrderPushTest.orderPush("ORD1001");
    push.put("OrderType", "2");
    NotificationActivity screen = NewOrderPushTest.receivePush(push);

    String backend = System.getProperty(StandInServer.BASE_PROPERTY);
    System.setProperty(StandInServer.BASE_PROPERTY, "http://127.0.0.1:9/");
    NewOrderPushTest.row(screen, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitUntil(() -> NotificationActivity.notificationList2.size() == 0);
    // On this path the flag is read from slot 2, whereas the plain accept is read from slot 0.
    assertEquals("NOT_SYNCED", AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001").getSyncStatus(2));

    System.setProperty(StandInServer.BASE_PROPERTY, backend);
    ListenableFuture<ListenableWorker.Result> run =
        new OrderSyncerWorkManager(RuntimeEnvironment.getApplication(), workerParameters()).startWork();
    RiderJourney.waitUntil(150, run::isDone);

    // accept (3), reach (4) and pick (5) reach the server in turn; the pick is marked done
    assertEquals("5", server.store().find("orders", "orderId", "ORD1001").get("status").getAsString());
    assertEquals("SYNCED", AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001").getSyncStatus(2));
  }

  @Test
  public void aQuickOrderOnceSyncedCanBeDeliveredFromThePendingTab() throws Exception {
    android.app.Activity home = RiderJourney.home(server);
    // Orders left over from the home journey are cleared before the push, so group 0 of the
    // pending list refers to this push's order.
    NewOrderPushTest.forgetOrders();
    // an order of type 2 is accepted, reached and picked in one tap; reach and pick wait for the syncer
    Map<String, String> push = NewOrderPushTest.orderPush("ORD1001");
    push.put("OrderType", "2");
    NotificationActivity screen = NewOrderPushTest.receivePush(push);
    NewOrderPushTest.row(screen, 0).findViewById(R.id.acceptbutton).performClick();
    // Unlike the other tests, the backend stays reachable here, so the accept call itself arrives.
    // Waiting for that call orders the pending-list checks after it.
    RiderJourney.waitForCall(server, "processorder");
    app.deliver.DeliverOrderTest.waitForPendingList(home);
    // The group count and the sync marker's visibility are polled together, because the adapter
    // can have a group before its row shows the marker.
    RiderJourney.waitUntil(() -> app.pendingorder.PendingOrderFragment.expandableAdapter.getGroupCount() != 0
        && pendingRow(home).findViewById(R.id.pendingOrderSync).getVisibility() == android.view.View.VISIBLE);
    assertEquals(android.view.View.VISIBLE, pendingRow(home).findViewById(R.id.pendingOrderSync).getVisibility());

    ListenableFuture<ListenableWorker.Result> run =
        new OrderSyncerWorkManager(RuntimeEnvironment.getApplication(), workerParameters()).startWork();
    RiderJourney.waitUntil(150, run::isDone);
    // Idling the main looper lets UI work posted during the sync run before the row is built
    // again.
    ShadowLooper.idleMainLooper();

    // A fresh row is built from the adapter after the run, because the view built earlier reflects
    // the state before the sync.
    android.view.View row = pendingRow(home);
    assertEquals(android.view.View.GONE, row.findViewById(R.id.pendingOrderSync).getVisibility());
    // Delivering from the row fetches the item rejection list and then starts OrderProcessActivity
    // with the delivery fragment tag.
    row.findViewById(R.id.pendingOrderDeliver).performClick();
    RiderJourney.waitForCall(server, "getItemRejectionList");
    assertEquals("DeliverOrderDetailsFragment", app.deliver.DeliverOrderTest.next("OrderProcessActivity").getStringExtra("fragmentTag"));
  }

  private static android.view.View pendingRow(android.app.Activity home) {
    // Builds group 0's first child view with a new FrameLayout as its parent and no view to reuse,
    // so each call reads the adapter's current data.
    return app.pendingorder.PendingOrderFragment.expandableAdapter.getChildView(0, 0, true, null, new android.widget.FrameLayout(home));
  }

  @Test
  public void aDeliveryMadeOfflineIsSentLater() throws Exception {
    NewOrderPushTest.riderOnShift(server);
    Map<String, String> push = NewOrderPushTest.orderPush("ORD1001");
    push.put("OrderType", "2");
    NotificationActivity screen = NewOrderPushTest.receivePush(push);

    String backend = System.getProperty(StandInServer.BASE_PROPERTY);
    System.setProperty(StandInServer.BASE_PROPERTY, "http://127.0.0.1:9/");
    NewOrderPushTest.row(screen, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitUntil(() -> NotificationActivity.notificationList2.size() == 0);
    // Nothing in the app stores an unsynced delivery with its time (its own delivery goes online through
    // processWaypoint), so the delivery is written as the syncer reads it, with OrderDatabase's own update.
    OrderDatabase orders = AppCommon.getInstance().getOrderDbHandler();
    // The record read back is the one the offline accept stored, so its serial number identifies
    // the row that updateDeliveredOrder rewrites.
    Order delivered = orders.getOrderDetails("ORD1001");
    // The deliver time is stored as a string of epoch milliseconds.
    delivered.setDeliverTime(String.valueOf(System.currentTimeMillis()));
    delivered.setSyncStatus("NOT_SYNCED", 3);
    orders.updateDeliveredOrder(delivered.getSerialNo(), delivered);
    OrderManager.getInstance().setRefreshNeeded(true);

    System.setProperty(StandInServer.BASE_PROPERTY, backend);
    ListenableFuture<ListenableWorker.Result> run =
        new OrderSyncerWorkManager(RuntimeEnvironment.getApplication(), workerParameters()).startWork();
    RiderJourney.waitUntil(150, run::isDone);

    // after accept (3), reach (4) and pick (5), the delivery (6) reaches the server and is marked done
    assertEquals("6", server.store().find("orders", "orderId", "ORD1001").get("status").getAsString());
    // Slot 3 was set to NOT_SYNCED above, so reading SYNCED here means the syncer cleared it.
    assertEquals("SYNCED", orders.getOrderDetails("ORD1001").getSyncStatus(3));
  }

  @Test
  public void aPartialDeliveryOfASpecialClientsOrderMadeOfflineIsSentLater() throws Exception {
    NewOrderPushTest.riderOnShift(server);
    Map<String, String> push = NewOrderPushTest.orderPush("ORD1001");
    push.put("OrderType", "2");
    NotificationActivity screen = NewOrderPushTest.receivePush(push);

    String backend = System.getProperty(StandInServer.BASE_PROPERTY);
    System.setProperty(StandInServer.BASE_PROPERTY, "http://127.0.0.1:9/");
    NewOrderPushTest.row(screen, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitUntil(() -> NotificationActivity.notificationList2.size() == 0);
    // Nothing in the app stores an unsynced partial delivery with its time, so it is written as the syncer
    // reads it, with OrderDatabase's own update; a special client's orders go through the combined call.
    OrderDatabase orders = AppCommon.getInstance().getOrderDbHandler();
    Order partial = orders.getOrderDetails("ORD1001");
    partial.setOrderForSpecialClient("1");
    partial.setPartialDeliverTimestamp(String.valueOf(System.currentTimeMillis()));
    // Slot 7 is the flag set here; the record is written with updateOrder instead of
    // updateDeliveredOrder, and the final check reads slot 7.
    partial.setSyncStatus("NOT_SYNCED", 7);
    orders.updateOrder(partial);
    OrderManager.getInstance().setRefreshNeeded(true);

    System.setProperty(StandInServer.BASE_PROPERTY, backend);
    ListenableFuture<ListenableWorker.Result> run =
        new OrderSyncerWorkManager(RuntimeEnvironment.getApplication(), workerParameters()).startWork();
    RiderJourney.waitUntil(150, run::isDone);

    // after accept, reach and pick, the partial delivery (11) reaches the server and is marked done
    assertEquals("11", server.store().find("orders", "orderId", "ORD1001").get("status").getAsString());
    assertEquals("SYNCED", orders.getOrderDetails("ORD1001").getSyncStatus(7));
  }

  @Test
  public void aReachMadeOfflineIsSentLater() throws Exception {
    NewOrderPushTest.riderOnShift(server);
    Map<String, String> push = NewOrderPushTest.orderPush("ORD1001");
    // The restaurant coordinates are the hotspot's, passed through AddressResolver.encrypt with a
    // null context, which is the form the push fields take in this test.
    push.put("OrderRestaurantLat", AddressResolver.encrypt(null, String.valueOf(RiderJourney.HOTSPOT_LAT)));
    push.put("OrderRestaurantLong", AddressResolver.encrypt(null, String.valueOf(RiderJourney.HOTSPOT_LNG)));
    NotificationActivity screen = NewOrderPushTest.receivePush(push);
    NewOrderPushTest.row(screen, 0).findViewById(R.id.acceptbutton).performClick();
    RiderJourney.waitForCall(server, "processorder");
    // Captures the reach service start that the online accept queued, so it can be run later while
    // the phone is offline.
    Intent reach = NotificationActivityTest.startedService(ReachNotifierIntentService.class);

    // at the store, the phone has no connection when the app reports "reached"
    String backend = System.getProperty(StandInServer.BASE_PROPERTY);
    System.setProperty(StandInServer.BASE_PROPERTY, "http://127.0.0.1:9/");
    // The service is run by hand only after the backend is unreachable, so its status change stays
    // local.
    Robolectric.buildService(ReachNotifierIntentService.class, reach).create().startCommand(0, 1);
    // Polls up to 100 times at 100 ms each, about ten seconds in all, for the local status to
    // become 4, and stops early once it does.
    for (int i = 0; i < 100 && !"4".equals(
        AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001").getOrderStatus()); i++) {
      Thread.sleep(100);
    }
    // Waits a further 300 ms so that work following the status write can finish before the sync
    // flag is read.
    Thread.sleep(300);
    assertEquals("4", AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001").getOrderStatus());
    assertEquals("NOT_SYNCED", AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001").getSyncStatus(1));
    // The server still holds 3 from the online accept, which shows the reach never arrived.
    assertEquals("3", server.store().find("orders", "orderId", "ORD1001").get("status").getAsString());

    System.setProperty(StandInServer.BASE_PROPERTY, backend);
    ListenableFuture<ListenableWorker.Result> run =
        new OrderSyncerWorkManager(RuntimeEnvironment.getApplication(), workerParameters()).startWork();
    RiderJourney.waitUntil(150, run::isDone);

    assertEquals("4", server.store().find("orders", "orderId", "ORD1001").get("status").getAsString());
    assertEquals("SYNCED", AppCommon.getInstance().getOrderDbHandler().getOrderDetails("ORD1001").getSyncStatus(1));
  }
}
