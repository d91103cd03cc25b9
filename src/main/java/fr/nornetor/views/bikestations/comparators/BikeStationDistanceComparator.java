/*
 * Sorts stations by ascending distance from a fixed point, such as the current location.
 */
package fr.nornetor.views.bikestations.comparators;

import fr.nornetor.core.bikestations.BikeStation;
import fr.nornetor.core.engine.GeoPoint;

import java.util.Comparator;

/**
 * Orders stations from the nearest to the farthest from a point.
 */
public class BikeStationDistanceComparator implements Comparator<BikeStation> {

    private GeoPoint from;

    public BikeStationDistanceComparator(GeoPoint from) {
        this.from = from;
    }

    @Override
    public int compare(BikeStation a, BikeStation b) {
        // Double.compare gives the ascending order: a station 200 m away comes before one 500 m
        // away, and equal distances tie. Both distances are recomputed on every comparison.
        return Double.compare(from.distanceTo(a.getPoint()), from.distanceTo(b.getPoint()));
    }
}
