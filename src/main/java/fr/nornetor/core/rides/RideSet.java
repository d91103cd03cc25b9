/*
 * A DBFlow model for a group of rides, holding an id, a title, a description, the member ride ids
 * and one multi-line geometry. It is Serializable and is stored through RideSet$Adapter.
 */
package fr.nornetor.core.rides;

import com.raizlabs.android.dbflow.structure.BaseModel;

import fr.nornetor.core.common.IdList;
import fr.nornetor.core.engine.GeoMultiLineString;

import java.io.Serializable;

/**
 * A set of rides shown together, with a condensed geometry of all of them.
 */
public class RideSet extends BaseModel implements Serializable {

    public long id;
    public String title;
    public String description;
    /**
     * Ride ids held in an IdList, stored as one TEXT column.
     */
    public IdList rides;
    public GeoMultiLineString geometryCondensed;

    @Override
    public String toString() {
        // The description is left out, and the geometry shows only its size followed by " lines",
        // or 0 when it is null.
        return "RideSet{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", rides=" + rides +
                ", geometryCondensed=" + (geometryCondensed != null ? geometryCondensed.size() : 0) + " lines" +
                '}';
    }
}
