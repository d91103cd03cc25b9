/*
 * Shows a user's trace statistics for a chosen period. One tab per displayable StatPeriod triggers
 * refreshStats, which asks StatsClient for totals and per-unit data. On success it fills the
 * summary text views and a bar chart of distance per day or per month. Tapping a bar shows that
 * bar's unit in the summary, and clearing the selection or calling closeUnitStat restores the
 * totals kept in currentStats. View fields are assigned before init runs, and the display methods
 * skip their work while those views are null; a request counter drops responses that a newer
 * request has overtaken.
 */
package fr.nornetor.views.stats;

import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mathieudebrito.utils.Logs;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import fr.nornetor.R;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.stats.StatPeriod;
import fr.nornetor.core.stats.StatUnit;
import fr.nornetor.core.stats.UserTraceStat;
import fr.nornetor.core.stats.UserTraceStatDataItem;
import fr.nornetor.core.stats.webservices.StatsClient;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.utils.Distances;
import fr.nornetor.core.utils.Durations;
import fr.nornetor.core.utils.Strings;
import fr.nornetor.injects.base.BaseFragment;
import fr.nornetor.views.common.Titlable;
import fr.nornetor.views.common.charts.DayAxisValueFormatter;
import fr.nornetor.views.common.charts.MonthXAxisFormatter;

import java.util.ArrayList;

import javax.inject.Inject;

import org.joda.time.DateTime;

/**
 * Implements Titlable so the host can show the localized statistics title.
 */
public class StatsFragment extends BaseFragment implements Titlable {

    @Inject protected Analytics analytics;
    @Inject protected StatsClient statsClient;

    @Override public String getTitle() {
        return context.getString(R.string.title_statistics);
    }

    /**
     * View fields start null, are assigned once the layout is bound, and go back to null when the
     * view is destroyed, which is why the display methods check them.
     */
    protected TabLayout tabStatPeriods;

    protected TextView txtCount;
    protected TextView txtDistance;
    protected TextView txtDistanceUnit;
    protected TextView txtDuration;
    protected TextView txtDurationUnit;
    protected TextView txtAverageSpeed;
    protected TextView txtAverageSpeedUnit;
    protected TextView txtVerticalGain;
    protected TextView txtVerticalGainUnit;

    protected TextView txtClickToSeeMore;

    protected ViewGroup layCloseStat;

    protected BarChart viewData;
    protected ViewGroup layData;
    protected ViewGroup layNoData;

    /** Call after view binding */
    public void init() {
        // Loads tabs
        for(StatPeriod statPeriod : StatPeriod.displayableValues()) {
            // Each tab stores the period's enum name as its tag, so the listener can recover the
            // period with StatPeriod.valueOf.
            tabStatPeriods.addTab(tabStatPeriods.newTab().setTag(statPeriod.name()).setText(statPeriod.toReadableString(context)));
        }

        // The listener is added after the tabs, so TabLayout's automatic selection of the first
        // added tab fires no callback, and the first period is loaded explicitly below.
        // Reselecting the current tab does not refresh.
        tabStatPeriods.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                StatPeriod statPeriod = StatPeriod.valueOf(tab.getTag().toString());
                refreshStats(statPeriod);
            }
            @Override public void onTabUnselected(TabLayout.Tab tab) {}
            @Override public void onTabReselected(TabLayout.Tab tab) {}
        });

        // Loads first period
        StatPeriod statPeriod = StatPeriod.displayableValues().get(0);
        refreshStats(statPeriod);
    }

    /** Incremented on each request so that only the latest response is displayed. */
    private int lastRequestId;

    /**
     * Shows the waiter, then requests stats for the period; the callback fills the summary and the
     * chart. Calls can overlap when tabs change quickly.
     */
    public void refreshStats(final StatPeriod statPeriod) {
        showWaiter();
        // Example: tapping two tabs in a row gives ids 1 and 2. If the first response arrives
        // last, its id 1 no longer equals lastRequestId, so it is dropped.
        final int requestId = ++lastRequestId;

        // All-time stats are grouped by month and every other period by day, matching the two
        // chart branches in displayData.
        StatUnit statUnit = statPeriod == StatPeriod.ALL_TIME ? StatUnit.MONTH : StatUnit.DAY;

        statsClient.getTracesStats(statPeriod, statUnit, new NornetorCallback<UserTraceStat>() {
            @Override public void onSuccess(UserTraceStat stats) {
                // A stale response returns before hideWaiter, so the waiter stays up until the
                // newer request answers.
                if(requestId != lastRequestId) return;
                showStats(stats);
            }

            public void showStats(UserTraceStat stats) {
                hideWaiter();

                // Kept so that closing a bar selection can restore the totals without a new
                // request.
                currentStats = stats;
                displayGlobalStats(currentStats);
                displayData(stats);
            }

            // This path skips the request id check, so any failing request hides the waiter,
            // including an outdated one.
            @Override public void onFailure(ClientFailure failure) {
                Logs.error(this, failure.getMessage());
                hideWaiter();
            }
        });
    }

    // --------------------------- GLOBAL AND DETAIL STATS -------------------------------------- //

    protected UserTraceStat currentStats;

    /**
     * The count text is the count followed by the localized "times" word. Passing true shows the
     * see-more hint and hides the close view.
     */
    protected void displayGlobalStats(UserTraceStat stats) {
        displayStats(true, stats.count + " " + context.getString(R.string.stats_times), stats.distance, stats.duration, stats.avgSpeed, stats.verticalGain);
    }

    /**
     * Uses the same layout as the totals, but the count also carries the item's unit in
     * parentheses, and the close view is shown instead of the hint.
     */
    protected void displayUnitStats(UserTraceStatDataItem dataItem) {
        displayStats(false, dataItem.count + " " + context.getString(R.string.stats_times) + "(" + dataItem.unit + ")", dataItem.distance, dataItem.duration, dataItem.avgSpeed, dataItem.verticalGain);
    }

    protected void displayStats(boolean isGlobalStats, String count, long distance, long duration, double avgSpeed, long verticalGain) {
        // txtCount stands in for every bound view because they are all assigned and cleared
        // together; after onDestroyView the call does nothing.
        if(txtCount != null) {
            txtClickToSeeMore.setVisibility(isGlobalStats ? View.VISIBLE : View.GONE);
            layCloseStat.setVisibility(isGlobalStats ? View.GONE : View.VISIBLE);

            txtCount.setText(count + "");

            // The formatted string holds both number and unit. Element 0 of the split goes to the
            // value view and element 1 to the unit view, and duration and vertical gain are split
            // the same way.
            String[] tabDistance = Strings.splitNumbersAndStrings(Distances.format(distance, true));
            txtDistance.setText(tabDistance[0]);
            txtDistanceUnit.setText(tabDistance[1]);

            String[] tabDuration = Strings.splitNumbersAndStrings(Durations.format(duration, true));
            txtDuration.setText(tabDuration[0]);
            txtDurationUnit.setText(tabDuration[1]);

            // The cast truncates, so an average of 23.8 is shown as 23.
            txtAverageSpeed.setText(((int) avgSpeed) + "");

            String[] tabGain = Strings.splitNumbersAndStrings(Distances.format(verticalGain, true));
            txtVerticalGain.setText(tabGain[0]);
            txtVerticalGainUnit.setText(tabGain[1]);
        }
    }

    public void closeUnitStat() {
        // Passing false clears the highlight without calling onNothingSelected, so the next line
        // restores the totals directly.
        viewData.highlightValue(null, false);
        displayGlobalStats(currentStats);
    }

    // --------------------------- DATA CHART --------------------------------------------------- //

    public void displayData(final UserTraceStat stats) {
        // Skipped when the chart views are not bound, for example when a response arrives after
        // the view was destroyed.
        if(layData == null) return;

        // With no items the chart is hidden and the no-data view is shown, but the chart keeps
        // whatever data it already had.
        if(stats.data == null || stats.data.isEmpty()) {
            Logs.error(StatsFragment.this, "Data is empty");
            layData.setVisibility(View.GONE);
            layNoData.setVisibility(View.VISIBLE);
        }
        else {
            layData.setVisibility(View.VISIBLE);
            layNoData.setVisibility(View.GONE);

            // Generates ride data
            ArrayList<BarEntry> values = new ArrayList<>();
            ArrayList<String> labels = new ArrayList<>();

            IAxisValueFormatter formatter = null;

            // Both month periods build one bar per day of the month being shown, and ALL_TIME
            // builds one bar per month. Any other period leaves values empty and formatter null.
            if(stats.period == StatPeriod.LAST_MONTH || stats.period == StatPeriod.CURRENT_MONTH) {
                // Collects data for each day
                DateTime currentDateTime = new DateTime();
                if(stats.period == StatPeriod.LAST_MONTH) currentDateTime = currentDateTime.minusMonths(1);

                // Uses the length of the target month, so a 28-day month gives x positions 0 to
                // 27.
                int daysOfMonth = currentDateTime.dayOfMonth().getMaximumValue();

                for(int i=0 ; i<daysOfMonth ; i++) {
                    String label = currentDateTime.getYear() + "-" + currentDateTime.getMonthOfYear() + "-" + i;

                    // Get data
                    int index = 0;
                    BarEntry barEntry = null;
                    // A linear scan for the item whose getDay() equals i; the first match wins,
                    // and index then holds its position in stats.data. Example: a match at
                    // position 3 gives a bar at x = i whose data is 3.
                    for(UserTraceStatDataItem userTraceStatDataItem : stats.data) {
                        if(userTraceStatDataItem.getDay() == i) {
                            barEntry = new BarEntry(i, userTraceStatDataItem.distance);
                            barEntry.setData(index);
                            break;
                        }
                        index++;
                    }

                    // Days without an item get a zero-height bar tagged -1, which the selection
                    // listener ignores.
                    if(barEntry == null) {
                        barEntry = new BarEntry(i, 0);
                        barEntry.setData(-1);
                    }

                    labels.add(label);
                    values.add(barEntry);
                }

                // Joda months run from 1, so subtracting 1 passes the formatter a month that
                // starts from 0.
                formatter = new DayAxisValueFormatter(currentDateTime.getMonthOfYear() - 1);
            }
            else if(stats.period == StatPeriod.ALL_TIME){
                // Collects data for each month
                DateTime currentDateTime = new DateTime();

                // Both ends default to the current year and are then read from the first and last
                // items, so the range follows the order of stats.data. A year of -1 keeps the
                // default.
                int firstYear = currentDateTime.getYear(), lastYear = currentDateTime.getYear();

                if(stats.data.size() > 0) {
                    firstYear = stats.data.get(0).getYear() != -1 ? stats.data.get(0).getYear() : firstYear;
                    lastYear = stats.data.get(stats.data.size()-1).getYear() != -1 ? stats.data.get(stats.data.size()-1).getYear() : lastYear;
                }

                for(int year=firstYear ; year<lastYear+1 ; year++) {
                    for(int month=0 ; month<12 ; month++) {
                        String label = year + "-" + month;
                        // x runs on across years. With firstYear Y, month 3 of year Y+1 gets x =
                        // 12 + 3 = 15. month runs 0 to 11 and is compared with getMonth() as is.
                        int x = (year - firstYear) * 12 + month;

                        // Get data
                        int index = 0;
                        BarEntry barEntry = null;
                        for(UserTraceStatDataItem userTraceStatDataItem : stats.data) {
                            if(userTraceStatDataItem.getYear() == year && userTraceStatDataItem.getMonth() == month) {
                                barEntry = new BarEntry(x, userTraceStatDataItem.distance);
                                barEntry.setData(index);
                                break;
                            }
                            index++;
                        }

                        if(barEntry == null) {
                            barEntry = new BarEntry(x, 0);
                            barEntry.setData(-1);
                        }

                        Logs.debug(StatsFragment.this, label + " : " + barEntry.getY());
                        labels.add(label);
                        values.add(barEntry);
                    }
                }

                // Receives the same firstYear and lastYear that were used to build x.
                formatter = new MonthXAxisFormatter(firstYear, lastYear);
            }

            // Displays data
            BarDataSet set1 = new BarDataSet(values, "Altimetry");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setColor(ContextCompat.getColor(context, R.color.ch_last_altimetry));
            set1.setHighLightColor(ContextCompat.getColor(context, R.color.ch_map_point_selected));
            set1.setHighLightAlpha(255);
            set1.setDrawValues(false);

            // Creates dataset
            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);

            // Create data
            BarData data = new BarData(dataSets);
            // Bar width is in x-axis units, so 0.9 leaves a gap of 0.1 between neighbouring bars.
            data.setBarWidth(0.9f);

            // description text
            Description desc = new Description();
            // An empty description removes the chart's default description text.
            desc.setText("");
            viewData.setDescription(desc);

            // no legend, no double tap zoom
            viewData.getLegend().setEnabled(false);
            viewData.setDoubleTapToZoomEnabled(false);
            viewData.setDragEnabled(true);

            viewData.setPinchZoom(true);
            viewData.setScaleEnabled(true);

            // grid, markers and background
            viewData.setDrawGridBackground(false);
            viewData.setDrawMarkerViews(false);
            viewData.setBackgroundColor(ContextCompat.getColor(context, R.color.do_contrast));

            viewData.getAxisLeft().setEnabled(false);
            viewData.getAxisLeft().setDrawAxisLine(false);
            viewData.getAxisLeft().setStartAtZero(false);

            // Only the right axis is drawn. Its axis minimum of 0, set below, replaces the
            // setStartAtZero(false) calls.
            YAxis rightAxis = viewData.getAxisRight();
            rightAxis.setDrawGridLines(false);
            rightAxis.setDrawAxisLine(false);
            rightAxis.setStartAtZero(false);
            // Two labels, not forced, each formatted with Distances.format like the summary
            // values.
            rightAxis.setLabelCount(2, false);
            rightAxis.setValueFormatter(new IAxisValueFormatter() {
                @Override public String getFormattedValue(float value, AxisBase axis) {
                    return Distances.format(value, true);
                }
            });
            // Leaves 15 percent of the space above the tallest bar.
            rightAxis.setSpaceTop(15f);
            rightAxis.setAxisMinimum(0f); // this replaces setStartAtZero(true)

            XAxis xAxis = viewData.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setLabelCount(4, false);
            // formatter is still null for periods other than the two handled above.
            xAxis.setValueFormatter(formatter);

            // selecting a bar shows the stats of its unit
            viewData.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override public void onValueSelected(Entry e, Highlight h) {
                    // The entry data is the index into stats.data set while building, or -1 for an
                    // empty bar. It reads the stats captured for this chart, not currentStats.
                    int index =  (int) e.getData();
                    if(index != -1) {
                        Logs.debug(this, "selected : " + e.getX() + ", " + stats.data.get(index));

                        UserTraceStatDataItem dataItem = stats.data.get(index);
                        displayUnitStats(dataItem);
                    }
                }

                // Deselecting restores the totals from currentStats.
                @Override public void onNothingSelected() {
                    displayGlobalStats(currentStats);
                }
            });

            // refresh
            viewData.setData(data);
            // Redraws the chart with the new data.
            viewData.invalidate();
        }
    }
}
