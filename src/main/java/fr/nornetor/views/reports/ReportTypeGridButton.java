/*
 * Shows one report type as a title and an icon chosen from its code. setReportType stores the type
 * and calls init, which fills the views. init also runs right after the views are bound, and does
 * nothing if no type has been set yet.
 */
package fr.nornetor.views.reports;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import fr.nornetor.core.reports.ReportType;
import fr.nornetor.core.reports.ReportTypeCode;
import fr.nornetor.core.utils.Analytics;
import fr.nornetor.injects.base.BaseRelativeLayout;

import javax.inject.Inject;

/**
 * Display a button with report type description.
 */
public class ReportTypeGridButton extends BaseRelativeLayout
{
    @Inject
    protected Analytics analytics;

    protected ImageView imgReportType;

    protected TextView txtReportType;

    private ReportType reportType;

    public ReportTypeGridButton(Context context)
    {
        super(context);
    }

    /**
     * set the value and modify the button
     */
    public void init()
    {
        // A null type leaves the views as laid out, so init can run before setReportType without
        // touching them.
        if (reportType != null)
        {
            txtReportType.setText(reportType.title);
            // get the reportTypecode
            ReportTypeCode code = ReportTypeCode.lookup(reportType.code);

            // The icon comes from the ReportTypeCode matched to the type's code, not from the type
            // itself.
            imgReportType.setImageDrawable(code.getDrawable(context));
        }
    }

    public void setReportType(ReportType reportType)
    {
        this.reportType = reportType;
        init();
    }
}
