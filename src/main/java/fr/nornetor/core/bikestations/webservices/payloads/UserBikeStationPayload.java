/*
 * A favourite entry as exchanged with the server: built from a UserBikeStation for a request body,
 * read back into one.
 */
package fr.nornetor.core.bikestations.webservices.payloads;

import fr.nornetor.core.bikestations.UserBikeStation;

public class UserBikeStationPayload {
    public Long id;
    public Long bike_station;

    public UserBikeStationPayload(UserBikeStation userBikeStation) {
        // Only the station id is set; id stays null.
        bike_station = userBikeStation.idBikeStation;
    }

    public UserBikeStation toUserBikeStation() {
        UserBikeStation userBikeStation = new UserBikeStation();
        userBikeStation.idBikeStation = bike_station;
        return userBikeStation;
    }
}
