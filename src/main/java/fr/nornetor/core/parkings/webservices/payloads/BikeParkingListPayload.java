/*
 * JSON body of the bike parking list: a list of entries with id, capacity and geo_point.
 * toBikeParkings turns them into new BikeParking models in the same order.
 */
package fr.nornetor.core.parkings.webservices.payloads;

import fr.nornetor.core.geolocation.webservices.payloads.GeoPointPayload;
import fr.nornetor.core.parkings.BikeParking;

import java.util.ArrayList;
import java.util.List;

public class BikeParkingListPayload extends ArrayList<BikeParkingListPayload.BikeParkingPayload> {

    public static class BikeParkingPayload {
        public long id;
        public int capacity;
        public GeoPointPayload geo_point;
    }

    public List<BikeParking> toBikeParkings() {
        List<BikeParking> parkings = new ArrayList<>(this.size());
        for (BikeParkingPayload payload : this) {
            BikeParking parking = new BikeParking();
            parking.id = payload.id;
            parking.capacity = payload.capacity;
            // A missing geo_point gives a parking with a null location, which
            // DBFlowBikeParkingRepository.inBounds leaves out.
            parking.location = payload.geo_point != null ? payload.geo_point.toGeoPoint() : null;
            parkings.add(parking);
        }
        return parkings;
    }
}
