/*
 * Builds the marker for a ride at its geo_point_a coordinate. A generic cluster icon is set at
 * once, then loadIcon fetches the ride's own icon with Picasso on a background thread and swaps
 * the symbol when it arrives. Injection must come before loadIcon, which uses imageLoader.
 * RideClusterLayer reads the ride field back on tap.
 */
package fr.nornetor.views.map.vtm.layers;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Picasso;

import fr.nornetor.R;
import fr.nornetor.core.rides.Ride;
import fr.nornetor.core.utils.Bitmaps;
import fr.nornetor.injects.GraphRetriever;
import fr.nornetor.views.map.utils.MapUtils;

import java.io.IOException;

import javax.inject.Inject;

import org.oscim.android.canvas.AndroidBitmap;
import org.oscim.core.GeoPoint;
import org.oscim.layers.marker.MarkerItem;
import org.oscim.layers.marker.MarkerSymbol;

public class RideClusterMarker extends MarkerItem implements SortableLayer {

    @Inject
    protected Picasso imageLoader;

    protected Context context;
    protected Ride ride;
    protected MarkerSymbol icon;

    public RideClusterMarker(Context context, Ride ride) {
        super("title", "description", new GeoPoint(ride.geo_point_a.getLatitude(), ride.geo_point_a.getLongitude()));

        this.context = context;
        this.ride = ride;

        GraphRetriever.from(context).inject(this);

        // This placeholder symbol is what the marker shows until the download finishes, and also
        // when there is no icon or the fetch fails.
        AndroidBitmap bitmap = new AndroidBitmap(Bitmaps.getBitmap(context, R.drawable.ic_cluster_rides, 30, 30));
        icon = new MarkerSymbol(bitmap, MarkerSymbol.HotspotPlace.CENTER);
        setMarker(icon);

        loadIcon();
    }

    /**
     * Starts a new thread on every call, because Picasso's get() blocks until the image is loaded.
     * A ride without an icon keeps the current symbol. An IOException is printed and also leaves
     * the symbol as it was.
     */
    public void loadIcon() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (ride.hasIcon()) {
                        // The URL is the base_url string resource followed by ride.icon. The image
                        // is resized to 30 by 30 dp before it is wrapped as a marker symbol.
                        Bitmap bitmap = imageLoader.load(
                                context.getString(R.string.base_url) + ride.icon)
                                .resize(MapUtils.dip2px(context, 30), MapUtils.dip2px(context, 30))
                                .get();

                        icon = new MarkerSymbol(new AndroidBitmap(bitmap), MarkerSymbol.HotspotPlace.CENTER);

                        setMarker(icon);
                    }
                }
                catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }


    @Override
    public int getPriority() {
        return LayerPriority.RIDE_LINESTRING.getPriority();
    }

}
