/*
 * Marker for a saved user place, showing a home, work or favorite glyph tinted with the primary
 * color and centered on a circular background. The three finished marker bitmaps and the
 * background are built once and kept in static fields shared by every instance, so later instances
 * reuse them. HOME and WORK get their own glyphs; any other type gets the favorite glyph.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

import fr.nornetor.R;
import fr.nornetor.core.userplaces.UserPlace;
import fr.nornetor.core.userplaces.UserPlaceType;
import fr.nornetor.core.utils.Bitmaps;
import fr.nornetor.views.map.utils.MapUtils;

import org.oscim.android.canvas.AndroidBitmap;
import org.oscim.core.GeoPoint;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.layers.marker.MarkerSymbol;

public class UserPlaceMarkerItem extends MarkerItem implements SortableLayer
{
	/**
	 * Shared background, created lazily by getBackground at 22 dp square.
	 */
	private static Bitmap backgroundBitmap;

	protected static Bitmap drawableHome;
	protected static Bitmap drawableWork;
	protected static Bitmap drawableFavorite;

	protected Context context;

	protected UserPlace userPlace;

	protected MarkerSymbol icon;

	public UserPlaceMarkerItem(Context pContext, UserPlace pUserPlace)
	{
		super("title", "description", new GeoPoint(pUserPlace.geoPoint.getLatitude(), pUserPlace.geoPoint.getLongitude()));

		context = pContext;
		userPlace = pUserPlace;

		// The three bitmaps are filled together in one block, so testing drawableWork alone stands
		// for all of them.
		if (drawableWork == null)
		{
			// getBackground returns the same cached bitmap each time; getMarker draws on a copy,
			// so the cache stays blank.
			drawableHome = getMarker(pContext, R.drawable.ic_home_24_px, getBackground(pContext));
			drawableWork = getMarker(pContext, R.drawable.ic_work_24_px, getBackground(pContext));
			drawableFavorite = getMarker(pContext, R.drawable.ic_favorite_24_px, getBackground(pContext));
		}

		if (pUserPlace.type == UserPlaceType.HOME)
		{
			icon = new MarkerSymbol(new AndroidBitmap(drawableHome), MarkerSymbol.HotspotPlace.CENTER);
		}
		else if (pUserPlace.type == UserPlaceType.WORK)
		{
			icon = new MarkerSymbol(new AndroidBitmap(drawableWork), MarkerSymbol.HotspotPlace.CENTER);
		}
		else
		{
			icon = new MarkerSymbol(new AndroidBitmap(drawableFavorite), MarkerSymbol.HotspotPlace.CENTER);
		}

		setMarker(icon);
	}

	/**
	 * Builds the background on the first call and returns that same instance afterwards, so
	 * callers must copy it before drawing on it.
	 */
	public static Bitmap getBackground(Context pContext)
	{
		if (backgroundBitmap == null)
		{
			backgroundBitmap = Bitmaps.getVectorBitmap(pContext, R.drawable.ic_circle_shape_24px,
													   MapUtils.dip2px(pContext, 22f), MapUtils.dip2px(pContext, 22f));
		}

		return backgroundBitmap;
	}

	public static Bitmap getMarker(Context pContext, int pResourceId, Bitmap pBackground)
	{
		/* Get the place marker */
		Bitmap bitmap = Bitmaps.getVectorBitmap(pContext, pResourceId, MapUtils.dip2px(pContext, 16.923077f),
												MapUtils.dip2px(pContext, 16.923077f));

		// Wrapping the glyph in a drawable allows tinting, and mutate keeps the tint from
		// spreading to other drawables that share its state.
		BitmapDrawable backgroundDrawable = new BitmapDrawable(pContext.getResources(), bitmap);
		int primaryColor = ContextCompat.getColor(pContext, R.color.primary);
		DrawableCompat.setTint(backgroundDrawable.mutate(), primaryColor);

		// Redrawing the tinted drawable onto a fresh ARGB_8888 bitmap of its intrinsic size bakes
		// the tint into pixels.
		Bitmap finalBitmap = Bitmap.createBitmap(backgroundDrawable.getIntrinsicWidth(), backgroundDrawable.getIntrinsicHeight(),
												 Bitmap.Config.ARGB_8888);

		Canvas tempCanvas = new Canvas(finalBitmap);
		backgroundDrawable.setBounds(0, 0, tempCanvas.getWidth(), tempCanvas.getHeight());
		backgroundDrawable.draw(tempCanvas);

		// A mutable copy is needed because the canvas draws into it, and the shared background
		// must stay blank.
		Bitmap background = pBackground.copy(pBackground.getConfig(), true);

		Canvas canvas = new Canvas(background);

		// Offsets are half the size difference, which centers the glyph on the square background;
		// for example, a 44 px background and 34 px glyph give 5 px.
		canvas.drawBitmap(finalBitmap, (canvas.getWidth() - finalBitmap.getWidth()) / 2f,
						  (canvas.getWidth() - finalBitmap.getHeight()) / 2f, null);

		return background;
	}

	@Override
	public int getPriority()
	{
		// Sorts with PARKING_MARKERS priority, one step above plain MARKERS items.
		return SortableLayer.LayerPriority.PARKING_MARKERS.getPriority();
	}
}
