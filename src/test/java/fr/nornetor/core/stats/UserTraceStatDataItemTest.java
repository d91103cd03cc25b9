/*
 * Checks how the unit string of UserTraceStatDataItem is read as a year, a zero-based month and a
 * zero-based day, with -1 for a part that is missing or cannot be read.
 */
package fr.nornetor.core.stats;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UserTraceStatDataItemTest {

    private static UserTraceStatDataItem item(String unit) {
        UserTraceStatDataItem item = new UserTraceStatDataItem();
        item.unit = unit;
        return item;
    }

    @Test
    public void theUnitGivesTheChartIndexesFromZero() {
        UserTraceStatDataItem day = item("2017-05-23");
        assertEquals(2017, day.getYear());
        // May, month 05, reads as 4; day 23 reads as 22.
        assertEquals(4, day.getMonth());
        assertEquals(22, day.getDay());

        UserTraceStatDataItem month = item("2016-12");
        assertEquals(2016, month.getYear());
        assertEquals(11, month.getMonth());
        assertEquals(-1, month.getDay());

        // Null and text that is not a date both give -1.
        assertEquals(-1, item(null).getYear());
        assertEquals(-1, item("week").getYear());
    }
}
