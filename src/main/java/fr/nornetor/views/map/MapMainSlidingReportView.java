/*
 * Shows a map report's description, address and creation date. setReport stores the report, logs a
 * view and calls init, which writes the three texts once the subclass has bound them. Before any
 * report is set, init writes nothing.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.common.base.Strings;

import fr.nornetor.R;
import fr.nornetor.core.reports.Report;

import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseRelativeLayout;

import javax.inject.Inject;

/**
 * Sliding panel of a map report: its description, address and date.
 */
public class MapMainSlidingReportView extends BaseRelativeLayout {

    @Inject
    protected Analytics analytics;

    public MapMainSlidingReportView(Context context) {
        super(context);
    }

    public MapMainSlidingReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected TextView txtReportDescription, txtReportAddress, txtReportDate;

    protected Report report;

    public void init() {
        if (report != null) {
            // A null or empty description shows the no_description text instead.
            txtReportDescription.setText(Strings.isNullOrEmpty(report.description) ? context.getString(R.string.no_description) : report.description);
            // A null address becomes an empty line.
            txtReportAddress.setText(Strings.nullToEmpty(report.address));
            // The date is blank when created is null; otherwise the report formats it.
            txtReportDate.setText(report.created != null ? report.getFormattedCreated() : "");
        }
    }

    public void setReport(Report report) {
        this.report = report;
        // Logged on every call.
        analytics.view("ReportSlideUp");
        init();
    }
}
