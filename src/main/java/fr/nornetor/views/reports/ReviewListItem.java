/*
 * Shows one review as a speech-bubble row: the comment in quotes, a user marker, an owner marker
 * and a bubble background, all chosen by the review's creator flag. The child views must be bound
 * before init can draw anything, and setReview stores the review and redraws at once.
 */
package fr.nornetor.views.reports;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fr.nornetor.R;
import fr.nornetor.core.reports.Review;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseRelativeLayout;

import javax.inject.Inject;

public class ReviewListItem extends BaseRelativeLayout {

	@Inject protected Analytics analytics;
	
	protected TextView txtComment;
	protected View viewUser;
	protected View viewOwner;
	
	protected ImageView imgCommentBackground;
	
	private Review review;

	public ReviewListItem(Context context) {
		super(context);
	}
	
	/**
	 * With no review set it leaves the views untouched, so an early call, such as the one made
	 * right after binding, does nothing.
	 */
	public void init() {
		if (review != null) {
			txtComment.setText("\"" + review.comment + "\"");
			
			// A creator's review makes the user marker invisible, keeping its space, and removes
			// the owner marker from the layout; any other review shows both.
			viewUser.setVisibility(review.isCreator ? View.INVISIBLE : View.VISIBLE);
			viewOwner.setVisibility(review.isCreator ? View.GONE : View.VISIBLE);
			
			imgCommentBackground.setImageDrawable(review.isCreator ? ContextCompat.getDrawable(context, R.drawable.bulle_com_proprio) : ContextCompat.getDrawable(context, R.drawable.bulle_com_user));
		}
	}

	public void setReview(Review review) {
		this.review = review;
		
		init();
	}
}
