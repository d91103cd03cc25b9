/*
 * A serializable stop on a ride, with its order number, title, description and location. toString
 * leaves the description out.
 */
package fr.nornetor.core.rides;

import fr.nornetor.core.engine.GeoPoint;

import java.io.Serializable;

/**
 * A numbered stop along a ride.
 */
public class RideStep implements Serializable {

    public int order;
    public String title;
    public String description;
    public GeoPoint geoPoint;

    @Override
    public String toString() {
        return "RideStep{" +
                "order=" + order +
                ", title='" + title + '\'' +
                ", geoPoint=" + geoPoint +
                '}';
    }
}
