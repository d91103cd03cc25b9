/*
 * Holds the decoded step list and converts it into a RideStepList of RideStep objects.
 */
package fr.nornetor.core.rides.webservices.payloads;

import fr.nornetor.core.geolocation.webservices.payloads.GeoPointPayload;
import fr.nornetor.core.rides.RideStep;
import fr.nornetor.core.rides.RideStepList;

import java.util.ArrayList;

public class RideStepListPayload extends ArrayList<RideStepListPayload.RideStepPayload> {

    public static class RideStepPayload {
        public int order;
        public String title;
        public String description;
        public GeoPointPayload geo_point;
    }

    public RideStepList toRideSteps() {
        RideStepList steps = new RideStepList();
        // Steps are added in list order; the order field is copied but not used to sort.
        for (RideStepPayload payload : this) {
            RideStep step = new RideStep();
            step.order = payload.order;
            step.title = payload.title;
            step.description = payload.description;
            // A missing geo point leaves geoPoint null, unlike ride set geometry, so readers must
            // check it.
            step.geoPoint = payload.geo_point != null ? payload.geo_point.toGeoPoint() : null;
            steps.add(step);
        }
        return steps;
    }
}
