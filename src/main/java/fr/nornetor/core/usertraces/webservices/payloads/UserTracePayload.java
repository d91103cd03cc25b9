/*
 * Mirrors the wire form of a user trace, with snake_case public fields and date-times kept as
 * strings, and converts between this form and the UserTrace model. toUserTrace parses the strings
 * through DateTimePayload and copies the speeds and datetimes arrays into list types.
 * fromUserTrace does the reverse, formatting date-times back into strings and filling arrays sized
 * from the lists. toString prints the contents of both arrays for logging.
 */
package fr.nornetor.core.usertraces.webservices.payloads;

import fr.nornetor.core.common.DateTimeList;
import fr.nornetor.core.common.DoubleList;
import fr.nornetor.core.common.webservices.payloads.DateTimePayload;
import fr.nornetor.core.common.webservices.payloads.GeoLineStringPayload;
import fr.nornetor.core.usertraces.UserTrace;

import java.util.Arrays;

import org.joda.time.DateTime;

public class UserTracePayload
{
    /**
     * Only toUserTrace reads id; fromUserTrace never sets it, so a payload built from a trace
     * carries 0.
     */
    public long id;
    public String created;
    public String computed_route_id;
    public String title;
    public long duration;
    public long distance;
    public GeoLineStringPayload geometry;
    public String start_datetime;
    public String end_datetime;
    public Double[] speeds;
    public String[] datetimes;

    public UserTrace toUserTrace()
    {
        UserTrace userTrace = new UserTrace();
        userTrace.id = id;
        userTrace.created = DateTimePayload.toDateTime(created);
        userTrace.computedRouteId = computed_route_id;
        userTrace.title = title;
        // A response without geometry makes this line throw a NullPointerException.
        userTrace.geometry = this.geometry.toGeoLineString();

        //speeds
        userTrace.speeds = new DoubleList();
        // Iterating a null speeds array throws a NullPointerException; for example, speeds [1.5,
        // 2.0] become a DoubleList holding 1.5 then 2.0, in the same order.
        for(Double speed : speeds)
        {
            userTrace.speeds.add(speed);
        }

        //datetimes
        userTrace.datetimes = new DateTimeList();
        // Each string is parsed on its own and added in array order, so the list keeps the
        // server's ordering; a null array throws here as well.
        for(String datetime : datetimes)
        {
            userTrace.datetimes.add(DateTimePayload.toDateTime(datetime));
        }

        userTrace.distance = distance;
        userTrace.startDateTime = DateTimePayload.toDateTime(this.start_datetime);
        userTrace.endDateTime = DateTimePayload.toDateTime(this.end_datetime);
        userTrace.duration = duration;
        return userTrace;
    }

    public static UserTracePayload fromUserTrace(UserTrace userTrace)
    {
        UserTracePayload userTracePayload = new UserTracePayload();
        userTracePayload.created = DateTimePayload.fromDateTime(userTrace.created);
        userTracePayload.computed_route_id = userTrace.computedRouteId;
        userTracePayload.title = userTrace.title;
        userTracePayload.geometry = GeoLineStringPayload.fromGeoPointList(userTrace.geometry);
        userTracePayload.distance = userTrace.distance;
        userTracePayload.duration = userTrace.duration;
        userTracePayload.start_datetime = DateTimePayload.fromDateTime(userTrace.startDateTime);
        userTracePayload.end_datetime = DateTimePayload.fromDateTime(userTrace.endDateTime);

        //speeds
        userTracePayload.speeds = new Double[userTrace.speeds.size()];
        // i tracks the write position; for a list [3.0, 4.5], index 0 receives 3.0, then index 1
        // receives 4.5.
        int i=0;
        for(Double speed : userTrace.speeds)
        {
            userTracePayload.speeds[i] = speed;
            i++;
        }

        //datetimes
        userTracePayload.datetimes = new String[userTrace.datetimes.size()];
        // The same counter is reset so the datetimes array is filled from index 0.
        i=0;
        for(DateTime datetime : userTrace.datetimes)
        {
            userTracePayload.datetimes[i] = DateTimePayload.fromDateTime(datetime);
            i++;
        }

        return userTracePayload;
    }

    @Override
    public String toString()
    {
        // Arrays.toString prints the array elements rather than array identities, and prints
        // "null" for a missing array.
        return "UserTracePayload{" +
                "id=" + id +
                ", created='" + created + '\'' +
                ", computed_route_id='" + computed_route_id + '\'' +
                ", title='" + title + '\'' +
                ", duration=" + duration +
                ", distance=" + distance +
                ", geometry=" + geometry +
                ", start_datetime='" + start_datetime + '\'' +
                ", end_datetime='" + end_datetime + '\'' +
                ", speeds=" + Arrays.toString(speeds) +
                ", datetimes=" + Arrays.toString(datetimes) +
                '}';
    }
}
