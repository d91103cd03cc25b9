package fr.nornetor.core.user;

import com.google.common.base.Strings;

import fr.nornetor.core.itinerary.ItineraryBikeProfile;

/**
 * A signed-in user and their itinerary preferences.
 */
public class User {

    public String id;
    public String username;
    public String email;
    public Parameters parameters;

    /**
     * Defaults for the itineraries the user asks for. An averageSpeed of 0 means none was set; an
     * unset profile or bike type reads as the default one.
     */
    public static class Parameters {
        public int averageSpeed;
        public ItineraryBikeProfile profile;
        public ItineraryBikeType bikeType;

        public int getAverageSpeed() {
            return averageSpeed;
        }

        public ItineraryBikeProfile getProfile() {
            return profile != null ? profile : ItineraryBikeProfile.getDefault();
        }

        public ItineraryBikeType getBikeType() {
            return bikeType != null ? bikeType : ItineraryBikeType.getDefault();
        }

        @Override
        public String toString() {
            return "Parameters{averageSpeed=" + averageSpeed + ", profile=" + profile + ", bikeType=" + bikeType + "}";
        }
    }

    public String getId() {
        return id;
    }

    /**
     * Never null: a user without parameters gets empty ones.
     */
    public Parameters getParameters() {
        if (parameters == null) {
            parameters = new Parameters();
        }
        return parameters;
    }

    /**
     * The username, or the part of the email before "@" when there is no username.
     */
    public String getShortUsername() {
        if (!Strings.isNullOrEmpty(username)) {
            return username;
        }
        return email != null && email.contains("@") ? email.substring(0, email.indexOf('@')) : Strings.nullToEmpty(email);
    }

    @Override
    public String toString() {
        return "User{" +
                "id='" + id + '\'' +
                ", username='" + username + '\'' +
                ", email='" + email + '\'' +
                ", parameters=" + parameters +
                '}';
    }
}
