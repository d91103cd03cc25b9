/*
 * Builds the concrete weather badge. The first onFinishInflate inflates lay_map_weather, and
 * onViewChanged then binds the six child views, wires both panels' clicks to refreshWeather and
 * calls init. Each constructor registers this instance on its own OnViewChangedNotifier. Overrides
 * for the loader, the toast, loadWeather, warn and both display methods re-post the parent method
 * to the UI thread with no delay. Calls from OkHttp's background callbacks therefore reach the
 * views on the main thread.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import fr.nornetor.R;
import fr.nornetor.library.weather.model.Weather;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MapWeatherView_
    extends MapWeatherView
    implements HasViews, OnViewChangedListener
{

    /**
     * Makes the first onFinishInflate the only one that inflates. A repeat call would otherwise
     * add a second copy of the layout's children.
     */
    private boolean injected_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public MapWeatherView_(Context context) {
        super(context);
        registerViewListener();
    }

    public MapWeatherView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        registerViewListener();
    }

    public MapWeatherView_(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        registerViewListener();
    }

    @Override
    public void onFinishInflate() {
        if (!injected_) {
            injected_ = true;
            // With this view as root, the layout's children are attached directly to this
            // FrameLayout.
            inflate(getContext(), R.layout.lay_map_weather, this);
            // Triggers onViewChanged on this view, which is the listener registered during
            // construction.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void registerViewListener() {
        // replaceNotifier swaps in this instance's notifier and returns the one that was current.
        // Registration therefore lands on this view's own notifier, and the previous notifier is
        // put back afterwards.
        OnViewChangedNotifier temp = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(temp);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // findViewById returns null for an id missing from the layout. Only the two panels are
        // null-checked below; the other fields are stored as they are.
        imgWeatherNow = ((ImageView) hasViews.findViewById(R.id.img_weather_now));
        imgWeatherLater = ((ImageView) hasViews.findViewById(R.id.img_weather_later));
        layWeather = ((ViewGroup) hasViews.findViewById(R.id.lay_weather));
        layWarn = ((ViewGroup) hasViews.findViewById(R.id.lay_warn));
        txtWarnMessage = ((TextView) hasViews.findViewById(R.id.txt_warn_message));
        pgbLoader = ((ProgressBar) hasViews.findViewById(R.id.pgb_loader));
        if (layWeather != null) {
            layWeather.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping either panel, whether weather or warning, retries the load through
                    // refreshWeather.
                    MapWeatherView_.this.refreshWeather();
                }
            });
        }
        if (layWarn != null) {
            layWarn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    MapWeatherView_.this.refreshWeather();
                }
            });
        }
        // init comes last because warn and loadWeather use the fields bound above. init itself
        // runs at once, but the warn or loadWeather it calls are the posted overrides, so their
        // work happens on a later UI-thread pass.
        init();
    }

    @Override
    public void showLoader() {
        // A delay of 0 still queues the task, so the parent method runs after the current
        // UI-thread work finishes, not inside this call.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapWeatherView_.super.showLoader();
            }
        }
        , 0);
    }

    @Override
    public void hideLoader() {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapWeatherView_.super.hideLoader();
            }
        }
        , 0);
    }

    @Override
    public void displayToast(final String text) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapWeatherView_.super.displayToast(text);
            }
        }
        , 0);
    }

    @Override
    public void loadWeather() {
        // Because the load is posted, the reload that setVisibility starts runs only after
        // super.setVisibility has applied the new visibility.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapWeatherView_.super.loadWeather();
            }
        }
        , 0);
    }

    @Override
    public void warn(final String message) {
        // The message is final so the Runnable can capture it. Calls from OkHttp's onFailure or
        // onResponse thus update the panels on the main thread.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapWeatherView_.super.warn(message);
            }
        }
        , 0);
    }

    @Override
    public void displayNow(final Weather weather) {
        // displayNow and displayLater are posted as separate tasks. Each one shows the weather
        // panel and hides the loader on its own.
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapWeatherView_.super.displayNow(weather);
            }
        }
        , 0);
    }

    @Override
    public void displayLater(final Weather weather) {
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                MapWeatherView_.super.displayLater(weather);
            }
        }
        , 0);
    }

}
