/*
 * Shows the reviews of one report, sorted by ReviewComparator, in a list that fills this layout.
 * setReport stores the report and loads at once, and load can be called again later to refresh.
 * Reviews are fetched through the ReviewClient passed to the constructor.
 */
package fr.nornetor.views.reports;

import android.content.Context;
import android.widget.ListView;
import android.widget.RelativeLayout;

import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.reports.Review;
import fr.nornetor.core.reports.comparators.ReviewComparator;
import fr.nornetor.core.reports.webservices.ReviewClient;
import fr.nornetor.views.reports.adapters.ReviewListAdapter;

import java.util.Collections;
import java.util.List;

/**
 * The reviews (comments) written about one report, read with the client of the screen that shows them.
 */
public class MyReportsViewCommentsView extends RelativeLayout {

	protected ReviewClient reviewClient;

	protected ListView lstReviews;

	private Report report;

	public MyReportsViewCommentsView(Context context, ReviewClient reviewClient) {
		super(context);
		this.reviewClient = reviewClient;
		lstReviews = new ListView(context);
		// The list is the only child and fills the layout in both directions.
		addView(lstReviews, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setReport(Report report) {
		this.report = report;
		load();
	}

	public void load() {
		// A load before setReport does nothing, since there is no report to fetch for.
		if (report == null) {
			return;
		}
		// The id is sent as its decimal text, e.g. id 42 becomes "42".
		reviewClient.loadReportReviews("" + report.id, new NornetorCallback<List<Review>>() {
			@Override
			public void onSuccess(List<Review> reviews) {
				// The received list is sorted in place and shown through a fresh adapter; a failed
				// call keeps whatever was shown before.
				Collections.sort(reviews, new ReviewComparator());
				lstReviews.setAdapter(new ReviewListAdapter(getContext(), reviews));
			}

			@Override
			public void onFailure(ClientFailure failure) {
			}
		});
	}
}
