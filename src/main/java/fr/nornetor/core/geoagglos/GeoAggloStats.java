package fr.nornetor.core.geoagglos;

/**
 * Figures about the cycling offer of an agglomeration, stored as JSON in the GeoAgglo row.
 */
public class GeoAggloStats {
    public int bikeLanesLength;
    public int bikeStations;
    public int bikeParkings;
    public int pois;
    public int rides;

    @Override
    public String toString() {
        return "GeoAggloStats{" +
                "bikeLanesLength=" + bikeLanesLength +
                ", bikeStations=" + bikeStations +
                ", bikeParkings=" + bikeParkings +
                ", pois=" + pois +
                ", rides=" + rides +
                '}';
    }
}
