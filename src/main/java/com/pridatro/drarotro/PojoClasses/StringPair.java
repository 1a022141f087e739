/*
 * Holds two strings set once in the constructor and read back through getFirst and getSecond.
 * There are no setters, so neither value can change afterward.
 */
package com.pridatro.drarotro.PojoClasses;

public class StringPair {
    private String first;
    private String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
