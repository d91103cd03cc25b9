package fr.nornetor.views.common.charts;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/**
 * Labels the bars of a month's chart with their day and the month: x = 5 in March gives "5/3".
 */
public class DayAxisValueFormatter implements IAxisValueFormatter {

    private int month;

    /**
     * @param month the month of the chart, January being 0
     */
    public DayAxisValueFormatter(int month) {
        this.month = month;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        return (int) value + "/" + (month + 1);
    }
}
