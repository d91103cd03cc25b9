package fr.nornetor.views.reports.events;

import fr.nornetor.core.reports.Review;

/**
 * Posted once a review has been sent, so the screens listing reviews can show it.
 */
public class AddReviewSuccessEvent {

    public final Review review;

    public AddReviewSuccessEvent(Review review) {
        this.review = review;
    }
}
