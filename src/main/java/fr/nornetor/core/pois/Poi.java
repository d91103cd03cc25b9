/*
 * Holds one point of interest as public fields that the database layer fills and reads by column
 * name. getPoint and toGeoAddress hand its location on to the rest of the code.
 */
package fr.nornetor.core.pois;

import com.raizlabs.android.dbflow.structure.BaseModel;

import fr.nornetor.core.common.IdList;
import fr.nornetor.core.engine.GeoAddress;
import fr.nornetor.core.engine.GeoPoint;

/**
 * A point of interest. categories and labels hold PoiCategory and PoiLabel ids; the first
 * category decides the marker.
 */
public class Poi extends BaseModel {

    public long id;
    public String title;
    public String description;
    public String address;
    public String city;
    public String email;
    public String phone;
    public String web;
    public GeoPoint location;
    public IdList categories;
    public IdList labels;

    public GeoPoint getPoint() {
        return location;
    }

    /**
     * The GeoAddress gets the title and location, and setIdPoi ties it to this POI's id. A null
     * location is passed on as it is.
     */
    public GeoAddress toGeoAddress() {
        GeoAddress geoAddress = new GeoAddress(title, location);
        geoAddress.setIdPoi(id);
        return geoAddress;
    }

    /**
     * Leaves out description, email, phone and web, so log lines stay short.
     */
    @Override
    public String toString() {
        return "Poi{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", address='" + address + '\'' +
                ", city='" + city + '\'' +
                ", location=" + location +
                ", categories=" + categories +
                ", labels=" + labels +
                '}';
    }
}
