package fr.nornetor.core.cyclability;

import com.google.common.base.Joiner;

import fr.nornetor.core.engine.GeoPoint;

import java.util.List;

/**
 * An OpenStreetMap node where streets meet, which can be rated. It is named after its streets.
 */
public class CyclabilityIntersection {

    public long id;
    public String type;
    public GeoPoint location;
    public List<String> streetNames;

    /**
     * @return the street names joined with " / ", or an empty string when there are none
     */
    public String getName() {
        return streetNames == null ? "" : Joiner.on(" / ").skipNulls().join(streetNames);
    }

    @Override
    public String toString() {
        return "CyclabilityIntersection{" +
                "id=" + id +
                ", type='" + type + '\'' +
                ", location=" + location +
                ", streetNames=" + streetNames +
                '}';
    }
}
