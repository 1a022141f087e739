package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for MPAndroidChart (not on Maven Central), with only the members the app calls.
 */
public class BarDataSet extends BaseDataSet<BarEntry> {
    private List<BarEntry> values;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values != null ? values : new ArrayList<>();
        this.label = label;
    }

    public void setValues(List<BarEntry> values) {
        this.values = values != null ? values : new ArrayList<>();
    }

    public List<BarEntry> getValues() {
        return values;
    }
}
