package fr.nornetor.views.reports;

import android.content.Context;
import android.widget.ListView;

import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.reports.Review;
import fr.nornetor.core.reports.comparators.ReviewComparator;
import fr.nornetor.core.reports.webservices.ReviewClient;
import fr.nornetor.injects.base.BaseRelativeLayout;
import fr.nornetor.views.reports.adapters.ReviewListAdapter;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The reviews (comments) written about one report.
 */
public class MyReportsViewCommentsView extends BaseRelativeLayout {

	@Inject protected ReviewClient reviewClient;

	protected ListView lstReviews;

	private Report report;

	public MyReportsViewCommentsView(Context context) {
		super(context);
		lstReviews = new ListView(context);
		addView(lstReviews, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setReport(Report report) {
		this.report = report;
		load();
	}

	public void load() {
		if (report == null) {
			return;
		}
		reviewClient.loadReportReviews("" + report.id, new NornetorCallback<List<Review>>() {
			@Override
			public void onSuccess(List<Review> reviews) {
				Collections.sort(reviews, new ReviewComparator());
				lstReviews.setAdapter(new ReviewListAdapter(context, reviews));
			}

			@Override
			public void onFailure(ClientFailure failure) {
			}
		});
	}
}
