package fr.nornetor.core.itinerary;

import android.content.Context;

import fr.nornetor.core.R;

/**
 * How a cyclist rides, with the average speed in km/h used when the user gave none. The labels
 * come from the bike_profile_names array, index-aligned with the constant names in
 * bike_profile_values.
 */
public enum ItineraryBikeProfile
{
    BEGINNER(12),
    MEDIAN(16),
    SPORTY(20);

    private final double averageSpeed;

    ItineraryBikeProfile(double averageSpeed)
    {
        this.averageSpeed = averageSpeed;
    }

    public double getAverageSpeed()
    {
        return averageSpeed;
    }

    public static ItineraryBikeProfile getDefault()
    {
        return MEDIAN;
    }

    /**
     * Falls back to the constant name when the arrays do not list it.
     */
    public String toReadableString(Context context)
    {
        String[] values = context.getResources().getStringArray(R.array.bike_profile_values);
        String[] names = context.getResources().getStringArray(R.array.bike_profile_names);
        for (int i = 0; i < values.length && i < names.length; i++) {
            if (values[i].equals(name())) {
                return names[i];
            }
        }
        return name();
    }
}
