/*
 * Runs an Order through OrderDatabase (add, look up, read back, prepare for sync), then races a
 * worker that reads an order's oid against repeated refreshDetails calls on the same Order and
 * requires that no read ever sees it empty.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import order.Order;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderDatabaseTest {

  @Test
  public void anOrderIsStoredReadBackAndLeavesTheListOnceSynced() {
    OrderDatabase db = new OrderDatabase(RuntimeEnvironment.getApplication(), 1);
    Order order = new Order();
    order.setOrderId("ORD-1");
    order.setBillNo("B-77");
    order.setOrderStatus("1");
    db.addNewOrder(order);

    assertTrue(db.isOrderExists("ORD-1"));
    Order stored = db.getOrderDetails("ORD-1");
    assertEquals("B-77", stored.getBillNo());

    db.prepareForSync(stored, "2026-12-12 10:00:00");
    // status 8 hides a synced order from the live list, but its row stays
    assertFalse(db.isOrderExists("ORD-1"));
    assertEquals("8", db.getOrderDetails("ORD-1").getOrderStatus());
    assertEquals("SYNCED", db.getOrderDetails("ORD-1").getSyncStatus(0));
  }

  /** The pending row refreshes an order's details while the store list's worker reads its id. */
  @Test
  public void anOrderIdFromItsDetailsStaysReadableWhileTheDetailsRefresh() throws Exception {
    java.util.LinkedHashMap<String, String> columns = new java.util.LinkedHashMap<>();
    columns.put("wpData", "{\"oid\":\"ORD3001\",\"flashOrderIdentifier\":\"FL1\"}");
    Order order = new Order(columns, null);
    // The order is refreshed once before the worker starts, so the oid is already filled and any
    // empty read can only come from a refresh in progress.
    order.refreshDetails();
    // It is atomic because the worker increments it while the main thread reads it once the worker
    // ends.
    java.util.concurrent.atomic.AtomicInteger empty = new java.util.concurrent.atomic.AtomicInteger();
    Thread worker = new Thread(() -> {
      for (int i = 0; i < 200_000; i++) {
        if (order.getOid().isEmpty()) empty.incrementAndGet();
      }
    });
    worker.start();
    while (worker.isAlive()) order.refreshDetails();
    assertEquals(0, empty.get());
  }
}
