/*
 * Lists the user's reports and cyclability ratings together, ordered by ReportableComparator,
 * under a grid of the allowed report types. init fills the grid, sets both click handlers and
 * starts loadReports, which asks two clients at once. Each successful answer goes through
 * addReportables, which merges it into the shared reportables list, sorts again and gives the list
 * view a new adapter. Taps post a ShowFragmentEvent on the bus with the chosen creation or detail
 * screen. The view fields must be bound before init runs.
 */
package fr.nornetor.views.reports;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.cyclability.CyclabilityRating;
import fr.nornetor.core.cyclability.webservices.CyclabilityClient;
import fr.nornetor.core.reports.Report;
import fr.nornetor.core.reports.ReportType;
import fr.nornetor.core.reports.ReportTypeCode;
import fr.nornetor.core.reports.Reportable;
import fr.nornetor.core.reports.comparators.ReportableComparator;
import fr.nornetor.core.reports.repositories.ReportTypeRepository;
import fr.nornetor.core.reports.webservices.ReportClient;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.core.utils.Zones;
import fr.nornetor.injects.base.BaseFragment;
import fr.nornetor.views.events.ShowFragmentEvent;
import fr.nornetor.views.reports.adapters.ReportTypeGridAdapter;
import fr.nornetor.views.reports.adapters.ReportableAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

/**
 * The user's reports and cyclability ratings, newest first, under a grid of the report types the
 * user may create.
 */
public class MyReportsFragment extends BaseFragment
{
    @Inject
    protected Analytics analytics;
    @Inject
    protected ReportClient reportClient;
    @Inject
    protected CyclabilityClient cyclabilityClient;
    @Inject
    protected ReportTypeRepository reportTypeRepository;

    protected GridView grdReportTypes;

    protected ListView lstReports;

    /**
     * Shared by both load callbacks and the list click handler; a tapped position indexes into it,
     * so it must match the adapter's order.
     */
    protected List<Reportable> reportables = new ArrayList<>();

    public void init()
    {
        analytics.view("Reports");

        // Kept final so the grid handler maps a position to the same list the adapter shows.
        final List<ReportType> reportTypes = reportTypeRepository.allAllowed();
        grdReportTypes.setAdapter(new ReportTypeGridAdapter(context, reportTypes));
        grdReportTypes.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                createReport(reportTypes.get(position));
            }
        });

        lstReports.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Reportable reportable = reportables.get(position);
                // Ratings are in the list too but open nothing; only a Report has a detail screen.
                if (reportable instanceof Report)
                {
                    bus.post(new ShowFragmentEvent(MyReportsViewFragment_.builder().report((Report) reportable).build()));
                }
            }
        });

        loadReports();
    }

    /**
     * A cyclability type opens the rating screen, a cartographic issue the photo report, any other
     * type the plain report.
     */
    public void createReport(ReportType reportType)
    {
        // A code that maps to neither constant checked below falls through to the last branch.
        ReportTypeCode code = ReportTypeCode.lookup(reportType.code);

        if (code == ReportTypeCode.RATE_CYCLABILITY)
        {
            // The rating screen is given the center of the current zone as its address, not the
            // chosen type.
            bus.post(new ShowFragmentEvent(MyReportsCreationCyclabilityFragment_.builder().geoAddress(Zones.getCenter(context)).build()));
        }
        else if (code == ReportTypeCode.CARTOGRAPHIC_ISSUE)
        {
            bus.post(new ShowFragmentEvent(ReportCreationFragment_.builder().reportType(reportType).build()));
        }
        else
        {
            bus.post(new ShowFragmentEvent(MyReportsCreationCartographyFragment_.builder().reportType(reportType).build()));
        }
    }

    public void loadReports()
    {
        // A reload starts from an empty list; the two answers then arrive in either order, and
        // since each one sorts the whole list again, the final order is the same.
        reportables.clear();
        reportClient.getUserReports(new NornetorCallback<List<Report>>()
        {
            @Override
            public void onSuccess(List<Report> reports)
            {
                addReportables(reports);
            }

            // A failed call adds nothing, so the list shows only what the other call returned.
            @Override
            public void onFailure(ClientFailure failure)
            {
            }
        });

        cyclabilityClient.getUserCyclabilityRating(new NornetorCallback<List<CyclabilityRating>>()
        {
            @Override
            public void onSuccess(List<CyclabilityRating> ratings)
            {
                addReportables(ratings);
            }

            @Override
            public void onFailure(ClientFailure failure)
            {
            }
        });
    }

    public void addReportables(List<? extends Reportable> items)
    {
        // Answers that arrive when canUpdateUI is false or before the list is bound are dropped,
        // and no adapter is set.
        if (!canUpdateUI() || lstReports == null)
        {
            return;
        }
        reportables.addAll(items);
        Collections.sort(reportables, new ReportableComparator());
        // A new adapter over the same list is set on each merge, e.g. 3 reports and then 2 ratings
        // give adapters of 3 and then 5 rows.
        lstReports.setAdapter(new ReportableAdapter(context, reportables));
    }
}
