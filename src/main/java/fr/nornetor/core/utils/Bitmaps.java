package fr.nornetor.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public class Bitmaps {

	/**
	 * The drawable resource drawn at the given size, whatever its kind (image, shape, vector).
	 */
	public static Bitmap getBitmap(Context context, int drawableId, int width, int height) {
		Drawable drawable = ContextCompat.getDrawable(context, drawableId);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, width, height);
		drawable.draw(canvas);
		return bitmap;
	}

	public static Bitmap getVectorBitmap(Context context, int drawableId, int width, int height) {
		return getBitmap(context, drawableId, width, height);
	}

	/**
	 * A copy turned by the angle in degrees, clockwise, around its centre.
	 */
	public static Bitmap RotateBitmap(Bitmap source, float angle) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}
}
