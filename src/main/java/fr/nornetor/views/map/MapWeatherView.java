/*
 * Shows a small round weather badge on the map: an icon for current conditions, an icon for later
 * conditions, a warning panel and a progress bar. init sets the shadow background. Outside the
 * layout editor, it then either shows the warning or starts loadWeather, depending on the WEATHER
 * feature and the network. loadWeather sends an asynchronous OkHttp request and parses the reply
 * into Weather entries. Its callback then ends in displayNow and displayLater, or in warn. OkHttp
 * runs those callbacks off the main thread, and MapWeatherView_ overrides the view-touching
 * methods to run on the UI thread. The child view fields must already be assigned before init
 * runs.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.github.mathieudebrito.utils.Logs;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import fr.nornetor.Prefs;
import fr.nornetor.R;
import fr.nornetor.core.common.AppFeature;
import fr.nornetor.core.utils.Dialogs;
import fr.nornetor.core.utils.ExceptionsHandler;
import fr.nornetor.core.utils.Internet;
import fr.nornetor.injects.base.BaseFrameLayout;
import fr.nornetor.library.weather.JSONWeatherParser;
import fr.nornetor.library.weather.model.Weather;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;

public class MapWeatherView extends BaseFrameLayout {
    @Inject
    protected Picasso imageLoader;
    @Inject
    protected OkHttpClient client;

    protected ImageView imgWeatherNow;
    protected ImageView imgWeatherLater;
    protected ViewGroup layWeather;
    protected ViewGroup layWarn;
    protected TextView txtWarnMessage;
    protected ProgressBar pgbLoader;

    public MapWeatherView(Context context) {
        super(context);
    }

    public MapWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapWeatherView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {

        // setBackground exists only from API 16 (Jelly Bean). Older devices fall back to the
        // deprecated setBackgroundDrawable with the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(ContextCompat.getDrawable(context, R.drawable.background_shadow_circle));
        } else {
            setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.background_shadow_circle));
        }

        // isInEditMode is true in the layout editor preview, so the preview skips the feature,
        // network and preference checks.
        if (!isInEditMode()) {

            if (!AppFeature.WEATHER.isAvailable(context) || !Internet.isAvailable(context)) {
                // A disabled feature and a missing connection both end here: the warning panel
                // shows with empty text.
                warn("");
            } else {
                loadWeather();
            }

        }
    }

    public void refreshWeather() {
        // Unlike init, a missing connection here opens a dialog instead of showing the warning
        // panel, and the WEATHER feature is not checked.
        if (!Internet.isAvailable(context)) {
            Dialogs.notifyInternetNeeded(context);
        } else {
            loadWeather();
        }
    }

    public void loadWeather() {
        // When the preference is false, nothing happens and every panel keeps its current
        // visibility.
        if (Prefs.getBoolean(context, "show_weather_on_map")) {
            try {

                // Only the loader stays visible while the request is in flight. Each outcome below
                // then hides the loader again.
                layWeather.setVisibility(INVISIBLE);
                layWarn.setVisibility(INVISIBLE);
                pgbLoader.setVisibility(VISIBLE);

                Request request = new Request.Builder()
                        .url(context.getString(R.string.url_current_weather))
                        .build();

                // enqueue returns at once. The result arrives later through this callback, so code
                // after this call cannot rely on the weather being shown.
                client.newCall(request)
                        .enqueue(new Callback() {
                            @Override
                            public void onFailure(Request request, IOException e) {
                                Logs.debug(this, e.getMessage());
                                e.printStackTrace();
                                // A network failure shows the warning panel with empty text.
                                warn("");
                            }

                            @Override
                            public void onResponse(Response response) throws IOException {

                                Logs.debug(this, "onResponse");
                                // string() reads the whole body. If it throws an IOException, the
                                // exception leaves onResponse, and none of the warn calls below
                                // run.
                                String rawResult = response.body().string();

                                try {
                                    List<Weather> weatherList = JSONWeatherParser.getWeather(rawResult);
                                    // Index 0 is now and index 1 is later, so two entries are
                                    // needed. With fewer, the warning panel shows with empty
                                    // text.
                                    if (weatherList != null && weatherList.size() > 1) {
                                        displayNow(weatherList.get(0));
                                        displayLater(weatherList.get(1));
                                    } else {
                                        Logs.warn(this, "No Weather data retrieved");
                                        warn("");
                                    }

                                } catch (JSONException e) {
                                    // A body that is not valid JSON shows the warning panel like
                                    // any other failure.
                                    e.printStackTrace();
                                    warn("");
                                }
                            }
                        });
            } catch (Exception e) {
                // Only exceptions thrown while building or enqueuing the request reach this point;
                // exceptions inside the callback run later and are not caught here.
                ExceptionsHandler.handle(e);
            }
        }
    }

    public void warn(String message) {
        // INVISIBLE, rather than GONE, keeps layWeather's space, so the badge keeps its size
        // whichever panel is showing.
        layWarn.setVisibility(VISIBLE);
        layWeather.setVisibility(INVISIBLE);
        pgbLoader.setVisibility(INVISIBLE);
        txtWarnMessage.setText(message);
    }

    public void displayNow(Weather weather) {
        // displayNow and displayLater each make the weather panel visible, so either one alone
        // reveals it. The other icon keeps its previous image until its own call arrives.
        layWeather.setVisibility(VISIBLE);
        pgbLoader.setVisibility(INVISIBLE);
        (imageLoader.load(weather.currentCondition.getIcon())).into(imgWeatherNow);
    }

    public void displayLater(Weather weather) {
        layWeather.setVisibility(VISIBLE);
        pgbLoader.setVisibility(INVISIBLE);
        (imageLoader.load(weather.currentCondition.getIcon())).into(imgWeatherLater);
    }

    @Override
    public void setVisibility(int visibility) {
        //Reload weather when the view becomes visible
        if (visibility == VISIBLE && getVisibility() != VISIBLE) loadWeather();
        // This must come after the check above. Once the new value is applied, getVisibility()
        // would already return VISIBLE. Example: INVISIBLE to VISIBLE reloads; VISIBLE to VISIBLE
        // does not.
        super.setVisibility(visibility);
    }
}
