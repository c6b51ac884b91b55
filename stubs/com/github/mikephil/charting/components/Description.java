// Stand-in for MPAndroidChart, which no registry here serves: only the members this app calls.
package com.github.mikephil.charting.components;

/** The chart's description; the stand-in chart draws none. */
public class Description extends ComponentBase {
}
