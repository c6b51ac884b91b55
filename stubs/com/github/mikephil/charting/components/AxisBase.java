// Stand-in for MPAndroidChart, which no registry here serves: only the members this app calls.
package com.github.mikephil.charting.components;

/** An axis. The stand-in chart draws no axes, so the drawing switches are accepted and not used. */
public abstract class AxisBase extends ComponentBase {
    public void setDrawLabels(boolean enabled) {
    }

    public void setDrawGridLines(boolean enabled) {
    }

    public void setDrawAxisLine(boolean enabled) {
    }
}
