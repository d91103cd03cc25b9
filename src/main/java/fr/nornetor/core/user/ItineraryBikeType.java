package fr.nornetor.core.user;

import android.content.Context;

import fr.nornetor.core.R;

/**
 * The bike a user rides: their own or a bike-share one. The labels come from the bike_type_keys
 * array, index-aligned with the constant names in bike_type_values.
 */
public enum ItineraryBikeType {
    TRADITIONAL(R.drawable.ic_bike_type_traditional),
    BSS(R.drawable.ic_bike_type_bss);

    private final int imageResource;

    ItineraryBikeType(int imageResource) {
        this.imageResource = imageResource;
    }

    public static ItineraryBikeType getDefault() {
        return TRADITIONAL;
    }

    public int toImageResource() {
        return imageResource;
    }

    /**
     * Falls back to the constant name when the arrays do not list it.
     */
    public String toReadableString(Context context) {
        String[] values = context.getResources().getStringArray(R.array.bike_type_values);
        String[] names = context.getResources().getStringArray(R.array.bike_type_keys);
        for (int i = 0; i < values.length && i < names.length; i++) {
            if (values[i].equals(name())) {
                return names[i];
            }
        }
        return name();
    }
}
