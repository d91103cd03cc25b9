// Stand-in for MPAndroidChart's charts.BarChart (JitPack-only, not served here): bars from zero to each entry's y,
// the selected bar drawn over in its data set's highlight colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Half a bar is always added on each side of the x range here, as MPAndroidChart does only
     * after setFitBars(true); its default keeps the plain data range.
     */
    @Override
    protected float getXSpace() {
        return data.getBarWidth() / 2;
    }

    @Override
    protected void drawDataSets(Canvas canvas) {
        float half = data.getBarWidth() / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            BarDataSet set = (BarDataSet) data.getDataSetByIndex(i);
            YAxis axis = axisOf(set);
            for (int j = 0; j < set.getEntries().size(); j++) {
                BarEntry e = set.getEntries().get(j);
                float left = toPixelX(e.getX() - half), right = toPixelX(e.getX() + half);
                float top = toPixelY(Math.max(e.getY(), 0), axis), bottom = toPixelY(Math.min(e.getY(), 0), axis);
                paint.setColor(set.getColor(j));
                canvas.drawRect(left, top, right, bottom, paint);
                if (isHighlighted(e, i)) {
                    paint.setColor(set.getHighLightColor());
                    paint.setAlpha(set.getHighLightAlpha());
                    canvas.drawRect(left, top, right, bottom, paint);
                }
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getColor(j));
                    canvas.drawText(VALUE_FORMAT.format(e.getY()), (left + right) / 2, top - paint.getTextSize() / 3, paint);
                }
            }
        }
    }
}
