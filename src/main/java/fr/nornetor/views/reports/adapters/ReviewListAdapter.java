/*
 * Lists reviews as rows built by ReviewListItem_, one per review in the list given at
 * construction. A recycled row is reused and given its new review, which redraws it through
 * setReview.
 */
package fr.nornetor.views.reports.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import fr.nornetor.R;
import fr.nornetor.core.reports.Review;
import fr.nornetor.injects.GraphRetriever;
import fr.nornetor.injects.bus.AppBus;
import fr.nornetor.views.reports.ReviewListItem;
import fr.nornetor.views.reports.ReviewListItem_;

import java.util.List;

import javax.inject.Inject;

public class ReviewListAdapter extends ArrayAdapter<Review> {
	
	@Inject protected AppBus bus;
	
	private Context context;
	
	private List<Review> reviews;
	
	public ReviewListAdapter(Context context, List<Review> reviews) {
		super(context, R.layout.item_review_list, reviews);
		
		// Injection runs before the fields are stored, so bus is set from the dependency graph.
		GraphRetriever.from(context).inject(this);
		
		this.context = context;
		
		this.reviews = reviews;
	}

	@Override
	public Review getItem(int location) {
		return reviews.get(location);
	}
	
	public int getCount() {
		return this.reviews.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Review review = reviews.get(position);
		
		ReviewListItem reviewListItem;

		if (convertView == null) {
			// build inflates and binds the row's views before setReview is called, so init finds
			// them ready.
			reviewListItem = ReviewListItem_.build(context);
			
		} else {
			reviewListItem = (ReviewListItem) convertView;
		}
		
		reviewListItem.setReview(review);
		
		return reviewListItem;
	}
}
