package fr.nornetor.core.common.repositories.dbflow.converters;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.nornetor.core.common.repositories.gson.converters.GsonBuilders;
import fr.nornetor.core.engine.GeoLineString;

/**
 * Stores a GeoLineString (a user trace's points) as JSON text through the shared Gson instance.
 */
public class GeoLineStringConverter extends TypeConverter<String, GeoLineString> {
    @Override
    public String getDBValue(GeoLineString geoLineString) {
        return GsonBuilders.getInstance().toJson(geoLineString);
    }

    @Override
    public GeoLineString getModelValue(String geoLineStringString) {
        return GsonBuilders.getInstance().fromJson(geoLineStringString, GeoLineString.class);
    }
}
