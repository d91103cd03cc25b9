/*
 * Builds the map marker for a report at the report's latitude and longitude. The report icon is
 * sized 10 by 10 dp and centered on the point. ReportLayer reads the report field back when the
 * marker is tapped.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;

import fr.nornetor.R;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.utils.Bitmaps;
import fr.nornetor.views.map.utils.MapUtils;

import org.oscim.android.canvas.AndroidBitmap;
import org.oscim.core.GeoPoint;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.layers.marker.MarkerSymbol;

public class ReportMarker extends MarkerItem implements SortableLayer {

    protected Context context;
    protected Report report;

    protected MarkerSymbol icon;

    public ReportMarker(Context context, Report report) {
        super("title", "description", new GeoPoint(report.latitude, report.longitude));

        this.context = context;
        this.report = report;

        // dip2px turns the 10 dp size into pixels for the screen density, so the icon keeps the
        // same physical size across devices.
        AndroidBitmap bitmap = new AndroidBitmap(Bitmaps.getBitmap(context, R.drawable.ic_report_marker, MapUtils.dip2px(context, 10), MapUtils.dip2px(context, 10)));
        // The CENTER hotspot puts the middle of the icon on the coordinate.
        icon = new MarkerSymbol(bitmap, MarkerSymbol.HotspotPlace.CENTER);
        setMarker(icon);
    }

    @Override
    public int getPriority() {
        return LayerPriority.REPORT.getPriority();
    }

}
