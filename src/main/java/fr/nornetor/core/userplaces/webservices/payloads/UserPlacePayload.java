/*
 * Translates between a UserPlace and the JSON shape of the places endpoints, with the point under
 * geo_point. fromUserPlace leaves id at 0, since the server assigns it. toUserPlace copies the id
 * back and turns a missing geo_point into a null point.
 */
package fr.nornetor.core.userplaces.webservices.payloads;

import fr.nornetor.core.geolocation.webservices.payloads.GeoPointPayload;
import fr.nornetor.core.userplaces.UserPlace;
import fr.nornetor.core.userplaces.UserPlaceType;

public class UserPlacePayload {
    public long id;
    public String title;
    public String address;
    public UserPlaceType type;
    public GeoPointPayload geo_point;

    public static UserPlacePayload fromUserPlace(UserPlace userPlace) {
        UserPlacePayload payload = new UserPlacePayload();
        payload.title = userPlace.title;
        payload.address = userPlace.address;
        payload.type = userPlace.type;
        payload.geo_point = new GeoPointPayload(userPlace.geoPoint);
        return payload;
    }

    public UserPlace toUserPlace() {
        UserPlace userPlace = new UserPlace();
        userPlace.id = id;
        userPlace.title = title;
        userPlace.address = address;
        userPlace.type = type;
        userPlace.geoPoint = geo_point != null ? geo_point.toGeoPoint() : null;
        return userPlace;
    }
}
