/*
 * Turns a tap on the continue action into a ContinueNavigationUsingNextSectionEvent on the app
 * bus, where NavigationGuideService_ receives it.
 */
package fr.nornetor.services;

import android.content.Intent;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.navigation.events.ContinueNavigationUsingNextSectionEvent;
import fr.nornetor.injects.base.BaseIntentService;
import fr.nornetor.injects.bus.AppBus;

import javax.inject.Inject;

/**
 * "Continue" action of the end-of-section notification: the guidance goes on with the next section.
 */
public class NotificationActionContinueNavigationUsingNextSectionIntentService extends BaseIntentService {

    @Inject protected AppBus bus;

    public NotificationActionContinueNavigationUsingNextSectionIntentService() {
        super("NotificationActionContinueNavigationUsingNextSectionIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Logs.method(this);
        // No extra of the intent is read, and the event is posted whether or not the guidance
        // service is started.
        bus.post(new ContinueNavigationUsingNextSectionEvent());
    }

}
