package order;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Observable;

import app.common.AppCommon;
import app.db.OrderDatabase;

/**
 * The rider's current orders, kept in memory from the order table so the screens do not query it on
 * every read. A screen that changes an order in the table marks the list stale (setRefreshNeeded,
 * setDataChanged...), and the next read reloads it; observers ({@link #addObserver}) are told of a
 * change when a screen calls setChanged(true) and then notifyChanged() / notifyListeners().
 *
 * <p>"Pending" orders are those of the list the rider has taken (not incoming offers, status "1")
 * and not finished: not delivered, rejected or returned.
 * The activity log lists ({@link #getOrders(String)}, {@link #getOrdersByStatus(String)})
 * are the finished orders of one order type: "2" e-commerce, any other value restaurant.
 */
public class OrderManager extends Observable {

    private static OrderManager instance;

    private ArrayList<Order> orders = new ArrayList<>();
    private boolean stale = true;
    private boolean enabled = true;

    private OrderManager() {
    }

    public static synchronized OrderManager getInstance() {
        if (instance == null) {
            instance = new OrderManager();
        }
        return instance;
    }

    private OrderDatabase database() {
        return AppCommon.getInstance().getOrderDbHandler();
    }

    // ---- the current orders -----------------------------------------------------------------

    /** The current orders, reloaded from the table first when forced or when stale. */
    public synchronized ArrayList<Order> getOrders(boolean reload) {
        if ((reload || stale) && enabled) {
            ArrayList<Order> loaded = database().getAllOrders();
            // the table hands back a list it reuses on its next query, so keep a copy
            orders = loaded == null ? new ArrayList<Order>() : new ArrayList<>(loaded);
            stale = false;
        }
        return orders;
    }

    public ArrayList<Order> getOrders() {
        return getOrders(false);
    }

    public ArrayList<Order> getOrderList(boolean reload) {
        return getOrders(reload);
    }

    public ArrayList<Order> getOrderList() {
        return getOrders(false);
    }

    /** The current orders the rider has not finished. */
    public ArrayList<Order> getActiveOrders(boolean reload) {
        ArrayList<Order> active = new ArrayList<>();
        for (Order order : getOrders(reload)) {
            // an order still offered to the rider (an incoming row, status "1") is not theirs yet; one delivered (6),
            // rejected (8) or returned to the DC (10) is finished, whichever of its times the way it went stamped
            if (order != null && !Arrays.asList("1", "6", "8", "10").contains(order.getOrderStatus())
                    && order.getDeliveredTimeStamp().isEmpty()
                    && order.getRejectTimeStamp().isEmpty() && order.getReturnedTimeStamp().isEmpty()) {
                active.add(order);
            }
        }
        return active;
    }

    public ArrayList<Order> getActiveOrders() {
        return getActiveOrders(false);
    }

    public ArrayList<Order> getPendingOrders() {
        return getActiveOrders(false);
    }

    public ArrayList<Order> getAllPendingOrders() {
        return getActiveOrders(false);
    }

    // ---- the activity log --------------------------------------------------------------------

    /** The finished orders of one order type, read from the table on each call. */
    public ArrayList<Order> getOrdersByStatus(String orderType) {
        ArrayList<Order> finished = database().getDeliveredOrRejectedOrders(orderType);
        return finished == null ? new ArrayList<Order>() : new ArrayList<>(finished);
    }

    public ArrayList<Order> getOrders(String orderType) {
        return getOrdersByStatus(orderType);
    }

    // ---- staleness ---------------------------------------------------------------------------

    public synchronized void setRefreshNeeded(boolean needed) {
        stale = stale || needed;
    }

    public void setRefreshFlag(boolean needed) {
        setRefreshNeeded(needed);
    }

    public void setRefreshRequired(boolean needed) {
        setRefreshNeeded(needed);
    }

    public void setReloadRequired(boolean needed) {
        setRefreshNeeded(needed);
    }

    /** Marks the orders changed: the list goes stale and observers are told on the next notify. */
    public synchronized void setChanged(boolean changed) {
        if (changed) {
            stale = true;
            setChanged();
        } else {
            clearChanged();
        }
    }

    public void setDataChanged(boolean changed) {
        setChanged(changed);
    }

    /** Tells the observers, if the orders were marked changed. */
    public void notifyListeners() {
        notifyObservers();
    }

    public void notifyChanged() {
        notifyObservers();
    }

    /** While disabled the list is not reloaded, and reads return the orders already held. */
    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    // ---- reloading ---------------------------------------------------------------------------

    /** Reloads now when forced; otherwise marks the list stale so the next read reloads it. */
    public void refresh(boolean force) {
        if (force) {
            getOrders(true);
        } else {
            setRefreshNeeded(true);
        }
    }

    public void refresh() {
        getOrders(true);
    }

    public void refreshOrders(boolean force) {
        refresh(force);
    }

    public void refreshOrders() {
        refresh();
    }

    public void reload(boolean force) {
        refresh(force);
    }

    public void reload() {
        refresh();
    }

    public void refreshPendingList(boolean force) {
        refresh(force);
    }

    public void refreshPendingOrders() {
        refresh();
    }

    /** Drops the orders held; with {@code reload} the next read loads them again. */
    public synchronized void clear(boolean reload) {
        orders = new ArrayList<>();
        stale = reload;
    }
}
