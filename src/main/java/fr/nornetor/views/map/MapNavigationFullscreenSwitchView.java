/*
 * Posts a ShowNavigationFullscreenEvent on the bus when switchFullscreen is called. The view holds
 * no state, so whichever subscribers receive the event decide whether fullscreen turns on or off.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;

import fr.nornetor.injects.base.BaseFrameLayout;
import fr.nornetor.views.map.events.ShowNavigationFullscreenEvent;

/**
 * Map button that switches the navigation fullscreen view on or off.
 */
public class MapNavigationFullscreenSwitchView extends BaseFrameLayout {

    public MapNavigationFullscreenSwitchView(Context context) {
        super(context);
    }

    public MapNavigationFullscreenSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Nothing to set up.
     */
    public void init() {
    }

    public void switchFullscreen() {
        bus.post(new ShowNavigationFullscreenEvent());
    }
}
