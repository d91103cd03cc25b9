package fr.nornetor.views.reports;

import fr.nornetor.R;
import fr.nornetor.core.common.webservices.ClientFailure;
import fr.nornetor.core.reports.Report;

/**
 * Callback for sending a report. On success it notifies the fragment before hiding the waiter; on
 * failure it hides the waiter and shows an alert.
 */
class MyReportsCreationCartographyFragment$1 implements fr.nornetor.core.common.webservices.NornetorCallback
{
  final MyReportsCreationCartographyFragment fragment;
  
  MyReportsCreationCartographyFragment$1(MyReportsCreationCartographyFragment fragment)
  {
    this.fragment = fragment;
  }
  
  public void onSuccess(Object o)
  {
    // A result that is not a Report makes this cast throw.
    onReportSent((Report) o);
  }
  
  public void onReportSent(Report report)
  {
    fragment.onReportSent();
    fragment.hideWaiter();
  }
  
  public void onFailure(ClientFailure failure)
  {
    fragment.hideWaiter();
    fragment.alert(R.string.error_report_sending);
  }
}
