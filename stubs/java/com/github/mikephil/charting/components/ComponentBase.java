package com.github.mikephil.charting.components;

import android.graphics.Typeface;

/*
 * Stand-in for MPAndroidChart (not on Maven Central), with only the members the app calls.
 */
public abstract class ComponentBase {
    protected boolean enabled = true;
    protected Typeface typeface;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }
}
