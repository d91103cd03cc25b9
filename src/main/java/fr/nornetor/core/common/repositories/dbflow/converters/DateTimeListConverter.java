package fr.nornetor.core.common.repositories.dbflow.converters;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import fr.nornetor.core.common.repositories.gson.converters.GsonBuilders;
import fr.nornetor.core.common.DateTimeList;

/**
 * Stores a DateTimeList (each DateTime as its string form) as JSON text through the shared Gson instance.
 */
public class DateTimeListConverter extends TypeConverter<String, DateTimeList> {
    @Override
    public String getDBValue(DateTimeList dateTimeList) {
        return GsonBuilders.getInstance().toJson(dateTimeList);
    }

    @Override
    public DateTimeList getModelValue(String dateTimeListString) {
        return GsonBuilders.getInstance().fromJson(dateTimeListString, DateTimeList.class);
    }
}
