/*
 * Gathers display data for an item that can be reviewed. The only constructor fills it from a
 * Report, so rideId, ridesetId and poiId stay null.
 */
package fr.nornetor.core.reports;

import fr.nornetor.core.common.Photo;
import fr.nornetor.core.engine.GeoPoint;

import java.io.Serializable;

public class Reviewable implements Serializable {

    String title;
    Photo photo;
    GeoPoint geoPoint;
    String rideId;
    String reportId;
    String ridesetId;
    String poiId;

    public Reviewable(Report report) {

        // photo stays null unless the report says it has one.
        if (report.hasPhoto()) {
            photo = report.toPhoto();
        }

        title = report.description;

        // Stored as text, the same form that Review.fromReport gives Review.report.
        reportId = "" + report.id;

        geoPoint = report.geoPoint;

    }

    public String getTitle() {
        return title;
    }

    public Photo getPhoto() {
        return photo;
    }

    public GeoPoint getGeoPoint() {
        return geoPoint;
    }

    public String getRideId() {
        return rideId;
    }

    public String getReportId() {
        return reportId;
    }

    public String getRidesetId() {
        return ridesetId;
    }

    public String getPoiId() {
        return poiId;
    }
}
