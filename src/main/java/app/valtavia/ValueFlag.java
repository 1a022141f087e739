package app.valtavia;

/**
 * A mutable pair holding a float and a flag, updated together through set.
 */
public class ValueFlag {
    float value = 0;
    boolean flag = false;

    public boolean isFlag() {
        return flag;
    }

    /** AppCommon.formatDecimal sets the flag when the value could be formatted, so a clear flag is an error. */
    public boolean hasError() {
        return !flag;
    }

    public float getValue() {
        return value;
    }

    public void set(float value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
