package fr.nornetor.core.itinerary;

import android.content.Context;

import fr.nornetor.core.R;

/**
 * Kind of route the server computed. The labels come from the itinerary_title_names array,
 * index-aligned with the constant names in itinerary_title_values.
 */
public enum ItineraryTitle
{
    RECOMMENDED,
    FASTEST,
    SAFEST,
    LEISURE;

    /**
     * Falls back to the constant name when the arrays do not list it.
     */
    public String toReadableString(Context context)
    {
        String[] values = context.getResources().getStringArray(R.array.itinerary_title_values);
        String[] names = context.getResources().getStringArray(R.array.itinerary_title_names);
        for (int i = 0; i < values.length && i < names.length; i++) {
            if (values[i].equals(name())) {
                return names[i];
            }
        }
        return name();
    }
}
