/*
 * Inflates the resume layout once, makes a tap on its buttons container call resumeNavigation(),
 * and then runs the parent's init(). A notifier registered in each constructor fires onViewChanged
 * after inflation. hideLoader is the only method routed to the main thread.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fr.nornetor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapNavigationResumeView_
    extends MapNavigationResumeView
    implements HasViews, OnViewChangedListener
{

    /**
     * Ensures the layout is inflated only the first time onFinishInflate runs.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MapNavigationResumeView_(Context context) {
        super(context);
        initNotifier();
    }

    public MapNavigationResumeView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    public MapNavigationResumeView_(Context context, AttributeSet attrs, int resId) {
        super(context, attrs, resId);
        initNotifier();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.map_nav_resume, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // Attaches the listener to this view's own notifier while it is briefly current, then
        // restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The container is looked up only to attach the tap handler; it is not kept in a field.
        View layButtons = hasViews.findViewById(R.id.layButtons);
        if (layButtons != null) {
            layButtons.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapNavigationResumeView_.this.resumeNavigation();
                }
            });
        }
        // Runs after the tap handler is attached.
        init();
    }

    @Override
    public void hideLoader() {
        // Defers the parent's hideLoader onto the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapNavigationResumeView_.super.hideLoader();
            }
        }, 0);
    }

}
