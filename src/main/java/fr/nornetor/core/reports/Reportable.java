package fr.nornetor.core.reports;

import org.joda.time.DateTime;

/**
 * Something a user reported (a report, a cyclability rating), listed by creation date.
 */
public interface Reportable {

    DateTime getCreated();
}
