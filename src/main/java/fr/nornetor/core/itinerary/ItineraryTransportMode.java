package fr.nornetor.core.itinerary;

import android.content.Context;

import fr.nornetor.core.R;

import java.util.ArrayList;

/**
 * Which modes are allowed comes from the string array resource nornetor_itineraries_allowed_modes.
 * It is read once and cached for the whole process.
 */
public enum ItineraryTransportMode
{
    BIKE,
    PEDESTRIAN;

    private static ArrayList<ItineraryTransportMode> cachedTransportModes = null;

    public boolean isAvailable(Context pContext)
    {
        return getAllowedTransportModes(pContext).contains(this);
    }

    public static ArrayList<ItineraryTransportMode> getAllowedTransportModes(Context pContext)
    {
        if (cachedTransportModes == null) {

            // The same list instance is returned on every call, so any caller that changes it
            // changes it for all later callers.
            cachedTransportModes = new ArrayList<>();
            String[] allModes = pContext.getResources().getStringArray(R.array.nornetor_itineraries_allowed_modes);

            for (String modeName : allModes) {
                // Each resource entry must match a constant name exactly, or valueOf throws
                // IllegalArgumentException.
                ItineraryTransportMode mode = ItineraryTransportMode.valueOf(modeName);
                cachedTransportModes.add(mode);
            }

        }

        return cachedTransportModes;
    }
}
