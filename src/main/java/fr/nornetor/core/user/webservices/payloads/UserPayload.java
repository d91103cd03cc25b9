/*
 * Maps the JSON body of the user endpoint onto the app's User. toUser copies the snake_case fields
 * of ParametersPayload into User.Parameters. When the body has no parameters object, the user's
 * parameters stay null until User.getParameters creates empty ones.
 */
package fr.nornetor.core.user.webservices.payloads;

import fr.nornetor.core.itinerary.ItineraryBikeProfile;
import fr.nornetor.core.user.ItineraryBikeType;
import fr.nornetor.core.user.User;

public class UserPayload {

    public static class ParametersPayload {
        public int average_speed;
        public ItineraryBikeProfile profile;
        public ItineraryBikeType bike_type;
    }

    public String id;
    public String username;
    public String email;
    public ParametersPayload parameters;

    public User toUser() {
        User user = new User();
        user.id = id;
        user.username = username;
        user.email = email;
        if (parameters != null) {
            user.getParameters().averageSpeed = parameters.average_speed;
            user.getParameters().profile = parameters.profile;
            user.getParameters().bikeType = parameters.bike_type;
        }
        return user;
    }

    @Override
    public String toString() {
        return "UserPayload{id='" + id + "', email='" + email + "'}";
    }
}
