/*
 * Reads the user's ratings as a bare JSON array and converts each entry through
 * CyclabilityRatingPayload, keeping their order.
 */
package fr.nornetor.core.cyclability.webservices.payloads;

import fr.nornetor.core.cyclability.CyclabilityRating;

import java.util.ArrayList;
import java.util.List;

public class CyclabilityRatingListPayload extends ArrayList<CyclabilityRatingPayload> {

    public List<CyclabilityRating> toCyclabilityRatings() {
        // Presized to the entry count. An empty array gives an empty list, and a null entry
        // throws.
        List<CyclabilityRating> ratings = new ArrayList<>(this.size());
        for (CyclabilityRatingPayload payload : this) {
            ratings.add(payload.toCyclabilityRating());
        }
        return ratings;
    }
}
