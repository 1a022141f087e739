/*
 * Holds a single key and value pair as two strings, each read and written only through its getter
 * and setter; both start as null.
 */
package com.norvonor.embeddedupi.storage;

public class UtilTable {

    private String util_key;

    private String util_value;

    public String getUtil_key() {
        return util_key;
    }

    public String getUtil_value() {
        return util_value;
    }

    public void setUtil_key(String util_key) {
        this.util_key = util_key;
    }

    public void setUtil_value(String util_value) {
        this.util_value = util_value;
    }
}
