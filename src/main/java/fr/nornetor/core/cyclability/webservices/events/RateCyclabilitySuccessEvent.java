/*
 * Carries the rating the server returned after a successful create.
 */
package fr.nornetor.core.cyclability.webservices.events;

import fr.nornetor.core.cyclability.CyclabilityRating;

public class RateCyclabilitySuccessEvent {

    public final CyclabilityRating rating;

    public RateCyclabilitySuccessEvent(CyclabilityRating rating) {
        this.rating = rating;
    }
}
