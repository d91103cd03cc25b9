/*
 * Concrete navigation guide service: each bus handler is overridden only so that it carries
 * @Subscribe on this class, where Otto finds subscribers, and it passes the event unchanged to
 * NavigationGuideService. The static intent method returns a builder whose intents start this
 * subclass, so the running service has these subscribers.
 */
package fr.nornetor.services;

import android.content.Context;

import com.squareup.otto.Subscribe;

import fr.nornetor.core.geolocation.events.LocationUpdatedEvent;
import fr.nornetor.core.navigation.events.ContinueNavigationUsingNextSectionEvent;
import fr.nornetor.core.navigation.events.PauseNavigationEvent;
import fr.nornetor.core.navigation.events.RecalculateNavigationEvent;
import fr.nornetor.core.navigation.events.ResumeNavigationEvent;
import fr.nornetor.core.navigation.events.StartNavigationEvent;
import fr.nornetor.core.navigation.events.StopNavigationEvent;

import org.androidannotations.api.builder.ServiceIntentBuilder;

public final class NavigationGuideService_
    extends NavigationGuideService
{

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    /**
     * Location updates reach the base the same way as the navigation commands below; what each
     * event does is decided in NavigationGuideService.
     */
    @Subscribe
    @Override
    public void onLocationChanged(LocationUpdatedEvent event) {
        super.onLocationChanged(event);
    }

    @Subscribe
    @Override
    public void onStartNavigation(StartNavigationEvent event) {
        super.onStartNavigation(event);
    }

    @Subscribe
    @Override
    public void onPauseNavigation(PauseNavigationEvent event) {
        super.onPauseNavigation(event);
    }

    @Subscribe
    @Override
    public void onResumeNavigation(ResumeNavigationEvent event) {
        super.onResumeNavigation(event);
    }

    @Subscribe
    @Override
    public void onRecalculateNavigation(RecalculateNavigationEvent event) {
        super.onRecalculateNavigation(event);
    }

    @Subscribe
    @Override
    public void onContinueNavigationUsingNextSection(ContinueNavigationUsingNextSectionEvent event) {
        // Posted, among others, by the continue action of the end-of-section notification.
        super.onContinueNavigationUsingNextSection(event);
    }

    @Subscribe
    @Override
    public void onStopNavigation(StopNavigationEvent event) {
        // The stop notification action posts this event only while NavigationGuideService reports
        // itself started.
        super.onStopNavigation(event);
    }

    public static class IntentBuilder_
        extends ServiceIntentBuilder<IntentBuilder_>
    {

        public IntentBuilder_(Context context) {
            // The built intent targets this subclass.
            super(context, NavigationGuideService_.class);
        }

    }

}
