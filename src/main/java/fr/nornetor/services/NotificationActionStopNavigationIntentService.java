package fr.nornetor.services;

import android.content.Intent;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.navigation.NavigationFeedBackManager;
import fr.nornetor.core.navigation.NavigationGuideManager;
import fr.nornetor.core.navigation.events.StopNavigationEvent;
import fr.nornetor.injects.base.BaseIntentService;
import fr.nornetor.injects.bus.AppBus;

import javax.inject.Inject;

/**
 * "Stop navigation" action of the navigation notifications: asks the running guidance to stop, or,
 * when no guidance service runs any more, stops the guide and removes the notifications itself.
 */
public class NotificationActionStopNavigationIntentService extends BaseIntentService {

    @Inject protected AppBus bus;
    @Inject protected NavigationGuideManager navigationGuideManager;
    @Inject protected NavigationFeedBackManager navigationFeedBackManager;

    public NotificationActionStopNavigationIntentService() {
        super("NotificationActionStopNavigationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logs.method(this);
        if (NavigationGuideService.isStarted()) {
            bus.post(new StopNavigationEvent());
        } else {
            navigationGuideManager.stopNavigation();
            navigationFeedBackManager.stopNavigation();
        }
    }

}
