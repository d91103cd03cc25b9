/*
 * Stand-in for vtm-android's org.oscim.android.MapView (vtm-android 0.8.0 is not served; the served 0.6.0 loads a
 * native library and renders with OpenGL, neither of which runs here). It is a plain Android View that owns a real
 * org.oscim.map.Map of vtm 0.8.0 core: position, viewport, layers, events, gestures and animations run for real on
 * the view's handler, while render requests only invalidate the view. There is no renderer, so it draws no tiles,
 * and a tile layer set as base map gets its loaders stopped: nothing is fetched. Like the real one it loads vtm-jni.
 */
package org.oscim.android;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;

import org.oscim.android.canvas.AndroidGraphics;
import org.oscim.backend.CanvasAdapter;
import org.oscim.event.Gesture;
import org.oscim.event.MotionEvent;
import org.oscim.layers.tile.TileLayer;
import org.oscim.map.Map;
import org.oscim.renderer.MapRenderer;

public class MapView extends View {

    static {
        // the viewport's matrices live in vtm-jni (here the stand-in in stubs/native)
        System.loadLibrary("vtm-jni");
    }

    /** Delay between two frames while the map keeps asking for one (animations). */
    private static final long FRAME_DELAY = 16;

    private final Handler mHandler = new Handler();
    private final AndroidMap mMap;
    private final GestureDetector mGestureDetector;
    private boolean mPaused;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        CanvasAdapter.dpi = context.getResources().getDisplayMetrics().densityDpi;
        AndroidGraphics.init(context);

        mMap = new AndroidMap();

        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(android.view.MotionEvent e) {
                return mMap.handleGesture(Gesture.TAP, new AndroidMotionEvent(e));
            }

            @Override
            public boolean onDoubleTap(android.view.MotionEvent e) {
                return mMap.handleGesture(Gesture.DOUBLE_TAP, new AndroidMotionEvent(e));
            }

            @Override
            public void onLongPress(android.view.MotionEvent e) {
                mMap.handleGesture(Gesture.LONG_PRESS, new AndroidMotionEvent(e));
            }
        });
    }

    public Map map() {
        return mMap;
    }

    public void onResume() {
        mPaused = false;
        mMap.updateMap(true);
    }

    public void onPause() {
        mPaused = true;
        mHandler.removeCallbacks(mMap.mFrame);
        mMap.mFramePending = false;
    }

    /**
     * A GL surface is stacked above or below the window; a plain view has no surface, so there is nothing to order.
     */
    public void setZOrderMediaOverlay(boolean isMediaOverlay) {
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent motionEvent) {
        mGestureDetector.onTouchEvent(motionEvent);
        // drags, pinches and rotations go to the map's event layer
        mMap.input.fire(null, new AndroidMotionEvent(motionEvent));
        return true;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        mMap.viewport().setScreenSize(width, height);
        mMap.updateMap(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // no renderer: a plain background where the tiles would be
        canvas.drawColor(Color.rgb(0xF2, 0xEF, 0xE9));
    }

    private class AndroidMap extends Map {

        boolean mFramePending;

        final Runnable mFrame = new Runnable() {
            @Override
            public void run() {
                mFramePending = false;
                MapRenderer.frametime = System.currentTimeMillis();
                beginFrame();
                prepareFrame();
                doneFrame(false);
            }
        };

        /**
         * Events and animations advance in frames; without a renderer every request gives one.
         */
        @Override
        public void updateMap(boolean redraw) {
            render();
        }

        @Override
        public void render() {
            if (!mFramePending && !mPaused) {
                mFramePending = true;
                mHandler.postDelayed(mFrame, FRAME_DELAY);
            }
            postInvalidate();
        }

        @Override
        public boolean post(Runnable runnable) {
            return mHandler.post(runnable);
        }

        /**
         * The renderer's clock goes on between frames: a task that polls an animation sees the time of its run.
         */
        @Override
        public boolean postDelayed(final Runnable runnable, long delay) {
            return mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    MapRenderer.frametime = System.currentTimeMillis();
                    runnable.run();
                }
            }, delay);
        }

        @Override
        public int getWidth() {
            return MapView.this.getWidth();
        }

        @Override
        public int getHeight() {
            return MapView.this.getHeight();
        }

        @Override
        public TileLayer setBaseMap(TileLayer tileLayer) {
            super.setBaseMap(tileLayer);
            // nothing renders tiles here, so none are loaded or fetched
            tileLayer.onDetach();
            return tileLayer;
        }

        @Override
        public void beginFrame() {
        }

        @Override
        public void doneFrame(boolean needsRedraw) {
            if (needsRedraw)
                render();
        }
    }

    /**
     * An Android touch event seen as a VTM one.
     */
    private static class AndroidMotionEvent extends MotionEvent {

        private final android.view.MotionEvent mEvent;

        AndroidMotionEvent(android.view.MotionEvent event) {
            mEvent = event;
        }

        @Override
        public long getTime() {
            return mEvent.getEventTime();
        }

        @Override
        public int getAction() {
            return mEvent.getAction();
        }

        @Override
        public float getX() {
            return mEvent.getX();
        }

        @Override
        public float getY() {
            return mEvent.getY();
        }

        @Override
        public float getX(int pointer) {
            return mEvent.getX(pointer);
        }

        @Override
        public float getY(int pointer) {
            return mEvent.getY(pointer);
        }

        @Override
        public int getPointerCount() {
            return mEvent.getPointerCount();
        }

        @Override
        public MotionEvent copy() {
            return new AndroidMotionEvent(android.view.MotionEvent.obtain(mEvent));
        }

        @Override
        public void recycle() {
            mEvent.recycle();
        }
    }
}
