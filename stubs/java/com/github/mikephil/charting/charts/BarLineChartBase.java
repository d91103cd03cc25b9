// Stand-in for MPAndroidChart's charts.BarLineChartBase (JitPack-only, not served here): a chart with an x axis and
// a left and a right y axis, scaled to the whole range of the data (no zoom or drag here), drawn with their labels,
// grid lines and axis lines around the data.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

public abstract class BarLineChartBase<T extends ChartData<?>> extends Chart<T> {

    protected final YAxis axisLeft = new YAxis();
    protected final YAxis axisRight = new YAxis();
    protected final XAxis xAxis = new XAxis();
    /**
     * The grid background is drawn unless switched off in this stub, while MPAndroidChart leaves
     * it off until setDrawGridBackground(true) is called.
     */
    protected boolean drawGridBackground = true;
    /** Where the data is drawn, inside the axis labels. */
    protected final RectF content = new RectF();

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    // The whole data range is always shown: there is no zoom or drag to switch on or off.

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    /** Room left on each side of the x range (half a bar for bars). */
    protected float getXSpace() {
        return 0;
    }

    /** Draws the data sets inside content. */
    protected abstract void drawDataSets(Canvas canvas);

    protected YAxis axisOf(DataSet<?> set) {
        return set.getAxisDependency() == YAxis.AxisDependency.LEFT ? axisLeft : axisRight;
    }

    protected float toPixelX(float x) {
        return content.left + (x - xAxis.getAxisMinimum()) / (xAxis.getAxisMaximum() - xAxis.getAxisMinimum()) * content.width();
    }

    protected float toPixelY(float y, YAxis axis) {
        return content.bottom - (y - axis.getAxisMinimum()) / (axis.getAxisMaximum() - axis.getAxisMinimum()) * content.height();
    }

    @Override
    protected void drawData(Canvas canvas) {
        float xMin = Float.MAX_VALUE, xMax = -Float.MAX_VALUE, yMin = Float.MAX_VALUE, yMax = -Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : data.getDataSetByIndex(i).getEntries()) {
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        if (xMin > xMax) {
            return;
        }
        xAxis.calculate(xMin - getXSpace(), xMax + getXSpace());
        axisLeft.calculate(yMin, yMax);
        axisRight.calculate(yMin, yMax);

        float textSize = paint.getTextSize();
        float labelWidth = paint.measureText("00000");
        // The side margins are always the width of five zeros here, so a wider y label can run
        // past the view's edge, whereas MPAndroidChart sizes these offsets from the measured axis
        // labels.
        content.set(axisLeft.isEnabled() ? labelWidth : textSize / 2, textSize * 1.5f,
                getWidth() - (axisRight.isEnabled() ? labelWidth : textSize / 2),
                getHeight() - textSize * 1.5f - (legend.isEnabled() ? textSize * 1.5f : 0));
        if (content.width() <= 0 || content.height() <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(content, paint);
        }
        paint.setStrokeWidth(density);
        drawAxis(canvas, axisLeft, false);
        drawAxis(canvas, axisRight, false);
        drawAxis(canvas, xAxis, true);

        canvas.save();
        canvas.clipRect(content);
        drawDataSets(canvas);
        canvas.restore();
    }

    private void drawAxis(Canvas canvas, AxisBase axis, boolean horizontal) {
        if (!axis.isEnabled()) {
            return;
        }
        float textSize = paint.getTextSize();
        boolean first = axis == axisLeft || (horizontal && xAxis.getPosition() == XAxis.XAxisPosition.TOP);
        int count = axis.getLabelCount();
        for (int i = 0; i < count; i++) {
            // Labels sit at evenly spaced values from the axis minimum to its maximum: with 6
            // labels over 0..10 they fall at 0, 2, 4, 6, 8 and 10. MPAndroidChart instead rounds
            // its label interval to readable steps unless the count is forced.
            float value = axis.getAxisMinimum() + (axis.getAxisMaximum() - axis.getAxisMinimum()) * i / Math.max(1, count - 1);
            float position = horizontal ? toPixelX(value) : toPixelY(value, (YAxis) axis);
            if (axis.isDrawGridLinesEnabled()) {
                paint.setColor(Color.LTGRAY);
                if (horizontal) {
                    canvas.drawLine(position, content.top, position, content.bottom, paint);
                } else {
                    canvas.drawLine(content.left, position, content.right, position, paint);
                }
            }
            paint.setColor(Color.DKGRAY);
            String label = axis.getFormattedLabel(value);
            if (horizontal) {
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(label, position, first ? content.top - textSize / 2 : content.bottom + textSize * 1.2f, paint);
            } else {
                paint.setTextAlign(first ? Paint.Align.RIGHT : Paint.Align.LEFT);
                canvas.drawText(label, first ? content.left - textSize / 3 : content.right + textSize / 3, position + textSize / 3, paint);
            }
        }
        if (axis.isDrawAxisLineEnabled()) {
            paint.setColor(axis.getAxisLineColor());
            if (horizontal) {
                float y = first ? content.top : content.bottom;
                canvas.drawLine(content.left, y, content.right, y, paint);
            } else {
                float x = first ? content.left : content.right;
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
        }
    }

    /** The entry whose x is nearest to the tapped x, among all data sets. */
    @Override
    protected Highlight highlightAt(float x, float y) {
        if (!content.contains(x, y)) {
            return null;
        }
        float value = xAxis.getAxisMinimum() + (x - content.left) / content.width() * (xAxis.getAxisMaximum() - xAxis.getAxisMinimum());
        Highlight nearest = null;
        float distance = Float.MAX_VALUE;
        for (int i = 0; i < data.getDataSetCount(); i++) {
            for (Entry e : data.getDataSetByIndex(i).getEntries()) {
                if (Math.abs(e.getX() - value) < distance) {
                    distance = Math.abs(e.getX() - value);
                    nearest = new Highlight(e.getX(), e.getY(), i);
                }
            }
        }
        return nearest;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        if (data == null || h.getDataSetIndex() >= data.getDataSetCount()) {
            return null;
        }
        for (Entry e : data.getDataSetByIndex(h.getDataSetIndex()).getEntries()) {
            if (e.getX() == h.getX() && e.getY() == h.getY()) {
                return e;
            }
        }
        return null;
    }

    /** Whether e, of the data set at index, is the selected entry. */
    protected boolean isHighlighted(Entry e, int index) {
        return highlighted != null && highlighted.getDataSetIndex() == index && highlighted.getX() == e.getX() && highlighted.getY() == e.getY();
    }
}
