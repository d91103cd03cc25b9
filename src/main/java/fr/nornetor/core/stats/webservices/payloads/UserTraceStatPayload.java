/*
 * Carries the decoded statistics answer in snake_case fields, and copies them into a UserTraceStat
 * and its data items, whose fields are camelCase.
 */
package fr.nornetor.core.stats.webservices.payloads;

import fr.nornetor.core.stats.StatPeriod;
import fr.nornetor.core.stats.StatUnit;
import fr.nornetor.core.stats.UserTraceStat;
import fr.nornetor.core.stats.UserTraceStatDataItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Totals of the user's traces over a period, with one item per day or month that has traces.
 */
public class UserTraceStatPayload {

    /**
     * One day or month of totals, converted to a UserTraceStatDataItem with the same values.
     */
    public static class DataItemPayload {
        /** The day (yyyy-MM-dd) or month (yyyy-MM) the item sums. */
        public String unit;
        public int count;
        public long distance;
        public long duration;
        public double avg_speed;
        public long vertical_gain;
    }

    public StatPeriod period;
    public StatUnit unit;
    public int count;
    public long distance;
    public long duration;
    public double avg_speed;
    public long vertical_gain;
    public List<DataItemPayload> data;

    public UserTraceStat toUserTraceStat() {
        UserTraceStat stat = new UserTraceStat();
        stat.period = period;
        stat.unit = unit;
        stat.count = count;
        stat.distance = distance;
        stat.duration = duration;
        stat.avgSpeed = avg_speed;
        stat.verticalGain = vertical_gain;
        // data starts as an empty list, so a missing payload list yields no items rather than
        // null.
        stat.data = new ArrayList<>();
        if (data != null) {
            // Items keep the payload order; the unit string is copied as is, and
            // UserTraceStatDataItem parses it later.
            for (DataItemPayload payload : data) {
                UserTraceStatDataItem item = new UserTraceStatDataItem();
                item.unit = payload.unit;
                item.count = payload.count;
                item.distance = payload.distance;
                item.duration = payload.duration;
                item.avgSpeed = payload.avg_speed;
                item.verticalGain = payload.vertical_gain;
                stat.data.add(item);
            }
        }
        return stat;
    }

    @Override
    public String toString() {
        // Logs only the data count, 0 when data is null; averages, vertical gain and the items
        // themselves are left out.
        return "UserTraceStatPayload{period=" + period + ", unit=" + unit + ", count=" + count + ", distance=" + distance
                + ", duration=" + duration + ", data=" + (data != null ? data.size() : 0) + '}';
    }
}
