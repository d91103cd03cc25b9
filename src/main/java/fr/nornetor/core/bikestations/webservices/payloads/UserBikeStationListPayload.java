/*
 * Array of favourite-station entries; toUserBikeStations converts each to a UserBikeStation in
 * order, giving an empty list for an empty array.
 */
package fr.nornetor.core.bikestations.webservices.payloads;

import fr.nornetor.core.bikestations.UserBikeStation;

import java.util.ArrayList;
import java.util.List;

public class UserBikeStationListPayload extends ArrayList<UserBikeStationPayload> {

    public List<UserBikeStation> toUserBikeStations() {
        List<UserBikeStation> userBikeStations = new ArrayList<>(this.size());
        for (UserBikeStationPayload payload : this) {
            userBikeStations.add(payload.toUserBikeStation());
        }
        return userBikeStations;
    }
}
