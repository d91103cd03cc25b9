package fr.nornetor.core.stats;

/**
 * Totals of the user's traces for one day ("2017-05-23") or one month ("2017-05"), named by unit.
 */
public class UserTraceStatDataItem {

    public String unit;
    public int count;
    public long distance;
    public long duration;
    public double avgSpeed;
    public long verticalGain;

    /**
     * @return the year of the unit, -1 when it has none
     */
    public int getYear() {
        return getUnitPart(0);
    }

    /**
     * @return the month of the unit from 0 (January) to 11, -1 when it has none
     */
    public int getMonth() {
        int month = getUnitPart(1);
        return month == -1 ? -1 : month - 1;
    }

    /**
     * @return the day of the month of the unit from 0 (the 1st), -1 when it has none
     */
    public int getDay() {
        int day = getUnitPart(2);
        return day == -1 ? -1 : day - 1;
    }

    /**
     * @return the number at that place of the "-" separated unit, -1 when missing or not a number
     */
    private int getUnitPart(int index) {
        if (unit == null) {
            return -1;
        }
        String[] parts = unit.split("-");
        try {
            return index < parts.length ? Integer.parseInt(parts[index].trim()) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public String toString() {
        return "UserTraceStatDataItem{" +
                "unit='" + unit + '\'' +
                ", count=" + count +
                ", distance=" + distance +
                ", duration=" + duration +
                ", avgSpeed=" + avgSpeed +
                ", verticalGain=" + verticalGain +
                '}';
    }
}
