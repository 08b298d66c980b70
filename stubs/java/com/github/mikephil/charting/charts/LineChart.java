// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting), which no registry here serves.
// Draws each data set as a polyline through its values in the set's colour, with optional dots.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Values are never written beside the points here, even when drawing values is on;
     * MPAndroidChart's line chart draws them as text by default.
     */
    @Override
    protected void drawData(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        mPaint.setStrokeWidth(2 * density);
        for (ILineDataSet set : mData.getDataSets()) {
            mPaint.setColor(set.getColor(0));
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = toPixelX(e.getX());
                float y = toPixelY(e.getY());
                if (i > 0) {
                    Entry prev = set.getEntryForIndex(i - 1);
                    canvas.drawLine(toPixelX(prev.getX()), toPixelY(prev.getY()), x, y, mPaint);
                }
                if (set.isDrawCirclesEnabled()) {
                    canvas.drawCircle(x, y, 3 * density, mPaint);
                }
            }
        }
        mPaint.setStrokeWidth(1f);
    }
}
