/*
 * DBFlow converter that stores an IdList column as JSON text and reads it back, both through the
 * shared Gson instance.
 */
package fr.nornetor.core.common.repositories.dbflow.converters;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.nornetor.core.common.repositories.gson.converters.GsonBuilders;
import fr.nornetor.core.common.IdList;

/**
 * Stores an IdList as JSON text through the shared Gson instance.
 */
public class IdListConverter extends TypeConverter<String, IdList> {
    @Override
    public String getDBValue(IdList idList) {
        // Ids 3 and 7 are stored as [3,7].
        return GsonBuilders.getInstance().toJson(idList);
    }

    @Override
    public IdList getModelValue(String idListString) {
        return GsonBuilders.getInstance().fromJson(idListString, IdList.class);
    }
}
