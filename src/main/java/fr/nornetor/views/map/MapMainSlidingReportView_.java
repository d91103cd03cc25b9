/*
 * Connects the report panel's layout to MapMainSlidingReportView. The constructors register this
 * view on its own OnViewChangedNotifier, onFinishInflate inflates the layout once and fires that
 * notifier, and onViewChanged binds the three texts and calls init.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import fr.nornetor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates map_main_sliding_report and binds its texts.
 */
public final class MapMainSlidingReportView_
    extends MapMainSlidingReportView
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops the layout from being inflated twice.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MapMainSlidingReportView_(Context context) {
        super(context);
        initNotifier();
    }

    public MapMainSlidingReportView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.map_main_sliding_report, this);
            // Fires onViewChanged after the children are added.
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // Makes this view's notifier current only for the registration, then restores the previous
        // one, so other views being built are not affected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        txtReportDescription = (TextView) hasViews.findViewById(R.id.txtReportDescription);
        txtReportAddress = (TextView) hasViews.findViewById(R.id.txtReportAddress);
        txtReportDate = (TextView) hasViews.findViewById(R.id.txtReportDate);
        // Runs after binding; it writes nothing until a report is set.
        init();
    }

}
