/*
 * Builds the review row in code. build inflates the layout into the view, the view-change notifier
 * then binds the four child views, and init draws any review already set. The constructor
 * registers this view as listener on its own notifier, so binding stays tied to this instance.
 */
package fr.nornetor.views.reports;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import fr.nornetor.R;

public final class ReviewListItem_ extends ReviewListItem
    implements HasViews, OnViewChangedListener {

    private boolean alreadyInflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public ReviewListItem_(Context context) {
        super(context);
        registerViewChangedListener();
    }

    public static ReviewListItem build(Context context) {
        ReviewListItem_ reviewlistitem_ = new ReviewListItem_(context);
        // A view created with new does not get onFinishInflate from layout inflation, so build
        // calls it here to inflate and bind the children.
        reviewlistitem_.onFinishInflate();
        return reviewlistitem_;
    }

    public void onFinishInflate() {
        // The flag makes inflation happen once, even if onFinishInflate is called again later.
        if (!alreadyInflated) {
            alreadyInflated = true;
            inflate(getContext(), R.layout.view_review_list_item, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerViewChangedListener() {
        // Makes this instance's notifier the current one, registers this view with it, then puts
        // the previous notifier back.
        OnViewChangedNotifier onviewchangednotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(onviewchangednotifier);
    }

    public void hideLoader() {
        // Posts the parent hideLoader to the UI thread with no delay, so callers may invoke it
        // from any thread.
        UiThreadExecutor.runTask("", new Runnable() {

            public void run() {
                ReviewListItem_.super.hideLoader();
            }
        }
        , 0L);
    }

    public void onViewChanged(HasViews hasviews) {
        txtComment = (TextView)hasviews.findViewById(R.id.txtComment);
        viewUser = hasviews.findViewById(R.id.viewUser);
        viewOwner = hasviews.findViewById(R.id.viewOwner);
        imgCommentBackground = (ImageView)hasviews.findViewById(R.id.imgCommentBackground);
        init();
    }
}
