/*
 * DBFlow converter that saves a GeoMultiLineString as JSON text using the shared Gson instance and
 * rebuilds the object from that text when a row is loaded.
 */
package fr.nornetor.core.common.repositories.dbflow.converters;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.nornetor.core.common.repositories.gson.converters.GsonBuilders;
import fr.nornetor.core.engine.GeoMultiLineString;

/**
 * Stores a GeoMultiLineString as JSON text through the shared Gson instance.
 */
public class GeoMultiLineStringConverter extends TypeConverter<String, GeoMultiLineString> {
    @Override
    public String getDBValue(GeoMultiLineString geoMultiLineString) {
        return GsonBuilders.getInstance().toJson(geoMultiLineString);
    }

    @Override
    public GeoMultiLineString getModelValue(String geoMultiLineStringString) {
        // The class token tells Gson which type to build; the text must have the shape getDBValue
        // wrote.
        return GsonBuilders.getInstance().fromJson(geoMultiLineStringString, GeoMultiLineString.class);
    }
}
