/*
 * Wraps the page so each step runs on its own thread: loadInformation runs on a background
 * executor, while showLoader, displayInformation and hideLoader are queued onto the main thread.
 * Each queued call goes through a task object and a static forwarder to the base method, which
 * skips the override and so is not queued again. Views are bound once, when onFinishInflate first
 * inflates the layout and notifies this view, and init() runs after that.
 */
package fr.nornetor.views.pois.details;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.nornetor.R;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates view_poi_details_information, binds its views and the phone tap, loads the lines in
 * the background and replays the loader and display calls on the main thread through the
 * PoiDetailsInformationPageView_$N forwarders.
 */
public final class PoiDetailsInformationPageView_
    extends PoiDetailsInformationPageView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated twice if onFinishInflate is called again.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public PoiDetailsInformationPageView_(Context context) {
        super(context);
        initNotifier();
    }

    public PoiDetailsInformationPageView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.view_poi_details_information, this);
            // Triggers onViewChanged, which binds the fields the base class reads; setPoi needs
            // this to have run first.
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // registerOnViewChangedListener adds to whichever notifier is current, so this view's
        // notifier is swapped in for the call and the previous one is put back afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        layPoiInformation = (LinearLayout) hasViews.findViewById(R.id.layPoiInformation);
        txtPoiPhone = (TextView) hasViews.findViewById(R.id.txtPoiPhone);
        // The tap handler is attached only when the layout holds a phone view.
        if (txtPoiPhone != null) {
            txtPoiPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PoiDetailsInformationPageView_.this.call();
                }
            });
        }
        init();
    }

    /**
     * The nested tasks reach the base implementations through these forwarders and the private
     * super methods; calling the public overrides below would only queue the call again.
     */
    static void callSuperShowLoader(PoiDetailsInformationPageView_ view) {
        view.superShowLoader();
    }

    static void callSuperDisplayInformation(PoiDetailsInformationPageView_ view, List items) {
        view.superDisplayInformation(items);
    }

    static void callSuperHideLoader(PoiDetailsInformationPageView_ view) {
        view.superHideLoader();
    }

    private void superShowLoader() {
        super.showLoader();
    }

    @SuppressWarnings("unchecked")
    private void superDisplayInformation(List items) {
        super.displayInformation(items);
    }

    private void superHideLoader() {
        super.hideLoader();
    }

    @Override
    public void showLoader() {
        // Queued with no delay, and setPoi calls this before loadInformation starts, so the loader
        // exists before the background load queues displayInformation.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                new ShowLoaderTask(PoiDetailsInformationPageView_.this).run();
            }
        }, 0);
    }

    @Override
    public void hideLoader() {
        // This is reached from the base displayInformation, so the dismissal is queued one more
        // main-thread turn after the lines are shown.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                new HideLoaderTask(PoiDetailsInformationPageView_.this).run();
            }
        }, 0);
    }

    @Override
    public void displayInformation(final List<String> items) {
        // The list built on the background thread is handed to the main thread by reference inside
        // the task.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                new DisplayInformationTask(PoiDetailsInformationPageView_.this, items).run();
            }
        }, 0);
    }

    @Override
    public void loadInformation() {
        // The base method reads poi and builds the lines here, off the main thread; its
        // displayInformation call then lands in the override above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PoiDetailsInformationPageView_.super.loadInformation();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * Holds the view so that run() can later forward to callSuperShowLoader.
     */
    static class ShowLoaderTask
    {
      final PoiDetailsInformationPageView_ view;

      ShowLoaderTask(PoiDetailsInformationPageView_ view)
      {
        this.view = view;
      }

      public void run()
      {
        PoiDetailsInformationPageView_.callSuperShowLoader(view);
      }
    }

    /**
     * Holds the view so that run() can later forward to callSuperHideLoader.
     */
    static class HideLoaderTask
    {
      final PoiDetailsInformationPageView_ view;

      HideLoaderTask(PoiDetailsInformationPageView_ view)
      {
        this.view = view;
      }

      public void run()
      {
        PoiDetailsInformationPageView_.callSuperHideLoader(view);
      }
    }

    /**
     * Captures the view and the item list so that run() passes both to callSuperDisplayInformation.
     */
    static class DisplayInformationTask
    {
      final PoiDetailsInformationPageView_ view;
      final List items;

      DisplayInformationTask(PoiDetailsInformationPageView_ view, List items)
      {
        this.view = view;
        this.items = items;
      }

      public void run()
      {
        PoiDetailsInformationPageView_.callSuperDisplayInformation(view, items);
      }
    }
}
