/*
 * Map marker for one bike station. Its pin shows how full the station is with bikes, in 5 percent
 * steps. All markers share 21 pre-scaled drawables held in static fields, and each constructor
 * call loads only those still missing. getDrawable picks a drawable from the availability counts,
 * the closed status and connectivity. A bonus station gets a "B" drawn onto a fresh copy, so the
 * shared drawables stay untouched.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.ContextCompat;

import fr.nornetor.R;
import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.utils.Internet;
import fr.nornetor.views.map.utils.MapUtils;

import org.oscim.android.canvas.AndroidBitmap;
import org.oscim.core.GeoPoint;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.layers.marker.MarkerSymbol;

public class BikeStationMarker extends MarkerItem implements SortableLayer
{
	public BikeStationMarker(Context context, BikeStation bikeStation)
	{
		super("title", "description", new GeoPoint(bikeStation.getPoint().getLatitude(), bikeStation.getPoint().getLongitude()));
		this.context = context;
		this.bikeStation = bikeStation;
		// Must run before getDrawable, which reads the static drawables and would return null if
		// none had been loaded yet.
		loadBitmaps(context);
		AndroidBitmap iconBitmap = new AndroidBitmap(BikeStationMarker.getDrawable(context, bikeStation).getBitmap());
		// BOTTOM_CENTER puts the bottom middle of the pin on the station location.
		icon = new MarkerSymbol(iconBitmap, MarkerSymbol.HotspotPlace.BOTTOM_CENTER);
		setMarker(icon);
	}

	public static BitmapDrawable getDrawable(Context context, BikeStation bikeStation)
	{
		BitmapDrawable res;
		// With no connection, every station shows the 0 marker whatever its counts, since they
		// cannot be trusted as current.
		if (Internet.isAvailable(context))
		{
			if (bikeStation.status == BikeStation.Status.CLOSED)
			{
				res = drwMarker0;
			}
			else
			{
				// Percentage of docks holding a bike: bikes / (bikes + free places) * 100. With 3
				// bikes and 9 places this gives 25, which selects drwMarker25.
				float percentage = (float) bikeStation.availableBikes / (float) (bikeStation.availableBikes + bikeStation.availablePlaces)
						* 100.0f;
				// Zero bikes goes to the 0 marker before the percentage is looked at. This also
				// covers the 0/0 case, where the division gives NaN.
				if (bikeStation.availableBikes == 0)
				{
					res = drwMarker0;
				}
				else if (bikeStation.availableBikes + bikeStation.availablePlaces == 0)
				{
					res = drwMarker0;
				}
				else if (percentage == 0)
				{
					res = drwMarker0;
				}
				else if (percentage <= 5)
				{
					// Each bucket takes the upper bound of its 5 point range, upper bound
					// included. For example, 12 percent falls past the 10 check and lands on
					// drwMarker15, and exactly 5 percent stays at drwMarker5.
					res = drwMarker5;
				}
				else if (percentage <= 10)
				{
					res = drwMarker10;
				}
				else if (percentage <= 15)
				{
					res = drwMarker15;
				}
				else if (percentage <= 20)
				{
					res = drwMarker20;
				}
				else if (percentage <= 25)
				{
					res = drwMarker25;
				}
				else if (percentage <= 30)
				{
					res = drwMarker30;
				}
				else if (percentage <= 35)
				{
					res = drwMarker35;
				}
				else if (percentage <= 40)
				{
					res = drwMarker40;
				}
				else if (percentage <= 45)
				{
					res = drwMarker45;
				}
				else if (percentage <= 50)
				{
					res = drwMarker50;
				}
				else if (percentage <= 55)
				{
					res = drwMarker55;
				}
				else if (percentage <= 60)
				{
					res = drwMarker60;
				}
				else if (percentage <= 65)
				{
					res = drwMarker65;
				}
				else if (percentage <= 70)
				{
					res = drwMarker70;
				}
				else if (percentage <= 75)
				{
					res = drwMarker75;
				}
				else if (percentage <= 80)
				{
					res = drwMarker80;
				}
				else if (percentage <= 85)
				{
					res = drwMarker85;
				}
				else if (percentage <= 90)
				{
					res = drwMarker90;
				}
				else if (percentage <= 95)
				{
					res = drwMarker95;
				}
				else if (percentage <= 100)
				{
					res = drwMarker100;
				}
				else
				{
					// Values above 100, which the counts can give only if free places is negative,
					// fall back to the 0 marker.
					res = drwMarker0;
				}

				if (bikeStation.isBonus)
				{
					// A mutable ARGB_8888 copy is drawn on, because the chosen drawable is a
					// static one shared by every marker.
					Bitmap markerForEdit = res.getBitmap().copy(Bitmap.Config.ARGB_8888, true);
					Paint PaintForText = new Paint();
					PaintForText.setStyle(Paint.Style.FILL);
					PaintForText.setColor(ContextCompat.getColor(context, R.color.neutral_icon));
					PaintForText.setTextSize(MapUtils.dp2px(context, 10));
					Canvas canvas = new Canvas(markerForEdit);
					// The x is where the text starts and the y is its baseline, as fractions of
					// the bitmap size. On a 90 pixel square that puts the "B" at (36, 56.25).
					canvas.drawText("B", markerForEdit.getWidth()/2.5f, markerForEdit.getHeight()/1.6f,  PaintForText);
					res = new BitmapDrawable(context.getResources(), markerForEdit);
				}
			}
		}
		else
		{
			res = drwMarker0;
		}

		return res;
	}

	/**
	 * Shared by every instance and null until loadBitmaps fills them. After that they keep the
	 * resources and density of whichever context loaded them first.
	 */
	protected static BitmapDrawable drwMarker0 = null;
	protected static BitmapDrawable drwMarker5 = null;
	protected static BitmapDrawable drwMarker10 = null;
	protected static BitmapDrawable drwMarker15 = null;
	protected static BitmapDrawable drwMarker20 = null;
	protected static BitmapDrawable drwMarker25 = null;
	protected static BitmapDrawable drwMarker30 = null;
	protected static BitmapDrawable drwMarker35 = null;
	protected static BitmapDrawable drwMarker40 = null;
	protected static BitmapDrawable drwMarker45 = null;
	protected static BitmapDrawable drwMarker50 = null;
	protected static BitmapDrawable drwMarker55 = null;
	protected static BitmapDrawable drwMarker60 = null;
	protected static BitmapDrawable drwMarker65 = null;
	protected static BitmapDrawable drwMarker70 = null;
	protected static BitmapDrawable drwMarker75 = null;
	protected static BitmapDrawable drwMarker80 = null;
	protected static BitmapDrawable drwMarker85 = null;
	protected static BitmapDrawable drwMarker90 = null;
	protected static BitmapDrawable drwMarker95 = null;
	protected static BitmapDrawable drwMarker100 = null;

	/**
	 * The current field value is passed in each time, so drawables already loaded come back
	 * unchanged and only missing ones are decoded.
	 */
	public static void loadBitmaps(Context context)
	{
		drwMarker0 = loadBitmap(context, drwMarker0, R.drawable.marker_bss_0);
		drwMarker5 = loadBitmap(context, drwMarker5, R.drawable.marker_bss_5);
		drwMarker10 = loadBitmap(context, drwMarker10, R.drawable.marker_bss_10);
		drwMarker15 = loadBitmap(context, drwMarker15, R.drawable.marker_bss_15);
		drwMarker20 = loadBitmap(context, drwMarker20, R.drawable.marker_bss_20);
		drwMarker25 = loadBitmap(context, drwMarker25, R.drawable.marker_bss_25);
		drwMarker30 = loadBitmap(context, drwMarker30, R.drawable.marker_bss_30);
		drwMarker35 = loadBitmap(context, drwMarker35, R.drawable.marker_bss_35);
		drwMarker40 = loadBitmap(context, drwMarker40, R.drawable.marker_bss_40);
		drwMarker45 = loadBitmap(context, drwMarker45, R.drawable.marker_bss_45);
		drwMarker50 = loadBitmap(context, drwMarker50, R.drawable.marker_bss_50);
		drwMarker55 = loadBitmap(context, drwMarker55, R.drawable.marker_bss_55);
		drwMarker60 = loadBitmap(context, drwMarker60, R.drawable.marker_bss_60);
		drwMarker65 = loadBitmap(context, drwMarker65, R.drawable.marker_bss_65);
		drwMarker70 = loadBitmap(context, drwMarker70, R.drawable.marker_bss_70);
		drwMarker75 = loadBitmap(context, drwMarker75, R.drawable.marker_bss_75);
		drwMarker80 = loadBitmap(context, drwMarker80, R.drawable.marker_bss_80);
		drwMarker85 = loadBitmap(context, drwMarker85, R.drawable.marker_bss_85);
		drwMarker90 = loadBitmap(context, drwMarker90, R.drawable.marker_bss_90);
		drwMarker95 = loadBitmap(context, drwMarker95, R.drawable.marker_bss_95);
		drwMarker100 = loadBitmap(context, drwMarker100, R.drawable.marker_bss_100);
	}

	/**
	 * Returns drw unchanged when it is non-null. Otherwise it decodes the resource, scales it to a
	 * 30 dp square using MapUtils.dip2px, and wraps the result in a drawable.
	 */
	public static BitmapDrawable loadBitmap(Context context, BitmapDrawable drw, int resource)
	{
		if (drw == null)
		{
			BitmapFactory.Options o = new BitmapFactory.Options();
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resource, o);
			Bitmap resized = Bitmap.createScaledBitmap(bitmap, MapUtils.dip2px(context, 30), MapUtils.dip2px(context, 30), true);
			drw = new BitmapDrawable(context.getResources(), resized);
		}

		return drw;
	}

	/**
	 * Assigned once in the constructor; icon is the symbol the marker was given there.
	 */
	protected Context context;
	protected BikeStation bikeStation;
	protected MarkerSymbol icon;

	@Override
	public int getPriority()
	{
		return LayerPriority.BIKE_STATION_MARKERS.getPriority();
	}

}
