/*
 * Stores a GeoAddress in a text database column as JSON, using the shared Gson instance from
 * GsonBuilders for writing and reading, so a stored value reads back with the same settings.
 */
package fr.nornetor.core.common.repositories.dbflow.converters;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.nornetor.core.common.repositories.gson.converters.GsonBuilders;
import fr.nornetor.core.engine.GeoAddress;

public class GeoAddressConverter extends TypeConverter<String, GeoAddress> {
    @Override
    public String getDBValue(GeoAddress geoAddress) {
        return GsonBuilders.getInstance().toJson(geoAddress);
    }

    @Override
    public GeoAddress getModelValue(String geoAddressString) {
        return GsonBuilders.getInstance().fromJson(geoAddressString, GeoAddress.class);
    }
}
