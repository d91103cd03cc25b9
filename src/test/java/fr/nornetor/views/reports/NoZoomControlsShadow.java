package fr.nornetor.views.reports;

import android.widget.ZoomButtonsController;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowZoomButtonsController;

/**
 * Robolectric's ZoomButtonsController shadow skips the constructor that builds the zoom buttons, yet lets the
 * real setters reach them; osmdroid's MapView sets them on every zoom. Without buttons there is nothing to
 * enable or show, so these do nothing.
 */
@Implements(ZoomButtonsController.class)
public class NoZoomControlsShadow extends ShadowZoomButtonsController {

    @Implementation
    protected void setZoomInEnabled(boolean enabled) {
    }

    @Implementation
    protected void setZoomOutEnabled(boolean enabled) {
    }

    @Implementation
    protected void setVisible(boolean visible) {
    }
}
