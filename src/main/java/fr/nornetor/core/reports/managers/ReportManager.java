/*
 * Contract for loading report data and tracking readiness; load and firstLaunch signal completion
 * through ReportManagerListener.onReportsLoaded.
 */
package fr.nornetor.core.reports.managers;

public interface ReportManager {
    public boolean isDirty();

    public boolean isEnabled();
    public boolean isAvailable();

    public void load(ReportManagerListener listener);
    public void firstLaunch(ReportManagerListener listener);
    void setAsReady();

    boolean isReady();

    public interface ReportManagerListener {
        public void onReportsLoaded();
    }
}
