// Stand-in for MPAndroidChart, which no registry here serves: only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import java.util.List;

/**
 * One line of the chart; the stand-in draws no legend, so the label is not kept. It keeps the list
 * it is given, not a copy, so removeFirst acts on the caller's list too.
 */
public class LineDataSet {
    private List<Entry> mValues;
    private int mColor = 0xFF000000;
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

    public LineDataSet(List<Entry> values, String label) {
        mValues = values;
    }

    public List<Entry> getValues() {
        return mValues;
    }

    public void setValues(List<Entry> values) {
        mValues = values;
    }

    public int getEntryCount() {
        return mValues.size();
    }

    public boolean removeFirst() {
        if (mValues.isEmpty()) return false;
        mValues.remove(0);
        return true;
    }

    public int getColor() {
        return mColor;
    }

    public void setColor(int color) {
        mColor = color;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    /** The stand-in draws plain lines: no circles, values or highlight lines in any case. */
    public void setDrawCircles(boolean enabled) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setDrawHighlightIndicators(boolean enabled) {
    }

    /** Bounds are worked out from the values when the chart draws, so nothing is cached here. */
    public void notifyDataSetChanged() {
    }
}
