/*
 * Binds StatsFragment to its layout and lifecycle. onCreate registers the fragment with its own
 * view-change notifier and onViewCreated fires it. onViewChanged then looks up every view,
 * connects the close view to closeUnitStat, and runs baseAfterView and init. Display, waiter and
 * message calls are handed to the UI thread, while refreshStats runs on a background executor.
 * onDestroyView nulls every view reference, and the parent's null checks depend on that.
 */
package fr.nornetor.views.stats;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;

import fr.nornetor.R;
import fr.nornetor.core.stats.StatPeriod;
import fr.nornetor.core.stats.UserTraceStat;
import fr.nornetor.core.stats.UserTraceStatDataItem;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class StatsFragment_ extends StatsFragment
    implements HasViews, OnViewChangedListener
{


    /**
     * Owned by this instance: onCreate registers the fragment with it, and onViewCreated fires it.
     */
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the static registration targets it, then restores
        // the previous notifier after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        registerViewChangedListener(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView and after onDestroyView.
        if (rootView == null) {
            return null;
        }
        return rootView.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated here only when the parent returns no view; attaching it to the
        // container is left to the fragment manager.
        rootView = super.onCreateView(inflater, container, savedInstanceState);
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_stats, container, false);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the references cleared, the parent's null checks skip UI updates that arrive after
        // the view is gone.
        rootView = null;
        tabStatPeriods = null;
        txtCount = null;
        txtDistance = null;
        txtDistanceUnit = null;
        txtDuration = null;
        txtDurationUnit = null;
        txtAverageSpeed = null;
        txtAverageSpeedUnit = null;
        txtVerticalGain = null;
        txtVerticalGainUnit = null;
        txtClickToSeeMore = null;
        layCloseStat = null;
        viewData = null;
        layData = null;
        layNoData = null;
    }

    private void registerViewChangedListener(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Enables the options menu that onCreateOptionsMenu fills.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds views and calls init; this relies on rootView having
        // been set in onCreateView.
        viewChangedNotifier.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through findViewById on rootView, so a missing id leaves its field
        // null.
        tabStatPeriods = ((TabLayout) hasViews.findViewById(R.id.tab_stat_periods));
        txtCount = ((TextView) hasViews.findViewById(R.id.txt_count));
        txtDistance = ((TextView) hasViews.findViewById(R.id.txt_distance));
        txtDistanceUnit = ((TextView) hasViews.findViewById(R.id.txt_distance_unit));
        txtDuration = ((TextView) hasViews.findViewById(R.id.txt_duration));
        txtDurationUnit = ((TextView) hasViews.findViewById(R.id.txt_duration_unit));
        txtAverageSpeed = ((TextView) hasViews.findViewById(R.id.txt_average_speed));
        txtAverageSpeedUnit = ((TextView) hasViews.findViewById(R.id.txt_average_speed_unit));
        txtVerticalGain = ((TextView) hasViews.findViewById(R.id.txt_vertical_gain));
        txtVerticalGainUnit = ((TextView) hasViews.findViewById(R.id.txt_vertical_gain_unit));
        txtClickToSeeMore = ((TextView) hasViews.findViewById(R.id.txt_click_to_see_more));
        layCloseStat = ((ViewGroup) hasViews.findViewById(R.id.lay_close_stat));
        viewData = ((BarChart) hasViews.findViewById(R.id.view_data));
        layData = ((ViewGroup) hasViews.findViewById(R.id.lay_data));
        layNoData = ((ViewGroup) hasViews.findViewById(R.id.lay_no_data));
        // A tap calls closeUnitStat, which drops the bar selection and shows the totals again.
        if (layCloseStat != null) {
            layCloseStat.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    StatsFragment_.this.closeUnitStat();
                }

            }
            );
        }
        // init runs last, after every field is assigned, because it fills the tabs and starts the
        // first refresh.
        baseAfterView();
        init();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_stats, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void showWaiter() {
        // Posted to the UI thread with no delay, because refreshStats calls showWaiter from the
        // background executor. The other UI overrides below post in the same way.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StatsFragment_.super.showWaiter();
            }

        }
        , 0L);
    }

    /**
     * @see fr.nornetor.injects.base.BaseFragment
     */
    @Override
    public void hideWaiter() {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StatsFragment_.super.hideWaiter();
            }

        }
        , 0L);
    }

    /**
     * @see fr.nornetor.injects.base.BaseFragment
     */
    @Override
    protected void hideKeyboard() {
        // Unlike the other overrides, the keyboard is hidden only after a 100 ms delay.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StatsFragment_.super.hideKeyboard();
            }

        }
        , 100L);
    }

    /**
     * @see fr.nornetor.injects.base.BaseFragment
     */
    @Override
    public void alert(final int messageResId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StatsFragment_.super.alert(messageResId);
            }

        }
        , 0L);
    }

    /**
     * @see fr.nornetor.injects.base.BaseFragment
     */
    @Override
    public void inform(final int messageResId) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StatsFragment_.super.inform(messageResId);
            }

        }
        , 0L);
    }

    /**
     * @see fr.nornetor.views.stats.StatsFragment
     */
    @Override
    protected void displayGlobalStats(final UserTraceStat stats) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StatsFragment_.super.displayGlobalStats(stats);
            }

        }
        , 0L);
    }

    /**
     * @see fr.nornetor.views.stats.StatsFragment
     */
    @Override
    protected void displayUnitStats(final UserTraceStatDataItem dataItem) {
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StatsFragment_.super.displayUnitStats(dataItem);
            }

        }
        , 0L);
    }

    /**
     * @see fr.nornetor.views.stats.StatsFragment
     */
    @Override
    protected void displayStats(final boolean isGlobalStats, final String count, final long distance, final long duration, final double avgSpeed, final long verticalGain) {
        // super.displayGlobalStats and super.displayUnitStats call displayStats, so their call
        // also goes through this override and is handed to the UI thread executor again.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StatsFragment_.super.displayStats(isGlobalStats, count, distance, duration, avgSpeed, verticalGain);
            }

        }
        , 0L);
    }

    /**
     * @see fr.nornetor.views.stats.StatsFragment
     */
    @Override
    public void displayData(final UserTraceStat stats) {
        // Building and binding the chart all happens inside this UI-thread task.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                StatsFragment_.super.displayData(stats);
            }

        }
        , 0L);
    }

    /**
     * @see fr.nornetor.views.stats.StatsFragment
     */
    @Override
    public void refreshStats(final StatPeriod statPeriod) {
        // Runs the parent's refreshStats on a background executor, so the waiter call, the request
        // id increment and the StatsClient call all start off the UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    StatsFragment_.super.refreshStats(statPeriod);
                }
                catch (Throwable e) {
                    // Any throwable is passed to the default uncaught exception handler rather
                    // than left inside the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, StatsFragment>
    {


        @Override
        public StatsFragment build() {
            // Creates the subclass so that the binding and thread routing above apply; args holds
            // the arguments gathered by the builder.
            StatsFragment_ fragment_ = new StatsFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
