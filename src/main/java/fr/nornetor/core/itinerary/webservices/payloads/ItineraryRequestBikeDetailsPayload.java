/*
 * Copies the bike settings of an itinerary request into a payload object, keeping profile, bike
 * type and average speed unchanged.
 */
package fr.nornetor.core.itinerary.webservices.payloads;

import fr.nornetor.core.itinerary.ItineraryBikeProfile;
import fr.nornetor.core.itinerary.ItineraryRequest;
import fr.nornetor.core.user.ItineraryBikeType;

public class ItineraryRequestBikeDetailsPayload {
    public ItineraryBikeProfile profile;
    public ItineraryBikeType bikeType;
    /**
     * Unset values (null profile or type, zero speed) pass through unchanged; nothing here fills
     * them in.
     */
    public int averageSpeed;

    /**
     * Null details give null, and the body then goes without them.
     */
    public static ItineraryRequestBikeDetailsPayload fromItineraryRequestBikeDetails(ItineraryRequest.BikeDetails bikeDetails) {
        if (bikeDetails == null) {
            return null;
        }
        // The payload is a separate object, so later changes to the request's details do not reach
        // it; the enum values are shared references.
        ItineraryRequestBikeDetailsPayload payload = new ItineraryRequestBikeDetailsPayload();
        payload.profile = bikeDetails.profile;
        payload.bikeType = bikeDetails.bikeType;
        payload.averageSpeed = bikeDetails.averageSpeed;
        return payload;
    }

    @Override
    public String toString() {
        return "ItineraryRequestBikeDetailsPayload{" +
                "profile=" + profile +
                ", bikeType=" + bikeType +
                ", averageSpeed=" + averageSpeed +
                '}';
    }
}
