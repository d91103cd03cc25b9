/*
 * Converts a ride received from the web service into a Ride ready for local storage. toRide picks
 * a center point, falling back from geo_point_center to geo_point_a, and flattens the center,
 * start and end points into separate latitude and longitude fields, writing -100 when a point is
 * missing. It fills title_sanitized with Strings.normalize(title), the column
 * DBFlowRideRepository.search matches against. It parses the date strings through DateTimePayload
 * and converts the nested geometry, step, photo and media payloads.
 */
package fr.nornetor.core.rides.webservices.payloads;

import fr.nornetor.core.common.AreaWide;
import fr.nornetor.core.common.IdList;
import fr.nornetor.core.common.MediaList;
import fr.nornetor.core.common.PublicationStatus;
import fr.nornetor.core.common.webservices.payloads.DateTimePayload;
import fr.nornetor.core.common.webservices.payloads.GeoMultiLineStringPayload;
import fr.nornetor.core.common.webservices.payloads.MediaListPayload;
import fr.nornetor.core.common.webservices.payloads.PhotoListPayload;
import fr.nornetor.core.engine.GeoMultiLineString;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.geolocation.webservices.payloads.GeoPointPayload;
import fr.nornetor.core.rides.Ride;
import fr.nornetor.core.rides.RideDifficulty;
import fr.nornetor.core.utils.Strings;

public class RidePayload {
    public long id;
    public String reference_id;
    public String title;
    public String description;
    public String created;
    public String updated;
    public String creator;
    public RideDifficulty difficulty;
    public int distance;
    public int duration;
    public PublicationStatus publication_status;
    public boolean is_loop;
    public boolean is_highlighted;
    public String url_details;
    public String theme_primary_color;
    public String theme_secondary_color;
    public String icon;
    public AreaWide area_wide;
    public String geo_point_a_title;
    public GeoPointPayload geo_point_a;
    public String geo_point_b_title;
    public GeoPointPayload geo_point_b;
    public GeoPointPayload geo_point_center;
    public String route_atob;
    public String route_btoa;
    public GeoMultiLineStringPayload geometry_condensed;
    public IdList themes;
    public IdList pois;
    public RideStepListPayload steps;
    public PhotoListPayload photos;
    public MediaListPayload medias;

    public Ride toRide() {
        // Center choice: with geo_point_center set it wins; with only geo_point_a set, the start
        // point becomes the center; with neither, centerGeoPoint stays null.
        GeoPoint centerGeoPoint = null;

        if (geo_point_center != null) {
            centerGeoPoint = geo_point_center.toGeoPoint();
        } else if (geo_point_a != null) {
            centerGeoPoint = geo_point_a.toGeoPoint();
        }

        Ride ride = new Ride();

        ride.id = id;

        // A missing point gives latitude -100, a value outside the real range of -90 to 90.
        // Longitude also gets -100, which is a valid longitude, so test the latitude to tell
        // whether a point was missing.
        ride.latitude_center = centerGeoPoint != null ? centerGeoPoint.getLatitude() : -100;
        ride.longitude_center = centerGeoPoint != null ? centerGeoPoint.getLongitude() : -100;

        // toGeoPoint is called once for each coordinate, so each call converts the payload again.
        ride.latitude_a = geo_point_a != null ? geo_point_a.toGeoPoint().getLatitude() : -100;
        ride.longitude_a = geo_point_a != null ? geo_point_a.toGeoPoint().getLongitude() : -100;

        ride.latitude_b = geo_point_b != null ? geo_point_b.toGeoPoint().getLatitude() : -100;
        ride.longitude_b = geo_point_b != null ? geo_point_b.toGeoPoint().getLongitude() : -100;

        // Stored alongside the raw title so searches can match the normalized form.
        ride.title_sanitized = Strings.normalize(this.title);

        ride.creator = creator;
        ride.created = DateTimePayload.toDateTime(created);
        ride.updated = DateTimePayload.toDateTime(updated);

        ride.reference_id = reference_id;
        // geometry_condensed is never null on the Ride: a missing payload becomes an empty
        // GeoMultiLineString, unlike steps, photos and medias, which stay null.
        ride.geometry_condensed = geometry_condensed != null ? geometry_condensed.toGeoMultiLineString() : new GeoMultiLineString();
        ride.difficulty = difficulty;
        ride.distance = distance;
        ride.duration = duration;

        ride.title = title;
        ride.description = description;

        ride.publication_status = publication_status;
        ride.is_loop = is_loop;
        ride.is_highlighted = is_highlighted;

        ride.url_details = url_details;
        ride.theme_primary_color = theme_primary_color;
        ride.theme_secondary_color = theme_secondary_color;
        ride.icon = icon;

        ride.area_wide = area_wide;
        ride.geo_point_a_title = geo_point_a_title;
        // The point objects stay null when absent, while their flat coordinates above hold -100.
        ride.geo_point_a = geo_point_a != null ? geo_point_a.toGeoPoint() : null;
        ride.geo_point_b_title = geo_point_b_title;
        ride.geo_point_b = geo_point_b != null ? geo_point_b.toGeoPoint() : null;
        // Stores the point chosen at the top, so it may be the start point rather than a true
        // center.
        ride.geo_point_center = centerGeoPoint;

        ride.route_atob = route_atob;
        ride.route_btoa = route_btoa;

        // themes and pois are already IdList values and are assigned without conversion.
        ride.themes = themes;
        ride.pois = pois;
        // Steps, photos and medias are converted only when present; absent lists leave null on the
        // Ride.
        ride.steps = steps != null ? steps.toRideSteps() : null;

        ride.photos = photos != null ? photos.toPhotos() : null;
        ride.medias = medias != null ? medias.toMedias() : null;

        return ride;
    }
}
