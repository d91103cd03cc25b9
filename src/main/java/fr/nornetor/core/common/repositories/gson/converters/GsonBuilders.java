package fr.nornetor.core.common.repositories.gson.converters;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.joda.time.DateTime;

/**
 * The one Gson set up for the app's JSON (stored columns, preferences, payloads): DateTime as its string form.
 */
public class GsonBuilders {

    private static Gson instance;

    public static Gson getInstance() {
        if (instance == null) {
            instance = new GsonBuilder()
                    .registerTypeAdapter(DateTime.class, new DateTimeGsonConverter())
                    .create();
        }
        return instance;
    }
}
