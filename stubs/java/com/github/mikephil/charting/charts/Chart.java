// Stand-in for MPAndroidChart's charts.Chart (JitPack-only, not served here): a View holding chart data that it
// draws plainly on its Canvas (subclasses draw the data), with its description and legend; a tap selects the
// entry under it, or clears the selection, and tells the value-selected listener.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.text.DecimalFormat;

public abstract class Chart<T extends ChartData<?>> extends ViewGroup {

    protected static final DecimalFormat VALUE_FORMAT = new DecimalFormat("0.#");

    protected T data;
    protected Description description = new Description();
    protected Legend legend = new Legend();
    protected boolean touchEnabled = true;
    protected Highlight highlighted;
    protected OnChartValueSelectedListener selectionListener;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final float density;
    private float downX, downY;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        density = getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(T data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** No marker view is ever set on these charts, so there is none to draw or hide. */
    public void setDrawMarkerViews(boolean enabled) {
    }

    /** Selects the entry h points at (null clears the selection); with callListener the listener is told. */
    public void highlightValue(Highlight h, boolean callListener) {
        Entry entry = h == null ? null : entryFor(h);
        highlighted = entry == null ? null : h;
        if (callListener && selectionListener != null) {
            if (highlighted == null) {
                selectionListener.onNothingSelected();
            } else {
                selectionListener.onValueSelected(entry, highlighted);
            }
        }
        invalidate();
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectionListener = listener;
    }

    /** The highlight of the entry at the view point (x, y), or null if there is none there. */
    protected abstract Highlight highlightAt(float x, float y);

    protected abstract Entry entryFor(Highlight h);

    protected abstract void drawData(Canvas canvas);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled || data == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                && Math.hypot(event.getX() - downX, event.getY() - downY) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            // A tap on the selected entry, or on no entry, clears the selection.
            Highlight h = highlightAt(event.getX(), event.getY());
            highlightValue(h == null || h.equalTo(highlighted) ? null : h, true);
        }
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data == null) {
            return;
        }
        drawData(canvas);
        paint.setStyle(Paint.Style.FILL);
        float textSize = paint.getTextSize();
        if (description.isEnabled() && description.getText() != null && !description.getText().isEmpty()) {
            paint.setColor(Color.BLACK);
            paint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description.getText(), getWidth() - textSize / 2, getHeight() - textSize / 2, paint);
        }
        if (legend.isEnabled()) {
            float x = textSize / 2;
            paint.setTextAlign(Paint.Align.LEFT);
            for (int i = 0; i < data.getDataSetCount(); i++) {
                DataSet<?> set = data.getDataSetByIndex(i);
                paint.setColor(set.getColor(0));
                canvas.drawRect(x, getHeight() - textSize * 1.5f, x + textSize, getHeight() - textSize / 2, paint);
                paint.setColor(Color.BLACK);
                String label = set.getLabel() == null ? "" : set.getLabel();
                canvas.drawText(label, x + textSize * 1.5f, getHeight() - textSize / 2, paint);
                x += textSize * 3 + paint.measureText(label);
            }
        }
    }
}
