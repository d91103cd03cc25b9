/*
 * Converts between a Report and the payload form the web services use, whose fields follow the
 * wire naming (osm_note_id, geo_point). The constructor copies only id, description, address,
 * type, tags and the geo point from a Report. toReport copies every payload field back, parsing
 * the two date strings through DateTimePayload and deriving flat latitude and longitude from the
 * geo point. A payload built from a Report and turned back therefore yields null creator, dates,
 * status, photo, osm note id and source.
 */
package fr.nornetor.core.reports.webservices.payloads;

import fr.nornetor.core.common.webservices.payloads.DateTimePayload;
import fr.nornetor.core.geolocation.webservices.payloads.GeoPointPayload;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.reports.ReportStatus;

public class ReportPayload {
    protected Long id;
    protected String creator;
    protected String created;
    protected String updated;
    protected ReportStatus status;
    protected String photo;
    protected long type;
    protected String description;
    protected String address;
    protected String osm_note_id;
    protected String source;
    protected String tags;
    protected GeoPointPayload geo_point;

    public ReportPayload(Report report) {
        id = report.id;
        description = report.description;
        address = report.address;
        type = report.reportTypeId;
        tags = report.tags;
        geo_point = new GeoPointPayload(report.geoPoint);
    }
    public Report toReport() {
        Report report = new Report();
        report.id = id;
        report.creator = creator;

        // Dates travel as strings in the payload and are turned into DateTime values only here.
        report.created = DateTimePayload.toDateTime(created);
        report.updated = DateTimePayload.toDateTime(updated);

        report.status = status;

        report.photo = photo;
        report.reportTypeId = type;
        report.description = description;
        report.address = address;

        report.osmNoteId = osm_note_id;
        report.source = source;
        report.tags = tags;

        // geoPoint, latitude and longitude are set only when a geo point was received; otherwise
        // they keep the values a new Report starts with.
        if (geo_point != null) {
            report.geoPoint = geo_point.toGeoPoint();
            // Latitude and longitude are read from the converted point, so the flat fields always
            // agree with geoPoint.
            report.latitude = report.geoPoint.getLatitude();
            report.longitude = report.geoPoint.getLongitude();
        }

        return report;
    }

    @Override
    public String toString() {
        return "ReportPayload{" +
                "id='" + id + '\'' +
                ", creator=" + creator +
                ", created='" + created + '\'' +
                ", updated='" + updated + '\'' +
                ", status=" + status +
                ", photo='" + photo + '\'' +
                ", type='" + type + '\'' +
                ", description='" + description + '\'' +
                ", address='" + address + '\'' +
                ", osm_note_id='" + osm_note_id + '\'' +
                ", source='" + source + '\'' +
                ", tags='" + tags + '\'' +
                ", geo_point=" + geo_point +
                '}';
    }
}
