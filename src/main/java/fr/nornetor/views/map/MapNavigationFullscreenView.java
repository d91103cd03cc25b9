/*
 * Full-screen panel with the current instruction's arrow and the distance to it. It is hidden
 * through init and refreshed from each NavigationStateUpdatedEvent on the bus. closeFullscreen
 * only posts ShowNavigationFullscreenEvent, so showing and hiding are left to whoever handles that
 * event.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.otto.Subscribe;

import fr.nornetor.core.navigation.NavigationState;
import fr.nornetor.core.navigation.events.NavigationStateUpdatedEvent;
import fr.nornetor.core.utils.Distances;
import fr.nornetor.injects.base.BaseFrameLayout;
import fr.nornetor.views.map.events.ShowNavigationFullscreenEvent;

/**
 * Navigation shown over the whole map: the direction of the current instruction and the distance
 * to it. Hidden at first; ShowNavigationFullscreenEvent toggles it, and a tap on it too.
 */
public class MapNavigationFullscreenView extends BaseFrameLayout {

    /**
     * Assigned by MapNavigationFullscreenView_ once its layout is inflated.
     */
    protected ImageView imgFullscreenDirection;
    protected TextView txtFullscreenDistance;

    public MapNavigationFullscreenView(Context context) {
        super(context);
    }

    public MapNavigationFullscreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        setVisibility(GONE);
    }

    public void closeFullscreen() {
        bus.post(new ShowNavigationFullscreenEvent());
    }

    @Subscribe
    public void onNavigationStateUpdated(NavigationStateUpdatedEvent event) {
        updateInstruction(event.state);
    }

    public void updateInstruction(NavigationState state) {
        // A state with no current instruction or no direction leaves the previous arrow and
        // distance on screen instead of clearing them.
        if (state != null && state.currentInstruction != null && state.currentInstruction.direction != null) {
            imgFullscreenDirection.setImageResource(state.currentInstruction.direction.toImageResource(true, true));
            txtFullscreenDistance.setText(Distances.format(state.distanceToNextInstruction));
        }
    }
}
