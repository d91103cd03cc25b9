/*
 * Carries a review between the web service and the Review model. fromReview fills only rating,
 * comment, the creator flag and the report, ride, rideset and poi references, leaving id, creator,
 * dates and publication status null. toReview copies every field back, parsing the id string to a
 * long and the date strings through DateTimePayload. ReviewListPayload calls toReview for each
 * element of a list.
 */
package fr.nornetor.core.reports.webservices.payloads;

import fr.nornetor.core.common.PublicationStatus;
import fr.nornetor.core.common.webservices.payloads.DateTimePayload;
import fr.nornetor.core.reports.Review;

public class ReviewPayload {
    /**
     * Kept as a String in the payload and parsed to a long only in toReview.
     */
    public String id;
    public String creator;
    public String created;
    public String updated;
    /**
     * Boxed, so it can hold null; it is copied to and from Review without conversion.
     */
    public Integer rating;
    public String comment;
    public boolean is_creator;
    public PublicationStatus publicationStatus;
    public String report;
    public String ride;
    public String poi;
    public String rideset;

    public static ReviewPayload fromReview(Review review) {
        ReviewPayload reviewPayload = new ReviewPayload();
        reviewPayload.rating = review.rating;
        reviewPayload.comment = review.comment;
        reviewPayload.is_creator = review.isCreator;
        reviewPayload.report = review.report;
        reviewPayload.ride = review.ride;
        reviewPayload.rideset = review.rideset;
        reviewPayload.poi = review.poi;
        return reviewPayload;
    }

    public Review toReview() {
        Review review = new Review();
        // id must hold decimal text, e.g. "42" becomes 42L; Long.parseLong throws
        // NumberFormatException for null or non-numeric text, which stops the whole conversion.
        review.id = Long.parseLong(id);
        review.creator = creator;

        review.created = DateTimePayload.toDateTime(created);
        review.updated = DateTimePayload.toDateTime(updated);

        review.rating = rating;
        review.comment = comment;
        review.isCreator = is_creator;
        review.publicationStatus = publicationStatus;
        review.report = report;
        review.poi = poi;
        review.ride = ride;
        review.rideset = rideset;

        return review;
    }

    @Override
    public String toString() {
        return "ReviewPayload{" +
                "id=" + id +
                ", creator='" + creator + '\'' +
                ", icCreator='" + is_creator + '\'' +
                ", created='" + created + '\'' +
                ", updated='" + updated + '\'' +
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
