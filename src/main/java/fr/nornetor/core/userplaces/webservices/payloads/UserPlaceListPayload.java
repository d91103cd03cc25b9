/*
 * Takes the JSON array of places as a list of payloads and converts each one, in order, into a
 * UserPlace; an empty array gives an empty list.
 */
package fr.nornetor.core.userplaces.webservices.payloads;

import fr.nornetor.core.userplaces.UserPlace;

import java.util.ArrayList;
import java.util.List;

public class UserPlaceListPayload extends ArrayList<UserPlacePayload> {

    public List<UserPlace> toUserPlaces() {
        List<UserPlace> userPlaces = new ArrayList<>(this.size());
        for (UserPlacePayload payload : this) {
            userPlaces.add(payload.toUserPlace());
        }
        return userPlaces;
    }
}
