/*
 * DBFlow converter that turns a GeoPoint into JSON text for its column and back, both ways through
 * GsonBuilders.getInstance().
 */
package fr.nornetor.core.common.repositories.dbflow.converters;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.nornetor.core.common.repositories.gson.converters.GsonBuilders;
import fr.nornetor.core.engine.GeoPoint;

/**
 * Stores a GeoPoint as JSON text through the shared Gson instance.
 */
public class GeoPointConverter extends TypeConverter<String, GeoPoint> {
    @Override
    public String getDBValue(GeoPoint geoPoint) {
        // The same Gson instance serves both directions, so any adapters it holds apply to reading
        // and writing alike.
        return GsonBuilders.getInstance().toJson(geoPoint);
    }

    @Override
    public GeoPoint getModelValue(String geoPointString) {
        return GsonBuilders.getInstance().fromJson(geoPointString, GeoPoint.class);
    }
}
