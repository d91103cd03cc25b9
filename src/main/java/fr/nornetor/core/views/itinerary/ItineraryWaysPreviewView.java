package fr.nornetor.core.views.itinerary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal bar split into coloured parts, one per kind of way, each as wide as its share (in
 * percent) of the itinerary.
 */
public class ItineraryWaysPreviewView extends View {

    private final List<Integer> colors = new ArrayList<>();
    private final List<Float> percents = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ItineraryWaysPreviewView(Context context) {
        super(context);
    }

    public ItineraryWaysPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItineraryWaysPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Removes the parts added before.
     */
    public void init() {
        colors.clear();
        percents.clear();
    }

    /**
     * Adds a part after the previous ones. A share that is not a number (itinerary of length 0)
     * adds nothing.
     */
    public void addWay(int color, float percent) {
        if (!Float.isNaN(percent) && !Float.isInfinite(percent) && percent > 0) {
            colors.add(color);
            percents.add(percent);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float left = getPaddingLeft();
        for (int i = 0; i < colors.size(); i++) {
            float right = Math.min(left + width * percents.get(i) / 100f, getWidth() - getPaddingRight());
            paint.setColor(colors.get(i));
            canvas.drawRect(left, getPaddingTop(), right, getHeight() - getPaddingBottom(), paint);
            left = right;
        }
    }
}
