/*
 * Loads and posts reviews through a Retrofit-generated ReviewContract. Loading filters by up to
 * four ids sent as query values. Results go only to the NornetorCallback, with no AppBus event, so
 * with a null callback the outcome is dropped. Loading retries a retryable failure once, using a
 * boolean flag threaded through a private overload; sendReview does not retry.
 */
package fr.nornetor.core.reports.webservices;

import android.content.Context;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.account.AccountManager;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.CommonRetrofitCallback;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.reports.Review;
import fr.nornetor.core.reports.webservices.payloads.ReviewListPayload;
import fr.nornetor.core.reports.webservices.payloads.ReviewPayload;
import fr.nornetor.injects.bus.AppBus;

import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ReviewClientRetrofit implements ReviewClient {
    private Context context;
    private AppBus appBus;
    private ReviewContract reviewContract;
    private AccountManager accountManager;

    public ReviewClientRetrofit(Context context,
                                AppBus appBus,
                                RestAdapter restAdapter,
                                AccountManager accountManager) {
        this.context = context;
        this.appBus = appBus;
        this.reviewContract = restAdapter.create(ReviewContract.class);
        this.accountManager = accountManager;
    }

    /**
     * Reviews for one report: objectId becomes the report_id filter and the other three are null,
     * which Retrofit leaves out of the query string.
     */
    @Override
    public void loadReportReviews(String objectId, NornetorCallback<List<Review>> callback) {
        loadReviews(objectId, null, null, null, callback);
    }

    /**
     * Public entry point that starts a load with retried set to false, so one retry remains
     * available.
     */
    public void loadReviews(final String reportId,
                            final String rideId,
                            final String ridesetId,
                            final String poiId, final NornetorCallback<List<Review>> callback) {
        loadReviews(reportId, rideId, ridesetId, poiId, callback, false);
    }

    /**
     * Example: the first request fails with a retryable ClientFailure, so this calls itself with
     * retried=true. If that second request also fails, retryable or not, the failure goes to the
     * callback. A non-retryable first failure reaches the callback at once.
     */
    private void loadReviews(final String reportId,
                             final String rideId,
                             final String ridesetId,
                             final String poiId, final NornetorCallback<List<Review>> callback,
                             final boolean retried) {
        Logs.info(this, "reportId: " + reportId);
        reviewContract.getObjectReviews(
                reportId, rideId, ridesetId, poiId,
                new CommonRetrofitCallback<>(context, new Callback<ReviewListPayload>() {
                            @Override
                            public void success(ReviewListPayload payload, Response response) {
                                Logs.info(this, "payload: " + payload);

                                // The reviews are passed on as parsed; nothing is stored.
                                List<Review> reviews = payload.toReviews();
                                if (callback != null) {
                                    callback.onSuccess(reviews);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Logs.error(this, error.getMessage());
                                ClientFailure failure = ClientFailure.retrofit(context, error);

                                // A retryable failure repeats the request once with the same four
                                // filters and callback.
                                if (failure.isRetryable() && !retried) {
                                    loadReviews(reportId, rideId, ridesetId, poiId, callback, true);
                                } else if (callback != null) {
                                    callback.onFailure(failure);
                                }
                            }
                        }
                ));
    }

    @Override
    public void sendReview(Review review, final NornetorCallback<Review> callback) {
        Logs.info(this, "review:" + review);
        // A null review fails at once with a BAD_REQUEST ClientFailure and no request is sent;
        // without a callback nothing is reported.
        if (review == null) {
            ClientFailure failure = ClientFailure.failureType(ClientFailure.Type.BAD_REQUEST);
            if (callback != null) {
                callback.onFailure(failure);
            }
            return;
        }

        ReviewPayload reviewPayload = ReviewPayload.fromReview(review);
        reviewContract.createReview(
                reviewPayload,
                new CommonRetrofitCallback<ReviewPayload>(context, new Callback<ReviewPayload>() {
                            @Override
                            public void success(ReviewPayload payload, Response response) {
                                Logs.info(this, "payload: " + payload);

                                // The review delivered is rebuilt from the server's response
                                // payload, not the instance that was sent.
                                Review review = payload.toReview();
                                if (callback != null) {
                                    callback.onSuccess(review);
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                Logs.error(this, error.getMessage());
                                ClientFailure failure = ClientFailure.retrofit(context, error);

                                if (callback != null) {
                                    callback.onFailure(failure);
                                }
                            }
                        }
                ));
    }
}
