package fr.nornetor.core.cyclability.webservices;

import fr.nornetor.core.common.webservices.NornetorCallback;
import fr.nornetor.core.cyclability.CyclabilityIntersection;
import fr.nornetor.core.cyclability.CyclabilityRating;
import fr.nornetor.core.cyclability.CyclabilityStreet;
import fr.nornetor.core.engine.GeoPoint;

import java.util.List;

public interface CyclabilityClient {

    /**
     * Intersections near a location, nearest first.
     */
    void getIntersections(GeoPoint location, NornetorCallback<List<CyclabilityIntersection>> callback);

    /**
     * Streets near a location, nearest first.
     */
    void getStreets(GeoPoint location, NornetorCallback<List<CyclabilityStreet>> callback);

    void createCyclabilityRating(CyclabilityRating cyclabilityRating, NornetorCallback<CyclabilityRating> callback);

    /**
     * Ratings given by the signed-in user.
     */
    void getUserCyclabilityRating(NornetorCallback<List<CyclabilityRating>> callback);
}
