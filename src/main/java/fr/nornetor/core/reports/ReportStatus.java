package fr.nornetor.core.reports;

/**
 * Processing state of a report. Stored by name().
 */
public enum ReportStatus {
    NEW,
    IN_PROGRESS,
    RESOLVED,
    CLOSED;
}
