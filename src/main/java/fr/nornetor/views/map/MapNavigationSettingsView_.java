/*
 * Subclass of MapNavigationSettingsView that inflates map_nav_settings into itself, binds the
 * three checkboxes and then calls init. build creates an instance in code and calls
 * onFinishInflate itself, because nothing else starts inflation for a view not built from XML.
 * refresh is moved onto the main thread, so calls from init or from the settings event update the
 * boxes later, after the listeners are bound.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

import com.squareup.otto.Subscribe;

import fr.nornetor.R;
import fr.nornetor.views.map.events.NavigationSettingsUpdatedEvent;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Inflates map_nav_settings into itself, binds the three checkboxes, then calls init().
 */
public final class MapNavigationSettingsView_
    extends MapNavigationSettingsView
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated again on a later onFinishInflate call.
     */
    private boolean inflated = false;
    private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

    public MapNavigationSettingsView_(Context context) {
        super(context);
        initNotifier();
    }

    public MapNavigationSettingsView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        initNotifier();
    }

    public static MapNavigationSettingsView build(Context context) {
        MapNavigationSettingsView_ instance = new MapNavigationSettingsView_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!inflated) {
            inflated = true;
            inflate(getContext(), R.layout.map_nav_settings, this);
            viewChangedNotifier.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void initNotifier() {
        // The listener is registered with this view's own notifier, and the notifier that was
        // current is put back.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        chkVoiceGuide = (CheckBox) hasViews.findViewById(R.id.chkVoiceGuide);
        chkNotificationSound = (CheckBox) hasViews.findViewById(R.id.chkNotificationSound);
        chkFullscreenAuto = (CheckBox) hasViews.findViewById(R.id.chkFullscreenAuto);
        init();
    }

    @Override
    public void refresh() {
        // Runs the base method on the main thread, through MapNavigationSettingsViewAction.
        final MapNavigationSettingsViewAction action = new MapNavigationSettingsViewAction(this);
        UiThreadExecutor.runTask("", new Runnable() {
            @Override
            public void run() {
                action.callOuterAction();
            }
        }, 0);
    }

    /**
     * Runs the base refresh directly, bypassing the override above, so the call is not queued a
     * second time.
     */
    void performOuterAction() {
        MapNavigationSettingsView_.super.refresh();
    }

    @Override
    @Subscribe
    public void onNavigationSettingsUpdated(NavigationSettingsUpdatedEvent event) {
        // Only forwards to the base handler; its refresh call lands on the override above and is
        // therefore queued to the main thread.
        super.onNavigationSettingsUpdated(event);
    }

}
