/*
 * Adds layout inflation and view binding to ReportTypeGridButton for views built in code. The
 * constructor registers this view on its own notifier. build then calls onFinishInflate, which
 * inflates the report type item layout into this view, binds the image and text fields through
 * onViewChanged and calls init. hideLoader is re-posted to the UI thread.
 */
package fr.nornetor.views.reports;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import fr.nornetor.R;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReportTypeGridButton_
    extends ReportTypeGridButton
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards inflation, so a second onFinishInflate call, from build and from the framework, does
     * not add the layout twice.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    public ReportTypeGridButton_(Context context) {
        super(context);
        init_();
    }

    public static ReportTypeGridButton build(Context context) {
        ReportTypeGridButton_ instance = new ReportTypeGridButton_(context);
        // Views created in code do not get onFinishInflate from the framework, so build calls it
        // to inflate and bind.
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.report_type_item, this);
            viewNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // Swaps in this view's notifier only for the registration, then restores the previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        imgReportType = ((ImageView) hasViews.findViewById(R.id.imgReportType));
        txtReportType = ((TextView) hasViews.findViewById(R.id.txtReportType));
        // init runs right after binding, so a type that is already set is displayed; otherwise
        // display waits for setReportType.
        init();
    }

    @Override
    public void hideLoader() {
        // Can be called from any thread; the loader is hidden on the UI thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                ReportTypeGridButton_.super.hideLoader();
            }

        }
        , 0);
    }

}
