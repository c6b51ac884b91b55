// Stand-in for MPAndroidChart, which no registry here serves: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/**
 * A plain stand-in for the line chart renderer: the no-data text while there is no data, else each
 * set as a line in its colour, scaled to the values inside the view port offsets.
 */
public class LineChart extends Chart {
    private LineData mData;
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final XAxis mXAxis = new XAxis();
    private boolean mDoubleTapToZoomEnabled = true;
    private boolean mDragEnabled = true;
    private final float[] mOffsets = new float[4];
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(3f);
    }

    public LineData getData() {
        return mData;
    }

    public void setData(LineData data) {
        mData = data;
        invalidate();
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDragEnabled() {
        return mDragEnabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    /** The stand-in draws neither grid background nor zooms. */
    public void setDrawGridBackground(boolean enabled) {
    }

    /**
     * Scaling is ignored in this stub, unlike MPAndroidChart, where this switches pinch and
     * double-tap zoom on both axes.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mOffsets[0] = left;
        mOffsets[1] = top;
        mOffsets[2] = right;
        mOffsets[3] = bottom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0) {
            canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
            return;
        }
        // All data sets share one range taken from every entry, so a set's axis dependency is
        // never used here, unlike MPAndroidChart, which scales each set against its own left or
        // right axis.
        float minX = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, minY = Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            for (Entry entry : mData.getDataSetByIndex(i).getValues()) {
                minX = Math.min(minX, entry.getX());
                maxX = Math.max(maxX, entry.getX());
                minY = Math.min(minY, entry.getY());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        float width = getWidth() - mOffsets[0] - mOffsets[2];
        float height = getHeight() - mOffsets[1] - mOffsets[3];
        float spanX = Math.max(maxX - minX, 1f);
        float spanY = Math.max(maxY - minY, 1f);
        for (int i = 0; i < mData.getDataSetCount(); i++) {
            LineDataSet set = mData.getDataSetByIndex(i);
            mLinePaint.setColor(set.getColor());
            float lastX = 0f, lastY = 0f;
            boolean first = true;
            for (Entry entry : set.getValues()) {
                float x = mOffsets[0] + (entry.getX() - minX) / spanX * width;
                float y = mOffsets[1] + (maxY - entry.getY()) / spanY * height;
                if (!first) canvas.drawLine(lastX, lastY, x, y, mLinePaint);
                lastX = x;
                lastY = y;
                first = false;
            }
        }
    }
}
