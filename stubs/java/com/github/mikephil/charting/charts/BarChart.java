/*
 * Draws only the first data set's bars with fixed sizes and ignores the zoom, drag, scale and
 * other no-op setters, where MPAndroidChart draws every set and honours them.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/*
 * Stand-in for MPAndroidChart (not on Maven Central), with only the members the app calls: a view
 * drawing the bars of its data with the x-axis labels under them; no zoom, drag or animation.
 */
public class BarChart extends View {

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private BarData data;
    private boolean drawValueAboveBar = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    public void notifyDataSetChanged() {
        if (data != null) data.notifyDataChanged();
        invalidate();
    }

    /** The stand-in draws at once, without the animation. */
    public void animateY(int durationMillis) {
        invalidate();
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setMaxVisibleValueCount(int count) {
    }

    /**
     * Pinch zoom, drag and scale setters have empty bodies here, so touch gestures never move the
     * chart, unlike the library.
     */
    public void setPinchZoom(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSetCount() == 0) return;
        BarDataSet set = data.getDataSetByIndex(0);
        int count = set.getValues().size();
        if (count == 0) return;
        float labelHeight = 32f;
        float chartHeight = getHeight() - labelHeight;
        float max = data.getYMax() * (1f + axisLeft.getSpaceTop() / 100f);
        float slot = getWidth() / (float) count;
        // Text size is fixed at 24 px, so BarData's value text size and typeface are ignored,
        // unlike the library.
        paint.setTextSize(24f);
        paint.setTextAlign(Paint.Align.CENTER);
        for (BarEntry entry : set.getValues()) {
            float centre = slot * entry.getX() + slot / 2f;
            float half = slot * data.getBarWidth() / 2f;
            float top = max > 0 ? chartHeight * (1f - entry.getY() / max) : chartHeight;
            paint.setColor(set.getColor());
            canvas.drawRect(centre - half, top, centre + half, chartHeight, paint);
            paint.setColor(Color.DKGRAY);
            // With drawValueAboveBar false no value is drawn here, while MPAndroidChart draws it
            // inside the bar.
            if (set.isDrawValuesEnabled() && drawValueAboveBar) {
                canvas.drawText(String.valueOf((int) entry.getY()), centre, top - 4f, paint);
            }
            canvas.drawText(xAxis.label(entry.getX()), centre, getHeight() - 8f, paint);
        }
    }
}
