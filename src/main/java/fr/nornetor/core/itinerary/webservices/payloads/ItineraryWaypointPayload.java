/*
 * Holds the title, latitude and longitude exchanged with the server for one waypoint, and converts
 * to and from GeoAddress. On the way back, the title is compared with the localized
 * current-location and unknown-address labels to restore those markers, which a plain title would
 * otherwise lose.
 */
package fr.nornetor.core.itinerary.webservices.payloads;

import android.content.Context;

import com.google.common.base.Strings;

import fr.nornetor.R;
import fr.nornetor.core.engine.GeoAddress;

public class ItineraryWaypointPayload {
    public String title;
    public double latitude;
    public double longitude;

    /**
     * The title comes from geoAddress.getTitle(context); SavedItineraryClientRetrofit overwrites
     * it afterwards when saving.
     */
    public static ItineraryWaypointPayload fromGeoAddress(Context context, GeoAddress geoAddress) {

        ItineraryWaypointPayload itineraryWaypointPayload = new ItineraryWaypointPayload();

        itineraryWaypointPayload.title = geoAddress.getTitle(context);
        itineraryWaypointPayload.latitude = geoAddress.getLatitude();
        itineraryWaypointPayload.longitude = geoAddress.getLongitude();

        return itineraryWaypointPayload;
    }
    public GeoAddress toGeoAddress(Context context) {
        GeoAddress geoAddress = new GeoAddress(title, latitude, longitude);
        // Both label checks need a non-null context and a non-empty title, so a null context
        // always gives a plain GeoAddress. Matching is exact string equality against the current
        // locale's text.
        if(!Strings.isNullOrEmpty(title) && context != null && title.equals(GeoAddress.currentLocation().getTitle(context))) {
            geoAddress.setAsCurrentLocation();
        }

        // String resource holding the label of an unknown waypoint
        if(!Strings.isNullOrEmpty(title) && context != null && title.equals(context.getString(R.string.unknown_address))) {
            geoAddress.setAsUnknownAddress();
        }

        return geoAddress;
    }

    @Override
    public String toString() {
        return "GeoAddressPayload{" +
                "title='" + title + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                '}';
    }
}
