package fr.nornetor.views.map.utils;

import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Display;

public class MapUtils
{
	/**
	 * Density-independent pixels to whole pixels, rounded: 30 dp at 2x density gives 60.
	 */
	public static int dip2px(Context context, float dip)
	{
		return Math.round(dp2px(context, dip));
	}

	/**
	 * Density-independent pixels to pixels, unrounded.
	 */
	public static float dp2px(Context context, float dp)
	{
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	public static Point getDisplaySize(Display display)
	{
		Point size = new Point();
		display.getSize(size);
		return size;
	}
}
