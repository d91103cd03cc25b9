/*
 * Row model for a bike-share operator, an id and a name, written and read through DBFlow's
 * BaseModel.
 */
package fr.nornetor.core.bikestations;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * The operator of a bike-share system.
 */
public class BikeStationProvider extends BaseModel {

    public long id;
    public String bssName;

    @Override
    public String toString() {
        return "BikeStationProvider{id=" + id + ", bssName='" + bssName + "'}";
    }
}
