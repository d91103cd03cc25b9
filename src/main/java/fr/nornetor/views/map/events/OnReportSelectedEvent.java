/*
 * Carries a selected report; the constructor leaves reportId null unless set directly.
 */
package fr.nornetor.views.map.events;

import fr.nornetor.core.reports.Report;

public class OnReportSelectedEvent
{
	public Report report;
	public String reportId;

	public OnReportSelectedEvent(Report report)
	{
		this.report = report;
	}
}
