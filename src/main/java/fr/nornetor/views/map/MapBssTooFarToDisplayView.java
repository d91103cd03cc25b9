/*
 * Notification shown when the map is zoomed out to VERY_FAR, FAR or MEDIUM, at most once per stay
 * in those levels. Tapping it zooms the map to CLOSE and hides it.
 */
package fr.nornetor.views.map;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mathieudebrito.utils.Logs;

import fr.nornetor.core.map.MapZoomLevel;
import fr.nornetor.views.map.events.ZoomOnMapEvent;

public class MapBssTooFarToDisplayView extends MapNotificationView
{

    @Override
    public void init()
    {
        Logs.debug(this, "init");
        super.init();
    }

    public MapBssTooFarToDisplayView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Cleared when the view is shown and set again only at a closer zoom. For example, FAR then
     * MEDIUM shows the view once, and CLOSE then re-arms it.
     */
    public boolean canReDisplay = true;

    public void setCurrentZoom(MapZoomLevel currentZoom)
    {
        if (currentZoom == MapZoomLevel.VERY_FAR || currentZoom == MapZoomLevel.FAR || currentZoom == MapZoomLevel.MEDIUM)
        {
            if (canReDisplay && getVisibility() != VISIBLE && !isAnimating)
            {
                canReDisplay = false;
                show();
                waitBeforeHide();
            }
        }
        else
        {
            canReDisplay = true;
        }
    }

    public void zoomToParkings()
    {
        bus.post(new ZoomOnMapEvent(MapZoomLevel.CLOSE));

        // Reset before hiding so a tap made mid-animation does not leave setCurrentZoom refusing
        // to show the view again.
        isAnimating = false;
        hide();
    }
}
