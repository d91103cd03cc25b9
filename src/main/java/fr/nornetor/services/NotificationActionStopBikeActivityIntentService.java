package fr.nornetor.services;

import android.content.Intent;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.utils.Notifications;
import fr.nornetor.injects.base.BaseIntentService;

/**
 * "Stop" action of the live stats notifications: stops the running live stats (which then shows the past stats), or,
 * when they are already stopped, removes the past stats notification the action was tapped on.
 */
public class NotificationActionStopBikeActivityIntentService extends BaseIntentService {

    public NotificationActionStopBikeActivityIntentService() {
        super("NotificationActionStopBikeActivityIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logs.method(this);
        if (UserActivityLiveStatsService.isStarted()) {
            UserActivityLiveStatsService.stop(context);
        } else {
            Notifications.cancelPastLiveStat(context);
        }
    }

}
