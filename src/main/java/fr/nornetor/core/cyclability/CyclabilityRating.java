/*
 * Model of one cyclability rating. It is built by CyclabilityRatingPayload from API answers and
 * turned back into a payload when sent. It meets Reportable by returning its created field.
 */
package fr.nornetor.core.cyclability;

import fr.nornetor.core.engine.GeoLineString;
import fr.nornetor.core.engine.GeoPoint;
import fr.nornetor.core.reports.Reportable;

import org.joda.time.DateTime;

/**
 * A user's rating, from 1 to 5, of a street or an intersection. Field names follow the API.
 */
public class CyclabilityRating implements Reportable {

    /**
     * Stays 0 on a rating that has not yet been sent. Only the server's answer fills it.
     */
    public long id;
    public DateTime created;
    public int rating;
    public long osmId;
    public String osmName;
    public String osmType;
    /**
     * geo_point and linestring stay null when the API omits them, and they are sent only when set.
     */
    public GeoPoint geo_point;
    public GeoLineString linestring;

    @Override
    public DateTime getCreated() {
        return created;
    }

    @Override
    public String toString() {
        // The line geometry is not included in this text.
        return "CyclabilityRating{" +
                "id=" + id +
                ", created=" + created +
                ", rating=" + rating +
                ", osmId=" + osmId +
                ", osmName='" + osmName + '\'' +
                ", osmType='" + osmType + '\'' +
                ", geo_point=" + geo_point +
                '}';
    }
}
