package fr.nornetor.core.stats;

import java.util.List;

/**
 * Totals of the user's traces over a period (distance in meters, duration in seconds, vertical
 * gain in meters, average speed in km/h), with one data item per day or month.
 */
public class UserTraceStat {

    public StatPeriod period;
    public StatUnit unit;
    public int count;
    public long distance;
    public long duration;
    public double avgSpeed;
    public long verticalGain;
    public List<UserTraceStatDataItem> data;

    @Override
    public String toString() {
        return "UserTraceStat{" +
                "period=" + period +
                ", unit=" + unit +
                ", count=" + count +
                ", distance=" + distance +
                ", duration=" + duration +
                ", avgSpeed=" + avgSpeed +
                ", verticalGain=" + verticalGain +
                ", data=" + data +
                '}';
    }
}
