package com.github.mikephil.charting.data;

import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for MPAndroidChart (not on Maven Central), with only the members the app calls.
 */
public class BarData {
    private final List<BarDataSet> dataSets = new ArrayList<>();
    private float valueTextSize = 10f;
    private Typeface valueTypeface;
    private float barWidth = 0.85f;
    private float yMax;

    public BarData(List<? extends BarDataSet> dataSets) {
        if (dataSets != null) this.dataSets.addAll(dataSets);
        notifyDataChanged();
    }

    public int getDataSetCount() {
        return dataSets.size();
    }

    public BarDataSet getDataSetByIndex(int index) {
        return dataSets.get(index);
    }

    public List<BarDataSet> getDataSets() {
        return dataSets;
    }

    /** Recomputes the largest value after the sets' values changed. */
    public void notifyDataChanged() {
        // Starting at zero means all-negative data gives yMax 0 here, whereas MPAndroidChart
        // reports the true largest value.
        yMax = 0f;
        for (BarDataSet set : dataSets) {
            for (BarEntry entry : set.getValues()) {
                yMax = Math.max(yMax, entry.getY());
            }
        }
    }

    public float getYMax() {
        return yMax;
    }

    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTypeface(Typeface typeface) {
        this.valueTypeface = typeface;
    }

    public Typeface getValueTypeface() {
        return valueTypeface;
    }

    public void setBarWidth(float width) {
        this.barWidth = width;
    }

    public float getBarWidth() {
        return barWidth;
    }
}
