/*
 * DBFlow converter that writes a DoubleList column as JSON text and reads it back through the
 * shared GsonBuilders instance.
 */
package fr.nornetor.core.common.repositories.dbflow.converters;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.nornetor.core.common.repositories.gson.converters.GsonBuilders;
import fr.nornetor.core.common.DoubleList;

/**
 * Stores a DoubleList as JSON text through the shared Gson instance.
 */
public class DoubleListConverter extends TypeConverter<String, DoubleList> {
    @Override
    public String getDBValue(DoubleList doubleList) {
        // A list holding 1.5 and 2.0 is stored as [1.5,2.0].
        return GsonBuilders.getInstance().toJson(doubleList);
    }

    @Override
    public DoubleList getModelValue(String doubleListString) {
        // Passing the concrete class makes Gson build a DoubleList.
        return GsonBuilders.getInstance().fromJson(doubleListString, DoubleList.class);
    }
}
