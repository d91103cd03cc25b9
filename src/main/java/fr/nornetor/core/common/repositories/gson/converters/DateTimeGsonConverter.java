/*
 * Gson adapter that writes Joda DateTime values as ISO strings and reads them back. It stores a
 * null date as the literal text "null" rather than a JSON null.
 */
package fr.nornetor.core.common.repositories.gson.converters;

import com.google.common.base.Strings;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.joda.time.DateTime;

public class DateTimeGsonConverter extends TypeAdapter<DateTime> {

    @Override
    public DateTime read(JsonReader reader) throws IOException {
        String dateTime = reader.nextString();
        // Null, empty or "null" text in any letter case gives null, so "NULL" also reads as no
        // date. Any other text goes to the DateTime constructor as an ISO-8601 string.
        if (!Strings.isNullOrEmpty(dateTime) && (!dateTime.equalsIgnoreCase("null"))) {
            return new DateTime(dateTime);
        }
        return null;
    }

    @Override
    public void write(JsonWriter writer, DateTime dateTime) throws IOException {
        // Writing a null date as the string "null" keeps the token a string for nextString in
        // read.
        if (dateTime != null)
            writer.value(dateTime.toString());
        else writer.value("null");
    }
}
