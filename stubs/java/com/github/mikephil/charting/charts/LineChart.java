// Stand-in for MPAndroidChart's charts.LineChart (JitPack-only, not served here): a line through each data set's
// entries, each segment in its starting entry's colour, optionally filled below and with circles at the points;
// the selected point is marked by a cross of lines in the highlight colour.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawDataSets(Canvas canvas) {
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < data.getDataSetCount(); i++) {
            LineDataSet set = (LineDataSet) data.getDataSetByIndex(i);
            YAxis axis = axisOf(set);
            List<Entry> entries = set.getEntries();
            if (entries.isEmpty()) {
                continue;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path();
                // The fill always runs down to the bottom of the content area here, whereas
                // MPAndroidChart's default fill formatter fills to zero when a data set has values
                // on both sides of it.
                fill.moveTo(toPixelX(entries.get(0).getX()), content.bottom);
                for (Entry e : entries) {
                    fill.lineTo(toPixelX(e.getX()), toPixelY(e.getY(), axis));
                }
                fill.lineTo(toPixelX(entries.get(entries.size() - 1).getX()), content.bottom);
                fill.close();
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getFillColor());
                paint.setAlpha(set.getFillAlpha());
                canvas.drawPath(fill, paint);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(set.getLineWidth() * density);
            for (int j = 0; j + 1 < entries.size(); j++) {
                paint.setColor(set.getColor(j));
                canvas.drawLine(toPixelX(entries.get(j).getX()), toPixelY(entries.get(j).getY(), axis),
                        toPixelX(entries.get(j + 1).getX()), toPixelY(entries.get(j + 1).getY(), axis), paint);
            }
            paint.setStyle(Paint.Style.FILL);
            for (int j = 0; j < entries.size(); j++) {
                Entry e = entries.get(j);
                float x = toPixelX(e.getX()), y = toPixelY(e.getY(), axis);
                if (set.isDrawCirclesEnabled()) {
                    paint.setColor(set.getCircleColor());
                    // Circles have a fixed 4 dp radius and no hole here, unlike MPAndroidChart,
                    // where each data set sets its own.
                    canvas.drawCircle(x, y, 4 * density, paint);
                }
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(set.getColor(j));
                    canvas.drawText(VALUE_FORMAT.format(e.getY()), x, y - paint.getTextSize() / 2, paint);
                }
                if (isHighlighted(e, i)) {
                    paint.setColor(set.getHighLightColor());
                    paint.setStrokeWidth(density);
                    canvas.drawLine(x, content.top, x, content.bottom, paint);
                    canvas.drawLine(content.left, y, content.right, y, paint);
                }
            }
        }
    }
}
