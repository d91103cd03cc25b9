/*
 * A mutable ride record whose public fields are read and written directly by Ride$Adapter, one
 * field per column of the Ride table. As a DBFlow BaseModel it is saved and loaded through that
 * adapter, and it is Serializable. The helper methods only inspect fields: has-checks treat null
 * and empty alike, and getMainPhoto uses the first photo. toString, getBounds and toGeoAddress
 * derive a summary, a bounding box and an address from the stored values.
 */
package fr.nornetor.core.rides;

import com.google.common.base.Strings;
import com.raizlabs.android.dbflow.structure.BaseModel;

import fr.nornetor.core.common.AreaWide;
import fr.nornetor.core.common.IdList;
import fr.nornetor.core.common.MediaList;
import fr.nornetor.core.common.PhotoList;
import fr.nornetor.core.common.PublicationStatus;
import fr.nornetor.core.engine.Bounds;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.engine.GeoLineString;
import fr.nornetor.core.engine.GeoMultiLineString;
import fr.nornetor.core.engine.GeoPoint;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * A ride.
 */
public class Ride extends BaseModel implements Serializable {
    /**
     * Primary key of the table; it is 0 until set and is stored as 0 if saved that way.
     */
    public long id;

    public double latitude_center;
    public double longitude_center;

    public double latitude_a;
    public double longitude_a;

    public double latitude_b;
    public double longitude_b;

    public String title_sanitized;
    public String creator;
    public DateTime created;
    public DateTime updated;
    public String reference_id;

    public GeoMultiLineString geometry_condensed;

    public RideDifficulty difficulty;
    public int distance;
    public int duration;

    public String title;
    public String description;

    public PublicationStatus publication_status;

    /**
     * Persisted as 1 or 0.
     */
    public boolean is_loop;
    public boolean is_highlighted;

    public String url_details;

    public String theme_primary_color;
    public String theme_secondary_color;

    public String icon;
    public AreaWide area_wide;

    public String geo_point_a_title;
    public GeoPoint geo_point_a;
    public String geo_point_b_title;
    public GeoPoint geo_point_b;
    public GeoPoint geo_point_center;

    public String route_atob;
    public String route_btoa;

    /**
     * Stored as text by the adapter's converters. The field is null when the column was NULL or
     * absent, which the has-methods below treat like an empty list.
     */
    public IdList themes;
    public IdList pois;
    public PhotoList photos;
    public RideStepList steps;
    public MediaList medias;

    public boolean hasStep() {
        return (steps != null && steps.size() > 0);
    }

    public boolean hasIcon() {
        // Guava's isNullOrEmpty makes an empty icon string count as no icon.
        return !Strings.isNullOrEmpty(icon);
    }

    public boolean hasPoi() {
        return pois != null && pois.size() > 0;
    }

    public boolean hasPhoto() {
        return photos!= null && photos.size() > 0;
    }

    /**
     * Scans the stored theme ids one by one for rideTheme.id and returns on the first match; a
     * null themes list gives false, and rideTheme must not be null. Example: themes [3, 7] and a
     * theme with id 7 return true on the second element.
     */
    public boolean hasTheme(RideTheme rideTheme) {
        if (themes!= null) {
            for (long id: themes) {
                if (rideTheme.id == id) {
                    return true;
                }
            }
        }
        return false;

    }

    public boolean hasStart() {
        return (geo_point_a != null);
    }

    public boolean hasEnd() {
        return (geo_point_b != null);
    }

    public String getMainPhoto() {
        // The first photo counts as the main one. The result is null when there are no photos,
        // since hasPhoto is checked before indexing.
        return hasPhoto() ? photos.get(0).url : null;
    }

    public String getMainPhotoThumbnail() {
        return hasPhoto() ? photos.get(0).thumbnail : null;
    }

    @Override
    public String toString() {
        // Counts points over all line strings instead of printing them. Geometry with line strings
        // of 3 and 4 points prints as 7 points, and a null geometry prints as 0 points.
        int nbPoints = 0;
        if (geometry_condensed != null) {
            for (GeoLineString l : geometry_condensed) {
                nbPoints += l.size();
            }
        }
        // Descriptions longer than 50 characters are cut to their first 50, while shorter, empty
        // or null ones print as they are.
        return "Ride{" +
                "id=" + id +
                ", creator='" + creator + '\'' +
                ", reference_id='" + reference_id + '\'' +
                ", difficulty=" + difficulty +
                ", route_atob=" + route_atob +
                ", route_btoa=" + route_btoa +
                ", distance=" + distance +
                ", duration=" + duration +
                ", title='" + title + '\'' +
                ", description='" + ((!Strings.isNullOrEmpty(description) && description.length() > 50) ? description.substring(0,50) : description) + '\'' +
                ", publication_status=" + publication_status +
                ", is_loop=" + is_loop +
                ", is_highlighted=" + is_highlighted +
                ", url_details='" + url_details + '\'' +
                ", icon='" + icon + '\'' +
                ", area_wide=" + area_wide +
                ", geo_point_a_title='" + geo_point_a_title + '\'' +
                ", geo_point_a=" + geo_point_a +
                ", geo_point_b_title='" + geo_point_b_title + '\'' +
                ", geo_point_b=" + geo_point_b +
                ", geo_point_center=" + geo_point_center +
                ", themes=" + themes +
                ", pois=" + pois +
                ", steps=" + steps +
                ", medias=" + medias +
                ", photos=" + photos +
                ", theme_primary_color='" + theme_primary_color + '\'' +
                ", theme_secondary_color='" + theme_secondary_color + '\'' +
                ", geometry_condensed=" + nbPoints + " points" +
                '}';
    }

    public Bounds getBounds() {
        // Wraps the bounds computed by the condensed geometry in a new Bounds.
        return new Bounds(geometry_condensed.getBounds());
    }
    /**
     * Converts a ride to a Geo address
     * @return the geo address built using the ride title and A point
     */
    public GeoAddress toGeoAddress() {
        // title and geo_point_a are passed unchanged, even when null, and the ride id is then
        // attached to the address.
        GeoAddress geoAddress = new GeoAddress(title, geo_point_a);
        geoAddress.setIdRide(id);
        return geoAddress;
    }
}
