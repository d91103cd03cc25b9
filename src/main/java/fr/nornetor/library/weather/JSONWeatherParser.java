package fr.nornetor.library.weather;

import fr.nornetor.library.weather.model.Weather;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the forecast feed: a "list" of entries in time order, each with a "weather" array whose
 * first item gives the condition.
 */
public class JSONWeatherParser {

    public static List<Weather> getWeather(String data) throws JSONException {
        List<Weather> weatherList = new ArrayList<>();
        JSONArray list = new JSONObject(data).getJSONArray("list");
        for (int i = 0; i < list.length(); i++) {
            JSONObject condition = list.getJSONObject(i).getJSONArray("weather").getJSONObject(0);
            Weather weather = new Weather();
            weather.currentCondition.setIcon(condition.optString("icon"));
            weatherList.add(weather);
        }
        return weatherList;
    }
}
