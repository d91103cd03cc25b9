/*
 * Carries the user's ratings from a successful load, as given to the constructor.
 */
package fr.nornetor.core.cyclability.webservices.events;

import fr.nornetor.core.cyclability.CyclabilityRating;

import java.util.List;

public class GetMyCyclabilityRatingsSuccessEvent {

    public final List<CyclabilityRating> ratings;

    public GetMyCyclabilityRatingsSuccessEvent(List<CyclabilityRating> ratings) {
        this.ratings = ratings;
    }
}
