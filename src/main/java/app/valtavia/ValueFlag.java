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

    public float getValue() {
        return value;
    }

    public void set(float value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
