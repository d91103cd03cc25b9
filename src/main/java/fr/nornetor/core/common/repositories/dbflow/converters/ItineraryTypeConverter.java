/*
 * Stores an ItineraryType as its constant name in a text column, keeping null as null in both
 * directions.
 */
package fr.nornetor.core.common.repositories.dbflow.converters;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.nornetor.core.itinerary.ItineraryType;

public class ItineraryTypeConverter extends TypeConverter<String, ItineraryType> {
    @Override
    public String getDBValue(ItineraryType itineraryType) {
        return (itineraryType == null) ? null : itineraryType.toString();
    }

    @Override
    public ItineraryType getModelValue(String itineraryType) {
        // valueOf throws IllegalArgumentException for text that matches no constant name exactly.
        return (itineraryType == null) ? null : ItineraryType.valueOf(itineraryType);
    }
}
