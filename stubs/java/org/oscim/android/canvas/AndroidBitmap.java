/*
 * Stand-in for vtm-android's org.oscim.android.canvas.AndroidBitmap (vtm-android 0.8.0 is not served): a VTM bitmap
 * over an android.graphics.Bitmap. There is no OpenGL here, so nothing is uploaded to a texture.
 */
package org.oscim.android.canvas;

import android.graphics.Bitmap.CompressFormat;

import java.io.ByteArrayOutputStream;

import org.oscim.backend.canvas.Bitmap;

public class AndroidBitmap implements Bitmap {

    final android.graphics.Bitmap mBitmap;

    public AndroidBitmap(android.graphics.Bitmap bitmap) {
        mBitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return mBitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return mBitmap.getHeight();
    }

    @Override
    public void recycle() {
        mBitmap.recycle();
    }

    @Override
    public int[] getPixels() {
        int[] pixels = new int[getWidth() * getHeight()];
        mBitmap.getPixels(pixels, 0, getWidth(), 0, 0, getWidth(), getHeight());
        return pixels;
    }

    @Override
    public void eraseColor(int color) {
        mBitmap.eraseColor(color);
    }

    /**
     * No GL context exists without a renderer, so there is no texture to upload to.
     */
    @Override
    public void uploadToTexture(boolean replace) {
    }

    @Override
    public boolean isValid() {
        return !mBitmap.isRecycled();
    }

    @Override
    public byte[] getPngEncodedData() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        mBitmap.compress(CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
