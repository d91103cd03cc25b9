/*
 * A persisted report with a location, timestamps, status, publication status, a photo reference
 * and free-text tags, saved and loaded through the adapter. Beyond the raw fields, it offers tag
 * checks, a display date and conversion into a Photo.
 */
package fr.nornetor.core.reports;

import com.google.common.base.Strings;
import com.raizlabs.android.dbflow.structure.BaseModel;

import fr.nornetor.core.common.Photo;
import fr.nornetor.core.common.PublicationStatus;
import fr.nornetor.core.engine.GeoPoint;

import java.io.Serializable;

import org.joda.time.DateTime;

public class Report extends BaseModel implements Reportable, Serializable {

    /**
     * Null until a value is assigned; an insert with null id gets a new id from the database.
     */
    public Long id;

    public String creator;
    public DateTime created;
    public DateTime updated;
    public ReportStatus status;

    public String photo;
    public long reportTypeId;
    public String description;
    public String address;

    // OpenStreetMap note id
    public String osmNoteId;
    public String source;

    /**
     * All tags are held in a single string, and hasTag searches it as plain text.
     */
    public String tags;

    public double latitude;
    public double longitude;
    /**
     * Set independently of latitude and longitude; nothing in this class keeps the two in line.
     */
    public GeoPoint geoPoint;

    public PublicationStatus publicationStatus;

    public boolean isFriendly() {
        return hasTag(ReportTag.CyclistFriendly);
    }

    public boolean isUnfriendly() {
        return hasTag(ReportTag.CyclistUnfriendly);
    }

    /**
     * Matches when the tag's toString text occurs anywhere in tags, as a substring. Null or empty
     * tags give false.
     */
    private boolean hasTag(ReportTag cyclistFriendly) {
        return !Strings.isNullOrEmpty(this.tags) && tags.contains(cyclistFriendly.toString());
    }

    @Override
    public String toString() {
        // Lists only some of the fields: latitude, longitude, address and publicationStatus are
        // left out.
        return "Report{" +
                "id='" + id + '\'' +
                ", creator='" + creator + '\'' +
                ", created='" + created + '\'' +
                ", updated='" + updated + '\'' +
                ", status=" + status +
                ", photo='" + photo + '\'' +
                ", type=" + reportTypeId +
                ", description='" + description + '\'' +
                ", osmNoteId='" + osmNoteId + '\'' +
                ", source='" + source + '\'' +
                ", tags='" + tags + '\'' +
                ", location=" + geoPoint +
                '}';
    }

    public String getFormattedCreated() {
        // Joda pattern "d MMMM" gives the day without padding and the full month name in the
        // default locale, for example "3 July". It returns an empty string when created is null.
        return created != null ? created.toString("d MMMM") : "";
    }

    @Override
    public DateTime getCreated() {
        return created;
    }

    public boolean hasPhoto() {
        // False for both null and "".
        return !Strings.isNullOrEmpty(photo);
    }

    public Photo toPhoto() {
        // The local variable hides the photo field, so this.photo is used to read the stored URL
        // string.
        Photo photo = new Photo();
        photo.description = this.description;
        photo.url = this.photo;
        return photo;
    }
}
