// Stand-in for MPAndroidChart's charts.PieChart (JitPack-only, not served here): the slices of its one data set
// drawn clockwise from the top, with gaps between them, an optional hole and a translucent ring around it; a tap
// on a slice selects it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

public class PieChart extends Chart<PieData> {

    private static final float HOLE_RADIUS = 50f;

    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float transparentCircleRadius = 55f;
    private boolean usePercentValues = false;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The pie is not turned by touch here, so there is nothing to switch. */
    public void setRotationEnabled(boolean enabled) {
    }

    /** @param percent radius of the translucent ring around the hole, in percent of the pie's radius */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /** Values are drawn as percents of the total instead of as they are. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /** The entries here carry no label, so there is no slice text to draw. */
    public void setDrawSliceText(boolean enabled) {
    }

    private float radius() {
        return Math.min(getWidth(), getHeight()) / 2f - paint.getTextSize() / 2;
    }

    private float total(List<PieEntry> entries) {
        float total = 0;
        for (PieEntry e : entries) {
            total += e.getY();
        }
        return total;
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = (PieDataSet) data.getDataSetByIndex(0);
        float total = total(set.getEntries());
        float radius = radius(), cx = getWidth() / 2f, cy = getHeight() / 2f;
        if (total <= 0 || radius <= 0) {
            return;
        }
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float gap = (float) Math.toDegrees(set.getSliceSpace() * density / radius);
        float angle = 270;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntries().size(); i++) {
            float sweep = set.getEntries().get(i).getY() / total * 360;
            if (sweep > gap) {
                paint.setColor(set.getColor(i));
                canvas.drawArc(oval, angle + gap / 2, sweep - gap, true, paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            if (transparentCircleRadius > HOLE_RADIUS) {
                paint.setColor(holeColor);
                paint.setAlpha(100);
                canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100, paint);
            }
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * HOLE_RADIUS / 100, paint);
        }
        if (set.isDrawValuesEnabled()) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.CENTER);
            angle = 270;
            for (PieEntry e : set.getEntries()) {
                float sweep = e.getY() / total * 360;
                double middle = Math.toRadians(angle + sweep / 2);
                String text = usePercentValues ? VALUE_FORMAT.format(e.getY() / total * 100) + " %" : VALUE_FORMAT.format(e.getY());
                canvas.drawText(text, cx + (float) Math.cos(middle) * radius * 0.75f, cy + (float) Math.sin(middle) * radius * 0.75f, paint);
                angle += sweep;
            }
        }
    }

    /** The slice under the point, its index as x. */
    @Override
    protected Highlight highlightAt(float x, float y) {
        List<PieEntry> entries = ((PieDataSet) data.getDataSetByIndex(0)).getEntries();
        float dx = x - getWidth() / 2f, dy = y - getHeight() / 2f;
        if (Math.hypot(dx, dy) > radius() || (drawHole && Math.hypot(dx, dy) < radius() * HOLE_RADIUS / 100)) {
            return null;
        }
        float angle = ((float) Math.toDegrees(Math.atan2(dy, dx)) - 270 + 720) % 360;
        float total = total(entries), start = 0;
        for (int i = 0; i < entries.size(); i++) {
            start += entries.get(i).getY() / total * 360;
            if (angle < start) {
                return new Highlight(i, entries.get(i).getY(), 0);
            }
        }
        return null;
    }

    @Override
    protected Entry entryFor(Highlight h) {
        List<PieEntry> entries = ((PieDataSet) data.getDataSetByIndex(0)).getEntries();
        return h.getX() < entries.size() ? entries.get((int) h.getX()) : null;
    }
}
