/*
 * Subclass that start() launches through IntentBuilder_. Its override moves each location event
 * off the posting thread onto BackgroundExecutor, where the parent handler computes stats and
 * updates the notification.
 */
package fr.nornetor.services;

import android.content.Context;

import com.squareup.otto.Subscribe;

import fr.nornetor.core.geolocation.events.LocationUpdatedEvent;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class UserActivityLiveStatsService_
    extends UserActivityLiveStatsService
{

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Subscribe
    @Override
    public void onLocationChanged(final LocationUpdatedEvent event) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // The parent handler runs on the executor thread, not on the thread that
                    // posted the event.
                    UserActivityLiveStatsService_.super.onLocationChanged(event);
                } catch (Throwable e) {
                    // Any throwable from the handler goes to the default uncaught-exception
                    // handler of the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            super(context, UserActivityLiveStatsService_.class);
        }

    }

}
