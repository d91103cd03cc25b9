/*
 * Fragment subclass for the cyclability rating screen that finds its views, wires their clicks,
 * reads the GeoAddress argument and moves waiter and alert calls onto the UI thread. onCreate
 * reads the arguments and registers this object for view notification, and onCreateView supplies
 * the root view. onViewCreated then fires onViewChanged, which binds the fields, attaches the
 * listeners and calls baseAfterView and init, in that order. FragmentBuilder_ writes the argument
 * under the same key that injectFragmentArguments reads.
 */
package fr.nornetor.views.reports;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melnykov.fab.FloatingActionButton;

import fr.nornetor.R;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.views.common.spinnerwheel.AbstractWheel;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass that binds views and reads arguments. Create it through builder() so that the arguments are set.
 */
public final class MyReportsCreationCyclabilityFragment_
    extends MyReportsCreationCyclabilityFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root of the layout; findViewById searches only inside it, and it is null before onCreateView
     * and after onDestroyView.
     */
    private View rootView;
    /**
     * Notifier owned by this instance, so view-changed callbacks go to the listeners registered on
     * it rather than on another fragment's notifier.
     */
    private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener in initFragment adds to whichever notifier is current, so
        // this instance's notifier is swapped in first and the previous one is restored after
        // super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
        // Arguments are read before super.onCreate, so geoAddress is already set for anything the
        // parent class does there.
        initFragment(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // With no view yet or any more, lookups return null, so callers must expect a missing
        // view.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the parent class wins; only when it returns null is the fixed layout
        // inflated, with attachToRoot false so the container is not given the view here.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_my_reports_creation_cyclability, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the view references lets the old hierarchy go; onViewChanged sets each field
        // again when a new view is created.
        rootView = null;
        layMap = null;
        btnSwitchStreetsAndIntersections = null;
        txtNoResults = null;
        pgbLoader = null;
        whlSpinner = null;
        imgVoteUp = null;
        imgVoteDown = null;
        btnSend = null;
    }

    private void initFragment(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged on the listeners of this instance's notifier, which include this
        // fragment, now that findViewById can search the root.
        viewNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A missing id leaves the field null, and a widget of another type in the layout makes the
        // cast throw ClassCastException.
        layMap = ((ViewGroup) hasViews.findViewById(R.id.layMap));
        btnSwitchStreetsAndIntersections = ((Button) hasViews.findViewById(R.id.btnSwitchStreetsAndIntersections));
        txtNoResults = ((TextView) hasViews.findViewById(R.id.txtNoResults));
        pgbLoader = ((ProgressBar) hasViews.findViewById(R.id.pgbLoader));
        whlSpinner = ((AbstractWheel) hasViews.findViewById(R.id.whlSpinner));
        imgVoteUp = ((ImageView) hasViews.findViewById(R.id.imgVoteUp));
        imgVoteDown = ((ImageView) hasViews.findViewById(R.id.imgVoteDown));
        btnSend = ((FloatingActionButton) hasViews.findViewById(R.id.btnSend));
        {
            // Only views that were found get a click listener; a missing one simply has no
            // handler.
            View view = btnSwitchStreetsAndIntersections;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        displayIntersectionsOrStreets();
                    }

                }
                );
            }
        }
        {
            View view = imgVoteUp;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        voteUp();
                    }

                }
                );
            }
        }
        {
            View view = imgVoteDown;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        voteDown();
                    }

                }
                );
            }
        }
        {
            View view = btnSend;
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        send();
                    }

                }
                );
            }
        }
        // init runs after every field and listener is in place, so it can use them.
        baseAfterView();
        init();
    }

    private void injectFragmentArguments() {
        Bundle bundle = this.getArguments();
        if (bundle!= null) {
            if (bundle.containsKey("extra_geoaddress")) {
                // Missing arguments or a missing key leave geoAddress as it was.
                this.geoAddress = ((GeoAddress)(bundle.getSerializable("extra_geoaddress")));
            }
        }
    }

    @Override
    public void showWaiter() {
        // The parent's showWaiter is queued on the UI thread with no delay, so this override may
        // be called from any thread, such as a network callback.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyReportsCreationCyclabilityFragment_.super.showWaiter();
            }

        }
        , 0);
    }

    @Override
    public void hideWaiter() {
        // Same hand-off to the UI thread as showWaiter, for the parent's hideWaiter.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyReportsCreationCyclabilityFragment_.super.hideWaiter();
            }

        }
        , 0);
    }

    @Override
    public void alert(final int resId) {
        // resId is final so the runnable can capture it; the parent's alert then runs on the UI
        // thread.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                MyReportsCreationCyclabilityFragment_.super.alert(resId);
            }

        }
        , 0);
    }

    /**
     * The args Bundle filled by the setter methods becomes the new fragment's arguments; build()
     * returns this subclass typed as the parent.
     */
    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MyReportsCreationCyclabilityFragment>
    {


        @Override
        public MyReportsCreationCyclabilityFragment build() {
            MyReportsCreationCyclabilityFragment_ fragment_ = new MyReportsCreationCyclabilityFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ geoAddress(GeoAddress geoAddress) {
            // Stored under extra_geoaddress, the key injectFragmentArguments reads back in
            // onCreate.
            args.putSerializable("extra_geoaddress", geoAddress);
            return this;
        }

    }

}
