/*
 * Fills a grid with one button per report type. Recycled buttons are reused and pointed at the
 * type for their position. The bus field is filled from the dependency graph when the adapter is
 * built.
 */
package fr.nornetor.views.reports.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import fr.nornetor.R;
import fr.nornetor.core.reports.ReportType;
import fr.nornetor.injects.GraphRetriever;
import fr.nornetor.injects.bus.AppBus;
import fr.nornetor.views.reports.ReportTypeGridButton;
import fr.nornetor.views.reports.ReportTypeGridButton_;

import java.util.List;

import javax.inject.Inject;

public class ReportTypeGridAdapter extends ArrayAdapter<ReportType> {
	
	@Inject protected AppBus bus;
	
	private Context context;
	
	private List<ReportType> reportTypes;
	
	public ReportTypeGridAdapter(Context context, List<ReportType> reportTypes) {
		super(context, R.layout.adapter_reporter_grid_button, reportTypes);
		
		// Injection runs first, so bus is set before any other method of the adapter can run.
		GraphRetriever.from(context).inject(this);
		
		this.context = context;
		
		this.reportTypes = reportTypes;
	}

	@Override
	public ReportType getItem(int location) {
		return reportTypes.get(location);
	}
	
	public int getCount() {
		return this.reportTypes.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ReportType reportType = reportTypes.get(position);
		
		ReportTypeGridButton reportTypeButton;

		if (convertView == null) {
			reportTypeButton = ReportTypeGridButton_.build(context);
			
		} else {
			reportTypeButton = (ReportTypeGridButton) convertView;
		}
		
		// The tag is set to the type's code before setReportType redraws the button, so a recycled
		// button never keeps the previous type's code.
		reportTypeButton.setTag(reportType.code);
		reportTypeButton.setReportType(reportType);
		
		return reportTypeButton;
	}
}
