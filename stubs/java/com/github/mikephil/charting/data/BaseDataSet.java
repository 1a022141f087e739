package com.github.mikephil.charting.data;

import android.graphics.Color;

/*
 * Stand-in for MPAndroidChart (not on Maven Central), with only the members the app calls.
 */
public abstract class BaseDataSet<T> {
    /**
     * Null until a subclass sets it, unlike MPAndroidChart, whose label starts as "DataSet".
     */
    protected String label;
    protected boolean drawIcons = true;
    protected boolean drawValues = true;
    protected int color = Color.rgb(140, 234, 255);

    public void setDrawIcons(boolean enabled) {
        this.drawIcons = enabled;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return drawValues;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public String getLabel() {
        return label;
    }
}
