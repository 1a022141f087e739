package app.priority;

import java.util.Objects;

/**
 * One row of the priority list that PriorityDialogFragment parses from JSON: the serial
 * (priority), the value (order type) and a type (-1 marks the header row).
 */
public class PriorityItem {

    private String serial;
    private String value;
    private int type;

    public PriorityItem(final String serial, final String value, final int type) {
        this.serial = serial;
        this.value = value;
        this.type = type;
    }

    public String getSerial() {
        return serial;
    }

    public String getValue() {
        return value;
    }

    public int getType() {
        return type;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PriorityItem)) {
            return false;
        }
        final PriorityItem other = (PriorityItem) o;
        return type == other.type && Objects.equals(serial, other.serial) && Objects.equals(value, other.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(serial, value, type);
    }

    @Override
    public String toString() {
        return "PriorityItem{serial=" + serial + ", value=" + value + ", type=" + type + "}";
    }
}
