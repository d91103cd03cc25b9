/*
 * One station as the server sends it, with snake_case keys; toBikeStation copies it into a
 * BikeStation, converting the location and the update time.
 */
package fr.nornetor.core.bikestations.webservices.payloads;

import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.common.webservices.payloads.DateTimePayload;
import fr.nornetor.core.geolocation.webservices.payloads.GeoPointPayload;

public class BikeStationPayload {
    public Long id;
    /**
     * A primitive long, so a missing provider comes out as 0 while a missing id stays null.
     */
    public long provider_id;
    public String label;
    public String address;
    public GeoPointPayload geo_point;
    public int capacity;
    public boolean is_bonus;
    public int available_bikes;
    public int available_places;
    public BikeStation.Status status;
    public String updated;

    public BikeStation toBikeStation() {
        BikeStation station = new BikeStation();
        station.id = id;
        station.providerId = provider_id;
        station.label = label;
        station.address = address;
        // A missing geo_point leaves the location null instead of throwing.
        station.location = geo_point != null ? geo_point.toGeoPoint() : null;
        station.capacity = capacity;
        station.isBonus = is_bonus;
        station.availableBikes = available_bikes;
        station.availablePlaces = available_places;
        station.status = status;
        station.updated = DateTimePayload.toDateTime(updated);
        return station;
    }
}
