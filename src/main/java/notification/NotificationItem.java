package notification;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Locale;

/**
 * One order offered to the rider (a pushed or pulled new order), as the list of the notification
 * screen holds it: the order's field map, keyed by the order table's column names
 * ({@code app.db.OrderColumn#toString()}) as the server sends them, plus the state of its row on
 * the screen (selected, buttons tapped, accepted or rejected in progress, handled).
 */
public class NotificationItem extends LinkedHashMap<String, String> {

    private static final String[] TIMESTAMP_COLUMNS = {
            "AcceptTimeStamp", "ReachTimeStamp", "PickedTimeStamp", "DeliveredTimeStamp",
            "RejectTimeStamp", "ToReturnTimeStamp", "ReturnedTimeStamp", "PartialDelTimestmp"};

    private transient boolean selected;
    private transient boolean buttonClicked;
    private transient boolean acceptOrder;
    private transient boolean handled;

    public NotificationItem() {
    }

    /** The order's fields; changes write through to this item. */
    public LinkedHashMap<String, String> getOrderDetails() {
        return this;
    }

    public LinkedHashMap<String, String> getDetails() {
        return this;
    }

    public LinkedHashMap<String, String> getValues() {
        return this;
    }

    /** Sets the order's status ("8" when it expired without an answer). */
    public void setStatus(String status) {
        put("OrderStatus", status);
    }

    /** "0" while the outcome is not yet sent to the server. */
    public void setSyncFlag(String syncFlag) {
        put("SyncFlag", syncFlag);
    }

    /**
     * Sets the stage timestamps in stage order: accept, reach, picked, delivered, reject, to return,
     * returned, partial deliver. An empty value leaves that stage as it was.
     */
    public void updateTimestamps(String accept, String reach, String picked, String delivered,
                                 String reject, String toReturn, String returned, String partialDeliver) {
        String[] values = {accept, reach, picked, delivered, reject, toReturn, returned, partialDeliver};
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null && !values[i].isEmpty()) {
                put(TIMESTAMP_COLUMNS[i], values[i]);
            }
        }
    }

    /**
     * True once the time the rider had to answer (ThresholdTimeLimit, in seconds) has passed since
     * the order reached the device (OrderCreationTimeAtClient, epoch milliseconds or
     * "yyyy-MM-dd HH:mm:ss"). An order without both values never expires.
     */
    public boolean isExpired() {
        long created = parseTime(get("OrderCreationTimeAtClient"));
        String limit = get("ThresholdTimeLimit");
        if (created <= 0 || limit == null || limit.trim().isEmpty()) {
            return false;
        }
        try {
            long seconds = (long) Double.parseDouble(limit.trim());
            return System.currentTimeMillis() >= created + seconds * 1000L;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static long parseTime(String value) {
        if (value == null || value.trim().isEmpty()) {
            return 0;
        }
        String v = value.trim();
        try {
            long n = Long.parseLong(v);
            return n < 100000000000L ? n * 1000L : n;
        } catch (NumberFormatException ignored) {
            // not a number: a date and time
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(v).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /** The rider has acted on this order (or it expired); the service does not act on it again. */
    public void markHandled() {
        handled = true;
    }

    public boolean isHandled() {
        return handled;
    }

    public void markAccepted() {
        acceptOrder = true;
    }

    public void setAcceptOrder(boolean acceptOrder) {
        this.acceptOrder = acceptOrder;
    }

    public boolean isAcceptOrder() {
        return acceptOrder;
    }

    public void setButtonClicked(boolean buttonClicked) {
        this.buttonClicked = buttonClicked;
    }

    public boolean isButtonClicked() {
        return buttonClicked;
    }

    /** An action on the row is under way (true) or over, so it may be tapped again (false). */
    public void setActive(boolean active) {
        this.acceptOrder = active;
    }

    public boolean isActive() {
        return acceptOrder;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    /** The same in-progress flag: false when the row's buttons may be tapped again. */
    public void setEnabled(boolean enabled) {
        this.acceptOrder = enabled;
    }

    public boolean isEnabled() {
        return acceptOrder;
    }
}
