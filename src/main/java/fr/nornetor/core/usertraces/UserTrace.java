package fr.nornetor.core.usertraces;

import com.raizlabs.android.dbflow.structure.BaseModel;

import fr.nornetor.core.common.DateTimeList;
import fr.nornetor.core.common.DoubleList;
import fr.nornetor.core.engine.GeoLineString;

import org.joda.time.DateTime;

/**
 * A recorded ride: its points with the time and speed at each of them (same index in geometry,
 * datetimes and speeds), its distance in meters and its duration in seconds.
 */
public class UserTrace extends BaseModel {

    public long id;
    public DateTime created;
    public String computedRouteId;
    public String title;
    public DateTime startDateTime;
    public DateTime endDateTime;
    public long duration;
    public long distance;
    public GeoLineString geometry;
    public DoubleList speeds;
    public DateTimeList datetimes;

    @Override
    public String toString() {
        return "UserTrace{" +
                "id=" + id +
                ", created=" + created +
                ", title='" + title + '\'' +
                ", startDateTime=" + startDateTime +
                ", endDateTime=" + endDateTime +
                ", duration=" + duration +
                ", distance=" + distance +
                ", points=" + (geometry != null ? geometry.size() : 0) +
                '}';
    }
}
