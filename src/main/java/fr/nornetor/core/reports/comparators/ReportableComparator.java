package fr.nornetor.core.reports.comparators;

import fr.nornetor.core.reports.Reportable;

import java.util.Comparator;

/**
 * Sorts reportables from the most recent to the oldest.
 */
public class ReportableComparator implements Comparator<Reportable> {

    /**
     * Negating the date comparison reverses natural order, so the newest item comes first. A null
     * creation date on the first item throws.
     */
    @Override
    public int compare(Reportable item1, Reportable item2) {
        return -item1.getCreated().compareTo(item2.getCreated());
    }
}
