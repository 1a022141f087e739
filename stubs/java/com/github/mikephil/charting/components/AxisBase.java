package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/*
 * Stand-in for MPAndroidChart (not on Maven Central), with only the members the app calls.
 */
public abstract class AxisBase extends ComponentBase {
    protected IAxisValueFormatter valueFormatter;
    protected boolean granularityEnabled;
    protected float granularity = 1f;
    protected boolean drawGridLines = true;
    protected int labelCount = 6;
    protected Float axisMinimum;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    public IAxisValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    public void setGranularityEnabled(boolean enabled) {
        this.granularityEnabled = enabled;
    }

    public void setGranularity(float granularity) {
        this.granularity = granularity;
        this.granularityEnabled = true;
    }

    public void setDrawGridLines(boolean draw) {
        this.drawGridLines = draw;
    }

    public void setLabelCount(int count) {
        this.labelCount = count;
    }

    /**
     * The force flag is ignored here, unlike the library, where it forces exactly that many
     * labels.
     */
    public void setLabelCount(int count, boolean force) {
        this.labelCount = count;
    }

    public void setAxisMinimum(float min) {
        this.axisMinimum = min;
    }

    /** The label of value v: the formatter's text, else the value itself. */
    public String label(float v) {
        return valueFormatter != null ? valueFormatter.getFormattedValue(v, this) : String.valueOf(v);
    }
}
