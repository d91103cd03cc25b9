/*
 * Holds one review with its rating, comment, timestamps and publication status, stored as a row
 * through its adapter. It points to the reviewed item through the string ids report, poi, ride or
 * rideset.
 */
package fr.nornetor.core.reports;

import com.raizlabs.android.dbflow.structure.BaseModel;

import fr.nornetor.core.common.PublicationStatus;

import java.io.Serializable;

import org.joda.time.DateTime;

public class Review extends BaseModel implements Serializable {

    /**
     * Rating bounds of 1 to 5; nothing in this class checks rating against them.
     */
    public final static Integer MIN_RATING_VALUE = 1;
    public final static Integer MAX_RATING_VALUE = 5;

    public long id;

    public String creator;

    public DateTime created;

    public DateTime updated;

    public Integer rating;

    public String comment;

    public PublicationStatus publicationStatus;

    /**
     * The adapter never writes or reads this field, so it is not persisted.
     */
    public boolean isCreator;

    public String report;
    public String poi;
    public String ride;
    public String rideset;

    public static Review fromReport(Report report) {
        Review review = new Review();
        // Stores the report id as text, so id 42 becomes "42"; all other fields keep their
        // defaults.
        review.report = "" + report.id;

        return review;
    }

    @Override
    public String toString() {
        // isCreator is left out of this text.
        return "Review{" +
                "id=" + id +
                ", creator='" + creator + '\'' +
                ", created=" + created +
                ", updated=" + updated +
                ", rating=" + rating +
                ", comment='" + comment + '\'' +
                ", publicationStatus=" + publicationStatus +
                ", report='" + report + '\'' +
                ", poi='" + poi + '\'' +
                ", ride='" + ride + '\'' +
                ", rideset='" + rideset + '\'' +
                '}';
    }
}
