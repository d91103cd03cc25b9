package fr.nornetor.core.rides;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A theme rides are tagged with (Ride.themes holds theme ids).
 */
public class RideTheme extends BaseModel {

    public long id;
    public String title;
    public String icon;

    @Override
    public String toString() {
        return "RideTheme{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", icon='" + icon + '\'' +
                '}';
    }
}
