/*
 * Review calls: loading the reviews for one object id and sending one review, with the results
 * delivered through a NornetorCallback.
 */
package fr.nornetor.core.reports.webservices;

import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.reports.Review;

import java.util.List;

public interface ReviewClient {

    /**
     * Reviews written about one report.
     */
    void loadReportReviews(String objectId, NornetorCallback<List<Review>> callback);

    void sendReview(Review review, NornetorCallback<Review> callback);
}
