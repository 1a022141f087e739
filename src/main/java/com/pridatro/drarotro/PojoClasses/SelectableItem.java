/*
 * Pairs a fixed name with a public selected flag that starts false and that callers change
 * directly.
 */
package com.pridatro.drarotro.PojoClasses;

public class SelectableItem {
    private String name;
    public boolean selected;

    public SelectableItem(String name) {
        this.name = name;
        this.selected = false;
    }

    public String getName() {
        return name;
    }

}
