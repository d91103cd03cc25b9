/*
 * A list of review payloads that converts itself into Review objects in the same order by calling
 * toReview on each element; an empty list gives an empty list.
 */
package fr.nornetor.core.reports.webservices.payloads;

import fr.nornetor.core.reports.Review;

import java.util.ArrayList;
import java.util.List;

public class ReviewListPayload extends ArrayList<ReviewPayload> {
    public List<Review> toReviews() {
        List<Review> reviews = new ArrayList<>(this.size());
        for (ReviewPayload reviewPayload : this) {
            reviews.add(reviewPayload.toReview());
        }
        return reviews;
    }
}
