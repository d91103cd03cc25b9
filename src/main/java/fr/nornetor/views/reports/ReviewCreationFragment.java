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

/**
 * Screen for writing a review (comment) on a report. Sending is answered by ReviewCreationFragment$1.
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
            reviewClient.sendReview(review, new ReviewCreationFragment$1(this));
        }
    }

    /**
     * Lets ReviewCreationFragment$1, which is not a subclass, post on the bus.
     */
    void post(Object event)
    {
        bus.post(event);
    }
}
