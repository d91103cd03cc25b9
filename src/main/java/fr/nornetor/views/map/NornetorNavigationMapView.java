package fr.nornetor.views.map;

/**
 * Map shown during turn-by-turn navigation: the main map plus the navigation steps.
 */
public interface NornetorNavigationMapView extends NornetorMapView
{
    public void startNavigation();

    public void resumeNavigation();

    public void pauseNavigation();

    public void stopNavigation();
}
