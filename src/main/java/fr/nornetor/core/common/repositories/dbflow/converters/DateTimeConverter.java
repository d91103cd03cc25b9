/*
 * DBFlow converter that stores a Joda DateTime as text and parses it back when a row is loaded.
 */
package fr.nornetor.core.common.repositories.dbflow.converters;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import org.joda.time.DateTime;

/**
 * Stores a DateTime as its ISO-8601 text, offset included.
 */
public class DateTimeConverter extends TypeConverter<String, DateTime> {
    @Override
    public String getDBValue(DateTime dateTime) {
        // toString gives ISO-8601 text that the string constructor in getModelValue parses back.
        return dateTime.toString();
    }

    @Override
    public DateTime getModelValue(String dateTimeString) {
        return new DateTime(dateTimeString);
    }
}
