package fr.nornetor.core.common.repositories.dbflow.converters;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.nornetor.core.common.repositories.gson.converters.GsonBuilders;
import fr.nornetor.core.engine.Bounds;

/**
 * Stores Bounds (its four edges and midpoints) as JSON text through the shared Gson instance.
 */
public class BoundsConverter extends TypeConverter<String, Bounds> {
    @Override
    public String getDBValue(Bounds bounds) {
        return GsonBuilders.getInstance().toJson(bounds);
    }

    @Override
    public Bounds getModelValue(String boundsString) {
        return GsonBuilders.getInstance().fromJson(boundsString, Bounds.class);
    }
}
