package fr.nornetor.core.reports.comparators;

import fr.nornetor.core.reports.Review;

import java.util.Comparator;

/**
 * Sorts reviews from the most recent to the oldest.
 */
public class ReviewComparator implements Comparator<Review> {

    /**
     * The first argument's date is compared to the second's and negated, so newer reviews sort
     * earlier whatever the parameter names suggest.
     */
    @Override
    public int compare(Review reviewRight, Review reviewLeft) {
        return -reviewRight.created.compareTo(reviewLeft.created);
    }
}
