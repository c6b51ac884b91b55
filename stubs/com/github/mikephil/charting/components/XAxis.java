// Stand-in for MPAndroidChart, which no registry here serves: only the members this app calls.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public enum XAxisPosition { TOP, BOTTOM, BOTH_SIDED }

    /** The stand-in chart draws no axes, so the position is not used. */
    public void setPosition(XAxisPosition position) {
    }
}
