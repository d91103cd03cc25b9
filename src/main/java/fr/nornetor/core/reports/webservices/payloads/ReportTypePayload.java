/*
 * Holds a report type as received from the web service and maps it field by field onto a
 * ReportType with toReportType, while toString prints every field. Most fields keep their meaning
 * under a camel-case name; bind_osm is the one whose target name differs, landing in isOsmRelated.
 */
package fr.nornetor.core.reports.webservices.payloads;

import fr.nornetor.core.reports.ReportType;

public class ReportTypePayload {
    /**
     * Every field is a primitive or a String, so id, order and the flags can never be null; an
     * unset id or order is 0 and an unset flag is false.
     */
    public long id;
    public String code;
    public String title;
    public String description;
    public int order;
    public boolean bind_osm;
    public boolean need_location;
    public boolean need_description;
    public boolean need_photo;
    public boolean need_date;
    public boolean is_public;
    public boolean can_comment;
    public boolean can_rate;

    public ReportType toReportType() {
        ReportType reportType = new ReportType();

        reportType.id = id;
        reportType.code = code;
        reportType.title = title;
        reportType.description = description;
        reportType.order = order;
        // The bind_osm flag is stored under a different name on the domain object.
        reportType.isOsmRelated = bind_osm;
        reportType.needLocation = need_location;
        reportType.needDescription = need_description;
        reportType.needPhoto = need_photo;
        reportType.needDate = need_date;
        reportType.isPublic = is_public;
        reportType.canComment = can_comment;
        reportType.canRate = can_rate;

        return reportType;
    }

    @Override
    public String toString() {
        return "ReportTypePayload{" +
                "id=" + id +
                ", code='" + code + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", order=" + order +
                ", bind_osm=" + bind_osm +
                ", need_location=" + need_location +
                ", need_description=" + need_description +
                ", need_photo=" + need_photo +
                ", need_date=" + need_date +
                ", is_public=" + is_public +
                ", can_comment=" + can_comment +
                ", can_rate=" + can_rate +
                '}';
    }
}
