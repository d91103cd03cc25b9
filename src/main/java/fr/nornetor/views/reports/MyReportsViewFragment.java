/*
 * Shows one report's address, description, date and optional photo, with its reviews below and a
 * button to add one. init fills the text views, loads the photo and adds a
 * MyReportsViewCommentsView that fetches the reviews. When the bus delivers an
 * AddReviewSuccessEvent, the review list is loaded again.
 */
package fr.nornetor.views.reports;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.otto.Subscribe;

import fr.nornetor.core.reports.Report;
import fr.nornetor.core.reports.webservices.ReviewClient;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseFragment;
import fr.nornetor.views.events.ShowFragmentEvent;
import fr.nornetor.views.reports.events.AddReviewSuccessEvent;

import javax.inject.Inject;

/**
 * Details of one report: photo, address, description, date, and its reviews with a button to add one.
 */
public class MyReportsViewFragment extends BaseFragment
{
    @Inject
    protected Analytics analytics;
    @Inject
    protected Picasso imageLoader;
    @Inject
    protected ReviewClient reviewClient;

    protected ImageView imgPhoto;

    protected TextView txtAddress;

    protected TextView txtDescription;

    protected TextView txtDate;

    protected ViewGroup layComments;

    protected Report report;

    protected MyReportsViewCommentsView commentsView;

    public void init()
    {
        analytics.view("ReportsView");

        // report must be set before init runs, since the text fields are filled straight from it.
        txtAddress.setText(report.address);
        txtDescription.setText(report.description);
        txtDate.setText(report.getFormattedCreated());

        if (report.hasPhoto())
        {
            imageLoader.load(report.toPhoto().url).into(imgPhoto);
        }

        // A new comments view is created and added each time init runs, and setReport starts its
        // first load.
        commentsView = new MyReportsViewCommentsView(context, reviewClient);
        layComments.addView(commentsView);
        commentsView.setReport(report);
    }

    public void addReview()
    {
        bus.post(new ShowFragmentEvent(ReviewCreationFragment_.builder().report(report).build()));
    }

    @Subscribe
    public void onReviewAdded(AddReviewSuccessEvent event)
    {
        // An event that arrives before init has created the comments view is ignored.
        if (commentsView != null)
        {
            commentsView.load();
        }
    }
}
