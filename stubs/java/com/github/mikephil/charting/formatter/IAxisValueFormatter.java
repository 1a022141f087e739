package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/*
 * Stand-in for MPAndroidChart (not on Maven Central), with only the members the app calls.
 */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
