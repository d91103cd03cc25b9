/*
 * Converts between payload date strings and Joda DateTime, turning space-separated text into ISO
 * UTC form.
 */
package fr.nornetor.core.common.webservices.payloads;

import com.google.common.base.Strings;

import org.joda.time.DateTime;

public class DateTimePayload {

    public static DateTime toDateTime(String value){
        if (value!=null && value.contains(" ")){
            // Each space becomes T, and a trailing Z marks the result as UTC.
            value = value.replace(" ", "T")+"Z";
        }
        return !Strings.isNullOrEmpty(value) ? new DateTime(value): null;
    }

    public static String fromDateTime(DateTime value){
        return  (value != null) ? value.toString() : null;
    }
}
