/*
 * Maps GeoAggloStats to and from a JSON string column for DBFlow. GsonBuilders supplies the same
 * Gson instance both ways, so stored text round-trips.
 */
package fr.nornetor.core.common.repositories.dbflow.converters;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.nornetor.core.common.repositories.gson.converters.GsonBuilders;
import fr.nornetor.core.geoagglos.GeoAggloStats;

public class GeoAggloStatsConverter extends TypeConverter<String, GeoAggloStats> {
    @Override
    public String getDBValue(GeoAggloStats geoAggloStats) {
        return GsonBuilders.getInstance().toJson(geoAggloStats);
    }

    @Override
    public GeoAggloStats getModelValue(String geoAggloStatsString) {
        // Text that is not valid JSON for GeoAggloStats makes Gson throw instead of returning a
        // value.
        return GsonBuilders.getInstance().fromJson(geoAggloStatsString, GeoAggloStats.class);
    }
}
