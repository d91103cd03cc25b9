// Stand-in for com.sothree.slidinguppanel.SlidingUpPanelLayout as the app's Material-Design fork of 3.2.1 has it
// (JitPack only, not served here): a ViewGroup whose first child is the main content, filling it, and whose second
// child is a panel over its bottom, laid out by its state: COLLAPSED shows its top 68dp, ANCHORED shows it up to
// the anchor point, EXPANDED shows all of it, HIDDEN shows none. The panel follows a drag on its drag view (the
// whole panel if none is set) and settles on the nearest state. A third child, if any, is the floating action
// button riding on the panel's top edge. The main content is covered by the fade colour as the panel rises. No
// animation: a state is reached at once and the listener is told of it in full.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED, COLLAPSED, ANCHORED, HIDDEN
    }

    public interface PanelSlideListener {

        /** @param slideOffset 0 when collapsed, 1 when expanded, below 0 when hidden */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);

        /** The panel has gone out of sight (to HIDDEN), moved with the interpolator over duration ms. */
        void onPanelHiddenExecuted(View panel, Interpolator interpolator, int duration);

        /** The panel has come back into sight (from HIDDEN). */
        void onPanelShownExecuted(View panel, Interpolator interpolator, int duration);

        /** The panel has reached (true) or left (false) its expanded position. */
        void onPanelExpandedStateY(View panel, boolean reached);

        /** The panel has reached (true) or left (false) its collapsed position. */
        void onPanelCollapsedStateY(View panel, boolean reached);

        void onPanelLayout(View panel, PanelState state);
    }

    private final int collapsedHeight;
    private final int fabMargin;
    private final int touchSlop;
    private final Paint fadePaint = new Paint();
    private final Interpolator interpolator = new LinearInterpolator();

    private PanelState state = PanelState.COLLAPSED;
    private float anchorPoint = 1f;
    /** 0 when collapsed, 1 when expanded. */
    private float slideOffset = 0f;
    private int coveredFadeColor = 0x99000000;
    private View dragView;
    private PanelSlideListener listener;

    private boolean tracking, dragging;
    private float downY, downOffset;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        collapsedHeight = (int) (68 * density);
        fabMargin = (int) (16 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        this.listener = listener;
    }

    public PanelState getPanelState() {
        return state;
    }

    /** Moves the panel to the state and tells the listener; the current state is left as it is. */
    public void setPanelState(PanelState newState) {
        if (newState != null && newState != state) {
            settle(newState);
        }
    }

    /** @param anchorPoint the anchored panel's offset, 0 (collapsed) to 1 (expanded) */
    public void setAnchorPoint(float anchorPoint) {
        if (anchorPoint >= 0 && anchorPoint <= 1) {
            this.anchorPoint = anchorPoint;
            if (state == PanelState.ANCHORED) {
                slideOffset = anchorPoint;
                requestLayout();
            }
        }
    }

    /** The colour laid over the main content when the panel is expanded (0 for none). */
    public void setCoveredFadeColor(int color) {
        coveredFadeColor = color;
        invalidate();
    }

    public void setDragView(View dragView) {
        this.dragView = dragView;
    }

    public void setFloatingActionButtonVisibility(int visibility) {
        if (getChildCount() > 2) {
            getChildAt(2).setVisibility(visibility);
        }
    }

    private View getPanel() {
        return getChildAt(1);
    }

    /** How far the panel's top moves from collapsed to expanded. */
    private int slideRange() {
        View panel = getPanel();
        return panel == null ? 0 : Math.max(0, panel.getMeasuredHeight() - collapsedHeight);
    }

    private float offsetOf(PanelState panelState) {
        switch (panelState) {
            case EXPANDED:
                return 1f;
            case ANCHORED:
                return anchorPoint;
            case HIDDEN:
                return slideRange() > 0 ? -collapsedHeight / (float) slideRange() : -1f;
            default:
                return 0f;
        }
    }

    private void settle(PanelState newState) {
        PanelState oldState = state;
        state = newState;
        slideOffset = newState == PanelState.HIDDEN ? 0f : offsetOf(newState);
        requestLayout();
        invalidate();
        if (listener == null) {
            return;
        }
        View panel = getPanel();
        if (newState != oldState) {
            if (oldState == PanelState.HIDDEN) {
                listener.onPanelShownExecuted(panel, interpolator, 0);
            } else if (oldState == PanelState.EXPANDED) {
                listener.onPanelExpandedStateY(panel, false);
            } else if (oldState == PanelState.COLLAPSED) {
                listener.onPanelCollapsedStateY(panel, false);
            }
        }
        listener.onPanelSlide(panel, offsetOf(newState));
        if (newState == oldState) {
            return;
        }
        switch (newState) {
            case EXPANDED:
                listener.onPanelExpandedStateY(panel, true);
                listener.onPanelExpanded(panel);
                break;
            case COLLAPSED:
                listener.onPanelCollapsedStateY(panel, true);
                listener.onPanelCollapsed(panel);
                break;
            case ANCHORED:
                listener.onPanelAnchored(panel);
                break;
            case HIDDEN:
                listener.onPanelHidden(panel);
                listener.onPanelHiddenExecuted(panel, interpolator, 0);
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
        measureChildren(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l, height = b - t;
        View main = getChildAt(0);
        if (main != null) {
            main.layout(0, 0, main.getMeasuredWidth(), main.getMeasuredHeight());
        }
        View panel = getPanel();
        if (panel == null) {
            return;
        }
        int top = state == PanelState.HIDDEN ? height : (int) (height - collapsedHeight - slideOffset * slideRange());
        panel.layout(0, top, panel.getMeasuredWidth(), top + panel.getMeasuredHeight());
        if (getChildCount() > 2) {
            View fab = getChildAt(2);
            int fabTop = top - fab.getMeasuredHeight() / 2;
            fab.layout(width - fabMargin - fab.getMeasuredWidth(), fabTop, width - fabMargin, fabTop + fab.getMeasuredHeight());
        }
        if (listener != null) {
            listener.onPanelLayout(panel, state);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        View panel = getPanel();
        if (child == getChildAt(0) && panel != null && coveredFadeColor != 0 && state != PanelState.HIDDEN && slideOffset > 0) {
            fadePaint.setColor(coveredFadeColor);
            fadePaint.setAlpha((int) (Color.alpha(coveredFadeColor) * slideOffset));
            canvas.drawRect(0, 0, getWidth(), panel.getTop(), fadePaint);
        }
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return drag(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return drag(event) || tracking;
    }

    /** Follows a vertical drag that starts on the drag view; true while dragging. */
    private boolean drag(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = state != PanelState.HIDDEN && isOnDragView(event.getX(), event.getY());
                dragging = false;
                downY = event.getY();
                downOffset = slideOffset;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dy = downY - event.getY();
                if (tracking && !dragging && Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging && slideRange() > 0) {
                    slideOffset = Math.max(0f, Math.min(1f, downOffset + dy / slideRange()));
                    requestLayout();
                    invalidate();
                    if (listener != null) {
                        listener.onPanelSlide(getPanel(), slideOffset);
                    }
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasDragging = dragging;
                if (dragging) {
                    // Settles on the nearest of collapsed, anchored and expanded.
                    PanelState nearest = slideOffset < 0.5f ? PanelState.COLLAPSED : PanelState.EXPANDED;
                    if (anchorPoint > 0 && anchorPoint < 1 && Math.abs(slideOffset - anchorPoint) < Math.abs(slideOffset - offsetOf(nearest))) {
                        nearest = PanelState.ANCHORED;
                    }
                    settle(nearest);
                }
                tracking = false;
                dragging = false;
                return wasDragging;
            default:
                return dragging;
        }
    }

    private boolean isOnDragView(float x, float y) {
        View view = dragView != null ? dragView : getPanel();
        if (view == null || !view.isShown()) {
            return false;
        }
        int[] viewLocation = new int[2], location = new int[2];
        view.getLocationOnScreen(viewLocation);
        getLocationOnScreen(location);
        float left = viewLocation[0] - location[0], top = viewLocation[1] - location[1];
        return x >= left && x < left + view.getWidth() && y >= top && y < top + view.getHeight();
    }
}
