/*
 * Stand-in for vtm-android's org.oscim.android.canvas.AndroidGraphics and its canvas, paint and asset adapters
 * (vtm-android 0.8.0 is not served): VTM's CanvasAdapter over android.graphics and the app's assets, registered by
 * the stand-in MapView. SVG images are not decoded (no SVG library is served).
 */
package org.oscim.android.canvas;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;

import java.io.IOException;
import java.io.InputStream;

import org.oscim.backend.AssetAdapter;
import org.oscim.backend.CanvasAdapter;
import org.oscim.backend.Platform;
import org.oscim.backend.canvas.Bitmap;
import org.oscim.backend.canvas.Canvas;
import org.oscim.backend.canvas.Paint;

public class AndroidGraphics extends CanvasAdapter {

    public static void init(Context context) {
        CanvasAdapter.platform = Platform.ANDROID;
        CanvasAdapter.init(new AndroidGraphics());
        final AssetManager assets = context.getApplicationContext().getAssets();
        AssetAdapter.init(new AssetAdapter() {
            @Override
            protected InputStream openFileAsStream(String name) {
                try {
                    return assets.open(name);
                } catch (IOException e) {
                    return null;
                }
            }
        });
    }

    @Override
    protected Canvas newCanvasImpl() {
        return new AndroidCanvas();
    }

    @Override
    protected Paint newPaintImpl() {
        return new AndroidPaint();
    }

    @Override
    protected Bitmap newBitmapImpl(int width, int height, int format) {
        // The format argument is ignored here and every bitmap is ARGB_8888 in this stub, unlike
        // vtm-android, which picks the Android bitmap config from the format it is given.
        return new AndroidBitmap(android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888));
    }

    @Override
    protected Bitmap decodeBitmapImpl(InputStream inputStream) {
        android.graphics.Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        return bitmap == null ? null : new AndroidBitmap(bitmap);
    }

    @Override
    protected Bitmap decodeSvgBitmapImpl(InputStream inputStream, int width, int height, int percent) {
        return null;
    }

    @Override
    protected Bitmap loadBitmapAssetImpl(String relativePathPrefix, String src, int width, int height, int percent) {
        try {
            return createBitmap(relativePathPrefix, src, width, height, percent);
        } catch (IOException e) {
            return null;
        }
    }

    static class AndroidCanvas implements Canvas {

        private android.graphics.Canvas mCanvas = new android.graphics.Canvas();
        private final android.graphics.Paint mBitmapPaint = new android.graphics.Paint(android.graphics.Paint.FILTER_BITMAP_FLAG);

        @Override
        public void setBitmap(Bitmap bitmap) {
            mCanvas.setBitmap(((AndroidBitmap) bitmap).mBitmap);
        }

        @Override
        public void drawText(String string, float x, float y, Paint paint) {
            mCanvas.drawText(string, x, y, ((AndroidPaint) paint).mPaint);
        }

        @Override
        public void drawText(String string, float x, float y, Paint fill, Paint stroke) {
            if (stroke != null)
                drawText(string, x, y, stroke);
            drawText(string, x, y, fill);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, float x, float y) {
            mCanvas.drawBitmap(((AndroidBitmap) bitmap).mBitmap, x, y, mBitmapPaint);
        }

        @Override
        public void drawBitmapScaled(Bitmap bitmap) {
            android.graphics.Bitmap b = ((AndroidBitmap) bitmap).mBitmap;
            mCanvas.drawBitmap(b, new android.graphics.Rect(0, 0, b.getWidth(), b.getHeight()),
                    new android.graphics.Rect(0, 0, getWidth(), getHeight()), mBitmapPaint);
        }

        @Override
        public void drawCircle(float x, float y, float radius, Paint paint) {
            mCanvas.drawCircle(x, y, radius, ((AndroidPaint) paint).mPaint);
        }

        @Override
        public void drawLine(float x1, float y1, float x2, float y2, Paint paint) {
            mCanvas.drawLine(x1, y1, x2, y2, ((AndroidPaint) paint).mPaint);
        }

        @Override
        public void fillColor(int color) {
            mCanvas.drawColor(color, android.graphics.PorterDuff.Mode.SRC);
        }

        @Override
        public int getHeight() {
            return mCanvas.getHeight();
        }

        @Override
        public int getWidth() {
            return mCanvas.getWidth();
        }
    }

    static class AndroidPaint implements Paint {

        final android.graphics.Paint mPaint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);

        @Override
        public int getColor() {
            return mPaint.getColor();
        }

        @Override
        public void setColor(int color) {
            mPaint.setColor(color);
        }

        @Override
        public void setStrokeCap(Cap cap) {
            mPaint.setStrokeCap(android.graphics.Paint.Cap.valueOf(cap.name()));
        }

        @Override
        public void setStrokeJoin(Join join) {
            mPaint.setStrokeJoin(android.graphics.Paint.Join.valueOf(join.name()));
        }

        @Override
        public void setStrokeWidth(float width) {
            mPaint.setStrokeWidth(width);
        }

        @Override
        public void setStyle(Style style) {
            mPaint.setStyle(android.graphics.Paint.Style.valueOf(style.name()));
        }

        @Override
        public void setTextAlign(Align align) {
            mPaint.setTextAlign(android.graphics.Paint.Align.valueOf(align.name()));
        }

        @Override
        public void setTextSize(float textSize) {
            mPaint.setTextSize(textSize);
        }

        @Override
        public void setTypeface(FontFamily fontFamily, FontStyle fontStyle) {
            Typeface family = fontFamily == FontFamily.MONOSPACE ? Typeface.MONOSPACE
                    : fontFamily == FontFamily.SERIF ? Typeface.SERIF
                    : fontFamily == FontFamily.SANS_SERIF ? Typeface.SANS_SERIF : Typeface.DEFAULT;
            mPaint.setTypeface(Typeface.create(family, styleOf(fontFamily, fontStyle)));
        }

        private static int styleOf(FontFamily fontFamily, FontStyle fontStyle) {
            int style = fontStyle == FontStyle.BOLD ? Typeface.BOLD
                    : fontStyle == FontStyle.ITALIC ? Typeface.ITALIC
                    : fontStyle == FontStyle.BOLD_ITALIC ? Typeface.BOLD_ITALIC : Typeface.NORMAL;
            return fontFamily == FontFamily.DEFAULT_BOLD ? style | Typeface.BOLD : style;
        }

        @Override
        public float measureText(String text) {
            return mPaint.measureText(text);
        }

        @Override
        public float getFontHeight() {
            android.graphics.Paint.FontMetrics fm = mPaint.getFontMetrics();
            return (float) Math.ceil(Math.abs(fm.bottom) + Math.abs(fm.top));
        }

        @Override
        public float getFontDescent() {
            return (float) Math.ceil(Math.abs(mPaint.getFontMetrics().descent));
        }

        @Override
        public float getStrokeWidth() {
            return mPaint.getStrokeWidth();
        }

        @Override
        public Style getStyle() {
            return mPaint.getStyle() == android.graphics.Paint.Style.STROKE ? Style.STROKE : Style.FILL;
        }

        @Override
        public float getTextHeight(String text) {
            android.graphics.Rect bounds = new android.graphics.Rect();
            mPaint.getTextBounds(text, 0, text.length(), bounds);
            return bounds.height();
        }

        @Override
        public float getTextWidth(String text) {
            android.graphics.Rect bounds = new android.graphics.Rect();
            mPaint.getTextBounds(text, 0, text.length(), bounds);
            return bounds.width();
        }
    }
}
