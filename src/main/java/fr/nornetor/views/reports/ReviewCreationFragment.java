/*
 * Lets the user write a comment on a report and sends it as a review. validate() refuses an empty
 * comment; otherwise it builds the review from the report, hides the keyboard, shows a waiter and
 * sends the review. ReviewSentCallback then hides the waiter and either shows an error, or thanks
 * the user, posts the new review and closes the screen.
 */
package fr.nornetor.views.reports;

import android.widget.EditText;

import com.google.common.base.Strings;
import com.melnykov.fab.FloatingActionButton;
import com.squareup.picasso.Picasso;

import fr.nornetor.R;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.reports.Review;
import fr.nornetor.core.reports.webservices.ReviewClient;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.injects.base.BaseFragment;
import fr.nornetor.views.map.NornetorMapView;

import javax.inject.Inject;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.utils.Toasts;
import fr.nornetor.views.events.PopFragmentEvent;
import fr.nornetor.views.reports.events.AddReviewSuccessEvent;

/**
 * Screen for writing a review (comment) on a report. Sending is answered by ReviewSentCallback.
 */
public class ReviewCreationFragment extends BaseFragment
{
    @Inject
    protected Picasso imageLoader;
    @Inject
    protected Analytics analytics;
    @Inject
    protected NornetorMapView mapView;
    @Inject
    protected ReviewClient reviewClient;

    protected EditText edtComment;

    protected FloatingActionButton btnSend;

    /**
     * The report the review is about; validate() builds the review from it.
     */
    protected Report report;

    public void init()
    {
        analytics.view("ReviewCreation");
    }

    /**
     * An empty comment is refused with a notice; otherwise the review is sent for the report.
     */
    public void validate()
    {
        String comment = edtComment.getText().toString();

        // Only null or zero-length text is refused, so a comment made only of spaces is still
        // sent.
        if (Strings.isNullOrEmpty(comment))
        {
            Dialogs.notify(context, getString(R.string.report_need_description));
        }
        else
        {
            Review review = Review.fromReport(report);
            review.comment = comment;

            hideKeyboard();
            showWaiter();
            // The callback keeps a reference to this fragment and hides the waiter on both
            // outcomes.
            reviewClient.sendReview(review, new ReviewSentCallback(this));
        }
    }

    /**
     * Lets ReviewSentCallback, which is not a subclass, post on the bus.
     */
    void post(Object event)
    {
        bus.post(event);
    }

    static class ReviewSentCallback implements fr.nornetor.core.common.webservices.NornetorCallback {

        final ReviewCreationFragment fragment;

        ReviewSentCallback(ReviewCreationFragment fragment) {
            super();
            this.fragment = fragment;
        }

        public void onFailure(ClientFailure failure) {
            fragment.hideWaiter();
            fragment.alert(R.string.error_report_sending);
        }

        public void onSuccess(Review review) {
            fragment.hideWaiter();
            Toasts.ok(fragment.getActivity(), R.string.report_sent_thanks);
            // The new review is posted first, then the screen is popped.
            fragment.post(new AddReviewSuccessEvent(review));
            fragment.post(new PopFragmentEvent());
        }

        /**
         * Entry point of the callback interface. The result is cast to Review, so a result of any
         * other type throws ClassCastException.
         */
        public void onSuccess(Object obj) {
            onSuccess((Review)obj);
        }
    }
}
